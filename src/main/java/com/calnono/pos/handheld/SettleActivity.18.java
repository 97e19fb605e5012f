package com.calnono.pos.handheld;

import android.app.ProgressDialog;
import com.calnono.pos.cloud.model.DualKioskDetailsBean;
import com.calnono.pos.cloud.print.PrinterUtility;
import com.calnono.pos.cloud.services.GenericBooleanResultWSBean;
import com.calnono.pos.cloud.services.GiftCardActivationResponse;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.utils.ChangeDueDialog;
import com.calnono.pos.cloud.utils.ConfirmationCompleteDialog;
import com.calnono.pos.cloud.utils.CreditCardDialog;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.InputCallbackInterface;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.StationConfigSession;

/**
 * Settles a kiosk order and holds the state shared by the void and gift card activation tasks.
 */
public class SettleActivity extends BasicActivity {

    // Class variables
    private DualKioskDetailsBean kiosk;
    /**
     * Used with employeeName to pick the server name printed on credit card receipts.
     */
    private long employeeCD;
    private String employeeName;

    private int refererType = 0;    // Passed on to the ChangeDueDialog
    private boolean isStaffBank = false;      // To realize if this is a Staff Bank transaction

    public CreditCardDialog ccEnterValueDialog;

    /**
     * Handles the web service reply for voiding a ticket; on success it confirms the void and then
     * logs the employee out.
     */
    private class VoidOrderTask implements WSDLServiceEvents {

        private ProgressDialog progressDialog;
        private long ticketNumber;
        private String employeeName;

        public VoidOrderTask(String employeeName, long ticketNumber) {
            this.employeeName = employeeName;
            this.ticketNumber = ticketNumber;
        }

        /*
         * Display a message to the user to wait patiently
         */
        public void startedRequest() {
            progressDialog = new PrecisionProgressDialog(SettleActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.order_void_progress));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /*
         * Request finished, close progress dialog and check answer from WebService.
         */
        public void requestFinished(String serviceName, Object responseObject) {

            GenericBooleanResultWSBean response = (GenericBooleanResultWSBean) responseObject;

            // A null response shows no dialog; only the progress dialog is closed.
            if (response!=null) {

                if (response.isSuccess()) {

                    ConfirmationCompleteDialog dialog = new ConfirmationCompleteDialog(SettleActivity.this, employeeName, 6);
                    dialog.setTicketInfo(ticketNumber);
                    dialog.setCallback(new InputCallbackInterface() {

                        // Logout happens only after the confirmation dialog completes, whether
                        // from its timer or the user.
                        public void requestComplete(String result, boolean status) {
                            processLogout(null); // let's logout...
                        }

                    });
                    dialog.showTimedDialog(15);

                } else {

                    // Show a dialog with the result message
                    GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(SettleActivity.this, response.getResultMessage(), true);
                    dialog.setTitle(getString(R.string.notification));
                    dialog.showErrorIcon();
                    dialog.show();

                }

            }

            if (!isDestroyed() && progressDialog.isShowing())
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                }

        }

        /*
         * Error while doing a Web Service Request, close the progress dialog
         * and show an error message.
         */
        public void finishedWithException(Exception e) {
            // Dismissal is skipped once the activity is destroyed, and any exception from dismiss
            // is ignored so the error message below still shows.
            if (!isDestroyed())
                if (progressDialog!=null)
                    if (progressDialog.isShowing())
                        try {
                            progressDialog.dismiss();
                        } catch (Exception ignore) {}

            // The error message is shown even when the progress dialog could not be dismissed.
            displayErrorMessage(null, true);
        }

        public void endedRequest() {
            // Just making sure we close the Progress Dialog
            if (!isDestroyed())
                if (progressDialog!=null)
                    if (progressDialog.isShowing())
                        try {
                            progressDialog.dismiss();
                        } catch (Exception ignore) {}
        }

    }


    /**
     * Handles the web service reply for a gift card activation payment: closes the card entry
     * dialog, prints receipts and shows the change due.
     */
    private class ExecuteGiftActivationPaymentsTask implements WSDLServiceEvents {

        private ProgressDialog progressDialog;
        private double paymentAmount;
        private double amountDue;
        private boolean isCreditCard;
        private boolean bRequiresPOSInput;

        public ExecuteGiftActivationPaymentsTask(double paymentAmount, double amountDue, boolean isCreditCard) {
            this.paymentAmount = paymentAmount;
            this.amountDue = amountDue;
            this.isCreditCard = isCreditCard;
            // Read once when the task is built, so the same setting decides whether the spinner is
            // shown for the whole request.
            this.bRequiresPOSInput = StationConfigSession.getStationDetailsBean().getCreditCardRequiresInput();
        }

        /*
         * Display a message to the user to wait patiently
         */
        public void startedRequest() {

            // The progress dialog is only created when the station requires POS input for credit
            // cards; otherwise progressDialog stays null, which is why every dismissal below
            // checks for null first.
            if (bRequiresPOSInput) {
                // Dialogs must be built on the UI thread, so this callback posts the work rather
                // than creating the dialog directly on the calling thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog = new PrecisionProgressDialog(SettleActivity.this);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressDialog.setIndeterminate(true);
                        progressDialog.setCancelable(false);
                        progressDialog.setMessage(getString(R.string.gift_card_activation_progress));
                        progressDialog.show();
                    }
                });
            }

        }

        /*
         * Request finished, close progress dialog and check answer from WebService.
         */
        public void requestFinished(String serviceName, Object responseObject) {

            // Dismiss the credit card dialog if it is showing
            if (ccEnterValueDialog!=null)
                if (ccEnterValueDialog.isShowing()) {
                    // The field is cleared inside the posted runnable, so it remains set until
                    // that runnable runs on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ccEnterValueDialog.dismissDialog();
                            ccEnterValueDialog = null;
                        }
                    });
                }

            GiftCardActivationResponse response = (GiftCardActivationResponse) responseObject;
            // A null response matches neither branch: no receipt, change or error dialog is shown,
            // and only the open dialogs are closed.
            if ((response!=null) && (!response.isSuccess())) {

                // Show a dialog with the result message
                displayPaymentError(response.getResultMessage(), response.isAutoClose(), R.drawable.icons_cashbills);

            } else if (response!=null && response.isSuccess()) {
				
				// Process a "no sale" before printing receipts unless this is a Staff Bank transaction
				if (!isStaffBank)
					PrinterUtility.processNoSale(SettleActivity.this);
					
                // Both amounts are rounded before subtracting, e.g. paid 20.00 and due 15.50 gives
                // 4.50 change; a payment below the amount due gives a negative value such as 10.00
                // - 12.50 = -2.50.
                double changeDue = MobileUtils.roundTwoDecimals(paymentAmount) - MobileUtils.roundTwoDecimals(amountDue);

                // We have a Gift Card Credit Card receipt
                if (response.isCreditCardPayment()) {

                    // The credit card receipt is printed only when the gift cards were paid by
                    // card, and always before the gift card receipts.
                    PrinterUtility.printGiftCreditCardReceipt(
                            getReceiptServerName(employeeCD, employeeName),
                            response.getCcOrderReferenceID(),
                            response.getCcLast4Digits(),
                            response.getCcCardHolderName(),
                            response.getCcDescription(),
                            response.getAmountCharged(),
                            SettleActivity.this,
                            1);

                }

                PrinterUtility.printGiftCardReceiptsAsThread(
                        response.getGiftCards(),
                        SettleActivity.this,
                        1);

                // Show Gift Card saved message
                if (response.getResultMessage()!=null && response.getResultMessage().trim().length()>0) {

                    GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(
                            SettleActivity.this,
                            response.getResultMessage(),
                            true);

                    dialog.setCustomIcon(R.drawable.icons_info);
                    dialog.setTitle(getString(R.string.notification));
                    dialog.setCallback(new DialogCallbackInterface() {
                        public void requestComplete(double result) {

                            ChangeDueDialog dialog = new ChangeDueDialog(
                                    SettleActivity.this,
                                    null,
                                    (isCreditCard ? 0 : changeDue),
                                    false); // Printer is done, no need to let change due to handle that

                            dialog.setRefererType(refererType);
                            dialog.showTimedDialog(30);

                        }

                        public void requestComplete(String string) { // NOT USED
                        }
                    });

                    dialog.showTimedDialog(25);
                } else {

                    ChangeDueDialog dialog = new ChangeDueDialog(
                            SettleActivity.this,
                            null,
                            changeDue,
                            false); // Printer is done, no need to let change due to handle that

                    dialog.setRefererType(refererType);
                    dialog.showTimedDialog(30);
                }

            }

            if (!isDestroyed())
                if (progressDialog!=null)
                    if (progressDialog.isShowing())
                        try {
                            progressDialog.dismiss();
                        } catch (Exception e) {}

        }

        /*
         * Error while doing a Web Service Request, close the dialogs
         * and show an error message.
         */
        public void finishedWithException(Exception e) {

            // Dismiss the credit card dialog if it is showing
            if (ccEnterValueDialog!=null)
                if (ccEnterValueDialog.isShowing()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ccEnterValueDialog.dismissDialog();
                            ccEnterValueDialog = null;
                        }
                    });
                }

            if (!isDestroyed())
                if (progressDialog!=null)
                    if (progressDialog.isShowing())
                        try {
                            progressDialog.dismiss();
                        } catch (Exception ignore) {}

            displayErrorMessage(null, false);
        }

        /**
         * Repeats the cleanup of both dialogs so they are closed whichever of the other callbacks
         * ran before this one.
         */
        public void endedRequest() {
            // Dismiss the credit card dialog if it is showing
            if (ccEnterValueDialog!=null)
                if (ccEnterValueDialog.isShowing()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ccEnterValueDialog.dismissDialog();
                            ccEnterValueDialog = null;
                        }
                    });
                }

            // Just making sure we close the Progress Dialog
            if (!isDestroyed())
                if (progressDialog!=null)
                    if (progressDialog.isShowing())
                        try {
                            progressDialog.dismiss();
                        } catch (Exception ignore) {}
        }

    }


}
