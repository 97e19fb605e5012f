/*
 * Shows the post-sale receipt dialog with done, print, text and email actions, plus a dismiss icon
 * in its custom title. Print, email and text read the order header kept in ApplicationSession.
 * When that header is absent or has transcode 0, the order is first recalled asynchronously from
 * the cloud service by orderHeaderTranscode. RecallOrderTask then stores the recalled header in
 * the session and runs the chosen action. Done and dismiss clear the session cart, reopen
 * LoginActivity and finish the hosting activity. The overridden setView builds the AlertDialog
 * once and create() returns that same instance, so the builder's show() displays it.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.print.PrinterUtility;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.handheld.HomeActivity;
import com.calnono.pos.handheld.LoginActivity;
import com.calnono.pos.handheld.R;

public class ReceiptDialog extends PrecisionAlertDialogBuilder {

    private AlertDialog dialog;
    private Activity context;
    private View contentView;
    private TextView tvTitle;

    private DialogCallbackInterface callBack;
    private SQLDatabaseHelper databaseHelper;

    /**
     * Order key passed to recallOrderAsync, used only when the session holds no usable order
     * header.
     */
    private long orderHeaderTranscode;

    public ReceiptDialog(Activity context, long orderHeaderTranscode) {
        super(context);

        this.context = context;
        LayoutInflater inflater = context.getLayoutInflater();
        this.orderHeaderTranscode = orderHeaderTranscode;

        View titleView = inflater.inflate(R.layout.dialog_custom_title, null);
        tvTitle = (TextView) titleView.findViewById(R.id.dialog_title);
        // One listener instance serves every clickable view here and picks the action by view id.
        DialogOnClickListener dialogOnClickListener = new DialogOnClickListener();
        ImageView ivDismiss = (ImageView) titleView.findViewById(R.id.dialog_dismiss);
        ivDismiss.setOnClickListener(dialogOnClickListener);
        setCustomTitle(titleView);

        contentView = inflater.inflate(R.layout.dialog_thankyou_receipts, null);
        TextView doneButton = (TextView) contentView.findViewById(R.id.receipt_done);

        View printButton = contentView.findViewById(R.id.receipt_print);
        View textButton = contentView.findViewById(R.id.receipt_textcontainer);
        View emailButton = contentView.findViewById(R.id.receipt_emailcontainer);

        doneButton.setOnClickListener(dialogOnClickListener);
        printButton.setOnClickListener(dialogOnClickListener);
        textButton.setOnClickListener(dialogOnClickListener);
        emailButton.setOnClickListener(dialogOnClickListener);

        // Must come after setCustomTitle: the overridden setView builds the AlertDialog right
        // away, so the title has to be on the builder by then.
        setView(contentView);
    }

    /**
     * Sets the callback listener
     *
     * @param callBack
     */
    public void setCallback(DialogCallbackInterface callBack) {
        this.callBack = callBack;
    }

    private class DialogOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Done and the title's dismiss icon act alike: close the dialog, clear the session
            // cart, return to LoginActivity with CLEAR_TOP and finish this activity.
            if (view.getId() == R.id.receipt_done || view.getId() == R.id.dialog_dismiss) {
                dismissDialog(false);
                ApplicationSession.getInstance().clearCart();
                Intent intent = new Intent(context, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                context.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                context.finish();
            } else if (view.getId() == R.id.receipt_print) {
                CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
                // A null header or transcode 0 means there is no usable order in the session, so
                // it is recalled first. Action codes are 1 print, 2 email, 3 text, matched again
                // in RecallOrderTask.requestFinished.
                if (cloudCartOrderHeaderBean == null || cloudCartOrderHeaderBean.getTransCode() == 0) {
                    processRecallOrder(1);
                } else {
                    PrinterUtility.processPrintRequest(context, cloudCartOrderHeaderBean);
                }
            } else if (view.getId() == R.id.receipt_emailcontainer) {
                CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
                if (cloudCartOrderHeaderBean == null || cloudCartOrderHeaderBean.getTransCode() == 0) {
                    processRecallOrder(2);
                } else {
                    processEmailOrder();
                }
            } else if(view.getId() == R.id.receipt_textcontainer){
                CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
                if (cloudCartOrderHeaderBean == null || cloudCartOrderHeaderBean.getTransCode() == 0) {
                    processRecallOrder(3);
                } else {
                    processTextOrder();
                }
            }
        }
    }

    /**
     * A new RecallOrderTask is set as the service's event handler before the async call, so the
     * result reaches the task that carries this action code. Any exception during setup is only
     * printed, and the user gets no message.
     */
    private void processRecallOrder(int actionType){
        try {
            CloudServicesService cloudService = WebServiceConnector.getWebServiceConnector(context);
            RecallOrderTask recallOrderTask = new RecallOrderTask(actionType);
            cloudService.setEventHandler(recallOrderTask);
            cloudService.setTimeOut(30);
            cloudService.recallOrderAsync(orderHeaderTranscode, null);
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public AlertDialog.Builder setView(View view) {
        contentView = view;

        // The dialog is built here, from whatever the builder holds at this point, and create()
        // returns this same instance afterwards.
        dialog = super.create();
        // Back and outside touches cannot close the dialog, so only done or the dismiss icon ends
        // it.
        dialog.setCancelable(false);
        dialog.setView(view, 0, 0, 0, 0); //removes bottom padding in layout

        return this;
    }

    public void showDialog(){
        show();
    }

    /**
     * Views are released through MobileUtils before dismissing. Dismiss runs only while the
     * activity is alive, and any exception it throws is swallowed. The callback, if one is set,
     * receives requestComplete(1.0) in every case.
     */
    public void dismissDialog(boolean clearCart) {
        if (contentView != null) {
            MobileUtils.setViewForGC(contentView);
        }
        MobileUtils.setViewForGC(tvTitle);
        if (!context.isDestroyed() && dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
            }
        }

        if (callBack != null)
            callBack.requestComplete(1.0);
    }

    @Override
    public AlertDialog create() {
        return dialog;
    }

    public void setTitle(String title) {
        // A null title is ignored and the current text stays.
        if (title == null)
            return;

        tvTitle.setText(title);
    }

    /**
     * Handles the events of one recall request, and actionType picks the follow-up: 1 print, 2
     * email, 3 text.
     */
    private class RecallOrderTask implements WSDLServiceEvents{
        private ProgressDialog progressDialog;
        private int actionType = 0;

        public RecallOrderTask(int actionType){
            this.actionType = actionType;
        }
        @Override
        public void startedRequest() {
            // The spinner is created on the UI thread, so progressDialog can still be null when a
            // later callback runs. The null checks below cover that case.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog = new PrecisionProgressDialog(context);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage(context.getString(R.string.recall_retrieving_the_order));
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            });
        }

        @Override
        public void requestFinished(String requestName, Object object) {
            // A null result gets the default error text from displayErrorMessage, while a failed
            // result shows the server's result message.
            CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = (CloudCartOrderHeaderWSBean) object;
            if (cloudCartOrderHeaderBean == null) {
                displayErrorMessage(null, false);
            } else if (!cloudCartOrderHeaderBean.isSuccess()) {
                displayErrorMessage(cloudCartOrderHeaderBean.getResultMessage(), false);
            } else {
                // The recalled header is stored in the session because processPrintOrder,
                // processEmailOrder and processTextOrder all read it from there.
                ApplicationSession.getInstance().setCartOrderHeaderInfoNoCart(cloudCartOrderHeaderBean);
                if (actionType == 1) {
                    processPrintOrder();
                } else if (actionType == 2) {
                    processEmailOrder();
                }else if(actionType == 3){
                    processTextOrder();
                }
            }
            // The spinner closes only after the follow-up action has started, and only if the
            // activity still exists and the spinner is showing.
            if (!context.isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void finishedWithException(Exception ex) {
            if (!context.isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                }
            }
            // The exception itself is not shown. With a null message the user sees either a
            // connectivity message or the invalid-address message.
            displayErrorMessage(null, false);
        }

        @Override
        public void endedRequest() {
            // Errors are reported by requestFinished and finishedWithException.
        }
    }

    /**
     * Expects a non-null session header, which both callers ensure: either it was checked in
     * onClick or it was just stored by the recall. The database helper is fetched lazily and then
     * reused.
     */
    private void processTextOrder(){
        if(databaseHelper == null){
            databaseHelper = SQLDatabaseHelper.getHelper(context);
        }
        CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
        DigitalReceiptUtils digitalReceiptUtils = new DigitalReceiptUtils(context, cloudCartOrderHeaderBean.getTransCode(), cloudCartOrderHeaderBean.getTicketNumber());
        // When the system setting requires a carrier, the guest's carrier lookup code and the
        // carrier list are also passed so the user can choose a carrier.
        if(databaseHelper.getSystemAttributes().isSysTextRequiresCarrier()) {
            digitalReceiptUtils.showTextDialogAndSend(cloudCartOrderHeaderBean.getGuestPhoneNumber(), cloudCartOrderHeaderBean.getGuestCellServiceLkupCD(), databaseHelper.getCellServiceLkupBean());
        }else{
            digitalReceiptUtils.showTextDialogAndSend(cloudCartOrderHeaderBean.getGuestPhoneNumber());
        }
    }

    private void processEmailOrder() {
        CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
        DigitalReceiptUtils digitalReceiptUtils = new DigitalReceiptUtils(context, cloudCartOrderHeaderBean.getTransCode(), cloudCartOrderHeaderBean.getTicketNumber());
        digitalReceiptUtils.showEmailDialogAndSend(cloudCartOrderHeaderBean.getGuestEmail());
    }

    public void displayErrorMessage(final String myMessage, final boolean returnToHome) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String message = myMessage;
                // With no message given, the text depends on connectivity: internet_not_available
                // when offline, otherwise invalid_address.
                if (message == null) {
                    if (!MobileUtils.checkInternetConnection(context))
                        message = context.getString(R.string.internet_not_available);
                    else
                        message = context.getString(R.string.invalid_address);
                }

                GenericCustomDialogKiosk dialog;
                // With returnToHome, closing the error opens HomeActivity and finishes the current
                // activity, unless the current one is already HomeActivity. Every call in this
                // dialog passes false.
                if (returnToHome) {
                    dialog = new GenericCustomDialogKiosk(context, message) {
                        @Override
                        public void dismissDialog() {
                            super.dismissDialog();
                            if (!(context instanceof HomeActivity)) {
                                Intent intent = new Intent(context, HomeActivity.class);
                                context.startActivity(intent);
                                context.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                                context.finish();
                            }
                        }
                    };
                    dialog.hideActionButtons();
                    dialog.showErrorIcon();
                } else {
                    dialog = new GenericCustomDialogKiosk(context, message);
                }
                dialog.setTitle(context.getString(R.string.notification));
                // The OK button is given no listener of its own.
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.OK), (View.OnClickListener) null);
                dialog.show();
            }
        });
    }

    public void processPrintOrder() {
        CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
        PrinterUtility.processPrintRequest(context, cloudCartOrderHeaderBean);
    }
}
