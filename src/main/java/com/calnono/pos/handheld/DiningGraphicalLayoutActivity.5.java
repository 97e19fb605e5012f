package com.calnono.pos.handheld;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.print.PrinterUtility;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudDiningTableBean;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.GratuityCallbackInterface;
import com.calnono.pos.cloud.utils.GratuityUpdateDialog;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class DiningGraphicalLayoutActivity extends BasicActivity {
    private GridView rootTabsLayout;
    public CloudDiningTableBean selectedTableBean;
	private SQLDatabaseHelper sqlDatabaseHelper;
    public CloudCartOrderHeaderWSBean selectedCloudCartOrderHeaderBean;

    /**
     * Staff bank entry. If the employee may not use exact cash, this goes straight to
     * SettleActivity in staff-bank mode. Otherwise it offers three rows: 0 = exact cash, 1 = staff
     * bank operations, 2 = cancel.
     */
    private void selectStaffBankAction(final long employeeCD, final String employeeName, final long cashierID, final String cashierName) {
        if (sqlDatabaseHelper == null) {
            sqlDatabaseHelper = SQLDatabaseHelper.getHelper(this);
        }
        if (!sqlDatabaseHelper.allowExactCash(employeeCD)) {
            Intent intent = new Intent(this, SettleActivity.class);
            intent.putExtra("referer", 1);
            intent.putExtra("isStaffBank", true);
            intent.putExtra("staffbankownerid", employeeCD);
            intent.putExtra("staffbankownername", employeeName);
            intent.putExtra("bankName", employeeName);
            intent.putExtra("bankCode", 0);
            startActivity(intent);
            overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
            // The order is stored in the session and written to the file system before finish(),
            // so it is still available after this activity is gone.
            ApplicationSession.getInstance().setCartOrderHeaderInfo(selectedCloudCartOrderHeaderBean);

            // Write the session to the file system
            ApplicationSession.getInstance().persistToFileSystem();
            finish();
        } else {
            List<GenericDialogRowInterface> contentStaffDialog = new ArrayList<GenericDialogRowInterface>();
            contentStaffDialog.add(new GenericDialogRow(getString(R.string.banking_staff_exact), R.drawable.icons_cash));
            contentStaffDialog.add(new GenericDialogRow(getString(R.string.banking_staff_operations), R.drawable.icons_staffbank));
            contentStaffDialog.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel));
            final GenericCustomDialogKiosk staffActionDialog = new GenericCustomDialogKiosk(this, contentStaffDialog, MessageFormat.format(getString(R.string.banking_staff_bank_title), employeeName));
            staffActionDialog.show();
            staffActionDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
                    // The dialog is closed for every choice. Position 2 (Cancel) does nothing
                    // more.
                    staffActionDialog.dismissDialog();
                    if (pos == 0) {
                        // Exact cash sets payment, due and tendered all to the current total due.
                        // For example, a total of 24.50 gives 24.50 tendered against 24.50 due.
                        double orderTotal = selectedCloudCartOrderHeaderBean.getCurrentTotalDue();
                        try {
                            PaymentsBean paymentTender = getPaymentBean(selectedCloudCartOrderHeaderBean, 1);
                            paymentTender.setPaymentAmount(orderTotal);
                            paymentTender.setAmountDue(orderTotal);
                            paymentTender.setAmountTendered(orderTotal);
                            paymentTender.setStaffBank(true);
                            paymentTender.setStaffBankOwnerID(employeeCD);
                            paymentTender.setStaffBankOwnerName(employeeName);
                            // Cashier name and server ID replace the logged-in employee values
                            // that getPaymentBean filled in.
                            paymentTender.setCashierName(cashierName);
                            paymentTender.setServerID((int)cashierID);
                            if (sqlDatabaseHelper == null) {
                                sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
                            }
                            double ccNonCashFee = sqlDatabaseHelper.getCCNonCashSurchargeFee();
                            // The order total is passed as both amounts to the non-cash surcharge
                            // adjustment.
                            paymentTender.updatePaymentBeanOnNCAExempt(selectedCloudCartOrderHeaderBean, ccNonCashFee, orderTotal, orderTotal);
                            CloudServicesService service = WebServiceConnector.getWebServiceConnector(DiningGraphicalLayoutActivity.this);
                            // The event handler must be set before the async call so the result
                            // reaches ExecutePaymentsTask.
                            service.setEventHandler(new ExecutePaymentsTask(paymentTender, false));
                            service.processPaymentActionAsync(paymentTender, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (pos == 1) {
                        Intent intent = new Intent(DiningGraphicalLayoutActivity.this, SettleActivity.class);
                        intent.putExtra("referer", 1);
                        intent.putExtra("isStaffBank", true);
                        intent.putExtra("staffbankownerid", employeeCD);
                        intent.putExtra("staffbankownername", employeeName);
                        intent.putExtra("bankName", employeeName);
                        intent.putExtra("bankCode", 0);
                        startActivity(intent);
                        overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
                        ApplicationSession.getInstance().setCartOrderHeaderInfo(selectedCloudCartOrderHeaderBean);

                        // Write the session to the file system
                        ApplicationSession.getInstance().persistToFileSystem();
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Builds a payment from the station config, the logged-in employee and the order header. A
     * logged-in employee and station details must be present. The payment counts as dine-in only
     * when the order type is 3.
     */
    private PaymentsBean getPaymentBean(CloudCartOrderHeaderWSBean cartorderheader, int paymentType) {
        StationDetailsBean stationDetListBean = StationConfigSession.getStationDetailsBean();
        CloudEmployeeBean cloudEmpBean = ApplicationSession.getInstance().getLoggedInEmployee();
        PaymentsBean payment = new PaymentsBean();
        payment.setPaymentTypeCD(paymentType);
        payment.setServerID(cloudEmpBean.getEmployeeCD());
        payment.setCashierName(cloudEmpBean.getEmpName());
        payment.setStationName(stationDetListBean.getStationName());
        payment.setDineIn(cartorderheader.getOrderType() == 3);
        payment.setServerName(cartorderheader.getServerName());
        payment.setStationCD(stationDetListBean.getLicenseStationCode());
        payment.setRegisterDrawerCD(stationDetListBean.getRegisterDrawerCode());
        payment.setOrderTranscode(cartorderheader.getTransCode());
        payment.setOrderTransUpdateTimestamp(cartorderheader.getUpdateTimeStamp());
        payment.setPaymentDescription();
        return payment;
    }

    /** Method to display a payment error dialog ****/
    protected void displayPaymentError(final String myMessage, final boolean returnToLogout) {
        // Posted to the UI thread so background callbacks can call this method.
        this.runOnUiThread(new Runnable() {
            public void run() {
                String displayMsg = getString(R.string.unknown_error);
                // A null, empty or blank message falls back to the unknown-error text. Otherwise
                // any HTML markup is stripped to plain text.
                if (myMessage != null && !myMessage.trim().equals("")) {
                    displayMsg = Html.fromHtml(myMessage).toString();
                }
                GenericCustomDialogKiosk errorDialog;
                // With returnToLogout, both dismissing the dialog and pressing OK open
                // LoginActivity and finish this screen.
                if (returnToLogout) {
                    errorDialog = new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, displayMsg) {
                        @Override
                        public void dismissDialog() {
                            super.dismissDialog();
                            Intent intent = new Intent(DiningGraphicalLayoutActivity.this, LoginActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                            finish();
                        }
                    };
                } else {
                    errorDialog = new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, displayMsg);
                }
                errorDialog.setTitle(getString(R.string.notification));
                errorDialog.showErrorIcon();
                if (returnToLogout) {
                    errorDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(DiningGraphicalLayoutActivity.this, LoginActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                            finish();
                        }
                    });
                    errorDialog.show();
                } else {
                    errorDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), ((View.OnClickListener)null));
                    errorDialog.show();
                }
            }
        });
    }

    /** Reload the order history from the server **/
    public void processRefresh(View v) {
        // The table selection is cleared before the orders are reloaded.
        this.selectedTableBean = null;
        try {
            CloudServicesService service = WebServiceConnector.getWebServiceConnector(this);
            service.setEventHandler(new RecallOrdersTask(1));
            // If the tabs grid exists and is visible, history type 5 is requested. If it is hidden
            // or null, type 3 is requested.
            int orderType = rootTabsLayout != null && rootTabsLayout.getVisibility() == View.VISIBLE ? 0 : 3;
            service.getOrderHistoryByTypeAsync((orderType == 0 ? 5 : 3), true, Long.MAX_VALUE, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the order's table among all dining section tables by table code. It returns silently
     * when the table list is null or empty, or when no table matches.
     */
    private void processAddTicketToExisting() {
        long tableCD = selectedCloudCartOrderHeaderBean.getTableCD();
        List<CloudDiningTableBean> cdtList = sqlDatabaseHelper.getAllDiningSectionTables();
        if (cdtList != null && cdtList.size() > 0) {
            CloudDiningTableBean matchedBean = null;
            for (CloudDiningTableBean cdtBean : cdtList) {
                if (cdtBean.getTableCD() == tableCD) {
                    matchedBean = cdtBean;
                    break;
                }
            }
            // Nothing to do when the order's table is not found
            if (matchedBean == null) {
                return;
            }
            selectedTableBean = matchedBean;
        }
        else {
            return;
        }
        // We will be adding item to existing...
        if (sqlDatabaseHelper == null) {
            sqlDatabaseHelper = SQLDatabaseHelper.getHelper(this.getApplicationContext());
        }
        // If the section name lookup fails, the error is only logged and the flow continues.
        try {
            selectedTableBean.setDiningSectionName(sqlDatabaseHelper.getDiningSectionName(selectedTableBean.getDiningSectionCD()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        int numSeats = selectedTableBean.getSeatCapacity();
        // A table with more than one seat asks for the guest count. A capacity of 1 or less
        // (including 0) goes straight to dine-in with 1 guest.
        if (numSeats > 1) {
            showGuestCountDialog(null);
        }
        else {
            setDineInSettings(1, null);
        }
    }

    private void processApplyGratuity() {
        // 55 = Allow Update Gratuity
        SecurityUtils.isEmployeeAuthorized(this, 55, new SecurityCallbackInterface() {
            public void finishedExecution(SecurityRequestResultBean resultBean) {
                if (resultBean.isSuccess()) {
                    GratuityUpdateDialog gDialog = new GratuityUpdateDialog(DiningGraphicalLayoutActivity.this, selectedCloudCartOrderHeaderBean);
                    gDialog.setCallBack(new GratuityCallbackInterface() {
                        // The updated order returned by the gratuity dialog replaces the selected
                        // order. If authorization fails, nothing happens.
                        public void gratuityUpdated(CloudCartOrderHeaderWSBean selectedCloudCartOrderHeaderBean) {
                            DiningGraphicalLayoutActivity.this.selectedCloudCartOrderHeaderBean = selectedCloudCartOrderHeaderBean;
                        }
                    });
                    gDialog.show();
                }
            }
        });
    }

    private void processResendOrder(final CloudCartOrderHeaderWSBean headerBean) {
        // The resend requires security code 20. If the employee cancels the check, no error
        // message is shown.
        SecurityUtils.isEmployeeAuthorized(this, 20, new SecurityCallbackInterface() {
            public void finishedExecution(SecurityRequestResultBean resultBean) {
                if (resultBean.isSuccess()) {
                    new AsyncTask<Void, Void, Boolean>() {
                        private ProgressDialog progressDialog;

                        @Override
                        protected void onPreExecute()  {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog = new PrecisionProgressDialog(DiningGraphicalLayoutActivity.this);
                                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                    progressDialog.setMessage(getString(R.string.order_resend_status));
                                    progressDialog.setIndeterminate(true);
                                    progressDialog.setCancelable(false);
                                    progressDialog.show();
                                }
                            });
                        }

                        @Override
                        protected Boolean doInBackground(Void... params) {
                            // Only the first element of the kitchen print result is returned.
                            // onPostExecute ignores it and shows the collected printer errors
                            // instead.
                            return (PrinterUtility.printToKitchen(headerBean, null, DiningGraphicalLayoutActivity.this, true))[0];
                        }

                        @Override
                        protected void onPostExecute(Boolean result) {
                            // The progress dialog is dismissed only while the activity still
                            // exists. The printer error dialog is attempted either way.
                            if (!isDestroyed()) {
                                if (progressDialog.isShowing()) {
                                    try {
                                        progressDialog.dismiss();
                                    } catch (Exception e) {}
                                    progressDialog = null;
                                }
                            }
                            showPrinterErrorDetailsDialog();
                        }
                    }.execute();
                }
                else {
                    if (!resultBean.getCancelled()) {
                        SecurityUtils.displayErrorMessage(DiningGraphicalLayoutActivity.this, resultBean.getReturnCode());
                    }
                }
            }
        });
    }

    /** Show any applicable printer errors to the user **/
    private void showPrinterErrorDetailsDialog() {
        // The errors are copied and the shared list is cleared, so each error is shown once and
        // not repeated by the next print. An empty list shows nothing.
        List<String> errorList = new ArrayList<String>(2);
        errorList.addAll(PrinterUtility.getPrinterErrorList());
        PrinterUtility.clearPrinterErrorList();
        if (errorList.size() > 0) {
            StringBuffer output = new StringBuffer();
            output.append("<HTML><BODY>");
            output.append(getString(R.string.printer_error_message));
            int index = 1;
            for (String errorDisplay : errorList) {
                // Entries are numbered from 1. For two errors the body reads "1)  a<BR>2)
                // b<BR><BR>".
                output.append(index++ + ")  " + errorDisplay);
                output.append("<BR>");
            }
            output.append("<BR>");
            output.append("</BODY></HTML>");
            GenericCustomDialogKiosk errorDialog = new GenericCustomDialogKiosk(this, output.toString(), true);
            errorDialog.setTitle(getString(R.string.notification));
            errorDialog.showErrorIcon();
            errorDialog.showDialog();
        }
    }

    private void processSplitRequest(final CloudCartOrderHeaderWSBean headerBean) {
        // An order with payments or credits is not split. showPaymentError(1) is shown instead.
        if (headerBean.hasPaymentsOrCredits()) {
            showPaymentError(1);
        }
        else {
            // Third-party orders are routed to the third-party edit flow before any security
            // check.
            if (selectedCloudCartOrderHeaderBean.isThirdPartyOrder()) {
                showThirdPartyEditOrder(1, selectedCloudCartOrderHeaderBean.getServerID());
                return;
            }
            final int loggedEmployeeID = ApplicationSession.getInstance().getLoggedInEmployee().getEmployeeCD();
            // 13 = Split own order, 14 split others
            int securityCD;
            if (headerBean.getServerID() != loggedEmployeeID) {
                securityCD = 14;
            }
            else {
                securityCD = 13;
            }
            SecurityUtils.isEmployeeAuthorized(this, securityCD, new SecurityCallbackInterface() {
                public void finishedExecution(SecurityRequestResultBean resultBean) {
                    if (resultBean.isSuccess()) {
                        Intent intent = new Intent(DiningGraphicalLayoutActivity.this, SplitActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("headerbean", headerBean);
                        // Store the order in the orders database
                        if (sqlDatabaseHelper == null) {
                            sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
                        }
                        // The order is written to the local orders database before SplitActivity
                        // starts. Then this screen finishes.
                        sqlDatabaseHelper.insertTempCloudCartOrderHeaderIntoOrders(headerBean);
                        intent.putExtra("referer", "dininggraphics");
                        startActivity(intent);
                        overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
                        finish();
                    }
                    else {
                        if (!resultBean.getCancelled()) {
                            SecurityUtils.displayErrorMessage(DiningGraphicalLayoutActivity.this, resultBean.getReturnCode());
                        }
                    }
                }
            });
        }
    }

    /**
     * Opens the telephone screen with referer "dinein", clearing activities above it, and finishes
     * this one.
     */
    public void processOrderPanelTelephone(View v) {
        Intent intent = new Intent(this, TelephoneActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("referer", "dinein");
        startActivity(intent);
        overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
        finish();
    }
}
