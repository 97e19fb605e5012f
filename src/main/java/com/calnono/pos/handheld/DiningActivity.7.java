package com.calnono.pos.handheld;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.GenericBooleanResultWSBean;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.services.PaymentsResultBean;
import com.calnono.pos.cloud.services.VectorCloudTimeClockOverviewBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.ChangeDueDialog;
import com.calnono.pos.cloud.utils.ConfirmationCompleteDialog;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.InputCallbackInterface;
import com.calnono.pos.cloud.utils.LoyaltyWizardDialog;
import com.calnono.pos.cloud.utils.MobileResourceBundle;
import com.calnono.pos.cloud.utils.MobileResources;
import com.calnono.pos.cloud.utils.OrderOnHoldFireUtils;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.customviews.DiningListViewAdapter;
import java.util.Locale;
import java.util.ResourceBundle;

public class DiningActivity extends CheckbookFragmentActivity {
    
    /************************
     * SCREEN COMPONENTS
     ***********************/
    private DiningListViewAdapter listAdapter;
    
    private View btnPanel;
    private View searchPanel;


    
    /************************
     * INSTANTIATED SCOPE VARS
     ***********************/
    private ResourceBundle rb = ResourceBundle.getBundle("config.MobileApplicationResources",Locale.ROOT);
    private long ticketNumber = 0;
    private CombineUIDelegator combineDelegator;
    private DiscountUIDelagator discountDelegator;    
    private LoyaltyWizardDialog loyaltyDelegator;
    private CloudCartOrderHeaderWSBean checkbookHeaderBean;
    
    @Override
    protected void processSmallScreenLayout() {
        
    }
    
    /**
     * The loyalty dialog is dismissed before the activity finishes, so no dialog stays attached to
     * a window that is going away. The delegator references are then dropped.
     */
    @Override
    public void finish() {
        discountDelegator = null;
        combineDelegator = null;
        
        if(loyaltyDelegator != null) {
            loyaltyDelegator.dismissDialog(false);
        }
        loyaltyDelegator = null;
        super.finish();
    }
    
    /**
     * Asks for confirmation before clearing every hold on the given order. Only the OK button
     * acts: it clears the holds and then refreshes the list.
     */
    private void processClearAllHolds(final CloudCartOrderHeaderWSBean headerBean) {
        MobileResourceBundle applicationResources = MobileResources.getApplicationResources();
        
        GenericCustomDialogKiosk confDialog = new GenericCustomDialogKiosk(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no parent, so layout params on the XML root are ignored and the dialog
        // sizes the view, here with a fixed height of 200.
        View confirmationView = inflater.inflate(R.layout.dialog_confirmation, null);

        confDialog.setCustomIcon(R.drawable.icons_question);
        confDialog.setCustomContent(confirmationView);
        confDialog.setDialogHeight(200);
        confDialog.setTitle(applicationResources.getString("onhold.confirmation.title"));

        TextView prompter = (TextView)confirmationView.findViewById(R.id.confirmation);
        prompter.setText(applicationResources.getString("onhold.confirmation.question"));

        // -1 and -2 are the values of DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE.
        confDialog.setButton(-1, applicationResources.getString("onhold.confirmation.ok"), new View.OnClickListener() {
            public void onClick(View v) {
                OrderOnHoldFireUtils.processClearAllHolds(headerBean);
                processRefresh(null);
            }
        });

        confDialog.setButton(-2, applicationResources.getString("onhold.confirmation.cancel"), (View.OnClickListener)null);

        confDialog.show();
    }
    
    /**
     * Callbacks for looking up clocked-in employees. Auto-logout is suspended and touch handling
     * is paused while the request runs, and both are restored in endedRequest or
     * finishedWithException.
     */
    private class LookupClockedInEmployeeTask implements WSDLServiceEvents {
        private ProgressDialog progressDialog;
        private int actionType = 0;
        private long employeeSecurityCD;

        public LookupClockedInEmployeeTask(int actionType, long employeeSecurityCD) {
            this.actionType = actionType;
            this.employeeSecurityCD = employeeSecurityCD;
        }
        
        public void startedRequest() {
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(true);
            pauseTouchThread(true);
            runOnUiThread(new Runnable() {
                    public void run()
                    {
                        
                        progressDialog = new PrecisionProgressDialog(DiningActivity.this);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressDialog.setMessage(getString(R.string.recall_lookup_clocked_empl));
                        progressDialog.setIndeterminate(true);
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                    }
                }
            );
        }

        public void requestFinished(final String requestName, final Object result) {
            VectorCloudTimeClockOverviewBean userBean = (VectorCloudTimeClockOverviewBean)result;
            // The dismiss is guarded and any exception is swallowed, because the activity window
            // may already be gone when the callback arrives.
            if (!isDestroyed()&& progressDialog != null && progressDialog.isShowing()) {
                try{progressDialog.dismiss(); }catch(Exception e){}
            }
            if(userBean == null) {
                GenericCustomDialogKiosk nullDialog = new GenericCustomDialogKiosk(DiningActivity.this, rb.getString("misc.Unknown.error"));
                nullDialog.hideActionButtons();
                nullDialog.showErrorIcon();
            } else {
                // Only action types 1 and 2 open the server selection dialog. Any other value gets
                // no visible result beyond touch being resumed.
                if(actionType == 1) {
                    processSelectServerDialog((VectorCloudTimeClockOverviewBean)result, 1, employeeSecurityCD);
                } else if(actionType == 2) {
                    processSelectServerDialog((VectorCloudTimeClockOverviewBean)result, 2, employeeSecurityCD);
                }
            }
            pauseTouchThread(false);
        }

        public void finishedWithException(Exception e) {
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
            if (!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                try{progressDialog.dismiss(); }catch(Exception ex){}
            }
            String eMessage = null;
            // Only messages containing "failed to connect" map to the timeout text. Anything else,
            // including a null message, passes null to displayConnectionErrorMessage. The other
            // tasks below use the same rule.
            if(e.getMessage() != null && e.getMessage().contains("failed to connect")) {
                eMessage = getString(R.string.timeout_connection_error);
            }
            displayConnectionErrorMessage(eMessage, true);
            pauseTouchThread(false);
        }

        public void endedRequest() {
            ((OEZCloudPOSApplication)DiningActivity.this.getApplicationContext()).suspendAutoLogout(false);
            pauseTouchThread(false);
        }
    }
    
    /**
     * Callbacks for settling an order with a single payment. The search panel is hidden and the
     * list search is reset before the request starts.
     */
    private class ExecutePaymentsTask implements WSDLServiceEvents {

        private ProgressDialog progressDialog;
        private PaymentsBean paymentBean;

        public ExecutePaymentsTask(PaymentsBean paymentBean, boolean disableLock) {
            this.paymentBean = paymentBean;
        }

        public void startedRequest() {
            ((OEZCloudPOSApplication)DiningActivity.this.getApplicationContext()).suspendAutoLogout(true);
            pauseTouchThread(true);
            searchPanel.setVisibility(View.GONE);
            btnPanel.setVisibility(View.VISIBLE);
            if (listAdapter != null) {
                listAdapter.performSearch(false, null);
            }

            runOnUiThread(new Runnable() {
                public void run() {
                    clearCustomerInfoBar();
                    resetUITotals();
                    progressDialog = new PrecisionProgressDialog(DiningActivity.this);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    String progressString = null;
                    // Only payment type 1 has a progress message. Other types show a spinner with
                    // no text.
                    if (paymentBean.getPaymentTypeCD() == 1) {
                        progressString = getString(R.string.settle_processing_cash);
                    }
                    progressDialog.setMessage(progressString);
                    progressDialog.show();
                }
            });
        }
        
        public void requestFinished(final String requestName, final Object result) {
            PaymentsResultBean paymentResult = (PaymentsResultBean)result;
            // A result that reports failure shows the payment error. A null result shows nothing
            // and only dismisses the progress dialog.
            if(paymentResult != null && paymentResult.isSuccess() == false) {
                displayPaymentError(paymentResult.getResultMessage(), paymentResult.isAutoClose());
            } else if(paymentResult != null) {
                // On success the cached header is marked settled locally, with the current time
                // and the paying server as cashier, and the session then holds this updated
                // header.
                checkbookHeaderBean.setOrderSettled(true);
                checkbookHeaderBean.setSettleDateAsLong(System.currentTimeMillis());
                checkbookHeaderBean.setSettleEmployeeName(paymentBean.getServerName());
                checkbookHeaderBean.setCashierID(paymentBean.getServerID());
                // A zero-amount payment still settles the order but is not added to the payment
                // list.
                if(paymentBean.getPaymentAmount() > 0) {
                    checkbookHeaderBean.addPayment(paymentBean);
                }
                ApplicationSession.getInstance().setCartOrderHeaderInfo(checkbookHeaderBean);
                
                ChangeDueDialog changeDue = new ChangeDueDialog(DiningActivity.this, checkbookHeaderBean, 0.0, true);
                changeDue.setCallback(new DialogCallbackInterface() {
                    public void requestComplete(double amount) {
                        // In portrait, a main view shifted more than 100 pixels means the
                        // checkbook panel is open. It is closed before the list refreshes.
                        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                                && findViewById(R.id.main).getTranslationX() > 100) {
                            processHideCheckbookPanel(null); //Hide if visible
                        }
                        processRefresh(null);
                    }

                    public void requestComplete(String value) {
                    }
                });
                // The refresh happens only from the change-due callback, so the list stays as it
                // is until that dialog completes or times out.
                changeDue.setRefererType(-1);

                changeDue.showTimedDialog(30); //30 Seconds.
            }
            if(!isDestroyed() && progressDialog.isShowing()) {
                try {progressDialog.dismiss();}catch(Exception e){}
            }
            pauseTouchThread(false);
        }

        public void finishedWithException(Exception e) {
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
            if (!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                try{progressDialog.dismiss(); }catch(Exception ex){}
            }
            String eMessage = null;
            if(e.getMessage() != null && e.getMessage().contains("failed to connect")) {
                eMessage = getString(R.string.timeout_connection_error);
            }
            displayConnectionErrorMessage(eMessage, true);
            pauseTouchThread(false);
        }

        public void endedRequest() {
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
            if (isDestroyed() == false && progressDialog != null && progressDialog.isShowing()){
                try {progressDialog.dismiss();}catch(Exception e){}
            }
            pauseTouchThread(false);
        }
    }
    
    /**
     * Callbacks for saving an order. The selected order is cleared from the screen before the
     * request is sent.
     */
    private class UpdateOrderTask implements WSDLServiceEvents {
        private ProgressDialog progressDialog;
        
        public UpdateOrderTask() {
            
        }

        public void startedRequest() {
            ((OEZCloudPOSApplication)DiningActivity.this.getApplicationContext()).suspendAutoLogout(true);
            pauseTouchThread(true);
            resetUITotals();            
            searchPanel.setVisibility(View.GONE);
            btnPanel.setVisibility(View.VISIBLE);
            
            if(listAdapter != null) listAdapter.performSearch(false, null);
            
            runOnUiThread(new Runnable() {
                public void run() {
                    clearCustomerInfoBar();
                    // The header is dropped and the cart cleared together, so no stale totals or
                    // items remain during the update. An index of -1 leaves no row selected.
                    checkbookHeaderBean = null;
                    clearCart(false);
                    listAdapter.setCurrentSelectedIndex(-1);
                    progressDialog = new PrecisionProgressDialog(DiningActivity.this);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage(getString(R.string.order_updating));
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            });
        }

        public void requestFinished(String requestName, Object result) {
            if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                try{progressDialog.dismiss(); }catch(Exception e){}
            }
            if(result == null) {
                String errorMessage = rb.getString("misc.Unknown.error");
                GenericCustomDialogKiosk failDialog = new GenericCustomDialogKiosk(DiningActivity.this, errorMessage);
                failDialog.showErrorIcon();
                failDialog.hideActionButtons();
                failDialog.show();
            } else {
                final GenericBooleanResultWSBean bean = (GenericBooleanResultWSBean)result;
                
                // The list is refreshed only when the user closes the result dialog, and only if
                // the server reported success. A failure leaves the list unchanged.
                GenericCustomDialogKiosk complete = new GenericCustomDialogKiosk(DiningActivity.this, bean.getResultMessage(), true){
                    public void dismissDialog() {
                        dismissDialog(true);
                        if (bean.isSuccess()) {
                            processRefresh(null);
                        }
                    }
                    
                };
                complete.setCustomIcon(R.drawable.icons_info);
                complete.setTitle(getString(R.string.notification));
                complete.show();
                // Touch is resumed here once the result dialog is up. endedRequest resumes it as
                // well.
                pauseTouchThread(false);
            }
        }

        public void finishedWithException(Exception e) {
            ((OEZCloudPOSApplication)DiningActivity.this.getApplicationContext()).suspendAutoLogout(false);
            if (!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                try{progressDialog.dismiss(); }catch(Exception ex){}
            }
            String eMessage = null;
            if(e.getMessage() != null && e.getMessage().contains("failed to connect")) {
                eMessage = getString(R.string.timeout_connection_error);
            }
            displayConnectionErrorMessage(eMessage, true);
            pauseTouchThread(false);
        }

        public void endedRequest() {
            ((OEZCloudPOSApplication)DiningActivity.this.getApplicationContext()).suspendAutoLogout(false);
            if (isDestroyed() == false && progressDialog != null && progressDialog.isShowing()){
                try {progressDialog.dismiss();}catch(Exception e){}
            }
            pauseTouchThread(false);
        }
        
    }
    
    
    public void processOrderNote(View view) {
        
    }
    
    @Override
    public void processMenu(View view) {
        
    }
    
    /**
     * Callbacks for voiding an order. The employee name and ticket number are captured up front
     * for the confirmation dialog.
     */
    private class VoidOrderTask implements WSDLServiceEvents {

        private ProgressDialog progressDialog;
        private String employeeName;
        /**
         * This shadows the activity's ticketNumber. The confirmation shows the number passed to
         * the constructor, not the activity field.
         */
        private long ticketNumber;

        public VoidOrderTask(String employeeName, long ticketNumber) {
            this.employeeName = employeeName;
            this.ticketNumber = ticketNumber;
        }

        public void startedRequest() {
            ((OEZCloudPOSApplication)DiningActivity.this.getApplicationContext()).suspendAutoLogout(true);
            pauseTouchThread(true);
            searchPanel.setVisibility(View.GONE);
            btnPanel.setVisibility(View.VISIBLE);
            
            if(listAdapter != null) listAdapter.performSearch(false, null);
            
            runOnUiThread(new Runnable() {
                public void run() {
                    clearCustomerInfoBar();
                    resetUITotals();
                    // The voided order is removed from the screen before the server answers. On
                    // failure only a message is shown, and the list is not refreshed.
                    checkbookHeaderBean = null;
                    clearCart(false);
                    listAdapter.setCurrentSelectedIndex(-1);
                    progressDialog = new PrecisionProgressDialog(DiningActivity.this);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage(getString(R.string.order_void_progress));
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            });
        }

        public void requestFinished(String requestName, Object result) {
            GenericBooleanResultWSBean bean = (GenericBooleanResultWSBean)result;
            // A null result shows no dialog. Only the progress dialog is dismissed and touch is
            // resumed.
            if (bean != null) {
                if (bean.isSuccess()) {
                    ConfirmationCompleteDialog ticketDialog = new ConfirmationCompleteDialog(DiningActivity.this, this.employeeName, 6);
                    ticketDialog.setTicketInfo(ticketNumber);
                    ticketDialog.setCallback(new InputCallbackInterface() {
                        public void requestComplete(String newAmount, boolean adjusted) {
                            processRefresh(null);
                        }
                    });
                    // The confirmation closes after 15 seconds, and its callback triggers the
                    // refresh.
                    ticketDialog.showTimedDialog(15);
                } else {
                    GenericCustomDialogKiosk error = new GenericCustomDialogKiosk(DiningActivity.this, bean.getResultMessage(), true);
                    error.setTitle(getString(R.string.notification));
                    error.show();
                }
            }
            if(!isDestroyed() && progressDialog.isShowing()) {
                try {progressDialog.dismiss();}catch(Exception e){}
            }
            pauseTouchThread(false);
        }

        public void finishedWithException(Exception e) {
            ((OEZCloudPOSApplication)DiningActivity.this.getApplicationContext()).suspendAutoLogout(false);
            if (!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                try{progressDialog.dismiss(); }catch(Exception ex){}
            }
            String eMessage = null;
            if(e.getMessage() != null && e.getMessage().contains("failed to connect")) {
                eMessage = getString(R.string.timeout_connection_error);
            }
            displayConnectionErrorMessage(eMessage, true);
            pauseTouchThread(false);
        }

        public void endedRequest() {
            ((OEZCloudPOSApplication)DiningActivity.this.getApplicationContext()).suspendAutoLogout(false);
            if (isDestroyed() == false && progressDialog != null && progressDialog.isShowing()){
                try {progressDialog.dismiss();}catch(Exception e){}
            }
            pauseTouchThread(false);
        }
    }
    
    
    
    public void processDiningSearch(View view) {

    }
}
