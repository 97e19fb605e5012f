/*
 * Wraps the app's local SQLite database in one shared helper and offers query and update methods
 * for employees, coupons, notifications, menu groups and items, modifiers, dining tables, system
 * attributes, street lookups, caller ID lines, kitchen display and on-hold print orders. Reads use
 * a cached readable handle, and writes use a cached writable handle that runs
 * SQLDatabaseUpgradeScript the first time it opens. Most methods either bind arguments to a fixed
 * SQL string or fill placeholders with MessageFormat. They then turn the cursor into beans, either
 * by fixed column names in the static populate methods or by reflection in populateBeans. Orders,
 * station details and the application session are stored as Java-serialized blobs and read back
 * with bytesToSerializalbe. Most errors are logged and become an empty, null or default result
 * instead of being thrown.
 */
package com.calnono.pos.cloud.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import java.util.Locale;
import java.util.ResourceBundle;
import android.content.res.Resources;
import android.database.Cursor;
import android.util.Log;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CouponHeaderBean;
import com.calnono.pos.cloud.services.CouponQualsBean;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.handheld.R;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import com.calnono.pos.cloud.services.CellServiceLkupWSBean;
import com.calnono.pos.cloud.services.CloudDiningSectionBean;
import com.calnono.pos.cloud.services.CloudPositionBean;
import com.calnono.pos.cloud.services.CloudReportCategoriesBean;
import com.calnono.pos.cloud.services.CloudReportsBean;
import com.calnono.pos.cloud.services.CoordinateWSBean;
import com.calnono.pos.cloud.services.DeliveryRulesWSBean;
import com.calnono.pos.cloud.services.DeliverySurchargeWSBean;
import com.calnono.pos.cloud.services.NotificationsBean;
import com.calnono.pos.cloud.services.VectorCoordinateWSBean;
import com.calnono.pos.cloud.beans.CloudMenuGroupBean;
import com.calnono.pos.cloud.services.CloudDiningTableBean;
import com.calnono.pos.cloud.services.CloudMenuCategoryWSBean;
import android.database.sqlite.SQLiteStatement;
import com.calnono.pos.cloud.beans.CityStateLkupBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.services.StreetNameLkupBean;
import com.calnono.pos.cloud.services.VectorCloudOrderHeaderWSBean;
import java.io.ByteArrayOutputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import com.calnono.pos.cloud.beans.StreetNameCityStateZipBean;
import com.calnono.pos.cloud.services.DiningLayoutParams;
import com.calnono.pos.cloud.utils.ApplicationSession;
import java.io.ByteArrayInputStream;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.Set;
import com.calnono.pos.cloud.beans.ColorDefinitionBean;
import com.calnono.pos.cloud.services.CloudMenuItemLinkBean;
import com.calnono.pos.cloud.services.CloudMenuItemWSBean;
import com.calnono.pos.cloud.utils.ViewUtils;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import com.calnono.pos.cloud.services.CloudModifierGroupWSBean;
import com.calnono.pos.cloud.services.SuggestiveHeaderBean;
import com.calnono.pos.cloud.services.SuggestiveQualsBean;
import com.calnono.pos.cloud.beans.CloudTaxLkupBean;
import com.calnono.pos.cloud.model.MenuModifierGroupDefinitionWSBean;
import com.calnono.pos.cloud.model.ModifierDefinitionWSBean;
import com.calnono.pos.cloud.model.ModifierGroupHeaderWSBean;
import com.calnono.pos.cloud.services.ModifierItemWSBean;
import com.calnono.pos.cloud.tele.CallerIDLineBean;
import java.util.AbstractMap;
import java.util.LinkedHashMap;
import java.util.Map;
import com.calnono.pos.cloud.services.CloudCartMenuItemWSBean;
import com.calnono.pos.cloud.services.VectorCloudCartMenuItemWSBean;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.LinkedList;

// Holds the database name and version, the cached database handles, the SQL resource bundle,
// and the fields that hold the SQL statements used by the helper.
public class SQLDatabaseHelper extends SQLiteOpenHelper {

    //DATABASE
    private static final String DB_NAME = "ordereasynow.pos.db";
    /**
     * Passed to SQLiteOpenHelper. Raising it makes the framework call onUpgrade, whose body is
     * empty here, so schema changes depend on SQLDatabaseUpgradeScript, which getWritableDatabase
     * runs.
     */
    private static final int DB_VERSION = 3;

    /**
     * The one shared helper. getHelper creates it lazily under the class lock, and nothing in this
     * class clears it.
     */
    private static SQLDatabaseHelper instance;

    /**
     * Writable handle cached by getWritableDatabase. Once it is non-null, the upgrade script has
     * already run against it, and later calls reuse it without running the script again.
     */
    private SQLiteDatabase mDatabase;
    /**
     * Readable handle cached by getReadableDatabase, kept apart from mDatabase. After the first
     * read it is reused by every query method, so it has to stay open for as long as the helper is
     * in use.
     */
    private SQLiteDatabase mReadableDatabase;

    /**
     * Context kept from construction. onCreate needs it to reach the raw db_create script through
     * getResources.
     */
    private Context ctx;
    /**
     * Bundle loaded in the constructor body using the default locale lookup for
     * config.SQLResources.
     */
    private ResourceBundle sqlRB;
    /**
     * The same bundle name, loaded with Locale.ROOT. Field initialisers run before the constructor
     * body, so this lookup happens before sqlRB is set.
     */
    private ResourceBundle rb = ResourceBundle.getBundle("config.SQLResources", Locale.ROOT);

    /**
     * Coordinate update patterns for layouts 8 to 10, assigned in the constructor. Each takes x in
     * {0}, y in {1} and the menu item code in {2}.
     */
    private final String sqlMenuUpdateCoords8, sqlMenuUpdateCoords9, sqlMenuUpdateCoords10;

	// IN list used when a menu item has no excluded modifier items
    private final String sqlModGroups, sqlMenuCategories, sqlMenuUnCategorized, sqlMenuCategoryByPrimary, sqlMenuCategoryMenuByPrimary, sqlDeliverySurcharge,
            sqlMenuModGrpByMenuItem, sqlMenuModGrpByMenuItemCount, sqlModGroupMinMax, sqlModGroupQuestByCode, sqlModGroupAll,sqlModGroupNameByCode,
            sqlModGroupIsActive, sqlMaxIN, sqlModifierItemBeanByGroupCDCount, sqlModifierItemBeanByGroupCD, sqlModModGrpByModItem,
            sqlModExclusions, sqlModDefaultWholeIncl;

    /**
     * Single-column queries on systemattributes. The getters built on them read column 0 of the
     * first row and return a default when the table has no rows.
     */
    private final String sqlSystemAttributes, sqlSystemAttributeOOnly, sqlSystemAttributeReprintEntireOrderOnMod, sqlSystemAttributeThirdPartyOrder, sqlSystemAttributeCCNonCashSurchargeFee,
            sqlSystemDefaultAreaCode, sqlSystemInvoiceLinkURL, sqlSystemChatEnabledURL, sqlSystemAttributeLoyalty, sqlCCPaymentDriver, sqlSystemAttributeSBPrompt, sqlSystemAttributeDelStatus, sqlSystemDefaultStartingAmount,
            sqlDisplayCCTokensForDelivery, sqlDisplayCCTokensForPickup;

    /**
     * Kitchen display and on-hold print statements. Several mix ? bind slots with MessageFormat
     * placeholders: the pattern is formatted first, and the remaining ? slots are bound on the
     * compiled statement afterwards.
     */
    private final String sqlGetOLOKDSOrders, sqlGetKDSOrders, sqlGetKDSOrderExist, sqlInsertKDSOrder, sqlUpdateKDSOrder, sqlDeleteKDSOrders, sqlBumpKDSOrder, sqlInsertOnHoldPrintOrder, sqlUpdateOnHoldPrintOrder, sqlDeleteOnHoldPrintOrder, sqlGetAllOnHoldPrintOrders, sqlExistsOnHoldPrintOrder;

    /**
     * More single-column systemattributes reads. The distress and factory codes are compared as
     * text by the methods that use them.
     */
    private final String sqlSystemGoogleMapsKey, sqlSystemGooglePlacesKey, sqlSystemIsLicenseValid, sqlSystemIsDistress, sqlSystemIsFactory,
            sqlBevSecurity;

    /**
     * Street and city/state/zip lookups. The insert and update patterns quote the street name
     * themselves, so the name passed in must already have any inner single quotes doubled.
     */
    private final String sqlCityStateLkup, sqlStreetCityStateLkup, sqlStreetCountByTrans, sqlStreetInsert, sqlStreetUpdate;

    /**
     * Statements for the orders and futureOrdersPrint tables. Their orderHeader column holds a
     * Java-serialized CloudCartOrderHeaderWSBean.
     */
    private final String sqlInsertPrint, sqlFuturePrint, sqlInsertCartOrder, sqlDeleteAllTempOrders, sqlRecallOrder;
    /**
     * Offline orders share the orders table and are stored with type 2. The issettled, isvoided
     * and issyncedwithcloud columns hold 0 or 1.
     */
    private final String sqlInsertOfflineOrder, sqlUpdateOfflineOrder, sqlRecallOfflineOrders, sqlSearchAllOfflineOrders, sqlSearchOfflineOrders;

    /**
     * applicationSession is kept at one row: after each insert, insertCurrentApplicationSession
     * deletes every row with a different appid.
     */
    private final String sqlInsertAppSession, sqlGetCurrentApplicationSession, sqlDeleteCurrentApplicationSession;

    /**
     * stationconfig holds one serialized StationDetailsBean under stationid 1, which both the
     * insert and the update use.
     */
    private final String sqlInsertStation, sqlGetCurrentStation, sqlUpdateStation, sqlStationExists;

    // MessageFormat pattern applied to the search text of a LIKE query
    private String likeSearch;

    /**
     * Dining statements. Where a {0} takes a code, callers pass String.valueOf of the code, so the
     * number is written without grouping separators.
     */
    private final String sqlDiningLayoutInsert, sqlDiningLayoutPresent,sqlDiningSection, sqlDiningSectionName, sqlDiningTables, sqlDiningTable, sqlAllDiningTable, sqlAllDiningTableSort, sqlDiningSectionCount, sqlSecurity, sqlSecurityGroupNames;

    /**
     * Report queries list only enabled rows, in sortOrder.
     */
    private final String sqlReportCategories, sqlReports;

    /**
     * Caller ID queries compare updateTimeStamp with a bound time, so only lines changed after
     * that time are returned or counted.
     */
    private final String sqlCellServiceLlkup, sqlCellServiceLkupByCode, sqlCallerIDLines, sqlCallerIDLinesCount, sqlCallerIDByLine;

    /**
     * Coupon statements take the current time as {0} and a platform IN list as {1}. An EndDTAsLong
     * of 0 lets a coupon pass the date test at any time.
     */
    private final String sqlCouponHeader, sqlCouponHeaderLoyalty, sqlCouponHeaderAR, sqlCouponHeaderBySecretCode, sqlCouponHeaderByPrim, sqlCouponQuals, sqlCouponSupportedStn;

    /**
     * Run in order by resetCallerIDLines. The first empties calleridlines and the other eight each
     * insert one line row.
     */
    private String callerIDReset0, callerIDReset1, callerIDReset2, callerIDReset3, callerIDReset4, callerIDReset5, callerIDReset6, callerIDReset7, callerIDReset8;



	/**
	 * Matches either the access code or a card value. The guard on Msr being non-null and
	 * non-empty stops an empty card argument from matching employees who have no card stored. Only
	 * active, non-deleted employees match.
	 */
	private final String sqlEmpAccess = "SELECT EmployeeCD, SecurityGroupCD, AccessCode, Msr, EmpName, OccupiedTableColor, BirthDateAsStr FROM employee where (accesscode = ? OR (Msr = ? AND Msr IS NOT NULL AND Msr <> '')) AND isActive = 1 AND isDeleted = 0";
    /**
     * getEmployeeBean reads the result of this SELECT * by position, so the employee table's
     * column order must match the indexes used there.
     */
    private final String sqlEmployee = "SELECT * FROM employee where EmployeeCD = ? AND isActive = 1 AND isDeleted = 0";
	/**
	 * A single flag column read by allowExactCash.
	 */
	private final String sqlEmployeeExactCash = "SELECT AllowExactCash FROM employee where EmployeeCD = ?";
	/**
	 * MessageFormat pattern. {0} is inserted as raw text, so a text code would need its own SQL
	 * quotes. {1,number,#} prints the code with no grouping, e.g. 12345 rather than 12,345.
	 */
	private final String sqlEmployeeUpdateAccess = "UPDATE employee SET AccessCode = {0} WHERE EmployeeCD = {1,number,#}";
	private final String sqlEmployeeUpdateAccessCard = "UPDATE employee SET Msr = {0} WHERE EmployeeCD = {1,number,#}";
	/**
	 * Sets the card value on every employee row whose AccessCode equals the text in {1}.
	 */
	private final String sqlEmployeeUpdateAccessCard2 = "UPDATE employee SET Msr = {0} WHERE AccessCode = {1}";
	private final String sqlEmployeeDelAutoSettle = "SELECT DeliveryAppAutoSettleToSB FROM employee where EmployeeCD = ?";
	/**
	 * Excludes one employee code and lists the other active, non-deleted employees by name.
	 */
	private final String sqlAllEmployees = "SELECT * FROM employee WHERE EmployeeCD <> ? AND isActive = 1 AND isDeleted = 0 order by EmpName";
	/**
	 * {0} must be a complete parenthesised list such as (3,7), as produced by
	 * getInStatementForLongs or getInStatementForInts.
	 */
	private final String sqlAllEmployeesIN = "SELECT * FROM employee WHERE EmployeeCD IN {0} order by EmpName";
    private final String sqlAllPositions = "SELECT * FROM position ORDER BY PositionTitle";
	/**
	 * notifications is always read through the row whose Transcd is 1.
	 */
	private final String sqlNotifications = "SELECT * FROM notifications WHERE Transcd = 1";
	private final String sqlNotificationsLastUpdate = "SELECT LastTimestampReceivedData FROM notifications WHERE Transcd = 1";
	/**
	 * Forward-only update pattern. The timestamp and counters change only when the stored
	 * timestamp is older than {0}; for example, a stored 1000 with an argument of 900 leaves the
	 * row untouched. The tabs are plain whitespace to SQLite.
	 */
	private final String sqlUpdateLastTimestampOnlineOrders = "UPDATE notifications SET LastTimestampOnlineOrders\t\t \t\t= {0,number,#}, CountNewOnlineOrders = 0, CountNewThirdPartyOrders = 0  WHERE Transcd = 1 AND LastTimestampOnlineOrders\t\t \t\t< {0,number,#}";
	private final String sqlUpdateLastTimestampOrdersConfirm = "UPDATE notifications SET LastTimestampOrdersConfirmation \t\t= {0,number,#}, CountOrdersWaitingForConfirmation = 0\t\t\t\t\tWHERE Transcd = 1 AND LastTimestampOrdersConfirmation \t\t< {0,number,#}";
	private final String sqlUpdateLastTimestampOrdersWaiting = "UPDATE notifications SET LastTimestampOrdersWaiting  \t\t\t= {0,number,#}, CountOrdersWaiting = 0 \t\t\t\t\t\t\t\t    WHERE Transcd = 1 AND LastTimestampOrdersWaiting\t\t\t< {0,number,#}";
	private final String sqlUpdateLastTimestampMessageConfirm = "UPDATE notifications SET LastTimestampMessageConfirmation \t\t= {0,number,#}, CountNewSystemMessages = 0\t\t\t\t\t\t\t\tWHERE Transcd = 1 AND lastTimestampMessageConfirmation \t\t< {0,number,#}";
    /**
     * POS lookup by primary key using the platform list (0,1,4,5). The next pattern uses
     * (0,3,5,6), and getMenuGroup picks between them with isKiosk.
     */
    private final String sqlMenuGroupByPrimary = "SELECT * FROM menugroups WHERE MenuGroupCD = ?  AND PlatformSupport IN (0,1,4,5)";
    private final String sqlMenuGroupByPrimaryIsKiosk = "SELECT * FROM menugroups WHERE MenuGroupCD = ?  AND PlatformSupport IN (0,3,5,6)";
    /**
     * Returns the group with the smallest MenuGroupCD among groups in the (0,1,4,5) list.
     */
    private final String sqlFirstMenuGroup = "SELECT * FROM menugroups WHERE PlatformSupport IN (0,1,4,5) ORDER BY MenuGroupCD ASC LIMIT 1";
    /**
     * {0} takes a LIMIT clause or an empty string, {1} the platform IN list, and {2} a lower bound
     * applied to both coordinates. The variants for layouts 2 to 10 below differ only in which
     * coordinate columns they test.
     */
    private final String sqlMenuGroupByCat = "SELECT * FROM menugroups WHERE posXCoord   >= {2,number,#}  AND PlatformSupport IN {1} AND posYCoord    >= {2,number,#} order by DisplayOrder {0}";
    private final String sqlMenuGroupByCat2 = "SELECT * FROM menugroups WHERE posXCoord2  >= {2,number,#}  AND PlatformSupport IN {1} AND posYCoord2   >= {2,number,#} order by DisplayOrder {0}";
	private final String sqlMenuGroupByCat3 = "SELECT * FROM menugroups WHERE posXCoord3  >= {2,number,#}  AND PlatformSupport IN {1} AND posYCoord3   >= {2,number,#} order by DisplayOrder {0}";
	private final String sqlMenuGroupByCat4 = "SELECT * FROM menugroups WHERE posXCoord4  >= {2,number,#}  AND PlatformSupport IN {1} AND posYCoord4   >= {2,number,#} order by DisplayOrder {0}";
	private final String sqlMenuGroupByCat5 = "SELECT * FROM menugroups WHERE posXCoord5  >= {2,number,#}  AND PlatformSupport IN {1} AND posYCoord5   >= {2,number,#} order by DisplayOrder {0}";
	private final String sqlMenuGroupByCat6 = "SELECT * FROM menugroups WHERE posXCoord6  >= {2,number,#}  AND PlatformSupport IN {1} AND posYCoord6   >= {2,number,#} order by DisplayOrder {0}";
	private final String sqlMenuGroupByCat7 = "SELECT * FROM menugroups WHERE posXCoord7  >= {2,number,#}  AND PlatformSupport IN {1} AND posYCoord7   >= {2,number,#} order by DisplayOrder {0}";
	private final String sqlMenuGroupByCat8 = "SELECT * FROM menugroups WHERE posXCoord8  >= {2,number,#}  AND PlatformSupport IN {1} AND posYCoord8   >= {2,number,#} order by DisplayOrder {0}";
	private final String sqlMenuGroupByCat9 = "SELECT * FROM menugroups WHERE posXCoord9  >= {2,number,#}  AND PlatformSupport IN {1} AND posYCoord9   >= {2,number,#} order by DisplayOrder {0}";
	private final String sqlMenuGroupByCat10 = "SELECT * FROM menugroups WHERE posXCoord10 >= {2,number,#} AND PlatformSupport  IN {1} AND posYCoord10  >= {2,number,#} order by DisplayOrder {0}";
	/**
	 * Kiosk-page patterns: {0} is the LIMIT clause and {1} the platform list. The three page
	 * variants split groups by isBeveragesPage and isStartersPage, and groups with both flags at 0
	 * fall into the mains query.
	 */
	private final String sqlMenuGroupKioskAllCats = "SELECT * FROM menugroups WHERE PlatformSupport IN {1} order by DisplayOrder {0}";
	private final String sqlMenuGroupKioskBeverages = "SELECT * FROM menugroups WHERE PlatformSupport IN {1} AND isBeveragesPage = 1 \t\t\t\t\t\t order by DisplayOrder {0}";
	private final String sqlMenuGroupKioskStarters = "SELECT * FROM menugroups WHERE PlatformSupport IN {1} AND isStartersPage  = 1 \t\t\t\t\t\t order by DisplayOrder {0}";
	private final String sqlMenuGroupKioskMains = "SELECT * FROM menugroups WHERE PlatformSupport IN {1} AND isBeveragesPage = 0 AND isStartersPage  = 0 order by DisplayOrder {0}";
	/**
	 * Count patterns take only the platform list, which goes into {0}.
	 */
	private final String sqlMenuGroupKioskBeveragesCount = "SELECT COUNT(*) FROM menugroups WHERE PlatformSupport IN {0} AND isBeveragesPage = 1";
	private final String sqlMenuGroupKioskStartersCount = "SELECT COUNT(*) FROM menugroups WHERE PlatformSupport IN {0} AND isStartersPage  = 1";
	private final String sqlMenuGroupKioskMainsCount = "SELECT COUNT(*) FROM menugroups WHERE PlatformSupport IN {0} AND isBeveragesPage = 0 AND isStartersPage  = 0";
	/**
	 * Rules with ExcludeFromDelivery 0 come first, and within each group the higher DeliveryRuleCD
	 * comes first.
	 */
	private final String sqlDeliveryRules = "SELECT * FROM deliveryrules ORDER BY ExcludeFromDelivery ASC, DeliveryRuleCD desc";
	/**
	 * PosClassificationCode is also returned under the alias PosClassificationCodeField, which is
	 * the name populateMenuItemBeans reads.
	 */
	private final String sqlMenuItemsKiosk = "SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} ORDER BY DisplayOrder";
	private final String sqlMenuItems = "SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuGroupCD = ?";
	/**
	 * Layout-specific item queries. {0} is the platform list and {1} the lower bound for both of
	 * that layout's coordinates. Rows come ordered by x, then y.
	 */
	private final String sqlMenuItems2 = "SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND posXCoord2  >= {1,number,#}   AND posYCoord2   >= {1,number,#} order by posxcoord2  asc, posycoord2  asc";
	private final String sqlMenuItems3 = "SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND posXCoord3  >= {1,number,#}   AND posYCoord3   >= {1,number,#} order by posxcoord3  asc, posycoord3  asc";
	private final String sqlMenuItems4 = "SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND posXCoord4  >= {1,number,#}   AND posYCoord4   >= {1,number,#} order by posxcoord4  asc, posycoord4  asc";
	private final String sqlMenuItems5 = "SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND posXCoord5  >= {1,number,#}   AND posYCoord5   >= {1,number,#} order by posxcoord5  asc, posycoord5  asc";
	private final String sqlMenuItems6 = "SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND posXCoord6  >= {1,number,#}   AND posYCoord6   >= {1,number,#} order by posxcoord6  asc, posycoord6  asc";
	private final String sqlMenuItems7 = "SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND posXCoord7  >= {1,number,#}   AND posYCoord7   >= {1,number,#} order by posxcoord7  asc, posycoord7  asc";
	private final String sqlMenuItems8 = "SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND posXCoord8  >= {1,number,#}   AND posYCoord8   >= {1,number,#} order by posxcoord8  asc, posycoord8  asc";
	private final String sqlMenuItems9 = "SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND posXCoord9  >= {1,number,#}   AND posYCoord9   >= {1,number,#} order by posxcoord9  asc, posycoord9  asc";
	private final String sqlMenuItems10 = "SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND posXCoord10 >= {1,number,#}   AND posYCoord10  >= {1,number,#} order by posxcoord10 asc, posycoord10 asc";
	/**
	 * The group name is aliased to MenuGroupName, which populateMenuItemBeans looks for before
	 * MenuGroupNM. Both the item and its group must be in the platform list, and the item must be
	 * active.
	 */
	private final String sqlAllActiveMenuItems = "SELECT m.PosClassificationCode as PosClassificationCodeField, mg.MenuGroupNM as MenuGroupName, m.* FROM menuitems m, menugroups mg where                     mg.PlatformSupport IN {0} AND m.MenuGroupCD = mg.MenuGroupCD AND m.isActive = 1 AND m.PlatformSupport IN {0} order by MenuItemName  asc";
	private final String sqlPosClassCode = "SELECT PosClassificationCode as PosClassificationCodeField FROM menuitems m where MenuItemCD = {0,number,#}";
	/**
	 * Returns the tax lookup code shared by the most active items in the group. GROUP BY counts
	 * each code and LIMIT 1 keeps the largest count, so codes 2, 2 and 3 give 2.
	 */
	private final String sqlMostCommonTax1LkupCD = "SELECT Taxlkupcd  FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND isActive = 1 GROUP BY Taxlkupcd  ORDER BY COUNT(*) DESC LIMIT 1";
	private final String sqlMostCommonTax2LkupCD = "SELECT Taxlkupcd2 FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND isActive = 1 GROUP BY Taxlkupcd2 ORDER BY COUNT(*) DESC LIMIT 1";
	private final String sqlMostCommonTax3LkupCD = "SELECT Taxlkupcd3 FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND isActive = 1 GROUP BY Taxlkupcd3 ORDER BY COUNT(*) DESC LIMIT 1";
    /**
     * Yields 1 when any of the five printer columns is above 0, and 0 otherwise. The value comes
     * back in column 0 as HasPrinters.
     */
    private final String sqlMenuItemPrints = "SELECT CASE WHEN (Pos_PrinterOne > 0 OR Pos_PrinterTwo > 0 OR Pos_PrinterThree > 0 OR Pos_PrinterFour > 0 OR Pos_PrinterFive > 0) THEN 1 ELSE 0 END AS HasPrinters FROM menuitems WHERE MenuItemCD = ?";
	/**
	 * Hidden items are those with either coordinate below the bound in {1}. This is the opposite
	 * of the display queries, which need both coordinates at or above the bound.
	 */
	private final String sqlHiddenMenuItem = "SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND (posXCoord   < {1,number,#}   OR posYCoord    < {1,number,#}) AND isActive = 1 order by MenuItemName";
	private final String sqlHiddenMenuItem2 = "SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND (posXCoord2  < {1,number,#}   OR posYCoord2   < {1,number,#}) AND isActive = 1 order by MenuItemName";
	private final String sqlHiddenMenuItem3 = "SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND (posXCoord3  < {1,number,#}   OR posYCoord3   < {1,number,#}) AND isActive = 1 order by MenuItemName";
	private final String sqlHiddenMenuItem4 = "SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND (posXCoord4  < {1,number,#}   OR posYCoord4   < {1,number,#}) AND isActive = 1 order by MenuItemName";
	private final String sqlHiddenMenuItem5 = "SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND (posXCoord5  < {1,number,#}   OR posYCoord5   < {1,number,#}) AND isActive = 1 order by MenuItemName";
	private final String sqlHiddenMenuItem6 = "SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND (posXCoord6  < {1,number,#}   OR posYCoord6   < {1,number,#}) AND isActive = 1 order by MenuItemName";
	private final String sqlHiddenMenuItem7 = "SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND (posXCoord7  < {1,number,#}   OR posYCoord7   < {1,number,#}) AND isActive = 1 order by MenuItemName";
	private final String sqlHiddenMenuItem8 = "SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND (posXCoord8  < {1,number,#}   OR posYCoord8   < {1,number,#}) AND isActive = 1 order by MenuItemName";
	private final String sqlHiddenMenuItem9 = "SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND (posXCoord9  < {1,number,#}   OR posYCoord9   < {1,number,#}) AND isActive = 1 order by MenuItemName";
	private final String sqlHiddenMenuItem10 = "SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND (posXCoord10 < {1,number,#}   OR posYCoord10  < {1,number,#}) AND isActive = 1 order by MenuItemName";
	/**
	 * Color queries return only the button color and the item name. This base query has no
	 * platform or coordinate filter.
	 */
	private final String sqlColorMenuItems = "SELECT m.PosButtonColor, m.MenuItemName FROM menuitems m where MenuGroupCD = ? order by MenuItemName";
	private final String sqlColorMenuItems2 = "SELECT m.PosButtonColor, m.MenuItemName FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND posXCoord2  >= {1,number,#}   AND posYCoord2   >= {1,number,#} order by MenuItemName";
	private final String sqlColorMenuItems3 = "SELECT m.PosButtonColor, m.MenuItemName FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND posXCoord3  >= {1,number,#}   AND posYCoord3   >= {1,number,#} order by MenuItemName";
	private final String sqlColorMenuItems4 = "SELECT m.PosButtonColor, m.MenuItemName FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND posXCoord4  >= {1,number,#}   AND posYCoord4   >= {1,number,#} order by MenuItemName";
	private final String sqlColorMenuItems5 = "SELECT m.PosButtonColor, m.MenuItemName FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND posXCoord5  >= {1,number,#}   AND posYCoord5   >= {1,number,#} order by MenuItemName";
	private final String sqlColorMenuItems6 = "SELECT m.PosButtonColor, m.MenuItemName FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND posXCoord6  >= {1,number,#}   AND posYCoord6   >= {1,number,#} order by MenuItemName";
	private final String sqlColorMenuItems7 = "SELECT m.PosButtonColor, m.MenuItemName FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND posXCoord7  >= {1,number,#}   AND posYCoord7   >= {1,number,#} order by MenuItemName";
	private final String sqlColorMenuItems8 = "SELECT m.PosButtonColor, m.MenuItemName FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND posXCoord8  >= {1,number,#}   AND posYCoord8   >= {1,number,#} order by MenuItemName";
	private final String sqlColorMenuItems9 = "SELECT m.PosButtonColor, m.MenuItemName FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND posXCoord9  >= {1,number,#}   AND posYCoord9   >= {1,number,#} order by MenuItemName";
	private final String sqlColorMenuItems10 = "SELECT m.PosButtonColor, m.MenuItemName FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND posXCoord10 >= {1,number,#}   AND posYCoord10  >= {1,number,#} order by MenuItemName";
	/**
	 * {0} is the platform list; the menu item code is bound to the ?.
	 */
	private final String sqlMenuItemByPrimary = "SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuItemCD = ?  AND m.PlatformSupport IN {0} ";
	/**
	 * Items that appear as a ParentMenuItemCD in menuitemlinks are left out. The rest are sorted
	 * by group name, then item name.
	 */
	private final String sqlAllMenuItems = "SELECT mg.MenuGroupNM as MenuGroupNM, PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m, menugroups mg where m.IsActive = 1 AND m.menugroupcd = mg.menugroupcd AND m.MenuItemCD NOT IN (SELECT ParentMenuItemCD FROM menuitemlinks) order by MenuGroupNM ASC, MenuItemName ASC";
	private final String sqlDisplayOrderInKitchen = "SELECT displayOrderOnKitchen FROM menuitems m where MenuItemCD = ? ";
    private final String sqlSuggestiveHeader = "SELECT * FROM suggestiveheader WHERE isActive = 1 AND isDeleted = 0";
	/**
	 * doesQualify is 1 when a positive test passes and a negative test does not. RuleType 2 rows
	 * always pass the positive test, so they qualify only when they do not match the cart.
	 * RuleType 1 rows skip the negative test and qualify only with Exclusion 0 and a match. A
	 * match means AnyGroup and AnyItem are both 1, or the row's item is in {0}, or its group is in
	 * {1}, depending on those flags. {2} limits rows to the candidate headers.
	 */
	private final String sqlSuggestQuals = "SELECT CASE WHEN ((RuleType = 2) OR ( " +
						"(Exclusion = 0 AND AnyGroup = 1 AND AnyItem = 1) OR " +
						"(Exclusion = 0 AND AnyGroup = 1 AND AnyItem = 0  AND MenuItemCD IN {0}) OR " +
						"(Exclusion = 0 AND AnyGroup = 0 AND AnyItem = 1  AND MenuGroupCD IN {1}) OR " +
						"(Exclusion = 0 AND AnyGroup = 0 AND AnyItem = 0  AND MenuItemCD IN  {0}))) " +
						"AND ((RuleType = 1) OR NOT ( " +
						"((RuleType = 2 OR Exclusion = 1) AND AnyGroup = 1 AND AnyItem = 1) OR " +
						"((RuleType = 2 OR Exclusion = 1) AND AnyGroup = 1 AND AnyItem = 0  AND MenuItemCD IN  {0}) OR " +
						"((RuleType = 2 OR Exclusion = 1) AND AnyGroup = 0 AND AnyItem = 1  AND MenuGroupCD IN {1}) OR " +
						"((RuleType = 2 OR Exclusion = 1) AND AnyGroup = 0 AND AnyItem = 0  AND MenuItemCD IN  {0}) )) THEN 1 ELSE 0 END AS doesQualify, s.* " +
						"FROM suggestivequals s WHERE SuggestiveHeaderCD IN {2} AND (RuleType IN (1,2)) ";
	/**
	 * Suggested items come from RuleType 3 rows. Because m.isActive = 1 is also in WHERE,
	 * qualifier rows whose item is missing or inactive are dropped, and GROUP BY s.MenuItemCD
	 * lists each item once.
	 */
	private final String sqlMenuItemsBySuggestiveHeader = "SELECT m.PosClassificationCode as PosClassificationCodeField, m.* FROM suggestivequals s LEFT JOIN menuitems m " +
						" ON s.MenuItemCD = m.MenuItemCD AND m.isActive = 1 AND m.PlatformSupport IN {0} WHERE s.SuggestiveHeaderCD IN {1} AND s.RuleType = 3 AND m.isActive = 1 GROUP BY s.MenuItemCD ";
	private final String sqlMenuItemsBySuggestiveHeaderCount = "SELECT COUNT(*)                                                   FROM suggestivequals s LEFT JOIN menuitems m  ON s.MenuItemCD = m.MenuItemCD AND m.isActive = 1 AND m.PlatformSupport IN {0} WHERE s.SuggestiveHeaderCD IN {1} AND s.RuleType = 3 AND m.isActive = 1 GROUP BY s.MenuItemCD ";

	/**
	 * Exact bar code match limited to the (0,1,4,5) list.
	 */
	private final String sqlMenuItemByBarCode = "SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where PosBarCode = ?  AND m.PlatformSupport IN (0,1,4,5) ";
	private final String sqlMenuItemByBarCode2 = "SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where ((PosBarCode-10) > ? AND (PosBarCode+10) < ?)  AND m.PlatformSupport IN (0,1,4,5) ";
	private final String sqlMenuItemByBarCodeCount = "SELECT count(*) FROM menuitems m where PosBarCode = ?  AND m.PlatformSupport IN (0,1,4,5) ";
	/**
	 * Distinct, non-empty PosButtonImage names, taken only where both the item and its group are
	 * in the (0,1,4,5) list.
	 */
	private final String sqlMenuItemImages = "SELECT DISTINCT mi.PosButtonImage FROM menuitems mi,menugroups mg where mi.PlatformSupport IN (0,1,4,5) AND mg.PlatformSupport IN (0,1,4,5) AND  mi.MenuGroupCD = mg.MenuGroupCD and (mi.PosButtonImage IS NOT NULL AND mi.PosButtonImage <> '')";
	/**
	 * Both ? slots take the same menu group code: one filters the item and one filters the joined
	 * group.
	 */
	private final String sqlMenuKioskItemImages = "SELECT DISTINCT mi.ImageFileName FROM menuitems mi,menugroups mg where mi.PlatformSupport IN (0,3,5,6) AND mg.PlatformSupport IN (0,3,5,6) AND  mi.MenuGroupCD = mg.MenuGroupCD and mi.MenuGroupCD = ? and mg.MenuGroupCD = ? AND (mi.ImageFileName IS NOT NULL AND mi.ImageFileName <> '')";
	private final String sqlGetAllTaxes = "SELECT * FROM taxlkup order by TaxRate";
	/**
	 * Link rows for a parent item, joined with the linked child's default and take-out prices. {0}
	 * is the platform list applied to the child item, and deleted links are skipped.
	 */
	private final String sqlMenuItemLinks = "SELECT m.defaultPrice, m.takeOutDeliveryPrice, ml.* FROM menuitemlinks ml, menuitems m WHERE ml.ParentMenuItemCD = ? AND m.PlatformSupport IN {0} AND ml.isDeleted = 0  AND ml.MenuItemCD = m.MenuItemCD ORDER by ml.displayorder";
	private final String sqlMenuItemsByText = "SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where menuItemName like ? AND m.PlatformSupport IN (0,1,4,5) order by menuItemName";
	private final String sqlMenuItemsByID = "SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where menuItemCD = ?      AND m.PlatformSupport IN (0,1,4,5) order by menuItemName";
	/**
	 * In MessageFormat a doubled single quote prints one quote, so ''{0}'' wraps the inserted name
	 * in SQL quotes, e.g. Fries becomes 'Fries'.
	 */
	private final String sqlMenuUpdateName = "UPDATE menuitems SET MenuItemName = \'\'{0}\'\' WHERE menuItemCD = {1,number,#}";
	private final String sqlMenuQuantity = "UPDATE menuitems SET ItemQuantityRemaining = {0,number,#} WHERE menuItemCD = {1,number,#}";
	private final String sqlMenuQuantityUL = "UPDATE menuitems SET ItemQuantityIsUnlimited = {0,number,#} WHERE menuItemCD = {1,number,#}";
	/**
	 * #.## prints up to two decimals and no grouping, e.g. 7.499 becomes 7.5 and 1234.5 stays
	 * 1234.5.
	 */
	private final String sqlMenuUpdatePrice = "UPDATE menuitems SET DefaultPrice = {0,number,#.##} WHERE menuItemCD = {1,number,#}";
	private final String sqlMenuUpdateBarcode = "UPDATE menuitems SET PosBarCode = {0} WHERE menuItemCD = {1,number,#}";
	private final String sqlMenuUpdateButtonColor = "UPDATE menuitems SET PosButtonColor = \'\'{0}\'\' WHERE menuItemCD = {1,number,#}";
	/**
	 * IsActive receives 1 or 0. The #.## pattern prints whole numbers without a decimal point.
	 */
	private final String sqlMenuUpdateActive = "UPDATE menuitems SET IsActive = {0,number,#.##} WHERE menuItemCD = {1,number,#}";
	private final String sqlMenuUpdatePlatformSup = "UPDATE menuitems SET PlatformSupport = {0,number} WHERE menuItemCD = {1,number,#}";
	/**
	 * {0} and {1} are the x and y values and {2} the item code. The unnumbered columns belong to
	 * the base layout.
	 */
	private final String sqlMenuUpdateCoords = "UPDATE menuitems SET PosXCoord \t= {0,number,#}, PosYCoord \t= {1,number,#} WHERE menuItemCD = {2,number,#}";
	private final String sqlMenuUpdateCoords2 = "UPDATE menuitems SET PosXCoord2 \t= {0,number,#}, PosYCoord2 \t= {1,number,#} WHERE menuItemCD = {2,number,#}";
	private final String sqlMenuUpdateCoords3 = "UPDATE menuitems SET PosXCoord3 \t= {0,number,#}, PosYCoord3 \t= {1,number,#} WHERE menuItemCD = {2,number,#}";
	private final String sqlMenuUpdateCoords4 = "UPDATE menuitems SET PosXCoord4 \t= {0,number,#}, PosYCoord4 \t= {1,number,#} WHERE menuItemCD = {2,number,#}";
	private final String sqlMenuUpdateCoords5 = "UPDATE menuitems SET PosXCoord5 \t= {0,number,#}, PosYCoord5 \t= {1,number,#} WHERE menuItemCD = {2,number,#}";
	private final String sqlMenuUpdateCoords6 = "UPDATE menuitems SET PosXCoord6 \t= {0,number,#}, PosYCoord6 \t= {1,number,#} WHERE menuItemCD = {2,number,#}";
	private final String sqlMenuUpdateCoords7 = "UPDATE menuitems SET PosXCoord7 \t= {0,number,#}, PosYCoord7 \t= {1,number,#} WHERE menuItemCD = {2,number,#}";

	/**
	 * Registers DB_NAME and DB_VERSION with no cursor factory. The assignments that follow must
	 * stay in this constructor because every field they set is final.
	 */
	private SQLDatabaseHelper(Context ctx) {
		super(ctx, DB_NAME, null, DB_VERSION);
		sqlMenuUpdateCoords8 = "UPDATE menuitems SET PosXCoord8 \t= {0,number,#}, PosYCoord8 \t= {1,number,#} WHERE menuItemCD = {2,number,#}";
		sqlMenuUpdateCoords9 = "UPDATE menuitems SET PosXCoord9 \t= {0,number,#}, PosYCoord9 \t= {1,number,#} WHERE menuItemCD = {2,number,#}";
		sqlMenuUpdateCoords10 = "UPDATE menuitems SET PosXCoord10 = {0,number,#}, PosYCoord10 = {1,number,#} WHERE menuItemCD = {2,number,#}";

		/*
		 * get the modifier groups
		 */
		sqlModGroups = "SELECT m.modifiergroupcd, case when (m.tabname IS NULL OR m.tabname='') THEN mg.ModGroupNM ELSE m.tabname END as TabName FROM menumodgrpdfn m, modifiergroup mg where m.modifiergroupcd = mg.modifiergroupcd and menuitemcd = ? order by displayorder;";

		/*
		 * get the menu categories
		 */
		sqlMenuCategories = "SELECT * FROM menucategory WHERE isDeleted = 0 AND isActive = 1 AND NumberOfMenuColumns >= ? AND NumberOfMenuColumns <= ? ORDER BY DisplayOrder";

		/*
		 * get the count of menu items with menucatcd = 0
		 */
		sqlMenuUnCategorized = "SELECT count(*) FROM menuitems where Menucategorycd = 0 AND PlatformSupport IN (0,1,4,5) ";

		/*
		 * get the menu category by primary
		 */
		sqlMenuCategoryByPrimary = "SELECT * FROM menucategory WHERE Menucategorycd = ?";

		/*
		 * get the xy coords flag
		 */
		sqlMenuCategoryMenuByPrimary = "SELECT XYCoordMapIndicator FROM menucategory WHERE Menucategorycd = ?";

		/*
		 * get list of delivery surcharges order by distance ascending
		 */
		sqlDeliverySurcharge = "SELECT * FROM deliverysurcharge WHERE DistanceFrmRest >= {0,number,#.##} ORDER BY DistanceFrmRest ASC";

		/*
		 * get the modifier groups for this menu item
		 */
		sqlMenuModGrpByMenuItem = "SELECT * FROM menumodgrpdfn WHERE ModifierGroupCD IS NOT NULL AND MenuItemCD = ? ORDER BY displayorder";

		/*
		 * get the number of modifier groups for this menu item
		 */
		sqlMenuModGrpByMenuItemCount = "SELECT COUNT(*) FROM menumodgrpdfn WHERE ModifierGroupCD IS NOT NULL AND MenuItemCD = {0,number,#}                            ORDER BY displayorder";

		/*
		 * get min max for mod group
		 */
		sqlModGroupMinMax = "SELECT minselections, maxselections FROM modifiergroup WHERE modifiergroupcd = ? AND PlatformSupport IN {0}";

		/*
		 * get question for mod group
		 */
		sqlModGroupQuestByCode = "SELECT Question FROM modifiergroup WHERE modifiergroupcd = ? AND PlatformSupport IN {0}";

		/*
		 * get all mod groups
		 */
		sqlModGroupAll = "SELECT * FROM modifiergroup WHERE PlatformSupport IN (0,1,4,5) ORDER BY ModGroupNM DESC";

		/*
		 * get name for mod group
		 */
		sqlModGroupNameByCode = "SELECT * FROM modifiergroup WHERE modifiergroupcd = ? AND PlatformSupport IN {0}";

		/*
		 * get active state for mod group
		 */
		sqlModGroupIsActive = "SELECT * FROM modifiergroup WHERE modifiergroupcd = ? AND PlatformSupport IN {0}";

		/*
		 * number to use as a max value -- leave as a string
		 */
		sqlMaxIN = "(" + String.valueOf(Long.MAX_VALUE) + ")";

		/*
		 * get the item for max / mins
		 */
		sqlModifierItemBeanByGroupCDCount = "SELECT COUNT(*) FROM modifieritem mi, modifiergroup mg WHERE mi.ModifierGroupCD IN {0} AND mi.modifieritemcd NOT IN {1} AND mi.PlatformSupport IN {2} AND mg.PlatformSupport IN {2} AND mi.ModifierGroupCD = mg.ModifierGroupCD";
		// Same filters as the count query above, with a fixed order: DisplayOrder first, then
		// ModifierItemCD to break ties. {1} is the NOT IN list of excluded items.
		sqlModifierItemBeanByGroupCD = "SELECT * FROM modifieritem mi, modifiergroup mg WHERE mi.ModifierGroupCD IN {0} AND mi.modifieritemcd NOT IN {1} AND mi.PlatformSupport IN {2}       AND mg.PlatformSupport IN {2}       AND mi.ModifierGroupCD = mg.ModifierGroupCD ORDER BY DisplayOrder, ModifierItemCD ";

		/*
		 * get the modifier groups for this modifier item
		 */
		sqlModModGrpByModItem = "SELECT * FROM  moditemgrpdfn, modifiergroup where moditemgrpdfn.ModifierGroupCD = modifiergroup.ModifierGroupCD AND modifiergroup.PlatformSupport IN (0,1,4,5) and moditemgrpdfn.ModifierItemCD = ? order by moditemgrpdfn.displayOrder";

		/*
		 * get the list of excluded mods for this menu item
		 */
		sqlModExclusions = "SELECT ModifierItemCD FROM modifieritemexcl WHERE menuitemcd = ?";

		/*
		 * count the modifier items with this code
		 */
		sqlModDefaultWholeIncl = "SELECT COUNT(*) FROM modifieritem WHERE modifierItemCD = ?";

		/***************************** SYSTEM ATTRIBUTES *****************************************/
		sqlSystemAttributes = "SELECT * FROM systemattributes";
		// Each of these reads one systemattributes column. The matching getters take column 0 of
		// the first row only.
		sqlSystemAttributeOOnly = "SELECT IsOnlineOrderingMonitorOnly FROM systemattributes";
		sqlSystemAttributeReprintEntireOrderOnMod = "SELECT PrintEntireKitchenTicketOnMod FROM systemattributes";
		sqlSystemAttributeThirdPartyOrder = "SELECT ThirdPartyOnDemandDriverCD FROM systemattributes";
		sqlSystemAttributeCCNonCashSurchargeFee = "SELECT CCSurchargeFee FROM systemattributes";
		sqlSystemDefaultAreaCode = "SELECT DefaultAreaCode FROM systemattributes";
		sqlSystemInvoiceLinkURL = "SELECT InvoiceLinkURL FROM systemattributes";
		sqlSystemChatEnabledURL = "SELECT SupportChatEnabled FROM systemattributes";
		sqlSystemAttributeLoyalty = "SELECT LoyaltyQuestion FROM systemattributes";
		sqlCCPaymentDriver = "SELECT PaymentDriverCD FROM systemattributes";
		sqlSystemAttributeSBPrompt = "SELECT DeliveryAutoSettleToSB FROM systemattributes";
		sqlSystemAttributeDelStatus = "SELECT DeliveryStartStatusCD FROM systemattributes";
		sqlSystemDefaultStartingAmount = "SELECT DefaultStartingAmount FROM systemattributes";
		sqlDisplayCCTokensForDelivery = "SELECT displayCCTokensForDelivery FROM systemattributes";
		sqlDisplayCCTokensForPickup = "SELECT displayCCTokensForPickup FROM systemattributes";

		/******************************************* KDS ****************************************************************/
		sqlGetOLOKDSOrders = "SELECT orderHeader FROM kdsOrders WHERE                                                                                        updatedTimestamp > {3,number,#} AND isBumped = {4,number,#} AND isolo = 1 ORDER BY updatedTimestamp ASC LIMIT 400;";
		// {0} to {2} are the three order types joined by OR, {3} a lower bound on updatedTimestamp
		// and {4} the bump flag. At most 400 rows come back, with the oldest update first.
		sqlGetKDSOrders = "SELECT orderHeader FROM kdsOrders WHERE (orderType = {0,number,#} OR orderType = {1,number,#} OR orderType = {2,number,#}) AND updatedTimestamp > {3,number,#} AND isBumped = {4,number,#} \t\t\t\tORDER BY updatedTimestamp ASC LIMIT 400;";
		sqlGetKDSOrderExist = "SELECT count(*) FROM kdsOrders WHERE ticketNumber = {0,number,#};";
		// insertUpdateKDS fills isolo from the order's serverID and olotype from getOloType.
		sqlInsertKDSOrder = "INSERT INTO kdsOrders (ticketNumber,updatedTimestamp,readyForTimestamp,orderType,orderHeader,isolo,olotype) VALUES(?,?,?,?,?,?,?)";
		// Formatted first with the ticket number in {0}. The three ? slots are then bound to the
		// order type, the ready time and the serialized order.
		sqlUpdateKDSOrder = "UPDATE kdsOrders SET orderType = ?, readyForTimestamp = ?, orderHeader = ? WHERE ticketNumber = {0,number,#};";
		// A row is removed only when both its update time and its ready time are older than {0}.
		sqlDeleteKDSOrders = "DELETE FROM kdsOrders WHERE updatedTimestamp < {0,number,#} AND readyForTimestamp < {0,number,#};";
		sqlBumpKDSOrder = "UPDATE kdsOrders SET isBumped = {0,number,#} WHERE ticketNumber = {1,number,#};";

		/******************************************* ON HOLD PRINT KITCHEN ORDERS *******************************************/
		sqlInsertOnHoldPrintOrder = "INSERT INTO orders_onhold (transcode,earliestPrintAtTimestamp) VALUES(?,?)";
		// {0} is filled with the transcode before compiling; the ? is then bound to the new
		// earliest print time.
		sqlUpdateOnHoldPrintOrder = "UPDATE orders_onhold SET earliestPrintAtTimestamp = ? WHERE transcode = {0,number,#};";
		// Deletes the row for the given transcode and also any row whose earliest print time is
		// older than {1}. Passing 0 as the transcode matches only rows stored with transcode 0, in
		// addition to the stale rows.
		sqlDeleteOnHoldPrintOrder = "DELETE FROM orders_onhold WHERE transcode = {0,number,#} OR earliestPrintAtTimestamp < {1,number,#};";
		// Latest print time first. getOnHoldOrders keeps only column 0 of each row.
		sqlGetAllOnHoldPrintOrders = "SELECT * FROM orders_onhold ORDER BY earliestPrintAtTimestamp DESC;";
		sqlExistsOnHoldPrintOrder = "SELECT count(*) FROM orders_onhold WHERE transcode = {0,number,#};";

		/***************************** SYSTEM ATTRIBUTES *****************************************/
		sqlSystemGoogleMapsKey = "SELECT GoogleMapsAPIKey FROM systemattributes";
		sqlSystemGooglePlacesKey = "SELECT GooglePlacesAPIKey FROM systemattributes";
		sqlSystemIsLicenseValid = "SELECT IsLicenseValid\t\t FROM systemattributes";
		sqlSystemIsDistress = "SELECT EmergencyDistressCode  FROM systemattributes";
		sqlSystemIsFactory = "SELECT FactoryResetCode       FROM systemattributes";
		sqlBevSecurity = "SELECT BeverageSecurityEnabled FROM systemattributes";

		/****************************************** CITY STATE ZIP LKUP *********************************/
		sqlCityStateLkup = "SELECT * FROM citystateziplkup where zipcode = {0}";
		// Joins each street name to the city/state row for its zip code. Only enabled, non-deleted
		// streets are returned, sorted by street name.
		sqlStreetCityStateLkup = "SELECT * FROM streetnamelkup s, citystateziplkup c where s.zipcode = c.zipcode AND s.isEnabled = 1 AND s.isDeleted = 0 ORDER by streetName";
		sqlStreetCountByTrans = "SELECT COUNT(*) FROM streetnamelkup WHERE transcode = ?";
		// {1} is wrapped in quotes by the doubled quotes around it. Any single quote inside the
		// name must already be doubled, as insertUpdateStreetName does.
		sqlStreetInsert = "INSERT INTO streetnamelkup (transcode,streetName,isEnabled,isDeleted,zipCode,UpdateTimestamp) VALUES  ({0,number,#},\'\'{1}\'\',{2,number,#},{3,number,#},{4,number,#},{5,number,#})";
		// Same columns as the insert, keyed on transcode in {0}.
		sqlStreetUpdate = "UPDATE  streetnamelkup SET streetName=\'\'{1}\'\',isEnabled={2,number,#},isDeleted={3,number,#},zipCode={4,number,#},UpdateTimestamp={5,number,#} WHERE transcode = {0,number,#}";

		/********************************************** FUTURE ORDERS *********************************/
		sqlInsertPrint = "INSERT INTO futureOrdersPrint (ticketNumber,printAtTimestamp,orderHeader) VALUES(?,?,?)";
		// The job is returned only while its print time is still after {1} and isPrinted is 0.
		sqlFuturePrint = "SELECT orderHeader FROM futureOrdersPrint WHERE ticketnumber = {0,number,#} AND printAtTimestamp > {1,number,#} AND isPrinted = 0";

		/********************************************** CART ORDERS  **********************************/
		sqlInsertCartOrder = "INSERT INTO orders (ticketNumber,type,orderHeader) VALUES(?,?,?)";
		// Type 0 marks temporary cart rows. Every insert through
		// insertCloudCartOrderHeaderIntoOrders runs this delete first.
		sqlDeleteAllTempOrders = "DELETE FROM orders where type = 0";
		sqlRecallOrder = "SELECT orderHeader FROM orders WHERE ticketnumber = ?";
		// Nine bound values. The offline insert stores type 2 with the settled, voided and synced
		// flags all at 0.
		sqlInsertOfflineOrder = "INSERT INTO orders (ticketNumber,type,orderHeader,ordertype,issettled,isvoided,issyncedwithcloud,originalupdatetimestamp,originaltranscode) VALUES(?,?,?,?,?,?,?,?,?)";
		// Matches on ticketNumber, so it changes every orders row with that ticket, whatever its
		// type.
		sqlUpdateOfflineOrder = "UPDATE orders SET orderHeader=?, issettled=?, isvoided=? WHERE ticketNumber = ?";
		sqlRecallOfflineOrders = "SELECT orderHeader FROM orders WHERE ordertype = 2 AND issyncedwithcloud = 0";
		// Used when the order type argument is 0. {0} does not appear in this pattern, so every
		// offline order type matches and only issettled filters.
		sqlSearchAllOfflineOrders = "SELECT orderHeader FROM orders WHERE type = 2 \t\t\t\t\t\t\t  AND issettled = {1,number,#} AND issyncedwithcloud = 0 ORDER BY ticketNumber DESC";
		sqlSearchOfflineOrders = "SELECT orderHeader FROM orders WHERE type = 2 AND ordertype = {0,number,#} AND issettled = {1,number,#} AND issyncedwithcloud = 0 ORDER BY ticketNumber DESC";

		/********************************************** APPLICATION SESSION  **********************************/
		sqlInsertAppSession = "INSERT INTO applicationSession (appid,appsession) VALUES(?,?)";
		sqlGetCurrentApplicationSession = "SELECT appsession FROM applicationSession LIMIT 1";
		// {0} is the appid just inserted, so every earlier session row is removed.
		sqlDeleteCurrentApplicationSession = "DELETE FROM applicationSession where appid <> {0,number,#};";

		/********************************************** STATION CONFIG  **********************************/
		sqlInsertStation = "INSERT INTO stationconfig (stationid,stationdetailsbean) VALUES(?,?)";
		sqlGetCurrentStation = "SELECT stationdetailsbean FROM stationconfig LIMIT 1";
		// Always targets stationid 1, the id that insertCurrentStation writes.
		sqlUpdateStation = "UPDATE stationconfig SET stationdetailsbean=? WHERE stationid = 1";
		sqlStationExists = "SELECT stationid FROM stationconfig LIMIT 1";

		/********************************************** SEARCHABLE CHARACTER *********************************/
		likeSearch = "%{0}%";

		/********************************************** DINING LAYOUT PARAMS *********************************/
		sqlDiningLayoutInsert = "INSERT INTO dininglayoutparams (diningsectioncd, flipHorizontal, flipVertical) VALUES  ({0,number,#},{1,number,#},{2,number,#})";
		sqlDiningLayoutPresent = "SELECT diningsectioncd, flipHorizontal, flipVertical FROM dininglayoutparams where diningsectioncd = ?";

		/********************************************** DINING TABLE *********************************/
		sqlDiningSection = "SELECT * FROM diningsection where isEnabled = 1 AND isDeleted = 0 order by displayorder";
		// {0} receives String.valueOf of the code, so the number is written with no grouping
		// separator.
		sqlDiningSectionName = "SELECT DiningSectionName FROM diningsection where diningsectioncd = {0}";
		sqlDiningTables = "SELECT * FROM dineintables where isEnabled  = 1 AND isDeleted = 0 and diningsectioncd = {0} order by displayorder";
		// Looks up one table by TableCD, but only while it is enabled and not deleted.
		sqlDiningTable = "SELECT * FROM dineintables where isEnabled  = 1 AND isDeleted = 0 and TableCD = {0}";
		sqlAllDiningTable = "SELECT * FROM dineintables where isEnabled  = 1 AND isDeleted = 0 ORDER BY diningsectioncd, displayorder";
		sqlAllDiningTableSort = "SELECT * FROM dineintables where isEnabled  = 1 AND isDeleted = 0 ORDER BY TableID, displayorder";
		sqlDiningSectionCount = "SELECT COUNT(*) FROM diningsection where isEnabled = 1 AND isDeleted = 0 order by displayorder";

		/********************************************** SECURITY GROUP *********************************/
		sqlSecurity = "SELECT Enabled FROM SecurityGroupDFN where SecurityGroupCD = ? AND SecurityItemCD = ? AND isDeleted = 0 AND enabled = 1 AND securityGroupDeleted = 0";

		/********************************************** SECURITY GROUP NAMES *********************************/
		sqlSecurityGroupNames = "SELECT securityGroupCD, securityGroupNM FROM SecurityGroupDFN WHERE securityGroupDeleted = 0 GROUP BY securityGroupCD ORDER BY securityGroupNM";

		/***************** REPORTS *******************/
		sqlReportCategories = "SELECT * FROM reportcats WHERE enabled = 1 ORDER BY sortOrder";
		sqlReports = "SELECT * FROM reports WHERE repCategoryID = ? AND enabled = 1 ORDER BY sortOrder";

		/*****************************CELL SERVICE LKUP ***************************/
		sqlCellServiceLlkup = "SELECT * FROM cellservicelkup WHERE sortorder >= 1 order by DisplayDesc;";
		sqlCellServiceLkupByCode = "SELECT * FROM cellservicelkup WHERE cellServiceLkupCD = ?";

		/********************************* CALLER ID ************************************/
		sqlCallerIDLines = "SELECT * FROM callerIDLines where isActive = 1 AND updateTimeStamp > ?";
		sqlCallerIDLinesCount = "SELECT COUNT(lineNumber) FROM callerIDLines where isActive = 1 AND updateTimeStamp > ?";
		// Returns a line's row whatever its isActive value.
		sqlCallerIDByLine = "SELECT * FROM callerIDLines where LineNumber = ?";

		/********************************* COUPONS *********************************/
		sqlCouponHeader = "SELECT * FROM couponheader           WHERE isDeleted = 0 AND isActive = 1 AND PlatformSupport IN {1} AND (EndDTAsLong = 0 OR EndDTAsLong >= {0,number,#}) AND LoyaltyPointsRequired = 0 AND LoyaltyLevelRequired = 0";
		// Loyalty variant: rows need a points or level requirement above 0, the opposite of the
		// plain coupon query above it.
		sqlCouponHeaderLoyalty = "SELECT * FROM couponheader           WHERE isDeleted = 0 AND isActive = 1 AND PlatformSupport IN {1} AND (EndDTAsLong = 0 OR EndDTAsLong >= {0,number,#}) AND (LoyaltyPointsRequired > 0 OR LoyaltyLevelRequired > 0)";
		// Auto-redeem coupons, with no condition on loyalty requirements.
		sqlCouponHeaderAR = "SELECT * FROM couponheader           WHERE isDeleted = 0 AND isActive = 1 AND POSAutoRedeem = 1 AND PlatformSupport IN {1} AND (EndDTAsLong = 0 OR EndDTAsLong >= {0,number,#})";
		// The coupon code text is bound, so the comparison uses SQLite's default text equality,
		// which is case-sensitive.
		sqlCouponHeaderBySecretCode = "SELECT * FROM couponheader           WHERE isDeleted = 0 AND isActive = 1 AND CouponCD = ?";
		sqlCouponHeaderByPrim = "SELECT * FROM couponheader           WHERE isDeleted = 0 AND isActive = 1 AND CouponHeaderCD = ?";
		sqlCouponQuals = "SELECT * FROM couponquals            WHERE isDeleted = 0 AND CouponHeaderCD = ?";
		// Matches one station code for a coupon. doesStationQualifyForCoupon binds the station's
		// license station code here.
		sqlCouponSupportedStn = "SELECT * FROM couponsupportedstation WHERE isDeleted = 0 AND CouponHeaderCD = ? AND StationCode = ?";

		/********************************* CALLER ID RESET ************************************/
		callerIDReset0 = "DELETE FROM calleridlines";
		// Inserts the row for lineNumber 1 with empty text, zero flags and isActive 1. The next
		// seven statements do the same for lineNumbers 2 to 8.
		callerIDReset1 = "INSERT INTO calleridlines (lineNumber,startOfCallTime,phoneNumber,name,databaseName,isIncomingCall,isOutgoingCall,isLineOnHold,isLineActive,isLineRinging,isActive,updateTimestamp,orderCount,orderTotal,orderSince,orderLast) VALUES (1,0,'','','',0,0,0,0,0,1,0,0,0,0,0)";
		callerIDReset2 = "INSERT INTO calleridlines (lineNumber,startOfCallTime,phoneNumber,name,databaseName,isIncomingCall,isOutgoingCall,isLineOnHold,isLineActive,isLineRinging,isActive,updateTimestamp,orderCount,orderTotal,orderSince,orderLast) VALUES (2,0,'','','',0,0,0,0,0,1,0,0,0,0,0)";
		callerIDReset3 = "INSERT INTO calleridlines (lineNumber,startOfCallTime,phoneNumber,name,databaseName,isIncomingCall,isOutgoingCall,isLineOnHold,isLineActive,isLineRinging,isActive,updateTimestamp,orderCount,orderTotal,orderSince,orderLast) VALUES (3,0,'','','',0,0,0,0,0,1,0,0,0,0,0)";
		callerIDReset4 = "INSERT INTO calleridlines (lineNumber,startOfCallTime,phoneNumber,name,databaseName,isIncomingCall,isOutgoingCall,isLineOnHold,isLineActive,isLineRinging,isActive,updateTimestamp,orderCount,orderTotal,orderSince,orderLast) VALUES (4,0,'','','',0,0,0,0,0,1,0,0,0,0,0)";
		callerIDReset5 = "INSERT INTO calleridlines (lineNumber,startOfCallTime,phoneNumber,name,databaseName,isIncomingCall,isOutgoingCall,isLineOnHold,isLineActive,isLineRinging,isActive,updateTimestamp,orderCount,orderTotal,orderSince,orderLast) VALUES (5,0,'','','',0,0,0,0,0,1,0,0,0,0,0)";
		callerIDReset6 = "INSERT INTO calleridlines (lineNumber,startOfCallTime,phoneNumber,name,databaseName,isIncomingCall,isOutgoingCall,isLineOnHold,isLineActive,isLineRinging,isActive,updateTimestamp,orderCount,orderTotal,orderSince,orderLast) VALUES (6,0,'','','',0,0,0,0,0,1,0,0,0,0,0)";
		callerIDReset7 = "INSERT INTO calleridlines (lineNumber,startOfCallTime,phoneNumber,name,databaseName,isIncomingCall,isOutgoingCall,isLineOnHold,isLineActive,isLineRinging,isActive,updateTimestamp,orderCount,orderTotal,orderSince,orderLast) VALUES (7,0,'','','',0,0,0,0,0,1,0,0,0,0,0)";
		callerIDReset8 = "INSERT INTO calleridlines (lineNumber,startOfCallTime,phoneNumber,name,databaseName,isIncomingCall,isOutgoingCall,isLineOnHold,isLineActive,isLineRinging,isActive,updateTimestamp,orderCount,orderTotal,orderSince,orderLast) VALUES (8,0,'','','',0,0,0,0,0,1,0,0,0,0,0)";

		/*
		 * needed for SQL getting resource
		 */
		sqlRB = ResourceBundle.getBundle("config.SQLResources");
		// Kept so that onCreate can open the raw creation script.
		this.ctx = ctx;
	}



    /**
     * Get/create the singleton for this SQLDatabaseHelper.
     */
    public static synchronized SQLDatabaseHelper getHelper(Context ctx) {
        // The helper is created only on the first call that brings a non-null context. Contexts
        // passed later are ignored, and a call with null before any creation returns null.
        if(instance == null && ctx != null) {
            instance = new SQLDatabaseHelper(ctx);
        }
        return instance;
    }
    
    @Override
    public SQLiteDatabase getReadableDatabase() {
        // Opened once and then shared by every read method. Closing the returned handle elsewhere
        // would affect all later reads through this helper.
        if(mReadableDatabase == null) {
            mReadableDatabase = super.getReadableDatabase();
        }
        return mReadableDatabase;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        // The upgrade script runs only on the first writable open. Later calls return the cached
        // handle without running it again.
        if(mDatabase==null) {
            mDatabase = super.getWritableDatabase();
            SQLDatabaseUpgradeScript.updateDatabase(mDatabase);
        }
        return mDatabase;
    }
    
    @Override
	public void onConfigure(SQLiteDatabase db) {
		// Runs on each connection the helper opens, before onCreate, so foreign key constraints
		// already apply while the schema is being created.
		db.setForeignKeyConstraintsEnabled(true);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The framework calls this only when the database file does not exist yet. The whole
		// schema comes from the raw db_create script.
		try {
			// Failures are rethrown, so the creation is not committed.
			readAndExecuteSQLScript(db, ctx, R.raw.db_create);
		} catch(Exception e) {
			throw new RuntimeException("Unable to create database", e);
		}
	}


	/**
	 * Returns the XYCoordMapIndicator of the given menu category, or 0 when the category is
	 * missing or the query fails.
	 */
	public int getSelectedMenu(long lastSelectedMenuCategoryCd) {
        int selectedMenuId = 0;
        SQLiteDatabase db = getReadableDatabase();
  		Cursor cursor = null;
  		try {
  			cursor = db.rawQuery("SELECT XYCoordMapIndicator FROM menucategory WHERE Menucategorycd = ?", new String[]{String.valueOf(lastSelectedMenuCategoryCd)});
  		  	
  			cursor.moveToFirst();
  			if (!cursor.isAfterLast()) {
  				selectedMenuId = cursor.getInt(0);
  			}
  			
  		} catch (Exception e) {
  			Log.e("MG: 323", e.getMessage());
  			e.printStackTrace();
  		} finally {
  			if (cursor != null) {
  				cursor.close();
  			}
  		}
  		
  		return selectedMenuId;	
	}
	
	
	/**
	 * Opens the raw resource and passes it line by line to executeSQLScript. An IOException is
	 * rethrown as a RuntimeException, while SQL errors from execSQL propagate as they are.
	 */
	private void readAndExecuteSQLScript(SQLiteDatabase db, Context ctx, Integer resourceId) {
		Resources resources = ctx.getResources();
		try {
			InputStream inputStreamForSQLScript = resources.openRawResource(resourceId);
			BufferedReader sqlScriptReader = new BufferedReader(new InputStreamReader(inputStreamForSQLScript));
			executeSQLScript(db, sqlScriptReader);
			sqlScriptReader.close();
			inputStreamForSQLScript.close();
		} catch(IOException e) {
			throw new RuntimeException("Unable to read SQL script", e);
		}
	}

	/**
	 * Each line is appended with a newline. A semicolon followed by spaces or a trailing comment
	 * does not end a statement, and any text after the last terminated line is never run. Example:
	 * the lines "CREATE TABLE t (", "id INTEGER", and ");" run as one execSQL call.
	 */
	private void executeSQLScript(SQLiteDatabase db, BufferedReader sqlScriptReader) throws IOException {
		StringBuilder statement = new StringBuilder();
		// A statement is executed once a line ends with a semicolon
		for(String line=""; (line=sqlScriptReader.readLine())!=null; ) {
			statement.append(line).append("\n");
			if(line.endsWith(";")) {
				db.execSQL(statement.toString());
				statement = new StringBuilder();
			}
		}
	}


  	/**
  	 * Runs the whole buffer as one statement. Null or empty input is skipped silently.
  	 */
  	public void executeSQLScript(SQLiteDatabase db, StringBuffer statement) {
		if(statement != null && statement.length() > 0) {
			db.execSQL(statement.toString());
		}
	}


    /**
     * Passes the same text as the access code and as the card value, so one entry can match either
     * column.
     */
    public CloudEmployeeBean isEmployeeAuthorized(String code) {
        return isEmployeeAuthorized(code, code);
    }
    public CloudEmployeeBean isEmployeeAuthorized(String accessCode, String msr) {
  		CloudEmployeeBean empBean = null;
  	    SQLiteDatabase db = getReadableDatabase();
  	    Cursor cursor = null;
  	    
  		try {
            // When several employees match, the first row SQLite returns is used, because the
            // query has no ORDER BY. Columns are read by position in the order of the SELECT list.
            // Null is returned when nothing matches.
            cursor = db.rawQuery("SELECT EmployeeCD, SecurityGroupCD, AccessCode, Msr, EmpName, OccupiedTableColor, BirthDateAsStr FROM employee where (accesscode = ? OR (Msr = ? AND Msr IS NOT NULL AND Msr <> '')) AND isActive = 1 AND isDeleted = 0",
                new String[] { accessCode, msr });

            cursor.moveToFirst();
  		
            if (!cursor.isAfterLast()) {
            	empBean = new CloudEmployeeBean();

  				empBean.setEmployeeCD(cursor.getInt(0));
  				
  				empBean.setSecurityGroupCD(cursor.getInt(1));
  				empBean.setAccessCode(cursor.getString(2));
  				
                empBean.setMsr(cursor.getString(3));
  				empBean.setEmpName(cursor.getString(4));
  				empBean.setOccupiedTableColor(cursor.getString(5));

                empBean.setBirthDateAsStr(cursor.getString(6));

  			}
  			
  		} catch (Exception e) {
  			Log.e("DB: EMP112", e.getMessage());
  		} finally {
  			if (cursor != null) {
  				cursor.close();
  			}
  		}
  		
  		return empBean;
    }


    /**
     * Returns true when the employee has no row. Otherwise it is true only when AllowExactCash is
     * 1.
     */
    public boolean allowExactCash(long employeeCD) {
        SQLiteDatabase db = getReadableDatabase();

        boolean retVal = true;

        Cursor cursor = null;

        try {
            StationConfigSession.getStationDetailsBean();
            cursor = db.rawQuery("SELECT AllowExactCash FROM employee where EmployeeCD = ?", new String[]{String.valueOf(employeeCD)});
            cursor.moveToFirst();

            if (!cursor.isAfterLast()) {
                retVal = cursor.getInt(0)  == 1;
            }

        } catch (Exception e) {
            Log.e("DB: AEX 314", e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return retVal;
    }


  	/**
  	 * Returns null when the employee is missing, inactive or deleted.
  	 */
  	public CloudEmployeeBean getEmployeeBean(long employeeCD) {
  		CloudEmployeeBean empBean = null;
  		SQLiteDatabase db = getReadableDatabase();
  		Cursor cursor = null;

  		try {
              cursor = db.rawQuery("SELECT * FROM employee where EmployeeCD = ? AND isActive = 1 AND isDeleted = 0",
                new String[] { String.valueOf(employeeCD) });
  			cursor.moveToFirst();

  			if (!cursor.isAfterLast()) {
  				empBean = new CloudEmployeeBean();
  				
  				// SELECT * is read by position, so indexes 0 to 27 must follow the employee
  				// table's column order. Index 6 is not read.
  				empBean.setEmployeeCD(cursor.getInt(0));
  				
  				empBean.setSecurityGroupCD(cursor.getInt(1));
  				empBean.setAccessCode(cursor.getString(2));
  				
  				empBean.setEmpName(cursor.getString(3));

                empBean.setOccupiedTableColor(cursor.getString(4));

            empBean.setActive(cursor.getInt(5) == 1);
                
                empBean.setDeleted(cursor.getInt(7) == 1);
  				empBean.setAllowTakeOrders(cursor.getInt(8) == 1);
  				empBean.setAllowStaffBanking(cursor.getInt(9) == 1);
  				empBean.setAllowDeliveries(cursor.getInt(10) == 1);
  				
  				empBean.setMsr(cursor.getString(11));
  				
  				empBean.setPrimaryPhone(cursor.getString(12));
  				
  				empBean.setCellServiceLkupCD(cursor.getInt(13));
  				
  				empBean.setJobCD1(cursor.getInt(14));
  				empBean.setJobCD2(cursor.getInt(15));
  				empBean.setJobCD3(cursor.getInt(16));
  				empBean.setJobCD4(cursor.getInt(17));
  				empBean.setJobCD5(cursor.getInt(18));
  				
  				empBean.setDeliveryAppPhone(cursor.getString(19));
  				empBean.setDeliveryAppRequiresTimeClock(cursor.getInt(20) == 1);
  				empBean.setDeliveryAppAllowSelfAssign(cursor.getInt(21) == 1);
  				empBean.setDeliveryAppEnableSB(cursor.getInt(22) == 1);
  				empBean.setDeliveryAppPayPerDelivery(cursor.getDouble(23));
  				empBean.setDeliveryAppAutoSettleToSB(cursor.getInt(24) == 1);
  				empBean.setBirthDateAsStr(cursor.getString(25));
  				
  				empBean.setDeliveryAppPayPercentagePerDelivery(cursor.getInt(26));
                empBean.setAllowExactCash(cursor.getInt(27) == 1);

  			}
  		} catch (Exception e) {
  			Log.e("DB: EMP115", e.getMessage());
  		} finally {
  			if (cursor != null) {
  				cursor.close();
  			}
  		}

  		return empBean;
  	}
    
    
  	/**
  	 * Loads the current, non-expired coupons through getCouponHeaders. Each one is then marked as
  	 * station-supported and costs one more query to load its qualifiers.
  	 */
  	public List<CouponHeaderBean> getPopulatedCouponHeaders(boolean platformsOnly, boolean eatInOnly) {
        List<CouponHeaderBean> couponBeans = getCouponHeaders(platformsOnly, eatInOnly);
        if(couponBeans != null) {
            for(CouponHeaderBean cb : couponBeans) {
                cb.setStationSupported(true);
                cb.setCouponQuals(getCouponQuals(cb.getCouponHeaderCD()));
            }
        }
        return couponBeans;
    }

    /**
     * platformsOnly selects the loyalty query, where points or a level are required, instead of
     * the plain one, and eatInOnly swaps the platform list. The current time fills {0}, so coupons
     * whose EndDTAsLong has already passed are left out. An empty or failed query returns an empty
     * list.
     */
    public List<CouponHeaderBean> getCouponHeaders(boolean platformsOnly, boolean eatInOnly) {
        List<CouponHeaderBean> couponBeans = new ArrayList<CouponHeaderBean>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;

        try {
            String platformSupport = "(0,1,4,5)";
            if(eatInOnly)
                platformSupport = "(0,3,5,6)";

            if(platformsOnly)
                cursor = db.rawQuery(MessageFormat.format("SELECT * FROM couponheader           WHERE isDeleted = 0 AND isActive = 1 AND PlatformSupport IN {1} AND (EndDTAsLong = 0 OR EndDTAsLong >= {0,number,#}) AND (LoyaltyPointsRequired > 0 OR LoyaltyLevelRequired > 0)", System.currentTimeMillis(), platformSupport), null);
            else
                cursor = db.rawQuery(MessageFormat.format("SELECT * FROM couponheader           WHERE isDeleted = 0 AND isActive = 1 AND PlatformSupport IN {1} AND (EndDTAsLong = 0 OR EndDTAsLong >= {0,number,#}) AND LoyaltyPointsRequired = 0 AND LoyaltyLevelRequired = 0", System.currentTimeMillis(), platformSupport), null);

            couponBeans = populateCouponHeaderBeans(cursor);

        } catch (Exception e) {
            Log.e("DB: CH 242", e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return couponBeans;
    }

    /**
     * Same time and platform filter as getCouponHeaders, restricted to POSAutoRedeem rows, with
     * qualifiers loaded for each coupon.
     */
    public List<CouponHeaderBean> getAutoRedeemsCouponHeader(boolean eatInOnly) {
        List<CouponHeaderBean> couponBeans = new ArrayList<CouponHeaderBean>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;

        try {
            String platformSupport = "(0,1,4,5)";
            if(eatInOnly)
                platformSupport = "(0,3,5,6)";

            cursor = db.rawQuery(MessageFormat.format("SELECT * FROM couponheader           WHERE isDeleted = 0 AND isActive = 1 AND POSAutoRedeem = 1 AND PlatformSupport IN {1} AND (EndDTAsLong = 0 OR EndDTAsLong >= {0,number,#})", System.currentTimeMillis(), platformSupport), null);

            couponBeans = populateCouponHeaderBeans(cursor);
            if(couponBeans != null)
                for(CouponHeaderBean chBean : couponBeans) {
                    chBean.setStationSupported(true);
                    chBean.setCouponQuals(getCouponQuals(chBean.getCouponHeaderCD()));
                }

        } catch (Exception e) {
            Log.e("DB: CH 299", e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return couponBeans;
    }
  	
  	/**
  	 * Returns the active, non-deleted coupon with this CouponHeaderCD and its qualifiers loaded,
  	 * or null.
  	 */
  	public CouponHeaderBean getCouponHeaderByPrimary(long couponCD) {
        CouponHeaderBean couponHeaderBean = null;
        List<CouponHeaderBean> couponBeans = new ArrayList<CouponHeaderBean>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;

        try {
            String where = "WHERE isDeleted = 0 AND isActive = 1 AND CouponHeaderCD = ?";
            cursor = db.rawQuery("SELECT * FROM couponheader           " + where, new String[]{ String.valueOf(couponCD)} );

            couponBeans = populateCouponHeaderBeans(cursor);
            if(couponBeans != null && couponBeans.size() > 0) {
                couponHeaderBean = couponBeans.get(0);
                couponHeaderBean.setStationSupported(true);
                couponHeaderBean.setCouponQuals(getCouponQuals(couponHeaderBean.getCouponHeaderCD()));
            }

        } catch (Exception e) {
            Log.e("DB: CH 242", e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return couponHeaderBean;
    }


    /**
     * Looks the coupon up by its CouponCD text. Returns null when no active coupon has that exact
     * code.
     */
    public CouponHeaderBean getCouponHeaderBySecretCode(String secret) {
        CouponHeaderBean couponHeaderBean = null;
        List<CouponHeaderBean> couponBeans = new ArrayList<CouponHeaderBean>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;

        try {
            String where = "WHERE isDeleted = 0 AND isActive = 1 AND CouponCD = ?";
            cursor = db.rawQuery("SELECT * FROM couponheader           " + where, new String[]{ secret} );

            couponBeans = populateCouponHeaderBeans(cursor);
            if(couponBeans != null &&  couponBeans.size() > 0) {
                couponHeaderBean = couponBeans.get(0);
                couponHeaderBean.setStationSupported(true);
                couponHeaderBean.setCouponQuals(getCouponQuals(couponHeaderBean.getCouponHeaderCD()));
            }

        } catch (Exception e) {
            Log.e("DB: CHSC 293", e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return couponHeaderBean;
    }


    /**
     * Same lookup by CouponHeaderCD as getCouponHeaderByPrimary, with the same null result when
     * nothing matches.
     */
    public CouponHeaderBean getCouponHeaderByCoupon(long couponCD) {
        CouponHeaderBean couponHeaderBean = null;
        List<CouponHeaderBean> couponBeans = new ArrayList<CouponHeaderBean>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;

        try {
            String where = "WHERE isDeleted = 0 AND isActive = 1 AND CouponHeaderCD = ?";
            cursor = db.rawQuery("SELECT * FROM couponheader           " + where, new String[]{ String.valueOf(couponCD)} );

            couponBeans = populateCouponHeaderBeans(cursor);
            if(couponBeans != null && couponBeans.size() > 0) {
                couponHeaderBean = couponBeans.get(0);
                couponHeaderBean.setStationSupported(true);
                couponHeaderBean.setCouponQuals(getCouponQuals(couponHeaderBean.getCouponHeaderCD()));
            }

        } catch (Exception e) {
            Log.e("DB: CH 242", e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return couponHeaderBean;
    }
    
    
    /**
     * Returns the coupon's non-deleted qualifier rows. The result is an empty list when there are
     * none or the query fails.
     */
    public List<CouponQualsBean> getCouponQuals(long couponCD) {
        List<CouponQualsBean> couponQualsBeans = new ArrayList<CouponQualsBean>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;

        try {
            String where = "WHERE isDeleted = 0 AND CouponHeaderCD = ?";
            cursor = db.rawQuery("SELECT * FROM couponquals            " + where, new String[]{String.valueOf(couponCD)});

            couponQualsBeans = populateCouponQuals(cursor);

        } catch (Exception e) {
            Log.e("DB: CQ 242", e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return couponQualsBeans;
    }


    /**
     * Binds the coupon code and the license station code of the station held by
     * StationConfigSession. Returns false when no row matches or any step throws.
     */
    public boolean doesStationQualifyForCoupon(long couponCD) {
        SQLiteDatabase db = getReadableDatabase();
        boolean result = false;
        Cursor cursor = null;

        try {
            StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
            String where = "WHERE isDeleted = 0 AND CouponHeaderCD = ? AND StationCode = ?";
            cursor = db.rawQuery("SELECT * FROM couponsupportedstation " + where, new String[]{String.valueOf(couponCD), String.valueOf(stationDetailsBean.getLicenseStationCode())}  );

            cursor.moveToFirst();
            if(!cursor.isAfterLast()) {
                result = cursor.getInt(0) == 1;
            }
        } catch (Exception e) {
            Log.e("DB: CQ 242", e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }




    /**
     * The code and the employee are bound as parameters, so no quoting is needed. Errors are only
     * logged.
     */
    public void updateAccessCode(String accessCode, long employeeCd) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            String query = "UPDATE employee SET AccessCode = ? WHERE EmployeeCD = ?";
            db.execSQL(query, new Object[]{accessCode, employeeCd});
        } catch (Exception e) {
            Log.e("DB UD: EMP192", e.getMessage());
        }
    }

    public void updateAccessCard(String msr, long employeeCd) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            String query = "UPDATE employee SET Msr = ? WHERE EmployeeCD = ?";
            db.execSQL(query, new Object[]{msr, employeeCd});
        } catch (Exception e) {
            Log.e("DB UD: EMP192a", e.getMessage());
        }
    }

    /**
     * Updates every employee row whose AccessCode equals the given code, so employees sharing a
     * code all receive the card value.
     */
    public void updateAccessCard(String msr, String accessCode) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            String query = "UPDATE employee SET Msr = ? WHERE AccessCode = ?";
            db.execSQL(query, new Object[]{msr, accessCode});
        } catch (Exception e) {
            Log.e("DB UD: EMP192a", e.getMessage());
        }
    }

    /**
     * Returns active, non-deleted employees other than the given one, ordered by name.
     * populateBeans maps each column to the setter with the same name, ignoring case.
     */
    public List<CloudEmployeeBean> getAllEmployees(long employeeCdToExclude) {
        List<CloudEmployeeBean> empList = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();


        Cursor c = null;
        try {
            String sql = "SELECT * FROM employee WHERE EmployeeCD <> ? AND isActive = 1 AND isDeleted = 0 order by EmpName";
            String[] whereArgs = {String.valueOf(employeeCdToExclude)};
            c = db.rawQuery(sql, whereArgs);

            empList = populateBeans(CloudEmployeeBean.class, c);

        } catch (Exception e) {
            Log.e("DB: EMP 522", e.getMessage());
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return empList;
    }

    /**
     * Starts from an empty bean, so a missing row still gives a non-null result.
     */
    public NotificationsBean getNotificationsBean() {
        NotificationsBean bean = new NotificationsBean();

        SQLiteDatabase db = getReadableDatabase();


        Cursor c = null;
        try {
            String sql = "SELECT * FROM notifications WHERE Transcd = 1";
            c = db.rawQuery(sql, null);
            bean = populateNotificationsBean(c);

        } catch (Exception e) {
            Log.e("DB: NB 12", e.getMessage());
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return bean;
    }

    /**
     * Moves LastTimestampOnlineOrders forward and zeroes both the online and third-party order
     * counts in one statement. An older or equal timestamp changes nothing. Example: a stored 1000
     * and an argument of 1200 leave 1200 with both counts at 0.
     */
    public void updateLastTimestampOnlineOrders(long timestamp) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            String query =
                    MessageFormat.format(
                            "UPDATE notifications "
                                    + "SET LastTimestampOnlineOrders\t\t "
                                    + "\t\t= {0,number,#}, "
                                    + "CountNewOnlineOrders = 0, "
                                    + "CountNewThirdPartyOrders = 0  "
                                    + "WHERE Transcd = 1 "
                                    + "AND LastTimestampOnlineOrders\t\t "
                                    + "\t\t< {0,number,#}",
                            timestamp);
            db.execSQL(query);
        } catch (Exception e) {
            Log.e("DB NT: NT001", e.getMessage());
        }
    }


    /**
     * Same forward-only rule for the confirmation timestamp; only
     * CountOrdersWaitingForConfirmation is reset.
     */
    public void updateLastTimestampOrdersConfirmation(long timestamp) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            String query =
                    MessageFormat.format(
                            "UPDATE notifications "
                                    + "SET LastTimestampOrdersConfirmation \t\t= {0,number,#}, "
                                    + "CountOrdersWaitingForConfirmation = 0"
                                    + "\t\t\t\t\t"
                                    + "WHERE Transcd = 1 "
                                    + "AND LastTimestampOrdersConfirmation \t\t< {0,number,#}",
                            timestamp);
            db.execSQL(query);
        } catch (Exception e) {
            Log.e("DB NT: NT002", e.getMessage());
        }
    }

    /**
     * Forward-only update of LastTimestampOrdersWaiting that also resets CountOrdersWaiting.
     */
    public void updateLastTimestampOrdersWaiting(long timestamp) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            String query =
                    MessageFormat.format(
                            "UPDATE notifications "
                                    + "SET LastTimestampOrdersWaiting  "
                                    + "\t\t\t= {0,number,#}, "
                                    + "CountOrdersWaiting = 0 "
                                    + "\t\t\t\t\t\t\t\t    "
                                    + "WHERE Transcd = 1 "
                                    + "AND LastTimestampOrdersWaiting"
                                    + "\t\t\t< {0,number,#}",
                            timestamp);
            db.execSQL(query);
        } catch (Exception e) {
            Log.e("DB NT: NT003", e.getMessage());
        }
    }

    /**
     * Forward-only update of the message confirmation time that resets CountNewSystemMessages.
     * SQLite ignores the case difference in the column name in the WHERE clause.
     */
    public void udpateLastTimestampMessageConfirmation(long timestamp) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            String query =
                    MessageFormat.format(
                            "UPDATE notifications "
                                    + "SET LastTimestampMessageConfirmation \t\t= {0,number,#}, "
                                    + "CountNewSystemMessages = 0"
                                    + "\t\t\t\t\t\t\t\t"
                                    + "WHERE Transcd = 1 "
                                    + "AND lastTimestampMessageConfirmation \t\t< {0,number,#}",
                            timestamp);
            db.execSQL(query);
        } catch (Exception e) {
            Log.e("DB NT: NT004", e.getMessage());
        }
    }

    /**
     * Returns LastTimestampReceivedData from the Transcd 1 row, or 0 when there is no row or the
     * read fails.
     */
    public long getLastNotificationReceivedNotification() {

        long timestamp = 0;
        SQLiteDatabase db = null;

        try {
            String sql = "SELECT LastTimestampReceivedData FROM notifications WHERE Transcd = 1";
            Cursor c;

            db = getReadableDatabase();
            c = db.rawQuery(sql, null);
            c.moveToFirst();

            if (c.getCount() > 0) {
                timestamp = c.getLong(0);
            }
            c.close();
        } catch (Exception e) {
            Log.e("NLU : 1221", e.getMessage());
        }

        return timestamp;
    }

    /**
     * All positions, sorted by PositionTitle.
     */
    public List<CloudPositionBean> getAllPositions() {
        List<CloudPositionBean> posList = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();


        Cursor c = null;
        try {
            String sql = "SELECT * FROM position ORDER BY PositionTitle";
            c = db.rawQuery(sql, null);

            posList = populateBeans(CloudPositionBean.class, c);

        } catch (Exception e) {
            Log.e("DB: PST 522", e.getMessage());
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return posList;
    }

    /**
     * The IN list is built from the codes, e.g. [5, 9] gives (5,9). A null or empty list makes
     * that text null, the SQL fails, and the method returns the initial empty list.
     */
    public List<CloudEmployeeBean> getAllEmployeesIN(List<Long> employeCdList) {
        List<CloudEmployeeBean> empList = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();


        Cursor c = null;
        try {
            String sql = MessageFormat.format("SELECT * FROM employee WHERE EmployeeCD IN {0} order by EmpName",
                    getInStatementForLongs(employeCdList));
            c = db.rawQuery(sql, null);

            empList = populateBeans(CloudEmployeeBean.class, c);

        } catch (Exception e) {
            Log.e("DB: EMP 522", e.getMessage());
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return empList;
    }

    /**
     * Integer-code version of getAllEmployeesIN, with the same IN list rule.
     */
    public List<CloudEmployeeBean> getAllEmployeesINInt(List<Integer> employeCdList) {
        List<CloudEmployeeBean> empList = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();


        Cursor c = null;
        try {
            String sql = MessageFormat.format("SELECT * FROM employee WHERE EmployeeCD IN {0} order by EmpName",
                    getInStatementForInts(employeCdList));
            c = db.rawQuery(sql, null);

            empList = populateBeans(CloudEmployeeBean.class, c);

        } catch (Exception e) {
            Log.e("DB: EMP 522", e.getMessage());
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return empList;
    }


    /**
     * Enabled report categories in sortOrder. Returns an empty list when there are none.
     */
    public List<CloudReportCategoriesBean> getReportCategories() {
        List<CloudReportCategoriesBean> empList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();


        Cursor c = null;
        try {
            String sql = "SELECT * FROM reportcats WHERE enabled = 1 ORDER BY sortOrder";

            c = db.rawQuery(sql, null);

            empList = populateBeans(CloudReportCategoriesBean.class, c);

        } catch (Exception e) {
            Log.e("DB: RC 91E", e.getMessage());
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return empList;
    }

    /**
     * Returns the first tier whose DistanceFrmRest is at least the distance, which is the nearest
     * tier at or beyond it. With tiers 3, 5 and 10 and a distance of 4.2, the 5 tier is returned.
     * The distance is printed with at most two decimals. Null is returned when the distance
     * exceeds every tier.
     */
    public DeliverySurchargeWSBean getDeliverySurchargeByDistance(double distance) {

        SQLiteDatabase db;
        db = getReadableDatabase();
        Cursor c = null;
        DeliverySurchargeWSBean bean = null;
        try {
            String sql = MessageFormat.format("SELECT * FROM deliverysurcharge WHERE DistanceFrmRest >= {0,number,#.##} ORDER BY DistanceFrmRest ASC", distance);
            c = db.rawQuery(sql, null);
            if (c.getCount() > 0) {
                c.moveToFirst();
                bean = new DeliverySurchargeWSBean();
                bean.setDistanceFrmRest(c.getDouble(c.getColumnIndex("DistanceFrmRest")));
                bean.setFixedAmt(c.getInt(c.getColumnIndex("IsFixedAmt")) > 0);
                bean.setFixedAmt(c.getDouble(c.getColumnIndex("FixedAmt")));
                bean.setPercentageAmt(c.getDouble(c.getColumnIndex("PercentageAmt")));
                bean.setMaxCharge(c.getDouble(c.getColumnIndex("MaxCharge")));
                bean.setApplyToOrderLessThan(c.getDouble(c.getColumnIndex("ApplyToOrderLessThan")));
            }
        } catch (Exception e) {
            Log.e("DB:  1042", e.getMessage());
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return bean;
    }

    /**
     * Builds one polygon per rule from the columns Lat1/Long1 through Lat30/Long30. Column names
     * are made with MessageFormat, e.g. i = 7 gives Lat7 and Long7.
     */
    public List<DeliveryRulesWSBean> getDeliveryRules() {
        List<DeliveryRulesWSBean> deliveryRulesWSBeanList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;
        try {
            String sql = "SELECT * FROM deliveryrules ORDER BY ExcludeFromDelivery ASC, DeliveryRuleCD desc";
            c = db.rawQuery(sql, null);
            c.moveToFirst();
            while (c.isAfterLast() == false) {
                DeliveryRulesWSBean deliveryRulesWSBeanTemp = new DeliveryRulesWSBean();
                deliveryRulesWSBeanTemp.setExcludedFromDelivery(c.getInt(c.getColumnIndex("ExcludeFromDelivery")) == 1);
                VectorCoordinateWSBean coords = new VectorCoordinateWSBean();
                deliveryRulesWSBeanTemp.setNumberOfPoints(30);
                // Up to 30 polygon points; the first point with a zero coordinate ends the list
                for (int i = 1; i <= 30; i++) {
                    CoordinateWSBean coord = new CoordinateWSBean();
                    coord.setLatitude(c.getDouble(c.getColumnIndex(MessageFormat.format("Lat{0,number,#}", i))));
                    coord.setLongitude(c.getDouble(c.getColumnIndex(MessageFormat.format("Long{0,number,#}", i))));
                    // Example: non-zero values for points 1 to 4 and a Lat5 of 0 leave four points
                    // and a NumberOfPoints of 4.
                    if (coord.getLatitude() != 0 && coord.getLongitude() != 0) {
                        coords.add(coord);
                    } else {
                        // A zero point sets NumberOfPoints to the points read before it;
                        // otherwise it stays 30.
                        deliveryRulesWSBeanTemp.setNumberOfPoints(i - 1);
                        break;
                    }
                }
                deliveryRulesWSBeanTemp.setPoints(coords);
                deliveryRulesWSBeanList.add(deliveryRulesWSBeanTemp);
                c.moveToNext();
            }
        } catch (Exception ex) {
            Log.e("DB: COORD A19", ex.getMessage());
            ex.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return deliveryRulesWSBeanList;
    }

    /**
     * Enabled reports for one category, in sortOrder.
     */
    public List<CloudReportsBean> getReports(int catId) {
        List<CloudReportsBean> rptList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();


        Cursor c = null;
        try {
            String sql = "SELECT * FROM reports WHERE repCategoryID = ? AND enabled = 1 ORDER BY sortOrder";

            String[] args = {String.valueOf(catId)};

            c = db.rawQuery(sql, args);

            rptList = populateBeans(CloudReportsBean.class, c);

        } catch (Exception e) {
            Log.e("DB: RC 91F", e.getMessage());
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return rptList;
    }

    public List<CellServiceLkupWSBean> getCellServiceLkupBean() {
        return getCellServiceLkupBean(null);
    }

    /**
     * Only rows with a sortorder of 1 or more are listed, sorted by DisplayDesc.
     */
    public List<CellServiceLkupWSBean> getCellServiceLkupBean(String defVal) {
        List<CellServiceLkupWSBean> rptList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();


        Cursor c = null;
        try {
            String sql = "SELECT * FROM cellservicelkup WHERE sortorder >= 1 order by DisplayDesc;";

            c = db.rawQuery(sql, null);

            rptList = populateBeans(CellServiceLkupWSBean.class, c);

        } catch (Exception e) {
            Log.e("DB: RC 91F", e.getMessage());
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        // When defVal is given, a placeholder with code 0 and that text goes first, ahead of the
        // sorted rows.
        if (defVal != null) {
            CellServiceLkupWSBean cellServiceLkupWSBean = new CellServiceLkupWSBean();
            cellServiceLkupWSBean.setDisplayDesc(defVal);
            cellServiceLkupWSBean.setCellServiceLkupCD(0);
            rptList.add(0, cellServiceLkupWSBean);
        }

        return rptList;
    }

    /**
     * Returns a placeholder with code 0 and the given text when the code has no row, so the result
     * is never null.
     */
    public CellServiceLkupWSBean getCellServiceLkupBean(long cellServiceLkupCD, String defaultValueIfNotFound) {
        SQLiteDatabase db = getReadableDatabase();
        CellServiceLkupWSBean bean = null;
        Cursor c = null;
        try {
            String sql = "SELECT * FROM cellservicelkup WHERE cellServiceLkupCD = ?";

            c = db.rawQuery(sql, new String[]{String.valueOf(cellServiceLkupCD)});
            List<CellServiceLkupWSBean> list = populateBeans(CellServiceLkupWSBean.class, c);
            if (list != null && list.size() > 0) {
                bean = list.get(0);
            }
        } catch (Exception e) {
            Log.e("DB: CC 94F", e.getMessage());
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        if (bean == null) {
            bean = new CellServiceLkupWSBean();
            bean.setDisplayDesc(defaultValueIfNotFound);
            bean.setCellServiceLkupCD(0);
        }
        return bean;
    }

    /**
     * Enabled, non-deleted dining sections in display order.
     */
    public List<CloudDiningSectionBean> getDiningSection() {
        List<CloudDiningSectionBean> empList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();


        Cursor c = null;
        try {
            String sql = "SELECT * FROM diningsection where isEnabled = 1 AND isDeleted = 0 order by displayorder";

            c = db.rawQuery(sql, null);

            empList = populateBeans(CloudDiningSectionBean.class, c);

        } catch (Exception e) {
            Log.e("DB: DS 900", e.getMessage());
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return empList;
    }

    /**
     * Returns the count of enabled, non-deleted sections, or 0 on error. The return inside the try
     * still runs the finally block that closes the cursor.
     */
    public long getDiningSectionCount() {
        SQLiteDatabase db = getReadableDatabase();


        Cursor c = null;
        try {
            String sql = "SELECT COUNT(*) FROM diningsection where isEnabled = 1 AND isDeleted = 0 order by displayorder";
            c = db.rawQuery(sql, null);
            long count = 0;
            c.moveToFirst();

            if (c.getCount() > 0) {
                count = c.getLong(0);
            }
            return count;

        } catch (Exception e) {
            Log.e("DB: DSCount 1291", e.getMessage());
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return 0;
    }



	
/**
 * The section code goes through String.valueOf so that {0} prints digits only, e.g. 1500 rather
 * than 1,500.
 */
public List<CloudDiningTableBean> getDiningSectionTables(int diningSectionCd) {
		
		List<CloudDiningTableBean> diningTables	= new ArrayList<CloudDiningTableBean>();
				
		Cursor cursor = null;
		
		SQLiteDatabase database 											= this.getReadableDatabase();
			
		try {
		cursor 															= database.rawQuery(
			MessageFormat.format("SELECT * FROM dineintables where isEnabled  = 1 AND isDeleted = 0 and diningsectioncd = {0} order by displayorder",
					String.valueOf(diningSectionCd))
			,null);
			
			diningTables 												= populateBeans(CloudDiningTableBean.class, cursor);
		
		} catch (Exception e) {
			Log.e("DB: DST 900", e.getMessage());
			
			e.printStackTrace();
		}
		finally{
			if (cursor != null) {  
		        cursor.close();  
		    }
		}
		
		return diningTables;
	}

	public List<CloudDiningTableBean> getAllDiningSectionTables() {
		return getAllDiningSectionTables(false);
	}
	/**
	 * isTableIDOrder sorts by TableID. Otherwise tables are grouped by section and ordered by
	 * displayorder within each section.
	 */
	public List<CloudDiningTableBean> getAllDiningSectionTables(boolean isTableIDOrder) {
		
		List<CloudDiningTableBean> diningTables	= new ArrayList<CloudDiningTableBean>();
				
		Cursor cursor = null;
		
		SQLiteDatabase database 											= this.getReadableDatabase();
			
		try {
			if (isTableIDOrder) {
				cursor = database.rawQuery("SELECT * FROM dineintables where isEnabled  = 1 AND isDeleted = 0 ORDER BY TableID, displayorder",null);
			} else {
				cursor = database.rawQuery("SELECT * FROM dineintables where isEnabled  = 1 AND isDeleted = 0 ORDER BY diningsectioncd, displayorder",null);				
			}
			diningTables 												= populateBeans(CloudDiningTableBean.class, cursor);
		
		} catch (Exception e) {
			Log.e("DB: DST 982", e.getMessage());
			
			e.printStackTrace();
		}
		finally{
			if (cursor != null) {  
		        cursor.close();  
		    }
		}
		
		return diningTables;
	}
	
	/**
	 * Returns the enabled, non-deleted table with that TableCD, or null.
	 */
	public CloudDiningTableBean getDiningSectionTable(long tableCd) {
		
		List<CloudDiningTableBean> diningTables	= new ArrayList<CloudDiningTableBean>();
				
		Cursor cursor = null;
		
		SQLiteDatabase database 															= this.getReadableDatabase();
			
		try {
		cursor 																				= database.rawQuery(
			MessageFormat.format("SELECT * FROM dineintables where isEnabled  = 1 AND isDeleted = 0 and TableCD = {0}",
					String.valueOf(tableCd))
			,null);
			
			diningTables 																	= populateBeans(CloudDiningTableBean.class, cursor);
		
		} catch (Exception e) {
			Log.e("DB: DST 921", e.getMessage());
			
			e.printStackTrace();
		}
		finally{
			if (cursor != null) {  
		        cursor.close();  
		    }
		}
		
		return (diningTables != null && diningTables.size() > 0 ? diningTables.get(0) : null);
	}
	
	/**
	 * Returns an empty string when the section is missing. The code is turned into text first so
	 * that no grouping separator appears.
	 */
	public String getDiningSectionName(int diningSectionCd){
		
		Cursor 							cursor = null; 
		String							diningSectionName = "";
		
		try
	    {
			SQLiteDatabase db = this.getReadableDatabase();
			
			cursor = db.rawQuery(
						MessageFormat.format("SELECT DiningSectionName FROM diningsection " +
									"where diningsectioncd = {0}",	
								
						 String.valueOf(diningSectionCd)),											
						null);	
			
			cursor.moveToFirst();
			
			if (cursor.getCount() > 0) {
				diningSectionName 									= cursor.getString(0);
			}
			
		}catch(Exception e){
			Log.e( "OO Monitor : OO99", e.getMessage());
		}
		finally{
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return diningSectionName;
	}
	
	/**
	 * Shortcut that uses the (0,1,4,5) list.
	 */
	public CloudMenuGroupBean getMenuGroup(long menuGroupCd){
		return getMenuGroup(menuGroupCd, false);
	}
	/**
	 * @param isKiosk
	 *            if true, returns kiosk menu groups, otherwise POS menu groups
	 */
	public CloudMenuGroupBean getMenuGroup(long menuGroupCd, boolean isKiosk){
		
		CloudMenuGroupBean  	 	 	menuGroup = null;
		Cursor 							cursor = null;
		List<CloudMenuGroupBean>		menuGroups; 
		
		SQLiteDatabase 										db 	= this.getReadableDatabase();
		
		try							{
			
			// isKiosk switches the platform list from (0,1,4,5) to (0,3,5,6). The group is
			// returned only if it belongs to the chosen list.
			if (isKiosk) {
			cursor 											= db.rawQuery(
																	"SELECT * FROM menugroups WHERE MenuGroupCD = ?  AND PlatformSupport IN (0,3,5,6)"
																	, new String[] {String.valueOf(menuGroupCd)});
			}else {
				cursor 											= db.rawQuery(
						"SELECT * FROM menugroups WHERE MenuGroupCD = ?  AND PlatformSupport IN (0,1,4,5)"
						, new String[] {String.valueOf(menuGroupCd)});
				
			}
				// sortBy 0 falls to the default branch of populateMenuGroupBean, so PosXCoord and
				// PosYCoord keep their stored values.
				menuGroups														= populateMenuGroupBean(cursor, 0);				
				
				menuGroup														= (menuGroups != null && menuGroups.size() > 0 ? menuGroups.get(0) : null);					
			
		}catch (Exception e) {
			Log.e( "DB: MG 93Rb", e.getMessage());
			
			e.printStackTrace();
			
		}
		finally{
			if (cursor != null) {  
		        cursor.close();  
		    }
		}
		return menuGroup;
	}
	/**
	 * Returns the group with the lowest MenuGroupCD in the (0,1,4,5) list, or null if there is
	 * none.
	 */
	public CloudMenuGroupBean getFirstMenuGroup(){
		
		CloudMenuGroupBean  	 	 	menuGroup = null;
		Cursor 							cursor = null;
		List<CloudMenuGroupBean>		menuGroups; 
		
		SQLiteDatabase 										db 	= this.getReadableDatabase();
		
		try							{
			
			cursor 											= db.rawQuery(
																	"SELECT * FROM menugroups WHERE PlatformSupport IN (0,1,4,5) ORDER BY MenuGroupCD ASC LIMIT 1"
																	, null);
				menuGroups														= populateMenuGroupBean(cursor, 0);				
				
				menuGroup														= (menuGroups != null && menuGroups.size() > 0 ? menuGroups.get(0) : null);					
			
		}catch (Exception e) {
			Log.e( "DB: FMG 93Rb", e.getMessage());
			
			e.printStackTrace();
			
		}
		finally{
			if (cursor != null) {  
		        cursor.close();  
		    }
		}
		return menuGroup;
	}
	
	/**
	 * Counts groups in the (0,3,5,6) list. A type other than 3, 4 or 5 runs no query and returns
	 * 0.
	 */
	public int getKioskCountByMenuGroupTypeCD(int menuGroupTypeCD) {
		final String WHERE_CONDITION = "(0,3,5,6)";
		int iCount = 0;
		Cursor 						cursor = null;
		SQLiteDatabase db 			= this.getReadableDatabase();
		
		try 						{
			
		// 3 = beverages, 4 = starters, 5 = other food
		if (menuGroupTypeCD == 3) {
			cursor 					= db.rawQuery(MessageFormat.format("SELECT COUNT(*) FROM menugroups WHERE PlatformSupport IN {0} AND isBeveragesPage = 1"
										
					, WHERE_CONDITION),
					null
			);						
			
		}else if (menuGroupTypeCD == 4) {
			
			cursor 					= db.rawQuery(MessageFormat.format("SELECT COUNT(*) FROM menugroups WHERE PlatformSupport IN {0} AND isStartersPage  = 1"
										
					, WHERE_CONDITION),
					null
			);
			
		}else if (menuGroupTypeCD == 5) {
			cursor 					= db.rawQuery(MessageFormat.format("SELECT COUNT(*) FROM menugroups WHERE PlatformSupport IN {0} AND isBeveragesPage = 0 AND isStartersPage  = 0"
			
					, WHERE_CONDITION),
					null
			);
		}
			
			if (cursor != null) {
				cursor.moveToFirst();
				if (!cursor.isAfterLast()) {
					iCount = cursor.getInt(0);
				}				
			}

		}catch(Exception e){
			Log.e("DB: MGC 321", e.getMessage());
			
			e.printStackTrace();
		}
		finally					{
			if (cursor != null) {  
		        cursor.close();  
		    }
		}
		
		return iCount;
	}
	/**
	 * offSet is not a row offset here. It is passed to populateMenuGroupBean as sortBy and decides
	 * which coordinate pair is copied into PosXCoord and PosYCoord.
	 */
	public List<CloudMenuGroupBean> getKioskMenuGroups(int offSet , int recordsPerSet, int menuGroupType) {
		
		List<CloudMenuGroupBean>		menuGroup = new ArrayList<CloudMenuGroupBean>();
		final String 					WHERE_CONDITION = "(0,3,5,6)";
		Cursor 							cursor = null;
		
		SQLiteDatabase 									db 	= this.getReadableDatabase();
		String 											LIMIT = "";
		
		// A positive recordsPerSet becomes LIMIT n. It lands after "order by DisplayOrder" in the
		// pattern, e.g. 6 gives "order by DisplayOrder LIMIT 6;". Zero or less leaves {0} empty,
		// and every row is returned.
		if (recordsPerSet > 0) {
			LIMIT = "LIMIT "+ recordsPerSet  +";";
			
		}
		try							{			
			// Types 3, 4 and 5 choose the beverage, starter and mains queries. Any other type
			// lists every group in the (0,3,5,6) list.
			if (menuGroupType == 3) {
				cursor 											= db.rawQuery(
						MessageFormat.format("SELECT * FROM menugroups WHERE PlatformSupport IN {1} AND isBeveragesPage = 1 \t\t\t\t\t\t order by DisplayOrder {0}"
													
						,LIMIT 
						,WHERE_CONDITION),										
					null);						
			}else if (menuGroupType == 4) {
				cursor 											= db.rawQuery(
						MessageFormat.format("SELECT * FROM menugroups WHERE PlatformSupport IN {1} AND isStartersPage  = 1 \t\t\t\t\t\t order by DisplayOrder {0}"
													
						,LIMIT 
						,WHERE_CONDITION),										
					null);
				
			}else if (menuGroupType == 5) {
			
				cursor 											= db.rawQuery(
						MessageFormat.format("SELECT * FROM menugroups WHERE PlatformSupport IN {1} AND isBeveragesPage = 0 AND isStartersPage  = 0 order by DisplayOrder {0}"
									
					,LIMIT 
					,WHERE_CONDITION),										
				null);
			}
			else{
				cursor 											= db.rawQuery(
						MessageFormat.format("SELECT * FROM menugroups WHERE PlatformSupport IN {1} order by DisplayOrder {0}"
											
					,LIMIT 
					,WHERE_CONDITION),										
				null);			
			}						
			menuGroup											= populateMenuGroupBean(cursor, offSet);				
				
		}catch (Exception e) {
			Log.e( "DB: MGK 931b", e.getMessage());
			
			e.printStackTrace();
			
		}
		finally{
			if (cursor != null) {  
		        cursor.close();  
		    }
		}
		
		return menuGroup;
	}	

	/**
	 * offSet picks both the coordinate columns filtered in SQL and the pair that
	 * populateMenuGroupBean copies into PosXCoord and PosYCoord. Values outside 2 to 10 use the
	 * unnumbered columns.
	 */
	public List<CloudMenuGroupBean> getAllMenuGroups(int offSet , int recordsPerSet, boolean isKiosk) {
		
		List<CloudMenuGroupBean>		menuGroup = new ArrayList<CloudMenuGroupBean>();		
		Cursor 									cursor = null;
		
		SQLiteDatabase 								db 	= this.getReadableDatabase();
		String 											LIMIT = "";
		
		if (recordsPerSet > 0) {
			LIMIT = "LIMIT "+ recordsPerSet  +";";
		}
		String KIOSK_PLATEFORM_SUPPORT_QUERY = "(0,3,5,6)";
		String UNIVERSAL_PLATEFORM_SUPPORT_QUERY = "(0,1,4,5)";
		// With isKiosk the bound falls from 0 to -10, so a group with posXCoord3 = -5 is still
		// listed for layout 3. Without isKiosk it is not.
		String WHERE_CONDITION 			= !isKiosk ? UNIVERSAL_PLATEFORM_SUPPORT_QUERY : KIOSK_PLATEFORM_SUPPORT_QUERY;
		
		// lower bound for both menu coordinates
		int MAX_X_COORD = isKiosk ? -10 : 0;
		
		try							{			
			// the coordinate columns depend on the layout mode
			switch (offSet) {
			
			case 2:			
				cursor 											= db.rawQuery(
																		MessageFormat.format("SELECT * FROM menugroups WHERE posXCoord2  >= {2,number,#}  AND PlatformSupport IN {1} AND posYCoord2   >= {2,number,#} order by DisplayOrder {0}"
																			
																		,LIMIT 
																		,WHERE_CONDITION,
																		MAX_X_COORD
																		)										
																, null);				
				break;
				
			case 3:
				cursor 											= db.rawQuery(
												MessageFormat.format("SELECT * FROM menugroups WHERE posXCoord3  >= {2,number,#}  AND PlatformSupport IN {1} AND posYCoord3   >= {2,number,#} order by DisplayOrder {0}"
																		
																,LIMIT 
																,WHERE_CONDITION,
																MAX_X_COORD
																)
																, 
																null);					
				break;

			case 4:
			
				cursor 											= db.rawQuery(
																		MessageFormat.format("SELECT * FROM menugroups WHERE posXCoord4  >= {2,number,#}  AND PlatformSupport IN {1} AND posYCoord4   >= {2,number,#} order by DisplayOrder {0}"
																			
																		,LIMIT 
																		,WHERE_CONDITION,
																		MAX_X_COORD
																		)										
																, null);					
				break;
				
			case 5:
				cursor 											= db.rawQuery(
																		MessageFormat.format("SELECT * FROM menugroups WHERE posXCoord5  >= {2,number,#}  AND PlatformSupport IN {1} AND posYCoord5   >= {2,number,#} order by DisplayOrder {0}"
																			
																		,LIMIT 
																		,WHERE_CONDITION,
																		MAX_X_COORD
																		)										
																, null);				
				break;
				
			case 6:
				cursor 											= db.rawQuery(
																		MessageFormat.format("SELECT * FROM menugroups WHERE posXCoord6  >= {2,number,#}  AND PlatformSupport IN {1} AND posYCoord6   >= {2,number,#} order by DisplayOrder {0}"
																			
																		,LIMIT 
																		,WHERE_CONDITION,
																		MAX_X_COORD
																		)										
																, null);				
				break;
				
			case 7:
				cursor 											= db.rawQuery(
																		MessageFormat.format("SELECT * FROM menugroups WHERE posXCoord7  >= {2,number,#}  AND PlatformSupport IN {1} AND posYCoord7   >= {2,number,#} order by DisplayOrder {0}"
																			
																		,LIMIT 
																		,WHERE_CONDITION,
																		MAX_X_COORD
																		)										
																, null);				
				break;	

			case 8:
				cursor 											= db.rawQuery(
																		MessageFormat.format("SELECT * FROM menugroups WHERE posXCoord8  >= {2,number,#}  AND PlatformSupport IN {1} AND posYCoord8   >= {2,number,#} order by DisplayOrder {0}"
																			
																		,LIMIT 
																		,WHERE_CONDITION,
																		MAX_X_COORD
																		)										
																, null);				
				break;
				
			case 9:
				cursor 											= db.rawQuery(
																		MessageFormat.format("SELECT * FROM menugroups WHERE posXCoord9  >= {2,number,#}  AND PlatformSupport IN {1} AND posYCoord9   >= {2,number,#} order by DisplayOrder {0}"
																			
																		,LIMIT 
																		,WHERE_CONDITION,
																		MAX_X_COORD
																		)										
																, null);				
				break;	
				
			case 10:
			
			cursor 											= db.rawQuery(
																	MessageFormat.format("SELECT * FROM menugroups WHERE posXCoord10 >= {2,number,#} AND PlatformSupport  IN {1} AND posYCoord10  >= {2,number,#} order by DisplayOrder {0}"
																		
																	,LIMIT 
																	,WHERE_CONDITION,
																	MAX_X_COORD
																	)										
															, null);				
			break;
				
			default:
				cursor 											= db.rawQuery(
																		MessageFormat.format("SELECT * FROM menugroups WHERE posXCoord   >= {2,number,#}  AND PlatformSupport IN {1} AND posYCoord    >= {2,number,#} order by DisplayOrder {0}"
																			
																		,LIMIT 
																		,WHERE_CONDITION,
																		MAX_X_COORD
																		)										
																, null);					
				break;
			} 
			
			menuGroup												= populateMenuGroupBean(cursor, offSet);
				
		}catch (Exception e) {
			Log.e( "DB: MG 931b", e.getMessage());
			
			e.printStackTrace();
			
		}
		finally{
			if (cursor != null) {  
		        cursor.close();  
		    }
		}
		
		return menuGroup;
	}
	
	/**
	 * min and max bound NumberOfMenuColumns inclusively. Only active, non-deleted categories are
	 * returned, ordered by DisplayOrder.
	 */
	public List<CloudMenuCategoryWSBean> getAllMenuCategories(int min, int max) {
		
		List<CloudMenuCategoryWSBean>							rootMenuCategories = new ArrayList<CloudMenuCategoryWSBean>();
		
		Cursor 								cursor = null;
		
		SQLiteDatabase 										db 	= this.getReadableDatabase();
		
		try							{
			
				cursor 												= db.rawQuery("SELECT * FROM menucategory WHERE isDeleted = 0 AND isActive = 1 AND NumberOfMenuColumns >= ? AND NumberOfMenuColumns <= ? ORDER BY DisplayOrder"
																, new String[] {String.valueOf(min), String.valueOf(max)});				
				rootMenuCategories														= populateMenuCategoryBean(cursor);
				
		}catch (Exception e) {
			Log.e( "DB: MC 131", e.getMessage());
			
			e.printStackTrace();
			
		}
		finally{
			if (cursor != null) {  
		        cursor.close();  
		    }
		}
		
		return rootMenuCategories;
	}	
	
	/**
	 * Returns the category or null. This lookup does not filter on isActive or isDeleted.
	 */
	public CloudMenuCategoryWSBean getMenuCatByPrimary(long menuCategoryCD){
		
		List<CloudMenuCategoryWSBean> categories 	= null;
		Cursor 							cursor 		= null;
		CloudMenuCategoryWSBean			category	= null;
		
		SQLiteDatabase 									db = this.getReadableDatabase();
		try{
				
			
			cursor 												= db.rawQuery("SELECT * FROM menucategory WHERE Menucategorycd = ?"
																,new String[] {String.valueOf(menuCategoryCD)});		
			categories  										= populateMenuCategoryBean(cursor);
			
				
			category											= (categories != null && categories.size() > 0 ? categories.get(0) : null);				
				
		}catch(Exception e){
			Log.e( "MCT: 233", e.getMessage());
			
			e.printStackTrace();
		}
		finally{
			if (cursor != null) {  
		        cursor.close();  
		    }
		}
		
		return category;
	}

	
	/**
	 * True only when the first systemattributes row has BeverageSecurityEnabled equal to 1.
	 */
	public boolean isBeverageSecurityEnabled() {
		Cursor 							cursor = null; 
		boolean							isSecurityOn = false;
		SQLiteDatabase db = this.getReadableDatabase();
		
		try							   {
			
			cursor 											= db.rawQuery("SELECT BeverageSecurityEnabled FROM systemattributes"
																, null);
				cursor.moveToFirst();
				
				if (!cursor.isAfterLast() && cursor.getInt(0) == 1) {
					isSecurityOn       								= true;
				}
				
				
		}catch(   Exception   e   )	   {
			Log.e( "BS: 1129", e.getMessage());
			e.printStackTrace();
		}
		finally{
			
			if (cursor != null) {  
	        cursor.close();  
	    }
						
		}		
		
		return isSecurityOn;
	}

	/**
	 * Any value above 0 counts as true. No row or an error gives false.
	 */
	public boolean isReprintEntireOrderOnMod()  {
		
		Cursor 											cursor = null; 
		boolean										bRet= false;

		try{
			SQLiteDatabase db = this.getReadableDatabase();

			cursor 														= db.rawQuery("SELECT PrintEntireKitchenTicketOnMod FROM systemattributes",null);

			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				if (cursor.getLong(0) > 0) {
					bRet = true;
				}
			}

		}catch(Exception e){
			Log.e( "OO Monitor : SAP00", e.getMessage());
		}
		finally{
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return bRet;
	}
	/**
	 * Returns 0 when there is no row or the read fails.
	 */
	public long getThirdPartyOnDemandDriverCD()  {
		
		Cursor 											cursor = null; 
		long										ret= 0;

		try{
			SQLiteDatabase db = this.getReadableDatabase();

			cursor 														= db.rawQuery("SELECT ThirdPartyOnDemandDriverCD FROM systemattributes",null);

			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				ret = cursor.getLong(0);
			}

		}catch(Exception e){
			Log.e( "OO Monitor : SAP00", e.getMessage());
		}
		finally{
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return ret;
	}
	/**
	 * Returns the stored fee, or 0 when there is no row.
	 */
	public double getCCNonCashSurchargeFee()  {
		
		Cursor 										cursor = null;
		double										ret= 0;

		try{
			SQLiteDatabase db = this.getReadableDatabase();

			cursor 														= db.rawQuery("SELECT CCSurchargeFee FROM systemattributes",null);

			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				ret = cursor.getDouble(0);
			}

		}catch(Exception e){
			Log.e( "SYS Attributes : NCSF", e.getMessage());
		}
		finally{
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return ret;
	}



  

  /**
   * Returns an empty string when there is no row. A NULL column comes back as null.
   */
  public String getDefaultAreaCode() {
    String returnString = "";
    try {
      
      Cursor retDB = getReadableDatabase().rawQuery("SELECT DefaultAreaCode FROM systemattributes", null);
      retDB.moveToFirst();

      if (retDB.getCount() > 0) {
        returnString = retDB.getString(0);
      }
      retDB.close();
    } catch (Exception excp) {
      Log.e("SYS Attributes : SDAC", excp.getMessage());
    } finally {

    }

    return returnString;
  }

  /**
   * Same pattern as getDefaultAreaCode: an empty string when there is no row.
   */
  public String getInvoiceLinkURL() {
    String returnString = "";
    try {
     
      Cursor retDB = getReadableDatabase().rawQuery("SELECT InvoiceLinkURL FROM systemattributes", null);
      retDB.moveToFirst();

      if (retDB.getCount() > 0) {
        returnString = retDB.getString(0);
      }
      retDB.close();
    } catch (Exception excp) {
      Log.e("SYS Attributes : SLURL", excp.getMessage());
    } finally {

    }

    return returnString;
  }

  /**
   * True for any stored value above 0.
   */
  public boolean getSupportChatEnabled() {
    boolean retbValue = false;
    try {
      
      Cursor retDB = getReadableDatabase().rawQuery("SELECT SupportChatEnabled FROM systemattributes", null);
      retDB.moveToFirst();

      if (retDB.getCount() > 0 && retDB.getInt(0) > 0) {
        retbValue = true;
      }
      retDB.close();
    } catch (Exception excp) {
      Log.e("SYS Attributes : SLURL", excp.getMessage());
    } finally {

    }

    return retbValue;
  }

  /**
   * Reads the whole systemattributes table through populateSystemAttributesBean and returns the
   * first bean, or null when the table is empty.
   */
  public CloudSystemAttributesBean getSystemAttributes() {
    CloudSystemAttributesBean bean = null;
    List<CloudSystemAttributesBean> sysAttrBeanList = new ArrayList<CloudSystemAttributesBean>();

    SQLiteDatabase db = getReadableDatabase();
    Cursor retDB = null;

    try {
     
      retDB = db.rawQuery("SELECT * FROM systemattributes", null);
      sysAttrBeanList = populateSystemAttributesBean(retDB);
    } catch (Exception excp) {
      Log.e("DB: MI 911", excp.getMessage());
      excp.printStackTrace();
    } finally {
      if (retDB != null)
        retDB.close();
    }

    if (sysAttrBeanList != null && sysAttrBeanList.size() > 0) {
      bean = sysAttrBeanList.get(0);
    }

    return bean;

  }

  /**
   * The zip code is bound as text. The first matching row is returned, or null.
   */
  public CityStateLkupBean getCityStateLkupBean(String aZipCode) {
    CityStateLkupBean bean = null;
    List<CityStateLkupBean> streetBeanList = new ArrayList<CityStateLkupBean>();

    SQLiteDatabase db = getReadableDatabase();
    Cursor retDB = null;

    try {
     
      retDB = db.rawQuery("SELECT * FROM citystateziplkup where zipcode = ?", new String[] {
          aZipCode
      });
      streetBeanList = populateBeans(CityStateLkupBean.class, retDB);
    } catch (Exception excp) {
      Log.e("DB: CSS 25", excp.getMessage());
      excp.printStackTrace();
    } finally {
      if (retDB != null)
        retDB.close();
    }

    if (streetBeanList != null && streetBeanList.size() > 0) {
      bean = streetBeanList.get(0);
    }

    return bean;
  }

  /**
   * Returns false when there is no row or the read fails.
   */
  public boolean isOnlineOrderingOnly() {
    boolean returnValue = false;
    try {
    
      Cursor retDB = getReadableDatabase().rawQuery("SELECT IsOnlineOrderingMonitorOnly FROM systemattributes", null);

      retDB.moveToFirst();

      if (retDB.getCount() > 0)
        returnValue = retDB.getLong(0) > 0;
      retDB.close();

    } catch (Exception excp) {
      Log.e("OO Monitor : OO99", excp.getMessage());
    } finally {

    }

    // its long data type but using zero/one to represent true/false

    return returnValue;
  }

  /**
   * The lower-case column name still resolves, because SQLite ignores case in identifiers.
   */
  public boolean areCCTokensEnabledForPickup() {
    boolean returnValue = false;
    try {
     
      Cursor retDB = getReadableDatabase().rawQuery("SELECT displayCCTokensForPickup FROM systemattributes", null);

      retDB.moveToFirst();

      if (retDB.getCount() > 0)
        returnValue = retDB.getLong(0) > 0;
      retDB.close();

    } catch (Exception excp) {
      Log.e("SYS ATTR : TKNPU", excp.getMessage());
    } finally {

    }

    // its long data type but using zero/one to represent true/false

    return returnValue;
  }

  /**
   * Any value above 0 enables tokens. No row gives false.
   */
  public boolean areCCTokensEnabledForDelivery() {
    boolean returnValue = false;
    try {
     
      Cursor retDB = getReadableDatabase().rawQuery("SELECT displayCCTokensForDelivery FROM systemattributes", null);

      retDB.moveToFirst();

      if (retDB.getCount() > 0)
        returnValue = retDB.getLong(0) > 0;
      retDB.close();

    } catch (Exception excp) {
      Log.e("SYS ATTR : TKNDEL", excp.getMessage());
    } finally {

    }

    // its long data type but using zero/one to represent true/false

    return returnValue;
  }

  /**
   * Returns 0 when the table is empty.
   */
  public int getPaymentDriverCD() {
    int returnValue = 0;
    try {
      
      Cursor retDB = getReadableDatabase().rawQuery("SELECT PaymentDriverCD FROM systemattributes", null);

      retDB.moveToFirst();

      if (retDB.getCount() > 0)
        returnValue = retDB.getInt(0);
      retDB.close();

    } catch (Exception excp) {
      Log.e("SYS PDC : OO11", excp.getMessage());
    } finally {

    }

    return returnValue;
  }

  /**
   * Returns null, not an empty string, when there is no row.
   */
  public String getGoogleMapsAPIKey() {
    String returnValue = null;
    try {
      
      Cursor retDB = getReadableDatabase().rawQuery("SELECT GoogleMapsAPIKey FROM systemattributes", null);

      retDB.moveToFirst();

      if (retDB.getCount() > 0)
        returnValue = retDB.getString(0);
      retDB.close();

    } catch (Exception excp) {
      Log.e("OO Monitor : OO99", excp.getMessage());
    } finally {

    }

    return returnValue;
  }

  /**
   * Same null default as getGoogleMapsAPIKey.
   */
  public String getGooglePlacesAPIKey() {
    String returnValue = null;
    try {
      
      Cursor retDB = getReadableDatabase().rawQuery("SELECT GooglePlacesAPIKey FROM systemattributes", null);

      retDB.moveToFirst();

      if (retDB.getCount() > 0)
        returnValue = retDB.getString(0);
      retDB.close();

    } catch (Exception excp) {
      Log.e("OO Monitor : OO99", excp.getMessage());
    } finally {

    }

    return returnValue;
  }

  /**
   * Returns an empty string when there is no row.
   */
  public String getLoyaltyQuestion() {
    String returnString = "";
    try {
      
      Cursor retDB = getReadableDatabase().rawQuery("SELECT LoyaltyQuestion FROM systemattributes", null);
      retDB.moveToFirst();

      if (retDB.getCount() > 0) {
        returnString = retDB.getString(0);
      }
      retDB.close();
    } catch (Exception excp) {
      Log.e("OO Monitor : OO99", excp.getMessage());
    } finally {

    }

    return returnString;
  }

  /**
   * Reads the employee's own DeliveryAppAutoSettleToSB flag, not a system attribute. Unknown
   * employees give false.
   */
  public boolean getDeliveryAutoSettleToSB(long aEmployeeCD) {
    boolean returnValue = false;
    try {
     
      Cursor retDB = getReadableDatabase().rawQuery("SELECT DeliveryAppAutoSettleToSB FROM employee where EmployeeCD = ?", new String[] {
          String.valueOf(aEmployeeCD)
      });
      int rslt = 0;
      retDB.moveToFirst();

      if (retDB.getCount() > 0)
        rslt = retDB.getInt(0);
      returnValue = rslt > 0;
      retDB.close();
    } catch (Exception excp) {
      Log.e("ASB : O249", excp.getMessage());
    } finally {

    }

    return returnValue;
  }

  /**
   * Returns 0 when there is no row.
   */
  public int getDeliveryStartStatusCD() {
    int returnValue = 0;
    try {
     
      Cursor retDB = getReadableDatabase().rawQuery("SELECT DeliveryStartStatusCD FROM systemattributes", null);

      retDB.moveToFirst();

      if (retDB.getCount() > 0)
        returnValue = retDB.getInt(0);
      retDB.close();

    } catch (Exception excp) {
      Log.e("SBDSC : 2362", excp.getMessage());
    } finally {

    }

    return returnValue;
  }

  /**
   * Returns 0.0 when there is no row.
   */
  public double getDefaultStartingAmount() {
    double returnValue = 0d;
    try {
      
      Cursor retDB = getReadableDatabase().rawQuery("SELECT DefaultStartingAmount FROM systemattributes", null);

      retDB.moveToFirst();

      if (retDB.getCount() > 0)
        returnValue = retDB.getDouble(0);
      retDB.close();

    } catch (Exception excp) {
      Log.e("SBDSC : 2362", excp.getMessage());
    } finally {

    }

    return returnValue;
  }

  /**
   * Compares the stored code with the argument, ignoring case. A NULL stored code throws inside,
   * and the method returns false, the same as when there is no row.
   */
  public boolean isSystemDistress(String aDistressCode) {
    boolean returnValue = false;
    try {
      
      Cursor retDB = getReadableDatabase().rawQuery("SELECT EmergencyDistressCode  FROM systemattributes", null);

      retDB.moveToFirst();

      try {
        if (retDB.getCount() > 0)
          returnValue = retDB.getString(0).equalsIgnoreCase(aDistressCode);
      } finally {
        retDB.close();
      }

    } catch (Exception excp) {
      Log.e("OO ISD : O111", excp.getMessage());
    } finally {

    }

    return returnValue;
  }

  /**
   * Same case-insensitive comparison, against FactoryResetCode.
   */
  public boolean isSystemFactoryReset(String aFactoryResetCode) {
    boolean returnValue = false;
    try {
      
      Cursor retDB = getReadableDatabase().rawQuery("SELECT FactoryResetCode       FROM systemattributes", null);

      retDB.moveToFirst();

      try {
        if (retDB.getCount() > 0)
          returnValue = retDB.getString(0).equalsIgnoreCase(aFactoryResetCode);
      } finally {
        retDB.close();
      }

    } catch (Exception excp) {
      Log.e("OO SFR : O324", excp.getMessage());
    } finally {

    }

    return returnValue;
  }
  
  /**
   * Any stored value above 0 counts as valid. No row gives false.
   */
  public boolean isLicenseValid() {
    boolean returnValue = false;
    try {
      
      Cursor retDB = getReadableDatabase().rawQuery("SELECT IsLicenseValid\t\t FROM systemattributes", null);

      retDB.moveToFirst();

      if (retDB.getCount() > 0)
        returnValue = retDB.getLong(0) > 0;

    } catch (Exception excp) {
      Log.e("OO ILV : O399", excp.getMessage());
    } finally {

    }

    return returnValue;
  }

  /**
   * Updates when the bean has a positive transcode that already has a row, and inserts otherwise.
   * A transcode of 0 or less always inserts.
   */
  public void insertUpdateStreetName(StreetNameLkupBean aBean) {
    try {
      boolean isUpdate = false;

      if (aBean.getTranscode() > 0) {
       
        Cursor retDB = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM streetnamelkup WHERE transcode = ?", new String[] {
          String.valueOf(aBean.getTranscode())
        });
        retDB.moveToFirst();

        if (retDB.getCount() > 0)
          isUpdate = retDB.getLong(0) > 0;

      }

      // Single quotes are doubled so the name stays inside its SQL string literal
      String safeStreetName = String.valueOf(aBean.getStreetName()).replace("'", "''");

      // Example: the name O'Neil Rd becomes O''Neil Rd, and the pattern's quotes make it 'O''Neil
      // Rd', which SQLite stores as O'Neil Rd. A null name is written as the text null.
      String strSQL = "";
      if (isUpdate) {
        strSQL = MessageFormat.format("UPDATE  streetnamelkup SET streetName=''{1}'',isEnabled={2,number,#},isDeleted={3,number,#},zipCode={4,number,#},UpdateTimestamp={5,number,#} WHERE transcode = {0,number,#}", new Object[] {
            aBean.getTranscode(),
            safeStreetName,
            aBean.isEnabled() ? 1 : 0,
            aBean.isDeleted() ? 1 : 0,
            aBean.getZipCode(),
            aBean.getUpdateTimestamp()
        });
      } else {
        strSQL = MessageFormat.format("INSERT INTO streetnamelkup (transcode,streetName,isEnabled,isDeleted,zipCode,UpdateTimestamp) VALUES  ({0,number,#},''{1}'',{2,number,#},{3,number,#},{4,number,#},{5,number,#})", new Object[] {
            aBean.getTranscode(),
            safeStreetName,
            aBean.isEnabled() ? 1 : 0,
            aBean.isDeleted() ? 1 : 0,
            aBean.getZipCode(),
            aBean.getUpdateTimestamp()
        });
      }

      // Errors are logged and swallowed, so callers cannot tell whether the row was written.
      getWritableDatabase().execSQL(strSQL);

    } catch (Exception excp) {
      Log.e("DB UD: EMP192", excp.getMessage());
    } finally {

    }
  }

  /**
   * Serializes with Java object streams and returns null if writing fails; every caller treats
   * null as nothing to store. It is synchronized on the helper, like the insert methods that call
   * it.
   */
  private synchronized byte[] getObjectBytes(Serializable aObject) {
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    ObjectOutput out = null;

    byte[] objBytes = null;
    try {
      out = new ObjectOutputStream(bos);
      out.writeObject(aObject);

      out.flush();
      objBytes = bos.toByteArray();

    } catch (Exception e) {
      e.printStackTrace();
      Log.e("--Serial error--", e.getMessage());
    } finally {
      try {
        bos.close();
      } catch (IOException e) {
        e.printStackTrace();
        Log.e("--Serial error--", e.getMessage());
      }
    }

    return objBytes;
  }

  /**
   * Returns null when no row has the ticket number. The blob is deserialized and cast, so it must
   * hold a CloudCartOrderHeaderWSBean.
   */
  public CloudCartOrderHeaderWSBean getOrder(long aTicketNumber) {
    CloudCartOrderHeaderWSBean returnBean = null;
    byte[] orderBTArray = null;

    Cursor cursor = getReadableDatabase().rawQuery("SELECT orderHeader FROM orders WHERE ticketnumber = ?", new String[] {
        String.valueOf(aTicketNumber)
    });
    if (cursor.moveToFirst()) {
      orderBTArray = cursor.getBlob(0);
    }

    // Make sure to close the cursor
    if (cursor != null && !cursor.isClosed()) {
      cursor.close();
    }

    if (orderBTArray != null) {
      returnBean = (CloudCartOrderHeaderWSBean) bytesToSerializalbe(orderBTArray);
    }

    return returnBean;

  }

  /**
   * Stores the cart as a type 0 row. The next call to insertCloudCartOrderHeaderIntoOrders deletes
   * it again.
   */
  public synchronized boolean insertTempCloudCartOrderHeaderIntoOrders(CloudCartOrderHeaderWSBean aCartOrderHeaderBean) {
    return insertCloudCartOrderHeaderIntoOrders(aCartOrderHeaderBean, 0);
  }

  /**
   * Deletes every type 0 row first, so after a temporary insert only one temporary row remains.
   * Every path that completes returns true, including when serialization yields null and nothing
   * is written.
   */
  public synchronized boolean insertCloudCartOrderHeaderIntoOrders(CloudCartOrderHeaderWSBean aCartOrderHeaderBean, int aRECORD_TYPE) {
    deleteTempOrders();

    SQLiteDatabase db = getWritableDatabase();

    byte[] orderBTArray = getObjectBytes(aCartOrderHeaderBean);

    SQLiteStatement sqliteStatement = db.compileStatement("INSERT INTO orders (ticketNumber,type,orderHeader) VALUES(?,?,?)");

    System.currentTimeMillis();

    if (orderBTArray != null) {
      sqliteStatement.clearBindings();

      sqliteStatement.bindLong(1, aCartOrderHeaderBean.getTicketNumber());
      sqliteStatement.bindLong(2, aRECORD_TYPE);
      sqliteStatement.bindBlob(3, orderBTArray);

      sqliteStatement.executeInsert();
      sqliteStatement.close();
    }

    return true;
  }

  /**
   * Offline orders are stored as type 2 with the order's type, all three status flags at 0, and
   * the original timestamp and transcode. Every completed path returns true.
   */
  public synchronized boolean insertOfflineCloudCartOrderHeaderIntoOrders(CloudCartOrderHeaderWSBean aCartOrderHeaderBean,
      long aOriginalUpdateTimestamp, long aOriginalTranscode) {

    SQLiteDatabase db = getWritableDatabase();

    byte[] orderBTArray = getObjectBytes(aCartOrderHeaderBean);

    SQLiteStatement sqliteStatement = db.compileStatement("INSERT INTO orders (ticketNumber,type,orderHeader,ordertype,issettled,isvoided,issyncedwithcloud,originalupdatetimestamp,originaltranscode) VALUES(?,?,?,?,?,?,?,?,?)");

    if (orderBTArray != null) {
      sqliteStatement.clearBindings();

      sqliteStatement.bindLong(1, aCartOrderHeaderBean.getTicketNumber());
      sqliteStatement.bindLong(2, 2L);
      sqliteStatement.bindBlob(3, orderBTArray);
      sqliteStatement.bindLong(4, aCartOrderHeaderBean.getOrderType());
      sqliteStatement.bindLong(5, 0);
      sqliteStatement.bindLong(6, 0);
      sqliteStatement.bindLong(7, 0);// not synced
      sqliteStatement.bindLong(8, aOriginalUpdateTimestamp);
      sqliteStatement.bindLong(9, aOriginalTranscode);

      sqliteStatement.executeInsert();
      sqliteStatement.close();
    }

    return true;
  }

  /**
   * Replaces the blob and the settled and voided flags on rows with the same ticket number.
   * issyncedwithcloud is left as it is.
   */
  public synchronized boolean updateOfflineCloudCartOrderHeaderIntoOrders(CloudCartOrderHeaderWSBean aCartOrderHeaderBean, boolean aIsSettled,
      boolean aIsVoided) {

    SQLiteDatabase db = getWritableDatabase();

    byte[] orderBTArray = getObjectBytes(aCartOrderHeaderBean);

    SQLiteStatement sqliteStatement = db.compileStatement("UPDATE orders SET orderHeader=?, issettled=?, isvoided=? WHERE ticketNumber = ?");

    if (orderBTArray != null) {
      sqliteStatement.clearBindings();

      sqliteStatement.bindBlob(1, orderBTArray);
      sqliteStatement.bindLong(2, aIsSettled ? 1 : 0);
      sqliteStatement.bindLong(3, aIsVoided ? 1 : 0);
      sqliteStatement.bindLong(4, aCartOrderHeaderBean.getTicketNumber());

      sqliteStatement.executeUpdateDelete();
      sqliteStatement.close();
    }

    return true;
  }

  /**
   * An order type of 0 selects the query with no ordertype filter. Rows come newest ticket first.
   * A row whose blob fails to deserialize is logged and skipped; each kept order is wrapped with
   * success set to true and its ticket number as transCode.
   */
  public VectorCloudOrderHeaderWSBean searchOfflineOrders(int aOrderType, boolean aIsSettled) {
    VectorCloudOrderHeaderWSBean offlineOrderHeaders = new VectorCloudOrderHeaderWSBean();
    byte[] orderBTArray = null;

    Cursor cursor = getReadableDatabase().rawQuery(aOrderType == 0 ? MessageFormat.format("SELECT orderHeader FROM orders WHERE type = 2 \t\t\t\t\t\t\t  AND issettled = {1,number,#} AND issyncedwithcloud = 0 ORDER BY ticketNumber DESC", aOrderType, aIsSettled ? 0L : 1L)
        : MessageFormat.format("SELECT orderHeader FROM orders WHERE type = 2 AND ordertype = {0,number,#} AND issettled = {1,number,#} AND issyncedwithcloud = 0 ORDER BY ticketNumber DESC", aOrderType, aIsSettled ? 0L : 1L), new String[] {});

    if (cursor.getCount() > 0) {
      cursor.moveToFirst();
      while (!cursor.isAfterLast()) {
        try {

          orderBTArray = cursor.getBlob(0);
          if (orderBTArray != null) {
            CloudCartOrderHeaderWSBean cloudOrder = (CloudCartOrderHeaderWSBean) bytesToSerializalbe(orderBTArray);

            CloudOrderHeaderWSBean cloudOrderHeader = new CloudOrderHeaderWSBean(cloudOrder);
            cloudOrderHeader.setSuccess(true);
            cloudOrderHeader.setTransCode(cloudOrder.getTicketNumber());

            offlineOrderHeaders.add(cloudOrderHeader);
          }

        } catch (Exception ex) {
          Log.e(">>ERROR>>", ex.getMessage());
        }

        cursor.moveToNext();
      }
    }

    // Make sure to close the cursor
    if (cursor != null && !cursor.isClosed()) {
      cursor.close();
    }

    return offlineOrderHeaders;
  }

  /**
   * MessageFormat returns this pattern unchanged because it has no placeholders. Failures are
   * ignored and the result is always true.
   */
  private boolean deleteTempOrders() {
    SQLiteDatabase db = getWritableDatabase();
    try {
      db.execSQL(MessageFormat.format("DELETE FROM orders where type = 0", new Object[0]));
    } catch (Exception excp) {
    }

    return true;
  }

  /**
   * Writes the station under stationid 1. Returns false when serialization fails.
   */
  public synchronized boolean insertCurrentStation(StationDetailsBean aStationDetailsBean) {
    boolean returnValue = false;

    SQLiteDatabase db = getWritableDatabase();

    byte[] stnDetailsBTArray = getObjectBytes(aStationDetailsBean);

    SQLiteStatement sqliteStatement = db.compileStatement("INSERT INTO stationconfig (stationid,stationdetailsbean) VALUES(?,?)");

    System.currentTimeMillis();

    if (stnDetailsBTArray != null) {
      sqliteStatement.clearBindings();

      sqliteStatement.bindLong(1, 1L);
      sqliteStatement.bindBlob(2, stnDetailsBTArray);

      sqliteStatement.executeInsert();
      sqliteStatement.close();

      returnValue = true;
    }

    return returnValue;
  }

  /**
   * Overwrites the blob of stationid 1. Returns true once the statement has run, whether or not
   * the row existed.
   */
  public synchronized boolean updateCurrentStation(StationDetailsBean aStationDetailsBean) {
    boolean returnValue = false;

    SQLiteDatabase db = getWritableDatabase();

    byte[] stnDetailsBTArray = getObjectBytes(aStationDetailsBean);

    SQLiteStatement sqliteStatement = db.compileStatement("UPDATE stationconfig SET stationdetailsbean=? WHERE stationid = 1");

    System.currentTimeMillis();

    if (stnDetailsBTArray != null) {
      sqliteStatement.clearBindings();

      sqliteStatement.bindBlob(1, stnDetailsBTArray);

      sqliteStatement.executeInsert();
      sqliteStatement.close();

      returnValue = true;
    }

    return returnValue;
  }



	/**
	 * Reads the first stationconfig row and deserializes it, or returns null when the table is
	 * empty.
	 */
	public StationDetailsBean getCurrentStationBean()	{
		SQLiteDatabase db = getReadableDatabase();

		byte[] stationBytes = null;

		Cursor cursor = db.rawQuery("SELECT stationdetailsbean FROM stationconfig LIMIT 1", new String[0]);

		if (cursor.moveToFirst())	{

			stationBytes = cursor.getBlob(0);

		}

		if (cursor != null && !cursor.isClosed())
			cursor.close();

		StationDetailsBean stationDetailsBean = null;
		if (stationBytes != null)	{
			stationDetailsBean = (StationDetailsBean)this.bytesToSerializalbe(stationBytes);
		}

		return stationDetailsBean;
	}

	/**
	 * True when a stationconfig row exists with an id above 0.
	 */
	public boolean doesStationExistInDB()	{
		SQLiteDatabase db = getReadableDatabase();

		long stationId = 0L;

		Cursor cursor = db.rawQuery("SELECT stationid FROM stationconfig LIMIT 1", new String[0]);

		if (cursor.moveToFirst())	{
			stationId = cursor.getLong(0);
		}

		if (cursor != null && !cursor.isClosed())
			cursor.close();

		return stationId > 0L;
	}

	/**
	 * Uses the current time as the appid, inserts the session, then deletes every other row so
	 * that one session remains. A failed insert returns false before the delete; a failed delete
	 * is ignored and the method still returns true.
	 */
	public synchronized boolean insertCurrentApplicationSession(ApplicationSession applicationSession)	{

		boolean success = false;


		SQLiteDatabase db = getWritableDatabase();
		SQLiteStatement sqLiteStatement;
		byte[] objByteArr = this.getObjectBytes(applicationSession);

		sqLiteStatement = db.compileStatement("INSERT INTO applicationSession (appid,appsession) VALUES(?,?)");


		long newId = System.currentTimeMillis();

		if (objByteArr != null) {
			try {

				sqLiteStatement.clearBindings();
				sqLiteStatement.bindLong(1, newId);

				sqLiteStatement.bindBlob(2, objByteArr);

				sqLiteStatement.executeInsert();
				sqLiteStatement.close();
				success = true;
			} catch (Exception e) {
				e.printStackTrace();
				return success;	//break out if the INSERT fails for some reason
			}

			try {
				db.execSQL(MessageFormat.format("DELETE FROM applicationSession where appid <> {0,number,#};", newId));

			}	catch (Exception e)	{}
		}

		return success;
	}

	//delete orders that are 7 days old and past due by 7 days
	public void deleteExpiredKDSOrders()	{
		SQLiteDatabase db = getWritableDatabase();


		long milliseconds = 0;

		long currentMilliseconds = System.currentTimeMillis();
		// Seven days in milliseconds: 7 * 24 * 60 * 60 * 1000 = 604,800,000. Every operand is a
		// long, so the product is computed without int overflow.
		long seventDays = 7L * 24L * 60L * 60L * 1000L;

		milliseconds = currentMilliseconds - seventDays;

		try {
			db.execSQL(MessageFormat.format("DELETE FROM kdsOrders WHERE updatedTimestamp < {0,number,#} AND readyForTimestamp < {0,number,#};", milliseconds));

		}	catch (Exception e)	{}
	}

	/**
	 * kdsRetrieveMode becomes three order types for the OR filter. Modes 0 and 30 give 1, 2 and 3;
	 * modes 1, 2 and 3 repeat that type three times; 12 gives 1, 2, 2; 23 gives 2, 3, 3; 13 gives
	 * 1, 3, 3. Any other mode leaves all three at 0.
	 */
	public List<CloudCartOrderHeaderWSBean> getAllKDSOrders(int kdsRetrieveMode, int isBumped)	{

		final int OLO_ORDERS_AND_DINE_IN = 1;
		final int TOGO_ORDERS = 2;
		final int DELIVERY_ORDERS = 3;

		List<CloudCartOrderHeaderWSBean> orderBeanList = null;


		int firstOrderType = 0;
		int secondOrderType = 0;
		int thirdOrderType = 0;


		// Only mode 30 sets this. It switches to the query filtered by isolo = 1 instead of by
		// order types.
		boolean retrieveOLOOrders = false;



		if (kdsRetrieveMode == 0)	{


			 firstOrderType = OLO_ORDERS_AND_DINE_IN;
			 secondOrderType = TOGO_ORDERS;
			 thirdOrderType = DELIVERY_ORDERS;

		}	else if (kdsRetrieveMode == 2)	{

			firstOrderType = TOGO_ORDERS;
			secondOrderType = TOGO_ORDERS;
			thirdOrderType = TOGO_ORDERS;

		}	else if (kdsRetrieveMode == 3)	{

			firstOrderType = DELIVERY_ORDERS;
			secondOrderType = DELIVERY_ORDERS;
			thirdOrderType = DELIVERY_ORDERS;

		}	else if (kdsRetrieveMode == 1)	{

			firstOrderType = OLO_ORDERS_AND_DINE_IN;
			secondOrderType = OLO_ORDERS_AND_DINE_IN;
			thirdOrderType = OLO_ORDERS_AND_DINE_IN;

		}	else if (kdsRetrieveMode == 12)	{

			firstOrderType = OLO_ORDERS_AND_DINE_IN;
			secondOrderType = TOGO_ORDERS;
			thirdOrderType = TOGO_ORDERS;

		}	else if (kdsRetrieveMode == 30)	{

			//online orders only
			firstOrderType = OLO_ORDERS_AND_DINE_IN;
			secondOrderType = TOGO_ORDERS;
			thirdOrderType = DELIVERY_ORDERS;

			retrieveOLOOrders = true;

		}	else if (kdsRetrieveMode == 23)	{

			firstOrderType = TOGO_ORDERS;
			secondOrderType = DELIVERY_ORDERS;
			thirdOrderType = DELIVERY_ORDERS;


		}	else if (kdsRetrieveMode == 13)	{

			firstOrderType = OLO_ORDERS_AND_DINE_IN;
			secondOrderType = DELIVERY_ORDERS;
			thirdOrderType = DELIVERY_ORDERS;


		}

		SQLiteDatabase db = getReadableDatabase();

		String sqlOrderQuery = null;

		// With 0 as the bound, every row with a positive updatedTimestamp passes the time filter.
		long milliseconds = 0;

		if (retrieveOLOOrders)	{
			sqlOrderQuery = MessageFormat.format("SELECT orderHeader FROM kdsOrders WHERE                                                                                        updatedTimestamp > {3,number,#} AND isBumped = {4,number,#} AND isolo = 1 ORDER BY updatedTimestamp ASC LIMIT 400;",
				firstOrderType, secondOrderType, thirdOrderType, milliseconds, isBumped);
		}	else	{

		 sqlOrderQuery = MessageFormat.format("SELECT orderHeader FROM kdsOrders WHERE (orderType = {0,number,#} OR orderType = {1,number,#} OR orderType = {2,number,#}) AND updatedTimestamp > {3,number,#} AND isBumped = {4,number,#} \t\t\t\tORDER BY updatedTimestamp ASC LIMIT 400;",
				firstOrderType, secondOrderType, thirdOrderType, milliseconds, isBumped);
		}

		Cursor cursor = db.rawQuery(sqlOrderQuery, new String[0]);


		// Returns up to 400 deserialized orders. Rows that fail are logged and skipped, and an
		// empty result is an empty list, never null.
		if (cursor.getCount() > 0)	{
			orderBeanList = new ArrayList<CloudCartOrderHeaderWSBean>(cursor.getCount() + 1);
			cursor.moveToFirst();
			byte[] orderHeaderBytes = null;
			while(!cursor.isAfterLast())	{
				try	{
					orderHeaderBytes = cursor.getBlob(0);
					if (orderHeaderBytes != null)	{

						orderBeanList.add((CloudCartOrderHeaderWSBean)this.bytesToSerializalbe(orderHeaderBytes));
					}
				}	catch(Exception e) {

					Log.e(">>ERROR>>", e.getMessage());
				}
				cursor.moveToNext();
			}
		}
		if (cursor != null && !cursor.isClosed())
			cursor.close();



		if (orderBeanList == null) {
			orderBeanList = new ArrayList<CloudCartOrderHeaderWSBean>(10);
		}
		return orderBeanList;
	}

	/**
	 * Updates the row when one already has this transcode as its ticketNumber, and inserts
	 * otherwise. An update changes only the order type, ready time and blob, so updatedTimestamp
	 * keeps its first value. Each insert also prunes kitchen display rows older than seven days.
	 */
	public synchronized void insertUpdateKDS(CloudCartOrderHeaderWSBean cloudCartOrderHeaderWSBean)	{

		SQLiteDatabase db = getReadableDatabase();

		boolean doInsert = false;

		Cursor cursor = db.rawQuery(MessageFormat.format("SELECT count(*) FROM kdsOrders WHERE ticketNumber = {0,number,#};", cloudCartOrderHeaderWSBean.getTransCode()), new String[0]);

		if (cursor.moveToFirst())	{
			long count = cursor.getInt(0);

			cursor.close();
			if (count < 1)	{
				doInsert = true;
			}	else	{	//just update

				SQLiteDatabase writeDB = getWritableDatabase();

				SQLiteStatement sqLiteStatement = writeDB.compileStatement(MessageFormat.format("UPDATE kdsOrders SET orderType = ?, readyForTimestamp = ?, orderHeader = ? WHERE ticketNumber = {0,number,#};", cloudCartOrderHeaderWSBean.getTransCode()));


				byte[] byteArr = this.getObjectBytes(cloudCartOrderHeaderWSBean);
				if (byteArr != null) {

					sqLiteStatement.clearBindings();

					sqLiteStatement.bindLong(1, cloudCartOrderHeaderWSBean.getOrderType());
					sqLiteStatement.bindLong(2, cloudCartOrderHeaderWSBean.getReadyForAsLong());

					sqLiteStatement.bindBlob(3, byteArr);

					sqLiteStatement.executeUpdateDelete();
				}

				sqLiteStatement.close();
				byteArr = null;

			}
		}	else	{
			doInsert = true;
		}



		if (doInsert)	{


			SQLiteStatement sqLiteStatement;
			byte[] objByteArr = this.getObjectBytes(cloudCartOrderHeaderWSBean);

			db = getWritableDatabase();
			sqLiteStatement = db.compileStatement("INSERT INTO kdsOrders (ticketNumber,updatedTimestamp,readyForTimestamp,orderType,orderHeader,isolo,olotype) VALUES(?,?,?,?,?,?,?)");

			// updatedTimestamp is set to the insert time; deleteExpiredKDSOrders and the retrieval
			// queries compare against it.
			long newId = System.currentTimeMillis();

			long isOLO = 0L;
			// A serverID above the literal threshold marks the row isolo = 1. Every other order is
			// stored with 0.
			if (cloudCartOrderHeaderWSBean.serverID > 10000000L)	{
				isOLO = 1L;
			}


			if (objByteArr != null) {

				sqLiteStatement.clearBindings();
				sqLiteStatement.bindLong(1, cloudCartOrderHeaderWSBean.getTransCode());
				sqLiteStatement.bindLong(2, newId);
				sqLiteStatement.bindLong(3, cloudCartOrderHeaderWSBean.getReadyForAsLong());
				sqLiteStatement.bindLong(4, cloudCartOrderHeaderWSBean.getOrderType());
				sqLiteStatement.bindBlob(5, objByteArr);
				sqLiteStatement.bindLong(6, isOLO);	//1 = true, 0 = false
				sqLiteStatement.bindLong(7, cloudCartOrderHeaderWSBean.getOloType());
				sqLiteStatement.executeInsert();

			}

			sqLiteStatement.close();
			objByteArr = null;

			//delete orders that are old
			this.deleteExpiredKDSOrders();
		}




	}

	/**
	 * Sets isBumped for the ticket. Unlike most writers in this class, this method does not catch
	 * SQL errors.
	 */
	public void updateKDSOrderBumpStatus(int bumpStatus, long tickNumber)	{

		SQLiteDatabase db = getWritableDatabase();


		db.execSQL(MessageFormat.format("UPDATE kdsOrders SET isBumped = {0,number,#} WHERE ticketNumber = {1,number,#};", bumpStatus, tickNumber));
	}

	/**
	 * Returns the first stored session, or null. Each read logs the session class name, or NULL.
	 */
	public ApplicationSession getCurrentApplicationSession()	{
		SQLiteDatabase db = getReadableDatabase();

		byte[] sessionBytes = null;

		Cursor cursor = db.rawQuery("SELECT appsession FROM applicationSession LIMIT 1", new String[0]);

		if (cursor.moveToFirst())	{

			sessionBytes = cursor.getBlob(0);

		}

		if (cursor != null && !cursor.isClosed())
			cursor.close();

		ApplicationSession applicationSession = null;
		if (sessionBytes != null)	{
			applicationSession = (ApplicationSession)this.bytesToSerializalbe(sessionBytes);

		}

		if (applicationSession != null)	{
			Log.e(">>>>>>>>>>>>>>>>>>>", "CURRENT APP SESSION : " + applicationSession.getClass().getName());
		}	else	{
			Log.e(">>>>>>>>>>>>>>>>>>>", "CURRENT APP SESSION : NULL");
		}

		return applicationSession;
	}

	/**
	 * Returns false and inserts nothing when serialization fails.
	 */
	public synchronized boolean insertFuturePrintJob(long ticketNumber, long printAtTimestamp, CloudCartOrderHeaderWSBean cloudCartOrderHeaderWSBean)	{

		boolean success = false;


		SQLiteDatabase db = getWritableDatabase();
		SQLiteStatement sqLiteStatement;
		byte[] objByteArr = this.getObjectBytes(cloudCartOrderHeaderWSBean);
		sqLiteStatement = db.compileStatement("INSERT INTO futureOrdersPrint (ticketNumber,printAtTimestamp,orderHeader) VALUES(?,?,?)");


		if (objByteArr != null) {
			sqLiteStatement.clearBindings();
			sqLiteStatement.bindLong(1, ticketNumber);
			sqLiteStatement.bindLong(2, printAtTimestamp);
			sqLiteStatement.bindBlob(3, objByteArr);


			sqLiteStatement.executeInsert();
			success = true;
		}
		sqLiteStatement.close();

		return success;
	}

	/**
	 * Returns the job's order only when its stored print time is after printTimestamp and it is
	 * not yet printed. The first matching row is used.
	 */
	public CloudCartOrderHeaderWSBean getFuturePrintCloudCart(long ticketNumber, long printTimestamp)	{

		SQLiteDatabase db = getReadableDatabase();

		byte[] sessionBytes = null;

		String sqlStm = MessageFormat.format("SELECT orderHeader FROM futureOrdersPrint WHERE ticketnumber = {0,number,#} AND printAtTimestamp > {1,number,#} AND isPrinted = 0", ticketNumber, printTimestamp);

		Cursor cursor = db.rawQuery(sqlStm, new String[0]);

		if (cursor.moveToFirst())	{

			sessionBytes = cursor.getBlob(0);
		}

		if (cursor != null && !cursor.isClosed())
			cursor.close();
		cursor.close();
		CloudCartOrderHeaderWSBean cloudCartOrderHeaderWSBean = null;
		if (sessionBytes != null)	{
			cloudCartOrderHeaderWSBean = (CloudCartOrderHeaderWSBean)this.bytesToSerializalbe(sessionBytes);
		}
		return cloudCartOrderHeaderWSBean;
	}


	/**
	 * Deserializes with ObjectInputStream. Any failure prints the stack trace and returns null,
	 * which the callers' casts pass on as null.
	 */
	private Object bytesToSerializalbe(byte[] sessionBytes)	{

		ByteArrayInputStream bais = null;
		ObjectInput in = null;
		Object obj = null;

		bais = new ByteArrayInputStream(sessionBytes);

        try {
            in = new ObjectInputStream(bais);

            try {
				obj = in.readObject();
            } catch (Exception e1) {
                e1.printStackTrace();
            } finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException ex) {
						// ignore close exception
					}
				}
			}
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return obj;
	}

	/**
	 * Returns null when the section has no stored layout row.
	 */
	public DiningLayoutParams getDiningLayoutParams(int diningLayoutCd)	{
		SQLiteDatabase db = getReadableDatabase();

		DiningLayoutParams diningLayoutParams = null;
		Cursor cursor = null;

		try {

			cursor = db.rawQuery("SELECT diningsectioncd, flipHorizontal, flipVertical FROM dininglayoutparams where diningsectioncd = ?", new String[]{String.valueOf(diningLayoutCd)});

			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {
				diningLayoutParams = new DiningLayoutParams();
				diningLayoutParams.diningSectionCD = cursor.getInt(0);
				diningLayoutParams.flipHorizontal = cursor.getInt(1);
				diningLayoutParams.flipVertical = cursor.getInt(2);
			}

		} catch (Exception e) {
			Log.e("DB: dlp1914", e.getMessage());
		} finally	{
			if (cursor != null)
				cursor.close();
		}


		return diningLayoutParams;
	}

	/**
	 * isUpdate chooses between updateRow, keyed by diningsectioncd with the two flip values, and a
	 * formatted INSERT. The caller must know whether a row exists, for example from
	 * getDiningLayoutParams.
	 */
	public synchronized void insertUpdateDiningSectionLayout(DiningLayoutParams diningLayoutParams, boolean isUpdate)	{

		HashMap<String, Object> conditionMap;
		HashMap<String, Object> fieldMap;

		try {

			SQLiteDatabase db = getWritableDatabase();

			if (isUpdate)	{
				conditionMap = new HashMap<String, Object>(2, 1);
				conditionMap.put("diningsectioncd", diningLayoutParams.diningSectionCD);

				fieldMap = new HashMap<String, Object>(3, 1);
				fieldMap.put("flipHorizontal", diningLayoutParams.flipHorizontal);
				fieldMap.put("flipVertical", diningLayoutParams.flipVertical);

				updateRow(fieldMap, conditionMap, "dininglayoutparams");

				conditionMap.clear();
				conditionMap = null;
				fieldMap.clear();
				fieldMap = null;

			}	else	{

				db.execSQL(MessageFormat.format("INSERT INTO dininglayoutparams (diningsectioncd, flipHorizontal, flipVertical) VALUES  ({0,number,#},{1,number,#},{2,number,#})",
					diningLayoutParams.diningSectionCD, diningLayoutParams.flipHorizontal, diningLayoutParams.flipVertical));
			}


		} catch (Exception e) {
			Log.e("DB UD: DLP 123", e.getMessage());
		}

	}

	/**
	 * The list is never null: populateBeans returns an empty list when there are no rows, and on
	 * an error the initial empty list is kept.
	 */
	public List<StreetNameCityStateZipBean> getStreetCityStateLkupBean()	{
		List<StreetNameCityStateZipBean> streetNameCityStateZipBeanList = new ArrayList<StreetNameCityStateZipBean>();
		SQLiteDatabase db = getReadableDatabase();

		Cursor cursor = null;
		try {
			cursor = db.rawQuery("SELECT * FROM streetnamelkup s, citystateziplkup c where s.zipcode = c.zipcode AND s.isEnabled = 1 AND s.isDeleted = 0 ORDER by streetName", null);

			streetNameCityStateZipBeanList = populateBeans(StreetNameCityStateZipBean.class, cursor);
		} catch (Exception e) {
			Log.e("DB: SNCSS 25", e.getMessage());

			e.printStackTrace();
		} finally {
			if (cursor != null)	{
				cursor.close();
			}
		}

		if (streetNameCityStateZipBeanList != null)
			return streetNameCityStateZipBeanList;
		else
			return null;

	}

	/**
	 * True only when the item row exists and the CASE returns 1.
	 */
	public boolean doesItemPrintToKitchen(long menuItemCD)	{

		SQLiteDatabase db = getReadableDatabase();

		Cursor cursor = null;
		boolean itemHasPrinter = false;

		try {

			cursor = db.rawQuery("SELECT CASE WHEN (Pos_PrinterOne > 0 OR Pos_PrinterTwo > 0 OR Pos_PrinterThree > 0 OR Pos_PrinterFour > 0 OR Pos_PrinterFive > 0) THEN 1 ELSE 0 END AS HasPrinters FROM menuitems WHERE MenuItemCD = ?", new String[]{String.valueOf(menuItemCD)});

			cursor.moveToFirst();

			if (!cursor.isAfterLast()) {

				if (cursor.getInt(0) == 1) {
					itemHasPrinter = true;
				}
			}


		} catch (Exception e) {
			Log.e("DB: DIPTK 001", e.getMessage());
			e.printStackTrace();
		} finally	{
			if (cursor != null)
				cursor.close();
		}


		return itemHasPrinter;

	}

	/**
	 * Collects distinct, non-empty image names for items whose group is also in the (0,1,4,5)
	 * list.
	 */
	public List<String> getAllMenuItemImages()	{

		List<String> menuItemImages = new ArrayList<String>();

		SQLiteDatabase db = getReadableDatabase();

		Cursor cursor = null;

		try	{


			cursor = db.rawQuery("SELECT DISTINCT mi.PosButtonImage FROM menuitems mi,menugroups mg where mi.PlatformSupport IN (0,1,4,5) AND mg.PlatformSupport IN (0,1,4,5) AND  mi.MenuGroupCD = mg.MenuGroupCD and (mi.PosButtonImage IS NOT NULL AND mi.PosButtonImage <> '')", null);

			if (cursor.getCount() > 0)	{

				cursor.moveToFirst();
				while(!cursor.isAfterLast())	{
					menuItemImages.add(cursor.getString(0));

					cursor.moveToNext();
				}
			}

		}	catch (Exception e)	{
			Log.e("DB: MII 831", e.getMessage());
			e.printStackTrace();
		}	finally	{
			if (cursor != null)
				cursor.close();
		}


		return menuItemImages;
	}


	/**
	 * Image names for one group in the (0,3,5,6) list. Both bind slots take the group code.
	 */
	public List<String> getAllMenuItemKioskImages(int menuGroupCD)	{

		List<String> menuItemImages = new ArrayList<String>();

		SQLiteDatabase db = getReadableDatabase();

		Cursor cursor = null;

		try	{


			cursor = db.rawQuery("SELECT DISTINCT mi.ImageFileName FROM menuitems mi,menugroups mg where mi.PlatformSupport IN (0,3,5,6) AND mg.PlatformSupport IN (0,3,5,6) AND  mi.MenuGroupCD = mg.MenuGroupCD and mi.MenuGroupCD = ? and mg.MenuGroupCD = ? AND (mi.ImageFileName IS NOT NULL AND mi.ImageFileName <> '')", new String[]{String.valueOf(menuGroupCD), String.valueOf(menuGroupCD)});

			if (cursor.getCount() > 0)	{

				cursor.moveToFirst();
				while(!cursor.isAfterLast())	{
					menuItemImages.add(cursor.getString(0));

					cursor.moveToNext();
				}
			}

		}	catch (Exception e)	{
			Log.e("DB: MKI 831", e.getMessage());
			e.printStackTrace();
		}	finally	{
			if (cursor != null)
				cursor.close();
		}


		return menuItemImages;
	}

	/**
	 * suggestiveHeaderCDs must be a ready IN list such as (4,7). isKiosk chooses the platform list
	 * for the joined items.
	 */
	public int getMenuItemsBySuggestiveHeaderCount(boolean isKiosk, String suggestiveHeaderCDs, Set<Long> headerList)	{
		int count = 0;
		SQLiteDatabase db = getReadableDatabase();

		String platformSupport = null;
		if (isKiosk)	{
			platformSupport = "(0,3,5,6)";
		}	else	{
			platformSupport = "(0,1,4,5)";
		}

		Cursor cursor = null;
		try	{

			StringBuffer sb = new StringBuffer();
			// GROUP BY gives one row per menu item, so the number of rows is the item count.
			// Because m.isActive = 1 is also in WHERE, rows with no matching menu item are dropped
			// as with an inner join.
			sb.append(MessageFormat.format("SELECT COUNT(*)                                                   FROM suggestivequals s LEFT JOIN menuitems m  ON s.MenuItemCD = m.MenuItemCD AND m.isActive = 1 AND m.PlatformSupport IN {0} WHERE s.SuggestiveHeaderCD IN {1} AND s.RuleType = 3 AND m.isActive = 1 GROUP BY s.MenuItemCD ", platformSupport, suggestiveHeaderCDs));

			cursor = db.rawQuery(sb.toString(), null);

			if (cursor != null)	{
				cursor.moveToFirst();
				if (!cursor.isAfterLast())	{
					count = cursor.getCount();
				}
			}

		}	catch (Exception e)	{
			Log.e("DB: SMIA 923", e.getMessage());
			e.printStackTrace();
		}	finally	{
			if (cursor != null)
				cursor.close();
		}

		return count;

	}



	// end of class



	public List<CloudMenuItemWSBean> getMenuItemsBySuggestiveHeader(boolean alternateProject, String suggestiveHeaderCodes, Set<Long> suggestiveHeaderCodeOrder) {

		// alternateProject selects the (0,3,5,6) list and, after the query, removes items that are
		// link children of other results.
		List<CloudMenuItemWSBean> results = new ArrayList<CloudMenuItemWSBean>();

		SQLiteDatabase db = this.getReadableDatabase();

		final String platformSupport = alternateProject ? "(0,3,5,6)" : "(0,1,4,5)";

		Cursor cursor = null;
		try {
			StringBuffer sb = new StringBuffer();
			sb.append(MessageFormat.format(
					"SELECT m.PosClassificationCode as PosClassificationCodeField, m.* FROM suggestivequals s LEFT JOIN menuitems m  ON s.MenuItemCD = m.MenuItemCD AND m.isActive = 1 AND m.PlatformSupport IN {0} WHERE s.SuggestiveHeaderCD IN {1} AND s.RuleType = 3 AND m.isActive = 1 GROUP BY s.MenuItemCD ",
					platformSupport, suggestiveHeaderCodes));

			// When an order set is given, ORDER BY CASE ranks rows by the position of their header
			// in that set, then by DisplayOrder. Example: headers 12 then 7 append "ORDER BY CASE
			// SuggestiveHeaderCD WHEN 12 THEN 0 WHEN 7 THEN 1 END , s.DisplayOrder".
			if (suggestiveHeaderCodeOrder != null && suggestiveHeaderCodeOrder.size() > 0) {
				sb.append(" ORDER BY CASE SuggestiveHeaderCD ");
				// Iterate through our Ordered items.
				Iterator<Long> it = suggestiveHeaderCodeOrder.iterator();
				int i = 0;
				Long key = null;
				while (it.hasNext()) {
					key = it.next();
					sb.append(" WHEN ");
					sb.append(String.valueOf(key));
					sb.append(" THEN ");
					sb.append(String.valueOf(i++));
				}
				sb.append(" END ");
				sb.append(", s.DisplayOrder ");

			}
			cursor = db.rawQuery(sb.toString(), null);
			// -1 is below 0, so populateMenuItemBeans leaves PosXCoord and PosYCoord as they were
			// read.
			results = populateMenuItemBeans(cursor, -1);
			if (alternateProject && results != null) {
				// Collects the child item code of every link from any result, using the (0,3,5,6)
				// list for the links.
				Set<Long> modMIList = new HashSet<Long>();
				for (CloudMenuItemWSBean menuItemWSBean : results) {

					List<CloudMenuItemLinkBean> links = getMenuItemLinks(menuItemWSBean.getMenuItemCD(), true);
					if (links != null) {
						for (CloudMenuItemLinkBean cmlb : links) {
							modMIList.add(cmlb.getMenuItemCD());
						}
					}
					links.clear();
				}
				// Matching entries are set to null in place and then removed in one pass, so
				// indexes stay valid during the loop. For example, results A, B and C, where B is
				// a linked child, leave A and C.
				if (modMIList.size() > 0) {
					final int listSize = results.size();
					for (int index = 0; index < listSize; index++) {
						if (modMIList.contains((long)results.get(index).getMenuItemCD())) {
							results.set(index,null);
						}
					}
					results.removeAll(Collections.singletonList(null));
					modMIList.clear();
				}
			}

		} catch (Exception e) {
			Log.e("DB: SMIA 923", e.getMessage());
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return results;
	}

	/**
	 * Lists active items where both the item and its group are in the chosen list, sorted by name.
	 * When alternateProject is true, link children are removed as in
	 * getMenuItemsBySuggestiveHeader.
	 */
	public List<CloudMenuItemWSBean> getAllActiveMenuItems(boolean alternateProject) {

		List<CloudMenuItemWSBean> results = new ArrayList<CloudMenuItemWSBean>();

		SQLiteDatabase db = this.getReadableDatabase();
		final String platformSupport = alternateProject ? "(0,3,5,6)" : "(0,1,4,5)";
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(
					MessageFormat.format(
							"SELECT m.PosClassificationCode as PosClassificationCodeField, mg.MenuGroupNM as MenuGroupName, m.* FROM menuitems m, menugroups mg where                     mg.PlatformSupport IN {0} AND m.MenuGroupCD = mg.MenuGroupCD AND m.isActive = 1 AND m.PlatformSupport IN {0} order by MenuItemName  asc",
							platformSupport), null);

			results = populateMenuItemBeans(cursor, -1);
			if (alternateProject && results != null) {
				Set<Long> modMIList = new HashSet<Long>();
				for (CloudMenuItemWSBean menuItemWSBean : results) {

					List<CloudMenuItemLinkBean> links = getMenuItemLinks(menuItemWSBean.getMenuItemCD(), true);
					if (links != null) {
						for (CloudMenuItemLinkBean cmlb : links) {
							modMIList.add(cmlb.getMenuItemCD());
						}
					}
					links.clear();
				}
				if (modMIList.size() > 0) {
					final int listSize = results.size();
					for (int index = 0; index < listSize; index++) {
						if (modMIList.contains((long)results.get(index).getMenuItemCD())) {
							results.set(index,null);
						}
					}
					results.removeAll(Collections.singletonList(null));
					modMIList.clear();
				}
			}

		} catch (Exception e) {
			Log.e("DB: MIA 923", e.getMessage());
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return results;
	}

	/**
	 * With alternateProject, the group's items come in DisplayOrder with no coordinate filter.
	 * Otherwise xMultiplier 2 to 10 picks that layout's columns, and other values run the base
	 * query.
	 */
	public List<CloudMenuItemWSBean> getMenuItemsByGroupCD(long MenuGroupCD, int xMultiplier, boolean alternateProject) {

		List<CloudMenuItemWSBean> menuItems = new ArrayList<CloudMenuItemWSBean>();

		SQLiteDatabase db = this.getReadableDatabase();
		final String platformSupport = alternateProject ? "(0,3,5,6)" : "(0,1,4,5)";
		// Only the non-alternate branch formats this bound, so the coordinate queries always use 0
		// there.
		final int alternateXminus = alternateProject ?  -10 : 0;
		Cursor cursor = null;
		try {
			if (alternateProject) {
				cursor = db.rawQuery(MessageFormat.format(
								"SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} ORDER BY DisplayOrder",
								platformSupport),
						new String[] { String.valueOf(MenuGroupCD) });
			} else {

				switch (xMultiplier) {

				case 2:
					cursor = db.rawQuery(
							MessageFormat
									.format("SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND posXCoord2  >= {1,number,#}   AND posYCoord2   >= {1,number,#} order by posxcoord2  asc, posycoord2  asc",
											platformSupport, alternateXminus),
							new String[] { String.valueOf(MenuGroupCD) });
					break;
				case 3:
					cursor = db.rawQuery(
							MessageFormat
									.format("SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND posXCoord3  >= {1,number,#}   AND posYCoord3   >= {1,number,#} order by posxcoord3  asc, posycoord3  asc",
											platformSupport, alternateXminus),
							new String[] { String.valueOf(MenuGroupCD) });
					break;
				case 4:
					cursor = db.rawQuery(
							MessageFormat
									.format("SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND posXCoord4  >= {1,number,#}   AND posYCoord4   >= {1,number,#} order by posxcoord4  asc, posycoord4  asc",
											platformSupport, alternateXminus),
							new String[] { String.valueOf(MenuGroupCD) });
					break;
				case 5:
					cursor = db.rawQuery(
							MessageFormat
									.format("SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND posXCoord5  >= {1,number,#}   AND posYCoord5   >= {1,number,#} order by posxcoord5  asc, posycoord5  asc",
											platformSupport, alternateXminus),
							new String[] { String.valueOf(MenuGroupCD) });
					break;
				case 6:
					cursor = db.rawQuery(
							MessageFormat
									.format("SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND posXCoord6  >= {1,number,#}   AND posYCoord6   >= {1,number,#} order by posxcoord6  asc, posycoord6  asc",
											platformSupport, alternateXminus),
							new String[] { String.valueOf(MenuGroupCD) });
					break;
				case 7:
					cursor = db.rawQuery(
							MessageFormat
									.format("SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND posXCoord7  >= {1,number,#}   AND posYCoord7   >= {1,number,#} order by posxcoord7  asc, posycoord7  asc",
											platformSupport, alternateXminus),
							new String[] { String.valueOf(MenuGroupCD) });
					break;
				case 8:
					cursor = db.rawQuery(
							MessageFormat
									.format("SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND posXCoord8  >= {1,number,#}   AND posYCoord8   >= {1,number,#} order by posxcoord8  asc, posycoord8  asc",
											platformSupport, alternateXminus),
							new String[] { String.valueOf(MenuGroupCD) });
					break;
				case 9:
					cursor = db.rawQuery(
							MessageFormat
									.format("SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND posXCoord9  >= {1,number,#}   AND posYCoord9   >= {1,number,#} order by posxcoord9  asc, posycoord9  asc",
											platformSupport, alternateXminus),
							new String[] { String.valueOf(MenuGroupCD) });
					break;
				case 10:
					cursor = db.rawQuery(
							MessageFormat
									.format("SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND posXCoord10 >= {1,number,#}   AND posYCoord10  >= {1,number,#} order by posxcoord10 asc, posycoord10 asc",
											platformSupport, alternateXminus),
							new String[] { String.valueOf(MenuGroupCD) });
					break;
				// The base query has no placeholders, so the format arguments are ignored and only
				// MenuGroupCD filters the rows.
				default:
					cursor = db.rawQuery(
							MessageFormat
									.format("SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuGroupCD = ?",
											platformSupport, alternateXminus),
							new String[] { String.valueOf(MenuGroupCD) });
					break;
				}
			}
			// xMultiplier is passed on so that the chosen layout's coordinates are copied into
			// PosXCoord and PosYCoord.
			menuItems = populateMenuItemBeans(cursor, xMultiplier);
			if (alternateProject && menuItems != null) {
				Set<Long> modMIList = new HashSet<Long>();
				for (CloudMenuItemWSBean menuItemWSBean : menuItems) {

					List<CloudMenuItemLinkBean> links = getMenuItemLinks(menuItemWSBean.getMenuItemCD(), true);
					if (links != null) {
						for (CloudMenuItemLinkBean cmlb : links) {
							modMIList.add(cmlb.getMenuItemCD());
						}
					}
					links.clear();
				}
				if (modMIList.size() > 0) {
					final int listSize = menuItems.size();
					for (int index = 0; index < listSize; index++) {
						if (modMIList.contains((long)menuItems.get(index).getMenuItemCD())) {
							menuItems.set(index,null);
						}
					}
					menuItems.removeAll(Collections.singletonList(null));
					modMIList.clear();
				}
			}
		} catch (Exception e) {
			Log.e("DB: MI 911", e.getMessage());
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return menuItems;
	}

	/**
	 * Builds color choices from the group's items. xMultiplier picks the layout columns, with a
	 * bound of -11 for the alternate list and 0 otherwise.
	 */
	public List<ColorDefinitionBean> getColorDefinitionMenuItemsByGroupCD(long MenuGroupCD, int xMultiplier, boolean alternateProject) {

		List<ColorDefinitionBean> menuItems = new ArrayList<ColorDefinitionBean>();

		SQLiteDatabase db = this.getReadableDatabase();

		final String platformSupport = alternateProject ? "(0,3,5,6)" : "(0,1,4,5)";
		final int alternateXminus = alternateProject ?  -11 : 0;
		Cursor cursor = null;
		try {
			switch (xMultiplier) {
			case 2:
				cursor = db.rawQuery(
						MessageFormat
								.format("SELECT m.PosButtonColor, m.MenuItemName FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND posXCoord2  >= {1,number,#}   AND posYCoord2   >= {1,number,#} order by MenuItemName",
										platformSupport, alternateXminus),
						new String[] { String.valueOf(MenuGroupCD) });
				break;
			case 3:
				cursor = db.rawQuery(
						MessageFormat
								.format("SELECT m.PosButtonColor, m.MenuItemName FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND posXCoord3  >= {1,number,#}   AND posYCoord3   >= {1,number,#} order by MenuItemName",
										platformSupport, alternateXminus),
						new String[] { String.valueOf(MenuGroupCD) });
				break;
			case 4:
				cursor = db.rawQuery(
						MessageFormat
								.format("SELECT m.PosButtonColor, m.MenuItemName FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND posXCoord4  >= {1,number,#}   AND posYCoord4   >= {1,number,#} order by MenuItemName",
										platformSupport, alternateXminus),
						new String[] { String.valueOf(MenuGroupCD) });
				break;
			case 5:
				cursor = db.rawQuery(
						MessageFormat
								.format("SELECT m.PosButtonColor, m.MenuItemName FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND posXCoord5  >= {1,number,#}   AND posYCoord5   >= {1,number,#} order by MenuItemName",
										platformSupport, alternateXminus),
						new String[] { String.valueOf(MenuGroupCD) });
				break;
			case 6:
				cursor = db.rawQuery(
						MessageFormat
								.format("SELECT m.PosButtonColor, m.MenuItemName FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND posXCoord6  >= {1,number,#}   AND posYCoord6   >= {1,number,#} order by MenuItemName",
										platformSupport, alternateXminus),
						new String[] { String.valueOf(MenuGroupCD) });
				break;
			case 7:
				cursor = db.rawQuery(
						MessageFormat
								.format("SELECT m.PosButtonColor, m.MenuItemName FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND posXCoord7  >= {1,number,#}   AND posYCoord7   >= {1,number,#} order by MenuItemName",
										platformSupport, alternateXminus),
						new String[] { String.valueOf(MenuGroupCD) });
				break;
			case 8:
				cursor = db.rawQuery(
						MessageFormat
								.format("SELECT m.PosButtonColor, m.MenuItemName FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND posXCoord8  >= {1,number,#}   AND posYCoord8   >= {1,number,#} order by MenuItemName",
										platformSupport, alternateXminus),
						new String[] { String.valueOf(MenuGroupCD) });
				break;
			case 9:
				cursor = db.rawQuery(
						MessageFormat
								.format("SELECT m.PosButtonColor, m.MenuItemName FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND posXCoord9  >= {1,number,#}   AND posYCoord9   >= {1,number,#} order by MenuItemName",
										platformSupport, alternateXminus),
						new String[] { String.valueOf(MenuGroupCD) });
				break;
			case 10:
				cursor = db.rawQuery(
						MessageFormat
								.format("SELECT m.PosButtonColor, m.MenuItemName FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND posXCoord10 >= {1,number,#}   AND posYCoord10  >= {1,number,#} order by MenuItemName",
										platformSupport, alternateXminus),
						new String[] { String.valueOf(MenuGroupCD) });
				break;
			default:
				cursor = db.rawQuery(
						MessageFormat
								.format("SELECT m.PosButtonColor, m.MenuItemName FROM menuitems m where MenuGroupCD = ? order by MenuItemName",
										platformSupport, alternateXminus),
						new String[] { String.valueOf(MenuGroupCD) });
				break;
			}
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					String MenuItemName = cursor.getString(cursor.getColumnIndex("MenuItemName"));
					String PosButtonColor = cursor.getString(cursor.getColumnIndex("PosButtonColor"));
					ColorDefinitionBean cdBean = new ColorDefinitionBean();
					// Example: a color of red and a name of Burger give the display name "RED  -
					// Burger" with color RED. A NULL color throws and ends the loop, and the beans
					// gathered so far are returned.
					cdBean.setDisplayName(PosButtonColor.toUpperCase() +"  -  "+ ViewUtils.stripHtmlTags(MenuItemName));
					cdBean.setColor(PosButtonColor.toUpperCase());
					menuItems.add(cdBean);
					cursor.moveToNext();
				}
			}

		} catch (Exception e) {
			Log.e("DB: CDB 31", e.getMessage());
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return menuItems;
	}

	/**
	 * Returns the item's classification code, or 0 when the item is missing.
	 */
	public long getPOSClassificationCode(long MenuItemCD) {
		SQLiteDatabase db = this.getReadableDatabase();
		long posClassCode = 0;
		Cursor cursor = null;
		try {
			cursor = db
					.rawQuery(
							MessageFormat
									.format("SELECT PosClassificationCode as PosClassificationCodeField FROM menuitems m where MenuItemCD = {0,number,#}",
											MenuItemCD),
							null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				if (!cursor.isAfterLast()) {
					posClassCode = cursor.getLong(cursor.getColumnIndex("PosClassificationCodeField"));
				}
			}

		} catch (Exception e) {
			Log.e("DB: CC 32", e.getMessage());
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return posClassCode;
	}



//this method returns an int with the most common tax rate for a menu group 
public int getMostCommonTaxRate(long menuGroupCd, int taxLevel, boolean isRestaurant) {
	// The value returned is a tax lookup code, not a rate: it is the code used by the most active
	// items in the group at the requested level. taxLevel 2 and 3 choose those columns and any
	// other level uses the first. isRestaurant selects the (0,3,5,6) list.
	int taxRate = 0;
	String platform = isRestaurant ? "(0,3,5,6)" : "(0,1,4,5)";

	SQLiteDatabase databaseInst = getReadableDatabase();
	Cursor cursor = null;
	if (taxLevel == 2)
		cursor = databaseInst.rawQuery(MessageFormat.format("SELECT Taxlkupcd2 FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND isActive = 1 GROUP BY Taxlkupcd2 ORDER BY COUNT(*) DESC LIMIT 1", platform), new String[] { String.valueOf(menuGroupCd) });
	else if (taxLevel == 3)
		cursor = databaseInst.rawQuery(MessageFormat.format("SELECT Taxlkupcd3 FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND isActive = 1 GROUP BY Taxlkupcd3 ORDER BY COUNT(*) DESC LIMIT 1", platform), new String[] { String.valueOf(menuGroupCd) });
	else
		cursor = databaseInst.rawQuery(MessageFormat.format("SELECT Taxlkupcd  FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND isActive = 1 GROUP BY Taxlkupcd  ORDER BY COUNT(*) DESC LIMIT 1", platform), new String[] { String.valueOf(menuGroupCd) });
	try {
		// Ties between codes go to whichever group SQLite returns first. The result is 0 when the
		// group has no active items.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			if (!cursor.isAfterLast()) {
				taxRate = cursor.getInt(0);
			}
		}
	} catch (Exception e) {
		e.printStackTrace();
	} finally {
		if (cursor != null)
			cursor.close();
	}
	return taxRate;
}

/**
 * Lists active items in the group that are off the grid for a layout, meaning either coordinate is
 * below the bound: 0, or -11 with isRestaurant. Example: PosXCoord2 = -1 with PosYCoord2 = 5 makes
 * an item hidden on layout 2 in the (0,1,4,5) list.
 */
public List<CloudMenuItemWSBean> getHiddenMenuItemsByGroupCD(long groupCd, int posLevel, boolean isRestaurant) {
	List<CloudMenuItemWSBean> menuItems = new ArrayList<CloudMenuItemWSBean>();
	SQLiteDatabase databaseInst = getReadableDatabase();
	Cursor cursor = null;
	String platform = isRestaurant ? "(0,3,5,6)" : "(0,1,4,5)";
	// items positioned below this coordinate are hidden
	int position = isRestaurant ? -11 : 0;

	try {
		switch(posLevel){
		case 2:
			cursor = databaseInst.rawQuery(MessageFormat.format("SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND (posXCoord2  < {1,number,#}   OR posYCoord2   < {1,number,#}) AND isActive = 1 order by MenuItemName", platform, position), new String[] { String.valueOf(groupCd) });
			break;
		case 3:
			cursor = databaseInst.rawQuery(MessageFormat.format("SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND (posXCoord3  < {1,number,#}   OR posYCoord3   < {1,number,#}) AND isActive = 1 order by MenuItemName", platform, position), new String[] { String.valueOf(groupCd) });
			break;
		case 4:
			cursor = databaseInst.rawQuery(MessageFormat.format("SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND (posXCoord4  < {1,number,#}   OR posYCoord4   < {1,number,#}) AND isActive = 1 order by MenuItemName", platform, position), new String[] { String.valueOf(groupCd) });
			break;
		case 5:
			cursor = databaseInst.rawQuery(MessageFormat.format("SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND (posXCoord5  < {1,number,#}   OR posYCoord5   < {1,number,#}) AND isActive = 1 order by MenuItemName", platform, position), new String[] { String.valueOf(groupCd) });
			break;
		case 6:
			cursor = databaseInst.rawQuery(MessageFormat.format("SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND (posXCoord6  < {1,number,#}   OR posYCoord6   < {1,number,#}) AND isActive = 1 order by MenuItemName", platform, position), new String[] { String.valueOf(groupCd) });
			break;
		case 7:
			cursor = databaseInst.rawQuery(MessageFormat.format("SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND (posXCoord7  < {1,number,#}   OR posYCoord7   < {1,number,#}) AND isActive = 1 order by MenuItemName", platform, position), new String[] { String.valueOf(groupCd) });
			break;
		case 8:
			cursor = databaseInst.rawQuery(MessageFormat.format("SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND (posXCoord8  < {1,number,#}   OR posYCoord8   < {1,number,#}) AND isActive = 1 order by MenuItemName", platform, position), new String[] { String.valueOf(groupCd) });
			break;
		case 9:
			cursor = databaseInst.rawQuery(MessageFormat.format("SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND (posXCoord9  < {1,number,#}   OR posYCoord9   < {1,number,#}) AND isActive = 1 order by MenuItemName", platform, position), new String[] { String.valueOf(groupCd) });
			break;
		case 10:
			cursor = databaseInst.rawQuery(MessageFormat.format("SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND (posXCoord10 < {1,number,#}   OR posYCoord10  < {1,number,#}) AND isActive = 1 order by MenuItemName", platform, position), new String[] { String.valueOf(groupCd) });
			break;
		default:
			cursor = databaseInst.rawQuery(MessageFormat.format("SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND (posXCoord   < {1,number,#}   OR posYCoord    < {1,number,#}) AND isActive = 1 order by MenuItemName", platform, position), new String[] { String.valueOf(groupCd) });
			break;
		}
		menuItems = populateMenuItemBeans(cursor, posLevel);

		if(menuItems != null){
			for (CloudMenuItemWSBean cmiwb : menuItems) {
				// Items that have link rows get their name stripped with ViewUtils.stripHtmlTags
				// and the text " [*Group]" appended.
				List<CloudMenuItemLinkBean> links = getMenuItemLinks(cmiwb.getMenuItemCD(), false);
				if (links != null && links.size() > 0) 
					cmiwb.setMenuItemName(ViewUtils.stripHtmlTags(cmiwb.getMenuItemName()) + " [*Group]");
				links.clear();
			}
		}

	} catch (Exception e) {
		Log.e("DB: MI 911", e.getMessage());
		e.printStackTrace();
	} finally {
		if (cursor != null)
			cursor.close();
	}
	return menuItems;
}



/**
 * Returns null, not an empty list, when there are no groups. A group counts as single selection
 * when both its min and max selections are 0.
 */
public List<CloudModifierGroupWSBean> getAllModifierGroups() {
	List<CloudModifierGroupWSBean> modifierGroups = null;
	SQLiteDatabase databaseInst = getReadableDatabase();
	Cursor cursor = null;

	try {
		cursor = databaseInst.rawQuery("SELECT * FROM modifiergroup WHERE PlatformSupport IN (0,1,4,5) ORDER BY ModGroupNM DESC", null);
		if (cursor.getCount() > 0) {
			modifierGroups = new ArrayList<CloudModifierGroupWSBean>(cursor.getCount() + 5);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				CloudModifierGroupWSBean mgwsb = new CloudModifierGroupWSBean();
				mgwsb.setModifierGroupCD(cursor.getInt(cursor.getColumnIndex("ModifierGroupCD")));
				mgwsb.setModGroupNM(cursor.getString(cursor.getColumnIndex("ModGroupNM")));
				mgwsb.setMinSelections(cursor.getInt(cursor.getColumnIndex("MinSelections")));
				mgwsb.setMaxSelections(cursor.getInt(cursor.getColumnIndex("MaxSelections")));
				mgwsb.setSingleSelection(mgwsb.minSelections == 0 && mgwsb.maxSelections == 0);
				mgwsb.setGroupLevelPricingEnabled(cursor.getInt(cursor.getColumnIndex("GroupLevelPricingEnabled")) == 1);
				mgwsb.setHalfway05x(cursor.getDouble(cursor.getColumnIndex("Halfway05x")));
				mgwsb.setHalfway10x(cursor.getDouble(cursor.getColumnIndex("Halfway10x")));
				mgwsb.setHalfway15x(cursor.getDouble(cursor.getColumnIndex("Halfway15x")));
				mgwsb.setHalfway20x(cursor.getDouble(cursor.getColumnIndex("Halfway20x")));
				mgwsb.setHalfway25x(cursor.getDouble(cursor.getColumnIndex("Halfway25x")));
				mgwsb.setHalfway30x(cursor.getDouble(cursor.getColumnIndex("Halfway30x")));
				mgwsb.setHalfway35x(cursor.getDouble(cursor.getColumnIndex("Halfway35x")));
				mgwsb.setHalfway40x(cursor.getDouble(cursor.getColumnIndex("Halfway40x")));
				mgwsb.setHalfway45x(cursor.getDouble(cursor.getColumnIndex("Halfway45x")));
				mgwsb.setHalfway50x(cursor.getDouble(cursor.getColumnIndex("Halfway50x")));
				mgwsb.setHalfway55x(cursor.getDouble(cursor.getColumnIndex("Halfway55x")));
				mgwsb.setHalfway60x(cursor.getDouble(cursor.getColumnIndex("Halfway60x")));
				mgwsb.setHalfway65x(cursor.getDouble(cursor.getColumnIndex("Halfway65x")));
				mgwsb.setHalfway70x(cursor.getDouble(cursor.getColumnIndex("Halfway70x")));
				mgwsb.setHalfway75x(cursor.getDouble(cursor.getColumnIndex("Halfway75x")));
				mgwsb.setHalfway80x(cursor.getDouble(cursor.getColumnIndex("Halfway80x")));
				mgwsb.setHalfway85x(cursor.getDouble(cursor.getColumnIndex("Halfway85x")));
				mgwsb.setHalfway90x(cursor.getDouble(cursor.getColumnIndex("Halfway90x")));
				mgwsb.setHalfway95x(cursor.getDouble(cursor.getColumnIndex("Halfway95x")));
				mgwsb.setHalfway100x(cursor.getDouble(cursor.getColumnIndex("Halfway100x")));
				modifierGroups.add(mgwsb);
				cursor.moveToNext();
			}
		}
	} catch (Exception e) {
		Log.e("DB: MGA 112", e.getMessage());
		e.printStackTrace();
	} finally {
		if (cursor != null)
			cursor.close();
	}
	return modifierGroups;
}

//returns a list of beans for the active menu items that are not parents of item links
public List<CloudMenuItemWSBean> getAllMenuItems(boolean isRestaurant) {
	// The query takes no platform argument and lists every active item that is not a link parent,
	// sorted by group name and then item name.
	List<CloudMenuItemWSBean> menuItems = new ArrayList<CloudMenuItemWSBean>();
	SQLiteDatabase databaseInst = getReadableDatabase();
	Cursor cursor = null;

	try {
		cursor = databaseInst.rawQuery("SELECT mg.MenuGroupNM as MenuGroupNM, PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m, menugroups mg where m.IsActive = 1 AND m.menugroupcd = mg.menugroupcd AND m.MenuItemCD NOT IN (SELECT ParentMenuItemCD FROM menuitemlinks) order by MenuGroupNM ASC, MenuItemName ASC", null);
		// -100 skips the layout copy in populateMenuItemBeans.
		menuItems = populateMenuItemBeans(cursor, -100);
	} catch (Exception e) {
		Log.e("DB: MI 911", e.getMessage());
		e.printStackTrace();
	} finally {
		if (cursor != null)
			cursor.close();
	}
	return menuItems;
}

/**
 * Returns displayOrderOnKitchen, or 0 when the item is missing.
 */
public int getKitchenDisplayOrder(int baseMenuItemCD) {
	int displayOrder = 0;
	try {
		SQLiteDatabase databaseInst = getReadableDatabase();
		Cursor cursor = databaseInst.rawQuery("SELECT displayOrderOnKitchen FROM menuitems m where MenuItemCD = ? ", new String[] { String.valueOf(baseMenuItemCD) });
		cursor.moveToFirst();
		if (cursor.getCount() > 0)
			displayOrder = cursor.getInt(0);
		cursor.close();
	} catch (Exception e) {
		Log.e("MI: Kitch Display Order", e.getMessage());
	}
	return displayOrder;
}

//method returns the CloudMenuItemWSBean matching the passed menuItemCode, or null if none was returned
public CloudMenuItemWSBean getMenuItemByPrimaryKey(long menuItemCode, boolean isRestaurant) {
	List<CloudMenuItemWSBean> menuItems = new ArrayList<CloudMenuItemWSBean>();
	SQLiteDatabase databaseInst = getReadableDatabase();
	Cursor cursor = null;

	try {
		// isRestaurant picks the platform list the item must belong to. Null is returned when
		// nothing matches.
		cursor = databaseInst.rawQuery(MessageFormat.format("SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuItemCD = ?  AND m.PlatformSupport IN {0} ", isRestaurant ? "(0,3,5,6)" : "(0,1,4,5)"), new String[] { String.valueOf(menuItemCode) });
		menuItems = populateMenuItemBeans(cursor, -100);
	} catch (Exception e) {
		Log.e("DB: MI 911", e.getMessage());
		e.printStackTrace();
	} finally {
		if (cursor != null)
			cursor.close();
	}
	if(menuItems != null && menuItems.size() > 0){
		return menuItems.get(0);
	}
	return null;
}

//returns a list of beans of all the active, non-deleted headers
public List<SuggestiveHeaderBean> getSuggestiveHeaders() {
	// Returns an empty list when no header is active.
	List<SuggestiveHeaderBean> headers = new ArrayList<SuggestiveHeaderBean>();
	SQLiteDatabase databaseInst = getReadableDatabase();
	Cursor cursor = null;

	try {
		cursor = databaseInst.rawQuery("SELECT * FROM suggestiveheader WHERE isActive = 1 AND isDeleted = 0", null);
		headers = populateSuggestiveHeader(cursor);
	} catch (Exception e) {
		Log.e("DB: SH 122", e.getMessage());
		e.printStackTrace();
	} finally {
		if (cursor != null)
			cursor.close();
	}

	return headers;
}

//method returns the suggestive selling qualifiers for the given headers; each row is flagged with whether
//it qualifies for the given menu items and groups, taking exclusions into account, and rows are ordered
//in the order of the passed header codes
public List<SuggestiveQualsBean> getSuggestiveQualifiers(String menuItemCodeInfo, String menuGroupCodeInfo, String headerCodeInfo, List<Long> headerCds) {
	List<SuggestiveQualsBean> quals = new ArrayList<SuggestiveQualsBean>();
	SQLiteDatabase databaseInst = getReadableDatabase();
	Cursor cursor = null;

	try {
		StringBuffer query = new StringBuffer();
		query.append(MessageFormat.format("SELECT CASE WHEN ((RuleType = 2) OR ( (Exclusion = 0 AND AnyGroup = 1 AND AnyItem = 1) OR (Exclusion = 0 AND AnyGroup = 1 AND AnyItem = 0  AND MenuItemCD IN {0}) OR (Exclusion = 0 AND AnyGroup = 0 AND AnyItem = 1  AND MenuGroupCD IN {1}) OR (Exclusion = 0 AND AnyGroup = 0 AND AnyItem = 0  AND MenuItemCD IN  {0}))) AND ((RuleType = 1) OR NOT ( ((RuleType = 2 OR Exclusion = 1) AND AnyGroup = 1 AND AnyItem = 1) OR ((RuleType = 2 OR Exclusion = 1) AND AnyGroup = 1 AND AnyItem = 0  AND MenuItemCD IN  {0}) OR ((RuleType = 2 OR Exclusion = 1) AND AnyGroup = 0 AND AnyItem = 1  AND MenuGroupCD IN {1}) OR ((RuleType = 2 OR Exclusion = 1) AND AnyGroup = 0 AND AnyItem = 0  AND MenuItemCD IN  {0}) )) THEN 1 ELSE 0 END AS doesQualify, s.* FROM suggestivequals s WHERE SuggestiveHeaderCD IN {2} AND (RuleType IN (1,2)) ", menuItemCodeInfo, menuGroupCodeInfo, headerCodeInfo));
		// Ranks rows by the position of their header in headerCds, so qualifiers come back grouped
		// in the caller's header order. For example, [4, 9] maps 4 to 0 and 9 to 1.
		if (headerCds != null && headerCds.size() > 0) {
			query.append(" ORDER BY CASE SuggestiveHeaderCD ");
			int counter = 0;
			for (Long cd : headerCds) {
				query.append(" WHEN ");
				query.append(String.valueOf(cd));
				query.append(" THEN ");
				query.append(String.valueOf(counter));
				counter++;
			}
			query.append(" END ");
		}
		cursor = databaseInst.rawQuery(query.toString(), null);
		quals = populateSuggestiveQualifiers(cursor);
	} catch (Exception e) {
		Log.e("DB: SQ 122", e.getMessage());
		e.printStackTrace();
	} finally {
		if (cursor != null)
			cursor.close();
	}
	return quals;
}

//this method returns the menu item beans matching a bar code
public List<CloudMenuItemWSBean> getMenuItemByBarCode(String barCode) {
	List<CloudMenuItemWSBean> menuItems = new ArrayList<CloudMenuItemWSBean>();
	SQLiteDatabase databaseInst = getReadableDatabase();
	Cursor cursor = null;

	try {
		// The bar code is bound as text and compared with PosBarCode in the (0,1,4,5) list.
		cursor = databaseInst.rawQuery("SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where PosBarCode = ?  AND m.PlatformSupport IN (0,1,4,5) ", new String[] { String.valueOf(barCode) });
		menuItems = populateMenuItemBeans(cursor, -100);
	} catch (Exception e) {
		Log.e("DB: MI 911", e.getMessage());
		e.printStackTrace();
	} finally {
		if (cursor != null)
			cursor.close();
	}
	return menuItems;
}



    /**
     * Matches codes within 9 of the entry on either side, because PosBarCode - 10 < x and
     * PosBarCode + 10 > x. Example: x = 1000 matches 991 to 1009. The CAST turns the bound text
     * back into an integer so the comparison is numeric.
     */
    public List<CloudMenuItemWSBean> getMenuItemByBarCodeLike(long barCodeEntry) {
        List<CloudMenuItemWSBean> menuItemMap = new ArrayList(0);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m " +
                    "where ((PosBarCode-10) < CAST(? AS INTEGER) AND (PosBarCode+10) > CAST(? AS INTEGER)) " +
                    " AND m.PlatformSupport IN (0,1,4,5) ", new String[]{String.valueOf(barCodeEntry), String.valueOf(barCodeEntry)});
            menuItemMap = populateMenuItemBeans(cursor, -100);

        } catch (Exception e) {
            Log.e("DB: MI 911", e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return menuItemMap;

    }

    /**
     * Returns the number of items in the (0,1,4,5) list with exactly this bar code, or 0 on error.
     */
    public long getBarCodeMatchCount(String barCodeEntry) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        long licenseID = 0;
        try {
            cursor = db.rawQuery("SELECT count(*) FROM menuitems m where PosBarCode = ? " +
                    " AND m.PlatformSupport IN (0,1,4,5) ", new String[]{String.valueOf(barCodeEntry)});

            cursor.moveToFirst();
            if (cursor.getCount() > 0) {
                licenseID = cursor.getLong(0);
            }
        } catch (Exception e) {
            Log.e("DB: MI 234", e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return licenseID;
    }


    /**
     * Returns null when the table is empty, otherwise the tax rows sorted by rate.
     */
    public List<CloudTaxLkupBean> getAllTaxes() {
        List<CloudTaxLkupBean> txMap = null;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM taxlkup order by TaxRate", null);
        try {
            if (cursor.getCount() > 0) {
                txMap = new ArrayList(cursor.getCount() + 1);
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    CloudTaxLkupBean taxLkup = new CloudTaxLkupBean();
                    taxLkup.setTaxlkupCD(cursor.getInt(cursor.getColumnIndex("taxlkupcd")));
                    taxLkup.setTaxrate(cursor.getDouble(cursor.getColumnIndex("taxrate")));
                    taxLkup.setName(cursor.getString(cursor.getColumnIndex("name")));
                    txMap.add(taxLkup);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return txMap;
    }

    /**
     * associated picks the platform list the linked child must belong to. Deleted links are left
     * out, and rows come in link display order.
     */
    public List<CloudMenuItemLinkBean> getMenuItemLinks(long menuItemCD, boolean associated) {
        List<CloudMenuItemLinkBean> listSpecs = null;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;

        try {
            String sql = MessageFormat.format("SELECT m.defaultPrice, m.takeOutDeliveryPrice, ml.* FROM menuitemlinks ml, menuitems m WHERE ml.ParentMenuItemCD = ?" +
                    " AND m.PlatformSupport IN {0} AND ml.isDeleted = 0 " +
                    " AND ml.MenuItemCD = m.MenuItemCD ORDER by ml.displayorder", associated ? "(0,3,5,6)" : "(0,1,4,5)");
            cursor = db.rawQuery(sql, new String[]{String.valueOf(menuItemCD)});
            listSpecs = populateBeans(CloudMenuItemLinkBean.class, cursor);
        } catch (Exception e) {
            Log.e("DB: MIL 921", e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return listSpecs;
    }


    /**
     * likeSearch turns fries into %fries%, so the text matches anywhere in the name. SQLite LIKE
     * ignores ASCII case, and a % or _ typed by the user acts as a wildcard. menuItemListFilterCD
     * is used as the layout index for coordinates.
     */
    public List<CloudMenuItemWSBean> getMenuItemsBySearch(String searchStr, int menuItemListFilterCD) {
        List<CloudMenuItemWSBean> menuItemMap = new ArrayList(0);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m " +
                    "where menuItemName like ?" +
                    " AND m.PlatformSupport IN (0,1,4,5)" +
                    " order by menuItemName", new String[]{MessageFormat.format(likeSearch, searchStr)});
            menuItemMap = populateMenuItemBeans(cursor, menuItemListFilterCD);
        } catch (Exception e) {
            Log.e("DB: MI 911", e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return menuItemMap;
    }


    /**
     * Returns the first item in the (0,1,4,5) list with this code, or null.
     */
    public CloudMenuItemWSBean getMenuItemsByPrimaryKey(int primaryKey) {
        List<CloudMenuItemWSBean> menuItemMap = null;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m " +
                    "where menuItemCD = ? " +
                    "     AND m.PlatformSupport IN (0,1,4,5) " +
                    "order by menuItemName", new String[]{String.valueOf(primaryKey)});
            menuItemMap = populateMenuItemBeans(cursor, -100);
        } catch (Exception e) {
            Log.e("DB: MI 941", e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (menuItemMap != null && menuItemMap.size() > 0) {
            return menuItemMap.get(0);
        }

        return null;
    }

    /**
     * The name and code are bound, so quotes in the name need no escaping.
     */
    public void updateMenuItemName(int itemCD, String name) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("UPDATE menuitems SET MenuItemName = ? WHERE menuItemCD = ?", new Object[]{name, itemCD});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the remaining quantity and clears ItemQuantityIsUnlimited. Each update has its own try,
     * so the second runs even if the first fails.
     */
    public void updateMenuItemQuantity(int itemCD, long quantity) {
        try {
            this.getWritableDatabase().execSQL(MessageFormat.format("UPDATE menuitems SET ItemQuantityRemaining = {0,number,#} WHERE menuItemCD = {1,number,#}", quantity, itemCD));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            this.getWritableDatabase().execSQL(MessageFormat.format("UPDATE menuitems SET ItemQuantityIsUnlimited = {0,number,#} WHERE menuItemCD = {1,number,#}", 0, itemCD));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets ItemQuantityIsUnlimited to 1 and leaves the remaining quantity as it is.
     */
    public void updateMenuItemQuantityUnlimited(int itemCD) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL(MessageFormat.format("UPDATE menuitems SET ItemQuantityIsUnlimited = {0,number,#} WHERE menuItemCD = {1,number,#}", 1, itemCD));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The price is rounded to two decimals when formatted, e.g. 3.456 is stored as 3.46.
     */
    public void updateMenuItemPrice(int itemCD, double price) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL(MessageFormat.format("UPDATE menuitems SET DefaultPrice = {0,number,#.##} WHERE menuItemCD = {1,number,#}", price, itemCD));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updatePosBarCode(int itemCD, String posBarCode) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("UPDATE menuitems SET PosBarCode = ? WHERE menuItemCD = ?", new Object[]{posBarCode, itemCD});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateMenuItemButtonColor(int itemCD, String colorStr) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL("UPDATE menuitems SET PosButtonColor = ? WHERE menuItemCD = ?", new Object[]{colorStr, itemCD});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updatePlatformSupport(int itemCD, int platform) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL(MessageFormat.format("UPDATE menuitems SET PlatformSupport = {0,number} WHERE menuItemCD = {1,number,#}", platform, itemCD));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * true stores 1 and false stores 0.
     */
    public void updateMenuActive(int itemCD, boolean active) {
        int isActive = (active) ? 1 : 0;

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL(MessageFormat.format("UPDATE menuitems SET IsActive = {0,number,#.##} WHERE menuItemCD = {1,number,#}", isActive, itemCD));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Negative display types return without doing anything. Example: dspType 3 with x 40, y 60 and
     * item 17 runs UPDATE menuitems SET PosXCoord3 = 40, PosYCoord3 = 60 WHERE menuItemCD = 17.
     */
    public void updateMenuItemCoords(int itemCD, long xCoord, long yCoord, int dspType) {
        if (dspType < 0) {
            return;
        }
        String updateTransSQL = "";

        // display 1 and any unknown display use the unnumbered coordinate columns
        switch (dspType) {

            case 2:
                updateTransSQL = "UPDATE menuitems SET PosXCoord2 \t= {0,number,#}, PosYCoord2 \t= {1,number,#} WHERE menuItemCD = {2,number,#}";
                break;
            case 3:
                updateTransSQL = "UPDATE menuitems SET PosXCoord3 \t= {0,number,#}, PosYCoord3 \t= {1,number,#} WHERE menuItemCD = {2,number,#}";
                break;
            case 4:
                updateTransSQL = "UPDATE menuitems SET PosXCoord4 \t= {0,number,#}, PosYCoord4 \t= {1,number,#} WHERE menuItemCD = {2,number,#}";
                break;
            case 5:
                updateTransSQL = "UPDATE menuitems SET PosXCoord5 \t= {0,number,#}, PosYCoord5 \t= {1,number,#} WHERE menuItemCD = {2,number,#}";
                break;
            case 6:
                updateTransSQL = "UPDATE menuitems SET PosXCoord6 \t= {0,number,#}, PosYCoord6 \t= {1,number,#} WHERE menuItemCD = {2,number,#}";
                break;
            case 7:
                updateTransSQL = "UPDATE menuitems SET PosXCoord7 \t= {0,number,#}, PosYCoord7 \t= {1,number,#} WHERE menuItemCD = {2,number,#}";
                break;
            case 8:
                updateTransSQL = "UPDATE menuitems SET PosXCoord8 \t= {0,number,#}, PosYCoord8 \t= {1,number,#} WHERE menuItemCD = {2,number,#}";
                break;
            case 9:
                updateTransSQL = "UPDATE menuitems SET PosXCoord9 \t= {0,number,#}, PosYCoord9 \t= {1,number,#} WHERE menuItemCD = {2,number,#}";
                break;
            case 10:
                updateTransSQL = "UPDATE menuitems SET PosXCoord10 = {0,number,#}, PosYCoord10 = {1,number,#} WHERE menuItemCD = {2,number,#}";
                break;
            default:
                updateTransSQL = "UPDATE menuitems SET PosXCoord \t= {0,number,#}, PosYCoord \t= {1,number,#} WHERE menuItemCD = {2,number,#}";
                break;

        }

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL(MessageFormat.format(updateTransSQL, xCoord, yCoord, itemCD));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the item's group links to their groups in the (0,1,4,5) list, in link display order.
     * populateBeans maps the joined columns by name.
     */
    public List<ModifierDefinitionWSBean> getModifierDefinitionWSBeansByModifierItem(long modifierItem) {
        List<ModifierDefinitionWSBean> modifierDefinitions = new ArrayList<ModifierDefinitionWSBean>(0);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {

            cursor = db.rawQuery("SELECT * FROM  moditemgrpdfn, modifiergroup where moditemgrpdfn.ModifierGroupCD = modifiergroup.ModifierGroupCD " +
                    "AND modifiergroup.PlatformSupport IN (0,1,4,5) " +
                    "and moditemgrpdfn.ModifierItemCD = ? order by moditemgrpdfn.displayOrder", new String[]{String.valueOf(modifierItem)});
            modifierDefinitions = populateBeans(ModifierDefinitionWSBean.class, cursor);

        } catch (Exception e) {
            Log.e("DB: MI 911", e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return modifierDefinitions;

    }


    /**
     * Returns the codes of the modifier items excluded for this menu item, or an empty list when
     * there are none.
     */
    public List<Long> getModifierExclItemByMenuItemCD(long menuItemCD) {
        List<Long> modifierDefinitions = new ArrayList<Long>(0);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {

            cursor = db.rawQuery("SELECT ModifierItemCD FROM modifieritemexcl WHERE menuitemcd = ?", new String[]{String.valueOf(menuItemCD)});
            cursor.moveToFirst();

            while (cursor != null && !cursor.isAfterLast()) {
                modifierDefinitions.add(cursor.getLong(0));
                cursor.moveToNext();
            }

        } catch (Exception e) {
            Log.e("DB: MIE 912", e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return modifierDefinitions;
    }


    /**
     * Returns the item's modifier group definitions in display order, skipping rows without a
     * group. The result is empty when none exist.
     */
    public List<MenuModifierGroupDefinitionWSBean> getMenuModifierGroupDefinitionpBeansByMenuItemCD(int menuItemCD, boolean associated) {
        List<MenuModifierGroupDefinitionWSBean> menuModifierGroupDefinitions = new ArrayList<MenuModifierGroupDefinitionWSBean>(0);
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            String platFormSupportSQL = "";

            if (associated) {
                platFormSupportSQL = "(0,3,5,6)";
            } else {
                platFormSupportSQL = "(0,1,4,5)";
            }
            cursor = db.rawQuery(
                    MessageFormat.format("SELECT * FROM menumodgrpdfn WHERE ModifierGroupCD IS NOT NULL AND MenuItemCD = ? ORDER BY displayorder", platFormSupportSQL)
                    , new String[]{String.valueOf(menuItemCD)});

            menuModifierGroupDefinitions = populateModGroupDfnBeans(cursor);

        } catch (Exception e) {
            Log.e("DB: MG 921", e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return menuModifierGroupDefinitions;

    }

    /**
     * Returns how many modifier groups are linked to the item. The code is formatted into {0}
     * without grouping.
     */
    public long getMenuModifierGroupCountMenuItemCD(int menuItemCD, boolean associated) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        long count = 0;
        try {
            String platFormSupportSQL = "";

            if (associated) {
                //if from admin side use alternate platform support
                platFormSupportSQL = "(0,3,5,6)";
            } else {
                platFormSupportSQL = "(0,1,4,5)";
            }

            MessageFormat.format("SELECT COUNT(*) FROM menumodgrpdfn WHERE ModifierGroupCD IS NOT NULL AND MenuItemCD = {0,number,#}" +
                            "                            ORDER BY displayorder",

                    menuItemCD
                    , platFormSupportSQL);

            cursor = db.rawQuery(
                    MessageFormat.format("SELECT COUNT(*) FROM menumodgrpdfn WHERE ModifierGroupCD IS NOT NULL AND MenuItemCD = {0,number,#}" +
                                    "                            ORDER BY displayorder",

                            menuItemCD
                            , platFormSupportSQL)
                    , null);

            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {

                count = cursor.getLong(0);
            }
        } catch (Exception e) {
            Log.e("DB: MGC 91", e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Returns an empty string when the group is not in the list chosen by Alt.
     */
    public String getModifierGroupNameByCD(int modifierGroupCD, boolean associated, boolean Alt) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        String modGroupName = "";
        try {
            String platFormSupportSQL = "";

            if (Alt) {
                //if from admin side use alternate platform support
                platFormSupportSQL = "(0,3,5,6)";
            } else {
                platFormSupportSQL = "(0,1,4,5)";
            }


            String sql = MessageFormat.format("SELECT * FROM modifiergroup WHERE modifiergroupcd = ? AND PlatformSupport IN {0}", platFormSupportSQL);
            cursor = db.rawQuery(
                    sql
                    , new String[]{String.valueOf(modifierGroupCD)});
            cursor.moveToFirst();
            if (!cursor.isAfterLast()) {

                modGroupName = cursor.getString(0);
            }
        } catch (Exception e) {
            Log.e("MG: 323", e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return modGroupName;
    }





	
    /**
     * Retrieve modifier group by code
     * @param modgrpcode
     * @return
     */
	public CloudModifierGroupWSBean getModifierGroupByCode(int modgrpcode, boolean remote, boolean altPlatform) {
		
		// Returns null when the code is not in the chosen platform list. Otherwise it fills the
		// selection limits, pricing flag and the Halfway05x through Halfway100x values.
		CloudModifierGroupWSBean entity = null;
		Cursor cursor = null;

		SQLiteDatabase db = this.getReadableDatabase();
		
		try {
			cursor = db.rawQuery(
					MessageFormat.format("SELECT * FROM modifiergroup WHERE modifiergroupcd = ? AND PlatformSupport IN {0}",
							altPlatform ? "(0,3,5,6)" : "(0,1,4,5)"),
    									  new String[]{String.valueOf(modgrpcode)});
    		cursor.moveToFirst();
	        if (!cursor.isAfterLast()) {
	        	entity = new CloudModifierGroupWSBean();
	        	entity.setModifierGroupCD(
	        		cursor.getInt(cursor.getColumnIndex("ModifierGroupCD")));
	        	entity.setModGroupNM(
	        		cursor.getString(cursor.getColumnIndex("ModGroupNM")));
	        	entity.setMinSelections(
	        		cursor.getInt(cursor.getColumnIndex("MinSelections")));
	        	entity.setMaxSelections(
	        		cursor.getInt(cursor.getColumnIndex("MaxSelections")));
	        	// Both min and max at 0 are treated as single selection.
	        	entity.setSingleSelection(entity.minSelections == 0 && entity.maxSelections == 0);
	        	entity.setGroupLevelPricingEnabled(
	        		cursor.getInt(cursor.getColumnIndex("GroupLevelPricingEnabled")) == 1);
	        	
	        	entity.setHalfway05x(
	        		cursor.getDouble(cursor.getColumnIndex("Halfway05x")));
	        	entity.setHalfway10x(
	        		cursor.getDouble(cursor.getColumnIndex("Halfway10x")));
	        	entity.setHalfway15x(
	        		cursor.getDouble(cursor.getColumnIndex("Halfway15x")));
	        	entity.setHalfway20x(
	        		cursor.getDouble(cursor.getColumnIndex("Halfway20x")));
	        	entity.setHalfway25x(
	        		cursor.getDouble(cursor.getColumnIndex("Halfway25x")));
	        	entity.setHalfway30x(
	        		cursor.getDouble(cursor.getColumnIndex("Halfway30x")));
	        	entity.setHalfway35x(
	        		cursor.getDouble(cursor.getColumnIndex("Halfway35x")));
	        	entity.setHalfway40x(
	        		cursor.getDouble(cursor.getColumnIndex("Halfway40x")));
	        	entity.setHalfway45x(
	        		cursor.getDouble(cursor.getColumnIndex("Halfway45x")));
	        	entity.setHalfway50x(
	        		cursor.getDouble(cursor.getColumnIndex("Halfway50x")));
	        	entity.setHalfway55x(
	        		cursor.getDouble(cursor.getColumnIndex("Halfway55x")));
	        	entity.setHalfway60x(
	        		cursor.getDouble(cursor.getColumnIndex("Halfway60x")));
	        	entity.setHalfway65x(
	        		cursor.getDouble(cursor.getColumnIndex("Halfway65x")));
	        	entity.setHalfway70x(
	        		cursor.getDouble(cursor.getColumnIndex("Halfway70x")));
	        	entity.setHalfway75x(
	        		cursor.getDouble(cursor.getColumnIndex("Halfway75x")));
	        	entity.setHalfway80x(
	        		cursor.getDouble(cursor.getColumnIndex("Halfway80x")));
	        	entity.setHalfway85x(
	        		cursor.getDouble(cursor.getColumnIndex("Halfway85x")));
	        	entity.setHalfway90x(
	        		cursor.getDouble(cursor.getColumnIndex("Halfway90x")));
	        	entity.setHalfway95x(
	        		cursor.getDouble(cursor.getColumnIndex("Halfway95x")));
	        	entity.setHalfway100x(
		        	cursor.getDouble(cursor.getColumnIndex("Halfway100x")));
	        	
		        cursor.moveToNext();
	        }
            
		} catch (Exception e) {
            Log.e("MG: 323" , e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
		
		return entity;
	}
	
    /**
     * Retrieve modifier group min and max
     * 
     * @param modgrpcode
     * @return
     */
	
	public List<Long> getModifierGroupMinMax(int modgrpcode, boolean altPlatform) {
		// Holds min and then max, or 0 and 999999 when the group has no row. If the query throws,
		// the list comes back empty.
		List<Long> entity = new ArrayList<Long>(3);
		Cursor cursor = null;
		
		SQLiteDatabase db = this.getReadableDatabase();
		
		try {
			cursor = db.rawQuery(
					MessageFormat.format("SELECT minselections, maxselections FROM modifiergroup WHERE modifiergroupcd = ? AND PlatformSupport IN {0}",
						altPlatform ? "(0,3,5,6)" : "(0,1,4,5)"),
						new String[]{String.valueOf(modgrpcode)});
    		cursor.moveToFirst();
	        if (!cursor.isAfterLast()) {
	        	entity.add(0, cursor.getLong(0));
	        	entity.add(1, cursor.getLong(1));
	        } else {
	        	entity.add(0, 0L);
	        	entity.add(1, 999999L);
	        }
		} catch (Exception e) {
            Log.e("MG: 323" , e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
		
		return entity;
	}
	
	
    /**
     * Retrieve modifier group question by key
     * @param modgrpkey
     * @return
     */
	public String getModifierGroupQuestionByCD(long modgrpkey, boolean altPlatform) {
		// Returns an empty string when the group is missing from the chosen list.
		String question = "";
		Cursor cursor = null;
		
		SQLiteDatabase db = this.getReadableDatabase();
		
		try {
			cursor = db.rawQuery(
					MessageFormat.format("SELECT Question FROM modifiergroup WHERE modifiergroupcd = ? AND PlatformSupport IN {0}",
						altPlatform ? "(0,3,5,6)" : "(0,1,4,5)"),
						new String[]{String.valueOf(modgrpkey)});
    		cursor.moveToFirst();
	        if (!cursor.isAfterLast()) {
	        	question = cursor.getString(0);
	        }
		} catch (Exception e) {
            Log.e("MGQ: 323" , e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
		
		return question;
	}
    /**
     * Retrieve the count of uncategorized menu items
     * @return
     */
	public boolean hasUncategorizedMenuItems() {
		// True when at least one item in the (0,1,4,5) list has a Menucategorycd of 0.
		boolean result = false;
		Cursor cursor = null;
		
		SQLiteDatabase db = this.getReadableDatabase();
		
		try {
			cursor = db.rawQuery(
					"SELECT count(*) FROM menuitems where Menucategorycd = 0" +
					" AND PlatformSupport IN (0,1,4,5) ",
						null);
    		cursor.moveToFirst();
	        if (!cursor.isAfterLast()) {
	        	result = cursor.getInt(0) > 0;
	        }
		} catch (Exception e) {
            Log.e("SM: 119" , e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
		
		return result;
	}
    /**
     * Check whether the security item is enabled for the security group
     * @param secGroupCD
     * @param securityItemCD
     * @return
     */
	public boolean isValidSecurityRequest(int secGroupCD, int securityItemCD) {
		// True only when a live row for the group and item pair has Enabled equal to 1.
		boolean valid = false;
		Cursor cursor = null;
		
		SQLiteDatabase db = this.getReadableDatabase();
		
		try {
			cursor = db.rawQuery(
					"SELECT Enabled FROM SecurityGroupDFN" +
					" where SecurityGroupCD = ?" +
					" AND SecurityItemCD = ?" +
					" AND isDeleted = 0 AND enabled = 1" +
					" AND securityGroupDeleted = 0",
						new String[]{String.valueOf(secGroupCD),
							String.valueOf(securityItemCD)});
    		cursor.moveToFirst();
	        if (!cursor.isAfterLast()) {
	        	valid = cursor.getInt(0) == 1;
	        }
		} catch (Exception e) {
            Log.e("SI: 109" , e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
		
		return valid;
	}
	
	

    /**
     * Retrieve security group names by security group code
     * 
     * @return
     */
	public Map<Integer, String> getSecurityGroupNameMap() {
		// LinkedHashMap keeps the names in the order the ORDER BY gives, and GROUP BY leaves one
		// entry per group code.
		Map<Integer, String> entity = new LinkedHashMap<Integer, String>(10, 1.0f);
		Cursor cursor = null;
		
		SQLiteDatabase db = this.getReadableDatabase();
		
		try {
			cursor = db.rawQuery(
					"SELECT securityGroupCD, securityGroupNM FROM SecurityGroupDFN" +
					" WHERE securityGroupDeleted = 0" +
					" GROUP BY securityGroupCD ORDER BY securityGroupNM",
						null);
			if (cursor.getCount() > 0) {
	    		cursor.moveToFirst();
		        while (!cursor.isAfterLast()) {
		        	entity.put(cursor.getInt(0), cursor.getString(1));
			        cursor.moveToNext();
		        }
			}
		} catch (Exception e) {
            Log.e("SGN: SN 21A" , e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
		
		return entity;
	}
	    
    /**
     * Retrieve modifier group headers by modifier group code
     * 
     * @param modgrpcode
     * @return
     */
	public List<ModifierGroupHeaderWSBean> getModifierGroupByCD(int modgrpcode, boolean remote, boolean altPlatform) {
		// Same lookup as getModifierGroupByCode, but each column is mapped into a header bean by
		// populateBeans.
		List<ModifierGroupHeaderWSBean> groupBeans = null;
		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		
		try {
			cursor = db.rawQuery(
					MessageFormat.format("SELECT * FROM modifiergroup WHERE modifiergroupcd = ? AND PlatformSupport IN {0}",
							altPlatform ? "(0,3,5,6)" : "(0,1,4,5)"),
    									  new String[]{String.valueOf(modgrpcode)});

			groupBeans = populateBeans(ModifierGroupHeaderWSBean.class, cursor);
            
		} catch (Exception e) {
            Log.e("MG: 324" , e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
		
		return groupBeans;
	}

	
    /**
     * Retrieve the modifier items of the given groups, leaving out the items
     * excluded for the menu item
     * 
     * @param modgrpcodes
     * @param menuItemCode
     * @return List<ModifierItemWSBean>
     */
	public List<ModifierItemWSBean> getModifierItemBeanByGroupCD(Set<Integer> modgrpcodes, boolean inactives, long menuItemCode, boolean altPlatform ) {
		List<ModifierItemWSBean> list = new ArrayList<ModifierItemWSBean>();
		
		// Exclusions are read first and then turned into the NOT IN list.
		List<Long> modifierExclusionList = getModifierExclItemByMenuItemCD(menuItemCode);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		
		try {
		    String platformList = altPlatform ? "(0,3,5,6)" : "(0,1,4,5)";
			// With no exclusions, sqlMaxIN supplies Long.MAX_VALUE in parentheses, so the NOT IN
			// clause stays valid SQL and removes nothing. Otherwise the excluded codes come from
			// DatabaseUtils.getInStatementForLongs.
			cursor = db.rawQuery(
					MessageFormat.format(
			    		"SELECT * FROM modifieritem mi, modifiergroup mg WHERE mi.ModifierGroupCD IN {0}" +
						" AND mi.modifieritemcd NOT IN {1} AND mi.PlatformSupport IN {2}" +
						"       AND mg.PlatformSupport IN {2}" +
					    "       AND mi.ModifierGroupCD = mg.ModifierGroupCD ORDER BY DisplayOrder, ModifierItemCD ",
						DatabaseUtils.getInStatementForInts(modgrpcodes),
    					(modifierExclusionList != null && modifierExclusionList.size() != 0) ?
    							DatabaseUtils.getInStatementForLongs(modifierExclusionList) : sqlMaxIN, platformList),
						null);
			list = populateModifierItemBeans(cursor);
			
		} catch (Exception e) {
            Log.e("DB: MIGDE 1231" , e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
		
		return list;
	}


	/**
	 * True when any modifieritem row has this code.
	 */
	public boolean isModifierItemDefaultWholeSelected(long modifierItemCode) {
		long count = 0L;
		Cursor cursor = null;
	
		SQLiteDatabase db = this.getReadableDatabase();
		
		try {
			cursor = db.rawQuery(
					"SELECT COUNT(*) FROM modifieritem WHERE modifierItemCD = ?", 
					new String[]{String.valueOf(modifierItemCode)});
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				count = cursor.getLong(0);
			}
		} catch (Exception e) {
			Log.e("DB: MDWS 1122", e.getMessage());
			e.printStackTrace();
		} finally {
            if (cursor != null)
                cursor.close();
		}
		return count > 0;
	}

	
    /**
     * Count the modifier items of the given groups, leaving out the items
     * excluded for the menu item
     * 
     * @param modgrpcodes
     * @param menuItemCode
     * @return Long
     */
	public Long getModifierItemBeanByGroupCDCount(Set<Integer> modgrpcodes, boolean inactives, long menuItemCode, boolean altPlatform ) {
		// Counts with the same group, exclusion and platform filters as
		// getModifierItemBeanByGroupCD.
		List<Long> modifierExclusionList = getModifierExclItemByMenuItemCD(menuItemCode);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		long count = 0;
		
		try {
		    String platformList = altPlatform ? "(0,3,5,6)" : "(0,1,4,5)";
			cursor = db.rawQuery(
					MessageFormat.format(
			    		"SELECT COUNT(*) FROM modifieritem mi, modifiergroup mg WHERE mi.ModifierGroupCD IN {0}" +
						" AND mi.modifieritemcd NOT IN {1} AND mi.PlatformSupport IN {2}" +
						" AND mg.PlatformSupport IN {2}" +
						" AND mi.ModifierGroupCD = mg.ModifierGroupCD",
						DatabaseUtils.getInStatementForInts(modgrpcodes),
    					(modifierExclusionList != null && modifierExclusionList.size() != 0) ?
    							DatabaseUtils.getInStatementForLongs(modifierExclusionList) : sqlMaxIN, platformList),
						null);
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				count = cursor.getLong(0);
			}
			
		} catch (Exception e) {
            Log.e("DB: MIGDE 1211" , e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
		
		return count;
	}

	/*  Caller ID Methods
	 * 
	 */

	public List<CallerIDLineBean> getAllCallerIDData(long oldTime) {
		// Active lines updated after oldTime, or an empty list.
		List<CallerIDLineBean> list = new ArrayList<CallerIDLineBean>();
	
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		
		try {

			cursor = db.rawQuery(
					"SELECT * FROM callerIDLines where isActive = 1 AND updateTimeStamp > ?",
							new String[]{String.valueOf(oldTime)});
			list = populateBeans(CallerIDLineBean.class, cursor);
            
		} catch (Exception e) {
            Log.e("DB: EMP 522" , e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
		
		return list;
	}
	
	public int getAllCallerIDDataCount(long oldTime) {
		int count = 0;
	
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		
		try {

			cursor = db.rawQuery(
					"SELECT COUNT(lineNumber) FROM callerIDLines where isActive = 1 AND updateTimeStamp > ?",
							new String[]{String.valueOf(oldTime)});
			cursor.moveToFirst();
	        if (cursor.getCount() > 0) {
	        	count = cursor.getInt(0);
	        }
            
		} catch (Exception e) {
            Log.e("DB: CIDC 900" , e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
		
		return count;
	}

	public CallerIDLineBean getCallerIDByLine(int lineNumber) {
		// Returns the first row for the line number, or null.
		List<CallerIDLineBean> list = new ArrayList<CallerIDLineBean>();
		
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		
		try {

			cursor = db.rawQuery(
					"SELECT * FROM callerIDLines where LineNumber = ?",
							new String[]{String.valueOf(lineNumber)});

			list = populateBeans(CallerIDLineBean.class, cursor);
            
		} catch (Exception e) {
            Log.e("DB: EMP 522" , e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
		if (list != null && list.size() > 0)
			return list.get(0);
		else
			return null;
	}

	/**
	 * Empties the table and re-creates lineNumbers 1 to 8. An error in any statement skips the
	 * statements after it.
	 */
	public void resetCallerIDLines() {
		SQLiteDatabase db = this.getWritableDatabase();
		
		try {
			db.execSQL(callerIDReset0);
			db.execSQL(callerIDReset1);
			db.execSQL(callerIDReset2);
			db.execSQL(callerIDReset3);
			db.execSQL(callerIDReset4);
			db.execSQL(callerIDReset5);
			db.execSQL(callerIDReset6);
			db.execSQL(callerIDReset7);
			db.execSQL(callerIDReset8);
		} catch (Exception e) {
            Log.e("DB UD: EMP192", e.getMessage());
		}
		// Each line is then rewritten from a blank CallerIDLineBean through getMap and updateRow,
		// all stamped with this one update time.
		long oldTime = System.currentTimeMillis();
		
		
		for (int i=1; i<=8; i++) {
			CallerIDLineBean cidb = new CallerIDLineBean();
			cidb.setLineNumber(i);
			AbstractMap<String, Object> content = getMap(cidb);
			content.put("UpdateTimestamp", oldTime);
			content.remove("isActive");
			AbstractMap<String, Object> primaryKey = 
					new HashMap<String, Object>(2, 1.0f);
			primaryKey.put("LineNumber", i);
			this.updateRow(content, primaryKey, "calleridlines");
			content.clear();
			primaryKey.clear();
		}
		
	}	
	



	
	/**
	 * First purges stale rows through deleteOnHoldPrintOrder(0), then returns column 0 of each
	 * remaining row, latest print time first.
	 */
	public List<Long> getOnHoldOrders() {
		List<Long> onHoldList = new ArrayList<Long>(10);
		
		deleteOnHoldPrintOrder(0);
		
		SQLiteDatabase db = this.getReadableDatabase();
		
		Cursor c = null;
		try {
			c = db.rawQuery("SELECT * FROM orders_onhold ORDER BY earliestPrintAtTimestamp DESC;", null);
			
			c.moveToFirst();
			while (c != null && !c.isAfterLast()) {
				onHoldList.add(c.getLong(0));
				c.moveToNext();
			}
		} catch(Exception e) {
			Log.e("DB: OHO 318", e.getMessage());
			e.printStackTrace();					
		} finally {
			if (c != null) { 
				c.close();
			}
		}
		
		return onHoldList;
	}
	
	/**
	 * Finds the earliest pending kitchen print request among the order's items, ignoring requests
	 * older than ten minutes, items already printed and voided orders. Example: pending requests
	 * at 2, 5 and 20 minutes ago give the one from 5 minutes ago. The result is then written by
	 * transcode, updating an existing row or inserting a new one.
	 */
	public synchronized void insertUpdateDeleteOnHoldOrders(CloudCartOrderHeaderWSBean order) {
		boolean switchToInsert = false;
		long norm0e = System.currentTimeMillis() - 600000L; //ignore print-at timestamps older than 10 minutes
		long newPrintAtTimeStamp = 0;
		
		if (order!=null && order.getVoidDateAsLongField() == 0){		
			order.getTransCode();
			
			VectorCloudCartMenuItemWSBean items  = order.getMenuItems();
			if (items != null) {
				for (CloudCartMenuItemWSBean item : items) {
					if(item.getKitchenPrintTimestampRequest() > 0 && item.getKitchenPrintTimestamp() == 0 && (item.getKitchenPrintTimestampRequest() < newPrintAtTimeStamp || newPrintAtTimeStamp == 0) && item.getKitchenPrintTimestampRequest() > norm0e){
						newPrintAtTimeStamp = item.getKitchenPrintTimestampRequest();
					}
				}
			}
		}
		
		// A null order stops here. A voided order still gets a row, with a time of 0.
		if (order == null) {
			return;
		}
		SQLiteDatabase db = this.getReadableDatabase();
		
		Cursor c = db.rawQuery(MessageFormat.format("SELECT count(*) FROM orders_onhold WHERE transcode = {0,number,#};", order.getTransCode()), new String[] {});
		if(c.moveToFirst()){
			int countUpdate = c.getInt(0);
			c.close();
			if(countUpdate >= 1){
				SQLiteStatement sql = this.getWritableDatabase().compileStatement(MessageFormat.format("UPDATE orders_onhold SET earliestPrintAtTimestamp = ? WHERE transcode = {0,number,#};", order.getTransCode()));
				sql.clearBindings();
				sql.bindLong(1, newPrintAtTimeStamp);
				sql.executeUpdateDelete();
			} else {
				switchToInsert = true;
			}
		} else {
			try {
				c.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			switchToInsert = true;
		}
		// The clean-up after this also removes rows with a time of 0, because 0 is older than the
		// ten-minute cutoff. An order with no pending print is therefore deleted right after being
		// written.
		if (switchToInsert) {
			SQLiteStatement sql = this.getWritableDatabase().compileStatement("INSERT INTO orders_onhold (transcode,earliestPrintAtTimestamp) VALUES(?,?)");
			sql.bindLong(1, order.getTransCode());
			sql.bindLong(2, newPrintAtTimeStamp);
			sql.executeInsert();
		}
		
		//mop up on-hold order list in case anything got left behind
		deleteOnHoldPrintOrder(0);
		
	}
	
	/**
	 * Deletes rows with transcode equal to tc, together with every row whose time is older than
	 * ten minutes ago. Errors are ignored.
	 */
	public synchronized void deleteOnHoldPrintOrder(long tc) {
		long norm0e = System.currentTimeMillis() - 600000L; //also remove print-at timestamps older than 10 minutes
		
		SQLiteDatabase db = this.getWritableDatabase();
		
		try { 
			db.execSQL(MessageFormat.format("DELETE FROM orders_onhold WHERE transcode = {0,number,#} OR earliestPrintAtTimestamp < {1,number,#};", tc, norm0e));
		} catch(Exception ome) {
		//failures are ignored
		}
	}
	
	
/**
 * Fills beans by matching the lower-cased SQL column names to the bean setter names.
 */
	@SuppressWarnings("unchecked")
	public static <T> List<T> populateBeans(Class<T> c, Cursor cursor) {

		// Returns an empty list for no rows. On a reflection or cursor error, the rows built so
		// far are returned.
		List<T> result = null;
		
		try {
			if (cursor.getCount() > 0) {
				result = new ArrayList<T>(cursor.getCount() + 1);
				
				// Column names are lower-cased into a set, so the setter match ignores case; e.g.
				// DinerCount matches setDinerCount.
				String[] names = cursor.getColumnNames(); 
				for (int i = 0, len = names.length; i< len; i++) {
					names[i] = names[i].toLowerCase(); 
				}
				Set<String> columnNames = new HashSet(Arrays.asList( names )); //The SQL column names
			    
				cursor.moveToFirst();
				
				
				while (cursor.isAfterLast() == false) {
					// getMethods includes inherited public setters. Only setters whose name after
					// "set" equals a column name are called.
					Method[] methods = c.getMethods(); //All the BEAN methods in that class
					int methodCount = methods.length;
					T bean = c.newInstance();
					for (int m = 0; m < methodCount; m++) {
						
				    	if (methods[m].getName().startsWith("set")) { //only bean SETTERS
				    		
				    		String mParam = methods[m].getName().substring(3).toLowerCase(); //after the 'set', for instance 'dinercount'

				    		if (columnNames.contains(mParam)) { //if the (case insensitive) SQL column name and bean class setter match...

				    			// The text of the parameter type decides which cursor getter is
				    			// used. Setters with any other type are skipped, and booleans are
				    			// true for any non-zero value.
				    			Type[] returnType = methods[m].getGenericParameterTypes(); //there is no error-checking - the DB and corresponding beans have to match exactly

								if (returnType[0].toString().endsWith("int")) {
					    			int val = cursor.getInt(cursor.getColumnIndex(mParam));
					    			methods[m].invoke(bean, val);
				    			} else if (returnType[0].toString().endsWith("double")) {
				    				double val = cursor.getDouble(cursor.getColumnIndex(mParam));
					    			methods[m].invoke(bean, val);
				    			} else if (returnType[0].toString().endsWith("long")) {
				    				long val = cursor.getLong(cursor.getColumnIndex(mParam));
					    			methods[m].invoke(bean, val);
				    			} else if (returnType[0].toString().endsWith("boolean")) {
				    				boolean val = cursor.getInt(cursor.getColumnIndex(mParam)) != 0;
					    			methods[m].invoke(bean, val);
				    			} else if (returnType[0].toString().endsWith("float")) {
				    				float val = cursor.getFloat(cursor.getColumnIndex(mParam));
					    			methods[m].invoke(bean, val);
				    			} else if (returnType[0].toString().endsWith("java.lang.String")) {
				    				String val = cursor.getString(cursor.getColumnIndex(mParam));
					    			methods[m].invoke(bean, val);
				    			} else if (returnType[0].toString().endsWith("java.lang.Integer")) {
				    				Integer val = cursor.getInt(cursor.getColumnIndex(mParam));
					    			methods[m].invoke(bean, val);
				    			} else if (returnType[0].toString().endsWith("java.lang.Long")) {
				    				Long val = cursor.getLong(cursor.getColumnIndex(mParam));
					    			methods[m].invoke(bean, val);
				    			} else if (returnType[0].toString().endsWith("java.lang.Float")) {
				    				Float val = cursor.getFloat(cursor.getColumnIndex(mParam));
					    			methods[m].invoke(bean, val);
				    			} else if (returnType[0].toString().endsWith("java.lang.Double")) {
				    				Double val = cursor.getDouble(cursor.getColumnIndex(mParam));
					    			methods[m].invoke(bean, val);
				    			} else if (returnType[0].toString().endsWith("java.lang.Boolean")) {
				    				Boolean val = cursor.getInt(cursor.getColumnIndex(mParam)) != 0;
					    			methods[m].invoke(bean, val);
				    			} 
				    		}
	
				    	} 
				    	
				    } 
					result.add(bean);
					cursor.moveToNext();
					
				} //end of while
			
			}  
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("POPULATE ERROR : ", e.getMessage());
		}
	
		if (result == null) {
			result = new ArrayList<T>(0);
		}
		
		return result;
	}
	
	/**
	 * Reads the qualifier columns by name. The flag columns count as true only at 1. Never returns
	 * null.
	 */
	public static List<CouponQualsBean> populateCouponQuals(Cursor cursor) {
		List<CouponQualsBean> couponQualsBeans = null;
		try {
			if (cursor.getCount() > 0) {
				couponQualsBeans = new ArrayList<CouponQualsBean>(cursor.getCount() + 1);
				cursor.moveToFirst();
				while(!cursor.isAfterLast()) {
					CouponQualsBean cBean = new CouponQualsBean();
					cBean.setCouponQualsCD(cursor.getInt(cursor.getColumnIndex("CouponQualsCD")));
					cBean.setCouponHeaderCD(cursor.getInt(cursor.getColumnIndex("CouponHeaderCD")));
					cBean.setMenuItemCD(cursor.getInt(cursor.getColumnIndex("MenuItemCD")));
					cBean.setQuantity(cursor.getInt(cursor.getColumnIndex("Quantity")));
					cBean.setMenuGroupCD(cursor.getInt(cursor.getColumnIndex("MenuGroupCD")));
					cBean.setAnyGroup(cursor.getInt(cursor.getColumnIndex("AnyGroup")) == 1);
					cBean.setAnyItem(cursor.getInt(cursor.getColumnIndex("AnyItem")) == 1);
					cBean.setExclusion(cursor.getInt(cursor.getColumnIndex("Exclusion")) == 1);
					cBean.setSubGroupCD(cursor.getInt(cursor.getColumnIndex("SubGroupCD")));
					cBean.setDeleted(cursor.getInt(cursor.getColumnIndex("IsDeleted")) == 1);
					cBean.setUpdateTimestamp(cursor.getLong(cursor.getColumnIndex("UpdateTimestamp")));
					
					couponQualsBeans.add(cBean);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("POPULATE ERROR : ", e.getMessage());
		}
		
		if (couponQualsBeans == null) {
			couponQualsBeans = new ArrayList<CouponQualsBean>(0);
		}
		
		return couponQualsBeans;
	}
	
	/**
	 * Returns a bean even when there are no rows. With several rows the last one wins, because
	 * each pass overwrites the same bean.
	 */
	public static NotificationsBean populateNotificationsBean(Cursor cursor) {
		NotificationsBean result = new NotificationsBean();
		try {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				while(!cursor.isAfterLast()) {
			    	result.setCountOrdersWaitingForConfirmation(cursor.getLong(cursor.getColumnIndex("CountOrdersWaitingForConfirmation")));
		    		result.setCountOrdersWaiting(cursor.getLong(cursor.getColumnIndex("CountOrdersWaiting")));
		    		result.setCountNewOnlineOrders(cursor.getLong(cursor.getColumnIndex("CountNewOnlineOrders")));
		    		result.setCountNewThirdPartyOrders(cursor.getLong(cursor.getColumnIndex("CountNewThirdPartyOrders")));
		    		result.setCountNewSystemMessages(cursor.getLong(cursor.getColumnIndex("CountNewSystemMessages")));
		    		
		    		
		    		result.setLastTimestampOnlineOrders(cursor.getLong(cursor.getColumnIndex("LastTimestampOnlineOrders")));
		    		result.setLastTimestampOrdersConfirmation(cursor.getLong(cursor.getColumnIndex("LastTimestampOrdersConfirmation")));
		    		result.setLastTimestampOrdersWaiting(cursor.getLong(cursor.getColumnIndex("LastTimestampOrdersWaiting")));
		    		result.setLastTimestampMessageConfirmation(cursor.getLong(cursor.getColumnIndex("LastTimestampMessageConfirmation")));
		    		result.setLastTimestampReceivedData(cursor.getLong(cursor.getColumnIndex("LastTimestampReceivedData")));
		    		
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("POPULATE ERROR : ", e.getMessage());
		}
		return result;
	}
	
	/**
	 * Maps the couponheader columns by name into one bean per row. Flag columns are true only at
	 * 1, and an empty cursor gives an empty list.
	 */
	public static List<CouponHeaderBean> populateCouponHeaderBeans(Cursor cursor) {
		List<CouponHeaderBean> couponBeans = null;
		try {
			if (cursor.getCount() > 0) {
				couponBeans = new ArrayList<CouponHeaderBean>(cursor.getCount() + 1);
				cursor.moveToFirst();
				while(!cursor.isAfterLast()) {	
		    		CouponHeaderBean cBean = new CouponHeaderBean();
		    		cBean.setCouponHeaderCD(cursor.getInt(cursor.getColumnIndex("CouponHeaderCD")));
		    		cBean.setName(cursor.getString(cursor.getColumnIndex("Name")));
		    		cBean.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
		    		cBean.setMinimumPurch(cursor.getDouble(cursor.getColumnIndex("MinimumPurch")));
		    		cBean.setMinimumQualItemPurch(cursor.getDouble(cursor.getColumnIndex("MinimumQualItemPurch")));
		    		cBean.setCashDiscountAmt(cursor.getDouble(cursor.getColumnIndex("CashDiscountAmt")));
		    		cBean.setFixedCashPricing(cursor.getDouble(cursor.getColumnIndex("FixedCashPricing")));
		    		cBean.setFixedPricingInclMods(cursor.getInt(cursor.getColumnIndex("FixedPricingInclMods")));
		    		cBean.setIsRepeatableMaxCount(cursor.getInt(cursor.getColumnIndex("IsRepeatableMaxCount")));
		    		cBean.setNotimeConstr(cursor.getInt(cursor.getColumnIndex("NoTimeConstr")) == 1);
		    		cBean.setTimeBeginHr(cursor.getInt(cursor.getColumnIndex("TimeBeginHr")));
		    		cBean.setTimeBeginMin(cursor.getInt(cursor.getColumnIndex("TimeBeginMin")));
		    		cBean.setTimeEndHr(cursor.getInt(cursor.getColumnIndex("TimeEndHr")));
		    		cBean.setTimeEndMin(cursor.getInt(cursor.getColumnIndex("TimeEndMin")));
		    		cBean.setAvailMon(cursor.getInt(cursor.getColumnIndex("AvailMon")) == 1);
		    		cBean.setAvailTues(cursor.getInt(cursor.getColumnIndex("AvailTues")) == 1);
		    		cBean.setAvailWeds(cursor.getInt(cursor.getColumnIndex("AvailWeds")) == 1);
		    		cBean.setAvailThurs(cursor.getInt(cursor.getColumnIndex("AvailThurs")) == 1);
		    		cBean.setAvailFri(cursor.getInt(cursor.getColumnIndex("AvailFri")) == 1);
		    		cBean.setAvailSat(cursor.getInt(cursor.getColumnIndex("AvailSat")) == 1);
		    		cBean.setAvailSun(cursor.getInt(cursor.getColumnIndex("AvailSun")) == 1);
		    		cBean.setRedemptionLimit(cursor.getInt(cursor.getColumnIndex("RedemptionLimit")));
		    		cBean.setUserRedemptionLimit(cursor.getInt(cursor.getColumnIndex("UserRedemptionLimit")));
		    		cBean.setCouponCD(cursor.getString(cursor.getColumnIndex("CouponCD")));
		    		cBean.setCouponCDCaseSensitive(cursor.getInt(cursor.getColumnIndex("CouponCDCaseSensitive")) == 1);
		    		cBean.setAvailTakeOut(cursor.getInt(cursor.getColumnIndex("IsAvailTakeOut")) == 1);
		    		cBean.setAvailDineIn(cursor.getInt(cursor.getColumnIndex("IsAvailDineIn")) == 1);
		    		cBean.setAvailCarryOut(cursor.getInt(cursor.getColumnIndex("IsAvailCarryOut")) == 1);
		    		cBean.setFundRaiser(cursor.getInt(cursor.getColumnIndex("isFundRaiser")) == 1);
		    		cBean.setSortOrder(cursor.getInt(cursor.getColumnIndex("SortOrder")));
		    		cBean.setMaxDiscount(cursor.getDouble(cursor.getColumnIndex("MaxDiscount")));
		    		cBean.setActive(cursor.getInt(cursor.getColumnIndex("IsActive")) == 1);
		    		cBean.setPercentOff(cursor.getDouble(cursor.getColumnIndex("PercentOff")));
		    		cBean.setImageFileName(cursor.getString(cursor.getColumnIndex("ImageFileName")));
		    		cBean.setStackable(cursor.getInt(cursor.getColumnIndex("Stackable")) == 1);
		    		cBean.setDiscountType(cursor.getInt(cursor.getColumnIndex("DiscountType")));
		    		cBean.setDisplayOrder(cursor.getInt(cursor.getColumnIndex("DisplayOrder")));
		    		cBean.setQualifierRule(cursor.getInt(cursor.getColumnIndex("QualifierRule")));
		    		cBean.setQualifierDiscountCap(cursor.getInt(cursor.getColumnIndex("QualifierDiscountCap")));
		    		cBean.setQualifierDiscountSubGroup(cursor.getInt(cursor.getColumnIndex("QualifierDiscountSubGroup")));
		    		cBean.setQualifierBasedOnMax(cursor.getInt(cursor.getColumnIndex("QualifierBasedOnMax")) == 1);
		    		cBean.setQualiferSumMinimum(cursor.getDouble(cursor.getColumnIndex("QualifierSumMinimum")));
		    		cBean.setEndDTAsLong(cursor.getLong(cursor.getColumnIndex("EndDTAsLong")));
		    		cBean.setBeginDTAsLong(cursor.getLong(cursor.getColumnIndex("BeginDTAsLong")));
		    		cBean.setUpdateTimestamp(cursor.getLong(cursor.getColumnIndex("UpdateTimestamp")));
		    		cBean.setpOSAutoRedeem(cursor.getInt(cursor.getColumnIndex("POSAutoRedeem")) == 1);
		    		cBean.setpOSRequiresCode(cursor.getInt(cursor.getColumnIndex("POSRequiresCode")) == 1);
		    		cBean.setpOSIsAnyStation(cursor.getInt(cursor.getColumnIndex("POSIsAnyStation")) == 1);
		    		cBean.setpOSStationNotSupported(cursor.getInt(cursor.getColumnIndex("POSStationNotSupported")) == 1);
		    		cBean.setServiceAvailability(cursor.getInt(cursor.getColumnIndex("ServiceAvailability")));
		    		cBean.setpOSRequiresMgmtApproval(cursor.getInt(cursor.getColumnIndex("POSRequiresMgmtApproval")) == 1);
		    		cBean.setLoyaltyPointsRequired(cursor.getInt(cursor.getColumnIndex("LoyaltyPointsRequired")));
		    		cBean.setLoyaltyLevelRequired(cursor.getInt(cursor.getColumnIndex("LoyaltyLevelRequired")));
		    		cBean.setIsLoyaltyPromo(cursor.getInt(cursor.getColumnIndex("IsLoyaltyPromo")) == 1);
		    		cBean.setIsDiscountTax(cursor.getInt(cursor.getColumnIndex("IsDiscountTax")) == 1);
		    		cBean.setpOSIsEmployeeOnlyDiscount(cursor.getInt(cursor.getColumnIndex("POSIsEmployeeOnlyDiscount")) == 1);
		    		cBean.setpOSEnforceEmployeeClockedIn(cursor.getInt(cursor.getColumnIndex("POSEnforceEmployeeClockedIn")) == 1);
		    		cBean.setpOSMaxDailyEmpoyeeDiscounts(cursor.getInt(cursor.getColumnIndex("POSMaxDailyEmpoyeeDiscounts")));
		    		cBean.setpOSStationsSupportedList(cursor.getString(cursor.getColumnIndex("POSStationsSupportedList")));
		    		cBean.setSelectItemsForDiscount(cursor.getInt(cursor.getColumnIndex("SelectItemsForDiscount")) == 1);
		    		cBean.setPlatformSupport(cursor.getInt(cursor.getColumnIndex("PlatformSupport")));
		    		
		    		couponBeans.add(cBean);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("POPULATE ERROR : ", e.getMessage());
		}
	
		if (couponBeans == null) {
			couponBeans = new ArrayList<CouponHeaderBean>(0);
		}
		
		return couponBeans;
	}
	




    /**
     * Returns items suggested for a cart. The active headers are tested against the cart's item
     * and group codes, and a header survives only if every one of its type 1 and 2 rows has
     * doesQualify 1. The surviving headers, in header order, go to getMenuItemsBySuggestiveHeader.
     * An empty cart, no headers or no qualifying header gives an empty list.
     */
    public List<CloudMenuItemWSBean> getSuggestedMenuItems(boolean isTheTest, List<CloudMenuItemWSBean> shoppingCart)
    {

        // Gather things we need to run a query
        List<CloudMenuItemWSBean> sugMenuItems = null;
        if (shoppingCart == null || shoppingCart.size() == 0)
        {
            //return a new empty list
            return new ArrayList<CloudMenuItemWSBean>(0);
        }

        //Get ready to get some suggestive quals
        List<SuggestiveHeaderBean> headers = getSuggestiveHeaders();
        List<Long> sugHeaderCDs = null;
        if (headers != null && headers.size() > 0)
        {
            sugHeaderCDs = new LinkedList<Long>();
            for (SuggestiveHeaderBean header : headers)
            {
                sugHeaderCDs.add(header.getSuggestiveHeaderCD());
            }

            // Sets drop repeated codes: two of item 15 from one group give one item code and one
            // group code.
            Set<Integer> menuItemCDs = new HashSet<Integer>(5, 1F);
            Set<Integer> menuGroupCDs = new HashSet<Integer>(5, 1F);

            for (CloudMenuItemWSBean carMI : shoppingCart)
            {
                menuItemCDs.add(carMI.getMenuItemCD());
                menuGroupCDs.add(carMI.getMenuGroupCD());
            }

            if (menuGroupCDs.size() > 0 && menuItemCDs.size() > 0)
            {
                List<SuggestiveQualsBean> quals = getSuggestiveQualifiers(getInStatementForInts(menuItemCDs),
                                                                          getInStatementForInts(menuGroupCDs),
                                                                          getInStatementForLongs(sugHeaderCDs),
                                                                          sugHeaderCDs);

                // there may not have been any quals installed
                // so we only want to do this if something was found
                if (quals != null & quals.size() > 0)
                {
                    //make a new set with the found quals
                    Set<Long> goodHeaderCDs = new LinkedHashSet<Long>(quals.size()+1);
                    // A header enters the set with its first qualifier row. Headers with no type 1
                    // or 2 rows never enter it, so they never suggest items.
                    for (SuggestiveQualsBean qual : quals)
                    {
                        goodHeaderCDs.add(qual.getSuggestiveHeaderCD());
                    }

                    // remove the headers that don't qualify
                    for (SuggestiveQualsBean qual : quals)
                    {
                        // Example: header 7 with rows giving 1 and 0 is removed, while header 12
                        // with 1 and 1 stays.
                        if (!qual.getDoesQualify())
                        {
                             goodHeaderCDs.remove(qual.getSuggestiveHeaderCD());
                        }
                    }

                    // go to the db for the list of items
                    if (goodHeaderCDs.size() > 0)
                    {
                        String inSugHeaderCDs = getInStatementForLongs(goodHeaderCDs);
                        // The LinkedHashSet keeps qualifier order, which follows header order, and
                        // is passed on as the ranking for ORDER BY CASE.
                        sugMenuItems = getMenuItemsBySuggestiveHeader(isTheTest, inSugHeaderCDs, goodHeaderCDs);
                    }

                    // cleanup this memory hog..
                    goodHeaderCDs.clear();
                }

                // dispose of the quals
                if (quals != null)
                {
                    quals.clear();
                }
                quals = null;
            }

            // get rid of these - they are getting large
            menuGroupCDs.clear();
            menuItemCDs.clear();
            sugHeaderCDs.clear();

            // dispose of the headers
            headers.clear();
            headers = null;
        }

        if (headers != null)
        {
            headers.clear();
        }

        // dont return a null list
        if (sugMenuItems == null)
        {
            sugMenuItems = new ArrayList<CloudMenuItemWSBean>(0);
        }

        return sugMenuItems;
    }

    /**
     * Same header selection as getSuggestedMenuItems, but returns the item count from
     * getMenuItemsBySuggestiveHeaderCount. An empty cart gives 0.
     */
    public int getSuggestedMenuItemsCount(boolean isTheTest, List<CloudMenuItemWSBean> shoppingCart)
    {

        // Gather things we need to run a query
        int sugItemsCount = 0;
        if (shoppingCart == null || shoppingCart.size() == 0)
        {
            return sugItemsCount;
        }

        //Get ready to get some suggestive quals
        List<SuggestiveHeaderBean> headers = getSuggestiveHeaders();
        List<Long> sugHeaderCDs = null;
        if (headers != null && headers.size() > 0)
        {
            sugHeaderCDs = new LinkedList<Long>();
            for (SuggestiveHeaderBean header : headers)
            {
                sugHeaderCDs.add(header.getSuggestiveHeaderCD());
            }

            Set<Integer> menuItemCDs = new HashSet<Integer>(5, 1F);
            Set<Integer> menuGroupCDs = new HashSet<Integer>(5, 1F);

            for (CloudMenuItemWSBean carMI : shoppingCart)
            {
                menuItemCDs.add(carMI.getMenuItemCD());
                menuGroupCDs.add(carMI.getMenuGroupCD());
            }

            if (menuGroupCDs.size() > 0 && menuItemCDs.size() > 0)
            {
                List<SuggestiveQualsBean> quals = getSuggestiveQualifiers(getInStatementForInts(menuItemCDs),
                                                                          getInStatementForInts(menuGroupCDs),
                                                                          getInStatementForLongs(sugHeaderCDs),
                                                                          sugHeaderCDs);

                // there may not have been any quals installed
                // so we only want to do this if something was found
                if (quals != null & quals.size() > 0)
                {
                    //make a new set with the found quals
                    Set<Long> goodHeaderCDs = new LinkedHashSet<Long>(quals.size()+1);
                    for (SuggestiveQualsBean qual : quals)
                    {
                        goodHeaderCDs.add(qual.getSuggestiveHeaderCD());
                    }

                    // remove the bad headers
                    for (SuggestiveQualsBean qual : quals)
                    {
                        if (!qual.getDoesQualify())
                        {
                             goodHeaderCDs.remove(qual.getSuggestiveHeaderCD());
                        }
                    }

                    // get the count of items
                    if (goodHeaderCDs.size() > 0)
                    {
                        String inSugHeaderCDs = getInStatementForLongs(goodHeaderCDs);
                        sugItemsCount = getMenuItemsBySuggestiveHeaderCount(isTheTest, inSugHeaderCDs, goodHeaderCDs);
                    }

                    // cleanup this memory hog
                    goodHeaderCDs.clear();
                }

                // dispose of the quals
                if (quals != null)
                {
                    quals.clear();
                }
                quals = null;
            }

            // get rid of these - they are getting large
            menuGroupCDs.clear();
            menuItemCDs.clear();
            sugHeaderCDs.clear();

            // dispose of the headers
            headers.clear();
            headers = null;
        }

        if (headers != null)
        {
            headers.clear();
        }

        return sugItemsCount;
    }

    // **********************
    // Populate Bean Methods
    // **********************

   public static List<CloudSystemAttributesBean> populateSystemAttributesBean(Cursor resultFromQuery)
    {
        // Maps the systemattributes columns by name into the bean's fields, one bean per row.
        // Never returns null.
        List<CloudSystemAttributesBean> rv = null;
        try {
            if (resultFromQuery.getCount() > 0)
            {
                rv = new ArrayList<CloudSystemAttributesBean>(resultFromQuery.getCount()+1);

            resultFromQuery.moveToFirst();

            while (!resultFromQuery.isAfterLast())
            {
                CloudSystemAttributesBean bean = new CloudSystemAttributesBean();

                long temp;
                bean.storeFrontCD = resultFromQuery.getLong(resultFromQuery.getColumnIndex("StoreFrontCD"));
                bean.storeFrontName = resultFromQuery.getString(resultFromQuery.getColumnIndex("StoreFrontName"));
                bean.longitude = resultFromQuery.getDouble(resultFromQuery.getColumnIndex("Longitude"));
                bean.latitude = resultFromQuery.getDouble(resultFromQuery.getColumnIndex("Latitude"));
                bean.receiptHeader =  resultFromQuery.getString(resultFromQuery.getColumnIndex("ReceiptHeader"));
                bean.receiptFooter = resultFromQuery.getString(resultFromQuery.getColumnIndex("ReceiptFooter"));
                bean.tax1Percentage = resultFromQuery.getDouble(resultFromQuery.getColumnIndex("Tax1Percentage"));
                bean.updateTimeStamp = resultFromQuery.getLong(resultFromQuery.getColumnIndex("UpdateTimestamp"));
                bean.minimumDeliveryOrderAmount =  resultFromQuery.getDouble(resultFromQuery.getColumnIndex("MinimumDeliveryOrderAmount"));
                bean.maxDeliveryDistance = resultFromQuery.getDouble(resultFromQuery.getColumnIndex("MaxDeliveryDistance"));
                bean.timeZone = resultFromQuery.getString(resultFromQuery.getColumnIndex("TimeZone"));

                // temp holds each flag column as a long, and only 1 becomes true, so 2 or -1 read
                // as false.
                temp = resultFromQuery.getLong(resultFromQuery.getColumnIndex("NosaleRequiresDescription"));
                bean.nosaleRequiresDescription = (temp == 1) ? true : false;

                bean.drawerDescrAllowance = resultFromQuery.getDouble(resultFromQuery.getColumnIndex("DrawerDescrAllowance"));

                bean.shortcutBankDescr = resultFromQuery.getString(resultFromQuery.getColumnIndex("ShortcutBankDescr"));
                bean.shortcutGiftDisc = resultFromQuery.getString(resultFromQuery.getColumnIndex("ShortcutGiftDisc"));
                bean.shortcutItemNote = resultFromQuery.getString(resultFromQuery.getColumnIndex("ShortcutItemNote"));
                bean.shortcutItemVoidField = resultFromQuery.getString(resultFromQuery.getColumnIndex("ShortcutItemVoidField"));
                bean.shortcutNosale = resultFromQuery.getString(resultFromQuery.getColumnIndex("ShortcutNosale"));
                bean.shortcutOrderNote = resultFromQuery.getString(resultFromQuery.getColumnIndex("ShortcutOrderNote"));
                bean.shortcutOrderVoidField = resultFromQuery.getString(resultFromQuery.getColumnIndex("ShortcutOrderVoidField"));
                bean.shortcutPrankReasons = resultFromQuery.getString(resultFromQuery.getColumnIndex("ShortcutPrankReasons"));
                bean.shortcutSendAlert = resultFromQuery.getString(resultFromQuery.getColumnIndex("ShortcutSendAlert"));
                bean.shortcutSysDisc = resultFromQuery.getString(resultFromQuery.getColumnIndex("ShortcutSysDisc"));
                bean.shortcutTabs = resultFromQuery.getString(resultFromQuery.getColumnIndex("ShortcutTabs"));
                bean.shortcutCreditReason = resultFromQuery.getString(resultFromQuery.getColumnIndex("ShortcutCreditReason"));
                bean.storeFrontAddress = resultFromQuery.getString(resultFromQuery.getColumnIndex("StoreFrontAddress"));
                bean.storeFrontEmail = resultFromQuery.getString(resultFromQuery.getColumnIndex("StoreFrontEmail"));
                bean.storeFrontPhone = resultFromQuery.getString(resultFromQuery.getColumnIndex("StoreFrontPhone"));
                bean.storeFrontFax = resultFromQuery.getString(resultFromQuery.getColumnIndex("StoreFrontFax"));
                bean.workDayBegin =  resultFromQuery.getInt(resultFromQuery.getColumnIndex("WorkDayBegin"));
                bean.workDayEnd =  resultFromQuery.getInt(resultFromQuery.getColumnIndex("WorkDayEnd"));

                bean.tipOutBartenderPercentage = resultFromQuery.getDouble(resultFromQuery.getColumnIndex("TipOutBartenderPercentage"));
                bean.tipOutBusserPercentage = resultFromQuery.getDouble(resultFromQuery.getColumnIndex("TipOutBusserPercentage"));
                bean.defaultAreaCode = resultFromQuery.getLong(resultFromQuery.getColumnIndex("DefaultAreaCode"));

                bean.paymentDriverCD = resultFromQuery.getLong(resultFromQuery.getColumnIndex("PaymentDriverCD"));
                bean.paymentGatewayURL = resultFromQuery.getString(resultFromQuery.getColumnIndex("PaymentGatewayURL"));
                bean.paymentCheckoutURL = resultFromQuery.getString(resultFromQuery.getColumnIndex("PaymentCheckoutURL"));
                bean.paymentUsername = resultFromQuery.getString(resultFromQuery.getColumnIndex("PaymentUsername"));
                bean.paymentPassword = resultFromQuery.getString(resultFromQuery.getColumnIndex("PaymentPassword"));
                bean.paymentOther = resultFromQuery.getString(resultFromQuery.getColumnIndex("PaymentOther"));

                bean.callerIDPort = resultFromQuery.getLong(resultFromQuery.getColumnIndex("CallerIDPort"));

                bean.cCSurchargeFee = resultFromQuery.getDouble(resultFromQuery.getColumnIndex("CCSurchargeFee"));
                bean.cCSurchargeTaxPercentage = resultFromQuery.getDouble(resultFromQuery.getColumnIndex("cCSurchargeTaxPercentage"));

                bean.taxDeliveryPercentage = resultFromQuery.getDouble(resultFromQuery.getColumnIndex("TaxDeliveryPercentage"));


                temp = resultFromQuery.getLong(resultFromQuery.getColumnIndex("PromptForTakeOutTime"));
                bean.promptForTakeOutTime = (temp == 1) ? true : false;

                temp = resultFromQuery.getLong(resultFromQuery.getColumnIndex("PromptForDeliveryTime"));
                bean.promptForDeliveryTime = (temp == 1) ? true : false;


                bean.defaultGiftExpirationInDays = resultFromQuery.getLong(resultFromQuery.getColumnIndex("DefaultGiftExpirationInDays"));
                bean.defaultBarChipExpirationInDays = resultFromQuery.getLong(resultFromQuery.getColumnIndex("DefaultBarChipExpirationInDays"));


                temp = resultFromQuery.getLong(resultFromQuery.getColumnIndex("PromptForPaymentIntention"));
                bean.promptForPaymentIntention = (temp == 1) ? true : false;

                bean.autoGratuityCount = resultFromQuery.getLong(resultFromQuery.getColumnIndex("AutoGratuityCount"));
                bean.autoGratuityPercentage = resultFromQuery.getDouble(resultFromQuery.getColumnIndex("AutoGratuityPercentage"));


                temp = resultFromQuery.getLong(resultFromQuery.getColumnIndex("TextRequiresCarrier"));
                bean.textRequiresCarrier = (temp == 1) ? true : false;

                bean.surchargeDinein = resultFromQuery.getDouble(resultFromQuery.getColumnIndex("SurchargeDinein"));
                bean.surchargeDelivery = resultFromQuery.getDouble(resultFromQuery.getColumnIndex("SurchargeDelivery"));
                bean.surchargeTakeout = resultFromQuery.getDouble(resultFromQuery.getColumnIndex("SurchargeTakeout"));

                bean.deliveryLateTime = resultFromQuery.getInt(resultFromQuery.getColumnIndex("DeliveryLateTime"));
                bean.deliveryWarningTime = resultFromQuery.getInt(resultFromQuery.getColumnIndex("DeliveryWarningTime"));

                temp = resultFromQuery.getLong(resultFromQuery.getColumnIndex("ShowEarningsOnClockout"));
                bean.showEarningsOnClockout = (temp == 1) ? true : false;

                bean.updateSystemCheckFrequency = resultFromQuery.getLong(resultFromQuery.getColumnIndex("UpdateSystemCheckFrequency"));

                temp = resultFromQuery.getLong(resultFromQuery.getColumnIndex("SysTextRequiresCarrier"));
                bean.sysTextRequiresCarrier = (temp == 1) ? true : false;

                temp = resultFromQuery.getLong(resultFromQuery.getColumnIndex("BeverageSecurityEnabled"));
                bean.beverageSecurityEnabled = (temp == 1) ? true : false;

                bean.futureTimeDefinitionInMS = resultFromQuery.getLong(resultFromQuery.getColumnIndex("FutureTimeDefinitionInMS"));

                temp = resultFromQuery.getLong(resultFromQuery.getColumnIndex("IsOnlineOrderingMonitorOnly"));
                bean.isOnlineOrderingMonitorOnly = (temp == 1) ? true : false;

                temp = resultFromQuery.getLong(resultFromQuery.getColumnIndex("IsLicenseValid"));
                bean.isLicenseValid = (temp == 1) ? true : false;


                bean.customPrint1 = resultFromQuery.getString(resultFromQuery.getColumnIndex("CustomPrint1"));
                bean.customPrint2 = resultFromQuery.getString(resultFromQuery.getColumnIndex("CustomPrint2"));
                bean.customPrint3 = resultFromQuery.getString(resultFromQuery.getColumnIndex("CustomPrint3"));
                bean.customPrint4 = resultFromQuery.getString(resultFromQuery.getColumnIndex("CustomPrint4"));


                bean.emergencyDistressCode = resultFromQuery.getString(resultFromQuery.getColumnIndex("EmergencyDistressCode"));

                bean.factoryResetCode = resultFromQuery.getString(resultFromQuery.getColumnIndex("FactoryResetCode"));

                bean.loyaltyQuestion = resultFromQuery.getString(resultFromQuery.getColumnIndex("LoyaltyQuestion"));

                bean.cCSurchargeFee = resultFromQuery.getDouble(resultFromQuery.getColumnIndex("CCSurchargeFee"));


                temp = resultFromQuery.getLong(resultFromQuery.getColumnIndex("DisplayCCTokensForDelivery"));
                bean.displayCCTokensForDelivery = (temp == 1) ? true : false;

                temp = resultFromQuery.getLong(resultFromQuery.getColumnIndex("DisplayCCTokensForPickup"));
                bean.displayCCTokensForPickup = (temp == 1) ? true : false;

                temp = resultFromQuery.getLong(resultFromQuery.getColumnIndex("PrintEntireKitchenTicketOnMod"));
                bean.printEntireKitchenTicketOnMod = (temp == 1) ? true : false;

                temp = resultFromQuery.getLong(resultFromQuery.getColumnIndex("SupportChatEnabled"));
                bean.setSupportChatEnabled((temp == 1) ? true : false);
                bean.setSupportChatAPIKey(resultFromQuery.getString(resultFromQuery.getColumnIndex("SupportChatAPIKey")));

                bean.setSupportChatAccessKey(resultFromQuery.getString(resultFromQuery.getColumnIndex("SupportChatAccessKey")));

                bean.setTipSuggestion1Percentage(resultFromQuery.getInt(resultFromQuery.getColumnIndex("TipSuggestion1Percentage")));
                bean.setTipSuggestion2Percentage(resultFromQuery.getInt(resultFromQuery.getColumnIndex("TipSuggestion2Percentage")));
                bean.setTipSuggestion3Percentage(resultFromQuery.getInt(resultFromQuery.getColumnIndex("TipSuggestion3Percentage")));


                rv.add(bean);

                bean = null;
                resultFromQuery.moveToNext();
            }

        }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.e("POPULATE ERROR : ",e.getMessage() );
        }
        finally
        {
            try {
                if (rv == null)
                {
                    rv = new ArrayList<CloudSystemAttributesBean>(0);
                }
            }
            catch (Exception err)
            {}
        }
        return rv;
    }

    /**
     * Reads menumodgrpdfn rows by column name. The MenuModGrpDfnCD column feeds
     * setMenuModGroupDfnCD. Returns an empty list for no rows.
     */
    public static List<MenuModifierGroupDefinitionWSBean> populateModGroupDfnBeans(Cursor resultFromQuery)
    {
        List<MenuModifierGroupDefinitionWSBean> rv = null;

        try {
                if (resultFromQuery.getCount() > 0)
                {
                    rv = new ArrayList<MenuModifierGroupDefinitionWSBean>(resultFromQuery.getCount()+1);

                    resultFromQuery.moveToFirst();

                    while (!resultFromQuery.isAfterLast())
                    {
                        MenuModifierGroupDefinitionWSBean bean = new MenuModifierGroupDefinitionWSBean();

                        bean.setMenuModGroupDfnCD(resultFromQuery.getInt(resultFromQuery.getColumnIndex("MenuModGrpDfnCD")));
                        bean.setMenuItemCD(resultFromQuery.getInt(resultFromQuery.getColumnIndex("MenuItemCD")));
                        bean.setModifierGroupCD(resultFromQuery.getInt(resultFromQuery.getColumnIndex("ModifierGroupCD")));
                        bean.setDisplayOrder(resultFromQuery.getInt(resultFromQuery.getColumnIndex("DisplayOrder")));
                        bean.setTabName(resultFromQuery.getString(resultFromQuery.getColumnIndex("TabName")));


                        rv.add(bean);

                        bean = null;
                        resultFromQuery.moveToNext();
                    }

                }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.e("POPULATE ERROR : ",e.getMessage() );
        }
        finally
        {
            try {
                if (rv == null)
                {
                    rv = new ArrayList<MenuModifierGroupDefinitionWSBean>(0);
                }
            }
            catch (Exception err)
            {}
        }
        return rv;
    }


/**
 * This class provides data access methods for conventional SQL tables off the database.
 */


	/**
	 * 
	 * Populate a list of CloudMenuItemWSBean objects from a given cursor of result set
	 * @param cursor 
	 * @param selectedfloorPlan floor plan whose coordinates become the item's PosXCoord and PosYCoord
	 * @return a list of CloudMenuItemWSBean objects.
	 */
	public static List<CloudMenuItemWSBean> populateMenuItemBeans(Cursor cursor, int selectedfloorPlan){
		// Maps each row by column name into a CloudMenuItemWSBean and never returns null. Queries
		// must return the item columns, as the m.* selects do, for every name read here to exist.
		List<CloudMenuItemWSBean> menuItemList = null;
        try	{
        	if(cursor.getCount()>0){
        		menuItemList = new ArrayList<CloudMenuItemWSBean>(cursor.getCount()+1);
        		cursor.moveToFirst();     		
        		while(!cursor.isAfterLast()){        		
    	    		// create and populate record from the data returned
    	    		CloudMenuItemWSBean record = new CloudMenuItemWSBean();
    	    		
    	    		// Joined queries alias the group name as MenuGroupName or MenuGroupNM. With
    	    		// neither column present, the name is left unset.
    	    		int nameColumnIndex = cursor.getColumnIndex("MenuGroupName");
    				if(nameColumnIndex>=0){
    					record.setMenuGroupNM(cursor.getString(nameColumnIndex));
    				} else{
    					nameColumnIndex = cursor.getColumnIndex("MenuGroupNM");
        				if(nameColumnIndex>=0) {
        					record.setMenuGroupNM(cursor.getString(nameColumnIndex));
        				}
    				}
    	    		
    	    		record.setMenuItemCD(cursor.getInt(cursor.getColumnIndex("MenuItemCD")));
    	    		record.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
    	    		record.setDefaultPrice(cursor.getDouble(cursor.getColumnIndex("DefaultPrice")));
    	    		record.setModifierCapValue(cursor.getDouble(cursor.getColumnIndex("ModifierCapValue")));
    	    		record.setModifierInclValue(cursor.getDouble(cursor.getColumnIndex("ModifierInclValue")));
    	    		record.setMenuGroupCD(cursor.getInt(cursor.getColumnIndex("MenuGroupCD")));
    	    		record.setImageFileName(cursor.getString(cursor.getColumnIndex("ImageFileName")));
    	    		record.setMenuItemName(cursor.getString(cursor.getColumnIndex("MenuItemName")));
    	    		record.setModifierDfnCD(cursor.getInt(cursor.getColumnIndex("ModifierDfnCD")));
    	    		record.setTaxlkupcd(cursor.getInt(cursor.getColumnIndex("Taxlkupcd")));
    	    		record.setDisplayOrderOnKitchen(cursor.getLong(cursor.getColumnIndex("DisplayOrderOnKitchen")));
    	    		record.setSupportedOrderTypes(cursor.getLong(cursor.getColumnIndex("SupportedOrderTypes")));
    	    		record.setSubGroupName(cursor.getString(cursor.getColumnIndex("SubGroupName")));
    	    		record.setDescription(cursor.getString(cursor.getColumnIndex("Description")));
    	    		// Read by name, and only when the query that built the cursor has the column.
    	    		int discountedPriceIndex = cursor.getColumnIndex("DiscountedPrice");
    	    		if (discountedPriceIndex >= 0) record.setDiscountedPrice(cursor.getDouble(discountedPriceIndex));
    	    		record.setAllowNotes(cursor.getInt(cursor.getColumnIndex("AllowNotes"))==0 ? false : true);
    	    		record.setModifierTransition(cursor.getInt(cursor.getColumnIndex("ModifierTransition")));
    	    		record.setNameOnlyDisplay(cursor.getInt(cursor.getColumnIndex("NameOnlyDisplay"))==0 ? false : true);
    	    		
    	    		record.setUpdateTimestamp(cursor.getInt(cursor.getColumnIndex("UpdateTimestamp")));
    	    		record.setPosXCoord(cursor.getInt(cursor.getColumnIndex("PosXCoord")));
    	    		record.setPosYCoord(cursor.getInt(cursor.getColumnIndex("PosYCoord")));
    	    		record.setPosBarCode(cursor.getString(cursor.getColumnIndex("PosBarCode")));
    	    		record.setPos_PrinterOne(cursor.getInt(cursor.getColumnIndex("Pos_PrinterOne")));
    	    		record.setPos_PrinterTwo(cursor.getInt(cursor.getColumnIndex("Pos_PrinterTwo")));
    	    		record.setPos_PrinterThree(cursor.getInt(cursor.getColumnIndex("Pos_PrinterThree")));
    	    		// Read by name like the other printer columns.
    	    		record.setPos_PrinterFour(cursor.getInt(cursor.getColumnIndex("Pos_PrinterFour")));
    	    		record.setPos_PrinterFive(cursor.getInt(cursor.getColumnIndex("Pos_PrinterFive")));
    	    		record.setPosClassificationCodeField(cursor.getInt(cursor.getColumnIndex("PosClassificationCodeField")));
    	    		record.setPosButtonColor(cursor.getString(cursor.getColumnIndex("PosButtonColor")));
    	    		record.setPosButtonImage(cursor.getString(cursor.getColumnIndex("PosButtonImage")));
    	    		record.setPosIsPromptForPrice(cursor.getInt(cursor.getColumnIndex("PosIsPromptForPrice"))==0 ? false : true);
    	    		record.setPosIsPromptForQuantity(cursor.getInt(cursor.getColumnIndex("PosIsPromptForQuantity"))==0 ? false : true);
    	    		record.setPosIsPromptForWeight(cursor.getInt(cursor.getColumnIndex("PosIsPromptForWeight"))==0 ? false : true);
    	    		record.setPosIsPromptForDescription(cursor.getInt(cursor.getColumnIndex("PosIsPromptForDescription"))==0 ? false : true);
    	    		record.setQualifiesForEBT(cursor.getInt(cursor.getColumnIndex("QualifiesForEBT"))==0 ? false : true);
    	    		record.setPosIsCombinable(cursor.getInt(cursor.getColumnIndex("PosIsCombinable"))==0 ? false : true);
    	    		record.posAgeRequirement = cursor.getInt(cursor.getColumnIndex("PosAgeRequirement"));
    	    		record.setTaxRate(cursor.getDouble(cursor.getColumnIndex("TaxRate")));
    	    		
    	    		record.setMenucategorycd(cursor.getInt(cursor.getColumnIndex("Menucategorycd")));
    	    		
    	    		record.setModBasedMostExpensiveHalf(cursor.getInt(cursor.getColumnIndex("ModBasedMostExpensiveHalf"))==0 ? false : true);
    	    		
    	    		record.setBeanType(cursor.getInt(cursor.getColumnIndex("BeanType")));
    	    		
    	    		record.setDisplayInCheckbook(cursor.getInt(cursor.getColumnIndex("DisplayInCheckbook"))==0 ? false : true);
    	    		record.setDisplayOrder(cursor.getLong(cursor.getColumnIndex("DisplayOrder")));
    	    		
    	    		record.setPosXCoord2(cursor.getInt(cursor.getColumnIndex("PosXCoord2")));
    	    		record.setPosYCoord2(cursor.getInt(cursor.getColumnIndex("PosYCoord2")));
    	    		record.setPosXCoord3(cursor.getInt(cursor.getColumnIndex("PosXCoord3")));
    	    		record.setPosYCoord3(cursor.getInt(cursor.getColumnIndex("PosYCoord3")));
    	    		record.setPosXCoord4(cursor.getInt(cursor.getColumnIndex("PosXCoord4")));
    	    		record.setPosYCoord4(cursor.getInt(cursor.getColumnIndex("PosYCoord4")));
    	    		record.setPosXCoord5(cursor.getInt(cursor.getColumnIndex("PosXCoord5")));
    	    		record.setPosYCoord5(cursor.getInt(cursor.getColumnIndex("PosYCoord5")));
    	    		record.setPosXCoord6(cursor.getInt(cursor.getColumnIndex("PosXCoord6")));
    	    		record.setPosYCoord6(cursor.getInt(cursor.getColumnIndex("PosYCoord6")));
    	    		record.setPosXCoord7(cursor.getInt(cursor.getColumnIndex("PosXCoord7")));
    	    		record.setPosYCoord7(cursor.getInt(cursor.getColumnIndex("PosYCoord7")));
    	    		record.setPosXCoord8(cursor.getInt(cursor.getColumnIndex("PosXCoord8")));
    	    		record.setPosYCoord8(cursor.getInt(cursor.getColumnIndex("PosYCoord8")));
    	    		record.setPosXCoord9(cursor.getInt(cursor.getColumnIndex("PosXCoord9")));
    	    		record.setPosYCoord9(cursor.getInt(cursor.getColumnIndex("PosYCoord9")));
    	    		record.setPosXCoord10(cursor.getInt(cursor.getColumnIndex("PosXCoord10")));
    	    		record.setPosYCoord10(cursor.getInt(cursor.getColumnIndex("PosYCoord10")));
    	    		    	    		
    	    		//set the posxcoord and posycoord in view to be the posxcoordn and posycoordn
        			if(selectedfloorPlan >= 0){
            			// Reached only for a layout of 0 or more, so callers pass -1 or -100 to
            			// keep the stored pair. Example: 4 copies PosXCoord4 and PosYCoord4 into
            			// PosXCoord and PosYCoord, while 0, 1 and unknown values keep the base
            			// pair.
            			switch(selectedfloorPlan) {
    		    			case 2:
    		    				record.setPosXCoord(record.getPosXCoord2());
    		    				record.setPosYCoord(record.getPosYCoord2());
    		    				break;		    			
    		    			case 3:
    		    				record.setPosXCoord(record.getPosXCoord3());
    		    				record.setPosYCoord(record.getPosYCoord3());
    		    				break;
    		    			case 4:
    		    				record.setPosXCoord(record.getPosXCoord4());
    		    				record.setPosYCoord(record.getPosYCoord4());
    		    				break;
    		    			case 5:
    		    				record.setPosXCoord(record.getPosXCoord5());
    		    				record.setPosYCoord(record.getPosYCoord5());
    		    				break;
    		    			case 6:
    		    				record.setPosXCoord(record.getPosXCoord6());
    		    				record.setPosYCoord(record.getPosYCoord6());
    		    				break;
    		    			case 7:
    		    				record.setPosXCoord(record.getPosXCoord7());
    		    				record.setPosYCoord(record.getPosYCoord7());
    		    				break;
    		    			case 8:
    		    				record.setPosXCoord(record.getPosXCoord8());
    		    				record.setPosYCoord(record.getPosYCoord8());
    		    				break;
    		    			case 9:
    		    				record.setPosXCoord(record.getPosXCoord9());
    		    				record.setPosYCoord(record.getPosYCoord9());
    		    				break;
    		    			case 10:
    		    				record.setPosXCoord(record.getPosXCoord10());
    		    				record.setPosYCoord(record.getPosYCoord10());
    		    				break;
    		    			default:
    		    				record.setPosXCoord(record.getPosXCoord());
    		    				record.setPosYCoord(record.getPosYCoord());
    		    				break;
        				}
        			}
    		    	
    	    		record.setAvailDays(cursor.getInt(cursor.getColumnIndex("AvailDays")));
    	    		record.setAvailBeginTime(cursor.getInt(cursor.getColumnIndex("AvailBeginTime")));
    	    		record.setAvailEndTime(cursor.getInt(cursor.getColumnIndex("AvailEndTime")));
    	    		record.setAltPrice1AvailDays(cursor.getInt(cursor.getColumnIndex("AltPrice1AvailDays")));
    	    		record.setAltPrice2AvailDays(cursor.getInt(cursor.getColumnIndex("AltPrice2AvailDays")));
    	    		record.setAltPrice3AvailDays(cursor.getInt(cursor.getColumnIndex("AltPrice3AvailDays")));
    	    		record.setAltPrice4AvailDays(cursor.getInt(cursor.getColumnIndex("AltPrice4AvailDays")));
    	    		
    	    		record.setAltPrice1BeginTime(cursor.getInt(cursor.getColumnIndex("AltPrice1BeginTime")));
    	    		record.setAltPrice2BeginTime(cursor.getInt(cursor.getColumnIndex("AltPrice2BeginTime")));
    	    		record.setAltPrice3BeginTime(cursor.getInt(cursor.getColumnIndex("AltPrice3BeginTime")));
    	    		record.setAltPrice4BeginTime(cursor.getInt(cursor.getColumnIndex("AltPrice4BeginTime")));
    	    		
    	    		record.setAltPrice1EndTime(cursor.getInt(cursor.getColumnIndex("AltPrice1EndTime")));
    	    		record.setAltPrice2EndTime(cursor.getInt(cursor.getColumnIndex("AltPrice2EndTime")));
    	    		record.setAltPrice3EndTime(cursor.getInt(cursor.getColumnIndex("AltPrice3EndTime")));
    	    		record.setAltPrice4EndTime(cursor.getInt(cursor.getColumnIndex("AltPrice4EndTime")));
    	    		
    	    		record.setAltPrice1Enabled(cursor.getInt(cursor.getColumnIndex("AltPrice1Enabled")) == 1);
    	    		record.setAltPrice2Enabled(cursor.getInt(cursor.getColumnIndex("AltPrice2Enabled")) == 1);
    	    		record.setAltPrice3Enabled(cursor.getInt(cursor.getColumnIndex("AltPrice3Enabled")) == 1);
    	    		record.setAltPrice4Enabled(cursor.getInt(cursor.getColumnIndex("AltPrice4Enabled")) == 1);
    	    		
    	    		record.setAltPrice1(cursor.getDouble(cursor.getColumnIndex("AltPrice1")));
    	    		record.setAltPrice2(cursor.getDouble(cursor.getColumnIndex("AltPrice2")));
    	    		record.setAltPrice3(cursor.getDouble(cursor.getColumnIndex("AltPrice3")));
    	    		record.setAltPrice4(cursor.getDouble(cursor.getColumnIndex("AltPrice4")));
    	    		
    	    		record.setActive(cursor.getInt(cursor.getColumnIndex("IsActive")) == 1);
    	    		
    	    		record.setDisplayInCheckbook(cursor.getInt(cursor.getColumnIndex("DisplayInCheckbook")) == 1);
    	    		record.setItemQuantityRemaining(cursor.getInt(cursor.getColumnIndex("ItemQuantityRemaining")));
    	    		record.setItemQuantityIsUnlimited(cursor.getInt(cursor.getColumnIndex("ItemQuantityIsUnlimited")) == 1);
    	    		
    	    		record.posFontSize = cursor.getInt(cursor.getColumnIndex("posFontSize"));
    	    		
    	    		record.posPromptForCourse = (cursor.getInt(cursor.getColumnIndex("posPromptForCourse")) == 1);
    	    		record.posDefaultCourseCode =  (cursor.getInt(cursor.getColumnIndex("posDefaultCourseCode")));
    				record.posSupportCourse1 = (cursor.getInt(cursor.getColumnIndex("posSupportCourse1")) == 1);
    				record.posSupportCourse2 = (cursor.getInt(cursor.getColumnIndex("posSupportCourse2")) == 1);
    				record.posSupportCourse3 = (cursor.getInt(cursor.getColumnIndex("posSupportCourse3")) == 1);
    				record.posSupportCourse4 = (cursor.getInt(cursor.getColumnIndex("posSupportCourse4")) == 1);
    				record.posSupportCourse5 = (cursor.getInt(cursor.getColumnIndex("posSupportCourse5")) == 1);
    				record.autoExcludeModifiers = (cursor.getInt(cursor.getColumnIndex("AutoExcludeModifiers")) == 1);
    				
    				record.setTaxRate2(cursor.getDouble(cursor.getColumnIndex("TaxRate2")));
    				record.setTaxRate3(cursor.getDouble(cursor.getColumnIndex("TaxRate3")));
    				record.setTaxlkupcd2(cursor.getInt(cursor.getColumnIndex("Taxlkupcd2")));
    				record.setTaxlkupcd3(cursor.getInt(cursor.getColumnIndex("Taxlkupcd3")));
    				record.setTaxEnabledForDelivery(cursor.getInt(cursor.getColumnIndex("TaxEnabledForDelivery")) == 1);
    				record.setTaxEnabledForDineIn(cursor.getInt(cursor.getColumnIndex("TaxEnabledForDineIn")) == 1);
    				record.setTaxEnabledForTakeout(cursor.getInt(cursor.getColumnIndex("TaxEnabledForTakeout")) == 1);
    				
    				record.setTax1IncludedAmt(cursor.getDouble(cursor.getColumnIndex("Tax1IncludedAmt")));
    				record.setTax2IncludedAmt(cursor.getDouble(cursor.getColumnIndex("Tax2IncludedAmt")));
    				record.setTax3IncludedAmt(cursor.getDouble(cursor.getColumnIndex("Tax3IncludedAmt")));
    				
    				String.valueOf(cursor.getColumnIndex("RecipeNumberOfServings"));
    				record.recipeNumberOfServings = cursor.getString(cursor.getColumnIndex("RecipeNumberOfServings"));
    				record.recipePrepTime = cursor.getString(cursor.getColumnIndex("RecipePrepTime"));
    				record.recipeCookTime = cursor.getString(cursor.getColumnIndex("RecipeCookTime"));
    				record.recipeDifficulty = cursor.getString(cursor.getColumnIndex("RecipeDifficulty"));
    				record.recipeIngredients = cursor.getString(cursor.getColumnIndex("RecipeIngredients"));
    				record.recipeInstructions = cursor.getString(cursor.getColumnIndex("RecipeInstructions"));
    				record.recipeVideoURL = cursor.getString(cursor.getColumnIndex("RecipeVideoURL"));
    				record.recipeImageFileName = cursor.getString(cursor.getColumnIndex("RecipeImageFileName"));
    				
    				record.takeOutDeliveryPrice = cursor.getDouble(cursor.getColumnIndex("TakeOutDeliveryPrice"));
    				      
    				record.kitchenPrepTime = cursor.getLong(cursor.getColumnIndex("KitchenPrepTime"));
    	    		
    	    		record.printIncludedModifiers = (cursor.getInt(cursor.getColumnIndex("PrintIncludedModifiers")) == 1);
    	    		record.promptForKitchenPrint = (cursor.getInt(cursor.getColumnIndex("PromptForKitchenPrint")) == 1);
    	    		record.setKitchenPrintDefaultHoldTime(cursor.getLong(cursor.getColumnIndex("KitchenPrintDefaultHoldTime")));
    	    		
    	    		// populate record to collection
    	    		menuItemList.add(record);
    	    		cursor.moveToNext();
        		}
        	}
        } catch (Exception err) {
            err.printStackTrace();
            Log.e("POPULATE ERROR : ", err.getMessage());
        }
        return menuItemList==null ? new ArrayList<CloudMenuItemWSBean>(0) : menuItemList;
	}
	
    /**
     * Maps menucategory rows by name. The day availability flags are true only at 1.
     */
    public static List<CloudMenuCategoryWSBean> populateMenuCategoryBean(Cursor cursor){
        List<CloudMenuCategoryWSBean> menuCatList = null;
        try	{
        	if(cursor.getCount()>0){
        		menuCatList = new ArrayList<CloudMenuCategoryWSBean>(cursor.getCount()+1);
        		cursor.moveToFirst();     		
        		while(!cursor.isAfterLast()){     
        			
    	    		// create and populate record from the data returned
    	    		CloudMenuCategoryWSBean record = new CloudMenuCategoryWSBean();
    	    		record.setMenucategorycd(cursor.getInt(cursor.getColumnIndex("Menucategorycd")));
    	    		record.setCategoryName(cursor.getString(cursor.getColumnIndex("CategoryName")));
    	    		record.setIsDeleted(cursor.getInt(cursor.getColumnIndex("isDeleted")) == 1);
    	    		record.setIsActive(cursor.getInt(cursor.getColumnIndex("isActive")) == 1);
    	    		record.setUpdateTimestamp(cursor.getLong(cursor.getColumnIndex("UpdateTimestamp")));
    	    		record.setDisplayOrder(cursor.getInt(cursor.getColumnIndex("DisplayOrder")));
    	    		
    	    		record.setxYCoordMapIndicator(cursor.getInt(cursor.getColumnIndex("XYCoordMapIndicator")));
    	    		
    	    		record.setTimeBegin(cursor.getInt(cursor.getColumnIndex("TimeBegin")));
    	    		record.setTimeEnd(cursor.getInt(cursor.getColumnIndex("TimeEnd")));
    	    		record.setAvailMon(cursor.getInt(cursor.getColumnIndex("AvailMon")) == 1);
    	    		record.setAvailTues(cursor.getInt(cursor.getColumnIndex("AvailTues")) == 1);
    	    		record.setAvailWeds(cursor.getInt(cursor.getColumnIndex("AvailWeds")) == 1);
    	    		record.setAvailThurs(cursor.getInt(cursor.getColumnIndex("AvailThurs")) == 1);
    	    		record.setAvailFri(cursor.getInt(cursor.getColumnIndex("AvailFri")) == 1);
    	    		record.setAvailSat(cursor.getInt(cursor.getColumnIndex("AvailSat")) == 1);
    	    		record.setAvailSun(cursor.getInt(cursor.getColumnIndex("AvailSun")) == 1);
    	    		record.setNumberOfMenuColumns(cursor.getInt(cursor.getColumnIndex("NumberOfMenuColumns")));
    	    		
    	    		// populate record to collection
    	    		menuCatList.add(record);    	    		
    	    		cursor.moveToNext();
        		}
        	}        	
        } catch (Exception err) {
            err.printStackTrace();
            Log.e("POPULATE ERROR : ", err.getMessage());
        }
        return menuCatList==null ? new ArrayList<CloudMenuCategoryWSBean>(0) : menuCatList;
    }
    
    /**
     * Header code, business id and display order are read as longs; isActive and isDeleted become
     * booleans.
     */
    public static List<SuggestiveHeaderBean> populateSuggestiveHeader(Cursor cursor){
        List<SuggestiveHeaderBean> menuSuggHead = null;
        try	{
        	if(cursor.getCount()>0){
        		menuSuggHead = new ArrayList<SuggestiveHeaderBean>(cursor.getCount()+1);
        		cursor.moveToFirst();     		
        		while(!cursor.isAfterLast()){     
        			
    	    		// create and populate record from the data returned
				SuggestiveHeaderBean record = new SuggestiveHeaderBean();
    	    		record.setSuggestiveHeaderCD(cursor.getLong(cursor.getColumnIndex("suggestiveHeaderCD")));
    	    		record.setBusinessID(cursor.getLong(cursor.getColumnIndex("businessID")));
    	    		record.setDisplayOrder(cursor.getLong(cursor.getColumnIndex("displayOrder")));
    	    		record.setIsActive(cursor.getInt(cursor.getColumnIndex("isActive")) == 1);
    	    		record.setIsDeleted(cursor.getInt(cursor.getColumnIndex("isDeleted")) == 1);
    	    		    	    		
    	    		// populate record to collection
    	    		menuSuggHead.add(record);    	    		
    	    		cursor.moveToNext();
        		}
        	}        	
        } catch (Exception err) {
            err.printStackTrace();
            Log.e("POPULATE ERROR : ", err.getMessage());
        }
        return menuSuggHead==null ? new ArrayList<SuggestiveHeaderBean>(0) : menuSuggHead;
    }
    



   /**
    * Maps suggestivequals rows by name. A qualifier gets a doesQualify value only when the query
    * computed that column.
    */
   public static List<SuggestiveQualsBean> populateSuggestiveQualifiers(Cursor cursor)
   {
	   List<SuggestiveQualsBean> list = null;
	   try {			
			if (cursor.getCount()>0)
			{	
				list = new ArrayList<SuggestiveQualsBean>(cursor.getCount()+1);				
				cursor.moveToFirst();
				while(!cursor.isAfterLast())
				{		
					SuggestiveQualsBean bean = new SuggestiveQualsBean();
					bean.setSuggestiveQualsCD(cursor.getLong(cursor.getColumnIndex("suggestiveQualsCD")));
					bean.setSuggestiveHeaderCD(cursor.getLong(cursor.getColumnIndex("suggestiveHeaderCD")));
					bean.setBusinessID(cursor.getLong(cursor.getColumnIndex("businessID")));
					bean.setQuantity(cursor.getLong(cursor.getColumnIndex("quantity")));
					bean.setMenuGroupCD(cursor.getLong(cursor.getColumnIndex("menuGroupCD")));
					bean.setMenuItemCD(cursor.getLong(cursor.getColumnIndex("menuItemCD")));
					if ( cursor.getInt(cursor.getColumnIndex("anyGroup")) == 1 )
						bean.setAnyGroup(true);
					else bean.setAnyGroup(false);

					if ( cursor.getInt(cursor.getColumnIndex("anyItem")) == 1 )
						bean.setAnyItem(true);
					else bean.setAnyItem(false);

					if ( cursor.getInt(cursor.getColumnIndex("exclusion")) == 1 )
						bean.setExclusion(true);
					else bean.setExclusion(false);
					bean.setDisplayOrder(cursor.getLong(cursor.getColumnIndex("displayOrder")));
					if ( cursor.getInt(cursor.getColumnIndex("isDeleted")) == 1 )
						bean.setIsDeleted(true);
					else bean.setIsDeleted(false);

					// the doesQualify column is optional in the result set
					int doesQualify = cursor.getColumnIndex("doesQualify");
					// Absent when the cursor comes from a query without the CASE column, in which
					// case the bean keeps its default.
					if (doesQualify>=0)
					{
						bean.setDoesQualify(cursor.getInt(doesQualify)!=0);
					}

					list.add(bean);
					cursor.moveToNext();	
				}				
			}			
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("POPULATE ERROR : ", e.getMessage());
		}
		if (list==null)
			list = new ArrayList<SuggestiveQualsBean>(0);	
		return list;
   }

	/**
	 * Maps the joined modifieritem and modifiergroup columns by name.
	 */
	public static List<ModifierItemWSBean> populateModifierItemBeans(Cursor cursor)
   {
	   List<ModifierItemWSBean> list = null;
	   try {			
			if (cursor.getCount()>0)
			{	
				list = new ArrayList<ModifierItemWSBean>(cursor.getCount()+1);				
				cursor.moveToFirst();
				while(!cursor.isAfterLast())
				{		
					ModifierItemWSBean bean = new ModifierItemWSBean();
					bean.setModifierItemCD(cursor.getInt(cursor.getColumnIndex("ModifierItemCD")));
					bean.setModifierItemName(cursor.getString(cursor.getColumnIndex("ModifierItemName")));
					bean.setModifierGroupCD(cursor.getInt(cursor.getColumnIndex("ModifierGroupCD")));
					bean.setImageFileName(cursor.getString(cursor.getColumnIndex("ImageFileName")));
					bean.setpOSModItemLinkCD(cursor.getString(cursor.getColumnIndex("POSModItemLinkCD")));
					bean.setDefaultPrice(cursor.getDouble(cursor.getColumnIndex("DefaultPrice")));
					bean.setDefaultLightPrice(cursor.getDouble(cursor.getColumnIndex("DefaultLightPrice")));
					bean.setDefaultNoPrice(cursor.getDouble(cursor.getColumnIndex("DefaultNoPrice")));
					bean.setDefaultXtraPrice(cursor.getDouble(cursor.getColumnIndex("DefaultXtraPrice")));
					bean.setDefaultSidePrice(cursor.getDouble(cursor.getColumnIndex("DefaultSidePrice")));
					bean.setHalfPrice(cursor.getDouble(cursor.getColumnIndex("HalfPrice")));
					bean.setHalfLightPrice(cursor.getDouble(cursor.getColumnIndex("HalfLightPrice")));
					bean.setHalfNoPrice(cursor.getDouble(cursor.getColumnIndex("HalfNoPrice")));
					bean.setHalfXtraPrice(cursor.getDouble(cursor.getColumnIndex("HalfXtraPrice")));
					bean.setQuarterPrice(cursor.getDouble(cursor.getColumnIndex("QuarterPrice")));
					bean.setQuarterLightPrice(cursor.getDouble(cursor.getColumnIndex("QuarterLightPrice")));
					bean.setQuarterNoPrice(cursor.getDouble(cursor.getColumnIndex("QuarterNoPrice")));
					bean.setQuarterXtraPrice(cursor.getDouble(cursor.getColumnIndex("QuarterXtraPrice")));

					bean.setAllowLightModifier(cursor.getInt(cursor.getColumnIndex("AllowLightModifier"))!=0);
					bean.setAllowNoModifier(cursor.getInt(cursor.getColumnIndex("AllowNoModifier"))!=0);
					bean.setAllowXtraModifier(cursor.getInt(cursor.getColumnIndex("AllowXtraModifier"))!=0);
					bean.setAllowSideModifier(cursor.getInt(cursor.getColumnIndex("AllowSideModifier"))!=0);
					bean.setAllowHalfPortion(cursor.getInt(cursor.getColumnIndex("AllowHalfPortion"))!=0);
					bean.setAllowQtrPortion(cursor.getInt(cursor.getColumnIndex("AllowQtrPortion"))!=0);
					bean.setAllowNormalModifier(cursor.getInt(cursor.getColumnIndex("AllowNormalModifier"))!=0);
					bean.setDefaultSelType(cursor.getInt(cursor.getColumnIndex("DefaultSelType")));
					bean.setDisplayInCheckbook(cursor.getInt(cursor.getColumnIndex("DisplayInCheckbook"))!=0);
					bean.setExcludeFromPriceCaps(cursor.getInt(cursor.getColumnIndex("ExcludeFromPriceCaps"))!=0);

					bean.setNestedModifierButtonName(cursor.getString(cursor.getColumnIndex("NestedModifierButtonName")));

					bean.setModGroupMaxSelections(cursor.getInt(cursor.getColumnIndex("ModGroupMaxSelections")));
					bean.setModGroupNM(cursor.getString(cursor.getColumnIndex("ModGroupNM")));
					bean.setModGroupQuestion(cursor.getString(cursor.getColumnIndex("ModGroupQuestion")));
					bean.setHasSubModifiers(cursor.getInt(cursor.getColumnIndex("HasSubModifiers"))!=0);
					bean.setHtmlDisplayType(cursor.getInt(cursor.getColumnIndex("HtmlDisplayType")));
					bean.setQualifiesForEBT(cursor.getInt(cursor.getColumnIndex("QualifiesForEBT"))!=0);
					bean.setApplyAgainstInclMods(cursor.getInt(cursor.getColumnIndex("ApplyAgainstInclMods"))!=0);
					bean.setNegativeModSubsOnly(cursor.getInt(cursor.getColumnIndex("NegativeModSubsOnly"))!=0);
					bean.setAllowDiscounts(cursor.getInt(cursor.getColumnIndex("AllowDiscounts"))!=0);

					bean.setAllowRightHalfOnly(cursor.getInt(cursor.getColumnIndex("AllowRightHalfOnly"))!=0);
					bean.setAllowLeftHalfOnly(cursor.getInt(cursor.getColumnIndex("AllowLeftHalfOnly"))!=0);
					bean.setShowPriceOnReceipt(cursor.getInt(cursor.getColumnIndex("ShowPriceOnReceipt"))!=0);

					bean.setPos_PrinterOne(cursor.getInt(cursor.getColumnIndex("Pos_PrinterOne")));
					bean.setPos_PrinterTwo(cursor.getInt(cursor.getColumnIndex("Pos_PrinterTwo")));
					bean.setPos_PrinterThree(cursor.getInt(cursor.getColumnIndex("Pos_PrinterThree")));

					bean.setPosButtonColor(cursor.getString(cursor.getColumnIndex("PosButtonColor")));

					bean.setDisplayOrder(cursor.getInt(cursor.getColumnIndex("DisplayOrder")));
					bean.setKitchenPrintOrder(cursor.getLong(cursor.getColumnIndex("KitchenPrintOrder")));
					bean.setModifierSelectionCapWeight(cursor.getInt(cursor.getColumnIndex("ModifierSelectionCapWeight")));
					bean.setMaxExtraMultiple(cursor.getInt(cursor.getColumnIndex("MaxExtraMultiple")));

					// Every bean is marked active, whatever the stored flag.
					bean.setActive(true);
					
					list.add(bean);
					cursor.moveToNext();	
				}				
			}			
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("POPULATE ERROR : ", e.getMessage());
		}
		if (list==null)
			list = new ArrayList<ModifierItemWSBean>(0);	
		return list;
   }
	
    //Menu Group Bean
	public static List<CloudMenuGroupBean> populateMenuGroupBean(Cursor cursor, int sortBy){
		// sortBy picks which stored coordinate pair is copied into PosXCoord and PosYCoord, e.g. 3
		// copies PosXCoord3 and PosYCoord3. 0, 1 and unknown values keep the base pair. Every bean
		// is marked active.
		List<CloudMenuGroupBean> list = null;
	   try {			
			if (cursor.getCount()>0)
			{	
				list = new ArrayList<CloudMenuGroupBean>(cursor.getCount()+1);				
				cursor.moveToFirst();
				while(!cursor.isAfterLast())
				{		
					CloudMenuGroupBean bean = new CloudMenuGroupBean();
					bean.setMenuGroupCD(cursor.getInt(cursor.getColumnIndex("MenuGroupCD")));
					bean.setWebDescription(cursor.getString(cursor.getColumnIndex("WebDescription")));
					bean.setMenuGroupNM(cursor.getString(cursor.getColumnIndex("MenuGroupNM")));
					bean.setDisplayOrder(cursor.getInt(cursor.getColumnIndex("DisplayOrder")));
					bean.setImageFileName(cursor.getString(cursor.getColumnIndex("ImageFileName")));
					bean.setDisplayType(cursor.getInt(cursor.getColumnIndex("DisplayType")));
					bean.setUpdateTimestamp(cursor.getLong(cursor.getColumnIndex("UpdateTimestamp")));
					bean.setBeanType(cursor.getInt(cursor.getColumnIndex("beanType")));
					bean.setPosButtonColor(cursor.getString(cursor.getColumnIndex("PosButtonColor")));
					bean.setMenucategorycd(cursor.getLong(cursor.getColumnIndex("Menucategorycd")));
					bean.setPosXCoord(cursor.getInt(cursor.getColumnIndex("PosXCoord")));
					bean.setPosYCoord(cursor.getInt(cursor.getColumnIndex("PosYCoord")));
					bean.setPosXCoord2(cursor.getInt(cursor.getColumnIndex("PosXCoord2")));
					bean.setPosYCoord2(cursor.getInt(cursor.getColumnIndex("PosYCoord2")));
					bean.setPosXCoord3(cursor.getInt(cursor.getColumnIndex("PosXCoord3")));
					bean.setPosYCoord3(cursor.getInt(cursor.getColumnIndex("PosYCoord3")));
					bean.setPosXCoord4(cursor.getInt(cursor.getColumnIndex("PosXCoord4")));
					bean.setPosYCoord4(cursor.getInt(cursor.getColumnIndex("PosYCoord4")));
					bean.setPosXCoord5(cursor.getInt(cursor.getColumnIndex("PosXCoord5")));
					bean.setPosYCoord5(cursor.getInt(cursor.getColumnIndex("PosYCoord5")));
					bean.setPosXCoord6(cursor.getInt(cursor.getColumnIndex("PosXCoord6")));
					bean.setPosYCoord6(cursor.getInt(cursor.getColumnIndex("PosYCoord6")));
					bean.setPosXCoord7(cursor.getInt(cursor.getColumnIndex("PosXCoord7")));
					bean.setPosYCoord7(cursor.getInt(cursor.getColumnIndex("PosYCoord7")));
					bean.setPosXCoord8(cursor.getInt(cursor.getColumnIndex("PosXCoord8")));
					bean.setPosYCoord8(cursor.getInt(cursor.getColumnIndex("PosYCoord8")));
					bean.setPosXCoord9(cursor.getInt(cursor.getColumnIndex("PosXCoord9")));
					bean.setPosYCoord9(cursor.getInt(cursor.getColumnIndex("PosYCoord9")));
					bean.setPosXCoord10(cursor.getInt(cursor.getColumnIndex("PosXCoord10")));
					bean.setPosYCoord10(cursor.getInt(cursor.getColumnIndex("PosYCoord10")));
					bean.setKioskBannerPictureFileName(cursor.getString(cursor.getColumnIndex("KioskBannerPictureFileName")));
					
					// copy the coordinates of the selected layout into the primary coordinates
					switch (sortBy){
						case 1 : 
							bean.setPosXCoord(bean.getPosXCoord());
							bean.setPosYCoord(bean.getPosYCoord());
							break;
						case 2 : 
							bean.setPosXCoord(bean.getPosXCoord2());
							bean.setPosYCoord(bean.getPosYCoord2());
							break;
						case 3 : 
							bean.setPosXCoord(bean.getPosXCoord3());
							bean.setPosYCoord(bean.getPosYCoord3());
							break;
						case 4 : 
							bean.setPosXCoord(bean.getPosXCoord4());
							bean.setPosYCoord(bean.getPosYCoord4());
							break;
						case 5 : 
							bean.setPosXCoord(bean.getPosXCoord5());
							bean.setPosYCoord(bean.getPosYCoord5());
							break;
						case 6 : 
							bean.setPosXCoord(bean.getPosXCoord6());
							bean.setPosYCoord(bean.getPosYCoord6());
							break;
						case 7 : 
							bean.setPosXCoord(bean.getPosXCoord7());
							bean.setPosYCoord(bean.getPosYCoord7());
							break;
						case 8 : 
							bean.setPosXCoord(bean.getPosXCoord8());
							bean.setPosYCoord(bean.getPosYCoord8());
							break;
						case 9 : 
							bean.setPosXCoord(bean.getPosXCoord9());
							bean.setPosYCoord(bean.getPosYCoord9());
							break;
						case 10 : 
							bean.setPosXCoord(bean.getPosXCoord10());
							bean.setPosYCoord(bean.getPosYCoord10());
							break;
						default : 
							bean.setPosXCoord(bean.getPosXCoord());
							bean.setPosYCoord(bean.getPosYCoord());
							break;
					}
					bean.setActive(true);
					
					list.add(bean);
					cursor.moveToNext();	
				}				
			}			
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("POPULATE ERROR : ", e.getMessage());
		}
		if (list==null)
			list = new ArrayList<CloudMenuGroupBean>(0);	
		return list;
   }
	
	 //******************************************BEAN POPULATION END******************************************
	
    
   //******************************************UTIL METHODS START******************************************
    public static String getInStatementForLongs(List<Long> count)
    {
    	// Builds a parenthesised SQL IN list in list order, e.g. [3, 7] gives (3,7). Null or empty
    	// input returns null.
    	StringBuffer sb = null;
    	if ( count != null  && count.size() > 0)
    	{
    		sb = new StringBuffer();
    		sb.append("(");
    		int size = count.size();
    		for ( int i = 0 ; i < size ; i++)
    		{
    			if (i != 0) sb.append(",");
    			sb.append(String.valueOf(count.get(i)));			
    		}
    		sb.append(")");
    	} 
    	return (sb != null ? sb.toString() : null);
    	
    }
    /**
     * Integer version with the same output, e.g. [1] gives (1).
     */
    public static String getInStatementForInts(List<Integer> count){
    	StringBuffer sb = null;
    	if ( count != null  && count.size() > 0)
    	{
    		sb = new StringBuffer();
    		sb.append("(");
    		int size = count.size();
    		for ( int i = 0 ; i < size ; i++)
    		{
    			if (i != 0) sb.append(",");
    			sb.append(String.valueOf(count.get(i)));			
    		}
    		sb.append(")");
    	} 
    	return (sb != null ? sb.toString() : null);
    }
    
    /**
     * Set versions follow the set's iteration order, so a LinkedHashSet keeps insertion order
     * while a HashSet gives no fixed order.
     */
    public static String getInStatementForInts(Set<Integer> count){
    	StringBuffer sb = null;
    	if ( count != null  && count.size() > 0)
    	{
    		sb = new StringBuffer();
    		sb.append("(");
    		count.size();
    		int i = 0;
    		Iterator<Integer> it = count.iterator();
    		while(it.hasNext())
    		{
    			if (i != 0) sb.append(",");
    			sb.append(String.valueOf(it.next()));		
    			i++;
    		}
    		sb.append(")");
    	} 
    	return (sb != null ? sb.toString() : null);
    }
    
    /**
     * Same as the integer set version, for long codes.
     */
    public static String getInStatementForLongs(Set<Long> count){
    	StringBuffer sb = null;
    	if ( count != null  && count.size() > 0)
    	{
    		sb = new StringBuffer();
    		sb.append("(");
    		count.size();
    		int i = 0;
    		Iterator<Long> it = count.iterator();
    		while(it.hasNext())
    		{
    			if (i != 0) sb.append(",");
    			sb.append(String.valueOf(it.next()));		
    			i++;
    		}
    		sb.append(")");
    	} 
    	return (sb != null ? sb.toString() : null);
    }
    
    /**
     * Comma-separated codes without parentheses, e.g. {4, 9} gives 4,9. Returns null for null or
     * empty input.
     */
    public static String getCSVStatementForSet(Set<Long> count){
    	StringBuffer sb = null;
    	if ( count != null  && count.size() > 0)
    	{
    		sb = new StringBuffer();
    		int i = 0;
    		Iterator<Long> it = count.iterator();
    		while(it.hasNext())
    		{
    			if (i != 0) sb.append(",");
    			sb.append(String.valueOf(it.next()));		
    			i++;
    		}
    	} 
    	return (sb != null ? sb.toString() : null);
    }
    
    /**
     * List version of the same comma-separated text.
     */
    public static String getCSVStatementForNumbers(List<Long> count){
    	StringBuffer sb = null;
    	if ( count != null  && count.size() > 0)
    	{
    		sb = new StringBuffer();
    		int i = 0;
    		Iterator<Long> it = count.iterator();
    		while(it.hasNext())
    		{
    			if (i != 0) sb.append(",");
    			sb.append(String.valueOf(it.next()));		
    			i++;
    		}
    	} 
    	return (sb != null ? sb.toString() : null);
    }

   //******************************************UTIL METHODS END ******************************************
    

   // maps the name after "get" of each declared getter to the value it returns
   public AbstractMap<String,Object> getMap(Object object)
   {
   	// getDeclaredMethods covers only methods declared on the object's own class, not inherited
   	// getters. Each getX is invoked with no arguments and stored under the key X, e.g.
   	// getLineNumber gives LineNumber. A getter that needs arguments throws, is logged, and is left
   	// out.
   	Method[] methodArr = object.getClass().getDeclaredMethods();
   	int length = methodArr.length;	    	
   	AbstractMap<String,Object> localMap  = new HashMap<String,Object>(length+1, 1.0f)	;
   	for (int j = 0;j<length;j++)
   	{
   		
   		if(methodArr[j].getName().startsWith("get"))
   		{
   			String key = methodArr[j].getName().substring(3);
   			try {
				localMap.put(key, methodArr[j].invoke(object));
			} catch (Exception e) {				
				e.printStackTrace();
			} 
   		}
   	}    	
   	return localMap;
   }
   
   /**
    * Builds "UPDATE table SET k = v, ... WHERE c = v AND ..." from the two maps. Values are
    * rendered with DatabaseUtils.getDatabaseFriendlyValue, and null values are written as NULL.
    * Key order follows each map's iteration order. An empty values map does nothing, and errors
    * are printed and swallowed.
    */
   public void updateRow(AbstractMap values, AbstractMap conditions, String tableName)
   {
	   if (values!=null && values.size()>0)/*
		{
			update table <tablename> set field1 = value1, field2 = value2 where conditonfield1 = valueconditionfield1
		}*/
	   {
		   StringBuffer sb = new StringBuffer();
		   sb.append("UPDATE ");
			sb.append(tableName);
			sb.append(" SET ");
			Iterator it = values.keySet().iterator();
			while(it.hasNext())
			{
				String key = (String) it.next();
				sb.append(key);
				Object value = values.get(key);
				if (value == null){
					sb.append(" = NULL ");
				}else{
					sb.append(" = ");
					sb.append(DatabaseUtils.getDatabaseFriendlyValue(value));
				}	
				if(it.hasNext())
					sb.append(", ");
			}
			//conditions building start
			if (conditions!=null && conditions.size()>0)
			{
				sb.append(" WHERE ");
				Iterator iterator = conditions.keySet().iterator();
				boolean addJoin = false;		
				while(iterator.hasNext())
				{
					String key = (String) iterator.next();
					Object value = conditions.get(key);
					// A SqlWhereObject condition supplies its own operator text and its own join
					// in place of " = " and " AND ".
					boolean isWhereObject = (value instanceof SqlWhereObject); 
					if (addJoin){					
						if (isWhereObject)
							sb.append(( (SqlWhereObject) value).getSQLJoin());
						else sb.append(" AND ");
						addJoin = false;
					}
					if (value!=null)
					{
						String databaseFriendlyValue;
						if (isWhereObject)
						{
							databaseFriendlyValue = ( (SqlWhereObject) value).getSQLString();
							sb.append(key.trim());
							sb.append(databaseFriendlyValue);
						}else {
							databaseFriendlyValue = DatabaseUtils.getDatabaseFriendlyValue(value);
							sb.append(key.trim());
							sb.append(" = ");
							sb.append(databaseFriendlyValue);
						}
					
						if (iterator.hasNext())
							addJoin = true;
					}
					
				}
			}
			//conditions building end
			try{
				getWritableDatabase().execSQL(sb.toString());
			}catch (Exception e) {
				e.printStackTrace();
			}
	   }
   }

   /**
    * Reads one row of the table only to learn its column names. Any error, such as a missing
    * table, returns false.
    */
   public boolean isFieldExist(SQLiteDatabase db, String tableName,
		   String fieldName) {
	   boolean isExist = false;
	   Cursor res = null;
	   try {
		   res = db.rawQuery("Select * from " + tableName + " limit 1", null);
		   int theIndex = res.getColumnIndex(fieldName);
		   if (theIndex != -1) {
			   isExist = true;
		   }

	   } catch (Exception e) {
	   } finally {
		   try {
			   if (res != null)
				   res.close();
		   } catch (Exception e) {
		   }
	   }
	   return isExist;
   }

   /**
    * Left empty. Schema changes are applied by SQLDatabaseUpgradeScript when the writable handle
    * is first opened.
    */
   @Override
   public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
   }
	
}
