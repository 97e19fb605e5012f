package com.calnono.pos.cloud.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.calnono.pos.cloud.beans.CloudMenuGroupBean;
import com.calnono.pos.cloud.services.CloudDiningTableBean;
import com.calnono.pos.cloud.services.CloudMenuCategoryWSBean;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Read-only lookups against the local menu, table and settings tables. Each method closes its
 * cursor in finally and, on a query error, logs it and returns an empty list, null, "", false or 0
 * instead of throwing.
 */
public class SQLDatabaseHelper extends SQLiteOpenHelper{
	
public List<CloudDiningTableBean> getDiningSectionTables(int diningSectionCd) {
		
		List<CloudDiningTableBean> diningTables	= new ArrayList<CloudDiningTableBean>();
				
		Cursor cursor = null;
		
		// Opened outside the try, so an error opening the database propagates to the caller.
		SQLiteDatabase database 											= this.getReadableDatabase();
			
		try {
		// The code is passed as a String on purpose. A raw int would be formatted with grouping,
		// so 1234 would become "1,234" and break the SQL.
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

	/**
	 * Defaults to ordering by dining section.
	 */
	public List<CloudDiningTableBean> getAllDiningSectionTables() {
		return getAllDiningSectionTables(false);
	}
	/**
	 * Rows are ordered by TableID when the flag is true, otherwise by dining section. Within each
	 * group they are ordered by display order.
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
		
		// Returns null when no enabled, undeleted table has this code.
		return (diningTables != null && diningTables.size() > 0 ? diningTables.get(0) : null);
	}
	
	public String getDiningSectionName(int diningSectionCd){
		
		Cursor 							cursor = null; 
		String							diningSectionName = "";
		
		try
	    {
			SQLiteDatabase db = this.getReadableDatabase();
			
			// String.valueOf keeps MessageFormat from inserting grouping separators into the code.
			cursor = db.rawQuery(
						MessageFormat.format("SELECT DiningSectionName FROM diningsection " +
									"where diningsectioncd = {0}",	
								
						 String.valueOf(diningSectionCd)),											
						null);	
			
			// moveToFirst on an empty cursor leaves no row, so the count check below must guard
			// getString.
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
		
		// "" when the section is missing or the query fails.
		return diningSectionName;
	}
	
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
			
			// Kiosk groups match PlatformSupport 0, 3, 5 or 6, and POS groups match 0, 1, 4 or 5.
			if (isKiosk) {
			cursor 											= db.rawQuery(
																	"SELECT * FROM menugroups WHERE MenuGroupCD = ?  AND PlatformSupport IN (0,3,5,6)"
																	, new String[] {String.valueOf(menuGroupCd)});
			}else {
				cursor 											= db.rawQuery(
						"SELECT * FROM menugroups WHERE MenuGroupCD = ?  AND PlatformSupport IN (0,1,4,5)"
						, new String[] {String.valueOf(menuGroupCd)});
				
			}
				// The 0 passed here matches the default coordinate set used by getAllMenuGroups.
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
	public CloudMenuGroupBean getFirstMenuGroup(){
		
		CloudMenuGroupBean  	 	 	menuGroup = null;
		Cursor 							cursor = null;
		List<CloudMenuGroupBean>		menuGroups; 
		
		SQLiteDatabase 										db 	= this.getReadableDatabase();
		
		try							{
			
			// Returns the POS group with the lowest MenuGroupCD, or null if none match.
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
			// Counts only groups flagged for neither the beverages page nor the starters page.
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
	public List<CloudMenuGroupBean> getKioskMenuGroups(int offSet , int recordsPerSet, int menuGroupType) {
		
		List<CloudMenuGroupBean>		menuGroup = new ArrayList<CloudMenuGroupBean>();
		final String 					WHERE_CONDITION = "(0,3,5,6)";
		Cursor 							cursor = null;
		
		SQLiteDatabase 									db 	= this.getReadableDatabase();
		String 											LIMIT = "";
		
		if (recordsPerSet > 0) {
			// The LIMIT text, with its trailing semicolon, is always substituted as {0} at the
			// very end of the statement. The platform list goes in as {1}.
			LIMIT = "LIMIT "+ recordsPerSet  +";";
			
		}
		try							{			
			// A type other than 3, 4 or 5 falls through to the query that ignores the page flags.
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
			// offSet is not used by the SQL here. It only reaches populateMenuGroupBean.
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

	public List<CloudMenuGroupBean> getAllMenuGroups(int offSet , int recordsPerSet, boolean isKiosk) {
		
		List<CloudMenuGroupBean>		menuGroup = new ArrayList<CloudMenuGroupBean>();		
		Cursor 									cursor = null;
		
		SQLiteDatabase 								db 	= this.getReadableDatabase();
		String 											LIMIT = "";
		
		// A recordsPerSet of zero or less leaves LIMIT empty, so every matching row is returned.
		if (recordsPerSet > 0) {
			LIMIT = "LIMIT "+ recordsPerSet  +";";
		}
		String KIOSK_PLATEFORM_SUPPORT_QUERY = "(0,3,5,6)";
		String UNIVERSAL_PLATEFORM_SUPPORT_QUERY = "(0,1,4,5)";
		// Kiosk and POS lists share the values 0 and 5, so a group with either value shows on
		// both.
		String WHERE_CONDITION 			= !isKiosk ? UNIVERSAL_PLATEFORM_SUPPORT_QUERY : KIOSK_PLATEFORM_SUPPORT_QUERY;
		
		// lower bound for both menu coordinates
		int MAX_X_COORD = isKiosk ? -10 : 0;
		
		// The database is opened before this try, so a failure to open it reaches the caller
		// rather than the catch below.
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
	
	public List<CloudMenuCategoryWSBean> getAllMenuCategories(int min, int max) {
		
		List<CloudMenuCategoryWSBean>							rootMenuCategories = new ArrayList<CloudMenuCategoryWSBean>();
		
		Cursor 								cursor = null;
		
		SQLiteDatabase 										db 	= this.getReadableDatabase();
		
		try							{
			
				// Both bounds are inclusive, so passing min equal to max selects exactly that
				// column count.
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

	
	public boolean isBeverageSecurityEnabled() {
		Cursor 							cursor = null; 
		boolean							isSecurityOn = false;
		SQLiteDatabase db = this.getReadableDatabase();
		
		try							   {
			
			// Only the first row of systemattributes is read.
			cursor 											= db.rawQuery("SELECT BeverageSecurityEnabled FROM systemattributes"
																, null);
				cursor.moveToFirst();
				
				// Only a stored value of exactly 1 counts as enabled.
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

	public boolean isReprintEntireOrderOnMod()  {
		
		Cursor 											cursor = null; 
		boolean										bRet= false;

		try{
			SQLiteDatabase db = this.getReadableDatabase();

			cursor 														= db.rawQuery("SELECT PrintEntireKitchenTicketOnMod FROM systemattributes",null);

			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				// Unlike the beverage flag, any positive value counts as true here.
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
	public long getThirdPartyOnDemandDriverCD()  {
		
		Cursor 											cursor = null; 
		long										ret= 0;

		try{
			SQLiteDatabase db = this.getReadableDatabase();

			cursor 														= db.rawQuery("SELECT ThirdPartyOnDemandDriverCD FROM systemattributes",null);

			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				// Returns 0 when systemattributes has no row or the read fails.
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
	public double getCCNonCashSurchargeFee()  {
		
		Cursor 										cursor = null;
		double										ret= 0;

		try{
			SQLiteDatabase db = this.getReadableDatabase();

			cursor 														= db.rawQuery("SELECT CCSurchargeFee FROM systemattributes",null);

			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				// Returns 0.0 when no row exists or the query fails.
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

}
