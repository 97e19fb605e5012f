/*
 * Shows a customer-facing screen on a second display where the guest picks a tip, signs, and
 * chooses how to get a receipt. The tip is 15, 18 or 20 percent of the amount due, a typed or
 * suggested custom amount, or none. Done with a tip above zero sends a tip adjustment (request
 * type 4) to the web service. When the payment driver code is 3, the service reply first feeds a
 * tip adjustment on the card terminal, then a second service request. A successful adjustment, or
 * a Done with no tip, opens a receipt overlay whose print, email, no-receipt and text-number
 * choices all end through callback.requestComplete. The listeners share dSelectedGratuity, the
 * tip-button selection and the number-pad mode.
 */
package com.calnono.pos.handheld.presentation;

import android.app.Activity;
import android.app.Presentation;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.calnono.ecm.utils.CreditCardUtils;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.payment.ECMCreditCardResponse;
import com.calnono.pos.cloud.payment.PAXPOSLinkCreditCardTransMgr;
import com.calnono.pos.cloud.print.PrinterUtility;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.CreditCardAdjustmentResponseBean;
import com.calnono.pos.cloud.services.CreditCardRequest;
import com.calnono.pos.cloud.services.CreditCardSaleBean;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.DigitalReceiptUtils;
import com.calnono.pos.cloud.utils.MobileCheckbookUtils;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.SignatureView;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.cloud.utils.VirtualKeyboardCallback;
import com.calnono.pos.cloud.utils.VirtualKeyboardInterface;
import com.calnono.pos.handheld.R;
import com.calnono.pos.handheld.SettleActivity;

import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PresentationCreditCardSignature extends Presentation {

    private String ccSignatureFileNameFormat = "ccsignature_{0,number}.png";    
    private TextView tvTitle;
    /**
     * MessageFormat pattern for the title; every caller fills it with three arguments in this
     * order: total with tip, amount due, tip.
     */
    private String titleTemplate;
    /**
     * Preset tips, worked out in initialize from amountDue and rounded by
     * ViewUtils.getFormattedCurrencyDouble; for an amount due of 40.00 they are 6.00, 7.20 and
     * 8.00.
     */
    private double d15PercGratuity;
    private double d18PercGratuity;
    private double d20PercGratuity;
    private Button buttonGrat15;
    private Button buttonGrat18;
    private Button buttonGrat20;
    private Button buttonGratCustom;
    private Button buttonNoGrat;
    /**
     * The tip currently chosen, where 0 means none. After a successful adjustment it is replaced
     * by the tip the server reports, and it is the value passed to callback.requestComplete.
     */
    private double dSelectedGratuity;
    private double amountDue;
    private SignatureView signatureView;
    private Activity context;
    private CloudCartOrderHeaderWSBean headerBean;
    /**
     * Taken from the payment's occurrence code and passed to saveImageAndUpload together with the
     * signature bitmap.
     */
    private long paymentTransID;    
    private PresentationCreditCardCallbackInterface callback;
    private PaymentsBean paymentBean;
    private SQLDatabaseHelper sqlDatabaseHelper;
    
    /**
     * Progress, error, number-pad and receipt overlays are all views inside the one presentation
     * layout; each is shown or hidden by changing its visibility, not opened as a separate dialog.
     */
    private View viewProgress;
    private View viewErrorDialog;
    private View viewNumberDialog;
    private View viewReceiptDialog;
    
    private View viewTextReceiptTitle;
    private TextView tvNumberPad;
    private Button btnNumberPadOKButton;
    private View viewCustomGratTitle;
    
    /**
     * Selects what the shared number pad edits and what its OK button does: 1 builds a custom tip
     * in cents, 2 builds a 10-digit phone number for a text receipt.
     */
    private int numberPadDialogType = 1; //1 = to amount
    //2 = to text #
    private double enteredAmount;
    /**
     * currentCurrency is the custom tip in cents, parsed from the digit string strCurrentCurrency.
     * For example, pressing 1, 2, 5 from the start value "0" gives "0125", which is 125 cents and
     * shows as $1.25.
     */
    private int currentCurrency = 0;
    private String strCurrentCurrency = "0";
    /**
     * Digits typed for a text receipt; the text request is sent with this string.
     */
    private String strTelephoneNumber = "";
    /**
     * Default-locale currency format, used only to show the custom tip on the number pad.
     */
    private NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();
    /**
     * Tip suggestions for the amount due; only the first ten are bound to the quick-cash buttons.
     */
    private List<Double> quickPayList;

    /**
     * The view lookups must finish before initialize(), because initialize() dereferences every
     * one of these fields. headerBean is read from the application session once, at construction.
     */
    public PresentationCreditCardSignature(Activity context, Display display, PresentationCreditCardCallbackInterface callback, PaymentsBean paymentBean) {
        super(context, display);
        this.context = context;
        setContentView(R.layout.tablet_signature_presentation);
        headerBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
        this.callback = callback;
        this.paymentBean = paymentBean;
        buttonGrat15 = (Button) findViewById(R.id.signature_grat15);
        buttonGrat18 = (Button) findViewById(R.id.signature_grat18);
        buttonGrat20 = (Button) findViewById(R.id.signature_grat20);
        buttonGratCustom = (Button) findViewById(R.id.signature_custom);
        buttonNoGrat = (Button) findViewById(R.id.signature_grat_remove);
        signatureView = (SignatureView) findViewById(R.id.signature_view);
        tvTitle = (TextView) findViewById(R.id.signature_title);
        titleTemplate = context.getString(R.string.cc_signature_title2);
        viewProgress = findViewById(R.id.progressdialog);
        viewErrorDialog = findViewById(R.id.errordialog);
        
        viewNumberDialog = findViewById(R.id.numberdialog);
        viewReceiptDialog = findViewById(R.id.receiptdialog);
        
        btnNumberPadOKButton = (Button) findViewById(R.id.dialog_ok_button);
        // The number pad's text field and its two titles are looked up inside the number overlay,
        // because the same pad is reused for the custom tip and for the phone number.
        tvNumberPad = (TextView) viewNumberDialog.findViewById(R.id.quantity_enter);    
        viewTextReceiptTitle = viewNumberDialog.findViewById(R.id.signature_text_title);
        viewCustomGratTitle = viewNumberDialog.findViewById(R.id.signature_customgrat_title);
        
        initialize();
    }

    /**
     * Resets the screen for paymentBean: amount due, no tip, preset tip amounts and labels, button
     * listeners, quick-cash buttons and title. Calling it again rebuilds the listener objects and
     * clears any tip chosen before.
     */
    public void initialize() {
        amountDue = paymentBean.getPaymentAmount();
        dSelectedGratuity = 0.0d;
        paymentTransID = paymentBean.getPaymentOccurCD();
        d15PercGratuity = ViewUtils.getFormattedCurrencyDouble(amountDue * 0.15);
        d18PercGratuity = ViewUtils.getFormattedCurrencyDouble(amountDue * 0.18);
        d20PercGratuity = ViewUtils.getFormattedCurrencyDouble(amountDue * 0.20);

        buttonGrat15.setText(ViewUtils.getCurrencyString(d15PercGratuity));
        buttonGrat18.setText(ViewUtils.getCurrencyString(d18PercGratuity));
        buttonGrat20.setText(ViewUtils.getCurrencyString(d20PercGratuity));
        buttonGratCustom.setText("");

        buttonGrat15.setSelected(false);
        buttonGrat18.setSelected(false);
        buttonGrat20.setSelected(false);
        buttonGratCustom.setSelected(false);

        // All four tip buttons were cleared just above, so this test always passes and No gratuity
        // starts selected.
        if (!buttonGrat15.isSelected() && !buttonGrat18.isSelected() && !buttonGrat20.isSelected() && !buttonGratCustom.isSelected()) {
            buttonNoGrat.setSelected(true);
        }

        // A single listener serves the tip buttons, Clear, Done, the error OK button and the four
        // receipt choices; it tells them apart by view id.
        ButtonClickListener listener = new ButtonClickListener();
        buttonGrat15.setOnClickListener(listener);
        buttonGrat18.setOnClickListener(listener);
        buttonGrat20.setOnClickListener(listener);
        buttonGratCustom.setOnClickListener(listener);
        buttonNoGrat.setOnClickListener(listener);

        findViewById(R.id.signature_clear).setOnClickListener(listener);
        findViewById(R.id.signature_done).setOnClickListener(listener);
        findViewById(R.id.signature_okerror).setOnClickListener(listener);
        
        viewReceiptDialog.findViewById(R.id.signature_textorder).setOnClickListener(listener);
        viewReceiptDialog.findViewById(R.id.signature_printorder).setOnClickListener(listener);
        viewReceiptDialog.findViewById(R.id.signature_emailorder).setOnClickListener(listener);
        viewReceiptDialog.findViewById(R.id.signature_noprint).setOnClickListener(listener);
        
        quickPayList = MobileCheckbookUtils.getTipSuggestions(amountDue);
        
        TextView quickCashButton1 = ((TextView) viewNumberDialog.findViewById(R.id.settle_quickcash_1));
        TextView quickCashButton2 = ((TextView) viewNumberDialog.findViewById(R.id.settle_quickcash_2));
        TextView quickCashButton3 = ((TextView) viewNumberDialog.findViewById(R.id.settle_quickcash_3));
        TextView quickCashButton4 = ((TextView) viewNumberDialog.findViewById(R.id.settle_quickcash_4));
        TextView quickCashButton5 = ((TextView) viewNumberDialog.findViewById(R.id.settle_quickcash_5));
        TextView quickCashButton6 = ((TextView) viewNumberDialog.findViewById(R.id.settle_quickcash_6));
        TextView quickCashButton7 = ((TextView) viewNumberDialog.findViewById(R.id.settle_quickcash_7));
        TextView quickCashButton8 = ((TextView) viewNumberDialog.findViewById(R.id.settle_quickcash_8));
        TextView quickCashButton9 = ((TextView) viewNumberDialog.findViewById(R.id.settle_quickcash_9));
        TextView quickCashButton10 = ((TextView) viewNumberDialog.findViewById(R.id.settle_quickcash_10));
        
        // With five or fewer suggestions, all ten buttons are GONE so unused slots take no space.
        // With more than five they are INVISIBLE so the grid keeps its shape. The blocks below
        // then show only the filled slots; for example, seven suggestions show buttons 1 to 7 and
        // leave 8 to 10 invisible.
        if(quickPayList.size() <= 5) {
            quickCashButton1.setVisibility(View.GONE);
            quickCashButton2.setVisibility(View.GONE);
            quickCashButton3.setVisibility(View.GONE);
            quickCashButton4.setVisibility(View.GONE);
            quickCashButton5.setVisibility(View.GONE);
            quickCashButton6.setVisibility(View.GONE);
            quickCashButton7.setVisibility(View.GONE);
            quickCashButton8.setVisibility(View.GONE);
            quickCashButton9.setVisibility(View.GONE);
            quickCashButton10.setVisibility(View.GONE);
        } else {
            quickCashButton1.setVisibility(View.INVISIBLE);
            quickCashButton2.setVisibility(View.INVISIBLE);
            quickCashButton3.setVisibility(View.INVISIBLE);
            quickCashButton4.setVisibility(View.INVISIBLE);
            quickCashButton5.setVisibility(View.INVISIBLE);
            quickCashButton6.setVisibility(View.INVISIBLE);
            quickCashButton7.setVisibility(View.INVISIBLE);
            quickCashButton8.setVisibility(View.INVISIBLE);
            quickCashButton9.setVisibility(View.INVISIBLE);
            quickCashButton10.setVisibility(View.INVISIBLE);
        }
        if(quickPayList.size() > 0) {
            quickCashButton1.setVisibility(View.VISIBLE);
            // The suggestion is kept as the tag and shown with two decimals; on a tap, the
            // number-pad listener reads the value back from quickPayList by position.
            quickCashButton1.setTag(quickPayList.get(0));
            quickCashButton1.setText(MobileUtils.getFormated2DDecimal(quickPayList.get(0).doubleValue()));
        }
        if(quickPayList.size() > 1) {
            quickCashButton2.setVisibility(View.VISIBLE);
            quickCashButton2.setTag(quickPayList.get(1));
            quickCashButton2.setText(MobileUtils.getFormated2DDecimal(quickPayList.get(1).doubleValue()));
        }
        if(quickPayList.size() > 2) {
            quickCashButton3.setVisibility(View.VISIBLE);
            quickCashButton3.setTag(quickPayList.get(2));
            quickCashButton3.setText(MobileUtils.getFormated2DDecimal(quickPayList.get(2).doubleValue()));
        }
        if(quickPayList.size() > 3) {
            quickCashButton4.setVisibility(View.VISIBLE);
            quickCashButton4.setTag(quickPayList.get(3));
            quickCashButton4.setText(MobileUtils.getFormated2DDecimal(quickPayList.get(3).doubleValue()));
        }
        if(quickPayList.size() > 4) {
            quickCashButton5.setVisibility(View.VISIBLE);
            quickCashButton5.setTag(quickPayList.get(4));
            quickCashButton5.setText(MobileUtils.getFormated2DDecimal(quickPayList.get(4).doubleValue()));
        }
        if(quickPayList.size() > 5) {
            quickCashButton6.setVisibility(View.VISIBLE);
            quickCashButton6.setTag(quickPayList.get(5));
            quickCashButton6.setText(MobileUtils.getFormated2DDecimal(quickPayList.get(5).doubleValue()));
        }
        if(quickPayList.size() > 6) {
            quickCashButton7.setVisibility(View.VISIBLE);
            quickCashButton7.setTag(quickPayList.get(6));
            quickCashButton7.setText(MobileUtils.getFormated2DDecimal(quickPayList.get(6).doubleValue()));
        }
        if(quickPayList.size() > 7) {
            quickCashButton8.setVisibility(View.VISIBLE);
            quickCashButton8.setTag(quickPayList.get(7));
            quickCashButton8.setText(MobileUtils.getFormated2DDecimal(quickPayList.get(7).doubleValue()));
        }
        if(quickPayList.size() > 8) {
            quickCashButton9.setVisibility(View.VISIBLE);
            quickCashButton9.setTag(quickPayList.get(8));
            quickCashButton9.setText(MobileUtils.getFormated2DDecimal(quickPayList.get(8).doubleValue()));
        }
        if(quickPayList.size() > 9) {
            quickCashButton10.setVisibility(View.VISIBLE);
            quickCashButton10.setTag(quickPayList.get(9));
            quickCashButton10.setText(MobileUtils.getFormated2DDecimal(quickPayList.get(9).doubleValue()));
        }
        
        
        // Digits, OK, clear, backspace and the ten quick-cash buttons all go to one listener,
        // which acts according to numberPadDialogType.
        NumberPadOnClickListener l = new NumberPadOnClickListener();
        viewNumberDialog.findViewById(R.id.dialog_0_button).setOnClickListener(l);
        viewNumberDialog.findViewById(R.id.dialog_1_button).setOnClickListener(l);
        viewNumberDialog.findViewById(R.id.dialog_2_button).setOnClickListener(l);
        viewNumberDialog.findViewById(R.id.dialog_3_button).setOnClickListener(l);
        viewNumberDialog.findViewById(R.id.dialog_4_button).setOnClickListener(l);
        viewNumberDialog.findViewById(R.id.dialog_5_button).setOnClickListener(l);
        viewNumberDialog.findViewById(R.id.dialog_6_button).setOnClickListener(l);
        viewNumberDialog.findViewById(R.id.dialog_7_button).setOnClickListener(l);
        viewNumberDialog.findViewById(R.id.dialog_8_button).setOnClickListener(l);
        viewNumberDialog.findViewById(R.id.dialog_9_button).setOnClickListener(l);
        viewNumberDialog.findViewById(R.id.dialog_ok_button).setOnClickListener(l);
        viewNumberDialog.findViewById(R.id.dialog_clear_button).setOnClickListener(l);
        viewNumberDialog.findViewById(R.id.dialog_bs_button).setOnClickListener(l);
        viewNumberDialog.findViewById(R.id.settle_quickcash_1).setOnClickListener(l);
        viewNumberDialog.findViewById(R.id.settle_quickcash_2).setOnClickListener(l);
        viewNumberDialog.findViewById(R.id.settle_quickcash_3).setOnClickListener(l);
        viewNumberDialog.findViewById(R.id.settle_quickcash_4).setOnClickListener(l);
        viewNumberDialog.findViewById(R.id.settle_quickcash_5).setOnClickListener(l);
        viewNumberDialog.findViewById(R.id.settle_quickcash_6).setOnClickListener(l);
        viewNumberDialog.findViewById(R.id.settle_quickcash_7).setOnClickListener(l);
        viewNumberDialog.findViewById(R.id.settle_quickcash_8).setOnClickListener(l);
        viewNumberDialog.findViewById(R.id.settle_quickcash_9).setOnClickListener(l);
        viewNumberDialog.findViewById(R.id.settle_quickcash_10).setOnClickListener(l);

        // With no tip yet, the total shown equals the amount due and the tip shows as zero.
        tvTitle.setText(MessageFormat.format(titleTemplate, ViewUtils.getCurrencyString(amountDue + dSelectedGratuity), ViewUtils.getCurrencyString(amountDue), ViewUtils.getCurrencyString(dSelectedGratuity)));
    }

    /**
     * Runs when Done is pressed with a signature and a tip above zero. With
     * SettleActivity.bEmulateSignature set, no request is made and the receipt overlay opens at
     * once. Otherwise it builds a type-4 adjustment for the payment's transaction code, attaches
     * the chosen tip, and sends it asynchronously.
     */
    private void processUpdateGratuity() {
        if(SettleActivity.bEmulateSignature) {
            viewReceiptDialog.setVisibility(View.VISIBLE);
            viewReceiptDialog.startAnimation(AnimationUtils.loadAnimation(context, R.anim.security_pull_up_from_bottom));
        } else {
            // The database helper is fetched lazily on the first adjustment and then reused.
            if(sqlDatabaseHelper == null) {
                sqlDatabaseHelper = SQLDatabaseHelper.getHelper(context);
            }
            try {
                CreditCardRequest ccRequest = CreditCardUtils.getCreditCardRequestShell(headerBean, paymentBean.getRegisterDrawerCD(), null, paymentBean.isStaffBank());
                ccRequest.setRequestType(4);
                ccRequest.setGratuityAmount(dSelectedGratuity);
                ccRequest.setTranscode(paymentBean.getCcTransCode());

                CloudServicesService service = WebServiceConnector.getWebServiceConnector(context);
                // Payment driver 3 goes through the terminal: the first request is marked
                // clientTerminalRequestType 0 and its reply goes to
                // ExecutePreCheckAdjustCreditCardTask. Every other driver sends the adjustment
                // straight to UpdateCCGratuityTask.
                if(sqlDatabaseHelper.getPaymentDriverCD() == 3) {
                    ccRequest.clientTerminalRequestType = 0;

                    ExecutePreCheckAdjustCreditCardTask cctask = new ExecutePreCheckAdjustCreditCardTask(ccRequest, dSelectedGratuity);
                    // The event handler is set before the async call, so the service reports this
                    // request's events to the matching task.
                    service.setEventHandler(cctask);
                    service.processCreditCardAdjustRequestAsync(ccRequest);
                } else {
                    UpdateCCGratuityTask cctask = new UpdateCCGratuityTask();
                    service.setEventHandler(cctask);
                    service.processCreditCardAdjustRequestAsync(ccRequest);
                }
            } catch (Exception e) {
                // An exception while building or sending the request is only printed; no progress
                // or error overlay is shown and the screen stays as it was.
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Adjusts the tip of a captured sale on the payment terminal and, when authorized,
     * sends the adjustment to the web service.
     *
     * @param ccRequest
     * @param myGratuityAmount
     * @param ccSaleBean
     * @throws Exception
     */
    public void processCreditCardTerminalAdjustAsync(
            final CreditCardRequest ccRequest, final double myGratuityAmount, final CreditCardSaleBean ccSaleBean) throws Exception{
        
        // Runs the terminal adjustment off the main thread. The result then moves through three
        // cases: no response and a declined response each show an error, while an authorized
        // response starts the final service request.
        AsyncTask<Void, Void, ECMCreditCardResponse> task = new AsyncTask<Void, Void, ECMCreditCardResponse>() {

            @Override
            protected void onPreExecute() {
            }
            
            @Override
            protected ECMCreditCardResponse doInBackground(Void... params) {
                StationDetailsBean bean = StationConfigSession.getStationDetailsBean();
                // The terminal is addressed by its cloud device id and MAC address joined with a
                // semicolon, both taken from the station configuration.
                String cloudTerminalId = bean.ccTranCloudDeviceID + ";" + bean.ccTerminalMacAddress;
                return PAXPOSLinkCreditCardTransMgr.getInstance().doCaptureAdjustment(ccSaleBean, myGratuityAmount, cloudTerminalId);
            }
   
            // AsyncTask runs this on the main thread, so the overlays can be changed directly.
            protected void onPostExecute(ECMCreditCardResponse response) {
                if(response == null) {
                    if(isShowing() && viewProgress.getVisibility() == View.VISIBLE) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            public void run() {
                                if(viewProgress != null && viewProgress.getVisibility() == View.VISIBLE) {
                                    viewProgress.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                    // A null response means the terminal returned nothing usable, so a fixed
                    // message is shown instead of a server message.
                    showErrorDialog("NULL Response : Unknown Error");
                }else if(response.isAuthorized() == false){
                    if(isShowing() && viewProgress.getVisibility() == View.VISIBLE) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            public void run() {
                                if(viewProgress != null && viewProgress.getVisibility() == View.VISIBLE) {
                                    viewProgress.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                    showErrorDialog(response.getReturnMessage());
                }else{
                    // The second service request reuses the first request object, marked
                    // clientTerminalRequestType 1 and carrying the tip the terminal actually
                    // approved. UpdateCCGratuityTask handles its reply and opens the receipt
                    // overlay on success.
                    ccRequest.clientTerminalRequestType = 1;
                    ccRequest.setGratuityAmount(response.getGratuityAmount());
                    try{
                        CloudServicesService service = WebServiceConnector.getWebServiceConnector(context);
                        UpdateCCGratuityTask cctask = new UpdateCCGratuityTask();
                        service.setEventHandler(cctask);
                        service.processCreditCardAdjustRequestAsync(ccRequest);
                    }catch(Exception ex){
                        ex.printStackTrace();
                    }
                }
            }
        };
        task.execute();
    }
    
    /**
     * The back key down event is consumed so default handling never sees it; the matching up event
     * goes to the empty onBackPressed below.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	onBackPressed();
        	return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    // The back key must not dismiss the customer-facing screen
    @Override
    public void onBackPressed() {
    }

    /**
     * Must run on the main thread because it changes views; callers on background or timer threads
     * post it through a main-looper Handler. The overlay stays up until the error OK button hides
     * it.
     */
    private void showErrorDialog(String errorString) {    	
        viewErrorDialog.setVisibility(View.VISIBLE);
        // HTML line breaks in either case become newlines before the remaining tags are stripped,
        // so "Declined<br>Call issuer" shows on two lines.
        String strErrorMessage = errorString.replace("<br>", "\n").replace("<BR>", "\n");
        strErrorMessage = ViewUtils.stripHtmlTags(strErrorMessage);
        ((TextView) viewErrorDialog.findViewById(R.id.errormessage)).setText(strErrorMessage);
    }
    
    /**
     * Applies a custom tip from the number pad or a quick-cash button. A value above zero selects
     * Custom; zero or less selects No gratuity. The Custom button still shows the amount, for
     * example $0.00. With an amount due of 40.00 and a value of 5, the title shows a total of
     * $45.00, and the pad is closed.
     */
    private void updateCustomGratuity(double value){
    	dSelectedGratuity = value;
        buttonGrat15.setSelected(false);
        buttonGrat18.setSelected(false);
        buttonGrat20.setSelected(false);
        buttonGratCustom.setSelected(false);
        buttonNoGrat.setSelected(false);
        if(dSelectedGratuity > 0) {
        	buttonGratCustom.setSelected(true);
        } else {
        	buttonNoGrat.setSelected(true);
        }
        buttonGratCustom.setText(ViewUtils.getCurrencyString(dSelectedGratuity));
        tvTitle.setText(MessageFormat.format(titleTemplate, ViewUtils.getCurrencyString(amountDue + dSelectedGratuity), ViewUtils.getCurrencyString(amountDue), ViewUtils.getCurrencyString(dSelectedGratuity)));
        viewNumberDialog.setVisibility(View.GONE);
    }

    /**
     * Passes the presentation's root content view to MobileUtils.setViewForGCNoThread; nothing in
     * this class calls it.
     */
    public void nullify() {
        MobileUtils.setViewForGCNoThread(findViewById(android.R.id.content));
    }

    /**
     * Handles the final tip adjustment on the web service, whether sent directly or after the
     * terminal step. timedOut is set by the 20-second watchdog. Once it is set, a late reply is
     * ignored, so it cannot replace the timeout error or open the receipt overlay behind it.
     */
    private class UpdateCCGratuityTask implements WSDLServiceEvents {
        private boolean timedOut = false;

        public UpdateCCGratuityTask() {
        }

        @Override
        public void startedRequest() {
            viewProgress.setVisibility(View.VISIBLE);
            // The timer runs once, 20 seconds after the request starts: its task always cancels
            // the timer, so the period argument never takes effect. It reports a timeout only if
            // the screen is still showing and the progress overlay is still visible.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    if (isShowing() && UpdateCCGratuityTask.this != null && viewProgress.getVisibility() == View.VISIBLE) {
                        timedOut = true;
                        // TimerTask runs on the timer's own thread, so the view changes are posted
                        // to the main looper.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            public void run() {
                                if(viewProgress != null && viewProgress.getVisibility() == View.VISIBLE) {
                                    viewProgress.setVisibility(View.GONE);
                                    showErrorDialog(context.getString(R.string.timeout_connection_error));
                                    viewProgress.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                    timer.cancel();
                }
            }, 20000, 20000);
        }

        @Override
        public void requestFinished(String methodName, Object objectBean) {
            if (!timedOut) {
                CreditCardAdjustmentResponseBean responseBean = (CreditCardAdjustmentResponseBean) objectBean;
                // A null reply is treated like a connection failure and shows the invalid-address
                // message.
                if(responseBean == null) {
                    viewProgress.setVisibility(View.GONE);
                    showErrorDialog(context.getString(R.string.invalid_address));
                } else if(responseBean.isSuccess() == false) {
                    viewProgress.setVisibility(View.GONE);
                    // When no tip button is selected, No gratuity is selected again so the buttons
                    // show a choice; an existing selection is left as it is.
                    if (!buttonGrat15.isSelected() && !buttonGrat18.isSelected() && !buttonGrat20.isSelected() && !buttonGratCustom.isSelected()) {
                        buttonGrat15.setSelected(false);
                        buttonGrat18.setSelected(false);
                        buttonGrat20.setSelected(false);
                        buttonGratCustom.setSelected(false);
                        buttonNoGrat.setSelected(true);
                    }
                    showErrorDialog(responseBean.getResultMessage());
                } else {
                    // The server's recorded tip replaces the local value, so the amount passed on
                    // through the callback matches what was actually adjusted.
                    dSelectedGratuity = responseBean.creditCardSaleBean.getTransGratuity();
                    viewProgress.setVisibility(View.GONE);
                    
                    saveImageAndUpload(signatureView.getSignature(), paymentTransID);

                    if(paymentBean != null) {
                        paymentBean.setCcGratuity(dSelectedGratuity);
                    }
                    
                    viewReceiptDialog.setVisibility(View.VISIBLE);
                    // The receipt overlay's keyboard is hidden so the text, print and no-receipt
                    // choices show first; the email choice shows the keyboard again.
                    viewReceiptDialog.findViewById(R.id.keyboard).setVisibility(View.GONE);
                    viewReceiptDialog.startAnimation(AnimationUtils.loadAnimation(context, R.anim.security_pull_up_from_bottom));
                }
            }
        }

        @Override
        public void finishedWithException(Exception exception) {
            // Posted to the main looper so views are touched on the main thread. The error is
            // skipped if the watchdog has already reported a timeout, but the progress overlay is
            // hidden in both cases.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    if (!timedOut) {
                        showErrorDialog(context.getString(R.string.invalid_address)); 
                    }
                   viewProgress.setVisibility(View.GONE);
                }
            });
        }

        public void endedRequest() {
            viewProgress.setVisibility(View.GONE);
        }
    }

    /**
     * First step for payment driver 3: the service request returns the captured sale, and the card
     * terminal is then asked to adjust that sale's tip. The request and tip are kept so the
     * terminal step and the second service request can reuse them.
     */
    private class ExecutePreCheckAdjustCreditCardTask implements WSDLServiceEvents {
        private boolean timedOut;
        private CreditCardRequest ccRequest;
        private double myGratuityAmount;

        public ExecutePreCheckAdjustCreditCardTask(CreditCardRequest ccRequest, double myGratuityAmount) {
            this.ccRequest = ccRequest;
            this.myGratuityAmount = myGratuityAmount;
        }

        @Override
        public void startedRequest() {
            // Same one-shot 20-second watchdog as UpdateCCGratuityTask, but this startedRequest
            // never shows the progress overlay itself. The watchdog only reports a timeout if that
            // overlay is visible when it fires.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    if (isShowing() && ExecutePreCheckAdjustCreditCardTask.this != null && viewProgress.getVisibility() == View.VISIBLE) {
                        timedOut = true;
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            public void run() {
                                if(viewProgress != null && viewProgress.getVisibility() == View.VISIBLE) {
                                    viewProgress.setVisibility(View.GONE);
                                    showErrorDialog(context.getString(R.string.timeout_connection_error));
                                    viewProgress.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                    timer.cancel();
                }
            }, 20000, 20000);
        }

        @Override
        public void requestFinished(String methodName, Object objectBean) {
            if (!timedOut) {
                CreditCardAdjustmentResponseBean responseBean = (CreditCardAdjustmentResponseBean) objectBean;
                // A failed reply shows the server's message and a null reply shows the
                // invalid-address message; only a successful reply goes on to the terminal.
                if(responseBean != null && responseBean.isSuccess() == false) {
                    showErrorDialog(responseBean.getResultMessage());
                } else if(responseBean == null) {
                    showErrorDialog(context.getString(R.string.invalid_address));
                } else {
                    try {
                        // The sale bean in the reply identifies the captured sale the terminal
                        // adjusts; if starting that step throws, the reply's result message is
                        // shown.
                        processCreditCardTerminalAdjustAsync(ccRequest, myGratuityAmount, responseBean.creditCardSaleBean);
                    } catch (Exception e) {
                        showErrorDialog(responseBean.getResultMessage());
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void finishedWithException(Exception exception) {
            // The error is shown only while this screen is visible, and only if the watchdog has
            // not already reported a timeout.
            if(isShowing()) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    public void run() {
                        if(viewProgress != null && viewProgress.getVisibility() == View.VISIBLE) {
                            viewProgress.setVisibility(View.GONE);
                        }
                    }
                });
                if (!timedOut) {
                    // The exception's own message is preferred, with the invalid-address text as a
                    // fallback when it has none.
                    final String message = exception.getMessage() != null ? exception.getMessage() : context.getString(R.string.invalid_address);
                    handler.post(new Runnable() {
                        public void run() {
                            showErrorDialog(message);
                        }
                    });
                }
            }
        }

        /**
         * Leaves the progress overlay as it is, unlike UpdateCCGratuityTask.endedRequest, which
         * hides it.
         */
        public void endedRequest() {
        }
    }

    /**
     * Drives the signature screen and the receipt overlay. The tip buttons keep exactly one
     * selection, Done checks for a signature before any request, and each receipt choice ends the
     * flow through callback.requestComplete(false, tip).
     */
    private class ButtonClickListener implements View.OnClickListener {

        public void onClick(View v) {
            if (v.getId() == R.id.signature_grat15 || v.getId() == R.id.signature_grat18 || v.getId() == R.id.signature_grat20 || v.getId() == R.id.signature_custom || v.getId() == R.id.signature_grat_remove) {
                buttonGrat15.setSelected(false);
                buttonGrat18.setSelected(false);
                buttonGrat20.setSelected(false);
                buttonGratCustom.setSelected(false);
                // All five buttons are cleared first, so only the button picked below stays
                // selected.
                buttonNoGrat.setSelected(false);
                if (v.getId() == R.id.signature_grat15) {
                    buttonGrat15.setSelected(true);
                    dSelectedGratuity = d15PercGratuity;
                } else if (v.getId() == R.id.signature_grat18) {
                    buttonGrat18.setSelected(true);
                    dSelectedGratuity = d18PercGratuity;
                } else if (v.getId() == R.id.signature_grat20) {
                    buttonGrat20.setSelected(true);
                    dSelectedGratuity = d20PercGratuity;
                } else if (v.getId() == R.id.signature_custom) {
                	// Custom opens the number pad in amount mode with an empty entry and returns
                	// early. Custom stays selected, but dSelectedGratuity keeps its earlier value
                	// until OK or a quick-cash button calls updateCustomGratuity. If the pad is
                	// closed with its clear button, that earlier value remains.
                	enteredAmount = 0.0d;
	    		    currentCurrency = 0;
	    		    strCurrentCurrency = "0";
	    		    strTelephoneNumber = "";
	    		    numberPadDialogType = 1; //money
	    		    viewNumberDialog.findViewById(R.id.settle_quickcash_container).setVisibility(View.VISIBLE);
	    		    viewCustomGratTitle.setVisibility(View.VISIBLE);
	    		    viewTextReceiptTitle.setVisibility(View.GONE);
	        		viewNumberDialog.setVisibility(View.VISIBLE);
	        		viewNumberDialog.startAnimation(AnimationUtils.loadAnimation(context, R.anim.security_pull_up_from_bottom));
                	buttonGratCustom.setSelected(true);
                	return;
                } else if (v.getId() == R.id.signature_grat_remove) {
                    dSelectedGratuity = 0.0d;
                    buttonNoGrat.setSelected(true);
                }
                // Reached only for a preset tip or No gratuity, because the Custom branch returns
                // above.
                StationConfigSession.persistStationBean();
            } else if (v.getId() == R.id.signature_done) {
            	// A signature is required before anything else. With no tip, the receipt overlay
            	// opens without any adjustment request.
            	if (signatureView.getIsSignaturePresent() == false) {
                    showErrorDialog(context.getString(R.string.cc_request_done_no_sign));
                } else if (dSelectedGratuity > 0) {
                    processUpdateGratuity();
                } else {
                    viewReceiptDialog.setVisibility(View.VISIBLE);
                    viewReceiptDialog.startAnimation(AnimationUtils.loadAnimation(context, R.anim.security_pull_up_from_bottom));   
                }
            } else if (v.getId() == R.id.signature_clear) {
                // Clearing is skipped when nothing has been drawn.
                if (signatureView.getIsSignaturePresent()) {
                    signatureView.clearSignature();
                }
            } else if (v.getId() == R.id.signature_okerror) {
                viewErrorDialog.setVisibility(View.GONE);
            } else if (v.getId() == R.id.signature_textorder) {
                // OK stays disabled unless the guest phone number on the order has exactly ten
                // characters when turned to text, in which case it is filled in for the guest. Any
                // other length, for example "0", leaves the pad empty.
                btnNumberPadOKButton.setEnabled(false);
                tvNumberPad.setText("");
                strTelephoneNumber = "";
                if(headerBean != null) {
                    String strTempGuestPhoneNumber = String.valueOf(headerBean.getGuestPhoneNumber());
                    btnNumberPadOKButton.setEnabled(strTempGuestPhoneNumber.length() == 10);
                    if(strTempGuestPhoneNumber.length() == 10) {
                        tvNumberPad.setText(ViewUtils.getPartiallyFormattedTelephoneNumber(strTempGuestPhoneNumber));
                        strTelephoneNumber = strTempGuestPhoneNumber;
                    }
                }
                enteredAmount = 0.0d;
    		    currentCurrency = 0;
    		    strCurrentCurrency = "0";
    		    // Switches the shared pad to phone mode and hides the quick-cash suggestions and
    		    // the custom-tip title.
    		    numberPadDialogType = 2; //text
    		    viewNumberDialog.findViewById(R.id.settle_quickcash_container).setVisibility(View.GONE);
    		    viewCustomGratTitle.setVisibility(View.GONE);
	        	viewTextReceiptTitle.setVisibility(View.VISIBLE);
                viewNumberDialog.setVisibility(View.VISIBLE);
                viewNumberDialog.startAnimation(AnimationUtils.loadAnimation(context, R.anim.security_pull_up_from_bottom));    		    
            } else if (v.getId() == R.id.signature_printorder) {
                // Printing runs on its own thread so the screen is not blocked. The callback fires
                // straight away and does not wait for the print result, and a print exception is
                // only printed.
                Thread printTask = new Thread(new Runnable() {
                    public void run() {
                        try {
                            PrinterUtility.printCustomerReceipt(headerBean, context, 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                printTask.start();                
                callback.requestComplete(false, dSelectedGratuity);
            } else if (v.getId() == R.id.signature_emailorder) {
                // Email hides the other receipt choices and shows the on-screen keyboard, which
                // types into the address field cleared just below.
                viewReceiptDialog.findViewById(R.id.keyboard).setVisibility(View.VISIBLE);
                viewReceiptDialog.findViewById(R.id.settle_textouter).setVisibility(View.GONE);
                viewReceiptDialog.findViewById(R.id.settle_printouter).setVisibility(View.GONE);
                viewReceiptDialog.findViewById(R.id.signature_noprintouter).setVisibility(View.GONE);
                
                ((TextView) viewReceiptDialog.findViewById(R.id.confirm_emailaddress)).setText("");
                
    		    new VirtualKeyboardInterface(viewReceiptDialog.findViewById(R.id.keyboard), new VirtualKeyboardCallback() {
    		        private TextView tv = (TextView) viewReceiptDialog.findViewById(R.id.confirm_emailaddress);
    		    	public void keyClicked(String s, int id) {
    		    	    // Cancel puts the hidden choices back and fills the address field with the
    		    	    // cc_signature_receipt2 string.
    		    	    if(id == R.id.kb_cancel) {
    		    	        viewReceiptDialog.findViewById(R.id.keyboard).setVisibility(View.GONE);
    		    	        viewReceiptDialog.findViewById(R.id.settle_textouter).setVisibility(View.VISIBLE);
    		    	        viewReceiptDialog.findViewById(R.id.settle_printouter).setVisibility(View.VISIBLE);
    		    	        viewReceiptDialog.findViewById(R.id.signature_noprintouter).setVisibility(View.VISIBLE);
    		    	        
    		    	        tv.setText(context.getString(R.string.cc_signature_receipt2));
    		    	        return;
    		    	    }
    		    	    if(id == R.id.kb_next) {
    		    	        return;
                    }
                    if(id == R.id.kb_done) {
                        // Done sends a digital receipt to the typed address, keyed by the order's
                        // transaction code and ticket number.
                        String strTempEmailAddress = tv.getText().toString();
            	        DigitalReceiptUtils utils = new DigitalReceiptUtils(context, headerBean.getTransCode(), headerBean.getTicketNumber());
        		        utils.setEmailMessage(strTempEmailAddress);
        		        utils.sendMessage();	
                    }
                    else if(id == R.id.kb_space) {
                    	// spaces are not allowed in an e-mail address
                    }
                    else if(id == R.id.kb_backspace) {
                        String strTemp = tv.getText().toString();
                        // Backspace drops the last character: "ab" becomes "a", and a single
                        // character becomes an empty field.
                        strTemp = strTemp != null && strTemp.length() >= 2 ? strTemp.substring(0, strTemp.trim().length() - 1) : "";
                        tv.setText(strTemp);
                    }
                    else {
                        String strTemp = tv.getText().toString();
                        strTemp = strTemp != null ? strTemp : "";
                        tv.setText(strTemp + s);
                    }
    		    	}
    		    });    		    
                // requestComplete is called as soon as the keyboard is set up, before any address
                // is typed.
                callback.requestComplete(false, dSelectedGratuity);
            } else if (v.getId() == R.id.signature_noprint) {
                callback.requestComplete(false, dSelectedGratuity);
            }
        }
    }

    final void saveImageAndUpload(Bitmap bitmap, long paymentTransID) {
    }
    
    private class NumberPadOnClickListener implements View.OnClickListener {
        
    	/**
    	 * Builds the custom tip or the phone number one key at a time. Digit keys produce a
    	 * one-character value and backspace produces the marker "-1"; other keys act at once and
    	 * leave value null, so the editing block at the end is skipped for them.
    	 */
    	public void onClick(View v) {
            int id = v.getId();
            String value = null;
            if(id == R.id.dialog_0_button) {
            	value = "0";
    		} else if(id == R.id.dialog_1_button) {
    			value = "1";
    		} else if(id == R.id.dialog_2_button) {
    			value = "2";
    		} else if(id == R.id.dialog_3_button) {
    			value = "3";
    		} else if(id == R.id.dialog_4_button) {
    			value = "4";
    		} else if(id == R.id.dialog_5_button) {
    			value = "5";
    		} else if(id == R.id.dialog_6_button) {
    			value = "6";
    		} else if(id == R.id.dialog_7_button) {
    			value = "7";
    		} else if(id == R.id.dialog_8_button) {
    			value = "8";
    		} else if(id == R.id.dialog_9_button) {
    			value = "9";
    		} else if(id == R.id.dialog_bs_button) {
    			value = "-1";
    		} else if(id == R.id.dialog_clear_button) {
                // Clear drops what was typed in either mode and closes the pad without changing
                // the tip or the button selection.
                enteredAmount = 0.0d;
                currentCurrency = 0;
                strCurrentCurrency = "0";
                strTelephoneNumber = "";
                viewNumberDialog.setVisibility(View.GONE);
                return;
    		} else if(id == R.id.dialog_ok_button) {    	
    			if(numberPadDialogType == 1) { //enter in an amount
    				// Cents become dollars here, so 125 cents is applied as a 1.25 tip.
    				enteredAmount = currentCurrency / 100.0;
    				updateCustomGratuity(enteredAmount);
    			}
    			else if(numberPadDialogType == 2) { //enter in a text number
    			    try {
                        Thread thread = new Thread(new Runnable() {
                            public void run() {
                                if(headerBean != null) {
                                    // The text receipt is sent on a background thread with the
                                    // order's transaction code and the typed number; the callback
                                    // then ends the flow without waiting for the send to finish.
                                    WebServiceConnector.getWebServiceConnector(context).processSMSTextReceipt(headerBean.getTransCode(),
                                            String.valueOf(strTelephoneNumber), -9999, null);
                                }
                            }
                        });
                        thread.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
    			    callback.requestComplete(false, dSelectedGratuity);
    			}
    			
    			return;
    		} else if(id == R.id.settle_quickcash_1) {
    			// A quick-cash tap applies the suggestion at that position as the custom tip and
    			// closes the pad; value stays null, so no digit handling follows.
    			enteredAmount = quickPayList.get(0);
    			updateCustomGratuity(enteredAmount);
    		} else if(id == R.id.settle_quickcash_2) {
    			enteredAmount = quickPayList.get(1);
    			updateCustomGratuity(enteredAmount);
    		} else if(id == R.id.settle_quickcash_3) {
    			enteredAmount = quickPayList.get(2);
    			updateCustomGratuity(enteredAmount);
    		} else if(id == R.id.settle_quickcash_4) {
    			enteredAmount = quickPayList.get(3);
    			updateCustomGratuity(enteredAmount);
    		} else if(id == R.id.settle_quickcash_5) {
    			enteredAmount = quickPayList.get(4);
    			updateCustomGratuity(enteredAmount);
    		} else if(id == R.id.settle_quickcash_6) {
    			enteredAmount = quickPayList.get(5);
    			updateCustomGratuity(enteredAmount);
    		} else if(id == R.id.settle_quickcash_7) {
    			enteredAmount = quickPayList.get(6);
    			updateCustomGratuity(enteredAmount);
    		} else if(id == R.id.settle_quickcash_8) {
    			enteredAmount = quickPayList.get(7);
    			updateCustomGratuity(enteredAmount);
    		} else if(id == R.id.settle_quickcash_9) {
    			enteredAmount = quickPayList.get(8);
    			updateCustomGratuity(enteredAmount);
    		} else if(id == R.id.settle_quickcash_10) {
    			enteredAmount = quickPayList.get(9);
    			updateCustomGratuity(enteredAmount);
    		}
    		
    		if(value != null) {
    		if(numberPadDialogType == 1) {
				if(value.equals("-1"))
	    		{
	    			// Backspace removes the last digit, so "0125" becomes "012", shown as $0.12. A
	    			// string shorter than two characters resets to "0".
	    			if(strCurrentCurrency == null || (strCurrentCurrency != null && strCurrentCurrency.trim().length() < 2)) {
	    				strCurrentCurrency = "0";
	    				value = "";
	    			} else {
			    		strCurrentCurrency = strCurrentCurrency.substring(0,strCurrentCurrency.trim().length()-1);
		    			value = "";    				
	    			}
	    		}
	    		
	    		// Once the digit string is seven characters long, the next digit starts over from
	    		// "0"; from "0123456", pressing 7 gives "07", which is 7 cents.
	    		if (strCurrentCurrency.length() == 7) {
	    			strCurrentCurrency = "0";
	    		}
	    		
	    		strCurrentCurrency += value; 
	    		currentCurrency = Integer.valueOf(strCurrentCurrency).intValue();
	    		// A zero amount empties the digit string so leading zeros do not pile up; pressing
	    		// 0 first still shows $0.00.
	    		if(currentCurrency == 0)
	    			strCurrentCurrency = "";	    		
	    		tvNumberPad.setText(currencyFormat.format(currentCurrency / 100.0));	
        	}
    		else if(numberPadDialogType == 2) {
    		    boolean enableOKButton = false;
    		    if(value.equals("-1"))
                {
                    // Backspace removes the last digit of the phone number; a single digit leaves
                    // it empty.
                    if(strTelephoneNumber == null || (strTelephoneNumber != null && strTelephoneNumber.trim().length() < 2)) {
                        strTelephoneNumber = "";
                        value = "";
                    } else {
                        strTelephoneNumber = strTelephoneNumber.substring(0,strTelephoneNumber.trim().length()-1);
                        value = "";                 
                    }
                }
                
                // A digit typed after a complete 10-digit number starts a new number with that
                // digit alone.
                if (strTelephoneNumber.length() == 10) {
                    strTelephoneNumber = "";
                }
                
                strTelephoneNumber += value;
                
                if(strTelephoneNumber.length() > 10) {
                    strTelephoneNumber = "";
                }
                
                // OK is enabled only while exactly ten digits are entered, so a text receipt is
                // never sent to a shorter number.
                if(strTelephoneNumber.length() == 10) {
                    enableOKButton = true;
                }
                btnNumberPadOKButton.setEnabled(enableOKButton);

                tvNumberPad.setText(ViewUtils.getPartiallyFormattedTelephoneNumber(strTelephoneNumber));
    		}
    		}
    	}
    }
}
