/*
 * Holds one POS station's settings and working screen state as a serializable bean: connection
 * endpoints and credentials, order and payment options, receipt and direct printer slots, device
 * driver choices, drawer codes and card-signature state. Most members are plain accessors, and the
 * logic sits in the connection code. setCloudServer maps a server index to a base URL and
 * getCloudServerIndex maps that URL back. The service URL getters append fixed paths to that base
 * and cache the results in fields that setConnectionURL also refreshes. The two direct printer
 * lists are created or padded to 15 slots on first access, and the label and KDS lookups scan them
 * through getDirectPrinterBean. A few getters substitute defaults: an encrypted license
 * verification value, 1000 menu columns for 0, and a license id of 1 while the virtual drawer is
 * off.
 */
package com.calnono.pos.cloud.model;

import com.calnono.pos.cloud.utils.MobileEncryptionUtils;
import com.calnono.pos.cloud.utils.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Because the class implements Serializable, serialization writes every non-static field:
 * settings, cached service URLs, both printer lists and the transient screen flags.
 * isUserInterfacePreview is static, so it is left out.
 */
public class StationDetailsBean implements Serializable {
    
    /**
     * Serialized instances stay readable after this class changes only while this number stays the
     * same and the stored fields remain compatible with the new layout.
     */
    private static final long serialVersionUID = 0L;
    
    /**
     * Static, so one value is shared by every instance in the JVM and is not carried through
     * serialization. The instance accessors near the end of the class read and write this same
     * shared flag.
     */
    public static boolean isUserInterfacePreview = true;
    
    private long databaseVersion = 0L;
    
    /**
     * The four suffixes are appended to a base URL that has no trailing slash. The getters strip
     * one trailing '/' from the base first, so the joined result has exactly one slash at the
     * seam.
     */
    final private String WEB_SERVICE_NAME = "/POSCloudServices/services/CloudServices";
    /**
     * The {0} and {1,number,#} placeholders are left unfilled in the string returned by
     * getImageServiceTemplateURL. The caller substitutes the actual values.
     */
    final private String IMAGE_SERVICE_NAME = "/CalnoNoOnline/viewCustomImageFilePath/{1,number,#}/0/0/0/0/{0}";
    /**
     * Ends with '?', so the report URL built from it can take a query string directly after it.
     */
    final private String REPORT_SERVICENAME = "/POSCloudServices/reportRetrieval?";
    final private String FILEUPLOAD_SERVICENAME = "/POSCloudServices/fileUpload";
    
    private boolean isDefaultStationBean = false;
    private boolean isDatabaseLoaded = false;
    

    private int businessID = 0;
    private int storeFrontCD = 0;
    private String stationName = "Default Station";
    
    /**
     * This default is the same string that setCloudServer assigns for index 1, so a fresh bean
     * reports getCloudServerIndex() == 1 until another URL is set.
     */
    private String connectionURL = "https://server1.example";
    private String connectionUsername = "";
    private String connectionPassword = "";
    
    /**
     * A second set of connection settings with plain accessors. None of the service URL builders
     * in this class read it; they all use connectionURL.
     */
    private String connectionTransURL = "";
    private String connectionTransUsername = "";
    private String connectionTransPassword = "";
    
    private int connectionServerIndex = 1;
    
    /**
     * These are cached full service URLs. Each stays null until setConnectionURL receives a base
     * ending in '/' or the matching getter builds it. imageServiceName is filled only by
     * getImageServiceTemplateURL, because the image base follows the server index rather than
     * connectionURL.
     */
    private String webServiceName;
    private String imageServiceName;
    private String reportServiceName;
    private String fileUploadServiceName;
    /**
     * The empty default is never returned as-is. getStationLastLicenseVerification replaces an
     * empty or blank value with an encrypted default the first time it is read.
     */
    private String stationLastLicenseVerification = "";
    private boolean setupComplete = false;
    
    private boolean acceptDineIn = true;
    private boolean acceptTakeout = true;
    private boolean acceptDelivery = true;
    private boolean acceptPhone = true;
    private int powerSaverMode = 0;
    
    private boolean acceptCash = true;
    private boolean acceptCredit = true;
    private boolean acceptCheck = false;
    private boolean acceptEBT = false;
    private boolean acceptHouse = false;
    private boolean acceptStoreCredit = false;
    private boolean acceptGift = false;
    private boolean allowBanking = true;
    private boolean allowCustManagement = true;
    private boolean allowManagment = true;
    public boolean openDrawerOnDualScreenTip = true;
    
    private int stationMode = 0;
    private int settleMode = 0;
    private int takeoutOrderMode = 0;
    private long defaultEnryMenuGroupCD = 0;
    
    /**
     * There are three customer receipt printer slots, each with a URL, an enable flag, a type and
     * a style. Each field has its own accessor pair; none is looked up by index.
     */
    private String receiptPrinter1URL = "";
    private String receiptPrinter2URL =  "";
    private String receiptPrinter3URL =  "";
    
    private boolean enableReceipt1 = false;
    private boolean enableReceipt2 = false;
    private boolean enableReceipt3 = false;
    
    private int receiptPrinter1Type =  0;
    private int receiptPrinter2Type =  0;
    private int receiptPrinter3Type =  0;
    
    private int receiptPrinter1Style =  0;
    private int receiptPrinter2Style =  0;
    private int receiptPrinter3Style =  0;
    
    private int useType = 0;
    private String drawerExtensionURL = "";
    
    private boolean isOnDrawerActivationScreen = false;
    private boolean isOnDrawerReconcileScreen = false;
    public boolean isOnRegisterDescrScreen = false;
    private long lastActionEmployeeCD = 0;
    private int lastMenuCategoryCD = 0;
    private String lastMenuCategoryName = "";
    private int lastTabOrder = 0;
    private String takeoutDefaultName = "";
    private String registerDescrEmpName = "";
    private long registerDescrBankCode = 0;
    private long registerDescDate = 0;
    private double registerDescrAmount = 0.0;
    
    /**
     * The long literal 13L is widened to the float 13.0f.
     */
    private float lastMapsZoomLevel = 13L;
 
    public boolean isDiningGraphics = false;
    public boolean isDeliveryMapMarkers = false;
    public int diningGraphicsLayoutCD = 0;
    
    /**
     * Every device driver type starts at 1 and changes only through its setter.
     */
    private int driverTypeMSR = 1;
    private int driverTypeUSB = 1;
    private int driverTypeBarCode = 1;
    private int driverTypeScale = 1;
    private int driverTypeFingerPrintReader = 1;
    
    private boolean saveCallerIDData = false;
    private boolean creditCardRequiresInput = false;
    private boolean creditCardKeyedRequiresInput = false;
    private boolean creditCardScreenSignature = false;
    
    private long lastSystemSyncTime = 0;
    

    public int ccAutoBatchTime = 4;
    public int registerDrawerAutoClose = 0;
    
    
    /**
     * 300 * 1000L = 300000; the L suffix makes the product a long. The three refresh intervals
     * share this default, and a setter replaces each one separately.
     */
    private long refreshDeliveryScreenTime  = 300 * 1000L; // five minutes
    private long refreshRecallScreenTime = 300 * 1000L; // five minutes
    private long refreshDineInScreenTime = 300 * 1000L; // five minutes
    
    private int minNumberOfMenuColumns = 0;
    /**
     * The default matches the value getMaxNumberOfMenuColumns substitutes for 0. A stored 0 and an
     * untouched field therefore both read back as 1000.
     */
    private int maxNumberOfMenuColumns = 1000;
    
    private boolean requiresDataRefresh = false;
    
    private int logoutMode = 3;
    
    private boolean promptForTabSeatCount = true;
    private boolean promptForSeatOnDineInMenuItems = false;
    
    /**
     * These two are public fields, but they also have accessors. Both default to false, since no
     * initializer is given.
     */
    public boolean allowBarChipActions;
    public boolean promptForLoyalty;
    
    private boolean autoMoveToTelephoneOnLogin = false;
    
    private int autoPrintCustomerReceipt1 = 0;
    private int autoPrintCustomerReceipt2 = 0;
    private int autoPrintCustomerReceipt3 = 0;
    
    public int requiresPaymentCD = 1;
    
    public String ccTerminalMacAddress = "";
    public String ccTranCloudDeviceID = "";
    public boolean ccPromptForTip = false;
    public boolean ccPromptForSignature = false;
    
    public boolean ccAutoPrintReceipt = true;
    
    public boolean checkForOnlineOrdering = false;
    public long checkForOnlineOrderingFreq = 30000L;
    
    public int oloDisplay = 1;
    
    public boolean checkForRemotePrint = false;
    public long checkForRemotePrintFreq = 60000L;
    
    private int stationTimeoutMS = -1702967296;
    private int stationFutureOrderPrint = -1;
    
    private int ccReadRateDelay = 0;
    private int ccSupportedOperations;
    
    public long tipsTakeoutEmp = 0L;
    public long tipsDineInEmp = 0L;
    public long tipsDeliveryEmp = 0L;
    
    public boolean isKioskMode = false;
    /**
     * The ten kitchen copy rules are public ints with no accessors, default 0, and are read and
     * written directly by callers.
     */
    public int receiptKitchenCopies10Rule;
    public int receiptKitchenCopies9Rule;
    public int receiptKitchenCopies8Rule;
    public int receiptKitchenCopies3Rule;
    public int receiptKitchenCopies2Rule;
    public int receiptKitchenCopies1Rule;
    public int receiptKitchenCopies7Rule;
    public int receiptKitchenCopies6Rule;
    public int receiptKitchenCopies5Rule;
    public int receiptKitchenCopies4Rule;
    public long receiptKitchenMaxItems;
    private boolean receiptPrintBevOnBottom;
    private boolean receiptPrintCombineLikeItems;
    private boolean receiptPrintShowSplitCalc;
    private boolean receiptPrintShowMenuBySeat;
    private boolean receiptPrintShowGratuitySuggestion;
    
    
    public int kdsMode = 0;
    private int kdsDisplaySize = 0;
    
    public int ccProcessorType = 0;
    
    /**
     * Null until setStoreFrontDirectPrinterBeans supplies a list or getDirectPrinterBean first
     * runs and builds 15 default entries.
     */
    private List<StoreFrontDirectPrinterBean> listStoreFrontDirectBeans;

    /**
     * Handled like the primary list, but kept in its own field and managed by
     * getDirectPrinterBackupBean.
     */
    private List<StoreFrontDirectPrinterBean> listStoreFrontBackupDirectBeans;
    
    public int mainPanelDineInAttrs;
    
    private String googleAPIKey;
    
    public int lightDarkTheme = 0;
    
    public boolean enableVirtualDrawer = false;
    public String virtualDrawerLicenseID = "";
    /**
     * setVirtualDrawerLicenseID derives this value from the string id. Because the field is
     * public, a direct write bypasses that derivation and can leave the two out of step.
     */
    public long virtualDrawerLicenseIDAsLong = 0L;
    
    /**
     * These fields hold the state of an on-screen card signature. Each has plain accessors, and no
     * method here sets or clears them as a group.
     */
    private long ccSignatureOrderTransCode;
    private long ccSignatureOrderPaymentTransID;
    private double ccSignatureAmountDue;
    private double ccSignatureSelectedGratuity;
    private boolean ccSignatureIsGrat15Selected;
    private boolean ccSignatureIsGrat18Selected;
    private boolean ccSignatureIsGrat20Selected;
    private boolean ccSignatureIsGratCustomSelected;
    private boolean ccSignatureIsOnScreen;
    private long ccSignatureBankCode;
    private boolean ccSignatureIsStaffBank;
    private long ccSignatureTicketNumber;
    
    public boolean screenSaverEnabled = true;
    public String screenSaverPath = "";
    /**
     * getScreenSaveTriggerTime turns this position into milliseconds. The default of 1 gives (1 +
     * 1) * 30000 = 60000.
     */
    public int screenSaverIdleTimePosition = 1;
    
    private int timeClockMgmtType = 0;
    
    private long licenseStationCode;
    private long licenseLastTimeCheck;
    private long licenseMinutesValid;   
    /**
     * getRegisterDrawerCode picks between this physical code and virtualRegisterDrawerCode. Read
     * this one through getRegisterDrawerCodeNoVitrtual when the virtual choice must be skipped.
     */
    private long registerDrawerCode;
    private long virtualRegisterDrawerCode;
    private boolean isRegisterOpen;
    
    public boolean enableContactLessPickup = false;
    public boolean enableContactLessDelivery = false;
            
    /**
     * Each order type keeps its own credit card print count, starting at 2.
     */
    public int printCountCreditCardForDinein = 2;
    public int printCountCreditCardForDelivery = 2;
    public int printCountCreditCardForTakeout = 2;
    
    public boolean isOffline = false;
    
    private boolean isRemotePrintStation = false;
    
    private boolean enablePrintServer;
    private long timestampUpdated;
        
    /**
     * Server index 0: the cloud back office on this machine, from system property pos.cloud.url
     * (set by the cloud stand-in when it starts).
     */
    private static String getLocalCloudURL() {
        // The property is read on each call, so getCloudServerIndex and getCloudImageServer see a
        // value set after this class loaded. With the property unset, both resolve index 0 to the
        // loopback address on port 8080.
        return System.getProperty("pos.cloud.url", "http://127.0.0.1:8080");
    }
    
    /**
     * The no-arg constructor does nothing, so all state comes from the field initializers. The two
     * printer lists and the cached service URLs start out null.
     */
    public StationDetailsBean() {
        
    }
    
    public String getConnectionURL() {
        return connectionURL;
    }
    
    public void setConnectionURL(String connectionURL) {
        this.connectionURL = connectionURL;
        // Only a base ending in '/' refreshes the three caches, and the slash is dropped: "x/"
        // becomes "x" + WEB_SERVICE_NAME. A null base, or one without the slash, is stored but
        // leaves the caches as they were. That is harmless, because each getter rebuilds its value
        // from connectionURL whenever the base does not end in '/'.
        if(connectionURL != null && connectionURL.endsWith("/")) {
            this.webServiceName = connectionURL.substring(0, connectionURL.length() - 1) + WEB_SERVICE_NAME;
            this.reportServiceName = connectionURL.substring(0, connectionURL.length() - 1) + REPORT_SERVICENAME;
            this.fileUploadServiceName = connectionURL.substring(0, connectionURL.length() - 1) + FILEUPLOAD_SERVICENAME;
        }
    }
    
    public String getStationName() {
        return stationName;
    }
    
    public void setStationName(String stationName) {
        this.stationName = stationName;
    }
    
    public String getConnectionUsername() {
        return connectionUsername;
    }
    
    public void setConnectionUsername(String connectionUsername) {
        this.connectionUsername = connectionUsername;
    }
    
    public String getConnectionPassword() {
        return connectionPassword;
    }
    
    public void setConnectionPassword(String connectionPassword) {
        this.connectionPassword = connectionPassword;
    }

    public int getBusinessID() {
        return businessID;
    }

    public void setBusinessID(int businessID) {
        this.businessID = businessID;
    }

    public int getStoreFrontCD() {
        return storeFrontCD;
    }

    public void setStoreFrontCD(int storeFrontCD) {
        this.storeFrontCD = storeFrontCD;
    }
    
    public String getReceiptPrinter1URL() {
        return receiptPrinter1URL;
    }
    
    public void setReceiptPrinter1URL(String receiptPrinter1URL) {
        this.receiptPrinter1URL = receiptPrinter1URL;
    }
    
    public String getReceiptPrinter2URL() {
        return receiptPrinter2URL;
    }
    
    public void setReceiptPrinter2URL(String receiptPrinter2URL) {
        this.receiptPrinter2URL = receiptPrinter2URL;
    }
    
    public String getReceiptPrinter3URL() {
        return receiptPrinter3URL;
    }
    
    public void setReceiptPrinter3URL(String receiptPrinter3URL) {
        this.receiptPrinter3URL = receiptPrinter3URL;
    }
    
    public int getReceiptPrinter1Style() {
        return receiptPrinter1Style;
    }
    
    public void setReceiptPrinter1Style(int receiptPrinter1Style) {
        this.receiptPrinter1Style = receiptPrinter1Style;
    }
    
    public int getReceiptPrinter2Style() {
        return receiptPrinter2Style;
    }
    
    public void setReceiptPrinter2Style(int receiptPrinter2Style) {
        this.receiptPrinter2Style = receiptPrinter2Style;
    }
    
    public int getReceiptPrinter3Style() {
        return receiptPrinter3Style;
    }
    
    public void setReceiptPrinter3Style(int receiptPrinter3Style) {
        this.receiptPrinter3Style = receiptPrinter3Style;
    }
    
    public int getReceiptPrinter1Type() {
        return receiptPrinter1Type;
    }
    
    public void setReceiptPrinter1Type(int receiptPrinter1Type) {
        this.receiptPrinter1Type = receiptPrinter1Type;
    }
    
    public int getReceiptPrinter2Type() {
        return receiptPrinter2Type;
    }
    
    public void setReceiptPrinter2Type(int receiptPrinter2Type) {
        this.receiptPrinter2Type = receiptPrinter2Type;
    }
    
    public int getReceiptPrinter3Type() {
        return receiptPrinter3Type;
    }
    
    public void setReceiptPrinter3Type(int receiptPrinter3Type) {
        this.receiptPrinter3Type = receiptPrinter3Type;
    }
    
    public int getUseType() {
        return useType;
    }
    
    public void setUseType(int useType) {
        this.useType = useType;
    }
    
    public String getDrawerExtensionURL() {
        return drawerExtensionURL;
    }
    
    public void setDrawerExtensionURL(String drawerExtensionURL) {
        this.drawerExtensionURL = drawerExtensionURL;
    }
    
    public boolean getAcceptDineIn() {
        return acceptDineIn;
    }
    
    public void setAcceptDineIn(boolean acceptDineIn) {
        this.acceptDineIn = acceptDineIn;
    }
    
    public boolean getAcceptTakeout() {
        return acceptTakeout;
    }
    
    public void setAcceptTakeout(boolean acceptTakeout) {
        this.acceptTakeout = acceptTakeout;
    }
    
    public boolean getAcceptDelivery() {
        return acceptDelivery;
    }
    
    public void setAcceptDelivery(boolean acceptDelivery) {
        this.acceptDelivery = acceptDelivery;
    }
    
    public boolean getAcceptPhone() {
        return acceptPhone;
    }
    
    public void setAcceptPhone(boolean acceptPhone) {
        this.acceptPhone = acceptPhone;
    }

    public String getConnectionTransURL() {
        return connectionTransURL;
    }
    
    public void setConnectionTransURL(String connectionTransURL) {
        this.connectionTransURL = connectionTransURL;
    }

    public String getConnectionTransUsername() {
        return connectionTransUsername;
    }
    
    public void setConnectionTransUsername(String connectionTransUsername) {
        this.connectionTransUsername = connectionTransUsername;
    }
    
    public String getConnectionTransPassword() {
        return connectionTransPassword;
    }
    
    public void setConnectionTransPassword(String connectionTransPassword) {
        this.connectionTransPassword = connectionTransPassword;
    }
    
    public boolean getEnableReceipt1() {
        return enableReceipt1;
    }
    
    public void setEnableReceipt1(boolean enableReceipt1) {
        this.enableReceipt1 = enableReceipt1;
    }   
    
    public boolean getEnableReceipt2() {
        return enableReceipt2;
    }
    
    public void setEnableReceipt2(boolean enableReceipt2) {
        this.enableReceipt2 = enableReceipt2;
    }   
    
    public boolean getEnableReceipt3() {
        return enableReceipt3;
    }
    
    public void setEnableReceipt3(boolean enableReceipt3) {
        this.enableReceipt3 = enableReceipt3;
    }    
    
    public boolean getIsDefaultStationBean() {
        return isDefaultStationBean;
    }
    
    public void setIsDefaultStationBean(boolean isDefaultStationBean) {
        this.isDefaultStationBean = isDefaultStationBean;
    }   
    
    public boolean getIsDatabaseLoaded() {
        return isDatabaseLoaded;
    }

    public void setIsDatabaseLoaded(boolean isDatabaseLoaded) {
        this.isDatabaseLoaded = isDatabaseLoaded;
    }

    /**
     * The list is stored by reference, not copied. Later padding in getDirectPrinterBean therefore
     * adds entries to the caller's own list object.
     */
    public void setStoreFrontDirectPrinterBeans(List<StoreFrontDirectPrinterBean> listStoreFrontDirectBeans) {
        this.listStoreFrontDirectBeans = listStoreFrontDirectBeans;
    }
    
    /**
     * Returns the primary direct printer slot for a zero-based sequence. The list is created or
     * padded first, so any index from 0 to 14 is served once the list has 10 or 15 entries.
     */
    public StoreFrontDirectPrinterBean getDirectPrinterBean(int printerSequence) {
        // On first use with no supplied list, 15 default beans are built so that every sequence
        // from 0 to 14 has a slot.
        if(listStoreFrontDirectBeans == null) {
            listStoreFrontDirectBeans = new ArrayList<>(17);
            for(int i = 0; i < 15; i++) {
                listStoreFrontDirectBeans.add(new StoreFrontDirectPrinterBean());
            }
        }
        
        // A list of exactly 10 entries is padded to 15 by appending five default beans, and the
        // existing ten keep their positions. Lists of any other size are left as they are.
        if(listStoreFrontDirectBeans.size() == 10) {
            listStoreFrontDirectBeans.add(new StoreFrontDirectPrinterBean());
            listStoreFrontDirectBeans.add(new StoreFrontDirectPrinterBean());
            listStoreFrontDirectBeans.add(new StoreFrontDirectPrinterBean());
            listStoreFrontDirectBeans.add(new StoreFrontDirectPrinterBean());
            listStoreFrontDirectBeans.add(new StoreFrontDirectPrinterBean());
        }
        
        // Sequences of 15 and above return null. A negative sequence, or one at or past the size
        // of a supplied list, makes get throw IndexOutOfBoundsException.
        if(printerSequence < 15) {
            return listStoreFrontDirectBeans.get(printerSequence);
        }
        
        return null;
    }
    
     /**
      * Returns the first slot from 0 to 14 that is enabled, has a non-blank IP address and has
      * printer type code 6, or -1 if none qualifies. For example, if slots 2 and 7 both qualify,
      * the result is 2.
      */
     public int getLabelPrinterIndex() {
        for(int i = 0; i < 15; i++) {
            // Going through getDirectPrinterBean, rather than the field, creates or pads the list
            // before the scan. No slot in this range comes back null, so sfBean can be
            // dereferenced.
            StoreFrontDirectPrinterBean sfBean = getDirectPrinterBean(i);
            // trim() makes an address of only spaces count as missing. The null check comes before
            // trim so a null address does not throw.
            if(sfBean.getIsEnabled() && sfBean.getIpAddr() != null && sfBean.getIpAddr().trim().length() > 0 && 
                    sfBean.getPrinterType() == 6) {
                return i;
            }
        }
        
        return -1;
    }
    
    /**
     * Collects every slot that passes the same checks as getLabelPrinterIndex, but with printer
     * type code 6 replaced by 5. Indexes are added in ascending order: if slots 0 and 4 qualify,
     * the result is [0, 4]. With no match the list is empty, never null.
     */
    public List<Integer> getKDSLabelIndexes() {
        // The capacity of 3 is only a sizing hint; the list grows when more than three slots
        // qualify.
        List<Integer> list = new ArrayList<Integer>(3);
        for(int i = 0; i < 15; i++) {
            StoreFrontDirectPrinterBean sfBean = getDirectPrinterBean(i);
            if(sfBean.getIsEnabled() && sfBean.getIpAddr() != null && sfBean.getIpAddr().trim().length() > 0 && 
                    sfBean.getPrinterType() == 5) {
                list.add(i);
            }
        }
        
        return list;
    }
    
    /**
     * Stored by reference like the primary list, so getDirectPrinterBackupBean's padding also
     * changes the caller's list.
     */
    public void setStoreFrontDirectPrinterBackupBeans(List<StoreFrontDirectPrinterBean> listStoreFrontBackupDirectBeans) {
        this.listStoreFrontBackupDirectBeans = listStoreFrontBackupDirectBeans;
    }
    
    /**
     * Applies the same creation, padding and bounds rules as getDirectPrinterBean to the separate
     * backup list. Sequences 15 and above return null, and indexes outside a short supplied list
     * throw.
     */
    public StoreFrontDirectPrinterBean getDirectPrinterBackupBean(int printerSequence) {
        if(listStoreFrontBackupDirectBeans == null) {
            listStoreFrontBackupDirectBeans = new ArrayList<>(12);
            for(int i = 0; i < 15; i++) {
                listStoreFrontBackupDirectBeans.add(new StoreFrontDirectPrinterBean());
            }
        }
        
        if(listStoreFrontBackupDirectBeans.size() == 10) {
            listStoreFrontBackupDirectBeans.add(new StoreFrontDirectPrinterBean());
            listStoreFrontBackupDirectBeans.add(new StoreFrontDirectPrinterBean());
            listStoreFrontBackupDirectBeans.add(new StoreFrontDirectPrinterBean());
            listStoreFrontBackupDirectBeans.add(new StoreFrontDirectPrinterBean());
            listStoreFrontBackupDirectBeans.add(new StoreFrontDirectPrinterBean());
        }
        
        if(printerSequence < 15) {
            return listStoreFrontBackupDirectBeans.get(printerSequence);
        }
        
        return null;
    }
    
    public String getWebServiceURL() {
        // When the URL ends with "/", the slash is stripped here if no name is cached yet;
        // otherwise the cached name, already built without the slash, is returned.
        if(connectionURL != null && connectionURL.endsWith("/")) {
            // A cache holding only whitespace counts as empty and is rebuilt from connectionURL
            // without its trailing slash.
            if(webServiceName == null || webServiceName.trim().length() == 0) {
                webServiceName = connectionURL.substring(0, connectionURL.length() - 1) + WEB_SERVICE_NAME;
                return webServiceName;
            }
            return webServiceName;
        }
        
        // When the base has no trailing slash, the URL is rebuilt and the cache overwritten on
        // every call. substring(0, length()) yields the whole string. A null connectionURL also
        // reaches this line, so it must be set before this getter is used.
        webServiceName = connectionURL.substring(0, connectionURL.length()) + WEB_SERVICE_NAME;
        return webServiceName;
    }
    
    /**
     * Returns the image URL template. The base comes from the image host table for the current
     * server index, not from connectionURL.
     */
    public String getImageServiceTemplateURL() {
        // The index is derived from connectionURL. A URL that matches no known host gives index 0,
        // which means the image base is the local cloud URL. For example, a connection on the
        // index 3 host yields the index 3 image host.
        String cloudImageURL = getCloudImageServer(getCloudServerIndex());
        if(cloudImageURL != null && cloudImageURL.endsWith("/")) {
            if(imageServiceName == null || imageServiceName.trim().length() == 0) {
                imageServiceName = cloudImageURL.substring(0, cloudImageURL.length() - 1) + IMAGE_SERVICE_NAME;
                return imageServiceName;
            }
        }
        
        // When the base has no trailing slash, the template is rebuilt on every call and replaces
        // the cached imageServiceName.
        imageServiceName = cloudImageURL.substring(0, cloudImageURL.length()) + IMAGE_SERVICE_NAME;
        return imageServiceName;
    }
    
    /**
     * Builds the report URL with the same caching rules as getWebServiceURL. For a base "x/" the
     * result is "x" + REPORT_SERVICENAME, which still ends in '?'.
     */
    public String getReportServiceTemplateURL() {
        
        if(connectionURL != null && connectionURL.endsWith("/")) { 
            if(reportServiceName == null || reportServiceName.trim().length() == 0) {
                reportServiceName = connectionURL.substring(0, connectionURL.length() - 1) + REPORT_SERVICENAME;
                return reportServiceName;
            }
            return reportServiceName;
        }
        
        // When the base has no slash, the URL is rebuilt on every call. A null connectionURL
        // reaches this line too.
        reportServiceName = connectionURL.substring(0, connectionURL.length()) + REPORT_SERVICENAME;
        return reportServiceName;
    }
    
    /**
     * Builds the file upload URL with the same rules as the report URL: a base ending in '/' uses
     * or fills the cache, and any other base rebuilds it.
     */
    public String getFileUploadServiceTemplateURL() {
        
        if(connectionURL != null && connectionURL.endsWith("/")) { 
            if(fileUploadServiceName == null || fileUploadServiceName.trim().length() == 0) {
                fileUploadServiceName = connectionURL.substring(0, connectionURL.length() - 1) + FILEUPLOAD_SERVICENAME;
                return fileUploadServiceName;
            }
            return fileUploadServiceName;
        }
        
        // When the base has no slash, the URL is rebuilt on every call, which keeps it in step
        // with any change to connectionURL.
        fileUploadServiceName = connectionURL.substring(0, connectionURL.length()) + FILEUPLOAD_SERVICENAME;
        return fileUploadServiceName;
    }
    
    public boolean isAcceptCash() {
        return acceptCash;
    }
    
    public void setAcceptCash(boolean acceptCash) {
        this.acceptCash = acceptCash;
    }
    
    public boolean isAcceptCredit() {
        return acceptCredit;
    }
    
    public void setAcceptCredit(boolean acceptCredit) {
        this.acceptCredit = acceptCredit;
    }
    
    public boolean isAcceptCheck() {
        return acceptCheck;
    }
    
    public void setAcceptCheck(boolean acceptCheck) {
        this.acceptCheck = acceptCheck;
    }
    
    public boolean isAcceptEBT() {
        return acceptEBT;
    }
    
    public void setAcceptEBT(boolean acceptEBT) {
        this.acceptEBT = acceptEBT;
    }
    
    public boolean isAcceptHouse() {
        return acceptHouse;
    }
    
    public void setAcceptHouse(boolean acceptHouse) {
        this.acceptHouse = acceptHouse;
    }
    
    public boolean isAcceptGift() {
        return acceptGift;
    }
    
    public void setAcceptGift(boolean acceptGift) {
        this.acceptGift = acceptGift;
    }
    
    public boolean isAcceptStoreCredit() {
        return acceptStoreCredit;
    }
    
    public void setAcceptStoreCredit(boolean acceptStoreCredit) {
        this.acceptStoreCredit = acceptStoreCredit;
    }
    
    public int getStationMode() {
        return stationMode;
    }
    
    public void setStationMode(int stationMode) {
        this.stationMode = stationMode;
    }

    public int getSettleMode() {
        return settleMode;
    }
    
    public void setSettleMode(int settleMode) {
        this.settleMode = settleMode;
    }

    public boolean isSetupComplete() {
        return setupComplete;
    }
    
    public void setSetupComplete(boolean setupComplete) {
        this.setupComplete = setupComplete;
    }

    /**
     * On first read of an empty or blank value, an encrypted default is stored and then returned.
     * Later reads return that same stored string without encrypting again.
     */
    public String getStationLastLicenseVerification() {
        if(stationLastLicenseVerification == null || stationLastLicenseVerification.trim().length() == 0) {
            long defDate = 192473L;
            // The fixed default is encrypted through the MobileEncryptionUtils singleton. Storing
            // the result keeps the value stable between calls and lets it be serialized with the
            // bean.
            stationLastLicenseVerification = MobileEncryptionUtils.getInstance().encrypt(defDate);
        }
        return stationLastLicenseVerification;
    }
    
    public void setStationLastLicenseVerification(String stationLastLicenseVerification) {
        this.stationLastLicenseVerification = stationLastLicenseVerification;
    }
    
    /**
     * Sets the connection URL for the given cloud server index.
     */
    public void setCloudServer(int cloudServerIndex) {
        // Every branch below assigns conURL, so this initial value is always replaced before use.
        String conURL = "https://server11.example";
        
        // Index 0 takes the local URL from getLocalCloudURL and indexes 1 to 19 map to fixed
        // hosts. Any other index, negative ones included, falls to the index 1 host, so
        // setCloudServer(-5) gives the same result as setCloudServer(1).
        switch(cloudServerIndex) {
            case 0:
                conURL = getLocalCloudURL();
                break;
            case 1:
                conURL = "https://server1.example";
                break;
            case 2:
                conURL = "https://server2.example";
                break;
            case 3:
                conURL = "https://server3.example";
                break;
            case 4:
                conURL = "https://server4.example";
                break;
            case 5:
                conURL = "https://server5.example";
                break;
            case 6:
                conURL = "https://server6.example";
                break;
            case 7:
                conURL = "https://server7.example";
                break;
            case 8:
                conURL = "https://server8.example";
                break;
            case 9:
                conURL = "https://server9.example";
                break;
            case 10:
                conURL = "https://server10.example";
                break;
            case 11:
                conURL = "https://server11.example";
                break;
            case 12:
                conURL = "https://server12.example";
                break;
            case 13:
                conURL = "https://server13.example";
                break;
            case 14:
                conURL = "https://server14.example";
                break;
            case 15:
                conURL = "https://server15.example";
                break;
            case 16:
                conURL = "https://server16.example";
                break;
            case 17:
                conURL = "https://server17.example";
                break;
            case 18:
                conURL = "https://server18.example";
                break;
            case 19:
                conURL = "https://server11.example";
                break;
            default:
                conURL = "https://server1.example";
                break;
        }
        
        // Going through setConnectionURL, rather than assigning the field, lets a base ending in
        // '/' refresh the cached service URLs. The fixed hosts have no trailing slash, so for them
        // the getters rebuild the URLs on demand.
        this.setConnectionURL(conURL);
    }
    
    /**
     * Reverse of setCloudServer: the current connectionURL is matched by exact string equality and
     * the first matching branch supplies the index.
     */
    public int getCloudServerIndex() {
        // A null URL is treated as an empty string. It can only match the local URL check, and
        // otherwise falls through to the final return, so either way the result is 0.
        String currentURLVal = this.getConnectionURL() == null ? "" : this.getConnectionURL();
        
        // The local URL is tested first, so a local property equal to one of the fixed hosts
        // resolves to 0 rather than that host's index.
        if(currentURLVal.equals(getLocalCloudURL())) {
            return 0;
        } else if(currentURLVal.equals("https://server1.example")) {
            return 1;
        } else if(currentURLVal.equals("https://server2.example")) {
            return 2;
        } else if(currentURLVal.equals("https://server3.example")) {
            return 3;
        } else if(currentURLVal.equals("https://server4.example")) {
            return 4;
        } else if(currentURLVal.equals("https://server5.example")) {
            return 5;
        } else if(currentURLVal.equals("https://server6.example")) {
            return 6;
        } else if(currentURLVal.equals("https://server7.example")) {
            return 7;
        } else if(currentURLVal.equals("https://server8.example")) {
            return 8;
        } else if(currentURLVal.equals("https://server9.example")) {
            return 9;
        } else if(currentURLVal.equals("https://server10.example")) {
            return 10;
        } else if(currentURLVal.equals("https://server10.example")) {
            return 10;
        } else if(currentURLVal.equals("https://server11.example")) {
            return 11;
        } else if(currentURLVal.equals("https://server12.example")) {
            return 12;
        } else if(currentURLVal.equals("https://server13.example")) {
            return 13;
        } else if(currentURLVal.equals("https://server14.example")) {
            return 14;
        } else if(currentURLVal.equals("https://server15.example")) {
            return 15;
        } else if(currentURLVal.equals("https://server16.example")) {
            return 16;
        } else if(currentURLVal.equals("https://server17.example")) {
            return 17;
        } else if(currentURLVal.equals("https://server18.example")) {
            return 18;
        } else if(currentURLVal.equals("https://server11.example")) {
            return 19;
        }
        
        
        // Any unmatched URL returns 0, the same index as the local cloud. That includes a custom
        // host and a fixed host written with a trailing '/', and it also sends
        // getImageServiceTemplateURL to the local cloud image base.
        return 0;
    }
    
    public long getLicenseStationCode() {
        return licenseStationCode;
    }

    public void setLicenseStationCode(long licenseStationCode) {
        this.licenseStationCode = licenseStationCode;
    }

    public long getLicenseLastTimeCheck() {
        return licenseLastTimeCheck;
    }

    public void setLicenseLastTimeCheck(long licenseLastTimeCheck) {
        this.licenseLastTimeCheck = licenseLastTimeCheck;
    }

    public long getLicenseMinutesValid() {
        return licenseMinutesValid;
    }

    public void setLicenseMinutesValid(long licenseMinutesValid) {
        this.licenseMinutesValid = licenseMinutesValid;
    }

    /**
     * The virtual drawer code is returned only when the virtual drawer is enabled, the numeric
     * license id is positive, and a virtual code is set. If any of these fails, the physical code
     * is returned. For example, enabled with a license id of 0 yields registerDrawerCode.
     */
    public long getRegisterDrawerCode() {
        // This reads the field virtualDrawerLicenseIDAsLong, not its getter. The getter's
        // substitute value of 1 for a disabled drawer therefore plays no part here.
        if(isEnableVirtualDrawer() && virtualDrawerLicenseIDAsLong > 0 && virtualRegisterDrawerCode > 0) {
            return virtualRegisterDrawerCode;
        }
        
        return registerDrawerCode;
    }

    /**
     * Returns the physical drawer code even while a virtual drawer is active.
     */
    public long getRegisterDrawerCodeNoVitrtual() {
        return registerDrawerCode;
    }
    
    public void setRegisterDrawerCode(long registerDrawerCode) {
        this.registerDrawerCode = registerDrawerCode;
    }

    public long getVirtualRegisterDrawerCode() {
        return virtualRegisterDrawerCode;
    }

    public void setVirtualRegisterDrawerCode(long virtualRegisterDrawerCode) {
        this.virtualRegisterDrawerCode = virtualRegisterDrawerCode;
    }

    public boolean isRegisterOpen() {
        return isRegisterOpen;
    }

    public void setRegisterOpen(boolean isRegisterOpen) {
        this.isRegisterOpen = isRegisterOpen;
    }

    public boolean isOnDrawerActivationScreen() {
        return isOnDrawerActivationScreen;
    }
    
    public void setOnDrawerActivationScreen(boolean isOnDrawerActivationScreen) {
        this.isOnDrawerActivationScreen = isOnDrawerActivationScreen;
    }
    
    public boolean isOnDrawerReconcileScreen() {
        return isOnDrawerReconcileScreen;
    }
    
    public void setOnDrawerReconcileScreen(boolean isOnDrawerReconcileScreen) {
        this.isOnDrawerReconcileScreen = isOnDrawerReconcileScreen;
    }
    
    public boolean isOnRegisterDescrScreen() {
        return isOnRegisterDescrScreen;
    }
    
    /**
     * Opens the discrepancy state: it raises the screen flag and stores the bank code, drawer
     * date, amount and employee name together, so the getters below read a consistent set.
     */
    public void setRegisterDescripancy(long bankCode, long drawerDate, double descAmt, String empName) {
        this.isOnRegisterDescrScreen = true;
        this.registerDescrBankCode = bankCode;
        this.registerDescDate = drawerDate;
        this.registerDescrAmount = descAmt;
        this.registerDescrEmpName = empName;
    }
    
    /**
     * Resets all five discrepancy values at once. The public flag and setOnRegisterDescrScreen can
     * lower the flag alone, which leaves the old amount, date, bank code and name readable.
     */
    public void clearRegisterDescripancy() {
        this.isOnRegisterDescrScreen = false;
        this.registerDescrBankCode = 0;
        this.registerDescDate = 0;
        this.registerDescrAmount = 0.0D;
        this.registerDescrEmpName = "";
    }

    public double getRegisterDescrAmount() {
        return registerDescrAmount;
    }

    public String getRegisterDescrEmpName() {
        return registerDescrEmpName;
    }

    public long getRegisterDescrBankCode() {
        return registerDescrBankCode;
    }

    public long getRegisterDescDate() {
        return registerDescDate;
    }

    public void setOnRegisterDescrScreen(boolean isOnRegisterDescrScreen) {
        this.isOnRegisterDescrScreen = isOnRegisterDescrScreen;
    }

    public long getLastActionEmployeeCD() {
        return lastActionEmployeeCD;
    }
    
    public void setLastActionEmployeeCD(long lastActionEmployeeCD) {
        this.lastActionEmployeeCD = lastActionEmployeeCD;
    }
    
    public int getLastMenuCategoryCD() {
        return lastMenuCategoryCD;
    }
    
    public void setLastMenuCategoryCD(int lastMenuCategoryCD) {
        this.lastMenuCategoryCD = lastMenuCategoryCD;
    }
    
    public int getLastTabOrder() {
        return lastTabOrder;
    }
    
    public void setLastTabOrder(int lastTabOrder) {
        this.lastTabOrder = lastTabOrder;
    }
    
    public String getLastMenuCategoryName() {
        return lastMenuCategoryName;
    }
    
    public void setLastMenuCategoryName(String lastMenuCategoryName) {
        this.lastMenuCategoryName = lastMenuCategoryName;
    }
    
    public boolean getAllowBanking() {
        return allowBanking;
    }
    
    public void setAllowBanking(boolean allowBanking) {
        this.allowBanking = allowBanking;
    }
    
    public boolean getAllowCustManagement() {
        return allowCustManagement;
    }
    
    public void setAllowCustManagement(boolean allowCustManagement) {
        this.allowCustManagement = allowCustManagement;
    }
    
    public boolean getAllowManagment() {
        return allowManagment;
    }
    
    public void setAllowManagment(boolean allowManagment) {
        this.allowManagment = allowManagment;
    }
    
    public float getLastMapsZoomLevel() {
        return lastMapsZoomLevel;
    }

    public void setLastMapsZoomLevel(float lastMapsZoomLevel) {
        this.lastMapsZoomLevel = lastMapsZoomLevel;
    }
    
    public int getDriverTypeMSR() {
        return driverTypeMSR;
    }

    public void setDriverTypeMSR(int driverTypeMSR) {
        this.driverTypeMSR = driverTypeMSR;
    }

    public int getDriverTypeUSB() {
        return driverTypeUSB;
    }

    public void setDriverTypeUSB(int driverTypeUSB) {
        this.driverTypeUSB = driverTypeUSB;
    }

    public int getDriverTypeBarCode() {
        return driverTypeBarCode;
    }

    public void setDriverTypeBarCode(int driverTypeBarCode) {
        this.driverTypeBarCode = driverTypeBarCode;
    }

    public int getDriverTypeScale() {
        return driverTypeScale;
    }

    public void setDriverTypeScale(int driverTypeScale) {
        this.driverTypeScale = driverTypeScale;
    }

    public int getDriverTypeFingerPrintReader() {
        return driverTypeFingerPrintReader;
    }

    public void setDriverTypeFingerPrintReader(int driverTypeFingerPrintReader) {
        this.driverTypeFingerPrintReader = driverTypeFingerPrintReader;
    }
    
    public boolean getSaveCallerIDData() {
        return saveCallerIDData;
    }
    
    public void setSaveCallerIDData(boolean saveCallerIDData) {
        this.saveCallerIDData = saveCallerIDData;
    }
    
    public boolean getCreditCardRequiresInput() {
        return creditCardRequiresInput;
    }
    
    public void setCreditCardRequiresInput(boolean creditCardRequiresInput) {
        this.creditCardRequiresInput = creditCardRequiresInput;
    }
    
    public boolean getCreditCardKeyedRequiresInput() {
        return creditCardKeyedRequiresInput;
    }
    
    public void setCreditCardKeyedRequiresInput(boolean creditCardKeyedRequiresInput) {
        this.creditCardKeyedRequiresInput = creditCardKeyedRequiresInput;
    }
    
    public boolean getCreditCardScreenSignature() {
        return creditCardScreenSignature;
    }
    
    public void setCreditCardScreenSignature(boolean creditCardScreenSignature) {
        this.creditCardScreenSignature = creditCardScreenSignature;
    }

    public long getLastSystemSyncTime() {
        return lastSystemSyncTime;
    }

    public void setLastSystemSyncTime(long lastSystemSyncTime) {
        this.lastSystemSyncTime = lastSystemSyncTime;
    }

    public long getCcSignatureOrderTransCode() {
        return ccSignatureOrderTransCode;
    }

    public void setCcSignatureOrderTransCode(long ccSignatureOrderTransCode) {
        this.ccSignatureOrderTransCode = ccSignatureOrderTransCode;
    }

    public long getCcSignatureOrderPaymentTransID() {
        return ccSignatureOrderPaymentTransID;
    }

    public void setCcSignatureOrderPaymentTransID(long ccSignatureOrderPaymentTransID) {
        this.ccSignatureOrderPaymentTransID = ccSignatureOrderPaymentTransID;
    }

    public double getCcSignatureAmountDue() {
        return ccSignatureAmountDue;
    }

    public void setCcSignatureAmountDue(double ccSignatureAmountDue) {
        this.ccSignatureAmountDue = ccSignatureAmountDue;
    }

    public double getCcSignatureSelectedGratuity() {
        return ccSignatureSelectedGratuity;
    }

    public void setCcSignatureSelectedGratuity(double ccSignatureSelectedGratuity) {
        this.ccSignatureSelectedGratuity = ccSignatureSelectedGratuity;
    }

    public boolean isCcSignatureIsGrat15Selected() {
        return ccSignatureIsGrat15Selected;
    }

    public void setCcSignatureIsGrat15Selected(boolean ccSignatureIsGrat15Selected) {
        this.ccSignatureIsGrat15Selected = ccSignatureIsGrat15Selected;
    }

    public boolean isCcSignatureIsGrat18Selected() {
        return ccSignatureIsGrat18Selected;
    }

    public void setCcSignatureIsGrat18Selected(boolean ccSignatureIsGrat18Selected) {
        this.ccSignatureIsGrat18Selected = ccSignatureIsGrat18Selected;
    }

    public boolean isCcSignatureIsGrat20Selected() {
        return ccSignatureIsGrat20Selected;
    }

    public void setCcSignatureIsGrat20Selected(boolean ccSignatureIsGrat20Selected) {
        this.ccSignatureIsGrat20Selected = ccSignatureIsGrat20Selected;
    }

    public boolean isCcSignatureIsGratCustomSelected() {
        return ccSignatureIsGratCustomSelected;
    }

    public void setCcSignatureIsGratCustomSelected(boolean ccSignatureIsGratCustomSelected) {
        this.ccSignatureIsGratCustomSelected = ccSignatureIsGratCustomSelected;
    }

    public boolean isCcSignatureIsOnScreen() {
        return ccSignatureIsOnScreen;
    }

    public void setCcSignatureIsOnScreen(boolean ccSignatureIsOnScreen) {
        this.ccSignatureIsOnScreen = ccSignatureIsOnScreen;
    }

    public long getCcSignatureBankCode() {
        return ccSignatureBankCode;
    }

    public void setCcSignatureBankCode(long ccSignatureBankCode) {
        this.ccSignatureBankCode = ccSignatureBankCode;
    }

    public boolean isCcSignatureIsStaffBank() {
        return ccSignatureIsStaffBank;
    }

    public void setCcSignatureIsStaffBank(boolean ccSignatureIsStaffBank) {
        this.ccSignatureIsStaffBank = ccSignatureIsStaffBank;
    }

    public long getCcSignatureTicketNumber() {
        return ccSignatureTicketNumber;
    }

    public void setCcSignatureTicketNumber(long ccSignatureTicketNumber) {
        this.ccSignatureTicketNumber = ccSignatureTicketNumber;
    }

    public long getRefreshDeliveryScreenTime() {
        return refreshDeliveryScreenTime;
    }

    public void setRefreshDeliveryScreenTime(long refreshDeliveryScreenTime) {
        this.refreshDeliveryScreenTime = refreshDeliveryScreenTime;
    }

    public long getRefreshRecallScreenTime() {
        return refreshRecallScreenTime;
    }

    public void setRefreshRecallScreenTime(long refreshRecallScreenTime) {
        this.refreshRecallScreenTime = refreshRecallScreenTime;
    }

    public long getRefreshDineInScreenTime() {
        return refreshDineInScreenTime;
    }

    public void setRefreshDineInScreenTime(long refreshDineInScreenTime) {
        this.refreshDineInScreenTime = refreshDineInScreenTime;
    }

     public boolean isEnablePrintServer() {
        return enablePrintServer;
    }

    public void setEnablePrintServer(boolean enablePrintServer) {
        this.enablePrintServer = enablePrintServer;
    }
    
    public int getTakeoutOrderMode() {
        return takeoutOrderMode;
    }
    
    public void setTakeoutOrderMode(int takeoutOrderMode) {
        this.takeoutOrderMode = takeoutOrderMode;
    }

    public boolean isReceiptPrintBevOnBottom() {
        return receiptPrintBevOnBottom;
    }

    public void setReceiptPrintBevOnBottom(boolean receiptPrintBevOnBottom) {
        this.receiptPrintBevOnBottom = receiptPrintBevOnBottom;
    }

    public boolean isReceiptPrintCombineLikeItems() {
        return receiptPrintCombineLikeItems;
    }

    public void setReceiptPrintCombineLikeItems(boolean receiptPrintCombineLikeItems) {
        this.receiptPrintCombineLikeItems = receiptPrintCombineLikeItems;
    }

    public boolean isReceiptPrintShowMenuBySeat() {
        return receiptPrintShowMenuBySeat;
    }

    public void setReceiptPrintShowMenuBySeat(boolean receiptPrintShowMenuBySeat) {
        this.receiptPrintShowMenuBySeat = receiptPrintShowMenuBySeat;
    }

    public boolean isReceiptPrintShowGratuitySuggestion() {
        return receiptPrintShowGratuitySuggestion;
    }

    public void setReceiptPrintShowGratuitySuggestion(boolean receiptPrintShowGratuitySuggestion) {
        this.receiptPrintShowGratuitySuggestion = receiptPrintShowGratuitySuggestion;
    }

    public boolean isReceiptPrintShowSplitCalc() {
        return receiptPrintShowSplitCalc;
    }

    public void setReceiptPrintShowSplitCalc(boolean receiptPrintShowSplitCalc) {
        this.receiptPrintShowSplitCalc = receiptPrintShowSplitCalc;
    }

    public long getReceiptKitchenMaxItems() {
        return receiptKitchenMaxItems;
    }

    public void setReceiptKitchenMaxItems(long receiptKitchenMaxItems) {
        this.receiptKitchenMaxItems = receiptKitchenMaxItems;
    }

    public long getDefaultEnryMenuGroupCD() {
        return defaultEnryMenuGroupCD;
    }

    public void setDefaultEnryMenuGroupCD(long defaultEnryMenuGroupCD) {
        this.defaultEnryMenuGroupCD = defaultEnryMenuGroupCD;
    }

    public long getDatabaseVersion() {
        return databaseVersion;
    }

    public void setDatabaseVersion(long databaseVersion) {
        this.databaseVersion = databaseVersion;
    }

    public int getAutoPrintCustomerReceipt1() {
        return autoPrintCustomerReceipt1;
    }

    public void setAutoPrintCustomerReceipt1(int autoPrintCustomerReceipt1) {
        this.autoPrintCustomerReceipt1 = autoPrintCustomerReceipt1;
    }

    public int getAutoPrintCustomerReceipt2() {
        return autoPrintCustomerReceipt2;
    }

    public void setAutoPrintCustomerReceipt2(int autoPrintCustomerReceipt2) {
        this.autoPrintCustomerReceipt2 = autoPrintCustomerReceipt2;
    }

    public int getAutoPrintCustomerReceipt3() {
        return autoPrintCustomerReceipt3;
    }

    public void setAutoPrintCustomerReceipt3(int autoPrintCustomerReceipt3) {
        this.autoPrintCustomerReceipt3 = autoPrintCustomerReceipt3;
    }

    public int getLogoutMode() {
        return logoutMode;
    }

    public void setLogoutMode(int logoutMode) {
        this.logoutMode = logoutMode;
    }

    public boolean isAutoMoveToTelephoneOnLogin() {
        return autoMoveToTelephoneOnLogin;
    }

    public void setAutoMoveToTelephoneOnLogin(boolean autoMoveToTelephoneOnLogin) {
        this.autoMoveToTelephoneOnLogin = autoMoveToTelephoneOnLogin;
    }

    public String getGoogleAPIKey() {
        return googleAPIKey;
    }

    public void setGoogleAPIKey(String googleAPIKey) {
        this.googleAPIKey = googleAPIKey;
    }

    public int getMinNumberOfMenuColumns() {
        return minNumberOfMenuColumns;
    }

    public void setMinNumberOfMenuColumns(int minNumberOfMenuColumns) {
        this.minNumberOfMenuColumns = minNumberOfMenuColumns;
    }

    /**
     * A stored 0 is reported as 1000. Negative values and all others are returned unchanged.
     */
    public int getMaxNumberOfMenuColumns() {
        if(maxNumberOfMenuColumns == 0) {
            return 1000;
        }
        return maxNumberOfMenuColumns;
    }

    public void setMaxNumberOfMenuColumns(int maxNumberOfMenuColumns) {
        this.maxNumberOfMenuColumns = maxNumberOfMenuColumns;
    }

    public boolean getPromptForTabSeatCount() {
        return promptForTabSeatCount;
    }

    public void setPromptForTabSeatCount(boolean promptForTabSeatCount) {
        this.promptForTabSeatCount = promptForTabSeatCount;
    }

    public boolean getPromptForSeatOnDineInMenuItems() {
        return promptForSeatOnDineInMenuItems;
    }

    public void setPromptForSeatOnDineInMenuItems(boolean promptForSeatOnDineInMenuItems) {
        this.promptForSeatOnDineInMenuItems = promptForSeatOnDineInMenuItems;
    }

    public boolean isRequiresDataRefresh() {
        return requiresDataRefresh;
    }

    public void setRequiresDataRefresh(boolean requiresDataRefresh) {
        this.requiresDataRefresh = requiresDataRefresh;
    }

    public int getPowerSaverMode() {
        return powerSaverMode;
    }

    public void setPowerSaverMode(int powerSaverMode) {
        this.powerSaverMode = powerSaverMode;
    }

    public boolean isPromptForLoyalty() {
        return promptForLoyalty;
    }

    public void setPromptForLoyalty(boolean promptForLoyalty) {
        this.promptForLoyalty = promptForLoyalty;
    }

    public boolean isAllowBarChipActions() {
        return allowBarChipActions;
    }

    public void setAllowBarChipActions(boolean allowBarChipActions) {
        this.allowBarChipActions = allowBarChipActions;
    }

    public int getStationTimeoutMS() {
        return stationTimeoutMS;
    }

    public void setStationTimeoutMS(int stationTimeoutMS) {
        this.stationTimeoutMS = stationTimeoutMS;
    }

    public int getStationFutureOrderPrint() {
        return stationFutureOrderPrint;
    }

    public void setStationFutureOrderPrint(int stationFutureOrderPrint) {
        this.stationFutureOrderPrint = stationFutureOrderPrint;
    }

    public String getTakeoutDefaultName() {
        return takeoutDefaultName;
    }

    public void setTakeoutDefaultName(String takeoutDefaultName) {
        this.takeoutDefaultName = takeoutDefaultName;
    }

    public int getCcReadRateDelay() {
        return ccReadRateDelay;
    }

    public void setCcReadRateDelay(int ccReadRateDelay) {
        this.ccReadRateDelay = ccReadRateDelay;
    }

    public int getCcSupportedOperations() {
        return ccSupportedOperations;
    }

    public void setCcSupportedOperations(int ccSupportedOperations) {
        this.ccSupportedOperations = ccSupportedOperations;
    }

    public int getKdsDisplaySize() {
        return kdsDisplaySize;
    }

    public void setKdsDisplaySize(int kdsDisplaySize) {
        this.kdsDisplaySize = kdsDisplaySize;
    }

    public int getLightDarkTheme() {
        return lightDarkTheme;
    }

    public void setLightDarkTheme(int lightDarkTheme) {
        this.lightDarkTheme = lightDarkTheme;
    }

    public boolean isEnableVirtualDrawer() {
        return enableVirtualDrawer;
    }

    public void setEnableVirtualDrawer(boolean enableVirtualDrawer) {
        this.enableVirtualDrawer = enableVirtualDrawer;
    }

    /**
     * While the virtual drawer is disabled this returns 1, whatever id is stored. While enabled it
     * returns the parsed id, which is 0 for an id with no usable digits. For example, disabled
     * with a stored 42 gives 1, and enabled gives 42.
     */
    public long getVirtualDrawerLicenseIDAsLong() {
        if(!enableVirtualDrawer) {
            return 1;
        }
        
        return virtualDrawerLicenseIDAsLong;
    }
    
    public String getVirtualDrawerLicenseID() {
        return virtualDrawerLicenseID;
    }

    /**
     * The raw id is stored first, then its numeric form is derived. Both stay in step only while
     * the derivation below succeeds.
     */
    public void setVirtualDrawerLicenseID(String virtualDrawerLicenseID) {
        this.virtualDrawerLicenseID = virtualDrawerLicenseID;
       
        // The id is filtered through ViewUtils.getNumbersOnlyString before it is parsed.
        String adjVirtualDrawerLicenseID = ViewUtils.getNumbersOnlyString(virtualDrawerLicenseID);
        // A null, empty or blank result maps to 0, which getRegisterDrawerCode treats as having no
        // virtual license.
        if(adjVirtualDrawerLicenseID == null || adjVirtualDrawerLicenseID.trim().length() == 0) {
            virtualDrawerLicenseIDAsLong = 0;
        } else {
            // Long.valueOf throws NumberFormatException for text it cannot parse, for example a
            // result too long for a long. By then the raw string is already stored, so the numeric
            // field keeps its previous value.
            virtualDrawerLicenseIDAsLong = Long.valueOf(adjVirtualDrawerLicenseID);
        }
    }

    /**
     * Although this is an instance method, it writes the static flag, so calling it on any bean
     * changes the value every other bean reports.
     */
    public void setIsUserInterfacePreview(boolean isUserInterfacePreview) {
        StationDetailsBean.isUserInterfacePreview = isUserInterfacePreview;
    }
    
    /**
     * Reads the shared static flag, so it can reflect a change made through a different instance.
     */
    public boolean getIsUserInterfacePreview() {
        return isUserInterfacePreview;
    }

    public boolean isScreenSaverEnabled() {
        return screenSaverEnabled;
    }

    public void setScreenSaverEnabled(boolean screenSaverEnabled) {
        this.screenSaverEnabled = screenSaverEnabled;
    }

    public String getScreenSaverPath() {
        return screenSaverPath;
    }

    public void setScreenSaverPath(String screenSaverPath) {
        this.screenSaverPath = screenSaverPath;
    }
    
    /**
     * The delay is (position + 1) * 30000 milliseconds, with int arithmetic. Position 0 gives
     * 30000, the default 1 gives 60000, and 3 gives 120000.
     */
    public int getScreenSaveTriggerTime() {
        return (screenSaverIdleTimePosition + 1) * 30000;
    }

    public int getScreenSaverIdleTimePosition() {
        return screenSaverIdleTimePosition;
    }

    public void setScreenSaverIdleTimePosition(int screenSaverIdleTimePosition) {
        this.screenSaverIdleTimePosition = screenSaverIdleTimePosition;
    }
    
    /**
     * An image host table parallel to setCloudServer. Index 0 uses the local cloud URL, 1 to 19
     * map to fixed image hosts, and any other index falls to the index 1 image host. Its only
     * caller is getImageServiceTemplateURL.
     */
    private String getCloudImageServer(int cloudServerIndex) {
        String imageServer = "https://images11.example";
        switch(cloudServerIndex) {
            // The local index uses the same base URL for images as for the connection, read fresh
            // from the system property.
            case 0:
                imageServer = getLocalCloudURL();
                break;
            case 1:
                imageServer = "https://images1.example";
                break;
            case 2:
                imageServer = "https://images2.example";
                break;
            case 3:
                imageServer = "https://images3.example";
                break;
            case 4:
                imageServer = "https://images4.example";
                break;
            case 5:
                imageServer = "https://images5.example";
                break;
            case 6:
                imageServer = "https://images6.example";
                break;
            case 7:
                imageServer = "https://images7.example";
                break;
            case 8:
                imageServer = "https://images8.example";
                break;
            case 9:
                imageServer = "https://images9.example";
                break;
            case 10:
                imageServer = "https://images10.example";
                break;
            case 11:
                imageServer = "https://images11.example";
                break;
            case 12:
                imageServer = "https://images12.example";
                break;
            case 13:
                imageServer = "https://images13.example";
                break;
            case 14:
                imageServer = "https://images14.example";
                break;
            case 15:
                imageServer = "https://images15.example";
                break;
            case 16:
                imageServer = "https://images16.example";
                break;
            case 17:
                imageServer = "https://images17.example";
                break;
            case 18:
                imageServer = "https://images18.example";
                break;
            case 19:
                imageServer = "https://images11.example";
                break;
            // Out-of-range indexes land on the index 1 image host, mirroring how setCloudServer
            // handles them.
            default:
                imageServer = "https://images1.example";
                break;
        }
        
        return imageServer;
    }
    
    public int getTimeClockMgmtType() {
        return timeClockMgmtType;
    }

    public void setTimeClockMgmtType(int timeClockMgmtType) {
        this.timeClockMgmtType = timeClockMgmtType;
    }

    public boolean isEnableContactLessPickup() {
        return enableContactLessPickup;
    }

    public void setEnableContactLessPickup(boolean enableContactLessPickup) {
        this.enableContactLessPickup = enableContactLessPickup;
    }

    public boolean isEnableContactLessDelivery() {
        return enableContactLessDelivery;
    }

    public void setEnableContactLessDelivery(boolean enableContactLessDelivery) {
        this.enableContactLessDelivery = enableContactLessDelivery;
    }

    public int getPrintCountCreditCardForDinein() {
        return printCountCreditCardForDinein;
    }

    public void setPrintCountCreditCardForDinein(int printCountCreditCardForDinein) {
        this.printCountCreditCardForDinein = printCountCreditCardForDinein;
    }

    public int getPrintCountCreditCardForDelivery() {
        return printCountCreditCardForDelivery;
    }

    public void setPrintCountCreditCardForDelivery(int printCountCreditCardForDelivery) {
        this.printCountCreditCardForDelivery = printCountCreditCardForDelivery;
    }

    public int getPrintCountCreditCardForTakeout() {
        return printCountCreditCardForTakeout;
    }

    public void setPrintCountCreditCardForTakeout(int printCountCreditCardForTakeout) {
        this.printCountCreditCardForTakeout = printCountCreditCardForTakeout;
    }
        
    /**
     * Backed by the public isOffline field, so direct writes to the field are visible here.
     */
    public boolean getIsOffline() {
        return isOffline;
    }

    public void setIsOffline(boolean isOffline) {
        this.isOffline = isOffline;
    }

    /**
     * Set only through its accessor pair, with a default of false for a new bean.
     */
    public boolean getIsRemotePrintStation() {
        return isRemotePrintStation;
    }

    public void setIsRemotePrintStation(boolean isRemotePrintStation) {
        this.isRemotePrintStation = isRemotePrintStation;
    }

    /**
     * A plain long with no initializer, so it reads 0 until setTimestampUpdated is called.
     */
    public long getTimestampUpdated() {
        return timestampUpdated;
    }
    
    public void setTimestampUpdated(long timestampUpdated) {
        this.timestampUpdated = timestampUpdated;
    }
    
}
