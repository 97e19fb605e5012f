package com.calnono.pos.handheld;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.database.SQLDatabaseHelperForService;
import com.calnono.pos.cloud.services.CloudMenuItemLinkBean;
import com.calnono.pos.cloud.services.CloudModifierItemExclusionBean;
import com.calnono.pos.cloud.services.CouponHeaderBean;
import com.calnono.pos.cloud.services.CouponQualsBean;
import com.calnono.pos.cloud.services.StreetNameLkupBean;
import com.calnono.pos.cloud.services.SystemSettingsInfoWSBean;
import com.calnono.pos.cloud.services.VectorCloudMenuItemLinkBean;
import com.calnono.pos.cloud.services.VectorCloudModifierItemExclusionBean;
import com.calnono.pos.cloud.services.VectorCouponHeaderBean;
import com.calnono.pos.cloud.services.VectorCouponQualsBean;
import com.calnono.pos.cloud.services.VectorStreetNameLkupBean;
import com.calnono.pos.cloud.services.WebServiceConnector;

import java.text.MessageFormat;
import java.util.ResourceBundle;

// Writes downloaded coupon, street name, menu item link and modifier
// exclusion records into the local database as SQL statements.
public class StationSyncUtil {

    private ResourceBundle sqlRB = ResourceBundle.getBundle("config.SQLResources");

    public boolean updateCouponHeader(VectorCouponHeaderBean couponHeaderBeanVec, SQLDatabaseHelperForService helper, Context c) {
        
        boolean error = true;
        StringBuffer cmdBuf = null;
        SQLiteDatabase sqlLiteDB = helper.getWritableDatabase();
        if(couponHeaderBeanVec!=null && couponHeaderBeanVec.size()>0){
            try{
                sqlLiteDB.beginTransaction();
                String insertBeginSQL = sqlRB.getString("webservice.couponheader.1of2");
                String insertSQL = sqlRB.getString("webservice.couponheader.2of2");
                String updateSQL = sqlRB.getString("webservice.couponheader.update");
                sqlRB.getString("webservice.couponheader.exists");
                String description = null;
                String fileName = null;
                String name = null;
                String cCD = null;
                String POSStationsSupportedList = null;
                for(CouponHeaderBean couponHeaderBean : couponHeaderBeanVec){
                    cmdBuf = new StringBuffer();
                    couponHeaderBean.setRowInserted(helper.doesCouponExist(couponHeaderBean.getCouponHeaderCD()));
                    if(couponHeaderBean.isRowInserted()){
                        cmdBuf.append(insertBeginSQL);
                    }

                    description = couponHeaderBean.getDescription() == null ? "" : couponHeaderBean.getDescription().replaceAll("'","''");
                    fileName = couponHeaderBean.getImageFileName() == null ? "" : couponHeaderBean.getImageFileName().replaceAll("'","''");
                    cCD = couponHeaderBean.getCouponCD()==null ? "" : couponHeaderBean.getCouponCD().replaceAll("'","''");
                    name = couponHeaderBean.getName() == null ? "" : couponHeaderBean.getName().replaceAll("'","''");
                    POSStationsSupportedList = couponHeaderBean.getPOSStationsSupportedList() == null?"":couponHeaderBean.getPOSStationsSupportedList().replaceAll("'","''");
                    Object params[] = {
                        couponHeaderBean.getCouponHeaderCD(), // 0
                        name, // 1
                        description, // 2
                        couponHeaderBean.getMinimumPurch(), // 3
                        couponHeaderBean.getMinimumQualItemPurch(), // 4
                        couponHeaderBean.getCashDiscountAmt(), // 5
                        couponHeaderBean.getFixedCashPricing(), // 6
                        couponHeaderBean.getFixedPricingInclMods(), // 7
                        couponHeaderBean.getIsRepeatableMaxCount()>1 ? 1 : 0, // 8
                        couponHeaderBean.getIsRepeatableMaxCount(), // 9
                        couponHeaderBean.getNotimeConstr() ? 1 : 0, // 10
                        couponHeaderBean.getTimeBeginHr(), // 11
                        couponHeaderBean.getTimeBeginMin(), // 12
                        couponHeaderBean.getTimeEndHr(), // 13
                        couponHeaderBean.getTimeEndMin(), // 14
                        couponHeaderBean.getAvailMon() ? 1 : 0,  // 15
                        couponHeaderBean.getAvailTues() ? 1 : 0, // 16
                        couponHeaderBean.getAvailWeds() ? 1 : 0, // 17
                        couponHeaderBean.getAvailThurs() ? 1 : 0, // 18
                        couponHeaderBean.getAvailFri() ? 1 : 0, // 19
                        couponHeaderBean.getAvailSat() ? 1 : 0, // 20
                        couponHeaderBean.getAvailSun() ? 1 : 0, // 21
                        couponHeaderBean.getRedemptionLimit(), // 22
                        couponHeaderBean.getUserRedemptionLimit(), // 23
                        cCD, // 24
                        couponHeaderBean.getCouponCDCaseSensitive()? 1 : 0, // 25
                        couponHeaderBean.getIsAvailTakeOut() ? 1 : 0, // 26
                        couponHeaderBean.getIsAvailDineIn() ? 1 : 0, // 27
                        couponHeaderBean.getIsAvailCarryOut() ? 1 : 0, // 28
                        couponHeaderBean.getIsFundRaiser() ? 1 : 0, // 29
                        couponHeaderBean.getSortOrder(), // 30
                        couponHeaderBean.getMaxDiscount(), // 31
                        couponHeaderBean.getIsActive() ? 1 : 0, // 32
                        couponHeaderBean.getPercentOff(), // 33
                        fileName, // 34
                        couponHeaderBean.getStackable() ? 1 : 0, // 35
                        couponHeaderBean.getDiscountType(), // 36
                        couponHeaderBean.getDisplayOrder(), // 37
                        couponHeaderBean.getQualifierRule(), // 38
                        couponHeaderBean.getQualifierDiscountCap(), // 39
                        couponHeaderBean.getQualifierDiscountSubGroup(), // 40
                        couponHeaderBean.getQualifierBasedOnMax() ? 1 : 0, // 41
                        couponHeaderBean.getQualiferSumMinimum(), // 42
                        couponHeaderBean.getIsDeleted() ? 1 : 0, // 43
                        couponHeaderBean.getEndDTAsLong(), // 44
                        couponHeaderBean.getBeginDTAsLong(), // 45
                        couponHeaderBean.getUpdateTimestamp(), // 46
                        couponHeaderBean.getPOSAutoRedeem() ? 1 : 0, //47
                        couponHeaderBean.getPOSRequiresCode() ? 1 : 0, //48
                        couponHeaderBean.getPOSIsAnyStation() ? 1 : 0, //49
                        couponHeaderBean.getPOSStationNotSupported() ? 1 : 0, //50
                        couponHeaderBean.getServiceAvailability(),  //51
                        couponHeaderBean.getPOSRequiresMgmtApproval() ? 1 : 0 , //52
                        couponHeaderBean.getLoyaltyPointsRequired(), //53
                        couponHeaderBean.getLoyaltyLevelRequired(), //54
                        couponHeaderBean.getIsLoyaltyPromo() ? 1 : 0, //55
                        couponHeaderBean.isDiscountTax()?1:0, //56
                        couponHeaderBean.getPOSIsEmployeeOnlyDiscount() ? 1 : 0, //57
                        couponHeaderBean.getPOSEnforceEmployeeClockedIn() ? 1 : 0, //58
                        couponHeaderBean.getpOSMaxDailyEmpoyeeDiscounts(), //59
                        POSStationsSupportedList, //60
                        couponHeaderBean.isSelectItemsForDiscount()?1:0, //61
                        couponHeaderBean.getPlatformSupport() //62
                    };
                    cmdBuf.append(MessageFormat.format(couponHeaderBean.isRowInserted() ? insertSQL : updateSQL, params));
                    sqlLiteDB.execSQL(cmdBuf.append(";").toString());
                }
                sqlLiteDB.setTransactionSuccessful();
            } catch (Exception exp)
            {
                exp.printStackTrace();
            } finally
            {
                sqlLiteDB.endTransaction();
            }
            error = false;
        }
        if(couponHeaderBeanVec!=null){
            couponHeaderBeanVec.clear();
        }
        return error;
    }


    public boolean updateCouponQuals(VectorCouponQualsBean couponQualsBeanVec, SQLDatabaseHelperForService helper, Context c) {
        boolean error = true;
        StringBuffer cmdBuf = null;
        SQLiteDatabase sqlLiteDB = helper.getWritableDatabase();
        if(couponQualsBeanVec!=null && couponQualsBeanVec.size()>0){
            try{
                sqlLiteDB.beginTransaction();
                String insertBeginSQL = sqlRB.getString("webservice.couponquals.1of2");
                String insertSQL = sqlRB.getString("webservice.couponquals.2of2");
                String updateSQL = sqlRB.getString("webservice.couponquals.update");
                sqlRB.getString("webservice.couponquals.exists");
                for(CouponQualsBean couponQualsBean : couponQualsBeanVec){
                    cmdBuf = new StringBuffer();
                    if(couponQualsBean.isRowInserted()){
                        cmdBuf.append(insertBeginSQL);
                    }

                    Object params[] = {
                        couponQualsBean.getCouponQualsCD(), // 0
                        couponQualsBean.getCouponHeaderCD(), // 1
                        couponQualsBean.getMenuItemCD(), // 2
                        couponQualsBean.getQuantity(), // 3
                        couponQualsBean.getMenuGroupCD(), // 4
                        couponQualsBean.getAnyGroup() ? 1 : 0, // 5
                        couponQualsBean.getAnyItem() ? 1 : 0, // 6
                        couponQualsBean.getExclusion() ? 1 : 0, // 7
                        couponQualsBean.getSubGroupCD(), // 8
                        couponQualsBean.getDeleted() ? 1 : 0, // 9
                        couponQualsBean.getUpdateTimestamp() // 10
                    };
                    if(couponQualsBean.isRowInserted()){
                        cmdBuf.append(MessageFormat.format(insertSQL, params));
                    }else{
                        cmdBuf.append(MessageFormat.format(updateSQL, params));
                    }
                    sqlLiteDB.execSQL(cmdBuf.append(";").toString());
                }
                sqlLiteDB.setTransactionSuccessful();
            } catch (Exception exp)
            {
                exp.printStackTrace();
            } finally
            {
                sqlLiteDB.endTransaction();
            }
            error = false;
        }
        if(couponQualsBeanVec!=null){
            couponQualsBeanVec.clear();
        }
        return error;
    }
    
    private Activity activity;

    private void insertStreetNames(final ProgressDialog progressDialog, SystemSettingsInfoWSBean systemSettingsBean) {
        
        activity.runOnUiThread(new Runnable() {

            public void run() {
                progressDialog.setMessage("Downloading Address & Streets...");
            }
        });//runOnUIThread
        VectorStreetNameLkupBean vector = systemSettingsBean.getStreetNameLkupBean();
        
        SQLiteDatabase sqlLiteDB = SQLDatabaseHelper.getHelper(activity.getApplicationContext()).getWritableDatabase();
        
        
        if (vector != null ) {
            int maxBatchSize = 100;
            StringBuffer cmdBuf = new StringBuffer();

            try {
                sqlLiteDB.beginTransaction();
                int i = 0;
                int loopMax = vector.size();
                String insertSQL = sqlRB.getString("webservice.streetname.1of2");
                String insertSQL2 = sqlRB.getString("webservice.streetname.2of2");

                sqlLiteDB.execSQL(sqlRB.getString("webservice.streetname.del"));


                StreetNameLkupBean streetBean = null;
                for (; i < loopMax; i++) {
                    streetBean = vector.get(i);


                    if ((i % maxBatchSize) == 0) {

                        if (i > 0) {

                            sqlLiteDB.execSQL(cmdBuf.append(";").toString());
                            cmdBuf = new StringBuffer();
                        }
                        //begin processing for a new batch
                        cmdBuf.append(insertSQL);

                    } else {

                        if (i > 0) {
                            cmdBuf.append(" , ");
                        }
                    }
                    cmdBuf.append("\n");

                    String name = streetBean.getStreetName();
                    if (name != null) {
                        name = name.replaceAll("'", "");
                    } else {
                        name = "";
                    }
                    Object params[] = {
                        streetBean.getTranscode(), // 0
                        name, // 1
                        streetBean.isEnabled() ? 1 : 0, // 2
                        streetBean.isDeleted() ? 1 : 0, // 3
                        streetBean.getZipCode(), // 4
                        streetBean.getUpdateTimestamp() // 5
                    };

                    cmdBuf.append(MessageFormat.format(insertSQL2, params));
                }//for

                //If there was one partial batch to perform

                if (loopMax > 0) {
                    sqlLiteDB.execSQL(cmdBuf.append(";").toString());
                }


                sqlLiteDB.setTransactionSuccessful();

            } catch (Exception exp) {
                exp.printStackTrace();
            } finally {
                sqlLiteDB.endTransaction();
            }

        }
        if(vector!=null){
            vector.clear();
        }
    }
    
    
    public boolean updateStreetName(VectorStreetNameLkupBean streetNameLkupBeanVec, SQLDatabaseHelperForService helper) {

        boolean error = true;
        StringBuffer cmdBuf = null;
        SQLiteDatabase sqlLiteDB = helper.getWritableDatabase();
        if (streetNameLkupBeanVec != null && streetNameLkupBeanVec.size() > 0) {
            try {
                sqlLiteDB.beginTransaction();
                String insertBeginSQL = sqlRB.getString("webservice.streetname.1of2");
                String insertSQL = sqlRB.getString("webservice.streetname.2of2");
                String updateSQL = sqlRB.getString("webservice.streetname.update");

                for (StreetNameLkupBean streetNameLkupBean : streetNameLkupBeanVec) {

                    cmdBuf = new StringBuffer();
                    if (streetNameLkupBean.isRowInserted()) {
                        cmdBuf.append(insertBeginSQL);
                    }
                    String name = streetNameLkupBean.getStreetName();
                    if (name == null) {
                        name = "";
                    } else {
                        name = name.replaceAll("'", "''");
                    }
                    Object params[] = {
                        streetNameLkupBean.getTranscode(), // 0    
                        name, // 1
                        streetNameLkupBean.isEnabled() ? 1 : 0, // 2
                        streetNameLkupBean.isDeleted() ? 1 : 0, // 3
                        streetNameLkupBean.getZipCode(), // 4
                        streetNameLkupBean.getUpdateTimestamp() // 5
                    };
                    if (streetNameLkupBean.isRowInserted()) {
                        cmdBuf.append(MessageFormat.format(insertSQL, params));
                    } else {
                        cmdBuf.append(MessageFormat.format(updateSQL, params));
                    }
                    sqlLiteDB.execSQL(cmdBuf.append(";").toString());
                }
                sqlLiteDB.setTransactionSuccessful();
            } catch (Exception exp) {
                exp.printStackTrace();
            } finally {
                sqlLiteDB.endTransaction();
            }
            error = false;
        }
        if (streetNameLkupBeanVec != null) {
            streetNameLkupBeanVec.clear();
        }
        return error;
    }

    
        private void insertMenuItemLinks(final ProgressDialog progressDialog) {

        activity.runOnUiThread(new Runnable() {

            public void run() {
                progressDialog.setMessage("Downloading Menu Items From The Cloud (1 of 2)...");
            }
        });//runOnUIThread
        
        VectorCloudMenuItemLinkBean vector = 
                WebServiceConnector.getWebServiceConnector(activity).getAllMenuItemsLinks(0l);
        
        SQLiteDatabase sqlLiteDB = SQLDatabaseHelper.getHelper(activity.getApplicationContext()).getWritableDatabase();

        if (vector != null) {
            try {
                sqlLiteDB.beginTransaction();
                StringBuffer cmdBuf = new StringBuffer();
                int maxBatchSize = 100;
                int i = 0;
                int loopMax = vector.size();
                String insertSQL = sqlRB.getString("webservice.menuitemlinks.1of2");
                String insertSQL2 = sqlRB.getString("webservice.menuitemlinks.2of2");
                sqlLiteDB.execSQL(sqlRB.getString("webservice.menuitemlinks.del"));



                CloudMenuItemLinkBean milBean = null;

                for (; i < loopMax; i++) {
                    milBean = vector.get(i);


                    if ((i % maxBatchSize) == 0) {

                        if (i > 0) {

                            sqlLiteDB.execSQL(cmdBuf.append(";").toString());
                            cmdBuf = new StringBuffer();
                        }
                        //begin processing for a new batch
                        cmdBuf.append(insertSQL);

                    } else {

                        if (i > 0) {
                            cmdBuf.append(" , ");
                        }
                    }
                    cmdBuf.append("\n");

                    String name = milBean.getName() == null ? "" : milBean.getName().replaceAll("'", "''");

                    Object params[] = {
                        milBean.getMenuItemLinkCD(), // 0
                        milBean.getParentMenuItemCD(), // 1
                        milBean.getMenuItemCD(), // 2
                        name, // 3
                        milBean.getDisplayOrder(), // 4
                        milBean.isDeleted() ? 1 : 0, // 5
                        milBean.getUpdateTimestamp()//6
                    };

                    cmdBuf.append(MessageFormat.format(insertSQL2, params));
                }//for

                //If there was one partial batch to perform

                if (loopMax > 0) {

                    sqlLiteDB.execSQL(cmdBuf.append(";").toString());
                }
                sqlLiteDB.setTransactionSuccessful();


            } catch (Exception exp)
            {
                exp.printStackTrace();
            } finally
            {
                sqlLiteDB.endTransaction();
            }
        }
        if(vector!=null){
            vector.clear();
        }
    }

    public boolean updateMenuItemLinks(VectorCloudMenuItemLinkBean vector, SQLDatabaseHelperForService helper) {

        boolean error = true;
        StringBuffer cmdBuf = null;
        SQLiteDatabase sqlLiteDB = helper.getWritableDatabase();
        if (vector != null && vector.size() > 0) {
            try {
                sqlLiteDB.beginTransaction();
                String insertBeginSQL = sqlRB.getString("webservice.menuitemlinks.1of2");
                String insertSQL = sqlRB.getString("webservice.menuitemlinks.2of2");
                String updateSQL = sqlRB.getString("webservice.menuitemlinks.update");

                for (CloudMenuItemLinkBean bean : vector) {

                    cmdBuf = new StringBuffer();
                    if (bean.isRowInserted()) {
                        cmdBuf.append(insertBeginSQL);
                    }
                    

                    String name = bean.getName() == null ? "" : bean.getName().replaceAll("'", "''");
                    Object params[] = {
                        bean.getMenuItemLinkCD(), // 0
                        bean.getParentMenuItemCD(), // 1
                        bean.getMenuItemCD(), // 2
                        name, // 3
                        bean.getDisplayOrder(), // 4
                        bean.isDeleted() ? 1 : 0, // 5
                        bean.getUpdateTimestamp() //6
                    };
                    if (bean.isRowInserted()) {
                        cmdBuf.append(MessageFormat.format(insertSQL, params));
                    } else {

                        cmdBuf.append(MessageFormat.format(updateSQL, params));
                    }
                    sqlLiteDB.execSQL(cmdBuf.append(";").toString());
                }
                sqlLiteDB.setTransactionSuccessful();
            } catch (Exception exp) {
                exp.printStackTrace();
            } finally {
                sqlLiteDB.endTransaction();
            }
            error = false;
        }
        if (vector != null) {
            vector.clear();
        }
        return error;
    }


    private void insertModifierItemExclusions(final ProgressDialog progressDialog) {

        activity.runOnUiThread(new Runnable() {

            public void run() {
                progressDialog.setMessage("Downloading Modifier Exclusion Rules...");
            }
        });//runOnUIThread
        
        VectorCloudModifierItemExclusionBean vector = 
                WebServiceConnector.getWebServiceConnector(activity).getAllModifierExclusions(0l);
        
        SQLiteDatabase sqlLiteDB = SQLDatabaseHelper.getHelper(activity.getApplicationContext()).getWritableDatabase();

        if (vector != null) {
            try {
                sqlLiteDB.beginTransaction();
                StringBuffer cmdBuf = new StringBuffer();
                int maxBatchSize = 100;
                int i = 0;
                int loopMax = vector.size();
                String insertSQL = sqlRB.getString("webservice.modifieritemexcl.1of2");
                String insertSQL2 = sqlRB.getString("webservice.modifieritemexcl.2of2");
                sqlLiteDB.execSQL(sqlRB.getString("webservice.modifieritemexcl.del"));



                CloudModifierItemExclusionBean milBean = null;

                for (; i < loopMax; i++) {
                    milBean = vector.get(i);


                    if ((i % maxBatchSize) == 0) {

                        if (i > 0) {

                            sqlLiteDB.execSQL(cmdBuf.append(";").toString());
                            cmdBuf = new StringBuffer();
                        }
                        //begin processing for a new batch
                        cmdBuf.append(insertSQL);

                    } else {

                        if (i > 0) {
                            cmdBuf.append(" , ");
                        }
                    }
                    cmdBuf.append("\n");

                    Object params[] = {
                        milBean.getModifieritemexclcd(), // 0
                        milBean.getMenuItemCD(), // 1
                        milBean.getModifierGroupCD(), // 2
                        milBean.modifierItemCD, // 3
                    };

                    cmdBuf.append(MessageFormat.format(insertSQL2, params));
                }//for

                //If there was one partial batch to perform

                if (loopMax > 0) {

                    sqlLiteDB.execSQL(cmdBuf.append(";").toString());
                }
                sqlLiteDB.setTransactionSuccessful();


            } catch (Exception exp)
            {
                exp.printStackTrace();
            } finally
            {
                sqlLiteDB.endTransaction();
            }
        }
        if(vector!=null){
            vector.clear();
        }
    }



}
