/*
 * Base activity shared by the handheld point-of-sale screens. It keeps the window in immersive
 * full-screen mode and forces portrait on small screens. It runs the status and notification
 * banner, asks before a non-empty cart is lost on the way home or to logout, and shows a PIN-pad
 * overlay whose code is checked against the local database. It also raises error dialogs. Two
 * `java.util.Timer` threads share plain fields with the UI thread: one reports touch inactivity to
 * a callback, and one gathers fast bursts of hardware keys, treated as scanner or card-reader
 * input, and delivers them to a `KeyInputDeviceCallbackController`. Subclasses must call
 * `setContentView(int)` before the banner methods are used, and `requestSecurityAuth` before PIN
 * digits are pressed.
 */
package com.calnono.pos.handheld;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.FileSystemObjectSerializer;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.KeyInputDeviceCallbackController;
import com.calnono.pos.cloud.utils.KioskMessageDialog;
import com.calnono.pos.cloud.utils.MobileResourceBundle;
import com.calnono.pos.cloud.utils.MobileResources;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.NotificationBanner;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.TouchActionCallbackController;

import java.text.MessageFormat;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Subclasses supply layouts containing the ids used here (status banner, security overlay, cart
 * size, customer bar) and may override `processSmallScreenLayout` for narrow devices.
 */
public abstract class BasicFragmentActivity extends FragmentActivity {
    protected OEZCloudPOSApplication mMyApp;
    /**
     * Time of the last accepted `requestSecurityAuth`; further requests within 1000 ms of it are
     * ignored.
     */
    private long lastSecurityRequestTS = 0;
    /**
     * Digits typed on the PIN pad. `requestSecurityAuth` creates it, and the clear and OK buttons
     * replace it with an empty buffer.
     */
    private StringBuffer currentAccessCode;
    private SQLDatabaseHelper databaseHelper;
    /**
     * Both are set by `requestSecurityAuth`, from its `employeeId` and `securityId` arguments.
     */
    private int securityContainerID, securityAccessRequestID;
    private NotificationBanner notificationBanner;
    /**
     * `MessageFormat` pattern, read once in the constructor; it is formatted with the cart size as
     * its only argument.
     */
    private String cartSizeTemplate;
    private GenericCustomDialogKiosk homeDialog;

    /**
     * True while an inactivity timer is scheduled, so `addTouchEventListener` never starts a
     * second one.
     */
    private boolean touchThreadPresent = false;
    /**
     * Once true, the inactivity timer stops on its next tick; this class never sets it back to
     * false.
     */
    private boolean touchCancel = false;
    /**
     * Time of the last touch-down or `updateTouchTimer` call; the idle time is measured from here.
     */
    private long touchEventTimer = System.currentTimeMillis();
    /**
     * Default idle threshold of 1000 * 60 * 30 = 1,800,000 ms (30 minutes);
     * `addTouchEventListener` replaces it with its `inactivityConst` argument.
     */
    private long touchCallbackRate = (1000l * 60l) * 30l;
    /**
     * Number of timer ticks without a touch after which the inactivity timer stops itself.
     */
    private long touchInfiniteCheck = 40l;
    private long touchLoopCount = 0l;
    /**
     * Starts as true, so the inactivity callback cannot fire until `pauseTouchThread(false)` is
     * called.
     */
    private boolean touchThreadPause = true;
    
    /**
     * A gap longer than 2000 ms since the previous key event marks the start of new input and
     * resets the burst buffer.
     */
    private long keyboardEventTimeout = 2000l;
    private long keyboardLastEventTime = System.currentTimeMillis();

    /**
     * Gate for burst tracking in `dispatchKeyEvent`; while false, every key passes through to
     * normal dispatch.
     */
    private boolean keyEventTrack = false;
    /**
     * A finished burst is delivered only when it is longer than this many characters, so the
     * default 10 needs at least 11.
     */
    private long keyEventListenerTrigger = 10l;
    /**
     * Period, in ms, of the burst end-detection timer.
     */
    private long keyEventCheckIterTime = 100l;
    /**
     * Timestamps of the first and the latest key in the current burst; 0 means no burst has
     * started.
     */
    private long keyFirstEnteredEvent = 0;
    private long keyLastEnteredEvent = 0;
    /**
     * A burst counts as finished once no key has arrived for more than 200 ms.
     */
    private long keyEventTimeOut = 200;
    /**
     * Tick limit for the end-detection timer: 100 ticks of 100 ms force delivery after about 10
     * seconds even if keys keep arriving.
     */
    private int keyEventInfiniteCheck = 100;
    /**
     * Set by `onResume` and `finish` so that a running end-detection timer throws its buffer away;
     * cleared when a new burst is detected.
     */
    private boolean keyEventCancel = false;
    /**
     * Ensures only one end-detection timer runs at a time.
     */
    private boolean keyListenerSet = false;

    /**
     * More than 4 buffered characters, arriving within 200 ms of the first key, classify the input
     * as a scanner or card-reader burst.
     */
    private long keyEventBarCodeTriggerLetterCount = 4;
    private long keyEventBarCodeTriggerTiming = 200;

    /**
     * True while a burst is being collected; Enter keys are swallowed during that time.
     */
    private boolean isMSROrBarCode = false;
    private StringBuffer keyEventBuffer = new StringBuffer();

    /**
     * Semicolon-separated, upper-case device names. Matching uses `indexOf` on the whole string,
     * so any substring counts; a first token of "PAD", for example, matches.
     */
    private String keyboardDeviceNames = "ANKER;LOGITECH;BROADCOM;KEYPAD;HID 04D9;CHICONY";

    /**
     * Receiver for single keys from listed keyboards and for finished bursts; set via
     * `setTrackKeyCallbackController`.
     */
    private KeyInputDeviceCallbackController keyedDeviceInputCallbackController;

    /**
     * Runs before `onCreate`, so the application resources must already be available when the
     * activity is instantiated.
     */
    public BasicFragmentActivity() {
        cartSizeTemplate = MobileResources.getApplicationResources().getString("actionbar.cart.template");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The application object must be an `OEZCloudPOSApplication`, otherwise this cast throws.
        mMyApp = (OEZCloudPOSApplication) this.getApplicationContext();

        // A failure to update the presentation is only logged, so activity creation still
        // continues.
        try {
            mMyApp.updatePresentation(20, null, null);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Small means either the device-type constant `DEVICE_TYPE_PAXMOBILE` or a screen diagonal
     * under 6 inches.
     */
    public boolean isSmallScreen() {
        if (MobileUtils.getDeviceType() == MobileUtils.DEVICE_TYPE_PAXMOBILE || !isDeviceATablet()) {
            return true;
        }
        return false;
    }

    private boolean isDeviceATablet() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);

        // Physical size is derived from the density bucket. For example, 1080x1920 at 480 dpi
        // gives 2.25 x 4.0 inches, a diagonal of about 4.59, so the device is not a tablet.
        float widthInches = (float) outMetrics.widthPixels / outMetrics.densityDpi;
        float heightInches = (float) outMetrics.heightPixels / outMetrics.densityDpi;
        double diagonalInches = Math.sqrt(widthInches * widthInches + heightInches * heightInches);
        if (diagonalInches >= 6.0) {
            return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();

        clearReferences();
        mMyApp.setCurrentActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Makes any end-detection timer still alive from before the pause discard its partial
        // buffer on its next tick.
        keyEventCancel = true;

        //Remove the navigation bar
        setNavbarVisibility(false);

        if (mMyApp != null && (!(mMyApp.getCurrentActivity() instanceof HomeActivity)
                && !(mMyApp.getCurrentActivity() instanceof StationSetupActivity)
                && !(mMyApp.getCurrentActivity() instanceof LoginActivity))) {
            FileSystemObjectSerializer.getInstance().persistObjectToFileSystem(ApplicationSession.getInstance(), "SessionObject.oez.cloudpos");
        }

        mMyApp.setCurrentActivity(this);
        // Repeats the portrait lock and subclass layout hook applied in `setContentView`, so they
        // also hold after resume.
        if (this.isSmallScreen()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            processSmallScreenLayout();
        }
    }

    /**
     * Creates the notification banner over the root view once the layout has been inflated; the
     * banner-delegating methods below need this call to have happened first.
     */
    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);

        // Setup Notification Banner Controller
        notificationBanner = new NotificationBanner(this, findViewById(android.R.id.content).getRootView());
        if (this.isSmallScreen()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            processSmallScreenLayout();
        }
    }

    /**
     * The cancel flags are set before teardown, so both timers stop on their next tick; listeners
     * and images are then detached from the whole view tree before the activity finishes.
     */
    public void finish() {
        keyEventCancel = true;
        touchCancel = true;
        removeListeners();
        removeImagesFromImageViewTree(getWindow().getDecorView());
        super.finish();
    }

    /**
     * Hook for narrow layouts; by default it does nothing. It is called from both `setContentView`
     * and `onResume`.
     */
    protected void processSmallScreenLayout() {}
    public void removeListeners() {
        removeListenersTraverseTree(getWindow().getDecorView());
    }

    /**
     * Walks the view tree depth-first. `AdapterView`s other than `Spinner` lose their item
     * listeners immediately, while other views are cleared through `runOnUiThread`, which runs at
     * once on the UI thread and is posted otherwise.
     */
    public void removeListenersTraverseTree(final View view) {
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup)view;
            // `Spinner` is left out because Android's `Spinner.setOnItemClickListener` throws,
            // even when given null.
            if (view instanceof AdapterView<?> && !(view instanceof Spinner)) {
                AdapterView adapter = (AdapterView)view;
                AdapterView.OnItemClickListener onclk = adapter.getOnItemClickListener();
                AdapterView.OnItemLongClickListener onlong = adapter.getOnItemLongClickListener();
                AdapterView.OnItemSelectedListener onselect = adapter.getOnItemSelectedListener();

                adapter.setOnItemClickListener(null);
                adapter.setOnItemLongClickListener(null);
                adapter.setOnItemSelectedListener(null);
                adapter.setOnTouchListener(null);
                adapter.setOnDragListener(null);
            }
            else if (view instanceof Spinner) {
            }
            else {
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ViewGroup vg = (ViewGroup)view;
                            vg.setOnClickListener(null);
                            vg.setOnLongClickListener(null);
                            vg.setOnTouchListener(null);
                            vg.setOnDragListener(null);
                        }
                        catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }

            // Children are visited for every `ViewGroup`, including spinners and adapter views.
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                removeListenersTraverseTree(child);
            }
        }
        else if (view instanceof Button) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Button btn = (Button)view;
                    btn.setBackground(null);
                    btn.setOnClickListener(null);
                    btn.setOnLongClickListener(null);
                    btn.setOnTouchListener(null);
                }
            });
        }
        else if (view instanceof View) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    view.setOnClickListener(null);
                    view.setOnLongClickListener(null);
                    view.setOnTouchListener(null);
                    view.setOnDragListener(null);
                }
            });
        }
    }

    /**
     * Only leaf `ImageView`s have their drawable set to null; groups are only recursed into.
     */
    private void removeImagesFromImageViewTree(final View view) {
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup)view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                removeImagesFromImageViewTree(child);
            }
        }
        else if (view instanceof ImageView) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ImageView imgv = (ImageView)view;
                    imgv.setImageDrawable(null);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After destruction the banner is gone. `setEmployeeAndNotificationBar` checks for null in
        // its online branch; the other delegating methods use the banner directly.
        notificationBanner = null;
    }

    /**
     * Clears the application's current activity only if it is this one, so a newer activity that
     * has already registered itself is left in place.
     */
    private void clearReferences() {
        Activity currActivity = mMyApp.getCurrentActivity();
        if (currActivity != null && currActivity.equals(this)) {
             mMyApp.setCurrentActivity(null);
        }
    }

    /**
     * `SetupWizardActivity` skips the online/offline styling. The offline style is applied whether
     * or not a banner exists, while the online style requires the banner and refreshes it first.
     * The logged-in employee's name is shown on every activity whose layout has the field.
     */
    public void setEmployeeAndNotificationBar() {
        if (!(this instanceof SetupWizardActivity)) {
            // Update the status if offline/online
            if (StationConfigSession.getStationDetailsBean().getIsOffline()) {
                // Layouts without a status banner skip the colouring; when the banner exists, both
                // text views are expected to exist too.
                if (findViewById(R.id.statusbanner) != null) {
                    findViewById(R.id.statusbanner).setBackgroundResource(R.color.statusbanner_offline);
                    ((TextView)findViewById(R.id.offline_text)).setText(R.string.offline);
                    ((TextView)findViewById(R.id.offline_text)).setTextColor(getResources().getColor(R.color.statusbanner_offline_text));
                    ((TextView)findViewById(R.id.loggedinuser_text)).setTextColor(getResources().getColor(R.color.statusbanner_offline_user));
                }
            }
            else {
                if (notificationBanner != null) {
                    notificationBanner.setNotificationBanner();
                    if (findViewById(R.id.statusbanner) != null) {
                        findViewById(R.id.statusbanner).setBackgroundResource(R.color.statusbanner_active);
                        ((TextView)findViewById(R.id.offline_text)).setText(R.string.online);
                        ((TextView)findViewById(R.id.offline_text)).setTextColor(getResources().getColor(R.color.statusbanner_active_text));
                        ((TextView)findViewById(R.id.loggedinuser_text)).setTextColor(getResources().getColor(R.color.statusbanner_active_user));
                    }
                }
            }
        }

        TextView notificationAreaTV = findViewById(R.id.loggedinuser_text);

        if (ApplicationSession.getInstance().getLoggedInEmployee() != null && notificationAreaTV != null) {
            notificationAreaTV.setText(ApplicationSession.getInstance().getLoggedInEmployee().getReceiptServerName());
        }
    }

    public void closeNotificationAlerts() {
        notificationBanner.closeNotificationAlerts();
    }

    public void processNotification(View view) {
        notificationBanner.processNotification(view);
    }

    /**
     * Re-runs the bar update so the banner reflects the cancelled notification.
     */
    public void processCancelNotification(View view) {
        notificationBanner.processCancelNotification(view);
        setEmployeeAndNotificationBar();
    }

    public void processViewMessageNotifications(View view) {
        notificationBanner.processViewMessageNotifications(view);
    }

    public void processViewOrderNotifications(View view) {
        notificationBanner.processViewOrderNotifications(view);
    }

    /**
     * Re-runs the bar update after every notification has been cleared.
     */
    public void processClearAllNotifications(View view) {
        notificationBanner.processClearAllNotifications(view);
        setEmployeeAndNotificationBar();
    }

    /**
     * Starts a background sync, then opens the recall screen with `opentoonlineorders` set to
     * true, without animation, and finishes this activity.
     */
    public void processViewOnlineOrders(View view) {
        ((OEZCloudPOSApplication)getApplicationContext()).executeBackgroundSync();
        Intent i = new Intent(this, RecallActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //Clear the activities above the target on the stack.
        i.putExtra("opentoonlineorders", true);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(i);
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * Passing the size as a String avoids `MessageFormat`'s number grouping; an int 1234 could
     * otherwise render as "1,234". For a cart of 3, the template is formatted with "3".
     */
    public void calculateAndSetCartSize() {
        ((TextView)findViewById(R.id.actionbar_cartsize)).
                setText(MessageFormat.format(cartSizeTemplate, String.valueOf(ApplicationSession.getInstance().getCartSize())));
    }

    /**
     * Type 1 routes home once any cart-loss question has been answered.
     */
    public void processHomeRequest(View view) {
        hideKeyboard();
        promptAboutLosingChanges(1);
    }

    /**
     * Type 2 routes to logout; any type other than 1 is treated the same way.
     */
    public void processLogout(View view) {
        hideKeyboard();
        promptAboutLosingChanges(2);
    }

    /**
     * Asks for confirmation only when the cart is non-empty and this is an `OrderActivity`;
     * otherwise it navigates immediately.
     */
    private void promptAboutLosingChanges(final int type) {
        // Can we lose a cart?
        if (ApplicationSession.getInstance().getCartSize() > 0 && this instanceof OrderActivity) {
            MobileResourceBundle resourceBundle = MobileResources.getApplicationResources();

            homeDialog = new GenericCustomDialogKiosk(this);
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View inflatedLayout= inflater.inflate(R.layout.dialog_confirmation, null);

            homeDialog.setCustomIcon(R.drawable.icons_question);
            homeDialog.setCustomContent(inflatedLayout);
            homeDialog.setTitle(resourceBundle.getString("cart.loss.title"));
            homeDialog.setID("homeconfirmation");
            homeDialog.setDialogHeight(200);

            homeDialog.setButton(Dialog.BUTTON_POSITIVE, resourceBundle.getString("cart.loss.ok"), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cart is cleared before either route is taken; the home route clears it
                    // again in `moveToHomePanel`.
                    ApplicationSession.getInstance().clearCart();

                    if (type == 1) {
                        dismissHomeDialog();
                        moveToHomePanel();
                    }
                    else {
                        dismissHomeDialog();
                        moveToLogoutPanel();
                    }
                }
            });

            homeDialog.setButton(Dialog.BUTTON_NEGATIVE, resourceBundle.getString("cart.loss.cancel"),
                    (View.OnClickListener)null);
            homeDialog.show();
        }
        else {
            if (type == 1) {
                dismissHomeDialog();
                moveToHomePanel();
            }
            else {
                dismissHomeDialog();
                moveToLogoutPanel();
            }
        }
    }

    /**
     * The null check allows the direct path, where no dialog was created, to call this as well.
     */
    protected void dismissHomeDialog() {
        if (homeDialog != null) {
            homeDialog.dismissDialog();
            homeDialog = null;
        }
    }

    /**
     * `FLAG_ACTIVITY_CLEAR_TOP` removes the activities above an existing `HomeActivity` on the
     * stack, then this activity fades out and finishes.
     */
    private void moveToHomePanel() {
        ApplicationSession.getInstance().clearCart();
        Intent i = new Intent(BasicFragmentActivity.this, HomeActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //Clear the activities above the target on the stack.
        startActivity(i);
        overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
        finish();
    }

    /**
     * Only the logged-in employee is cleared here. On the confirmed path, the dialog handler has
     * already emptied the cart.
     */
    private void moveToLogoutPanel() {
        ApplicationSession.getInstance().setLoggedInEmployee(null);
        Intent i = new Intent(this, LoginActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //Clear the activities above the target on the stack.
        startActivity(i);
        overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
        finish();
    }

    /**
     * Fills the customer bar from the session's current order header.
     */
    protected void setCustomerInfoBar() {
        setCustomerInfoBar(ApplicationSession.getInstance().getCloudCartOrderHeaderBean());
    }

    /**
     * Resets the icon background to transparent and empties the text view.
     */
    protected void clearCustomerInfoBar() {
        // Customer Icon
        ImageView customerIcon = findViewById(R.id.menu_customer_icon);
        TextView customerInfoTextView = findViewById(R.id.menu_customer_info);

        // Set background color of customer icon image view to be transparent
        customerIcon.setBackgroundResource(android.R.color.transparent);

        // Empty the text view string buffer
        customerInfoTextView.setText("");
    }

    /**
     * Chooses the icon and text by order type. Takeout and delivery show the guest name, and
     * dine-in shows the formatted section and table. Any other type leaves both views unchanged,
     * and `cartHeader` must not be null.
     */
    public void setCustomerInfoBar(CloudCartOrderHeaderWSBean cartHeader) {

        // Customer Icon
        ImageView customerIcon = findViewById(R.id.menu_customer_icon);
        TextView customerInfoTextView = findViewById(R.id.menu_customer_info);
        // Takeout
        if (cartHeader.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT) {
            // Set background color of customer icon image view
            customerIcon.setBackgroundResource(R.drawable.ordertype_takeout);

            customerInfoTextView.setText(cartHeader.getGuestName());
        }
        //Dine In?
        else if (cartHeader.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN) {
            // Set background color of customer icon image view
            customerIcon.setBackgroundResource(R.drawable.ordertype_dinein);

            customerInfoTextView.setText(MobileUtils.getTableFormattedString(cartHeader.getDiningSectionName(), cartHeader.getTableName()));
        }
        //Delivery?
        else if (cartHeader.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY) {
            // Set background color of customer icon image view
            customerIcon.setBackgroundResource(R.drawable.ordertype_delivery);

            customerInfoTextView.setText(cartHeader.getGuestName());
        }
    }

    /**
     * With `HIDE_NOT_ALWAYS`, a keyboard that was opened with `SHOW_FORCED` stays visible.
     */
    protected void hideKeyboard() {
        View view = getCurrentFocus();
        // Only when a view has focus
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Shows a modal notice after an access code matched no authorized employee.
     */
    private void displayInvalidAccessCode() {
        KioskMessageDialog invalid = new KioskMessageDialog(BasicFragmentActivity.this, getString(R.string.access_code_error), true);
        invalid.setMessageIcon(android.R.drawable.stat_notify_error);
        invalid.setTitle(getString(R.string.notification));
        invalid.setHeight(200);
        invalid.showDialog();
    }

    /**
     * Debounced by 1000 ms. For example, two taps 400 ms apart open the overlay once. Each
     * accepted request slides the overlay up and starts a new, empty code buffer.
     */
    public void requestSecurityAuth(int securityId, int employeeId) {
        long tstamp = System.currentTimeMillis();

        if (tstamp - lastSecurityRequestTS > 1000l) {
            View secLayout = findViewById(R.id.security);
            secLayout.setVisibility(View.VISIBLE);

            Animation animation = AnimationUtils.loadAnimation(this, R.anim.security_pull_up_from_bottom);
            secLayout.startAnimation(animation);

            if (currentAccessCode != null) {
                currentAccessCode = null;
            }
            currentAccessCode = new StringBuffer();

            securityContainerID = employeeId;
            securityAccessRequestID = securityId;

            lastSecurityRequestTS = tstamp;
        }
    }

    /**
     * Digit buttons append to the code, clear starts over, and OK checks the code against the
     * database. The buffer must already exist, which `requestSecurityAuth` ensures.
     */
    public void processClick(View view) {
        switch (view.getId()) {
            case R.id.login_0_button:
                currentAccessCode.append("0");
                break;

            case R.id.login_1_button:
                currentAccessCode.append("1");
                break;

            case R.id.login_2_button:
                currentAccessCode.append("2");
                break;

            case R.id.login_3_button:
                currentAccessCode.append("3");
                break;

            case R.id.login_4_button:
                currentAccessCode.append("4");
                break;

            case R.id.login_5_button:
                currentAccessCode.append("5");
                break;

            case R.id.login_6_button:
                currentAccessCode.append("6");
                break;

            case R.id.login_7_button:
                currentAccessCode.append("7");
                break;

            case R.id.login_8_button:
                currentAccessCode.append("8");
                break;

            case R.id.login_9_button:
                currentAccessCode.append("9");
                break;

            case R.id.login_clear_button:
                currentAccessCode = null;
                currentAccessCode = new StringBuffer();
                break;

            case R.id.login_ok_button:
                // The database helper is fetched on first use and then cached in the field.
                if (databaseHelper == null) {
                    databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
                }

                CloudEmployeeBean employee = databaseHelper.isEmployeeAuthorized(currentAccessCode.toString());

                // The code is reset before the result is examined, so after a rejected attempt the
                // next entry starts empty.
                currentAccessCode = null;
                currentAccessCode = new StringBuffer();
                if (employee == null) {
                    displayInvalidAccessCode();
                    break;
                }
                else {
                    // A matching employee closes the overlay with the pull-down animation.
                    View secLayout = findViewById(R.id.security);
                    secLayout.setVisibility(View.GONE);

                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.security_pull_down_from_top);
                    secLayout.startAnimation(animation);
                }
                break;
        }
    }

    /**
     * Hides the overlay without clearing typed digits; the next `requestSecurityAuth` replaces the
     * buffer anyway.
     */
    public void processCancel(View view) {
        View secLayout = findViewById(R.id.security);
        secLayout.setVisibility(View.GONE);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.security_pull_down_from_top);
        secLayout.startAnimation(animation);
    }

    /**
     * Passes the message through unchanged; `goHome` becomes the dialog's `disableScreen` flag.
     */
    public void displayErrorMessage(String inMessage, boolean goHome) {
        String trimmedMessage = inMessage;
        displayConnectionErrorMessage(trimmedMessage, goHome);
    }

    /**
     * Runs on the UI thread, so background threads can call it.
     */
    public void displayConnectionErrorMessage(final String myMessage, final boolean disableScreen) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String mess = myMessage;
                // A null message becomes a text chosen by a connectivity check: no internet, or an
                // invalid address.
                if (mess == null) {
                    if (!MobileUtils.checkInternetConnection(BasicFragmentActivity.this)) {
                        mess = getString(R.string.internet_not_available);
                    }
                    else {
                        mess = getString(R.string.invalid_address);
                    }
                }

                GenericCustomDialogKiosk invalid = null;

                // With `disableScreen`, dismissing the dialog by any route opens the home screen
                // and finishes this activity; the OK button does the same.
                if (disableScreen) {
                    invalid = new GenericCustomDialogKiosk(BasicFragmentActivity.this, mess) {
                        @Override
                        public void dismissDialog() {
                            super.dismissDialog();

                            Intent i = new Intent(BasicFragmentActivity.this, HomeActivity.class);
                            BasicFragmentActivity.this.startActivity(i);
                            BasicFragmentActivity.this.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                            BasicFragmentActivity.this.finish();
                        }
                    };
                }
                else {
                    invalid = new GenericCustomDialogKiosk(BasicFragmentActivity.this, mess);
                }
                invalid.setTitle(getString(R.string.notification));
                invalid.showErrorIcon();

                if (disableScreen) {
                    invalid.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.OK), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(BasicFragmentActivity.this, HomeActivity.class);
                            startActivity(i);
                            overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                            finish();
                        }
                    });

                    invalid.show();
                }
                else {
                    invalid.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.OK), (View.OnClickListener)null);
                    invalid.show();
                }
            }
        });
    }

    /**
     * Only `ACTION_DOWN` counts as activity: it updates the application timestamp and restarts
     * both the idle clock and the loop count, while moves and lifts do not.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ((OEZCloudPOSApplication)getApplicationContext()).updateTimestamp();
            touchEventTimer = System.currentTimeMillis();
            touchLoopCount = 0l;
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * Starts at most one timer. Its first tick comes after `inactivityConst` ms and then every 60
     * s on the timer thread. For example, 300000 and 40 give a first check at 5 minutes; with no
     * touches the timer stops after 40 ticks, about 44 minutes.
     */
    public void addTouchEventListener(long inactivityConst, long loopLimit, final TouchActionCallbackController callback) {
        if (touchThreadPresent) {
            return;
        }

        touchThreadPresent = true;

        touchCallbackRate = inactivityConst;
        touchInfiniteCheck = loopLimit;
        touchEventTimer = System.currentTimeMillis();

        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Stops when cancelled or when the tick count reaches the limit; touches reset the
                // count, which keeps the timer alive.
                if (touchCancel || touchLoopCount >= touchInfiniteCheck) {
                    touchThreadPresent = false;
                    cancel();
                    timer.cancel();
                }
                else if (!touchThreadPause && (System.currentTimeMillis() - touchEventTimer) > touchCallbackRate) {
                    if (!touchCancel) {
                        if (callback != null) {
                            callback.processInactiveTouchEvent(System.currentTimeMillis() - touchEventTimer);
                        }
                        else {
                            touchThreadPresent = false;
                            cancel();
                            timer.cancel();
                        }
                    }
                }

                touchLoopCount++;
            }
        }, touchCallbackRate, 1000l * 60l);
    }

    /**
     * Reapplies the immersive flags whenever the window regains focus, for example after a dialog
     * closes.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            setNavbarVisibility(false);
        }
    }

    /**
     * The immersive flags are always set. `showing` only installs a listener that reapplies them
     * when the system clears fullscreen, and both callers here pass false.
     */
    private void setNavbarVisibility(boolean showing) {
        final View decorView = getWindow().getDecorView();

        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        if (showing) {
            decorView.setOnSystemUiVisibilityChangeListener
                    (new View.OnSystemUiVisibilityChangeListener() {
                         @Override
                         public void onSystemUiVisibilityChange(int visibility) {
                             // Hide the bars again once the fullscreen flag is cleared
                             if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                                 decorView.setSystemUiVisibility(
                                         View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                                 | View.SYSTEM_UI_FLAG_IMMERSIVE
                                                 | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                                 | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
                             }
                         }
                     });
        }
    }

    public void updateTouchTimer() {
        touchEventTimer = System.currentTimeMillis();
    }

    public void pauseTouchThread(boolean paused) {
        touchThreadPause = paused;
    }

    public void cancelTouchTimer() {
        touchCancel = true;
    }

    public void setTrackKeyEvents(boolean track) {
        keyEventTrack = track;
    }

    public boolean getTrackKeyEvents() {
        return keyEventTrack;
    }

    /**
     * Values of 0 or less keep the current delivery threshold.
     */
    public void setTrackKeyCallbackController(KeyInputDeviceCallbackController callbackController, int keyEventCallbackTo) {
        this.keyedDeviceInputCallbackController = callbackController;
        if (keyEventCallbackTo > 0) {
            keyEventListenerTrigger = keyEventCallbackTo;
        }
    }

    /**
     * Returning true consumes every key-down that reaches the activity, so default key handling
     * does not run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    /**
     * Consuming key-ups as well keeps the framework's default back handling from starting here.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return true;
    }

    /**
     * Untracked cases (no controller, tracking off, or a non-down action) go to normal dispatch
     * but still update the key timestamps. That includes key-up events, so the 2000 ms gap is
     * measured from the latest event of any kind.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (this.keyedDeviceInputCallbackController == null || !keyEventTrack || event.getAction() != KeyEvent.ACTION_DOWN) {
            keyboardLastEventTime = System.currentTimeMillis();
            keyLastEnteredEvent = System.currentTimeMillis();
            if (keyFirstEnteredEvent == 0) {
                keyFirstEnteredEvent = System.currentTimeMillis();
            }
            return super.dispatchKeyEvent(event);
        }

        // The first tracked key after more than 2 s of quiet is treated as new input: it may be
        // forwarded as a single keyboard key, and then the burst state is reset.
        if (System.currentTimeMillis() - keyboardLastEventTime > keyboardEventTimeout) {
            String deviceName = "";
            String devicePhysicalDescription = "";

            if (event.getDevice().getName() != null) {
                deviceName = event.getDevice().getName();
            }
            if (event.getDevice().getName() != null) {
                devicePhysicalDescription = event.getDevice().getName();
            }
            if (this.keyedDeviceInputCallbackController != null) {
                // The first space-separated word of the device name, upper-cased, is matched
                // against the list, as is the whole name.
                StringTokenizer tokens = new StringTokenizer(deviceName, " ");
                String firstToken = deviceName;

                if (tokens.hasMoreTokens()) {
                    firstToken = tokens.nextToken();
                }

                if (keyboardDeviceNames.indexOf(firstToken.toUpperCase()) >= 0 ||
                        keyboardDeviceNames.indexOf(devicePhysicalDescription.toUpperCase()) >= 0) {
                    // Escape and Enter are never forwarded as single keystrokes.
                    if (event.getKeyCode() != KeyEvent.KEYCODE_ESCAPE &&
                            event.getKeyCode() != KeyEvent.KEYCODE_ENTER &&
                            event.getKeyCode() != KeyEvent.KEYCODE_NUMPAD_ENTER) {
                        String keyChar = "";
                        // `UnicodeBlock.of` returns null for unassigned code points. Control,
                        // zero, unassigned and `SPECIALS` characters are forwarded as an empty
                        // string.
                        Character.UnicodeBlock block = Character.UnicodeBlock.of(event.getUnicodeChar());

                        if (!Character.isISOControl(event.getUnicodeChar()) &&
                                event.getUnicodeChar() != 0 &&
                                block != null && block != Character.UnicodeBlock.SPECIALS) {
                            keyChar = Character.toString((char)event.getUnicodeChar());
                        }

                        this.keyedDeviceInputCallbackController.processBTKeyboardEvent(keyChar);
                    }
                }
            }

            if (keyEventBuffer != null) {
                keyEventBuffer = null;
            }

            keyEventBuffer = new StringBuffer();
            isMSROrBarCode = false;
            keyFirstEnteredEvent = 0;
            keyLastEnteredEvent = 0;
        }
        // While a burst is active, Enter is swallowed and not buffered, but it refreshes the
        // timestamps so the burst does not look finished.
        if (isMSROrBarCode) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || event.getKeyCode() == KeyEvent.KEYCODE_NUMPAD_ENTER) {
                keyboardLastEventTime = System.currentTimeMillis();
                keyLastEnteredEvent = System.currentTimeMillis();
                return false;
            }
        }
        if (event.getKeyCode() != KeyEvent.KEYCODE_SHIFT_LEFT &&
                event.getKeyCode() != KeyEvent.KEYCODE_SHIFT_RIGHT) {
            // Keys without a Unicode mapping append the NUL character and still count toward the
            // length checks.
            keyEventBuffer.append(Character.toString((char) event.getUnicodeChar()));
        }
        // For example, a scanner sending its fifth character 40 ms after the first passes both
        // checks; typing five keys over a second does not.
        if (keyEventBuffer.length() > keyEventBarCodeTriggerLetterCount) {
            if (System.currentTimeMillis() - keyFirstEnteredEvent < keyEventBarCodeTriggerTiming) {
                isMSROrBarCode = true;
                keyEventCancel = false;
                // Only the first detection in a burst starts the end-detection timer.
                if (!keyListenerSet) {
                    keyListenerSet = true;
                    addKeyEventEndListener();
                }
            }
        }

        keyboardLastEventTime = System.currentTimeMillis();
        keyLastEnteredEvent = System.currentTimeMillis();
        if (keyFirstEnteredEvent == 0) {
            keyFirstEnteredEvent = System.currentTimeMillis();
        }

        // Tracked key-downs are kept from the focused views.
        return false;
    }

    /**
     * Checks every 100 ms on the timer thread. It keeps waiting while not cancelled, under 100
     * ticks and within 200 ms of the last key; then it delivers the buffer if it is long enough
     * and resets the burst state. For example, a 13-character scan is delivered about 200–300 ms
     * after its last key.
     */
    private void addKeyEventEndListener() {
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            private int loopCount = 0;

            @Override
            public void run() {
                // Set on every tick, so Enter keys keep being swallowed while this timer lives.
                isMSROrBarCode = true;
                // A cancel from `onResume` or `finish` discards the collected characters without
                // delivering them.
                if (keyEventCancel) {
                    keyEventBuffer = new StringBuffer();
                    isMSROrBarCode = false;
                    keyFirstEnteredEvent = 0;
                    keyLastEnteredEvent = 0;
                    keyListenerSet = false;
                    cancel();
                    timer.cancel();
                }
                else if (!keyEventCancel && loopCount < keyEventInfiniteCheck && (System.currentTimeMillis() - keyLastEnteredEvent) <= keyEventTimeOut) {
                }
                else {
                    if (!keyEventCancel && keyEventTrack && keyedDeviceInputCallbackController != null) {
                        // With the default trigger of 10, a 10-character burst is dropped and an
                        // 11-character one is delivered.
                        if (keyEventBuffer.toString().length() > keyEventListenerTrigger) {
                            keyedDeviceInputCallbackController.requestFinished(keyEventBuffer.toString());
                        }
                    }

                    keyEventBuffer = new StringBuffer();
                    keyFirstEnteredEvent = 0;
                    keyLastEnteredEvent = 0;
                    isMSROrBarCode = false;
                    keyListenerSet = false;

                    cancel();
                    timer.cancel();
                }

                loopCount++;
            }
        };

        timer.schedule(task, keyEventCheckIterTime, keyEventCheckIterTime);
    }

    /**
     * Together with the consumed key events, this leaves the back button with no effect on these
     * screens.
     */
    @Override
    public void onBackPressed() {
        // Back button is disabled
    }
}
