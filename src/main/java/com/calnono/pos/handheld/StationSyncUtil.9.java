package com.calnono.pos.handheld;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import com.calnono.pos.cloud.beans.CloudTaxLkupBean;
import com.calnono.pos.cloud.beans.VectorCloudTaxLkupBean;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.database.SQLDatabaseHelperForService;
import com.calnono.pos.cloud.services.CellServiceLkupWSBean;
import com.calnono.pos.cloud.services.CloudReportCategoriesBean;
import com.calnono.pos.cloud.services.CloudReportsBean;
import com.calnono.pos.cloud.services.CloudSupportCategoriesBean;
import com.calnono.pos.cloud.services.CoordinateWSBean;
import com.calnono.pos.cloud.services.DeliveryRulesWSBean;
import com.calnono.pos.cloud.services.SystemSettingsInfoWSBean;
import com.calnono.pos.cloud.services.VectorCellServiceLkupWSBean;
import com.calnono.pos.cloud.services.VectorCloudReportCategoriesBean;
import com.calnono.pos.cloud.services.VectorCloudReportsBean;
import com.calnono.pos.cloud.services.VectorCloudSupportCategoriesBean;
import com.calnono.pos.cloud.services.VectorCoordinateWSBean;
import com.calnono.pos.cloud.services.VectorDeliveryRulesWSBean;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class StationSyncUtil {
    private Activity activity;
    private ResourceBundle sqlRB = ResourceBundle.getBundle("config.SQLResources");

    private void insertSupportCategories(final ProgressDialog progress, SystemSettingsInfoWSBean info) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                progress.setMessage("Installing Support Categories...");
            }
        });

        VectorCloudSupportCategoriesBean supportCategories = info.getSupportCategories();
        SQLDatabaseHelper helper = SQLDatabaseHelper.getHelper(activity.getApplicationContext());
        SQLiteDatabase db = helper.getWritableDatabase();

        if(supportCategories != null) {
            try {
                db.beginTransaction();

                StringBuffer sqlBuffer = new StringBuffer();
                int len = supportCategories.size();
                final String header = sqlRB.getString("webservice.supportcat.1of2");
                final String body = sqlRB.getString("webservice.supportcat.2of2");

                db.execSQL(sqlRB.getString("webservice.supportcat.del"));
                sqlBuffer.append(header);

                CloudSupportCategoriesBean item;

                for(int i = 0; i < len; i++) {
                    item = supportCategories.get(i);

                    if(i > 0)
                        sqlBuffer.append(",");

                    sqlBuffer.append(MessageFormat.format(body,
                            item.getSupportCategoryID(),
                            item.getDisplayName(),
                            item.getDescription(),
                            item.getSortOrder(),
                            item.isEnabled()? 1 : 0,
                            item.getUpdateTimestamp()));
                }

                if(len > 0)
                    db.execSQL(sqlBuffer.append(";").toString());

                db.setTransactionSuccessful();
            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }

        if(supportCategories != null)
            supportCategories.clear();
    }

    // Returns true only when there was nothing to update
    public boolean updateSupportCategories(VectorCloudSupportCategoriesBean supportCategories, SQLDatabaseHelperForService helper) {
        SQLiteDatabase db = helper.getWritableDatabase();
        boolean empty = true;

        if(supportCategories != null && supportCategories.size() > 0) {
            try {
                db.beginTransaction();
                StringBuffer sqlBuffer;

                final String header = sqlRB.getString("webservice.supportcat.1of2");
                final String insertBody = sqlRB.getString("webservice.supportcat.2of2");
                final String updateBody = sqlRB.getString("webservice.supportcat.update");

                for(CloudSupportCategoriesBean item: supportCategories) {
                    sqlBuffer = new StringBuffer();

                    if(item.isRowInserted()) sqlBuffer.append(header);

                    sqlBuffer.append(MessageFormat.format(item.isRowInserted()? insertBody : updateBody,
                            item.getSupportCategoryID(),
                            item.getDisplayName(),
                            item.getDescription(),
                            item.getSortOrder(),
                            item.isEnabled()? 1 : 0,
                            item.getUpdateTimestamp()));

                    db.execSQL(sqlBuffer.append(";").toString());
                }

                db.setTransactionSuccessful();
            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                db.endTransaction();
            }
            empty = false;
        }

        if(supportCategories != null)
            supportCategories.clear();

        return empty;
    }

    private void insertReports(final ProgressDialog progress, SystemSettingsInfoWSBean info) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                progress.setMessage("Installing Reports...");
            }
        });

        VectorCloudReportsBean reports = info.getReports();
        SQLDatabaseHelper helper = SQLDatabaseHelper.getHelper(activity.getApplicationContext());
        SQLiteDatabase db = helper.getWritableDatabase();

        if(reports != null) {
            try {
                db.beginTransaction();

                StringBuffer sqlBuffer = new StringBuffer();
                int len = reports.size();
                final String header = sqlRB.getString("webservice.reports.1of2");
                final String body = sqlRB.getString("webservice.reports.2of2");

                db.execSQL(sqlRB.getString("webservice.reports.del"));
                sqlBuffer.append(header);

                CloudReportsBean item;

                for(int i = 0; i < len; i++) {
                    item = reports.get(i);

                    if(i > 0)
                        sqlBuffer.append(",");

                    sqlBuffer.append(MessageFormat.format(body,
                            item.getReportID(),
                            item.getDisplayName(),
                            item.getDisplayDescr(),

                            item.getRepCategoryID(),
                            item.getSortOrder(),
                            item.isAscDescEnabled()? 1 : 0,

                            item.getBeginDateOffset(),
                            item.getEndDateOffset(),
                            item.isEnableEndDate()? 1 : 0,

                            item.isEnableBeginDate()? 1 : 0,
                            item.isEnableEmpSel()? 1 : 0,
                            item.isEnableTimeSel()? 1 : 0,

                            item.isEnabled()? 1 : 0,
                            item.getBackgroundColor(),
                            item.isOrderByEnabled()? 1 : 0,

                            item.getOrderByOpt1(),
                            item.getOrderByOpt2(),
                            item.getOrderByOpt3(),
                            item.getOrderByOpt4(),

                            item.getOrderByOpt5(),
                            item.getOrderByOpt6(),
                            item.getOrderByOpt7(),
                            item.getOrderByOpt8(),

                            item.getEmailFileName(),
                            item.getIcon(),

                            item.isAllowReportNote()? 1 : 0,
                            item.isAllowExternalEmail()? 1 : 0,

                            item.getUpdateTimestamp()));
                }

                if(len > 0)
                    db.execSQL(sqlBuffer.append(";").toString());

                db.setTransactionSuccessful();
            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }

        if(reports != null)
            reports.clear();
    }

    // Returns true only when there was nothing to update
    public boolean updateReports(VectorCloudReportsBean supportCategories, SQLDatabaseHelperForService helper) {
        SQLiteDatabase db = helper.getWritableDatabase();
        boolean empty = true;

        if(supportCategories != null && supportCategories.size() > 0) {
            try {
                db.beginTransaction();
                StringBuffer sqlBuffer;

                final String header = sqlRB.getString("webservice.reports.1of2");
                final String insertBody = sqlRB.getString("webservice.reports.2of2");
                final String updateBody = sqlRB.getString("webservice.reports.update");

                for(CloudReportsBean item: supportCategories) {
                    sqlBuffer = new StringBuffer();

                    if(item.isRowInserted()) sqlBuffer.append(header);

                    sqlBuffer.append(MessageFormat.format(item.isRowInserted()? insertBody : updateBody,
                            item.getReportID(),
                            item.getDisplayName(),
                            item.getDisplayDescr(),

                            item.getRepCategoryID(),
                            item.getSortOrder(),
                            item.isAscDescEnabled()? 1 : 0,

                            item.getBeginDateOffset(),
                            item.getEndDateOffset(),
                            item.isEnableEndDate()? 1 : 0,

                            item.isEnableBeginDate()? 1 : 0,
                            item.isEnableEmpSel()? 1 : 0,
                            item.isEnableTimeSel()? 1 : 0,

                            item.isEnabled()? 1 : 0,
                            item.getBackgroundColor(),
                            item.isOrderByEnabled()? 1 : 0,

                            item.getOrderByOpt1(),
                            item.getOrderByOpt2(),
                            item.getOrderByOpt3(),
                            item.getOrderByOpt4(),

                            item.getOrderByOpt5(),
                            item.getOrderByOpt6(),
                            item.getOrderByOpt7(),
                            item.getOrderByOpt8(),

                            item.getEmailFileName(),
                            item.getIcon(),

                            item.isAllowReportNote()? 1 : 0,
                            item.isAllowExternalEmail()? 1 : 0,

                            item.getUpdateTimestamp()));

                    db.execSQL(sqlBuffer.append(";").toString());
                }

                db.setTransactionSuccessful();
            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                db.endTransaction();
            }
            empty = false;
        }

        if(supportCategories != null)
            supportCategories.clear();

        return empty;
    }

    private void insertReportCategories(final ProgressDialog progress, SystemSettingsInfoWSBean info) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                progress.setMessage("Installing Reports...");
            }
        });

        VectorCloudReportCategoriesBean reportsCategories = info.getReportsCategories();
        SQLDatabaseHelper helper = SQLDatabaseHelper.getHelper(activity.getApplicationContext());
        SQLiteDatabase db = helper.getWritableDatabase();

        if(reportsCategories != null) {
            try {
                db.beginTransaction();

                StringBuffer sqlBuffer = new StringBuffer();
                int len = reportsCategories.size();
                final String header = sqlRB.getString("webservice.reportcat.1of2");
                final String body = sqlRB.getString("webservice.reportcat.2of2");

                db.execSQL(sqlRB.getString("webservice.reportcat.del"));
                sqlBuffer.append(header);

                CloudReportCategoriesBean item;

                for(int i = 0; i < len; i++) {
                    item = reportsCategories.get(i);

                    if(i > 0)
                        sqlBuffer.append(",");

                    sqlBuffer.append(MessageFormat.format(body,
                            item.getRepCategoryID(),
                            item.getDisplayName(),
                            item.getDescription(),
                            item.getSortOrder(),
                            item.isEnabled()? 1 : 0,
                            item.getUpdateTimestamp()));
                }

                if(len > 0)
                    db.execSQL(sqlBuffer.append(";").toString());

                db.setTransactionSuccessful();
            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }

        if(reportsCategories != null)
            reportsCategories.clear();
    }

    // Returns true only when there was nothing to update
    public boolean updateReportCategories(VectorCloudReportCategoriesBean reportsCategories, SQLDatabaseHelperForService helper) {
        SQLiteDatabase db = helper.getWritableDatabase();
        boolean empty = true;

        if(reportsCategories != null && reportsCategories.size() > 0) {
            try {
                db.beginTransaction();
                StringBuffer sqlBuffer;

                final String header = sqlRB.getString("webservice.reportcat.1of2");
                final String insertBody = sqlRB.getString("webservice.reportcat.2of2");
                final String updateBody = sqlRB.getString("webservice.reportcat.update");

                for(CloudReportCategoriesBean item: reportsCategories) {
                    sqlBuffer = new StringBuffer();

                    if(item.isRowInserted()) sqlBuffer.append(header);

                    sqlBuffer.append(MessageFormat.format(item.isRowInserted()? insertBody : updateBody,
                            item.getRepCategoryID(),
                            item.getDisplayName(),
                            item.getDescription(),
                            item.getSortOrder(),
                            item.isEnabled()? 1 : 0,
                            item.getUpdateTimestamp()));

                    db.execSQL(sqlBuffer.append(";").toString());
                }

                db.setTransactionSuccessful();
            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                db.endTransaction();
            }
            empty = false;
        }

        if(reportsCategories != null)
            reportsCategories.clear();

        return empty;
    }

    private void insertTaxLkupCode(final ProgressDialog progress, SystemSettingsInfoWSBean info) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                progress.setMessage("Installing Tax Tables...");
            }
        });

        VectorCloudTaxLkupBean taxBeans = info.getTaxBeans();
        SQLDatabaseHelper helper = SQLDatabaseHelper.getHelper(activity.getApplicationContext());
        SQLiteDatabase db = helper.getWritableDatabase();

        if(taxBeans != null) {
            try {
                db.beginTransaction();

                StringBuffer sqlBuffer = new StringBuffer();
                int len = taxBeans.size();
                final String header = sqlRB.getString("webservice.taxlkup.1of2");
                final String body = sqlRB.getString("webservice.taxlkup.2of2");

                db.execSQL(sqlRB.getString("webservice.taxlkup.del"));

                CloudTaxLkupBean taxBean;

                for(int i = 0; i < len; i++) {
                    taxBean = taxBeans.get(i);

                    if(i%100 == 0) {
                        if (i > 0) {
                            db.execSQL(sqlBuffer.append(";").toString());
                            sqlBuffer = new StringBuffer();
                        }

                        sqlBuffer.append(header);
                    } else if(i > 0) {
                        sqlBuffer.append(" , ");
                    }

                    sqlBuffer.append("\n");
                    sqlBuffer.append(MessageFormat.format(body, taxBean.getTaxlkupCD(), taxBean.getTaxrate(), taxBean.getName()));
                }

                if(len > 0)
                    db.execSQL(sqlBuffer.append(";").toString());

                db.setTransactionSuccessful();
            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }

        if(taxBeans != null)
            taxBeans.clear();
    }

    private void insertCellLkupCodes(final ProgressDialog progress, SystemSettingsInfoWSBean info) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                progress.setMessage("Installing Available Cell Phone Carriers...");
            }
        });

        VectorCellServiceLkupWSBean cellServiceLkupBeans = info.getCellServiceLkupBeans();
        SQLDatabaseHelper helper = SQLDatabaseHelper.getHelper(activity.getApplicationContext());
        SQLiteDatabase db = helper.getWritableDatabase();

        if(cellServiceLkupBeans != null) {
            try {
                db.beginTransaction();

                StringBuffer sqlBuffer = new StringBuffer();
                int len = cellServiceLkupBeans.size();
                final String header = sqlRB.getString("webservice.cellservicelkup.1of2");
                final String body = sqlRB.getString("webservice.cellservicelkup.2of2");

                db.execSQL(sqlRB.getString("webservice.cellservicelkup.del"));

                CellServiceLkupWSBean cellBean;

                for(int i = 0; i < len; i++) {
                    cellBean = cellServiceLkupBeans.get(i);

                    if(i%100 == 0) {
                        if (i > 0) {
                            db.execSQL(sqlBuffer.append(";").toString());
                            sqlBuffer = new StringBuffer();
                        }

                        sqlBuffer.append(header);
                    } else if(i > 0) {
                        sqlBuffer.append(" , ");
                    }

                    sqlBuffer.append("\n");
                    sqlBuffer.append(MessageFormat.format(body
                            , cellBean.getCellServiceLkupCD()
                            , cellBean.getDisplayDesc()
                            , cellBean.getFormat()
                            , cellBean.getSortOrder()));
                }

                if(len > 0)
                    db.execSQL(sqlBuffer.append(";").toString());

                db.setTransactionSuccessful();
            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }

        if(cellServiceLkupBeans != null)
            cellServiceLkupBeans.clear();
    }

    private void insertDeliveryZones(final ProgressDialog progress, SystemSettingsInfoWSBean info) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                progress.setMessage("Installing Delivery Zones...");
            }
        });

        VectorDeliveryRulesWSBean deliveryRules = info.getDeliveryRules();
        SQLDatabaseHelper helper = SQLDatabaseHelper.getHelper(activity.getApplicationContext());
        SQLiteDatabase db = helper.getWritableDatabase();

        if(deliveryRules != null) {
            try {
                db.beginTransaction();
                db.execSQL(sqlRB.getString("webservice.deliveryrules.del"));

                int itemID = 1;

                for(DeliveryRulesWSBean deliveryRulesWSBean : deliveryRules) {
                    final StringBuilder sqlBuilder = new StringBuilder();
                    final VectorCoordinateWSBean points = deliveryRulesWSBean.getPoints();
                    final int size;

                    if (points != null && (size = points.size()) > 0) {
                        sqlBuilder.append("INSERT INTO deliveryrules (DeliveryRuleCD,ExcludeFromDelivery");

                        for (int i = 1; i <= size; i++) {
                            sqlBuilder.append(MessageFormat.format(",Lat{0,number,#}", i)).
                                    append(MessageFormat.format(",Long{0,number,#}", i));
                        }

                        sqlBuilder.append(MessageFormat.format(" ) VALUES({0,number,#},{1}"
                                , itemID
                                , deliveryRulesWSBean.isExcludedFromDelivery() ? 1 : 0));

                        for (CoordinateWSBean coordinateWSBean : points) {
                            sqlBuilder.append(",").
                                    append(coordinateWSBean.getLatitude()).
                                    append(",").
                                    append(coordinateWSBean.getLongitude());
                        }

                        db.execSQL(sqlBuilder.append(");").toString());
                    }

                    itemID++;
                }

                db.setTransactionSuccessful();
            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }

        if(deliveryRules != null)
            deliveryRules.clear();
    }

}
