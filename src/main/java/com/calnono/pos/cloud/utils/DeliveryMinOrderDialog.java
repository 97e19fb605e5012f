/*
 * Shows a non-cancelable notice whose message is filled with a minimum order and an order amount,
 * and offers two choices. Choosing the override view reports 1.00 to the callback; the other
 * choice or the dismiss icon reports -1.00, after the dialog is closed. A small-screen layout is
 * used when the activity is a BasicActivity or BasicFragmentActivity that reports a small screen.
 * Any other activity gets the regular layout.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnono.pos.handheld.BasicActivity;
import com.calnono.pos.handheld.BasicFragmentActivity;
import com.calnono.pos.handheld.R;

import java.text.MessageFormat;

public class DeliveryMinOrderDialog extends PrecisionAlertDialogBuilder {

    private AlertDialog dialog;
    private View contentView;
    private Activity context;
    private TextView tvTitle;
    private DialogCallbackInterface callBack;
    /**
     * Stays false for activities of neither base type.
     */
    private boolean isSmallScreen;

    public DeliveryMinOrderDialog(Activity context, double minimumOrder, double orderAmount, DialogCallbackInterface callBack) {
        super(context);
        this.context = context;
        LayoutInflater inflater = context.getLayoutInflater();

        View view = inflater.inflate(R.layout.dialog_custom_title, null);
        tvTitle = (TextView) view.findViewById(R.id.dialog_title);
        DialogOnClickListener clickListener = new DialogOnClickListener();
        this.callBack = callBack;
        ImageView imgvDismiss = (ImageView) view.findViewById(R.id.dialog_dismiss);
        imgvDismiss.setOnClickListener(clickListener);
        this.setCustomTitle(view);
        tvTitle.setText(context.getString(R.string.notification));

        // inflate selected content view
        if (context instanceof BasicActivity) {
            isSmallScreen = ((BasicActivity)context).isSmallScreen();
        } else if (context instanceof BasicFragmentActivity) {
            isSmallScreen = ((BasicFragmentActivity)context).isSmallScreen();
        }


        if (isSmallScreen)
            contentView = inflater.inflate(R.layout.dialog_deliveryminimum_smallscreen, null);
        else
            contentView = inflater.inflate(R.layout.dialog_deliveryminimum, null);

        ((TextView)contentView.findViewById(R.id.delivery_err_msg)).setText(MessageFormat.format(context.getString(R.string.delivery_min_msg_details), minimumOrder, orderAmount));
        TextView tvCustomer = (TextView)contentView.findViewById(R.id.customer_ok);
        TextView tvCustomerOverride = (TextView)contentView.findViewById(R.id.customer_overide);
        tvCustomer.setOnClickListener(clickListener);
        tvCustomerOverride.setOnClickListener(clickListener);

        // Created only after the custom title is on the builder, because create() takes the
        // builder state at that moment.
        dialog = super.create();
        dialog.setCancelable(false);
        dialog.setView(contentView, 0, 0, 0, 0);
    }

    public void showDialog() {
        dialog.show();
    }

    private class DialogOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Every choice releases the views, closes the dialog and then reports the result.
            // callBack must not be null.
            if (contentView != null) MobileUtils.setViewForGC(contentView);
            MobileUtils.setViewForGC(tvTitle);

            // If the activity is destroyed, the dismiss is skipped but the callback still runs.
            // Exceptions from dismiss are ignored.
            if (!context.isDestroyed() && dialog != null) try {dialog.dismiss(); } catch (Exception ignore) {};

            // Any view other than the override option, including the dismiss icon, reports -1.00.
            if (view.getId() == R.id.customer_overide) {
                callBack.requestComplete(1.00);
            } else {
                callBack.requestComplete(-1.00);
            }
        }
    }
}
