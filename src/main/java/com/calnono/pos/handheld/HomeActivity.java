/*
 * Drives the home screen of the handheld point-of-sale app: it builds a tabbed set of panels
 * (ordering, online ordering, banking, customers, management) from the station's configuration,
 * and routes each button to a new order, another activity or a chain of dialogs. Most actions
 * first pass through SecurityUtils.isEmployeeAuthorized and continue inside its callback. Server
 * work then goes through a CloudServicesService whose WSDLServiceEvents handler, one of the inner
 * task classes, shows a spinner, suspends auto-logout and turns the reply into the next dialog or
 * screen. Card-swipe and scanner input reach processKeyEventCallback through a controller
 * registered in onResume. Shared fields carry state between these steps: inventoryActionType
 * decides what the vendor and history lists do, vBanks holds the last bank list, and the
 * remoteApproval fields coordinate the remote no-sale polling timer that onStop shuts down.
 */
package com.calnono.pos.handheld;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.payment.ECMCreditCardBatchResponse;
import com.calnono.pos.cloud.payment.PAXPOSLinkCreditCardTransMgr;
import com.calnono.pos.cloud.print.BarCodeUtils;
import com.calnono.pos.cloud.print.PrinterUtility;
import com.calnono.pos.cloud.services.BankInfoResponseBean;
import com.calnono.pos.cloud.services.BankInformationBean;
import com.calnono.pos.cloud.services.CloudBankRequestBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudCountBean;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CloudRegisterDrawerBean;
import com.calnono.pos.cloud.services.CloudServicesRemoteApproval;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.services.CloudTimeClockOverviewBean;
import com.calnono.pos.cloud.services.CloudTipOutReportBean;
import com.calnono.pos.cloud.services.CloudUpdateBankRequestBean;
import com.calnono.pos.cloud.services.CreditCardBatchBean;
import com.calnono.pos.cloud.services.GenericBooleanResultWSBean;
import com.calnono.pos.cloud.services.InventoryHeaderBean;
import com.calnono.pos.cloud.services.RemoteApprovalRequestBean;
import com.calnono.pos.cloud.services.VectorBankInformationBean;
import com.calnono.pos.cloud.services.VectorCloudTimeClockOverviewBean;
import com.calnono.pos.cloud.services.VectorInt64;
import com.calnono.pos.cloud.services.VectorInventoryHeaderBean;
import com.calnono.pos.cloud.services.VectorString;
import com.calnono.pos.cloud.services.VectorVendorBean;
import com.calnono.pos.cloud.services.VendorBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.CalendarDialog;
import com.calnono.pos.cloud.utils.ConfirmationCompleteDialog;
import com.calnono.pos.cloud.utils.CreditCardBatchCompleteDialog;
import com.calnono.pos.cloud.utils.CurrencyDialog;
import com.calnono.pos.cloud.utils.CustomerCreditDialog;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.ForecastingDialog;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.GenericListViewDialog;
import com.calnono.pos.cloud.utils.InputCallbackInterface;
import com.calnono.pos.cloud.utils.InputTextDialog;
import com.calnono.pos.cloud.utils.KeyInputDeviceCallbackController;
import com.calnono.pos.cloud.utils.MobileCheckbookUtils;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.RemoteApprovalDialog;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.utils.StaffBankClosedDialog;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.TelephoneDialog;
import com.calnono.pos.cloud.utils.VerticalButton;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.customviews.BankInformationListDialogViewAdapter;
import com.calnono.pos.customviews.CallCenterStoreListViewAdapter;
import com.calnono.pos.customviews.EmployeeViewAdapter;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import com.calnono.pos.customviews.GuestCountAdapter;
import com.calnono.pos.customviews.InventoryHistoryListViewAdapter;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Most flows leave this screen by starting another activity and calling finish(). The fields below
 * are the state those flows share between dialog callbacks and server replies, so a value written
 * before an asynchronous request is still read when its reply arrives.
 */
public class HomeActivity extends BasicActivity {

    /**
     * Inflater created lazily by the list dialogs that need it and then reused by the later ones.
     */
    private LayoutInflater inflater;
    /**
     * Last drawer or bank bean returned to BankRelatedTask or DrawerRelatedTask; each reply
     * overwrites it, including with null.
     */
    private CloudRegisterDrawerBean registerDrawerBean;
    /**
     * Message bundle looked up with Locale.ROOT; the confirmation and error texts keyed later
     * (cc.batch.confirm, cc.batch.confirm2, banking.confirm.sb.close, misc.Unknown.error) come
     * from here rather than from Android string resources.
     */
    private ResourceBundle rb = ResourceBundle.getBundle("config.MobileApplicationResources", Locale.ROOT);
    /**
     * The five panel views are captured in onCreate; processMainFilter hides all of them and shows
     * exactly one.
     */
    private View orderPanel;
    private View onlineOrderingPanel;
    private View bankingPanel;
    private View customerPanel;
    private View managementPanel;
    /**
     * Set by processInventory before authorization and read later, after the server replies, by
     * the security callback, processVendorSelection and processInventoryHistory, so it must still
     * hold the chosen row when those run.
     */
    private int inventoryActionType = 1;    // 1 - count, 2 - purchase order, 3 - inventory history, 4 - purchase order history
    private int currentPanel = R.layout.main_ordering_panel;
    private View vTakeoutBtn;
    /**
     * Read from the local database in onCreate; when true the tab bar and the banking, customer
     * and management tabs are hidden, and the online ordering panel is shown whatever the intent
     * asks for.
     */
    private boolean isOnlineOrderingOnly = false;
    /**
     * Bank list from the most recent BankInfoRecallForAttributesTask reply. List clicks index into
     * it by position and processUpdateBankAttribute scans it for open tickets. It is set to null
     * once a bank is chosen, when no banks come back, and after an inventory history pick.
     */
    private VectorBankInformationBean vBanks;
    /**
     * Helper from SQLDatabaseHelper.getHelper; many methods repeat the null check before use
     * rather than relying on onCreate having set it.
     */
    private SQLDatabaseHelper sqlDatabaseHelper;
    /**
     * Holds the station's register drawer code, not its license station code; the bank list sort
     * compares bank codes against it to put this station's own bank first.
     */
    private long stationLicenseCode;
    
    /**
     * Kept in a field so the store dialog's own item listener can dismiss it.
     */
    private GenericListViewDialog storeDialog;
    /**
     * Created once in the first onResume and registered again on every later resume.
     */
    private KeyInputDeviceCallbackController cardSwipeScannerCallback;
    
    /**
     * Value the server-reply handlers pass back to setTrackKeyEvents after a request; onResume
     * sets it to true.
     */
    private boolean bTrackKeyEvents = true;
    /**
     * True from the moment a remote approval request is accepted until resetRemoteApprovalStatus
     * runs; while it is true a second accepted request starts no further timer.
     */
    private boolean remoteApprovalPolling = false;
    /**
     * Set while a timer tick is calling the status service, so a tick that fires meanwhile returns
     * at once instead of calling it again.
     */
    private boolean remoteApprovalThreadActive = false;
    /**
     * Approval id from the server's accepted request, sent with each status check; 0 when idle.
     */
    private long remoteApprovalCode = 0;
    /**
     * With the 15000 ms period below, ticks fire at about 15 s, 30 s and so on, and the ninth
     * tick, near 135 s, finds loopCount 9 > 8 and ends the poll.
     */
    private int remoteApprovalMaxChecks = 8;
    /**
     * Used as both the first delay and the repeat period of the polling Timer, in milliseconds.
     */
    private int remoteApprovalCheckTime = 15000;
    /**
     * Set in onStop so the polling timer ends at its next tick and skips dismissing the dialog of
     * a stopped screen.
     */
    private boolean isDestroying = false;
    
    /**
     * Pixel widths for vertical tab buttons, computed in onCreate from 75 dp (selected) and 50 dp
     * (others); on a 2.0-density screen these are 150 px and 100 px.
     */
    private int widthVerticalTabOpened;
    private int widthVerticalTabClosed;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // applyDimension converts dp to pixels for the current density and the cast truncates, so
        // 75 dp at density 1.5 gives 112.5, stored as 112.
        widthVerticalTabOpened = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 75, getResources().getDisplayMetrics() );
        widthVerticalTabClosed = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics() );
        
        // Views looked up below without a null check must exist in whichever layout is chosen
        // here; main_delivery and home_delivery are the ones tested for null because only some
        // layouts carry them.
        if ( isSmallScreen() ) {
            setContentView( R.layout.tablet_activity_home2_smallscreen );
        } else {
            setContentView( R.layout.tablet_activity_home2 );
        }

        // Fetched here because the license check needs the helper before anything else runs.
        if ( sqlDatabaseHelper == null ) {
            sqlDatabaseHelper = SQLDatabaseHelper.getHelper( getApplicationContext() );
        }

        // Without a valid license the screen hands off to LicenseActivity and returns before any
        // view wiring, so none of the panel fields are set in that case.
        if ( !sqlDatabaseHelper.isLicenseValid() ) {
            Intent intent = new Intent( HomeActivity.this, LicenseActivity.class );
            // CLEAR_TOP removes activities above an existing LicenseActivity in the task so back
            // does not lead into the app.
            intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
            startActivity( intent );
            overridePendingTransition( R.anim.fadein_anim, R.anim.fadeout_anim );
            finish();
            return;
        }
        
        isOnlineOrderingOnly = sqlDatabaseHelper.isOnlineOrderingOnly();
        
        // Station settings held in StationConfigSession decide which order buttons appear; the
        // single dine-in flag controls both the dine-in and seating queue buttons.
        StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
        stationLicenseCode = stationDetailsBean.getRegisterDrawerCode();

        View view = findViewById( R.id.include_subpanel );
        view.findViewById( R.id.main_dinein ).setVisibility( stationDetailsBean.getAcceptDineIn() ? View.VISIBLE : View.GONE );
        view.findViewById( R.id.main_seatingqueue ).setVisibility( stationDetailsBean.getAcceptDineIn() ? View.VISIBLE : View.GONE );
        view.findViewById( R.id.main_takeout ).setVisibility( stationDetailsBean.getAcceptTakeout() ? View.VISIBLE : View.GONE );

        // Delivery buttons exist in only some layouts, hence the null checks before setting
        // visibility.
        if ( view.findViewById( R.id.main_delivery ) != null ) {
            view.findViewById( R.id.main_delivery ).setVisibility( stationDetailsBean.getAcceptDelivery() ? View.VISIBLE : View.GONE );
        }

        if ( view.findViewById( R.id.home_delivery ) != null ) {
            view.findViewById( R.id.home_delivery ).setVisibility( stationDetailsBean.getAcceptDelivery() ? View.VISIBLE : View.GONE );
            view.findViewById( R.id.home_deliverydashboard ).setVisibility( stationDetailsBean.getAcceptDelivery() ? View.VISIBLE : View.GONE );
        }

        view.findViewById( R.id.main_telephone ).setVisibility( stationDetailsBean.getAcceptPhone() ? View.VISIBLE : View.GONE );

        // A long press runs the other dine-in action: with mainPanelDineInAttrs 0 it opens the
        // tab-name dialog (mode 1), and with any other value it takes mode 0, the dining room or
        // quick order.
        view.findViewById( R.id.main_dinein ).setOnLongClickListener( new View.OnLongClickListener() {
            @Override
            public boolean onLongClick( View v ) {
                StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
                processOrderPanelDineInAction( stationDetailsBean.mainPanelDineInAttrs == 0 ? 1 : 0 );
                return true;
            }
        } );

        // A long press on takeout swaps the takeout modes: a station in mode 0, whose tap asks for
        // a phone number, gets the customer name dialog, and any other mode gets the phone number
        // dialog.
        vTakeoutBtn = view.findViewById( R.id.main_takeout );
        vTakeoutBtn.setOnLongClickListener( new View.OnLongClickListener() {
            @Override
            public boolean onLongClick( View v ) {
                if ( StationConfigSession.getStationDetailsBean().getTakeoutOrderMode() != 0 ) {
                    processPhoneNumber( 1 );
                } else {
                    processNewOrderByCustomerName();
                }

                return true;
            }
        } );

        // Settle modes 1, 2 and 3 show drawer operations and the gift certificate button; any
        // other mode hides them together with the no-sale button.
        if ( stationDetailsBean.getSettleMode() == 1 
                || stationDetailsBean.getSettleMode() == 2 
                || stationDetailsBean.getSettleMode() == 3 ) {
            findViewById( R.id.draweroperations ).setVisibility( View.VISIBLE );
            findViewById( R.id.newgiftcert ).setVisibility( View.VISIBLE );
        } else {
            findViewById( R.id.setting_nosale ).setVisibility( View.GONE );
            findViewById( R.id.draweroperations ).setVisibility( View.GONE );
            findViewById( R.id.newgiftcert ).setVisibility( View.GONE );
        }

        // Runs after the settle-mode block, so the virtual drawer setting alone decides the drawer
        // operations button: hidden when a virtual drawer is enabled, shown otherwise.
        findViewById( R.id.draweroperations ).setVisibility( stationDetailsBean.isEnableVirtualDrawer() ? View.GONE : View.VISIBLE );

        orderPanel = findViewById(R.id.main_orderingpanel);
        // Starts as the online ordering panel id so an online-ordering-only station opens on that
        // panel whatever the intent carries.
        int panelVis = R.id.main_onlineorderingpanel;
        onlineOrderingPanel = findViewById(R.id.main_onlineorderingpanel);
        bankingPanel = findViewById(R.id.main_bankingpanel);
        customerPanel = findViewById(R.id.main_customerpanel);
        managementPanel = findViewById(R.id.main_managementpanel);

        // Each of these three tabs is hidden either for an online-ordering-only station or when
        // its own permission flag is off.
        if ( isOnlineOrderingOnly || !stationDetailsBean.getAllowBanking() ) {
            findViewById(R.id.main_banking).setVisibility(View.GONE);
        }

        if ( isOnlineOrderingOnly || !stationDetailsBean.getAllowCustManagement() ) {
            findViewById(R.id.main_customers).setVisibility(View.GONE);
        }

        if ( isOnlineOrderingOnly || !stationDetailsBean.getAllowManagment() ) {
            findViewById(R.id.main_manager).setVisibility(View.GONE);
        }
        
        if ( isOnlineOrderingOnly ) {
            findViewById(R.id.home_tabbar).setVisibility(View.GONE);
        }

        // Other screens can pass startpanelid to reopen a given tab; with no extra the value is 0
        // and the panels keep the visibility the layout gave them.
        int startPanel = getIntent().getIntExtra("startpanelid", 0);
        if ( !isOnlineOrderingOnly ) {
            panelVis = startPanel;
        }

        // Resource ids are positive, so 0 means no panel was requested and processMainFilter is
        // skipped.
        if (panelVis > 0) {
            processMainFilter(panelVis);
        }
        
        // Only the no-sale button gets the remote approval long-press menu.
        RemoteApprovalClickListener remoteApprovalListener = new RemoteApprovalClickListener();
        findViewById( R.id.setting_nosale ).setOnLongClickListener( remoteApprovalListener );
    }
    
    /**
     * Collects a reason for a remotely approved no-sale and sends it as a
     * RemoteApprovalRequestBean; the reply is handled by RemoteApprovalRequest, which starts the
     * polling timer once the server accepts it.
     */
    private void processRemoteNoSale() {
        final InputTextDialog descriptionDialog = new InputTextDialog( this, getString( R.string.remote_approval_descr ), false, false, getString( R.string.OK ), null, null );
        descriptionDialog.setContent( "", getString( R.string.remote_approval_descr ), false );
        descriptionDialog.setShortCuts( getString( R.string.remote_approval_nosale_shortcuts ) );
        descriptionDialog.setCloseOnShortcut( false );
        
        InputCallbackInterface callback = new InputCallbackInterface() {

            @Override
            public void requestComplete( String result, boolean cancelledButton ) {
                // Cancel or a null result sends nothing and leaves the dialog to close itself.
                if ( cancelledButton || result == null ) {
                    return;
                }
                
                // A reason under five characters shows an error and keeps the description dialog
                // open, because dismissDialog below is not reached.
                if ( !validateDescription( result.trim() ) ) {
                    return;
                }
                
                descriptionDialog.dismissDialog( true );
                
                try{
                    CloudEmployeeBean employeeBean = ApplicationSession.getInstance().getLoggedInEmployee();
                    StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
                    
                    // The no-sale is the only remotely approvable operation offered here; the same
                    // code is given to RemoteApprovalRequest so processRemoteApprovedOperation
                    // knows what to run once approval arrives.
                    long securityCode = SecurityUtils.DRW_NOSALE_SEC;
                    
                    RemoteApprovalRequestBean bean = new RemoteApprovalRequestBean();
                    bean.setEmployeeID( employeeBean.getEmployeeCD() );
                    bean.setEmployeeName( employeeBean.getEmpName() );
                    bean.setStationNM( stationDetailsBean.getStationName() );
                    bean.setStationCD( stationDetailsBean.getLicenseStationCode() );
                    bean.setSecurityItemCD( securityCode );
                    bean.setDescription( result.trim() );
                    
                    // The remote approval connector is separate from the main cloud service; the
                    // request is asynchronous and its events go to the handler set just before it.
                    CloudServicesRemoteApproval service = WebServiceConnector.getWebServiceConnectorRemoteApproval( false );
                    service.setEventHandler( new RemoteApprovalRequest( HomeActivity.this, securityCode ) );
                    service.requestRemoteApprovalAsync( bean );
                } catch ( Exception ex ) {
                    ex.printStackTrace();
                }

            }

        };
        
        // The same callback is registered for typed text and for shortcut picks, so both go
        // through the length check.
        descriptionDialog.setCallback( callback );
        descriptionDialog.setShortCutCallback( callback );
        descriptionDialog.show();

    }
    
    /**
     * Returns false and shows an error for a reason shorter than five characters after trimming,
     * for example "door" (4); "float" (5) passes. A null description passes, though the caller
     * already returns on null.
     */
    private boolean validateDescription( String desc ) {
        if ( desc != null && desc.trim().length() < 5 ) {
            GenericCustomDialogKiosk errorDialog = new GenericCustomDialogKiosk( this, getString( R.string.remote_approval_descr_err ), true );
            errorDialog.setTitle( getString( R.string.notification ) );
            errorDialog.showErrorIcon();
            errorDialog.showDialog();
            return false;
        }
        
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the application flags pending online orders it shows its alert panel and returns,
        // skipping the employee bar, scanner registration and theme below for this resume.
        if ( ( (OEZCloudPOSApplication) getApplicationContext() ).alertOfOnlineOrders ) {
            ( (OEZCloudPOSApplication) getApplicationContext() ).displayOnlineOrderingAlertPanel();
            return;
        }

        // Failures while filling the employee and notification bar are ignored so the rest of
        // onResume still runs.
        try {
            setEmployeeAndNotificationBar();
        } catch ( Exception ex ) {
        }

        // Every full resume re-enables input tracking; the reply handlers later pass this field
        // back to setTrackKeyEvents.
        bTrackKeyEvents = true;
        
        if ( cardSwipeScannerCallback == null ) {
            // A completed swipe or scan arrives in requestFinished, which passes false to
            // setTrackKeyEvents before handling it so a second read cannot start another action;
            // processKeyEventCallback turns tracking back on only when a scan matches nothing.
            cardSwipeScannerCallback = new KeyInputDeviceCallbackController() {

                @Override
                public void requestFinished( String result ) {
                    setTrackKeyEvents( false );
                    StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();
                    processKeyEventCallback( result, stationBean.getDriverTypeMSR() );
                }

                // Bluetooth keyboard events are not acted on by this screen.
                @Override
                public void processBTKeyboardEvent( String keyCode ) {
                }

                @Override
                public void processBTKeyboardSpecialEvent( boolean bAltKeyDown, boolean bCntrlKeyDown, boolean bShiftKeyDown ) {
                }
            };
        }
        // Registers the controller with BasicActivity together with the value 8, then applies the
        // current bTrackKeyEvents.
        setTrackKeyCallbackController( cardSwipeScannerCallback, 8 );
        setTrackKeyEvents( bTrackKeyEvents );

        // The container is optional, hence the null check; theme 0 gives a near-black background
        // (0xff050505) and any other value a light gray (0xfff3f3f3).
        if ( findViewById( R.id.home_maincontainer ) != null ) {
            if ( StationConfigSession.getStationDetailsBean().getLightDarkTheme() == 0 ) {
                findViewById( R.id.home_maincontainer ).setBackgroundColor( 0xff050505 );
            } else {
                findViewById( R.id.home_maincontainer ).setBackgroundColor( 0xfff3f3f3 );
            }
        }

    }
    
    @Override
    public void onStop() {
        super.onStop();
        // Marks the screen as going away and clears the remote approval fields, so a running poll
        // timer ends at its next tick without touching the dialog.
        isDestroying = true;
        resetRemoteApprovalStatus();
    }

    @Override
    public void processLogout( View view ) {
        // Returns to LoginActivity with CLEAR_TOP, which removes activities above an existing
        // LoginActivity in the task, and finishes home.
        Intent intent = new Intent( HomeActivity.this, LoginActivity.class );
        intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
        startActivity( intent );
        overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
        finish();
    }

    /**
     * Button handler that uses the station's configured dine-in mode; the long press calls the
     * overload below with the swapped value.
     */
    public void processOrderPanelDineInAction( View view ) {
        processOrderPanelDineInAction( StationConfigSession.getStationDetailsBean().mainPanelDineInAttrs );
    }
    
    /**
     * Mode 1 asks for a tab name, and optionally a guest count, before starting a dine-in tab;
     * mode 2 starts a quick order; any other mode opens the dining room layout, or falls back to a
     * quick order when the local database holds no dining sections.
     */
    public void processOrderPanelDineInAction( int dineinAttrs ) {
        if ( sqlDatabaseHelper == null ) {
            sqlDatabaseHelper = SQLDatabaseHelper.getHelper( getApplicationContext() );
        }

        if ( dineinAttrs == 1 ) {
            if ( sqlDatabaseHelper == null ) {
                sqlDatabaseHelper = SQLDatabaseHelper.getHelper( getApplicationContext() );
            }

            CloudSystemAttributesBean cloudSystemAttributesBean = sqlDatabaseHelper.getSystemAttributes();
            final InputTextDialog customerDialog = new InputTextDialog( this, getString( R.string.customer_tab_title ), true, true, "New Order", null, null );
            customerDialog.setHint( getString( R.string.customer_tab_name ) );
            // Shortcut tab names come from the system attributes stored in the local database.
            customerDialog.setShortCuts( cloudSystemAttributesBean.getShortcutTabs() );
            customerDialog.setCallback( new InputCallbackInterface() {

                @Override
                public void requestComplete( String result, boolean cancelledButton ) {

                    // Cancel does nothing here but still reaches dismissDialog below; a non-null
                    // result is trimmed first.
                    if ( cancelledButton ) {
                    } else if ( result != null ) {
                        String tabName = result.trim();

                        // With a non-empty name and guest prompting on, the seat count comes from
                        // the guest dialog; otherwise the tab opens with one seat, and an empty
                        // name becomes "Quick Order" in setDineInSettings.
                        if ( tabName.length() > 0 && StationConfigSession.getStationDetailsBean().getPromptForTabSeatCount() ) {
                            showGuestCountDialog( tabName );
                        } else {
                            setDineInSettings( 1, tabName );
                        }
                    }
                    customerDialog.dismissDialog( true );
                }
            } );
            customerDialog.show();
        }
        else if ( dineinAttrs == 2 ) {
            processQuickOrder();
        } 
        else {
            // Before entering the dining room a background sync runs; isDiningGraphics then picks
            // the graphical or the list dining screen.
            if ( sqlDatabaseHelper.getDiningSectionCount() > 0 ) {
                ( (OEZCloudPOSApplication) getApplicationContext() ).executeBackgroundSync();

                Intent intent = StationConfigSession.getStationDetailsBean().isDiningGraphics ? new Intent( HomeActivity.this, DiningGraphicalLayoutActivity.class ) : new Intent( HomeActivity.this, DiningActivity.class );
                startActivity( intent );
                overridePendingTransition( R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow );
                finish();
            } else {
                processQuickOrder();
            }
        }
    }

    /**
     * Opens WaitingActivity with extra referrer=1 and finishes home.
     */
    public void processOrderPanelSeatingQueue( View view ) {
        Intent intent = new Intent( this, WaitingActivity.class );
        intent.putExtra( "referrer", 1 );
        startActivity( intent );
        overridePendingTransition( R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow );
        finish();
    }

    /**
     * Builds a fresh dine-in tab in the session cart and opens OrderActivity. The cart is cleared
     * first so nothing from an earlier order carries over, and the header is saved with
     * persistToFileSystem before the order screen starts; home then finishes without animation.
     */
    private void setDineInSettings( int selectedSeats, String tabName ) {
        ApplicationSession.getInstance().clearCart();
        CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
        cloudCartOrderHeaderBean.setNumberOfSeats( selectedSeats );
        
        // A blank or whitespace-only name falls back to "Quick Order", for example "   " typed
        // into the tab dialog.
        if ( tabName == null || tabName.trim().length() == 0 ) {
            tabName = "Quick Order";
        }

        cloudCartOrderHeaderBean.setTableCD( 0L );
        cloudCartOrderHeaderBean.setTableName( tabName );
        cloudCartOrderHeaderBean.setDiningSectionName( "TAB" ); // invented table section for tabs
        cloudCartOrderHeaderBean.setOrderType( CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN );
        cloudCartOrderHeaderBean.setOrderStartTimeMilliseconds( System.currentTimeMillis() );
        cloudCartOrderHeaderBean.setTicketNumber( 0 );
        ApplicationSession.getInstance().persistToFileSystem();

        Intent intent = new Intent( this, OrderActivity.class );
        intent.addFlags( Intent.FLAG_ACTIVITY_NO_ANIMATION );
        startActivity( intent );
        overridePendingTransition( 0, 0 );
        finish();
    }

    /**
     * Guest count dialog kept in a field so GuestCountDialogListener can dismiss it; it is set
     * back to null after a pick.
     */
    private GenericCustomDialogKiosk alert = null;

    /**
     * Shows the GuestCountAdapter rows and lets GuestCountDialogListener turn the picked row into
     * a seat count for setDineInSettings.
     */
    public void showGuestCountDialog( final String tabName ) {
        alert = new GenericCustomDialogKiosk( this );

        LayoutInflater inflater = (LayoutInflater) getSystemService( LAYOUT_INFLATER_SERVICE );
        View v = inflater.inflate( R.layout.guest_dialog_listview, null );
        ListView lv = (ListView) v.findViewById( R.id.customer_addr_rows );
        alert.setID( "diningsection" );
        GuestCountAdapter acAdapter = new GuestCountAdapter( this );
        lv.setAdapter( acAdapter );
        lv.setOnItemClickListener( new GuestCountDialogListener( tabName ) );

        alert.setTitle( getString( R.string.dinein_choose_guests ) );
        alert.setCustomContent( v );
        alert.hideActionButtons();
        alert.show();
    }

    /**
     * Carries the tab name across the guest pick; the no-argument constructor leaves it null,
     * which setDineInSettings turns into "Quick Order".
     */
    private class GuestCountDialogListener implements AdapterView.OnItemClickListener {
        private String tabName;

        private GuestCountDialogListener() {
        }

        private GuestCountDialogListener( String tabName ) {
            this.tabName = tabName;
        }

        @Override
        public void onItemClick( AdapterView<?> adapter, View v, int pos, long id ) {
            alert.dismiss();
            alert = null;
            // Rows are zero-based, so the first row (pos 0) gives one seat and pos 3 gives four.
            setDineInSettings( pos + 1, tabName );
        }
    }

    @Override
    public boolean onKeyUp( int keyCode, KeyEvent event ) {
        // Back is handled on key up and routed to onBackPressed, so the login hand-off below runs
        // for the hardware key too.
        if ( keyCode == KeyEvent.KEYCODE_BACK ) {
            onBackPressed();
            return true;
        }

        return super.onKeyUp( keyCode, event );
    }

    @Override
    public void onBackPressed() {
        // After the inherited back handling, LoginActivity is started and home finishes, so back
        // from this screen leads to login.
        super.onBackPressed();

        startActivity( new Intent( this, LoginActivity.class ) );
        overridePendingTransition( R.anim.fadein_anim, R.anim.fadeout_anim );
        finish();
    }

    /**
     * Tab button handler; the clicked view's id selects the panel.
     */
    public void processMainFilter( View view ) {
        processMainFilter(view.getId());
    }
    
    /**
     * Hides all five panels and shows one: the banking, customers, manager and online ordering ids
     * map to their own panels, and any other id shows the ordering panel. The online ordering id
     * checks the order tab, since that panel has no tab of its own.
     */
    private void processMainFilter( int id ) {
        orderPanel.setVisibility(View.GONE);
        onlineOrderingPanel.setVisibility(View.GONE);
        bankingPanel.setVisibility(View.GONE);
        customerPanel.setVisibility(View.GONE);
        managementPanel.setVisibility(View.GONE);
        // The layout decides the tab style: a VerticalButton at main_order means vertical tabs
        // sized by width; otherwise the tabs are cast to RadioButton below, so the layout must use
        // one of the two.
        boolean vertical = findViewById( R.id.main_order ) instanceof VerticalButton;
        if ( vertical ) {
            markVerticalButtonAsActive( id );
        }
        
        switch (id) {
            case R.id.main_banking:
                if ( !vertical ) {
                    ((RadioButton) findViewById(R.id.main_banking)).setChecked(true);
                }
                bankingPanel.setVisibility(View.VISIBLE);
                break;
            case R.id.main_customers:
                if ( !vertical ) {
                    ((RadioButton) findViewById(R.id.main_customers)).setChecked(true);
                }
                customerPanel.setVisibility(View.VISIBLE);
                break;
            case R.id.main_manager:
                if ( !vertical ) {
                    ((RadioButton) findViewById(R.id.main_manager)).setChecked(true);
                }
                managementPanel.setVisibility(View.VISIBLE);
                break;
            case R.id.main_onlineorderingpanel:
                if ( !vertical ) {
                    ((RadioButton) findViewById(R.id.main_order)).setChecked(true);
                }
                onlineOrderingPanel.setVisibility(View.VISIBLE);
                break;
            case R.id.main_order:
                if ( !vertical ) {
                    ((RadioButton) findViewById(R.id.main_order)).setChecked(true);
                }
                orderPanel.setVisibility(View.VISIBLE);
                break;
            default:
                if ( !vertical ) {
                    ((RadioButton) findViewById(R.id.main_order)).setChecked(true);
                }
                orderPanel.setVisibility(View.VISIBLE);
                break;
        }
    }
    
    /**
     * Sets all four tabs to the closed width, then widens only the tab for id; for the online
     * ordering panel id, or any unlisted id, all four stay closed. Each change is written back
     * with setLayoutParams so the new width takes effect.
     */
    private void markVerticalButtonAsActive( int id ) {
        ViewGroup.LayoutParams orderParams = findViewById( R.id.main_order ).getLayoutParams();
        orderParams.width = widthVerticalTabClosed;
        findViewById( R.id.main_order ).setLayoutParams( orderParams );
        
        ViewGroup.LayoutParams bankingParams = findViewById( R.id.main_banking ).getLayoutParams();
        bankingParams.width = widthVerticalTabClosed;
        findViewById( R.id.main_banking ).setLayoutParams( bankingParams );
        
        ViewGroup.LayoutParams customersParams = findViewById( R.id.main_customers ).getLayoutParams();
        customersParams.width = widthVerticalTabClosed;
        findViewById( R.id.main_customers ).setLayoutParams( customersParams );
        
        ViewGroup.LayoutParams managerParams = findViewById( R.id.main_manager ).getLayoutParams();
        managerParams.width = widthVerticalTabClosed;
        findViewById( R.id.main_manager ).setLayoutParams( managerParams );
        
        switch ( id ) {
            case R.id.main_banking:
                bankingParams.width = widthVerticalTabOpened;
                findViewById( R.id.main_banking ).setLayoutParams( bankingParams );
                break;
            case R.id.main_customers:
                customersParams.width = widthVerticalTabOpened;
                findViewById( R.id.main_customers ).setLayoutParams( customersParams );
                break;
            case R.id.main_manager:
                managerParams.width = widthVerticalTabOpened;
                findViewById( R.id.main_manager ).setLayoutParams( managerParams );
                break;
            case R.id.main_order:
                orderParams.width = widthVerticalTabOpened;
                findViewById( R.id.main_order ).setLayoutParams( orderParams );
                break;
        }
    }

    /**
     * Starts a background sync, opens TelephoneActivity and finishes home.
     */
    public void processOrderPanelTelephone( View view ) {
        ( (OEZCloudPOSApplication) getApplicationContext() ).executeBackgroundSync();

        Intent intent = new Intent( HomeActivity.this, TelephoneActivity.class );
        intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
        startActivity( intent );
        overridePendingTransition( R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow );
        finish();
    }

    /**
     * Takeout mode 0 asks for a phone number, mode 2 starts a named order under the station's
     * default name after authorization, and any other mode asks for the customer's name.
     */
    public void processOrderPanelTakeoutAction( View view ) {
        StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();

        if ( stationBean.getTakeoutOrderMode() == 0 ) {
            processPhoneNumber( 1 );
        } else if ( stationBean.getTakeoutOrderMode() == 2 ) {
            SecurityUtils.isEmployeeAuthorized( this, SecurityUtils.ORD_PLC_TOUT_SEC, new SecurityCallbackInterface() {

                @Override
                public void finishedExecution( SecurityRequestResultBean result ) {
                    if ( result.isSuccess() ) {
                        StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();
                        String stateEmployeeName = stationBean.getTakeoutDefaultName();
                        // A missing or empty default name falls back to the
                        // customer_default_name_3 string.
                        String stateName = stateEmployeeName == null || stateEmployeeName.length() == 0 ? getString( R.string.customer_default_name_3 ) : stateEmployeeName;
                        setTakeoutByNameSettings( stateName );
                    } else if ( !result.getCancelled() ) {
                        SecurityUtils.displayErrorMessage( HomeActivity.this, result.getReturnCode() );
                    }
                }
            } );

        } else {
            processNewOrderByCustomerName();
        }

    }

    /**
     * Starts a takeout order for a phone number that processPhoneNumber has accepted and continues
     * in CustomerActivity. The cart is cleared before authorization, so a refused or cancelled
     * authorization still leaves the cart empty.
     */
    private void processTakeoutOrder( final String num ) {
        MobileUtils.hideSoftKeyboard( this );
        ApplicationSession.getInstance().clearCart();

        SecurityUtils.isEmployeeAuthorized( this, SecurityUtils.ORD_PLC_TOUT_SEC, new SecurityCallbackInterface() {

            @Override
            public void finishedExecution( SecurityRequestResultBean result ) {
                if ( result.isSuccess() ) {
                    CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
                    cloudCartOrderHeaderBean.setOrderType( CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT );
                    cloudCartOrderHeaderBean.setOrderStartTimeMilliseconds( System.currentTimeMillis() );
                    // Long.valueOf parses the whole string, so "5551234567" becomes 5551234567; a
                    // non-digit character would throw here.
                    cloudCartOrderHeaderBean.setGuestPhoneNumber( Long.valueOf( num ) );
                    cloudCartOrderHeaderBean.setTicketNumber( 0 );

                    Intent intent = new Intent( HomeActivity.this, CustomerActivity.class );
                    intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
                    startActivity( intent );
                    overridePendingTransition( R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow );
                    finish();
                } else if ( !result.getCancelled() ) {
                    // A refusal shows the security error; a cancelled prompt shows nothing.
                    SecurityUtils.displayErrorMessage( HomeActivity.this, result.getReturnCode() );
                }
            }
        } );

    }

    /**
     * The BasicActivity hook does no work here; onCreate has already chosen the small-screen
     * layout.
     */
    @Override
    protected void processSmallScreenLayout() {
    }

    public void processOrderPaneViewMyOrders( View view ) {
        // do nothing
    }

    public void processOrderPanelSuspendedOrders( View view ) {
        // do nothing
    }
    
    /**
     * Shows the phone dialog prefilled with the default area code and sends an accepted number to
     * a takeout order (orderType 1) or a delivery order (orderType 2).
     */
    private void processPhoneNumber( final int orderType ) {
        if ( sqlDatabaseHelper == null ) {
            sqlDatabaseHelper = SQLDatabaseHelper.getHelper( getApplicationContext() );
        }

        CloudSystemAttributesBean attrs = sqlDatabaseHelper.getSystemAttributes();
        long areaCode = attrs.getDefaultAreaCode();

        final TelephoneDialog telephoneDialog = new TelephoneDialog( this, "PHONE NUMBER", String.valueOf( areaCode ) );

        // Only takeout shows the settings icon, which closes this dialog and opens the takeout
        // mode picker.
        if ( orderType == 1 ) {
            telephoneDialog.showSettingsIcon().setOnClickListener( new View.OnClickListener() {

                @Override
                public void onClick( View v ) {
                    telephoneDialog.dismissDialog();
                    processDefaultTakeoutSelection();
                }
            } );

        }

        telephoneDialog.setCallback( new DialogCallbackInterface() {

            @Override
            public void requestComplete( String result ) {
                // Rejects null, fewer than 10 characters after trimming, or a leading 0:
                // "5551234567" passes, while "5551234" and "0551234567" show the invalid-phone
                // dialog and leave the phone dialog open for another try.
                if ( result == null || result.trim().length() < 10 || result.startsWith( "0" ) ) {
                    displayInvalidPhone( orderType );
                } else if ( orderType == 1 ) {
                    processTakeoutOrder( result );
                    telephoneDialog.dismissDialog();
                } else if ( orderType == 2 ) {
                    processDelivery( result );
                    telephoneDialog.dismissDialog();
                }
            }

            @Override
            public void requestComplete( double requestAmt ) {
            }
        } );

        telephoneDialog.showDialog();
    }

    /**
     * Lets the user change how the takeout button behaves and stores the choice in the station
     * bean. Row 0 sets mode 0 (phone number), row 1 sets mode 1 (customer name), row 2 asks for a
     * default name and sets mode 2, and row 3, Cancel, only closes the list.
     */
    public void processDefaultTakeoutSelection() {
        List<GenericDialogRowInterface> plistData = new ArrayList<GenericDialogRowInterface>();
        plistData.add( new GenericDialogRow( getString( R.string.settings_takeout_default_phone ), R.drawable.icons_phone ) );
        plistData.add( new GenericDialogRow( getString( R.string.settings_takeout_default_name ), R.drawable.icons_person ) );
        plistData.add( new GenericDialogRow( getString( R.string.settings_takeout_default_name_save ), R.drawable.icons_roundx ) );
        plistData.add( new GenericDialogRow( getString( R.string.Cancel ), R.drawable.icons_cancel ) );

        final GenericCustomDialogKiosk actionDailog = new GenericCustomDialogKiosk( this, plistData, getString( R.string.inventory_action_dialog_title ) );
        actionDailog.show();

        actionDailog.setListViewOnClickListener( new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick( AdapterView<?> parent, View view, int index, long id ) {
                actionDailog.dismissDialog();

                if ( index == 0 || index == 1 ) {
                    StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();
                    // The row index is stored directly as the mode, so the row order must match
                    // the modes tested in processOrderPanelTakeoutAction.
                    stationBean.setTakeoutOrderMode( index );
                    StationConfigSession.persistStationBean();
                } else if ( index == 2 ) {
                    final InputTextDialog customerDialog = new InputTextDialog( HomeActivity.this, getString( R.string.customer_default_name_2 ), false, true, null, null, null );
                    StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();
                    String defaultName = stationBean.getTakeoutDefaultName();

                    customerDialog.hideShortcutLink();
                    // Prefills the current default name for editing.
                    customerDialog.setContent( defaultName, getString( R.string.customer_default_name_2 ), true );
                    customerDialog.setCallback( new InputCallbackInterface() {

                        @Override
                        public void requestComplete( String result, boolean cancelledButton ) {
                            // A confirmed non-null name, even an empty one, switches to mode 2;
                            // processOrderPanelTakeoutAction later replaces an empty name with a
                            // fallback string.
                            if ( !cancelledButton ) {
                                if ( result != null ) {
                                    customerDialog.hideKeyboard();
                                    customerDialog.dismissDialog( true );
                                    StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();
                                    stationBean.setTakeoutOrderMode( 2 );
                                    stationBean.setTakeoutDefaultName( result );
                                    StationConfigSession.persistStationBean();
                                }
                            } else {
                                customerDialog.hideKeyboard();
                                customerDialog.dismissDialog();
                            }
                        }
                    } );
                    customerDialog.show();
                }
            }
        } );

    }

    /**
     * Same flow as processTakeoutOrder with the delivery security item and order type; the cart is
     * likewise cleared before the authorization result is known.
     */
    public void processDelivery( final String num ) {
        MobileUtils.hideSoftKeyboard( this );
        ApplicationSession.getInstance().clearCart();

        SecurityUtils.isEmployeeAuthorized( this, SecurityUtils.ORD_PLC_DEL_SEC, new SecurityCallbackInterface() {

            @Override
            public void finishedExecution( SecurityRequestResultBean result ) {
                if ( result.isSuccess() ) {
                    CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
                    cloudCartOrderHeaderBean.setOrderType( CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY );
                    cloudCartOrderHeaderBean.setOrderStartTimeMilliseconds( System.currentTimeMillis() );
                    cloudCartOrderHeaderBean.setGuestPhoneNumber( Long.valueOf( num ) );
                    cloudCartOrderHeaderBean.setTicketNumber( 0 );

                    Intent intent = new Intent( HomeActivity.this, CustomerActivity.class );
                    intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
                    startActivity( intent );
                    overridePendingTransition( R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow );
                    finish();
                } else if ( !result.getCancelled() ) {
                    SecurityUtils.displayErrorMessage( HomeActivity.this, result.getReturnCode() );
                }
            }
        } );

    }

    /**
     * Starts a takeout order under guestName: clears the cart, sets type, start time and ticket 0,
     * persists the session and opens OrderActivity.
     */
    private void setTakeoutByNameSettings( String guestName ) {
        ApplicationSession.getInstance().clearCart();

        CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
        cloudCartOrderHeaderBean.setGuestName( guestName );
        cloudCartOrderHeaderBean.setOrderType( CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT );
        cloudCartOrderHeaderBean.setOrderStartTimeMilliseconds( System.currentTimeMillis() );
        cloudCartOrderHeaderBean.setTicketNumber( 0 );
        ApplicationSession.getInstance().persistToFileSystem();

        startActivity( new Intent( this, OrderActivity.class ) );
        overridePendingTransition( R.anim.fadein_anim, R.anim.fadeout_anim );
        finish();
    }

    /**
     * Syncs in the background, then asks for takeout authorization before showing the customer
     * name dialog.
     */
    public void processNewOrderByCustomerName() {
        // run a background sync
        ( (OEZCloudPOSApplication) getApplicationContext() ).executeBackgroundSync();
        SecurityUtils.isEmployeeAuthorized( this, SecurityUtils.ORD_PLC_TOUT_SEC, new SecurityCallbackInterface() {

            @Override
            public void finishedExecution( SecurityRequestResultBean result ) {
                if ( result.isSuccess() ) {
                    processNewOrderByCustomerDialog( false );
                } else if ( !result.getCancelled() ) {
                    SecurityUtils.displayErrorMessage( HomeActivity.this, result.getReturnCode() );
                }
            }
        } );

    }

    /**
     * bLastName swaps the prefilled text and the hint for the last-name strings; the one caller
     * here passes false.
     */
    private void processNewOrderByCustomerDialog( boolean bLastName ) {
        if ( sqlDatabaseHelper == null ) {
            sqlDatabaseHelper = SQLDatabaseHelper.getHelper( getApplicationContext() );
        }
        CloudSystemAttributesBean cloudSystemAttributesBean = sqlDatabaseHelper.getSystemAttributes();

        String tabValue = "";
        String tabHint = getString( R.string.customer_default_name );

        if ( bLastName ) {
            tabValue = getString( R.string.customer_default_name_2 );
            tabHint = getString( R.string.customer_default_name_2a );
        }

        final InputTextDialog customerDialog = new InputTextDialog( this, tabValue, true, true, getString( R.string.customer_new_mixed_case ), null, null );

        customerDialog.setHint( tabHint );
        customerDialog.setShortCuts( cloudSystemAttributesBean.getShortcutTabs() );
        // The settings icon leads to the takeout mode picker, as in the phone dialog.
        customerDialog.showSettingsIcon().setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick( View v ) {
                customerDialog.dismissDialog( true );
                processDefaultTakeoutSelection();
            }
        } );

        InputCallbackInterface callback = new InputCallbackInterface() {

            @Override
            public void requestComplete( String result, boolean cancelledButton ) {
                // A blank name closes the dialog without starting an order; a non-blank one starts
                // a named takeout order. Shortcut picks use this same callback.
                if ( cancelledButton ) {
                } else if ( result != null ) {
                    customerDialog.dismissDialog( true );
                    String custName = result.trim();

                    if ( custName.length() > 0 ) {
                        setTakeoutByNameSettings( custName );
                    }
                }
            }
        };
        customerDialog.setCallback( callback );
        customerDialog.setShortCutCallback( callback );
        customerDialog.show();
    }

    /**
     * Shows the invalid phone message in a 200-high error dialog whose OK button only closes it;
     * the phone dialog underneath stays open.
     */
    private void displayInvalidPhone( int orderType ) {
        final GenericCustomDialogKiosk adb = new GenericCustomDialogKiosk( this );
        LayoutInflater adbInflater = (LayoutInflater) getSystemService( LAYOUT_INFLATER_SERVICE );
        View dialogView = adbInflater.inflate( R.layout.dialog_confirmation, null );
        adb.setCustomContent( dialogView );
        adb.setDialogHeight( 200 );
        adb.showErrorIcon();
        ( (TextView) dialogView.findViewById( R.id.confirmation ) ).setText( getString( R.string.customer_invalid_phone ) );
        adb.setTitle( getString( R.string.customer_invalid_phone_title ) );
        adb.setButton( DialogInterface.BUTTON_POSITIVE, getString( R.string.OK ), new View.OnClickListener() {

            @Override
            public void onClick( View v ) {
                adb.dismissDialog();
            }
        } );
        adb.show();
    }

    /**
     * Delivery reuses the phone dialog with orderType 2, which shows no settings icon.
     */
    public void processOrderPanelDeliveryAction( View view ) {
        processPhoneNumber( 2 );
    }

    /**
     * Needs the dispatch panel permission; isDeliveryMapMarkers then picks the map screen, passed
     * referer=delivery, or the list screen.
     */
    public void processOrderPanelDeliveryDashboard( View view ) {
        SecurityUtils.isEmployeeAuthorized( this, SecurityUtils.DEL_ACCESS_DISPATCH_PANEL , new SecurityCallbackInterface() {
            @Override
            public void finishedExecution( SecurityRequestResultBean resultBean ) {
                if (resultBean.isSuccess()) {
                    StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();

                    if ( stationBean.isDeliveryMapMarkers ) {
                        Intent intent = new Intent( HomeActivity.this, DeliveryMapActivity.class );
                        intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
                        intent.putExtra( "referer", "delivery" );
                        startActivity( intent );
                        overridePendingTransition( R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow );
                        finish();
                    } else {
                        Intent intent = new Intent( HomeActivity.this, DeliveryActivity.class );
                        intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
                        startActivity( intent );
                        overridePendingTransition( R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow );
                        finish();

                    }
                }
            }
        });
    }

    /**
     * Opens RecallActivity after a background sync; FLAG_ACTIVITY_NO_ANIMATION and
     * overridePendingTransition(0, 0) together suppress both the open and close animations.
     */
    public void processOrderPanelViewAllOrders( View view ) {
        ( (OEZCloudPOSApplication) getApplicationContext() ).executeBackgroundSync();
        
        Intent intent = new Intent( HomeActivity.this, RecallActivity.class );
        intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
        int intentFlag = Intent.FLAG_ACTIVITY_NO_ANIMATION;
        intent.addFlags( intentFlag );
        startActivity( intent );
        overridePendingTransition( 0, 0 );
        finish();
    }

    /**
     * Offers a store list whose adapter flag depends on whether the current cart is a delivery
     * order; row 0 opens the store search menu and any other row opens RecallActivity.
     */
    private void selectCallCenterStore() {
        String storeSelectMsg;
        if ( ApplicationSession.getInstance().getCloudCartOrderHeaderBean().getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY ) {
            storeSelectMsg = getString( R.string.store_selection_delivery );
            storeDialog = new GenericListViewDialog( this, storeSelectMsg );
            storeDialog.setListViewAdapter( new CallCenterStoreListViewAdapter( this, false ) );
        } else {
            storeSelectMsg = getString( R.string.store_selection );
            storeDialog = new GenericListViewDialog( this, storeSelectMsg );
            storeDialog.setListViewAdapter( new CallCenterStoreListViewAdapter( this, true ) );
        }

        storeDialog.setListViewOnClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> adapter, View view, int pos, long id ) {
                if ( pos == 0 ) {
                    processStoreSearch();
                    storeDialog.dismissDialog();
                } else {
                    ( (OEZCloudPOSApplication) getApplicationContext() ).executeBackgroundSync();
                    Intent intent = new Intent( HomeActivity.this, RecallActivity.class );
                    intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
                    int intentFlag = Intent.FLAG_ACTIVITY_NO_ANIMATION;
                    intent.addFlags( intentFlag );
                    startActivity( intent );
                    overridePendingTransition( 0, 0 );
                    finish();
                }
            }
        } );

        storeDialog.showDialog();
    }

    /**
     * Lists search options in a dialog; a click on any row closes it.
     */
    public void processStoreSearch() {
        List<GenericDialogRowInterface> plistData = new ArrayList<GenericDialogRowInterface>();
        plistData.add( new GenericDialogRow( "Search on Zip Code", R.drawable.address_icon ) );
        plistData.add( new GenericDialogRow( "Search on City/State", R.drawable.address_icon ) );
        plistData.add( new GenericDialogRow( "Search on Phone Number", R.drawable.icons_phone ) );
        plistData.add( new GenericDialogRow( "Search on Store Hours", R.drawable.menu_storehours ) );
        plistData.add( new GenericDialogRow( "Cancel", R.drawable.icons_cancel ) );

        final GenericCustomDialogKiosk moreDialog = new GenericCustomDialogKiosk( this, plistData, "STORE SEARCH" );
        moreDialog.show();

        moreDialog.setListViewOnClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> adapter, View view, int index, long id ) {
                moreDialog.dismissDialog();
            }
        } );
    }

    /**
     * Looks up a customer by phone for editing: a result of at least 10 characters is stored on
     * the current cart header and CustomerActivity opens with update=true. Unlike
     * processPhoneNumber, a leading 0 is accepted and the cart is not cleared first, so other
     * header fields stay as they were.
     */
    public void processCustomerProfileAction( View view ) {
        if ( sqlDatabaseHelper == null ) {
            sqlDatabaseHelper = SQLDatabaseHelper.getHelper( getApplicationContext() );
        }

        CloudSystemAttributesBean attrs = sqlDatabaseHelper.getSystemAttributes();
        long areaCode = attrs.getDefaultAreaCode();
        
        final TelephoneDialog telephoneDialog = new TelephoneDialog( this, "PHONE NUMBER", String.valueOf( areaCode ) );
        telephoneDialog.setCallback( new DialogCallbackInterface() {

            @Override
            public void requestComplete( String result ) {
                if ( result == null || result.trim().length() < 10 ) {
                    displayInvalidPhone( 0 );
                } else {
                    CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
                    cloudCartOrderHeaderBean.setOrderStartTimeMilliseconds( System.currentTimeMillis() );
                    cloudCartOrderHeaderBean.setGuestPhoneNumber( Long.valueOf( result ) );
                    cloudCartOrderHeaderBean.setTicketNumber( 0 );

                    Intent intent = new Intent( HomeActivity.this, CustomerActivity.class );
                    intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
                    intent.putExtra( "update", true );
                    startActivity( intent );
                    overridePendingTransition( R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow );
                    finish();
                }
            }

            @Override
            public void requestComplete( double requestAmt ) {
            }
        } );

        telephoneDialog.showDialog();
    }

    public void processCustomerRecordPrank( View view ) {
    }

    public void processCustomerLoyalty( View view ) {
    }

    /**
     * Opens house accounts after REPORTS_HOUSE_ACCT authorization; a refusal that was not a cancel
     * shows the security error.
     */
    public void processCustomerHouseAccount( View view ) {
        SecurityUtils.isEmployeeAuthorized( this, SecurityUtils.REPORTS_HOUSE_ACCT, new SecurityCallbackInterface() {

            @Override
            public void finishedExecution( SecurityRequestResultBean result ) {
                if ( result.isSuccess() ) {
                    Intent intent = new Intent( HomeActivity.this, HouseAccountActivity.class );
                    intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
                    startActivity( intent );
                    overridePendingTransition( R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow );
                    finish();
                } else if ( !result.getCancelled() ) {
                    SecurityUtils.displayErrorMessage( HomeActivity.this, result.getReturnCode() );
                }
            }
        });

    }

    public void processBankingDrawerAction( View view ) {
        // Delegates the drawer action to MobileCheckbookUtils with no extra data.
        MobileCheckbookUtils.processBankingDrawerAction( view, this, null );
    }

    public void processBankingCreditRefunds( View view ) {
    }

    /**
     * Bank maintenance menu: each row carries a tag that picks a security item and a bank filter,
     * and the authorized employee then chooses a bank from BankInfoRecallForAttributesTask. The
     * rows offered tag revert and revertstaff, both asking for MGMT_REVERT_DRAWER with revertstaff
     * also marking a staff bank, and reassign, asking for MGMT_REASSIGN_DRAWER; an unknown tag
     * asks for security code 0.
     */
    public void processManagementBankOperations( View view ) {
        List<GenericDialogRowInterface> plistData = new ArrayList<GenericDialogRowInterface>();
        plistData.add( new GenericDialogRow( getString( R.string.home_management_revert ), R.drawable.mainpanel_recount, "revert" ) );
        plistData.add( new GenericDialogRow( getString( R.string.home_management_revert_staff ), R.drawable.mainpanel_recount, "revertstaff" ) );
        plistData.add( new GenericDialogRow( getString( R.string.home_management_re_bank ), R.drawable.mainpanel_reassign, "reassign" ) );
        plistData.add( new GenericDialogRow( getString( R.string.Cancel ), R.drawable.icons_cancel ) );

        final GenericCustomDialogKiosk filterDialog = new GenericCustomDialogKiosk( this, plistData, getString( R.string.recall_dialog_more_options ) );
        filterDialog.show();
        
        filterDialog.setListViewOnClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> parent, View view, int pos, long id ) {
                // The last row is Cancel: with four rows, 4 > pos + 1 holds for pos 0 to 2, so pos
                // 3 falls to the else branch.
                if ( parent.getCount() > pos + 1 ) {
                    String tag = (String) view.findViewById( R.id.generic_dialog_text ).getTag();
                    
                    filterDialog.dismissDialog();
                    // default is to be recount
                    boolean recStaff = false;
                    // Starts from the recount item so the recount and recstaff tags keep it; the
                    // chain below overrides it for the others.
                    int securityCode = SecurityUtils.MGMT_RECOUNT_RDRWR_STAFF;
                    
                    if ( tag.equals( "revert" ) ) {
                        securityCode = SecurityUtils.MGMT_REVERT_DRAWER;
                    } else if ( tag.equals( "revertstaff" ) ) { 
                        securityCode = SecurityUtils.MGMT_REVERT_DRAWER;
                        recStaff = true;
                    } else if ( tag.equals( "recount" ) ) {
                        
                    } else if ( tag.equals( "recstaff" ) ) {
                        recStaff = true;
                    } else if ( tag.equals( "reassign" ) ) { 
                        securityCode = SecurityUtils.MGMT_REASSIGN_DRAWER;
                    } else if ( tag.equals( "chgdate" ) ) {
                        securityCode = SecurityUtils.MGMT_ADJ_BANK_OPENDT;
                    } else {
                        securityCode = 0;
                    }
                    
                    final int selectedSecurity = securityCode;
                    final boolean selectedStaffBank = recStaff;
                    
                    // Authorization runs for the chosen item; the bank request is built only
                    // inside a successful result.
                    SecurityUtils.isEmployeeAuthorized( HomeActivity.this, securityCode, new SecurityCallbackInterface() {
                        
                        @Override
                        public void finishedExecution( SecurityRequestResultBean result ) {
                            if ( result.isSuccess() ) {
                                int securityActionCode = 0;

                                try {
                                    // The action type starts as the granted security type, but a
                                    // staff-bank revert is replaced by 2000, which
                                    // processUpdateBankAttribute treats as its own staff-bank
                                    // revert request.
                                    securityActionCode = result.getSecurityType();
                                    if ( selectedSecurity == SecurityUtils.MGMT_REVERT_DRAWER && selectedStaffBank ) {
                                        securityActionCode = 2000;
                                    }

                                    // reportTypeRequest 0 is passed because these operations do
                                    // not print reports.
                                    BankInfoRecallForAttributesTask dataTask = new BankInfoRecallForAttributesTask( securityActionCode, HomeActivity.this , 0);
                                    dataTask.setEmployeeInformation( result.getEmployeeName(), result.getEmployeeCD() );
                                    CloudServicesService service = WebServiceConnector.getWebServiceConnector( HomeActivity.this );
                                    service.setEventHandler( dataTask );

                                    // The filter follows the operation: reassign lists open
                                    // drawers, recount lists closed drawers or staff banks, drawer
                                    // revert sends status 1000 with the reactivate bank type,
                                    // staff revert sends STATUS_TYPE_CLOSED_LIMIT1_DAY with staff
                                    // banks, and date adjustment lists banks of any type and
                                    // status.
                                    CloudBankRequestBean reqBean = new CloudBankRequestBean();
                                    if ( selectedSecurity == SecurityUtils.MGMT_REASSIGN_DRAWER ) {
                                        reqBean.status = CloudBankRequestBean.STATUS_TYPE_OPEN;
                                        reqBean.bankType = CloudBankRequestBean.BANK_TYPE_DRAWER;
                                    } else if ( selectedSecurity == SecurityUtils.MGMT_RECOUNT_RDRWR_STAFF ) {
                                        reqBean.status = CloudBankRequestBean.STATUS_TYPE_CLOSED;
                                        reqBean.bankType = selectedStaffBank ? CloudBankRequestBean.BANK_TYPE_SBANK : CloudBankRequestBean.BANK_TYPE_DRAWER;
                                    } else if ( selectedSecurity == SecurityUtils.MGMT_REVERT_DRAWER && !selectedStaffBank ) {
                                        reqBean.status = 1000;
                                        reqBean.bankType = CloudBankRequestBean.BANK_TYPE_REACTIVATE;
                                    } else if ( selectedSecurity == SecurityUtils.MGMT_REVERT_DRAWER && selectedStaffBank ) {
                                        reqBean.status = CloudBankRequestBean.STATUS_TYPE_CLOSED_LIMIT1_DAY;
                                        reqBean.bankType = CloudBankRequestBean.BANK_TYPE_SBANK;
                                    } else if ( selectedSecurity == SecurityUtils.MGMT_ADJ_BANK_OPENDT ) {
                                        reqBean.status = CloudBankRequestBean.STATUS_TYPE_ANY;
                                        reqBean.bankType = CloudBankRequestBean.BANK_TYPE_ANY;
                                    }
                                    
                                    service.getSpecificBankInformationAsync( reqBean );
                                } catch ( Exception ex ) {
                                    ex.printStackTrace();
                                }

                            } else if ( !result.getCancelled() ) {
                                SecurityUtils.displayErrorMessage( HomeActivity.this, result.getReturnCode() );
                            }
                        }
                    });
                    
                } else {
                    // cancel selected
                    filterDialog.dismissDialog();
                }
            }
        });        
    }

    /**
     * Settles the credit card batch after two yes/no confirmations and MGMT_CC_DEPOSIT
     * authorization; each confirmation continues only when its callback amount is 1 or more.
     * Payment driver 3 runs the batch on the local terminal first and then reports it; any other
     * driver asks the cloud service to run it, and CreditCardBatchTask shows the outcome.
     */
    public void processCollectCreditCard( View view ) {
        GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk( this, rb.getString( "cc.batch.confirm" ), true, true, getString( R.string.misc_YES ), getString( R.string.misc_NO ) );
        dialog.setTitle( getString( R.string.cc_request_title ) );
        dialog.setCustomIcon( R.drawable.icons_creditcard );
        dialog.setCallback( new DialogCallbackInterface() {

            @Override
            public void requestComplete( double requestAmount ) {
                if ( requestAmount < 1 ) {
                    return;
                }

                GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk( HomeActivity.this, rb.getString( "cc.batch.confirm2" ), true, true, getString( R.string.misc_YES ), getString( R.string.misc_NO ) );
                dialog.setTitle( getString( R.string.cc_request_title ) );
                dialog.setCustomIcon( R.drawable.icons_creditcard );
                dialog.setCallback( new DialogCallbackInterface() {

                    @Override
                    public void requestComplete( double requestAmount ) {
                        if ( requestAmount < 1 ) {
                            return;
                        }

                        SecurityUtils.isEmployeeAuthorized( HomeActivity.this, SecurityUtils.MGMT_CC_DEPOSIT, new SecurityCallbackInterface() {

                            @Override
                            public void finishedExecution( SecurityRequestResultBean result ) {
                                if ( result.isSuccess() ) {
                                    // Device code 0 is sent in both paths.
                                    long cloudDeviceCD = 0;

                                    if ( sqlDatabaseHelper == null ) {
                                        sqlDatabaseHelper = SQLDatabaseHelper.getHelper( getApplicationContext() );
                                    }

                                    // The payment driver code comes from the local database.
                                    int paymentDriverCD = sqlDatabaseHelper.getPaymentDriverCD();

                                    if ( paymentDriverCD == 3 ) {
                                        try {
                                            processCreditCardBatchRequestAsync( cloudDeviceCD, result.getEmployeeCD(), result.getEmployeeName() );
                                        } catch ( Exception ex ) {
                                            ex.printStackTrace();
                                        }
                                    } else {
                                        try {
                                            CloudServicesService service = WebServiceConnector.getWebServiceConnector( HomeActivity.this );
                                            service.setEventHandler( new CreditCardBatchTask() );
                                            service.processCreditCardBatchRequestAsync( cloudDeviceCD, result.getEmployeeCD(), result.getEmployeeName() );
                                        } catch ( Exception ex ) {
                                            ex.printStackTrace();
                                        }
                                    }
                                } else if ( !result.getCancelled() ) {
                                    SecurityUtils.displayErrorMessage( HomeActivity.this, result.getReturnCode() );
                                }
                            }
                        });
                    }

                    @Override
                    public void requestComplete( String result ) {
                    }

                } );

                dialog.showDialog();
            }

            @Override
            public void requestComplete( String result ) {
            }

        } );

        dialog.showDialog();
    }

    /**
     * Staff bank menu: start opens a bank for a chosen employee, close closes a staff bank, and
     * reports goes to the staff bank tally. The menu is dismissed after the chosen action is
     * started, and a Cancel click (the last row) only dismisses it.
     */
    public void processStaffBanking( View view ) {
        List<GenericDialogRowInterface> plistData = new ArrayList<GenericDialogRowInterface>();
        plistData.add( new GenericDialogRow( getString( R.string.home_banking_start_staff ), R.drawable.banking_staffbank, "start" ) );
        plistData.add( new GenericDialogRow( getString( R.string.home_banking_close_staff ), R.drawable.icons_staffbank_close, "close" ) );
        plistData.add( new GenericDialogRow( getString( R.string.home_management_sb_reports ), R.drawable.icons_receipt, "reports" ) );
        plistData.add( new GenericDialogRow( getString( R.string.Cancel ), R.drawable.icons_cancel ) );

        final GenericCustomDialogKiosk filterDialog = new GenericCustomDialogKiosk( this, plistData, getString( R.string.recall_dialog_more_options ) );
        filterDialog.show();
        
        filterDialog.setListViewOnClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> parent, View view, int pos, long id ) {
                if ( parent.getCount() > pos + 1 ) {
                    String tag = (String) view.findViewById( R.id.generic_dialog_text ).getTag();

                    if ( tag.equals( "start" ) ) {
                        // get employee info before opening staff bank
                        try {
                            CloudServicesService service = WebServiceConnector.getWebServiceConnector( HomeActivity.this );
                            // StartStaffEmployeeCodesTask receives the eligible employee codes and
                            // carries the flow on to the employee pick, the amount dialog and the
                            // activation confirmation.
                            StartStaffEmployeeCodesTask bankTask = new StartStaffEmployeeCodesTask( HomeActivity.this );
                            service.setEventHandler( bankTask );
                            service.getAllEmployeeCDThatCouldOpenStaffBanksAsync();
                        } catch ( Exception ex ) {
                            ex.printStackTrace();
                        }
                    }

                    if ( tag.equals( "reports" ) ) {
                        // Report type 0 is passed through to the tally print.
                        processManagementTallyReport( 0 );
                    }

                    if ( tag.equals( "close" ) ) {
                        CloudEmployeeBean employee = ApplicationSession.getInstance().getLoggedInEmployee();

                        if ( sqlDatabaseHelper == null ) {
                            sqlDatabaseHelper = SQLDatabaseHelper.getHelper( getApplicationContext() );
                        }

                        // An employee allowed to close any staff bank, checked locally without a
                        // prompt, gets every open staff bank listed.
                        if ( SecurityUtils.requestAuthorization( sqlDatabaseHelper, employee.getEmployeeCD(), SecurityUtils.EMPL_CLOSE_ANY_STAFF_BANK ) == SecurityUtils.AUTHRESULT_SUCCESS ) {
                            try {
                                CloudBankRequestBean requestBean = new CloudBankRequestBean();
                                requestBean.status = CloudBankRequestBean.STATUS_TYPE_OPEN;
                                requestBean.bankType = CloudBankRequestBean.BANK_TYPE_SBANK;

                                CloudServicesService service = WebServiceConnector.getWebServiceConnector( HomeActivity.this );
                                BankInfoRecallForAttributesTask bankTask = new BankInfoRecallForAttributesTask( SecurityUtils.EMPL_CLOSE_ANY_STAFF_BANK, HomeActivity.this , 0);
                                bankTask.setEmployeeInformation( employee.getEmpName(), employee.getEmployeeCD() );
                                service.setEventHandler( bankTask );

                                service.getBankClosureInformationAsync( requestBean );
                            } catch ( Exception ex ) {
                                ex.printStackTrace();
                            }
                        } else {
                            // Everyone else goes through isEmployeeAuthorized for
                            // EMPL_CLOSE_OWN_STAFF_BANK, and the request is then limited with
                            // specificEmployeeStaffBank to the logged-in employee's bank.
                            SecurityUtils.isEmployeeAuthorized( HomeActivity.this, SecurityUtils.EMPL_CLOSE_OWN_STAFF_BANK, new SecurityCallbackInterface() {

                                @Override
                                public void finishedExecution( SecurityRequestResultBean result ) {
                                    if ( result.isSuccess() ) {
                                        CloudEmployeeBean employee = ApplicationSession.getInstance().getLoggedInEmployee();

                                        try {
                                            CloudBankRequestBean requestBean = new CloudBankRequestBean();
                                            requestBean.status = CloudBankRequestBean.STATUS_TYPE_OPEN;
                                            requestBean.bankType = CloudBankRequestBean.BANK_TYPE_SBANK;
                                            requestBean.specificEmployeeStaffBank = employee.getEmployeeCD();

                                            CloudServicesService service = WebServiceConnector.getWebServiceConnector( HomeActivity.this );
                                            BankInfoRecallForAttributesTask bankTask = new BankInfoRecallForAttributesTask( SecurityUtils.EMPL_CLOSE_OWN_STAFF_BANK, HomeActivity.this , 0);
                                            bankTask.setEmployeeInformation( employee.getEmpName(), employee.getEmployeeCD() );
                                            service.setEventHandler( bankTask );
                                            service.getBankClosureInformationAsync( requestBean );
                                        } catch ( Exception ex ) {
                                            ex.printStackTrace();
                                        }
                                    } else if ( !result.getCancelled() ) {
                                        SecurityUtils.displayErrorMessage( HomeActivity.this, result.getReturnCode() );
                                    }
                                }
                            });
                        }
                    }
                } 
                filterDialog.dismissDialog();
            }
        });
    }

    public void processBankingNoSaleAction( View view ) {
        // Local no-sale; PrinterUtility performs the security check. The long press on the no-sale
        // button offers the remote approval path instead.
        PrinterUtility.processNoSaleWithSecurity( HomeActivity.this );
    }

    /**
     * Opens credit card adjustments after ORDER_ADJ_CC_GRATUITY authorization.
     */
    public void processBankingAdjustCC( View view ) {
        SecurityUtils.isEmployeeAuthorized( this, SecurityUtils.ORDER_ADJ_CC_GRATUITY, new SecurityCallbackInterface() {

            @Override
            public void finishedExecution( SecurityRequestResultBean result ) {
                if ( result.isSuccess() ) {
                    Intent intent = new Intent( HomeActivity.this, CreditCardAdjustmentActivity.class );
                    intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
                    startActivity( intent );
                    overridePendingTransition( R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow );
                    finish();
                } else if ( !result.getCancelled() ) {
                    SecurityUtils.displayErrorMessage( HomeActivity.this, result.getReturnCode() );
                }
            }
        });
    }

    /**
     * After DRW_ISSUE_PAIDOUT_SEC authorization, fetches banks; the task keeps the payee list from
     * the reply and hands it to PaidOutActivity with the picked bank.
     */
    public void processBankingPaidOut( View view ) {
        SecurityUtils.isEmployeeAuthorized( this, SecurityUtils.DRW_ISSUE_PAIDOUT_SEC, new SecurityCallbackInterface() {

            @Override
            public void finishedExecution( SecurityRequestResultBean result ) {
                if ( result.isSuccess() ) {
                    try {
                        CloudServicesService service = WebServiceConnector.getWebServiceConnector( HomeActivity.this );
                        BankInfoRecallForAttributesTask bankTask = new BankInfoRecallForAttributesTask( SecurityUtils.DRW_ISSUE_PAIDOUT_SEC, HomeActivity.this , 0);
                        bankTask.setEmployeeInformation( result.getEmployeeName(), result.getEmployeeCD() );
                        service.setEventHandler( bankTask );

                        service.getBankInformationAsync( true );

                    } catch ( Exception ex ) {
                        ex.printStackTrace();
                    }
                } else if ( !result.getCancelled() ) {
                    SecurityUtils.displayErrorMessage( HomeActivity.this, result.getReturnCode() );
                }
            }
        });
    }

    /**
     * Same flow as paid-out with the receive-funds item; payees are kept only for paid-out, so
     * ReceiveFundsActivity gets null payees.
     */
    public void processBankingReceiveFunds( View view ) {
        SecurityUtils.isEmployeeAuthorized( this, SecurityUtils.DRW_REC_FUNDS_SEC, new SecurityCallbackInterface() {

            @Override
            public void finishedExecution( SecurityRequestResultBean result ) {
                if ( result.isSuccess() ) {
                    try {
                        CloudServicesService service = WebServiceConnector.getWebServiceConnector( HomeActivity.this );
                        BankInfoRecallForAttributesTask bankTask = new BankInfoRecallForAttributesTask( SecurityUtils.DRW_REC_FUNDS_SEC, HomeActivity.this , 0);
                        bankTask.setEmployeeInformation( result.getEmployeeName(), result.getEmployeeCD() );
                        service.setEventHandler( bankTask );

                        service.getBankInformationAsync( true );
                    } catch ( Exception ex ) {
                        ex.printStackTrace();
                    }
                } else if ( !result.getCancelled() ) {
                    SecurityUtils.displayErrorMessage( HomeActivity.this, result.getReturnCode() );
                }
            }
        });
    }
    
    /**
     * Opens the customer credit dialog, prefilling the area code only when it is positive, with no
     * existing beans.
     */
    public void processBankingCreditLookup( View view ) {
        if ( sqlDatabaseHelper == null ) {
            sqlDatabaseHelper = SQLDatabaseHelper.getHelper( getApplicationContext() );
        }

        CloudSystemAttributesBean attrs = sqlDatabaseHelper.getSystemAttributes();

        long areaCode = attrs.getDefaultAreaCode();

        CustomerCreditDialog dialog = new CustomerCreditDialog( this, true, false );
        if ( areaCode > 0 ) {
            dialog.setTelephoneNumber( String.valueOf( areaCode ) );
        }
        dialog.setExistingBeans( null );
        dialog.show();
    }

    /**
     * Needs an open register on this station or a staff bank: a register station with its drawer
     * open passes; a closed or non-register station passes only when it is a staff bank; otherwise
     * the gift_card_no_drawer error shows.
     */
    public void processBankingGiftCertificate( View view ) {
        if ( !StationConfigSession.isRegister() || !StationConfigSession.getStationDetailsBean().isRegisterOpen() ) {
            if ( !StationConfigSession.isStaffBank() ) {
                displayErrorMessage( getString( R.string.gift_card_no_drawer ), false );
                return;
            }
        }

        SecurityUtils.isEmployeeAuthorized( this, SecurityUtils.CUST_ISSUE_GFT_CERT_SEC, new SecurityCallbackInterface() {

            @Override
            public void finishedExecution( SecurityRequestResultBean result ) {
                if ( result.isSuccess() ) {
                    Intent intent = new Intent( HomeActivity.this, GiftCardActivity.class );
                    intent.putExtra( "employeecd", result.getEmployeeCD() );
                    intent.putExtra( "employeename", result.getEmployeeName() );
                    // The station's register drawer code is passed as the bank code, and home
                    // stays open behind GiftCardActivity since finish() is not called.
                    intent.putExtra( "bankcode", StationConfigSession.getStationDetailsBean().getRegisterDrawerCode() );
                    startActivity( intent );
                    overridePendingTransition( R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow );
                } else if ( !result.getCancelled() ) {
                    SecurityUtils.displayErrorMessage( HomeActivity.this, result.getReturnCode() );
                }
            }
        });
    }

    /**
     * Opens the gift card recall screen without finishing home.
     */
    public void processBankingGiftCertAction( View view ) {
        Intent intent = new Intent( this, GiftCardRecallActivity.class );
        startActivity( intent );
        overridePendingTransition( R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow );
    }

    public void processManagementBusinessWhitePages( View view ) {
        Intent intent = new Intent( HomeActivity.this, BusinessContactActivity.class );
        intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
        startActivity( intent );
        overridePendingTransition( R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow );
        finish();
    }

    /**
     * Inventory menu: each row sets inventoryActionType and its security item before
     * authorization. Count and purchase order then fetch vendors through InventoryVendorsTask and
     * processVendorSelection; inventory history and purchase-order history fetch submitted lists
     * of kind 1 or 2 through InventoryHistoryTask and processInventoryHistory.
     */
    public void processInventory( View view ) {
        List<GenericDialogRowInterface> plistData = new ArrayList<GenericDialogRowInterface>();
        plistData.add( new GenericDialogRow( getString( R.string.inventory_count ), R.drawable.icons_addsheet, "count" ) );
        plistData.add( new GenericDialogRow( getString( R.string.inventory_history ), R.drawable.icons_sheet, "history" ) );
        plistData.add( new GenericDialogRow( getString( R.string.inventory_purchaseorder ), R.drawable.icons_purchaseorder, "po" ) );
        plistData.add( new GenericDialogRow( getString( R.string.inventory_purchaseorder_history ), R.drawable.icons_purchaseorderhistory, "pohistory" ) );
        plistData.add( new GenericDialogRow( getString( R.string.Cancel ), R.drawable.icons_cancel, "cancel" ) );

        final GenericCustomDialogKiosk optionDailog = new GenericCustomDialogKiosk( this, plistData, getString( R.string.inventory_action_dialog_title ) );
        optionDailog.show();

        optionDailog.setListViewOnClickListener( new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick( AdapterView<?> parent, View view, int index, long id ) {
                // last item is cancel
                if ( index < 4 ) {
                    String tag = (String) view.findViewById( R.id.generic_dialog_text ).getTag();
                    optionDailog.dismissDialog();
                    // Stays 0 only for a tag not listed below.
                    int securityCode = 0;
                    if ( tag.equals( "count" ) ) {
                        inventoryActionType = 1;
                        securityCode = SecurityUtils.INV_PERFORM_COUNT;
                    } else if ( tag.equals( "po" ) ) {
                        inventoryActionType = 2;
                        securityCode = SecurityUtils.INV_NEW_PURCH_ORDER;
                    } else if ( tag.equals( "history" ) ) {
                        inventoryActionType = 3;
                        securityCode = SecurityUtils.INV_VIEW_REPORTS;
                    } else if ( tag.equals( "pohistory" ) ) {
                        inventoryActionType = 4;
                        securityCode = SecurityUtils.INV_VIEW_REPORTS;
                    }

                    SecurityUtils.isEmployeeAuthorized( HomeActivity.this, securityCode, new SecurityCallbackInterface() {

                        @Override
                        public void finishedExecution( SecurityRequestResultBean result ) {
                            if ( result.isSuccess() ) {
                                // Reads the field rather than a local copy, so it reflects the row
                                // chosen last before this callback ran.
                                if ( inventoryActionType == 3 || inventoryActionType == 4 ) {
                                    try {
                                        InventoryHistoryTask dataTask = new InventoryHistoryTask( HomeActivity.this );
                                        dataTask.setEmployeeInformation( result.getEmployeeName(), result.getEmployeeCD() );

                                        CloudServicesService service = WebServiceConnector.getWebServiceConnector( HomeActivity.this );
                                        service.setEventHandler( dataTask );

                                        if ( inventoryActionType == 3 ) {
                                            service.getSubmittedInventoryListAsync( 1 );
                                        } else {
                                            service.getSubmittedInventoryListAsync( 2 );
                                        }
                                    } catch ( Exception ex ) {
                                        ex.printStackTrace();
                                    }
                                } else {
                                    try {
                                        InventoryVendorsTask dataTask = new InventoryVendorsTask( HomeActivity.this );
                                        dataTask.setEmployeeInformation( result.getEmployeeName(), result.getEmployeeCD() );

                                        CloudServicesService service = WebServiceConnector.getWebServiceConnector( HomeActivity.this );
                                        service.setEventHandler( dataTask );
                                        service.getInventoryVendorsAsync();
                                    } catch ( Exception ex ) {
                                        ex.printStackTrace();
                                    }
                                }

                            } else if ( !result.getCancelled() ) {
                                SecurityUtils.displayErrorMessage( HomeActivity.this, result.getReturnCode() );
                            }
                        }
                    });

                } else {
                    optionDailog.dismissDialog();
                }
            }
        } );
    }

    /*
     * Drill down to any reports pages. 
     */
    public void processManagementReports( View view ) {
        // Opens the report center after MGMT_VIEW_REPORTS authorization.
        SecurityUtils.isEmployeeAuthorized( this, SecurityUtils.MGMT_VIEW_REPORTS, new SecurityCallbackInterface() {

            @Override
            public void finishedExecution( SecurityRequestResultBean result ) {
                if ( result.isSuccess() ) {
                    Intent intent = new Intent( HomeActivity.this, ReportCenterActivity.class );
                    intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
                    startActivity( intent );
                    overridePendingTransition( R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow );
                    finish();
                } else if ( !result.getCancelled() ) {
                    SecurityUtils.displayErrorMessage( HomeActivity.this, result.getReturnCode() );
                }
            }
        }); 
    }

    /**
     * Report menu in a 420-high dialog; each tag hands off to a method that runs its own
     * authorization, and the last row, Cancel, only closes it.
     */
    public void processReceiptReports( View view ) {
        List<GenericDialogRowInterface> plistData = new ArrayList<GenericDialogRowInterface>();
        plistData.add( new GenericDialogRow( getString( R.string.home_banking_cash_drawer_tally ), R.drawable.icons_cashdrawer, "drawer" ) );
        plistData.add( new GenericDialogRow( getString( R.string.home_management_sb_reports ), R.drawable.icons_staffbank, "staffbanks" ) );
        plistData.add( new GenericDialogRow( getString( R.string.home_management_sb_forecast ), R.drawable.icons_receipt, "forecast" ) );
        plistData.add( new GenericDialogRow( getString( R.string.home_management_tip_out ), R.drawable.icons_tipout, "tips" ) );
        plistData.add( new GenericDialogRow( getString( R.string.Cancel ), R.drawable.icons_cancel ) );

        final GenericCustomDialogKiosk filterDialog = new GenericCustomDialogKiosk( this, plistData, getString( R.string.home_management_rec_reports_title ) );
        filterDialog.setDialogHeight( 420 );
        filterDialog.show();

        filterDialog.setListViewOnClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> parent, View view, int pos, long id ) {
                if ( parent.getCount() > pos + 1 ) {
                    String tag = (String) view.findViewById( R.id.generic_dialog_text ).getTag();
                    filterDialog.dismissDialog();

                    if ( tag.equals( "staffbanks" ) ) {
                        processManagementTallyReport( 0 );
                    } else if ( tag.equals( "forecast" ) ) {
                        processForecastingReport();
                    } else if ( tag.equals( "drawer" ) ) {
                        processManagementRegisterTallyReport( 0 );
                    } else if ( tag.equals( "tips" ) ) {
                        processManagementTipOutReport();
                    }
                } else {
                    filterDialog.dismissDialog();
                }
            }
        });
        
    }
    
    /**
     * After EMPL_VIEW_TIP_OUT authorization, asks for one date and requests that day's tip-out
     * report across banks (bank code 0); the date arrives as a double, is cast to long and used as
     * both start and end.
     */
    public void processManagementTipOutReport() {
        SecurityUtils.isEmployeeAuthorized( this, SecurityUtils.EMPL_VIEW_TIP_OUT, new SecurityCallbackInterface() {

            @Override
            public void finishedExecution( SecurityRequestResultBean result ) {
                if ( result.isSuccess() ) {
                    CalendarDialog cd = new CalendarDialog( HomeActivity.this, getString( R.string.reports_tip_out_date ), null );
                    cd.showDialog();
                    cd.setCallback( new DialogCallbackInterface() {

                        @Override
                        public void requestComplete( double dateSelected ) {
                            long bankDrawerCode = 0;
                            long requestDate = (long) dateSelected;
                            
                            try {
                                ManagementTipOutBeanTask task = new ManagementTipOutBeanTask();
                                CloudServicesService service = WebServiceConnector.getWebServiceConnector( HomeActivity.this );
                                service.setEventHandler( task );
                                service.getTipOutBeanReportAsync( requestDate, requestDate, bankDrawerCode, null );
                            } catch ( Exception ex ) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void requestComplete( String result ) {
                        }

                    } );
                } else if ( !result.getCancelled() ) {
                    SecurityUtils.displayErrorMessage( HomeActivity.this, result.getReturnCode() );
                }
            }
            
        } );
    }

    /**
     * Lists up to 100 banks of any type and status; marking the task as a forecast request makes a
     * bank pick open the forecast instructions and then ForecastingDialog, with the bank list left
     * open.
     */
    public void processForecastingReport() {
        if ( sqlDatabaseHelper == null ) {
            sqlDatabaseHelper = SQLDatabaseHelper.getHelper( getApplicationContext() );
        }

        SecurityUtils.isEmployeeAuthorized( this, SecurityUtils.MGMT_VIEW_REPORTS, new SecurityCallbackInterface() {

            @Override
            public void finishedExecution(SecurityRequestResultBean result) {
                if ( result.isSuccess() ) {
                    try{
                        CloudBankRequestBean requestBean = new CloudBankRequestBean(); 
                        requestBean.bankType = CloudBankRequestBean.BANK_TYPE_ANY;
                        requestBean.status = CloudBankRequestBean.STATUS_TYPE_ANY;
                        requestBean.limit = 100;
                        
                        BankInfoRecallForAttributesTask task = new BankInfoRecallForAttributesTask( SecurityUtils.MGMT_VIEW_REPORTS, HomeActivity.this , 0);
                        task.setIsForecastRequest( true );
                        
                        CloudServicesService service = WebServiceConnector.getWebServiceConnector( HomeActivity.this );
                        service.setEventHandler( task);
                        service.getSpecificBankInformationAsync( requestBean );
                    } catch ( Exception ex ) {
                        ex.printStackTrace();
                    }
                } else if ( !result.getCancelled() ) {
                    SecurityUtils.displayErrorMessage( HomeActivity.this, result.getReturnCode() );
                }
            }
        });      
    }
    
    /**
     * Lists up to 50 drawer banks filtered by the logged-in employee's code and prints the tally
     * of the one picked; reportRequestType passes through to DrawerRelatedTask.
     */
    public void processManagementRegisterTallyReport( final int reportRequestType ) {
        if ( sqlDatabaseHelper == null ) {
            sqlDatabaseHelper = SQLDatabaseHelper.getHelper( getApplicationContext() );
        }

        SecurityUtils.isEmployeeAuthorized( this, SecurityUtils.MGMT_VIEW_REPORTS, new SecurityCallbackInterface() {

            @Override
            public void finishedExecution( SecurityRequestResultBean result ) {
                if ( result.isSuccess() ) {
                    CloudBankRequestBean requestBean = new CloudBankRequestBean();
                    requestBean.bankType = CloudBankRequestBean.BANK_TYPE_DRAWER;
                    
                    CloudEmployeeBean employeeBean = ApplicationSession.getInstance().getLoggedInEmployee();
                    requestBean.status = CloudBankRequestBean.STATUS_TYPE_ANY;
                    requestBean.limit = 50;
                    requestBean.specificEmployeeStaffBank = employeeBean.getEmployeeCD();
                    
                    try{
                        BankInfoRecallForAttributesTask task = new BankInfoRecallForAttributesTask( SecurityUtils.MGMT_VIEW_REPORTS, HomeActivity.this , reportRequestType);
                        task.setEmployeeInformation( result.getEmployeeName(), result.getEmployeeCD() );

                        CloudServicesService service = WebServiceConnector.getWebServiceConnector( HomeActivity.this );
                        service.setEventHandler(task );
                        service.getSpecificBankInformationAsync( requestBean );
                    } catch ( Exception ex ) {
                        ex.printStackTrace();
                    }
                } else if ( !result.getCancelled() ) {
                    SecurityUtils.displayErrorMessage( HomeActivity.this, result.getReturnCode() );
                }
            }
        });        
    }
        
    /**
     * Picks the permission to request with a local check: an employee holding EMPL_VIEW_ANY_TALLY
     * is asked for it, anyone else for EMPL_VIEW_TALLY.
     */
    public void processManagementTallyReport( final int reportRequestType ) {
        final CloudEmployeeBean employeeBean = ApplicationSession.getInstance().getLoggedInEmployee();

        if ( sqlDatabaseHelper == null ) {
            sqlDatabaseHelper = SQLDatabaseHelper.getHelper( getApplicationContext() );
        }

        SecurityUtils.isEmployeeAuthorized( this, 
                SecurityUtils.requestAuthorization( sqlDatabaseHelper, employeeBean.getEmployeeCD(), 
                        SecurityUtils.EMPL_VIEW_ANY_TALLY ) == SecurityUtils.AUTHRESULT_SUCCESS ? SecurityUtils.EMPL_VIEW_ANY_TALLY : 
                        SecurityUtils.EMPL_VIEW_TALLY, new SecurityCallbackInterface() {

                    @Override
                    public void finishedExecution( SecurityRequestResultBean result ) {
                        if ( result.isSuccess() ) {
                            CloudBankRequestBean requestBean = new CloudBankRequestBean();
                            requestBean.bankType = CloudBankRequestBean.BANK_TYPE_SBANK;
                                
                            // A grant other than any-tally limits the request to one staff bank of
                            // the logged-in employee; an any-tally grant lists staff banks of any
                            // status.
                            if (result.getSecurityType() != SecurityUtils.EMPL_VIEW_ANY_TALLY ) {
                                CloudEmployeeBean employeeBean = ApplicationSession.getInstance().getLoggedInEmployee();
                                requestBean.status = CloudBankRequestBean.STATUS_TYPE_ANY;
                                requestBean.limit = 1;
                                requestBean.specificEmployeeStaffBank = employeeBean.getEmployeeCD();
                            } else {
                                requestBean.status = CloudBankRequestBean.STATUS_TYPE_ANY;
                            }

                            try{
                                // The task is built with EMPL_VIEW_ANY_TALLY in both cases, so a
                                // pick always takes the tally-print path.
                                BankInfoRecallForAttributesTask task = new BankInfoRecallForAttributesTask( SecurityUtils.EMPL_VIEW_ANY_TALLY, HomeActivity.this , reportRequestType);
                                task.setEmployeeInformation( result.getEmployeeName(), result.getEmployeeCD() );

                                CloudServicesService service = WebServiceConnector.getWebServiceConnector( HomeActivity.this );
                                service.setEventHandler( task);
                                service.getSpecificBankInformationAsync( requestBean );
                            } catch ( Exception ex ) {
                                ex.printStackTrace();
                            }
                        } else if ( !result.getCancelled() ) {
                            SecurityUtils.displayErrorMessage( HomeActivity.this, result.getReturnCode() );
                        }
                    }
                });
    }
    
    /**
     * Final confirmation for opening a staff bank: OK sends the count bean to
     * processBankActivationAsync with BankRelatedTask(1); Cancel just closes.
     */
    private void displayConfirmSBActivate( final CloudCountBean countBean ) {
        GenericCustomDialogKiosk deleteDialog = new GenericCustomDialogKiosk( this, getString( R.string.banking_count_finish ) );
        deleteDialog.setTitle( getString( R.string.banking_notification_title ) );
        deleteDialog.setButton( DialogInterface.BUTTON_POSITIVE, getString( R.string.OK ), new View.OnClickListener() {

            @Override
            public void onClick( View v ) {
                try {
                    CloudServicesService service = WebServiceConnector.getWebServiceConnector( HomeActivity.this );
                    service.setEventHandler( new BankRelatedTask( 1 ) );
                    service.processBankActivationAsync( countBean );
                } catch ( Exception ex ) {
                    ex.printStackTrace();
                }
            }
        } );

        deleteDialog.setButton( DialogInterface.BUTTON_NEGATIVE, getString( R.string.Cancel_caps ), (View.OnClickListener) null );
        deleteDialog.show();
    }

    /**
     * Called from the polling Timer thread once approval arrives; only the no-sale is handled. The
     * drawer command runs directly, while the confirmation dialog is posted with runOnUiThread
     * because views must be created on the main thread.
     */
    private void processRemoteApprovedOperation( long securityCode ) {
        if ( securityCode == SecurityUtils.DRW_NOSALE_SEC ) {
            PrinterUtility.processNoSale( HomeActivity.this );
            
            runOnUiThread( new Runnable() {
                @Override
                public void run() {
                    ConfirmationCompleteDialog confirmDialog = new ConfirmationCompleteDialog( HomeActivity.this, "Remote Approval", ConfirmationCompleteDialog.TYPE_NOSALE );
                    confirmDialog.showTimedDialog( 15 );
                }
            } );
        }
    }

    /**
     * Returns the three polling fields to idle so a later remote request can start a timer; onStop
     * and every exit path of the timer call it.
     */
    private void resetRemoteApprovalStatus() {
        remoteApprovalThreadActive = false;
        remoteApprovalCode = 0L;
        remoteApprovalPolling = false;
    }
    
    /**
     * Long-press menu for remote approval: row 0 asks for a no-sale reason and Cancel only closes.
     * Each click refreshes the application's activity timestamp before acting.
     */
    private class RemoteApprovalClickListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick( View v ) {
            List<GenericDialogRowInterface> plistData = new ArrayList<GenericDialogRowInterface>();
            plistData.add( new GenericDialogRow( getString( R.string.banking_no_sale_remote ), R.drawable.icons_globe ) );
            plistData.add( new GenericDialogRow( getString( R.string.Cancel ), R.drawable.icons_cancel ) );
            
            final GenericCustomDialogKiosk optionsDialog = new GenericCustomDialogKiosk( HomeActivity.this, plistData, getString( R.string.remote_approval_options ) );
            optionsDialog.show();
            optionsDialog.setListViewOnClickListener( new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick( AdapterView<?> parent, View view, int pos, long id ) {
                    ((OEZCloudPOSApplication) getApplicationContext()).updateTimestamp();

                    switch( pos ) {
                        case 0 :
                            processRemoteNoSale();
                            break;
                    }
                    
                    optionsDialog.dismissDialog();
                    
                }
            });
            return true;  // consumed long click
        }
        
    }   

    /**
     * Starts a one-seat dine-in tab named "Quick Order" after dine-in authorization, with the same
     * header values as setDineInSettings; here the cart is cleared only once authorization
     * succeeds.
     */
    public void processQuickOrder() {
        ( (OEZCloudPOSApplication) getApplicationContext() ).executeBackgroundSync();
        SecurityUtils.isEmployeeAuthorized( HomeActivity.this, SecurityUtils.ORD_PLC_DNEIN_SEC, new SecurityCallbackInterface() {

            @Override
            public void finishedExecution( SecurityRequestResultBean result ) {
                if ( result.isSuccess() ) {
                    ApplicationSession.getInstance().clearCart();
                    CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();

                    cloudCartOrderHeaderBean.setNumberOfSeats( 1 );
                    cloudCartOrderHeaderBean.setTableCD( 0L );
                    cloudCartOrderHeaderBean.setTableName( "Quick Order" );
                    cloudCartOrderHeaderBean.setDiningSectionName( "TAB" ); // invented table section for tabs
                    cloudCartOrderHeaderBean.setOrderType( CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN );

                    cloudCartOrderHeaderBean.setOrderStartTimeMilliseconds( System.currentTimeMillis() );
                    cloudCartOrderHeaderBean.setTicketNumber( 0 );
                    ApplicationSession.getInstance().persistToFileSystem();

                    Intent intent = new Intent( HomeActivity.this, OrderActivity.class );
                    startActivity( intent );
                    overridePendingTransition( R.anim.fadein_anim, R.anim.fadeout_anim );
                    finish();
                } else if ( !result.getCancelled() ) {
                    SecurityUtils.displayErrorMessage( HomeActivity.this, result.getReturnCode());
                }
            }
        });

    }

    /**
     * Handles one complete swipe or scan. Ticket-style input (starting 0000, starting
     * ticketnumber:0000000000, or containing ticketscan) reopens that ticket in RecallActivity;
     * other input is reduced to digits and, when the local database knows the bar code, starts a
     * quick takeout order with it selected.
     */
    protected void processKeyEventCallback( String result, int readerID ) {
        if ( result != null 
                && (result.startsWith( "0000" ) 
                || result.startsWith( "ticketnumber:0000000000" ) 
                || result.contains( "ticketscan" ) ) ) {
            // The screen change is posted to the main thread with runOnUiThread.
            runOnUiThread( new Runnable() {
                @Override
                public void run() {
                    setTrackKeyEvents( false );
                    String ticketNumber = null;
                    
                    // "ticketnumber=" is 13 characters, so everything after it is the ticket:
                    // "...ticketscan&ticketnumber=4567" gives "4567".
                    if ( result.contains( "ticketscan" ) && result.indexOf( "ticketnumber=" ) >= 0 ) {
                        int ticketNumberIndex = result.indexOf( "ticketnumber=" );
                        ticketNumber = result.substring( ticketNumberIndex + 13 );
                    } else if ( result.startsWith( "ticketnumber:0000000000" ) ) {
                        ticketNumber = result.substring( 23 );
                    } else {
                        // Any other 0000 input is passed to
                        // BarCodeUtils.getEAN13BarCodeWithoutChecksum, and the returned long
                        // becomes the ticket search text.
                        long org = BarCodeUtils.getEAN13BarCodeWithoutChecksum( result );
                        ticketNumber = String.valueOf( org );
                    }
                    
                    ( (OEZCloudPOSApplication) getApplicationContext() ).executeBackgroundSync();

                    Intent recallIntent = new Intent( HomeActivity.this, RecallActivity.class );
                    recallIntent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );

                    recallIntent.putExtra( "searchonticket", ticketNumber );

                    int intentFlag = Intent.FLAG_ACTIVITY_NO_ANIMATION;
                    recallIntent.addFlags( intentFlag );
                    startActivity( recallIntent );
                    overridePendingTransition( 0, 0 );
                    finish();
                }
            } );

        } else if ( result != null ) {
            // When the digits start with 200 only the first 7 characters of the raw input are
            // kept, and after 0200 the first 8; for example "2001234567890" becomes "2001234".
            // Both cuts take the raw input, not the digit-only string.
            String scanStr = ViewUtils.getNumbersOnlyString( result );
            if ( scanStr != null && scanStr.startsWith( "200" ) ) {
                scanStr = result.substring( 0, 7 );
            } else if ( scanStr.startsWith( "0200" ) ) {
                scanStr = result.substring( 0, 8 );
            }
            
            // A scan with no digits, or more than a long holds, is left to the bar code lookup below.
            long barcodeID = 0;
            try {
                barcodeID = Long.parseLong( ViewUtils.getNumbersOnlyString( scanStr ) );
            } catch ( NumberFormatException e ) {
                // not a plain number; the bar code lookup below still decides
            }
            // The digit-only form of the shortened scan decides the match; a count above 0 means
            // at least one local bar code row matches.
            long matchCount = sqlDatabaseHelper.getBarCodeMatchCount( ViewUtils.getNumbersOnlyString( scanStr ) );
            
            if ( matchCount > 0 ) {
                ( (OEZCloudPOSApplication) getApplicationContext() ).executeBackgroundSync();
                
                runOnUiThread( new Runnable() {
                    @Override
                    public void run() {
                        ApplicationSession.getInstance().clearCart();
                        CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
                        // The order uses the quick order label as guest name, and selectedbarcode
                        // carries the digits of the full input, not of the shortened one.
                        cloudCartOrderHeaderBean.setGuestName( getString( R.string.order_type_quick ) );
                        cloudCartOrderHeaderBean.setOrderType( CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT );
                        cloudCartOrderHeaderBean.setOrderStartTimeMilliseconds( System.currentTimeMillis() );
                        cloudCartOrderHeaderBean.setTicketNumber( 0 );
                        ApplicationSession.getInstance().persistToFileSystem();

                        Intent intent = new Intent( HomeActivity.this, OrderActivity.class );

                        intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
                        intent.putExtra( "selectedbarcode", ViewUtils.getNumbersOnlyString( result ) );
                        int intentFlag = Intent.FLAG_ACTIVITY_NO_ANIMATION;
                        intent.addFlags( intentFlag );
                        startActivity( intent );
                        overridePendingTransition( 0, 0 );
                        finish();
                    }
                } );
            } else {
                // Nothing matched, so input tracking resumes for the next swipe or scan.
                setTrackKeyEvents( true );
            }
        }        
    }
    
    /**
     * Runs the terminal batch on a background thread, then records it in the cloud. onPostExecute
     * closes the spinner, reports a null or unauthorized response, and otherwise sends the payment
     * count, total and merchant batch id with processCreditCardBatchRequestWithBatchInfo, whose
     * result goes to CreditCardBatchTask.
     */
    public void processCreditCardBatchRequestAsync(final long cloudDeviceCD, final long employeeCD, final String employeeName) throws Exception {
        AsyncTask<Void, Void, ECMCreditCardBatchResponse> cloudAsyncTask = new AsyncTask<Void, Void, ECMCreditCardBatchResponse>() {
            private ProgressDialog progressDialog;

            @Override
            protected void onPreExecute(){
            }
            
            @Override
            protected ECMCreditCardBatchResponse doInBackground(Void... params) {
                // doInBackground is off the main thread, so the spinner is built and shown through
                // runOnUiThread.
                runOnUiThread(new Runnable(){
                    @Override
                    public void run(){
                        progressDialog = new PrecisionProgressDialog( HomeActivity.this );
                        progressDialog.setProgressStyle( ProgressDialog.STYLE_SPINNER);
                        progressDialog.setIndeterminate( true );
                        progressDialog.setCancelable(false);
                        progressDialog.setMessage( getString( R.string.creditcard_batch_request2 ) );
                        progressDialog.show();                        
                    }
                });
                
                StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();
                // The terminal is addressed by the cloud device id and the terminal MAC joined by
                // a semicolon.
                String deviceCDMAC = stationBean.ccTranCloudDeviceID + ";" + stationBean.ccTerminalMacAddress;
                ECMCreditCardBatchResponse batchResponse = PAXPOSLinkCreditCardTransMgr.getInstance().doBatch(deviceCDMAC);
                
                return batchResponse;
            }
            
            @Override
            protected void onPostExecute(ECMCreditCardBatchResponse response){
                runOnUiThread(new Runnable(){
                    @Override
                    public void run(){
                        if ( !HomeActivity.this.isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                            try {
                                progressDialog.dismiss();
                            } catch (Exception ex) {
                            }
                        }
                    }
                });
                
                // onPostExecute runs on the main thread, so the error dialogs below can be shown
                // directly.
                setTrackKeyEvents(true);
                
                if ( response == null  ) {
                    displayErrorMessage(null, false, R.drawable.icons_creditcard);
                    return;
                }
                // An unauthorized response shows the terminal's return message with the credit
                // card icon.
                if ( !response.isAuthorized()  ) {
                    displayErrorMessage(response.getReturnMessage(), false, R.drawable.icons_creditcard);
                    return;
                }
                
                try{
                    CreditCardBatchBean ccBean = new CreditCardBatchBean();
                    ccBean.salesCount = response.numberOfPayments;
                    ccBean.salesTotal = response.getPaymentTotal();
                    ccBean.mbBatchID = response.getMerchantBankBatchID();
                    
                    CloudServicesService service = WebServiceConnector.getWebServiceConnector(HomeActivity.this);
                    service.setEventHandler(new CreditCardBatchTask());
                    
                    // Sends device code 0 with the employee who authorized the batch.
                    service.processCreditCardBatchRequestWithBatchInfo(0L, employeeCD, employeeName, ccBean);
                    
                } catch (Exception ex) {
                    ex.printStackTrace();
                    displayErrorMessage(ex.getMessage(),false,R.drawable.icons_creditcard);
                }
            }
            
        };
        
        cloudAsyncTask.execute();
    }
    
    /**
     * Shows vendors plus a final Cancel row; a vendor pick opens InventoryActivity for a count
     * (action 1) or, for a purchase order (action 2), first asks for a ready-for date. A null or
     * empty vendor list shows nothing.
     */
    public void processVendorSelection( final VectorVendorBean vBeans, final long employeeID, final String employeeName ) {
        if ( vBeans == null || vBeans.size() <= 0 ) {
            return;
        }

        final List<GenericDialogRowInterface> plistData = new ArrayList<GenericDialogRowInterface>();

        for ( VendorBean bean : vBeans ) {
            plistData.add( new GenericDialogRow( bean.getName(), R.drawable.icons_roundbutton ) );
        }
        
        plistData.add( new GenericDialogRow( getString( R.string.Cancel ), R.drawable.icons_cancel ) );
        final GenericCustomDialogKiosk salBankDailog = new GenericCustomDialogKiosk( this, plistData, getString( R.string.inventory_vendor_choose_vendor ) );
        salBankDailog.setScrollTo( 0 );
        salBankDailog.show();

        salBankDailog.setListViewOnClickListener( new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick( AdapterView<?> parent, View view, int index, long id ) {
                salBankDailog.dismissDialog();

                // Cancel is the last row, so index < size - 1 picks a vendor: with 3 vendors the
                // list has 4 rows and index 3 is Cancel.
                if ( index < plistData.size() - 1 ) {
                    final VendorBean vBean = vBeans.get( index );

                    if ( inventoryActionType == 1 ) {
                        Intent intent = new Intent( HomeActivity.this, InventoryActivity.class );
                        intent.putExtra( "vendorid", vBean.getVendorID() );
                        intent.putExtra( "vendorname", vBean.getName() );
                        intent.putExtra( "employeecd", employeeID );
                        intent.putExtra( "employeename", employeeName );
                        startActivity( intent );
                        overridePendingTransition( R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow );
                        finish();
                    } else if ( inventoryActionType == 2 ) {
                        // The picker starts two hours ahead with minutes zeroed: at 13:47 it
                        // starts at 15:00, with seconds left as they were.
                        Calendar cal = Calendar.getInstance();
                        cal.add( Calendar.HOUR_OF_DAY, 2 );
                        cal.set( Calendar.MINUTE, 0 );

                        String dateDescr = getString( R.string.inventory_po_readyfor );
                        CalendarDialog cd = new CalendarDialog( HomeActivity.this, dateDescr, cal );
                        cd.showDialog();
                        cd.setCallback( new DialogCallbackInterface() {

                            @Override
                            public void requestComplete( double dateSelected ) {
                                Intent intent = new Intent( HomeActivity.this, InventoryActivity.class );
                                intent.putExtra( "vendorid", vBean.getVendorID() );
                                intent.putExtra( "vendorname", vBean.getName() );
                                intent.putExtra( "employeecd", employeeID );
                                intent.putExtra( "employeename", employeeName );
                                // The picked date arrives as a double and is cast to long.
                                intent.putExtra( "purchaseorderdate", (long) dateSelected );
                                startActivity( intent );
                                overridePendingTransition( R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow );
                                finish();
                            }

                            @Override
                            public void requestComplete( String result ) {
                            }

                        } );
                    }
                }
            }
        } );
    }

    public void processOnlineOrderingOperations( View view ) {
        Intent intent = new Intent( HomeActivity.this, OnlineOrderingActivity.class );
        intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
        startActivity( intent );
        overridePendingTransition( R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow );
        finish();
    }

    /**
     * Shows submitted counts or purchase orders; a pick reopens it in InventoryActivity with its
     * header id, vendor, note and dates. For a purchase order both inventorydate and
     * purchaseorderdate carry the purchase date; for a count purchaseorderdate is 0.
     */
    public void processInventoryHistory( final VectorInventoryHeaderBean vHistoryBeans, final long employeeCD, final String employeeName ) {
        if ( vHistoryBeans == null || vHistoryBeans.size() <= 0 ) {
            return;
        }

        final GenericCustomDialogKiosk inventoryHeaderDialog = new GenericCustomDialogKiosk( this );
        inventoryHeaderDialog.setCustomIcon( R.drawable.icons_info_magnifyingglass );

        if ( inflater == null ) {
            inflater = (LayoutInflater) getSystemService( LAYOUT_INFLATER_SERVICE );
        }

        View v = inflater.inflate( R.layout.dialog_listviewcontent, null );
        ListView lv = (ListView) v.findViewById( R.id.dialog_listview );
        
        ViewGroup.LayoutParams listPar = lv.getLayoutParams();
        // 420 dp is converted to pixels so the list keeps the same physical height on any density.
        listPar.height = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 420, getResources().getDisplayMetrics() );
        lv.setLayoutParams( listPar );
        lv.requestLayout();

        lv.setChoiceMode( AbsListView.CHOICE_MODE_SINGLE );
        // The adapter's flag is true for purchase-order history (action 4).
        lv.setAdapter( new InventoryHistoryListViewAdapter( this, vHistoryBeans, (inventoryActionType == 4) ) );
        lv.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> adapter, View v, int pos, long id ) {
                inventoryHeaderDialog.dismissDialog();
                InventoryHeaderBean bean = vHistoryBeans.get( pos );

                Intent inventoryIntent = new Intent( HomeActivity.this, InventoryActivity.class );
                inventoryIntent.putExtra( "vendorid", bean.vendorID );
                inventoryIntent.putExtra( "vendorname", bean.vendorName );
                inventoryIntent.putExtra( "employeecd", employeeCD );
                inventoryIntent.putExtra( "employeename", employeeName );
                inventoryIntent.putExtra( "invcounthdrcd", bean.invCountHdrCD );
                inventoryIntent.putExtra( "inventorydate", bean.isPurchaseOrder ? bean.purchaseDateAsLong : bean.inventoryDateAsLong );
                inventoryIntent.putExtra( "purchaseorderdate", bean.isPurchaseOrder ? bean.purchaseDateAsLong : 0L );
                inventoryIntent.putExtra( "note", bean.inventoryNote );
                startActivity( inventoryIntent );
                overridePendingTransition( R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow );
                finish();

                // After starting the next screen the history list is cleared and vBanks dropped,
                // since home is finishing.
                vHistoryBeans.clear();
                vBanks = null;
            }
        } );

        if ( inventoryActionType == 4 ) {
            inventoryHeaderDialog.setTitle( getString( R.string.inventory_select_po ) );
        } else {
            inventoryHeaderDialog.setTitle( getString( R.string.inventory_select_invoice ) );
        }

        inventoryHeaderDialog.setCustomContent( v );
        inventoryHeaderDialog.hideActionButtons();
        inventoryHeaderDialog.show();
    }

    /**
     * Handler for getSubmittedInventoryListAsync. The constructor passes false to
     * setTrackKeyEvents, startedRequest suspends auto-logout and shows a non-cancelable spinner,
     * requestFinished closes it and shows the list or a no-history message, and the exception and
     * end events restore auto-logout and input tracking.
     */
    private class InventoryHistoryTask implements WSDLServiceEvents {

        private Activity activity;
        private ProgressDialog progressDialog;
        private String employeeName;
        private long employeeCD;

        public InventoryHistoryTask( Activity activity ) {
            this.activity = activity;
            HomeActivity.this.setTrackKeyEvents( false );
        }

        public void setEmployeeInformation( String employeeName, long employeeCD ) {
            this.employeeName = employeeName;
            this.employeeCD = employeeCD;
        }

        @SuppressWarnings( "deprecation" )
        @Override
        public void startedRequest() {
            ( (OEZCloudPOSApplication) getApplicationContext() ).suspendAutoLogout( true );
            progressDialog = new PrecisionProgressDialog( activity );
            progressDialog.setProgressStyle( ProgressDialog.STYLE_SPINNER );
            progressDialog.setMessage( activity.getString( R.string.inventory_retrieving_history ) );

            progressDialog.setIndeterminate( true );
            progressDialog.setCancelable( false );
            progressDialog.show();
        }

        @Override
        public void requestFinished( String uniqueID, Object resultObj ) {
            VectorInventoryHeaderBean vHistoryBeans = (VectorInventoryHeaderBean) resultObj;

            // Dismiss is skipped once the activity is destroyed and any exception from it is
            // ignored, since the reply can arrive after the screen has gone.
            if ( !isDestroyed() && progressDialog != null && progressDialog.isShowing() ) {
                try {
                    progressDialog.dismiss();
                } catch ( Exception ex ) {
                }
            }

            if ( vHistoryBeans == null || vHistoryBeans.size() == 0 ) {
                ( (HomeActivity) activity ).displayErrorMessage( activity.getString( R.string.inventory_no_history ), false );
            } else {
                processInventoryHistory( vHistoryBeans, employeeCD, employeeName );
            }

            setTrackKeyEvents( bTrackKeyEvents );
        }

        @Override
        public void finishedWithException( Exception ex ) {
            ( (OEZCloudPOSApplication) getApplicationContext() ).suspendAutoLogout( false );

            if ( !isDestroyed() && progressDialog != null && progressDialog.isShowing() ) {
                try {
                    progressDialog.dismiss();
                } catch ( Exception ex2 ) {
                }
            }
            ( (HomeActivity) activity ).displayErrorMessage( null, false );
            setTrackKeyEvents( bTrackKeyEvents );
        }

        @Override
        public void endedRequest() {
            ( (OEZCloudPOSApplication) getApplicationContext() ).suspendAutoLogout( false );

            if ( !isDestroyed() && progressDialog != null && progressDialog.isShowing() ) {
                try {
                    progressDialog.dismiss();
                } catch ( Exception ex ) {
                }
            }
            setTrackKeyEvents( bTrackKeyEvents );
        }
    }

    /**
     * Same lifecycle as InventoryHistoryTask for the vendor list; a non-empty reply goes to
     * processVendorSelection with the authorized employee.
     */
    private class InventoryVendorsTask implements WSDLServiceEvents {

        private Activity activity;
        private ProgressDialog progressDialog;
        private String employeeName;
        private long employeeCD;

        public InventoryVendorsTask( Activity activity ) {
            this.activity = activity;
            HomeActivity.this.setTrackKeyEvents( false );
        }

        public void setEmployeeInformation( String employeeName, long employeeCD ) {
            this.employeeName = employeeName;
            this.employeeCD = employeeCD;
        }

        @SuppressWarnings( "deprecation" )
        @Override
        public void startedRequest() {
            ( (OEZCloudPOSApplication) getApplicationContext() ).suspendAutoLogout( true );
            progressDialog = new PrecisionProgressDialog( activity );
            progressDialog.setProgressStyle( ProgressDialog.STYLE_SPINNER );
            progressDialog.setMessage( activity.getString( R.string.inventory_retrieving_vendors ) );

            progressDialog.setIndeterminate( true );
            progressDialog.setCancelable( false );
            progressDialog.show();
        }

        @Override
        public void requestFinished( String uniqueID, Object resultObj ) {
            VectorVendorBean vBeans = (VectorVendorBean) resultObj;

            if ( !isDestroyed() && progressDialog != null && progressDialog.isShowing() ) {
                try {
                    progressDialog.dismiss();
                } catch ( Exception ex ) {
                }
            }

            if ( vBeans == null || vBeans.size() == 0 ) {
                ( (HomeActivity) activity ).displayErrorMessage( activity.getString( R.string.inventory_vendor_no_error ), false );
            } else {
                processVendorSelection( vBeans, employeeCD, employeeName );
            }

            setTrackKeyEvents( bTrackKeyEvents );
        }

        @Override
        public void finishedWithException( Exception ex ) {
            ( (OEZCloudPOSApplication) getApplicationContext() ).suspendAutoLogout( false );

            if ( !isDestroyed() && progressDialog != null && progressDialog.isShowing() ) {
                try {
                    progressDialog.dismiss();
                } catch ( Exception ex2 ) {
                }
            }
            ( (HomeActivity) activity ).displayErrorMessage( null, false );
            setTrackKeyEvents( bTrackKeyEvents );
        }

        @Override
        public void endedRequest() {
            ( (OEZCloudPOSApplication) getApplicationContext() ).suspendAutoLogout( false );

            if ( !isDestroyed() && progressDialog != null && progressDialog.isShowing() ) {
                try {
                    progressDialog.dismiss();
                } catch ( Exception ex ) {
                }
            }
            setTrackKeyEvents( bTrackKeyEvents );
        }
    }

    /**
     * Handler for both batch paths. startedRequest suspends auto-logout and keeps the screen on,
     * and endedRequest undoes both. requestFinished shows an error for a null or failed bean, or
     * the batch summary dialog, timed with 30.
     */
    private class CreditCardBatchTask implements WSDLServiceEvents {
        private ProgressDialog progressDialog;

        @Override
        public void startedRequest() {
            // suspend regular auto logout during this run
            ( (OEZCloudPOSApplication) getApplicationContext() ).suspendAutoLogout( true );

            // keep the screen on while the batch runs
            getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
            // The spinner is created through runOnUiThread.
            runOnUiThread( new Runnable() {

                @Override
                public void run() {

                    progressDialog = new PrecisionProgressDialog( HomeActivity.this );
                    progressDialog.setProgressStyle( ProgressDialog.STYLE_SPINNER );
                    progressDialog.setMessage( getString( R.string.cc_request_progress ) );
                    progressDialog.setIndeterminate( true );
                    progressDialog.setCancelable( false );
                    progressDialog.show();
                }
            } );

            // Input tracking is off while the batch runs; the later events restore
            // bTrackKeyEvents.
            setTrackKeyEvents( false );
        }

        @Override
        public void requestFinished( String uniqueID, Object resultObj ) {
            CreditCardBatchBean bean = (CreditCardBatchBean) resultObj;

            if ( bean == null ) {
                displayErrorMessage( null, false );
            } else if ( !bean.success ) {
                displayErrorMessage( bean.resultMessage, false );
            } else {
                CreditCardBatchCompleteDialog batchCompleteDialog = new CreditCardBatchCompleteDialog( HomeActivity.this, bean );
                batchCompleteDialog.showTimedDialog( 30 );
            }

            setTrackKeyEvents( bTrackKeyEvents );
        }

        @Override
        public void finishedWithException( Exception ex ) {
            ( (OEZCloudPOSApplication) getApplicationContext() ).suspendAutoLogout( false );

            if ( !isDestroyed() && progressDialog != null && progressDialog.isShowing() ) {
                try {
                    progressDialog.dismiss();
                } catch ( Exception ex2 ) {
                }
            }
            displayErrorMessage( null, false );

            setTrackKeyEvents( bTrackKeyEvents );
        }

        @Override
        public void endedRequest() {
            ( (OEZCloudPOSApplication) getApplicationContext() ).suspendAutoLogout( false );
            getWindow().clearFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );

            if ( !isDestroyed() && progressDialog != null && progressDialog.isShowing() ) {
                try {
                    progressDialog.dismiss();
                } catch ( Exception ex2 ) {
                }
            }
            setTrackKeyEvents( bTrackKeyEvents );
        }
    }

    /**
     * Handler for the tip-out report: closes the spinner, then prints the report on a new thread;
     * a bean whose success is false shows its result message instead.
     */
    private class ManagementTipOutBeanTask implements WSDLServiceEvents {
        private ProgressDialog progressDialog;

        public ManagementTipOutBeanTask() throws Exception {
            // The constructor passes false to setTrackKeyEvents before the request starts.
            HomeActivity.this.setTrackKeyEvents( false );
        }

        @Override
        public void startedRequest() {
            ( (OEZCloudPOSApplication) getApplicationContext() ).suspendAutoLogout( true );

            progressDialog = new PrecisionProgressDialog( HomeActivity.this );
            progressDialog.setProgressStyle( ProgressDialog.STYLE_SPINNER );
            progressDialog.setMessage( getString( R.string.reports_retrieving_tip_outs ) );

            progressDialog.setIndeterminate( true );
            progressDialog.setCancelable( false );
            progressDialog.show();
        }

        @Override
        public void requestFinished( String uniqueID, Object resultObj ) {
            final CloudTipOutReportBean toBean = (CloudTipOutReportBean) resultObj;

            if ( !HomeActivity.this.isDestroyed() && progressDialog != null && progressDialog.isShowing() ) {
                try {
                    progressDialog.dismiss();
                } catch ( Exception ex2 ) {
                }
            }

            if ( toBean == null || toBean.success ){
                try{
                    Runnable task = new Runnable() {

                        @Override
                        public void run() {
                            try{
                                PrinterUtility.printTipOutReport( HomeActivity.this, toBean, 1 );
                            } catch ( Exception ex ) {
                                ex.printStackTrace();
                            }
                        }
                    };

                    // The print call runs on its own thread, off the main thread.
                    Thread thread = new Thread( task );
                    thread.start();

                } catch ( Exception ex ) {
                    ex.printStackTrace();
                }
            } else {
                GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk( HomeActivity.this, toBean.resultMessage, true );
                dialog.showErrorIcon();
                dialog.setTitle( getString( R.string.notification ) );
                dialog.show();
                return;
            }

            setTrackKeyEvents( bTrackKeyEvents );
        }

        @Override
        public void finishedWithException( Exception ex ) {
            ( (OEZCloudPOSApplication) getApplicationContext() ).suspendAutoLogout( false );

            if ( !isDestroyed() && progressDialog != null && progressDialog.isShowing() ) {
                try {
                    progressDialog.dismiss();
                } catch ( Exception ex2 ) {
                }
            }
            displayErrorMessage( null, false );

            setTrackKeyEvents( bTrackKeyEvents );
        }

        @Override
        public void endedRequest() {
            ( (OEZCloudPOSApplication) getApplicationContext() ).suspendAutoLogout( false );

            if ( !isDestroyed() && progressDialog != null && progressDialog.isShowing() ) {
                try {
                    progressDialog.dismiss();
                } catch ( Exception ex2 ) {
                }
            }

            setTrackKeyEvents( bTrackKeyEvents );
        }
    }

    /**
     * Shared handler for every bank-list request on this screen. actionType, a security item code
     * or 2000, decides what a picked bank leads to; reportTypeRequest passes to DrawerRelatedTask,
     * and isForecastRequest switches the report path to forecasting. The reply is stored in
     * vBanks, sorted for the operational actions, shown in a 420 dp list, and the pick is
     * dispatched in the click listener.
     */
    private class BankInfoRecallForAttributesTask implements WSDLServiceEvents {
        private ProgressDialog progressDialog;
        private Activity activity;
        private int actionType;
        private String employeeName;
        private long employeeCD;
        private boolean isForecastRequest;
        private int reportTypeRequest;

        public BankInfoRecallForAttributesTask( int actionType, Activity activity, int reportTypeRequest ) {
            this.activity = activity;
            this.actionType = actionType;
            this.reportTypeRequest = reportTypeRequest;
            HomeActivity.this.setTrackKeyEvents( false );
        }

        public void setIsForecastRequest( boolean isForecastRequest ) {
            this.isForecastRequest = isForecastRequest;
        }

        public void setEmployeeInformation( String employeeName, long employeeCD ) {
            this.employeeName = employeeName;
            this.employeeCD = employeeCD;
        }

        @SuppressWarnings( "deprecation" )
        @Override
        public void startedRequest() {
            ( (OEZCloudPOSApplication) getApplicationContext() ).suspendAutoLogout( true );

            progressDialog = new PrecisionProgressDialog( this.activity );
            progressDialog.setProgressStyle( ProgressDialog.STYLE_SPINNER );
            progressDialog.setMessage( activity.getString( R.string.banking_retrieve_status ) );

            progressDialog.setIndeterminate( true );
            progressDialog.setCancelable( false );
            progressDialog.show();
        }

        @Override
        public void requestFinished( String uniqueID, Object resultObj ) {
            BankInfoResponseBean bean = (BankInfoResponseBean) resultObj;
            VectorString vPayees = null;
            // Payees are kept only for paid-out requests.
            if ( actionType == SecurityUtils.DRW_ISSUE_PAIDOUT_SEC && bean != null ) {
                vPayees = bean.getPayees();
            }

            if ( !isDestroyed() && progressDialog != null && progressDialog.isShowing() ) {
                try {
                    progressDialog.dismiss();
                } catch ( Exception ex ) {
                }
            }

            // vBanks is replaced on every reply, including with null.
            vBanks = bean == null ? null : bean.getBankInfo();

            // A reply flagged as failed shows its message and returns before the list is built.
            if ( bean!= null && !bean.isSuccess() ) {
                GenericCustomDialogKiosk errorDialog = new GenericCustomDialogKiosk( HomeActivity.this, bean.getResultMessage(), true );
                errorDialog.showErrorIcon();
                errorDialog.setTitle( getString( R.string.notification ) );
                errorDialog.show();
                return;
            }

            // An empty list shows the no-banks message and clears vBanks.
            if ( vBanks == null || vBanks.size() == 0 ) {
                String noBankMsg = getString( R.string.banking_nobanks_msg );
                GenericCustomDialogKiosk errorDialog = new GenericCustomDialogKiosk( HomeActivity.this, noBankMsg, true );
                errorDialog.showErrorIcon();
                errorDialog.setTitle( getString( R.string.notification ) );
                errorDialog.show();
                vBanks = null;
            } else {
                // Report actions keep the server's order; the other actions sort the list.
                if ( actionType != SecurityUtils.EMPL_VIEW_ANY_TALLY 
                        && actionType != SecurityUtils.EMPL_VIEW_TALLY
                        && actionType != SecurityUtils.MGMT_VIEW_REPORTS ) {
                    // Order: null entries last, then the station's own bank (code equal to
                    // stationLicenseCode) first with its name passed through the
                    // banking_bank_thisbank format, then banks without a name before named ones,
                    // then names by String.compareTo, so "Bar" comes before "bar".
                    Collections.sort( vBanks, new Comparator<BankInformationBean>() {

                        @Override
                        public int compare( BankInformationBean oX, BankInformationBean oY ) {
                            int retval = 0;

                            if ( oX != null && oY == null ) {
                                retval = -1;
                            } else if ( oX == null && oY != null ) {
                                retval = 1;
                            } else if ( oX == null && oY == null ) {
                                retval = 0;
                            } else if ( oX.getBankCode() == stationLicenseCode ) {
                                oX.bankName = MessageFormat.format( getString( R.string.banking_bank_thisbank ), oX.bankName );
                                retval = -1;
                            } else if ( oY.getBankCode() == stationLicenseCode ) {
                                oY.bankName = MessageFormat.format( getString( R.string.banking_bank_thisbank ), oY.bankName );
                                retval = 1;
                            } else if ( oX.getBankName() == null && oY.getBankName() == null ) {
                                retval = 0;
                            } else if ( oX.getBankName() != null && oY.getBankName() == null ) {
                                retval = 1;
                            } else if ( oX.getBankName() == null && oY.getBankName() != null ) {
                                retval = -1;
                            } else {
                                retval = oX.getBankName().compareTo( oY.getBankName() );
                            }

                            return retval;
                        }
                    } );
                }

                if ( !bean.isSuccess() ) {
                    ( (HomeActivity) activity ).displayErrorMessage( bean.getResultMessage(), false );
                } else {
                    final GenericCustomDialogKiosk alert = new GenericCustomDialogKiosk( HomeActivity.this );

                    if ( inflater == null ) {
                        inflater = (LayoutInflater) getSystemService( LAYOUT_INFLATER_SERVICE );
                    }

                    View v = inflater.inflate( R.layout.dialog_listviewcontent, null );
                    ListView lv = (ListView) v.findViewById( R.id.dialog_listview );
                    
                    ViewGroup.LayoutParams listPar = lv.getLayoutParams();
                    listPar.height = (int) TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, 420, getResources().getDisplayMetrics() );
                    lv.setLayoutParams( listPar );
                    lv.requestLayout();

                    BankInformationListDialogViewAdapter bmlrAdapter = new BankInformationListDialogViewAdapter( HomeActivity.this, vBanks );
                    lv.setChoiceMode( AbsListView.CHOICE_MODE_SINGLE );
                    lv.setAdapter( bmlrAdapter );
                    final VectorString vPayees2 = vPayees;
                    lv.setOnItemClickListener( new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick( AdapterView<?> adapter, View v, int pos, long id ) {
                            // Positions map straight into vBanks because the adapter was built
                            // from the same list.
                            final long bankCD = vBanks.get( pos ).getBankCode();
                            long cctranscount = vBanks.get( pos ).getNumberOfCCPayments();

                            // Paid-out, receive-funds and gift certificate picks open their
                            // screens with the employee, bank and payees; paid-out and
                            // receive-funds finish home, while the gift certificate path leaves it
                            // open.
                            if ( actionType == SecurityUtils.DRW_ISSUE_PAIDOUT_SEC ) {
                                Intent intent = new Intent( HomeActivity.this, PaidOutActivity.class );
                                intent.putExtra( "employeecd", employeeCD );
                                intent.putExtra( "employeename", employeeName );
                                intent.putExtra( "bankcode", bankCD );
                                intent.putExtra( "payees", vPayees2 );
                                alert.dismissDialog();
                                vBanks = null;
                                startActivity( intent );
                                overridePendingTransition( R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow );
                                finish();
                            } else if ( actionType == SecurityUtils.DRW_REC_FUNDS_SEC ) {
                                Intent intent = new Intent( HomeActivity.this, ReceiveFundsActivity.class );
                                intent.putExtra( "employeecd", employeeCD );
                                intent.putExtra( "employeename", employeeName );
                                intent.putExtra( "bankcode", bankCD );
                                intent.putExtra( "payees", vPayees2 );
                                alert.dismissDialog();
                                vBanks = null;
                                startActivity( intent );
                                overridePendingTransition( R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow );
                                finish();
                            } else if ( actionType == SecurityUtils.CUST_ISSUE_GFT_CERT_SEC ) {
                                Intent intent = new Intent( HomeActivity.this, GiftCardActivity.class );
                                intent.putExtra( "employeecd", employeeCD );
                                intent.putExtra( "employeename", employeeName );
                                intent.putExtra( "bankcode", bankCD );
                                intent.putExtra( "payees", vPayees2 );
                                alert.dismissDialog();
                                vBanks = null;
                                startActivity( intent );
                                overridePendingTransition( R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow );
                            } else if ( actionType == SecurityUtils.EMPL_VIEW_ANY_TALLY 
                                    || actionType == SecurityUtils.EMPL_VIEW_TALLY
                                    || actionType == SecurityUtils.MGMT_VIEW_REPORTS ) {
                                try {
                                    // Report picks close the list, except a forecast, which leaves
                                    // it open behind the instructions.
                                    if ( !isForecastRequest ) {
                                        alert.dismissDialog();
                                        vBanks = null;
                                    }

                                    // Forecast: the instruction dialog's callback fetches the
                                    // populated bank with DrawerRelatedTask(4); a plain tally pick
                                    // fetches it with DrawerRelatedTask(2) for printing.
                                    if ( isForecastRequest ) {
                                        final GenericCustomDialogKiosk forecastInstructDialog = new GenericCustomDialogKiosk( HomeActivity.this, getString( R.string.banking_forecasting_instr_descr ), true );
                                        forecastInstructDialog.setTitle( getString( R.string.banking_forecasting_instr_title ) );
                                        forecastInstructDialog.hideErrorIcon();
                                        forecastInstructDialog.setDialogHeight( 200 );
                                        forecastInstructDialog.setCallback( new DialogCallbackInterface() {

                                            @Override
                                            public void requestComplete( double requestAmount ) {
                                                try {
                                                    CloudServicesService service = WebServiceConnector.getWebServiceConnector( HomeActivity.this );
                                                    service.setEventHandler( new DrawerRelatedTask( 4, reportTypeRequest ) );
                                                    service.getPopulatedBankBeanAsync( bankCD );
                                                } catch ( Exception ex ) {
                                                    ex.printStackTrace();
                                                }
                                            }

                                            @Override
                                            public void requestComplete( String result ) {
                                            }
                                        } );
                                        forecastInstructDialog.showDialog();
                                    } else {
                                        CloudServicesService service = WebServiceConnector.getWebServiceConnector( HomeActivity.this );
                                        service.setEventHandler( new DrawerRelatedTask( 2, reportTypeRequest ) );
                                        service.getPopulatedBankBeanAsync( bankCD );
                                    }
                                } catch ( Exception ex ) {
                                    ex.printStackTrace();
                                }

                            } else {
                                alert.dismissDialog();
                                vBanks = null;

                                // Closing a staff bank that has card payments goes first to
                                // CreditCardAdjustmentActivity with closestaffbank=true and the
                                // payment count, and home finishes there; with no card payments
                                // the close continues in processUpdateBankAttribute.
                                if ( actionType == SecurityUtils.EMPL_CLOSE_ANY_STAFF_BANK || actionType == SecurityUtils.EMPL_CLOSE_OWN_STAFF_BANK ) {
                                    if (cctranscount > 0) {
                                        Intent intent = new Intent(activity, CreditCardAdjustmentActivity.class);
                                        intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );

                                        intent.putExtra("closestaffbank", true);
                                        intent.putExtra("employeeCD", employeeCD);
                                        intent.putExtra("bankcode", bankCD);
                                        intent.putExtra("cctranscount", cctranscount);

                                        activity.startActivity(intent);
                                        overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim_slow);
                                        finish();
                                        return;
                                    }
                                }
                                
                                // Covers revert (the item or 2000), reassign, date adjustment and
                                // the staff bank close actions.
                                processUpdateBankAttribute( actionType, bankCD, employeeCD, employeeName );
                            }

                        }
                    } );

                    alert.setTitle( "SELECT A BANK" );
                    alert.hideActionButtons();
                    alert.setCustomContent( v );
                    alert.show();

                }

                // Only the list path restores tracking here; endedRequest restores it for the
                // other outcomes.
                setTrackKeyEvents( bTrackKeyEvents );
            }
            
        }

        @Override
        public void finishedWithException( Exception ex ) {
            ( (OEZCloudPOSApplication) getApplicationContext() ).suspendAutoLogout( false );

            if ( !isDestroyed() && progressDialog != null && progressDialog.isShowing() ) {
                try {
                    progressDialog.dismiss();
                } catch ( Exception ex2 ) {
                }
            }
            ( (HomeActivity) activity ).displayErrorMessage( null, false );

            setTrackKeyEvents( bTrackKeyEvents );
        }

        @Override
        public void endedRequest() {
            ( (OEZCloudPOSApplication) getApplicationContext() ).suspendAutoLogout( false );
            
            if ( !isDestroyed() && progressDialog != null && progressDialog.isShowing() ) {
                try {
                    progressDialog.dismiss();
                } catch ( Exception ex ) {
                }
            }

            setTrackKeyEvents( bTrackKeyEvents );
        }
    }

    /**
     * Turns a chosen bank into its update: MGMT_REVERT_DRAWER sends update type 1, action 2000
     * sends type 2000, MGMT_REASSIGN_DRAWER looks up clocked-in employees to pick the new owner,
     * MGMT_ADJ_BANK_OPENDT does nothing here, and the staff bank close actions ask for
     * confirmation before closing. The two revert requests report through UpdateBankAttributeTask.
     */
    private void processUpdateBankAttribute( int actionType, long bankCD, long employeeCD, final String employeeName ) {
        if ( actionType == SecurityUtils.MGMT_REVERT_DRAWER ) {
            try {
                CloudUpdateBankRequestBean requestBean = new CloudUpdateBankRequestBean();
                requestBean.setUpdateRequestType( 1 );
                requestBean.setBankCode( bankCD );
                requestBean.setSecurityEmployeeCD( employeeCD );

                CloudServicesService service = WebServiceConnector.getWebServiceConnector( this );
                UpdateBankAttributeTask task = new UpdateBankAttributeTask( this, employeeName, 2 );
                service.setEventHandler( task );

                service.updateBankAttributesAsync( requestBean );
            } catch ( Exception ex ) {
                ex.printStackTrace();
            }
        } else if ( actionType == 2000 ) {
            try {
                CloudUpdateBankRequestBean requestBean = new CloudUpdateBankRequestBean();
                requestBean.setUpdateRequestType( 2000 );
                requestBean.setBankCode( bankCD );
                requestBean.setSecurityEmployeeCD( employeeCD );

                CloudServicesService service = WebServiceConnector.getWebServiceConnector( this );
                UpdateBankAttributeTask task = new UpdateBankAttributeTask( this, employeeName, 2000 );
                service.setEventHandler( task );

                service.updateBankAttributesAsync( requestBean );
            } catch ( Exception ex ) {
                ex.printStackTrace();
            }
        } else if ( actionType == SecurityUtils.MGMT_REASSIGN_DRAWER ) {
            try {
                CloudServicesService service = WebServiceConnector.getWebServiceConnector( this );
                LookupClockedInEmployeeTask task = new LookupClockedInEmployeeTask( bankCD, 1 );
                service.setEventHandler( task );

                // The argument 2 is passed as it stands; the reply goes to
                // LookupClockedInEmployeeTask and then processSelectServerDialog.
                service.getClockedInEmployeesAsync( 2 );
            } catch ( Exception ex ) {
                ex.printStackTrace();
            }
        } else if ( actionType == SecurityUtils.MGMT_ADJ_BANK_OPENDT ) {

        }
        else if ( actionType == SecurityUtils.EMPL_CLOSE_ANY_STAFF_BANK || actionType == SecurityUtils.EMPL_CLOSE_OWN_STAFF_BANK ) {
            final long bankCode = bankCD;
            final long securityEmpCD = employeeCD;

            // check the selected bank for open tickets to adjust the confirmation message
            boolean hasOpenDineInTickets = false;
            String openTimePrint = null;
            int countOfOpenTabs = 0;
            
            // Open-ticket details come from the cached vBanks entry for this bank; when vBanks is
            // null or lacks the bank, the plain message is used.
            if ( vBanks != null ) {
                for ( BankInformationBean bean : vBanks ) {
                    if ( bean.getBankCode() == bankCD ) {
                        hasOpenDineInTickets = bean.isHasOpenTickets();
                        countOfOpenTabs = bean.getOpenDineInTickets().size();
                        openTimePrint = ViewUtils.getCSListOfNumbers( bean.getOpenDineInTickets() );
                    }
                }
            }
            
            String confMsg = rb.getString( "banking.confirm.sb.close" );
            if ( hasOpenDineInTickets ) {
                // With open tickets the message is formatted with the ticket count and the list
                // built from them, for example count 2 with a list from tickets 12 and 15.
                confMsg = MessageFormat.format( rb.getString( "banking.confirm.sb.close.oo" ), countOfOpenTabs, openTimePrint );
            }
            
            final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk( this, confMsg );
            builder.setTitle( getString( R.string.confirmation ) );
            builder.setCustomIcon( R.drawable.icons_question );
            builder.setButton( DialogInterface.BUTTON_POSITIVE, getString( R.string.OK ), new View.OnClickListener() {

                @Override
                public void onClick( View v ) {
                    builder.dismissDialog();

                    try {
                        // Marks an exact close-out of the staff bank, stamped with this station's
                        // name and code; DrawerRelatedTask(3) shows the closed-bank dialog on
                        // success.
                        CloudCountBean countBean = new CloudCountBean();
                        countBean.setExactCloseOut( true );
                        countBean.setRegisterDrawerOccurCD( bankCode );
                        countBean.setEmployeeID( securityEmpCD );
                        countBean.setEmployeeName( employeeName );
                        countBean.setStaffBank( true );
                        
                        StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();

                        countBean.setStationNM( stationBean.getStationName() );
                        countBean.setStationCode( stationBean.getLicenseStationCode() );
                        
                        CloudServicesService service = WebServiceConnector.getWebServiceConnector( HomeActivity.this );
                        service.setEventHandler( new DrawerRelatedTask( 3, 0) );
                        service.processBankClosureAsync( countBean );
                    } catch ( Exception ex ) {
                        ex.printStackTrace();
                    }
                }
            } );
            builder.setButton( DialogInterface.BUTTON_NEGATIVE, getString( R.string.Cancel_caps ), (View.OnClickListener) null );
            builder.show();
        }
    }

    /**
     * Handler for staff bank activation: shows a spinner (with the opening message for action 1),
     * reports failure through displayErrorMessage or success with a 3000 ms toast, and closes the
     * spinner. It neither suspends auto-logout nor changes input tracking.
     */
    private class BankRelatedTask implements WSDLServiceEvents {
        private ProgressDialog progressDialog;
        private int actionType;

        public BankRelatedTask( int actionType ) {
            this.actionType = actionType;
        }

        @SuppressWarnings( "deprecation" )
        @Override
        public void startedRequest() {
            progressDialog = new PrecisionProgressDialog( HomeActivity.this );
            progressDialog.setProgressStyle( ProgressDialog.STYLE_SPINNER );

            if ( actionType == 1 ) {
                progressDialog.setMessage( getString( R.string.banking_open_sb_status ) );
            }

            progressDialog.setIndeterminate( true );
            progressDialog.setCancelable( false );
            progressDialog.show();
        }

        @Override
        public void requestFinished( String uniqueID, Object resultObj ) {
            // The reply is kept in the shared registerDrawerBean field.
            registerDrawerBean = (CloudRegisterDrawerBean) resultObj;

            if ( registerDrawerBean != null ) {
                if ( !registerDrawerBean.isSuccess() ) {
                    displayErrorMessage( registerDrawerBean.getResultMessage(), true );
                } 
                else {
                    ViewUtils.displayLongToast( HomeActivity.this, getString( R.string.banking_open_sb_success ), 3000L );
                }
            }

            if ( !isDestroyed() && progressDialog != null && progressDialog.isShowing() ) {
                try {
                    progressDialog.dismiss();
                } catch ( Exception ex ) {
                }
            }
        }

        @Override
        public void finishedWithException( Exception ex ) {
            if ( !isDestroyed() && progressDialog != null && progressDialog.isShowing() ) {
                try {
                    progressDialog.dismiss();
                } catch ( Exception ex2 ) {
                }
            }
            displayErrorMessage( null, true );
        }

        @Override
        public void endedRequest() {
            if ( !isDestroyed() && progressDialog != null && progressDialog.isShowing() ) {
                try {
                    progressDialog.dismiss();
                } catch ( Exception ex ) {
                }
            }
        }
    }

    /**
     * Handler for fetching a populated bank or closing a staff bank: the reply lands in
     * registerDrawerBean and, on success, prints the tally (2), shows the closed staff bank dialog
     * timed with 45 (3) or opens ForecastingDialog (4).
     */
    private class DrawerRelatedTask implements WSDLServiceEvents {
        private ProgressDialog progressDialog;
        private int actionType;
        private int reportRequestType;

        // Action Type 2 - print tally
        // Action Type 3 - close staff bank
        // Action Type 4 - forecasting
        public DrawerRelatedTask( int actionType, int reportRequestType ) {
            this.actionType = actionType;
            this.reportRequestType = reportRequestType;
            HomeActivity.this.setTrackKeyEvents( false );
        }

        @SuppressWarnings( "deprecation" )
        @Override
        public void startedRequest() {
            ( (OEZCloudPOSApplication) getApplicationContext() ).suspendAutoLogout( true );

            progressDialog = new PrecisionProgressDialog( HomeActivity.this );
            progressDialog.setProgressStyle( ProgressDialog.STYLE_SPINNER );

            // Actions 2 and 4 share the populate message, action 3 uses the closing message.
            if ( actionType == 2 || actionType == 4 ) {
                progressDialog.setMessage( getString( R.string.banking_populate_bank ) );
            } else if ( actionType == 3 ) {
                progressDialog.setMessage( getString( R.string.banking_close_bank_status ) );
            }

            progressDialog.setIndeterminate( true );
            progressDialog.setCancelable( false );
            progressDialog.show();
        }

        @Override
        public void requestFinished( String uniqueID, Object resultObj ) {
            registerDrawerBean = (CloudRegisterDrawerBean) resultObj;

            if ( registerDrawerBean != null ) {
                if ( !registerDrawerBean.isSuccess() ) {
                    displayErrorMessage( registerDrawerBean.getResultMessage(), false );
                } else {
                    if ( actionType == 2 ) {
                        PrinterUtility.processPrintRequest( HomeActivity.this, registerDrawerBean );
                    } else if ( actionType == 3 ) {
                        new StaffBankClosedDialog( HomeActivity.this, registerDrawerBean ).showTimedDialog( 45 );
                    } else if ( actionType == 4 ) {
                        new ForecastingDialog( HomeActivity.this, registerDrawerBean ).showDialog();
                    }
                }
            } else if ( registerDrawerBean == null ) {
                displayErrorMessage( null );
            } else if ( !registerDrawerBean.isSuccess() ) {
                displayErrorMessage( registerDrawerBean.getResultMessage() );
            }

            if ( !isDestroyed() && progressDialog != null && progressDialog.isShowing() ) {
                try {
                    progressDialog.dismiss();
                } catch ( Exception ex ) {
                }
            }
            setTrackKeyEvents( bTrackKeyEvents );
        }

        @Override
        public void finishedWithException( Exception ex ) {
            ( (OEZCloudPOSApplication) getApplicationContext() ).suspendAutoLogout( false );

            if ( !isDestroyed() && progressDialog != null && progressDialog.isShowing() ) {
                try {
                    progressDialog.dismiss();
                } catch ( Exception ex2 ) {
                }
            }
            // The exception path shows the generic error and restores tracking and auto-logout.
            displayErrorMessage( null, false, false );

            setTrackKeyEvents( bTrackKeyEvents );
        }

        @Override
        public void endedRequest() {
            ( (OEZCloudPOSApplication) getApplicationContext() ).suspendAutoLogout( false );

            if ( !isDestroyed() && progressDialog != null && progressDialog.isShowing() ) {
                try {
                    progressDialog.dismiss();
                } catch ( Exception ex ) {
                }
            }
            setTrackKeyEvents( bTrackKeyEvents );
        }
    }

    /**
     * Handler for the clocked-in employee lookup used by drawer reassignment; it keeps the bank
     * code so the employee pick can reassign that bank. A null reply shows the bundle's
     * unknown-error text.
     */
    private class LookupClockedInEmployeeTask implements WSDLServiceEvents {
        private ProgressDialog progressDialog;
        private int actionType;
        private long bankCode;

        public LookupClockedInEmployeeTask( long bankCode, int actionType ) {
            this.bankCode = bankCode;
            this.actionType = actionType;
            HomeActivity.this.setTrackKeyEvents( false );
        }

        @SuppressWarnings( "deprecation" )
        @Override
        public void startedRequest() {
            ( (OEZCloudPOSApplication) getApplicationContext() ).suspendAutoLogout( true );

            progressDialog = new PrecisionProgressDialog( HomeActivity.this );
            progressDialog.setProgressStyle( ProgressDialog.STYLE_SPINNER );
            progressDialog.setMessage( getString( R.string.recall_lookup_clocked_empl ) );

            progressDialog.setIndeterminate( true );
            progressDialog.setCancelable( false );
            progressDialog.show();
        }

        @Override
        public void requestFinished( String uniqueID, Object resultObj ) {
            VectorCloudTimeClockOverviewBean vClocks = (VectorCloudTimeClockOverviewBean) resultObj;

            if ( !isDestroyed() && progressDialog != null && progressDialog.isShowing() ) {
                try {
                    progressDialog.dismiss();
                } catch ( Exception ex ) {
                }
            }

            if ( vClocks == null ) {
                GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk( HomeActivity.this, rb.getString( "misc.Unknown.error" ) );
                dialog.showErrorIcon();
                dialog.hideActionButtons();
                dialog.show();
            } else {
                processSelectServerDialog( vClocks, bankCode );
            }

            setTrackKeyEvents( bTrackKeyEvents );
        }

        @Override
        public void finishedWithException( Exception ex ) {
            ( (OEZCloudPOSApplication) getApplicationContext() ).suspendAutoLogout( false );

            if ( !isDestroyed() && progressDialog != null && progressDialog.isShowing() ) {
                try {
                    progressDialog.dismiss();
                } catch ( Exception ex2 ) {
                }
            }
            displayErrorMessage( null, false );

            setTrackKeyEvents( bTrackKeyEvents );
        }

        @Override
        public void endedRequest() {
            ( (OEZCloudPOSApplication) getApplicationContext() ).suspendAutoLogout( false );
            setTrackKeyEvents( bTrackKeyEvents );
        }
    }

    /**
     * Resolves clocked-in employee codes to local employee records and lets the user pick one; the
     * pick sends update type 4 with the bank and the new employee's code. An empty result shows
     * the no-employees message instead.
     */
    private void processSelectServerDialog( VectorCloudTimeClockOverviewBean vClocks, final long bankCode ) {
        List<Long> temp = new ArrayList<Long>( 5 );

        if ( vClocks != null ) {
            for ( CloudTimeClockOverviewBean bean : vClocks ) {
                temp.add( bean.getEmployeeCD() );
            }
        }

        if ( sqlDatabaseHelper == null ) {
            sqlDatabaseHelper = SQLDatabaseHelper.getHelper( getApplicationContext() );
        }

        // Codes are matched against the local employee records through getAllEmployeesIN.
        final List<CloudEmployeeBean> listObjects = sqlDatabaseHelper.getAllEmployeesIN( temp );

        if ( vClocks != null ) {
            // Both the server list and the temporary code list are cleared once copied.
            vClocks.clear();
        }
        temp.clear();

        if ( listObjects == null || listObjects.size() == 0 ) {
            String errormsg = getString( R.string.employees_no_msg );
            GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk( HomeActivity.this, errormsg, true );
            dialog.showErrorIcon();
            dialog.setTitle( getString( R.string.notification ) );
            dialog.show();
            return;
        }

        final GenericCustomDialogKiosk alert = new GenericCustomDialogKiosk( HomeActivity.this );

        if ( inflater == null ) {
            inflater = (LayoutInflater) getSystemService( LAYOUT_INFLATER_SERVICE );
        }

        View v = inflater.inflate( R.layout.dialog_listviewcontent, null );
        ListView lv = (ListView) v.findViewById( R.id.dialog_listview );

        EmployeeViewAdapter bmlrAdapter = new EmployeeViewAdapter( HomeActivity.this, listObjects );
        lv.setAdapter( bmlrAdapter );
        lv.setOnItemClickListener( new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick( AdapterView<?> adapter, View v, int pos, long id ) {
                CloudEmployeeBean clocker = listObjects.get( pos );
                alert.dismissDialog();

                try {
                    CloudUpdateBankRequestBean requestBean = new CloudUpdateBankRequestBean();
                    requestBean.setUpdateRequestType( 4 );
                    requestBean.setBankCode( bankCode );
                    requestBean.setReassignBankEmployeeCD( clocker.getEmployeeCD() );

                    CloudServicesService service = WebServiceConnector.getWebServiceConnector( HomeActivity.this );
                    UpdateBankAttributeTask task = new UpdateBankAttributeTask( HomeActivity.this, clocker.getEmpName(), 4 );
                    service.setEventHandler( task );

                    service.updateBankAttributesAsync( requestBean );
                } catch ( Exception ex ) {
                    ex.printStackTrace();
                }

                // The employee list is cleared after the pick; the dialog is already dismissed.
                listObjects.clear();
            }
        } );

        alert.setTitle( getString( R.string.recall_select_employee ) );
        alert.hideActionButtons();
        alert.setCustomContent( v );
        alert.show();
    }

    /**
     * Handler for bank updates (revert, staff revert, reassign): failure shows the server message;
     * success shows it as a notification, and a positive long result is taken as this station's
     * new register drawer code.
     */
    private class UpdateBankAttributeTask implements WSDLServiceEvents {
        private ProgressDialog progressDialog;
        private Activity activity;
        private int actionType;
        private String employeeName;

        public UpdateBankAttributeTask( Activity activity, String employeeName, int actionType ) {
            this.activity = activity;
            this.actionType = actionType;
            this.employeeName = employeeName;
            HomeActivity.this.setTrackKeyEvents( false );
        }

        @SuppressWarnings( "deprecation" )
        @Override
        public void startedRequest() {
            ( (OEZCloudPOSApplication) getApplicationContext() ).suspendAutoLogout( true );

            progressDialog = new PrecisionProgressDialog( activity );
            progressDialog.setProgressStyle( ProgressDialog.STYLE_SPINNER );
            progressDialog.setMessage( activity.getString( R.string.banking_retrieve_status ) );

            progressDialog.setIndeterminate( true );
            progressDialog.setCancelable( false );
            progressDialog.show();
        }

        @Override
        public void requestFinished( String uniqueID, Object resultObj ) {
            GenericBooleanResultWSBean retval = (GenericBooleanResultWSBean) resultObj;

            if ( retval != null ) {
                if ( !retval.isSuccess() ) {
                    ( (BasicActivity) activity ).displayErrorMessage( retval.getResultMessage(), false );
                } else {
                    // For example a result of 5012 makes 5012 the station's drawer code, marks the
                    // register open and persists the station bean; 0 or below leaves the station
                    // unchanged.
                    if ( retval.getResultLongData() > 0 ) {
                        StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();
                        
                        stationBean.setRegisterDrawerCode( retval.getResultLongData() );
                        stationBean.setRegisterOpen( true );
                        StationConfigSession.persistStationBean();
                    }

                    String resultMsg = retval.getResultMessage();
                    GenericCustomDialogKiosk errorDialog = new GenericCustomDialogKiosk( HomeActivity.this, resultMsg, true );
                    errorDialog.setTitle( getString( R.string.notification ) );
                    errorDialog.show();
                }
            }

            if ( !isDestroyed() && progressDialog != null && progressDialog.isShowing() ) {
                try {
                    progressDialog.dismiss();
                } catch ( Exception ex ) {
                }
            }
            setTrackKeyEvents( bTrackKeyEvents );
        }

        @Override
        public void finishedWithException( Exception ex ) {
            ( (OEZCloudPOSApplication) getApplicationContext() ).suspendAutoLogout( false );

            if ( !isDestroyed() && progressDialog != null && progressDialog.isShowing() ) {
                try {
                    progressDialog.dismiss();
                } catch ( Exception ex2 ) {
                }
            }
            displayErrorMessage( null, false );

            setTrackKeyEvents( bTrackKeyEvents );
        }

        @Override
        public void endedRequest() {
            ( (OEZCloudPOSApplication) getApplicationContext() ).suspendAutoLogout( false );

            if ( !isDestroyed() && progressDialog != null && progressDialog.isShowing() ) {
                try {
                    progressDialog.dismiss();
                } catch ( Exception ex ) {
                }
            }
            setTrackKeyEvents( bTrackKeyEvents );
        }
    }

    /**
     * Handler for the list of employees allowed to open a staff bank. The codes are resolved
     * locally, the user picks an employee, enters the opening amount in a CurrencyDialog with
     * quick values from 5 to 200, and the resulting count bean goes to displayConfirmSBActivate.
     */
    private class StartStaffEmployeeCodesTask implements WSDLServiceEvents {

        private Activity activity;
        private ProgressDialog progressDialog;
        private long employeeCD;

        public StartStaffEmployeeCodesTask( Activity activity ) {
            this.activity = activity;
            HomeActivity.this.setTrackKeyEvents( false );
        }

        @SuppressWarnings( "deprecation" )
        @Override
        public void startedRequest() {
            ( (OEZCloudPOSApplication) getApplicationContext() ).suspendAutoLogout( true );

            progressDialog = new PrecisionProgressDialog( activity );
            progressDialog.setProgressStyle( ProgressDialog.STYLE_SPINNER );
            progressDialog.setMessage( activity.getString( R.string.banking_retrieve_status ) );

            progressDialog.setIndeterminate( true );
            progressDialog.setCancelable( false );
            progressDialog.show();
        }

        @Override
        public void requestFinished( String uniqueID, Object resultObj ) {
            VectorInt64 employeeCDs = (VectorInt64) resultObj;

            // Here the spinner is closed through runOnUiThread and the field set to null
            // afterwards.
            if ( !isDestroyed() && progressDialog != null ) {
                runOnUiThread( new Runnable() {
                    @Override
                    public void run() {
                        if ( !isDestroyed() && progressDialog != null && progressDialog.isShowing() ) {
                            try {
                                progressDialog.dismiss();
                                progressDialog = null;
                            } catch ( Exception ex ) {
                            }
                        }
                    }
                } );
            }

            if ( employeeCDs == null || employeeCDs.size() <= 0 ) {
                ( (HomeActivity) activity ).displayErrorMessage( activity.getString( R.string.banking_sb_no_avail_emps ) );
            } else {
                final GenericCustomDialogKiosk employeeSelDialog = new GenericCustomDialogKiosk( HomeActivity.this );

                LayoutInflater adbInflater = (LayoutInflater) getSystemService( LAYOUT_INFLATER_SERVICE );
                View dialogViewSmall = adbInflater.inflate( R.layout.dialog_listviewcontent, null );

                ListView lv = (ListView) dialogViewSmall.findViewById( R.id.dialog_listview );

                List<Long> list = new ArrayList<Long>();
                for ( Long ec : employeeCDs ) {
                    list.add( ec );
                }

                // Relies on sqlDatabaseHelper having been set, as onCreate does for a licensed
                // station.
                final List<CloudEmployeeBean> listObjects = sqlDatabaseHelper.getAllEmployeesIN( list );
                EmployeeViewAdapter employeeAdapter = new EmployeeViewAdapter( HomeActivity.this, listObjects );
                lv.setAdapter( employeeAdapter );
                lv.setOnItemClickListener( new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick( AdapterView<?> adapter, View v, int pos, long id ) {
                        CloudEmployeeBean clocker = listObjects.get( pos );
                        employeeSelDialog.dismissDialog();
                        // employeeCD is a field of the task, so the amount callback below reads
                        // the picked employee.
                        employeeCD = clocker.getEmployeeCD();
                        listObjects.clear();

                        if ( employeeCD > 0 ) {
                            final CurrencyDialog bankCountDialog = new CurrencyDialog( HomeActivity.this, getString( R.string.banking_open_sb_sa ), 0.0 );
                            bankCountDialog.setQuickPayListValues( 5.0, 10.0, 15.0, 20.0, 25.0, 40.0, 50.0, 100.0, 150.0, 200.0 );

                            bankCountDialog.setCallback( new DialogCallbackInterface() {
                                @Override
                                public void requestComplete( double requestAmount ) {
                                    CloudCountBean bean = new CloudCountBean();
                                    // The whole opening amount is recorded both as the other count
                                    // and as total funds, for example 40.0 for both.
                                    bean.setCountOther( requestAmount );
                                    bean.setTotalFunds( requestAmount );

                                    // If the picked employee is missing locally, the bank is
                                    // opened for the logged-in employee instead.
                                    CloudEmployeeBean employeeBean = sqlDatabaseHelper.getEmployeeBean( employeeCD );
                                    if ( employeeBean == null ) {
                                        employeeBean = ApplicationSession.getInstance().getLoggedInEmployee();
                                        employeeCD = employeeBean.getEmployeeCD();
                                    }

                                    bean.setEmployeeID( employeeCD );
                                    bean.setEmployeeName( employeeBean.getEmpName() );
                                    bean.setStaffBank( true );
                                    StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();
                                    bean.setStationNM( stationBean.getStationName() );
                                    bean.setStationCode( stationBean.getLicenseStationCode() );
                                    displayConfirmSBActivate( bean );
                                }

                                @Override
                                public void requestComplete( String result ) {
                                }
                            } );

                            bankCountDialog.showDialog();
                        }

                    }
                } );

                employeeSelDialog.setTitle( getString( R.string.count_activate_sb ) );
                employeeSelDialog.hideActionButtons();
                employeeSelDialog.setCustomContent( dialogViewSmall );
                employeeSelDialog.show();
            }

            setTrackKeyEvents( bTrackKeyEvents );
        }

        @Override
        public void finishedWithException( Exception ex ) {
            ( (OEZCloudPOSApplication) getApplicationContext() ).suspendAutoLogout( false );

            if ( !isDestroyed() && progressDialog != null ) {
                runOnUiThread( new Runnable() {
                    @Override
                    public void run() {
                        if ( !isDestroyed() && progressDialog != null && progressDialog.isShowing() ) {
                            try {
                                progressDialog.dismiss();
                                progressDialog = null;
                            } catch ( Exception ex ) {
                            }
                        }
                    }
                } );
            }

            ( (HomeActivity) activity ).displayErrorMessage( null, false );

            setTrackKeyEvents( bTrackKeyEvents );
        }

        @Override
        public void endedRequest() {
            ( (OEZCloudPOSApplication) getApplicationContext() ).suspendAutoLogout( false );

            setTrackKeyEvents( bTrackKeyEvents );
        }
    }

    /**
     * Handler for a remote approval request. startedRequest shows a RemoteApprovalDialog without
     * cancel controls; an accepted reply enables them and starts a Timer that polls
     * requestRemoteApprovalStatus every remoteApprovalCheckTime ms. The dialog closing, the screen
     * stopping or too many checks end the poll, and an approved final status runs
     * processRemoteApprovedOperation with the stored security code.
     */
    private class RemoteApprovalRequest implements WSDLServiceEvents {
        private RemoteApprovalDialog progressDialog;
        private Activity activity;
        private long securityCode;

        public RemoteApprovalRequest( Activity activity, long securityCode ) {
            this.activity = activity;
            this.securityCode = securityCode;
            HomeActivity.this.setTrackKeyEvents( false );
        }

        @SuppressWarnings( "deprecation" )
        @Override
        public void startedRequest() {
            ( (OEZCloudPOSApplication) getApplicationContext() ).suspendAutoLogout( true );

            progressDialog = new RemoteApprovalDialog( activity );
            progressDialog.showCancelControls( false );
            progressDialog.showDialog();

            setTrackKeyEvents( false );
        }

        @Override
        public void requestFinished( String uniqueID, Object resultObj ) {
            GenericBooleanResultWSBean retval = (GenericBooleanResultWSBean) resultObj;
            // Cleared first; set again only when polling starts.
            remoteApprovalCode = 0L;
            // If the dialog was closed before the reply came back, the reply is dropped and
            // nothing is polled.
            if ( progressDialog != null && progressDialog.isShowing() ) {
                progressDialog.showCancelControls( true );

                // A rejected request closes the dialog and shows the server's message.
                if ( !retval.isSuccess() ) {
                    progressDialog.dismissDialog();
                    progressDialog = null;
                    ( (HomeActivity) activity ).displayErrorMessage( retval.getResultMessage(), false );
                } else {
                    // A poll already running is left alone and this reply starts none.
                    if ( !remoteApprovalPolling ) {
                        // start polling for the approval status
                        remoteApprovalCode = retval.getResultLongData();
                        remoteApprovalPolling = true;
                        
                        // java.util.Timer runs its tasks on one background thread, so run() and
                        // processRemoteApprovedOperation execute off the main thread.
                        Timer remoteApprovalCheckTimer = new Timer();
                        remoteApprovalCheckTimer.schedule( new TimerTask() {
                            private CloudServicesRemoteApproval service;
                            private int loopCount = 0;

                            // Ends polling: closes the dialog unless the screen is stopping,
                            // resets the shared fields and cancels this task so the timer no
                            // longer runs it.
                            private void kickOut() {
                                if ( progressDialog != null && HomeActivity.this != null && isDestroying == false ) {
                                    progressDialog.dismissDialog();
                                }
                                progressDialog = null;
                                resetRemoteApprovalStatus();
                                cancel();
                            }

                            @Override
                            public void run() {
                                // Counted before the busy check, so a skipped tick still counts
                                // toward remoteApprovalMaxChecks.
                                loopCount++;

                                // skip while a previous check is still running
                                if ( remoteApprovalThreadActive == true ) {
                                    return;
                                }

                                // A dialog closed by the user, a stopping screen, or more than
                                // remoteApprovalMaxChecks ticks ends the poll.
                                if ( progressDialog == null 
                                    || !progressDialog.isShowing() 
                                    || loopCount > remoteApprovalMaxChecks 
                                    || isDestroying ) {
                                    kickOut();
                                    return;
                                }

                                remoteApprovalThreadActive = true;

                                if ( service == null ) {
                                    // The approval connector is created on the first check and
                                    // reused by later ticks.
                                    service = WebServiceConnector.getWebServiceConnectorRemoteApproval( false );
                                }

                                try {
                                    // The status service is called synchronously on the timer
                                    // thread.
                                    GenericBooleanResultWSBean retval = service.requestRemoteApprovalStatus( remoteApprovalCode );

                                    // keep polling while the result code is within this range
                                    if ( retval != null 
                                            && retval.getResultLongData() >= 0 
                                            && retval.getResultLongData() <= 1000000 ) {
                                        // For example a status of 0 or 1000000 waits for the next
                                        // tick, while -1 or 1000001 ends the poll.
                                        return;
                                    }

                                    // Any other result, including null, is final: the dialog
                                    // closes, and only a successful result runs the approved
                                    // operation.
                                    if ( progressDialog != null && HomeActivity.this != null && isDestroying == false ) {
                                        progressDialog.dismissDialog();
                                    }
                                    progressDialog = null;

                                    if ( retval != null && retval.isSuccess() ) {
                                        processRemoteApprovedOperation( securityCode );
                                    }
                                    resetRemoteApprovalStatus();

                                    cancel();
                                } catch ( Exception ex ) {
                                    resetRemoteApprovalStatus();
                                    cancel();
                                } finally {
                                    // Cleared in every case so the next tick can check again when
                                    // the poll continues.
                                    remoteApprovalThreadActive = false;
                                }
                            }
                        }, remoteApprovalCheckTime, remoteApprovalCheckTime );
                    }
                }
                setTrackKeyEvents( bTrackKeyEvents );
            } else {
                // this is to ensure the progress dialog is null
                progressDialog = null;
            }

        }

        @Override
        public void finishedWithException( Exception ex ) {
            ( (OEZCloudPOSApplication) getApplicationContext() ).suspendAutoLogout( false );

            // On failure the dialog is closed and the generic error shown.
            if ( !isDestroyed() && progressDialog != null ) {
                progressDialog.dismissDialog();
                progressDialog = null;
            }

            ( (HomeActivity) activity ).displayErrorMessage( null, false );

            setTrackKeyEvents( bTrackKeyEvents );
        }

        @Override
        public void endedRequest() {
            ( (OEZCloudPOSApplication) getApplicationContext() ).suspendAutoLogout( false );

            setTrackKeyEvents( bTrackKeyEvents );
        }
    }
}
