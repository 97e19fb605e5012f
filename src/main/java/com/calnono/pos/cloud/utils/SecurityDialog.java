/*
 * Shows a non-cancelable PIN-pad dialog that collects a digit passcode and reports it through a
 * DialogCallbackInterface. Taps go to ButtonOnClickListener: digits build strPasscode, OK sends
 * the current passcode, and the dismiss icon sends null and closes. Key input also flows through
 * the superclass, which calls processKeyComplete with the typed value; that path closes the dialog
 * on the UI thread before reporting. setCallback must be called before OK or the dismiss icon is
 * used, since those two paths call the callback directly.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnono.pos.handheld.R;

public class SecurityDialog extends KioskKeyNumberListenerDialogNotVisible {

	private Activity context;

	private Dialog dialog;

	private DialogCallbackInterface callBack;
	/**
	 * Digits entered on screen; empty at start and after clear or resetAccessCode, never more than
	 * 20 characters.
	 */
	private String strPasscode = "";
	private ButtonOnClickListener buttonListener;
	private TextView tvTitle;
	private View view;

	public void setCallback(DialogCallbackInterface cbi) {
		this.callBack = cbi;
	}

	public void resetAccessCode() {
		strPasscode = "";
	}

	private class ButtonOnClickListener implements View.OnClickListener {

		public void onClick(View view) {

			int viewID = view.getId();
			String keyPressed = null;

			switch (viewID) {

				case R.id.dialog_0_button:	keyPressed = "0"; break;
				case R.id.dialog_1_button:	keyPressed = "1"; break;
				case R.id.dialog_2_button:	keyPressed = "2"; break;
				case R.id.dialog_3_button:	keyPressed = "3"; break;
				case R.id.dialog_4_button:	keyPressed = "4"; break;
				case R.id.dialog_5_button:	keyPressed = "5"; break;
				case R.id.dialog_6_button:	keyPressed = "6"; break;
				case R.id.dialog_7_button:	keyPressed = "7"; break;
				case R.id.dialog_8_button:	keyPressed = "8"; break;
				case R.id.dialog_9_button:	keyPressed = "9"; break;
				// OK sends the passcode and returns before any append, and the passcode is kept
				// afterwards.
				case R.id.dialog_ok_button: callback(); return;
				// Clear empties the passcode, then appends the empty string, which leaves it
				// empty.
				case R.id.dialog_clear_button: strPasscode = ""; keyPressed = ""; break;
			}

			// Views with other ids leave keyPressed null and change nothing.
			if (keyPressed != null) {

				// At the 20-digit cap the next digit starts over: with 20 digits entered, pressing
				// 5 leaves just "5".
				if (strPasscode.length() == 20) {
					strPasscode = "";
				}

				strPasscode = strPasscode + keyPressed;
			}
		}

	}

	public SecurityDialog(Activity context, String title, String displayMessage) {
		super();

		 this.context = context;
		 LayoutInflater inflater = this.context.getLayoutInflater();
		 View myView = inflater.inflate(R.layout.dialog_custom_title, null);

		 View myView2 = inflater.inflate(R.layout.security_dialog, null);

        tvTitle = ((TextView) myView.findViewById(R.id.dialog_title));
        setTitle(title);

        setView(myView2);

		ImageView ib = (ImageView) myView2.findViewById(R.id.dialog_dismiss);
		ib.setOnClickListener( new View.OnClickListener() {

			public void onClick(View v) {
				// A null result tells the caller the dialog was closed without a passcode, and it
				// is sent before the dialog is dismissed.
				callBack.requestComplete(null);
				dismissDialog();
			}
		});

		// The display message goes into the keypad layout's own title view, not into tvTitle.
		TextView tv = (TextView) myView2.findViewById(R.id.dialog_title);
		tv.setText(displayMessage);

		buttonListener = new ButtonOnClickListener();
		myView2.findViewById(R.id.dialog_0_button).setOnClickListener(buttonListener);
		myView2.findViewById(R.id.dialog_1_button).setOnClickListener(buttonListener);
		myView2.findViewById(R.id.dialog_2_button).setOnClickListener(buttonListener);
		myView2.findViewById(R.id.dialog_3_button).setOnClickListener(buttonListener);
		myView2.findViewById(R.id.dialog_4_button).setOnClickListener(buttonListener);
		myView2.findViewById(R.id.dialog_5_button).setOnClickListener(buttonListener);
		myView2.findViewById(R.id.dialog_6_button).setOnClickListener(buttonListener);
		myView2.findViewById(R.id.dialog_7_button).setOnClickListener(buttonListener);
		myView2.findViewById(R.id.dialog_8_button).setOnClickListener(buttonListener);
		myView2.findViewById(R.id.dialog_9_button).setOnClickListener(buttonListener);
		myView2.findViewById(R.id.dialog_ok_button).setOnClickListener(buttonListener);
		myView2.findViewById(R.id.dialog_clear_button).setOnClickListener(buttonListener);

		// Hands 4 as the minimum-keys trigger and 20 as the maximum size to the superclass, the
		// same 20 as the on-screen cap.
		super.setMinimumKeysCallbackTrigger(4);
		super.setMaxKeysCallbackSize(20);

	}

	public void setView(View view) {

		 this.view = view;
		 dialog = new Dialog(context);
		 dialog.setCancelable(false);
		 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		 dialog.setContentView(view);
		 dialog.getWindow().setFlags(LayoutParams.FLAG_NOT_FOCUSABLE, LayoutParams.FLAG_NOT_FOCUSABLE);
		 dialog.getWindow().getDecorView().setSystemUiVisibility(6658);
		 // The dialog's key events go to this object, which setOnKeyListener requires to be a
		 // DialogInterface.OnKeyListener.
		 dialog.setOnKeyListener(this);
	}
	
	public void show() {
		showDialog();
	}

	public void showDialog() {

		dialog.show();
		dialog.getWindow().clearFlags(LayoutParams.FLAG_NOT_FOCUSABLE);
	}

	public void dismissDialog(boolean bHideKeyboard) {

		if (bHideKeyboard == true) {
			MobileUtils.hideSoftKeyboard(context);
		}

		if (dialog != null) {
			// Key events stop reaching this object before the window closes.
			dialog.setOnKeyListener(null);
		}

		if (view != null) {
			MobileUtils.setViewForGC(view);
		}
		
		MobileUtils.setViewForGC(tvTitle);

		// Dismissing is skipped once the activity is destroyed, and any exception from dismiss is
		// ignored.
		if (context.isDestroyed() == false) {
			if (dialog != null) {
				try {
					dialog.dismiss();
				}
				catch (Exception e) { }
			}
		}
	}

	public void dismissDialog() {
		dismissDialog(true);
	}

	public void setTitle(String stringTitle) {
		if (stringTitle != null) {
			tvTitle.setText(stringTitle);
		}
	}

	/**
	 * Sends the passcode as it stands, which is empty if no digit was pressed.
	 */
	private void callback() {
		callBack.requestComplete(strPasscode);
	}

	@Override
	public void processKeyComplete(final String myValue) {
		// The work runs through runOnUiThread so this can be called from any thread; the dialog
		// closes first, and the value is reported only when a callback is set.
		context.runOnUiThread(new Runnable() {

			public void run() {
				
				dismissDialog(); 

				if(callBack != null) {
					callBack.requestComplete(myValue);
				}
			}
		});
	}
}
