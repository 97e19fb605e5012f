/*
 * Runs the dine-in screen: it fetches open orders from the cloud service, lays them out as rows
 * per dining section, and loads a tapped order into the checkbook panel. Section 0 is a synthetic
 * "TAB NAMES" section built from tab orders; the other sections come from the local database, with
 * fetched dine-in orders attached to their tables. Each kind of web call gets its own inner
 * WSDLServiceEvents class, which pauses the touch timer and auto-logout, shows progress and hands
 * the result back to the activity. Two order slots are shared: checkbookHeaderBean is the order
 * shown in the panel, and otherHeaderBean with currentOtherTransCode is the order the more-options
 * menu acts on. A menu action either uses an already-loaded order or recalls it first with a
 * numeric action code. Most actions pass an employee security check, store the cart in
 * ApplicationSession, start another activity and finish this one.
 */
package com.calnono.pos.handheld;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.payment.ECMCreditCardTokenRequestResponse;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudDiningSectionBean;
import com.calnono.pos.cloud.services.CloudDiningTableBean;
import com.calnono.pos.cloud.services.CloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.VectorCloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.DiscountCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.KeyInputDeviceCallbackController;
import com.calnono.pos.cloud.utils.LoyaltyWizardDialog;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.utils.SessionPersistor;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.TouchActionCallbackController;
import com.calnono.pos.customviews.DiningListViewAdapter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.InputCallbackInterface;
import com.calnono.pos.cloud.utils.InputTextDialog;
import com.calnono.pos.cloud.utils.MobileCheckbookUtils;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import com.calnono.pos.customviews.GuestCountAdapter;
import com.calnono.pos.cloud.utils.CombineCallbackInterace;
import com.calnono.pos.cloud.utils.DigitalReceiptUtils;
import com.calnono.pos.cloud.utils.LoyaltyCallbackInterface;
import com.calnono.pos.customviews.GenericDialogListViewAdapter;
import android.content.DialogInterface;
import android.os.AsyncTask;
import com.calnono.pos.cloud.print.PrinterUtility;
import com.calnono.pos.customviews.DiningTableViewAdapter;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import android.text.Html;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CloudTimeClockOverviewBean;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.services.VectorCloudTimeClockOverviewBean;
import com.calnono.pos.customviews.EmployeeViewAdapter;
import java.text.MessageFormat;
import android.app.AlertDialog;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.GratuityCallbackInterface;
import com.calnono.pos.cloud.utils.GratuityUpdateDialog;
import com.calnono.pos.cloud.utils.TelephoneDialog;
import com.calnono.pos.cloud.services.GenericBooleanResultWSBean;
import com.calnono.pos.cloud.services.PaymentsResultBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.utils.ChangeDueDialog;
import com.calnono.pos.cloud.utils.ConfirmationCompleteDialog;
import com.calnono.pos.cloud.utils.MobileResourceBundle;
import com.calnono.pos.cloud.utils.MobileResources;
import com.calnono.pos.cloud.utils.OrderOnHoldFireUtils;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

public class DiningActivity extends CheckbookFragmentActivity {

    /**
     * Spinner in the checkbook panel; RecallOrderTask shows it when a tapped order starts loading
     * and hides it once the order arrives or fails.
     */
    private View progressBar;
    private ListView itemList;
    /**
     * Blocking dialog shown when settle or staff bank is pressed while a recall is still running.
     * RecallOrderTask dismisses it and then performs the deferred move.
     */
    private ProgressDialog recallProgressDialog;
    /**
     * Guest-count dialog opened by showGuestCountDialog; GuestCountDialogListener dismisses it and
     * sets it back to null.
     */
    private GenericCustomDialogKiosk alert = null;
    /**
     * Section picker opened by processDiningSection. It is kept in a field so that the row click
     * handler can dismiss it.
     */
    private GenericCustomDialogKiosk diningSectDialog = null;
    /**
     * Side panel: hidden in landscape and shown in portrait by processSetSlidingLayout.
     */
    private View sidePanel;
    private View checkBookPanel;
    private View orderPanel;
    private View vMainContainer;
    private View vSortButton;
    private View vTableGrahpics;
    private View spacerPanel;
    private View spacerPanel2;

    /**
     * Sections read from the local database, with a "TAB NAMES" entry inserted at index 0 by
     * reloadTableData. A position in this list, sectionIndex and the keys of mapDiningTables
     * therefore all name the same section.
     */
    private List<CloudDiningSectionBean> listDiningSection;
    /**
     * One synthetic table row per open tab order, in the order the service returned them.
     * RecallOrdersTask builds it only when section 0 is fetched.
     */
    private List<CloudDiningTableBean> tabDiningTables;
    /**
     * The same row objects as tabDiningTables, sorted with Collections.sort by the natural
     * ordering of CloudDiningTableBean. Section 0 shows this list when sortByTabName is set.
     */
    private List<CloudDiningTableBean> tabDiningSortedTables;

    /**
     * Chooses which tab list section 0 shows. It is read from the station's last tab order at
     * creation and changed by processSortTabs.
     */
    private boolean sortByTabName;

    /**
     * Rows per section index: key 0 holds a tab list, and the other keys hold the tables of that
     * section with their orders attached. processRefresh sets it to null until the next
     * reloadTableData builds it again.
     */
    private Map<Integer, List<CloudDiningTableBean>> mapDiningTables;
    /**
     * Index of the section being shown, where 0 means tab names. onResume restores it from session
     * history, and the section picker changes it.
     */
    private int sectionIndex = 1;

    /**
     * Search bar that replaces btnPanel while a keyboard search is active.
     */
    private View searchPanel;
    private View btnPanel;
    private EditText etSearchField;
    /************************
     * SCREEN COMPONENTS
     ***********************/
    private DiningListViewAdapter listAdapter;
    /**
     * Inflater fetched once in onCreate and used for every dialog content view.
     */
    private LayoutInflater inflater;

    /**
     * Handles the discount dialogs. Its callbacks reload the panel through
     * processOrderOperationComplete.
     */
    private DiscountUIDelagator discountDelegator;
    /**
     * Loyalty dialog. It is created on the first loyalty menu action and reused after that.
     */
    private LoyaltyWizardDialog loyaltyDelegator;
    /**
     * Table the new order is for. It is set by a list tap or by processAddTicketToExisting, and
     * setDineInSettings reads its CD and ID whenever no tab name is given.
     */
    private CloudDiningTableBean selectedTableBean;
    /**
     * True from RecallOrderTask.startedRequest until that task ends. The settle and staff-bank
     * buttons check it so they can wait for the order instead of acting on an empty panel.
     */
    private boolean recallingOrder = false;
	// Trigger to move the user to the Settle screen after order is retrieved.
    private boolean moveToSettle = false;
	// Trigger to move to staff bank after order is retrieved
    private boolean moveToStaffBank = false;
    /**
     * Trans code of the order most recently tapped in the list. RecallOrderTask discards any
     * result that carries a different code, so a slow reply for an earlier tap cannot replace a
     * later one.
     */
    private long currentTransCode = 0l;
    /**
     * Last text sent to the adapter's search. A null value makes the next processSearch run even
     * when the text has not changed.
     */
    private String currentSearch = null;
    /**
     * Order shown in the checkbook panel, or null when nothing is selected. Settle, staff bank and
     * the exact-cash payment act on it.
     */
    private CloudCartOrderHeaderWSBean checkbookHeaderBean;
    /**
     * Order the more-options menu acts on. It may differ from the panel order when a row's own
     * more button passes another trans code.
     */
    private CloudCartOrderHeaderWSBean otherHeaderBean;
    /**
     * Trans code of otherHeaderBean. Each menu action compares it with the row's code to decide
     * whether the order must be recalled first.
     */
    private long currentOtherTransCode = 0l;
    /**
     * Dine-in orders from the last history fetch of type 3. Null means they have not been fetched,
     * so section switches and table changes fetch them first.
     */
    private VectorCloudOrderHeaderWSBean vOrderHeaderBeans;
    /**
     * Local database helper. Several paths fetch it lazily when it is still null.
     */
    private SQLDatabaseHelper sqlDatabaseHelper;
    /**
     * Combine-orders delegate. It is created on the first combine action and refreshes the list
     * when a combine completes.
     */
    private CombineUIDelegator combineDelegator;
    /**
     * On small screens, enableDisableSettleOperations hides the header's settle and staff buttons
     * so that only the checkbook's own buttons remain.
     */
    private boolean isSmallScreen;
    /**
     * Ticket number of otherHeaderBean. It is passed to the email and text receipt helpers.
     */
    private long ticketNumber = 0l;
    /**
     * Hardware-keyboard handler. setKeyCallbackController creates and registers it only once.
     */
    private KeyInputDeviceCallbackController keyCallbackController;
    /**
     * Time in milliseconds of the last search that actually ran. processSearch compares it with
     * searchThreshold to skip searches that come too close together.
     */
    private long searchCurrentTime;
    /**
     * Pull-down refresh control. A pull runs processRefresh.
     */
    private SwipeRefreshLayout pullToRefresh;
    /************************
     * INSTANTIATED SCOPE VARS
     ***********************/
    private ResourceBundle rb = ResourceBundle.getBundle("config.MobileApplicationResources", Locale.ROOT);

    /**
     * Stays true once the TextWatcher is on etSearchField. Without it, each key that opens the
     * search would add one more watcher, and every keystroke would then run the search several
     * times.
     */
    private boolean bSearchTextListenerAdded = false;
    // Don't search more than once every X ms
    private long searchThreshold = 100l;

    /**
     * Card token read from the new-tab dialog and copied onto the order by setDineInSettings. Each
     * new-order flow resets it to null first so that a card from an earlier tab is not reused.
     */
    private ECMCreditCardTokenRequestResponse ccTokenResponse;

    /**
     * Builds the views, creates the discount delegate, wires the switch-view and pull-to-refresh
     * controls, and starts the inactivity refresh. The order list is fetched later, in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        initializeView();

        isSmallScreen = isSmallScreen();

        // Both discount callbacks send the changed order through processOrderOperationComplete,
        // which puts it into the panel and reloads the selected row. discountRemove by ID has no
        // work to do here.
        discountDelegator = new DiscountUIDelagator(this, findViewById(android.R.id.content), vMainContainer, new DiscountCallbackInterface() {
            public void discountRemove(long discountId) {
            }

            public void discountAdded(CloudCartOrderHeaderWSBean headerBean) {
                processOrderOperationComplete(headerBean);
            }

            public void discountRemoved(CloudCartOrderHeaderWSBean headerBean) {
                processOrderOperationComplete(headerBean);
            }
        });

        // Fetched here because setDineInSettings and the menu read system attributes from it
        // before onResume runs.
        if (sqlDatabaseHelper == null) {
            sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
        }

        StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
        // The switch-view control is clickable only when the station accepts takeout or delivery;
        // otherwise its icon is hidden.
        if (stationDetailsBean.getAcceptTakeout() || stationDetailsBean.getAcceptDelivery()) {
            View switchView = findViewById(R.id.switchview);
            switchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    processSwitchView(null);
                }
            });
        } else {
            findViewById(R.id.switchview_icon).setVisibility(View.GONE);
        }

        // A stored last tab order of 1 selects the name-sorted tab list. Any other value selects
        // the list in service order.
        sortByTabName = (StationConfigSession.getStationDetailsBean().getLastTabOrder() == 1) ? true : false;

        // Opening this list screen clears the station's dining-graphics flag and persists the
        // station bean, so the stored config no longer marks the graphical layout.
        if (stationDetailsBean.isDiningGraphics) {
            stationDetailsBean.isDiningGraphics = false;
            StationConfigSession.persistStationBean();
        }

        pullToRefresh = (SwipeRefreshLayout) findViewById(R.id.pullToRefresh);
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops at once, because the refresh shows its own progress
                // dialog through RecallOrdersTask.
                pullToRefresh.setRefreshing(false);
                processRefresh(null);
            }
        });

        enableAutoRefresh();
    }

    /**
     * Refreshes the list after a stretch with no touches. The delay comes from station config with
     * a floor of 30000 ms: a setting of 10000 becomes 30000, and 60000 stays 60000.
     */
    private void enableAutoRefresh() {
        long delayTime = StationConfigSession.getStationDetailsBean().getRefreshRecallScreenTime();
        if (delayTime < 30000) {
            delayTime = 30000;
        }

        addTouchEventListener(delayTime, 40, new TouchActionCallbackController() {
            @Override
            public void processInactiveTouchEvent(long activeTime) {
                // The inactivity callback is sent to the UI thread because processRefresh changes
                // views.
                runOnUiThread(new Runnable() {
                    public void run() {
                        processRefresh(null);
                    }
                });
            }
        });
    }

    /**
     * If the application flagged online orders, shows its alert panel and skips the rest.
     * Otherwise it clears any selection, sets up the buttons for the current section and fetches
     * the order history; RecallOrdersTask(1) then rebuilds the rows and the keyboard handler.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (((OEZCloudPOSApplication) getApplicationContext()).alertOfOnlineOrders) {
            ((OEZCloudPOSApplication) getApplicationContext()).displayOnlineOrderingAlertPanel();
        } else {
            setEmployeeAndNotificationBar();

            // Clears any order still selected when the screen comes back, so the panel starts
            // empty.
            processSetNullSelection();

            // The phone-alert icon is only ever made visible here; the layout's own setting
            // decides its state otherwise.
            if (StationConfigSession.getStationDetailsBean().getAcceptPhone()) {
                View oView = findViewById(R.id.recall_phonealerticon);
                oView.setVisibility(View.VISIBLE);
            }

            discountDelegator.onResume();

            ListView dineInListView = (ListView) findViewById(R.id.recall_orderlist);
            // Scrolls the list back to its first row.
            dineInListView.setSelection(0);

            // The register and staff-bank state may have changed while another screen was open, so
            // the settle buttons are checked again.
            enableDisableSettleOperations();

            if (sqlDatabaseHelper == null) {
                sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
            }

            // Reopens the section picked last time, because processDiningSection saves the picked
            // position in session history.
            sectionIndex = SessionPersistor.getSessionHistory().getLastDiningSection();
            // The sort button applies only to tab rows, and the table-graphics button only to real
            // sections.
            if (sectionIndex == 0) {     //Tab names
                vSortButton.setVisibility(View.VISIBLE);
                vTableGrahpics.setVisibility(View.GONE);
            } else {
                vSortButton.setVisibility(View.GONE);
                vTableGrahpics.setVisibility(View.VISIBLE);
            }

            try {
                CloudServicesService cloudWebServiceConnector = WebServiceConnector.getWebServiceConnector(this);
                cloudWebServiceConnector.setEventHandler(new RecallOrdersTask(1));
                // The history type follows the section: 5 fetches tab orders for section 0, and 3
                // fetches dine-in orders for any other section. RecallOrdersTask reads
                // sectionIndex again when the reply arrives.
                cloudWebServiceConnector.getOrderHistoryByTypeAsync((sectionIndex == 0) ? 5 : 3, true, Long.MAX_VALUE, null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Leaves search mode and shows the full list, because a filter left from before the
            // screen paused would hide rows.
            searchPanel.setVisibility(View.GONE);
            btnPanel.setVisibility(View.VISIBLE);
            if (listAdapter != null) {
                listAdapter.performSearch(false, null);
            }

            clearCustomerInfoBar();
            resetUITotals();
            // Key tracking is turned on again; RecallOrdersTask switches it off while the fetch
            // runs.
            setTrackKeyEvents(true);
        }
    }

    /**
     * Resets the search UI and, the first time only, registers a handler that turns
     * hardware-keyboard typing into a tab-name search. Later calls only turn key tracking back on.
     */
    private void setKeyCallbackController() {
        searchPanel.setVisibility(View.GONE);
        btnPanel.setVisibility(View.VISIBLE);
        if (listAdapter != null) {
            listAdapter.performSearch(false, null);
        }

        // Created once per activity, so repeated reloads do not register several controllers.
        if (keyCallbackController == null) {
            keyCallbackController = new KeyInputDeviceCallbackController() {
                @Override
                public void requestFinished(String txt) {

                }

                // A typed key opens the search only in section 0; in any other section the key is
                // ignored.
                public void processBTKeyboardEvent(final String txt) {
                    // Clearing the last search makes processSearch treat the field text as new,
                    // even when it equals the previous search.
                    currentSearch = null;
                    if (sectionIndex != 0) {
                        return;
                    }

                    // Key tracking goes off while the field has focus so that keys reach the
                    // EditText instead of this controller. Escape on an empty field turns it back
                    // on.
                    setTrackKeyEvents(false);
                    searchPanel.setVisibility(View.VISIBLE);
                    btnPanel.setVisibility(View.GONE);
                    etSearchField.setText(txt);
                    etSearchField.requestFocus();
                    if (txt.length() > 0) {
                        // The key that opened the search becomes the field's first character, and
                        // the cursor goes after it so that typing continues from there.
                        etSearchField.setSelection(1);
                    }

                    processSearch(false);

                    resetUITotals();

                    // The filtered list no longer matches the old row positions, so the panel and
                    // the highlight are cleared.
                    checkbookHeaderBean = null;
                    clearCart(false);
                    listAdapter.setCurrentSelectedIndex(-1);
                    clearCustomerInfoBar();
                    // Only key-up events are handled. Enter is consumed, so it triggers nothing.
                    // Escape on an empty field closes the search and restores the full list;
                    // escape with text only clears the field, so leaving takes two presses.
                    etSearchField.setOnKeyListener(new View.OnKeyListener() {
                        public boolean onKey(View v, int keyCode, KeyEvent event) {

                            if ((event.getAction() == KeyEvent.ACTION_UP)) {

                                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                                    return true;
                                }

                                if (keyCode == KeyEvent.KEYCODE_ESCAPE) {
                                    if (etSearchField.getText().toString().trim().length() == 0) {
                                        setTrackKeyEvents(true);
                                        searchPanel.setVisibility(View.GONE);
                                        btnPanel.setVisibility(View.VISIBLE);
                                        if (listAdapter != null) {
                                            listAdapter.performSearch(false, null);
                                        }
                                        updateTouchTimer();
                                        resetUITotals();

                                        checkbookHeaderBean = null;
                                        clearCart(false);
                                        listAdapter.setCurrentSelectedIndex(-1);
                                        clearCustomerInfoBar();
                                        return true;
                                    } else {
                                        etSearchField.setText("");
                                    }
                                }
                            }

                            // An empty field forces a search that bypasses the throttle, so the
                            // full list returns right away even just after the previous keystroke.
                            if (etSearchField.getText().toString().length() == 0) {
                                processSearch(true);
                            }
                            updateTouchTimer();
                            return false;
                        }
                    });

                    // Adds the text watcher only the first time; the field keeps it for the
                    // activity's life.
                    if (!bSearchTextListenerAdded) {
                        etSearchField.addTextChangedListener(new TextWatcher() {
                            public void afterTextChanged(Editable s) {
                            }

                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            // Each text change asks for a throttled search. processSearch drops
                            // changes that come within searchThreshold of the last search it ran.
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // process current search
                                processSearch(false);
                            }
                        });

                        bSearchTextListenerAdded = true;
                    }
                }

                public void processBTKeyboardSpecialEvent(boolean hasCtrl, boolean hasAlt, boolean hasShift) {
                }

            };
            // Registers the controller with the base activity, passing 20 as given.
            setTrackKeyCallbackController(keyCallbackController, 20);
        }
        // Runs on every call, including calls that reuse an existing controller.
        setTrackKeyEvents(true);
    }


    /**
     * Rebuilds mapDiningTables from the database sections and tables and the cached dine-in
     * orders. Action 2 then opens the change-table dialog, and any other action refreshes the list
     * and keyboard handler. With no sections in the database the map stays empty.
     */
    private void reloadTableData(int action) {

        // The initial capacity of 3 and load factor of 1 only size the map. LinkedHashMap keeps
        // insertion order, which is also index order.
        mapDiningTables = new LinkedHashMap<Integer, List<CloudDiningTableBean>>(3, 1);
        listDiningSection = sqlDatabaseHelper.getDiningSection();
        if ((listDiningSection != null) && (listDiningSection.size() > 0)) {
            // A synthetic section with no CD is put first so that list position, sectionIndex and
            // map key agree. Its name becomes the section header when section 0 is shown.
            CloudDiningSectionBean tabSection = new CloudDiningSectionBean();
            tabSection.setDiningSectionName("TAB NAMES");
            listDiningSection.add(0, tabSection);

            int cnt = 0;
            for (CloudDiningSectionBean currentSection : listDiningSection) {
                if (cnt == 0) {
                    if (sortByTabName) {
                        // Section 0 gets the tab list that RecallOrdersTask built, not tables from
                        // the database. The entry is null until tab orders have been fetched.
                        mapDiningTables.put(0, tabDiningSortedTables);
                    } else {
                        mapDiningTables.put(cnt, tabDiningTables);
                    }
                } else {
                    // Table rows come from the local database. The fetched orders are then
                    // attached to them by table CD.
                    List<CloudDiningTableBean> tempList = sqlDatabaseHelper.getDiningSectionTables(currentSection.getDiningSectionCD());
                    for (CloudDiningTableBean currentTable : tempList) {
                        // Each table keeps its section name so that a change-table move can send
                        // the target section with it.
                        currentTable.setDiningSectionName(currentSection.getDiningSectionName());
                    }

                    if (vOrderHeaderBeans != null && vOrderHeaderBeans.size() > 0) {
                        // Groups the fetched orders by table CD and keeps their service order
                        // within each table. The map's keys are Long, so the lookups below cast
                        // the int table CD to long; an Integer key would never equal a Long key.
                        Map<Long, List<CloudOrderHeaderWSBean>> mapOrderTableByTableCD = new HashMap<Long, List<CloudOrderHeaderWSBean>>(10, 1);
                        List<CloudOrderHeaderWSBean> tableList;
                        for (CloudOrderHeaderWSBean currentHeader : vOrderHeaderBeans) {
                            if (mapOrderTableByTableCD.containsKey(currentHeader.getTableCD())) {
                                tableList = mapOrderTableByTableCD.get(currentHeader.getTableCD());
                                tableList.add(currentHeader);
                            } else {
                                tableList = new ArrayList<CloudOrderHeaderWSBean>();
                                tableList.add(currentHeader);
                                mapOrderTableByTableCD.put(currentHeader.getTableCD(), tableList);
                            }
                        }

                        // A local list that shadows the tabDiningTables field. The field itself is
                        // not touched here.
                        List<CloudDiningTableBean> tabDiningTables = new LinkedList<CloudDiningTableBean>();
                        // Counts the orders already placed on the current table; it is reset for
                        // each occupied table.
                        int seatNumber = 0;
                        for (CloudDiningTableBean currentTable : tempList) {
                            if (mapOrderTableByTableCD.containsKey((long) currentTable.getTableCD())) {
                                seatNumber = 0;
                                tableList = mapOrderTableByTableCD.get((long) currentTable.getTableCD());
                                for (CloudOrderHeaderWSBean currentHeader : tableList) {
                                    // The first order on a table reuses the table row, and each
                                    // further order gets its own copy. Example: orders A and B on
                                    // table CD 7 and none on CD 8 give three rows: table 7 with A,
                                    // a copy of table 7 with B, and table 8 empty.
                                    if (seatNumber == 0) {
                                        currentTable.setCartBean(currentHeader);
                                        tabDiningTables.add(currentTable);
                                    } else {
                                        CloudDiningTableBean copyDiningTable = currentTable.copy();
                                        copyDiningTable.setCartBean(currentHeader);
                                        tabDiningTables.add(copyDiningTable);
                                    }
                                    seatNumber++;
                                }
                            } else {
                                // A table with no open order appears once, with no cart bean,
                                // which the list tap treats as free.
                                tabDiningTables.add(currentTable);
                            }
                        }

                        mapDiningTables.put(cnt, tabDiningTables);
                    } else {
                        // With no dine-in orders cached, every table is listed as free.
                        mapDiningTables.put(cnt, tempList);
                    }
                }
                // cnt is the map key. It advances once per section, so it matches the section's
                // position in listDiningSection.
                cnt++;
            }
        }

        // Action 2 comes from processChangeTable, which needed the orders before it could show the
        // free and occupied tables.
        if (action == 2) {
            changeTableDialog();
        } else {
            setDiningSectionAndTables();
            setKeyCallbackController();
        }

    }

    /**
     * Points the list adapter at the rows for sectionIndex, creating the adapter on first use.
     * Section 0 reads the tab fields directly instead of the map, so it follows sortByTabName.
     */
    private void setDiningSectionAndTables() {
        if (listAdapter == null) {
            // Section 0 shows the sorted tab list when name sorting is on, and the service-order
            // list otherwise.
            if ((sectionIndex == 0) && sortByTabName) {
                listAdapter = new DiningListViewAdapter(this, tabDiningSortedTables);
            } else if (sectionIndex == 0) {
                listAdapter = new DiningListViewAdapter(this, tabDiningTables);
            } else {
                listAdapter = new DiningListViewAdapter(this, mapDiningTables.get(sectionIndex));
            }
            itemList.setAdapter(listAdapter);
        } else {
            if ((sectionIndex == 0) && sortByTabName) {
                listAdapter.setListObjects(tabDiningSortedTables);
            } else if (sectionIndex == 0) {
                listAdapter.setListObjects(tabDiningTables);
            } else {
                listAdapter.setListObjects(mapDiningTables.get(sectionIndex));
            }

            // invalidateViews redraws the visible rows; notifyDataSetChanged lets the adapter
            // recount them.
            itemList.invalidateViews();
            listAdapter.notifyDataSetChanged();
        }

        // Back to the top, because the previous scroll position belongs to different rows.
        itemList.scrollTo(0, 0);
        itemList.setSelectionFromTop(0, 0);

        // The header reads listDiningSection at sectionIndex, so sectionIndex must be inside that
        // list whenever sections exist.
        if ((listDiningSection != null) && (listDiningSection.size() > 0)) {
            ((TextView) findViewById(R.id.section_header)).setText(listDiningSection.get(sectionIndex).getDiningSectionName());
            ((TextView) findViewById(R.id.section_header2)).setText(R.string.dinein_view_open);
        }
    }

    /**
     * Inflates the layout, caches the views this activity uses and wires the list tap. A tap on a
     * free table, after authorization, opens the guest-count dialog or starts a one-guest order; a
     * tap on an occupied row recalls that order into the panel.
     */
    public void initializeView() {
        setContentView(R.layout.tablet_activity_dining2);

        progressBar = findViewById(R.id.cart_progressbar);
        sidePanel = findViewById(R.id.recall_sidepanel);
        checkBookPanel = findViewById(R.id.dining_checkbook_panel);
        orderPanel = findViewById(R.id.mainpanel);
        vMainContainer = findViewById(R.id.main_container);
        vSortButton = findViewById(R.id.recall_sortorder);
        vTableGrahpics = findViewById(R.id.recall_tablegraphics);
        searchPanel = findViewById(R.id.menu_searchpanel);
        btnPanel = findViewById(R.id.recall_btnpanel);
        etSearchField = (EditText) findViewById(R.id.recall_search);
        spacerPanel = findViewById(R.id.spacer_panel);
        spacerPanel2 = findViewById(R.id.spacer_panel2);
        itemList = (ListView) findViewById(R.id.recall_orderlist);

        // Single choice, so only one row is highlighted at a time.
        itemList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        itemList.setItemsCanFocus(true);

        // listener on click list item
        itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Handles a row tap by checking whether the table has an order and then either
            // starting a new order or loading the existing one.
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The highlight is set before any loading so the row marks the tap at once.
                listAdapter.setCurrentSelectedIndex(position);
                listAdapter.notifyDataSetChanged();
                try {
                    List<CloudDiningTableBean> listObjects = listAdapter.getListObjects();
                    // Guards against the adapter's list having changed between the tap and this
                    // handler.
                    if ((listObjects != null) && (listObjects.size() > position)) {
                        selectedTableBean = listObjects.get(position);
                        if (selectedTableBean.getCartBean() == null) {
                            // Opening an order on a free table needs the dine-in order permission.
                            SecurityUtils.isEmployeeAuthorized(DiningActivity.this, SecurityUtils.ORD_PLC_DNEIN_SEC, new SecurityCallbackInterface() {
                                public void finishedExecution(SecurityRequestResultBean resultBean) {
                                    if (resultBean.isSuccess()) {
                                        // Tables seating more than one guest ask for a guest
                                        // count. Meanwhile the panel shows an empty cart with the
                                        // table's label, and the order is created when a count is
                                        // picked; setDineInSettings still reads selectedTableBean
                                        // then.
                                        if (selectedTableBean.getSeatCapacity() > 1) {
                                            showGuestCountDialog(null);

                                            currentTransCode = 0l;
                                            clearCart(false);
                                            listAdapter.setCurrentSelectedIndex(-1);
                                            listAdapter.notifyDataSetChanged();
                                            findViewById(R.id.cart_empty).setVisibility(View.VISIBLE);
                                            ((TextView) findViewById(R.id.menu_customer_info)).setText(MobileUtils.getTableFormattedString(listDiningSection.get(sectionIndex).getDiningSectionName(), selectedTableBean.getTableID()));
                                        } else {
                                            // A single-seat table skips the guest dialog and
                                            // starts a one-guest order on the selected table.
                                            setDineInSettings(1, null);
                                        }
                                    }
                                }
                            });
                        } else {
                            // Hides the empty-cart placeholder, because an order is about to be
                            // loaded into the panel.
                            findViewById(R.id.cart_empty).setVisibility(View.GONE);
                            // Recorded before the call so that RecallOrderTask can discard replies
                            // to earlier taps.
                            currentTransCode = selectedTableBean.getCartBean().getTransCode();
                            CloudServicesService cloudWebServiceConnector = WebServiceConnector.getWebServiceConnector(DiningActivity.this, true);
                            cloudWebServiceConnector.setEventHandler(new RecallOrderTask());
                            // Sets this connector's timeout to 30.
                            cloudWebServiceConnector.setTimeOut(30);
                            cloudWebServiceConnector.recallOrderAsync(currentTransCode, null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Hides the more icon in the panel's header bar.
        findViewById(R.id.moreicon).setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.menu_customer_icon)).setBackgroundResource(R.drawable.ordertype_dinein);
        sidePanel.setVisibility(View.VISIBLE);
        // Lays out the panels for the current orientation, hiding the checkbook in portrait.
        processSetSlidingLayout(getResources().getConfiguration().orientation, true);
    }

/**************************************************************/

	
	/**
	 * Applies the guest count chosen from the alert list to the given tab.
	 */
	// alert must still be showing here. It is cleared before applying the count so a
	// second tap cannot dismiss it twice.
	// List positions start at 0, so the first row means 1 guest.
	/*************************************************************/
	private class GuestCountDialogListener implements AdapterView.OnItemClickListener
	{
		/**
		 * Tab name passed to setDineInSettings. Null means the count is for a table order on
		 * selectedTableBean.
		 */
		private String tabName;
		
		private GuestCountDialogListener()
		{
			
		}
		
		/**
		 * Keeps the tab name for the new order.
		 */
		private GuestCountDialogListener(String tabName)
		{
			this.tabName = tabName;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			alert.dismiss();
			alert = null;
			// The tab name goes through unchanged, so a null here makes setDineInSettings use the
			// selected table.
			setDineInSettings(position+1, tabName);
		}		
	}		
	
	/*************************************************************/
	private void processSetSlidingLayout(int orientation, boolean forceShow)
	{
		// Landscape.
		if(orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			// Landscape: the main view fills the screen with no slide offset, and the checkbook
			// and order panels share its width by weights 6 and 16. The checkbook gets 6/22 of the
			// width, about 27%.
			View mainView = findViewById(R.id.main);
			mainView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			mainView.setTranslationX(0);
			checkBookPanel.setLayoutParams(new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.MATCH_PARENT, 6f));
			orderPanel.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 16f));
			// In landscape the side panel is hidden and the spacers are shown instead.
			sidePanel.setVisibility(View.GONE);
			
			spacerPanel.setVisibility(View.VISIBLE);
			spacerPanel2.setVisibility(View.VISIBLE);
		}
		else
		{
			// Portrait: the side panel is shown and the spacers are hidden.
			sidePanel.setVisibility(View.VISIBLE);
			spacerPanel.setVisibility(View.GONE);
			spacerPanel2.setVisibility(View.GONE);
			
			Point screenSize = new Point();
			getWindowManager().getDefaultDisplay().getSize(screenSize);
			// Each panel is made exactly one screen wide.
			int newWidth = screenSize.x;
			
			checkBookPanel.getLayoutParams().width = newWidth;
			orderPanel.getLayoutParams().width = newWidth;
			
			View mainView = findViewById(R.id.main);
			// The main view is two screens wide so the two panels sit side by side. On an
			// 800-px-wide screen it is 1600 px, and a left margin of -800 puts its left half
			// off-screen.
			mainView.getLayoutParams().width = newWidth*2;
			LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams)mainView.getLayoutParams();
			// Gravity left makes the negative margin shift the content left rather than centering
			// it.
			lp.gravity = Gravity.LEFT;
			
			// When forced, or when no order is in the panel, the left half is pushed off-screen;
			// otherwise the margin is 0 and both halves start from the left edge. RecallOrderTask
			// and processHideCheckbookPanel then slide the view by translationX.
			if(forceShow || checkbookHeaderBean == null)
				lp.leftMargin = -newWidth;
			else
				lp.leftMargin = 0;
		}	
	}
	
	/*************************************************************/
	public void processHideCheckbookPanel(View view)
	{
		// Slides the main view from an offset of one checkbook width back to 0 over 200 ms,
		// undoing the slide that RecallOrderTask starts in portrait.
		ObjectAnimator anim = ObjectAnimator.ofFloat(findViewById(R.id.main),
				"translationX", new float[]{ checkBookPanel.getWidth(),0f});
		anim.setDuration(200);
		anim.start();
	}

	/*************************************************************/
	public void processSortTabs(View view)
	{
		// Create the dialog rows
		List<GenericDialogRowInterface> dialogRows = new ArrayList<GenericDialogRowInterface>();
		// Row positions decide the action: 0 sorts by date, 1 sorts by name, and 2 (cancel)
		// changes nothing and shows no toast.
		dialogRows.add(new GenericDialogRow(getString(R.string.dining_tab_sort_by_date), R.drawable.icons_ascending));
		dialogRows.add(new GenericDialogRow(getString(R.string.dining_tab_sort_by_name), R.drawable.icons_ascending));
		dialogRows.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel));

		final GenericCustomDialogKiosk staffActionDialog = new GenericCustomDialogKiosk(this,
				dialogRows, getString(R.string.dining_tab_sort_title));
		staffActionDialog.show();
		// Setting the click listener after show() is the order used for every list dialog in this
		// screen.
		staffActionDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{ 
				// Closes the dialog before applying the choice.
				staffActionDialog.dismissDialog();

				// Set the last tab order
				StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
				// Stays null for the cancel row, which also skips the toast.
				String sortedBy = null;
				
				// Date order means the unsorted list in service order. lastTabOrder 0 is
				// persisted, and map entry 0 is updated so that a later section switch shows the
				// same list.
				if(position == 0)
				{
					listAdapter.setListObjects(tabDiningTables);
					itemList.invalidateViews();
					listAdapter.notifyDataSetChanged();
					itemList.setSelectionFromTop(0,0);
					stationDetailsBean.setLastTabOrder(0);
					StationConfigSession.persistStationBean();
					sortByTabName = false;
					sortedBy = getString(R.string.dining_tab_sorted_by_date);
					mapDiningTables.put(0, tabDiningTables);
				}
				else if(position == 1)
				{
					// Name order shows the presorted copy and persists lastTabOrder 1, the value
					// onCreate reads to restore name sorting.
					listAdapter.setListObjects(tabDiningSortedTables);
					itemList.invalidateViews();
					listAdapter.notifyDataSetChanged();
					itemList.setSelectionFromTop(0,0);				
					stationDetailsBean.setLastTabOrder(1);
					StationConfigSession.persistStationBean();
					sortByTabName = true;
					sortedBy = getString(R.string.dining_tab_sorted_by_name);
					// The map entry is replaced too, because processDiningSection reads section
					// 0's rows from the map.
					mapDiningTables.put(0, tabDiningSortedTables);
				}

				if(sortedBy != null)
					ViewUtils.displayLongToast(DiningActivity.this, sortedBy, 2000);					
			}
		});
	}
	
	/*************************************************************/
	public void processSettleOrder(View view)
	{
		// Hide keyboard
		hideKeyboard();

		// If the tapped order is still loading, the move is deferred: moveToSettle is set and a
		// blocking dialog is shown, and RecallOrderTask opens SettleActivity when the order
		// arrives. With nothing loaded and nothing loading, the button does nothing.
		if(recallingOrder)
		{
			// Order recall still working...
			moveToSettle = true; // Trigger this so as soon as the order is loaded, the user goes to SettleActivity
			
			// Any earlier dialog is closed first so repeated presses do not stack dialogs. dismiss
			// is wrapped in a catch because the window may already be gone.
			if(!isDestroyed())
			{
				if(recallProgressDialog != null )
				{
					try
					{
						recallProgressDialog.dismiss();
					}
					catch(Exception e)
					{
					}
	
					recallProgressDialog = null;
				}			
			}
			
			// Not cancellable: the user waits until RecallOrderTask closes it.
			recallProgressDialog = new PrecisionProgressDialog(this);
			recallProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			recallProgressDialog.setMessage(getString(R.string.recall_retrieving_orders));
			recallProgressDialog.setIndeterminate(true);
			recallProgressDialog.setCancelable(false);
			recallProgressDialog.show();
		}
		else if(checkbookHeaderBean != null)
		{
			// SettleActivity is started, the panel order is stored in the session and persisted,
			// and then this screen finishes.
			startActivity(new Intent(this, SettleActivity.class));
			overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
			ApplicationSession.getInstance().setCartOrderHeaderInfo(checkbookHeaderBean);
			ApplicationSession.getInstance().persistToFileSystem();
			finish();
		}
	}

	/*************************************************************/
	public void processQuickCashAction(View view)
	{
		// Hide keyboard
		hideKeyboard();	
	}
	

	/*************************************************************/
	public void processStaffBank(View view)
	{
		// Hide keyboard
		hideKeyboard();	

		// Same deferral as settle: moveToStaffBank makes RecallOrderTask run processSettleToStaff
		// once the order has loaded.
		if(recallingOrder)
		{
			moveToStaffBank = true;
			if(!isDestroyed())
			{
				if(recallProgressDialog != null )
				{
					try
					{
						recallProgressDialog.dismiss();
					}
					catch(Exception e)
					{
					}
	
					recallProgressDialog = null;
				}			
			}
			
			// Not cancellable: RecallOrderTask closes this dialog before asking for staff-bank
			// authorization.
			recallProgressDialog = new PrecisionProgressDialog(this);
			recallProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			recallProgressDialog.setMessage(getString(R.string.recall_retrieving_orders));
			recallProgressDialog.setIndeterminate(true);
			recallProgressDialog.setCancelable(false);
			recallProgressDialog.show();
		}
		else if(checkbookHeaderBean != null)
			processSettleToStaff();			
	}	
	
	/*************************************************************/
	public void processSeatingQueue(View view)
	{		
		// Opens the seating queue with a referrer extra of 3 and leaves this screen.
		Intent i = new Intent(this, WaitingActivity.class);
		i.putExtra("referrer", 3);
		startActivity(i);
		overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
		finish();
	}	
	
	/*************************************************************/
	public void processEditOrder(View pushedButton)
	{
		// Any failure while reading the tag or connecting is only printed; the screen stays as it
		// is.
		try
		{
			// The trans code comes from the button's tag, which must be a Long, or else from the
			// panel order, or else is 0. Any value of 0 or more is sent, and RetrieveOrderTask in
			// edit mode checks the order and opens OrderActivity.
			long transCode;
			if(pushedButton.getTag() != null)
				transCode = (Long)pushedButton.getTag(); 
			else if(checkbookHeaderBean != null)
				transCode = checkbookHeaderBean.getTransCode();
			else
				transCode = 0;
			
			if(transCode >= 0)
			{
				// RetrieveOrderTask with no argument runs in edit mode.
				CloudServicesService service = WebServiceConnector.getWebServiceConnector(this, true);
				service.setEventHandler(new RetrieveOrderTask());
				service.setTimeOut(30);	
				service.recallOrderAsync(transCode, null);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/*************************************************************/
	private void enableDisableSettleOperations()
	{
		// Three states: an open register shows the settle buttons; a closed register shows only
		// the disabled button, whose tap goes to processSettleOrderDisabled; a non-register
		// station hides all of them.
		View checkbookHeader = findViewById(R.id.return_to_checkout);
		View checkbook = findViewById(R.id.checkbook_main);
	
		// Enable/Disable settle actions
		if(StationConfigSession.isRegister() && StationConfigSession.getStationDetailsBean().isRegisterOpen())
		{
			// Enabled
			checkbookHeader.findViewById(R.id.recall_settlebutton).setVisibility(View.VISIBLE);
			checkbook.findViewById(R.id.recall_settleorder).setVisibility(View.VISIBLE);
			checkbookHeader.findViewById(R.id.recall_settlebutton_disabled).setVisibility(View.GONE);
		}
		else if(StationConfigSession.isRegister())
		{
			// Disabled
			checkbookHeader.findViewById(R.id.recall_settlebutton).setVisibility(View.GONE);
			checkbook.findViewById(R.id.recall_settleorder).setVisibility(View.GONE);
			checkbookHeader.findViewById(R.id.recall_settlebutton_disabled).setVisibility(View.VISIBLE);
		}
		else
		{
			// Hidden
			checkbookHeader.findViewById(R.id.recall_settlebutton).setVisibility(View.GONE);
			checkbook.findViewById(R.id.recall_settleorder).setVisibility(View.GONE);
			checkbookHeader.findViewById(R.id.recall_settlebutton_disabled).setVisibility(View.GONE);
		}
		
		// The staff-bank buttons follow the station's staff-bank setting alone.
		checkbookHeader.findViewById(R.id.recall_staffbutton).setVisibility(StationConfigSession.isStaffBank() ? View.VISIBLE : View.GONE);
		checkbook.findViewById(R.id.recall_staffbank).setVisibility(StationConfigSession.isStaffBank() ? View.VISIBLE : View.GONE);
	
		// Small screens hide the header copies whatever the state, leaving the buttons inside the
		// checkbook.
		if(isSmallScreen)
		{			
			checkbookHeader.findViewById(R.id.recall_settlebutton).setVisibility(View.GONE);
			checkbookHeader.findViewById(R.id.recall_settlebutton_disabled).setVisibility(View.GONE);
			checkbookHeader.findViewById(R.id.recall_staffbutton).setVisibility(View.GONE);
		}			
	}
	/*************************************************************/
	public void processNewTab(View view)
	{		
		// See if the user is authorized
		SecurityUtils.isEmployeeAuthorized(this, SecurityUtils.ORD_PLC_DNEIN_SEC, new SecurityCallbackInterface()
		{
			// Runs once the security prompt has finished.
			@Override
			public void finishedExecution(SecurityRequestResultBean resultBean)
			{
				// On success the tab dialog opens; a denial shows its error unless the employee
				// cancelled the prompt.
				if(resultBean.isSuccess())
				{
					processNewTabNoSecurityClearance();			
				}
				else
				{
					// See if the user cancelled...
					if(!resultBean.getCancelled())
						SecurityUtils.displayErrorMessage(DiningActivity.this, resultBean.getReturnCode());
				}
			}
		});
	}

	/*************************************************************/
	private void processNewTabNoSecurityClearance()
	{
		// Display the tab name dialog
		if(sqlDatabaseHelper == null)
			sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
		
		// Cleared so that only a card captured in this dialog reaches the new order.
		ccTokenResponse = null;
		
		// System attributes supply the shortcut buttons for tab names.
		CloudSystemAttributesBean sysAttrBean = sqlDatabaseHelper.getSystemAttributes();
		final InputTextDialog tabDialog = new InputTextDialog(DiningActivity.this,
				getString(R.string.customer_tab_title),
				true, true, "New Order", null, null);
		
		// Only payment driver code 3 adds card-token capture to the tab dialog.
		int paymentDriverCD = sqlDatabaseHelper.getPaymentDriverCD();	
		if(paymentDriverCD == 3)
		{
			// Setup credit card token if the driver is enabled
			tabDialog.enableCreditCardToken();			
		}
		
		tabDialog.setHint(getString(R.string.customer_tab_name));
		tabDialog.setShortCuts(sysAttrBean.getShortcutTabs());
		// Called when the tab dialog finishes, with the entered text or a cancel flag.
		tabDialog.setCallback(new InputCallbackInterface()
		{
			@Override
			public void requestComplete(String color, boolean cancelledEvent)
			{
				// A cancelled or null entry only closes the dialog. A blank name, once trimmed,
				// skips the guest prompt and goes straight to setDineInSettings with one guest and
				// an empty tab name.
				if(!cancelledEvent && color != null)
				{
					String tabName = color.trim();
					// The token is read before the dialog is dismissed below.
					ccTokenResponse = tabDialog.getCreditCardToken();
					
					// Should we prompt for guest count?
					if(tabName.length() > 0 &&
							StationConfigSession.getStationDetailsBean().getPromptForTabSeatCount())
					{
						showGuestCountDialog(tabName);
					 }
					else
						setDineInSettings(1, tabName);						
				}

				// Closed after the next step has started, whether that is the guest-count dialog
				// or OrderActivity.
				tabDialog.dismissDialog(true);
			}
		});
		
		tabDialog.show();
	}
	
	/*************************************************************/
	public void showGuestCountDialog(String tabName)
	{
		// Kept in the alert field so that GuestCountDialogListener can dismiss it after a row is
		// picked.
		alert = new GenericCustomDialogKiosk(this);
		// The content view is inflated without a parent and handed to the dialog below.
		View contentView = inflater.inflate(R.layout.guest_dialog_listview, null);
		
		ListView diningSectionList = (ListView) contentView.findViewById(R.id.customer_addr_rows);
	 	diningSectionList.setAdapter(new GuestCountAdapter(this));
	 	// The listener carries the tab name; null means the count applies to selectedTableBean.
	 	diningSectionList.setOnItemClickListener(new GuestCountDialogListener(tabName));
	 	
	 	// Uses the same ID string as the section picker.
	 	alert.setID("diningsection");
	 	alert.setTitle(getString(R.string.dinein_choose_guests));
	 	alert.hideActionButtons();
	 	alert.setCustomContent(contentView);
	 	alert.show();		
	}
	
	/*************************************************************/
	private void setDineInSettings(int guestCount, String tabName)
	{
		((OEZCloudPOSApplication)getApplicationContext()).executeBackgroundSync();		
		
		// Store the current dining mode info in the order object	
		ApplicationSession.getInstance().clearCart();// Clear the current cart
		// Fills the freshly cleared cart. A tab gets table CD 0 and its name; a table order gets
		// the selected table's CD and ID. Then the section, dine-in type, start time now, ticket
		// 0, any card token and surcharges are set, the cart is persisted and OrderActivity opens.
		CloudCartOrderHeaderWSBean orderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		orderBean.setNumberOfSeats(guestCount);
		
		if(tabName != null)
		{
			// Table CD 0 marks a tab that is not tied to a physical table.
			orderBean.setTableCD(0);
			orderBean.setTableName(tabName);
		}
		else
		{
			// For table orders selectedTableBean must be set, as the list tap and
			// processAddTicketToExisting do.
			orderBean.setTableCD(selectedTableBean.getTableCD());
			orderBean.setTableName(selectedTableBean.getTableID());	
		}
		// A tab such as "Bar 2" gets the section name "TAB". A table order gets the current
		// section's name, so sectionIndex must still point at the table's section.
		orderBean.setDiningSectionName((tabName != null) ? "TAB" :
			listDiningSection.get(sectionIndex).getDiningSectionName());
		orderBean.setOrderType(CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN);// 3 for Dine-in
		orderBean.setOrderStartTimeMilliseconds(System.currentTimeMillis());
		// Ticket 0 on every new cart; none of the new-order paths here assigns a real ticket
		// number.
		orderBean.setTicketNumber(0);
		
		// Apply the token info if applicable
		if(ccTokenResponse != null)
		{
			// Copies the five token fields only when the tab dialog captured a card.
			orderBean.tokenCCCardHolderName = ccTokenResponse.tokenCCCardHolderName;
			orderBean.tokenCCCardType = ccTokenResponse.tokenCCCardType;
			orderBean.tokenCCLast4Digits = ccTokenResponse.tokenCCLast4Digits;
			orderBean.tokenCCValue = ccTokenResponse.tokenCCValue;
			orderBean.tokenCCExpDate = ccTokenResponse.tokenCCExpDate;
		}	
		// Apply the surcharges to the order
		MobileCheckbookUtils.setAndGetSurcharges(orderBean,
			sqlDatabaseHelper.getSystemAttributes(), true);
		
		// Persisted before the activity switch, because finish() follows right after.
		ApplicationSession.getInstance().persistToFileSystem();
	
		// Open order panel			
		startActivity(new Intent(this, OrderActivity.class));
		overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
		finish();
	}

	/*************************************************************/
	public void processDiningSection(View view)
	{
		// De-select any selected button from the panel.
		processSetNullSelection();

		// There is nothing to pick until reloadTableData has loaded sections.
		if(listDiningSection == null || listDiningSection.size() <= 0)
			return;

		// The dialog is kept in a field so the row handler can dismiss it.
		diningSectDialog = new GenericCustomDialogKiosk(this);

		diningSectDialog.setTitle(getString(R.string.dinein_choose_section));
		diningSectDialog.setID("diningsection");
		View contentView = inflater.inflate(R.layout.diningsection_dialog_listview, null);
		ListView diningSectionList = (ListView) contentView.findViewById(R.id.dining_section_rows);

		// Names are added in index order, so position 0 is "TAB NAMES" and each row position is a
		// map key.
		List<String> listString = new ArrayList<String>(4);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, listString);
		for(CloudDiningSectionBean sectionBean : listDiningSection )
			adapter.add(sectionBean.getDiningSectionName());
		diningSectionList.setAdapter(adapter);
		ViewGroup.LayoutParams lp = diningSectionList.getLayoutParams();
		// A fixed list height of 420 pixels.
		lp.height = 420;
		diningSectionList.setLayoutParams(lp);
		diningSectionList.requestLayout();

		diningSectionList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The picker closes before the switch is applied.
				diningSectDialog.dismiss();

				// Save the index in the session for coming back here
				SessionPersistor.getSessionHistory().setLastDiningSection(position);
				// Persisted at once so onResume reopens this section even if the switch fails to
				// load.
				SessionPersistor.persistSessionHistory();
				
				// Switching to tab names when no tab rows are cached fetches tab orders (type 5).
				// sectionIndex is set first because RecallOrdersTask reads it to decide that the
				// reply holds tabs.
				if(position == 0 && sectionIndex != position && (mapDiningTables.get(0) == null || mapDiningTables.get(0).size() == 0) )
				{
					// The panel is cleared because the selected order belongs to the section being
					// left.
					clearCart(false);					
					sectionIndex = position;
					// Download the tab orders
					try
					{		
						final CloudServicesService service = WebServiceConnector.getWebServiceConnector(DiningActivity.this);
						service.setEventHandler(new RecallOrdersTask(1));
						service.getOrderHistoryByTypeAsync(5/*Tab*/, true, Long.MAX_VALUE, null);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}					
				}
				else if(sectionIndex != position)
				{
					// Only a different section changes anything; picking the current one just
					// closes the picker.
					sectionIndex = position;
					sectionIndex = position;
					List<CloudDiningTableBean> listTables = null;

					// Load the selected section cache
					listTables = mapDiningTables.get(sectionIndex);

					// Dine-in orders have never been fetched, so they are fetched (type 3) and
					// reloadTableData shows the section when they arrive.
					if(vOrderHeaderBeans == null)
					{
						// Recall and populate the orders for all the selected tables
						try
						{
							final CloudServicesService service = WebServiceConnector.getWebServiceConnector(DiningActivity.this);
							service.setEventHandler(new RecallOrdersTask(1));

							service.getOrderHistoryByTypeAsync(3/*Dining*/, true, Long.MAX_VALUE, null);
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
					}
					else
					{
						// Cached rows are shown at once, with the button that suits the section
						// type.
						if(sectionIndex == 0)
						{
							// Shows Sort Button.
							vSortButton.setVisibility(View.VISIBLE);
							vTableGrahpics.setVisibility(View.GONE);
						}
						else
						{
							// Show table graphics
							vSortButton.setVisibility(View.GONE);
							vTableGrahpics.setVisibility(View.VISIBLE);
						}

						// Resets search mode before swapping the rows, so no filter from the old
						// section stays applied.
						setKeyCallbackController();
						listAdapter.setListObjects(listTables);
						itemList.invalidateViews();
						listAdapter.notifyDataSetChanged();
						itemList.setSelectionFromTop(0,0);

						// Only the main header changes; the second header line keeps its text.
						TextView textView = (TextView) findViewById(R.id.section_header);
						textView.setText(listDiningSection.get(position).getDiningSectionName());
					}
				}
			}
		});

		diningSectDialog.setCustomContent(contentView);
		diningSectDialog.hideActionButtons();
		diningSectDialog.show();	
	}
	/*************************************************************/


	private void executeMoreOptions(final long transcode) {

		// Rows for the "advanced" sub-list. Their click handler is installed only when this list
		// has rows.
		final List<GenericDialogRowInterface> aoptionsList2 = new ArrayList<GenericDialogRowInterface>();

		StationDetailsBean stationDetails = StationConfigSession.getStationDetailsBean();

		// Which of the three receipt printers the station enables.
		boolean show1 = stationDetails.getEnableReceipt1();
		boolean show2 = stationDetails.getEnableReceipt2();
		boolean show3 = stationDetails.getEnableReceipt3();
		// Counts the enabled receipt printers, from 0 to 3, which decides the print rows.
		int countPrintLevels = ((show1 ? 1 : 0) + (show2 ? 1 : 0) + (show3 ? 1 : 0));

		final List<GenericDialogRowInterface> aoptionsList = new ArrayList<GenericDialogRowInterface>();

		// Clear-holds is offered only on unsettled dine-in orders whose items have not all been
		// printed to the kitchen.
		if ( (!otherHeaderBean.isOrderSettled()) && (otherHeaderBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN) ) {
			if (!otherHeaderBean.getKitchenAllItemsPrinted()) {
				aoptionsList.add(new GenericDialogRow(this.getString(R.string.menu_item_hold_clear_all),R.drawable.icons_hold_clear_all,"clearholds"));
			}
		}

		if (countPrintLevels > 0) {
			String imagePrefix = "rprint3";
			// One enabled printer gets a single generic print row tagged with that printer.
			// Example: only receipt 2 enabled gives one row tagged "rprint2".
			if (countPrintLevels == 1) {
				if (show1) {
					imagePrefix = "rprint1";
				} else if (show2) {
					imagePrefix = "rprint2";
				} else if (show3) {
					imagePrefix = "rprint3";
				} else {
					imagePrefix = null;
				}
				aoptionsList.add(new GenericDialogRow(this.getString(R.string.print_caps), R.drawable.icons_printer,imagePrefix));

			} else {
				// Several printers get one row each. Example: receipts 1 and 3 enabled give rows
				// tagged "rprint1" and "rprint3".
				if (show1) {
					aoptionsList.add(new GenericDialogRow(this.getString(R.string.print_caps_1),R.drawable.icons_printer,"rprint1"));
				}
				if (show2) {
					aoptionsList.add(new GenericDialogRow(this.getString(R.string.print_caps_2),R.drawable.icons_printer,"rprint2"));
				}
				if (show3) {
					aoptionsList.add(new GenericDialogRow(this.getString(R.string.print_caps_3),R.drawable.icons_printer,"rprint3"));
				}
			}
		}

		// Email and text receipts are offered for every order.
		aoptionsList.add(new GenericDialogRow(this.getString(R.string.digital_print_caps),R.drawable.icons_digitalreceipt,"email"));
		aoptionsList.add(new GenericDialogRow(this.getString(R.string.sms_print_caps),R.drawable.icons_text,"text"));

		// Split needs an unsettled order with no payments or credits that is not a third-party
		// order. The advanced sub-list below uses the same test.
		if ( (!otherHeaderBean.isOrderSettled()) && ( (!otherHeaderBean.hasPaymentsOrCredits()) && (!otherHeaderBean.isThirdPartyOrder()) ) ) {
			aoptionsList.add(new GenericDialogRow(this.getString(R.string.split_caps),R.drawable.icons_split,"split"));
		}

		if (!otherHeaderBean.isOrderSettled()) {
			aoptionsList.add(new GenericDialogRow(this.getString(R.string.discount_caps),R.drawable.icons_discount,"discount"));
			// A linked loyalty account (CD above 0) offers removal; otherwise the row offers
			// adding one.
			if (otherHeaderBean.getLoyaltyCD() > 0) {
				aoptionsList.add(new GenericDialogRow(this.getString(R.string.loyalty_remove_link_to_order),R.drawable.icons_roundx,"loyaltyremove"));
			} else {
				aoptionsList.add(new GenericDialogRow(this.getString(R.string.loyalty_add_toaccount),R.drawable.icon_loyalty,"loyalty"));
			}
		}

		if ( (!otherHeaderBean.isOrderSettled()) && ( (!otherHeaderBean.hasPaymentsOrCredits()) && (!otherHeaderBean.isThirdPartyOrder()) ) ) {
			aoptionsList.add(new GenericDialogRow(this.getString(R.string.misc_advanced),R.drawable.icons_gear,"advanced"));
			// Secondary list shown when "advanced" is chosen
			aoptionsList2.add(new GenericDialogRow(this.getString(R.string.combine_caps),R.drawable.icons_combine,"combine"));
			aoptionsList2.add(new GenericDialogRow(this.getString(R.string.new_ticket_same_table),R.drawable.icons_roundgreenplus,"neworder"));
			aoptionsList2.add(new GenericDialogRow(this.getString(R.string.switch_server),R.drawable.icons_switchserver,"switchserver"));
			aoptionsList2.add(new GenericDialogRow(this.getString(R.string.change_table_caps),R.drawable.icons_table,"changetable"));
			aoptionsList2.add(new GenericDialogRow(this.getString(R.string.void_order_caps),R.drawable.icons_void,"void"));
			aoptionsList2.add(new GenericDialogRow(this.getString(R.string.resend_order_caps),R.drawable.icons_refresh,"resend"));
			aoptionsList2.add(new GenericDialogRow(this.getString(R.string.settle_applygrat),R.drawable.icons_moneybag,"gratuity"));
			aoptionsList2.add(new GenericDialogRow(this.getString(R.string.Cancel),R.drawable.icons_cancel,"cancel"));
		}

		// Settled orders get a revert row that marks them open again.
		if (otherHeaderBean.isOrderSettled()) {
			aoptionsList.add(new GenericDialogRow(this.getString(R.string.revert_caps),R.drawable.icons_edit,"markasopen"));
		}

		// The untagged cancel row is always last, which the click handler relies on.
		aoptionsList.add(new GenericDialogRow(this.getString(R.string.Cancel),R.drawable.icons_cancel));

		final GenericCustomDialogKiosk aSelectionDialog = new GenericCustomDialogKiosk(this, aoptionsList, this.getString(R.string.recall_dialog_more_options));
		// The dialog's height is set to 535.
		aSelectionDialog.setDialogHeight(535);
		if (aoptionsList2.size() > 0) {
			aSelectionDialog.setListView2( new GenericDialogListViewAdapter(this,aoptionsList2));
		}
		aSelectionDialog.show();

		// Each row's action is read from the tag on its text view.
		aSelectionDialog.setListViewOnClickListener( new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// The row's action tag, or null for the untagged cancel row.
				final View textEntry = view.findViewById(R.id.generic_dialog_text);
				final String text = (String)textEntry.getTag();
				// The last row is the cancel row
				if ( (parent.getCount()-1) > position) {
					try {
						if ( (text != null) && (text.indexOf("clearholds") >= 0) ) {
							aSelectionDialog.dismissDialog();
							// The pattern in every branch: if the menu order is already loaded
							// with the same trans code, act now; otherwise recall it with
							// RecallOtherOrderTask, whose action code repeats this action on
							// arrival. Codes used: 40 holds, 1 print, 2 discount, 3 split, 4
							// combine, 5 void, 6 resend, 7 switch server, 8 email, 9 text, 11
							// gratuity, 12 change table, 14 new ticket.
							if ( (otherHeaderBean != null) && (transcode == currentOtherTransCode) ) {
								processClearAllHolds(otherHeaderBean);
							} else {
								CloudServicesService service = WebServiceConnector.getWebServiceConnector(DiningActivity.this);
								service.setEventHandler( new RecallOtherOrderTask(40,0));
								service.recallOrderAsync(transcode, null);
							}
						}

						if ((text != null) && (text.indexOf("rprint") >= 0)) {
							// "rprint2" maps to printer 2, "rprint3" to printer 3, and any other
							// print tag to printer 1.
							int receiptCode = 1;
							if (text.equals("rprint2")) {
								receiptCode = 2;
							} else if (text.equals("rprint3")) {
								receiptCode = 3;
							} else {
								receiptCode = 1; //default to one
							}
							if ( (otherHeaderBean != null) && (transcode == currentOtherTransCode) ) {
								printCustomerReceipt(otherHeaderBean,receiptCode,true);
							} else {
								CloudServicesService service = WebServiceConnector.getWebServiceConnector(DiningActivity.this);
								service.setEventHandler( new RecallOtherOrderTask(1,receiptCode));
								service.recallOrderAsync(transcode, null);
							}
						} else if ((text != null) && (text.indexOf("email") >= 0)) {
							if ( (otherHeaderBean != null) && (transcode == currentOtherTransCode) ) {
								DigitalReceiptUtils digitalReceipts = new DigitalReceiptUtils(DiningActivity.this, transcode, ticketNumber);
								digitalReceipts.showEmailDialogAndSend(otherHeaderBean.getGuestEmail());
							} else {
								CloudServicesService service = WebServiceConnector.getWebServiceConnector(DiningActivity.this);
								service.setEventHandler( new RecallOtherOrderTask(8,0));
								service.recallOrderAsync(transcode, null);
							}
						} else if ((text != null) && (text.indexOf("discount") >= 0)) {
							if ( (otherHeaderBean != null) && (transcode == currentOtherTransCode) ) {
								// The discount delegate works on the session cart, so the order is
								// stored and persisted first.
								ApplicationSession.getInstance().setCartOrderHeaderInfo(otherHeaderBean);
								ApplicationSession.getInstance().persistToFileSystem();
								// The discount base is the settle amount less the three taxes. A
								// settle amount of 54.00 with taxes of 3.00, 1.00 and 0.00 gives a
								// base of 50.00 and tax of 4.00.
								double taxTotal = otherHeaderBean.getTaxAmount() + otherHeaderBean.getTaxAmount2() + otherHeaderBean.getTaxAmount3();
								discountDelegator.processDiscountOrder(otherHeaderBean, currentOtherTransCode, (otherHeaderBean.getSettleAmount() - taxTotal), taxTotal);
							} else {
								CloudServicesService service = WebServiceConnector.getWebServiceConnector(DiningActivity.this);
								service.setEventHandler( new RecallOtherOrderTask(2,0));
								service.recallOrderAsync(transcode, null);
							}
						} else if ((text != null) && (text.indexOf("text") >= 0)) {
							if ( (otherHeaderBean != null) && (transcode == currentOtherTransCode) ) {
								long defPhoneAreaCode = otherHeaderBean.getGuestPhoneNumber();
								// A stored number below 100000 (fewer than six digits, such as 0
								// when none is stored) is treated as missing, and the default area
								// code is used to prefill the dialog.
								if (defPhoneAreaCode < 100000) {
									defPhoneAreaCode = sqlDatabaseHelper.getSystemAttributes().getDefaultAreaCode();
								}
								DigitalReceiptUtils digitalReceipts = new DigitalReceiptUtils(DiningActivity.this, transcode, ticketNumber);
								boolean requiresCellCarrier = sqlDatabaseHelper.getSystemAttributes().isSysTextRequiresCarrier();
								// When the system requires a carrier, the guest's stored carrier
								// and the carrier list go to the dialog as well.
								if (requiresCellCarrier) {
									digitalReceipts.showTextDialogAndSend(defPhoneAreaCode, otherHeaderBean.getGuestCellServiceLkupCD(),
										sqlDatabaseHelper.getCellServiceLkupBean() );
								} else {
									digitalReceipts.showTextDialogAndSend(defPhoneAreaCode);
								}
							} else {
								CloudServicesService service = WebServiceConnector.getWebServiceConnector(DiningActivity.this);
								service.setEventHandler( new RecallOtherOrderTask(9,0));
								service.recallOrderAsync(transcode, null);
							}
						} else if ((text != null) && (text.indexOf("split") >= 0)) {
							// The same guards as in RecallOtherOrderTask: payments, then third
							// party, then the bar-chip check, before a split may start.
							if ( (otherHeaderBean != null) && (transcode == currentOtherTransCode) ) {
								if (otherHeaderBean.hasPaymentsOrCredits()) {
									showPaymentError(1);
								} else if (otherHeaderBean.isThirdPartyOrder()) {
									showThirdPartyEditOrder(1,otherHeaderBean.getServerID());
								} else if (MobileCheckbookUtils.allowOperationsWithBarChipWithErrorDialog(DiningActivity.this, otherHeaderBean)) {
									processSplitRequest(otherHeaderBean);
								}
							} else {
								CloudServicesService service = WebServiceConnector.getWebServiceConnector(DiningActivity.this);
								service.setEventHandler( new RecallOtherOrderTask(3,0));
								service.recallOrderAsync(transcode, null);
							}
						} else if ((text != null) && (text.indexOf("advanced") >= 0)) {
							// Opens the second list inside the same dialog; the dismissal test
							// below keeps the dialog open for it.
							aSelectionDialog.showList2(true);
						} else if ( ((text != null) && (text.indexOf("loyaltyremove") >= 0)) ||((text != null) && (text.indexOf("loyalty") >= 0)) ) {
							// Created once. Both callbacks copy the loyalty fields onto the menu
							// order and update that row's loyalty display.
							if (loyaltyDelegator == null) {
								loyaltyDelegator = new LoyaltyWizardDialog(DiningActivity.this, new LoyaltyCallbackInterface() {
									@Override
									public void loyaltySet(CloudCartOrderHeaderWSBean cartHeaderBean) {
										otherHeaderBean.setLoyaltyCD(cartHeaderBean.getLoyaltyCD());
										otherHeaderBean.setLoyaltyLevel(cartHeaderBean.getLoyaltyLevel());
										otherHeaderBean.setLoyaltyCurrentBalance(cartHeaderBean.getLoyaltyCurrentBalance());
										listAdapter.setLoyaltyAttributes(otherHeaderBean.getTransCode(), cartHeaderBean.getLoyaltyLevel());
										listAdapter.notifyDataSetChanged();
									}
									@Override
									public void loyaltyJoined(CloudCartOrderHeaderWSBean cartHeaderBean) {
										otherHeaderBean.setLoyaltyCD(cartHeaderBean.getLoyaltyCD());
										otherHeaderBean.setLoyaltyLevel(cartHeaderBean.getLoyaltyLevel());
										otherHeaderBean.setLoyaltyCurrentBalance(cartHeaderBean.getLoyaltyCurrentBalance());
										listAdapter.setLoyaltyAttributes(otherHeaderBean.getTransCode(), cartHeaderBean.getLoyaltyLevel());
										listAdapter.notifyDataSetChanged();
									}
								});
							}
							// Mode 2 removes the link; mode 1 adds or links an account.
							if ((text != null) && (text.indexOf("loyaltyremove") >= 0)) {
								loyaltyDelegator.processLoyalty(2, otherHeaderBean);
							} else {
								loyaltyDelegator.processLoyalty(1, otherHeaderBean);
							}
							aSelectionDialog.dismissDialog();
						} else if ((text != null) && (text.indexOf("markasopen") >= 0)) {
							// Reverting needs no recall: the trans code alone goes to the service,
							// and UpdateOrderTask reports the result and refreshes.
							CloudServicesService service = WebServiceConnector.getWebServiceConnector(DiningActivity.this);
							service.setEventHandler( new UpdateOrderTask());
							service.processMarkOrderAsOpenAsync(transcode, null);
						}

					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				// The dialog closes after the action, except for "advanced", which is showing its
				// sub-list, and the loyalty rows, which closed it already. The untagged cancel row
				// has a null tag and closes it.
				if ( (text == null) || (!( (text.indexOf("advanced") >= 0) || (text.indexOf("loyalty") >= 0) )) ) {
					aSelectionDialog.dismissDialog();
				}
			}
		});

		if (aoptionsList2.size() > 0) {
			// The sub-list handler follows the same pattern: act on the loaded order, or recall it
			// with an action code.
			aSelectionDialog.setListView2OnClickListener( new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
					// The action tag of the tapped sub-list row.
					final View textEntry = view.findViewById(R.id.generic_dialog_text);
					final String text = (String)textEntry.getTag();

					try {
						// Void is refused with a payment error or a third-party message before the
						// void prompt opens.
						if ( (text != null) && (text.indexOf("void") >= 0) ) {
							boolean isCreditOrPayment = false;
							if ( (otherHeaderBean != null) && (transcode == currentOtherTransCode) ) {
								isCreditOrPayment = otherHeaderBean.hasPaymentsOrCredits();
								if (isCreditOrPayment) {
									showPaymentError(2);
								} else if (otherHeaderBean.isThirdPartyOrder()) {
									showThirdPartyEditOrder(2,otherHeaderBean.getServerID());
								} else {
									processVoidOrder();
								}
							} else {
								CloudServicesService service = WebServiceConnector.getWebServiceConnector(DiningActivity.this);
								service.setEventHandler( new RecallOtherOrderTask(5,0));
								service.recallOrderAsync(transcode, null);
							}
						} else if ((text != null) && (text.indexOf("switchserver") >= 0)) {
							if ( (otherHeaderBean != null) && (transcode == currentOtherTransCode) ) {
								processSwitchServer(otherHeaderBean);
							} else {
								CloudServicesService service = WebServiceConnector.getWebServiceConnector(DiningActivity.this);
								service.setEventHandler( new RecallOtherOrderTask(7,0));
								service.recallOrderAsync(transcode, null);
							}
						} else if ((text != null) && (text.indexOf("changetable") >= 0)) {
							if ( (otherHeaderBean != null) && (transcode == currentOtherTransCode) ) {
								processChangeTable();
							} else {
								CloudServicesService service = WebServiceConnector.getWebServiceConnector(DiningActivity.this);
								service.setEventHandler( new RecallOtherOrderTask(12,0));
								service.recallOrderAsync(transcode, null);
							}
						} else if ((text != null) && (text.indexOf("neworder") >= 0)) {
							if ( (otherHeaderBean != null) && (transcode == currentOtherTransCode) ) {
								processAddTicketToExisting();
							} else {
								CloudServicesService service = WebServiceConnector.getWebServiceConnector(DiningActivity.this);
								service.setEventHandler( new RecallOtherOrderTask(14,0));
								service.recallOrderAsync(transcode, null);
							}
						} else if ((text != null) && (text.indexOf("gratuity") >= 0)) {
							if ( (otherHeaderBean != null) && (transcode == currentOtherTransCode) ) {
								processApplyGratuity();
							} else {
								CloudServicesService service = WebServiceConnector.getWebServiceConnector(DiningActivity.this);
								service.setEventHandler( new RecallOtherOrderTask(11,0));
								service.recallOrderAsync(transcode, null);
							}
						} else if ((text != null) && (text.indexOf("resend") >= 0)) {
							if ( (otherHeaderBean != null) && (transcode == currentOtherTransCode) ) {
								processResendOrder(otherHeaderBean);
							} else {
								CloudServicesService service = WebServiceConnector.getWebServiceConnector(DiningActivity.this);
								service.setEventHandler( new RecallOtherOrderTask(6,0));
								service.recallOrderAsync(transcode, null);
							}
						} else if ((text != null) && (text.indexOf("split") >= 0)) {
							if ( (otherHeaderBean != null) && (transcode == currentOtherTransCode) ) {
								if (otherHeaderBean.hasPaymentsOrCredits()) {
									showPaymentError(1);
								} else if (otherHeaderBean.isThirdPartyOrder()) {
									showThirdPartyEditOrder(1,otherHeaderBean.getServerID());
								} else if (MobileCheckbookUtils.allowOperationsWithBarChipWithErrorDialog(DiningActivity.this, otherHeaderBean)) {
									processSplitRequest(otherHeaderBean);
								}
							} else {
								CloudServicesService service = WebServiceConnector.getWebServiceConnector(DiningActivity.this);
								service.setEventHandler( new RecallOtherOrderTask(3,0));
								service.recallOrderAsync(transcode, null);
							}
						} else if ((text != null) && (text.indexOf("combine") >= 0)) {
							if ( (otherHeaderBean != null) && (transcode == currentOtherTransCode) ) {
								// Combine is blocked for orders with payments or credits and for
								// third-party orders.
								if (otherHeaderBean.hasPaymentsOrCredits()) {
									showPaymentError(4);
								} else if (otherHeaderBean.isThirdPartyOrder()) {
									showThirdPartyEditOrder(4,otherHeaderBean.getServerID());
								} else {
									// The combine delegate is created lazily, and a completed
									// combine refreshes the whole list.
									if (combineDelegator == null) {
										combineDelegator = new CombineUIDelegator(DiningActivity.this, new CombineCallbackInterace() {
											@Override
											public void combineCompleted(CloudCartOrderHeaderWSBean cartHeaderBean) {
												processRefresh(null);
											}
										});
									}
									combineDelegator.processCombineOrder(otherHeaderBean);
								}
							} else {
								CloudServicesService service = WebServiceConnector.getWebServiceConnector(DiningActivity.this);
								service.setEventHandler( new RecallOtherOrderTask(4,0));
								service.recallOrderAsync(transcode, null);
							}
						} else if ((text != null) && (text.indexOf("cancel") >= 0)) {
							aSelectionDialog.showList2(false);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}

					// Any other sub-list action closes the dialog after it runs.
					if ( (text == null) || (text.indexOf("cancel") < 0) ) {
						aSelectionDialog.dismissDialog();
					}
				}
			});
		}

	}



    /**
     * After the resend permission check, reprints the order's kitchen tickets on a background
     * thread behind a progress dialog. Any printer errors recorded meanwhile are shown once
     * printing ends.
     */
    private void processResendOrder(final CloudCartOrderHeaderWSBean headerBean) {
        SecurityUtils.isEmployeeAuthorized(this, SecurityUtils.MISC_USER_COULD_RESEND, new SecurityCallbackInterface() {
            @Override
            public void finishedExecution(SecurityRequestResultBean resultBean) {
                if (resultBean.isSuccess()) {

                    // The AsyncTask moves printing off the UI thread; onPreExecute and
                    // onPostExecute run on the UI thread.
                    new AsyncTask<Void, Void, Boolean>() {

                        private ProgressDialog progressDialog;

                        @Override
                        protected void onPreExecute() {
                            progressDialog = new PrecisionProgressDialog(DiningActivity.this);
                            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            progressDialog.setMessage(getString(R.string.order_resend_status));
                            progressDialog.setIndeterminate(true);
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                        }

                        @Override
                        protected Boolean doInBackground(Void... params) {
                            // printToKitchen returns an array of flags; only the first is
                            // returned.
                            boolean[] status = PrinterUtility.printToKitchen(headerBean, null, DiningActivity.this, true);
                            return status[0];
                        }

                        @Override
                        protected void onPostExecute(Boolean success) {
                            // The dialog is only touched while the activity is alive, and dismiss
                            // is wrapped because its window may already be gone.
                            if (!isDestroyed()) {
                                if (progressDialog.isShowing()) {
                                    try {
                                        progressDialog.dismiss();
                                    } catch (Exception e) {
                                    }
                                    progressDialog = null;
                                }
                            }

                            // Runs whatever the returned flag, so recorded errors are reported
                            // either way.
                            showPrinterErrorDetailsDialog();
                        }
                    }.execute();
                } else if (!resultBean.getCancelled()) {
                    SecurityUtils.displayErrorMessage(DiningActivity.this, resultBean.getReturnCode());
                }
            }
        });
    }

    /**
     * Shows the printer errors that were recorded, if there are any
     */
    private void showPrinterErrorDetailsDialog() {

        // Reads and then clears the printer utility's error list, so each error is shown once and
        // the next print starts empty. Two errors give "1)  first<BR>2)  second<BR><BR>" after the
        // error heading.
        List<String> printerErrors = new ArrayList<String>(2);

        printerErrors.addAll(PrinterUtility.getPrinterErrorList());    // list of errors
        PrinterUtility.clearPrinterErrorList();

        if (printerErrors.size() > 0) {

            StringBuffer stringBufferMsg = new StringBuffer();
            stringBufferMsg.append("<HTML><BODY>");
            stringBufferMsg.append(getString(R.string.printer_error_message));
            int i = 1;
            for (String strErr : printerErrors) {
                stringBufferMsg.append((i++) + ")  " + strErr);
                stringBufferMsg.append("<BR>");
            }
            stringBufferMsg.append("<BR>");
            stringBufferMsg.append("</BODY></HTML>");

            GenericCustomDialogKiosk genericCustomDialogKiosk = new GenericCustomDialogKiosk(this, stringBufferMsg.toString(), true);
            genericCustomDialogKiosk.setTitle(getString(R.string.notification));
            genericCustomDialogKiosk.showErrorIcon();
            genericCustomDialogKiosk.showDialog();
        }
    }

    /**
     * Opens the more-options menu for the row's order (the button tag) or else the panel order. An
     * order already loaded as the menu order opens at once; otherwise RetrieveOrderTask(1) fetches
     * it and opens the menu.
     */
    public void processMoreOptions(View view) {
        try {

            long wsTransCode = 0;
            // The tag is unboxed from Long; with no tag and no panel order the code stays 0.
            if (view.getTag() != null) {
                wsTransCode = (long) view.getTag();
            } else if (checkbookHeaderBean != null) {
                wsTransCode = checkbookHeaderBean.getTransCode();
            }

            // A matching trans code means otherHeaderBean is current, so no network call is
            // needed.
            if (otherHeaderBean != null && currentOtherTransCode == wsTransCode) {
                executeMoreOptions(currentOtherTransCode);
                return;
            }

            if (wsTransCode >= 0) {
                CloudServicesService service = WebServiceConnector.getWebServiceConnector(DiningActivity.this, true);
                // Type 1 makes RetrieveOrderTask set otherHeaderBean and call executeMoreOptions
                // instead of editing.
                service.setEventHandler(new RetrieveOrderTask(1));
                service.setTimeOut(30);
                service.recallOrderAsync(wsTransCode, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes an order changed by another dialog the current order for both the panel and the menu,
     * redraws the panel and customer bar, and clears the deferred-move flags.
     */
    private void processOrderOperationComplete(CloudCartOrderHeaderWSBean orderHeaderBean) {
        checkbookHeaderBean = orderHeaderBean;
        otherHeaderBean = orderHeaderBean;
        currentOtherTransCode = orderHeaderBean.getTransCode();
        ticketNumber = orderHeaderBean.getTicketNumber();

        // The session cart is kept in step with the panel.
        ApplicationSession.getInstance().setCartOrderHeaderInfo(checkbookHeaderBean);

        populateCheckbookWithExisting(orderHeaderBean, true);
        progressBar.setVisibility(View.GONE);
        setCustomerInfoBar(orderHeaderBean);

        int currentIndex = listAdapter.getCurrentSelectedIndex();
        if (itemList != null && currentIndex >= 0) {
            // Re-clicking the highlighted row runs the list listener again, which recalls the
            // order from the service for an occupied row.
            itemList.performItemClick(itemList, currentIndex, itemList.getItemIdAtPosition(currentIndex));
        }
        recallingOrder = false;
        moveToSettle = false;
        moveToStaffBank = false;
    }

    /**
     * Clears the panel, the selected order and table, and the row highlight.
     */
    private void processSetNullSelection() {
        resetUITotals();
        checkbookHeaderBean = null;
        selectedTableBean = null;
        clearCart(false);
        if (listAdapter != null) {
            listAdapter.setCurrentSelectedIndex(-1);
            listAdapter.notifyDataSetChanged();
        }
        // In portrait, a panel slid out by more than 100 px is slid back.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && findViewById(R.id.main).getTranslationX() > 100.0F) {
            processHideCheckbookPanel(null);
        }
    }

    /**
     * Drops every cached row and order list and fetches the current section again. The adapter
     * must already exist, as it does after the first load.
     */
    public void processRefresh(View view) {
        clearCart(false);
        searchPanel.setVisibility(View.GONE);
        btnPanel.setVisibility(View.VISIBLE);
        listAdapter.performSearch(false, null);
        // A null map and a null vOrderHeaderBeans make later section switches and table changes
        // refetch instead of using stale data.
        if (mapDiningTables != null) {
            mapDiningTables.clear();
            mapDiningTables = null;
        }
        if (tabDiningTables != null) {
            tabDiningTables.clear();
            tabDiningTables = null;
        }
        if (vOrderHeaderBeans != null) {
            vOrderHeaderBeans.clear();
            vOrderHeaderBeans = null;
        }
        selectedTableBean = null;
        try {
            CloudServicesService service = WebServiceConnector.getWebServiceConnector(DiningActivity.this);
            service.setEventHandler(new RecallOrdersTask(1));
            // Type 5 fetches tabs in section 0 and type 3 fetches dine-in orders elsewhere, as in
            // onResume.
            service.getOrderHistoryByTypeAsync(sectionIndex == 0 ? 5 : 3, true, Long.MAX_VALUE, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lays the panels out again on rotation; forcing the layout hides the checkbook in portrait.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        hideKeyboard();
        processSetSlidingLayout(newConfig.orientation, true);
    }

    /**
     * Returns the panel order, or null when nothing is selected.
     */
    protected CloudCartOrderHeaderWSBean getCurrentCheckbookHeaderBean() {
        return (checkbookHeaderBean);
    }

    /**
     * Starts another order on the menu order's table. The table is looked up by CD in the current
     * section's rows, and the first match is used.
     */
    private void processAddTicketToExisting() {
        long currentTableCD = otherHeaderBean.getTableCD();
        boolean tableExists = false;
        // The current section must have a row list in the map; a table that is not found does
        // nothing.
        if (mapDiningTables != null && mapDiningTables.get(sectionIndex).size() > 0) {
            for (CloudDiningTableBean bean : mapDiningTables.get(sectionIndex)) {
                if (bean.getTableCD() == currentTableCD) {
                    selectedTableBean = bean;
                    tableExists = true;
                    break;
                }
            }
            if (tableExists) {
                // As with a list tap: a multi-seat table asks for the guest count, and a
                // single-seat table starts a one-guest order at once.
                if (selectedTableBean.getSeatCapacity() > 1) {
                    showGuestCountDialog(null);
                    currentTransCode = 0;
                    clearCart(false);
                    listAdapter.setCurrentSelectedIndex(-1);
                    listAdapter.notifyDataSetChanged();
                    findViewById(R.id.cart_empty).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.menu_customer_info)).setText(MobileUtils.getTableFormattedString(listDiningSection.get(sectionIndex).getDiningSectionName(), selectedTableBean.getTableID()));
                } else {
                    setDineInSettings(1, null);
                }
            }
        }
    }

    /**
     * Needs the dine-in orders to know which tables are occupied. If they are not cached and real
     * sections exist, they are fetched with action 2, and reloadTableData opens the dialog;
     * otherwise the dialog opens now.
     */
    public void processChangeTable() {
        // A map size above 1 means at least one real section besides tab names.
        if (vOrderHeaderBeans == null && mapDiningTables.size() > 1) {
            try {
                CloudServicesService service = WebServiceConnector.getWebServiceConnector(DiningActivity.this);
                service.setEventHandler(new RecallOrdersTask(2));
                service.getOrderHistoryByTypeAsync(3, true, Long.MAX_VALUE, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            changeTableDialog();
        }
    }

    /**
     * Lists the tables across all real sections, each table once, without the row that holds the
     * order being moved. Picking an occupied table asks for confirmation; picking a free one moves
     * the order at once.
     */
    private void changeTableDialog() {
        if (mapDiningTables.size() > 1) {
            final GenericCustomDialogKiosk tableSelDialog = new GenericCustomDialogKiosk(this);
            View viewList = inflater.inflate(R.layout.dialog_listviewcontent, null);
            final ListView tableList = (ListView) viewList.findViewById(R.id.dialog_listview);
            // First pass: collect every table CD in the real sections. Key 0, the tab rows, is
            // skipped.
            Set<Integer> activeTables = new LinkedHashSet<Integer>();
            for (int i = 1; i < mapDiningTables.size(); i++) {
                for (CloudDiningTableBean bean : mapDiningTables.get(i)) {
                    activeTables.add(bean.getTableCD());
                }
            }
            final List<CloudDiningTableBean> listObjects = new ArrayList<CloudDiningTableBean>();
            // Second pass: the first row seen for a CD removes it from the set, so later copies of
            // that table are skipped. Example: moving an order from table 3 while table 7 holds
            // orders A and B lists table 7 once, with A.
            for (int i = 1; i < mapDiningTables.size(); i++) {
                for (CloudDiningTableBean bean : mapDiningTables.get(i)) {
                    if (activeTables.contains(bean.getTableCD())) {
                        activeTables.remove(bean.getTableCD());
                        // Exclude current order
                        if (bean.getCartBean() == null || bean.getCartBean().getTransCode() != currentOtherTransCode)
                            listObjects.add(bean);
                    }
                }
            }
            // listObjects is final so the click handler can read the row that was picked.
            tableList.setAdapter(new DiningTableViewAdapter(this, listObjects));
            tableList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent,
                                        View view, final int position, long id) {
                    CloudDiningTableBean bean = listObjects.get(position);
                    // A target with an order needs confirmation, because the move adds a second
                    // ticket to that table.
                    if (listObjects.get(position).getCartBean() != null) {
                        confirmTableChangeToOccupied(listObjects.get(position));
                    } else {
                        processChangeTableWebServiceCall(bean.getTableCD(), bean.getTableID(), bean.getDiningSectionName());
                    }
                    // The dialog closes and the shared list is cleared once a table is picked.
                    tableSelDialog.dismissDialog();
                    listObjects.clear();
                }
            });
            tableSelDialog.setTitle(getString(R.string.dinein_change_table));
            tableSelDialog.hideActionButtons();
            tableSelDialog.setCustomContent(viewList);
            tableSelDialog.show();
        }
    }

    /**
     * Asks before moving onto a table that already has an order. Cancel closes the dialog with no
     * action.
     */
    private void confirmTableChangeToOccupied(final CloudDiningTableBean moveToTable) {
        GenericCustomDialogKiosk confirmDialog = new GenericCustomDialogKiosk(this, "Do you want to add another ticket to this table?");
        confirmDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processChangeTableWebServiceCall(moveToTable.getTableCD(), moveToTable.getTableID(), moveToTable.getDiningSectionName());
            }
        });
        confirmDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.Cancel_caps), (View.OnClickListener) null);
        confirmDialog.show();
    }

    /**
     * Finds the menu order's row in the section map and asks the service to move it to the target
     * table. Moving another server's order first needs the edit-any-dine-in permission; a move of
     * one's own order asks for none.
     */
    private void processChangeTableWebServiceCall(final int moveToTableCD, final String moveToTableID, final String moveToSectionName) {
        int sectionCount = mapDiningTables.size();
        CloudOrderHeaderWSBean currentOrder = null;
        // Scans every section, including tabs; if several rows match, the last one wins.
        for (int x = 0; x < sectionCount; x++) { // Get current order
            List<CloudDiningTableBean> tableList = mapDiningTables.get(x);
            if (tableList != null) {
                for (CloudDiningTableBean bean : tableList) {
                    if (bean.getCartBean() != null && bean.getCartBean().getTransCode() == currentOtherTransCode) {
                        currentOrder = bean.getCartBean();
                    }
                }
            }
        }
        final CloudOrderHeaderWSBean headerBean = currentOrder;
        // The logged-in employee's CD decides whether the order is theirs.
        long serverID = ApplicationSession.getInstance().getLoggedInEmployee().getEmployeeCD();
        if (headerBean.getServerID() != serverID) {
            SecurityUtils.isEmployeeAuthorized(DiningActivity.this, SecurityUtils.ORD_EDT_ANY_DINE_ORD_SEC, new SecurityCallbackInterface() {
                @Override
                public void finishedExecution(SecurityRequestResultBean resultBean) {
                    if (resultBean.isSuccess()) {
                        try {
                            CloudServicesService service = WebServiceConnector.getWebServiceConnector(DiningActivity.this);
                            service.setEventHandler(new UpdateOrderTask());
                            // The order's update timestamp and server ID go with the target table,
                            // section name and ID.
                            service.processUpdateTableAsync(headerBean.getTransCode(), headerBean.getUpdateTimeStamp(), headerBean.getServerID(), moveToTableCD, moveToTableID, moveToSectionName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (!resultBean.getCancelled()) {
                        SecurityUtils.displayErrorMessage(DiningActivity.this, resultBean.getReturnCode());
                    }
                }
            });
        } else {
            try {
                CloudServicesService service = WebServiceConnector.getWebServiceConnector(DiningActivity.this);
                service.setEventHandler(new UpdateOrderTask());
                service.processUpdateTableAsync(headerBean.getTransCode(), headerBean.getUpdateTimeStamp(), headerBean.getServerID(), moveToTableCD, moveToTableID, moveToSectionName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Filters the list by the search field. It runs only if more than searchThreshold ms (100)
     * passed since the last run, or when forced, and only if the text differs from the last search
     * ignoring case.
     */
    public void processSearch(boolean hardSearch) {

        long now = System.currentTimeMillis();
        // Throttle example: keys at 0, 50 and 180 ms run, skip and run. A skipped keystroke is not
        // retried later.
        if (now - searchCurrentTime > searchThreshold || hardSearch) {
            String searchStr = etSearchField.getText().toString();

            // Each search that runs clears the panel and highlight, because row positions change.
            if (currentSearch == null || currentSearch.equalsIgnoreCase(searchStr) == false) {

                resetUITotals();
                checkbookHeaderBean = null;
                clearCart(false);
                listAdapter.setCurrentSelectedIndex(-1);
                clearCustomerInfoBar();
                searchCurrentTime = now;
                // The filter is read from the field again, which still holds the same text as
                // searchStr.
                listAdapter.performSearch(true, etSearchField.getText().toString());
                currentSearch = searchStr;
            }
        }
    }

    /**
     * Leaves search mode and shows the full list. The field text and the last search are kept.
     */
    public void processCancelKBSearch(View view) {
        searchPanel.setVisibility(View.GONE);
        btnPanel.setVisibility(View.VISIBLE);
        if (listAdapter != null) {
            listAdapter.performSearch(false, null);
        }
        setTrackKeyEvents(true);
    }

    /**
     * Returns to the screen named by the "referer" extra: "recall" goes to RecallActivity,
     * "delivery" to DeliveryActivity, and anything else or none to HomeActivity.
     */
    public void processDoneRequest(View view) {
        Intent intent;
        String referer = getIntent().getStringExtra("referer");
        if (referer != null && referer.equals("recall")) {
            intent = new Intent(this, RecallActivity.class);
        } else if (referer != null && referer.equals("delivery")) {
            intent = new Intent(this, DeliveryActivity.class);
        } else {
            intent = new Intent(this, HomeActivity.class);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
        finish();
    }

    /**
     * After the switch-server permission check, fetches the clocked-in employees.
     * LookupClockedInEmployeeTask(2) then shows the picker and sends the reassignment with the
     * approving employee's CD.
     */
    private void processSwitchServer(final CloudCartOrderHeaderWSBean orderHeaderWSBean) {
        SecurityUtils.isEmployeeAuthorized(DiningActivity.this, SecurityUtils.ORDER_SWITCH_SERVER, new SecurityCallbackInterface() {
            @Override
            public void finishedExecution(SecurityRequestResultBean resultBean) {
                if (resultBean.isSuccess()) {
                    try {
                        CloudServicesService service = WebServiceConnector.getWebServiceConnector(DiningActivity.this);
                        service.setEventHandler(new LookupClockedInEmployeeTask(2, resultBean.getEmployeeCD()));
                        service.getClockedInEmployeesAsync(2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (!resultBean.getCancelled()) {
                    SecurityUtils.displayErrorMessage(DiningActivity.this, resultBean.getReturnCode());
                }
            }
        });
    }

    /**
     * Asks for a void reason and sends the void for the menu order. It needs the approving
     * employee's CD (above 0) and a loaded menu order; otherwise nothing happens.
     */
    private void processVoidOrder(final long employeeCD, final String employeeName) {

        if (employeeCD > 0 && otherHeaderBean != null) {
            // The trans code and timestamp are captured now, so the void uses the values from when
            // the prompt opened.
            final long transCode = otherHeaderBean.getTransCode();
            final long updateTimeStamp = otherHeaderBean.getUpdateTimeStamp();

            final InputTextDialog voidDialog = new InputTextDialog(DiningActivity.this, getString(R.string.void_order_caps));
            // System attributes supply shortcut buttons for common void reasons.
            voidDialog.setShortCuts(sqlDatabaseHelper.getSystemAttributes().getShortcutOrderVoidField());
            voidDialog.setCallback(new InputCallbackInterface() {
                @Override
                public void requestComplete(String reason, boolean gotCanceled) {
                    if (!gotCanceled) {
                        // A blank or whitespace-only reason shows an error while the input dialog
                        // stays open for another try.
                        if (reason != null && reason.trim().length() > 0) {
                            try {
                                voidDialog.dismissDialog();
                                CloudServicesService service = WebServiceConnector.getWebServiceConnector(DiningActivity.this);
                                // VoidOrderTask receives the voiding employee's name and the
                                // ticket for its confirmation dialog.
                                service.setEventHandler(new VoidOrderTask(employeeName, otherHeaderBean.getTicketNumber()));
                                service.processVoidOrderAsync(reason, transCode, updateTimeStamp, employeeCD, null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            String strMessage = getString(R.string.order_void_blank_err);
                            GenericCustomDialogKiosk alertDialog = new GenericCustomDialogKiosk(DiningActivity.this, strMessage, true);
                            alertDialog.showErrorIcon();
                            alertDialog.setTitle(DiningActivity.this.getString(R.string.notification));
                            alertDialog.show();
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
     * Checks the void permission and then asks for a reason, recording the approving employee as
     * the one who voided.
     */
    private void processVoidOrder() {
        SecurityUtils.isEmployeeAuthorized(DiningActivity.this, SecurityUtils.STLE_VOID_ORD_SEC, new SecurityCallbackInterface() {
            @Override
            public void finishedExecution(SecurityRequestResultBean resultBean) {
                if (resultBean.isSuccess()) {
                    processVoidOrder(resultBean.getEmployeeCD(), resultBean.getEmployeeName());
                } else if (!resultBean.getCancelled()) {
                    SecurityUtils.displayErrorMessage(DiningActivity.this, resultBean.getReturnCode());
                }
            }
        });
    }




	/**
	 * Opens SplitActivity for the order after checking payments, third-party status and the split
	 * permission that fits the order's owner.
	 */
	private void processSplitRequest(final CloudCartOrderHeaderWSBean headerBean)
	{
		if (headerBean.hasPaymentsOrCredits()) 
		{
			showPaymentError(1);
		}
		else if (otherHeaderBean.isThirdPartyOrder()) 
		{
			showThirdPartyEditOrder(1, otherHeaderBean.getServerID());
		}
		else
		{
			CloudEmployeeBean employee = ApplicationSession.getInstance().getLoggedInEmployee();
			
			// Security request 13 splits own orders, 14 splits orders of other servers
			int request = SecurityUtils.STLE_SPLIT_ORD_SEC;
			// Another server's order needs the split-any permission.
			if (headerBean.getServerID() != employee.getEmployeeCD()) request = SecurityUtils.STLE_SPLIT_ANTH_ORD_SEC;
	
			SecurityUtils.isEmployeeAuthorized(this, request, new SecurityCallbackInterface() 
			{				
				@Override
				public void finishedExecution(SecurityRequestResultBean bean) 
				{
					if (bean.isSuccess()) 
					{
						Intent newIntent = new Intent(DiningActivity.this, SplitActivity.class);
						// CLEAR_TOP removes any copy of SplitActivity above this screen in the
						// task before starting it.
						newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						
						// The order goes to SplitActivity both as the "headerbean" extra and as a
						// temporary row in the local orders table.
						newIntent.putExtra("headerbean", headerBean);
						
						if (sqlDatabaseHelper == null) sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
						sqlDatabaseHelper.insertTempCloudCartOrderHeaderIntoOrders(headerBean);
						
						// Tells SplitActivity that the dining screen called it.
						newIntent.putExtra("referer", "dining");				
						
						startActivity(newIntent);
						
						overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
						finish();
					}
					else
					{
						if (!bean.getCancelled()) SecurityUtils.displayErrorMessage(DiningActivity.this, bean.getReturnCode());
					}
				}
			});
			
		}
	}
	
	/**
	 * Opens the telephone order screen with referer "dinein" and leaves this one.
	 */
	public void processOrderPanelTelephone(View view)
    {
		Intent newIntent = new Intent(this, TelephoneActivity.class);
		newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		newIntent.putExtra("referer", "dinein");
		startActivity(newIntent);
		overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
		finish();
    }
	
	/**
	 * A tap on the disabled settle button goes to the banking-drawer action.
	 */
	public void processSettleOrderDisabled(View view)
	{
		MobileCheckbookUtils.processBankingDrawerAction(view, this, null);
	}
	
    /**
     * Shows the message for a blocked action on a third-party order. The bundle key is picked by
     * the order's server ID group and by the action; an unknown server ID uses the generic key
     * set.
     */
    private void showThirdPartyEditOrder(int action, long thirdPartyCD)
    {
		// Actions: 1 split, 2 void, 3 edit, 4 combine, anything else other
		if (thirdPartyCD == CloudEmployeeBean.SERVERID_DOORDASH)
		{
			// None of these dialogs gets a title or an explicit button here.
			if		(action == 1) new GenericCustomDialogKiosk(this, rb.getString("thirdparty.split.dd.order")).show();
			else if (action == 2) new GenericCustomDialogKiosk(this, rb.getString("thirdparty.void.dd.order")).show();
			else if (action == 3) new GenericCustomDialogKiosk(this, rb.getString("thirdparty.edit.dd.order")).show();
			else if (action == 4) new GenericCustomDialogKiosk(this, rb.getString("thirdparty.combine.dd.order")).show();
			else				  new GenericCustomDialogKiosk(this, rb.getString("thirdparty.other.dd.order")).show();			
		}
		else if (thirdPartyCD == CloudEmployeeBean.SERVERID_SLICE)
		{
			if		(action == 1) new GenericCustomDialogKiosk(this, rb.getString("thirdparty.split.sl.order")).show();
			else if (action == 2) new GenericCustomDialogKiosk(this, rb.getString("thirdparty.void.sl.order")).show();
			else if (action == 3) new GenericCustomDialogKiosk(this, rb.getString("thirdparty.edit.sl.order")).show();
			else if (action == 4) new GenericCustomDialogKiosk(this, rb.getString("thirdparty.combine.sl.order")).show();
			else				  new GenericCustomDialogKiosk(this, rb.getString("thirdparty.other.sl.order")).show();
		}
		else if (thirdPartyCD == CloudEmployeeBean.SERVERID_GRUBHUB)
		{
			if		(action == 1) new GenericCustomDialogKiosk(this, rb.getString("thirdparty.split.gh.order")).show();
			else if (action == 2) new GenericCustomDialogKiosk(this, rb.getString("thirdparty.void.gh.order")).show();
			else if (action == 3) new GenericCustomDialogKiosk(this, rb.getString("thirdparty.edit.gh.order")).show();
			else if (action == 4) new GenericCustomDialogKiosk(this, rb.getString("thirdparty.combine.gh.order")).show();
			else				  new GenericCustomDialogKiosk(this, rb.getString("thirdparty.other.gh.order")).show();
		}
		else if (thirdPartyCD == CloudEmployeeBean.SERVERID_UBEREATS)
		{
			if		(action == 1) new GenericCustomDialogKiosk(this, rb.getString("thirdparty.split.ue.order")).show();
			else if (action == 2) new GenericCustomDialogKiosk(this, rb.getString("thirdparty.void.ue.order")).show();
			else if (action == 3) new GenericCustomDialogKiosk(this, rb.getString("thirdparty.edit.ue.order")).show();
			else if (action == 4) new GenericCustomDialogKiosk(this, rb.getString("thirdparty.combine.ue.order")).show();
			else				  new GenericCustomDialogKiosk(this, rb.getString("thirdparty.other.ue.order")).show();
		}
		else
		{
			if		(action == 1) new GenericCustomDialogKiosk(this, rb.getString("thirdparty.split.tp.order")).show();
			else if (action == 2) new GenericCustomDialogKiosk(this, rb.getString("thirdparty.void.tp.order")).show();
			else if (action == 3) new GenericCustomDialogKiosk(this, rb.getString("thirdparty.edit.tp.order")).show();
			else if (action == 4) new GenericCustomDialogKiosk(this, rb.getString("thirdparty.combine.tp.order")).show();
			else				  new GenericCustomDialogKiosk(this, rb.getString("thirdparty.other.tp.order")).show();
		}
    }

	
	/**
	 * Shows why an order with payments or credits cannot be changed. "which" selects the message:
	 * 1 split, 2 void, 3 edit, 4 combine.
	 */
	private void showPaymentError(int which)
	{
		GenericCustomDialogKiosk dialog = null;
		
		if (which == 1)
		{
			dialog = new GenericCustomDialogKiosk(this, rb.getString("settle.payment.split.error"));
			dialog.setTitle(getString(R.string.notification));			
		}
		else if (which == 2)
		{
			dialog = new GenericCustomDialogKiosk(this, rb.getString("settle.payment.void.error"));
			dialog.setTitle(getString(R.string.notification));
		}
		else if (which == 3)
		{
			dialog = new GenericCustomDialogKiosk(this, rb.getString("settle.payment.edit.error"));
			dialog.setTitle(getString(R.string.notification));
		}
		else if (which == 4)
		{
			dialog = new GenericCustomDialogKiosk(this, rb.getString("settle.payment.combine.error"));
			dialog.setTitle(getString(R.string.notification));
		}
		
		dialog.setTitle(getString(R.string.notification));
		// -1 is the value of DialogInterface.BUTTON_POSITIVE; a null listener leaves the dialog's
		// own handling of the button.
		dialog.setButton(-1, getString(R.string.OK), (View.OnClickListener)null);
		dialog.showErrorIcon();
		dialog.show();
	}
	
	/**
	 * Shows clocked-in employees to choose from. Type 1 opens staff-bank actions for the chosen
	 * person with the logged-in employee as cashier; type 2 sends a server change for the menu
	 * order, with empCD as the approving employee.
	 */
	private void processSelectServerDialog(VectorCloudTimeClockOverviewBean clockEmployees, int type, long empCD)
	{
		// Only employee CDs are taken from the service reply; names and details come from the
		// local table.
		List<Long> ids = new ArrayList<Long>(5);
		
		if (clockEmployees != null) 
		{
			for (CloudTimeClockOverviewBean b : clockEmployees)
			{
				ids.add(Long.valueOf(b.getEmployeeCD()));
			}
		}
		
		if (sqlDatabaseHelper == null) sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
		// Employees whose CDs are in the list, read from the local database.
		final List<CloudEmployeeBean> listObjects = sqlDatabaseHelper.getAllEmployeesIN(ids);
		
		// The caller's vector and the ID list are emptied once the lookup is done.
		if (clockEmployees != null) clockEmployees.clear();
		ids.clear();
	
		// No clocked-in employee found locally: an error dialog, and no picker.
		if (listObjects == null || listObjects.size() == 0)
		{
			GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(this, getString(R.string.employees_no_msg), true);
			dialog.showErrorIcon();
			dialog.setTitle(getString(R.string.notification));
			dialog.show();
			
			return;
		}

		final GenericCustomDialogKiosk employeeSelDialog = new GenericCustomDialogKiosk(this);
		
		View dataView = inflater.inflate(R.layout.dialog_listviewcontent, null);
		ListView listView = (ListView) dataView.findViewById(R.id.dialog_listview);
		listView.setAdapter(new EmployeeViewAdapter(this, listObjects));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View child, int position, long id) 
			{
				// The picked row is read before the dialog is dismissed.
				CloudEmployeeBean ob = listObjects.get(position);
				employeeSelDialog.dismissDialog();
				     
			    if (type == 1)
			    {
			    	CloudEmployeeBean actionEmployee = ApplicationSession.getInstance().getLoggedInEmployee();
					selectStaffBankAction(ob.getEmployeeCD(), ob.getEmpName(), actionEmployee.getEmployeeCD(), actionEmployee.getEmpName());
			    }
			    else if (type == 2)
			    {
					try
					{
						// Sends the server change for the menu order; UpdateOrderTask reports the
						// result and refreshes.
						CloudServicesService wsConnector = WebServiceConnector.getWebServiceConnector(DiningActivity.this);
						wsConnector.setEventHandler(new UpdateOrderTask());
						wsConnector.processUpdateServerAsync(otherHeaderBean.getTransCode(), 
												      	    otherHeaderBean.getUpdateTimeStamp(), empCD, ob.getEmployeeCD(), ob.getEmpName());
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
			    }

				// The list is emptied once a pick is made.
				listObjects.clear();
			}
		});
		
		employeeSelDialog.setTitle(getString(R.string.recall_select_employee));
		employeeSelDialog.hideActionButtons();
		employeeSelDialog.setCustomContent(dataView);
		employeeSelDialog.show();
	}
	
	/**
	 * Settles the panel order to a staff member's bank. Staff who may not use exact cash go
	 * straight to SettleActivity in staff-bank mode; the rest choose exact cash, the bank
	 * operations screen, or cancel.
	 */
	private void selectStaffBankAction(final long staffCD, final String staffName, final long cashierID, final String cashierName)
	{
		if (sqlDatabaseHelper == null) sqlDatabaseHelper = SQLDatabaseHelper.getHelper(this);
		// The local database says whether this staff member may settle with exact cash.
		boolean allowExactCash = sqlDatabaseHelper.allowExactCash(staffCD);
		
		if (!allowExactCash)
		{
			// Staff-bank mode extras: the owner's ID and name, the bank name set to the staff
			// name, and bank code 0.
			Intent newActivity = new Intent(this, SettleActivity.class);
			newActivity.putExtra("referer", 1);
			newActivity.putExtra("isStaffBank", true);
			newActivity.putExtra("staffbankownerid", staffCD);
			newActivity.putExtra("staffbankownername", staffName);
			newActivity.putExtra("bankName", staffName);
			newActivity.putExtra("bankCode", 0);
			
			startActivity(newActivity);
			overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
			
			ApplicationSession.getInstance().setCartOrderHeaderInfo(checkbookHeaderBean);
			ApplicationSession.getInstance().persistToFileSystem();
			
			finish();
			
		}
		else
		{
			final List<GenericDialogRowInterface> values = new ArrayList<GenericDialogRowInterface>();
			
			values.add(new GenericDialogRow(getString(R.string.banking_staff_exact), R.drawable.icons_cash));
			values.add(new GenericDialogRow(getString(R.string.banking_staff_operations), R.drawable.icons_staffbank));	
			values.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel));
			
			// The staff member's name is put into the dialog title.
			String message = MessageFormat.format(getString(R.string.banking_staff_bank_title), staffName);
			final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(this, values, message);
			
			dialog.show();
			dialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() 
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
				{
					// Any row, including cancel at position 2, closes the dialog first.
					dialog.dismissDialog();
					
				    if (position == 0)
				    {
				    	// Settle the whole amount due as an exact cash payment to the staff bank
				    	double total = checkbookHeaderBean.getCurrentTotalDue();
				    	
				    	try
				    	{
				    		// Payment type 1 is passed as given. Amount, amount due and tendered
				    		// all equal the total due, so no change is owed: a 42.50 due gives
				    		// 42.50 in all three.
				    		PaymentsBean bean = getPaymentBean(checkbookHeaderBean, 1);
				    		bean.setPaymentAmount(total);
				    		bean.setAmountDue(total);
				    		bean.setAmountTendered(total);
				    		bean.setStaffBank(true);
				    		bean.setStaffBankOwnerID(staffCD);
				    		bean.setStaffBankOwnerName(staffName);
				    		bean.setCashierName(cashierName);
				    		// The cashier ID is narrowed to int for this setter.
				    		bean.setServerID((int) cashierID);
				    		
				    		if (sqlDatabaseHelper == null) sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
				    		double nonCashSurchageFee = sqlDatabaseHelper.getCCNonCashSurchargeFee();
				    		
				    		// The payment is adjusted with the non-cash surcharge fee for
				    		// exemption cases; the rules live in PaymentsBean.
				    		bean.updatePaymentBeanOnNCAExempt(checkbookHeaderBean, nonCashSurchageFee, total, total);

				    		CloudServicesService wsConnector = WebServiceConnector.getWebServiceConnector(DiningActivity.this);
				    		// ExecutePaymentsTask marks the order settled and shows the change-due
				    		// dialog when the payment succeeds.
				    		wsConnector.setEventHandler(new ExecutePaymentsTask(bean, false));
				    		wsConnector.processPaymentActionAsync(bean, null);
				    	}
				    	catch (Exception e)
				    	{
				    		e.printStackTrace();
				    	}
				    }
				    else if (position == 1)
				    {
						Intent newActivity = new Intent(DiningActivity.this, SettleActivity.class);
						newActivity.putExtra("referer", 1);
						newActivity.putExtra("isStaffBank", true);
						newActivity.putExtra("staffbankownerid", staffCD);
						newActivity.putExtra("staffbankownername", staffName);
						newActivity.putExtra("bankName", staffName);
						newActivity.putExtra("bankCode", 0);
						
						startActivity(newActivity);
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
	 * Starts a staff-bank settle of the panel order. Employees allowed to settle to any staff bank
	 * pick from the clocked-in staff; others need the permission that fits who owns the order and
	 * its type, and then settle to their own bank.
	 */
	private void processSettleToStaff()
	{
		if (checkbookHeaderBean == null) return;
		
		long callerEmployeeCD = ApplicationSession.getInstance().getLoggedInEmployee().getEmployeeCD();
		long orderServerCD = checkbookHeaderBean.getServerID();
		
		int securityCode = 0;
		// A result of 1 grants settling to any staff bank, which skips the per-order permission
		// prompt.
		int securityOps = SecurityUtils.requestAuthorization(sqlDatabaseHelper, callerEmployeeCD, SecurityUtils.EMPL_STLE_TO_ANY_STAFF_BANK);
		
		if (securityOps == 1)
		{
			// Allowed to settle to any staff member: look up who is clocked in
			try
			{
				CloudServicesService wsConnector = WebServiceConnector.getWebServiceConnector(this);
				// Type 1 makes the lookup open the staff-bank picker; 0 is passed as the approving
				// employee.
				wsConnector.setEventHandler(new LookupClockedInEmployeeTask(1, 0L));
				wsConnector.getClockedInEmployeesAsync(1);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
			return;
		}
		else
		{
			// Order type 3 is dine in
			if (callerEmployeeCD == orderServerCD)
			{
				// The permission code is chosen by owner and type: own dine-in, own takeout or
				// delivery, any dine-in, any takeout or delivery.
				if (checkbookHeaderBean.orderType == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN)
				{
					securityCode = SecurityUtils.STLE_STLE_OWN_DINEIN_ORD_SEC;
				}
				else
				{
					securityCode = SecurityUtils.STLE_STLE_OWN_TOUTDEL_ORD_SEC;
				}	
			}
			else if (checkbookHeaderBean.orderType == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN)
			{
				securityCode = SecurityUtils.STLE_STLE_ANY_DINEIN_ORD_SEC;
			}
			else
			{
				securityCode = SecurityUtils.STLE_STLE_ANY_TOUTDEL_ORD_SEC;
			}
		}
		
		if (securityCode != 0)
		{
			SecurityUtils.isEmployeeAuthorized(this, securityCode, new SecurityCallbackInterface() 
			{				
				@Override
				public void finishedExecution(SecurityRequestResultBean bean) 
				{
					if (bean.isSuccess()) 
					{
						CloudEmployeeBean actionEmployee = ApplicationSession.getInstance().getLoggedInEmployee();
						// The bank belongs to the logged-in employee, and the approving employee
						// is recorded as cashier.
						selectStaffBankAction(actionEmployee.getEmployeeCD(), actionEmployee.getEmpName(), bean.getEmployeeCD(), bean.getEmployeeName());
					}
					else
					{
						if (!bean.getCancelled()) SecurityUtils.displayErrorMessage(DiningActivity.this, bean.getReturnCode());
					}	
				}
			});
		}		
	}

	/**
	 * Shows a payment error on the UI thread, since payment callbacks may arrive on another
	 * thread. With returnToLogout set, closing the dialog opens LoginActivity and finishes this
	 * screen.
	 */
	protected void displayPaymentError(final String myMessage, final boolean returnToLogout) 
	{
		runOnUiThread(new Runnable() 
		{
			@Override
			public void run()
			{
				String message = null;
				
				// A null or blank message falls back to the generic unknown-error text.
				if (myMessage == null || myMessage.trim().length() <= 0)
				{
					message = getString(R.string.unknown_error);
				}
				else
				{
					// Html.fromHtml drops the markup: "<b>Declined</b>" shows as "Declined".
					message = Html.fromHtml(myMessage).toString();	
				}
				
				GenericCustomDialogKiosk dialog = null;
				
				if (returnToLogout)
				{
					// Overriding dismissDialog sends any close, not just the OK button, to the
					// login screen.
					dialog = new GenericCustomDialogKiosk(DiningActivity.this, message) 
					{
						@Override
						public void dismissDialog()
						{
							super.dismissDialog();
							
							Intent returnLogin = new Intent(DiningActivity.this, LoginActivity.class);
							DiningActivity.this.startActivity(returnLogin);
							DiningActivity.this.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
							DiningActivity.this.finish();
						}
					};
				}
				else
				{
					dialog = new GenericCustomDialogKiosk(DiningActivity.this, message);
				}
				
				dialog.setTitle(getString(R.string.notification));
				dialog.showErrorIcon();
				
				// With returnToLogout, OK goes to login directly; otherwise OK only closes the
				// dialog.
				if (returnToLogout)
				{
					dialog.setButton(-1, getString(R.string.OK), new View.OnClickListener() 
					{			
						@Override
						public void onClick(View v) 
						{						
							Intent returnLogin = new Intent(DiningActivity.this, LoginActivity.class);
							startActivity(returnLogin);
							overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
							finish();
						}
					});
					
					dialog.show();
				}
				else
				{
					dialog.setButton(-1, getString(R.string.OK), (View.OnClickListener) null);
					dialog.show();
				}
			}
		});
	}
	
	/**
	 * Builds a payment bean from the station, the logged-in employee and the order.
	 */
	private PaymentsBean getPaymentBean(CloudCartOrderHeaderWSBean headerBean, int paymentType) 
	{
		StationDetailsBean sbean = StationConfigSession.getStationDetailsBean();
		CloudEmployeeBean empbean = ApplicationSession.getInstance().getLoggedInEmployee();
		
		PaymentsBean pbean = new PaymentsBean();
		
		pbean.setPaymentTypeCD(paymentType);
		pbean.setServerID(empbean.getEmployeeCD());
		pbean.setCashierName(empbean.getEmpName());
		pbean.setStationName(sbean.getStationName());
		// Marks the payment as dine-in only when the order type is dine-in.
		pbean.setDineIn(headerBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN);
		pbean.setServerName(headerBean.getServerName());
		pbean.setStationCD(sbean.getLicenseStationCode());
		pbean.setRegisterDrawerCD(sbean.getRegisterDrawerCode());
		// The trans code and update timestamp link the payment to this order.
		pbean.setOrderTranscode(headerBean.getTransCode());
		pbean.setOrderTransUpdateTimestamp(headerBean.getUpdateTimeStamp());
		pbean.setPaymentDescription();
		
		return pbean;
	}
	
	/**
	 * Only load-more taps tagged "combine" are passed on, to the combine delegate.
	 */
	public void processLoadMore(View view)
	{
		String type = (String) view.getTag();
		
		if (type != null && type.equalsIgnoreCase("combine"))
		{
			combineDelegator.processLoadMore(view);
		}
	}



	
	/**
	 * After the gratuity permission check, opens the gratuity dialog for the menu order. A denied
	 * or cancelled check shows nothing.
	 */
	private void processApplyGratuity() {
		SecurityUtils.isEmployeeAuthorized(DiningActivity.this, SecurityUtils.STLE_ADD_GRATUITY_SEC, new SecurityCallbackInterface () {
			public void finishedExecution(SecurityRequestResultBean bean) {
				if (bean.isSuccess()) {
					final GratuityUpdateDialog dialog = new GratuityUpdateDialog (DiningActivity.this, otherHeaderBean);
					dialog.setCallBack(new GratuityCallbackInterface () {
						@Override
						public void gratuityUpdated(CloudCartOrderHeaderWSBean updatedOrderheaderBean) {
							// The updated order replaces the menu order and is loaded into the
							// panel; its row's settle amount is updated in place.
							otherHeaderBean = updatedOrderheaderBean;
							processOrderOperationComplete(updatedOrderheaderBean);
							listAdapter.updateCloudOrderHeaderBeanSettleAmount(updatedOrderheaderBean);
							listAdapter.notifyDataSetChanged();
							dialog.dismissDialog();
						}
					});
					dialog.show();
				}
			}
		});
	}
	
	public void processDiscountDone(View view) {
		discountDelegator.processDiscountDone(view);
	}
	
	public void processDiscountAction(View view) {
		discountDelegator.processDiscountAction(view);
	}

	/**
	 * Starts a one-seat dine-in order named "Quick Order" in section "TAB" on table 0, with no
	 * name or guest prompt. It clears any card token, starts a background sync, persists the cart
	 * and opens OrderActivity.
	 */
	public void processQuickOrder(View view) {
		ccTokenResponse = null;
		SecurityUtils.isEmployeeAuthorized(this, SecurityUtils.ORD_PLC_DNEIN_SEC, new SecurityCallbackInterface () {
			public void finishedExecution(SecurityRequestResultBean bean) {
				if (bean.isSuccess()) {
					((OEZCloudPOSApplication)getApplicationContext()).executeBackgroundSync();
					ApplicationSession.getInstance().clearCart();
					CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
					cloudCartOrderHeaderBean.setNumberOfSeats(1);
					cloudCartOrderHeaderBean.setTableCD(0L);
					cloudCartOrderHeaderBean.setTableName("Quick Order");
					cloudCartOrderHeaderBean.setDiningSectionName("TAB");
					cloudCartOrderHeaderBean.setOrderType(CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN);
					cloudCartOrderHeaderBean.setOrderStartTimeMilliseconds(System.currentTimeMillis());
					cloudCartOrderHeaderBean.setTicketNumber(0L);
					ApplicationSession.getInstance().persistToFileSystem();
					Intent intent = new Intent (DiningActivity.this, OrderActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
					finish();
				}
				else {
					if (!bean.getCancelled()) {
						SecurityUtils.displayErrorMessage(DiningActivity.this, bean.getReturnCode());
					}
				}
			}
		});
	}
	
	/**
	 * Offers the other order views. Dine-in rows appear only when the station accepts dine-in, and
	 * delivery rows only when it accepts delivery; "all" and cancel always appear.
	 */
	public void processSwitchView(View view) { 
		final StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
		List<GenericDialogRowInterface> content = new ArrayList<GenericDialogRowInterface>();
		content.add(new GenericDialogRow(getString(R.string.recall_switch_view3), R.drawable.icons_allopenorders, "all" ));
		
		// The list view, the graphical layout and the seating queue.
		if ( stationDetailsBean.getAcceptDineIn() == true) {
			content.add(new GenericDialogRow(getString(R.string.recall_switch_view1), R.drawable.ordertype_dinein, "dinein" ));
			content.add(new GenericDialogRow(getString(R.string.recall_switch_view1b), R.drawable.icons_graphicaltable, "dineingv" ));
			content.add(new GenericDialogRow(getString(R.string.recall_switch_view1c), R.drawable.icons_seatqueue, "dineinsq" ));
		}
		
		if ( stationDetailsBean.getAcceptDelivery() == true) {
			content.add(new GenericDialogRow(getString(R.string.recall_switch_view2), R.drawable.icons_speedometer, "delivery" ));
			content.add(new GenericDialogRow(getString(R.string.recall_switch_view2a), R.drawable.icons_waymarker, "deliverymap" ));
		}
		
		content.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel, "cancel" ));
		final GenericCustomDialogKiosk switchDialog = new GenericCustomDialogKiosk (this, content, getString(R.string.recall_switch_view_title)); 
		switchDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener () {
			public void onItemClick(AdapterView<?> adapter, View view, int index, long id) {
				switchDialog.dismissDialog();
				View tv = view.findViewById(R.id.generic_dialog_text);
				// Every row here has a tag, so the comparisons below do not meet a null.
				String tag = (String)tv.getTag();
				
				// "dinein" is this same view, so it only starts a background sync; cancel does
				// nothing after the dialog closes.
				if (tag.equalsIgnoreCase("dinein")) {
					((OEZCloudPOSApplication)getApplicationContext()).executeBackgroundSync();
				}
				else if (tag.equalsIgnoreCase("dineingv")) {
					((OEZCloudPOSApplication)getApplicationContext()).executeBackgroundSync();
					Intent intent = new Intent (DiningActivity.this, DiningGraphicalLayoutActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
					finish();
				}
				else if (tag.equalsIgnoreCase("dineinsq")) {
					switchDialog.dismissDialog();
					((OEZCloudPOSApplication)getApplicationContext()).executeBackgroundSync();
					Intent intent = new Intent (DiningActivity.this, WaitingActivity.class);
					intent.putExtra("referrer", 3);
					startActivity(intent);
					overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
					finish();
				}
				
				else if (tag.equalsIgnoreCase("delivery")) {
					((OEZCloudPOSApplication)getApplicationContext()).executeBackgroundSync();
					// The delivery dispatch panel needs its own permission; a denial shows
					// nothing.
					SecurityUtils.isEmployeeAuthorized(DiningActivity.this, SecurityUtils.DEL_ACCESS_DISPATCH_PANEL, new SecurityCallbackInterface() {
						public void finishedExecution(SecurityRequestResultBean bean) {
							if (bean.isSuccess()) {
								Intent intent = new Intent (DiningActivity.this, DeliveryActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								startActivity(intent);
								overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
								finish();
							}
						}
					});
				}
				else if (tag.equalsIgnoreCase("deliverymap")) {
					// The delivery map opens with referer "delivery" and no permission check.
					Intent intent = new Intent (DiningActivity.this, DeliveryMapActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("referer", "delivery");
					startActivity(intent);
					overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
					finish();
				}
				else if (tag.equalsIgnoreCase("all")) {
					((OEZCloudPOSApplication)getApplicationContext()).executeBackgroundSync();
					Intent intent = new Intent (DiningActivity.this, RecallActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
					finish();
				}
			}
		}); 
		switchDialog.show();
	}
	
	
	/**
	 * Offers the kinds of new order: dine-in tab and quick order always, takeout and delivery when
	 * the station accepts them, and phone when it accepts phone orders. Each choice runs its own
	 * permission check.
	 */
	public void processRecallNewOrder(View view) { 
		ccTokenResponse = null;
		final StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
		
		List<GenericDialogRowInterface> content = new ArrayList<GenericDialogRowInterface>();
		content.add(new GenericDialogRow(getString(R.string.home_new_dinein_tab), R.drawable.icons_dineintab, "dineintab" ));
		content.add(new GenericDialogRow(getString(R.string.home_new_quickorder), R.drawable.icons_quickorder, "quickorder" ));
		
		if (stationDetailsBean.getAcceptTakeout() == true) {
			content.add(new GenericDialogRow(getString(R.string.home_new_takeout), R.drawable.ordertype_takeout_phone, "takeout" ));
			content.add(new GenericDialogRow(getString(R.string.home_new_takeout_name), R.drawable.ordertype_takeout_name, "takeoutbyname" ));
		}
		if (stationDetailsBean.getAcceptDelivery() == true)	 {
			content.add(new GenericDialogRow(getString(R.string.home_new_delivery), R.drawable.ordertype_delivery, "delivery" ));
		}
		if (stationDetailsBean.getAcceptPhone() == true) {
			content.add(new GenericDialogRow(getString(R.string.home_new_telephone), R.drawable.ordertype_telephone, "phone" ));
		}
		
		content.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel, "cancel" ));
		
		final GenericCustomDialogKiosk filterDialog = new GenericCustomDialogKiosk (this, content, getString(R.string.order_new)); 
		filterDialog.setDialogHeight(420);
		filterDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener () {
			public void onItemClick(AdapterView<?> adapter, View view, int index, long id) {
				View tv = view.findViewById(R.id.generic_dialog_text);
				String tag = (String)tv.getTag();
				// Takeout and delivery first ask for a phone number; processPhoneNumber checks
				// permission afterwards.
				if (tag.equals("takeout")) {
					processPhoneNumber(1);
				}
				else if (tag.equals("delivery")) {
					processPhoneNumber(2);
				}
				else if (tag.equals("phone")) {
					processOrderPanelTelephone(null);
				}
				else if (tag.equals("quickorder")) {
					SecurityUtils.isEmployeeAuthorized(DiningActivity.this, SecurityUtils.ORD_PLC_DNEIN_SEC, new SecurityCallbackInterface() {
						public void finishedExecution(SecurityRequestResultBean bean) {
							if (bean.isSuccess() == true) {
								// The same cart set-up as processQuickOrder, here without the
								// background sync.
								ApplicationSession.getInstance().clearCart();
								CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
								cloudCartOrderHeaderBean.setNumberOfSeats(1);
								cloudCartOrderHeaderBean.setTableCD(0L);
								cloudCartOrderHeaderBean.setTableName("Quick Order");
								cloudCartOrderHeaderBean.setDiningSectionName("TAB");
								cloudCartOrderHeaderBean.setOrderType(CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN);
								cloudCartOrderHeaderBean.setOrderStartTimeMilliseconds(System.currentTimeMillis());
								cloudCartOrderHeaderBean.setTicketNumber(0L);
								ApplicationSession.getInstance().persistToFileSystem();
								Intent intent = new Intent (DiningActivity.this, OrderActivity.class);
								startActivity(intent);
								overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
								finish();
							}
							else {
								if (!bean.getCancelled()) {
									SecurityUtils.displayErrorMessage(DiningActivity.this, bean.getReturnCode());
								}
							}
						}
					});
				}
				else if (tag.equals("dineintab")) { 
					SecurityUtils.isEmployeeAuthorized(DiningActivity.this, SecurityUtils.ORD_PLC_DNEIN_SEC, new SecurityCallbackInterface() {
						public void finishedExecution(SecurityRequestResultBean bean) {
							if (bean.isSuccess() == true)  processNewTabNoSecurityClearance();
							else {
								if (!bean.getCancelled()) {
									SecurityUtils.displayErrorMessage(DiningActivity.this, bean.getReturnCode());
								}
							}
						}
					});
				}
				else if (tag.equals("takeoutbyname")) { 
					// Takeout by name asks for a customer name instead of a phone number.
					SecurityUtils.isEmployeeAuthorized(DiningActivity.this, SecurityUtils.ORD_PLC_TOUT_SEC, new SecurityCallbackInterface() {
						public void finishedExecution(SecurityRequestResultBean bean) {
							if (bean.isSuccess() == true) {
								
								if (sqlDatabaseHelper == null) {
									sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
								}
								
								CloudSystemAttributesBean systemAttributes =sqlDatabaseHelper.getSystemAttributes();
								final InputTextDialog custNameDialog = new InputTextDialog(DiningActivity.this, getString(R.string.customer_default_name), true, true, getString(R.string.customer_new_mixed_case), null, null);
								custNameDialog.setHint(getString(R.string.customer_default_name));
								custNameDialog.setShortCuts(systemAttributes.getShortcutTabs());
								custNameDialog.setCallback(new InputCallbackInterface () {
									public void requestComplete(String customer, boolean cancelled) {
										// A blank name or cancel only closes the name dialog; a
										// name clears the cart and opens OrderActivity with a
										// takeout order.
										if (!cancelled && customer != null) {
											customer = customer.trim();
											
											if (customer.length() > 0) {
												ApplicationSession.getInstance().clearCart();
												CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
												cloudCartOrderHeaderBean.setGuestName(customer);
												cloudCartOrderHeaderBean.setOrderType(CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT);
												cloudCartOrderHeaderBean.setOrderStartTimeMilliseconds(System.currentTimeMillis());
												cloudCartOrderHeaderBean.setTicketNumber(0L);
												ApplicationSession.getInstance().persistToFileSystem();
												Intent intent = new Intent (DiningActivity.this, OrderActivity.class);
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
							else {
								if (!bean.getCancelled()) {
									SecurityUtils.displayErrorMessage(DiningActivity.this, bean.getReturnCode());
								}
							}
						}
					});
				}
				// Closes the menu after any row, including cancel; the chosen flow has already
				// started its own dialog.
				filterDialog.dismissDialog();
			}
		}); 
		filterDialog.show();
	}

	/**
	 * Asks for a phone number, prefilled with the default area code. A valid number starts a
	 * takeout (type 1) or delivery (type 2) order for that phone and opens CustomerActivity with
	 * referer "dinein".
	 */
	private void processPhoneNumber (final int orderType) {
		if (sqlDatabaseHelper == null) {
			sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
		}
		long defaultAreaCode = sqlDatabaseHelper.getSystemAttributes().getDefaultAreaCode();
		final TelephoneDialog telephoneDialog = new TelephoneDialog (DiningActivity.this, "PHONE NUMBER", ""+defaultAreaCode); 
		telephoneDialog.setCallback(new DialogCallbackInterface () {
			// The numeric callback has no work here; only the string result is used.
			public void requestComplete(double returnAmount)  { 
			}
			public void requestComplete(String phoneNumber)  { 
			
				// Rejected when null, shorter than 10 characters after trimming, or starting with
				// "0". "5551234" (7 characters) fails, and a 10-digit number passes. The phone
				// dialog stays open after the error.
				if (phoneNumber == null || phoneNumber.trim().length() < 10 || phoneNumber.startsWith("0")) {
					GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(DiningActivity.this);
					LayoutInflater inflater = (LayoutInflater)  getSystemService(LAYOUT_INFLATER_SERVICE);
					View layout = inflater.inflate(R.layout.dialog_confirmation, null);
					builder.setCustomContent(layout);
					builder.setDialogHeight(200);
					TextView tv = (TextView) layout.findViewById(R.id.confirmation);
					tv.setText(getString(R.string.customer_invalid_phone));
					builder.setTitle(getString(R.string.customer_invalid_phone_title));
					builder.setButton( AlertDialog.BUTTON_POSITIVE, getString(R.string.OK), new View.OnClickListener() {
						public void onClick(View v) {
							builder.dismissDialog();
						}
					});
					builder.show();
					return;
				}
				
				else {
					if (orderType == 1) {
						MobileUtils.hideSoftKeyboard(DiningActivity.this);
						// The cart is cleared before the permission prompt opens.
						ApplicationSession.getInstance().clearCart();
						SecurityUtils.isEmployeeAuthorized(DiningActivity.this, SecurityUtils.ORD_PLC_TOUT_SEC, new SecurityCallbackInterface() {
							public void finishedExecution(SecurityRequestResultBean bean) {
								if (bean.isSuccess() == true) {
									CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
									cloudCartOrderHeaderBean.setOrderType(CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT);
									cloudCartOrderHeaderBean.setOrderStartTimeMilliseconds(System.currentTimeMillis());
									// The number is converted with Long.valueOf.
									cloudCartOrderHeaderBean.setGuestPhoneNumber(Long.valueOf(phoneNumber));
									cloudCartOrderHeaderBean.setTicketNumber(0L);
									Intent intent = new Intent (DiningActivity.this, CustomerActivity.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									intent.putExtra("referer", "dinein");
									startActivity(intent);
									overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
									finish();
								}
								else {
									if (!bean.getCancelled()) {
										SecurityUtils.displayErrorMessage(DiningActivity.this, bean.getReturnCode());
									}
								}
							}
						});
					
						// The phone dialog closes as soon as the prompt is requested, without
						// waiting for its result.
						telephoneDialog.dismissDialog();
					}
					
					else if (orderType == 2) {
						MobileUtils.hideSoftKeyboard(DiningActivity.this);
						ApplicationSession.getInstance().clearCart();
						SecurityUtils.isEmployeeAuthorized(DiningActivity.this, SecurityUtils.ORD_PLC_DEL_SEC, new SecurityCallbackInterface() {
							public void finishedExecution(SecurityRequestResultBean bean) {
								if (bean.isSuccess() == true) {
									CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
									cloudCartOrderHeaderBean.setOrderType(CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY);
									cloudCartOrderHeaderBean.setOrderStartTimeMilliseconds(System.currentTimeMillis());
									cloudCartOrderHeaderBean.setGuestPhoneNumber(Long.valueOf(phoneNumber));
									cloudCartOrderHeaderBean.setTicketNumber(0L);
									Intent intent = new Intent (DiningActivity.this, CustomerActivity.class);
									intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									intent.putExtra("referer", "dinein");
									startActivity(intent);
									overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
									finish();
								}
								else {
									if (!bean.getCancelled()) {
										SecurityUtils.displayErrorMessage(DiningActivity.this, bean.getReturnCode());
									}
								}
							}
						});
						
						telephoneDialog.dismissDialog();
					}
				}
			}
		});
		telephoneDialog.showDialog();
	}
	
	/**
	 * Opens the graphical table layout and leaves this screen.
	 */
	public void processTableGraphics(View view) {
		Intent intent = new Intent (this, DiningGraphicalLayoutActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
		finish();
	}


    
    @Override
    protected void processSmallScreenLayout() {
        
    }
    
    /**
     * Drops the delegates and closes any open loyalty dialog before finishing.
     */
    @Override
    public void finish() {
        discountDelegator = null;
        combineDelegator = null;
        
        if(loyaltyDelegator != null) {
            loyaltyDelegator.dismissDialog(false);
        }
        loyaltyDelegator = null;
        super.finish();
    }
    
    /**
     * Asks for confirmation and then clears every hold on the order; after that the list is
     * refreshed. Cancel does nothing.
     */
    private void processClearAllHolds(final CloudCartOrderHeaderWSBean headerBean) {
        MobileResourceBundle applicationResources = MobileResources.getApplicationResources();
        
        GenericCustomDialogKiosk confDialog = new GenericCustomDialogKiosk(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View confirmationView = inflater.inflate(R.layout.dialog_confirmation, null);

        confDialog.setCustomIcon(R.drawable.icons_question);
        confDialog.setCustomContent(confirmationView);
        confDialog.setDialogHeight(200);
        confDialog.setTitle(applicationResources.getString("onhold.confirmation.title"));

        TextView prompter = (TextView)confirmationView.findViewById(R.id.confirmation);
        prompter.setText(applicationResources.getString("onhold.confirmation.question"));

        // Button -1 is the positive button and -2 the negative one, as in DialogInterface.
        confDialog.setButton(-1, applicationResources.getString("onhold.confirmation.ok"), new View.OnClickListener() {
            public void onClick(View v) {
                OrderOnHoldFireUtils.processClearAllHolds(headerBean);
                processRefresh(null);
            }
        });

        confDialog.setButton(-2, applicationResources.getString("onhold.confirmation.cancel"), (View.OnClickListener)null);

        confDialog.show();
    }
    
    /**
     * Handles the clocked-in employee lookup. actionType 1 opens the staff-bank picker and 2 the
     * switch-server picker; employeeSecurityCD is the approving employee passed through to the
     * server change.
     */
    private class LookupClockedInEmployeeTask implements WSDLServiceEvents {
        /**
         * Created on the UI thread in startedRequest and dismissed when the reply arrives.
         */
        private ProgressDialog progressDialog;
        private int actionType = 0;
        private long employeeSecurityCD;

        public LookupClockedInEmployeeTask(int actionType, long employeeSecurityCD) {
            this.actionType = actionType;
            this.employeeSecurityCD = employeeSecurityCD;
        }
        
        /**
         * Suspends auto-logout and the touch timer while the lookup runs; the dialog is built on
         * the UI thread.
         */
        public void startedRequest() {
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(true);
            pauseTouchThread(true);
            runOnUiThread(new Runnable() {
                    public void run()
                    {
                        
                        progressDialog = new PrecisionProgressDialog(DiningActivity.this);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressDialog.setMessage(getString(R.string.recall_lookup_clocked_empl));
                        progressDialog.setIndeterminate(true);
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                    }
                }
            );
        }

        public void requestFinished(final String requestName, final Object result) {
            // The reply is expected as a VectorCloudTimeClockOverviewBean.
            VectorCloudTimeClockOverviewBean userBean = (VectorCloudTimeClockOverviewBean)result;
            if (!isDestroyed()&& progressDialog != null && progressDialog.isShowing()) {
                try{progressDialog.dismiss(); }catch(Exception e){}
            }
            // A null reply shows a generic error with no buttons, and no picker opens.
            if(userBean == null) {
                GenericCustomDialogKiosk nullDialog = new GenericCustomDialogKiosk(DiningActivity.this, rb.getString("misc.Unknown.error"));
                nullDialog.hideActionButtons();
                nullDialog.showErrorIcon();
                nullDialog.show();
            } else {
                if(actionType == 1) {
                    processSelectServerDialog((VectorCloudTimeClockOverviewBean)result, 1, employeeSecurityCD);
                } else if(actionType == 2) {
                    processSelectServerDialog((VectorCloudTimeClockOverviewBean)result, 2, employeeSecurityCD);
                }
            }
            pauseTouchThread(false);
        }

        public void finishedWithException(Exception e) {
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
            if (!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                try{progressDialog.dismiss(); }catch(Exception ex){}
            }
            String eMessage = null;
            // A "failed to connect" message maps to the timeout text; anything else passes null,
            // and displayConnectionErrorMessage picks its own text.
            if(e.getMessage() != null && e.getMessage().contains("failed to connect")) {
                eMessage = getString(R.string.timeout_connection_error);
            }
            displayConnectionErrorMessage(eMessage, true);
            pauseTouchThread(false);
        }

        /**
         * Re-enables auto-logout and the touch timer once the request is over.
         */
        public void endedRequest() {
            ((OEZCloudPOSApplication)DiningActivity.this.getApplicationContext()).suspendAutoLogout(false);
            pauseTouchThread(false);
        }
    }
    
    /**
     * Runs the exact-cash staff-bank payment. On success it marks the panel order settled and
     * shows a timed change-due dialog, and closing that dialog refreshes the list. On failure it
     * shows the service message.
     */
    private class ExecutePaymentsTask implements WSDLServiceEvents {

        private ProgressDialog progressDialog;
        /**
         * The payment being sent; the success path reads its amount, server and type.
         */
        private PaymentsBean paymentBean;

        public ExecutePaymentsTask(PaymentsBean paymentBean, boolean disableLock) {
            this.paymentBean = paymentBean;
        }

        /**
         * Leaves search mode and clears the panel while the payment runs.
         */
        public void startedRequest() {
            ((OEZCloudPOSApplication)DiningActivity.this.getApplicationContext()).suspendAutoLogout(true);
            pauseTouchThread(true);
            searchPanel.setVisibility(View.GONE);
            btnPanel.setVisibility(View.VISIBLE);
            if (listAdapter != null) {
                listAdapter.performSearch(false, null);
            }

            runOnUiThread(new Runnable() {
                public void run() {
                    clearCustomerInfoBar();
                    resetUITotals();
                    progressDialog = new PrecisionProgressDialog(DiningActivity.this);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    String progressString = null;
                    // Only cash payments get a progress message; other types show the dialog with
                    // none.
                    if (paymentBean.getPaymentTypeCD() == PaymentsBean.CASH_TYPE) {
                        progressString = getString(R.string.settle_processing_cash);
                    }
                    progressDialog.setMessage(progressString);
                    progressDialog.show();
                }
            });
        }
        
        public void requestFinished(final String requestName, final Object result) {
            PaymentsResultBean paymentResult = (PaymentsResultBean)result;
            // A failed payment shows its message, and the auto-close flag decides whether closing
            // it returns to login.
            if(paymentResult != null && paymentResult.isSuccess() == false) {
                displayPaymentError(paymentResult.getResultMessage(), paymentResult.isAutoClose());
            } else if(paymentResult != null) {
                // The settle fields are set on the local panel order.
                checkbookHeaderBean.setOrderSettled(true);
                checkbookHeaderBean.setSettleDateAsLong(System.currentTimeMillis());
                checkbookHeaderBean.setSettleEmployeeName(paymentBean.getServerName());
                checkbookHeaderBean.setCashierID(paymentBean.getServerID());
                // Zero-amount payments are not added to the order.
                if(paymentBean.getPaymentAmount() > 0) {
                    checkbookHeaderBean.addPayment(paymentBean);
                }
                ApplicationSession.getInstance().setCartOrderHeaderInfo(checkbookHeaderBean);
                
                // The change due is shown as 0.0, matching the exact-cash amount.
                ChangeDueDialog changeDue = new ChangeDueDialog(DiningActivity.this, checkbookHeaderBean, 0.0, true);
                changeDue.setCallback(new DialogCallbackInterface() {
                    public void requestComplete(double amount) {
                        // When the change-due dialog finishes: in portrait, a panel slid out by
                        // more than 100 px is slid back, then the list is refreshed.
                        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                                && findViewById(R.id.main).getTranslationX() > 100) {
                            processHideCheckbookPanel(null); //Hide if visible
                        }
                        processRefresh(null);
                    }

                    public void requestComplete(String value) {
                    }
                });
                changeDue.setRefererType(-1);

                // Closes itself after 30 seconds.
                changeDue.showTimedDialog(30); //30 Seconds.
            }
            if(!isDestroyed() && progressDialog.isShowing()) {
                try {progressDialog.dismiss();}catch(Exception e){}
            }
            pauseTouchThread(false);
        }

        public void finishedWithException(Exception e) {
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
            if (!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                try{progressDialog.dismiss(); }catch(Exception ex){}
            }
            String eMessage = null;
            if(e.getMessage() != null && e.getMessage().contains("failed to connect")) {
                eMessage = getString(R.string.timeout_connection_error);
            }
            displayConnectionErrorMessage(eMessage, true);
            pauseTouchThread(false);
        }

        public void endedRequest() {
            ((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
            if (isDestroyed() == false && progressDialog != null && progressDialog.isShowing()){
                try {progressDialog.dismiss();}catch(Exception e){}
            }
            pauseTouchThread(false);
        }
    }
    
    /**
     * Handles table moves, server changes and mark-as-open. It clears the panel while running,
     * shows the service's result message, and refreshes when that message is closed after a
     * success.
     */
    private class UpdateOrderTask implements WSDLServiceEvents {
        private ProgressDialog progressDialog;
        
        public UpdateOrderTask() {
            
        }

        /**
         * Suspends auto-logout and the touch timer and leaves search mode before the update runs.
         */
        public void startedRequest() {
            ((OEZCloudPOSApplication)DiningActivity.this.getApplicationContext()).suspendAutoLogout(true);
            pauseTouchThread(true);
            resetUITotals();            
            searchPanel.setVisibility(View.GONE);
            btnPanel.setVisibility(View.VISIBLE);
            
            if(listAdapter != null) listAdapter.performSearch(false, null);
            
            // The panel and highlight are cleared on the UI thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    clearCustomerInfoBar();
                    checkbookHeaderBean = null;
                    clearCart(false);
                    listAdapter.setCurrentSelectedIndex(-1);
                    progressDialog = new PrecisionProgressDialog(DiningActivity.this);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage(getString(R.string.order_updating));
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            });
        }

        public void requestFinished(String requestName, Object result) {
            if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                try{progressDialog.dismiss(); }catch(Exception e){}
            }
            // A null reply shows a generic error with no buttons.
            if(result == null) {
                String errorMessage = rb.getString("misc.Unknown.error");
                GenericCustomDialogKiosk failDialog = new GenericCustomDialogKiosk(DiningActivity.this, errorMessage);
                failDialog.showErrorIcon();
                failDialog.hideActionButtons();
                failDialog.show();
            } else {
                final GenericBooleanResultWSBean bean = (GenericBooleanResultWSBean)result;
                
                // Overriding dismissDialog makes any close refresh the list, but only if the
                // update succeeded.
                GenericCustomDialogKiosk complete = new GenericCustomDialogKiosk(DiningActivity.this, bean.getResultMessage(), true){
                    public void dismissDialog() {
                        // Calls the dialog's boolean dismiss overload.
                        dismissDialog(true);
                        if (bean.isSuccess()) {
                            processRefresh(null);
                        }
                    }
                    
                };
                complete.setCustomIcon(R.drawable.icons_info);
                complete.setTitle(getString(R.string.notification));
                complete.show();
                pauseTouchThread(false);
            }
        }

        public void finishedWithException(Exception e) {
            ((OEZCloudPOSApplication)DiningActivity.this.getApplicationContext()).suspendAutoLogout(false);
            if (!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                try{progressDialog.dismiss(); }catch(Exception ex){}
            }
            String eMessage = null;
            if(e.getMessage() != null && e.getMessage().contains("failed to connect")) {
                eMessage = getString(R.string.timeout_connection_error);
            }
            displayConnectionErrorMessage(eMessage, true);
            pauseTouchThread(false);
        }

        public void endedRequest() {
            ((OEZCloudPOSApplication)DiningActivity.this.getApplicationContext()).suspendAutoLogout(false);
            if (isDestroyed() == false && progressDialog != null && progressDialog.isShowing()){
                try {progressDialog.dismiss();}catch(Exception e){}
            }
            pauseTouchThread(false);
        }
        
    }
    
    
    public void processOrderNote(View view) {
        
    }
    
    @Override
    public void processMenu(View view) {
        
    }
    
    /**
     * Handles the void request. Success shows a 15-second confirmation with the voiding employee
     * and ticket, and refreshes when it closes; failure shows the service message.
     */
    private class VoidOrderTask implements WSDLServiceEvents {

        private ProgressDialog progressDialog;
        private String employeeName;
        private long ticketNumber;

        /**
         * Keeps the name and ticket for the confirmation dialog.
         */
        public VoidOrderTask(String employeeName, long ticketNumber) {
            this.employeeName = employeeName;
            this.ticketNumber = ticketNumber;
        }

        /**
         * Clears the panel and leaves search mode while the void runs.
         */
        public void startedRequest() {
            ((OEZCloudPOSApplication)DiningActivity.this.getApplicationContext()).suspendAutoLogout(true);
            pauseTouchThread(true);
            searchPanel.setVisibility(View.GONE);
            btnPanel.setVisibility(View.VISIBLE);
            
            if(listAdapter != null) listAdapter.performSearch(false, null);
            
            runOnUiThread(new Runnable() {
                public void run() {
                    clearCustomerInfoBar();
                    resetUITotals();
                    checkbookHeaderBean = null;
                    clearCart(false);
                    listAdapter.setCurrentSelectedIndex(-1);
                    progressDialog = new PrecisionProgressDialog(DiningActivity.this);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage(getString(R.string.order_void_progress));
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            });
        }

        public void requestFinished(String requestName, Object result) {
            GenericBooleanResultWSBean bean = (GenericBooleanResultWSBean)result;
            // A null reply shows nothing here.
            if (bean != null) {
                if (bean.isSuccess()) {
                    ConfirmationCompleteDialog ticketDialog = new ConfirmationCompleteDialog(DiningActivity.this, this.employeeName, ConfirmationCompleteDialog.TYPE_VOIDED);
                    ticketDialog.setTicketInfo(ticketNumber);
                    ticketDialog.setCallback(new InputCallbackInterface() {
                        public void requestComplete(String newAmount, boolean adjusted) {
                            processRefresh(null);
                        }
                    });
                    ticketDialog.showTimedDialog(15);
                } else {
                    GenericCustomDialogKiosk error = new GenericCustomDialogKiosk(DiningActivity.this, bean.getResultMessage(), true);
                    error.setTitle(getString(R.string.notification));
                    error.show();
                }
            }
            if(!isDestroyed() && progressDialog.isShowing()) {
                try {progressDialog.dismiss();}catch(Exception e){}
            }
            pauseTouchThread(false);
        }

        public void finishedWithException(Exception e) {
            ((OEZCloudPOSApplication)DiningActivity.this.getApplicationContext()).suspendAutoLogout(false);
            if (!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                try{progressDialog.dismiss(); }catch(Exception ex){}
            }
            String eMessage = null;
            if(e.getMessage() != null && e.getMessage().contains("failed to connect")) {
                eMessage = getString(R.string.timeout_connection_error);
            }
            displayConnectionErrorMessage(eMessage, true);
            pauseTouchThread(false);
        }

        public void endedRequest() {
            ((OEZCloudPOSApplication)DiningActivity.this.getApplicationContext()).suspendAutoLogout(false);
            if (isDestroyed() == false && progressDialog != null && progressDialog.isShowing()){
                try {progressDialog.dismiss();}catch(Exception e){}
            }
            pauseTouchThread(false);
        }
    }
    
    
    
    public void processDiningSearch(View view) {

    }


	

    /**
     * Loads a tapped order into the checkbook panel. startedRequest marks a recall in progress and
     * slides the panel into view in portrait; requestFinished fills the panel, or carries out a
     * deferred settle or staff-bank move.
     */
    private class RecallOrderTask implements WSDLServiceEvents {
    	
    	public RecallOrderTask() {
    	}
    	
        @Override
        public void startedRequest() {
        	((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(true);
            pauseTouchThread(true);
    		resetUITotals();
    		// Settle and staff bank wait on this flag.
    		recallingOrder = true;
    		
    		// In portrait, sliding the main view right by one checkbook width brings the checkbook
    		// on screen.
    		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
    			final ObjectAnimator animation = ObjectAnimator
				        .ofFloat(findViewById(R.id.main), "translationX", 0, checkBookPanel.getWidth());
				    animation.setDuration(200);
				    animation.start();
    		}
    		
    		progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void requestFinished(String requestName, Object result) {
            
        	CloudCartOrderHeaderWSBean cloudOrderHeaderWSBean = (CloudCartOrderHeaderWSBean) result;
        	// Only the order last tapped is used. Tapping row 101 and then row 102 before 101
        	// returns sets currentTransCode to 102, so the reply for 101 is dropped here.
        	if(cloudOrderHeaderWSBean != null && cloudOrderHeaderWSBean.getTransCode() == currentTransCode) {
        		
        		// The recalled order becomes both the panel order and the menu order.
        		checkbookHeaderBean = cloudOrderHeaderWSBean;
        		otherHeaderBean = cloudOrderHeaderWSBean;
    	        currentOtherTransCode = cloudOrderHeaderWSBean.getTransCode();
    			ticketNumber = cloudOrderHeaderWSBean.getTicketNumber();
    	        
        		//Cache Response
    			ApplicationSession session = ApplicationSession.getInstance();
        		session.setCartOrderHeaderInfo(checkbookHeaderBean);

                populateCheckbookWithExisting(cloudOrderHeaderWSBean, true);
        		progressBar.setVisibility(View.GONE);
        		
                // A settle was pressed while loading; the order is persisted and SettleActivity
                // opens.
                if (moveToSettle) {
                	ApplicationSession.getInstance().persistToFileSystem();
                	Intent intent = new Intent(DiningActivity.this, SettleActivity.class);
                	startActivity(intent);
                	overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
                    finish();
                } else if (moveToStaffBank) {
                    ApplicationSession.getInstance().persistToFileSystem();
                    // The blocking dialog closes before the staff-bank permission prompt appears.
                    if (!isDestroyed() && recallProgressDialog != null) {
                    	try {recallProgressDialog.dismiss();} catch(Exception ex) {}
                    	recallProgressDialog = null;
                    }
                    processSettleToStaff();
                } else {
                	// With no deferred move, the customer bar shows the order's details.
                	setCustomerInfoBar(cloudOrderHeaderWSBean);
                }
        	}

            // Also runs for dropped or null replies, so a waiting dialog never stays up.
            if (!isDestroyed() && recallProgressDialog != null) {
            	try {recallProgressDialog.dismiss();} catch(Exception ex) {}
            	recallProgressDialog = null;
            }

            // Clears all the deferral flags after every reply.
            recallingOrder = false;
			moveToSettle = false;
            moveToStaffBank = false;
			pauseTouchThread(false);
        }

        @Override
        public void finishedWithException(Exception e) {
        	((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);
        	
        	// The view changes are posted to the UI thread.
        	runOnUiThread(new Runnable() {

                @Override
                public void run() {
                	progressBar.setVisibility(View.GONE);
                	if (!isDestroyed() && recallProgressDialog != null) {
                		try {recallProgressDialog.dismiss();} catch(Exception ex) {}
                		recallProgressDialog = null;
                	}
                }
            });
            
            // Maps a "failed to connect" message to the timeout text.
            String connMessage = null;
            if (e.getMessage() != null && e.getMessage().contains("failed to connect")) {
                connMessage = getString(R.string.timeout_connection_error);
            }

            displayConnectionErrorMessage(connMessage, true);
            
            recallingOrder = false;
            moveToSettle = false;
        	pauseTouchThread(false);
        }

        @Override
        public void endedRequest() {
        	((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);
            pauseTouchThread(false);
        }
    }
    
	/**
	 * Fetches order history and rebuilds the rows. actionType 2 opens the change-table dialog
	 * after the rebuild; any other value refreshes the list.
	 */
	private class RecallOrdersTask implements WSDLServiceEvents {
		private ProgressDialog progressDialog;
		/**
		 * Set by the timer if it closed the dialog; from then on a late reply or error is ignored.
		 */
		private boolean timedOut = false;
		private int actionType = 0;
    	
    	/**
    	 * Runs on the caller's thread as soon as the task is made: it turns off key tracking,
    	 * leaves search mode and clears the panel before the request starts.
    	 */
    	public RecallOrdersTask(int actionType) {
    		this.actionType = actionType;
    		
            setTrackKeyEvents(false);
    		searchPanel.setVisibility(View.GONE);
    		btnPanel.setVisibility(View.VISIBLE);
            
        	clearCustomerInfoBar();
    		resetUITotals();
    		if (listAdapter != null) {
    			listAdapter.performSearch(false, null);
    		}
    	}
    	
        @Override
        public void startedRequest() {
        	((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(true);
            pauseTouchThread(true);
            
        	// The progress dialog is built on the UI thread.
        	runOnUiThread(new Runnable() {

                @Override
                public void run() {
                	progressDialog = new PrecisionProgressDialog(DiningActivity.this);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage(getString(R.string.recall_retrieving_orders));
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            });
        	
        	// Give up on the request if the dialog is still showing after 20 seconds
        	final Timer timer = new Timer();
        	// First run at 20000 ms. The task cancels itself and its timer on that run whatever it
        	// finds, so the 20000 ms period never repeats. A reply arriving at 25 s is ignored
        	// because timedOut is set.
        	timer.schedule(new TimerTask() {
        	
        		@Override
        		public void run() {
        			
        			if (progressDialog != null && progressDialog.isShowing()) {
		        		runOnUiThread(new Runnable() {
		
		        	        @Override
		        	        public void run() {
		        				// Marks the task as timed out, closes the dialog and shows the
		        				// timeout message; touch and key tracking are restored here
		        				// because later callbacks will skip that.
		        				timedOut = true;    
				                if (!isDestroyed() && progressDialog != null) {
				                	if (progressDialog.isShowing()) {
					                    try {
					                        progressDialog.dismiss();
					                    } catch (Exception e) {};
				                	}
				                }
		
				                String connMessage = getString(R.string.timeout_connection_error);
		
					        	displayConnectionErrorMessage(connMessage, true);
					        	pauseTouchThread(false);
					        	setTrackKeyEvents(true);
		        	        }
		        		});
        			}
        	        this.cancel();
        	        timer.cancel();
        		}
        	}, 20000L, 20000L);
        }

        @Override
        public void requestFinished(String requestName, Object result) {
        	// Skipped entirely after a timeout, including the rebuild.
        	if (!timedOut) {
	            
	        	VectorCloudOrderHeaderWSBean vOrderBeans = (VectorCloudOrderHeaderWSBean) result;
	        	
            	// A null or empty reply leaves the cached orders as they are, which may be null
            	// after a refresh, and the rows are still rebuilt below.
            	if (vOrderBeans != null && vOrderBeans.size() > 0) {
            		CloudOrderHeaderWSBean cloudOrderHeaderWSBean = vOrderBeans.get(0);
            			
            		// The first order's success flag stands for the whole reply. A failure shows
            		// its message and leaves the caches unchanged.
            		if (!cloudOrderHeaderWSBean.isSuccess()) {
            				
                		displayConnectionErrorMessage(cloudOrderHeaderWSBean.getResultMessage(), true);
                		
                	} else {
            			
		            	// Dine-in replies, for a real section or a table change, replace the
		            	// cached dine-in orders.
		            	if (sectionIndex > 0 || actionType == 2) {
		            			
		            		vOrderHeaderBeans = vOrderBeans;            			
		            		vSortButton.setVisibility(View.GONE);
		            		vTableGrahpics.setVisibility(View.VISIBLE);
		            	}
		            		
		            	// A tab reply builds one synthetic table per order, named by its tab name
		            	// and carrying the order. Both tab lists share the same row objects, and
		            	// only the second is sorted.
		            	if (sectionIndex == 0 && actionType != 2) {
		            			
		            		vSortButton.setVisibility(View.VISIBLE);
		            		vTableGrahpics.setVisibility(View.GONE);
		        				
		        			if (tabDiningTables != null) {
		        				tabDiningTables.clear();
		        				tabDiningTables = null;
		        			}
		        				
		        			tabDiningTables = new ArrayList<CloudDiningTableBean>();
		        			tabDiningSortedTables = new ArrayList<CloudDiningTableBean>();        				
		        				
		        			for (CloudOrderHeaderWSBean orderWSBean : vOrderBeans) {
		        				CloudDiningTableBean tableBean = new CloudDiningTableBean();
		        				tableBean.setTableID(orderWSBean.getDineInTabName());
		        				tableBean.setCartBean(orderWSBean);
		        				tabDiningTables.add(tableBean);
		        				tabDiningSortedTables.add(tableBean);
		        			}
		        				
		           			if (tabDiningSortedTables != null) {
	        					Collections.sort(tabDiningSortedTables);
		       				}
		            	}
                	}
            	}
            	
            	// Runs for every reply that did not time out, so the rows always reflect the
            	// current caches.
            	reloadTableData(actionType);
            	
                if (!isDestroyed() && progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {};
                }
                
                // Key tracking comes back once the rows are in place.
                setTrackKeyEvents(true);
		    	pauseTouchThread(false);
           	}
        }

        @Override
        public void finishedWithException(Exception e) {
        	((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);

        	// Skipped after a timeout, because the timer already showed the error.
        	if (!timedOut) {    
	        	pauseTouchThread(false);
                if (!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception err) {};
                }
           	
	            String connMessage = null;
	            if (e.getMessage() != null && e.getMessage().contains("failed to connect")) {
	                connMessage = getString(R.string.timeout_connection_error);
	            }
	
	            displayConnectionErrorMessage(connMessage, true);	            
        	}
        	setTrackKeyEvents(true);
        }

        @Override
        public void endedRequest() {
        	((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);
            
            if (!timedOut) {
	            if (!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
	                try {
	                    progressDialog.dismiss();
	                } catch (Exception e) {};
	            }                    
	            pauseTouchThread(false);
           	}

        	setTrackKeyEvents(true);
        }
    }
    
	/**
	 * Recalls an order for a more-options action that found it not yet loaded, then performs that
	 * action. actionType carries the menu's code, and printer carries the receipt printer for
	 * printing.
	 */
	private class RecallOtherOrderTask implements WSDLServiceEvents {
		private ProgressDialog progressDialog;
		private int actionType = 0;
		/**
		 * Receipt printer 1 to 3, used only for the print action.
		 */
		private int receiptPrinter = 0;
		
		public RecallOtherOrderTask(int actionType, int printer) {
			this.actionType = actionType;
			this.receiptPrinter = printer;
		}
		
		@Override
	    public void startedRequest() {
			((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(true);
	        pauseTouchThread(true);
	        
	    	runOnUiThread(new Runnable() {

	            @Override
	            public void run() {
	            	progressDialog = new PrecisionProgressDialog(DiningActivity.this);
	                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	                progressDialog.setMessage(getString(R.string.recall_retrieving_the_order));
	                progressDialog.setIndeterminate(true);
	                progressDialog.setCancelable(false);
	                progressDialog.show();
	            }
	        });
	    }

	    @Override
	    public void requestFinished(String requestName, Object result) {
	        
	    	CloudCartOrderHeaderWSBean cloudOrderHeaderWSBean = (CloudCartOrderHeaderWSBean) result;
	    	// A null reply performs no action; the dialog still closes below.
	    	if(cloudOrderHeaderWSBean != null) {
	    		// Only the menu order is replaced; the panel order stays as it is.
	    		otherHeaderBean = cloudOrderHeaderWSBean;
		        currentOtherTransCode = cloudOrderHeaderWSBean.getTransCode();
				ticketNumber = cloudOrderHeaderWSBean.getTicketNumber();
				
				// Each branch repeats the checks of the menu's immediate path (payments, third
				// party, bar chip) before it acts.
				if (actionType == 1) {
                    printCustomerReceipt(otherHeaderBean, receiptPrinter, true);
                } else if (actionType == 2) {
                	// The same discount base as in the menu: the settle amount less the three
                	// taxes.
                	double taxes = otherHeaderBean.getTaxAmount() + otherHeaderBean.getTaxAmount2() + otherHeaderBean.getTaxAmount3();
                    discountDelegator.processDiscountOrder(otherHeaderBean, currentOtherTransCode, otherHeaderBean.getSettleAmount() - taxes, taxes);
                } else if (actionType == 3) {
                	if (otherHeaderBean.hasPaymentsOrCredits()) {
                		showPaymentError(1);
                	} else if (otherHeaderBean.isThirdPartyOrder()) {
            			showThirdPartyEditOrder(1, otherHeaderBean.getServerID());
            		} else if (MobileCheckbookUtils.allowOperationsWithBarChipWithErrorDialog(DiningActivity.this, otherHeaderBean)){
    	                processSplitRequest(otherHeaderBean);
                	}
                } else if (actionType == 4) {
                	if (otherHeaderBean.hasPaymentsOrCredits()) {
                		showPaymentError(4);
                	} else if (otherHeaderBean.isThirdPartyOrder()) {
            			showThirdPartyEditOrder(4, otherHeaderBean.getServerID());
            		} else {
	                	if (combineDelegator == null) {
	                        CombineCallbackInterace callback = new CombineCallbackInterace() {
	
	                            @Override
	                            public void combineCompleted(CloudCartOrderHeaderWSBean cloudCartOrderHeaderWSBean) {
	                                processRefresh(null);
	                            }
	                        };
	    					combineDelegator = new CombineUIDelegator(DiningActivity.this, callback);
	                	}
	
	    				combineDelegator.processCombineOrder(otherHeaderBean);
            		}
                } else if (actionType == 5) {
                	if (otherHeaderBean.hasPaymentsOrCredits()) {
                		showPaymentError(2);
                	} else if (otherHeaderBean.isThirdPartyOrder()) {
            			showThirdPartyEditOrder(2, otherHeaderBean.getServerID());
            		} else {
                		processVoidOrder();
            		}
                } else if (actionType == 6) {
    				processResendOrder(cloudOrderHeaderWSBean);
                } else if (actionType == 7) {
    				processSwitchServer(cloudOrderHeaderWSBean);
                } else if (actionType == 8) {
    				DigitalReceiptUtils digitalReceiptUtils = new DigitalReceiptUtils(DiningActivity.this, cloudOrderHeaderWSBean.getTransCode(), cloudOrderHeaderWSBean.getTicketNumber());
    				digitalReceiptUtils.showEmailDialogAndSend(cloudOrderHeaderWSBean.getGuestEmail());
                } else if (actionType == 9) {
    				DigitalReceiptUtils digitalReceiptUtils = new DigitalReceiptUtils(DiningActivity.this, cloudOrderHeaderWSBean.getTransCode(), cloudOrderHeaderWSBean.getTicketNumber());
    				// The carrier is included only when the system requires one.
    				if (sqlDatabaseHelper.getSystemAttributes().isSysTextRequiresCarrier()) {
						digitalReceiptUtils.showTextDialogAndSend(otherHeaderBean.getGuestPhoneNumber(),
								otherHeaderBean.getGuestCellServiceLkupCD(), sqlDatabaseHelper.getCellServiceLkupBean());
					} else {
	    				digitalReceiptUtils.showTextDialogAndSend(otherHeaderBean.getGuestPhoneNumber());
					}
                } else if (actionType == 11) {
				    processApplyGratuity();
                } else if (actionType == 12) {
    				processChangeTable();
                } else if (actionType == 14) {
				    processAddTicketToExisting();
                } else if (actionType == 40) {
				    processClearAllHolds(otherHeaderBean);
                }
	    	}            	
           	
            if (!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {};
            }
            
        	pauseTouchThread(false);
	    }

	    @Override
	    public void finishedWithException(Exception e) {
	    	((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);
        	if (!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception err) {};
            }
            String connMessage = null;
            if (e.getMessage() != null && e.getMessage().contains("failed to connect")) {
                connMessage = getString(R.string.timeout_connection_error);
            }

            displayConnectionErrorMessage(connMessage, true);	            

        	pauseTouchThread(false);
	    }

	    @Override
	    public void endedRequest() {
	    	((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);
            if (!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {};
            }
    		pauseTouchThread(false);
	    }
	}		
	



    /**
     * Recalls an order for editing or for the more-options menu. In edit mode an unsettled order
     * is checked for payments, third-party status and edit permission, then opened in
     * OrderActivity; menu mode stores it as the menu order and opens the menu.
     */
    private class RetrieveOrderTask implements WSDLServiceEvents {

        private ProgressDialog progressDialog;
        private int type = 0; // 0=Edit, 1=More

        public RetrieveOrderTask() {

        }

        /**
         * Type 1 opens the menu; any other value edits.
         */
        public RetrieveOrderTask(int type) {
            this.type = type;
        }

        /**
         * Suspends auto-logout and the touch timer and builds the progress dialog on the UI
         * thread.
         */
        public void startedRequest() {
            ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(true);
            pauseTouchThread(true);

            runOnUiThread(new Runnable() {
                public void run() {
                    progressDialog = new PrecisionProgressDialog(DiningActivity.this);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage(getString(R.string.recall_retrieve_order));
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            });
        }

        public void requestFinished(String serviceMethod, Object result) {
            final CloudCartOrderHeaderWSBean headerBean = (CloudCartOrderHeaderWSBean) result;

            // Edit mode acts only on unsettled orders; a settled or null reply just closes the
            // progress dialog.
            if (headerBean != null && !headerBean.isOrderSettled() && type == 0) {
                // The order has payments or credits, cannot edit and must redirect
                if (headerBean.hasPaymentsOrCredits()) {
                    showPaymentError(3);
                } else if (headerBean.isThirdPartyOrder()) {
                    showThirdPartyEditOrder(3, headerBean.getServerID());
                } else {
                    // Check if employee is authorized to edit others order or own order based on
                    // passcodes.
                    long loggedInEmployeeCode = ApplicationSession.getInstance().getLoggedInEmployee().getEmployeeCD();
                    // The order's server ID and type select one of four edit permissions: own
                    // dine-in, own takeout or delivery, any dine-in, or any takeout or delivery.
                    long serverCodeOfOrder = headerBean.getServerID();
                    int orderType = headerBean.getOrderType();
                    int securityId = loggedInEmployeeCode == serverCodeOfOrder ? (orderType == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN ? SecurityUtils.ORD_EDT_OWN_DINE_ORD_SEC : SecurityUtils.ORD_EDT_OWN_TAKEOUT_DEL_ORD_SEC) : (orderType == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN ? SecurityUtils.ORD_EDT_ANY_DINE_ORD_SEC : SecurityUtils.ORD_EDT_ANY_TAKEOUT_DEL_ORD_SEC);

                    SecurityUtils.isEmployeeAuthorized(DiningActivity.this, securityId, new SecurityCallbackInterface() {
                        @Override
                        public void finishedExecution(SecurityRequestResultBean result) {
                            // Take care of the result.
                            if (result.isSuccess()) {
                                // Set the Order is modified flag for dining activity
                                headerBean.setIsOrderModified(true);
                                // The order is marked modified and stored in the session before
                                // OrderActivity opens.
                                ApplicationSession.getInstance().setCartOrderHeaderInfo(headerBean);
                                // The order type is set to dine-in before surcharges are
                                // recalculated.
                                headerBean.setOrderType(CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN);
                                // Update the surcharge
                                CloudSystemAttributesBean systemAttributes = sqlDatabaseHelper.getSystemAttributes();
                                // Surcharges are recalculated from the current system attributes,
                                // and the cart is persisted.
                                MobileCheckbookUtils.setAndGetSurcharges(headerBean, systemAttributes, true);
                                ApplicationSession.getInstance().persistToFileSystem();

                                Intent orderIntent = new Intent(DiningActivity.this, OrderActivity.class);
                                startActivity(orderIntent);
                                overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                                finish();
                            } else {
                                if (!result.getCancelled()) {
                                    SecurityUtils.displayErrorMessage(DiningActivity.this, result.getReturnCode());
                                }
                            }
                        }
                    });
                }
            } else if (headerBean != null && type == 1) {
                // Menu mode: the reply becomes the menu order, with its trans code and ticket,
                // before the menu is built from it.
                currentOtherTransCode = headerBean.getTransCode();
                otherHeaderBean = headerBean;
                ticketNumber = headerBean.getTicketNumber();
                executeMoreOptions(headerBean.getTransCode());
            }

            // The dialog is only dismissed while the activity is alive.
            if (!isDestroyed()) {
                if (progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        // Need to catch exception because the runtime will attempt
                        // to see if the activity is still running which might have
                        // been destroyed by now.
                    }
                }
            }

            pauseTouchThread(false);
        }

        /**
         * Closes the progress dialog and shows a connection error, mapping "failed to connect" to
         * the timeout text.
         */
        public void finishedWithException(Exception exception) {
            ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);
            if (!isDestroyed()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        // Need to catch exception because the runtime will attempt
                        // to see if the activity is still running which might have
                        // been destroyed by now.
                    }
                }
            }

            String errorMessage = null;
            if (exception.getMessage() != null && exception.getMessage().contains("failed to connect")) {
                errorMessage = getString(R.string.timeout_connection_error);
            }

            displayConnectionErrorMessage(errorMessage, true);
            pauseTouchThread(false);
        }

        /**
         * Re-enables auto-logout and the touch timer and closes any dialog still showing.
         */
        public void endedRequest() {
            ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);
            if (!isDestroyed()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        // Need to catch exception because the runtime will attempt
                        // to see if the activity is still running which might have
                        // been destroyed by now.
                    }
                }
            }
            pauseTouchThread(false);
        }
    }
}
