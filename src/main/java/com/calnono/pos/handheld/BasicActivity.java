/*
 * Base class for the app's screens, including the kiosk ones, holding the behaviour they share:
 * lifecycle bookkeeping, the status and notification bar, error dialogs, screen-to-screen
 * navigation, capture of fast keyed input such as card swipes and barcode scans, kiosk cart
 * animations and kiosk staff alerts. setContentView(int) builds the notification banner, and the
 * notification handlers delegate to it, so a subclass must set its layout through that overload
 * before any of them runs. dispatchKeyEvent passes each key to handleDispatchEvent, which fills
 * keyEventBuffer; once a fast burst is seen, a Timer task wakes every 100 ms and, when keys stop,
 * hands the whole buffer to the callback controller. The buffer and burst fields are shared
 * between the UI thread and that Timer thread, and both sides change them while holding this
 * activity's lock. onResume refreshes the kiosk cart badge, saves the session, registers this
 * activity with the application and forces portrait on small screens.
 */
package com.calnono.pos.handheld;

import android.Manifest;
import android.animation.ArgbEvaluator;
import android.animation.TimeAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.DualKioskDetailsBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudMenuItemWSBean;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.FileSystemObjectSerializer;
import com.calnono.pos.cloud.utils.GenericCallback;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.InputCallbackInterface;
import com.calnono.pos.cloud.utils.KeyInputDeviceCallbackController;
import com.calnono.pos.cloud.utils.KioskDualScreenSession;
import com.calnono.pos.cloud.utils.KioskListDialog;
import com.calnono.pos.cloud.utils.KioskMenuChoiceDialog;
import com.calnono.pos.cloud.utils.KioskQuestionDialog;
import com.calnono.pos.cloud.utils.KioskSession;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.NotificationBanner;
import com.calnono.pos.cloud.utils.SearchMenuItemsDialog;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.kiosk.KioskCheckbookActivity;
import com.calnono.pos.kiosk.KioskConstants;
import com.calnono.pos.kiosk.KioskHomeActivity;
import com.calnono.pos.kiosk.KioskMenuDetailsModifierActivity;
import com.calnono.pos.kiosk.KioskMenuGroupsActivity;
import com.calnono.pos.kiosk.KioskMenuItemsActivity;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BasicActivity extends Activity 
{
	/**
	 * Receives single keyboard characters, special keys and finished bursts from the key capture.
	 * While it is null, handleDispatchEvent lets every key pass through to the views.
	 */
	public KeyInputDeviceCallbackController keyedDeviceInputCallbackController;
	/**
	 * Defaults to false. While false, onKeyDown and onKeyUp report every key as handled and
	 * onBackPressed does nothing, so the hardware back key cannot leave the screen.
	 */
	private boolean supportOnBackOperation;
	/**
	 * Loaded when the activity object is built. ResourceBundle.getBundle throws
	 * MissingResourceException if the bundle cannot be found, so that failure would surface at
	 * construction.
	 */
	private ResourceBundle rb = ResourceBundle.getBundle("config.MobileApplicationResources", Locale.ROOT);
	/**
	 * The application object, cast in onCreate. Methods that use it assume onCreate has already
	 * run.
	 */
	private OEZCloudPOSApplication mMyApp;

	/**
	 * Gap in milliseconds after which the next key-down counts as the start of new input. It is
	 * then checked as a possible lone keyboard key, and the burst state is reset.
	 */
	private long keyboardEventTimeout = 2000;
	/**
	 * Starts at construction time, so a key pressed within the first two seconds does not take the
	 * idle-gap path.
	 */
	private long keyboardLastEventTime = System.currentTimeMillis();

	/**
	 * Master switch for key capture, set by setTrackKeyEvents. When it is off, keys pass through
	 * even if a controller is set.
	 */
	private boolean keyEventTrack = false;
	
	/**
	 * A finished burst is delivered only if its length is greater than this. With the default of
	 * 10, a burst needs at least 11 characters. setTrackKeyCallbackController can raise or lower
	 * it.
	 */
	private long keyEventListenerTrigger = 10;
	/**
	 * Delay and period, in milliseconds, of the end-of-burst Timer task.
	 */
	private long keyEventCheckIterTime = 100;
	/**
	 * Time of the first captured key in the current run. Zero means no run has started.
	 */
	private long keyFirstEnteredEvent = 0;
	private long keyLastEnteredEvent = 0;
	/**
	 * A burst is complete once no key has arrived for more than this many milliseconds.
	 */
	private long keyEventTimeOut = 300;
	/**
	 * Upper bound on end-of-burst ticks. At 100 ticks of 100 ms, a burst is closed after about 10
	 * seconds even if keys keep coming.
	 */
	private int keyEventInfiniteCheck = 100;
	/**
	 * Volatile because the Timer thread reads it. Setting it to true makes the next tick throw the
	 * buffer away instead of delivering it. onResume and finish set it to true; burst detection
	 * sets it back to false.
	 */
	private volatile boolean keyEventCancel = false;
	/**
	 * Makes sure only one end-of-burst Timer runs at a time. The Timer task clears it when it
	 * stops.
	 */
	private boolean keyListenerSet = false;
	
	/**
	 * A run becomes a burst once the buffer holds more than this many characters and the first of
	 * them arrived less than keyEventBarCodeTriggerTiming ms ago.
	 */
	private long keyEventBarCodeTriggerLetterCount = 4;
	private long keyEventBarCodeTriggerTiming = 300;
		
	/**
	 * True while a burst is being collected. During that time Enter keys are swallowed rather than
	 * added to the buffer.
	 */
	private boolean isMSROrBarCode = false;
	
	// this is a string 'list' (actually just a semicolon delmited string) of key board device names. this is used to force device names to be keyboards
	// since our swiper may actually identify as a keyboard.
	private String keyboardDeviceNames = "ANKER;LOGITECH;BROADCOM;KEYPAD;HID 04D9";
	
	/**
	 * Characters collected since the last reset. It is replaced with a new buffer, not cleared, on
	 * each reset.
	 */
	private StringBuffer keyEventBuffer = new StringBuffer();
	
	// NOTIFICATION ALERT STUFF
	private NotificationBanner notificationBanner;

	// KIOSK BANNERS
	private boolean kioskOpenOrderAnimInitialized = false;
	/**
	 * Held so onDestroy can cancel the infinitely repeating colour animation.
	 */
	private ValueAnimator kioskOpenOrderAnimator;
	private String kioskBannerImage;
	
	/**
	 * The menu group code and name are passed as extras whenever a kiosk action moves to the
	 * checkbook, item list or modifier screen.
	 */
	private int kioskMenuGroupCD;
	private String kioskMenuGroupName;
	
	/**
	 * The link dialog that processMenuItemLinkBean dismisses before it acts on the tapped item.
	 */
	private KioskListDialog kioskListMenuLinkDialog;
	
	private boolean kioskFirstCartAnimation = true;
	
	/**
	 * Fetched on first use by processMenuChoiceDialog and processMenuItemLinkBean.
	 */
	private SQLDatabaseHelper sqlDatabaseHelper;

	/**
	 * Non-null only while the staff-alert animation task is scheduled. setKioskAlerts and
	 * onDestroy cancel it and set it back to null.
	 */
	private Timer kioskServerAlertTimer;

	/**
	 * When the current group code equals this value, processKioskAction skips the upsell redirect
	 * and processMenuItemLinkBean marks added items as suggestions.
	 */
	public static final int KIOSK_GROUPCD_SUGGESTIONS = -777;
	public static final int KIOSK_GROUPCD_CHECKOUT = -1000;

	private final MyHandler mDelayHandler = new MyHandler();
    private final DelayHandlerRunnable mDelayRunnable = new DelayHandlerRunnable();
	
	/**
	 * MessageFormat pattern with a count and a money amount. For example, 3 and 12.5 format as
	 * "(3) $12.50".
	 */
	private String sKioskCartQuantity = "({0,number,#}) ${1,number,#0.00}";
	/**
	 * Request code for the write-settings permission. onRequestPermissionsResult matches it
	 * through the literal 300.
	 */
	public static int PERMISSIONS_SYSTEM_WRITE_SETTINGS = 300;


	/**
	 * Except on SettleActivity, the presentation is updated now and once more two seconds later on
	 * a one-shot Timer. Any exception from either step is printed and does not stop the activity
	 * from being created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		mMyApp = (OEZCloudPOSApplication)this.getApplicationContext();
		try
		{
			if (!(this instanceof SettleActivity))
			{
				mMyApp.updatePresentation(20, null, null);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		try
		{
			if (!(this instanceof SettleActivity))
			{
				// The task cancels its own Timer after its single run, so the Timer's background
				// thread ends. Note that the second update runs on that thread, not on the UI
				// thread.
				Timer timer = new Timer();
				TimerTask task = new TimerTask()
				{

					@Override
					public void run()
					{
						mMyApp.updatePresentation(20, null, null);
						timer.cancel();
					}

				};
				timer.schedule(task, 2000);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
		
	/**
	 * True for the PAX mobile device type, or when isDeviceATablet finds a screen diagonal under 6
	 * inches.
	 */
	public boolean isSmallScreen()
	{
		return MobileUtils.getDeviceType() == MobileUtils.DEVICE_TYPE_PAXMOBILE
 || !isDeviceATablet();
	}
	
	/**
	 * A square display, where width equals height, counts as portrait.
	 */
	public boolean isPotraitMode()
	{
		Display getOrient = getWindowManager().getDefaultDisplay(); 
		DisplayMetrics dm = new DisplayMetrics();
		getOrient.getMetrics(dm);
		
		if (dm.widthPixels > dm.heightPixels)
		{
			return false;
		}
		else
		{
			return true;
		}
	}
	
	/**
	 * Maps the diagonal onto two density constants and then compares them. The net result is
	 * simply whether the diagonal is at least 6 inches.
	 */
	private boolean isDeviceATablet()
	{
		Display getOrient = getWindowManager().getDefaultDisplay(); 
		DisplayMetrics dm = new DisplayMetrics();
		getOrient.getMetrics(dm);
		int screenSize = 0;

		// Both sides are in inches with their fractions kept. For example, 1200x1920 px at
		// 240 dpi gives 5 and 8, a 9.43 inch diagonal, and counts as a tablet. 1080x1920 at
		// 480 dpi gives 2.25 and 4, or 4.59 inches, and does not.
		double widthPixels = (double) dm.widthPixels / dm.densityDpi;
		double heightPixels = (double) dm.heightPixels / dm.densityDpi;
		
		double calculatedScreenSizeInches = Math.sqrt(widthPixels * widthPixels + heightPixels * heightPixels);
		
		if (calculatedScreenSizeInches >= 6.0)
		{
			screenSize = DisplayMetrics.DENSITY_DEFAULT;
		}
		else
		{
			screenSize = DisplayMetrics.DENSITY_LOW;
		}
		
		if (screenSize >= DisplayMetrics.DENSITY_DEFAULT)
        {
			return true;
        }
		else
		{
			return false;
		}
	}

	/**
	 * clearReferences removes this activity from the application only if it is the registered one.
	 * The next line then registers it again, so after onPause this activity is the current one.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		clearReferences();
	   
		mMyApp.setCurrentActivity(this);	    
	}
	
	/**
	 * keyEventCancel is set so that a burst timer left over from earlier discards its buffer at
	 * the next tick and does not deliver stale input.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		keyEventCancel = true;

		setNavbarVisibility(false);
		
		if (mMyApp != null)
		{		
			// Only the kiosk group and item screens refresh the cart badge here. The refresh is
			// skipped when the layout has no badge view.
			if (this instanceof KioskMenuGroupsActivity
					|| this instanceof KioskMenuItemsActivity)
			{
				CloudCartOrderHeaderWSBean orderHeader = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
				
				long cartCount =  0;
				if (orderHeader != null)
				{
					cartCount = orderHeader.getTotalItemsInCart();
				}
	
				if (findViewById(R.id.kiosk_cart_quantitynumber) != null)
				{
					if (cartCount == 0)
					{
						TextView cartNumber = (TextView)findViewById(R.id.kiosk_cart_quantitynumber);
						cartNumber.setVisibility(View.GONE);
						cartNumber.setText("");
						
						TextView cartText = (TextView)findViewById(R.id.kiosk_cart_description);
						cartText.setText(getString(R.string.kiosk_cart_quantity_empty));
					}
					else
					{
						TextView cartNumber = (TextView)findViewById(R.id.kiosk_cart_quantitynumber);
						cartNumber.setVisibility(View.VISIBLE);
						cartNumber.setText(String.valueOf(cartCount));
						
						TextView cartText = (TextView)findViewById(R.id.kiosk_cart_description);
						cartText.setText(getString(R.string.kiosk_cart_checkout));
					}
				}
			}

		}

		if (mMyApp != null)
		{
			// getCurrentActivity still returns the screen being left, since this one is registered
			// only afterwards. The session is saved to the file system unless that screen was
			// home, recall, station setup or login.
			if (!(mMyApp.getCurrentActivity() instanceof HomeActivity)
					&& !(mMyApp.getCurrentActivity() instanceof RecallActivity)
					&& !(mMyApp.getCurrentActivity() instanceof StationSetupActivity)
					&& !(mMyApp.getCurrentActivity() instanceof LoginActivity))
			{
				FileSystemObjectSerializer.getInstance().persistObjectToFileSystem(ApplicationSession.getInstance(), "SessionObject.oez.cloudpos");			
			}
		}
		mMyApp.setCurrentActivity(this);
		
		// On small screens the orientation is locked to portrait before the subclass adjusts its
		// layout.
		if (isSmallScreen())
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			processSmallScreenLayout();
		}
	}
	
	// overridden by subclasses that support small screens
	protected void processSmallScreenLayout()
	{
		
	}
	
	/**
	 * The burst capture is cancelled and the view listeners are stripped before the activity
	 * finishes.
	 */
	@Override
	public void finish()
	{
		keyEventCancel = true;
		
		removeListeners();
		
		MobileUtils.hideSoftKeyboard(BasicActivity.this);
		
		super.finish();
	}
	
	/**
	 * Walks the whole window view tree and clears listeners, then asks the VM to collect garbage.
	 */
	public void removeListeners() 
	{
	    // Remove all listeners
	    traverseTree(getWindow().getDecorView());
	    System.gc();
	}
	@SuppressWarnings("deprecation")
	private void traverseTree(View v) 
	{
	    if (v instanceof ViewGroup) 
	    {
	        ViewGroup vg = (ViewGroup) v;
	        
	        // remove group listeners
	        try
	        {
	        	// Spinner is skipped because Spinner.setOnItemClickListener throws a
	        	// RuntimeException. Its children are still walked below.
	        	if (!(v instanceof Spinner))
	        	{
		        	if (v instanceof AdapterView)
		        	{
			        	((AdapterView) v).getOnItemClickListener();
			        	((AdapterView) v).getOnItemLongClickListener();
			        	((AdapterView) v).getOnItemSelectedListener();

			        	((AdapterView) v).setOnItemClickListener(null);
			        	((AdapterView) v).setOnItemLongClickListener(null);
			        	((AdapterView) v).setOnItemSelectedListener(null);
			        	((AdapterView) v).setOnTouchListener(null);
		        	}
		        	else
		        	{
			        	vg.setOnClickListener(null);
			        	vg.setOnLongClickListener(null);
			        	vg.setOnTouchListener(null);
		        	}
	        	}
	        }
	        catch (Exception e)
	        {
	        	//
	        }
	        
	        // The walk goes into the children only after the group's own listeners are cleared.
	        // Any failure on a group is ignored so the walk can carry on.
	        for (int i = 0; i < vg.getChildCount(); i++) {
	            traverseTree(vg.getChildAt(i));
	        }
	    } 
	    else if (v instanceof Button) 
	    {
	        try
	        {
	        	((Button)v).setOnClickListener(null);
	        	((Button)v).setOnLongClickListener(null);
	        	((Button)v).setOnTouchListener(null);
	        }
	        catch (Exception e)
	        {
	        	//
	        }
	    } 
	    else 
	    {
	        try
	        {
	        	v.setOnClickListener(null);
        		v.setOnLongClickListener(null);
	        	v.setOnTouchListener(null);
	        }
	        catch (Exception e)
	        {
	        	//
	        }
	    }
	}
	/**
	 * Recursively sets the drawable of each ImageView that is not a ViewGroup to null.
	 */
	@SuppressWarnings("unused")
	private void removeImagesFromImageViewTree(View v) 
	{
	    if (v instanceof ViewGroup) 
	    {
	        ViewGroup vg = (ViewGroup) v;
	        for (int i = 0; i < vg.getChildCount(); i++) {
	        	removeImagesFromImageViewTree(vg.getChildAt(i));
	        }
	    } 
	    else 
	    {
	        if (v instanceof ImageView)
	        {
	        	((ImageView)v).setImageDrawable(null);
	        }
	    }
	}
	
	/**
	 * The staff-alert Timer and the open-order animator would otherwise keep running after the
	 * activity is gone, so both are stopped here.
	 */
	@Override
    protected void onDestroy() {
        super.onDestroy();
        notificationBanner = null;
        
        if (kioskServerAlertTimer != null)
        {
        	kioskServerAlertTimer.cancel();
        	kioskServerAlertTimer = null;
        }
        
        if (kioskOpenOrderAnimator != null)
        {
        	kioskOpenOrderAnimator.cancel();
        	kioskOpenOrderAnimator = null;
        }
    }
	
	
	private static class DelayHandlerRunnable implements Runnable
    {
        public void run()
        {
        	
		}
    }
	
	private static class MyHandler extends Handler
    {
    }

	
	/**
	 * Clears the application's current activity only if it is this one, so a screen that has
	 * already registered itself is not wiped.
	 */
	private void clearReferences(){
	    Activity currActivity = mMyApp.getCurrentActivity();
	    if (currActivity != null && currActivity.equals(this))
	        mMyApp.setCurrentActivity(null);
	 }
	

	/**
	 * When offline, the status bar is painted only when the layout has one. When online,
	 * colours change only when a banner exists and the layout has a status bar. The alert sound is
	 * set only on the login screen, and only when oloDisplay is 2. A missing employee or name is
	 * printed, not thrown.
	 */
	public void setEmployeeAndNotificationBar()
	{
		if (StationConfigSession.getStationDetailsBean().getIsOffline())
		{
			if (findViewById(R.id.statusbanner) != null)
			{
				findViewById(R.id.statusbanner).setBackgroundResource(R.color.statusbanner_offline);
				((TextView)findViewById(R.id.offline_text)).setText(R.string.offline);
				((TextView)findViewById(R.id.offline_text)).setTextColor(getResources().getColor(R.color.statusbanner_offline_text));
				((TextView)findViewById(R.id.loggedinuser_text)).setTextColor(getResources().getColor(R.color.statusbanner_offline_user));
			}
		}
		else
		{
			if (notificationBanner != null)
			{
				notificationBanner.setNotificationBanner();
				
				if (this instanceof LoginActivity)
				{
					// The alert sound is switched on only when oloDisplay equals 2.
					notificationBanner.setPlayAlertSound((StationConfigSession.getStationDetailsBean().oloDisplay == 2));
				}
				
				if (findViewById(R.id.statusbanner) != null)
				{
					findViewById(R.id.statusbanner).setBackgroundResource(R.color.statusbanner_active);
					((TextView)findViewById(R.id.offline_text)).setText(R.string.online);
					((TextView)findViewById(R.id.offline_text)).setTextColor(getResources().getColor(R.color.statusbanner_active_text));
					((TextView)findViewById(R.id.loggedinuser_text)).setTextColor(getResources().getColor(R.color.statusbanner_active_user));
				}
			}
		}
		
		
		// This runs whether the station is online or offline. It shows the logged-in employee's
		// receipt server name.
		TextView name = (TextView)findViewById(R.id.loggedinuser_text);
		if (name != null)
		{
			try 
	        {
		        String userName = ApplicationSession.getInstance().getLoggedInEmployee().getReceiptServerName();
		        name.setText(userName);
	        } 
	        catch (Exception e) 
	        {	
	       		System.err.println(e.getMessage());
	       		e.printStackTrace();
	        }
		}
	}
	
	/**
	 * This and the notification handlers below need notificationBanner to be set, which
	 * setContentView(int) does.
	 */
	public void closeNotificationAlerts()
	{
		notificationBanner.closeNotificationAlerts();
	}
	
	public void processNotification(View v)
	{
		notificationBanner.processNotification(v);
	}
	
	/**
	 * After the banner handles the cancel, the status bar is repainted so its colours and user
	 * name match the current state.
	 */
	public void processCancelNotification(View v)
	{
		notificationBanner.processCancelNotification(v);
		
		setEmployeeAndNotificationBar();
	}
	
	public void processViewMessageNotifications(View v)
	{
		notificationBanner.processViewMessageNotifications(v);
	}
	
	public void processViewOrderNotifications(View v)
	{
		notificationBanner.processViewOrderNotifications(v);
	}
	
	public void processClearAllNotifications(View v)
	{
		notificationBanner.processClearAllNotifications(v);
		
		setEmployeeAndNotificationBar();
	}
	
	/**
	 * Starts a background sync and then opens the recall screen on its online orders, with no
	 * transition animation, and closes this screen.
	 */
	public void processViewOnlineOrders(View v)
	{
		OEZCloudPOSApplication mMyApp = (OEZCloudPOSApplication)this.getApplicationContext();
		mMyApp.executeBackgroundSync();
		
		Intent mainIntent = new Intent(this, RecallActivity.class);			
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		mainIntent.putExtra("opentoonlineorders", true);	
		mainIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(mainIntent);
		overridePendingTransition(0, 0);
		finish();
	}
	
	/**
	 * Unlike the no-argument version, this does not check that the views exist. The layout must
	 * contain statusbanner, offline_text and loggedinuser_text. It also shows the given user text
	 * instead of the session employee.
	 */
	protected void setEmployeeAndNotificationBar(String user)
	{
		if (StationConfigSession.getStationDetailsBean().getIsOffline())
		{
			findViewById(R.id.statusbanner).setBackgroundResource(R.color.statusbanner_offline);
			((TextView)findViewById(R.id.offline_text)).setText(R.string.offline);
			((TextView)findViewById(R.id.offline_text)).setTextColor(getResources().getColor(R.color.statusbanner_offline_text));
			((TextView)findViewById(R.id.loggedinuser_text)).setTextColor(getResources().getColor(R.color.statusbanner_offline_user));
		}
		else
		{
			findViewById(R.id.statusbanner).setBackgroundResource(R.color.statusbanner_active);
			((TextView)findViewById(R.id.offline_text)).setText(R.string.online);
			((TextView)findViewById(R.id.offline_text)).setTextColor(getResources().getColor(R.color.statusbanner_active_text));
			((TextView)findViewById(R.id.loggedinuser_text)).setTextColor(getResources().getColor(R.color.statusbanner_active_user));
		}
		
		((TextView)findViewById(R.id.loggedinuser_text)).setText(user);		
	}

	/**
	 * Keys reach this method only after handleDispatchEvent has let them through. When back is not
	 * supported, every key-down is reported as handled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (supportOnBackOperation)
		{
			if (keyCode == KeyEvent.KEYCODE_BACK)
			{
				onBackPressed();	
				return true;
			}
				
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
	/**
	 * When back is supported, the HOME key-up is consumed here and other keys go to the default
	 * handling.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		if (supportOnBackOperation)
		{
			if (keyCode == KeyEvent.KEYCODE_BACK)
			{
				onBackPressed();
				return true;
			}
			else if (keyCode == KeyEvent.KEYCODE_HOME)
			{
				// do nothing
				return true;
			}
			
			return super.onKeyUp(keyCode, event);
		}
		return true;
	}
	
	/**
	 * Calls the default back behaviour only when back support has been switched on.
	 */
	@Override
	public void onBackPressed()
	{
		if (supportOnBackOperation)
		{
			super.onBackPressed();
		}
	}
	
	public void displayErrorMessage(String message)
	{
		displayErrorMessage(message, false);
	}
	
	/**
	 * Goes to the boolean three-argument overload with logoutOnPress set to false.
	 */
	public void displayErrorMessage(String message, boolean closeOnPress)
	{
		displayErrorMessage(message, closeOnPress, false);
	}
	
	/**
	 * Builds the dialog on the UI thread, so it can be called from any thread. A null message is
	 * replaced with the no-internet text or the invalid-address text, depending on a connectivity
	 * check. With closeOnPress, both dismissing the dialog and pressing OK open HomeActivity and
	 * finish this screen.
	 */
	public void displayErrorMessage(final String myMessage, final boolean closeOnPress, final int userCDLogout)
	{
		runOnUiThread(new Runnable() {
			public void run()
			{
				String displayError;
				if (myMessage == null)
				{
					if (!MobileUtils.checkInternetConnection(BasicActivity.this))
					{
						displayError = getString(R.string.internet_not_available);
					}
					else
					{
						displayError = getString(R.string.invalid_address);
					}
									
				}
				else
				{
					displayError = myMessage;
				}
		
				GenericCustomDialogKiosk errorDialog;
				if (closeOnPress)
				{
					errorDialog = new GenericCustomDialogKiosk(BasicActivity.this, displayError)
					{
						@Override
							public void dismissDialog()
							{
								super.dismissDialog();
								Intent startHome = new Intent(BasicActivity.this, HomeActivity.class);
								startActivity(startHome);
								overridePendingTransition( R.anim.fadein_anim, R.anim.fadeout_anim );
		
								finish();
							}
					};
				}		
				else
				{
					errorDialog = new GenericCustomDialogKiosk(BasicActivity.this, displayError);
				}
		
				errorDialog.setTitle(getString(R.string.notification));
				errorDialog.showErrorIcon();
		
				if (closeOnPress)
				{
					errorDialog.setButton(-1, getString(R.string.OK), new View.OnClickListener() {
						public void onClick(View v)
						{
							Intent startHome;
							// Either value of userCDLogout opens HomeActivity.
							if (userCDLogout == 1)
							{
								startHome = new Intent(BasicActivity.this, HomeActivity.class);								
							}
							else
							{
								startHome = new Intent(BasicActivity.this, HomeActivity.class);
							}							
							startActivity(startHome);
							overridePendingTransition( R.anim.fadein_anim, R.anim.fadeout_anim );	
							finish();
						}
					});
		
		
					errorDialog.show();
				}
				else
				{
					errorDialog.setButton(-1, getString(R.string.OK), (View.OnClickListener)null);
					errorDialog.show();
				}
			}});		
	}
	
	/**
	 * Runs on the UI thread. A null message is replaced by connectivity-dependent text, as in the
	 * int overload. closeOnPress wins over logoutOnPress: it returns to HomeActivity unless this
	 * screen is already HomeActivity. logoutOnPress alone returns to LoginActivity unless already
	 * there. With neither flag, OK just closes the dialog.
	 */
	public void displayErrorMessage(final String myMessage, final boolean closeOnPress, final boolean logoutOnPress)
	{
		runOnUiThread(new Runnable() {
			public void run()
			{
				String displayError;
				if (myMessage == null)
				{
					if (!MobileUtils.checkInternetConnection(BasicActivity.this))
					{
						displayError = getString(R.string.internet_not_available);
					}
					else
					{
						displayError = getString(R.string.invalid_address);
					}
	
				}
				else
				{
					displayError = myMessage;
				}

				GenericCustomDialogKiosk errorDialog;
				if (closeOnPress)
				{
					errorDialog = new GenericCustomDialogKiosk(BasicActivity.this, displayError)
					{
						@Override
						public void dismissDialog()
						{
							super.dismissDialog();

							// The check stops HomeActivity from starting a new copy of itself and
							// finishing.
							if  (!(BasicActivity.this instanceof HomeActivity))
							{
								Intent startHome;
								startHome = new Intent(BasicActivity.this, HomeActivity.class);								
								startActivity(startHome);
								overridePendingTransition( R.anim.fadein_anim, R.anim.fadeout_anim );

								finish();
							}
						}
					};
					errorDialog.showErrorIcon();
				}		
				else
				{
					errorDialog = new GenericCustomDialogKiosk(BasicActivity.this, displayError);
				}

				errorDialog.setTitle(getString(R.string.notification));
				errorDialog.showErrorIcon();

				if (closeOnPress)
				{
					errorDialog.setButton(-1, getString(R.string.OK), new View.OnClickListener() {
						public void onClick(View v)
						{
							if  (!(BasicActivity.this instanceof HomeActivity))
							{
								Intent startHome;
								startHome = new Intent(BasicActivity.this, HomeActivity.class);							
								startActivity(startHome);
								overridePendingTransition( R.anim.fadein_anim, R.anim.fadeout_anim );	
								finish();
							}
						}
					});
					errorDialog.show();

				}
				else if (logoutOnPress)
				{
					// Pressing OK leaves this screen for the login screen. This does not clear the
					// logged-in employee, unlike processLogout.
					errorDialog.setButton(-1, getString(R.string.OK), new View.OnClickListener() {
						public void onClick(View v)
						{
							if  (!(BasicActivity.this instanceof LoginActivity))
							{
								Intent startHome;							
								startHome = new Intent(BasicActivity.this, LoginActivity.class);							
								startActivity(startHome);
								overridePendingTransition( R.anim.fadein_anim, R.anim.fadeout_anim );	
								finish();
							}
						}
					});
					errorDialog.showErrorIcon();

					errorDialog.show();

				}
				else
				{
					errorDialog.showErrorIcon();
					try 
					{
					errorDialog.setButton(-1, getString(R.string.OK), (View.OnClickListener)null);
					errorDialog.show();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}});		
	}
	
	/**
	 * Whichever screen shows this, OK opens RecallActivity and finishes the current screen.
	 */
	public void displayErrorMessageReturnToRecall(final String myMessage)
	{
		runOnUiThread(new Runnable() {
			public void run()
			{
				GenericCustomDialogKiosk errorDialog = new GenericCustomDialogKiosk(BasicActivity.this, myMessage);
				errorDialog.setTitle(getString(R.string.notification));
				errorDialog.showErrorIcon();
				errorDialog.setButton(-1, getString(R.string.OK), new View.OnClickListener() {
					public void onClick(View v) 
					{
						Intent startHome = new Intent(BasicActivity.this, RecallActivity.class);
						startActivity(startHome);
						overridePendingTransition( R.anim.fadein_anim, R.anim.fadeout_anim );	
						finish();
					}
				});


				errorDialog.show();
			}
		});

	}
	
	protected void setCustomerInfoBar()
	{
		CloudCartOrderHeaderWSBean cartBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		setCustomerInfoBar(cartBean);
	}
	
	// order types: 1 = takeout, 3 = dine in, 2 = delivery
	protected void setCustomerInfoBar(CloudCartOrderHeaderWSBean cartBean)
	{
		// cartBean must not be null. For an order type other than takeout, dine-in or delivery,
		// the icon and text are left as they were.
		ImageView orderTypeIcon = (ImageView)findViewById(R.id.menu_customer_icon);
		TextView orderTypeText = (TextView)findViewById(R.id.menu_customer_info);
		
		if (cartBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT)
		{
			orderTypeIcon.setBackgroundResource(R.drawable.ordertype_takeout);
			orderTypeText.setText(cartBean.getGuestName());
		}
		else if (cartBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN)
		{
			orderTypeIcon.setBackgroundResource(R.drawable.ordertype_dinein);
			orderTypeText.setText(MobileUtils.getTableFormattedString(cartBean.getDiningSectionName(), cartBean.getTableName()));
		}
		else if (cartBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY)
		{
			orderTypeIcon.setBackgroundResource(R.drawable.ordertype_delivery);
			orderTypeText.setText(cartBean.getGuestName());
		}

	}

	/**
	 * Hides the keyboard through the window token of the content view, then again through
	 * MobileUtils.
	 */
	protected void hideSoftKeyboard()
	{
		((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(),0);
        MobileUtils.hideSoftKeyboard(BasicActivity.this);
	}
	
	public void processHomeRequest(View v)
	{
		hideSoftKeyboard();
		
		// The cart is emptied before going home, so the home screen starts with no order in
		// progress.
		ApplicationSession.getInstance().clearCart();	
		Intent mainIntent = new Intent(this, HomeActivity.class);
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(mainIntent);
		overridePendingTransition( R.anim.fadein_anim, R.anim.fadeout_anim );
		finish();
	}
	
	public void processLogout(View v)
	{
		hideSoftKeyboard();

		// Clears the logged-in employee before the login screen opens.
		ApplicationSession.getInstance().setLoggedInEmployee(null);

		Intent mainIntent = new Intent(BasicActivity.this, LoginActivity.class);
		mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(mainIntent);
		overridePendingTransition( R.anim.fadein_anim, R.anim.fadeout_anim );
		finish();
	}
	
	public void setSupportOnBackOperation(boolean value)
	{
		this.supportOnBackOperation = value;
	}
	
	public void setTrackKeyEvents(boolean value)
	{
		this.keyEventTrack = value;
	}
	
	public boolean getTrackKeyEvents ()
	{
		return this.keyEventTrack;
	}
	 
	/**
	 * A listenerLength of zero or less leaves the current burst-length threshold as it is.
	 */
	public void setTrackKeyCallbackController(KeyInputDeviceCallbackController keyInput, int listenerLength)
	{		
		this.keyedDeviceInputCallbackController = keyInput;
		
		if(listenerLength > 0)
		{
			keyEventListenerTrigger = listenerLength;
		}
	}
	
	public void setTrackKeyCallbackController(KeyInputDeviceCallbackController keyInput)
	{		
		this.keyedDeviceInputCallbackController = keyInput;
	}
	
	/**
	 * The lock covers concurrent dispatch calls, and the end-of-burst Timer task takes the same
	 * lock when it changes these fields.
	 */
	@Override
	public synchronized boolean dispatchKeyEvent(KeyEvent dispatchKeyEvent) 
	{		
		// When handleDispatchEvent returns false, the event is swallowed: it never reaches the
		// views or onKeyDown and onKeyUp.
		if (handleDispatchEvent(dispatchKeyEvent.getDevice(), dispatchKeyEvent.getAction(), dispatchKeyEvent.getKeyCode(), dispatchKeyEvent.getUnicodeChar()))
		{
			return super.dispatchKeyEvent(dispatchKeyEvent);
		}
		else
		{
			return false;
		}
	}

	/**
	 * Only key-down events are captured, and only while a controller is set and tracking is on.
	 * Captured keys are buffered and swallowed. All other events, including the key-up of captured
	 * keys, update the timing fields and return true so they are dispatched normally.
	 */
	public boolean handleDispatchEvent(InputDevice device, int dispatchKeyEventAction, int dispatchKeyEventKeyCode, int dispatchKeyEventUnicodeChar)
	{
		long startSleep = 0;
		startSleep = System.currentTimeMillis();
		
		if((keyedDeviceInputCallbackController != null) && (keyEventTrack) && (dispatchKeyEventAction == KeyEvent.ACTION_DOWN))
		{			
			// resets the keyboard buffer if too much time (2 seconds) passes between key inputs
			if((System.currentTimeMillis() - keyboardLastEventTime) > keyboardEventTimeout)
			{
				// Runs only for the first key-down after an idle gap. It decides whether that key
				// came from a listed keyboard and forwards it, then resets all burst state so a
				// new run can start.
				String inputDeviceString = "";
				String inputDeviceDebugString = "";

				if (device.getName() != null)
				{
					inputDeviceString = device.getName();
					inputDeviceDebugString = device.getName();
				}
				
				if((keyedDeviceInputCallbackController != null))
				{						
					// Takes the first space-separated word of the device name. For example,
					// "Logitech K380" gives "Logitech", and "LOGITECH" is found in the name list.
					StringTokenizer st = new StringTokenizer(inputDeviceString, " ");
					String firstToken = inputDeviceString;
					if (st.hasMoreTokens())
					{
						firstToken = st.nextToken();
					}

					// indexOf is a substring test, so a device matches if its uppercased first
					// word, or its whole uppercased name, appears anywhere in the
					// semicolon-separated list.
					if ((keyboardDeviceNames.indexOf(firstToken.toUpperCase()) >= 0) || (keyboardDeviceNames.indexOf(inputDeviceDebugString.toUpperCase()) >= 0))
					{
						// Enter sends the first flag, Escape the third, and Delete or Back the
						// second. Other keys go as text below.
						if ((dispatchKeyEventKeyCode == KeyEvent.KEYCODE_ESCAPE) || (dispatchKeyEventKeyCode == KeyEvent.KEYCODE_ENTER) 
								|| (dispatchKeyEventKeyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) || (dispatchKeyEventKeyCode == KeyEvent.KEYCODE_BACK)
								|| (dispatchKeyEventKeyCode == KeyEvent.KEYCODE_DEL))							
						{
							if ((dispatchKeyEventKeyCode == KeyEvent.KEYCODE_ENTER) || (dispatchKeyEventKeyCode == KeyEvent.KEYCODE_NUMPAD_ENTER))
							{
								keyedDeviceInputCallbackController.processBTKeyboardSpecialEvent(true, false, false);
							}
							else if (dispatchKeyEventKeyCode == KeyEvent.KEYCODE_ESCAPE)
							{
								keyedDeviceInputCallbackController.processBTKeyboardSpecialEvent(false, false, true);
							}
							else if ((dispatchKeyEventKeyCode == KeyEvent.KEYCODE_DEL) || (dispatchKeyEventKeyCode == KeyEvent.KEYCODE_BACK))
							{
								keyedDeviceInputCallbackController.processBTKeyboardSpecialEvent(false, true, false);
							}
						}
						else
						{
							Character.UnicodeBlock bit = Character.UnicodeBlock.of(dispatchKeyEventUnicodeChar);

							// A character is sent only if it is not a control character, not 0 and
							// belongs to a Unicode block other than SPECIALS. Otherwise an empty
							// string is sent.
							if(!(Character.isISOControl(dispatchKeyEventUnicodeChar)) && dispatchKeyEventUnicodeChar != KeyEvent.KEYCODE_UNKNOWN &&
									bit != null && bit != Character.UnicodeBlock.SPECIALS)
							{	
								keyedDeviceInputCallbackController.processBTKeyboardEvent(Character.toString((char) dispatchKeyEventUnicodeChar));
							}
							else 
							{	
								keyedDeviceInputCallbackController.processBTKeyboardEvent("");
							}
						}
					}
				}

				if (keyEventBuffer != null)
				{
					keyEventBuffer = null;
				}
				
				keyEventBuffer = new StringBuffer();
				
				isMSROrBarCode = false;
				
				keyFirstEnteredEvent = 0;
				keyLastEnteredEvent = 0;
			}
					
			// Inside a burst, Enter is swallowed and not buffered, but it still moves the last-key
			// time forward, which keeps the burst open.
			if (isMSROrBarCode && (dispatchKeyEventKeyCode == KeyEvent.KEYCODE_ENTER || dispatchKeyEventKeyCode == KeyEvent.KEYCODE_NUMPAD_ENTER ))
			{
				keyLastEnteredEvent = System.currentTimeMillis();
				return false;
			}	
					
			// KeyEvent.KEYCODE_UNKNOWN is 0, so this also drops keys that produce no character.
			// Unicode 10 is a line feed. Shift keys are left out of the buffer as well.
			if ((dispatchKeyEventKeyCode != KeyEvent.KEYCODE_SHIFT_LEFT) && (dispatchKeyEventKeyCode != KeyEvent.KEYCODE_SHIFT_RIGHT) && (dispatchKeyEventUnicodeChar != 10) && (dispatchKeyEventUnicodeChar != KeyEvent.KEYCODE_UNKNOWN))
			{
				keyEventBuffer.append(Character.toString((char) dispatchKeyEventUnicodeChar));
			}
			
			// Example: captured keys at 0, 20, 40, 60 and 80 ms. On the fifth, the length is 5,
			// which is more than 4, and 80 ms is under 300 ms, so a burst is flagged and its end
			// timer starts. On the first key of a run the start time is still 0, so this test
			// fails.
			if (keyEventBuffer.length() > keyEventBarCodeTriggerLetterCount)
			{
				if ((System.currentTimeMillis() - keyFirstEnteredEvent) < keyEventBarCodeTriggerTiming)
				{
					isMSROrBarCode = true;
					// Clearing the cancel flag tells the end timer to deliver the buffer instead
					// of discarding it.
					keyEventCancel = false;
					
					if (!keyListenerSet)
					{
						keyListenerSet = true;
						addKeyEventEndListener();
					}
				}
			}
			
			keyboardLastEventTime = System.currentTimeMillis();
			
			// The wait is measured from startSleep at method entry, so time already spent in this
			// call counts toward the delay. The UI thread is blocked while it waits.
			if (this instanceof SettleActivity)
			{
				if (((SettleActivity)this).ccReadDelay > 0)
				{
					// busy wait for the card read delay, capped at 100000 iterations
					for (long delayLoops = 0; (System.currentTimeMillis() - startSleep) <= ((SettleActivity)this).ccReadDelay && delayLoops < 100000; ++delayLoops)
					{
					}
				}
			}
			
			// Gift card screens wait about 3 ms per captured key. The loop stops at 3 ms or after
			// 100000 iterations, whichever comes first.
			if ((this instanceof GiftCardActivity) || (this instanceof GiftCardRecallActivity)
					|| ((this instanceof SettleActivity) && ((SettleActivity)this).isGiftCardSelected))				
			{
				for (long delayLoops = 0; (System.currentTimeMillis() - startSleep) <= 3 && delayLoops < 100000; ++delayLoops)
				{
				}
			}
			
			keyboardLastEventTime = System.currentTimeMillis();  
			keyLastEnteredEvent = System.currentTimeMillis();
		
			// The run's start time is set after the burst check, so that check always measures
			// from an earlier key.
			if  (keyFirstEnteredEvent == 0)
			{
				keyFirstEnteredEvent = System.currentTimeMillis();
			}
			
			// Returning false makes dispatchKeyEvent swallow the key.
			return false;
		}
		else 
		{
			// Pass-through events still stamp the timing fields, so the idle gap is measured from
			// any key event, including key-ups.
			keyboardLastEventTime = System.currentTimeMillis();
			keyLastEnteredEvent = System.currentTimeMillis();
			
			if  (keyFirstEnteredEvent == 0)
			{
				keyFirstEnteredEvent = System.currentTimeMillis();
			}
						
			return true;
		}
	}

	/**
	 * Schedules a task that first runs 100 ms from now and then every 100 ms. Each tick holds the
	 * activity's lock. If the capture was cancelled, it resets and stops. Otherwise it stops once
	 * 100 ticks have passed or more than 300 ms have gone by since the last key. For example, a
	 * 16-character swipe whose last key is at t ends at the first tick after t+300 and is
	 * delivered, because 16 > 10.
	 */
	private void addKeyEventEndListener()
	{
		// A new Timer, with its own thread, is made for each burst. The task cancels it when it
		// finishes.
		Timer keyEventTimer = new Timer();
		TimerTask timerTask = new TimerTask() 
		{
			private int loopCount = 0;
			
			@Override
			public void run() 
			{
				synchronized (BasicActivity.this)
				{
				// Kept true on every tick so that Enter keys arriving while the task waits are
				// still swallowed.
				isMSROrBarCode = true;
				
				if (keyEventCancel)
				{
					keyEventBuffer = new StringBuffer();
					
					isMSROrBarCode = false;
					
					keyFirstEnteredEvent = 0;
					keyLastEnteredEvent = 0;
					
					keyListenerSet = false;
					
					cancel();
					keyEventTimer.cancel();
				}
 				else if ((keyEventCancel) || (loopCount >= keyEventInfiniteCheck) || ((System.currentTimeMillis() - keyLastEnteredEvent) > keyEventTimeOut))
				{
					// requestFinished is called on the Timer thread, not the UI thread. It gets
					// called only if tracking and the controller are still set when the burst
					// ends.
					if (!keyEventCancel)
					{
						if(keyEventTrack && keyedDeviceInputCallbackController != null)
						{
			          		String request = keyEventBuffer.toString();             
				           
				           	// The strict comparison means a burst exactly keyEventListenerTrigger
				           	// characters long is dropped.
				           	if (request.length() > keyEventListenerTrigger)
				           	{
				           		keyedDeviceInputCallbackController.requestFinished(keyEventBuffer.toString());
				           	}
						}
					}
					
					keyEventBuffer = new StringBuffer();
					
					keyFirstEnteredEvent = 0;
					keyLastEnteredEvent = 0;
					
					isMSROrBarCode = false;
					
					keyListenerSet = false;
					
					cancel();
					keyEventTimer.cancel();
				}
				
				loopCount++;
				}
			}
		};		
		keyEventTimer.schedule(timerTask, keyEventCheckIterTime, keyEventCheckIterTime);	
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent touchEvent)
	{
		// any touch resets the application's inactivity timestamp
		if (touchEvent.getAction() == MotionEvent.ACTION_DOWN)
		{
			((OEZCloudPOSApplication)this.getApplicationContext()).updateTimestamp();
		}
		
		return super.dispatchTouchEvent(touchEvent);
	}
	
	/**
	 * First step of the cart chain: the pop-in animation shows the added-item icon. animateToCart
	 * then flies it to the cart, and animateCartQuantity pulses the cart. Finally the badge is
	 * refreshed and the callback runs. The callback may be null.
	 */
	public void animateCartAdd(GenericCallback callback)
	{
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.kiosk_animate_addtocart);
		anim.setAnimationListener(new Animation.AnimationListener() 
		{
			@Override
			public void onAnimationStart(Animation animation) 
			{
				findViewById(R.id.kiosk_itemadded_icon).setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) 
			{
				
			}

			@Override
			public void onAnimationEnd(Animation animation) 
			{	
				animateToCart(callback);
			}
		});

		findViewById(R.id.kiosk_itemadded_icon).startAnimation(anim);
	}

	/**
	 * Shrinks the icon to 50x50 and moves it from its own screen position toward the cart badge
	 * over 500 ms. Offsets are absolute pixels relative to where the icon is drawn.
	 */
	public void animateToCart(GenericCallback callback)
	{
		final ImageView iconToAnimate = (ImageView)findViewById(R.id.kiosk_itemadded_icon);
		final int originalWidth = iconToAnimate.getLayoutParams().width;
		final int originalHeight = iconToAnimate.getLayoutParams().height;

		// Half of each size change is taken off the travel distance. For example, a 150x150 icon
		// gives 100 for each delta, so both the x and y distances are cut by 50.
		int yDelta = originalWidth - 50;
		int xDelta = originalHeight - 50;

		iconToAnimate.getLayoutParams().width = 50;
		iconToAnimate.getLayoutParams().height = 50;
		iconToAnimate.requestLayout();

		int [] iconPos = new int[2];
		iconToAnimate.getLocationOnScreen(iconPos);
		float iconStart = iconPos[0];
		float iconYStart = iconPos[1];

		// location of the cart quantity the icon moves to
		int [] iconPos2 = new int[2];

		findViewById(R.id.kiosk_cart_quantitynumber).getLocationOnScreen(iconPos2);
		float iconEnd = iconPos2[0];
		float iconYEnd = iconPos2[1];


		final GenericCallback temp = callback;
		Animation.AnimationListener listener = new Animation.AnimationListener() {
			@Override
	        public void onAnimationEnd(Animation animation) 
	        {
				ImageView iconView = (ImageView)findViewById(R.id.kiosk_itemadded_icon);
				iconView.setVisibility(View.INVISIBLE);
				iconView.clearAnimation();

				// The original size is restored so the next add starts from the full-size icon.
				iconView.getLayoutParams().width = originalWidth;
				iconView.getLayoutParams().height = originalHeight;
				iconView.requestLayout();

				animateCartQuantity(temp);
	        }

	        @Override
	        public void onAnimationRepeat(Animation animation) {
	        }

	        @Override
	        public void onAnimationStart(Animation animation) {
	        }
        };

		kioskFirstCartAnimation = false;
		
		Animation anim = new Animations().fromAtoB(0, 0, ((iconEnd - iconStart) + (0 - yDelta/2)), (iconYEnd-iconYStart) + (0 - xDelta/2), listener, 500 /*animation duration in ms*/);

		iconToAnimate.setAnimation(anim);		
		anim.startNow();

	}

	/**
	 * Shows the alternate cart icon with the new kiosk cart total and plays a button animation on
	 * it. When that ends, the normal icon comes back, the badge is refreshed and the callback runs
	 * if it is not null.
	 */
	private void animateCartQuantity(GenericCallback callback)
	{
		long numberOfItems = ApplicationSession.getInstance().getTotalItemsInKioskCart();
		TextView cartTotal = ((TextView)findViewById(R.id.kiosk_cart_quantitynumber2));
		cartTotal.setText(String.valueOf(numberOfItems));

		final View animateCartAdd = findViewById(R.id.kiosk_carticon_add);
		findViewById(R.id.kiosk_carticon).setVisibility(View.GONE);
		findViewById(R.id.kiosk_carticon_add).setVisibility(View.VISIBLE);

		final Animation anim = AnimationUtils.loadAnimation(this, R.anim.kiosk_animate_btn);
		final GenericCallback toFire = callback;

		anim.setAnimationListener(new Animation.AnimationListener() 
		{
			@Override
			public void onAnimationStart(Animation animation) 
			{}

			@Override
			public void onAnimationRepeat(Animation animation) 
			{}

			@Override
			public void onAnimationEnd(Animation animation) 
			{	
				findViewById(R.id.kiosk_carticon).setVisibility(View.VISIBLE);
				View temp = findViewById(R.id.kiosk_carticon_add);
				temp.setVisibility(View.GONE);
				temp.clearAnimation();

				setKioskCartValues();

				if (toFire != null)
				{
					toFire.onFinishedOperation();
				}
			}
		});

		animateCartAdd.startAnimation(anim);
	}
	
	/**
	 * Acts on a kiosk button according to the tapped view's id. Checkout, back, banner and menu
	 * ask for confirmation first when a modifier screen is editing an existing item. Each of those
	 * dialogs closes itself after 15 seconds.
	 */
	public void processKioskAction(View v)
	{		
		long cartCount = ApplicationSession.getInstance().getTotalItemsInKioskCart();
		CloudCartOrderHeaderWSBean orderHeader = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		
		// Upsell check: runs only for the main checkout button, with a non-empty cart and a
		// transaction code of 0. It is skipped when the item list is already showing suggestions.
		if ((v.getId() == R.id.kioskcheckout_btn) && (cartCount > 0) && (orderHeader.getTransCode() == 0))
		{			
			boolean isSuggestion = false;
			if (this instanceof KioskMenuItemsActivity)
			{
				if (getKioskMenuGroupCD() == KIOSK_GROUPCD_SUGGESTIONS)
				{	
					isSuggestion = true;
				}
			}
			
			if (!isSuggestion) 
			{
				// The shown flag is saved before the suggestion count is read. So the upsell is
				// tried at most once per session, even if there turn out to be no suggestions and
				// checkout goes on below.
				if (!ApplicationSession.getInstance().wasSuggestiveUpsellDisplayed())
				{
					ApplicationSession.getInstance().setSuggestiveUpsellDisplayed(true);
					ApplicationSession.getInstance().persistToFileSystem();
					int suggestMenuItems = SQLDatabaseHelper.getHelper(this.getApplicationContext()).getSuggestedMenuItemsCount(true, ApplicationSession.getInstance().getCartContentsRemoveNulls());
					if (suggestMenuItems > 0)
					{
						Intent intent = new Intent(BasicActivity.this, KioskMenuItemsActivity.class);
						intent.putExtra("menugroupcd", KIOSK_GROUPCD_SUGGESTIONS);
						intent.putExtra("menugroupname", this.getString(R.string.kiosk_ordering_suggestion));
						intent.putExtra("menugroupbannerimage", KioskSession.getKioskAttributesBean().getBannerImageCheckbook());
						startActivity(intent);
						overridePendingTransition(0, 0);
						finish();
						return;
					}
				}
				
			}
			
		}
				
		
		
		// With an empty cart, checkout does nothing.
		if (v.getId() == R.id.kioskcheckout_btn)
		{		
			if (cartCount > 0)
			{
				if (this instanceof KioskMenuDetailsModifierActivity)
				{
					if (((KioskMenuDetailsModifierActivity)this).isModifyingItem())

					{
						KioskQuestionDialog confirmDialog = new KioskQuestionDialog(BasicActivity.this, getString(R.string.kiosk_cancel_item));
						confirmDialog.setCallback(new InputCallbackInterface()
						{
							@Override
							public void requestComplete(String result, boolean isStillVisible)
							{
								// Goes to the checkbook if the callback reports the dialog still
								// visible, or if its timer closed it.
								if (isStillVisible || confirmDialog.wasTimerDismissedDialog())
								{
									Intent intent = new Intent(BasicActivity.this, KioskCheckbookActivity.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									intent.putExtra("menugroupcd", kioskMenuGroupCD);
									intent.putExtra("menugroupname", kioskMenuGroupName);
									intent.putExtra("menugroupbannerimage", kioskBannerImage);
									startActivity(intent);		
									overridePendingTransition(0, 0);
									finish();
								}
							}
						});

						confirmDialog.showTimedDialog(15);
					}
					else
					{
						Intent intent = new Intent(BasicActivity.this, KioskCheckbookActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("menugroupcd", kioskMenuGroupCD);
						intent.putExtra("menugroupname", kioskMenuGroupName);
						intent.putExtra("menugroupbannerimage", kioskBannerImage);
						startActivity(intent);		
						overridePendingTransition(0, 0);
						finish();								
					}
				}
				else
				{
					Intent intent = new Intent(BasicActivity.this, KioskCheckbookActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("menugroupcd", kioskMenuGroupCD);
					intent.putExtra("menugroupname", kioskMenuGroupName);
					intent.putExtra("menugroupbannerimage", kioskBannerImage);
					startActivity(intent);		
					overridePendingTransition(0, 0);
					finish();						
				}
			}
		}
		else if ((v.getId() == R.id.kioskcheckout_sug_btn)  || (v.getId() == R.id.kioskcheckout_sug_btntext))
		{	
			// The suggestion checkout buttons follow the same rules as the main checkout, without
			// the upsell check.
			if (cartCount > 0)
			{
				if (this instanceof KioskMenuDetailsModifierActivity)
				{
					if (((KioskMenuDetailsModifierActivity)this).isModifyingItem())

					{
						KioskQuestionDialog confirmDialog = new KioskQuestionDialog(BasicActivity.this, getString(R.string.kiosk_cancel_item));
						confirmDialog.setCallback(new InputCallbackInterface()
						{
							@Override
							public void requestComplete(String result, boolean isStillVisible)
							{
								if (isStillVisible || confirmDialog.wasTimerDismissedDialog())
								{
									Intent intent = new Intent(BasicActivity.this, KioskCheckbookActivity.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									intent.putExtra("menugroupcd", kioskMenuGroupCD);
									intent.putExtra("menugroupname", kioskMenuGroupName);
									intent.putExtra("menugroupbannerimage", kioskBannerImage);
									startActivity(intent);		
									overridePendingTransition(0, 0);
									finish();
								}
							}
						});

						confirmDialog.showTimedDialog(15);
					}
					else
					{
						Intent intent = new Intent(BasicActivity.this, KioskCheckbookActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("menugroupcd", kioskMenuGroupCD);
						intent.putExtra("menugroupname", kioskMenuGroupName);
						intent.putExtra("menugroupbannerimage", kioskBannerImage);
						startActivity(intent);		
						overridePendingTransition(0, 0);
						finish();								
					}
				}
				else
				{
					Intent intent = new Intent(BasicActivity.this, KioskCheckbookActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("menugroupcd", kioskMenuGroupCD);
					intent.putExtra("menugroupname", kioskMenuGroupName);
					intent.putExtra("menugroupbannerimage", kioskBannerImage);
					startActivity(intent);		
					overridePendingTransition(0, 0);
					finish();						
				}
			}
		}
		else if (v.getId() == R.id.kioskfind_btn)
		{
			SearchMenuItemsDialog dialog = new SearchMenuItemsDialog(BasicActivity.this, getString(R.string.kiosk_dialog_search_title));
			dialog.showDialog();
		}
		else if (v.getId() == R.id.kioskback_btn)
		{
			// From a modifier screen, back always asks for confirmation. It then returns to the
			// item list for a positive group code, otherwise to the checkbook.
			if (this instanceof KioskMenuDetailsModifierActivity)
			{
				KioskMenuDetailsModifierActivity activity = (KioskMenuDetailsModifierActivity)this;
				KioskQuestionDialog confirmDialog = new KioskQuestionDialog(BasicActivity.this, getString(R.string.kiosk_cancel_item));
				confirmDialog.setCallback(new InputCallbackInterface()
				{
					@Override
					public void requestComplete(String result, boolean isStillVisible)
					{
						if (isStillVisible || confirmDialog.wasTimerDismissedDialog())
						{
							if (kioskMenuGroupCD > 0)
							{
								Intent intent = new Intent(BasicActivity.this, KioskMenuItemsActivity.class);							
								intent.putExtra("menugroupcd", kioskMenuGroupCD);
								intent.putExtra("menugroupname", kioskMenuGroupName);
								intent.putExtra("menugroupbannerimage", kioskBannerImage);
								startActivity(intent);
								overridePendingTransition(0, 0);
								finish();					
							}
							else
							{
								Intent intent = new Intent(BasicActivity.this, KioskCheckbookActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								intent.putExtra("menugroupcd", kioskMenuGroupCD);
								intent.putExtra("menugroupname", kioskMenuGroupName);
								intent.putExtra("menugroupbannerimage", kioskBannerImage);
								startActivity(intent);
								overridePendingTransition(0, 0);
								finish();	
							}
						}
					}
				});
				
				confirmDialog.showTimedDialog(15);
			}
			else if (this instanceof KioskMenuItemsActivity)
			{
				Intent intent = new Intent(BasicActivity.this, KioskMenuGroupsActivity.class);
				startActivity(intent);
				overridePendingTransition(0, 0);
				finish();
			}
			else
			{
				// On other screens, back goes to the item list only for a positive group code.
				// Otherwise it does nothing.
				if (kioskMenuGroupCD > 0)
				{
					Intent intent = new Intent(BasicActivity.this, KioskMenuItemsActivity.class);							
					intent.putExtra("menugroupcd", kioskMenuGroupCD);
					intent.putExtra("menugroupname", kioskMenuGroupName);
					intent.putExtra("menugroupbannerimage", kioskBannerImage);
					startActivity(intent);
					overridePendingTransition(0, 0);
					finish();					
				}
			}
		}
		else if (v.getId() == R.id.kiosklogout_btn)
		{
			// Confirmation is asked only when the cart holds new items. Otherwise the kiosk goes
			// straight back to its home screen.
			if (ApplicationSession.getInstance().getTotalNewItemsInKioskCart() > 0)
			{
				KioskQuestionDialog confirmDialog = new KioskQuestionDialog(BasicActivity.this, getString(R.string.kiosk_cancel_order));
				confirmDialog.setCallback(new InputCallbackInterface()
				{
					@Override
					public void requestComplete(String result, boolean isStillVisible)
					{
						// Here, unlike the item dialogs, the dismiss button cancels. The kiosk
						// leaves on confirm or when the timer runs out.
						if ((isStillVisible && !confirmDialog.wasDismissDialogClicked())|| (confirmDialog.wasTimerDismissedDialog()))
						{
							Intent intent = new Intent(BasicActivity.this, KioskHomeActivity.class);
							startActivity(intent);
							overridePendingTransition(0, 0);
							finish();
						}
					}
				});
	
				confirmDialog.showTimedDialog(15);
			}
			else
			{
				Intent intent = new Intent(BasicActivity.this, KioskHomeActivity.class);
				startActivity(intent);
				overridePendingTransition(0, 0);
				finish();
			}
		}
		else if (v.getId() == R.id.kiosk_banner_image_container)
		{
			// The banner returns to the group list from any screen except the group list itself.
			if (this instanceof KioskMenuDetailsModifierActivity)
			{
				if (((KioskMenuDetailsModifierActivity)this).isModifyingItem())
				{
					KioskQuestionDialog confirmDialog = new KioskQuestionDialog(BasicActivity.this, getString(R.string.kiosk_cancel_item));
					confirmDialog.setCallback(new InputCallbackInterface()
					{
						@Override
						public void requestComplete(String result, boolean isStillVisible)
						{
							if ((isStillVisible || confirmDialog.wasTimerDismissedDialog()))
							{
								Intent intent = new Intent(BasicActivity.this, KioskMenuGroupsActivity.class);
								startActivity(intent);
								overridePendingTransition(0, 0);
								finish();
							}
						}
					});
	
					confirmDialog.showTimedDialog(15);
				}
				else
				{
					Intent intent = new Intent(BasicActivity.this, KioskMenuGroupsActivity.class);
					startActivity(intent);
					overridePendingTransition(0, 0);
					finish();
				}
			}
			else if (!(this instanceof KioskMenuGroupsActivity))
			{
				Intent intent = new Intent(BasicActivity.this, KioskMenuGroupsActivity.class);
				startActivity(intent);
				overridePendingTransition(0, 0);
				finish();
			}
		}
		else if (v.getId() == R.id.kioskmenu_btn)
		{
			// The menu button opens the menu-type choice, asking for confirmation first when a
			// modifier screen is editing an item.
			if (this instanceof KioskMenuDetailsModifierActivity)
			{
				if (((KioskMenuDetailsModifierActivity)this).isModifyingItem())
				{
					KioskQuestionDialog confirmDialog = new KioskQuestionDialog(BasicActivity.this, getString(R.string.kiosk_cancel_item));
					confirmDialog.setCallback(new InputCallbackInterface()
					{
						@Override
						public void requestComplete(String result, boolean isStillVisible)
						{
							if ((isStillVisible || confirmDialog.wasTimerDismissedDialog()))
							{
								processMenuChoiceDialog();
							}
						}
					});
	
					confirmDialog.showTimedDialog(15);
				}
				else
				{
					processMenuChoiceDialog();
				}
			}
			else 
			{
				processMenuChoiceDialog();
			}		
		}
	}
	
	/**
	 * Counts kiosk items for menu group types 3, 4 and 5. If at most one type has items, the group
	 * list opens directly. Otherwise a choice dialog opens with empty types disabled. For example,
	 * counts 12, 0 and 7 give two enabled types, so type 4 is disabled and the height is set to
	 * 450.
	 */
	protected void processMenuChoiceDialog()
	{
		if (sqlDatabaseHelper == null)
		{
			sqlDatabaseHelper = SQLDatabaseHelper.getHelper(this.getApplicationContext());
	    }
		
		int menuItemCountMenuGroupType3 = sqlDatabaseHelper.getKioskCountByMenuGroupTypeCD(3);
		int menuItemCountMenuGroupType4 = sqlDatabaseHelper.getKioskCountByMenuGroupTypeCD(4);
		int menuItemCountMenuGroupType5 = sqlDatabaseHelper.getKioskCountByMenuGroupTypeCD(5);		
		
		int enabledValues = 0;
		
		if (menuItemCountMenuGroupType3 > 0)
		{
			++enabledValues;
		}
		if (menuItemCountMenuGroupType4 > 0)
		{
			++enabledValues;
		}
		if (menuItemCountMenuGroupType5 > 0)
		{
			++enabledValues;
		}
		
		if (enabledValues <= 1)
		{			
			Intent intent = new Intent(BasicActivity.this, KioskMenuGroupsActivity.class);
			intent.putExtra("animatemenuicon", true);
			startActivity(intent);
			overridePendingTransition(0, 0);
			finish();
		}
		else
		{
			
			KioskMenuChoiceDialog menuChoiceDialog = new KioskMenuChoiceDialog(this, new DialogCallbackInterface() 
			{
				@SuppressWarnings("deprecation")
				@Override
				public void requestComplete(double result) 
				{
					// The chosen type is stored in KioskSession before the group list opens, so
					// the list can read it there.
					KioskSession.setSelectedMenuGroupTypeCD((int)result);
					Intent intent = new Intent(BasicActivity.this, KioskMenuGroupsActivity.class);
					intent.putExtra("animatemenuicon", true);
					startActivity(intent);
					overridePendingTransition(0, 0);
					finish();
				}

				@Override
				public void requestComplete(String result) {
					
				}
			});
						
			if (menuItemCountMenuGroupType3 == 0)
			{
				menuChoiceDialog.disableMenuGroupTypes(3);
			}
			if (menuItemCountMenuGroupType4 == 0)
			{
				menuChoiceDialog.disableMenuGroupTypes(4);
			}
			if (menuItemCountMenuGroupType5 == 0)
			{
				menuChoiceDialog.disableMenuGroupTypes(5);
			}
			
			if (enabledValues == 1)
			{
				menuChoiceDialog.setHeight(330);
			}
			else if (enabledValues == 2)
			{
				menuChoiceDialog.setHeight(450);
			}
			
			menuChoiceDialog.showDialog();
		}
	}
	
	/**
	 * Only this overload creates the notification banner. A subclass that sets its layout another
	 * way has a null banner, and the notification handlers need it.
	 */
	@Override
	  public void setContentView(int layoutResID) 
	  {
	    super.setContentView(layoutResID);
	    
	    notificationBanner = new NotificationBanner(this, findViewById(android.R.id.content).getRootView());
	  }
	
	/**
	 * The immersive flags that hide the navigation bar are applied on every call. Passing true
	 * also adds a listener that applies them again whenever the system leaves fullscreen. Both
	 * callers in this class pass false.
	 */
	private void setNavbarVisibility(boolean visible) 
	{
		final View decorView = getWindow().getDecorView();

		final int options = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
		
		decorView.setSystemUiVisibility(options);
		
		if (visible) 
		{
			decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() 
			{
			    @Override
			    public void onSystemUiVisibilityChange(int visibility) 
			    {
					// Hide the system UI again once it leaves fullscreen mode
					if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) 
					{
						  decorView.setSystemUiVisibility(options);
					}
			    }
			});
		} 
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) 
	{
		super.onWindowFocusChanged(hasFocus);

		// When getting back to full view of a page recheck the navbar state
		if (hasFocus) 
		{
			this.setNavbarVisibility(false);
		}
	}
	
	/**
	 * Unlike the badge refresh in onResume, this assumes the badge and description views exist,
	 * and it counts the kiosk cart.
	 */
	public void setKioskCartValues()
	{			
		long cartCount =  ApplicationSession.getInstance().getTotalItemsInKioskCart();

		if (cartCount == 0)
		{
			TextView cartNumber = (TextView)findViewById(R.id.kiosk_cart_quantitynumber);
			cartNumber.setVisibility(View.GONE);
			cartNumber.setText("");
			
			TextView cartText = (TextView)findViewById(R.id.kiosk_cart_description);
			cartText.setText(this.getString(R.string.kiosk_cart_quantity_empty));

		}
		else
		{
			TextView cartNumber = (TextView)findViewById(R.id.kiosk_cart_quantitynumber);
			cartNumber.setVisibility(View.VISIBLE);
			cartNumber.setText(String.valueOf(cartCount));
			
			TextView cartText = (TextView)findViewById(R.id.kiosk_cart_description);
			cartText.setText(getString(R.string.kiosk_cart_checkout));
		}
	}
	
	public String getKioskBannerImage()
	{
		return kioskBannerImage;
	}
	
	/**
	 * Inner helper that builds translate animations. It is an inner class, so each instance holds
	 * a reference to the activity.
	 */
	public class Animations
	{		
	    /**
	     * All four coordinates are ABSOLUTE pixel offsets from the view's laid-out position. The
	     * listener is attached only if it is not null.
	     */
	    public Animation fromAtoB(float fromX, float fromY, float toX, float toY, Animation.AnimationListener listener, int duration)
	    {
	        Animation anim =  new TranslateAnimation(
	                Animation.ABSOLUTE, 
	                fromX, 
	                Animation.ABSOLUTE, 
	                toX, 
	                Animation.ABSOLUTE, 
	                fromY, 
	                Animation.ABSOLUTE, 
	                toY);
	        anim.setDuration(duration);
	        // AnticipateOvershootInterpolator with tension 1 pulls back slightly before moving and
	        // overshoots slightly before settling.
	        anim.setInterpolator(new AnticipateOvershootInterpolator(1f));
	        if( listener != null)
	        {
	            anim.setAnimationListener(listener);
	        }
	        
	        return anim;
	    }
	}

	
	public void setKioskBannerImage(String kioskBannerImage)
	{
		this.kioskBannerImage = kioskBannerImage;
	}

	public String getKioskMenuGroupName()
	{
		return kioskMenuGroupName;
	}

	public void setKioskMenuGroupName(String kioskMenuGroupName)
	{
		this.kioskMenuGroupName = kioskMenuGroupName;
	}
	
	public int getKioskMenuGroupCD()
	{
		return kioskMenuGroupCD;
	}
	
	public void setKioskMenuGroupCD(int kioskMenuGroupCD) 
	{
		this.kioskMenuGroupCD = kioskMenuGroupCD;
	}

	/**
	 * Shows the kiosk's server-alert or open-bill indicator, at most one at a time, based on the
	 * linked dine-in table and the application's alert state. It does nothing when the layout
	 * lacks either view. The staff alert takes priority over the open-bill indicator.
	 */
	public void setKioskAlerts()
	{
		DualKioskDetailsBean bean = KioskDualScreenSession.getDualKioskDetailsBean();
		
		View openBill = findViewById(R.id.kiosk_notification_openbill);
		View alertServer = findViewById(R.id.kiosk_notification_alertserver);

		if ((openBill != null) && (alertServer != null))
		{
			// if not linked to main app hide both
			if (bean.kioskLinkedDineInTable == 0l)
			{
				// With no linked table, both indicators are hidden and any alert animation is
				// stopped.
				alertServer.setVisibility(View.GONE);
				
				if (kioskServerAlertTimer != null)
				{
					kioskServerAlertTimer.cancel();
					kioskServerAlertTimer = null;
				}
				
				openBill.setVisibility(View.GONE);
			}
			else
			{
				// if alert set display only server alert
				if (mMyApp.getKioskAlertStaff() > 0)
				{
					alertServer.setVisibility(View.VISIBLE);
					openBill.setVisibility(View.GONE);
					
					// The alert Timer is created only once, so calling this again while an alert
					// is showing does not stack tasks.
					if (kioskServerAlertTimer == null)
					{
						View kioskAlertServer = findViewById(R.id.kiosk_notification_alertserver);
						
						// Alert value 1 uses the call-server animation and 2 the pay-request one.
						// Other positive values keep the current background.
						if (mMyApp.getKioskAlertStaff() == 1)
						{
							kioskAlertServer.setBackgroundResource(R.drawable.animation_kioskalertserver);
						}
						else if (mMyApp.getKioskAlertStaff() == 2)
						{
							kioskAlertServer.setBackgroundResource(R.drawable.animation_kioskalertserver_payrequest);
						}
						

						kioskAlertServer.setVisibility(View.VISIBLE);
						
						// The task starts at once and repeats every 400 ms until setKioskAlerts or
						// onDestroy cancels the Timer.
						kioskServerAlertTimer = new Timer();
						KioskServerAlertTimerTask alarmServerAlertTimerTask = new KioskServerAlertTimerTask(this, kioskAlertServer, 300);
						kioskServerAlertTimer.schedule(alarmServerAlertTimerTask, 0, 400);	
					}
				}

				else
				{
					// With no staff alert and a positive linked table, the open-bill indicator
					// shows only when the application reports open orders.
					if (bean.kioskLinkedDineInTable > 0l)
					{
						alertServer.setVisibility(View.GONE);
						
						if (kioskServerAlertTimer != null)
						{
							kioskServerAlertTimer.cancel();
							kioskServerAlertTimer = null;
						}
						
						if (mMyApp.getKioskHasOpenOrders())
						{
							openBill.setVisibility(View.VISIBLE);
							startKioskOpenOrderAnimation(openBill, this);					
						}
						else
						{
							openBill.setVisibility(View.GONE);
						}					
					}
					else
					{	
						// A negative linked-table value hides both indicators.
						alertServer.setVisibility(View.GONE);
						
						if (kioskServerAlertTimer != null)
						{
							kioskServerAlertTimer.cancel();
							kioskServerAlertTimer = null;
						}
						
						openBill.setVisibility(View.GONE);
					}
				}
			}
		}		
	}
	
	/**
	 * Runs once per activity instance, and the animator runs until onDestroy. The view's background
	 * must be a GradientDrawable.
	 */
	public void startKioskOpenOrderAnimation(View v, Activity activity)
	{
		if (kioskOpenOrderAnimInitialized)
		{
			return;
		}
		else
		{
			kioskOpenOrderAnimInitialized = true;
		}

		final int colorFrom = Color.parseColor("#ffffff");
		final int colorTo = Color.parseColor("#fe6161");
		final ArgbEvaluator evaluator = new ArgbEvaluator();
		
		final View animateView = v;
		animateView.setVisibility(View.VISIBLE);
		final GradientDrawable gradient = (GradientDrawable)animateView.getBackground();
		
		// The colours follow getAnimatedFraction, which runs from 0 to 1 whatever the 0 to 0.75
		// value range. With REVERSE, each one-second pass swings fully between the two colours.
		ValueAnimator animator = TimeAnimator.ofFloat(0.0f, 0.75f);
		animator.setDuration(1000);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		
		animator.setRepeatMode(ValueAnimator.REVERSE);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() 
		{
			@Override
			public void onAnimationUpdate(ValueAnimator animation) 
			{
				// At fraction 0 the gradient is white, red, white. At 1 it is red, white, red. At
				// 0.5 all three stops share the same midpoint colour.
				Float fraction = animation.getAnimatedFraction();
                int firstColor = (Integer)evaluator.evaluate(fraction, colorFrom, colorTo);
                int secondColor = (Integer)evaluator.evaluate(fraction, colorTo, colorFrom);
                int thirdColor = firstColor;

				int[] colors = {firstColor, secondColor, thirdColor};
				gradient.setColors(colors);
			}
		});
		
		animator.start();
		kioskOpenOrderAnimator = animator;
	}
	
	public void processKioskCallForStaffCancel(View v)
	{
		// create dialog, confirming it clears the staff alert and calls setKioskAlerts again
		KioskQuestionDialog confirmDialog = new KioskQuestionDialog(this, getString(R.string.kiosk_call_for_staff_cancel));
		confirmDialog.setCallback(new InputCallbackInterface()
		{
			@Override
			public void requestComplete(String result, boolean isStillVisible)
			{
				// The staff alert is cleared only on an explicit confirm. A timeout or the dismiss
				// button leaves it set.
				if ((isStillVisible && !confirmDialog.wasTimerDismissedDialog() && !confirmDialog.wasDismissDialogClicked()))
				{
					mMyApp.setKioskAlertStaff(0);
					setKioskAlerts();
				}
			}
		});
		
		confirmDialog.showTimedDialog(15);
	}

	public void setKioskListMenuLinkDialog(KioskListDialog dialog)
	{
		this.kioskListMenuLinkDialog = dialog;
	}

	/**
	 * The tapped view's tag must hold a Long menu item code. An item with no modifier groups is
	 * added straight to the cart with the cart animation. Otherwise it opens the modifier screen
	 * with its modifiers shown on load. Nothing happens if no link dialog was set or the item is
	 * not found.
	 */
	public void processMenuItemLinkBean(View v)
	{
		
		if (kioskListMenuLinkDialog != null)
		{
			kioskListMenuLinkDialog.dismissDialog();			
			long menuItemCD = (long)(Long)v.getTag();
			
			if (sqlDatabaseHelper == null)
			{
				sqlDatabaseHelper = SQLDatabaseHelper.getHelper(this.getApplicationContext());
		    }
			CloudMenuItemWSBean displayBean = sqlDatabaseHelper.getMenuItemByPrimaryKey(menuItemCD, true);
			
			if (displayBean != null)
			{
				// On the suggestions page, the item's cart entry is marked as a suggestion before
				// it is added or opened.
				if (getKioskMenuGroupCD() == KIOSK_GROUPCD_SUGGESTIONS)
				{
					displayBean.getCartBean().setIsOrderSuggestion(true);
				}
				
				long modCount = sqlDatabaseHelper.getMenuModifierGroupCountMenuItemCD(displayBean.getMenuItemCD(), true);
			
				if (modCount == 0)
				{
					ApplicationSession.getInstance().addContentsToCart(displayBean);
					animateCartAdd(null);
				}
				else 
				{
					ApplicationSession.getInstance().setCurrentMenuItemWSBean(displayBean);

					Intent intent = new Intent (BasicActivity.this, KioskMenuDetailsModifierActivity.class);
					intent.putExtra("menugroupbannerimage", kioskBannerImage);					
					// The group code and name come from this activity's launch intent, not from
					// the kioskMenuGroupCD and kioskMenuGroupName fields.
					intent.putExtra("menugroupcd", getIntent().getIntExtra("menugroupcd", 0));
					intent.putExtra("menugroupname", getIntent().getStringExtra("menugroupname"));
					intent.putExtra("showModsOnLoad", true);
					startActivity(intent);
					overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
					finish();
				}
			}
		}	
	}
	
	/**
	 * Shows a long toast explaining the permission if the platform says a rationale should be
	 * shown; otherwise it asks for the permission. The result arrives in
	 * onRequestPermissionsResult. Always returns true.
	 */
	protected boolean checkPermission(int request) {


		if (request == PERMISSIONS_SYSTEM_WRITE_SETTINGS) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_SETTINGS)) {

				ViewUtils.displayLongToast(this, "Write Settings permission allows us to set the brightness of your kiosk. Please allow this permission in App Settings.", 10000);

			} else {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_SETTINGS}, PERMISSIONS_SYSTEM_WRITE_SETTINGS);

			}
		}


		return true;
	}
	/**
	 * Same flow as checkPermission, with no return value.
	 */
	protected void requestPermission(int request) {

		if (request == PERMISSIONS_SYSTEM_WRITE_SETTINGS) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_SETTINGS)) {

				ViewUtils.displayLongToast(this, "Write Settings permission allows us to set the brightness of your kiosk. Please allow this permission in App Settings.", 10000);

			} else {
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_SETTINGS}, PERMISSIONS_SYSTEM_WRITE_SETTINGS);

			}
		}

	}

	/**
	 * Only the write-settings request code is handled. Other codes are ignored.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode){
			// Only the first result is checked, since the request asks for one permission. When it
			// is granted, the system screen brightness is set to KioskConstants.BRIGHTNESS.
			case 300:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Log.e("value", "Permission Granted, Now you can write settings .");
					Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS,KioskConstants.BRIGHTNESS);
				} else {
					Log.e("value", "Permission Denied, You cannot write settings .");
				}
				break;
		}
	}
}
