package com.calnono.pos.cloud.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.calnono.pos.cloud.services.CloudMenuItemLinkBean;
import com.calnono.pos.cloud.services.CloudMenuItemWSBean;
import com.calnono.pos.cloud.services.CloudModifierGroupWSBean;
import com.calnono.pos.cloud.services.SuggestiveHeaderBean;
import com.calnono.pos.cloud.services.SuggestiveQualsBean;
import com.calnono.pos.cloud.utils.ViewUtils;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Menu, modifier-group and suggestive-selling lookups over the local SQLite tables. Each query
 * method closes its cursor before returning and logs failures instead of throwing.
 */
public class SQLDatabaseHelper extends SQLiteOpenHelper {

//this method returns an int with the most common tax rate for a menu group 
public int getMostCommonTaxRate(long menuGroupCd, int taxLevel, boolean isRestaurant) {
	int taxRate = 0;
	// Restaurant and non-restaurant callers match different PlatformSupport values; only 0 and 5
	// are in both lists. The list is pasted into the SQL text, so it must stay a parenthesised
	// literal.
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
		// No matching active item returns 0, which looks the same as a tax code of 0.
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

public List<CloudMenuItemWSBean> getHiddenMenuItemsByGroupCD(long groupCd, int posLevel, boolean isRestaurant) {
	List<CloudMenuItemWSBean> menuItems = new ArrayList<CloudMenuItemWSBean>();
	SQLiteDatabase databaseInst = getReadableDatabase();
	Cursor cursor = null;
	String platform = isRestaurant ? "(0,3,5,6)" : "(0,1,4,5)";
	// items positioned below this coordinate are hidden
	int position = isRestaurant ? -11 : 0;

	try {
		// Levels 2 to 10 read the posXCoordN/posYCoordN columns. Any other level, including 1,
		// uses the unsuffixed columns. The same posLevel is passed on to populateMenuItemBeans.
		switch(posLevel){
		case 2:
			// {1,number,#} writes the position without grouping separators, so the SQL gets -11
			// rather than a locale-formatted number.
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
		// If the query fails before this line, an empty list is returned. If a later link lookup
		// fails, the items built so far are returned.
		menuItems = populateMenuItemBeans(cursor, posLevel);

		if(menuItems != null){
			for (CloudMenuItemWSBean cmiwb : menuItems) {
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



public List<CloudModifierGroupWSBean> getAllModifierGroups() {
	List<CloudModifierGroupWSBean> modifierGroups = null;
	SQLiteDatabase databaseInst = getReadableDatabase();
	Cursor cursor = null;

	try {
		// The non-restaurant platform list is always used here, and names are sorted in descending
		// order.
		cursor = databaseInst.rawQuery("SELECT * FROM modifiergroup WHERE PlatformSupport IN (0,1,4,5) ORDER BY ModGroupNM DESC", null);
		// Returns null, not an empty list, when there are no rows or the query fails.
		if (cursor.getCount() > 0) {
			modifierGroups = new ArrayList<CloudModifierGroupWSBean>(cursor.getCount() + 5);
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				CloudModifierGroupWSBean mgwsb = new CloudModifierGroupWSBean();
				// getColumnIndex returns -1 for a missing column, so the read fails and the groups
				// added so far are returned.
				mgwsb.setModifierGroupCD(cursor.getInt(cursor.getColumnIndex("ModifierGroupCD")));
				mgwsb.setModGroupNM(cursor.getString(cursor.getColumnIndex("ModGroupNM")));
				mgwsb.setMinSelections(cursor.getInt(cursor.getColumnIndex("MinSelections")));
				mgwsb.setMaxSelections(cursor.getInt(cursor.getColumnIndex("MaxSelections")));
				// Single selection is set only when both the minimum and maximum selections are 0.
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
	List<CloudMenuItemWSBean> menuItems = new ArrayList<CloudMenuItemWSBean>();
	SQLiteDatabase databaseInst = getReadableDatabase();
	Cursor cursor = null;

	try {
		// There is no PlatformSupport filter here. Items are sorted by group name, then item name.
		cursor = databaseInst.rawQuery("SELECT mg.MenuGroupNM as MenuGroupNM, PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m, menugroups mg where m.IsActive = 1 AND m.menugroupcd = mg.menugroupcd AND m.MenuItemCD NOT IN (SELECT ParentMenuItemCD FROM menuitemlinks) order by MenuGroupNM ASC, MenuItemName ASC", null);
		// -100 is passed as the level, as in the other whole-item lookups, instead of a screen
		// level.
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

public int getKitchenDisplayOrder(int baseMenuItemCD) {
	int displayOrder = 0;
	try {
		SQLiteDatabase databaseInst = getReadableDatabase();
		Cursor cursor = databaseInst.rawQuery("SELECT displayOrderOnKitchen FROM menuitems m where MenuItemCD = ? ", new String[] { String.valueOf(baseMenuItemCD) });
		// If there are no rows, getCount is 0 and the default order of 0 is returned.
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
		cursor = databaseInst.rawQuery(MessageFormat.format("SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuItemCD = ?  AND m.PlatformSupport IN {0} ", isRestaurant ? "(0,3,5,6)" : "(0,1,4,5)"), new String[] { String.valueOf(menuItemCode) });
		menuItems = populateMenuItemBeans(cursor, -100);
	} catch (Exception e) {
		Log.e("DB: MI 911", e.getMessage());
		e.printStackTrace();
	} finally {
		if (cursor != null)
			cursor.close();
	}
	// Only the first row is used. Null means no match or a failed query.
	if(menuItems != null && menuItems.size() > 0){
		return menuItems.get(0);
	}
	return null;
}

//returns a list of beans of all the active, non-deleted headers
public List<SuggestiveHeaderBean> getSuggestiveHeaders() {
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
		// The three code strings are inserted verbatim after IN, so each must be a parenthesised
		// list such as (1,2,3). doesQualify is 1 only when the inclusion part and the
		// NOT-exclusion part both hold. A RuleType 1 row with Exclusion = 1 is therefore always 0.
		// A RuleType 2 row qualifies only when its item or group does not match, and one with
		// AnyGroup = 1 and AnyItem = 1 never qualifies. When AnyItem = 0, the row is tested
		// against MenuItemCD whatever AnyGroup is. When only AnyItem = 1, it is tested against
		// MenuGroupCD.
		query.append(MessageFormat.format("SELECT CASE WHEN ((RuleType = 2) OR ( (Exclusion = 0 AND AnyGroup = 1 AND AnyItem = 1) OR (Exclusion = 0 AND AnyGroup = 1 AND AnyItem = 0  AND MenuItemCD IN {0}) OR (Exclusion = 0 AND AnyGroup = 0 AND AnyItem = 1  AND MenuGroupCD IN {1}) OR (Exclusion = 0 AND AnyGroup = 0 AND AnyItem = 0  AND MenuItemCD IN  {0}))) AND ((RuleType = 1) OR NOT ( ((RuleType = 2 OR Exclusion = 1) AND AnyGroup = 1 AND AnyItem = 1) OR ((RuleType = 2 OR Exclusion = 1) AND AnyGroup = 1 AND AnyItem = 0  AND MenuItemCD IN  {0}) OR ((RuleType = 2 OR Exclusion = 1) AND AnyGroup = 0 AND AnyItem = 1  AND MenuGroupCD IN {1}) OR ((RuleType = 2 OR Exclusion = 1) AND AnyGroup = 0 AND AnyItem = 0  AND MenuItemCD IN  {0}) )) THEN 1 ELSE 0 END AS doesQualify, s.* FROM suggestivequals s WHERE SuggestiveHeaderCD IN {2} AND (RuleType IN (1,2)) ", menuItemCodeInfo, menuGroupCodeInfo, headerCodeInfo));
		// Without header codes, no ORDER BY is added and the row order is undefined.
		if (headerCds != null && headerCds.size() > 0) {
			query.append(" ORDER BY CASE SuggestiveHeaderCD ");
			int counter = 0;
			for (Long cd : headerCds) {
				// Example: headerCds [7, 3] gives WHEN 7 THEN 0 WHEN 3 THEN 1, so header 7's rows
				// come first. Headers not in the list get NULL, which SQLite sorts first. Rows
				// within one header keep no defined order.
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
public List<CloudMenuItemWSBean> getMenuItemByBarCode(long barCode) {
	List<CloudMenuItemWSBean> menuItems = new ArrayList<CloudMenuItemWSBean>();
	SQLiteDatabase databaseInst = getReadableDatabase();
	Cursor cursor = null;

	try {
		// Several items can share a bar code, so a list is returned. Inactive items are not
		// filtered out, and the non-restaurant platform list is always used.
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
}
