/*
 * Runs the login screen of a point-of-sale station. On creation it reads the saved station state
 * and may hand off to the setup wizard, card-signature, license or kiosk screens; otherwise it
 * shows a PIN pad. On-screen digit buttons, security dialogs and hardware keys all write into one
 * shared buffer, currentAccessCode. That buffer is looked up in the local database and then
 * replaced with an empty one. Tile handlers start time clock, break, employee center, reports,
 * settings and update flows, and most of them wait on an employee authorization callback. Web
 * service calls run asynchronously, and private WSDLServiceEvents classes show progress and act on
 * the results.
 */
package com.calnono.pos.handheld;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.calnono.ecm.utils.CameraUtils;
import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.DualKioskDetailsBean;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CloudPositionBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.CloudTimeClockInfoBean;
import com.calnono.pos.cloud.services.CloudTimeClockRequest;
import com.calnono.pos.cloud.services.CloudTimeClockResultBean;
import com.calnono.pos.cloud.services.GenericBooleanResultWSBean;
import com.calnono.pos.cloud.services.VectorCloudPositionBean;
import com.calnono.pos.cloud.services.VersionManagementResponseBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.ConfirmationCompleteDialog;
import com.calnono.pos.cloud.utils.CurrencyDialog;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.EmployeeUpdateCardDialog;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.KioskDualScreenSession;
import com.calnono.pos.cloud.utils.KioskMessageDialog;
import com.calnono.pos.cloud.utils.MobileResourceBundle;
import com.calnono.pos.cloud.utils.MobileResources;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.PermissionUtil;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityDialog;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.utils.SquareButton;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.TimeClockInfoDialog;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import com.calnono.pos.kds.KDSHomeActivity;
import com.calnono.pos.kiosk.KioskHomeActivity;
import com.zoho.livechat.android.ZohoLiveChat;

import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Also listens to a sensor. Any reading that truncates to zero locks the device (see
 * onSensorChanged).
 */
public class LoginActivity extends BasicActivity implements SensorEventListener
{
	/**
	 * Time of the last digit entry. Together with accessCodeTimeout it starts a new code after a
	 * pause. Example: press 1 at t=0 and 2 at t=2500 ms; the buffer is reset before 2 is appended,
	 * so the code is just "2".
	 */
	private       long       lastTimeStamp = 0;
	/**
	 * Shared by the button, key and dialog paths. Every path that checks it replaces it with a new
	 * empty buffer afterwards, so a code is looked up at most once. It starts as null. Both
	 * processClick and dispatchKeyEvent create it on first input.
	 */
	private StringBuffer currentAccessCode;
	private long accessCodeTimeout = 2000L;

	/**
	 * Obtained in onCreate and reused by the lookups. Some callbacks fetch it again if it is still
	 * null.
	 */
	private SQLDatabaseHelper databaseHelper;

	/**
	 * Read from the database in onCreate. When true, the employee container view is hidden.
	 */
	private boolean isOnlineOrderingOnly = false;

	private StationSyncUtil stationSyncUtil;

	/**
	 * Only cancelled and cleared in onPause and onDestroy. No code here creates it.
	 */
	private Timer screenSaverTimer          = null;
	/**
	 * Sixty seconds in milliseconds by default. onResume replaces it with the station's configured
	 * trigger time.
	 */
	private long  screenSaverTriggerTime    = 1 * 60 * 1000;
	/**
	 * Refreshed by nearly every tile handler, so it records the last user action on this screen.
	 */
	private long  screenSaverLastActivityTime = 0L;
	private boolean screenSaverEnabled = true;

	/**
	 * Loaded from the station bean in onResume. The value 1 offers a choice of an external time
	 * clock app; any other value uses the built-in time clock dialog.
	 */
	private int          timeClockMgmtType = 0;
	/**
	 * Filled by TimeClockInformationTask and read later by confirmTimeOperation and
	 * choosePositionAndClockIn. Those paths set it back to null once a position has been chosen or
	 * the operation was refused.
	 */
	private CloudTimeClockInfoBean cloudTimeClockInfoBean;
	/**
	 * employeeCD and employeeName are set after a code is verified. The async task callbacks read
	 * them later, after the network call. The access code and access card tasks reset them to 0
	 * and null on success.
	 */
	private long     employeeCD;
	private String     employeeName;
	/**
	 * Chosen by TimeClockInformationTask, with values 0 to 3. processClockOperation sends values
	 * below 2 as a time clock request and 2 or 3 as a break request.
	 */
	private int timeOperationCD;
	/**
	 * Sent in the clock request. It is 0 when the employee has no positions.
	 */
	private int            positionCD;
	/**
	 * Reset to 0 in each confirmation. It is set only from the tips dialog during clock-out.
	 */
	private double   cashTips;

	/**
	 * Polling period, in milliseconds, of the timer started by addKeyEventEndListener.
	 */
	private long keyEventCheckIterTime = 100L;
	private long keyFirstEnteredEvent   = 0L;
	private long keyLastEnteredEvent   = 0L;
	/**
	 * A burst counts as ended once this many milliseconds pass with no key.
	 */
	private long keyEventTimeOut = 300;
	/**
	 * Hard limit on polls. At 100 ms per poll, 100 polls ends a burst after about ten seconds,
	 * even if keys keep arriving.
	 */
	private int  keyEventInfiniteCheck = 100;
	/**
	 * Set true by onResume and finish. A running burst timer then throws the input away instead of
	 * submitting it.
	 */
	private boolean keyEventCancel = false;
	/**
	 * Makes sure only one burst timer runs at a time. The timer clears it when it ends.
	 */
	private boolean keyListenerSet = false;

	/**
	 * A burst is detected when the buffer already holds more than 5 characters and the first one
	 * arrived under 300 ms ago. Example: six digits typed within 250 ms switch to burst mode on
	 * the next key-down.
	 */
	private long    keyEventBarCodeTriggerLetterCount = 5;
	private long    keyEventBarCodeTriggerTiming      = 300;
	/**
	 * While true, Enter keys are swallowed and the burst timer submits the code instead.
	 */
	private boolean isMSROrBarCode                    = false;

	/**
	 * Routing targets passed to loginToPOS. Any other value falls back to station mode.
	 */
	private int     DESTINATION_STATIONMODE              = 0;
	private int     DESTINATION_ALLORDERS_NOTIFICATIONS  = 10;
	private int     DESTINATION_ALLORDERS_ONLINEORDERS   = 11;
	private int     DESTINATION_MESSAGES                 = 12;

	private Sensor mProximity;
	/**
	 * Set up in onCreate to always print exactly two fraction digits with no grouping. Example:
	 * 1234.5 formats as "1234.50", using the default locale's decimal separator.
	 */
	private NumberFormat numformat_2Digits = NumberFormat.getNumberInstance();

	/**
	 * Fifteen indicator views, one per entered character. updateAccessCodeDisplayStatus shows the
	 * first N of them for a code of length N.
	 */
	private View vPasscode1;
	private View vPasscode2;
	private View vPasscode3;
	private View vPasscode4;
	private View vPasscode5;
	private View vPasscode6;
	private View vPasscode7;
	private View vPasscode8;
	private View vPasscode9;
	private View vPasscode10;
	private View vPasscode11;
	private View vPasscode12;
	private View vPasscode13;
	private View vPasscode14;
	private View vPasscode15;

	/**
	 * Runtime permissions...
	 */

	private static final int PERMISSION_REQUEST_CODE_READ_EXTERNALSTORAGE = 100;
	/**
	 * These request codes are passed to requestPermissions and matched again in
	 * onRequestPermissionsResult.
	 */
	private static final int PERMISSION_REQUEST_CODE_WRITE_EXTERNALSTORAGE = 102;
	private static final int PERMISSION_REQUEST_CODE_CAMERA = 103;

	/**
	 * Used to skip the camera permission on devices without a front camera.
	 */
	CameraUtils cameraUtils = new CameraUtils();

	/**
	 * Asks for a permission only when it is not yet granted. If the platform says a rationale
	 * should be shown, it does nothing at all. onCreate uses it with request code 22 for the
	 * overlay permission.
	 */
	public void RequestPermission(Activity thisActivity, String Permission, int Code)
	{
		if (ContextCompat.checkSelfPermission(thisActivity, Permission) !=
				PackageManager.PERMISSION_GRANTED) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(thisActivity, Permission)) {
			} else {
				ActivityCompat.requestPermissions(thisActivity, new String[]{Permission}, Code);
			}
		}
	}


	/**
	 * The checks below run in a fixed order: setup, pending signature, license, kiosk. Each one
	 * starts another activity, finishes this one and returns before the layout is set. In that
	 * case the passcode views stay null.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Settings.canDrawOverlays exists only from API 23, so the check is guarded by the version
		// test.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {

			this.RequestPermission(this, PermissionUtil.PERMISSIONS_SYSTEM_OVERLAY_WINDOW[0], 22);
		}

		// Must be set before isOnlineOrderingOnly and isLicenseValid below are called.
		if (databaseHelper == null) {
			databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
		}

		StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();

		isOnlineOrderingOnly = databaseHelper.isOnlineOrderingOnly();

		/**
		 * The following will only trigger if this is the first time the app has been launched.
		 */
		if (stationBean.isSetupComplete() == false) {
			// A station that is not set up goes only to the wizard. It never reaches the license
			// or kiosk checks.
			processSetupWizard();
			return;
		}

		/**
		 * Authorize Credit Card Signature...
		 */
		if (stationBean.isCcSignatureIsOnScreen() && stationBean.getCcSignatureOrderTransCode() > 0) {
			// A signature is pending only when the on-screen flag is set and the order transaction
			// code is positive.
			Intent intent = new Intent(this, CreditCardSignatureActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
			finish();
			return;
		}

		/**
		 * License is not valid...
		 */
		if (this.databaseHelper.isLicenseValid() == false) {
			// FLAG_ACTIVITY_CLEAR_TOP means that if the license screen is already in the task, the
			// activities above it are cleared instead of stacking a new one.
			Intent intent = new Intent(this, LicenseActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
			finish();
			return;
		}

		DualKioskDetailsBean dualKioskBean = KioskDualScreenSession.getDualKioskDetailsBean();

		// Kiosk start needs both the station's kiosk flag and the dual-screen bean's enable flag.
		if (stationBean.isKioskMode && dualKioskBean.enableKioskMode)
		{
			Intent intent = new Intent(this, KioskHomeActivity.class);
			startActivity(intent);
			finish();
			return;
		}

		numformat_2Digits.setMaximumFractionDigits(2);  // Use: numformat_2Digits.format(0.0)
		numformat_2Digits.setMinimumFractionDigits(2);
		numformat_2Digits.setGroupingUsed(false);

		// isSmallScreen comes from BasicActivity. Both layouts must contain the passcode1 to
		// passcode15 ids used below.
		if (this.isSmallScreen()) {
			setContentView(R.layout.activity_login2_smallscreen);
		} else {
			setContentView(R.layout.activity_login2);
		}

		// Only vPasscode1 is null-checked later, so all fifteen lookups must succeed together.
		vPasscode1 = findViewById(R.id.passcode1);
		vPasscode2 = findViewById(R.id.passcode2);
		vPasscode3 = findViewById(R.id.passcode3);
		vPasscode4 = findViewById(R.id.passcode4);
		vPasscode5 = findViewById(R.id.passcode5);
		vPasscode6 = findViewById(R.id.passcode6);
		vPasscode7 = findViewById(R.id.passcode7);
		vPasscode8 = findViewById(R.id.passcode8);
		vPasscode9 = findViewById(R.id.passcode9);
		vPasscode10 = findViewById(R.id.passcode10);
		vPasscode11 = findViewById(R.id.passcode11);
		vPasscode12 = findViewById(R.id.passcode12);
		vPasscode13 = findViewById(R.id.passcode13);
		vPasscode14 = findViewById(R.id.passcode14);
		vPasscode15 = findViewById(R.id.passcode15);

		// Online-ordering-only stations hide the employee tile container.
		if (this.isOnlineOrderingOnly) {
			findViewById(R.id.eployee_container).setVisibility(View.GONE);
		}

		databaseHelper = SQLDatabaseHelper.getHelper(this.getApplicationContext());
		databaseHelper.getWritableDatabase();

		View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				processPrecision(null);
				return false;
			}};

		// The flag is cleared and persisted before the sync starts. Recreating this screen
		// therefore does not start the same full sync again.
		if (stationBean.isRequiresDataRefresh()) {
			stationBean.setRequiresDataRefresh(false);
			StationConfigSession.persistStationBean();

			((OEZCloudPOSApplication) this.getApplicationContext()).setBatchOutTimer();
			if (this.stationSyncUtil == null) {
				this.stationSyncUtil = new StationSyncUtil(this);
			}
			stationSyncUtil.syncMenuAndSettingTask(true);
		}

		// The update banner and tile text swap when latestVersionAvailable is above the constant.
		// Any exception is ignored and the banner is left as the layout defines it.
		try {
			// 294 is the installed version code
			if (294L < ((OEZCloudPOSApplication) this.getApplicationContext()).latestVersionAvailable) {
				// The banner views exist only in some layouts, hence the null checks.
				if (findViewById(R.id.store_banner) != null) {
					findViewById(R.id.store_banner).setVisibility(View.GONE);
					findViewById(R.id.store_banner_ug).setVisibility(View.VISIBLE);
				}
				if (findViewById(R.id.tile_download_btn) != null) {
					((SquareButton) findViewById(R.id.tile_download_btn)).setText(getString(R.string.login_tile_updates));
				}
			} else {
				if (findViewById(R.id.store_banner) != null) {
					findViewById(R.id.store_banner).setVisibility(View.VISIBLE);
					findViewById(R.id.store_banner_ug).setVisibility(View.GONE);
				}
				if (findViewById(R.id.tile_download_btn) != null) {
					((SquareButton) findViewById(R.id.tile_download_btn)).setText(getString(R.string.login_tile_latest));
				}
			}
		}
		catch (Exception e) {
		}

		// Asks for write storage and then camera. requestPermission skips the camera request when
		// there is no front camera.
		boolean result = checkPermission(PERMISSION_REQUEST_CODE_WRITE_EXTERNALSTORAGE);
		if(!result){
			this.requestPermission(PERMISSION_REQUEST_CODE_WRITE_EXTERNALSTORAGE);
		}
		result = checkPermission(PERMISSION_REQUEST_CODE_CAMERA);
		if(!result){
			this.requestPermission(PERMISSION_REQUEST_CODE_CAMERA);
		}
	}

	/**
	 * Asks the update service about a newer build. VersionManagementTask handles the reply.
	 */
	public void processCheckForAppUpdates(View v)
	{
		screenSaverLastActivityTime = System.currentTimeMillis();
		try {
			CloudServicesService cloudService = WebServiceConnector.getWebServiceConnector(this);
			VersionManagementTask task = new VersionManagementTask();
			cloudService.setEventHandler(task);
			cloudService.processUpdateSoftwareAsync(294, 1L);
		}
		catch (Exception e) {
		}
	}

	/**
	 * CLEAR_TOP plus finish leaves the wizard as the only screen in this flow.
	 */
	private void processSetupWizard()
	{
		Intent intent = new Intent(this, SetupWizardActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
		finish();
	}

	/**
	 * The OK button runs a full menu and settings sync through the shared StationSyncUtil. The
	 * negative button has no listener.
	 */
	private void promptAboutSynchronization()
	{
		MobileResourceBundle bundle = MobileResources.getApplicationResources();
		final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(this, getString(R.string.sync_entire_question));
		builder.setTitle(getString(R.string.sync_entire_title));
		builder.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.dismissDialog();
				if (stationSyncUtil == null) {
					stationSyncUtil = new StationSyncUtil(LoginActivity.this);
				}
				stationSyncUtil.syncMenuAndSettingTask(true);
			}
		});
		builder.setButton(DialogInterface.BUTTON_NEGATIVE, bundle.getString("cart.clear.cancel"), (View.OnClickListener)null);
		builder.show();
	}

	/**
	 * Builds the about text from bundle key "about.info". The arguments, in order, are: version
	 * string, version number, store info, last sync time, LAN IP, license station code, station
	 * name and connection label.
	 */
	private void displayVersionInfo()
	{
		MobileResourceBundle bundle = MobileResources.getApplicationResources();

		String versionStr = "5.041624 DL" + 294;

		if (databaseHelper == null) {
			databaseHelper = SQLDatabaseHelper.getHelper(this.getApplicationContext());
		}
		StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();

		String storeFrontName = databaseHelper.getSystemAttributes().getStoreFrontName();
		// The pattern puts the business ID first, with "#" so it has no grouping. Example:
		// business 12345 and store "Main" give "(12345) - Main".
		String storeInfo = MessageFormat.format("({1,number,#}) - {0}", storeFrontName, Integer.valueOf(stationBean.getBusinessID()));
		// Twelve-hour clock with an AM/PM marker. The time comes from the station's last sync time
		// in epoch milliseconds.
		SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yy hh:mm:ss a");
		// getWANConnectionType returns 2 for Wi-Fi, 3 for mobile and 1 otherwise. Each value picks
		// its resource key here.
		int connectionTypeCD = getWANConnectionType();

		String connectionTypeStr = bundle.getString("connection.type.1");
		switch (connectionTypeCD)
		{
			case 1 : connectionTypeStr = bundle.getString("connection.type.1"); break;
			case 2 : connectionTypeStr = bundle.getString("connection.type.2"); break;
			case 3 : connectionTypeStr = bundle.getString("connection.type.3"); break;
			default : connectionTypeStr = bundle.getString("connection.type.4"); break;
		}

		String aboutInfo = MessageFormat.format(bundle.getString("about.info"),
				versionStr,
				Integer.valueOf(294),
				storeInfo,
				formatter.format(new Date(stationBean.getLastSystemSyncTime())),
				MobileUtils.getLANIPAddress(true),
				String.valueOf(stationBean.getLicenseStationCode()),
				stationBean.getStationName(),
				connectionTypeStr);
		final KioskMessageDialog aboutDialog = new KioskMessageDialog(this, aboutInfo, true);
		aboutDialog.setTitle(getString(R.string.login_about_info));
		aboutDialog.hideMessageIcon();
		aboutDialog.showDialog();
	}

	/**
	 * Code 1 shows the activation message; any other code shows the reconcile message. OK passes
	 * the same code to processIllegalShutdown, which asks for authorization before clearing the
	 * flags.
	 */
	private void promptAboutIllegalShutdwon(final int code)
	{
		final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(this, code == 1 ? getString(R.string.security_act_illegal_sd) : getString(R.string.security_rec_illegal_sd));
		builder.setTitle(getString(R.string.security_error_title));

		builder.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.dismissDialog();
				processIllegalShutdown(code);
			}
		});

		builder.show();
	}

	/**
	 * Clears the session employee first, so settings access is never carried over from an earlier
	 * login. With dual kiosk enabled it shows a menu: setup, kiosk start, cancel. Otherwise it
	 * goes straight to the setup authorization.
	 */
	public void processSettings(final View view)
	{
		screenSaverLastActivityTime = System.currentTimeMillis();
		ApplicationSession.getInstance().setLoggedInEmployee(null);
		DualKioskDetailsBean dualKioskBean = KioskDualScreenSession.getDualKioskDetailsBean();

		if (dualKioskBean.enableKioskMode) {
			List<GenericDialogRowInterface> list = new ArrayList<GenericDialogRowInterface>();
			list.add(new GenericDialogRow(getString(R.string.settings_station_setup), R.drawable.icons_gear));
			list.add(new GenericDialogRow(getString(R.string.settings_kiosk_start_mode), R.drawable.settings_kiosk_start_mode));
			list.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel));
			final GenericCustomDialogKiosk infoDialog = new GenericCustomDialogKiosk(LoginActivity.this, list, getString(R.string.settings_kiosk_title));

			infoDialog.show();

			infoDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					ApplicationSession.getInstance().setLoggedInEmployee(null);

					infoDialog.dismissDialog();
					// Position 0 opens station setup after a management security check. A
					// cancelled check shows no error.
					if (position == 0) {
						SecurityUtils.isEmployeeAuthorized(LoginActivity.this, SecurityUtils.MGMT_ACCESS_MGMT_SEC, new SecurityCallbackInterface() {
							@Override
							public void finishedExecution(SecurityRequestResultBean bean) {
								if (bean.isSuccess()) {
									// Hides the soft keyboard before starting the setup screen.
									InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);

									Intent intent = new Intent(LoginActivity.this, StationSetupActivity.class);
									startActivity(intent);
									overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
								} else {
									if (bean.getCancelled() == false) {
										SecurityUtils.displayErrorMessage(LoginActivity.this, bean.getReturnCode());
									}
								}
							}
						});
					} else if (position == 1) {
						// Persisting the kiosk flag makes the next onCreate route straight to
						// KioskHomeActivity, because this branch already requires enableKioskMode.
						StationConfigSession.getStationDetailsBean().isKioskMode = true;
						StationConfigSession.persistStationBean();

						// One-shot timer. After 3000 ms it calls startPresentation again on the
						// timer's thread and then cancels itself.
						final Timer t = new Timer();

						// schedule task
						t.schedule(new TimerTask() {
							@Override
							public void run() {
								((OEZCloudPOSApplication) getApplicationContext()).startPresentation(false);
								t.cancel();
							}
						}, 3000L);

						if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
							KioskDualScreenSession.getDualKioskDetailsBean();
							((OEZCloudPOSApplication) getApplicationContext()).startPresentation(false);
							Intent intent = new Intent(LoginActivity.this, KioskHomeActivity.class);
							startActivity(intent);
							finish();
						} else {
							KioskDualScreenSession.getDualKioskDetailsBean();
							((OEZCloudPOSApplication) getApplicationContext()).startPresentation(false);
							Intent intent = new Intent(LoginActivity.this, KioskHomeActivity.class);
							startActivity(intent);
							finish();
						}
						return;
					}
					infoDialog.dismissDialog();
				}
			});
		} else {

			ApplicationSession.getInstance().setLoggedInEmployee(null);

			SecurityUtils.isEmployeeAuthorized(LoginActivity.this, SecurityUtils.MGMT_ACCESS_MGMT_SEC, new SecurityCallbackInterface() {
				@Override
				public void finishedExecution(SecurityRequestResultBean bean) {
					if (bean.isSuccess()) {
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);


						Intent intent = new Intent(LoginActivity.this, StationSetupActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
					} else {
						if (bean.getCancelled() == false) {
							SecurityUtils.displayErrorMessage(LoginActivity.this, bean.getReturnCode());
						}
					}
				}
			});
		}
	}

	/**
	 * Starts a background sync and resets the buffer and burst state before showing the error.
	 * runOnUiThread runs the dialog at once when already on the UI thread and posts it otherwise.
	 */
	private void displayInvalidAccessCode()
	{
		((OEZCloudPOSApplication) this.getApplicationContext()).executeBackgroundSync();

		currentAccessCode = null;
		currentAccessCode = new StringBuffer();

		this.isMSROrBarCode = false;
		keyFirstEnteredEvent = 0L;
		keyLastEnteredEvent = 0L;

		this.runOnUiThread(new Runnable()
		{
				public void run()
				{
				    KioskMessageDialog aboutDialog = new KioskMessageDialog(LoginActivity.this, getString(R.string.access_code_error), true);
				    aboutDialog.setTitle(getString(R.string.notification));
				    aboutDialog.setHeight(200);
				    aboutDialog.showDialog();
				}
		});
	}

	/**
	 * Looks up the buffered code, then clears it either way. A match fetches time clock info
	 * asynchronously. TimeClockInformationTask(true) then decides between clock in and clock out
	 * and opens the confirmation.
	 */
	public void processClock(View v)
	{
		screenSaverLastActivityTime = System.currentTimeMillis();
		CloudEmployeeBean employeeBean = null;

		if (currentAccessCode != null) {
			employeeBean = databaseHelper.isEmployeeAuthorized(currentAccessCode.toString());
		}

		currentAccessCode = null;
		currentAccessCode = new StringBuffer();

		if (employeeBean == null) {
			displayInvalidAccessCode();
		}
		else
		{
			try {
				employeeCD = employeeBean.getEmployeeCD();
				employeeName = employeeBean.getEmpName();

				CloudServicesService cloudService = WebServiceConnector.getWebServiceConnector(this);
				TimeClockInformationTask task = new TimeClockInformationTask(true);
				cloudService.setEventHandler(task);
				// Failures while starting the call are ignored. No message is shown.
				cloudService.getTimeClockInfoBeanAsync(employeeBean.getEmployeeCD());
			} catch (Exception e) {

			}
		}
	}

	public void processClockDialog(View v)
	{
		screenSaverLastActivityTime = System.currentTimeMillis();

		// Mode 1 lets the user pick the built-in clock or an external app launched by package
		// name. Any other mode goes straight to the built-in dialog.
		if (timeClockMgmtType == 1) {
			List<GenericDialogRowInterface> list = new ArrayList<GenericDialogRowInterface>();
			list.add(new GenericDialogRow(getString(R.string.timeclock_precision), R.drawable.precisionlogo));
			list.add(new GenericDialogRow(getString(R.string.timeclock_homebase), R.drawable.homebase_logo));
			list.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel));
			final GenericCustomDialogKiosk timeSelectionDialog = new GenericCustomDialogKiosk(this, list, getString(R.string.login_empl_center_title));
			timeSelectionDialog.show();

			timeSelectionDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					timeSelectionDialog.dismissDialog();
					if (position == 0) {
						processPrecisionManagedTime();
					} else if (position == 1) {
						// getLaunchIntentForPackage returns null when the package is not
						// installed, which leads to the toast.
						Intent intent = getPackageManager().getLaunchIntentForPackage("com.joinhomebase.hub.standalone");
						if (intent != null) {
							startActivity(intent);
						} else {
							Toast.makeText(LoginActivity.this, "Homebase is not installed", Toast.LENGTH_LONG).show();
						}
					}
				}
			});
		}
		else {
			processPrecisionManagedTime();
		}
	}

	/**
	 * A null result from SecurityDialog means the user cancelled, so nothing is checked. Otherwise
	 * the entered code becomes the buffer and processClock verifies it.
	 */
	private void processPrecisionManagedTime()
	{
		final SecurityDialog securityDialog = new SecurityDialog(this, "", getString(R.string.login_tile_timeclock));
		securityDialog.setCallback(new DialogCallbackInterface() {
			@Override
			public void requestComplete(double result) {
			}

			@Override
			public void requestComplete(String result) {
				securityDialog.dismissDialog();
				if (result == null) {
					return;
				}
				currentAccessCode = new StringBuffer(result);
				processClock(null);
			}
		});
		securityDialog.show();
	}

	/**
	 * In mode 1 breaks are handled only by the external app. Otherwise the entered code goes
	 * through processBreak.
	 */
	public void processBreakDialog(View v)
	{
		screenSaverLastActivityTime = System.currentTimeMillis();
		if (timeClockMgmtType == 1) {
			Intent intent = getPackageManager().getLaunchIntentForPackage("com.joinhomebase.hub.standalone");
			if (intent != null) {
				startActivity(intent);
			} else {
				Toast.makeText(this, "Homebase is not installed", Toast.LENGTH_LONG).show();
			}
		}
		else {
			final SecurityDialog securityDialog = new SecurityDialog(this, "", getString(R.string.login_tile_breakclock));
			securityDialog.setCallback(new DialogCallbackInterface() {
				@Override
				public void requestComplete(double result) {
				}
				@Override
				public void requestComplete(String result) {
					securityDialog.dismissDialog();
					if (result == null) {
						return;
					}
					currentAccessCode = new StringBuffer(result);
					processBreak(null);
				}
			});
			securityDialog.showDialog();
		}
	}

	/**
	 * Same lookup and clearing as processClock. TimeClockInformationTask(false) then refuses when
	 * the employee is in an operation, or chooses break code 2 or 3.
	 */
	public void processBreak(View v)
	{
		screenSaverLastActivityTime = System.currentTimeMillis();

		CloudEmployeeBean employeeBean = null;

		if (currentAccessCode != null) {
			employeeBean = databaseHelper.isEmployeeAuthorized(currentAccessCode.toString());
		}

		currentAccessCode = null;
		currentAccessCode = new StringBuffer();

		if (employeeBean == null) {
			displayInvalidAccessCode();
		}
		else
		{
			try {
				employeeCD = employeeBean.getEmployeeCD();
				employeeName = employeeBean.getEmpName();

				CloudServicesService cloudService = WebServiceConnector.getWebServiceConnector(this);
				TimeClockInformationTask task = new TimeClockInformationTask(false);
				cloudService.setEventHandler(task);
				cloudService.getTimeClockInfoBeanAsync(employeeBean.getEmployeeCD());
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Applies the toggle's state through displayCurrentTheme and then saves it.
	 */
	public void processToggleTheme(View v)
	{
		screenSaverLastActivityTime = System.currentTimeMillis();
		ToggleButton tb = (ToggleButton)findViewById(R.id.tile_dark);

		this.displayCurrentTheme();
		StationConfigSession.persistStationBean();
	}

	/**
	 * A checked toggle stores theme 0 with a near-black background; unchecked stores 1 with a
	 * light grey one. onResume reverses this mapping to restore the toggle.
	 */
	public void displayCurrentTheme()
	{
		ToggleButton tb = (ToggleButton)findViewById(R.id.tile_dark);
		StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();

		if (tb.isChecked()) {
			stationBean.setLightDarkTheme(0);
			findViewById(R.id.logonview).setBackgroundColor(0xFF050505);
		} else {
			stationBean.setLightDarkTheme(1);
			findViewById(R.id.logonview).setBackgroundColor(0xFFF3F3F3);
		}
	}

	/**
	 * Opens the chat library's chat window.
	 */
	public void processStartChat(View v)
	{
		ZohoLiveChat.Chat.show();
	}

	/**
	 * The entered code is handed to processEmployeeCenter, which verifies it and shows the
	 * employee menu.
	 */
	public void processEmployeeCenterDialog(View v)
	{
		screenSaverLastActivityTime = System.currentTimeMillis();

		final SecurityDialog securityDialog = new SecurityDialog(this, "", getString(R.string.login_tile_employeecenter));
		securityDialog.setCallback(new DialogCallbackInterface() {
			@Override
			public void requestComplete(double result) {
			}
			@Override
			public void requestComplete(String result) {
				securityDialog.dismissDialog();
				if (result == null) {
					return;
				}
				currentAccessCode = new StringBuffer(result);
				processEmployeeCenter(null);
			}
		});
		securityDialog.showDialog();
	}

	/**
	 * Passes employee 0 and an empty name, so the authorization dialog asks for any employee. The
	 * employee who passes the check becomes the session employee for the report center.
	 */
	public void processReports(View v)
	{
		screenSaverLastActivityTime = System.currentTimeMillis();
		SecurityUtils.isEmployeeAuthorized(LoginActivity.this, SecurityUtils.MGMT_VIEW_REPORTS, 0L, "", new SecurityCallbackInterface() {
			@Override
			public void finishedExecution(SecurityRequestResultBean bean) {
				if (bean.isSuccess()) {
					try {
						Intent intent = new Intent(LoginActivity.this, ReportCenterActivity.class);

						SQLDatabaseHelper databaseHelper = SQLDatabaseHelper.getHelper(LoginActivity.this.getApplicationContext());
						CloudEmployeeBean employeeBean = null;
						employeeBean = databaseHelper.getEmployeeBean(bean.getEmployeeCD());

						ApplicationSession.getInstance().setLoggedInEmployee(employeeBean);

						startActivity(intent);
						overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
						finish();

					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					if (bean.getCancelled() == false) {
						SecurityUtils.displayErrorMessage(LoginActivity.this, bean.getReturnCode());
					}
				}
			}
		});
	}

	/**
	 * Runs the same distress-code check as loginToPOS. A distress code sends the emergency call
	 * and uses a placeholder employee (code 1, group 2, empty name), then continues like any valid
	 * code. This path does not check the drawer flags.
	 */
	public void processWaitingRequest(View v)
	{
		screenSaverLastActivityTime = System.currentTimeMillis();
		final SecurityDialog securityDialog = new SecurityDialog(this, "", getString(R.string.login_tile_login));
		securityDialog.setCallback(new DialogCallbackInterface() {
			@Override
			public void requestComplete(double result) {
			}
			@Override
			public void requestComplete(String result) {
				securityDialog.dismissDialog();
				if (result == null) {
					return;
				}
				currentAccessCode = new StringBuffer(result);
				CloudEmployeeBean employeeBean = null;

				if (currentAccessCode != null) {

					if (databaseHelper.isSystemDistress(currentAccessCode.toString()) == true) {
						WebServiceConnector.getWebServiceConnectorManagement(true).processEmergencyDistressCall();

						employeeBean = new CloudEmployeeBean();
						employeeBean.setEmpName("");
						employeeBean.setEmployeeCD(1);
						employeeBean.setSecurityGroupCD(2);
					} else {
						employeeBean = databaseHelper.isEmployeeAuthorized(currentAccessCode.toString());
					}
				}

				currentAccessCode = null;
				currentAccessCode = new StringBuffer();
				// Clears the PIN indicators now that the buffer is empty.
				updateAccessCodeDisplayStatus();

				if (employeeBean == null) {
					displayInvalidAccessCode();
				} else {
					ApplicationSession.getInstance().setLoggedInEmployee(employeeBean);
					try {
						Intent intent = new Intent(LoginActivity.this, WaitingActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
						finish();

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
		securityDialog.showDialog();
	}

	/**
	 * Menu rows 0 to 7 each start an action. Row 8 (Cancel) matches no branch and only dismisses.
	 */
	public void processPrecision(View v)
	{
		screenSaverLastActivityTime = System.currentTimeMillis();

		List<GenericDialogRowInterface> list = new ArrayList<GenericDialogRowInterface>();
		list.add(new GenericDialogRow(getString(R.string.login_about_info), R.drawable.icons_info3));
		list.add(new GenericDialogRow(getString(R.string.eula_agreement), R.drawable.icons_license));
		list.add(new GenericDialogRow(getString(R.string.sync_entire_title), R.drawable.icons_refresh));
		list.add(new GenericDialogRow(getString(R.string.download_update_check), R.drawable.icons_download));
		list.add(new GenericDialogRow(getString(R.string.android_settings), R.drawable.android));
		list.add(new GenericDialogRow(getString(R.string.help_request_share), R.drawable.icons_screenshare));
		list.add(new GenericDialogRow(getString(R.string.help_request_title), R.drawable.icons_lifesaver));
		list.add(new GenericDialogRow(getString(R.string.help_backup_station), R.drawable.icons_tiles_gears));
		list.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel));
		final GenericCustomDialogKiosk infoDialog = new GenericCustomDialogKiosk(this, list, getString(R.string.login_empl_center_title));
		infoDialog.show();
		infoDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				infoDialog.dismissDialog();
				if (position == 0) {
					displayVersionInfo();
				}
				else if (position == 1) {
					Intent intent = new Intent(LoginActivity.this, EulaActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
				}
				else if (position == 2) {
					promptAboutSynchronization();
				}
				else if (position == 3) {
					// Same request as processCheckForAppUpdates, made from the menu.
					try {
						CloudServicesService cloudService = WebServiceConnector.getWebServiceConnector(LoginActivity.this);
						VersionManagementTask task = new VersionManagementTask();
						cloudService.setEventHandler(task);
						cloudService.processUpdateSoftwareAsync(294, 1L);
					}
					catch (Exception e) {
					}
				}
				else if(position == 4) {
					// Opening system settings requires management security.
					SecurityUtils.isEmployeeAuthorized(LoginActivity.this, SecurityUtils.MGMT_ACCESS_MGMT_SEC, new SecurityCallbackInterface() {
						@Override
						public void finishedExecution(SecurityRequestResultBean bean) {
							if (bean.isSuccess()) {
								processAndroidSetting();
							} else {
								if (bean.getCancelled() == false) {
									SecurityUtils.displayErrorMessage(LoginActivity.this, bean.getReturnCode());
								}
							}
						}
					});
				}
				else if (position == 5) {
					// Opens the remote support app if it is installed. If not, it offers to open
					// its store listing.
					Intent intent = getPackageManager().getLaunchIntentForPackage("com.zoho.assist.agent");
					if (intent != null) {
						startActivity(intent);

					} else {
						String helpStr = LoginActivity.this.getString(R.string.help_error_share);
						String yesStr = LoginActivity.this.getString(R.string.misc_YES);
						String cancelStr = LoginActivity.this.getString(R.string.misc_NO);
						final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(LoginActivity.this, helpStr, true, true, yesStr, cancelStr);
						dialog.setTitle(LoginActivity.this.getString(R.string.notification));
						dialog.setCustomIcon(R.drawable.icons_question);
						dialog.setCallback(new DialogCallbackInterface() {
							@Override
							public void requestComplete(double result) {
								// A positive result opens the store listing. If no app handles the
								// market scheme, ActivityNotFoundException triggers the web store
								// page instead.
								if (result > 0) {
									try {
										startActivity(new Intent(Intent.ACTION_VIEW,
												Uri.parse("market://details?id=com.zoho.assist.agent")));
									} catch (ActivityNotFoundException e1) {
										startActivity(new Intent(Intent.ACTION_VIEW,
												Uri.parse("https://play.google.com/store/apps/details?id=com.zoho.assist.agent")));
									}
								}
							}

							@Override
							public void requestComplete(String result) {
							}
						});
						dialog.showTimedDialog(30);
					}
				} else {
					try {
						if (position == 6) {
							Uri webpage = Uri.parse("https://helpdesk.example/portal/en/home/");
							Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
							// The browser application-id extra tags the request with this package,
							// so the browser can reuse one window for this app.
							intent.putExtra("com.android.browser.application_id", getPackageName());
							startActivity(intent);
						}
						else if (position == 7) {
							// Uploads the current station profile on the background connector's
							// own thread.
							WebServiceConnector.getWebServiceConnectorBackground(true)
									.saveStationProfileThreaded(StationConfigSession.getCloudStationDetailsBean());
						}
					}
					catch (Exception e) {
					}
				}
			}
		});
	}

	/**
	 * Verifies the buffered code and remembers the employee for later callbacks. It then shows
	 * four tagged rows plus Cancel. The click handler chooses an action by the row's tag, not by
	 * its position.
	 */
	public void processEmployeeCenter(View v)
	{
		screenSaverLastActivityTime = System.currentTimeMillis();
		CloudEmployeeBean employeeBean = null;

		if (currentAccessCode != null) {
			employeeBean = databaseHelper.isEmployeeAuthorized(currentAccessCode.toString());
		}

		currentAccessCode = null;
		currentAccessCode = new StringBuffer();

		if (employeeBean == null) {
			displayInvalidAccessCode();
		}
		else
		{
			this.employeeCD = employeeBean.getEmployeeCD();
			this.employeeName = employeeBean.getEmpName();

			List<GenericDialogRowInterface> list = new ArrayList<GenericDialogRowInterface>();

			list.add(new GenericDialogRow(getString(R.string.login_empl_center_gen_access), R.drawable.icons_keypad, "accesscode"));
			list.add(new GenericDialogRow(getString(R.string.login_empl_center_msr_access), R.drawable.icons_employeebadge, "updatemsr"));
			list.add(new GenericDialogRow(getString(R.string.login_empl_center_view_time), R.drawable.icons_time, "timecard"));
			list.add(new GenericDialogRow(getString(R.string.qr_getcode), R.drawable.icon_wheelzlogin, "qr"));

			list.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel));
			final GenericCustomDialogKiosk employeeCenterDialog = new GenericCustomDialogKiosk(this, list, getString(R.string.login_empl_center_title));

			employeeCenterDialog.show();

            employeeCenterDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // Only rows before the last one, Cancel, run actions. Example: with 5 rows,
                    // positions 0 to 3 pass (5 > position + 1), while position 4 goes to the else
                    // branch and only dismisses.
                    if (parent.getCount() > position + 1) {
	                    TextView textView = (TextView) view.findViewById(R.id.generic_dialog_text);
	                    // The tags read here were set when the rows were built: "accesscode",
	                    // "updatemsr", "timecard" and "qr".
	                    String tag = (String) textView.getTag();

	                    employeeCenterDialog.dismissDialog();

	                    if (tag.equals("timecard")) {

	                        // Requests the all-timecards permission if the local check already
	                        // grants it to this employee; otherwise the own-timecard permission.
	                        // The employee code and name are passed along, so the dialog is for
	                        // that employee.
	                        final int authCD;
	                        int authorizationType = SecurityUtils.requestAuthorization(LoginActivity.this.databaseHelper, LoginActivity.this.employeeCD, SecurityUtils.MGMT_VIEW_ALL_TIMECARD_SEC);
	                        if (authorizationType == SecurityUtils.AUTHRESULT_SUCCESS) {
	                            authCD = SecurityUtils.MGMT_VIEW_ALL_TIMECARD_SEC;
	                        } else {
	                            authCD = SecurityUtils.EMPL_VIEW_TIMECARD_SEC;
	                        }

							SecurityUtils.isEmployeeAuthorized(LoginActivity.this, authCD, LoginActivity.this.employeeCD, LoginActivity.this.employeeName, new SecurityCallbackInterface() {
								@Override
								public void finishedExecution(SecurityRequestResultBean bean) {
									if (bean.isSuccess()) {
										try {
											Intent intent = new Intent(LoginActivity.this, TimeCardActivity.class);
											// TimeCardActivity receives the employee through the
											// "employeecd" and "employeename" extras.
											intent.putExtra("employeecd", employeeCD);
											intent.putExtra("employeename", employeeName);
											startActivity(intent);
											overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
											finish();

										} catch (Exception e) {
											e.printStackTrace();
										}
									} else {
										if (bean.getCancelled() == false) {
											SecurityUtils.displayErrorMessage(LoginActivity.this, bean.getReturnCode());
										}
									}
								}
							});

	                    } else if (tag.equals("qr")) {

							TimeClockInfoDialog dialog = new TimeClockInfoDialog(LoginActivity.this, employeeName, employeeCD, 4, 0L, 0L);

							dialog.showTimedDialog(45);
                        } else if (tag.equals("registerface")) {

						registerFace(employeeCD);

					} else if (tag.equals("accesscode")) {

	                        // A new access code needs EMPL_UPDATE_ACCESS_CODE and a yes/no
	                        // confirmation. The server then generates the code, and
	                        // GenerateAccessCodeTask stores and displays it.
	                        SecurityUtils.isEmployeeAuthorized(LoginActivity.this, SecurityUtils.EMPL_UPDATE_ACCESS_CODE, new SecurityCallbackInterface() {
	                            @Override
	                            public void finishedExecution(SecurityRequestResultBean bean) {
	                                if (bean.isSuccess()) {
										final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(LoginActivity.this);

										final LayoutInflater inflater = (LayoutInflater) LoginActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
										final View dialogContents = inflater.inflate(R.layout.dialog_confirmation, null);

										TextView text = (TextView) dialogContents.findViewById(R.id.confirmation);

										text.setText(Html.fromHtml(getString(R.string.security_emp_new_accesscode_confirm)));

										builder.setCustomContent(dialogContents);

										builder.setDialogHeight(200);
										builder.setTitle(getString(R.string.confirmation));
										builder.setCustomIcon(R.drawable.actionbar_btn_normal);

										builder.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.misc_YES), new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												builder.dismissDialog();

												try {
													CloudServicesService cloudService = WebServiceConnector.getWebServiceConnector(LoginActivity.this);
													GenerateAccessCodeTask task = new GenerateAccessCodeTask();
													cloudService.setEventHandler(task);
													cloudService.generateAccessCodeAsync(employeeCD);
												} catch (Exception e) {

												}
											}
										});

										builder.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.misc_Cancel_small), new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												builder.dismissDialog();
											}
										});

										builder.show();

									} else {
										if (bean.getCancelled() == false) {
											SecurityUtils.displayErrorMessage(LoginActivity.this, bean.getReturnCode());
										}
									}
								}
	                        });
	                    } else if (tag.equals("updatemsr")) {

							final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(LoginActivity.this);

							final LayoutInflater inflater = (LayoutInflater) LoginActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							final View dialogContents = inflater.inflate(R.layout.dialog_confirmation, null);

							TextView text = (TextView) dialogContents.findViewById(R.id.confirmation);

							text.setText(Html.fromHtml(getString(R.string.security_emp_new_accesscard_confirm)));

							builder.setCustomContent(dialogContents);

							builder.setDialogHeight(200);
							builder.setTitle(getString(R.string.confirmation));
							builder.setCustomIcon(R.drawable.icons_question);

							builder.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.misc_YES), new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									builder.dismissDialog();

									EmployeeUpdateCardDialog updateDialog = new EmployeeUpdateCardDialog(LoginActivity.this);
									updateDialog.setCallBack(new DialogCallbackInterface() {
										@Override
										public void requestComplete(double result) {
										}
										@Override
										public void requestComplete(String result) {
											// The swipe result is filtered by
											// ViewUtils.getNumbersOnlyString. A null result, or
											// one under 5 characters after trimming, is dropped
											// without a message.
											String msr = ViewUtils.getNumbersOnlyString(result);
											if (msr != null && msr.trim().length() >= 5) {
	                                            try {
	                                                CloudServicesService cloudService = WebServiceConnector.getWebServiceConnector(LoginActivity.this);
	                                                // The trimmed number goes to the task so it can be
	                                                // saved locally once the server replies.
	                                                GenerateAccessCardTask task = new GenerateAccessCardTask(msr.trim());
	                                                cloudService.setEventHandler(task);
	                                                cloudService.processUpdateAccessCardAsync(employeeCD, msr.trim());
	                                            } catch (Exception e) {
	                                                e.printStackTrace();
	                                            }
                                            }
                                        }
                                    });
									updateDialog.showDialog();
								}
							});

							builder.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.misc_Cancel_small), new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									builder.dismissDialog();
								}
							});

							builder.show();

						} else if (tag.equals("email")) {
						}
					}
				else
					{
						employeeCenterDialog.dismissDialog();
					}
                }
            });
		}
	}

	/**
	 * A gap longer than accessCodeTimeout since the previous press starts a new code. On the very
	 * first press lastTimeStamp is 0, so the gap is always larger and the null buffer is replaced
	 * before any append.
	 */
	public void processClick(View v)
	{
		screenSaverLastActivityTime = System.currentTimeMillis();
		final long currentTimeStamp = System.currentTimeMillis();

		if (currentTimeStamp - lastTimeStamp > this.accessCodeTimeout) {
			currentAccessCode = null;
			currentAccessCode = new StringBuffer();
		}

		lastTimeStamp = currentTimeStamp;

		int viewID = v.getId();

		// Digit buttons append one character. Clear empties the buffer. OK submits for station
		// mode.
		switch (viewID) {
		case (R.id.login_0_button) :
			currentAccessCode.append("0");
			updateAccessCodeDisplayStatus();
			break;
		case (R.id.login_1_button) :
			currentAccessCode.append("1");
			updateAccessCodeDisplayStatus();
			break;
		case (R.id.login_2_button) :
			currentAccessCode.append("2");
			updateAccessCodeDisplayStatus();
			break;
		case (R.id.login_3_button) :
			currentAccessCode.append("3");
			updateAccessCodeDisplayStatus();
			break;
		case (R.id.login_4_button) :
			currentAccessCode.append("4");
			updateAccessCodeDisplayStatus();
			break;
		case (R.id.login_5_button) :
			currentAccessCode.append("5");
			updateAccessCodeDisplayStatus();
			break;
		case (R.id.login_6_button) :
			currentAccessCode.append("6");
			updateAccessCodeDisplayStatus();
			break;
		case (R.id.login_7_button) :
			currentAccessCode.append("7");
			updateAccessCodeDisplayStatus();
			break;
		case (R.id.login_8_button) :
			currentAccessCode.append("8");
			updateAccessCodeDisplayStatus();
			break;
		case (R.id.login_9_button) :
			currentAccessCode.append("9");
			updateAccessCodeDisplayStatus();
			break;
		case (R.id.login_clear_button) :
			currentAccessCode = null;
			currentAccessCode = new StringBuffer();
			updateAccessCodeDisplayStatus();
			break;
		case (R.id.login_ok_button) :
			loginToPOS(DESTINATION_STATIONMODE);
			break;
		}
	}

	/**
	 * Order matters. The drawer and discrepancy flags are checked before the code, then the
	 * distress code, then the employee lookup. The buffer is cleared whatever the outcome. Only
	 * then does routing pick a destination or the EULA screen.
	 */
	private void loginToPOS(int destination)
	{
		// Run a background sync before authenticating
		((OEZCloudPOSApplication) this.getApplicationContext()).executeBackgroundSync();

        StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();

        // An unfinished drawer activation or reconcile blocks every login until an authorized
        // employee clears it through promptAboutIllegalShutdwon.
        if (stationBean.isOnDrawerActivationScreen()) {
        	ApplicationSession.getInstance().setLoggedInEmployee(null);

            promptAboutIllegalShutdwon(1);
            return;
        }

        if (stationBean.isOnDrawerReconcileScreen()) {
        	ApplicationSession.getInstance().setLoggedInEmployee(null);

            promptAboutIllegalShutdwon(2);
            return;
        }

        // A pending register discrepancy sends the user to that screen before the code is even
        // checked.
        if (stationBean.isOnRegisterDescrScreen()) {
            Intent intent = new Intent(this, BankDescrepancyActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
            finish();
            return;
        }

		CloudEmployeeBean employeeBean = null;

		if (currentAccessCode != null) {

			// The distress check runs before the normal lookup, so a distress code logs in even if
			// it matches no employee.
			if(this.databaseHelper.isSystemDistress(currentAccessCode.toString()) == true) {
				WebServiceConnector.getWebServiceConnectorManagement(true).processEmergencyDistressCall();

				employeeBean = new CloudEmployeeBean();
				employeeBean.setEmpName("");
				employeeBean.setEmployeeCD(1);
				employeeBean.setSecurityGroupCD(2);
			} else {
				employeeBean = this.databaseHelper.isEmployeeAuthorized(currentAccessCode.toString());
			}
		}

		currentAccessCode = null;
		currentAccessCode = new StringBuffer();
		updateAccessCodeDisplayStatus();

		if (employeeBean == null) {
			displayInvalidAccessCode();
		}
		else {

			// When the EULA has not been agreed, the employee is still set as logged in. The EULA
			// screen gets "authenticated" = true and this screen finishes.
			if (ApplicationSession.eulaAgree == true) {
				ApplicationSession.getInstance().setLoggedInEmployee(employeeBean);

				if (destination == DESTINATION_STATIONMODE) {
					MobileUtils.processStationModeActivityStart(this, databaseHelper);
				} else if (destination == DESTINATION_ALLORDERS_NOTIFICATIONS) {
					// Destinations 10, 11 and 12 call the BasicActivity versions directly. This
					// skips this class's overrides, which would ask for a code again.
					super.processViewOrderNotifications(null);
				} else if (destination == DESTINATION_ALLORDERS_ONLINEORDERS) {
					super.processViewOnlineOrders(null);
				} else if (destination == DESTINATION_MESSAGES) {
					super.processViewMessageNotifications(null);
				} else {
					MobileUtils.processStationModeActivityStart(this, databaseHelper);
				}
			} else {
				ApplicationSession.getInstance().setLoggedInEmployee(employeeBean);
				Intent intent = new Intent(this, EulaActivity.class);
				intent.putExtra("authenticated", true);
				startActivity(intent);
				overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
				finish();
			}
		}
	}

	/**
	 * Example: a 3-character code shows indicators 1 to 3 and hides 4 to 15. A code longer than 15
	 * shows all fifteen. The null check covers onCreate runs that left before setContentView.
	 */
	private void updateAccessCodeDisplayStatus()
	{
	    if (vPasscode1 == null) return;

	    // currentAccessCode must not be null here. Every caller first replaces it with a new
	    // buffer or has already created one.
	    final int passCodeLength = currentAccessCode.length();

	    vPasscode1.setVisibility(passCodeLength > 0 ? View.VISIBLE : View.GONE);
	    vPasscode2.setVisibility(passCodeLength > 1 ? View.VISIBLE : View.GONE);
	    vPasscode3.setVisibility(passCodeLength > 2 ? View.VISIBLE : View.GONE);
	    vPasscode4.setVisibility(passCodeLength > 3 ? View.VISIBLE : View.GONE);
	    vPasscode5.setVisibility(passCodeLength > 4 ? View.VISIBLE : View.GONE);
	    vPasscode6.setVisibility(passCodeLength > 5 ? View.VISIBLE : View.GONE);
	    vPasscode7.setVisibility(passCodeLength > 6 ? View.VISIBLE : View.GONE);
	    vPasscode8.setVisibility(passCodeLength > 7 ? View.VISIBLE : View.GONE);
	    vPasscode9.setVisibility(passCodeLength > 8 ? View.VISIBLE : View.GONE);
	    vPasscode10.setVisibility(passCodeLength > 9 ? View.VISIBLE : View.GONE);
	    vPasscode11.setVisibility(passCodeLength > 10 ? View.VISIBLE : View.GONE);
	    vPasscode12.setVisibility(passCodeLength > 11 ? View.VISIBLE : View.GONE);
	    vPasscode13.setVisibility(passCodeLength > 12 ? View.VISIBLE : View.GONE);
	    vPasscode14.setVisibility(passCodeLength > 13 ? View.VISIBLE : View.GONE);
	    vPasscode15.setVisibility(passCodeLength > 14 ? View.VISIBLE : View.GONE);
	}

	/**
	 * Every key event is consumed and super is never called, so views in this activity do not
	 * receive keys this way. Key-ups skip the input handling and only refresh the timestamps at
	 * the end.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			final long currentTimeStamp = System.currentTimeMillis();
			// Along with the buffer, this resets burst detection so a new card swipe or scan is
			// timed from its first character.
			if (currentAccessCode == null || currentTimeStamp - lastTimeStamp > this.accessCodeTimeout) {
				currentAccessCode = null;
				currentAccessCode = new StringBuffer();
				isMSROrBarCode = false;
				keyFirstEnteredEvent = 0L;
				keyLastEnteredEvent = 0L;
			}

			// Checked before the current key is appended. The burst timer is armed at most once
			// per burst because keyListenerSet is checked here.
			if (currentAccessCode.length() > this.keyEventBarCodeTriggerLetterCount
					&& System.currentTimeMillis() - keyFirstEnteredEvent < this.keyEventBarCodeTriggerTiming) {
				isMSROrBarCode = true;
				keyEventCancel = false;
				if (keyListenerSet == false) {
					keyListenerSet = true;
					addKeyEventEndListener();
				}
			}

			// During a burst, Enter only refreshes the last-key time. The timer submits after keys
			// stop, so an Enter sent mid-swipe does not cut the code short.
			if (isMSROrBarCode && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_NUMPAD_ENTER)) {
				keyLastEnteredEvent = System.currentTimeMillis();
				return true;
			}

			lastTimeStamp = currentTimeStamp;

			final int      keyCode    = event.getKeyCode();
			final int      keyChar    = event.getUnicodeChar();

			// Matches on the character first, so any key that produces a digit is accepted. Keys
			// without a digit fall back to the key-code switch, and keys not listed there are
			// ignored.
			switch (keyChar) {
			case ('0'):
				currentAccessCode.append("0");
				break;
			case ('1'):
				currentAccessCode.append("1");
				break;
			case ('2'):
				currentAccessCode.append("2");
				break;
			case ('3'):
				currentAccessCode.append("3");
				break;
			case ('4'):
				currentAccessCode.append("4");
				break;
			case ('5'):
				currentAccessCode.append("5");
				break;
			case ('6'):
				currentAccessCode.append("6");
				break;
			case ('7'):
				currentAccessCode.append("7");
				break;
			case ('8'):
				currentAccessCode.append("8");
				break;
			case ('9'):
				currentAccessCode.append("9");
				break;    
			default :
				// Keys without a digit character either delete or submit
				switch (keyCode) {
				case KeyEvent.KEYCODE_NUMPAD_0 :
					currentAccessCode.append("0");
					break;
				case KeyEvent.KEYCODE_DEL :
					// Backspace removes the last character. It does nothing on an empty buffer.
					if (currentAccessCode.length() > 0) {
						currentAccessCode.setLength(currentAccessCode.length() - 1);
					}
					break;
				case KeyEvent.KEYCODE_ENTER :
				case KeyEvent.KEYCODE_NUMPAD_ENTER :
				    // Outside burst mode, Enter submits at once through processKeyedOrMSRLogin.
				    processKeyedOrMSRLogin();
					break;
				}
				break;
			}
		}

		lastTimeStamp      = System.currentTimeMillis();
		keyLastEnteredEvent = System.currentTimeMillis();

		// keyFirstEnteredEvent is set once per code and goes back to 0 whenever the buffer is
		// reset. It is the start time used for burst detection.
		if (keyFirstEnteredEvent == 0L) {
			keyFirstEnteredEvent = System.currentTimeMillis();
		}

		return true;
	}

	/**
	 * Keyboard and burst submit path. It checks the same drawer and discrepancy flags as
	 * loginToPOS but not the distress code or the EULA. A match goes straight to station mode.
	 * Every return value is true.
	 */
	private boolean processKeyedOrMSRLogin()
	{
	    StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();

	    if (stationBean.isOnDrawerActivationScreen()) {
	    	ApplicationSession.getInstance().setLoggedInEmployee(null);

	        promptAboutIllegalShutdwon(1);
	        return true;
	    }

	    if (stationBean.isOnDrawerReconcileScreen()) {
	    	ApplicationSession.getInstance().setLoggedInEmployee(null);

	        promptAboutIllegalShutdwon(2);
	        return true;
	    }

	    if (stationBean.isOnRegisterDescrScreen()) {
	        Intent intent = new Intent(this, BankDescrepancyActivity.class);
	        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        startActivity(intent);
	        overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
	        finish();
	        return true;
	    }

	    CloudEmployeeBean employeeBean = null;

	    if (currentAccessCode != null) {
	        // The buffer is passed through ViewUtils.getNumbersOnlyString before the lookup.
	        String msr = ViewUtils.getNumbersOnlyString(currentAccessCode.toString());
	        employeeBean = databaseHelper.isEmployeeAuthorized(msr);
	    }

	    currentAccessCode = null;
	    currentAccessCode = new StringBuffer();

	    if (employeeBean == null) {
	        displayInvalidAccessCode();
	    } else {
	        ApplicationSession.getInstance().setLoggedInEmployee(employeeBean);
	        MobileUtils.processStationModeActivityStart(this, databaseHelper);
	    }

	    return true;
	}

	/**
	 * Code 1 asks for DRW_CNCL_ACTIVATION_DRW and any other code for DRW_CNCL_RECONCILE_DRW.
	 * Success clears both drawer flags and the last-action employee, then persists them, so the
	 * next login gets past the checks.
	 */
	private void processIllegalShutdown(final int code)
	{
		SecurityUtils.isEmployeeAuthorized(LoginActivity.this, code == 1 ? SecurityUtils.DRW_CNCL_ACTIVATION_DRW : SecurityUtils.DRW_CNCL_RECONCILE_DRW, new SecurityCallbackInterface() {
			@Override
			public void finishedExecution(SecurityRequestResultBean bean) {
				if (bean.isSuccess()) {
					StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();
					stationBean.setOnDrawerActivationScreen(false);
					stationBean.setOnDrawerReconcileScreen(false);
					stationBean.setLastActionEmployeeCD(0L);
					StationConfigSession.persistStationBean();
				} else {
					if (bean.getCancelled() == false) {
						SecurityUtils.displayErrorMessage(LoginActivity.this, bean.getReturnCode());
					}
				}
			}
		});
	}

	@Override
	public void onSensorChanged(SensorEvent event)
	{
		// The reading is truncated to int, so any value from 0 up to but not including 1, such as
		// 0.5, counts as 0 and locks the screen.
		int distance = (int) event.values[0];
		if (distance == 0) {
		    DevicePolicyManager devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
		    // DevicePolicyManager.lockNow works only while this app is an active device
		    // administrator.
		    devicePolicyManager.lockNow();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{
	}

	/**
	 * Setting keyEventCancel makes any burst timer from before the pause discard its input on its
	 * next tick. Station modes 8 and 9 leave for the KDS home screen before any other setup.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();

		keyEventCancel   = true;
		StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();

		// KDS stations go straight to the KDS home screen
	    if (stationBean.getStationMode() == 8
				|| stationBean.getStationMode() == 9) {
            Intent intent = new Intent(this, KDSHomeActivity.class);
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
            return;
        }

		// When the online-order alert is raised, the method returns here. Time clock mode, screen
		// saver settings, theme and chat tile are then not refreshed on this resume.
		if (((OEZCloudPOSApplication) LoginActivity.this.getApplicationContext()).alertOfOnlineOrders) {
			((OEZCloudPOSApplication) LoginActivity.this.getApplicationContext()).displayOnlineOrderingAlertPanel();
			return;
		}

		// Reloaded on every resume so station changes made in setup take effect on return.
		timeClockMgmtType = stationBean.getTimeClockMgmtType();
		screenSaverEnabled = stationBean.isScreenSaverEnabled();
		screenSaverTriggerTime = stationBean.getScreenSaveTriggerTime();
		screenSaverLastActivityTime = System.currentTimeMillis();
		processHideShowLoginButtonPanel();

		// Theme 0 checks the toggle and uses the dark background, the reverse of
		// displayCurrentTheme.
		if (findViewById(R.id.tile_dark) != null) {
				
			ToggleButton tb = (ToggleButton)findViewById(R.id.tile_dark);

			if (StationConfigSession.getStationDetailsBean().getLightDarkTheme() == 0) {
				tb.setChecked(true);
		    	findViewById(R.id.logonview).setBackgroundColor(0xFF050505);
		    } else {
				tb.setChecked(false);
		    	findViewById(R.id.logonview).setBackgroundColor(0xFFF3F3F3);
			}
		}


		setEmployeeAndNotificationBar();

		SQLDatabaseHelper helper = SQLDatabaseHelper.getHelper(this.getApplicationContext());
		// The chat tile is shown or hidden according to the database setting.
		boolean isSupportChatEnabled = helper.getSupportChatEnabled();

		if (findViewById(R.id.tile_chat) != null) {
			if (isSupportChatEnabled) {
				findViewById(R.id.tile_chat).setVisibility(View.VISIBLE);
			}
			else {
				findViewById(R.id.tile_chat).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Stops the screen saver timer while the screen is not in the foreground.
	 */
	@Override
	protected void onPause()
	{
		super.onPause();

		if (screenSaverTimer != null) {
			screenSaverTimer.cancel();
			screenSaverTimer = null;
		}
	}

	/**
	 * The three sync handlers share one lazily created StationSyncUtil and pass the clicked view
	 * to it.
	 */
	public void processSyncMenu(View v)
	{
		screenSaverLastActivityTime = System.currentTimeMillis();
		if (stationSyncUtil == null) {
			stationSyncUtil = new StationSyncUtil(this);
		}
		stationSyncUtil.processSyncMenu(v);
	}

	public void processSyncSecurity(View v)
	{
		screenSaverLastActivityTime = System.currentTimeMillis();
		if (stationSyncUtil == null) {
			stationSyncUtil = new StationSyncUtil(this);
		}
		stationSyncUtil.processSyncSecurity(v);
	}

	public void processSyncSettings(View v)
	{
		screenSaverLastActivityTime = System.currentTimeMillis();
		if (stationSyncUtil == null) {
			stationSyncUtil = new StationSyncUtil(this);
		}
		stationSyncUtil.processSyncSettings(v);
	}

	/**
	 * Starts each confirmation with zero tips. OK then branches: code 1 goes to position
	 * selection; code 0 with receivesTips asks for cash tips first; every other case sends the
	 * request at once.
	 */
	private void confirmTimeOperation()
	{
		cashTips = 0;

		final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(this);

		String confirmMessage = null;

		switch (timeOperationCD) {
			case (0) : confirmMessage = getString(R.string.login_time_confirm_out); break; // TimeClock Out
			case (1) : confirmMessage = getString(R.string.login_time_confirm_in); break; // TimeClock In
			case (2) : confirmMessage = getString(R.string.login_break_confirm_in); break;  // break In
			case (3) : confirmMessage = getString(R.string.login_break_confirm_out); break; // Break Out
		}

		final LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View dialogContents = inflater.inflate(R.layout.dialog_confirmation, null);
		TextView text = (TextView) dialogContents.findViewById(R.id.confirmation);

		text.setText(confirmMessage);
		builder.setCustomContent(dialogContents);

		builder.setDialogHeight(200);
		builder.setTitle(getString(R.string.login_confirm));
		builder.setCustomIcon(R.drawable.icons_question);

		builder.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.login_ok), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.dismissDialog();
				if (timeOperationCD == 1) {
					choosePositionAndClockIn();
				} else if (cloudTimeClockInfoBean.receivesTips && timeOperationCD == 0) {

					final CurrencyDialog currencyDialog = new CurrencyDialog(LoginActivity.this, getString(R.string.time_confirm_tips), -1.0, 0.0);
					currencyDialog.setCallback(new DialogCallbackInterface() {
						@Override
						public void requestComplete(double amount) {
							// The entered amount is stored before processClockOperation reads
							// cashTips into the request.
							cashTips = amount;
							currencyDialog.dismissDialog();
							processClockOperation();
						}
						@Override
						public void requestComplete(String result) {
						}
					});
					currencyDialog.showDialog();
				} else {
					processClockOperation();
				}
			}
		});

		builder.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.login_cancel), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.dismissDialog();
			}
		});

		builder.show();
	}

	/**
	 * No positions sends position 0 and one position sends that one, both without asking. More
	 * than one shows a picker. The bean is cleared after each outcome.
	 */
	private void choosePositionAndClockIn()
	{
		// Returns silently if the info was already used and cleared.
		if (cloudTimeClockInfoBean == null) return;

		VectorCloudPositionBean positionList = cloudTimeClockInfoBean.positions;

		if (positionList == null || positionList.size() == 0) {
			this.positionCD = 0;
			this.processClockOperation();
			cloudTimeClockInfoBean = null;
			return;
		}

		if (positionList.size() == 1) {
			CloudPositionBean position = positionList.get(0);
			this.positionCD = (int) position.getPositionCD();
			processClockOperation();
			cloudTimeClockInfoBean = null;
			return;
		}

		final int positionCount = positionList.size();
		List<GenericDialogRowInterface> list = new ArrayList<GenericDialogRowInterface>(positionCount);

		for (CloudPositionBean position : positionList) {
			list.add(new GenericDialogRow(position.getPositionTitle(), R.drawable.btn_seat));
		}

		list.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel));
		final GenericCustomDialogKiosk filterDialog = new GenericCustomDialogKiosk(this, list, getString(R.string.login_position));

		filterDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				filterDialog.dismissDialog();
				// Rows 0 to positionCount-1 match the bean's positions by index, and row
				// positionCount is Cancel. Example: with 3 positions, row 3 cancels without
				// sending anything.
				if (position != positionCount) {
					positionCD = (int)cloudTimeClockInfoBean.positions.get(position).getPositionCD();
					processClockOperation();
				}
				cloudTimeClockInfoBean = null;
			}
		});

		filterDialog.show();
	}

	/**
	 * Builds the request from the employee, position and tips fields. The reply goes to
	 * TimeClockOperationTask. Failures while starting the call are only printed.
	 */
	private void processClockOperation()
	{
		try {
			CloudServicesService cloudService = WebServiceConnector.getWebServiceConnector(this);
			TimeClockOperationTask task = new TimeClockOperationTask();
			cloudService.setEventHandler(task);

			CloudTimeClockRequest request = new CloudTimeClockRequest();

			request.employeeCD = employeeCD;
			request.positionCD = positionCD;
			request.cashTips   = cashTips;

			if (timeOperationCD < 2) {
				cloudService.processTimeClockAsync(request);
			}
			else {
				cloudService.processBreakClockAsync(request);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cancels the screen saver timer here too, in case onPause did not.
	 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();

		if (screenSaverTimer != null) {
			screenSaverTimer.cancel();
			screenSaverTimer = null;
		}
	}

	/**
	 * Shows a spinner for the clock request. The reply leads to a generic error, the server's
	 * message with an error icon, or a summary dialog with start time and total time.
	 */
	private class TimeClockOperationTask implements WSDLServiceEvents
	{
		private ProgressDialog progressDialog;

		public void startedRequest()
		{
		    // Service callbacks may arrive off the UI thread, so the spinner is built and shown
		    // through runOnUiThread.
		    runOnUiThread(new Runnable() {
		        public void run() {
		            progressDialog = new PrecisionProgressDialog(LoginActivity.this);
		            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		            progressDialog.setMessage(getString(R.string.login_performing_emp_time_op));
		            progressDialog.setIndeterminate(true);
		            progressDialog.setCancelable(false);
		            progressDialog.show();
		        }
		    });
		}

		public void requestFinished(String whichRequest, Object resultObject)
		{
		    CloudTimeClockResultBean resultBean = (CloudTimeClockResultBean)resultObject;
		    
		    // isDestroyed guards against touching a dialog whose activity window is gone.
		    if (isDestroyed() == false && progressDialog.isShowing()) {
		        try {progressDialog.dismiss();} catch (Exception e) {}
		    }

		    if (resultBean == null) {
		        displayErrorMessage((String)null, false);
		    }
		    else if (resultBean.isSuccess() == false) {
		        GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(LoginActivity.this, resultBean.getResultMessage(), true);
		        dialog.showErrorIcon();
		        dialog.setTitle(getString(R.string.notification));
		        dialog.show();
		    }
		    else {
		        TimeClockInfoDialog timeClockInfo = new TimeClockInfoDialog(LoginActivity.this, employeeName, employeeCD, timeOperationCD, resultBean.getClockStartTime(), resultBean.getTotalClockTime());
		        
		        if (databaseHelper == null) {
		            databaseHelper = SQLDatabaseHelper.getHelper(LoginActivity.this.getApplicationContext());
		        }
		        // Gross pay is added only when the system attribute for showing earnings at
		        // clock-out is on.
		        if (databaseHelper.getSystemAttributes().isShowEarningsOnClockout()) {
		            timeClockInfo.setGrossPay(resultBean.getGrossPay());
		        }
		        
		        timeClockInfo.showTimedDialog(45);
		    }
		}
		
		public void finishedWithException(Exception e)
		{
            // Dismisses the spinner if it was created and is showing, then shows the generic
            // error.
            if (isDestroyed() == false && progressDialog != null && progressDialog.isShowing()) {
                try {progressDialog.dismiss();} catch (Exception ex) {}
            }
            displayErrorMessage(null, false);
		}

		public void endedRequest()
		{
            // Closes the spinner after the request ends, if it is still showing.
            if (isDestroyed() == false && progressDialog != null && progressDialog.isShowing()) {
                try {progressDialog.dismiss();} catch (Exception e) {}
            }
		}
	}

	/**
	 * The three overrides below ask for a code and route through loginToPOS. loginToPOS then calls
	 * the BasicActivity versions, so the original screen opens only after authentication.
	 */
	@Override
	public void processViewMessageNotifications(View v)
	{
		screenSaverLastActivityTime = System.currentTimeMillis();

		final SecurityDialog securityDialog = new SecurityDialog(this, "", getString(R.string.login_tile_login));
		securityDialog.setCallback(new DialogCallbackInterface() {
			@Override
			public void requestComplete(double result) {
			}

			@Override
			public void requestComplete(String result) {
				securityDialog.dismissDialog();
				if (result == null) {
					return;
				}
				currentAccessCode = new StringBuffer(result);
				loginToPOS(DESTINATION_MESSAGES);
			}
		});
		securityDialog.showDialog();
	}

	@Override
    public void processViewOrderNotifications(View v)
    {
        screenSaverLastActivityTime = System.currentTimeMillis();

		final SecurityDialog securityDialog = new SecurityDialog(this, "", getString(R.string.login_tile_login));
		securityDialog.setCallback(new DialogCallbackInterface() {
			@Override
			public void requestComplete(double result) {
			}

			@Override
			public void requestComplete(String result) {
				securityDialog.dismissDialog();
				if (result == null) {
					return;
				}
				currentAccessCode = new StringBuffer(result);
				loginToPOS(DESTINATION_ALLORDERS_NOTIFICATIONS);
			}
		});
		securityDialog.showDialog();
    }

	@Override
    public void processViewOnlineOrders(View v)
    {
        screenSaverLastActivityTime = System.currentTimeMillis();

		final SecurityDialog securityDialog = new SecurityDialog(this, "", getString(R.string.login_tile_login));
		securityDialog.setCallback(new DialogCallbackInterface() {
			@Override
			public void requestComplete(double result) {
			}

			@Override
			public void requestComplete(String result) {
				securityDialog.dismissDialog();
				if (result == null) {
					return;
				}
				currentAccessCode = new StringBuffer(result);
				loginToPOS(DESTINATION_ALLORDERS_ONLINEORDERS);
			}
		});
		securityDialog.showDialog();
    }

	/**
	 * Asks for a code in a dialog and submits it for station mode.
	 */
	public void processLogin(View v)
	{
		screenSaverLastActivityTime = System.currentTimeMillis();

		final SecurityDialog securityDialog = new SecurityDialog(this, "", getString(R.string.login_tile_login));
		securityDialog.setCallback(new DialogCallbackInterface() {
			@Override
			public void requestComplete(double result) {
			}
			@Override
			public void requestComplete(String result) {
				securityDialog.dismissDialog();
				if (result == null) {
					return;
				}
				currentAccessCode = new StringBuffer(result);
				loginToPOS(DESTINATION_STATIONMODE);
			}
		});
		securityDialog.showDialog();
	}

	/**
	 * Runs when the activity handles configuration changes itself. It re-applies the panel
	 * visibility for the new orientation.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		processHideShowLoginButtonPanel();
	}

	/**
	 * Landscape shows the PIN button panel and makes the keyboard tile invisible, which keeps its
	 * space. Portrait hides the panel entirely and shows the tile. Other orientations change
	 * nothing.
	 */
	public void processHideShowLoginButtonPanel()
	{
		if (findViewById(R.id.login_buttonpanel) != null) {
			int orientation = this.getResources().getConfiguration().orientation;

			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				findViewById(R.id.login_buttonpanel).setVisibility(View.VISIBLE);
				findViewById(R.id.tile_keyboard_btn).setVisibility(View.INVISIBLE);
			}
			else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				findViewById(R.id.login_buttonpanel).setVisibility(View.GONE);
				findViewById(R.id.tile_keyboard_btn).setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Opens the system settings screen with request code 100. Launch failures are printed.
	 */
	public void processAndroidSetting(){
		Intent intent = new Intent(Settings.ACTION_SETTINGS);
		try
		{
			startActivityForResult(intent, 100);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Wi-Fi wins when both are connected. A missing or disconnected network info object counts as
	 * not connected.
	 */
	public int getWANConnectionType()
	{
	    ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	    NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

	    if (wifiInfo != null && wifiInfo.isConnected()) {
	        return(2); 
	    } else if (mobileInfo != null && mobileInfo.isConnected()) {
	        return(3);
	    }

	    return(1);
	}

	/**
	 * Clears the labels of six tiles. Each id must exist in the current layout, because the
	 * lookups are used without null checks.
	 */
	@Override
	protected void processSmallScreenLayout()
	{
		Button b = (Button) findViewById(R.id.tile_employeecenter_btn);
		b.setText("");
		b = (Button) findViewById(R.id.tile_clockin_btn);
		b.setText("");
		b = (Button) findViewById(R.id.tile_breakin_btn);
		b.setText("");
		b = (Button) findViewById(R.id.tile_stationconfig_btn);
		b.setText("");
		b = (Button) findViewById(R.id.tile_keyboard_btn);
		b.setText("");
		b = (Button) findViewById(R.id.tile_reports_btn);
		b.setText("");
	}

	/**
	 * Only writes the employee code to the log at error level.
	 */
	private void registerFace(long employeeCD)
	{
		Log.e("Register Face",String.valueOf(employeeCD));
	}

	/**
	 * Finishes the whole activity.
	 */
	public void closeDialog(View v)
	{
		this.finish();
	}


	/**
	 * run time permission
	 */

	@Override
	public boolean checkPermission(int checkPermission){
		// For the write-storage and camera codes it returns whether the permission is granted. A
		// code matching no branch returns true.
		int result;
		boolean vheckStatus = true;
		if(PERMISSION_REQUEST_CODE_READ_EXTERNALSTORAGE==checkPermission){
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
				ViewUtils.displayLongToast(LoginActivity.this, "Write External Storage permission allows us to read files. Please allow this permission in App Settings.", 10000L);
			} else {
				ActivityCompat.requestPermissions(LoginActivity.this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE_READ_EXTERNALSTORAGE);
			}

		}else if(PERMISSION_REQUEST_CODE_WRITE_EXTERNALSTORAGE==checkPermission){
			result = ContextCompat.checkSelfPermission(this,
					android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
			if(result == PackageManager.PERMISSION_GRANTED){
				return true;
			}else{
				vheckStatus = false;
			}
		}else if(PERMISSION_REQUEST_CODE_CAMERA==checkPermission){
			result = ContextCompat.checkSelfPermission(this,
					android.Manifest.permission.CAMERA);
			if(result == PackageManager.PERMISSION_GRANTED){
				return true;
			}else{
				vheckStatus = false;
			}
		}
		return vheckStatus;
	}

	@Override
	public void requestPermission(int checkPermission){
		if(PERMISSION_REQUEST_CODE_READ_EXTERNALSTORAGE==checkPermission){
			if(ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.READ_EXTERNAL_STORAGE)){
				ViewUtils.displayLongToast(LoginActivity.this, "Write External Storage permission allows us to read files. Please allow this permission in App Settings.", 10000L);
			}

			((OEZCloudPOSApplication) this.getApplicationContext()).startSupportChat();
			ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE_READ_EXTERNALSTORAGE);

		}else if(PERMISSION_REQUEST_CODE_WRITE_EXTERNALSTORAGE==checkPermission){
			// Write storage shows a ten-second toast when a rationale is due; otherwise it
			// requests the permission.
			if(ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)){
				ViewUtils.displayLongToast(LoginActivity.this, "This permission allows us to provide support chat and download files for app upgrades. Please allow this permission in App Settings.", 10000L);
			} else {
				ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE_WRITE_EXTERNALSTORAGE);
			}
		}else if(cameraUtils.hasFeatureCameraFront() && PERMISSION_REQUEST_CODE_CAMERA==checkPermission){
			if(ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.CAMERA)){
				ViewUtils.displayLongToast(LoginActivity.this, "Precision POS requires access to this device's camera for Facial Recognition. Please allow camera permission in Android App Settings.", 50000L);
			}else{
				ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, PERMISSION_REQUEST_CODE_CAMERA);
			}
		}
	}

	/**
	 * Only logs the outcome. An empty grantResults array, as when the request is interrupted, is
	 * logged as denied.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case PERMISSION_REQUEST_CODE_READ_EXTERNALSTORAGE:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Log.e("value", "Permission Granted, Now you can use local drive .");
				} else {
					Log.e("value", "Permission Denied, You cannot use local drive .");
				}
				break;
			case PERMISSION_REQUEST_CODE_WRITE_EXTERNALSTORAGE:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Log.e("value", "Permission Granted, Now you can use local drive .");
				} else {
					Log.e("value", "Permission Denied, You cannot use local drive.");
				}
				break;
			case PERMISSION_REQUEST_CODE_CAMERA:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Log.e("value", "Permission Granted, You can now use facial recognition.");
				} else {
					Log.e("value", "Permission Denied, You cannot use facial recognition without camera permissions.");
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Runs only on API 23 and later. VersionManagementTask calls it before showing the upgrade
	 * dialog.
	 */
	private void requestAllPermissions(){

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (!checkPermission(PERMISSION_REQUEST_CODE_READ_EXTERNALSTORAGE)) {
				this.requestPermission(PERMISSION_REQUEST_CODE_READ_EXTERNALSTORAGE);
			}

			if (!checkPermission(PERMISSION_REQUEST_CODE_WRITE_EXTERNALSTORAGE)) {
				this.requestPermission(PERMISSION_REQUEST_CODE_WRITE_EXTERNALSTORAGE);
			}

			if (cameraUtils.hasFeatureCameraFront() && !checkPermission(PERMISSION_REQUEST_CODE_CAMERA)) {
				this.requestPermission(PERMISSION_REQUEST_CODE_CAMERA);
			}
		}
	}

	/**
	 * The timer runs on its own thread, first firing after 100 ms and then every 100 ms. It ends
	 * when 300 ms pass with no key or after 100 polls. It then submits on the UI thread, unless
	 * cancelled, and resets the shared state. Example: last key at t, submit on the first poll
	 * after t+300 ms.
	 */
	private void addKeyEventEndListener()
	{
		final Timer triggerTimer = new Timer();
		triggerTimer.schedule(new TimerTask() {
			private int loopCount = 0;

			@Override
			public void run() {
				// Kept true on each poll so dispatchKeyEvent goes on swallowing Enter while the
				// timer is running.
				isMSROrBarCode = true;
				// A cancel request resets the shared state on the timer thread and does not
				// submit.
				if (keyEventCancel) {
					currentAccessCode = null;
					currentAccessCode = new StringBuffer();
					isMSROrBarCode = false;
					keyFirstEnteredEvent = 0L;
					keyLastEnteredEvent = 0L;
					keyListenerSet = false;
					cancel();
					triggerTimer.cancel();
				} else {
					if (keyEventCancel
							|| loopCount >= keyEventInfiniteCheck
							|| System.currentTimeMillis() - keyLastEnteredEvent > keyEventTimeOut) {

						LoginActivity.this.runOnUiThread(new Runnable() {
							public void run() {
								// Checked again inside the UI runnable, because finish or onResume
								// may set the flag between the poll and this run.
								if (keyEventCancel == false) {
									processKeyedOrMSRLogin();
								}

								currentAccessCode = null;
								currentAccessCode = new StringBuffer();
								keyFirstEnteredEvent = 0L;
								keyLastEnteredEvent = 0L;
								isMSROrBarCode = false;
								keyListenerSet = false;
							}
						});
						cancel();
						triggerTimer.cancel();
					}
				}

				// Counts polls toward keyEventInfiniteCheck.
				loopCount++;
			}
		}, keyEventCheckIterTime, keyEventCheckIterTime);
	}

	/**
	 * Setting the flag before finishing stops a running burst timer from submitting input for a
	 * screen that is going away.
	 */
	@Override
	public void finish()
	{
		keyEventCancel = true;
		super.finish();
	}

	public void permissionsRequest(){}

	public void setKioskMode(){}

	/**
	 * Handles the update check reply. A failure shows the returned build info as the error. An
	 * already-downloaded package shows a notice. Otherwise it asks for permissions and offers an
	 * upgrade that needs SYSTEM_UPGRADE_SOFT authorization.
	 */
	private class VersionManagementTask implements WSDLServiceEvents
	{
		private ProgressDialog progressDialog;

		@Override
		public void startedRequest()
		{
			LoginActivity.this.runOnUiThread(new Runnable() {
				public void run() {
					progressDialog = new PrecisionProgressDialog(LoginActivity.this);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setMessage(getString(R.string.login_retrieving_emp_time));
					progressDialog.setIndeterminate(true);
					progressDialog.setCancelable(false);
					progressDialog.show();
				}
			});
		}

		@Override
		public void requestFinished(String whichRequest, Object resultObject) {
			if (isDestroyed() == false && progressDialog.isShowing()) {
				try { progressDialog.dismiss(); } catch (Exception e) {}
			}

			VersionManagementResponseBean resultBean = (VersionManagementResponseBean) resultObject;
			// A null result shows the default error. A failed result passes its softwareBuildInfo
			// as the message.
			if (resultBean == null || resultBean.success == false) {
				if (resultBean != null) {
					displayErrorMessage(resultBean.softwareBuildInfo);
				}
				else {
					displayErrorMessage(null);
				}
			}
			else {

				if (((OEZCloudPOSApplication) getApplicationContext()).isDownloadAPK()) {
					String downloadMsg = getString(R.string.download_update_already_download);
					final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(LoginActivity.this, downloadMsg, true);
					dialog.showErrorIcon();
					dialog.setTitle(LoginActivity.this.getString(R.string.notification));
					dialog.show();
				}
				else {
					requestAllPermissions();
					String buildInfo = resultBean.softwareBuildInfo;
					final VersionManagementResponseBean response = resultBean;

					final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(LoginActivity.this, buildInfo, true, true, "Upgrade", null);
					dialog.setDialogWidth(450);
					dialog.setCustomIcon(R.drawable.icons_question);
					dialog.setTitle(getString(R.string.download_update_title));
					dialog.setCallback(new DialogCallbackInterface() {
						@Override
						public void requestComplete(double result) {
							if (result > 0) {
								// Devices of type DEVICE_TYPE_PAXMOBILE get instructions only and
								// no download.
								if (MobileUtils.getDeviceType() == MobileUtils.DEVICE_TYPE_PAXMOBILE) {
									final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(LoginActivity.this, getString(R.string.download_update_instructions3), true, false, getString(R.string.OK), null);
									dialog.setCustomIcon(R.drawable.info_icon);
									dialog.setTitle(getString(R.string.notification));
									dialog.showDialog();
								} else {
									SecurityUtils.isEmployeeAuthorized(LoginActivity.this, SecurityUtils.SYSTEM_UPGRADE_SOFT, new SecurityCallbackInterface() {
										@Override
										public void finishedExecution(SecurityRequestResultBean bean) {
											if (bean.isSuccess()) {

												// On API 23 and later the file URL is opened in a
												// viewer app after confirmation. Older versions
												// download through downloadLatestAPK and show
												// instructions.
												if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
													final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(LoginActivity.this, getString(R.string.download_update_instructions2), true, true, null, null);
													dialog.setCustomIcon(R.drawable.info_icon);
													dialog.setTitle(getString(R.string.notification));
													dialog.setCallback(new DialogCallbackInterface() {
														@Override
														public void requestComplete(double result) {
															if (result > 0) {
																// Start download via browser...
																finish();
																Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(response.fileURL));
																startActivity(intent);
															}
														}
														@Override
														public void requestComplete(String result) {}
													});
													dialog.showDialog();
												} else {

													// Use download manager
													((OEZCloudPOSApplication) getApplicationContext()).downloadLatestAPK(response.fileURL, response.fileName);

													final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(LoginActivity.this, getString(R.string.download_update_instructions), true);
													dialog.setCustomIcon(R.drawable.info_icon);
													dialog.setTitle(getString(R.string.notification));
													dialog.show();

												}
											} else {
												if (bean.getCancelled() == false) {
													SecurityUtils.displayErrorMessage(LoginActivity.this, bean.getReturnCode());
												}
											}
										}
									});
								}
							}
						}

						@Override
						public void requestComplete(String result) {
						}
					});

					dialog.showDialog();
				}
			}
		}

		@Override
		public void finishedWithException(Exception e)
		{
			if (isDestroyed() == false && progressDialog != null && progressDialog.isShowing()) {
				try { progressDialog.dismiss(); } catch (Exception ex) {}
			}
			displayErrorMessage(null, false);
		}

		@Override
		public void endedRequest()
		{
			if (isDestroyed() == false && progressDialog != null && progressDialog.isShowing()) {
				try { progressDialog.dismiss(); } catch (Exception e) {}
			}
		}
	}

	/**
	 * clockOperation true maps isInOperation to code 1, otherwise 0, and confirms. For breaks,
	 * isInOperation shows an error and clears the bean; otherwise isBreakedOut gives code 2, else
	 * 3.
	 */
	private class TimeClockInformationTask implements WSDLServiceEvents
	{
		private ProgressDialog progressDialog;
		private boolean        clockOperation;

		public TimeClockInformationTask(boolean clockOperation) {
			this.clockOperation = clockOperation;
		}

		public void startedRequest()
		{
		    runOnUiThread(new Runnable() {
		        public void run() {
		            progressDialog = new PrecisionProgressDialog(LoginActivity.this);
		            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		            progressDialog.setMessage(getString(R.string.login_retrieving_emp_time));
		            progressDialog.setIndeterminate(true);
		            progressDialog.setCancelable(false);
		            progressDialog.show();
		        }
		    });
		}

		public void requestFinished(String whichRequest, Object resultObject)
		{
		    if (isDestroyed() == false && progressDialog.isShowing()) {
		        try {progressDialog.dismiss();} catch (Exception e) {}
		    }

		    // Stored in the shared field so confirmTimeOperation and choosePositionAndClockIn can
		    // read it later. A null result shows nothing.
		    cloudTimeClockInfoBean = (CloudTimeClockInfoBean)resultObject;

		    if (cloudTimeClockInfoBean != null) {
		    	if (this.clockOperation) {
		        	timeOperationCD = cloudTimeClockInfoBean.isInOperation ? 1 : 0;
		        	confirmTimeOperation();
		    	}
		    	else {
		    		if (cloudTimeClockInfoBean.isInOperation) {
		    		    GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(LoginActivity.this, getString(R.string.login_break_not_clocked), true);
		    		    dialog.showErrorIcon();
		    		    dialog.setTitle(LoginActivity.this.getString(R.string.notification));
		    		    dialog.show();
		    		    cloudTimeClockInfoBean = null;
		    		}
		    		else {
		    			timeOperationCD = cloudTimeClockInfoBean.isBreakedOut ? 2 : 3;
		            	confirmTimeOperation();
		    		}
		    	}
		    }
		}
		
		public void finishedWithException(Exception e)
		{
		    if (isDestroyed() == false && progressDialog != null && progressDialog.isShowing()) {
		        try {progressDialog.dismiss();} catch (Exception ex) {}
		    }
            displayErrorMessage(null, false);
		}

		public void endedRequest()
		{
		    if (isDestroyed() == false && progressDialog != null && progressDialog.isShowing()) {
		        try {progressDialog.dismiss();} catch (Exception e) {}
		    }
		}
	}

	/**
	 * Handles the server's new access code. A null result shows an error. A code of "0" is ignored
	 * without a message. Any other code is saved to the local employee record, shown in a
	 * confirmation, and the employee fields are reset.
	 */
	private class GenerateAccessCodeTask implements WSDLServiceEvents
	{
		private ProgressDialog progressDialog;

		public void startedRequest()
		{
		    runOnUiThread(new Runnable() {
		        public void run() {
		            progressDialog = new PrecisionProgressDialog(LoginActivity.this);
		            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		            progressDialog.setMessage(getString(R.string.login_generating_access_code));
		            progressDialog.setIndeterminate(true);
		            progressDialog.setCancelable(false);
		            progressDialog.show();
		        }
		    });
		}

		public void requestFinished(String whichRequest, Object resultObject)
		{
		    if (isDestroyed() == false && progressDialog.isShowing()) {
		        try {progressDialog.dismiss();} catch (Exception e) {}
		    }

			GenericBooleanResultWSBean resultBean = (GenericBooleanResultWSBean)resultObject;

			if (resultBean == null) {
			    displayErrorMessage((String)null, false, false);
			}
			else if (resultBean != null) {
				// The long result is turned into its decimal string, so it can be stored and shown
				// as entered.
				String accessCode = String.valueOf(resultBean.getResultLongData());

				if (accessCode.equals("0")) {
					// Do nothing...
				}
				else {
					databaseHelper.updateAccessCode(accessCode, employeeCD);
					ConfirmationCompleteDialog dialog = new ConfirmationCompleteDialog(LoginActivity.this, employeeName, ConfirmationCompleteDialog.TYPE_ACCESSCODE);
					dialog.setAccessCodeInfo(accessCode);
					dialog.showTimedDialog(30);
					employeeName = null;
					employeeCD = 0;
				}
			}
		}
		
		public void finishedWithException(Exception e)
		{
		    if (isDestroyed() == false && progressDialog != null && progressDialog.isShowing()) {
		        try {progressDialog.dismiss();} catch (Exception ex) {}
		    }
            displayErrorMessage(null, false);
		}

		public void endedRequest()
		{
		    if (isDestroyed() == false && progressDialog != null && progressDialog.isShowing()) {
		        try {progressDialog.dismiss();} catch (Exception e) {}
		    }
		}
	}

	/**
	 * Associates a swiped card. Any non-null result saves the card number locally, shows a
	 * confirmation and resets the employee fields.
	 */
	private class GenerateAccessCardTask implements WSDLServiceEvents
	{
		private ProgressDialog progressDialog;
		/**
		 * Kept so the number can be written to the database once the server replies.
		 */
		private String         msr;

		public GenerateAccessCardTask(String msr) {
			this.msr = msr;
		}

		public void startedRequest()
		{
		    runOnUiThread(new Runnable() {
		        public void run() {
		            progressDialog = new PrecisionProgressDialog(LoginActivity.this);
		            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		            progressDialog.setMessage(getString(R.string.login_associate_access_card));
		            progressDialog.setIndeterminate(true);
		            progressDialog.setCancelable(false);
		            progressDialog.show();
		        }
		    });
		}

		public void requestFinished(String whichRequest, Object resultObject)
		{
		    if (isDestroyed() == false && progressDialog.isShowing()) {
		        try {progressDialog.dismiss();} catch (Exception e) {}
		    }

			GenericBooleanResultWSBean resultBean = (GenericBooleanResultWSBean)resultObject;

			// A null result shows an error and leaves the employee fields set.
			if (resultBean == null) {
			    displayErrorMessage((String)null, false, false);
			}
			else if (resultBean != null) {
				databaseHelper.updateAccessCard(msr, employeeCD);
				ConfirmationCompleteDialog dialog = new ConfirmationCompleteDialog(LoginActivity.this, employeeName, ConfirmationCompleteDialog.TYPE_ACCESSCARD);
				dialog.showTimedDialog(30);
				employeeName = null;
				employeeCD = 0;
			}
		}
		
		public void finishedWithException(Exception e)
		{
		    if (isDestroyed() == false && progressDialog != null && progressDialog.isShowing()) {
		        try {progressDialog.dismiss();} catch (Exception ex) {}
		    }
            displayErrorMessage(null, false);
		}

		public void endedRequest()
		{
		    if (isDestroyed() == false && progressDialog != null && progressDialog.isShowing()) {
		        try {progressDialog.dismiss();} catch (Exception e) {}
		    }
		}
	}
}
