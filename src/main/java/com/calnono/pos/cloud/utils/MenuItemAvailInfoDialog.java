/*
 * A timed, non-cancelable alert showing on which weekdays and at what times a menu item is
 * available. Its custom title bar holds a close icon and a countdown. The constructor builds the
 * title and content views and calls the overridden setView, which creates the AlertDialog once.
 * create() then returns that same instance, so showTimedDialog and showDialog act on it. Each
 * close path runs through dismissDialog, which sets the flag that stops the countdown and notifies
 * the callback.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnono.pos.cloud.services.CloudMenuItemWSBean;
import com.calnono.pos.handheld.R;

import java.text.MessageFormat;
import java.util.Timer;
import java.util.TimerTask;

public class MenuItemAvailInfoDialog extends PrecisionAlertDialogBuilder {
	private AlertDialog dialog;
	private InputCallbackInterface callBack;
	private Activity context;
	private View contentView;
	private TextView tvTitle;
	private TextView tvTimer;
	/**
	 * A two-digit, zero-padded number in brackets: 5 formats as "(05)".
	 */
	private String timeOutFormat = "({0,number,00})";
	/**
	 * Set once the dialog is dismissed; stops the countdown timer
	 */
	private boolean dialogClosed = false;

	public MenuItemAvailInfoDialog(Activity context, String itemTitle, CloudMenuItemWSBean menuItem) {
		super(context);
		this.context = context;

		LayoutInflater inflater = context.getLayoutInflater();
		View titleView = inflater.inflate(R.layout.dialog_custom_title, null);
		tvTitle = (TextView) titleView.findViewById(R.id.dialog_title);
		tvTimer = (TextView) titleView.findViewById(R.id.dialog_timeout);

		tvTitle.setText(itemTitle);
		ImageView ivDismiss = (ImageView) titleView.findViewById(R.id.dialog_dismiss);
		ivDismiss.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismissDialog();
					}
				}
		);

		setCustomTitle(titleView);

		contentView = inflater.inflate(R.layout.dialog_menuitemavail, null);
		final View monday = contentView.findViewById(R.id.menuitemavail_monday);
		final View tuesday = contentView.findViewById(R.id.menuitemavail_tuesday);
		final View wednesday = contentView.findViewById(R.id.menuitemavail_wednesday);
		final View thursday = contentView.findViewById(R.id.menuitemavail_thursday);
		final View friday = contentView.findViewById(R.id.menuitemavail_friday);
		final View saturday = contentView.findViewById(R.id.menuitemavail_saturday);
		final View sunday = contentView.findViewById(R.id.menuitemavail_sunday);

		final TextView itemName = (TextView) contentView.findViewById(R.id.menuitemavail_name);
		itemName.setText(menuItem.getMenuItemName());

		// each decimal digit of the available days flags one weekday, Monday first
		if (!(menuItem.getAvailDays() / 1000000 > .5)) {
			// A day whose digit is 0 gets the red oval background. For 1010101: Monday is
			// available because 1010101/1000000 exceeds .5. Tuesday turns red because 1010101 %
			// 1000000 is 10101, which is below 100000. Wednesday stays plain because 1010101 %
			// 100000 is 10101, which is not below 10000.
			monday.setBackgroundResource(R.drawable.background_redoval);
		}
		if (menuItem.getAvailDays() % 1000000 < 100000) {
			tuesday.setBackgroundResource(R.drawable.background_redoval);
		}
		if (menuItem.getAvailDays() % 100000 < 10000) {
			wednesday.setBackgroundResource(R.drawable.background_redoval);
		}
		if (menuItem.getAvailDays() % 10000 < 1000) {
			thursday.setBackgroundResource(R.drawable.background_redoval);
		}
		if (menuItem.getAvailDays() % 1000 < 100) {
			friday.setBackgroundResource(R.drawable.background_redoval);
		}
		if (menuItem.getAvailDays() % 100 < 10) {
			saturday.setBackgroundResource(R.drawable.background_redoval);
		}
		if (menuItem.getAvailDays() % 10 < 1) {
			sunday.setBackgroundResource(R.drawable.background_redoval);
		}

		final TextView itemAvailTime = (TextView) contentView.findViewById(R.id.menuitemavail_time);
		itemAvailTime.setText(menuItem.getAvailTimeAsString());

		setView(contentView);
	}

	/**
	 * Schedules a tick every second, starting immediately. The first tick shows the full timeout,
	 * so 15 shows (15) and then (14). The tick that finds the counter at 0 dismisses the dialog on
	 * the UI thread and cancels the timer. Below 10 the text turns light blue and stays that
	 * colour.
	 */
	public void showTimedDialog(final int timeoutInSecs) {
		tvTimer.setText(MessageFormat.format(timeOutFormat, timeoutInSecs));
		tvTimer.setVisibility(View.VISIBLE);

		dialog.show();

		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			// -1 marks the first run, when the counter is loaded with the timeout.
			private int counter = -1;

			public void run() {
				if (counter == -1) {
					counter = timeoutInSecs;
				}
				// Set by dismissDialog, so closing through the icon or the OK button stops the
				// timer at its next tick.
				if (dialogClosed) {
					timer.cancel();
					return;
				}
				if (tvTimer == null || MenuItemAvailInfoDialog.this == null || dialog == null || !dialog.isShowing() || counter <= 0) {
					// run on UI thread to dismiss dialog
					if (dialog != null && dialog.isShowing()) {
						context.runOnUiThread(new Runnable() {
							public void run() {
								dismissDialog();
							}
						});
					}
					timer.cancel();
					MobileUtils.hideSoftKeyboard(context);
				}

				// Copied into a final local because the UI-thread runnable may run after counter
				// has been decremented.
				final int shownCounter = counter;
				context.runOnUiThread(new Runnable() {
					public void run() {
						if (shownCounter < 10) {
							tvTimer.setTextColor(context.getResources().getColor(R.color.lightblue));
						}
						tvTimer.setText(MessageFormat.format(timeOutFormat, shownCounter));
					}
				});
				counter--;
			}
		}, 0, 1000);
	}

	@Override
	public AlertDialog.Builder setView(View contentView) {
		this.contentView = contentView;

		dialog = super.create();
		this.dialog.setView(contentView, 0, 0, 0, 0);
		this.dialog.setCancelable(false);  // pressing back button will not dismiss this dialog
		this.dialog.setButton(DialogInterface.BUTTON_POSITIVE, MobileResources.getApplicationResources().getString("misc.OK"), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dismissDialog();
			}
		});

		return this;
	}

	public void showDialog() {
		this.show();
	}

	/**
	 * Notifies the callback with null and false on every close, whether by the OK button, the
	 * close icon or the timeout. Dismissal is skipped once the activity is destroyed, and
	 * exceptions from it are ignored.
	 */
	public void dismissDialog() {
		dialogClosed = true;

		if (contentView != null) {
			MobileUtils.setViewForGC(contentView);
		}
		MobileUtils.setViewForGC(tvTitle);

		if (context.isDestroyed() == false && dialog != null) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
			}
		}
		if (callBack != null) {
			callBack.requestComplete(null, false);
		}
		if (context.isDestroyed() == false) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
			}
		}
	}

	@Override
	public AlertDialog create() {
		return this.dialog;
	}

	public void setTitle(String message) {
		// A null title leaves the current text unchanged.
		if (message != null) {
			tvTitle.setText(message);
		}
	}

	public void setCallback(InputCallbackInterface callBack) {
		this.callBack = callBack;
	}

}
