/*
 * Presents a non-cancelable on-screen letter keyboard in a Dialog and returns the typed text to a
 * KeyboardInputDialogCallbackInterface. The constructor inflates the layout, builds the Dialog
 * through setView, and then binds every key to one shared AZShortcutButtonListener. That listener
 * edits sInputText and mirrors it in the title view, so the title doubles as the input display.
 * Pressing done runs validateInput: non-empty text is passed to requestComplete and the dialog is
 * dismissed, while empty text keeps it open. Callers set the callback before showing with show or
 * showDialog.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnono.pos.handheld.R;

public class KeyboardInputDialog {

    private Activity context;
    /**
     * Set to 25 by the constructor, and setMaxLength leaves it unchanged. The listener refuses new
     * keys only while the trimmed text length equals exactly this value.
     */
    private int maxLength;
    private KeyboardInputDialogCallbackInterface callBack;
    private Dialog dialog;
    private LayoutInflater inflater;
    /**
     * Text typed so far, null until the first key or setInputText. Both editing paths collapse
     * whitespace-only text to an empty string.
     */
    private String sInputText;
    private TextView tvTitle;

    /**
     * If still null, it is set to R.string.misc_input the first time any key is clicked.
     */
    private String displayInputFormat = null;

    private View view;

    public KeyboardInputDialog(Activity context) {
        maxLength = 25;
        sInputText = null;
        this.context = context;
        inflater = context.getLayoutInflater();
        View layoutView = inflater.inflate(R.layout.keyboard_input_dialog, null);
        // Must run before configureKeyboard, which looks up the title and keys in the view that
        // setView stores.
        setView(layoutView, 0);
        ImageView dialogDismissButton = (ImageView)layoutView.findViewById(R.id.dialog_dismiss);
        // The default close action hides the soft keyboard and dismisses without calling the
        // callback; setDismissDialogListener can replace it.
        dialogDismissButton.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View view) {
                dismissDialog();
            }
        });
        configureKeyboard();
    }

    /**
     * Seeds the current text, for example an existing name. Null or blank becomes an empty string
     * and the title falls back to the enter-name prompt; otherwise the title shows the text. It
     * relies on tvTitle, which the constructor has already bound.
     */
    public void setInputText(String text) {
        sInputText = text;
        if(sInputText == null)
            sInputText = "";
        if(sInputText.trim().length() == 0) {
            sInputText = sInputText.trim();
            tvTitle.setText(context.getString(R.string.customer_enter_name));
        } else {
            tvTitle.setText(sInputText);
        }
    }

    // Wires the on-screen letter keys to the listener
    private void configureKeyboard()
    {
        tvTitle = (TextView)view.findViewById(R.id.dialog_title);
        tvTitle.setText(context.getString(R.string.customer_enter_name));

        // One listener serves every key. It tells done and clear apart by view id and treats any
        // other view as a TextView whose label is the text to add.
        AZShortcutButtonListener azShortcutListener = new AZShortcutButtonListener();

        view.findViewById(R.id.dialog_space_button).setOnClickListener(azShortcutListener);
        view.findViewById(R.id.dialog_a_button).setOnClickListener(azShortcutListener);
        view.findViewById(R.id.dialog_b_button).setOnClickListener(azShortcutListener);
        view.findViewById(R.id.dialog_c_button).setOnClickListener(azShortcutListener);
        view.findViewById(R.id.dialog_d_button).setOnClickListener(azShortcutListener);
        view.findViewById(R.id.dialog_e_button).setOnClickListener(azShortcutListener);
        view.findViewById(R.id.dialog_f_button).setOnClickListener(azShortcutListener);
        view.findViewById(R.id.dialog_g_button).setOnClickListener(azShortcutListener);
        view.findViewById(R.id.dialog_h_button).setOnClickListener(azShortcutListener);
        view.findViewById(R.id.dialog_i_button).setOnClickListener(azShortcutListener);
        view.findViewById(R.id.dialog_j_button).setOnClickListener(azShortcutListener);
        view.findViewById(R.id.dialog_k_button).setOnClickListener(azShortcutListener);
        view.findViewById(R.id.dialog_l_button).setOnClickListener(azShortcutListener);
        view.findViewById(R.id.dialog_m_button).setOnClickListener(azShortcutListener);
        view.findViewById(R.id.dialog_n_button).setOnClickListener(azShortcutListener);
        view.findViewById(R.id.dialog_o_button).setOnClickListener(azShortcutListener);
        view.findViewById(R.id.dialog_p_button).setOnClickListener(azShortcutListener);
        view.findViewById(R.id.dialog_q_button).setOnClickListener(azShortcutListener);
        view.findViewById(R.id.dialog_r_button).setOnClickListener(azShortcutListener);
        view.findViewById(R.id.dialog_s_button).setOnClickListener(azShortcutListener);
        view.findViewById(R.id.dialog_t_button).setOnClickListener(azShortcutListener);
        view.findViewById(R.id.dialog_u_button).setOnClickListener(azShortcutListener);
        view.findViewById(R.id.dialog_v_button).setOnClickListener(azShortcutListener);
        view.findViewById(R.id.dialog_w_button).setOnClickListener(azShortcutListener);
        view.findViewById(R.id.dialog_x_button).setOnClickListener(azShortcutListener);
        view.findViewById(R.id.dialog_y_button).setOnClickListener(azShortcutListener);
        view.findViewById(R.id.dialog_z_button).setOnClickListener(azShortcutListener);
        view.findViewById(R.id.dialog_none_button).setOnClickListener(azShortcutListener);
        view.findViewById(R.id.dialog_done).setOnClickListener(azShortcutListener);
        view.findViewById(R.id.dialog_clear).setOnClickListener(azShortcutListener);
    }

    // Callback invoked when input is complete
    public void setCallback(KeyboardInputDialogCallbackInterface callbackObject) {
        callBack = callbackObject;
    }

    /**
     * Set the current inflated view as the Dialog contents
     * @param inflatedView the inflated view from the layout of the dialog
     * @param progressFeatureValue value for the custom title feature, 0 for no title
     */
    public void setView(View inflatedView, int progressFeatureValue) {

        // Calling setView again replaces the dialog and view, but tvTitle and the key listeners
        // stay bound to the layout wired in the constructor.
        view = inflatedView;

        // Creates the dialog
        dialog = new Dialog(context);
        // Back and outside touches don't close it, so closing goes through dismissDialog.
        dialog.setCancelable(false);
        // If non-zero use a custom title, otherwise no title
        if(progressFeatureValue != 0) {
            dialog.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
            dialog.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, progressFeatureValue);
        } else {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        dialog.setContentView(view);

        /** Not focusable until shown, with immersive system UI flags **/
        Window dialogWindow = dialog.getWindow();
        // The window starts non-focusable and showDialog clears this flag only after show(), so
        // the order of those two calls matters.
        dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

    }

    /** Alias for showDialog */
    public void show() {
        showDialog();
    }

    /**
     * Show the dialog
     */
    public void showDialog() {
        dialog.show();
        // Clearing FLAG_NOT_FOCUSABLE after show() lets the now-visible window take input focus;
        // setView is where the flag is set.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Passing false leaves the soft keyboard as it is. The views are handed to
     * MobileUtils.setViewForGC before dismissing. The dialog is dismissed only while the activity
     * is not destroyed, and any exception from dismiss is ignored.
     */
    public void dismissDialog(boolean closeSoftKeyboard) {

        if(closeSoftKeyboard) {
            MobileUtils.hideSoftKeyboard(context);
        }

        if(view != null)
            MobileUtils.setViewForGC(view);

        MobileUtils.setViewForGC(tvTitle);

        if(!context.isDestroyed())
            if(dialog != null)
                try { dialog.dismiss(); } catch (Exception e) { }

    }

    public void dismissDialog() {
        dismissDialog(true);
    }

    /**
     * Change the title of the dialog to be something else
     * @param newTitle the new title of the dialog
     */
    public void setTitle(String newTitle) {
        // A null title is ignored. Because the title also shows the typed text, the next key press
        // overwrites a title set here.
        if(newTitle != null) {
            tvTitle.setText(newTitle);
        }
    }

    public void setMaxLength(int maxLength)
    {
    }

    public void setDisplayInputFormat(String displayInputFormat) {
        this.displayInputFormat = displayInputFormat;
    }

    private class AZShortcutButtonListener implements android.view.View.OnClickListener
    {
        public void onClick(View view)
        {

            if(displayInputFormat == null)
                displayInputFormat = context.getString(R.string.misc_input);

            if(view.getId() == R.id.dialog_done) {
                // Empty text fails validation and the dialog stays open; with no callback set,
                // valid text still dismisses the dialog.
                if(validateInput()) {
                    if(callBack != null) {
                        callBack.requestComplete(sInputText);
                    }
                    dismissDialog();
                }
            } else if(view.getId() == R.id.dialog_clear) {
                // Clear always works, with no length check, and restores the prompt.
                sInputText = "";
                tvTitle.setText(context.getString(R.string.customer_enter_name));
            } else if(sInputText == null || sInputText.trim().length() != maxLength) {
                String number = ((TextView)view).getText().toString();
                if(sInputText == null)
                    sInputText = "";
                // The underscore key adds a space, but never onto empty or blank text, so the text
                // cannot begin with a space.
                if(number.equals("_")) {
                    if(sInputText.trim().length() > 0)
                        sInputText = sInputText + " ";
                } else if(number.equals("<") || number.equals("&lt;")) {
                    // "<" and its escaped form "&lt;" delete the last character, and only when the
                    // text has non-space content.
                    if(sInputText.trim().length() > 0)
                        sInputText = sInputText.substring(0, sInputText.length() - 1);
                } else {
                    // Any other label is appended as-is, for example "AN" plus the A key gives
                    // "ANA".
                    sInputText = sInputText + number;
                }
                // If the edit left only spaces, the text is reset to empty and the prompt is shown
                // instead of a blank title.
                if(sInputText.trim().length() == 0) {
                    sInputText = sInputText.trim();
                    tvTitle.setText(context.getString(R.string.customer_enter_name));
                } else {
                    tvTitle.setText(sInputText);
                }
            }
        }
    }

    /**
     * Only null or empty text fails. The error dialog built here gets an OK button that dismisses
     * it, and returning false keeps the keyboard open without calling the callback.
     */
    private boolean validateInput() {
        if(sInputText == null || sInputText.length() < 1) {
            final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(context);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.dialog_confirmation, null);
            builder.setCustomContent(layout);
            builder.showErrorIcon();
            builder.setDialogHeight(200);
            TextView title = (TextView) layout.findViewById(R.id.confirmation);
            title.setText(context.getString(R.string.dialog_error_message));
            builder.setTitle(context.getString(R.string.dialog_error_title));
            builder.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.OK),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        builder.dismissDialog();
                    }
                });
            return false;
        }
        return true;
    }

    public void setDismissDialogListener(View.OnClickListener clickListener) {
        // Replaces the constructor's close action on the dismiss icon; the new listener has to
        // dismiss the dialog itself if it should close.
        ImageView dialogDismissButton = (ImageView)view.findViewById(R.id.dialog_dismiss);
        dialogDismissButton.setOnClickListener(clickListener);
    }

}
