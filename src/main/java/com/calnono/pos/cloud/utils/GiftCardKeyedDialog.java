/*
 * Collects a gift card number and then, after setMode, its CVV on an on-screen digit keypad inside
 * a non-cancelable Dialog, and passes both to a GiftCardKeyCallbackInterface. The constructor
 * inflates the keypad layout, builds the window through setView, and routes every key to one
 * ButtonOnClickListener. That listener edits the shared strValue buffer, enforces a length limit
 * for each mode, toggles OK, and redraws the field. OK copies the buffer into cardNumber or cvv
 * according to mode and hands both to callback(). The mode field starts at 0, so the CVV step
 * needs setMode(1, ...) before keys are pressed.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnono.pos.handheld.R;

/**
 * Keyboard numeric dialog for gift card numbers
 */
public class GiftCardKeyedDialog {
	
	private View contentView;
	private Activity context; 
	private Dialog dialog;
	private TextView tvTitle;
	private TextView tvTextField;
	
	private String strValue = "";
	private boolean isWizard;
	private int minGiftDigits = 4;
	private int maxGiftDigits = 20;
	private int maxCVVDigits = 10;
	private TextView buttonOK;
	
	private int mode;
	private String cardNumber;
	private String cvv;
	
	private GiftCardKeyCallbackInterface callBack;
	
	public GiftCardKeyedDialog(Activity context) {
		isWizard = true;
		this.context = context;
		// setView builds the Dialog around the inflated layout with mode 0, so it has no title
		// bar; the lookups below then read widgets from contentView.
		setView(contentView = context.getLayoutInflater().inflate(R.layout.quantity_dialog, null), 0);
		
		ImageView imgDismiss = (ImageView) contentView.findViewById(R.id.dialog_dismiss);
		imgDismiss.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				dismissDialog();
			}
		});

		tvTitle = (TextView) contentView.findViewById(R.id.dialog_title);
		tvTextField = (TextView) contentView.findViewById(R.id.quantity_enter);
		
		tvTextField.setHint(this.context.getString(R.string.gift_keyed_number));
		// strValue is still empty here, so this clears the field and only the hint shows.
		updateDisplayForCardNumber();
		
		setTitle("");

		ButtonOnClickListener listener = new ButtonOnClickListener();

		contentView.findViewById(R.id.dialog_0_button).setOnClickListener(listener);
		contentView.findViewById(R.id.dialog_1_button).setOnClickListener(listener);
		contentView.findViewById(R.id.dialog_2_button).setOnClickListener(listener);
		contentView.findViewById(R.id.dialog_3_button).setOnClickListener(listener);
		contentView.findViewById(R.id.dialog_4_button).setOnClickListener(listener);
		contentView.findViewById(R.id.dialog_5_button).setOnClickListener(listener);
		contentView.findViewById(R.id.dialog_6_button).setOnClickListener(listener);
		contentView.findViewById(R.id.dialog_7_button).setOnClickListener(listener);
		contentView.findViewById(R.id.dialog_8_button).setOnClickListener(listener);
		contentView.findViewById(R.id.dialog_9_button).setOnClickListener(listener);
		contentView.findViewById(R.id.dialog_ok_button).setOnClickListener(listener);
		contentView.findViewById(R.id.dialog_bs_button).setOnClickListener(listener);
		contentView.findViewById(R.id.dialog_clear_button).setOnClickListener(listener);
		
		buttonOK = (TextView) contentView.findViewById(R.id.dialog_ok_button);
		// With an empty buffer OK starts disabled and blank; the label appears only once enough
		// digits are typed.
		buttonOK.setEnabled(strValue.length() >= maxGiftDigits);
		buttonOK.setText(strValue.length() >= maxGiftDigits ? this.context.getString(R.string.login_ok) : "");
		tvTitle.setText(this.context.getString(R.string.gift_keyed_number));
		
	}

	public void enableWizard() {
		isWizard = true;
	}
	
	/**
	 * Switching modes always drops the typed value. Both modes redraw the field right away, and
	 * mode 0 also rechecks OK.
	 */
	public void setMode(int mode, boolean decimalsAllowed) {
		this.mode = mode;
		strValue = "";
		// Mode 0 is card number entry and mode 1 is CVV entry; any other value only clears the
		// buffer.
		if (mode == 0) {
			tvTextField.setHint(context.getString(R.string.gift_keyed_number));
			tvTitle.setText(context.getString(R.string.gift_keyed_number));
			updateDisplayForCardNumber();
			// Because strValue was just cleared, OK is disabled and blank after switching back to
			// card entry.
			buttonOK.setEnabled(strValue.length() >= minGiftDigits);
			buttonOK.setText(strValue.length() >= minGiftDigits ? context.getString(R.string.login_ok) : "");
		} else if (mode == 1) {
			// OK keeps whatever state it had; nothing in CVV mode changes it, here or in onClick.
			updateDisplayForCVV();
			tvTitle.setText(context.getString(R.string.gift_keyed_number_cvv));
			tvTextField.setHint(context.getString(R.string.gift_keyed_number_cvv));
		}
	}
	
	public void setCallback(GiftCardKeyCallbackInterface callBack) {
		this.callBack = callBack;
	}
	
	/**
	 * A nonzero mode is passed as the custom title layout resource, and zero hides the title; the
	 * window features must be requested before setContentView, as Android requires.
	 */
	public void setView(View view, int mode) {
		this.contentView = view;
	
		dialog = new Dialog(context);
		dialog.setCancelable(false);
		if (mode != 0) {
			dialog.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			dialog.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, mode);
		} else {
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		dialog.setContentView(view);
		// The window starts non-focusable and showDialog clears the flag only after show(), with
		// immersive flags on the decor view, so the navigation bar stays hidden while the dialog
		// appears.
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
										WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
	        																| View.SYSTEM_UI_FLAG_IMMERSIVE
	        																| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
	        																| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
	}
	
	public void show() {
		 showDialog();
	}

	public void showDialog() {
		dialog.show();
		// Clearing the flag after show() lets the keypad window take focus once it is on screen.
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
	}
	
	/**
	 * Hides the soft keyboard only when hideKey is true, passes the views to
	 * MobileUtils.setViewForGC, and dismisses the window unless the activity is already destroyed;
	 * any exception from dismiss is ignored.
	 */
	public void dismissDialog(boolean hideKey) {
		if (hideKey)
			MobileUtils.hideSoftKeyboard(context);
		
		if (contentView != null)
			MobileUtils.setViewForGC(contentView);
		MobileUtils.setViewForGC(tvTitle);
		
		if (!context.isDestroyed() && dialog != null) {
			try {
				dialog.dismiss();
			} catch(Exception ex) {
				
			}
		}
	}
	
	public void setCustomIcon(int resIcon) {
		ImageView img = (ImageView) contentView.findViewById(R.id.dialog_erroricon);
		img.setImageResource(resIcon);
		contentView.findViewById(R.id.dialog_erroricon).setVisibility(View.VISIBLE);
	}
	
	public void setCustomIcon(int resIcon, int width, int height) {
		ImageView img = (ImageView) contentView.findViewById(R.id.dialog_erroricon);
		img.setImageResource(resIcon);
		img.setVisibility(View.VISIBLE);
		img.getLayoutParams().width = width;
		img.getLayoutParams().height = height;
		img.requestLayout();
	}
	

	public void dismissDialog() {
		dismissDialog(true);
	}

	/**
	 * Returns the Dialog already built in setView rather than building a new one.
	 */
	public Dialog create() {
		return dialog;
	}

	private View vCustomTitle;
	
	
	public void setTitle(String strTitle) {
		if (strTitle == null)
			return;
		
		tvTitle.setText(strTitle);
	}

	private class ButtonOnClickListener implements View.OnClickListener {
		
		@Override
		public void onClick(View view) {
			String num = null;
			
			// Digits map to their character, backspace to the marker "-1", clear empties the
			// buffer and appends nothing, and OK returns before the editing code below runs.
			switch (view.getId()) {
			case R.id.dialog_0_button:
				num = "0";
				break;
			case R.id.dialog_1_button:
				num = "1";
				break;
			case R.id.dialog_2_button:
				num = "2";
				break;
			case R.id.dialog_3_button:
				num = "3";
				break;			
				case R.id.dialog_4_button:
					num = "4";
					break;
				case R.id.dialog_5_button:
					num = "5";
					break;
				case R.id.dialog_6_button:
					num = "6";
					break;
				case R.id.dialog_7_button:
					num = "7";
					break;
				case R.id.dialog_8_button:
					num = "8";
					break;
				case R.id.dialog_9_button:
					num = "9";
					break;
			case R.id.dialog_bs_button:
				num = "-1";
				break;
			case R.id.dialog_clear_button:
				strValue = "";
				num = "";
				break;
			case R.id.dialog_ok_button:
				// The buffer is stored by mode, so cardNumber and cvv keep their last values
				// across setMode calls; a field not yet confirmed is still null when callback()
				// passes both.
				if (mode == 0)
					cardNumber = strValue;
				else if (mode == 1)
					cvv = strValue;
				
				callback();
				
				return;
				
			}
			
			if (num != null) {
				// "-1" is the backspace marker
				if (num.equals("-1")) {
					// Backspace on one character or none empties the buffer; otherwise it cuts to
					// the trimmed length minus one, so "1234" becomes "123".
					if (strValue == null || strValue.trim().length() < 2) {
						strValue = "";
					} else {
						strValue = strValue.substring(0, strValue.trim().length() - 1);
					}
					num = "";
				}
				if (strValue == null) 
					strValue = "";
				
				strValue = strValue + num;
				
				if (mode == 0) {
					// Typing past the 20-digit limit wipes the entry rather than ignoring the key:
					// a 21st digit leaves an empty buffer and disables OK.
					if (strValue.length() > maxGiftDigits)
						strValue = "";
					
					// OK needs at least minGiftDigits digits, so 4 digits enable it and 3 do not.
					buttonOK.setEnabled(strValue.length() >= minGiftDigits);
					buttonOK.setText(strValue.length() >= minGiftDigits ? context.getString(R.string.login_ok) : "");
					
					updateDisplayForCardNumber();
				} else if (mode == 1) {
					// Same reset rule with the 10-digit CVV limit; no minimum is checked in this
					// mode.
					if (strValue.length() > maxCVVDigits)
						strValue = "";
					
					updateDisplayForCVV();
					
				}
				
				
			}
		}
	}
	
	private StringBuffer displayBuffer;
	
	/**
	 * Splits the digits into groups of four separated by spaces and appends any leftover digits
	 * after the last full group. For 9 digits numberOfGroups is 2 and remainder 1, giving "1234
	 * 5678 9"; for 20 digits the fifth group gets no trailing space, giving "1234 5678 9012 3456
	 * 7890".
	 */
	private void updateDisplayForCardNumber() {
		displayBuffer = null;
		displayBuffer = new StringBuffer();
		if (strValue != null) {
			int numberOfGroups = strValue.length() / 4;
			int remainder = strValue.length() % 4;
			
			if (numberOfGroups >= 1) {
				displayBuffer.append(strValue.substring(0, 4));
				displayBuffer.append(" ");
			}
			if (numberOfGroups >= 2) {
				displayBuffer.append(strValue.substring(4, 8));
				displayBuffer.append(" ");
			}
			if (numberOfGroups >= 3) {
				displayBuffer.append(strValue.substring(8, 12));
				displayBuffer.append(" ");
			}
			if (numberOfGroups >= 4) {
				displayBuffer.append(strValue.substring(12, 16));
				displayBuffer.append(" ");
			}
			if (numberOfGroups >= 5) {
				displayBuffer.append(strValue.substring(16, 20));
			}
			if (remainder > 0) {
				displayBuffer.append(strValue.substring(strValue.length() - remainder));
			}
		}
		tvTextField.setText(displayBuffer.toString());		
	}
	
	
	private void updateDisplayForCVV() {
		tvTextField.setText(strValue);
	}

	/**
	 * Without a registered callback, OK stores the value but the dialog stays open; with one,
	 * requestComplete gets both fields and the dialog then closes.
	 */
	private void callback() {
		if (callBack != null) {
			callBack.requestComplete(cardNumber, cvv);
			dismissDialog();
		}
		
	}
	
}
