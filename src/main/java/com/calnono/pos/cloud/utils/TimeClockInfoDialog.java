/*
 * Builds and runs a non-cancelable confirmation dialog for time-clock actions, and an operation
 * code picks what its body shows: worked or break hours, a clock time, or a QR code fetched from
 * the cloud service. The constructor inflates the layout, creates the Dialog through setView and
 * fills in the views. Callers may then call setGrossPay or setPosition, and show the dialog with
 * show, showDialog or showTimedDialog. QR retrieval goes through the inner QRRetrievalTask, which
 * receives the service callbacks, downloads the image on a background thread and puts it into the
 * dialog. The dialogClosed flag is shared by dismissDialog and the countdown timer, which stops
 * once the flag is set.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.GenericBooleanResultWSBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.handheld.BankDescrepancyActivity;
import com.calnono.pos.handheld.BasicActivity;
import com.calnono.pos.handheld.HomeActivity;
import com.calnono.pos.handheld.InventoryActivity;
import com.calnono.pos.handheld.LoginActivity;
import com.calnono.pos.handheld.PaidOutActivity;
import com.calnono.pos.handheld.R;
import com.calnono.pos.handheld.ReceiveFundsActivity;

import java.io.InputStream;
import java.net.URL;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class TimeClockInfoDialog {

	private Dialog dialog;
	private View view;
	private TextView tvTimer;
	private TextView tvTitle;
	private Activity context;
	/**
	 * MessageFormat pattern that pads the countdown to two digits in parentheses, e.g. 5 becomes
	 * "(05)" and 30 becomes "(30)".
	 */
	private String timeOutFormat = "({0,number,00})";
	private String hourFormat = "{0} hrs";
	/**
	 * Twelve-hour time with an AM/PM marker, e.g. 14:05 renders as "02:05 PM". The root locale
	 * keeps the output the same whatever the device language.
	 */
	private SimpleDateFormat sdfTime = new SimpleDateFormat("hh:mm a", Locale.ROOT);
	private View contentView;
	/**
	 * Set by dismissDialog and polled by the countdown TimerTask, which cancels itself on its next
	 * tick once this is true.
	 */
	private boolean dialogClosed = false;
	private long employeeCD = 0;

	/**
	 * operation picks the body. With 0 and 2, hours is elapsed milliseconds shown as hours. With 1
	 * and 3, time is an epoch-millisecond instant shown as a clock time. With 4, only the QR image
	 * shows and its request starts at once. Any other value sets only the title.
	 */
	public TimeClockInfoDialog(final Activity context, String title, long employeeCD,  int operation, long time, long hours) {
		this.context=context;
		contentView = context.getLayoutInflater().inflate(R.layout.dialog_confirm_timeop, null);
		// Passing 0 means no custom title, so the window gets no title bar; the Dialog exists from
		// here on, so later setters can use it.
		setView(contentView, 0);

		tvTitle = (TextView) contentView.findViewById(R.id.dialog_title);
		tvTimer = (TextView) contentView.findViewById(R.id.dialog_timeout);
		((ImageView) contentView.findViewById(R.id.dialog_dismiss)).setOnClickListener(new OnClickListener() { @Override public void onClick(View v) {dismissDialog(); } });
		tvTitle.setText(title);

		this.employeeCD = employeeCD;

		((TextView) contentView.findViewById(R.id.confirm_done)).setOnClickListener(new OnClickListener() { @Override public void onClick(View v) {dismissDialog(); } });

		TextView tvHours = (TextView) contentView.findViewById(R.id.timeclock_hours);

		if (operation == 0) {
			// Milliseconds become fractional hours before formatting, e.g. 9,000,000 ms gives 2.5.
			tvHours.setText(MessageFormat.format(hourFormat, MobileUtils.getFormated2DDecimal((hours / 3600000.00) )));
			((ImageView)contentView.findViewById(R.id.timeclock_image)).setImageResource(R.drawable.icons_timeclock);
			((TextView) contentView.findViewById(R.id.timeclock_operation)).setText(this.context.getString(R.string.time_confirm_clock_end));
			setCustomIcon(R.drawable.icons_timeclock);
		} else if (operation == 1) {
			tvHours.setText(sdfTime.format(new Date(time)));
			((ImageView)contentView.findViewById(R.id.timeclock_image)).setImageResource(R.drawable.icons_time);
			((TextView) contentView.findViewById(R.id.timeclock_operation)).setText(this.context.getString(R.string.time_confirm_clock_start));

			// Only the clock-start branch makes the QR request button visible.
			contentView.findViewById(R.id.request_qrcode).setVisibility(View.VISIBLE);
			setCustomIcon(R.drawable.icons_timeclock);

			contentView.findViewById(R.id.request_qrcode).setOnClickListener(new OnClickListener() { 
				@Override
				public void onClick(View v) {
					// Hides the clock details and reveals the QR image view that QRRetrievalTask
					// fills on success.
					contentView.findViewById(R.id.timeclock_operation).setVisibility(View.GONE);
					contentView.findViewById(R.id.timeclock_hours).setVisibility(View.GONE);
					contentView.findViewById(R.id.timeclock_image).setVisibility(View.GONE);
					contentView.findViewById(R.id.qr_image).setVisibility(View.VISIBLE);
					try {
						CloudServicesService cloudServicesService = WebServiceConnector.getWebServiceConnector(context);
						// The handler is installed before the async call so that the service
						// reports start, result and errors to this task. Any exception here is
						// only printed.
						cloudServicesService.setEventHandler(new QRRetrievalTask());
						cloudServicesService.getDeliveryQRCodeAsync(employeeCD);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} );

		} else if (operation == 2) {
			tvHours.setText(MessageFormat.format(hourFormat, MobileUtils.getFormated2DDecimal((hours / 3600000.00) )));
			((ImageView)contentView.findViewById(R.id.timeclock_image)).setImageResource(R.drawable.icons_breakclock);
			((TextView) contentView.findViewById(R.id.timeclock_operation)).setText(this.context.getString(R.string.time_confirm_break_end));
			setCustomIcon(R.drawable.icons_breakclock);
		} else if (operation == 3) {
			tvHours.setText(sdfTime.format(new Date(time)));
			((ImageView)contentView.findViewById(R.id.timeclock_image)).setImageResource(R.drawable.icons_breakclock);
			((TextView) contentView.findViewById(R.id.timeclock_operation)).setText(this.context.getString(R.string.time_confirm_break_start));
			setCustomIcon(R.drawable.icons_breakclock);
		}	else if (operation == 4) {

			// Operation 4 goes straight to the QR view and also hides the request button, since
			// the request is made right below.
			contentView.findViewById(R.id.request_qrcode).setVisibility(View.GONE);
			contentView.findViewById(R.id.timeclock_operation).setVisibility(View.GONE);
			contentView.findViewById(R.id.timeclock_hours).setVisibility(View.GONE);
			contentView.findViewById(R.id.timeclock_image).setVisibility(View.GONE);
			contentView.findViewById(R.id.qr_image).setVisibility(View.VISIBLE);

			try {
				CloudServicesService cloudServicesService = WebServiceConnector.getWebServiceConnector(context);
				cloudServicesService.setEventHandler(new QRRetrievalTask());
				cloudServicesService.getDeliveryQRCodeAsync(employeeCD);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * This does nothing unless payRate is positive and contentView is non-null.
	 */
	public void setGrossPay(double payRate) {

		// E.g. a payRate of 12.5 is formatted as currency, put into the gross-pay string, and the
		// earnings view is made visible.
		if (payRate > 0.0 && contentView != null) {
			TextView tvEarnings = (TextView) contentView.findViewById(R.id.timeclock_earnings);
			tvEarnings.setText(MessageFormat.format(context.getString(R.string.timecards_gross_pay), ViewUtils.getCurrencyString(payRate)));
			tvEarnings.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Puts resourceID in the header icon view and shows it; it reads contentView, so it only works
	 * after setView.
	 */
	public void setCustomIcon(int resourceID) {
		((ImageView) contentView.findViewById(R.id.dialog_erroricon)).setImageResource(resourceID);
		contentView.findViewById(R.id.dialog_erroricon).setVisibility(View.VISIBLE);
	}

	/**
	 * Replaces contentView and builds a new Dialog around layout. The dialog is not cancelable, so
	 * only a control that calls dismissDialog closes it. The window feature is requested before
	 * setContentView, because Android rejects feature requests once content is set. A nonzero
	 * titleBackgroundResourceID is used as the custom title layout.
	 */
	public void setView(View layout, int titleBackgroundResourceID) {
		this.contentView = layout;

		dialog = new Dialog(context);
		dialog.setCancelable(false);

		if (titleBackgroundResourceID != 0) {
			dialog.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			dialog.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, titleBackgroundResourceID);
		} else {
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}

		dialog.setContentView(layout);
		// The window starts non-focusable; the flag stays set until showDialog clears it.
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		// Immersive sticky mode with the navigation bar hidden
		dialog.getWindow().getDecorView().setSystemUiVisibility(6658);
	}

	/**
	 * Anchors the dialog to the top centre and moves it yPos pixels down, e.g. 100 puts it 100 px
	 * below the top.
	 */
	public void setPosition(int yPos) {
		Window window = dialog.getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		layoutParams.y = yPos;
		window.setAttributes(layoutParams);
	}

	public void show() {
		showDialog();
	}

	public void showDialog() {
		dialog.show();		
		// Cleared only after show, so the dialog can take input once it is on screen.
		// showTimedDialog calls dialog.show directly and leaves the flag set.
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
	}

	/**
	 * Marks the dialog closed first so that a running countdown stops. It then hides the keyboard
	 * if asked and passes the views to MobileUtils. It dismisses only while the activity is not
	 * destroyed, and ignores any exception from dismiss.
	 */
	public void dismissDialog(boolean hideKeyboard) {
		dialogClosed = true;

		if (hideKeyboard) {
			MobileUtils.hideSoftKeyboard(context);
		}

		if (view != null) {
			MobileUtils.setViewForGC(view);
		}

		MobileUtils.setViewForGC(tvTitle);

		if (!context.isDestroyed() && dialog != null) {
			try {
				dialog.dismiss();
			} catch(Exception e) {}
		}
	}

	public void dismissDialog() {
		dismissDialog(true);
	}

	/**
	 * Shows the dialog with a visible countdown that a java.util.Timer ticks once per second,
	 * starting at once. If time runs out while the dialog is still showing, it navigates according
	 * to the host activity and dismisses the dialog.
	 */
	public void showTimedDialog(final int timeoutInSecs) {
		tvTimer.setText(MessageFormat.format(timeOutFormat, timeoutInSecs));
		tvTimer.setVisibility(View.VISIBLE);
		dialog.show();

		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			// Starts at -1 so that the first run, not construction, loads timeoutInSecs.
			private int counter=-1;
			@Override public void run() {
				if (counter == -1) { counter = timeoutInSecs; }
				// A manual dismissal stops the timer without any navigation.
				if (dialogClosed) { timer.cancel(); return; }
				// Trace for timeoutInSecs 3: the ticks show 3, 2 and 1. The fourth tick finds
				// counter 0 and takes the else branch, still shows "(00)", and cancels the timer.
				// The else branch is also taken early if the dialog is no longer showing.
				if (tvTimer !=null && dialog != null && dialog.isShowing() && counter > 0) {
					// allow dialog to continue - counter is greater than zero, nothing to do here.
				} else {
					if (dialog != null && dialog.isShowing()) {
						// The timer runs on its own thread, so navigation and dismissal are posted
						// to the UI thread.
						context.runOnUiThread(new Runnable() {
							@Override
							public void run() {

								// Paid-out and receive-funds screens return to home.
								// Bank-discrepancy and inventory screens clear the logged-in
								// employee and go to login. Any other activity only gets the
								// dismissal.
								if (context instanceof PaidOutActivity || context instanceof ReceiveFundsActivity) {
									Intent i = new Intent(context, HomeActivity.class);
									i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									context.startActivity(i);
									context.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
									context.finish();
								} else if (context instanceof BankDescrepancyActivity || context instanceof InventoryActivity) {
									ApplicationSession.getInstance().setLoggedInEmployee(null);
									Intent i = new Intent(context, LoginActivity.class);
									i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									context.startActivity(i);
									context.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
									context.finish();
								}
								dismissDialog();									
							}
						}); 
					}
					timer.cancel();
					MobileUtils.hideSoftKeyboard(context);
				}
				// Snapshot taken because counter is decremented right after posting, before the UI
				// runnable runs.
				final int shownCounter = counter;
				context.runOnUiThread(new Runnable() { 
					@Override 
					public void run() {
						// Turns red from 9 down and stays red, since nothing resets the colour.
						if (shownCounter < 10) { tvTimer.setTextColor(context.getResources().getColor(com.zoho.livechat.android.R.color.red)); }
						tvTimer.setText(MessageFormat.format(timeOutFormat, shownCounter));
					}});
				counter--;
			}}, 0, 1000);
	}

	/**
	 * Receives the QR request callbacks from the cloud service and posts UI changes with
	 * runOnUiThread.
	 */
	private class QRRetrievalTask implements WSDLServiceEvents {

		private Bitmap bitmap; 
		private String imageURL = null;
		private ProgressDialog progressDialog;

		@Override
		public void startedRequest() {
			// Creates the spinner on the UI thread; progressDialog stays null until this runnable
			// runs.
			context.runOnUiThread(new Runnable() { @Override public void run() {
				progressDialog = new PrecisionProgressDialog(context);
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setMessage(context.getString(R.string.qr_generating_code));
				progressDialog.setIndeterminate(true);
				progressDialog.setCancelable(false);
				progressDialog.show();}});
		}

		@Override
		public void requestFinished(String requestName, Object result) {
			// A null result shows the activity's generic error. A failed result shows its message
			// in a kiosk notification. A successful result carries the QR image URL in its result
			// message.
			final GenericBooleanResultWSBean result1 = (GenericBooleanResultWSBean) result;
			// Runs after startedRequest's UI runnable, so progressDialog has been created.
			context.runOnUiThread(new Runnable() { @Override public void run() {

			if (result1 == null) {
				if (progressDialog.isShowing()) {
					try { progressDialog.dismiss(); } catch (Exception ex) { };
				}
				((BasicActivity) context).displayErrorMessage(null, false);				
			} else if (!result1.isSuccess()) {
				if (progressDialog.isShowing()) {
					try { progressDialog.dismiss(); } catch (Exception ex) { };
				}
				GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(context, result1.getResultMessage(), true);
				dialog.showErrorIcon();
				dialog.setTitle(context.getString(R.string.notification));
				dialog.show();				
			} else {

				// The spinner from startedRequest is reused with a new message while the image
				// downloads.
				progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				progressDialog.setMessage(context.getString(R.string.qr_retrieving_code));
				progressDialog.setIndeterminate(true);
				progressDialog.setCancelable(false);
				progressDialog.show();


				imageURL = result1.getResultMessage();
				if (imageURL != null && imageURL.length() >0) {
					// The download runs on its own thread because Android does not allow network
					// access on the main thread; spaces in the URL are replaced with '+' before it
					// is opened.
					new Thread(new Runnable() { 
						@Override 
						public void run() {

							bitmap = null;
							InputStream is=null;

							try {
								is = new URL(imageURL.replace(" ", "+")).openStream();
								bitmap = BitmapFactory.decodeStream(is);
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								try { is.close(); } catch (Exception e) { e.printStackTrace(); }
							}	

							// Back on the UI thread, the bitmap fills the QR image view if
							// decoding produced one, and the spinner is dismissed in either case.
							context.runOnUiThread(new Runnable() { @Override public void run() {
								if (bitmap != null) {
									((ImageView)contentView.findViewById(R.id.qr_image)).setImageBitmap(bitmap);
								}
								if (progressDialog.isShowing()) { try { progressDialog.dismiss(); } catch (Exception e) { }}
							}});
						}
					}).start();
				}				
			}
			}});
		}

		@Override
		public void finishedWithException(Exception ex) {
			// Dismisses any spinner and shows the generic error; the cast requires the host to be
			// a BasicActivity.
			if (progressDialog != null && progressDialog.isShowing()) { try { progressDialog.dismiss(); } catch (Exception e) {} }
			((BasicActivity) context).displayErrorMessage(null, false);
		}

		@Override
		public void endedRequest() {
			// Closes the spinner if it is still showing; progressDialog is null until
			// startedRequest's UI runnable has run.
			if (progressDialog != null && progressDialog.isShowing()) { try { progressDialog.dismiss(); } catch (Exception e) {} }
		}
	}
}
