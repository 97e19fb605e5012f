package com.calnono.pos.handheld;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.print.PrinterUtility;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudDeliveryEmployeeStatusBean;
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
import com.calnono.pos.cloud.utils.SessionPersistor;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.customviews.DeliveryListViewAdapter;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import java.util.ArrayList;
import java.util.List;

/**
 * Delivery recall screen. It lists orders fetched with the current status and employee filters,
 * and shows the selected order in the checkbook. It also offers void, resend, settle, staff bank
 * and driver in/out actions.
 */
public class DeliveryActivity extends CheckbookFragmentActivity {

    private View btnExitSearch;
    private View btnRecallRefresh;
    private CloudCartOrderHeaderWSBean checkbookHeaderBean;
    private CloudOrderHeaderWSBean deliveryOrderHeaderBean;
    private boolean isSmallScreen;
    private DeliveryListViewAdapter listAdapter;
    private CloudCartOrderHeaderWSBean otherHeaderBean;
    private View progressBar;
    private CloudDeliveryEmployeeStatusBean selectedDriver;
    private SQLDatabaseHelper sqlDatabaseHelper;

    private TextView tvSettle;
    private TextView tvSettleDisabled;
    private TextView tvStaffBank;

    private VectorCloudOrderHeaderWSBean vOrderHeaderBeans;
    private boolean recallingOrder = false;
    private boolean moveToSettle = false;
    private boolean moveToStaffBank = false;
    private long currentTransCode = 0L;
    private int filterDeliveryStatusCD = 1;
    /**
     * An employee code of 0 or less means no employee filter.
     */
    private long filterDeliveryEmpCD = 0L;
    private long maxDeliveryDisplayOrder = 0L;
    private long currentOtherTransCode = 0L;
    private long ticketNumber = 0L;

    private boolean isOnlineOrderingOnly = false;

    private void processVoidOrder(final long employeeCD, final String employeeName) {

        // Without an authorized employee or a selected order there is nothing to void.
        if (employeeCD <= 0 || otherHeaderBean == null) {
            return;
        }

        // The code and timestamp are read now, so the void request uses the order as it was when
        // the dialog opened, even if the selection is cleared while the dialog is up.
        final long transcode = otherHeaderBean.getTransCode();
        final long updateTimestamp = otherHeaderBean.getUpdateTimeStamp();

        final InputTextDialog voidDialog = new InputTextDialog(this, getString(R.string.void_order_caps));
        voidDialog.setShortCuts(sqlDatabaseHelper.getSystemAttributes().getShortcutOrderVoidField());
        voidDialog.setCallback(new InputCallbackInterface() {
            public void requestComplete(String message, boolean cancelled) {

                if (cancelled) {
                    voidDialog.dismissDialog();
                    return;
                }

                // A blank or whitespace-only reason is refused, and the input dialog is left open
                // so a reason can be typed again.
                if (message != null && message.trim().length() > 0) {
                    try {
                        voidDialog.dismissDialog();
                        CloudServicesService wsc = WebServiceConnector.getWebServiceConnector(DeliveryActivity.this);
                        wsc.setEventHandler(new VoidOrderTask(employeeName, otherHeaderBean.getTicketNumber()));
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

    private void processVoidOrder() {
        // Voiding needs security check 19. A cancelled prompt shows no error; any other failure
        // shows its return code.
        SecurityUtils.isEmployeeAuthorized(this, 19,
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

    private void processResendOrder(final CloudCartOrderHeaderWSBean headerBean) {
        // Resending to the kitchen needs security check 20. Printing runs off the UI thread behind
        // a non-cancelable spinner.
        SecurityUtils.isEmployeeAuthorized(this, 20,
                new SecurityCallbackInterface() {
                    @Override
                    public void finishedExecution(final SecurityRequestResultBean resultBean) {

                        if (resultBean.isSuccess()) {
                            new AsyncTask<Void, Void, Boolean>() {

                                ProgressDialog progressDialog;

                                @Override
                                protected void onPreExecute() {
                                    // onPreExecute already runs on the UI thread, so runOnUiThread
                                    // runs this at once and progressDialog is set before
                                    // doInBackground starts.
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
                                    // Only element 0 of the print result is returned;
                                    // onPostExecute ignores it and reports problems through the
                                    // printer error list.
                                    return PrinterUtility.printToKitchen(headerBean, null, DeliveryActivity.this,
                                            true)[0];
                                }

                                @Override
                                protected void onPostExecute(Boolean success) {
                                    // Dismissing a dialog of a destroyed activity is skipped. Any
                                    // dismiss failure is ignored.
                                    if (!isDestroyed()) {
                                        if (progressDialog.isShowing()) {
                                            try {
                                                progressDialog.dismiss();
                                            } catch (Exception e) {


                                            }
                                            progressDialog = null;
                                        }
                                    }

                                    // The printer error dialog is offered even when the activity
                                    // is destroyed; it shows nothing if no errors were recorded.
                                    showPrinterErrorDetailsDialog();
                                }
                            }.execute();
                        } else if (!resultBean.getCancelled()) {
                            SecurityUtils.displayErrorMessage(DeliveryActivity.this, resultBean.getReturnCode());
                        }
                    }
                });
    }

    private void showPrinterErrorDetailsDialog() {
        // Errors are copied and then cleared so the same failures are not reported twice; an empty
        // list shows no dialog.
        final List<String> errList = new ArrayList<String>(2);
        errList.addAll(PrinterUtility.getPrinterErrorList());
        PrinterUtility.clearPrinterErrorList();
        if (errList.size() > 0) {
            StringBuffer bf = new StringBuffer();
            bf.append("<HTML><BODY>");
            bf.append(getString(R.string.printer_error_message));
            int counter = 1;
            // Each error gets its own numbered line, e.g. two errors give "1)  a<BR>2)  b<BR>".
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
     * Clears the selection and the recalled order, then reloads the list. Filters, and the bound
     * set by processRefresh, are sent as they stand.
     */
    private void processRefreshList() {

        resetUI();
        deliveryOrderHeaderBean = null;

        currentTransCode = 0;

        btnRecallRefresh.setVisibility(View.VISIBLE);
        btnExitSearch.setVisibility(View.GONE);

        try {
            CloudServicesService wsc = WebServiceConnector.getWebServiceConnector(this);
            wsc.setEventHandler(new LookupOrdersTask(0));
            wsc.getDeliveryStatusAsync(filterDeliveryStatusCD, filterDeliveryEmpCD, maxDeliveryDisplayOrder);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no driver is selected. Service errors are only logged.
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
     * Drops the selected order, cart and transaction codes, and relabels the settle buttons. It
     * also persists the filter choice. listAdapter must already exist, since it is used without a
     * null check.
     */
    private void resetUI() {
        resetUITotals();
        checkbookHeaderBean = null;
        clearCart(false);

        setReadyForDate(0);
        clearCustomerInfoBar();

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
        SessionPersistor.persistSessionHistory();
    }

    /**
     * The returned cart bean becomes both the checkbook order and the selected order. The recall
     * and move-to-settle or staff bank flags are cleared at the end.
     */
    private void processCouponOperationComplete(CloudCartOrderHeaderWSBean cartOrderHeaderWSBean) {

        checkbookHeaderBean = cartOrderHeaderWSBean;
        otherHeaderBean = cartOrderHeaderWSBean;
        currentOtherTransCode = otherHeaderBean.getTransCode();
        ticketNumber = cartOrderHeaderWSBean.getTicketNumber();
        ApplicationSession.getInstance().setCartOrderHeaderInfo(checkbookHeaderBean);
        populateCheckbookWithExisting(checkbookHeaderBean, true);
        progressBar.setVisibility(View.GONE);
        setCustomerInfoBar(cartOrderHeaderWSBean);

        ListView lv = (ListView) findViewById(R.id.deliveryrecall_orderlist);
        int currentSelectedIndex = listAdapter.getCurrentSelectedIndex();
        // Re-clicking the selected row makes the list's item listener run again for the updated
        // order; nothing is clicked when no row is selected (-1).
        if (lv != null && currentSelectedIndex >= 0) {
            lv.performItemClick(lv, currentSelectedIndex, lv.getItemIdAtPosition(currentSelectedIndex));
        }

        recallingOrder = false;
        moveToSettle = false;
        moveToStaffBank = false;
    }

    /**
     * Clears the checkbook and list selection without reloading the list; listAdapter may be null
     * here.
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
            // In portrait, a main view shifted more than 100 pixels means the checkbook panel is
            // open, so it is closed once the selection is cleared.
            if (mainView.getTranslationX() > 100) {
                processHideCheckbookPanel(null);
            }
        }
    }

    public void processRefresh(View view) {
        // Only status filter 4 sends Long.MAX_VALUE as the display-order bound; every other filter
        // sends 0.
        maxDeliveryDisplayOrder = filterDeliveryStatusCD == 4 ? Long.MAX_VALUE : 0;
        processRefreshList();
    }

    public void processDeliveryMap(View view) {
        Intent intent = new Intent(this, DeliveryMapActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("referer", "delivery");
        startActivity(intent);
        overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
        finish();
    }

    public void processEmployeeStatus(View view) {
        selectDriverToForDeliveryStatusDialog(true, filterDeliveryStatusCD);
    }

    public void processNewOrder(View view) {

        // Rows follow the station's accepted order types; Cancel is always present. The cancel tag
        // matches no branch, so it only dismisses the dialog.
        final StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
        List<GenericDialogRowInterface> rows = new ArrayList<GenericDialogRowInterface>();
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
        rows.add(new GenericDialogRow(getString(R.string.misc_Cancel), R.drawable.icons_cancel, "cancel"));

        final GenericCustomDialogKiosk filterDialog = new GenericCustomDialogKiosk(this, rows, getString(R.string.order_new));
        filterDialog.setDialogHeight(420);

        filterDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The row's action is read from the tag on its text view, not from the position,
                // because rows vary by station.
                String tag = (String)view.findViewById(R.id.generic_dialog_text).getTag();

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

    private void processEditOrder(long transCode) {
        // Negative codes are ignored; 0 is still sent to the recall service.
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

        View aView = (View) findViewById(R.id.return_to_checkout);
        View view = (View) findViewById(R.id.checkbook_main);

        // Settle and staff bank actions are hidden when only online ordering is allowed, or when
        // the order is settled or has a void date. A null header counts as an open order.
        if (!isOnlineOrderingOnly && (headerBean == null ||
                (!headerBean.isOrderSettled() && headerBean.getVoidDateAsLongField() <= 0))) {

            // On small screens only the checkbook's settle button is shown. Larger screens also
            // show the button in the return-to-checkout area.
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

            // Staff bank visibility depends only on the station being a staff bank and on screen
            // size, not on register state.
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
            hideAllSettleOperations();
        }
    }

    private void hideAllSettleOperations() {
        View aView = (View) findViewById(R.id.return_to_checkout);
        View view = (View) findViewById(R.id.checkbook_main);

        aView.findViewById(R.id.deliveryrecall_settlebutton).setVisibility(View.GONE);
        aView.findViewById(R.id.deliveryrecall_settlebutton_disabled).setVisibility(View.GONE);
        aView.findViewById(R.id.deliveryrecall_staffbutton).setVisibility(View.GONE);

        view.findViewById(R.id.recall_settleorder).setVisibility(View.GONE);
        view.findViewById(R.id.recall_staffbank).setVisibility(View.GONE);
    }

    public CloudCartOrderHeaderWSBean getCurrentCheckbookHeaderBean() {
        return checkbookHeaderBean;
    }

    public void processOrderPanelTelephone(View view) {
        Intent intent = new Intent(this, TelephoneActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("referer", "delivery");
        startActivity(intent);
        overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
        finish();
    }

    public void processOrderPanelTakeoutAction() {
        processPhoneNumber(1);
    }

    /**
     * New takeout orders need security check 2. On success the session cart is set up as order
     * type 1 with the given phone number, and CustomerActivity opens.
     */
    private void processTakeoutOrder(final String phoneNumber) {

        MobileUtils.hideSoftKeyboard(this);
        // The cart is cleared before the security prompt, so it stays empty even if the prompt is
        // cancelled or fails.
        ApplicationSession.getInstance().clearCart();

        SecurityUtils.isEmployeeAuthorized(this, 2,
                new SecurityCallbackInterface() {
                    @Override
                    public void finishedExecution(final SecurityRequestResultBean resultBean) {
                        if (resultBean.isSuccess()) {

                            CloudCartOrderHeaderWSBean cloudCartOrderHeaderWSBean =
                                    ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
                            cloudCartOrderHeaderWSBean.setOrderType(1);
                            cloudCartOrderHeaderWSBean.setOrderStartTimeMilliseconds(System.currentTimeMillis());
                            // phoneNumber must be a plain decimal number; Long.valueOf throws
                            // NumberFormatException otherwise.
                            cloudCartOrderHeaderWSBean.setGuestPhoneNumber(Long.valueOf(phoneNumber));
                            // Ticket 0 is set for the new takeout order before CustomerActivity
                            // opens.
                            cloudCartOrderHeaderWSBean.setTicketNumber(0);

                            Intent intent = new Intent(DeliveryActivity.this, CustomerActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("referer", "delivery");
                            startActivity(intent);
                            overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
                            // This activity finishes after the new screen opens, so Back does not
                            // return to the delivery list.
                            finish();

                        } else if (!resultBean.getCancelled()) {
                            SecurityUtils.displayErrorMessage(DeliveryActivity.this, resultBean.getReturnCode());
                        }
                    }
                });
    }
}
