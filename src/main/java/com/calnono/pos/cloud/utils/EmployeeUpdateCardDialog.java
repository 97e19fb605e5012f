/*
 * Shows a non-cancelable swipe-or-scan prompt with an animated progress image, and a card icon in
 * place of a title, and gathers key input through its key-listening superclass. The constructor
 * sets the custom title and the key limits of 4 and 20, then calls setView. setView creates and
 * stores the AlertDialog and registers this object as its key listener. When processKeyComplete
 * gets a result string, the dialog closes and the callback receives that string; cancel or the
 * close icon instead closes it and passes 0.0.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnono.pos.handheld.R;

public class EmployeeUpdateCardDialog extends KeyNumberListenerDialogNotVisible {
    private AlertDialog dialog;
    private DialogCallbackInterface callBack;
    private View tvTitleContainer;
    private View contentView;

    private Activity context;

    private TextView cancelBtn;
    private ImageView ivProgress;

    private TextView tvTitle;
    private View viewDismiss;
    private boolean isCancelHidden;
    private boolean isEMVCard;
    /**
     * Delegates to the superclass; dismissDialog calls this before tearing down the views.
     */
    public void cancelAllThreads() {
        super.cancelAllThreads();
    }
    public EmployeeUpdateCardDialog(Activity containerActivity) {
        super(containerActivity);
        this.context = containerActivity;
        LayoutInflater inflater = containerActivity.getLayoutInflater();
        tvTitleContainer = inflater.inflate(R.layout.dialog_custom_title, null);
        tvTitle = (TextView) tvTitleContainer.findViewById(R.id.dialog_title);
        tvTitle.setText("");  // NO TITLE FOR THIS DIALOG
        // Shows the card icon from the shared title layout in place of any title text.
        tvTitleContainer.findViewById(R.id.dialog_ccicon).setVisibility(View.VISIBLE);

        DialogOnClickListener listener = new DialogOnClickListener();
        viewDismiss = tvTitleContainer.findViewById(R.id.dialog_dismiss);
        ((ImageView) viewDismiss).setOnClickListener(listener);
        setCustomTitle(tvTitleContainer);
        
        contentView = inflater.inflate(R.layout.dialog_swipeorscan, null);
        ivProgress = (ImageView) contentView.findViewById(R.id.progress);

        cancelBtn = (TextView) contentView.findViewById(R.id.sos_dialog_cancel);
        cancelBtn.setOnClickListener(listener);

        setMinimumKeysCallbackTrigger(4);
        setMaxKeysCallbackSize(20);

        setView(contentView);
    }

    /**
     * The callback is set after construction. If it stays null, results and cancels only close the
     * dialog.
     */
    public void setCallBack(DialogCallbackInterface callback) {
        this.callBack = callback;
    }
    
    /**
     * Closes the dialog, which also cancels the superclass's threads, before handing the collected
     * string to the callback. The callback therefore runs with the prompt already gone.
     */
    @Override
    public void processKeyComplete(String results) {
        dismissDialog();
        if (callBack != null) {
            callBack.requestComplete(results);
        }

    }
    /**
     * Builds and stores the dialog as the builder stands now, so the custom title set earlier is
     * included. setOnKeyListener(this) routes the dialog's key events to this object, which is how
     * key input reaches the superclass.
     */
    public AlertDialog.Builder setView(View view) {
        contentView = view;
        dialog = super.create();
        dialog.setCancelable(false);
        dialog.setView(view, 0, 0, 0, 0);
        dialog.setOnKeyListener(this);
        return this;
    }
    /**
     * The progress image's background must be an AnimationDrawable or the cast throws. The
     * animation starts just before the dialog appears.
     */
    public void showDialog() {
        AnimationDrawable frameAnimation = (AnimationDrawable) ivProgress.getBackground();
        frameAnimation.start();
        show();
    }
    /**
     * Cancels the superclass's threads and releases the content and title views. It then dismisses
     * only while the activity is alive, ignoring any exception from dismiss.
     */
    public void dismissDialog() {
        cancelAllThreads();
        if (contentView != null) {
            MobileUtils.setViewForGC(contentView);
        }
        MobileUtils.setViewForGC(tvTitle);
        if (!context.isDestroyed()) {
            if (dialog != null) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {

                }
            }
        }
    }
    /**
     * Hands back the dialog stored by setView, so the builder's show() displays that instance.
     */
    @Override
    public AlertDialog create() {
        return dialog;
    }

    private class DialogOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Both cancel and the close icon report the Double 0.0, which the callback can tell
            // apart from the String sent on a completed read.
            if (v.getId() == R.id.sos_dialog_cancel || v.getId() == R.id.dialog_dismiss) {
                dismissDialog();
                if (callBack != null) {
                    callBack.requestComplete(0.0);
                }
            }
        }
    }
}
