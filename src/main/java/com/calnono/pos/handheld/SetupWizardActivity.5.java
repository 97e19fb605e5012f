package com.calnono.pos.handheld;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CouldSecurityRoleBean;
import com.calnono.pos.cloud.services.CouponHeaderBean;
import com.calnono.pos.cloud.services.CouponQualsBean;
import com.calnono.pos.cloud.services.CouponSupportedStationBean;
import com.calnono.pos.cloud.services.EmployeeSecurityInfoWSBean;
import com.calnono.pos.cloud.services.VectorCloudEmployeeBean;
import com.calnono.pos.cloud.services.VectorCouldSecurityRoleBean;
import com.calnono.pos.cloud.services.VectorCouponHeaderBean;
import com.calnono.pos.cloud.services.VectorCouponQualsBean;
import com.calnono.pos.cloud.services.VectorCouponSupportedStationBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import java.text.MessageFormat;
import java.util.ResourceBundle;

public class SetupWizardActivity  extends CheckbookFragmentActivity {

    private ResourceBundle sqlRB = ResourceBundle
            .getBundle("config.SQLResources");

    /**
     * Doubles each single quote so a string can sit inside a quoted SQL literal, e.g. O'Brien
     * becomes O''Brien. Anything that is not a String, including null, is returned unchanged.
     */
    private static Object sqlText(Object value) {
        if (value instanceof String) {
            return ((String) value).replace("'", "''");
        }
        return value;
    }

    private void insertEmployeeSecurity(final ProgressDialog progressDialog) {
        
        WebServiceConnector mWSConnector = WebServiceConnector.getWebServiceConnector(this);
        
        EmployeeSecurityInfoWSBean empSecInfoBean = null;
        
        empSecInfoBean = mWSConnector.getEmployeeSecurityData(0L, null);
        
        SQLiteDatabase db = SQLDatabaseHelper.getHelper(getApplicationContext()).getWritableDatabase();
        
        // When the download returns null, neither table is touched, so the old employee and
        // security rows stay in place.
        if(empSecInfoBean != null) {
        
            try {

                db.beginTransaction();

                StringBuffer sb = new StringBuffer();

                VectorCloudEmployeeBean allEmp = empSecInfoBean.getEmployeeBeans();

                int count = allEmp.size();
                
                // number of 50-row batches, rounding up
                int countOfPhases = allEmp.size() / 50 + (allEmp.size() % 50 > 0 ? 1 : 0);
                // Only batches flushed inside the loop update the message. With 120 employees (3
                // batches) the dialog shows 1 OF 3 and 2 OF 3, and the last batch, flushed after
                // the loop, shows nothing.
                int phaseCounter = 0;
                
                String header = sqlRB.getString("webservice.emp.1of2");
                String body = sqlRB.getString("webservice.emp.2of2");

                String deleteExisting = sqlRB.getString("webservice.emp.del");
                
                // Here the delete runs inside the transaction. If any insert throws,
                // endTransaction rolls the delete back too, and the previous employee rows remain.
                db.execSQL(deleteExisting);
                
                
                for (int i = 0; i < count; i++) {

                    CloudEmployeeBean item = allEmp.get(i);

                    // Every 50th row starts a new multi-row INSERT. The previous batch is flushed
                    // with its closing semicolon, and the header is written again. Rows within one
                    // batch are joined by " , ".
                    if (i % 50 == 0) {
                        if (i > 0) {

                            // The # pattern prints the counts without grouping separators. The
                            // string is final so the Runnable can capture it.
                            final String progressMessage = java.text.MessageFormat.format("Save Employee / Security Operation ({0,number,#} OF {1,number,#})", ++phaseCounter, countOfPhases);

                            // The dialog is only touched on the UI thread, while the download and
                            // inserts run on the calling thread.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    progressDialog.setMessage(progressMessage);
                                }
                            });

                            db.execSQL(sb.append(";").toString());

                            sb = new StringBuffer();

                        }

                        sb.append(header);
                    } else {
                        if(i>0)
                            {
                                sb.append(" , "); //comma separated for a multivalue insert
                            }
                    }


                    /**
                     * we'll remove any nasty apostrophes from the string
                     */
                    String fn = item.getEmpName();
                    if (fn != null) {
                        // Apostrophes in the name are removed rather than doubled, so a stored
                        // employee name never contains one.
                        fn = fn.replaceAll("'", "");
                    }

                    sb.append("\n");
                    sb.append(java.text.MessageFormat.format(body, item
                            .getEmployeeCD(), item.getSecurityGroupCD(), sqlText(item.getAccessCode()),
                             fn, item.getOccupiedTableColor(), item.isActive() ? 1 : 0,
                            item.getUpdateTimeStamp(), item.isDeleted() ? 1
                            : 0,item.isAllowTakeOrders() ? 1 : 0,item.isAllowStaffBanking() ? 1 : 0
                            ,item.isAllowDeliveries() ? 1 : 0,
                            sqlText(item.getMsr() == null ? "" : item.getMsr()),sqlText(item.getPrimaryPhone() == null ? "" : item.getPrimaryPhone()),
                            sqlText(item.getCellServiceLkupCD()),item.getJobCD1(),item.getJobCD2(),
                            item.getJobCD3(),item.getJobCD4(),item.getJobCD5()
                            ,sqlText((item.getDeliveryAppPhone() == null)   ? "" : item.getDeliveryAppPhone().trim())
                            ,item.isDeliveryAppRequiresTimeClock() ? 1 : 0
                            ,item.isDeliveryAppAllowSelfAssign() ? 1 : 0
                            ,item.isDeliveryAppEnableSB() ? 1 : 0
                            ,item.getDeliveryAppPayPerDelivery()
                            ,item.isDeliveryAppAutoSettleToSB() ? 1 : 0, sqlText(item.getBirthDateAsStr())
                            ,item.getDeliveryAppPayPercentagePerDelivery(), item.getAllowExactCash() ? 1 : 0
                            ));


                }

                // With zero rows nothing was appended, so no INSERT runs. The committed delete
                // still leaves the table empty.
                if (count > 0) {
                    db.execSQL(sb.append(";").toString());
                }


                // Any exception above skips this call, and endTransaction then rolls back every
                // batch already executed in this transaction.
                db.setTransactionSuccessful();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
            
            /**
         * second table
         */
        try {
        
        StringBuffer sb = new StringBuffer();
            
            // Security roles use their own transaction, so they commit or roll back independently
            // of the employee rows.
            db.beginTransaction();

            VectorCouldSecurityRoleBean all = empSecInfoBean.getSecurityRoles();

            int count = all.size();

            String header = sqlRB.getString("webservice.sec.1of2");
            String body = sqlRB.getString("webservice.sec.2of2");

            // clear out old data, we'll just replace it all
            String deleteExisting = sqlRB.getString("webservice.sec.del");
            // This delete is part of the role transaction, so a failed insert restores the
            // previous roles.
            db.execSQL(deleteExisting);

            for (int i = 0; i < count; i++) {

                CouldSecurityRoleBean item = all.get(i);
                
                String secGrpName = item.getSecurityGroupNM();
                
                // A null group name is stored as an empty string, and apostrophes in a non-null
                // name are removed.
                if(secGrpName == null){
                    secGrpName = "";
                }else{
                    secGrpName = secGrpName.replaceAll("'", "");
                }

                // Roles are batched 100 rows per INSERT, whereas employees use batches of 50.
                if (i % 100 == 0) {
                    if (i > 0) {
                        db.execSQL(sb.append(";").toString());
                        sb = new StringBuffer();
                    }

                    sb.append(header);
                } else {
                    if(i>0)
                        {
                            sb.append(" , "); //comma separated for a multivalue insert
                        }
                }

                sb.append("\n");
                sb.append(java.text.MessageFormat.format(body, item
                        .getSecurityGroupCD(), sqlText(item.getSecurityItemCD()), item
                        .isEnabled() ? 1 : 0, item
                        .getIsDeleted()?1 : 0, secGrpName, item.isSecurityGroupDeleted() ? 1 : 0));

                
            }

            if (count > 0) {
                db.execSQL(sb.append(";").toString());
            }

            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
            
            /**
             * nullify the object so everything it holds is ready for GC
             */
            empSecInfoBean.nullify();
            
        }
        
    }

    private void insertCouponHeaders(final ProgressDialog progressDialog) {

        // The message is posted before the download starts, so it stays visible during the fetch.
        runOnUiThread(new Runnable() {
            public void run() {
                progressDialog.setMessage(getString(R.string.discount_download_1));
            }
        });
        
        WebServiceConnector mWSConnector = WebServiceConnector.getWebServiceConnector(this);

        VectorCouponHeaderBean vectCouponHead = mWSConnector.getAllCouponHeaderBeans(0L);
        
        SQLiteDatabase db = SQLDatabaseHelper.getHelper(getApplicationContext()).getWritableDatabase();
        
        // This delete runs before beginTransaction, so it commits on its own. The table is emptied
        // even when the download returns null or the inserts below roll back.
        String deleteExisting = sqlRB.getString("webservice.couponheader.del");
        
        db.execSQL(deleteExisting);
        
        if(vectCouponHead != null) {
        
        StringBuffer sb = new StringBuffer();
        
        try {

            db.beginTransaction();

            int count = vectCouponHead.size();

            String header = sqlRB.getString("webservice.couponheader.1of2");
            String body = sqlRB.getString("webservice.couponheader.2of2");

            for (int i = 0; i < count; i++) {

                CouponHeaderBean item = vectCouponHead.get(i);

                // Coupon headers are batched 100 rows per INSERT. The first row of each batch gets
                // the header, and later rows are joined by " , ".
                if (i % 100 == 0) {
                    if (i > 0) {
                        db.execSQL(sb.append(";").toString());
                        sb = new StringBuffer();
                    }

                    sb.append(header);
                } else {
                    if(i>0)
                        {
                            sb.append(" , "); //comma separated for a multivalue insert
                        }
                }

                sb.append("\n");

                // Each text column maps null to an empty string and doubles single quotes before
                // it is placed in the literal.
                String strDesc = (item.getDescription() == null ? "" : item.getDescription().replaceAll("'", "''"));
                String strImageFilename = (item.getImageFileName() == null ? "" : item.getImageFileName().replaceAll("'", "''"));
                String strCouponCode = (item.getCouponCD() == null ? "" : item.getCouponCD().replaceAll("'", "''"));
                String strName = (item.getName() == null ? "" : item.getName().replaceAll("'", "''"));
                String strStationList = (item.getPOSStationsSupportedList() == null ? "" : item.getPOSStationsSupportedList().replaceAll("'", "''"));

                // The repeatable flag is derived from the max count: it is 1 only when the count
                // exceeds 1. For example, a count of 1 gives 0 and a count of 3 gives 1.
                sb.append(java.text.MessageFormat.format(body, item.getCouponHeaderCD() ,strName, strDesc
                        , item.getMinimumPurch(), item.getMinimumQualItemPurch(), item.getCashDiscountAmt(), item.getFixedCashPricing(), item.getFixedPricingInclMods()
                        , item.getIsRepeatableMaxCount() > 1 ? 1 : 0, item.getIsRepeatableMaxCount(), item.getNotimeConstr() ? 1 : 0, item.getTimeBeginHr()
                        , item.getTimeBeginMin(), item.getTimeEndHr(), item.getTimeEndMin(), item.getAvailMon() ? 1 : 0, item.getAvailTues() ? 1 : 0
                        , item.getAvailWeds() ? 1 : 0, item.getAvailThurs() ? 1 : 0, item.getAvailFri() ? 1 : 0, item.getAvailSat() ? 1 : 0, item.getAvailSun() ? 1 : 0
                        , item.getRedemptionLimit(), item.getUserRedemptionLimit(), strCouponCode, item.getCouponCDCaseSensitive() ? 1 : 0, item.getIsAvailTakeOut() ? 1 : 0
                        , item.getIsAvailDineIn() ? 1 : 0, item.getIsAvailCarryOut() ? 1 : 0, item.getIsFundRaiser() ? 1 : 0, item.getSortOrder(), item.getMaxDiscount()
                        , item.getIsActive() ? 1 : 0, item.getPercentOff(), strImageFilename, item.getStackable() ? 1 : 0, item.getDiscountType()
                        , item.getDisplayOrder(), item.getQualifierRule(), item.getQualifierDiscountCap(), item.getQualifierDiscountSubGroup(), item.getQualifierBasedOnMax() ? 1 : 0
                        , item.getQualiferSumMinimum(), item.getIsDeleted()?1:0, item.getEndDTAsLong(), item.getBeginDTAsLong(), item.getUpdateTimestamp(), item.getPOSAutoRedeem() ? 1 : 0
                        , item.getPOSRequiresCode() ? 1 : 0, item.getPOSIsAnyStation() ? 1 : 0, item.getPOSStationNotSupported() ? 1 : 0, item.getServiceAvailability(), item.getPOSRequiresMgmtApproval() ? 1 : 0
                        , item.getLoyaltyPointsRequired(), item.getLoyaltyLevelRequired(), item.getIsLoyaltyPromo() ? 1 : 0
                        , item.isDiscountTax() ? 1 : 0, item.getPOSIsEmployeeOnlyDiscount() ? 1 : 0, item.getPOSEnforceEmployeeClockedIn() ? 1 : 0
                        , item.getpOSMaxDailyEmpoyeeDiscounts(), strStationList, item.isSelectItemsForDiscount() ? 1 : 0, sqlText(item.getPlatformSupport()) ));


            }

            if (count > 0) {
                db.execSQL(sb.append(";").toString());
            }

            // If any batch throws, this call is skipped and the inserts roll back, but the delete
            // above has already committed.
            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        
        }
        
        // Clearing the vector after the inserts drops its references to the downloaded beans.
        if(vectCouponHead != null) {
            vectCouponHead.clear();
        }
        
    }
    
    private void insertCouponQualifiers(final ProgressDialog progressDialog) {
        
        // The string is read on the calling thread and kept final so the Runnable can use it.
        final String msg = getString(R.string.discount_download_2);

        runOnUiThread(new Runnable() {
            public void run() {
                progressDialog.setMessage(msg);
            }
        });
        
        WebServiceConnector mWSConnector = WebServiceConnector.getWebServiceConnector(this);

        VectorCouponQualsBean vectCouponQuals = mWSConnector.getAllCouponQualifiers(0L);
        
        SQLiteDatabase db = SQLDatabaseHelper.getHelper(getApplicationContext()).getWritableDatabase();
        
        // This delete runs outside the transaction below, so the qualifier table is emptied even
        // when the download returns null or the inserts roll back.
        String deleteExisting = sqlRB.getString("webservice.couponquals.del");
        
        db.execSQL(deleteExisting);
        
        if(vectCouponQuals != null) {
        
        StringBuffer sb = new StringBuffer();
        
        try {

            db.beginTransaction();

            int count = vectCouponQuals.size();

            String header = sqlRB.getString("webservice.couponquals.1of2");
            String body = sqlRB.getString("webservice.couponquals.2of2");

            for (int i = 0; i < count; i++) {

                CouponQualsBean item = vectCouponQuals.get(i);

                if (i % 100 == 0) {
                    if (i > 0) {
                        db.execSQL(sb.append(";").toString());
                        sb = new StringBuffer();
                    }

                    sb.append(header);
                } else {
                    if(i>0)
                        {
                            sb.append(" , "); //comma separated for a multivalue insert
                        }
                }

                sb.append("\n");
                // Flags are written as 1 or 0, and the other fields are passed to the body pattern
                // as they come.
                sb.append(java.text.MessageFormat.format(body, item
                        .getCouponQualsCD(), item.getCouponHeaderCD(), item.getMenuItemCD()
                        , item.getQuantity(), item.getMenuGroupCD(), item.getAnyGroup()?1:0
                        , item.getAnyItem()?1:0, item.getExclusion() ? 1 : 0, item.getSubGroupCD(), item.getDeleted() ? 1 : 0,item.getUpdateTimestamp() ));


            }

            if (count > 0) {
                db.execSQL(sb.append(";").toString());
            }

            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        
        }
        
        // Clearing the vector after the inserts drops its references to the downloaded beans.
        if(vectCouponQuals != null) {
            vectCouponQuals.clear();
        }
        
    }
    
    private void insertCouponSupportedStations(final ProgressDialog progressDialog) {
        
        final String msg = getString(R.string.discount_download_3);

        runOnUiThread(new Runnable() {
            public void run() {
                progressDialog.setMessage(msg);
            }
        });
        
        WebServiceConnector mWSConnector = WebServiceConnector.getWebServiceConnector(this);

        VectorCouponSupportedStationBean vectCouponQuals = mWSConnector.getAllCouponSupportedStationBeans(0L);
        
        SQLiteDatabase db = SQLDatabaseHelper.getHelper(getApplicationContext()).getWritableDatabase();
        
        // This delete runs outside the transaction below, so the station table is emptied even
        // when the download returns null or the inserts roll back.
        String deleteExisting = sqlRB.getString("webservice.couponsptstn.del");
        
        db.execSQL(deleteExisting);
        
        if(vectCouponQuals != null) {
        
        StringBuffer sb = new StringBuffer();
        
        try {

            db.beginTransaction();

            int count = vectCouponQuals.size();

            String header = sqlRB.getString("webservice.couponsptstn.1of2");
            String body = sqlRB.getString("webservice.couponsptstn.2of2");

            for (int i = 0; i < count; i++) {

                CouponSupportedStationBean item = vectCouponQuals.get(i);

                if (i % 100 == 0) {
                    if (i > 0) {
                        db.execSQL(sb.append(";").toString());
                        sb = new StringBuffer();
                    }

                    sb.append(header);
                } else {
                    if(i>0) {
                        sb.append(" , "); //comma separated for a multivalue insert
                    }
                }

                sb.append("\n");
                // Only the station code goes through sqlText. The other fields are a code, a 1/0
                // flag and a timestamp.
                sb.append(java.text.MessageFormat.format(body, item.getCouponHeaderCD(), sqlText(item.getStationCode()), item.isDeleted()?1 : 0, item.getUpdatedTimestamp() ));

            }

            if (count > 0) {
                db.execSQL(sb.append(";").toString());
            }

            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        
        }
        
        // Clearing the vector after the inserts drops its references to the downloaded beans.
        if(vectCouponQuals != null) {
            vectCouponQuals.clear();
        }
        
    }
    
}
