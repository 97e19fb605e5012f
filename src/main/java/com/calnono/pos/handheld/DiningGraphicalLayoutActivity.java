package com.calnono.pos.handheld;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.payment.ECMCreditCardTokenRequestResponse;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudDiningTableBean;
import com.calnono.pos.cloud.services.CloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.VectorCloudDiningLayoutBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.AbsoluteLayout;
import com.calnono.pos.cloud.utils.DiscountCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.LoyaltyWizardDialog;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.customviews.OrdersGridViewAdapter;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

public class DiningGraphicalLayoutActivity extends BasicActivity {

	private AbsoluteLayout root;
	private GridView rootTabsLayout;
	private LinearLayout parentContainerView;
	private View vForward, vBackward;
	private TextView layoutTitle;
	private LayoutInflater inflater;

	private int yellowColor = Color.parseColor("#ffea00");
	public GradientDrawable selectedTableShape;
	public CloudDiningTableBean selectedTableBean;
	public CloudOrderHeaderWSBean selectedCloudOrderBean;
	private int selectedBeanIndex = -1;

	public CloudCartOrderHeaderWSBean selectedCloudCartOrderHeaderBean;
	private long lastTouchUpdate = 0;
	private boolean cancelThread = false;
	/**
	 * The refresh rate is read once, when the activity is constructed.
	 */
	private long refreshRate = StationConfigSession.getStationDetailsBean()
			.getRefreshRecallScreenTime();
	/**
	 * A capacity of 20 with load factor 1.0 means no resize until more than 20 entries.
	 */
	private Map<Integer, CloudDiningTableBean> mapTables = new HashMap<Integer, CloudDiningTableBean>(
			20, 1.00f);
	private Map<Long, CloudOrderHeaderWSBean> mapTableOrders = new HashMap<Long, CloudOrderHeaderWSBean>(
			20, 1.00f);
	/**
	 * The TreeMap keeps tab orders sorted by key, and the grid adapter is built over this same
	 * map.
	 */
	private Map<Long, CloudOrderHeaderWSBean> mapTabOrders = new TreeMap<Long, CloudOrderHeaderWSBean>();
	private ECMCreditCardTokenRequestResponse ccTokenResponse;
	private boolean pauseTouchThread = false;
	private boolean recallingOrder = false;
	private int colorDefaultTable = Color.parseColor("#ededed");
	private int colorDefaultPrintedColor = Color.parseColor("#008800");
	private int colorItemsOnHold = Color.parseColor("#FF0000");
	private int colorDefaultStroke = Color.parseColor("#4c4c4c");
	private String tableTemplate1 = "<html><b><big>{0}</big></b></html>";
	private String tableTemplate2 = "<html><b><big>{0}</big></b><br><font color='#0000FF'>{1}</font></html>";
	private String tableTemplate3 = "<html><b><big>{0}</big></b><br><font color='#0000FF'>{1}</font></html>";
	private ResourceBundle rb = ResourceBundle.getBundle(
			"config.MobileApplicationResources", Locale.ROOT);

	/**
	 * In MessageFormat syntax, the arguments 1234, 5 and 12.5 give "TICKET: 1234 (5) - $12.50".
	 */
	private String ticketTemplate = "<html><b>TICKET:</b> {0,number,#} ({1,number,#}) - ${2,number,#0.00}</html>";
	private SQLDatabaseHelper sqlDatabaseHelper;
	private boolean processingLookupTask = false;
	private GenericCustomDialogKiosk alert = null;

	private TableClickListener buttonClickListener;
	private OrdersGridViewAdapter tabsViewAdapter;

	private VectorCloudDiningLayoutBean vBeans;

	private CombineUIDelegator combineDelegator;
	private DiscountUIDelagator discountDelegator;
	private LoyaltyWizardDialog loyaltyDelegator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tablet_activity_dining_graphical);
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		root = (AbsoluteLayout) findViewById(R.id.dininggraphic_container);
		rootTabsLayout = (GridView) findViewById(R.id.dining_tabs);

		rootTabsLayout.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View v,
					int position, long id) {
				// Only the first cell reacts to a long press. Returning false leaves any other
				// long press unconsumed.
				if (position == 0) {
					final View myView = v.findViewById(R.id.tab);
					((GradientDrawable) myView.getBackground()).setStroke(2,
							yellowColor);
					// The yellow stroke is press feedback for 200 ms. TimerTask runs off the UI
					// thread, so the restore is posted through runOnUiThread.
					Timer t = new Timer();
					t.schedule(new TimerTask() {
						@Override
						public void run() {
							DiningGraphicalLayoutActivity.this
									.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											// The stroke is restored in three ways: a 6px red
											// stroke when the saved order (trans code above zero)
											// still has items not printed to the kitchen;
											// otherwise a 6px green stroke on the selected table
											// shape when that order is saved and mapTableOrders
											// has no entry for its table code plus 10000000L;
											// otherwise the default 2px grey stroke.
											if (selectedCloudOrderBean != null
													&& selectedCloudOrderBean
															.getTransCode() > 0
													&& !selectedCloudOrderBean
															.getKitchenAllItemsPrinted()) {
												((GradientDrawable) myView
														.getBackground())
														.setStroke(6,
																colorItemsOnHold);
											} else {
												if (selectedCloudOrderBean != null
														&& selectedTableShape != null
														&& selectedCloudOrderBean
																.getTransCode() > 0
														&& !mapTableOrders
																.containsKey(selectedCloudOrderBean
																		.getTableCD()
																		+ 10000000L)) {
													selectedTableShape
															.setStroke(
																	6,
																	colorDefaultPrintedColor);
												} else {
													((GradientDrawable) myView
															.getBackground())
															.setStroke(
																	2,
																	colorDefaultStroke);
												}
											}
										}
									});
							cancel();
						}
					}, 200);
					// The recall starts at once, so the stroke restore above reads the selection
					// state as it stands 200 ms later, not as it was at the press.
					processRecallNewOrder();
					return true;
				}
				return false;
			}
		});
		rootTabsLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				if (position == 0) {
					final View myView = v.findViewById(R.id.tab);
					((GradientDrawable) myView.getBackground()).setStroke(2,
							yellowColor);
					Timer t = new Timer();
					t.schedule(new TimerTask() {
						@Override
						public void run() {
							DiningGraphicalLayoutActivity.this
									.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											((GradientDrawable) myView
													.getBackground())
													.setStroke(2,
															colorDefaultStroke);
										}
									});
							cancel();
						}
					}, 200);
					// A new tab needs employee authorization at level 1. No error is shown when
					// the dialog was cancelled.
					SecurityUtils.isEmployeeAuthorized(
							DiningGraphicalLayoutActivity.this,
							1,
							new SecurityCallbackInterface() {
								@Override
								public void finishedExecution(
										SecurityRequestResultBean srrb) {
									if (srrb.isSuccess()) {
										processNewTabNoSecurityClearance();
									} else {
										if (!srrb.getCancelled()) {
											SecurityUtils
													.displayErrorMessage(
															DiningGraphicalLayoutActivity.this,
															srrb.getReturnCode());
										}
									}
								}
							});
				} else {
					// The adapter index is shifted by one because grid position 0 is the new-tab
					// cell. A null header leaves the press ignored.
					CloudOrderHeaderWSBean headerbean = tabsViewAdapter
							.getOrderHeaderBean(position - 1);
					if (headerbean != null) {
						final View myView = v.findViewById(R.id.tab);
						((GradientDrawable) myView.getBackground()).setStroke(
								2, yellowColor);
						Timer t = new Timer();
						t.schedule(new TimerTask() {
							@Override
							public void run() {
								DiningGraphicalLayoutActivity.this
										.runOnUiThread(new Runnable() {
											@Override
											public void run() {
												((GradientDrawable) myView
														.getBackground())
														.setStroke(
																2,
																colorDefaultStroke);
											}
										});
								cancel();
							}
						}, 200);
						// The pressed tab becomes the selection, and the table bean is cleared so
						// that the selection refers to a tab order, not a table.
						selectedTableShape = (GradientDrawable) myView
								.getBackground();
						selectedTableBean = null;
						selectedCloudOrderBean = headerbean;
						executeMoreWebService();
					}
				}
			}
		});
		// Setup Adapter with Tabs
		tabsViewAdapter = new OrdersGridViewAdapter(this, mapTabOrders);
		rootTabsLayout.setAdapter(tabsViewAdapter);

		parentContainerView = (LinearLayout) findViewById(R.id.dining_background);
		buttonClickListener = new TableClickListener();
		layoutTitle = (TextView) findViewById(R.id.recall_title);
		vForward = findViewById(R.id.dining_forward);
		vBackward = findViewById(R.id.dining_backward);
		setEmployeeAndNotificationBar();

		// Create discount UI delegator
		discountDelegator = new DiscountUIDelagator(this,
				findViewById(android.R.id.content), null,
				new DiscountCallbackInterface() {
					@Override
					public void discountAdded(CloudCartOrderHeaderWSBean headerBean) {
					}

					@Override
					public void discountRemoved(CloudCartOrderHeaderWSBean headerBean) {
					}

					@Override
					public void discountRemove(long pk) {
					}
				});
		if (sqlDatabaseHelper == null) {
			sqlDatabaseHelper = SQLDatabaseHelper
					.getHelper(getApplicationContext());
		}
		// Cache all dining section tables by table code
		List<CloudDiningTableBean> tables;
		// Tables are cached by table code, so a later table with the same code replaces an earlier
		// one.
		if ((tables = sqlDatabaseHelper.getAllDiningSectionTables()) != null
				&& tables.size() > 0) {
			for (CloudDiningTableBean b : tables) {
				mapTables.put(b.getTableCD(), b);
			}
		}
		StationDetailsBean stationRef = StationConfigSession
				.getStationDetailsBean();
		// The switch-view icon is hidden when the station accepts neither takeout nor delivery,
		// but its click listener is still attached below.
		if ((stationRef.getAcceptTakeout() ? 1 : 0)
				+ (stationRef.getAcceptDelivery() ? 1 : 0) == 0) {
			findViewById(R.id.switchview_icon).setVisibility(View.GONE);
		}
		findViewById(R.id.switchview).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						processSwitchView(null);
					}
				});
		// The station is persisted only when the graphics flag changes, not on every launch.
		if (!stationRef.isDiningGraphics) {
			stationRef.isDiningGraphics = true;
			StationConfigSession.persistStationBean();
		}
		Bundle b = getIntent().getExtras();
		boolean isTabsRequest = false;
		// Any non-null value of the extra marks a tabs request; the value itself is not examined.
		if (b != null && b.getString("istabsrequest") != null) {
			isTabsRequest = true;
		}
		// Invoke Web Service to get a Graphical View of the tables
		if (!processingLookupTask) {
			try {
				processingLookupTask = true;
				CloudServicesService cloudServicesService = WebServiceConnector
						.getWebServiceConnector(this);
				cloudServicesService.setEventHandler(new LookupLayoutTask(
						isTabsRequest));
				// Sizes come from the system display metrics, i.e. the full screen, not this
				// window.
				cloudServicesService
						.getCloudDiningLayoutBeanAsync(
								true,
								Resources.getSystem().getDisplayMetrics().widthPixels,
								Resources.getSystem().getDisplayMetrics().heightPixels,
								0, null);
			} catch (Exception e) {
				e.printStackTrace();
				processingLookupTask = false;
			}
		}
		// Auto refresh starts whether or not the lookup request was sent.
		enableAutoRefresh();
	}
}
