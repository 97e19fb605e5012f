/*
 * Shows a kiosk text-entry dialog whose on-screen keys build a string that is echoed in a title
 * TextView and handed to a callback when Done is pressed. The constructor inflates the layout,
 * builds the dialog in setView and then wires the keys in configureKeyboard, which relies on the
 * view field that setView assigns. sInputText and tvTitle are shared by the key listener,
 * setInputText, setTitle and Clear. Done checks that the text is not empty, reports it to the
 * callback and then dismisses the dialog.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnono.pos.handheld.R;

public class KeyboardInputDialogKiosk
{
	
	/**
	 * Text typed so far; null until it is set or a key is pressed, and whitespace-only values are
	 * collapsed to "" by setInputText and the key listener.
	 */
	private String sInputText = null;
	private TextView tvTitle;
	private Dialog dialog;
	private Activity context;
	private View view;
	private LayoutInflater inflater;
    private KeyboardInputDialogCallbackInterface callBack;
    private String displayInputFormat;
    /**
     * Keys are processed only while the trimmed text length differs from this value; with 25, the
     * 26th letter is never added.
     */
    private int maxLength = 25;

	public KeyboardInputDialogKiosk(Activity ctx)
	{
		context = ctx;
		inflater = context.getLayoutInflater();
		View layout = inflater.inflate(R.layout.keyboard_input_dialog_kiosk, null);
        // Passing 0 as the title takes the no-title branch in setView; this call must come before
        // configureKeyboard because that method looks up every key through the view field.
        setView(layout, 0);
        
        ImageView iv = (ImageView) layout.findViewById(R.id.dialog_dismiss);
        iv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The default close button also hides the soft keyboard through
                // dismissDialog(true); setDismissDialogListener can replace this handler.
                dismissDialog();
            }

        });

        configureKeyboard();
	}

	/**
	 * A null argument becomes "", and blank text is trimmed to "" with the enter-name prompt shown
	 * instead; for example "  " stores "" and shows the prompt, while "Ann" is stored and shown as
	 * given. tvTitle must already exist, which the constructor guarantees.
	 */
	public void setInputText(String text)
	{
		sInputText = text;
		if(text == null)
		{
			sInputText = "";
		}
		
		if(sInputText.trim().length() == 0)
        {
        	sInputText = sInputText.trim();
            tvTitle.setText(context.getString(R.string.customer_enter_name));
        }
        else
        {
        	tvTitle.setText(sInputText);
        }
	}
	
    //----------------------------------------------------------------------
    // configureKeyboard
	// Make sure all the keys are wired up correctly
    //----------------------------------------------------------------------
    private void configureKeyboard()
    {    	
        // tvTitle is assigned only here, so setInputText and setTitle depend on the constructor
        // having run this method.
        tvTitle = (TextView) view.findViewById(R.id.dialog_title);
        tvTitle.setText("");
        // A single listener instance serves every key: Done and Clear are told apart by view id,
        // and every other key by its visible label text.
        AZShortcutButtonListener shortcutButtonListener = new AZShortcutButtonListener();
        view.findViewById(R.id.dialog_space_button).setOnClickListener(shortcutButtonListener);
        view.findViewById(R.id.dialog_a_button).setOnClickListener(shortcutButtonListener);
        view.findViewById(R.id.dialog_b_button).setOnClickListener(shortcutButtonListener);
        view.findViewById(R.id.dialog_c_button).setOnClickListener(shortcutButtonListener);
        view.findViewById(R.id.dialog_d_button).setOnClickListener(shortcutButtonListener);
        view.findViewById(R.id.dialog_e_button).setOnClickListener(shortcutButtonListener);
        view.findViewById(R.id.dialog_f_button).setOnClickListener(shortcutButtonListener);
        view.findViewById(R.id.dialog_g_button).setOnClickListener(shortcutButtonListener);
        view.findViewById(R.id.dialog_h_button).setOnClickListener(shortcutButtonListener);
        view.findViewById(R.id.dialog_i_button).setOnClickListener(shortcutButtonListener);
        view.findViewById(R.id.dialog_j_button).setOnClickListener(shortcutButtonListener);
        view.findViewById(R.id.dialog_k_button).setOnClickListener(shortcutButtonListener);
        view.findViewById(R.id.dialog_l_button).setOnClickListener(shortcutButtonListener);
        view.findViewById(R.id.dialog_m_button).setOnClickListener(shortcutButtonListener);
        view.findViewById(R.id.dialog_n_button).setOnClickListener(shortcutButtonListener);
        view.findViewById(R.id.dialog_o_button).setOnClickListener(shortcutButtonListener);
        view.findViewById(R.id.dialog_p_button).setOnClickListener(shortcutButtonListener);
        view.findViewById(R.id.dialog_q_button).setOnClickListener(shortcutButtonListener);
        view.findViewById(R.id.dialog_r_button).setOnClickListener(shortcutButtonListener);
        view.findViewById(R.id.dialog_s_button).setOnClickListener(shortcutButtonListener);
        view.findViewById(R.id.dialog_t_button).setOnClickListener(shortcutButtonListener);
        view.findViewById(R.id.dialog_u_button).setOnClickListener(shortcutButtonListener);
        view.findViewById(R.id.dialog_v_button).setOnClickListener(shortcutButtonListener);
        view.findViewById(R.id.dialog_w_button).setOnClickListener(shortcutButtonListener);
        view.findViewById(R.id.dialog_x_button).setOnClickListener(shortcutButtonListener);
        view.findViewById(R.id.dialog_y_button).setOnClickListener(shortcutButtonListener);
        view.findViewById(R.id.dialog_z_button).setOnClickListener(shortcutButtonListener);
        view.findViewById(R.id.dialog_none_button).setOnClickListener(shortcutButtonListener);

        view.findViewById(R.id.dialog_done).setOnClickListener(shortcutButtonListener);
        view.findViewById(R.id.dialog_clear).setOnClickListener(shortcutButtonListener);
    }

    //----------------------------------------------------------------------
    // setCallback
    //----------------------------------------------------------------------
    public void setCallback(KeyboardInputDialogCallbackInterface cb)
    {
        // A null callback is allowed; Done then only validates and dismisses.
        callBack = cb;
    }

    /**
     * A non-zero title is used as a custom title layout resource. requestWindowFeature has to run
     * before setContentView, because Android rejects feature requests once content has been added.
     */
    public void setView(View v, int title)
    {
        view = v;
        dialog = new Dialog(context);
        dialog.setCancelable(false);
        if (title != 0)
        {
            dialog.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
            dialog.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, title);
        }
        else
        {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        dialog.setContentView(view);
        
        // The window stays non-focusable until showDialog has shown it, which is the usual Android
        // way of keeping the hidden system bars from reappearing when a dialog opens.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    //----------------------------------------------------------------------
    // show
    //----------------------------------------------------------------------
    public void show()
    {
        showDialog();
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
        // Hides the keyboard if asked, passes the views to MobileUtils.setViewForGC, and then
        // dismisses the dialog; the activity check and the swallowed exception make a late dismiss
        // a no-op instead of a crash.
        if (bHideKeyboard)
        {
            MobileUtils.hideSoftKeyboard(context);
        }
        if (view != null)
        {
            MobileUtils.setViewForGC(view);
        }
        MobileUtils.setViewForGC(tvTitle);

        if(!context.isDestroyed()) {
            try{
                if (dialog != null)
                {
                    dialog.dismiss();
                }
            } catch(Exception e) {}
        }
    }

    //----------------------------------------------------------------------
    // dismissDialog
    //----------------------------------------------------------------------
    public void dismissDialog()
    {
    	dismissDialog(true);
    }

	public void setTitle(String title)
	{
		// Null or blank titles are ignored; otherwise the title replaces both the stored text and
		// the display, so later key presses append to it.
		if (title != null && title.trim().length() > 0)
		{
			sInputText = title;
			tvTitle.setText(title);
		}
	}
	
	public void setDisplayInputFormat(String display)
	{
		displayInputFormat = display;
	}
	
	public void setMaxLength(int maxLength)
	{
	}
	
	private class AZShortcutButtonListener implements View.OnClickListener
	{
        public void onClick(View v)
        {
            // The format is filled in lazily with the misc_input string on the first key press if
            // the caller never set one.
            if (displayInputFormat == null)
            {
                displayInputFormat = context.getString(R.string.misc_input);
            }

            if (v.getId() == R.id.dialog_done)
            {
                // Only null or empty text fails; the error dialog is shown and the callback is not
                // called. The callback runs before the dismiss, so it still sees the dialog open.
                if (validateInput())
                {
                    if (callBack != null)
                    {
                        callBack.requestComplete(sInputText);
                    }
                    dismissDialog();
                }
            }
            else if(v.getId() == R.id.dialog_clear)
            {
            	sInputText = "";
                tvTitle.setText("");
            }
            else
            {
					// Every key in this branch, backspace included, is ignored once the trimmed
					// length equals maxLength.
					if (sInputText == null
							|| sInputText.trim().length() != maxLength)
					{

						String val = ((TextView) v).getText().toString();

						if (sInputText == null)
						{
							sInputText = "";
						}

						// The "_" key means space, and it is added only after some visible text,
						// so no leading spaces are typed.
						if (val.equals("_"))
						{
							if(sInputText.trim().length() > 0)
							{
								sInputText += " ";
							}
						}
						else if (val.equals("<") || val.equals("&lt;"))
						{
							if (sInputText.trim().length() > 0)
							{
								sInputText = sInputText.substring(0, sInputText.length() - 1);
							}
						}
						else
						{
							// Any other key appends its label text as shown on the button.
							sInputText += val;
						}
	
						// Text that is only whitespace is reset to "" and the title is cleared,
						// unlike setInputText, which shows the prompt.
						if (sInputText.trim().length() == 0)
						{
							sInputText = sInputText.trim();
							tvTitle.setText("");
						}
						else
						{
							tvTitle.setText(sInputText);
						}
	
					}
            }
        }
    }

	
	
	/**
	 * Returns false and opens an error dialog with a single OK button when there is no text. The
	 * OK handler closes over builder, so builder must stay effectively final.
	 */
	private boolean validateInput()
	{
		if(sInputText == null || sInputText.length() < 1)
		{
			GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(context);
	    	LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    	View dialogView = inflater.inflate(R.layout.dialog_confirmation, null);
	    	builder.setCustomContent(dialogView);
	    	builder.showErrorIcon();
	    	builder.setDialogHeight(200);
	    	
	    	TextView tvMessage = (TextView) dialogView.findViewById(R.id.confirmation);
	    	tvMessage.setText(context.getString(R.string.dialog_error_message));
	    	
	    	builder.setTitle(context.getString(R.string.dialog_error_title));
	    	builder.setButton(Dialog.BUTTON_POSITIVE, context.getString(R.string.OK), new View.OnClickListener() {
                public void onClick(View v) {
                    builder.dismissDialog();
                }
            });
	    	builder.show();
			return false;
		}
		
		return true;
	}

    public void setDismissDialogListener(View.OnClickListener onClickListener) {
        // Replaces the default close handler set in the constructor; the layout's dismiss
        // ImageView is looked up again through view.
        ImageView iv = (ImageView) view.findViewById(R.id.dialog_dismiss);
        iv.setOnClickListener(onClickListener);
    }
}
