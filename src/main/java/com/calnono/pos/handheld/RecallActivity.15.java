package com.calnono.pos.handheld;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.ToggleButton;
import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.print.PrinterUtility;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.GenericBooleanResultWSBean;
import com.calnono.pos.cloud.services.VectorCloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.utils.ConfirmationCompleteDialog;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.InputCallbackInterface;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.customviews.RecallListViewAdapter;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Lists recalled orders from the cloud service and lets the user page, search, reload and void
 * them; each request reports back through a WSDLServiceEvents callback class below.
 */
public class RecallActivity extends CheckbookFragmentActivity
{
    private VectorCloudOrderHeaderWSBean vOrderHeaderBeans;
    private View btnPanel;
    private View btnRecallRefresh;
    private ToggleButton tbNotifications;
    private View btnExitSearch;
    private ListView listView;
    private SQLDatabaseHelper sqlDatabaseHelper;
    private View searchPanel;


    /**
     * Key-tracking state restored after every request; each task switches tracking off while it
     * runs.
     */
    private boolean bTrackKeyEvents = true;
    private boolean isOrderHistory = false;
    /**
     * Trans code of the last loaded row, used as the paging point for the next page; 0 means there
     * is no further page.
     */
    private long minTransCode = 0;
    /**
     * Page size. A response with at least this many rows is treated as a full page, so more rows
     * may follow.
     */
    private int maxResultsPerCall = 50;

    RecallListViewAdapter listAdapter;

    private CloudCartOrderHeaderWSBean checkbookHeaderBean;
    private CloudCartOrderHeaderWSBean otherHeaderBean;

    private long ticketNumber;

    // Loads the next page of orders for the LoadMore row
    private class LookupOrdersLoadMore implements WSDLServiceEvents
    {
        /**
         * Appends the next page to the current list. Unlike LookupOrdersTask, it shows no progress
         * dialog and has no timeout.
         */
        public LookupOrdersLoadMore()
        {
        }

        /**
         * Auto logout is suspended for the request and resumed in finishedWithException or
         * endedRequest, not in requestFinished.
         */
        @Override
        public void startedRequest()
        {
            ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(true);
            pauseTouchThread(true);
            listAdapter.setLoadingMoreRows(true);
        }

        @Override
        public void requestFinished(String methodName, Object result)
        {
            VectorCloudOrderHeaderWSBean updatedList = (VectorCloudOrderHeaderWSBean) result;
            if (updatedList != null)
            {
                // Rows are appended, so the list keeps every page loaded so far.
                vOrderHeaderBeans.addAll(updatedList);
                listAdapter.notifyDataSetChanged();
                int returnedRowCount = updatedList.size();
                // Only a full page keeps LoadMore visible. For example, 50 returned rows set
                // minTransCode to the last row's trans code, while 49 rows hide LoadMore and reset
                // it to 0. The count tested is this page's size, not the total list size.
                if (vOrderHeaderBeans.size() > 0 && maxResultsPerCall <= returnedRowCount)
                {
                    listAdapter.setShowLoadMore(true);
                    minTransCode = vOrderHeaderBeans.get(vOrderHeaderBeans.size() - 1).getTransCode();
                }
                else
                {
                    listAdapter.setShowLoadMore(false);
                    minTransCode = 0;
                }
            }
            listAdapter.setLoadingMoreRows(false);
            pauseTouchThread(false);
            setTrackKeyEvents(bTrackKeyEvents);
        }

        @Override
        public void finishedWithException(Exception exception)
        {
            ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);
            pauseTouchThread(false);
            setTrackKeyEvents(bTrackKeyEvents);
            listAdapter.setLoadingMoreRows(false);
            String message = null;
            if (exception.getMessage() != null)
            {
                // Only a "failed to connect" message is mapped to the timeout text; any other
                // exception shows the default error with a null message.
                if (exception.getMessage().contains("failed to connect"))
                {
                    message = getString(R.string.timeout_connection_error);
                }
            }
            displayConnectionErrorMessage(message, true);
        }

        @Override
        public void endedRequest()
        {
            ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);
            pauseTouchThread(false);
            setTrackKeyEvents(bTrackKeyEvents);
            listAdapter.setLoadingMoreRows(false);
        }
    }


    /**
     * Loads or reloads the order list. Depending on its flags, it can also store the newest
     * online-order or waiting timestamp. A 20-second watchdog closes the dialog if no result
     * arrives in time.
     */
    private class LookupOrdersTask implements WSDLServiceEvents
    {
        private ProgressDialog progressDialog;
        private int type = 0;
        private boolean timedOut = false;
        private boolean isSearch = false;
        private boolean isNotificationView = false;
        private boolean isOLOView = false;

        public LookupOrdersTask(boolean isSearch)
        {
            // Key tracking is turned off as soon as the task is built, before the request starts.
            // It is restored only when a result, error or end event arrives.
            setTrackKeyEvents(false);
            this.isSearch = isSearch;
        }

        public LookupOrdersTask(int type, boolean isSearch)
        {
            this(isSearch);
            this.type = type;
        }

        public void setIsNotificationView(boolean isNotificationView)
        {
            this.isNotificationView = isNotificationView;
        }

        public void setIsOLOView(boolean isOLOView)
        {
            this.isOLOView = isOLOView;
        }

        @Override
        public void startedRequest()
        {
            ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(true);
            pauseTouchThread(true);
            searchPanel.setVisibility(View.GONE);
            btnPanel.setVisibility(View.VISIBLE);

            // Clears the search filter, the selection, the totals and the cart before the list is
            // replaced. This keeps a stale selection from pointing into the new list.
            listAdapter.performSearch(false, null);
            updateTouchTimer();
            resetUITotals();
            checkbookHeaderBean = null;

            clearCart(false);
            listAdapter.setCurrentSelectedIndex(-1);

            // show busy dialog
            progressDialog = new PrecisionProgressDialog(RecallActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.recall_retrieving_orders));
            progressDialog.setIndeterminate(true);
            // The dialog cannot be cancelled; it closes only on a result, an error, an end event
            // or the watchdog.
            progressDialog.setCancelable(false);
            progressDialog.show();

            // if this takes too long, time out and dismiss the dialog
            Timer timer = new Timer();
            // The first run comes after 20000 ms. run() then cancels the task, so despite the
            // 20000 ms period it fires at most once. It acts only if the dialog is still showing.
            timer.schedule(new TimerTask()  {
                @Override
                public void run() {
                    if (LookupOrdersTask.this != null && LookupOrdersTask.this.progressDialog != null && progressDialog.isShowing())
                    {
                        // Timer callbacks run on a background thread, so dialog and view changes
                        // are posted to the UI thread.
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // Once set, requestFinished, finishedWithException and
                                // endedRequest do nothing for this task. A result that arrives
                                // late is dropped and the list is not updated.
                                timedOut = true;

                                if (!isDestroyed() && LookupOrdersTask.this.progressDialog != null && LookupOrdersTask.this.progressDialog.isShowing())
                                {
                                    try
                                    {
                                        LookupOrdersTask.this.progressDialog.dismiss();
                                    }
                                    catch (Exception e){}
                                }

                                String errorMessage = getString(R.string.timeout_connection_error);
                                displayConnectionErrorMessage(errorMessage, true);
                                pauseTouchThread(false);
                                setTrackKeyEvents(bTrackKeyEvents);
                            }
                        });
                    }
                    this.cancel();
                }
            }, 20000, 20000);
        }

        @Override
        public void requestFinished(String methodName, Object result)
        {
            // A result that arrives after the watchdog fired is ignored entirely, including its
            // rows.
            if (!timedOut)
            {
                if (!isDestroyed() && progressDialog.isShowing())
                {
                    try {
                        progressDialog.dismiss();
                    }
                    catch (Exception e){}
                }

                VectorCloudOrderHeaderWSBean ordersInfo = (VectorCloudOrderHeaderWSBean) result;

                setReadyForDate(0);
                clearCustomerInfoBar();

                if (ordersInfo != null && ordersInfo.size() != 0)
                {
                    // The first row's success flag and message stand for the whole response. A
                    // failed response shows an error but is still stored as the list further down.
                    if (!ordersInfo.get(0).isSuccess())
                    {
                        displayConnectionErrorMessage(ordersInfo.get(0).getResultMessage(), true);
                    }
                    else
                    {
                        vOrderHeaderBeans = ordersInfo;
                        if (!isOrderHistory && isSearch)
                        {
                            // hide refresh button
                            btnRecallRefresh.setVisibility(View.GONE);
                            tbNotifications.setVisibility(View.GONE);

                            // show X image button to exit search mode and return to refresh button
                            btnExitSearch.setVisibility(View.VISIBLE);
                        }
                        int returnedRowCount = vOrderHeaderBeans.size();
                        // Same full-page rule as in LookupOrdersLoadMore, applied to the first
                        // page.
                        if (vOrderHeaderBeans.size() > 0 && maxResultsPerCall <= returnedRowCount)
                        {
                            listAdapter.setShowLoadMore(true);
                            minTransCode = vOrderHeaderBeans.get(vOrderHeaderBeans.size() - 1).getTransCode();
                        }
                        else
                        {
                            listAdapter.setShowLoadMore(false);
                            minTransCode = 0;
                        }

                        if (isOLOView)
                        {
                            if (sqlDatabaseHelper == null)
                            {
                                sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
                            }

                            // Finds the latest order date in the list. It is saved only if
                            // positive, so an empty list or zero dates leave the stored timestamp
                            // unchanged.
                            long newEpochTime = 0;
                            if (vOrderHeaderBeans != null)
                            {
                                for (CloudOrderHeaderWSBean temp : vOrderHeaderBeans)
                                {
                                    if (newEpochTime < temp.getOrderDateAsLong())
                                    {
                                        newEpochTime = temp.getOrderDateAsLong();
                                    }
                                }
                            }

                            if (newEpochTime > 0)
                            {
                                sqlDatabaseHelper.updateLastTimestampOnlineOrders(newEpochTime);
                            }

                            setEmployeeAndNotificationBar();
                        }
                        else if (isNotificationView)
                        {
                            if (sqlDatabaseHelper == null)
                            {
                                sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
                            }

                            long newEpochTime = 0;
                            if (vOrderHeaderBeans != null)
                            {
                                for (CloudOrderHeaderWSBean temp : vOrderHeaderBeans)
                                {
                                    // A row counts only if its waiting start is positive and later
                                    // than its waiting end. The largest such start is stored as
                                    // the waiting timestamp.
                                    if (temp.getWaitingTimeStart() > newEpochTime && temp.getWaitingTimeStart() > 0 && temp.getWaitingTimeStart() > temp.getWaitingTimeEnd())
                                    {
                                        newEpochTime = temp.getWaitingTimeStart();
                                    }
                                }
                            }

                            if (newEpochTime > 0)
                            {
                                sqlDatabaseHelper.updateLastTimestampOrdersWaiting(newEpochTime);
                            }

                            setEmployeeAndNotificationBar();
                        }
                    }
                }
                else if (isOrderHistory)
                {
                    displayConnectionErrorMessage(getString(R.string.recall_history_no_orders), false);
                }
                else if (ordersInfo == null)
                {
                    displayConnectionErrorMessage(null, true);
                }
                else if (!isOrderHistory && isSearch)
                {
                    // hide refresh button
                    btnRecallRefresh.setVisibility(View.GONE);
                    tbNotifications.setVisibility(View.GONE);

                    // show X image button to exit search mode and return to refresh button
                    btnExitSearch.setVisibility(View.VISIBLE);
                }

                // An empty but non-null result also replaces the list, so the panel reloads with
                // no rows.
                if (ordersInfo != null)
                {
                    vOrderHeaderBeans = ordersInfo;
                }

                reloadOrderPanel();

                // for lookup type 10, auto select the first order
                if ((vOrderHeaderBeans != null && vOrderHeaderBeans.size() > 0) && type == 10)
                {
                    // Just simulate a click on the first order
                    listView.performItemClick(listView, 0, listView.getItemIdAtPosition(0));
                }

                // Resume touch monitoring and key tracking
                pauseTouchThread(false);
                setTrackKeyEvents(bTrackKeyEvents);
            }
        }

        @Override
        public void finishedWithException(Exception exception)
        {
            ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);
            if (!timedOut)
            {
                if (!isDestroyed() && progressDialog != null && progressDialog.isShowing())
                {
                    try
                    {
                        progressDialog.dismiss();
                    }
                    catch (Exception e){}
                }

                // this is a network error
                String message = null;
                if (exception.getMessage() != null)
                {
                    if (exception.getMessage().contains("failed to connect"))
                    {
                        message = getString(R.string.timeout_connection_error);
                    }
                }
                displayConnectionErrorMessage(message, true);
                pauseTouchThread(false);
                setTrackKeyEvents(bTrackKeyEvents);
            }
        }

        @Override
        public void endedRequest()
        {
            ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);
            if (!timedOut)
            {
                pauseTouchThread(false);
                setTrackKeyEvents(bTrackKeyEvents);

                if (!isDestroyed() && progressDialog != null && progressDialog.isShowing())
                {
                    try
                    {
                        progressDialog.dismiss();
                    }
                    catch (Exception e){}
                }
            }
        }
    }

    /**
     * Voids one order. On success it sends the void to the KDS, shows a confirmation, and then
     * asks whether to print the void in the kitchen.
     */
    private class VoidOrderTask implements WSDLServiceEvents
    {
        private ProgressDialog progressDialog;
        /**
         * Holds the ticket number given to this task, separate from the activity's ticketNumber
         * field.
         */
        private long ticketNumber;
        private long ordernumber;
        private String employeeName;
        private String voidReason;

        public VoidOrderTask(String employeeName, String voidReason, long ticketNumber, long ordernumber)
        {
            this.employeeName = employeeName;
            this.ticketNumber = ticketNumber;
            this.ordernumber = ordernumber;
            this.voidReason = voidReason;
            setTrackKeyEvents(false);
        }

        @Override
        public void startedRequest()
        {
            ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(true);
            pauseTouchThread(true);
            resetUITotals();
            checkbookHeaderBean = null;
            clearCart(false);
            listAdapter.setCurrentSelectedIndex(-1);

            progressDialog = new PrecisionProgressDialog(RecallActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.order_void_progress));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public void requestFinished(String methodName, Object result)
        {
            GenericBooleanResultWSBean booleanResult = (GenericBooleanResultWSBean) result;

            if (booleanResult != null)
            {
                if (booleanResult.isSuccess())
                {
                    // send the void to the KDS
                    PrinterUtility.printVoidMessageToKDSThreaded(otherHeaderBean);

                    ConfirmationCompleteDialog confirmationDialog = new ConfirmationCompleteDialog(RecallActivity.this, employeeName, 6);
                    confirmationDialog.setTicketInfo(ticketNumber);
                    confirmationDialog.setCallback(new InputCallbackInterface()
                    {
                        @Override
                        public void requestComplete(String inputValue, boolean isPasswordRequest)
                        {
                            final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(RecallActivity.this, getString(R.string.order_void_print_to_kitchen), true, true, getString(R.string.misc_YES), getString(R.string.misc_NO));

                            builder.setTitle(getString(R.string.order_void_print_to_kitchen_title));
                            builder.hideErrorIcon();
                            // Closing the prompt without answering still refreshes the list, so
                            // the voided order drops out either way.
                            builder.setDismissDialogListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    builder.dismissDialog();
                                    runOnUiThread(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            processRecallRefresh(null);
                                        }
                                    });
                                }
                            });
                            builder.setCallback(new DialogCallbackInterface()
                            {
                                @Override
                                public void requestComplete(String selected)
                                {}

                                @Override
                                public void requestComplete(double selected)
                                {
                                    // A selection of 1 or more prints the void to the kitchen; any
                                    // other answer skips printing. The list is refreshed in both
                                    // cases.
                                    if (selected >= 1)
                                    {
                                        // Print to Kitchen
                                        PrinterUtility.printVoidMessageToKitchenThreaded(otherHeaderBean, employeeName, ticketNumber, ordernumber, voidReason, RecallActivity.this);
                                    }
                                    runOnUiThread(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            processRecallRefresh(null);
                                        }
                                    });
                                }
                            });

                            builder.showTimedDialog(25);
                        }
                    });
                    confirmationDialog.showTimedDialog(15);
                }
                else
                {
                    // A failed void shows the server message; the cart and selection were already
                    // cleared in startedRequest.
                    GenericCustomDialogKiosk errorDialog = new GenericCustomDialogKiosk(RecallActivity.this, booleanResult.getResultMessage(), true);
                    errorDialog.setTitle(getString(R.string.notification));
                    errorDialog.show();
                }
            }

            // progressDialog is not null-checked here; this relies on startedRequest having
            // created it.
            if (!isDestroyed() && progressDialog.isShowing())
            {
                try
                {
                    progressDialog.dismiss();
                }
                catch (Exception e){}
            }
            pauseTouchThread(false);
            setTrackKeyEvents(bTrackKeyEvents);
        }

        @Override
        public void finishedWithException(Exception exception)
        {
            ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);
            if (!isDestroyed() && progressDialog != null && progressDialog.isShowing())
            {
                try
                {
                    progressDialog.dismiss();
                }
                catch (Exception e){}
            }
            // this is a network error
            String message = null;
            if (exception.getMessage() != null)
            {
                if (exception.getMessage().contains("failed to connect"))
                {
                    message = getString(R.string.timeout_connection_error);
                }
            }
            displayConnectionErrorMessage(message, true);
            pauseTouchThread(false);
            setTrackKeyEvents(bTrackKeyEvents);
        }

        @Override
        public void endedRequest()
        {
            ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);
            if (!isDestroyed() && progressDialog != null && progressDialog.isShowing())
            {
                try
                {
                    progressDialog.dismiss();
                }
                catch (Exception e){}
            }
            pauseTouchThread(false);
            setTrackKeyEvents(bTrackKeyEvents);
        }
    }
}
