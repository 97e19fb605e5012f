/*
 * Shows a modal dialog with an animated progress image while a remote approval request is pending.
 * Both the content's cancel button and the title's dismiss icon only close the dialog, and
 * showCancelControls can hide them. The overridden setView builds the AlertDialog once and
 * create() returns it, so the builder's show() displays that instance. Key events other than
 * search are passed to the hosting activity, which must be a BasicActivity.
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
import com.calnono.pos.handheld.R;

public class RemoteApprovalDialog extends PrecisionAlertDialogBuilder {

    private AlertDialog dialog;
    private Activity context;
    private View contentView;
    private View viewDismiss;
    private TextView tvTitle, cancelBtn;
    private ImageView ivProgress;

    public RemoteApprovalDialog(Activity context) {
        super(context);

        this.context = context;
        LayoutInflater inflater = context.getLayoutInflater();

        View titleView = inflater.inflate(R.layout.dialog_custom_title, null);
        tvTitle = (TextView) titleView.findViewById(R.id.dialog_title);
        tvTitle.setText(context.getString(R.string.remote_approval_request));
        titleView.findViewById(R.id.dialog_globeicon).setVisibility(View.VISIBLE);

        DialogOnClickListener dialogOnClickListener = new DialogOnClickListener();
        viewDismiss = titleView.findViewById(R.id.dialog_dismiss);
        ((ImageView)viewDismiss).setOnClickListener(dialogOnClickListener);
        setCustomTitle(titleView);

        contentView = inflater.inflate(R.layout.dialog_remoteapproval, null);
        ivProgress = (ImageView) contentView.findViewById(R.id.progress);
        cancelBtn = (TextView) contentView.findViewById(R.id.remoteapproval_cancel);
        cancelBtn.setOnClickListener(dialogOnClickListener);
        cancelBtn.setOnClickListener(dialogOnClickListener);

        setView(contentView);
    }

    public void showCancelControls(boolean controlsVisible) {
        // INVISIBLE rather than GONE keeps the layout's size and positions the same while the
        // controls are hidden.
        viewDismiss.setVisibility(controlsVisible ? View.VISIBLE : View.INVISIBLE);
        cancelBtn.setVisibility(controlsVisible ? View.VISIBLE : View.INVISIBLE);
    }

    private class DialogOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.remoteapproval_cancel || view.getId() == R.id.dialog_dismiss) {
                dismissDialog();
            }
        }
    }

    @Override
    public AlertDialog.Builder setView(View view) {
        contentView = view;

        dialog = super.create();
        dialog.setCancelable(false);
        // The zero spacing overrides the dialog's default padding around the content view.
        dialog.setView(view, 0, 0, 0, 0);

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Search key presses are consumed here. Every other key is first passed to the
                // hosting activity, which is cast to BasicActivity, and is then reported as not
                // handled.
                if(keyEvent.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
                    return true;
                }else {
                    ((BasicActivity) context).dispatchKeyEvent (keyEvent);
                    return false;
                }
            }
        });

        return this;
    }

    public boolean isShowing() {
        if (dialog != null) {
            return dialog.isShowing();
        } else {
            return false;
        }
    }

    public void showDialog() {
        ((AnimationDrawable) ivProgress.getBackground()).start();
        show();
    }

    /**
     * Releases the views, then dismisses only while the activity is alive. Any dismiss exception
     * is swallowed, and no callback is made.
     */
    public void dismissDialog() {
        if (contentView != null) {
            MobileUtils.setViewForGC(contentView);
        }
        MobileUtils.setViewForGC(tvTitle);
        if (!context.isDestroyed() && dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception ex) {
            }
        }
    }

    @Override
    public AlertDialog create() {
        return dialog;
    }

    public void setTitle(String title) {
        if (title == null)
            return;

        tvTitle.setText(title);
    }

}
