/*
 * Shows the dining tables as positioned, colored views built from a server-supplied layout
 * template, or as a grid of open tabs, and turns each tap into a new dine-in order or an action on
 * an existing one. LookupLayoutTask fills vBeans, mapTableOrders and mapTabOrders, and
 * displaySelectedLayout draws them; a timer calls processRefresh, whose RecallOrdersTask rebuilds
 * the order maps so populateTables can recolor views in place. A tap reaches
 * executeMoreWebService, which either builds a new cart through setDineInSettings or recalls the
 * order so executeMoreOptions can offer actions. The request handlers share pauseTouchThread and
 * lastTouchUpdate to hold the auto refresh.
 */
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
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.image.FileSystemImageLoader;
import com.calnono.pos.cloud.services.CloudDiningLayoutBean;
import com.calnono.pos.cloud.services.DiningGraphicResourceLkup;
import com.calnono.pos.cloud.services.DiningLayoutParams;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.MobileCheckbookUtils;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.PorterShapeImageView;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.customviews.GuestCountAdapter;
import java.text.MessageFormat;
import java.util.Scanner;
import java.util.StringTokenizer;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.utils.CombineCallbackInterace;
import com.calnono.pos.cloud.utils.DigitalReceiptUtils;
import com.calnono.pos.cloud.utils.LoyaltyCallbackInterface;
import com.calnono.pos.cloud.utils.ViewOrderDialog;
import com.calnono.pos.customviews.GenericDialogListViewAdapter;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import java.util.ArrayList;
import com.calnono.pos.cloud.print.PrinterUtility;
import com.calnono.pos.cloud.services.CloudTimeClockOverviewBean;
import com.calnono.pos.cloud.services.CreditCardResponseBean;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.services.VectorCloudTimeClockOverviewBean;
import com.calnono.pos.cloud.services.VectorPaymentsBean;
import com.calnono.pos.cloud.utils.InputCallbackInterface;
import com.calnono.pos.cloud.utils.InputTextDialog;
import com.calnono.pos.customviews.EmployeeViewAdapter;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import com.calnono.pos.cloud.utils.GratuityCallbackInterface;
import com.calnono.pos.cloud.utils.GratuityUpdateDialog;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import android.content.res.Configuration;
import com.calnono.pos.customviews.DiningTableViewAdapter;
import java.util.Collections;
import android.util.DisplayMetrics;
import com.calnono.pos.cloud.services.VectorCloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.MobileResourceBundle;
import com.calnono.pos.cloud.utils.MobileResources;
import com.calnono.pos.cloud.utils.OrderOnHoldFireUtils;
import com.calnono.pos.cloud.utils.TelephoneDialog;
import com.calnono.pos.cloud.services.GenericBooleanResultWSBean;
import com.calnono.pos.cloud.services.PaymentsResultBean;
import com.calnono.pos.cloud.utils.ChangeDueDialog;
import com.calnono.pos.cloud.utils.ConfirmationCompleteDialog;
import com.calnono.pos.cloud.image.ImageDownloaderExecutor;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Unqualified calls such as setEmployeeAndNotificationBar, displayErrorMessage, processLogout and
 * setTrackKeyEvents are not declared in this class, so they are inherited through BasicActivity.
 * Order state lives in fields shared by the UI listeners, the timer thread and the web-service
 * event handlers below.
 */
public class DiningGraphicalLayoutActivity extends BasicActivity {

	// contains all the tables for the current tab
	private AbsoluteLayout root;
	/**
	 * Grid of open tabs used instead of the table canvas when the selected layout has transCode 0.
	 * Cell 0 is the "new tab" cell, so an order cell at position p maps to
	 * tabsViewAdapter.getOrderHeaderBean(p - 1). Only one of root and this grid is visible at a
	 * time.
	 */
	private GridView rootTabsLayout;
	/**
	 * Outer container that receives the layout background image and the mirror scaling
	 * (setScaleX/setScaleY of -1) when a layout is flipped.
	 */
	private LinearLayout parentContainerView;
	private View vForward, vBackward;
	private TextView layoutTitle;
	private LayoutInflater inflater;

	/**
	 * Temporary 2 px highlight stroke put on a tapped table or tab; a one-shot 200 ms TimerTask
	 * then replaces it with the stroke that matches the order state.
	 */
	private int yellowColor = Color.parseColor("#ffea00");
	/**
	 * Background drawable of the last tapped table or tab. The print handlers in
	 * executeMoreOptions restroke it after a receipt is printed, so it must belong to the same
	 * view that produced selectedCloudOrderBean.
	 */
	public GradientDrawable selectedTableShape;
	/**
	 * Table chosen for a new order; it is null when a tab or an existing order was tapped.
	 * setDineInSettings reads it to fill the table code, table name and section name of the new
	 * cart.
	 */
	public CloudDiningTableBean selectedTableBean;
	/**
	 * Summary of the open order behind the last tap. executeMoreWebService treats null as "start a
	 * new order" and a non-null value as "recall this order by its trans code".
	 */
	public CloudOrderHeaderWSBean selectedCloudOrderBean;
	/**
	 * Index into vBeans of the layout on screen. It stays -1 until LookupLayoutTask picks a
	 * layout, so code that indexes vBeans with it must run after that task has finished.
	 */
	private int selectedBeanIndex = -1;

	/**
	 * Full order recalled by RetrieveOrderTask. Every action in executeMoreOptions works on it,
	 * and UpdateOrderTask.startedRequest sets it back to null, so after an update the order has to
	 * be recalled again before more actions.
	 */
	public CloudCartOrderHeaderWSBean selectedCloudCartOrderHeaderBean;
	/**
	 * Time of the last refresh or of the last finished request. The auto-refresh tick skips unless
	 * more than refreshRate milliseconds have passed since this value, so every request handler
	 * resets it to delay the next refresh.
	 */
	private long lastTouchUpdate = 0;
	/**
	 * Set by onDestroy; the next auto-refresh tick sees it and cancels its TimerTask, so refreshes
	 * stop within one period after the activity is gone.
	 */
	private boolean cancelThread = false;
    /**
     * Read from the station details when the activity object is created.
     */
    //in milliseconds
	private long refreshRate = StationConfigSession.getStationDetailsBean()
			.getRefreshRecallScreenTime();
	/**
	 * Every dining-section table from the local database, keyed by table code, filled once in
	 * onCreate. displaySelectedLayout looks up the id field of each "table" template line here,
	 * and a missing entry makes it skip that line.
	 */
	private Map<Integer, CloudDiningTableBean> mapTables = new HashMap<Integer, CloudDiningTableBean>(
			20, 1.00f);
    /**
     * Keyed by tableCD. A second key of tableCD + 10000000 flags tables with more than one order,
     * so two keys can exist per table.
     */
	// table code, order
	private Map<Long, CloudOrderHeaderWSBean> mapTableOrders = new HashMap<Long, CloudOrderHeaderWSBean>(
			20, 1.00f);
	/**
	 * TreeMap of tab orders (orders with no table) keyed by the negated trans code, so ascending
	 * key order gives descending trans codes: trans codes 5 and 9 become keys -5 and -9, and -9
	 * comes first. TableClickListener reads it with a Long tag.
	 */
	private Map<Long, CloudOrderHeaderWSBean> mapTabOrders = new TreeMap<Long, CloudOrderHeaderWSBean>();
	/**
	 * Card token captured by the tab-name dialog. setDineInSettings copies its fields into the new
	 * cart when non-null; processRecallNewOrder and processNewTabNoSecurityClearance reset it so a
	 * token never carries over to a later order.
	 */
	private ECMCreditCardTokenRequestResponse ccTokenResponse;
    /**
     * While set, ticks keep running but never refresh.
     */
    //pauses the auto refresh while set
	private boolean pauseTouchThread = false;
	private boolean recallingOrder = false;
	/**
	 * Fill color of a table with no open order, applied by populateTables; displaySelectedLayout
	 * uses the same literal value.
	 */
	private int colorDefaultTable = Color.parseColor("#ededed");
	/**
	 * Green 6 px stroke for an order whose receipt was printed after its last update and that is
	 * the only order on its table.
	 */
	private int colorDefaultPrintedColor = Color.parseColor("#008800");
	/**
	 * Red 6 px stroke for a saved order (trans code above 0) whose kitchen items are not all
	 * printed; it takes priority over the green stroke.
	 */
	private int colorItemsOnHold = Color.parseColor("#FF0000");
	/**
	 * Normal 2 px border color, used for free tables and as the starting border of occupied ones.
	 */
	private int colorDefaultStroke = Color.parseColor("#4c4c4c");
	/**
	 * Table label formats are filled by MessageFormat and rendered by Html.fromHtml: {0} is the
	 * table ID and {1} the waited time, and arguments beyond the placeholders are ignored by
	 * MessageFormat.
	 */
	private String tableTemplate1 = "<html><b><big>{0}</big></b></html>";
	/**
	 * Two-line label used when a table view is at least 75 px high, with the waited time in blue
	 * on the second line.
	 */
	private String tableTemplate2 = "<html><b><big>{0}</big></b><br><font color='#0000FF'>{1}</font></html>";
	private String tableTemplate3 = "<html><b><big>{0}</big></b><br><font color='#0000FF'>{1}</font></html>";
	/**
	 * Message bundle loaded with Locale.ROOT, so the base properties file is used whatever the
	 * device language; it supplies the third-party, payment-error and unknown-error texts.
	 * ResourceBundle.getString throws MissingResourceException for an absent key.
	 */
	private ResourceBundle rb = ResourceBundle.getBundle(
			"config.MobileApplicationResources", Locale.ROOT);

	/**
	 * Row text in the multiple-orders picker. With ticket 42, order 7 and amount 18.5 the HTML
	 * renders as "TICKET: 42 (7) - $18.50"; the "#" pattern prints whole numbers without grouping
	 * and "#0.00" forces two decimals.
	 */
	private String ticketTemplate = "<html><b>TICKET:</b> {0,number,#} ({1,number,#}) - ${2,number,#0.00}</html>";
	/**
	 * Local database helper; many methods fetch it lazily with SQLDatabaseHelper.getHelper when it
	 * is still null.
	 */
	private SQLDatabaseHelper sqlDatabaseHelper;
	/**
	 * Guards the layout lookup so onCreate and onConfigurationChanged never start a second one
	 * while one is running. It is set before the request and cleared by
	 * LookupLayoutTask.endedRequest, or right away when sending the request throws.
	 */
	private boolean processingLookupTask = false;
	/**
	 * Guest-count dialog on screen; GuestCountDialogListener dismisses it and sets it back to
	 * null, so showGuestCountDialog must assign it before the list can be tapped.
	 */
	private GenericCustomDialogKiosk alert = null;

	/**
	 * One listener instance shared by every table view; it tells tables and tabs apart by the type
	 * of the view tag.
	 */
	private TableClickListener buttonClickListener;
	/**
	 * Adapter of the tab grid. RecallOrdersTask replaces it because it is built around a
	 * particular mapTabOrders instance, which each refresh swaps for a new map.
	 */
	private OrdersGridViewAdapter tabsViewAdapter;

	/**
	 * Layouts returned by the server. A layout whose transCode is 0 stands for the tab grid; any
	 * other transCode is a graphical layout whose layoutTemplate lists the views to draw.
	 */
	private VectorCloudDiningLayoutBean vBeans;

	/**
	 * Combine, discount and loyalty helpers; the combine and loyalty ones are created on first use
	 * in the order-options handlers and then reused.
	 */
	private CombineUIDelegator combineDelegator;
	private DiscountUIDelagator discountDelegator;
	private LoyaltyWizardDialog loyaltyDelegator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tablet_activity_dining_graphical);
		// Inflater kept for the dialogs that inflate custom list content later.
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		root = (AbsoluteLayout) findViewById(R.id.dininggraphic_container);
		rootTabsLayout = (GridView) findViewById(R.id.dining_tabs);

		// A long press on the "new" cell flashes it and opens the new-order type menu; long
		// presses on order cells return false and do nothing here.
		rootTabsLayout.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View v,
					int position, long id) {
				// Only cell 0 reacts; the stroke it gets 200 ms later depends on
				// selectedCloudOrderBean from an earlier tap, not on the cell itself.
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
											// Restore rule after the flash: red on the cell if the
											// selected order has unprinted kitchen items; green on
											// selectedTableShape if the selected order is saved
											// and is the only order on its table; otherwise the
											// cell gets the default 2 px border.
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
							// Cancels the TimerTask after its single run; the task runs on the
							// Timer thread, so the stroke change is posted to the UI thread.
							cancel();
						}
					}, 200);
					// Opens the menu of new order types (tab, quick order, takeout, delivery,
					// telephone) right after the flash is scheduled.
					processRecallNewOrder();
					return true;
				}
				return false;
			}
		});
		// A short tap on cell 0 starts a new tab after a security check; a tap on any other cell
		// recalls the order shown in that cell.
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
					// The check is asynchronous and reports through finishedExecution. A cancelled
					// prompt shows nothing, while a denial shows the error for its return code.
					SecurityUtils.isEmployeeAuthorized(
							DiningGraphicalLayoutActivity.this,
							SecurityUtils.ORD_PLC_DNEIN_SEC,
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
					// Shifts by one because cell 0 is the "new" cell: position 3 is the third
					// order of the adapter, index 2. A null bean makes the tap do nothing.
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
						// Remembers this cell's drawable for later restroking and clears
						// selectedTableBean, so executeMoreWebService takes the recall branch with
						// the tapped order.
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
		// The adapter starts on the empty initial mapTabOrders; the lookup and refresh handlers
		// later fill and replace the map.
		rootTabsLayout.setAdapter(tabsViewAdapter);

		parentContainerView = (LinearLayout) findViewById(R.id.dining_background);
		buttonClickListener = new TableClickListener();
		layoutTitle = (TextView) findViewById(R.id.recall_title);
		vForward = findViewById(R.id.dining_forward);
		vBackward = findViewById(R.id.dining_backward);
		// Inherited helper that fills the employee and notification bar of the screen.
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
		// The field is always null on a fresh activity, so this fetches the shared helper before
		// the first database read.
		if (sqlDatabaseHelper == null) {
			sqlDatabaseHelper = SQLDatabaseHelper
					.getHelper(getApplicationContext());
		}
		// Cache all dining section tables by table code
		List<CloudDiningTableBean> tables;
		// A null or empty result leaves mapTables empty, and displaySelectedLayout then skips
		// every "table" line of the template.
		if ((tables = sqlDatabaseHelper.getAllDiningSectionTables()) != null
				&& tables.size() > 0) {
			for (CloudDiningTableBean b : tables) {
				mapTables.put(b.getTableCD(), b);
			}
		}
		// Station configuration shared through StationConfigSession; changes to it are written
		// back only by persistStationBean.
		StationDetailsBean stationRef = StationConfigSession
				.getStationDetailsBean();
		// Counts the enabled order types: takeout on and delivery off gives 1, which keeps the
		// switch-view icon; both off gives 0 and hides it.
		if ((stationRef.getAcceptTakeout() ? 1 : 0)
				+ (stationRef.getAcceptDelivery() ? 1 : 0) == 0) {
			findViewById(R.id.switchview_icon).setVisibility(View.GONE);
		}
		// The switch-view control opens processSwitchView, the menu of other order views and of
		// the flip and setup options.
		findViewById(R.id.switchview).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						processSwitchView(null);
					}
				});
		// Records in the station configuration that the graphical dining view is in use,
		// persisting only when the flag actually changes.
		if (!stationRef.isDiningGraphics) {
			stationRef.isDiningGraphics = true;
			StationConfigSession.persistStationBean();
		}
		// Any non-null "istabsrequest" string extra, whatever its value, makes LookupLayoutTask
		// open the tab grid instead of the saved layout.
		Bundle b = getIntent().getExtras();
		boolean isTabsRequest = false;
		if (b != null && b.getString("istabsrequest") != null) {
			isTabsRequest = true;
		}
		// Invoke Web Service to get a Graphical View of the tables
		if (!processingLookupTask) {
			// The real screen size in pixels goes to the server with the request; LookupLayoutTask
			// handles the reply and clears processingLookupTask when it ends.
			try {
				processingLookupTask = true;
				CloudServicesService cloudServicesService = WebServiceConnector
						.getWebServiceConnector(this);
				cloudServicesService.setEventHandler(new LookupLayoutTask(
						isTabsRequest));
				cloudServicesService
						.getCloudDiningLayoutBeanAsync(
								true,
								Resources.getSystem().getDisplayMetrics().widthPixels,
								Resources.getSystem().getDisplayMetrics().heightPixels,
								0, null);
			} catch (Exception e) {
				e.printStackTrace();
				// Sending failed, so no handler will clear the flag; clearing it here lets a later
				// configuration change retry the lookup.
				processingLookupTask = false;
			}
		}
		// Starts the periodic refresh right away; its ticks skip while pauseTouchThread is set by
		// the lookup in flight.
		enableAutoRefresh();
	}



        /**
         * Handles taps in the guest-count list. tabName is passed on to setDineInSettings and
         * stays null with the no-argument constructor.
         */
        // List positions start at 0, so the first row means one guest.
    private class GuestCountDialogListener implements AdapterView.OnItemClickListener {
        /**
         * Name of the tab being opened, or null when the guest count is for the selected table.
         */
        private String tabName;

        /**
         * Used when the count is for a table: setDineInSettings then takes the table from
         * selectedTableBean.
         */
        private GuestCountDialogListener() {
        }

        /**
         * Used for tabs, so the new cart is named after the tab instead of a table.
         */
        private GuestCountDialogListener(String tabName) {
            this.tabName = tabName;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int i, long index) {
            // Dismisses the dialog stored by showGuestCountDialog before the activity is finished
            // by setDineInSettings.
            alert.dismiss();
            alert = null;

            // Row 0 means one guest; a null tabName makes setDineInSettings take the table from
            // selectedTableBean.
            setDineInSettings(i + 1, this.tabName);
        }
    }

    /**
     * Displays the selected dining layout
     */
    public void displaySelectedLayout(final View anchorView) {
        // Draws vBeans[selectedBeanIndex]: empty vBeans shows a notice, transCode 0 switches to
        // the tab grid, and any other layout is parsed from its template, one line per view in the
        // form
        // type;id;sectionId;width;height;x;y;shape;image;color;rotate;porterShape;zOrder;visible.
        // A line that fails to parse is skipped by the inner catch while the others are still
        // drawn.
        try {
            //Check for an empty dining layout
            if (this.vBeans == null || this.vBeans.size() == 0) {
                //Display a message notification indicating that tables must be added...
                layoutTitle.setText(getString(R.string.dining_layout_title));
                // Timed notice that closes itself after 15; the title bar still shows the generic
                // layout title.
                GenericCustomDialogKiosk alert = new GenericCustomDialogKiosk(this, getString(R.string.dining_layout_err_size), true);
                alert.setTitle(getString(R.string.notification));
                alert.setCustomIcon(R.drawable.info_icon);
                alert.showTimedDialog(15);

                // Removes the listeners and child views of the previous layout so no stale table
                // can still be tapped.
                rootTabsLayout.invalidate();
                MobileUtils.removeListenersTraverseTree(root);
                root.removeAllViews();
                root.invalidate();
                return;
            }

            if (sqlDatabaseHelper == null) {
                sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
            }

            // Saves the chosen layout's transCode as the station's layout, so LookupLayoutTask
            // selects it again the next time the screen opens.
            StationConfigSession.getStationDetailsBean().diningGraphicsLayoutCD = vBeans.get(selectedBeanIndex).transCode;
            StationConfigSession.persistStationBean();

            layoutTitle.setText(vBeans.get(selectedBeanIndex).diningLayoutName);
            // transCode 0 is the tab pseudo-layout, shown by the grid instead of positioned views.
            if (vBeans.get(selectedBeanIndex).transCode == 0) {
                processTabViewLayout();
                return;
            }
            // Hides the tab grid and shows the canvas; the caller must already have removed the
            // old views, because this method only adds views.
            rootTabsLayout.setVisibility(View.GONE);
            root.setVisibility(View.VISIBLE);

            //Display graphic layout.
            String template = vBeans.get(selectedBeanIndex).layoutTemplate;
            String bgImage = vBeans.get(selectedBeanIndex).background;
            View tableView = null;
            // A background name that is set but not yet on the file system falls back to the
            // default drawable; LookupLayoutTask queues downloads of missing backgrounds, so a
            // later redraw can show the image.
            if (bgImage != null && bgImage.trim().length() > 0) {
                Bitmap bmap = FileSystemImageLoader.getInstance().retrieveImageFromFileSystem(bgImage, this, false);
                if (bmap != null) {
                    parentContainerView.setBackground(new BitmapDrawable(getResources(), bmap));
                } else {
                    parentContainerView.setBackgroundResource(R.drawable.background_login4);
                }
            } else {
                parentContainerView.setBackgroundResource(R.drawable.background_login4);
            }

            //Determine if we perform a horizontal or vertical flip on the layout...
            if (sqlDatabaseHelper == null) {
                sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
            }
            // Flip settings are stored per layout in the local database; with no stored row both
            // flips stay off.
            DiningLayoutParams diningParams = sqlDatabaseHelper.getDiningLayoutParams(vBeans.get(selectedBeanIndex).transCode);
            boolean fliphorizontal = false;
            boolean flipvertical = false;
            if (diningParams != null) {
                fliphorizontal = diningParams.flipHorizontal == 1;
                flipvertical = diningParams.flipVertical == 1;
            }

            // The screen size is needed to mirror positions when a flip is on.
            int maxScreenWidthPx = Resources.getSystem().getDisplayMetrics().widthPixels;
            int maxScreenHeightPx = Resources.getSystem().getDisplayMetrics().heightPixels;
            Scanner s = new Scanner(template);
            while (s.hasNextLine()) {
                try {
                    // StringTokenizer treats consecutive ";" as one delimiter, so an empty field
                    // shifts every following field left and usually makes the line fail to parse.
                    StringTokenizer st = new StringTokenizer(s.nextLine(), ";");
                    String type = st.nextToken();
                    int id = Integer.parseInt(st.nextToken());
                    int sectionId = Integer.parseInt(st.nextToken());
                    int width = Integer.parseInt(st.nextToken());
                    int height = Integer.parseInt(st.nextToken());
                    int xpos = Integer.parseInt(st.nextToken());
                    int ypos = Integer.parseInt(st.nextToken());
                    int shape_id = Integer.parseInt(st.nextToken());
                    int image_id = Integer.parseInt(st.nextToken());
                    int color = Integer.parseInt(st.nextToken());
                    int rotate = Integer.parseInt(st.nextToken());
                    int porter_shape = Integer.parseInt(st.nextToken());
                    int z_order = Integer.parseInt(st.nextToken());
                    String s_visible = st.nextToken();
                    int visible = Integer.parseInt(s_visible);
                    //Map the shape and image numbers to drawable resources, skip unknown ones
                    if (shape_id != 0) {
                        // Server shape and image numbers are translated to drawable resource ids;
                        // a number not in lookupGraphicMap skips the whole line through continue,
                        // and 0 means no shape or image.
                        Integer resource_id_from_server = DiningGraphicResourceLkup.lookupGraphicMap.get(shape_id);
                        if (resource_id_from_server == null) {
                            continue;
                        }
                        shape_id = resource_id_from_server;
                    }
                    if (image_id != 0) {
                        Integer resource_id_from_server = DiningGraphicResourceLkup.lookupGraphicMap.get(image_id);
                        if (resource_id_from_server == null) {
                            continue;
                        }
                        image_id = resource_id_from_server;
                    }

                    // Only lines of type "table", in any letter case, become clickable TextViews;
                    // every other type becomes a decoration image.
                    boolean isTable = type.equalsIgnoreCase("table");

                    // Determine type of view to be created from widget type
                    if (isTable) {
                        //If the type is "table", create a TextView
                        tableView = new TextView(this);
                        // Decorations get no click listener, so only tables react to taps.
                        tableView.setOnClickListener(buttonClickListener);
                    } else {
                        // If the type is a "decoration", create PorterShapeImageView
                        tableView = new PorterShapeImageView(this);
                    }
                    if (isTable) {
                        // The table shape resource must be a GradientDrawable, because the color
                        // code below casts the background to one; any other drawable throws inside
                        // the per-line try and the line is skipped.
                        tableView.setBackgroundResource(shape_id);
                    }

                    // Mirrors the left edge: screen width 1280, x 100, width 200 gives 1280 - (100
                    // + 200) = 980. The container is also scaled by -1, and the setScale calls run
                    // for every line.
                    if (fliphorizontal) {
                        xpos = maxScreenWidthPx - (xpos + width);
                        parentContainerView.setScaleX(-1);
                    } else {
                        parentContainerView.setScaleX(1);
                    }

                    // Mirrors the top edge with an extra 90 px: screen height 800, y 100, height
                    // 150 gives 800 - (100 + 150 + 90) = 460.
                    if (flipvertical) {
                        ypos = maxScreenHeightPx - (ypos + height + 90);
                        parentContainerView.setScaleY(-1);
                    } else {
                        parentContainerView.setScaleY(1);
                    }


                    // Apply table attributes to TextView
                    //If this view represents a table:
                    if (isTable) {
                        // The template id field is a table code; the bean comes from the cache
                        // filled in onCreate.
                        final CloudDiningTableBean tableBean = mapTables.get(id);
                        //Skip tables that are no longer known
                        if (tableBean != null && tableBean.getIsEnabled()) {
                            //Set table ID
                            tableView.setTag(tableBean);
                            ((TextView) tableView).setGravity(Gravity.CENTER);

                            ((TextView) tableView).setText(Html.fromHtml(MessageFormat.format(tableTemplate1, tableBean.getTableID())));
                            ((TextView) tableView).setTypeface(Typeface.DEFAULT_BOLD);

                            final long tableCD = tableBean.getTableCD();
                            // mutate() gives this view its own drawable state, so recoloring one
                            // table does not recolor other views inflated from the same shape
                            // resource.
                            if (!this.mapTableOrders.containsKey(tableCD)) {
                                //No open order, use the default table colors
                                GradientDrawable tableShape = (GradientDrawable) tableView.getBackground().mutate();
                                tableShape.setColor(Color.parseColor("#ededed"));
                                tableShape.setStroke(2, colorDefaultStroke);
                            } else {
                                //The table has an open order, color it accordingly
                                if (this.mapTableOrders.containsKey(tableCD)) {
                                    CloudOrderHeaderWSBean orderBean = this.mapTableOrders.get(tableCD);
                                    try {
                                        // Mutated here too, so the occupied color below and
                                        // populateTables' later changes stay on this view only.
                                        GradientDrawable tableShape = (GradientDrawable) tableView.getBackground().mutate();
                                        //Set border to default color.
                                        tableShape.setStroke(2, colorDefaultStroke);

                                        // A color sent without "#", such as "ff8800", is prefixed
                                        // to "#ff8800" before Color.parseColor, and written back
                                        // into the bean so later passes use it unchanged.
                                        if (orderBean.getOccupiedTableColor() != null) {
                                            if (!orderBean.getOccupiedTableColor().startsWith("#")) {
                                                orderBean.setOccupiedTableColor("#" + orderBean.getOccupiedTableColor());
                                            }

                                            tableShape.setColor(Color.parseColor(orderBean.getOccupiedTableColor()));
                                        } else
                                            tableShape.setColor(Color.parseColor("#b2cddf"));

                                        //Highlight items on hold or a printed receipt
                                        if (orderBean.getTransCode() > 0 && !orderBean.getKitchenAllItemsPrinted()) {
                                            tableShape.setStroke(6, colorItemsOnHold);
                                        } else if (orderBean.getTransCode() > 0 && !this.mapTableOrders.containsKey(tableCD + 10000000L)) {
                                            if (orderBean.receiptPrintedTimestamp > orderBean.getUpdateTimeStamp())
                                                tableShape.setStroke(6, colorDefaultPrintedColor);
                                        }
                                    } catch (Exception err) {
                                        // A bad color string throws IllegalArgumentException from
                                        // Color.parseColor; it is logged here and the view is
                                        // still labeled and added.
                                        err.printStackTrace();
                                    }

                                    // A second order on the table shows "MUL" instead of the
                                    // waited time.
                                    if (this.mapTableOrders.containsKey(tableCD + 10000000L)) {
                                        ((TextView) tableView).setText("MUL");
                                    } else {
                                        // Waited time since the order date, as text for the second
                                        // label line.
                                        String timeCounter = MobileUtils.getCurrentWaitedTimeAsString(orderBean.getOrderDateAsLong(), false);

                                        // Uses the template height: 75 px or more gets the
                                        // two-line label, anything shorter keeps the one-line
                                        // label.
                                        if (height >= 75) {
                                            ((TextView) tableView).setText(Html.fromHtml(MessageFormat.format(tableTemplate3, tableBean.getTableID(), timeCounter, ViewUtils.getInitials(orderBean.getServerName()))));
                                        } else {
                                            ((TextView) tableView).setText(Html.fromHtml(MessageFormat.format(tableTemplate1, tableBean.getTableID(), timeCounter)));
                                        }
                                    }
                                }

                            }
                        } else {
                            // Unknown table codes are skipped; a known but disabled table still
                            // gets a view, with its shape but no tag or label text.
                            if (tableBean == null) continue;
                        }
                    }

                    // The visible field must be exactly 1 to show the view; any other number hides
                    // it with GONE.
                    if (visible == 1) {
                        tableView.setVisibility(View.VISIBLE);
                    } else {
                        tableView.setVisibility(View.GONE);
                    }

                    // Size and position the view
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                    params.setMargins(xpos, ypos, 0, 0);
                    tableView.setLayoutParams(params);
                    tableView.setRotation(rotate);

                    // Apply shape details if specified
                    if (image_id > 0) {
                        if (tableView instanceof PorterShapeImageView) {
                            ((PorterShapeImageView) tableView).setShape(shape_id);
                            ((ImageView) tableView).setImageResource(image_id);
                        }
                    } else {
                        // Without an image, porterShape 1 uses the shape as a mask and any other
                        // value sets it as a plain background.
                        if (tableView instanceof ImageView) {
                            if (tableView instanceof PorterShapeImageView && porter_shape == 1) {
                                ((PorterShapeImageView) tableView).setShape(shape_id);
                            } else {
                                ((ImageView) tableView).setBackgroundResource(shape_id);
                            }
                        }
                    }
                    // If color is defined, apply color
                    if (!isTable && image_id <= 0 && porter_shape == 1 && !(tableView instanceof TextView)) {
                        if (tableView instanceof PorterShapeImageView) {
                            ((ImageView) tableView).setImageDrawable(new ColorDrawable(color));
                        } else {
                            ((GradientDrawable) tableView.getBackground().mutate()).setColor(color);
                        }
                    }
                    // Add the view to the layout root
                    root.addView(tableView);
                } catch (Exception ex) {
                    // Logs a malformed line and goes on with the next one.
                    ex.printStackTrace();
                }
            }
            s.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows the tab grid with mapTabOrders. The column count is width / 175 with integer division,
     * so a 1280 px screen gets 7 columns.
     */
    private void processTabViewLayout() {
        if (sqlDatabaseHelper == null) {
            sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
        }

        parentContainerView.setBackgroundResource(R.drawable.background_login4);
        int maxScreenWidthPx = Resources.getSystem().getDisplayMetrics().widthPixels;
        rootTabsLayout.setNumColumns(maxScreenWidthPx / 175);
        // The map passed here must be the current mapTabOrders instance, since the refresh and
        // lookup handlers replace the map object.
        tabsViewAdapter.setOrders(this.mapTabOrders, false);
        tabsViewAdapter.notifyDataSetChanged();
        root.setVisibility(View.GONE);
        rootTabsLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // Only flags the timer; its TimerTask stops at the next tick, when it reads cancelThread.
        super.onDestroy();
        this.cancelThread = true;
    }


    /**
     * Branches on selectedCloudOrderBean: null starts a new order at selectedTableBean after
     * ORD_PLC_DNEIN_SEC, otherwise the order is recalled by trans code and RetrieveOrderTask opens
     * its options.
     */
    public void executeMoreWebService() {
        if (this.selectedCloudOrderBean == null) {
            if (sqlDatabaseHelper == null) {
                sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
            }

            try {
                // The section name is looked up before the security prompt, because
                // setDineInSettings copies it into the new cart.
                this.selectedTableBean.setDiningSectionName(sqlDatabaseHelper.getDiningSectionName(this.selectedTableBean.getDiningSectionCD()));
            } catch (Exception err) {
                Log.e("Table Graphic Error", err.getMessage());
            }

            // Keeps the tapped table, since selectedTableBean may change while the security prompt
            // is open; the callback stores it back before using it.
            final CloudDiningTableBean tableBean = this.selectedTableBean;
            SecurityUtils.isEmployeeAuthorized(this, SecurityUtils.ORD_PLC_DNEIN_SEC, new SecurityCallbackInterface() {
                @Override
                public void finishedExecution(SecurityRequestResultBean bean) {
                    if (bean.isSuccess()) {
                        DiningGraphicalLayoutActivity.this.selectedTableBean = tableBean;
                        // Tables seating more than one open the guest-count dialog; a one-seat
                        // table goes straight to a one-guest order.
                        if (tableBean.getSeatCapacity() > 1) {
                            showGuestCountDialog(null);
                        } else {
                            setDineInSettings(1, null);
                        }
                    }
                }
            });
        } else {
            CloudServicesService cloudServices;

            try {
                // RetrieveOrderTask receives the reply and shows the options dialog only when the
                // recall succeeds.
                cloudServices = WebServiceConnector.getWebServiceConnector(this, true);

                cloudServices.setEventHandler(new RetrieveOrderTask());
                cloudServices.setTimeOut(30);

                // Recalls the full order by the trans code of the tapped summary.
                cloudServices.recallOrderAsync(selectedCloudOrderBean.getTransCode(), null);
            } catch (Exception err) {
                err.printStackTrace();
            }
        }
    }

    /**
     * Builds the guest list and stores the dialog in alert, which GuestCountDialogListener later
     * dismisses; a null tabName means the guests are for selectedTableBean.
     */
    public void showGuestCountDialog(String tabName) {
        //Ask for the number of guests
        alert = new GenericCustomDialogKiosk(this);
        View layout = inflater.inflate(R.layout.guest_dialog_listview, null);
        ListView lv = (ListView) layout.findViewById(R.id.customer_addr_rows);
        alert.setID("diningsection");
        lv.setAdapter(new GuestCountAdapter(this));
        lv.setOnItemClickListener(new GuestCountDialogListener(tabName));
        alert.setTitle(getString(R.string.dinein_choose_guests));
        alert.hideActionButtons();
        alert.setCustomContent(layout);
        alert.show();
        return;
    }

    /**
     * Replaces the session cart with a new dine-in order for the selected table or a tab, saves it
     * and hands over to OrderActivity, finishing this screen.
     */
    private void setDineInSettings(int seats, String tabName) {
        //Start a background sync here.
        ((OEZCloudPOSApplication) getApplicationContext()).executeBackgroundSync();
        // Clears the previous cart first, so the header read next belongs to the new order.
        ApplicationSession.getInstance().clearCart();
        CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
        cloudCartOrderHeaderBean.setNumberOfSeats(seats);
        String diningSectionName;
        long tableCD;
        String tableName;

        // A table is used only when no tab name is given and a table is selected; otherwise the
        // order is a tab with table code 0 and section "TAB", e.g. tab "Smith" gets table name
        // "Smith".
        if (tabName == null && this.selectedTableBean != null) {
            diningSectionName = this.selectedTableBean.getDiningSectionName();
            tableCD = this.selectedTableBean.getTableCD();
            tableName = this.selectedTableBean.getTableID();
        } else {
            diningSectionName = "TAB";
            tableCD = 0;
            tableName = tabName;
        }


        cloudCartOrderHeaderBean.setDiningSectionName(diningSectionName);
        cloudCartOrderHeaderBean.setTableCD(tableCD);
        cloudCartOrderHeaderBean.setTableName(tableName);
        cloudCartOrderHeaderBean.setOrderType(CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN);
        cloudCartOrderHeaderBean.setOrderStartTimeMilliseconds(System.currentTimeMillis());
        // New orders start with ticket number 0.
        cloudCartOrderHeaderBean.setTicketNumber(0L);

        // Copies the card token captured by the tab dialog; with no token the cart keeps the empty
        // card fields left by clearCart.
        if (ccTokenResponse != null) {
            cloudCartOrderHeaderBean.tokenCCCardHolderName = ccTokenResponse.tokenCCCardHolderName;
            cloudCartOrderHeaderBean.tokenCCCardType = ccTokenResponse.tokenCCCardType;
            cloudCartOrderHeaderBean.tokenCCLast4Digits = ccTokenResponse.tokenCCLast4Digits;
            cloudCartOrderHeaderBean.tokenCCValue = ccTokenResponse.tokenCCValue;
            cloudCartOrderHeaderBean.tokenCCExpDate = ccTokenResponse.tokenCCExpDate;
        }

        // Surcharges are computed from the system attributes, which needs sqlDatabaseHelper to be
        // set, as onCreate does.
        MobileCheckbookUtils.setAndGetSurcharges(cloudCartOrderHeaderBean, sqlDatabaseHelper.getSystemAttributes(), true);
        // The cart is saved to the file system before OrderActivity starts, since that screen
        // reads it from the session.
        ApplicationSession.getInstance().persistToFileSystem();

        Intent intent = new Intent(this, OrderActivity.class);
        this.startActivity(intent);
        this.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
        this.finish();
    }





    /**
     * Builds the options dialog for selectedCloudCartOrderHeaderBean, which must be non-null. The
     * main list holds direct actions, the second list the "advanced" actions shown by showList2,
     * and the third list the printer choice shown by showList3 when several receipt printers
     * exist.
     */
    private void executeMoreOptions() {
        StationDetailsBean stationConfig = StationConfigSession.getStationDetailsBean();

        boolean hasReceiptPrinter1=stationConfig.getEnableReceipt1();
        boolean hasReceiptPrinter2=stationConfig.getEnableReceipt2();
        boolean hasReceiptPrinter3=stationConfig.getEnableReceipt3();
        // Counts enabled receipt printers: printers 1 and 3 enabled gives 2, so one "multiprint"
        // row appears and the third list gets rprint1, rprint3 and Cancel.
        int totalPrinters = ((hasReceiptPrinter1) ? 1 : 0) +
                ((hasReceiptPrinter2) ? 1 : 0) +
                ((hasReceiptPrinter3) ? 1 : 0);


        List<GenericDialogRowInterface> items = new ArrayList<GenericDialogRowInterface>();
        List<GenericDialogRowInterface> items2 = new ArrayList<GenericDialogRowInterface>();
        final List<GenericDialogRowInterface> items3 = new ArrayList<GenericDialogRowInterface>();


        // Clearing holds is offered only for an open dine-in order whose kitchen items are not all
        // printed.
        if (selectedCloudCartOrderHeaderBean.isOrderSettled() == false &&
                selectedCloudCartOrderHeaderBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN &&
                selectedCloudCartOrderHeaderBean.getKitchenAllItemsPrinted() == false ) {
            items.add(new GenericDialogRow(getString(R.string.menu_item_hold_clear_all), R.drawable.icons_hold_clear_all, "clearholds"));
        }

        // Editing and viewing need an open order with no payments or credits that is not a
        // third-party order.
        if(selectedCloudCartOrderHeaderBean.isOrderSettled() == false &&
                selectedCloudCartOrderHeaderBean.hasPaymentsOrCredits() == false && selectedCloudCartOrderHeaderBean.isThirdPartyOrder() == false) {
            items.add(new GenericDialogRow(getString(R.string.edit_order_caps), R.drawable.icons_pencil2, "edit"));
            items.add(new GenericDialogRow(getString(R.string.view_order), R.drawable.icons_magnifyingglass, "vieworder"));
        }

        if (selectedCloudCartOrderHeaderBean.isOrderSettled() == false) {
            // Settling to the drawer needs a register station with an open register; staff-bank
            // settling only needs a staff-bank station.
            if(StationConfigSession.isRegister() && StationConfigSession.getStationDetailsBean().isRegisterOpen()) {
                items.add(new GenericDialogRow(getString(R.string.order_settle_to_drawer), R.drawable.icons_cash, "settle"));
            }
            if(StationConfigSession.isStaffBank()) {
                items.add(new GenericDialogRow(getString(R.string.order_settle_to_staff), R.drawable.icons_staffbank, "staffbank"));
            }
        }

        String strScrollTo = null;

        if( totalPrinters > 0) {
            // With a single printer the print row's tag names that printer directly, so the tap
            // prints without the printer list.
            if(totalPrinters== 1)
            {
                if(hasReceiptPrinter1 == true ) {
                    strScrollTo = "rprint1";
                } else if(hasReceiptPrinter2 == true ) {
                    strScrollTo = "rprint2";
                } else if(hasReceiptPrinter3 == true ) {
                    strScrollTo = "rprint3";
                }
                items.add(new GenericDialogRow(getString(R.string.print_caps), R.drawable.icons_printer, strScrollTo));
            } else {
                items.add(new GenericDialogRow(getString(R.string.print_caps), R.drawable.icons_printer, "multiprint"));
				/* In the handler for this click, we will display list3 */

                if (hasReceiptPrinter1 == true) {
                    items3.add(new GenericDialogRow(getString(R.string.print_caps_1), R.drawable.icons_printer, "rprint1"));
                }

                if (hasReceiptPrinter2 == true) {
                    items3.add(new GenericDialogRow(getString(R.string.print_caps_2), R.drawable.icons_printer, "rprint2"));
                }

                if (hasReceiptPrinter3 == true) {
                    items3.add(new GenericDialogRow(getString(R.string.print_caps_3), R.drawable.icons_printer, "rprint3"));
                }

                items3.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel, "cancel"));
            }
        }

        // Digital receipt by email and by text message are offered for every order, settled or
        // not.
        items.add(new GenericDialogRow(getString(R.string.digital_print_caps), R.drawable.icons_digitalreceipt, "email"));

        items.add(new GenericDialogRow(getString(R.string.sms_print_caps), R.drawable.icons_text, "text"));

        if (selectedCloudCartOrderHeaderBean.isOrderSettled() == false) {
            items.add(new GenericDialogRow(getString(R.string.discount_caps), R.drawable.icons_discount, "discount"));

            // A loyalty code above 0 means an account is linked, so the row offers removal instead
            // of adding one.
            if(selectedCloudCartOrderHeaderBean.getLoyaltyCD() > 0) {
                items.add(new GenericDialogRow(getString(R.string.loyalty_remove_link_to_order), R.drawable.icons_roundx, "loyaltyremove"));
            } else {
                items.add(new GenericDialogRow(getString(R.string.loyalty_add_toaccount), R.drawable.icon_loyalty, "loyalty"));
            }

        }


        if (selectedCloudCartOrderHeaderBean.isOrderSettled() == false &&
                selectedCloudCartOrderHeaderBean.hasPaymentsOrCredits() == false && selectedCloudCartOrderHeaderBean.isThirdPartyOrder() == false) {
            items.add(new GenericDialogRow(getString(R.string.misc_advanced), R.drawable.icons_gear, "advanced"));
        }

        if (selectedCloudCartOrderHeaderBean.isOrderSettled() == false  &&
                selectedCloudCartOrderHeaderBean.hasPaymentsOrCredits() == false && selectedCloudCartOrderHeaderBean.isThirdPartyOrder() == false) {
            items2.add(new GenericDialogRow(getString(R.string.split_caps), R.drawable.icons_split, "split"));
            items2.add(new GenericDialogRow(getString(R.string.combine_caps), R.drawable.icons_combine, "combine"));

            // A new ticket at the same table is offered only on a graphical layout, because the
            // tab pseudo-layout has transCode 0.
            if(vBeans != null && vBeans.get(selectedBeanIndex).transCode != 0) {
                items2.add(new GenericDialogRow(getString(R.string.new_ticket_same_table), R.drawable.icons_roundgreenplus, "neworder"));
            }

            items2.add(new GenericDialogRow(getString(R.string.switch_server), R.drawable.icons_switchserver, "switchserver"));

            items2.add(new GenericDialogRow(getString(R.string.change_table_caps), R.drawable.icons_table, "changetable"));

            items2.add(new GenericDialogRow(getString(R.string.void_order_caps), R.drawable.icons_void, "void"));
            items2.add(new GenericDialogRow(getString(R.string.resend_order_caps), R.drawable.icons_refresh, "resend"));
            items2.add(new GenericDialogRow(getString(R.string.settle_applygrat), R.drawable.icons_moneybag, "gratuity"));

            items2.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel, "cancel"));
        }

        // A settled order can only be reverted to open from here.
        if(selectedCloudCartOrderHeaderBean.isOrderSettled() == true) {
            items.add(new GenericDialogRow(getString(R.string.revert_caps), R.drawable.icons_edit, "markasopen"));
        }



        // Cancel must stay the last row, because the main-list handler treats the last position as
        // dismiss only.
        items.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel, "cancel"));



        // Title in the form "server name - waited time".
        StringBuffer sbTitle = new StringBuffer()
                .append(selectedCloudCartOrderHeaderBean.getReceiptServerName())
                .append(" - ")
                .append(MobileUtils.getCurrentWaitedTimeAsString(selectedCloudCartOrderHeaderBean.getOrderDateAsLong(), false));
        final GenericCustomDialogKiosk dialogDetails = new GenericCustomDialogKiosk(this, items, sbTitle.toString());
        dialogDetails.setDialogHeight(535);

        if (items2.size() > 0) {
            dialogDetails.setListView2(new GenericDialogListViewAdapter(this, items2));
        }
        dialogDetails.show();


        dialogDetails.setListViewOnClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final View mText = view.findViewById(R.id.generic_dialog_text);
                String strName = (String) mText.getTag();
                int printerNumber = 0;

                // With 10 rows, positions 0 to 8 run their action and position 9, Cancel, only
                // reaches the dismiss step below.
                if (parent.getCount() > (position + 1)) { // The last row (Cancel) only dismisses the dialog
                    try {
                        // The branches match tags with indexOf, so the first branch whose text
                        // occurs in the tag wins and the branch order matters for overlapping
                        // tags.
                        if (strName != null && strName.indexOf("rprint") >= 0) {
                            if (strName.equals("rprint1")) {
                                printerNumber = 1;
                            } else if (strName.equals("rprint2")) {
                                printerNumber = 2;
                            } else if (strName.equals("rprint3")) {
                                printerNumber = 3;
                            } else {
                                // Any other tag containing "rprint" falls back to printer 1.
                                printerNumber = 1;
                            }

                            if (selectedCloudCartOrderHeaderBean != null) {
                                printCustomerReceipt(printerNumber, true);

                                // After printing, the tapped table gets red if its order still has
                                // unprinted kitchen items, or green if it is the only order on its
                                // table.
                                if(selectedCloudOrderBean != null && selectedCloudOrderBean.getTransCode() > 0 && (selectedCloudOrderBean.getKitchenAllItemsPrinted() == false)) {
                                    selectedTableShape.setStroke(6, colorItemsOnHold);
                                } else if(selectedCloudOrderBean != null && selectedTableShape != null && selectedCloudOrderBean.getTransCode() > 0 && (mapTableOrders.containsKey(selectedCloudOrderBean.getTableCD() + 10000000L) == false)) {
                                    selectedTableShape.setStroke(6, colorDefaultPrintedColor);
                                }

                            }
                        } else if (strName.equals("clearholds")) {
                            // Dismisses before the confirmation dialog opens and returns, skipping
                            // the shared dismiss step at the end.
                            dialogDetails.dismissDialog();

                            processClearAllHolds(selectedCloudCartOrderHeaderBean);
                            return;
                        } else if (strName.equals("vieworder")) {
                            ViewOrderDialog viewOrderDialog = new ViewOrderDialog(DiningGraphicalLayoutActivity.this);
                            viewOrderDialog.showDeliveryInformation(true);
                            viewOrderDialog.setDialogHeight(470);
                            viewOrderDialog.showPrintOptions(true);
                            viewOrderDialog.setCloudCartOrderHeader(selectedCloudCartOrderHeaderBean);
                            viewOrderDialog.showDialog();
                            return;
                        } else if (strName != null && strName.indexOf("multiprint") >= 0) {
                            // Shows the printer list; the shared dismiss step below still runs
                            // after this branch.
                            dialogDetails.showList3(true);
                        } else if (strName != null && strName.indexOf("cancel") >= 0) {
                            dialogDetails.dismissDialog();
                        } else if (strName != null && strName.indexOf("edit") >= 0) {
                            // Four permission codes: own dine-in, own takeout or delivery,
                            // anyone's dine-in, anyone's takeout or delivery. The owner test
                            // compares the logged-in employee code with the order's server ID.
                            int permissionCode = 0;
                            long loggedInEmployeeCD = ApplicationSession.getInstance().getLoggedInEmployee().getEmployeeCD();
                            long orderServerID = selectedCloudCartOrderHeaderBean.getServerID();
                            int orderType = selectedCloudCartOrderHeaderBean.getOrderType();
                            if (loggedInEmployeeCD == orderServerID) {
                                if (orderType == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN) {
                                    permissionCode = SecurityUtils.ORD_EDT_OWN_DINE_ORD_SEC;
                                } else {
                                    permissionCode = SecurityUtils.ORD_EDT_OWN_TAKEOUT_DEL_ORD_SEC;
                                }
                            } else {
                                if (orderType == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN) {
                                    permissionCode = SecurityUtils.ORD_EDT_ANY_DINE_ORD_SEC;
                                } else {
                                    permissionCode = SecurityUtils.ORD_EDT_ANY_TAKEOUT_DEL_ORD_SEC;
                                }
                            }

                            SecurityUtils.isEmployeeAuthorized(DiningGraphicalLayoutActivity.this, permissionCode, new SecurityCallbackInterface() {
                                @Override
                                public void finishedExecution(SecurityRequestResultBean resultBean) {
                                    if (resultBean.isSuccess()) {
                                        // Marks the recalled order as modified, makes it the
                                        // session cart as dine-in with recomputed surcharges,
                                        // saves it and opens OrderActivity for editing.
                                        selectedCloudCartOrderHeaderBean.setIsOrderModified(true);
                                        ApplicationSession.getInstance().setCartOrderHeaderInfo(selectedCloudCartOrderHeaderBean);

                                        selectedCloudCartOrderHeaderBean.setOrderType(CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN);
                                        CloudSystemAttributesBean cloudSysAttrBean = sqlDatabaseHelper.getSystemAttributes();
                                        MobileCheckbookUtils.setAndGetSurcharges(selectedCloudCartOrderHeaderBean, cloudSysAttrBean, true);
                                        ApplicationSession.getInstance().persistToFileSystem();

                                        Intent intent = new Intent(DiningGraphicalLayoutActivity.this, OrderActivity.class);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                                        finish();
                                    } else if (!resultBean.getCancelled()) {
                                        SecurityUtils.displayErrorMessage(DiningGraphicalLayoutActivity.this, resultBean.getReturnCode());
                                    }
                                }
                            });


                        } else if (strName != null && strName.indexOf("email") >= 0) {
                            if (selectedCloudCartOrderHeaderBean != null) {
                                // Email receipt for the saved trans code and ticket, with the
                                // guest's email filled in from the order.
                                DigitalReceiptUtils digitalReceiptUtils = new DigitalReceiptUtils(DiningGraphicalLayoutActivity.this, selectedCloudCartOrderHeaderBean.getTransCode(), selectedCloudCartOrderHeaderBean.getTicketNumber());
                                digitalReceiptUtils.showEmailDialogAndSend(selectedCloudCartOrderHeaderBean.getGuestEmail());
                            }
                        } else if (strName != null && strName.indexOf("settle") >= 0) {
                            if (selectedCloudCartOrderHeaderBean != null) {
                                // startActivity only queues the new screen, so the session cart
                                // set just after is in place before SettleActivity starts reading
                                // it.
                                Intent settleIntent = new Intent(DiningGraphicalLayoutActivity.this, SettleActivity.class);
                                startActivity(settleIntent);
                                overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
                                ApplicationSession.getInstance().setCartOrderHeaderInfo(selectedCloudCartOrderHeaderBean);
                                ApplicationSession.getInstance().persistToFileSystem();
                                finish();
                            }
                        } else if (strName != null && strName.indexOf("staffbank") >= 0) {
                            if (selectedCloudCartOrderHeaderBean != null) {
                                int actionCode = 0;
                                long tableUserEmployeeCD = ApplicationSession.getInstance().getLoggedInEmployee().getEmployeeCD();
                                long cashierEmployeeCD = selectedCloudCartOrderHeaderBean.getServerID();
                                // A holder of EMPL_STLE_TO_ANY_STAFF_BANK picks any clocked-in
                                // employee's bank through LookupClockedInEmployeeTask with action
                                // 1; anyone else needs an own or any order permission and settles
                                // into the bank of the logged-in employee.
                                if (SecurityUtils.AUTHRESULT_SUCCESS ==
                                        SecurityUtils.requestAuthorization(sqlDatabaseHelper, tableUserEmployeeCD, SecurityUtils.EMPL_STLE_TO_ANY_STAFF_BANK)) {
                                    //Look up the clocked-in employees
                                    try {
                                        CloudServicesService service = WebServiceConnector.getWebServiceConnector(DiningGraphicalLayoutActivity.this);
                                        service.setEventHandler(new LookupClockedInEmployeeTask(1, 0L));

                                        service.getClockedInEmployeesAsync(1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    //Otherwise the permission depends on who owns the order and its type
                                    if (tableUserEmployeeCD == cashierEmployeeCD) {
                                        // Own orders need the own dine-in or own takeout/delivery
                                        // code, other servers' orders the "any" codes.
                                        if (selectedCloudCartOrderHeaderBean.orderType == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN) {
                                            actionCode = SecurityUtils.STLE_STLE_OWN_DINEIN_ORD_SEC;
                                        } else {
                                            actionCode = SecurityUtils.STLE_STLE_OWN_TOUTDEL_ORD_SEC;
                                        }
                                    } else {
                                        if (selectedCloudCartOrderHeaderBean.orderType == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN) {
                                            actionCode = SecurityUtils.STLE_STLE_ANY_DINEIN_ORD_SEC;
                                        } else {
                                            actionCode = SecurityUtils.STLE_STLE_ANY_TOUTDEL_ORD_SEC;
                                        }
                                    }

                                    if (actionCode != 0) {
                                        SecurityUtils.isEmployeeAuthorized(DiningGraphicalLayoutActivity.this, actionCode, new SecurityCallbackInterface() {
                                            @Override
                                            public void finishedExecution(SecurityRequestResultBean resultBean) {
                                                if (resultBean.isSuccess()) {
                                                    CloudEmployeeBean cloudEmployeeBean = ApplicationSession.getInstance().getLoggedInEmployee();
                                                    // The logged-in employee owns the bank and the
                                                    // approving employee from the security result is
                                                    // recorded as cashier.
                                                    selectStaffBankAction(cloudEmployeeBean.getEmployeeCD(), cloudEmployeeBean.getEmpName(), resultBean.getEmployeeCD(), resultBean.getEmployeeName());

                                                } else if (!resultBean.getCancelled()) {
                                                    SecurityUtils.displayErrorMessage(DiningGraphicalLayoutActivity.this, resultBean.getReturnCode());
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        } else if (strName != null && strName.indexOf("discount") >= 0) {
                            if (selectedCloudCartOrderHeaderBean != null) {
                                ApplicationSession.getInstance().setCartOrderHeaderInfo(selectedCloudCartOrderHeaderBean);
                                ApplicationSession.getInstance().persistToFileSystem();


                                // The three tax amounts are summed and taken off the settle
                                // amount: settle 54.00 with taxes 3.00, 1.00 and 0 gives a total
                                // of 50.00 before tax.
                                double totalTax = selectedCloudCartOrderHeaderBean.getTaxAmount() +
                                        selectedCloudCartOrderHeaderBean.getTaxAmount2() +
                                        selectedCloudCartOrderHeaderBean.getTaxAmount3();

                                double totalLessTax = selectedCloudCartOrderHeaderBean.getSettleAmount() - totalTax;

                                discountDelegator.processDiscountOrder(selectedCloudCartOrderHeaderBean, selectedCloudCartOrderHeaderBean.getTransCode(), totalLessTax, totalTax);
                            }
                        } else if (strName != null && strName.indexOf("text") >= 0) {
                            if (selectedCloudCartOrderHeaderBean != null) {
                                // A guest phone value below 100000 counts as missing and is
                                // replaced by the default area code, while a full number such as
                                // 5551234567 is kept.
                                long areaCode = selectedCloudCartOrderHeaderBean.getGuestPhoneNumber();
                                if (areaCode < 100000) {
                                    areaCode = sqlDatabaseHelper.getSystemAttributes().getDefaultAreaCode();
                                }

                                DigitalReceiptUtils digitalReceiptUtils = new DigitalReceiptUtils(DiningGraphicalLayoutActivity.this, selectedCloudCartOrderHeaderBean.getTransCode(), selectedCloudCartOrderHeaderBean.getTicketNumber());

                                // When the system needs a carrier for text messages, the guest's
                                // carrier code and the carrier lookup list go to the dialog too.
                                if (sqlDatabaseHelper.getSystemAttributes().isSysTextRequiresCarrier()) {
                                    digitalReceiptUtils.showTextDialogAndSend(areaCode, selectedCloudCartOrderHeaderBean.getGuestCellServiceLkupCD(), sqlDatabaseHelper.getCellServiceLkupBean());
                                } else {
                                    digitalReceiptUtils.showTextDialogAndSend(areaCode);
                                }
                            }
                        } else if (strName != null && strName.indexOf("advanced") >= 0) {
                            // Opens the advanced list; tags containing "advanced" skip the shared
                            // dismiss below, so the dialog stays open.
                            dialogDetails.showList2(true);
                        } else if (strName != null && strName.indexOf("loyaltyremove") >= 0 || strName != null && strName.indexOf("loyalty") >= 0) {
                            // Created once and reused; both callbacks copy the linked account's
                            // code, level and balance into the recalled order.
                            if(loyaltyDelegator == null) {
                                loyaltyDelegator = new LoyaltyWizardDialog(DiningGraphicalLayoutActivity.this, new LoyaltyCallbackInterface() {

                                    @Override
                                    public void loyaltySet(CloudCartOrderHeaderWSBean settledBean) {

                                        selectedCloudCartOrderHeaderBean.setLoyaltyCD(settledBean.getLoyaltyCD());
                                        selectedCloudCartOrderHeaderBean.setLoyaltyLevel(settledBean.getLoyaltyLevel());
                                        selectedCloudCartOrderHeaderBean.setLoyaltyCurrentBalance(settledBean.getLoyaltyCurrentBalance());

                                    }

                                    @Override
                                    public void loyaltyJoined(CloudCartOrderHeaderWSBean settledBean) {
                                        selectedCloudCartOrderHeaderBean.setLoyaltyCD(settledBean.getLoyaltyCD());
                                        selectedCloudCartOrderHeaderBean.setLoyaltyLevel(settledBean.getLoyaltyLevel());
                                        selectedCloudCartOrderHeaderBean.setLoyaltyCurrentBalance(settledBean.getLoyaltyCurrentBalance());
                                    }
                                });
                            }

                            // Mode 2 removes the linked account and mode 1 adds one.
                            if(strName != null && strName.indexOf("loyaltyremove") >= 0) {
                                loyaltyDelegator.processLoyalty(2, selectedCloudCartOrderHeaderBean);
                            } else {

                                loyaltyDelegator.processLoyalty(1, selectedCloudCartOrderHeaderBean);
                            }

                            dialogDetails.dismissDialog();

                        } else if (strName != null && strName.indexOf("markasopen") >= 0) {
                            // Reopens a settled order on the server; UpdateOrderTask reports the
                            // result and refreshes on success.
                            CloudServicesService service = WebServiceConnector.getWebServiceConnector(DiningGraphicalLayoutActivity.this);
                            service.setEventHandler(new UpdateOrderTask());
                            service.processMarkOrderAsOpenAsync(selectedCloudCartOrderHeaderBean.getTransCode(), null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The dialog closes after every tag except those containing "advanced" or
                // "loyalty", including taps on the last row and rows with no tag.
                if (strName == null || ((strName.indexOf("advanced") < 0) && strName.indexOf("loyalty") < 0)) {
                    dialogDetails.dismissDialog();
                }
            }
        });


        if (items2.size() > 0) {
            // Handler of the advanced list, registered only when that list has rows.
            dialogDetails.setListView2OnClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    final View mText = view.findViewById(R.id.generic_dialog_text);
                    String strName = (String) mText.getTag();

                    try {
                        // Voiding is refused with message 2 when payments or credits exist, and
                        // with a third-party notice for third-party orders.
                        if (strName != null && strName.indexOf("void") >= 0) {
                            if (selectedCloudCartOrderHeaderBean != null) {


                                if (selectedCloudCartOrderHeaderBean.hasPaymentsOrCredits()) {
                                    showPaymentError(2);
                                } else if (selectedCloudCartOrderHeaderBean.isThirdPartyOrder()) {
                                    showThirdPartyEditOrder(2, selectedCloudCartOrderHeaderBean.getServerID());
                                } else {
                                    processVoidOrder();
                                }
                            }
                        } else if (strName != null && strName.indexOf("switchserver") >= 0) {
                            if (selectedCloudCartOrderHeaderBean != null) {
                                processSwitchServer(selectedCloudCartOrderHeaderBean);
                            }
                        } else if (strName != null && strName.indexOf("changetable") >= 0) {
                            if (selectedCloudCartOrderHeaderBean != null) {
                                // Change table builds its own table dialog from the local table
                                // list.
                                changeTableDialog();
                            }
                        } else if (strName != null && strName.indexOf("neworder") >= 0) {
                            if (selectedCloudCartOrderHeaderBean != null) {
                                // Starts a new order at the same table as the recalled one.
                                processAddTicketToExisting();
                            }

                        } else if (strName != null && strName.indexOf("gratuity") >= 0) {
                            if (selectedCloudCartOrderHeaderBean != null) {
                                // Closes the options first because the gratuity dialog opens after
                                // a security check.
                                dialogDetails.dismissDialog();
                                processApplyGratuity();

                            }
                        } else if (strName != null && strName.indexOf("resend") >= 0) {
                            if (selectedCloudCartOrderHeaderBean != null) {
                                // Reprints the order to the kitchen after a security check.
                                processResendOrder(selectedCloudCartOrderHeaderBean);
                            }

                        } else if (strName != null && strName.indexOf("split") >= 0) {
                            if (selectedCloudCartOrderHeaderBean != null) {
                                if (selectedCloudCartOrderHeaderBean.hasPaymentsOrCredits()) {
                                    showPaymentError(1);
                                } else if (selectedCloudCartOrderHeaderBean.isThirdPartyOrder()) {
                                    showThirdPartyEditOrder(1, selectedCloudCartOrderHeaderBean.getServerID());
                                } else {
                                    // Split runs only when the bar-chip check allows it; that call
                                    // shows its own error otherwise.
                                    if(MobileCheckbookUtils.allowOperationsWithBarChipWithErrorDialog(DiningGraphicalLayoutActivity.this, selectedCloudCartOrderHeaderBean)) {
                                        processSplitRequest(selectedCloudCartOrderHeaderBean);
                                    }
                                }
                            }
                        } else if (strName != null && strName.indexOf("combine") >= 0) {
                            if (selectedCloudCartOrderHeaderBean != null) {
                                if (selectedCloudCartOrderHeaderBean.hasPaymentsOrCredits()) {
                                    showPaymentError(4);
                                } else if (selectedCloudCartOrderHeaderBean.isThirdPartyOrder()) {
                                    showThirdPartyEditOrder(4, selectedCloudCartOrderHeaderBean.getServerID());
                                } else {
                                    // Created once; a finished combine refreshes the orders.
                                    if(combineDelegator == null) {
                                        CombineCallbackInterace combineCallback = new CombineCallbackInterace() {

                                            @Override
                                            public void combineCompleted(CloudCartOrderHeaderWSBean settledBean) {
                                                processRefresh(null);
                                            }
                                        };
                                        combineDelegator = new CombineUIDelegator(DiningGraphicalLayoutActivity.this, combineCallback);
                                    }
                                    combineDelegator.processCombineOrder(selectedCloudCartOrderHeaderBean);
                                }
                            }
                        } else if (strName != null && strName.indexOf("cancel") >= 0) {
                            // Cancel in the advanced list goes back to the main list instead of
                            // closing the dialog.
                            dialogDetails.showList2(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Every other tag, and a row with no tag, closes the whole dialog.
                    if (strName == null || strName.indexOf("cancel") < 0) {
                        dialogDetails.dismissDialog();
                    }

                }
            });


            // The printer list has rows only when two or more receipt printers are enabled.
            if (items3.size() > 0) {
                dialogDetails.setListView3OnClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        final View mText = view.findViewById(R.id.generic_dialog_text);
                        String strName = (String) mText.getTag();
                        int printerNumber = 0;

                        try {
                            if (strName != null && strName.indexOf("rprint") >= 0) {
                                if (strName.equals("rprint1")) {
                                    printerNumber = 1;
                                } else if (strName.equals("rprint2")) {
                                    printerNumber = 2;
                                } else if (strName.equals("rprint3")) {
                                    printerNumber = 3;
                                } else {
                                    printerNumber = 1;
                                }

                                if (selectedCloudCartOrderHeaderBean != null) {
                                    printCustomerReceipt(printerNumber, true);
                                    // Same restroke rule as in the main list: red while kitchen
                                    // items are unprinted, otherwise green for a single order on
                                    // its table.
                                    if(selectedCloudOrderBean != null && selectedCloudOrderBean.getTransCode() > 0 && (selectedCloudOrderBean.getKitchenAllItemsPrinted() == false)) {
                                        selectedTableShape.setStroke(6, colorItemsOnHold);
                                    } else if(selectedCloudOrderBean != null && selectedTableShape != null && selectedCloudOrderBean.getTransCode() > 0 && (mapTableOrders.containsKey(selectedCloudOrderBean.getTableCD() + 10000000L) == false)) {
                                        selectedTableShape.setStroke(6, colorDefaultPrintedColor);
                                    }
                                }
                            } else if (strName != null && strName.indexOf("cancel") >= 0) {
                                dialogDetails.showList3(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Any tag but cancel closes the dialog after printing.
                        if (strName == null || strName.indexOf("cancel") < 0) {
                            dialogDetails.dismissDialog();
                        }

                    }
                });
            }
        }
    }



    /**
     * serverID picks the family of message keys and type the action: 1 split, 2 void, 3 edit, 4
     * combine, anything else the "other" key. A serverID matching none of the listed values uses the
     * final key family.
     */
    private void showThirdPartyEditOrder(int type, long serverID) {
        // The server-ID constants of CloudEmployeeBean choose the message key suffix dd, sl, gh or
        // ue, and type chooses the split, void, edit, combine or other key within that family.
        if( serverID == CloudEmployeeBean.SERVERID_DOORDASH ) {
            if( type == 1 ) { // split
                new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("thirdparty.split.dd.order")).show();
            }else if( type == 2 ) { // void
                new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("thirdparty.void.dd.order")).show();
            }else if( type == 3 ) { // edit
                new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("thirdparty.edit.dd.order")).show();
            }else if( type == 4 ) { // combine
                new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("thirdparty.combine.dd.order")).show();
            }else{
                new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("thirdparty.other.dd.order")).show();
            }
        }else if( serverID == CloudEmployeeBean.SERVERID_SLICE ) {
            if( type == 1 )
                new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("thirdparty.split.sl.order")).show();
            else if( type == 2 )
                new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("thirdparty.void.sl.order")).show();
            else if( type == 3 )
                new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("thirdparty.edit.sl.order")).show();
            else if( type == 4 )
                new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("thirdparty.combine.sl.order")).show();
            else
                new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("thirdparty.other.sl.order")).show();
        }else if( serverID == CloudEmployeeBean.SERVERID_GRUBHUB ) {
            if( type == 1 )
                new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("thirdparty.split.gh.order")).show();
            else if( type == 2 )
                new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("thirdparty.void.gh.order")).show();
            else if( type == 3 )
                new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("thirdparty.edit.gh.order")).show();
            else if( type == 4 )
                new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("thirdparty.combine.gh.order")).show();
            else
                new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("thirdparty.other.gh.order")).show();
        }else if( serverID == CloudEmployeeBean.SERVERID_UBEREATS ) {
            if( type == 1 )
                new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("thirdparty.split.ue.order")).show();
            else if( type == 2 )
                new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("thirdparty.void.ue.order")).show();
            else if( type == 3 )
                new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("thirdparty.edit.ue.order")).show();
            else if( type == 4 )
                new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("thirdparty.combine.ue.order")).show();
            else
                new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("thirdparty.other.ue.order")).show();
        }else {
            // Any other server ID uses the tp keys.
            if( type == 1 )
                new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("thirdparty.split.tp.order")).show();
            else if( type == 2 )
                new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("thirdparty.void.tp.order")).show();
            else if( type == 3 )
                new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("thirdparty.edit.tp.order")).show();
            else if( type == 4 )
                new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("thirdparty.combine.tp.order")).show();
            else
                new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("thirdparty.other.tp.order")).show();
        }
    }

    /**
     * Shows why an order with payments or credits cannot be changed: type 1 split, 2 void, 3 edit,
     * 4 combine, each with its own message key.
     */
    private void showPaymentError(int type) {
        GenericCustomDialogKiosk customDialogKiosk = null;

        if( type == 1 ) {
            customDialogKiosk = new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("settle.payment.split.error"));
            customDialogKiosk.setTitle(getString(R.string.notification));
        }else if( type == 2 ) {
            customDialogKiosk = new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("settle.payment.void.error"));
            customDialogKiosk.setTitle(getString(R.string.notification));
        }else if( type == 3 ) {
            customDialogKiosk = new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("settle.payment.edit.error"));
            customDialogKiosk.setTitle(getString(R.string.notification));
        }else if( type == 4 ) {
            customDialogKiosk = new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("settle.payment.combine.error"));
            customDialogKiosk.setTitle(getString(R.string.notification));
        }

        // The OK button with a null listener only closes the dialog.
        customDialogKiosk.setTitle(getString(R.string.notification));
        customDialogKiosk.setButton(-1, getString(R.string.OK), (View.OnClickListener) null);
        customDialogKiosk.showErrorIcon();
        customDialogKiosk.show();
    }

    /**
     * Prints the customer receipt on receiptPrinter. For a saved order with a card payment and
     * showPrinterChoice set, a dialog first lets the user print the customer receipt or a receipt
     * for one card payment.
     */
    protected void printCustomerReceipt(final int receiptPrinter, final boolean showPrinterChoice) {

        // see if the order has a credit card payment
        boolean hasCard = false;

        if( selectedCloudCartOrderHeaderBean.getTransCode() > 0 && showPrinterChoice ) {
            VectorPaymentsBean payments = selectedCloudCartOrderHeaderBean.getPayments();
            if( payments != null ) {
                // Stops at the first card payment; finding one is enough to need the choice
                // dialog.
                for( PaymentsBean payment : payments )
                    if( payment.isCreditCardPayment() ) {
                        hasCard = true;
                        break;
                    }
            }
        }

        if( hasCard && showPrinterChoice ) {
            List<GenericDialogRowInterface> dialogRowInterfaces = new ArrayList<GenericDialogRowInterface>();

            dialogRowInterfaces.add( new GenericDialogRow(getString(R.string.print_cust_receipt),
                    R.drawable.icons_person, "custreceipt"));

            // Adds one row per card payment, tagged with its payment occur code so the tap can
            // find that payment again.
            if( selectedCloudCartOrderHeaderBean.getTransCode() > 0 && showPrinterChoice ) {
                VectorPaymentsBean payments = selectedCloudCartOrderHeaderBean.getPayments();
                if( payments != null ) {
                    for( PaymentsBean payment : payments )
                        if( payment.isCreditCardPayment() )
                            dialogRowInterfaces.add( new GenericDialogRow(MessageFormat.format(getString(R.string.print_cust_cc_receipt), payment.getCcLast4Digits(), ViewUtils.getCurrencyString(payment.getPaymentAmount())),
                                R.drawable.icons_creditcard, String.valueOf(payment.getPaymentOccurCD())));
                }
            }

            dialogRowInterfaces.add( new GenericDialogRow(getString(R.string.Done_caps),
                    R.drawable.complete, "cancel"));

            final GenericCustomDialogKiosk printerChoiceDialog = new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this,
                    dialogRowInterfaces, getString(R.string.print_cust_options));

            printerChoiceDialog.setDialogHeight(420);

            printerChoiceDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View rowView, int position, long id) {

                    // Every row in this dialog has a tag, so option is never null here.
                    String option = (String) rowView.findViewById(R.id.generic_dialog_text).getTag();
                    if( option.equals("custreceipt") ) {
                        // Printing runs on a new thread so the UI thread is not blocked by the
                        // printer; errors are only logged.
                        Thread t = new Thread(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    PrinterUtility.printCustomerReceipt(selectedCloudCartOrderHeaderBean,
                                            DiningGraphicalLayoutActivity.this, receiptPrinter);
                                }catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });

                        t.start();

                        printerChoiceDialog.dismissDialog();
                    }else if( option.startsWith("cancel") ) {
                        printerChoiceDialog.dismissDialog();
                    }else { // print credit card receipt

                        try {
                            // Turns the tag back into an occur code and prints a card receipt for
                            // the matching payment; the card holder name is printed as dashes.
                            long occurCD = Long.valueOf(option);

                            // get the credit card payment
                            for( PaymentsBean payment : selectedCloudCartOrderHeaderBean.getPayments() )
                                if( payment.isCreditCardPayment() && payment.getPaymentOccurCD() == occurCD ) {
                                    CreditCardResponseBean ccResponse = new CreditCardResponseBean();
                                    ccResponse.setCcLast4Digits(payment.getCcLast4Digits());
                                    ccResponse.setApprovedPaymentAmount(payment.getPaymentAmount());
                                    ccResponse.setCardHolderName("------------");
                                    ccResponse.setCardDescription(payment.getPaymentTypeDescr());
                                    ccResponse.setApprovedGratuityAmount(payment.getCcGratuity());
                                    PrinterUtility.printCreditCardReceipt(selectedCloudCartOrderHeaderBean,
                                            ccResponse, DiningGraphicalLayoutActivity.this, receiptPrinter);
                                }
                        }catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                };
            });

            printerChoiceDialog.show();
        }else { // print customer receipt
            // No card payment or no printer choice: the customer receipt is printed at once on a
            // background thread.
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {

                    try {
                        PrinterUtility.printCustomerReceipt(selectedCloudCartOrderHeaderBean,
                                DiningGraphicalLayoutActivity.this, receiptPrinter);
                    }catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            t.start();
        }
    }

            /* ---- VOID ORDER: START  ------*/
    private void processVoidOrder(final long csrEmployeeCD, final String voidCSR ) {
        // Asks for a void reason and sends the void as csrEmployeeCD. A non-positive employee code
        // or no recalled order returns without showing anything.
        if( csrEmployeeCD <= 0 || selectedCloudCartOrderHeaderBean == null ) {
            return;
        }

        // Trans code and update timestamp are read before the reason dialog opens, so the request
        // carries the order version shown to the user.
        final long transCD = selectedCloudCartOrderHeaderBean.getTransCode();
        final long timestamp = selectedCloudCartOrderHeaderBean.getUpdateTimeStamp();

        InputTextDialog dialog = new InputTextDialog(this, getString(R.string.void_order_caps));
        // Preset reason shortcuts come from the system attributes.
        dialog.setShortCuts(sqlDatabaseHelper.getSystemAttributes().getShortcutOrderVoidField());

        final InputTextDialog voidDialog = dialog;
        voidDialog.setCallback(new InputCallbackInterface() {
            @Override
            public void requestComplete(String value, boolean cancelled) {

                if( !cancelled ) {
                    // A blank or all-space reason shows an error and returns, leaving the reason
                    // dialog open for a new entry.
                    if( value == null || value.trim().length() <= 0 ) {
                        String errorMessage = getString(R.string.order_void_blank_err);
                        GenericCustomDialogKiosk customDialogKiosk = new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this,
                                errorMessage, true);
                        customDialogKiosk.showErrorIcon();
                        customDialogKiosk.setTitle(getString(R.string.notification));
                        customDialogKiosk.show();
                        return;
                    }

                    try {
                        voidDialog.dismissDialog();

                        CloudServicesService wsService = WebServiceConnector.getWebServiceConnector(DiningGraphicalLayoutActivity.this);
                        // VoidOrderTask needs the approver's name and the ticket number for its
                        // confirmation dialog.
                        wsService.setEventHandler(new VoidOrderTask(voidCSR, selectedCloudCartOrderHeaderBean.getTicketNumber()));
                        wsService.processVoidOrderAsync(value, transCD, timestamp, csrEmployeeCD, null);
                    }catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }else {
                    voidDialog.dismissDialog();
                }
            }
        });

        voidDialog.show();
    }

    private void processVoidOrder() {
        // Needs STLE_VOID_ORD_SEC; the approving employee's code and name become the void's
        // employee in the overload above.
        SecurityUtils.isEmployeeAuthorized(this, SecurityUtils.STLE_VOID_ORD_SEC, new SecurityCallbackInterface() {
            @Override
            public void finishedExecution(SecurityRequestResultBean securityRequestResultBean) {

                if( securityRequestResultBean.isSuccess() ) {
                    processVoidOrder(securityRequestResultBean.getEmployeeCD(), securityRequestResultBean.getEmployeeName());
                }else {
                    if( !securityRequestResultBean.getCancelled() ) {
                        SecurityUtils.displayErrorMessage(DiningGraphicalLayoutActivity.this,
                                securityRequestResultBean.getReturnCode());
                    }
                }
            }
        });
    }

            /* ---- VOID ORDER: END   ------*/


            /* ---- SWITCH SERVER: START   ------*/
    private void processSwitchServer(final CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean) {
        // Needs ORDER_SWITCH_SERVER, then loads the clocked-in employees with action 2, carrying
        // the approver's code through to the update request.
        SecurityUtils.isEmployeeAuthorized(this, SecurityUtils.ORDER_SWITCH_SERVER, new SecurityCallbackInterface() {

            @Override
            public void finishedExecution(SecurityRequestResultBean securityRequestResultBean) {

                if( securityRequestResultBean.isSuccess() ) {

                    try {
                        CloudServicesService webServiceConnector = WebServiceConnector.getWebServiceConnector(DiningGraphicalLayoutActivity.this);
                        webServiceConnector.setEventHandler(new LookupClockedInEmployeeTask(2,
                                securityRequestResultBean.getEmployeeCD()));
                        webServiceConnector.getClockedInEmployeesAsync(2);
                    }catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }else {
                    if( !securityRequestResultBean.getCancelled() ) {
                        SecurityUtils.displayErrorMessage(DiningGraphicalLayoutActivity.this,
                                securityRequestResultBean.getReturnCode());
                    }
                }
            }
        });
    }

    /**
     * Turns the clocked-in list into employee beans from the local database and shows them for
     * selection. Action 1 settles to the chosen employee's staff bank; action 2 makes the chosen
     * employee the order's server.
     */
    private void processSelectServerDialog(VectorCloudTimeClockOverviewBean openOrderVector, final int actionType, final long securityEmployeeCD) {

        List<Long> employeeCDList = new ArrayList<Long>(5);

        if( openOrderVector != null ) {

            for (CloudTimeClockOverviewBean timeClockOverviewBean : openOrderVector)
                employeeCDList.add(timeClockOverviewBean.getEmployeeCD());
        }

        if( sqlDatabaseHelper == null ) {
            sqlDatabaseHelper = SQLDatabaseHelper.getHelper(this.getApplicationContext());
        }

        // Only employees with a time-clock entry in the reply and a local database record appear
        // in the list.
        List<CloudEmployeeBean> employeeBeanList = sqlDatabaseHelper.getAllEmployeesIN(employeeCDList);

        // The reply vector and the code list are emptied once the employee beans are loaded.
        if( openOrderVector != null )
            openOrderVector.clear();
        employeeCDList.clear();

        // No matching employee shows a notice instead of an empty list.
        if( employeeBeanList == null || employeeBeanList.size() == 0 ) {
            GenericCustomDialogKiosk customDialogKiosk = new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, getString(R.string.employees_no_msg), true);
            customDialogKiosk.showErrorIcon();
            customDialogKiosk.setTitle(getString(R.string.notification));
            customDialogKiosk.show();
        }else {
            final GenericCustomDialogKiosk employeeSelDialog = new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this);

            View view = inflater.inflate(R.layout.dialog_listviewcontent, null);
            ListView listView = (ListView) view.findViewById(R.id.dialog_listview);

            listView.setAdapter(new EmployeeViewAdapter(DiningGraphicalLayoutActivity.this, employeeBeanList));

            final List<CloudEmployeeBean> finalEmployeeBeanList = employeeBeanList;
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                    // selected employee
                    CloudEmployeeBean selectedEmployeeBean = finalEmployeeBeanList.get(position);
                    employeeSelDialog.dismissDialog();

                    if( actionType == 1 ) { // staff bank
                        CloudEmployeeBean loggedInEmployee = ApplicationSession.getInstance().getLoggedInEmployee();
                        // The chosen employee owns the bank and the logged-in employee is the
                        // cashier.
                        selectStaffBankAction(selectedEmployeeBean.getEmployeeCD(), selectedEmployeeBean.getEmpName(),
                                loggedInEmployee.getEmployeeCD(), loggedInEmployee.getEmpName());
                    }else if( actionType == 2 ) { // switch server
                        try {
                            CloudServicesService webServiceConnector = WebServiceConnector.getWebServiceConnector(DiningGraphicalLayoutActivity.this);
                            webServiceConnector.setEventHandler(new UpdateOrderTask());
                            // The update carries the order version timestamp and the approving
                            // employee's code.
                            webServiceConnector.processUpdateServerAsync(selectedCloudCartOrderHeaderBean.getTransCode(),
                                    selectedCloudCartOrderHeaderBean.getUpdateTimeStamp(), securityEmployeeCD,
                                    selectedEmployeeBean.getEmployeeCD(), selectedEmployeeBean.getEmpName() );
                        }catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    // The list backs the adapter of the dismissed dialog and is emptied after a
                    // pick.
                    finalEmployeeBeanList.clear();
                }
            });

            employeeSelDialog.setTitle(getString(R.string.recall_select_employee));
            employeeSelDialog.hideActionButtons();
            employeeSelDialog.setCustomContent(view);
            employeeSelDialog.show();
        }
    }



    /**
     * Employees not allowed exact cash go straight to SettleActivity in staff-bank mode. Others
     * get a choice: row 0 settles the full due amount as cash, row 1 opens SettleActivity the same
     * way, and row 2 (Cancel) only closes the dialog.
     */
    private void selectStaffBankAction(final long employeeCD, final String employeeName, final long cashierID, final String cashierName) {
        if (sqlDatabaseHelper == null) {
            sqlDatabaseHelper = SQLDatabaseHelper.getHelper(this);
        }
        if (!sqlDatabaseHelper.allowExactCash(employeeCD)) {
            Intent intent = new Intent(this, SettleActivity.class);
            intent.putExtra("referer", 1);
            intent.putExtra("isStaffBank", true);
            intent.putExtra("staffbankownerid", employeeCD);
            intent.putExtra("staffbankownername", employeeName);
            intent.putExtra("bankName", employeeName);
            intent.putExtra("bankCode", 0);
            startActivity(intent);
            overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
            ApplicationSession.getInstance().setCartOrderHeaderInfo(selectedCloudCartOrderHeaderBean);

            // Write the session to the file system
            ApplicationSession.getInstance().persistToFileSystem();
            finish();
        } else {
            List<GenericDialogRowInterface> contentStaffDialog = new ArrayList<GenericDialogRowInterface>();
            contentStaffDialog.add(new GenericDialogRow(getString(R.string.banking_staff_exact), R.drawable.icons_cash));
            contentStaffDialog.add(new GenericDialogRow(getString(R.string.banking_staff_operations), R.drawable.icons_staffbank));
            contentStaffDialog.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel));
            final GenericCustomDialogKiosk staffActionDialog = new GenericCustomDialogKiosk(this, contentStaffDialog, MessageFormat.format(getString(R.string.banking_staff_bank_title), employeeName));
            staffActionDialog.show();
            staffActionDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    staffActionDialog.dismissDialog();
                    if (pos == 0) {
                        // Exact cash: due 23.75 sets payment, amount due and amount tendered to
                        // 23.75, so no change is owed.
                        double orderTotal = selectedCloudCartOrderHeaderBean.getCurrentTotalDue();
                        try {
                            PaymentsBean paymentTender = getPaymentBean(selectedCloudCartOrderHeaderBean, 1);
                            paymentTender.setPaymentAmount(orderTotal);
                            paymentTender.setAmountDue(orderTotal);
                            paymentTender.setAmountTendered(orderTotal);
                            paymentTender.setStaffBank(true);
                            paymentTender.setStaffBankOwnerID(employeeCD);
                            paymentTender.setStaffBankOwnerName(employeeName);
                            paymentTender.setCashierName(cashierName);
                            // The cashier code is narrowed to int for setServerID.
                            paymentTender.setServerID((int)cashierID);
                            if (sqlDatabaseHelper == null) {
                                sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
                            }
                            // The non-cash surcharge fee and the order total go to
                            // updatePaymentBeanOnNCAExempt before the payment is sent.
                            double ccNonCashFee = sqlDatabaseHelper.getCCNonCashSurchargeFee();
                            paymentTender.updatePaymentBeanOnNCAExempt(selectedCloudCartOrderHeaderBean, ccNonCashFee, orderTotal, orderTotal);
                            CloudServicesService service = WebServiceConnector.getWebServiceConnector(DiningGraphicalLayoutActivity.this);
                            // ExecutePaymentsTask marks the order settled and shows the change-due
                            // dialog on success.
                            service.setEventHandler(new ExecutePaymentsTask(paymentTender, false));
                            service.processPaymentActionAsync(paymentTender, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (pos == 1) {
                        Intent intent = new Intent(DiningGraphicalLayoutActivity.this, SettleActivity.class);
                        intent.putExtra("referer", 1);
                        intent.putExtra("isStaffBank", true);
                        intent.putExtra("staffbankownerid", employeeCD);
                        intent.putExtra("staffbankownername", employeeName);
                        intent.putExtra("bankName", employeeName);
                        intent.putExtra("bankCode", 0);
                        startActivity(intent);
                        overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
                        ApplicationSession.getInstance().setCartOrderHeaderInfo(selectedCloudCartOrderHeaderBean);

                        // Write the session to the file system
                        ApplicationSession.getInstance().persistToFileSystem();
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Fills a new payment with the station, drawer, logged-in cashier and order identity,
     * including the order's update timestamp; the caller sets the amounts.
     */
    private PaymentsBean getPaymentBean(CloudCartOrderHeaderWSBean cartorderheader, int paymentType) {
        StationDetailsBean stationDetListBean = StationConfigSession.getStationDetailsBean();
        CloudEmployeeBean cloudEmpBean = ApplicationSession.getInstance().getLoggedInEmployee();
        PaymentsBean payment = new PaymentsBean();
        payment.setPaymentTypeCD(paymentType);
        payment.setServerID(cloudEmpBean.getEmployeeCD());
        payment.setCashierName(cloudEmpBean.getEmpName());
        payment.setStationName(stationDetListBean.getStationName());
        payment.setDineIn(cartorderheader.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN);
        payment.setServerName(cartorderheader.getServerName());
        payment.setStationCD(stationDetListBean.getLicenseStationCode());
        payment.setRegisterDrawerCD(stationDetListBean.getRegisterDrawerCode());
        payment.setOrderTranscode(cartorderheader.getTransCode());
        payment.setOrderTransUpdateTimestamp(cartorderheader.getUpdateTimeStamp());
        // Called after the payment type is set, since the description is derived from the bean's
        // fields.
        payment.setPaymentDescription();
        return payment;
    }

    /** Method to display a payment error dialog ****/
    protected void displayPaymentError(final String myMessage, final boolean returnToLogout) {
        // Posted to the UI thread because the payment handlers may call it from another thread.
        this.runOnUiThread(new Runnable() {
            public void run() {
                String displayMsg = getString(R.string.unknown_error);
                // HTML in the message is reduced to plain text; a null or blank message falls back
                // to the unknown-error text.
                if (myMessage != null && !myMessage.trim().equals("")) {
                    displayMsg = Html.fromHtml(myMessage).toString();
                }
                GenericCustomDialogKiosk errorDialog;
                // With returnToLogout, both dismissing the dialog and pressing OK open
                // LoginActivity and finish this screen.
                if (returnToLogout) {
                    errorDialog = new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, displayMsg) {
                        @Override
                        public void dismissDialog() {
                            super.dismissDialog();
                            Intent intent = new Intent(DiningGraphicalLayoutActivity.this, LoginActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                            finish();
                        }
                    };
                } else {
                    errorDialog = new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, displayMsg);
                }
                errorDialog.setTitle(getString(R.string.notification));
                errorDialog.showErrorIcon();
                if (returnToLogout) {
                    errorDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(DiningGraphicalLayoutActivity.this, LoginActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                            finish();
                        }
                    });
                    errorDialog.show();
                } else {
                    errorDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), ((View.OnClickListener)null));
                    errorDialog.show();
                }
            }
        });
    }

    /** Reload the order history from the server **/
    public void processRefresh(View v) {
        // Clears the selected table so a later tap starts fresh.
        this.selectedTableBean = null;
        try {
            CloudServicesService service = WebServiceConnector.getWebServiceConnector(this);
            service.setEventHandler(new RecallOrdersTask(1));
            // Requests order history type 5 while the tab grid is visible and type 3 otherwise,
            // with Long.MAX_VALUE passed as the upper bound.
            int orderType = rootTabsLayout != null && rootTabsLayout.getVisibility() == View.VISIBLE ? 0 : 3;
            service.getOrderHistoryByTypeAsync((orderType == 0 ? 5 : 3), true, Long.MAX_VALUE, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the recalled order's table in the local table list and starts a new order there,
     * with the same guest-count step as a tap on a free table. A missing table or an empty list
     * returns without action.
     */
    private void processAddTicketToExisting() {
        long tableCD = selectedCloudCartOrderHeaderBean.getTableCD();
        List<CloudDiningTableBean> cdtList = sqlDatabaseHelper.getAllDiningSectionTables();
        if (cdtList != null && cdtList.size() > 0) {
            CloudDiningTableBean matchedBean = null;
            for (CloudDiningTableBean cdtBean : cdtList) {
                if (cdtBean.getTableCD() == tableCD) {
                    matchedBean = cdtBean;
                    break;
                }
            }
            // Nothing to do when the order's table is not found
            if (matchedBean == null) {
                return;
            }
            // Selecting the table makes setDineInSettings build the new cart for it.
            selectedTableBean = matchedBean;
        }
        else {
            return;
        }
        // We will be adding item to existing...
        if (sqlDatabaseHelper == null) {
            sqlDatabaseHelper = SQLDatabaseHelper.getHelper(this.getApplicationContext());
        }
        try {
            // The section name is needed by setDineInSettings; a lookup failure is only logged.
            selectedTableBean.setDiningSectionName(sqlDatabaseHelper.getDiningSectionName(selectedTableBean.getDiningSectionCD()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        int numSeats = selectedTableBean.getSeatCapacity();
        if (numSeats > 1) {
            showGuestCountDialog(null);
        }
        else {
            setDineInSettings(1, null);
        }
    }

    private void processApplyGratuity() {
        // 55 = Allow Update Gratuity
        SecurityUtils.isEmployeeAuthorized(this, SecurityUtils.STLE_ADD_GRATUITY_SEC, new SecurityCallbackInterface() {
            // A denied or cancelled check shows nothing here.
            public void finishedExecution(SecurityRequestResultBean resultBean) {
                if (resultBean.isSuccess()) {
                    GratuityUpdateDialog gDialog = new GratuityUpdateDialog(DiningGraphicalLayoutActivity.this, selectedCloudCartOrderHeaderBean);
                    gDialog.setCallBack(new GratuityCallbackInterface() {
                        // The dialog returns the updated order, which replaces the recalled one.
                        public void gratuityUpdated(CloudCartOrderHeaderWSBean selectedCloudCartOrderHeaderBean) {
                            DiningGraphicalLayoutActivity.this.selectedCloudCartOrderHeaderBean = selectedCloudCartOrderHeaderBean;
                        }
                    });
                    gDialog.show();
                }
            }
        });
    }

    private void processResendOrder(final CloudCartOrderHeaderWSBean headerBean) {
        SecurityUtils.isEmployeeAuthorized(this, SecurityUtils.MISC_USER_COULD_RESEND, new SecurityCallbackInterface() {
            public void finishedExecution(SecurityRequestResultBean resultBean) {
                if (resultBean.isSuccess()) {
                    // Reprints to the kitchen off the UI thread while a progress spinner blocks
                    // input.
                    new AsyncTask<Void, Void, Boolean>() {
                        private ProgressDialog progressDialog;

                        @Override
                        protected void onPreExecute()  {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog = new PrecisionProgressDialog(DiningGraphicalLayoutActivity.this);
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
                            // printToKitchen returns an array; only its first element is returned,
                            // and onPostExecute does not read the result.
                            return (PrinterUtility.printToKitchen(headerBean, null, DiningGraphicalLayoutActivity.this, true))[0];
                        }

                        @Override
                        protected void onPostExecute(Boolean result) {
                            // The spinner is dismissed only while the activity is alive; the
                            // printer errors are shown either way.
                            if (!isDestroyed()) {
                                if (progressDialog.isShowing()) {
                                    try {
                                        progressDialog.dismiss();
                                    } catch (Exception e) {}
                                    progressDialog = null;
                                }
                            }
                            showPrinterErrorDetailsDialog();
                        }
                    }.execute();
                }
                else {
                    if (!resultBean.getCancelled()) {
                        SecurityUtils.displayErrorMessage(DiningGraphicalLayoutActivity.this, resultBean.getReturnCode());
                    }
                }
            }
        });
    }

    /** Show any applicable printer errors to the user **/
    private void showPrinterErrorDetailsDialog() {
        // Copies and then clears the printer error list, so each error is shown once; no errors
        // means no dialog.
        List<String> errorList = new ArrayList<String>(2);
        errorList.addAll(PrinterUtility.getPrinterErrorList());
        PrinterUtility.clearPrinterErrorList();
        if (errorList.size() > 0) {
            StringBuffer output = new StringBuffer();
            output.append("<HTML><BODY>");
            output.append(getString(R.string.printer_error_message));
            int index = 1;
            for (String errorDisplay : errorList) {
                // Errors are numbered from 1, as in "1)  text<BR>".
                output.append(index++ + ")  " + errorDisplay);
                output.append("<BR>");
            }
            output.append("<BR>");
            output.append("</BODY></HTML>");
            GenericCustomDialogKiosk errorDialog = new GenericCustomDialogKiosk(this, output.toString(), true);
            errorDialog.setTitle(getString(R.string.notification));
            errorDialog.showErrorIcon();
            errorDialog.showDialog();
        }
    }

    /**
     * Split is refused for orders with payments or credits or from a third party. Otherwise the
     * split permission for own or others' orders is checked, the order is stored in the local
     * orders table and SplitActivity opens with it.
     */
    private void processSplitRequest(final CloudCartOrderHeaderWSBean headerBean) {
        if (headerBean.hasPaymentsOrCredits()) {
            showPaymentError(1);
        }
        else {
            if (selectedCloudCartOrderHeaderBean.isThirdPartyOrder()) {
                showThirdPartyEditOrder(1, selectedCloudCartOrderHeaderBean.getServerID());
                return;
            }
            // The logged-in code is compared with the order's server ID to choose between the two
            // split permissions.
            final int loggedEmployeeID = ApplicationSession.getInstance().getLoggedInEmployee().getEmployeeCD();
            // 13 = Split own order, 14 split others
            int securityCD;
            if (headerBean.getServerID() != loggedEmployeeID) {
                securityCD = SecurityUtils.STLE_SPLIT_ANTH_ORD_SEC;
            }
            else {
                securityCD = SecurityUtils.STLE_SPLIT_ORD_SEC;
            }
            SecurityUtils.isEmployeeAuthorized(this, securityCD, new SecurityCallbackInterface() {
                public void finishedExecution(SecurityRequestResultBean resultBean) {
                    if (resultBean.isSuccess()) {
                        Intent intent = new Intent(DiningGraphicalLayoutActivity.this, SplitActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("headerbean", headerBean);
                        // Store the order in the orders database
                        if (sqlDatabaseHelper == null) {
                            sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
                        }
                        // The order is written to the local database before SplitActivity starts.
                        sqlDatabaseHelper.insertTempCloudCartOrderHeaderIntoOrders(headerBean);
                        intent.putExtra("referer", "dininggraphics");
                        startActivity(intent);
                        overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
                        finish();
                    }
                    else {
                        if (!resultBean.getCancelled()) {
                            SecurityUtils.displayErrorMessage(DiningGraphicalLayoutActivity.this, resultBean.getReturnCode());
                        }
                    }
                }
            });
        }
    }

    public void processOrderPanelTelephone(View v) {
        // Opens the telephone screen with referer "dinein" and finishes this one.
        Intent intent = new Intent(this, TelephoneActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("referer", "dinein");
        startActivity(intent);
        overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
        finish();
    }



	/**
	 * Main list of other order views, built from what the station accepts, with an advanced list
	 * for flipping the layout horizontally or vertically and for layout setup.
	 */
	public void processSwitchView(View view) {

        StationDetailsBean sd = StationConfigSession.getStationDetailsBean();
        List<GenericDialogRowInterface> mainList = new ArrayList<GenericDialogRowInterface>();
        List<GenericDialogRowInterface> list = new ArrayList<GenericDialogRowInterface>();
        mainList.add(new GenericDialogRow(getString(R.string.recall_switch_view3), R.drawable.icons_allopenorders, "all"));

		if (sd.getAcceptDineIn()) {
            mainList.add(new GenericDialogRow(getString(R.string.recall_switch_view1), R.drawable.ordertype_dinein, "dinein"));
            mainList.add(new GenericDialogRow(getString(R.string.recall_switch_view1b), R.drawable.icons_graphicaltable, "dineingv"));
            mainList.add(new GenericDialogRow(getString(R.string.recall_switch_view1c), R.drawable.icons_seatqueue, "dineinsq"));
		}
		if (sd.getAcceptDelivery()) {
            mainList.add(new GenericDialogRow(getString(R.string.recall_switch_view2), R.drawable.icons_speedometer, "delivery"));
            mainList.add(new GenericDialogRow(getString(R.string.recall_switch_view2a), R.drawable.icons_waymarker, "deliverymap"));
		}

        mainList.add(new GenericDialogRow(getString(R.string.misc_advanced), R.drawable.icons_gear, "advanced"));
        list.add(new GenericDialogRow(getString(R.string.dining_layout_setup_fh), R.drawable.icons_fliphorizontal, "fh"));
        list.add(new GenericDialogRow(getString(R.string.dining_layout_setup_fv), R.drawable.icons_flipverticall, "fv"));
        list.add(new GenericDialogRow(getString(R.string.dining_layout_setup_title), R.drawable.icons_gear, "setup"));
        list.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel, "cancel"));
        mainList.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel, "cancel"));
        final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(this, mainList, getString(R.string.recall_switch_view_title));
        dialog.setListView2(new GenericDialogListViewAdapter(DiningGraphicalLayoutActivity.this, list));
        dialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                View tv = view.findViewById(R.id.generic_dialog_text);
                String tag = (String) tv.getTag();
                // "ds" lists the layouts by name and ends with Cancel; for an empty vBeans it only
                // closes the menu.
                if (tag.equalsIgnoreCase("ds")) {
                    dialog.dismissDialog();
                    long size = vBeans.size();
                    if (size == 0) {
                        return;
                    }
                    List<GenericDialogRowInterface> list = new ArrayList<GenericDialogRowInterface>();
                    for (int i = 0; i < size; i++) {
                        CloudDiningLayoutBean bean = vBeans.get(i);
                        String name = bean.diningLayoutName;
                        list.add(new GenericDialogRow(name, R.drawable.icons_graphicaltable));
                    }
                    String sCancel = DiningGraphicalLayoutActivity.this.getString(R.string.Cancel);
                    list.add(new GenericDialogRow(sCancel, R.drawable.icons_cancel));
                    String title = getString(R.string.dining_layout_setup_select_title);
                    final GenericCustomDialogKiosk dialog2 = new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, list, title);
                    dialog2.setListViewOnClickListener(new AdapterView.OnItemClickListener() {

                        public void onItemClick(AdapterView<?> parent, View view,
                                                final int position, long id) {

                            dialog2.dismissDialog();

                            // With 3 layouts, positions 0 to 2 select a layout and position 3
                            // (Cancel) calls processLogout, as does closing the dialog.
                            if (position < vBeans.size()) {
                                selectedBeanIndex = position;
                                // Clears the old views and draws the chosen layout on the UI
                                // thread.
                                DiningGraphicalLayoutActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        rootTabsLayout.invalidate();
                                        MobileUtils.removeListenersTraverseTree(root);
                                        root.removeAllViews();
                                        root.invalidate();
                                        displaySelectedLayout(null);
                                    }
                                });
                            } else {
                                processLogout(null);
                            }
                        }
                    });
                    dialog2.setDismissDialogListener(new View.OnClickListener() {

                        public void onClick(View v) {
                            dialog2.dismissDialog();
                            processLogout(null);
                        }

                    });
                    dialog2.show();
                } else if (tag.equalsIgnoreCase("dinein")) {
                    dialog.dismissDialog();
                    OEZCloudPOSApplication app = (OEZCloudPOSApplication) getApplicationContext();
                    app.executeBackgroundSync();
                    Intent intent = new Intent(DiningGraphicalLayoutActivity.this, DiningActivity.class);

                    startActivity(intent);
                    overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
                    DiningGraphicalLayoutActivity.this.finish();
                }else if (tag.equalsIgnoreCase("dineingv")) {
                    dialog.dismissDialog();
                    OEZCloudPOSApplication app = (OEZCloudPOSApplication) getApplicationContext();
                    app.executeBackgroundSync();
                }else if (tag.equalsIgnoreCase("dineinsq")) {
                    dialog.dismissDialog();
                    OEZCloudPOSApplication app = (OEZCloudPOSApplication) getApplicationContext();
                    app.executeBackgroundSync();
                    Intent intent = new Intent(DiningGraphicalLayoutActivity.this, WaitingActivity.class);
                    intent.putExtra("referrer", 3);
                    startActivity(intent);
                    overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
                    DiningGraphicalLayoutActivity.this.finish();
                } else if (tag.equalsIgnoreCase("delivery")) {
                    dialog.dismissDialog();
                    OEZCloudPOSApplication app = (OEZCloudPOSApplication) getApplicationContext();
                    app.executeBackgroundSync();


                    // The delivery panel needs DEL_ACCESS_DISPATCH_PANEL; a denied check leaves
                    // this screen open.
                    SecurityUtils.isEmployeeAuthorized(DiningGraphicalLayoutActivity.this, SecurityUtils.DEL_ACCESS_DISPATCH_PANEL, new SecurityCallbackInterface() {

                        public void finishedExecution(SecurityRequestResultBean resultBean) {
                            if (resultBean.isSuccess()) {
                                Intent intent = new Intent(DiningGraphicalLayoutActivity.this, DeliveryActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
                                DiningGraphicalLayoutActivity.this.finish();
                            }
                        }
                    });
                } else if (tag.equalsIgnoreCase("deliverymap")) {
                    dialog.dismissDialog();

                    Intent intent = new Intent(DiningGraphicalLayoutActivity.this, DeliveryMapActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("referer", "delivery");
                    startActivity(intent);
                    overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
                    DiningGraphicalLayoutActivity.this.finish();

                } else if (tag.equalsIgnoreCase("all")) {
                    dialog.dismissDialog();
                    OEZCloudPOSApplication app = (OEZCloudPOSApplication) getApplicationContext();
                    app.executeBackgroundSync();
                    Intent intent = new Intent(DiningGraphicalLayoutActivity.this, RecallActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
                    DiningGraphicalLayoutActivity.this.finish();
                } else if (tag != null && tag.indexOf("advanced") >= 0) {
                    // Opens the advanced list and keeps the menu open.
                    dialog.showList2(true);
                } else {
                    dialog.dismissDialog();
                }
            }
        });
        dialog.setListView2OnClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                View tv = view.findViewById(R.id.generic_dialog_text);
                String tag = (String) tv.getTag();
                // Toggles the horizontal flip of the current layout in the local database, adding
                // a row for it if none exists, then redraws; the menu stays open.
                if (tag.equals("fh")) {
                    if (sqlDatabaseHelper == null) {
                        sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
                    }

                    DiningLayoutParams params = sqlDatabaseHelper.getDiningLayoutParams(vBeans.get(selectedBeanIndex).transCode);
                    boolean exists = true;

                    if (params == null) {
                        params = new DiningLayoutParams();
                        params.diningSectionCD = vBeans.get(selectedBeanIndex).transCode;
                        exists = false;
                    }
                    // Flip value 1 becomes 0 and anything else becomes 1.
                    params.flipHorizontal = (params.flipHorizontal == 1 ? 0 : 1);
                    sqlDatabaseHelper.insertUpdateDiningSectionLayout(params, exists);
                    MobileUtils.removeListenersTraverseTree(root);
                    root.removeAllViews();
                    root.invalidate();
                    displaySelectedLayout(null);
                } else if (tag.equals("fv")) {
                    if (sqlDatabaseHelper == null) {
                        sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
                    }

                    DiningLayoutParams params = sqlDatabaseHelper.getDiningLayoutParams(vBeans.get(selectedBeanIndex).transCode);
                    boolean exists = true;

                    if (params == null) {
                        params = new DiningLayoutParams();
                        params.diningSectionCD = vBeans.get(selectedBeanIndex).transCode;
                        exists = false;
                    }
                    // Same toggle for the vertical flip.
                    params.flipVertical = (params.flipVertical == 1 ? 0 : 1);
                    sqlDatabaseHelper.insertUpdateDiningSectionLayout(params, exists);
                    MobileUtils.removeListenersTraverseTree(root);
                    root.removeAllViews();
                    root.invalidate();
                    displaySelectedLayout(null);
                } else if (tag.equalsIgnoreCase("setup")) {
                    dialog.dismissDialog();

                    // Layout setup screen; this screen finishes.
                    Intent intent = new Intent(DiningGraphicalLayoutActivity.this, DiningGraphicalLayoutSetupActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                    DiningGraphicalLayoutActivity.this.finish();
                } else {
                    // Cancel in the advanced list goes back to the main list.
                    dialog.showList2(false);
                }
            }

        });
        dialog.show();
    }

    /**
     * Recolors and relabels the table views already on the canvas from the current mapTableOrders,
     * without rebuilding them. The drawables were mutated per view in displaySelectedLayout, so
     * these changes stay on one view.
     */
    private void populateTables() {
        int max = root.getChildCount();

        for (int t = 0; t < max; t++) {
            View box = root.getChildAt(t);
            // Skips decorations and disabled tables, which carry no bean tag.
            if ((box.getTag() instanceof CloudDiningTableBean) == false) {
                continue;
            }

            CloudDiningTableBean bean = (CloudDiningTableBean) box.getTag();
            if (bean == null || bean.getIsEnabled() == false) {
                continue;
            }

            TextView tv = (TextView) box;
            tv.setGravity(Gravity.CENTER);


            tv.setText(Html.fromHtml(MessageFormat.format(tableTemplate1, bean.getTableID())));
            tv.setTypeface(Typeface.DEFAULT_BOLD);

            long tableCD = bean.getTableCD();
            // Free tables get the default fill and border again, which also clears the coloring of
            // a closed order.
            if (mapTableOrders.containsKey(tableCD) == false) {
                GradientDrawable gd = (GradientDrawable) box.getBackground();
                gd.setColor(colorDefaultTable);
                gd.setStroke(2, colorDefaultStroke);
            } else if (mapTableOrders.containsKey(tableCD)) {
                CloudOrderHeaderWSBean job = mapTableOrders.get(tableCD);
                try {

                    GradientDrawable gd = (GradientDrawable) box.getBackground();
                    gd.setStroke(2, colorDefaultStroke);
                    if (job.getOccupiedTableColor() != null) {
                        if (job.getOccupiedTableColor().startsWith("#") == false) {
                            job.setOccupiedTableColor("#" + job.getOccupiedTableColor());
                        }
                        gd.setColor(Color.parseColor(job.getOccupiedTableColor()));
                    } else {
                        gd.setColor(Color.parseColor("#b2cddf"));
                    }

                    // a key of tableCD + 10000000 marks a table holding more than one order
                    if (job.getTransCode() > 0 && job.getKitchenAllItemsPrinted() == false) {
                        gd.setStroke(6, colorItemsOnHold);
                    } else if (job.getTransCode() > 0 && mapTableOrders.containsKey(tableCD + 10000000) == false && job.receiptPrintedTimestamp > job.getUpdateTimeStamp()) {
                        gd.setStroke(6, colorDefaultPrintedColor);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Any offset key means several orders on the table, shown as "MUL".
                if (mapTableOrders.containsKey(tableCD + 10000000)) {
                    tv.setText("MUL");
                } else {
                    String wait = MobileUtils.getCurrentWaitedTimeAsString(job.getOrderDateAsLong(), false);

                    // Uses the measured view height here, not the template height, to choose
                    // between the two labels.
                    if (box.getHeight() >= 75) {
                        tv.setText(Html.fromHtml(MessageFormat.format(tableTemplate3, bean.getTableID(), wait)));
                    } else {
                        tv.setText(Html.fromHtml(MessageFormat.format(tableTemplate1, bean.getTableID(), wait)));
                    }
                }


            }
        }
    }

    /**
     * Schedules a tick every refreshRate milliseconds starting at once. A configured rate below
     * 30000 is raised to 30000: 10000 becomes 30000, while 60000 stays.
     */
    private void enableAutoRefresh() {
        if (refreshRate < 30000L) {
            refreshRate = 30000L;
        }

        Timer t = new Timer();
        TimerTask tt = new TimerTask() {
            @Override
            public void run() {
                if (cancelThread) {
                    cancel();
                } else if (pauseTouchThread == false) {
                    // Since lastTouchUpdate starts at 0, the first tick refreshes at once. A
                    // refresh that ends 2 s after it started sets lastTouchUpdate then, so the
                    // tick at 30 s sees 28 s and skips, and the next refresh comes at 60 s.
                    if (System.currentTimeMillis() - lastTouchUpdate > refreshRate) {
                        lastTouchUpdate = System.currentTimeMillis();

                        // processRefresh is called on the Timer thread, not the UI thread.
                        processRefresh(null);
                    }
                }
            }
        };

        t.schedule(tt, 0, refreshRate);
    }

    public void processDiscountDone(View view) {
        // Button handlers of the discount UI pass straight to the discount delegator.
        discountDelegator.processDiscountDone(view);
    }

    public void processDiscountAction(View view) {
        discountDelegator.processDiscountAction(view);
    }




	/**
	 * Offers every table except the recalled order's own; a free table changes at once and an
	 * occupied one asks for confirmation first. With no other table the method returns without a
	 * dialog.
	 */
	private void changeTableDialog()
    {
        if (sqlDatabaseHelper == null)
        {
            sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
        }


        final List listObjects = sqlDatabaseHelper.getAllDiningSectionTables();
        if (listObjects == null || listObjects.size() <= 0)
        {
            return;
        }

        // remove the current selected table
        for (int i = (listObjects.size() - 1); i >= 0; i--)
        {
            if (((CloudDiningTableBean) listObjects.get(i)).getTableCD() == selectedCloudCartOrderHeaderBean.getTableCD())
            {
                listObjects.remove(i);
                // Also drops null entries from the list given to the adapter.
                listObjects.removeAll(Collections.singletonList(null));
                break;
            }
        }

        if (listObjects.size() <= 0)
        {
            return;
        }

        // display dialog
        final GenericCustomDialogKiosk tableSelDialog = new GenericCustomDialogKiosk(this);
        View view = inflater.inflate(R.layout.dialog_listviewcontent, null);
        
        ListView lv = (ListView) view.findViewById(R.id.dialog_listview);
        DiningTableViewAdapter dtva = new DiningTableViewAdapter(this, listObjects);
        lv.setAdapter(dtva);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            public void onItemClick(AdapterView<?> parent, final View v, int position, long id)
            {
                CloudDiningTableBean bean = (CloudDiningTableBean) listObjects.get(position);
                // an occupied table needs the user's confirmation
                long tableCD = ((CloudDiningTableBean) listObjects.get(position)).getTableCD();
                // Only the base table-code key is tested, which is present whenever the table has
                // at least one order.
                if (mapTableOrders != null && mapTableOrders.containsKey(tableCD))
                {
                    confirmTableChangeToOccupied((CloudDiningTableBean) listObjects.get(position));
                }
                else
                {
                    processChangeTableWebServiceCall(bean.getTableCD(), bean.getTableID(), bean.getDiningSectionName());
                }

                // The dialog is closed and the list emptied after each pick.
                tableSelDialog.dismissDialog();
                listObjects.clear();

            }
        });


        tableSelDialog.setTitle(getString(R.string.dinein_change_table));
        tableSelDialog.hideActionButtons();
        tableSelDialog.setCustomContent(view);
        
        tableSelDialog.show();
    }

	/**
	 * Asks before moving the order onto an occupied table; OK sends the change and Cancel does
	 * nothing.
	 */
	private void confirmTableChangeToOccupied(final CloudDiningTableBean moveToTable)
    {
        GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(this, "Do you want to add another ticket to this table?");
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                processChangeTableWebServiceCall(moveToTable.getTableCD(), moveToTable.getTableID(), moveToTable.getDiningSectionName());
            }
        });
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.Cancel_caps), (View.OnClickListener)null);

        dialog.show();

    }

	/**
	 * Sends the table change for the recalled order with its trans code, version timestamp and
	 * current server. Without a recalled order it only refreshes; when the logged-in employee is
	 * not the order's server it needs ORD_EDT_ANY_DINE_ORD_SEC first.
	 */
	private void processChangeTableWebServiceCall(final int newTableCD, final String newTableID, final String newDiningSection)
    {
        // if the logged in employee is not the server on the order, security clearance is required
        long changeToServerID = ApplicationSession.getInstance().getLoggedInEmployee().getEmployeeCD();
        
        if (selectedCloudCartOrderHeaderBean == null)
        {
        	processRefresh(null);
        	return;
        }

        if (selectedCloudCartOrderHeaderBean.getServerID() != changeToServerID)
        {
            SecurityUtils.isEmployeeAuthorized(this, SecurityUtils.ORD_EDT_ANY_DINE_ORD_SEC, new SecurityCallbackInterface()
            {
                @Override
                public void finishedExecution(SecurityRequestResultBean result)
                {
                    if (result.isSuccess())
                    {
                        try
						{
							CloudServicesService service = WebServiceConnector.getWebServiceConnector(DiningGraphicalLayoutActivity.this);
							service.setEventHandler(new UpdateOrderTask());
							
							// UpdateOrderTask shows the server result and refreshes after a
							// successful change.
							service.processUpdateTableAsync(selectedCloudCartOrderHeaderBean.getTransCode(), selectedCloudCartOrderHeaderBean.getUpdateTimeStamp(), 
									selectedCloudCartOrderHeaderBean.getServerID(), newTableCD, newTableID, newDiningSection);
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
                    }
                    else
                    {
                        if (!result.getCancelled())
                        {
                            SecurityUtils.displayErrorMessage(DiningGraphicalLayoutActivity.this, result.getReturnCode());
                        }
                    }
                }
            });
        }
        else
        {
        	try
			{
				CloudServicesService service = WebServiceConnector.getWebServiceConnector(this);
				service.setEventHandler(new UpdateOrderTask());
				
				service.processUpdateTableAsync(selectedCloudCartOrderHeaderBean.getTransCode(), selectedCloudCartOrderHeaderBean.getUpdateTimeStamp(), 
						selectedCloudCartOrderHeaderBean.getServerID(), newTableCD, newTableID, newDiningSection);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
        }
    }
    
    /**
     * Steps through the layouts with wrap-around: with 3 layouts, forward from index 2 goes to 0
     * and backward from 0 goes to 2. Then the canvas is cleared and redrawn.
     */
    public void processDirection(View view)
    {
        int numTabs = 0;
        if (vBeans != null && vBeans.size() > 0)
        {
            numTabs = vBeans.size();
        }

        if (view.getId() == R.id.dining_forward && numTabs > 0)
        {
            if ((selectedBeanIndex + 1) < numTabs)
            {
                selectedBeanIndex++;
            }
            else
            {
                selectedBeanIndex = 0;
            }
            MobileUtils.removeListenersTraverseTree(root);
            root.removeAllViews();
            root.invalidate();
            displaySelectedLayout(null);
        }
        else if (view.getId() == R.id.dining_backward && numTabs > 0)
        {
            // An index of 0 or -1 makes the step back land on the last layout.
            if ((selectedBeanIndex - 1) < numTabs && (selectedBeanIndex - 1) >= 0)
            {
                selectedBeanIndex--;
            }
            else
            {
                selectedBeanIndex = numTabs - 1;
            }
            MobileUtils.removeListenersTraverseTree(root);
            root.removeAllViews();
            root.invalidate();
            displaySelectedLayout(null);
        }
    }
    
    /**
     * Positions are pixels for the old screen size, so a configuration change clears the canvas
     * and loads the layouts again with the new size; the guard skips this while a lookup runs.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
		super.onConfigurationChanged(newConfig);
		if(!processingLookupTask)
		{
			try
			{
				processingLookupTask = true;
				
				// remove all listeners
				MobileUtils.removeListenersTraverseTree(root);
				root.removeAllViews();
				root.invalidate();
				rootTabsLayout.invalidate();
				
				CloudServicesService service = WebServiceConnector.getWebServiceConnector(this);
				// false keeps the graphical layout rather than the tab grid after the reload.
				service.setEventHandler(new LookupLayoutTask(false));
				service.getCloudDiningLayoutBeanAsync(true, Resources.getSystem().getDisplayMetrics().widthPixels, Resources.getSystem().getDisplayMetrics().heightPixels, 0, null);
				
			}
			catch(Exception e)
			{
				e.printStackTrace();
				processingLookupTask = false;
			}
		}
    	
	}
    
    /**
     * Menu of new order types. Tab and quick order are always listed; takeout, delivery and
     * telephone rows depend on what the station accepts.
     */
    public void processRecallNewOrder()
    {
        // Drops any card token from an earlier tab dialog.
        this.ccTokenResponse = null;

        StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();

        List<GenericDialogRowInterface> list = new ArrayList<GenericDialogRowInterface>();
        
        list.add(new GenericDialogRow(getString(R.string.home_new_dinein_tab), R.drawable.icons_dineintab, "dineintab"));
        list.add(new GenericDialogRow(getString(R.string.home_new_quickorder), R.drawable.icons_quickorder, "quickorder"));

        if (stationDetailsBean.getAcceptTakeout())
        {
            list.add(new GenericDialogRow(getString(R.string.home_new_takeout), R.drawable.ordertype_takeout_phone, "takeout"));
            list.add(new GenericDialogRow(getString(R.string.home_new_takeout_name), R.drawable.ordertype_takeout_name, "takeoutbyname"));
        }

        if (stationDetailsBean.getAcceptDelivery())
        {
            list.add(new GenericDialogRow(getString(R.string.home_new_delivery), R.drawable.ordertype_delivery, "delivery"));
        }

        if (stationDetailsBean.getAcceptPhone())
        {
            list.add(new GenericDialogRow(getString(R.string.home_new_telephone), R.drawable.ordertype_telephone, "phone"));
        }

        list.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel, "cancel"));

        final GenericCustomDialogKiosk filterDialog = new GenericCustomDialogKiosk(this, list, getString(R.string.order_new));
        filterDialog.setDialogHeight(420);
        filterDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener()
        {

            public void onItemClick(AdapterView<?> parent, final View v, int position, long id)
            {
                String text = (String) v.findViewById(R.id.generic_dialog_text).getTag();
                if (text.equals("takeout"))
                {
                    processPhoneNumber(1);
                }
                else if (text.equals("delivery"))
                {
                    processPhoneNumber(2);
                }
                else if (text.equals("phone"))
                {
                    processOrderPanelTelephone(null);
                }
                else if (text.equals("quickorder"))
                {
                    // A quick order is a dine-in cart with one seat, table code 0, section "TAB"
                    // and table name "Quick Order".
                    SecurityUtils.isEmployeeAuthorized(DiningGraphicalLayoutActivity.this, SecurityUtils.ORD_PLC_DNEIN_SEC, new SecurityCallbackInterface()
                    {
                        @Override
                        public void finishedExecution(SecurityRequestResultBean result)
                        {
                            if (result.isSuccess())
                            {
                                ApplicationSession.getInstance().clearCart();
                                CloudCartOrderHeaderWSBean cloudCartOrderHeaderWSBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
                                cloudCartOrderHeaderWSBean.setNumberOfSeats(1);
                                cloudCartOrderHeaderWSBean.setTableCD(0);
                                cloudCartOrderHeaderWSBean.setTableName("Quick Order");
                                cloudCartOrderHeaderWSBean.setDiningSectionName("TAB");
                                cloudCartOrderHeaderWSBean.setOrderType(CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN);
                                cloudCartOrderHeaderWSBean.setOrderStartTimeMilliseconds(System.currentTimeMillis());
                                cloudCartOrderHeaderWSBean.setTicketNumber(0);
                                
                                ApplicationSession.getInstance().persistToFileSystem();

                                Intent intent = new Intent(DiningGraphicalLayoutActivity.this, OrderActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                                finish();
                            }
                            else
                            {
                                if (!result.getCancelled())
                                {
                                    SecurityUtils.displayErrorMessage(DiningGraphicalLayoutActivity.this, result.getReturnCode());
                                }
                            }
                        }
                    });

                }
                else if (text.equals("dineintab"))
                {
                	SecurityUtils.isEmployeeAuthorized(DiningGraphicalLayoutActivity.this, SecurityUtils.ORD_PLC_DNEIN_SEC, new SecurityCallbackInterface()
                    {
                        @Override
                        public void finishedExecution(SecurityRequestResultBean result)
                        {
                            if (result.isSuccess())
                            {
                                processNewTabNoSecurityClearance();
                            }
                            else
                            {
                                if (!result.getCancelled())
                                {
                                    SecurityUtils.displayErrorMessage(DiningGraphicalLayoutActivity.this, result.getReturnCode());
                                }
                            }
                        }
                    });
                }
                else if (text.equals("takeoutbyname"))
                {
                    // Takeout by name needs ORD_PLC_TOUT_SEC, then asks for the guest name.
                    SecurityUtils.isEmployeeAuthorized(DiningGraphicalLayoutActivity.this, SecurityUtils.ORD_PLC_TOUT_SEC, new SecurityCallbackInterface()
                    {
                        @Override
                        public void finishedExecution(SecurityRequestResultBean result)
                        {
                            if (result.isSuccess())
                            {
                                if (sqlDatabaseHelper == null)
                                {
                                    sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
                                }

                                CloudSystemAttributesBean sysAttrs = sqlDatabaseHelper.getSystemAttributes();

                                final InputTextDialog custNameDialog = new InputTextDialog(DiningGraphicalLayoutActivity.this,
                                        getString(R.string.customer_default_name), true, true, getString(R.string.customer_new_mixed_case), null, null);
                                custNameDialog.setHint(getString(R.string.customer_default_name));
                                custNameDialog.setShortCuts(sysAttrs.getShortcutTabs());
                                custNameDialog.setCallback(new InputCallbackInterface()
                                {
                                    public void requestComplete(String result, boolean wasCancelled)
                                    {
                                        // A cancelled dialog or a blank trimmed name starts no
                                        // order, and the name dialog is closed either way.
                                        if (!wasCancelled && result != null)
                                        {
                                            String s = result.trim();
                                            if (s.length() > 0)
                                            {
                                                ApplicationSession.getInstance().clearCart();
                                                CloudCartOrderHeaderWSBean cloudCartOrderHeaderWSBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
                                                cloudCartOrderHeaderWSBean.setGuestName(s);
                                                cloudCartOrderHeaderWSBean.setOrderType(CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT);
                                                cloudCartOrderHeaderWSBean.setOrderStartTimeMilliseconds(System.currentTimeMillis());
                                                cloudCartOrderHeaderWSBean.setTicketNumber(0);
                                                
                                                ApplicationSession.getInstance().persistToFileSystem();
                                                
                                                Intent intent = new Intent(DiningGraphicalLayoutActivity.this, OrderActivity.class);
                                                startActivity(intent);
                                                overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                                                finish();
                                            }
                                        }
                                        custNameDialog.dismissDialog(true);
                                    }
                                });
                                custNameDialog.show();

                            }
                            else
                            {
                                if (!result.getCancelled())
                                {
                                    SecurityUtils.displayErrorMessage(DiningGraphicalLayoutActivity.this, result.getReturnCode());
                                }
                            }
                        }
                    });

                }
                // The menu closes after any row; the security prompts and dialogs it opened run on
                // their own.
                filterDialog.dismissDialog();
            }
        });
        filterDialog.show();
    }



	/**
	 * Handles the order-history reply for processRefresh: rebuilds mapTableOrders and
	 * mapTabOrders, recolors the tables and resets the tab grid. A 20 s watchdog reports a timeout
	 * when the reply is late.
	 */
	private class RecallOrdersTask implements WSDLServiceEvents {

		private ProgressDialog progressDialog;
		private boolean timedOut = false;

		public RecallOrdersTask(int referrer) {
			super();
			// Key tracking is turned off as soon as the handler is built and turned back on when
			// the request ends or times out.
			DiningGraphicalLayoutActivity.this.setTrackKeyEvents(false);
		}

		/**
		 * Holds the auto refresh and the auto logout while the request runs.
		 */
		public void startedRequest() {

	    	(	(OEZCloudPOSApplication)DiningGraphicalLayoutActivity.this.getApplicationContext()
	    	).suspendAutoLogout(true);

	    	pauseTouchThread = true;

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					progressDialog = new PrecisionProgressDialog(DiningGraphicalLayoutActivity.this);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setMessage(DiningGraphicalLayoutActivity.this.getString(R.string.recall_retrieving_orders));
					progressDialog.setIndeterminate(true);
					progressDialog.setCancelable(false);
					progressDialog.show();
				}
			});

	        final Timer timer = new Timer();
	        // First runs after 20 s. If the spinner still shows, it marks timedOut, reports the
	        // timeout and resumes the refresh; it cancels itself and its Timer after that first
	        // run either way.
	        timer.schedule(new TimerTask(){
	            @Override
	            public void run() {
	                if (RecallOrdersTask.this != null
	                		&& progressDialog != null && progressDialog.isShowing()) {
	        	        runOnUiThread(new Runnable() {
	        	        	@Override
	        	            public void run() {
	        	        		timedOut = true;
		        	        	if( ! isDestroyed() && (progressDialog != null && progressDialog.isShowing()) ){
		        	        		try {
		        	        			progressDialog.dismiss();
		        	        		} catch (Exception e) {}
		        	        	}
		        	        	String errorMessage = getString(R.string.timeout_connection_error);
		        				displayErrorMessage( errorMessage, true );
		        				lastTouchUpdate = System.currentTimeMillis();
		        				pauseTouchThread = false;
		        				setTrackKeyEvents(true);
	        	            }
	        	        });
	                }
	                this.cancel();
	                timer.cancel();
	            }
	        }, 20*1000L, 20*1000L);			
		}

		public void requestFinished(String requestName, Object bindingResult) {
			// A reply that arrives after the watchdog fired is dropped, so the maps keep their
			// earlier contents.
			if( timedOut ){
				return;
			}

			VectorCloudOrderHeaderWSBean orderRecallResults = (VectorCloudOrderHeaderWSBean)bindingResult;
			if( orderRecallResults != null && orderRecallResults.size() >= 0 ) {
				// A first element flagged as failed carries the server's error, and the maps are
				// left untouched.
				if (orderRecallResults.size() > 0 && ! orderRecallResults.get(0).isSuccess()) {
					displayErrorMessage( orderRecallResults.get(0).getResultMessage(), true);
				} else {

					// Fresh map instances replace the old ones, so views and adapters built on the
					// old maps must be refreshed.
					if( mapTableOrders != null ){
						mapTableOrders.clear();
						mapTableOrders = null;
					}
					mapTableOrders = new HashMap<Long, CloudOrderHeaderWSBean>(20, 1);

					if( mapTabOrders != null ){
						mapTabOrders.clear();
						mapTabOrders = null;
					}
					mapTabOrders = new TreeMap<Long, CloudOrderHeaderWSBean>();

					if( orderRecallResults != null ){
						for( CloudOrderHeaderWSBean wsdlOrderHeader : orderRecallResults){
							if( wsdlOrderHeader.getTableCD() > 0l ) {
								long tableCD = wsdlOrderHeader.getTableCD();
								// Several orders on one table get offset keys so none is overwritten
								if( mapTableOrders.containsKey( wsdlOrderHeader.getTableCD() ) ){
									// Extra orders on a table get offset keys: table 12 with three
									// orders gives keys 12, 10000012 and 20000012, which
									// populateTables and TableClickListener walk in steps of
									// 10000000.
									while (mapTableOrders.containsKey(tableCD)) {
										tableCD += 10000000;
									}
								}
								mapTableOrders.put(tableCD, wsdlOrderHeader);
							} else {
								// Tabs are keyed by the negated trans code so the newest sorts first
								mapTabOrders.put(wsdlOrderHeader.getTransCode()*-1, wsdlOrderHeader);
							}
						}
					}

					// Recolors the existing views from the new map instead of rebuilding the
					// layout.
					DiningGraphicalLayoutActivity.this.populateTables();

			        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
			        int width = metrics.widthPixels;

			        // A new adapter is made for the new tab map; the column count is width / 175
			        // as in processTabViewLayout.
			        rootTabsLayout.setNumColumns(width / 175);
					tabsViewAdapter = new OrdersGridViewAdapter(DiningGraphicalLayoutActivity.this,mapTabOrders);
					rootTabsLayout.setAdapter(tabsViewAdapter);
				}
			}

    		if( ! isDestroyed() ){
				if (progressDialog.isShowing()) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								progressDialog.dismiss();
							} catch (Exception e) {}
						}
					});
				}
    		}

			// Resumes key tracking and the auto refresh, counting the wait from now.
			setTrackKeyEvents(true);
			lastTouchUpdate = System.currentTimeMillis();
			pauseTouchThread = false;
		}

		public void finishedWithException(Exception e) {

			((OEZCloudPOSApplication)DiningGraphicalLayoutActivity.this.getApplicationContext()).suspendAutoLogout(false);

			// After a timeout the watchdog already reported and resumed, so only key tracking is
			// restored.
			if( timedOut ){
				setTrackKeyEvents(true);
				return;
			}
			
			lastTouchUpdate = System.currentTimeMillis();
			pauseTouchThread = false;			

			if( ! isDestroyed() ){
				if (progressDialog != null && progressDialog.isShowing()) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								progressDialog.dismiss();
							} catch (Exception e) {}
						}
					});
				}
			}

			String errorMessage = null;
			// Connection failures get the timeout text; other failures pass null to
			// displayErrorMessage.
			if( e.getMessage() != null && e.getMessage().contains("failed to connect") ){
				errorMessage = getString(R.string.timeout_connection_error);
			}
			displayErrorMessage( errorMessage, true );
			setTrackKeyEvents(true);
		}

		public void endedRequest() {

			((OEZCloudPOSApplication)DiningGraphicalLayoutActivity.this.getApplicationContext()).suspendAutoLogout(false);

    		// Skips dismissing the spinner after a timeout, because the watchdog already dismissed
    		// it.
    		if( ! timedOut && ! isDestroyed() ){
				if (progressDialog != null && progressDialog.isShowing()) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								progressDialog.dismiss();
							} catch (Exception e) {}
						}
					});
				}
    		}
			setTrackKeyEvents(true);
			lastTouchUpdate = System.currentTimeMillis();
			pauseTouchThread = false;
		}
	}

	/**
	 * Reads a phone number and starts a takeout (referer 1) or delivery (referer 2) order after
	 * the matching permission, then opens CustomerActivity.
	 */
	private void processPhoneNumber(final int referer){

		if( sqlDatabaseHelper == null ){
			sqlDatabaseHelper = SQLDatabaseHelper.getHelper( getApplicationContext() );
		}

		long posAreaCode = sqlDatabaseHelper.getSystemAttributes().getDefaultAreaCode();

		
		final TelephoneDialog telephoneDialog = new TelephoneDialog(DiningGraphicalLayoutActivity.this, "PHONE NUMBER", String.valueOf(posAreaCode));
		telephoneDialog.setCallback(new DialogCallbackInterface() {
			
			public void requestComplete(String result) {
				// Valid numbers have at least 10 characters after trimming and do not start with
				// "0": "5551234567" passes, while "555123456" and "0551234567" fail.
				if( result != null && result.trim().length() >= 10 && ! result.startsWith("0") ){

					if( referer == 1 ){
						
						MobileUtils.hideSoftKeyboard(DiningGraphicalLayoutActivity.this);
						// The cart is cleared before the security check, so a denied or cancelled
						// check still leaves the session cart empty.
						ApplicationSession.getInstance().clearCart();
						final String phoneNumber = result;
						
	    				SecurityUtils.isEmployeeAuthorized( DiningGraphicalLayoutActivity.this, SecurityUtils.ORD_PLC_TOUT_SEC, new SecurityCallbackInterface() {
	    					
	    					public void finishedExecution(SecurityRequestResultBean securityRequestResultBean) {
	    						if( securityRequestResultBean.isSuccess() ){
	    							
	    		    				CloudCartOrderHeaderWSBean currentCartHeader = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
	    		    				currentCartHeader.setOrderType(CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT);
	    		    				currentCartHeader.setOrderStartTimeMilliseconds( System.currentTimeMillis() );
	    		    				currentCartHeader.setGuestPhoneNumber( Long.valueOf( phoneNumber ) );
	    		    				currentCartHeader.setTicketNumber(0l);
	    		    	            Intent intent = new Intent( DiningGraphicalLayoutActivity.this, CustomerActivity.class);
	    		    				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    		    				intent.putExtra("referer", "dinein");
	    		    	            startActivity(intent);
	    		    				overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
	    		    				finish();
	    							
	    						}else if( ! securityRequestResultBean.getCancelled() ){
	    							SecurityUtils.displayErrorMessage( DiningGraphicalLayoutActivity.this, securityRequestResultBean.getReturnCode() );
	    						}
	    					}
	    				});

	    				// The phone dialog closes at once while the security prompt runs on its
	    				// own.
	    				telephoneDialog.dismissDialog();						
					} else if( referer == 2 ){
						
						MobileUtils.hideSoftKeyboard(DiningGraphicalLayoutActivity.this);
						ApplicationSession.getInstance().clearCart();
						final String phoneNumber = result;
						
	    				SecurityUtils.isEmployeeAuthorized( DiningGraphicalLayoutActivity.this, SecurityUtils.ORD_PLC_DEL_SEC, new SecurityCallbackInterface() {
	    					
	    					public void finishedExecution(SecurityRequestResultBean securityRequestResultBean) {
	    						if( securityRequestResultBean.isSuccess() ){
	    							
	    		    				CloudCartOrderHeaderWSBean currentCartHeader = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
	    		    				currentCartHeader.setOrderType(CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY);
	    		    				currentCartHeader.setOrderStartTimeMilliseconds( System.currentTimeMillis() );
	    		    				currentCartHeader.setGuestPhoneNumber( Long.valueOf( phoneNumber ) );
		                            currentCartHeader.setTicketNumber(0l);
	    		    	            Intent intent = new Intent( DiningGraphicalLayoutActivity.this, CustomerActivity.class);
	    		    				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    		    				intent.putExtra("referer", "dinein");
	    		    	            startActivity(intent);
	    		    				overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
	    		    				finish();
	    							
	    						}else if( ! securityRequestResultBean.getCancelled() ){
	    							SecurityUtils.displayErrorMessage( DiningGraphicalLayoutActivity.this, securityRequestResultBean.getReturnCode() );
	    						}
	    					}
	    				});

	    				telephoneDialog.dismissDialog();						
					}
				} else {

					// An invalid number shows a notice and leaves the phone dialog open.
					final GenericCustomDialogKiosk bldr = new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this);
					LayoutInflater adbInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
					View eulaLayout = adbInflater.inflate(R.layout.dialog_confirmation, null);
					bldr.setCustomContent(eulaLayout);
					bldr.setDialogHeight(200);
					TextView confirmBody = (TextView) eulaLayout.findViewById(R.id.confirmation);
					confirmBody.setText( getString(R.string.customer_invalid_phone)  );

					bldr.setTitle( getString(R.string.customer_invalid_phone_title) );
					bldr.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), new View.OnClickListener() { 
						public void onClick(View v) {
							bldr.dismissDialog();	
						}
					});
					bldr.show();
				}
			}

			@Override
			public void requestComplete(double result) {
				// doesn't apply here
			}
		});
		telephoneDialog.showDialog();
	}

	/**
	 * Asks for a tab name, optionally with a card token, and opens a dine-in tab. Callers run the
	 * ORD_PLC_DNEIN_SEC check first.
	 */
	private void processNewTabNoSecurityClearance(){

		if( sqlDatabaseHelper == null ){
			sqlDatabaseHelper = SQLDatabaseHelper.getHelper( getApplicationContext() );
		}

		ccTokenResponse = null;
		CloudSystemAttributesBean cloudSystemAttributesBean = sqlDatabaseHelper.getSystemAttributes();

		final InputTextDialog tabDialog = new InputTextDialog(DiningGraphicalLayoutActivity.this, getString(R.string.customer_tab_title), true, true, "New Order", null, null); 

		// Payment driver 3 enables token capture in the dialog.
		if( sqlDatabaseHelper.getPaymentDriverCD() == 3 ) {
			tabDialog.enableCreditCardToken();
		}

		tabDialog.setHint( getString(R.string.customer_tab_name) );
		tabDialog.setShortCuts( cloudSystemAttributesBean.getShortcutTabs() );
		tabDialog.setCallback(new InputCallbackInterface() {				
			public void requestComplete(String result, boolean cancelled) {
				if( ! cancelled && result != null){
					result = result.trim();					
					// The token, possibly null, is read after confirmation and used by
					// setDineInSettings.
					ccTokenResponse = tabDialog.getCreditCardToken();

			        // The guest count is asked only for a non-empty name when the station prompts
			        // for tab seats; otherwise one guest is used, and an empty name still opens a
			        // tab with an empty name.
			        if( result.length() > 0 && StationConfigSession.getStationDetailsBean().getPromptForTabSeatCount() ){
			        	showGuestCountDialog(result);
					}else{
				        setDineInSettings(1, result);
					}
				}
				// Closes the name dialog whether it was confirmed or cancelled.
				tabDialog.dismissDialog(true);
			}
		});
		
		tabDialog.show();
	}

	/**
	 * Confirms, then releases all held items of the order and refreshes the orders.
	 */
	private void processClearAllHolds(final CloudCartOrderHeaderWSBean cartOrderHeaderWSBean){

		MobileResourceBundle mobileResourceBundle = MobileResources.getApplicationResources();
		
		GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(this);
		LayoutInflater adbInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
		View eulaLayout = adbInflater.inflate(R.layout.dialog_confirmation, null);
		builder.setCustomIcon(R.drawable.icons_question);
		builder.setCustomContent(eulaLayout);
		builder.setDialogHeight(200);
		builder.setTitle( mobileResourceBundle.getString("onhold.confirmation.title") );
		TextView confirmBody = (TextView) eulaLayout.findViewById(R.id.confirmation);
		confirmBody.setText( mobileResourceBundle.getString("onhold.confirmation.question") );

		builder.setButton(DialogInterface.BUTTON_POSITIVE, mobileResourceBundle.getString("onhold.confirmation.ok"), new View.OnClickListener() { 
			public void onClick(View v) {
				// Releasing holds and the refresh both run from the OK button; Cancel does
				// nothing.
				OrderOnHoldFireUtils.processClearAllHolds(cartOrderHeaderWSBean);
				DiningGraphicalLayoutActivity.this.processRefresh(null);
			}
		});
		builder.setButton(DialogInterface.BUTTON_NEGATIVE, mobileResourceBundle.getString("onhold.confirmation.cancel"), (View.OnClickListener) null);

		builder.show();
	}

	public void processSeatingQueue(View componentClicked){

		Intent myIntent = new Intent(DiningGraphicalLayoutActivity.this, WaitingActivity.class);
		myIntent.putExtra("referrer", 3);
		startActivity( myIntent );
		overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
		finish();
	}
	


   
   /**
    * Handles the staff-bank exact-cash payment: on success it marks the recalled order settled,
    * records the payment and shows the change-due dialog.
    */
   private class ExecutePaymentsTask implements WSDLServiceEvents {
      private ProgressDialog progressDialog;
      private PaymentsBean paymentBean;
      
      public ExecutePaymentsTask (PaymentsBean paymentBean, boolean handleOfferAndService) {
         this.paymentBean = paymentBean;
         
      }
      /** Called before a request begins */
      public void startedRequest() {
         ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(true);
         // Holds the auto refresh while the payment runs.
         pauseTouchThread = true;
         DiningGraphicalLayoutActivity.this.runOnUiThread(new Runnable() {
            public void run() {
               progressDialog = new PrecisionProgressDialog(DiningGraphicalLayoutActivity.this);
               progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
               progressDialog.setIndeterminate(true);
               progressDialog.setCancelable(false);
               String progressMessage = null;
               // Only cash payments (type 1) show a progress message
               if (paymentBean.getPaymentTypeCD() == PaymentsBean.CASH_TYPE) {
                  progressMessage = getString(R.string.settle_processing_cash);
               }
               progressDialog.setMessage(progressMessage);
               progressDialog.show();
            }
         });
      }
      /** Called when the request ends successfully */
      public void requestFinished(String operationName, Object DataObject) {
         // A null reply is neither an error nor a success here; only the spinner is closed.
         PaymentsResultBean paymentResult = (PaymentsResultBean) DataObject;
         
         boolean errorStatus = false;
         if (paymentResult != null) {
            if (!paymentResult.isSuccess()) {
               errorStatus = true;
            }
         }
         if (errorStatus) {
            // isAutoClose decides whether the error dialog sends the user back to the login
            // screen.
            displayPaymentError(paymentResult.getResultMessage(), paymentResult.isAutoClose());
         } else if (paymentResult != null) {
            // The settled state is set on the local copy for the change-due dialog; the server
            // already recorded it.
            selectedCloudCartOrderHeaderBean.setOrderSettled(true);
            selectedCloudCartOrderHeaderBean.setSettleDateAsLong(System.currentTimeMillis());
            selectedCloudCartOrderHeaderBean.setSettleEmployeeName(paymentBean.getServerName());
            selectedCloudCartOrderHeaderBean.setCashierID(paymentBean.getServerID());
            
            // Only a positive payment amount is added to the order's payment list.
            if (paymentBean.getPaymentAmount() > 0) {
               selectedCloudCartOrderHeaderBean.addPayment(paymentBean);
            } 
            
            ApplicationSession.getInstance().setCartOrderHeaderInfo(selectedCloudCartOrderHeaderBean);
               
            // Change due is 0 because exact cash was tendered; the dialog closes itself after 30.
            ChangeDueDialog ticketPrintingDialog = new ChangeDueDialog(DiningGraphicalLayoutActivity.this, selectedCloudCartOrderHeaderBean, 0.0, true); 
            ticketPrintingDialog.setCallback(new DialogCallbackInterface() {
               /** Callback for a numeric value */
               public void requestComplete(double amountDue) {
                  // The numeric callback fires when the change-due dialog finishes and refreshes
                  // the orders.
                  processRefresh(null);
               }
               /** Callback for a string value */
               public void requestComplete(String selectedItem) {
               }
            });
            ticketPrintingDialog.setRefererType(-1);
            ticketPrintingDialog.showTimedDialog(30);
         }
         
         if (!isDestroyed()) {
            if (progressDialog.isShowing()) {
               try {
                  progressDialog.dismiss();
               } catch (Exception e) {
                  // do nothing yet... we'll try again on the end
               }
            }
         }
         // The auto logout is resumed by endedRequest, not here.
         lastTouchUpdate = System.currentTimeMillis();
         pauseTouchThread = false;
      }
      /** Called when the request ends with an error/exception */
      public void finishedWithException(Exception e) {
         ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);
         String changeMessage = null;
         if (e.getMessage() != null && e.getMessage().contains("failed to connect")) {
            changeMessage = getString(R.string.timeout_connection_error);
         }
         
         if (!isDestroyed()) {
            if (progressDialog != null && progressDialog.isShowing()) {
               try {
                  progressDialog.dismiss();
              } catch (Exception e2) {
                  // we tried, we failed, move along
              }
            }
         }
         
         // Connection failures get the timeout text; other errors pass null.
         displayErrorMessage(changeMessage, true);
         lastTouchUpdate = System.currentTimeMillis();
         pauseTouchThread = false;
      }
      /** Called after a request ends (success or failure) */
      public void endedRequest() {
         ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);
         if (!isDestroyed()) {
            if (progressDialog != null && progressDialog.isShowing()) {
               try {
                  progressDialog.dismiss();
              } catch (Exception e) {
                  // we did our best...
              }
            }
         }
         lastTouchUpdate = System.currentTimeMillis();
         pauseTouchThread = false;
      }
   }
   
   /**
    * Shared handler for reopening an order, switching its server and changing its table: shows the
    * server's result message and refreshes after success.
    */
   private class UpdateOrderTask implements WSDLServiceEvents {
      private ProgressDialog progressDialog;
      
      public UpdateOrderTask () {
         
      }
      /** Called before a request begins */
      public void startedRequest() {
         ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(true);
         pauseTouchThread = true;
         // Clears the recalled order at once, so further menu actions need a new recall.
         selectedCloudCartOrderHeaderBean = null;
         
         DiningGraphicalLayoutActivity.this.runOnUiThread(new Runnable() {
            public void run() {
               progressDialog = new PrecisionProgressDialog(DiningGraphicalLayoutActivity.this);
               progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
               progressDialog.setMessage(getString(R.string.order_updating));
               progressDialog.setIndeterminate(true);
               progressDialog.setCancelable(false);
               progressDialog.show();
            }
         });
      }
      /** Called when the request ends successfully */
      public void requestFinished(String operationName, final Object dataObject) {
         if (!isDestroyed()) {
            if (progressDialog != null && progressDialog.isShowing()) {
               try {
                  progressDialog.dismiss();
               } catch (Exception e) {
                  // Do nothing, we did our best.
               }
            }
         }
         
         // A null reply shows the unknown-error text with no action buttons.
         if (dataObject == null) {
            final String message = rb.getString("misc.Unknown.error");
            GenericCustomDialogKiosk alertDialog = new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, message);
            alertDialog.showErrorIcon();
            alertDialog.hideActionButtons();
            alertDialog.show();
         } else { 
            final GenericBooleanResultWSBean bean = (GenericBooleanResultWSBean) dataObject;
            
            GenericCustomDialogKiosk alertDialog = new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, bean.getResultMessage(), true) {
               // Closing the result dialog calls dismissDialog(true) and then refreshes after a
               // successful update.
               @Override
               public void dismissDialog() {
                  dismissDialog(true);
                  if (bean.isSuccess()) {
                     processRefresh(null);
                  }
                  
               }
            };
            alertDialog.setCustomIcon(R.drawable.icons_info);
            alertDialog.setTitle(getString(R.string.notification));
            alertDialog.show();
            
            // Only the non-null branch resumes here; endedRequest resumes for the null case.
            lastTouchUpdate = System.currentTimeMillis();
            pauseTouchThread = false;
         }
      }
      /** Called when the request ends with an error/exception */
      public void finishedWithException(Exception e) {
         ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);
         if (!isDestroyed()) {
            if (progressDialog != null && progressDialog.isShowing()) {
               try {
                  progressDialog.dismiss();
              } catch (Exception e2) {
                  // We tried, failed. Nothing more can be done about it.
              }
            }
         }
         
         String errorMessage = null;
         if (e.getMessage() != null && e.getMessage().contains("failed to connect")) {
            errorMessage = getString(R.string.timeout_connection_error);
         }
         
         displayErrorMessage(errorMessage, true);
         lastTouchUpdate = System.currentTimeMillis();
         pauseTouchThread = false;
      }
      /** Called after a request ends (success or failure) */
      public void endedRequest() {
         ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);
         if (!isDestroyed()) {
            if (progressDialog != null && progressDialog.isShowing()) {
               try {
                  progressDialog.dismiss();
              } catch (Exception e) {
                  // We tried, really, we did.
              }
            }
         }
         lastTouchUpdate = System.currentTimeMillis();
         pauseTouchThread = false;
      }
   }
   
   /**
    * Loads the clocked-in employees and opens the picker: action 1 for a staff-bank settle, action
    * 2 for a server switch. employeeSecurityCD is the approver passed on to the server switch; the
    * staff-bank caller passes 0.
    */
   private class LookupClockedInEmployeeTask implements WSDLServiceEvents {
      private ProgressDialog progressDialog;
      private int actionType = 0;
      private long employeeSecurityCD;
      
      public LookupClockedInEmployeeTask (int actionType, long employeeSecurityCD) {
         this.actionType = actionType;
         this.employeeSecurityCD = employeeSecurityCD;
      }
      /** Called before a request begins */
      public void startedRequest() {
         ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(true);
         pauseTouchThread = true;
         
         DiningGraphicalLayoutActivity.this.runOnUiThread(new Runnable() {
            public void run() {
               progressDialog = new PrecisionProgressDialog(DiningGraphicalLayoutActivity.this);
               progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
               progressDialog.setMessage(getString(R.string.recall_lookup_clocked_empl));
               progressDialog.setIndeterminate(true);
               progressDialog.setCancelable(false);
               progressDialog.show();
            }
         });
      }
      /** Called when the request ends successfully */
      public void requestFinished(String operationName, final Object DataObject) {
         final VectorCloudTimeClockOverviewBean bean =  (VectorCloudTimeClockOverviewBean) DataObject;
         if (!DiningGraphicalLayoutActivity.this.isDestroyed()) {
            if (progressDialog != null && progressDialog.isShowing()) {
               try {
                  progressDialog.dismiss();
              } catch (Exception e) {
                  // We tried, really, we did.
              }
            }
         }
         
         if (bean == null) {
            final String message = rb.getString("misc.Unknown.error");
            GenericCustomDialogKiosk alertDialog = new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, message);
            alertDialog.showErrorIcon();
            alertDialog.hideActionButtons();
            alertDialog.show();
         } else {
            // Any other action type does nothing after the reply.
            if (actionType == 1) {
               processSelectServerDialog(bean, 1, employeeSecurityCD);
            } else if (actionType == 2) {
               processSelectServerDialog(bean, 2, employeeSecurityCD);
            }
         }
         lastTouchUpdate = System.currentTimeMillis();
         pauseTouchThread = false;
      }
      /** Called when the request ends with an error/exception */
      public void finishedWithException(Exception e) {
         ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);
         if (!DiningGraphicalLayoutActivity.this.isDestroyed()) {
            if (progressDialog != null && progressDialog.isShowing()) {
               try {
                  progressDialog.dismiss();
              } catch (Exception e2) {
                  // We tried, really, we did.
              }
            }
         }
         
         String errorMessage = null;
         if (e.getMessage() != null && e.getMessage().contains("failed to connect")) {
            errorMessage = getString(R.string.timeout_connection_error);
         }
         
         displayErrorMessage(errorMessage, true);
         lastTouchUpdate = System.currentTimeMillis();
         pauseTouchThread = false;
      }
      /** Called after a request ends (success or failure) */
      public void endedRequest() {
         ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);
         lastTouchUpdate = System.currentTimeMillis();
         pauseTouchThread = false;
      }
   }
   
   /**
    * Reports a void: success shows a timed confirmation with the ticket number and then refreshes;
    * failure shows the server's message.
    */
   private class VoidOrderTask implements WSDLServiceEvents {
      private ProgressDialog progressDialog;
      private String employeeName;
      private long ticketNumber;
      
      public VoidOrderTask (String employeeName, long ticketNumber) {
         this.employeeName = employeeName;
         this.ticketNumber = ticketNumber;
      }
      /** Called before a request begins */
      public void startedRequest() {
         ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(true);
         pauseTouchThread = true;
         
         DiningGraphicalLayoutActivity.this.runOnUiThread(new Runnable() {
            public void run() {
               progressDialog = new PrecisionProgressDialog(DiningGraphicalLayoutActivity.this);
               progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
               progressDialog.setMessage(getString(R.string.order_void_progress));
               progressDialog.setIndeterminate(true);
               progressDialog.setCancelable(false);
               progressDialog.show();
            }
         });
      }
      /** Called when the request ends successfully */
      public void requestFinished(String operationName, Object DataObject) {
         GenericBooleanResultWSBean resultBean = (GenericBooleanResultWSBean) DataObject;
         
         if (resultBean != null) {
            if (resultBean.isSuccess()) {
               // The employee name shown is the approver from processVoidOrder.
               ConfirmationCompleteDialog completeDialog = new ConfirmationCompleteDialog(DiningGraphicalLayoutActivity.this, employeeName, ConfirmationCompleteDialog.TYPE_VOIDED);
               completeDialog.setTicketInfo(ticketNumber);
               
               completeDialog.setCallback(new InputCallbackInterface() {
                  public void requestComplete(String enteredValue, boolean paymentConfirmation) {
                     processRefresh(null);
                  }
               });
               // The confirmation closes itself after 15, and its callback triggers the refresh.
               completeDialog.showTimedDialog(15);
            } else {
               GenericCustomDialogKiosk alertDialog = new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, resultBean.getResultMessage(), true);
               alertDialog.setTitle(getString(R.string.notification));
               alertDialog.show();
            }
         }
         
         if (!DiningGraphicalLayoutActivity.this.isDestroyed()) {
            if (progressDialog.isShowing()) {
               try {
                  progressDialog.dismiss();
               } catch (Exception e) {
                  // do nothing yet... we'll try again on the end
               }
            }
         }
         lastTouchUpdate = System.currentTimeMillis();
         pauseTouchThread = false;
      }
      /** Called when the request ends with an error/exception */
      public void finishedWithException(Exception e) {
         ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);
         if (!DiningGraphicalLayoutActivity.this.isDestroyed()) {
            if (progressDialog != null && progressDialog.isShowing()) {
               try {
                  progressDialog.dismiss();
              } catch (Exception e2) {
                  // If we can't dismiss the dialog, don't think about it or worry about it
              }
            }
         }
         
         String errorMessage = null;
         if (e.getMessage() != null && e.getMessage().contains("failed to connect")) {
            errorMessage = getString(R.string.timeout_connection_error);
         }
         
         displayErrorMessage(errorMessage, true);
         lastTouchUpdate = System.currentTimeMillis();
         pauseTouchThread = false;
      }
      /** Called after a request ends (success or failure) */
      public void endedRequest() {
         ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);
         if (!DiningGraphicalLayoutActivity.this.isDestroyed()) {
            if (progressDialog != null && progressDialog.isShowing()) {
               try {
                  progressDialog.dismiss();
              } catch (Exception e) {
                  // If we can't dismiss the dialog, don't think about it or worry about it
              }
            }
         }
         lastTouchUpdate = System.currentTimeMillis();
         pauseTouchThread = false;
      }
   }




        /**
         * Handles taps on table views: flashes the border, records the shape, then works out which
         * order the tap means. A table with several orders gets a picker; any other table goes
         * straight to executeMoreWebService.
         */
        private class TableClickListener implements View.OnClickListener
        {
                public void onClick(final View myView)
                {
                        // create effect
                        GradientDrawable tableShape = (GradientDrawable)myView.getBackground();
                        tableShape.setStroke(2, yellowColor);

                        Timer timer = new Timer();
                        timer.schedule(new TimerTask()
                        {
                                public void run()
                                {
                                        runOnUiThread(new Runnable() {
                                                          @Override
                                                          public void run()
                                                          {
                                                                  // Same restore rule as the tab grid, but the green
                                                                  // stroke goes on the tapped view itself.
                                                                  if(selectedCloudOrderBean != null &&
                                                                     selectedCloudOrderBean.getTransCode() > 0 &&
                                                                     selectedCloudOrderBean.getKitchenAllItemsPrinted() == false)
                                                                  {
                                                                          ((GradientDrawable)myView.getBackground()).setStroke(6, colorItemsOnHold);
                                                                  } else
                                                                  if(selectedCloudOrderBean != null &&
                                                                     selectedTableShape != null &&
                                                                     selectedCloudOrderBean.getTransCode() > 0 &&
                                                                     mapTableOrders.containsKey(selectedCloudOrderBean.getTableCD() + 10000000L) == false)
                                                                  {
                                                                          ((GradientDrawable)myView.getBackground()).setStroke(6, colorDefaultPrintedColor);
                                                                  } else
                                                                  {
                                                                          ((GradientDrawable)myView.getBackground()).setStroke(2, colorDefaultStroke);
                                                                  }
                                                          }
                                                  });

                                cancel();
                        }
                        }, 200);
                        // Stored at once, while the restroke runs 200 ms later.
                        selectedTableShape = tableShape;

                        Object objTag = myView.getTag();
                        // A Long tag is a mapTabOrders key; table views get their
                        // CloudDiningTableBean tag in displaySelectedLayout.
                        if(objTag instanceof Long)
                        {
                                selectedTableBean = null;
                                selectedCloudOrderBean = mapTabOrders.get((Long)objTag);
                                executeMoreWebService();
                        } else
                        {
                                selectedCloudOrderBean = null;
                                selectedTableBean = (CloudDiningTableBean)objTag;

                                long longTableCD = selectedTableBean.getTableCD();
                                // An offset key means several orders. Rows are built by walking
                                // keys from the base: keys 12 and 10000012 give two rows tagged
                                // "12" and "10000012", followed by Done.
                                if(mapTableOrders.containsKey(longTableCD + 10000000L) == true)
                                {
                                        List<GenericDialogRowInterface> rows = new ArrayList<GenericDialogRowInterface>();
                                        while(mapTableOrders.containsKey(longTableCD) == true)
                                        {
                                                CloudOrderHeaderWSBean tmpOrderBean = mapTableOrders.get(longTableCD);
                                                rows.add(new GenericDialogRow(Html.fromHtml(MessageFormat.format(ticketTemplate, tmpOrderBean.getTicketNumber(), tmpOrderBean.getOrderNumber(),
                                                                                                                tmpOrderBean.getSettleAmount())).toString(),
                                                                              R.drawable.icons_sheet, String.valueOf(longTableCD)));
                                                longTableCD = longTableCD + 10000000L;
                                        }
                                        rows.add(new GenericDialogRow(getString(R.string.Done_caps), R.drawable.complete, "cancel"));

                                        final GenericCustomDialogKiosk filterDialog = new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rows, getString(R.string.dining_layout_selection));
                                        filterDialog.setDialogHeight(535);
                                        filterDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener()
                                        {
                                                @Override
                                                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                                                {
                                                        String value = (String)view.findViewById(R.id.generic_dialog_text).getTag();
                                                        if(value.equals("cancel") == false)
                                                        {
                                                                // The tag is the map key of the chosen order, used
                                                                // for its lookup and recall.
                                                                long longTableCD = Long.valueOf(value);
                                                                selectedCloudOrderBean = mapTableOrders.get(longTableCD);
                                                                executeMoreWebService();
                                                        }
                                                        filterDialog.dismissDialog();
                                                }
                                        });
                                        filterDialog.show();
                                } else
                                {
                                        // For a free table the lookup gives null, so
                                        // executeMoreWebService starts a new order there.
                                        selectedCloudOrderBean = mapTableOrders.get(longTableCD);
                                        executeMoreWebService();
                                }
                        }
                }
        }



        /**
         * Handles the layout lookup for onCreate and onConfigurationChanged: stores the layouts,
         * queues downloads of missing backgrounds, selects the saved layout, builds the order maps
         * from the first layout's orders, then draws the layout or the tab grid.
         */
        private class LookupLayoutTask implements WSDLServiceEvents
        {
                private ProgressDialog progressDialog;
                private boolean isTabsRequest = false;

                public LookupLayoutTask(boolean isTabsRequest)
                {
                        this.isTabsRequest = isTabsRequest;
                }

                public void startedRequest()
                {
                        // Empties the tab grid while the lookup runs.
                        tabsViewAdapter.setOrders(null, true);
                        tabsViewAdapter.notifyDataSetChanged();
                        pauseTouchThread = true;
                        runOnUiThread(new Runnable()
                        {
                                public void run()
                                {
                                        progressDialog = new PrecisionProgressDialog(DiningGraphicalLayoutActivity.this);
                                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                        progressDialog.setMessage(getString(R.string.recall_retrieving_orders));
                                        progressDialog.setIndeterminate(true);
                                        progressDialog.setCancelable(false);
                                        progressDialog.show();
                                }
                        });
                }

                public void requestFinished(String requestName, Object obj)
                {
                        if(isDestroyed() == false && progressDialog != null && progressDialog.isShowing())
                        {
                                try
                                {
                                        progressDialog.dismiss();
                                }catch (Exception ex) {}
                        }

                        if(vBeans instanceof VectorCloudDiningLayoutBean == false)
                        {
                                vBeans = new VectorCloudDiningLayoutBean();
                        }

                        // The reply replaces vBeans outright.
                        vBeans = (VectorCloudDiningLayoutBean)obj;

                        // A null reply leaves an empty list and skips building and drawing, so the
                        // screen keeps whatever it showed.
                        if(vBeans == null)
                        {
                                vBeans = new VectorCloudDiningLayoutBean();
                        } else
                        {
                                if(mapTableOrders != null)
                                {
                                        mapTableOrders.clear();
                                        mapTableOrders = null;
                                }

                                if(mapTabOrders != null)
                                {
                                        mapTabOrders.clear();
                                        mapTabOrders = null;
                                }

                                if(vBeans.size() > 0)
                                {
                                        StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
                                        try
                                        {
                                                int businessID = stationDetailsBean.getBusinessID();
                                                String templateURL = stationDetailsBean.getImageServiceTemplateURL();
                                                Set<String> setAvailableFiles = new HashSet<String>(4);
                                                if(vBeans != null && vBeans.size() > 0)
                                                {
                                                        CloudDiningLayoutBean b = vBeans.get(0);

                                                        // The background entries are ";"-separated, and the
                                                        // file name is the text after ":+:". An entry
                                                        // without the separator gets indexOf -1, so the
                                                        // substring starts at index 2.
                                                        String availableBGs = b.availBackgrounds;
                                                        if(availableBGs != null && availableBGs.length() > 0)
                                                        {
                                                                StringTokenizer tokens = new StringTokenizer(availableBGs, ";");
                                                                while(tokens.hasMoreTokens() == true)
                                                                {
                                                                        String token = tokens.nextToken();
                                                                        // the file name follows the ":+:" separator
                                                                        String fileName = token.substring(token.indexOf(":+:") + 3);
                                                                        if(fileName != null && fileName.trim().length() > 0)
                                                                        {
                                                                                setAvailableFiles.add(fileName.trim());
                                                                        }
                                                                }

                                                                if(setAvailableFiles.size() > 0)
                                                                {
                                                                        ImageDownloaderExecutor imageDownloaderExecutor = null;
                                                                        Iterator<String> itr = setAvailableFiles.iterator();
                                                                        while(itr.hasNext() == true)
                                                                        {
                                                                                String key = itr.next();
                                                                                // Only files missing from the file system are
                                                                                // queued, and the downloader is created on the first
                                                                                // missing file.
                                                                                if(FileSystemImageLoader.getInstance().doesImageExist(key, DiningGraphicalLayoutActivity.this) == false)
                                                                                {
                                                                                        if(imageDownloaderExecutor == null)
                                                                                        {
                                                                                                imageDownloaderExecutor = new ImageDownloaderExecutor(DiningGraphicalLayoutActivity.this);
                                                                                        }

                                                                                        // The image service template gets the file name as
                                                                                        // {0} and the business ID as {1}.
                                                                                        String imageURL = MessageFormat.format(templateURL, key, businessID);
                                                                                        imageDownloaderExecutor.queueImage(key, imageURL);
                                                                                }
                                                                        }
                                                                }
                                                        }
                                                }
                                        }catch(Exception ex)
                                        {
                                                ex.printStackTrace();
                                        }

                                        int stationDiningGraphicsLayoutCD = stationDetailsBean.diningGraphicsLayoutCD;

                                        // Defaults to the first layout and switches to the one
                                        // matching the station's saved layout code; with
                                        // duplicates the last match wins.
                                        selectedBeanIndex = 0;
                                        for(int x=0; x < vBeans.size(); x++)
                                        {
                                                CloudDiningLayoutBean bean = vBeans.get(x);
                                                if(bean.transCode == stationDiningGraphicsLayoutCD)
                                                {
                                                        selectedBeanIndex = x;
                                                }
                                        }

                                        CloudDiningLayoutBean b = vBeans.get(0);

                                        // Orders are read from the first layout's bean only,
                                        // whichever layout is selected.
                                        VectorCloudOrderHeaderWSBean vOrderBeans = b.orderHeaderBeans;
                                        mapTableOrders = new HashMap<Long,CloudOrderHeaderWSBean>(20, 1.0F);
                                        mapTabOrders = new TreeMap<Long,CloudOrderHeaderWSBean>();
                                        if(vOrderBeans != null)
                                        {
                                                Iterator<CloudOrderHeaderWSBean> iter = vOrderBeans.iterator();
                                                while(iter.hasNext() == true)
                                                {
                                                        CloudOrderHeaderWSBean orderBean = iter.next();
                                                        if(orderBean.getTableCD() > 0)
                                                        {
                                                                long tableCD = orderBean.getTableCD();

                                                                // multiple transaction code support
                                                                if (mapTableOrders.containsKey(orderBean.getTableCD()) == true)
                                                                {
                                                                        // add multiples of 10,000,000
                                                                        do
                                                                        {
                                                                                // Steps by 10000000 until a free key is found, as in
                                                                                // RecallOrdersTask.
                                                                                tableCD = tableCD + 10000000L;
                                                                        } while (mapTableOrders.containsKey(tableCD) == true);
                                                                        mapTableOrders.put(tableCD, orderBean);
                                                                }
                                                                mapTableOrders.put(tableCD, orderBean);
                                                        } else
                                                        {
                                                                // Orders with no table go to the tab map under their
                                                                // negated trans code.
                                                                mapTabOrders.put(orderBean.getTransCode() * -1L, orderBean);
                                                        }
                                                }
                                        }
                                }

                                // The istabsrequest extra from onCreate opens the tab grid;
                                // otherwise the selected layout is drawn.
                                if(isTabsRequest == true)
                                {
                                        processTabViewLayout();
                                } else
                                {
                                        displaySelectedLayout(null);
                                }
                        }

                        if(isDestroyed() == false && progressDialog.isShowing())
                        {
                                try
                                {
                                        progressDialog.dismiss();
                                }catch (Exception ex) {}
                        }

                        // Resumes the auto refresh and restarts its wait from now.
                        pauseTouchThread = false;
                        lastTouchUpdate = System.currentTimeMillis();
                }

                public void finishedWithException(Exception ex)
                {
                        if(isDestroyed() == false && progressDialog != null && progressDialog.isShowing())
                        {
                                try
                                {
                                        progressDialog.dismiss();
                                }catch (Exception ex1) {}
                        }

                        String exMessage = null;
                        if(ex.getMessage() != null)
                        {
                                if(ex.getMessage().contains("failed to connect") == true)
                                {
                                        exMessage = getString(R.string.timeout_connection_error);
                                }
                        }
                        displayErrorMessage(exMessage, true);
                        pauseTouchThread = false;
                        lastTouchUpdate = System.currentTimeMillis();
                }

                public void endedRequest()
                {
                        // Clears the lookup guard here, because endedRequest runs whether the
                        // lookup succeeded or failed.
                        processingLookupTask = false;
                        if(isDestroyed() == false && progressDialog != null && progressDialog.isShowing())
                        {
                                try
                                {
                                        progressDialog.dismiss();
                                }catch (Exception ex) {}
                        }

                        pauseTouchThread = false;
                        lastTouchUpdate = System.currentTimeMillis();
                }
        }



        /**
         * Handles the recall of one order: stores the full order and opens the options dialog, or
         * shows the server's message when the recall failed.
         */
        private class RetrieveOrderTask implements WSDLServiceEvents
        {
                private ProgressDialog progressDialog;

                public void startedRequest()
                {
                        ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(true);

                        pauseTouchThread = true;
                        // Set while an order recall runs and cleared in requestFinished.
                        recallingOrder = true;
                        runOnUiThread(new Runnable()
                        {
                                public void run()
                                {
                                        progressDialog = new PrecisionProgressDialog(DiningGraphicalLayoutActivity.this);
                                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                        progressDialog.setMessage(getString(R.string.recall_retrieve_order));
                                        progressDialog.setIndeterminate(true);
                                        progressDialog.setCancelable(false);
                                        progressDialog.show();
                                }
                        });
                }

                public void requestFinished(String requestName, Object obj)
                {
                        // Overwrites the recalled order even when the reply is null or failed.
                        selectedCloudCartOrderHeaderBean = (CloudCartOrderHeaderWSBean)obj;
                        if(selectedCloudCartOrderHeaderBean != null)
                        {
                                if(selectedCloudCartOrderHeaderBean.isSuccess() == false)
                                {
                                        displayErrorMessage(selectedCloudCartOrderHeaderBean.getResultMessage());
                                } else
                                {
                                        // Only a successful recall reaches the options dialog,
                                        // which needs a non-null order.
                                        executeMoreOptions();
                                }
                        }

                        if(isDestroyed() == false && progressDialog.isShowing())
                        {
                                try
                                {
                                        progressDialog.dismiss();
                                }catch (Exception ex) {}
                        }
                        lastTouchUpdate = System.currentTimeMillis();
                        recallingOrder = false;
                        pauseTouchThread = false;
                }

                public void finishedWithException(Exception ex)
                {
                        ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);

                        if(isDestroyed() == false && progressDialog != null && progressDialog.isShowing())
                        {
                                try
                                {
                                        progressDialog.dismiss();
                                }catch (Exception ex1) {}
                        }

                        String exMessage = null;
                        if(ex.getMessage() != null)
                        {
                                if(ex.getMessage().contains("failed to connect") == true)
                                {
                                        exMessage = getString(R.string.timeout_connection_error);
                                }
                        }
                        // Connection failures get the timeout text; other failures pass null.
                        displayErrorMessage(exMessage, true);
                        lastTouchUpdate = System.currentTimeMillis();
                        pauseTouchThread = false;
                }

                public void endedRequest()
                {
                        ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);

                        if(isDestroyed() == false && progressDialog != null && progressDialog.isShowing())
                        {
                                try
                                {
                                        progressDialog.dismiss();
                                }catch (Exception ex) {}
                        }
                        lastTouchUpdate = System.currentTimeMillis();
                        pauseTouchThread = false;
                }
        }
}
