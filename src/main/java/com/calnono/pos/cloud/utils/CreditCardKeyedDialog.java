/*
 * A numeric keypad dialog that collects a keyed card entry in four stages: card number,
 * expiration, CVV and ZIP code. The constructor inflates a custom title and a keypad layout, and
 * the overridden setView builds the AlertDialog at once, so create and showDialog both work on
 * that one prebuilt instance. Each key press goes to ButtonOnClickListener, which edits the shared
 * strValue, applies the length rules of the current mode, enables or blanks OK and redraws the
 * entry field. OK stores strValue into the field for the current mode. In wizard mode it then
 * advances through modes 0 to 3, and after the last stage it passes all four values to the
 * callback and dismisses, so setCallback must be called before then.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnono.pos.handheld.R;

/**
 * Builder subclass whose setView and create overrides make it own a single AlertDialog, created
 * during construction rather than on each create call.
 */
public class CreditCardKeyedDialog extends PrecisionAlertDialogBuilder
{
    private Activity context;
    private View vCustomTitle = null;

    /**
     * Digits typed for the current mode only, without spaces or separators; display formatting is
     * produced separately from it, and it is emptied by clear, by an over-long entry and by
     * setMode with a reset.
     */
    private String strValue = "";
    
    /**
     * Card number entry: OK is enabled at 15 or 16 digits, and a 17th digit wipes the entry.
     */
    private int maxCCDigits = 16;
    private int minCCDigits = 15;
    
    /**
     * ZIP entry must be exactly this long for OK to be enabled; one more digit wipes it.
     */
    private int maxZipDigits = 5;
    
    /**
     * Expiration is keyed as MMYY and must be exactly four digits for OK.
     */
    private int maxExpDigits = 4;

    /**
     * CVV may reach four digits; OK is enabled from three, a limit hard-coded in the listener.
     */
    private int maxCVVDigits = 4;

    /**
     * Scratch buffer rebuilt from scratch each time the card number or expiration display is
     * drawn.
     */
    private StringBuffer displayBuffer;

    /**
     * Current stage: 0 card number, 1 expiration, 2 CVV, 3 ZIP. It selects both the length rules
     * in the listener and which field OK stores into.
     */
    private int mode;
    
    /**
     * When true, OK moves to the next mode until mode 3 instead of reporting at once.
     */
    private boolean isWizard = true;

    /**
     * Set inside setView, which the constructor calls, so it is non-null once construction
     * finishes.
     */
    private AlertDialog dialog;

    /**
     * Each of these is filled only when OK is pressed in its mode; a stage never reached is still
     * null when passed to the callback.
     */
    private String cardNumber;
    private String cardExpirationDate;
    private String cardZipCode;
    private String cardCVV;

    private View view;
    
    private TextView tvTextField;
    private TextView buttonOK;
    private TextView tvTitle;

    private ButtonOnClickListener buttonListener;

    private CreditCardKeyCallbackInterface callBack;

    public CreditCardKeyedDialog(Activity context)
    {
        super(context);
        this.context = context;
        
        // Build custom title for the dialog
        //====================================================================
        LayoutInflater inflater = context.getLayoutInflater();
        // The same inflater is reused below for the keypad layout.
        vCustomTitle = inflater.inflate(R.layout.dialog_custom_title, null);

        tvTitle = (TextView) vCustomTitle.findViewById(R.id.dialog_title);
        ImageView imgDismissDialog = (ImageView) vCustomTitle.findViewById(R.id.dialog_dismiss);
        
        // The title's close icon dismisses through dismissDialog(), which also hides the soft
        // keyboard.
        imgDismissDialog.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismissDialog();
            }
        });

        // Set before setView, because setView calls super.create() immediately.
        setCustomTitle(vCustomTitle);
        
        // Resolves to this class's String overload, which writes into tvTitle, so tvTitle must
        // already be looked up; the real title replaces it below.
        setTitle("");
        
        view = inflater.inflate(R.layout.quantity_dialog, null);

        // The keyed entry display
        tvTextField = (TextView) view.findViewById(R.id.quantity_enter);
        
        // The hint is visible only while the field's text is empty, as it is for a fresh card
        // number entry.
        tvTextField.setHint(this.context.getString(R.string.cc_keyed_number));
        
        // strValue is still empty, so this sets an empty text and lets the hint show.
        updateDisplayForCardNumber();
        
        // Calls the override below, which creates the dialog now and makes it non-cancelable.
        setView(view);

        buttonListener = new ButtonOnClickListener();

        // Number Buttons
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
        view.findViewById(R.id.dialog_bs_button).setOnClickListener(buttonListener);
        view.findViewById(R.id.dialog_clear_button).setOnClickListener(buttonListener);
        
	// The same OK view that was wired to the listener above, kept so its state can change as
	// digits are typed.
	buttonOK = (TextView) view.findViewById(R.id.dialog_ok_button);
        
        // strValue is empty at this point, so OK starts disabled with a blank label.
        buttonOK.setEnabled(strValue.length() < minCCDigits ? false : true);
        buttonOK.setText(strValue.length() >= minCCDigits ? this.context.getString(R.string.login_ok) : "");
        
        // Replaces the empty title set earlier in the constructor.
        tvTitle.setText(this.context.getString(R.string.cc_keyed_number));
    }

    /**
     * Makes OK walk through all four modes; the field already starts out true.
     */
    public void enableWizard()
    {
	isWizard = true;
    }
    
    /**
     * Restores every digit key to enabled with its label, undoing the blanking done during
     * expiration entry.
     */
    private void enableAllNumberButtons()
    {
        view.findViewById(R.id.dialog_0_button).setEnabled(true);
        view.findViewById(R.id.dialog_1_button).setEnabled(true);
        view.findViewById(R.id.dialog_2_button).setEnabled(true);
        view.findViewById(R.id.dialog_3_button).setEnabled(true);
        view.findViewById(R.id.dialog_4_button).setEnabled(true);
        view.findViewById(R.id.dialog_5_button).setEnabled(true);
        view.findViewById(R.id.dialog_6_button).setEnabled(true);
        view.findViewById(R.id.dialog_7_button).setEnabled(true);
        view.findViewById(R.id.dialog_8_button).setEnabled(true);
        view.findViewById(R.id.dialog_9_button).setEnabled(true);
        
        ((TextView) view.findViewById(R.id.dialog_0_button)).setText(R.string.login_0);
        ((TextView) view.findViewById(R.id.dialog_1_button)).setText(R.string.login_1);
        ((TextView) view.findViewById(R.id.dialog_2_button)).setText(R.string.login_2);
        ((TextView) view.findViewById(R.id.dialog_3_button)).setText(R.string.login_3);
        ((TextView) view.findViewById(R.id.dialog_4_button)).setText(R.string.login_4);
        ((TextView) view.findViewById(R.id.dialog_5_button)).setText(R.string.login_5);
        ((TextView) view.findViewById(R.id.dialog_6_button)).setText(R.string.login_6);
        ((TextView) view.findViewById(R.id.dialog_7_button)).setText(R.string.login_7);
        ((TextView) view.findViewById(R.id.dialog_8_button)).setText(R.string.login_8);
        ((TextView) view.findViewById(R.id.dialog_9_button)).setText(R.string.login_9);
    }

    /**
     * Limits the keypad to digits that can form a month from 01 to 12. With nothing typed, only 0
     * and 1 are offered. After "0", 1 to 9 are offered for 01 to 09, and after "1", 0 to 2 are
     * offered for 10 to 12. From the third digit on, the year digits, every key is allowed.
     * Disabled keys also get empty labels so they look blank. Because a fifth digit wipes the
     * entry, the keypad returns to the 0 or 1 choice.
     */
    private void enableExpirationValidNumbers()
    {
        if (strValue.length() == 0)
        {
            view.findViewById(R.id.dialog_0_button).setEnabled(true);
            view.findViewById(R.id.dialog_1_button).setEnabled(true);
            view.findViewById(R.id.dialog_2_button).setEnabled(false);
            view.findViewById(R.id.dialog_3_button).setEnabled(false);
            view.findViewById(R.id.dialog_4_button).setEnabled(false);
            view.findViewById(R.id.dialog_5_button).setEnabled(false);
            view.findViewById(R.id.dialog_6_button).setEnabled(false);
            view.findViewById(R.id.dialog_7_button).setEnabled(false);
            view.findViewById(R.id.dialog_8_button).setEnabled(false);
            view.findViewById(R.id.dialog_9_button).setEnabled(false);
            
            ((TextView) view.findViewById(R.id.dialog_0_button)).setText(R.string.login_0);
            ((TextView) view.findViewById(R.id.dialog_1_button)).setText(R.string.login_1);
            ((TextView) view.findViewById(R.id.dialog_2_button)).setText("");
            ((TextView) view.findViewById(R.id.dialog_3_button)).setText("");
            ((TextView) view.findViewById(R.id.dialog_4_button)).setText("");
            ((TextView) view.findViewById(R.id.dialog_5_button)).setText("");
            ((TextView) view.findViewById(R.id.dialog_6_button)).setText("");
            ((TextView) view.findViewById(R.id.dialog_7_button)).setText("");
            ((TextView) view.findViewById(R.id.dialog_8_button)).setText("");
            ((TextView) view.findViewById(R.id.dialog_9_button)).setText("");
        }
        else if (strValue.length() == 1)
        {
            if (strValue.equals("0"))
            {
                view.findViewById(R.id.dialog_0_button).setEnabled(false);
                view.findViewById(R.id.dialog_1_button).setEnabled(true);
                view.findViewById(R.id.dialog_2_button).setEnabled(true);
                view.findViewById(R.id.dialog_3_button).setEnabled(true);
                view.findViewById(R.id.dialog_4_button).setEnabled(true);
                view.findViewById(R.id.dialog_5_button).setEnabled(true);
                view.findViewById(R.id.dialog_6_button).setEnabled(true);
                view.findViewById(R.id.dialog_7_button).setEnabled(true);
                view.findViewById(R.id.dialog_8_button).setEnabled(true);
                view.findViewById(R.id.dialog_9_button).setEnabled(true);
                
                ((TextView) view.findViewById(R.id.dialog_0_button)).setText("");
                ((TextView) view.findViewById(R.id.dialog_1_button)).setText(R.string.login_1);
                ((TextView) view.findViewById(R.id.dialog_2_button)).setText(R.string.login_2);
                ((TextView) view.findViewById(R.id.dialog_3_button)).setText(R.string.login_3);
                ((TextView) view.findViewById(R.id.dialog_4_button)).setText(R.string.login_4);
                ((TextView) view.findViewById(R.id.dialog_5_button)).setText(R.string.login_5);
                ((TextView) view.findViewById(R.id.dialog_6_button)).setText(R.string.login_6);
                ((TextView) view.findViewById(R.id.dialog_7_button)).setText(R.string.login_7);
                ((TextView) view.findViewById(R.id.dialog_8_button)).setText(R.string.login_8);
                ((TextView) view.findViewById(R.id.dialog_9_button)).setText(R.string.login_9);
            }
            else if (strValue.equals("1"))
            {
                view.findViewById(R.id.dialog_0_button).setEnabled(true);
                view.findViewById(R.id.dialog_1_button).setEnabled(true);
                view.findViewById(R.id.dialog_2_button).setEnabled(true);
                view.findViewById(R.id.dialog_3_button).setEnabled(false);
                view.findViewById(R.id.dialog_4_button).setEnabled(false);
                view.findViewById(R.id.dialog_5_button).setEnabled(false);
                view.findViewById(R.id.dialog_6_button).setEnabled(false);
                view.findViewById(R.id.dialog_7_button).setEnabled(false);
                view.findViewById(R.id.dialog_8_button).setEnabled(false);
                view.findViewById(R.id.dialog_9_button).setEnabled(false);
                
                ((TextView) view.findViewById(R.id.dialog_0_button)).setText(R.string.login_0);
                ((TextView) view.findViewById(R.id.dialog_1_button)).setText(R.string.login_1);
                ((TextView) view.findViewById(R.id.dialog_2_button)).setText(R.string.login_2);
                ((TextView) view.findViewById(R.id.dialog_3_button)).setText("");
                ((TextView) view.findViewById(R.id.dialog_4_button)).setText("");
                ((TextView) view.findViewById(R.id.dialog_5_button)).setText("");
                ((TextView) view.findViewById(R.id.dialog_6_button)).setText("");
                ((TextView) view.findViewById(R.id.dialog_7_button)).setText("");
                ((TextView) view.findViewById(R.id.dialog_8_button)).setText("");
                ((TextView) view.findViewById(R.id.dialog_9_button)).setText("");
            }
        }
        else
        {
            enableAllNumberButtons();
        }
    }
    
    /**
     * Switches the field being keyed and retitles the dialog for it. Only mode 1 redraws the entry
     * text here. For the other modes the text is left as is, which after OK has already been
     * cleared so the hint shows. A mode outside 0 to 3 is stored without changing the keypad or
     * titles.
     */
    public void setMode(int newMode, boolean resetStrValue)
    {
        mode = newMode;
        
        if (resetStrValue)
        {
            strValue = "";
            // An empty entry meets no mode's minimum, so OK is disabled and blanked.
            buttonOK.setEnabled(false);
            buttonOK.setText("");
        }
        
        if (mode == 0)		// CARD NUMBER (Wizard mode = 0)
        {
            tvTextField.setHint(context.getString(R.string.cc_keyed_number));
            tvTitle.setText(context.getString(R.string.cc_keyed_number));
            
            enableAllNumberButtons();
        }
        else if (mode == 1)	// EXPIRATION DATE (Wizard mode = 1)
        {
            // The keypad is restricted first, then the MM/YY placeholder is drawn from the current
            // entry.
            enableExpirationValidNumbers();
            
            updateDisplayForExpiration();

            tvTitle.setText(context.getString(R.string.cc_keyed_expiration));
            
            tvTextField.setHint(context.getString(R.string.cc_keyed_expiration_short));
        }
        else if (mode == 2)		// CVV (Wizard mode = 2)
        {
            tvTitle.setText(context.getString(R.string.cc_keyed_cvv));
            tvTextField.setHint(context.getString(R.string.cc_keyed_cvv));
            
            enableAllNumberButtons();
        }
        else if (mode == 3)		// ZIP CODE (Wizard mode = 3)
        {
            tvTitle.setText(context.getString(R.string.cc_keyed_zipcode));            
            tvTextField.setHint(context.getString(R.string.cc_keyed_zipcode));
            
            enableAllNumberButtons();
        }
    }
    
    /**
     * The callback is only used by callback(); without it the final OK stores the values but
     * leaves the dialog open.
     */
    public void setCallback(CreditCardKeyCallbackInterface callBack)
    {
        this.callBack = callBack;
    }

    /**
     * Builds the dialog as soon as the view is given. It cannot be cancelled by back or outside
     * touches, has no padding around the view and has a transparent window background so the
     * layout draws its own. Calling it again replaces the dialog field with a new instance.
     */
    @Override
    public AlertDialog.Builder setView(View view)
    {
        this.view = view;

        dialog = super.create();

        dialog.setCancelable(false);
        dialog.setView(view, 0, 0, 0, 0);

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        return this;
    }

    /**
     * Shows the instance built in setView; it is null only if setView was never reached.
     */
    public void showDialog()
    {
        dialog.show();
    }

    /**
     * Hides the keyboard if asked, passes the views to MobileUtils.setViewForGC, then dismisses.
     */
    public void dismissDialog(boolean hideKeyboard)
    {
        if (hideKeyboard)
        {
            MobileUtils.hideSoftKeyboard(context);
        }

        if (view != null)
        {
            MobileUtils.setViewForGC(view);
        }

        MobileUtils.setViewForGC(tvTitle);

        // Dismissal is skipped once the hosting activity is destroyed, and any exception from
        // dismiss is caught and ignored.
        if (!context.isDestroyed() && dialog != null)
        {
            try
            {
                dialog.dismiss();
            }
            catch (Exception e)
            {
            }
        }
    }

    /**
     * Sets the title's icon image and makes it visible.
     */
    public void setCustomIcon(int iconResId)
    {
        ((ImageView) vCustomTitle.findViewById(R.id.dialog_erroricon)).setImageResource(iconResId);
        vCustomTitle.findViewById(R.id.dialog_erroricon).setVisibility(View.VISIBLE);
    }

    /**
     * Layout params are in pixels, and requestLayout applies the new size to the icon.
     */
    public void setCustomIcon(int iconResId, int width, int height)
    {
        ImageView imgIcon = (ImageView) vCustomTitle.findViewById(R.id.dialog_erroricon);

        imgIcon.setImageResource(iconResId);
        imgIcon.setVisibility(View.VISIBLE);
        imgIcon.getLayoutParams().width = width;
        imgIcon.getLayoutParams().height = height;
        imgIcon.requestLayout();
    }

    /**
     * Default dismissal also hides the soft keyboard.
     */
    public void dismissDialog()
    {
        dismissDialog(true);
    }

    /**
     * Returns the dialog built in setView instead of building a new one, so repeated calls return
     * the same instance.
     */
    @Override
    public AlertDialog create()
    {
        return dialog;
    }

    /**
     * Sets the title for the dialog
     *
     * @param titleText  The title for the dialog
     */
    public void setTitle(String titleText)
    {
        // A null title leaves the current text unchanged.
        if (titleText != null)
        {
            tvTitle.setText(titleText);
        }
    }

    /**
     * Routes every keypad press. Digit keys produce one character, clear and backspace produce
     * edit markers, and OK commits the entry and returns early.
     */
    private class ButtonOnClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            // Stays null for an id that matches no key, which leaves the entry untouched.
            String strNewValue = null;
            
            switch (v.getId())
            {
                case R.id.dialog_0_button:
                    strNewValue = "0";
                    break;
                case R.id.dialog_1_button:
                    strNewValue = "1";
                    break;
                case R.id.dialog_2_button:
                    strNewValue = "2";
                    break;
                case R.id.dialog_3_button:
                    strNewValue = "3";
                    break;
                case R.id.dialog_4_button:
                    strNewValue = "4";
                    break;
                case R.id.dialog_5_button:
                    strNewValue = "5";
                    break;
                case R.id.dialog_6_button:
                    strNewValue = "6";
                    break;
                case R.id.dialog_7_button:
                    strNewValue = "7";
                    break;
                case R.id.dialog_8_button:
                    strNewValue = "8";
                    break;
                case R.id.dialog_9_button:
                    strNewValue = "9";
                    break;
                    
                // Emptying strValue and appending "" still runs the mode block below, which
                // redraws the field and disables OK.
                case R.id.dialog_clear_button:   
                    // Clear all
                    strValue = "";
                    strNewValue = "";
                    
                    break;
                    
                // The text is blanked so the next mode's hint shows, and the early return skips
                // the editing block below.
                case R.id.dialog_ok_button:   
                    // Store the value
                    if (mode == 0)
                    {
                        cardNumber = strValue;
                        tvTextField.setText("");
                    }
                    else if (mode == 1)
                    {
                        cardExpirationDate = strValue;
                        tvTextField.setText("");
                    }
                    else if (mode == 2)
                    {
                        cardCVV = strValue;
                        tvTextField.setText("");
                    }
                    else if (mode == 3)
                    {
                        cardZipCode = strValue;
                        tvTextField.setText("");
                    }
                    
                    // ++mode updates the field before setMode reads it. For example, OK in mode 0
                    // moves to mode 1 with an empty entry. In mode 3, or without the wizard, the
                    // values are reported instead.
                    if (isWizard && mode < 3)
                    {
                        setMode(++mode, true);
                    }
                    else
                    {
                        callback();
                    }
                    
                    return;
                    
                // "-1" marks backspace, since digit keys only ever produce "0" to "9".
                case R.id.dialog_bs_button:
                    // Erase last character
                    strNewValue = "-1";
                    break;
            }

            if (strNewValue != null)
            {
                if (strValue == null)
                {
                    strValue = "";
                }
                
                if (strNewValue.equals("-1"))
                {
                    if (strValue != null)
                    {
                        // Drops the last character, so "1234" becomes "123"; an entry of one
                        // character or none becomes empty.
                        if (strValue == null || strValue.trim().length() >= 2)
                        {
                            strValue = strValue.substring(0, strValue.trim().length() - 1);
                        }
                        else
                        {
                            strValue = "";
                        }
                    }
                    
                    // The marker becomes "" so the append below adds nothing after the deletion.
                    strNewValue = "";
                }
                    
                strValue += strNewValue;

                if (mode == 0)		// CARD NUMBER
                {
                    // Going over the limit wipes the whole entry instead of ignoring the key; a
                    // 17th card digit leaves "".
                    if ((strValue.length() > maxCCDigits))		// Avoid too many digits
                    {
                        strValue = "";
                    }

                    // At 14 digits OK is disabled and blank; at 15 or 16 it is enabled and
                    // labelled.
                    buttonOK.setEnabled(strValue.length() < minCCDigits ? false : true);
                    buttonOK.setText(strValue.length() >= minCCDigits ? context.getString(R.string.login_ok) : "");
                    
                    updateDisplayForCardNumber();
                }
                else if (mode == 1)	// EXPIRATION DATE
                {
                    if ((strValue.length() > maxExpDigits))		// Avoid too many digits
                    {
                        strValue = "";
                    }

                    // Entries longer than four are wiped above, so OK appears only at exactly four
                    // digits.
                    buttonOK.setEnabled(strValue.length() != maxExpDigits ? false : true);
                    buttonOK.setText(strValue.length() >= maxExpDigits ? context.getString(R.string.login_ok) : "");
                    
                    // Recomputes the allowed keys from the new length, for example after a
                    // backspace returns to one digit.
                    enableExpirationValidNumbers();
                    
                    updateDisplayForExpiration();
                }
                else if (mode == 2)	// CVV
                {
                    if ((strValue.length() > maxCVVDigits))		// Avoid too many digits
                    {
                        strValue = "";
                    }

                    // CVV is accepted at three or four digits.
                    buttonOK.setEnabled(strValue.length() < 3 ? false : true);
                    buttonOK.setText(strValue.length() >= 3 ? context.getString(R.string.login_ok) : "");
                    
                    updateDisplayForCVV();
                }
                else if (mode == 3)	// ZIP CODE
                {
                    if ((strValue.length() > maxZipDigits))		// Avoid too many digits
                    {
                        strValue = "";
                    }

                    // ZIP is accepted only at exactly five digits.
                    buttonOK.setEnabled(strValue.length() != maxZipDigits ? false : true);
                    buttonOK.setText(strValue.length() >= maxZipDigits ? context.getString(R.string.login_ok) : "");
                    
                    updateDisplayForZipCode();
                }
            }
        }
    }

    /**
     * Groups the entry into blocks of four separated by spaces. For example, "123456789012345" has
     * three full groups and three remaining digits, giving "1234 5678 9012 345". Sixteen digits
     * give four groups with no trailing space. Eight digits give "1234 5678 " with a trailing
     * space. Entries over 16 are wiped first, so there are never more than four groups.
     */
    private void updateDisplayForCardNumber()
    {
        displayBuffer = null;
        displayBuffer = new StringBuffer();

        // An empty entry produces empty text, which lets the hint show.
        if (strValue != null)
        {
            int fullFour = strValue.length() / 4;
            int remainder = strValue.length() % 4;

            if (fullFour >= 1)
            {
                displayBuffer.append(strValue.substring(0, 4));
                displayBuffer.append(" ");
            }

            if (fullFour >= 2)
            {
                displayBuffer.append(strValue.substring(4, 8));
                displayBuffer.append(" ");
            }

            if (fullFour >= 3)
            {
                displayBuffer.append(strValue.substring(8, 12));
                displayBuffer.append(" ");
            }

            if (fullFour == 4)
            {
                displayBuffer.append(strValue.substring(12,16));
            }

            if (remainder > 0)
            {
                // The partial group follows the space after the last full group.
                displayBuffer.append(strValue.substring(strValue.length() - remainder));
            }
        }
        
        tvTextField.setText(displayBuffer.toString());
    }
    
    /**
     * ZIP digits are shown exactly as typed.
     */
    private void updateDisplayForZipCode()
    {
        tvTextField.setText(strValue);
    }

    /**
     * CVV digits are shown exactly as typed.
     */
    private void updateDisplayForCVV()
    {
        tvTextField.setText(strValue);
    }

    /**
     * Fills an MM/YY template with the typed digits. "1" shows "EXPIRES (1M/YY)", "12" shows
     * "EXPIRES (12/YY)", "125" shows "EXPIRES (12/5Y)" and "1225" shows "EXPIRES (12/25)". Longer
     * entries cannot reach here because they are wiped first.
     */
    private void updateDisplayForExpiration()
    {
        displayBuffer = null;
        displayBuffer = new StringBuffer();

        if (strValue != null)
        {
            int expLen = strValue.length();

            displayBuffer.append("EXPIRES (");

            // Four digits split into month and year around the slash.
            if (expLen == 4)					// With its 4 digits
            {
                displayBuffer.append(strValue.substring(0, 2));
                displayBuffer.append("/");
                displayBuffer.append(strValue.substring(2, 4));
            }
            else if (expLen == 3)				// With its 3 digits
            {
                displayBuffer.append(strValue.substring(0, 2));
                displayBuffer.append("/");
                displayBuffer.append(strValue.substring(2));
                displayBuffer.append("Y");
            }
            else if (expLen == 2)				// With its 2 digits
            {
                displayBuffer.append(strValue.substring(0, 2));
                displayBuffer.append("/YY");
            }
            else if (expLen == 1)				// With its only 1 digit
            {
                displayBuffer.append(strValue);
                displayBuffer.append("M/YY");
            }
            else if (expLen == 0)
            {
                displayBuffer.append("MM/YY");
            }

            displayBuffer.append(")");
        }

        tvTextField.setText(displayBuffer.toString());
    }
    
    /**
     * Reports all four stored values, including any still null, and dismisses only when a callback
     * is set. Otherwise the dialog stays open with the values kept.
     */
    private void callback()
    {
        if (callBack != null)
        {
            callBack.requestComplete(cardNumber, cardExpirationDate, cardZipCode, cardCVV);
            dismissDialog();
        }
    }

}
