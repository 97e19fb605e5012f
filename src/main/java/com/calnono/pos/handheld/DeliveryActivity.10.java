package com.calnono.pos.handheld;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.view.View;
import android.widget.AdapterView;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.print.PrinterUtility;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.GenericBooleanResultWSBean;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.services.PaymentsResultBean;
import com.calnono.pos.cloud.services.VectorCloudTimeClockOverviewBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.ChangeDueDialog;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Delivery screen that sends settle, order update and clocked-in employee lookup requests and
 * reacts to their callbacks.
 */
public class DeliveryActivity extends CheckbookFragmentActivity {

    /**
     * Locale.ROOT always loads the base bundle, whatever locale the device uses.
     */
    private ResourceBundle rb = ResourceBundle.getBundle("config.MobileApplicationResources", Locale.ROOT);

    private CloudOrderHeaderWSBean deliveryOrderHeaderBean;

    private CloudCartOrderHeaderWSBean checkbookHeaderBean;

    private GenericCustomDialogKiosk alert = null;

    /**
     * Callback for one payment request; isMultiSettle decides whether the result settles this
     * checkbook header or only shows the change due.
     */
    private class ExecutePaymentsTask implements WSDLServiceEvents {

        private ProgressDialog progressDialog;
        private PaymentsBean paymentBean;
        private boolean isMultiSettle;
        private double changeDue;

        public ExecutePaymentsTask(PaymentsBean bean, boolean lastTransaction, boolean isMultiSettle, double changeDue) {
            this.paymentBean = bean;
            this.isMultiSettle = isMultiSettle;
            this.changeDue = changeDue;
        }

        @Override
        public void startedRequest() {
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(true);
            // Touch input is paused for the whole request, and every exit path resumes it with
            // pauseTouchThread(false).
            pauseTouchThread(true);
            // startedRequest may run off the UI thread, so the dialog is built and shown through
            // runOnUiThread.
            runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            progressDialog = new PrecisionProgressDialog(DeliveryActivity.this);
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progressDialog.setIndeterminate(true);
                            progressDialog.setCancelable(false);
                            String processingMsg = null;
                            // Payment type 1 is cash
                            if(paymentBean.getPaymentTypeCD() == 1) {
                                processingMsg = getString(R.string.settle_processing_cash);
                            }
                            progressDialog.setMessage(processingMsg);
                            progressDialog.show();
                        }
                    }
            );
        }

        @Override
        public void requestFinished(String arg0, Object arg1) {
            PaymentsResultBean result = (PaymentsResultBean) arg1;
            // A null result matches none of these branches, so nothing is shown; the spinner is
            // only dismissed and touch input resumed.
            if(result != null && !result.isSuccess()) {
                displayPaymentError(result.getResultMessage(), result.isAutoClose());
            } else if (result != null && !isMultiSettle) {
                checkbookHeaderBean.setOrderSettled(true);
                checkbookHeaderBean.setSettleDateAsLong(System.currentTimeMillis());
                checkbookHeaderBean.setSettleEmployeeName(paymentBean.getServerName());
                checkbookHeaderBean.setCashierID(paymentBean.getServerID());
                // A zero or negative amount still settles the order, but no payment line is added
                // to the header.
                if(paymentBean.getPaymentAmount() > 0) {
                    checkbookHeaderBean.addPayment(paymentBean);
                }

               // The session copy is replaced before the dialog opens, so anything that reads it
               // from here on sees the order as settled.
               ApplicationSession.getInstance().setCartOrderHeaderInfo(checkbookHeaderBean);
               // The dialog gets the settled header and a change amount of 0, while the
               // multi-settle branch passes changeDue and no header, so each branch shows change
               // from a different source.
               ChangeDueDialog dialog = new ChangeDueDialog(DeliveryActivity.this, checkbookHeaderBean, 0d, true);
               dialog.setCallback(new DialogCallbackInterface() {
                   @Override
                   public void requestComplete(double value) {
                       // A portrait screen with R.id.main shifted more than 100 pixels means the
                       // checkbook panel is open, so it is hidden before the list refreshes.
                       if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT &&
                               findViewById(R.id.main).getTranslationX() > 100) {
                           processHideCheckbookPanel(null);
                       }
                       DeliveryActivity.this.processRefreshList();
                   }

                   @Override
                   public void requestComplete(String value) {

                   }
               });
                dialog.setRefererType(Activity.RESULT_OK);
               // The change dialog is shown with a timer of 30.
               dialog.showTimedDialog(30);

            } else if (result != null && isMultiSettle) {

                // The no-sale call is skipped for staff bank payments.
                if(!paymentBean.isStaffBank()) {
                    PrinterUtility.processNoSale(DeliveryActivity.this);
                }

                ChangeDueDialog dialog = new ChangeDueDialog(DeliveryActivity.this, null, changeDue, false);
                dialog.setCallback(new DialogCallbackInterface() {
                    @Override
                    public void requestComplete(double value) {
                        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT &&
                                findViewById(R.id.main).getTranslationX() > 100) {
                            processHideCheckbookPanel(null);
                        }
                       processRefreshList();
                    }
                    @Override
                    public void requestComplete(String value) {

                    }
                });
                dialog.setRefererType(Activity.RESULT_OK);
                dialog.showTimedDialog(30);

            }
            // The activity may already be destroyed when the server answers, and dismissing its
            // dialog then can throw, so the check and the empty catch keep the callback from
            // crashing.
            if(!isDestroyed() && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception de) {}
            }
            pauseTouchThread(false);
        }
        @Override
        public void finishedWithException(Exception arg0) {
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
            if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception de) {}
            }
            String msg = null;
            // Only messages containing "failed to connect" get the timeout text; any other failure
            // passes a null message to displayConnectionErrorMessage.
            if(arg0.getMessage() != null &&
                    arg0.getMessage().contains("failed to connect")) {
                msg = getString(R.string.timeout_connection_error);
            }
            displayConnectionErrorMessage(msg, true);
            pauseTouchThread(false);
        }
        @Override
        public void endedRequest() {
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
            if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception de) {}
            }
            pauseTouchThread(false);
        }

    }
    /**
     * Callback for an order update; actionType decides the spinner text, how the result is cast
     * and which message is shown.
     */
    private class UpdateOrderTask implements WSDLServiceEvents {

        private ProgressDialog progressDialog;
        private int actionType = 0;

        public UpdateOrderTask(int actionType) {
            this.actionType = actionType;
        }

        @Override
        public void startedRequest() {
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(true);
            pauseTouchThread(true);
            runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            progressDialog = new PrecisionProgressDialog(DeliveryActivity.this);
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            // Action 6 updates the delivery surcharge
                            if(actionType == 6) {
                                progressDialog.setMessage(getString(R.string.recall_updating_del_surchage));
                            } else {
                                progressDialog.setMessage(getString(R.string.recall_submitting_request));
                            }
                            progressDialog.setIndeterminate(true);
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                        }
                    }
            );
        }

        @Override
        public void requestFinished(String arg0, Object arg1) {
            if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception de) {}
            }
            // Actions 1 and 2 return a GenericBooleanResultWSBean and action 6 returns a
            // CloudCartOrderHeaderWSBean, so the cast must match the action the task was built
            // with.
            if(actionType == 1 || actionType == 2) {
                GenericBooleanResultWSBean result = (GenericBooleanResultWSBean) arg1;
                GenericCustomDialogKiosk error = null;
                if(result == null) {
                    String errorMsg = rb.getString("misc.Unknown.error");
                    error = new GenericCustomDialogKiosk(DeliveryActivity.this, errorMsg);
                    error.showErrorIcon();
                } else if(!result.isSuccess()){
                    error = new GenericCustomDialogKiosk(DeliveryActivity.this, result.getResultMessage());
                    error.showErrorIcon();
                } else if(result.isSuccess() && actionType == 1) {
                    processRefreshList();
                    error = new GenericCustomDialogKiosk(DeliveryActivity.this, result.getResultMessage());
                    error.setCustomIcon(R.drawable.icons_info);
                    String message = rb.getString("recall.mark.as.open.success");
                    error = new GenericCustomDialogKiosk(DeliveryActivity.this, message);
                } else if(result.isSuccess() && actionType == 2) {
                    processRefreshList();
                    error = new GenericCustomDialogKiosk(DeliveryActivity.this, result.getResultMessage());
                    error.setCustomIcon(R.drawable.icons_info);
                }
                if(error != null) {
                    error.setTitle(getString(R.string.notification));
                    error.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.OK), (View.OnClickListener)null );
                    error.show();
                }
            } else {
                // Any action other than 1, 2 or 6 shows nothing here; only the spinner is
                // dismissed and touch input resumed.
                if(actionType == 6) {
                    CloudCartOrderHeaderWSBean result = (CloudCartOrderHeaderWSBean) arg1;
                    if(result.isSuccess()) {
                        if(this.actionType == 6) {
                            processRefreshList();
                            String message = getString(R.string.recall_updated_del_surchage);
                            GenericCustomDialogKiosk error = new GenericCustomDialogKiosk(DeliveryActivity.this,message);
                            error.setTitle(getString(R.string.notification));
                            error.setCustomIcon(R.drawable.icons_info);
                            error.setTitle(getString(R.string.notification));
                            error.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.OK), (View.OnClickListener)null );
                            error.show();
                        }
                    }
                }
            }
            pauseTouchThread(false);
        }

        @Override
        public void finishedWithException(Exception arg0) {
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
            if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception de) {}
            }
            String msg = null;
            if(arg0.getMessage() != null &&
                    arg0.getMessage().contains("failed to connect")) {
                msg = getString(R.string.timeout_connection_error);
            }
            displayConnectionErrorMessage(msg, true);
            pauseTouchThread(false);
        }

        @Override
        public void endedRequest() {
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
            pauseTouchThread(false);
        }
    }



    /**
     * Callback for the clocked-in employee lookup; its result feeds the server picker.
     */
    private class LookupClockedInEmployeeTask implements WSDLServiceEvents {

        private ProgressDialog progressDialog;
        private int actionType = 0;
        private long employeeSecurityCD;

        public LookupClockedInEmployeeTask(int actionType, long employeeSecurityCD) {
            this.actionType = actionType;
            this.employeeSecurityCD = employeeSecurityCD;
        }

        @Override
        public void startedRequest() {
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(true);
            pauseTouchThread(true);
            runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            progressDialog = new PrecisionProgressDialog(DeliveryActivity.this);
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            String message = getString(R.string.recall_lookup_clocked_empl);
                            progressDialog.setMessage(message);
                            progressDialog.setIndeterminate(true);
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                        }
                    }
            );
        }
        @Override
        public void requestFinished(String arg0, Object arg1) {
            VectorCloudTimeClockOverviewBean result = (VectorCloudTimeClockOverviewBean)arg1;
            if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception de) {}
            }
            if(result == null) {
                GenericCustomDialogKiosk error = new GenericCustomDialogKiosk(DeliveryActivity.this, rb.getString("misc.Unknown.error"));
                error.showErrorIcon();
                error.hideActionButtons();
                error.showDialog();
            } else {
                // Actions 1 and 2 both open the server picker with the same results and security
                // code; only the mode passed along differs.
                if(actionType == 1) {
                    processSelectServerDialog(result, 1 ,employeeSecurityCD);
                } else if(actionType == 2) {
                    if(deliveryOrderHeaderBean != null) {
                        deliveryOrderHeaderBean.getDeliveryEmpCode();
                    }
                    processSelectServerDialog(result, 2 ,employeeSecurityCD);
                }
            }
            pauseTouchThread(false);
        }
        @Override
        public void finishedWithException(Exception arg0) {
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
            if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception de) {}
            }
            String msg = null;
            if(arg0.getMessage() != null &&
                    arg0.getMessage().contains("failed to connect")) {
                msg = getString(R.string.timeout_connection_error);
            }
            displayConnectionErrorMessage(msg, true);
            pauseTouchThread(false);
        }
        @Override
        public void endedRequest() {
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
            pauseTouchThread(false);
        }
    }


    /**
     * Row click handler for the guest count list; tabName is null when the no-argument constructor
     * is used.
     */
    private class GuestCountDialogListener implements AdapterView.OnItemClickListener {

        private String tabName;

        private GuestCountDialogListener() {

        }

        private GuestCountDialogListener(String tabName) {
            this.tabName = tabName;
        }


        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            // The shared alert field is cleared so that a later dialog starts from null.
            alert.dismiss();
            alert = null;
            // List positions start at 0, so the first row gives a count of 1 and the fifth row
            // gives 5.
            setDineInSettings(position + 1, this.tabName);
        }

    }

    
}
