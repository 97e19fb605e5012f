/*
 * Shows a non-cancelable keypad dialog for entering an amount with two decimal places, fed by
 * on-screen digit buttons and hardware number keys. Both input paths append digits to
 * strCurrentNumber and parse it into currentNumber, a whole count of hundredths, which
 * updateDisplay divides by 100 for display. The OK button or Enter key copies currentNumber / 100
 * into enteredAmount, passes it to the DialogCallbackInterface if one is set, and closes the
 * dialog. The constructor builds the Dialog through setView, so setPosition and setInitialValue
 * work straight after construction, before showDialog.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnono.pos.handheld.R;

import java.text.NumberFormat;
import java.util.List;

/**
 * Acts as its own dialog key listener, so hardware keys go through onKey while the dialog window
 * has focus.
 */
public class DecimalNumberDialog implements DialogInterface.OnKeyListener {

    private Dialog dialog;
    private View view;
    private Activity context;
    private TextView tvNumber;
    private TextView tvTitle;
    private ButtonOnClickListener buttonListener;
    private DialogCallbackInterface callBack;
    /**
     * Amount in main units, set by OK or Enter just before callback() reports it.
     */
    private double enteredAmount;
    /**
     * Amount being edited as a whole number of hundredths, e.g. 1250 for 12.50. It is held as a
     * double so that updateDisplay's division by 100 keeps the fraction.
     */
    private double currentNumber = 0.00;
    /**
     * Digits typed so far, at most 7. It is emptied whenever it parses to zero, so leading zeros
     * never build up.
     */
    private String strCurrentNumber = "0";
    private List<Double> quickPayList;
    /**
     * Never changed in this class, so committing an amount always closes the dialog.
     */
    private boolean autoDismissDialog = true;

    public DecimalNumberDialog(Activity context, String title, double currentAmount) {
        this.context = context;
        LayoutInflater inflater = this.context.getLayoutInflater();
        View view = inflater.inflate(R.layout.decimal_dialog, null);
        tvNumber = (TextView) view.findViewById(R.id.number_enter);
        // Creates the Dialog around this view and must run before anything touches dialog. Style 0
        // selects the no-title window feature.
        setView(view, 0);
        tvTitle = (TextView) view.findViewById(R.id.dialog_title);
        ImageView imgvDismiss = (ImageView) view.findViewById(R.id.dialog_dismiss);
        // Closing through the icon hides the soft keyboard and never calls the callback.
        imgvDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });
        setTitle(title);
        NumberFormat f = NumberFormat.getInstance();
        f.setMaximumFractionDigits(2);
        f.setMinimumFractionDigits(2);
        f.setGroupingUsed(false);

        enteredAmount = MobileUtils.round(currentAmount, 2);
        // Scales the rounded amount to whole hundredths, e.g. 12.5 becomes 1250. strCurrentNumber
        // stays "0", so a first typed 5 gives "05", which is 5 and shows 0.05, replacing this
        // amount.
        currentNumber = Math.round(MobileUtils.round(currentAmount, 2) * 100);
        tvNumber.setText(ViewUtils.getFormattedString2Digits(enteredAmount));

        // One shared listener serves every keypad view and tells them apart by id.
        buttonListener = new ButtonOnClickListener();

        view.findViewById(R.id.dialog_0_button).setOnClickListener(buttonListener);
        view.findViewById(R.id.dialog_1_button).setOnClickListener(buttonListener);
        view.findViewById(R.id.dialog_2_button).setOnClickListener(buttonListener);
        view.findViewById(R.id.dialog_3_button).setOnClickListener(buttonListener);
        view.findViewById(R.id.dialog_4_button).setOnClickListener(buttonListener);
        view.findViewById(R.id.dialog_5_button).setOnClickListener(buttonListener);
        view.findViewById(R.id.dialog_6_button).setOnClickListener(buttonListener);
        view.findViewById(R.id.dialog_7_button).setOnClickListener(buttonListener);
        view.findViewById(R.id.dialog_8_button).setOnClickListener(buttonListener);
        view.findViewById(R.id.dialog_9_button).setOnClickListener(buttonListener);
        view.findViewById(R.id.dialog_ok_button).setOnClickListener(buttonListener);
        view.findViewById(R.id.dialog_clear_button).setOnClickListener(buttonListener);
        // The number display is wired too, but its id matches no case in the switch, so tapping it
        // changes nothing.
        view.findViewById(R.id.number_container).setOnClickListener(buttonListener);
    }

    /**
     * Clicking the title runs the given listener, replacing any earlier one.
     */
    public void setDismissDialogListener(View.OnClickListener listener) {
        tvTitle.setOnClickListener(null);
        tvTitle.setOnClickListener(listener);
    }

    public void setCallback(DialogCallbackInterface callBack) {
        this.callBack = callBack;
    }

    public void setView(View view, int style) {
        this.view = view;
        dialog = new Dialog(context);
        // Back and outside taps do not close it, so closing goes through dismissDialog.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(this);
        if (style != 0) {
            dialog.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
            dialog.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, style);
        } else {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        dialog.setContentView(view);
        // The window starts non-focusable, and showDialog clears the flag only after show().
        // Without that step the window cannot take key focus and onKey gets no keys.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        // Hides the navigation bar in sticky immersive mode on the dialog's own decor view.
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Anchors the dialog at the top of the screen, centred horizontally and pushed down by vertPos
     * pixels.
     */
    public void setPosition(int vertPos) {
        Window dlgWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dlgWindow.getAttributes();
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        lp.y = vertPos;
        dlgWindow.setAttributes(lp);

    }

    public void show() {
        showDialog();
    }

    public void showDialog() {
        dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * The key listener is removed first, so no late key event reaches onKey. If the activity is
     * already destroyed, the method returns before dismiss. Any exception from dismiss is
     * swallowed.
     */
    public void dismissDialog(boolean hideKeyboard) {
        if (hideKeyboard) MobileUtils.hideSoftKeyboard(context);
        if (dialog!= null) dialog.setOnKeyListener(null);
        if (view != null) MobileUtils.setViewForGC(view);
        MobileUtils.setViewForGC(tvTitle);
        if (context.isDestroyed()) return;
        if (dialog != null) try {dialog.dismiss(); } catch (Exception ignore) {};
    }

    public void dismissDialog() {
        dismissDialog(true);
    }

    /**
     * A null title shows as empty text instead of keeping the old one.
     */
    public void setTitle(String title) {
        if (title != null) {
            tvTitle.setText(title);
        } else {
            tvTitle.setText("");
        }
    }

    /**
     * For example, 3.456 gives Math.round(345.6) = 346 hundredths. strCurrentNumber is left
     * untouched, so the next digit continues from the typed string, not from this value.
     */
    public void setInitialValue(double value) {
        currentNumber = Math.round(value * 100);
        updateDisplay();
    }

    private void updateDisplay() {
        // currentNumber is a double, so 1250 / 100 gives 12.5 and not an integer quotient.
        String strText = ViewUtils.getFormattedString2Digits(currentNumber / 100);
        tvNumber.setText(strText);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only key-down events change the amount, but key-up events are still consumed below.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            String value = null;
            switch (keyCode) {
                case KeyEvent.KEYCODE_0:
                case KeyEvent.KEYCODE_NUMPAD_0:
                    value = "0";
                    break;

                case KeyEvent.KEYCODE_1:
                case KeyEvent.KEYCODE_NUMPAD_1:
                    value = "1";
                    break;

                case KeyEvent.KEYCODE_2:
                case KeyEvent.KEYCODE_NUMPAD_2:
                    value = "2";
                    break;

                case KeyEvent.KEYCODE_3:
                case KeyEvent.KEYCODE_NUMPAD_3:
                    value = "3";
                    break;

                case KeyEvent.KEYCODE_4:
                case KeyEvent.KEYCODE_NUMPAD_4:
                    value = "4";
                    break;

                case KeyEvent.KEYCODE_5:
                case KeyEvent.KEYCODE_NUMPAD_5:
                    value = "5";
                    break;

                case KeyEvent.KEYCODE_6:
                case KeyEvent.KEYCODE_NUMPAD_6:
                    value = "6";
                    break;

                case KeyEvent.KEYCODE_7:
                case KeyEvent.KEYCODE_NUMPAD_7:
                    value = "7";
                    break;

                case KeyEvent.KEYCODE_8:
                case KeyEvent.KEYCODE_NUMPAD_8:
                    value = "8";
                    break;

                case KeyEvent.KEYCODE_9:
                case KeyEvent.KEYCODE_NUMPAD_9:
                    value = "9";
                    break;

                // Drops the last typed digit. Setting value to "" makes the shared block below
                // re-parse the shorter string, so "123" becomes "12" and the display goes from
                // 1.23 to 0.12.
                case KeyEvent.KEYCODE_DEL:
                    if (strCurrentNumber.length() > 0) strCurrentNumber = strCurrentNumber.substring(0, strCurrentNumber.length() - 1);
                    if (strCurrentNumber.length() == 0) {
                        strCurrentNumber = "0";
                        currentNumber = 0.00;
                    }
                    value = "";
                    break;

                // Commits and returns at once, so the append block below is skipped.
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_NUMPAD_ENTER:
                    enteredAmount = currentNumber / 100.00;
                    callback();
                    return true;

            }

            if (value != null) {
                // After 7 digits the next one starts a fresh string: "1234567" followed by "8"
                // gives "8". The largest amount reachable is therefore 9999999 hundredths.
                if (strCurrentNumber.length() == 7)
                    strCurrentNumber = "";
                strCurrentNumber += value;
                // The Integer result widens to double. Seven digits always fit in an int.
                currentNumber = Integer.valueOf(strCurrentNumber);

                // clear leading zeros
                if (currentNumber == 0) strCurrentNumber = "";

                updateDisplay();
            }
        }
        return true; // don't send key to gui
    }

    /**
     * Handles taps on the keypad with the same digit-string rules as onKey.
     */
    private class ButtonOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            String value = null;
            switch (v.getId()) {
                case R.id.dialog_7_button:
                    value = "7";
                    break;

                case R.id.dialog_8_button:
                    value = "8";
                    break;

                case R.id.dialog_9_button:
                    value = "9";
                    break;

                case R.id.dialog_4_button:
                    value = "4";
                    break;

                case R.id.dialog_5_button:
                    value = "5";
                    break;

                case R.id.dialog_6_button:
                    value = "6";
                    break;

                case R.id.dialog_1_button:
                    value = "1";
                    break;

                case R.id.dialog_2_button:
                    value = "2";
                    break;

                case R.id.dialog_3_button:
                    value = "3";
                    break;

                case R.id.dialog_0_button:
                    value = "0";
                    break;

                // Empties the string and lets the append block run with "0". That parses to 0,
                // clears the string again and redraws zero.
                case R.id.dialog_clear_button:
                    strCurrentNumber = "";
                    currentNumber = 0.00;
                    value = "0";
                    break;

                // value stays null, so only callback() runs and the append block is skipped.
                case R.id.dialog_ok_button:
                    enteredAmount = currentNumber / 100.00;
                    callback();
                    break;
            }

            if (value != null) {
                if (strCurrentNumber.length() == 7)
                    strCurrentNumber = "";
                strCurrentNumber += value;
                currentNumber = Integer.valueOf(strCurrentNumber);

                // clear leading zeros
                if (currentNumber == 0) strCurrentNumber = "";

                updateDisplay();
            }
        }
    }

    /**
     * Reports enteredAmount only when a callback is set, then redraws and closes the dialog,
     * hiding the soft keyboard.
     */
    private void callback() {
        if (callBack != null) callBack.requestComplete(enteredAmount);
        updateDisplay();
        if (autoDismissDialog) dismissDialog();
    }

}
