package com.calnono.pos.handheld;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;

import com.calnono.ecm.utils.CreditCardUtils;
import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.payment.ECMCreditCardResponse;
import com.calnono.pos.cloud.payment.PAXPOSLinkCreditCardTransMgr;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudHouseAccountActivityBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.CloudServicesTranPaymentAndKiosk;
import com.calnono.pos.cloud.services.CreditCardAdjustmentResponseBean;
import com.calnono.pos.cloud.services.CreditCardRequest;
import com.calnono.pos.cloud.services.CreditCardSaleBean;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.services.VectorCreditCardSaleBean;
import com.calnono.pos.cloud.services.VectorPaymentsBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.ChangeDueDialog;
import com.calnono.pos.cloud.utils.CreditCardDialog;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.ViewUtils;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Timer;

/**
 * Settle screen for card payments. It runs a house-account sale on the PAX terminal and then
 * records it through the cloud service. It also adjusts an existing card payment in three steps: a
 * server precheck, then a terminal capture adjustment, then a server update.
 */
public class SettleActivity extends BasicActivity
{
	private int refererType = 0;
	
    private SQLDatabaseHelper databaseHelper;
    private boolean isPaxMobileDevice = false;
    public CreditCardDialog ccEnterValueDialog;
    private double enteredAmount;	
    private Timer torvizoRequestTimer;
    private boolean isStaffBank;
    
    @Override
    public void processDoneRequest(View v)
    {
    	// Deliberately empty, so the inherited done action does nothing on this screen.
    	return;
    }

    @Override
    public void processOrderPanelTelephone(View v)
    {
        Intent intent = new Intent(this, TelephoneActivity.class);
        // CLEAR_TOP reuses an existing TelephoneActivity in the task and closes anything above it;
        // finish() then removes this screen as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("referer", "recall");
        startActivity(intent);
        overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
        finish();
    }
    
    @Override
    public void processEBT(View v)
    {
    	// not handling EBT
    }
    
    /**
     * The terminal sale runs off the UI thread. Only an authorized response goes on to the cloud
     * house-account request; a null or declined response shows a payment error and stops.
     */
    public void processCreditCardTerminalHouseRequestAsync(
            final CloudHouseAccountActivityBean houseAccountActivityBean,
            final CreditCardRequest ccRequest)
            throws Exception {

            new AsyncTask<Void, Void, ECMCreditCardResponse>() {
                @Override
                protected void onPreExecute() {
                    // suspend the logout timer here until the processing
                    ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(true);
                    setTrackKeyEvents(false);
                    if (databaseHelper == null) {
                        databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        	
                            if (databaseHelper == null) {
                                databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
                            }
                            // The "request auth" dialog only appears for payment driver code 3. It
                            // is skipped when the activity is destroyed or a dialog is already
                            // showing, so a repeated call never stacks a second dialog.
                            if (databaseHelper.getPaymentDriverCD() == 3) {
                                if (!isDestroyed() && (ccEnterValueDialog == null || !ccEnterValueDialog.isShowing())) {
                                    String messageText = MessageFormat.format(getString(R.string.cc_request_auth), enteredAmount);
                                    ccEnterValueDialog = new CreditCardDialog(SettleActivity.this, messageText, false);
                                    ccEnterValueDialog.showDialog();
                                }
                            }
                        }
                    });
                }

                @Override
                protected ECMCreditCardResponse doInBackground(Void... params) {
                    // doSale waits on the terminal, so it must stay in doInBackground and never
                    // run on the UI thread.
                    return PAXPOSLinkCreditCardTransMgr.getInstance().doSale(ccRequest, null, null, null, true);                    
                }

                @Override
                protected void onPostExecute(ECMCreditCardResponse response) {
                    // Key tracking is turned back on for every outcome, before the branches, so a
                    // failed sale does not leave keys ignored.
                    setTrackKeyEvents(true);
                    // Every branch closes the auth dialog before anything else, so it never stays
                    // over an error or the next step.
                    if (response == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (ccEnterValueDialog != null) {
                                    ccEnterValueDialog.dismissDialog();
                                    ccEnterValueDialog = null;
                                }
                            }
                        });
                        displayPaymentError(null, false, R.drawable.icons_creditcard);
                    } else if (!response.isAuthorized()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (ccEnterValueDialog != null) {
                                    ccEnterValueDialog.dismissDialog();
                                    ccEnterValueDialog = null;
                                }
                            }
                        });
                        displayPaymentError(response.getReturnMessage(), false, R.drawable.icons_creditcard);
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (ccEnterValueDialog != null) {
                                    ccEnterValueDialog.dismissDialog();
                                    ccEnterValueDialog = null;
                                }
                            }
                        });
                        // The captured amount from the terminal is used, not enteredAmount, and it
                        // is passed for both amount arguments of HouseAccountActivityTask.
                        double capturedAmount = response.getCapturedAmount();
                        // Card details from the terminal response are copied onto the
                        // house-account bean before it is sent, so the server record matches the
                        // card actually charged.
                        houseAccountActivityBean.ccCardDescription = response.getCardDescription();
                        houseAccountActivityBean.ccCardHolderName = response.getCardHolderName();
                        houseAccountActivityBean.ccLast4Digits = response.getLast4Digits();
                        houseAccountActivityBean.ccOrderReferenceID = response.getMBReferenceID();
                        houseAccountActivityBean.ccPartialApproval = false;
                        
				        try {
				            ccRequest.clientTerminalRequestType = 1;
				            CloudServicesTranPaymentAndKiosk cloudTranPaymentService = WebServiceConnector.getCloudTranPaymentService(false, 180);
				            cloudTranPaymentService.setEventHandler(new HouseAccountActivityTask(500, houseAccountActivityBean, capturedAmount, capturedAmount));
				            // The timer returned by the async call is kept in torvizoRequestTimer.
				            torvizoRequestTimer = cloudTranPaymentService.processHouseCCRequestAsync2(houseAccountActivityBean, ccRequest, SettleActivity.this);
				            // On success the method returns here. If building or sending the
				            // request throws, the exception is only printed and no message is
				            // shown.
				            return;
				        } catch (Exception ex) {
				            ex.printStackTrace();
				        }
				                
                    } 
                }
            }.execute();

    }    
    
    /**
     * Offers to adjust an existing card payment on the current order. paymentOccurCD <= 0 picks
     * the first active card payment; a positive value picks the payment with that occurrence code.
     * If nothing matches, no dialog is shown.
     */
    private void updateExistingCCTotals(long paymentOccurCD) {
        CloudCartOrderHeaderWSBean orderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
        PaymentsBean editablePmtBean = null;
        long drawerCD = 0l;

        // find the first active CC payment, matching the occurrence code when one is given
        VectorPaymentsBean vectorPmtBean = orderBean.getPayments();
        if (vectorPmtBean != null) {
            Iterator<PaymentsBean> pmtIter = vectorPmtBean.iterator();
            while (pmtIter.hasNext()) {
                PaymentsBean bean = pmtIter.next();
                // removed or not CC --- skip
                if (bean.isPaymentRemoved() || !bean.isCCPayment()) {
                    continue;
                }
                if (paymentOccurCD <= 0) {
                    editablePmtBean = bean;
                    drawerCD = bean.getRegisterDrawerCD();
                    break;
                } else {
                    if (bean.getPaymentOccurCD() == paymentOccurCD) {
                        editablePmtBean = bean;
                        drawerCD = bean.getRegisterDrawerCD();
                        break;
                    }
                }
            }
        }

        if (editablePmtBean != null) {

            String messageText = MessageFormat.format(
                    getString(R.string.cc_adjust_select_format),
                    orderBean.getCurrentTotalDue(),
                    editablePmtBean.getCcLast4Digits()
            );
            final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(
                    this,
                    messageText,
                    true,
                    true,
                    null,
                    null
            );
            // The chosen payment is stored as extra 0 on the dialog and read back in the callback,
            // so the callback uses the same bean that was shown to the user.
            builder.setExtras(editablePmtBean, drawerCD);
            builder.setTitle(getString(R.string.confirmation));
            builder.setCustomIcon(R.drawable.icons_question);
            builder.setCallback(new DialogCallbackInterface() {
                @Override
                public void requestComplete(String result) {
                }

                @Override
                public void requestComplete(double amountEntered) {
                    // A zero or negative entry cancels. The entered value only gates the request;
                    // the adjustment amount is the order's current total due.
                    if (amountEntered > 0) {
                        PaymentsBean bean = (PaymentsBean) builder.getExtra(0);
                        CreditCardRequest ccRequest = CreditCardUtils.getCreditCardRequestShell(
                                orderBean, bean.getRegisterDrawerCD(), null, bean.isStaffBank()
                        );
                        ccRequest.setRequestType(7);
                        ccRequest.setTranscode(bean.ccTransCode);

                        if (databaseHelper == null) {
                            databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
                        }

                        // Only payments with card driver code 3 go on to the server precheck;
                        // other drivers do nothing after confirmation.
                        if (bean.getCcPaymentDriverCD() == 3) {
                            try {
                                ccRequest.clientTerminalRequestType = 0;
                                CloudServicesService cloudTranPaymentService = WebServiceConnector.getWebServiceConnector(SettleActivity.this, true);
                                cloudTranPaymentService.setEventHandler(new PrecheckCCAdjustTask(
                                        ccRequest,
                                        orderBean.getCurrentTotalDue()
                                ));
                                cloudTranPaymentService.processCreditCardAdjustRequestAsync(ccRequest);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                    }
                }
            });
            builder.showTimedDialog(30);
        }
    }
    
    /**
     * Sends a capture adjustment for an existing sale to the PAX terminal. On authorization it
     * reports the adjust amount and the terminal's gratuity to the cloud service through
     * UpdateCCAdjustTask.
     */
    public void processCreditCardTerminalAdjustAsync(
            final CreditCardRequest ccRequest,
            final CreditCardSaleBean ccSaleBean,
            final double adjustAmount
    ) throws Exception {

            new AsyncTask<Void, Void, ECMCreditCardResponse>() {
                private ProgressDialog progressDialog;

                @Override
                protected void onPreExecute() {
                    // On a PAX mobile device no progress dialog is created, and onPostExecute
                    // skips the dismiss for the same flag.
                    if (!isPaxMobileDevice) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog = new PrecisionProgressDialog(SettleActivity.this);
                                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                progressDialog.setIndeterminate(true);
                                progressDialog.setCancelable(false);
                                progressDialog.setMessage(getString(R.string.settle_cc_adjust_total));
                                progressDialog.show();
                            }
                        });
                    }
                }

                @Override
                protected ECMCreditCardResponse doInBackground(Void... params) {
                    StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();
                    // The device ID and MAC address are joined with ";". For example, ID "T100"
                    // and MAC "AA:BB" give "T100;AA:BB".
                    String paxRequestClientData = stationBean.ccTranCloudDeviceID + ";" + stationBean.ccTerminalMacAddress;
                    return PAXPOSLinkCreditCardTransMgr.getInstance().doCaptureAdjustment(ccSaleBean, adjustAmount, paxRequestClientData);
                }

                @Override
                protected void onPostExecute(ECMCreditCardResponse response) {
                    if (!isPaxMobileDevice) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Dismissing is skipped once the activity is destroyed, and any
                                // dismiss exception is swallowed, so a late result cannot crash a
                                // closed screen.
                                if (!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                                    try {
                                        progressDialog.dismiss();
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                        });
                    }
                    if (response == null) {
                        displayErrorMessage(null, false, R.drawable.icons_creditcard);
                    } else if (!response.isAuthorized()) {
                        displayErrorMessage(response.getReturnMessage(), false, R.drawable.icons_creditcard);
                    } else {
                       	ccRequest.clientTerminalRequestType = 10;
                    	
                        ccRequest.setAdjustAmount(adjustAmount);
                        // The gratuity comes from the terminal response, not from the request, so
                        // the server stores what the terminal applied.
                        ccRequest.setGratuityAmount(response.getGratuityAmount());
                        CloudServicesService cloudTranPaymentService = WebServiceConnector.getWebServiceConnector(SettleActivity.this);
                        cloudTranPaymentService.setEventHandler(new UpdateCCAdjustTask(ccSaleBean));
                        try {
                        	cloudTranPaymentService.processCreditCardAdjustRequestAsync(ccRequest);
                        } catch (Exception ex) {
                        	displayErrorMessage(ex.getMessage(), false, R.drawable.icons_creditcard);
                        }
                    }
                }
            }.execute();

    }

    
    /**
     * Server callback for a card adjustment. It shows a progress dialog, copies the new gratuity
     * and adjust date onto the caller's sale bean, and shows the completion dialog.
     */
    private class UpdateExistingCCTask implements WSDLServiceEvents {

        private CreditCardSaleBean saleBean;
        private ProgressDialog progressDialog;

        public UpdateExistingCCTask(CreditCardSaleBean saleBean) {
            this.saleBean = saleBean;
        }

        @Override
        public void startedRequest() {
            setTrackKeyEvents(false);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog = new PrecisionProgressDialog(SettleActivity.this);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage(getString(R.string.cc_adjust_updating_totals));
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            });
        }

        @Override
        public void requestFinished(String requestType, Object response) {
            // A VectorCreditCardSaleBean response only closes the progress dialog; no totals are
            // updated.
            if (response instanceof VectorCreditCardSaleBean) {

                if (!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception ignored) {
                    }
                }
            } else {
                // Any other response must be a CreditCardAdjustmentResponseBean or null; null is
                // reported as an error.
                CreditCardAdjustmentResponseBean bean = (CreditCardAdjustmentResponseBean) response;
                if (bean == null) {
                    displayErrorMessage(null, false);
                } else if (!bean.isSuccess()) {
                    displayErrorMessage(bean.getResultMessage(), false);
                } else {
                    CreditCardSaleBean responseSaleBean = bean.getCreditCardSaleBean();
                    // Gratuity and adjust date are written into the same sale bean the caller
                    // holds, so its view of the sale reflects the server result.
                    saleBean.setTransGratuity(responseSaleBean.getTransGratuity());
                    saleBean.setCcAdjustDateAsLong(responseSaleBean.getCcAdjustDateAsLong());

                    // show the completion dialog
                    final ChangeDueDialog totalDialog = new ChangeDueDialog(SettleActivity.this, null, 0.0, false);
                    totalDialog.setRefererType(refererType);
                    totalDialog.showTimedDialog(30);
                }
                if (!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception ignored) {
                    }
                }
            }
            // Key tracking is turned back on after every response type, including errors.
            setTrackKeyEvents(true);
        }

        @Override
        public void finishedWithException(Exception ex) {
            if (!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception ignored) {
                }
            }
            displayErrorMessage(null, true);
            setTrackKeyEvents(true);
        }

        @Override
        public void endedRequest() {
            if (!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception ignored) {
                }
            }
            setTrackKeyEvents(true);
        }
    }

    /**
     * Same flow as UpdateExistingCCTask, except no progress dialog is shown on a PAX mobile
     * device.
     */
    private class UpdateCCAdjustTask implements WSDLServiceEvents {

        private CreditCardSaleBean saleBean;
        private ProgressDialog progressDialog;

        public UpdateCCAdjustTask(CreditCardSaleBean saleBean) {
            this.saleBean = saleBean;
        }

        @Override
        public void startedRequest() {
            setTrackKeyEvents(false);
            if (!isPaxMobileDevice) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog = new PrecisionProgressDialog(SettleActivity.this);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressDialog.setMessage(getString(R.string.cc_adjust_updating_totals));
                        progressDialog.setIndeterminate(true);
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                    }
                });
            }
        }

        @Override
        public void requestFinished(String requestType, Object response) {
            if (response instanceof VectorCreditCardSaleBean) {

                if (!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception ignored) {
                    }
                }
            } else {
                CreditCardAdjustmentResponseBean bean = (CreditCardAdjustmentResponseBean) response;
                if (bean == null) {
                    displayErrorMessage(null, false);
                } else if (!bean.isSuccess()) {
                    displayErrorMessage(bean.getResultMessage(), false);
                } else {
                    CreditCardSaleBean responseSaleBean = bean.getCreditCardSaleBean();
                    saleBean.setTransGratuity(responseSaleBean.getTransGratuity());
                    saleBean.setCcAdjustDateAsLong(responseSaleBean.getCcAdjustDateAsLong());

                    // show the completion dialog
                    final ChangeDueDialog totalDialog = new ChangeDueDialog(SettleActivity.this, null, 0.0, false);
                    totalDialog.setRefererType(refererType);
                    totalDialog.showTimedDialog(30);
                }
                if (!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception ignored) {
                    }
                }
            }
        }

        @Override
        public void finishedWithException(Exception ex) {
            if (!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception ignored) {
                }
            }
            displayErrorMessage(null, true);
        }

        @Override
        public void endedRequest() {
            if (!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * First step of an adjustment. It asks the server for the current sale, then starts the
     * terminal capture adjustment with the order's total due.
     */
    private class PrecheckCCAdjustTask implements WSDLServiceEvents {

        private CreditCardRequest request;
        private double amountDue;

        public PrecheckCCAdjustTask(CreditCardRequest request, double amountDue) {
            this.request = request;
            // The amount due is stored once here, so the terminal adjustment and paymentAmount
            // both use the same value.
            this.amountDue = ViewUtils.getFormattedNumber2Digits(amountDue);
        }

        @Override
        public void startedRequest() {
            setTrackKeyEvents(false);
        }

        @Override
        public void requestFinished(String requestType, Object response) {
            CreditCardAdjustmentResponseBean bean = (CreditCardAdjustmentResponseBean) response;
            if (bean == null) {
                displayErrorMessage(null, false);
            } else if (!bean.isSuccess()) {
                displayErrorMessage(bean.getResultMessage(), false);
            } else {
                CreditCardSaleBean ccSale = bean.getCreditCardSaleBean();
                try {
                    request.clientTerminalRequestType = 1;
                    // The new payment amount is the sale's existing amount plus the amount due.
                    // For example, 40.00 + 8.50 = 48.50; the 8.50 is also passed separately as the
                    // adjust amount.
                    request.paymentAmount = ccSale.getTransAmount() + amountDue;
                    processCreditCardTerminalAdjustAsync(request, ccSale, amountDue);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // Key tracking is turned back on even if starting the terminal adjustment throws,
            // since that exception is only printed.
            setTrackKeyEvents(true);
        }

        @Override
        public void finishedWithException(Exception ex) {
            displayErrorMessage(null, true);
            setTrackKeyEvents(true);
        }

        @Override
        public void endedRequest() {
            setTrackKeyEvents(true);
        }
    }
}
