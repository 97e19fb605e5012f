package com.calnono.pos.handheld;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.print.PrinterUtility;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.SearchByMenuItemRequestBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.InputCallbackInterface;
import com.calnono.pos.cloud.utils.InputTextDialog;
import com.calnono.pos.cloud.utils.MobileResourceBundle;
import com.calnono.pos.cloud.utils.MobileResources;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.OrderOnHoldFireUtils;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.utils.SessionPersistor;
import com.calnono.pos.customviews.RecallListViewAdapter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;


/**
 * Recall screen. It lists orders by filter, shows the selected order in the checkbook panel and
 * starts operations on it. Each operation is gated by an employee authorization check first.
 */
public class RecallActivity extends CheckbookFragmentActivity {
    private ListView listView;
    RecallListViewAdapter listAdapter;
    private View progressBar;

    private View searchPanel;
    private View btnPanel;
    private CloudCartOrderHeaderWSBean checkbookHeaderBean;
    private boolean recallingOrder = false;
    private boolean moveToSettle = false;
    private boolean moveToStaffBank = false;
    private boolean customerUpdate = false;

    // used to track when clicked on item in list view
    private long currentTransCode = 0;

    private int profileindex = 0;

    // order startup type
    private int orderHistoryType = 1;



    public void processMovePaymentToDifferentBank(final long transcode) {
        // Needs authorization code 87. A cancelled prompt shows nothing; any other failure shows
        // its return code. The employee name from the check goes to the task that handles the bank
        // list.
        SecurityUtils.isEmployeeAuthorized(this, 87,
                new SecurityCallbackInterface() {
                    @Override
                    public void finishedExecution(SecurityRequestResultBean securityBean) {
                        if (securityBean.isSuccess()) {
                            try {
                                CloudServicesService cloudService =
                                        WebServiceConnector.getWebServiceConnector(RecallActivity.this);
                                cloudService.setEventHandler(
                                        new BankInfoRecallForAttributesTask(transcode, securityBean.getEmployeeName()));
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
                        // Holds are cleared before the refresh, so the reloaded list shows the
                        // orders without them.
                        OrderOnHoldFireUtils.processClearAllHolds(headerBean);
                        processRecallRefresh(null);
                    }
                });
        builder.setButton(android.content.DialogInterface.BUTTON_NEGATIVE, appResources.getString("onhold.confirmation.cancel"), (View.OnClickListener) null);
        builder.show();
    }

    private void markOrderAsOpen(final long transcode, boolean dialogPosCancelled) {
        // Reads otherHeaderBean without a null check, so an order must be selected before this is
        // called.
        if ((otherHeaderBean.getOrderType() == 2) && (otherHeaderBean.getDeliveryEmpCode()
                == 777777771L)) {
            displayErrorMessage(getString(R.string.customer_tpo_operation_error), false);
        } else {
            // When true, the confirmation is skipped and the return-order variant of mark-as-open
            // is used.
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
                        // Only a positive value counts as confirmation. Any other value leaves the
                        // order unchanged.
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

    private void processSplitRequest(final CloudCartOrderHeaderWSBean headerBean) {
        int splitMoveCode = 13;
        int logged = ApplicationSession.getInstance().getLoggedInEmployee().getEmployeeCD();
        // Authorization code is 13 for the logged-in employee's own order and 14 for another
        // server's. For example, logged-in 5 and server 7 gives 14.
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
                    // The helper may not be set yet. It is fetched with the application context so
                    // it does not hold this activity.
                    if (sqlDatabaseHelper == null) {
                        sqlDatabaseHelper = SQLDatabaseHelper.getHelper(RecallActivity.this.getApplicationContext());
                    }
                    // The header is written to the local orders table and also passed in the
                    // intent before the split screen starts. This activity then finishes, so Back
                    // does not return to it.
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

    public void processReturnToCustomerHistory(View v) {
        MobileUtils.hideSoftKeyboard(this);
        // The cart is cleared before the phone check, so it is empty on the home path too.
        ApplicationSession.getInstance().clearCart();
        String phone = customerPhoneNumber;
        // Only a number of exactly 10 characters after trimming goes to the customer screen. Null
        // or any other length returns home.
        if ((phone == null) || (phone.trim().length() != 10)) {
            processHomeRequest(v);
            return;
        }
        CloudCartOrderHeaderWSBean orderHeader = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
        orderHeader.setOrderType(orderHistoryType);
        orderHeader.setOrderStartTimeMilliseconds(System.currentTimeMillis());
        orderHeader.setGuestPhoneNumber(Long.valueOf(phone));
        // Ticket 0 and the current start time mark this as a fresh header for the customer screen.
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

    private void processVoidOrder(final long employeeCD, final String employeeName) {
        // A non-positive employee code ends the void without any message.
        if (employeeCD <= 0) {
            return;
        }
        if (otherHeaderBean != null) {
            // These values are captured now, so the callback voids the order that was selected
            // when the dialog opened, even if the selection changes later.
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
                        // A null or whitespace-only reason is rejected with an error and the
                        // dialog stays open.
                        if ((voidString != null) && (voidString.trim().length() > 0)) {
                            try {
                                voidDialog.dismissDialog();
                                CloudServicesService cloudService =
                                        WebServiceConnector.getWebServiceConnector(RecallActivity.this);
                                cloudService.setEventHandler(new VoidOrderTask(employeeName, voidString.trim(), ticketNum, orderNum));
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

    private void processVoidOrder() {
        // Needs authorization code 19. The authorizing employee, not the logged-in one, is
        // recorded on the void.
        SecurityUtils.isEmployeeAuthorized(this, 19,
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

    private void processResendOrder(final CloudCartOrderHeaderWSBean headerBean) {
        // Needs authorization code 20. The kitchen print runs off the UI thread behind a
        // non-cancelable spinner.
        SecurityUtils.isEmployeeAuthorized(this, 20,
                new SecurityCallbackInterface() {
                    @Override
                    public void finishedExecution(SecurityRequestResultBean securityBean) {
                        if (securityBean.isSuccess()) {
                            (new AsyncTask<Void, Void, Boolean>() {
                                private ProgressDialog progressDialog;
                                @Override
                                protected void onPreExecute() {
                                    // Key tracking is off while the spinner shows. It is restored
                                    // to bTrackKeyEvents, not forced to true.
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
                                    // Only the first flag of the printer result decides success.
                                    return result[0];
                                }

                                @Override
                                protected void onPostExecute(final Boolean result) {
                                    // The dialog is dismissed only while the activity still
                                    // exists. A failed dismiss is ignored.
                                    if (!RecallActivity.this.isDestroyed()) {
                                        if ((progressDialog != null) && progressDialog.isShowing()) {
                                            try { progressDialog.dismiss(); } catch (Exception e) { }
                                            progressDialog = null;
                                        }
                                    }
                                    // A null result is treated as a failure.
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

    private void showPrinterErrorDetailsDialog() {
        // The errors are copied before the shared list is cleared, so the clear does not empty
        // what is shown.
        List<String> errors = new ArrayList<String>(2);
        errors.addAll(PrinterUtility.getPrinterErrorList());
        PrinterUtility.clearPrinterErrorList();
        // No dialog is shown when there are no recorded errors.
        if (errors.size() > 0) {
            StringBuffer message = new StringBuffer();
            message.append("<HTML><BODY>");
            message.append(getString(R.string.printer_error_message));

            int count = 1;
            Iterator<String> errorList = errors.iterator();
            while (errorList.hasNext()) {
                // Entries are numbered from 1, for example "1)  first<BR>2)  second<BR>".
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

    private void processOrderOperationComplete(CloudCartOrderHeaderWSBean newHeaderBean) {
        // Both header fields point to the same returned bean.
        checkbookHeaderBean = newHeaderBean;
        otherHeaderBean = newHeaderBean;

        currentOtherTransCode = otherHeaderBean.getTransCode();
        ticketNumber = otherHeaderBean.getTicketNumber();

        ApplicationSession.getInstance().setCartOrderHeaderInfo(checkbookHeaderBean);
        ApplicationSession.getInstance().persistToFileSystem();
        populateCheckbookWithExisting(otherHeaderBean, true);
        progressBar.setVisibility(View.GONE);

        setCustomerInfoBar(otherHeaderBean);

        // Clicking the selected row again reloads its details from the new header. -1 means
        // nothing is selected.
        int selectedIndex = listAdapter.getCurrentSelectedIndex();
        if ((listView != null) && (selectedIndex >= 0)) {
            listView.performItemClick(listView, selectedIndex, listView.getItemIdAtPosition(selectedIndex));
        }

        // The operation flags are reset only after the refresh, so the click above still sees
        // them.
        recallingOrder = false;
        moveToSettle = false;
        moveToStaffBank = false;
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Resets the selection, totals, cart, customer bar and filter type to the no-order state.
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

        // The filter type returns to 0 here.
        orderType = 0;

        searchByMenuItemRequest = null;

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Only in portrait, and only when the main panel is shifted more than 100 pixels, is
            // the checkbook panel hidden.
            if (findViewById(R.id.main).getTranslationX() > 100) {
                processHideCheckbookPanel(null);
            }
        }
    }

    private void processRefreshList() {
        searchPanel.setVisibility(View.GONE);
        btnPanel.setVisibility(View.VISIBLE);
        listAdapter.performSearch(false, null);
        // This runs before the filter is saved and sets orderType to 0, so the saved recall filter
        // here is always 0.
        processSetNullSelection();
        setFilterDescription();
        SessionPersistor.getSessionHistory().setRecallFilterType(orderType);
        SessionPersistor.persistSessionHistory();
        try {
            CloudServicesService cloudService = WebServiceConnector.getWebServiceConnector(this);
            cloudService.setEventHandler(new LookupOrdersTask(false));
            // Type 0 is fetched with no upper limit, using Long.MAX_VALUE.
            cloudService.getOrderHistoryByTypeAsync(0, true,
                    Long.MAX_VALUE, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void processRecallRefresh(View v) {
        setReadyForDate(0);
        clearCustomerInfoBar();
        // The toggles are checked in priority order: waiting queue, then online orders, then
        // notifications. The first checked one sets the header.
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
        // The header and ticket are cleared before the reload. The list selection index itself is
        // not reset here.
        checkbookHeaderBean = null;
        otherHeaderBean = null;
        currentOtherTransCode = 0;
        ticketNumber = 0;

        // In order-history mode the list is reloaded by the customer's phone instead of by filter.
        if (isOrderHistory) {
            processSearchOnPhone(customerPhoneNumber, false);
        } else {
            try {
                if (tbWaitingQueue.isChecked()) {
                    CloudServicesService cloudService = WebServiceConnector.getWebServiceConnector(this);
                    cloudService.setEventHandler(new LookupOrdersTask(false));
                    cloudService.getCustomersOrdersWaitingAsync(0, false, Long.MAX_VALUE);
                    // Settle operations are updated with no order for the three toggle views but
                    // not for the filtered list.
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
                    // Filter types up to 3 fetch only active orders. Higher types include all
                    // orders.
                    boolean activeOnly = (orderType <= 3);
                    CloudServicesService cloudService = WebServiceConnector.getWebServiceConnector(this);
                    cloudService.setEventHandler(new LookupOrdersTask(false));
                    cloudService.getOrderHistoryByTypeAsync(getDBOrderType(), activeOnly, Long.MAX_VALUE, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    ToggleButton tbWaitingQueue;
    private ToggleButton tbOnlineOrders;
    private ToggleButton tbNotifications;
    private String customerPhoneNumber;
    private SQLDatabaseHelper sqlDatabaseHelper;
    private int orderType = 0;
    private SearchByMenuItemRequestBean searchByMenuItemRequest;
    private long ticketNumber;
    /**
     * The key-tracking state that is restored after a kitchen resend.
     */
    private boolean bTrackKeyEvents = true;
    private CloudCartOrderHeaderWSBean otherHeaderBean;
    private long currentOtherTransCode = 0;


    private boolean isOrderHistory;

}
