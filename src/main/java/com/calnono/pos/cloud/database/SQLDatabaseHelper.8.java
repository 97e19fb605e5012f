package com.calnono.pos.cloud.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.calnono.pos.cloud.beans.ColorDefinitionBean;
import com.calnono.pos.cloud.services.CloudMenuItemLinkBean;
import com.calnono.pos.cloud.services.CloudMenuItemWSBean;
import com.calnono.pos.cloud.utils.ViewUtils;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SQLDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Returns the active, platform-supported items under the given suggestive headers, limited to
	 * rule type 3. If the query fails, the error is logged and the empty list created below is
	 * returned.
	 */
	public List<CloudMenuItemWSBean> getMenuItemsBySuggestiveHeader(boolean alternateProject, String suggestiveHeaderCodes, Set<Long> suggestiveHeaderCodeOrder) {

		List<CloudMenuItemWSBean> results = new ArrayList<CloudMenuItemWSBean>();

		SQLiteDatabase db = this.getReadableDatabase();

		// This literal IN list decides which PlatformSupport values count for this project type.
		// It is spliced into the SQL text, not bound as a parameter.
		final String platformSupport = alternateProject ? "(0,3,5,6)" : "(0,1,4,5)";

		Cursor cursor = null;
		try {
			StringBuffer sb = new StringBuffer();
			// suggestiveHeaderCodes is pasted into the SQL unchanged, so it must already be a
			// parenthesised list such as "(12,15)". GROUP BY s.MenuItemCD collapses an item listed
			// under several headers into one row, and that row's header is one of them. The WHERE
			// test on m.isActive drops rows where the LEFT JOIN found no item.
			sb.append(MessageFormat.format(
					"SELECT m.PosClassificationCode as PosClassificationCodeField, m.* FROM suggestivequals s LEFT JOIN menuitems m  ON s.MenuItemCD = m.MenuItemCD AND m.isActive = 1 AND m.PlatformSupport IN {0} WHERE s.SuggestiveHeaderCD IN {1} AND s.RuleType = 3 AND m.isActive = 1 GROUP BY s.MenuItemCD ",
					platformSupport, suggestiveHeaderCodes));

			// Each header code gets its position in iteration order as its sort key, so the
			// caller's Set must keep order, for example a LinkedHashSet, for the ranking to mean
			// anything. With order {7, 3} this appends "ORDER BY CASE SuggestiveHeaderCD WHEN 7
			// THEN 0 WHEN 3 THEN 1 END , s.DisplayOrder". Headers matched by the WHERE clause but
			// missing from the set get a NULL key, which SQLite sorts ahead of every numbered key.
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
			results = populateMenuItemBeans(cursor, -1);
			// In the alternate project, an item is dropped if it appears as a link of any item in
			// the same results. Only items not reached through another item's links remain.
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
						// The cast makes the code box as a Long. A boxed Integer would never equal
						// the Long entries, and nothing would be removed.
						if (modMIList.contains((long)results.get(index).getMenuItemCD())) {
							// Slots are set to null first and all removed in one pass afterwards.
							// This keeps the indexes valid while the loop runs up to the original
							// size.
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
	 * Returns all active items whose own PlatformSupport and whose group's PlatformSupport are
	 * both in the project's list, sorted by name. The link filtering is the same as in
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
	 * In the alternate project every item of the group is returned in DisplayOrder, whatever
	 * xMultiplier is. The link filtering then applies as above.
	 */
	public List<CloudMenuItemWSBean> getMenuItemsByGroupCD(long MenuGroupCD, int xMultiplier, boolean alternateProject) {

		List<CloudMenuItemWSBean> menuItems = new ArrayList<CloudMenuItemWSBean>();

		SQLiteDatabase db = this.getReadableDatabase();
		final String platformSupport = alternateProject ? "(0,3,5,6)" : "(0,1,4,5)";
		// This offset is only used in the non-alternate branch, where it is 0. So only items with
		// both coordinates at zero or above for the chosen grid size are returned.
		final int alternateXminus = alternateProject ?  -10 : 0;
		Cursor cursor = null;
		try {
			if (alternateProject) {
				cursor = db.rawQuery(MessageFormat.format(
								"SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuGroupCD = ? AND PlatformSupport IN {0} ORDER BY DisplayOrder",
								platformSupport),
						new String[] { String.valueOf(MenuGroupCD) });
			} else {

				// xMultiplier picks which posXCoordN/posYCoordN pair filters and orders the items,
				// for N from 2 to 10. Any other value falls to the default query, which has no
				// platform, coordinate or order clause. Its format arguments go unused.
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
				default:
					cursor = db.rawQuery(
							MessageFormat
									.format("SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m where MenuGroupCD = ?",
											platformSupport, alternateXminus),
							new String[] { String.valueOf(MenuGroupCD) });
					break;
				}
			}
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
	 * Builds one color entry per menu item in the group, sorted by item name. Each is labelled
	 * "COLOR  -  name", with the color upper-cased and HTML stripped from the name. On an error,
	 * the entries read so far are returned.
	 */
	public List<ColorDefinitionBean> getColorDefinitionMenuItemsByGroupCD(long MenuGroupCD, int xMultiplier, boolean alternateProject) {

		List<ColorDefinitionBean> menuItems = new ArrayList<ColorDefinitionBean>();

		SQLiteDatabase db = this.getReadableDatabase();

		final String platformSupport = alternateProject ? "(0,3,5,6)" : "(0,1,4,5)";
		// Here the offset is always used. In the alternate project the bound becomes -11, e.g.
		// "posXCoord2 >= -11", which admits items with negative coordinates that the regular
		// project excludes.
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
	 * Returns 0 when no row matches or the query fails, so a 0 result cannot be told apart from a
	 * missing item.
	 */
	public long getPOSClassificationCode(long MenuItemCD) {
		SQLiteDatabase db = this.getReadableDatabase();
		long posClassCode = 0;
		Cursor cursor = null;
		try {
			// The "#" pattern keeps the code as plain digits. A bare {0,number} would add locale
			// grouping such as "1,234" and break the SQL. The {1,number,#} placeholders above use
			// the same pattern for the same reason.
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
}
