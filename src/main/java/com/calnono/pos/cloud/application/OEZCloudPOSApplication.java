/*
 * Android Application object for the point-of-sale app. It holds process-wide behaviour that
 * outlives any one screen: crash reporting, station services, timers, the secondary-display
 * presentation, broadcast handling, background cloud sync and update download. onCreate reads the
 * station configuration and starts or stops services to match it. After 30 and 40 seconds it
 * builds the presentation connection, binds it, and starts the auto-logout, future-print,
 * batch-out and drawer auto-close timers. Activities report themselves through setCurrentActivity,
 * and most timers and receivers act on that current activity, so it and the shared updateTimestamp
 * tie the idle, logout and kiosk prompts together.
 */
package com.calnono.pos.cloud.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.app.admin.DeviceAdminReceiver;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.hardware.display.DisplayManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.StrictMode;
import android.support.v7.content.res.AppCompatResources;
import android.util.Log;
import android.widget.Button;

import com.pax.poslink.CommSetting;
import com.pax.poslink.POSLinkAndroid;
import com.calnono.pos.cloud.app.services.CallerIDService;
import com.calnono.pos.cloud.app.services.KioskCheckOccupiedTableService;
import com.calnono.pos.cloud.app.services.OrderOnHoldFireService;
import com.calnono.pos.cloud.app.services.PrinterPOSLANService;
import com.calnono.pos.cloud.app.services.RemoteCheckOrdersService;
import com.calnono.pos.cloud.app.services.SecondaryScreenService;
import com.calnono.pos.cloud.communication.OnlineOrderCommunication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.database.SQLDatabaseHelperForService;
import com.calnono.pos.cloud.database.SQLDatabaseUpgradeScript;
import com.calnono.pos.cloud.image.FileSystemImageLoader;
import com.calnono.pos.cloud.image.ImageDownloaderExecutor;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.payment.ECMCreditCardBatchResponse;
import com.calnono.pos.cloud.payment.PAXPOSLinkCreditCardTransMgr;
import com.calnono.pos.cloud.print.PrinterUtility;
import com.calnono.pos.cloud.services.CloudCartMenuItemWSBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudCountBean;
import com.calnono.pos.cloud.services.CloudRegisterDrawerBean;
import com.calnono.pos.cloud.services.CloudServicesBackground;
import com.calnono.pos.cloud.services.CloudServicesManagement;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.CloudStationDefaultProfileBean;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.services.CloudUpdateSystemBean;
import com.calnono.pos.cloud.services.CreditCardBatchBean;
import com.calnono.pos.cloud.services.KioskAttributesBean;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.services.VectorCloudCartMenuItemWSBean;
import com.calnono.pos.cloud.services.VectorCloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.tele.KDSLANListener;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.BackgroundExecutionCallback;
import com.calnono.pos.cloud.utils.InputCallbackInterface;
import com.calnono.pos.cloud.utils.KioskDualScreenSession;
import com.calnono.pos.cloud.utils.KioskQuestionDialog;
import com.calnono.pos.cloud.utils.KioskSession;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.StationProfileBeanSyncUtils;
import com.calnono.pos.cloud.utils.USBConnectedDeviceMironor;
import com.calnono.pos.cloud.video.VideoDownloaderExecutor;
import com.calnono.pos.handheld.BasicActivity;
import com.calnono.pos.handheld.BasicFragmentActivity;
import com.calnono.pos.handheld.DeliveryActivity;
import com.calnono.pos.handheld.DeliveryMapActivity;
import com.calnono.pos.handheld.DiningActivity;
import com.calnono.pos.handheld.DiningGraphicalLayoutActivity;
import com.calnono.pos.handheld.HomeActivity;
import com.calnono.pos.handheld.LoginActivity;
import com.calnono.pos.handheld.OnlineOrderAlertActivity;
import com.calnono.pos.handheld.R;
import com.calnono.pos.handheld.RecallActivity;
import com.calnono.pos.handheld.SettleActivity;
import com.calnono.pos.handheld.StationSyncUtil;
import com.calnono.pos.handheld.TelephoneActivity;
import com.calnono.pos.handheld.presentation.DualPresentationService;
import com.calnono.pos.handheld.presentation.PresentationCreditCardCallbackInterface;
import com.calnono.pos.kiosk.KioskBatteryController;
import com.calnono.pos.kiosk.KioskCheckbookActivity;
import com.calnono.pos.kiosk.KioskHomeActivity;
import com.calnono.pos.kiosk.KioskMenuDetailsModifierActivity;
import com.calnono.pos.kiosk.KioskMenuGroupsActivity;
import com.calnono.pos.kiosk.KioskMenuItemDetailsActivity;
import com.calnono.pos.kiosk.KioskMenuItemsActivity;
import com.zoho.commons.ChatComponent;
import com.zoho.commons.LauncherProperties;
import com.zoho.livechat.android.ZohoLiveChat;
import com.zoho.livechat.android.listeners.InitListener;
import com.zoho.salesiqembed.ZohoSalesIQ;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("ALL")
public class OEZCloudPOSApplication extends Application {

	// PRIVATE FINAL VARIABLES
	private final long onlineOrderStationCD = 999999999L;
	/**
	 * Custom broadcast actions that setBroadcastReceiver adds to its filter. The notification
	 * action redraws the notification bar, and the three _DESTROY actions re-run
	 * configurePrintServer, setRemoteCheckOrders and setSecondaryScreenServiceStart. The two kiosk
	 * actions set or clear the open-order flag.
	 */
	public static final String BROADCAST_NOTIFICATION = "broadcast-notification";
	public static final String BROADCAST_PRINTERLAN_DESTROY = "broadcast-printerposlanservice-destroy";
	public static final String BROADCAST_REMOTEOLOCHECK_DESTROY = "broadcast-remoteolocheck-destroy";
	public static final String BROADCAST_SECONDARYSERVICE_DESTROY = "broadcast=seondaryscreen-destroy";
	public static final String BROADCAST_KIOSKOPENORDER = "broadcast-kiosk-openorder";
	public static final String BROADCAST_KIOSKNOORDER = "broadcast-kiosk-noorder";

	private ResourceBundle rb = ResourceBundle.getBundle("config.MobileApplicationResources", Locale.ROOT);

	/**
	 * Each setter cancels and purges its timer field before building a new one, so calling a
	 * setter again replaces the schedule instead of adding a second one; onTerminate cancels all
	 * five.
	 */
	private Timer kioskInactivityTimer;
	private Timer timer;
	private Timer futurePrintTimer;
	private Timer batchOutTimer;
	private Timer registerAutoCloseTimer;

	// PUBLIC STATIC VARIABLES
	public static boolean bCancelOOPrint;

	/**
	 * Static application context, assigned in onCreate; getAppContext returns null until then.
	 */
	private static Context context;
	// PRIVATE STATIC VARIABLES
	private static boolean syncKioskProcessing;
	private VectorCloudCartOrderHeaderWSBean vRemotePrintOrders;

	private MediaPlayer alertMediaPlayer;
	private CommSetting paxASeriesCommSetting;

	private long syncKioskLastTimestamp = 0L;
	/**
	 * Guard for executeBackgroundSync: while it is true, further calls return at once. Being
	 * static, it is shared by every instance in the process.
	 */
	private static boolean syncOperationProcessing;
	/**
	 * Time of the last sync that got an update bean back; executeBackgroundSync skips calls that
	 * arrive within the station's check frequency of it.
	 */
	private long syncOperationLastTimestamp = 0L;
	/**
	 * Set when this object is built; updatePresentation starts no new binding until 60 seconds
	 * after it.
	 */
	private long initialBootTime = System.currentTimeMillis();

	private boolean downloadingUpdate = false;

	public Activity mCurrentActivity = null;
	/**
	 * Auto-logout idle limit and timer period in milliseconds; setTimer overwrites it from the
	 * station profile.
	 */
	private long timeoutvalue = 3600000L; // one hour
	/**
	 * Kiosk idle limit in milliseconds, read by the kiosk tick on each run.
	 */
	private long lKioskInactivityTimeout = 30000L;
	/**
	 * While true, the auto-logout tick never logs out; setCurrentActivity clears it on every
	 * screen change.
	 */
	private boolean suspendAutoLogout = false;

	/**
	 * This flag and the three after bKioskTimerIsActive are cleared only by onTerminate and read
	 * only by the finalize overrides of the matching timers.
	 */
	private boolean bTimerActive = true;
	/**
	 * True while a kiosk tick task is scheduled; setKioskInactivityTracking(true) builds a new
	 * timer only when it is false.
	 */
	private boolean bKioskTimerIsActive = false;
	private boolean bFutureTimerActive = true;
	private boolean bBatchOutTimer = true;
	private boolean bRegisterAutoCloseTimer = true;

	/**
	 * Whether kiosk idle tracking is wanted; a running tick cancels itself on its next run once
	 * this turns false.
	 */
	private boolean bKioskInactivityTracking;
	/**
	 * Open-order state for the kiosk, set by the kiosk open-order and no-order broadcasts or by
	 * setKioskHasOpenOrders, and read through getKioskHasOpenOrders.
	 */
	private boolean bKioskHasOpenOrder;
	private int iKioskAlertStaff;

	/**
	 * Last-activity time in milliseconds, shared by the auto-logout and kiosk idle checks. It may
	 * be set into the future to grant extra time, as updateTimestamp(long) and the kiosk prompt
	 * do.
	 */
	private long updateTimestamp = System.currentTimeMillis();

	// LISTENER VARIABLES
	private BroadcastReceiver mOLOReceiver;
	/**
	 * Binding state for DualPresentationService. The connection is replaced in onCreate's
	 * 30-second task and in startPresentation. mBoundService and mServiceBound are set from its
	 * callbacks, and mServiceBound is also cleared in startPresentation.
	 */
	private ServiceConnection mPresentationServiceConnection = null;
	public DualPresentationService mBoundService;
	boolean mServiceBound = false;
	/**
	 * Last presentation ID started by updatePresentation (1, 10, 15 or 20); ID 16 leaves it
	 * unchanged.
	 */
	private int currentPresentation = 0;

	/**
	 * True when the station enables the dual screen and is not in kiosk mode; the connection
	 * callbacks check it before keeping the binder.
	 */
	private boolean isDualScreen = false;

	/**
	 * Raised by displayOnlineOrderingAlertPanel when the current screen is neither one that
	 * switches to the alert panel nor the panel itself.
	 */
	public boolean alertOfOnlineOrders = false;

	/**
	 * Version number reported by the last background sync that returned an update bean.
	 */
	public long latestVersionAvailable = 0L;
	/**
	 * Failed kitchen-print count per order trans code, kept across
	 * printOnlineAndRemoteOrdersThrottle calls. An entry is removed when the order prints or when
	 * its fourth failure is reached.
	 */
	private Map<Long, Integer> mapOloPrint = new HashMap<Long, Integer>(10, 1);

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Starts or stops tracking kiosk inactivity. When the kiosk has been idle too long
	 * the customer is asked whether to continue, otherwise the kiosk returns to its home screen.
	 * @param kioskInactive
	 */
	public synchronized void setKioskInactivityTracking(boolean kioskInactive) {
		// The timestamp is reset on every call, so turning tracking on starts a fresh idle window
		// and turning it off leaves a fresh value for the auto-logout check.
		this.bKioskInactivityTracking = kioskInactive;
		updateTimestamp();
		// Turning tracking off cancels the whole timer, not just its task; with no timer yet, only
		// the flag changes.
		if (!kioskInactive) {
			if (kioskInactivityTimer != null) {
				kioskInactivityTimer.cancel();
				this.bKioskInactivityTracking = false;
				this.bKioskTimerIsActive = false;
			}
		}
		else if (kioskInactive && !bKioskTimerIsActive) {
			// Reached only when no tick task is live, so repeated calls while tracking runs do not
			// stack timers. A stale timer from an earlier run is cancelled before the new one is
			// built.
			if (this.kioskInactivityTimer != null) {
				this.kioskInactivityTimer.cancel();
			}

			this.bKioskInactivityTracking = true;
			this.bKioskTimerIsActive = true;

			this.kioskInactivityTimer = new Timer() {
				@Override
				protected void finalize() throws Throwable {
					super.finalize();

					if (!OEZCloudPOSApplication.this.bKioskInactivityTracking) {
						setKioskInactivityTracking(true);
					}
				}
			};

			// First tick after 5 seconds, then every 5 seconds. The task runs on the timer's own
			// thread, so UI work is posted to the current activity.
			this.kioskInactivityTimer.schedule(new TimerTask() {
				@Override
				public void run() {

					// Tracking was turned off since the last tick: the task stops itself and
					// clears its flag so a later call can schedule a new one.
					if (!bKioskInactivityTracking) {
						cancel();
						bKioskTimerIsActive = false;
						return;
					}
					// Idle check against the shared timestamp. Example with a 30000 ms limit and
					// the last touch at t: the tick at t+35000 sees 35000 > 30000 and prompts,
					// while the tick at t+25000 does nothing.
					if (System.currentTimeMillis() - OEZCloudPOSApplication.this.updateTimestamp > OEZCloudPOSApplication.this.lKioskInactivityTimeout) {
						// The prompt is shown only on the menu and checkbook screens. When idle on
						// any other screen, such as kiosk home, the tick only keeps its flag set.
						if (getCurrentActivity() instanceof KioskMenuGroupsActivity || getCurrentActivity() instanceof KioskMenuItemsActivity || getCurrentActivity() instanceof KioskMenuDetailsModifierActivity
								|| getCurrentActivity() instanceof KioskMenuItemDetailsActivity || getCurrentActivity() instanceof KioskCheckbookActivity) {

							getCurrentActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// Moves the timestamp 120000 ms ahead so the following ticks
									// do not open more dialogs while this one is up. With a 30000
									// ms limit, the idle check can fire again only 150000 ms after
									// this line.
									updateTimestamp = System.currentTimeMillis() + 120000;
									final KioskQuestionDialog confirmDialog = new KioskQuestionDialog(getCurrentActivity(), getCurrentActivity().getString(R.string.kiosk_inactive));
									confirmDialog.setCallback(new InputCallbackInterface() {
										@Override
										public void requestComplete(String result, boolean isOK) {
                                            // The cart size is read when the answer arrives, not
                                            // when the prompt opened.
                                            long totalNewItemsInKioskCart = ApplicationSession.getInstance().getTotalNewItemsInKioskCart();

											// An explicit yes or a dismiss counts as activity and
											// restarts the idle window.
											if (isOK || confirmDialog.wasDismissDialogClicked()) {
												updateTimestamp = System.currentTimeMillis();
												return;
											}

											// The dialog ran out with no answer. cancel here
											// resolves to the enclosing TimerTask, so idle
											// tracking stops and the kiosk returns to its home
											// screen.
											if (confirmDialog.wasTimerDismissedDialog()) {
												cancel();
												bKioskTimerIsActive = false;

												Intent kioskHome = new Intent(getCurrentActivity(), KioskHomeActivity.class);
												getCurrentActivity().startActivity(kioskHome);
												getCurrentActivity().overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
												getCurrentActivity().finish();
											}
											else if (!isOK && totalNewItemsInKioskCart == 0L) {
												// Answered no with no new items in the cart: nothing
												// to abandon, so the kiosk goes straight home.
												cancel();
												bKioskTimerIsActive = false;

												Intent kioskHome = new Intent(getCurrentActivity(), KioskHomeActivity.class);
												getCurrentActivity().startActivity(kioskHome);
												getCurrentActivity().overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
												getCurrentActivity().finish();
											}
											else if (!isOK && totalNewItemsInKioskCart > 0L) {
												// Answered no with items in the cart: the idle
												// window restarts while a second timed dialog asks
												// about cancelling the order.
												updateTimestamp = System.currentTimeMillis();

												final KioskQuestionDialog dialog = new KioskQuestionDialog(getCurrentActivity(),
														getCurrentActivity().getString(R.string.kiosk_cancel_order));
												dialog.setCallback(new InputCallbackInterface() {

													@Override
													public void requestComplete(String result, boolean isOK) {

														// Going home needs a confirmed answer that is not a
														// dismiss, or the second dialog running out. Any
														// other answer leaves the tick running with the
														// window already restarted.
														if ((isOK && !dialog.wasDismissDialogClicked()) || dialog.wasTimerDismissedDialog()) {
															cancel();
															bKioskTimerIsActive = false;

															Intent kioskHome = new Intent(getCurrentActivity(), KioskHomeActivity.class);
															getCurrentActivity().startActivity(kioskHome);
															getCurrentActivity().overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
															getCurrentActivity().finish();
														}
													}
												});
												dialog.showTimedDialog(15);
											}
											else {
												updateTimestamp = System.currentTimeMillis();
											}
										}
									});
									confirmDialog.showTimedDialog(15);
								}
							});
						}
						// The task stays live after an idle tick whether or not a prompt was
						// shown.
						bKioskTimerIsActive = true;
					}
					else if (!(getCurrentActivity() instanceof KioskHomeActivity) && !(getCurrentActivity() instanceof KioskMenuItemsActivity)
							&& !(getCurrentActivity() instanceof KioskMenuDetailsModifierActivity) && !(getCurrentActivity() instanceof KioskMenuItemDetailsActivity) && !(getCurrentActivity() instanceof KioskCheckbookActivity) && !(getCurrentActivity() instanceof KioskMenuGroupsActivity)) {
						// Not idle and the current screen is outside the kiosk flow (a null
						// current activity also lands here). The task stops so the next
						// setKioskInactivityTracking(true) can schedule a fresh one.
						cancel();
						bKioskTimerIsActive = false;
					}
					else {
						bKioskTimerIsActive = true;
					}
				}
			}, 5000, 5000); //called every 5 seconds
		}
	}

	/**
	 * Resets the inactivity timestamp
	 */
	public void updateTimestamp() {
		this.updateTimestamp = System.currentTimeMillis();
	}

	/**
	 * Resets the inactivity timestamp with an extra amount of time added
	 * @param timeToddForTimeout
	 */
	public void updateTimestamp(long timeToddForTimeout) {
		// Example: updateTimestamp(60000) with a 30000 ms kiosk limit keeps the kiosk idle check
		// quiet until 90000 ms after the call. The auto-logout check reads the same value.
		this.updateTimestamp = System.currentTimeMillis() + timeToddForTimeout;
	}

	/**
	 * Suspends the auto logout
	 * @param isSuspended
	 */
	public void suspendAutoLogout(boolean isSuspended) {
		// Also resets the idle timestamp, so resuming auto logout starts a full timeout window.
		this.suspendAutoLogout = isSuspended;
		updateTimestamp = System.currentTimeMillis();
	}

	/**
	 * Gets the PAX settings for POSLink ASeries
	 * @return POSLink Settings
	 */
	public CommSetting getPaxASeriesCommSetting() {
		return paxASeriesCommSetting;
	}

	/**
	 * Runs once per process at startup; the station-specific setup in the middle runs only in the
	 * main process.
	 */
	public void onCreate() {
		super.onCreate();
		// Previous default handler, kept so the crash still reaches it after the report is sent.
		final Thread.UncaughtExceptionHandler oldHandler = Thread.getDefaultUncaughtExceptionHandler();

		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable e) {

				final StringWriter result = new StringWriter();
				final PrintWriter printWriter = new PrintWriter(result);
				e.printStackTrace(printWriter);
				String stacktrace = result.toString();

				// The report is best-effort: any exception from it is swallowed so the crash still
				// goes on to the previous handler or to exit.
				try {
					CloudServicesBackground webService = WebServiceConnector.getWebServiceConnectorBackground(true);
					webService.processPOSUncaughtExceptionThreaded(stacktrace);
				}
				catch (Exception ignored) {

				}
				// Without a previous handler, the process exits with status 2.
				if (oldHandler != null) {
					oldHandler.uncaughtException(thread, e);
				}
				else {
					System.exit(2);
				}
			}
		});

		StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
		StrictMode.setVmPolicy(builder.build());
		builder.detectFileUriExposure();

		// Only when getDeviceType reports DEVICE_TYPE_PAXMOBILE: POSLink is set up for an AIDL
		// link with an empty MAC address, no proxy and a timeout given as the string 75000. A
		// failure is only logged, so startup continues.
		if(MobileUtils.getDeviceType() == MobileUtils.DEVICE_TYPE_PAXMOBILE) {
			try {
				paxASeriesCommSetting = new CommSetting();
				paxASeriesCommSetting.setType("AIDL");
				paxASeriesCommSetting.setMacAddr("");
				paxASeriesCommSetting.setEnableProxy(false);
				paxASeriesCommSetting.setTimeOut("75000");
				POSLinkAndroid.init(getApplicationContext(), paxASeriesCommSetting);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}

		// One-time cleanup: ZoomTables.data in the app's files directory is deleted, and a 'fixed'
		// flag in private preferences keeps this from running on later starts. Errors are only
		// logged.
		try {
			SharedPreferences prefs = getSharedPreferences("google_bug", Context.MODE_PRIVATE);
			if (!prefs.contains("fixed")) {
				File corruptedZoomTables = new File(getFilesDir(), "ZoomTables.data");
				corruptedZoomTables.delete();
				prefs.edit().putBoolean("fixed", true).apply();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		// Stored before any code below can call getAppContext.
		context = getApplicationContext();

		// Station services, timers and the presentation are set up only when this process's name
		// matches the app's main process name. If getRunningAppProcesses returns null, the flag
		// stays false and that setup is skipped.
		boolean myProcess = false;

		int pid = android.os.Process.myPid();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> procInfo = am.getRunningAppProcesses();
		if (procInfo != null) {
			for (ActivityManager.RunningAppProcessInfo processInfo : procInfo) {
				if (processInfo.pid == pid) {
					if (processInfo.processName != null) {
						if (processInfo.processName.toLowerCase().trim().equals("com.calnono.pos.handheld")) {
							myProcess = true;
						}
					}
				}
			}
		}

		if (myProcess) {
			final StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();

			// The caller ID service follows the station's phone flag: it is started if missing,
			// and stopped if running while the flag is off.
			if (stationBean.getAcceptPhone()) {
				if (!isMyServiceRunning(CallerIDService.class)) {
					startService(new Intent(this, CallerIDService.class));
				}
			}
			else {
				Object service = getRunningService(CallerIDService.class);
				if (service != null) {
					stopService(new Intent(this, CallerIDService.class));
				}
			}

			// Same pattern for the hold-and-fire service, tied to dine-in; it is started when
			// either lookup misses it.
			if (stationBean.getAcceptDineIn()) {
				if (getRunningService(OrderOnHoldFireService.class) == null || !(isMyServiceRunning(OrderOnHoldFireService.class))) {
					startService(new Intent(this, OrderOnHoldFireService.class));
				}
			}
			else {
				Object service = getRunningService(OrderOnHoldFireService.class);
				if (service != null) {
					stopService(new Intent(this, OrderOnHoldFireService.class));
				}
			}

			// Starts the remote order check when online ordering or the online-order display is
			// on; nothing here stops it when both are off.
			if (stationBean.checkForOnlineOrdering || stationBean.oloDisplay >= 1) {
				setRemoteCheckOrders();
			}

			configurePrintServer();
			cacheFileImages();

			final StationDetailsBean stationBeanForScreen = StationConfigSession.getStationDetailsBean();

			// Dual screen is enabled only for non-kiosk stations whose dual-kiosk settings enable
			// it.
			if (KioskDualScreenSession.getDualKioskDetailsBean().enableDualScreen && !stationBeanForScreen.isKioskMode) {
				isDualScreen = true;
			}
			else {
				isDualScreen = false;
			}

			// Loads the kiosk idle limit so kiosk tracking started later uses the configured
			// value.
			setKioskTimeoutInMS();

			// After 30 seconds the presentation connection is built. It keeps the binder only if
			// isDualScreen is still true when the service connects, and it clears both fields on
			// disconnect.
			new Timer().schedule(new TimerTask() {
				@Override
				public void run() {
					mPresentationServiceConnection = new ServiceConnection() {
						@Override
						public void onServiceDisconnected(ComponentName name) {
							mServiceBound = false;
							mBoundService = null;
						}

						@Override
						public void onServiceConnected(ComponentName name, IBinder iservice) {
							if (isDualScreen) {
								DualPresentationService.DualPresentationBinder binderService = (DualPresentationService.DualPresentationBinder) iservice;
								mBoundService = binderService.getService();
								mServiceBound = true;
							}
						}
					};
				}
			}, 30000);

			// After 40 seconds, ten seconds after the connection exists, the service is started
			// and bound when dual screen is on and more than one display is present. Both SDK
			// branches do the same work, and below API 21 nothing is bound.
			new Timer().schedule(new TimerTask() {
				@Override
				public void run() {
					if (android.os.Build.VERSION.SDK_INT >= 23) {

						if (isDualScreen) {
							DisplayManager mTempDisplayManager = (DisplayManager) getSystemService(DISPLAY_SERVICE);

							if (mTempDisplayManager.getDisplays().length > 1) {

								// SHOW THE SPLASH ON THE SECONDARY DISPLAY
								Intent intent = new Intent(getApplicationContext(), DualPresentationService.class);
								startService(intent);
								bindService(intent, mPresentationServiceConnection, Context.BIND_AUTO_CREATE);

							}
						}
					}
					else if (Build.VERSION.SDK_INT >= 21) {
						if (isDualScreen) {
							DisplayManager mTempDisplayManager = (DisplayManager) getSystemService(DISPLAY_SERVICE);

							if (mTempDisplayManager.getDisplays().length > 1) {

								// SHOW THE SPLASH ON THE SECONDARY DISPLAY
								Intent intent = new Intent(getApplicationContext(), DualPresentationService.class);
								startService(intent);
								bindService(intent, mPresentationServiceConnection, Context.BIND_AUTO_CREATE);

							}
						}
					}

					// The four scheduled jobs start here, so auto logout, future printing, batch
					// out and drawer auto close begin about 40 seconds after launch.
					setTimer();
					setFuturePrintTimer();
					setBatchOutTimer();
					setRegisterDrawerAutoCloseTimer();
				}
			}, 40000);
		}

		// Runs in every process, unlike the block above.
		setBroadcastReceiver();

		startSupportChat();
	}

	/**
	 * Clicks the login OK button on the current activity's UI thread after 200 ms; the current
	 * activity must contain that button.
	 */
	private void login() {
		Timer myTimer = new Timer();
		myTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				OEZCloudPOSApplication.this.getCurrentActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Button ok = (Button) getCurrentActivity().findViewById(R.id.login_ok_button);
						ok.performClick();
					}
				});
			}
		}, 200);
	}

	/**
	 * Copies the kiosk idle limit from the dual kiosk settings. The kiosk tick reads the field on
	 * each run, so no timer restart is needed for a new value to apply.
	 */
	public void setKioskTimeoutInMS() {

		lKioskInactivityTimeout = KioskDualScreenSession.getDualKioskDetailsBean().kioskTimeoutInMS;
	}

	/**
	 * Starts sales IQ for supporting live chats when called
	 */
	public void startSupportChat() {

		try {
			CloudSystemAttributesBean bean = SQLDatabaseHelper.getHelper(getApplicationContext()).getSystemAttributes();

			// Nothing is set up when the database has no system attributes yet, and any exception
			// is only logged.
			if (bean != null) {

				String chatDepartmentId;

				StringBuilder siqdepartmentID = new StringBuilder();
				siqdepartmentID.append(bean.getBusinessID());
				siqdepartmentID.append(bean.getStoreFrontCD());

				chatDepartmentId = siqdepartmentID.toString().replaceAll("[^a-zA-Z0-9]", "");

				String chatName = bean.getStoreFrontName();
				String chatEmail = bean.getStoreFrontEmail();

				// The API and access keys come from the stored system attributes. On success, the
				// launcher gets the app's chat icon, chats go to the Support department and the
				// pre-chat form is hidden; an init error is only logged.
				ZohoSalesIQ.init(OEZCloudPOSApplication.this, bean.getSupportChatAPIKey(), bean.getSupportChatAccessKey(), null, new InitListener() {
					@Override
					public void onInitSuccess() {
						LauncherProperties properties = new LauncherProperties(0x00000001);
						Drawable supportChatIcon = AppCompatResources.getDrawable(OEZCloudPOSApplication.this, R.drawable.icons_chat);

						properties.setIcon(supportChatIcon);
						ZohoSalesIQ.setLauncherProperties(properties);
						ZohoLiveChat.Chat.setDepartment("Support");
						ZohoLiveChat.Chat.setVisibility(ChatComponent.prechatForm, false);
						Log.d("Chat Support Success ", "success in");
					}

					@Override
					public void onInitError(int errorCode, String errorMessage) {
						Log.d("Chat Support Error -> ", errorCode + " errorMessage -> " + errorMessage);
					}
				});

				// The visitor name and email are set right after init is requested, without
				// waiting for its callback; a blank email is skipped.
				if (chatName != null) {
					ZohoSalesIQ.Visitor.setName(chatName);
				}

				if (chatEmail != null && chatEmail.trim().length() > 0) {
					ZohoSalesIQ.Visitor.setEmail(chatEmail);
				}

				ZohoSalesIQ.syncThemeWithOS(false);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method is to send a presentation of the menu items to the Secondary Screen
	 * @param presentationID
	 * @param transhead
	 */
	public synchronized void updateSecondaryScreen(int presentationID, CloudCartOrderHeaderWSBean transhead) {
		// Hands the order to OnlineOrderCommunication with a 5000 timeout, a fixed address and
		// SecondaryScreenService's port. The method is synchronized, so updates from this object
		// go out one at a time.
		OnlineOrderCommunication.sendSecondaryScreenCommunicationWithTimeout(5000, presentationID, transhead, "192.168.0.1", SecondaryScreenService.PORT);
	}

	/**
	 * This method is being used to update Secondary Screen depending on the case
	 * Presentation 1 starts the credit card presentation when the current activity is a SettleActivity
	 * @param presentationID
	 * @param bean
	 * @param callback
	 */
	public synchronized void updatePresentation(int presentationID, PaymentsBean bean, PresentationCreditCardCallbackInterface callback) {

		// Not bound yet on a dual-screen station at API 21 or later. A new binding starts only
		// once 60 seconds have passed since this object was created, leaving the startup binding
		// at 40 seconds time to connect. The requested presentation is not shown on this call.
		if ((mBoundService == null || mServiceBound == false) && Build.VERSION.SDK_INT >= 21 && isDualScreen) {
			long timeNow = System.currentTimeMillis();

			if (timeNow - initialBootTime > 60000) {
				startPresentation(true);
			}
		}
		else if (mServiceBound) {
			// IDs: 1 starts card entry, but only when the current activity is SettleActivity; 10
			// shows thank-you; 15 shows the order view; 16 refreshes the order view without
			// changing currentPresentation; 20 shows media. Any other ID does nothing.
			if (presentationID == 1) {
				currentPresentation = 1;

				if (mCurrentActivity instanceof SettleActivity) {
					mBoundService.startCCPresentation((SettleActivity) mCurrentActivity, bean, callback);
				}
			}
			else if (presentationID == 10) {
				currentPresentation = 10;
				mBoundService.startThankYouPresentation();
			}
			else if (presentationID == 15) {
				currentPresentation = 15;
				mBoundService.startOrderViewPresentation();
			}
			else if (presentationID == 16) {
				mBoundService.updateOrderViewPresentation();
			}
			else if (presentationID == 20) {
				currentPresentation = 20;
				mBoundService.startMediaPresentation(false);
			}
		}
	}

	/**
	 * Updates the presentation service to show if there is a secondary screen available or not
	 * @param isDualScreen
	 */
	public void startPresentation(boolean isDualScreen) {
		// For kiosk stations, the field and the parameter are both cleared, so the checks below
		// see the same value.
		this.isDualScreen = isDualScreen;

		final StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();
		if (stationBean.isKioskMode && this.isDualScreen) {
			this.isDualScreen = false;
			isDualScreen = false;
		}

		// An existing binding is torn down first: the service is stopped and told to nullify, and
		// errors are only logged.
		if (this.mServiceBound) {
			try {
				stopService(new Intent(OEZCloudPOSApplication.this, DualPresentationService.class));
				mBoundService.nullify();
				this.mServiceBound = false;
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (isDualScreen) {
			// The new connection starts the media presentation as soon as the service connects,
			// provided dual screen is still on.
			mPresentationServiceConnection = new ServiceConnection() {
				@Override
				public void onServiceDisconnected(ComponentName name) {
					mServiceBound = false;
					mBoundService = null;
				}

				@Override
				public void onServiceConnected(ComponentName name, IBinder iservice) {
					if (OEZCloudPOSApplication.this.isDualScreen) {
						DualPresentationService.DualPresentationBinder binderService = (DualPresentationService.DualPresentationBinder) iservice;
						mBoundService = binderService.getService();
						mBoundService.startMediaPresentation(true);
						mServiceBound = true;
					}
				}
			};

			// Binding waits 5 seconds and happens only with more than one display at API 21 or
			// later; both SDK branches do the same work.
			new Timer().schedule(new TimerTask() {
				@Override
				protected void finalize() throws Throwable {
					super.finalize();
				}

				@Override
				public void run() {
					Log.e("Presentiation", android.os.Build.VERSION.SDK_INT + " " + 23);
					if (android.os.Build.VERSION.SDK_INT >= 23) {

						if (OEZCloudPOSApplication.this.isDualScreen) {
							DisplayManager mTempDisplayManager = (DisplayManager) getSystemService(DISPLAY_SERVICE);

							if (mTempDisplayManager.getDisplays().length > 1) {

								// SHOW THE SPLASH ON THE SECONDARY DISPLAY
								Intent intent = new Intent(getApplicationContext(), DualPresentationService.class);
								startService(intent);
								OEZCloudPOSApplication.this.bindService(intent, mPresentationServiceConnection, Context.BIND_AUTO_CREATE);
							}
						}
					}
					else if (Build.VERSION.SDK_INT >= 21) {
						if (OEZCloudPOSApplication.this.isDualScreen) {
							DisplayManager mTempDisplayManager = (DisplayManager) getSystemService(DISPLAY_SERVICE);

							if (mTempDisplayManager.getDisplays().length > 1) {

								// SHOW THE SPLASH ON THE SECONDARY DISPLAY
								Intent intent = new Intent(getApplicationContext(), DualPresentationService.class);
								startService(intent);
								OEZCloudPOSApplication.this.bindService(intent, mPresentationServiceConnection, Context.BIND_AUTO_CREATE);

							}
						}
					}


				}
			}, 5000);
		}
	}

	public boolean isPresentationServiceAvailable() {
		return mServiceBound;
	}

	/**
	 * Station modes 8 and 9 stop the print server and return. Otherwise the service is started or
	 * stopped to match the station's print-server flag.
	 */
	public void configurePrintServer() {
		StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();
		if (stationBean.getStationMode() == 8 || stationBean.getStationMode() == 9) {
			// These station modes do not run the print server.

			Object service = getRunningService(PrinterPOSLANService.class);
			if (service != null) {
				stopService(new Intent(this, PrinterPOSLANService.class));
			}

			return;
		}

		if (stationBean.isEnablePrintServer()) {
			if (!isMyServiceRunning(PrinterPOSLANService.class)) {
				startService(new Intent(this, PrinterPOSLANService.class));
			}
		}
		else {
			Object service = getRunningService(PrinterPOSLANService.class);
			if (service != null) {
				stopService(new Intent(this, PrinterPOSLANService.class));
			}
		}

		isMyServiceRunning(PrinterPOSLANService.class);
	}

	/**
	 * Shutdown cancels and purges each existing timer, closes Bluetooth sockets and unregisters
	 * the receiver. It also stops the caller ID, print server, hold-and-fire, remote check,
	 * occupied-table and presentation services, the KDS listener and the USB printer.
	 */
	public void onTerminate() {
		super.onTerminate();
		bCancelOOPrint = true;
		killMediaPlayer();

		if (kioskInactivityTimer != null) {
			kioskInactivityTimer.cancel();
			kioskInactivityTimer.purge();
			this.bKioskInactivityTracking = false;
		}

		if (timer != null) {
			timer.cancel();
			timer.purge();
			bTimerActive = false;
		}

		if (futurePrintTimer != null) {
			futurePrintTimer.cancel();
			futurePrintTimer.purge();
			bFutureTimerActive = false;
		}

		if (batchOutTimer != null) {
			batchOutTimer.cancel();
			batchOutTimer.purge();
			bBatchOutTimer = false;
		}

		if (registerAutoCloseTimer != null) {
			registerAutoCloseTimer.cancel();
			registerAutoCloseTimer.purge();
			bRegisterAutoCloseTimer = false;
		}

		PrinterUtility.closeAllBTSockets();

		if (mOLOReceiver != null) {
			try {
				unregisterReceiver(mOLOReceiver);
			}
			catch (Exception e) {

			}
		}

		try {
			Intent callerIDService = new Intent(this, CallerIDService.class);

			stopService(callerIDService);

			Intent printServerService = new Intent(this, PrinterPOSLANService.class);
			stopService(printServerService);

			Intent mOrderOnHoldFireService = new Intent(this, OrderOnHoldFireService.class);
			stopService(mOrderOnHoldFireService);

			Intent mRemoteCheckOrdersService = new Intent(this, RemoteCheckOrdersService.class);
			stopService(mRemoteCheckOrdersService);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		try {
			Intent kioskCheckOccupiedService = new Intent(this, KioskCheckOccupiedTableService.class);
			stopService(kioskCheckOccupiedService);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		KDSLANListener listener = KDSLANListener.getExistingInstance();
		if (listener != null) {
			listener.stopServer();
		}

		try {
			Intent serviceIntent = new Intent(OEZCloudPOSApplication.this, DualPresentationService.class);
			stopService(serviceIntent);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		USBConnectedDeviceMironor.destroyPrinter();
	}

	public static Context getAppContext() {
		return context;
	}

	public Activity getCurrentActivity() {
		return this.mCurrentActivity;
	}

	/**
	 * Every screen change counts as activity: the idle timestamp resets and auto logout is
	 * re-enabled. A null argument still does both but keeps the previous activity.
	 */
	public void setCurrentActivity(Activity mCurrentActivity) {
		this.suspendAutoLogout = false;
		this.updateTimestamp = System.currentTimeMillis();

		if (mCurrentActivity != null)
			this.mCurrentActivity = mCurrentActivity;
	}

	private void cacheFileImages() {
		Thread cacheImages = new Thread(new Runnable() {
			@Override
			public void run() {

				List<String> images = SQLDatabaseHelper.getHelper(context).getAllMenuItemImages();

				for (String image : images) {
					FileSystemImageLoader.getInstance().retrieveImageFromFileSystem(image, context);
				}

				images.clear();
			}
		});
	}

	/**
	 * Cancels any previous schedule. When the station sets a print hour above 0, it then runs a
	 * daily fetch of all orders at that hour; 0 or less leaves no timer.
	 */
	public void setFuturePrintTimer() {

		if (futurePrintTimer != null) {
			futurePrintTimer.cancel();
			futurePrintTimer.purge();
		}

		StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
		int machinestartTime = stationDetailsBean.getStationFutureOrderPrint();

		if (machinestartTime > 0) {
			Calendar startTime = Calendar.getInstance();
			int curHour = startTime.get(Calendar.HOUR_OF_DAY);

			// Example with print hour 6: at 14:20 the first run is tomorrow at 06:00:00.000, and
			// at 05:10 it is today at 06:00. Any time from 06:00 on counts as the hour reached, so
			// the first run is tomorrow.
			if (curHour >= machinestartTime) {
				startTime.add(Calendar.DAY_OF_YEAR, 1);
			}
			startTime.set(Calendar.HOUR_OF_DAY, machinestartTime);
			startTime.set(Calendar.MINUTE, 0);
			startTime.set(Calendar.SECOND, 0);
			startTime.set(Calendar.MILLISECOND, 0);

			futurePrintTimer = new Timer() {
				protected void finalize() throws Throwable {
					super.finalize();

					if (!bFutureTimerActive) {
						setFuturePrintTimer();
					}
				}
			};

			// Fetches the orders once a day at the configured hour and prints the future orders.
			futurePrintTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					try {
						// Orders come back through FuturePrintTask.requestFinished; the three zero
						// arguments are passed as given.
						CloudServicesManagement service = WebServiceConnector.getWebServiceConnectorManagement(true);
						service.setEventHandler(new FuturePrintTask());
						service.getAllOrdersByAsync(0l, 0l, 0);
					}
					catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}, startTime.getTime(), 86400000L);
		}
	}

	// This Timer logs the user out after the station timeout has passed without activity.
	// Any function they perform on the app, the timer has to reset.
	public void setTimer() {
		if (timer != null) {
			timer.cancel();
			timer.purge();
		}
		// The idle window restarts whenever the timer is rebuilt.
		updateTimestamp = System.currentTimeMillis();
		StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();

		this.timeoutvalue = stationBean.getStationTimeoutMS();

		// A profile value below 15 ms is treated as no timeout: 1000 × 60 × 60 × 24 × 30 =
		// 2,592,000,000 ms, or thirty days.
		if (this.timeoutvalue < 15l) {
			this.timeoutvalue = 1000L * 60L * 60L * 24L * 30L;
		}

		timer = new Timer() {
			protected void finalize() throws Throwable {
				super.finalize();

				if (!bTimerActive) {
					setTimer();

				}
			}
		};

		// The first check runs at once and then every timeoutvalue ms, so logout comes between one
		// and two timeouts after the last activity. Example with 600000 ms and the last touch just
		// after the 0-minute check: the 10-minute check sees under 10 minutes idle, and the
		// 20-minute check sees over 10 and logs out.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Logs out only on the listed main screens, and only when not suspended; any other
				// screen is left alone. On the login screen the timestamp keeps being refreshed,
				// so leaving login starts a fresh window.
				try {
					// Logout the user instead of returning them to the home
					// screen
					if (getCurrentActivity() != null && !suspendAutoLogout && (System.currentTimeMillis() - updateTimestamp > timeoutvalue)
							&& (getCurrentActivity() instanceof HomeActivity || (getCurrentActivity() instanceof RecallActivity) || (getCurrentActivity() instanceof DiningActivity) ||
							(getCurrentActivity() instanceof DeliveryActivity) || (getCurrentActivity() instanceof DeliveryMapActivity) || (getCurrentActivity() instanceof DiningGraphicalLayoutActivity)
							|| (getCurrentActivity() instanceof TelephoneActivity))) {
						getCurrentActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Intent iHome = new Intent(getCurrentActivity(), LoginActivity.class);
								getCurrentActivity().startActivity(iHome);
								getCurrentActivity().overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
								getCurrentActivity().finish();
							}
						});
					}
					else if (getCurrentActivity() != null && (getCurrentActivity() instanceof LoginActivity)) {
						// Allows the user at login to stay logged in as long as
						// needed.
						updateTimestamp = System.currentTimeMillis();
					}
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		}, 0L, this.timeoutvalue);

	}

	public void setBatchOutTimer() {
		if (batchOutTimer != null) {
			batchOutTimer.cancel();
			batchOutTimer.purge();
		}
		StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();
		// No batching before station setup is complete, or without stored system attributes.
		if (!stationBean.isSetupComplete()) {
			return;
		}

		int machinestartTime = stationBean.ccAutoBatchTime;

		final CloudSystemAttributesBean systemAttributesBean = SQLDatabaseHelper.getHelper(getApplicationContext()).getSystemAttributes();
		if (systemAttributesBean == null) {
			return;
		}

		// Also no batching when the batch time is 0 or less, or when the payment driver code is
		// not 3.
		if (systemAttributesBean != null && (machinestartTime <= 0 || systemAttributesBean.getPaymentDriverCD() != 3L)) {
			return;
		}

		if (machinestartTime > 0) {

			batchOutTimer = new Timer() {
				protected void finalize() throws Throwable {
					super.finalize();

					if (!bBatchOutTimer) {
						setBatchOutTimer();
					}
				}
			};

			// Batch time encoding: 1 to 24 means the hour before it, checked on the first tick of
			// that hour. Above 24 means hour value minus 25, at the half hour (minutes 29 to 34).
			final int batchOutTime = machinestartTime;

			// Batches out the credit card payments once at the configured time.
			batchOutTimer.schedule(new TimerTask() {
				// Hour of the last tick that was acted on. It belongs to the task, so a rebuilt
				// timer starts at -1 and may act again in the same hour.
				int curHour = -1;

				@Override
				public void run() {

					try {
						Calendar startTime = Calendar.getInstance();
						int startHour = startTime.get(Calendar.HOUR_OF_DAY);

						// At most one handled tick per hour.
						if (curHour == startHour) {
							return;
						}
						// For hour-only times, the first tick of any hour marks that hour used.
						// For half-hour times, a tick marks it only after minute 28, so the
						// earlier ticks of the target hour still reach the minute test.
						if (batchOutTime <= 24 || startTime.get(Calendar.MINUTE) > 28) {
							curHour = startHour;
						}

						if (batchOutTime <= 24) {
							// Example: batch time 23 batches on the first tick during 22:xx; the
							// rest of that hour's ticks return at the curHour test.
							if (startTime.get(Calendar.HOUR_OF_DAY) == batchOutTime - 1) {
								CreditCardBatchBean bean = new CreditCardBatchBean();
								StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();
								// Reference passed to the card terminal: the cloud device ID and
								// the terminal MAC joined by a semicolon.
								String refnum = stationBean.ccTranCloudDeviceID + ";" + stationBean.ccTerminalMacAddress;
								ECMCreditCardBatchResponse batchResponse = PAXPOSLinkCreditCardTransMgr.getInstance().doBatch(refnum);
								// The terminal's payment count, total and bank batch ID are copied
								// to a fresh bean and posted to the cloud as an automatic batch.
								bean.salesCount += batchResponse.numberOfPayments;
								bean.salesTotal += batchResponse.getPaymentTotal();
								bean.mbBatchID = batchResponse.getMerchantBankBatchID();
								CloudServicesService service = WebServiceConnector.getWebServiceConnector(null, true);
								service.processCreditCardBatchRequestWithBatchInfo(0l, 0l, "Auto Batched", bean, null);
							}
						}
						else {
							// Example: batch time 47 targets hour 22. Ticks from 22:04 to 22:24
							// fall through without marking the hour. The first tick after minute
							// 28, say 22:29, marks it and batches, because 29 is within 29 to 34.
							if (startTime.get(Calendar.HOUR_OF_DAY) == batchOutTime - 25) {
								if (startTime.get(Calendar.MINUTE) > 28 && (startTime.get(Calendar.MINUTE) <= 34)) {
									CreditCardBatchBean bean = new CreditCardBatchBean();
									StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();
									String refnum = stationBean.ccTranCloudDeviceID + ";" + stationBean.ccTerminalMacAddress;
									ECMCreditCardBatchResponse batchResponse = PAXPOSLinkCreditCardTransMgr.getInstance().doBatch(refnum);
									bean.salesCount += batchResponse.numberOfPayments;
									bean.salesTotal += batchResponse.getPaymentTotal();
									bean.mbBatchID = batchResponse.getMerchantBankBatchID();
									CloudServicesService service = WebServiceConnector.getWebServiceConnector(null, true);
									service.processCreditCardBatchRequestWithBatchInfo(0l, 0l, "Auto Batched", bean, null);
								}
							}
						}
					}
					catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}, 1000l, 300000L); // Checks every 5 mins.

		}
	}

	public void setRegisterDrawerAutoCloseTimer() {
		if (registerAutoCloseTimer != null) {
			registerAutoCloseTimer.cancel();
			registerAutoCloseTimer.purge();
		}
		StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();

		int machinestartTime = stationBean.registerDrawerAutoClose;

		// A setting of 0 or less leaves no timer.
		if (machinestartTime <= 0) {
			return;
		}

		if (machinestartTime > 0) {
			registerAutoCloseTimer = new Timer() {
				protected void finalize() throws Throwable {
					super.finalize();

					if (!bRegisterAutoCloseTimer) {
						setRegisterDrawerAutoCloseTimer();
					}
				}
			};

			final int registerAutoClose = machinestartTime;

			// Closes an open register drawer once at the configured hour.
			registerAutoCloseTimer.schedule(new TimerTask() {
				// Hour of the last tick acted on, kept per task and starting at -1.
				int curHour = -1;

				@Override
				public void run() {

					try {
						Calendar startTime = Calendar.getInstance();
						int startHour = startTime.get(Calendar.HOUR_OF_DAY);

						if (curHour == startHour) {
							return;
						}
						// Each new hour is marked on its first tick, so the close runs at most
						// once per hour of a task's life.
						curHour = startHour;

						// Example: a setting of 23 acts on the first tick during 22:xx.
						if (startTime.get(Calendar.HOUR_OF_DAY) == registerAutoClose - 1) {
							CloudServicesService service = WebServiceConnector.getWebServiceConnector(null, true);
							// Asks the cloud for this station's drawer status; only a successful
							// reply showing an open drawer leads to a close.
							CloudRegisterDrawerBean registerDrawerBean = service.processDrawerStatusToOpenClose(StationConfigSession.getStationDetailsBean().getLicenseStationCode());

							if (registerDrawerBean != null && registerDrawerBean.isSuccess() && registerDrawerBean.isOpen()) {
								CloudCountBean countBean = new CloudCountBean();

								// This is what we do to confirm an auto close record.
								countBean.setEmployeeID(onlineOrderStationCD); // This will tell us this close out was
																																			 // done automatically by the PSI admin.
								countBean.setEmployeeName("PSI Admin");
								countBean.setExactCloseOut(true); // Marks this as an exact close out.

								// The close record names the drawer occurrence from the status
								// reply and this station's name and license code.
								countBean.setRegisterDrawerOccurCD(registerDrawerBean.getRegisterDrawerOccurCD());
								StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();

								countBean.setStationNM(stationBean.getStationName());
								countBean.setStationCode(stationBean.getLicenseStationCode());

								CloudRegisterDrawerBean response = service.processBankClosure(countBean);
								// On approval, the local discrepancy is cleared and saved, then
								// the close report is printed through the current activity.
								if (response != null && response.isApproved()) {
									stationBean.clearRegisterDescripancy();
									StationConfigSession.persistStationBean();
									PrinterUtility.processPrintRequest(mCurrentActivity, response);
								}
							}
						}
					}
					catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}, 1000l, 300000l); // Checks every 5 mins.
		}
	}

	/**
	 * Receives the daily order fetch started by the future-print timer and prints the returned
	 * orders one by one.
	 */
	private class FuturePrintTask implements WSDLServiceEvents {

		private VectorCloudCartOrderHeaderWSBean vBeans;

		@Override
		public void requestFinished(String name, Object result) {
			// A null or empty result prints nothing; the other callbacks do nothing.
			this.vBeans = (VectorCloudCartOrderHeaderWSBean) result;

			if (this.vBeans != null && this.vBeans.size() > 0) {

				// One order per tick, the first after 10 ms and then every 8 seconds. The
				// stillPrinting flag makes a tick return at once if it finds the flag set.
				new Timer().schedule(new TimerTask() {
					int loopSize = vBeans.size();
					int index = 0;
					boolean stillPrinting = false;

					@Override
					public void run() {
						if (stillPrinting) {
							return;
						}
						stillPrinting = true;

						// The first tick also prints the future order report for the whole list.
						if (index == 0) {
							try {
								PrinterUtility.printFutureOrderReport(vBeans, mCurrentActivity, 1);
							}
							catch (Exception ex) {
								ex.printStackTrace();
							}
						}

						CloudCartOrderHeaderWSBean curBean = vBeans.get(index);
						// Orders whose station code equals onlineOrderStationCD get every item
						// routed to printers 1 to 5.
						if (curBean != null && curBean.getOrderStationCD() == onlineOrderStationCD) {
							VectorCloudCartMenuItemWSBean vMenuItems = curBean.getMenuItems();
							if (vMenuItems != null) {
								int menuItemsSize = vMenuItems.size();

								for (int i = 0; i < menuItemsSize; i++) {
									vMenuItems.get(i).setPrinterOne(1);
									vMenuItems.get(i).setPrinterTwo(2);
									vMenuItems.get(i).setPrinterThree(3);
									vMenuItems.get(i).setPrinterFour(4);
									vMenuItems.get(i).setPrinterFive(5);
								}
							}
						}

						try {
							// Each order is marked as a resend before it goes to the kitchen
							// printers.
							vBeans.get(index).setOrderResend(true);
							PrinterUtility.printToKitchen(vBeans.get(index), null, mCurrentActivity, true);
						}
						catch (Exception ex) {
							ex.printStackTrace();
						}

						index++;

						// After the last order, the task cancels itself and drops the list.
						if (index >= loopSize) {
							cancel();
							vBeans.clear();
							vBeans = null;
						}

						stillPrinting = false;
					}
				}, 10l, 8000L);
			}
		}

		@Override
		public void endedRequest() {

		}

		@Override
		public void finishedWithException(Exception exception) {

		}

		@Override
		public void startedRequest() {

		}
	}

	/**
	 * Checks if the service is running with the specific class
	 * @param serviceClass
	 * @return
	 */
	public boolean isMyServiceRunning(Class<?> serviceClass) {
		// Compares class names of running services; Integer.MAX_VALUE asks for the whole list.
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the class passed if a service of that class is running, otherwise null
	 * @param serviceClass
	 * @return
	 */
	private Object getRunningService(Class<?> serviceClass) {
		// Same scan as isMyServiceRunning, but returns the class itself when found, so callers
		// test for null.
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName())) {
				return serviceClass;
			}
		}
		return null;
	}

	/**
	 * Displays the Online Order Alert Panel
	 */
	public void displayOnlineOrderingAlertPanel() {
		// Main POS screens and login switch straight to the alert panel. A null current activity
		// fails every instanceof test and reaches neither branch.
		if (mCurrentActivity != null && mCurrentActivity instanceof HomeActivity || (mCurrentActivity instanceof RecallActivity) || (mCurrentActivity instanceof DiningActivity) ||
				(mCurrentActivity instanceof DeliveryActivity) || mCurrentActivity instanceof LoginActivity) {
			mCurrentActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Referrer code for the panel: 0 login, 1 home, 2 recall, 3 dining, 4
					// delivery.
					int from = 0;
					if (!(mCurrentActivity instanceof LoginActivity)) {
						if (mCurrentActivity instanceof HomeActivity) {
							from = 1;
						}
						else if (mCurrentActivity instanceof RecallActivity) {
							from = 2;
						}
						else if (mCurrentActivity instanceof DiningActivity) {
							from = 3;
						}
						else if (mCurrentActivity instanceof DeliveryActivity) {
							from = 4;
						}
					}

					Intent iOnlineOrder = new Intent(mCurrentActivity, OnlineOrderAlertActivity.class);
					iOnlineOrder.putExtra("referrer", from);
					mCurrentActivity.startActivity(iOnlineOrder);
					mCurrentActivity.overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
					mCurrentActivity.finish();
				}
			});
		}
		else if (mCurrentActivity != null && !(mCurrentActivity instanceof OnlineOrderAlertActivity)) {
			// Any other screen except the alert panel itself only raises the flag.
			alertOfOnlineOrders = true;
		}
	}

	/**
	 * Plays the looping alert and redraws the current activity's employee and notification bar on
	 * its UI thread; nothing happens when there is no current activity.
	 */
	public void displayNotification() {

		if (mCurrentActivity != null) {
			playAlertSound();
			if (mCurrentActivity instanceof BasicActivity) {
				mCurrentActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						((BasicActivity) mCurrentActivity).setEmployeeAndNotificationBar();
					}
				});
			}
			else if (mCurrentActivity instanceof BasicFragmentActivity) {
				mCurrentActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						((BasicFragmentActivity) mCurrentActivity).setEmployeeAndNotificationBar();
					}
				});
			}
		}
	}

	/**
	 * Plays the alert sound defined from the raw audio file
	 */
	public void playAlertSound() {

		// The player is created once and loops until paused or killed.
		if (alertMediaPlayer == null) {
			alertMediaPlayer = MediaPlayer.create(this, R.raw.alert);
			alertMediaPlayer.setLooping(true);
		}

		// A second notification while the sound is playing does not restart it.
		if (!alertMediaPlayer.isPlaying()) {
			alertMediaPlayer.setVolume(1.0f, 1.0f);
			alertMediaPlayer.setLooping(true);
			alertMediaPlayer.start();
		}
	}

	/**
	 * Pauses the alert sound
	 */
	public void pauseAlertSound() {
		// Looping is turned off before pausing; playAlertSound turns it back on.
		if (alertMediaPlayer != null && alertMediaPlayer.isPlaying()) {
			alertMediaPlayer.setLooping(false);
			alertMediaPlayer.pause();
		}
	}

	/**
	 * Kills the Alert Sound
	 */
	public void killMediaPlayer() {
		// After stop, the reference is dropped, so the next playAlertSound creates a new player.
		if (alertMediaPlayer != null) {
			alertMediaPlayer.stop();
			alertMediaPlayer = null;
		}
	}

	/**
	 * Sets the Remote Check Orders for Online Ordering
	 */
	public void setRemoteCheckOrders() {
		try {

			StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();
			if ((stationBean.checkForOnlineOrdering || stationBean.oloDisplay >= 1)) {
				// The service is started when either lookup misses it, and stopped only when both
				// find it.
				if (getRunningService(RemoteCheckOrdersService.class) == null || !(isMyServiceRunning(RemoteCheckOrdersService.class))) {
					startService(new Intent(this, RemoteCheckOrdersService.class));
				}
			}
			else {

				if (getRunningService(RemoteCheckOrdersService.class) != null && isMyServiceRunning(RemoteCheckOrdersService.class)) {
					stopService(new Intent(this, RemoteCheckOrdersService.class));
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Start the Secondary Screen Service
	 */
	public void setSecondaryScreenServiceStart() {

		StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();
		// Starts the secondary screen service if it is not running; it is not stopped here.
		if (getRunningService(SecondaryScreenService.class) == null || !(isMyServiceRunning(SecondaryScreenService.class))) {
			startService(new Intent(this, SecondaryScreenService.class));
		}
	}

	/**
	 * Checks for a linked table if enabled
	 * @param linkedTable
	 */
	public void checkForLinkedTableForKiosk(boolean linkedTable) {

		// Driven only by the dual-kiosk linked table setting: a value above 0 starts the
		// occupied-table service, otherwise the service is stopped if running.
		if (KioskDualScreenSession.getDualKioskDetailsBean().kioskLinkedDineInTable > 0L) {
			if (getRunningService(KioskCheckOccupiedTableService.class) == null || !(isMyServiceRunning(KioskCheckOccupiedTableService.class))) {
				startService(new Intent(this, KioskCheckOccupiedTableService.class));
			}
		}
		else {

			if (getRunningService(KioskCheckOccupiedTableService.class) != null && isMyServiceRunning(KioskCheckOccupiedTableService.class)) {
				stopService(new Intent(this, KioskCheckOccupiedTableService.class));
			}
		}
	}

	/**
	 * This will return the ping in MS to an IP Address or domain name.
	 * @param addrStr (IP Web address w/o http:// or if domain name)
	 * @return
	 */
	public double pingGetLatency(String addrStr) {

		// Sends 10 pings and blocks the calling thread until the summary line is read or output
		// ends.
		String cmd = "/system/bin/ping -c 10 " + addrStr;
		String res = "";
		String time = "";

		Process process;
		try {
			process = Runtime.getRuntime().exec(cmd);

			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

			// Keep only the summary line that holds the average
			res = reader.readLine();

			// Skips every line until one contains avg; reaching the end of output leaves res null.
			while (res != null && (res.length() <= 0 || !res.contains("avg"))) {
				res = reader.readLine();
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}

		// No summary line: no reply, or ping could not run
		if (res == null || !res.contains("avg")) {
			return 0;
		}

		// Example: 'rtt min/avg/max/mdev = 10.1/12.3/15.0/1.2 ms' becomes '= 10.1/12.3/15.0/1.2
		// ms'. After the first '/' (char 47) it is '12.3/15.0/1.2 ms', and up to the next '/' it
		// is '12.3', the average.
		time = res.substring(res.indexOf("="), res.length()).trim();
		time = time.substring(time.indexOf(47) + 1, time.length()).trim();
		time = time.substring(0, time.indexOf(47));

		return Double.valueOf(time);
	}

	/**
	 * Method to print Online and Remote Orders
	 * @param vOrders
	 * @param delay
	 */
	public void printOnlineAndRemoteOrdersThrottle(VectorCloudCartOrderHeaderWSBean vOrders, long delay) {

		// Prints one order per tick, the first after delay ms and then every 8 seconds; the
		// caller's list is cleared after the last order.
		new Timer().schedule(new TimerTask() {

			// A null list gives size 0, and the first tick cancels.
			int loopSize = (vOrders == null) ? 0 : vOrders.size();
			int index = 0;
			boolean stillPrinting = false;

			// Station settings and the database helper are captured when the task is built, not on
			// each tick.
			StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();

			SQLDatabaseHelperForService helper = SQLDatabaseHelperForService.getHelper(getApplicationContext());

			@Override
			public void run() {

				if (stillPrinting) {
					return;
				}
				stillPrinting = true;

				if (vOrders == null || index >= loopSize) {
					cancel();
					return;
				}

				CloudCartOrderHeaderWSBean order = vOrders.get(index);

				try {

					int customerReceipts = 0;

					// Only the first enabled receipt flag counts: flag 1 wins over 2, and 2 over
					// 3. With none enabled, no customer receipt is printed.
					if (stationBean.getEnableReceipt1()) {
						customerReceipts = 1;
					}
					else if (stationBean.getEnableReceipt2()) {
						customerReceipts = 2;
					}
					else if (stationBean.getEnableReceipt3()) {
						customerReceipts = 3;
					}

					if (customerReceipts > 0) {
						PrinterUtility.printCustomerReceipt(order, mCurrentActivity, customerReceipts);
					}

					// Every item is reset to trans code 0, sent to printers 1 to 5, and given up
					// to three KDS label indexes from the station's list.
					List<Integer> indexes = StationConfigSession.getStationDetailsBean().getKDSLabelIndexes();

					VectorCloudCartMenuItemWSBean menuItems = order.getMenuItems();

					if (menuItems != null && menuItems.size() > 0) {
						for (CloudCartMenuItemWSBean item : menuItems) {
							item.setTransCode(0l);
							item.setPrinterOne(1);
							item.setPrinterTwo(2);
							item.setPrinterThree(3);
							item.setPrinterFour(4);
							item.setPrinterFive(5);
							if (indexes != null) {

								if (indexes.size() > 0) {
									item.kdsIndex1 = indexes.get(0);
								}
								if (indexes.size() > 1) {
									item.kdsIndex2 = indexes.get(1);
								}
								if (indexes.size() > 2) {
									item.kdsIndex3 = indexes.get(2);
								}
							}
						}
					}

					// Element 1 of printToKitchen's result is read as the printed flag.
					boolean printed = PrinterUtility.printToKitchen(order, order, mCurrentActivity, false)[1];

					// Failures are counted per order across calls. Example: the same order failing
					// on four successive calls is stored as 1, 2, then 3; at 4 it is removed and
					// handled like a printed order.
					if (!printed) {

						if (mapOloPrint == null) {
							mapOloPrint = new HashMap<Long, Integer>(10, 1);
						}

						if (!mapOloPrint.containsKey(order.getTransCode())) {
							mapOloPrint.put(order.getTransCode(), 0);
						}

						int cnt = mapOloPrint.get(order.getTransCode()) + 1;

						if (cnt <= 3) {
							mapOloPrint.put(order.getTransCode(), cnt);
						}
						else {
							mapOloPrint.remove(order.getTransCode());
							printed = true;
						}
					}
					else {
						mapOloPrint.remove(order.getTransCode());
					}

					// Printed or given-up orders get their attributes updated in the cloud with
					// the arguments 2 and 1. Every order, printed or not, gets a local print row.
					if (printed) {
						CloudServicesBackground background = WebServiceConnector.getWebServiceConnectorBackground(false);
						background.processUpdateNCOrderAttributesAsync(order.getTransCode(), 2l, 1l, 0l, 0l, null, null, null);
					}

					helper.insertOnlinePrintRow(order.getTransCode(), printed);

				}
				catch (Exception ex) {
					ex.printStackTrace();
				}

				index++;

				if (index >= loopSize) {
					cancel();
					vOrders.clear();
				}

				stillPrinting = false;

			}
		}, delay, 8000L);
	}

	/**
	 * Prints Future Orders from a beans document
	 * @param cloudCartOrderHeader
	 * @param delay
	 */
	public void printFutureOrders(CloudCartOrderHeaderWSBean cloudCartOrderHeader, long delay) {
		// Prints once after delay ms and then cancels, so the 8-second period never fires again.
		new Timer().schedule(new TimerTask() {
			@Override
			public void run() {
				PrinterUtility.printToKitchen(cloudCartOrderHeader, null, mCurrentActivity, true);
				cancel();
			}
		}, delay, 8000L);
	}

	/**
	 * Executes a background sync quietly
	 */
	public void executeBackgroundSync() {
		executeBackgroundSync(null);
	}

	/**
	 * Sync the Kiosk Attributes
	 * @param dialog
	 */
	public void executeKioskAttributesSync(final ProgressDialog dialog) {
		// Returns at once while another kiosk sync is running. The flag is cleared when the thread
		// finishes or when KioskSession refuses the fetched bean.
		if (syncKioskProcessing) {

			return;
		}

		SQLDatabaseHelperForService helper = SQLDatabaseHelperForService.getHelper(context);

		CloudSystemAttributesBean systembean = helper.getSystemAttributes();

		long curTime = System.currentTimeMillis();

		syncKioskProcessing = true;
		try {

			Thread thread = new Thread(new Runnable() {

				@Override
				public void run() {

					CloudServicesBackground background = WebServiceConnector.getWebServiceConnectorBackground(true);

					// Current video names are gathered from the stored attributes before the
					// fetch.
					KioskAttributesBean attributeBean = KioskSession.getKioskAttributesBean();

					Set<String> curVideos = new HashSet<String>(15, 1);

					if (attributeBean.getVideo1() != null && attributeBean.getVideo1().trim().length() > 0) {
						curVideos.add((attributeBean.getVideo1()));
					}
					if (attributeBean.getVideo2() != null && attributeBean.getVideo2().trim().length() > 0) {
						curVideos.add((attributeBean.getVideo2()));
					}
					if (attributeBean.getVideo3() != null && attributeBean.getVideo3().trim().length() > 0) {
						curVideos.add((attributeBean.getVideo3()));
					}
					if (attributeBean.getVideo4() != null && attributeBean.getVideo4().trim().length() > 0) {
						curVideos.add((attributeBean.getVideo4()));
					}
					if (attributeBean.getVideo5() != null && attributeBean.getVideo5().trim().length() > 0) {
						curVideos.add((attributeBean.getVideo5()));
					}
					if (attributeBean.getVideo6() != null && attributeBean.getVideo6().trim().length() > 0) {
						curVideos.add((attributeBean.getVideo6()));
					}
					if (attributeBean.getVideo7() != null && attributeBean.getVideo7().trim().length() > 0) {
						curVideos.add((attributeBean.getVideo7()));
					}
					if (attributeBean.getVideo8() != null && attributeBean.getVideo8().trim().length() > 0) {
						curVideos.add((attributeBean.getVideo8()));
					}
					if (attributeBean.getVideo9() != null && attributeBean.getVideo9().trim().length() > 0) {
						curVideos.add((attributeBean.getVideo9()));
					}
					if (attributeBean.getVideo10() != null && attributeBean.getVideo10().trim().length() > 0) {
						curVideos.add((attributeBean.getVideo10()));
					}

					long timestamp = attributeBean.getUpdateTimestamp();
					// Fetches attributes changed since the stored timestamp; if
					// KioskSession.setAttributesBean refuses the result, the sync stops here.
					KioskAttributesBean beanw = background.getKioskAttributeBean(timestamp, null);

					if (!KioskSession.setAttributesBean(beanw)) {
						syncKioskProcessing = false;
						return;
					}

					Set<String> addimages = new HashSet<String>(15, 1);

					KioskAttributesBean bean = beanw;

					// Collects each non-blank banner, main and logo image name; the set drops
					// duplicates.
					if (bean != null) {

						if (bean.getBannerImageMenu() != null && bean.getBannerImageMenu().trim().length() > 0) {
							addimages.add((bean.getBannerImageMenu()));
						}

						if (bean.getBannerImageCheckbook() != null && bean.getBannerImageCheckbook().trim().length() > 0) {
							addimages.add((bean.getBannerImageCheckbook()));
						}

						if (bean.getBannerImageSuggestion() != null && bean.getBannerImageSuggestion().trim().length() > 0) {
							addimages.add((bean.getBannerImageSuggestion()));
						}

						if (bean.getMainImage1() != null && bean.getMainImage1().trim().length() > 0) {
							addimages.add((bean.getMainImage1()));
						}
						if (bean.getMainImage2() != null && bean.getMainImage2().trim().length() > 0) {
							addimages.add((bean.getMainImage2()));
						}
						if (bean.getMainImage3() != null && bean.getMainImage3().trim().length() > 0) {
							addimages.add((bean.getMainImage3()));
						}
						if (bean.getMainImage4() != null && bean.getMainImage4().trim().length() > 0) {
							addimages.add((bean.getMainImage4()));
						}
						if (bean.getMainImage5() != null && bean.getMainImage5().trim().length() > 0) {
							addimages.add((bean.getMainImage5()));
						}
						if (bean.getMainImage6() != null && bean.getMainImage6().trim().length() > 0) {
							addimages.add((bean.getMainImage6()));
						}
						if (bean.getMainImage7() != null && bean.getMainImage7().trim().length() > 0) {
							addimages.add((bean.getMainImage7()));
						}
						if (bean.getMainImage8() != null && bean.getMainImage8().trim().length() > 0) {
							addimages.add((bean.getMainImage8()));
						}
						if (bean.getMainImage9() != null && bean.getMainImage9().trim().length() > 0) {
							addimages.add((bean.getMainImage9()));
						}
						if (bean.getMainImage10() != null && bean.getMainImage10().trim().length() > 0) {
							addimages.add((bean.getMainImage10()));
						}

						if (bean.getLogoImage() != null && bean.getLogoImage().trim().length() > 0) {
							addimages.add((bean.getLogoImage()));
						}
					}

					if (addimages.size() > 0) {

						// Downloads are queued only when the current screen is kiosk home. They
						// use the station's image URL template filled with the file name and
						// business ID, and the dialog is dismissed after queuing. On any other
						// screen the names are dropped.
						if (mCurrentActivity instanceof KioskHomeActivity) {
							ImageDownloaderExecutor down = new ImageDownloaderExecutor(mCurrentActivity);

							StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();
							int businessid = stationBean.getBusinessID();

							String url = stationBean.getImageServiceTemplateURL();

							for (String imageFileName : addimages) {
								down.queueImage(imageFileName, MessageFormat.format(url, imageFileName, businessid));
							}
							dialog.dismiss();
						}
						addimages.clear();
					}

					// Each non-blank video in the new attributes is queued, and its name from
					// getKioskVideoName is removed from the earlier set.
					Set<String> addvideos = new HashSet<String>(15, 1);

					if (bean != null) {
						if (bean.getVideo1() != null && bean.getVideo1().trim().length() > 0) {
							addvideos.add((bean.getVideo1()));
							curVideos.remove(OEZCloudPOSApplication.this.getKioskVideoName(bean.getVideo1()));
						}

						if (bean.getVideo2() != null && bean.getVideo2().trim().length() > 0) {
							addvideos.add((bean.getVideo2()));
							curVideos.remove(OEZCloudPOSApplication.this.getKioskVideoName(bean.getVideo2()));
						}
						if (bean.getVideo3() != null && bean.getVideo3().trim().length() > 0) {
							addvideos.add((bean.getVideo3()));
							curVideos.remove(OEZCloudPOSApplication.this.getKioskVideoName(bean.getVideo3()));
						}
						if (bean.getVideo4() != null && bean.getVideo4().trim().length() > 0) {
							addvideos.add((bean.getVideo4()));
							curVideos.remove(OEZCloudPOSApplication.this.getKioskVideoName(bean.getVideo4()));
						}
						if (bean.getVideo5() != null && bean.getVideo5().trim().length() > 0) {
							addvideos.add((bean.getVideo5()));
							curVideos.remove(OEZCloudPOSApplication.this.getKioskVideoName(bean.getVideo5()));
						}
						if (bean.getVideo6() != null && bean.getVideo6().trim().length() > 0) {
							addvideos.add((bean.getVideo6()));
							curVideos.remove(OEZCloudPOSApplication.this.getKioskVideoName(bean.getVideo6()));
						}
						if (bean.getVideo7() != null && bean.getVideo7().trim().length() > 0) {
							addvideos.add((bean.getVideo7()));
							curVideos.remove(OEZCloudPOSApplication.this.getKioskVideoName(bean.getVideo7()));
						}
						if (bean.getVideo8() != null && bean.getVideo8().trim().length() > 0) {
							addvideos.add((bean.getVideo8()));
							curVideos.remove(OEZCloudPOSApplication.this.getKioskVideoName(bean.getVideo8()));
						}
						if (bean.getVideo9() != null && bean.getVideo9().trim().length() > 0) {
							addvideos.add((bean.getVideo9()));
							curVideos.remove(OEZCloudPOSApplication.this.getKioskVideoName(bean.getVideo9()));
						}
						if (bean.getVideo10() != null && bean.getVideo10().trim().length() > 0) {
							addvideos.add((bean.getVideo10()));
							curVideos.remove(OEZCloudPOSApplication.this.getKioskVideoName(bean.getVideo10()));
						}

					}

					// Videos are also queued only on kiosk home, with the dialog dismissed after
					// queuing.
					VideoDownloaderExecutor videodown = new VideoDownloaderExecutor(mCurrentActivity);
					if (addvideos.size() > 0) {

						if (mCurrentActivity instanceof KioskHomeActivity) {

							for (String videofilename : addvideos) {
								videodown.queueVideo(videofilename);
							}
							dialog.dismiss();
						}

						addvideos.clear();
					}

					syncKioskProcessing = false;
				}
			});

			thread.start();
		}
		catch (Exception e) {
			e.printStackTrace();
			Log.e("ERROR ON KIOSK SYNC", e.getMessage());
			syncKioskProcessing = false;
		}

	}

	/**
	 * Returns the lower-cased file name of a kiosk .mp4 video url, or an empty string
	 * @param fullVideoName
	 * @return
	 */
	private String getKioskVideoName(String fullVideoName) {
		// Example: 'media/Promo%20One.MP4' passes the .mp4 test in any case and gives
		// 'promo%20one.mp4'; with '%20' removed, that becomes 'promoone.mp4'. No slash, a trailing
		// slash or another extension gives an empty string.
		String name = "";

		int pos = fullVideoName.lastIndexOf("/");

		if (pos >= 0) {
			pos++;

			if (pos < fullVideoName.length() && fullVideoName.toLowerCase().endsWith(".mp4")) {
				name = fullVideoName.trim().substring(pos).toLowerCase().replaceAll("%20", "");
			}
		}
		return name;
	}

	/**
	 * Returns the timestamp of the last background sync.
	 */
	public long getSyncOperationLastTimestamp() {
		return syncOperationLastTimestamp;
	}

	/**
	 * Syncs the cloud data to the POS in the background.
	 * @param callback
	 */
	public void executeBackgroundSync(final BackgroundExecutionCallback callback) {
		// Returns at once while a sync is running, when no system attributes are stored, or when
		// called within the check frequency.
		if (syncOperationProcessing) {

			return;
		}

		SQLDatabaseHelperForService helper = SQLDatabaseHelperForService.getHelper(context);

		CloudSystemAttributesBean systembean = helper.getSystemAttributes();

		long curTime = System.currentTimeMillis();

		if (systembean == null) {
			return;
		}

		// Example: with frequency 300000 and the last sync at T, a call at T+200000 returns and
		// one at T+300001 proceeds. A sync that got no update bean does not move the last time, so
		// the next call may try again at once.
		if (curTime - syncOperationLastTimestamp <= systembean.getUpdateSystemCheckFrequency()) {
			return;
		}

		syncOperationProcessing = true;
		try {

			Thread thread = new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();

						long laststationTimestamp = stationBean.getLastSystemSyncTime();

						CloudServicesBackground background = WebServiceConnector.getWebServiceConnectorBackground(true);
						// Asks for changes since the station's last sync time, passing the
						// station's update timestamp and virtual drawer license ID.
						CloudUpdateSystemBean systemUpdateBean = background.getCloudUpdatesSinceAndData(laststationTimestamp, stationBean.getTimestampUpdated(), stationBean.getVirtualDrawerLicenseIDAsLong());

						if (systemUpdateBean != null) {
							// Profile settings are imported first; then the tables are applied and
							// the station's last sync time is advanced.
							StationProfileBeanSyncUtils.saveImportSettings(null, false, systemUpdateBean.getStationDefaultProfileBean());

							updateDatabaseWithSync(systemUpdateBean);

							latestVersionAvailable = systemUpdateBean.getLatestVersionAvailable();

							CloudStationDefaultProfileBean tempProfile = systemUpdateBean.getStationDefaultProfileBean();

							if (stationBean.isEnableVirtualDrawer()) {

								// With a virtual drawer, a changed drawer code from the cloud
								// replaces the local one. The drawer counts as open when the code
								// is above 0, and the bean is saved.
								if (systemUpdateBean.getVirtualRegisterDrawerCD() != stationBean.getRegisterDrawerCode()) {

									if (tempProfile != null) {
										stationBean.setVirtualDrawerLicenseID(String.valueOf(tempProfile.virtualDrawerLicenseIDAsLong));
									}

									stationBean.setRegisterDrawerCode(systemUpdateBean.getVirtualRegisterDrawerCD());
									stationBean.setRegisterOpen((systemUpdateBean.getVirtualRegisterDrawerCD() > 0L) ? true : false);

									StationConfigSession.persistStationBean();
								}

							}

							syncOperationLastTimestamp = curTime;
							syncOperationProcessing = false;

							// The callback runs only when an update bean came back; the finally
							// block clears the flag on every path.
							if (callback != null) {
								callback.processCompleted();
							}
						}

					}
					catch (Exception e) {
						e.printStackTrace();
						Log.e("ERROR ON SYNC-A", e.getMessage());
						syncOperationProcessing = false;
					}
					finally {
						syncOperationProcessing = false;
					}
				}
			});

			thread.start();
		}
		catch (Exception e) {
			e.printStackTrace();
			Log.e("ERROR ON SYNC", e.getMessage());
			syncOperationProcessing = false;
		}
	}

	/**
	 * Updates Database with data from the sync process
	 * @param systemUpdateBean
	 */
	private void updateDatabaseWithSync(CloudUpdateSystemBean systemUpdateBean) {
		// Always advances the station's last sync time.
		updateDatabaseWithSync(systemUpdateBean, true);
	}

	/**
	 * Applies the synced cloud data to the local database.
	 * @param systemUpdateBean
	 * @param updateStationLastUpdate
	 * @return
	 */
	public boolean updateDatabaseWithSync(CloudUpdateSystemBean systemUpdateBean, boolean updateStationLastUpdate) {

		// Null input changes nothing and returns false.
		if (systemUpdateBean != null) {

			StationSyncUtil syncUtil = new StationSyncUtil();

			SQLDatabaseHelperForService helper = SQLDatabaseHelperForService.getHelper(context);

			// The tables are updated in this order against the service database helper. System
			// attributes follow the content tables, and deletions from the deleted-rows log are
			// applied last.
			syncUtil.updateDiningSection(systemUpdateBean.getDineInSections(), helper);
			syncUtil.updateDineInTables(systemUpdateBean.getDineInTables(), helper);
			syncUtil.updateEmployees(systemUpdateBean.getEmployees(), helper);
			syncUtil.updateMenuCategories(systemUpdateBean.getMenuCategories(), helper);
			syncUtil.updateMenuGroups(systemUpdateBean.getMenuGroups(), helper, context);
			syncUtil.updateMenuItemLinks(systemUpdateBean.getMenuItemLinks(), helper);
			syncUtil.updateMenuItems(systemUpdateBean.getMenuItems(), helper, context);
			syncUtil.updateMenuModGroupDefinition(systemUpdateBean.getMenuModGroupDefinitions(), helper);
			syncUtil.updateModModGroupDefinition(systemUpdateBean.getModModGroupDefinitions(), helper);
			syncUtil.updateModifierGroups(systemUpdateBean.getModifierGroups(), helper);
			syncUtil.updateModifierItems(systemUpdateBean.getModifierItems(), helper, context);
			syncUtil.updateModifierItemExclusions(systemUpdateBean.getModifierItemExclusion(), helper);
			syncUtil.updateSuggestiveHeadersBeans(systemUpdateBean.getSuggestiveHeaders(), helper);
			syncUtil.updateSuggestiveQualsBeans(systemUpdateBean.getSuggestiveQualifiers(), helper);
			syncUtil.updateCouponHeader(systemUpdateBean.getCouponHeaders(), helper, context);
			syncUtil.updateCouponQuals(systemUpdateBean.getCouponQuals(), helper, context);
			syncUtil.updateReportCategories(systemUpdateBean.getReportCategories(), helper);
			syncUtil.updateReports(systemUpdateBean.getReports(), helper);
			syncUtil.updateSupportCategories(systemUpdateBean.getSupportCategories(), helper);
			syncUtil.updateSupportArticles(systemUpdateBean.getSupportArticles(), helper);
			syncUtil.updateSecurityRoles(systemUpdateBean.getSecurityBeans(), helper);

			syncUtil.updateStreetName(systemUpdateBean.getStreets(), helper);

			syncUtil.updateSystemAttributes(systemUpdateBean.getSystemAttributeBeans(), helper);

			syncUtil.deleteRows(systemUpdateBean.getDeletedTransLogBean(), helper);

			// Only when asked, the station's last sync time becomes the update's last-check
			// timestamp and is saved.
			if (updateStationLastUpdate) {
				StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();
				stationBean.setLastSystemSyncTime(systemUpdateBean.getLastCheckUpdateTimestamp());
				StationConfigSession.persistStationBean();
			}
			return true;
		}
		return false;
	}

	/**
	 * Uploads File to the server
	 * @param fileUp
	 */
	public void uploadFile(final File fileUp) {

		// Posts the file as multipart form data on a new thread; errors are only logged.
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {

				String fileToAttach = fileUp.getName();

				try {

					StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();

					// Multipart framing: each part begins with '--' plus the boundary, and the
					// body ends with '--*****--'.
					String lineEnd = "\r\n";
					String twoHyphens = "--";
					String boundary = "*****";

					int maxBufferSize = 1024 * 1024;

					FileInputStream fileInputStream = new FileInputStream(fileUp);

					URL url = new URL(stationBean.getFileUploadServiceTemplateURL());
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();

					conn.setDoInput(true);
					conn.setDoOutput(true);
					conn.setUseCaches(false);

					conn.setRequestMethod("POST");
					conn.setRequestProperty("Connection", "Keep-Alive");
					// The boundary in this header matches the marker written between parts.
					conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
					conn.setRequestProperty("uploaded_file", fileToAttach);

					DataOutputStream outputStream = new DataOutputStream(conn.getOutputStream());

					outputStream.writeBytes(twoHyphens + boundary + lineEnd);
					String connstr = "Content-Disposition: form-data; name=\"uploaded_file\";filename=\"" + fileToAttach + "\"" + lineEnd;
					outputStream.writeBytes(connstr);
					outputStream.writeBytes(lineEnd);

					// Reads at most 1 MB at a time, sized by what the stream reports as available.
					int bufferSize = Math.min(fileInputStream.available(), maxBufferSize);
					byte[] buffer = new byte[bufferSize];

					int bytesRead = fileInputStream.read(buffer, 0, bufferSize);

					while (bytesRead > 0) {

						outputStream.write(buffer, 0, bufferSize);

						bufferSize = Math.min(fileInputStream.available(), maxBufferSize);

						bytesRead = fileInputStream.read(buffer, 0, bufferSize);
					}

					// After the file part come four text fields, each as its own part: the
					// station's connection username and password, the store front code and the
					// business ID.
					outputStream.writeBytes(lineEnd);
					Map<String, String> params = new HashMap<String, String>(7, 1);

					params.put("username", stationBean.getConnectionUsername());
					params.put("password", stationBean.getConnectionPassword());
					params.put("storefrontcd", String.valueOf(stationBean.getStoreFrontCD()));
					params.put("businessid", String.valueOf(stationBean.getBusinessID()));

					for (Map.Entry<String, String> entry : params.entrySet()) {
						outputStream.writeBytes(twoHyphens + boundary + lineEnd + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + lineEnd + lineEnd + entry.getValue() + lineEnd);
					}
					outputStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);

					fileInputStream.close();
					outputStream.flush();
					outputStream.close();
					// Opening and closing the response stream is what completes the request.
					conn.getInputStream().close();

				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		thread.start();
	}

	/**
	 * Gets the post data string from a Map
	 * @param params
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	private String getPostDataString(Map<String, String> params) throws UnsupportedEncodingException {
		// Example: {a=1, b=x y} gives 'a=1&b=x+y' or 'b=x+y&a=1', since HashMap order is not
		// fixed; '&' goes only between pairs.
		StringBuilder result = new StringBuilder();
		boolean first = true;
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (first)
				first = false;
			else
				result.append("&");

			result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
			result.append("=");
			result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
		}

		return result.toString();
	}

	/**
	 * Returns a boolean if the application is downloading APK
	 * @return
	 */
	public boolean isDownloadAPK() {
		return this.downloadingUpdate;
	}

	/**
	 * Downloads the latest APK from the Given URL and defines what the File name will be referenced as
	 * @param url
	 * @param fileName
	 * @return
	 */
	public boolean downloadLatestAPK(String url, String fileName) {

		// Only one download at a time; a second call while one is running returns false.
		if (!downloadingUpdate) {

			downloadingUpdate = true;

			// The destination is a file URI in the public Downloads directory, and the same URI is
			// later handed to the installer.
			final String downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/";
			final String fullPath = downloadDir + fileName;
			final Uri fileUri = Uri.parse("file://" + fullPath);

			// An older file with the same name is removed so the download can use that name.
			File existingUpdateAPK = new File(fullPath);
			if (existingUpdateAPK.exists()) {
				existingUpdateAPK.delete();
			}

			final DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));

			request.setDescription(OEZCloudPOSApplication.this.getString(R.string.download_update_title));
			request.setTitle(OEZCloudPOSApplication.this.getString(R.string.download_update_app_name));

			request.setDestinationUri(fileUri);

			final DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
			// queue the download
			final long downloadId = manager.enqueue(request);

			// Receives every download-complete broadcast; events for other downloads are ignored.
			BroadcastReceiver onComplete = new BroadcastReceiver() {

				@Override
				public void onReceive(Context ctxt, Intent intent) {

					// Only the update's own download counts, and only when it finished whole
					if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
						return;
					}
					Cursor status = manager.query(new DownloadManager.Query().setFilterById(downloadId));
					boolean successful = status != null && status.moveToFirst()
							&& status.getInt(status.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL;
					if (status != null) {
						status.close();
					}
					// A failed download clears the flag and unregisters the receiver, so a later
					// call may retry.
					if (!successful) {
						downloadingUpdate = false;
						unregisterReceiver(this);
						return;
					}

					// On success, the local database schema is upgraded and the station is flagged
					// to refresh its data before the installer opens.
					SQLiteDatabase db = SQLDatabaseHelper.getHelper(context).getWritableDatabase();
					SQLDatabaseUpgradeScript.updateDatabase(db);
					downloadingUpdate = false;
					StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();
					stationBean.setRequiresDataRefresh(true);
					StationConfigSession.persistStationBean();

					Intent install = new Intent(Intent.ACTION_VIEW);
					install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					install.setDataAndType(fileUri, manager.getMimeTypeForDownloadedFile(downloadId));
					startActivity(install);
					unregisterReceiver(this);

					// The current activity closes after the installer starts.
					mCurrentActivity.finish();
				}
			};

			registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

			return true;
		}
		return false;
	}

	/**
	 * Set the Broadcast Receiver for the application
	 */
	private void setBroadcastReceiver() {

		// One receiver handles battery changes and the app's own broadcasts, and it acts on the
		// current activity.
		this.mOLOReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent iReceive) {

				if (iReceive.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
					// Example: unplugged at 12% on a kiosk screen switches to the battery screen.
					// Plugging in, or rising to 16%, on the battery screen returns to kiosk home.
					// A level of -1 or 0 changes nothing.
					int percentage = iReceive.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);

					if (!isPowerConnected() && percentage > 0 && percentage <= 15 && getCurrentActivity() != null && getCurrentActivity().getClass().getName().contains("Kiosk") && !getCurrentActivity().getClass().getName().contains("KioskBattery")) {

						Intent iPhonePayReader = new Intent(getCurrentActivity(), KioskBatteryController.class);
						getCurrentActivity().startActivity(iPhonePayReader);
						getCurrentActivity().overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
						getCurrentActivity().finish();
					}
					else if ((isPowerConnected() || percentage > 15) && percentage > 0 && getCurrentActivity() != null && getCurrentActivity().getClass().getName().contains("KioskBattery")) {
						Intent iKioskHome = new Intent(getCurrentActivity(), KioskHomeActivity.class);
						getCurrentActivity().startActivity(iKioskHome);
						getCurrentActivity().overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
						getCurrentActivity().finish();
					}
				}
				else if (iReceive.getAction().equals(BROADCAST_NOTIFICATION)) {
					// Posted to the UI thread of the current activity.
					if (mCurrentActivity != null) {
						mCurrentActivity.runOnUiThread(new Runnable() {

							@Override
							public void run() {

								displayNotification();
							}
						});
					}
				}
				else if (iReceive.getAction().equals(BROADCAST_PRINTERLAN_DESTROY)) {
					configurePrintServer();
				}
				else if (iReceive.getAction().equals(BROADCAST_REMOTEOLOCHECK_DESTROY)) {
					setRemoteCheckOrders();
				}
				else if (iReceive.getAction().equals(BROADCAST_SECONDARYSERVICE_DESTROY)) {
					setSecondaryScreenServiceStart();
				}
				else if (iReceive.getAction().equals(BROADCAST_KIOSKOPENORDER)) {
					// The open-order and no-order broadcasts act only on kiosk screens: the flag
					// is set or cleared, and every kiosk screen except the checkbook redraws its
					// alerts.
					if (mCurrentActivity != null) {
						String activityname = mCurrentActivity.getClass().getName();
						if (activityname.contains("Kiosk") || activityname.contains("KioskCheckbook")) {
							if (!bKioskHasOpenOrder) {
								bKioskHasOpenOrder = true;
							}

							if (!activityname.contains("KioskCheckbookActivity")) {
								mCurrentActivity.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										((BasicActivity) mCurrentActivity).setKioskAlerts();
									}
								});
							}
						}
					}
				}
				else if (iReceive.getAction().equals(BROADCAST_KIOSKNOORDER)) {
					if (mCurrentActivity != null) {
						String activityname = mCurrentActivity.getClass().getName();
						if (activityname.contains("Kiosk") || activityname.contains("KioskCheckbook")) {
							if (bKioskHasOpenOrder) {
								bKioskHasOpenOrder = false;
							}

							if (!activityname.contains("KioskCheckbookActivity")) {
								mCurrentActivity.runOnUiThread(new Runnable() {

									@Override
									public void run() {
										((BasicActivity) mCurrentActivity).setKioskAlerts();
									}
								});
							}
						}
					}
				}
			}

		};

		// Every action handled in onReceive is added here.
		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction(BROADCAST_NOTIFICATION);
		mIntentFilter.addAction(BROADCAST_PRINTERLAN_DESTROY);
		mIntentFilter.addAction(BROADCAST_REMOTEOLOCHECK_DESTROY);
		mIntentFilter.addAction(BROADCAST_SECONDARYSERVICE_DESTROY);
		mIntentFilter.addAction(BROADCAST_KIOSKOPENORDER);
		mIntentFilter.addAction(BROADCAST_KIOSKNOORDER);
		mIntentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		mIntentFilter.addAction(Intent.CATEGORY_HOME);

		// Registration errors are ignored and leave mOLOReceiver set; onTerminate's unregister
		// also ignores errors.
		try {
			registerReceiver(this.mOLOReceiver, mIntentFilter);
		}
		catch (Exception e) {

		}
	}

	/**
	 * For the Kiosk Checkbook Feature to tell alerts if there is an open order or not
	 * @return
	 */
	public boolean getKioskHasOpenOrders() {
		return this.bKioskHasOpenOrder;
	}

	public int getKioskAlertStaff() {
		return this.iKioskAlertStaff;
	}

	public void setKioskHasOpenOrders(boolean hasopenorders) {
		this.bKioskHasOpenOrder = hasopenorders;
	}

	public void setKioskAlertStaff(int alertStaff) {
		this.iKioskAlertStaff = alertStaff;
	}

	/**
	 * Returns a boolean if the power is connected for the Kiosk
	 * @return
	 */
	public boolean isPowerConnected() {
		// Passing a null receiver returns the sticky battery intent without registering anything;
		// the plug type is then tested against AC, USB and wireless.
		IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		Intent batteryStatus = registerReceiver(null, ifilter);
		int plugged = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

		return (plugged == BatteryManager.BATTERY_PLUGGED_AC || plugged == BatteryManager.BATTERY_PLUGGED_USB || plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS);
	}

	/**
	 * Device admin receiver that only forwards the lock-task exit event to its base class.
	 */
	public class AdminReceiver extends DeviceAdminReceiver {

		@Override
		public void onLockTaskModeExiting(Context context, Intent intent) {

			super.onLockTaskModeExiting(context, intent);
		}
	}

}
