/*
 * Runs three third-party delivery driver flows from a handheld screen: asking for a driver for an
 * order, cancelling that request, and getting a pickup estimate for a guest address. Each flow
 * opens a confirmation dialog; the request and estimate flows then show a list of 5-minute pickup
 * windows. The chosen window goes into a CloudDeliveryThirdPartyRequestBean whose action type is 1
 * for a request, 0 for a cancel and 11 for an estimate, sent through WebServiceConnector with an
 * inner WSDLServiceEvents handler that receives the result. Request and cancel results go back to
 * the caller through ThirdPartyDeliveryCallback, while estimate results are only shown in a
 * dialog. The activity must be a BasicFragmentActivity whose application context is an
 * OEZCloudPOSApplication, because the handlers cast to both types.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.services.CloudAddressBean;
import com.calnono.pos.cloud.services.CloudDeliveryOrderAndDeliveryEmpBeans;
import com.calnono.pos.cloud.services.CloudDeliveryThirdPartyRequestBean;
import com.calnono.pos.cloud.services.CloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.services.GenericBooleanResultWSBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import com.calnono.pos.handheld.BasicFragmentActivity;
import com.calnono.pos.handheld.HomeActivity;
import com.calnono.pos.handheld.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

public class ThirdPartyDeliveryDriverUtils {

    /**
     * Host screen for every dialog, string lookup and service call. The handlers later cast it to
     * BasicFragmentActivity to pause and resume its touch thread, so any other Activity type fails
     * with a ClassCastException.
     */
    private Activity activity;
    /**
     * Used only by the estimate flow, which reads the store's system attributes for the dialog
     * title and the on-demand driver code for the request.
     */
    private SQLDatabaseHelper sqlDatabaseHelper;
    /**
     * Told the outcome of request and cancel calls only, from UpdateDeliveryInformationTask; the
     * estimate flow never calls it.
     */
    private ThirdPartyDeliveryCallback callback;


    /**
     * Loaded with Locale.ROOT when the object is built, so a missing bundle fails in the
     * constructor rather than later. Only the cancel success message is read from it.
     */
    private ResourceBundle rb = ResourceBundle.getBundle("config.MobileApplicationResources", Locale.ROOT);

    /**
     * The database helper is taken from the application context, not the activity, so it is not
     * tied to this screen's lifetime.
     */
    public ThirdPartyDeliveryDriverUtils(Activity activity, ThirdPartyDeliveryCallback callback){
        this.activity = activity;
        this.callback = callback;
        this.sqlDatabaseHelper = SQLDatabaseHelper.getHelper(activity.getApplicationContext());
    }

    /**
     * A deliveryStatusCD above 2 returns at once with no dialog and no message. Otherwise the
     * employee must pass the DEL_DRV_INOUT_TO_OTHERS check. Status 1 starts a new driver request,
     * and any other status up to 2 goes to the cancel flow. The two filter codes are not used
     * here; they are copied into the request so the server can filter what it sends back.
     */
    public void processThirdPartyDeliveryRequest(final long deliveryStatusCD, final long filterDeliveryEmpCD, final int filterDeliveryStatusCD, final CloudOrderHeaderWSBean deliveryOrderHeaderBean){
        if(deliveryStatusCD <= 2) {
            // The check reports back through the callback, so everything below runs later, after
            // the security prompt is answered.
            SecurityUtils.isEmployeeAuthorized(this.activity, SecurityUtils.DEL_DRV_INOUT_TO_OTHERS, new SecurityCallbackInterface() {
                @Override
                public void finishedExecution(SecurityRequestResultBean securityRequestResultBean) {
                    if (securityRequestResultBean.isSuccess()) {
                        // Only status 1 asks for a driver; 0 and 2 both cancel.
                        if (deliveryStatusCD == 1) {
                            // A first confirmation; the pickup window list is built only after OK
                            // is pressed.
                            GenericCustomDialogKiosk confirmDialog = new GenericCustomDialogKiosk(activity, activity.getString(R.string.delivery_driver_tpo_confirm));
                            confirmDialog.setTitle(activity.getString(R.string.banking_notification_title));
                            confirmDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.OK), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Rows are rebuilt on each OK press, so the window labels
                                    // always use the current string resources.
                                    final List<GenericDialogRowInterface> rows = new ArrayList<GenericDialogRowInterface>();
                                    String text;

                                    //build mins
									
                                    String xRaw = activity.getString(R.string.order_ready_for_delivery_pickup);

                                    // Runs 25 times, for mins 0, 5, ..., 120. On the first pass
                                    // the ASAP row is added before the 0–5 row instead of
                                    // replacing it, so the list holds 26 time rows and then
                                    // Cancel. The position arithmetic in the click handler depends
                                    // on this exact order.
                                    for(int mins=0;mins<=120;mins+=5) {
                                        if(mins == 0){
                                            text = activity.getString(R.string.order_ready_for_delivery_pickup_asap);
                                            rows.add(new GenericDialogRow(text, R.drawable.icons_time, ""));
                                        }
										
										// Placeholder {0} is the window's first minute and {1} its
										// last; at mins 10 the row shows 10 and 15.
										Object[] objPlaceHolders = new Object[2];
										objPlaceHolders[0] = mins;
										objPlaceHolders[1] = (mins+5);
                                        text = MessageFormat.format(xRaw, objPlaceHolders);
                                        rows.add(new GenericDialogRow(text, R.drawable.icons_time, ""));
                                    }

                                    //cancel
                                    text = activity.getString(R.string.Cancel);
                                    // The click handler checks the tag on the clicked row's text
                                    // view for "cancel"; the time rows pass an empty string here
                                    // instead.
                                    rows.add(new GenericDialogRow(text, R.drawable.icons_cancel, "cancel"));

                                    //title
                                    String dialogTitle;

									// The bearing is left empty when absent or when it holds the
									// text "null" in any letter case, so the title never shows
									// that word.
									String orderBy = "";
									if(deliveryOrderHeaderBean.getDeliveryBearing() != null && !deliveryOrderHeaderBean.getDeliveryBearing().equalsIgnoreCase("null")) {
                                    	orderBy = deliveryOrderHeaderBean.getDeliveryBearing();
									}
									
									// Under 100 the distance fills placeholder {1}. At 100 or more
									// the other template gets null there, and only the bearing and
									// the ready-for time are passed in.
									if(deliveryOrderHeaderBean.getDeliveryDistanceInMiles() < 100) {
										dialogTitle = MessageFormat.format(activity.getString(R.string.order_ready_for_delivery_time_tpo), orderBy, deliveryOrderHeaderBean.getDeliveryDistanceInMiles(), ViewUtils.getHhmmaaaDate(deliveryOrderHeaderBean.getReadyForDate()));
									} else {
										dialogTitle = MessageFormat.format(activity.getString(R.string.order_ready_for_delivery_gt_time_tpo), orderBy, null, ViewUtils.getHhmmaaaDate(deliveryOrderHeaderBean.getReadyForDate()));
									}

                                    //create delivery times dialog
                                    final GenericCustomDialogKiosk readyforDialog = new GenericCustomDialogKiosk(activity, rows, dialogTitle);
                                    // A fixed height keeps the 27-row list scrollable inside the
                                    // dialog.
                                    readyforDialog.setDialogHeight(600);
                                    readyforDialog.show();

                                    // The listener is attached after show(); a row chosen before
                                    // this line runs would have no handler.
                                    readyforDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            final View v = view;
                                            if(!((String) v.findViewById(R.id.generic_dialog_text).getTag()).equals("cancel")) {
                                                try {
													long finalPickupDate;
													if(position > 0) {
                                                        // Rows are 0 for ASAP, 1 to 25 for the 5-minute
                                                        // windows from 0-5 up to 120-125, then Cancel at 26.
                                                        // Any other row moves the start back from the
                                                        // ready-for time by its window's first minute, so
                                                        // position 3 gives ready-for minus 600000 ms.
                                                        finalPickupDate = deliveryOrderHeaderBean.getReadyForAsLong() - ((position - 1) * 5 * (1000 * 60));
                                                    } else {
                                                        // ASAP uses the device clock, not the order's
                                                        // ready-for time, so its window is now to now plus
                                                        // five minutes.
                                                        finalPickupDate = System.currentTimeMillis();
                                                    }

                                                    // Every window is five minutes (300000 ms) long,
                                                    // whichever row was picked.
                                                    long finalPickupEndDate = finalPickupDate + (5 * (1000 * 60));

                                                    CloudDeliveryThirdPartyRequestBean request = new CloudDeliveryThirdPartyRequestBean();
                                                    // The provider driver code is fixed at 1 here, while
                                                    // the estimate flow reads it from the database.
                                                    request.setServiceProviderDriverCD(1);
                                                    request.setOrderTransCode(deliveryOrderHeaderBean.getTransCode());
                                                    request.setDeliveryRequestPickupDateAsLongBegin(finalPickupDate);
                                                    request.setDeliveryRequestPickupDateAsLongEnd(finalPickupEndDate);
                                                    request.setFilterDeliveryEmpCode(filterDeliveryEmpCD);
                                                    request.setFilterDeliveryStatusCode(filterDeliveryStatusCD);
                                                    // Action type 1 must match the 1 given to the task
                                                    // below, so the result reaches
                                                    // deliveryRequestComplete.
                                                    request.setActionType(1);   //new request
                                                    // Records which logged-in employee made the change.
                                                    // It assumes a logged-in employee exists, which the
                                                    // security check above is there to ensure.
                                                    request.setUpdateEmpCode(ApplicationSession.getInstance().getLoggedInEmployee().getEmployeeCD());

                                                    // A new handler is created for each call, so its
                                                    // progress dialog and action type belong to this
                                                    // request only.
                                                    UpdateDeliveryInformationTask task = new UpdateDeliveryInformationTask(1);
                                                    CloudServicesService service = WebServiceConnector.getWebServiceConnector(activity);
                                                    service.setEventHandler(task);
                                                    // The outcome comes back through the task's event
                                                    // methods, not as a return value.
                                                    service.processCloudDeliveryThirdPartyRequest(request);
                                                } catch(Exception f){
                                                    f.printStackTrace();
                                                }
                                            }
                                            // Runs for both a chosen window and Cancel, so the
                                            // list always closes after one tap.
                                            readyforDialog.dismissDialog();
                                        }
                                    });
                                }
                            });
                            // The negative button has no listener of its own; no request is sent
                            // from it.
                            confirmDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.Cancel_caps), (View.OnClickListener) null);
                            confirmDialog.show();
                        } else {
                            // The cancel flow asks for its own confirmation, after the security
                            // check has already passed.
                            processCancelThirdPartyDeliveryRequest(filterDeliveryEmpCD, filterDeliveryStatusCD, deliveryOrderHeaderBean);
                        }
                    } else {
                        // Stays quiet when the employee backed out of the security prompt, and
                        // shows the error for a real refusal.
                        if(!securityRequestResultBean.getCancelled()) {
                            SecurityUtils.displayErrorMessage(activity, securityRequestResultBean.getReturnCode());
                        }
                    }
                }
            });
        }
    }

    /**
     * Public so callers can go straight to cancelling; unlike processThirdPartyDeliveryRequest it
     * runs no security check of its own.
     */
    public void processCancelThirdPartyDeliveryRequest(final long filterDeliveryEmpCD,
													   final int filterDeliveryStatusCD,
													   final CloudOrderHeaderWSBean deliveryOrderHeaderBean) {
        // Nothing is sent unless OK is pressed in this dialog.
        GenericCustomDialogKiosk confirmDialog = new GenericCustomDialogKiosk(activity, activity.getString(R.string.delivery_cancel_tpo_confirm));
        confirmDialog.setTitle(activity.getString(R.string.banking_notification_title));
        confirmDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.OK), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
				 // The filter codes and order header are carried through unchanged into the cancel
				 // request.
				 cancelThirdParyDeliveryRequestCloudService(filterDeliveryEmpCD, filterDeliveryStatusCD, deliveryOrderHeaderBean);
            }
        });
        confirmDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.Cancel_caps), (View.OnClickListener) null);
        confirmDialog.show();
    }

    private void cancelThirdParyDeliveryRequestCloudService(final long filterDeliveryEmpCD,
                                                            final int filterDeliveryStatusCD,
                                                            final CloudOrderHeaderWSBean deliveryOrderHeaderBean) {
        ApplicationSession.getInstance().getLoggedInEmployee();

        // A null order header sends nothing and shows no message.
        if (deliveryOrderHeaderBean != null) {
            try {
                CloudDeliveryThirdPartyRequestBean request = new CloudDeliveryThirdPartyRequestBean();
                // A cancel carries no pickup window and no update employee code, only the order,
                // the filters and driver code 1.
                request.setActionType(0);   //cancel
                request.setFilterDeliveryEmpCode(filterDeliveryEmpCD);
                request.setFilterDeliveryStatusCode(filterDeliveryStatusCD);
                request.setOrderTransCode(deliveryOrderHeaderBean.getTransCode());
                request.setServiceProviderDriverCD(1);

                // Action type 0 sends the outcome to cancelComplete and picks the cancel success
                // message.
                UpdateDeliveryInformationTask task = new UpdateDeliveryInformationTask(0);
                CloudServicesService service = WebServiceConnector.getWebServiceConnector(this.activity);
                service.setEventHandler(task);
                // As with the request, the result arrives through the task's event methods.
                service.processCloudDeliveryThirdPartyRequest(request);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Receives the web service events for request and cancel calls. startedRequest suspends auto
     * logout, pauses the activity's touch thread and shows a spinner. The finishing events dismiss
     * the spinner and resume the touch thread. actionType picks which callback method gets the
     * result bean.
     */
    private class UpdateDeliveryInformationTask implements WSDLServiceEvents {

        /**
         * Created inside a UI-thread runnable, so it can still be null when a later event arrives;
         * every dismissal checks for null first.
         */
        private ProgressDialog progressDialog;
        /**
         * 0 means cancel and 1 means new request. Other values reach no callback method, though
         * the success path still treats them as a cancel.
         */
        private int actionType = 0;

        //default = cancel
        public UpdateDeliveryInformationTask(int actionType){
            this.actionType = actionType;
        }

        /**
         * Auto logout stays off until endedRequest or finishedWithException turns it back on.
         */
        @Override
        public void startedRequest() {
            ((OEZCloudPOSApplication) activity.getApplicationContext()).suspendAutoLogout(true);
            ((BasicFragmentActivity) activity).pauseTouchThread(true);
            // Posted with runOnUiThread so the dialog is built on the UI thread whichever thread
            // raises this event.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog = new PrecisionProgressDialog(activity);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage(activity.getString(R.string.delivery_driver_update_status));
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            });
        }

        @Override
        public void requestFinished(String methodName, Object resultObj) {
            // Assumes the service always answers these calls with a
            // CloudDeliveryOrderAndDeliveryEmpBeans; any other type throws ClassCastException
            // here.
            final CloudDeliveryOrderAndDeliveryEmpBeans bean = (CloudDeliveryOrderAndDeliveryEmpBeans) resultObj;

            // The spinner is dismissed only while the activity is alive, and errors from dismiss
            // are ignored, so a closing screen cannot stop the result handling.
            if(!activity.isDestroyed()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            }

            // On failure the server's message is shown, and the caller is notified only once that
            // dialog completes. The same bean then goes to cancelComplete or
            // deliveryRequestComplete, according to actionType.
            if(!bean.isSuccess()) {
                final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(activity, bean.getResultMessage());
                builder.setCallback(new DialogCallbackInterface() {
                    @Override
                    public void requestComplete(String callBackString) {
                        builder.dismissDialog();
                        if(actionType == 0) {
                            callback.cancelComplete(bean);
                        } else if(actionType == 1) {
                            callback.deliveryRequestComplete(bean);
                        }
                    }

                    // Both callback overloads do the same thing, so it does not matter which one
                    // the dialog uses.
                    @Override
                    public void requestComplete(double callBackValue) {
                        builder.dismissDialog();
                        if(actionType == 0) {
                            callback.cancelComplete(bean);
                        } else if(actionType == 1) {
                            callback.deliveryRequestComplete(bean);
                        }
                    }
                });
                builder.setTitle(activity.getString(R.string.notification));
                builder.showErrorIcon();
                // The error dialog closes itself after a timeout of 30, in whatever unit
                // showTimedDialog uses.
                builder.showTimedDialog(30);
            } else {
                // A successful request shows the server's message and notifies the caller at once,
                // without waiting for the dialog to close.
                if (actionType == 1) {
                    final String resultDialogMessage = bean.getResultMessage();
                    final GenericCustomDialogKiosk requestCompleteDialog = new GenericCustomDialogKiosk(activity, resultDialogMessage);
                    requestCompleteDialog.setTitle(activity.getString(R.string.notification));
                    requestCompleteDialog.showTimedDialog(30);
                    requestCompleteDialog.setCustomIcon(R.drawable.icons_info);
                    requestCompleteDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.OK), (View.OnClickListener) null);
                    requestCompleteDialog.show();
                    callback.deliveryRequestComplete(bean);
                } else {
                    //cancel order
                    callback.cancelComplete(bean);

                    final String resultDialogMessage = rb.getString("delivery.message.tpo.cancel");
                    final GenericCustomDialogKiosk requestCompleteDialog = new GenericCustomDialogKiosk(activity, resultDialogMessage);
                    requestCompleteDialog.setTitle(activity.getString(R.string.notification));
                    requestCompleteDialog.showTimedDialog(30);
                    requestCompleteDialog.setCustomIcon(R.drawable.icons_info);
                    requestCompleteDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.OK), (View.OnClickListener) null);
                    requestCompleteDialog.show();
                }
            }
            ((BasicFragmentActivity) activity).pauseTouchThread(false);
        }

        /**
         * Runs when the call fails outright. The callback is never called, so the caller hears
         * nothing, and the error dialog sends the user back to the home screen.
         */
        @Override
        public void finishedWithException(Exception cause) {
            ((OEZCloudPOSApplication) activity.getApplicationContext()).suspendAutoLogout(false);
            if(!activity.isDestroyed()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            }
            //handle no connection
            String errorMsg = null;
            // Only a message containing "failed to connect" gets the timeout text. Any other cause
            // passes null on, so displayConnectionErrorMessage chooses between the no-internet and
            // invalid-address messages.
            if(cause.getMessage() != null) {
                if (cause.getMessage().contains("failed to connect")) {
                    errorMsg = activity.getString(R.string.timeout_connection_error);
                }
            }
            displayConnectionErrorMessage(errorMsg, true);
            ((BasicFragmentActivity) activity).pauseTouchThread(false);
        }

        /**
         * Undoes what startedRequest set up: turns auto logout back on, closes the spinner and
         * resumes the touch thread.
         */
        @Override
        public void endedRequest() {
            ((OEZCloudPOSApplication) activity.getApplicationContext()).suspendAutoLogout(false);
            if(!activity.isDestroyed()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            }
            ((BasicFragmentActivity) activity).pauseTouchThread(false);
        }
    }

    /**
     * End Task
     **/

    public void processThirdPartyEstimate(final CloudAddressBean addressBean){

        // Estimate flow, with no order behind it: the title is worked out from the store's
        // coordinates and the guest address, and the request carries the guest's street address,
        // not an order code.
        GenericCustomDialogKiosk confirmDialog = new GenericCustomDialogKiosk(activity, activity.getString(R.string.delivery_driver_tpo_estimate));
        confirmDialog.setTitle(activity.getString(R.string.banking_notification_title));
        confirmDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.OK), new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final List<GenericDialogRowInterface> rows = new ArrayList<GenericDialogRowInterface>();
                String text;

                //build mins
                String xRaw = activity.getString(R.string.order_ready_for_delivery_pickup_estimate);

                // The same 27-row layout as the request flow, so positions have the same meaning
                // in both lists.
                for(int mins=0;mins<=120;mins+=5) {
                    if(mins == 0){
                        text = activity.getString(R.string.order_ready_for_delivery_pickup_asap);
                        rows.add(new GenericDialogRow(text, R.drawable.icons_time, ""));
                    }

                    Object[] objPlaceHolders = new Object[2];
                    objPlaceHolders[0] = mins;
                    objPlaceHolders[1] = (mins+5);
                    text = MessageFormat.format(xRaw, objPlaceHolders);
                    rows.add(new GenericDialogRow(text, R.drawable.icons_time, ""));
                }

                //cancel
                text = activity.getString(R.string.Cancel);
                rows.add(new GenericDialogRow(text, R.drawable.icons_cancel, "cancel"));

                //title
                String dialogTitle;

                // The store's own latitude and longitude come from the local system attributes,
                // not from the server.
                CloudSystemAttributesBean systemBean = sqlDatabaseHelper.getSystemAttributes();
                // Distance and bearing are worked out on the device from the two coordinate pairs,
                // and are used only for the title.
                double distance = MobileMapUtil.distance(systemBean.getLatitude(), systemBean.getLongitude(), addressBean.getLatitude(), addressBean.getLongitude());
                String bearing = MobileMapUtil.getBearing(systemBean.getLatitude(), systemBean.getLongitude(), addressBean.getLatitude(), addressBean.getLongitude());

                // Same cut-off of 100 as the request flow; at 100 or more the template gets only
                // the bearing.
                if(distance < 100) {
                    dialogTitle = MessageFormat.format(activity.getString(R.string.order_ready_for_delivery_pickup_title), bearing, distance);
                } else {
                    dialogTitle = MessageFormat.format(activity.getString(R.string.order_ready_for_delivery_gt_pickup_title), bearing);
                }

                //create delivery times dialog
                final GenericCustomDialogKiosk readyforDialog = new GenericCustomDialogKiosk(activity, rows, dialogTitle);
                readyforDialog.setDialogHeight(600);
                readyforDialog.show();

                readyforDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        final View v = view;
                        if(!((String) v.findViewById(R.id.generic_dialog_text).getTag()).equals("cancel")) {
                            try {
                                // Unlike the delivery request, this always starts from now and
                                // moves forward to the start of the chosen window. Position 0 (ASAP)
                                // and position 1 are now, and position 2 is now plus 300000 ms.
                                long finalPickupDate = System.currentTimeMillis()+(position > 0 ? ((position - 1) * 5 * (1000 * 60)) : 0);
                                // As in the request flow, the window closes 300000 ms after it
                                // opens.
                                long finalPickupEndDate = finalPickupDate + (5 * (1000 * 60));

                                CloudDeliveryThirdPartyRequestBean request = new CloudDeliveryThirdPartyRequestBean();
                                // The on-demand driver code is stored as a long and narrowed to
                                // int here.
                                request.setServiceProviderDriverCD((int) sqlDatabaseHelper.getThirdPartyOnDemandDriverCD());
                                // Order code 0, because an estimate is made before any order
                                // exists.
                                request.setOrderTransCode(0);
                                request.setDeliveryRequestPickupDateAsLongBegin(finalPickupDate);
                                request.setDeliveryRequestPickupDateAsLongEnd(finalPickupEndDate);
                                // Action type 11 goes only into the bean; the handler below treats
                                // every result the same way.
                                request.setActionType(11);   //estimate

                                // Only the street, city, state and zip are sent; the coordinates
                                // are used just for the title.
                                request.setGuestAddress(addressBean.getStreetAddress());
                                request.setGuestCity(addressBean.getCity());
                                request.setGuestStateCD(addressBean.getStateCD());
                                request.setGuestZipCode(addressBean.getZipCode());

                                CloudServicesService service = WebServiceConnector.getWebServiceConnector(activity);
                                // A fresh handler per selection keeps each estimate's progress
                                // dialog separate.
                                service.setEventHandler(new DeliveryEstimateTask());
                                // Estimates use a different service method from requests and
                                // cancels.
                                service.processCloudDeliveryThirdPartyEstimate(request);
                            } catch(Exception f){
                                f.printStackTrace();
                            }
                        }
                        readyforDialog.dismissDialog();
                    }
                });
            }
        });
        confirmDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.Cancel_caps), (View.OnClickListener) null);
        confirmDialog.show();
    }

    /**
     * Handles the estimate call. Compared with UpdateDeliveryInformationTask it does not pause the
     * touch thread, has no callback, and on a connection error leaves the user on the current
     * screen.
     */
    private class DeliveryEstimateTask implements WSDLServiceEvents {

        private ProgressDialog progressDialog;

        @Override
        public void startedRequest() {
            ((OEZCloudPOSApplication) activity.getApplicationContext()).suspendAutoLogout(true);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Built on the UI thread, so later events check it for null before dismissing
                    // it.
                    progressDialog = new PrecisionProgressDialog(activity);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage(activity.getString(R.string.delivery_driver_tpo_estimate_status));
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            });
        }

        @Override
        public void requestFinished(String methodName, Object resultObj) {
            // Estimates come back as a GenericBooleanResultWSBean; another result type throws
            // ClassCastException here.
            final GenericBooleanResultWSBean bean = (GenericBooleanResultWSBean) resultObj;

            // As in the other handler, a destroyed activity or a failed dismiss does not stop the
            // result dialog from being built.
            if(!activity.isDestroyed()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            }

            // The failure dialog hides its action buttons, and both callback overloads only
            // dismiss it; nothing else follows.
            if(!bean.isSuccess()) {
                final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(activity, bean.getResultMessage());
                builder.setCallback(new DialogCallbackInterface() {
                    @Override
                    public void requestComplete(String callBackString) {
                        builder.dismissDialog();
                    }

                    @Override
                    public void requestComplete(double callBackValue) {
                        builder.dismissDialog();
                    }
                });
                builder.setTitle(activity.getString(R.string.notification));
                builder.showErrorIcon();
                builder.hideActionButtons();
                builder.showTimedDialog(30);
            } else {
                // On success the server's result message, which carries the estimate, is shown
                // with an OK button.
                final String resultDialogMessage = bean.getResultMessage();
                final GenericCustomDialogKiosk requestCompleteDialog = new GenericCustomDialogKiosk(activity, resultDialogMessage);
                requestCompleteDialog.setTitle(activity.getString(R.string.notification));
                requestCompleteDialog.showTimedDialog(30);
                requestCompleteDialog.setCustomIcon(R.drawable.icons_info);
                requestCompleteDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.OK), (View.OnClickListener) null);
                requestCompleteDialog.show();
            }
        }

        @Override
        public void finishedWithException(Exception cause) {
            ((OEZCloudPOSApplication) activity.getApplicationContext()).suspendAutoLogout(false);
            // Auto logout is turned back on before the spinner is dismissed, so it is restored
            // even if the screen is already gone.
            if(!activity.isDestroyed()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            }
            //handle no connection
            String errorMsg = null;
            // Same message rule as the other handler: only a "failed to connect" cause gets the
            // timeout text, and anything else is left to the fallback.
            if(cause.getMessage() != null) {
                if (cause.getMessage().contains("failed to connect")) {
                    errorMsg = activity.getString(R.string.timeout_connection_error);
                }
            }
            // false keeps the user on the current screen after an estimate fails.
            displayConnectionErrorMessage(errorMsg, false);
        }

        /**
         * Turns auto logout back on and closes the spinner; there is no touch thread to resume in
         * this flow.
         */
        @Override
        public void endedRequest() {
            ((OEZCloudPOSApplication) activity.getApplicationContext()).suspendAutoLogout(false);
            if(!activity.isDestroyed()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Utility
     **/

    public void displayConnectionErrorMessage(final String myMessage, final boolean returnToHome){
        // Passes 0 as specialCondition.
        displayConnectionErrorMessage(myMessage, returnToHome, 0);
    }

    public void displayConnectionErrorMessage(final String myMessage, final boolean returnToHome, final int specialCondition){
        // Posted to the UI thread because the service handlers call this from their events.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String message = myMessage;
                // A null message is replaced by checking connectivity: no connection gives the
                // internet-not-available text, and a working connection gives the invalid-address
                // text.
                if(message == null) {
                    if (!MobileUtils.checkInternetConnection(activity)) {
                        message = activity.getString(R.string.internet_not_available);
                    } else {
                        message = activity.getString(R.string.invalid_address);
                    }
                }

                GenericCustomDialogKiosk dialog;

                if(!returnToHome) {
                    dialog = new GenericCustomDialogKiosk(activity, message);
                } else {
                    // With returnToHome, dismissDialog is overridden so that any dismissal starts
                    // HomeActivity with the fade animation and finishes the current activity.
                    dialog = new GenericCustomDialogKiosk(activity, message) {
                        @Override
                        public void dismissDialog() {
                            super.dismissDialog();
                            Intent intent = new Intent(ThirdPartyDeliveryDriverUtils.this.activity, HomeActivity.class);
                            ThirdPartyDeliveryDriverUtils.this.activity.startActivity(intent);
                            ThirdPartyDeliveryDriverUtils.this.activity.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                            ThirdPartyDeliveryDriverUtils.this.activity.finish();
                        }
                    };
                }

                dialog.setTitle(activity.getString(R.string.notification));
                dialog.showErrorIcon();

                if(returnToHome) {
                    // The OK button also goes home, so pressing it leaves this screen.
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.OK), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(activity, HomeActivity.class);
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                            activity.finish();
                        }
                    });

                    // Only in this branch are exceptions from show() caught and printed.
                    try {
                        dialog.show();
                    } catch (Exception e) {e.printStackTrace();}
                } else {
                    // Without returnToHome, OK has no listener and the user stays on the current
                    // screen.
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.OK), (View.OnClickListener) null);
                    dialog.show();
                }
            }
        });
    }
}
