/*
 * Shows a non-cancelable progress dialog for gift card input, built on an alert dialog builder
 * with a custom title and content layout. The constructor wires one shared click listener to the
 * dismiss icon, the cancel button and, when manual entry is supported, the manual-request
 * controls. setView then creates the AlertDialog that create() later returns. Its key listener
 * forwards key-down events to the hosting BasicActivity; after a long, fast burst of keys it swaps
 * in a wait message and hides the cancel and manual options. Each dismissal reports back through
 * the DialogCallbackInterface when one is set.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnono.pos.handheld.BasicActivity;
import com.calnono.pos.handheld.GiftCardRecallActivity;
import com.calnono.pos.handheld.R;
import com.calnono.pos.handheld.SettleActivity;

import java.util.Timer;
import java.util.TimerTask;

public class GiftCardDialog extends PrecisionAlertDialogBuilder
{
    private AlertDialog dialog;
    private ImageView ivProgress;
    private View contentView;
    /**
     * Set once hideCancelButton runs, so repeated calls skip the view lookups.
     */
    private boolean isCancelHidden;
    private DialogCallbackInterface callBack;
    /**
     * When false, the manual request button sends requestComplete(1) to the callback instead of
     * starting a manual transaction on the activity.
     */
    private boolean handleManualRequest = true;
    private TextView tvTitle;
    private Activity context;
    private long delayCount = 0;
    private long delayInfiniteCheck = 100000;
    private long delayStartTime = System.currentTimeMillis();
    private View buttonManualRequest;
    private View viewDismiss;
    /**
     * lastKeyTime and keyCount track how many key-downs arrived within 100 ms of each other;
     * newMessageSet makes the wait message apply only once.
     */
    private long lastKeyTime = 0;
    private long keyCount = 0;
    private boolean newMessageSet = false;

    public GiftCardDialog(final Activity context, String title, boolean supportManualRequest)
    {
        super(context);

        this.context = context;

        // used to inflate our custom views
        final LayoutInflater inflater = context.getLayoutInflater();

        // build our custom title dialog
        View titleView = inflater.inflate(R.layout.dialog_custom_title, null);
        tvTitle = (TextView) titleView.findViewById(R.id.dialog_title);
        tvTitle.setText(title);

        // no icon
        titleView.findViewById(R.id.dialog_gifticon).setVisibility(View.GONE);

        // shared click listener
        DialogOnClickListener dialogListener = new DialogOnClickListener();

        // set click for dismiss image
        viewDismiss = titleView.findViewById(R.id.dialog_dismiss);
        ((ImageView)viewDismiss).setOnClickListener(dialogListener);

        // show the custom title dialog
        setCustomTitle(titleView);

        // set the other view contents
        contentView = inflater.inflate(R.layout.dialog_giftcard, null);

        ivProgress = (ImageView)contentView.findViewById(R.id.progress);

        // Without manual support only the manual request button is hidden; buttonManualRequest
        // stays null and the card number entry view gets no listener.
        if (supportManualRequest)
        {
            buttonManualRequest = contentView.findViewById(R.id.giftdialog_manualrequest);
            buttonManualRequest.setOnClickListener(dialogListener);

            contentView.findViewById(R.id.gift_dialog_ccnumber_enter).setOnClickListener(dialogListener);
        }
        else
            contentView.findViewById(R.id.giftdialog_manualrequest).setVisibility(View.GONE);

        ((TextView) contentView.findViewById(R.id.giftdialog_cancel)).setOnClickListener(dialogListener);

        // setView creates the dialog here, so the custom title has to be set before this call.
        setView(contentView);
    }

    public void setHandleManualRequest(boolean handleManualRequest)
    {
        // by default set to true
        this.handleManualRequest = handleManualRequest;
    }

    public void setCallBack(DialogCallbackInterface callback)
    {
        this.callBack = callback;
    }

    public void hideCancelButton()
    {
        if (!isCancelHidden)
        {
            contentView.findViewById(R.id.giftdialog_cancel).setVisibility(View.GONE);
            viewDismiss.setVisibility(View.GONE);
        }

        isCancelHidden = true;
    }

    @Override
    public AlertDialog.Builder setView(View contentView)
    {
        this.contentView = contentView;

        // The dialog is built once here and kept; create() returns this instance instead of
        // building another.
        dialog = super.create();

        dialog.setCancelable(false);

        // Zero spacing around the content view.
        dialog.setView(contentView, 0, 0, 0, 0);

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                // Only key-down events other than Enter are counted and passed to
                // BasicActivity.handleDispatchEvent, which requires the context to be a
                // BasicActivity; Enter keys and key-ups are consumed without being forwarded.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() != KeyEvent.KEYCODE_ENTER && event.getKeyCode() != KeyEvent.KEYCODE_NUMPAD_ENTER)
                {
                    // Search is swallowed before it affects the burst count or reaches the
                    // activity.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH)
                        return true;

                    // Trace: the first key sets lastKeyTime and makes keyCount 1, and each later
                    // key within 100 ms adds one. A gap over 100 ms resets both to 0 without
                    // counting that key, so the next key starts again at 1.
                    if (lastKeyTime != 0 && (System.currentTimeMillis() - lastKeyTime) > 100)
                    {
                        keyCount = 0;
                        lastKeyTime = 0;
                    }
                    else
                    {
                        lastKeyTime = System.currentTimeMillis();
                        ++keyCount;
                    }

                    // More than 100 closely spaced keys switch the message once; the view update
                    // is posted to the UI thread.
                    if (!newMessageSet && keyCount > 100)
                    {
                        newMessageSet = true;

                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run()
                            {
                                ((TextView)contentView.findViewById(R.id.employeename)).setTextColor(context.getResources().getColor(R.color.darkblue));
                                ((TextView)contentView.findViewById(R.id.employeename)).setText("PLEASE BE PATIENT - READING ENCRYPTED CARD");
                                contentView.findViewById(R.id.giftdialog_cancel).setVisibility(View.GONE);
                                contentView.findViewById(R.id.giftdialog_manualrequest).setVisibility(View.GONE);
                            }
                        });
                    }

                    ((BasicActivity)context).handleDispatchEvent(event.getDevice(), event.getAction(), event.getKeyCode(), event.getUnicodeChar());
                }

                // Returning true for every key keeps all keys from the dialog's default handling.
                return true;
            }
        });

        return this;
    }

    public boolean isShowing()
    {
        // False when no dialog has been built.
        if (null != dialog)
            return dialog.isShowing();
        else
            return false;
    }

    /**
     * The progress image's background must be an AnimationDrawable, since it is cast and started
     * before the dialog is shown.
     */
    public void showDialog()
    {
        ((AnimationDrawable)ivProgress.getBackground()).start();

        show();
    }

    public void dismissDialog()
    {
        if (null != contentView)
            MobileUtils.setViewForGC(contentView);

        MobileUtils.setViewForGC(tvTitle);

        // Dismissal is skipped when the activity is already destroyed, and any exception from
        // dismiss is swallowed, so the callback below still runs.
        if (!this.context.isDestroyed())
        {
            if (null != dialog)
            {
                try
                {
                    dialog.dismiss();
                }
                catch (Exception ex)
                {

                }
            }
        }

        // Reports -1000 on each dismissal, including the cancel and manual-request paths.
        if (null != callBack)
            callBack.requestComplete(-1000);
    }

    @Override
    public AlertDialog create()
    {
        return dialog;
    }

    public void setTitle(String title)
    {
        // A null title keeps the current text.
        if (null != title)
            tvTitle.setText(title);
    }

    private class DialogOnClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            switch (view.getId())
            {
                case R.id.dialog_dismiss:
                case R.id.giftdialog_cancel:
                    // dismissDialog has already sent -1000, so a set callback receives -1000 and
                    // then 0 for cancel or the dismiss icon.
                    GiftCardDialog.this.dismissDialog();

                    if (null != callBack)
                        callBack.requestComplete(0);

                    break;

                case R.id.giftdialog_manualrequest:
                    // With handleManualRequest true, SettleActivity or GiftCardRecallActivity
                    // starts the manual transaction; any other activity only gets the delayed
                    // dismissal.
                    if (handleManualRequest)
                    {
                        if (context instanceof SettleActivity)
                            ((SettleActivity)context).processManualGiftTransaction();
                        else if (context instanceof GiftCardRecallActivity)
                            ((GiftCardRecallActivity)context).processManualGiftTransaction();

                        final Timer timer = new Timer();

                        // The first run, 1 s later, dismisses the dialog from the Timer thread and
                        // cancels the timer, so it fires once.
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run()
                            {
                                GiftCardDialog.this.dismissDialog();

                                timer.cancel();
                            }
                        }, 1000, 1000);
                    }
                    else
                        callBack.requestComplete(1);
                    break;
            }
        }
    }
}
