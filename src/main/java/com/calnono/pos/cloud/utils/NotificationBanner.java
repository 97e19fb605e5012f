/*
 * Drives a notification banner inside a host screen. It reads counts of new online and third-party
 * orders, waiting orders, system messages and orders awaiting confirmation from the database
 * helper, fills text templates with them, and shows or hides per-category rows, an expandable
 * panel and a clear-all control. setNotificationBanner is the refresh entry point: when the bean
 * asks for display it starts the icon animation, the alert sound and a repeating background fade,
 * and otherwise tears them down. The click handlers toggle the panel, dismiss categories by
 * animating rows out and writing a timestamp to the database, or leave for the recall screen.
 * Timer threads hand their view work to the UI thread through runOnUiThread.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.services.NotificationsBean;
import com.calnono.pos.handheld.R;
import com.calnono.pos.handheld.RecallActivity;

import java.text.MessageFormat;
import java.util.Timer;
import java.util.TimerTask;

public class NotificationBanner {

	private Activity activity;
	private View parentView;
	/**
	 * Banner container. When the layout lacks it, this stays null, the helper, sub-views and
	 * templates are never looked up, and most public methods do nothing.
	 */
	private View notificationView;
	/**
	 * Set only in the constructor, and only when notificationView was found.
	 */
	private SQLDatabaseHelper databaseHelper = null;
	/**
	 * Taken from the icon's drawable and started on the first displayed refresh; the non-null
	 * value stops later refreshes from restarting it.
	 */
	protected AnimationDrawable notificationAnimation;
	/**
	 * Starts false, is set from the station configuration in the constructor, and can be
	 * overridden through setPlayAlertSound before the next refresh.
	 */
	private boolean playAlertSound = false;

	// View components of notifications
	private View vNotifications;
	/**
	 * Rows of the expandable panel; the online row also holds the third-party text.
	 */
	private View viewNotificationOloCont;
	private View viewNotificationWaitingCont;
	private View viewNotificationMessageCont;
	private View viewNotificationConfirmationCont;
	private View viewNotificationClearAll;

	// Plain text notification message templates they get populated with numbers later
	private String templNotificationOLOCount;
	/**
	 * The templates ending in 1 are used when a count is exactly 1 and the others otherwise; each
	 * is filled through MessageFormat with the count as its only argument.
	 */
	private String templNotificationOLOCount1;
	private String templNotificationThirdPartyCount;
	private String templNotificationThirdPartyCount1;
	private String templNotificationWaitingCount;
	private String templNotificationWaitingCount1;
	private String templNotificationMessageCount;
	private String templNotificationMessageCount1;
	private String templNotificationConfirmCount;
	private String templNotificationConfirmCount1;

	private Timer fadeTimer; // Timer that runs the banner fade task every 2.1 seconds
	private FadeTimerTask fadeTimerTask; // Task that will be associated with above timer

	/**
	 * Looks up the sub-views, the database helper and the templates only when notification_cont
	 * exists in parentView, so one class serves layouts with and without a banner.
	 */
	public NotificationBanner(Activity activity, View parentView) {
		this.activity = activity;
		this.parentView = parentView;
		this.notificationView = parentView.findViewById(R.id.notification_cont);
		if(notificationView != null){
			this.databaseHelper = SQLDatabaseHelper.getHelper(activity.getApplicationContext());
			vNotifications = parentView.findViewById(R.id.notification_messages);
			viewNotificationOloCont = parentView.findViewById(R.id.notification_olo_cont);
			viewNotificationWaitingCont = parentView.findViewById(R.id.notification_waiting_cont);
			viewNotificationMessageCont = parentView.findViewById(R.id.notification_message_cont);
			viewNotificationConfirmationCont = parentView.findViewById(R.id.notification_confirmation_cont);
			this.viewNotificationClearAll = parentView.findViewById(R.id.notification_clearall);
			templNotificationOLOCount = getString(R.string.notification_olo_orders);
			templNotificationOLOCount1 = getString(R.string.notification_olo_orders_1);
			templNotificationThirdPartyCount = getString(R.string.notification_tp_orders);
			templNotificationThirdPartyCount1 = getString(R.string.notification_tp_orders_1);
			templNotificationWaitingCount = getString(R.string.notification_orders_waiting);
			templNotificationWaitingCount1 = getString(R.string.notification_orders_waiting_1);
			templNotificationMessageCount = getString(R.string.notification_messages_waiting);
			templNotificationMessageCount1 = getString(R.string.notification_messages_waiting_1);
			templNotificationConfirmCount = getString(R.string.notification_confirmation_waiting);
			templNotificationConfirmCount1 = getString(R.string.notification_confirmation_waiting_1);
			// Alert sound is enabled only when the station's oloDisplay setting equals 2.
			playAlertSound = (StationConfigSession.getStationDetailsBean().oloDisplay == 2 ? true : false);
		}

	}

	public void setPlayAlertSound(boolean playAlertSound) {
		this.playAlertSound = playAlertSound;
	}

	private String getString(int resId) {
		return activity.getString(resId);
	}

	/**
	 * Re-reads the notification counts and redraws the banner; returns true only when the bean
	 * asks for display and the banner was shown.
	 */
	public boolean setNotificationBanner() {
		if(notificationView != null){
			NotificationsBean notificationsBean = databaseHelper.getNotificationsBean(); // Get notifications data bean
			// Sum of all five counts, used only to decide the sound; for example 2 online + 0
			// third-party + 1 waiting + 0 messages + 0 confirmations gives 3, so the sound plays
			// if enabled.
			long totalCount = notificationsBean.getCountNewOnlineOrders() + notificationsBean.getCountNewThirdPartyOrders() + notificationsBean.getCountOrdersWaiting() + notificationsBean.getCountNewSystemMessages() + notificationsBean.getCountOrdersWaitingForConfirmation();
			// Set messages for online orders
			int keepClosed = 1;
			// Exactly 1 picks the singular template, above 1 the other one, and 0 or less hides
			// the text; any positive online or third-party count clears keepClosed.
			if(notificationsBean.getCountNewOnlineOrders() == 1L){
				((TextView)viewNotificationOloCont.findViewById(R.id.notification_olo_count)).setText(MessageFormat.format(templNotificationOLOCount1, notificationsBean.getCountNewOnlineOrders()));
				viewNotificationOloCont.findViewById(R.id.notification_olo_count).setVisibility(View.VISIBLE);
				keepClosed = 0;
			}else if(notificationsBean.getCountNewOnlineOrders() > 1L){
				((TextView)viewNotificationOloCont.findViewById(R.id.notification_olo_count)).setText(MessageFormat.format(templNotificationOLOCount, notificationsBean.getCountNewOnlineOrders()));
				viewNotificationOloCont.findViewById(R.id.notification_olo_count).setVisibility(View.VISIBLE);
				keepClosed = 0;
			}else{
				viewNotificationOloCont.findViewById(R.id.notification_olo_count).setVisibility(View.GONE);
			}

			// Third-party text sits inside the online container, so both categories share one
			// panel row.
			if(notificationsBean.getCountNewThirdPartyOrders() == 1L){
				((TextView)viewNotificationOloCont.findViewById(R.id.notification_thirdparty_count)).setText(MessageFormat.format(templNotificationThirdPartyCount1, notificationsBean.getCountNewThirdPartyOrders()));
				viewNotificationOloCont.findViewById(R.id.notification_thirdparty_count).setVisibility(View.VISIBLE);
				keepClosed = 0;
			}else if(notificationsBean.getCountNewThirdPartyOrders() > 1L){
				((TextView)viewNotificationOloCont.findViewById(R.id.notification_thirdparty_count)).setText(MessageFormat.format(templNotificationThirdPartyCount, notificationsBean.getCountNewThirdPartyOrders()));
				viewNotificationOloCont.findViewById(R.id.notification_thirdparty_count).setVisibility(View.VISIBLE);
				keepClosed = 0;
			}else{
				viewNotificationOloCont.findViewById(R.id.notification_thirdparty_count).setVisibility(View.GONE);
			}

			// Set messages for orders waiting
			if(notificationsBean.getCountOrdersWaiting() == 1L){
				((TextView)viewNotificationWaitingCont.findViewById(R.id.notification_waiting_count)).setText(MessageFormat.format(templNotificationWaitingCount1, notificationsBean.getCountOrdersWaiting()));
				keepClosed = 0;
			}else{
				((TextView)viewNotificationWaitingCont.findViewById(R.id.notification_waiting_count)).setText(MessageFormat.format(templNotificationWaitingCount, notificationsBean.getCountOrdersWaiting()));
			}

			// Set messages for system generated
			if(notificationsBean.getCountNewSystemMessages() == 1L){
				((TextView)viewNotificationMessageCont.findViewById(R.id.notification_messages_count)).setText(MessageFormat.format(templNotificationMessageCount1, notificationsBean.getCountNewSystemMessages()));
				keepClosed = 0;
			}else{
				((TextView)viewNotificationMessageCont.findViewById(R.id.notification_messages_count)).setText(MessageFormat.format(templNotificationMessageCount, notificationsBean.getCountNewSystemMessages()));
			}

			// Set messages for orders waiting for confirmation
			if(notificationsBean.getCountOrdersWaitingForConfirmation() == 1L){
				((TextView)viewNotificationConfirmationCont.findViewById(R.id.notification_confirmation_count)).setText(MessageFormat.format(templNotificationConfirmCount1, notificationsBean.getCountOrdersWaitingForConfirmation()));
				keepClosed = 0;
			}else{
				((TextView)viewNotificationConfirmationCont.findViewById(R.id.notification_confirmation_count)).setText(MessageFormat.format(templNotificationConfirmCount, notificationsBean.getCountOrdersWaitingForConfirmation()));
			}

			// keepClosed is still 1 only if no online or third-party order exists and the waiting,
			// message and confirmation counts are each not exactly 1; in that case the clear-all
			// control is hidden.
			if(keepClosed == 1){
				viewNotificationClearAll.setVisibility(View.GONE);
			}else{
				viewNotificationClearAll.setVisibility(View.VISIBLE);
			}

			// Whether the banner shows at all is decided by the bean's displayNotification(), not
			// by the counts read above.
			if (notificationsBean != null && notificationsBean.displayNotification()) {
				notificationView.setVisibility(View.VISIBLE);
				// Pausing in the else branch stops a sound started by an earlier refresh once the
				// counts drop to zero or the sound is disabled.
				if (playAlertSound && totalCount > 0L) {
					((OEZCloudPOSApplication)OEZCloudPOSApplication.getAppContext()).playAlertSound();
				}else{
					((OEZCloudPOSApplication)OEZCloudPOSApplication.getAppContext()).pauseAlertSound();
				}
				// Each category icon shows while its count is positive. At zero, the matching
				// processCancelNotification call slides that row out, but only if the panel is
				// open.
				if(notificationsBean.getCountNewOnlineOrders() > 0L || notificationsBean.getCountNewThirdPartyOrders() > 0L){
					notificationView.findViewById(R.id.notification_neworder).setVisibility(View.VISIBLE);
				}else{
					notificationView.findViewById(R.id.notification_neworder).setVisibility(View.GONE);
					processCancelNotification(1);
				}

				if(notificationsBean.getCountOrdersWaiting() > 0L){
					notificationView.findViewById(R.id.notification_waitingorder).setVisibility(View.VISIBLE);
				}else{
					notificationView.findViewById(R.id.notification_waitingorder).setVisibility(View.GONE);
					processCancelNotification(2);
				}

				if(notificationsBean.getCountNewSystemMessages() > 0L){
					notificationView.findViewById(R.id.notification_message).setVisibility(View.VISIBLE);
				}else{
					notificationView.findViewById(R.id.notification_message).setVisibility(View.GONE);
					processCancelNotification(3);
				}

				if(notificationsBean.getCountOrdersWaitingForConfirmation() > 0L){
					notificationView.findViewById(R.id.notification_confirmation).setVisibility(View.VISIBLE);
				}else{
					notificationView.findViewById(R.id.notification_confirmation).setVisibility(View.GONE);
					processCancelNotification(4);
				}

				// The icon drawable must be an AnimationDrawable, or the cast fails on the first
				// displayed refresh.
				if(notificationAnimation == null){
					ImageView iconNotification = (ImageView)parentView.findViewById(R.id.notification_icon);
					notificationAnimation = (AnimationDrawable)iconNotification.getDrawable();
					notificationAnimation.start();
				}

				// Passes the panel's current state, so an open panel gets its rows refreshed while
				// a closed one stays closed.
				displayNotifications(vNotifications.getVisibility() == View.VISIBLE);
				// Guarded so repeated refreshes do not stack timers; stopFade nulls the field so
				// the next displayed refresh creates a new one.
				if(fadeTimer == null){
					this.fadeTimer = new Timer(); // Instantiate new alarm timer
					this.fadeTimerTask = new FadeTimerTask(1000); // Instantiate a task for this timer
					// First run is immediate and later runs come every 2100 ms, so each 1000 ms
					// fade is followed by about 1100 ms at rest before it reverses.
					this.fadeTimer.schedule(fadeTimerTask,0L,2100L); // Each fade transition lasts 1 second
				}

				return true;
			} else {
				((OEZCloudPOSApplication)OEZCloudPOSApplication.getAppContext()).pauseAlertSound();
				// Teardown when the bean asks for no display: fade stopped, then banner, panel,
				// every row and clear-all hidden.
				if(notificationView != null){
					stopFade();
					notificationView.setVisibility(View.GONE);
					vNotifications.setVisibility(View.GONE);
					if (vNotifications.getVisibility() == View.GONE) {
						viewNotificationOloCont.setVisibility(View.GONE);
						viewNotificationWaitingCont.setVisibility(View.GONE);
						viewNotificationMessageCont.setVisibility(View.GONE);
						viewNotificationConfirmationCont.setVisibility(View.GONE);
						viewNotificationClearAll.setVisibility(View.GONE);
					}
				}
			}
		} else {
			((OEZCloudPOSApplication)OEZCloudPOSApplication.getAppContext()).pauseAlertSound();
		}
		// Reached when the banner was hidden or the layout has no banner container.
		return false;
	}

	/**
	 * Toggles the panel: it opens when it is GONE and closes in any other state.
	 */
	public void processNotification(View view) {
		if(notificationView != null){
			displayNotifications(vNotifications.getVisibility() == View.GONE);
		}
	}

	/**
	 * With false only the panel is hidden and its rows are kept. With true the bean is re-read and
	 * only rows with positive counts are shown before the panel opens.
	 */
	public void displayNotifications(boolean show) {
		if(notificationView != null){
			if (!show) {
				vNotifications.setVisibility(View.GONE);
			}else {
				NotificationsBean notificationsBean = databaseHelper.getNotificationsBean(); // Get notifications data bean
				int keepClosed = 1;
				if(notificationsBean.getCountNewOnlineOrders() > 0L || notificationsBean.getCountNewThirdPartyOrders() > 0L){
					viewNotificationOloCont.setVisibility(View.VISIBLE);
					keepClosed = 0;
				}else{
					viewNotificationOloCont.setVisibility(View.GONE);
				}

				if(notificationsBean.getCountOrdersWaiting() > 0L){
					viewNotificationWaitingCont.setVisibility(View.VISIBLE);
					keepClosed = 0;
				}else{
					viewNotificationWaitingCont.setVisibility(View.GONE);
				}

				if(notificationsBean.getCountNewSystemMessages() > 0L){
					viewNotificationMessageCont.setVisibility(View.VISIBLE);
					keepClosed = 0;
				}else{
					viewNotificationMessageCont.setVisibility(View.GONE);
				}

				// The confirmation row does not affect keepClosed, so clear-all appears only for
				// the other categories, which are the ones processClearAllNotifications dismisses.
				if(notificationsBean.getCountOrdersWaitingForConfirmation() > 0L){
					viewNotificationConfirmationCont.setVisibility(View.VISIBLE);
				}else{
					viewNotificationConfirmationCont.setVisibility(View.GONE);
				}

				if(keepClosed == 1){
					viewNotificationClearAll.setVisibility(View.GONE);
				}else{
					viewNotificationClearAll.setVisibility(View.VISIBLE);
				}

				vNotifications.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Each of the three calls animates its row out if it is visible and schedules its own delayed
	 * cleanup pass.
	 */
	public void processClearAllNotifications(View view) {
		processCancelNotification(1); // Clear new orders
		processCancelNotification(2); // Clear Orders waiting for action
		processCancelNotification(3); // Clear messages
		// Confirmations are not cleared here, so the panel
		// only closes when no confirmation is shown
		if(viewNotificationConfirmationCont.getVisibility() == View.GONE) {
			vNotifications.setVisibility(View.GONE);
		}
	}

	/**
	 * Maps a clicked cancel button to its category type; a view with any other id is ignored.
	 */
	public void processCancelNotification(View view) {
		if(view.getId() == R.id.notification_olo_cancel) {
			processCancelNotification(1); // Clear new orders
		}else if(view.getId() == R.id.notification_waiting_cancel) {
			processCancelNotification(2); // Clear Orders waiting for action
		}else if(view.getId() == R.id.notification_message_cancel) {
			processCancelNotification(3); // Clear messages
		}else if(view.getId() == R.id.notification_confirmation_cancel) {
			processCancelNotification(4); // Clear confirmations
		}
	}

	/**
	 * Cancels a notification alert: animates its container out, records
	 * the last notification timestamp and hides the container shortly after.
	 *
	 * @param type 1 new orders, 2 orders waiting, 3 messages, 4 confirmations
	 */
	public void processCancelNotification(int type) {
		// Nothing happens unless the panel is open. Rows are set INVISIBLE first so they keep
		// their space while sliding out, and that INVISIBLE state marks them for the delayed
		// cleanup.
		if(notificationView != null){
			if (vNotifications.getVisibility() == View.VISIBLE) {
				// The online branch also skips an INVISIBLE row, so a second cancel during its 500
				// ms slide does not write the timestamp again; the other branches check only for
				// GONE.
				if (type == 1 && viewNotificationOloCont.getVisibility() != View.GONE
					&& viewNotificationOloCont.getVisibility() != View.INVISIBLE) {
					viewNotificationOloCont.setVisibility(View.INVISIBLE);	
					Animation animation = AnimationUtils.loadAnimation(activity, R.anim.right_out_500ms);
					viewNotificationOloCont.startAnimation(animation);
					// The last-received notification timestamp is copied into the category's own
					// field, using one helper method per type.
					long updateTimeStamp = databaseHelper.getLastNotificationReceivedNotification();
					databaseHelper.updateLastTimestampOnlineOrders(updateTimeStamp);
				} else if (type == 2 && viewNotificationWaitingCont.getVisibility() != View.GONE) {
					viewNotificationWaitingCont.setVisibility(View.INVISIBLE);
					Animation animation = AnimationUtils.loadAnimation(activity, R.anim.right_out_500ms);
					viewNotificationWaitingCont.startAnimation(animation);
					long updateTimeStamp = databaseHelper.getLastNotificationReceivedNotification();
					databaseHelper.updateLastTimestampOrdersWaiting(updateTimeStamp);
				} else if (type == 3 && viewNotificationMessageCont.getVisibility() != View.GONE) {
					viewNotificationMessageCont.setVisibility(View.INVISIBLE);
					Animation animation = AnimationUtils.loadAnimation(activity, R.anim.right_out_500ms);
					viewNotificationMessageCont.startAnimation(animation);
					long updateTimeStamp = databaseHelper.getLastNotificationReceivedNotification();
					databaseHelper.udpateLastTimestampMessageConfirmation(updateTimeStamp);
				} else if (type == 4 && viewNotificationConfirmationCont.getVisibility() != View.GONE) {
					viewNotificationConfirmationCont.setVisibility(View.INVISIBLE);
					Animation animation = AnimationUtils.loadAnimation(activity, R.anim.right_out_500ms);
					viewNotificationConfirmationCont.startAnimation(animation);
					long updateTimeStamp = databaseHelper.getLastNotificationReceivedNotification();
					databaseHelper.updateLastTimestampOrdersConfirmation(updateTimeStamp);
				}
				// we finally remove all notifications gui
				// from view
				final Timer t = new Timer();
				TimerTask tt = new TimerTask() {
					public void run() {
						activity.runOnUiThread(new Runnable() {
							public void run() {
								// Each run moves only the first INVISIBLE row, checked in order
								// online, waiting, message, confirmation, to GONE; clearing all
								// three categories schedules three runs, and each one removes one
								// row.
								if (viewNotificationOloCont.getVisibility() == View.INVISIBLE) {
									viewNotificationOloCont.setVisibility(View.GONE);
								} else if (viewNotificationWaitingCont.getVisibility() == View.INVISIBLE) {
									viewNotificationWaitingCont.setVisibility(View.GONE);
								} else if (viewNotificationMessageCont.getVisibility() == View.INVISIBLE) {
									viewNotificationMessageCont.setVisibility(View.GONE);
								} else if (viewNotificationConfirmationCont.getVisibility() == View.INVISIBLE) {
									viewNotificationConfirmationCont.setVisibility(View.GONE);
								}
								// Clear-all stays visible while any of the first three rows is not
								// GONE; the confirmation row is ignored here, as in
								// displayNotifications.
								if (viewNotificationOloCont.getVisibility() == View.GONE
										&& viewNotificationWaitingCont.getVisibility() == View.GONE
										&& viewNotificationMessageCont.getVisibility() == View.GONE) {
									viewNotificationClearAll.setVisibility(View.GONE);
								} else {
									viewNotificationClearAll.setVisibility(View.VISIBLE);
								}
								// The panel closes only once all four rows are GONE.
								if (viewNotificationWaitingCont.getVisibility() == View.GONE
										&& viewNotificationOloCont.getVisibility() == View.GONE
										&& viewNotificationMessageCont.getVisibility() == View.GONE
										&& viewNotificationConfirmationCont.getVisibility() == View.GONE) {
									vNotifications.setVisibility(View.GONE);
								}
							}
						});
						t.cancel();
					}
				};
				// Trigger notification removal from view after 250 ms
				t.schedule(tt, 250, 20000);
			}
		}
	}

	/**
	 * Hides the panel and its rows at once, without animation or database writes; the banner, the
	 * fade, the icon and the sound are left as they are.
	 */
	public void closeNotificationAlerts() {
		if(notificationView != null){
			vNotifications.setVisibility(View.GONE);
			viewNotificationWaitingCont.setVisibility(View.GONE);
			viewNotificationOloCont.setVisibility(View.GONE);
			viewNotificationMessageCont.setVisibility(View.GONE);
			viewNotificationConfirmationCont.setVisibility(View.GONE);
		}
	}

	/**
	 * Starts a background sync, then opens the recall screen with opentonotifications set,
	 * clearing activities above it. The fade is stopped before finish so its timer stops posting
	 * to this activity.
	 */
	public void processViewOrderNotifications(View view){
		if(notificationView != null) {
			((OEZCloudPOSApplication) activity.getApplicationContext()).executeBackgroundSync();
			Intent recallIntent = new Intent(activity, RecallActivity.class);
			recallIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			recallIntent.putExtra("opentonotifications", true);
			recallIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			activity.startActivity(recallIntent);
			// Together with FLAG_ACTIVITY_NO_ANIMATION, this suppresses the screen change
			// transition.
			activity.overridePendingTransition(0, 0);
			stopFade();
			activity.finish();
		}
	}

	public void processViewMessageNotifications(View view) {
	}

	/** Stops the banner fade: timer and task are nulled, as a cancelled Timer cannot be scheduled again. */
	private void stopFade() {
		if(fadeTimer != null) {
			fadeTimer.cancel();
			fadeTimer = null;
		}
		if(fadeTimerTask != null) {
			fadeTimerTask.cancel();
			fadeTimerTask = null;
		}
	}

	/**
	 * Alternates the banner background's TransitionDrawable forward and back on each tick. Its
	 * field initializers run at construction, so notification_banner must be a LinearLayout with a
	 * TransitionDrawable background.
	 */
	private class FadeTimerTask extends TimerTask {

		private LinearLayout imageView = (LinearLayout) parentView.findViewById(R.id.notification_banner);
		private TransitionDrawable transition = (TransitionDrawable) imageView.getBackground();
		/**
		 * Starts at 1, so tick 1 (odd) reverses, tick 2 (even) starts forward, tick 3 reverses,
		 * and so on.
		 */
		private long index = 1L;
		/**
		 * Transition duration in milliseconds, passed to startTransition and reverseTransition.
		 */
		private int fadeTransition = 0;

		private FadeTimerTask(int transition) {
			this.fadeTransition = transition;
		}

		@Override
		public void run() {
			// A final copy is taken because the runnable runs later on the UI thread while index
			// keeps incrementing on the timer thread; the copy fixes the direction for this tick.
			final long tick = index;
			activity.runOnUiThread(new Runnable() { // Must run it on UI thread
				@Override
				public void run() {
					if (tick % 2 == 0) {
						transition.startTransition(fadeTransition);
					} else {
						transition.reverseTransition(fadeTransition);
					}
				}
			});
			index++; // Increment the counter
		}
	}

}
