package com.calnono.pos.cloud.database;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.calnono.pos.cloud.model.ModifierGroupHeaderWSBean;
import com.calnono.pos.cloud.services.CloudModifierGroupWSBean;
import com.calnono.pos.cloud.services.ModifierItemWSBean;
import com.calnono.pos.cloud.tele.CallerIDLineBean;
import java.text.MessageFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SQLDatabaseHelper extends SQLiteOpenHelper {

	// IN list used when a menu item has no excluded modifier items
	private final String sqlMaxIN;

	private String callerIDReset0;
	private String callerIDReset1;
	private String callerIDReset2;
	private String callerIDReset3;
	private String callerIDReset4;
	private String callerIDReset5;
	private String callerIDReset6;
	private String callerIDReset7;
	private String callerIDReset8;
	
    /**
     * Retrieve modifier group by code
     * @param modgrpcode
     * @return
     */
	public CloudModifierGroupWSBean getModifierGroupByCode(int modgrpcode, boolean remote, boolean altPlatform) {
		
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
	        	// A group whose minimum and maximum are both 0 is treated as single selection.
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
	        	
		        // Only the first matching row is read, so this step does not change the result.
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
		// Capacity is 3, but at most two values are ever added.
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
	        	// Index 0 holds the minimum and index 1 the maximum.
	        	entity.add(0, cursor.getLong(0));
	        	entity.add(1, cursor.getLong(1));
	        } else {
	        	// An unknown or platform-filtered group gets 0 to 999999 as its range. If the
	        	// query throws, the list is returned empty instead.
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
		// The empty string is returned when no group matches or the query fails.
		String question = "";
		Cursor cursor = null;
		
		SQLiteDatabase db = this.getReadableDatabase();
		
		try {
			// modgrpkey is matched against modifiergroupcd.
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
		boolean result = false;
		Cursor cursor = null;
		
		SQLiteDatabase db = this.getReadableDatabase();
		
		try {
			// This check always uses the primary platform list, with no alternate-platform choice.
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
	        // The query already requires enabled = 1, so any returned row makes the request valid.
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
		// Insertion order is kept, so iteration follows the ORDER BY on group name. GROUP BY
		// leaves one row per group code, and a repeated code would overwrite the earlier entry
		// anyway.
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
		// Stays null if the query throws; otherwise it holds whatever populateBeans builds from
		// the cursor.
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
		
		// This lookup runs outside the try block, so any exception it throws is not caught or
		// logged here.
		List<Long> modifierExclusionList = getModifierExclItemByMenuItemCD(menuItemCode);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		
		try {
		    // Values 0 and 5 appear in both platform lists, so rows carrying either value match
		    // whichever platform is asked for. Both tables are filtered with the same list.
		    String platformList = altPlatform ? "(0,3,5,6)" : "(0,1,4,5)";
			// Any single quote added to these patterns must be doubled, because MessageFormat
			// treats quotes as escapes. All arguments are passed as strings, so no locale number
			// formatting is applied.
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
	 * True when at least one modifieritem row has this code; no other column is checked.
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
			// COUNT(*) always yields exactly one row, so this guard only matters if the cursor is
			// empty.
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
		List<Long> modifierExclusionList = getModifierExclItemByMenuItemCD(menuItemCode);

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		long count = 0;
		
		try {
		    String platformList = altPlatform ? "(0,3,5,6)" : "(0,1,4,5)";
			// This must keep the same filters as getModifierItemBeanByGroupCD so the count matches
			// the list size. Ordering is left out because it does not change a count.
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
		List<CallerIDLineBean> list = new ArrayList<CallerIDLineBean>();
	
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		
		try {

			// Only active lines updated strictly after oldTime are returned. An empty list is
			// returned on error.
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

			// COUNT(lineNumber) skips rows whose lineNumber is null, so it can differ from the row
			// count of getAllCallerIDData.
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
		// Only the first row is returned; null is returned when no row matches or the query fails.
		if (list != null && list.size() > 0)
			return list.get(0);
		else
			return null;
	}

	/**
	 * All reset statements share one try block. If one fails, the later ones are skipped, and only
	 * the message is logged. The per-line update loop still runs afterwards.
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
		// Every line gets this same timestamp. getAllCallerIDData compares with a strict
		// greater-than, so passing this value back excludes the reset rows.
		long oldTime = System.currentTimeMillis();
		
		
		// Line numbers 1 through 8 are rewritten one at a time, keyed on LineNumber.
		for (int i=1; i<=8; i++) {
			CallerIDLineBean cidb = new CallerIDLineBean();
			cidb.setLineNumber(i);
			AbstractMap<String, Object> content = getMap(cidb);
			content.put("UpdateTimestamp", oldTime);
			// isActive is removed from the map so the row update carries no value for it.
			content.remove("isActive");
			AbstractMap<String, Object> primaryKey = 
					new HashMap<String, Object>(2, 1.0f);
			primaryKey.put("LineNumber", i);
			this.updateRow(content, primaryKey, "calleridlines");
			// Both maps are rebuilt on the next pass, so clearing them only releases their entries
			// early.
			content.clear();
			primaryKey.clear();
		}
		
	}	
	
}
