package com.calnono.pos.cloud.database;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import java.util.ResourceBundle;

public class SQLDatabaseHelper extends SQLiteOpenHelper {
	private final String sqlEmpAccess = "SELECT EmployeeCD, SecurityGroupCD, AccessCode, Msr, EmpName, OccupiedTableColor, BirthDateAsStr FROM employee where (accesscode = ? OR (Msr = ? AND Msr IS NOT NULL AND Msr <> '')) AND isActive = 1 AND isDeleted = 0";
    private final String sqlEmployee = "SELECT * FROM employee where EmployeeCD = ? AND isActive = 1 AND isDeleted = 0";
	private final String sqlEmployeeExactCash = "SELECT AllowExactCash FROM employee where EmployeeCD = ?";
	private final String sqlEmployeeUpdateAccess = "UPDATE employee SET AccessCode = {0} WHERE EmployeeCD = {1,number,#}";
	private final String sqlEmployeeUpdateAccessCard = "UPDATE employee SET Msr = {0} WHERE EmployeeCD = {1,number,#}";
	private final String sqlEmployeeUpdateAccessCard2 = "UPDATE employee SET Msr = {0} WHERE AccessCode = {1}";
	private final String sqlEmployeeDelAutoSettle = "SELECT DeliveryAppAutoSettleToSB FROM employee where EmployeeCD = ?";
	private final String sqlAllEmployees = "SELECT * FROM employee WHERE EmployeeCD <> ? AND isActive = 1 AND isDeleted = 0 order by EmpName";
	private final String sqlAllEmployeesIN = "SELECT * FROM employee WHERE EmployeeCD IN {0} order by EmpName";
    private final String sqlAllPositions = "SELECT * FROM position ORDER BY PositionTitle";
	private final String sqlNotifications = "SELECT * FROM notifications WHERE Transcd = 1";
	private final String sqlNotificationsLastUpdate = "SELECT LastTimestampReceivedData FROM notifications WHERE Transcd = 1";
	private final String sqlUpdateLastTimestampOnlineOrders = "UPDATE notifications SET LastTimestampOnlineOrders\t\t \t\t= {0,number,#}, CountNewOnlineOrders = 0, CountNewThirdPartyOrders = 0  WHERE Transcd = 1 AND LastTimestampOnlineOrders\t\t \t\t< {0,number,#}";
	private final String sqlUpdateLastTimestampOrdersConfirm = "UPDATE notifications SET LastTimestampOrdersConfirmation \t\t= {0,number,#}, CountOrdersWaitingForConfirmation = 0\t\t\t\t\tWHERE Transcd = 1 AND LastTimestampOrdersConfirmation \t\t< {0,number,#}";
	private final String sqlUpdateLastTimestampOrdersWaiting = "UPDATE notifications SET LastTimestampOrdersWaiting  \t\t\t= {0,number,#}, CountOrdersWaiting = 0 \t\t\t\t\t\t\t\t    WHERE Transcd = 1 AND LastTimestampOrdersWaiting\t\t\t< {0,number,#}";
	private final String sqlUpdateLastTimestampMessageConfirm = "UPDATE notifications SET LastTimestampMessageConfirmation \t\t= {0,number,#}, CountNewSystemMessages = 0\t\t\t\t\t\t\t\tWHERE Transcd = 1 AND lastTimestampMessageConfirmation \t\t< {0,number,#}";
    private final String sqlMenuGroupByPrimary = "SELECT * FROM menugroups WHERE MenuGroupCD = ?  AND PlatformSupport IN (0,1,4,5)";
    private final String sqlMenuGroupByPrimaryIsKiosk = "SELECT * FROM menugroups WHERE MenuGroupCD = ?  AND PlatformSupport IN (0,3,5,6)";
    private final String sqlFirstMenuGroup = "SELECT * FROM menugroups WHERE PlatformSupport IN (0,1,4,5) ORDER BY MenuGroupCD ASC LIMIT 1";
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
	private final String sqlMenuGroupKioskAllCats = "SELECT * FROM menugroups WHERE PlatformSupport IN {1} order by DisplayOrder {0}";
	private final String sqlMenuGroupKioskBeverages = "SELECT * FROM menugroups WHERE PlatformSupport IN {1} AND isBeveragesPage = 1 \t\t\t\t\t\t order by DisplayOrder {0}";
	private final String sqlMenuGroupKioskStarters = "SELECT * FROM menugroups WHERE PlatformSupport IN {1} AND isStartersPage  = 1 \t\t\t\t\t\t order by DisplayOrder {0}";
	private final String sqlMenuGroupKioskMains = "SELECT * FROM menugroups WHERE PlatformSupport IN {1} AND isBeveragesPage = 0 AND isStartersPage  = 0 order by DisplayOrder {0}";
	private final String sqlMenuGroupKioskBeveragesCount = "SELECT COUNT(*) FROM menugroups WHERE PlatformSupport IN {0} AND isBeveragesPage = 1";
	private final String sqlMenuGroupKioskStartersCount = "SELECT COUNT(*) FROM menugroups WHERE PlatformSupport IN {0} AND isStartersPage  = 1";
	private final String sqlMenuGroupKioskMainsCount = "SELECT COUNT(*) FROM menugroups WHERE PlatformSupport IN {0} AND isBeveragesPage = 0 AND isStartersPage  = 0";
	private final String sqlDeliveryRules = "SELECT * FROM deliveryrules ORDER BY ExcludeFromDelivery ASC, DeliveryRuleCD desc";
	private final String sqlMenuItemsKiosk = "SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} ORDER BY DisplayOrder";
	private final String sqlMenuItems = "SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuGroupCD = ?";
	private final String sqlMenuItems2 = "SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND posXCoord2  >= {1,number,#}   AND posYCoord2   >= {1,number,#} order by posxcoord2  asc, posycoord2  asc";
	private final String sqlMenuItems3 = "SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND posXCoord3  >= {1,number,#}   AND posYCoord3   >= {1,number,#} order by posxcoord3  asc, posycoord3  asc";
	private final String sqlMenuItems4 = "SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND posXCoord4  >= {1,number,#}   AND posYCoord4   >= {1,number,#} order by posxcoord4  asc, posycoord4  asc";
	private final String sqlMenuItems5 = "SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND posXCoord5  >= {1,number,#}   AND posYCoord5   >= {1,number,#} order by posxcoord5  asc, posycoord5  asc";
	private final String sqlMenuItems6 = "SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND posXCoord6  >= {1,number,#}   AND posYCoord6   >= {1,number,#} order by posxcoord6  asc, posycoord6  asc";
	private final String sqlMenuItems7 = "SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND posXCoord7  >= {1,number,#}   AND posYCoord7   >= {1,number,#} order by posxcoord7  asc, posycoord7  asc";
	private final String sqlMenuItems8 = "SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND posXCoord8  >= {1,number,#}   AND posYCoord8   >= {1,number,#} order by posxcoord8  asc, posycoord8  asc";
	private final String sqlMenuItems9 = "SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND posXCoord9  >= {1,number,#}   AND posYCoord9   >= {1,number,#} order by posxcoord9  asc, posycoord9  asc";
	private final String sqlMenuItems10 = "SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND posXCoord10 >= {1,number,#}   AND posYCoord10  >= {1,number,#} order by posxcoord10 asc, posycoord10 asc";
	private final String sqlAllActiveMenuItems = "SELECT m.PosClassificationCode as PosClassificationCodeField, mg.MenuGroupNM as MenuGroupName, m.* FROM menuitems m, menugroups mg where                     mg.PlatformSupport IN {0} AND m.MenuGroupCD = mg.MenuGroupCD AND m.isActive = 1 AND m.PlatformSupport IN {0} order by MenuItemName  asc";
	private final String sqlPosClassCode = "SELECT PosClassificationCode as PosClassificationCodeField FROM menuitems m where MenuItemCD = {0,number,#}";
	private final String sqlMostCommonTax1LkupCD = "SELECT Taxlkupcd  FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND isActive = 1 GROUP BY Taxlkupcd  ORDER BY COUNT(*) DESC LIMIT 1";
	private final String sqlMostCommonTax2LkupCD = "SELECT Taxlkupcd2 FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND isActive = 1 GROUP BY Taxlkupcd2 ORDER BY COUNT(*) DESC LIMIT 1";
	private final String sqlMostCommonTax3LkupCD = "SELECT Taxlkupcd3 FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} AND isActive = 1 GROUP BY Taxlkupcd3 ORDER BY COUNT(*) DESC LIMIT 1";
    private final String sqlMenuItemPrints = "SELECT CASE WHEN (Pos_PrinterOne > 0 OR Pos_PrinterTwo > 0 OR Pos_PrinterThree > 0 OR Pos_PrinterFour > 0 OR Pos_PrinterFive > 0) THEN 1 ELSE 0 END AS HasPrinters FROM menuitems WHERE MenuItemCD = ?";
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
	private final String sqlMenuItemByPrimary = "SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuItemCD = ?  AND m.PlatformSupport IN {0} ";
	private final String sqlAllMenuItems = "SELECT mg.MenuGroupNM as MenuGroupNM, PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m, menugroups mg where m.IsActive = 1 AND m.menugroupcd = mg.menugroupcd AND m.MenuItemCD NOT IN (SELECT ParentMenuItemCD FROM menuitemlinks) order by MenuGroupNM ASC, MenuItemName ASC";
	private final String sqlDisplayOrderInKitchen = "SELECT displayOrderOnKitchen FROM menuitems m where MenuItemCD = ? ";
    private final String sqlSuggestiveHeader = "SELECT * FROM suggestiveheader WHERE isActive = 1 AND isDeleted = 0";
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
	private final String sqlMenuItemsBySuggestiveHeader = "SELECT m.PosClassificationCode as PosClassificationCodeField, m.* FROM suggestivequals s LEFT JOIN menuitems m " +
						" ON s.MenuItemCD = m.MenuItemCD AND m.isActive = 1 AND m.PlatformSupport IN {0} WHERE s.SuggestiveHeaderCD IN {1} AND s.RuleType = 3 AND m.isActive = 1 GROUP BY s.MenuItemCD ";
	private final String sqlMenuItemsBySuggestiveHeaderCount = "SELECT COUNT(*)                                                   FROM suggestivequals s LEFT JOIN menuitems m  ON s.MenuItemCD = m.MenuItemCD AND m.isActive = 1 AND m.PlatformSupport IN {0} WHERE s.SuggestiveHeaderCD IN {1} AND s.RuleType = 3 AND m.isActive = 1 GROUP BY s.MenuItemCD ";

	private final String sqlMenuItemByBarCode = "SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where PosBarCode = ?  AND m.PlatformSupport IN (0,1,4,5) ";
	private final String sqlMenuItemByBarCode2 = "SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where ((PosBarCode-10) > ? AND (PosBarCode+10) < ?)  AND m.PlatformSupport IN (0,1,4,5) ";
	private final String sqlMenuItemByBarCodeCount = "SELECT count(*) FROM menuitems m where PosBarCode = ?  AND m.PlatformSupport IN (0,1,4,5) ";
	private final String sqlMenuItemImages = "SELECT DISTINCT mi.PosButtonImage FROM menuitems mi,menugroups mg where mi.PlatformSupport IN (0,1,4,5) AND mg.PlatformSupport IN (0,1,4,5) AND  mi.MenuGroupCD = mg.MenuGroupCD and (mi.PosButtonImage IS NOT NULL AND mi.PosButtonImage <> '')";
	private final String sqlMenuKioskItemImages = "SELECT DISTINCT mi.ImageFileName FROM menuitems mi,menugroups mg where mi.PlatformSupport IN (0,3,5,6) AND mg.PlatformSupport IN (0,3,5,6) AND  mi.MenuGroupCD = mg.MenuGroupCD and mi.MenuGroupCD = ? and mg.MenuGroupCD = ? AND (mi.ImageFileName IS NOT NULL AND mi.ImageFileName <> '')";
	private final String sqlGetAllTaxes = "SELECT * FROM taxlkup order by TaxRate";
	private final String sqlMenuItemLinks = "SELECT m.defaultPrice, m.takeOutDeliveryPrice, ml.* FROM menuitemlinks ml, menuitems m WHERE ml.ParentMenuItemCD = ? AND m.PlatformSupport IN {0} AND ml.isDeleted = 0  AND ml.MenuItemCD = m.MenuItemCD ORDER by ml.displayorder";
	private final String sqlMenuItemsByText = "SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where menuItemName like ? AND m.PlatformSupport IN (0,1,4,5) order by menuItemName";
	private final String sqlMenuItemsByID = "SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where menuItemCD = ?      AND m.PlatformSupport IN (0,1,4,5) order by menuItemName";
	private final String sqlMenuUpdateName = "UPDATE menuitems SET MenuItemName = \'\'{0}\'\' WHERE menuItemCD = {1,number,#}";
	private final String sqlMenuQuantity = "UPDATE menuitems SET ItemQuantityRemaining = {0,number,#} WHERE menuItemCD = {1,number,#}";
	private final String sqlMenuQuantityUL = "UPDATE menuitems SET ItemQuantityIsUnlimited = {0,number,#} WHERE menuItemCD = {1,number,#}";
	private final String sqlMenuUpdatePrice = "UPDATE menuitems SET DefaultPrice = {0,number,#.##} WHERE menuItemCD = {1,number,#}";
	private final String sqlMenuUpdateBarcode = "UPDATE menuitems SET PosBarCode = {0} WHERE menuItemCD = {1,number,#}";
	private final String sqlMenuUpdateButtonColor = "UPDATE menuitems SET PosButtonColor = \'\'{0}\'\' WHERE menuItemCD = {1,number,#}";
	private final String sqlMenuUpdateActive = "UPDATE menuitems SET IsActive = {0,number,#.##} WHERE menuItemCD = {1,number,#}";
	private final String sqlMenuUpdatePlatformSup = "UPDATE menuitems SET PlatformSupport = {0,number} WHERE menuItemCD = {1,number,#}";
	private final String sqlMenuUpdateCoords = "UPDATE menuitems SET PosXCoord \t= {0,number,#}, PosYCoord \t= {1,number,#} WHERE menuItemCD = {2,number,#}";
	private final String sqlMenuUpdateCoords2 = "UPDATE menuitems SET PosXCoord2 \t= {0,number,#}, PosYCoord2 \t= {1,number,#} WHERE menuItemCD = {2,number,#}";
	private final String sqlMenuUpdateCoords3 = "UPDATE menuitems SET PosXCoord3 \t= {0,number,#}, PosYCoord3 \t= {1,number,#} WHERE menuItemCD = {2,number,#}";
	private final String sqlMenuUpdateCoords4 = "UPDATE menuitems SET PosXCoord4 \t= {0,number,#}, PosYCoord4 \t= {1,number,#} WHERE menuItemCD = {2,number,#}";
	private final String sqlMenuUpdateCoords5 = "UPDATE menuitems SET PosXCoord5 \t= {0,number,#}, PosYCoord5 \t= {1,number,#} WHERE menuItemCD = {2,number,#}";
	private final String sqlMenuUpdateCoords6 = "UPDATE menuitems SET PosXCoord6 \t= {0,number,#}, PosYCoord6 \t= {1,number,#} WHERE menuItemCD = {2,number,#}";
	private final String sqlMenuUpdateCoords7 = "UPDATE menuitems SET PosXCoord7 \t= {0,number,#}, PosYCoord7 \t= {1,number,#} WHERE menuItemCD = {2,number,#}";

	private SQLDatabaseHelper(Context ctx) {
		super(ctx, "ordereasynow.pos.db", null, 3);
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
		sqlGetKDSOrders = "SELECT orderHeader FROM kdsOrders WHERE (orderType = {0,number,#} OR orderType = {1,number,#} OR orderType = {2,number,#}) AND updatedTimestamp > {3,number,#} AND isBumped = {4,number,#} \t\t\t\tORDER BY updatedTimestamp ASC LIMIT 400;";
		sqlGetKDSOrderExist = "SELECT count(*) FROM kdsOrders WHERE ticketNumber = {0,number,#};";
		sqlInsertKDSOrder = "INSERT INTO kdsOrders (ticketNumber,updatedTimestamp,readyForTimestamp,orderType,orderHeader,isolo,olotype) VALUES(?,?,?,?,?,?,?)";
		sqlUpdateKDSOrder = "UPDATE kdsOrders SET orderType = ?, readyForTimestamp = ?, orderHeader = ? WHERE ticketNumber = {0,number,#};";
		sqlDeleteKDSOrders = "DELETE FROM kdsOrders WHERE updatedTimestamp < {0,number,#} AND readyForTimestamp < {0,number,#};";
		sqlBumpKDSOrder = "UPDATE kdsOrders SET isBumped = {0,number,#} WHERE ticketNumber = {1,number,#};";

		/******************************************* ON HOLD PRINT KITCHEN ORDERS *******************************************/
		sqlInsertOnHoldPrintOrder = "INSERT INTO orders_onhold (transcode,earliestPrintAtTimestamp) VALUES(?,?)";
		sqlUpdateOnHoldPrintOrder = "UPDATE orders_onhold SET earliestPrintAtTimestamp = ? WHERE transcode = {0,number,#};";
		sqlDeleteOnHoldPrintOrder = "DELETE FROM orders_onhold WHERE transcode = {0,number,#} OR earliestPrintAtTimestamp < {1,number,#};";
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
		sqlStreetCityStateLkup = "SELECT * FROM streetnamelkup s, citystateziplkup c where s.zipcode = c.zipcode AND s.isEnabled = 1 AND s.isDeleted = 0 ORDER by streetName";
		sqlStreetCountByTrans = "SELECT COUNT(*) FROM streetnamelkup WHERE transcode = ?";
		sqlStreetInsert = "INSERT INTO streetnamelkup (transcode,streetName,isEnabled,isDeleted,zipCode,UpdateTimestamp) VALUES  ({0,number,#},\'\'{1}\'\',{2,number,#},{3,number,#},{4,number,#},{5,number,#})";
		sqlStreetUpdate = "UPDATE  streetnamelkup SET streetName=\'\'{1}\'\',isEnabled={2,number,#},isDeleted={3,number,#},zipCode={4,number,#},UpdateTimestamp={5,number,#} WHERE transcode = {0,number,#}";

		/********************************************** FUTURE ORDERS *********************************/
		sqlInsertPrint = "INSERT INTO futureOrdersPrint (ticketNumber,printAtTimestamp,orderHeader) VALUES(?,?,?)";
		sqlFuturePrint = "SELECT orderHeader FROM futureOrdersPrint WHERE ticketnumber = {0,number,#} AND printAtTimestamp > {1,number,#} AND isPrinted = 0";

		/********************************************** CART ORDERS  **********************************/
		sqlInsertCartOrder = "INSERT INTO orders (ticketNumber,type,orderHeader) VALUES(?,?,?)";
		sqlDeleteAllTempOrders = "DELETE FROM orders where type = 0";
		sqlRecallOrder = "SELECT orderHeader FROM orders WHERE ticketnumber = ?";
		sqlInsertOfflineOrder = "INSERT INTO orders (ticketNumber,type,orderHeader,ordertype,issettled,isvoided,issyncedwithcloud,originalupdatetimestamp,originaltranscode) VALUES(?,?,?,?,?,?,?,?,?)";
		sqlUpdateOfflineOrder = "UPDATE orders SET orderHeader=?, issettled=?, isvoided=? WHERE ticketNumber = ?";
		sqlRecallOfflineOrders = "SELECT orderHeader FROM orders WHERE ordertype = 2 AND issyncedwithcloud = 0";
		sqlSearchAllOfflineOrders = "SELECT orderHeader FROM orders WHERE type = 2 \t\t\t\t\t\t\t  AND issettled = {1,number,#} AND issyncedwithcloud = 0 ORDER BY ticketNumber DESC";
		sqlSearchOfflineOrders = "SELECT orderHeader FROM orders WHERE type = 2 AND ordertype = {0,number,#} AND issettled = {1,number,#} AND issyncedwithcloud = 0 ORDER BY ticketNumber DESC";

		/********************************************** APPLICATION SESSION  **********************************/
		sqlInsertAppSession = "INSERT INTO applicationSession (appid,appsession) VALUES(?,?)";
		sqlGetCurrentApplicationSession = "SELECT appsession FROM applicationSession LIMIT 1";
		sqlDeleteCurrentApplicationSession = "DELETE FROM applicationSession where appid <> {0,number,#};";

		/********************************************** STATION CONFIG  **********************************/
		sqlInsertStation = "INSERT INTO stationconfig (stationid,stationdetailsbean) VALUES(?,?)";
		sqlGetCurrentStation = "SELECT stationdetailsbean FROM stationconfig LIMIT 1";
		sqlUpdateStation = "UPDATE stationconfig SET stationdetailsbean=? WHERE stationid = 1";
		sqlStationExists = "SELECT stationid FROM stationconfig LIMIT 1";

		/********************************************** SEARCHABLE CHARACTER *********************************/
		likeSearch = "%{0}%";

		/********************************************** DINING LAYOUT PARAMS *********************************/
		sqlDiningLayoutInsert = "INSERT INTO dininglayoutparams (diningsectioncd, flipHorizontal, flipVertical) VALUES  ({0,number,#},{1,number,#},{2,number,#})";
		sqlDiningLayoutPresent = "SELECT diningsectioncd, flipHorizontal, flipVertical FROM dininglayoutparams where diningsectioncd = ?";

		/********************************************** DINING TABLE *********************************/
		sqlDiningSection = "SELECT * FROM diningsection where isEnabled = 1 AND isDeleted = 0 order by displayorder";
		sqlDiningSectionName = "SELECT DiningSectionName FROM diningsection where diningsectioncd = {0}";
		sqlDiningTables = "SELECT * FROM dineintables where isEnabled  = 1 AND isDeleted = 0 and diningsectioncd = {0} order by displayorder";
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
		sqlCallerIDByLine = "SELECT * FROM callerIDLines where LineNumber = ?";

		/********************************* COUPONS *********************************/
		sqlCouponHeader = "SELECT * FROM couponheader           WHERE isDeleted = 0 AND isActive = 1 AND PlatformSupport IN {1} AND (EndDTAsLong = 0 OR EndDTAsLong >= {0,number,#}) AND LoyaltyPointsRequired = 0 AND LoyaltyLevelRequired = 0";
		sqlCouponHeaderLoyalty = "SELECT * FROM couponheader           WHERE isDeleted = 0 AND isActive = 1 AND PlatformSupport IN {1} AND (EndDTAsLong = 0 OR EndDTAsLong >= {0,number,#}) AND (LoyaltyPointsRequired > 0 OR LoyaltyLevelRequired > 0)";
		sqlCouponHeaderAR = "SELECT * FROM couponheader           WHERE isDeleted = 0 AND isActive = 1 AND POSAutoRedeem = 1 AND PlatformSupport IN {1} AND (EndDTAsLong = 0 OR EndDTAsLong >= {0,number,#})";
		sqlCouponHeaderBySecretCode = "SELECT * FROM couponheader           WHERE isDeleted = 0 AND isActive = 1 AND CouponCD = ?";
		sqlCouponHeaderByPrim = "SELECT * FROM couponheader           WHERE isDeleted = 0 AND isActive = 1 AND CouponHeaderCD = ?";
		sqlCouponQuals = "SELECT * FROM couponquals            WHERE isDeleted = 0 AND CouponHeaderCD = ?";
		sqlCouponSupportedStn = "SELECT * FROM couponsupportedstation WHERE isDeleted = 0 AND CouponHeaderCD = ? AND StationCode = ?";

		/********************************* CALLER ID RESET ************************************/
		callerIDReset0 = "DELETE FROM calleridlines";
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
		this.ctx = ctx;
	}
}
