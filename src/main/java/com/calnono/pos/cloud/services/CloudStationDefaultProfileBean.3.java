package com.calnono.pos.cloud.services;

import org.ksoap2.serialization.KvmSerializable;

/**
 * Station profile sent over SOAP through ksoap2's KvmSerializable. Each value is exposed under a
 * fixed numeric index in getProperty, and that index is the contract, not the order of the field
 * declarations. A field declared without an initializer starts at false, 0 or null until something
 * assigns it.
 */
public class CloudStationDefaultProfileBean implements KvmSerializable {
    public boolean acceptCash;
    public boolean acceptCheck;
    public boolean acceptCredit;
    public boolean acceptDelivery;
    public boolean acceptDineIn;
    public boolean acceptEBT;
    public boolean acceptGift;
    public boolean acceptHouse;
    public boolean acceptPhone;
    public boolean acceptStoreCredit;
    public boolean acceptTakeout;
    public boolean allowBanking;
    public boolean allowBarChipActions;
    public boolean allowCustManagement;
    public boolean allowManagment;
    public boolean autoMoveToTelephoneOnLogin;
    /**
     * These three receipt settings are ints, so getProperty returns them boxed as Integer at
     * indices 16 to 18.
     */
    public int autoPrintCustomerReceipt1;
    public int autoPrintCustomerReceipt2;
    public int autoPrintCustomerReceipt3;
    public boolean backupReceiptKitchen10Enable;
    public boolean backupReceiptKitchen11Enable;
    public boolean backupReceiptKitchen12Enable;
    public boolean backupReceiptKitchen13Enable;
    public boolean backupReceiptKitchen14Enable;
    public boolean backupReceiptKitchen15Enable;
    public boolean backupReceiptKitchen1Enable;
    public boolean backupReceiptKitchen2Enable;
    public boolean backupReceiptKitchen3Enable;
    public boolean backupReceiptKitchen4Enable;
    public boolean backupReceiptKitchen5Enable;
    public boolean backupReceiptKitchen6Enable;
    public boolean backupReceiptKitchen7Enable;
    public boolean backupReceiptKitchen8Enable;
    public boolean backupReceiptKitchen9Enable;
    public int backupReceiptKitchenPrinter10Style;
    public int backupReceiptKitchenPrinter10Type;
    /**
     * None of the printer URL strings has an initializer, so each stays null until assigned, and
     * getProperty hands that null straight to the serializer.
     */
    public String backupReceiptKitchenPrinter10URL;
    public int backupReceiptKitchenPrinter11Style;
    public int backupReceiptKitchenPrinter11Type;
    public String backupReceiptKitchenPrinter11URL;
    public int backupReceiptKitchenPrinter12Style;
    public int backupReceiptKitchenPrinter12Type;
    public String backupReceiptKitchenPrinter12URL;
    public int backupReceiptKitchenPrinter13Style;
    public int backupReceiptKitchenPrinter13Type;
    public String backupReceiptKitchenPrinter13URL;
    public int backupReceiptKitchenPrinter14Style;
    public int backupReceiptKitchenPrinter14Type;
    public String backupReceiptKitchenPrinter14URL;
    public int backupReceiptKitchenPrinter15Style;
    public int backupReceiptKitchenPrinter15Type;
    public String backupReceiptKitchenPrinter15URL;
    public int backupReceiptKitchenPrinter1Style;
    public int backupReceiptKitchenPrinter1Type;
    public String backupReceiptKitchenPrinter1URL;
    public int backupReceiptKitchenPrinter2Style;
    public int backupReceiptKitchenPrinter2Type;
    public String backupReceiptKitchenPrinter2URL;
    public int backupReceiptKitchenPrinter3Style;
    public int backupReceiptKitchenPrinter3Type;
    public String backupReceiptKitchenPrinter3URL;
    public int backupReceiptKitchenPrinter4Style;
    public int backupReceiptKitchenPrinter4Type;
    public String backupReceiptKitchenPrinter4URL;
    public int backupReceiptKitchenPrinter5Style;
    public int backupReceiptKitchenPrinter5Type;
    public String backupReceiptKitchenPrinter5URL;
    public int backupReceiptKitchenPrinter6Style;
    public int backupReceiptKitchenPrinter6Type;
    public String backupReceiptKitchenPrinter6URL;
    public int backupReceiptKitchenPrinter7Style;
    public int backupReceiptKitchenPrinter7Type;
    public String backupReceiptKitchenPrinter7URL;
    public int backupReceiptKitchenPrinter8Style;
    public int backupReceiptKitchenPrinter8Type;
    public String backupReceiptKitchenPrinter8URL;
    public int backupReceiptKitchenPrinter9Style;
    public int backupReceiptKitchenPrinter9Type;
    public String backupReceiptKitchenPrinter9URL;
    public int callerIDLines;
    public boolean ccAutoPrintReceipt;
    /**
     * Non-zero defaults here and below are what a freshly built instance reports through
     * getProperty. ccProcessorType is sent at index 201, far from its place in the field list.
     */
    public int ccProcessorType = 10;
    /**
     * Declared among the early fields but exposed at index 221, near the end. Moving a declaration
     * never changes its index.
     */
    public int ccAutoBatchTime = 4;
    // Print count
    public int printCountCreditCardForDinein = 2;
    public int printCountCreditCardForDelivery = 2;
    public int printCountCreditCardForTakeout = 2;

    public boolean checkForOnlineOrdering = false;
    /**
     * 1 * 60 * 1000 is computed in int arithmetic and then widened, giving 60,000 ms. A longer
     * interval written the same way wraps once the product passes Integer.MAX_VALUE, about 24.8
     * days in ms, unless one factor is a long literal.
     */
    public long checkForOnlineOrderingFreq = 1 * 60 * 1000; // 1 minute

    public int oloDisplay = 1;

    public boolean enableContactLessPickup = false;
    public boolean enableContactLessDelivery = false;

    public boolean openDrawerOnDualScreenTip = true;

    // Check for remote print
    public boolean checkForRemotePrint = false;
    /**
     * Same 60,000 ms arithmetic as the online-ordering interval. Being a long, it is sent boxed as
     * Long at index 208, not as Integer.
     */
    public long checkForRemotePrintFreq = 1 * 60 * 1000; //1 minute

    /**
     * The three tip values are longs and go out as Long at indices 212 to 214.
     */
    public long tipsTakeoutEmp = 0;
    public long tipsDineInEmp = 0;
    public long tipsDeliveryEmp = 0;

    public boolean enableVirtualDrawer = false;
    /**
     * Sent as Long at index 216, directly after the enableVirtualDrawer flag at 215.
     */
    public long virtualDrawerLicenseIDAsLong = 0;

    public boolean isRemotePrintStation = false;

    //// For KvmSerializable
    @Override
    public Object getProperty(int i) {
        // Stays null for any index without a case, so anything below 0 or above 223 yields null
        // rather than an exception.
        Object res = null;
        // ksoap2 pairs this index with the same index in the property info and setter calls of the
        // interface, so all of them must keep the same numbering. The cases run from 0 to 223
        // without gaps, so 224 properties in all. Renumbering an existing case changes which value
        // the other side receives under that slot.
        switch ( i ) {

            // Indices 0 to 155 follow the alphabetical order of the property names rather than the
            // declaration order above.
            case 0: res = this.acceptCash; break;
            case 1: res = this.acceptCheck; break;
            case 2: res = this.acceptCredit; break;
            case 3: res = this.acceptDelivery; break;
            case 4: res = this.acceptDineIn; break;
            case 5: res = this.acceptEBT; break;
            case 6: res = this.acceptGift; break;
            case 7: res = this.acceptHouse; break;
            case 8: res = this.acceptPhone; break;
            case 9: res = this.acceptStoreCredit; break;
            case 10: res = this.acceptTakeout; break;
            case 11: res = this.allowBanking; break;
            case 12: res = this.allowBarChipActions; break;
            case 13: res = this.allowCustManagement; break;
            case 14: res = this.allowManagment; break;
            case 15: res = this.autoMoveToTelephoneOnLogin; break;
            case 16: res = this.autoPrintCustomerReceipt1; break;
            case 17: res = this.autoPrintCustomerReceipt2; break;
            case 18: res = this.autoPrintCustomerReceipt3; break;
            // Kitchen10 comes before Kitchen1 because the names are sorted as strings, and '0'
            // sorts before 'E'. The same happens for the printer and copies groups below.
            case 19: res = this.backupReceiptKitchen10Enable; break;
            case 20: res = this.backupReceiptKitchen1Enable; break;
            case 21: res = this.backupReceiptKitchen2Enable; break;
            case 22: res = this.backupReceiptKitchen3Enable; break;
            case 23: res = this.backupReceiptKitchen4Enable; break;
            case 24: res = this.backupReceiptKitchen5Enable; break;
            case 25: res = this.backupReceiptKitchen6Enable; break;
            case 26: res = this.backupReceiptKitchen7Enable; break;
            case 27: res = this.backupReceiptKitchen8Enable; break;
            case 28: res = this.backupReceiptKitchen9Enable; break;
            case 29: res = this.backupReceiptKitchenPrinter10Style; break;
            case 30: res = this.backupReceiptKitchenPrinter10Type; break;
            case 31: res = this.backupReceiptKitchenPrinter10URL; break;
            case 32: res = this.backupReceiptKitchenPrinter1Style; break;
            case 33: res = this.backupReceiptKitchenPrinter1Type; break;
            case 34: res = this.backupReceiptKitchenPrinter1URL; break;
            case 35: res = this.backupReceiptKitchenPrinter2Style; break;
            case 36: res = this.backupReceiptKitchenPrinter2Type; break;
            case 37: res = this.backupReceiptKitchenPrinter2URL; break;
            case 38: res = this.backupReceiptKitchenPrinter3Style; break;
            case 39: res = this.backupReceiptKitchenPrinter3Type; break;
            case 40: res = this.backupReceiptKitchenPrinter3URL; break;
            case 41: res = this.backupReceiptKitchenPrinter4Style; break;
            case 42: res = this.backupReceiptKitchenPrinter4Type; break;
            case 43: res = this.backupReceiptKitchenPrinter4URL; break;
            case 44: res = this.backupReceiptKitchenPrinter5Style; break;
            case 45: res = this.backupReceiptKitchenPrinter5Type; break;
            case 46: res = this.backupReceiptKitchenPrinter5URL; break;
            case 47: res = this.backupReceiptKitchenPrinter6Style; break;
            case 48: res = this.backupReceiptKitchenPrinter6Type; break;
            case 49: res = this.backupReceiptKitchenPrinter6URL; break;
            case 50: res = this.backupReceiptKitchenPrinter7Style; break;
            case 51: res = this.backupReceiptKitchenPrinter7Type; break;
            case 52: res = this.backupReceiptKitchenPrinter7URL; break;
            case 53: res = this.backupReceiptKitchenPrinter8Style; break;
            case 54: res = this.backupReceiptKitchenPrinter8Type; break;
            case 55: res = this.backupReceiptKitchenPrinter8URL; break;
            case 56: res = this.backupReceiptKitchenPrinter9Style; break;
            case 57: res = this.backupReceiptKitchenPrinter9Type; break;
            case 58: res = this.backupReceiptKitchenPrinter9URL; break;
            case 59: res = this.callerIDLines; break;
            case 60: res = this.ccAutoPrintReceipt; break;
            case 61: res = this.ccPromptForSignature; break;
            case 62: res = this.ccPromptForTip; break;
            case 63: res = this.ccTerminalMacAddress; break;
            case 64: res = this.ccTranCloudDeviceID; break;
            case 65: res = this.creditCardKeyedRequiresInput; break;
            case 66: res = this.creditCardRequiresInput; break;
            case 67: res = this.creditCardScreenSignature; break;
            case 68: res = this.defaultEnryMenuGroupCD; break;
            case 69: res = this.driverTypeBarCode; break;
            case 70: res = this.driverTypeFingerPrintReader; break;
            case 71: res = this.driverTypeMSR; break;
            case 72: res = this.driverTypeScale; break;
            case 73: res = this.driverTypeUSB; break;
            case 74: res = this.enablePrintServer; break;
            case 75: res = this.googleAPIKey; break;
            case 76: res = this.logoutMode; break;
            case 77: res = this.maxNumberOfMenuColumns; break;
            case 78: res = this.minNumberOfMenuColumns; break;
            case 79: res = this.profileName; break;
            case 80: res = this.promptForLoyalty; break;
            case 81: res = this.promptForTabSeatCount; break;
            case 82: res = this.receiptCustomer1Enable; break;
            case 83: res = this.receiptCustomer2Enable; break;
            case 84: res = this.receiptCustomer3Enable; break;
            case 85: res = this.receiptCustomerPrinter1Style; break;
            case 86: res = this.receiptCustomerPrinter1Type; break;
            case 87: res = this.receiptCustomerPrinter1URL; break;
            case 88: res = this.receiptCustomerPrinter2Style; break;
            case 89: res = this.receiptCustomerPrinter2Type; break;
            case 90: res = this.receiptCustomerPrinter2URL; break;
            case 91: res = this.receiptCustomerPrinter3Style; break;
            case 92: res = this.receiptCustomerPrinter3Type; break;
            case 93: res = this.receiptCustomerPrinter3URL; break;
            case 94: res = this.receiptKitchen10Enable; break;
            case 95: res = this.receiptKitchen1Enable; break;
            case 96: res = this.receiptKitchen2Enable; break;
            case 97: res = this.receiptKitchen3Enable; break;
            case 98: res = this.receiptKitchen4Enable; break;
            case 99: res = this.receiptKitchen5Enable; break;
            case 100: res = this.receiptKitchen6Enable; break;
            case 101: res = this.receiptKitchen7Enable; break;
            case 102: res = this.receiptKitchen8Enable; break;
            case 103: res = this.receiptKitchen9Enable; break;
            case 104: res = this.receiptKitchenCopies10Rule; break;
            case 105: res = this.receiptKitchenCopies1Rule; break;
            case 106: res = this.receiptKitchenCopies2Rule; break;
            case 107: res = this.receiptKitchenCopies3Rule; break;
            case 108: res = this.receiptKitchenCopies4Rule; break;
            case 109: res = this.receiptKitchenCopies5Rule; break;
            case 110: res = this.receiptKitchenCopies6Rule; break;
            case 111: res = this.receiptKitchenCopies7Rule; break;
            case 112: res = this.receiptKitchenCopies8Rule; break;
            case 113: res = this.receiptKitchenCopies9Rule; break;
            case 114: res = this.receiptKitchenMaxItems; break;
            case 115: res = this.receiptKitchenPrinter10Style; break;
            case 116: res = this.receiptKitchenPrinter10Type; break;
            case 117: res = this.receiptKitchenPrinter10URL; break;
            case 118: res = this.receiptKitchenPrinter1Style; break;
            case 119: res = this.receiptKitchenPrinter1Type; break;
            case 120: res = this.receiptKitchenPrinter1URL; break;
            case 121: res = this.receiptKitchenPrinter2Style; break;
            case 122: res = this.receiptKitchenPrinter2Type; break;
            case 123: res = this.receiptKitchenPrinter2URL; break;
            case 124: res = this.receiptKitchenPrinter3Style; break;
            case 125: res = this.receiptKitchenPrinter3Type; break;
            case 126: res = this.receiptKitchenPrinter3URL; break;
            case 127: res = this.receiptKitchenPrinter4Style; break;
            case 128: res = this.receiptKitchenPrinter4Type; break;
            case 129: res = this.receiptKitchenPrinter4URL; break;
            case 130: res = this.receiptKitchenPrinter5Style; break;
            case 131: res = this.receiptKitchenPrinter5Type; break;
            case 132: res = this.receiptKitchenPrinter5URL; break;
            case 133: res = this.receiptKitchenPrinter6Style; break;
            case 134: res = this.receiptKitchenPrinter6Type; break;
            case 135: res = this.receiptKitchenPrinter6URL; break;
            case 136: res = this.receiptKitchenPrinter7Style; break;
            case 137: res = this.receiptKitchenPrinter7Type; break;
            case 138: res = this.receiptKitchenPrinter7URL; break;
            case 139: res = this.receiptKitchenPrinter8Style; break;
            case 140: res = this.receiptKitchenPrinter8Type; break;
            case 141: res = this.receiptKitchenPrinter8URL; break;
            case 142: res = this.receiptKitchenPrinter9Style; break;
            case 143: res = this.receiptKitchenPrinter9Type; break;
            case 144: res = this.receiptKitchenPrinter9URL; break;
            case 145: res = this.receiptPrintBevOnBottom; break;
            case 146: res = this.receiptPrintCombineLikeItems; break;
            case 147: res = this.receiptPrintShowGratuitySuggestion; break;
            case 148: res = this.receiptPrintShowMenuBySeat; break;
            case 149: res = this.receiptPrintShowSplitCalc; break;
            case 150: res = this.refreshDeliveryScreenTime; break;
            case 151: res = this.refreshDineInScreenTime; break;
            case 152: res = this.refreshRecallScreenTime; break;
            case 153: res = this.saveCallerIDData; break;
            case 154: res = this.settleMode; break;
            case 155: res = this.stationMode; break;

            // From 156 on, entries are appended in blocks rather than merged into the sorted
            // range. That keeps 0 to 155 fixed, which is why kitchen slots 11 to 15 live here,
            // apart from 1 to 10. A new property belongs after the last case.
            case 156: res = this.backupReceiptKitchen11Enable; break;
            case 157: res = this.backupReceiptKitchen12Enable; break;
            case 158: res = this.backupReceiptKitchen13Enable; break;
            case 159: res = this.backupReceiptKitchen14Enable; break;
            case 160: res = this.backupReceiptKitchen15Enable; break;

            case 161: res = this.backupReceiptKitchenPrinter11Style; break;
            case 162: res = this.backupReceiptKitchenPrinter11Type; break;
            case 163: res = this.backupReceiptKitchenPrinter11URL; break;
            case 164: res = this.backupReceiptKitchenPrinter12Style; break;
            case 165: res = this.backupReceiptKitchenPrinter12Type; break;
            case 166: res = this.backupReceiptKitchenPrinter12URL; break;
            case 167: res = this.backupReceiptKitchenPrinter13Style; break;
            case 168: res = this.backupReceiptKitchenPrinter13Type; break;
            case 169: res = this.backupReceiptKitchenPrinter13URL; break;
            case 170: res = this.backupReceiptKitchenPrinter14Style; break;
            case 171: res = this.backupReceiptKitchenPrinter14Type; break;
            case 172: res = this.backupReceiptKitchenPrinter14URL; break;
            case 173: res = this.backupReceiptKitchenPrinter15Style; break;
            case 174: res = this.backupReceiptKitchenPrinter15Type; break;
            case 175: res = this.backupReceiptKitchenPrinter15URL; break;

            // Kitchen receipt enables 11 to 15 follow the backup block, in the same pattern as 156
            // to 160.
            case 176: res = this.receiptKitchen11Enable; break;
            case 177: res = this.receiptKitchen12Enable; break;
            case 178: res = this.receiptKitchen13Enable; break;
            case 179: res = this.receiptKitchen14Enable; break;
            case 180: res = this.receiptKitchen15Enable; break;

            case 181: res = this.receiptKitchenPrinter11Style; break;
            case 182: res = this.receiptKitchenPrinter11Type; break;
            case 183: res = this.receiptKitchenPrinter11URL; break;
            case 184: res = this.receiptKitchenPrinter12Style; break;
            case 185: res = this.receiptKitchenPrinter12Type; break;
            case 186: res = this.receiptKitchenPrinter12URL; break;
            case 187: res = this.receiptKitchenPrinter13Style; break;
            case 188: res = this.receiptKitchenPrinter13Type; break;
            case 189: res = this.receiptKitchenPrinter13URL; break;
            case 190: res = this.receiptKitchenPrinter14Style; break;
            case 191: res = this.receiptKitchenPrinter14Type; break;
            case 192: res = this.receiptKitchenPrinter14URL; break;
            case 193: res = this.receiptKitchenPrinter15Style; break;
            case 194: res = this.receiptKitchenPrinter15Type; break;
            case 195: res = this.receiptKitchenPrinter15URL; break;

            // Copies rules 11 to 15 come after the printer blocks, not next to copies rules 1 to
            // 10 at 104 to 113.
            case 196: res = this.receiptKitchenCopies11Rule; break;
            case 197: res = this.receiptKitchenCopies12Rule; break;
            case 198: res = this.receiptKitchenCopies13Rule; break;
            case 199: res = this.receiptKitchenCopies14Rule; break;
            case 200: res = this.receiptKitchenCopies15Rule; break;

            case 201: res = this.ccProcessorType; break;

            // Print count
            case 202: res = this.printCountCreditCardForDinein; break;
            case 203: res = this.printCountCreditCardForDelivery; break;
            case 204: res = this.printCountCreditCardForTakeout; break;

            // Enabled flag and interval sit on adjacent indices, 205 and 206. The interval goes
            // out as a Long.
            case 205: res = this.checkForOnlineOrdering; break;
            case 206: res = this.checkForOnlineOrderingFreq; break;

            case 207: res = this.checkForRemotePrint; break;
            case 208: res = this.checkForRemotePrintFreq; break;

            case 209: res = this.oloDisplay; break;

            case 210: res = this.enableContactLessPickup; break;
            case 211: res = this.enableContactLessDelivery; break;

            // For tips tracking
            case 212: res = this.tipsTakeoutEmp; break;
            case 213: res = this.tipsDineInEmp; break;
            case 214: res = this.tipsDeliveryEmp; break;

            case 215: res = this.enableVirtualDrawer; break;
            case 216: res = this.virtualDrawerLicenseIDAsLong; break;

            // The station name, license ID and update timestamp follow here without declarations
            // among the fields above. Their indices are fixed by this switch alone.
            case 217: res = this.isRemotePrintStation; break;
            case 218: res = this.stationName; break;
            case 219: res = this.licenseID; break;
            case 220: res = this.timestampUpdated; break;

            case 221: res = this.ccAutoBatchTime; break;
            case 222: res = this.openDrawerOnDualScreenTip; break;

            // Highest index in use. A property added later takes 224.
            case 223: res = this.promptForSeatOnDineInMenuItems; break;

        }
        // Primitive fields come back boxed, as Boolean, Integer or Long, matching the declared
        // type. The serializer therefore sees a Long for every long field, including the two
        // intervals.
        return res;
    }

}
