/*
 * Collects the card holder's signature and tip after a card payment, records the tip as a gratuity
 * adjustment, then offers receipt choices before returning to the login screen.
 * DialogOnClickListener handles every signature-screen and receipt button; a confirmed tip goes to
 * processUpdateGratuity. Under payment driver code 3 that runs a web pre-check
 * (ExecutePreCheckAdjustCreditCardTask), then a capture adjustment on the payment terminal in
 * processCreditCardTerminalAdjustAsync, then a second web adjustment; any other driver code sends
 * one web adjustment. UpdateCCGratuityTask handles the final web reply: it writes the gratuity
 * into the session's payment, persists the session and swaps the signature panel for the receipt
 * panel. From there printing, skipping, the card-slip prompt, a valid phone number, or
 * processCheckForTimeout after 15 idle seconds each clear the cart and employee and go back to
 * login.
 */
package com.calnono.pos.handheld;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.calnono.ecm.utils.CreditCardUtils;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.payment.ECMCreditCardResponse;
import com.calnono.pos.cloud.payment.PAXPOSLinkCreditCardTransMgr;
import com.calnono.pos.cloud.print.PrinterUtility;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.services.CreditCardAdjustmentResponseBean;
import com.calnono.pos.cloud.services.CreditCardRequest;
import com.calnono.pos.cloud.services.CreditCardResponseBean;
import com.calnono.pos.cloud.services.CreditCardSaleBean;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.services.VectorPaymentsBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.CurrencyDialog;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.KioskMessageDialog;
import com.calnono.pos.cloud.utils.SignatureView;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.ViewUtils;

import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;

/**
 * Expects the intent extras "paymentbean" (a PaymentsBean) and "ccresponsebean" (a
 * CreditCardResponseBean); onCreate reads both without checks, so callers must supply them. The
 * layout holds the signature panel, the progress overlay, the receipt panel and the phone keypad
 * panel together, and the code moves between them by changing visibility rather than by starting
 * new activities.
 */
public class CreditCardSignatureSingleScreenActivity extends BasicActivity
{
    /**
     * Progress overlay; its visibility is also what the 20-second timeout tasks and several
     * callbacks test to decide whether a request is still running.
     */
    private View viewProgress;
    /**
     * Receipt-choice panel, made visible only after a gratuity adjustment succeeds (or a zero tip
     * passes the pre-check).
     */
    private View viewReceiptDialog;
    /**
     * Phone keypad panel for a text receipt; it slides up from the receipt panel and is hidden
     * again by its cancel key.
     */
    private View viewPhoneNumber;
    /**
     * Image inside viewProgress whose drawable is cast to AnimationDrawable and started or stopped
     * together with the overlay's visibility.
     */
    private ImageView ivProgressBar;
    /**
     * Assigned the first time initiliazePhoneDialog runs; shows the digits typed so far, partially
     * formatted.
     */
    private TextView tvTelephone;

    //*************************************************************************************
    // Inner Classes
    //*************************************************************************************
    
    private class DialogOnClickListener implements View.OnClickListener
    {

        public DialogOnClickListener()
        {
        }

        /**
         * One handler for the tip, clear, confirm and receipt buttons. It unselects all five tip
         * buttons first, so any branch that must keep a highlight sets it again, either directly
         * or through setSelectedTipSelection.
         */
        @Override
        public void onClick(View v)
        {
            findViewById(R.id.tip_estimate1).setSelected(false);
            findViewById(R.id.tip_estimate2).setSelected(false);
            findViewById(R.id.tip_estimate3).setSelected(false);
            findViewById(R.id.tip_custom).setSelected(false);
            findViewById(R.id.tip_nottip).setSelected(false);
            
            // The three suggestion buttons read quickPayList by position; onCreate hides the
            // buttons beyond the list size, so only indexes that exist can be reached from a
            // visible button.
            if (v.getId() == R.id.tip_estimate1)
            {
                findViewById(R.id.tip_estimate1).setSelected(true);
                tipAmount = (quickPayList.get(0).doubleValue());
                selectedTipIndex = 0;
            }
            else if (v.getId() == R.id.tip_estimate2)
            {
                findViewById(R.id.tip_estimate2).setSelected(true);
                tipAmount = (quickPayList.get(1).doubleValue());
                selectedTipIndex = 1;
            }
            else if (v.getId() == R.id.tip_estimate3)
            {
                findViewById(R.id.tip_estimate3).setSelected(true);
                tipAmount = (quickPayList.get(2).doubleValue());
                selectedTipIndex = 2;
            }
            else if (v.getId() == R.id.tip_nottip)
            {
                // No tip sets amount 0 and index -1; that passes the confirm check because only
                // -1000 means no choice made.
                findViewById(R.id.tip_nottip).setSelected(true);
                tipAmount = (0);
                selectedTipIndex = -1;
            }
            else if (v.getId() == R.id.tip_custom)
            {
                findViewById(R.id.tip_custom).setSelected(true);
                
                // The first custom press seeds the dialog with 30% of the payment, rounded up to
                // whole units by adding 0.999999 and truncating: 42.10 * 0.30 = 12.63 becomes 13,
                // while 40.00 * 0.30 = 12.0 stays 12. Later presses start from the last amount
                // entered.
                if (customAmount <= 0)
                {
                    customAmount = (int) ((paymentsBean.getPaymentAmount() * 0.30) + 0.999999);
                    // Index 1000 marks the custom button as the chosen tip for
                    // setSelectedTipSelection and the confirm check.
                    selectedTipIndex = 1000;
                }
                
                if (customAmount < 0)
                {
                    customAmount = 0;
                    selectedTipIndex = -1;
                }
                
                String title = getString(R.string.kiosk_custom_tip_title);
                
                // Invoke custom tip dialog
                final CurrencyDialog dialog = new CurrencyDialog(
                        CreditCardSignatureSingleScreenActivity.this, title, customAmount);

                dialog.setCallback(new DialogCallbackInterface()
                {

                    @Override
                    public void requestComplete(double input)
                    {
                        // The amount returned by the dialog becomes both the active tip and the
                        // dialog's starting value next time.
                        tipAmount = (input);
                        customAmount = input;
                        // Zero counts as no tip: the custom label reverts to its title and the
                        // no-tip button is highlighted. selectedTipIndex keeps its earlier value,
                        // but setSelectedTipSelection tests tipAmount == 0 first, so later
                        // re-highlights still choose the no-tip button.
                        if (tipAmount == 0)
                        {
                            ((TextView) findViewById(R.id.tip_custom_value))
                                    .setText(getString(R.string.kiosk_custom_tip_title));
                            
                            findViewById(R.id.tip_custom).setSelected(false);
                            findViewById(R.id.tip_nottip).setSelected(true);
                        }
                        else
                        {
                            // A non-zero amount makes custom the choice and shows the amount in
                            // the custom button's label.
                            selectedTipIndex = 1000;
                            ((TextView) findViewById(R.id.tip_custom_value))
                                    .setText(MessageFormat.format(getString(R.string.kiosk_custom_tip_value), customAmount));
                        }
                    }

                    @Override
                    public void requestComplete(String input)
                    {

                    }

                });

                dialog.showDialog();
            }
            else if (v.getId() == R.id.tip_clear)
            {
                // Clearing acts only when a signature exists; the tip choice is then highlighted
                // again because the top of onClick unselected it.
                if (signatureView.getIsSignaturePresent())
                {
                    signatureView.clearSignature();
                    setSelectedTipSelection();
                }
            }
            else if (v.getId() == R.id.tip_confirm)
            {
                // Confirm checks in order: a signature must be present, then a tip choice must
                // exist (-1000 means none yet); only when both hold does processUpdateGratuity
                // send the adjustment. Every path re-highlights the tip choice afterwards.
                if(!signatureView.getIsSignaturePresent())
                {
                    // Show an error notification that the signature is required
                    String message = getString(R.string.cc_request_done_no_sign);
                    String title = getString(R.string.kiosk_message_title);
                    final KioskMessageDialog dialog = new KioskMessageDialog(
                            CreditCardSignatureSingleScreenActivity.this, message, title, true);
                    dialog.showTimedDialog(15);
                    setSelectedTipSelection();
                }
                else if (selectedTipIndex == -1000)
                {
                    // Show an error notification that a TIP choice is required
                    String message = getString(R.string.cc_request_done_no_tip);
                    String title = getString(R.string.kiosk_message_title);
                    final KioskMessageDialog dialog = new KioskMessageDialog(
                            CreditCardSignatureSingleScreenActivity.this, message, title, true);
                    dialog.showTimedDialog(15);
                    setSelectedTipSelection();
                }
                else
                {
                    processUpdateGratuity();
                    setSelectedTipSelection();
                }
            }
            else if (v.getId() == R.id.signature_textorder)
            {
                // Resetting updateTimestamp restarts the countdown kept by processCheckForTimeout,
                // so the customer gets a fresh 15 seconds when the keypad opens.
                updateTimestamp = System.currentTimeMillis();
                // Clears any earlier number and wires the keypad on first use before the panel is
                // shown.
                initiliazePhoneDialog();
                viewPhoneNumber.setVisibility(View.VISIBLE);
                viewPhoneNumber.startAnimation(AnimationUtils.loadAnimation(
                        CreditCardSignatureSingleScreenActivity.this, R.anim.pull_up_from_bottom));
            }
            else if (v.getId() == R.id.signature_printorder)
            {
                // The receipt is printed from the order held in ApplicationSession, which
                // UpdateCCGratuityTask updated with the new gratuity.
                CloudCartOrderHeaderWSBean order =
                        ApplicationSession.getInstance().getCloudCartOrderHeaderBean();

                try
                {
                    // print receipt to thermal printer
                    PrinterUtility.printCustomerReceipt(order,
                            CreditCardSignatureSingleScreenActivity.this, 1);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    // Runs whether or not printing threw, so a printer failure still clears the
                    // cart, logs out the employee and returns to login. FLAG_ACTIVITY_CLEAR_TOP
                    // brings an existing LoginActivity in the task forward and removes the
                    // activities above it.
                    ApplicationSession.getInstance().clearCart();
                    ApplicationSession.getInstance().setLoggedInEmployee(null);
                    Intent intent =
                            new Intent(CreditCardSignatureSingleScreenActivity.this,
                                    LoginActivity.class);

                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);

                    finish();
                }
            }
            else if (v.getId() == R.id.dismiss)
            {
                // Prompt to print the signature slip
                String message = getString(R.string.settle_singlescreen_print_ccreceipt);

                // Asks whether to print the card slip; the answer arrives through the double
                // callback below.
                final GenericCustomDialogKiosk dialog =
                        new GenericCustomDialogKiosk(
                                CreditCardSignatureSingleScreenActivity.this, message, true, true,
                                null, null);
                dialog.setTitle(getString(R.string.confirmation));
                dialog.setCustomIcon(R.drawable.icons_question);

                dialog.setCallback(new DialogCallbackInterface()
                {
                    @Override
                    public void requestComplete(double value)
                    {
                        dialog.dismissDialog();

                        // A positive value prints the card slip built from ccResponseBean; any
                        // other value skips printing, and both paths end with the same cart clear
                        // and return to login. Print errors are only logged.
                        if (value > 0)
                        {
                            // print to thermal printer
                            CloudCartOrderHeaderWSBean order =
                                    ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
                            try
                            {
                                PrinterUtility.printCreditCardReceipt(order, ccResponseBean,
                                        CreditCardSignatureSingleScreenActivity.this, 1);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }

                        ApplicationSession.getInstance().clearCart();
                        ApplicationSession.getInstance().setLoggedInEmployee(null);
                        Intent intent =
                                new Intent(CreditCardSignatureSingleScreenActivity.this,
                                        LoginActivity.class);

                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);

                        finish();
                    }

                    @Override
                    public void requestComplete(String value)
                    {
                    }
                });
                dialog.showTimedDialog(15);
            }
            else if (v.getId() == R.id.signature_noprint)
            {
                // Skipping the receipt ends the session at once, with the same clear-and-return
                // steps as the other receipt choices.
                ApplicationSession.getInstance().clearCart();
                ApplicationSession.getInstance().setLoggedInEmployee(null);
                Intent intent =
                        new Intent(CreditCardSignatureSingleScreenActivity.this, LoginActivity.class);

                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);

                finish();
            }
        }
    }
    
    /**
     * Handles the reply to the web gratuity adjustment: called directly for drivers other than
     * code 3, and for code 3 only after the terminal capture adjustment has been authorized.
     */
    private class UpdateCCGratuityTask implements WSDLServiceEvents
    {
        /**
         * Set by the timeout task; once true, requestFinished ignores a late reply and
         * finishedWithException shows no second error.
         */
        private boolean timedOut = false;

        @Override
        public void startedRequest()
        {
            // Recovers the database helper if it is null, since the driver code decides whether
            // the overlay is shown.
            if (sqlDatabaseHelper == null)
            {
                sqlDatabaseHelper = SQLDatabaseHelper.getHelper(CreditCardSignatureSingleScreenActivity.this);
            }

            // Only driver code 3 shows the progress overlay here (unless it is already up); for
            // other codes nothing in this class shows it, so the timeout check below finds it
            // hidden and does nothing.
            if (sqlDatabaseHelper.getPaymentDriverCD() == 3)
            {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (viewProgress != null && !(viewProgress.getVisibility() == View.VISIBLE))
                        {
                            viewProgress.setVisibility(View.VISIBLE);
                            ((AnimationDrawable)ivProgressBar.getDrawable()).start();
                        }
                    }
                });
            }

            // The timer task runs once after 20 seconds and cancels its own timer, so the repeat
            // period given to schedule never yields a second run. If the overlay is still visible
            // then, the request counts as timed out: timedOut is set, and the UI thread hides the
            // overlay and shows the timeout error.
            final Timer timer = new Timer();
            TimerTask task = new TimerTask()
            {
                @Override
                public void run()
                {
                    // check if the progress dialog is still showing, and if so,
                    // then the timeout has occurred.
                    if (UpdateCCGratuityTask.this != null)
                    {
                        if (viewProgress.getVisibility() == View.VISIBLE)
                        {
                            timedOut = true;
                            if (viewProgress != null && viewProgress.getVisibility() == View.VISIBLE)
                            {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        viewProgress.setVisibility(View.GONE);
                                        ((AnimationDrawable)ivProgressBar.getDrawable()).stop();
                                        showErrorDialog(getString(R.string.timeout_connection_error));
                                    }
                                });
                            }
                        }
                    }
                    timer.cancel();
                }
            };

            // check for timeout after 20 seconds
            timer.schedule(task, 20000, 20000);
        }

        @Override
        public void requestFinished(String evtName, Object returnedValue)
        {
            // Reply handling branches three ways on the cast result: null gives a generic error,
            // an unsuccessful result shows the server's message, and success commits the gratuity
            // and moves to the receipt panel.
            if (timedOut == false)
            {
                CreditCardAdjustmentResponseBean result = (CreditCardAdjustmentResponseBean) returnedValue;

                // Overlay changes are posted to the main looper so they run on the UI thread
                // whatever thread delivers this callback.
                if(result == null)
                {
                    // Dismiss progress..
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (viewProgress != null && viewProgress.getVisibility() == View.VISIBLE)
                            {
                                viewProgress.setVisibility(View.GONE);
                                ((AnimationDrawable)ivProgressBar.getDrawable()).stop();
                            }
                        }
                    });
                    // we have an invalid result returned from the web service
                    showErrorDialog( getString(R.string.invalid_address));
                }
                else if(result.isSuccess() == false)
                {
                    // Dismiss progress..
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (viewProgress != null && viewProgress.getVisibility() == View.VISIBLE)
                            {
                                viewProgress.setVisibility(View.GONE);
                                ((AnimationDrawable)ivProgressBar.getDrawable()).stop();
                            }
                        }
                    });
                    // display error coming from the web service
                    showErrorDialog(result.getResultMessage());
                }
                else
                {
                    // The gratuity the server returns replaces the locally chosen tip, so the
                    // totals and session below use the amount actually recorded.
                    tipAmount = result.creditCardSaleBean.getTransGratuity();

                    // Dismiss progress..
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (viewProgress != null && viewProgress.getVisibility() == View.VISIBLE)
                            {
                                viewProgress.setVisibility(View.GONE);
                                ((AnimationDrawable)ivProgressBar.getDrawable()).stop();
                            }
                        }
                    });

                    saveImageAndUpload(signatureView.getSignature(), paymentsBean.getCcTransCode());

                    // Swaps the signature panel for the receipt panel on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            findViewById(R.id.signature_mainscreen).setVisibility(View.GONE);
                            ivProgressBar.setVisibility(View.GONE);
                            viewProgress.setVisibility(View.GONE);
                            viewReceiptDialog.setVisibility(View.VISIBLE);
                        }
                    });

                    // update the payments bean, with the new cc gratuity amount
                    VectorPaymentsBean beans =
                            ApplicationSession.getInstance().getCloudCartOrderHeaderBean().getPayments();

                    // Writes the gratuity into the payment in the session's order whose occurrence
                    // code matches this payment, since printing and later steps read the order
                    // from ApplicationSession. Only the first match is changed; with no match or
                    // no payment list, the session is not persisted here.
                    if (beans != null)
                    {
                        Iterator<PaymentsBean> it = beans.iterator();

                        while (it.hasNext())
                        {
                            PaymentsBean pBean = it.next();

                            if (pBean.getPaymentOccurCD() == paymentsBean.getPaymentOccurCD())
                            {
                                pBean.setCcGratuity(tipAmount);
                                pBean.setPaymentAmount(paymentsBean.getPaymentAmount());

                                // persist the session
                                ApplicationSession.getInstance().persistToFileSystem();

                                break;
                            }
                        }
                    }

                    // Shows the paid total as payment amount plus tip; a 50.00 payment with a 9.00
                    // tip passes 59.0 to the order_settle_paid pattern.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((TextView) findViewById(R.id.dual_amountdue))
                                    .setText(MessageFormat
                                            .format(
                                                    getString(R.string.order_settle_paid),
                                                    paymentsBean.getPaymentAmount()
                                                            + tipAmount));
                        }
                    });

                    // The inactivity timer starts only once the receipt panel is up, so the
                    // signature panel is never subject to it.
                    processCheckForTimeout();
                }
            }
        }

        @Override
        public void finishedWithException(Exception e)
        {
            // The error is shown only if the timeout has not already reported one; the overlay is
            // hidden either way.
            if (timedOut == false)
            {
                showErrorDialog(getString(R.string.invalid_address));
            }

            // Dismiss progress..
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (viewProgress != null && viewProgress.getVisibility() == View.VISIBLE)
                    {
                        viewProgress.setVisibility(View.GONE);
                        ((AnimationDrawable)ivProgressBar.getDrawable()).stop();
                    }
                }
            });
        }

        @Override
        public void endedRequest()
        {
            // Hides the overlay if any branch above left it showing; after success it is already
            // hidden and this does nothing.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (viewProgress != null && viewProgress.getVisibility() == View.VISIBLE)
                    {
                        viewProgress.setVisibility(View.GONE);
                        ((AnimationDrawable)ivProgressBar.getDrawable()).stop();
                    }
                }
            });
        }
    }

    /**
     * Handles the reply to the pre-check sent with clientTerminalRequestType 0 under driver code
     * 3. A non-zero tip passes on to the terminal adjustment; a zero tip finishes here without
     * involving the terminal.
     */
    private class ExecutePreCheckAdjustCreditCardTask implements WSDLServiceEvents
    {
        private boolean timedOut;
        private CreditCardRequest ccRequest;
        /**
         * Tip captured when confirm was pressed; it decides whether the terminal step runs and is
         * the amount sent to it.
         */
        private double myGratuityAmount;

        public ExecutePreCheckAdjustCreditCardTask(CreditCardRequest _request, double _gratuity)
        {
            ccRequest = _request;
            myGratuityAmount = _gratuity;
        }

        @Override
        public void startedRequest()
        {
            // Unlike UpdateCCGratuityTask, the overlay is shown unconditionally, since this task
            // is only used under driver code 3.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (viewProgress != null) {
                        viewProgress.setVisibility(View.VISIBLE);
                        ((AnimationDrawable)ivProgressBar.getDrawable()).start();
                    }
                }
            });

            // Same single 20-second check as in UpdateCCGratuityTask: if the overlay is still
            // visible, timedOut is set, the overlay is hidden and the timeout error shown.
            final Timer timer = new Timer();
            TimerTask task = new TimerTask()
            {
                @Override
                public void run()
                {
                    // check if the progress dialog is still showing, and if so,
                    // then the timeout has occurred.
                    if (CreditCardSignatureSingleScreenActivity.this != null)
                    {
                        if (viewProgress.getVisibility() == View.VISIBLE)
                        {
                            timedOut = true;
                            if (viewProgress != null && viewProgress.getVisibility() == View.VISIBLE)
                            {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        viewProgress.setVisibility(View.GONE);
                                        ((AnimationDrawable)ivProgressBar.getDrawable()).stop();
                                        showErrorDialog(getString(R.string.timeout_connection_error));
                                    }
                                });
                            }
                        }
                    }

                    timer.cancel();
                }
            };

            // check for timeout after 20 seconds
            timer.schedule(task, 20000, 20000);
        }

        @Override
        public void requestFinished(String evtName, Object returnedValue)
        {
                // A reply arriving after the timeout is dropped, so no terminal adjustment starts
                // for it.
                if (timedOut == false)
                {
                    CreditCardAdjustmentResponseBean result =
                            (CreditCardAdjustmentResponseBean) returnedValue;

                    // The unsuccessful check comes first but guards with result != null, so a null
                    // reply falls through to the next branch instead of throwing.
                    if (result != null && result.isSuccess() == false)
                    {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (viewProgress != null && viewProgress.getVisibility() == View.VISIBLE)
                                {
                                    viewProgress.setVisibility(View.GONE);
                                    ((AnimationDrawable)ivProgressBar.getDrawable()).stop();
                                }
                            }
                        });
                        showErrorDialog(result.getResultMessage());
                    }
                    else if (result == null)
                    {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (viewProgress != null && viewProgress.getVisibility() == View.VISIBLE)
                                {
                                    viewProgress.setVisibility(View.GONE);
                                    ((AnimationDrawable)ivProgressBar.getDrawable()).stop();
                                }
                            }
                        });
                        // we have an invalid result returned from the web service
                        showErrorDialog(getString(R.string.invalid_address));
                    }
                    else if (result != null && (myGratuityAmount != 0))
                    {
                        try
                        {
                            // Hands the pre-check reply's sale bean and the captured tip to the
                            // terminal step; the overlay stays visible through it. If starting it
                            // throws, the server's result message is shown.
                            processCreditCardTerminalAdjustAsync(ccRequest, myGratuityAmount,
                                    result.creditCardSaleBean);
                        }
                        catch (Exception e)
                        {
                            showErrorDialog(result.getResultMessage());
                            e.printStackTrace();
                        }
                    }
                    else
                    {
                        // Zero tip: no terminal adjustment is needed, so the receipt panel and
                        // paid total are shown, the gratuity is stored on paymentsBean itself
                        // rather than by searching the session's payments, the session is
                        // persisted and the inactivity timer starts.
                        findViewById(R.id.signature_mainscreen).setVisibility(View.GONE);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                ivProgressBar.setVisibility(View.GONE);
                                viewProgress.setVisibility(View.GONE);
                                viewReceiptDialog.setVisibility(View.VISIBLE);
                                ((TextView) findViewById(R.id.dual_amountdue))
                                        .setText(MessageFormat
                                                .format(
                                                        getString(R.string.order_settle_paid),
                                                        paymentsBean.getPaymentAmount()
                                                                + tipAmount));
                            }
                        });

                        paymentsBean.setCcGratuity(tipAmount);
                        paymentsBean.setPaymentAmount(paymentsBean.getPaymentAmount());

                        // persist the session
                        ApplicationSession.getInstance().persistToFileSystem();

                        processCheckForTimeout();
                    }
                }
        }

        @Override
        public void finishedWithException(Exception e)
        {
            // Acts only while the overlay is visible, which is no longer the case once the timeout
            // task has hidden it.
            if (CreditCardSignatureSingleScreenActivity.this != null)
            {
                if (viewProgress.getVisibility() == View.VISIBLE)
                {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (viewProgress != null && viewProgress.getVisibility() == View.VISIBLE)
                            {
                                viewProgress.setVisibility(View.GONE);
                                ((AnimationDrawable)ivProgressBar.getDrawable()).stop();
                            }
                        }
                    });
                    // The exception's own message is shown unless a timeout was already reported.
                    if (timedOut == false)
                    {
                        showErrorDialog(e.getMessage());
                    }
                }
            }

        }

        /**
         * The overlay is not hidden here: on the non-zero path it stays up through the terminal
         * step and the second web call.
         */
        @Override
        public void endedRequest()
        {
        }
    }

    //*************************************************************************************
    // Members
    //*************************************************************************************

    private SignatureView signatureView;
    /**
     * Card response from the intent extra "ccresponsebean"; used only to print the card slip.
     */
    private CreditCardResponseBean ccResponseBean;
    /**
     * Payment from the intent extra "paymentbean"; supplies the amount, transcode, drawer,
     * staff-bank flag and occurrence code for the adjustment.
     */
    private PaymentsBean paymentsBean;
    /**
     * Suggested tip amounts in button order, built in onCreate; its index matches tip_estimate1 to
     * tip_estimate3.
     */
    private List<Double> quickPayList;
    /**
     * The tip currently chosen; after a successful web adjustment it holds the gratuity the server
     * returned.
     */
    private double tipAmount;
    /**
     * Last custom tip entered, used as the custom dialog's starting value; 0 until the first
     * custom press seeds it.
     */
    private double customAmount = 0;
    private String ccSignatureFileNameFormat = "ccsignature_{0,number}.png";
    /**
     * Source of the payment driver code and the tip-suggestion percentages.
     */
    private SQLDatabaseHelper sqlDatabaseHelper;
    /**
     * Tip choice code: -1000 none yet (confirm is refused), -1 no tip, 0 to 2 a suggestion button,
     * 1000 custom.
     */
    private int selectedTipIndex = -1000;

    // At the end of a CC transaction, we need to give the user a limited
    // amount of time to choose how they wish to receive their receipt.
    // Otherwise we need to forcibly logout, to leave a clean environment
    // for the next consumer.
    private long inactivityTimeoutInMS = 15000;
    /**
     * How often, in milliseconds, the inactivity task compares the clock with updateTimestamp.
     */
    private long inactivityCheckInMS = 1000;
    /**
     * Start of the current idle period; set when the timer starts and when the text-order button
     * is pressed.
     */
    private long updateTimestamp = 0;
    private boolean isDestroyed = false;
    /**
     * Created once by processCheckForTimeout and cancelled in onDestroy; a non-null value stops a
     * second timer from starting.
     */
    private Timer inactivityTimer = null;

    //***********************
    // Phone dialog members
    //***********************
    private String strTelephoneNumber = "";
    /**
     * Time of the last keypad use; 0 means the keypad listeners have not been wired yet.
     */
    private long lastUpdateTimestamp = 0;
    
    //*************************************************************************************
    // Methods
    //*************************************************************************************

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tablet_signature_singlescreen);

        // Both extras are read without checks; a missing "paymentbean" fails at the first
        // getPaymentAmount call below.
        paymentsBean = (PaymentsBean) getIntent().getExtras().get("paymentbean");
        ccResponseBean = (CreditCardResponseBean) getIntent().getExtras().get("ccresponsebean");

        // One listener instance serves all eleven buttons and tells them apart by view id.
        DialogOnClickListener listener = new DialogOnClickListener();
        signatureView = ((SignatureView) findViewById(R.id.signature_view));

        findViewById(R.id.tip_estimate1).setOnClickListener(listener);
        findViewById(R.id.tip_estimate2).setOnClickListener(listener);
        findViewById(R.id.tip_estimate3).setOnClickListener(listener);
        findViewById(R.id.tip_custom).setOnClickListener(listener);
        findViewById(R.id.tip_nottip).setOnClickListener(listener);
        findViewById(R.id.tip_clear).setOnClickListener(listener);
        findViewById(R.id.tip_confirm).setOnClickListener(listener);
        findViewById(R.id.signature_textorder).setOnClickListener(listener);
        findViewById(R.id.signature_printorder).setOnClickListener(listener);
        findViewById(R.id.signature_noprint).setOnClickListener(listener);
        findViewById(R.id.dismiss).setOnClickListener(listener);
        
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);
        nf.setMinimumFractionDigits(2);
        nf.setGroupingUsed(false);

        // quickPayList keeps the suggestion amounts in button order, quickPayActual only detects
        // duplicates, and quickPayPercentages keeps the percentage for each kept amount at the
        // same index.
        quickPayList = new ArrayList<>();
        TreeSet<Double> quickPayActual = new TreeSet<>();
        List<Integer> quickPayPercentages = new ArrayList<>();

        String giveFormat = getString(R.string.kiosk_tip_perentage);
        double paymentAmount = paymentsBean.getPaymentAmount();
        
        viewProgress = findViewById(R.id.progressdialog);
        viewReceiptDialog = findViewById(R.id.receiptdialog);
        viewPhoneNumber = findViewById(R.id.signature_telephonenumber);
        ivProgressBar = (ImageView) viewProgress.findViewById(R.id.progress);

        sqlDatabaseHelper = SQLDatabaseHelper.getHelper(this);

        // A negative payment builds no suggestions, so all three buttons end up hidden by the
        // empty-list check below.
        if (paymentAmount >= 0)
        {
            // default value
            String gratuitySuggestion = getString(R.string.gratuity_suggest_row);

            CloudSystemAttributesBean attributesBean = sqlDatabaseHelper.getSystemAttributes();

            // We support 3 suggestions for gratuity
            int tipSuggestion1 = attributesBean.getTipSuggestion1Percentage();
            int tipSuggestion2 = attributesBean.getTipSuggestion2Percentage();
            int tipSuggestion3 = attributesBean.getTipSuggestion3Percentage();

            // Each of the three configured percentages yields a suggestion when it is positive and
            // its rounded amount is positive and not already present. For a 50.00 payment with 20,
            // 20 and 25 percent, the list becomes 10.00 and 12.50 with percentages 20 and 25, and
            // only two buttons stay visible.
            if (tipSuggestion1 > 0)
            {
                // make sure we're only adding uniquely valued numbers
                double amount = ViewUtils.getFormattedCurrencyDouble((tipSuggestion1 / 100.0d) * paymentAmount);
                if (amount > 0 && !quickPayActual.contains(amount))
                {
                    quickPayActual.add(amount);
                    quickPayList.add(amount);
                    quickPayPercentages.add(tipSuggestion1);
                }
            }
            if (tipSuggestion2 > 0)
            {
                // make sure we're only adding uniquely valued numbers
                double amount = ViewUtils.getFormattedCurrencyDouble((tipSuggestion2 / 100.0d) * paymentAmount);
                if (amount > 0 && !quickPayActual.contains(amount))
                {
                    quickPayActual.add(amount);
                    quickPayList.add(amount);
                    quickPayPercentages.add(tipSuggestion2);
                }
            }
            if (tipSuggestion3 > 0)
            {
                // make sure we're only adding uniquely valued numbers
                double amount = ViewUtils.getFormattedCurrencyDouble((tipSuggestion3 / 100.0d) * paymentAmount);
                if (amount > 0 && !quickPayActual.contains(amount))
                {
                    quickPayActual.add(amount);
                    quickPayList.add(amount);
                    quickPayPercentages.add(tipSuggestion3);
                }
            }

            // Show only as many suggestions as we were able to generate...
            int suggestions = quickPayList.size();
            // With 3 suggestions the buttons keep the visibility set in the layout; with none they
            // are hidden below.
            if (suggestions == 1)
            {
                // One suggestion: only the first button shows.
                findViewById(R.id.tip_estimate1).setVisibility(View.VISIBLE);
                findViewById(R.id.tip_estimate2).setVisibility(View.GONE);
                findViewById(R.id.tip_estimate3).setVisibility(View.GONE);
            }
            else if (suggestions == 2)
            {
                // Two suggestions: the third button is hidden.
                findViewById(R.id.tip_estimate1).setVisibility(View.VISIBLE);
                findViewById(R.id.tip_estimate2).setVisibility(View.VISIBLE);
                findViewById(R.id.tip_estimate3).setVisibility(View.GONE);
            }

            // Each visible button gets its percentage label from the kiosk_tip_perentage pattern
            // and its amount as a currency string, both taken from the same index.
            if (suggestions > 0)
            {
                ((TextView) findViewById(R.id.tip_estimate1_text)).setText(MessageFormat.format(
                        giveFormat, quickPayPercentages.get(0)));

                ((TextView) findViewById(R.id.tip_estimate1_value)).setText(ViewUtils
                        .getCurrencyString(quickPayList.get(0)));
            }
            if (suggestions > 1)
            {
                ((TextView) findViewById(R.id.tip_estimate2_text)).setText(MessageFormat.format(
                        giveFormat, quickPayPercentages.get(1)));

                ((TextView) findViewById(R.id.tip_estimate2_value)).setText(ViewUtils
                        .getCurrencyString(quickPayList.get(1)));
            }
            if (suggestions > 2)
            {
                ((TextView) findViewById(R.id.tip_estimate3_text)).setText(MessageFormat.format(
                        giveFormat, quickPayPercentages.get(2)));

                ((TextView) findViewById(R.id.tip_estimate3_value)).setText(ViewUtils
                        .getCurrencyString(quickPayList.get(2)));
            }
        }

        // Also covers the negative-payment case, where the block above never ran.
        if (quickPayList.isEmpty())
        {
            findViewById(R.id.tip_estimate1).setVisibility(View.GONE);
            findViewById(R.id.tip_estimate2).setVisibility(View.GONE);
            findViewById(R.id.tip_estimate3).setVisibility(View.GONE);
        }
    }

    /**
     * Re-highlights the current tip choice after onClick has unselected every tip button; does
     * nothing while no choice exists (-1000). A zero tip always highlights the no-tip button,
     * whatever index was stored.
     */
    private void setSelectedTipSelection()
    {
        if (selectedTipIndex != -1000)
        {
            if (tipAmount == 0)
            {
                findViewById(R.id.tip_nottip).setSelected(true);
            }
            else if (selectedTipIndex == 0)
            {
                findViewById(R.id.tip_estimate1).setSelected(true);
            }
            else if (selectedTipIndex == 1)
            {
                findViewById(R.id.tip_estimate2).setSelected(true);
            }
            else if (selectedTipIndex == 2)
            {
                findViewById(R.id.tip_estimate3).setSelected(true);
            }
            else if (selectedTipIndex == -1)
            {
                findViewById(R.id.tip_nottip).setSelected(true);
            }
            else if (selectedTipIndex == 1000)
            {
                findViewById(R.id.tip_custom).setSelected(true);
            }
        }
    }

    /**
     * Builds the adjustment request from the session's order and this payment and sends it
     * asynchronously; the driver code chooses the handler that receives the reply.
     */
    private void processUpdateGratuity()
    {
        try
        {
            // build CreditCardRequest
            CreditCardRequest ccRequest =
                    CreditCardUtils.getCreditCardRequestShell(ApplicationSession.getInstance()
                            .getCloudCartOrderHeaderBean(), paymentsBean.getRegisterDrawerCD(),
                            null, paymentsBean.isStaffBank());

            // A null request shell throws here into the catch below, so nothing is sent and the
            // exception is only printed.
            Objects.requireNonNull(ccRequest);
            // Request type 4, the chosen tip and the payment's transcode are set for both
            // branches; only the driver-3 branch also sets clientTerminalRequestType.
            ccRequest.setRequestType(4);
            ccRequest.setGratuityAmount(tipAmount);
            ccRequest.setTranscode(paymentsBean.getCcTransCode());
            
            CloudServicesService connector = WebServiceConnector.getWebServiceConnector(null);
            
            // Driver code 3: the request goes out as a pre-check (clientTerminalRequestType 0),
            // and the terminal adjustment and the final web call follow from
            // ExecutePreCheckAdjustCreditCardTask.
            if(sqlDatabaseHelper.getPaymentDriverCD() == 3)
            {
                // terminal driver: pre-check the adjustment before capturing it on the terminal
                ccRequest.clientTerminalRequestType = 0L;
                
                connector.setEventHandler(new ExecutePreCheckAdjustCreditCardTask(ccRequest, tipAmount));
                connector.processCreditCardAdjustRequestAsync(ccRequest);
            }
            else
            {
                connector.setEventHandler(new UpdateCCGratuityTask());
                connector.processCreditCardAdjustRequestAsync(ccRequest);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Starts the receipt-screen idle timer once; later calls return without change because
     * inactivityTimer is then non-null.
     */
    private void processCheckForTimeout()
    {
        if (inactivityTimer == null)
        {
            updateTimestamp = System.currentTimeMillis();
            inactivityTimer = new Timer();
            TimerTask task = new TimerTask()
            {
                long currentTime = System.currentTimeMillis();

                @Override
                public void run()
                {
                    // To prevent a messy shutdown, we first check whether or
                    // not our activity is even still alive...
                    if (CreditCardSignatureSingleScreenActivity.this == null || isDestroyed())
                    {
                        cancel();
                        return;
                    }

                    currentTime = System.currentTimeMillis();
                    // Once more than 15000 ms have passed since updateTimestamp, the session is
                    // ended. With the receipt panel shown at t = 0 and no text-order press, the
                    // check at t = 16 s is the first to see 16000 > 15000 and logs out.
                    if ((currentTime - updateTimestamp) > inactivityTimeoutInMS)
                    {
                        cancel();
                        // The cart and employee are cleared on the timer thread; only the
                        // navigation is posted to the UI thread.
                        ApplicationSession.getInstance().clearCart();
                        ApplicationSession.getInstance().setLoggedInEmployee(null);

                        // Perform the UI related actions on the UI thread
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(CreditCardSignatureSingleScreenActivity.this, LoginActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);

                                finish();
                            }
                        });
                    }
                }

            };

            // check every inactivityCheckInMS for timeout
            inactivityTimer.schedule(task, inactivityCheckInMS, inactivityCheckInMS);
        }
    }

    /**
     * Sends the capture adjustment to the payment terminal off the UI thread, then on
     * authorization records the terminal's gratuity through a second web adjustment handled by
     * UpdateCCGratuityTask.
     */
    public void processCreditCardTerminalAdjustAsync(final CreditCardRequest ccRequest, final double myGratuityAmount, final CreditCardSaleBean ccSaleBean)
    throws Exception
    {
    AsyncTask<Void, Void, ECMCreditCardResponse> paymentTask =
        new AsyncTask<Void, Void, ECMCreditCardResponse>()
        {
            @Override
            protected void onPreExecute()
            {
            }
            
            @Override
            protected ECMCreditCardResponse doInBackground(Void... params)
            {
                StationDetailsBean detailBean = StationConfigSession.getStationDetailsBean();
                
                // The device name passed to the terminal manager is the station's cloud device id
                // and terminal MAC address joined by ";".
                String deviceName = detailBean.ccTranCloudDeviceID + ";" + detailBean.ccTerminalMacAddress;
                
                // doInBackground runs off the UI thread, so the terminal call does not block the
                // screen; onPostExecute below runs on the UI thread.
                ECMCreditCardResponse response =
                        PAXPOSLinkCreditCardTransMgr.getInstance().doCaptureAdjustment(
                                ccSaleBean, myGratuityAmount, deviceName);

                return response;
            }

            @Override
            protected void onPostExecute(ECMCreditCardResponse result) {
                // A null or unauthorized terminal response hides the overlay and shows an error,
                // and nothing is sent to the web service.
                if (result == null)
                {
                    if (viewProgress.getVisibility() == View.VISIBLE)
                    {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (viewProgress != null && viewProgress.getVisibility() == View.VISIBLE)
                                {
                                    viewProgress.setVisibility(View.GONE);
                                    ((AnimationDrawable)ivProgressBar.getDrawable()).stop();
                                }
                            }
                        });
                    }

                    showErrorDialog("NULL Response : Unknown Error");
                }
                else if (result.isAuthorized() == false)
                {
                    if (viewProgress.getVisibility() == View.VISIBLE)
                    {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (viewProgress != null && viewProgress.getVisibility() == View.VISIBLE)
                                {
                                    viewProgress.setVisibility(View.GONE);
                                    ((AnimationDrawable)ivProgressBar.getDrawable()).stop();
                                }
                            }
                        });
                    }

                    showErrorDialog(result.getReturnMessage());
                }
                else
                {
                    // If we make it here, we have a successful gratuity
                    // Adjustment. Now all we need is to use webservices to update the
                    // transaction with this Gratuity amount (so it is persisted across
                    // the system)
                    ccRequest.clientTerminalRequestType = 1L;
                    ccRequest.setGratuityAmount(result.getGratuityAmount());
                    
                    try
                    {
                        CloudServicesService connector =
                                WebServiceConnector.getWebServiceConnector(CreditCardSignatureSingleScreenActivity.this);
                        
                        // UpdateCCGratuityTask now shows the overlay only if hidden, starts a
                        // fresh 20-second timeout, and on success moves to the receipt panel.
                        connector.setEventHandler(new UpdateCCGratuityTask());
                        connector.processCreditCardAdjustRequestAsync(ccRequest);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }

        };

        paymentTask.execute();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        
        // Cancelling the idle timer stops a pending logout from running against a finished
        // activity.
        if(inactivityTimer != null)
        {
            inactivityTimer.cancel();
            inactivityTimer = null;
        }
    }

    /**
     * All error paths in this activity end here; the dialog uses the kiosk message title and is
     * shown with showTimedDialog(15).
     */
    public void showErrorDialog(String message)
    {
        KioskMessageDialog dialog =
                new KioskMessageDialog(CreditCardSignatureSingleScreenActivity.this, message,
                        getString(R.string.kiosk_message_title), true);
        
        dialog.showTimedDialog(15);
    }
    
    /**
     * Resets the typed number each time the keypad opens; the listeners and tvTelephone are set up
     * only on the first call, while lastUpdateTimestamp is still 0.
     */
    private void initiliazePhoneDialog()
    {
        strTelephoneNumber = "";
        if(lastUpdateTimestamp == 0)
        {
            TelephoneButtonClickListener listener = new TelephoneButtonClickListener();
    
            findViewById(R.id.dialog_0_button).setOnClickListener(listener);
            findViewById(R.id.dialog_1_button).setOnClickListener(listener);
            findViewById(R.id.dialog_2_button).setOnClickListener(listener);
            findViewById(R.id.dialog_3_button).setOnClickListener(listener);
            findViewById(R.id.dialog_4_button).setOnClickListener(listener);
            findViewById(R.id.dialog_5_button).setOnClickListener(listener);
            findViewById(R.id.dialog_6_button).setOnClickListener(listener);
            findViewById(R.id.dialog_7_button).setOnClickListener(listener);
            findViewById(R.id.dialog_8_button).setOnClickListener(listener);
            findViewById(R.id.dialog_9_button).setOnClickListener(listener);
            
            findViewById(R.id.dialog_ok_button).setOnClickListener(listener);
            findViewById(R.id.dialog_bs_button).setOnClickListener(listener);
            findViewById(R.id.dialog_cancel_button).setOnClickListener(listener);
    
            // The marketing toggle shares the keypad listener; its clicks reach the switch's
            // default branch and only refresh lastUpdateTimestamp.
            findViewById(R.id.text_marketing_optin).setOnClickListener(listener);
    
            tvTelephone = (TextView)findViewById(R.id.telephone_enter);
        }

        // Setting the timestamp here makes later calls skip the wiring above.
        lastUpdateTimestamp = System.currentTimeMillis();
    }
    
    /**
     * The network call runs on its own thread, and the caller moves to login at once without
     * waiting. The cart and employee are cleared only after the request returns; on an exception
     * they are cleared as well.
     */
    public void setMessageWithMarketingOptIn(final String strTelephoneNumber, final boolean marketingOptIn)
    {
        new Thread(new Runnable() {
            @Override
            public void run()
            {
                try
                {
                    CloudCartOrderHeaderWSBean order = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
                    
                    CloudServicesService connector = WebServiceConnector.getWebServiceConnector(CreditCardSignatureSingleScreenActivity.this);
                    // The order's transcode, the entered number and the opt-in flag go out in one
                    // call; the order is read before clearCart runs further down, so it still
                    // holds this sale.
                    connector.processSMSTextReceiptMarketingOptIn(order.getTransCode(), strTelephoneNumber, 0, marketingOptIn, null);
    
                    // remove all payments and employee, and logout
                    ApplicationSession.getInstance().clearCart();
                    ApplicationSession.getInstance().setLoggedInEmployee(null);
                }
                catch(Exception e)
                {
                    // if an error occurs here, it will keep the receipt from being emailed/text..
                    e.printStackTrace();
                    ApplicationSession.getInstance().clearCart();
                    ApplicationSession.getInstance().setLoggedInEmployee(null);
                }
            }
        }).start();
    }

    private void saveImageAndUpload(final Bitmap signature, final long transCode)
    {
        
    }
    
    //********************************************************************************************
    // INNER CLASSES
    //********************************************************************************************

    private class TelephoneButtonClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            String strNumberJustPressed = null;
            
            // Cancel hides the keypad without clearing the number; initiliazePhoneDialog clears it
            // the next time the panel opens.
            if(v.getId() == R.id.dialog_cancel_button)
            {
                viewPhoneNumber.setVisibility(View.GONE);
            }
            else if(v.getId() == R.id.dialog_ok_button)
            {
                // OK accepts only exactly ten digits not starting with 0: "1234567890" is sent,
                // while nine digits or "0123456789" are ignored and the keypad stays open.
                if((strTelephoneNumber != null) && (strTelephoneNumber.trim().length() == 10) && (!strTelephoneNumber.startsWith("0")))
                {
                    // set MESSAGE via Telephone Number and Marketing Opt-In
                    setMessageWithMarketingOptIn(strTelephoneNumber, ((ToggleButton)findViewById(R.id.text_marketing_optin)).isChecked());

                    // Navigation does not wait for the text request; setMessageWithMarketingOptIn
                    // clears the session on its own thread.
                    Intent intent = new Intent(CreditCardSignatureSingleScreenActivity.this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);

                    finish();
                }
                // Returning here skips the timestamp update and display refresh below.
                return;
            }
            else if(v.getId() == R.id.dialog_bs_button)
            {
                // "-1" is a backspace marker handled below, not a digit.
                strNumberJustPressed = "-1";
            }
            else
            {
                // Digit keys map to their character; any other id leaves strNumberJustPressed
                // null, so only the timestamp is refreshed.
                switch(v.getId())
                {
                    case R.id.dialog_0_button:
                        strNumberJustPressed = "0";
                        break;

                    case R.id.dialog_1_button:
                        strNumberJustPressed = "1";
                        break;
                        
                    case R.id.dialog_2_button:
                        strNumberJustPressed = "2";
                        break;
                        
                    case R.id.dialog_3_button:
                        strNumberJustPressed = "3";
                        break;
                        
                    case R.id.dialog_4_button:
                        strNumberJustPressed = "4";
                        break;
                        
                    case R.id.dialog_5_button:
                        strNumberJustPressed = "5";
                        break;
                        
                    case R.id.dialog_6_button:
                        strNumberJustPressed = "6";
                        break;
                        
                    case R.id.dialog_7_button:
                        strNumberJustPressed = "7";
                        break;
                        
                    case R.id.dialog_8_button:
                        strNumberJustPressed = "8";
                        break;
                        
                    case R.id.dialog_9_button:
                        strNumberJustPressed = "9";
                        break;
                        
                    default:
                        break;
                }
            }

            // Update timestamp with last button push
            lastUpdateTimestamp = System.currentTimeMillis();
            
            if(strNumberJustPressed != null)
            {
                if(strNumberJustPressed.equals("-1"))
                {
                    // Backspace drops the last character; a number shorter than two characters
                    // becomes empty. For example "12" becomes "1", and "1" becomes "".
                    if((strTelephoneNumber == null) || (strTelephoneNumber.trim().length() < 2))
                    {
                        strTelephoneNumber = "";
                    }
                    else
                    {
                        strTelephoneNumber = strTelephoneNumber.substring(0,strTelephoneNumber.trim().length()-1);
                    }
                    
                    // The marker becomes an empty string so the append below adds nothing after a
                    // backspace.
                    strNumberJustPressed = "";
                }
                 
                // A digit typed after ten digits starts a new number: "1234567890" followed by 5
                // becomes "5".
                if(strTelephoneNumber.length() == 10)
                {
                    strTelephoneNumber = "";
                }
                    
                strTelephoneNumber = strTelephoneNumber + strNumberJustPressed;

                // Appending one character after the reset above keeps the length at ten or less;
                // this check clears anything longer.
                if(strTelephoneNumber.length() > 10)
                {
                    strTelephoneNumber = "";
                }
                
                // The display is refreshed after every digit or backspace, including the reset
                // cases.
                tvTelephone.setText(ViewUtils.getPartiallyFormattedTelephoneNumber(strTelephoneNumber));
            }
        }
    }
    
}
