/*
 * Shows a modal phone-number entry dialog with an on-screen keypad and an optional carrier picker,
 * and reports the result through DialogCallbackInterface. The constructor inflates the layout,
 * passes it to setView (which builds the Dialog) and sends every keypad button to one listener.
 * Hardware keys arrive through onKey, and both input paths edit the shared strTelephoneNumber and
 * redraw it with updateDisplay. After setRequireCarrierSelection, OK or Enter validates the number
 * and swaps the keypad for the carrier list, and the send button then validates the carrier,
 * reports "number;code" and closes. Callers must call showDialog to display it.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnono.pos.cloud.services.CellServiceLkupWSBean;
import com.calnono.pos.handheld.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the Dialog's key listener, so hardware digits and Enter feed the same number
 * buffer as the on-screen buttons.
 */
public class TelephoneDialog implements DialogInterface.OnKeyListener
{
    private DialogCallbackInterface callBack;
    private Dialog                  dialog;
    private TextView                tvTitle;
    private TextView                tvTelephone;
    /**
     * Digits entered so far. The "0" initializer is always replaced in the constructor. Digit
     * input starts over when a digit arrives while the buffer already holds ten characters, so
     * keypad entry never grows it past ten.
     */
    private String                  strTelephoneNumber                 = "0";
    private ButtonOnClickListener   buttonListener;
    private Activity                context;
    private View                    view;
    /**
     * Set only by setRequireCarrierSelection. It makes OK and Enter open the carrier panel instead
     * of reporting, and it adds the carrier code to the callback text.
     */
    private boolean                 requiresCarrierSelection;
    private ListView                lvCellService;
    private View                    vCarrier;
    private View                    vKeypad;
    private TextView                tvCarrierName;
    /**
     * Zero counts as "no carrier chosen" in validateCarrierSelection. It is replaced when a list
     * row is clicked.
     */
    private int                     carrierCode;
    /**
     * Row positions in the carrier ListView index straight into this list, because the adapter
     * gets one label per bean in the same order.
     */
    private List<CellServiceLkupWSBean> listCellServiceBeans;
    private String                  carrierCallbackTemplate            = "{0};{1,number,#}"; // <phone number>;<carrier code>

    public TelephoneDialog(Activity context, String title, String telephoneNumber)
    {
        super();
        this.context = context;

        LayoutInflater vi = context.getLayoutInflater();
        String partiallyFormattedTelephoneNumber = "";
        // A null or "0" number leaves both the display and the buffer empty, so entry starts from
        // nothing.
        if (telephoneNumber != null && telephoneNumber.equals("0") == false)
        {
            partiallyFormattedTelephoneNumber = ViewUtils.getPartiallyFormattedTelephoneNumber(telephoneNumber);
        }

        // This local shadows the field. The field is assigned only inside setView, and
        // showSettingsIcon and setCarrierSendButtonText read the field.
        View view = vi.inflate(R.layout.telephone_dialog, null);
        tvTitle = (TextView) view.findViewById(R.id.dialog_title);
        ImageView ivDismiss = (ImageView) view.findViewById(R.id.dialog_dismiss);
        ivDismiss.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismissDialog();
            }
        });

        setTitle(title);

        lvCellService = (ListView) view.findViewById(R.id.telephone_carrier);
        tvTelephone = (TextView) view.findViewById(R.id.telephone_enter);
        tvTelephone.setText(partiallyFormattedTelephoneNumber);
        vCarrier = view.findViewById(R.id.telephone_carriercont);
        vKeypad = view.findViewById(R.id.telephone_keypad);
        tvCarrierName = (TextView) view.findViewById(R.id.telephone_carriername);

        strTelephoneNumber = partiallyFormattedTelephoneNumber;
        // Progress 0 selects the no-title window in setView. This call also creates the Dialog, so
        // it must come before anything that uses dialog.
        setView(view, 0);

        // Set button onClick listener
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
        view.findViewById(R.id.dialog_bs_button).setOnClickListener(buttonListener);
        view.findViewById(R.id.dialog_clear_button).setOnClickListener(buttonListener);

        // These two buttons sit on the carrier panel, which is shown only after OK or Enter in
        // carrier mode.
        view.findViewById(R.id.dialog_backbutton).setOnClickListener(buttonListener);
        view.findViewById(R.id.dialog_sendbutton).setOnClickListener(buttonListener);
    }

    /**
     * Makes the gear view visible and returns it so the caller can act on it. It relies on the
     * view field that setView set during construction.
     */
    public View showSettingsIcon()
    {
        view.findViewById(R.id.dialog_gear).setVisibility(View.VISIBLE);
        return view.findViewById(R.id.dialog_gear);
    }

    public void setCarrierSendButtonText(String text)
    {
        ((TextView) view.findViewById(R.id.dialog_sendbutton)).setText(text);
    }

    /**
     * Turns on carrier mode, fills the carrier list in bean order and shows the starting carrier's
     * label. Call it before the user presses OK, because OK reads requiresCarrierSelection when it
     * is pressed.
     */
    public void setRequireCarrierSelection(int carrierCode, List<CellServiceLkupWSBean> listCellServiceBeans)
    {
        this.requiresCarrierSelection = true;
        this.listCellServiceBeans = listCellServiceBeans;
        this.carrierCode = carrierCode;

        List<String> carrierNames = new ArrayList<String>(15);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.select_dialog_item, carrierNames);
        String carrierNamesFromCode = "";
        for (CellServiceLkupWSBean csBean : listCellServiceBeans)
        {
            // The loop doesn't stop on a match, so the last bean with this code gives the label.
            // If no bean matches, the label is blank and carrierCode keeps the value passed in.
            if(csBean.getCellServiceLkupCD() == carrierCode)
            {
                carrierNamesFromCode = csBean.getDisplayDesc();
            }

            adapter.add(csBean.getDisplayDesc());
        }

        tvCarrierName.setText(carrierNamesFromCode);

        lvCellService.setAdapter(adapter);
        lvCellService.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The position maps to the same bean whose DisplayDesc was added at that index, so
                // the code and the shown name stay paired.
                TelephoneDialog.this.carrierCode = TelephoneDialog.this.listCellServiceBeans.get(position).getCellServiceLkupCD();

                tvCarrierName.setText(TelephoneDialog.this.listCellServiceBeans.get(position).getDisplayDesc());
            }
        });
    }

    public void setCallback(DialogCallbackInterface callBack)
    {
        this.callBack = callBack;
    }

    /**
     * Each call creates a fresh non-cancelable Dialog and replaces the dialog field. A non-zero
     * progress is passed as the custom-title feature value, and zero removes the title bar.
     */
    public void setView(View view, int progress)
    {
        this.view = view;
        dialog = new Dialog(context);
        dialog.setCancelable(false);
        if (progress != 0)
        {
            dialog.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
            dialog.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, progress);
        }
        else
        {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        dialog.setContentView(this.view);
        // The window stays non-focusable until after show. Without the clearFlags in showDialog,
        // it would never take focus and onKey would receive no hardware keys.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Routes every key event to onKey, which consumes all of them.
        dialog.setOnKeyListener(this);
    }

    /**
     * Clearing FLAG_NOT_FOCUSABLE must come after show() to keep the order that setView sets up.
     */
    public void showDialog()
    {
        dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Detaches the key listener and passes the views to MobileUtils.setViewForGC before
     * dismissing. Do not reuse this instance after calling it.
     */
    public void dismissDialog(boolean needToHideKeyboard)
    {
        if (needToHideKeyboard)
        {
            MobileUtils.hideSoftKeyboard(context);
        }

        if(dialog != null)
        {
            dialog.setOnKeyListener(null);
        }

        if (view != null)
        {
            MobileUtils.setViewForGC(view);
        }
        MobileUtils.setViewForGC(tvTitle);

        // Dismissing is skipped once the Activity is destroyed. Any exception from dismiss() is
        // swallowed, so a failed close leaves no error for the caller.
        if (context.isDestroyed() == false)
        {
            if (dialog != null)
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
    }

    /**
     * Also hides the soft keyboard. The close icon and the send path both use this form.
     */
    public void dismissDialog()
    {
        dismissDialog(true);
    }

    /**
     * A null title leaves the current title in place.
     */
    public void setTitle(String title)
    {
        if (title != null)
        {
            tvTitle.setText(title);
        }
    }

    /**
     * Maps each button to a one-character digit, a control code or a panel action. Panel actions
     * return early, and only digit, backspace and clear fall through to the buffer update below.
     */
    private class ButtonOnClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            int viewId = v.getId();
            String value = null;

            switch (viewId)
            {
                case R.id.dialog_0_button:
                    value = "0";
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
                case R.id.dialog_4_button:
                    value = "4";
                    break;
                case R.id.dialog_5_button:
                    value = "5";
                    break;
                case R.id.dialog_6_button:
                    value = "6";
                    break;
                case R.id.dialog_7_button:
                    value = "7";
                    break;
                case R.id.dialog_8_button:
                    value = "8";
                    break;
                case R.id.dialog_9_button:
                    value = "9";
                    break;

                // Returns from the carrier panel to the keypad without changing the number or the
                // chosen carrier.
                case R.id.dialog_backbutton:
                    tvTitle.setText(context.getString(R.string.customer_enter_phone));
                    vCarrier.setVisibility(View.GONE);
                    vKeypad.setVisibility(View.VISIBLE);
                    return;

                // Reports and closes only when a carrier is chosen. Otherwise the error dialog
                // appears and the panel stays open.
                case R.id.dialog_sendbutton:
                    if (validateCarrierSelection())
                    {
                        callback(true);
                    }
                    return;

                // "-1" is an internal marker for backspace. It is swapped for an empty string
                // before being appended.
                case R.id.dialog_bs_button:
                    value = "-1";
                    break;

                // Empties the buffer and appends nothing, so the display shows an empty number.
                case R.id.dialog_clear_button:
                    strTelephoneNumber = "";
                    value = "";
                    break;

                // In carrier mode, a valid number only opens the carrier panel. Without carrier
                // mode, a valid number is reported but the dialog stays open, because callback()
                // passes false.
                case R.id.dialog_ok_button:
                    if (requiresCarrierSelection)
                    {
                        if (validatePhoneNumber())
                        {
                            tvTitle.setText(context.getString(R.string.customer_enter_carrier));
                            vCarrier.setVisibility(View.VISIBLE);
                            vKeypad.setVisibility(View.GONE);
                            vCarrier.startAnimation(AnimationUtils.loadAnimation(context, R.anim.pull_from_left));
                        }
                    }
                    else
                    {
                        if (validatePhoneNumber())
                        {
                            callback();
                        }
                    }
                    return;

                default:
                    break;
            }

            if (value != null)
            {
                if (value.equals("-1"))
                {
                    value = "";

                    // This works out to "non-null with at least two characters after trimming".
                    // The cut uses the trimmed length on the untrimmed string, so "555" becomes
                    // "55", and a single character or null becomes "".
                    if (strTelephoneNumber != null && (strTelephoneNumber == null || strTelephoneNumber.trim().length() >= 2))
                    {
                        strTelephoneNumber = strTelephoneNumber.substring(0, strTelephoneNumber.trim().length() - 1);
                    }
                    else
                    {
                        strTelephoneNumber = "";
                    }
                }

                // A digit typed after a full ten-digit number starts a new one: "5551234567" plus
                // "8" gives "8". A backspace never reaches this with ten characters, because it
                // has just removed one.
                if (strTelephoneNumber.length() == 10)
                {
                    strTelephoneNumber = "";
                }
                strTelephoneNumber += value;

                // This can only happen when the buffer was already longer than ten characters
                // before this press. The whole entry is then discarded.
                if (strTelephoneNumber.length() > 10)
                {
                    strTelephoneNumber = "";
                }

                updateDisplay();
            }
        }
    }

    /**
     * Redraws through ViewUtils, so the display can differ from the raw buffer text.
     */
    private void updateDisplay()
    {
        tvTelephone.setText(ViewUtils.getPartiallyFormattedTelephoneNumber(strTelephoneNumber));
    }

    /**
     * Handles only ACTION_DOWN. It returns true for every event, so all keys, including Back, are
     * consumed and never reach the dialog's default handling.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
    {
        String value = null;
        if (event.getAction() == KeyEvent.ACTION_DOWN)
        {
            switch (keyCode)
            {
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

                // Unlike the on-screen backspace, this removes the last raw character with no
                // trim. An empty buffer stays empty.
                case KeyEvent.KEYCODE_DEL:
                    value = "";
                    if (strTelephoneNumber.length() > 0)
                    {
                        strTelephoneNumber = strTelephoneNumber.substring(0, strTelephoneNumber.length() - 1);
                    }
                    break;

                // Behaves the same as the on-screen OK button.
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_NUMPAD_ENTER:
                    if (requiresCarrierSelection)
                    {
                        if (validatePhoneNumber())
                        {
                            tvTitle.setText(context.getString(R.string.customer_enter_carrier));
                            vCarrier.setVisibility(View.VISIBLE);
                            vKeypad.setVisibility(View.GONE);
                            vCarrier.startAnimation(AnimationUtils.loadAnimation(context, R.anim.pull_from_left));
                        }
                    }
                    else
                    {
                        if (validatePhoneNumber())
                        {
                            callback();
                        }
                    }
                    return true;

                default:
                    break;
            }

            if (value != null)
            {
                // Uses the same ten-character rule as the button path. If a delete leaves exactly
                // ten characters here, the buffer is also emptied.
                if (strTelephoneNumber.length() == 10)
                {
                    strTelephoneNumber = "";
                }
                strTelephoneNumber += value;
                if (strTelephoneNumber.length() > 10)
                {
                    strTelephoneNumber = "";
                }
                updateDisplay();
            }
        }
        return true;
    }

    /**
     * Rejects a null number, fewer than ten non-blank characters, or a leading "0". For example,
     * "555123" is too short and "0123456789" starts with zero. On failure it shows an error dialog
     * and returns false, so the caller does nothing more.
     */
    private boolean validatePhoneNumber()
    {
        if (strTelephoneNumber == null || strTelephoneNumber.trim().length() < 10 || strTelephoneNumber.startsWith("0"))
        {
            final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(context);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.dialog_confirmation, null);
            builder.setCustomContent(layout);
            builder.showErrorIcon();
            builder.setDialogHeight(200);
            TextView tvMessage = (TextView) layout.findViewById(R.id.confirmation);
            tvMessage.setText(context.getString(R.string.customer_invalid_phone));
            builder.setTitle(context.getString(R.string.customer_invalid_phone_title));
            builder.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.OK), new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    builder.dismissDialog();
                }
            });
            builder.show();
            return false;
        }
        return true;
    }

    /**
     * Fails while carrierCode is still 0 and shows a "select carrier" error dialog with the same
     * title as the phone error.
     */
    private boolean validateCarrierSelection()
    {
        if (carrierCode == 0)
        {
            final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(context);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.dialog_confirmation, null);
            builder.setCustomContent(layout);
            builder.showErrorIcon();
            builder.setDialogHeight(200);
            TextView tvMessage = (TextView) layout.findViewById(R.id.confirmation);
            tvMessage.setText(context.getString(R.string.customer_select_carrier));
            builder.setTitle(context.getString(R.string.customer_invalid_phone_title));
            builder.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.OK), new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    builder.dismissDialog();
                }
            });
            builder.show();
            return false;
        }
        return true;
    }

    /**
     * With no callback registered, nothing is reported, but the display still refreshes and the
     * dialog still closes when asked.
     */
    private void callback(boolean closeDialog)
    {
        if (callBack != null)
        {
            if (requiresCarrierSelection)
            {
                // The "#" pattern prints the code with no grouping. For example, "5551234567" and
                // 1234 give "5551234567;1234", where the default number format would give "1,234".
                callBack.requestComplete(MessageFormat.format(carrierCallbackTemplate, strTelephoneNumber, carrierCode));
            }
            else
            {
                callBack.requestComplete(strTelephoneNumber);
            }
        }

        // Redraws even after reporting, so the display matches the buffer that was sent.
        updateDisplay();

        if (closeDialog)
        {
            dismissDialog();
        }
    }

    /**
     * Reports without closing. The OK and Enter paths use this, so the caller must close the
     * dialog itself.
     */
    private void callback()
    {
        callback(false);
    }
}
