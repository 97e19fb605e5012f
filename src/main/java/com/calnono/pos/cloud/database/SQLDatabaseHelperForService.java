package com.calnono.pos.cloud.database;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.services.NotificationsBean;
import com.calnono.pos.cloud.tele.CallerIDLineBean;
import com.calnono.pos.handheld.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.text.MessageFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

public class SQLDatabaseHelperForService extends SQLiteOpenHelper{

	// If you change the database schema, you must increment the database version.
	public static final int DB_VERSION = 3;
	/**
	 * Changing this name opens a different, new file, which runs onCreate again.
	 */
	private static final String DB_NAME = "ordereasynow.pos.db";
	private static SQLDatabaseHelperForService instance = null;
	private static ResourceBundle rb=ResourceBundle.getBundle("config.SQLResources", Locale.ROOT);
	private SQLiteDatabase mDatabase = null;
	private Context ctx;
	
	//*****************************************
	// create telephone sql statements
	//*****************************************
	private String sqlUpdatePhone = "UPDATE callerIDLines SET phoneNumber = ''{0}'', " +
									"updatetimestamp = {1, number, #} where LineNumber = {2,number,#};";
	
	private String sqlSystemAttributes = "SELECT * FROM systemattributes";
	private String sqlOnlinePrintMax = "SELECT MAX(ticketnumber) FROM ooprint WHERE isPrintSuccess = 1 AND insertTimestamp > {0,number,#}";
	private String sqlTicketInsert = "INSERT INTO ooprint (ticketnumber,insertTimestamp,isPrintSuccess) VALUES  ({0,number,#},{1,number,#},{2,number,#})";
	
	private String sqlCouponExists = "SELECT count(*) FROM couponheader where CouponHeaderCD = ?";

	//*****************************************
	// notification sql statements
	//*****************************************
	private String sqlNotifications = "SELECT * FROM notifications WHERE Transcd = 1";
	/**
	 * The same {0} fills both the SET and the WHERE. The row changes only when the stored
	 * timestamp is older, so the value never moves back. With 500 stored and 400 passed, nothing
	 * changes and the counts are kept. The {0,number,#} format writes 1700000000000 with no
	 * grouping commas.
	 */
	private String sqlUpdateLastTimestampOnlineOrders = "UPDATE notifications SET LastTimestampOnlineOrders\t\t \t\t= {0,number,#}, CountNewOnlineOrders = 0, CountNewThirdPartyOrders = 0  WHERE Transcd = 1 AND LastTimestampOnlineOrders\t\t \t\t< {0,number,#}";
	private String sqlUpdateLastTimestampOrdersConfirm = "UPDATE notifications SET LastTimestampOrdersConfirmation \t\t= {0,number,#}, CountOrdersWaitingForConfirmation = 0\t\t\t\t\tWHERE Transcd = 1 AND LastTimestampOrdersConfirmation \t\t< {0,number,#}";
	private String sqlUpdateLastTimestampOrdersWaiting = "UPDATE notifications SET LastTimestampOrdersWaiting  \t\t\t= {0,number,#}, CountOrdersWaiting = 0 \t\t\t\t\t\t\t\t    WHERE Transcd = 1 AND LastTimestampOrdersWaiting\t\t\t< {0,number,#}";
	private String sqlUpdateLastTimestampMessageConfirm = "UPDATE notifications SET LastTimestampMessageConfirmation \t\t= {0,number,#}, CountNewSystemMessages = 0\t\t\t\t\t\t\t\tWHERE Transcd = 1 AND lastTimestampMessageConfirmation \t\t< {0,number,#}";

	//*****************************************************************************
    // Constructor
    // Takes and keeps a reference of the passed context in order to access to the
    // application assets and resources.
    //*****************************************************************************
	private SQLDatabaseHelperForService(Context context) 	{
		// Raising DB_VERSION above the stored version makes the next open call onUpgrade.
		super(context, DB_NAME, null, DB_VERSION);
		ctx = context;
	}
	
	/**
	 * Runs only when the database file does not exist yet. Any exception from the script is
	 * rethrown from this catch, so the creation is not committed.
	 */
	public void onCreate(SQLiteDatabase db) 	{
		try 			{
			readAndExecuteSQLScript(db,ctx, R.raw.db_create);
		}		
		catch (Exception exception) 			{
			throw new RuntimeException("Unable to create database", exception);
		}
	}

	/**
	 * The same upgrade script also runs on every first call to getWritableDatabase, so after a
	 * version bump it can run twice in a row on one open. Every step in it must therefore work on
	 * a schema that is already upgraded. The version numbers are not passed to it.
	 */
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 	{
		SQLDatabaseUpgradeScript.updateDatabase(db);
	}

	/**
	 * The first caller's context is kept for the life of the process. Contexts passed later are
	 * ignored.
	 */
	public static synchronized SQLDatabaseHelperForService getHelper(Context context) 	{
		if (instance == null) 			{
			instance = new SQLDatabaseHelperForService(context);
		}
		
		return instance;
	}

	@Override
	public SQLiteDatabase getReadableDatabase() {
		// Readers get the same writable handle, cached in mDatabase. Calling this before
		// getWritableDatabase caches the handle without running the upgrade script.
		if (mDatabase==null) mDatabase = super.getWritableDatabase();
		return mDatabase;
	}

	@Override
	public SQLiteDatabase getWritableDatabase() {
		if(mDatabase==null) {
			mDatabase = super.getWritableDatabase();
			// This runs once per process, on the first writable open only. If getReadableDatabase
			// was called first, mDatabase is already set and this step is skipped.
			SQLDatabaseUpgradeScript.updateDatabase(mDatabase);
		}
		return mDatabase;
	}

	/**
	 * Runs on every open, before onCreate and onUpgrade. SQLite turns foreign keys off for each
	 * new connection, so they must be enabled here each time.
	 */
	public void onConfigure(SQLiteDatabase db) 	{
		db.setForeignKeyConstraintsEnabled(true);
	}

	/**
	 * Returns the first row, or null when the table is empty or the query fails.
	 */
	public CloudSystemAttributesBean getSystemAttributes() 	{
		
		List<CloudSystemAttributesBean> listSystemAttributes = new ArrayList<CloudSystemAttributesBean>();
		CloudSystemAttributesBean systemAttributes = null;
		SQLiteDatabase liteDb = getReadableDatabase();
		Cursor c = null; 
		try 			{
			c = liteDb.rawQuery(sqlSystemAttributes,null);
			listSystemAttributes = SQLDatabaseHelper.populateBeans(CloudSystemAttributesBean.class, c);
		}		
		catch (Exception ex) 			{
			Log.e("DB: MI 911",ex.getMessage());
		    ex.printStackTrace();
		}		
		finally 			{
			if (c != null){c.close();}
		}
		
		if (listSystemAttributes != null && listSystemAttributes.size() > 0) 			{
			systemAttributes = listSystemAttributes.get(0);
		}
		return systemAttributes;
	}

	/**
	 * Returns a bean with default values when there is no Transcd = 1 row or the query fails. It
	 * never returns null.
	 */
	public NotificationsBean getNotificationsBean()
	{
		NotificationsBean bean = new NotificationsBean();
		SQLiteDatabase liteDb = this.getReadableDatabase();
		Cursor c = null;
		try {
			c = liteDb.rawQuery(sqlNotifications, (String[])null);
			bean = populateNotificationsBean(c);
		} catch (Exception ex)
		{
			Log.e("DB: NB 12",ex.getMessage());
			ex.printStackTrace();
		}
		finally {
			if (c != null)
			{
				c.close();
			}
		}

		return bean;
	}

	public void updateLastTimestampOnlineOrders(long value)     	{

		SQLiteDatabase sqlDB = this.getWritableDatabase();

		try {
			sqlDB.execSQL(MessageFormat.format(sqlUpdateLastTimestampOnlineOrders, value));
		}		catch (Exception ex) 		{
			Log.e("DB NT: NT001",ex.getMessage());
		}

	}

	public void updateLastTimestampOrdersConfirmation(long value)     	{

		SQLiteDatabase sqlDB = this.getWritableDatabase();

		try {
			sqlDB.execSQL(MessageFormat.format(sqlUpdateLastTimestampOrdersConfirm, value));
		}		catch (Exception ex) 		{
			Log.e("DB NT: NT002",ex.getMessage());
		}

	}

	public void updateLastTimestampOrdersWaiting(long value)     	{

		SQLiteDatabase sqlDB = this.getWritableDatabase();

		try {
			sqlDB.execSQL(MessageFormat.format(sqlUpdateLastTimestampOrdersWaiting, value));
		}		catch (Exception ex) 		{
			Log.e("DB NT: NT003",ex.getMessage());
		}

	}

	public void udpateLastTimestampMessageConfirmation(long value)     	{

		SQLiteDatabase sqlDB = this.getWritableDatabase();

		try {
			sqlDB.execSQL(MessageFormat.format(sqlUpdateLastTimestampMessageConfirm, value));
		}		catch (Exception ex) 		{
			Log.e("DB NT: NT004",ex.getMessage());
		}

	}

	/**
	 * The four LastTimestamp columns are dropped from the map. They change only through the update
	 * methods above, which never move them back. Every other getter declared on NotificationsBean
	 * becomes a column in the SET. A getter with no matching column makes the whole UPDATE fail,
	 * and the failure is only printed.
	 */
	public void updateNotifications(NotificationsBean argBean)
	{
		if (argBean == null)
		{
			argBean = new NotificationsBean();
		}

		AbstractMap<String,Object> fieldsMap = new LinkedHashMap<String,Object>();
		// Transcd = 1 is the single notifications row that getNotificationsBean reads.
		fieldsMap.put("Transcd", 1L);

		AbstractMap<String,Object> updateMap = getMap(argBean);
		updateMap.remove("LastTimestampOnlineOrders");
		updateMap.remove("LastTimestampOrdersConfirmation");
		updateMap.remove("LastTimestampOrdersWaiting");
		updateMap.remove("LastTimestampMessageConfirmation");
		updateRow(updateMap,fieldsMap,"notifications");

		// clean up
		fieldsMap.clear();
		updateMap.clear();
	}

	/**
	 * argBean must not be null, because it is dereferenced here. Any null getter value clears that
	 * column, since updateRow writes NULL.
	 */
	public void updateCallerIDLine(CallerIDLineBean argBean)     	{
		//*******************************************************************************
		// This function sets the where clause line number and updates the caller id data
		//*******************************************************************************
		AbstractMap<String,Object> fieldsMap = new HashMap<String,Object>();
		fieldsMap.put("LineNumber", argBean.getLineNumber());


        AbstractMap<String,Object> updateMap = new HashMap<String,Object>(2, 1.0f);
        updateMap.put("StartOfCallTime", argBean.getStartOfCallTime());
        updateMap.put("PhoneNumber", argBean.getPhoneNumber());
		updateMap.put("Name", argBean.getName());
		updateMap.put("IsLineOnHold", argBean.getIsLineOnHold());
		updateMap.put("IsLineActive", argBean.getIsLineActive());
		updateMap.put("IsLineRinging", argBean.getIsLineRinging());
        updateMap.put("UpdateTimestamp", argBean.getUpdateTimestamp());

		updateRow(updateMap, fieldsMap, "callerIDLines");

	}

	/**
	 * A null phone leaves PhoneNumber as stored rather than clearing it. The flags mark the line
	 * as active, not on hold and not ringing.
	 */
	public void setLineActive(int line, String phone)     	{
		//*******************************************************************************
		// This function sets the where clause line number and updates the caller id data
		//*******************************************************************************
		AbstractMap<String,Object> fieldsMap = new HashMap<String,Object>();
		fieldsMap.put("LineNumber",line);


		AbstractMap<String,Object> updateMap = new HashMap<String,Object>(2, 1.0f);

		updateMap.put("UpdateTimestamp", System.currentTimeMillis());
		updateMap.put("IsLineActive", 1);
		updateMap.put("IsLineOnHold", 0);
		updateMap.put("IsLineRinging", 0);
		if (phone != null) {
			updateMap.put("PhoneNumber", phone);
		}


		updateRow(updateMap, fieldsMap, "callerIDLines");

		fieldsMap.clear();
		updateMap.clear();

	}

	public void updateCallerIDPhoneStartInfo(String phone, long start, String name, boolean incoming, int line)     	{
	
		AbstractMap<String,Object> fieldsMap = new HashMap<String,Object>(2, 1.0f);
		fieldsMap.put("LineNumber",line);
	
		AbstractMap<String,Object> updateMap = new HashMap<String,Object>(5, 1.0f);
		updateMap.put("PhoneNumber", phone);
		updateMap.put("UpdateTimestamp", System.currentTimeMillis());
		updateMap.put("Name", name);
		// SQLite column names are case-insensitive, so "startOfCallTime" is the same column as
		// "StartOfCallTime" in updateCallerIDLine.
		updateMap.put("startOfCallTime", start);
		// Exactly one of IsIncomingCall and IsOutgoingCall is 1.
		updateMap.put("IsIncomingCall", incoming ? 1 : 0);
		updateMap.put("IsOutgoingCall", incoming ? 0 : 1);
	
		updateRow(updateMap, fieldsMap, "callerIDLines");
	
		fieldsMap.clear();
		updateMap.clear();
	
	}

	public void updateCallerIDStartTime(long start, int line)     	{

		AbstractMap<String,Object> fieldsMap = new HashMap<String,Object>(2, 1.0f);
		fieldsMap.put("LineNumber",line);

		AbstractMap<String,Object> updateMap = new HashMap<String,Object>(5, 1.0f);
        updateMap.put("UpdateTimestamp", System.currentTimeMillis());
		updateMap.put("IsLineActive", 1);
		updateMap.put("startOfCallTime", start);

		updateRow(updateMap, fieldsMap, "callerIDLines");

		fieldsMap.clear();
		updateMap.clear();

	}

	public void updateCallerIDDatabaseName(String name, int line)     	{

		AbstractMap<String,Object> fieldsMap = new HashMap<String,Object>(2, 1.0f);
		fieldsMap.put("LineNumber",line);

		AbstractMap<String,Object> updateMap = new HashMap<String,Object>(5, 1.0f);
		updateMap.put("UpdateTimestamp", System.currentTimeMillis());
		updateMap.put("DatabaseName", name);

		updateRow(updateMap, fieldsMap, "callerIDLines");


		fieldsMap.clear();
		updateMap.clear();

	}

	/**
	 * COUNT(*) always returns one row, so a missing coupon shows up as 0. A query error also
	 * returns false.
	 */
	public boolean doesCouponExist(long couponCode)     	{

		SQLiteDatabase liteDb=getReadableDatabase();
		Cursor c=null;
		String[]parms={String.valueOf(couponCode)};
		boolean foundCoupon=false;

		try {
			c = liteDb.rawQuery(sqlCouponExists,parms);
			c.moveToFirst();
			if(!c.isAfterLast())
			{
				int n = c.getInt(0);    //coupon count
				if(n > 0){
					foundCoupon=true;
				}
			}
		}
		catch (Exception ex) {
			Log.e("CE: 212", ex.getMessage());
			ex.printStackTrace();
		}
		finally {
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}

		return foundCoupon;
	}

    //***********************************************************************
    // This static method takes in a PrecisionBean class and a Cursor object.
    // The cursor is looped through and changed into an array of the passed bean
    //***********************************************************************************************************
	public static <T> List<T> populateBeans(Class<T> argClass, Cursor argCursor)
	{
		List<T> listBeans = null;
		try
		{
			if (argCursor.getCount() > 0 )
			{
				listBeans = new ArrayList<T>(argCursor.getCount()+1);

                String[] cols = argCursor.getColumnNames();
                for (int i=0,leni=cols.length;i<leni;i++) {
                    cols[i] = cols[i].toLowerCase();
                }

                Set<String> columns = new HashSet<String>(Arrays.asList(cols));

				// move to first in the cursor
				argCursor.moveToFirst();
				// loop through this stuff until we are at the end of the cursor
				while (!argCursor.isAfterLast())
				{
					Method[] methods = argClass.getMethods();        //get the bean method
					int len = methods.length;
					// create and instance of the bean
					T obj = argClass.newInstance();
					// Loop through all of the bean methods of the passed class that we are populating
					for (int i = 0; i < len; i++)
					{
						String setterName = null;
						int value;
						double dValue;
						long lValue;
						boolean bValue;
						float fValue;
						String sValue;
						Integer iValue;
						Long loValue;
						Float foValue;
						Double doValue;
						Boolean boValue;
						// We are only interested in the 'Set' Methods
						if (methods[i].getName().startsWith("set"))
						{
							// So it looks like a normal SQL column should be named based on the bean field, so parse the value out after the 'set' in the method name
							setterName = methods[i].getName().substring(3).toLowerCase();
							// Does the column exist?  That is some relevant info.
                            if (columns.contains(setterName)) {
                                // Get the parameter of the set method.
                                Type[] methodParameter = methods[i].getGenericParameterTypes();

                                // Check the parameter type and set the appropriate data type by calling the correct 'Cursor' method.
                                if (methodParameter[0].toString().endsWith("int")) {
                                    // Get the int value
                                    value = argCursor.getInt(argCursor.getColumnIndex(setterName));
                                    // invoke the set method and pass it the int value
                                    methods[i].invoke(obj, value);
                                } else if (methodParameter[0].toString().endsWith("double")) {
                                    // Get the double value
                                    dValue = argCursor.getDouble(argCursor.getColumnIndex(setterName));
                                    // invoke the set method and pass it the double value
                                    methods[i].invoke(obj, dValue);
                                } else if (methodParameter[0].toString().endsWith("long")) {
                                    // Get the long value
                                    lValue = argCursor.getLong(argCursor.getColumnIndex(setterName));
                                    // invoke the set method and pass it the long value
                                    methods[i].invoke(obj, lValue);
                                } else if (methodParameter[0].toString().endsWith("boolean")) {
                                    // sqlite doesn't have a boolean data type, so a non zero number means true and zero means false
                                    // Get the boolean value
                                    bValue = argCursor.getInt(argCursor.getColumnIndex(setterName)) != 0;
                                    // invoke the set method and pass it the bolean value
                                    methods[i].invoke(obj, bValue);
                                } else if (methodParameter[0].toString().endsWith("float")) {
                                    // Get the float value
                                    fValue = argCursor.getFloat(argCursor.getColumnIndex(setterName));
                                    // invoke the set method and pass it the float value
                                    methods[i].invoke(obj, fValue);
                                } else if (methodParameter[0].toString().endsWith("java.lang.String")) {
                                    // Get the String value
                                    sValue = argCursor.getString(argCursor.getColumnIndex(setterName));
                                    // invoke the set method and pass it the String value
                                    methods[i].invoke(obj, sValue);
                                } else if (methodParameter[0].toString().endsWith("java.lang.Integer")) {
                                    // Get the Integer value
                                    iValue = argCursor.getInt(argCursor.getColumnIndex(setterName));
                                    // invoke the set method and pass it the Integer value
                                    methods[i].invoke(obj, iValue);
                                } else if (methodParameter[0].toString().endsWith("java.lang.Long")) {
                                    // Get the Long value
                                    loValue = argCursor.getLong(argCursor.getColumnIndex(setterName));
                                    // invoke the set method and pass it the Long value
                                    methods[i].invoke(obj, loValue);
                                } else if (methodParameter[0].toString().endsWith("java.lang.Float")) {
                                    // Get the float value
                                    foValue = argCursor.getFloat(argCursor.getColumnIndex(setterName));
                                    // invoke the set method and pass it the Float value
                                    methods[i].invoke(obj, foValue);
                                } else if (methodParameter[0].toString().endsWith("java.lang.Double")) {
                                    // Get the double value
                                    doValue = argCursor.getDouble(argCursor.getColumnIndex(setterName));
                                    // invoke the set method and pass it the Double value
                                    methods[i].invoke(obj, doValue);
                                } else if (methodParameter[0].toString().endsWith("java.lang.Boolean")) {
                                    // Get the Boolean value
                                    boValue = (argCursor.getInt(argCursor.getColumnIndex(setterName))) != 0;
                                    // invoke the set method and pass it the Boolean value
                                    methods[i].invoke(obj, boValue);
                                }
                            }
						}
					}
					listBeans.add(obj);		//put record into list
					argCursor.moveToNext();	//get next db record
				}
			}
		} catch (Exception e)
		{   // a field might not exist in every bean, or the table might not match the bean
			// An exception part way through returns the beans built before it, not an empty list.
			e.printStackTrace();
			Log.e("POPULATE ERROR : ",e.getMessage());
		} finally
		{
			// The result is never null. An empty cursor gives an empty list.
			if(listBeans == null)
			{
				listBeans = new ArrayList<T>(0);
			}
		}
	
	  return listBeans;
	}

	//***********************************************************************
	// This static method takes in a a list of longs and creates an 'in' SQL statement
	//***********************************************************************************************************
	public static String getInStatementForLongs(List <Long> inList) 
	{
		String returnString = null;
		StringBuffer inStatement = null;

		if (inList != null && inList.size() > 0)
		{
			inStatement = new StringBuffer();
			inStatement.append("(");
			int leni = inList.size();
			for (int i = 0; i < leni; i++)
			{
				if (i != 0)
				{
					inStatement.append(",");
				}
				
				inStatement.append(String.valueOf(inList.get(i)));
			}
			inStatement.append(")");
		} 

		if (inStatement != null)
		{
			returnString = inStatement.toString();
		}
		
	  return returnString;
	}
	
	/**
	 * Same format and null rules as getInStatementForLongs.
	 */
	public static String getInStatementForInts(List <Integer> inList) 
	{
		String returnString = null;
		StringBuffer inStatement = null;

		if (inList != null && inList.size() > 0)
		{
			inStatement = new StringBuffer();
			inStatement.append("(");
			int leni = inList.size();
			for (int i = 0; i < leni; i++)
			{
				if (i != 0)
				{
					inStatement.append(",");
				}
				
				inStatement.append(String.valueOf(inList.get(i)));
			}
			inStatement.append(")");
		} 

		if (inStatement != null)
		{
			returnString = inStatement.toString();
		}
		
	  return returnString;
	}

	/**
	 * Maps the name after 'get' of each declared getter to the value it returns.
	 */
	public AbstractMap<String,Object> getMap(Object argpojo) 
	{
		Method[] methods = argpojo.getClass().getDeclaredMethods();
		int len = methods.length;
		AbstractMap<String, Object> cMap = new HashMap<String, Object>(len+1,1.0f);
		String colName = null;
		for (int i = 0; i < len; i++ )
		{
			if (methods[i].getName().startsWith("get"))
			{
				colName = methods[i].getName().substring(3);
				try
				{
					cMap.put(colName, methods[i].invoke(argpojo));
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}

		return cMap;
	}

	/**
	 * Values are formatted into the statement text. A null value writes NULL. An empty or null
	 * update map runs nothing. An empty or null where map updates every row in the table. A failed
	 * statement is only printed.
	 */
	public void updateRow(AbstractMap argUpdateMap, AbstractMap argWhereMap, String argTableName)     	{
		// Only execute the update if we have fields that need updating
		if (argUpdateMap != null && argUpdateMap.size() > 0)
		{

			StringBuffer buff = new StringBuffer();
			buff.append("UPDATE ");
			buff.append(argTableName);
			buff.append(" SET ");

			Iterator<String> iterator = argUpdateMap.keySet().iterator();
			String columnName = null;
			Object columnValue = null;
			String valueToBeWritten = null;
			while (iterator.hasNext())
			{
				columnName = iterator.next();
				buff.append(columnName);

				// Append the column value onto the string
				columnValue = argUpdateMap.get(columnName);

				// Update the value of the field to null if the current value is null.
				if (columnValue == null)
				{
					buff.append(" = NULL ");
				} else
				{
					buff.append(" = ");

					valueToBeWritten = DatabaseUtils.getDatabaseFriendlyValue(columnValue);
					buff.append(valueToBeWritten);

				}

				if (iterator.hasNext())
				{
					buff.append(", ");
				}
			}

			// Append the where clause
			if (argWhereMap != null && argWhereMap.size() > 0)
			{
				buff.append(" WHERE ");
				iterator = argWhereMap.keySet().iterator();
				boolean appendJoin = false;
				while (iterator.hasNext())
				{
					columnName = iterator.next();
					columnValue = argWhereMap.get(columnName);
					// A SqlWhereObject supplies its own operator text after the column name, and
					// its own join keyword before it. Plain values use " = " and are joined with "
					// AND ". Keys with null values are skipped.
					boolean isWhereObject = columnValue instanceof SqlWhereObject;

                    // if we were appending join, then lets do that...
                    if (appendJoin == true)
                    {
                        if (isWhereObject)
                        {
                            SqlWhereObject sqlWhere = (SqlWhereObject)columnValue;
                            buff.append(sqlWhere.getSQLJoin());
                        } else
                        {
                            buff.append(" AND ");
                        }
                        appendJoin = false;
                    }

					if (columnValue != null)
					{
						if (isWhereObject)
						{
							buff.append(columnName.trim());
							buff.append(((SqlWhereObject)columnValue).getSQLString());
						} else
						{
							valueToBeWritten = DatabaseUtils.getDatabaseFriendlyValue(columnValue);

							buff.append(columnName.trim());
							buff.append( " = ");
							buff.append(valueToBeWritten);
						}

						if (iterator.hasNext())
						{
							appendJoin = true;
						}
					}
				}
			} 

			try
			{
				this.getWritableDatabase().execSQL(buff.toString());
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * 
	 * @param argSqlPrimaryKeyExists
	 * @return true if the first column of the query's first row is greater than zero
	 */
	public boolean doesPrimaryKeyExists(String argSqlPrimaryKeyExists)     	{
		
		boolean pk = false;
		SQLiteDatabase liteDb = this.getReadableDatabase();
		Cursor c = null;
		
		try{
			c = liteDb.rawQuery(argSqlPrimaryKeyExists, null);
			c.moveToFirst();
			if (!c.isAfterLast())
			{
				int n = c.getInt(0);
				pk=n>0;
			}
			
		}catch(Exception ex){
			Log.e("SM: 119",ex.getMessage());
			ex.printStackTrace();
		}finally{
			if(c!=null)
				c.close();
		}
		return pk;
	}
	
	/**
	 * 
	 * @param {SQLiteDatabase} db 
	 * @param {String} tableName
	 * @param {String} fieldName
	 * @return true if field exists.
	 */
	public boolean isFieldExist(SQLiteDatabase db, String tableName, String fieldName) {
        Cursor cursor = null;
        boolean isExist = false;
        try {
        	
            String query = "Select * from " + tableName + " limit 1";
            cursor = db.rawQuery(query, null);
            if(cursor.getColumnIndex(fieldName) != -1){
                isExist = true;
            }
        } catch (Exception e) {
        } finally {
            if(null != cursor){
            	try{
            		cursor.close();
                }catch(Exception ex){
                }
             }
        }
        return isExist;
    }
	
	/**
	 * 
	 * @param {SQLiteDatabase} db : SQLiteDatabase 
	 * @param {Context} ctx : An interface to global information about an application environment.The current context, or Activity if within an Activity context.
	 * @param {Integer} resourceId : SQL script ref key
	 */
	private void readAndExecuteSQLScript(SQLiteDatabase db, Context ctx, Integer resourceId)
	{

		Resources resources = ctx.getResources();
		try
		{
			InputStream inputStream = resources.openRawResource(resourceId);
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
			executeSQLScript(db, reader);
			reader.close();
			inputStream.close();
		} catch (IOException e)
		{
			throw new RuntimeException("Unable to read SQL script", e);
		}
	}

	/**
	 * Executes an SQL script (read in using a reader)
	 * 
	 * @param db The database to run the script on.
	 * @param reader The reader to read from
	 */
	private void executeSQLScript(SQLiteDatabase db, BufferedReader reader) throws IOException
	{
		String line;
		StringBuilder statement = new StringBuilder();
		while ((line = reader.readLine()) != null)
		{


            // execute the statement once a line ends with ;
            if (line.endsWith(";"))
            {
                statement.append(line).append("\n");
                db.execSQL(statement.toString());
                statement = new StringBuilder();
            } else {
                statement.append(line).append("\n");
            }
		}
	}
    /**
     * MAX always yields one row, even when no ticket matches, and that row holds NULL. The
     * isAfterLast guard therefore never sees the no-match case. Only successful prints in the
     * window are considered.
     */
    public long getOnlineOrderingLastPrint()
    {
    	long maxTimestamp = 0;
		SQLiteDatabase liteDb = this.getReadableDatabase();
		Cursor c = null;

        try{
            // The window is the last two hours: 1000 * 60 * 60 * 2 = 7,200,000 ms before now.
            String sql = MessageFormat.format(sqlOnlinePrintMax,System.currentTimeMillis() - (1000L*60L*60*2L));	//Last two hours
            c = liteDb.rawQuery(sql,null);
            c.moveToFirst();
            if(!c.isAfterLast())
            {
                maxTimestamp = c.getLong(0);
            }
        }
        catch (Exception ex) {
            Log.e("OO: Print", ex.getMessage());
            ex.printStackTrace();
        }
        finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
    	
    	return maxTimestamp;
    }
    
    public void insertOnlinePrintRow(long ticketNumber,boolean printerSuccessful)
    {
		try
		{
	    	// A failed print is still recorded, with isPrintSuccess 0. Such rows never count
	    	// toward getOnlineOrderingLastPrint.
	    	StringBuffer sqlInsert = new StringBuffer(MessageFormat.format(sqlTicketInsert,ticketNumber,System.currentTimeMillis(),(printerSuccessful ? 1 : 0)));
			this.getWritableDatabase().execSQL(sqlInsert.toString());
		} catch (Exception ex)
		{
			Log.e("DB IOO: OO192", ex.getMessage());
		}

    }
    
    /**
     * Each row overwrites the previous one, so the last row wins. Against the Transcd = 1 query
     * that is a single row. A missing column gives index -1, and the getLong call on it throws.
     * Fields set before that point are kept. The result is never null, and the cursor is left
     * open.
     */
    public static NotificationsBean populateNotificationsBean(Cursor argCursor)
	{
		NotificationsBean returnNotificationBean = new NotificationsBean();
		
		try
		{
			if (argCursor.getCount() > 0 )
			{
				// move to first in the cursor
				argCursor.moveToFirst();
				// loop through this stuff until we are at the end of the cursor
				while (!argCursor.isAfterLast())
				{
					returnNotificationBean.setCountOrdersWaitingForConfirmation(argCursor.getLong(argCursor.getColumnIndex("CountOrdersWaitingForConfirmation")));
					returnNotificationBean.setCountOrdersWaiting(argCursor.getLong(argCursor.getColumnIndex("CountOrdersWaiting")));
					returnNotificationBean.setCountNewOnlineOrders(argCursor.getLong(argCursor.getColumnIndex("CountNewOnlineOrders")));
					returnNotificationBean.setCountNewThirdPartyOrders(argCursor.getLong(argCursor.getColumnIndex("CountNewThirdPartyOrders")));
					returnNotificationBean.setCountNewSystemMessages(argCursor.getLong(argCursor.getColumnIndex("CountNewSystemMessages")));
					returnNotificationBean.setLastTimestampOnlineOrders(argCursor.getLong(argCursor.getColumnIndex("LastTimestampOnlineOrders")));
					returnNotificationBean.setLastTimestampOrdersConfirmation(argCursor.getLong(argCursor.getColumnIndex("LastTimestampOrdersConfirmation")));
					returnNotificationBean.setLastTimestampOrdersWaiting(argCursor.getLong(argCursor.getColumnIndex("LastTimestampOrdersWaiting")));
					returnNotificationBean.setLastTimestampMessageConfirmation(argCursor.getLong(argCursor.getColumnIndex("LastTimestampMessageConfirmation")));
					
					argCursor.moveToNext();
				}
			}
		} catch (Exception e)
		{   // a column might be missing from the notifications table
			e.printStackTrace();
			Log.e("POPULATE ERROR : ",e.getMessage());
		}
	
	  return returnNotificationBean;
	}
    
    private String sqlEmployeeUpdateAccessCard2 = "UPDATE employee SET Msr = ? WHERE AccessCode = ?";
    /**
     * The values are passed as bind arguments, not written into the SQL text.
     */
    public void updateAccessCard(String msr,String accessCD)     	{

            SQLiteDatabase sqlDB = this.getWritableDatabase();
        try{
            // values are bound rather than formatted into the statement
            sqlDB.execSQL(sqlEmployeeUpdateAccessCard2, new Object[]{msr, accessCD});
        } catch (Exception ex) {
            Log.e("DB UD: EMP192a", ex.getMessage());
        }
    }

}
