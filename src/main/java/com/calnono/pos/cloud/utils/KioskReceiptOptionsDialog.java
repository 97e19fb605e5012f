/*
 * Offers receipt choices for the current kiosk order in a non-cancelable dialog: text, email, QR,
 * cancel and a close icon. The dialog shows the order number from the ApplicationSession order
 * header. Text and email pass the order's transaction code and ticket number to
 * DigitalReceiptUtils. Its callbacks close this dialog, start KioskHomeActivity and finish the
 * current activity. QR, cancel and the close icon make the same return at once. showTimedDialog
 * adds a countdown on a Timer thread that also returns home when it expires on a still-showing
 * dialog. dismissDialog sets the dialogClosed flag, and the task checks it to stop after any
 * close.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.handheld.R;
import com.calnono.pos.kiosk.KioskHomeActivity;

import java.text.MessageFormat;
import java.util.Timer;
import java.util.TimerTask;

public class KioskReceiptOptionsDialog {
	private Activity context = null;
	private View contentView = null;
    private Dialog dialog = null;
    private TextView tvTimer;
    private InputCallbackInterface callBack;
    private String timeOutFormat = "({0,number,00})";
    private boolean dialogClosed = false;
    private SQLDatabaseHelper sqlDatabaseHelper;
    /**
     * Prefill for the text-receipt dialog. When it is empty, processReceiptText replaces it with
     * the default area code, and that value stays for later calls.
     */
    private String phoneNumber = null;

    public KioskReceiptOptionsDialog(final Activity act) {
    	this.context = act;
        contentView = context.getLayoutInflater().inflate(R.layout.dialog_kiosk_receiptoptions, null);
        setView(contentView);

        // The order header must already be set in ApplicationSession. Its order number shows with
        // a leading "#", so 57 gives "#57".
        CloudCartOrderHeaderWSBean cloudCartOrderHeaderWSBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
        TextView thankYouView = (TextView)contentView.findViewById(R.id.kiosk_ordernumber);
        thankYouView.setText("#" + String.valueOf(cloudCartOrderHeaderWSBean.getOrderNumber()));

        DialogOnClickListener dialogOnClickListener = new DialogOnClickListener();
        contentView.findViewById(R.id.kiosk_receipt_text).setOnClickListener(dialogOnClickListener);
        contentView.findViewById(R.id.kiosk_receipt_email).setOnClickListener(dialogOnClickListener);
        contentView.findViewById(R.id.kiosk_receipt_qr).setOnClickListener(dialogOnClickListener);
        contentView.findViewById(R.id.kiosk_receiptcancel).setOnClickListener(dialogOnClickListener);
        contentView.findViewById(R.id.dialog_dismiss).setOnClickListener(dialogOnClickListener);

        tvTimer = (TextView)contentView.findViewById(R.id.dialog_timeout);
        this.sqlDatabaseHelper = SQLDatabaseHelper.getHelper(context.getApplicationContext());
    }

    public void setDefaultPhoneNumber(String number) {
        this.phoneNumber = number;
    }

    /**
     * Closes this dialog, then has DigitalReceiptUtils show its kiosk text dialog prefilled with
     * phoneNumber and send, with setMessagesAsThreads(true).
     */
    public void processReceiptText() {
        dismissDialog();

        // Default area code from the system attributes, used below as the prefill when no number
        // was given.
        long valueCode = sqlDatabaseHelper.getSystemAttributes().getDefaultAreaCode();
        CloudCartOrderHeaderWSBean cloudCartOrderHeader = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
        sqlDatabaseHelper.getSystemAttributes();
        DigitalReceiptUtils digitalReceiptUtils = new DigitalReceiptUtils(context, cloudCartOrderHeader.getTransCode(), cloudCartOrderHeader.getTicketNumber());
        // The String callback receives the entered number. Only that form acts here, and the
        // double form does nothing.
        digitalReceiptUtils.setCallBack(new DialogCallbackInterface() {
            @Override
            public void requestComplete(String value) {
                dismissDialog();
                // Check phone number here
                if (value == null || value.length() != 10) {
                    // A value that is null or not exactly 10 characters goes straight back to the
                    // kiosk home screen. Passing 0 for both animations means no transition is
                    // played.
                    Intent intent = new Intent(context, KioskHomeActivity.class);
                    context.startActivity(intent);
                    context.overridePendingTransition(0, 0);
                    context.finish();
                } else {
                    // Display confirmation
                    context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The entered number is formatted by ViewUtils.formatTelephoneNumber
                            // and inserted as {0} in the kiosk_phone_success string.
                            String message =  MessageFormat.format(context.getString(R.string.kiosk_phone_success), ViewUtils.formatTelephoneNumber(value));
                            KioskMessageDialog kioskMessageDialog = new KioskMessageDialog(context, message, context.getString(R.string.kiosk_dialog_message), true);
                            kioskMessageDialog.setMessageIcon(R.drawable.icons_info);

                            kioskMessageDialog.setCallback(new DialogCallbackInterface() {
                                @Override
                                public void requestComplete(String value) {
                                }

                                @Override
                                public void requestComplete(double value) {
                                    Intent intent = new Intent(context, KioskHomeActivity.class);
                                    context.startActivity(intent);
                                    context.overridePendingTransition(0, 0);
                                    context.finish();
                                }
                            });

                            kioskMessageDialog.showTimedDialog(5);
                        }
                    });
                }
            }

            @Override
            public void requestComplete(double value) {

            }
        });

        if (this.phoneNumber == null || this.phoneNumber.trim().length() == 0) {
            // Example: with no number given and a default area code of 415, the prefill becomes
            // "415".
            this.phoneNumber = String.valueOf(valueCode);
        }
        if (this.phoneNumber == null || this.phoneNumber.trim().length() == 0) {
            this.phoneNumber = "";
        }
        digitalReceiptUtils.setMessagesAsThreads(true);
        digitalReceiptUtils.setDefaultPhoneNumber(this.phoneNumber);
        digitalReceiptUtils.showKioskTextDialogAndSend();
    }

    /**
     * Closes this dialog and opens the email entry with an empty starting address. Both callback
     * forms close the dialog and return to the kiosk home screen.
     */
    public void processReceiptEmail() {
        dismissDialog();

        CloudCartOrderHeaderWSBean cloudCartOrderHeader = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
        sqlDatabaseHelper.getSystemAttributes();
        DigitalReceiptUtils digitalReceiptUtils = new DigitalReceiptUtils(context, cloudCartOrderHeader.getTransCode(), cloudCartOrderHeader.getTicketNumber());
        digitalReceiptUtils.setCallBack(new DialogCallbackInterface() {
            @Override
            public void requestComplete(String value) {
                dismissDialog();
                // Return to main Kiosk page
                Intent intent = new Intent(context, KioskHomeActivity.class);
                context.startActivity(intent);
                context.overridePendingTransition(0, 0);
                context.finish();
            }

            @Override
            public void requestComplete(double value) {
                dismissDialog();
                // Return to main Kiosk page
                Intent intent = new Intent(context, KioskHomeActivity.class);
                context.startActivity(intent);
                context.overridePendingTransition(0, 0);
                context.finish();
            }
        });

        digitalReceiptUtils.setMessagesAsThreads(true);
        digitalReceiptUtils.showEmailDialogAndSend("");
    }

    public void processReceiptQR() {

        ApplicationSession.getInstance().getCloudCartOrderHeaderBean();

        sqlDatabaseHelper.getSystemAttributes();
    }

    /**
     * Builds a non-cancelable Dialog with no title, requesting the title feature before
     * setContentView as required. The window starts not focusable so the hidden-navigation flags
     * can apply; showDialog clears that flag after showing.
     */
    public void setView(View v) {
        contentView = v;
        dialog = new Dialog(context);
        dialog.setCancelable(false);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
 
        dialog.setContentView(contentView);
        
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    public void showDialog() {
        dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Marks the dialog closed so a running countdown stops on its next tick. It dismisses only
     * while the activity is not destroyed and ignores any exception from dismiss.
     */
    public void dismissDialog() {
        dialogClosed = true;

        if (contentView != null)
            MobileUtils.setViewForGC(contentView);

        if (context.isDestroyed() == false && dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) { }
        }

        if (context.isDestroyed() == false) {
            try {
                dialog.dismiss();
            } catch (Exception e) { }
        }
    }

    /**
     * Handles user action
     */
    private class DialogOnClickListener implements View.OnClickListener {
    	
        @Override
        public void onClick(View v) {
        	// Text and email dismiss inside their handlers. QR dismisses and returns home,
        	// and any other view (cancel or the close icon) dismisses and returns home.
        	if (v.getId() == R.id.kiosk_receipt_text) {
                processReceiptText();
        	} else if (v.getId() == R.id.kiosk_receipt_email) {
                processReceiptEmail();
        	} else if (v.getId() == R.id.kiosk_receipt_qr) {
                dismissDialog();
                Intent intent = new Intent(context, KioskHomeActivity.class);
                context.startActivity(intent);
                context.overridePendingTransition(0, 0);
                context.finish();
        	} else {
                dismissDialog();
                Intent intent = new Intent(context, KioskHomeActivity.class);
                context.startActivity(intent);
                context.overridePendingTransition(0, 0);
                context.finish();
            }

        }
    }

    /**
     * Example: with 60 the label reads "(60)" and counts down once a second, turning red below 10.
     * On the tick where the counter is 0, about 60 seconds in, a dialog that is still showing is
     * closed and the kiosk home screen is opened.
     */
    public void showTimedDialog(final int timeoutInSecs) {
        tvTimer.setText(MessageFormat.format(timeOutFormat, timeoutInSecs));
        tvTimer.setVisibility(View.VISIBLE);
        dialog.show();
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            private int counter = -1;
            @Override
            public void run() {
                // -1 marks the first run, when the counter is loaded from timeoutInSecs.
                if (counter == -1) {
                    counter = timeoutInSecs;
                }

                if (dialogClosed) {
                    timer.cancel();
                    return;
                }

                // The timer is cancelled first, and a redirect is posted only if the dialog is
                // still showing, so a dialog closed elsewhere does not trigger a second
                // navigation.
                if (tvTimer == null || KioskReceiptOptionsDialog.this == null || dialog == null || dialog.isShowing() == false || counter <= 0) {
                    timer.cancel();
                    if (dialog != null && dialog.isShowing() == true) {
                        // Timeout we redirect to the Kiosk Home page
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog();
                                Intent intent = new Intent(context, KioskHomeActivity.class);
                                context.startActivity(intent);
                                context.overridePendingTransition(0, 0);
                                context.finish();
                            }
                        });
                    }
                    MobileUtils.hideSoftKeyboard(context);
                }

                // Copied to a final local because the posted Runnable runs after counter has been
                // decremented.
                final int current = counter;
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (current < 10) {
                            // The red comes from the Zoho live chat library's resources rather
                            // than this app's R.
                            tvTimer.setTextColor(context.getResources().getColor(com.zoho.livechat.android.R.color.red));
                        }
                        tvTimer.setText(MessageFormat.format(timeOutFormat, current));
                    }
                });
                counter--;
            }
        }, 0, 1000);
    }

    public void setCallback(InputCallbackInterface icb) {
        callBack = icb;
    }
}
