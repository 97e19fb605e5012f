/*
 * Shows a full-window numeric keypad dialog. It builds a digit string from on-screen buttons or
 * hardware keys and reports it to a callback. The constructor inflates the layout, seeds the value
 * and builds the Dialog through setView; optional setters then adjust limits, and showDialog
 * displays it. Both input paths, onKey and the button listener, edit the shared strQuantity under
 * the same rules: a value above maxValue restarts entry, the first key replaces a seeded default,
 * going past maxDigits clears the entry, and leading zeros are dropped unless allowed. OK or Enter
 * hands the value to callback, which reports it both as a double and as a string.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.calnono.pos.handheld.R;

public class KioskNumberDialog implements DialogInterface.OnKeyListener {

    private Activity context;
    private Dialog dialog;
    /**
     * The digits entered so far; the one value shared by both input paths, the display and the
     * callback.
     */
    private String strQuantity = "";
    private TextView tvTextField;
    private ButtonOnClickListener buttonListener;
    private DialogCallbackInterface callBack;
    private View view;
    private View vOkButton;
    private int maxDigits;
    /**
     * Set only when the constructor seeds a positive previous quantity; the next digit or delete
     * then discards the whole seeded value instead of editing it, and the flag is cleared.
     */
    private boolean bDefaultValue = false;      // remove default value if keyed
    /**
     * Upper bound checked against the number that would result from each key; the default leaves
     * it effectively unbounded.
     */
    private long maxValue = Long.MAX_VALUE;
    private boolean dismissOnCallback = false;
    
    /**
     * Minimum length before OK is enabled; zero or below, including this default, turns the check
     * off.
     */
    private int minDigits = -1;
    private boolean enableLeadingZero = false;
    
    /**
     * Digits per space-separated block in the display; values up to 3 show the digits ungrouped.
     * It is read on each updateDisplay, so a change appears only after the next edit or
     * setStartingValue.
     */
    public int iTextGrouping = 1;

    public KioskNumberDialog(Activity context, long iPreviousQty, int iMaxDigits) {
        super();
        this.context = context;
        maxDigits = iMaxDigits;
        LayoutInflater li = context.getLayoutInflater();
        View v = li.inflate(R.layout.quantity_dialog_white, null);
        tvTextField = v.findViewById(R.id.quantity_enter);
        // Only a positive previous quantity is shown as a default; zero or negative starts empty.
        if (iPreviousQty > 0) {
            strQuantity = String.valueOf(iPreviousQty);
            bDefaultValue = true;
        } else {
            strQuantity = "";
        }
        // Runs before any caller can change iTextGrouping, so the seeded value is first drawn with
        // the default grouping.
        updateDisplay();
        setView(v);
        buttonListener = new ButtonOnClickListener();
        v.findViewById(R.id.dialog_0_button).setOnClickListener(buttonListener);
        v.findViewById(R.id.dialog_1_button).setOnClickListener(buttonListener);
        v.findViewById(R.id.dialog_2_button).setOnClickListener(buttonListener);
        v.findViewById(R.id.dialog_3_button).setOnClickListener(buttonListener);
        v.findViewById(R.id.dialog_4_button).setOnClickListener(buttonListener);
        v.findViewById(R.id.dialog_5_button).setOnClickListener(buttonListener);
        v.findViewById(R.id.dialog_6_button).setOnClickListener(buttonListener);
        v.findViewById(R.id.dialog_7_button).setOnClickListener(buttonListener);
        v.findViewById(R.id.dialog_8_button).setOnClickListener(buttonListener);
        v.findViewById(R.id.dialog_9_button).setOnClickListener(buttonListener);
        v.findViewById(R.id.dialog_ok_button).setOnClickListener(buttonListener);
        v.findViewById(R.id.dialog_bs_button).setOnClickListener(buttonListener);
        v.findViewById(R.id.dialog_cancel_button).setOnClickListener(buttonListener);
        // Kept so the minimum-digit rules can enable and disable OK, and so Enter can follow the
        // same enabled state.
        vOkButton = v.findViewById(R.id.dialog_ok_button);
    }

	public void setBackgroundColor(String strHexColor) {
		view.setBackgroundColor(Color.parseColor(strHexColor));
	}

    /**
     * If minDigits is positive and the current value is shorter, OK is disabled; a value that is
     * long enough leaves OK as it was, since this method never enables it.
     */
    public void setDialogAttributes(int minDigits, boolean enableZero) {
    	this.minDigits = minDigits;
    	enableLeadingZero = enableZero;
    	if(minDigits > 0 && (strQuantity == null || strQuantity.length() < minDigits)) {
    		vOkButton.setEnabled(false);
    	}
    }

    /**
     * Replaces the value without setting the default flag, so later digits append to it, and sets
     * OK from minDigits on every call.
     */
    public void setStartingValue(String newStartingValue) {
        strQuantity = newStartingValue;
        if(minDigits > 0 && (strQuantity == null ||  strQuantity.length() < minDigits)) {
        	vOkButton.setEnabled(false);
        } else {
        	vOkButton.setEnabled(true);
        }
        updateDisplay();
    }

    public void setMaxValue(long max) {
        maxValue = max;
    }

    public void dismissOnCallback(boolean flag) {
        dismissOnCallback = flag;
    }

    public void setCallback(DialogCallbackInterface callback) {
        callBack = callback;
    }

    public void setView(View v) {
        view = v;
        // Each call builds a new Dialog around the view; it is not cancelable, so back and outside
        // touches do not close it.
        dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // Set before show; showDialog clears it again once the dialog is visible.
        int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        dialog.getWindow().setFlags(flags, flags);
        // immersive mode with hidden navigation
        dialog.getWindow().getDecorView().setSystemUiVisibility(
                6658
        );
        // Routes hardware key events to onKey.
        dialog.setOnKeyListener(this);
    }

    public void showDialog() {
        dialog.show();
        // Clearing the flag after show makes the visible dialog focusable, which onKey needs in
        // order to receive key events.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * The flag chooses whether the soft keyboard is hidden first. The key listener is detached
     * before dismissal, the dismiss is skipped once the activity is destroyed, and any exception
     * from dismiss is ignored.
     */
    public void dismissDialog(boolean flag) {

        if (flag) MobileUtils.hideSoftKeyboard(context);

        if (dialog != null) {
            dialog.setOnKeyListener(null);
        }
        if (view != null)
        {
            MobileUtils.setViewForGC(view);
        }

        if (!context.isDestroyed() && dialog != null)
        {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {}

        }

    }

    /**
     * Dismisses the dialog and hides the soft keyboard.
     */
    public void dismissDialog()
    {
        dismissDialog(true);
    }

    /**
     * Example with iTextGrouping 4: "1234567890" has 2 full groups and 2 left over, giving "1234
     * 5678 90". "12345678" gives "1234 5678 " because the first three groups always append a
     * space, while later groups add one only if more text follows.
     */
    private void updateDisplay() {
        if (iTextGrouping <= 3) {
            tvTextField.setText(strQuantity);
        } else {
            StringBuffer sb = new StringBuffer();
            if (strQuantity != null) {
                int groups = strQuantity.length() / iTextGrouping;
                int len = strQuantity.length() % iTextGrouping;
                if (groups >= 1) {
                    sb.append(strQuantity.substring(0, iTextGrouping));
                    sb.append(" ");
                }
                if (groups >= 2) {
                    sb.append(strQuantity.substring((1 * iTextGrouping), (2 * iTextGrouping)));
                    sb.append(" ");
                }
                if (groups >= 3) {
                    sb.append(strQuantity.substring((2 * iTextGrouping), (3 * iTextGrouping)));
                    sb.append(" ");
                }
                for (int g = 3; g < groups; g++) {
                    sb.append(strQuantity.substring((g * iTextGrouping), ((g + 1) * iTextGrouping)));
                    if (g < groups - 1 || len > 0) {
                        sb.append(" ");
                    }
                }
                if (len > 0) {
                    sb.append(strQuantity.substring(strQuantity.length() - len));
                }
            }
            tvTextField.setText(sb.toString());
        }
    }

    /**
     * Only refreshes the display when no callback is set. An empty entry is reported as "0", and
     * strQuantity keeps that value afterwards. Both requestComplete overloads are called, numeric
     * first; with dismissOnCallback the dialog closes after them.
     */
    private void callback() {
        if (callBack != null) {
            if(strQuantity.equals("")) {
                strQuantity = "0";
            }
            callBack.requestComplete(Double.valueOf(strQuantity).doubleValue());
            callBack.requestComplete(strQuantity);
            if (dismissOnCallback) {
                dismissDialog();
            }
        }
        updateDisplay();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only key-down events are acted on. The method returns true for every event, so all keys,
        // including back, are consumed here.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            String keyText = null;
            switch (keyCode) {

                case KeyEvent.KEYCODE_0:
                case KeyEvent.KEYCODE_NUMPAD_0:
                    keyText = "0";
                    break;

                case KeyEvent.KEYCODE_1:
                case KeyEvent.KEYCODE_NUMPAD_1:
                    keyText = "1";
                    break;

                case KeyEvent.KEYCODE_2:
                case KeyEvent.KEYCODE_NUMPAD_2:
                    keyText = "2";
                    break;

                case KeyEvent.KEYCODE_3:
                case KeyEvent.KEYCODE_NUMPAD_3:
                    keyText = "3";
                    break;

                case KeyEvent.KEYCODE_4:
                case KeyEvent.KEYCODE_NUMPAD_4:
                    keyText = "4";
                    break;

                case KeyEvent.KEYCODE_5:
                case KeyEvent.KEYCODE_NUMPAD_5:
                    keyText = "5";
                    break;

                case KeyEvent.KEYCODE_6:
                case KeyEvent.KEYCODE_NUMPAD_6:
                    keyText = "6";
                    break;

                case KeyEvent.KEYCODE_7:
                case KeyEvent.KEYCODE_NUMPAD_7:
                    keyText = "7";
                    break;

                case KeyEvent.KEYCODE_8:
                case KeyEvent.KEYCODE_NUMPAD_8:
                    keyText = "8";
                    break;

                case KeyEvent.KEYCODE_9:
                case KeyEvent.KEYCODE_NUMPAD_9:
                    keyText = "9";
                    break;

                // Removes one digit; keyText is empty so the shared rules below still run, which
                // means a seeded default is cleared entirely rather than shortened.
                case KeyEvent.KEYCODE_DEL:
                    if (strQuantity.length() > 0) {
                        strQuantity = strQuantity.substring(0, strQuantity.length() - 1);
                    }
                    keyText = "";
                    break;

                // Enter follows the OK button's enabled state and also submits when the length
                // meets minDigits; with minDigits at its default of -1 the second test always
                // passes.
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_NUMPAD_ENTER:
                    if (vOkButton.isEnabled()) {
                        callback();
                    } else {
                        if (strQuantity.length() >= minDigits) {
                            callback();
                        }
                    }
                    return true;
            }

            if (keyText != null) {
                // Candidate value with the new key applied, used only for the maxValue check.
                String currentQuantity = strQuantity == null ? "" : strQuantity + keyText;

                // check the maximum value
                if (currentQuantity.length() > 0 && Long.parseLong(currentQuantity) > maxValue) {
                    strQuantity = "";
                    bDefaultValue = false;
                }
                // make sure user can't type past a specific number of digits, this
                // includes allowing a user to type beyond the length of the default value
                else if (strQuantity.length() > maxDigits || bDefaultValue) {
                    strQuantity = "";
                    bDefaultValue = false;
                }
                // prevent leading zeros unless the dialog is setup to allow them
				if (!(strQuantity.length() <= 0 && !enableLeadingZero && keyText.equals("0"))) {
					// The append comes after any reset above, so the new digit starts the fresh
					// entry.
					strQuantity += keyText;
					// Going one digit past maxDigits clears the entry; with maxDigits 4, "1234"
					// plus 5 makes "12345", which becomes empty.
					if (strQuantity.length() > maxDigits) {
						strQuantity = "";
					}
				}
            	// OK tracks the length only when a positive minDigits is set.
            	if(minDigits > 0) {
            		vOkButton.setEnabled(strQuantity.length() >= minDigits);
            	}
                updateDisplay();
            }
        }
        return true;
    }

    /**
     * Class to handle button actions.
     */
    private class ButtonOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            String keyText = null;

            // Uses the same rules as onKey. Backspace is passed as "-1", cancel clears and closes,
            // and OK submits directly.
            switch (v.getId()) {

                case R.id.dialog_1_button:
                    keyText = "1";
                    break;

                case R.id.dialog_2_button:
                    keyText = "2";
                    break;

                case R.id.dialog_3_button:
                    keyText = "3";
                    break;

                case R.id.dialog_4_button:
                    keyText = "4";
                    break;

                case R.id.dialog_5_button:
                    keyText = "5";
                    break;

                case R.id.dialog_6_button:
                    keyText = "6";
                    break;

                case R.id.dialog_7_button:
                    keyText = "7";
                    break;

                case R.id.dialog_8_button:
                    keyText = "8";
                    break;

                case R.id.dialog_9_button:
                    keyText = "9";
                    break;

                case R.id.dialog_0_button:
                    keyText = "0";
                    break;

                // Clears the value and closes; the cleared value still runs through the shared
                // steps below and refreshes the display.
                case R.id.dialog_cancel_button:
                    keyText = "";
                    strQuantity = "";
                    dismissDialog();
                    break;

                case R.id.dialog_bs_button:
                    // Marker for backspace, replaced by an empty key below before anything is
                    // appended.
                    keyText = "-1";
                    break;

                case R.id.dialog_ok_button:
                    // Runs only while the button is enabled, since disabled views do not deliver
                    // clicks; it returns without running the edit rules.
                    callback();
                    return;

                default:
                    break;
            }

            if (keyText != null) {
                String current = null;
                if (keyText.equals("-1")) {
                    // With two or more characters, one is removed from the end, and current holds
                    // one further character removed and serves only for the maxValue check. With
                    // one character or none, the entry is cleared.
                    if (strQuantity != null && (strQuantity == null || strQuantity.trim().length() >= 2)) {
                        strQuantity = strQuantity.substring(0, strQuantity.trim().length() - 1);
                        current = strQuantity.substring(0, strQuantity.trim().length() - 1);
                        keyText = "";
                    } else {
                        strQuantity = "";
                        keyText = "";
                        current = "";
                    }
                } else {
                    current = strQuantity == null ? "" : strQuantity + keyText;
                }

                // check the maximum value
                if (current.length() > 0 && Long.parseLong(current) > maxValue) {
                    strQuantity = "";
                    bDefaultValue = false;
                }
                // make sure user can't type past a specific number of digits, this
                // includes allowing a user to type beyond the length of the default value
                else if (strQuantity.length() > maxDigits || bDefaultValue) {
                    strQuantity = "";
                    bDefaultValue = false;
                }
                // prevent leading zeros unless the dialog is setup to allow them
                if (!(strQuantity.length() <= 0 && !enableLeadingZero && (
						keyText.equals("0") || keyText.equals("-1")
                ))) {
					strQuantity += keyText;
					if(strQuantity.length() > maxDigits) {
						strQuantity = "";
					}
				}

				if(minDigits > 0) {
					vOkButton.setEnabled(strQuantity.length() >= minDigits);
				}
                updateDisplay();
            }

        }
    } // end of class ButtonOnClickListener
}
