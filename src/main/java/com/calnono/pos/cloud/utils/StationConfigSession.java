/*
 * Keeps one station configuration object in a static field shared by the whole process, loads it
 * lazily from a serialized file and writes it back on request. Every read goes through
 * getStationDetailsBean, including the profile builder and the two settle-mode checks, so a
 * default placeholder is swapped for the stored copy as soon as the file can be read.
 * persistStationBean saves whatever the static field holds at that moment, so edits made to the
 * object returned by the getter are only stored once it is called afterwards.
 * getCloudStationDetailsBean copies the loaded settings field by field into a separate profile
 * object labelled with a timestamped backup name.
 */
package com.calnono.pos.cloud.utils;

import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.model.StoreFrontDirectPrinterBean;
import com.calnono.pos.cloud.services.CloudStationDefaultProfileBean;

import java.io.Serializable;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * All members are static and the private constructor blocks instantiation, so there is never an
 * instance of this class; the cached bean lives in a static field instead.
 */
public class StationConfigSession implements Serializable
{

    private static final long serialVersionUID = 0L;

    /**
     * The same name is passed to FileSystemObjectSerializer for both reading and writing, so load
     * and persist always address one stored file; renaming it leaves previously saved
     * configurations unread.
     */
    public static final String STATION_CONFIG_FILENAME = "StationConfig.oez";
    /**
     * MessageFormat pattern where {0} receives the timestamp from sdf and {1} the station name, so
     * a station named Bar yields "**Backup <timestamp> : Bar".
     */
    private static final String backupFormat = "**Backup {0} : {1}";
    /**
     * Process-wide cache of the station configuration: null before the first read, and a bean
     * flagged as default means nothing real has been loaded yet, which makes the next read try the
     * file again.
     */
    private static StationDetailsBean stationDetailsBean;
    /**
     * Two-digit month, day and year plus 24-hour time without seconds, so two profiles built
     * within the same minute get identical names.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy HH:mm");

    /**
     * Private so the class is only used through its static methods.
     */
    private StationConfigSession()
    {
    }

    /**
     * Return the station details bean, loading it from the file system when it is missing or still the default one.
     * Falls back to a new default instance if nothing was stored.
     *
     * @return
     */
    public static StationDetailsBean getStationDetailsBean()
    {
        // Reload when nothing is cached or only the placeholder is cached; once a real bean is
        // held, the file is not read again by this method, so later changes to the file are not
        // seen here.
        if (stationDetailsBean == null || stationDetailsBean.getIsDefaultStationBean() == true)
        {
            // The cast expects the stored object to be a StationDetailsBean, and the result
            // replaces the cached field directly, so a null result clears whatever placeholder was
            // there before.
            stationDetailsBean = (StationDetailsBean) FileSystemObjectSerializer.getInstance().retrieveObjectFromFileSystem(STATION_CONFIG_FILENAME);
            if (stationDetailsBean == null)
            {
                stationDetailsBean = new StationDetailsBean();
                // Flagging the fresh bean as default makes every later call retry the file instead
                // of treating this empty bean as loaded configuration.
                stationDetailsBean.setIsDefaultStationBean(true);
            }
        }
        // The cached object itself is returned, not a copy, so a caller that changes it changes
        // the configuration every other caller sees and what persistStationBean will write.
        return stationDetailsBean;
    }

    /**
     * Use this method to store the current StationDetailsBean object to the file system
     */
    public static void persistStationBean()
    {
        // Writes the cached field as it stands, so callers should obtain the bean through
        // getStationDetailsBean and apply their edits first; a bean still flagged default is
        // stored with that flag and is treated as a placeholder again after it is loaded.
        FileSystemObjectSerializer.getInstance().persistObjectToFileSystem(stationDetailsBean, STATION_CONFIG_FILENAME);
    }

    /**
     * Get a network compatible profile bean built from the current StationDetailsBean
     *
     * @return
     */
    public static CloudStationDefaultProfileBean getCloudStationDetailsBean()
    {
        // A new profile object is built on every call and is not cached, so it reflects the
        // station settings at the moment of the call.
        CloudStationDefaultProfileBean stationBean = new CloudStationDefaultProfileBean();
        // Going through the getter loads the stored configuration if needed; when no file exists
        // the profile is filled from a fresh default bean's values.
        StationDetailsBean sBean = StationConfigSession.getStationDetailsBean();
        // The timestamp comes from the current time in the JVM's default time zone, so calls made
        // in different minutes give different profile names.
        stationBean.profileName = MessageFormat.format(backupFormat, sdf.format(new Date(System.currentTimeMillis())), sBean.getStationName());
        // Payment-type flags; the source mixes is- and get-style accessors, but each value is
        // copied unchanged.
        stationBean.acceptCash = sBean.isAcceptCash();
        stationBean.acceptCheck = sBean.isAcceptCheck();
        stationBean.acceptCredit = sBean.isAcceptCredit();
        // Order-type flags for delivery, dine-in, phone and takeout are interleaved with the
        // payment flags above; each is a direct copy.
        stationBean.acceptDelivery = sBean.getAcceptDelivery();
        stationBean.acceptDineIn = sBean.getAcceptDineIn();
        stationBean.acceptEBT = sBean.isAcceptEBT();
        stationBean.acceptGift = sBean.isAcceptGift();
        stationBean.acceptHouse = sBean.isAcceptHouse();
        stationBean.acceptPhone = sBean.getAcceptPhone();
        stationBean.acceptStoreCredit = sBean.isAcceptStoreCredit();
        stationBean.acceptTakeout = sBean.getAcceptTakeout();
        // Permission flags for banking, customer management and management are copied without any
        // check against the settle or station mode.
        stationBean.allowBanking = sBean.getAllowBanking();
        stationBean.allowCustManagement = sBean.getAllowCustManagement();
        stationBean.allowManagment = sBean.getAllowManagment();
        // This settleMode is the same value isRegister and isStaffBank test, so the profile
        // carries what decides both of them.
        stationBean.stationMode = sBean.getStationMode();
        stationBean.settleMode = sBean.getSettleMode();
        // The menu column bounds are copied as a pair with no check that the minimum is at most
        // the maximum, and the API key string is copied as is.
        stationBean.minNumberOfMenuColumns = sBean.getMinNumberOfMenuColumns();
        stationBean.maxNumberOfMenuColumns = sBean.getMaxNumberOfMenuColumns();
        stationBean.googleAPIKey = sBean.getGoogleAPIKey();
        stationBean.promptForTabSeatCount = sBean.getPromptForTabSeatCount();
        stationBean.promptForSeatOnDineInMenuItems = sBean.getPromptForSeatOnDineInMenuItems();
        stationBean.defaultEnryMenuGroupCD = sBean.getDefaultEnryMenuGroupCD();
        // promptForLoyalty is read as a public field rather than through a getter, as are the
        // card, polling, tips and virtual drawer values further down.
        stationBean.promptForLoyalty = sBean.promptForLoyalty;
        stationBean.allowBarChipActions = sBean.isAllowBarChipActions();
        // Three customer receipt slots follow; slot 1 to 3 in the station bean map to slot 1 to 3
        // in the profile, covering enable flag, type, style, URL and auto-print.
        stationBean.receiptCustomer1Enable = sBean.getEnableReceipt1();
        stationBean.receiptCustomer2Enable = sBean.getEnableReceipt2();
        stationBean.receiptCustomer3Enable = sBean.getEnableReceipt3();
        stationBean.receiptCustomerPrinter1Type = sBean.getReceiptPrinter1Type();
        stationBean.receiptCustomerPrinter2Type = sBean.getReceiptPrinter2Type();
        stationBean.receiptCustomerPrinter3Type = sBean.getReceiptPrinter3Type();
        stationBean.receiptCustomerPrinter1Style = sBean.getReceiptPrinter1Style();
        stationBean.receiptCustomerPrinter2Style = sBean.getReceiptPrinter2Style();
        stationBean.receiptCustomerPrinter3Style = sBean.getReceiptPrinter3Style();
        stationBean.receiptCustomerPrinter1URL = sBean.getReceiptPrinter1URL();
        stationBean.receiptCustomerPrinter2URL = sBean.getReceiptPrinter2URL();
        stationBean.receiptCustomerPrinter3URL = sBean.getReceiptPrinter3URL();
        // Auto-print flags are copied per slot, independent of whether that slot's enable flag is
        // set.
        stationBean.autoPrintCustomerReceipt1 = sBean.getAutoPrintCustomerReceipt1();
        stationBean.autoPrintCustomerReceipt2 = sBean.getAutoPrintCustomerReceipt2();
        stationBean.autoPrintCustomerReceipt3 = sBean.getAutoPrintCustomerReceipt3();
        // Receipt layout options are plain boolean copies that apply to receipts as a whole rather
        // than to one slot.
        stationBean.receiptPrintBevOnBottom = sBean.isReceiptPrintBevOnBottom();
        stationBean.receiptPrintCombineLikeItems = sBean.isReceiptPrintCombineLikeItems();
        stationBean.receiptPrintShowMenuBySeat = sBean.isReceiptPrintShowMenuBySeat();
        stationBean.receiptPrintShowSplitCalc = sBean.isReceiptPrintShowSplitCalc();
        stationBean.receiptPrintShowGratuitySuggestion = sBean.isReceiptPrintShowGratuitySuggestion();
        // The kitchen item limit is a single value shared by every kitchen slot below.
        stationBean.receiptKitchenMaxItems = sBean.getReceiptKitchenMaxItems();
        // Kitchen printers are read by zero-based index, so getDirectPrinterBean(0) fills profile
        // slot 1 and, in general, slot n comes from index n - 1, up to index 14 for slot 15.
        StoreFrontDirectPrinterBean p1 = sBean.getDirectPrinterBean(0);
        // Each kitchen slot copies five values: enabled flag, type, copies rule, style and the
        // printer address.
        stationBean.receiptKitchen1Enable = p1.getIsEnabled();
        stationBean.receiptKitchenPrinter1Type = p1.getPrinterType();
        stationBean.receiptKitchenCopies1Rule = p1.getPrinterCopiesRule();
        stationBean.receiptKitchenPrinter1Style = p1.getPrinterStyle();
        // The printer's IP address from getIpAddr goes into the field named URL with no conversion
        // applied.
        stationBean.receiptKitchenPrinter1URL = p1.getIpAddr();
        StoreFrontDirectPrinterBean p2 = sBean.getDirectPrinterBean(1);
        stationBean.receiptKitchen2Enable = p2.getIsEnabled();
        stationBean.receiptKitchenPrinter2Type = p2.getPrinterType();
        stationBean.receiptKitchenCopies2Rule = p2.getPrinterCopiesRule();
        stationBean.receiptKitchenPrinter2Style = p2.getPrinterStyle();
        stationBean.receiptKitchenPrinter2URL = p2.getIpAddr();
        // Index 2 fills slot 3, following the same five-value pattern as slot 1.
        StoreFrontDirectPrinterBean p3 = sBean.getDirectPrinterBean(2);
        stationBean.receiptKitchen3Enable = p3.getIsEnabled();
        stationBean.receiptKitchenPrinter3Type = p3.getPrinterType();
        stationBean.receiptKitchenCopies3Rule = p3.getPrinterCopiesRule();
        stationBean.receiptKitchenPrinter3Style = p3.getPrinterStyle();
        stationBean.receiptKitchenPrinter3URL = p3.getIpAddr();
        StoreFrontDirectPrinterBean p4 = sBean.getDirectPrinterBean(3);
        stationBean.receiptKitchen4Enable = p4.getIsEnabled();
        stationBean.receiptKitchenPrinter4Type = p4.getPrinterType();
        stationBean.receiptKitchenCopies4Rule = p4.getPrinterCopiesRule();
        stationBean.receiptKitchenPrinter4Style = p4.getPrinterStyle();
        stationBean.receiptKitchenPrinter4URL = p4.getIpAddr();
        StoreFrontDirectPrinterBean p5 = sBean.getDirectPrinterBean(4);
        stationBean.receiptKitchen5Enable = p5.getIsEnabled();
        stationBean.receiptKitchenPrinter5Type = p5.getPrinterType();
        stationBean.receiptKitchenCopies5Rule = p5.getPrinterCopiesRule();
        stationBean.receiptKitchenPrinter5Style = p5.getPrinterStyle();
        stationBean.receiptKitchenPrinter5URL = p5.getIpAddr();
        // Index 5 fills slot 6; any change to the per-slot fields must be repeated in all fifteen
        // blocks to keep the slots consistent.
        StoreFrontDirectPrinterBean p6 = sBean.getDirectPrinterBean(5);
        stationBean.receiptKitchen6Enable = p6.getIsEnabled();
        stationBean.receiptKitchenPrinter6Type = p6.getPrinterType();
        stationBean.receiptKitchenCopies6Rule = p6.getPrinterCopiesRule();
        stationBean.receiptKitchenPrinter6Style = p6.getPrinterStyle();
        stationBean.receiptKitchenPrinter6URL = p6.getIpAddr();
        StoreFrontDirectPrinterBean p7 = sBean.getDirectPrinterBean(6);
        stationBean.receiptKitchen7Enable = p7.getIsEnabled();
        stationBean.receiptKitchenPrinter7Type = p7.getPrinterType();
        stationBean.receiptKitchenCopies7Rule = p7.getPrinterCopiesRule();
        stationBean.receiptKitchenPrinter7Style = p7.getPrinterStyle();
        stationBean.receiptKitchenPrinter7URL = p7.getIpAddr();
        StoreFrontDirectPrinterBean p8 = sBean.getDirectPrinterBean(7);
        stationBean.receiptKitchen8Enable = p8.getIsEnabled();
        stationBean.receiptKitchenPrinter8Type = p8.getPrinterType();
        stationBean.receiptKitchenCopies8Rule = p8.getPrinterCopiesRule();
        stationBean.receiptKitchenPrinter8Style = p8.getPrinterStyle();
        stationBean.receiptKitchenPrinter8URL = p8.getIpAddr();
        // Index 8 fills slot 9.
        StoreFrontDirectPrinterBean p9 = sBean.getDirectPrinterBean(8);
        stationBean.receiptKitchen9Enable = p9.getIsEnabled();
        stationBean.receiptKitchenPrinter9Type = p9.getPrinterType();
        stationBean.receiptKitchenCopies9Rule = p9.getPrinterCopiesRule();
        stationBean.receiptKitchenPrinter9Style = p9.getPrinterStyle();
        stationBean.receiptKitchenPrinter9URL = p9.getIpAddr();
        StoreFrontDirectPrinterBean p10 = sBean.getDirectPrinterBean(9);
        stationBean.receiptKitchen10Enable = p10.getIsEnabled();
        stationBean.receiptKitchenPrinter10Type = p10.getPrinterType();
        stationBean.receiptKitchenCopies10Rule = p10.getPrinterCopiesRule();
        stationBean.receiptKitchenPrinter10Style = p10.getPrinterStyle();
        stationBean.receiptKitchenPrinter10URL = p10.getIpAddr();
        StoreFrontDirectPrinterBean p11 = sBean.getDirectPrinterBean(10);
        stationBean.receiptKitchen11Enable = p11.getIsEnabled();
        stationBean.receiptKitchenPrinter11Type = p11.getPrinterType();
        stationBean.receiptKitchenCopies11Rule = p11.getPrinterCopiesRule();
        stationBean.receiptKitchenPrinter11Style = p11.getPrinterStyle();
        stationBean.receiptKitchenPrinter11URL = p11.getIpAddr();
        // Index 11 fills slot 12.
        StoreFrontDirectPrinterBean p12 = sBean.getDirectPrinterBean(11);
        stationBean.receiptKitchen12Enable = p12.getIsEnabled();
        stationBean.receiptKitchenPrinter12Type = p12.getPrinterType();
        stationBean.receiptKitchenCopies12Rule = p12.getPrinterCopiesRule();
        stationBean.receiptKitchenPrinter12Style = p12.getPrinterStyle();
        stationBean.receiptKitchenPrinter12URL = p12.getIpAddr();
        StoreFrontDirectPrinterBean p13 = sBean.getDirectPrinterBean(12);
        stationBean.receiptKitchen13Enable = p13.getIsEnabled();
        stationBean.receiptKitchenPrinter13Type = p13.getPrinterType();
        stationBean.receiptKitchenCopies13Rule = p13.getPrinterCopiesRule();
        stationBean.receiptKitchenPrinter13Style = p13.getPrinterStyle();
        stationBean.receiptKitchenPrinter13URL = p13.getIpAddr();
        StoreFrontDirectPrinterBean p14 = sBean.getDirectPrinterBean(13);
        stationBean.receiptKitchen14Enable = p14.getIsEnabled();
        stationBean.receiptKitchenPrinter14Type = p14.getPrinterType();
        stationBean.receiptKitchenCopies14Rule = p14.getPrinterCopiesRule();
        stationBean.receiptKitchenPrinter14Style = p14.getPrinterStyle();
        stationBean.receiptKitchenPrinter14URL = p14.getIpAddr();
        // Index 14 fills slot 15, the last kitchen slot the profile has fields for.
        StoreFrontDirectPrinterBean p15 = sBean.getDirectPrinterBean(14);
        stationBean.receiptKitchen15Enable = p15.getIsEnabled();
        stationBean.receiptKitchenPrinter15Type = p15.getPrinterType();
        stationBean.receiptKitchenCopies15Rule = p15.getPrinterCopiesRule();
        stationBean.receiptKitchenPrinter15Style = p15.getPrinterStyle();
        stationBean.receiptKitchenPrinter15URL = p15.getIpAddr();
        // Backup kitchen printers use a separate accessor with the same zero-based indexing, index
        // 0 to slot 1 through index 14 to slot 15, and copy four values, since backup slots have
        // no copies rule field.
        StoreFrontDirectPrinterBean backupP1 = sBean.getDirectPrinterBackupBean(0);
        stationBean.backupReceiptKitchen1Enable = backupP1.getIsEnabled();
        stationBean.backupReceiptKitchenPrinter1Type = backupP1.getPrinterType();
        stationBean.backupReceiptKitchenPrinter1Style = backupP1.getPrinterStyle();
        // As for primary slots, the IP address is stored in the backup URL field.
        stationBean.backupReceiptKitchenPrinter1URL = backupP1.getIpAddr();
        StoreFrontDirectPrinterBean backupP2 = sBean.getDirectPrinterBackupBean(1);
        stationBean.backupReceiptKitchen2Enable = backupP2.getIsEnabled();
        stationBean.backupReceiptKitchenPrinter2Type = backupP2.getPrinterType();
        stationBean.backupReceiptKitchenPrinter2Style = backupP2.getPrinterStyle();
        stationBean.backupReceiptKitchenPrinter2URL = backupP2.getIpAddr();
        StoreFrontDirectPrinterBean backupP3 = sBean.getDirectPrinterBackupBean(2);
        stationBean.backupReceiptKitchen3Enable = backupP3.getIsEnabled();
        stationBean.backupReceiptKitchenPrinter3Type = backupP3.getPrinterType();
        stationBean.backupReceiptKitchenPrinter3Style = backupP3.getPrinterStyle();
        stationBean.backupReceiptKitchenPrinter3URL = backupP3.getIpAddr();
        StoreFrontDirectPrinterBean backupP4 = sBean.getDirectPrinterBackupBean(3);
        stationBean.backupReceiptKitchen4Enable = backupP4.getIsEnabled();
        stationBean.backupReceiptKitchenPrinter4Type = backupP4.getPrinterType();
        stationBean.backupReceiptKitchenPrinter4Style = backupP4.getPrinterStyle();
        stationBean.backupReceiptKitchenPrinter4URL = backupP4.getIpAddr();
        // Index 4 fills backup slot 5.
        StoreFrontDirectPrinterBean backupP5 = sBean.getDirectPrinterBackupBean(4);
        stationBean.backupReceiptKitchen5Enable = backupP5.getIsEnabled();
        stationBean.backupReceiptKitchenPrinter5Type = backupP5.getPrinterType();
        stationBean.backupReceiptKitchenPrinter5Style = backupP5.getPrinterStyle();
        stationBean.backupReceiptKitchenPrinter5URL = backupP5.getIpAddr();
        StoreFrontDirectPrinterBean backupP6 = sBean.getDirectPrinterBackupBean(5);
        stationBean.backupReceiptKitchen6Enable = backupP6.getIsEnabled();
        stationBean.backupReceiptKitchenPrinter6Type = backupP6.getPrinterType();
        stationBean.backupReceiptKitchenPrinter6Style = backupP6.getPrinterStyle();
        stationBean.backupReceiptKitchenPrinter6URL = backupP6.getIpAddr();
        StoreFrontDirectPrinterBean backupP7 = sBean.getDirectPrinterBackupBean(6);
        stationBean.backupReceiptKitchen7Enable = backupP7.getIsEnabled();
        stationBean.backupReceiptKitchenPrinter7Type = backupP7.getPrinterType();
        stationBean.backupReceiptKitchenPrinter7Style = backupP7.getPrinterStyle();
        stationBean.backupReceiptKitchenPrinter7URL = backupP7.getIpAddr();
        StoreFrontDirectPrinterBean backupP8 = sBean.getDirectPrinterBackupBean(7);
        stationBean.backupReceiptKitchen8Enable = backupP8.getIsEnabled();
        stationBean.backupReceiptKitchenPrinter8Type = backupP8.getPrinterType();
        stationBean.backupReceiptKitchenPrinter8Style = backupP8.getPrinterStyle();
        stationBean.backupReceiptKitchenPrinter8URL = backupP8.getIpAddr();
        StoreFrontDirectPrinterBean backupP9 = sBean.getDirectPrinterBackupBean(8);
        stationBean.backupReceiptKitchen9Enable = backupP9.getIsEnabled();
        stationBean.backupReceiptKitchenPrinter9Type = backupP9.getPrinterType();
        stationBean.backupReceiptKitchenPrinter9Style = backupP9.getPrinterStyle();
        stationBean.backupReceiptKitchenPrinter9URL = backupP9.getIpAddr();
        // Index 9 fills backup slot 10.
        StoreFrontDirectPrinterBean backupP10 = sBean.getDirectPrinterBackupBean(9);
        stationBean.backupReceiptKitchen10Enable = backupP10.getIsEnabled();
        stationBean.backupReceiptKitchenPrinter10Type = backupP10.getPrinterType();
        stationBean.backupReceiptKitchenPrinter10Style = backupP10.getPrinterStyle();
        stationBean.backupReceiptKitchenPrinter10URL = backupP10.getIpAddr();
        StoreFrontDirectPrinterBean backupP11 = sBean.getDirectPrinterBackupBean(10);
        stationBean.backupReceiptKitchen11Enable = backupP11.getIsEnabled();
        stationBean.backupReceiptKitchenPrinter11Type = backupP11.getPrinterType();
        stationBean.backupReceiptKitchenPrinter11Style = backupP11.getPrinterStyle();
        stationBean.backupReceiptKitchenPrinter11URL = backupP11.getIpAddr();
        StoreFrontDirectPrinterBean backupP12 = sBean.getDirectPrinterBackupBean(11);
        stationBean.backupReceiptKitchen12Enable = backupP12.getIsEnabled();
        stationBean.backupReceiptKitchenPrinter12Type = backupP12.getPrinterType();
        stationBean.backupReceiptKitchenPrinter12Style = backupP12.getPrinterStyle();
        stationBean.backupReceiptKitchenPrinter12URL = backupP12.getIpAddr();
        StoreFrontDirectPrinterBean backupP13 = sBean.getDirectPrinterBackupBean(12);
        stationBean.backupReceiptKitchen13Enable = backupP13.getIsEnabled();
        stationBean.backupReceiptKitchenPrinter13Type = backupP13.getPrinterType();
        stationBean.backupReceiptKitchenPrinter13Style = backupP13.getPrinterStyle();
        stationBean.backupReceiptKitchenPrinter13URL = backupP13.getIpAddr();
        StoreFrontDirectPrinterBean backupP14 = sBean.getDirectPrinterBackupBean(13);
        stationBean.backupReceiptKitchen14Enable = backupP14.getIsEnabled();
        stationBean.backupReceiptKitchenPrinter14Type = backupP14.getPrinterType();
        stationBean.backupReceiptKitchenPrinter14Style = backupP14.getPrinterStyle();
        stationBean.backupReceiptKitchenPrinter14URL = backupP14.getIpAddr();
        // Index 14 fills backup slot 15, the final backup slot.
        StoreFrontDirectPrinterBean backupP15 = sBean.getDirectPrinterBackupBean(14);
        stationBean.backupReceiptKitchen15Enable = backupP15.getIsEnabled();
        stationBean.backupReceiptKitchenPrinter15Type = backupP15.getPrinterType();
        stationBean.backupReceiptKitchenPrinter15Style = backupP15.getPrinterStyle();
        stationBean.backupReceiptKitchenPrinter15URL = backupP15.getIpAddr();

        // Peripheral driver selections for card reader, USB, barcode scanner, scale and
        // fingerprint reader are copied unchanged.
        stationBean.driverTypeMSR = sBean.getDriverTypeMSR();
        stationBean.driverTypeUSB = sBean.getDriverTypeUSB();
        stationBean.driverTypeBarCode = sBean.getDriverTypeBarCode();
        stationBean.driverTypeScale = sBean.getDriverTypeScale();
        stationBean.driverTypeFingerPrintReader = sBean.getDriverTypeFingerPrintReader();

        // Caller ID storage and the card entry and on-screen signature requirements are copied
        // from getters.
        stationBean.saveCallerIDData = sBean.getSaveCallerIDData();
        stationBean.creditCardRequiresInput = sBean.getCreditCardRequiresInput();
        stationBean.creditCardKeyedRequiresInput = sBean.getCreditCardKeyedRequiresInput();
        stationBean.creditCardScreenSignature = sBean.getCreditCardScreenSignature();

        // Refresh intervals for the delivery, dine-in and recall screens are copied as stored; no
        // unit conversion happens here.
        stationBean.refreshDeliveryScreenTime = sBean.getRefreshDeliveryScreenTime();
        stationBean.refreshDineInScreenTime = sBean.getRefreshDineInScreenTime();
        stationBean.refreshRecallScreenTime = sBean.getRefreshRecallScreenTime();

        // Logout behavior, the jump to the telephone screen after login and the print server
        // switch.
        stationBean.logoutMode = sBean.getLogoutMode();
        stationBean.autoMoveToTelephoneOnLogin = sBean.isAutoMoveToTelephoneOnLogin();
        stationBean.enablePrintServer = sBean.isEnablePrintServer();

        // Card terminal settings are read straight from public fields of the station bean,
        // including the device ID, terminal MAC address and processor type.
        stationBean.ccTranCloudDeviceID = sBean.ccTranCloudDeviceID;
        stationBean.ccTerminalMacAddress = sBean.ccTerminalMacAddress;
        stationBean.ccPromptForTip = sBean.ccPromptForTip;
        stationBean.ccPromptForSignature = sBean.ccPromptForSignature;
        stationBean.ccAutoPrintReceipt = sBean.ccAutoPrintReceipt;
        stationBean.ccProcessorType = sBean.ccProcessorType;
        // Card receipt print counts are kept separately for dine-in, delivery and takeout.
        stationBean.printCountCreditCardForDinein = sBean.printCountCreditCardForDinein;
        stationBean.printCountCreditCardForDelivery = sBean.printCountCreditCardForDelivery;
        stationBean.printCountCreditCardForTakeout = sBean.printCountCreditCardForTakeout;

        // Online ordering and remote print checks each come with a matching frequency field,
        // copied together so the on/off flag and its interval stay paired.
        stationBean.checkForOnlineOrdering = sBean.checkForOnlineOrdering;
        stationBean.checkForOnlineOrderingFreq = sBean.checkForOnlineOrderingFreq;
        stationBean.checkForRemotePrint = sBean.checkForRemotePrint;
        stationBean.checkForRemotePrintFreq = sBean.checkForRemotePrintFreq;
        stationBean.oloDisplay = sBean.oloDisplay;

        // Contactless pickup and delivery switches.
        stationBean.enableContactLessPickup = sBean.enableContactLessPickup;
        stationBean.enableContactLessDelivery = sBean.enableContactLessDelivery;

        // Employee tip settings per order type: takeout, dine-in and delivery.
        stationBean.tipsTakeoutEmp = sBean.tipsTakeoutEmp;
        stationBean.tipsDineInEmp = sBean.tipsDineInEmp;
        stationBean.tipsDeliveryEmp = sBean.tipsDeliveryEmp;

        // The virtual drawer switch is copied with its license ID stored as a long.
        stationBean.enableVirtualDrawer = sBean.enableVirtualDrawer;
        stationBean.virtualDrawerLicenseIDAsLong = sBean.virtualDrawerLicenseIDAsLong;

        // licenseID is taken from getLicenseStationCode, and the station name is copied as its own
        // field as well as appearing inside profileName above.
        stationBean.isRemotePrintStation = sBean.getIsRemotePrintStation();
        stationBean.stationName = sBean.getStationName();
        stationBean.licenseID = sBean.getLicenseStationCode();
        // The card auto-batch time is copied from a public field like the other card settings.
        stationBean.ccAutoBatchTime = sBean.ccAutoBatchTime;
        
        stationBean.openDrawerOnDualScreenTip = sBean.openDrawerOnDualScreenTip;


        // Any profile field not assigned above keeps the default its class gives it, so a new
        // station setting is left out of the profile until a line copying it is added here.
        return stationBean;
    }

    /**
     * True when the settle mode is 1 (register) or 3 (register and staff bank)
     *
     * @return
     */
    public static boolean isRegister()
    {
        // getStationDetailsBean is called for each comparison, so while only a placeholder is
        // cached the file can be read up to twice; mode 3 makes this and isStaffBank both true,
        // and a mode other than 1, 2 or 3 makes both false.
        return getStationDetailsBean().getSettleMode() == 1 || getStationDetailsBean().getSettleMode() == 3;
    }

    /**
     * True when the settle mode is 2 (staff bank) or 3 (register and staff bank)
     *
     * @return
     */
    public static boolean isStaffBank()
    {
        // Mirrors isRegister: mode 2 gives true here and false there, mode 1 the reverse, and mode
        // 3 gives true in both.
        return getStationDetailsBean().getSettleMode() == 2 || getStationDetailsBean().getSettleMode() == 3;
    }

}
