/*
 * Shows a non-cancelable discount information dialog made of a custom title view and an inflated
 * content view whose description is rendered as HTML. The constructor sets the custom title before
 * calling setView, and setView creates the AlertDialog at that moment and stores it. create() and
 * the builder's show() then hand back that stored instance. One click listener serves the close
 * icon, the done text and the redeem text, and only redeem reports back, with
 * requestComplete(1.0).
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnono.pos.handheld.R;

public class DiscountInformationDialog extends PrecisionAlertDialogBuilder {
    private AlertDialog dialog;
    private View contentView;
    private Activity context;
    private DialogCallbackInterface callback;
    private ImageView ivIcon;
    private TextView tvTitle;
    /**
     * When hideRedeem is true the redeem text is removed from the layout (GONE) and gets no
     * listener, so done and the close icon are the only exits. The callback may be null, in which
     * case redeem just closes the dialog.
     */
    public DiscountInformationDialog(Activity parent, String title, String desc, boolean hideRedeem, DialogCallbackInterface callback) {
        super(parent);
        this.context = parent;
        this.callback = callback;
        LayoutInflater inflater = parent.getLayoutInflater();
        View customTitleView = inflater.inflate(R.layout.dialog_custom_title, null);
        tvTitle = (TextView) customTitleView.findViewById(R.id.dialog_title);
        tvTitle.setText(title);
        ivIcon = (ImageView) customTitleView.findViewById(R.id.dialog_erroricon);
        DialogOnClickListener listener = new DialogOnClickListener();
        View dialogDismiss = customTitleView.findViewById(R.id.dialog_dismiss);
        ((ImageView) dialogDismiss).setOnClickListener(listener);
        // This must run before setView below, because setView builds the AlertDialog from whatever
        // the builder holds at that moment.
        setCustomTitle(customTitleView);
        contentView = inflater.inflate(R.layout.dialog_discountinformation, null);
        TextView descrText = (TextView) contentView.findViewById(R.id.discount_descr);
        descrText.setText(Html.fromHtml(desc));
        TextView doneText = (TextView) contentView.findViewById(R.id.discount_descrdone);
        TextView redeemText = (TextView) contentView.findViewById(R.id.discount_descrredeem);
        doneText.setOnClickListener(listener);
        if (hideRedeem) {
            redeemText.setVisibility(View.GONE);
        } else {
            redeemText.setOnClickListener(listener);
        }
        setView(contentView);
    }

    /**
     * Setting a resource also forces the icon visible, whatever visibility the title layout gave
     * it.
     */
    public void setDialogIcon(int resourceId) {
        ivIcon.setImageResource(resourceId);
        ivIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Overrides the builder's setView so the dialog is created here, with zero padding around the
     * view and back or outside cancel disabled. Calling it again replaces the stored dialog with a
     * new one.
     */
    public AlertDialog.Builder setView(View view) {
        contentView = view;
        dialog = super.create();
        dialog.setView(view, 0, 0, 0, 0);
        dialog.setCancelable(false);
        return this;
    }

    public void showDialog() {
        show();
    }

    /**
     * Releases the content and title views through MobileUtils, then dismisses only if the host
     * activity is not destroyed. Any exception from dismiss is discarded.
     */
    public void dismissDialog() {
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
     * Returns the dialog built in setView rather than a new one, so show() and dismissDialog() act
     * on the same instance.
     */
    public AlertDialog create() {
        return dialog;
    }
    /**
     * A null title leaves the current text unchanged.
     */
    public void setTitle(String title) {
        if (title != null) {
            tvTitle.setText(title);
        }
    }
    private class DialogOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Every click closes the dialog first. A redeem click then reports 1.0 to the
            // callback, while done and the close icon report nothing.
            dismissDialog();
            if (v.getId() == R.id.discount_descrdone) {
                dismissDialog();
            } else if (v.getId() == R.id.discount_descrredeem) {
                dismissDialog();
                if (callback != null) {
                    callback.requestComplete(1.0);
                }
            }
        }
    }
}
