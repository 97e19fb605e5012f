package com.calnono.pos.cloud.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import java.util.Locale;
import java.util.ResourceBundle;

// Holds the database name and version, the cached database handles, the SQL resource bundle,
// and the fields that hold the SQL statements used by the helper.
public class SQLDatabaseHelper extends SQLiteOpenHelper {

    //DATABASE
    private static final String DB_NAME = "ordereasynow.pos.db";
    /**
     * SQLiteOpenHelper compares this with the version stored in the database file. Raising it runs
     * onUpgrade on existing installs, and lowering it runs onDowngrade, which throws by default.
     */
    private static final int DB_VERSION = 3;

    /**
     * Static, so one reference is shared by the whole process; it stays null until something
     * assigns it.
     */
    private static SQLDatabaseHelper instance;

    /**
     * Cached handles that start out null. Writable and readable handles are held separately.
     */
    private SQLiteDatabase mDatabase;
    private SQLiteDatabase mReadableDatabase;

    private Context ctx;
    /**
     * Not final and separate from rb, so it can hold a different bundle and may be replaced after
     * construction.
     */
    private ResourceBundle sqlRB;
    /**
     * Initialized for each new instance before any constructor body runs. Locale.ROOT picks the
     * base config.SQLResources bundle whatever the device locale is. If that bundle is absent,
     * getBundle throws MissingResourceException and construction fails.
     */
    private ResourceBundle rb = ResourceBundle.getBundle("config.SQLResources", Locale.ROOT);

    /**
     * Every final statement field here and below must be assigned exactly once in each
     * constructor, or the class does not compile. Adding a name to any of these lists means adding
     * its assignment too.
     */
    private final String sqlEmpAccess, sqlEmployee, sqlEmployeeExactCash, sqlEmployeeUpdateAccess, sqlEmployeeUpdateAccessCard, sqlEmployeeUpdateAccessCard2, sqlEmployeeDelAutoSettle,
            sqlAllEmployees, sqlAllEmployeesIN, sqlAllPositions, sqlNotifications,
            sqlNotificationsLastUpdate,
            sqlUpdateLastTimestampOnlineOrders, sqlUpdateLastTimestampOrdersConfirm,
            sqlUpdateLastTimestampOrdersWaiting, sqlUpdateLastTimestampMessageConfirm;

    private final String sqlMenuGroupByPrimary, sqlMenuGroupByPrimaryIsKiosk, sqlFirstMenuGroup, sqlMenuGroupByCat, sqlMenuGroupByCat2, sqlMenuGroupByCat3, sqlMenuGroupByCat4, sqlMenuGroupByCat5, sqlMenuGroupByCat6, sqlMenuGroupByCat7, sqlMenuGroupByCat8, sqlMenuGroupByCat9, sqlMenuGroupByCat10,
            sqlMenuGroupKioskAllCats, sqlMenuGroupKioskBeverages, sqlMenuGroupKioskStarters, sqlMenuGroupKioskMains,
            sqlMenuGroupKioskBeveragesCount, sqlMenuGroupKioskStartersCount, sqlMenuGroupKioskMainsCount, sqlDeliveryRules;

    private final String sqlMenuItemsKiosk, sqlMenuItems, sqlMenuItems2, sqlMenuItems3, sqlMenuItems4, sqlMenuItems5, sqlMenuItems6, sqlMenuItems7, sqlMenuItems8, sqlMenuItems9, sqlMenuItems10,
            sqlAllActiveMenuItems, sqlPosClassCode, sqlMostCommonTax1LkupCD, sqlMostCommonTax2LkupCD, sqlMostCommonTax3LkupCD, sqlMenuItemPrints,
            sqlHiddenMenuItem, sqlHiddenMenuItem2, sqlHiddenMenuItem3, sqlHiddenMenuItem4, sqlHiddenMenuItem5, sqlHiddenMenuItem6, sqlHiddenMenuItem7, sqlHiddenMenuItem8, sqlHiddenMenuItem9, sqlHiddenMenuItem10,
            sqlColorMenuItems, sqlColorMenuItems2, sqlColorMenuItems3, sqlColorMenuItems4, sqlColorMenuItems5, sqlColorMenuItems6, sqlColorMenuItems7, sqlColorMenuItems8, sqlColorMenuItems9, sqlColorMenuItems10,
            sqlMenuItemByPrimary, sqlAllMenuItems, sqlDisplayOrderInKitchen, sqlSuggestiveHeader, sqlSuggestQuals, sqlMenuItemsBySuggestiveHeader, sqlMenuItemsBySuggestiveHeaderCount, sqlMenuItemByBarCode, sqlMenuItemByBarCode2, sqlMenuItemByBarCodeCount, sqlMenuItemImages, sqlMenuKioskItemImages, sqlGetAllTaxes, sqlMenuItemLinks, sqlMenuItemsByText, sqlMenuItemsByID, sqlMenuUpdateName, sqlMenuQuantity, sqlMenuQuantityUL,
            sqlMenuUpdatePrice, sqlMenuUpdateBarcode, sqlMenuUpdateButtonColor, sqlMenuUpdateActive, sqlMenuUpdatePlatformSup, sqlMenuUpdateCoords, sqlMenuUpdateCoords2, sqlMenuUpdateCoords3, sqlMenuUpdateCoords4, sqlMenuUpdateCoords5, sqlMenuUpdateCoords6, sqlMenuUpdateCoords7, sqlMenuUpdateCoords8, sqlMenuUpdateCoords9, sqlMenuUpdateCoords10;

    private final String sqlModGroups, sqlMenuCategories, sqlMenuUnCategorized, sqlMenuCategoryByPrimary, sqlMenuCategoryMenuByPrimary, sqlDeliverySurcharge,
            sqlMenuModGrpByMenuItem, sqlMenuModGrpByMenuItemCount, sqlModGroupMinMax, sqlModGroupQuestByCode, sqlModGroupAll,sqlModGroupNameByCode,
            sqlModGroupIsActive, sqlMaxIN, sqlModifierItemBeanByGroupCDCount, sqlModifierItemBeanByGroupCD, sqlModModGrpByModItem,
            sqlModExclusions, sqlModDefaultWholeIncl;

    private final String sqlSystemAttributes, sqlSystemAttributeOOnly, sqlSystemAttributeReprintEntireOrderOnMod, sqlSystemAttributeThirdPartyOrder, sqlSystemAttributeCCNonCashSurchargeFee,
            sqlSystemDefaultAreaCode, sqlSystemInvoiceLinkURL, sqlSystemChatEnabledURL, sqlSystemAttributeLoyalty, sqlCCPaymentDriver, sqlSystemAttributeSBPrompt, sqlSystemAttributeDelStatus, sqlSystemDefaultStartingAmount,
            sqlDisplayCCTokensForDelivery, sqlDisplayCCTokensForPickup;

    private final String sqlGetOLOKDSOrders, sqlGetKDSOrders, sqlGetKDSOrderExist, sqlInsertKDSOrder, sqlUpdateKDSOrder, sqlDeleteKDSOrders, sqlBumpKDSOrder, sqlInsertOnHoldPrintOrder, sqlUpdateOnHoldPrintOrder, sqlDeleteOnHoldPrintOrder, sqlGetAllOnHoldPrintOrders, sqlExistsOnHoldPrintOrder;

    private final String sqlSystemGoogleMapsKey, sqlSystemGooglePlacesKey, sqlSystemIsLicenseValid, sqlSystemIsDistress, sqlSystemIsFactory,
            sqlBevSecurity;

    private final String sqlCityStateLkup, sqlStreetCityStateLkup, sqlStreetCountByTrans, sqlStreetInsert, sqlStreetUpdate;

    private final String sqlInsertPrint, sqlFuturePrint, sqlInsertCartOrder, sqlDeleteAllTempOrders, sqlRecallOrder;
    private final String sqlInsertOfflineOrder, sqlUpdateOfflineOrder, sqlRecallOfflineOrders, sqlSearchAllOfflineOrders, sqlSearchOfflineOrders;

    private final String sqlInsertAppSession, sqlGetCurrentApplicationSession, sqlDeleteCurrentApplicationSession;

    private final String sqlInsertStation, sqlGetCurrentStation, sqlUpdateStation, sqlStationExists;

    /**
     * Unlike the statement fields this is not final, so it may be reassigned after construction.
     */
    private String likeSearch;

    private final String sqlDiningLayoutInsert, sqlDiningLayoutPresent,sqlDiningSection, sqlDiningSectionName, sqlDiningTables, sqlDiningTable, sqlAllDiningTable, sqlAllDiningTableSort, sqlDiningSectionCount, sqlSecurity, sqlSecurityGroupNames;

    private final String sqlReportCategories, sqlReports;

    private final String sqlCellServiceLlkup, sqlCellServiceLkupByCode, sqlCallerIDLines, sqlCallerIDLinesCount, sqlCallerIDByLine;

    private final String sqlCouponHeader, sqlCouponHeaderLoyalty, sqlCouponHeaderAR, sqlCouponHeaderBySecretCode, sqlCouponHeaderByPrim, sqlCouponQuals, sqlCouponSupportedStn;

    /**
     * Not final, so these may be set after construction and stay null until they are.
     */
    private String callerIDReset0, callerIDReset1, callerIDReset2, callerIDReset3, callerIDReset4, callerIDReset5, callerIDReset6, callerIDReset7, callerIDReset8;

}
