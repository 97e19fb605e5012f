package com.calnono.pos.cloud.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;
import com.calnono.pos.cloud.beans.StreetNameCityStateZipBean;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.DiningLayoutParams;
import com.calnono.pos.cloud.utils.ApplicationSession;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Local SQLite store that keeps app objects as Java-serialized blobs and reads them back with
 * bytesToSerializalbe, so stored blobs only load while the class shapes still match.
 */
public class SQLDatabaseHelper extends SQLiteOpenHelper	{

	/**
	 * Returns null when stationconfig is empty, the blob is NULL, or it fails to deserialize. Only
	 * the first row is read.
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
	 * Only a positive stationid counts. An empty table or an id of zero or less gives false.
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
	 * Afterwards only the newly inserted row remains, because every other appid is deleted.
	 * getCurrentApplicationSession relies on this when it reads LIMIT 1. Returns false when the
	 * session cannot be serialized or the insert throws.
	 */
	public synchronized boolean insertCurrentApplicationSession(ApplicationSession applicationSession)	{

		boolean success = false;


		SQLiteDatabase db = getWritableDatabase();
		SQLiteStatement sqLiteStatement;
		byte[] objByteArr = this.getObjectBytes(applicationSession);

		sqLiteStatement = db.compileStatement("INSERT INTO applicationSession (appid,appsession) VALUES(?,?)");


		// The current time in milliseconds becomes the row key. The delete below keeps only this
		// key.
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
				// Returning here skips the delete, so a failed insert leaves the previous session
				// in place.
				return success;	//break out if the INSERT fails for some reason
			}

			try {
				// The "#" pattern prints the long with no grouping separators, so 1234567 becomes
				// "1234567" and not "1,234,567", which SQL could not parse. A failure here is
				// ignored, and success is still true.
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
		// 7 x 24 x 60 x 60 x 1000 = 604,800,000 ms.
		long seventDays = 7L * 24L * 60L * 60L * 1000L;

		milliseconds = currentMilliseconds - seventDays;

		try {
			// A row is removed only when both its update time and its ready-for time are older
			// than the cutoff.
			db.execSQL(MessageFormat.format("DELETE FROM kdsOrders WHERE updatedTimestamp < {0,number,#} AND readyForTimestamp < {0,number,#};", milliseconds));

		}	catch (Exception e)	{}
	}

	/**
	 * Each mode is spread over three order-type slots, repeating a type to fill them. Mode 12
	 * matches types 1 and 2, and mode 2 matches type 2 alone. An unlisted mode leaves all slots at
	 * 0, so only orderType 0 rows match. Never returns null.
	 */
	public List<CloudCartOrderHeaderWSBean> getAllKDSOrders(int kdsRetrieveMode, int isBumped)	{

		final int OLO_ORDERS_AND_DINE_IN = 1;
		final int TOGO_ORDERS = 2;
		final int DELIVERY_ORDERS = 3;

		List<CloudCartOrderHeaderWSBean> orderBeanList = null;


		int firstOrderType = 0;
		int secondOrderType = 0;
		int thirdOrderType = 0;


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

			// Mode 30 ignores order type and selects rows flagged isolo = 1.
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

		// Left at 0, so the timestamp filter only drops rows whose updatedTimestamp is not
		// positive.
		long milliseconds = 0;

		if (retrieveOLOOrders)	{
			// Arguments 0 to 2 are unused in this query but still passed, so {3} and {4} keep the
			// same positions as in the other query.
			sqlOrderQuery = MessageFormat.format("SELECT orderHeader FROM kdsOrders WHERE                                                                                        updatedTimestamp > {3,number,#} AND isBumped = {4,number,#} AND isolo = 1 ORDER BY updatedTimestamp ASC LIMIT 400;",
				firstOrderType, secondOrderType, thirdOrderType, milliseconds, isBumped);
		}	else	{

		 // Returns the oldest-updated rows first, at most 400.
		 sqlOrderQuery = MessageFormat.format("SELECT orderHeader FROM kdsOrders WHERE (orderType = {0,number,#} OR orderType = {1,number,#} OR orderType = {2,number,#}) AND updatedTimestamp > {3,number,#} AND isBumped = {4,number,#} \t\t\t\tORDER BY updatedTimestamp ASC LIMIT 400;",
				firstOrderType, secondOrderType, thirdOrderType, milliseconds, isBumped);
		}

		Cursor cursor = db.rawQuery(sqlOrderQuery, new String[0]);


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
	 * Upserts by ticketNumber, using the bean's transCode as the key. It is synchronized so the
	 * count check and the insert cannot interleave with another upsert through this helper.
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

				// An update rewrites only order type, ready-for time and the blob.
				// updatedTimestamp, isolo and olotype keep the values from the first insert.
				SQLiteStatement sqLiteStatement = writeDB.compileStatement(MessageFormat.format("UPDATE kdsOrders SET orderType = ?, readyForTimestamp = ?, orderHeader = ? WHERE ticketNumber = {0,number,#};", cloudCartOrderHeaderWSBean.getTransCode()));


				byte[] byteArr = this.getObjectBytes(cloudCartOrderHeaderWSBean);
				// When the bean cannot be serialized, the existing row is left unchanged.
				if (byteArr != null) {

					sqLiteStatement.clearBindings();

					sqLiteStatement.bindLong(1, cloudCartOrderHeaderWSBean.getOrderType());
					sqLiteStatement.bindLong(2, cloudCartOrderHeaderWSBean.getReadyForAsLong());

					sqLiteStatement.bindBlob(3, byteArr);

					sqLiteStatement.executeUpdateDelete();
				}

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

			long newId = System.currentTimeMillis();

			long isOLO = 0L;
			// A serverID above 10000000 marks the order as online. The flag is set only on insert.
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

			objByteArr = null;

			//delete orders that are old
			this.deleteExpiredKDSOrders();
		}




	}

	public void updateKDSOrderBumpStatus(int bumpStatus, long tickNumber)	{

		SQLiteDatabase db = getWritableDatabase();


		// Sets the bump status on every row that has this ticket number.
		db.execSQL(MessageFormat.format("UPDATE kdsOrders SET isBumped = {0,number,#} WHERE ticketNumber = {1,number,#};", bumpStatus, tickNumber));
	}

	/**
	 * Returns whichever single row SQLite yields. This relies on insertCurrentApplicationSession
	 * leaving only one row. Returns null when the table is empty or deserialization fails.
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
	 * Returns false without inserting when the bean cannot be serialized. Errors from the insert
	 * itself propagate to the caller.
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

		return success;
	}

	public CloudCartOrderHeaderWSBean getFuturePrintCloudCart(long ticketNumber, long printTimestamp)	{

		SQLiteDatabase db = getReadableDatabase();

		byte[] sessionBytes = null;

		// Matches only unprinted jobs scheduled strictly after printTimestamp. When several match,
		// the first row returned is used.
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
	 * Returns null on any failure instead of throwing. The outer catch covers a stream whose
	 * header is invalid, and the inner one covers a class that is missing or incompatible.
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
	 * Returns null when no row exists for this section or the query fails.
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
	 * isUpdate selects between updating the existing row and a plain insert. An insert for a
	 * section that already has a row, or any other error, is only logged.
	 */
	public synchronized void insertUpdateDiningSectionLayout(DiningLayoutParams diningLayoutParams, boolean isUpdate)	{

		HashMap<String, Object> conditionMap;
		HashMap<String, Object> fieldMap;

		try {

			SQLiteDatabase db = getWritableDatabase();

			if (isUpdate)	{
				// A load factor of 1 with this capacity holds the entries without a rehash.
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

	public List<StreetNameCityStateZipBean> getStreetCityStateLkupBean()	{
		List<StreetNameCityStateZipBean> streetNameCityStateZipBeanList = new ArrayList<StreetNameCityStateZipBean>();
		SQLiteDatabase db = getReadableDatabase();

		Cursor cursor = null;
		try {
			// If the query throws, the empty list created above is returned.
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
	 * True when any of the five printer columns is positive. Returns false for an unknown item or
	 * a failed query.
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

	public List<String> getAllMenuItemImages()	{

		List<String> menuItemImages = new ArrayList<String>();

		SQLiteDatabase db = getReadableDatabase();

		Cursor cursor = null;

		try	{


			// Uses the same platform set (0,1,4,5) as the non-kiosk branch of
			// getMenuItemsBySuggestiveHeaderCount. Empty and NULL image names are excluded.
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


	public List<String> getAllMenuItemKioskImages(int menuGroupCD)	{

		List<String> menuItemImages = new ArrayList<String>();

		SQLiteDatabase db = getReadableDatabase();

		Cursor cursor = null;

		try	{


			// The group code fills both placeholders, so it is bound twice.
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
	 * suggestiveHeaderCDs is inserted verbatim and must be a parenthesised list such as "(4,7)".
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
			// GROUP BY gives one row per menu item, and only the first group's count is read.
			// Because m.isActive = 1 is also in WHERE, rows with no matching menu item are dropped
			// as with an inner join.
			sb.append(MessageFormat.format("SELECT COUNT(*)                                                   FROM suggestivequals s LEFT JOIN menuitems m  ON s.MenuItemCD = m.MenuItemCD AND m.isActive = 1 AND m.PlatformSupport IN {0} WHERE s.SuggestiveHeaderCD IN {1} AND s.RuleType = 3 AND m.isActive = 1 GROUP BY s.MenuItemCD ", platformSupport, suggestiveHeaderCDs));

			cursor = db.rawQuery(sb.toString(), null);

			if (cursor != null)	{
				cursor.moveToFirst();
				if (!cursor.isAfterLast())	{
					count = cursor.getInt(0);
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



} // end of class
