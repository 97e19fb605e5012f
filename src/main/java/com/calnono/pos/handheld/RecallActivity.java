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
    private int customerWaitingOrderIndex;
    private DiscountUIDelagator discountDelegator;
    private EditText etSearchField;
    private LayoutInflater inflater;
    private boolean isLoadAlertFilter;
    private boolean isOpenToNotifications;
    private boolean isOpenToOnlineOrders;
    private boolean isOrderHistory;
    private boolean isSmallScreen;
    private KeyInputDeviceCallbackController keyCallbackController;
    RecallListViewAdapter listAdapter;
    private ListView listView;
    private LoyaltyWizardDialog loyaltyWizard;
    private View orderPanel;
    private CloudCartOrderHeaderWSBean otherHeaderBean;
    private View progressBar;
    private SwipeRefreshLayout pullToRefresh;
    private ProgressDialog recallProgressDialog;
    private CurrencyDialog refundCurrencyDialog;
    private InputTextDialog refundDescriptionDialog;
    private GenericListViewDialog refundDialog;
    private PaymentsBean refundPaymentsBean;
    private ProgressDialog refundProgressDialog;
    private String sSearchOnTicket;
    private SearchByMenuItemRequestBean searchByMenuItemRequest;
    private long searchCurrentTime;
    private View searchPanel;
    private String searchString;
    private View sidePanel;
    private View spacerPanel;
    private View spacerPanel2;
    private SQLDatabaseHelper sqlDatabaseHelper;
    private ToggleButton tbNotifications;
    private ToggleButton tbOnlineOrders;
    ToggleButton tbWaitingQueue;
    private ThirdPartyDeliveryDriverUtils thirdPartyRequestUtils;
    private long ticketNumber;
    private VectorBankInformationBean vAvailBanks;
    private View vMainContainer;
    private VectorCloudOrderHeaderWSBean vOrderHeaderBeans;
    private boolean recallingOrder = false;
    private boolean moveToSettle = false;
    private boolean moveToStaffBank = false;
    private boolean customerUpdate = false;
    private long currentTransCode = 0L;
    private String currentSearch = null;
    private boolean bSearchTextListenerAdded = false;
    private long searchThreshold = 100L;
    private int profileindex = 0;
    private boolean isOnlineOrderingOnly = false;
    private long thirdPartyDriverCD = 0L;
    private int orderHistoryType = 1;
    private ResourceBundle rb = ResourceBundle.getBundle("config.MobileApplicationResources", Locale.ROOT);
    private boolean bTrackKeyEvents = true;
    private boolean bSearchOnTicket = false;
    private int orderType = 0;
    private long minTransCode = 0L;
    private int maxResultsPerCall = 50;
    private long currentOtherTransCode = 0L;
    private GenericCustomDialogKiosk alert = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            isSmallScreen = isSmallScreen();

            if (sqlDatabaseHelper == null) {
                sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
            }
            // Without a valid license the screen redirects and finishes, and the return keeps the
            // rest of setup from running on a closing activity.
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

            // Driver utilities exist only when a third-party driver code above zero is configured;
            // after a delivery request or a cancel completes, the list is refreshed.
            if(thirdPartyDriverCD > 0) {
            	thirdPartyRequestUtils = new ThirdPartyDeliveryDriverUtils(this, new ThirdPartyDeliveryCallback() {
					
					@Override
					public void estimateComplete() {
						//no action here				
					}
					
					@Override
					public void deliveryRequestComplete(CloudDeliveryOrderAndDeliveryEmpBeans thirdPartyStatusBean) {
						processRefreshList();
					}

					@Override
					public void cancelComplete(CloudDeliveryOrderAndDeliveryEmpBeans thirdPartyStatusBean) {
						processRefreshList();
					}
				});
            }
			initializeView();
			resetUITotals();

            Bundle extras = getIntent().getExtras();
            // A ticket search extra takes precedence, and all other extras (order history,
            // notification flags, phone, profile) are ignored when it is present.
            if (extras != null && extras.getString("searchonticket") != null) {
                    sSearchOnTicket = extras.getString("searchonticket");
                    bSearchOnTicket = true;
            }else if (extras != null) {
                isOrderHistory = extras.getBoolean("isOrderHistory");
                isOpenToNotifications = extras.getBoolean("opentonotifications", false);
                isOpenToOnlineOrders = extras.getBoolean("opentoonlineorders", false);
                customerPhoneNumber = extras.getString("telephoneNumber");
                // Missing "orderType" or "profileindex" extras read as 0.
                orderHistoryType = extras.getInt("orderType");
                customerUpdate = extras.getBoolean("update");
                profileindex = extras.getInt("profileindex", 0);
            }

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

            tbWaitingQueue = (ToggleButton) findViewById(R.id.recall_customer_waiting);
            tbOnlineOrders = (ToggleButton) findViewById(R.id.recall_onlineorders);
            tbNotifications = (ToggleButton) findViewById(R.id.recall_notifications);
            
            inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());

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
            // The second line parses as (multiView | acceptDelivery) ? true : false, so the switch
            // view is offered when dine-in has at least one dining section or delivery is
            // accepted.
            multiView = stationDetailsBean.getAcceptDineIn()  && (sqlDatabaseHelper.getDiningSectionCount() > 0L) ? true : false ;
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

            this.enableAutoRefresh();

            pullToRefresh = (SwipeRefreshLayout)findViewById(R.id.pullToRefresh);
            pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The spinner is stopped right away; the refresh itself runs through
                    // processRecallRefresh.
                    pullToRefresh.setRefreshing(false);
                    processRecallRefresh(null);
                }
            });

            OEZCloudPOSApplication application = (OEZCloudPOSApplication)getApplicationContext();
            application.executeBackgroundSync();

            // Any non-null value, even an empty one, turns on the alert filter, which then keeps
            // key tracking off in onResume.
            if(extras != null && extras.getString("isloadalertfilter") != null) {
                isLoadAlertFilter = true;
            }
    }

    /**
     * Refreshes the list when the screen has gone untouched for the refresh interval; the callback
     * arrives off the UI thread, so the refresh is posted back to it.
     */
    private void enableAutoRefresh() {
        long refreshTime = StationConfigSession.getStationDetailsBean().getRefreshRecallScreenTime();
        // Clamp the configured interval to at least 30 seconds, so a 10000 ms setting becomes
        // 30000 ms and the list is never polled more often than that.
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
     * Runs on every return to the screen, so the toggles, the selection, and the list query are
     * reset each time.
     */
    @Override
	public void onResume() {
		super.onResume();

        OEZCloudPOSApplication application = (OEZCloudPOSApplication) getApplicationContext();
        // A pending online-order alert takes over the screen, and none of the resume work below
        // runs.
        if (application.alertOfOnlineOrders) {
            application.displayOnlineOrderingAlertPanel();
            return;
        }

		StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
		setEmployeeAndNotificationBar();
		tbWaitingQueue.setChecked(false);
		tbOnlineOrders.setChecked(false);
		tbNotifications.setChecked(false);

        if (stationDetailsBean.getAcceptPhone() && !isOnlineOrderingOnly) {
            this.findViewById(R.id.recall_phonealerticon).setVisibility(View.VISIBLE);
        }

		processSetNullSelection();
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

        // Key tracking and the keyboard search hook are installed only for the normal recall view,
        // not for the alert filter or customer order history.
        if (!isLoadAlertFilter && !this.isOrderHistory) {
            bTrackKeyEvents = true;
            // The controller is created once and reused on later resumes.
            if(this.keyCallbackController == null) {
                this.keyCallbackController = new KeyInputDeviceCallbackController() {

                    @Override
                    public void requestFinished(String allTrackData) {
                        // Key tracking stops before the swiped track data is handled, so the
                        // keystrokes it triggers are not read as new input.
                        RecallActivity.this.setTrackKeyEvents(false);
                        StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
                        RecallActivity.this.processKeyEventCallback(allTrackData, stationDetailsBean.getDriverTypeMSR());
                    }

                    @Override
                    public void processBTKeyboardEvent(String retVal) {

                        // Ignore keyboard input while search results are shown; the exit search
                        // button must be used first.
                        if(btnExitSearch.getVisibility() == View.VISIBLE)
                            return;

                        RecallActivity.this.setTrackKeyEvents(false);

                        currentSearch = null;
                        searchPanel.setVisibility(View.VISIBLE);
                        btnPanel.setVisibility(View.GONE);

                        etSearchField.setText(retVal);
                        etSearchField.requestFocus();
                        // Moves the cursor past the first character; the length check is needed
                        // because setSelection(1) on empty text throws.
                        if(retVal.length() > 0)
                            etSearchField.setSelection(1);

                        processSearch(false);

                        // A new keyboard search drops any selected order and its cart and customer
                        // info.
                        resetUITotals();
                        checkbookHeaderBean = null;
                        clearCart(false);
                        listAdapter.setCurrentSelectedIndex(-1);
                        clearCustomerInfoBar();

                        etSearchField.setOnKeyListener(new View.OnKeyListener() {
                            @Override
                            public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
                                if (event.getAction() == KeyEvent.ACTION_UP) {
                                    if(keyCode == android.view.KeyEvent.KEYCODE_ENTER) {
                                        String search = etSearchField.getText().toString().trim();
                                        String phoneString = MobileUtils.getNumbersOnlyString(search);
                                        // Ten digits and nothing else, such as "5551234567",
                                        // search by phone. Four or more characters that include a
                                        // non-digit search by name. Anything else is rejected,
                                        // such as "abc" or a seven-digit "5551234".
                                        if(phoneString.length() > 0 && search.length() == phoneString.length() && phoneString.length() == 10) {
                                            //search by phone
                                            processSearchOnPhone(phoneString, true);
                                        }else if(search.trim().length() >= 4 && ( (phoneString.length() <= 0) || (search.length() != phoneString.length())) ) {
                                            //search by name
                                            orderType = 10;
                                            searchString = search;

                                            setFilterDescription();

                                            tbWaitingQueue.setChecked(false);
                                            tbOnlineOrders.setChecked(false);
                                            tbNotifications.setChecked(false);

                                            try {
                                                CloudServicesService connector = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
                                                connector.setEventHandler(new LookupOrdersTask(true));
                                                connector.getOrdersBySearchAsync(search.trim(), Long.MAX_VALUE, null);
                                            }catch(Exception e) {
                                                e.printStackTrace();
                                            }

                                            btnRecallRefresh.setVisibility(View.GONE);
                                            tbNotifications.setVisibility(View.GONE);
                                            btnExitSearch.setVisibility(View.VISIBLE);

                                            RecallActivity.this.processCancelKBSearch(null);
                                        }else {
                                            //invalid entry
                                            GenericCustomDialogKiosk errorAlert = new GenericCustomDialogKiosk(RecallActivity.this,getString(R.string.recall_search_error),true);
                                            errorAlert.setTitle(RecallActivity.this.getString(R.string.notification));
                                            errorAlert.showErrorIcon();
                                            errorAlert.showTimedDialog(15);
                                        }

                                        // Consume Enter so the field does not handle it as well.
                                        return true;
                                    }

                                    if(keyCode == android.view.KeyEvent.KEYCODE_ESCAPE) {
                                        // The first Escape only clears the text, and a second
                                        // Escape on an empty field leaves search mode and restores
                                        // the unfiltered list.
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

                                // Any other key that leaves the field empty triggers
                                // processSearch(true).
                                if(etSearchField.getText().toString().length() == 0)
                                    processSearch(true);

                                updateTouchTimer();
                                return false;
                            }
                        });

                        // The key callback can run many times, and this flag keeps only one
                        // watcher on the field; each extra watcher would run processSearch again
                        // on every change.
                        if(!bSearchTextListenerAdded) {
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
            this.setTrackKeyCallbackController(keyCallbackController, 8);
            this.setTrackKeyEvents(bTrackKeyEvents);
        }

		try {
			// Priority on resume is: customer order history, then notifications, then online
			// orders, then a one-time ticket search, then the saved default filter.
			if (this.isOrderHistory) {
				//entry was from Order History from another screen: look up the customer's orders
                orderType = 10;
				// Order history searches by the customer phone number passed in the intent.
				searchString = customerPhoneNumber;
				setFilterDescription();

				tbWaitingQueue.setChecked(false);
                tbOnlineOrders.setChecked(false);
				tbNotifications.setChecked(false);
				try {
					CloudServicesService connector = WebServiceConnector.getWebServiceConnector(this);
					connector.setEventHandler(new LookupOrdersTask(false));
					connector.getOrdersBySearchAsync(customerPhoneNumber, Long.MAX_VALUE, null);
				}catch(Exception e) {
					e.printStackTrace();
				}
			}else if(isOpenToNotifications) {
                tbNotifications.performClick();
            }else if(isOpenToOnlineOrders) {
                tbOnlineOrders.performClick();
            }else if(bSearchOnTicket && sSearchOnTicket != null) {
				this.setTrackKeyEvents(false);
				searchString = sSearchOnTicket;
                orderType = 10;
				setReadyForDate(0L);
				clearCustomerInfoBar();
				setFilterDescription();
				tbWaitingQueue.setChecked(false);
                tbOnlineOrders.setChecked(false);
                tbNotifications.setChecked(false);
				try {
					CloudServicesService connector = WebServiceConnector.getWebServiceConnector(this);
					connector.setEventHandler(new LookupOrdersTask(10, true));
					connector.getOrdersBySearchAsync(searchString, Long.MAX_VALUE, null);
				}catch(Exception e) {
					e.printStackTrace();
				}finally {
					// Cleared in finally so the ticket search runs on the first resume only, even
					// if the call throws; later resumes fall through to the default refresh.
					bSearchOnTicket = false;
				}
			}else {
				//refresh list with current filter settings
				this.processDefaultRefresh();
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
		
		// Whatever branch ran, the screen ends with the search panel hidden and the button panel
		// shown.
		searchPanel.setVisibility(View.GONE);
		btnPanel.setVisibility(View.VISIBLE);
		listAdapter.performSearch(false,null);

        if(isSmallScreen)
            hideAllSettleOperations();
	}       

    /**
     * Reloads the list with the recall filter saved in the session history, and shows or hides the
     * settle actions to match that filter.
     */
    private void processDefaultRefresh() {

        try {

            // The filter type comes from the session history, so it replaces any value set in
            // orderType beforehand.
            orderType = SessionPersistor.getSessionHistory().getRecallFilterType();

            setFilterDescription();

            tbWaitingQueue.setChecked(false);
            tbOnlineOrders.setChecked(false);
            tbNotifications.setChecked(false);

            // Payments and items are requested only for filter types 3 or lower and for type 8;
            // type 5, for example, loads without them.
            boolean displayPaymentsAndItems = (orderType > 3 && orderType != 8) ? false : true;

            CloudServicesService connector = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
            connector.setEventHandler(new LookupOrdersTask(false));
            connector.getOrderHistoryByTypeAsync(this.getDBOrderType(),displayPaymentsAndItems,Long.MAX_VALUE,null);

            // Settle operations need payment data, so they are hidden when it was not requested.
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
	 * Leaves search mode and reloads the list with the saved default filter.
	 */
	public void processExitSearch(View v) {
		this.orderType = 0;
        processDefaultRefresh();
		tbNotifications.setVisibility(View.VISIBLE);
		btnRecallRefresh.setVisibility(View.GONE);
		btnExitSearch.setVisibility(View.GONE);
	}

	/**
	 * Button handler that runs a search on the current field text.
	 */
	public void processSearch(View v) {
		this.processSearch(false);
	}
}
