/*
 * Shows a kiosk keypad dialog for entering a money amount, kept as a whole number of cents. Digit
 * keys append to strCurrentCurrency, which is parsed into currentCurrency and shown in the default
 * locale's currency format. OK divides the cents by 100 into enteredAmount, and Cancel sets it to
 * -1. Both then go through callback(), which reports enteredAmount to the callback before
 * dismissing. The constructor has to find tvCurrency before its first updateDisplay call.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calnono.pos.handheld.R;

import java.math.BigDecimal;
import java.text.NumberFormat;

public class KioskCurrencyDialog
{
    private Dialog dialog;
    private Activity context;
    private TextView tvCurrency;
    private View view;
    /**
     * When the typed string already holds this many digits, the next digit starts a new string:
     * "1234567" plus "8" gives "8", which is 8 cents.
     */
    private int maxDigits = 7;
    private DialogCallbackInterface callBack;
    /**
     * Amount in cents; 1234 is displayed as 12.34 in the locale's currency format.
     */
    private int currentCurrency = 0;
    /**
     * Value sent to the callback: the rounded initial amount at first, then the OK result or -1
     * for Cancel.
     */
    private double enteredAmount;

    private ButtonOnClickListener buttonListener;
    /**
     * Typed digits, kept apart from currentCurrency. It starts empty, so the first digit replaces
     * the initial amount rather than extending it: "" + "5" gives 5 cents.
     */
    private String strCurrentCurrency = "";
    private NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();

    //----------------------------------------------------------------------
    // constructor
    //----------------------------------------------------------------------
    public KioskCurrencyDialog(Activity ctx, String headerText, double initialAmount)
    {
        context = ctx;
        LayoutInflater inflator = context.getLayoutInflater();

        View layout = inflator.inflate(R.layout.quantity_currency_dialog_white, null);
        tvCurrency = (TextView) layout.findViewById(R.id.quantity_enter);
        setView(layout);
        TextView tvText =  (TextView) layout.findViewById(R.id.currency_header);
        tvText.setText(headerText);

        NumberFormat number = NumberFormat.getInstance();
        number.setMaximumFractionDigits(2);
        number.setMinimumFractionDigits(2);
        number.setGroupingUsed(false);

        // Round to two decimals before converting to cents
        enteredAmount = MobileUtils.round(initialAmount, 2);
        // Math.round absorbs the error of binary fractions: 0.29 * 100 is 28.999999999999996,
        // which an int cast would cut to 28 but Math.round turns into 29.
        currentCurrency = (int) Math.round(MobileUtils.round(initialAmount, 2) * 100);
        updateDisplay();

        buttonListener = new ButtonOnClickListener();
        // One listener serves all keys; it maps digit ids to strings and handles the control keys
        // by id.
        layout.findViewById(R.id.dialog_0_button).setOnClickListener(buttonListener);
        layout.findViewById(R.id.dialog_1_button).setOnClickListener(buttonListener);
        layout.findViewById(R.id.dialog_2_button).setOnClickListener(buttonListener);
        layout.findViewById(R.id.dialog_3_button).setOnClickListener(buttonListener);
        layout.findViewById(R.id.dialog_4_button).setOnClickListener(buttonListener);
        layout.findViewById(R.id.dialog_5_button).setOnClickListener(buttonListener);
        layout.findViewById(R.id.dialog_6_button).setOnClickListener(buttonListener);
        layout.findViewById(R.id.dialog_7_button).setOnClickListener(buttonListener);
        layout.findViewById(R.id.dialog_8_button).setOnClickListener(buttonListener);
        layout.findViewById(R.id.dialog_9_button).setOnClickListener(buttonListener);
        layout.findViewById(R.id.dialog_ok_button).setOnClickListener(buttonListener);
        layout.findViewById(R.id.dialog_bs_button).setOnClickListener(buttonListener);
        layout.findViewById(R.id.dialog_cancel_button).setOnClickListener(buttonListener);
    }

    //----------------------------------------------------------------------
    // setMaxDigits
    //----------------------------------------------------------------------
    public void setMaxDigits(int digits)
    {
        maxDigits = digits;
    }

    //----------------------------------------------------------------------
    // setBackgroundColor
    //----------------------------------------------------------------------
    public void setBackgroundColor(String hexColor)
    {
        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException for
        // a string it cannot parse.
        view.setBackgroundColor(Color.parseColor(hexColor));
    }

    //----------------------------------------------------------------------
    // setCallback
    //----------------------------------------------------------------------
    public void setCallback(DialogCallbackInterface cb)
    {
        callBack = cb;
    }

    //----------------------------------------------------------------------
    // setView
    //----------------------------------------------------------------------
    public void setView(View v)
    {
        view = v;
        dialog = new Dialog(context);
        dialog.setCancelable(false);
       
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        dialog.setContentView(view);
        // The window stays non-focusable until showDialog clears the flag after show, the usual
        // way of keeping the hidden system bars from reappearing.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    //----------------------------------------------------------------------
    // showDialog
    //----------------------------------------------------------------------
    public void showDialog()
    {
        dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    //----------------------------------------------------------------------
    // dismissDialog
    //----------------------------------------------------------------------
    public void dismissDialog(boolean bHideKeyboard)
    {
        if (bHideKeyboard)
        {
            MobileUtils.hideSoftKeyboard(context);
        }
        if (dialog != null)
        {
            // Clears any key listener before the views are handed off and the dialog is dismissed;
            // dismiss errors are swallowed, and nothing is dismissed once the activity is
            // destroyed.
            dialog.setOnKeyListener(null);
        }
        if (view != null)
        {
            MobileUtils.setViewForGC(view);
        }
        if(!context.isDestroyed()) {
            if (dialog != null)
            {
                try
                {
                    dialog.dismiss();
                }
                catch(Exception e) {}
            }
        }
    }

    //----------------------------------------------------------------------
    // dismissDialog
    //----------------------------------------------------------------------
    public void dismissDialog()
    {
        dismissDialog(true);
    }

    //----------------------------------------------------------------------
    // setInitialValue
    //----------------------------------------------------------------------
    public void setInitialValue(double initialValue)
    {
        // BigDecimal.valueOf goes through the double's string form, so 0.29 becomes exactly 29
        // cents, and intValue drops any third decimal: 1.239 gives 123. The typed digit string is
        // not reset, so the next digit starts from what was typed before.
        currentCurrency = BigDecimal.valueOf(initialValue).movePointRight(2).intValue();
        updateDisplay();
    }

    //----------------------------------------------------------------------
    // updateDisplay
    //----------------------------------------------------------------------
    private void updateDisplay()
    {
        tvCurrency.setText(currencyFormat.format(((double) currentCurrency) / 100.0));
    }

    //----------------------------------------------------------------------
    // callback
    //----------------------------------------------------------------------
    private void callback()
    {
        // Reports first, then refreshes the display and dismisses, so the callback runs while the
        // dialog is still showing.
        if (callBack != null)
        {
            callBack.requestComplete(enteredAmount);
        }
        updateDisplay();
        dismissDialog();
    }

    //----------------------------------------------------------------------
    // ButtonOnClickListener
    //----------------------------------------------------------------------
    private class ButtonOnClickListener implements View.OnClickListener
    {
        public void onClick(View v)
        {
            // First, convert the key into a string
            String keyValue = null;
            switch (v.getId())
            {
                case R.id.dialog_0_button: keyValue = "0"; break;
                case R.id.dialog_1_button: keyValue = "1"; break;
                case R.id.dialog_2_button: keyValue = "2"; break;
                case R.id.dialog_3_button: keyValue = "3"; break;
                case R.id.dialog_4_button: keyValue = "4"; break;
                case R.id.dialog_5_button: keyValue = "5"; break;
                case R.id.dialog_6_button: keyValue = "6"; break;
                case R.id.dialog_7_button: keyValue = "7"; break;
                case R.id.dialog_8_button: keyValue = "8"; break;
                case R.id.dialog_9_button: keyValue = "9"; break;

                // Second, handle the rest
                case R.id.dialog_bs_button:
                    // Drops the last typed digit and parses again: "125" becomes "12", which is
                    // 0.12. With nothing typed, the amount falls to 0 even if an initial amount
                    // was shown.
                    if (strCurrentCurrency.length() > 0)
                    {
                        strCurrentCurrency = strCurrentCurrency.substring(0, strCurrentCurrency.length() - 1);
                    }
                    currentCurrency = strCurrentCurrency.length() > 0 ? Integer.valueOf(strCurrentCurrency) : 0;
                    updateDisplay();
                    break;
                case R.id.dialog_clear_button:
                    strCurrentCurrency = "";
                    currentCurrency = 0;
                    updateDisplay();
                    break;
                case R.id.dialog_cancel_button:
                    // -1 marks a cancelled entry for the callback.
                    enteredAmount = -1;
                    callback();
                    break;
                case R.id.dialog_ok_button:
                    // Converts cents back to currency units: 1234 becomes 12.34.
                    enteredAmount = ((double) currentCurrency) / 100;
                    callback();
                    break;
            }

            // Third, if there is keypad value, do the guts of the functionality
            if (keyValue != null)
            {
                if (strCurrentCurrency.length() == maxDigits)
                {
                    strCurrentCurrency = "";
                }
                strCurrentCurrency += keyValue;
                // The default 7 digits fit easily in an int; with 10 or more digits allowed, a
                // string above 2147483647 makes Integer.valueOf throw NumberFormatException.
                currentCurrency = Integer.valueOf(strCurrentCurrency);
                // A zero result empties the string, so leading zeros never build up: "0" then "5"
                // gives "5", not "05".
                if (currentCurrency == 0)
                {
                    strCurrentCurrency = "";
                }
                updateDisplay();
            }
        }
    }
}
