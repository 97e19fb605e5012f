package com.calnono.pos.cloud.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.calnono.pos.cloud.beans.CloudMenuGroupBean;
import com.calnono.pos.cloud.services.ModifierItemWSBean;
import com.calnono.pos.cloud.services.SuggestiveQualsBean;
import java.lang.reflect.Method;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SQLDatabaseHelper extends SQLiteOpenHelper
{

   /**
    * Reads every row from the first one. The cursor is left after the last row and is not closed
    * here; closing it stays with the caller.
    */
   public static List<SuggestiveQualsBean> populateSuggestiveQualifiers(Cursor cursor)
   {
	   List<SuggestiveQualsBean> list = null;
	   try {			
			if (cursor.getCount()>0)
			{	
				// Capacity is sized from the row count so the list never grows while filling.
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
					// Only a stored value of exactly 1 counts as true for these flags. The
					// modifier flags below treat any non-zero value as true, so a stored 2 reads
					// false here but true there.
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
					// When the column is absent, the setter is not called and the bean keeps its
					// own default for doesQualify.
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
		// An empty cursor, or a failure before the first row, gives an empty list and never null,
		// so callers can iterate without a check.
		if (list==null)
			list = new ArrayList<SuggestiveQualsBean>(0);	
		return list;
   }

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

					// Integer flags map to true for any non-zero value.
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

					// Every bean built from a row is marked active, whatever the row holds.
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
     * Element order follows the set's iterator, so for a HashSet the order inside the parentheses
     * is unspecified.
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
     * Same as the set IN builder but without parentheses, for example {5, 9} gives "5,9". Null or
     * empty input returns null.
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
     * List order is kept, so [9, 5] gives "9,5". Null or empty input returns null.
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
   	// Only methods declared on the object's own class are seen; inherited getters are not mapped.
   	// Key case is kept, so getMenuGroupCD maps to "MenuGroupCD".
   	Method[] methodArr = object.getClass().getDeclaredMethods();
   	int length = methodArr.length;	    	
   	// A capacity of length + 1 with load factor 1.0 holds every possible key without resizing.
   	AbstractMap<String,Object> localMap  = new HashMap<String,Object>(length+1, 1.0f)	;
   	for (int j = 0;j<length;j++)
   	{
   		
   		if(methodArr[j].getName().startsWith("get"))
   		{
   			String key = methodArr[j].getName().substring(3);
   			try {
				// A getter that needs arguments or throws is caught per method, so its key is left
				// out and the remaining getters are still mapped.
				localMap.put(key, methodArr[j].invoke(object));
			} catch (Exception e) {				
				e.printStackTrace();
			} 
   		}
   	}    	
   	return localMap;
   }
   
   /**
    * Builds "UPDATE table SET k1 = v1, k2 = v2 WHERE c1 = x1 AND ..." from the two maps and runs
    * it. Null values become NULL. Nothing runs when values is null or empty. When conditions is
    * null or empty, no WHERE clause is written and every row of the table is updated. Column order
    * follows the maps' key iteration order.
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
					// The join written before a condition comes from that condition's own value. A
					// SqlWhereObject supplies its own join text, and a plain value is joined with
					// AND. A condition whose value is null is skipped entirely.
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
							// The SqlWhereObject text goes straight after the trimmed key with no
							// operator, so it must carry its own comparison.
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
				// Failures are printed and swallowed, so the caller cannot tell whether the update
				// ran.
				getWritableDatabase().execSQL(sb.toString());
			}catch (Exception e) {
				e.printStackTrace();
			}
	   }
   }

   /**
    * The column check relies on the cursor's column names, so it works even on an empty table. Any
    * failure, such as a missing table, returns false rather than throwing. The cursor is always
    * closed in the finally block.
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

   @Override
   public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
   }
	
}
