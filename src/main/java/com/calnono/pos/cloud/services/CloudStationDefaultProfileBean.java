package com.calnono.pos.cloud.services;

import org.ksoap2.serialization.KvmSerializable;

/**
 * Flat data holder that implements ksoap2's KvmSerializable. Every field is public and has no
 * checks, so null strings, negative counts and out-of-range modes are stored exactly as given.
 */
public class CloudStationDefaultProfileBean implements KvmSerializable
{
    /**
     * Fields without an initializer start as null, false or zero until a caller or the
     * deserializer assigns them.
     */
    public String profileName;
    public String googleAPIKey;
    public boolean enablePrintServer;
    public String ccTranCloudDeviceID;
    public String ccTerminalMacAddress;
    public boolean allowManagment;
    public boolean allowCustManagement;
    public boolean allowBanking;
    public int logoutMode;
    public boolean acceptCash;
    public boolean acceptCredit;
    public boolean acceptStoreCredit;
    public boolean acceptGift;
    public boolean acceptEBT;
    public boolean acceptCheck;
    public boolean acceptHouse;
    public boolean acceptDineIn;
    public boolean acceptPhone;
    public boolean acceptTakeout;
    public boolean acceptDelivery;
    public boolean autoMoveToTelephoneOnLogin;
    public int maxNumberOfMenuColumns;
    public int minNumberOfMenuColumns;
    public int driverTypeScale;
    public int driverTypeMSR;
    public int driverTypeUSB;
    public int driverTypeBarCode;
    public int driverTypeFingerPrintReader;
    public boolean creditCardRequiresInput;
    public boolean creditCardKeyedRequiresInput;
    public boolean creditCardScreenSignature;
    public boolean allowBarChipActions;
    public boolean ccAutoPrintReceipt;
    public boolean ccPromptForSignature;
    public boolean ccPromptForTip;
    public int settleMode;
    public boolean receiptPrintShowMenuBySeat;
    public boolean receiptPrintShowSplitCalc;
    public boolean receiptPrintCombineLikeItems;
    public boolean receiptPrintBevOnBottom;
    public boolean receiptPrintShowGratuitySuggestion;
    /**
     * Kitchen printer slots 1 through 15 each repeat the same five members: enable flag, type,
     * style, URL and copies rule. Adding or removing a slot means changing all five, and the
     * groups are matched only by the number in their names.
     */
    public boolean receiptKitchen1Enable;
    public int receiptKitchenPrinter1Type;
    public int receiptKitchenPrinter1Style;
    public String receiptKitchenPrinter1URL;
    public int receiptKitchenCopies1Rule;
    public boolean receiptKitchen2Enable;
    public int receiptKitchenPrinter2Type;
    public int receiptKitchenPrinter2Style;
    public String receiptKitchenPrinter2URL;
    public int receiptKitchenCopies2Rule;
    public boolean receiptKitchen3Enable;
    public int receiptKitchenPrinter3Type;
    public int receiptKitchenPrinter3Style;
    public String receiptKitchenPrinter3URL;
    public int receiptKitchenCopies3Rule;
    public boolean receiptKitchen4Enable;
    public int receiptKitchenPrinter4Type;
    public int receiptKitchenPrinter4Style;
    public String receiptKitchenPrinter4URL;
    public int receiptKitchenCopies4Rule;
    public boolean receiptKitchen5Enable;
    public int receiptKitchenPrinter5Type;
    public int receiptKitchenPrinter5Style;
    public String receiptKitchenPrinter5URL;
    public int receiptKitchenCopies5Rule;
    public boolean receiptKitchen6Enable;
    public int receiptKitchenPrinter6Type;
    public int receiptKitchenPrinter6Style;
    public String receiptKitchenPrinter6URL;
    public int receiptKitchenCopies6Rule;
    public boolean receiptKitchen7Enable;
    public int receiptKitchenPrinter7Type;
    public int receiptKitchenPrinter7Style;
    public String receiptKitchenPrinter7URL;
    public int receiptKitchenCopies7Rule;
    public boolean receiptKitchen8Enable;
    public int receiptKitchenPrinter8Type;
    public int receiptKitchenPrinter8Style;
    public String receiptKitchenPrinter8URL;
    public int receiptKitchenCopies8Rule;
    public boolean receiptKitchen9Enable;
    public int receiptKitchenPrinter9Type;
    public int receiptKitchenPrinter9Style;
    public String receiptKitchenPrinter9URL;
    public int receiptKitchenCopies9Rule;
    public boolean receiptKitchen10Enable;
    public int receiptKitchenPrinter10Type;
    public int receiptKitchenPrinter10Style;
    public String receiptKitchenPrinter10URL;
    public int receiptKitchenCopies10Rule;
    public boolean receiptKitchen11Enable;
    public int receiptKitchenPrinter11Type;
    public int receiptKitchenPrinter11Style;
    public String receiptKitchenPrinter11URL;
    public int receiptKitchenCopies11Rule;
    public boolean receiptKitchen12Enable;
    public int receiptKitchenPrinter12Type;
    public int receiptKitchenPrinter12Style;
    public String receiptKitchenPrinter12URL;
    public int receiptKitchenCopies12Rule;
    public boolean receiptKitchen13Enable;
    public int receiptKitchenPrinter13Type;
    public int receiptKitchenPrinter13Style;
    public String receiptKitchenPrinter13URL;
    public int receiptKitchenCopies13Rule;
    public boolean receiptKitchen14Enable;
    public int receiptKitchenPrinter14Type;
    public int receiptKitchenPrinter14Style;
    public String receiptKitchenPrinter14URL;
    public int receiptKitchenCopies14Rule;
    public boolean receiptKitchen15Enable;
    public int receiptKitchenPrinter15Type;
    public int receiptKitchenPrinter15Style;
    public String receiptKitchenPrinter15URL;
    public int receiptKitchenCopies15Rule;
    /**
     * Backup slots mirror kitchen slots 1 through 15 by number but have no copies rule, so each
     * backup slot has four members.
     */
    public boolean backupReceiptKitchen1Enable;
    public int backupReceiptKitchenPrinter1Type;
    public int backupReceiptKitchenPrinter1Style;
    public String backupReceiptKitchenPrinter1URL;
    public boolean backupReceiptKitchen2Enable;
    public int backupReceiptKitchenPrinter2Type;
    public int backupReceiptKitchenPrinter2Style;
    public String backupReceiptKitchenPrinter2URL;
    public boolean backupReceiptKitchen3Enable;
    public int backupReceiptKitchenPrinter3Type;
    public int backupReceiptKitchenPrinter3Style;
    public String backupReceiptKitchenPrinter3URL;
    public boolean backupReceiptKitchen4Enable;
    public int backupReceiptKitchenPrinter4Type;
    public int backupReceiptKitchenPrinter4Style;
    public String backupReceiptKitchenPrinter4URL;
    public boolean backupReceiptKitchen5Enable;
    public int backupReceiptKitchenPrinter5Type;
    public int backupReceiptKitchenPrinter5Style;
    public String backupReceiptKitchenPrinter5URL;
    public boolean backupReceiptKitchen6Enable;
    public int backupReceiptKitchenPrinter6Type;
    public int backupReceiptKitchenPrinter6Style;
    public String backupReceiptKitchenPrinter6URL;
    public boolean backupReceiptKitchen7Enable;
    public int backupReceiptKitchenPrinter7Type;
    public int backupReceiptKitchenPrinter7Style;
    public String backupReceiptKitchenPrinter7URL;
    public boolean backupReceiptKitchen8Enable;
    public int backupReceiptKitchenPrinter8Type;
    public int backupReceiptKitchenPrinter8Style;
    public String backupReceiptKitchenPrinter8URL;
    public boolean backupReceiptKitchen9Enable;
    public int backupReceiptKitchenPrinter9Type;
    public int backupReceiptKitchenPrinter9Style;
    public String backupReceiptKitchenPrinter9URL;
    public boolean backupReceiptKitchen10Enable;
    public int backupReceiptKitchenPrinter10Type;
    public int backupReceiptKitchenPrinter10Style;
    public String backupReceiptKitchenPrinter10URL;
    public boolean backupReceiptKitchen11Enable;
    public int backupReceiptKitchenPrinter11Type;
    public int backupReceiptKitchenPrinter11Style;
    public String backupReceiptKitchenPrinter11URL;
    public boolean backupReceiptKitchen12Enable;
    public int backupReceiptKitchenPrinter12Type;
    public int backupReceiptKitchenPrinter12Style;
    public String backupReceiptKitchenPrinter12URL;
    public boolean backupReceiptKitchen13Enable;
    public int backupReceiptKitchenPrinter13Type;
    public int backupReceiptKitchenPrinter13Style;
    public String backupReceiptKitchenPrinter13URL;
    public boolean backupReceiptKitchen14Enable;
    public int backupReceiptKitchenPrinter14Type;
    public int backupReceiptKitchenPrinter14Style;
    public String backupReceiptKitchenPrinter14URL;
    public boolean backupReceiptKitchen15Enable;
    public int backupReceiptKitchenPrinter15Type;
    public int backupReceiptKitchenPrinter15Style;
    public String backupReceiptKitchenPrinter15URL;
    /**
     * There are only three customer printer slots. Each pairs by number with the
     * autoPrintCustomerReceipt field below it.
     */
    public boolean receiptCustomer1Enable;
    public int receiptCustomerPrinter1Type;
    public int receiptCustomerPrinter1Style;
    public String receiptCustomerPrinter1URL;
    public boolean receiptCustomer2Enable;
    public int receiptCustomerPrinter2Type;
    public int receiptCustomerPrinter2Style;
    public String receiptCustomerPrinter2URL;
    public boolean receiptCustomer3Enable;
    public int receiptCustomerPrinter3Type;
    public int receiptCustomerPrinter3Style;
    public String receiptCustomerPrinter3URL;
    public int autoPrintCustomerReceipt1;
    public int autoPrintCustomerReceipt2;
    public int autoPrintCustomerReceipt3;
    /**
     * These count and refresh settings are long, while most other numeric settings are int. Keep
     * these widths when mapping them to serialized properties, because a narrowing cast to int
     * would silently truncate values outside int range.
     */
    public long receiptKitchenMaxItems;
    public long refreshDineInScreenTime;
    public long refreshDeliveryScreenTime;
    public long refreshRecallScreenTime;
    public boolean promptForSeatOnDineInMenuItems;
    public int callerIDLines;
    public boolean saveCallerIDData;
    public String stationName;
    public int stationMode;
    public long defaultEnryMenuGroupCD;
    public boolean promptForLoyalty;
    public boolean promptForTabSeatCount;
    /**
     * From here on, most fields have explicit starting values, so a new bean already holds these
     * numbers instead of zero.
     */
    public int ccProcessorType = 10;
    public int ccAutoBatchTime = 4;
    public int printCountCreditCardForDinein = 2;
    public int printCountCreditCardForDelivery = 2;
    public int printCountCreditCardForTakeout = 2;
    public boolean checkForOnlineOrdering = false;
    /**
     * Both polling intervals start at 60000, and each is paired with a check flag that starts
     * false.
     */
    public long checkForOnlineOrderingFreq = 60000L;
    public boolean checkForRemotePrint = false;
    public long checkForRemotePrintFreq = 60000L;
    public int oloDisplay = 1;
    public boolean enableContactLessPickup = false;
    public boolean enableContactLessDelivery = false;
    public long tipsDineInEmp = 0L;
    public long tipsTakeoutEmp = 0L;
    public long tipsDeliveryEmp = 0L;
    public boolean enableVirtualDrawer = false;
    public long virtualDrawerLicenseIDAsLong = 0L;
    /**
     * This is the only boolean that starts true. Every other flag in the class starts false,
     * either explicitly or by default.
     */
    public boolean openDrawerOnDualScreenTip = true;
    public boolean isRemotePrintStation = false;
    /**
     * timestampUpdated and licenseID have no initializer, so they stay zero on a new instance
     * until assigned.
     */
    public long timestampUpdated;
    public long licenseID;
    //------------------------------------------------------------------------
    public CloudStationDefaultProfileBean()
    {
        //empty/default constructor
    }
    //------------------------------------------------------------------------
}
