package com.calnono.pos.handheld;
import android.app.ProgressDialog;
import android.content.Intent;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.MobileCheckbookUtils;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;

public class DiningActivity extends CheckbookFragmentActivity {

    private SQLDatabaseHelper sqlDatabaseHelper;
    private long currentOtherTransCode = 0;
    private long ticketNumber = 0;
    private CloudCartOrderHeaderWSBean otherHeaderBean;

    /**
     * Callbacks for one order lookup. startedRequest suspends auto-logout, pauses the touch thread
     * and shows a non-cancelable spinner. The finish and exception paths resume the touch thread
     * and close the spinner if it is still showing.
     */
    private class RetrieveOrderTask implements WSDLServiceEvents {

        private ProgressDialog progressDialog;
        private int type = 0; // 0=Edit, 1=More

        public RetrieveOrderTask() {

        }

        public RetrieveOrderTask(int type) {
            this.type = type;
        }

        public void startedRequest() {
            ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(true);
            pauseTouchThread(true);

            // The dialog is built on the UI thread because these callbacks may arrive on another
            // thread.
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

            // Edit mode acts only on an unsettled order. A null or settled order in edit mode does
            // nothing here beyond closing the spinner.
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
                    long serverCodeOfOrder = headerBean.getServerID();
                    int orderType = headerBean.getOrderType();
                    // The permission depends on who owns the order and on its type. Own order of
                    // type 3 needs 11, own of any other type needs 155. Someone else's order needs
                    // 12 for type 3 and 156 otherwise.
                    int securityId = loggedInEmployeeCode == serverCodeOfOrder ? (orderType == 3 ? 11 : 155) : (orderType == 3 ? 12 : 156);

                    SecurityUtils.isEmployeeAuthorized(DiningActivity.this, securityId, new SecurityCallbackInterface() {
                        @Override
                        public void finishedExecution(SecurityRequestResultBean result) {
                            // Take care of the result.
                            if (result.isSuccess()) {
                                // Set the Order is modified flag for dining activity
                                headerBean.setIsOrderModified(true);
                                ApplicationSession.getInstance().setCartOrderHeaderInfo(headerBean);
                                // The type is set to 3 before the surcharge step so surcharges are
                                // recomputed for that type.
                                headerBean.setOrderType(3);
                                // Update the surcharge
                                CloudSystemAttributesBean systemAttributes = sqlDatabaseHelper.getSystemAttributes();
                                MobileCheckbookUtils.setAndGetSurcharges(headerBean, systemAttributes, true);
                                // Persisting comes after the surcharge update so the saved session
                                // holds the recomputed values.
                                ApplicationSession.getInstance().persistToFileSystem();

                                Intent orderIntent = new Intent(DiningActivity.this, OrderActivity.class);
                                startActivity(orderIntent);
                                overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                                // Finishing keeps Back from returning to this screen after the
                                // order opens.
                                finish();
                            } else {
                                // A user-cancelled passcode prompt shows no error.
                                if (!result.getCancelled()) {
                                    SecurityUtils.displayErrorMessage(DiningActivity.this, result.getReturnCode());
                                }
                            }
                        }
                    });
                }
            } else if (headerBean != null && type == 1) {
                // These are kept for the more-options flow. It runs whether or not the order is
                // settled.
                currentOtherTransCode = headerBean.getTransCode();
                otherHeaderBean = headerBean;
                ticketNumber = headerBean.getTicketNumber();
                executeMoreOptions(headerBean.getTransCode());
            }

            // The dialog is only touched while the activity is still alive.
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
            // Only messages containing "failed to connect" get the timeout text. Otherwise null is
            // passed on.
            if (exception.getMessage() != null && exception.getMessage().contains("failed to connect")) {
                errorMessage = getString(R.string.timeout_connection_error);
            }

            displayConnectionErrorMessage(errorMessage, true);
            pauseTouchThread(false);
        }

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
