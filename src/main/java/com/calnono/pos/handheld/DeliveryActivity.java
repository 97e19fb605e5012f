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

public class DeliveryActivity extends CheckbookFragmentActivity {
	private CloudOrderHeaderWSBean deliveryOrderHeaderBean;
	private CloudCartOrderHeaderWSBean checkbookHeaderBean;
	private CloudCartOrderHeaderWSBean otherHeaderBean;
	private VectorCloudOrderHeaderWSBean vOrderHeaderBeans;
	private VectorCloudDeliveryEmployeeStatusBean listEmployees;
	private boolean recallingOrder = false;
	private boolean moveToSettle = false;
	private boolean moveToStaffBank = false;
	private long currentTransCode = 0;
	private View btnRecallRefresh;
	private View btnExitSearch;
	private TextView tvSettle;
	private TextView tvSettleDisabled;
	private TextView tvStaffBank;
	private KeyInputDeviceCallbackController keyCallbackController;
	private GenericCustomDialogKiosk alert = null;
	private ProgressDialog recallProgressDialog;
	private ResourceBundle rb = ResourceBundle.getBundle("config.MobileApplicationResources", Locale.ROOT);
	private DeliveryListViewAdapter listAdapter;
	private LayoutInflater inflater;
	private int filterDeliveryStatusCD = 1;
	private long filterDeliveryEmpCD = 0;
	private String filterDeliveryName = "";
	private int bulkUpdateFilterDeliveryStatusCD = 1;
	private long bulkUpdatefilterDeliveryEmpCD = 0;
	private String bulkUpdatefilterDeliveryName = "";
	private long maxDeliveryDisplayOrder = 0;
	private int maxResultsPerCall = 50;
	private NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();
	private long currentOtherTransCode = 0;
	private long ticketNumber = 0;
	private SQLDatabaseHelper sqlDatabaseHelper;
	private boolean isOnlineOrderingOnly = false;
	private CloudDeliveryEmployeeStatusBean selectedDriver;
	private DiscountUIDelagator discountDelegator;
	private GenericCustomDialogKiosk updateStatusDialog;
	private LoyaltyWizardDialog loyaltyDelegator;
	private boolean isSmallScreen;
	private CombineUIDelegator combineDelegator;
	private List<GenericDialogRowInterface> deliveryRowChoices;
	private View progressBar;
	private View sidePanel;
	private View checkBookPanel;
	private View orderPanel;
	private View vMainContainer;
	private View spacerPanel;
	private View spacerPanel2;
	private SwipeRefreshLayout pullToRefresh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isSmallScreen = isSmallScreen();
		sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
		isOnlineOrderingOnly = sqlDatabaseHelper.isOnlineOrderingOnly();
		initializeView();
		// The delegator is built after initializeView because it needs vMainContainer, which
		// initializeView looks up.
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
		resetUITotals();
		inflater = (LayoutInflater) getSystemService(android.app.Activity.LAYOUT_INFLATER_SERVICE);
		StationDetailsBean detailBean = StationConfigSession.getStationDetailsBean();
		// Dine-in counts only when it is accepted and at least one dining section exists.
		boolean isDineIn = (detailBean.getAcceptDineIn() && sqlDatabaseHelper.getDiningSectionCount() > 0);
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
		
		pullToRefresh = (SwipeRefreshLayout)findViewById(R.id.pullToRefresh);
		pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {		
			@Override public void onRefresh() {
				// The swipe spinner is cleared at once; the refresh that follows is not tied to
				// it.
				pullToRefresh.setRefreshing(false);
				processRefresh(null);
			}
		});
		
		enableAutoRefresh();

		if (MobileUtils.getDeviceType() == MobileUtils.DEVICE_TYPE_PAXMOBILE) {
			findViewById(R.id.deliveryrecall_delstatus).setVisibility(View.GONE);
		}
		
		if (isSmallScreen) this.hideAllSettleOperations();
		
		// The map-marker flag is switched off on entering this screen, and the station bean is
		// persisted only when the flag actually changed.
		if (detailBean.isDeliveryMapMarkers) {
			detailBean.isDeliveryMapMarkers = false;
			StationConfigSession.persistStationBean();
		}
	}

	private void enableAutoRefresh() {
		long deliveryRefresh = StationConfigSession.getStationDetailsBean().getRefreshRecallScreenTime();
		// Values below 30000 ms are raised to 30000, so auto-refresh never fires more often than
		// every thirty seconds.
		if (deliveryRefresh < 30000) deliveryRefresh = 30000; // minimum of thirty seconds
		addTouchEventListener(deliveryRefresh, 40L, new TouchActionCallbackController() {
					@Override public void processInactiveTouchEvent(long seconds) {
						// The refresh is posted with runOnUiThread so it runs on the UI thread
						// whatever thread delivers the callback.
						runOnUiThread(new Runnable() {

							@Override public void run() {
								processRefresh(null);

							}
						});
					}
				});
	}

	@Override
	public void onResume() {
		super.onResume();
		// While the online-order alert is pending, resume stops here, so the list is not reloaded
		// and scanner input is not set up.
		if (((OEZCloudPOSApplication)getApplicationContext()).alertOfOnlineOrders) {
			((OEZCloudPOSApplication)getApplicationContext()).displayOnlineOrderingAlertPanel();
			return;
		}
		setEmployeeAndNotificationBar();
		processSetNullSelection();

		boolean showPhoneAlert = StationConfigSession.getStationDetailsBean().getAcceptPhone();
		if (!isOnlineOrderingOnly && showPhoneAlert) findViewById(R.id.recall_phonealerticon).setVisibility(View.VISIBLE);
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
		ListView listView = (ListView) findViewById(R.id.deliveryrecall_orderlist);
		// Each resume scrolls the list back to the top.
		listView.setSelection(0);
		try {
			// Each resume resets the filter to status 1 and restarts paging from display order 0.
			filterDeliveryStatusCD = 1;
			maxDeliveryDisplayOrder = 0;
			setFilterDescription();
			btnRecallRefresh.setVisibility(View.VISIBLE);
			btnExitSearch.setVisibility(View.GONE);
			CloudServicesService connector = WebServiceConnector.getWebServiceConnector(this);
			connector.setEventHandler(new LookupOrdersTask(0));
			connector.getDeliveryStatusAsync(filterDeliveryStatusCD, filterDeliveryEmpCD, maxDeliveryDisplayOrder);
			enableDisableSettleOperations(null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (keyCallbackController == null) {
			keyCallbackController = new KeyInputDeviceCallbackController() {

				public void requestFinished(final String cardAllTrackData) {
					setTrackKeyEvents(false);
					// ticket scans look the order up; other scans are matched against product bar codes
					if (cardAllTrackData != null && (cardAllTrackData.startsWith("0000") || cardAllTrackData.startsWith("ticketnumber:0000000000") || cardAllTrackData.contains("ticketscan")) ) {
						runOnUiThread(new Runnable() {
							@Override public void run() {
								try {
									updateTouchTimer();
									long ticket = 0;
									if (cardAllTrackData.contains("ticketscan") && cardAllTrackData.indexOf("ticketnumber=") >= 0) {
										int pos = cardAllTrackData.indexOf("ticketnumber=");
										// "ticketnumber=" is 13 characters, so the ticket digits
										// start right after it; non-digits are stripped before
										// parsing.
										ticket = Long.valueOf(ViewUtils.getNumbersOnlyString(cardAllTrackData.substring(pos + 13)));
									} else if (cardAllTrackData.startsWith("ticketnumber:0000000000")) {
										// "ticketnumber:" plus ten zeros is 23 characters, so
										// substring(23) keeps only the digits after the fixed
										// prefix.
										ticket = Long.valueOf(cardAllTrackData.trim().substring(23));
									}	
									// A scan that starts with "0000" but matches neither pattern
									// leaves ticket at 0, and the lookup still runs with 0.
									if (ticket >= 0) {
										setTrackKeyEvents(false);
										CloudServicesService connector;
										try {
											connector = WebServiceConnector.getWebServiceConnector(DeliveryActivity.this);
											connector.setEventHandler(new LookupOrdersTask(1));
											connector.getDeliveryStatusAsync(-1, -1L, ticket);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								} catch (Exception ex) {
									setTrackKeyEvents(true);
									ex.printStackTrace();
								}
							}
						});
					} else if (cardAllTrackData != null) {
						String barcode = ViewUtils.getNumbersOnlyString(cardAllTrackData);
						String couponCode = "";
						if (barcode != null && barcode.startsWith("200")) {
							// For a digits-only code starting with "200", the five characters at
							// index 1 to 5 are taken from the raw scan, not from the digits-only
							// string.
							couponCode = cardAllTrackData.substring(1, 6);
						} else {
							couponCode = barcode;
						}
						long coupon = Long.parseLong(ViewUtils.getNumbersOnlyString(couponCode));
						if (sqlDatabaseHelper.getBarCodeMatchCount(coupon) > 0) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									((OEZCloudPOSApplication)getApplicationContext()).executeBackgroundSync();
									// A matching bar code starts a fresh quick order with ticket
									// 0. It is persisted before OrderActivity opens with the
									// digits-only bar code, and this screen then finishes.
									ApplicationSession.getInstance().clearCart();
									CloudCartOrderHeaderWSBean checkBookHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
									checkBookHeaderBean.setGuestName(DeliveryActivity.this.getString(R.string.order_type_quick));
									checkBookHeaderBean.setOrderType(1);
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
		setTrackKeyCallbackController(keyCallbackController, 8);
		setTrackKeyEvents(true);
	}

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
					// The bounds check skips clicks when the list is null or shorter than the
					// clicked position.
					if (vOrderHeaderBeans != null && vOrderHeaderBeans.size() > position) {
						// currentTransCode is set before the async recall starts so it names the
						// order being recalled.
						currentTransCode = vOrderHeaderBeans.get(position).getTransCode();
						enableDisableSettleOperations(vOrderHeaderBeans.get(position));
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
		// The adapter starts with vOrderHeaderBeans, which is still null the first time onCreate
		// gets here.
		listAdapter = new DeliveryListViewAdapter(DeliveryActivity.this, vOrderHeaderBeans, false);
		listView.setAdapter(listAdapter);
		findViewById(R.id.moreicon).setVisibility(View.GONE);
		sidePanel.setVisibility(View.VISIBLE);
		processSetSlidingLayout(getResources().getConfiguration().orientation, true);
		if (isOnlineOrderingOnly) {
			findViewById(R.id.deliveryrecall_neworder).setVisibility(View.GONE);
			findViewById(R.id.deliveryrecall_employees).setVisibility(View.GONE);
		}
	}

	private void processSetSlidingLayout(int orientation, boolean allowCancel) {
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			View root = findViewById(R.id.main);
			LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			root.setLayoutParams(rootParams);
			root.setTranslationX(0);
			// Landscape shows both panels at a 6:16 width ratio and hides the side panel.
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
			// Portrait keeps both panels in one row twice the screen width. With a 1080-pixel
			// screen the root is 2160 wide, and a left margin of -1080 pushes the checkbook panel
			// off the left edge so only the order panel shows.
			root.getLayoutParams().width = newWidth * 2;
			LinearLayout.LayoutParams rootParams = (LinearLayout.LayoutParams) root.getLayoutParams();
			rootParams.gravity = Gravity.LEFT;
			// The checkbook panel stays visible only when cancelling is not allowed and an order
			// is loaded; every call shown here passes true, so it starts hidden.
			if (allowCancel || checkbookHeaderBean == null) {
				rootParams.leftMargin = -newWidth; 
			} else {
				rootParams.leftMargin = 0;
			}
		}
	}

	public void processHideCheckbookPanel(View view) {
		// Starts shifted right by the checkbook width, which brings the checkbook into view, and
		// slides back to 0 over 200 ms, leaving the order panel showing.
		ObjectAnimator hidePanel = ObjectAnimator.ofFloat(findViewById(R.id.main), "translationX", checkBookPanel.getWidth(), 0);
		hidePanel.setDuration(200);
		hidePanel.start();
	}
	
	@Override public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		hideKeyboard();
		processSetSlidingLayout(newConfig.orientation, true);
	}

	public void processExitSearch(View view) {
		// Leaving a search clears the status, driver and name filters; the status goes to 0 here,
		// not the 1 used on resume.
		filterDeliveryStatusCD = 0;
		filterDeliveryEmpCD = 0;
		filterDeliveryName = "";
		processRefresh(null);
		btnRecallRefresh.setVisibility(View.VISIBLE);
		btnExitSearch.setVisibility(View.GONE);
	}

	public void processSettleOrder(View view) {
		hideKeyboard();
		Intent settleScreen;
		int selectionCount = 0;
		if (vOrderHeaderBeans != null) {
			for (CloudOrderHeaderWSBean orderBean : vOrderHeaderBeans) {
				if (orderBean.getIsSelected()) selectionCount++;
			}
		}
		// More than one selected order always goes to multi-settle, even while a recall is in
		// progress.
		if (selectionCount > 1) {
			processMultiSettleAction(false, StationConfigSession.getStationDetailsBean().getRegisterDrawerCode(), 0, null);
		} else if (recallingOrder) {
			moveToSettle = true;
			if (!isDestroyed()) {
				// Any earlier spinner is dismissed first so only one is on screen; dismiss errors
				// are ignored.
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
			settleScreen = new Intent(this, SettleActivity.class);
			settleScreen.putExtra("referer", 3);
			startActivity(settleScreen);
			overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
			// The recalled order becomes the session cart and is written to file before this
			// screen finishes.
			ApplicationSession.getInstance().setCartOrderHeaderInfo(checkbookHeaderBean);
			ApplicationSession.getInstance().persistToFileSystem();
			finish();
		}
	}

	public void processStaffBank(View view) {
		hideKeyboard();
		// Same rule as settling: during a recall the request is noted in moveToStaffBank and a
		// blocking spinner is shown.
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
}
