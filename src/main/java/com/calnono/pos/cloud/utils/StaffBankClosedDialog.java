/*
 * Shows the cash result of a closed staff bank and lets the user finish, log out or print a
 * receipt. The constructor inflates a custom title and content, then calls the overridden setView,
 * which builds the AlertDialog at once; create() only hands back that prebuilt dialog.
 * showTimedDialog adds a one-second countdown on a background Timer that closes the dialog with a
 * callback when it runs out. dismissDialog sets the shared dialogClosed flag that stops the Timer.
 * Button handlers close without the callback and then clear the cart and navigate.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnono.pos.cloud.print.PrinterUtility;
import com.calnono.pos.cloud.services.CloudRegisterDrawerBean;
import com.calnono.pos.handheld.HomeActivity;
import com.calnono.pos.handheld.LoginActivity;
import com.calnono.pos.handheld.R;

import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.Timer;
import java.util.TimerTask;

public class StaffBankClosedDialog extends PrecisionAlertDialogBuilder { 
	
	private CloudRegisterDrawerBean registerDrawerBean;
	private Activity context;
	private DialogCallbackInterface callback;
	private AlertDialog dialog;
	private View contentView;
	/**
	 * One static currency formatter shared by all instances; negative amounts are formatted with
	 * the locale's negative currency style.
	 */
	private static NumberFormat numFormat = NumberFormat.getCurrencyInstance();
	private TextView tvTitle;
	private TextView tvTimer;
	/**
	 * Pads the remaining seconds to two digits, e.g. 7 shows as "(07)".
	 */
	private String timeOutFormat = "({0,number,00})";
	private boolean dialogClosed = false;
	/**
	 * When true, Done or the dismiss icon also returns to HomeActivity; set through
	 * setReturnToHomeOnComplete.
	 */
	private boolean defaultReturnToHome = false; 

	public StaffBankClosedDialog(Activity ctx, CloudRegisterDrawerBean drawerBean) {
		super(ctx);

		this.context = ctx;
		
		LayoutInflater inflater = ctx.getLayoutInflater();
		registerDrawerBean = drawerBean;
		
		View view = inflater.inflate(R.layout.dialog_custom_title, null);
		tvTitle = (TextView) view.findViewById(R.id.dialog_title);
		tvTimer = (TextView) view.findViewById(R.id.dialog_timeout);
		
		// Set up default click listener for buttons
		DialogOnClickListener ocl = new DialogOnClickListener();
		
		ImageView ivDismiss = (ImageView) view.findViewById(R.id.dialog_dismiss);
		ivDismiss.setOnClickListener(ocl);
		setCustomTitle(view);

		contentView = inflater.inflate(R.layout.dialog_staffbankclosed, null);
		
		// Zero or positive expected cash fills the due section and a negative value fills the owed
		// section; the formatted amount keeps its sign in both cases.
		if (drawerBean.getCashExpected() >= 0) {
			contentView.findViewById(R.id.staffbank_duecont).setVisibility(View.VISIBLE);
			TextView tvOver = (TextView) contentView.findViewById(R.id.staffbank_dueamount);
			tvOver.setText(numFormat.format(drawerBean.getCashExpected()));
		}
		else {
			contentView.findViewById(R.id.staffbank_owedcont).setVisibility(View.VISIBLE);
			TextView tvOwed = (TextView) contentView.findViewById(R.id.staffbank_owedamount);
			tvOwed.setText(numFormat.format(drawerBean.getCashExpected()));
		}
				
		TextView tvDone = (TextView) contentView.findViewById(R.id.staffbank_done);
		TextView tvLogout = (TextView) contentView.findViewById(R.id.staffbank_logout);
		View vReceiptOptions = contentView.findViewById(R.id.staffbank_receiptoptions);
		
		// Add listeners
		tvDone.setOnClickListener(ocl);
		tvLogout.setOnClickListener(ocl);
		vReceiptOptions.setOnClickListener(ocl);
		
		// Must come last, because the overridden setView creates the dialog from everything
		// configured above.
		setView(contentView);
	}
	
	public void setReturnToHomeOnComplete() {
		defaultReturnToHome = true;
	}
		
	public void setCallback(DialogCallbackInterface dcba) {
		this.callback = dcba;
	}

	/**
	 * The dialog must already exist, which the constructor guarantees through setView. The initial
	 * label is set here before show() so the first tick does not start from an empty view.
	 */
	public void showTimedDialog(final int timeoutInSecs) {
		
		tvTimer.setText(MessageFormat.format(timeOutFormat, timeoutInSecs));
		tvTimer.setVisibility(View.VISIBLE);
		dialog.show();
		final Timer timer = new Timer();
		
		TimerTask task = new TimerTask() {
					
			private int counter;
			{
				// -1 marks that the first run has not happened yet, and the first run loads
				// timeoutInSecs.
				counter = -1;
			}
			
			public void run() {

				if (counter == -1) {
					counter = timeoutInSecs;
				}
				
				// Dialog has closed remove the task from the timer queue
				if (dialogClosed) {	
					timer.cancel();
					return;
				}
				
				// Stops at zero or once the dialog is no longer showing. The dismiss is posted to
				// the UI thread because this runs on the Timer thread.
				if (tvTimer == null || dialog == null || !dialog.isShowing() || counter <= 0) {
					timer.cancel();	
					if (dialog != null && dialog.isShowing()) {
						context.runOnUiThread(new Runnable() {							
							public void run() {
								dismissDialog(true);
							}
						});
					}	
					MobileUtils.hideSoftKeyboard(context);
				}
							
				// Copied into a final local so the posted Runnable shows this tick's value even
				// after counter is decremented.
				final int shownCounter = counter;
				context.runOnUiThread(new Runnable() {
					public void run() {			
						// With 30 seconds the label counts 30, 29, and so on, turning red from 9
						// onward; at 0 the dialog is dismissed.
						if (shownCounter < 10) {
							tvTimer.setTextColor(context.getResources().getColor(com.zoho.livechat.android.R.color.red));
						}
						tvTimer.setText(MessageFormat.format(timeOutFormat, shownCounter));
					}
				});
				
				counter--;
			}
		};
			
		// The first run is immediate and later runs come every 1000 ms.
		timer.schedule(task, 0, 1000L);
	}

	/*
	 * Here just to set the custom alert dialog.  After super is called we invoke setView ourselves
	 */
	public AlertDialog.Builder setView (View view) {
		// Creates the AlertDialog right away and attaches the view with zero padding. It cannot be
		// cancelled by back or an outside touch, so it closes only through this class.
		contentView = view;
		dialog = super.create();
		dialog.setCancelable(false);
		dialog.setView(contentView, 0, 0, 0, 0);
		return this;
	}

	public void showDialog() {
		show();
	}
	
	public void dismissDialog(boolean performCallback) {
		dialogClosed = true;	// Regardless of how we are closing, the Timer no longer needs to run
		if (contentView != null) {
			// Releases the inflated views so the detached layout can be reclaimed.
			MobileUtils.setViewForGC(contentView);
		}
		MobileUtils.setViewForGC(tvTitle);
		// Skips dismiss on a destroyed activity, and any exception from dismiss is swallowed so
		// closing never throws.
		if (!context.isDestroyed() && dialog != null) {
			try {
				dialog.dismiss();
			}
			catch (Exception ex) {
				// Do nothing
			}
		}
		if (callback != null && performCallback) { 		// Perform notifications if needed 
			// The callback is notified twice, once with an empty string and once with 0.0.
			callback.requestComplete("");
			callback.requestComplete(0.0);
		}
	}
	
	public AlertDialog create() {
		return dialog;
	}
	
	public void setTitle(String title) {
		if (title == null)
			return;
		tvTitle.setText(title);
	}
	
	private class DialogOnClickListener implements View.OnClickListener {
		
		public void onClick(View v) {
			
			// Logout closes without the callback, clears the cart and logged-in employee, then
			// clears the back stack to LoginActivity and finishes this activity.
			if (v.getId() == R.id.staffbank_logout) {
				
				dismissDialog(false);
				ApplicationSession.getInstance().clearCart();
				ApplicationSession.getInstance().setLoggedInEmployee(null);
				
				Intent intent = new Intent(context, LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);
				context.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
				context.finish();
			} else if (v.getId() == R.id.staffbank_done || v.getId() == R.id.dialog_dismiss){
								
				// The callback is skipped here; the cart is cleared whether or not the return to
				// home happens.
				dismissDialog(false);
				
				ApplicationSession app = ApplicationSession.getInstance();
				app.clearCart();
				
				if (defaultReturnToHome) {
					Intent intent = new Intent(context, HomeActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(intent);
					context.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
					context.finish();
				}
			} else if (v.getId() == R.id.staffbank_receiptoptions) {   
				
				// Printing leaves the dialog open.
				PrinterUtility.processPrintRequest(context, registerDrawerBean);
			}
		}
		
	}
}
