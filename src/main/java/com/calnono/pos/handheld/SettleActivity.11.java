package com.calnono.pos.handheld;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.DualKioskDetailsBean;
import com.calnono.pos.cloud.payment.ECMCreditCardResponse;
import com.calnono.pos.cloud.payment.ECMCreditCardVoidResponse;
import com.calnono.pos.cloud.payment.PAXPOSLinkCreditCardTransMgr;
import com.calnono.pos.cloud.print.PrinterUtility;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.CloudServicesTranPaymentAndKiosk;
import com.calnono.pos.cloud.services.CreditCardRequest;
import com.calnono.pos.cloud.services.CreditCardResponseBean;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.ChangeDueDialog;
import com.calnono.pos.cloud.utils.CreditCardDialog;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.utils.TimeLimitedCodeBlock;
import com.calnono.pos.cloud.utils.WaitingDialog;
import com.calnono.pos.handheld.presentation.PresentationCreditCardCallbackInterface;
import java.util.concurrent.TimeUnit;

/**
 * Settlement screen for card payments. It runs terminal sales and voids, signature capture on the
 * secondary screen, and the authorized split and void flows.
 */
public class SettleActivity extends BasicActivity {
    public CreditCardDialog ccEnterValueDialog;
    private boolean torvizoCancel = false;
    private WaitingDialog waitingDialog = null;
    private SQLDatabaseHelper databaseHelper;
    private DualKioskDetailsBean kiosk;
    private int refererType = 0;
    
    /**
     * Runs a terminal sale off the UI thread. On approval it forwards ccRequest to the cloud
     * payment service. A timeout offers a retry that re-enters this method, so all arguments must
     * stay valid across repeated calls.
     */
    public void processCreditCardTerminalRequestAsync(final PaymentsBean payment, final double total, final CreditCardRequest ccRequest, final String manualCreditCardNumber, final String expirationDate) throws Exception {
        new AsyncTask<Void,Void,ECMCreditCardResponse>() {
            private ECMCreditCardResponse ecmResponse;
            private ProgressDialog progressDialog;
            private boolean torvizoCancel = false;
            
            @Override
            protected void onPreExecute() {
                // Only token sales (token present and ID above zero) get a spinner. onPostExecute
                // gates its dismissal on the same test, so the two checks must change together.
                if(ccRequest.isCCTokenPresent() && ccRequest.ccTokenID > 0) {
                    progressDialog = new PrecisionProgressDialog(SettleActivity.this);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(true);
                    progressDialog.setMessage(getString(R.string.settle_payment_process_cc));
                    progressDialog.show();
                }
            }

            @Override
            protected ECMCreditCardResponse doInBackground(Void... arg0) {
                if (torvizoCancel) {
                    torvizoCancel = true;
                    return null;
                }

                if(ccRequest.isManualKeyedTransaction) {
                    try {
                        // Any exception from the timed block becomes an unauthorized, timed-out
                        // response. That sends a keyed sale to the retry prompt, not the decline
                        // path. The limit passed here is 25000 ms.
                        TimeLimitedCodeBlock.runWithTimeout(new Runnable() {
                            public void run() {
                                ecmResponse = PAXPOSLinkCreditCardTransMgr.getInstance().doSale(ccRequest, manualCreditCardNumber, expirationDate, ApplicationSession.getInstance().getCloudCartOrderHeaderBean(), false);
                            }
                        }, 25000, TimeUnit.MILLISECONDS);

                        // ecmResponse is filled inside the Runnable. If it is still unset when the
                        // block returns, null goes back and onPostExecute shows the generic
                        // unknown-error dialog.
                        return ecmResponse;
                    }
                    catch (Exception er) {
                        Log.e("*** PAX ERROR *****", "*** PAX Manual Transaction ERROR *****");
                        er.printStackTrace();
                        ecmResponse = new ECMCreditCardResponse();
                        ecmResponse.setAuthorized(false);
                        ecmResponse.setTimedOut(true);
                        return ecmResponse;
                    }
                }
                else {
                    // Sales read by the terminal run without the time cap used for keyed entry.
                    ECMCreditCardResponse resp = PAXPOSLinkCreditCardTransMgr.getInstance().doSale(ccRequest, manualCreditCardNumber, expirationDate, ApplicationSession.getInstance().getCloudCartOrderHeaderBean(), false);
                    return resp;
                }
            }
            
            @Override
            protected void onPostExecute(ECMCreditCardResponse response) {

                if(ccRequest.isCCTokenPresent() && ccRequest.ccTokenID > 0) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if(!isDestroyed()){
                                if(progressDialog != null && progressDialog.isShowing()) {
                                    try {
                                        progressDialog.dismiss();
                                    } catch(Exception er) {}
                                }
                            }
                        }
                    });
                }

                // Key tracking is re-enabled before any branch, so every outcome, including null
                // and errors, restores it.
                setTrackKeyEvents(true);

                // Null means the terminal gave no response. Passing a null message makes
                // displayPaymentError fall back to the unknown-error text.
                if (response == null) {
                    if (ccEnterValueDialog != null && ccEnterValueDialog.isShowing()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ccEnterValueDialog.dismissDialog();
                                ccEnterValueDialog = null;
                            }
                        });
                    }

                    displayPaymentError(null, false, R.drawable.icons_creditcard);
                } else {
                    // not authorized and it has timed out
                    if (!response.isAuthorized() && response.getTimedOut()) {

                        if (ccEnterValueDialog != null && ccEnterValueDialog.isShowing()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ccEnterValueDialog.dismissDialog();
                                    ccEnterValueDialog = null;
                                }
                            });
                        }

                        // A decline receipt prints on timeout too, before the retry prompt
                        // appears.
                        PrinterUtility.printCCDeclineReceiptThreaded(response, ApplicationSession.getInstance().getCloudCartOrderHeaderBean(), SettleActivity.this, 1);



                        String question = getString(R.string.cc_timeout_instr);
                        String btn1_title = getString(R.string.cc_timeout_retry);

                        // A positive result reopens the card dialog and calls this method again
                        // with the same arguments. There is no retry count, so each further
                        // timeout prints another decline receipt and prompts again.
                        final GenericCustomDialogKiosk dlg = new GenericCustomDialogKiosk(SettleActivity.this, question, true, true, btn1_title, null);
                        dlg.setTitle(getString(R.string.cc_timeout_title)); // just say request had timed out
                        dlg.setCustomIcon(R.drawable.icons_question);
                        dlg.setCallback(new DialogCallbackInterface() {
                            @Override
                            public void requestComplete(double result) {
                                dlg.dismissDialog();
                                // Only a positive result retries. Any other result just closes the
                                // prompt.
                                if(result > 0.0) {
                                    try {
                                        // The card dialog is shown again before the retried sale
                                        // starts, using the request's payment amount.
                                        showCCDialog(ccRequest.getPaymentAmount(), false, true, 20);
                                        processCreditCardTerminalRequestAsync(payment, total, ccRequest, manualCreditCardNumber, expirationDate);
                                    } catch(Exception er) {              
                                        er.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void requestComplete(String value) { }
                        });
                        dlg.showTimedDialog(15);
                    } else {

                        if (!response.isAuthorized()) {
                            if (ccEnterValueDialog != null && ccEnterValueDialog.isShowing()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ccEnterValueDialog.dismissDialog();
                                        ccEnterValueDialog = null;
                                    }
                                });
                            }

                            // Only the decline path stamps the settle total onto the response
                            // before printing. The timed-out receipt above prints the response as
                            // returned.
                            response.setPurchaseAmount(total);
                            PrinterUtility.printCCDeclineReceiptThreaded(response, ApplicationSession.getInstance().getCloudCartOrderHeaderBean(), SettleActivity.this, 1);
                            displayPaymentError(response.getReturnMessage(), false, R.drawable.icons_creditcard);
                        } else {
                            // Before the approved sale is forwarded, the request type becomes 1
                            // and the payment stores the request's terminal reference number. Both
                            // reach the cloud service with ccRequest.
                            ccRequest.clientTerminalRequestType = 1L;
                            payment.setCcOrderReferenceID(ccRequest.clientTerminalMBRefNo);

                            boolean isCardTokenTransaction = false;

                            // Same test as the spinner condition. It tells
                            // ExecuteCreditCardPaymentsTask whether a stored token paid.
                            if(ccRequest.isCCTokenPresent() && ccRequest.ccTokenID > 0) {
                                isCardTokenTransaction = true;
                            }
                            CloudCartOrderHeaderWSBean orderHeader = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();

                            // Created lazily because this may be the first use of databaseHelper
                            // in this activity.
                            if(databaseHelper == null) databaseHelper = SQLDatabaseHelper.getHelper(SettleActivity.this.getApplicationContext());
                            // order type 1 is pickup, order type 2 is delivery
                            if(ccRequest.isManualKeyedTransaction && orderHeader != null && ((orderHeader.getOrderType() == 1 && databaseHelper.areCCTokensEnabledForPickup())
                                    || (orderHeader.getOrderType() == 2 && databaseHelper.areCCTokensEnabledForDelivery()))) {

                                // This branch is reached only for manually keyed sales on an order
                                // type whose token saving is enabled. A null header or any other
                                // type posts straight away. The final local lets the UI Runnable
                                // read the flag.
                                final boolean myTokenPresent = isCardTokenTransaction;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        final GenericCustomDialogKiosk dlg = new GenericCustomDialogKiosk(SettleActivity.this, getString(R.string.cc_request_cc_save_question), true, true, getString(R.string.misc_YES), getString(R.string.misc_NO));
                                        dlg.setTitle(getString(R.string.cc_request_cc_save));
                                        dlg.setCustomIcon(R.drawable.icons_creditcard);
                                        dlg.setTitle(getString(R.string.cc_request_cc_save));
                                        dlg.setCustomIcon(R.drawable.icons_creditcard);

                                        // Closing the dialog through this listener clears the save
                                        // flag before dismissing.
                                        dlg.setDismissDialogListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                ccRequest.setSaveCreditCardToken(false);
                                                dlg.dismissDialog();
                                            }
                                        });

                                        dlg.setCallback(new DialogCallbackInterface() {
                                            @Override
                                            public void requestComplete(String value) {}

                                            @Override
                                            public void requestComplete(double result) {

                                                // A result of 1.0 or more means YES. The flag is set
                                                // both ways because a retried ccRequest is the same
                                                // object and may still hold an earlier choice.
                                                if(result >= 1.0) {
                                                    ccRequest.setSaveCreditCardToken(true);
                                                } else {
                                                    ccRequest.setSaveCreditCardToken(false);
                                                }
                                                // Here the sale is already approved on the terminal
                                                // but is posted to the cloud only after the save
                                                // question is answered. The request goes out with
                                                // whatever save flag was chosen.
                                                CloudServicesTranPaymentAndKiosk cloudTranPaymentService = WebServiceConnector.getCloudTranPaymentService(true, 100000);
                                                cloudTranPaymentService.setEventHandler(new ExecuteCreditCardPaymentsTask(payment, total, false, myTokenPresent, ccRequest));
                                                try {
                                                    cloudTranPaymentService.processCreditCardRequestAsync(ccRequest, null);
                                                } catch (Exception er) {
                                                    // If posting cannot be started, the card dialog is
                                                    // closed and the exception text is shown as the
                                                    // payment error.
                                                    if (ccEnterValueDialog != null && ccEnterValueDialog.isShowing()) {
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                ccEnterValueDialog.dismissDialog();
                                                                ccEnterValueDialog = null;
                                                            }
                                                        });
                                                    }

                                                    displayPaymentError(er.getMessage(), false, R.drawable.icons_creditcard);
                                                }
                                            }
                                        });
                                        dlg.showDialog();
                                    }
                                });

                            } else {

                                CloudServicesTranPaymentAndKiosk cloudTranPaymentService = WebServiceConnector.getCloudTranPaymentService(true, 100000);
                                cloudTranPaymentService.setEventHandler(new ExecuteCreditCardPaymentsTask(payment, total, false, isCardTokenTransaction, ccRequest));
                                try {
                                    cloudTranPaymentService.processCreditCardRequestAsync(ccRequest, null);
                                } catch (Exception er) {
                                    if (ccEnterValueDialog != null && ccEnterValueDialog.isShowing()) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ccEnterValueDialog.dismissDialog();
                                                ccEnterValueDialog = null;
                                            }
                                        });
                                    }

                                    displayPaymentError(er.getMessage(), false, R.drawable.icons_creditcard);
                                }
                            }
                        }
                    }
                }
            }
        }.execute();        
    }

    /**
     * Voids on the terminal first. The cloud removal runs only when the terminal reports the card
     * as deleted, and it carries the terminal's extended data.
     */
    public void processCreditCardTerminalRemovalRequestAsync(final CreditCardRequest ccRequest, final PaymentsBean payment) throws Exception {
        new AsyncTask<Void,Void,ECMCreditCardVoidResponse>() {
            private ProgressDialog progressDialog;
            
            @Override
            protected void onPreExecute() {

            }

            @Override
            protected ECMCreditCardVoidResponse doInBackground(Void... params) {
                SettleActivity.this.runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       progressDialog = new PrecisionProgressDialog(SettleActivity.this);
                       progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                       progressDialog.setIndeterminate(true);
                       // Unlike the sale spinner, this one cannot be cancelled while the void
                       // runs.
                       progressDialog.setCancelable(false);
                       progressDialog.setMessage(getString(R.string.settle_payment_remove1));
                       progressDialog.show();
                   }
                });

                ECMCreditCardVoidResponse resp = PAXPOSLinkCreditCardTransMgr.getInstance().doAuthVoid(ccRequest);
                return resp;
            }
            
            @Override
            protected void onPostExecute(final ECMCreditCardVoidResponse response) {

                SettleActivity.this.runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       // Dismissal is skipped once the activity is destroyed, and a failing
                       // dismiss is ignored.
                       if(!isDestroyed()) {
                           if(progressDialog != null && progressDialog.isShowing()) {
                               try {
                                   progressDialog.dismiss();
                               } catch(Exception er) {}
                           }
                       }
                   }
                });

                if(response == null) {
                    displayErrorMessage(null, false, R.drawable.icons_creditcard);
                } else {
                    // When the terminal did not delete, the terminal's message is shown and the
                    // cloud service is never asked to remove the payment.
                    if(!response.isDeleted()) {
                        displayErrorMessage(response.getReturnMessage(), false, R.drawable.icons_creditcard);                    
                    } else {

                        ccRequest.clientTerminalRequestType = 1L;
                        // The extended data from the void response must accompany the cloud
                        // removal request.
                        ccRequest.clientTerminalExtData = response.clientTerminalExtData;                    
                        try {
                            CloudServicesService cloudService = WebServiceConnector.getWebServiceConnector(SettleActivity.this);
                            cloudService.setEventHandler(new ExecuteCreditCardRemovalTask(payment));
                            cloudService.processCreditCardRemovePaymentAsync(ccRequest, null);
                        } catch(Exception er) {
                            displayErrorMessage(er.getMessage() , false, R.drawable.icons_creditcard);                    
                        }
                    }
                }
            }
        }.execute();
    }
    
    /**
     * Asks for the signature on the secondary screen while a waiting dialog shows here. Either
     * side finishing leads to the change-due dialog with 0.00 for 30.
     */
    private void getSignatureFromSecondaryScreen(final PaymentsBean pbean) {
        OEZCloudPOSApplication app = (OEZCloudPOSApplication)getApplicationContext();
        app.updatePresentation(1, pbean, new PresentationCreditCardCallbackInterface() {
            @Override
            public void requestComplete(boolean accepted, double amount) {
                if (waitingDialog != null) {
                    waitingDialog.dismissDialog();
                    waitingDialog = null;
                }
                OEZCloudPOSApplication app = (OEZCloudPOSApplication)getApplicationContext();
                app.updatePresentation(10, null, null);
                CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
                ChangeDueDialog dialog = new ChangeDueDialog(SettleActivity.this, cloudCartOrderHeaderBean, 0.00, true);
                dialog.setRefererType(refererType);
                dialog.showTimedDialog(30);
            }
        });
        // An earlier waiting dialog is closed before the field is replaced, so only one is
        // tracked.
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismissDialog();
        }
        waitingDialog = new WaitingDialog(SettleActivity.this, getString(R.string.notification), getString(R.string.settle_credit_request_sig));
        waitingDialog.setCallBack(new DialogCallbackInterface() {
            @Override
            public void requestComplete(String value) {
                waitingDialog.dismissDialog();
            }

            @Override
            public void requestComplete(double total) {
                waitingDialog.dismissDialog();
                // A positive total only resets the secondary screen. Otherwise the receipt is
                // printed here and change due is shown, then the presentation gets code 20.
                if (total > 0.0) {
                    OEZCloudPOSApplication app = (OEZCloudPOSApplication)getApplicationContext();
                    app.updatePresentation(10, null, null);
                } else {
                    CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
                    try {
                        String myCardHolder = pbean.getCardHolderName();
                        // A blank or missing holder name prints as dashes instead of an empty
                        // field.
                        if(myCardHolder == null || myCardHolder.trim().length() == 0) myCardHolder = "------------";
                        CreditCardResponseBean ccDataToPrint = new CreditCardResponseBean();
                        ccDataToPrint.setCcLast4Digits(pbean.getCcLast4Digits());
                        ccDataToPrint.setApprovedPaymentAmount(pbean.getPaymentAmount());
                        ccDataToPrint.setCardHolderName(myCardHolder);
                        ccDataToPrint.setCardDescription(pbean.getPaymentTypeDescr());
                        ccDataToPrint.setApprovedGratuityAmount(pbean.getCcGratuity());                                            
                        // Print errors are only logged, so the change-due dialog still appears.
                        PrinterUtility.printCreditCardReceipt(cloudCartOrderHeaderBean, ccDataToPrint, SettleActivity.this, 1);
                    }
                    catch(Exception er) {
                        er.printStackTrace();
                    }
                    ChangeDueDialog dialog = new ChangeDueDialog(SettleActivity.this, cloudCartOrderHeaderBean, 0.00, true);
                    dialog.setRefererType(refererType);
                    dialog.showTimedDialog(30);
                    OEZCloudPOSApplication app = (OEZCloudPOSApplication)getApplicationContext();
                    app.updatePresentation(20, null, null);
                }
            }
        });
        waitingDialog.showDialog();
    }
    /**
     * Posts to the UI thread, so it can be called from background callbacks. A null or blank
     * message becomes the unknown-error text. With returnToLogout, closing leads to the login
     * screen and finishes this activity.
     */
    protected void displayPaymentError(final String myMessage, final boolean returnToLogout, final int resIcon) {
        SettleActivity.this.runOnUiThread(new Runnable() {
            public void run() {     
                String message = "";
                if(myMessage == null || myMessage.trim().length() <= 0) {
                    message = getString(R.string.unknown_error);
                } else message = myMessage;

                GenericCustomDialogKiosk dialog;
                if(returnToLogout) {
                    // dismissDialog is overridden so any path that dismisses, not only OK, goes to
                    // login.
                    dialog = new GenericCustomDialogKiosk(SettleActivity.this, message) {        
                        @Override
                        public void dismissDialog() {
                            super.dismissDialog();
                            Intent mIntent = new Intent(SettleActivity.this, LoginActivity.class);
                            startActivity(mIntent);
                            overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                            finish();                                
                        }        
                    };
                } else {
                    dialog = new GenericCustomDialogKiosk(SettleActivity.this, message);
                }
                dialog.setTitle(getString(R.string.notification));
                if(resIcon > 0) {
                    dialog.setCustomIcon(resIcon);
                }
                if(returnToLogout) {
                    dialog.setButton(-1, getString(R.string.OK), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent mIntent = new Intent(SettleActivity.this, LoginActivity.class);
                            startActivity(mIntent);
                            overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                            finish();                                
                        }            
                    });

                    dialog.setDialogHeight(200);
                    // The logout variant keeps its OK button and uses showTimedDialog(50).
                    dialog.showTimedDialog(50);
                } else {
                    try {
                        dialog.setDialogHeight(200);
                        // Both callbacks re-enable key tracking once the dialog reports back.
                        // Action buttons are hidden, and showTimedDialog(15) is used.
                        dialog.setCallback(new DialogCallbackInterface() {
                            @Override
                            public void requestComplete(String value) {
                                setTrackKeyEvents(true);
                            }

                            @Override
                            public void requestComplete(double total) {
                                setTrackKeyEvents(true);
                            }
                        });
                        dialog.hideActionButtons();
                        dialog.showTimedDialog(15);
                    } catch(Exception er) {
                        er.printStackTrace();
                    }
                }
            }
        });
    }
        
    /**
     * Splitting needs authorization for function 13, or 14 when the logged-in employee is not the
     * order's server. On success the header is stored in orders, then SplitActivity starts with
     * referer "recall" and this activity finishes.
     */
    private void processSplitRequest(final CloudCartOrderHeaderWSBean headerBean) {
        final int loggedInEmployeeCD = ApplicationSession.getInstance().getLoggedInEmployee().getEmployeeCD();
        int functionNumber = 13;       
        if(loggedInEmployeeCD != headerBean.getServerID()) {
            functionNumber = 14;
        }
                    
        SecurityUtils.isEmployeeAuthorized(SettleActivity.this, functionNumber, new SecurityCallbackInterface() {
            @Override
            public void finishedExecution(SecurityRequestResultBean result) {
                if(result.isSuccess()) {
                    Intent mIntent = new Intent(SettleActivity.this, SplitActivity.class);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mIntent.putExtra("headerbean", headerBean);
                    if(databaseHelper == null) {
                        databaseHelper = SQLDatabaseHelper.getHelper(SettleActivity.this.getApplicationContext());
                    }
                    // The header is written to orders before SplitActivity starts, besides being
                    // passed as the "headerbean" extra.
                    databaseHelper.insertTempCloudCartOrderHeaderIntoOrders(headerBean);
                    mIntent.putExtra("referer", "recall");
                    startActivity(mIntent);
                    overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
                    finish();
                } else {
                    if(!result.getCancelled()) { // if the request wasn't simply cancelled, then tell user about it
                        SecurityUtils.displayErrorMessage(SettleActivity.this, result.getReturnCode());
                    }
                }
            }
        });    
    }

    /**
     * Voiding needs authorization for function 19. The authorizing employee's code and name go to
     * the overload that performs the void.
     */
    private void processVoidOrder() {        
        SecurityUtils.isEmployeeAuthorized(SettleActivity.this, 19, new SecurityCallbackInterface() {
            @Override
            public void finishedExecution(SecurityRequestResultBean result) {
                if(result.isSuccess()) {
                    processVoidOrder(result.getEmployeeCD(), result.getEmployeeName());
                } else {
                    if(!result.getCancelled()) { // if the request wasn't simply cancelled, then tell user about it
                        SecurityUtils.displayErrorMessage(SettleActivity.this, result.getReturnCode());
                    }
                }
            }
        });    
    }
}
