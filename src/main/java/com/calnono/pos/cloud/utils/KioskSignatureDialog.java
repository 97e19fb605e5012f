/*
 * Shows a kiosk dialog where a card customer picks a tip and signs, then applies that tip to an
 * existing card sale. The constructor builds the dialog, works out up to three suggested tip
 * amounts from percentages in the system attributes, and wires every button to one click listener.
 * Tip buttons set the shared tipAmount field, and the confirm button requires a signature before
 * it starts processUpdateGratuity. That method builds an adjustment request and, for payment
 * driver 3, runs processCreditCardTerminalAdjustAsync. The task adjusts the capture on the
 * terminal when the tip is positive, sends the adjustment to the cloud service, and reports
 * through the callback given to setCallback.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calnono.ecm.utils.CreditCardUtils;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.payment.ECMCreditCardResponse;
import com.calnono.pos.cloud.payment.PAXPOSLinkCreditCardTransMgr;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.services.CreditCardRequest;
import com.calnono.pos.cloud.services.CreditCardSaleBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.handheld.R;
import com.calnono.pos.kiosk.KioskCheckbookActivity;

import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Callers construct it, call setCallback, then call showDialog. The dialog cannot be cancelled, so
 * it closes only through dismissDialog, which the adjustment task calls once processing starts.
 */
public class KioskSignatureDialog {

    private Activity context;
    private Dialog dialog;
    private View contentView;
    private long ccTranscode; // To tie into the CC transaction
    private CreditCardSaleBean ccSaleBean;
    /**
     * Holds the customer's signature; confirm is refused while it reports no signature, and
     * tip_clear erases it.
     */
    private SignatureView signatureView;
    private KioskSignatureCallbackInterface callBack;

    /**
     * Base for the custom tip default of roughly 30 percent, rounded up to a whole amount.
     */
    private double totalDueWithoutTip = 0.0;
    /**
     * Suggested tip amounts in button order: entry N feeds tip button N, with duplicate and zero
     * amounts left out.
     */
    private List<Double> quickPayList;

    private long registerDrawerCode;
    /**
     * Set in the constructor only when the amount due is not negative, so processUpdateGratuity
     * fetches the helper itself while it is still null.
     */
    private SQLDatabaseHelper sqlDatabaseHelper;

    /**
     * Kept across taps so the custom amount dialog reopens with the last amount entered, or with
     * the 30 percent default while it is zero or less.
     */
    private double customAmount = 0;
    /**
     * Tip chosen by the customer; zero means no tip, which skips the terminal adjustment and the
     * cloud request.
     */
    private double tipAmount = 0;

    /**
     * Builds and configures the dialog but does not show it. The layout is inflated once and
     * handed to setView, and the suggestion buttons on that same view are filled in afterwards. A
     * negative amount due skips the suggestion block entirely, so the buttons keep their layout
     * visibility and quickPayList stays empty.
     */
    public KioskSignatureDialog(Activity context, double amountDueWithoutTip, long registerDrawerCode,
            CreditCardSaleBean saleBean) {
        this.context = context;

        // Setup a custom view with our LayoutInflater
        LayoutInflater inflater = context.getLayoutInflater();
        View contentView = inflater.inflate(R.layout.dialog_kiosk_signature, null);

        DialogOnClickListener localListener = new DialogOnClickListener();

        signatureView = (SignatureView) contentView.findViewById(R.id.signature_view);

        totalDueWithoutTip = amountDueWithoutTip;
        this.ccTranscode = registerDrawerCode;
        ccSaleBean = saleBean;

        contentView.findViewById(R.id.tip_estimate1).setOnClickListener(localListener);
        contentView.findViewById(R.id.tip_estimate2).setOnClickListener(localListener);
        contentView.findViewById(R.id.tip_estimate3).setOnClickListener(localListener);
        contentView.findViewById(R.id.tip_custom).setOnClickListener(localListener);
        contentView.findViewById(R.id.tip_nottip).setOnClickListener(localListener);
        contentView.findViewById(R.id.tip_clear).setOnClickListener(localListener);
        contentView.findViewById(R.id.tip_confirm).setOnClickListener(localListener);
        // A custom title of 0 makes setView request a window with no title.
        setView(contentView, 0);

        // Set up a formatter for currency strings
        NumberFormat tipFormat = NumberFormat.getInstance();
        tipFormat.setMaximumFractionDigits(2);
        tipFormat.setMinimumFractionDigits(2);
        tipFormat.setGroupingUsed(false);

        quickPayList = new ArrayList<>();
        // Tracks amounts already offered, so two percentages that give the same amount produce
        // only one button.
        TreeSet<Double> tempEstimates = new TreeSet<>();
        String tipPercentTextFormat = this.context.getString(R.string.kiosk_tip_perentage);

        // Calculate the suggested tip amounts
        if(amountDueWithoutTip >= 0.0) {
            context.getString(R.string.gratuity_suggest_row);

            // Get the system attributes bean
            sqlDatabaseHelper = SQLDatabaseHelper.getHelper(context);
            CloudSystemAttributesBean sysAttBean = sqlDatabaseHelper.getSystemAttributes();

            int suggest1 = sysAttBean.getTipSuggestion1Percentage();
            int suggest2 = sysAttBean.getTipSuggestion2Percentage();
            int suggest3 = sysAttBean.getTipSuggestion3Percentage();
            Double calcudateTipValue;
            // Runs parallel to quickPayList, so each button label shows the percentage that
            // produced its amount.
            List<Integer> quickPayPercents = new ArrayList<>();

            if(suggest1 > 0) {
                // Example: with suggest1 of 15 and 40.00 due, the tip is 0.15 * 40.00 = 6.00. The
                // value passes through ViewUtils.getFormattedCurrencyDouble before the zero and
                // duplicate checks.
                calcudateTipValue = suggest1 / 100.00 * amountDueWithoutTip;
                calcudateTipValue = ViewUtils.getFormattedCurrencyDouble(calcudateTipValue);
                // A zero result, as when nothing is due, or an amount already offered is dropped,
                // and later buttons move up to fill the gap. With 10, 10 and 20 percent, only two
                // buttons show, labelled 10 and 20 percent.
                if(calcudateTipValue > 0.0 && !tempEstimates.contains(calcudateTipValue)) {
                    tempEstimates.add(calcudateTipValue);
                    quickPayList.add(calcudateTipValue);
                    quickPayPercents.add(suggest1);
                }
            }
            if(suggest2 > 0) {
                calcudateTipValue = suggest2 / 100.00 * amountDueWithoutTip;
                calcudateTipValue = ViewUtils.getFormattedCurrencyDouble(calcudateTipValue);
                if(calcudateTipValue > 0.0 && !tempEstimates.contains(calcudateTipValue)) {
                    tempEstimates.add(calcudateTipValue);
                    quickPayList.add(calcudateTipValue);
                    quickPayPercents.add(suggest2);
                }
            }
            if(suggest3 > 0) {
                calcudateTipValue = amountDueWithoutTip * (suggest3 / 100.00);
                calcudateTipValue = ViewUtils.getFormattedCurrencyDouble(calcudateTipValue);
                if(calcudateTipValue > 0.0 && !tempEstimates.contains(calcudateTipValue)) {
                    tempEstimates.add(calcudateTipValue);
                    quickPayList.add(calcudateTipValue);
                    quickPayPercents.add(suggest3);
                }
            }

            // Button N reads quickPayList.get(N-1), so only as many buttons as there are list
            // entries may be visible. With three entries, visibility is left as the layout
            // sets it.
            int quickPayCount = quickPayList.size();
            if(quickPayCount == 0) {
                contentView.findViewById(R.id.tip_estimate1).setVisibility(View.GONE);
                contentView.findViewById(R.id.tip_estimate2).setVisibility(View.GONE);
                contentView.findViewById(R.id.tip_estimate3).setVisibility(View.GONE);
            }
            else if(quickPayCount == 1) {
                contentView.findViewById(R.id.tip_estimate1).setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.tip_estimate2).setVisibility(View.GONE);
                contentView.findViewById(R.id.tip_estimate3).setVisibility(View.GONE);
            }
            else if(quickPayCount == 2) {
                contentView.findViewById(R.id.tip_estimate1).setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.tip_estimate2).setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.tip_estimate3).setVisibility(View.GONE);
            }

            // Each label uses the tip percentage string resource as a MessageFormat pattern with
            // the percentage as its argument, and the value view shows the matching amount as
            // currency.
            if(quickPayCount > 0) {
                ((TextView) contentView.findViewById(R.id.tip_estimate1_text)).setText(MessageFormat.format(tipPercentTextFormat, quickPayPercents.get(0)));
                ((TextView) contentView.findViewById(R.id.tip_estimate1_value)).setText(ViewUtils.getCurrencyString(quickPayList.get(0)));
            }
            if(quickPayCount > 1) {
                ((TextView) contentView.findViewById(R.id.tip_estimate2_text)).setText(MessageFormat.format(tipPercentTextFormat, quickPayPercents.get(1)));
                ((TextView) contentView.findViewById(R.id.tip_estimate2_value)).setText(ViewUtils.getCurrencyString(quickPayList.get(1)));
            }
            if(quickPayCount > 2) {
                ((TextView) contentView.findViewById(R.id.tip_estimate3_text)).setText(MessageFormat.format(tipPercentTextFormat, quickPayPercents.get(2)));
                ((TextView) contentView.findViewById(R.id.tip_estimate3_value)).setText(ViewUtils.getCurrencyString(quickPayList.get(2)));
            }
        }
    }

    /**
     * Replaces any earlier Dialog with a new non-cancellable one that holds the given view. The
     * window is made non-focusable and given sticky immersive flags that hide the navigation bar.
     * showDialog clears the non-focusable flag only after show, so showDialog must follow this
     * method.
     */
    public void setView(View view, int customTitle) {
        this.contentView = view;

        // Set up a new layout for this dialog
        dialog = new Dialog(context);
        dialog.setCancelable(false);
        if(customTitle != 0) {
            dialog.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
            dialog.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, customTitle);
        }
        else {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        dialog.setContentView(view);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Shows the window first and only then lets it take input focus, keeping the non-focusable
     * flag from setView in place while it comes on screen.
     */
    public void showDialog() {
        dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Releases the view tree through MobileUtils.setViewForGC before dismissing. Dismissal is
     * skipped once the activity is destroyed, and any exception it throws is ignored.
     */
    public void dismissDialog() {
        // First, clean up to handle memory leakage
        if(contentView != null) {
            MobileUtils.setViewForGC(contentView);
        }
        // Then dismiss our dialog
        if(!(context.isDestroyed())) {
            if(dialog != null) {
                try { dialog.dismiss(); } catch(Exception e) { /* Do nothing */ }
            }
        }
        if(!(context.isDestroyed())) {
            try { dialog.dismiss(); } catch(Exception e) { /* Do nothing */ }
        }
    }

    /**
     * Must be set before the customer confirms, because the adjustment task calls the callback
     * without a null check.
     */
    public void setCallback(KioskSignatureCallbackInterface calllbackInterface) {
        this.callBack = calllbackInterface;
    }

    // Class for our custom listener for this dialog
    private class DialogOnClickListener implements View.OnClickListener {
        /**
         * For a tip choice, every tip button is deselected first, so that at most one tip choice
         * stays highlighted.
         */
        @Override
        public void onClick(View view) {
            if(view.getId() != R.id.tip_clear && view.getId() != R.id.tip_confirm) {
                contentView.findViewById(R.id.tip_estimate1).setSelected(false);
                contentView.findViewById(R.id.tip_estimate2).setSelected(false);
                contentView.findViewById(R.id.tip_estimate3).setSelected(false);
                contentView.findViewById(R.id.tip_custom).setSelected(false);
                contentView.findViewById(R.id.tip_nottip).setSelected(false);
            }

            // Tip button N takes entry N-1 of quickPayList, so it works only while the list has
            // that many entries, which the constructor's visibility rules arrange for a
            // non-negative amount due.
            if(view.getId() == R.id.tip_estimate1) {
                contentView.findViewById(R.id.tip_estimate1).setSelected(true);
                tipAmount = quickPayList.get(0);
            }
            else if(view.getId() == R.id.tip_estimate2) {
                contentView.findViewById(R.id.tip_estimate2).setSelected(true);
                tipAmount = quickPayList.get(1);
            }
            else if(view.getId() == R.id.tip_estimate3) {
                contentView.findViewById(R.id.tip_estimate3).setSelected(true);
                tipAmount = quickPayList.get(2);
            }
            else if(view.getId() == R.id.tip_nottip) {
                contentView.findViewById(R.id.tip_nottip).setSelected(true);
                tipAmount = 0.0;
            }
            else if(view.getId() == R.id.tip_custom) {
                contentView.findViewById(R.id.tip_custom).setSelected(true);
                // Example of the default: with 25.00 due, 7.50 + 0.999999 truncates to 8, and with
                // 20.00 due, 6.00 + 0.999999 truncates to 6. A fractional 30 percent therefore
                // rounds up to the next whole amount.
                if(customAmount <= 0) {
                    customAmount = (int) (totalDueWithoutTip * .30 + 0.999999);
                }
                if(customAmount < 0) {
                    customAmount = 0.0;
                }

                // Until its callback fires, tipAmount keeps its previous value even though the
                // custom button is highlighted. Entry is limited to five digits.
                KioskCurrencyDialog dialog;
                dialog = new KioskCurrencyDialog(context, context.getString(R.string.kiosk_custom_tip_title), customAmount);
                dialog.setMaxDigits(5);
                dialog.setCallback(new DialogCallbackInterface() {
                    public void requestComplete(String custToken) {
                        // Do nothing in this case
                    }
                    // Runs when the amount is entered. The amount becomes both the tip and the
                    // next default, and the custom button's label is updated to show it.
                    public void requestComplete(double amount) {
                        tipAmount = amount;
                        customAmount = amount;
                        TextView changeLabel = contentView.findViewById(R.id.tip_custom_value);
                        changeLabel.setText(MessageFormat.format(context.getString(R.string.kiosk_custom_tip_value), customAmount));
                    }
                });
                dialog.showDialog();
            }
            else if(view.getId() == R.id.tip_clear) {
                // Clears only the signature; the tip choice stays as it is.
                if(signatureView.getIsSignaturePresent()) {
                    signatureView.clearSignature();
                }
            }
            else if(view.getId() == R.id.tip_confirm) {
                // Make sure we have a signature
                if(!signatureView.getIsSignaturePresent()) {
                    // Shows a timed notice and leaves the dialog open so the customer can still
                    // sign.
                    new KioskMessageDialog(context, context.getString(R.string.cc_request_done_no_sign),
                            context.getString(R.string.kiosk_message_title), true).showTimedDialog(15);
                    return;
                }
                processUpdateGratuity();
            }
        }
    }

    /**
     * Builds a gratuity adjustment request for the sale in ccSaleBean, using the cart order header
     * held by ApplicationSession, and starts the asynchronous adjustment. With any other payment
     * driver, or if an exception is thrown here, the dialog stays open and the callback does not
     * fire; exceptions are only printed. Such exceptions include the context not being a
     * KioskCheckbookActivity.
     */
    private void processUpdateGratuity() {
        try {
            ((KioskCheckbookActivity) context).updateProgressStatus("");

            CloudCartOrderHeaderWSBean ccCartOHBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
            CreditCardRequest creditCardRequest = CreditCardUtils.getCreditCardRequestShell(CloudEmployeeBean.SERVERID_KIOSK, context.getString(R.string.kiosk_ordering_cashier_name),
                    ccCartOHBean, ccSaleBean.getBankCode(), context.getString(R.string.kiosk_ordering_bank_name), ccSaleBean.isStaffBank());
            creditCardRequest.setRequestType(4); // Gratuity adjustment
            creditCardRequest.setGratuityAmount(tipAmount);
            // Ties the request to the sale's transaction ID from ccSaleBean.
            creditCardRequest.setTranscode(ccSaleBean.getTransID());

            creditCardRequest.clientTerminalRequestType = 1L;

            if(sqlDatabaseHelper == null) {
                sqlDatabaseHelper = SQLDatabaseHelper.getHelper(context);
            }
            // The adjustment only runs for payment driver 3
            if(sqlDatabaseHelper.getPaymentDriverCD() == 3) {
                 processCreditCardTerminalAdjustAsync(creditCardRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Method to update the request via the payment driver
    public void processCreditCardTerminalAdjustAsync(CreditCardRequest ccRequest) throws Exception {

        // Now create an asynchronous task for the call
        AsyncTask<Void, Void, ECMCreditCardResponse> asyncTask = new AsyncTask<Void, Void, ECMCreditCardResponse>() {

            private ProgressDialog progressDialog;

            @Override
            protected void onPreExecute() {
                // Posting to the main looper runs this work after onPreExecute returns. The dialog
                // is closed before the terminal call, and the activity's progress text says
                // whether a tip or only the signature is being saved.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    public void run() {
                        // Turn off our content dialog
                        dismissDialog();
                        if(tipAmount > 0) {
                            ((KioskCheckbookActivity) context).updateProgressStatus(context.getString(R.string.kiosk_payment_cc_tip));
                        }
                        else {
                            ((KioskCheckbookActivity) context).updateProgressStatus(context.getString(R.string.kiosk_payment_cc_save_signature));
                        }
                    }
                });
            }

            @Override
            protected ECMCreditCardResponse doInBackground(Void... params) {
                // Only a positive tip goes to the PAX terminal as a capture adjustment, passing
                // the sale bean's otherInformation. With no tip, an authorized response is built
                // locally so that onPostExecute takes its signature-only path.
                if (tipAmount > 0) {
                    return PAXPOSLinkCreditCardTransMgr.getInstance().doCaptureAdjustment(ccSaleBean, tipAmount, ccSaleBean.otherInformation);
                }
                else {
                    ECMCreditCardResponse response = new ECMCreditCardResponse();
                    response.setAuthorized(true);
                    return response;
                }
            }

            // The code to run when complete
            @Override
            protected void onPostExecute(ECMCreditCardResponse response) {

                // A null response from the terminal manager is reported with the invalid_address
                // string and ends the flow without calling the callback.
                if (response == null) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        public void run() {
                            showErrorDialog(context.getString(R.string.invalid_address));
                        }
                    });
                    return;
                }
                // A declined adjustment shows the terminal's return message and returns without
                // calling the callback, although the signature dialog has already been dismissed.
                if (!response.isAuthorized()) {
                    final String errorMessage = response.getReturnMessage();
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        public void run() {
                            showErrorDialog(errorMessage);
                        }
                    });
                    return;
                }
                // No tip: only the signature is saved, and the callback receives zero and no sale
                // bean. No cloud request is sent.
                if (response.isAuthorized() && tipAmount == 0) {
                    saveImageAndUpload(signatureView.getSignature(), ccTranscode);
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        public void run() {
                            ((KioskCheckbookActivity) context).hideProgressBar();
                        }
                    });
                    callBack.requestComplete(0, null);
                    return;
                }

                // Update the gratuity via the cloud request
                try {
                    // The cloud adjustment runs on its own thread because it is a network call,
                    // and it is not awaited. The finally block runs as soon as the thread starts,
                    // so the callback may fire before the cloud service answers.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            CloudServicesService connector = WebServiceConnector.getWebServiceConnector(context, true);
                            connector.processCreditCardAdjustRequest(ccRequest, null);
                        }
                    }).start();
                } catch (Exception e) {
                    showErrorDialog(e.getMessage());
                } finally {
                    // Also save our signature data
                    saveImageAndUpload(signatureView.getSignature(), ccTranscode);
                    // End the process
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new Runnable() {
                        public void run() {
                            ((KioskCheckbookActivity) context).hideProgressBar();
                            if(ccSaleBean != null) {
                                // The callback gets the chosen tip together with the sale bean.
                                callBack.requestComplete(tipAmount, ccSaleBean);
                            }
                            else {
                                callBack.requestComplete(0, null);
                            }

                            // Display a toast letting the user know the tip was added
                            if(ccSaleBean.getTransGratuity() > 0) {
                                String toastMsg = MessageFormat.format(context.getString(R.string.kiosk_tip_added), tipAmount);
                                ViewUtils.displayLongToast(context, toastMsg, 3000);
                            }
                        }
                    });
                }
            }
        };

        // Execute the task at hand
        asyncTask.execute();
    }

    /**
     * Used for terminal failures; the message dialog is timed with showTimedDialog(15), like the
     * missing-signature notice.
     */
    public void showErrorDialog(String message) {
        // Create a dialog to display our error message
        KioskMessageDialog messageDialog = new KioskMessageDialog(context, message, context.getString(R.string.kiosk_message_title), true);
        messageDialog.showTimedDialog(15);
    }

    /**
     * Called from both authorized paths of onPostExecute with the signature bitmap and
     * ccTranscode.
     */
    private void saveImageAndUpload(Bitmap bitmap, long transcode) {
        // Not implemented
    }
}
