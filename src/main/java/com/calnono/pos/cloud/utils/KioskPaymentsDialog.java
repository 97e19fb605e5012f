/*
 * Shows a non-cancelable kiosk dialog that guides a card payment through three animated phases:
 * card instructions, processing and validating. Starting any phase with true first stops and hides
 * the other two, sets the shared title text and shows its own image, so only one animation runs at
 * a time; passing false only hides and stops that phase. The cancel button is enabled only during
 * the instructions phase. Pressing it disables it, waits five seconds, cancels the card
 * transaction on a timer thread, then on the UI thread closes the dialog and reports "0" with
 * false to the callback.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnono.pos.cloud.payment.PAXPOSLinkCreditCardTransMgr;
import com.calnono.pos.handheld.R;

import java.util.Timer;
import java.util.TimerTask;

public class KioskPaymentsDialog {
    private Activity context;
    private InputCallbackInterface callBack;
    private Dialog dialog;
    /**
     * Each is fetched again from its ImageView whenever its phase is started or stopped.
     */
    private AnimationDrawable animationCCInstructions, animationCCProgress, animationCCValidating;
    private View contentView;
    private TextView cancelButton;
    private ImageView ivCCInstructions;
    private ImageView ivCCPaymentProgress;
    private ImageView ivCCPaymentValidation;

    public KioskPaymentsDialog(Activity context) {
        super();
        this.context = context;
        LayoutInflater inflater = context.getLayoutInflater();
        contentView = inflater.inflate(R.layout.dialog_kiosk_payment, null);

        //These ImageViews will hold the animations
        ivCCInstructions = contentView.findViewById(R.id.kiosk_payments_ccinstruction);
        ivCCPaymentProgress = contentView.findViewById(R.id.kiosk_payments_progress);
        ivCCPaymentValidation = contentView.findViewById(R.id.kiosk_payments_validating);

        cancelButton = contentView.findViewById(R.id.kiosk_cancel);
        cancelButton.setOnClickListener(new DialogOnClickListener());
        setView(contentView);
    }

    /**
     * The ImageView's drawable must be an AnimationDrawable or the cast throws. The false branch
     * never calls the other start methods, so the cross-calls from the true branches cannot
     * recurse.
     */
    public void startCCInstructionAnimation(boolean flag) {
        if (flag) {
            startCCValidatingAnimation(false);
            startCCPaymentsProgressAnimation(false);
            cancelButton.setEnabled(true);
            TextView tvValidatingText = contentView.findViewById(R.id.kiosk_payments_title);
            tvValidatingText.setText(context.getString(R.string.kiosk_payment_cc_instr));
            contentView.findViewById(R.id.kiosk_payments_title2).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.kiosk_payments_ccinstruction).setVisibility(View.VISIBLE);
        } else {
            cancelButton.setEnabled(false);
            contentView.findViewById(R.id.kiosk_payments_ccinstruction).setVisibility(View.GONE);
        }

        //get animation and start
        if (ivCCInstructions != null) {
            animationCCInstructions = (AnimationDrawable) ivCCInstructions.getDrawable();
            if (flag) {
                // Only starts an animation that is not already running.
                if (!animationCCInstructions.isRunning()) {
                    animationCCInstructions.start();
                }
            } else {
                if (animationCCInstructions != null) {
                    animationCCInstructions.stop();
                }
            }
        }
    }

    public void startCCValidatingAnimation (boolean flag) {
        if (flag) {
            //Make sure all other animations are stopped and removed
            startCCInstructionAnimation(false);
            startCCPaymentsProgressAnimation(false);
            // Validating and processing both keep cancel disabled; only the instructions phase
            // enables it.
            cancelButton.setEnabled(false);
            TextView tvValidatingText = contentView.findViewById(R.id.kiosk_payments_title);
            tvValidatingText.setText(context.getString(R.string.kiosk_payment_cc_validating));
            // INVISIBLE keeps the second title's space in the layout, unlike GONE.
            contentView.findViewById(R.id.kiosk_payments_title2).setVisibility(View.INVISIBLE);
            contentView.findViewById(R.id.kiosk_payments_validating).setVisibility(View.VISIBLE);
        } else {
            contentView.findViewById(R.id.kiosk_payments_validating).setVisibility(View.GONE);
        }

        if (ivCCInstructions != null) {
            animationCCValidating = (AnimationDrawable) ivCCPaymentValidation.getDrawable();
            if (flag) {
                if (!animationCCValidating.isRunning()) {
                    animationCCValidating.start();
                }
            } else {
                if (animationCCValidating != null) {
                    animationCCValidating.stop();
                }
            }
        }
    }

    public void startCCPaymentsProgressAnimation (boolean flag) {

        if (flag) {
            //Make sure to stop all others
            startCCInstructionAnimation(false);
            startCCValidatingAnimation(false);
            cancelButton.setEnabled(false);
            TextView tvProcessingText = contentView.findViewById(R.id.kiosk_payments_title);
            tvProcessingText.setText(context.getString(R.string.kiosk_payment_cc_processing));
            contentView.findViewById(R.id.kiosk_payments_title2).setVisibility(View.INVISIBLE);
            contentView.findViewById(R.id.kiosk_payments_progress).setVisibility(View.VISIBLE);
        } else {
            contentView.findViewById(R.id.kiosk_payments_progress).setVisibility(View.GONE);
        }

        if (ivCCPaymentProgress != null) {
            animationCCProgress = (AnimationDrawable) ivCCPaymentProgress.getDrawable();
            if (flag) {
                if (!animationCCProgress.isRunning()) {
                    animationCCProgress.start();
                }
            } else {
                if (animationCCProgress != null) {
                    animationCCProgress.stop();
                }
            }
        }
    }

    /**
     * Builds a new Dialog around the view on each call; back and outside touches cannot close it,
     * so it closes only through dismissDialog.
     */
    public void setView(View contentView) {
        this.contentView = contentView;
        dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(this.contentView);

        // Do not allow this dialog to get focus
        int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // showDialog clears this flag once the dialog is visible.
        dialog.getWindow().setFlags(flags, flags);
        // immersive mode with hidden navigation
        dialog.getWindow().getDecorView().setSystemUiVisibility(
                6658
        );

    }

    public void showDialog() {
        // Guarded so a repeated call while the dialog is up does nothing.
        if (!dialog.isShowing()) {
            dialog.show();
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }

    /**
     * Skips dismissal once the activity is destroyed and ignores any exception dismiss throws.
     */
    public void dismissDialog() {

        if (contentView != null)
        {
            MobileUtils.setViewForGC(contentView);
        }
        if (!context.isDestroyed() && dialog != null)
        {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {}

        }

        if (!context.isDestroyed()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {}

        }

    }

    public void setCallback(InputCallbackInterface callback) {
        callBack = callback;
    }

    /**
     * private class to dispatch button actions.
     */
    private class DialogOnClickListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {

            final int id = v.getId();
            switch (id) {
                case R.id.kiosk_cancel:
                    // Disabled at once so repeated taps do not schedule more timers.
                    cancelButton.setEnabled(false);
                    Timer timer = new Timer();
                    // First run comes after 5000 ms; the 1000 ms period never matters because the
                    // task cancels itself and its timer on that first run.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            cancel();
                            timer.cancel();
                            // Runs on the timer's background thread.
                            PAXPOSLinkCreditCardTransMgr.getInstance().cancelTransaction();
                            if (callBack != null) {
                                // Dialog and callback work is posted to the UI thread, since views
                                // must be changed there; nothing is dismissed when no callback is
                                // set.
                                context.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissDialog();
                                        callBack.requestComplete("0", false);
                                    }
                                });
                            }
                        }
                    }, 5000L, 1000L);
                    break;
            }
        }
    }

}
