package com.calnono.pos.handheld;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.communication.BroadcastingClient;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.print.PrinterUtility;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.services.RefundRequestBean;
import com.calnono.pos.cloud.services.RefundResponseBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.CurrencyDialog;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.GenericListViewDialog;
import com.calnono.pos.cloud.utils.InputCallbackInterface;
import com.calnono.pos.cloud.utils.InputTextDialog;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.customviews.RecallListViewAdapter;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Vector;

public class RecallActivity extends CheckbookFragmentActivity {

    private View btnExitSearch;
    private ToggleButton tbOnlineOrders;
    private ToggleButton tbNotifications;

    private LayoutInflater inflater;
    ToggleButton tbWaitingQueue;
    RecallListViewAdapter listAdapter;
    private GenericCustomDialogKiosk customerWaitingDialog;
    private int customerWaitingOrderIndex;
    private boolean bTrackKeyEvents = true;
    private ProgressDialog refundProgressDialog;
    private InputTextDialog refundDescriptionDialog;
    private CurrencyDialog refundCurrencyDialog;

    private GenericListViewDialog refundDialog;
    private PaymentsBean refundPaymentsBean;

    private CloudCartOrderHeaderWSBean otherHeaderBean;

    /**
     * An active search is closed first so the toggle acts on the full list. Open alerts are closed
     * before switching.
     */
    public void processViewOrderNotifications(View v) {
        if (btnExitSearch.getVisibility() == View.VISIBLE) {
            btnExitSearch.performClick();
        }

        closeNotificationAlerts();

        tbNotifications.performClick();
    }

    public void processViewOnlineOrders(View v) {
        if (btnExitSearch.getVisibility() == View.VISIBLE) {
            btnExitSearch.performClick();
        }

        closeNotificationAlerts();

        tbOnlineOrders.performClick();
    }

    private void processWaitDialog(CloudOrderHeaderWSBean inMyHeaderBean) {
        customerWaitingDialog = new GenericCustomDialogKiosk(this);
        customerWaitingDialog.setCustomIcon(android.R.drawable.ic_dialog_info);
        View customView = inflater.inflate(R.layout.dialog_orderwaiting, null);
        customerWaitingDialog.setCustomContent(customView);

        // A timestamp of 0 means "not set". The matching cancel control and date line are hidden.
        if (inMyHeaderBean.getWaitingTimeStart() == 0) {
            customView.findViewById(R.id.waiting_customer_cancel_container).setVisibility(View.GONE);
            ((View) customView.findViewById(R.id.waiting_customer_start_date)).setVisibility(View.GONE);
        } else {
            Date myDate = new Date(inMyHeaderBean.getWaitingTimeStart());
            String startTIme = MessageFormat.format(getString(R.string.recall_waiting_since_template), ViewUtils.getMMddyyyyhhmmaaaFormattedString(myDate));
            ((TextView) customView.findViewById(R.id.waiting_customer_start_date)).setText(startTIme);
        }

        if (inMyHeaderBean.getWaitingTimeEnd() == 0) {
            ((View) customView.findViewById(R.id.waiting_customer_cancel_date)).setVisibility(View.GONE);
        } else {
            Date myDate = new Date(inMyHeaderBean.getWaitingTimeEnd());
            String endTime = MessageFormat.format(getString(R.string.recall_nolonger_waiting_since_template), ViewUtils.getMMddyyyyhhmmaaaFormattedString(myDate));
            ((TextView) customView.findViewById(R.id.waiting_customer_cancel_date)).setText(endTime);
        }

        if (inMyHeaderBean.getOrderFulfilledDateAsLong() == 0) {
            customView.findViewById(R.id.waiting_orderready_cancel_container).setVisibility(View.GONE);
            ((View) customView.findViewById(R.id.waiting_orderready_date)).setVisibility(View.GONE);
        } else {
            Date myDate = new Date(inMyHeaderBean.getOrderFulfilledDateAsLong());
            String endTime = MessageFormat.format(getString(R.string.recall_ready_since_template), ViewUtils.getMMddyyyyhhmmaaaFormattedString(myDate));
            ((TextView) customView.findViewById(R.id.waiting_orderready_date)).setText(endTime);
        }

        // Clear-status is offered only when the order is waiting or ready. An end time alone does
        // not count.
        if (inMyHeaderBean.getWaitingTimeStart() == 0 && inMyHeaderBean.getOrderFulfilledDateAsLong() == 0) {
            ((View) customView.findViewById(R.id.waiting_clear_status_container)).setVisibility(View.GONE);
        }

        // The dialog's own buttons are hidden. The choices are the buttons inside the custom view,
        // whose ids processWaitingActivity checks.
        customerWaitingDialog.hideActionButtons();
        customerWaitingDialog.show();
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    public void processRecallScan(View v) {

    }

    public void processRecallNewTab(View v) {

    }

    public void processRecallTabSearch(View v) {

    }

    public void processWaitingActivity(View view) {
        // customerWaitingOrderIndex must still point at the order the dialog was opened for. It is
        // read before any removal below.
        CloudOrderHeaderWSBean headerBean = (CloudOrderHeaderWSBean) listAdapter.getListCloudOrderHeaderWSBean().get(customerWaitingOrderIndex);
        long now = System.currentTimeMillis();
        boolean taskLaunched = false;
        if (view.getId() == R.id.waiting_orderready) {
            customerWaitingDialog.dismiss();
            taskLaunched = true;
            ViewUtils.displayLongToast(this, getString(R.string.recall_mark_as_ready), 2000);

            // An existing fulfilled time is kept, so marking ready again does not move the
            // original ready time.
            if (headerBean.getOrderFulfilledDateAsLong() == 0) {
                headerBean.setOrderFulfilledDateAsLong(now);
            }

            // The trans code is copied into a final local so the background thread does not read
            // the shared bean later.
            final long orderTransCode = headerBean.transCode;
            listAdapter.notifyDataSetChanged();

            // The list is updated before the server call. A failed call is only printed and the
            // local change is not undone.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        CloudServicesService service = WebServiceConnector.getWebServiceConnector(RecallActivity.this, true);
                        // The shared connector gets a timeout of 30 for this fire-and-forget call.
                        service.setTimeOut(30);
                        service.recallOrderToggleReady(orderTransCode, true, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        } else if (view.getId() == R.id.waiting_orderready_cancel) {
            customerWaitingDialog.dismiss();
            taskLaunched = true;
            ViewUtils.displayLongToast(this, getString(R.string.recall_mark_as_not_ready), 2000);

            // Not-ready clears the fulfilled time even if it was already 0.
            headerBean.setOrderFulfilledDateAsLong(0);

            final long orderTransCode = headerBean.transCode;
            listAdapter.notifyDataSetChanged();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        CloudServicesService service = WebServiceConnector.getWebServiceConnector(RecallActivity.this, true);
                        service.setTimeOut(30);
                        service.recallOrderToggleReady(orderTransCode, false, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        } else if (view.getId() == R.id.waiting_customer) {
            customerWaitingDialog.dismiss();
            taskLaunched = true;
            ViewUtils.displayLongToast(this, getString(R.string.recall_mark_as_waiting), 2000);

            // Marking as waiting restarts the wait and clears any earlier end time.
            headerBean.setWaitingTimeStart(now);
            headerBean.setWaitingTimeEnd(0);
            listAdapter.notifyDataSetChanged();

            setOrderWaiting(headerBean);
        } else if (view.getId() == R.id.waiting_customer_cancel) {
            customerWaitingDialog.dismiss();
            taskLaunched = true;
            ViewUtils.displayLongToast(this, getString(R.string.recall_mark_as_not_waiting), 2000);

            // The end time is kept after the start time. A start stamped ahead of this device's
            // clock (for example start = now + 5000) gets end = start + 1000, so the end is never
            // earlier than the start.
            headerBean.setWaitingTimeEnd(headerBean.getWaitingTimeStart() > now ? headerBean.getWaitingTimeStart() + 1000 : now);

            if (tbWaitingQueue.isChecked()) {
                // While the waiting queue is shown, drop the order from the list
                List myRecallOrders = listAdapter.getListCloudOrderHeaderWSBean();
                // Setting the slot to null and then removing every null takes this order out of
                // the list. The list must hold no other nulls, or they go too. The cast below
                // needs the list to be a Vector.
                myRecallOrders.set(customerWaitingOrderIndex, null);
                myRecallOrders.removeAll(Collections.singletonList(null));
                ((Vector) myRecallOrders).trimToSize();
                // Other orders have moved up into this index, so the settle actions tied to the
                // old selection are hidden.
                hideAllSettleOperations();
            }

            listAdapter.notifyDataSetChanged();

            setOrderWaiting(headerBean);

        } else if (view.getId() == R.id.waiting_clear_status) {
            customerWaitingDialog.dismiss();
            taskLaunched = true;
            ViewUtils.displayLongToast(this, getString(R.string.recall_mark_as_clear_status), 2000);

            headerBean.setWaitingTimeStart(0);
            headerBean.setWaitingTimeEnd(0);
            headerBean.setOrderFulfilledDateAsLong(0);

            if (tbWaitingQueue.isChecked()) {
                // While the waiting queue is shown, drop the order from the list
                List myRecallOrders = listAdapter.getListCloudOrderHeaderWSBean();
                // Same removal as in the not-waiting branch. The order leaves the waiting-queue
                // view once its status is cleared.
                myRecallOrders.set(customerWaitingOrderIndex, null);
                myRecallOrders.removeAll(Collections.singletonList(null));
                ((Vector) myRecallOrders).trimToSize();
                hideAllSettleOperations();
            }

            listAdapter.notifyDataSetChanged();

            final long orderTransCode = headerBean.transCode;

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        CloudServicesService service = WebServiceConnector.getWebServiceConnector(RecallActivity.this, true);
                        service.setTimeOut(30);
                        service.clearOrderWaitingReadyStatus(orderTransCode, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        } else {
            // Any other button only closes the dialog, with no status change and no broadcast.
            customerWaitingDialog.dismiss();
        }

        // Other stations' queue displays are notified only when a status actually changed. A plain
        // dismiss sends nothing.
        if (taskLaunched) {
            BroadcastingClient.sendBroadCastMessageTVQueue();
        }
    }

    public void processMenu(View v) {

    }

    public void processChangePrice(View v) {

    }

    public void processIssueBarChip(View v) {

    }

    public void processCancelOrder(View v) {

    }

    public void processAcceptOrder(View v) {

    }

    public void processOrderNote(View v) {

    }

    /**
     * Refund flow: the description dialog, then a timed confirmation, then an async refund request
     * handled by RefundPaymentTask. A blank or whitespace-only description shows an error. A null
     * description with no cancel leaves the dialog open.
     */
    private void processRefundDescription(final String authEmployeeNM, final int authEmployeeCD, final double requestedRefundAmount) {

        // MessageFormat formats the double with the locale's number format, for example 1234.5 as
        // "1,234.5" in a US locale.
        String refundTitle = MessageFormat.format(getString(R.string.refund_descr_title), requestedRefundAmount);

        refundDescriptionDialog = null;
        refundDescriptionDialog = new InputTextDialog(this, refundTitle, true, true, null, null, null, 1);
        refundDescriptionDialog.setShortCuts(getString(R.string.refund_shortcut_reason));
        refundDescriptionDialog.setContent("", getString(R.string.refund_descr_title_2), true);

        refundDescriptionDialog.setCallback(new InputCallbackInterface() {
            @Override
            public void requestComplete(final String myRefundDescr, boolean bWasCancel) {
                if (!bWasCancel) {

                    if (myRefundDescr != null) {
                        refundDescriptionDialog.hideKeyboard();
                        refundDescriptionDialog.dismissDialog(true);

                        if (myRefundDescr.trim().length() > 0) {
                            String refundConfirm = MessageFormat.format(getString(R.string.refund_confirm_refund), requestedRefundAmount);

                            GenericCustomDialogKiosk confirmDialog = new GenericCustomDialogKiosk(RecallActivity.this, refundConfirm, true, true, null, null);
                            confirmDialog.setTitle(getString(R.string.confirmation));
                            confirmDialog.setCustomIcon(R.drawable.icons_question);
                            confirmDialog.setCallback(new DialogCallbackInterface() {
                                @Override
                                public void requestComplete(double amount) {
                                    // A positive amount means the user confirmed. Anything else
                                    // leaves the refund unsent.
                                    if (amount > 0) {
                                        StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();
                                        ApplicationSession.getInstance().getLoggedInEmployee();

                                        RefundRequestBean refundBean = new RefundRequestBean();
                                        refundBean.setAmount(requestedRefundAmount);
                                        refundBean.setDescription(myRefundDescr.trim());
                                        refundBean.setEmployeeCode(authEmployeeCD);
                                        refundBean.setEmployeeName(authEmployeeNM);

                                        // The order's update timestamp travels with the request,
                                        // along with the ticket and trans code of otherHeaderBean.
                                        // otherHeaderBean and refundPaymentsBean must be set
                                        // before this runs.
                                        refundBean.setOrderUpdateTimeStamp(otherHeaderBean.getUpdateTimeStamp());
                                        refundBean.setTicketNumber(otherHeaderBean.getTicketNumber());
                                        refundBean.setOrderTransCode(otherHeaderBean.getTransCode());

                                        refundBean.setPaymentOccurCD(refundPaymentsBean.getPaymentOccurCD());

                                        refundBean.setStationCD(stationBean.getLicenseStationCode());
                                        refundBean.setStationName(stationBean.getStationName());
                                        refundBean.setRegisterDrawerCD(stationBean.getRegisterDrawerCode());

                                        refundBean.setClientSidePreCheck(true);

                                        // Tenders
                                        if (refundPaymentsBean.isCashPayment()) {
                                            refundBean.setRefundType(RefundRequestBean.TYPE_CASH);
                                        } else if (refundPaymentsBean.isCreditCardPayment() || refundPaymentsBean.isCCPayment()) {
                                            refundBean.setRefundType(RefundRequestBean.TYPE_CC);
                                        }

                                        try {
                                            CloudServicesService service = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
                                            RefundPaymentTask task = new RefundPaymentTask(refundBean, refundPaymentsBean.getCcToken(), refundPaymentsBean.getCcExpDate(), refundPaymentsBean.getCcCVV());
                                            service.setEventHandler(task);
                                            service.processRefundRequestAsync(refundBean, null);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        refundCurrencyDialog = null;
                                        refundDescriptionDialog = null;
                                    }
                                }

                                public void requestComplete(String updatesMade) {
                                }
                            });
                            // The confirmation shows for a limited time of 30 and then goes away
                            // on its own.
                            confirmDialog.showTimedDialog(30);

                        } else {
                            displayErrorMessage(getString(R.string.refund_descr_required), false);
                        }
                    }

                } else {
                    // Cancelling drops all refund dialog references so the next refund starts from
                    // fresh dialogs.
                    refundDescriptionDialog.hideKeyboard();
                    refundDescriptionDialog.dismissDialog();
                    refundCurrencyDialog = null;
                    refundDescriptionDialog = null;
                    refundDialog = null;
                }
            }
        });

        refundDescriptionDialog.showDialog(false);
    }

    /**
     * Handles the finalize request of a refund. Auto-logout and touch handling are paused when it
     * starts. They are resumed in endedRequest and finishedWithException. requestFinished resumes
     * touch but not auto-logout.
     */
    private class RefundPaymentClientFinalizeTask implements WSDLServiceEvents {
        private RefundRequestBean refundRequestBean;

        public RefundPaymentClientFinalizeTask(RefundRequestBean refundRequestBean) {
            this.refundRequestBean = refundRequestBean;
        }

        public void startedRequest() {
            ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(true);
            pauseTouchThread(true);

            // Callbacks can arrive after the activity is gone. Every dialog update checks
            // isDestroyed first.
            if (!isDestroyed() && refundProgressDialog != null && refundProgressDialog.isShowing()) {
                refundProgressDialog.setMessage(getString(R.string.refund_payment_finalize));
            }
        }

        public void requestFinished(String methodName, Object result) {
            if (!isDestroyed() && refundDialog != null) {
                try {
                    // Dismissal errors are swallowed so the refund result is still reported.
                    refundDialog.dismissDialog();
                    refundDialog = null;
                } catch (Exception e) {
                }
            }

            if (!isDestroyed() && refundProgressDialog != null && refundProgressDialog.isShowing()) {
                try {
                    refundProgressDialog.dismiss();
                    refundProgressDialog = null;
                } catch (Exception e) {
                }
            }

            RefundResponseBean refundResponse = (RefundResponseBean) result;
            // A null result shows the generic error message. A failed response shows the server's
            // message.
            if (refundResponse == null) {
                displayErrorMessage(null, false);
            } else if (!refundResponse.isSuccess()) {
                displayErrorMessage(refundResponse.getResultMessage(), false);
            } else {
                String refundSuccessfulText = MessageFormat.format(getString(R.string.refund_successful_toast), refundRequestBean.getAmount());
                ViewUtils.displayLongToast(RecallActivity.this, refundSuccessfulText, 3000);

                // The list is refreshed before the receipt prints so the refunded order shows its
                // new state.
                processRecallRefresh(null);

                // Now process printing the refund receipt
                PrinterUtility.printIssueRefundReceiptThreaded(refundResponse.getPaymentsBean(), RecallActivity.this, 1);
            }
            pauseTouchThread(false);
            // Key tracking goes back to the saved flag whatever the outcome.
            setTrackKeyEvents(bTrackKeyEvents);
        }

        public void finishedWithException(Exception exception) {
            ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);

            if (!isDestroyed() && refundProgressDialog != null && refundProgressDialog.isShowing()) {
                try {
                    refundProgressDialog.dismiss();
                } catch (Exception e) {
                }
            }

            String errorText = null;
            // Only a "failed to connect" message is mapped to the timeout text. Anything else
            // passes null, and the connection-error display falls back to its default.
            if (exception.getMessage() != null && exception.getMessage().contains("failed to connect")) {
                errorText = getString(R.string.timeout_connection_error);
            }
            displayConnectionErrorMessage(errorText, true);
            pauseTouchThread(false);
            setTrackKeyEvents(bTrackKeyEvents);
        }

        public void endedRequest() {
            ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(false);
            pauseTouchThread(false);
            setTrackKeyEvents(bTrackKeyEvents);
        }
    }
}
