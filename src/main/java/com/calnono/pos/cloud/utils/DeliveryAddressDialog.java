/*
 * Wraps an AlertDialog with a custom title bar, a dismiss icon and a content layout holding an A
 * to Z touch strip. Touching the strip maps the touch height to a letter and shows it in a text
 * view, which is hidden again when the finger lifts. The overridden setView builds the AlertDialog
 * from the builder at that moment, and create returns that same instance. The custom title
 * therefore has to be set before setView, as the constructor does.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnono.pos.handheld.R;

public class DeliveryAddressDialog extends PrecisionAlertDialogBuilder {

    private AlertDialog dialog;
    private View view;
    private Activity context;
    private TextView tvTitle;
    private String[] strAlphabet = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private TextView tvLetterSelected;
    /**
     * A value of -1 means no letter is shown, so the next touch always redraws.
     */
    private int selectedIndex = -1;
    private AZShortcutListener azShortcutTouchListener;

    public DeliveryAddressDialog(Activity context, String title) {
        super(context);
        this.context = context;
        LayoutInflater inflater = context.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_custom_title, null);
        tvTitle = (TextView) view.findViewById(R.id.dialog_title);
        ImageView imgvDismiss = (ImageView) view.findViewById(R.id.dialog_dismiss);
        imgvDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog(true);
            }
        });
        // Set before setView below, because setView calls super.create() and the title must
        // already be on the builder.
        this.setCustomTitle(view);
        setTitle(title);

        view = inflater.inflate(R.layout.customer_addr_dialog, null);
        tvLetterSelected = (TextView) view.findViewById(R.id.dialog_letterselection);
        this.setView(view);
        azShortcutTouchListener = new AZShortcutListener();
        view.findViewById(R.id.dialog_azcontainer).setOnTouchListener(azShortcutTouchListener);
    }

    @Override
    public AlertDialog.Builder setView(View view) {
        this.view = view;
        dialog = super.create();
        dialog.setCancelable(false);
        dialog.setView(view, 0, 0, 0, 0);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return this;
    }

    public void showDialog() {
        dialog.show();
    }

    public void dismissDialog(boolean hideKeyboard) {
        if (hideKeyboard) MobileUtils.hideSoftKeyboard(context);
        if (view != null) MobileUtils.setViewForGC(view);
        MobileUtils.setViewForGC(tvTitle);
        // Returns before dismiss if the activity is destroyed. Exceptions from dismiss are
        // ignored.
        if (context.isDestroyed()) return;
        if (dialog != null) try {dialog.dismiss(); } catch (Exception ignore) {};
    }

    @Override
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

    private class AZShortcutListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Each letter band is 15 px tall. A y below 15 gives A and a y above 375 gives Z;
            // otherwise the index is y / 15, so y = 100 gives 6, which is G.
            int eventY = (int)motionEvent.getAxisValue(MotionEvent.AXIS_Y);
            int indexSelected;
            if (eventY < 15) indexSelected = 0; else {
                if (eventY > 375) indexSelected = 25;
                else indexSelected = eventY / 15;
            }

            // Only a change of letter touches the view.
            if (indexSelected != selectedIndex) {
                selectedIndex = indexSelected;
                tvLetterSelected.setVisibility(View.VISIBLE);
                tvLetterSelected.setText(strAlphabet[selectedIndex]);
            }
            // Lifting the finger hides the letter and resets selectedIndex to -1.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                tvLetterSelected.setVisibility(View.GONE);
                selectedIndex = -1;
                return true;
            }
            return true;
        }
    }

}
