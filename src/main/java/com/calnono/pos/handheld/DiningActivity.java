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

public class DiningActivity extends CheckbookFragmentActivity {

    private View progressBar;
    private ListView itemList;
    private ProgressDialog recallProgressDialog;
    private GenericCustomDialogKiosk alert = null;
    private GenericCustomDialogKiosk diningSectDialog = null;
    private View sidePanel;
    private View checkBookPanel;
    private View orderPanel;
    private View vMainContainer;
    private View vSortButton;
    private View vTableGrahpics;
    private View spacerPanel;
    private View spacerPanel2;

    private List<CloudDiningSectionBean> listDiningSection;
    private List<CloudDiningTableBean> tabDiningTables;
    private List<CloudDiningTableBean> tabDiningSortedTables;

    private boolean sortByTabName;

    private Map<Integer, List<CloudDiningTableBean>> mapDiningTables;
    /**
     * Index into mapDiningTables and listDiningSection; 0 means the tab-name section.
     */
    private int sectionIndex = 1;

    private View searchPanel;
    private View btnPanel;
    private EditText etSearchField;
    private DiningListViewAdapter listAdapter;
    private LayoutInflater inflater;

    private DiscountUIDelagator discountDelegator;
    private LoyaltyWizardDialog loyaltyDelegator;
    private CloudDiningTableBean selectedTableBean;
    private boolean recallingOrder = false;
    private boolean moveToSettle = false;
    private boolean moveToStaffBank = false;
    private long currentTransCode = 0l;
    private String currentSearch = null;
    private CloudCartOrderHeaderWSBean checkbookHeaderBean;
    private CloudCartOrderHeaderWSBean otherHeaderBean;
    private long currentOtherTransCode = 0l;
    private VectorCloudOrderHeaderWSBean vOrderHeaderBeans;
    private SQLDatabaseHelper sqlDatabaseHelper;
    private CombineUIDelegator combineDelegator;
    private boolean isSmallScreen;
    private long ticketNumber = 0l;
    private KeyInputDeviceCallbackController keyCallbackController;
    private long searchCurrentTime;
    private SwipeRefreshLayout pullToRefresh;
    private ResourceBundle rb = ResourceBundle.getBundle("config.MobileApplicationResources", Locale.ROOT);

    private boolean bSearchTextListenerAdded = false;
    private long searchThreshold = 100l;

    private ECMCreditCardTokenRequestResponse ccTokenResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        initializeView();

        isSmallScreen = isSmallScreen();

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

        if (sqlDatabaseHelper == null) {
            sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
        }

        StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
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

        // A last tab order of 1 selects sorting the tab-name section by name.
        sortByTabName = (StationConfigSession.getStationDetailsBean().getLastTabOrder() == 1) ? true : false;

        // The graphics flag is cleared and saved every time this list screen is created.
        if (stationDetailsBean.isDiningGraphics) {
            stationDetailsBean.isDiningGraphics = false;
            StationConfigSession.persistStationBean();
        }

        pullToRefresh = (SwipeRefreshLayout) findViewById(R.id.pullToRefresh);
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped at once; processRefresh does the reload.
                pullToRefresh.setRefreshing(false);
                processRefresh(null);
            }
        });

        enableAutoRefresh();
    }

    /**
     * Inactivity refresh. The configured delay is raised to at least 30000 ms (30 s) so a small or
     * zero setting cannot refresh too often.
     */
    private void enableAutoRefresh() {
        long delayTime = StationConfigSession.getStationDetailsBean().getRefreshRecallScreenTime();
        if (delayTime < 30000) {
            delayTime = 30000;
        }

        addTouchEventListener(delayTime, 40, new TouchActionCallbackController() {
            @Override
            public void processInactiveTouchEvent(long activeTime) {
                // The refresh updates views, so it is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        processRefresh(null);
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (((OEZCloudPOSApplication) getApplicationContext()).alertOfOnlineOrders) {
            ((OEZCloudPOSApplication) getApplicationContext()).displayOnlineOrderingAlertPanel();
        } else {
            setEmployeeAndNotificationBar();

            processSetNullSelection();

            if (StationConfigSession.getStationDetailsBean().getAcceptPhone()) {
                View oView = findViewById(R.id.recall_phonealerticon);
                oView.setVisibility(View.VISIBLE);
            }

            discountDelegator.onResume();

            ListView dineInListView = (ListView) findViewById(R.id.recall_orderlist);
            dineInListView.setSelection(0);

            enableDisableSettleOperations();

            if (sqlDatabaseHelper == null) {
                sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
            }

            // Section 0 is the tab-name list. Only that section shows the sort button, and table
            // graphics are hidden there.
            sectionIndex = SessionPersistor.getSessionHistory().getLastDiningSection();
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
                // The tab-name section asks for a different order history type than the table
                // sections. RecallOrdersTask(1) receives the result.
                cloudWebServiceConnector.getOrderHistoryByTypeAsync((sectionIndex == 0) ? 5 : 3, true, Long.MAX_VALUE, null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Any open search is closed when the screen resumes.
            searchPanel.setVisibility(View.GONE);
            btnPanel.setVisibility(View.VISIBLE);
            if (listAdapter != null) {
                listAdapter.performSearch(false, null);
            }

            clearCustomerInfoBar();
            resetUITotals();
            setTrackKeyEvents(true);
        }
    }

    private void setKeyCallbackController() {
        searchPanel.setVisibility(View.GONE);
        btnPanel.setVisibility(View.VISIBLE);
        if (listAdapter != null) {
            listAdapter.performSearch(false, null);
        }

        // The keyboard controller is created only once and reused on later reloads.
        if (keyCallbackController == null) {
            keyCallbackController = new KeyInputDeviceCallbackController() {
                @Override
                public void requestFinished(String txt) {

                }

                public void processBTKeyboardEvent(final String txt) {
                    currentSearch = null;
                    // Hardware keyboard input starts a search only in the tab-name section.
                    if (sectionIndex != 0) {
                        return;
                    }

                    setTrackKeyEvents(false);
                    searchPanel.setVisibility(View.VISIBLE);
                    btnPanel.setVisibility(View.GONE);
                    etSearchField.setText(txt);
                    etSearchField.requestFocus();
                    if (txt.length() > 0) {
                        // Puts the cursor after the first typed character.
                        etSearchField.setSelection(1);
                    }

                    processSearch(false);

                    resetUITotals();

                    // Starting a search drops the current selection and clears the cart.
                    checkbookHeaderBean = null;
                    clearCart(false);
                    listAdapter.setCurrentSelectedIndex(-1);
                    clearCustomerInfoBar();
                    // setOnKeyListener replaces the previous listener, so setting it on every
                    // event does not stack handlers.
                    etSearchField.setOnKeyListener(new View.OnKeyListener() {
                        public boolean onKey(View v, int keyCode, KeyEvent event) {

                            if ((event.getAction() == KeyEvent.ACTION_UP)) {

                                // Enter is consumed and does nothing.
                                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                                    return true;
                                }

                                if (keyCode == KeyEvent.KEYCODE_ESCAPE) {
                                    // Escape on an empty field leaves search mode. On a non-empty
                                    // field it only clears the text, so a second Escape is needed
                                    // to close.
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

                            // Any key that leaves the field empty reruns the search with true.
                            if (etSearchField.getText().toString().length() == 0) {
                                processSearch(true);
                            }
                            updateTouchTimer();
                            return false;
                        }
                    });

                    // The text watcher is added only once. Without the flag, each keyboard event
                    // would add another watcher and run the search several times per change.
                    if (!bSearchTextListenerAdded) {
                        etSearchField.addTextChangedListener(new TextWatcher() {
                            public void afterTextChanged(Editable arg0) {
                            }

                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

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
            setTrackKeyCallbackController(keyCallbackController, 20);
        }
        setTrackKeyEvents(true);
    }


    /**
     * Rebuilds the section-to-tables map. Key 0 is the tab-name list and each later key is the
     * position of a dining section in listDiningSection, so sectionIndex can index both.
     */
    private void reloadTableData(int action) {

        // A LinkedHashMap keeps the sections in the order they are inserted.
        mapDiningTables = new LinkedHashMap<Integer, List<CloudDiningTableBean>>(3, 1);
        listDiningSection = sqlDatabaseHelper.getDiningSection();
        if ((listDiningSection != null) && (listDiningSection.size() > 0)) {
            // A "TAB NAMES" pseudo-section is put at position 0 so that real sections start at 1.
            // This only happens when the database returns at least one section.
            CloudDiningSectionBean tabSection = new CloudDiningSectionBean();
            tabSection.setDiningSectionName("TAB NAMES");
            listDiningSection.add(0, tabSection);

            int cnt = 0;
            for (CloudDiningSectionBean currentSection : listDiningSection) {
                if (cnt == 0) {
                    // The tab-name entry is the sorted or unsorted list depending on
                    // sortByTabName. These lists are not rebuilt here.
                    if (sortByTabName) {
                        mapDiningTables.put(0, tabDiningSortedTables);
                    } else {
                        mapDiningTables.put(cnt, tabDiningTables);
                    }
                } else {
                    List<CloudDiningTableBean> tempList = sqlDatabaseHelper.getDiningSectionTables(currentSection.getDiningSectionCD());
                    for (CloudDiningTableBean currentTable : tempList) {
                        currentTable.setDiningSectionName(currentSection.getDiningSectionName());
                    }

                    if (vOrderHeaderBeans != null && vOrderHeaderBeans.size() > 0) {
                        // Groups open orders by table code. Several orders on one table land in
                        // the same list, in their original order.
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

                        // This local list shadows the field of the same name. The field still
                        // holds the tab-name list used for index 0.
                        List<CloudDiningTableBean> tabDiningTables = new LinkedList<CloudDiningTableBean>();
                        int seatNumber = 0;
                        for (CloudDiningTableBean currentTable : tempList) {
                            // The map is keyed by Long. The cast makes the lookup box to Long,
                            // because a boxed Integer would never equal a Long key and the table
                            // would look empty.
                            if (mapOrderTableByTableCD.containsKey((long) currentTable.getTableCD())) {
                                seatNumber = 0;
                                tableList = mapOrderTableByTableCD.get((long) currentTable.getTableCD());
                                for (CloudOrderHeaderWSBean currentHeader : tableList) {
                                    // A table with N open orders shows as N rows. The first row
                                    // reuses the table bean and the rest are copies, each carrying
                                    // its own order. For example, 3 orders on one table give 3
                                    // rows.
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
                                // A table without an order is listed once, with no cart bean,
                                // which marks it as free when clicked.
                                tabDiningTables.add(currentTable);
                            }
                        }

                        mapDiningTables.put(cnt, tabDiningTables);
                    } else {
                        mapDiningTables.put(cnt, tempList);
                    }
                }
                cnt++;
            }
        }

        // Action 2 opens the change-table dialog instead of refreshing the visible list and the
        // keyboard search.
        if (action == 2) {
            changeTableDialog();
        } else {
            setDiningSectionAndTables();
            setKeyCallbackController();
        }

    }

    private void setDiningSectionAndTables() {
        if (listAdapter == null) {
            if ((sectionIndex == 0) && sortByTabName) {
                listAdapter = new DiningListViewAdapter(this, tabDiningSortedTables);
            } else if (sectionIndex == 0) {
                listAdapter = new DiningListViewAdapter(this, tabDiningTables);
            } else {
                // Entry 0 of the map is not used here; the tab lists are read directly from the
                // fields.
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

            itemList.invalidateViews();
            listAdapter.notifyDataSetChanged();
        }

        itemList.scrollTo(0, 0);
        itemList.setSelectionFromTop(0, 0);

        // listDiningSection.get(sectionIndex) assumes the saved section index is still within the
        // current section list.
        if ((listDiningSection != null) && (listDiningSection.size() > 0)) {
            ((TextView) findViewById(R.id.section_header)).setText(listDiningSection.get(sectionIndex).getDiningSectionName());
            ((TextView) findViewById(R.id.section_header2)).setText(R.string.dinein_view_open);
        }
    }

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

        // The click handler below manages a single highlighted row.
        itemList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        itemList.setItemsCanFocus(true);

        // listener on click list item
        itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is highlighted before the lookup. The position is checked against the
                // list size because the list can change after a refresh.
                listAdapter.setCurrentSelectedIndex(position);
                listAdapter.notifyDataSetChanged();
                try {
                    List<CloudDiningTableBean> listObjects = listAdapter.getListObjects();
                    if ((listObjects != null) && (listObjects.size() > position)) {
                        selectedTableBean = listObjects.get(position);
                        // No cart bean means the table is free. A free table needs employee
                        // authorization at level 1 before a new order is started.
                        if (selectedTableBean.getCartBean() == null) {
                            SecurityUtils.isEmployeeAuthorized(DiningActivity.this, 1, new SecurityCallbackInterface() {
                                public void finishedExecution(SecurityRequestResultBean resultBean) {
                                    if (resultBean.isSuccess()) {
                                        // Tables with more than one seat ask for a guest count
                                        // first. Meanwhile the transaction and selection are reset
                                        // and the cart shows as empty with the table name.
                                        if (selectedTableBean.getSeatCapacity() > 1) {
                                            showGuestCountDialog(null);

                                            currentTransCode = 0l;
                                            clearCart(false);
                                            listAdapter.setCurrentSelectedIndex(-1);
                                            listAdapter.notifyDataSetChanged();
                                            findViewById(R.id.cart_empty).setVisibility(View.VISIBLE);
                                            ((TextView) findViewById(R.id.menu_customer_info)).setText(MobileUtils.getTableFormattedString(listDiningSection.get(sectionIndex).getDiningSectionName(), selectedTableBean.getTableID()));
                                        } else {
                                            // Single-seat tables skip the guest count and start
                                            // the dine-in order directly.
                                            setDineInSettings(1, null);
                                        }
                                    }
                                }
                            });
                        } else {
                            // An occupied table recalls its order through RecallOrderTask. Its
                            // trans code is kept in currentTransCode.
                            findViewById(R.id.cart_empty).setVisibility(View.GONE);
                            currentTransCode = selectedTableBean.getCartBean().getTransCode();
                            CloudServicesService cloudWebServiceConnector = WebServiceConnector.getWebServiceConnector(DiningActivity.this, true);
                            cloudWebServiceConnector.setEventHandler(new RecallOrderTask());
                            // The recall uses a 30 timeout on this connector.
                            cloudWebServiceConnector.setTimeOut(30);
                            cloudWebServiceConnector.recallOrderAsync(currentTransCode, null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        findViewById(R.id.moreicon).setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.menu_customer_icon)).setBackgroundResource(R.drawable.ordertype_dinein);
        sidePanel.setVisibility(View.VISIBLE);
        processSetSlidingLayout(getResources().getConfiguration().orientation, true);
    }
}
