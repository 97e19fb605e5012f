package com.calnono.pos.handheld;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.print.PrinterUtility;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudDiningSectionBean;
import com.calnono.pos.cloud.services.CloudDiningTableBean;
import com.calnono.pos.cloud.services.CloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.VectorCloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.InputCallbackInterface;
import com.calnono.pos.cloud.utils.InputTextDialog;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.customviews.DiningListViewAdapter;
import com.calnono.pos.customviews.DiningTableViewAdapter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DiningActivity extends CheckbookFragmentActivity {

    private LayoutInflater inflater;
    private EditText etSearchField;
    private View btnPanel, searchPanel;
    private ListView itemList;
    private DiningListViewAdapter listAdapter;
    private int sectionIndex = 1;
    private View progressBar;
    private CloudCartOrderHeaderWSBean checkbookHeaderBean;
    private VectorCloudOrderHeaderWSBean vOrderHeaderBeans;
    private boolean recallingOrder = false, moveToSettle = false, moveToStaffBank = false;
    private List<CloudDiningSectionBean> listDiningSection;
    private Map<Integer, List<CloudDiningTableBean>> mapDiningTables;
    private List<CloudDiningTableBean> tabDiningTables;
    private long currentTransCode = 0, searchCurrentTime;
    private String currentSearch = null;
    private SQLDatabaseHelper sqlDatabaseHelper;
    private CloudCartOrderHeaderWSBean otherHeaderBean;
    private long currentOtherTransCode = 0, ticketNumber = 0;
    private CloudDiningTableBean selectedTableBean;
    private long searchThreshold = 100; // Don't search more than once every X ms

    private void processResendOrder(final CloudCartOrderHeaderWSBean headerBean) {
        // Resends to the kitchen only after authorization succeeds. A cancelled prompt shows no
        // error.
        SecurityUtils.isEmployeeAuthorized(this, 20, new SecurityCallbackInterface() {
            @Override
            public void finishedExecution(SecurityRequestResultBean resultBean) {
                if (resultBean.isSuccess()) {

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
                            boolean[] status = PrinterUtility.printToKitchen(headerBean, null, DiningActivity.this, true);
                            // Only the first element of the print status array is used as the
                            // result.
                            return status[0];
                        }

                        @Override
                        protected void onPostExecute(Boolean success) {
                            // The dialog is not touched once the activity is destroyed. Dismiss
                            // errors are ignored so the printer error check below still runs.
                            if (!isDestroyed()) {
                                if (progressDialog.isShowing()) {
                                    try {
                                        progressDialog.dismiss();
                                    } catch (Exception e) {
                                    }
                                    progressDialog = null;
                                }
                            }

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

        List<String> printerErrors = new ArrayList<String>(2);

        // The errors are copied before the shared list is cleared, so each recorded error is shown
        // once. Nothing is shown when the list is empty.
        printerErrors.addAll(PrinterUtility.getPrinterErrorList());    // list of errors
        PrinterUtility.clearPrinterErrorList();

        if (printerErrors.size() > 0) {

            StringBuffer stringBufferMsg = new StringBuffer();
            stringBufferMsg.append("<HTML><BODY>");
            stringBufferMsg.append(getString(R.string.printer_error_message));
            int i = 1;
            for (String strErr : printerErrors) {
                // Errors are numbered from 1. For example, errors a and b produce "1)  a<BR>2)
                // b<BR><BR>".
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

    public void processMoreOptions(View view) {
        try {

            long wsTransCode = 0;
            if (view.getTag() != null) {
                // The tag takes precedence over the open checkbook, and it must hold a Long. Any
                // other type throws a ClassCastException, which the catch below swallows. With no
                // tag and no checkbook, the code stays 0 and still passes the >= 0 check.
                wsTransCode = (long) view.getTag();
            } else if (checkbookHeaderBean != null) {
                wsTransCode = checkbookHeaderBean.getTransCode();
            }

            // Reuses the cached order when it matches, which avoids a web recall.
            if (otherHeaderBean != null && currentOtherTransCode == wsTransCode) {
                executeMoreOptions(currentOtherTransCode);
                return;
            }

            if (wsTransCode >= 0) {
                CloudServicesService service = WebServiceConnector.getWebServiceConnector(DiningActivity.this, true);
                service.setEventHandler(new RetrieveOrderTask(1));
                service.setTimeOut(30);
                service.recallOrderAsync(wsTransCode, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void processOrderOperationComplete(CloudCartOrderHeaderWSBean orderHeaderBean) {
        // The checkbook and the "other" header point to the same bean from here on. This keeps
        // processMoreOptions able to reuse it by trans code.
        checkbookHeaderBean = orderHeaderBean;
        otherHeaderBean = orderHeaderBean;
        currentOtherTransCode = orderHeaderBean.getTransCode();
        ticketNumber = orderHeaderBean.getTicketNumber();

        ApplicationSession.getInstance().setCartOrderHeaderInfo(checkbookHeaderBean);

        populateCheckbookWithExisting(orderHeaderBean, true);
        progressBar.setVisibility(View.GONE);
        setCustomerInfoBar(orderHeaderBean);

        // Re-clicking the selected row redraws its details with the new order. With no selection
        // (-1), nothing is clicked.
        int currentIndex = listAdapter.getCurrentSelectedIndex();
        if (itemList != null && currentIndex >= 0) {
            itemList.performItemClick(itemList, currentIndex, itemList.getItemIdAtPosition(currentIndex));
        }
        // The recall, settle and staff-bank flags are cleared only after the UI has been
        // refreshed.
        recallingOrder = false;
        moveToSettle = false;
        moveToStaffBank = false;
    }

    private void processSetNullSelection() {
        resetUITotals();
        checkbookHeaderBean = null;
        selectedTableBean = null;
        clearCart(false);
        if (listAdapter != null) {
            listAdapter.setCurrentSelectedIndex(-1);
            listAdapter.notifyDataSetChanged();
        }
        // In portrait, hides the checkbook panel only when the main view is slid out more than 100
        // px.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && findViewById(R.id.main).getTranslationX() > 100.0F) {
            processHideCheckbookPanel(null);
        }
    }

    public void processRefresh(View view) {
        clearCart(false);
        searchPanel.setVisibility(View.GONE);
        btnPanel.setVisibility(View.VISIBLE);
        listAdapter.performSearch(false, null);
        // Dropping the cached tables and orders makes the next processChangeTable fetch fresh
        // orders before it shows the table dialog.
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
            service.getOrderHistoryByTypeAsync(sectionIndex == 0 ? 5 : 3, true, Long.MAX_VALUE, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The sliding layout is rebuilt for the new orientation, with the keyboard hidden first.
        hideKeyboard();
        processSetSlidingLayout(newConfig.orientation, true);
    }

    protected CloudCartOrderHeaderWSBean getCurrentCheckbookHeaderBean() {
        return (checkbookHeaderBean);
    }

    private void processAddTicketToExisting() {
        // Requires otherHeaderBean and an entry for sectionIndex in mapDiningTables. If the
        // order's table is not in the current section, nothing happens.
        long currentTableCD = otherHeaderBean.getTableCD();
        boolean tableExists = false;
        if (mapDiningTables != null && mapDiningTables.get(sectionIndex).size() > 0) {
            for (CloudDiningTableBean bean : mapDiningTables.get(sectionIndex)) {
                if (bean.getTableCD() == currentTableCD) {
                    selectedTableBean = bean;
                    tableExists = true;
                    break;
                }
            }
            if (tableExists) {
                // Multi-seat tables ask for a guest count and leave an empty cart for the new
                // ticket. Single-seat tables go straight to dine-in settings with a count of 1.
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

    public void processChangeTable() {
        // Orders are fetched first when none are cached and there is more than one section. This
        // line needs mapDiningTables to be non-null.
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

    private void changeTableDialog() {
        if (mapDiningTables.size() > 1) {
            final GenericCustomDialogKiosk tableSelDialog = new GenericCustomDialogKiosk(this);
            View viewList = inflater.inflate(R.layout.dialog_listviewcontent, null);
            final ListView tableList = (ListView) viewList.findViewById(R.id.dialog_listview);
            // Collects every table code once. The next loop removes a code the first time it is
            // seen, so a table that appears in several sections is offered only once, from its
            // lowest section. For example, if code 7 is in sections 1 and 2, only the section 1
            // entry is listed.
            Set<Integer> activeTables = new LinkedHashSet<Integer>();
            // Section 0 is skipped here and in the next loop, and sections are read by consecutive
            // integer keys 1 to size-1. This assumes mapDiningTables is non-null and has an entry
            // for each of those keys.
            for (int i = 1; i < mapDiningTables.size(); i++) {
                for (CloudDiningTableBean bean : mapDiningTables.get(i)) {
                    activeTables.add(bean.getTableCD());
                }
            }
            final List<CloudDiningTableBean> listObjects = new ArrayList<CloudDiningTableBean>();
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
            tableList.setAdapter(new DiningTableViewAdapter(this, listObjects));
            tableList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent,
                                        View view, final int position, long id) {
                    CloudDiningTableBean bean = listObjects.get(position);
                    // An occupied table needs a confirmation that another ticket will be added
                    // there. A free table is moved to at once.
                    if (listObjects.get(position).getCartBean() != null) {
                        confirmTableChangeToOccupied(listObjects.get(position));
                    } else {
                        processChangeTableWebServiceCall(bean.getTableCD(), bean.getTableID(), bean.getDiningSectionName());
                    }
                    tableSelDialog.dismissDialog();
                    // The list is cleared after the dialog closes, so a second tap cannot pick a
                    // stale table.
                    listObjects.clear();
                }
            });
            tableSelDialog.setTitle(getString(R.string.dinein_change_table));
            tableSelDialog.hideActionButtons();
            tableSelDialog.setCustomContent(viewList);
            tableSelDialog.show();
        }
    }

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

    private void processChangeTableWebServiceCall(final int moveToTableCD, final String moveToTableID, final String moveToSectionName) {
        int sectionCount = mapDiningTables.size();
        CloudOrderHeaderWSBean currentOrder = null;
        // Scans every section, including section 0. If more than one entry carries the current
        // trans code, the last match wins.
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
        long serverID = ApplicationSession.getInstance().getLoggedInEmployee().getEmployeeCD();
        // Moving another server's order needs authorization first. Moving your own order calls the
        // service directly with the same arguments.
        if (headerBean.getServerID() != serverID) {
            SecurityUtils.isEmployeeAuthorized(DiningActivity.this, 12, new SecurityCallbackInterface() {
                @Override
                public void finishedExecution(SecurityRequestResultBean resultBean) {
                    if (resultBean.isSuccess()) {
                        try {
                            CloudServicesService service = WebServiceConnector.getWebServiceConnector(DiningActivity.this);
                            service.setEventHandler(new UpdateOrderTask());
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

    public void processSearch(boolean hardSearch) {

        long now = System.currentTimeMillis();
        // Throttles searches to one per searchThreshold ms unless hardSearch is set. For example,
        // keystrokes at 0 and 60 ms run only the first search. searchCurrentTime only moves
        // forward when a search actually runs.
        if (now - searchCurrentTime > searchThreshold || hardSearch) {
            String searchStr = etSearchField.getText().toString();

            // Text equal to the last search, ignoring case, is skipped even on a hard search. A
            // null currentSearch forces the first search.
            if (currentSearch == null || currentSearch.equalsIgnoreCase(searchStr) == false) {

                resetUITotals();
                checkbookHeaderBean = null;
                clearCart(false);
                listAdapter.setCurrentSelectedIndex(-1);
                clearCustomerInfoBar();
                searchCurrentTime = now;
                listAdapter.performSearch(true, etSearchField.getText().toString());
                currentSearch = searchStr;
            }
        }
    }

    public void processCancelKBSearch(View view) {
        searchPanel.setVisibility(View.GONE);
        btnPanel.setVisibility(View.VISIBLE);
        if (listAdapter != null) {
            listAdapter.performSearch(false, null);
        }
        // Key events are tracked again once the search panel is closed.
        setTrackKeyEvents(true);
    }

    public void processDoneRequest(View view) {
        Intent intent;
        // The "referer" extra chooses the screen to return to. Any other value, or none, returns
        // home. finish() keeps this screen off the back stack.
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

    private void processSwitchServer(final CloudCartOrderHeaderWSBean orderHeaderWSBean) {
        // On success, looks up clocked-in employees. The lookup task carries the authorizing
        // employee's code.
        SecurityUtils.isEmployeeAuthorized(DiningActivity.this, 131, new SecurityCallbackInterface() {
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

    private void processVoidOrder(final long employeeCD, final String employeeName) {

        // Does nothing without an authorizing employee code above 0 or without a current order.
        if (employeeCD > 0 && otherHeaderBean != null) {
            // The trans code and timestamp are captured when the dialog opens. The ticket number
            // is read again when the reason is submitted.
            final long transCode = otherHeaderBean.getTransCode();
            final long updateTimeStamp = otherHeaderBean.getUpdateTimeStamp();

            final InputTextDialog voidDialog = new InputTextDialog(DiningActivity.this, getString(R.string.void_order_caps));
            voidDialog.setShortCuts(sqlDatabaseHelper.getSystemAttributes().getShortcutOrderVoidField());
            voidDialog.setCallback(new InputCallbackInterface() {
                @Override
                public void requestComplete(String reason, boolean gotCanceled) {
                    if (!gotCanceled) {
                        // A blank or whitespace-only reason keeps the dialog open and shows an
                        // error. Only a non-blank reason closes it and sends the void.
                        if (reason != null && reason.trim().length() > 0) {
                            try {
                                voidDialog.dismissDialog();
                                CloudServicesService service = WebServiceConnector.getWebServiceConnector(DiningActivity.this);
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

    private void processVoidOrder() {
        // Authorizes first, then voids on behalf of the authorizing employee.
        SecurityUtils.isEmployeeAuthorized(DiningActivity.this, 19, new SecurityCallbackInterface() {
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

}
