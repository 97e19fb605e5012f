/*
 * Runs the delivery recall screen. It fetches a filtered, paged list of delivery orders and
 * drivers from the cloud service and shows the chosen order in a side checkbook panel. From there
 * staff can settle, void, resend, discount, re-time and reassign orders, or change driver and
 * delivery status. Each network call gets a new WSDLServiceEvents inner task, and that task's
 * requestFinished updates the shared fields (vOrderHeaderBeans, listEmployees,
 * checkbookHeaderBean, otherHeaderBean, the filter and the paging cursor) before reloading the
 * list. Dialog actions first check that the cached otherHeaderBean is the requested order; if it
 * is not, they recall it and continue in a task callback. Status and payment changes pass through
 * SecurityUtils prompts before any request is sent.
 */
package com.calnono.pos.handheld;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudDeliveryEmployeeStatusBean;
import com.calnono.pos.cloud.services.CloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.VectorCloudDeliveryEmployeeStatusBean;
import com.calnono.pos.cloud.services.VectorCloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.DiscountCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.KeyInputDeviceCallbackController;
import com.calnono.pos.cloud.utils.LoyaltyWizardDialog;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.TouchActionCallbackController;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.customviews.DeliveryListViewAdapter;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.MultiPaymentBean;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.services.VectorMultiPaymentBean;
import com.calnono.pos.cloud.utils.CurrencyDialog;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.customviews.GenericDialogRow;
import java.text.MessageFormat;
import java.util.ArrayList;
import com.calnono.pos.cloud.services.CloudCallDefinitionBean;
import com.calnono.pos.cloud.utils.CalendarDialog;
import com.calnono.pos.cloud.utils.DigitalReceiptUtils;
import com.calnono.pos.cloud.utils.LoyaltyCallbackInterface;
import com.calnono.pos.cloud.utils.SquareRadioButton;
import com.calnono.pos.customviews.GenericDialogListViewAdapter;
import java.util.Calendar;
import android.os.AsyncTask;
import com.calnono.pos.cloud.print.PrinterUtility;
import com.calnono.pos.cloud.utils.InputCallbackInterface;
import com.calnono.pos.cloud.utils.InputTextDialog;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.utils.SessionPersistor;
import android.content.Context;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.services.CloudTimeClockOverviewBean;
import com.calnono.pos.cloud.services.VectorCloudTimeClockOverviewBean;
import com.calnono.pos.cloud.utils.MobileCheckbookUtils;
import com.calnono.pos.cloud.utils.TelephoneDialog;
import com.calnono.pos.customviews.EmployeeViewAdapter;
import com.calnono.pos.customviews.GuestCountAdapter;
import java.util.Iterator;
import android.text.Html;
import com.calnono.pos.cloud.services.CloudDeliveryFilterRequestBean;
import com.calnono.pos.cloud.services.CloudDeliveryThirdPartyRequestBean;
import com.calnono.pos.cloud.services.CloudDeliveryUpdateStatusRequestBean;
import com.calnono.pos.cloud.services.VectorInt64;
import com.calnono.pos.customviews.DeliveryDriverListViewAdapter;
import android.content.DialogInterface;
import com.calnono.pos.cloud.services.CloudDeliveryOrderAndDeliveryEmpBeans;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.utils.GratuityCallbackInterface;
import com.calnono.pos.cloud.utils.GratuityUpdateDialog;
import java.util.Date;
import android.app.Dialog;
import com.calnono.pos.cloud.services.GenericBooleanResultWSBean;
import com.calnono.pos.cloud.services.PaymentsResultBean;
import com.calnono.pos.cloud.utils.ChangeDueDialog;
import com.calnono.pos.cloud.utils.CombineCallbackInterace;
import com.calnono.pos.cloud.utils.ConfirmationCompleteDialog;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Inherits checkbook and session helpers such as populateCheckbookWithExisting, resetUITotals,
 * clearCart, pauseTouchThread, setTrackKeyEvents and displayConnectionErrorMessage. The methods
 * below combine those helpers with the delivery service calls.
 */
public class DeliveryActivity extends CheckbookFragmentActivity {
	/**
	 * Order row picked for a delivery status or driver change. processUpdateDeliveryDriver sets it
	 * from the list. The status, driver and third-party flows then change its status, driver and
	 * assigner fields before updateDeliveryStatus sends it. processRefreshList and a scan load
	 * clear it.
	 */
	private CloudOrderHeaderWSBean deliveryOrderHeaderBean;
		// below, rather then getting the data all over again, we can reference the data we already have
	private CloudCartOrderHeaderWSBean checkbookHeaderBean;
	// The current header bean being edited is kept here
	private CloudCartOrderHeaderWSBean otherHeaderBean;
	/**
	 * Orders currently shown in the list. LookupOrdersTask and UpdateDeliveryInformationTask
	 * replace it, and LookupOrdersLoadMore appends to it. It is null after a lookup that returned
	 * no reply, so every reader checks for null first.
	 */
	private VectorCloudOrderHeaderWSBean vOrderHeaderBeans;
	/**
	 * Driver status rows returned with each order lookup or delivery update. Both driver dialogs
	 * show them and count them to decide whether any driver can be offered at all.
	 */
	private VectorCloudDeliveryEmployeeStatusBean listEmployees;
	/**
	 * True while RecallOrderTask is loading the clicked row. While it is set, the settle and staff
	 * bank buttons only record a pending request and show a spinner; the task carries out the
	 * request when the order arrives.
	 */
	private boolean recallingOrder = false;
	/**
	 * Pending request to open SettleActivity when the in-flight recall returns. Every recall
	 * result or failure clears it, and so do the discount and order completion handlers.
	 */
	private boolean moveToSettle = false;
	/**
	 * Pending request to run processSettleToStaff when the in-flight recall returns. It is cleared
	 * together with moveToSettle.
	 */
	private boolean moveToStaffBank = false;
	/**
	 * Transaction code of the row last clicked. RecallOrderTask ignores any reply whose code
	 * differs, so a slow reply for an earlier click cannot overwrite the checkbook with the wrong
	 * order. It is 0 when nothing is selected.
	 */
	private long currentTransCode = 0;
	private View btnRecallRefresh;
	private View btnExitSearch;
	private TextView tvSettle;
	private TextView tvSettleDisabled;
	private TextView tvStaffBank;
	private KeyInputDeviceCallbackController keyCallbackController;
	private GenericCustomDialogKiosk alert = null;
	private ProgressDialog recallProgressDialog;
	/**
	 * Message strings looked up by key for notices and errors, loaded once per activity for the
	 * root locale.
	 */
	private ResourceBundle rb = ResourceBundle.getBundle("config.MobileApplicationResources", Locale.ROOT);
	private DeliveryListViewAdapter listAdapter;
	private LayoutInflater inflater;
	/**
	 * Status code the list is filtered on. processFilter maps the menu to 1 (all open), 5 (late),
	 * 6 (warn), 7 (on time) and 4 (delivered); processExitSearch sets 0. onResume sets it back to
	 * 1.
	 */
	private int filterDeliveryStatusCD = 1;
	/**
	 * Driver employee code the list is filtered on, 0 for all drivers. filterDeliveryName holds
	 * that driver's name, whose initials appear in the filter header. onResume does not reset it.
	 */
	private long filterDeliveryEmpCD = 0;
	private String filterDeliveryName = "";
	/**
	 * Filter values to restore after a bulk driver update succeeds. bulkUpdateDeliveryStatus
	 * records them, and UpdateDeliveryInformationTask copies them back into the live filter fields
	 * when its isBulkUpdate flag is set.
	 */
	private int bulkUpdateFilterDeliveryStatusCD = 1;
	private long bulkUpdatefilterDeliveryEmpCD = 0;
	private String bulkUpdatefilterDeliveryName = "";
	/**
	 * Paging cursor sent as the third lookup argument. It holds the deliveryDisplayOrder of the
	 * last row of a full page, 0 when no further page is expected, and Long.MAX_VALUE as the
	 * starting value for the delivered filter.
	 */
	private long maxDeliveryDisplayOrder = 0;
	/**
	 * Full-page threshold. A reply with at least this many rows, for example 50 of 50, turns Load
	 * More on; 49 rows turn it off.
	 */
	private int maxResultsPerCall = 50;
	private NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();
	/**
	 * Transaction code of otherHeaderBean, 0 when none is cached. More options, print and the
	 * dialog actions compare it with the requested code to choose between reusing the cached order
	 * and recalling it first.
	 */
	private long currentOtherTransCode = 0;
	/**
	 * Ticket number of otherHeaderBean. It is passed to digital receipts and used as the ticket in
	 * ready-time update messages.
	 */
	private long ticketNumber = 0;
	// These member variables are used through the whole class so they are declared here
	private SQLDatabaseHelper sqlDatabaseHelper;
	private boolean isOnlineOrderingOnly = false;
	/**
	 * Driver picked in the view-only driver dialog. The in/out, view orders and bulk status
	 * actions work on this driver, and DriverStatusTask updates its in/out fields after a reply.
	 */
	private CloudDeliveryEmployeeStatusBean selectedDriver;
	private DiscountUIDelagator discountDelegator;
	private GenericCustomDialogKiosk updateStatusDialog;
	private LoyaltyWizardDialog loyaltyDelegator;
	/**
	 * Read once at create. On small screens the side-panel settle and staff bank buttons stay
	 * hidden and only the checkbook panel copies are shown.
	 */
	private boolean isSmallScreen;
	private CombineUIDelegator combineDelegator;
	/**
	 * Rows of the delivery action dialog currently open. They are rebuilt for each dialog and
	 * cleared after a choice.
	 */
	private List<GenericDialogRowInterface> deliveryRowChoices;
	private View progressBar;
	private View sidePanel;
	private View checkBookPanel;
	private View orderPanel;
	private View vMainContainer;
	private View spacerPanel;
	private View spacerPanel2;
	private SwipeRefreshLayout pullToRefresh;

	/**
	 * Builds the layout and a discount delegator whose callbacks reload the checkbook. It wires
	 * the switch-view and pull-to-refresh controls, starts the idle auto-refresh, and trims
	 * controls by device type and screen size. The first list fetch happens in onResume, not here.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both values must be known before initializeView, which hides the new-order and employee
		// buttons on online-only stations, and before any call to enableDisableSettleOperations.
		isSmallScreen = isSmallScreen();
		sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
		isOnlineOrderingOnly = sqlDatabaseHelper.isOnlineOrderingOnly();
		initializeView();
		// The delegator gets the root content view and the main container so it can place its
		// discount panel over them. Adding and removing a discount both lead to
		// processCouponOperationComplete, which reloads the checkbook and clicks the selected row
		// again to refresh it. A call to discountRemove(long) does nothing here.
		discountDelegator = new DiscountUIDelagator(this, findViewById(android.R.id.content), vMainContainer, new DiscountCallbackInterface() {
			public void discountAdded(CloudCartOrderHeaderWSBean headerBean) {
				processCouponOperationComplete(headerBean);
			}

			public void discountRemoved(CloudCartOrderHeaderWSBean headerBean) {
				processCouponOperationComplete(headerBean);
			}

			public void discountRemove(long discountCode) {

			}
		});
		// Clears checkbook totals so no stale amounts show before an order is recalled.
		resetUITotals();
		inflater = (LayoutInflater) getSystemService(android.app.Activity.LAYOUT_INFLATER_SERVICE);
		StationDetailsBean detailBean = StationConfigSession.getStationDetailsBean();
		// Dine-in counts only when the station accepts it and at least one dining section exists
		// locally. Example: delivery accepted and dine-in accepted with zero sections gives
		// acceptCount 1, so the switch-view control stays. Any online-only station hides it
		// regardless of the count.
		boolean isDineIn = (detailBean.getAcceptDineIn() && sqlDatabaseHelper.getDiningSectionCount() > 0);
		// Each accepted order type adds 1, so the count runs from 0 to 2.
		int acceptCount = detailBean.getAcceptDelivery() ? 1 : 0;
		acceptCount += isDineIn ? 1 : 0;
		// switching views needs at least one accepted order type besides online-only ordering
		if (acceptCount == 0 || isOnlineOrderingOnly) {
			findViewById(R.id.switchview_icon).setVisibility(View.GONE);
		} else {
			findViewById(R.id.switchview).setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					processSwitchView(null);
				}
			});
		}
		
		// Pull-to-refresh stops its own spinner at once; processRefresh then shows the lookup's
		// progress dialog instead.
		pullToRefresh = (SwipeRefreshLayout)findViewById(R.id.pullToRefresh);
		pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {		
			@Override public void onRefresh() {
				pullToRefresh.setRefreshing(false);
				processRefresh(null);
			}
		});
		
		// Registered once per create. Later returns to the screen reuse the same idle callback.
		enableAutoRefresh();

		// On this device type the delivery status control in the list header is hidden.
		if (MobileUtils.getDeviceType() == MobileUtils.DEVICE_TYPE_PAXMOBILE) {
			findViewById(R.id.deliveryrecall_delstatus).setVisibility(View.GONE);
		}
		
		// Hides every settle control for small screens at create. enableDisableSettleOperations
		// later shows the checkbook copies when the register allows it.
		if (isSmallScreen) this.hideAllSettleOperations();
		
		// The map-marker flag on the station bean is turned off and persisted each time this
		// screen opens, so it does not stay set for the next visit.
		if (detailBean.isDeliveryMapMarkers) {
			detailBean.isDeliveryMapMarkers = false;
			StationConfigSession.persistStationBean();
		}
	}

	/**
	 * Registers an idle callback with the inherited touch watcher so the list refreshes after a
	 * period without touches. A configured time below 30000 is raised, so 10000 becomes 30000,
	 * while 45000 is kept.
	 */
	private void enableAutoRefresh() {
		long deliveryRefresh = StationConfigSession.getStationDetailsBean().getRefreshRecallScreenTime();
		if (deliveryRefresh < 30000) deliveryRefresh = 30000; // minimum of thirty seconds
		// The refresh is posted with runOnUiThread because processRefresh changes views and shows
		// dialogs.
		addTouchEventListener(deliveryRefresh, 40L, new TouchActionCallbackController() {
					@Override public void processInactiveTouchEvent(long seconds) {
						runOnUiThread(new Runnable() {

							@Override public void run() {
								processRefresh(null);

							}
						});
					}
				});
	}

	/**
	 * Runs on each return to the screen. Unless the online-order alert takes over, it clears the
	 * selection, resets the status filter to all open at the first page, starts a lookup and
	 * installs the scanner callback. The early return skips all of that, key handling included,
	 * while the alert panel is shown.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (((OEZCloudPOSApplication)getApplicationContext()).alertOfOnlineOrders) {
			((OEZCloudPOSApplication)getApplicationContext()).displayOnlineOrderingAlertPanel();
			return;
		}
		// Employee and notification bar first, then a cleared selection so no earlier order stays
		// in the checkbook.
		setEmployeeAndNotificationBar();
		processSetNullSelection();

		boolean showPhoneAlert = StationConfigSession.getStationDetailsBean().getAcceptPhone();
		// The phone alert icon shows only when phone orders are accepted and the station is not
		// online-only.
		if (!isOnlineOrderingOnly && showPhoneAlert) findViewById(R.id.recall_phonealerticon).setVisibility(View.VISIBLE);
		// finish() nulls the delegator, so a resumed instance builds a new one. This copy reports
		// to processOrderOperationComplete, which reloads the checkbook but does not click the row
		// again.
		if (discountDelegator == null) {
			discountDelegator = new DiscountUIDelagator(this, findViewById(android.R.id.content), vMainContainer, new DiscountCallbackInterface() {
				public void discountAdded(CloudCartOrderHeaderWSBean headerBean) {
					processOrderOperationComplete(headerBean);
				}

				public void discountRemoved(CloudCartOrderHeaderWSBean headerBean) {
					processOrderOperationComplete(headerBean);
				}

				public void discountRemove(long discountCode) {

				}

			});
		}
		discountDelegator.onResume();
		// Scrolls the list back to the first row before the new data arrives.
		ListView listView = (ListView) findViewById(R.id.deliveryrecall_orderlist);
		listView.setSelection(0);
		try {
			// Status filter and cursor go back to all open from the first page. The driver filter
			// is left as it was, so a driver chosen earlier still applies.
			filterDeliveryStatusCD = 1;
			maxDeliveryDisplayOrder = 0;
			setFilterDescription();
			btnRecallRefresh.setVisibility(View.VISIBLE);
			btnExitSearch.setVisibility(View.GONE);
			CloudServicesService connector = WebServiceConnector.getWebServiceConnector(this);
			connector.setEventHandler(new LookupOrdersTask(0));
			// LookupOrdersTask with action 0 replaces the list and shows Load More when a full
			// page arrives.
			connector.getDeliveryStatusAsync(filterDeliveryStatusCD, filterDeliveryEmpCD, maxDeliveryDisplayOrder);
			// With no order selected, the settle controls depend only on station and register
			// state.
			enableDisableSettleOperations(null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The scanner callback is built once per instance and reused on every resume.
		if (keyCallbackController == null) {
			keyCallbackController = new KeyInputDeviceCallbackController() {

				// Handles one complete scan. Key input is switched off first so a second scan
				// cannot interleave. The no-match and error paths switch it back on here, and
				// LookupOrdersTask does so after a ticket lookup finishes.
				public void requestFinished(final String cardAllTrackData) {
					setTrackKeyEvents(false);
					// ticket scans look the order up; other scans are matched against product bar codes
					if (cardAllTrackData != null && (cardAllTrackData.startsWith("0000") || cardAllTrackData.startsWith("ticketnumber:0000000000") || cardAllTrackData.contains("ticketscan")) ) {
						runOnUiThread(new Runnable() {
							@Override public void run() {
								try {
									updateTouchTimer();
									// Ticket extraction. With ticketscan data, the digits after
									// the 13-character ticketnumber= key are used, so
									// ticketnumber=00412 gives 412. Data starting with
									// ticketnumber:0000000000 drops those 23 characters, so a
									// trailing 1234 gives 1234. Data that only starts with 0000
									// leaves ticket at 0, which still passes the test below.
									long ticket = 0;
									if (cardAllTrackData.contains("ticketscan") && cardAllTrackData.indexOf("ticketnumber=") >= 0) {
										int pos = cardAllTrackData.indexOf("ticketnumber=");
										ticket = Long.valueOf(ViewUtils.getNumbersOnlyString(cardAllTrackData.substring(pos + 13)));
									} else if (cardAllTrackData.startsWith("ticketnumber:0000000000")) {
										ticket = Long.valueOf(cardAllTrackData.trim().substring(23));
									}	
									// Key input stays off until LookupOrdersTask finishes and
									// switches it back on.
									if (ticket >= 0) {
										setTrackKeyEvents(false);
										CloudServicesService connector;
										try {
											connector = WebServiceConnector.getWebServiceConnector(DeliveryActivity.this);
											connector.setEventHandler(new LookupOrdersTask(1));
											// Sends -1 for the status and the employee, with the
											// ticket in the cursor slot. LookupOrdersTask with
											// action 1 loads the reply straight into the checkbook
											// when exactly one order comes back.
											connector.getDeliveryStatusAsync(-1, -1L, ticket);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								} catch (Exception ex) {
									// A parse failure, for example non-digit text after the key,
									// re-enables scanning and leaves the screen as it was.
									setTrackKeyEvents(true);
									ex.printStackTrace();
								}
							}
						});
					} else if (cardAllTrackData != null) {
						// Non-ticket scans are treated as product or coupon codes. Only the count
						// of local bar code matches for the chosen code decides what happens next.
						String barcode = ViewUtils.getNumbersOnlyString(cardAllTrackData);
						String couponCode = "";
						// Scans whose digits start with 200 use characters 1 to 5 of the raw scan
						// as the lookup code, so 2001234567 gives 00123. Any other scan uses all
						// of its digits.
						if (barcode != null && barcode.startsWith("200")) {
							couponCode = cardAllTrackData.substring(1, 6);
						} else {
							couponCode = barcode;
						}
						long coupon = 0;
						try {
							coupon = Long.parseLong(ViewUtils.getNumbersOnlyString(couponCode));
						} catch (NumberFormatException e) {
							// not a plain number; the bar code lookup below still decides
						}
						// A local bar code match leaves this screen. It starts a quick takeout
						// cart and opens OrderActivity with the scan's digits in the
						// selectedbarcode extra. No match simply re-enables scanning.
						if (sqlDatabaseHelper.getBarCodeMatchCount(ViewUtils.getNumbersOnlyString(couponCode)) > 0) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									((OEZCloudPOSApplication)getApplicationContext()).executeBackgroundSync();
									// The cart is cleared, filled and persisted before
									// OrderActivity starts, so that screen reads the new takeout
									// header from the session.
									ApplicationSession.getInstance().clearCart();
									CloudCartOrderHeaderWSBean checkBookHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
									checkBookHeaderBean.setGuestName(DeliveryActivity.this.getString(R.string.order_type_quick));
									checkBookHeaderBean.setOrderType(CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT);
									checkBookHeaderBean.setOrderStartTimeMilliseconds(System.currentTimeMillis());
									checkBookHeaderBean.setTicketNumber(0L);
									ApplicationSession.getInstance().persistToFileSystem();
									Intent orderActivity = new Intent(DeliveryActivity.this, OrderActivity.class);
									orderActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									orderActivity.putExtra("selectedbarcode", ViewUtils.getNumbersOnlyString(cardAllTrackData));
									orderActivity.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
									startActivity(orderActivity);
									overridePendingTransition(0, 0);
									finish();
								}
							});
						} else {
							setTrackKeyEvents(true);
						}
					}
				}

				public void processBTKeyboardSpecialEvent(boolean controlPressed, boolean shiftPressed, boolean altPressed) { }
				public void processBTKeyboardEvent(String barCode) { }
			};
		}
		// Hands the callback to the inherited key-input handling and then enables scanning.
		setTrackKeyCallbackController(keyCallbackController, 8);
		setTrackKeyEvents(true);
	}

	/**
	 * Inflates the layout, caches the panel views and wires the order list. A row click highlights
	 * the row, sets the settle controls for that order and recalls the full order through
	 * RecallOrderTask with a 30 second timeout. currentTransCode is recorded first so late replies
	 * for other rows are ignored.
	 */
	public void initializeView() {
		setContentView(R.layout.tablet_delivery_panel2);
		progressBar = findViewById(R.id.cart_progressbar);
		sidePanel = findViewById(R.id.recall_sidepanel);
		checkBookPanel = findViewById(R.id.checkbook_panel);
		orderPanel = findViewById(R.id.mainpanel);
		spacerPanel = findViewById(R.id.spacer_panel);
		spacerPanel2 = findViewById(R.id.spacer_panel2);
		btnRecallRefresh = findViewById(R.id.deliveryrecall_refresh);
		btnExitSearch = findViewById(R.id.deliveryrecall_exitsearch);
		vMainContainer = findViewById(R.id.main_container);
		tvSettle = (TextView)findViewById(R.id.deliveryrecall_settlebutton);
		tvSettleDisabled = (TextView)findViewById(R.id.deliveryrecall_settlebutton_disabled);
		tvStaffBank = (TextView)findViewById(R.id.deliveryrecall_staffbutton);
		findViewById(R.id.recall_printorder).setVisibility(View.VISIBLE);
		findViewById(R.id.recall_editorder).setVisibility(View.GONE);
		ListView listView = (ListView) findViewById(R.id.deliveryrecall_orderlist);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setItemsCanFocus(true);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listAdapter.setCurrentSelectedIndex(position);
				listAdapter.notifyDataSetChanged();
				try {
					// The bounds check covers a click that arrives after a refresh shrank the list
					// or set it to null.
					if (vOrderHeaderBeans != null && vOrderHeaderBeans.size() > position) {
						currentTransCode = vOrderHeaderBeans.get(position).getTransCode();
						enableDisableSettleOperations(vOrderHeaderBeans.get(position));
						// The second argument to getWebServiceConnector differs from plain
						// lookups; the same form is used for the other full-order recalls in this
						// class.
						CloudServicesService connector = WebServiceConnector.getWebServiceConnector(DeliveryActivity.this, true);
						connector.setEventHandler(new RecallOrderTask());
						connector.setTimeOut(30);
						connector.recallOrderAsync(currentTransCode, null);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// The adapter starts with whatever vOrderHeaderBeans holds, which is null on the first
		// layout. reloadOrderPanel later swaps in a new adapter for each result.
		listAdapter = new DeliveryListViewAdapter(DeliveryActivity.this, vOrderHeaderBeans, false);
		listView.setAdapter(listAdapter);
		findViewById(R.id.moreicon).setVisibility(View.GONE);
		sidePanel.setVisibility(View.VISIBLE);
		// Called with allowCancel true, so in portrait the checkbook half starts off screen.
		processSetSlidingLayout(getResources().getConfiguration().orientation, true);
		if (isOnlineOrderingOnly) {
			findViewById(R.id.deliveryrecall_neworder).setVisibility(View.GONE);
			findViewById(R.id.deliveryrecall_employees).setVisibility(View.GONE);
		}
	}

	/**
	 * Lays out the two panels for an orientation. Landscape uses a plain weighted row with the
	 * side panel hidden and the spacers shown. Portrait makes each panel one screen wide inside a
	 * root twice as wide, and the root's left margin decides which half is visible.
	 */
	private void processSetSlidingLayout(int orientation, boolean allowCancel) {
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			View root = findViewById(R.id.main);
			LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			root.setLayoutParams(rootParams);
			// A translation left from a portrait slide is reset so the landscape row starts at its
			// natural position.
			root.setTranslationX(0);
			// Weights 6 and 16 split the row space between the checkbook and the order panel,
			// alongside the spacer views.
			LinearLayout.LayoutParams lpCheckbook = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 6.0F);
			checkBookPanel.setLayoutParams(lpCheckbook);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 16.0F);
			orderPanel.setLayoutParams(lp);
			sidePanel.setVisibility(View.GONE);
			spacerPanel.setVisibility(View.VISIBLE);
			spacerPanel2.setVisibility(View.VISIBLE);
		} else {
			// portrait: checkbook and order panels sit side by side, each a full screen wide
			sidePanel.setVisibility(View.VISIBLE);
			spacerPanel.setVisibility(View.GONE);
			spacerPanel2.setVisibility(View.GONE);
			Point size = new Point();
			this.getWindowManager().getDefaultDisplay().getSize(size);
			int newWidth = size.x;
			checkBookPanel.getLayoutParams().width = newWidth;
			orderPanel.getLayoutParams().width = newWidth;
			View root = findViewById(R.id.main);
			// Example: a 1080 px wide screen gives two 1080 px panels in a 2160 px root. A left
			// margin of -1080 hides the first half until a translation of one panel width slides
			// it into view.
			root.getLayoutParams().width = newWidth * 2;
			LinearLayout.LayoutParams rootParams = (LinearLayout.LayoutParams) root.getLayoutParams();
			rootParams.gravity = Gravity.LEFT;
			// The margin stays negative when cancelling is allowed or no order is loaded. Only a
			// loaded order with allowCancel false keeps the root at margin 0.
			if (allowCancel || checkbookHeaderBean == null) {
				rootParams.leftMargin = -newWidth; 
			} else {
				rootParams.leftMargin = 0;
			}
		}
	}

	/**
	 * Slides the root from one checkbook width back to 0 over 200 ms, undoing the slide that the
	 * recall and scan handlers start in portrait.
	 */
	public void processHideCheckbookPanel(View view) {
		ObjectAnimator hidePanel = ObjectAnimator.ofFloat(findViewById(R.id.main), "translationX", checkBookPanel.getWidth(), 0);
		hidePanel.setDuration(200);
		hidePanel.start();
	}
	
	/**
	 * Handles rotation without recreating the activity: hides the keyboard, then rebuilds the
	 * panel layout for the new orientation.
	 */
	@Override public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		hideKeyboard();
		processSetSlidingLayout(newConfig.orientation, true);
	}

	/**
	 * Leaves ticket-search mode. Status and driver filters drop to 0 and the list is fetched
	 * again. Status 0 matches no case in setFilterDescription, so the filter header becomes empty,
	 * and the cursor restarts at 0 because 0 is not the delivered code.
	 */
	public void processExitSearch(View view) {
		filterDeliveryStatusCD = 0;
		filterDeliveryEmpCD = 0;
		filterDeliveryName = "";
		processRefresh(null);
		btnRecallRefresh.setVisibility(View.VISIBLE);
		btnExitSearch.setVisibility(View.GONE);
	}

	/**
	 * Settle button. More than one checked row goes to multi-settle with the station drawer. A
	 * recall still in flight records moveToSettle and shows a blocking spinner until
	 * RecallOrderTask opens SettleActivity. A loaded order opens SettleActivity at once. Otherwise
	 * nothing happens.
	 */
	public void processSettleOrder(View view) {
		hideKeyboard();
		Intent settleScreen;
		int selectionCount = 0;
		// Counts checked rows across the list, not only those visible on screen.
		if (vOrderHeaderBeans != null) {
			for (CloudOrderHeaderWSBean orderBean : vOrderHeaderBeans) {
				if (orderBean.getIsSelected()) selectionCount++;
			}
		}
		if (selectionCount > 1) {
			processMultiSettleAction(false, StationConfigSession.getStationDetailsBean().getRegisterDrawerCode(), 0, null);
		} else if (recallingOrder) {
			moveToSettle = true;
			if (!isDestroyed()) {
				// Any earlier recall spinner is dismissed and dropped first so two never stack.
				if (recallProgressDialog != null) {
					try
					{ recallProgressDialog.dismiss();
					} catch (Exception e) { }
					recallProgressDialog = null;
				}
			}		      
			// A non-cancelable spinner blocks the screen until the recall reply clears it through
			// dismissRecallProgressDialog.
			recallProgressDialog = new PrecisionProgressDialog(DeliveryActivity.this);
			recallProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			recallProgressDialog.setMessage(getString(R.string.recall_retrieving_orders));
			recallProgressDialog.setIndeterminate(true);
			recallProgressDialog.setCancelable(false);
			recallProgressDialog.show();
		} else if (checkbookHeaderBean != null) {
			// SettleActivity receives the referer extra 3. The session header is set and persisted
			// before this screen finishes, so SettleActivity finds this order in the session.
			settleScreen = new Intent(this, SettleActivity.class);
			settleScreen.putExtra("referer", 3);
			startActivity(settleScreen);
			overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
			ApplicationSession.getInstance().setCartOrderHeaderInfo(checkbookHeaderBean);
			ApplicationSession.getInstance().persistToFileSystem();
			finish();
		}
	}

	/**
	 * Staff bank button. It uses the same deferral as processSettleOrder, except the recall reply
	 * runs processSettleToStaff. Several checked orders are handled later, in
	 * processSelectServerDialog.
	 */
	public void processStaffBank(View view) {
		hideKeyboard();
		if (recallingOrder) {
			moveToStaffBank = true;
			if (!isDestroyed()) {
				if (recallProgressDialog != null) {
					try
					{ recallProgressDialog.dismiss();
					} catch (Exception e) { }
					recallProgressDialog = null;
				}
			}		      
			recallProgressDialog = new PrecisionProgressDialog(DeliveryActivity.this);
			recallProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			recallProgressDialog.setMessage(getString(R.string.recall_retrieving_orders));
			recallProgressDialog.setIndeterminate(true);
			recallProgressDialog.setCancelable(false);
			recallProgressDialog.show();
		} else if (checkbookHeaderBean != null) {
			processSettleToStaff();
		}
	}

	/**
	 * Dismisses the recall spinner if the activity is still alive, ignoring dismiss failures. The
	 * reference is cleared in every case so the next recall starts clean.
	 */
	private void dismissRecallProgressDialog() {
		if (!isDestroyed() && recallProgressDialog != null) {
			try {
				recallProgressDialog.dismiss();
			} catch (Exception e) { }
		}
		recallProgressDialog = null;
	}



	/**
	 * Settles all checked orders with one cash payment. The checked rows' current balances are
	 * summed and offered in a currency dialog. The tender must cover the total to within 0.0005.
	 * One PaymentsBean carrying a MultiPaymentBean per order is then sent, and ExecutePaymentsTask
	 * shows the change.
	 */
	public void processMultiSettleAction(boolean isStaffBank, long bankCode, long staffBankOwnerID, String stafBankOwnerName)
	{
		double totalDue = 0.0;

		// Example: balances 10.00, 12.50 and 7.25 give totalDue 29.75.
		if (this.vOrderHeaderBeans != null)
			for (CloudOrderHeaderWSBean bean : this.vOrderHeaderBeans)
				if (bean.getIsSelected())
					totalDue += bean.getCurrentBalance();
		// MessageFormat receives null as argument 0 and the formatted total as argument 1.
		String totalDueText = MessageFormat.format(getString(R.string.order_total_due), null, MobileUtils.getFormated2DDecimal(totalDue));
		final double finalTotalDue = totalDue;

		final CurrencyDialog currencyDialog = new CurrencyDialog(this, totalDueText, totalDue);
		currencyDialog.setCallback(new DialogCallbackInterface()
		{
            public void requestComplete(double amount) 
            {
            	// Shortfall check. With a total of 29.75, a tender of 29.7496 passes because the
            	// gap is 0.0004, while 29.70 shows an error and sends nothing. Tenders above the
            	// total are accepted and become change.
            	if (finalTotalDue-amount > 0.0005)
            	{
            		String dialogTxt = getString(R.string.order_quick_cash_multi_settle_err);
					GenericCustomDialogKiosk gcd = new GenericCustomDialogKiosk(DeliveryActivity.this, dialogTxt, true);
					gcd.showErrorIcon();
					gcd.setTitle(getString(R.string.notification));
					gcd.show();
            	}
            	else
            	{
	            	// Entries are built in list order from the same checked rows that formed the
	            	// total, so the amounts match what was shown.
	            	VectorMultiPaymentBean vMultiPayments = new VectorMultiPaymentBean();

					if (vOrderHeaderBeans != null)
						for (CloudOrderHeaderWSBean orderBean : vOrderHeaderBeans)
						{
							if (orderBean.getIsSelected())
							{
								MultiPaymentBean mulPaymentBean = new MultiPaymentBean();
								// Each entry keeps the order's transcode, update timestamp, ticket
								// and balance exactly as the list holds them.
								mulPaymentBean.setOrderTranscode(orderBean.getTransCode());
								mulPaymentBean.setOrderTransUpdateTimestamp(orderBean.getUpdateTimeStamp());
								mulPaymentBean.setTicketNumber(orderBean.getTicketNumber());
								mulPaymentBean.setAmountDue(orderBean.getCurrentBalance());
								vMultiPayments.add(mulPaymentBean);
							}
						}
					
					// Payment bean
					StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();
					CloudEmployeeBean employeeBean = ApplicationSession.getInstance().getLoggedInEmployee();
					// Cash is used because the amount came from a cash tender. Server and cashier
					// are both the logged-in employee.
					PaymentsBean pBean = new PaymentsBean();
					
					pBean.setPaymentTypeCD(PaymentsBean.CASH_TYPE);
					pBean.setServerID(employeeBean.getEmployeeCD());
					pBean.setCashierName(employeeBean.getEmpName());
					pBean.setStationName(stationBean.getStationName());
					pBean.setDineIn(false);
					pBean.setStationCD(stationBean.getLicenseStationCode());
					
					// A staff bank or an explicit drawer code is used when given; otherwise the
					// station's own drawer. processSettleOrder passes the station drawer code, and
					// processSelectServerDialog passes 0 with isStaffBank true, so the second
					// branch is reached only for a code of 0 without a staff bank.
					if (isStaffBank || bankCode > 0)
						pBean.setRegisterDrawerCD(bankCode);
					else
						pBean.setRegisterDrawerCD(stationBean.getRegisterDrawerCode());
					
					pBean.setStaffBank(isStaffBank);
					// The outer bean names no order. The orders travel only in the multi-payment
					// list.
					pBean.setOrderTranscode(0);
					pBean.setOrderTransUpdateTimestamp(0);
					pBean.setPaymentDescription();
					pBean.setMultiplePayments(vMultiPayments);
					// The multi-settle flag marks the bean as covering several orders.
					// ExecutePaymentsTask is told the same through its own flag.
					pBean.setMultiSettle(true);
					
					try 
					{
						if (isStaffBank)
						{
							pBean.setStaffBankOwnerID(staffBankOwnerID);
							pBean.setStaffBankOwnerName(stafBankOwnerName);
						}
						
						CloudServicesService connector = WebServiceConnector.getWebServiceConnector(DeliveryActivity.this);
						// Change due is the tender minus the total, for example 40.00 - 29.75 =
						// 10.25. ExecutePaymentsTask shows it after a successful reply.
						connector.setEventHandler(new ExecutePaymentsTask(pBean, false, true, amount - finalTotalDue));
						
						connector.processPaymentActionAsync(pBean, null);
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
					}
			    }
            }
			
            // Only the numeric callback is used by this dialog.
            public void requestComplete(String amount) {}
		});
		currencyDialog.showDialog();

		hideKeyboard();
	}

    /**
     * Explains why an operation is refused on a third-party order. mode 1 is split, 2 void, 3 edit
     * and 4 combine, as the keys show; any other mode uses the generic text. The message set is
     * chosen by matching partyCD against four reserved server IDs, with a fallback set for any
     * other ID.
     */
    private void showThirdPartyEditOrder(int mode, long partyCD)
    {
    	if (partyCD == CloudEmployeeBean.SERVERID_DOORDASH)
    	{
			switch (mode) 
			{
				case 1:
					new GenericCustomDialogKiosk(this, rb.getString("thirdparty.split.dd.order")).show();
					break;
				case 2:
					new GenericCustomDialogKiosk(this, rb.getString("thirdparty.void.dd.order")).show();
					break;
				case 3:
					new GenericCustomDialogKiosk(this, rb.getString("thirdparty.edit.dd.order")).show();
					break;
				case 4:
					new GenericCustomDialogKiosk(this, rb.getString("thirdparty.combine.dd.order")).show();
					break;
				default:
					new GenericCustomDialogKiosk(this, rb.getString("thirdparty.other.dd.order")).show();
					break;
			}
    	}
    	else if (partyCD == CloudEmployeeBean.SERVERID_SLICE)
    	{
			switch (mode) 
			{
				case 1:
					new GenericCustomDialogKiosk(this, rb.getString("thirdparty.split.sl.order")).show();
					break;
				case 2:
					new GenericCustomDialogKiosk(this, rb.getString("thirdparty.void.sl.order")).show();
					break;
				case 3:
					new GenericCustomDialogKiosk(this, rb.getString("thirdparty.edit.sl.order")).show();
					break;
				case 4:
					new GenericCustomDialogKiosk(this, rb.getString("thirdparty.combine.sl.order")).show();
					break;
				default:
					new GenericCustomDialogKiosk(this, rb.getString("thirdparty.other.sl.order")).show();
					break;
			}
    	}
    	else if (partyCD == CloudEmployeeBean.SERVERID_GRUBHUB)
    	{
			switch (mode) 
			{
				case 1:
					new GenericCustomDialogKiosk(this, rb.getString("thirdparty.split.gh.order")).show();
					break;
				case 2:
					new GenericCustomDialogKiosk(this, rb.getString("thirdparty.void.gh.order")).show();
					break;
				case 3:
					new GenericCustomDialogKiosk(this, rb.getString("thirdparty.edit.gh.order")).show();
					break;
				case 4:
					new GenericCustomDialogKiosk(this, rb.getString("thirdparty.combine.gh.order")).show();
					break;
				default:
					new GenericCustomDialogKiosk(this, rb.getString("thirdparty.other.gh.order")).show();
					break;
			}
    	}
    	else if (partyCD == CloudEmployeeBean.SERVERID_UBEREATS)
    	{
			switch (mode) 
			{
				case 1:
					new GenericCustomDialogKiosk(this, rb.getString("thirdparty.split.ue.order")).show();
					break;
				case 2:
					new GenericCustomDialogKiosk(this, rb.getString("thirdparty.void.ue.order")).show();
					break;
				case 3:
					new GenericCustomDialogKiosk(this, rb.getString("thirdparty.edit.ue.order")).show();
					break;
				case 4:
					new GenericCustomDialogKiosk(this, rb.getString("thirdparty.combine.ue.order")).show();
					break;
				default:
					new GenericCustomDialogKiosk(this, rb.getString("thirdparty.other.ue.order")).show();
					break;
			}
    	}
    	else
    	{
			switch (mode) 
			{
				case 1:
					new GenericCustomDialogKiosk(this, rb.getString("thirdparty.split.tp.order")).show();
					break;
				case 2:
					new GenericCustomDialogKiosk(this, rb.getString("thirdparty.void.tp.order")).show();
					break;
				case 3:
					new GenericCustomDialogKiosk(this, rb.getString("thirdparty.edit.tp.order")).show();
					break;
				case 4:
					new GenericCustomDialogKiosk(this, rb.getString("thirdparty.combine.tp.order")).show();
					break;
				default:
					new GenericCustomDialogKiosk(this, rb.getString("thirdparty.other.tp.order")).show();
					break;
			}
    	}
    }
    
	/**
	 * Error dialog for orders that already have payments or credits. The message key is picked
	 * from errCode, and the dialog has a single OK button.
	 */
	private void showPaymentError(int errCode)
	{
		GenericCustomDialogKiosk gcd = null;
		
		// 1 = split, 2 = void, 3 = edit, 4 = combine
		if (errCode == 1)
			gcd = new GenericCustomDialogKiosk(this, rb.getString("settle.payment.split.error"));
		else if (errCode == 2)
			gcd = new GenericCustomDialogKiosk(this, rb.getString("settle.payment.void.error"));
		else if (errCode == 3)
			gcd = new GenericCustomDialogKiosk(this, rb.getString("settle.payment.edit.error"));
		else if (errCode == 4)
			gcd = new GenericCustomDialogKiosk(this, rb.getString("settle.payment.combine.error"));
			
		gcd.setTitle(getString(R.string.notification));
		gcd.setButton(-1, getString(R.string.OK), (android.view.View.OnClickListener)null);
		gcd.showErrorIcon();
		gcd.show();
	}

	/**
	 * Builds a new adapter over the current vOrderHeaderBeans, which may be a different vector
	 * than the one the old adapter holds. reloadExhausted is passed to setShowLoadMore, so true
	 * shows the Load More row. A selectedIndex of -1 leaves no row highlighted.
	 */
	private void reloadOrderPanel(boolean reloadExhausted, int selectedIndex)
	{
		ListView orderList = (ListView) this.findViewById(R.id.deliveryrecall_orderlist);
		// The old adapter is invalidated before the new one is set.
		this.listAdapter.notifyDataSetInvalidated();
		this.listAdapter = new DeliveryListViewAdapter(this, this.vOrderHeaderBeans, false);
		this.listAdapter.setShowLoadMore(reloadExhausted);
		
		if (selectedIndex >= 0)
			this.listAdapter.setCurrentSelectedIndex(selectedIndex);
		
		orderList.setAdapter(this.listAdapter);
		// The list jumps back to its first row after every reload.
		orderList.setSelection(0);
	}

	/**
	 * Load More rows tagged combine belong to the combine dialog and are forwarded to it.
	 * Otherwise the next page is requested with the current status, driver and cursor, and
	 * LookupOrdersLoadMore appends it.
	 */
	public void processLoadMore(View v) {
		if (((String)v.getTag()) != null && ((String)v.getTag()).equalsIgnoreCase("combine"))
			combineDelegator.processLoadMore(v);
		else
		{
			try 
			{
				CloudServicesService connector = WebServiceConnector.getWebServiceConnector(this);
				
				connector.setEventHandler(new LookupOrdersLoadMore());
				
				connector.getDeliveryStatusAsync(this.filterDeliveryStatusCD, this.filterDeliveryEmpCD, this.maxDeliveryDisplayOrder);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sets the filter header text. Status 1 with a driver filter shows that driver's initials,
	 * status 5 shows the late text, and status 0 or any code not listed leaves the header empty.
	 */
	private void setFilterDescription()
    {
    	String filterText = "";
    	
    	// A driver filter is described only together with the all-open status; with any other
    	// status the status text is shown.
    	if (this.filterDeliveryStatusCD == 1 && this.filterDeliveryEmpCD > 0)
		{
    		filterText = MessageFormat.format(this.getString(R.string.delivery_filter_emp_del), MobileUtils.getInitials(this.filterDeliveryName));
		}
		else
		{
			switch (this.filterDeliveryStatusCD) 
			{
    			case 1:
    				filterText = this.getString(R.string.delivery_filter_allopen);
    				break;
    			case 6:
    				filterText = this.getString(R.string.delivery_filter_warn);
    				break;
    			case 7:
    				filterText = this.getString(R.string.delivery_filter_ontime);
    				break;
    			case 5:
    				filterText = this.getString(R.string.delivery_filter_late);
    				break;
    			case 4:
    				filterText = this.getString(R.string.delivery_filter_delivered);
    				break;
			}
		}
    	
        TextView filterHeader = (TextView) this.findViewById(R.id.deliveryrecall_filterheader);
        filterHeader.setText(filterText);
    }

	/**
	 * Shows the status filter choices. Positions 0 to 4 map to status codes 1, 5, 6, 7 and 4, and
	 * row 5 is Cancel. A choice also clears any driver filter and fetches again through
	 * processRefreshList.
	 */
	public void processFilter(View v)
	{
    	final List<GenericDialogRowInterface> dialogRows = new ArrayList<GenericDialogRowInterface>();
    	final GenericCustomDialogKiosk filterDialog;
        
        dialogRows.add(new GenericDialogRow(this.getString(R.string.delivery_filter_dialog_all), R.drawable.icons_allopenorders));
    	dialogRows.add(new GenericDialogRow(this.getString(R.string.delivery_filter_dialog_late), R.drawable.icons_clockred));
    	dialogRows.add(new GenericDialogRow(this.getString(R.string.delivery_filter_dialog_warn), R.drawable.icons_clockyellow));
    	dialogRows.add(new GenericDialogRow(this.getString(R.string.delivery_filter_dialog_ontime), R.drawable.icons_clockgreen));
    	dialogRows.add(new GenericDialogRow(this.getString(R.string.delivery_filter_dialog_dlvd), R.drawable.icons_checkmark));
    	dialogRows.add(new GenericDialogRow(this.getString(R.string.misc_Cancel), R.drawable.icons_cancel));
    	
    	filterDialog = new GenericCustomDialogKiosk(this, dialogRows, getString(R.string.recall_filter_dialog_quest));
    	filterDialog.setCustomIcon(R.drawable.icons_question);


    	filterDialog.show();
    	// The click listener is attached after show, once the dialog's list exists.
    	filterDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View v, int pos, long id) 
			{
				// The dialog closes first on every row, Cancel included.
				filterDialog.dismissDialog();
				
				if (pos == 5) // Cancel
				{
					filterDialog.dismissDialog();
				}
				else
				{
					switch (pos)
					{
	    				case 0: // All open
			    			filterDeliveryStatusCD = 1;
			    			maxDeliveryDisplayOrder = 0;
			    			break;
	    				case 1: // Late
			    			filterDeliveryStatusCD = 5;
			    			maxDeliveryDisplayOrder = 0;
			    			break;
	    				case 2: // Warn
			    			filterDeliveryStatusCD = 6;
			    			maxDeliveryDisplayOrder = 0;
			    			break;
	    				case 3: // On time
			    			filterDeliveryStatusCD = 7;
			    			maxDeliveryDisplayOrder = 0;
			    			break;
	    				case 4: // Dlvd
			    			filterDeliveryStatusCD = 4;
			    			// Delivered lists start from Long.MAX_VALUE, matching processRefresh
			    			// and the delivered cursor sent with updates. Every other filter
			    			// starts at 0.
			    			maxDeliveryDisplayOrder = Long.MAX_VALUE;
	    				default:
	    					break;
					}
					
	    			// Choosing a status always drops a driver filter set from the driver dialog.
	    			filterDeliveryEmpCD = 0;
	    			filterDeliveryName = "";
					
					// Refetches the first page and clears any selection or loaded order.
					processRefreshList();
				}
			}
		});
	}



	
	/**
	 * Builds the three-level more-options dialog for otherHeaderBean, which must already be
	 * loaded. It has a main list, an advanced list and, when the order has call definitions, a
	 * call list. Rows depend on settled state, payments, third-party origin, loyalty link,
	 * delivery status and online-only mode. Handlers match rows by tag substring, and a stale
	 * cache is reloaded through RecallOtherOrderTask with an action code.
	 */
	private void executeMoreOptions(final long transcode)
	{
		// Build the main section
		List<GenericDialogRowInterface> list = new ArrayList<GenericDialogRowInterface>();
		// Online-only stations and settled orders get no edit, discount or loyalty rows.
		if (!isOnlineOrderingOnly && !otherHeaderBean.isOrderSettled())
		{
			list.add(new GenericDialogRow(getString(R.string.edit_order_caps), R.drawable.icons_pencil2, "edit"));
		}
		// Email, text and call rows are offered for every order, settled or not.
		list.add(new GenericDialogRow(getString(R.string.digital_print_caps), R.drawable.icons_digitalreceipt, "email"));
		list.add(new GenericDialogRow(getString(R.string.sms_print_caps), R.drawable.icons_text, "text"));
		list.add(new GenericDialogRow(getString(R.string.misc_call_customer), R.drawable.icons_phone, "call"));
		
		if (!isOnlineOrderingOnly && !otherHeaderBean.isOrderSettled())
		{
			list.add(new GenericDialogRow(getString(R.string.discount_caps), R.drawable.icons_discount, "discount"));
			// A linked loyalty account offers a loyalty discount and unlinking; an unlinked order
			// offers adding an account.
			if (otherHeaderBean.getLoyaltyCD() > 0L)
			{
				list.add(new GenericDialogRow(getString(R.string.loyalty_disc_to_order), R.drawable.icon_loyalty, "loyaltydisc"));
				list.add(new GenericDialogRow(getString(R.string.loyalty_remove_link_to_order), R.drawable.icons_roundx, "loyaltyremove"));
			}
			else
			{
				list.add(new GenericDialogRow(getString(R.string.loyalty_add_toaccount), R.drawable.icon_loyalty, "loyalty"));
			}
		}
		// The advanced list can be reached only on stations that are not online-only, although it
		// is built for every order.
		if (!isOnlineOrderingOnly)
		{
			list.add(new GenericDialogRow(getString(R.string.misc_advanced), R.drawable.icons_gear, "advanced"));
		}
		// Cancel is always the last main row, which the click handler relies on.
		list.add(new GenericDialogRow(getString(R.string.misc_Cancel), R.drawable.icons_cancel));

		// Build the advanced section
		List<GenericDialogRowInterface> list2 = new ArrayList<GenericDialogRowInterface>();

		// Orders in status 4 get no ready-time, customer or delivery fee rows.
		if(otherHeaderBean.getDeliveryStatusCD() != 4)
		{
			list2.add(new GenericDialogRow(getString(R.string.delivery_update_time), R.drawable.calendar_ontime, "updatetime"));
			list2.add(new GenericDialogRow(getString(R.string.delivery_update_custoemr), R.drawable.icons_waymarker, "updatecustomer"));

			// The delivery fee row needs an unsettled order, with no payments or credits, that did
			// not come from a third party. Its label includes the current surcharge.
			if(!otherHeaderBean.isOrderSettled() && !otherHeaderBean.hasPaymentsOrCredits() && !otherHeaderBean.isThirdPartyOrder())
			{
				list2.add(new GenericDialogRow(MessageFormat.format(getString(R.string.settle_deliveryfee), otherHeaderBean.getDeliverySurcharge()), R.drawable.icons_cashmoving, "deliverysurch"));
			}
		}
		// Void also needs the order not to come from a third party. Resend needs only an unsettled
		// order without payments or credits.
		if(!otherHeaderBean.isOrderSettled() && !otherHeaderBean.hasPaymentsOrCredits())
		{
			if(!otherHeaderBean.isThirdPartyOrder())
			{
				list2.add(new GenericDialogRow(getString(R.string.void_order_caps), R.drawable.icons_void, "void"));
			}
			
			list2.add(new GenericDialogRow(getString(R.string.resend_order_caps), R.drawable.icons_refresh, "resend"));
		}
		// Unsettled orders can take a gratuity, and settled ones can be reverted to open, so
		// exactly one of these two rows appears.
		if(!otherHeaderBean.isOrderSettled())
		{
			list2.add(new GenericDialogRow(getString(R.string.settle_applygrat), R.drawable.icons_moneybag, "gratuity"));
		}
		if(otherHeaderBean.isOrderSettled())
		{
			list2.add(new GenericDialogRow(getString(R.string.revert_caps), R.drawable.icons_edit, "markasopen"));
		}
		list2.add(new GenericDialogRow(getString(R.string.misc_Cancel), R.drawable.icons_cancel, "cancel"));

		// Build the telephones section, not all of these are available
		// so test to see what is there
		List<GenericDialogRowInterface> list3 = null;
		// A call list exists only when the order has call definitions. The advanced list always
		// exists.
		if(otherHeaderBean.getAvailableCalls() != null && otherHeaderBean.getAvailableCalls().size() > 0) 
		{
			list3 = new ArrayList<GenericDialogRowInterface>();

			for (CloudCallDefinitionBean bean : otherHeaderBean.getAvailableCalls())
			{
				// Message type 2 is a text message
				int graphic = bean.getMessageType() == 2L ? R.drawable.icons_text : R.drawable.icons_phone;
				// Each row's tag is the call definition code as text. The call handler uses the
				// row position instead, which matches because rows are added in list order before
				// Cancel.
				GenericDialogRowInterface row = new GenericDialogRow(bean.getCallDescription(), graphic, String.valueOf(bean.getCallDefinitionCD()));
				list3.add(row);
			}
			
			// Now add the cancel button as the last row
			list3.add(new GenericDialogRow(getString(R.string.misc_Cancel), R.drawable.icons_cancel, "cancel"));
		}
		
		// The dialog height is fixed at 535. Lists 2 and 3 are attached now and shown on demand
		// through showList2 and showList3.
		final GenericCustomDialogKiosk filterDialog = new GenericCustomDialogKiosk(this, list, getString(R.string.recall_dialog_more_options));
		filterDialog.setCustomIcon(R.drawable.icons_question);
		filterDialog.setDialogHeight(535);
		filterDialog.setListView2(new GenericDialogListViewAdapter(this, list2));
		if(list3 != null && list3.size() > 0) filterDialog.setListView3(new GenericDialogListViewAdapter(this, list3));
		filterDialog.show();

		filterDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parentView, View v, int position, long id)
			{
				// The tag given to GenericDialogRow identifies the action. The main Cancel row has
				// no tag.
				String strType = (String)v.findViewById(R.id.generic_dialog_text).getTag();
				// A count greater than position + 1 means any row except the last, which is always
				// Cancel.
				if (parentView.getCount() > (position + 1))
				{
					try
					{
						// Tags are matched with indexOf, so order matters. loyaltydisc is tested
						// before the plain loyalty branch, which would also match it.
						if (strType != null && strType.indexOf("edit") >= 0)
						{
							processEditOrder(transcode);
						}
						else if (strType != null && strType.indexOf("deliverysurch") >= 0)
						{
							// Reuses the cached order only when it is the requested one. Otherwise
							// it recalls with action 20, and RecallOtherOrderTask then calls
							// processDeliveryFeeUpdate on arrival.
							if(otherHeaderBean == null || transcode != currentOtherTransCode)
							{
								CloudServicesService service = WebServiceConnector.getWebServiceConnector(DeliveryActivity.this);
								service.setEventHandler(new RecallOtherOrderTask(20, 0));
								service.recallOrderAsync(transcode, null);
							}
							else
							{
								processDeliveryFeeUpdate();
							}
						}
						else if (strType != null && strType.indexOf("email") >= 0)
						{
							// Action 8 recalls the order and then opens the email receipt dialog.
							// The cached path does the same with the stored ticket number and the
							// guest's email prefilled.
							if(otherHeaderBean == null || transcode != currentOtherTransCode)
							{
								CloudServicesService service = WebServiceConnector.getWebServiceConnector(DeliveryActivity.this);
								service.setEventHandler(new RecallOtherOrderTask(8, 0));
								service.recallOrderAsync(transcode, null);
							}
							else
							{
								DigitalReceiptUtils receiptUtils = new DigitalReceiptUtils(DeliveryActivity.this, transcode, ticketNumber);
								receiptUtils.showEmailDialogAndSend(otherHeaderBean.getGuestEmail());
							}
						}
						else if (strType != null && strType.indexOf("discount") >= 0)
						{
							// Action 2 recalls the order and opens the discount panel on arrival.
							if(otherHeaderBean == null || transcode != currentOtherTransCode)
							{
								CloudServicesService service = WebServiceConnector.getWebServiceConnector(DeliveryActivity.this);
								service.setEventHandler(new RecallOtherOrderTask(2, 0));
								service.recallOrderAsync(transcode, null);
							}
							else
							{
								// The discount gets the pre-tax amount. Example: settle amount
								// 54.00 with taxes 3.00, 1.00 and 0.00 gives the delegator 50.00
								// and 4.00.
								double taxAmount = otherHeaderBean.getTaxAmount() + otherHeaderBean.getTaxAmount2() + otherHeaderBean.getTaxAmount3();
								discountDelegator.processDiscountOrder(otherHeaderBean, currentOtherTransCode, (otherHeaderBean.getSettleAmount() - taxAmount), taxAmount);
							}
						}
						else if (strType != null && strType.indexOf("loyaltydisc") >= 0)
						{
							if(otherHeaderBean == null || transcode != currentOtherTransCode)
							{
								CloudServicesService service = WebServiceConnector.getWebServiceConnector(DeliveryActivity.this);
								service.setEventHandler(new RecallOtherOrderTask(21, 0));
								service.recallOrderAsync(transcode, null);
							}
							else
							{
								// Move this into the ApplicationSession
								ApplicationSession.getInstance().setCartOrderHeaderInfo(otherHeaderBean);
								// Loyalty discount: the order is stored in the session first. Then
								// the discount panel opens, and its loyalty option is clicked so
								// that discount type is preselected.
								ApplicationSession.getInstance().persistToFileSystem();
								
								double taxAmount = otherHeaderBean.getTaxAmount() + otherHeaderBean.getTaxAmount2() + otherHeaderBean.getTaxAmount3();
								discountDelegator.processDiscountOrder(otherHeaderBean, currentOtherTransCode, (otherHeaderBean.getSettleAmount() - taxAmount), taxAmount);
								
								// Now set the radio button for this type of discount
								SquareRadioButton square = (SquareRadioButton)findViewById(R.id.discount_loyalty);
								// The click fires the radio button's own handler, as a touch
								// would.
								square.performClick();
							}
						}
						else if (strType != null && strType.indexOf("text") >= 0)
						{
							if(otherHeaderBean == null || transcode != currentOtherTransCode)
							{
								CloudServicesService service = WebServiceConnector.getWebServiceConnector(DeliveryActivity.this);
								service.setEventHandler(new RecallOtherOrderTask(9, 0));
								service.recallOrderAsync(transcode, null);
							}
							else
							{
								DigitalReceiptUtils receiptUtils = new DigitalReceiptUtils(DeliveryActivity.this, transcode, ticketNumber);
								// Text receipts pass the guest's carrier lookup code and the
								// carrier list only when the system requires a carrier.
								if(sqlDatabaseHelper.getSystemAttributes().isSysTextRequiresCarrier())
								{
									receiptUtils.showTextDialogAndSend(otherHeaderBean.getGuestPhoneNumber(), otherHeaderBean.getGuestCellServiceLkupCD(), sqlDatabaseHelper.getCellServiceLkupBean());
								}
								else
								{
									receiptUtils.showTextDialogAndSend(otherHeaderBean.getGuestPhoneNumber());
								}
							}
						}
						else if (strType != null && strType.indexOf("advanced") >= 0)
						{
							// Advanced keeps the dialog open and swaps to list 2. The dismiss test
							// at the end skips both advanced and call.
							filterDialog.showList2(true);
						}
						else if (strType != null && strType.indexOf("call") >= 0)
						{
							// With no call definitions an info dialog is shown; otherwise the
							// dialog stays open and swaps to list 3.
							if(otherHeaderBean.getAvailableCalls() == null || otherHeaderBean.getAvailableCalls().size() == 0)
							{
								GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(DeliveryActivity.this, getString(R.string.telephone_no_definition), true);
								dialog.setCustomIcon(R.drawable.icons_info);
								dialog.setTitle(getString(R.string.notification));
								dialog.show();
							}
							else
							{
								filterDialog.showList3(true);
							}
						}
						else if ((strType != null && strType.indexOf("loyaltyremove") >= 0) || (strType != null && strType.indexOf("loyalty") >= 0))
						{
							// The loyalty wizard is created once and reused. Both callbacks copy
							// the loyalty code, level and balance onto otherHeaderBean and update
							// the loyalty level on the matching list row so it redraws.
							if(loyaltyDelegator == null)
							{
								loyaltyDelegator = new LoyaltyWizardDialog(DeliveryActivity.this, new LoyaltyCallbackInterface()
								{
									public void loyaltySet(CloudCartOrderHeaderWSBean cartOrderHeaderWSBean)
									{
										otherHeaderBean.setLoyaltyCD(cartOrderHeaderWSBean.getLoyaltyCD());
										otherHeaderBean.setLoyaltyLevel(cartOrderHeaderWSBean.getLoyaltyLevel());
										otherHeaderBean.setLoyaltyCurrentBalance(cartOrderHeaderWSBean.getLoyaltyCurrentBalance());
										
										// The row is found by transcode. Only the first match is
										// updated.
										if(vOrderHeaderBeans != null)
										{
											// Find the corresponding row in the list and update it to match
											for(CloudOrderHeaderWSBean headerBean : vOrderHeaderBeans)
											{
												if(headerBean.getTransCode() == cartOrderHeaderWSBean.getTransCode())
												{
													headerBean.setLoyaltyLevelAsOfOrder(cartOrderHeaderWSBean.getLoyaltyLevel());
													break;
												}
											}
											
											// Refresh the list view
											listAdapter.notifyDataSetChanged();
										}
									}
									
									public void loyaltyJoined(CloudCartOrderHeaderWSBean cartOrderHeaderWSBean)
									{
										otherHeaderBean.setLoyaltyCD(cartOrderHeaderWSBean.getLoyaltyCD());
										otherHeaderBean.setLoyaltyLevel(cartOrderHeaderWSBean.getLoyaltyLevel());
										otherHeaderBean.setLoyaltyCurrentBalance(cartOrderHeaderWSBean.getLoyaltyCurrentBalance());
										
										if(vOrderHeaderBeans != null)
										{
											// Find the corresponding row in the list and update it to match
											for(CloudOrderHeaderWSBean headerBean : vOrderHeaderBeans)
											{
												if(headerBean.getTransCode() == cartOrderHeaderWSBean.getTransCode())
												{
													headerBean.setLoyaltyLevelAsOfOrder(cartOrderHeaderWSBean.getLoyaltyLevel());
													break;
												}
											}
											
											// Refresh the list view
											listAdapter.notifyDataSetChanged();
										}
									}
								});
							}
							
							// Mode 2 removes the loyalty link; mode 1 adds or joins, depending on
							// the row chosen.
							if(strType != null && strType.indexOf("loyaltyremove") >= 0)
							{
								loyaltyDelegator.processLoyalty(2, otherHeaderBean);
							}
							else
							{
								loyaltyDelegator.processLoyalty(1, otherHeaderBean);
							}

							// The wizard runs as its own dialog, so the options dialog closes
							// here.
							filterDialog.dismissDialog();
						}
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
					}
				}
				
				// Any row other than advanced or call closes the dialog, including after an
				// exception.
				if(strType == null || (strType.indexOf("advanced") < 0 && strType.indexOf("call") < 0))
				{
					filterDialog.dismissDialog();
				}
			}
		});

		// Advanced list handler. Ready time, customer update and mark-as-open are refused for
		// delivery orders assigned to the reserved third-party driver. The other actions reuse the
		// cached order or recall it with the matching action code.
		filterDialog.setListView2OnClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parentView, View v, int position, long id)
			{
				// The same tag lookup as the main list. Cancel here carries the cancel tag, so it
				// can be told apart.
				String strType = (String)v.findViewById(R.id.generic_dialog_text).getTag();
				try
				{
					if (strType != null && strType.indexOf("updatetime") >= 0)
					{
						if(otherHeaderBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY && otherHeaderBean.getDeliveryEmpCode() == CloudEmployeeBean.SERVERID_DOORDASH)
						{
							displayErrorMessage(getString(R.string.customer_tpo_operation_error), false);
						}
						else
						{
							// The calendar starts at the order's current ready-for time and allows
							// time selection. The picked value arrives as a double and is cast to
							// long.
							Calendar cal = Calendar.getInstance();
							cal.setTimeInMillis(otherHeaderBean.getReadyForAsLong());
							String strTerm = getString(R.string.delivery_update_ready_for);
							final CalendarDialog dialog = new CalendarDialog(DeliveryActivity.this, strTerm, cal);
							dialog.enableTimeSelection();
							dialog.showDialog();
							dialog.setCallback(new DialogCallbackInterface()
							{
								public void requestComplete(double value)
								{
									// Arguments go to updateReadyForTime in the order ticket
									// number, transaction code, picked time.
									updateReadyForTime(ticketNumber, transcode, (long)value);
								}
								
								public void requestComplete(String value)
								{ }
							});
						}
					}
					else if (strType != null && strType.indexOf("gratuity") >= 0)
					{
						// Gratuity recalls with action 11 when the cache is stale. The cached path
						// goes to processApplyGratuity, which checks permission first.
						if(otherHeaderBean == null || transcode != currentOtherTransCode)
						{
							CloudServicesService service = WebServiceConnector.getWebServiceConnector(DeliveryActivity.this);
							service.setEventHandler(new RecallOtherOrderTask(11, 0));
							service.recallOrderAsync(transcode, null);
						}
						else
						{
							processApplyGratuity();
						}
					}
					else if (strType != null && strType.indexOf("void") >= 0)
					{
						// Void recalls with action 5 when the cache is stale, and
						// RecallOtherOrderTask repeats the payment and third-party checks below.
						if(otherHeaderBean == null || transcode != currentOtherTransCode)
						{
							CloudServicesService service = WebServiceConnector.getWebServiceConnector(DeliveryActivity.this);
							service.setEventHandler(new RecallOtherOrderTask(5, 0));
							service.recallOrderAsync(transcode, null);
						}
						else
						{
							// Void is refused for orders with payments or credits and for
							// third-party orders. Otherwise processVoidOrder asks for void
							// permission.
							if(otherHeaderBean.hasPaymentsOrCredits())
							{
								showPaymentError(2);
							}
							else if(otherHeaderBean.isThirdPartyOrder())
							{
								showThirdPartyEditOrder(2, otherHeaderBean.getServerID());
							}
							else
							{
								processVoidOrder();
							}
						}
					}
					else if (strType != null && strType.indexOf("deliverysurch") >= 0)
					{
						// The same delivery fee path as the main list, reached from the advanced
						// list.
						if(otherHeaderBean == null || transcode != currentOtherTransCode)
						{
							CloudServicesService service = WebServiceConnector.getWebServiceConnector(DeliveryActivity.this);
							service.setEventHandler(new RecallOtherOrderTask(20, 0));
							service.recallOrderAsync(transcode, null);
						}
						else
						{
							processDeliveryFeeUpdate();
						}
					}
					else if (strType != null && strType.indexOf("updatecustomer") >= 0)
					{
						// Customer update on the cached path opens the phone dialog in mode 3,
						// which edits the customer on otherHeaderBean and hands it to
						// CustomerActivity.
						if(otherHeaderBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY && otherHeaderBean.getDeliveryEmpCode() == CloudEmployeeBean.SERVERID_DOORDASH)
						{
							displayErrorMessage(getString(R.string.customer_tpo_operation_error), false);
						}
						else if(otherHeaderBean == null || transcode != currentOtherTransCode)
						{
							CloudServicesService service = WebServiceConnector.getWebServiceConnector(DeliveryActivity.this);
							service.setEventHandler(new RecallOtherOrderTask(10, 0));
							service.recallOrderAsync(transcode, null);
						}
						else
						{
							processPhoneNumber(3);
						}
					}
					else if (strType != null && strType.indexOf("markasopen") >= 0)
					{
						if(otherHeaderBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY && otherHeaderBean.getDeliveryEmpCode() == CloudEmployeeBean.SERVERID_DOORDASH)
						{
							displayErrorMessage(getString(R.string.customer_tpo_operation_error), false);
						}
						else
						{
							// Mark as open asks for confirmation first, because the message says
							// payments are removed. A positive value means the user confirmed, and
							// UpdateOrderTask(1) refreshes the list on success.
							String strMessage = getString(R.string.ordering_mark_as_open_removepayments);
							final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(DeliveryActivity.this, strMessage, true, true, null, null);
							builder.setTitle(getString(R.string.confirmation));
							builder.setCustomIcon(R.drawable.icons_question);
							builder.setCallback(new DialogCallbackInterface()
							{
								public void requestComplete(double value)
								{
									if (value > 0)
									{
										builder.dismissDialog();
										try
										{
											CloudServicesService service = WebServiceConnector.getWebServiceConnector(DeliveryActivity.this);
											service.setEventHandler(new UpdateOrderTask(1));
											service.processMarkOrderAsOpenAsync(transcode, null);
										}
										catch (Exception ex)
										{
											ex.printStackTrace();
										}
									}
								}
								
								public void requestComplete(String value)
								{ }
							});
							// The confirmation is shown as a timed dialog with value 15.
							builder.showTimedDialog(15);
						}
					}
					else if (strType != null && strType.indexOf("resend") >= 0)
					{
						// Resend recalls with action 6 when the cache is stale. Both paths end in
						// processResendOrder, which checks permission.
						if(otherHeaderBean == null || transcode != currentOtherTransCode)
						{
							CloudServicesService service = WebServiceConnector.getWebServiceConnector(DeliveryActivity.this);
							service.setEventHandler(new RecallOtherOrderTask(6, 0));
							service.recallOrderAsync(transcode, null);
						}
						else
						{
							processResendOrder(otherHeaderBean);
						}
					}
					else if (strType != null && strType.indexOf("cancel") >= 0)
					{
						// Cancel in the advanced list returns to the main list instead of closing.
						filterDialog.showList2(false);
					}
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
				
				// Every row except Cancel closes the dialog.
				if (strType == null || strType.indexOf("cancel") < 0)
				{
					filterDialog.dismissDialog();
				}
			}
		});

		if(otherHeaderBean.getAvailableCalls() != null && otherHeaderBean.getAvailableCalls().size() > 0) 
		{
			// The call list handler is attached only when call rows were built.
			filterDialog.setListView3OnClickListener(new AdapterView.OnItemClickListener()
			{
				public void onItemClick(AdapterView<?> parentView, View v, int position, long id)
				{
					String strType = (String)v.findViewById(R.id.generic_dialog_text).getTag();
					try
					{	
						// Cancel returns to the main list; any other row acts on the call
						// definition at the same position.
						if (strType != null && strType.indexOf("cancel") >= 0)
						{
							filterDialog.showList3(false);
						}
						else
						{
							// Get the telephone item that was pressed
							CloudCallDefinitionBean callBean = otherHeaderBean.getAvailableCalls().get(position);
							DigitalReceiptUtils receiptUtils = new DigitalReceiptUtils(DeliveryActivity.this, otherHeaderBean.getTransCode(), otherHeaderBean.getTicketNumber());
							// Message type 2 sends a text with the call definition code; anything
							// else places a call.
							if(callBean.getMessageType() == 2L)
							{
								// Send the text message
								receiptUtils.sendTextMessage(otherHeaderBean.getGuestPhoneNumber(), callBean.getCallDefinitionCD());
							}
							else
							{
								// Telephone just call the guest
								receiptUtils.sendTelephoneCall(otherHeaderBean.getGuestPhoneNumber(), callBean.getCallDefinitionCD());
							}

							// Update the phone call count to reflect the fact that the user has acted on it
							CloudOrderHeaderWSBean headerBean = getCloudOrderHeaderWSBean(otherHeaderBean.getTransCode());
							if(headerBean != null) 
							{
								headerBean.setPhoneCallSuccess(headerBean.getPhoneCallSuccess() + 1);
								listAdapter.notifyDataSetChanged();
							}
						}
					}
					catch (Exception ex)
					{
						ex.printStackTrace();
					}
					
					if (strType == null || strType.indexOf("cancel") < 0)
					{
						filterDialog.dismissDialog();
					}
				}
			});
		}
	}



    /**
     * Asks for a void reason and sends the void on behalf of the authorizing employee. A
     * non-positive employee code or no cached order ends it silently. A blank reason shows an
     * error and leaves the reason dialog open for another try; Cancel just closes it.
     */
    private void processVoidOrder(final long employeeCD, final String employeeName) {

        if (employeeCD <= 0 || otherHeaderBean == null) {
            return;
        }

        // The code, timestamp and ticket number are read now, so the void request uses the order
        // as it was when the dialog opened, even if the selection is cleared while the dialog is up.
        final long transcode = otherHeaderBean.getTransCode();
        final long updateTimestamp = otherHeaderBean.getUpdateTimeStamp();
        final long voidTicketNumber = otherHeaderBean.getTicketNumber();

        final InputTextDialog voidDialog = new InputTextDialog(this, getString(R.string.void_order_caps));
        // Reason shortcuts come from the system attributes' void field.
        voidDialog.setShortCuts(sqlDatabaseHelper.getSystemAttributes().getShortcutOrderVoidField());
        voidDialog.setCallback(new InputCallbackInterface() {
            public void requestComplete(String message, boolean cancelled) {

                if (cancelled) {
                    voidDialog.dismissDialog();
                    return;
                }

                if (message != null && message.trim().length() > 0) {
                    try {
                        voidDialog.dismissDialog();
                        CloudServicesService wsc = WebServiceConnector.getWebServiceConnector(DeliveryActivity.this);
                        // VoidOrderTask gets the authorizer's name and the ticket for its
                        // confirmation dialog.
                        wsc.setEventHandler(new VoidOrderTask(employeeName, voidTicketNumber));
                        wsc.processVoidOrderAsync(message, transcode, updateTimestamp, employeeCD, null);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    String msg = getString(R.string.order_void_blank_err);
                    GenericCustomDialogKiosk dlg = new GenericCustomDialogKiosk(DeliveryActivity.this, msg, true);
                    dlg.showErrorIcon();
                    dlg.setTitle(getString(R.string.notification));
                    dlg.show();
                }
            }
        });
        voidDialog.show();
    }

    /**
     * Entry point for voiding. It asks SecurityUtils for void permission and passes the
     * authorizing employee on. A cancelled prompt shows nothing; any other failure shows the
     * security error.
     */
    private void processVoidOrder() {
        SecurityUtils.isEmployeeAuthorized(this, SecurityUtils.STLE_VOID_ORD_SEC,
                new SecurityCallbackInterface() {
                    @Override
                    public void finishedExecution(final SecurityRequestResultBean resultBean) {
                        if (resultBean.isSuccess()) {
                            processVoidOrder(resultBean.getEmployeeCD(), resultBean.getEmployeeName());
                        } else if (!resultBean.getCancelled()) {
                            SecurityUtils.displayErrorMessage(DeliveryActivity.this, resultBean.getReturnCode());
                        }
                    }
                });
    }

    /**
     * Reprints the order to the kitchen after a resend permission check. Printing runs in an
     * AsyncTask so it stays off the UI thread. Printer errors collected during the print are shown
     * afterwards.
     */
    private void processResendOrder(final CloudCartOrderHeaderWSBean headerBean) {
        SecurityUtils.isEmployeeAuthorized(this, SecurityUtils.MISC_USER_COULD_RESEND,
                new SecurityCallbackInterface() {
                    @Override
                    public void finishedExecution(final SecurityRequestResultBean resultBean) {

                        if (resultBean.isSuccess()) {
                            // A new task object is created and executed for each authorized
                            // resend.
                            new AsyncTask<Void, Void, Boolean>() {

                                ProgressDialog progressDialog;

                                @Override
                                protected void onPreExecute() {
                                    DeliveryActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressDialog = new PrecisionProgressDialog(DeliveryActivity.this);
                                            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                            progressDialog.setMessage(getString(R.string.order_resend_status));
                                            progressDialog.setIndeterminate(true);
                                            progressDialog.setCancelable(false);
                                            progressDialog.show();
                                        }
                                    });
                                }

                                @Override
                                protected Boolean doInBackground(Void... params) {
                                    // printToKitchen returns an array; its first element becomes
                                    // the task result.
                                    return PrinterUtility.printToKitchen(headerBean, null, DeliveryActivity.this,
                                            true)[0];
                                }

                                @Override
                                protected void onPostExecute(Boolean success) {
                                    // The isDestroyed guard avoids dismissing a dialog whose
                                    // window has already gone, which can throw.
                                    if (!isDestroyed()) {
                                        if (progressDialog.isShowing()) {
                                            try {
                                                progressDialog.dismiss();
                                            } catch (Exception e) {


                                            }
                                            progressDialog = null;
                                        }
                                    }

                                    // Errors are shown whether or not printing reported success,
                                    // since they come from the shared printer error list.
                                    showPrinterErrorDetailsDialog();
                                }
                            }.execute();
                        } else if (!resultBean.getCancelled()) {
                            SecurityUtils.displayErrorMessage(DeliveryActivity.this, resultBean.getReturnCode());
                        }
                    }
                });
    }

    /**
     * Copies and then clears the shared printer error list, so each error is shown once. The
     * errors are listed numbered in an HTML dialog, for example 1)  first error<BR>2)  second
     * error<BR>. Nothing is shown when the list is empty.
     */
    private void showPrinterErrorDetailsDialog() {
        final List<String> errList = new ArrayList<String>(2);
        errList.addAll(PrinterUtility.getPrinterErrorList());
        PrinterUtility.clearPrinterErrorList();
        if (errList.size() > 0) {
            StringBuffer bf = new StringBuffer();
            bf.append("<HTML><BODY>");
            bf.append(getString(R.string.printer_error_message));
            int counter = 1;
            for (String errorItem : errList) {
                bf.append(counter + ")  " + errorItem);
                counter++;
                bf.append("<BR>");
            }
            bf.append("<BR>").append("</BODY></HTML>");

            GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(this, bf.toString(), true);
            dialog.setTitle(getString(R.string.notification));
            dialog.showErrorIcon();
            dialog.showDialog();
        }
    }

    /**
     * Clears the selection and checkbook, then fetches the first page with the current filters and
     * cursor. Callers set maxDeliveryDisplayOrder first; processRefresh derives it from the status
     * filter.
     */
    private void processRefreshList() {

        resetUI();
        // Dropping the chosen delivery row prevents a later status dialog from acting on an order
        // that may no longer be listed.
        deliveryOrderHeaderBean = null;

        currentTransCode = 0;

        btnRecallRefresh.setVisibility(View.VISIBLE);
        btnExitSearch.setVisibility(View.GONE);

        try {
            CloudServicesService wsc = WebServiceConnector.getWebServiceConnector(this);
            wsc.setEventHandler(new LookupOrdersTask(0));
            // LookupOrdersTask with action 0 replaces the whole list.
            wsc.getDeliveryStatusAsync(filterDeliveryStatusCD, filterDeliveryEmpCD, maxDeliveryDisplayOrder);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends driver out (0) or in (1) for selectedDriver, matching the first two rows of the driver
     * action list. DriverStatusTask reports the result and updates the driver's in/out fields.
     * Nothing is sent when no driver is selected.
     */
    private void processDriverInOut(int inOutOperation) {
        try {
            if (selectedDriver != null) {

                String driverName = selectedDriver != null ? selectedDriver.getEmpName() : "";

                CloudServicesService wsc = WebServiceConnector.getWebServiceConnector(this);
                wsc.setEventHandler(new DriverStatusTask(inOutOperation, driverName));
                wsc.processDeliveryEmployeeInOutAsync(inOutOperation, selectedDriver.getEmployeeCD());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the checkbook, ready date, customer bar, selection and every cached order field. It
     * then refreshes the filter header and settle labels and saves the filter choice to session
     * history.
     */
    private void resetUI() {
        resetUITotals();
        checkbookHeaderBean = null;
        clearCart(false);

        setReadyForDate(0);
        clearCustomerInfoBar();

        // -1 removes the highlight; the adapter redraws on the next reload.
        listAdapter.setCurrentSelectedIndex(-1);
        otherHeaderBean = null;
        currentOtherTransCode = 0;
        ticketNumber = 0;
        currentTransCode = 0;
        setFilterDescription();

        // Settle labels switch to their plural form when several orders are selected
        int selectedCount = 0;
        if (vOrderHeaderBeans != null) {
            for (CloudOrderHeaderWSBean orderHeaderBean : vOrderHeaderBeans) {
                if (orderHeaderBean.getIsSelected()) {
                    ++selectedCount;
                }
            }
        }

        if (selectedCount > 1) {
            tvSettle.setText(getString(R.string.recall_settle_multi));
            tvSettleDisabled.setText(getString(R.string.recall_settle_multi));
            tvStaffBank.setText(getString(R.string.recall_settle_staff_multi));

        } else {
            tvSettle.setText(getString(R.string.recall_settle));
            tvSettleDisabled.setText(getString(R.string.recall_settle));
            tvStaffBank.setText(getString(R.string.recall_settle_staff));
        }

        //persist preferences
        SessionPersistor.getSessionHistory().setDeliveryRecallFilterType(filterDeliveryEmpCD <= 0 ? filterDeliveryStatusCD :
                1);
        // Saves the filter type set just above: the status code, unless a driver filter is set, in
        // which case 1. Late with no driver stores 5; any driver filter stores 1.
        SessionPersistor.persistSessionHistory();
    }

    /**
     * After a discount change, the returned header becomes both the checkbook order and the cached
     * other order. The selected row is then clicked again so the checkbook is reloaded from the
     * server. All pending recall and settle flags are cleared.
     */
    private void processCouponOperationComplete(CloudCartOrderHeaderWSBean cartOrderHeaderWSBean) {

        checkbookHeaderBean = cartOrderHeaderWSBean;
        otherHeaderBean = cartOrderHeaderWSBean;
        currentOtherTransCode = otherHeaderBean.getTransCode();
        ticketNumber = cartOrderHeaderWSBean.getTicketNumber();
        // The session gets the updated header before the checkbook is redrawn from it.
        ApplicationSession.getInstance().setCartOrderHeaderInfo(checkbookHeaderBean);
        populateCheckbookWithExisting(checkbookHeaderBean, true);
        progressBar.setVisibility(View.GONE);
        setCustomerInfoBar(cartOrderHeaderWSBean);

        ListView lv = (ListView) findViewById(R.id.deliveryrecall_orderlist);
        int currentSelectedIndex = listAdapter.getCurrentSelectedIndex();
        // performItemClick runs the row listener, which recalls the order again through
        // RecallOrderTask.
        if (lv != null && currentSelectedIndex >= 0) {
            lv.performItemClick(lv, currentSelectedIndex, lv.getItemIdAtPosition(currentSelectedIndex));
        }

        recallingOrder = false;
        moveToSettle = false;
        moveToStaffBank = false;
    }

    /**
     * Clears the checkbook and the list highlight. In portrait, a root slid more than 100 px is
     * slid back so the order list shows.
     */
    private void processSetNullSelection() {
        resetUITotals();

        checkbookHeaderBean = null;
        clearCart(false);

        if (listAdapter != null) {
            listAdapter.setCurrentSelectedIndex(-1);
            listAdapter.notifyDataSetChanged();
        }

        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            View mainView = findViewById(R.id.main);
            // Over 100 px of translation means the checkbook half is showing.
            if (mainView.getTranslationX() > 100) {
                processHideCheckbookPanel(null);
            }
        }
    }

    /**
     * Keeps the filters and restarts paging: Long.MAX_VALUE for the delivered filter (4), 0 for
     * any other.
     */
    public void processRefresh(View view) {
        maxDeliveryDisplayOrder = filterDeliveryStatusCD == 4 ? Long.MAX_VALUE : 0;
        processRefreshList();
    }

    /**
     * Replaces this screen with the delivery map and passes delivery as the referer.
     */
    public void processDeliveryMap(View view) {
        Intent intent = new Intent(this, DeliveryMapActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("referer", "delivery");
        startActivity(intent);
        overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
        finish();
    }

    /**
     * Opens the driver dialog in view-only mode, which leads to driver in/out, viewing a driver's
     * orders and bulk status changes.
     */
    public void processEmployeeStatus(View view) {
        selectDriverToForDeliveryStatusDialog(true, filterDeliveryStatusCD);
    }

    /**
     * Offers the new-order types the station accepts. Each tag starts its own flow, and the dialog
     * closes after any row, Cancel included.
     */
    public void processNewOrder(View view) {

        final StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
        List<GenericDialogRowInterface> rows = new ArrayList<GenericDialogRowInterface>();
        // Dine-in adds two rows, a table order and a tab.
        if (stationDetailsBean.getAcceptDineIn()) {
            rows.add(new GenericDialogRow(getString(R.string.home_new_dinein), R.drawable.ordertype_dinein, "dinein"));
            rows.add(new GenericDialogRow(getString(R.string.home_new_dinein_tab), R.drawable.icons_dineintab, "dineintab"));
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
        // Cancel always ends the list, with its own tag.
        rows.add(new GenericDialogRow(getString(R.string.misc_Cancel), R.drawable.icons_cancel, "cancel"));

        final GenericCustomDialogKiosk filterDialog = new GenericCustomDialogKiosk(this, rows, getString(R.string.order_new));
        filterDialog.setDialogHeight(420);

        filterDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String tag = (String)view.findViewById(R.id.generic_dialog_text).getTag();

                // Tags are compared with equals; the cancel tag matches none of them and only
                // closes the dialog.
                if (tag.equals("dinein")) {
                    Intent intent = new Intent(DeliveryActivity.this, DiningActivity.class);
                    intent.putExtra("referer", "delivery");
                    startActivity(intent);
                    overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);

                } else if (tag.equals("dineintab")) {
                    processNewTab();

                } else if (tag.equals("takeout")) {
                    processOrderPanelTakeoutAction();

                } else if (tag.equals("takeoutbyname")) {
                    processNewOrderByCustomerDialog();

                } else if (tag.equals("delivery")) {
                    processOrderPanelDeliveryAction();

                } else if (tag.equals("phone")) {
                    processOrderPanelTelephone(null);
                }

                filterDialog.dismissDialog();
            }
        });

        filterDialog.show();
    }

    /**
     * Recalls the order for editing. RetrieveOrderTask with type 0 checks settled state, payments,
     * third-party origin and edit permission before opening OrderActivity. Negative codes do
     * nothing.
     */
    private void processEditOrder(long transCode) {
        if (transCode >= 0) {
            try {
                CloudServicesService wsc = WebServiceConnector.getWebServiceConnector(this, true);
                wsc.setEventHandler(new RetrieveOrderTask());
                wsc.setTimeOut(30);
                wsc.recallOrderAsync(transCode, null);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //This function sets the visibility of the buttons in the settle panel
    private void enableDisableSettleOperations(CloudOrderHeaderWSBean headerBean) {

        View aView = findViewById(R.id.return_to_checkout);
        View view = findViewById(R.id.checkbook_main);

        // Settle controls show only for stations that are not online-only, and only for no
        // selection or an unsettled, unvoided order. Register open gives active settle buttons,
        // with the side-panel one hidden on small screens. Register closed gives a disabled settle
        // button on large screens. A station that is not a register gets no settle controls. Staff
        // bank controls follow isStaffBank independently.
        if (!isOnlineOrderingOnly && (headerBean == null ||
                (!headerBean.isOrderSettled() && headerBean.getVoidDateAsLongField() <= 0))) {

            if (StationConfigSession.isRegister() && StationConfigSession.getStationDetailsBean().isRegisterOpen()) {
                if (isSmallScreen) {
                    aView.findViewById(R.id.deliveryrecall_settlebutton).setVisibility(View.GONE);
                    view.findViewById(R.id.recall_settleorder).setVisibility(View.VISIBLE);
                    aView.findViewById(R.id.deliveryrecall_settlebutton_disabled).setVisibility(View.GONE);
                } else {
                    aView.findViewById(R.id.deliveryrecall_settlebutton).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.recall_settleorder).setVisibility(View.VISIBLE);
                    aView.findViewById(R.id.deliveryrecall_settlebutton_disabled).setVisibility(View.GONE);
                }

            } else if (StationConfigSession.isRegister()) {
                // A closed register hides the working settle buttons; the disabled copy leads to
                // the banking drawer action instead.
                aView.findViewById(R.id.deliveryrecall_settlebutton).setVisibility(View.GONE);
                view.findViewById(R.id.recall_settleorder).setVisibility(View.GONE);

                if (isSmallScreen) {
                    aView.findViewById(R.id.deliveryrecall_settlebutton_disabled).setVisibility(View.GONE);

                } else {
                    aView.findViewById(R.id.deliveryrecall_settlebutton_disabled).setVisibility(View.VISIBLE);
                }


            } else {
                aView.findViewById(R.id.deliveryrecall_settlebutton).setVisibility(View.GONE);
                view.findViewById(R.id.recall_settleorder).setVisibility(View.GONE);
                aView.findViewById(R.id.deliveryrecall_settlebutton_disabled).setVisibility(View.GONE);
            }

            // Staff bank buttons appear on staff bank stations even when the register is closed.
            if (StationConfigSession.isStaffBank()) {
                if (isSmallScreen) {
                    aView.findViewById(R.id.deliveryrecall_staffbutton).setVisibility(View.GONE);
                    view.findViewById(R.id.recall_staffbank).setVisibility(View.VISIBLE);
                } else {
                    aView.findViewById(R.id.deliveryrecall_staffbutton).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.recall_staffbank).setVisibility(View.VISIBLE);
                }
            } else {
                aView.findViewById(R.id.deliveryrecall_staffbutton).setVisibility(View.GONE);
                view.findViewById(R.id.recall_staffbank).setVisibility(View.GONE);
            }

        } else {
            // Settled, voided or online-only orders get no settle or staff bank controls at all.
            hideAllSettleOperations();
        }
    }

    /**
     * Hides both sets of settle and staff bank controls: those in the return-to-checkout area and
     * those in the checkbook.
     */
    private void hideAllSettleOperations() {
        View aView = findViewById(R.id.return_to_checkout);
        View view = findViewById(R.id.checkbook_main);

        aView.findViewById(R.id.deliveryrecall_settlebutton).setVisibility(View.GONE);
        aView.findViewById(R.id.deliveryrecall_settlebutton_disabled).setVisibility(View.GONE);
        aView.findViewById(R.id.deliveryrecall_staffbutton).setVisibility(View.GONE);

        view.findViewById(R.id.recall_settleorder).setVisibility(View.GONE);
        view.findViewById(R.id.recall_staffbank).setVisibility(View.GONE);
    }

    /**
     * Order currently shown in the checkbook panel, or null when none is loaded.
     */
    public CloudCartOrderHeaderWSBean getCurrentCheckbookHeaderBean() {
        return checkbookHeaderBean;
    }

    /**
     * Replaces this screen with the telephone screen and passes delivery as the referer.
     */
    public void processOrderPanelTelephone(View view) {
        Intent intent = new Intent(this, TelephoneActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("referer", "delivery");
        startActivity(intent);
        overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
        finish();
    }

    /**
     * A new takeout starts with phone prompt mode 1.
     */
    public void processOrderPanelTakeoutAction() {
        processPhoneNumber(1);
    }

    /**
     * Clears the cart before the permission prompt. On success it fills the session cart header as
     * a takeout with the phone number and a zero ticket, opens CustomerActivity and leaves this
     * screen. A refused prompt leaves the cart empty.
     */
    private void processTakeoutOrder(final String phoneNumber) {

        MobileUtils.hideSoftKeyboard(this);
        ApplicationSession.getInstance().clearCart();

        SecurityUtils.isEmployeeAuthorized(this, SecurityUtils.ORD_PLC_TOUT_SEC,
                new SecurityCallbackInterface() {
                    @Override
                    public void finishedExecution(final SecurityRequestResultBean resultBean) {
                        if (resultBean.isSuccess()) {

                            CloudCartOrderHeaderWSBean cloudCartOrderHeaderWSBean =
                                    ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
                            cloudCartOrderHeaderWSBean.setOrderType(CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT);
                            cloudCartOrderHeaderWSBean.setOrderStartTimeMilliseconds(System.currentTimeMillis());
                            // The phone dialog has already checked the length; Long.valueOf parses
                            // the entered text.
                            cloudCartOrderHeaderWSBean.setGuestPhoneNumber(Long.valueOf(phoneNumber));
                            cloudCartOrderHeaderWSBean.setTicketNumber(0);

                            Intent intent = new Intent(DeliveryActivity.this, CustomerActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("referer", "delivery");
                            startActivity(intent);
                            overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
                            finish();

                        } else if (!resultBean.getCancelled()) {
                            SecurityUtils.displayErrorMessage(DeliveryActivity.this, resultBean.getReturnCode());
                        }
                    }
                });
    }



    /**
     * Row click handler for the guest count list; tabName is null when the no-argument constructor
     * is used.
     */
    // The shared alert field is cleared so that a later dialog starts from null.
    // List positions start at 0, so the first row gives a count of 1 and the fifth row
    // gives 5.
    private class GuestCountDialogListener implements AdapterView.OnItemClickListener {

        private String tabName;

        private GuestCountDialogListener() {
        }

        private GuestCountDialogListener(String tabName) {
            this.tabName = tabName;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            alert.dismiss();
            alert = null;
            int guestCount = position + 1;
            setDineInSettings(guestCount, tabName);
        }
    }

    /**
     * Phone prompt shared by three flows: 1 new takeout, 2 new delivery, 3 changing the customer
     * on otherHeaderBean. Mode 3 prefills the order's phone; the other modes prefill the default
     * area code. Entries shorter than 10 characters after trimming are refused and the dialog
     * stays open, so 5551234 fails while 6155551234 passes.
     */
    private void processPhoneNumber(final int orderType) {
        if (sqlDatabaseHelper == null) {
            sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
        }
        long phoneNumber;
        // Mode 3 without a cached order falls back to the area code, like a new order.
        if (orderType == 3 && otherHeaderBean != null) {
            phoneNumber = otherHeaderBean.getGuestPhoneNumber();
        } else {
            CloudSystemAttributesBean systemAttrsBean = sqlDatabaseHelper.getSystemAttributes();
            phoneNumber = systemAttrsBean.getDefaultAreaCode();
        }
        final TelephoneDialog telephoneDialog = new TelephoneDialog(DeliveryActivity.this, "PHONE NUMBER", String.valueOf(phoneNumber));
        telephoneDialog.setCallback(new DialogCallbackInterface() {
            @Override
            public void requestComplete(String telephoneNumber) {
                if (telephoneNumber == null || telephoneNumber.trim().length() < 10) {
                    displayInvalidPhone(orderType);
                } else {
                    if (orderType == 1) {
                        processTakeoutOrder(telephoneNumber);
                        telephoneDialog.dismissDialog();
                    } else if (orderType == 2) {
                        processDelivery(telephoneNumber);
                        telephoneDialog.dismissDialog();
                    } else if (orderType == 3) {
                        telephoneDialog.dismissDialog();
                        // Mode 3 marks the order as delivery, stores the new phone and hands the
                        // order to CustomerActivity with the updateOrder and
                        // updateOrderPromptForTime extras set.
                        otherHeaderBean.setOrderDelivery(true);
                        otherHeaderBean.setGuestPhoneNumber(Long.valueOf(telephoneNumber));
                        ApplicationSession.getInstance().setCartOrderHeaderInfo(otherHeaderBean);
                        Intent intent = new Intent(DeliveryActivity.this, CustomerActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("referer", "delivery");
                        intent.putExtra("updateOrder", true);
                        intent.putExtra("updateOrderPromptForTime", true);
                        DeliveryActivity.this.startActivity(intent);
                        DeliveryActivity.this.overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
                        DeliveryActivity.this.finish();
                    }
                }
            }

            @Override
            public void requestComplete(double amount) {
            }//not used
        });
        telephoneDialog.showDialog();
    }

    /**
     * Shows an invalid phone notice with a single OK button. The phone dialog underneath stays
     * open for another entry.
     */
    private void displayInvalidPhone(final int orderType) {
        final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(this);
        LayoutInflater mInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = mInflater.inflate(R.layout.dialog_confirmation, null);
        builder.setCustomContent(v);
        builder.setDialogHeight(200);
        final TextView txtConfirmation = (TextView) v.findViewById(R.id.confirmation);
        txtConfirmation.setText(DeliveryActivity.this.getString(R.string.customer_invalid_phone));
        builder.setTitle(DeliveryActivity.this.getString(R.string.customer_invalid_phone_title));
        builder.setButton(-1, getString(R.string.OK), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismissDialog();
            }
        });
        builder.show();
    }

    public void processOrderPanelDeliveryAction() {
        processPhoneNumber(2);
    }

    /**
     * Same flow as processTakeoutOrder, but for a delivery order under delivery permission.
     */
    public void processDelivery(final String phoneNumber) {
        MobileUtils.hideSoftKeyboard(DeliveryActivity.this);
        ApplicationSession.getInstance().clearCart();
        SecurityUtils.isEmployeeAuthorized(this, SecurityUtils.ORD_PLC_DEL_SEC, new SecurityCallbackInterface() {
            public void finishedExecution(SecurityRequestResultBean resultBean) {
                if (resultBean.isSuccess()) {
                    CloudCartOrderHeaderWSBean orderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
                    orderHeaderBean.setOrderType(CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY);
                    orderHeaderBean.setOrderStartTimeMilliseconds(System.currentTimeMillis());
                    orderHeaderBean.setGuestPhoneNumber(Long.valueOf(phoneNumber));
                    orderHeaderBean.setTicketNumber(0);
                    Intent intent = new Intent(DeliveryActivity.this, CustomerActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("referer", "delivery");
                    DeliveryActivity.this.startActivity(intent);
                    DeliveryActivity.this.overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
                    DeliveryActivity.this.finish();
                } else {
                    if (!resultBean.getCancelled()) {
                        SecurityUtils.displayErrorMessage(DeliveryActivity.this, resultBean.getReturnCode());
                    }
                }
            }
        });
    }

    /**
     * A new dine-in tab needs dine-in order permission. Cancelled prompts show nothing; other
     * refusals show the security error.
     */
    public void processNewTab() {
        SecurityUtils.isEmployeeAuthorized(DeliveryActivity.this, SecurityUtils.ORD_PLC_DNEIN_SEC, new SecurityCallbackInterface() {
            public void finishedExecution(SecurityRequestResultBean resultBean) {
                if (resultBean.isSuccess()) {
                    processNewTabNoSecurityClearance();
                } else if (!resultBean.getCancelled()) {
                    SecurityUtils.displayErrorMessage(DeliveryActivity.this, resultBean.getReturnCode());
                }
            }
        });
    }

    /**
     * Asks for a tab name, with the tab shortcuts offered. A non-empty name on a station that
     * prompts for seat counts opens the guest count list. Otherwise the tab opens with one guest,
     * even for an empty name. A null name opens nothing, and the dialog is dismissed in every
     * case.
     */
    private void processNewTabNoSecurityClearance() {
        if (sqlDatabaseHelper == null) {
            sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
        }
        CloudSystemAttributesBean systemAttrsBean = sqlDatabaseHelper.getSystemAttributes();
        final InputTextDialog tabDialog = new InputTextDialog(this, this.getString(R.string.customer_tab_title),
                true, true, "New Order", null, null);
        tabDialog.setHint(this.getString(R.string.customer_tab_name));
        tabDialog.setShortCuts(systemAttrsBean.getShortcutTabs());
        tabDialog.setCallback(new InputCallbackInterface() {
            @Override
            public void requestComplete(String tabName, boolean cancelled) {
                if (!cancelled) {
                    if (tabName != null) {
                        tabName = tabName.trim();
                        if (tabName.length() > 0 && StationConfigSession.getStationDetailsBean().getPromptForTabSeatCount()) {
                            showGuestCountDialog(tabName);
                        } else {
                            setDineInSettings(1, tabName);
                        }
                    }
                }

                tabDialog.dismissDialog(true);
            }
        });
        tabDialog.show();
    }

    /**
     * Guest count picker. The shared alert field holds it so GuestCountDialogListener can dismiss
     * it after a pick.
     */
    public void showGuestCountDialog(String tabName) {
        alert = new GenericCustomDialogKiosk(DeliveryActivity.this);
        View listViewLayout = inflater.inflate(R.layout.guest_dialog_listview, null);
        ListView listView = (ListView) listViewLayout.findViewById(R.id.customer_addr_rows);
        // The dialog ID diningsection is set on the picker.
        alert.setID("diningsection");
        GuestCountAdapter adapter = new GuestCountAdapter(DeliveryActivity.this);
        listView.setAdapter(adapter);
        GuestCountDialogListener itemListener = new GuestCountDialogListener(tabName);
        listView.setOnItemClickListener(itemListener);
        alert.setTitle(getString(R.string.dinein_choose_guests));
        alert.setCustomContent(listViewLayout);
        alert.hideActionButtons();
        alert.show();
    }

    /**
     * Starts a fresh dine-in tab in the session: table code 0, the tab name as the table name and
     * section TAB. It then persists the session and opens OrderActivity.
     */
    private void setDineInSettings(int guests, String tabName) {
        ApplicationSession.getInstance().clearCart();
        CloudCartOrderHeaderWSBean orderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
        orderHeaderBean.setNumberOfSeats(guests);
        orderHeaderBean.setTableCD(0L);
        orderHeaderBean.setTableName(tabName);
        orderHeaderBean.setDiningSectionName("TAB");
        orderHeaderBean.setOrderType(CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN);
        orderHeaderBean.setOrderStartTimeMilliseconds(System.currentTimeMillis());
        orderHeaderBean.setTicketNumber(0);
        ApplicationSession.getInstance().persistToFileSystem();
        final Intent intent = new Intent(DeliveryActivity.this, OrderActivity.class);
        intent.putExtra("referer", "delivery");
        DeliveryActivity.this.startActivity(intent);
        DeliveryActivity.this.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
        DeliveryActivity.this.finish();
    }

    /**
     * The disabled settle button, shown when the register is closed, goes to the banking drawer
     * action.
     */
    public void processSettleOrderDisabled(View view) {
        MobileCheckbookUtils.processBankingDrawerAction(view, this, null);
    }

    /**
     * Chooses whose staff bank receives the loaded order. A cashier allowed to settle to any staff
     * bank gets a list of clocked-in employees through action 1, and action stays 0 so no prompt
     * follows. Otherwise the permission depends on whether the cashier is the order's server and
     * whether the order is dine-in (type 3). On success the logged-in cashier's bank is used.
     */
    private void processSettleToStaff() {
        if (checkbookHeaderBean != null) {

            long cashierID = ApplicationSession.getInstance().getLoggedInEmployee().getEmployeeCD();
            long serverID = checkbookHeaderBean.getServerID();
            int action = 0;

            // Checked locally against the database, without a prompt.
            if (SecurityUtils.requestAuthorization(sqlDatabaseHelper, cashierID, SecurityUtils.EMPL_STLE_TO_ANY_STAFF_BANK) == SecurityUtils.AUTHRESULT_SUCCESS) {
                try {
                    CloudServicesService service = WebServiceConnector.getWebServiceConnector(DeliveryActivity.this);
                    service.setEventHandler(new LookupClockedInEmployeeTask(1, 0));
                    service.getClockedInEmployeesAsync(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (cashierID == serverID) {
                    // Example: cashier 12 settling server 12's takeout needs the own
                    // takeout/delivery code, while server 15's dine-in order needs the any dine-in
                    // code.
                    if ((checkbookHeaderBean).orderType == 3) {
                        action = SecurityUtils.STLE_STLE_OWN_DINEIN_ORD_SEC;
                    } else {
                        action = SecurityUtils.STLE_STLE_OWN_TOUTDEL_ORD_SEC;
                    }
                } else {
                    if ((checkbookHeaderBean).orderType == 3) {
                        action = SecurityUtils.STLE_STLE_ANY_DINEIN_ORD_SEC;
                    } else {
                        action = SecurityUtils.STLE_STLE_ANY_TOUTDEL_ORD_SEC;
                    }
                }
            }

            // Only the prompt path sets a code; the clocked-in lookup path leaves 0 and skips
            // this.
            if (action != 0) {
                SecurityUtils.isEmployeeAuthorized(this, action, new SecurityCallbackInterface() {
                    public void finishedExecution(SecurityRequestResultBean resultBean) {
                        if (resultBean.isSuccess()) {
                            CloudEmployeeBean employeeBean = ApplicationSession.getInstance().getLoggedInEmployee();
                            long secEmployeeID = resultBean.getEmployeeCD();
                            String secEmployeeName = resultBean.getEmployeeName();
                            long cashierID = employeeBean.getEmployeeCD();
                            String cashierName = employeeBean.getEmpName();
                            // The logged-in cashier becomes the staff bank owner; the authorizer's
                            // ID and name fill the last two parameters.
                            selectStaffBankAction(cashierID, cashierName, secEmployeeID, secEmployeeName);
                        } else {
                            if (!resultBean.getCancelled()) {
                                SecurityUtils.displayErrorMessage(DeliveryActivity.this, resultBean.getReturnCode());
                            }

                        }
                    }
                });

            }

        }

    }

    /**
     * Turns the clocked-in list into local employee beans and shows them. The input vector is
     * cleared after use. Action 1 picks a staff bank owner: multi-settle when more than one row is
     * checked, otherwise the staff bank choices for the single order. Action 2 changes the order's
     * server through UpdateOrderTask(2), passing the authorizing employee code.
     */
    private void processSelectServerDialog(final VectorCloudTimeClockOverviewBean beans, final int actionType, final long securityEmployeeCD) {
        List<Long> lstEmployeesFound = new ArrayList(5);

        if (beans != null) {
            for (CloudTimeClockOverviewBean bean : beans) {
                lstEmployeesFound.add(bean.getEmployeeCD());
            }
        }

        if (sqlDatabaseHelper == null) {
            sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
        }

        // Only employees found in the local database are listed, so a clocked-in code without a
        // local record is dropped.
        final List listObjects = sqlDatabaseHelper.getAllEmployeesIN(lstEmployeesFound);
        if (beans != null) {
            beans.clear();
        }

        lstEmployeesFound.clear();

        // With no matching local employees, a notice is shown and nothing else happens.
        if (listObjects == null || listObjects.size() == 0) {
            GenericCustomDialogKiosk alert = new GenericCustomDialogKiosk(DeliveryActivity.this, getString(R.string.employees_no_msg), true);
            alert.showErrorIcon();
            alert.setTitle(DeliveryActivity.this.getString(R.string.notification));
            alert.show();
            return;
        }

        final GenericCustomDialogKiosk employeeSelDialog = new GenericCustomDialogKiosk(DeliveryActivity.this);

        final View listViewLayout = inflater.inflate(R.layout.dialog_listviewcontent, null);
        ListView listView = (ListView) listViewLayout.findViewById(R.id.dialog_listview);
        EmployeeViewAdapter adapter = new EmployeeViewAdapter(DeliveryActivity.this, listObjects);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long key) {
                CloudEmployeeBean employeeBean = (CloudEmployeeBean) listObjects.get(index);
                employeeSelDialog.dismissDialog();
                // Action 1 recounts the checked rows at pick time, so changes made while the
                // dialog was open count.
                if (actionType == 1) {
                    int itemsSelected = 0;

                    if (vOrderHeaderBeans != null) {
                        for (Iterator iterator = vOrderHeaderBeans.iterator(); iterator.hasNext();) {
                            CloudOrderHeaderWSBean headerBean = (CloudOrderHeaderWSBean) iterator.next();
                            if (headerBean.getIsSelected()) {
                                itemsSelected++;
                            }
                        }
                    }

                    // Several orders go to multi-settle into the picked employee's staff bank,
                    // with drawer code 0.
                    if (itemsSelected > 1) {
                        processMultiSettleAction(true, 0, employeeBean.getEmployeeCD(), employeeBean.getEmpName());
                    } else {
                        CloudEmployeeBean cashierBean = ApplicationSession.getInstance().getLoggedInEmployee();
                        long secEmployeeID = employeeBean.getEmployeeCD();
                        String secEmployeeName = employeeBean.getEmpName();
                        long cashierID = cashierBean.getEmployeeCD();
                        String cashierName = cashierBean.getEmpName();
                        // A single order's staff bank belongs to the picked employee; the
                        // logged-in cashier fills the last two parameters.
                        selectStaffBankAction(secEmployeeID, secEmployeeName, cashierID, cashierName);
                    }

                } else if (actionType == 2) {
                    try {
                        CloudServicesService service = WebServiceConnector.getWebServiceConnector(DeliveryActivity.this);
                        service.setEventHandler(new UpdateOrderTask(2));
                        // The server change uses the cached order's transcode and update
                        // timestamp.
                        service.processUpdateServerAsync(otherHeaderBean.getTransCode(), otherHeaderBean.getUpdateTimeStamp(), securityEmployeeCD, employeeBean.getEmployeeCD(), employeeBean.getEmpName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // The employee list is cleared after a pick.
                listObjects.clear();
            }
        });
        employeeSelDialog.hideActionButtons();
        employeeSelDialog.setTitle(getString(R.string.recall_select_employee));
        employeeSelDialog.setCustomContent(listViewLayout);
        employeeSelDialog.show();
    }

    /**
     * Settles the loaded order to staffBankOwnerID's bank. If that owner may not use exact cash,
     * SettleActivity opens at once in staff bank mode. Otherwise a menu offers exact cash, which
     * pays the full current total through ExecutePaymentsTask, or full staff bank operations in
     * SettleActivity. Cancel does nothing.
     */
    private void selectStaffBankAction(long staffBankOwnerID, String staffBankOwnerName, long cashierID, String cashierName) {
        if (sqlDatabaseHelper == null) {
            sqlDatabaseHelper = SQLDatabaseHelper.getHelper(this);
        }

        // The exact-cash permission is read from the local database for the bank owner, not the
        // cashier.
        if (!sqlDatabaseHelper.allowExactCash(staffBankOwnerID)) {
            Intent intent = new Intent(DeliveryActivity.this, SettleActivity.class);
            intent.putExtra("referer", 3);
            intent.putExtra("isStaffBank", true);
            intent.putExtra("staffbankownerid", staffBankOwnerID);
            intent.putExtra("staffbankownername", staffBankOwnerName);
            intent.putExtra("bankName", staffBankOwnerName);
            intent.putExtra("bankCode", 0);
            DeliveryActivity.this.startActivity(intent);
            DeliveryActivity.this.overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
            ApplicationSession.getInstance().persistToFileSystem();
            ApplicationSession.getInstance().setCartOrderHeaderInfo(checkbookHeaderBean);
            finish();

        } else {
            // Rows: exact cash, staff bank operations, Cancel.
            List<GenericDialogRowInterface> staffBetDialog = new ArrayList();
            staffBetDialog.add(new GenericDialogRow(getString(R.string.banking_staff_exact), R.drawable.icons_cash));
            staffBetDialog.add(new GenericDialogRow(getString(R.string.banking_staff_operations), R.drawable.icons_staffbank));
            staffBetDialog.add(new GenericDialogRow(getString(R.string.misc_Cancel), R.drawable.icons_cancel));

            String message = MessageFormat.format(getString(R.string.banking_staff_bank_title), staffBankOwnerName);
            final GenericCustomDialogKiosk staffActionDialog = new GenericCustomDialogKiosk(DeliveryActivity.this, staffBetDialog, message);
            staffActionDialog.show();

            final long fStaffBankOwnerID = staffBankOwnerID;
            final String fStaffBankOwnerName = staffBankOwnerName;
            staffActionDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapterView, View view, int idx, long key) {
                    staffActionDialog.dismissDialog();

                    // Row 0 pays the whole amount in one step without opening SettleActivity.
                    if (idx == 0) {
                        // Example: a total due of 23.40 makes the payment, amount due and amount
                        // tendered all 23.40, so no change is due. Cash is payment type 1.
                        double amount = checkbookHeaderBean.getCurrentTotalDue();
                        try {
                            PaymentsBean bean = getPaymentBean(checkbookHeaderBean, 1);
                            bean.setPaymentAmount(amount);
                            bean.setAmountDue(amount);
                            bean.setAmountTendered(amount);
                            bean.setStaffBank(true);
                            bean.setStaffBankOwnerID(fStaffBankOwnerID);
                            bean.setStaffBankOwnerName(fStaffBankOwnerName);
                            bean.setCashierName(cashierName);
                            // The server ID is narrowed to int before it is stored.
                            bean.setServerID((int) cashierID);

                            if (sqlDatabaseHelper == null) {
                                sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
                            }
                            // The non-cash surcharge fee from the database is applied to the bean
                            // through updatePaymentBeanOnNCAExempt before sending.
                            double exemptionAmount = sqlDatabaseHelper.getCCNonCashSurchargeFee();
                            bean.updatePaymentBeanOnNCAExempt(checkbookHeaderBean, exemptionAmount, amount, amount);

                            CloudServicesService service = WebServiceConnector.getWebServiceConnector(DeliveryActivity.this);
                            // ExecutePaymentsTask in single mode marks the checkbook order settled
                            // and shows a zero change dialog on success.
                            service.setEventHandler(new ExecutePaymentsTask(bean, false, false, 0));
                            service.processPaymentActionAsync(bean, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (idx == 1) {
                        // Row 1 opens SettleActivity in staff bank mode with the owner's ID and
                        // name; bankCode 0 is passed.
                        Intent intent = new Intent(DeliveryActivity.this, SettleActivity.class);
                        intent.putExtra("referer", 3);
                        intent.putExtra("isStaffBank", true);
                        intent.putExtra("staffbankownerid", fStaffBankOwnerID);
                        intent.putExtra("staffbankownername", fStaffBankOwnerName);
                        intent.putExtra("bankName", fStaffBankOwnerName);
                        intent.putExtra("bankCode", 0);
                        DeliveryActivity.this.startActivity(intent);
                        DeliveryActivity.this.overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
                        ApplicationSession.getInstance().persistToFileSystem();
                        ApplicationSession.getInstance().setCartOrderHeaderInfo(checkbookHeaderBean);
                        finish();
                    }
                }
            });
        }
    }




	/**
	 * Shows a payment failure on the UI thread. A blank message becomes the unknown error text;
	 * any other message is HTML turned into plain text. With returnToLogout, both the OK button
	 * and the dialog's dismiss open LoginActivity and finish this screen.
	 */
	protected void displayPaymentError(final String myMessage,
			final boolean returnToLogout) {
		this.runOnUiThread(new Runnable() {
			public void run() {

				String displayMsg = null;

				if (myMessage == null || myMessage.trim().length() <= 0) {
					displayMsg = getString(R.string.unknown_error);
				} else {
					displayMsg = Html.fromHtml(myMessage).toString();
				}

				final GenericCustomDialogKiosk dialog;

				// The subclass overrides dismissDialog, so closing the dialog any other way also
				// returns to login.
				if (returnToLogout == true) {

					dialog = new GenericCustomDialogKiosk(DeliveryActivity.this,
							displayMsg) {
						public void dismissDialog() {
							super.dismissDialog();

							Intent intent = new Intent(DeliveryActivity.this,
									LoginActivity.class);
							DeliveryActivity.this.startActivity(intent);
							DeliveryActivity.this.overridePendingTransition(R.anim.fadein_anim,
									R.anim.fadeout_anim);
							DeliveryActivity.this.finish();
						}
					};

				} else {
					dialog = new GenericCustomDialogKiosk(DeliveryActivity.this,
							displayMsg);
				}

				dialog.setTitle(getString(R.string.notification));
				dialog.showErrorIcon();

				// Configure the buttons
				if (returnToLogout == true) {
					dialog.setButton(-1,
							getString(R.string.OK),
							new View.OnClickListener() {
								public void onClick(View v) {

									Intent intent = new Intent(
											DeliveryActivity.this,
											LoginActivity.class);
									startActivity(intent);
									overridePendingTransition(
											R.anim.fadein_anim,
											R.anim.fadeout_anim);
									finish();
								}
							});
					dialog.show();
				} else {
					dialog.setButton(-1,
							getString(R.string.OK),
							(View.OnClickListener) null);
					dialog.show();
				}
			}
		});
	}

	/**
	 * Builds a payment tied to a list row: station, drawer, logged-in cashier as server, the
	 * order's transcode and update timestamp, and dine-in when the order type is 3. Amounts are
	 * left for the caller to set.
	 */
	private PaymentsBean getPaymentBean(CloudOrderHeaderWSBean orderBean,
			int paymentType) {

		StationDetailsBean stationDetailsBean = StationConfigSession
				.getStationDetailsBean();
		CloudEmployeeBean loggedInEmployee = ApplicationSession.getInstance()
				.getLoggedInEmployee();

		PaymentsBean pb = new PaymentsBean();
		pb.setPaymentTypeCD(paymentType);
		pb.setServerID(loggedInEmployee.getEmployeeCD());
		pb.setCashierName(loggedInEmployee.getEmpName());
		pb.setStationName(stationDetailsBean.getStationName());
		pb.setDineIn(orderBean.getOrderType() == 3);
		pb.setServerName(orderBean.getServerName());
		pb.setStationCD(stationDetailsBean.getLicenseStationCode());
		pb.setRegisterDrawerCD(stationDetailsBean.getRegisterDrawerCode());
		pb.setOrderTranscode(orderBean.getTransCode());
		pb.setOrderTransUpdateTimestamp(orderBean.getUpdateTimeStamp());
		pb.setPaymentDescription();

		return pb;
	}

	/**
	 * Builds the same payment for a cart header. Dine-in is decided by ORDERTYPE_DINEIN instead of
	 * the number 3.
	 */
	private PaymentsBean getPaymentBean(CloudCartOrderHeaderWSBean orderBean,
			int paymentType) {

		StationDetailsBean stationDetailsBean = StationConfigSession
				.getStationDetailsBean();
		CloudEmployeeBean loggedInEmployee = ApplicationSession.getInstance()
				.getLoggedInEmployee();

		PaymentsBean pb = new PaymentsBean();
		pb.setPaymentTypeCD(paymentType);
		pb.setServerID(loggedInEmployee.getEmployeeCD());
		pb.setCashierName(loggedInEmployee.getEmpName());
		pb.setStationName(stationDetailsBean.getStationName());
		pb.setDineIn(orderBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN);
		pb.setServerName(orderBean.getServerName());
		pb.setStationCD(stationDetailsBean.getLicenseStationCode());
		pb.setRegisterDrawerCD(stationDetailsBean.getRegisterDrawerCode());
		pb.setOrderTranscode(orderBean.getTransCode());
		pb.setOrderTransUpdateTimestamp(orderBean.getUpdateTimeStamp());
		pb.setPaymentDescription();

		return pb;
	}

	/**
	 * Prints the customer receipt for the given order. It uses the cached other order when its
	 * code matches and is positive; otherwise it recalls through RetrieveOrderTask type 2, which
	 * prints on arrival. Negative codes do nothing.
	 */
	public void processPrint(long selectedTransCode) {
		if (otherHeaderBean != null && currentOtherTransCode == selectedTransCode
				&& currentOtherTransCode > 0) {

			// The second argument, 1, is the receipt printer value also used by RetrieveOrderTask.
			printCustomerReceipt(otherHeaderBean,
					1, true);

		} else if (selectedTransCode >= 0) {

			try {
				CloudServicesService webServiceConnector = WebServiceConnector
						.getWebServiceConnector(DeliveryActivity.this, true);
				webServiceConnector.setEventHandler(new RetrieveOrderTask(
						2));
				webServiceConnector.setTimeOut(30);
				webServiceConnector.recallOrderAsync(selectedTransCode, null);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Opens more options for the given order, using the cache when it matches. Otherwise
	 * RetrieveOrderTask type 1 recalls the order, caches it and calls executeMoreOptions.
	 */
	public void processMoreOptions(long selectedTransCode) {
		if (otherHeaderBean != null && currentOtherTransCode == selectedTransCode
				&& currentOtherTransCode > 0) {
			executeMoreOptions(currentOtherTransCode);
			return;

		} else if (selectedTransCode >= 0) {

			try {
				CloudServicesService webServiceConnector = WebServiceConnector
						.getWebServiceConnector(DeliveryActivity.this, true);
				webServiceConnector.setEventHandler(new RetrieveOrderTask(
						1));
				webServiceConnector.setTimeOut(30);
				webServiceConnector.recallOrderAsync(selectedTransCode, null);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Toggles the check on the matching row and recounts all checked rows. The settle and staff
	 * bank labels switch to their plural text above one. Example: two rows already checked plus a
	 * third toggled on gives 3.
	 */
	public void processSelectOrder(long selectedTransCode) {

		int selectedOrders = 0;

		if (vOrderHeaderBeans != null) {

			for (CloudOrderHeaderWSBean cb : vOrderHeaderBeans) {
				if (cb.getTransCode() == selectedTransCode) {
					// The count includes every checked row, not just the toggled one.
					cb.setIsSelected(!cb.getIsSelected());
				}
				if (cb.getIsSelected() == true) {
					selectedOrders += 1;
				}
			}
		}

		if (selectedOrders > 1) {
			tvSettle.setText(getString(R.string.recall_settle_multi));
			tvSettleDisabled.setText(getString(R.string.recall_settle_multi));
			tvStaffBank.setText(getString(R.string.recall_settle_staff_multi));
		} else {
			tvSettle.setText(getString(R.string.recall_settle));
			tvSettleDisabled.setText(getString(R.string.recall_settle));
			tvStaffBank.setText(getString(R.string.recall_settle_staff));
		}
	}

	/**
	 * Entry for the delivery status control on a row. It finds the row by transcode and then picks
	 * a dialog from the order's status and driver. Codes that match no row do nothing.
	 */
	public void processUpdateDeliveryDriver(long selectedTransCode) {

		deliveryOrderHeaderBean = null;

		if (vOrderHeaderBeans != null) {
			for (CloudOrderHeaderWSBean cb : vOrderHeaderBeans) {
				if (cb.getTransCode() == selectedTransCode) {
					deliveryOrderHeaderBean = cb;
					break;
				}
			}
		}

		if (deliveryOrderHeaderBean == null) {
			return;
		}

		// Status -1 offers only the third-party cancel dialog.
		if (deliveryOrderHeaderBean.getDeliveryStatusCD() == -1) {
			cancelThirdPartyDeliveryRequest();
			return;
		}
		// order handled by the third-party delivery driver (777777771) and not yet delivered
		if (deliveryOrderHeaderBean.getDeliveryStatusCD() > 1 && deliveryOrderHeaderBean.getDeliveryStatusCD() < 4
				&& deliveryOrderHeaderBean.getDeliveryEmpCode() == CloudEmployeeBean.SERVERID_DOORDASH) {
			cancelThirdPartyDeliveryRequest();
			return;
		}
		// delivered by the third-party driver: nothing to change
		if (deliveryOrderHeaderBean.getDeliveryStatusCD() == 4
				&& deliveryOrderHeaderBean.getDeliveryEmpCode() == CloudEmployeeBean.SERVERID_DOORDASH) {
			return;
		}
		// open orders get a driver assigned first
		if (deliveryOrderHeaderBean.getDeliveryStatusCD() <= 1) {
			selectDriverToForDeliveryStatusDialog(false, 2);
			return;
		}

		// Any previous row list is cleared before a new one is built.
		if (deliveryRowChoices != null) {
			deliveryRowChoices.clear();
			deliveryRowChoices = null;
		}
		deliveryRowChoices = new ArrayList<GenericDialogRowInterface>();

		// Status 2 offers out for delivery, delivered, back to open and reassign. Status 3 offers
		// delivered, back to assigned, back to open and reassign. Status 4 offers back to out,
		// back to assigned, back to open and reassign. Any other status gets only Cancel.
		if (deliveryOrderHeaderBean.getDeliveryStatusCD() == 2) {
			deliveryRowChoices.add(new GenericDialogRow(getString(R.string.delivery_mark_ofdl),
					R.drawable.icons_delivery, "OFDL"));
			deliveryRowChoices.add(new GenericDialogRow(getString(R.string.delivery_mark_dvld),
					R.drawable.icons_checkmark, "DLVD"));
			deliveryRowChoices.add(new GenericDialogRow(getString(R.string.delivery_edit_to_open),
					R.drawable.icons_allopenorders, "OPEN"));
			deliveryRowChoices.add(new GenericDialogRow(getString(R.string.delivery_assign_to_emp),
					R.drawable.icons_deliveryemp, "EDITEMP"));

		} else if (deliveryOrderHeaderBean.getDeliveryStatusCD() == 3) {
			deliveryRowChoices.add(new GenericDialogRow(getString(R.string.delivery_mark_dvld),
					R.drawable.icons_checkmark, "DLVD"));
			deliveryRowChoices.add(new GenericDialogRow(getString(R.string.delivery_edit_to_aszd),
					R.drawable.icons_person, "ASZD"));
			deliveryRowChoices.add(new GenericDialogRow(getString(R.string.delivery_edit_to_open),
					R.drawable.icons_allopenorders, "OPEN"));
			deliveryRowChoices.add(new GenericDialogRow(getString(R.string.delivery_assign_to_emp),
					R.drawable.icons_deliveryemp, "EDITEMP"));

		} else if (deliveryOrderHeaderBean.getDeliveryStatusCD() == 4) {
			deliveryRowChoices.add(new GenericDialogRow(getString(R.string.delivery_edit_to_ofdl),
					R.drawable.icons_delivery, "OFDL"));
			deliveryRowChoices.add(new GenericDialogRow(getString(R.string.delivery_edit_to_aszd),
					R.drawable.icons_person, "ASZD"));
			deliveryRowChoices.add(new GenericDialogRow(getString(R.string.delivery_edit_to_open),
					R.drawable.icons_allopenorders, "OPEN"));
			deliveryRowChoices.add(new GenericDialogRow(getString(R.string.delivery_assign_to_emp),
					R.drawable.icons_deliveryemp, "EDITEMP"));

		}

		// Cancel is always last and has no tag.
		deliveryRowChoices.add(new GenericDialogRow(getString(R.string.misc_Cancel),
				R.drawable.icons_cancel));

		// The row count is captured so the handler can tell the final Cancel row apart.
		final int size = deliveryRowChoices.size();

		// The dialog is kept in updateStatusDialog because the reassign path shows the driver list
		// inside it.
		updateStatusDialog = new GenericCustomDialogKiosk(
				DeliveryActivity.this, deliveryRowChoices,
				getString(R.string.delivery_dialog_action));
		updateStatusDialog.setCustomIcon(R.drawable.icons_question);
		updateStatusDialog.hideErrorIcon();
		updateStatusDialog.setDialogHeight(450);
		updateStatusDialog.show();
		updateStatusDialog
				.setListViewOnClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View v,
							int position, long id) {

						// the last row is the cancel row
						if ((position + 1) < size) {

							View clickedTextView = v
									.findViewById(R.id.generic_dialog_text);
							String dialogTag = (String) clickedTextView
									.getTag();
							// verify improved security levels
							CloudEmployeeBean loggedInEmployee = ApplicationSession
									.getInstance().getLoggedInEmployee();
							int securityLevelCode = 0;
							int deliveryStatusCode = 1;

							// The order can be cleared by a refresh while the dialog is open; the
							// handler then stops.
							if (deliveryOrderHeaderBean == null) {
								deliveryRowChoices.clear();
								deliveryRowChoices = null;
								return;
							}

							boolean currentEmployee = false;
							long assignedDriver = deliveryOrderHeaderBean
									.getDeliveryEmpCode();

							// The self codes apply when the logged-in employee is the assigned
							// driver or no driver is set. The employee code is compared as an int.
							if (loggedInEmployee.getEmployeeCD() == (int) assignedDriver
									|| assignedDriver == 0) {
								currentEmployee = true;
							}

							// Tag to target status: OPEN is 1 with no security check; ASZD 2, OFDL
							// 3 and DLVD 4 each use a self or an others code. EDITEMP hands off to
							// the driver list with the current status and returns before the
							// dialog is dismissed, because that list is shown inside the same
							// dialog.
							if (dialogTag
									.equals("OPEN")) {
								// no security to change the status

							} else if (dialogTag
									.equals("ASZD")) {
								deliveryStatusCode = 2;
								securityLevelCode = currentEmployee ? SecurityUtils.DEL_OPEN_ORDS_TO_SELF
										: SecurityUtils.DEL_OPEN_ORDS_TO_OTHERS;

							} else if (dialogTag
									.equals("OFDL")) {
								deliveryStatusCode = 3;
								securityLevelCode = currentEmployee ? SecurityUtils.DEL_DRV_INOUT_TO_SELF
										: SecurityUtils.DEL_DRV_INOUT_TO_OTHERS;

							} else if (dialogTag
									.equals("DLVD")) {
								deliveryStatusCode = 4;
								securityLevelCode = currentEmployee ? SecurityUtils.DEL_DLVD_ORDS_TO_SELF
										: SecurityUtils.DEL_DLVD_ORDS_TO_OTHERS;

							} else if (dialogTag
									.equals("EDITEMP")) {

								selectDriverToForDeliveryStatus(false,
										deliveryOrderHeaderBean
												.getDeliveryStatusCD());
								return;
							} else {
								deliveryStatusCode = 0;
							}

							if (dialogTag.equals("EDITEMP")) {
								// ends with no status update
							} else {

								// With no security code, the logged-in employee is recorded as
								// assigner and the update is sent at once. Otherwise the prompt's
								// employee is recorded on success.
								if (securityLevelCode == 0) {
									updateStatusDialog.dismissDialog();
									updateStatusDialog = null;
									deliveryOrderHeaderBean
											.setDeliveryStatusCD(deliveryStatusCode);
									deliveryOrderHeaderBean
											.setDeliveryAssignedByEmpCD(loggedInEmployee
													.getEmployeeCD());
									deliveryOrderHeaderBean
											.setDeliveryAssignedByName(loggedInEmployee
													.getEmpName());

									updateDeliveryStatus(null);

								} else {
									updateStatusDialog.dismissDialog();
									updateStatusDialog = null;

									final int innerDeliveryStatus = deliveryStatusCode;

									SecurityUtils
											.isEmployeeAuthorized(
													DeliveryActivity.this,
													securityLevelCode,
													new SecurityCallbackInterface() {
														public void finishedExecution(
																SecurityRequestResultBean srResults) {
															if (srResults
																	.isSuccess()) {

																deliveryOrderHeaderBean
																		.setDeliveryStatusCD(innerDeliveryStatus);
																deliveryOrderHeaderBean
																		.setDeliveryAssignedByEmpCD(srResults
																				.getEmployeeCD());
																deliveryOrderHeaderBean
																		.setDeliveryAssignedByName(srResults
																				.getEmployeeName());

																updateDeliveryStatus(null);

															} else if (srResults
																	.getCancelled() == false) {
																SecurityUtils
																		.displayErrorMessage(
																				DeliveryActivity.this,
																				srResults
																						.getReturnCode());
															}
														}
													});

								}
							}

							// The rows are cleared after any action row, authorized or not.
							deliveryRowChoices.clear();
							deliveryRowChoices = null;

						} else {
							// Cancel just closes the dialog and keeps deliveryOrderHeaderBean.
							updateStatusDialog.dismissDialog();
							updateStatusDialog = null;
						}

					}
				});
	}

	/**
	 * Sends a new ready-for time. The filter bean makes the reply carry the list for the current
	 * filters. The first argument becomes the ticket number in the success message; the third is
	 * both sent and shown as the new time; the second is sent as the service's second argument.
	 */
	private void updateReadyForTime(long transCode, long readyTimeAsLong,
			long dialogParam) {

		try {

			CloudDeliveryFilterRequestBean fb = new CloudDeliveryFilterRequestBean();

			fb.filterDeliveryEmpCode = filterDeliveryEmpCD;
			fb.filterDeliveryStatusCode = filterDeliveryStatusCD;
			// The delivered filter sends Long.MAX_VALUE as the maximum ready date; every other
			// filter sends 0.
			fb.filterMaxReadyDateAsLong = filterDeliveryStatusCD == 4 ? Long.MAX_VALUE
					: 0L;

			UpdateDeliveryInformationTask uditask = new UpdateDeliveryInformationTask(
					transCode, dialogParam);
			CloudServicesService webServiceConnector = WebServiceConnector
					.getWebServiceConnector(DeliveryActivity.this);
			webServiceConnector.setEventHandler(uditask);
			webServiceConnector.processUpdateReadyForTimeAsync(fb,
					readyTimeAsLong, dialogParam);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Cancels the third-party delivery for deliveryOrderHeaderBean using action type 0 and
	 * provider driver code 1. Third-party type 0 on the task selects the cancel message on
	 * success. Nothing is sent when no order is chosen.
	 */
	private void cancelThirdParyDeliveryRequestCloudService() {

		ApplicationSession.getInstance()
				.getLoggedInEmployee();

		if (deliveryOrderHeaderBean == null) {
			return;
		}

		try {
			CloudDeliveryThirdPartyRequestBean tp = new CloudDeliveryThirdPartyRequestBean();
			tp.setActionType(0);
			tp.setFilterDeliveryEmpCode(filterDeliveryEmpCD);
			tp.setFilterDeliveryStatusCode(filterDeliveryStatusCD);
			tp.setOrderTransCode(deliveryOrderHeaderBean.getTransCode());
			tp.setServiceProviderDriverCD(1);

			UpdateDeliveryInformationTask uditask = new UpdateDeliveryInformationTask(
					0);
			uditask.setThirdPartyRequestType(0L);
			CloudServicesService webServiceConnector = WebServiceConnector
					.getWebServiceConnector(DeliveryActivity.this);
			webServiceConnector.setEventHandler(uditask);
			webServiceConnector.processCloudDeliveryThirdPartyRequest(tp);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Offers a single third-party cancel action plus Cancel. Only row 0 continues, through an
	 * OK/Cancel confirmation, to the cloud cancel request.
	 */
	private void cancelThirdPartyDeliveryRequest() {
		deliveryRowChoices = new ArrayList<GenericDialogRowInterface>();

		deliveryRowChoices.add(new GenericDialogRow(getString(R.string.delivery_cancel_tpo_dd),
				R.drawable.icon_doordashcancelled,
				"DDCANCEL"));

		deliveryRowChoices.add(new GenericDialogRow(getString(R.string.misc_Cancel),
				R.drawable.icons_cancel));

		updateStatusDialog = new GenericCustomDialogKiosk(
				DeliveryActivity.this, deliveryRowChoices,
				getString(R.string.delivery_dialog_action));
		updateStatusDialog.setCustomIcon(R.drawable.icons_question);
		updateStatusDialog.hideErrorIcon();
		updateStatusDialog.setDialogHeight(450);
		updateStatusDialog.show();
		updateStatusDialog
				.setListViewOnClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View v, int position,
							long id) {
						// The dialog closes on either row before anything else happens.
						updateStatusDialog.dismissDialog();
						if (position == 0) {

							View clickedTextView = v
									.findViewById(R.id.generic_dialog_text);
							String dialogTag = (String) clickedTextView.getTag();

							final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(
									DeliveryActivity.this, getString(R.string.delivery_cancel_tpo_confirm));
							dialog.setTitle(getString(R.string.banking_notification_title));
							dialog.setButton(
									-1, getString(R.string.OK),
									new View.OnClickListener() {
										public void onClick(View v) {

											// Runs only from OK; the negative button has no
											// listener.
											cancelThirdParyDeliveryRequestCloudService();
										}
									});
							dialog.setButton(
									-2, getString(R.string.Cancel_caps),
									(View.OnClickListener) null);
							dialog.show();

						}

					}
				});

	}




    /**
     * Prepares the staff bank payment sent with a delivered status. A settled order with exactly
     * one card payment first asks for that payment's gratuity, starting from the current gratuity
     * or 0 if it is negative. The permission is picked from its percentage of the settle amount,
     * and the driver's staff bank payment is then sent with the adjusted gratuity. Other orders
     * send the payment with no gratuity change.
     */
    private void updateDeliveryPaymentInformation(final String name) {

        if(deliveryOrderHeaderBean.isOrderSettled() && deliveryOrderHeaderBean.getNumberOfCCPayments() == 1) {

            double gratAmount = (deliveryOrderHeaderBean.getLastCCPaymentGratuity() >= 0) ? deliveryOrderHeaderBean.getLastCCPaymentGratuity() : 0D;
            // -1.0 is passed as the dialog's amount and the gratuity as its starting value.
            final CurrencyDialog currencyDialog = new CurrencyDialog(DeliveryActivity.this, getString(R.string.cc_adj_dialog_title), -1.0, gratAmount);

            currencyDialog.setCallback(new DialogCallbackInterface() {

                @Override
                public void requestComplete(double myGratAmount) {

                    currencyDialog.dismissDialog();
                    // Example: settle amount 40.00 with a gratuity of 12.00 is 30 percent, which
                    // needs the 25 percent code unless the logged-in employee already holds the 50
                    // percent right, in which case the plain adjustment code is used. A gratuity
                    // of 20.00 is 50 percent and needs the 50 percent code.
                    double tempGratPercent = (myGratAmount / deliveryOrderHeaderBean.getSettleAmount()) * 100;
                    int rptCode = SecurityUtils.ORDER_ADJ_CC_GRATUITY;

                    // the required security code depends on the gratuity percentage
                    if(tempGratPercent >= 50) {
                        rptCode = SecurityUtils.STLE_ADD_GRATUITY_50_SEC;
                    } else if(tempGratPercent >= 25) {
                        rptCode = SecurityUtils.STLE_ADD_GRATUITY_25_SEC;
                        if(sqlDatabaseHelper == null) {
                            sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
                        }
                        long locEmpCD = ApplicationSession.getInstance().getLoggedInEmployee().getEmployeeCD();
                        if(SecurityUtils.requestAuthorization(sqlDatabaseHelper, locEmpCD, SecurityUtils.STLE_ADD_GRATUITY_50_SEC) == SecurityUtils.AUTHRESULT_SUCCESS) {
                            rptCode = SecurityUtils.ORDER_ADJ_CC_GRATUITY;
                        }
                    }

                    final double gratAmount = myGratAmount;
                    SecurityUtils.isEmployeeAuthorized(DeliveryActivity.this, rptCode, new SecurityCallbackInterface() {

                        @Override
                        public void finishedExecution(SecurityRequestResultBean rBean) {

                            if(rBean.isSuccess()) {
                                // The payment is owned by, and credited to, the assigned driver as
                                // found in the local database; the driver is also named as cashier
                                // and server.
                                CloudEmployeeBean employeeBean = sqlDatabaseHelper.getEmployeeBean(deliveryOrderHeaderBean.getDeliveryEmpCode());
                                PaymentsBean paymentBean = getPaymentBean(deliveryOrderHeaderBean, 1);
                                paymentBean.setStaffBank(true);
                                paymentBean.setStaffBankOwnerID(employeeBean.getEmployeeCD());
                                paymentBean.setStaffBankOwnerName(employeeBean.getEmpName());
                                paymentBean.setCashierName(employeeBean.getEmpName());
                                paymentBean.setServerID(employeeBean.getEmployeeCD());
                                updateDeliveryStatus(name, paymentBean, true, gratAmount);
                            }
                        }
                    });
                }

                @Override
                public void requestComplete(String result) {

                }
            });

            currencyDialog.showDialog();
        } else {
            // Without a card gratuity step, the same driver-owned payment is sent with adjustment
            // off and gratuity 0.
            CloudEmployeeBean employeeBean = sqlDatabaseHelper.getEmployeeBean(deliveryOrderHeaderBean.getDeliveryEmpCode());
            PaymentsBean paymentBean = getPaymentBean(deliveryOrderHeaderBean, 1);
            paymentBean.setStaffBank(true);
            paymentBean.setStaffBankOwnerID(employeeBean.getEmployeeCD());
            paymentBean.setStaffBankOwnerName(employeeBean.getEmpName());
            paymentBean.setCashierName(employeeBean.getEmpName());
            paymentBean.setServerID(employeeBean.getEmployeeCD());
            updateDeliveryStatus(name, paymentBean, false, 0D);
        }
    }

    /**
     * Sends the status set on deliveryOrderHeaderBean. For a delivered order whose driver may
     * deliver and may staff bank, the payment goes to the driver's bank: automatically when the
     * driver is set to auto settle, or after a yes/no question otherwise. Every other case sends
     * the status alone. name, when set, is the assigned driver shown in the success message.
     */
    private void updateDeliveryStatus(final String name) {

        if(deliveryOrderHeaderBean != null) {
            try {
                if(sqlDatabaseHelper == null) {
                    sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
                }
                long delEmpCode = deliveryOrderHeaderBean.getDeliveryEmpCode();
                final CloudEmployeeBean employeeBean = sqlDatabaseHelper.getEmployeeBean(delEmpCode);
                if(deliveryOrderHeaderBean.getDeliveryStatusCD() == 4 &&
                   employeeBean.isAllowDeliveries() && employeeBean.isAllowStaffBanking() && employeeBean.isDeliveryAppAutoSettleToSB()) {
                    // auto add to staff bank and update delivery status
                    updateDeliveryPaymentInformation(name);
                } else if(deliveryOrderHeaderBean.getDeliveryStatusCD() == 4 &&
                   employeeBean.isAllowDeliveries() && employeeBean.isAllowStaffBanking()) {
                    // The question names the driver in place of {0}.
                    String message = getString(R.string.delivery_settle_to_staff_question).replace("{0}", employeeBean.getEmpName());
                    final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(DeliveryActivity.this, message, true, true,
                            getString(R.string.misc_YES), getString(R.string.misc_NO));
                    builder.setTitle(getString(R.string.order_settle_to_staff));
                    builder.setCustomIcon(R.drawable.icons_question);
                    builder.setCallback(new DialogCallbackInterface() {

                        public void requestComplete(double rAmount) {
                            builder.dismissDialog();
                            // A positive value is the YES button. NO sends the status without a
                            // payment.
                            if(rAmount > 0) {
                                updateDeliveryPaymentInformation(name);
                            } else { // update delivery status
                                PaymentsBean paymentBean = null;
                                updateDeliveryStatus(name, paymentBean, false, 0D);
                            }
                        }

                        @Override
                        public void requestComplete(String result) { }
                    });
                    builder.showDialog();
                } else { // update delivery status
                    PaymentsBean paymentBean = null;
                    updateDeliveryStatus(name, paymentBean, false, 0D);
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds and sends the status request for the single order. The current filters and the
     * delivered cursor go with it so the reply can become the new list. When a payment is given,
     * it is marked for the staff bank and auto settle follows the driver's setting.
     */
    private void updateDeliveryStatus(final String name, PaymentsBean paymentsBean, boolean adjustCCGrat, double ccGrat) {

        if(deliveryOrderHeaderBean != null) {
            try {
                CloudDeliveryUpdateStatusRequestBean bean = new CloudDeliveryUpdateStatusRequestBean();
                bean.setDeliveryAssignedByEmpCD(deliveryOrderHeaderBean.getDeliveryAssignedByEmpCD());
                bean.setDeliveryEmpCode(deliveryOrderHeaderBean.getDeliveryEmpCode());
                bean.setDeliveryStatusCD(deliveryOrderHeaderBean.getDeliveryStatusCD());
                bean.setFilterDeliveryEmpCode(filterDeliveryEmpCD);
                bean.setFilterDeliveryStatusCode(filterDeliveryStatusCD);
                // The same delivered rule as the other update requests: Long.MAX_VALUE for filter
                // 4, else 0.
                bean.setFilterMaxReadyDateAsLong(filterDeliveryStatusCD == 4 ? Long.MAX_VALUE : 0);
                bean.setAdjustCCGratuity(adjustCCGrat);
                bean.setCreditCardGratuity(ccGrat);
                // support for auto insert into staff bank
                if(paymentsBean != null) {
                    if(sqlDatabaseHelper == null) {
                        sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
                    }
                    bean.setSettleToStaffBank(true);
                    // The auto-settle flag is read for the order's driver from the local database.
                    boolean doSettleToSB = sqlDatabaseHelper.getDeliveryAutoSettleToSB(deliveryOrderHeaderBean.getDeliveryEmpCode());
                    bean.setAutoSettleToStaffBank(doSettleToSB);
                    bean.setPaymentsBean(paymentsBean);
                }
                // The request takes a vector of codes; here it holds just this order.
                VectorInt64 aryTransCodes = new VectorInt64();
                aryTransCodes.add(deliveryOrderHeaderBean.getTransCode());

                bean.setAryTransCode(aryTransCodes);

                // The task's status picks the success message. The gratuity is set on the task
                // only when one was adjusted, so it stays -1 otherwise.
                UpdateDeliveryInformationTask updateStatusTask = new UpdateDeliveryInformationTask(deliveryOrderHeaderBean.getDeliveryStatusCD());
                if(adjustCCGrat) {
                    updateStatusTask.setCCGratuity(ccGrat);
                }
                if(name != null) {
                    updateStatusTask.setEmployeeName(name);
                }
                CloudServicesService service = WebServiceConnector.getWebServiceConnector(this);
                service.setEventHandler(updateStatusTask);
                service.processUpdateDeliveryStatusAsync(bean);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Bulk status change for selectedDriver's orders. bulkDelCode is the authorizing employee and
     * filterStatusCD carries the driver code. opCD 2, from the assigned-to-out row, sends status 2
     * with bulk operation 3 and task status 3. opCD 3 or 4, from the out-to-delivered row, sends
     * status 3 with bulk operation 4 and task status 4, and saves the current filters to restore.
     * Any other opCD sends nothing.
     */
    private void bulkUpdateDeliveryStatus(long bulkDelCode, long filterStatusCD, String empName, int opCD) {
        try {
            CloudDeliveryUpdateStatusRequestBean bean = new CloudDeliveryUpdateStatusRequestBean();
            bean.setDeliveryAssignedByEmpCD(bulkDelCode);
            bean.setDeliveryEmpCode(filterStatusCD);
            UpdateDeliveryInformationTask updateStatusTask = null;
            // The driver becomes the filter to restore; the second branch replaces it with the
            // current filter.
            bulkUpdatefilterDeliveryEmpCD = selectedDriver.getEmployeeCD();
            bulkUpdatefilterDeliveryName = selectedDriver.getEmpName();
            // This branch filters on open status for the driver with cursor 0, and its filter
            // driver code is then set again from filterStatusCD below.
            if(opCD == 2) {
                bean.setDeliveryStatusCD(2);
                bean.setFilterDeliveryStatusCode(1);
                bean.setFilterDeliveryEmpCode(selectedDriver.getEmployeeCD());
                bean.setFilterMaxReadyDateAsLong(0);
                bean.setBulkUpdateOperationCD(3);
                updateStatusTask = new UpdateDeliveryInformationTask(3);
                updateStatusTask.setBulkUpdate(true);
            } else if(opCD == 3 || opCD == 4) {
                bean.setDeliveryStatusCD(3);
                bean.setBulkUpdateOperationCD(4);
                updateStatusTask = new UpdateDeliveryInformationTask(4);
                updateStatusTask.setBulkUpdate(true);
                bean.setFilterMaxReadyDateAsLong(filterDeliveryStatusCD == 4 ? Long.MAX_VALUE : 0);
                bulkUpdatefilterDeliveryEmpCD = filterDeliveryEmpCD;
                bulkUpdatefilterDeliveryName = filterDeliveryName;
                bulkUpdateFilterDeliveryStatusCD = filterDeliveryStatusCD;
            }
            bean.setFilterDeliveryEmpCode(filterStatusCD);
            // No task means an unknown opCD, so no request is made.
            if(updateStatusTask != null) {
                CloudServicesService service = WebServiceConnector.getWebServiceConnector(this);
                service.setEventHandler(updateStatusTask);
                service.processUpdateDeliveryStatusAsync(bean);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills list 2 of the open updateStatusDialog with drivers and switches to it. The count
     * leaves out the order's current driver and each reserved third-party entry, and shows a
     * notice when none remain. A pick asks for the permission matching the target status and, on
     * success, assigns the driver with that status.
     */
    private void selectDriverToForDeliveryStatus(final boolean isViewableOnlyDialog, final int deliveryStatusCD) {
        if(deliveryOrderHeaderBean != null || isViewableOnlyDialog) {
            boolean contains = false;
            // Checks whether the order's current driver appears in the returned driver list.
            if(listEmployees != null && deliveryOrderHeaderBean != null && deliveryOrderHeaderBean.getDeliveryEmpCode() > 0) {
                for(CloudDeliveryEmployeeStatusBean bean : listEmployees) {
                    if(bean.getEmployeeCD() == deliveryOrderHeaderBean.getDeliveryEmpCode()) {
                        contains = true;
                        break;
                    }
                }
            }
            // do not count the current driver or the reserved employee 777777771
            int totalSizeOfList = (listEmployees != null) ? listEmployees.size() : 0;
            // Example: 4 drivers, one already on the order and one reserved third-party entry,
            // leaves 2 to offer.
            if(contains) { totalSizeOfList--;}
            if(totalSizeOfList > 0) {
                for(CloudDeliveryEmployeeStatusBean bean : listEmployees) {
                    if(bean.getEmployeeCD() == CloudEmployeeBean.SERVERID_DOORDASH) {
                        totalSizeOfList--;
                    }
                }
            }
            if(totalSizeOfList <= 0) {
                final GenericCustomDialogKiosk customDialog;
                customDialog = new GenericCustomDialogKiosk(DeliveryActivity.this, getString(R.string.employees_no_msg), true);
                customDialog.showErrorIcon();
                customDialog.setTitle(getString(R.string.notification));
                customDialog.show();
                return;
            }

            // View-only mode lists drivers against the filter status and hides the third-party
            // entry; assign mode shows the order's timing status and hides its current driver.
            if(isViewableOnlyDialog) {
                DeliveryDriverListViewAdapter deliveryDriverListViewAdapter = new DeliveryDriverListViewAdapter(DeliveryActivity.this, listEmployees,
                        1, filterDeliveryStatusCD, null, isViewableOnlyDialog);
                List<Long> excludeCD = new ArrayList<Long>();
                excludeCD.add(CloudEmployeeBean.SERVERID_DOORDASH);
                deliveryDriverListViewAdapter.setExcludedEmployeeList(excludeCD);
                updateStatusDialog.setListView2(deliveryDriverListViewAdapter);
            } else {
                // Timing status computed from the ready-for time for the driver rows.
                int status = MobileUtils.getDeliveryStatus(deliveryOrderHeaderBean.getReadyForAsLong(), DeliveryActivity.this);
                DeliveryDriverListViewAdapter deliveryDriverListViewAdapter = new DeliveryDriverListViewAdapter(DeliveryActivity.this, listEmployees, status,
                        deliveryOrderHeaderBean.getDeliveryStatusCD(), MobileUtils.getInitials(deliveryOrderHeaderBean.getDeliveryEmpName()), isViewableOnlyDialog);
                deliveryDriverListViewAdapter.setExcludeEmployeeCD(deliveryOrderHeaderBean.getDeliveryEmpCode());
                updateStatusDialog.setListView2(deliveryDriverListViewAdapter);
            }

            updateStatusDialog.setListView2OnClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    updateStatusDialog.dismissDialog();
                    updateStatusDialog = null;
                    if(!isViewableOnlyDialog) {
                        // The clicked position indexes listEmployees directly.
                        final CloudDeliveryEmployeeStatusBean employee = listEmployees.get(position);
                        final CloudEmployeeBean currentEmployee = ApplicationSession.getInstance().getLoggedInEmployee();
                        long deliveryEmpCD = deliveryOrderHeaderBean.getDeliveryEmpCode();
                        // The self codes apply when the logged-in employee is the order's driver
                        // or no driver is set.
                        boolean isOwnOrder = (currentEmployee.getEmployeeCD() == (int) deliveryEmpCD || deliveryEmpCD == 0) ? true : false;
                        int rptCode = 0;
                        // The security code depends on the target status: 1 or 2 use 114/115, 3
                        // uses 120/121, and 4 uses 118/119. Any other status asks for code 0.
                        if(deliveryStatusCD == 1 || deliveryStatusCD == 2) {
                            rptCode = (isOwnOrder) ? SecurityUtils.DEL_OPEN_ORDS_TO_SELF : SecurityUtils.DEL_OPEN_ORDS_TO_OTHERS;
                        } else if(deliveryStatusCD == 3) {
                            rptCode = (isOwnOrder) ? SecurityUtils.DEL_DRV_INOUT_TO_SELF : SecurityUtils.DEL_DRV_INOUT_TO_OTHERS;
                        } else if(deliveryStatusCD == 4) {
                            rptCode = (isOwnOrder) ? SecurityUtils.DEL_DLVD_ORDS_TO_SELF : SecurityUtils.DEL_DLVD_ORDS_TO_OTHERS;
                        }
                        // A code of 0 is still passed to the prompt for statuses outside 1 to 4.
                        SecurityUtils.isEmployeeAuthorized(DeliveryActivity.this, rptCode, new SecurityCallbackInterface() {

                            @Override
                            public void finishedExecution(SecurityRequestResultBean rBean) {
                                if(rBean.isSuccess()) {
                                    // On success the driver, status and authorizer are written
                                    // onto the order before it is sent with the driver's name for
                                    // the message.
                                    deliveryOrderHeaderBean.setDeliveryEmpCode(employee.getEmployeeCD());
                                    deliveryOrderHeaderBean.setDeliveryEmpName(employee.getEmpName());
                                    deliveryOrderHeaderBean.setDeliveryStatusCD(deliveryStatusCD);
                                    deliveryOrderHeaderBean.setDeliveryAssignedByEmpCD(rBean.getEmployeeCD());
                                    deliveryOrderHeaderBean.setDeliveryAssignedByName(rBean.getEmployeeName());
                                    updateDeliveryStatus(employee.getEmpName());
                                } else if(!rBean.getCancelled()) {
                                    SecurityUtils.displayErrorMessage(DeliveryActivity.this, rBean.getReturnCode());
                                }
                            }
                        });
                    }
                }
            });
            updateStatusDialog.setTitle(getString(R.string.delivery_dialog_emp_action));
            updateStatusDialog.showList2(true);
        }
    }


    
    /**
     * Driver picker in its own dialog. View-only mode, from the driver button, lists drivers
     * without the third-party entry and shows per-driver actions in list 2 after a pick. Assign
     * mode lists drivers except the order's current one. Picking the third-party entry goes to
     * processThirdPartyDeliveryRequest; other picks assign after a permission check.
     */
    private void selectDriverToForDeliveryStatusDialog(final boolean isViewableOnlyDialog, final int deliveryStatusCD) {
    
        if (deliveryOrderHeaderBean != null || isViewableOnlyDialog) {
            // check if the order has an employee assigned
            boolean empAssigned = false;
            // Only assign mode looks for the current driver; view-only mode has no order to check.
            if (!isViewableOnlyDialog && listEmployees != null && deliveryOrderHeaderBean != null && deliveryOrderHeaderBean.getDeliveryEmpCode() > 0) {
                for (CloudDeliveryEmployeeStatusBean sb : listEmployees) {
                    if (sb.getEmployeeCD() == deliveryOrderHeaderBean.getDeliveryEmpCode()) {
                        empAssigned = true;
                        break;
                    }
                }
            }

            // Example: 3 drivers with one already on the order gives 2.
            int exclEmployeeCount = listEmployees == null ? 0 : listEmployees.size();
            if (empAssigned) {
                exclEmployeeCount--;
            }
            
            // if this is a viewable only dialog then exclude the third party driver
            if (isViewableOnlyDialog) {
                // A view-only list whose only entry is the third-party driver counts 0 and shows
                // the notice.
                if (exclEmployeeCount == 1 && listEmployees.get(0).getEmployeeCD() == CloudEmployeeBean.SERVERID_DOORDASH) {
                    exclEmployeeCount--;
                }
            }
            
            // we only exclude one employee :)
            if (exclEmployeeCount <= 0) {
                GenericCustomDialogKiosk gcdi = new GenericCustomDialogKiosk(this, getString(R.string.employees_no_msg), true);
                gcdi.showErrorIcon();
                gcdi.setTitle(getString(R.string.notification));
                gcdi.show();
                return;
            }
            // The dialog is kept in the field so its list 2 and title can be changed from the
            // click handlers.
            updateStatusDialog = new GenericCustomDialogKiosk(this);
            updateStatusDialog.setCustomIcon(R.drawable.icons_question);
            updateStatusDialog.hideErrorIcon();

            View myView = inflater.inflate(R.layout.dialog_listviewcontent, null);
            ListView lv = (ListView) myView.findViewById(R.id.dialog_listview);
            updateStatusDialog.setListView(lv);

            DeliveryDriverListViewAdapter adapter = null;
            if (isViewableOnlyDialog) {
                adapter = new DeliveryDriverListViewAdapter(DeliveryActivity.this, listEmployees, 1, filterDeliveryStatusCD, null, isViewableOnlyDialog);
                List<Long> exclEmpList = new ArrayList<Long>();
                exclEmpList.add(CloudEmployeeBean.SERVERID_DOORDASH);
                adapter.setExcludedEmployeeList(exclEmpList);
                
            }else {
                int deliveryStatus = MobileUtils.getDeliveryStatus(deliveryOrderHeaderBean.getReadyForAsLong(), this);
                int useDeliveryStatusCD = deliveryOrderHeaderBean.getDeliveryStatusCD();
                // An open order shows the driver rows against the configured start status when
                // that is 3 or higher, instead of its own status.
                if (useDeliveryStatusCD <= 1) {
                    if (sqlDatabaseHelper == null) {
                        sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
                    }
                    int deliveryStartStatusCD = sqlDatabaseHelper.getDeliveryStartStatusCD();
                    if (deliveryStartStatusCD >= 3) {
                        useDeliveryStatusCD = deliveryStartStatusCD;
                    }
                } 
                adapter = new DeliveryDriverListViewAdapter(DeliveryActivity.this, listEmployees, deliveryStatus, useDeliveryStatusCD, MobileUtils.getInitials(deliveryOrderHeaderBean.getDeliveryEmpName()), isViewableOnlyDialog);
                adapter.setExcludeEmployeeCD(deliveryOrderHeaderBean.getDeliveryEmpCode());
            }
            lv.setAdapter(adapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                    // View-only picks keep the dialog open and switch to the action list for this
                    // driver.
                    if (isViewableOnlyDialog) {
                        updateStatusDialog.setTitle(getString(R.string.delivery_dialog_action));
                        updateStatusDialog.showList2(true);
                        selectedDriver = listEmployees.get(position);
                    }else {
                        // Assign picks close the dialog first; the permission prompt follows.
                        updateStatusDialog.dismissDialog();
                        updateStatusDialog = null;

                        final CloudDeliveryEmployeeStatusBean employee = listEmployees.get(position);
                        // check if a third party delivery option was selected
                        if (employee.getEmployeeCD() == CloudEmployeeBean.SERVERID_DOORDASH) {
                            processThirdPartyDeliveryRequest(deliveryStatusCD);
                            return;
                        }

                        // assign a driver to an order
                        // check the security for self deliveries
                        int securityCD;
                        // The self codes apply when the logged-in employee is the order's driver
                        // or no driver is set.
                        CloudEmployeeBean loggedInEmp = ApplicationSession.getInstance().getLoggedInEmployee();
                        long orderDeliveryEmpCD = deliveryOrderHeaderBean.getDeliveryEmpCode();
                        boolean employeeMatchesSelfCD = false;
                        if (loggedInEmp.getEmployeeCD() == (int) orderDeliveryEmpCD || orderDeliveryEmpCD == 0) {
                            employeeMatchesSelfCD = true;
                        }
                        // Target status 1 or 2 uses the open-orders codes, 4 the delivered codes,
                        // 3 the out-for-delivery codes, and any other status 0.
                        if (deliveryStatusCD == 2) {
                            
                            if (!employeeMatchesSelfCD) {
                                securityCD = SecurityUtils.DEL_OPEN_ORDS_TO_OTHERS;
                            }
                            else {
                                securityCD = SecurityUtils.DEL_OPEN_ORDS_TO_SELF;
                            }

                        }
                        else if (deliveryStatusCD == 1) {
                            if (!employeeMatchesSelfCD) {
                                securityCD = SecurityUtils.DEL_OPEN_ORDS_TO_OTHERS;
                            }
                            else {
                                securityCD = SecurityUtils.DEL_OPEN_ORDS_TO_SELF;
                            }
                        }
                        else if (deliveryStatusCD == 4) {
                            if (!employeeMatchesSelfCD) {
                                securityCD = SecurityUtils.DEL_DLVD_ORDS_TO_OTHERS;
                            }
                            else {
                                securityCD = SecurityUtils.DEL_DLVD_ORDS_TO_SELF;
                            }
                        }
                        else if (deliveryStatusCD == 3) {
                            if (!employeeMatchesSelfCD) {
                                securityCD = SecurityUtils.DEL_DRV_INOUT_TO_OTHERS;
                            }
                            else {
                                securityCD = SecurityUtils.DEL_DRV_INOUT_TO_SELF;
                            }
                        }
                        else {
                            securityCD = 0;
                        }

                        SecurityUtils.isEmployeeAuthorized(DeliveryActivity.this, securityCD, new SecurityCallbackInterface() {
                            @Override
                            public void finishedExecution(SecurityRequestResultBean securityRequestResultBean) {
                                if (securityRequestResultBean.isSuccess()) {
                                    deliveryOrderHeaderBean.setDeliveryEmpCode(employee.getEmployeeCD());
                                    deliveryOrderHeaderBean.setDeliveryEmpName(employee.getEmpName());
                                    deliveryOrderHeaderBean.setDeliveryStatusCD(deliveryStatusCD);
                                    deliveryOrderHeaderBean.setDeliveryAssignedByEmpCD(securityRequestResultBean.getEmployeeCD());
                                    deliveryOrderHeaderBean.setDeliveryAssignedByName(securityRequestResultBean.getEmployeeName());                                    
                                    updateDeliveryStatus(null);
                                }else {
                                    if (!securityRequestResultBean.getCancelled()) {
                                        SecurityUtils.displayErrorMessage(DeliveryActivity.this, securityRequestResultBean.getReturnCode());
                                    }
                                }
                            }
                        });
                    }
                }
            });
            
            updateStatusDialog.setTitle(getString(R.string.delivery_dialog_emp_action));
            updateStatusDialog.setCustomContent(myView);
            
            // View-only mode adds the per-driver action list: out, in, view orders, bulk
            // assigned-to-out, bulk out-to-delivered, text directions, and Cancel.
            if (isViewableOnlyDialog) {
                List<GenericDialogRowInterface> myRows = new ArrayList<GenericDialogRowInterface>();
                myRows.add(new GenericDialogRow(getString(R.string.delivery_emp_out), R.drawable.icons_out));
                myRows.add(new GenericDialogRow(getString(R.string.delivery_emp_in), R.drawable.icons_home));
                myRows.add(new GenericDialogRow(getString(R.string.delivery_emp_view_orders), R.drawable.icons_allopenorders));
                myRows.add(new GenericDialogRow(getString(R.string.delivery_emp_mark_aszd_ofdl), R.drawable.icons_allordersofdl));
                myRows.add(new GenericDialogRow(getString(R.string.delivery_emp_mark_ofdl_dlvd), R.drawable.icons_allopendlvd));
                myRows.add(new GenericDialogRow(getString(R.string.delivery_emp_text_dir), R.drawable.icons_allorderstext));
                myRows.add(new GenericDialogRow(getString(R.string.misc_Cancel), R.drawable.icons_cancel));

                updateStatusDialog.setListView2(new GenericDialogListViewAdapter(DeliveryActivity.this, myRows));
                updateStatusDialog.setListView2OnClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int myPosition, long id) {
                        updateStatusDialog.dismissDialog();
                        // Rows 0 and 1 send driver out or in. Row 2 filters the list to the driver
                        // from the first page. Rows 3 and 4 ask for change-status permission and
                        // run the bulk update. Rows 5 and 6 only clear the driver filter fields,
                        // without refreshing.
                        if (myPosition == 0 || myPosition == 1) {
                            processDriverInOut(myPosition);
                        }
                        else if (myPosition == 2 && selectedDriver != null) {
                            // The status filter is kept, so this shows the driver's orders within
                            // that status.
                            maxDeliveryDisplayOrder = 0;
                            filterDeliveryEmpCD = selectedDriver.getEmployeeCD();
                            filterDeliveryName = selectedDriver.getEmpName();
                            processRefreshList();
                        }
                        else if ((myPosition == 3 || myPosition == 4) && selectedDriver != null) {
                            SecurityUtils.isEmployeeAuthorized(DeliveryActivity.this, SecurityUtils.DEL_CHANGE_STATUS, new SecurityCallbackInterface() {
                                @Override
                                public void finishedExecution(SecurityRequestResultBean securityRequestResultBean) {
                                    if (securityRequestResultBean.isSuccess()) {
                                        // Row 3 gives opCD 2 and row 4 gives opCD 4.
                                        int bulkActionStatusCD = myPosition == 3 ? 2 : 4;
                                        bulkUpdateDeliveryStatus(securityRequestResultBean.getEmployeeCD(), selectedDriver.getEmployeeCD(),
                                                selectedDriver.getEmpName(), bulkActionStatusCD);
                                    }else {
                                        if (!securityRequestResultBean.getCancelled()) {
                                            SecurityUtils.displayErrorMessage(DeliveryActivity.this, securityRequestResultBean.getReturnCode());
                                        }
                                    }
                                }
                            });
                        }
                        else {

                            filterDeliveryEmpCD = 0L;
                            filterDeliveryName = "";
                        }
                    }
                });
                
            }
            // The same dialog serves both modes, with a fixed height of 450 and no action buttons.
            updateStatusDialog.hideActionButtons();
            updateStatusDialog.setDialogHeight(450);
            updateStatusDialog.show();
        }
    }
   
  
    /**
     * Runs when the third-party driver is chosen from the assign list. Only target statuses up to
     * 2 do anything, and only after the out-to-others permission. Status 1 or below offers the
     * cancel dialog; status 2 confirms and then shows pickup windows.
     */
    private void processThirdPartyDeliveryRequest(final long deliveryStatusCD) {
        if (deliveryStatusCD <= 2L) {
            SecurityUtils.isEmployeeAuthorized(DeliveryActivity.this, SecurityUtils.DEL_DRV_INOUT_TO_OTHERS, new SecurityCallbackInterface() {
                @Override
                public void finishedExecution(SecurityRequestResultBean securityRequestResultBean) {
                    if (securityRequestResultBean.isSuccess()) {
                        if (deliveryStatusCD <= 1L) {
                            cancelThirdPartyDeliveryRequest();
                        }
                        else if (deliveryStatusCD == 2L) {
                            // OK on this confirmation builds the pickup window list; the negative
                            // button only closes.
                            GenericCustomDialogKiosk gcdk = new GenericCustomDialogKiosk(DeliveryActivity.this, getString(R.string.delivery_driver_tpo_confirm));
                            gcdk.setTitle(getString(R.string.banking_notification_title));
                            gcdk.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    final List<GenericDialogRowInterface> rows = new ArrayList<GenericDialogRowInterface>();
                                    String format = getString(R.string.order_ready_for_delivery_pickup);
                                    // Rows are an ASAP row and then one row per 5-minute window
                                    // from 0-5 to 120-125: 26 time rows plus Cancel. Time rows
                                    // carry an empty tag.
                                    for (int i = 0; i <= 120; i += 5) {
                                        String time = "";
                                        if (i == 0) {
                                            time += getString(R.string.order_ready_for_delivery_pickup_asap);
                                            rows.add(new GenericDialogRow(time, R.drawable.icons_time, ""));
                                        }

                                        time = MessageFormat.format(format, i, i + 5);
                                        rows.add(new GenericDialogRow(time, R.drawable.icons_time, ""));
                                    }
                                    rows.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel, "cancel"));
                                    // A bearing of null, or the text null, is shown as empty.
                                    String bearing = deliveryOrderHeaderBean.getDeliveryBearing();
                                    if (bearing == null || bearing.equalsIgnoreCase("null")) {
                                        bearing = "";
                                    }

                                    String subtitle = "";
                                    // Distances under 100 show the mileage in the subtitle;
                                    // farther orders pass null in its place.
                                    if (deliveryOrderHeaderBean.getDeliveryDistanceInMiles() < 100) {
                                        subtitle = MessageFormat.format(getString(R.string.order_ready_for_delivery_time_tpo), bearing,
                                                deliveryOrderHeaderBean.getDeliveryDistanceInMiles(), ViewUtils.getHhmmaaaDate(deliveryOrderHeaderBean.getReadyForDate()));
                                    }
                                    else {
                                        subtitle = MessageFormat.format(getString(R.string.order_ready_for_delivery_gt_time_tpo), bearing, null,
                                                ViewUtils.getHhmmaaaDate(deliveryOrderHeaderBean.getReadyForDate()));
                                    }
                                    final GenericCustomDialogKiosk gcdk = new GenericCustomDialogKiosk(DeliveryActivity.this, rows, subtitle);
                                    gcdk.setDialogHeight(600);
                                    gcdk.show();
                                    gcdk.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View myView, int position, long id) {
                                            String key = (String) myView.findViewById(R.id.generic_dialog_text).getTag();
                                            // Any row without the cancel tag starts a pickup
                                            // request, and the dialog closes either way.
                                            if (!key.equals("cancel")) {
                                                try {
                                                    // Row 0 starts the pickup window now. Any later row
                                                    // starts it at its window's first minute, (position - 1)
                                                    // * 5 minutes before the order's ready-for time.
                                                    long readyForAsLong = System.currentTimeMillis();
                                                    if (position > 0) {
                                                        // Example: position 3 starts 10 minutes before the
                                                        // ready-for time, since (3 - 1) * 5 = 10, and
                                                        // position 1 starts at the ready-for time itself.
                                                        // The int product stays small because position is at
                                                        // most 26.
                                                        readyForAsLong = deliveryOrderHeaderBean.getReadyForAsLong() - (position - 1) * 5 * 1000 * 60;
                                                    }
                                                    // Each window ends 5 minutes after its start.
                                                    final long pickUpEstimation = readyForAsLong + 1000 * 60 * 5;

                                                    CloudDeliveryThirdPartyRequestBean requestBean = new CloudDeliveryThirdPartyRequestBean();
                                                    requestBean.setServiceProviderDriverCD(1);
                                                    requestBean.setOrderTransCode(deliveryOrderHeaderBean.getTransCode());
                                                    requestBean.setDeliveryRequestPickupDateAsLongBegin(readyForAsLong);
                                                    requestBean.setDeliveryRequestPickupDateAsLongEnd(pickUpEstimation);
                                                    requestBean.setFilterDeliveryEmpCode(filterDeliveryEmpCD);
                                                    requestBean.setFilterDeliveryStatusCode(filterDeliveryStatusCD);
                                                    // Action type 1 asks for a pickup. The logged-in
                                                    // employee is recorded as the updater.
                                                    requestBean.setActionType(1);
                                                    requestBean.setUpdateEmpCode(ApplicationSession.getInstance().getLoggedInEmployee().getEmployeeCD());
                                                    
                                                    UpdateDeliveryInformationTask updDeliveryInfoTask =
                                                                        new UpdateDeliveryInformationTask(deliveryOrderHeaderBean.getDeliveryStatusCD());
                                                    // Third-party type 1 makes the task show the
                                                    // service's own result message on success.
                                                    updDeliveryInfoTask.setThirdPartyRequestType(1L);
                                                    CloudServicesService serviceConnector = WebServiceConnector.getWebServiceConnector(DeliveryActivity.this);
                                                    serviceConnector.setEventHandler(updDeliveryInfoTask);
                                                    serviceConnector.processCloudDeliveryThirdPartyRequest(requestBean);
                                                }
                                                catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            gcdk.dismissDialog();
                                        }
                                    });
                                }
                            });
                            gcdk.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.Cancel_caps), (View.OnClickListener) null);
                            gcdk.show();
                        }
                    }else {
                        if (!securityRequestResultBean.getCancelled()) {
                            SecurityUtils.displayErrorMessage(DeliveryActivity.this, securityRequestResultBean.getReturnCode());
                        }
                    }
                }
            });
        }
    }
    
    /*
     * This gets the order from the list of bean objects 
     */
    private CloudOrderHeaderWSBean getCloudOrderHeaderWSBean(long transCode) {
        CloudOrderHeaderWSBean myOrderHeaderBean = null;
        if (vOrderHeaderBeans != null) {
            // Linear search by transcode; null when the order is not listed.
            for (Iterator<CloudOrderHeaderWSBean> iter = vOrderHeaderBeans.iterator(); iter.hasNext();) {
                CloudOrderHeaderWSBean item = iter.next();
                if (item.getTransCode() == transCode) {
                    myOrderHeaderBean = item;
                    break;
                }
            }
        }
        return myOrderHeaderBean;
    }

    /**
     * Button form: acts on the order cached in currentOtherTransCode.
     */
    public void processMoreOptions(View myView) {
        processMoreOptions(currentOtherTransCode);
    }

    /**
     * Button form of processPrint for the cached order.
     */
    public void processPrintOrder(View myView) {
        processPrint(currentOtherTransCode);
    }

    /**
     * Takeout by name: permission first, then a name prompt offering the tab shortcuts. A
     * non-empty trimmed name opens a takeout order under that name; the prompt closes in every
     * case.
     */
    private void processNewOrderByCustomerDialog() {
        SecurityUtils.isEmployeeAuthorized(DeliveryActivity.this, SecurityUtils.ORD_PLC_TOUT_SEC, new SecurityCallbackInterface() {
            @Override
            public void finishedExecution(SecurityRequestResultBean securityRequestResultBean) {
                if (securityRequestResultBean.isSuccess()) {
                    if (sqlDatabaseHelper == null) {
                        sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
                    }
                    CloudSystemAttributesBean csa = sqlDatabaseHelper.getSystemAttributes();
                    final InputTextDialog cxtd =
                            new InputTextDialog(DeliveryActivity.this, getString(R.string.customer_default_name), true, true, getString(R.string.customer_new_mixed_case), null, null);
                    cxtd.setHint(getString(R.string.customer_default_name));
                    cxtd.setShortCuts(csa.getShortcutTabs());
                    cxtd.setCallback(new InputCallbackInterface() {
                        @Override
                        public void requestComplete(String custName, boolean cancelled) {
                            if (!cancelled && custName != null) {
                                String trimmedCustName = custName.trim();
                                if (trimmedCustName.length() > 0) {
                                    setTakeoutByNameSettings(trimmedCustName);
                                }
                            }
                            cxtd.dismissDialog(true);
                        }
                    });
                    cxtd.show();

                }else {
                    if (!securityRequestResultBean.getCancelled()) {
                        SecurityUtils.displayErrorMessage(DeliveryActivity.this, securityRequestResultBean.getReturnCode());
                    }
                }
            }
        });
    }
    
    


				
		/**
		 * Starts a fresh takeout cart under the guest's name with a zero ticket, persists it and
		 * opens OrderActivity.
		 */
		private void setTakeoutByNameSettings(String customerName){
			ApplicationSession.getInstance().clearCart();
			CloudCartOrderHeaderWSBean cartHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
			cartHeaderBean.setGuestName(customerName);
			cartHeaderBean.setOrderType(CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT);
			cartHeaderBean.setOrderStartTimeMilliseconds(System.currentTimeMillis());
			cartHeaderBean.setTicketNumber(0L);
			ApplicationSession.getInstance().persistToFileSystem();
			
			Intent intent = new Intent(this, OrderActivity.class);
			this.startActivity(intent);
			this.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
			this.finish();			
		}
		
		/**
		 * Same reload as processCouponOperationComplete, but without clicking the row again. Used
		 * by the gratuity update and by the discount delegator rebuilt in onResume.
		 */
		private void processOrderOperationComplete(CloudCartOrderHeaderWSBean checkbookHeaderBean){
			this.checkbookHeaderBean = checkbookHeaderBean;
			otherHeaderBean = checkbookHeaderBean;
			currentOtherTransCode = checkbookHeaderBean.getTransCode();
			ticketNumber = checkbookHeaderBean.getTicketNumber();
			ApplicationSession.getInstance().setCartOrderHeaderInfo(this.checkbookHeaderBean);
			populateCheckbookWithExisting(checkbookHeaderBean, true);			
			progressBar.setVisibility(View.GONE);
			setCustomerInfoBar(checkbookHeaderBean);
			recallingOrder = false;
			moveToSettle = false;
			moveToStaffBank = false;
		}
	
	public void processSendTextMessage(final long deliveryStatusCD){

	}
	
	/**
	 * Handles every delivery update reply: status, ready time, bulk and third-party. On success
	 * the reply's orders and drivers replace the current lists, paging is recomputed and a notice
	 * built from the task's fields is shown. On failure the reply's message is shown and the list
	 * is fetched again when that notice closes.
	 */
	private class UpdateDeliveryInformationTask implements WSDLServiceEvents{
		
		private ProgressDialog progressDialog;
		private String employeeName;
		private int deliveryStatusCD;
		private long ticketNumber;
		private long lReadyForTime;
		/**
		 * -1 means no gratuity was adjusted; setCCGratuity sets a real amount.
		 */
		private double ccGratuity = -1.0;
		/**
		 * -1 for none, 0 for cancel, 1 for a pickup request.
		 */
		private long thirdPartyRequestType = -1;
		/**
		 * Set for bulk updates so the saved filters are restored with the new list.
		 */
		private boolean isBulkUpdate;
		
		/**
		 * Used for status and third-party updates; the status picks the message.
		 */
		public UpdateDeliveryInformationTask(int deliveryStatusCD){
			this.deliveryStatusCD = deliveryStatusCD;
		}
		
		/**
		 * Used for ready-time updates; the status stays 0, so the status switch below adds
		 * nothing.
		 */
		public UpdateDeliveryInformationTask(long ticketNumber, long lReadyForTime){
			this.ticketNumber = ticketNumber;
			this.lReadyForTime = lReadyForTime;
		}
		
		public void setCCGratuity(double value){
			ccGratuity = value;
		}
		
		public void setThirdPartyRequestType(long value){
			thirdPartyRequestType = value;
		}
		
		public void setBulkUpdate(boolean value){
			this.isBulkUpdate = value;
		}
		
		public void setEmployeeName(String employeeName){
		    this.employeeName = employeeName;	
		}

		/**
		 * Suspends auto logout and touch timeouts while the request runs, and shows a spinner on
		 * the UI thread.
		 */
		@Override
		public void startedRequest() {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(true);
			pauseTouchThread(true);
			runOnUiThread(new Runnable() {
	            public void run() {
	                progressDialog = new PrecisionProgressDialog(DeliveryActivity.this);
	                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	                progressDialog.setMessage(getString(R.string.delivery_driver_update_status));
					progressDialog.setIndeterminate(true);
				    progressDialog.setCancelable(false);
				    progressDialog.show();
	            }
	        });
		}

		@Override
		public void requestFinished(String requestName, Object response) {

			// The reply is cast without a null check.
			CloudDeliveryOrderAndDeliveryEmpBeans cloudBean = (CloudDeliveryOrderAndDeliveryEmpBeans)response;
				
			if(!isDestroyed()){
				if (progressDialog != null && progressDialog.isShowing()){
					try{
						progressDialog.dismiss();
					} catch(Exception e){
						// could not dismiss, just ignore
					}
				}
			}
			
			// display the result message
			if(!cloudBean.isSuccess()){
				final CloudDeliveryOrderAndDeliveryEmpBeans innnerBean = cloudBean;
				final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(DeliveryActivity.this, innnerBean.getResultMessage());
				builder.setCallback(new DialogCallbackInterface() {

					@Override
					public void requestComplete(String response) {
						builder.dismissDialog();
						processRefresh(null);
					}

					@Override
					public void requestComplete(double value) {
						builder.dismissDialog();
						processRefresh(null);
					}
				});
				builder.setTitle(getString(R.string.notification));
				builder.showErrorIcon();
				builder.hideActionButtons();
				// The failure notice is a timed dialog with value 30 and no buttons. Its callback
				// refreshes the list whichever way it closes.
				builder.showTimedDialog(30);
				
			} else{
				btnRecallRefresh.setVisibility(View.VISIBLE);
				btnExitSearch.setVisibility(View.GONE);
				resetUI();
				// Bulk updates restore the filters saved in bulkUpdateDeliveryStatus before the
				// reply's list is shown.
				if(isBulkUpdate){
					filterDeliveryEmpCD = bulkUpdatefilterDeliveryEmpCD;
					filterDeliveryStatusCD = bulkUpdateFilterDeliveryStatusCD;
					filterDeliveryName = bulkUpdatefilterDeliveryName;
				}				
				vOrderHeaderBeans = cloudBean.getOrderHeaderBeans();
				listEmployees = cloudBean.getEmployeeBean();
	
				int resultSize = vOrderHeaderBeans.size();
				// Example: 50 rows reach maxResultsPerCall, so Load More shows and the cursor
				// moves to the 50th row's display order. 12 rows hide Load More and reset the
				// cursor to 0.
				if(vOrderHeaderBeans.size() > 0 && maxResultsPerCall <= resultSize){
					listAdapter.setShowLoadMore(true);
					maxDeliveryDisplayOrder = vOrderHeaderBeans.get(vOrderHeaderBeans.size()-1).getDeliveryDisplayOrder();
				} else{
					listAdapter.setShowLoadMore(false);
					maxDeliveryDisplayOrder = 0;
				}
				boolean showLoadMoreButton = vOrderHeaderBeans.size() > 0 && maxResultsPerCall <= resultSize;		
				// The new adapter carries the same Load More decision and no selection.
				reloadOrderPanel(showLoadMoreButton, -1);

		        // show an additional information message depending on which update was triggered
				String displayMessage = null;
				// Message precedence: a name wins over third-party types, which win over the
				// status text. The ready-time text survives only when no name and no third-party
				// type are set, because the ready-time constructor leaves the status at 0, which
				// matches no case.
				if(lReadyForTime > 0){
					displayMessage = 
		        			MessageFormat.format(
		        					rb.getString("delivery.order.time.update"), 
		        					ticketNumber, MobileUtils.getDateHoursAsString(new Date(lReadyForTime)));
				}
				if(employeeName != null){
					displayMessage = 
							MessageFormat.format(rb.getString("delivery.employee.assigned"), MobileUtils.getInitials(employeeName));
					
				} else if (thirdPartyRequestType == 0L){
					displayMessage = rb.getString("delivery.message.tpo.cancel");
					
				} else if (thirdPartyRequestType == 1L){
					displayMessage = cloudBean.getResultMessage();
					
				} else{
					switch(deliveryStatusCD){
					case 1:  
						displayMessage = rb.getString("delivery.message.open");
						break;
					case 2:
						displayMessage = rb.getString("delivery.message.aszd");
						break;
					case 3:
						displayMessage = rb.getString("delivery.message.ofdl");
						break;
					case 4:	
						// Delivered with a gratuity set: a non-empty reply message means the
						// gratuity step failed, and both the gratuity and the message are shown.
						// An empty message shows the success text with the gratuity. No gratuity,
						// or a null message, shows the plain delivered text.
						if(ccGratuity >= 0 && (cloudBean.getResultMessage() != null && cloudBean.getResultMessage().trim().length() > 0)){
							displayMessage = 
		        					MessageFormat.format(rb.getString("delivery.message.dlvd.grat.failure"), ccGratuity, cloudBean.getResultMessage());
						} else if(ccGratuity >= 0 && cloudBean.getResultMessage() != null && cloudBean.getResultMessage().trim().length() == 0){
							displayMessage = 
		        					MessageFormat.format(rb.getString("delivery.message.dlvd.grat"), ccGratuity, cloudBean.getResultMessage());
						} else {
							displayMessage = rb.getString("delivery.message.dlvd");
						}
						break;

					}
				}
				// The success notice is a timed dialog with an OK button and an info icon.
				final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(DeliveryActivity.this, displayMessage);
				builder.setTitle(getString(R.string.notification));
				builder.showTimedDialog(30);
				builder.setCustomIcon(R.drawable.icons_info);
				builder.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), (View.OnClickListener)null);
				builder.show();
					      				
			}
			
			// Touch timeouts resume here; auto logout resumes in endedRequest or
			// finishedWithException.
			pauseTouchThread(false);
		}

		/**
		 * Failed request: closes the spinner and shows a connection error. The list is left as it
		 * was.
		 */
		@Override
		public void finishedWithException(Exception exception) {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
			
			if(!isDestroyed()){
				if (progressDialog != null && progressDialog.isShowing()){
					try{
						progressDialog.dismiss();
					} catch(Exception e){
						// could not dismiss, just ignore
					}
				}
			}
			
			String displayError = null;
			// Only a message containing failed to connect gets the timeout text; other exceptions
			// pass null to displayConnectionErrorMessage.
			if (exception.getMessage() != null && exception.getMessage().contains("failed to connect")){
				// catch time out
				displayError = getString(R.string.timeout_connection_error);
			} 
			displayConnectionErrorMessage(displayError, true);

			pauseTouchThread(false);
		}

		/**
		 * Request end: resumes auto logout and touch timeouts and closes the spinner if it is
		 * still up.
		 */
		@Override
		public void endedRequest() {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
			
			if(!isDestroyed()){
				if (progressDialog != null && progressDialog.isShowing()){
					try{
						progressDialog.dismiss();
					} catch(Exception e){
						// could not dismiss, just ignore
					}
				}
			}

			pauseTouchThread(false);
		}
		
	}	
	
	/**
	 * Switch-view menu: all orders, the dine-in views when dine-in is accepted, and the delivery
	 * views when delivery is accepted. Each choice starts a background sync first. Delivery stays
	 * on this screen; the others replace it.
	 */
	public void processSwitchView(View view){
		final StationDetailsBean bean = StationConfigSession.getStationDetailsBean();

		List<GenericDialogRowInterface> list = new ArrayList<GenericDialogRowInterface>();
		list.add(new GenericDialogRow(getString(R.string.recall_switch_view3), R.drawable.icons_allopenorders, "all"));
		if (bean.getAcceptDineIn()){
			list.add(new GenericDialogRow(getString(R.string.recall_switch_view1), R.drawable.ordertype_dinein, "dinein"));
			list.add(new GenericDialogRow(getString(R.string.recall_switch_view1b), R.drawable.icons_graphicaltable, "dineingv"));
			list.add(new GenericDialogRow(getString(R.string.recall_switch_view1c), R.drawable.icons_seatqueue, "dineinsq"));
		}
		if (bean.getAcceptDelivery()){
			list.add(new GenericDialogRow(getString(R.string.recall_switch_view2), R.drawable.icons_speedometer, "delivery"));
			list.add(new GenericDialogRow(getString(R.string.recall_switch_view2a), R.drawable.icons_waymarker, "deliverymap"));
		}
		list.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel, "cancel"));
		
		final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(this, list, getString(R.string.recall_switch_view_title));
		dialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(android.widget.AdapterView<?> parent, View myview, int position, long id) {
				dialog.dismissDialog();
				View operationLabel = myview.findViewById(R.id.generic_dialog_text);
				String value =  (String)operationLabel.getTag();
				
				// Tags are compared without case; cancel matches none and only closes.
				if(value.equalsIgnoreCase("dinein")) {
					((OEZCloudPOSApplication)getApplicationContext()).executeBackgroundSync();
					Intent intent = new Intent(DeliveryActivity.this, DiningActivity.class);
					DeliveryActivity.this.startActivity(intent);
					DeliveryActivity.this.overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
					DeliveryActivity.this.finish();
				} else if(value.equalsIgnoreCase("dineingv")){
					((OEZCloudPOSApplication)getApplicationContext()).executeBackgroundSync();
					Intent intent = new Intent(DeliveryActivity.this, DiningGraphicalLayoutActivity.class);
					DeliveryActivity.this.startActivity(intent);
					DeliveryActivity.this.overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
					DeliveryActivity.this.finish();				
				} else if(value.equalsIgnoreCase("dineinsq")){
					// Same path as the other views; the WaitingActivity extra referrer 4 is
					// passed.
					dialog.dismissDialog();
					((OEZCloudPOSApplication)getApplicationContext()).executeBackgroundSync();
					Intent intent = new Intent(DeliveryActivity.this, WaitingActivity.class);
					intent.putExtra("referrer", 4);
					DeliveryActivity.this.startActivity(intent);
					DeliveryActivity.this.overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
					DeliveryActivity.this.finish();
				} else if(value.equalsIgnoreCase("delivery")){
					((OEZCloudPOSApplication)getApplicationContext()).executeBackgroundSync();
				} else if(value.equalsIgnoreCase("deliverymap")){
					((OEZCloudPOSApplication)getApplicationContext()).executeBackgroundSync();
					// The map path reuses processDeliveryMap, which also finishes this screen.
					processDeliveryMap(null);
				} else if(value.equalsIgnoreCase("all")){
					((OEZCloudPOSApplication)getApplicationContext()).executeBackgroundSync();
					Intent intent = new Intent(DeliveryActivity.this, RecallActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					DeliveryActivity.this.startActivity(intent);
					DeliveryActivity.this.overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
					DeliveryActivity.this.finish();
				}
			}
		});
		dialog.show();		
	}
			
		
	/**
	 * After the delivery charge override permission, asks for a new surcharge starting at the
	 * current one. It sends the amount for the cached order with code 2 and a 30 second timeout,
	 * and UpdateOrderTask(6) refreshes the list on success.
	 */
	public void processDeliveryFeeUpdate(){
		// must have correct permission security access
		try {
			SecurityUtils.isEmployeeAuthorized(this, SecurityUtils.ORDER_OVERIDE_DELCHG, new SecurityCallbackInterface() {

				@Override
				public void finishedExecution(SecurityRequestResultBean resultBean) {
					if (resultBean.isSuccess()){
						final CurrencyDialog cmd = new CurrencyDialog(DeliveryActivity.this, 
								getString(R.string.order_surcharge_delivery), -1.0, otherHeaderBean.getDeliverySurcharge());
						cmd.setCallback(new DialogCallbackInterface() {							
							@Override
							public void requestComplete(double value) {
								try{
									CloudServicesService service = WebServiceConnector.getWebServiceConnector(DeliveryActivity.this, true);
									service.setEventHandler(new UpdateOrderTask(6));
									service.setTimeOut(30);
									// The cached order's update timestamp is sent with the new
									// surcharge.
									service.processSurchargeFeeUpdateAsync(otherHeaderBean.getTransCode(), 
											otherHeaderBean.getUpdateTimeStamp(), 2, value);
								} catch(Exception e){
									e.printStackTrace();
								}
								// The currency dialog closes after the request is started, even if
								// starting it threw.
								cmd.dismissDialog();
							}
							
							@Override
							public void requestComplete(String response) {}
						});
	
						cmd.showDialog();						
					} else {
						if (!resultBean.getCancelled()){
							// if cancelled, then just ignore. but if not cancelled, then display error message
							SecurityUtils.displayErrorMessage(DeliveryActivity.this, resultBean.getReturnCode());
						}
					}
				}
				
			});
		} catch(Exception e){
			e.printStackTrace();
		}

	}
	
	
	/**
	 * After gratuity permission, edits the cached order's gratuity. The updated header reloads the
	 * checkbook and the row's settle amount in the list. A refused or cancelled prompt shows
	 * nothing here.
	 */
	private void processApplyGratuity(){
		// must have correct permission security access
		SecurityUtils.isEmployeeAuthorized(this, SecurityUtils.STLE_ADD_GRATUITY_SEC, new SecurityCallbackInterface() {

			@Override
			public void finishedExecution(SecurityRequestResultBean resultBean) {
				if (resultBean.isSuccess()){
					final GratuityUpdateDialog gud = new GratuityUpdateDialog(DeliveryActivity.this, otherHeaderBean);
					gud.setCallBack(new GratuityCallbackInterface() {						
						@Override
						public void gratuityUpdated(CloudCartOrderHeaderWSBean updatedOrderHeader) {
							// The callback's header replaces the cache before
							// processOrderOperationComplete copies it into the checkbook and the
							// session.
							otherHeaderBean = updatedOrderHeader;
							processOrderOperationComplete(updatedOrderHeader);
							
							// set the SettleAmount on the listAdapter
							listAdapter.updateCloudOrderHeaderBeanSettleAmount(updatedOrderHeader);
							listAdapter.notifyDataSetChanged();
		
							gud.dismissDialog();
						}
					});
					gud.show();	
					
				}
			}
			
		});
	}


	/**
	 * Drops the delegators and closes an open loyalty wizard before the activity finishes.
	 * onResume rebuilds the discount delegator if this instance comes back.
	 */
	@Override
	public void finish() {
		discountDelegator = null;
		combineDelegator = null;
		if (loyaltyDelegator != null){
			loyaltyDelegator.dismissDialog(false);
		}
		loyaltyDelegator = null;

		super.finish();
	}
	
	/**
	 * Discount panel buttons in the layout forward to the delegator.
	 */
	public void processDiscountDone(View view) {
		discountDelegator.processDiscountDone(view);
	}
	
	public void processDiscountAction(View view){
		discountDelegator.processDiscountAction(view);
	}

	public void processOrderNote(View view) {
		
	}
	



    /**
     * Reply handler for single and multi-order payments. A single payment marks the checkbook
     * order settled locally, records the payment if positive and shows a change-due dialog with 0
     * change. A multi payment runs a no-sale unless it went to a staff bank, then shows the
     * computed change. Either dialog refreshes the list when it closes, first sliding the
     * checkbook away in portrait.
     */
    private class ExecutePaymentsTask implements WSDLServiceEvents {

        private ProgressDialog progressDialog;
        private PaymentsBean paymentBean;
        private boolean isMultiSettle;
        /**
         * Tendered minus total, shown only by the multi-settle dialog.
         */
        private double changeDue;

        public ExecutePaymentsTask(PaymentsBean bean, boolean lastTransaction, boolean isMultiSettle, double changeDue) {
            this.paymentBean = bean;
            this.isMultiSettle = isMultiSettle;
            this.changeDue = changeDue;
        }

        @Override
        public void startedRequest() {
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(true);
            pauseTouchThread(true);
            runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            progressDialog = new PrecisionProgressDialog(DeliveryActivity.this);
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progressDialog.setIndeterminate(true);
                            progressDialog.setCancelable(false);
                            String processingMsg = null;
                            // Payment type 1 is cash
                            if(paymentBean.getPaymentTypeCD() == PaymentsBean.CASH_TYPE) {
                                processingMsg = getString(R.string.settle_processing_cash);
                            }
                            progressDialog.setMessage(processingMsg);
                            progressDialog.show();
                        }
                    }
            );
        }

        @Override
        public void requestFinished(String requestName, Object data) {
            PaymentsResultBean result = (PaymentsResultBean) data;
            // A failed reply goes to displayPaymentError, which returns to login when the reply's
            // auto-close flag is set.
            if(result != null && !result.isSuccess()) {
                displayPaymentError(result.getResultMessage(), result.isAutoClose());
            } else if (result != null && !isMultiSettle) {
                // Local copy only: the checkbook header is updated to match the settled state and
                // put back into the session.
                checkbookHeaderBean.setOrderSettled(true);
                checkbookHeaderBean.setSettleDateAsLong(System.currentTimeMillis());
                checkbookHeaderBean.setSettleEmployeeName(paymentBean.getServerName());
                checkbookHeaderBean.setCashierID(paymentBean.getServerID());
                // Zero-amount payments are not added to the header's payment list.
                if(paymentBean.getPaymentAmount() > 0) {
                    checkbookHeaderBean.addPayment(paymentBean);
                }

               ApplicationSession.getInstance().setCartOrderHeaderInfo(checkbookHeaderBean);
               // The dialog gets the settled header and 0 change.
               ChangeDueDialog dialog = new ChangeDueDialog(DeliveryActivity.this, checkbookHeaderBean, 0d, true);
               dialog.setCallback(new DialogCallbackInterface() {
                   @Override
                   public void requestComplete(double value) {
                       if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT &&
                               findViewById(R.id.main).getTranslationX() > 100) {
                           processHideCheckbookPanel(null);
                       }
                       DeliveryActivity.this.processRefreshList();
                   }

                   @Override
                   public void requestComplete(String value) {

                   }
               });
                dialog.setRefererType(-1);
               dialog.showTimedDialog(30);

            } else if (result != null && isMultiSettle) {

                // processNoSale runs only for payments that did not go to a staff bank.
                if(!paymentBean.isStaffBank()) {
                    PrinterUtility.processNoSale(DeliveryActivity.this);
                }

                // No header is passed; the change amount comes from the task.
                ChangeDueDialog dialog = new ChangeDueDialog(DeliveryActivity.this, null, changeDue, false);
                dialog.setCallback(new DialogCallbackInterface() {
                    @Override
                    public void requestComplete(double value) {
                        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT &&
                                findViewById(R.id.main).getTranslationX() > 100) {
                            processHideCheckbookPanel(null);
                        }
                       processRefreshList();
                    }
                    @Override
                    public void requestComplete(String value) {

                    }
                });
                dialog.setRefererType(-1);
                dialog.showTimedDialog(30);

            }
            // The spinner closes after the dialogs above are created, whether the reply succeeded
            // or not.
            if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception de) {}
            }
            pauseTouchThread(false);
        }
        /**
         * Failed payment request: closes the spinner and shows a connection error, with the
         * timeout text for connection failures.
         */
        @Override
        public void finishedWithException(Exception e) {
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
            if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception de) {}
            }
            String msg = null;
            if(e.getMessage() != null &&
                    e.getMessage().contains("failed to connect")) {
                msg = getString(R.string.timeout_connection_error);
            }
            displayConnectionErrorMessage(msg, true);
            pauseTouchThread(false);
        }
        /**
         * Request end: resumes auto logout and touch timeouts and closes the spinner if it is
         * still up.
         */
        @Override
        public void endedRequest() {
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
            if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception de) {}
            }
            pauseTouchThread(false);
        }

    }
    /**
     * Reply handler for mark-as-open (1), server change (2) and delivery surcharge (6). Actions 1
     * and 2 expect a GenericBooleanResultWSBean and refresh the list on success. Action 6 expects
     * an order header and refreshes with a confirmation.
     */
    private class UpdateOrderTask implements WSDLServiceEvents {

        private ProgressDialog progressDialog;
        private int actionType = 0;

        public UpdateOrderTask(int actionType) {
            this.actionType = actionType;
        }

        @Override
        public void startedRequest() {
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(true);
            pauseTouchThread(true);
            runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            progressDialog = new PrecisionProgressDialog(DeliveryActivity.this);
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            // Action 6 updates the delivery surcharge
                            if(actionType == 6) {
                                progressDialog.setMessage(getString(R.string.recall_updating_del_surchage));
                            } else {
                                progressDialog.setMessage(getString(R.string.recall_submitting_request));
                            }
                            progressDialog.setIndeterminate(true);
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                        }
                    }
            );
        }

        @Override
        public void requestFinished(String requestName, Object data) {
            if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception de) {}
            }
            // A null reply shows the unknown error; a failed one shows its message with an error
            // icon.
            if(actionType == 1 || actionType == 2) {
                GenericBooleanResultWSBean result = (GenericBooleanResultWSBean) data;
                GenericCustomDialogKiosk error = null;
                if(result == null) {
                    String errorMsg = rb.getString("misc.Unknown.error");
                    error = new GenericCustomDialogKiosk(DeliveryActivity.this, errorMsg);
                    error.showErrorIcon();
                } else if(!result.isSuccess()){
                    error = new GenericCustomDialogKiosk(DeliveryActivity.this, result.getResultMessage());
                    error.showErrorIcon();
                } else if(result.isSuccess() && actionType == 1) {
                    // Success refreshes first, then shows the notice. For mark-as-open the notice
                    // text comes from the resource bundle.
                    processRefreshList();
                    error = new GenericCustomDialogKiosk(DeliveryActivity.this, result.getResultMessage());
                    error.setCustomIcon(R.drawable.icons_info);
                    String message = rb.getString("recall.mark.as.open.success");
                    error = new GenericCustomDialogKiosk(DeliveryActivity.this, message);
                } else if(result.isSuccess() && actionType == 2) {
                    processRefreshList();
                    error = new GenericCustomDialogKiosk(DeliveryActivity.this, result.getResultMessage());
                    error.setCustomIcon(R.drawable.icons_info);
                }
                if(error != null) {
                    error.setTitle(getString(R.string.notification));
                    error.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.OK), (View.OnClickListener)null );
                    error.show();
                }
            } else {
                // Any action code other than 1, 2 or 6 only closes the spinner.
                if(actionType == 6) {
                    CloudCartOrderHeaderWSBean result = (CloudCartOrderHeaderWSBean) data;
                    if(result.isSuccess()) {
                        if(this.actionType == 6) {
                            processRefreshList();
                            String message = getString(R.string.recall_updated_del_surchage);
                            GenericCustomDialogKiosk error = new GenericCustomDialogKiosk(DeliveryActivity.this,message);
                            error.setTitle(getString(R.string.notification));
                            error.setCustomIcon(R.drawable.icons_info);
                            error.setTitle(getString(R.string.notification));
                            error.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.OK), (View.OnClickListener)null );
                            error.show();
                        }
                    }
                }
            }
            pauseTouchThread(false);
        }

        /**
         * Failed request: closes the spinner and shows a connection error.
         */
        @Override
        public void finishedWithException(Exception e) {
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
            if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception de) {}
            }
            String msg = null;
            if(e.getMessage() != null &&
                    e.getMessage().contains("failed to connect")) {
                msg = getString(R.string.timeout_connection_error);
            }
            displayConnectionErrorMessage(msg, true);
            pauseTouchThread(false);
        }

        /**
         * Request end resumes auto logout and touch timeouts; the spinner is closed in the other
         * callbacks.
         */
        @Override
        public void endedRequest() {
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
            pauseTouchThread(false);
        }
    }



    /**
     * Reply handler for the clocked-in employee lookup. The list goes to processSelectServerDialog
     * with the same action code and security employee; a null reply shows the unknown error.
     */
    private class LookupClockedInEmployeeTask implements WSDLServiceEvents {

        private ProgressDialog progressDialog;
        private int actionType = 0;
        private long employeeSecurityCD;

        public LookupClockedInEmployeeTask(int actionType, long employeeSecurityCD) {
            this.actionType = actionType;
            this.employeeSecurityCD = employeeSecurityCD;
        }

        @Override
        public void startedRequest() {
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(true);
            pauseTouchThread(true);
            runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            progressDialog = new PrecisionProgressDialog(DeliveryActivity.this);
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            String message = getString(R.string.recall_lookup_clocked_empl);
                            progressDialog.setMessage(message);
                            progressDialog.setIndeterminate(true);
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                        }
                    }
            );
        }
        @Override
        public void requestFinished(String requestName, Object data) {
            VectorCloudTimeClockOverviewBean result = (VectorCloudTimeClockOverviewBean)data;
            if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception de) {}
            }
            if(result == null) {
                GenericCustomDialogKiosk error = new GenericCustomDialogKiosk(DeliveryActivity.this, rb.getString("misc.Unknown.error"));
                error.showErrorIcon();
                error.hideActionButtons();
                error.showDialog();
            } else {
                // Action 1 picks a staff bank owner; action 2 picks a new server for the order.
                if(actionType == 1) {
                    processSelectServerDialog(result, 1 ,employeeSecurityCD);
                } else if(actionType == 2) {
                    if(deliveryOrderHeaderBean != null) {
                        deliveryOrderHeaderBean.getDeliveryEmpCode();
                    }
                    processSelectServerDialog(result, 2 ,employeeSecurityCD);
                }
            }
            pauseTouchThread(false);
        }
        /**
         * Failed lookup: closes the spinner and shows a connection error.
         */
        @Override
        public void finishedWithException(Exception e) {
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
            if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception de) {}
            }
            String msg = null;
            if(e.getMessage() != null &&
                    e.getMessage().contains("failed to connect")) {
                msg = getString(R.string.timeout_connection_error);
            }
            displayConnectionErrorMessage(msg, true);
            pauseTouchThread(false);
        }
        @Override
        public void endedRequest() {
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
            pauseTouchThread(false);
        }
    }

    


	
	
	/**
	 * Recalls an order into the other-order cache and continues the action that asked for it: 1
	 * print, 2 discount, 21 loyalty discount, 4 combine, 5 void, 6 resend, 8 email, 9 text, 10
	 * customer update, 20 delivery fee. Other codes only refresh the cache.
	 */
	private class RecallOtherOrderTask implements WSDLServiceEvents {
		
		private int actionType = 0;
		/**
		 * Printer value passed to printCustomerReceipt for action 1.
		 */
		private int receiptPrinter = 0;
		private ProgressDialog progressDialog;
		
		public RecallOtherOrderTask(int actionType, int receiptPrinter) {
			this.actionType = actionType;
			this.receiptPrinter = receiptPrinter;
		}

		/**
		 * Suspends auto logout and touch timeouts and shows a retrieving spinner.
		 */
		@Override
		public void startedRequest() {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(true);
			pauseTouchThread(true);
			runOnUiThread( new Runnable(){
				@Override
				public void run() {
					progressDialog = new PrecisionProgressDialog(DeliveryActivity.this);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setMessage(getString(R.string.recall_retrieving_the_order));
					progressDialog.setIndeterminate(true);
					progressDialog.setCancelable(false);
					progressDialog.show();
				}
			});
		}

		@Override
		public void requestFinished(String method, Object result) {
			final CloudCartOrderHeaderWSBean orderHeaderBean = (CloudCartOrderHeaderWSBean)result;
			if(orderHeaderBean != null) {
				// The cache is updated before dispatch, because the follow-up handlers read
				// otherHeaderBean.
				otherHeaderBean = orderHeaderBean;
				currentOtherTransCode = otherHeaderBean.getTransCode();
				ticketNumber = otherHeaderBean.getTicketNumber();
				
				if(actionType == 1) {
					printCustomerReceipt(otherHeaderBean, receiptPrinter, true);
				}else if(actionType == 2) {
					double taxAmounts = otherHeaderBean.getTaxAmount() + otherHeaderBean.getTaxAmount2() + 
							otherHeaderBean.getTaxAmount3();
					discountDelegator.processDiscountOrder(
							otherHeaderBean, currentOtherTransCode, otherHeaderBean.getSettleAmount()-taxAmounts, taxAmounts);	
				} else if(actionType == 21) {
					ApplicationSession.getInstance().setCartOrderHeaderInfo(otherHeaderBean);
					ApplicationSession.getInstance().persistToFileSystem();
					double taxAmounts = otherHeaderBean.getTaxAmount() + otherHeaderBean.getTaxAmount2() + 
							otherHeaderBean.getTaxAmount3();
					discountDelegator.processDiscountOrder(
							otherHeaderBean, currentOtherTransCode, otherHeaderBean.getSettleAmount()-taxAmounts, taxAmounts);
					((SquareRadioButton)findViewById(R.id.discount_loyalty)).performClick();
				} else if (actionType == 4) {
					// Combine is refused for orders with payments or credits and for third-party
					// orders, the same rules as void and edit.
					if(otherHeaderBean.hasPaymentsOrCredits()) {
						showPaymentError(4);
					} else if(otherHeaderBean.isThirdPartyOrder()) {
						showThirdPartyEditOrder(4, otherHeaderBean.getServerID());
					} else {
						// The combine delegator is created once. A completed combine refreshes the
						// list.
						if(combineDelegator == null) {
							combineDelegator = new CombineUIDelegator(DeliveryActivity.this, new CombineCallbackInterace(){
								@Override
								public void combineCompleted(
										CloudCartOrderHeaderWSBean newOrderHeader) {
									processRefresh(null);
								}
							});
						}
						combineDelegator.processCombineOrder(otherHeaderBean);
					}
					
				} else if (actionType == 5) {
					if(otherHeaderBean.hasPaymentsOrCredits()) {
						showPaymentError(2);
					} else if(otherHeaderBean.isThirdPartyOrder()) {
						showThirdPartyEditOrder(2, otherHeaderBean.getServerID());
					} else {
						processVoidOrder();
					}
				} else if(actionType == 6) {
					// Resend still goes through the resend permission check.
					processResendOrder(orderHeaderBean);
				} else if(actionType == 8) {
					new DigitalReceiptUtils(DeliveryActivity.this, orderHeaderBean.getTransCode(), orderHeaderBean.getTicketNumber()).
						showEmailDialogAndSend(orderHeaderBean.getGuestEmail());
				} else if (actionType == 9) {
					DigitalReceiptUtils digitalReceiptUtils = new DigitalReceiptUtils(DeliveryActivity.this, orderHeaderBean.getTransCode(), orderHeaderBean.getTicketNumber()); 
					// The text receipt uses the same carrier rule as the cached path in
					// executeMoreOptions.
					if(sqlDatabaseHelper.getSystemAttributes().isSysTextRequiresCarrier()) {
						digitalReceiptUtils.showTextDialogAndSend(otherHeaderBean.getGuestPhoneNumber(), otherHeaderBean.getGuestCellServiceLkupCD(), sqlDatabaseHelper.getCellServiceLkupBean());
					} else {
						digitalReceiptUtils.showTextDialogAndSend(otherHeaderBean.getGuestPhoneNumber());
					}
				} else if (actionType == 10) {
					processPhoneNumber(3);
				} else if (actionType == 20) {	
					processDeliveryFeeUpdate();					
				}
			}
			
			// The spinner closes after dispatch, so dialogs opened above sit on top of it only
			// briefly.
			if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				} catch(Exception e){}
			}
			pauseTouchThread(false);
		}

		/**
		 * Failed recall: the follow-up action is dropped and a connection error is shown.
		 */
		@Override
		public void finishedWithException(Exception exception) {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
			
			if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				} catch(Exception e){}
			}
			
			String errorMessage = null;
			if(exception.getMessage() != null && exception.getMessage().contains("failed to connect")) {
				errorMessage = getString(R.string.timeout_connection_error);
			}
			displayConnectionErrorMessage(errorMessage, true);
			pauseTouchThread(false);
		}

		@Override
		public void endedRequest() {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
			pauseTouchThread(false);	
		}
		
	}
	
	/**
	 * Recall for the row clicked in the list. On start it sets the recall flag, clears the totals,
	 * slides the checkbook in on portrait and shows the inline progress bar. On finish it loads
	 * the order into the checkbook and runs any settle or staff bank request queued meanwhile. All
	 * flags reset afterwards, even when the reply is ignored.
	 */
	private class RecallOrderTask implements WSDLServiceEvents {
		
		public RecallOrderTask() {}

		@Override
		public void startedRequest() {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(true);
			pauseTouchThread(true);
			resetUITotals();
			// Set before the request is sent, so the settle buttons queue their action instead of
			// reading a half-loaded checkbook.
			recallingOrder = true;
			
			// In portrait, slide the main view aside by the checkbook panel's width
			if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				ObjectAnimator animator = ObjectAnimator.ofFloat(findViewById(R.id.main), "translationX", 0.0f, checkBookPanel.getWidth());
				animator.setDuration(200);
				animator.start();
			}
			// The inline bar, not a dialog, so the list stays usable while the order loads.
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public void requestFinished(String method, Object result) {
			CloudCartOrderHeaderWSBean orderHeaderBean = (CloudCartOrderHeaderWSBean)result;
			
			// Ignore results for an order that is no longer the current one
			if(orderHeaderBean != null && orderHeaderBean.getTransCode() == currentTransCode) {
				checkbookHeaderBean = orderHeaderBean;
				otherHeaderBean = orderHeaderBean;
				currentOtherTransCode = orderHeaderBean.getTransCode();
				ticketNumber = orderHeaderBean.getTicketNumber();
				ApplicationSession.getInstance().setCartOrderHeaderInfo(checkbookHeaderBean);
				populateCheckbookWithExisting(orderHeaderBean, true);
				progressBar.setVisibility(View.GONE);
				
				// A queued settle persists the session and opens SettleActivity as soon as the
				// order is loaded.
				if(moveToSettle) {
					ApplicationSession.getInstance().persistToFileSystem();
					Intent intent = new Intent(DeliveryActivity.this, SettleActivity.class);
					intent.putExtra("referer", 3);
					startActivity(intent);
					overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
					finish();
				} else if(moveToStaffBank) {
					// A queued staff bank closes the recall spinner first, because
					// processSettleToStaff opens its own prompts.
					ApplicationSession.getInstance().persistToFileSystem();
					if(!isDestroyed() && recallProgressDialog != null) {
						try {
							recallProgressDialog.dismiss();
						} catch(Exception e){}
						recallProgressDialog = null;
					}
					processSettleToStaff();
				} else {
					setCustomerInfoBar(orderHeaderBean);
				}
			}
			
			// Flags reset even for ignored replies, so a stale reply still ends any wait for a
			// queued action.
			recallingOrder = false;
			moveToSettle = false;
			moveToStaffBank = false;
			dismissRecallProgressDialog();
			pauseTouchThread(false);
		}

		/**
		 * Failed recall: hides the progress bar, shows a connection error and drops any queued
		 * settle or staff bank action.
		 */
		@Override
		public void finishedWithException(Exception exception) {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
			
			// When the field is null it is looked up again instead of being hidden.
			if(progressBar != null) {
				progressBar.setVisibility(View.GONE);
			} else {
				progressBar = findViewById(R.id.cart_progressbar);
			}
			
			String errorMessage = null;
			if(exception.getMessage() != null && exception.getMessage().contains("failed to connect")) {
				errorMessage = getString(R.string.timeout_connection_error);
			}
			displayConnectionErrorMessage(errorMessage, true);
			recallingOrder = false;
			moveToSettle = false;
			moveToStaffBank = false;
			dismissRecallProgressDialog();
			pauseTouchThread(false);
		}

		@Override
		public void endedRequest() {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
			pauseTouchThread(false);
		}
		
	}
	
	/**
	 * Recall used by edit (type 0), more options (1) and print (2). Edit ignores settled orders
	 * and refuses orders with payments or a third-party origin. Otherwise the edit permission
	 * depends on own versus another server's order and on dine-in, and success opens OrderActivity
	 * with the order marked modified.
	 */
	private class RetrieveOrderTask implements WSDLServiceEvents {
		
		private int type = 0;
		private ProgressDialog progressDialog;
		
		public RetrieveOrderTask(int type) {
			this.type = type;
		}
		
		public RetrieveOrderTask() {}

		@Override
		public void startedRequest() {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(true);
			pauseTouchThread(true);
			
			runOnUiThread( new Runnable(){
				@Override
				public void run() {
					progressDialog = new PrecisionProgressDialog(DeliveryActivity.this);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setMessage(getString(R.string.recall_retrieve_order));
					progressDialog.setIndeterminate(true);
					progressDialog.setCancelable(false);
					progressDialog.show();
				}
			});
		}

		@Override
		public void requestFinished(String method, Object result) {
			final CloudCartOrderHeaderWSBean orderHeaderBean = (CloudCartOrderHeaderWSBean)result;
			
			// Type 0 with a settled order does nothing beyond closing the spinner.
			if(orderHeaderBean != null && !orderHeaderBean.isOrderSettled() && type == 0) {
				
				if(orderHeaderBean.hasPaymentsOrCredits()) {
					showPaymentError(3);
				} else if (orderHeaderBean.isThirdPartyOrder()) {
					showThirdPartyEditOrder(3, orderHeaderBean.getServerID());
				} else {
					
					long employeeCD = ApplicationSession.getInstance().getLoggedInEmployee().getEmployeeCD();
					long serverID = orderHeaderBean.getServerID();
					int orderType = orderHeaderBean.getOrderType();
					int authCode = 0;
					
					// Editing another server's order needs a different permission
					if(employeeCD == serverID) {
						authCode = orderType == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN ? SecurityUtils.ORD_EDT_OWN_DINE_ORD_SEC : SecurityUtils.ORD_EDT_OWN_TAKEOUT_DEL_ORD_SEC;
					} else {
						authCode = orderType == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN ? SecurityUtils.ORD_EDT_ANY_DINE_ORD_SEC : SecurityUtils.ORD_EDT_ANY_TAKEOUT_DEL_ORD_SEC;
					}
					
					SecurityUtils.isEmployeeAuthorized(DeliveryActivity.this, authCode, new SecurityCallbackInterface(){
						@Override
						public void finishedExecution(SecurityRequestResultBean bean) {
							if(bean.isSuccess()) {
								// The modified flag is set before the order is stored and
								// persisted in the session for OrderActivity.
								orderHeaderBean.setIsOrderModified(true);
								ApplicationSession.getInstance().setCartOrderHeaderInfo(orderHeaderBean);
								ApplicationSession.getInstance().persistToFileSystem();
								Intent intent = new Intent(DeliveryActivity.this, OrderActivity.class);
								intent.putExtra("referer", "delivery");
								startActivity(intent);
								overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
								finish();
							} else if(!bean.getCancelled()){
								SecurityUtils.displayErrorMessage(DeliveryActivity.this, bean.getReturnCode());
							}
						}
					});
					
				}
			} else if (orderHeaderBean != null && type == 1) { //Other function for RECALL
				// Types 1 and 2 cache the order first, so the options and print handlers can reuse
				// it.
				otherHeaderBean = orderHeaderBean;
				currentOtherTransCode = otherHeaderBean.getTransCode();
				ticketNumber = otherHeaderBean.getTicketNumber();
				executeMoreOptions(orderHeaderBean.getTransCode());
			} else if (orderHeaderBean != null && type == 2) { //Other function for PRINT RECEIPT
				otherHeaderBean = orderHeaderBean;
				currentOtherTransCode = otherHeaderBean.getTransCode();
				ticketNumber = otherHeaderBean.getTicketNumber();
				printCustomerReceipt(otherHeaderBean, 1, true);
			}
			
			if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				} catch(Exception e){}
			}
			pauseTouchThread(false);
		}

		/**
		 * Failed recall: closes the spinner and shows a connection error.
		 */
		@Override
		public void finishedWithException(Exception exception) {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
			
			if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				} catch(Exception e){}
			}
			
			String errorMessage = null;
			if(exception.getMessage() != null && exception.getMessage().contains("failed to connect")) {
				errorMessage = getString(R.string.timeout_connection_error);
			}
			displayConnectionErrorMessage(errorMessage, true);
			pauseTouchThread(false);
		}

		@Override
		public void endedRequest() {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
			
			if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				} catch(Exception e){}
			}
			pauseTouchThread(false);
		}
		
	}	
    
    /**
     * Next-page reply. It appends rows to vOrderHeaderBeans and decides Load More from the size of
     * the new page alone.
     */
    private class LookupOrdersLoadMore implements WSDLServiceEvents {
		
		public LookupOrdersLoadMore() {}

		/**
		 * Shows the adapter's loading row instead of a dialog.
		 */
		@Override
		public void startedRequest() {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(true);
			pauseTouchThread(true);
			
			listAdapter.setLoadingMoreRows(true);
		}

		@Override
		public void requestFinished(String method, Object result) {
			CloudDeliveryOrderAndDeliveryEmpBeans beans = (CloudDeliveryOrderAndDeliveryEmpBeans)result;
			
			VectorCloudOrderHeaderWSBean orderHeaderBeans = beans.getOrderHeaderBeans();
			
			if(orderHeaderBeans != null) {
				// A reply without orders leaves the list and the Load More state unchanged.
				vOrderHeaderBeans.addAll(orderHeaderBeans);
				
				int vOrderHeaderBeansSize = orderHeaderBeans.size();
				boolean showLoadMore = false;
				
				// A full page means more rows may be waiting on the server
				if(vOrderHeaderBeans.size() > 0 && maxResultsPerCall <= vOrderHeaderBeansSize) {
					showLoadMore = true;
					// Example: a second page of 50 rows leaves Load More on and moves the cursor
					// to the last of the 100 rows; a page of 20 turns it off and resets the cursor
					// to 0.
					maxDeliveryDisplayOrder = vOrderHeaderBeans.get(vOrderHeaderBeans.size()-1).getDeliveryDisplayOrder();
				} else {
					showLoadMore = false;
					maxDeliveryDisplayOrder = 0;
				}
				
				listAdapter.setShowLoadMore(showLoadMore);
			}
			
			// The loading row is cleared and the list redrawn in either case.
			listAdapter.setLoadingMoreRows(false);
			listAdapter.notifyDataSetChanged();
			pauseTouchThread(false);
		}

		/**
		 * Failed page: the loading row is cleared and a connection error shown; the rows already
		 * listed stay.
		 */
		@Override
		public void finishedWithException(Exception exception) {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
			pauseTouchThread(false);
			
			listAdapter.setLoadingMoreRows(false);
			
			String errorMessage = null;
			if(exception.getMessage() != null && exception.getMessage().contains("failed to connect")) {
				errorMessage = getString(R.string.timeout_connection_error);
			}
			displayConnectionErrorMessage(errorMessage, true);
		}

		@Override
		public void endedRequest() {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
			pauseTouchThread(false);
			
			listAdapter.setLoadingMoreRows(false);
		}
    }
      


	
	/**
	 * Reply handler for list lookups: action 0 for a normal fetch, 1 for a ticket scan. A watchdog
	 * marks the task timed out after 20 seconds if its spinner is still up, and the callbacks then
	 * skip their list and dialog work for the late reply.
	 */
	private class LookupOrdersTask implements WSDLServiceEvents
    {
        private ProgressDialog progressDialog;
        private boolean timedOut = false;
        private int action = 0;
        
        public LookupOrdersTask(int action)
        {
        	this.action = action;
        }

        public void startedRequest()
        {        
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(true);
            pauseTouchThread(true);
            // A lookup clears the checkbook and selection as soon as it starts.
            resetUITotals();
            checkbookHeaderBean = null;
            clearCart(false);
            listAdapter.setCurrentSelectedIndex(-1);
            
            runOnUiThread(new Runnable() 
            {
                public void run() 
                {        
                    progressDialog = new PrecisionProgressDialog(DeliveryActivity.this);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage(getString(R.string.recall_retrieving_orders)); 
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            });

            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {

                @Override
                public void run() {
                
                // Fires only if the spinner is still showing, meaning no reply has closed it yet.
                if(LookupOrdersTask.this != null && LookupOrdersTask.this.progressDialog != null && progressDialog.isShowing()) 
                {
                    runOnUiThread(new Runnable()
                    {
                        public void run() 
                        {
                        // Setting timedOut first makes the late reply skip its list and dialog
                        // work.
                        timedOut = true;

                        if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) 
                        {
                            try
                            {
                            progressDialog.dismiss();
                            }
                            catch(Exception e) {}
                        }
                        
                        String message = getString(R.string.timeout_connection_error);
                        displayConnectionErrorMessage(message, true);
                        pauseTouchThread(false);
                        }
                    });
                }
        		// Cancelling the task and its timer here makes the watchdog fire at most once, 20 s
        		// after the request starts, even though it is scheduled with a 20 s repeat period.
        		cancel();
        		timer.cancel();
            }
            }, 20000, 20000);
        }

        public void requestFinished(String requestName, Object result)
        {
            if(!timedOut)
            {
                CloudDeliveryOrderAndDeliveryEmpBeans contactBeanResult = (CloudDeliveryOrderAndDeliveryEmpBeans) result;
                boolean hasOrders = false;
                // The ready date and customer bar are cleared before the new list arrives.
                setReadyForDate(0);
                clearCustomerInfoBar();

                if(contactBeanResult != null)
                {
                    if(contactBeanResult.isSuccess())
                    {
                        // A successful reply replaces both the orders and the drivers.
                        vOrderHeaderBeans = contactBeanResult.getOrderHeaderBeans();
                        listEmployees = contactBeanResult.getEmployeeBean();

                        int size = vOrderHeaderBeans.size();
                        // hasOrders is true only for a full page, for example 50 rows, and then
                        // drives Load More through reloadOrderPanel.
                        if(vOrderHeaderBeans.size() > 0 && maxResultsPerCall <= size)
                        {
                            hasOrders = true;
                        }
                        if(hasOrders)
                        {
                            maxDeliveryDisplayOrder = vOrderHeaderBeans.get(vOrderHeaderBeans.size() - 1).getDeliveryDisplayOrder();
                        }
                        else
                        {
                            // Load More is turned off on the old adapter too, before it is
                            // replaced.
                            listAdapter.setShowLoadMore(false);
                            maxDeliveryDisplayOrder = 0;
                        }
                    }
                    else
                    {
                        // A failed reply shows its message; the previous list remains and is
                        // reloaded below.
                        String messageToDisplay = contactBeanResult.getResultMessage();
                        displayConnectionErrorMessage(messageToDisplay, true);
                    }
                }
                else
                {
                    // A null reply empties the list.
                    vOrderHeaderBeans = null;
                }

                // A single scanned order goes straight into the checkbook
                if(contactBeanResult != null && action == 1 && vOrderHeaderBeans != null && vOrderHeaderBeans.size() == 1)
                {
                    try 
                    {
                        // The single row is loaded only when the reply also carries the scanned
                        // order's full header.
                        if(contactBeanResult.getScannedHeaderBean() != null)
                        {
                            btnRecallRefresh.setVisibility(View.GONE);
                            btnExitSearch.setVisibility(View.VISIBLE);

                            // Switches to search mode: the refresh button gives way to the
                            // exit-search button.
                            resetUI();
                            deliveryOrderHeaderBean = null;
                            currentTransCode = 0;
                            // The scanned order becomes the current one, so the first row is
                            // highlighted and the checkbook is filled from the scanned header
                            // without another recall.
                            currentTransCode = vOrderHeaderBeans.get(0).getTransCode();
                            enableDisableSettleOperations(vOrderHeaderBeans.get(0));
                            resetUITotals();

                            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                            {
                                // Slide the order panel over by the checkbook panel's width
                                ObjectAnimator animation = ObjectAnimator.ofFloat(findViewById(R.id.main), "translationX", 0, checkBookPanel.getWidth());
                                animation.setDuration(200);
                                animation.start();
                            }

                            // Set transcode values to scanned code
                            checkbookHeaderBean = contactBeanResult.getScannedHeaderBean();
                            otherHeaderBean = contactBeanResult.getScannedHeaderBean();
                            currentOtherTransCode = vOrderHeaderBeans.get(0).getTransCode();
                            ticketNumber = vOrderHeaderBeans.get(0).getTicketNumber();

                            ApplicationSession.getInstance().setCartOrderHeaderInfo(checkbookHeaderBean);
                            populateCheckbookWithExisting(contactBeanResult.getScannedHeaderBean(), true);
                            // Index 0 highlights the single scanned row.
                            reloadOrderPanel(hasOrders, 0);
                        }
                    } 
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    reloadOrderPanel(hasOrders, -1);
                }
                
                if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) 
                {
                    try
                    {
                    progressDialog.dismiss();
                    }
                    catch(Exception e) {}
                }
                // Scanning is re-enabled only after a reply that arrives in time.
                setTrackKeyEvents(true);
                pauseTouchThread(false);
            }
        }

        /**
         * Failed lookup. Scanning comes back even after a timeout; the spinner and error are
         * handled only when the watchdog has not fired.
         */
        public void finishedWithException(Exception exceptionEvent)
        {
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
            setTrackKeyEvents(true);
            
            if(!timedOut)
            {
                pauseTouchThread(false);
                if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) 
                {
                    try
                    {
                    progressDialog.dismiss();
                    }
                    catch(Exception e) {}
                }

                String message = null;
                if(exceptionEvent.getMessage() != null && exceptionEvent.getMessage().contains("failed to connect"))
                {
                    message = getString(R.string.timeout_connection_error);
                }
                displayConnectionErrorMessage(message, true);
            }
        }

        /**
         * Request end: resumes auto logout and scanning, and closes the spinner and resumes touch
         * timeouts unless the watchdog already did.
         */
        public void endedRequest()
        {
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
            setTrackKeyEvents(true);
            
            if(!timedOut)
            {
                if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) 
                {
                    try
                    {
                    progressDialog.dismiss();
                    }
                    catch(Exception e) {}
                }                
                pauseTouchThread(false);
            }
        }
    }

	/**
	 * Void reply. Success shows a timed voided confirmation with the ticket and refreshes the list
	 * when it closes; failure shows the reply's message. The checkbook is cleared when the request
	 * starts.
	 */
	private class VoidOrderTask implements WSDLServiceEvents
    {
        private ProgressDialog progressDialog;
        private String employeeName;
        private long ticketNumber;

        public VoidOrderTask(String employeeName, long ticketNumber)
        {
            this.employeeName = employeeName;
            this.ticketNumber = ticketNumber;
        }

        public void startedRequest()
        {
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(true);
            pauseTouchThread(true);
            
            runOnUiThread(new Runnable() 
            {
                public void run() 
                {
                    // The checkbook and selection are cleared on the UI thread before the void
                    // runs, so the voided order is not left on screen.
                    resetUITotals();
                    checkbookHeaderBean = null;
                    clearCart(false);
                    listAdapter.setCurrentSelectedIndex(-1);
                    
                    progressDialog = new PrecisionProgressDialog(DeliveryActivity.this);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage(getString(R.string.order_void_progress));
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();        
                }
            });
        }

        public void requestFinished(String requestName, Object result)
        {
            GenericBooleanResultWSBean orderUpdateResult = (GenericBooleanResultWSBean) result;
            if(orderUpdateResult != null)
            {
                if(orderUpdateResult.isSuccess())
                {
                    btnRecallRefresh.setVisibility(View.VISIBLE);
                    btnExitSearch.setVisibility(View.GONE);

                    // Confirmation names the authorizing employee and the voided ticket.
                    ConfirmationCompleteDialog confirmDialog = new ConfirmationCompleteDialog(DeliveryActivity.this, employeeName, ConfirmationCompleteDialog.TYPE_VOIDED);
                    confirmDialog.setTicketInfo(ticketNumber);

                    confirmDialog.setCallback(new InputCallbackInterface() 
                    {
                        public void requestComplete(String command, boolean success) 
                        {
                            // Any way the confirmation closes refreshes the list.
                            processRefreshList();
                        }
                    });
                    confirmDialog.showTimedDialog(15);
                }
                else
                {
                    GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(DeliveryActivity.this, orderUpdateResult.getResultMessage(),
                                                                                   true);
                    dialog.setTitle(getString(R.string.notification));
                    dialog.show();
                }
            }

            if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) 
            {
                try
                {
                progressDialog.dismiss();
                }
                catch(Exception e) {}
            }        
            pauseTouchThread(false);
        }

        /**
         * Failed void: closes the spinner and shows a connection error.
         */
        public void finishedWithException(Exception exceptionEvent)
        {
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
            if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) 
            {
                try
                {
                progressDialog.dismiss();
                }
                catch(Exception e) {}
            }
            
            String message = null;
            if(exceptionEvent.getMessage() != null && exceptionEvent.getMessage().contains("failed to connect"))
            {
                message = getString(R.string.timeout_connection_error);
            }
            displayConnectionErrorMessage(message, true);
            pauseTouchThread(false);
        }

        public void endedRequest()
        {
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
            if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) 
            {
                try
                {
                progressDialog.dismiss();
                }
                catch(Exception e) {}
            }      
            pauseTouchThread(false);
        }
    }

	/**
	 * Driver in/out reply. A positive long result is the out time and means the driver is now out;
	 * any other result means in. selectedDriver is updated to match and a notice names the driver.
	 */
	private class DriverStatusTask implements WSDLServiceEvents
    {
        private ProgressDialog progressDialog;
        private int type;
        private String employeeName;

        public DriverStatusTask(int type, String employeeName)
        {
            this.type = type;
            this.employeeName = employeeName;
        }

        public void startedRequest()
        {
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(true);
            pauseTouchThread(true);
            
            runOnUiThread(new Runnable() 
            {
                public void run() 
                {
                    progressDialog = new PrecisionProgressDialog(DeliveryActivity.this);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage(getString(R.string.recall_retrieving_orders));
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            });
        }

        public void requestFinished(String requestName, Object result)
        {
            GenericBooleanResultWSBean wsBeanResult = (GenericBooleanResultWSBean) result;
            if(wsBeanResult != null)
            {
                if(wsBeanResult.isSuccess())
                {
                    String message = null;
                    if(wsBeanResult.getResultLongData() > 0)
                    {
                        message = MessageFormat.format(rb.getString("delivery.driver.out.success"), employeeName);
                        // In/out code 1 with the returned out time.
                        if(selectedDriver != null)
                        {
                            selectedDriver.setDeliveryInOutCD(1);
                            selectedDriver.setDeliveriesOutTimeAsLong(wsBeanResult.getResultLongData());
                        }
                    }
                    else
                    {
                        message = MessageFormat.format(rb.getString("delivery.driver.in.success"), employeeName);
                        if(selectedDriver != null)
                        {
                            // In/out code 0 with the out time cleared.
                            selectedDriver.setDeliveryInOutCD(0);
                            selectedDriver.setDeliveriesOutTimeAsLong(0);
                        }
                    }

                    GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(DeliveryActivity.this, message);
                    dialog.setTitle(getString(R.string.notification));
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), (View.OnClickListener) null);
                    dialog.show();
                }
                else
                {
                    // Failed reply: its message is shown with false as the second argument, unlike
                    // the exception path.
                    displayConnectionErrorMessage(wsBeanResult.getResultMessage(), false);
                }
            }
            else
            {
                // A null reply shows the default connection error.
                displayConnectionErrorMessage(null, false);
            }

            if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) 
            {
                try
                {
                progressDialog.dismiss();
                }
                catch(Exception e) {}
            }
            pauseTouchThread(false);
        }

        /**
         * Failed request: closes the spinner and shows a connection error.
         */
        public void finishedWithException(Exception exceptionEvent)
        {
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
            if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) 
            {
                try
                {
                progressDialog.dismiss();
                }
                catch(Exception e) {}
            }
            
            String message = null;
            if(exceptionEvent.getMessage() != null && exceptionEvent.getMessage().contains("failed to connect"))
            {
                message = getString(R.string.timeout_connection_error);
            }
            displayConnectionErrorMessage(message, true);
            pauseTouchThread(false);
        }

        public void endedRequest()
        {
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
            if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) 
            {
                try
                {
                progressDialog.dismiss();
                }
                catch(Exception e) {}
            }      
            pauseTouchThread(false);
        }
    }
}
