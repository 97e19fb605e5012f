package com.calnono.pos.cloud.database;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import com.calnono.pos.cloud.services.CellServiceLkupWSBean;
import com.calnono.pos.cloud.services.CloudDiningSectionBean;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CloudPositionBean;
import com.calnono.pos.cloud.services.CloudReportCategoriesBean;
import com.calnono.pos.cloud.services.CloudReportsBean;
import com.calnono.pos.cloud.services.CoordinateWSBean;
import com.calnono.pos.cloud.services.DeliveryRulesWSBean;
import com.calnono.pos.cloud.services.DeliverySurchargeWSBean;
import com.calnono.pos.cloud.services.NotificationsBean;
import com.calnono.pos.cloud.services.VectorCoordinateWSBean;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Local SQLite access for employees, notifications, reports, delivery rules and lookups. Each read
 * returns an empty list, an empty bean, null or 0 on failure after logging, instead of throwing.
 */
public class SQLDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Only the employee row with this EmployeeCD is changed; an unknown code changes nothing.
     * Errors are logged, not thrown.
     */
    public void updateAccessCode(String accessCode, long employeeCd) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            String query = "UPDATE employee SET AccessCode = ? WHERE EmployeeCD = ?";
            db.execSQL(query, new Object[]{accessCode, employeeCd});
        } catch (Exception e) {
            Log.e("DB UD: EMP192", e.getMessage());
        }
    }

    public void updateAccessCard(String msr, long employeeCd) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            String query = "UPDATE employee SET Msr = ? WHERE EmployeeCD = ?";
            db.execSQL(query, new Object[]{msr, employeeCd});
        } catch (Exception e) {
            Log.e("DB UD: EMP192a", e.getMessage());
        }
    }

    /**
     * Matches by AccessCode, so every employee sharing that code receives the same Msr.
     */
    public void updateAccessCard(String msr, String accessCode) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            String query = "UPDATE employee SET Msr = ? WHERE AccessCode = ?";
            db.execSQL(query, new Object[]{msr, accessCode});
        } catch (Exception e) {
            Log.e("DB UD: EMP192a", e.getMessage());
        }
    }

    /**
     * Lists only active, non-deleted employees ordered by name, leaving out the one given code. On
     * failure an empty list is returned.
     */
    public List<CloudEmployeeBean> getAllEmployees(long employeeCdToExclude) {
        List<CloudEmployeeBean> empList = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();


        Cursor c = null;
        try {
            // The excluded code is bound as a string argument, and SQLite compares it against
            // EmployeeCD.
            String sql = "SELECT * FROM employee WHERE EmployeeCD <> ? AND isActive = 1 AND isDeleted = 0 order by EmpName";
            String[] whereArgs = {String.valueOf(employeeCdToExclude)};
            c = db.rawQuery(sql, whereArgs);

            empList = populateBeans(CloudEmployeeBean.class, c);

        } catch (Exception e) {
            Log.e("DB: EMP 522", e.getMessage());
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return empList;
    }

    /**
     * Reads the single notifications row keyed Transcd 1. If the query throws, the freshly created
     * empty bean is returned.
     */
    public NotificationsBean getNotificationsBean() {
        NotificationsBean bean = new NotificationsBean();

        SQLiteDatabase db = getReadableDatabase();


        Cursor c = null;
        try {
            String sql = "SELECT * FROM notifications WHERE Transcd = 1";
            c = db.rawQuery(sql, null);
            bean = populateNotificationsBean(c);

        } catch (Exception e) {
            Log.e("DB: NB 12", e.getMessage());
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return bean;
    }

    public void updateLastTimestampOnlineOrders(long timestamp) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            // The "#" pattern writes the long with no grouping separators, so it becomes a plain
            // integer literal in the SQL. The "<" guard makes the stored timestamp only move
            // forward. An equal or older timestamp leaves both the timestamp and the counters
            // untouched.
            String query =
                    MessageFormat.format(
                            "UPDATE notifications "
                                    + "SET LastTimestampOnlineOrders\t\t "
                                    + "\t\t= {0,number,#}, "
                                    + "CountNewOnlineOrders = 0, "
                                    + "CountNewThirdPartyOrders = 0  "
                                    + "WHERE Transcd = 1 "
                                    + "AND LastTimestampOnlineOrders\t\t "
                                    + "\t\t< {0,number,#}",
                            timestamp);
            db.execSQL(query);
        } catch (Exception e) {
            Log.e("DB NT: NT001", e.getMessage());
        }
    }


    public void updateLastTimestampOrdersConfirmation(long timestamp) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            // Same forward-only rule: CountOrdersWaitingForConfirmation is reset only when the new
            // timestamp is later than the stored one.
            String query =
                    MessageFormat.format(
                            "UPDATE notifications "
                                    + "SET LastTimestampOrdersConfirmation \t\t= {0,number,#}, "
                                    + "CountOrdersWaitingForConfirmation = 0"
                                    + "\t\t\t\t\t"
                                    + "WHERE Transcd = 1 "
                                    + "AND LastTimestampOrdersConfirmation \t\t< {0,number,#}",
                            timestamp);
            db.execSQL(query);
        } catch (Exception e) {
            Log.e("DB NT: NT002", e.getMessage());
        }
    }

    public void updateLastTimestampOrdersWaiting(long timestamp) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            // Same forward-only rule for LastTimestampOrdersWaiting and CountOrdersWaiting.
            String query =
                    MessageFormat.format(
                            "UPDATE notifications "
                                    + "SET LastTimestampOrdersWaiting  "
                                    + "\t\t\t= {0,number,#}, "
                                    + "CountOrdersWaiting = 0 "
                                    + "\t\t\t\t\t\t\t\t    "
                                    + "WHERE Transcd = 1 "
                                    + "AND LastTimestampOrdersWaiting"
                                    + "\t\t\t< {0,number,#}",
                            timestamp);
            db.execSQL(query);
        } catch (Exception e) {
            Log.e("DB NT: NT003", e.getMessage());
        }
    }

    public void udpateLastTimestampMessageConfirmation(long timestamp) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            // Same forward-only rule for the message timestamp and CountNewSystemMessages.
            String query =
                    MessageFormat.format(
                            "UPDATE notifications "
                                    + "SET LastTimestampMessageConfirmation \t\t= {0,number,#}, "
                                    + "CountNewSystemMessages = 0"
                                    + "\t\t\t\t\t\t\t\t"
                                    + "WHERE Transcd = 1 "
                                    + "AND lastTimestampMessageConfirmation \t\t< {0,number,#}",
                            timestamp);
            db.execSQL(query);
        } catch (Exception e) {
            Log.e("DB NT: NT004", e.getMessage());
        }
    }

    /**
     * Returns 0 when there is no Transcd 1 row or the query fails, so 0 is the "nothing received
     * yet" value.
     */
    public long getLastNotificationReceivedNotification() {

        long timestamp = 0;
        SQLiteDatabase db = null;

        try {
            String sql = "SELECT LastTimestampReceivedData FROM notifications WHERE Transcd = 1";
            Cursor c;

            db = getReadableDatabase();
            c = db.rawQuery(sql, null);
            c.moveToFirst();

            if (c.getCount() > 0) {
                timestamp = c.getLong(0);
            }
        } catch (Exception e) {
            Log.e("NLU : 1221", e.getMessage());
        }

        return timestamp;
    }

    public List<CloudPositionBean> getAllPositions() {
        List<CloudPositionBean> posList = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();


        Cursor c = null;
        try {
            String sql = "SELECT * FROM position ORDER BY PositionTitle";
            c = db.rawQuery(sql, null);

            posList = populateBeans(CloudPositionBean.class, c);

        } catch (Exception e) {
            Log.e("DB: PST 522", e.getMessage());
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return posList;
    }

    public List<CloudEmployeeBean> getAllEmployeesIN(List<Long> employeCdList) {
        List<CloudEmployeeBean> empList = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();


        Cursor c = null;
        try {
            // The text from getInStatementForLongs is pasted into the SQL as is rather than bound.
            // It must therefore already be a complete parenthesized list.
            String sql = MessageFormat.format("SELECT * FROM employee WHERE EmployeeCD IN {0} order by EmpName",
                    getInStatementForLongs(employeCdList));
            c = db.rawQuery(sql, null);

            empList = populateBeans(CloudEmployeeBean.class, c);

        } catch (Exception e) {
            Log.e("DB: EMP 522", e.getMessage());
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return empList;
    }

    public List<CloudEmployeeBean> getAllEmployeesINInt(List<Integer> employeCdList) {
        List<CloudEmployeeBean> empList = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();


        Cursor c = null;
        try {
            // Same as getAllEmployeesIN, but the list is built from Integer codes.
            String sql = MessageFormat.format("SELECT * FROM employee WHERE EmployeeCD IN {0} order by EmpName",
                    getInStatementForInts(employeCdList));
            c = db.rawQuery(sql, null);

            empList = populateBeans(CloudEmployeeBean.class, c);

        } catch (Exception e) {
            Log.e("DB: EMP 522", e.getMessage());
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return empList;
    }


    public List<CloudReportCategoriesBean> getReportCategories() {
        List<CloudReportCategoriesBean> empList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();


        Cursor c = null;
        try {
            String sql = "SELECT * FROM reportcats WHERE enabled = 1 ORDER BY sortOrder";

            c = db.rawQuery(sql, null);

            empList = populateBeans(CloudReportCategoriesBean.class, c);

        } catch (Exception e) {
            Log.e("DB: RC 91E", e.getMessage());
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return empList;
    }

    public DeliverySurchargeWSBean getDeliverySurchargeByDistance(double distance) {

        SQLiteDatabase db;
        db = getReadableDatabase();
        Cursor c = null;
        DeliverySurchargeWSBean bean = null;
        try {
            // Picks the nearest tier at or beyond the distance. With tiers 2, 5 and 10, a distance
            // of 3.456 is written as 3.46 and matches the 5 tier. A distance past the last tier
            // matches no row, so null is returned.
            String sql = MessageFormat.format("SELECT * FROM deliverysurcharge WHERE DistanceFrmRest >= {0,number,#.##} ORDER BY DistanceFrmRest ASC", distance);
            c = db.rawQuery(sql, null);
            if (c.getCount() > 0) {
                c.moveToFirst();
                bean = new DeliverySurchargeWSBean();
                bean.setDistanceFrmRest(c.getDouble(c.getColumnIndex("DistanceFrmRest")));
                bean.setFixedAmt(c.getInt(c.getColumnIndex("IsFixedAmt")) > 0);
                bean.setFixedAmt(c.getDouble(c.getColumnIndex("FixedAmt")));
                bean.setPercentageAmt(c.getDouble(c.getColumnIndex("PercentageAmt")));
                bean.setMaxCharge(c.getDouble(c.getColumnIndex("MaxCharge")));
                bean.setApplyToOrderLessThan(c.getDouble(c.getColumnIndex("ApplyToOrderLessThan")));
            }
        } catch (Exception e) {
            Log.e("DB:  1042", e.getMessage());
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return bean;
    }

    public List<DeliveryRulesWSBean> getDeliveryRules() {
        List<DeliveryRulesWSBean> deliveryRulesWSBeanList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = null;
        try {
            // Rules with ExcludeFromDelivery 0 come first, then newer rule codes first within each
            // group.
            String sql = "SELECT * FROM deliveryrules ORDER BY ExcludeFromDelivery ASC, DeliveryRuleCD desc";
            c = db.rawQuery(sql, null);
            // An empty table leaves the cursor after last at once, so an empty list is returned.
            // If a row throws, the rules already read are still returned.
            c.moveToFirst();
            while (c.isAfterLast() == false) {
                DeliveryRulesWSBean deliveryRulesWSBeanTemp = new DeliveryRulesWSBean();
                deliveryRulesWSBeanTemp.setExcludedFromDelivery(c.getInt(c.getColumnIndex("ExcludeFromDelivery")) == 1);
                VectorCoordinateWSBean coords = new VectorCoordinateWSBean();
                // Up to 30 polygon points; the first point with a zero coordinate ends the list
                for (int i = 1; i <= 30; i++) {
                    CoordinateWSBean coord = new CoordinateWSBean();
                    // Column names run Lat1..Lat30 and Long1..Long30. The "#" pattern yields
                    // "Lat12" with no separators.
                    coord.setLatitude(c.getDouble(c.getColumnIndex(MessageFormat.format("Lat{0,number,#}", i))));
                    coord.setLongitude(c.getDouble(c.getColumnIndex(MessageFormat.format("Long{0,number,#}", i))));
                    if (coord.getLatitude() != 0 && coord.getLongitude() != 0) {
                        coords.add(coord);
                    } else {
                        // NumberOfPoints is only set here. When all 30 points are nonzero, the
                        // loop ends without setting it.
                        deliveryRulesWSBeanTemp.setNumberOfPoints(i - 1);
                        break;
                    }
                }
                deliveryRulesWSBeanTemp.setPoints(coords);
                deliveryRulesWSBeanList.add(deliveryRulesWSBeanTemp);
                c.moveToNext();
            }
        } catch (Exception ex) {
            Log.e("DB: COORD A19", ex.getMessage());
            ex.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return deliveryRulesWSBeanList;
    }

    /**
     * Only enabled reports of one category are listed, in sortOrder. On failure an empty list is
     * returned.
     */
    public List<CloudReportsBean> getReports(int catId) {
        List<CloudReportsBean> rptList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();


        Cursor c = null;
        try {
            String sql = "SELECT * FROM reports WHERE repCategoryID = ? AND enabled = 1 ORDER BY sortOrder";

            String[] args = {String.valueOf(catId)};

            c = db.rawQuery(sql, args);

            rptList = populateBeans(CloudReportsBean.class, c);

        } catch (Exception e) {
            Log.e("DB: RC 91F", e.getMessage());
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return rptList;
    }

    /**
     * Same list with no default entry.
     */
    public List<CellServiceLkupWSBean> getCellServiceLkupBean() {
        return getCellServiceLkupBean(null);
    }

    public List<CellServiceLkupWSBean> getCellServiceLkupBean(String defVal) {
        List<CellServiceLkupWSBean> rptList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();


        Cursor c = null;
        try {
            // Rows with sortorder below 1 are left out of the lookup list.
            String sql = "SELECT * FROM cellservicelkup WHERE sortorder >= 1 order by DisplayDesc;";

            c = db.rawQuery(sql, null);

            rptList = populateBeans(CellServiceLkupWSBean.class, c);

        } catch (Exception e) {
            Log.e("DB: RC 91F", e.getMessage());
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        // The placeholder is prepended with code 0 even when the query failed, so the caller
        // always gets the default entry first.
        if (defVal != null) {
            CellServiceLkupWSBean cellServiceLkupWSBean = new CellServiceLkupWSBean();
            cellServiceLkupWSBean.setDisplayDesc(defVal);
            cellServiceLkupWSBean.setCellServiceLkupCD(0);
            rptList.add(0, cellServiceLkupWSBean);
        }

        return rptList;
    }

    /**
     * Never returns null. A missing code or a failed query yields a bean with code 0 and the given
     * description.
     */
    public CellServiceLkupWSBean getCellServiceLkupBean(long cellServiceLkupCD, String defaultValueIfNotFound) {
        SQLiteDatabase db = getReadableDatabase();
        CellServiceLkupWSBean bean = null;
        Cursor c = null;
        try {
            String sql = "SELECT * FROM cellservicelkup WHERE cellServiceLkupCD = ?";

            c = db.rawQuery(sql, new String[]{String.valueOf(cellServiceLkupCD)});
            List<CellServiceLkupWSBean> list = populateBeans(CellServiceLkupWSBean.class, c);
            if (list != null && list.size() > 0) {
                bean = list.get(0);
            }
        } catch (Exception e) {
            Log.e("DB: CC 94F", e.getMessage());
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        if (bean == null) {
            bean = new CellServiceLkupWSBean();
            bean.setDisplayDesc(defaultValueIfNotFound);
            bean.setCellServiceLkupCD(0);
        }
        return bean;
    }

    /**
     * Only enabled, non-deleted sections are listed, ordered by displayorder.
     */
    public List<CloudDiningSectionBean> getDiningSection() {
        List<CloudDiningSectionBean> empList = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();


        Cursor c = null;
        try {
            String sql = "SELECT * FROM diningsection where isEnabled = 1 AND isDeleted = 0 order by displayorder";

            c = db.rawQuery(sql, null);

            empList = populateBeans(CloudDiningSectionBean.class, c);

        } catch (Exception e) {
            Log.e("DB: DS 900", e.getMessage());
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return empList;
    }

    public long getDiningSectionCount() {
        SQLiteDatabase db = getReadableDatabase();


        Cursor c = null;
        try {
            // COUNT(*) always yields one row, and this method returns 0 both for no sections and
            // for a failed query.
            String sql = "SELECT COUNT(*) FROM diningsection where isEnabled = 1 AND isDeleted = 0 order by displayorder";
            c = db.rawQuery(sql, null);
            long count = 0;
            c.moveToFirst();

            if (c.getCount() > 0) {
                count = c.getLong(0);
            }
            return count;

        } catch (Exception e) {
            Log.e("DB: DSCount 1291", e.getMessage());
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return 0;
    }

}
