package com.calnono.pos.cloud.database;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.calnono.pos.cloud.beans.CityStateLkupBean;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.services.StreetNameLkupBean;
import com.calnono.pos.cloud.services.VectorCloudOrderHeaderWSBean;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class SQLDatabaseHelper extends SQLiteOpenHelper {
  

  /**
   * Only the first systemattributes row is read. An empty table or an error gives an empty string.
   */
  public String getDefaultAreaCode() {
    String returnString = "";
    try {
      
      Cursor retDB = getReadableDatabase().rawQuery("SELECT DefaultAreaCode FROM systemattributes", null);
      retDB.moveToFirst();

      if (retDB.getCount() > 0) {
        returnString = retDB.getString(0);
      }
    } catch (Exception excp) {
      Log.e("SYS Attributes : SDAC", excp.getMessage());
    } finally {

    }

    return returnString;
  }

  public String getInvoiceLinkURL() {
    String returnString = "";
    try {
     
      Cursor retDB = getReadableDatabase().rawQuery("SELECT InvoiceLinkURL FROM systemattributes", null);
      retDB.moveToFirst();

      if (retDB.getCount() > 0) {
        returnString = retDB.getString(0);
      }
    } catch (Exception excp) {
      Log.e("SYS Attributes : SLURL", excp.getMessage());
    } finally {

    }

    return returnString;
  }

  public boolean getSupportChatEnabled() {
    boolean retbValue = false;
    try {
      
      Cursor retDB = getReadableDatabase().rawQuery("SELECT SupportChatEnabled FROM systemattributes", null);
      retDB.moveToFirst();

      // Any positive stored integer counts as enabled. An empty table or an error gives false.
      if (retDB.getCount() > 0 && retDB.getInt(0) > 0) {
        retbValue = true;
      }
    } catch (Exception excp) {
      Log.e("SYS Attributes : SLURL", excp.getMessage());
    } finally {

    }

    return retbValue;
  }

  /**
   * systemattributes is read as a single-row table and only the first row is returned. The result
   * is null when the table is empty or the query fails.
   */
  public CloudSystemAttributesBean getSystemAttributes() {
    CloudSystemAttributesBean bean = null;
    List<CloudSystemAttributesBean> sysAttrBeanList = new ArrayList<CloudSystemAttributesBean>();

    SQLiteDatabase db = getReadableDatabase();
    Cursor retDB = null;

    try {
     
      retDB = db.rawQuery("SELECT * FROM systemattributes", null);
      // The list is replaced only when populate succeeds, so a failure leaves the empty list and
      // the method returns null.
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
   * Returns the first row for the zip code, or null when none matches or the query fails.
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

  public boolean isOnlineOrderingOnly() {
    boolean returnValue = false;
    try {
    
      Cursor retDB = getReadableDatabase().rawQuery("SELECT IsOnlineOrderingMonitorOnly FROM systemattributes", null);

      retDB.moveToFirst();

      // Any positive value counts as true. An empty table or an error leaves false.
      if (retDB.getCount() > 0)
        returnValue = retDB.getLong(0) > 0;

    } catch (Exception excp) {
      Log.e("OO Monitor : OO99", excp.getMessage());
    } finally {

    }

    // its long data type but using zero/one to represent true/false

    return returnValue;
  }

  public boolean areCCTokensEnabledForPickup() {
    boolean returnValue = false;
    try {
     
      Cursor retDB = getReadableDatabase().rawQuery("SELECT displayCCTokensForPickup FROM systemattributes", null);

      retDB.moveToFirst();

      if (retDB.getCount() > 0)
        returnValue = retDB.getLong(0) > 0;

    } catch (Exception excp) {
      Log.e("SYS ATTR : TKNPU", excp.getMessage());
    } finally {

    }

    // its long data type but using zero/one to represent true/false

    return returnValue;
  }

  public boolean areCCTokensEnabledForDelivery() {
    boolean returnValue = false;
    try {
     
      Cursor retDB = getReadableDatabase().rawQuery("SELECT displayCCTokensForDelivery FROM systemattributes", null);

      retDB.moveToFirst();

      if (retDB.getCount() > 0)
        returnValue = retDB.getLong(0) > 0;

    } catch (Exception excp) {
      Log.e("SYS ATTR : TKNDEL", excp.getMessage());
    } finally {

    }

    // its long data type but using zero/one to represent true/false

    return returnValue;
  }

  /**
   * An empty table or a failed query gives 0.
   */
  public int getPaymentDriverCD() {
    int returnValue = 0;
    try {
      
      Cursor retDB = getReadableDatabase().rawQuery("SELECT PaymentDriverCD FROM systemattributes", null);

      retDB.moveToFirst();

      if (retDB.getCount() > 0)
        returnValue = retDB.getInt(0);

    } catch (Exception excp) {
      Log.e("SYS PDC : OO11", excp.getMessage());
    } finally {

    }

    return returnValue;
  }

  /**
   * Unlike the string getters that default to an empty string, this one returns null when no row
   * exists or the query fails.
   */
  public String getGoogleMapsAPIKey() {
    String returnValue = null;
    try {
      
      Cursor retDB = getReadableDatabase().rawQuery("SELECT GoogleMapsAPIKey FROM systemattributes", null);

      retDB.moveToFirst();

      if (retDB.getCount() > 0)
        returnValue = retDB.getString(0);

    } catch (Exception excp) {
      Log.e("OO Monitor : OO99", excp.getMessage());
    } finally {

    }

    return returnValue;
  }

  /**
   * Returns null when no row exists or the query fails.
   */
  public String getGooglePlacesAPIKey() {
    String returnValue = null;
    try {
      
      Cursor retDB = getReadableDatabase().rawQuery("SELECT GooglePlacesAPIKey FROM systemattributes", null);

      retDB.moveToFirst();

      if (retDB.getCount() > 0)
        returnValue = retDB.getString(0);

    } catch (Exception excp) {
      Log.e("OO Monitor : OO99", excp.getMessage());
    } finally {

    }

    return returnValue;
  }

  public String getLoyaltyQuestion() {
    String returnString = "";
    try {
      
      Cursor retDB = getReadableDatabase().rawQuery("SELECT LoyaltyQuestion FROM systemattributes", null);
      retDB.moveToFirst();

      if (retDB.getCount() > 0) {
        returnString = retDB.getString(0);
      }
    } catch (Exception excp) {
      Log.e("OO Monitor : OO99", excp.getMessage());
    } finally {

    }

    return returnString;
  }

  /**
   * An unknown employee code or a failed query gives false, and any positive stored value gives
   * true.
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
    } catch (Exception excp) {
      Log.e("ASB : O249", excp.getMessage());
    } finally {

    }

    return returnValue;
  }

  public int getDeliveryStartStatusCD() {
    int returnValue = 0;
    try {
     
      Cursor retDB = getReadableDatabase().rawQuery("SELECT DeliveryStartStatusCD FROM systemattributes", null);

      retDB.moveToFirst();

      if (retDB.getCount() > 0)
        returnValue = retDB.getInt(0);

    } catch (Exception excp) {
      Log.e("SBDSC : 2362", excp.getMessage());
    } finally {

    }

    return returnValue;
  }

  /**
   * An empty table or a failed query gives 0.
   */
  public double getDefaultStartingAmount() {
    double returnValue = 0d;
    try {
      
      Cursor retDB = getReadableDatabase().rawQuery("SELECT DefaultStartingAmount FROM systemattributes", null);

      retDB.moveToFirst();

      if (retDB.getCount() > 0)
        returnValue = retDB.getDouble(0);

    } catch (Exception excp) {
      Log.e("SBDSC : 2362", excp.getMessage());
    } finally {

    }

    return returnValue;
  }

  public boolean isSystemDistress(String aDistressCode) {
    boolean returnValue = false;
    try {
      
      Cursor retDB = getReadableDatabase().rawQuery("SELECT EmergencyDistressCode  FROM systemattributes", null);

      retDB.moveToFirst();

      // The match ignores case. A NULL stored code throws inside the try and ends as false, and a
      // null argument also gives false.
      if (retDB.getCount() > 0)
        returnValue = retDB.getString(0).equalsIgnoreCase(aDistressCode);

    } catch (Exception excp) {
      Log.e("OO ISD : O111", excp.getMessage());
    } finally {

    }

    return returnValue;
  }

  public boolean isSystemFactoryReset(String aFactoryResetCode) {
    boolean returnValue = false;
    try {
      
      Cursor retDB = getReadableDatabase().rawQuery("SELECT FactoryResetCode       FROM systemattributes", null);

      retDB.moveToFirst();

      // The match ignores case. A NULL stored code lands in the catch and the result is false.
      if (retDB.getCount() > 0)
        returnValue = retDB.getString(0).equalsIgnoreCase(aFactoryResetCode);

    } catch (Exception excp) {
      Log.e("OO SFR : O324", excp.getMessage());
    } finally {

    }

    return returnValue;
  }
  
  /**
   * Any positive stored value counts as valid. An empty table or an error gives false.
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

  public void insertUpdateStreetName(StreetNameLkupBean aBean) {
    try {
      boolean isUpdate = false;

      // A transcode of zero or less never checks for an existing row and always takes the INSERT
      // path.
      if (aBean.getTranscode() > 0) {
       
        // The count comes back as one row, so isUpdate is true only when a row with this transcode
        // already exists.
        Cursor retDB = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM streetnamelkup WHERE transcode = ?", new String[] {
          String.valueOf(aBean.getTranscode())
        });
        retDB.moveToFirst();

        if (retDB.getCount() > 0)
          isUpdate = retDB.getLong(0) > 0;

      }

      // Single quotes are doubled so the name stays inside its SQL string literal
      String safeStreetName = String.valueOf(aBean.getStreetName()).replace("'", "''");

      String strSQL = "";
      if (isUpdate) {
        // The "#" number pattern keeps grouping separators out of the SQL, so 12345 is written as
        // 12345 and not 12,345. In MessageFormat a doubled quote gives one literal quote, so
        // ''{1}'' puts the name inside SQL single quotes.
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

      getWritableDatabase().execSQL(strSQL);

    } catch (Exception excp) {
      Log.e("DB UD: EMP192", excp.getMessage());
    } finally {

    }
  }

  /**
   * Returns null when serialization fails, and callers skip their write in that case. The flush
   * comes before toByteArray so buffered object data is included.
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

  public CloudCartOrderHeaderWSBean getOrder(long aTicketNumber) {
    CloudCartOrderHeaderWSBean returnBean = null;
    byte[] orderBTArray = null;

    // Only the first row with this ticket is read, whatever its type. The result is null when
    // there is no row.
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
      // The blob has to hold a serialized CloudCartOrderHeaderWSBean, as written by the insert
      // methods, or the cast fails.
      returnBean = (CloudCartOrderHeaderWSBean) bytesToSerializalbe(orderBTArray);
    }

    return returnBean;

  }

  /**
   * Record type 0 marks a temporary order, which deleteTempOrders clears on the next insert.
   */
  public synchronized boolean insertTempCloudCartOrderHeaderIntoOrders(CloudCartOrderHeaderWSBean aCartOrderHeaderBean) {
    return insertCloudCartOrderHeaderIntoOrders(aCartOrderHeaderBean, 0);
  }

  public synchronized boolean insertCloudCartOrderHeaderIntoOrders(CloudCartOrderHeaderWSBean aCartOrderHeaderBean, int aRECORD_TYPE) {
    // Every call first removes all type 0 (temporary) rows, whatever record type is being
    // inserted, so only the newest temporary order remains.
    deleteTempOrders();

    SQLiteDatabase db = getWritableDatabase();

    byte[] orderBTArray = getObjectBytes(aCartOrderHeaderBean);

    SQLiteStatement sqliteStatement = db.compileStatement("INSERT INTO orders (ticketNumber,type,orderHeader) VALUES(?,?,?)");

    System.currentTimeMillis();

    // getObjectBytes returns null when serialization fails; then no row is written, but the method
    // still returns true.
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

  public synchronized boolean insertOfflineCloudCartOrderHeaderIntoOrders(CloudCartOrderHeaderWSBean aCartOrderHeaderBean,
      long aOriginalUpdateTimestamp, long aOriginalTranscode) {

    SQLiteDatabase db = getWritableDatabase();

    byte[] orderBTArray = getObjectBytes(aCartOrderHeaderBean);

    SQLiteStatement sqliteStatement = db.compileStatement("INSERT INTO orders (ticketNumber,type,orderHeader,ordertype,issettled,isvoided,issyncedwithcloud,originalupdatetimestamp,originaltranscode) VALUES(?,?,?,?,?,?,?,?,?)");

    if (orderBTArray != null) {
      sqliteStatement.clearBindings();

      sqliteStatement.bindLong(1, aCartOrderHeaderBean.getTicketNumber());
      // Record type 2 marks an offline order. It starts unsettled, not voided and unsynced, and
      // keeps the original timestamp and transcode.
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

  public synchronized boolean updateOfflineCloudCartOrderHeaderIntoOrders(CloudCartOrderHeaderWSBean aCartOrderHeaderBean, boolean aIsSettled,
      boolean aIsVoided) {

    SQLiteDatabase db = getWritableDatabase();

    byte[] orderBTArray = getObjectBytes(aCartOrderHeaderBean);

    // The match is on ticket number alone, so every row with that ticket is overwritten whatever
    // its type. The sync flag is left as it is.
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

  public VectorCloudOrderHeaderWSBean searchOfflineOrders(int aOrderType, boolean aIsSettled) {
    VectorCloudOrderHeaderWSBean offlineOrderHeaders = new VectorCloudOrderHeaderWSBean();
    byte[] orderBTArray = null;

    // Type 2 rows are the offline orders written by insertOfflineCloudCartOrderHeaderIntoOrders,
    // and only those not yet synced with the cloud are listed. An order type of 0 drops the
    // ordertype filter, so that format string never uses argument {0}.
    Cursor cursor = getReadableDatabase().rawQuery(aOrderType == 0 ? MessageFormat.format("SELECT orderHeader FROM orders WHERE type = 2 \t\t\t\t\t\t\t  AND issettled = {1,number,#} AND issyncedwithcloud = 0 ORDER BY ticketNumber DESC", aOrderType, aIsSettled ? 0L : 1L)
        : MessageFormat.format("SELECT orderHeader FROM orders WHERE type = 2 AND ordertype = {0,number,#} AND issettled = {1,number,#} AND issyncedwithcloud = 0 ORDER BY ticketNumber DESC", aOrderType, aIsSettled ? 0L : 1L), new String[] {});

    if (cursor.getCount() > 0) {
      cursor.moveToFirst();
      while (!cursor.isAfterLast()) {
        // A row that fails to deserialize is logged and skipped, so one bad blob does not stop the
        // rest of the list.
        try {

          orderBTArray = cursor.getBlob(0);
          if (orderBTArray != null) {
            CloudCartOrderHeaderWSBean cloudOrder = (CloudCartOrderHeaderWSBean) bytesToSerializalbe(orderBTArray);

            CloudOrderHeaderWSBean cloudOrderHeader = new CloudOrderHeaderWSBean(cloudOrder);
            cloudOrderHeader.setSuccess(true);
            // The ticket number becomes the transcode of each returned header.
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

  private boolean deleteTempOrders() {
    SQLiteDatabase db = getWritableDatabase();
    try {
      // Failures are swallowed and the method always returns true, so the insert that follows runs
      // anyway.
      db.execSQL(MessageFormat.format("DELETE FROM orders where type = 0", new Object[0]));
    } catch (Exception excp) {
    }

    return true;
  }

  public synchronized boolean insertCurrentStation(StationDetailsBean aStationDetailsBean) {
    boolean returnValue = false;

    SQLiteDatabase db = getWritableDatabase();

    byte[] stnDetailsBTArray = getObjectBytes(aStationDetailsBean);

    SQLiteStatement sqliteStatement = db.compileStatement("INSERT INTO stationconfig (stationid,stationdetailsbean) VALUES(?,?)");

    System.currentTimeMillis();

    if (stnDetailsBTArray != null) {
      sqliteStatement.clearBindings();

      // Station details always live under station id 1, the same id that updateCurrentStation
      // targets.
      sqliteStatement.bindLong(1, 1L);
      sqliteStatement.bindBlob(2, stnDetailsBTArray);

      sqliteStatement.executeInsert();
      sqliteStatement.close();

      returnValue = true;
    }

    return returnValue;
  }

  public synchronized boolean updateCurrentStation(StationDetailsBean aStationDetailsBean) {
    boolean returnValue = false;

    SQLiteDatabase db = getWritableDatabase();

    byte[] stnDetailsBTArray = getObjectBytes(aStationDetailsBean);

    // Only the row with station id 1 is changed. The method reports true whenever serialization
    // succeeded.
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
}
