/*
 * Shows a kiosk yes/no question in a non-cancelable dialog with the navigation bar hidden, and
 * reports the answer through an InputCallbackInterface. The constructor fills in the question and
 * wires the confirm, cancel and close views to one listener. showTimedDialog adds a once-a-second
 * countdown on a Timer thread that posts label updates to the UI thread. If the countdown runs out
 * while the dialog is showing, it answers "0", false. dismissDialog sets the dialogClosed flag
 * that the timer checks on each tick. setCallback must be called before an answer arrives, or that
 * answer is dropped.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.Dialog;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnono.pos.handheld.R;

import java.text.MessageFormat;
import java.util.Timer;
import java.util.TimerTask;

public class KioskQuestionDialog {
	private Activity context = null;
	private View contentView = null;
    private Dialog dialog = null;
    private TextView tvTitle;
    private TextView tvTimer;
    private InputCallbackInterface callBack;
    /**
     * Pads the seconds to two digits inside parentheses, so 5 shows as "(05)" and 30 as "(30)".
     */
    private String timeOutFormat = "({0,number,00})";
    /**
     * Written by dismissDialog on the UI thread and read by the countdown task on the Timer
     * thread.
     */
    private boolean dialogClosed = false;

    /**
     * These two flags tell the caller which path produced a "0", false answer: the close icon or
     * the countdown.
     */
    private boolean bDismissDialogAction = false;
    private boolean bDismissByTimerDialogAction = false;

    public KioskQuestionDialog(Activity context, String questionText) {
    	this.context = context;
        contentView = context.getLayoutInflater().inflate(R.layout.dialog_confirm_generic_kiosk, null);
        tvTitle = (TextView)contentView.findViewById(R.id.dialog_title);
        tvTimer = (TextView)contentView.findViewById(R.id.dialog_timeout);
        DialogOnClickListener dialogOnClickListener = new DialogOnClickListener();
        ImageView ivDismiss = (ImageView)contentView.findViewById(R.id.dialog_dismiss);
        ivDismiss.setOnClickListener(dialogOnClickListener);

        ImageView ivIcon = (ImageView)contentView.findViewById(R.id.kiosk_question_icon);
        TextView tvQuestion = (TextView)contentView.findViewById(R.id.kiosk_question);
        TextView tvConfirm = (TextView)contentView.findViewById(R.id.kiosk_confirm);
        TextView tvCancel = (TextView)contentView.findViewById(R.id.kiosk_cancel);

        // questionText is parsed as HTML, so markup in it is rendered rather than shown literally.
        tvQuestion.setText(Html.fromHtml(questionText));
        tvConfirm.setOnClickListener(dialogOnClickListener);
        tvCancel.setOnClickListener(dialogOnClickListener);
        setView(contentView, 0);
    }

    /**
     * Example: with 30 the label first reads "(30)". The task runs at once and then every 1000 ms,
     * showing 30 down to 1 and turning dark grey from 9. On the tick where the counter is 0, about
     * 30 seconds in, it closes the dialog and answers "0", false.
     */
    public void showTimedDialog(final int timeoutInSecs) {
        tvTimer.setText(MessageFormat.format(timeOutFormat, timeoutInSecs));
        tvTimer.setVisibility(View.VISIBLE);
        showDialog();
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            // -1 marks the first run, when the counter is loaded from timeoutInSecs.
            private int counter = -1;
            @Override
            public void run() {
                if (counter == -1) {
                    counter = timeoutInSecs;
                }
                
                if (dialogClosed) {
                	timer.cancel();
                	return;
                }

                // Only a dialog that is still showing is dismissed and answered, so a dialog
                // closed elsewhere gets no timeout answer.
                if (tvTimer == null || KioskQuestionDialog.this == null || dialog == null || dialog.isShowing() == false || counter <= 0) {
                    if (dialog != null && dialog.isShowing() == true) {
                        // Dismissal and the callback are posted to the UI thread because this task
                        // runs on the Timer's thread.
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog();
                                if (callBack != null) {
                                    // Set before the callback so that, inside requestComplete,
                                    // wasTimerDismissedDialog already reports the timeout.
                                    bDismissByTimerDialogAction = true;
                                    callBack.requestComplete("0", false);
                                }
                            }
                        });
                    }
                    timer.cancel();
                    MobileUtils.hideSoftKeyboard(context);
                }

                // Copied to a final local because the posted Runnable runs after counter has been
                // decremented.
                final int current = counter;
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (current < 10) {
                            tvTimer.setTextColor(context.getResources().getColor(R.color.darkgrey));
                        }
                        tvTimer.setText(MessageFormat.format(timeOutFormat, current));
                    }
                });
                counter--;
            }
        }, 0, 1000);
    }

    public boolean wasDismissDialogClicked() {
        return bDismissDialogAction;
    }

    public boolean wasTimerDismissedDialog() {
        return bDismissByTimerDialogAction;
    }

    /**
     * A nonzero featureValue is used as the custom title layout, while 0 removes the title.
     * Features must be requested before setContentView.
     */
    public void setView(View v, int featureValue) {
        contentView = v;
        dialog = new Dialog(context);
        dialog.setCancelable(false);

        if (featureValue != 0) {
            dialog.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
            dialog.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, featureValue);
        } else {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        dialog.setContentView(contentView);
        
        // The window starts not focusable so the hidden-navigation flags below can apply;
        // showDialog clears the flag once the dialog is visible.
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
        MobileUtils.setViewForGC(tvTitle);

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
     * Handles button clicks
     */
    private class DialogOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Confirm answers "1", true. Cancel and the close icon answer "0", false, and the
            // close icon also sets the flag read by wasDismissDialogClicked.
            dismissDialog();
            if (v.getId() == R.id.kiosk_confirm) {
                if (callBack != null)
                    callBack.requestComplete("1", true);
            } else if (v.getId() == R.id.kiosk_cancel) {
                if (callBack != null)
                    callBack.requestComplete("0", false);
            } else if (v.getId() == R.id.dialog_dismiss) {
                bDismissDialogAction = true;
                if (callBack != null)
                    callBack.requestComplete("0", false);
            }
        }
    }

    public void setTitle(String str) {
        if (str != null)
            tvTitle.setText(str);
    }

    public void setCallback(InputCallbackInterface icb) {
        callBack = icb;
    }
}
