package com.calnono.pos.handheld;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import com.calnono.pos.cloud.config.printers.PrinterReceiptXMLReader;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.database.SQLDatabaseHelperForService;
import com.calnono.pos.cloud.services.CloudDeletedMenuAndCouponTransLogBean;
import com.calnono.pos.cloud.services.CloudSupportArticleBean;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.services.DeliverySurchargeWSBean;
import com.calnono.pos.cloud.services.SystemSettingsInfoWSBean;
import com.calnono.pos.cloud.services.VectorCloudDeletedMenuAndCouponTransLogBean;
import com.calnono.pos.cloud.services.VectorCloudSupportArticleBean;
import com.calnono.pos.cloud.services.VectorDeliverySurchargeWSBean;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Writes data pulled from the cloud service into the local SQLite database. Every statement is a
 * template from config.SQLResources filled in by MessageFormat. Each write runs in one
 * transaction, and exceptions are printed rather than rethrown.
 */
public class StationSyncUtil {

    /**
     * A key missing from this bundle throws MissingResourceException. Every lookup sits inside a
     * try block, so that aborts and rolls back only the current write.
     */
    private ResourceBundle sqlRB = ResourceBundle.getBundle("config.SQLResources");
    private Activity activity;

    // Returns true only when there was nothing to delete
    public boolean deleteRows(  VectorCloudDeletedMenuAndCouponTransLogBean vDelRows,
                                SQLDatabaseHelperForService databaseHelper   ) {

        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        boolean noRows = true;

        if (vDelRows != null && vDelRows.size() > 0) {
            try {
                db.beginTransaction();
                for (CloudDeletedMenuAndCouponTransLogBean cloudDelRow : vDelRows) {
                    String sql = null;
                    // Each table type selects its own template. Unknown types leave sql null and
                    // are skipped. Type 12 fills two keys; the others use only primaryKey.
                    switch ((int) cloudDelRow.deleteTableType) {
                        case 1:
                            // The pattern in the resource decides how the Long is written. A plain
                            // {0} uses locale number formatting, so 1234567 comes out as 1,234,567
                            // in an English locale.
                            sql = MessageFormat.format(sqlRB.getString("webservice.menugroup.delete"), Long.valueOf(cloudDelRow.primaryKey));
                            break;
                        case 2:
                            sql = MessageFormat.format(sqlRB.getString("webservice.menuitem.delete"), Long.valueOf(cloudDelRow.primaryKey));
                            break;
                        case 3:
                            sql = MessageFormat.format(sqlRB.getString("webservice.menuitemlinks.delete"), Long.valueOf(cloudDelRow.primaryKey));
                            break;
                        case 4:
                            sql = MessageFormat.format(sqlRB.getString("webservice.menucats.delete"), Long.valueOf(cloudDelRow.primaryKey));
                            break;
                        case 5:
                            sql = MessageFormat.format(sqlRB.getString("webservice.modgroup.delete"), Long.valueOf(cloudDelRow.primaryKey));
                            break;
                        case 6:
                            sql = MessageFormat.format(sqlRB.getString("webservice.moditem.delete"), Long.valueOf(cloudDelRow.primaryKey));
                            break;
                        case 7:
                            sql = MessageFormat.format(sqlRB.getString("webservice.menumodgrpdfn.delete"), Long.valueOf(cloudDelRow.primaryKey));
                            break;
                        case 8:
                            sql = MessageFormat.format(sqlRB.getString("webservice.moditemgrpdfn.delete"), Long.valueOf(cloudDelRow.primaryKey));
                            break;
                        case 9:
                            sql = MessageFormat.format(sqlRB.getString("webservice.modifieritemexcl.delete"), Long.valueOf(cloudDelRow.primaryKey));
                            break;
                        case 10:
                            sql = MessageFormat.format(sqlRB.getString("webservice.couponheader.delete"), Long.valueOf(cloudDelRow.primaryKey));
                            break;
                        case 11:
                            sql = MessageFormat.format(sqlRB.getString("webservice.couponquals.delete"), Long.valueOf(cloudDelRow.primaryKey));
                            break;
                        case 12:
                            sql = MessageFormat.format(sqlRB.getString("webservice.couponsptstn.delete"), Long.valueOf(cloudDelRow.primaryKey), Long.valueOf(cloudDelRow.primaryKey2));
                            break;
                        default:
                            break;
                    }

                    if (sql != null) {
                        try {
                            db.execSQL(sql); // a failed delete does not stop the remaining ones
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // The transaction is marked successful even when single deletes failed, because
                // those exceptions are caught per row. Only an exception outside that inner catch,
                // such as a missing resource key, rolls every delete back.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
            // noRows becomes false whenever the vector had rows, however many deletes succeeded
            // and whether or not the transaction committed.
            noRows = false;
        }
        return noRows;
    }

    public void updateSystemAttributes(CloudSystemAttributesBean sysAttrs, SQLDatabaseHelperForService databaseHelper) {
        // Attributes without a positive store front code are ignored. This path never shows
        // progress.
        if (sysAttrs != null && sysAttrs.getStoreFrontCD() > 0) {
            insertSystemAttributes(null, null, sysAttrs, databaseHelper, false);
        }
    }

    /**
     * Dialog path: the attributes come from systemSettings and the database from the activity.
     */
    private void insertSystemAttributes(final ProgressDialog pd, final SystemSettingsInfoWSBean systemSettings) {
        insertSystemAttributes(pd, systemSettings, null, null, true);
    }

    public void insertSystemAttributes(final ProgressDialog pd, final SystemSettingsInfoWSBean systemSettings,
            CloudSystemAttributesBean sysAttrs, SQLDatabaseHelperForService databaseHelper, boolean updateProgressBar) {

        // pd is touched only when updateProgressBar is true, which lets the service path pass
        // null. The message is posted to the UI thread, so it may appear after the write has
        // begun.
        if (updateProgressBar) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    pd.setMessage("Installing System Settings...");
                }
            });
        }

        if (systemSettings != null && sysAttrs == null) {
            sysAttrs = systemSettings.getSystemAttributes();
        }

        // Without a service helper, the activity's application context supplies the database, so
        // activity must be set on this path.
        SQLiteDatabase db = databaseHelper == null ? SQLDatabaseHelper.getHelper(activity.getApplicationContext()).getWritableDatabase() : databaseHelper.getWritableDatabase();
        if (sysAttrs != null) {
            try {
                // Drop the cached custom print documents so they are reloaded
                if (PrinterReceiptXMLReader.xmlDocMap != null) {
                    PrinterReceiptXMLReader.xmlDocMap.remove(Integer.valueOf(-9001));
                    PrinterReceiptXMLReader.xmlDocMap.remove(Integer.valueOf(-9002));
                    PrinterReceiptXMLReader.xmlDocMap.remove(Integer.valueOf(-9003));
                    PrinterReceiptXMLReader.xmlDocMap.remove(Integer.valueOf(-9004));
                }
                if (PrinterReceiptXMLReader.xmlRootNodeMap != null) {
                    PrinterReceiptXMLReader.xmlRootNodeMap.remove(Integer.valueOf(-9001));
                    PrinterReceiptXMLReader.xmlRootNodeMap.remove(Integer.valueOf(-9002));
                    PrinterReceiptXMLReader.xmlRootNodeMap.remove(Integer.valueOf(-9003));
                    PrinterReceiptXMLReader.xmlRootNodeMap.remove(Integer.valueOf(-9004));
                }
                // The cached print documents are dropped before the transaction starts, so they
                // are gone even when the insert below fails.
                db.beginTransaction();

                StringBuffer sql = new StringBuffer();
                String head1 = sqlRB.getString("webservice.sysattributes.1of2");
                String head2 = sqlRB.getString("webservice.sysattributes.2of2");
                // The old row is deleted and the new one inserted in the same transaction, so if
                // the insert throws, the previous attributes remain.
                db.execSQL(sqlRB.getString("webservice.sysattributes.del"));
                sql.append(head1).append("\n");
                // This array's order must match placeholders {0} onward in the 2of2 template;
                // adding a value in the middle shifts every later column. Doubles go in through
                // String.valueOf, so MessageFormat inserts them as text: 1234.5 stays 1234.5
                // instead of a grouped 1,234.5. int and long values are still formatted as
                // numbers. Null text fields become a single space, the two map API keys become an
                // empty string, and the escapeQuotes fields pass null on, which MessageFormat
                // writes as the text null.
                Object[] rowData = new Object[]{
                    sysAttrs.getStoreFrontCD(),
                    sysAttrs.getStoreFrontName() == null ? " " : sysAttrs.getStoreFrontName().replaceAll("'", "''"),
                    String.valueOf(sysAttrs.getLongitude()),
                    String.valueOf(sysAttrs.getLatitude()),
                    sysAttrs.getReceiptHeader() == null ? " " : sysAttrs.getReceiptHeader().replaceAll("'", "''"),
                    sysAttrs.getReceiptFooter() == null ? " " : sysAttrs.getReceiptFooter().replaceAll("'", "''"),
                    String.valueOf(sysAttrs.getTax1Percentage()),
                    sysAttrs.getUpdateTimeStamp(),
                    String.valueOf(sysAttrs.getMinimumDeliveryOrderAmount()),
                    String.valueOf(sysAttrs.getMaxDeliveryDistance()),
                    sysAttrs.isNosaleRequiresDescription() ? 1 : 0,
                    sysAttrs.getDrawerDescrAllowance(),
                    sysAttrs.getTimeZone() == null ? "US/Eastern" : sysAttrs.getTimeZone().replaceAll("'", "''"),
                    sysAttrs.getShortcutBankDescr() == null ? " " : sysAttrs.getShortcutBankDescr().replaceAll("'", "''"),
                    sysAttrs.getShortcutGiftDisc() == null ? " " : sysAttrs.getShortcutGiftDisc().replaceAll("'", "''"),
                    sysAttrs.getShortcutItemNote() == null ? " " : sysAttrs.getShortcutItemNote().replaceAll("'", "''"),
                    sysAttrs.getShortcutItemVoidField() == null ? " " : sysAttrs.getShortcutItemVoidField().replaceAll("'", "''"),
                    sysAttrs.getShortcutNosale() == null ? " " : sysAttrs.getShortcutNosale().replaceAll("'", "''"),
                    sysAttrs.getShortcutOrderNote() == null ? " " : sysAttrs.getShortcutOrderNote().replaceAll("'", "''"),
                    sysAttrs.getShortcutOrderVoidField() == null ? " " : sysAttrs.getShortcutOrderVoidField().replaceAll("'", "''"),
                    sysAttrs.getShortcutPrankReasons() == null ? " " : sysAttrs.getShortcutPrankReasons().replaceAll("'", "''"),
                    sysAttrs.getShortcutSendAlert() == null ? " " : sysAttrs.getShortcutSendAlert().replaceAll("'", "''"),
                    sysAttrs.getShortcutSysDisc() == null ? " " : sysAttrs.getShortcutSysDisc().replaceAll("'", "''"),
                    sysAttrs.getShortcutTabs() == null ? " " : sysAttrs.getShortcutTabs().replaceAll("'", "''"),
                    sysAttrs.getShortcutCreditReason() == null ? " " : sysAttrs.getShortcutCreditReason().replaceAll("'", "''"),
                    sysAttrs.getStoreFrontAddress() == null ? " " : sysAttrs.getStoreFrontAddress().replaceAll("'", "''"),
                    sysAttrs.getStoreFrontEmail() == null ? " " : sysAttrs.getStoreFrontEmail().replaceAll("'", "''"),
                    sysAttrs.getStoreFrontPhone() == null ? " " : sysAttrs.getStoreFrontPhone().replaceAll("'", "''"),
                    sysAttrs.getStoreFrontFax() == null ? " " : sysAttrs.getStoreFrontFax().replaceAll("'", "''"),
                    sysAttrs.getWorkDayBegin(),
                    sysAttrs.getWorkDayEnd(),
                    sysAttrs.getTipOutBartenderPercentage(),
                    sysAttrs.getTipOutBusserPercentage(),
                    sysAttrs.getDefaultAreaCode(),
                    sysAttrs.getPaymentDriverCD(),
                    sysAttrs.getPaymentGatewayURL() == null ? " " : sysAttrs.getPaymentGatewayURL().replaceAll("'", "''"),
                    sysAttrs.getPaymentCheckoutURL() == null ? " " : sysAttrs.getPaymentCheckoutURL().replaceAll("'", "''"),
                    sysAttrs.getPaymentUsername() == null ? " " : sysAttrs.getPaymentUsername().replaceAll("'", "''"),
                    sysAttrs.getPaymentPassword() == null ? " " : sysAttrs.getPaymentPassword().replaceAll("'", "''"),
                    sysAttrs.getPaymentOther() == null ? " " : sysAttrs.getPaymentOther().replaceAll("'", "''"),
                    sysAttrs.getCallerIDPort(),
                    sysAttrs.isPromptForTakeOutTime() ? 1 : 0,
                    sysAttrs.isPromptForDeliveryTime() ? 1 : 0,
                    sysAttrs.getDefaultGiftExpirationInDays(),
                    sysAttrs.getDefaultBarChipExpirationInDays(),
                    sysAttrs.isPromptForPaymentIntention() ? 1 : 0,
                    sysAttrs.getAutoGratuityCount(),
                    sysAttrs.getAutoGratuityPercentage(),
                    sysAttrs.isTextRequiresCarrier() ? 1 : 0,
                    sysAttrs.getSurchargeDinein(),
                    sysAttrs.getSurchargeDelivery(),
                    sysAttrs.getSurchargeTakeout(),
                    sysAttrs.getDeliveryLateTime(),
                    sysAttrs.getDeliveryWarningTime(),
                    sysAttrs.isShowEarningsOnClockout() ? 1 : 0,
                    sysAttrs.getUpdateSystemCheckFrequency(),
                    sysAttrs.isSysTextRequiresCarrier() ? 1 : 0,
                    sysAttrs.isBeverageSecurityEnabled() ? 1 : 0,
                    sysAttrs.getFutureTimeDefinitionInMS(),
                    sysAttrs.isOnlineOrderingMonitorOnly() ? 1 : 0,
                    sysAttrs.isLicenseValid() ? 1 : 0,
                    sysAttrs.getCustomPrint1() == null ? " " : sysAttrs.getCustomPrint1().replaceAll("'", "''"),
                    sysAttrs.getCustomPrint2() == null ? " " : sysAttrs.getCustomPrint2().replaceAll("'", "''"),
                    sysAttrs.getCustomPrint3() == null ? " " : sysAttrs.getCustomPrint3().replaceAll("'", "''"),
                    sysAttrs.getCustomPrint4() == null ? " " : sysAttrs.getCustomPrint4().replaceAll("'", "''"),
                    sysAttrs.getEmergencyDistressCode(),
                    sysAttrs.getFactoryResetCode(),
                    sysAttrs.getLoyaltyQuestion() == null ? " " : sysAttrs.getLoyaltyQuestion().replaceAll("'", "''"),
                    sysAttrs.getMinSoftwareVersionRequired(),
                    sysAttrs.getDeliveryStartStatusCD(),
                    sysAttrs.getDefaultStartingAmount(),
                    sysAttrs.isDeliveryDisableAllStages() ? 1 : 0,
                    sysAttrs.getGoogleMapsAPIKey() == null ? "" : sysAttrs.getGoogleMapsAPIKey().replaceAll("'", "''"),
                    sysAttrs.getcCSurchargeFee(),
                    sysAttrs.getGooglePlacesAPIKey() == null ? "" : sysAttrs.getGooglePlacesAPIKey().replaceAll("'", "''"),
                    sysAttrs.getTaxDeliveryPercentage(),
                    sysAttrs.getDisplayCCTokensForDelivery() ? 1 : 0,
                    sysAttrs.getDisplayCCTokensForPickup() ? 1 : 0,
                    sysAttrs.getPrintEntireKitchenTicketOnMod() ? 1 : 0,
                    sysAttrs.getThirdPartyOnDemandDriverCD(),
                    escapeQuotes(sysAttrs.getInvoiceLinkURL()),
                    sysAttrs.getcCSurchargeTaxPercentage(),
                    sysAttrs.getSupportChatEnabled() ? 1 : 0,
                    escapeQuotes(sysAttrs.getSupportChatAPIKey()),
                    escapeQuotes(sysAttrs.getSupportChatAccessKey()),
                    sysAttrs.getTipSuggestion1Percentage(),
                    sysAttrs.getTipSuggestion2Percentage(),
                    sysAttrs.getTipSuggestion3Percentage()
                };
                // head1, a newline, the formatted values and a semicolon form one INSERT for the
                // single attributes row.
                sql.append(MessageFormat.format(head2, rowData)).append(";");
                db.execSQL(sql.toString());

                db.setTransactionSuccessful();
                // The custom print map is purged only after the insert succeeded. On failure the
                // catch skips this line.
                PrinterReceiptXMLReader.purgeCustomPrintMap();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
    }

    private void insertDeliverySurcharges(final ProgressDialog pd, final SystemSettingsInfoWSBean systemSettings) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                pd.setMessage("Installing Delivery Surcharge Rules...");
            }
        });

        // systemSettings must be non-null. A null surcharge list leaves the table untouched, while
        // an empty list clears it.
        VectorDeliverySurchargeWSBean delSurchagesList = systemSettings.getDeliverySurcharges();

        SQLiteDatabase db = SQLDatabaseHelper.getHelper(activity.getApplicationContext()).getWritableDatabase();
        if (delSurchagesList != null) {
            try {
                db.beginTransaction();
                StringBuffer sql = new StringBuffer();
                int i = 0;
                final int deliverySurchargesListSize = delSurchagesList.size();
                DeliverySurchargeWSBean delSurcharge;
                String head1 = sqlRB.getString("webservice.deliverysurcharge.1of2");
                String head2 = sqlRB.getString("webservice.deliverysurcharge.2of2");
                db.execSQL(sqlRB.getString("webservice.deliverysurcharge.del"));
                // Rows are inserted in batches of 100
                for (; i < deliverySurchargesListSize; i++) {
                    delSurcharge = delSurchagesList.get(i);
                    // A new INSERT starts at every hundredth row, and the finished batch runs
                    // before head1 opens the next one. With 250 rows, statements run at i=100
                    // (rows 0-99) and at i=200 (rows 100-199), and the code after the loop runs
                    // rows 200-249.
                    if (i % 100 == 0) {
                        if (i > 0) {
                            db.execSQL(sql.append(";").toString());
                            sql = new StringBuffer();
                        }
                        sql.append(head1);
                    } else if (i > 0) {
                        sql.append(" , ");
                    }
                    sql.append("\n");
                    Object[] rowData = new Object[]{
                        delSurcharge.getDeliverySurchargeCD(),
                        String.valueOf(delSurcharge.getDistanceFrmRest()),
                        delSurcharge.isFixedAmt() ? 1 : 0,
                        String.valueOf(delSurcharge.getFixedAmt()),
                        String.valueOf(delSurcharge.getPercentageAmt()),
                        String.valueOf(delSurcharge.getMaxCharge()),
                        String.valueOf(delSurcharge.getApplyToOrderLessThan())
                    };
                    sql.append(MessageFormat.format(head2, rowData));
                }

                // The last, partial batch is still pending here. With an empty list nothing was
                // appended, but the delete above has already emptied the table.
                if (deliverySurchargesListSize > 0) {
                    db.execSQL(sql.append(";").toString());
                }

                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
        // The caller's list is emptied after the write, whether or not the write succeeded.
        if (delSurchagesList != null) {
            delSurchagesList.clear();
        }
    }

    private void insertSupportArticles(final ProgressDialog pd, final SystemSettingsInfoWSBean systemSettings) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                pd.setMessage("Installing Support Articles...");
            }
        });

        VectorCloudSupportArticleBean supportArticlesList = systemSettings.getSupportArticles();

        SQLiteDatabase db = SQLDatabaseHelper.getHelper(activity.getApplicationContext()).getWritableDatabase();
        if (supportArticlesList != null) {
            try {
                db.beginTransaction();
                StringBuffer sql = new StringBuffer();
                int i = 0;
                final int supportArticlesListSize = supportArticlesList.size();
                CloudSupportArticleBean supportArticle;
                String head1 = sqlRB.getString("webservice.supportarticles.1of2");
                String head2 = sqlRB.getString("webservice.supportarticles.2of2");
                db.execSQL(sqlRB.getString("webservice.supportarticles.del"));
                // All articles go into a single INSERT with no batching, so the statement grows
                // with the list. An empty list still clears the table through the delete above.
                sql.append(head1);
                for (; i < supportArticlesListSize; i++) {
                    supportArticle = supportArticlesList.get(i);
                    if (i > 0) {
                        sql.append(",");
                    }
                    Object[] rowData = new Object[]{
                        supportArticle.getId(),
                        escapeQuotes(supportArticle.getDisplayName()),
                        escapeQuotes(supportArticle.getDisplayDescr()),
                        supportArticle.getSupportCategoryID(),
                        supportArticle.getSortOrder(),
                        supportArticle.isEnabled() ? 1 : 0,
                        escapeQuotes(supportArticle.getBackgroundColor()),
                        escapeQuotes(supportArticle.getIcon()),
                        escapeQuotes(supportArticle.getSupportText()),
                        escapeQuotes(supportArticle.getSupportVideoURL()),
                        supportArticle.getUpdateTimestamp()
                    };
                    sql.append(MessageFormat.format(head2, rowData));
                }

                if (supportArticlesListSize > 0) {
                    db.execSQL(sql.append(";").toString());
                }

                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
        // The caller's list is emptied after the write, whether or not it succeeded.
        if (supportArticlesList != null) {
            supportArticlesList.clear();
        }
    }

    // Returns true only when there were no articles to apply
    public boolean updateSupportArticles(VectorCloudSupportArticleBean vSupportArticleList, SQLDatabaseHelperForService databaseHelper) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        boolean noRows = true;
        if (vSupportArticleList != null && vSupportArticleList.size() > 0) {

            try {
                db.beginTransaction();
                String insertPart1 = sqlRB.getString("webservice.supportarticles.1of2");
                String insertPart2 = sqlRB.getString("webservice.supportarticles.2of2");
                String update = sqlRB.getString("webservice.supportarticles.update");

                // New rows are inserted, existing ones updated
                for (CloudSupportArticleBean supportArticle : vSupportArticleList) {
                    StringBuffer sql = new StringBuffer();
                    // isRowInserted selects the insert template, prefixed with its head, or the
                    // update template. Both receive the same eleven arguments in the same order.
                    if (supportArticle.isRowInserted()) {
                        sql.append(insertPart1);
                    }
                    sql.append(MessageFormat.format((supportArticle.isRowInserted() ? insertPart2 : update),
                            supportArticle.getId(),
                            escapeQuotes(supportArticle.getDisplayName()),
                            escapeQuotes(supportArticle.getDisplayDescr()),
                            supportArticle.getSupportCategoryID(),
                            supportArticle.getSortOrder(),
                            supportArticle.isEnabled() ? 1 : 0,
                            escapeQuotes(supportArticle.getBackgroundColor()),
                            escapeQuotes(supportArticle.getIcon()),
                            escapeQuotes(supportArticle.getSupportText()),
                            escapeQuotes(supportArticle.getSupportVideoURL()),
                            supportArticle.getUpdateTimestamp()
                    ));
                    sql.append(";");
                    // Each article is its own statement. An exception here ends the loop and rolls
                    // back every article already applied in this call, unlike deleteRows, where
                    // failures are caught per row.
                    db.execSQL(sql.toString());
                }

                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
            // noRows becomes false whenever the vector had rows, even if the transaction rolled
            // back.
            noRows = false;
        }
        // The list is cleared even when it was empty or the transaction rolled back.
        if (vSupportArticleList != null) {
            vSupportArticleList.clear();
        }

        return noRows;
    }

    // Doubles single quotes so the value can sit inside a quoted SQL literal
    private static String escapeQuotes(String value) {
        return value == null ? null : value.replace("'", "''");
    }
}
