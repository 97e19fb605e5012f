/*
 * Sends a sale's receipt or a customer message through the cloud web service by email, SMS text,
 * text message or telephone call, and reports the outcome to the user in dialogs. Callers choose a
 * channel with the setters or with one of the dialog methods. The dialog methods collect an
 * address or phone number into the shared fields and then call sendMessage or
 * setMessageWithMarketingOptIn. The fields type, recipient, phoneNumber and carrierType are read
 * later by the worker thread and by DigitalReceiptTask, so they must be set before a send starts.
 * Each send registers a new DigitalReceiptTask as the service's event handler, which shows a
 * spinner while the request runs and a success or error dialog when it ends.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.view.View;

import com.calnono.pos.cloud.services.CellServiceLkupWSBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.GenericBooleanResultWSBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.handheld.R;

import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

public class DigitalReceiptUtils {

    private Activity activity;
    private long transcode;
    private long ticketNumber;
    private String recipient;
    private long phoneNumber;
    private int carrierType;
    /**
     * Decides which service call is made and which progress and success texts appear; every dialog
     * and send method overwrites it, so the last one called wins.
     */
    private int type = 0; // 0: Email, 1: Text, 2: Text Message, 3: Telephone Call;
    /**
     * Holds the result and validation text patterns used with MessageFormat, looked up with
     * Locale.ROOT rather than the device locale.
     */
    private ResourceBundle rb = ResourceBundle.getBundle("config.MobileApplicationResources", Locale.ROOT);
    /**
     * The caller's callback; it is attached to the success dialog and, in threaded mode, notified
     * when a dialog flow ends.
     */
    private DialogCallbackInterface callback;
    /**
     * When true, sends run on a new thread using the blocking service calls. When false (the
     * default), the service's Async calls are made from the calling thread, and
     * setMessageWithMarketingOptIn sends nothing.
     */
    private boolean sendMessageThreaded = false;

    /**
     * transcode identifies the transaction in every service call, while ticketNumber is used only
     * in the success messages.
     */
    public DigitalReceiptUtils(Activity activity, long transcode, long ticketNumber) {
        this.activity = activity;
        this.transcode = transcode;
        this.ticketNumber = ticketNumber;
    }

    public void setEmailMessage(String emailRecipient) {
        this.type = 0;
        this.recipient = emailRecipient;
    }

    /**
     * Prepares a text receipt without showing a dialog; the caller still has to call sendMessage.
     */
    public void setTextMessage(int textCarrierType, long textPhoneNumber) {
        this.type = 1;
        this.phoneNumber = textPhoneNumber;
        this.carrierType = textCarrierType;
    }

    /**
     * Shows a phone dialog that also requires a carrier choice and sends a text receipt when it
     * completes. A result with exactly two ';'-separated tokens, such as A;3, sets the phone from
     * the first token and carrierType to 3. With any other token count, phoneNumber keeps
     * defaultPhone, carrierType keeps its earlier value, and the receipt is still sent.
     */
    public void showTextDialogAndSend(long defaultPhone, int textMessageCarrierSel, List<CellServiceLkupWSBean> carriers) {
        this.type = 1;
        this.phoneNumber = defaultPhone;
        TelephoneDialog phoneDialog = new TelephoneDialog(activity, activity.getString(R.string.customer_enter_phone), String.valueOf(defaultPhone));
        phoneDialog.setRequireCarrierSelection(textMessageCarrierSel, carriers);
        phoneDialog.setCallback(new DialogCallbackInterface() {
            @Override
            public void requestComplete(String phoneNumberString) {
                StringTokenizer st = new StringTokenizer(phoneNumberString, ";");
                if (st.countTokens() == 2) {
                    // Long.valueOf and Integer.valueOf throw NumberFormatException on non-numeric
                    // tokens, and then sendMessage is not reached.
                    phoneNumber = Long.valueOf(ViewUtils.getNumbersOnlyString(st.nextToken()));
                    carrierType = Integer.valueOf(st.nextToken());
                }

                // This flow makes no dismissDialog call and does not notify the callback.
                sendMessage();
            }

            @Override
            public void requestComplete(double result) {
            }
        });
        phoneDialog.showDialog();
    }

    public void setCallBack(DialogCallbackInterface calledFrom) {
        this.callback = calledFrom;
    }

    /**
     * Stores the number that showKioskTextDialogAndSend uses to prefill its dialog; Long.valueOf
     * throws if the filtered text is not a number.
     */
    public void setDefaultPhoneNumber(String phoneNumber) {
        this.phoneNumber = Long.valueOf(ViewUtils.getNumbersOnlyString(phoneNumber));
    }

    /**
     * Kiosk variant: shows a phone entry dialog prefilled with phoneNumber and, on completion,
     * requests an SMS receipt that carries the customer's marketing opt-in choice.
     */
    public void showKioskTextDialogAndSend() {
        type = 1;

        final KioskTelephoneDialog pd = new KioskTelephoneDialog(activity, String.valueOf(phoneNumber));
        pd.setInactivityTimeout(10000);
        pd.setCallback(new DialogCallbackInterface() {
            @Override
            public void requestComplete(String result) {
                pd.dismissDialog();
                // Only a result of exactly ten characters is taken as a phone number, and it
                // resets the carrier to 0; any other length, an empty result for instance, sends
                // nothing.
                if (result.length() == 10) {
                    carrierType = 0;
                    phoneNumber = Long.valueOf(result);
                    // setMessageWithMarketingOptIn sends only in threaded mode, so with threading
                    // off this flow sends nothing.
                    setMessageWithMarketingOptIn(pd.isMarketingOptIn());
                }

                // In threaded mode the caller's callback receives the raw dialog result, whether
                // or not it had ten characters.
                if (sendMessageThreaded) {
                    if (callback != null) {
                        callback.requestComplete(result);
                    }
                }
            }

            @Override
            public void requestComplete(double result) {

            }
        });
        pd.showDialog();
    }

    /**
     * Phone dialog without carrier selection: carrierType is forced to 0 and the receipt is sent
     * once the dialog is dismissed.
     */
    public void showTextDialogAndSend(long defaultPhone) {
        this.type = 1;
        this.phoneNumber = defaultPhone;
        final TelephoneDialog pd = new TelephoneDialog(activity, activity.getString(R.string.customer_enter_phone), String.valueOf(defaultPhone));
        pd.setCallback(new DialogCallbackInterface() {
            @Override
            public void requestComplete(String phoneNumberString) {
                phoneNumber = Long.valueOf(ViewUtils.getNumbersOnlyString(phoneNumberString));
                carrierType = 0;

                pd.dismissDialog();
                sendMessage();
                // In threaded mode the caller is notified as soon as the send thread starts, not
                // when the service replies.
                if (sendMessageThreaded) {
                    if (callback != null) {
                        callback.requestComplete(0);
                    }
                }
            }

            @Override
            public void requestComplete(double result) {
            }
        });
        pd.showDialog();
    }

    /**
     * The dialog is prefilled only when emailText passes MobileUtils.isValidEmail. It stays open
     * until a valid address is entered or the user cancels.
     */
    public void showEmailDialogAndSend(String emailText) {
        final InputTextDialog inputField = new InputTextDialog(activity, activity.getString(R.string.customer_default_email), true, true, activity.getString(R.string.customer_default_email), null, null);
        inputField.setHint(activity.getString(R.string.customer_default_email));
        inputField.setShortCuts(activity.getString(R.string.customer_email_shortcuts_lookup));
        inputField.setCloseOnShortcut(false);
        if (MobileUtils.isValidEmail(emailText)) {
            inputField.setContent(emailText, activity.getString(R.string.customer_default_email), false);
        }

        InputCallbackInterface inputCallback = new InputCallbackInterface() {

            @Override
            public void requestComplete(String result, boolean canceled) {
                if (!canceled) {
                    if (MobileUtils.isValidEmail(result)) {
                        recipient = result;
                        sendMessage();

                        inputField.dismissDialog(true);
                        if (sendMessageThreaded) {
                            callback.requestComplete(0);
                        }
                    } else {
                        // Invalid input shows an error with the entered text filled into the
                        // pattern and leaves the dialog open for another try.
                        displayErrorMessage(MessageFormat.format(rb.getString("digital.receipt.email.invalid"), result));
                    }
                } else {
                    // Cancelling closes the dialog without sending, though in threaded mode the
                    // callback is still called with 0.
                    inputField.dismissDialog(true);
                    if (sendMessageThreaded) {
                        callback.requestComplete(0);
                    }
                }
            }
        };
        inputField.setCallback(inputCallback);
        inputField.show();
    }

    /**
     * Works like the threaded branch of sendMessage, except that text receipts go through the
     * opt-in service call carrying optInStatus; email requests ignore the flag.
     */
    public void setMessageWithMarketingOptIn(final boolean optInStatus) {
        if (this.sendMessageThreaded) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        CloudServicesService service = WebServiceConnector.getWebServiceConnector(activity);
                        service.setEventHandler(new DigitalReceiptTask());

                        // Types 2 and 3 match neither branch, so nothing is sent for them here.
                        if (type == 0) {
                            service.processEmailReceiptRequest(transcode, recipient, null);
                        } else if (type == 1) {
                            service.processSMSTextReceiptMarketingOptIn(transcode, String.valueOf(phoneNumber), carrierType, optInStatus, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            thread.start();
        }
    }

    /**
     * Sends according to type, using the fields as they stand when the request is built. Types 2
     * and 3 are handled by sendTextMessage and sendTelephoneCall instead.
     */
    public void sendMessage() {
        // The blocking calls run on a new thread so the calling thread is not held while the
        // service works.
        if (this.sendMessageThreaded) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        CloudServicesService service = WebServiceConnector.getWebServiceConnector(activity);
                        service.setEventHandler(new DigitalReceiptTask());

                        if (type == 0) {
                            service.processEmailReceiptRequest(transcode, recipient, null);
                        } else if (type == 1) {
                            service.processSMSTextReceipt(transcode, String.valueOf(phoneNumber), carrierType, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            thread.start();
        } else {
            // An exception while getting the service or starting the call is only printed, so no
            // error dialog appears for it.
            try {
                CloudServicesService service = WebServiceConnector.getWebServiceConnector(activity);
                service.setEventHandler(new DigitalReceiptTask());

                if (type == 0) {
                    service.processEmailReceiptRequestAsync(transcode, recipient, null);
                } else if (type == 1) {
                    service.processSMSTextReceiptAsync(transcode, String.valueOf(phoneNumber), carrierType, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks the service to contact the customer for the given ticket. Type 3 selects the call
     * spinner and success text. phoneNumber is stored only for that success text and is not sent
     * to the service.
     */
    public void sendTelephoneCall(long phoneNumber, long ticketNumber) {
        try {
            this.type = 3;
            this.phoneNumber = phoneNumber;
            CloudServicesService service = WebServiceConnector.getWebServiceConnector(activity);
            service.setEventHandler(new DigitalReceiptTask());

            // The ticketNumber parameter goes to the service, while the success message uses the
            // field set in the constructor.
            service.processCustomerCommunicationAsync(transcode, ticketNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the same request as sendTelephoneCall; only type 2 differs, which switches the spinner
     * and success texts to the text-message ones.
     */
    public void sendTextMessage(long phoneNumber, long ticketNumber) {
        try {
            this.type = 2;
            this.phoneNumber = phoneNumber;
            CloudServicesService service = WebServiceConnector.getWebServiceConnector(activity);
            service.setEventHandler(new DigitalReceiptTask());

            service.processCustomerCommunicationAsync(transcode, ticketNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the dialog on the UI thread, so this can be called from the worker thread or from
     * service events. A null message is replaced by the no-internet text when
     * MobileUtils.checkInternetConnection reports no connection, otherwise by the invalid-address
     * text.
     */
    public void displayErrorMessage(final String myMessage) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String errorMessage = myMessage;
                if (errorMessage == null) {
                    if (!MobileUtils.checkInternetConnection(activity)) {
                        errorMessage = activity.getString(R.string.internet_not_available);
                    } else {
                        errorMessage = activity.getString(R.string.invalid_address);
                    }
                }

                GenericCustomDialogKiosk gcdk = new GenericCustomDialogKiosk(activity, errorMessage);
                gcdk.setTitle(activity.getString(R.string.notification));
                gcdk.showErrorIcon();
                gcdk.setButton(Dialog.BUTTON_POSITIVE, activity.getString(R.string.OK), (View.OnClickListener) null);
                gcdk.show();
            }
        });
    }

    /**
     * Event handler for one request; because each send creates a new instance, every request has
     * its own progressDialog.
     */
    private class DigitalReceiptTask implements WSDLServiceEvents {

        private ProgressDialog progressDialog;

        @Override
        public void startedRequest() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The dialog is created inside runOnUiThread, so it may still be null when a
                    // finish event arrives; the null checks below allow for that.
                    progressDialog = new PrecisionProgressDialog(activity);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    // Types 0 and 1 share the receipt text, and any type above 2 gets the call
                    // text.
                    if (type <= 1) {
                        progressDialog.setMessage(activity.getString(R.string.digital_receipt_processing));
                    } else if (type == 2) {
                        progressDialog.setMessage(activity.getString(R.string.telephone_generating_text));
                    } else {
                        progressDialog.setMessage(activity.getString(R.string.telephone_generating_call));
                    }

                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            });
        }

        @Override
        public void requestFinished(String requestType, Object response) {
            // Every request this handler sees is expected to return a GenericBooleanResultWSBean;
            // a null response falls through to the generic error below.
            GenericBooleanResultWSBean result = (GenericBooleanResultWSBean) response;

            // Dismissal is skipped once the activity is destroyed, and exceptions from dismiss are
            // ignored so result handling still runs.
            if (!activity.isDestroyed()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {

                    }
                }
            }

            String resultMessage = null;
            if (result != null) {
                if (result.isSuccess()) {
                    // Each pattern receives ticketNumber as the first argument and the recipient
                    // or formatted phone as the second; types 1 and 2 share one pattern.
                    if (type == 0) {
                        resultMessage = MessageFormat.format(rb.getString("digital.receipt.email.success"), ticketNumber, recipient);
                    } else if (type == 1) {
                        resultMessage = MessageFormat.format(rb.getString("digital.receipt.text.success"), ticketNumber, ViewUtils.formatTelephoneNumber(String.valueOf(phoneNumber)));
                    } else if (type == 2) {
                        resultMessage = MessageFormat.format(rb.getString("digital.receipt.text.success"), ticketNumber, ViewUtils.formatTelephoneNumber(String.valueOf(phoneNumber)));
                    } else if (type == 3) {
                        resultMessage = MessageFormat.format(rb.getString("digital.receipt.call.success"), ticketNumber, ViewUtils.formatTelephoneNumber(String.valueOf(phoneNumber)));
                    }

                    GenericCustomDialogKiosk gcck = new GenericCustomDialogKiosk(activity, resultMessage, true);
                    gcck.setTitle(activity.getString(R.string.notification));
                    // The callback is attached only to the success dialog; error paths do not call
                    // it from here.
                    if (callback != null) {
                        gcck.setCallback(callback);
                    }
                    gcck.showDialog();
                } else {
                    // A failed result shows the server's message; when that is null,
                    // displayErrorMessage falls back to the connectivity or invalid-address text.
                    displayErrorMessage(result.getResultMessage());
                }
            } else {
                displayErrorMessage(null);
            }
        }

        @Override
        public void finishedWithException(Exception e) {
            if (!activity.isDestroyed()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e2) {

                    }
                }
            }

            // Any exception from the request ends in the generic error message, chosen by the
            // connectivity check.
            displayErrorMessage(null);
        }

        @Override
        public void endedRequest() {
            if (!activity.isDestroyed()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {

                    }
                }
            }
        }
    }

    /**
     * Reports the carrier stored by the last dialog flow or setter, for example after
     * showTextDialogAndSend parsed a carrier token.
     */
    public int getCarrierType() {
        return carrierType;
    }

    public long getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Must be called before a dialog method or sendMessage, since each reads the flag when it
     * runs.
     */
    public void setMessagesAsThreads(boolean flag) {
        this.sendMessageThreaded = flag;
    }
}
