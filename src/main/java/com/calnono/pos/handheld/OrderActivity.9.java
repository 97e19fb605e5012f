package com.calnono.pos.handheld;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudBarChipBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.VectorCloudBarChipBean;
import com.calnono.pos.cloud.services.VectorCloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.MobileResourceBundle;
import com.calnono.pos.cloud.utils.MobileResources;
import com.calnono.pos.cloud.utils.NumberDialog;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.ViewUtils;

public class OrderActivity extends CheckbookFragmentActivity {
    public DiscountUIDelagator discountDelegator;

    private boolean isInMenuEditMode = false;


    private int currentQuantity;
    private TextView tvQuantity;


    private VectorCloudOrderHeaderWSBean vOrderHeaderBeans;

    /**
     * Leaves the order screen for the dining view. If the cart has items, the user must first
     * confirm that the cart will be cleared. Tabs requests, and stations with dining graphics, go
     * to the graphical layout; all others go to the plain dining list.
     */
    private void processDiningOrderViewRequest(boolean isTabsView) {
        if (ApplicationSession.getInstance().getCartSize() > 0 
                && this instanceof OrderActivity) {
            MobileResourceBundle appResBundle = MobileResources.getApplicationResources();
            GenericCustomDialogKiosk eod;
            eod=new GenericCustomDialogKiosk(OrderActivity.this);
            
            
            LayoutInflater li = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            eod.setCustomContent(li.inflate(R.layout.dialog_confirmation , null));

            eod.setDialogHeight(200);
            eod.setTitle(appResBundle.getString("cart.loss.title"));
            eod.setButton(DialogInterface.BUTTON1,
                    appResBundle.getString("cart.loss.ok"),
                    new View.OnClickListener() {
                      public void onClick(View v) {
                        ApplicationSession.getInstance().clearCart();

                        dismissHomeDialog();

                        if (!isTabsView && !StationConfigSession.getStationDetailsBean().isDiningGraphics) {
                            Intent nextScreen = new Intent(OrderActivity.this,
                                    DiningActivity.class);
                            startActivity(nextScreen);
                            overridePendingTransition(R.anim.fadein_anim,
                                    R.anim.fadeout_anim_slow);
                            OrderActivity.this.finish();
                        } else {
                            // The graphical layout is always opened with its layout code reset to
                            // 0, whichever way this method reaches it.
                            StationConfigSession.getStationDetailsBean().diningGraphicsLayoutCD = 0;
                            Intent nextScreen = new Intent(OrderActivity.this, 
                                    DiningGraphicalLayoutActivity.class);
                            nextScreen.putExtra("istabsrequest", "1");
                            startActivity(nextScreen);
                            overridePendingTransition(R.anim.fadein_anim,
                                    R.anim.fadeout_anim_slow);
                            OrderActivity.this.finish();
                        }

                    }
                });
            // The cancel button has no action attached, so the cart stays as it is.
            eod.setButton(DialogInterface.BUTTON2,
                    appResBundle.getString("cart.loss.cancel"),
                    (View.OnClickListener)null);
            eod.show();
        } else {
            if (!isTabsView && !StationConfigSession.getStationDetailsBean().isDiningGraphics) {
                Intent nextScreen = new Intent(OrderActivity.this,
                        DiningActivity.class);
                startActivity(nextScreen);
                overridePendingTransition(R.anim.fadein_anim,
                        R.anim.fadeout_anim_slow);
                OrderActivity.this.finish();
            } else {
                StationConfigSession.getStationDetailsBean().diningGraphicsLayoutCD = 0;
                Intent nextScreen = new Intent(OrderActivity.this, 
                        DiningGraphicalLayoutActivity.class);
                startActivity(nextScreen);
                overridePendingTransition(R.anim.fadein_anim,
                        R.anim.fadeout_anim_slow);
                OrderActivity.this.finish();
            }
        }
    }
    
    public boolean isInMenuEditMode() {
        return isInMenuEditMode;
    }

    /**
     * Opens a number dialog to choose the item quantity. It starts at the current quantity, or at
     * 2 when the current quantity is 1 or less. For example, 1 shows 2 and 5 shows 5.
     */
    public void promptForQuantity(View v) {
        int dialogQty = currentQuantity;
        if (currentQuantity <= 1) {
            dialogQty = 2;
        }
        final NumberDialog quantityDialog = new NumberDialog(OrderActivity.this,
                getString(R.string.order_choose_quantity),
                dialogQty,
                3);
        quantityDialog.setCallback(new DialogCallbackInterface() {
            
            @Override
            public void requestComplete(double result) {
                quantityDialog.dismissDialog();
                int dialogResult = (int) result;
                // A result of 0 or less resets the quantity to 1 and restores the "QTY" label
                // instead of showing a number.
                if (dialogResult > 0) {
                    currentQuantity = dialogResult;
                    tvQuantity.setText(String.valueOf(currentQuantity));
                } else {
                    currentQuantity = 1;
                    tvQuantity.setText("QTY");
                }
            }
            
            @Override
            public void requestComplete(String result) {}
        });
        quantityDialog.showDialog();
    }
    
    public int getCurrentQuantity() {
        return currentQuantity;
    }

    public void resetQuantity() {
        currentQuantity = 1;
        tvQuantity.setText("QTY");
    }

    public void nullify() {
        if (vOrderHeaderBeans != null) {
            vOrderHeaderBeans.clear();
            vOrderHeaderBeans = null;
        }
    }
    /**
     * The header list is cleared after the activity finishes. clear() empties the vector object
     * itself, so any other holder of the same vector sees it emptied, not just this field.
     */
    public void finish() {
        super.finish();

        nullify();
    }
    /**
     * Returns true, after showing a timed error, when the menu is in edit mode. Callers use this
     * to stop their normal action. Returns false otherwise.
     */
    public boolean processErrorIfInEditMode() {
        if (! isInMenuEditMode()) {
            return false;
        }

        GenericCustomDialogKiosk emd=new GenericCustomDialogKiosk(OrderActivity.this, getString(R.string.order_menu_setup_error));
        emd.setTitle(getString(R.string.notification));
        emd.showErrorIcon();
        emd.hideActionButtons();
        emd.showTimedDialog(15);

        return true;
    }


    private void processOrderOperationComplete(CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean) {
        reloadCheckbook();
    }

    /**
     * Any other view id is ignored.
     */
    public void processTabsRequest(View v) {
        if (v.getId() == R.id.main_viewtabs) {
            processDiningOrderViewRequest(true);
        } else if (v.getId() == R.id.main_newtab) {
            // This path opens a new tab without asking for security clearance.
            processNewTabNoSecurityClearance();
        }
    }

    public void processDiscountDone(View v) {
      discountDelegator.processDiscountDone(v);
      
    }
    
    public void processDiscountAction(View v) {
      discountDelegator.processDiscountAction(v);
    }

    /**
     * Asks for confirmation before the cart is cleared when there are items in it.
     */
    @Override
    public void processViewOrderNotifications(View v) {
        if (ApplicationSession.getInstance().getCartSize() > 0
                && this instanceof OrderActivity) {
            MobileResourceBundle appResBundle = MobileResources.getApplicationResources();

            GenericCustomDialogKiosk eod=new GenericCustomDialogKiosk(OrderActivity.this);
            
            LayoutInflater li = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            eod.setCustomContent(li.inflate(R.layout.dialog_confirmation , null));

            eod.setDialogHeight(200);
            eod.setTitle(appResBundle.getString("cart.loss.title"));
            eod.setButton(DialogInterface.BUTTON1,
                    appResBundle.getString("cart.loss.ok"),
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            ApplicationSession.getInstance().clearCart();

                            dismissHomeDialog();
                            // This calls the superclass directly, because the cart is now empty
                            // and calling the override again would only repeat its check.
                            OrderActivity.super.processViewOrderNotifications(null);
                        }
                    });
            eod.setButton(DialogInterface.BUTTON2,
                    appResBundle.getString("cart.loss.cancel"),
                    (View.OnClickListener)null);
            eod.show();
        } else {
            super.processViewOrderNotifications(null);
        }
    }

    /**
     * Asks for confirmation before the cart is cleared when there are items in it.
     */
    @Override
    public void processViewOnlineOrders(View v) {
        if (ApplicationSession.getInstance().getCartSize() > 0
                && this instanceof OrderActivity) {
            MobileResourceBundle appResBundle = MobileResources.getApplicationResources();

            GenericCustomDialogKiosk eod=new GenericCustomDialogKiosk(OrderActivity.this);
            
            LayoutInflater li = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            eod.setCustomContent(li.inflate(R.layout.dialog_confirmation , null));

            eod.setDialogHeight(200);
            eod.setTitle(appResBundle.getString("cart.loss.title"));
            eod.setButton(DialogInterface.BUTTON1,
                    appResBundle.getString("cart.loss.ok"),
                    new View.OnClickListener() {
                        public void onClick(View v) {
                            ApplicationSession.getInstance().clearCart();

                            dismissHomeDialog();
                            // This calls the superclass directly so the cart check in this
                            // override is not run a second time.
                            OrderActivity.super.processViewOnlineOrders(null);
                        }
                    });
            eod.setButton(DialogInterface.BUTTON2,
                    appResBundle.getString("cart.loss.cancel"),
                    (View.OnClickListener)null);
            eod.show();
        } else {
            super.processViewOnlineOrders(null);
        }
    }

    /**
     * Offers to create a menu item for an unknown barcode. Once the user confirms, the employee
     * must be authorized before the setup wizard opens.
     */
    public void processAddByBarCode(final String barcode) {
        GenericCustomDialogKiosk trd=new GenericCustomDialogKiosk(OrderActivity.this,getString(R.string.order_menu_setup_additem_quest),true,true,null, null);
        trd.setTitle(getString(R.string.order_menu_setup_additem_title));
        trd.setCustomIcon(R.drawable.icons_question);
        trd.setCallback(new DialogCallbackInterface(){

            public void requestComplete(double dialogResult) {
                // A result above 0 means the user accepted the question.
                if (dialogResult > 0) {

                    SecurityCallbackInterface callback = new SecurityCallbackInterface() {
                        public void finishedExecution(SecurityRequestResultBean secBean) {
                            if (secBean.isSuccess()) {
                                Intent nsc=new Intent(OrderActivity.this, SetupMenuItemWizardActivity.class);
                                // The wizard gets -1 coordinates, zero item and group codes, and
                                // the scanned barcode.
                                nsc.putExtra("xcoord", -1);
                                nsc.putExtra("ycoord", -1);
                                nsc.putExtra("menuitemcd", 0);
                                nsc.putExtra("menugroupcd", 0);
                                nsc.putExtra("barcode", barcode);
                                startActivityForResult(nsc, 200);
                                overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                            } else {
                                // When the user cancels the authorization, no error is shown.
                                if (!secBean.getCancelled()) {
                                    SecurityUtils.displayErrorMessage(OrderActivity.this, secBean.getReturnCode());
                                }

                            }
                        }
                    };
                    SecurityUtils.isEmployeeAuthorized(OrderActivity.this, 42, callback );

                }
            }
            
            public void requestComplete(String dialogResult) {}
            
            
        });

        trd.showTimedDialog(15);
    }

    /**
     * Checks a bar chip against the server result and then voids or redeems it on the current
     * order. Only request types 1 and 2 trigger any action.
     */
    private class BarchipTask implements WSDLServiceEvents {
        private ProgressDialog progressDialog;

        // 1 - void, 2 - redeem
        private int requestType = 1;
        private CloudBarChipBean barChipBean;

        public BarchipTask(int aRequestType, CloudBarChipBean aBarChipBean) {
            requestType = aRequestType;
            barChipBean = aBarChipBean;
        }

        public void startedRequest() {

            progressDialog = new PrecisionProgressDialog(OrderActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.barchip_status_checking));

            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        public void requestFinished(String requestName, Object result) {
            // This assumes the session holds a current order, because its header is read below for
            // both request types.
            CloudCartOrderHeaderWSBean myCOB = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();

            // Skipping the dismiss once the activity is destroyed avoids touching a window that no
            // longer exists. Any dismiss failure is ignored.
            if (!isDestroyed() && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    //Just Dismiss the progress dialog if exists.
                }
            }
            // This local shadows the field of the same name. From here on, barChipBean means the
            // server result, and this.barChipBean means the chip passed in.
            CloudBarChipBean barChipBean = (CloudBarChipBean) result;

            String errorMessage = null;

            // A null result or a zero transCode means the chip was not found.
            if (barChipBean == null || barChipBean.transCode == 0l) {
                errorMessage = getString(R.string.barchip_error_null);
            } else if (barChipBean.redemptionEmployeeCD > 0l) {
                if (requestType == 1) {
                    errorMessage = getString(R.string.barchip_error_rdm_deleted);
                } else if (requestType == 2) {
                    if (myCOB.getTransCode() != barChipBean.redemptionHeaderTransCD) {
                        errorMessage = getString(R.string.barchip_error_rdm_another_order);
                    }
                }
            } else if (barChipBean.voidDateAsLongField > 0l) {
                errorMessage = getString(R.string.barchip_error_voided);
            }

            VectorCloudBarChipBean vCloudBarChipBean = myCOB.getBarChips();

            // Check in VectorBarChipBean
            if (requestType == 2 && errorMessage == null) {
                if (vCloudBarChipBean != null) {
                    for (CloudBarChipBean barChipDB: vCloudBarChipBean) {
                        if (barChipDB.transCode > 0l
                                && barChipDB.requestType == 3
                                && barChipDB.transCode == barChipBean.transCode) {
                            errorMessage = getString(R.string.barchip_error_rdm);
                        }
                        if (barChipDB.transCode > 0l
                                && barChipDB.transCode == barChipBean.transCode){
                            errorMessage = getString(R.string.barchip_error_red_purchase);
                        }
                    }
                }
            }

            if (errorMessage != null) {
                displayConnectionErrorMessage(errorMessage);
            } else {
                if (requestType == 1) {
                    CloudEmployeeBean employeeBean = ApplicationSession.getInstance().getLoggedInEmployee();
                    StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();

                    // A void marks the chip passed in as type 4 and stamps the logged-in employee
                    // and the station on it. The order's chip list is not touched.
                    this.barChipBean.requestType = 4;
                    this.barChipBean.voidEmployeeCDField = employeeBean.getEmployeeCD();
                    this.barChipBean.voidEmployeeNMField = employeeBean.getEmpName();
                    this.barChipBean.voidStationCDField = stationBean.getLicenseStationCode();
                    this.barChipBean.voidStationNMField = stationBean.getStationName();

                    ViewUtils.displayLongToast(OrderActivity.this, getString(R.string.barchip_void_allowed), 2000);

                    reloadCheckbook();
                } else if (requestType == 2) {
                    // A redemption marks the server result as type 3 and appends it to the order's
                    // chips. The list is created and attached to the order first if the order has
                    // none yet.
                    barChipBean.requestType = 3;

                    if (vCloudBarChipBean == null) {
                        vCloudBarChipBean = new VectorCloudBarChipBean();
                        myCOB.setBarChips(vCloudBarChipBean);
                    }
                    vCloudBarChipBean.add(barChipBean);

                    reloadCheckbook();
                    ViewUtils.displayLongToast(
                            OrderActivity.this, 
                            OrderActivity.this.getString(R.string.barchip_redeemed_success), 
                            2000);
                }
            }
        }

        /**
         * Only a message containing "failed to connect" is mapped to the timeout text. In every
         * other case, null is passed on as the message.
         */
        public void finishedWithException(Exception ex) {
            if (!isDestroyed()
                    && progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    //Just Dismiss the progress dialog if exists.
                }
            }
            String errorMessage = null;
            if (ex.getMessage() != null && ex.getMessage().contains("failed to connect")) {
                errorMessage = getString(R.string.timeout_connection_error);
            }
            displayConnectionErrorMessage(errorMessage);
        }

        public void endedRequest() {
            // The dialog may already be gone, because requestFinished or finishedWithException can
            // dismiss it first. The isShowing check makes a second dismiss a no-op.
            if (!isDestroyed()
                    && progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    //Just Dismiss the progress dialog if exists.
                }
            }
        }
    }

    /**
     * Fetches the open dine-in orders and then switches this order to dine-in.
     */
    private class RecallDineOnOrderTask implements WSDLServiceEvents {
        private ProgressDialog progressDialog;

        public RecallDineOnOrderTask() {}

        public void startedRequest() {
            progressDialog = new PrecisionProgressDialog(OrderActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.recall_recall_occup_tables));

            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        public void requestFinished(String requestName, Object result) {
            if (!isDestroyed()
                    && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    //Just Dismiss the progress dialog if exists.
                }
            }

            VectorCloudOrderHeaderWSBean cloudOrderHeaders = (VectorCloudOrderHeaderWSBean) result;

            // The first header's success flag stands for the whole result. A failure there shows
            // its message, and the switch does not happen.
            if (cloudOrderHeaders != null && cloudOrderHeaders.size() > 0) {
                if (!cloudOrderHeaders.get(0).isSuccess()) {
                    displayConnectionErrorMessage(cloudOrderHeaders.get(0).getResultMessage());
                } else {
                    vOrderHeaderBeans = cloudOrderHeaders;
                    processChangeToDineIn();
                }
            } else {
                // A null or empty result still proceeds with the switch, with no stored headers.
                vOrderHeaderBeans = null;
                processChangeToDineIn();
            }
        }

        public void finishedWithException(Exception ex) {
            if (!isDestroyed()
                    && progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    //Just Dismiss the progress dialog if exists.
                }
            }
            String errorMessage = null;
            if (ex.getMessage() != null && ex.getMessage().contains("failed to connect")) {
                errorMessage = getString(R.string.timeout_connection_error);
            }
            displayConnectionErrorMessage(errorMessage);
        }

        public void endedRequest() {
            if (!isDestroyed()
                    && progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    //Just Dismiss the progress dialog if exists.
                }
            }
        }
    }

}
