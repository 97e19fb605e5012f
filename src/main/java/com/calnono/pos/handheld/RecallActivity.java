/*
 * Runs the order recall screen of a point-of-sale app. It fetches pages of order headers from the
 * cloud web service by filter, toggle view or search, shows them in a list, and loads the picked
 * order into the check book panel. From there it offers settle, staff bank, void, split, combine,
 * refund, receipt and delivery-driver actions. Most remote calls set a WSDLServiceEvents handler
 * on a connector before the async request; the inner task classes pause touch and key tracking
 * while the call runs and restore them when it finishes, fails or ends. Shared fields link the
 * steps: recallFilterType and searchString pick the lookup that a refresh or load-more repeats,
 * vOrderHeaderBeans holds the listed rows, and otherHeaderBean with currentOtherTransCode tells
 * whether an action can reuse the order already loaded or must recall it first.
 */
package com.calnono.pos.handheld;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ToggleButton;
import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudDeliveryOrderAndDeliveryEmpBeans;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.services.SearchByMenuItemRequestBean;
import com.calnono.pos.cloud.services.VectorBankInformationBean;
import com.calnono.pos.cloud.services.VectorCloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.CurrencyDialog;
import com.calnono.pos.cloud.utils.DiscountCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.GenericListViewDialog;
import com.calnono.pos.cloud.utils.InputTextDialog;
import com.calnono.pos.cloud.utils.KeyInputDeviceCallbackController;
import com.calnono.pos.cloud.utils.LoyaltyWizardDialog;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.SessionPersistor;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.ThirdPartyDeliveryCallback;
import com.calnono.pos.cloud.utils.ThirdPartyDeliveryDriverUtils;
import com.calnono.pos.cloud.utils.TouchActionCallbackController;
import com.calnono.pos.customviews.RecallListViewAdapter;
import java.util.Locale;
import java.util.ResourceBundle;
import android.animation.ObjectAnimator;
import android.content.res.Configuration;
import android.graphics.Point;
import android.text.Html;
import android.view.Gravity;
import android.view.Menu;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.calnono.pos.cloud.services.CloudOrderHeaderWSBean;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import java.util.ArrayList;
import java.util.List;
import android.content.DialogInterface;
import android.widget.BaseAdapter;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.utils.OrderAttributeUpdateCallbackInterface;
import com.calnono.pos.cloud.utils.ViewUtils;
import java.text.MessageFormat;
import com.calnono.pos.customviews.GenericDialogListViewAdapter;
import com.calnono.pos.cloud.services.CloudCallDefinitionBean;
import com.calnono.pos.cloud.services.VectorPaymentsBean;
import com.calnono.pos.cloud.utils.CombineCallbackInterace;
import com.calnono.pos.cloud.utils.DigitalReceiptUtils;
import com.calnono.pos.cloud.utils.LoyaltyCallbackInterface;
import com.calnono.pos.cloud.utils.MobileCheckbookUtils;
import android.os.AsyncTask;
import com.calnono.pos.cloud.print.PrinterUtility;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.InputCallbackInterface;
import com.calnono.pos.cloud.utils.MobileResourceBundle;
import com.calnono.pos.cloud.utils.MobileResources;
import com.calnono.pos.cloud.utils.OrderOnHoldFireUtils;
import java.util.Iterator;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.utils.TelephoneDialog;
import com.calnono.pos.customviews.GuestCountAdapter;
import java.util.Date;
import com.calnono.pos.cloud.utils.MenuItemSearchCallbackInterface;
import com.calnono.pos.cloud.utils.MenuItemSearchDialog;
import com.calnono.pos.cloud.utils.NumberDialog;
import com.calnono.pos.customviews.EmployeeViewAdapter;
import android.app.Dialog;
import com.calnono.pos.cloud.services.CloudTimeClockOverviewBean;
import com.calnono.pos.cloud.services.VectorCloudTimeClockOverviewBean;
import com.calnono.pos.cloud.utils.GratuityCallbackInterface;
import com.calnono.pos.cloud.utils.GratuityUpdateDialog;
import com.calnono.ecm.utils.CreditCardUtils;
import com.calnono.pos.cloud.payment.ECMCreditCardResponse;
import com.calnono.pos.cloud.payment.PAXPOSLinkCreditCardTransMgr;
import com.calnono.pos.cloud.print.BarCodeUtils;
import com.calnono.pos.cloud.services.CloudAddressBean;
import com.calnono.pos.cloud.services.CreditCardRequest;
import com.calnono.pos.cloud.services.RefundRequestBean;
import com.calnono.pos.customviews.RefundPaymentsAdapter;
import android.util.AttributeSet;
import com.calnono.pos.cloud.communication.BroadcastingClient;
import com.calnono.pos.cloud.services.RefundResponseBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import java.util.Collections;
import java.util.Vector;
import android.app.Activity;
import android.view.ViewGroup;
import com.calnono.pos.cloud.services.BankInfoResponseBean;
import com.calnono.pos.cloud.services.BankInformationBean;
import com.calnono.pos.cloud.services.CreditCardAdjustmentResponseBean;
import com.calnono.pos.cloud.services.CreditCardSaleBean;
import com.calnono.pos.cloud.utils.ConfirmationCompleteDialog;
import com.calnono.pos.customviews.BankInformationListDialogViewAdapter;
import com.calnono.pos.cloud.services.GenericBooleanResultWSBean;
import com.calnono.pos.cloud.services.PaymentsResultBean;
import com.calnono.pos.cloud.utils.ChangeDueDialog;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Recall screen activity: lists orders, supports searching them and
 * looking up a customer's order history.
 */
public class RecallActivity extends CheckbookFragmentActivity {
    private View btnExitSearch;
    private View btnPanel;
    private View btnRecallRefresh;
    private int businessID;
    private ChangeOrderAttributesUIDelegator changeTypeDelegator;
    private View checkBookPanel;
    private CloudCartOrderHeaderWSBean checkbookHeaderBean;
    private CombineUIDelegator combineDelegator;
    private String customerPhoneNumber;
    private GenericCustomDialogKiosk customerWaitingDialog;
    /**
     * Index of the row that was long-pressed, set just before the waiting dialog opens;
     * processWaitingActivity reads the header at this index, so it must still point at the same
     * row when a dialog button is pressed.
     */
    private int customerWaitingOrderIndex;
    private DiscountUIDelagator discountDelegator;
    private EditText etSearchField;
	/** Layout inflater class */
    private LayoutInflater inflater;
    /**
     * Set in onCreate when the "isloadalertfilter" extra is present; while true, onResume does not
     * set up the key input controller.
     */
    private boolean isLoadAlertFilter;
    private boolean isOpenToNotifications;
    private boolean isOpenToOnlineOrders;
    /**
     * True when the screen was opened as a customer's order history; onResume then hides the
     * normal buttons and searches on customerPhoneNumber, and processRecallRefresh repeats that
     * phone search instead of a filter lookup.
     */
    private boolean isOrderHistory;
    private boolean isSmallScreen;
    private KeyInputDeviceCallbackController keyCallbackController;
    /**
     * Package-private adapter that owns the visible rows, the selected index, the local text
     * filter and the load-more row state.
     */
    RecallListViewAdapter listAdapter;
    private ListView listView;
    private LoyaltyWizardDialog loyaltyWizard;
    private View orderPanel;
    /**
     * Full header of the order that More Options, refund, void and the other per-order actions
     * work on; it is only reused while currentOtherTransCode matches the trans code of the row
     * being acted on.
     */
    private CloudCartOrderHeaderWSBean otherHeaderBean;
    private View progressBar;
    private SwipeRefreshLayout pullToRefresh;
    private ProgressDialog recallProgressDialog;
    private CurrencyDialog refundCurrencyDialog;
    private InputTextDialog refundDescriptionDialog;
	/** Refund dialog */
    private GenericListViewDialog refundDialog;
    private PaymentsBean refundPaymentsBean;
	/** Progress dialog for refund process */
    private ProgressDialog refundProgressDialog;
    /**
     * Ticket number text from the "searchonticket" extra; onResume searches on it once and then
     * clears bSearchOnTicket.
     */
    private String sSearchOnTicket;
    /**
     * Item search request kept so processLoadMore can send it again with a new minTransCode;
     * processSetNullSelection sets it back to null.
     */
    private SearchByMenuItemRequestBean searchByMenuItemRequest;
    /**
     * Time in milliseconds of the last local search that ran; with searchThreshold it limits how
     * often typing re-filters the list.
     */
    private long searchCurrentTime;
    private View searchPanel;
    /**
     * Text of the last server-side search; processLoadMore sends it again, trimmed, when
     * recallFilterType is 10.
     */
    private String searchString;
    private View sidePanel;
    private View spacerPanel;
    private View spacerPanel2;
    private SQLDatabaseHelper sqlDatabaseHelper;
    private ToggleButton tbNotifications;
    private ToggleButton tbOnlineOrders;
    ToggleButton tbWaitingQueue;
    private ThirdPartyDeliveryDriverUtils thirdPartyRequestUtils;
    /**
     * Ticket number of otherHeaderBean, passed to the digital receipt helpers together with the
     * trans code.
     */
    private long ticketNumber;
    /**
     * Banks returned for the reassign-bank flow; cleared and set to null once a bank is picked or
     * when none are returned.
     */
    private VectorBankInformationBean vAvailBanks;
    private View vMainContainer;
    /**
     * Rows currently listed: LookupOrdersTask replaces it with each first page and
     * LookupOrdersLoadMore appends later pages to it.
     */
    private VectorCloudOrderHeaderWSBean vOrderHeaderBeans;
    /**
     * recallingOrder is true while RecallOrderTask runs; if the settle or staff bank button is
     * pressed during that time, moveToSettle or moveToStaffBank is set so the task's result
     * handler continues into that screen.
     */
    private boolean recallingOrder = false;
    private boolean moveToSettle = false;
    private boolean moveToStaffBank = false;
    private boolean customerUpdate = false;
    // used to track when clicked on item in list view
    private long currentTransCode = 0L;
    /**
     * Text last passed to the adapter's local search; processSearch compares it ignoring case and
     * skips the search when the text has not changed.
     */
    private String currentSearch = null;
    /**
     * Keeps the TextWatcher from being added again each time the keyboard handler runs, which
     * would run processSearch once per added watcher.
     */
    private boolean bSearchTextListenerAdded = false;
    /**
     * Minimum gap in milliseconds between two throttled local searches.
     */
    private long searchThreshold = 100L;
    /**
     * Profile index read from the intent and handed back to CustomerActivity when returning to
     * customer history.
     */
    private int profileindex = 0;
    private boolean isOnlineOrderingOnly = false;
    /**
     * Third-party driver code from the local database; any value above 0 creates
     * thirdPartyRequestUtils and adds the driver estimate, request and cancel rows to More
     * Options.
     */
    private long thirdPartyDriverCD = 0L;
    // order startup type
    private int orderHistoryType = 1;
    /**
     * Message bundle loaded with the root locale; used for the error and notification texts looked
     * up by key in this screen.
     */
    private ResourceBundle rb = ResourceBundle.getBundle("config.MobileApplicationResources", Locale.ROOT);
    /**
     * Key tracking state that every task restores through setTrackKeyEvents when it ends.
     */
    private boolean bTrackKeyEvents = true;
    private boolean bSearchOnTicket = false;
    /**
     * Current list view code: 0 to 3 open orders, 4 to 7 settled orders, 8 and 9 the logged-in
     * employee's open and settled dine-in, 10 a text search, 100 an item search, 200 a street
     * number search, 300 future orders and 400 online orders.
     */
    private int recallFilterType = 0;
    /**
     * Paging cursor: the trans code of the last row received when a page came back full, or 0 when
     * there are no more rows to load.
     */
    private long minTransCode = 0L;
    /**
     * Page size used to decide paging: a page with at least this many rows shows the load-more
     * row.
     */
    private int maxResultsPerCall = 50;
    /**
     * Trans code of otherHeaderBean; per-order actions compare it with the row's trans code to
     * decide between acting at once and recalling the order first.
     */
    private long currentOtherTransCode = 0L;
    /**
     * Guest count dialog; kept in a field so GuestCountDialogListener can dismiss it and clear it
     * when a count is picked.
     */
    private GenericCustomDialogKiosk alert = null;

    /**
     * Checks the license before anything else, then builds the views, reads the launch extras that
     * choose the first list, hides buttons that do not apply, and wires the discount delegator,
     * switch-view button, auto refresh and pull-to-refresh; the list itself is loaded later in
     * onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            isSmallScreen = isSmallScreen();

            // The database helper is needed here for the license check; it is fetched again
            // further down, which gives the same kind of helper.
            if (sqlDatabaseHelper == null) {
                sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
            }
            // With an invalid license the screen goes straight to LicenseActivity and returns, so
            // no views, delegators or listeners are set up.
            if(!sqlDatabaseHelper.isLicenseValid()){
                Intent intent = new Intent(RecallActivity.this,LicenseActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                finish();
                return;
            }
            
            isOnlineOrderingOnly = sqlDatabaseHelper.isOnlineOrderingOnly();
            thirdPartyDriverCD = sqlDatabaseHelper.getThirdPartyOnDemandDriverCD();

            // Driver utilities exist only when a driver code is configured;
            // processThirdPartyRequest uses them, and executeMoreOptions adds driver rows only
            // under the same thirdPartyDriverCD > 0 test.
            if(thirdPartyDriverCD > 0) {
            	thirdPartyRequestUtils = new ThirdPartyDeliveryDriverUtils(this, new ThirdPartyDeliveryCallback() {
					
					@Override
					public void estimateComplete() {
						//no action here				
					}
					
					@Override
					public void deliveryRequestComplete(CloudDeliveryOrderAndDeliveryEmpBeans thirdPartyStatusBean) {
						// After a driver request or cancel the list is reloaded through
						// processRefreshList, which also resets the filter to all open orders.
						processRefreshList();
					}

					@Override
					public void cancelComplete(CloudDeliveryOrderAndDeliveryEmpBeans thirdPartyStatusBean) {
						processRefreshList();
					}
				});
            }
			// initializeView sets the content view and fills the view fields, so it must run
			// before any findViewById call or field use below.
			initializeView();
			resetUITotals();

            // A "searchonticket" extra wins: when it is present the other extras are not read, so
            // a ticket-search launch never turns into the order history view.
            Bundle extras = getIntent().getExtras();
            if (extras != null && extras.getString("searchonticket") != null) {
                    sSearchOnTicket = extras.getString("searchonticket");
                    bSearchOnTicket = true;
            }else if (extras != null) {
                isOrderHistory = extras.getBoolean("isOrderHistory");
                isOpenToNotifications = extras.getBoolean("opentonotifications", false);
                isOpenToOnlineOrders = extras.getBoolean("opentoonlineorders", false);
                customerPhoneNumber = extras.getString("telephoneNumber");
                orderHistoryType = extras.getInt("orderType");
                customerUpdate = extras.getBoolean("update");
                profileindex = extras.getInt("profileindex", 0);
            }

            // Online-ordering-only stations lose the new and edit order buttons; the order history
            // layout changes apply only to other stations.
            if (isOnlineOrderingOnly) {
                this.findViewById(R.id.recall_neworder).setVisibility(View.GONE);
                this.findViewById(R.id.recall_editorder).setVisibility(View.GONE);
            } else {
                if (isOrderHistory) {
                    this.findViewById(R.id.recall_filter).setVisibility(View.GONE);
                    this.findViewById(R.id.recall_searchbtn).setVisibility(View.GONE);
                    this.findViewById(R.id.recall_neworder).setVisibility(View.GONE);
                    this.findViewById(R.id.recall_homebtn).setVisibility(View.GONE);
                    this.findViewById(R.id.recall_returntocusthist).setVisibility(View.VISIBLE);
                    this.findViewById(R.id.recall_customer_waiting).setVisibility(View.GONE);
                    this.findViewById(R.id.recall_onlineorders).setVisibility(View.GONE);
                    this.findViewById(R.id.recall_notifications).setVisibility(View.GONE);
                }

            }

            // Toggle buttons are looked up here after the visibility changes; onResume unchecks
            // all three before choosing what to load.
            tbWaitingQueue = (ToggleButton) findViewById(R.id.recall_customer_waiting);
            tbOnlineOrders = (ToggleButton) findViewById(R.id.recall_onlineorders);
            tbNotifications = (ToggleButton) findViewById(R.id.recall_notifications);
            
            inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());

            // Adding or removing a discount both pass the updated header to
            // processOrderOperationComplete, which reloads the check book and the selected row.
            discountDelegator = new DiscountUIDelagator(this, this.findViewById(android.R.id.content),vMainContainer, new DiscountCallbackInterface() {
                @Override
                public void discountAdded(CloudCartOrderHeaderWSBean orderBean) {
                    processOrderOperationComplete(orderBean);
                }

                @Override
                public void discountRemoved(CloudCartOrderHeaderWSBean orderBean) {
                    processOrderOperationComplete(orderBean);
                }

                @Override
                public void discountRemove(long discountRemove) {
                }
            });

            StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
            businessID = stationDetailsBean.getBusinessID();

            boolean multiView = false;
            // The switch-view button is offered when dine-in is accepted and at least one dining
            // section exists, or when delivery is accepted. Example: dine-in accepted with 0
            // sections and delivery off gives false, so the icon is hidden.
            multiView = stationDetailsBean.getAcceptDineIn()  && (sqlDatabaseHelper.getDiningSectionCount() > 0L) ? true : false ;
            // The ternary applies to the whole OR, so this line just ORs in the delivery flag.
            multiView = multiView | stationDetailsBean.getAcceptDelivery() ? true : false;

            if(!multiView || isOnlineOrderingOnly) {
                this.findViewById(R.id.switchview_icon).setVisibility(View.GONE);
            } else {
                this.findViewById(R.id.switchview).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v)
                    {
                        processSwitchView(null);
                    }
                });
            }

            // Sets up the inactivity refresh timer before the first load.
            this.enableAutoRefresh();

            pullToRefresh = (SwipeRefreshLayout)findViewById(R.id.pullToRefresh);
            // The swipe spinner is cleared at once because processRecallRefresh shows its own
            // progress dialog through LookupOrdersTask.
            pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    pullToRefresh.setRefreshing(false);
                    processRecallRefresh(null);
                }
            });

            OEZCloudPOSApplication application = (OEZCloudPOSApplication)getApplicationContext();
            application.executeBackgroundSync();

            // The alert filter flag is read last; onResume uses it to skip the key input setup.
            if(extras != null && extras.getString("isloadalertfilter") != null) {
                isLoadAlertFilter = true;
            }
    }

    /**
     * Refreshes the list after the station's recall refresh time passes without a touch, with a
     * floor of 30 seconds: a configured 10000 ms becomes 30000 ms. The inactivity callback is
     * posted to the UI thread because processRecallRefresh changes views.
     */
    private void enableAutoRefresh() {
        long refreshTime = StationConfigSession.getStationDetailsBean().getRefreshRecallScreenTime();
        if(refreshTime < 30*1000L)
            refreshTime = 30*1000;
        addTouchEventListener(refreshTime, 40L, new TouchActionCallbackController() {
            @Override
            public void processInactiveTouchEvent(long lastTouchTime) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        processRecallRefresh(null);
                    }
                });
            }
        });
    }

    /**
     * Chooses what the list shows each time the screen comes back: clears the current selection,
     * installs the keyboard and card-reader handler for the normal recall view, then loads the
     * order history, notification, online order, ticket search or default filtered list, in that
     * order of priority.
     */
    @Override
	public void onResume() {
		super.onResume();

        OEZCloudPOSApplication application = (OEZCloudPOSApplication) getApplicationContext();
        // While an online-order alert is pending the alert panel is shown and the rest of onResume
        // is skipped, so the list is not reloaded and key tracking is not set up.
        if (application.alertOfOnlineOrders) {
            application.displayOnlineOrderingAlertPanel();
            return;
        }

		StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
		setEmployeeAndNotificationBar();
		// All three toggles start unchecked, so the performClick calls below turn the chosen one
		// on.
		tbWaitingQueue.setChecked(false);
		tbOnlineOrders.setChecked(false);
		tbNotifications.setChecked(false);

        if (stationDetailsBean.getAcceptPhone() && !isOnlineOrderingOnly) {
            this.findViewById(R.id.recall_phonealerticon).setVisibility(View.VISIBLE);
        }

		// Clears the check book, the selection and otherHeaderBean, and sets recallFilterType to
		// 0; the default branch then reads the persisted filter.
		processSetNullSelection();
		// The delegator is rebuilt when it is null, for example after finish() has cleared it.
		if (discountDelegator == null) {
			discountDelegator = new DiscountUIDelagator(this, this.findViewById(android.R.id.content),vMainContainer, new DiscountCallbackInterface() {
				@Override
				public void discountAdded(CloudCartOrderHeaderWSBean orderBean) {
					processOrderOperationComplete(orderBean);
				}

				@Override
				public void discountRemoved(CloudCartOrderHeaderWSBean orderBean) {
					processOrderOperationComplete(orderBean);
				}

				@Override
				public void discountRemove(long discountRemove) {
				}
			});
		}
		discountDelegator.onResume();
		ListView olv = (ListView) this.findViewById(R.id.recall_orderlist);
		olv.setSelection(0);
		tbNotifications.setVisibility(View.VISIBLE);
		btnRecallRefresh.setVisibility(View.GONE);
		btnExitSearch.setVisibility(View.GONE);

        // Card reader and keyboard input are handled only on the plain recall screen, not in the
        // alert filter or order history views.
        if (!isLoadAlertFilter && !this.isOrderHistory) {
            bTrackKeyEvents = true;
            // The controller is built once and reused on later resumes; only the tracking flag is
            // set again each time.
            if(this.keyCallbackController == null) {
                this.keyCallbackController = new KeyInputDeviceCallbackController() {

                    @Override
                    public void requestFinished(String allTrackData) {
                        RecallActivity.this.setTrackKeyEvents(false);
                        StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
                        RecallActivity.this.processKeyEventCallback(allTrackData, stationDetailsBean.getDriverTypeMSR());
                    }

                    @Override
                    public void processBTKeyboardEvent(String retVal) {

                        // Keyboard input is ignored while a server search result is on screen, so
                        // typing does not replace that result with a local filter.
                        if(btnExitSearch.getVisibility() == View.VISIBLE)
                            return;

                        RecallActivity.this.setTrackKeyEvents(false);

                        currentSearch = null;
                        searchPanel.setVisibility(View.VISIBLE);
                        btnPanel.setVisibility(View.GONE);

                        // The first key arrives as retVal and seeds the search field; the cursor
                        // is put after the first character so the next keys are appended.
                        etSearchField.setText(retVal);
                        etSearchField.requestFocus();
                        if(retVal.length() > 0)
                            etSearchField.setSelection(1);

                        // Filters the rows already listed with the seeded text, then clears the
                        // check book and selection because the filtered list may not contain the
                        // loaded order.
                        processSearch(false);

                        resetUITotals();
                        checkbookHeaderBean = null;
                        clearCart(false);
                        listAdapter.setCurrentSelectedIndex(-1);
                        clearCustomerInfoBar();

                        // The key listener is set again on each keyboard start; setOnKeyListener
                        // replaces the previous one, so only one is ever active.
                        etSearchField.setOnKeyListener(new View.OnKeyListener() {
                            @Override
                            public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
                                if (event.getAction() == KeyEvent.ACTION_UP) {
                                    if(keyCode == android.view.KeyEvent.KEYCODE_ENTER) {
                                        String search = etSearchField.getText().toString().trim();
                                        String phoneString = MobileUtils.getNumbersOnlyString(search);
                                        // Enter decides the search kind from the trimmed text:
                                        // exactly 10 digits and nothing else is a phone search,
                                        // and 4 or more characters that are not only digits is a
                                        // name search. Example: "5551234567" searches by phone,
                                        // "555-123-4567" has 10 digits but 12 characters and goes
                                        // to the name search, and "123" shows the error.
                                        if(phoneString.length() > 0 && search.length() == phoneString.length() && phoneString.length() == 10) {
                                            //search by phone
                                            processSearchOnPhone(phoneString, true);
                                        }else if(search.trim().length() >= 4 && ( (phoneString.length() <= 0) || (search.length() != phoneString.length())) ) {
                                            //search by name
                                            recallFilterType = 10;
                                            // A name search is stored as filter 10 with its text
                                            // so the refresh and load-more paths repeat it.
                                            searchString = search;

                                            setFilterDescription();

                                            tbWaitingQueue.setChecked(false);
                                            tbOnlineOrders.setChecked(false);
                                            tbNotifications.setChecked(false);

                                            try {
                                                CloudServicesService connector = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
                                                connector.setEventHandler(new LookupOrdersTask(true));
                                                // Long.MAX_VALUE asks for the first page; later
                                                // pages pass minTransCode, the trans code of the
                                                // last row received.
                                                connector.getOrdersBySearchAsync(search.trim(), Long.MAX_VALUE, null);
                                            }catch(Exception e) {
                                                e.printStackTrace();
                                            }

                                            btnRecallRefresh.setVisibility(View.GONE);
                                            tbNotifications.setVisibility(View.GONE);
                                            btnExitSearch.setVisibility(View.VISIBLE);

                                            // The keyboard search panel is closed and key tracking
                                            // turned back on while the server search runs.
                                            RecallActivity.this.processCancelKBSearch(null);
                                        }else {
                                            //invalid entry
                                            GenericCustomDialogKiosk errorAlert = new GenericCustomDialogKiosk(RecallActivity.this,getString(R.string.recall_search_error),true);
                                            errorAlert.setTitle(RecallActivity.this.getString(R.string.notification));
                                            errorAlert.showErrorIcon();
                                            errorAlert.showTimedDialog(15);
                                        }

                                        return true;
                                    }

                                    // Escape on an empty field leaves search mode and restores the
                                    // full list; on a field with text it only clears the text, so
                                    // two presses are needed to leave.
                                    if(keyCode == android.view.KeyEvent.KEYCODE_ESCAPE) {
                                        if(etSearchField.getText().toString().trim().length() == 0) {
                                            RecallActivity.this.setTrackKeyEvents(true);
                                            searchPanel.setVisibility(View.GONE);
                                            btnPanel.setVisibility(View.VISIBLE);
                                            tbNotifications.setVisibility(View.VISIBLE);
                                            btnRecallRefresh.setVisibility(View.GONE);
                                            btnExitSearch.setVisibility(View.GONE);
                                            listAdapter.performSearch(false, null);
                                            setReadyForDate(0L);
                                            updateTouchTimer();
                                            resetUITotals();
                                            checkbookHeaderBean = null;
                                            clearCart(false);
                                            listAdapter.setCurrentSelectedIndex(-1);
                                            clearCustomerInfoBar();
                                            return true;
                                        }else {
                                            etSearchField.setText("");
                                        }
                                    }
                                }

                                // Keys that fall through re-run the local search when the field is
                                // empty; the exact flag skips the throttle so clearing takes
                                // effect at once.
                                if(etSearchField.getText().toString().length() == 0)
                                    processSearch(true);

                                updateTouchTimer();
                                // Returning false leaves the key for the EditText to handle as
                                // normal.
                                return false;
                            }
                        });

                        if(!bSearchTextListenerAdded) {
                            // The watcher re-filters on every text change; processSearch throttles
                            // it to one search per searchThreshold.
                            etSearchField.addTextChangedListener(new TextWatcher(){
                                public void afterTextChanged(Editable s) {
                                }
                                public void beforeTextChanged(CharSequence s, int start, int count, int after){
                                }
                                public void onTextChanged(CharSequence s, int start, int before, int count){

                                    processSearch(false);

                                }
                            });
                            bSearchTextListenerAdded = true;
                        }

                    }

                    @Override
                    public void processBTKeyboardSpecialEvent(boolean altKey, boolean ctrlKey, boolean shiftKey) {

                    }
                };
            }
            // The controller is registered with the base activity, and tracking is switched to the
            // current bTrackKeyEvents value.
            this.setTrackKeyCallbackController(keyCallbackController, 8);
            this.setTrackKeyEvents(bTrackKeyEvents);
        }

		try {
			// Only the first matching launch mode runs: order history, then notifications, then
			// online orders, then a pending ticket search, and otherwise the persisted filter.
			if (this.isOrderHistory) {
				//entry was from Order History from another screen: look up the customer's orders
                recallFilterType = 10;
				searchString = customerPhoneNumber;
				setFilterDescription();

				tbWaitingQueue.setChecked(false);
                tbOnlineOrders.setChecked(false);
				tbNotifications.setChecked(false);
				try {
					CloudServicesService connector = WebServiceConnector.getWebServiceConnector(this);
					// LookupOrdersTask(false) keeps the search buttons unchanged; with
					// isOrderHistory set an empty result shows the "no orders" message.
					connector.setEventHandler(new LookupOrdersTask(false));
					connector.getOrdersBySearchAsync(customerPhoneNumber, Long.MAX_VALUE, null);
				}catch(Exception e) {
					e.printStackTrace();
				}
			}else if(isOpenToNotifications) {
                // performClick checks the toggle, which was unchecked above, and runs its click
                // handling so the notification list is loaded.
                tbNotifications.performClick();
            }else if(isOpenToOnlineOrders) {
                tbOnlineOrders.performClick();
            }else if(bSearchOnTicket && sSearchOnTicket != null) {
				this.setTrackKeyEvents(false);
				searchString = sSearchOnTicket;
                recallFilterType = 10;
				setReadyForDate(0L);
				clearCustomerInfoBar();
				setFilterDescription();
				tbWaitingQueue.setChecked(false);
                tbOnlineOrders.setChecked(false);
                tbNotifications.setChecked(false);
				try {
					CloudServicesService connector = WebServiceConnector.getWebServiceConnector(this);
					// Lookup type 10 makes the result handler select the first returned order
					// automatically.
					connector.setEventHandler(new LookupOrdersTask(10, true));
					connector.getOrdersBySearchAsync(searchString, Long.MAX_VALUE, null);
				}catch(Exception e) {
					e.printStackTrace();
				}finally {
					// The flag is cleared in finally so a later resume does not repeat the ticket
					// search.
					bSearchOnTicket = false;
				}
			}else {
				//refresh list with current filter settings
				this.processDefaultRefresh();
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
		
		// Whatever was loaded, the screen ends with the search panel hidden, the button panel
		// shown and the local filter off.
		searchPanel.setVisibility(View.GONE);
		btnPanel.setVisibility(View.VISIBLE);
		listAdapter.performSearch(false,null);

        // Small screens start with all settle buttons hidden.
        if(isSmallScreen)
            hideAllSettleOperations();
	}       

    /**
     * Reloads the list with the filter saved in the session history and shows or hides the settle
     * buttons to match; it is the fallback path of onResume and the exit from search mode.
     */
    private void processDefaultRefresh() {

        try {

            // The filter type comes from the session history, so it replaces any value set in
            // recallFilterType beforehand.
            recallFilterType = SessionPersistor.getSessionHistory().getRecallFilterType();

            setFilterDescription();

            tbWaitingQueue.setChecked(false);
            tbOnlineOrders.setChecked(false);
            tbNotifications.setChecked(false);

            // Payments and items are requested only for filter types 3 or lower, type 8 and the
            // future (300) and online (400) filters; type 5, for example, loads without them.
            boolean displayPaymentsAndItems = isOpenOrdersFilter();

            CloudServicesService connector = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
            connector.setEventHandler(new LookupOrdersTask(false));
            connector.getOrderHistoryByTypeAsync(this.getDBOrderType(),displayPaymentsAndItems,Long.MAX_VALUE,null);

            // Settle buttons are only offered for lists of open orders; settled lists hide them.
            if(displayPaymentsAndItems) {
                enableDisableSettleOperations(null);
            }else {
                hideAllSettleOperations();
            }

        }catch(Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * The 0 set here is replaced inside processDefaultRefresh by the persisted filter; the visible
	 * effect is leaving search mode with the refresh hidden and the notification toggle shown
	 * again.
	 */
	public void processExitSearch(View v) {
		this.recallFilterType = 0;
        processDefaultRefresh();
		tbNotifications.setVisibility(View.VISIBLE);
		btnRecallRefresh.setVisibility(View.GONE);
		btnExitSearch.setVisibility(View.GONE);
	}

	public void processSearch(View v) {
		this.processSearch(false);
	}



	/**
	 * Runs the adapter's local search on the field text when more than searchThreshold
	 * milliseconds have passed since the last one, or always when searchExact is true. Example:
	 * keys at 0 ms and 60 ms give one search, a key at 150 ms gives another; unchanged text,
	 * ignoring case, never searches again.
	 */
	public void processSearch(boolean searchExact) {
		long timeNow = System.currentTimeMillis();
		if((timeNow - searchCurrentTime) > searchThreshold || searchExact) {
			String currSearchName = etSearchField.getText().toString();
			// A new search clears the check book and selection because the loaded order may no
			// longer be among the filtered rows.
			if(currentSearch == null || !currentSearch.equalsIgnoreCase(currSearchName)) {
				resetUITotals();
				checkbookHeaderBean = null;
				clearCart(false);
				listAdapter.setCurrentSelectedIndex(-1);
				clearCustomerInfoBar();
				// The time is recorded only when a search really runs, so the throttle counts from
				// the last search, not from the last key.
				searchCurrentTime = timeNow;
				listAdapter.performSearch(true, etSearchField.getText().toString());
				currentSearch = currSearchName;
			}
		}
	}

	/**
	 * Closes the keyboard search panel, drops the local filter and turns key tracking back on.
	 */
	public void processCancelKBSearch(View v) {
		searchPanel.setVisibility(View.GONE);
		btnPanel.setVisibility(View.VISIBLE);
		listAdapter.performSearch(false, null);
		setTrackKeyEvents(true);
	}

	@Override
	public boolean onCreatePanelMenu(int featureId, Menu menu) {
		return super.onCreatePanelMenu(featureId, menu);
	}

	/**
	 * Sets the layout and caches the panels, then wires the order list: a tap recalls the full
	 * order into the check book and a long press opens the waiting and ready dialog. It ends by
	 * laying out the panels for the current orientation.
	 */
	public void initializeView() {
		setContentView(R.layout.tablet_activity_recall2);
		progressBar = findViewById(R.id.cart_progressbar);

		sidePanel = findViewById(R.id.recall_sidepanel);

		checkBookPanel = findViewById(R.id.checkbook_panel);
		orderPanel = findViewById(R.id.mainpanel);
		vMainContainer = findViewById(R.id.main_container);

		searchPanel = findViewById(R.id.menu_searchpanel);
		btnPanel = findViewById(R.id.recall_btnpanel);
		etSearchField = (EditText) findViewById(R.id.recall_search);
		btnRecallRefresh = findViewById(R.id.recall_refresh);
		btnExitSearch = findViewById(R.id.recall_exitsearch);

		spacerPanel = findViewById(R.id.spacer_panel);
		spacerPanel2 = findViewById(R.id.spacer_panel2);

		// The search field is read again as a TextView to give it HTML-formatted text from
		// resources.
		TextView txtSearch = (TextView) findViewById(R.id.recall_search);
		txtSearch.setText(Html.fromHtml(getString(R.string.recall_deep_search)));

		// Set up the list view where orders are listed
		listView = (ListView) findViewById(R.id.recall_orderlist);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setItemsCanFocus(true);
		// Tapping a row marks it selected, stores its trans code in currentTransCode and recalls
		// the full order through RecallOrderTask with a 30 timeout.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				listAdapter.setCurrentSelectedIndex(i);
				listAdapter.notifyDataSetChanged();
				try {
					final List<CloudOrderHeaderWSBean> listCloudOrderWSBean = listAdapter.getListCloudOrderHeaderWSBean();
					// The bounds check skips taps on positions that have no order, such as the
					// load-more row.
					if (listCloudOrderWSBean != null && listCloudOrderWSBean.size() > i) {

						currentTransCode = listCloudOrderWSBean.get(i).getTransCode();
						// Settle buttons are updated from the listed row straight away, before the
						// full order arrives.
						enableDisableSettleOperations(listCloudOrderWSBean.get(i));

						CloudServicesService cs = WebServiceConnector.getWebServiceConnector(RecallActivity.this, true);
						cs.setEventHandler(new RecallOrderTask());
						cs.setTimeOut(30);
						cs.recallOrderAsync(currentTransCode, null);
					}
				}  catch(Exception ex) {
					ex.printStackTrace();
				}

			}
		});
		// Long press opens the waiting dialog only for orders that are not voided (void date 0);
		// returning true stops the tap handler from also firing.
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int i, long l) {
				listAdapter.setCurrentSelectedIndex(i);
				listAdapter.notifyDataSetChanged();
				try {
					final List<CloudOrderHeaderWSBean> listCloudOrderWSBean = listAdapter.getListCloudOrderHeaderWSBean();
					if (listCloudOrderWSBean != null && listCloudOrderWSBean.size() > i && listCloudOrderWSBean.get(i).getVoidDateAsLongField() == 0) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// The row is read again inside the runnable because the list may
								// have changed before it runs.
								CloudOrderHeaderWSBean orderWSBean = listAdapter.getListCloudOrderHeaderWSBean().get(i);
								if(orderWSBean != null) {
									customerWaitingOrderIndex = i;
									processWaitDialog(orderWSBean);
								}
							}
						});
					}
				}  catch(Exception ex) {
					ex.printStackTrace();
				}
				return true;
			}
		});

		// The adapter starts with whatever vOrderHeaderBeans holds; reloadOrderPanel gives it the
		// new rows after each lookup.
		listAdapter = new RecallListViewAdapter(this, vOrderHeaderBeans, isOnlineOrderingOnly);
		listView.setAdapter(listAdapter);

		findViewById(R.id.moreicon).setVisibility(View.GONE);

		sidePanel.setVisibility(View.VISIBLE);

		int orientation = getResources().getConfiguration().orientation;

		// resetToOpen true starts the portrait layout with the order list in view and the check
		// book off screen.
		processSetSlidingLayout(orientation,true);

		if(isSmallScreen()) { listAdapter.hideActionButtons(); }
	}

	/**
	 * Clears the check book and selection, then sends the order's new waiting state on a
	 * background thread. The flag sent is true when the wait start is nonzero and later than the
	 * wait end: after processWaitingActivity sets start to now and end to 0 it sends true, and
	 * after it sets the end to now or later it sends false.
	 */
	final void setOrderWaiting(CloudOrderHeaderWSBean orderWSBean) {
		setReadyForDate(0L);
		clearCustomerInfoBar();

		checkbookHeaderBean = null;
		clearCart(false);
		listAdapter.setCurrentSelectedIndex(-1);

		final long orderTransCode = orderWSBean.transCode;
		final long orderWaitStart = orderWSBean.getWaitingTimeStart();
		final long orderWaitEnd = orderWSBean.getWaitingTimeEnd();

		// The call runs on a plain thread with no result handler; the list has already been
		// updated locally by the caller.
		Thread workThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					int changeToCode = orderWaitStart > orderWaitEnd && orderWaitStart != 0 ? 0 : 1;
					CloudServicesService cs = WebServiceConnector.getWebServiceConnector(RecallActivity.this, true);
					cs.setTimeOut(30);
					cs.recallOrderToggleWaiting(orderTransCode, changeToCode == 0, null);
				} catch(Exception ex) { ex.printStackTrace(); }
			}
		});
		workThread.start();
	}

	/**
	 * Landscape shows the check book and order panels side by side in a 6 to 16 weight ratio.
	 * Portrait makes the main panel twice the screen width with each panel one screen wide, and
	 * the left margin picks the half shown: -width shows the order list, 0 the check book.
	 * Example: a 720 px screen gives a 1440 px panel with a margin of -720.
	 */
	private void processSetSlidingLayout(int orientation, boolean resetToOpen) {
		if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
			View mainView = findViewById(R.id.main);
			mainView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			mainView.setTranslationX(0);

			checkBookPanel.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 6f));
			orderPanel.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 16f));

			sidePanel.setVisibility(View.GONE);

			spacerPanel.setVisibility(View.VISIBLE);
			spacerPanel2.setVisibility(View.VISIBLE);
		}
		else {
			sidePanel.setVisibility(View.VISIBLE);
			spacerPanel.setVisibility(View.GONE);
			spacerPanel2.setVisibility(View.GONE);
			Point size = new Point();
			getWindowManager().getDefaultDisplay().getSize(size);
			int widthPx = size.x;
			checkBookPanel.getLayoutParams().width = widthPx;
			orderPanel.getLayoutParams().width = widthPx;

			View mainPanel = findViewById(R.id.main);
			mainPanel.getLayoutParams().width = widthPx * 2;
			LinearLayout.LayoutParams mainPanelLayout = (LinearLayout.LayoutParams) mainPanel.getLayoutParams();
			mainPanelLayout.gravity = Gravity.LEFT;

			// Show the check book only when an order is loaded and the layout is not being reset
			if(!resetToOpen) {
				if(checkbookHeaderBean == null) {
					mainPanelLayout.leftMargin = -widthPx;
				} else {
					mainPanelLayout.leftMargin = 0;
				}
			} else {
				mainPanelLayout.leftMargin = -widthPx;
			}
		}
	}

	public void processHideCheckbookPanel(View view) {
		// Slides the main panel from one check book width back to 0 over 200 ms, undoing the slide
		// RecallOrderTask starts when an order is tapped in portrait.
		ObjectAnimator a = ObjectAnimator.ofFloat(findViewById(R.id.main), "translationX", new float[] { checkBookPanel.getWidth(), 0 });
		a.setDuration(200);
		a.start();
	}

	/**
	 * Offers the other order views the station supports and switches to the picked one; each row's
	 * tag string, read from the clicked row's text view, chooses the action. "all" is this screen,
	 * so it only starts a background sync.
	 */
	public void processSwitchView(View btn) {

		StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();

		List<GenericDialogRowInterface> options=new ArrayList<>();
		options.add(new GenericDialogRow(getString(R.string.recall_switch_view3), R.drawable.icons_allopenorders, "all"));

		if(stationDetailsBean.getAcceptDineIn()) {
			options.add(new GenericDialogRow(getString(R.string.recall_switch_view1), R.drawable.ordertype_dinein, "dinein"));
			options.add(new GenericDialogRow(getString(R.string.recall_switch_view1b), R.drawable.icons_graphicaltable, "dineingv"));
			options.add(new GenericDialogRow(getString(R.string.recall_switch_view1c), R.drawable.icons_seatqueue, "dineinsq"));
		}

		if(stationDetailsBean.getAcceptDelivery()) {
			options.add(new GenericDialogRow(getString(R.string.recall_switch_view2), R.drawable.icons_speedometer, "delivery"));
			options.add(new GenericDialogRow(getString(R.string.recall_switch_view2a), R.drawable.icons_waymarker, "deliverymap"));
		}

		options.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel, "cancel"));

		final GenericCustomDialogKiosk switchDialog = new GenericCustomDialogKiosk(this, options, getString(R.string.recall_switch_view_title));
		switchDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				switchDialog.dismissDialog();

				View tv = view.findViewById(R.id.generic_dialog_text);
				String clickId = (String)tv.getTag();

				if(clickId.equalsIgnoreCase("dinein")) {
					((OEZCloudPOSApplication)getApplicationContext()).executeBackgroundSync();
					Intent dinein = new Intent(RecallActivity.this, DiningActivity.class);
					startActivity(dinein);
					overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
					finish();

				} else if(clickId.equalsIgnoreCase("dineingv")) {
					((OEZCloudPOSApplication)getApplicationContext()).executeBackgroundSync();
					Intent dinein = new Intent(RecallActivity.this, DiningGraphicalLayoutActivity.class);
					startActivity(dinein);
					overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
					finish();

				} else if(clickId.equalsIgnoreCase("dineinsq")) {
					// Each screen switch starts the new activity and finishes this one so the
					// recall screen is not left on the stack.
					switchDialog.dismissDialog();
					((OEZCloudPOSApplication)getApplicationContext()).executeBackgroundSync();
					Intent dineinsq = new Intent(RecallActivity.this, WaitingActivity.class);
					dineinsq.putExtra("referrer", 2);
					startActivity(dineinsq);
					overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
					finish();

				} else if(clickId.equalsIgnoreCase("delivery")) {
					((OEZCloudPOSApplication)getApplicationContext()).executeBackgroundSync();

					// The delivery dispatch screen needs a permission check first; a failed or
					// cancelled check leaves the user on this screen.
					SecurityUtils.isEmployeeAuthorized(RecallActivity.this, SecurityUtils.DEL_ACCESS_DISPATCH_PANEL, new SecurityCallbackInterface() {
						@Override
						public void finishedExecution(SecurityRequestResultBean securityRequestResultBean) {
							if (securityRequestResultBean.isSuccess()) {
								Intent delivery = new Intent(RecallActivity.this, DeliveryActivity.class);
								delivery.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(delivery);
								overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
								finish();
							}
						}
					});

				} else if(clickId.equalsIgnoreCase("deliverymap")) {
					// The delivery map opens with "referer" set to "delivery" and, unlike the
					// other choices, does not start a background sync.
					Intent dinein = new Intent(RecallActivity.this, DeliveryMapActivity.class);
					dinein.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					dinein.putExtra("referer", "delivery");
					startActivity(dinein);
					overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
					finish();

				} else if(clickId.equalsIgnoreCase("all")) {
					((OEZCloudPOSApplication)getApplicationContext()).executeBackgroundSync();

				}
			}
		});
		switchDialog.show();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Keyboard is hidden and the panels are re-laid out for the new orientation, with the
		// order list in view again.
		super.onConfigurationChanged(newConfig);
		hideKeyboard();

		processSetSlidingLayout(newConfig.orientation, true);
	}

	/**
	 * Hides the menu search panel and shows the menu panel again.
	 */
	public void processCancelSearch(View view) {
		findViewById(R.id.menu_searchpanel).setVisibility(View.GONE);
		findViewById(R.id.main_menupanel).setVisibility(View.VISIBLE);
		MobileUtils.hideSoftKeyboard(this);
	}

	/**
	 * Looks the panels up from the root view of the pressed button, then focuses the menu search
	 * field and shows the keyboard.
	 */
	public void processShowSearchBar(View view) {
		view.getRootView().findViewById(R.id.main_menupanel).setVisibility(View.GONE);
		view.getRootView().findViewById(R.id.menu_searchpanel).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.menu_search)).requestFocus();
		MobileUtils.showSoftKeyboard(this);
	}

	/**
	 * Opens the settle screen for the loaded order. If the order is still being recalled, it sets
	 * moveToSettle and shows a spinner instead, and RecallOrderTask opens the settle screen when
	 * the order arrives.
	 */
	public void processSettleOrder(View v) {
		hideKeyboard();
		if(recallingOrder) {
			moveToSettle = true;
			// An older recall spinner is dismissed first so only one is showing.
			if (!isDestroyed()) {
				if (recallProgressDialog != null) {
					try {
						recallProgressDialog.dismiss();
					} catch (Exception ex) {
					}
					recallProgressDialog = null;
				}
			}
			recallProgressDialog = new PrecisionProgressDialog(this);
			recallProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			recallProgressDialog.setMessage(getString(R.string.recall_retrieving_orders));
			recallProgressDialog.setIndeterminate(true);
			recallProgressDialog.setCancelable(false);

			try {
				recallProgressDialog.show();
			} catch (Exception ex) {
			}

		} else if(checkbookHeaderBean != null) {
			Intent intent = new Intent(this, SettleActivity.class);
			intent.putExtra("referer", 1);
			startActivity(intent);
			overridePendingTransition(R.anim.pull_up_from_bottom,R.anim.fadeout_anim_slow);
			// The loaded order is put in the session and saved to file so the settle screen can
			// read it after this screen finishes.
			ApplicationSession.getInstance().setCartOrderHeaderInfo(checkbookHeaderBean);
			ApplicationSession.getInstance().persistToFileSystem();
			finish();
		}
	}

	public void processQuickCashAction(View v) {
		hideKeyboard();
	}

	/**
	 * Same pattern as processSettleOrder but continues into processSettleToStaff, either now or
	 * through moveToStaffBank once the recall finishes.
	 */
	public void processStaffBank(View v) {
		hideKeyboard();
		if(recallingOrder) {
			moveToStaffBank = true;
			if (!isDestroyed()) {
				if (recallProgressDialog != null) {
					try {
						recallProgressDialog.dismiss();
					} catch (Exception ex) {
					}
					recallProgressDialog = null;
				}
			}
			recallProgressDialog = new PrecisionProgressDialog(this);
			recallProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			recallProgressDialog.setMessage(getString(R.string.recall_retrieving_orders));
			recallProgressDialog.setIndeterminate(true);
			recallProgressDialog.setCancelable(false);
			recallProgressDialog.show();
		} else if(checkbookHeaderBean != null) {
			processSettleToStaff();
		}
	}



   /**
    * Creates the change-type delegator once. Its callback makes the updated order the loaded one
    * and copies table, order type, guest and settle amount fields into the matching listed row,
    * stopping at the first match, so the list shows the change without a reload.
    */
   @SuppressWarnings("deprecation")
    private void initializeChangeTypeDelegator()
    {
        if(changeTypeDelegator == null)
        {
            changeTypeDelegator = new ChangeOrderAttributesUIDelegator(this, 1, new OrderAttributeUpdateCallbackInterface() {

                public void updateCompleted(CloudCartOrderHeaderWSBean cOHWSBean) {
                    checkbookHeaderBean = cOHWSBean;
                    otherHeaderBean = cOHWSBean;
                    currentOtherTransCode = cOHWSBean.getTransCode();
                    ticketNumber = cOHWSBean.getTicketNumber();
                    ApplicationSession.getInstance().setCartOrderHeaderInfo(checkbookHeaderBean);
                    //Update the corresponding List View Item
                    if(vOrderHeaderBeans != null)
                    {
                        for (CloudOrderHeaderWSBean cohBean : vOrderHeaderBeans) {
                            if(cohBean.getTransCode()==checkbookHeaderBean.getTransCode()){
                                cohBean.setTableCD(checkbookHeaderBean.getTableCD());
                                cohBean.setTableName(checkbookHeaderBean.getTableName());
                                cohBean.setDineInTabName(checkbookHeaderBean.getDineInTabName());
                                cohBean.setDiningSectionName(checkbookHeaderBean.getDiningSectionName());
                                cohBean.setOrderTakeout(checkbookHeaderBean.isOrderTakeout());
                                cohBean.setOrderDineIn(checkbookHeaderBean.isOrderDineIn());
                                cohBean.setOrderDelivery(checkbookHeaderBean.isOrderDelivery());
                                cohBean.setReadyForAsLong(checkbookHeaderBean.getReadyForAsLong());
                                cohBean.setGuestName(checkbookHeaderBean.getGuestName());

                                cohBean.setOrderType(checkbookHeaderBean.getOrderType());
                                cohBean.setGuestPhoneNumber(checkbookHeaderBean.getGuestPhoneNumber());

                                cohBean.setGuestAddress(checkbookHeaderBean.getGuestAddress());
                                cohBean.setGuestCity(checkbookHeaderBean.getGuestCity());
                                cohBean.setGuestStateCD(checkbookHeaderBean.getGuestStateCD());
                                cohBean.setGuestZip(checkbookHeaderBean.getGuestZip());
                                cohBean.setGuestOther(checkbookHeaderBean.getGuestOther());
                                cohBean.setGuestDeliveryNotes(checkbookHeaderBean.getGuestDeliveryNotes());
                                cohBean.setSettleAmount(checkbookHeaderBean.getSettleAmount());
                                break;
                            }
                        }
                    }

                    setCustomerInfoBar(cOHWSBean);
                    listAdapter.notifyDataSetChanged();
                    populateCheckbookWithExisting(cOHWSBean,true);
                }
            });
        }
    }

	/**
	 * Shows why split (1), void (2), edit (3) or combine (4) is not allowed for an order with
	 * payments; callers pass only these four codes.
	 */
	private void showPaymentError(int actionRequested)
	{
		GenericCustomDialogKiosk mDefault = null;
		if(actionRequested== 1) {
			mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("settle.payment.split.error"));
		}
		else if(actionRequested== 2) {
			mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("settle.payment.void.error"));
		}
		else if(actionRequested==3) {
			mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("settle.payment.edit.error"));
		}
		else if(actionRequested==4){
			mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("settle.payment.combine.error"));
		}
		mDefault.setTitle(getString(R.string.notification));
		mDefault.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), (View.OnClickListener) null);
		mDefault.showErrorIcon();
		mDefault.show();
	}

	/**
	 * Shows why an action is not allowed on a third-party order, with a message set per vendor.
	 * Callers pass the order's server ID, which is compared with four vendor constants; any other
	 * value uses the generic "tp" keys. Action 1 to 4 picks split, void, edit or combine and
	 * anything else the "other" key. Example: action 3 with an unmatched ID gives
	 * "thirdparty.edit.tp.order".
	 */
	private void showThirdPartyEditOrder(int actionRequested, long vendorCode)
	{
		GenericCustomDialogKiosk mDefault = null;
		if(vendorCode== CloudEmployeeBean.SERVERID_DOORDASH) {
			if(actionRequested== 1)
				mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("thirdparty.split.dd.order"));
			else if(actionRequested== 2)
				mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("thirdparty.void.dd.order"));
			else if(actionRequested==3)
				mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("thirdparty.edit.dd.order"));
			else if(actionRequested==4)
				mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("thirdparty.combine.dd.order"));
			else
				mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("thirdparty.other.dd.order"));
		}
		else if(vendorCode==CloudEmployeeBean.SERVERID_SLICE) {
			if(actionRequested== 1)
				mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("thirdparty.split.sl.order"));
			else if(actionRequested== 2)
				mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("thirdparty.void.sl.order"));
			else if(actionRequested==3)
				mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("thirdparty.edit.sl.order"));
			else if(actionRequested==4)
				mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("thirdparty.combine.sl.order"));
			else
				mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("thirdparty.other.sl.order"));
		}
		else if(vendorCode==CloudEmployeeBean.SERVERID_GRUBHUB) {
			if(actionRequested== 1)
				mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("thirdparty.split.gh.order"));
			else if(actionRequested== 2)
				mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("thirdparty.void.gh.order"));
			else if(actionRequested==3)
				mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("thirdparty.edit.gh.order"));
			else if(actionRequested==4)
				mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("thirdparty.combine.gh.order"));
			else
				mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("thirdparty.other.gh.order"));
		}
		else if(vendorCode==CloudEmployeeBean.SERVERID_UBEREATS) {
			if(actionRequested== 1)
				mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("thirdparty.split.ue.order"));
			else if(actionRequested== 2)
				mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("thirdparty.void.ue.order"));
			else if(actionRequested==3)
				mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("thirdparty.edit.ue.order"));
			else if(actionRequested==4)
				mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("thirdparty.combine.ue.order"));
			else
				mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("thirdparty.other.ue.order"));
		}
		else {
			if(actionRequested== 1)
				mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("thirdparty.split.tp.order"));
			else if(actionRequested== 2)
				mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("thirdparty.void.tp.order"));
			else if(actionRequested==3)
				mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("thirdparty.edit.tp.order"));
			else if(actionRequested==4)
				mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("thirdparty.combine.tp.order"));
			else
				mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("thirdparty.other.tp.order"));
		}

		mDefault.setTitle(getString(R.string.notification));
		mDefault.setButton(DialogInterface.BUTTON_POSITIVE,getString(R.string.OK), (View.OnClickListener)null);
		mDefault.showErrorIcon();
		mDefault.show();
	}

    public void processLoadMore(View view) {
        // A "combine" tag means the load-more row belongs to the combine dialog's list, which
        // pages on its own.
        String parentView = (String)view.getTag();
        if(parentView != null && parentView.equalsIgnoreCase("combine")) {
            combineDelegator.processLoadMore(view);
            return;
        }
        // Text search is paged only when the search string is non-blank, and it is sent trimmed.
        // With recallFilterType 10 and a blank string, control falls to the history branch, which sends
        // type 0 with false.
        if (recallFilterType == 10 && searchString != null && searchString.trim().length() > 0) {
            // STEP 1: perform asynchronous web service call to lookup orders at cloud server
            try {
                CloudServicesService wsConnector = WebServiceConnector.getWebServiceConnector(this);
                wsConnector.setEventHandler(new LookupOrdersLoadMore());
                wsConnector.getOrdersBySearchAsync(searchString.trim(), minTransCode, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
    } else if (recallFilterType == 100 && searchByMenuItemRequest != null) {
            // The item search pages by sending the kept request again with the new cursor.
            try {
                CloudServicesService wsConnector = WebServiceConnector.getWebServiceConnector(this);
                wsConnector.setEventHandler(new LookupOrdersLoadMore());
                searchByMenuItemRequest.minTransCode = minTransCode;
                wsConnector.getOrdersBySearchItemAsync(searchByMenuItemRequest, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
        	// The notification toggle is checked before the online-orders toggle, so it wins if
        	// both are set. These two views page with their own order type, and LookupOrdersLoadMore
        	// appends the page as for the filtered list.
        	if(tbNotifications.isChecked()) {
        		try {
                    CloudServicesService cloudService =  WebServiceConnector.getWebServiceConnector(this);
                    cloudService.setEventHandler(new LookupOrdersLoadMore());
                    cloudService.getOrderHistoryByTypeAsync(500, true, minTransCode, null);
                } catch (Exception exception) {
                	exception.printStackTrace();
                }
        	}
        	else if(tbOnlineOrders.isChecked()) {
                try {
                    CloudServicesService cloudService =  WebServiceConnector.getWebServiceConnector(this);
                    cloudService.setEventHandler(new LookupOrdersLoadMore());
                    cloudService.getOrderHistoryByTypeAsync(400, true, minTransCode, null);
                } catch (Exception exception) {
                	exception.printStackTrace();
                }
        		
        	} else {
                try {
                    CloudServicesService cloudService =  WebServiceConnector.getWebServiceConnector(this);
                    cloudService.setEventHandler(new LookupOrdersLoadMore());
                    // The second argument is true for the open filters 0 to 3, 8, 300 and 400, as
                    // the filter's first page was loaded. For example, recallFilterType 2 sends (1,
                    // true), recallFilterType 6 sends (1, false) and filter 8 sends (7, true).
                    cloudService.getOrderHistoryByTypeAsync(getDBOrderType(), isOpenOrdersFilter(), minTransCode, null);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
        	}
        }
    }


	  /**
	   * Sets the header text for the current filter. The search codes 10, 100 and 200 share one
	   * title, and any recallFilterType not listed leaves the header unchanged.
	   */
	  private void setFilterDescription() {
	        // Header text starts null so an unlisted filter code leaves the header as it was.
	        String filterText = null;
	        switch (recallFilterType) {
	        case 0:
	            filterText = getString(R.string.recall_all_open);
	            break;
	        case 1:
	            filterText = getString(R.string.recall_dinein_open);
	            break;
	        case 2:
	            filterText = getString(R.string.recall_takeout_open);
	            break;
	        case 3:
	            filterText = getString(R.string.recall_delivery_open);
	            break;
	        case 4:
	            filterText = getString(R.string.recall_all_settled);
	            break;
	        case 5:
	            filterText = getString(R.string.recall_dinein_settled);
	            break;
	        case 6:
	            filterText = getString(R.string.recall_takeout_settled);
	            break;
	        case 7:
	            filterText = getString(R.string.recall_delivery_settled);
	            break;
	        case 8:
	            filterText = getString(R.string.recall_dialog_all_open_dinein_my);
	            break;
	        case 9:
	            filterText = getString(R.string.recall_dialog_all_set_dinein_my);
	            break;
	        case 10:
	            filterText = getString(R.string.recall_search_title);
	            break;
	        case 100:
	            filterText = getString(R.string.recall_search_title);
	            break;
	        case 200:
	            filterText = getString(R.string.recall_search_title);
	            break;
	        case 300:
	            filterText = getString(R.string.recall_future_orders);
	            break;
	        case 400:
	            filterText = getString(R.string.recall_online_orders);
	            break;
	        default:
	            break;
	        }

	        //Format the "my" string
	        if (recallFilterType <= 9 || recallFilterType == 10 ||
	                recallFilterType == 100 || recallFilterType == 200 ||
	                recallFilterType==300 || recallFilterType==400) {
	            // The "my" filters put the logged-in employee's initials into the text; with no
	            // employee logged in the method returns and the header keeps its old text.
	            if (recallFilterType == 8 || recallFilterType == 9) {
	                CloudEmployeeBean employeeBean = ApplicationSession.getInstance().getLoggedInEmployee();
	                if (employeeBean == null)
	                    return;
	                String initials = ViewUtils.getInitials(employeeBean.getEmpName());
	                filterText = MessageFormat.format(filterText, initials);
	            }
	            ((TextView)findViewById(R.id.recall_filterheader)).setText(filterText);
	        }

	    }

	/** The open filters 0 to 3, "my open dine-in" (8), future (300) and online (400) load open orders only. */
	private boolean isOpenOrdersFilter() {
		return recallFilterType <= 3 || recallFilterType == 8 || recallFilterType == 300 || recallFilterType == 400;
	}

	  /**
	   * Maps the filter code to the order type the lookup expects; open and settled filters of one
	   * kind share a type and isOpenOrdersFilter tells them apart. Example: 1 and 5 give 3, 2 and
	   * 6 give 1, 3 and 7 give 2, 8 and 9 give 7, 300 and 400 pass through, and 0, 4 or a search
	   * code give 0.
	   */
	  private int getDBOrderType() {
		switch (recallFilterType) {
		case 1:
		case 5:
            return 3;
		case 2:
		case 6:
            return 1;
		case 3:
		case 7:
            return 2;
		case 8:
		case 9:
            return 7;
        case 300:
        case 400:
            return recallFilterType;
		}
		return 0;
	}

    public void processNotificationFilter(View view) {
    	// Each toggle handler resets recallFilterType to the persisted filter and unchecks the other two
    	// toggles, so at most one special view is active. If its own toggle has just been
    	// unchecked, it falls back to a normal refresh.
    	recallFilterType = SessionPersistor.getSessionHistory().getRecallFilterType();
    	tbNotifications.setVisibility(View.VISIBLE);
    	btnRecallRefresh.setVisibility(View.GONE);
    	btnExitSearch.setVisibility(View.GONE);
    	tbOnlineOrders.setChecked(false);
    	tbWaitingQueue.setChecked(false);
    	if (!tbNotifications.isChecked()) {
    		processRecallRefresh(null);
    		return;
    	}
        ((TextView)findViewById(R.id.recall_filterheader)).setText(getString(R.string.recall_online_notifications));
        try {
            CloudServicesService cloudService =  WebServiceConnector.getWebServiceConnector(this);
            LookupOrdersTask eventHandler = new LookupOrdersTask(false);
            // The notification flag makes LookupOrdersTask store the latest open waiting start
            // time and refresh the notification bar.
            eventHandler.setIsNotificationView(true);
            cloudService.setEventHandler(eventHandler);
            // Order type 500 loads the notification list, open orders only, starting at the first
            // page.
            cloudService.getOrderHistoryByTypeAsync(500, true, Long.MAX_VALUE, null);
        	enableDisableSettleOperations(null);
        } catch (Exception exception) {
        	exception.printStackTrace();
        }
    }

    public void processOnlineOrderingFilter(View view) {
    	recallFilterType = SessionPersistor.getSessionHistory().getRecallFilterType();
    	tbNotifications.setVisibility(View.VISIBLE);
    	btnRecallRefresh.setVisibility(View.GONE);
    	btnExitSearch.setVisibility(View.GONE);
    	tbWaitingQueue.setChecked(false);
    	tbNotifications.setChecked(false);
    	if (!tbOnlineOrders.isChecked()) {
    		processRecallRefresh(null);
    		return;
    	}
        ((TextView)findViewById(R.id.recall_filterheader)).setText(getString(R.string.recall_online_orders));
        try {
            CloudServicesService cloudService =  WebServiceConnector.getWebServiceConnector(this);
            LookupOrdersTask eventHandler = new LookupOrdersTask(false);
            // The online-orders flag makes LookupOrdersTask store the newest order date as the
            // last seen online order and refresh the notification bar.
            eventHandler.setIsOLOView(true);
            cloudService.setEventHandler(eventHandler);
            // Order type 400 loads online orders from the first page.
            cloudService.getOrderHistoryByTypeAsync(400, true, Long.MAX_VALUE, null);
        	enableDisableSettleOperations(null);
        } catch (Exception exception) {
        	exception.printStackTrace();
        }
    }

    public void processRecallWaiting(View view) {
    	recallFilterType = SessionPersistor.getSessionHistory().getRecallFilterType();
    	tbNotifications.setVisibility(View.VISIBLE);
    	btnRecallRefresh.setVisibility(View.GONE);
    	btnExitSearch.setVisibility(View.GONE);
    	tbOnlineOrders.setChecked(false);
    	tbNotifications.setChecked(false);
    	if (!tbWaitingQueue.isChecked()) {
    		processRecallRefresh(null);
    		return;
    	}
        ((TextView)findViewById(R.id.recall_filterheader)).setText(getString(R.string.recall_all_waiting));
        try {
            CloudServicesService cloudService =  WebServiceConnector.getWebServiceConnector(this);
            cloudService.setEventHandler(new LookupOrdersTask(false));
            // The waiting list uses its own service call; no view flag is set, so no timestamp is
            // stored afterwards.
            cloudService.getCustomersOrdersWaitingAsync(0, false, Long.MAX_VALUE);
        	enableDisableSettleOperations(null);
        } catch (Exception exception) {
        	exception.printStackTrace();
        }
    }

	/**
	 * Gives the adapter the current rows and redraws the list.
	 */
	private void reloadOrderPanel() {
            listAdapter.setListObjects(vOrderHeaderBeans);
            ListView listView = (ListView) findViewById(R.id.recall_orderlist);
            ((BaseAdapter)listView.getAdapter()).notifyDataSetChanged();
    }



	
	/**
	 * Desired method of filtering
	 * @param v
	 */
	public void processRecallFilter(View v) {
		// When a toggle view is active the filter button only returns to the normal list and does
		// not open the dialog.
		if((tbWaitingQueue.isChecked()) || (tbOnlineOrders.isChecked()) || (tbNotifications.isChecked())) {
			//launch all open when coming in from the other filtered views
			tbWaitingQueue.setChecked(false);
			tbOnlineOrders.setChecked(false);
			tbNotifications.setChecked(false);
			
			processRecallRefresh(null);
			return;	
		}
		
		// Initials fill the "my" rows of both lists.
		String strEmpInitials = ViewUtils.getInitials(
				ApplicationSession.getInstance().getLoggedInEmployee().getEmpName());
		

		List<GenericDialogRowInterface> rowValues = new ArrayList<GenericDialogRowInterface>();
		
		// Row order matters: the click handler maps positions, not tags, to filter codes.
		rowValues.add(new GenericDialogRow(getString(R.string.recall_dialog_all_open), R.drawable.icons_allopenorders));
		rowValues.add(new GenericDialogRow(getString(R.string.recall_dialog_all_open_dinein), R.drawable.ordertype_dinein));
		rowValues.add(new GenericDialogRow(MessageFormat.format(getString(R.string.recall_dialog_all_open_dinein_my), strEmpInitials), R.drawable.ordertype_dinein));
		rowValues.add(new GenericDialogRow(getString(R.string.recall_dialog_all_open_takeout), R.drawable.ordertype_takeout));
		rowValues.add(new GenericDialogRow(getString(R.string.recall_dialog_all_open_delivery), R.drawable.ordertype_delivery));
		rowValues.add(new GenericDialogRow(getString(R.string.recall_dialog_all_future_orders), R.drawable.icons_timefuture));
		rowValues.add(new GenericDialogRow(getString(R.string.recall_dialog_all_online_orders), R.drawable.icons_globe));
		rowValues.add(new GenericDialogRow(getString(R.string.recall_dialog_adv_search), R.drawable.icons_filter));
		rowValues.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel));
		
		List<GenericDialogRowInterface> rowValuesSettled = new ArrayList<GenericDialogRowInterface>();
		
		rowValuesSettled.add(new GenericDialogRow(getString(R.string.recall_dialog_all_set), R.drawable.icons_allsettledorders));
		rowValuesSettled.add(new GenericDialogRow(getString(R.string.recall_dialog_all_set_dinein), R.drawable.ordertype_dinein_settled));
		rowValuesSettled.add(new GenericDialogRow(MessageFormat.format(getString(R.string.recall_dialog_all_set_dinein_my), strEmpInitials), R.drawable.ordertype_dinein_settled));
		rowValuesSettled.add(new GenericDialogRow(getString(R.string.recall_dialog_all_set_takeout), R.drawable.ordertype_takeout_settled));
		rowValuesSettled.add(new GenericDialogRow(getString(R.string.recall_dialog_all_set_delivery), R.drawable.ordertype_delivery_settled));
		rowValuesSettled.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel));

		final GenericCustomDialogKiosk dlgRecallMenu = new GenericCustomDialogKiosk(this, rowValues, getString(R.string.recall_filter_dialog_quest));
		// The second list holds the settled filters and replaces the first list when "advanced
		// search" is picked.
		dlgRecallMenu.setListView2(new GenericDialogListViewAdapter(this, rowValuesSettled));
		
		dlgRecallMenu.show();
		
		// The click listener is set after show(); the dialog cannot be clicked before this runs.
		dlgRecallMenu.setListViewOnClickListener(new android.widget.AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
				if(position <= 4) {
					tbNotifications.setVisibility(View.VISIBLE);
					btnRecallRefresh.setVisibility(View.GONE);
					btnExitSearch.setVisibility(View.GONE);
					
					setReadyForDate(0L);
					clearCustomerInfoBar();
					
					//list positions map to filter types; "my dine in" uses type 8
					recallFilterType = position;
					// Example: positions 0 to 4 give the codes 0, 1, 8, 2 and 3, since position 2
					// is the "my dine-in" row and later rows move down one.
					if(recallFilterType > 2) {
						recallFilterType = position - 1;
					} else if(recallFilterType == 2) {
						recallFilterType = 8;
					}
					setFilterDescription();
					dlgRecallMenu.dismissDialog();
					// The chosen filter is saved in the session history so processDefaultRefresh
					// and the toggle handlers can restore it.
					SessionPersistor.getSessionHistory().setRecallFilterType(recallFilterType);
					SessionPersistor.persistSessionHistory();
					try {
						// The five open rows give codes 0, 1, 8, 2 or 3, so this flag is always
						// true here and the settle buttons are shown.
						boolean blnFuture = false;
						//if we're settled, future should be false.
						if(recallFilterType > 4 && recallFilterType != 8) {
							blnFuture = false;
						} else {
							blnFuture = true;
						}
						CloudServicesService webServiceConnector = 
								WebServiceConnector.getWebServiceConnector(RecallActivity.this);
							webServiceConnector.setEventHandler(new LookupOrdersTask(false));
							webServiceConnector.getOrderHistoryByTypeAsync(getDBOrderType(), blnFuture, Long.MAX_VALUE, null);
							if(blnFuture) {
								enableDisableSettleOperations(null);
							} else {
								hideAllSettleOperations();
							}
					} catch(Exception e) {
						e.printStackTrace();
					}
				} else if(position == 5) {
					//Future orders
					recallFilterType = 300;
					// Future and online orders are saved like the other filters, so a later
					// default refresh shows them again.
					SessionPersistor.getSessionHistory().setRecallFilterType(recallFilterType);
					SessionPersistor.persistSessionHistory();
					setFilterDescription();
					dlgRecallMenu.dismissDialog();
					
					try {
						CloudServicesService webServiceConnector = 
								WebServiceConnector.getWebServiceConnector(RecallActivity.this);
							webServiceConnector.setEventHandler(new LookupOrdersTask(false));
							// Future orders pass recallFilterType (300) straight to the lookup rather
							// than getDBOrderType().
							webServiceConnector.getOrderHistoryByTypeAsync(recallFilterType, true, Long.MAX_VALUE, null);
							enableDisableSettleOperations(null);
					} catch(Exception e) {
						e.printStackTrace();
					}
					
				} else if(position == 6) {
					//Online orders
					recallFilterType = 400;
					SessionPersistor.getSessionHistory().setRecallFilterType(recallFilterType);
					SessionPersistor.persistSessionHistory();
					setFilterDescription();
					dlgRecallMenu.dismissDialog();
					
					try {
						CloudServicesService webServiceConnector = 
								WebServiceConnector.getWebServiceConnector(RecallActivity.this);
							webServiceConnector.setEventHandler(new LookupOrdersTask(false));
							// Online orders pass recallFilterType (400) straight to the lookup as well.
							webServiceConnector.getOrderHistoryByTypeAsync(recallFilterType, true, Long.MAX_VALUE, null);
							enableDisableSettleOperations(null);
					} catch(Exception e) {
						e.printStackTrace();
					}
					
				} else if(position == 7) {
					//show the settled order options
					dlgRecallMenu.showList2(true);
				} else {
					//cancel operation
					dlgRecallMenu.dismissDialog();
				}
				
			}
		});
		
		dlgRecallMenu.setListView2OnClickListener(new android.widget.AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
				if(position <= 4) {
					tbNotifications.setVisibility(View.VISIBLE);
					btnRecallRefresh.setVisibility(View.GONE);
					btnExitSearch.setVisibility(View.GONE);
					
					setReadyForDate(0L);
					clearCustomerInfoBar();
					
					//settled list positions map to filter types; "my dine in settled" uses type 9
					recallFilterType = position + 4;
					// Example: positions 0 to 4 give 4, 5, 9, 6 and 7: position 2 is the "my
					// settled dine-in" row and the two after it move down one.
					if(recallFilterType > 6) {
						recallFilterType = recallFilterType - 1;
					} else if(recallFilterType == 6) {
						recallFilterType = 9;
					}
					setFilterDescription();
					dlgRecallMenu.dismissDialog();
					SessionPersistor.getSessionHistory().setRecallFilterType(recallFilterType);
					SessionPersistor.persistSessionHistory();
					try {
						// All settled codes are above 3, so the lookup asks for settled orders and
						// the settle buttons are hidden.
						boolean blnFuture = false;
						//if we're settled, future should be false.
						if(recallFilterType <= 3) {
							blnFuture = true;
						} else {
							blnFuture = false;
						}
						CloudServicesService webServiceConnector = 
								WebServiceConnector.getWebServiceConnector(RecallActivity.this);
							webServiceConnector.setEventHandler(new LookupOrdersTask(false));
							webServiceConnector.getOrderHistoryByTypeAsync(getDBOrderType(), blnFuture, Long.MAX_VALUE, null);
							if(blnFuture) {
								enableDisableSettleOperations(null);
							} else {
								hideAllSettleOperations();
							}
					} catch(Exception e) {
						e.printStackTrace();
					}
				} else {
					//dismiss, return to first list
					dlgRecallMenu.showList2(false);
				}
			}
		});
	}
	
	/**
	 * Shows More Options for the row whose button carries a trans code in its tag, or for the
	 * loaded order when there is no tag. If otherHeaderBean already holds that order the menu
	 * opens at once; otherwise RetrieveOrderTask(1) recalls it and opens the menu when it arrives.
	 */
	public void processMoreOptions(View v) {
		try {
			long transCode = 0;
			if(v.getTag() != null) {
				transCode = (Long)v.getTag();
			} else {
				if(checkbookHeaderBean != null) {
					transCode = checkbookHeaderBean.getTransCode();
				}
			}
			
			if( otherHeaderBean != null && currentOtherTransCode == transCode) {
				executeMoreOptions(currentOtherTransCode);
			} else {
				// Example: no tag and no loaded order leaves transCode 0, which passes this test
				// and is sent to the recall.
				if(transCode >= 0) {
					CloudServicesService webServices = WebServiceConnector.getWebServiceConnector(this, true);
					webServices.setEventHandler(new RetrieveOrderTask(1));
					webServices.setTimeOut(30);
					webServices.recallOrderAsync(transCode, null);
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	



	/**
	 * Builds the More Options dialog for otherHeaderBean: a first list, an optional "advanced"
	 * second list and an optional list of phone calls. Each row's tag chooses an action; when
	 * transCode equals currentOtherTransCode the action runs on otherHeaderBean at once, otherwise
	 * the order is recalled with RecallOtherOrderTask and an action code that runs the same step.
	 */
	private void executeMoreOptions(long transCode) {
        Activity context = RecallActivity.this;
        String tag;

        /**
         * Setup the dialog
         */
        StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();

        boolean enableReceipt1 = stationDetailsBean.getEnableReceipt1();
        boolean enableReceipt2 = stationDetailsBean.getEnableReceipt2();
        boolean enableReceipt3 = stationDetailsBean.getEnableReceipt3();

        // Counts the enabled receipt printers. Exactly one gives a single print row tagged for
        // that printer; example: only receipt 2 enabled gives tag "rprint2". Two or three give one
        // numbered row per printer.
        int numberOfReceipts = 0;
        numberOfReceipts += enableReceipt1 ? 1 : 0;
        numberOfReceipts += enableReceipt2 ? 1 : 0;
        numberOfReceipts += enableReceipt3 ? 1 : 0;

        List<GenericDialogRowInterface> listView1 = new ArrayList<>();
        List<GenericDialogRowInterface> listView2 = new ArrayList<>();

        // Clearing holds is offered only for open dine-in orders, not on online-only stations,
        // while some kitchen items are still unprinted.
        if (!otherHeaderBean.isOrderSettled() && !isOnlineOrderingOnly && otherHeaderBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN && !otherHeaderBean.getKitchenAllItemsPrinted())
            listView1.add(new GenericDialogRow(context.getString(R.string.menu_item_hold_clear_all), R.drawable.icons_hold_clear_all, "clearholds"));

        if (numberOfReceipts > 0) {
            /**
             * ONLY ONE RECEIPT ENABLED
             */
            if (numberOfReceipts == 1) {
                tag = enableReceipt1 ? "rprint1" : enableReceipt2 ? "rprint2" : enableReceipt3 ? "rprint3" : null;
                listView1.add(new GenericDialogRow(context.getString(R.string.print_caps), R.drawable.icons_printer, tag));
            } else {
                /**
                 * MORE THAN ONE RECEIPT ENABLED
                 */
                if (enableReceipt1)
                    listView1.add(new GenericDialogRow(context.getString(R.string.print_caps_1), R.drawable.icons_printer, "rprint1"));
                if (enableReceipt2)
                    listView1.add(new GenericDialogRow(context.getString(R.string.print_caps_2), R.drawable.icons_printer, "rprint2"));
                if (enableReceipt3)
                    listView1.add(new GenericDialogRow(context.getString(R.string.print_caps_3), R.drawable.icons_printer, "rprint3"));
            }
        }

        listView1.add(new GenericDialogRow(context.getString(R.string.digital_print_caps), R.drawable.icons_digitalreceipt, "email"));
        listView1.add(new GenericDialogRow(context.getString(R.string.sms_print_caps), R.drawable.icons_text, "text"));
        // A guest phone of at least 1000000000, ten digits, enables the call row.
        if (otherHeaderBean.getGuestPhoneNumber() >= 1000000000L)
            listView1.add(new GenericDialogRow(context.getString(R.string.misc_call_customer), R.drawable.icons_phone, "call"));

        // Split appears in the first list only for open orders without payments or credits, not
        // third-party, and not on online-only stations.
        if (!otherHeaderBean.isOrderSettled() && !otherHeaderBean.hasPaymentsOrCredits() && !isOnlineOrderingOnly && !otherHeaderBean.isThirdPartyOrder())
            listView1.add(new GenericDialogRow(context.getString(R.string.split_caps), R.drawable.icons_split, "split"));

        if (!otherHeaderBean.isOrderSettled() && !isOnlineOrderingOnly) {
            listView1.add(new GenericDialogRow(context.getString(R.string.discount_caps), R.drawable.icons_discount, "discount"));
            // A linked loyalty account gives rows to discount with it and to unlink it; otherwise
            // a row to add one.
            if (otherHeaderBean.getLoyaltyCD() > 0L) {
                listView1.add(new GenericDialogRow(context.getString(R.string.loyalty_disc_to_order), R.drawable.icon_loyalty, "loyaltydisc"));
                listView1.add(new GenericDialogRow(context.getString(R.string.loyalty_remove_link_to_order), R.drawable.icons_roundx, "loyaltyremove"));
            } else
                listView1.add(new GenericDialogRow(context.getString(R.string.loyalty_add_toaccount), R.drawable.icon_loyalty, "loyalty"));
        }

        // Customer history and profile appear only for settled orders that have any guest phone.
        if (otherHeaderBean.isOrderSettled() && otherHeaderBean.getGuestPhoneNumber() >= 1L) {
            listView1.add(new GenericDialogRow(context.getString(R.string.customer_history), R.drawable.icons_history, "customerhistory"));
            listView1.add(new GenericDialogRow(context.getString(R.string.customer_profile), R.drawable.icons_person, "customerprofile"));
        }

        // The advanced list is built only for open orders with no payments or credits; its Cancel
        // row goes back to the first list.
        if (!otherHeaderBean.isOrderSettled() && !otherHeaderBean.hasPaymentsOrCredits()) {
            int numberOfOrderTypes = 0;
            numberOfOrderTypes += stationDetailsBean.getAcceptDineIn() ? 1 : 0;
            numberOfOrderTypes += stationDetailsBean.getAcceptTakeout() ? 1 : 0;
            numberOfOrderTypes += stationDetailsBean.getAcceptDelivery() ? 1 : 0;

            // On online-only stations the advanced row appears only for delivery orders or orders
            // with a delivery surcharge.
            if ((!isOnlineOrderingOnly) || otherHeaderBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY || otherHeaderBean.getDeliverySurcharge() > 0) {
                listView1.add(new GenericDialogRow(context.getString(R.string.misc_advanced), R.drawable.icons_gear, "advanced"));
            }

            if (!isOnlineOrderingOnly) {
                listView2.add(new GenericDialogRow(context.getString(R.string.split_caps), R.drawable.icons_split, "split"));
                listView2.add(new GenericDialogRow(context.getString(R.string.combine_caps), R.drawable.icons_combine, "combine"));
            }

            if (otherHeaderBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY || otherHeaderBean.getDeliverySurcharge() > 0) {
                // The delivery fee row shows the current surcharge in its text.
                if (!otherHeaderBean.isThirdPartyOrder())
                    listView2.add(new GenericDialogRow(MessageFormat.format(context.getString(R.string.settle_deliveryfee), otherHeaderBean.getDeliverySurcharge()), R.drawable.icons_cashmoving, "deliverysurch"));

                // The driver rows need thirdPartyDriverCD > 0, as in the branches below. Status
                // -1, or 2 and above, falls to the cancel branch. Any other value below 2 offers
                // estimate and request. The cancel row appears only when the delivery employee
                // code is also 777777771.
                if (thirdPartyDriverCD > 0L && otherHeaderBean.getDeliveryStatusCD() != -1 && otherHeaderBean.getDeliveryStatusCD() < 2) {
                    /** If this is an order and the driver has not been requested; allow to request a driver */
                    listView2.add(new GenericDialogRow(context.getString(R.string.customer_delivery_estimate), R.drawable.icon_doordash, "tpodeliveryestimate"));
                    listView2.add(new GenericDialogRow(context.getString(R.string.customer_delivery_request), R.drawable.icon_doordash, "tporequestdriver"));
                } else if (thirdPartyDriverCD > 0L && (otherHeaderBean.getDeliveryStatusCD() == -1
                        || otherHeaderBean.getDeliveryStatusCD() >= 2)
                        && otherHeaderBean.getDeliveryEmpCode() == CloudEmployeeBean.SERVERID_DOORDASH) {
                    /** If this is an order and we have a third party driver; allow to cancel delivery */
                    listView2.add(new GenericDialogRow(context.getString(R.string.customer_cancel_tpo_dd), R.drawable.icon_doordashcancelled, "tpocanceldriver"));
                }
            }

            if (!isOnlineOrderingOnly && !otherHeaderBean.isThirdPartyOrder()) {
                listView2.add(new GenericDialogRow(context.getString(R.string.switch_server), R.drawable.icons_switchserver, "switchserver"));
                listView2.add(new GenericDialogRow(context.getString(R.string.void_order_caps), R.drawable.icons_void, "void"));
                // Changing order type is offered only when the station accepts more than one of
                // dine-in, takeout and delivery.
                if (numberOfOrderTypes > 1)
                    listView2.add(new GenericDialogRow(context.getString(R.string.change_order_type_caps), R.drawable.icons_changeordertype, "changetype"));
                listView2.add(new GenericDialogRow(context.getString(R.string.change_update_type_caps), R.drawable.icons_person, "updateinfo"));
                listView2.add(new GenericDialogRow(context.getString(R.string.resend_order_caps), R.drawable.icons_refresh, "resend"));
                if (!otherHeaderBean.isOrderSettled())
                    listView2.add(new GenericDialogRow(context.getString(R.string.settle_applygrat), R.drawable.icons_moneybag, "gratuity"));
            }

            // Last row of the 2nd list returns to the 1st list
            listView2.add(new GenericDialogRow(context.getString(R.string.Cancel), R.drawable.icons_cancel, "cancel"));
        }

        // Settled orders get revert, reassign bank and refund rows, plus driver rows for delivery
        // orders when a driver code is set.
        if (!isOnlineOrderingOnly) {
            if (otherHeaderBean.isOrderSettled()){
                if(otherHeaderBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY && thirdPartyDriverCD > 0L) {
                    if (otherHeaderBean.getDeliveryStatusCD() != -1 && otherHeaderBean.getDeliveryStatusCD() < 2) {
                        listView1.add(new GenericDialogRow(context.getString(R.string.customer_delivery_estimate), R.drawable.icon_doordash, "tpodeliveryestimate"));
                        listView1.add(new GenericDialogRow(context.getString(R.string.customer_delivery_request), R.drawable.icon_doordash, "tporequestdriver"));
                    }else if ((otherHeaderBean.getDeliveryStatusCD() == -1 || otherHeaderBean.getDeliveryStatusCD() >= 2) && otherHeaderBean.getDeliveryEmpCode() == CloudEmployeeBean.SERVERID_DOORDASH) {
                        listView1.add(new GenericDialogRow(context.getString(R.string.customer_cancel_tpo_dd), R.drawable.icon_doordashcancelled, "tpocanceldriver"));
                    }
                }
                listView1.add(new GenericDialogRow(context.getString(R.string.revert_caps), R.drawable.icons_edit, "markasopen"));
                listView1.add(new GenericDialogRow(context.getString(R.string.reassign_bank_caps), R.drawable.switch_banks, "switchbanks"));
                listView1.add(new GenericDialogRow(context.getString(R.string.refund_caps), R.drawable.icons_refresh, "refundorder"));
            }
        }else{
            // Online-only stations only get the driver rows, and only for delivery orders.
            if (isOnlineOrderingOnly && thirdPartyDriverCD > 0L && otherHeaderBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY){
                if (otherHeaderBean.getDeliveryStatusCD() != -1 && otherHeaderBean.getDeliveryStatusCD() < 2) {
                    listView1.add(new GenericDialogRow(context.getString(R.string.customer_delivery_estimate), R.drawable.icon_doordash, "tpodeliveryestimate"));
                    listView1.add(new GenericDialogRow(context.getString(R.string.customer_delivery_request), R.drawable.icon_doordash, "tporequestdriver"));
                }else if ((otherHeaderBean.getDeliveryStatusCD() == -1 || otherHeaderBean.getDeliveryStatusCD() >= 2) && otherHeaderBean.getDeliveryEmpCode() == CloudEmployeeBean.SERVERID_DOORDASH) {
                    listView1.add(new GenericDialogRow(context.getString(R.string.customer_cancel_tpo_dd), R.drawable.icon_doordashcancelled, "tpocanceldriver"));
                }
            }
        }

        // This must be at the end of the 1st list
        listView1.add(new GenericDialogRow(context.getString(R.string.Cancel), R.drawable.icons_cancel));

        // The dialog is created with the first list; the extra lists are attached before show().
        final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(context, listView1, getString(R.string.recall_dialog_more_options));

        /**
         * Set the primary dialog height
         */
        dialog.setDialogHeight(535);

        // The second list and its click listener are attached only when it has rows.
        if (listView2.size() > 0) {
            dialog.setListView2(new GenericDialogListViewAdapter(context, listView2));
        }

        /**
         * Add list of available CALLS if order has a customer phone and calls are defined
         */
        if (otherHeaderBean.getGuestPhoneNumber() >= 1000000000L && otherHeaderBean.getAvailableCalls() != null) {
            // Call rows are tagged with their call definition code and listed in the order of
            // getAvailableCalls(), because the click handler uses the row position to pick the
            // definition; message type 2 gets the text icon.
            if (otherHeaderBean.getAvailableCalls().size() > 0) {
                List<GenericDialogRowInterface> listView3 = new ArrayList<>();
                for(CloudCallDefinitionBean callDefinitionBean : otherHeaderBean.getAvailableCalls()){
                    int imageResource = callDefinitionBean.getMessageType() == 2L ? R.drawable.icons_text : R.drawable.icons_phone;
                    listView3.add(new GenericDialogRow(callDefinitionBean.getCallDescription(), imageResource, String.valueOf(callDefinitionBean.getCallDefinitionCD())));
                }
                listView3.add(new GenericDialogRow(getString(R.string.misc_Cancel), R.drawable.icons_cancel, "cancel"));
                dialog.setListView3(new GenericDialogListViewAdapter(context, listView3));
            }
        }

        /**
         * Show the primary menu
         */
        dialog.show();

        // Tags are matched with indexOf, so order in the chain matters: "callserver" is tested
        // before "call" and "loyaltydisc" before "loyalty". Recall action codes in this list: 40
        // clear holds, 1 print, 8 email, 2 discount, 21 loyalty discount, 9 text, 3 split and 30
        // to 32 driver estimate, request and cancel.
        dialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int i, long id) {

                /**
                 * Get the tag from the item clicked.
                 */
                String buttonText = (String) v.findViewById(R.id.generic_dialog_text).getTag();

                // The last row is Cancel, so its position skips all the actions and only the
                // dismiss below runs.
                if (parent.getCount() > i + 1)
                    try {
                        if (buttonText != null && (buttonText.indexOf("clearholds") >= 0)) {
                            if (otherHeaderBean != null && transCode == currentOtherTransCode) {
                                processClearAllHolds(otherHeaderBean);
                            } else {
                                CloudServicesService connector = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
                                connector.setEventHandler(new RecallOtherOrderTask(40, 0));
                                connector.recallOrderAsync(transCode, null);
                            }
                        } else if (buttonText != null && (buttonText.indexOf("rprint") >= 0)) {
                            // The printer number comes from the tag: "rprint2" gives 2, "rprint3"
                            // gives 3 and anything else 1.
                            int whichReceipt = 1;
                            if (buttonText.equals("rprint2"))
                                whichReceipt = 2;
                            else if (buttonText.equals("rprint3"))
                                whichReceipt = 3;

                            if (otherHeaderBean != null && transCode == currentOtherTransCode) {
                                printCustomerReceipt(otherHeaderBean, whichReceipt, true);
                            } else {
                                CloudServicesService connector = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
                                connector.setEventHandler(new RecallOtherOrderTask(1, whichReceipt));
                                connector.recallOrderAsync(transCode, null);
                            }
                        } else if (buttonText != null && (buttonText.indexOf("email") >= 0)) {
                            if (otherHeaderBean != null && transCode == currentOtherTransCode) {
                                // The email row prefills the guest's email address in the digital
                                // receipt dialog.
                                DigitalReceiptUtils dru = new DigitalReceiptUtils(RecallActivity.this, transCode, ticketNumber);
                                dru.showEmailDialogAndSend(otherHeaderBean.getGuestEmail());
                            } else {
                                CloudServicesService connector = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
                                connector.setEventHandler(new RecallOtherOrderTask(8, 0));
                                connector.recallOrderAsync(transCode, null);
                            }
                        } else if (buttonText != null && (buttonText.indexOf("discount") >= 0)) {
                            if (otherHeaderBean != null && transCode == currentOtherTransCode) {
                                /** This is a bit hacky but persisting the cartOrderHeaderBean in memory and to file
                                 *  for persistence so it can be re-read from the discount page.
                                 */
                                ApplicationSession.getInstance().setCartOrderHeaderInfo(otherHeaderBean);
                                ApplicationSession.getInstance().persistToFileSystem();

                                /** Strip taxes from order */
                                double orderTaxTotal = otherHeaderBean.getTaxAmount() + otherHeaderBean.getTaxAmount2() + otherHeaderBean.getTaxAmount3();

                                // The discount screen gets the amount before tax and the tax
                                // apart. Example: settle amount 21.60 with taxes 1.00, 0.60 and 0
                                // gives 20.00 and 1.60.
                                discountDelegator.processDiscountOrder(otherHeaderBean, currentOtherTransCode, otherHeaderBean.getSettleAmount() - orderTaxTotal, orderTaxTotal);
                            } else {
                                CloudServicesService connector = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
                                connector.setEventHandler(new RecallOtherOrderTask(2, 0));
                                connector.recallOrderAsync(transCode, null);
                            }
                        } else if (buttonText != null && (buttonText.indexOf("callserver") >= 0)) {
                            // Nothing to do for this option
                        } else if (buttonText != null && (buttonText.indexOf("loyaltydisc") >= 0)) {
                            if (otherHeaderBean != null && transCode == currentOtherTransCode) {
                                // hacky but persisting the cartOrderHeaderBean in memory and to file for the discount page
                                ApplicationSession.getInstance().setCartOrderHeaderInfo(otherHeaderBean);
                                ApplicationSession.getInstance().persistToFileSystem();

                                // strip taxes from order
                                double orderTaxTotal = otherHeaderBean.getTaxAmount() + otherHeaderBean.getTaxAmount2() + otherHeaderBean.getTaxAmount3();

                                // After opening the discount screen the loyalty discount button is
                                // clicked so the screen goes straight to the loyalty discount.
                                discountDelegator.processDiscountOrder(otherHeaderBean, currentOtherTransCode, otherHeaderBean.getSettleAmount() - orderTaxTotal, orderTaxTotal);

                                // Click the loyalty discount button
                                findViewById(R.id.discount_loyalty).performClick();
                            } else {
                                CloudServicesService connector = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
                                connector.setEventHandler(new RecallOtherOrderTask(21, 0));
                                connector.recallOrderAsync(transCode, null);
                            }
                        } else if (buttonText != null && (buttonText.indexOf("text") >= 0)) {
                            if (otherHeaderBean != null && transCode == currentOtherTransCode) {
                                long phoneNo = otherHeaderBean.getGuestPhoneNumber();
                                // Guest numbers below 100000 are replaced with the default area
                                // code, which the text dialog then shows as the start of the
                                // number.
                                if (phoneNo < 100000L)
                                    phoneNo = sqlDatabaseHelper.getSystemAttributes().getDefaultAreaCode();

                                // When the system needs a carrier for texts, the dialog also gets
                                // the guest's carrier code and the carrier lookup list.
                                if (sqlDatabaseHelper.getSystemAttributes().isSysTextRequiresCarrier()) {
                                    DigitalReceiptUtils dru = new DigitalReceiptUtils(RecallActivity.this, transCode, ticketNumber);
                                    dru.showTextDialogAndSend(phoneNo, otherHeaderBean.getGuestCellServiceLkupCD(), sqlDatabaseHelper.getCellServiceLkupBean());
                                } else {
                                    DigitalReceiptUtils dru = new DigitalReceiptUtils(RecallActivity.this, transCode, ticketNumber);
                                    dru.showTextDialogAndSend(phoneNo);
                                }
                            } else {
                                CloudServicesService connector = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
                                connector.setEventHandler(new RecallOtherOrderTask(9, 0));
                                connector.recallOrderAsync(transCode, null);
                            }
                        } else if (buttonText != null && (buttonText.indexOf("split") >= 0)) {
                            if (otherHeaderBean != null && transCode == currentOtherTransCode) {
                                if (otherHeaderBean.hasPaymentsOrCredits()) {
                                    showPaymentError(1);
                                } else if (otherHeaderBean.isThirdPartyOrder()) {
                                    showThirdPartyEditOrder(1, otherHeaderBean.getServerID());
                                } else if(MobileCheckbookUtils.allowOperationsWithBarChipWithErrorDialog(RecallActivity.this, otherHeaderBean)){
                                    processSplitRequest(otherHeaderBean);
                                }
                            } else {
                                CloudServicesService connector = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
                                connector.setEventHandler(new RecallOtherOrderTask(3, 0));
                                connector.recallOrderAsync(transCode, null);
                            }
                        } else if (buttonText != null && (buttonText.indexOf("switchbanks") >= 0)) {
                            // Reassigning the bank needs a manager check and does not need the
                            // order recalled.
                            processMovePaymentToDifferentBank(transCode);
                        } else if (buttonText != null && (buttonText.indexOf("markasopen") >= 0)) {
                            // Delivery orders whose delivery employee is the third-party vendor
                            // code cannot be reopened; markOrderAsOpen checks the same rule again.
                            if (otherHeaderBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY && otherHeaderBean.getDeliveryEmpCode() == CloudEmployeeBean.SERVERID_DOORDASH) {
                                displayErrorMessage(getString(R.string.customer_tpo_operation_error), false);
                            } else {
                                markOrderAsOpen(transCode, false);
                            }
                        } else if (buttonText != null && (buttonText.indexOf("refundorder") >= 0)) {
                            // Refund is only offered when a payment that was not removed is left;
                            // authorization then opens the payment list, and a cancelled check
                            // shows nothing.
                            boolean unremovedPaymentFound = false;

                            // Check that order has existing payments and if so request employee ID
                            if (otherHeaderBean != null) {

                                // See if there are any payments that were not removed
                                VectorPaymentsBean paymentsBeans = otherHeaderBean.getPayments();
                                if (paymentsBeans != null && paymentsBeans.size() > 0) {
                                    for (PaymentsBean payment : paymentsBeans) {
                                        if (!payment.isPaymentRemoved()) unremovedPaymentFound = true;
                                    }
                                }

                                // Only request authorization when a payment is left to refund
                                if (unremovedPaymentFound) {
                                    SecurityUtils.isEmployeeAuthorized(RecallActivity.this, SecurityUtils.CUST_ISSUE_REFUND_SEC, new SecurityCallbackInterface() {
                                        @Override
                                        public void finishedExecution(SecurityRequestResultBean results) {
                                            if (results.isSuccess())
                                                processRefundRequest(results.getEmployeeName(), (int) results.getEmployeeCD());
                                            else if (!results.getCancelled())
                                                SecurityUtils.displayErrorMessage(RecallActivity.this, results.getReturnCode());
                                        }
                                    });
                                }
                            }
                        } else if (buttonText != null && (buttonText.indexOf("tpodeliveryestimate") >= 0)) {
                            if (otherHeaderBean != null && transCode == currentOtherTransCode) {
                                processThirdPartyRequest(30);
                            } else {
                                CloudServicesService connector = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
                                connector.setEventHandler(new RecallOtherOrderTask(30, 0));
                                connector.recallOrderAsync(transCode, null);
                            }
                        } else if (buttonText != null && (buttonText.indexOf("tporequestdriver") >= 0)) {
                            if (otherHeaderBean != null && transCode == currentOtherTransCode) {
                                processThirdPartyRequest(31);
                            } else {
                                CloudServicesService connector = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
                                connector.setEventHandler(new RecallOtherOrderTask(31, 0));
                                connector.recallOrderAsync(transCode, null);
                            }
                        } else if (buttonText != null && (buttonText.indexOf("tpocanceldriver") >= 0)) {
                            if (otherHeaderBean != null && transCode == currentOtherTransCode) {
                                processThirdPartyRequest(32);
                            } else {
                                CloudServicesService connector = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
                                connector.setEventHandler(new RecallOtherOrderTask(32, 0));
                                connector.recallOrderAsync(transCode, null);
                            }
                        } else if (buttonText != null && (buttonText.indexOf("advanced") >= 0)) {
                            // Advanced shows the second list; the dismiss test below keeps the
                            // dialog open for this row.
                            dialog.showList2(true);
                        } else if (buttonText != null && (buttonText.indexOf("call") >= 0)) {

                            /** Open the call list, or tell the user that no calls are defined */
                            if (otherHeaderBean.getAvailableCalls() == null || otherHeaderBean.getAvailableCalls().size() == 0) {

                                GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(RecallActivity.this, getString(R.string.telephone_no_definition), true);
                                dialog.setCustomIcon(R.drawable.icons_info);
                                dialog.setTitle(getString(R.string.notification));
                                dialog.show();

                            } else {
                                dialog.showList3(true);
                            }
                        } else if (buttonText != null && (buttonText.indexOf("customerhistory") >= 0)) {
                            // Customer history searches orders by the guest phone, with
                            // fromPhoneOrder false so the exit button is shown when results
                            // arrive.
                            processSearchOnPhone(String.valueOf(otherHeaderBean.getGuestPhoneNumber()), false);
                        } else if (buttonText != null && (buttonText.indexOf("customerprofile") >= 0)) {
                            // The order is saved to the session before CustomerActivity opens in
                            // update mode, and this screen finishes.
                            ApplicationSession.getInstance().setCartOrderHeaderInfo(otherHeaderBean);
                            ApplicationSession.getInstance().persistToFileSystem();

                            Intent customerIntent = new Intent(RecallActivity.this, CustomerActivity.class);
                            customerIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            customerIntent.putExtra("update", true);
                            customerIntent.putExtra("referer", "recall");
                            startActivity(customerIntent);
                            overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
                            finish();
                        } else if ((buttonText != null && (buttonText.indexOf("loyaltyremove") >= 0)) || (buttonText != null && (buttonText.indexOf("loyalty") >= 0))) {
                            // Close the dialog before triggering the sub-dialog
                            dialog.dismissDialog();

                            // Create the loyalty wizard on first use
                            if(loyaltyWizard == null){
                                // The wizard is created once and reused. Both callbacks copy
                                // loyalty code, level and balance into otherHeaderBean and the
                                // level into the matching listed row, stopping at the first match.
                                loyaltyWizard = new LoyaltyWizardDialog(RecallActivity.this, new LoyaltyCallbackInterface() {
                                    @Override
                                    public void loyaltySet(CloudCartOrderHeaderWSBean headerBean) {
                                        otherHeaderBean.setLoyaltyCD(headerBean.getLoyaltyCD());
                                        otherHeaderBean.setLoyaltyLevel(headerBean.getLoyaltyLevel());
                                        otherHeaderBean.setLoyaltyCurrentBalance(headerBean.getLoyaltyCurrentBalance());
                                        if(vOrderHeaderBeans != null){
                                            for(CloudOrderHeaderWSBean orderHeaderWSBean : vOrderHeaderBeans){
                                                if(orderHeaderWSBean.getTransCode() == headerBean.getTransCode()){
                                                    orderHeaderWSBean.setLoyaltyLevelAsOfOrder(headerBean.getLoyaltyLevel());
                                                    break;
                                                }
                                            }
                                            listAdapter.notifyDataSetChanged();
                                        }
                                    }

                                    @Override
                                    public void loyaltyJoined(CloudCartOrderHeaderWSBean headerBean) {
                                        otherHeaderBean.setLoyaltyCD(headerBean.getLoyaltyCD());
                                        otherHeaderBean.setLoyaltyLevel(headerBean.getLoyaltyLevel());
                                        otherHeaderBean.setLoyaltyCurrentBalance(headerBean.getLoyaltyCurrentBalance());
                                        if(vOrderHeaderBeans != null){
                                            for(CloudOrderHeaderWSBean orderHeaderWSBean : vOrderHeaderBeans){
                                                if(orderHeaderWSBean.getTransCode() == headerBean.getTransCode()){
                                                    orderHeaderWSBean.setLoyaltyLevelAsOfOrder(headerBean.getLoyaltyLevel());
                                                    break;
                                                }
                                            }
                                            listAdapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                            }
                            // The remove row calls processLoyalty with 2, the add and discount
                            // rows with 1.
                            if (buttonText != null && (buttonText.indexOf("loyaltyremove") >= 0)) {
                                loyaltyWizard.processLoyalty(2, otherHeaderBean);
                            } else {
                                loyaltyWizard.processLoyalty(1, otherHeaderBean);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                            /** Only dismiss the dialog when not viewing lists 2 or 3 */
                            if (buttonText == null || (buttonText.indexOf("advanced") < 0 && buttonText.indexOf("call") < 0)) {
                                dialog.dismissDialog();
                            }
                        }


        });

        if (listView2.size() > 0) {
            // Recall action codes in this list: 5 void, 11 gratuity, 7 switch server, 6 resend, 10
            // change order type, 12 update customer info, 20 delivery fee, 30 to 32 driver rows, 3
            // split and 4 combine.
            dialog.setListView2OnClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int i, long id) {
                    /**
                     * Get the tag from the item clicked.
                     */
                    String buttonText = (String) v.findViewById(R.id.generic_dialog_text).getTag();
                    try {

                        if (buttonText != null && (buttonText.indexOf("void") >= 0)) {
                            if (otherHeaderBean != null && transCode == currentOtherTransCode) {
                                // Void, split and combine are refused with a message for orders
                                // with payments or credits and for third-party orders.
                                if (otherHeaderBean.hasPaymentsOrCredits()) {
                                    showPaymentError(2);
                                } else if (otherHeaderBean.isThirdPartyOrder()) {
                                    showThirdPartyEditOrder(2, otherHeaderBean.getServerID());
                                } else {
                                    processVoidOrder();
                                }
                            } else {
                                CloudServicesService connector = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
                                connector.setEventHandler(new RecallOtherOrderTask(5, 0));
                                connector.recallOrderAsync(transCode, null);
                            }
                        } else if (buttonText != null && (buttonText.indexOf("gratuity") >= 0)) {
                            if (otherHeaderBean != null && transCode == currentOtherTransCode) {
                                processApplyGratuity();
                            } else {
                                CloudServicesService connector = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
                                connector.setEventHandler(new RecallOtherOrderTask(11, 0));
                                connector.recallOrderAsync(transCode, null);
                            }
                        } else if (buttonText != null && (buttonText.indexOf("switchserver") >= 0)) {
                            if (otherHeaderBean != null && transCode == currentOtherTransCode) {
                                processSwitchServer(otherHeaderBean);
                            } else {
                                CloudServicesService connector = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
                                connector.setEventHandler(new RecallOtherOrderTask(7, 0));
                                connector.recallOrderAsync(transCode, null);
                            }
                        } else if (buttonText != null && (buttonText.indexOf("resend") >= 0)) {
                            if (otherHeaderBean != null && transCode == currentOtherTransCode) {
                                processResendOrder(otherHeaderBean);
                            } else {
                                CloudServicesService connector = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
                                connector.setEventHandler(new RecallOtherOrderTask(6, 0));
                                connector.recallOrderAsync(transCode, null);
                            }
                        } else if (buttonText != null && (buttonText.indexOf("changetype") >= 0)) {
                            if (otherHeaderBean != null && transCode == currentOtherTransCode) {
                                initializeChangeTypeDelegator();
                                changeTypeDelegator.changeOrderType(otherHeaderBean);
                            } else {
                                CloudServicesService connector = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
                                connector.setEventHandler(new RecallOtherOrderTask(10, 0));
                                connector.recallOrderAsync(transCode, null);
                            }
                        }else if(buttonText.indexOf("updateinfo") >= 0) {
                            if (otherHeaderBean != null && transCode == currentOtherTransCode) {
                                initializeChangeTypeDelegator();
                                changeTypeDelegator.updateCustomerInformation(otherHeaderBean);
                            } else {
                                CloudServicesService connector = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
                                connector.setEventHandler(new RecallOtherOrderTask(12, 0));
                                connector.recallOrderAsync(transCode, null);
                            }
                        } else if (buttonText != null && (buttonText.indexOf("deliverysurch") >= 0)) {
                            if (otherHeaderBean != null && transCode == currentOtherTransCode) {
                                processDeliveryFeeUpdate();
                            } else {
                                CloudServicesService connector = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
                                connector.setEventHandler(new RecallOtherOrderTask(20, 0));
                                connector.recallOrderAsync(transCode, null);
                            }
                        } else if (buttonText != null && (buttonText.indexOf("tpodeliveryestimate") >= 0)) {
                            if (otherHeaderBean != null && transCode == currentOtherTransCode) {
                                processThirdPartyRequest(30);
                            } else {
                                CloudServicesService connector = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
                                connector.setEventHandler(new RecallOtherOrderTask(30, 0));
                                connector.recallOrderAsync(transCode, null);
                            }
                        } else if (buttonText != null && (buttonText.indexOf("tporequestdriver") >= 0)) {
                            if (otherHeaderBean != null && transCode == currentOtherTransCode) {
                                processThirdPartyRequest(31);
                            } else {
                                CloudServicesService connector = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
                                connector.setEventHandler(new RecallOtherOrderTask(31, 0));
                                connector.recallOrderAsync(transCode, null);
                            }
                        } else if (buttonText != null && (buttonText.indexOf("tpocanceldriver") >= 0)) {
                            if (otherHeaderBean != null && transCode == currentOtherTransCode) {
                                processThirdPartyRequest(32);
                            } else {
                                CloudServicesService connector = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
                                connector.setEventHandler(new RecallOtherOrderTask(32, 0));
                                connector.recallOrderAsync(transCode, null);
                            }
                        } else if (buttonText != null && (buttonText.indexOf("split") >= 0)) {
                            if (otherHeaderBean != null && transCode == currentOtherTransCode) {
                                if (otherHeaderBean.hasPaymentsOrCredits()) {
                                    showPaymentError(1);
                                } else if (otherHeaderBean.isThirdPartyOrder()) {
                                    showThirdPartyEditOrder(1, otherHeaderBean.getServerID());
                                } else if(MobileCheckbookUtils.allowOperationsWithBarChipWithErrorDialog(RecallActivity.this, otherHeaderBean)){
                                    processSplitRequest(otherHeaderBean);
                                }
                            } else {
                                CloudServicesService connector = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
                                connector.setEventHandler(new RecallOtherOrderTask(3, 0));
                                connector.recallOrderAsync(transCode, null);
                            }
                        } else if (buttonText != null && (buttonText.indexOf("combine") >= 0)) {
                            if (otherHeaderBean != null && transCode == currentOtherTransCode) {
                                if (otherHeaderBean.hasPaymentsOrCredits()) {
                                    showPaymentError(4);
                                } else if (otherHeaderBean.isThirdPartyOrder()) {
                                    showThirdPartyEditOrder(4, otherHeaderBean.getServerID());
                                } else {
                                    // The combine delegator is created on first use and refreshes
                                    // the list when a combine completes.
                                    if(combineDelegator == null)
                                        combineDelegator = new CombineUIDelegator(RecallActivity.this, new CombineCallbackInterace() {
                                            @Override
                                            public void combineCompleted(CloudCartOrderHeaderWSBean headerBean) {
                                                processRecallRefresh(null);
                                            }
                                        });
                                    combineDelegator.processCombineOrder(otherHeaderBean);
                                }
                            } else {
                                CloudServicesService connector = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
                                connector.setEventHandler(new RecallOtherOrderTask(4, 0));
                                connector.recallOrderAsync(transCode, null);
                            }
                        } else if (buttonText != null && (buttonText.indexOf("cancel") >= 0)) {
                            // Cancel returns to the first list without closing the dialog.
                            dialog.showList2(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (buttonText == null || (buttonText.indexOf("cancel") < 0)) {
                        dialog.dismissDialog();
                    }
                }
            });
        }

        if (otherHeaderBean.getGuestPhoneNumber() >= 999999999L && (otherHeaderBean.getAvailableCalls() != null && otherHeaderBean.getAvailableCalls().size() > 0)) {
            // Picking a call sends a text for message type 2 and places a phone call otherwise,
            // then adds one to the listed row's call counter so the list shows it.
            dialog.setListView3OnClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int i, long id) {
                    /**
                     * Get the tag from the item clicked.
                     */
                    String buttonText = (String) v.findViewById(R.id.generic_dialog_text).getTag();
                    try {
                        if (buttonText != null && (buttonText.indexOf("cancel") >= 0)) {
                            dialog.showList3(false);
                        } else {
                            // The row position indexes getAvailableCalls() directly, which matches
                            // because the rows were added in that order.
                            CloudCallDefinitionBean callDefinitionBean = otherHeaderBean.getAvailableCalls().get(i);
                            DigitalReceiptUtils dru = new DigitalReceiptUtils(RecallActivity.this, otherHeaderBean.getTransCode(), otherHeaderBean.getTicketNumber());
                            if(callDefinitionBean.getMessageType() == 2L){
                                dru.sendTextMessage(otherHeaderBean.getGuestPhoneNumber(), callDefinitionBean.getCallDefinitionCD());
                            }else{
                                dru.sendTelephoneCall(otherHeaderBean.getGuestPhoneNumber(), callDefinitionBean.getCallDefinitionCD());
                            }

                            // Increment the phone call counter on the listed order
                            CloudOrderHeaderWSBean localHeaderBean = getCloudOrderHeaderWSBean(otherHeaderBean.getTransCode());
                            // The counter is kept on the listed row; it is only changed when the
                            // order is in the current list.
                            if (localHeaderBean != null) {
                                localHeaderBean.setPhoneCallSuccess(localHeaderBean.getPhoneCallSuccess() + 1);
                                listAdapter.notifyDataSetChanged();
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (buttonText == null || (buttonText.indexOf("cancel") < 0)) {
                        dialog.dismissDialog();
                    }
                }
            });
        }
    }






    /**
     * Asks for the reassign permission, then fetches the banks; BankInfoRecallForAttributesTask
     * lists them and UpdatePaymentBankTask moves the payment to the chosen one, naming the
     * authorizing employee in the confirmation.
     */
    public void processMovePaymentToDifferentBank(final long transcode) {
        SecurityUtils.isEmployeeAuthorized(this, SecurityUtils.MGMT_REASSIGN_DRAWER,
                new SecurityCallbackInterface() {
                    @Override
                    public void finishedExecution(SecurityRequestResultBean securityBean) {
                        if (securityBean.isSuccess()) {
                            try {
                                CloudServicesService cloudService =
                                        WebServiceConnector.getWebServiceConnector(RecallActivity.this);
                                cloudService.setEventHandler(
                                        new BankInfoRecallForAttributesTask(RecallActivity.this, transcode, securityBean.getEmployeeName()));
                                cloudService.getBankInformationAsync(true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (!securityBean.getCancelled()) {
                            SecurityUtils.displayErrorMessage(RecallActivity.this, securityBean.getReturnCode());
                        }
                    }
                });
    }

    /**
     * Asks for confirmation, then clears every item hold on the order and refreshes the list; the
     * cancel button has no listener and only closes the dialog.
     */
    private void processClearAllHolds(final CloudCartOrderHeaderWSBean headerBean) {
        final MobileResourceBundle appResources = MobileResources.getApplicationResources();

        final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_confirmation, null);

        builder.setCustomIcon(R.drawable.icons_question);
        builder.setCustomContent(layout);
        builder.setDialogHeight(200);
        builder.setTitle(appResources.getString("onhold.confirmation.title"));
        TextView tvConfirmation = (TextView) layout.findViewById(R.id.confirmation);
        tvConfirmation.setText(appResources.getString("onhold.confirmation.question"));

        builder.setButton(android.content.DialogInterface.BUTTON_POSITIVE, appResources.getString("onhold.confirmation.ok"),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrderOnHoldFireUtils.processClearAllHolds(headerBean);
                        processRecallRefresh(null);
                    }
                });
        builder.setButton(android.content.DialogInterface.BUTTON_NEGATIVE, appResources.getString("onhold.confirmation.cancel"), (View.OnClickListener) null);
        builder.show();
    }

    /**
     * Reopens a settled order. With dialogPosCancelled true the call goes out at once and
     * UpdateOrderTaskReturnOrder opens the order for editing; with false a confirmation comes
     * first and UpdateOrderTask(1) refreshes the list and reports success.
     */
    private void markOrderAsOpen(final long transcode, boolean dialogPosCancelled) {
        if ((otherHeaderBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY) && (otherHeaderBean.getDeliveryEmpCode()
                == CloudEmployeeBean.SERVERID_DOORDASH)) {
            displayErrorMessage(getString(R.string.customer_tpo_operation_error), false);
        } else {
            if (dialogPosCancelled) {
                try {
                    CloudServicesService cloudService =
                            WebServiceConnector.getWebServiceConnector(RecallActivity.this);
                    cloudService.setEventHandler(new UpdateOrderTaskReturnOrder());
                    cloudService.processMarkOrderAsOpenReturnOrderAsync(transcode, null);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(this,
                        getString(R.string.ordering_mark_as_open_removepayments), true, true, null, null);
                builder.setTitle(getString(R.string.confirmation));
                builder.setCustomIcon(R.drawable.icons_question);
                builder.setCallback(new DialogCallbackInterface() {
                    @Override
                    public void requestComplete(double enteredval)
                    {
                        // A positive value from the dialog callback means the user confirmed.
                        if (enteredval > 0)
                        {
                            builder.dismissDialog();
                            try
                            {
                                CloudServicesService cloudService = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
                                cloudService.setEventHandler(new UpdateOrderTask(1));
                                cloudService.processMarkOrderAsOpenAsync(transcode, null);

                            } catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void requestComplete(String requestValue) {

                    }
                    });

                builder.showTimedDialog(15);
            }
        }
    }

    /**
     * Checks the split permission, using the next permission code when the logged-in employee is
     * not the order's server, then copies the order into the local temp orders and opens
     * SplitActivity. Example: logged-in employee 12 and server 7 gives STLE_SPLIT_ORD_SEC + 1.
     */
    private void processSplitRequest(final CloudCartOrderHeaderWSBean headerBean) {
        int splitMoveCode = SecurityUtils.STLE_SPLIT_ORD_SEC;
        int logged = ApplicationSession.getInstance().getLoggedInEmployee().getEmployeeCD();
        if (headerBean.getServerID() != logged) {
            splitMoveCode += 1;
        }
        SecurityUtils.isEmployeeAuthorized(this, splitMoveCode, new SecurityCallbackInterface() {
            @Override
            public void finishedExecution(SecurityRequestResultBean securityBean) {
                if (securityBean.isSuccess()) {
                    final Intent intent = new Intent(RecallActivity.this, SplitActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("headerbean", headerBean);
                    if (sqlDatabaseHelper == null) {
                        sqlDatabaseHelper = SQLDatabaseHelper.getHelper(RecallActivity.this.getApplicationContext());
                    }
                    // The temp copy is written before the split screen starts, so that screen has
                    // the order when it opens.
                    sqlDatabaseHelper.insertTempCloudCartOrderHeaderIntoOrders(headerBean);
                    intent.putExtra("referer", "recall");
                    startActivity(intent);
                    overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
                    finish();
                } else if (!securityBean.getCancelled()) {
                    SecurityUtils.displayErrorMessage(RecallActivity.this, securityBean.getReturnCode());
                }
            }
        });
    }

    /**
     * Starts a new cart for the same customer and returns to the customer screen. A phone that is
     * not exactly 10 characters goes home instead.
     */
    public void processReturnToCustomerHistory(View v) {
        MobileUtils.hideSoftKeyboard(this);
        ApplicationSession.getInstance().clearCart();
        String phone = customerPhoneNumber;
        if ((phone == null) || (phone.trim().length() != 10)) {
            processHomeRequest(v);
            return;
        }
        CloudCartOrderHeaderWSBean orderHeader = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
        orderHeader.setOrderType(orderHistoryType);
        orderHeader.setOrderStartTimeMilliseconds(System.currentTimeMillis());
        orderHeader.setGuestPhoneNumber(Long.valueOf(phone));
        orderHeader.setTicketNumber(0L);

        Intent intent = new Intent(this, CustomerActivity.class);
        intent.putExtra("profileindex", profileindex);
        if (customerUpdate) {
            intent.putExtra("update", true);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
        finish();
    }

    /**
     * Asks for a void reason and sends the void. Trans code, ticket, order number and update
     * timestamp are copied first, so a later change to otherHeaderBean does not change which order
     * is voided. An employee code of 0 or less does nothing.
     */
    private void processVoidOrder(final long employeeCD, final String employeeName) {
        if (employeeCD <= 0) {
            return;
        }
        if (otherHeaderBean != null) {
            final long transcode = otherHeaderBean.getTransCode();
            final long ticketNum = otherHeaderBean.getTicketNumber();
            final long orderNum = otherHeaderBean.getOrderNumber();
            final long updateTimestamp = otherHeaderBean.getUpdateTimeStamp();
            final InputTextDialog voidDialog = new InputTextDialog(RecallActivity.this, getString(R.string.void_order_caps));
            voidDialog.setShortCuts(sqlDatabaseHelper.getSystemAttributes().getShortcutOrderVoidField());
            voidDialog.setCallback(new InputCallbackInterface() {
                @Override
                public void requestComplete(String voidString, boolean cancelled) {
                    if (!cancelled) {
                        // A blank reason shows an error and leaves the reason dialog open for
                        // another try.
                        if ((voidString != null) && (voidString.trim().length() > 0)) {
                            try {
                                voidDialog.dismissDialog();
                                CloudServicesService cloudService =
                                        WebServiceConnector.getWebServiceConnector(RecallActivity.this);
                                cloudService.setEventHandler(new VoidOrderTask(employeeName, voidString.trim(), ticketNum, orderNum));
                                // The service gets the reason as typed, while VoidOrderTask keeps
                                // the trimmed copy for the kitchen message.
                                cloudService.processVoidOrderAsync(voidString, transcode, updateTimestamp, employeeCD,
                                        null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            String msg = getString(R.string.order_void_blank_err);
                            GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(RecallActivity.this, msg, true);
                            dialog.showErrorIcon();
                            dialog.setTitle(getString(R.string.notification));
                            dialog.show();
                        }
                    } else {
                        voidDialog.dismissDialog();
                    }
                }
            });
            voidDialog.show();
        }
    }

    /**
     * Asks for the void permission and passes the approving employee to the void dialog; a
     * cancelled check shows nothing.
     */
    private void processVoidOrder() {
        SecurityUtils.isEmployeeAuthorized(this, SecurityUtils.STLE_VOID_ORD_SEC,
                new SecurityCallbackInterface() {
                    @Override
                    public void finishedExecution(SecurityRequestResultBean securityBean) {
                        if (securityBean.isSuccess()) {
                            processVoidOrder(securityBean.getEmployeeCD(), securityBean.getEmployeeName());
                        } else if (!securityBean.getCancelled()) {
                            SecurityUtils.displayErrorMessage(RecallActivity.this, securityBean.getReturnCode());
                        }
                    }
                });
    }

    /**
     * After the resend permission check, prints the order to the kitchen again in an AsyncTask
     * with a spinner and key tracking off; the first element of the returned array is the print
     * result, and a failure lists the printer errors.
     */
    private void processResendOrder(final CloudCartOrderHeaderWSBean headerBean) {
        SecurityUtils.isEmployeeAuthorized(this, SecurityUtils.MISC_USER_COULD_RESEND,
                new SecurityCallbackInterface() {
                    @Override
                    public void finishedExecution(SecurityRequestResultBean securityBean) {
                        if (securityBean.isSuccess()) {
                            (new AsyncTask<Void, Void, Boolean>() {
                                private ProgressDialog progressDialog;
                                @Override
                                protected void onPreExecute() {
                                    setTrackKeyEvents(false);
                                    progressDialog = new PrecisionProgressDialog(RecallActivity.this);
                                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                    progressDialog.setMessage(getString(R.string.order_resend_status));
                                    progressDialog.setIndeterminate(true);
                                    progressDialog.setCancelable(false);
                                    progressDialog.show();
                                }

                                @Override
                                protected Boolean doInBackground(Void... params) {
                                    boolean[] result = PrinterUtility.printToKitchen(headerBean, null, RecallActivity.this, true);
                                    return result[0];
                                }

                                @Override
                                protected void onPostExecute(final Boolean result) {
                                    if (!RecallActivity.this.isDestroyed()) {
                                        if ((progressDialog != null) && progressDialog.isShowing()) {
                                            try { progressDialog.dismiss(); } catch (Exception e) { }
                                            progressDialog = null;
                                        }
                                    }
                                    if ((result == null) || !result) {
                                        showPrinterErrorDetailsDialog();
                                    }
                                    setTrackKeyEvents(bTrackKeyEvents);
                                }
                            }).execute();
                        } else if (!securityBean.getCancelled()) {
                            SecurityUtils.displayErrorMessage(RecallActivity.this, securityBean.getReturnCode());
                        }
                    }
                });
    }

    /**
     * Copies the shared printer error list, clears it, and shows the copies as a numbered HTML
     * list. Example: two errors A and B give "1)  A<BR>2)  B<BR>". With no errors nothing is
     * shown.
     */
    private void showPrinterErrorDetailsDialog() {
        List<String> errors = new ArrayList<String>(2);
        errors.addAll(PrinterUtility.getPrinterErrorList());
        PrinterUtility.clearPrinterErrorList();
        if (errors.size() > 0) {
            StringBuffer message = new StringBuffer();
            message.append("<HTML><BODY>");
            message.append(getString(R.string.printer_error_message));

            int count = 1;
            Iterator<String> errorList = errors.iterator();
            while (errorList.hasNext()) {
                message.append(count++ + ")  " + errorList.next());
                message.append("<BR>");
            }
            message.append("<BR>").append("</BODY></HTML>") ;

            final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(this, message.toString(), true);
            dialog.setTitle(getString(R.string.notification));
            dialog.showErrorIcon();
            dialog.showDialog();
        }
    }

    /**
     * Makes the updated order the loaded order, redraws the check book and customer bar, and taps
     * the selected row again so the full order is recalled fresh from the server; the recall flags
     * are cleared at the end.
     */
    private void processOrderOperationComplete(CloudCartOrderHeaderWSBean newHeaderBean) {
        checkbookHeaderBean = newHeaderBean;
        otherHeaderBean = newHeaderBean;

        currentOtherTransCode = otherHeaderBean.getTransCode();
        ticketNumber = otherHeaderBean.getTicketNumber();

        ApplicationSession.getInstance().setCartOrderHeaderInfo(checkbookHeaderBean);
        ApplicationSession.getInstance().persistToFileSystem();
        populateCheckbookWithExisting(otherHeaderBean, true);
        progressBar.setVisibility(View.GONE);

        setCustomerInfoBar(otherHeaderBean);

        int selectedIndex = listAdapter.getCurrentSelectedIndex();
        if ((listView != null) && (selectedIndex >= 0)) {
            listView.performItemClick(listView, selectedIndex, listView.getItemIdAtPosition(selectedIndex));
        }

        recallingOrder = false;
        moveToSettle = false;
        moveToStaffBank = false;
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Clears the check book, selection, loaded order and item search, and sets recallFilterType to
     * 0; in portrait a check book slid more than 100 px into view is slid back.
     */
    private void processSetNullSelection() {
        resetUITotals();
        checkbookHeaderBean = null;
        clearCart(false);
        setReadyForDate(0);
        clearCustomerInfoBar();

        // clear selected index
        if (listAdapter != null) {
            listAdapter.setCurrentSelectedIndex(-1);
            listAdapter.notifyDataSetChanged();
        }

        otherHeaderBean = null;
        currentOtherTransCode = 0;
        ticketNumber = 0;
        currentTransCode = 0;

        recallFilterType = 0;

        searchByMenuItemRequest = null;

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (findViewById(R.id.main).getTranslationX() > 100) {
                processHideCheckbookPanel(null);
            }
        }
    }

    /**
     * Returns to the all-open-orders list from the first page, with the search and selection
     * cleared.
     */
    private void processRefreshList() {
        searchPanel.setVisibility(View.GONE);
        btnPanel.setVisibility(View.VISIBLE);
        listAdapter.performSearch(false, null);
        // This runs before the filter is saved and sets recallFilterType to 0, so the saved recall filter
        // here is always 0.
        processSetNullSelection();
        setFilterDescription();
        SessionPersistor.getSessionHistory().setRecallFilterType(recallFilterType);
        SessionPersistor.persistSessionHistory();
        try {
            CloudServicesService cloudService = WebServiceConnector.getWebServiceConnector(this);
            cloudService.setEventHandler(new LookupOrdersTask(false));
            cloudService.getOrderHistoryByTypeAsync(0, true,
                    Long.MAX_VALUE, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the current view: the checked toggle's list, the phone search in order history, or
     * the filter in recallFilterType. It first clears the loaded order so nothing stale stays in
     * the check book.
     */
    public void processRecallRefresh(View v) {
        setReadyForDate(0);
        clearCustomerInfoBar();
        if (tbWaitingQueue.isChecked()) {
            ((TextView) findViewById(R.id.recall_filterheader)).setText(getString(R.string.recall_all_waiting));
        } else if (tbOnlineOrders.isChecked()) {
            ((TextView) findViewById(R.id.recall_filterheader)).setText(getString(R.string.recall_online_orders));
        } else if (tbNotifications.isChecked()) {
            ((TextView) findViewById(R.id.recall_filterheader)).setText(getString(R.string.recall_online_notifications));
        } else {
            setFilterDescription();
        }
        searchPanel.setVisibility(View.GONE);
        btnPanel.setVisibility(View.VISIBLE);
        listAdapter.performSearch(false, null);
        checkbookHeaderBean = null;
        otherHeaderBean = null;
        currentOtherTransCode = 0;
        ticketNumber = 0;

        if (isOrderHistory) {
            processSearchOnPhone(customerPhoneNumber, false);
        } else {
            try {
                if (tbWaitingQueue.isChecked()) {
                    CloudServicesService cloudService = WebServiceConnector.getWebServiceConnector(this);
                    cloudService.setEventHandler(new LookupOrdersTask(false));
                    cloudService.getCustomersOrdersWaitingAsync(0, false, Long.MAX_VALUE);
                    enableDisableSettleOperations(null);
                } else if (tbOnlineOrders.isChecked()) {
                    CloudServicesService cloudService = WebServiceConnector.getWebServiceConnector(this);
                    cloudService.setEventHandler(new LookupOrdersTask(false));
                    cloudService.getOrderHistoryByTypeAsync(400, true, Long.MAX_VALUE, null);
                    enableDisableSettleOperations(null);
                } else if (tbNotifications.isChecked()) {
                    CloudServicesService cloudService = WebServiceConnector.getWebServiceConnector(this);
                    cloudService.setEventHandler(new LookupOrdersTask(false));
                    cloudService.getOrderHistoryByTypeAsync(500, true, Long.MAX_VALUE, null);
                    enableDisableSettleOperations(null);
                } else {
                    // Filter types up to 3, "my open dine-in" (8), future (300) and online (400)
                    // fetch only active orders, as the filter itself loaded them; the settled
                    // filters (4 to 7 and 9) do not.
                    boolean activeOnly = isOpenOrdersFilter();
                    CloudServicesService cloudService = WebServiceConnector.getWebServiceConnector(this);
                    cloudService.setEventHandler(new LookupOrdersTask(false));
                    cloudService.getOrderHistoryByTypeAsync(getDBOrderType(), activeOnly, Long.MAX_VALUE, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }




    /**
     * Lists the order types the station accepts and starts the picked one; each row's tag chooses
     * the flow, and the dialog closes after any row, including Cancel.
     */
    public void processRecallNewOrder(View button) {
		StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
		List<GenericDialogRowInterface> rows = new ArrayList<GenericDialogRowInterface>();

		if (stationDetailsBean.getAcceptDineIn()) {
            rows.add(new GenericDialogRow(getString(R.string.home_new_dinein), R.drawable.ordertype_dinein, "dinein"));
			rows.add(new GenericDialogRow(getString(R.string.home_new_dinein_tab), R.drawable.icons_dineintab, "dineintab"));
			rows.add(new GenericDialogRow(getString(R.string.home_new_quickorder), R.drawable.icons_quickorder, "quickorder"));
		}

		if (stationDetailsBean.getAcceptTakeout()) {
            rows.add(new GenericDialogRow(getString(R.string.home_new_takeout), R.drawable.ordertype_takeout_phone, "takeout"));
            rows.add(new GenericDialogRow(getString(R.string.home_new_takeout_name), R.drawable.ordertype_takeout_name, "takeoutbyname"));
		}

		if (stationDetailsBean.getAcceptDelivery()) {
            rows.add(new GenericDialogRow(getString(R.string.home_new_delivery), R.drawable.ordertype_delivery, "delivery"));
		}

		if (stationDetailsBean.getAcceptPhone()) {
            rows.add(new GenericDialogRow(getString(R.string.home_new_telephone), R.drawable.ordertype_telephone, "phone"));
		}
		
		rows.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel, "cancel"));
		
		final GenericCustomDialogKiosk filterDialog = new GenericCustomDialogKiosk(this, rows, getString(R.string.order_new));
        filterDialog.setDialogHeight(450);
		filterDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String viewTag = (String) view.findViewById(R.id.generic_dialog_text).getTag();

				if (viewTag.equals("dinein")) {
					Intent newIntent;

					// Dine-in opens the table screen for the station's dining layout setting; this
					// screen stays on the stack, unlike the other switches.
					if (StationConfigSession.getStationDetailsBean().isDiningGraphics) {
						newIntent = new Intent(RecallActivity.this, DiningGraphicalLayoutActivity.class);
					} else {
						newIntent = new Intent(RecallActivity.this, DiningActivity.class);
					}
                    newIntent.putExtra("referer", "recall");
					startActivity(newIntent);
					overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
					
				} else if (viewTag.equals("dineintab"))
					processNewTab();
				else if (viewTag.equals("quickorder"))
					processNewQuickOrder();
				else if (viewTag.equals("takeout"))
					processOrderPanelTakeoutAction();
				else if (viewTag.equals("takeoutbyname"))
					processNewOrderByCustomerDialog();
				else if (viewTag.equals("delivery"))
					processOrderPanelDeliveryAction();
				else if (viewTag.equals("phone")) 
					processOrderPanelTelephone(null);
				
				filterDialog.dismissDialog();
			}
		});
		
		filterDialog.show();
	}

	/**
	 * Recalls the order named by the button's tag, or the loaded order, through RetrieveOrderTask
	 * type 0, which checks the edit permission and opens the order screen.
	 */
	public void processEditOrder(View button) {
		try {
			long transCode = 0;

			if (button.getTag() != null) {
				transCode = (Long)button.getTag();
			} else if (checkbookHeaderBean != null) {
				transCode = checkbookHeaderBean.getTransCode();
			}

			if (transCode >= 0) {
				CloudServicesService service = WebServiceConnector.getWebServiceConnector(this, true);
				service.setEventHandler(new RetrieveOrderTask());
				service.setTimeOut(30);
				service.recallOrderAsync(transCode, null);
			}
		} catch (Exception e) {
            e.printStackTrace();
		}
	}

	/**
	 * Shows date, time, total, server and store details for a listed order; the store phone is
	 * shown only when it has exactly 10 characters, and the server color only when one is set.
	 */
	public void processStoreInformation(View staticInfoButton) {
		long transCode = 0;

		if (staticInfoButton.getTag() != null) {
			transCode = (Long)staticInfoButton.getTag();
		}

		// The order is looked up in the listed rows; a tag that matches no row shows nothing.
		CloudOrderHeaderWSBean orderBean = this.getCloudOrderHeaderWSBean(transCode);

		if (orderBean != null) {
			View orderView;

			if (isSmallScreen) {
				orderView = inflater.inflate(R.layout.dialog_order_info_difstore_smallscreen, null);
			} else {
				orderView = inflater.inflate(R.layout.dialog_order_info_difstore, null);
			}

			Date orderDate = new Date(orderBean.getOrderDateAsLong());
			((TextView)orderView.findViewById(R.id.order_date)).setText(MobileUtils.getMMDDYYYYDateAsString(orderDate));
			((TextView)orderView.findViewById(R.id.order_time)).setText(MobileUtils.getTimeAsString(orderDate));
			((TextView)orderView.findViewById(R.id.order_total)).setText(MobileUtils.getFormated2DDecimal(orderBean.getSettleAmount()));
			((TextView)orderView.findViewById(R.id.order_server)).setText(orderBean.getServerName());

			GradientDrawable drawable = (GradientDrawable)((TextView)orderView.findViewById(R.id.order_servercolor)).getBackground();

			if (orderBean.getOccupiedTableColor() != null) {
				drawable.setColor(Color.parseColor(orderBean.getOccupiedTableColor()));
			}

			String storeName = orderBean.getStoreName();
			String storePhone = orderBean.getStorePhoneNumber();

			if (storeName != null && storeName.trim().length() > 0) {
				((TextView)orderView.findViewById(R.id.order_storename)).setText(storeName);
				orderView.findViewById(R.id.order_storename).setVisibility(View.VISIBLE);
			}

			if (storePhone != null && storePhone.trim().length() == 10) {
				((TextView)orderView.findViewById(R.id.order_storephone)).setText(MobileUtils.getFormattedPhone(storePhone));
				orderView.findViewById(R.id.order_storephone).setVisibility(View.VISIBLE);
			}

			GenericCustomDialogKiosk alert = new GenericCustomDialogKiosk(this);
			alert.setCustomContent(orderView);
			alert.setCustomIcon(R.drawable.icons_info_magnifyingglass);
			alert.setTitle(getString(R.string.order_info));
			alert.hideActionButtons();
			alert.show();
		}
	}

	/**
	 * Shows or hides the settle and staff bank buttons. With no order, or an open, unvoided order
	 * of this business, the register state decides: an open register shows settle, a closed
	 * register shows the disabled settle button on large screens only, and a non-register station
	 * hides both. Small screens put the buttons only in the check book.
	 */
	private void enableDisableSettleOperations(CloudOrderHeaderWSBean orderBean) {
		View buttonHolder = this.findViewById(R.id.return_to_checkout);
		View checkBookHolder = this.findViewById(R.id.checkbook_main);

		if (this.isOnlineOrderingOnly) {
			hideAllSettleOperations();
		} else if (orderBean == null || !orderBean.isOrderSettled() && orderBean.getVoidDateAsLongField() <= 0 && orderBean.getBusinessID() == this.businessID) {
			// Settled, voided and other-business orders fall to the last branch, which hides all
			// settle buttons.
			if (StationConfigSession.isRegister() && StationConfigSession.getStationDetailsBean().isRegisterOpen()) {
				if (isSmallScreen) {
					buttonHolder.findViewById(R.id.recall_settlebutton).setVisibility(View.GONE);
					checkBookHolder.findViewById(R.id.recall_settleorder).setVisibility(View.VISIBLE);
				} else {
					buttonHolder.findViewById(R.id.recall_settlebutton).setVisibility(View.VISIBLE);
					checkBookHolder.findViewById(R.id.recall_settleorder).setVisibility(View.VISIBLE);
				}
				buttonHolder.findViewById(R.id.recall_settlebutton_disabled).setVisibility(View.GONE);
			} else if (StationConfigSession.isRegister()) {
				buttonHolder.findViewById(R.id.recall_settlebutton).setVisibility(View.GONE);
				checkBookHolder.findViewById(R.id.recall_settleorder).setVisibility(View.GONE);
				if (isSmallScreen) {
					buttonHolder.findViewById(R.id.recall_settlebutton_disabled).setVisibility(View.GONE);
				} else {
					buttonHolder.findViewById(R.id.recall_settlebutton_disabled).setVisibility(View.VISIBLE);
				}
			} else {
				buttonHolder.findViewById(R.id.recall_settlebutton).setVisibility(View.GONE);
				checkBookHolder.findViewById(R.id.recall_settleorder).setVisibility(View.GONE);
				buttonHolder.findViewById(R.id.recall_settlebutton_disabled).setVisibility(View.GONE);
			}

			if (StationConfigSession.isStaffBank()) {
				if (isSmallScreen) {
					buttonHolder.findViewById(R.id.recall_staffbutton).setVisibility(View.GONE);
					checkBookHolder.findViewById(R.id.recall_staffbank).setVisibility(View.VISIBLE);
				} else {
					buttonHolder.findViewById(R.id.recall_staffbutton).setVisibility(View.VISIBLE);
					checkBookHolder.findViewById(R.id.recall_staffbank).setVisibility(View.VISIBLE);
				}
			} else {
				buttonHolder.findViewById(R.id.recall_staffbutton).setVisibility(View.GONE);
				checkBookHolder.findViewById(R.id.recall_staffbank).setVisibility(View.GONE);
			}
		} else {
			hideAllSettleOperations();
		}
	}

	/**
	 * Hides every settle and staff bank button in both holders.
	 */
	final void hideAllSettleOperations() {
		View buttonHolder = this.findViewById(R.id.return_to_checkout);
		View checkBookHolder = this.findViewById(R.id.checkbook_main);
		buttonHolder.findViewById(R.id.recall_settlebutton).setVisibility(View.GONE);
		buttonHolder.findViewById(R.id.recall_settlebutton_disabled).setVisibility(View.GONE);
		buttonHolder.findViewById(R.id.recall_staffbutton).setVisibility(View.GONE);
		checkBookHolder.findViewById(R.id.recall_settleorder).setVisibility(View.GONE);
		checkBookHolder.findViewById(R.id.recall_staffbank).setVisibility(View.GONE);
	}

    public CloudCartOrderHeaderWSBean getCurrentCheckbookHeaderBean() {
		return checkbookHeaderBean;
	}

	public void processOrderPanelTelephone(View taskView) {
		Intent newIntent = new Intent(this, TelephoneActivity.class);
		newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        newIntent.putExtra("referer", "recall");
		startActivity(newIntent);
		overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
		this.finish();
	}

	/**
	 * Asks for the guest phone, then starts a takeout order.
	 */
	public void processOrderPanelTakeoutAction() {
		this.processPhoneNumber(1);
	}

    /**
     * Clears the cart before the permission check, then fills the new takeout header with the
     * phone and start time and opens the customer screen.
     */
    private void processTakeoutOrder(final String phoneNumber) {
		MobileUtils.hideSoftKeyboard(this);
		ApplicationSession.getInstance().clearCart();
		
		SecurityUtils.isEmployeeAuthorized(this, SecurityUtils.ORD_PLC_TOUT_SEC, new SecurityCallbackInterface() {

			@Override
			public void finishedExecution(SecurityRequestResultBean result) {
				if (result.isSuccess()) {
					CloudCartOrderHeaderWSBean orderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
					orderBean.setOrderType(CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT);
					orderBean.setOrderStartTimeMilliseconds(System.currentTimeMillis());
					orderBean.setGuestPhoneNumber(Long.valueOf(phoneNumber));
					orderBean.setTicketNumber(0l);

					Intent intent = new Intent(RecallActivity.this, CustomerActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("referer", "recall");
					startActivity(intent);
					overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
					finish();
				} else if (!result.getCancelled()) {
					SecurityUtils.displayErrorMessage(RecallActivity.this, result.getReturnCode());
				}
			}
		});		
	}

    // orderType: 1 takeout, 2 delivery, 3 search by phone
    private void processPhoneNumber(final int orderType) {
		if (sqlDatabaseHelper == null) {
			sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
		}

		// The dialog opens with the default area code already entered.
		long defaultAreaCode = sqlDatabaseHelper.getSystemAttributes().getDefaultAreaCode();
		final TelephoneDialog telephoneDialog = new TelephoneDialog(this, "PHONE NUMBER", String.valueOf(defaultAreaCode));
		telephoneDialog.setCallback(new DialogCallbackInterface() {

			@Override
			public void requestComplete(String inputValue) {
				if (inputValue != null && inputValue.trim().length() >= 10 && !inputValue.startsWith("0")) {
					if (orderType == 1) {
						processTakeoutOrder(inputValue);
						telephoneDialog.dismissDialog();
					} else if (orderType == 2) {
						processDelivery(inputValue);
						telephoneDialog.dismissDialog();
					} else if (orderType == 3) {
						processSearchOnPhone(inputValue, false);
						telephoneDialog.dismissDialog();
					}
				} else {
					displayInvalidPhone(orderType);
				}
			}

			@Override
			public void requestComplete(double inputValue) {
			}
		});
		telephoneDialog.showDialog();
	}

	/**
	 * Tells the user the phone number is invalid; the OK button closes only this message.
	 */
	private void displayInvalidPhone(int orderType) {
		GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_confirmation, null);
		builder.setCustomContent(view);
		builder.setDialogHeight(200);
		((TextView)view.findViewById(R.id.confirmation)).setText(getString(R.string.customer_invalid_phone));
		builder.setTitle(getString(R.string.customer_invalid_phone_title));
		builder.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.dismissDialog();
			}
		});
		builder.show();
	}

	public void processOrderPanelDeliveryAction() {
		this.processPhoneNumber(2);
	}

    /**
     * Same flow as processTakeoutOrder for a delivery order, under the delivery permission.
     */
    public void processDelivery(final String phoneNumber) {
		MobileUtils.hideSoftKeyboard(this);
		ApplicationSession.getInstance().clearCart();
		SecurityUtils.isEmployeeAuthorized(this, SecurityUtils.ORD_PLC_DEL_SEC, new SecurityCallbackInterface() {

			@Override
			public void finishedExecution(SecurityRequestResultBean result) {
				if (result.isSuccess()) {
					CloudCartOrderHeaderWSBean orderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
					orderBean.setOrderType(CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY);
					orderBean.setOrderStartTimeMilliseconds(System.currentTimeMillis());
					orderBean.setGuestPhoneNumber(Long.valueOf(phoneNumber));
					orderBean.setTicketNumber(0l);

					Intent intent = new Intent(RecallActivity.this, CustomerActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("referer", "recall");
					startActivity(intent);
					overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
					finish();
				} else if (!result.getCancelled()) {
					SecurityUtils.displayErrorMessage(RecallActivity.this, result.getReturnCode());
				}
			}
		});
	}

	/**
	 * Checks the dine-in permission before asking for a tab name.
	 */
	public void processNewTab() {
		SecurityUtils.isEmployeeAuthorized(this, SecurityUtils.ORD_PLC_DNEIN_SEC, new SecurityCallbackInterface() {

			@Override
			public void finishedExecution(SecurityRequestResultBean result) {
				if (result.isSuccess()) {
					processNewTabNoSecurityClearance();
				} else if (!result.getCancelled()) {
					SecurityUtils.displayErrorMessage(RecallActivity.this, result.getReturnCode());
				}
			}
		});		
	}
	
	/**
	 * Asks for a tab name. A non-blank name on a station that asks for seat counts opens the guest
	 * count dialog; otherwise the tab opens with one seat.
	 */
	private void processNewTabNoSecurityClearance() {
		if (sqlDatabaseHelper == null) {
			sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
		}
		CloudSystemAttributesBean systemAttributesBean = sqlDatabaseHelper.getSystemAttributes();
		final InputTextDialog tabDialog = new InputTextDialog(this, getString(R.string.customer_tab_title), true, true, "New Order", null, null);
		tabDialog.setHint(getString(R.string.customer_tab_name));
		tabDialog.setShortCuts(systemAttributesBean.getShortcutTabs());
		tabDialog.setCallback(new InputCallbackInterface() {

			@Override
			public void requestComplete(String inputValue, boolean isCancelled) {
				if (!isCancelled && inputValue != null) {
					inputValue = inputValue.trim();
					if (inputValue.length() > 0 && StationConfigSession.getStationDetailsBean().getPromptForTabSeatCount()) {
                        showGuestCountDialog(inputValue);
                    } else {
						setDineInSettings(1, inputValue);
					}
				}

				tabDialog.dismissDialog(true);
			}
		});
		tabDialog.show();
	}

	/**
	 * After the dine-in permission check, starts a one-seat dine-in order named "Quick Order" with
	 * no table and opens the order screen.
	 */
	private void processNewQuickOrder() {
		SecurityUtils.isEmployeeAuthorized(this, SecurityUtils.ORD_PLC_DNEIN_SEC, new SecurityCallbackInterface() {

			@Override
			public void finishedExecution(SecurityRequestResultBean result) {
				if (result.isSuccess()) {
					ApplicationSession.getInstance().clearCart();
					CloudCartOrderHeaderWSBean orderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
					orderBean.setNumberOfSeats(1);
					orderBean.setTableCD(0l);
					orderBean.setTableName("Quick Order");
					orderBean.setDiningSectionName("TAB");
					orderBean.setOrderType(CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN);
					orderBean.setOrderStartTimeMilliseconds(System.currentTimeMillis());
					orderBean.setTicketNumber(0l);
					ApplicationSession.getInstance().persistToFileSystem();
					
					Intent intent = new Intent(RecallActivity.this, OrderActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(intent);
					overridePendingTransition(0, 0);
					finish();					
				} else if (!result.getCancelled()) {
					SecurityUtils.displayErrorMessage(RecallActivity.this, result.getReturnCode());
				}
			}
		});		
	}
	
    /**
     * Shows the guest count list in the shared alert field; the listener turns the picked position
     * into a seat count and starts the tab.
     */
    public void showGuestCountDialog(String accountName) {
        alert = new GenericCustomDialogKiosk(this);
        final View view = inflater.inflate(R.layout.guest_dialog_listview, null);
        ListView listView = (ListView) view.findViewById(R.id.customer_addr_rows);
        alert.setID("diningsection");
        listView.setAdapter(new GuestCountAdapter(this));
        listView.setOnItemClickListener(new GuestCountDialogListener(accountName));
        alert.setTitle(getString(R.string.dinein_choose_guests));
        alert.setCustomContent(view);
        alert.hideActionButtons();
        alert.show();
    }


 

	
	/**
	 * Starts a fresh dine-in tab with no table and the given seat count and name, saves the cart,
	 * and opens the order screen.
	 */
	private void setDineInSettings(int numberOfSeats,String tabName)
	{
		//Reset our cart objects...
		ApplicationSession.getInstance().clearCart();
		
		//Set the Guest and Order Details...
		CloudCartOrderHeaderWSBean orderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		orderHeaderBean.setNumberOfSeats(numberOfSeats);	
		orderHeaderBean.setTableCD(0L);
		orderHeaderBean.setTableName(tabName);
		orderHeaderBean.setDiningSectionName("TAB");
		orderHeaderBean.setOrderType(CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN);
		orderHeaderBean.setOrderStartTimeMilliseconds(System.currentTimeMillis());
		orderHeaderBean.setTicketNumber(0L);
		
		ApplicationSession.getInstance().persistToFileSystem();
		
		Intent i = new Intent(this,OrderActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		this.startActivity(i);
		this.overridePendingTransition(0,0);
		RecallActivity.this.finish();
	   
	}


	/**
	 * Offers the search kinds and starts the chosen one by list position. The item search row is
	 * left out on online-only stations, so position 8 is then Cancel, which the guard in case 8
	 * ignores.
	 */
	public void processRecallSearch(View v)
	{
		List<GenericDialogRowInterface> myList = new ArrayList<GenericDialogRowInterface>();
		
		GenericCustomDialogKiosk searchDialog;
		
		myList.add(new GenericDialogRow(getString(R.string.recall_search_ticket),R.drawable.icons_sheet));
		myList.add(new GenericDialogRow(getString(R.string.recall_search_order),R.drawable.icons_sheet));  
		myList.add(new GenericDialogRow(getString(R.string.recall_search_phone),R.drawable.ordertype_telephone));
		myList.add(new GenericDialogRow(getString(R.string.recall_search_name),R.drawable.icons_person));
		myList.add(new GenericDialogRow(getString(R.string.recall_search_table_name),R.drawable.icons_table));
		myList.add(new GenericDialogRow(getString(R.string.recall_search_cc),R.drawable.icons_creditcard));
		myList.add(new GenericDialogRow(getString(R.string.recall_search_street),R.drawable.icons_waymarker));
		myList.add(new GenericDialogRow(getString(R.string.recall_search_server),R.drawable.icons_person));
		if (!isOnlineOrderingOnly)
			myList.add(new GenericDialogRow(getString(R.string.recall_search_items),R.drawable.icons_advanced_search));
		myList.add(new GenericDialogRow(getString(R.string.Cancel),R.drawable.icons_cancel));
		
		searchDialog = new GenericCustomDialogKiosk(this,myList,getString(R.string.recall_search_options_title));
		
		searchDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				switch(position)
				{
				 
				  case 0:
					  procesSearchOnTicket();
					  break;
				  
				case 1:
					procesSearchOnOrder();
					break;
				
				  case 2:
					  processPhoneNumber(3);
					  break;
				  
				  case 3:
					  processSearchOnName();
					  break;
					  		  
				  case 4:
					  processSearchOnTableName();
					  break;
				  case 5:
					  processSearchOnCCNumber();
					  break;
				  case 6:
					  processSearchOnStreetumber();
					  break;
				  case 7:
					  processSearchOnServerName();	
					  break;
				  case 8:
					  if (!isOnlineOrderingOnly)
						  processSearchOnItems();
					  break;
				}
				
				searchDialog.dismissDialog();
			}
		});
		
		searchDialog.show();
	}

	
	/**
	 * Searches by the entered ticket number as filter 10; lookup type 10 selects the first result
	 * automatically.
	 */
	private void procesSearchOnTicket()
	{
		final NumberDialog ticketNumberDialog = new NumberDialog(this, getString(R.string.recall_search_ticket_dialog_title), 0, 9);

		ticketNumberDialog.setCallback(new DialogCallbackInterface() {

			@Override
			public void requestComplete(String result)  {

				ticketNumberDialog.dismissDialog();
				
				setReadyForDate(0);
				clearCustomerInfoBar();
				
				// Empty input just closes the dialog and clears the ready-for date and customer
				// bar.
				if (result!=null && result.trim().length() > 0)
				{
				  recallFilterType = 10;
				  searchString = result;
				  setFilterDescription();
				  
	  			  tbWaitingQueue.setChecked(false);
	  			  tbOnlineOrders.setChecked(false);
				  try {
					  
					CloudServicesService wsConn = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
					wsConn.setEventHandler(new LookupOrdersTask(10,true));
					wsConn.getOrdersBySearchAsync(result.trim(),Long.MAX_VALUE,null);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			
				}

			}

			@Override
			public void requestComplete(double result) {

			}
		});

		ticketNumberDialog.showDialog();
	}
	
	
	/**
	 * Searches by order number, sent with the "ordernumber: " prefix; the prefix is kept in
	 * searchString so load-more and refresh repeat the same search.
	 */
	private void procesSearchOnOrder()
	{
		final NumberDialog orderNumberDialog = new NumberDialog(this, getString(R.string.recall_search_order_dialog_title), 0, 4);

		orderNumberDialog.setCallback(new DialogCallbackInterface() {

			@Override
			public void requestComplete(String result)  {

				orderNumberDialog.dismissDialog();
				
				setReadyForDate(0);
				clearCustomerInfoBar(); 
				
				if (result!=null && result.trim().length() > 0)
				{
				  recallFilterType = 10;
				  searchString = "ordernumber: " + result;
				  setFilterDescription();
				  
	  			  tbWaitingQueue.setChecked(false);
	  			  tbOnlineOrders.setChecked(false);
				  try {
					  
					CloudServicesService wsConn = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
					wsConn.setEventHandler(new LookupOrdersTask(10,true));
					wsConn.getOrdersBySearchAsync(searchString,Long.MAX_VALUE,null);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			
				}

			}

			@Override
			public void requestComplete(double result) {

			}
		});

		orderNumberDialog.showDialog();
	}
	
	
	
	/**
	 * Searches by the card's last four digits. Input shorter than 4 characters does nothing, and
	 * the request adds the "last4digits : " prefix.
	 */
	private void processSearchOnCCNumber()
	{
		final NumberDialog ccNumberDialog = new NumberDialog(this, getString(R.string.recall_search_cc_dialog_title), 0, 4);
		ccNumberDialog.setDialogAttributes(4, true);
		
		ccNumberDialog.setCallback(new DialogCallbackInterface() {

			@Override
			public void requestComplete(String result)  {

				ccNumberDialog.dismissDialog();
				
				if (result.trim().length()>=4)
				{
					
				    setReadyForDate(0);
				    clearCustomerInfoBar();
				    //We are done asking for the card Number		
					recallFilterType = 10;
					searchString = result;
					setFilterDescription();
					
		  			tbWaitingQueue.setChecked(false);
		  			tbOnlineOrders.setChecked(false);
					
					try {
						CloudServicesService wsConn = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
						wsConn.setEventHandler(new LookupOrdersTask(10,true));
						wsConn.getOrdersBySearchAsync("last4digits : " + result.trim(),Long.MAX_VALUE,null);
					} catch (Exception e) {
						e.printStackTrace();
					}
				
				}

			}

			@Override
			public void requestComplete(double result) {

			}
		});

		ccNumberDialog.showDialog();
	}
	
	
	
	
	/**
	 * Searches by street number, marked as filter 200, which has the search title; input must have
	 * at least one character and the request adds the "streetnumber : " prefix.
	 */
	private void processSearchOnStreetumber()
	{
		final NumberDialog streetNumberDialog = new NumberDialog(this, getString(R.string.recall_search_streetnum_dialog_title), 0, 8);
		streetNumberDialog.setDialogAttributes(1, false);

		streetNumberDialog.setCallback(new DialogCallbackInterface() {

			@Override
			public void requestComplete(String result)  {

				streetNumberDialog.dismissDialog();
				
				if (result.trim().length()>=1)
				{
					setReadyForDate(0);
					clearCustomerInfoBar();
				    //We are done asking for the street number
					recallFilterType = 200;
					searchString = result;
					setFilterDescription();

		  			tbWaitingQueue.setChecked(false);
		  			tbOnlineOrders.setChecked(false);
					
					try {
						CloudServicesService wsConn = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
						wsConn.setEventHandler(new LookupOrdersTask(10,true));
						wsConn.getOrdersBySearchAsync("streetnumber : " + result.trim(),Long.MAX_VALUE, null);
					} catch (Exception e) {
						e.printStackTrace();
					}
				
				}
						

			}

			@Override
			public void requestComplete(double result) {

			}
		});

		streetNumberDialog.showDialog();
	}
	
	 
	/**
	 * Searches orders by a phone number as filter 10. From a phone order the exit button shows at
	 * once; otherwise LookupOrdersTask(true) shows it when results arrive, except in the order
	 * history view.
	 */
	private void processSearchOnPhone(String phoneToLookup,boolean fromPhoneOrder)
	{
		
		recallFilterType = 10;
		searchString = phoneToLookup;
		setFilterDescription();
		
		if (fromPhoneOrder)
		{
			btnRecallRefresh.setVisibility(View.GONE);
			tbNotifications.setVisibility(View.GONE);
			btnExitSearch.setVisibility(View.VISIBLE);
		}

		tbWaitingQueue.setChecked(false);
		tbOnlineOrders.setChecked(false);
		try {
			CloudServicesService wsConn = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
			wsConn.setEventHandler(new LookupOrdersTask(true));
			wsConn.getOrdersBySearchAsync(phoneToLookup,Long.MAX_VALUE,null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Searches by a typed name; a cancelled or blank entry does nothing.
	 */
	private void processSearchOnName()
	{
		final InputTextDialog nameDialog = new InputTextDialog(this, getString(R.string.recall_search_name_dialog_title),true);

		nameDialog.hideShortcutLink();
		nameDialog.setCallback(new InputCallbackInterface() {

			@Override
			public void requestComplete(String result, boolean cancelled) {
				if (cancelled == false && result.trim().length() > 0) {

					nameDialog.dismissDialog(true);

					recallFilterType = 10;
					searchString = result;
					setFilterDescription();

		  			tbWaitingQueue.setChecked(false);
		  			tbOnlineOrders.setChecked(false);
					
					try {
						
						CloudServicesService wsConn = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
						wsConn.setEventHandler(new LookupOrdersTask(true));
						wsConn.getOrdersBySearchAsync(result.trim(),Long.MAX_VALUE,null);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		});
		nameDialog.showDialog();
	}
	
	
	/**
	 * Lists all employees and searches orders by the picked one's employee code with the
	 * "servername: " prefix; lookup type 10 selects the first result.
	 */
	public void processSearchOnServerName()
	{   
		GenericCustomDialogKiosk employeeSelDialog = new GenericCustomDialogKiosk(this);

		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dialog_listviewcontent, null);
		ListView employeeListView = (ListView) layout.findViewById(R.id.dialog_listview);
		final List<CloudEmployeeBean> listObjects = sqlDatabaseHelper.getAllEmployees(0);

		employeeListView.setAdapter(new EmployeeViewAdapter(this,listObjects));

		employeeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				employeeSelDialog.dismissDialog();

				CloudEmployeeBean selectedEmployee = listObjects.get(position);

				// The employee list is cleared once the pick is taken, since the dialog is closed.
				listObjects.clear();
				
				recallFilterType = 10;
				searchString = "servername: " + selectedEmployee.getEmployeeCD();
				setFilterDescription();
				tbWaitingQueue.setChecked(false);
				tbOnlineOrders.setChecked(false);
				try {
					
					CloudServicesService wsConn = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
					wsConn.setEventHandler(new LookupOrdersTask(10,true));
					wsConn.getOrdersBySearchAsync(searchString,Long.MAX_VALUE,null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});

		employeeSelDialog.setTitle(getString(R.string.timecards_switch_employee));
		employeeSelDialog.setCustomContent(layout);
		employeeSelDialog.hideActionButtons();

		employeeSelDialog.show();
	}
	
	
	/**
	 * Searches by table name with the "tablename: " prefix; a cancelled or blank entry does
	 * nothing.
	 */
	private void processSearchOnTableName()
	{
		final InputTextDialog nameDialog = new InputTextDialog(this, getString(R.string.recall_search_table_dialog_title),true);

		nameDialog.hideShortcutLink();
		nameDialog.setCallback(new InputCallbackInterface() {

			@Override
			public void requestComplete(String result, boolean cancelled) {
				if (cancelled == false && result.trim().length() > 0) {

					nameDialog.dismissDialog(true);

					recallFilterType = 10;
					searchString = "tablename: " + result;
					setFilterDescription();

		  			tbWaitingQueue.setChecked(false);
		  			tbOnlineOrders.setChecked(false);
					
					try {
						
						CloudServicesService wsConn = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
						wsConn.setEventHandler(new LookupOrdersTask(true));
						wsConn.getOrdersBySearchAsync(searchString.trim(),Long.MAX_VALUE,null);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		});
		nameDialog.showDialog();
	}
	
	/**
	 * Opens the menu item search dialog and requests orders containing the chosen items.
	 */
	private void processSearchOnItems()
	{
		MenuItemSearchDialog catDialog = new MenuItemSearchDialog(this,sqlDatabaseHelper,new MenuItemSearchCallbackInterface() {
			
			@Override
			public void requestComplete(SearchByMenuItemRequestBean searchParms) {
				

			try {
			
				// Item searches keep the request bean and set recallFilterType 100. They do not set
				// searchString or call setFilterDescription.
				searchByMenuItemRequest = searchParms;
				recallFilterType = 100;
				
				tbWaitingQueue.setChecked(false);
				tbOnlineOrders.setChecked(false);
				CloudServicesService wsConn = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
	
				wsConn.setEventHandler(new LookupOrdersTask(true));
			
				// Long.MAX_VALUE asks for the first page; processLoadMore later sets the cursor on
				// the same request bean.
				searchParms.minTransCode = Long.MAX_VALUE;
				
				wsConn.getOrdersBySearchItemAsync(searchParms,null);
			
			} catch (Exception e) {
				e.printStackTrace();
		    }
								 
			}
			
			@Override
			public void requestCancelled() {
				
			}
		});
		
		catDialog.showDialog();
	}
	

	/**
	 * Passes the disabled settle button press to the banking drawer handler.
	 */
	public void processSettleOrderDisabled(View v)
	{
		MobileCheckbookUtils.processBankingDrawerAction(v, RecallActivity.this,null);
	}
	
	
	/**
	 * After the switch-server permission check, fetches the clocked-in employees;
	 * processSelectServerDialog then updates the order's server, recording the employee who
	 * authorized it.
	 */
	private void processSwitchServer(final CloudCartOrderHeaderWSBean orderBean)
	{
		
		SecurityUtils.isEmployeeAuthorized(RecallActivity.this, SecurityUtils.ORDER_SWITCH_SERVER, new SecurityCallbackInterface() {
			
			@Override
			public void finishedExecution(SecurityRequestResultBean requestResult) {
				if (requestResult.isSuccess()) {
					
					try {
						CloudServicesService wsConn = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
						wsConn.setEventHandler(new LookupClockedInEmployeeTask(2, requestResult.getEmployeeCD()));
						wsConn.getClockedInEmployeesAsync(2);
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					if (requestResult.getCancelled() != true)
						SecurityUtils.displayErrorMessage(RecallActivity.this, requestResult.getReturnCode());
				}
			}
		});
		
		
	}
	
	
/**
 * Starts settling the loaded order to a staff bank. An employee allowed to use any staff bank
 * picks the bank owner from the clocked-in staff; anyone else needs a permission that depends on
 * owning the order and on dine-in versus other types, and then the logged-in employee is the bank
 * owner and the approver the cashier.
 */
private void processSettleToStaff()
{
	if (checkbookHeaderBean != null)
	{
		long loggedEmployeeCD = ApplicationSession.getInstance().getLoggedInEmployee().getEmployeeCD();
		long serverCD = checkbookHeaderBean.getServerID();
		
		int permissionRequired = 0;
		
		// Already authorized: pick the receiving server from the clocked-in employees
		if (SecurityUtils.requestAuthorization(sqlDatabaseHelper, loggedEmployeeCD, SecurityUtils.EMPL_STLE_TO_ANY_STAFF_BANK) == SecurityUtils.AUTHRESULT_SUCCESS)
		{
			try {
				CloudServicesService wsConn = WebServiceConnector.getWebServiceConnector(this);
				wsConn.setEventHandler(new LookupClockedInEmployeeTask(1, 0));
				wsConn.getClockedInEmployeesAsync(1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		} else {
		
			// Example: the logged-in employee is the server of a dine-in order, so the own dine-in
			// settle permission is needed; for someone else's takeout order it is the any takeout
			// or delivery permission.
			if (loggedEmployeeCD == serverCD)
			{
				if (checkbookHeaderBean.orderType == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN)
					permissionRequired = SecurityUtils.STLE_STLE_OWN_DINEIN_ORD_SEC;
				else 
					permissionRequired = SecurityUtils.STLE_STLE_OWN_TOUTDEL_ORD_SEC;
			} else {
				if (checkbookHeaderBean.orderType == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN)
					permissionRequired = SecurityUtils.STLE_STLE_ANY_DINEIN_ORD_SEC;
				else 
					permissionRequired = SecurityUtils.STLE_STLE_ANY_TOUTDEL_ORD_SEC;
			}
		}
		
		// permissionRequired stays 0 on the clocked-in path, so no second check runs there.
		if (permissionRequired != 0) {
			
			SecurityUtils.isEmployeeAuthorized(RecallActivity.this, permissionRequired, new SecurityCallbackInterface() {
				
				@Override
				public void finishedExecution(SecurityRequestResultBean requestResult) {
					if (requestResult.isSuccess()) {

						CloudEmployeeBean loggedEmployee = ApplicationSession.getInstance().getLoggedInEmployee();
						selectStaffBankAction(loggedEmployee.getEmployeeCD(), loggedEmployee.getEmpName(), requestResult.getEmployeeCD(), requestResult.getEmployeeName());

					} else {
						if (requestResult.getCancelled() != true)
							SecurityUtils.displayErrorMessage(RecallActivity.this, requestResult.getReturnCode());
					}
				}
			});

		}
	}
}
 



	/**
	 * Turns the clocked-in list into employee beans and lets the user pick one. Action 1 settles
	 * to the picked employee's staff bank with the logged-in employee as cashier; action 2 makes
	 * the picked employee the server of otherHeaderBean. The input list is cleared after reading,
	 * and an empty result shows an error.
	 */
	private void processSelectServerDialog(final VectorCloudTimeClockOverviewBean vActiveStaff, final int actionType, final long securityEmployeeCD)
    {
        List<Long> employeeList = new ArrayList<Long>(5);
        
        if (vActiveStaff != null) 
        {
            for (CloudTimeClockOverviewBean employeeBean : vActiveStaff)
            {
                employeeList.add(Long.valueOf(employeeBean.getEmployeeCD()));
            }
        }
        if (sqlDatabaseHelper == null) {
        	sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
        }
		final List<CloudEmployeeBean> listObjects = sqlDatabaseHelper.getAllEmployeesIN(employeeList);
        
		if (vActiveStaff != null) {
			vActiveStaff.clear();
		}
		
		employeeList.clear();
		
        if (listObjects == null || listObjects.size() == 0)
        {
            GenericCustomDialogKiosk allEmployeesActiveDialog = new GenericCustomDialogKiosk(this, getString(R.string.employees_no_msg), true);
            allEmployeesActiveDialog.showErrorIcon();
            allEmployeesActiveDialog.setTitle(getString(R.string.notification));
            allEmployeesActiveDialog.show();
            return;
        }
       
        
        final GenericCustomDialogKiosk employeeSelDialog = new GenericCustomDialogKiosk(this);
        
        View v = inflater.inflate(R.layout.dialog_listviewcontent, null);
        
        ListView activeListStaff = (ListView) v.findViewById(R.id.dialog_listview);
        
        activeListStaff.setAdapter(new EmployeeViewAdapter(this, listObjects));
        
        activeListStaff.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                CloudEmployeeBean selectedEmployee = listObjects.get(position);
                employeeSelDialog.dismissDialog();
                
                if (actionType == 1) 
                {
                	final CloudEmployeeBean cashierBean =  ApplicationSession.getInstance().getLoggedInEmployee();       	
                	
                	selectStaffBankAction (selectedEmployee.getEmployeeCD(), selectedEmployee.getEmpName(), cashierBean.getEmployeeCD(), cashierBean.getEmpName());
                } 
                else if (actionType == 2) 
                {
                	// Process update server code to use selected employee
                	try {
                		CloudServicesService service = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
                		service.setEventHandler(new UpdateOrderTask(2));
                		service.processUpdateServerAsync(otherHeaderBean.getTransCode(), 
                				otherHeaderBean.getUpdateTimeStamp(), securityEmployeeCD, selectedEmployee.getEmployeeCD(), selectedEmployee.getEmpName());
                	} catch (Exception e) {e.printStackTrace();}
                }
                
                listObjects.clear();
            }
        });
        
        employeeSelDialog.setTitle(getString(R.string.recall_select_employee));
        employeeSelDialog.setCustomContent(v);
        employeeSelDialog.dismissDialog();
        employeeSelDialog.show();
    }
	
	/**
	 * Employees not allowed exact cash go straight to the settle screen in staff bank mode. Others
	 * choose between an exact cash payment of the full amount due and the settle screen.
	 */
	private void selectStaffBankAction (final long employeeCD, final String employeeName, final long cashierID, final String cashierName) 
	{
		if (sqlDatabaseHelper == null) {
			sqlDatabaseHelper = SQLDatabaseHelper.getHelper(this);
		}
		
		if (!sqlDatabaseHelper.allowExactCash(employeeCD)) 
		{
			Intent settleIntent = new Intent(this, SettleActivity.class);
			settleIntent.putExtra("referer", 1);
			settleIntent.putExtra("isStaffBank", true);
			settleIntent.putExtra("bankName", employeeName);
			settleIntent.putExtra("bankCode", 0);				
			settleIntent.putExtra("staffbankownerid", employeeCD);
			settleIntent.putExtra("staffbankownername", employeeName);
	
			startActivity(settleIntent);
	
			overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
	
			ApplicationSession.getInstance().setCartOrderHeaderInfo(checkbookHeaderBean);
			ApplicationSession.getInstance().persistToFileSystem();
	
			finish();
		}
		else
		{
			List<GenericDialogRowInterface> list = new ArrayList<GenericDialogRowInterface>();

			String exactCashLabel = getString(R.string.banking_staff_exact);
			list.add(new GenericDialogRow(exactCashLabel, R.drawable.icons_cash));

			String staffbankLabel = getString(R.string.banking_staff_operations);
			list.add(new GenericDialogRow(staffbankLabel, R.drawable.icons_staffbank));

			list.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel));

			final GenericCustomDialogKiosk staffActionDialog = new GenericCustomDialogKiosk(this, list, MessageFormat.format(getString(R.string.banking_staff_bank_title), employeeName));
			staffActionDialog.show();
	
			staffActionDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
	
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					staffActionDialog.dismissDialog();
				
					if (position == 0) 
					{
						// The exact cash payment equals the current total due as amount, amount
						// due and tendered amount, so no change is due; payment type 1 is cash.
						double totalAmount = checkbookHeaderBean.getCurrentTotalDue();
						try {
							PaymentsBean paymentBean = getPaymentBean(checkbookHeaderBean, 1);
							paymentBean.setPaymentAmount(totalAmount);
							paymentBean.setAmountDue(totalAmount);
							paymentBean.setAmountTendered(totalAmount);
							paymentBean.setStaffBank(true);
							paymentBean.setStaffBankOwnerID(employeeCD);
							paymentBean.setStaffBankOwnerName(employeeName);
							paymentBean.setCashierName(cashierName);
							paymentBean.setServerID( (int) cashierID);
							
							double nonCashFeePercent = sqlDatabaseHelper.getCCNonCashSurchargeFee();
							
							// The non-cash surcharge percent lets the payment bean adjust itself
							// for the non-cash fee exemption before it is sent.
							paymentBean.updatePaymentBeanOnNCAExempt(checkbookHeaderBean, nonCashFeePercent, totalAmount, totalAmount);
	
							CloudServicesService  service = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
							service.setEventHandler(new ExecutePaymentsTask(paymentBean,false));
							service.processPaymentActionAsync(paymentBean, null);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (position == 1) {
						Intent settleIntent = new Intent(RecallActivity.this, SettleActivity.class);
						settleIntent.putExtra("referer", 1);
						settleIntent.putExtra("isStaffBank", true);
						settleIntent.putExtra("bankName", employeeName);
						settleIntent.putExtra("bankCode", 0);				
						settleIntent.putExtra("staffbankownerid", employeeCD);
						settleIntent.putExtra("staffbankownername", employeeName);
	
						startActivity(settleIntent);
	
						overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
	
						ApplicationSession.getInstance().setCartOrderHeaderInfo(checkbookHeaderBean);
						ApplicationSession.getInstance().persistToFileSystem();
	
						finish();
					}
				}
			});
		}
	}
	
	/**
	 * Shows a payment error on the UI thread with HTML removed from the message; a null or blank
	 * message shows the generic unknown error. With returnToLogout set, both closing the dialog
	 * and pressing OK go to the login screen and finish this one.
	 */
	protected void displayPaymentError(final String myMessage, final boolean returnToLogout) 
    {
    	runOnUiThread(new Runnable() {

			@Override
			public void run() 
			{				
				String message2Display = null;
				
				if (myMessage != null && myMessage.trim().length() > 0)
				{
					message2Display = Html.fromHtml(myMessage).toString();
				}
				else
				{
					message2Display = getString(R.string.unknown_error);
				}
				
				GenericCustomDialogKiosk errorDialog = null;
				
				if (returnToLogout)
				{
					errorDialog = new GenericCustomDialogKiosk(RecallActivity.this, message2Display) {
						@Override
						public void dismissDialog() {
							super.dismissDialog();
							
							// Go back to login
							Intent intent = new Intent(RecallActivity.this, LoginActivity.class);
							RecallActivity.this.startActivity(intent);
							
							RecallActivity.this.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
							RecallActivity.this.finish();
						}					
					};
				}
				else
				{
					errorDialog = new GenericCustomDialogKiosk(RecallActivity.this, message2Display);
				}
				
				
				
				errorDialog.setTitle(getString(R.string.notification));
				errorDialog.showErrorIcon();


				if (returnToLogout)
				{
					errorDialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.OK), new View.OnClickListener() {

						@Override
						public void onClick(View v) 
						{
							// Go back to login
							Intent intent = new Intent(RecallActivity.this, LoginActivity.class);
							startActivity(intent);
							
							overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
							finish();
						}
					});
					errorDialog.show();
				}
				else
				{
					errorDialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.OK), (View.OnClickListener) null);
					errorDialog.show();
				}				
			}    		
    	});
	}
	
	/**
	 * Builds a payment for the order filled from the logged-in employee, the station and the
	 * order's trans code and update timestamp; the caller sets the amounts.
	 */
	private PaymentsBean getPaymentBean(CloudCartOrderHeaderWSBean currentOrderHeader, int paymentTypeCD) {
		
		StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();

		CloudEmployeeBean loggedInEmployeeBean= ApplicationSession.getInstance().getLoggedInEmployee();
		
		PaymentsBean paymentsBean = new PaymentsBean();
		
		paymentsBean.setPaymentTypeCD(paymentTypeCD);
		paymentsBean.setServerID(loggedInEmployeeBean.getEmployeeCD());
		paymentsBean.setCashierName(loggedInEmployeeBean.getEmpName());
		paymentsBean.setStationName(stationDetailsBean.getStationName());			
		paymentsBean.setDineIn(currentOrderHeader.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN);										
		paymentsBean.setServerName(currentOrderHeader.getServerName());
		paymentsBean.setStationCD(stationDetailsBean.getLicenseStationCode());
		paymentsBean.setRegisterDrawerCD(stationDetailsBean.getRegisterDrawerCode());
		paymentsBean.setOrderTranscode(currentOrderHeader.getTransCode());
		paymentsBean.setOrderTransUpdateTimestamp(currentOrderHeader.getUpdateTimeStamp());
		paymentsBean.setPaymentDescription();
		
		return paymentsBean;
	}
	
	/**
	 * Finds the listed row with the given trans code, the first match, or null when it is not
	 * listed.
	 */
	private CloudOrderHeaderWSBean getCloudOrderHeaderWSBean (long transcode) {
		
		if (vOrderHeaderBeans != null) {
			for (CloudOrderHeaderWSBean headerBean: vOrderHeaderBeans) {
				if (headerBean.getTransCode() == transcode) {
					return headerBean;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Shows order info for a listed row, adding who voided it, when and why if the void date is
	 * set. A void with no employee code shows the system employee and hides the action line.
	 */
	public void processVoidInfo (View view) 
	{
		long transcode = (view.getTag() != null)?((Long)view.getTag()).longValue() : 0;
		CloudOrderHeaderWSBean cloudOrderHeaderWSBean = getCloudOrderHeaderWSBean (transcode);
		
		if (cloudOrderHeaderWSBean == null) {
			return;
		}
		
		View dialogView = null;
		
		if (isSmallScreen) {
			dialogView = inflater.inflate(R.layout.dialog_order_info_smallscreen, null);
		} else {
			dialogView = inflater.inflate(R.layout.dialog_order_info, null);
		}
		
		SQLDatabaseHelper sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getBaseContext().getApplicationContext());
		CloudEmployeeBean orderEmployee= sqlDatabaseHelper.getEmployeeBean(cloudOrderHeaderWSBean.getServerID());
		
		Date orderDate = new Date (cloudOrderHeaderWSBean.getOrderDateAsLong());
		
		if (dialogView.findViewById(R.id.order_date) != null) {
			((TextView)dialogView.findViewById(R.id.order_date)).setText(MobileUtils.getMMDDYYYYDateAsString(orderDate));
			((TextView)dialogView.findViewById(R.id.order_time)).setText(MobileUtils.getTimeAsString(orderDate));
		}
		((TextView)dialogView.findViewById(R.id.order_total)).setText(MobileUtils.getFormated2DDecimal(cloudOrderHeaderWSBean.getSettleAmount()));
		if (orderEmployee != null) 
		{
			((TextView)dialogView.findViewById(R.id.order_server)).setText(orderEmployee.getEmpName());
			GradientDrawable drawable = (GradientDrawable) ((TextView)dialogView.findViewById(R.id.order_servercolor)).getBackground();
			
			if (orderEmployee.getOccupiedTableColor() != null) 
			{
				drawable.setColor(Color.parseColor(orderEmployee.getOccupiedTableColor()));
			}
		}
		
		if (cloudOrderHeaderWSBean.getVoidDateAsLongField() > 0) 
		{
			dialogView.findViewById(R.id.ordervoided_container).setVisibility(View.VISIBLE);
			
			if (cloudOrderHeaderWSBean.getVoidServerIDField() > 0) {
				CloudEmployeeBean voidEmployee = sqlDatabaseHelper.getEmployeeBean(cloudOrderHeaderWSBean.getVoidServerIDField());
				if (voidEmployee != null) 
				{
					((TextView)dialogView.findViewById(R.id.ordervoided_server)).setText(voidEmployee.getEmpName());
					GradientDrawable drawable = (GradientDrawable) ((TextView)dialogView.findViewById(R.id.ordervoided_servercolor)).getBackground();
					
					if (voidEmployee.getOccupiedTableColor() != null) 
					{
						drawable.setColor(Color.parseColor(voidEmployee.getOccupiedTableColor()));
					}
				}
			} else {
				dialogView.findViewById(R.id.ordervoided_action).setVisibility(View.GONE);
				((TextView)dialogView.findViewById(R.id.ordervoided_server)).setText(getString(R.string.misc_system_employee));
			}
			
			Date voidDate = new Date (cloudOrderHeaderWSBean.getVoidDateAsLongField());
			((TextView)dialogView.findViewById(R.id.ordervoided_date)).setText(MobileUtils.getMMDDYYYYDateAsString(voidDate));
			((TextView)dialogView.findViewById(R.id.ordervoided_time)).setText(MobileUtils.getTimeAsString(voidDate));
			
			((TextView)dialogView.findViewById(R.id.ordervoided_reason)).setText(cloudOrderHeaderWSBean.getVoidNoteField());
		}
		
		GenericCustomDialogKiosk orderProcDialog = new GenericCustomDialogKiosk(this);
		
		orderProcDialog.setCustomContent(dialogView);
		orderProcDialog.setCustomIcon(R.drawable.icons_info_magnifyingglass);
		orderProcDialog.setTitle(getString(R.string.order_info));
		orderProcDialog.hideActionButtons();
				
		orderProcDialog.show();
		
	}
	
	
	private void processNewOrderByCustomerDialog ()
	{
		SecurityUtils.isEmployeeAuthorized(this, SecurityUtils.ORD_PLC_TOUT_SEC, new SecurityCallbackInterface()
		{
			
			@Override
			public void finishedExecution(SecurityRequestResultBean secRequest)
			{
				if (secRequest.isSuccess() == true)
				{					
					if (sqlDatabaseHelper == null) {
						sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
					}
					
					CloudSystemAttributesBean cloudSystemAttribs = sqlDatabaseHelper.getSystemAttributes();
									
					final InputTextDialog custNameDialog = new InputTextDialog(RecallActivity.this, getString(R.string.customer_default_name), true, true,
							getString(R.string.customer_new_mixed_case), null, null);
					
					custNameDialog.setHint(getString(R.string.customer_default_name));
					custNameDialog.setShortCuts(cloudSystemAttribs.getShortcutTabs());
					
					custNameDialog.setCallback(new InputCallbackInterface () {

						@Override
						public void requestComplete(String data, boolean cancelled) 
						{
							if (!cancelled) {
								
								if (data != null) {
									String customerName = data.trim();
									
									if (customerName.length() > 0) {
										setTakeoutByNameSettings(customerName);
									}
								}
							}
							
							custNameDialog.dismissDialog(true);
						}
						
					});
					
					custNameDialog.show();
				}
				else if (secRequest.getCancelled() == false)
				{
					SecurityUtils.displayErrorMessage(RecallActivity.this, secRequest.getReturnCode());
				}
			}			
		});
		
	}
	
	/**
	 * Starts a fresh takeout order in the customer's name and opens the order screen.
	 */
	private void setTakeoutByNameSettings(String payeeName)
	{
		ApplicationSession.getInstance().clearCart();
		
		CloudCartOrderHeaderWSBean cartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		
		cartOrderHeaderBean.setGuestName(payeeName);
		cartOrderHeaderBean.setOrderType(CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT);
		cartOrderHeaderBean.setOrderStartTimeMilliseconds(System.currentTimeMillis());
		cartOrderHeaderBean.setTicketNumber(0);
		
		ApplicationSession.getInstance().persistToFileSystem();
		
		Intent orderIntent = new Intent(this, OrderActivity.class);
		orderIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(orderIntent);
		overridePendingTransition(0, 0);
		
		finish();
					
	}
	
	/**
	 * After the gratuity permission check, opens the gratuity dialog for otherHeaderBean; on
	 * update the new header becomes the loaded order and the listed row's settle amount is
	 * changed.
	 */
	private void processApplyGratuity()
	{
		SecurityUtils.isEmployeeAuthorized(this, SecurityUtils.STLE_ADD_GRATUITY_SEC, new SecurityCallbackInterface()
		{
			
			@Override
			public void finishedExecution(SecurityRequestResultBean secRequest)
			{
				if (secRequest.isSuccess() == true)
				{
					
					final GratuityUpdateDialog dialog = new GratuityUpdateDialog(RecallActivity.this, otherHeaderBean);
					
					dialog.setCallBack(new GratuityCallbackInterface()
					{						
						@Override
						public void gratuityUpdated(CloudCartOrderHeaderWSBean returnObject)
						{
							otherHeaderBean = returnObject;
							processOrderOperationComplete(otherHeaderBean);
							listAdapter.updateCloudOrderHeaderBeanSettleAmount(otherHeaderBean);
							listAdapter.notifyDataSetChanged();
							dialog.dismissDialog();
						}
					});					
					dialog.show();					
				}
			}
			
		});
	}
	
	
	/**
	 * Layout click handlers that pass discount screen buttons to the delegator.
	 */
	public void processDiscountDone(View view)
	{
		discountDelegator.processDiscountDone(view);
	}
	
	public void processDiscountAction(View view)
	{
		discountDelegator.processDiscountAction(view);
	}



	
	/**
	 * Handles a card reader or keyboard scan. Ticket scans search for the ticket as filter 10 and
	 * select the first result; other scans are matched against product bar codes and, on a match,
	 * start a quick takeout order with that bar code.
	 */
	protected void processKeyEventCallback(final String cardAllTrackData, int recordStatus) 
	{
		// See if this is a ticket number or a product barcode....
		if(cardAllTrackData != null && (cardAllTrackData.startsWith("0000") || cardAllTrackData.startsWith("ticketnumber:0000000000") || cardAllTrackData.contains("ticketscan")))
		{			
			runOnUiThread(new Runnable(){
				
				@Override
				public void run( )
				{
					setTrackKeyEvents(false);
					
					// set order type......
					recallFilterType = 10;
					
					// Example: "...ticketscan...ticketnumber=12345" takes the text after the
					// 13-character "ticketnumber=", so searchString is "12345";
					// "ticketnumber:000000000012345" drops its first 23 characters, which also
					// gives "12345".
					if(cardAllTrackData.contains("ticketscan") && cardAllTrackData.indexOf("ticketnumber=") >= 0)
					{
						int ticketIndex = cardAllTrackData.indexOf("ticketnumber=");
						searchString = cardAllTrackData.substring(ticketIndex + 13);
					}
					else if(cardAllTrackData.startsWith("ticketnumber:0000000000"))
					{
						searchString = cardAllTrackData.substring(23);
					}
					else
					{
						// Other scans starting with "0000" are read as EAN-13 bar codes without
						// the check digit.
						long mBarCode = BarCodeUtils.getEAN13BarCodeWithoutChecksum(cardAllTrackData);
						searchString = String.valueOf(mBarCode);
					}					
					
					// Clear the ready-for date filter
					setReadyForDate(0L);
		        	
					clearCustomerInfoBar();
		        	
					setFilterDescription();
					
					tbWaitingQueue.setChecked( false );
					tbOnlineOrders.setChecked( false );
					
		        	try
		        	{
		        		CloudServicesService wsConn = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
		        		
		        		wsConn.setEventHandler(new LookupOrdersTask(10, true));
		        		
		        		wsConn.getOrdersBySearchAsync(searchString, 9223372036854775807L, null);
		        	}
		        	catch(Exception e)
		        	{
		        		e.printStackTrace();
		        	}
				}});
		}
		else if(cardAllTrackData != null)
		{
			// For "2001234567890" the lookup uses raw characters 1 to 5, "00123", which parses to
			// 123. The substring is taken from the raw scan, not the digits-only string, so a raw
			// value shorter than six characters throws. Text that is not a number that fits in a
			// long is left to the bar code lookup below.
			String numbersOnly = ViewUtils.getNumbersOnlyString(cardAllTrackData);
			
			// For barcodes starting with "200" only characters 1 to 5 are used for the lookup
			long barCode = 0;
			try
			{
				barCode = Long.parseLong(ViewUtils.getNumbersOnlyString(numbersOnly != null && numbersOnly.startsWith("200") ? cardAllTrackData.substring(1, 6) : numbersOnly));
			}
			catch(NumberFormatException e)
			{
				// not a plain number; the bar code lookup below still decides
			}
			
			// A bar code known to the local database starts a quick takeout order and passes the
			// scanned digits to the order screen; an unknown code just turns key tracking back on.
			if(sqlDatabaseHelper.getBarCodeMatchCount(ViewUtils.getNumbersOnlyString(numbersOnly != null && numbersOnly.startsWith("200") ? cardAllTrackData.substring(1, 6) : numbersOnly)) > 0)
			{		
				runOnUiThread(new Runnable(){
					
					@Override
					public void run( )
					{
						((OEZCloudPOSApplication)getApplicationContext()).executeBackgroundSync();
						
						ApplicationSession.getInstance().clearCart();
					
	    	        	CloudCartOrderHeaderWSBean cartOrderHeader = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
	    	        	cartOrderHeader.setGuestName(getString(R.string.order_type_quick));
	    	        	cartOrderHeader.setOrderType(CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT);
	    	        	cartOrderHeader.setOrderStartTimeMilliseconds(System.currentTimeMillis());
	    	        	cartOrderHeader.setTicketNumber(0L);
	    	        	
	    	        	// Persist the Objects to the File System
	    	        	ApplicationSession.getInstance().persistToFileSystem();
						
						Intent intent = new Intent( RecallActivity.this, OrderActivity.class );
						
						intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
						
						intent.putExtra("selectedbarcode", ViewUtils.getNumbersOnlyString(cardAllTrackData));
	
						intent.addFlags( Intent.FLAG_ACTIVITY_NO_ANIMATION );
	
						startActivity(intent);
	
						overridePendingTransition(0, 0);
						
						finish();
					}});
			}
			else
			{
				setTrackKeyEvents(true);
			}
		}
	}	
	
	/**
	 * After the delivery charge permission check, asks for a new surcharge with the current one
	 * shown and sends it with a 30 timeout; UpdateOrderTask(6) refreshes the list and confirms.
	 */
	public void processDeliveryFeeUpdate()
	{		
		try
		{
			SecurityUtils.isEmployeeAuthorized(this, SecurityUtils.ORDER_OVERIDE_DELCHG, new SecurityCallbackInterface(){

				@Override
				public void finishedExecution( SecurityRequestResultBean authData )
				{					
					if(authData.isSuccess())
					{							
						final CurrencyDialog nameEntryDialog = new CurrencyDialog(RecallActivity.this, getString(R.string.order_surcharge_delivery), -1.0, otherHeaderBean.getDeliverySurcharge());
						nameEntryDialog.setCallback(new DialogCallbackInterface(){
	
							@Override
							public void requestComplete( double amount )
							{
								try
								{
									CloudServicesService wsConn = WebServiceConnector.getWebServiceConnector(RecallActivity.this, true);
									wsConn.setEventHandler(new UpdateOrderTask(6));
					        		
					        		// Set for 30 seconds...
									wsConn.setTimeOut(30);
									wsConn.processSurchargeFeeUpdateAsync(otherHeaderBean.getTransCode(), otherHeaderBean.getUpdateTimeStamp(), 2, amount);
		
								}
					    		catch(Exception e)
					    		{
					    			e.printStackTrace();
					    		}					
								
								nameEntryDialog.dismissDialog();							
								
							}
	
							@Override
							public void requestComplete( String searchString ){}});	
						nameEntryDialog.showDialog();
					}
					else if(!authData.getCancelled())
					{
						SecurityUtils.displayErrorMessage(RecallActivity.this, authData.getReturnCode());						
					}
				}});
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Drops the delegators and closes any loyalty wizard before the activity finishes, so none of
	 * them outlive the screen.
	 */
	@Override
	public void finish()
	{
		discountDelegator = null;
		combineDelegator = null;
		changeTypeDelegator = null;
		
		if(loyaltyWizard != null)
		{
			loyaltyWizard.dismissDialog(false);
		}
		
		loyaltyWizard = null;
		
		super.finish();
	}

	/**
	 * Runs a driver action for otherHeaderBean: 30 asks for an estimate to the guest's address, 31
	 * requests a driver and 32 cancels one. The request and cancel use the listed row, so the
	 * order must be in the current list; results arrive through the callback set in onCreate.
	 */
	private void processThirdPartyRequest(int requestType)
    {
    	if(requestType == 30)
    	{
    		CloudAddressBean addressBean = new CloudAddressBean();
    		addressBean.setStreetAddress(otherHeaderBean.getGuestAddress());
			addressBean.setCity(otherHeaderBean.getGuestCity());
			addressBean.setStateCD(otherHeaderBean.getGuestStateCD());
			addressBean.setLatitude(otherHeaderBean.getGuestLatitude());
			addressBean.setLongitude(otherHeaderBean.getGuestLongitude());
			
    		thirdPartyRequestUtils.processThirdPartyEstimate(addressBean);
    	}
    	else if(requestType == 31)
    	{
    		CloudOrderHeaderWSBean headerBean = getCloudOrderHeaderWSBean(otherHeaderBean.getTransCode());
    		
    		thirdPartyRequestUtils.processThirdPartyDeliveryRequest(headerBean.getDeliveryStatusCD(), 0L, 0, headerBean);
    	}
    	else if(requestType == 32)    	
    	{
    		CloudOrderHeaderWSBean headerBean = getCloudOrderHeaderWSBean(otherHeaderBean.getTransCode());
    		thirdPartyRequestUtils.processCancelThirdPartyDeliveryRequest(0L, 0, headerBean);
    	}
	}
	
	/**
	 * Releases the driver utilities when the screen is destroyed.
	 */
	@Override
	protected void onDestroy()
	{
		thirdPartyRequestUtils = null;
		super.onDestroy();
	}
	
	/**
	 * Runs a card refund on the terminal in the background. With a card token the token refund is
	 * tried first; if it is declined the method calls itself with no token so the card is
	 * presented. An approved refund is finalized on the server with the pre-check flag off.
	 */
	public void processCreditCardTerminalRefundRequestAsync(final RefundRequestBean refundRequestBean, final String ccToken, final String expDate, final String cvv, final String otherInformation, final String cardType) throws Exception
	{		
		AsyncTask<Void, Void, ECMCreditCardResponse> runner = new AsyncTask<Void, Void, ECMCreditCardResponse>()
		{
			private boolean isTokenPresent = false;
			@Override
			protected void onPreExecute( )
			{}

			@Override
			protected ECMCreditCardResponse doInBackground( Void... arg )
			{
				isTokenPresent = (ccToken != null && ccToken.trim().length() > 0);
				
				if(isTokenPresent)
				{
					if(!isDestroyed() && refundProgressDialog != null && refundProgressDialog.isShowing())
					{
						runOnUiThread(new Runnable()
						{
							@Override
							public void run( )
							{		
								// Progress text changes are posted to the UI thread because
								// doInBackground runs off it.
								refundProgressDialog.setMessage(getString(R.string.refund_payment_token));
							}
						});	    
					}
					
					CreditCardRequest ccShell = CreditCardUtils.getCreditCardRequestShell(otherHeaderBean, refundRequestBean.getRegisterDrawerCD(), refundRequestBean.getStationName(), false);
					
					ccShell.setManualKeyedTransaction(false);
					ccShell.setCCTokenPresent(true);
					ccShell.setRefundAmount(refundRequestBean.getAmount());
					ccShell.clientTermLocalPAN = null;
					ccShell.setOtherInformation(otherInformation);
					
					
					return PAXPOSLinkCreditCardTransMgr.getInstance().doIssueRefund(ccShell, ccToken, expDate, cvv, cardType);
				}
				else
				{
					if(!isDestroyed() && refundProgressDialog != null && refundProgressDialog.isShowing())
					{
						runOnUiThread(new Runnable()
						{
							@Override
							public void run( )
							{		
								refundProgressDialog.setMessage(getString(R.string.refund_payment_insert));
							}
						});	    
					}
					
					CreditCardRequest ccShell = CreditCardUtils.getCreditCardRequestShell(otherHeaderBean, refundRequestBean.getRegisterDrawerCD(), refundRequestBean.getStationName(), false);
					
					ccShell.setManualKeyedTransaction(false);
					ccShell.setCCTokenPresent(false);
					ccShell.setRefundAmount(refundRequestBean.getAmount());
					ccShell.clientTermLocalPAN = null;
					
					StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
					
					// Without a token, the station's cloud device ID and terminal MAC address are
					// sent, joined by ";".
					ccShell.setOtherInformation(stationDetailsBean.ccTranCloudDeviceID + ";" + stationDetailsBean.ccTerminalMacAddress);
					
					return PAXPOSLinkCreditCardTransMgr.getInstance().doIssueRefund(ccShell, null, null, null, null);
				}
			}

			@Override
			protected void onPostExecute( ECMCreditCardResponse result )
			{		
				// Key tracking resumes once the terminal has answered.
				setTrackKeyEvents(true);
				
				if(result == null)
				{
					if(!isDestroyed() && refundProgressDialog != null && refundProgressDialog.isShowing())
					{
						runOnUiThread(new Runnable()
						{
							@Override
							public void run( )
							{		
								refundProgressDialog.dismiss();
								refundProgressDialog = null;
							}
						});	    
					}
					
					displayPaymentError(null, false);					
				}
				else
				{		
					// The no-token retry passes null as the token, so it cannot retry again.
					if(!result.isAuthorized() && isTokenPresent)
					{			
						try
						{
							processCreditCardTerminalRefundRequestAsync(refundRequestBean, null, null, null, null, null);
						} 
						catch (Exception e)					
						{
							if(!isDestroyed() && refundProgressDialog != null && refundProgressDialog.isShowing())
							{
								runOnUiThread(new Runnable()
								{
									@Override
									public void run( )
									{		
										refundProgressDialog.dismiss();
										refundProgressDialog = null;
									}
								});	    
							}
							
							e.printStackTrace();
							displayErrorMessage(e.getMessage(), false);	
						}
						
						return;
					}
					else if(!result.isAuthorized())
					{
						if(!isDestroyed() && refundProgressDialog != null && refundProgressDialog.isShowing())
						{
							runOnUiThread(new Runnable()
							{
								@Override
								public void run( )
								{		
									refundProgressDialog.dismiss();
									refundProgressDialog = null;
								}
							});	    
						}
						
						displayPaymentError(result.getReturnMessage(), false);	
					}
					else
					{
						try
						{
							// The pre-check flag is turned off so the server records the refund
							// rather than checking it again.
							refundRequestBean.setClientSidePreCheck(false);
							
							CloudServicesService wsConn = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
							wsConn.setEventHandler(new RefundPaymentClientFinalizeTask(refundRequestBean));							
							wsConn.processRefundRequestAsync(refundRequestBean, null);
						}
						catch ( Exception e )
						{		
							e.printStackTrace();
							
							if(!isDestroyed() && refundProgressDialog != null && refundProgressDialog.isShowing())
							{
								runOnUiThread(new Runnable()
								{
									@Override
									public void run( )
									{		
										refundProgressDialog.dismiss();
										refundProgressDialog = null;
									}
								});	    
							}
							
							displayErrorMessage(e.getMessage(), false);
						}
					}
				}
			}    		
		};
		
		runner.execute();
	}	
	
	/**
	 * Lists the payments that were not removed for refund. A tap position is mapped back by
	 * counting only those payments in the same order; example: payments A removed, B and C give
	 * rows B and C, and position 1 picks C.
	 */
	private void processRefundRequest(final String authEmployeeNM, final int authEmployeeCD)
	{
		VectorPaymentsBean paymentsBean = new VectorPaymentsBean();
		
		for(PaymentsBean pBean : otherHeaderBean.getPayments())
		{
			if(!pBean.isPaymentRemoved())
			{
				paymentsBean.add(pBean);
			}
		}
		
		refundDialog = null;
		
		refundDialog = new GenericListViewDialog(RecallActivity.this, getString(R.string.refund_title_payments));
		refundDialog.setListViewAdapter(new RefundPaymentsAdapter(RecallActivity.this, paymentsBean));
		refundDialog.setDialogHeight(600);
		refundDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick( AdapterView<?> parent, View view, int position, long id )
			{
				int count = 0;
				for(PaymentsBean pBean : otherHeaderBean.getPayments())
				{					
					if(!pBean.isPaymentRemoved())
					{
						if(count == position)
						{
							refundPaymentsBean = pBean;
							
							processRefundAmountDialog(refundPaymentsBean, authEmployeeNM, authEmployeeCD);
							
							break;
						}
						
						count++;
					}		
				}}});
		refundDialog.showDialog();
	}
	
	/**
	 * Asks how much to refund from the picked payment. Already refunded payments are refused; 0 is
	 * refused, and so is any amount above the payment by more than 0.0005. Example: 10.00 against
	 * a 9.99 payment exceeds by 0.01 and is refused.
	 */
	private void processRefundAmountDialog(PaymentsBean paymentBean, final String authEmployeeNM, final int authEmployeeCD)
	{		
		if(paymentBean.isPaymentRefunded())
		{
			RecallActivity.this.displayErrorMessage(getString(R.string.refund_error_refunded), false);
		}
		else
		{
			String title = getString(R.string.refund_title_cash);
			
			if(paymentBean.isCreditCardPayment)
			{
				// The dialog title tells how to refund by tender type, with the payment amount
				// filled in.
				title = MessageFormat.format(getString(R.string.refund_title_refund_instr_cc), refundPaymentsBean.getPaymentAmount());
			}
			else if(paymentBean.isCheckPayment())
			{
				title = MessageFormat.format(getString(R.string.refund_title_refund_instr_check), refundPaymentsBean.getPaymentAmount());
			}
			else if(paymentBean.isCashPayment())
			{
				title = MessageFormat.format(getString(R.string.refund_title_refund_instr), refundPaymentsBean.getPaymentAmount());
			}
			
			refundCurrencyDialog = null;
			
			refundCurrencyDialog = new CurrencyDialog(RecallActivity.this, title, -1.0);			
			refundCurrencyDialog.setInitialValue(refundPaymentsBean.getPaymentAmount());		
			refundCurrencyDialog.setCallback(new DialogCallbackInterface(){

				@Override
				public void requestComplete( double amount )
				{
					if(amount == 0)
					{
						GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(RecallActivity.this, getString(R.string.refund_value_error_1));	
						dialog.setTitle(getString(R.string.notification));
						dialog.showErrorIcon();
						dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), (View.OnClickListener)null);
						dialog.show();

						refundCurrencyDialog = null;
						refundDescriptionDialog = null;
						refundDialog = null;
					}
					else if((amount - refundPaymentsBean.getPaymentAmount()) > .0005)
					{
						GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(RecallActivity.this, MessageFormat.format(getString(R.string.refund_value_error_2), amount, refundPaymentsBean.getPaymentAmount()));	
						dialog.setTitle(getString(R.string.notification));
						dialog.showErrorIcon();
						dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), (View.OnClickListener)null);
						dialog.show();

						refundCurrencyDialog = null;
						refundDescriptionDialog = null;
						refundDialog = null;
					}
					else
					{
						processRefundDescription(authEmployeeNM, authEmployeeCD, amount);
					}
				}

				@Override
				public void requestComplete( String searchString )
				{}
				
			});
			
			refundCurrencyDialog.showDialog();
		}
	}



    /**
     * Leaves any search result first, closes the notification alerts, then shows the notification
     * list.
     */
    public void processViewOrderNotifications(View v) {
        if (btnExitSearch.getVisibility() == View.VISIBLE) {
            btnExitSearch.performClick();
        }

        closeNotificationAlerts();

        tbNotifications.performClick();
    }

    /**
     * Same as the notification handler for the online order list.
     */
    public void processViewOnlineOrders(View v) {
        if (btnExitSearch.getVisibility() == View.VISIBLE) {
            btnExitSearch.performClick();
        }

        closeNotificationAlerts();

        tbOnlineOrders.performClick();
    }

    /**
     * Shows waiting and ready details for a long-pressed order, hiding lines that have no time. A
     * wait start of 0 hides the cancel-wait line and start date, a wait end of 0 hides the end
     * date, a fulfilled date of 0 hides the cancel-ready line and ready date, and both start and
     * fulfilled at 0 hide the clear-status line.
     */
    private void processWaitDialog(CloudOrderHeaderWSBean inMyHeaderBean) {
        customerWaitingDialog = new GenericCustomDialogKiosk(this);
        customerWaitingDialog.setCustomIcon(android.R.drawable.ic_dialog_info);
        View customView = inflater.inflate(R.layout.dialog_orderwaiting, null);
        customerWaitingDialog.setCustomContent(customView);

        if (inMyHeaderBean.getWaitingTimeStart() == 0) {
            customView.findViewById(R.id.waiting_customer_cancel_container).setVisibility(View.GONE);
            customView.findViewById(R.id.waiting_customer_start_date).setVisibility(View.GONE);
        } else {
            Date myDate = new Date(inMyHeaderBean.getWaitingTimeStart());
            String startTIme = MessageFormat.format(getString(R.string.recall_waiting_since_template), ViewUtils.getMMddyyyyhhmmaaaFormattedString(myDate));
            ((TextView) customView.findViewById(R.id.waiting_customer_start_date)).setText(startTIme);
        }

        if (inMyHeaderBean.getWaitingTimeEnd() == 0) {
            customView.findViewById(R.id.waiting_customer_cancel_date).setVisibility(View.GONE);
        } else {
            Date myDate = new Date(inMyHeaderBean.getWaitingTimeEnd());
            String endTime = MessageFormat.format(getString(R.string.recall_nolonger_waiting_since_template), ViewUtils.getMMddyyyyhhmmaaaFormattedString(myDate));
            ((TextView) customView.findViewById(R.id.waiting_customer_cancel_date)).setText(endTime);
        }

        if (inMyHeaderBean.getOrderFulfilledDateAsLong() == 0) {
            customView.findViewById(R.id.waiting_orderready_cancel_container).setVisibility(View.GONE);
            customView.findViewById(R.id.waiting_orderready_date).setVisibility(View.GONE);
        } else {
            Date myDate = new Date(inMyHeaderBean.getOrderFulfilledDateAsLong());
            String endTime = MessageFormat.format(getString(R.string.recall_ready_since_template), ViewUtils.getMMddyyyyhhmmaaaFormattedString(myDate));
            ((TextView) customView.findViewById(R.id.waiting_orderready_date)).setText(endTime);
        }

        if (inMyHeaderBean.getWaitingTimeStart() == 0 && inMyHeaderBean.getOrderFulfilledDateAsLong() == 0) {
            customView.findViewById(R.id.waiting_clear_status_container).setVisibility(View.GONE);
        }

        customerWaitingDialog.hideActionButtons();
        customerWaitingDialog.show();
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    /**
     * Layout click handlers with no action on this screen.
     */
    public void processRecallScan(View v) {

    }

    public void processRecallNewTab(View v) {

    }

    public void processRecallTabSearch(View v) {

    }

    /**
     * Applies the waiting dialog button to the long-pressed row: the local header and list change
     * first, then the server is told on a background thread or through setOrderWaiting. Any action
     * then sends a broadcast for the queue display.
     */
    public void processWaitingActivity(View view) {
        CloudOrderHeaderWSBean headerBean = listAdapter.getListCloudOrderHeaderWSBean().get(customerWaitingOrderIndex);
        long now = System.currentTimeMillis();
        boolean taskLaunched = false;
        if (view.getId() == R.id.waiting_orderready) {
            customerWaitingDialog.dismiss();
            taskLaunched = true;
            ViewUtils.displayLongToast(this, getString(R.string.recall_mark_as_ready), 2000);

            // A ready time that is already set is kept.
            if (headerBean.getOrderFulfilledDateAsLong() == 0) {
                headerBean.setOrderFulfilledDateAsLong(now);
            }

            final long orderTransCode = headerBean.transCode;
            listAdapter.notifyDataSetChanged();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        CloudServicesService service = WebServiceConnector.getWebServiceConnector(RecallActivity.this, true);
                        service.setTimeOut(30);
                        service.recallOrderToggleReady(orderTransCode, true, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        } else if (view.getId() == R.id.waiting_orderready_cancel) {
            customerWaitingDialog.dismiss();
            taskLaunched = true;
            ViewUtils.displayLongToast(this, getString(R.string.recall_mark_as_not_ready), 2000);

            headerBean.setOrderFulfilledDateAsLong(0);

            final long orderTransCode = headerBean.transCode;
            listAdapter.notifyDataSetChanged();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        CloudServicesService service = WebServiceConnector.getWebServiceConnector(RecallActivity.this, true);
                        service.setTimeOut(30);
                        service.recallOrderToggleReady(orderTransCode, false, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        } else if (view.getId() == R.id.waiting_customer) {
            customerWaitingDialog.dismiss();
            taskLaunched = true;
            ViewUtils.displayLongToast(this, getString(R.string.recall_mark_as_waiting), 2000);

            headerBean.setWaitingTimeStart(now);
            headerBean.setWaitingTimeEnd(0);
            listAdapter.notifyDataSetChanged();

            setOrderWaiting(headerBean);
        } else if (view.getId() == R.id.waiting_customer_cancel) {
            customerWaitingDialog.dismiss();
            taskLaunched = true;
            ViewUtils.displayLongToast(this, getString(R.string.recall_mark_as_not_waiting), 2000);

            // The end time is kept after the start time. Example: start 10000 and now 9000 give an
            // end of 11000, so setOrderWaiting sends false.
            headerBean.setWaitingTimeEnd(headerBean.getWaitingTimeStart() > now ? headerBean.getWaitingTimeStart() + 1000 : now);

            // In the waiting queue view the order leaves the list: its slot is set to null and all
            // null slots are removed, and the list is treated as a Vector to trim it.
            if (tbWaitingQueue.isChecked()) {
                // While the waiting queue is shown, drop the order from the list
                List myRecallOrders = listAdapter.getListCloudOrderHeaderWSBean();
                myRecallOrders.set(customerWaitingOrderIndex, null);
                myRecallOrders.removeAll(Collections.singletonList(null));
                ((Vector) myRecallOrders).trimToSize();
                hideAllSettleOperations();
            }

            listAdapter.notifyDataSetChanged();

            setOrderWaiting(headerBean);

        } else if (view.getId() == R.id.waiting_clear_status) {
            customerWaitingDialog.dismiss();
            taskLaunched = true;
            ViewUtils.displayLongToast(this, getString(R.string.recall_mark_as_clear_status), 2000);

            headerBean.setWaitingTimeStart(0);
            headerBean.setWaitingTimeEnd(0);
            headerBean.setOrderFulfilledDateAsLong(0);

            if (tbWaitingQueue.isChecked()) {
                // While the waiting queue is shown, drop the order from the list
                List myRecallOrders = listAdapter.getListCloudOrderHeaderWSBean();
                myRecallOrders.set(customerWaitingOrderIndex, null);
                myRecallOrders.removeAll(Collections.singletonList(null));
                ((Vector) myRecallOrders).trimToSize();
                hideAllSettleOperations();
            }

            listAdapter.notifyDataSetChanged();

            final long orderTransCode = headerBean.transCode;

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        CloudServicesService service = WebServiceConnector.getWebServiceConnector(RecallActivity.this, true);
                        service.setTimeOut(30);
                        service.clearOrderWaitingReadyStatus(orderTransCode, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        } else {
            // Any other view only closes the dialog, and no broadcast is sent.
            customerWaitingDialog.dismiss();
        }

        if (taskLaunched) {
            BroadcastingClient.sendBroadCastMessageTVQueue();
        }
    }

    public void processMenu(View v) {

    }

    public void processChangePrice(View v) {

    }

    public void processIssueBarChip(View v) {

    }

    public void processCancelOrder(View v) {

    }

    public void processAcceptOrder(View v) {

    }

    public void processOrderNote(View v) {

    }

    /**
     * Asks for a refund reason, then a confirmation, and sends the refund pre-check. The request
     * is built from otherHeaderBean and the picked payment with the pre-check flag on;
     * RefundPaymentTask finishes cash refunds and sends card refunds to the terminal.
     */
    private void processRefundDescription(final String authEmployeeNM, final int authEmployeeCD, final double requestedRefundAmount) {

        String refundTitle = MessageFormat.format(getString(R.string.refund_descr_title), requestedRefundAmount);

        refundDescriptionDialog = null;
        refundDescriptionDialog = new InputTextDialog(this, refundTitle, true, true, null, null, null, 1);
        refundDescriptionDialog.setShortCuts(getString(R.string.refund_shortcut_reason));
        refundDescriptionDialog.setContent("", getString(R.string.refund_descr_title_2), true);

        refundDescriptionDialog.setCallback(new InputCallbackInterface() {
            @Override
            public void requestComplete(final String myRefundDescr, boolean bWasCancel) {
                if (!bWasCancel) {

                    if (myRefundDescr != null) {
                        refundDescriptionDialog.hideKeyboard();
                        refundDescriptionDialog.dismissDialog(true);

                        // A blank reason shows an error; the reason dialog is already closed at
                        // that point.
                        if (myRefundDescr.trim().length() > 0) {
                            String refundConfirm = MessageFormat.format(getString(R.string.refund_confirm_refund), requestedRefundAmount);

                            GenericCustomDialogKiosk confirmDialog = new GenericCustomDialogKiosk(RecallActivity.this, refundConfirm, true, true, null, null);
                            confirmDialog.setTitle(getString(R.string.confirmation));
                            confirmDialog.setCustomIcon(R.drawable.icons_question);
                            confirmDialog.setCallback(new DialogCallbackInterface() {
                                @Override
                                public void requestComplete(double amount) {
                                    if (amount > 0) {
                                        StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();
                                        ApplicationSession.getInstance().getLoggedInEmployee();

                                        RefundRequestBean refundBean = new RefundRequestBean();
                                        refundBean.setAmount(requestedRefundAmount);
                                        refundBean.setDescription(myRefundDescr.trim());
                                        refundBean.setEmployeeCode(authEmployeeCD);
                                        refundBean.setEmployeeName(authEmployeeNM);

                                        refundBean.setOrderUpdateTimeStamp(otherHeaderBean.getUpdateTimeStamp());
                                        refundBean.setTicketNumber(otherHeaderBean.getTicketNumber());
                                        refundBean.setOrderTransCode(otherHeaderBean.getTransCode());

                                        refundBean.setPaymentOccurCD(refundPaymentsBean.getPaymentOccurCD());

                                        refundBean.setStationCD(stationBean.getLicenseStationCode());
                                        refundBean.setStationName(stationBean.getStationName());
                                        refundBean.setRegisterDrawerCD(stationBean.getRegisterDrawerCode());

                                        refundBean.setClientSidePreCheck(true);

                                        // Tenders
                                        if (refundPaymentsBean.isCashPayment()) {
                                            refundBean.setRefundType(RefundRequestBean.TYPE_CASH);
                                        } else if (refundPaymentsBean.isCreditCardPayment() || refundPaymentsBean.isCCPayment()) {
                                            refundBean.setRefundType(RefundRequestBean.TYPE_CC);
                                        }

                                        try {
                                            CloudServicesService service = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
                                            RefundPaymentTask task = new RefundPaymentTask(refundBean, refundPaymentsBean.getCcToken(), refundPaymentsBean.getCcExpDate(), refundPaymentsBean.getCcCVV());
                                            service.setEventHandler(task);
                                            service.processRefundRequestAsync(refundBean, null);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        refundCurrencyDialog = null;
                                        refundDescriptionDialog = null;
                                    }
                                }

                                public void requestComplete(String updatesMade) {
                                }
                            });
                            confirmDialog.showTimedDialog(30);

                        } else {
                            displayErrorMessage(getString(R.string.refund_descr_required), false);
                        }
                    }

                } else {
                    refundDescriptionDialog.hideKeyboard();
                    refundDescriptionDialog.dismissDialog();
                    refundCurrencyDialog = null;
                    refundDescriptionDialog = null;
                    refundDialog = null;
                }
            }
        });

        refundDescriptionDialog.showDialog(false);
    }

    /**
     * Handles the server's final answer after a terminal refund: closes the payment and progress
     * dialogs, then shows the result. Success shows a toast with the amount, refreshes the list
     * and prints a refund receipt.
     */
    private class RefundPaymentClientFinalizeTask implements WSDLServiceEvents {
        private RefundRequestBean refundRequestBean;

        public RefundPaymentClientFinalizeTask(RefundRequestBean refundRequestBean) {
            this.refundRequestBean = refundRequestBean;
        }

        public void startedRequest() {
            ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(true);
            pauseTouchThread(true);

            if (!isDestroyed() && refundProgressDialog != null && refundProgressDialog.isShowing()) {
                refundProgressDialog.setMessage(getString(R.string.refund_payment_finalize));
            }
        }

        public void requestFinished(String methodName, Object result) {
            if (!isDestroyed() && refundDialog != null) {
                try {
                    refundDialog.dismissDialog();
                    refundDialog = null;
                } catch (Exception e) {
                }
            }

            if (!isDestroyed() && refundProgressDialog != null && refundProgressDialog.isShowing()) {
                try {
                    refundProgressDialog.dismiss();
                    refundProgressDialog = null;
                } catch (Exception e) {
                }
            }

            RefundResponseBean refundResponse = (RefundResponseBean) result;
            if (refundResponse == null) {
                displayErrorMessage(null, false);
            } else if (!refundResponse.isSuccess()) {
                displayErrorMessage(refundResponse.getResultMessage(), false);
            } else {
                String refundSuccessfulText = MessageFormat.format(getString(R.string.refund_successful_toast), refundRequestBean.getAmount());
                ViewUtils.displayLongToast(RecallActivity.this, refundSuccessfulText, 3000);

                processRecallRefresh(null);

                // Now process printing the refund receipt
                PrinterUtility.printIssueRefundReceiptThreaded(refundResponse.getPaymentsBean(), RecallActivity.this, 1);
            }
            pauseTouchThread(false);
            setTrackKeyEvents(bTrackKeyEvents);
        }

        public void finishedWithException(Exception exception) {
            ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);

            if (!isDestroyed() && refundProgressDialog != null && refundProgressDialog.isShowing()) {
                try {
                    refundProgressDialog.dismiss();
                } catch (Exception e) {
                }
            }

            String errorText = null;
            // A message containing "failed to connect" is shown as the connection timeout text.
            if (exception.getMessage() != null && exception.getMessage().contains("failed to connect")) {
                errorText = getString(R.string.timeout_connection_error);
            }
            displayConnectionErrorMessage(errorText, true);
            pauseTouchThread(false);
            setTrackKeyEvents(bTrackKeyEvents);
        }

        public void endedRequest() {
            ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);
            pauseTouchThread(false);
            setTrackKeyEvents(bTrackKeyEvents);
        }
    }




	/**
	 * Handles the server pre-check of a refund. A failure shows the server message; a cash refund
	 * is finished here with toast, refresh and receipt; a card refund goes to the terminal with
	 * the card data the server returned.
	 */
	private class RefundPaymentTask implements WSDLServiceEvents 
	{
		private RefundRequestBean refundRequestBean;
		private String ccToken;
		private String expDate;
		private String cvv;
		private boolean isTokenPresent = false;

		public RefundPaymentTask(RefundRequestBean refundRequestBean, String ccToken, String expDate, String cvv)
		{
			this.refundRequestBean = refundRequestBean;
			this.ccToken = ccToken;
			this.expDate = expDate;
			this.cvv = cvv;
			isTokenPresent = ((ccToken != null) && ccToken.length() > 0);
		}


		@Override
		public void startedRequest() 
		{
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(true);
			pauseTouchThread(true);

			runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					// The progress dialog is created on the UI thread and kept in
					// refundProgressDialog so the terminal and finalize steps can change its text
					// and close it.
					refundProgressDialog = new PrecisionProgressDialog(RecallActivity.this);
					refundProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					refundProgressDialog.setMessage(getString(R.string.refund_payment));
					refundProgressDialog.setIndeterminate(true);
					refundProgressDialog.setCancelable(false);
					refundProgressDialog.show();
				}
			});
		}

		@Override
		public void requestFinished(String requestType, Object requestResult) 
		{
			RefundResponseBean refundResponseBean = (RefundResponseBean)requestResult;
			if(refundResponseBean == null)
			{
				RecallActivity.this.displayErrorMessage(null, false);

				if(!RecallActivity.this.isDestroyed())
				{
					if(refundProgressDialog!=null && refundProgressDialog.isShowing())
					{
						try {
							refundProgressDialog.dismiss();
						} catch (Exception e) {
							//ignore...Fail to dismiss for unknown reasons
						}
					}
				}

				RecallActivity.this.displayPaymentError(null, false);
			}
			else if(!refundResponseBean.isSuccess())
			{
				RecallActivity.this.displayErrorMessage(refundResponseBean.getResultMessage(), false);

				if(!RecallActivity.this.isDestroyed())
				{
					if(refundProgressDialog!=null && refundProgressDialog.isShowing())
					{
						try {
							refundProgressDialog.dismiss();
						} catch (Exception e) {
							//ignore...Fail to dismiss for unknown reasons
						}
					}
				}

				RecallActivity.this.displayPaymentError(refundResponseBean.getResultMessage(), false);

			}
			else
			{
				if(refundRequestBean.refundType == RefundRequestBean.TYPE_CASH)
				{
					//Dismiss the refund dialog
					//
					if(!RecallActivity.this.isDestroyed() && refundDialog != null)
					{
						try {
							refundDialog.dismissDialog();
						} catch (Exception e) {
							//ignore...Fail to dismiss for unknown reasons
						}
					}

					//Dismiss the progress dialog
					//
					if(!RecallActivity.this.isDestroyed() && refundProgressDialog!=null && refundProgressDialog.isShowing())
					{
						try {
							refundProgressDialog.dismiss();
						} catch (Exception e) {
							//ignore...Fail to dismiss for unknown reasons
						}
					}

					//Inform user that the process succeeded
					//
					String sSuccessMsg = MessageFormat.format(getString(R.string.refund_successful_toast), refundRequestBean.getAmount());
					ViewUtils.displayLongToast(RecallActivity.this, sSuccessMsg, 3000L);

					//Refresh the recalled orders
					//
					processRecallRefresh(null);

					//Print the refund receipt
					//
					PrinterUtility.printIssueRefundReceiptThreaded(refundResponseBean.getPaymentsBean(), RecallActivity.this, 1);

				}
				else
				{
					try
					{
						CreditCardSaleBean creditCardSaleBean = refundResponseBean.getCreditCardSaleBean();
						// The terminal step reuses refundProgressDialog, so it is left open here.
						processCreditCardTerminalRefundRequestAsync(refundRequestBean, creditCardSaleBean.getCcToken(), creditCardSaleBean.getCcExpDate(), creditCardSaleBean.getCcCVV(), creditCardSaleBean.getOtherInformation(), creditCardSaleBean.getCardTypeCD());
					}
					catch(Exception e)
					{
						e.printStackTrace();
						RecallActivity.this.displayErrorMessage(e.getMessage(), false);

						if(!RecallActivity.this.isDestroyed())
						{
							if(refundProgressDialog!=null && refundProgressDialog.isShowing())
							{
								try {
									refundProgressDialog.dismiss();
								} catch (Exception e1) {
									//ignore...Fail to dismiss for unknown reasons
								}
							}
						}
					}
				}	
			}

			RecallActivity.this.pauseTouchThread(false);
			RecallActivity.this.setTrackKeyEvents(bTrackKeyEvents);
		}

		@Override
		public void finishedWithException(Exception anException) 
		{
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);

			if(!RecallActivity.this.isDestroyed())
			{
				if(refundProgressDialog!=null && refundProgressDialog.isShowing())
				{
					try {
						refundProgressDialog.dismiss();
					} catch (Exception e) {
						//ignore...Fail to dismiss for unknown reasons
					}
				}
			}

			//Connection error
			String customConnectionErrorMessage = null;
			if(anException.getMessage() != null && anException.getMessage().contains("failed to connect"))
			{
				customConnectionErrorMessage = getString(R.string.timeout_connection_error);
			}

			RecallActivity.this.displayConnectionErrorMessage(customConnectionErrorMessage, true);

			RecallActivity.this.pauseTouchThread(false);
			RecallActivity.this.setTrackKeyEvents(bTrackKeyEvents);
		}

		@Override
		public void endedRequest() 
		{
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
			RecallActivity.this.pauseTouchThread(false);
			RecallActivity.this.setTrackKeyEvents(bTrackKeyEvents);

		}
	}


	/**
	 * Handles a card refund pre-check: copies the order's new update timestamp into the session
	 * and the card request, saves the session, and passes the card's extra information on to the
	 * request.
	 */
	private class ExecutePreCheckRefundCreditCardTask implements WSDLServiceEvents
	{
		private CreditCardRequest ccRequest;
		private PaymentsBean paymentBean;

		private ProgressDialog progressDialog;

		public ExecutePreCheckRefundCreditCardTask(CreditCardRequest ccRequest, PaymentsBean paymentBean)
		{
			this.ccRequest = ccRequest;
			this.paymentBean = paymentBean;
		}

		@Override
		public void startedRequest() 
		{
			progressDialog = new PrecisionProgressDialog(RecallActivity.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.setMessage(getString(R.string.settle_order_lookup));
			progressDialog.show();
		}

		@Override
		public void requestFinished(String requestType, Object requestResult)
		{
			RecallActivity.this.setTrackKeyEvents(true);

			RecallActivity.this.runOnUiThread(new Runnable() 
			{
				@Override
				public void run()
				{
					if(!RecallActivity.this.isDestroyed() && progressDialog!=null && progressDialog.isShowing())
					{
						try {
							progressDialog.dismiss();
						} catch (Exception e) {
							//ignore...Fail to dismiss for unknown reasons
						}
					}
				}
			});

			CreditCardAdjustmentResponseBean adjustmentResponseBean = (CreditCardAdjustmentResponseBean)requestResult;

			//Response has an error
			if(adjustmentResponseBean != null && !adjustmentResponseBean.isSuccess())
			{
				String errorMessage = adjustmentResponseBean.getResultMessage();
				//Display message
				RecallActivity.this.displayPaymentError(errorMessage, adjustmentResponseBean.isAutoClose());
			}
			else
			{
				if(adjustmentResponseBean != null)
				{
					ApplicationSession.getInstance().getCloudCartOrderHeaderBean().setUpdateTimeStamp(adjustmentResponseBean.getOrderTransUpdateTimestamp());
					ccRequest.setOrderUpdateTimeStamp(adjustmentResponseBean.getOrderTransUpdateTimestamp());
					//Make sure to update the stored order timestamp information
					ApplicationSession.getInstance().persistToFileSystem();

					try
					{
						//Pass the additional card information on to the request
                        String otherInformation = adjustmentResponseBean.getCreditCardSaleBean().getOtherInformation();

                        ccRequest.setOtherInformation(otherInformation);
					}
					catch(Exception e)
					{
						//Display error message
						String errorMessage = adjustmentResponseBean.getResultMessage();
						RecallActivity.this.displayErrorMessage(errorMessage, adjustmentResponseBean.isAutoClose());
						e.printStackTrace();
					}
				}
			}
		}

		@Override
		public void finishedWithException(Exception anException) 
		{
			RecallActivity.this.runOnUiThread(new Runnable() 
			{
				@Override
				public void run() 
				{

					if(!RecallActivity.this.isDestroyed() && progressDialog!=null && progressDialog.isShowing())
					{
						try {
							progressDialog.dismiss();
						} catch (Exception e) {
							//ignore...Fail to dismiss for unknown reasons
						}
					}

					RecallActivity.this.displayErrorMessage(null, false);
				}
			});
		}

		@Override
		public void endedRequest() 
		{
			if(!RecallActivity.this.isDestroyed() && progressDialog!=null && progressDialog.isShowing())
			{
				RecallActivity.this.runOnUiThread(new Runnable() 
				{
					@Override
					public void run() 
					{
						if(!RecallActivity.this.isDestroyed() && progressDialog!=null && progressDialog.isShowing())
						{
							try {
								progressDialog.dismiss();
							} catch (Exception e) {
								//ignore...Fail to dismiss for unknown reasons
							}
						}
					}
				});
			}
		}

	}

	/**
	 * Handles the move of a payment to another bank: a spinner during the call, the server's
	 * message on failure and a timed confirmation naming the authorizing employee on success.
	 */
	private class UpdatePaymentBankTask implements WSDLServiceEvents
	{
		private ProgressDialog processThuDialog;

		private Activity activity;

		private String employeeName;

		public UpdatePaymentBankTask(Activity activity, String employeeName)
		{
			this.activity = activity;
			this.employeeName = employeeName;
			setTrackKeyEvents(false);
		}

		@Override
		public void startedRequest() 
		{
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(true);
			processThuDialog = new PrecisionProgressDialog(activity);
			processThuDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			processThuDialog.setMessage(activity.getString(R.string.banking_move_payment));
			processThuDialog.setIndeterminate(true);
			processThuDialog.setCancelable(false);
			processThuDialog.show();
		}

		@Override
		public void requestFinished(String requestType, Object requestResult) 
		{
			CloudCartOrderHeaderWSBean header = (CloudCartOrderHeaderWSBean)requestResult;

			if(!RecallActivity.this.isDestroyed())
			{
				if(processThuDialog != null && processThuDialog.isShowing())
				{
					try {
						processThuDialog.dismiss();
					} catch (Exception e) {
						//ignore...Fail to dismiss for unknown reasons
					}
				}
			}

			if(header != null && !header.isSuccess())
			{
				//Show a pop up dialog
				GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(RecallActivity.this, header.getResultMessage(), true); ;
				dialog.showErrorIcon();
				dialog.setTitle(getString(R.string.notification));
				dialog.show();
				return;
			}

			if(header == null || !header.isSuccess())
			{
				((RecallActivity)activity).displayConnectionErrorMessage(header == null ? null : header.getResultMessage(), false);
			}
			else
			{
				new ConfirmationCompleteDialog(activity, this.employeeName, ConfirmationCompleteDialog.TYPE_REASSIGNBANK)
				.showTimedDialog(15);
			}
			RecallActivity.this.setTrackKeyEvents(bTrackKeyEvents);
		}

		@Override
		public void finishedWithException(Exception anException)
		{
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);

			if(!RecallActivity.this.isDestroyed())
			{
				if(processThuDialog != null && processThuDialog.isShowing())
				{
					try {
						processThuDialog.dismiss();
					} catch (Exception e) {
						//ignore...Fail to dismiss for unknown reasons
					}
				}
			}

			((RecallActivity)activity).displayConnectionErrorMessage(null, false);
			RecallActivity.this.setTrackKeyEvents(bTrackKeyEvents);
		}

		@Override
		public void endedRequest()
		{
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);

			if(!RecallActivity.this.isDestroyed())
			{
				if(processThuDialog != null && processThuDialog.isShowing())
				{
					try {
						processThuDialog.dismiss();
					} catch (Exception e) {
						//ignore...Fail to dismiss for unknown reasons
					}
				}
			}

			RecallActivity.this.setTrackKeyEvents(bTrackKeyEvents);
		}
	}

	/**
	 * Handles the bank list lookup for reassigning a payment: shows the banks, and a pick sends
	 * the move through UpdatePaymentBankTask. No banks, or a failed answer, shows a message
	 * instead.
	 */
	private class BankInfoRecallForAttributesTask implements WSDLServiceEvents
	{
		private ProgressDialog processThuDialog;

		private Activity activity;

		private long transcode;
		private String employeeName;

		public BankInfoRecallForAttributesTask(Activity activity, long transcode, String employeeName)
		{
			this.activity = activity;
			this.transcode = transcode;
			this.employeeName = employeeName;
			setTrackKeyEvents(false);
		}


		@Override
		public void startedRequest() 
		{
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(true);
			processThuDialog = new PrecisionProgressDialog(activity);
			processThuDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			processThuDialog.setMessage(activity.getString(R.string.banking_retrieve_status));
			processThuDialog.setIndeterminate(true);
			processThuDialog.setCancelable(false);
			processThuDialog.show();
		}

		@Override
		public void requestFinished(String requestType, Object requestResult) 
		{
			BankInfoResponseBean response = (BankInfoResponseBean)requestResult;
			vAvailBanks = response == null ? null : response.getBankInfo();

			if(!RecallActivity.this.isDestroyed())
			{
				if(processThuDialog != null && processThuDialog.isShowing())
				{
					try {
						processThuDialog.dismiss();
					} catch (Exception e) {
						//ignore...Fail to dismiss for unknown reasons
					}
				}
			}

			if(response != null && !response.isSuccess())
			{
				//Show a pop up dialog
				GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(RecallActivity.this, response.getResultMessage(), true); ;
				dialog.showErrorIcon();
				dialog.setTitle(getString(R.string.notification));
				dialog.show();
				return;
			}

			if(vAvailBanks == null || vAvailBanks.size() == 0)
			{
				String cInfo = getString(R.string.banking_nobanks_msg);

				//Show a pop up dialog
				GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(RecallActivity.this, cInfo, true); ;
				dialog.showErrorIcon();
				dialog.setTitle(getString(R.string.notification));
				dialog.show();

				vAvailBanks = null;
				return;
			}
			else if(!response.isSuccess())
			{
				((RecallActivity)activity).displayConnectionErrorMessage(response.getResultMessage(), false);
			}
			else
			{
				final GenericCustomDialogKiosk bankDialog = new GenericCustomDialogKiosk(RecallActivity.this);

				if(inflater == null)
				{
					inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				}

				View dialogView = inflater.inflate(R.layout.dialog_listviewcontent, null);

				ListView vListView = (ListView)dialogView.findViewById(R.id.dialog_listview);
				ViewGroup.LayoutParams params = vListView.getLayoutParams();
				// The bank list is fixed at 380 px high.
				params.height = 380;
				vListView.setLayoutParams(params);
				vListView.requestLayout();
				vListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				BankInformationListDialogViewAdapter adapter = new BankInformationListDialogViewAdapter(RecallActivity.this, vAvailBanks);
				vListView.setAdapter(adapter);
				vListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id)
					{
						bankDialog.dismissDialog();

						int iNextItem = position;
						// The row position indexes vAvailBanks directly, since the adapter shows
						// the banks in that order.
						BankInformationBean targetBank = vAvailBanks.get(iNextItem);
						long targetBankCode = targetBank.getBankCode();

						try
						{
							CloudServicesService toPosServ = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
							toPosServ.setEventHandler(new UpdatePaymentBankTask(RecallActivity.this, employeeName));
							toPosServ.processUpdatePaymentBankAsync(transcode, targetBankCode);
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}

						vAvailBanks.clear();
						vAvailBanks = null;
					}
				});

				bankDialog.setTitle("SELECT A BANK");
				bankDialog.setCustomContent(dialogView);
				bankDialog.hideActionButtons();
				bankDialog.show();

			}
			RecallActivity.this.setTrackKeyEvents(bTrackKeyEvents);
		}

		@Override
		public void finishedWithException(Exception anException)
		{
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);

			if(!RecallActivity.this.isDestroyed())
			{
				if(processThuDialog != null && processThuDialog.isShowing())
				{
					try {
						processThuDialog.dismiss();
					} catch (Exception e) {
						//ignore...Fail to dismiss for unknown reasons
					}
				}
			}

			((RecallActivity)activity).displayConnectionErrorMessage(null, false);
			RecallActivity.this.setTrackKeyEvents(bTrackKeyEvents);
		}

		@Override
		public void endedRequest()
		{
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);

			if(!RecallActivity.this.isDestroyed())
			{
				if(processThuDialog != null && processThuDialog.isShowing())
				{
					try {
						processThuDialog.dismiss();
					} catch (Exception e) {
						//ignore...Fail to dismiss for unknown reasons
					}
				}
			}

			RecallActivity.this.setTrackKeyEvents(bTrackKeyEvents);
		}
	}



	
	/**
	 * Handles order updates by action code: 1 mark as open, 2 change server and 6 delivery
	 * surcharge. Actions 1 and 2 return a boolean result and action 6 the order header; success
	 * refreshes the list and shows a message.
	 */
	private class UpdateOrderTask implements WSDLServiceEvents {

		private ProgressDialog progressDialog;
		private int actionType = 0;

		public UpdateOrderTask(int injectActionType) {
			actionType = injectActionType;
			setTrackKeyEvents(false);
		}

		@Override
		public void startedRequest() {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(true);
			pauseTouchThread(true);
			progressDialog = new PrecisionProgressDialog(RecallActivity.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// Action 6 updates the delivery surcharge
			if (actionType == 6) {
			  progressDialog.setMessage(getString(R.string.recall_updating_del_surchage));
			} else {
			  progressDialog.setMessage(getString(R.string.recall_submitting_request));
			}
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		public void requestFinished(String action, Object result) {
			
			if ( !isDestroyed() ) {
				if ( progressDialog != null && progressDialog.isShowing() ) {
					try {
						progressDialog.dismiss();
					} catch (Exception e) { }
				}
			}
			
			if (result == null) {
				String title = rb.getString("misc.Unknown.error");
				GenericCustomDialogKiosk alert = new GenericCustomDialogKiosk(RecallActivity.this, title);
				alert.showErrorIcon();
				alert.hideActionButtons();
				alert.show();
				return;
			}
			
			// Actions 1 and 2 (mark as open / closed) return a boolean result, action 6 the order header
			CloudCartOrderHeaderWSBean orderHeader = null;
			GenericBooleanResultWSBean gwsb = null;
			if (actionType == 1 || actionType == 2) {
				gwsb = (GenericBooleanResultWSBean)result;
			} else if (actionType == 6) {
				orderHeader = (CloudCartOrderHeaderWSBean)result;
			}
			
			GenericCustomDialogKiosk alert = null;
			if (actionType == 1) {
				if (!gwsb.isSuccess()) {
					alert = new GenericCustomDialogKiosk(RecallActivity.this, gwsb.getResultMessage());
					alert.setTitle(getString(R.string.notification));
					alert.showErrorIcon();
				} else if ( gwsb.isSuccess() ) {
					processRefreshList();
					String notification = rb.getString("recall.mark.as.open.success");
					alert = new GenericCustomDialogKiosk(RecallActivity.this, notification);
					alert.setCustomIcon(R.drawable.icons_info);
				}
			} else if (actionType == 2) {
				if (!gwsb.isSuccess()) {
					alert = new GenericCustomDialogKiosk(RecallActivity.this, gwsb.getResultMessage());
					alert.setTitle(getString(R.string.notification));
					alert.showErrorIcon();
				} else if ( gwsb.isSuccess() ) {
					processRefreshList();
					alert = new GenericCustomDialogKiosk(RecallActivity.this, gwsb.getResultMessage());
					alert.setTitle(getString(R.string.notification));
					alert.setCustomIcon(R.drawable.icons_info);
				}
			} else if (actionType == 6) {
				if (orderHeader.isSuccess()) {
				    if (actionType == 6) {
					  processRefreshList();
					  String notification = getString(R.string.recall_updated_del_surchage);
					  alert = new GenericCustomDialogKiosk(RecallActivity.this, notification);
					  alert.setTitle(getString(R.string.notification));
					  alert.setCustomIcon(R.drawable.icons_info);
				    }
				}
			}
			if (alert != null) {
				alert.setTitle(getString(R.string.notification));
				alert.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), (android.view.View.OnClickListener)null);
				alert.show();
			}
			
			pauseTouchThread(false);
			setTrackKeyEvents(bTrackKeyEvents);
		}

		@Override
		public void finishedWithException(Exception message) {
            ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);
			
			if ( !isDestroyed() ) {
				if ( progressDialog != null && progressDialog.isShowing() ) {
					try {
						progressDialog.dismiss();
					} catch (Exception e) { }
				}
			}
			
			String msg = null;
			if ( message.getMessage() != null && message.getMessage().contains("failed to connect") ) {
				msg = getString(R.string.timeout_connection_error);
			}
			
			displayConnectionErrorMessage(msg, true);
			
			pauseTouchThread(false);
			setTrackKeyEvents(bTrackKeyEvents);
		}

		@Override
		public void endedRequest() {
            ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);
			pauseTouchThread(false);
			setTrackKeyEvents(bTrackKeyEvents);
		}
	}
	
	
	/**
	 * Handles reopening an order for editing: success marks the returned order as changed, saves
	 * it to the session and opens the order screen. The success path returns before restoring
	 * tracking because the screen finishes.
	 */
	private class UpdateOrderTaskReturnOrder implements WSDLServiceEvents {

		private ProgressDialog progressDialog;

		public UpdateOrderTaskReturnOrder() {
			setTrackKeyEvents(false);
		}

		@Override
		public void startedRequest() {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(true);
			pauseTouchThread(true);
			progressDialog = new PrecisionProgressDialog(RecallActivity.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(getString(R.string.recall_submitting_request));
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		public void requestFinished(String action, Object result) {
			
			if ( !isDestroyed() && progressDialog != null && progressDialog.isShowing() ) {
				try {
					progressDialog.dismiss();
				} catch (Exception e) { }
			}
			
			if (result == null) {
				String title = rb.getString("misc.Unknown.error");
				GenericCustomDialogKiosk alert = new GenericCustomDialogKiosk(RecallActivity.this, title);
				alert.showErrorIcon();
				alert.hideActionButtons();
				alert.show();
				return;
			}
			
			CloudCartOrderHeaderWSBean orderHeader = (CloudCartOrderHeaderWSBean)result;
			
			if (!orderHeader.isSuccess()) {
				GenericCustomDialogKiosk alert = new GenericCustomDialogKiosk(RecallActivity.this, orderHeader.getResultMessage());
				alert.setTitle(getString(R.string.notification));
				alert.showErrorIcon();
				alert.showDialog();
			} else if ( orderHeader.isSuccess() ) {
				orderHeader.setIsOrderModified(true);
				ApplicationSession.getInstance().setCartOrderHeaderInfo(orderHeader);
				ApplicationSession.getInstance().persistToFileSystem();
				Intent orderIntent = new Intent(RecallActivity.this, OrderActivity.class);
				orderIntent.putExtra("referer", "recall");
				orderIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(orderIntent);
				overridePendingTransition(0, 0);
				finish();
				return;
			}
			pauseTouchThread(false);
			setTrackKeyEvents(bTrackKeyEvents);
		}

		@Override
		public void finishedWithException(Exception message) {
            ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);
            if (!isDestroyed()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            }

            String msg = null;
            if (message.getMessage() != null && message.getMessage().contains("failed to connect")) {
                msg = getString(R.string.timeout_connection_error);
            }

            displayConnectionErrorMessage(msg, true);
            pauseTouchThread(false);
            setTrackKeyEvents(bTrackKeyEvents);
		}

		@Override
		public void endedRequest() {
            ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);
            pauseTouchThread(false);
            setTrackKeyEvents(bTrackKeyEvents);
		}
	}

	/**
	 * Handles the exact cash staff bank payment. Success marks the loaded order settled with the
	 * cashier and time, adds the payment when its amount is above 0, and shows the change due;
	 * closing that dialog slides the check book away in portrait and refreshes the list.
	 */
	private class ExecutePaymentsTask implements WSDLServiceEvents {

		private PaymentsBean paymentBean;
		private ProgressDialog progressDialog;

		public ExecutePaymentsTask(PaymentsBean bean, boolean closingOrder) {
			this.paymentBean = bean;
			setTrackKeyEvents(false);
		}

		@Override
		public void startedRequest() {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(true);
			pauseTouchThread(true);
			progressDialog = new PrecisionProgressDialog(RecallActivity.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			String msg = null;
			// Payment type 1 is cash
			if (paymentBean.getPaymentTypeCD() == PaymentsBean.CASH_TYPE) {
				msg = getString(R.string.settle_processing_cash);
			}
			progressDialog.setMessage(msg);
			progressDialog.show();
		}

		@Override
		public void requestFinished(String action, Object result) {

			PaymentsResultBean paymentsBean = (PaymentsResultBean)result;
			
			if ( paymentsBean != null && !paymentsBean.isSuccess() ) {
				String msg = paymentsBean.getResultMessage();
				displayConnectionErrorMessage(msg, paymentsBean.isAutoClose(), R.drawable.icons_error);
			} else if ( paymentsBean != null ) {
				checkbookHeaderBean.setOrderSettled(true);
				checkbookHeaderBean.setSettleDateAsLong(System.currentTimeMillis());
				checkbookHeaderBean.setSettleEmployeeName(paymentBean.getServerName());
				checkbookHeaderBean.setCashierID(paymentBean.getServerID());
				if (paymentBean.getPaymentAmount() > 0) {
					checkbookHeaderBean.addPayment(paymentBean);
				}
				ApplicationSession.getInstance().setCartOrderHeaderInfo(checkbookHeaderBean);
				ChangeDueDialog changeDue = new ChangeDueDialog(RecallActivity.this, checkbookHeaderBean, 0.00, true);
				changeDue.setCallback(new DialogCallbackInterface() {
					@Override
					public void requestComplete(double retVal) {
						if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
							if ( findViewById(R.id.main).getTranslationX() > 100 ) {
								processHideCheckbookPanel(null);
							}
						}
						processRecallRefresh(null);
					}

					@Override
					public void requestComplete(String eventID) {
					}
				});
				changeDue.setRefererType(-1);
				changeDue.showTimedDialog(30);
			}
			
			if ( !isDestroyed() ) {
				if ( progressDialog.isShowing() ) {
					try {
						progressDialog.dismiss();
					} catch (Exception e) { }
				}
			}
			
			pauseTouchThread(false);
			setTrackKeyEvents(bTrackKeyEvents);
		}

		@Override
		public void finishedWithException(Exception message) {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
			
			
			if ( !isDestroyed() ) {
				if ( progressDialog != null && progressDialog.isShowing() ) {
					try {
						progressDialog.dismiss();
					} catch (Exception e) { }
				}
			}
			
			String msg = null;
			if ( message.getMessage() != null && message.getMessage().contains("failed to connect") ) {
				msg = getString(R.string.timeout_connection_error);
			}
			
			displayConnectionErrorMessage(msg, true);
			
			setTrackKeyEvents(bTrackKeyEvents);
		}

		@Override
		public void endedRequest() {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
			if ( !isDestroyed() ) {
				if ( progressDialog != null && progressDialog.isShowing() ) {
					try {
						progressDialog.dismiss();
					} catch (Exception e) { }
				}
			}
			pauseTouchThread(false);
			setTrackKeyEvents(bTrackKeyEvents);
		}
	}

	
	/**
	 * Loads the clocked-in employees and opens the employee picker for action 1, staff bank, or 2,
	 * switch server, passing on the authorizing employee code.
	 */
	private class LookupClockedInEmployeeTask implements WSDLServiceEvents {

		private long employeeSecurityCD;
		private int actionType = 0;
		private ProgressDialog progressDialog;
		
		public LookupClockedInEmployeeTask(int injectActionType, long injectSecCD) {
			actionType = injectActionType;
			employeeSecurityCD = injectSecCD;
			setTrackKeyEvents(false);
		}
		
		@Override
		public void startedRequest() {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(true);
			
			pauseTouchThread(true);
			progressDialog = new PrecisionProgressDialog(RecallActivity.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(getString(R.string.recall_lookup_clocked_empl));
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		public void requestFinished(String action, Object result) {
			
			VectorCloudTimeClockOverviewBean clockInBean = (VectorCloudTimeClockOverviewBean)result;
			
			if ( !isDestroyed() ) {
				if ( progressDialog != null && progressDialog.isShowing() ) {
					try {
						progressDialog.dismiss();
					} catch (Exception e) { }
				}
			}
			
			if (clockInBean == null) {
				String title = rb.getString("misc.Unknown.error");
				GenericCustomDialogKiosk alert = new GenericCustomDialogKiosk(RecallActivity.this, title);
				alert.showErrorIcon();
				alert.hideActionButtons();
				alert.show();
			} else {
				if (actionType == 1) {
					processSelectServerDialog(clockInBean, 1, employeeSecurityCD);
				} else if (actionType == 2) {
					processSelectServerDialog(clockInBean, 2, employeeSecurityCD);
				}
			}
			pauseTouchThread(false);
			setTrackKeyEvents(bTrackKeyEvents);
		}

		@Override
		public void finishedWithException(Exception message) {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
			
			
			if ( !isDestroyed() ) {
				if ( progressDialog != null && progressDialog.isShowing() ) {
					try {
						progressDialog.dismiss();
					} catch (Exception e) { }
				}
			}
			
			
			String msg = null;
			if ( message.getMessage() != null && message.getMessage().contains("failed to connect") ) {
				msg = getString(R.string.timeout_connection_error);
			}
			
			displayConnectionErrorMessage(msg, true);
			pauseTouchThread(false);
			setTrackKeyEvents(bTrackKeyEvents);
		}

		@Override
		public void endedRequest() {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
			pauseTouchThread(false);
			setTrackKeyEvents(bTrackKeyEvents);
		}
	}



    // The shared field is dismissed and nulled before use so a later showGuestCountDialog
    // starts fresh.
    // List positions start at zero, guest counts start at one
    private class GuestCountDialogListener implements AdapterView.OnItemClickListener {

    	/**
    	 * Tab name given to setDineInSettings with the picked seat count.
    	 */
    	private String tabName;
    	
    	private GuestCountDialogListener(String tabName) {
    		this.tabName = tabName;
    	}
    	
    	private GuestCountDialogListener() {
    	}
    	
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			alert.dismiss();
			alert = null;
			// Positions are zero based, the guest count starts at one
			setDineInSettings(position+1, tabName);
		}    	
    }


	
	/**
	 * Task to retrieve the other order
	 */
	private class RetrieveOrderTask implements WSDLServiceEvents {
		
		/**
		 * Type 0 opens the order for editing after a permission check; type 1 makes it the current
		 * order and opens More Options.
		 */
		private int type = 0;
		private ProgressDialog progressDialog;
		
		public RetrieveOrderTask() {
			setTrackKeyEvents(false);
		}
		
		public RetrieveOrderTask(int type) {
			this.type = type;
			setTrackKeyEvents(false);
		}

		@Override
		public void startedRequest() {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(true);
			pauseTouchThread(true);
			progressDialog = new PrecisionProgressDialog(RecallActivity.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(getString(R.string.recall_retrieve_order));
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();			
		}
		
		@Override
		public void requestFinished(String methodName, Object jobj) {
			final CloudCartOrderHeaderWSBean headerBean = (CloudCartOrderHeaderWSBean)jobj;
			
			if (headerBean != null && type == 0 ) {

				if (headerBean.isThirdPartyOrder()) {
					showThirdPartyEditOrder(3, headerBean.getServerID());
				} else {
					long loggedInEmployee = ApplicationSession.getInstance().getLoggedInEmployee().getEmployeeCD();
					long serverId = headerBean.getServerID();
					// This local shadows the field and holds the order type; the screen filter is
					// not changed.
					int recallFilterType = headerBean.getOrderType();
					int actionCode = SecurityUtils.ORD_EDT_OWN_TAKEOUT_DEL_ORD_SEC;
					// Example: the logged-in employee is the server of a dine-in order, so the own
					// dine-in edit permission is needed; for another server's takeout or delivery
					// order it is the any takeout and delivery edit permission.
					if (loggedInEmployee == serverId) {
						actionCode = recallFilterType == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN ? SecurityUtils.ORD_EDT_OWN_DINE_ORD_SEC : SecurityUtils.ORD_EDT_OWN_TAKEOUT_DEL_ORD_SEC;
					} else {
						actionCode = recallFilterType == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN ? SecurityUtils.ORD_EDT_ANY_DINE_ORD_SEC : SecurityUtils.ORD_EDT_ANY_TAKEOUT_DEL_ORD_SEC;							
					}
					
					SecurityCallbackInterface callbackInterface = new SecurityCallbackInterface() {
						
						@Override
						public void finishedExecution(SecurityRequestResultBean result) {
							if (result.isSuccess()) {
								// A settled order is reopened first with no confirmation, and the
								// reopen task then opens the order screen.
								if (headerBean.isOrderSettled()) {
									otherHeaderBean = headerBean;
									markOrderAsOpen(headerBean.getTransCode(), true);
								} else {
									headerBean.setIsOrderModified(true);	
									
									ApplicationSession.getInstance().setCartOrderHeaderInfo(headerBean);
									ApplicationSession.getInstance().persistToFileSystem();
									Intent intent = new Intent(RecallActivity.this, OrderActivity.class);
									intent.putExtra("referer", "recall");
									intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
									startActivity(intent);
									overridePendingTransition(0, 0);
									finish();									
								}
								
							} else {
								// Check if we were cancelled
								if (!result.getCancelled()) {
									SecurityUtils.displayErrorMessage(RecallActivity.this, result.getReturnCode());
								}															
							}
						}
					};
					SecurityUtils.isEmployeeAuthorized(RecallActivity.this, actionCode, callbackInterface);
				}
			} 
			else if (headerBean != null && type == 1) {
				otherHeaderBean = headerBean;
				currentOtherTransCode = headerBean.getTransCode();
				ticketNumber = headerBean.getTicketNumber();
				executeMoreOptions(headerBean.getTransCode());
			}
			
			if (!isDestroyed()) {
				if (progressDialog != null && progressDialog.isShowing()) {
					try {
						progressDialog.dismiss();
					} catch(Exception e1) {
						
					}
				}
			}
			
			pauseTouchThread(false);
			setTrackKeyEvents(bTrackKeyEvents);
		}

		@Override
		public void finishedWithException(Exception e) {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
			String msg = null;
			if (!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				} catch(Exception e1) {
					
				}
			}
			
			if (e.getMessage() != null && e.getMessage().contains("failed to connect")) {
				msg = getString(R.string.timeout_connection_error);
			}	
			displayConnectionErrorMessage(msg, true);
			pauseTouchThread(false);
			setTrackKeyEvents(bTrackKeyEvents);
		}

		@Override
		public void endedRequest() {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
			if (!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				} catch(Exception e1) {
					
				}
			}
			
			pauseTouchThread(false);
			setTrackKeyEvents(bTrackKeyEvents);
		}
	}
	
	/**
	 * Asyncronous task to handle the recall operation from the server
	 */
	private class RecallOrderTask implements WSDLServiceEvents {
		
		/**
		 * A wait toggle recall skips the portrait slide and the edit button update.
		 */
		private boolean isWaitToggleOperation = false;
		private int orderIndex = 0;
		
		
		public RecallOrderTask() {
			
		}
		
		public RecallOrderTask(boolean isWaitToggleOperation, int index) {
			this.isWaitToggleOperation = isWaitToggleOperation;
			this.orderIndex = index;
		}
		
		@Override
		public void startedRequest() {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(true);
			pauseTouchThread(true);
			setTrackKeyEvents(false);
			resetUITotals();
			// recallingOrder stays true until the result arrives, so settle and staff bank presses
			// in between are queued through the move flags.
			recallingOrder = true;
			
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !isWaitToggleOperation) {
				ObjectAnimator moveLeft = ObjectAnimator.ofFloat(findViewById(R.id.main), "translationX", 0, checkBookPanel.getWidth());
				moveLeft.setDuration(200);
				moveLeft.start();
			}			
			progressBar.setVisibility(View.VISIBLE);	
		}

		@Override
		public void requestFinished(String methodName, final Object jobj) {			
			final CloudCartOrderHeaderWSBean header = (CloudCartOrderHeaderWSBean)jobj;
			
			// Only the result for the row tapped last is applied; an older answer only clears the
			// flags below.
			if (header != null && header.getTransCode() == currentTransCode) {
				
				checkbookHeaderBean = header;	
				otherHeaderBean = header;
				currentOtherTransCode = header.getTransCode();
				ticketNumber = header.getTicketNumber();
				
				ApplicationSession.getInstance().setCartOrderHeaderInfo(checkbookHeaderBean);
				
				populateCheckbookWithExisting(header, true);
				progressBar.setVisibility(View.GONE);
				ApplicationSession.getInstance().persistToFileSystem();
				
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					if (!isWaitToggleOperation) {
						boolean offSite = header.getBusinessID() != businessID;
						
						if (otherHeaderBean != null) {
							
							// In portrait the edit button is shown only for open, unvoided orders
							// of this business on a station that is not online-only.
							if (!isOnlineOrderingOnly && !otherHeaderBean.isOrderSettled() &&
									otherHeaderBean.getVoidDateAsLongField() <= 0 && !offSite)  {
								findViewById(R.id.recall_editorder).setVisibility(View.VISIBLE);
							} else {
								findViewById(R.id.recall_editorder).setVisibility(View.GONE);
							}						
						}
					}
				}
				
				// A queued settle press opens the settle screen now; a queued staff bank press
				// continues into processSettleToStaff.
				if (moveToSettle) {
					Intent intent = new Intent(RecallActivity.this, SettleActivity.class);
					intent.putExtra("referer", 1);
					startActivity(intent);
					overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
					
					finish();
				} else if (moveToStaffBank) {
					if (!isDestroyed()) {
						if (recallProgressDialog != null) {
							try {
								recallProgressDialog.dismiss();
							} catch(Exception e) {
								
							}
							recallProgressDialog = null;
						}
					}
					
					processSettleToStaff();
				} else {
					setCustomerInfoBar(header);
				}
			}
			
			
			recallingOrder = false;
			moveToSettle = false;
			moveToStaffBank = false;
			pauseTouchThread(false);
			setTrackKeyEvents(bTrackKeyEvents);
		}

		@Override
		public void finishedWithException(Exception e) {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
			if (progressBar != null) {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						progressBar.setVisibility(View.GONE);
					}
				});
			} else {
				progressBar = findViewById(R.id.cart_progressbar);
			}
			
			String msg = null;
			if (e.getMessage() != null && e.getMessage().contains("failed to connect")) {
				msg = getString(R.string.timeout_connection_error);
			}
			displayConnectionErrorMessage(msg, true);
			
			recallingOrder = false;
			moveToSettle = false;
			pauseTouchThread(false);
			setTrackKeyEvents(bTrackKeyEvents);
		}

		@Override
		public void endedRequest() {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
			pauseTouchThread(false);
			setTrackKeyEvents(bTrackKeyEvents);
		}		
	}
	
	/**
	 * Task to handle the operation which retrieves the order information from the remote server.
	 */
	private class RecallOtherOrderTask implements WSDLServiceEvents {
		
		/**
		 * Action codes from More Options: 1 print, 2 discount, 21 loyalty discount, 3 split, 4
		 * combine, 5 void, 6 resend, 7 switch server, 8 email, 9 text, 10 change type, 11
		 * gratuity, 12 customer info, 20 delivery fee, 30 to 32 driver actions and 40 clear holds.
		 * receiptPrinter is only used by action 1.
		 */
		private int actionType = 0;
		private int receiptPrinter = 0;
		private ProgressDialog progressDialog;
		
		public RecallOtherOrderTask(int actionType, int receiptPrinter) {
			this.actionType = actionType;
			this.receiptPrinter = receiptPrinter;
			setTrackKeyEvents(false);
		}

		@Override
		public void startedRequest() {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(true);
			pauseTouchThread(true);
			
			progressDialog = new PrecisionProgressDialog(RecallActivity.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(getString(R.string.recall_retrieving_the_order));
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		public void requestFinished(String methodName, Object jobj) {
			CloudCartOrderHeaderWSBean header = (CloudCartOrderHeaderWSBean)jobj;
			if (header != null) {
				// The recalled order becomes otherHeaderBean before the action runs, so the action
				// and any later row on the same order use it.
				otherHeaderBean = header;
				currentOtherTransCode = header.getTransCode();
				ticketNumber = header.getTicketNumber();
				
				if (actionType == 1) {
					printCustomerReceipt(otherHeaderBean, receiptPrinter, true);
				} else if (actionType == 2) {
					ApplicationSession.getInstance().setCartOrderHeaderInfo(otherHeaderBean);
					ApplicationSession.getInstance().persistToFileSystem();
					
					double taxAmount = otherHeaderBean.getTaxAmount() + otherHeaderBean.getTaxAmount2() + otherHeaderBean.getTaxAmount3();
					discountDelegator.processDiscountOrder(otherHeaderBean, currentOtherTransCode, otherHeaderBean.getSettleAmount() - taxAmount, taxAmount);					
				} else if (actionType == 21) {
					ApplicationSession.getInstance().setCartOrderHeaderInfo(otherHeaderBean);
					ApplicationSession.getInstance().persistToFileSystem();
					
					double taxAmount = otherHeaderBean.getTaxAmount() + otherHeaderBean.getTaxAmount2() + otherHeaderBean.getTaxAmount3();
					discountDelegator.processDiscountOrder(otherHeaderBean, currentOtherTransCode, otherHeaderBean.getSettleAmount() - taxAmount, taxAmount);				
					findViewById(R.id.discount_loyalty).performClick();
				} else if (actionType == 3) {
					
					if (otherHeaderBean.hasPaymentsOrCredits()) {
						showPaymentError(1);
					} else {
						if (otherHeaderBean.isThirdPartyOrder()) {
							showThirdPartyEditOrder(1, otherHeaderBean.getServerID());
						} else {
							if (MobileCheckbookUtils.allowOperationsWithBarChipWithErrorDialog(RecallActivity.this, otherHeaderBean))
								processSplitRequest(otherHeaderBean);							
						}
					}					
				} else if (actionType == 4) {
					
					if (otherHeaderBean.hasPaymentsOrCredits()) {
						showPaymentError(4);
					} else {
						if (otherHeaderBean.isThirdPartyOrder()) {
							showThirdPartyEditOrder(4, otherHeaderBean.getServerID());
						} else {												
							if (combineDelegator == null) {
								CombineCallbackInterace callbackInterace = new CombineCallbackInterace() {
									
									@Override
									public void combineCompleted(CloudCartOrderHeaderWSBean orderHeader) {
										processRecallRefresh(null);
									}
								};
								combineDelegator = new CombineUIDelegator(RecallActivity.this, callbackInterace);
							}
							
							combineDelegator.processCombineOrder(otherHeaderBean);
						}
					}					
				} else if (actionType == 5) {
					
					if (otherHeaderBean.hasPaymentsOrCredits()) {
						showPaymentError(2);
					} else {
						if (otherHeaderBean.isThirdPartyOrder()) {
							showThirdPartyEditOrder(2, otherHeaderBean.getServerID());
						} else {
							processVoidOrder();
						}
					}
					

				} else if (actionType == 6) {
					processResendOrder(header);
				} else if (actionType == 7) {
					processSwitchServer(header);
				} else if (actionType == 8) {
					DigitalReceiptUtils digitalReceipt = new DigitalReceiptUtils(RecallActivity.this, header.getTransCode(), header.getTicketNumber());
					digitalReceipt.showEmailDialogAndSend(header.getGuestEmail());
				} else if (actionType == 9) {
					
					long phoneNumber = otherHeaderBean.getGuestPhoneNumber();
					// Guest numbers below 100000 are replaced with the default area code for the
					// text dialog.
					if (phoneNumber < 100000)
						phoneNumber = sqlDatabaseHelper.getSystemAttributes().getDefaultAreaCode();
					
					DigitalReceiptUtils digitalReceipt = new DigitalReceiptUtils(RecallActivity.this, header.getTransCode(), header.getTicketNumber());
					
					if (sqlDatabaseHelper.getSystemAttributes().isSysTextRequiresCarrier()) {
						digitalReceipt.showTextDialogAndSend(phoneNumber, otherHeaderBean.getGuestCellServiceLkupCD(), sqlDatabaseHelper.getCellServiceLkupBean());
					} else {
						digitalReceipt.showTextDialogAndSend(phoneNumber);
					}											
				} else if (actionType == 10) {
					initializeChangeTypeDelegator();
					changeTypeDelegator.changeOrderType(otherHeaderBean);
				} else if (actionType == 11) {
					processApplyGratuity();
				} else if (actionType == 12) {
					initializeChangeTypeDelegator();
					changeTypeDelegator.updateCustomerInformation(otherHeaderBean);				
				} else if (actionType == 20) {
					processDeliveryFeeUpdate();
				} else if (actionType == 30) {
					processThirdPartyRequest(30);
				} else if (actionType == 31) {
					processThirdPartyRequest(31);
				} else if (actionType == 32) {
					processThirdPartyRequest(32);
				} else if (actionType == 40) {
					processClearAllHolds(otherHeaderBean);
				}
			}
			
			if (!isDestroyed()) {
				if (progressDialog != null && progressDialog.isShowing()) {
					try {
						progressDialog.dismiss();
					} catch(Exception e) {
						
					}
				}
			}
			pauseTouchThread(false);
			setTrackKeyEvents(bTrackKeyEvents);
		}

		@Override
		public void finishedWithException(Exception e) {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
			String msg = null;
			
			if (!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				} catch(Exception e1) {
					
				}
			}
			
			if (e.getMessage() != null && e.getMessage().contains("failed to connect")) {
				msg = getString(R.string.timeout_connection_error);
			}
			displayConnectionErrorMessage(msg, true);
			pauseTouchThread(false);
			setTrackKeyEvents(bTrackKeyEvents);
		}

		@Override
		public void endedRequest() {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
			pauseTouchThread(false);
			setTrackKeyEvents(bTrackKeyEvents);
		}		
	}
	



    // Loads the next page of orders for the LoadMore row
    private class LookupOrdersLoadMore implements WSDLServiceEvents
    {
        /**
         * Loads the next page for the load-more row and adds it to the listed rows.
         */
        public LookupOrdersLoadMore()
        {
        }

        @Override
        public void startedRequest()
        {
            ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(true);
            pauseTouchThread(true);
            listAdapter.setLoadingMoreRows(true);
        }

        @Override
        public void requestFinished(String methodName, Object result)
        {
            VectorCloudOrderHeaderWSBean updatedList = (VectorCloudOrderHeaderWSBean) result;
            if (updatedList != null)
            {
                vOrderHeaderBeans.addAll(updatedList);
                listAdapter.notifyDataSetChanged();
                int returnedRowCount = updatedList.size();
                // A page with at least maxResultsPerCall rows keeps the load-more row and moves
                // the cursor to the last row's trans code; a shorter page hides it and resets the
                // cursor to 0. Example: 50 rows keep paging and 37 rows end it.
                if (vOrderHeaderBeans.size() > 0 && maxResultsPerCall <= returnedRowCount)
                {
                    listAdapter.setShowLoadMore(true);
                    minTransCode = vOrderHeaderBeans.get(vOrderHeaderBeans.size() - 1).getTransCode();
                }
                else
                {
                    listAdapter.setShowLoadMore(false);
                    minTransCode = 0;
                }
            }
            listAdapter.setLoadingMoreRows(false);
            pauseTouchThread(false);
            setTrackKeyEvents(bTrackKeyEvents);
        }

        @Override
        public void finishedWithException(Exception exception)
        {
            ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);
            pauseTouchThread(false);
            setTrackKeyEvents(bTrackKeyEvents);
            listAdapter.setLoadingMoreRows(false);
            String message = null;
            if (exception.getMessage() != null)
            {
                if (exception.getMessage().contains("failed to connect"))
                {
                    message = getString(R.string.timeout_connection_error);
                }
            }
            displayConnectionErrorMessage(message, true);
        }

        @Override
        public void endedRequest()
        {
            ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);
            pauseTouchThread(false);
            setTrackKeyEvents(bTrackKeyEvents);
            listAdapter.setLoadingMoreRows(false);
        }
    }


    private class LookupOrdersTask implements WSDLServiceEvents
    {
        private ProgressDialog progressDialog;
        /**
         * Type 10 selects the first returned order after the list loads.
         */
        private int type = 0;
        /**
         * Set when the 20-second timer gives up, so a result arriving later is ignored.
         */
        private boolean timedOut = false;
        /**
         * Search results switch the buttons to search mode, hiding refresh and notifications and
         * showing exit.
         */
        private boolean isSearch = false;
        private boolean isNotificationView = false;
        private boolean isOLOView = false;

        public LookupOrdersTask(boolean isSearch)
        {
            setTrackKeyEvents(false);
            this.isSearch = isSearch;
        }

        public LookupOrdersTask(int type, boolean isSearch)
        {
            this(isSearch);
            this.type = type;
        }

        public void setIsNotificationView(boolean isNotificationView)
        {
            this.isNotificationView = isNotificationView;
        }

        public void setIsOLOView(boolean isOLOView)
        {
            this.isOLOView = isOLOView;
        }

        @Override
        public void startedRequest()
        {
            ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(true);
            pauseTouchThread(true);
            // Each lookup starts from a clean screen: the local filter, check book and selection
            // are cleared before the spinner shows.
            searchPanel.setVisibility(View.GONE);
            btnPanel.setVisibility(View.VISIBLE);

            listAdapter.performSearch(false, null);
            updateTouchTimer();
            resetUITotals();
            checkbookHeaderBean = null;

            clearCart(false);
            listAdapter.setCurrentSelectedIndex(-1);

            // show busy dialog
            progressDialog = new PrecisionProgressDialog(RecallActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.recall_retrieving_orders));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();

            // if this takes too long, time out and dismiss the dialog
            final Timer timer = new Timer();
            // The first run comes after 20000 ms. run() then cancels the task and its timer, so
            // despite the 20000 ms period it fires at most once. It acts only if the dialog is
            // still showing.
            timer.schedule(new TimerTask()  {
                @Override
                public void run() {
                    // The timer thread cannot touch views, so the timeout handling is posted to
                    // the UI thread.
                    if (LookupOrdersTask.this != null && LookupOrdersTask.this.progressDialog != null && progressDialog.isShowing())
                    {
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                timedOut = true;

                                if (!isDestroyed() && LookupOrdersTask.this.progressDialog != null && LookupOrdersTask.this.progressDialog.isShowing())
                                {
                                    try
                                    {
                                        LookupOrdersTask.this.progressDialog.dismiss();
                                    }
                                    catch (Exception e){}
                                }

                                String errorMessage = getString(R.string.timeout_connection_error);
                                displayConnectionErrorMessage(errorMessage, true);
                                pauseTouchThread(false);
                                setTrackKeyEvents(bTrackKeyEvents);
                            }
                        });
                    }
                    this.cancel();
                    timer.cancel();
                }
            }, 20000, 20000);
        }

        @Override
        public void requestFinished(String methodName, Object result)
        {
            // After a timeout the result is dropped and the list keeps its old rows.
            if (!timedOut)
            {
                if (!isDestroyed() && progressDialog.isShowing())
                {
                    try {
                        progressDialog.dismiss();
                    }
                    catch (Exception e){}
                }

                VectorCloudOrderHeaderWSBean ordersInfo = (VectorCloudOrderHeaderWSBean) result;

                setReadyForDate(0);
                clearCustomerInfoBar();

                if (ordersInfo != null && ordersInfo.size() != 0)
                {
                    // An error is carried in the first row; its result message is shown and that
                    // answer is not listed.
                    if (!ordersInfo.get(0).isSuccess())
                    {
                        displayConnectionErrorMessage(ordersInfo.get(0).getResultMessage(), true);
                    }
                    else
                    {
                        vOrderHeaderBeans = ordersInfo;
                        if (!isOrderHistory && isSearch)
                        {
                            // hide refresh button
                            btnRecallRefresh.setVisibility(View.GONE);
                            tbNotifications.setVisibility(View.GONE);

                            // show X image button to exit search mode and return to refresh button
                            btnExitSearch.setVisibility(View.VISIBLE);
                        }
                        int returnedRowCount = vOrderHeaderBeans.size();
                        // Example: 50 rows show the load-more row and set minTransCode to the last
                        // row's trans code; 37 rows hide it and set the cursor to 0.
                        if (vOrderHeaderBeans.size() > 0 && maxResultsPerCall <= returnedRowCount)
                        {
                            listAdapter.setShowLoadMore(true);
                            minTransCode = vOrderHeaderBeans.get(vOrderHeaderBeans.size() - 1).getTransCode();
                        }
                        else
                        {
                            listAdapter.setShowLoadMore(false);
                            minTransCode = 0;
                        }

                        // For the online view the newest order date is stored as the last seen
                        // online order time before the notification bar is refreshed.
                        if (isOLOView)
                        {
                            if (sqlDatabaseHelper == null)
                            {
                                sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
                            }

                            long newEpochTime = 0;
                            if (vOrderHeaderBeans != null)
                            {
                                for (CloudOrderHeaderWSBean temp : vOrderHeaderBeans)
                                {
                                    if (newEpochTime < temp.getOrderDateAsLong())
                                    {
                                        newEpochTime = temp.getOrderDateAsLong();
                                    }
                                }
                            }

                            if (newEpochTime > 0)
                            {
                                sqlDatabaseHelper.updateLastTimestampOnlineOrders(newEpochTime);
                            }

                            setEmployeeAndNotificationBar();
                        }
                        else if (isNotificationView)
                        {
                            if (sqlDatabaseHelper == null)
                            {
                                sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
                            }

                            long newEpochTime = 0;
                            if (vOrderHeaderBeans != null)
                            {
                                for (CloudOrderHeaderWSBean temp : vOrderHeaderBeans)
                                {
                                    // For the notification view the latest wait start that is
                                    // later than its own wait end is stored.
                                    if (temp.getWaitingTimeStart() > newEpochTime && temp.getWaitingTimeStart() > 0 && temp.getWaitingTimeStart() > temp.getWaitingTimeEnd())
                                    {
                                        newEpochTime = temp.getWaitingTimeStart();
                                    }
                                }
                            }

                            if (newEpochTime > 0)
                            {
                                sqlDatabaseHelper.updateLastTimestampOrdersWaiting(newEpochTime);
                            }

                            setEmployeeAndNotificationBar();
                        }
                    }
                }
                else if (isOrderHistory)
                {
                    // An empty order history shows the "no orders" message.
                    displayConnectionErrorMessage(getString(R.string.recall_history_no_orders), false);
                }
                else if (ordersInfo == null)
                {
                    displayConnectionErrorMessage(null, true);
                }
                else if (!isOrderHistory && isSearch)
                {
                    // hide refresh button
                    btnRecallRefresh.setVisibility(View.GONE);
                    tbNotifications.setVisibility(View.GONE);

                    // show X image button to exit search mode and return to refresh button
                    btnExitSearch.setVisibility(View.VISIBLE);
                }

                if (ordersInfo != null)
                {
                    vOrderHeaderBeans = ordersInfo;
                }

                // The list is redrawn in every case, with the new rows or with the previous ones
                // when none came back.
                reloadOrderPanel();

                // for lookup type 10, auto select the first order
                if ((vOrderHeaderBeans != null && vOrderHeaderBeans.size() > 0) && type == 10)
                {
                    // Just simulate a click on the first order
                    listView.performItemClick(listView, 0, listView.getItemIdAtPosition(0));
                }

                // Resume touch monitoring and key tracking
                pauseTouchThread(false);
                setTrackKeyEvents(bTrackKeyEvents);
            }
        }

        @Override
        public void finishedWithException(Exception exception)
        {
            ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);
            // After a timeout the error was already shown by the timer, so nothing is shown twice.
            if (!timedOut)
            {
                if (!isDestroyed() && progressDialog != null && progressDialog.isShowing())
                {
                    try
                    {
                        progressDialog.dismiss();
                    }
                    catch (Exception e){}
                }

                // this is a network error
                String message = null;
                if (exception.getMessage() != null)
                {
                    if (exception.getMessage().contains("failed to connect"))
                    {
                        message = getString(R.string.timeout_connection_error);
                    }
                }
                displayConnectionErrorMessage(message, true);
                pauseTouchThread(false);
                setTrackKeyEvents(bTrackKeyEvents);
            }
        }

        @Override
        public void endedRequest()
        {
            ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);
            if (!timedOut)
            {
                pauseTouchThread(false);
                setTrackKeyEvents(bTrackKeyEvents);

                if (!isDestroyed() && progressDialog != null && progressDialog.isShowing())
                {
                    try
                    {
                        progressDialog.dismiss();
                    }
                    catch (Exception e){}
                }
            }
        }
    }

    /**
     * Handles the void request. Success sends the void to the kitchen display, shows a timed
     * confirmation, then asks whether to print the void to the kitchen; a choice of 1 or more
     * prints it, and either answer or closing the question refreshes the list.
     */
    private class VoidOrderTask implements WSDLServiceEvents
    {
        private ProgressDialog progressDialog;
        private long ticketNumber;
        private long ordernumber;
        private String employeeName;
        private String voidReason;

        public VoidOrderTask(String employeeName, String voidReason, long ticketNumber, long ordernumber)
        {
            this.employeeName = employeeName;
            this.ticketNumber = ticketNumber;
            this.ordernumber = ordernumber;
            this.voidReason = voidReason;
            setTrackKeyEvents(false);
        }

        @Override
        public void startedRequest()
        {
            ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(true);
            pauseTouchThread(true);
            // The check book and selection are cleared as the void starts, since the order is
            // leaving the open list.
            resetUITotals();
            checkbookHeaderBean = null;
            clearCart(false);
            listAdapter.setCurrentSelectedIndex(-1);

            progressDialog = new PrecisionProgressDialog(RecallActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.order_void_progress));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public void requestFinished(String methodName, Object result)
        {
            GenericBooleanResultWSBean booleanResult = (GenericBooleanResultWSBean) result;

            if (booleanResult != null)
            {
                if (booleanResult.isSuccess())
                {
                    // send the void to the KDS
                    PrinterUtility.printVoidMessageToKDSThreaded(otherHeaderBean);

                    ConfirmationCompleteDialog confirmationDialog = new ConfirmationCompleteDialog(RecallActivity.this, employeeName, ConfirmationCompleteDialog.TYPE_VOIDED);
                    confirmationDialog.setTicketInfo(ticketNumber);
                    confirmationDialog.setCallback(new InputCallbackInterface()
                    {
                        @Override
                        public void requestComplete(String inputValue, boolean isPasswordRequest)
                        {
                            final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(RecallActivity.this, getString(R.string.order_void_print_to_kitchen), true, true, getString(R.string.misc_YES), getString(R.string.misc_NO));

                            builder.setTitle(getString(R.string.order_void_print_to_kitchen_title));
                            builder.hideErrorIcon();
                            builder.setDismissDialogListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    builder.dismissDialog();
                                    runOnUiThread(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            processRecallRefresh(null);
                                        }
                                    });
                                }
                            });
                            builder.setCallback(new DialogCallbackInterface()
                            {
                                @Override
                                public void requestComplete(String selected)
                                {}

                                @Override
                                public void requestComplete(double selected)
                                {
                                    if (selected >= 1)
                                    {
                                        // Print to Kitchen
                                        PrinterUtility.printVoidMessageToKitchenThreaded(otherHeaderBean, employeeName, ticketNumber, ordernumber, voidReason, RecallActivity.this);
                                    }
                                    runOnUiThread(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            processRecallRefresh(null);
                                        }
                                    });
                                }
                            });

                            builder.showTimedDialog(25);
                        }
                    });
                    confirmationDialog.showTimedDialog(15);
                }
                else
                {
                    GenericCustomDialogKiosk errorDialog = new GenericCustomDialogKiosk(RecallActivity.this, booleanResult.getResultMessage(), true);
                    errorDialog.setTitle(getString(R.string.notification));
                    errorDialog.show();
                }
            }

            if (!isDestroyed() && progressDialog.isShowing())
            {
                try
                {
                    progressDialog.dismiss();
                }
                catch (Exception e){}
            }
            pauseTouchThread(false);
            setTrackKeyEvents(bTrackKeyEvents);
        }

        @Override
        public void finishedWithException(Exception exception)
        {
            ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);
            if (!isDestroyed() && progressDialog != null && progressDialog.isShowing())
            {
                try
                {
                    progressDialog.dismiss();
                }
                catch (Exception e){}
            }
            // this is a network error
            String message = null;
            if (exception.getMessage() != null)
            {
                if (exception.getMessage().contains("failed to connect"))
                {
                    message = getString(R.string.timeout_connection_error);
                }
            }
            displayConnectionErrorMessage(message, true);
            pauseTouchThread(false);
            setTrackKeyEvents(bTrackKeyEvents);
        }

        @Override
        public void endedRequest()
        {
            ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);
            if (!isDestroyed() && progressDialog != null && progressDialog.isShowing())
            {
                try
                {
                    progressDialog.dismiss();
                }
                catch (Exception e){}
            }
            pauseTouchThread(false);
            setTrackKeyEvents(bTrackKeyEvents);
        }
    }
}
