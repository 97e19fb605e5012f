package com.calnono.pos.cloud.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.calnono.pos.cloud.beans.CloudTaxLkupBean;
import com.calnono.pos.cloud.model.MenuModifierGroupDefinitionWSBean;
import com.calnono.pos.cloud.model.ModifierDefinitionWSBean;
import com.calnono.pos.cloud.services.CloudMenuItemLinkBean;
import com.calnono.pos.cloud.services.CloudMenuItemWSBean;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class SQLDatabaseHelper extends SQLiteOpenHelper {

    // MessageFormat pattern applied to the search text of a LIKE query
    private String likeSearch;

    public List<CloudMenuItemWSBean> getMenuItemByBarCodeLike(long barCodeEntry) {
        List<CloudMenuItemWSBean> menuItemMap = new ArrayList(0);

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT PosClassificationCode as PosClassificationCodeField, m.* FROM menuitems m " +
                    "where ((PosBarCode-10) > ? AND (PosBarCode+10) < ?) " +
                    " AND m.PlatformSupport IN (0,1,4,5) ", new String[]{String.valueOf(barCodeEntry), String.valueOf(barCodeEntry)});
            // -100 is passed as the filter code, the same value used for the primary-key lookup.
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
     * Returns the number of exact barcode matches on the supported platforms, or 0 when the query
     * fails.
     */
    public long getBarCodeMatchCount(long barCodeEntry) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;
        long licenseID = 0;
        try {
            cursor = db.rawQuery("SELECT count(*) FROM menuitems m where PosBarCode = ? " +
                    " AND m.PlatformSupport IN (0,1,4,5) ", new String[]{String.valueOf(barCodeEntry)});

            // A COUNT query always returns exactly one row, so getLong(0) reads the count.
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
     * Returns null, not an empty list, when the table is empty or reading fails, so callers must
     * check for null.
     */
    public List<CloudTaxLkupBean> getAllTaxes() {
        List<CloudTaxLkupBean> txMap = null;
        SQLiteDatabase db = this.getReadableDatabase();
        // The query runs outside the try, so a failure here propagates to the caller instead of
        // being logged.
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
     * Returns null if the query fails. Only links not marked deleted are returned, each joined to
     * its menu item for the two prices, in display order.
     */
    public List<CloudMenuItemLinkBean> getMenuItemLinks(long menuItemCD, boolean associated) {
        List<CloudMenuItemLinkBean> listSpecs = null;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = null;

        try {
            // MessageFormat treats single quotes as escapes, so any SQL string literal added to
            // this pattern needs doubled quotes. The "?" passes through untouched and is bound by
            // rawQuery.
            String sql = MessageFormat.format("SELECT m.defaultPrice, m.takeOutDeliveryPrice, ml.* FROM menuitemlinks ml, menuitems m WHERE ml.ParentMenuItemCD = ?" +
                    " AND m.PlatformSupport IN {0} AND ml.isDeleted = 0 " +
                    " AND ml.MenuItemCD = m.MenuItemCD ORDER by ml.displayorder", "(0,1,4,5)");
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
     * Returns an empty list when nothing matches or the query fails. Results are ordered by name.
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
     * Returns the first matching row, or null when the key is missing, filtered out by platform,
     * or the query fails.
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
        // menuItemMap stays null when the query throws, so both checks are needed.
        if (menuItemMap != null && menuItemMap.size() > 0) {
            return menuItemMap.get(0);
        }

        return null;
    }

    public void updateMenuItemName(int itemCD, String name) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Values are bound as parameters, so quotes in the name need no escaping.
            db.execSQL("UPDATE menuitems SET MenuItemName = ? WHERE menuItemCD = ?", new Object[]{name, itemCD});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Setting a quantity also clears the unlimited flag. The two updates run as separate
     * statements with separate catches, so the flag is still cleared when the quantity update
     * fails.
     */
    public void updateMenuItemQuantity(int itemCD, long quantity) {
        try {
            // The "#" pattern keeps the number free of grouping separators, so 1234567 is written
            // as 1234567 rather than 1,234,567, which would break the SQL.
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
     * Only the unlimited flag is set. ItemQuantityRemaining keeps its last value.
     */
    public void updateMenuItemQuantityUnlimited(int itemCD) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.execSQL(MessageFormat.format("UPDATE menuitems SET ItemQuantityIsUnlimited = {0,number,#} WHERE menuItemCD = {1,number,#}", 1, itemCD));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void updateMenuItemPrice(int itemCD, double price) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // "#.##" rounds to at most two decimals and drops trailing zeros, so 4.567 becomes
            // 4.57 and 4.50 becomes 4.5.
            db.execSQL(MessageFormat.format("UPDATE menuitems SET DefaultPrice = {0,number,#.##} WHERE menuItemCD = {1,number,#}", price, itemCD));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updatePosBarCode(int itemCD, String posBarCode) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // The barcode is bound as a string parameter.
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
            // A bare "{0,number}" uses the default number format, which groups digits, so it
            // yields a plain integer literal only for values below 1000.
            db.execSQL(MessageFormat.format("UPDATE menuitems SET PlatformSupport = {0,number} WHERE menuItemCD = {1,number,#}", platform, itemCD));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateMenuActive(int itemCD, boolean active) {
        int isActive = (active) ? 1 : 0;

        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // isActive is only ever 0 or 1, so "#.##" renders it as "0" or "1".
            db.execSQL(MessageFormat.format("UPDATE menuitems SET IsActive = {0,number,#.##} WHERE menuItemCD = {1,number,#}", isActive, itemCD));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateMenuItemCoords(int itemCD, long xCoord, long yCoord, int dspType) {
        // A negative display type leaves the item untouched.
        if (dspType < 0) {
            return;
        }
        String updateTransSQL = "";

        // display 1 and any unknown display use the unnumbered coordinate columns
        switch (dspType) {

            case 2:
                // The tab characters inside the SQL are only whitespace and do not change the
                // statement.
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
     * Only modifier definitions whose group is on a supported platform are returned, ordered by
     * displayOrder. An empty list means no match or a failed query.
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
     * Returns an empty list when the item has no exclusions or the query fails.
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
     * Returns an empty list on failure. Rows without a ModifierGroupCD are skipped.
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

            // MenuItemCD is formatted into the SQL with "#", so it appears as a plain integer
            // literal.
            cursor = db.rawQuery(
                    MessageFormat.format("SELECT COUNT(*) FROM menumodgrpdfn WHERE ModifierGroupCD IS NOT NULL AND MenuItemCD = {0,number,#}" +
                                    "                            ORDER BY displayorder",

                            menuItemCD
                            , platFormSupportSQL)
                    , null);

            cursor.moveToFirst();
            // The guard keeps count at 0 if the cursor has no row.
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
     * Alt picks which platform list filters the group. Returns "" when no group matches or the
     * query fails.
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

                // Column 0 of SELECT * is read, so the result depends on the column order of the
                // modifiergroup table.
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



}
