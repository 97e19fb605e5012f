package com.calnono.pos.handheld;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.print.PrinterUtility;
import com.calnono.pos.cloud.services.CloudBarChipBean;
import com.calnono.pos.cloud.services.CloudCartMenuItemWSBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudCartSubmissionBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.services.DiscountRedemptionBean;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.services.VectorCloudBarChipBean;
import com.calnono.pos.cloud.services.VectorCloudCartMenuItemWSBean;
import com.calnono.pos.cloud.services.VectorDiscountRedemptionBean;
import com.calnono.pos.cloud.services.VectorPaymentsBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.ChangeDueDialog;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.MobileCheckbookUtils;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.utils.SentToKitchenDialog;
import com.calnono.pos.cloud.utils.StationConfigSession;
import java.util.List;

public class OrderActivity extends CheckbookFragmentActivity
{
    private List<Long> listRemovedDiscounts;
    private String referer;
    private SQLDatabaseHelper sqlDatabaseHelper;
    private boolean isQuickCredit = false;
    private PaymentsBean pbQuickCash = null;
    /**
     * Left true only from a successful result until onPostExecute clears it.
     */
    private boolean bSubmittingOrder = false;
    /**
     * Once true, the contactless prompt is skipped for the rest of this activity's life.
     */
    private boolean bContactLessCompleted = false;

    /**
     * Submits the current cart off the UI thread. onPreExecute works on the given header, while
     * doInBackground submits the checkbook bean from MobileCheckbookUtils. A prompt shown instead
     * of a submission ends the task with false.
     */
    private void submitOrder(final CloudCartOrderHeaderWSBean cartOrderHeaderWSBean, final long operatorID)
	{
        new AsyncTask<Void, Void, Boolean>()
		{
            private ProgressDialog progressDialog;
            private CloudCartSubmissionBean cartSubmissionBean;
            private boolean printSuccess = false;
            private boolean blankOrder = false;
            private boolean registerDrawerNotOpen = false;
            @Override
            protected void onPreExecute()
            {
                super.onPreExecute();
                // Each removed discount code is flagged deleted on the matching redemption; if
                // several match, the last one is flagged. A code with no match gets a new
                // redemption holding only the code and the deleted flag.
                if(listRemovedDiscounts != null && listRemovedDiscounts.size() > 0)
                {
                    DiscountRedemptionBean objLocal;
                    VectorDiscountRedemptionBean vecDiscountBeans = cartOrderHeaderWSBean.getDiscountRedemptions();
                    for (Long removedCD : listRemovedDiscounts)
                    {
                        objLocal = null;
                        if(vecDiscountBeans != null)
                        {
                            for (DiscountRedemptionBean dcBean : vecDiscountBeans)
                            {
                                if(dcBean.getDiscountRedemptionCD() == removedCD.longValue())
                                    objLocal = dcBean;
                            }
                        }
                        if(objLocal != null)
                            objLocal.setDeleted(true);
                        else
                        {
                            objLocal = new DiscountRedemptionBean();
                            objLocal.setDiscountRedemptionCD(removedCD);
                            objLocal.setDeleted(true);
                            if(vecDiscountBeans == null)
                                vecDiscountBeans = new VectorDiscountRedemptionBean();
                            vecDiscountBeans.add(objLocal);
                        }
                    }
                }
                CloudSystemAttributesBean systemAttributesBean = sqlDatabaseHelper.getSystemAttributes();
                if(pbQuickCash != null)
                {
                    cartOrderHeaderWSBean.setQuickCash(true);
                    cartOrderHeaderWSBean.setQuickCashPaymentsBean(pbQuickCash);
                }

                boolean timePrompted = true;
                if(cartOrderHeaderWSBean.getOrderType() == 2)
                    timePrompted = systemAttributesBean.isPromptForDeliveryTime();
                else if(cartOrderHeaderWSBean.getOrderType() == 1)
                    timePrompted = systemAttributesBean.isPromptForTakeOutTime();
                // Mirrors the ready-for check in doInBackground, so no spinner is shown for a
                // submission that will only open the ready-for prompt.
                if((cartOrderHeaderWSBean.getOrderType() == 2 || cartOrderHeaderWSBean.getOrderType() == 1) && cartOrderHeaderWSBean.getReadyForAsLong() <= 0 && timePrompted)
                {
                    //do nothing, the ready-for time is still to be prompted
                }
                else
                {
                    progressDialog = new PrecisionProgressDialog(OrderActivity.this);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage("Submitting Order...");
                    progressDialog.setIndeterminate(true);
                    // Not cancelable, so the spinner stays up until onPostExecute dismisses it.
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
                hideRibbonMenu(false);
            }

            @Override
            protected Boolean doInBackground(Void... params)
            {
                // Taken from the header passed in; only new orders can be scheduled as future
                // print jobs.
                boolean newOrder = (cartOrderHeaderWSBean.getTicketNumber() <= 0);
                CloudSystemAttributesBean systemAttributesBean = sqlDatabaseHelper.getSystemAttributes();
                final CloudCartOrderHeaderWSBean checkbookBean = MobileCheckbookUtils.getCartOrderHeaderWSBean(systemAttributesBean);

                ApplicationSession applicationSession = ApplicationSession.getInstance();
                boolean isSettlementReqOverride = applicationSession.isSettlementReqOverride;

                // Reset on every run; onPostExecute shows the register override dialog when it is
                // true.
                registerDrawerNotOpen = false; //unless set to true

                boolean timePrompted = true;
                if(checkbookBean.getOrderType() == 2)
                    timePrompted = systemAttributesBean.isPromptForDeliveryTime();
                else if(checkbookBean.getOrderType() == 1)
                    timePrompted = systemAttributesBean.isPromptForTakeOutTime();

                boolean bIsRemotePrintStation = StationConfigSession.getStationDetailsBean().getIsRemotePrintStation();
                if(checkbookBean != null)
                {
                    VectorCloudCartMenuItemWSBean vecMenuItems = checkbookBean.getMenuItems();

                    boolean bHasBarChips = (checkbookBean.getBarChips() != null && checkbookBean.getBarChips().size() > 0);

                    blankOrder = ((vecMenuItems == null || vecMenuItems.size() == 0) && !bHasBarChips);

                    if(vecMenuItems != null)
                    {
                        int size = vecMenuItems.size();
                        CloudCartMenuItemWSBean cartMenuItemBean;

                        // Check identifiers are 1-based list positions. Course modifiers get none
                        // but still use up a position: for [A, modifier, B], A gets 1 and B gets
                        // 3.
                        for (int i = 0; i < size; i++)
                        {
                            cartMenuItemBean = vecMenuItems.get(i);

                            if(!cartMenuItemBean.getWasCourseModifier())
                            {
                                cartMenuItemBean.setCheckIdentifier(i + 1);
                            }
                        }
                    }

                    //Set hold items.
                    if(vecMenuItems != null)
                    {

                        VectorCloudCartMenuItemWSBean vecMenuItemsHold = vecMenuItems;
                        CloudCartMenuItemWSBean cartMenuItemBean;
                        long currentTimeMs = System.currentTimeMillis();

                        int sizeHold = vecMenuItemsHold.size();

                        for (int i = 0; i < sizeHold; i++)
                        {
                            cartMenuItemBean = vecMenuItemsHold.get(i);

                            if(!cartMenuItemBean.getWasCourseModifier())
                            {
                                // An item is held only if it is not voided, not yet
                                // kitchen-printed, and its requested print time lies in the
                                // future. Example: a request ten minutes ahead holds it, one a
                                // minute ago does not. An existing hold flag is never cleared
                                // here.
                                if(cartMenuItemBean.getItemVoidDateAsLongField() == 0)
                                {
                                    if(cartMenuItemBean.getInOrderKitchenPrintTimestampRequest() > 0 && cartMenuItemBean.getKitchenPrintTimestamp() == 0)
                                    {
                                        if(cartMenuItemBean.getInOrderKitchenPrintTimestampRequest() > currentTimeMs)
                                        {
                                            cartMenuItemBean.setHoldItem(true);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    //Request kitchen printing of unprinted items on a remote print station
                    if(bIsRemotePrintStation && vecMenuItems != null)
                    {
                        VectorCloudCartMenuItemWSBean vecMenuItemsHold = vecMenuItems;
                        CloudCartMenuItemWSBean cartMenuItemBean;
                        System.currentTimeMillis();

                        int sizeHold = vecMenuItemsHold.size();

                        for (int i = 0; i < sizeHold; i++)
                        {
                            cartMenuItemBean = vecMenuItemsHold.get(i);

                            if(!cartMenuItemBean.getWasCourseModifier())
                            {
                                if(cartMenuItemBean.getItemVoidDateAsLongField() == 0)
                                {
                                    if(cartMenuItemBean.getInOrderKitchenPrintTimestampRequest() == 0 && cartMenuItemBean.getKitchenPrintTimestamp() == 0)
                                    {
                                        if(cartMenuItemBean.getItemVoidDateAsLongField() == 0)
                                        {
                                            if(!cartMenuItemBean.getWasCourseModifier())
                                            {
                                                if(cartMenuItemBean.getPrinterOne() > 0 || cartMenuItemBean.getPrinterTwo() > 0 ||
                                                        cartMenuItemBean.getPrinterThree() > 0 || cartMenuItemBean.getPrinterFour() > 0 ||
                                                        cartMenuItemBean.getPrinterFive() > 0)
                                                {
                                                    // A value of 1 is positive but long past, so the
                                                    // item counts as requested without passing the hold
                                                    // test above. Items with no printer assigned keep 0.
                                                    cartMenuItemBean.setInOrderKitchenPrintTimestampRequest(1);
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                }

                // Returns true for a blank order, not false. onPostExecute therefore has to test
                // blankOrder before its success branch, which it does, so nothing is sent and no
                // dialog is shown.
                if(blankOrder)
                    return blankOrder;

                //CHECK TO SEE IF A GUEST PHONE NUMBER IS PRESENT
                boolean phonePresent = checkbookBean.getGuestPhoneNumber() > 999999999;

                //CHECK TO SEE IF THERE IS A GUEST PHONE NUMBER USED FOR CONTACTLESS DELIVERY OR PICKUP
                if(!bContactLessCompleted && checkbookBean.getOrderType() == 1) // takeout
                {
                    // don't prompt for values if not enabled
                    bContactLessCompleted = ! StationConfigSession.getStationDetailsBean().isEnableContactLessPickup();
                }
                else if(!bContactLessCompleted && checkbookBean.getOrderType() == 2) // delivery
                {
                    // don't prompt for values if not enabled
                    bContactLessCompleted = ! StationConfigSession.getStationDetailsBean().isEnableContactLessDelivery();
                }


                // The prompt replaces submission for takeout or delivery orders not yet on the
                // server that have a phone number. Returning false with cartSubmissionBean still
                // null makes onPostExecute clear bSubmittingOrder and show nothing else.
                if(!bContactLessCompleted && phonePresent && checkbookBean.getTransCode() == 0 && checkbookBean.getOrderType() == 1) // takeout
                {
                    promptForContactlessPickup(false, timePrompted);
                    return false;
                }
                else if(!bContactLessCompleted && phonePresent && checkbookBean.getTransCode() == 0 && checkbookBean.getOrderType() == 2) // delivery
                {
                    promptForContactlessDelivery(false, timePrompted);
                    return false;
                }


                // A takeout or delivery order with no ready-for time goes to the ready-for prompt
                // instead of being submitted.
                if((checkbookBean.getOrderType() == 2 || checkbookBean.getOrderType() == 1)
                        && checkbookBean.getReadyForAsLong() == 0 && timePrompted)
                {
                    processReadyForRequest(true, false);
                    return false;
                }
                // Station modes 1 and 7 start a background sync before the cart is sent.
                if (StationConfigSession.getStationDetailsBean().getStationMode() == 1 || StationConfigSession.getStationDetailsBean().getStationMode() == 7){
                    ((OEZCloudPOSApplication)getApplicationContext()).executeBackgroundSync();
                }

                checkbookBean.setIsOrderSubmission(true);
                CloudServicesService cloudServicesService = WebServiceConnector.getWebServiceConnector(OrderActivity.this);
                // An operatorID of 0 or less keeps the operator already on the auth bean.
                if(operatorID > 0){
                    cloudServicesService.getAuthBean().setOperatorID(operatorID);
                }
                cartSubmissionBean = cloudServicesService.processCartSubmission(checkbookBean, null);

                // A null reply returns false and leaves cartSubmissionBean null, so onPostExecute
                // shows neither the error nor the success dialog.
                if(cartSubmissionBean == null)
                    return false;
                if(cartSubmissionBean.success)
                {
                    //BAR CHIP PRINTS. this will be the transcode of the last bar chip saved to the server
                    long lastSavedBarChipTrans = 0;
                    if(checkbookBean.getBarChips() != null)
                    {
                        for(CloudBarChipBean barChip : checkbookBean.getBarChips())
                        {
                            if(lastSavedBarChipTrans < barChip.transCode)
                            {
                                lastSavedBarChipTrans = barChip.transCode;
                            }
                        }
                    }

                    //attach the barchips to the checkbook (which is to be submitted) in order to update the checkbook items so we have the barchip transcodes
                    checkbookBean.setBarChips(cartSubmissionBean.barChipBeans);

                    // Only chips the server numbered above that maximum are printed. Example:
                    // local 101 and 105, returned 101, 105, 106, 107; if 106 and 107 are neither
                    // redeemed nor voided, those two print.
                    VectorCloudBarChipBean list = cartSubmissionBean.barChipBeans;

                    //get the barchips with bar codes needed to print (the ones with transcode higher than the last saved barchip transcode above
                    VectorCloudBarChipBean barChips = new VectorCloudBarChipBean();
                    if(list != null)
                    {
                        for(CloudBarChipBean bc : list)
                        {
                            //they have to be > last transcode, not redeemed and not voided
                            //or they won't print
                            if((bc.transCode > lastSavedBarChipTrans)
                                    && (bc.redemptionDateAsLong <= 0)
                                    && (bc.voidDateAsLongField <= 0))
                            {
                                barChips.add(bc);
                            }
                        }

                        if(barChips.size() > 0)
                            PrinterUtility.printBarChipBean(barChips, OrderActivity.this, 1);
                    }

                    //set the order number
                    boolean isNewOrder = (checkbookBean.getTransCode() == 0);
                    long submissionPrintTime = checkbookBean.printTime;
                    //reset the ticket before print so it prints correctly
                    checkbookBean.setTransCode(cartSubmissionBean.transcode);
                    checkbookBean.setUpdateTimeStamp(cartSubmissionBean.updateTimeStamp);
                    checkbookBean.setTicketNumber(cartSubmissionBean.ticketNumber);
                    checkbookBean.setOrderNumber(cartSubmissionBean.orderNumber);

                    //APPLY THE QUICK CASH PAYMENT
                    if(checkbookBean.getQuickCashPaymentsBean() != null)
                    {
                        PaymentsBean quickCashPayment = checkbookBean.getQuickCashPaymentsBean();

                        //add the payment back to the payments array
                        VectorPaymentsBean vecPayments = new VectorPaymentsBean();
                        vecPayments.add(quickCashPayment);

                        //print the no sale
                        if(quickCashPayment.getPaymentAmount() >= 0.00005)
                            PrinterUtility.processNoSale(OrderActivity.this);

                        checkbookBean.setPayments(vecPayments);
                        checkbookBean.setOrderSettled(true);
                        checkbookBean.setSettleDateAsLong(cartSubmissionBean.updateTimeStamp);
                        checkbookBean.setSettleEmployeeName(quickCashPayment.getCashierName());
                        checkbookBean.setSettleStationName(quickCashPayment.getStationName());

                    }

                    if(isNewOrder)
                        checkbookBean.setOrderDateAsLong(cartSubmissionBean.updateTimeStamp);
                    // The session holds the server-numbered checkbook and is persisted before any
                    // kitchen printing.
                    ApplicationSession.getInstance().setCartOrderHeaderInfo(checkbookBean);
                    ApplicationSession.getInstance().persistToFileSystem();


                    //CHECK FOR FUTURE ORDERS
                    boolean futureOrder = false;
                    // 14 * 60 * 1000 = 840,000 ms. A new order whose print time is more than 14
                    // minutes ahead is stored as a future print job instead of going to the
                    // kitchen now. Remote print stations skip this.
                    if(!bIsRemotePrintStation && newOrder && submissionPrintTime > (System.currentTimeMillis() + 14 * 60 * 1000)){
                        if(sqlDatabaseHelper == null)
                            sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());

                        futureOrder = sqlDatabaseHelper.insertFuturePrintJob(checkbookBean.getTicketNumber(), checkbookBean.printTime, checkbookBean);

                        if(futureOrder){
                            long timeTillPrint =  submissionPrintTime - System.currentTimeMillis();

                            if(sqlDatabaseHelper == null)
                                sqlDatabaseHelper = SQLDatabaseHelper.getHelper(OEZCloudPOSApplication.getAppContext());

                            CloudCartOrderHeaderWSBean deserializedCart = sqlDatabaseHelper.getFuturePrintCloudCart(checkbookBean.getTicketNumber(), 0);

                            if(deserializedCart != null)
                                ((OEZCloudPOSApplication)getApplicationContext()).printFutureOrders(deserializedCart, timeTillPrint);
                            // Counted as printed once the job is stored, even when the stored cart
                            // cannot be read back for scheduling.
                            printSuccess = true;
                        }
                    }
                    //PRINT KITCHEN ORDER IF NOT stored or remote print enabled
                    if(!futureOrder && !bIsRemotePrintStation)
                    {
                        // Element 0 of the result is the success flag used for the printer-issue
                        // notice.
                        boolean[] printResults = PrinterUtility.printToKitchen(checkbookBean, cartSubmissionBean.submittedOrder, OrderActivity.this, false);
                        printSuccess = printResults[0];
                    }
                    else if(bIsRemotePrintStation)
                        printSuccess = true;

                    cartSubmissionBean.setPrintSuccess(printSuccess);
                }
                return cartSubmissionBean.success;
            }

            @Override
            protected void onPostExecute(Boolean result)
            {
                super.onPostExecute(result);

                // The spinner is dismissed only while the activity is alive; a failing dismiss is
                // ignored.
                if(!isDestroyed())
                {
                    if(progressDialog != null && progressDialog.isShowing())
                    {
                        try
                        {
                            progressDialog.dismiss();
                        }
                        catch (Exception e) {}
                    }
                }

                // Every outcome below clears this flag again, so a new submission can start.
                bSubmittingOrder = result;
                // The override dialog only offers a security check; a successful check sets the
                // session override flag and does not resubmit. Unlike the blank-order branch,
                // execution continues to the checks below.
                if(registerDrawerNotOpen)
                {
                    bSubmittingOrder = false;

                    StringBuilder errMsg = new StringBuilder();
                    errMsg.append(getString(R.string.ordering_err_no_register));

                    String overrideText = getString(R.string.ordering_err_overide_btn);

                    GenericCustomDialogKiosk dialog =
                            new GenericCustomDialogKiosk(OrderActivity.this,
                                    errMsg.toString(), true, true, overrideText,null);
                    dialog.setDialogWidth(450);
                    dialog.setDialogHeight(200);
                    dialog.showErrorIcon();
                    dialog.setTitle(getString(R.string.notification));
                    dialog.setCallback(new DialogCallbackInterface()
                    {
                        @Override
                        public void requestComplete(double amount) {
                            // A positive amount is taken as the override button having been
                            // pressed.
                            if(amount > 0)
                            {
                                SecurityUtils.isEmployeeAuthorized(OrderActivity.this,
                                        174,
                                        new SecurityCallbackInterface() {
                                            @Override
                                            public void finishedExecution(SecurityRequestResultBean securityRequestResultBean) {
                                                if(securityRequestResultBean.isSuccess()){
                                                    //settlement requirement overridden
                                                    ApplicationSession.getInstance().isSettlementReqOverride = true;
                                                }else if(securityRequestResultBean.getCancelled()){
                                                    // do nothing, user cancelled
                                                }else{
                                                    // display error and return
                                                    SecurityUtils.displayErrorMessage(OrderActivity.this, securityRequestResultBean.getReturnCode());
                                                }
                                            }
                                        });
                            }
                        }

                        @Override
                        public void requestComplete(String amount) {
                            // do nothing
                        }
                    });
                    dialog.showDialog();
                }
                else if(blankOrder){
                    bSubmittingOrder = false;
                    return;
                }

                if(cartSubmissionBean != null && !cartSubmissionBean.success)
                {
                    bSubmittingOrder = false;
                    displaySubmissionError(cartSubmissionBean.resultMessage, cartSubmissionBean.autoClose);
                }
                //ORDER WAS SUCCESSFULLY TRANSFERED TO THE TICKETS-IN-PROGRESS
                else if(result)
                {
                    bSubmittingOrder = false;
                    CloudCartOrderHeaderWSBean checkbookBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();

                    //Order was paid at the time of ordering
                    if(checkbookBean.isOrderSettled())
                    {
                        if(checkbookBean.isQuickCash())
                        {
                            double changeDue = 0.00;
                            boolean fakeChangeDue = false;
                            try
                            {

                                VectorDiscountRedemptionBean listLocal = cartOrderHeaderWSBean.getDiscountRedemptions();
                                if(listLocal != null)
                                {
                                    double discountTotal = 0.00;
                                    for(DiscountRedemptionBean discBean : listLocal)
                                    {
                                        discountTotal += discBean.getRdAmt_Discount();
                                    }
                                }

                                // Example: 20.00 tendered against 13.75 due gives 6.25. A negative
                                // result is shown as 0. If pbQuickCash is null this throws, and
                                // the change amount is hidden rather than shown as zero.
                                changeDue = pbQuickCash.getAmountTendered() - pbQuickCash.getAmountDue();

                            }
                            catch(Exception e)
                            {
                                e.printStackTrace();
                                fakeChangeDue = true;
                            }

                            double cd = 0.00;

                            if(changeDue >= 0)
                            {
                                cd = changeDue;
                            }

                            ChangeDueDialog changeDueDialog = new ChangeDueDialog(OrderActivity.this, checkbookBean, cd, true);

                            changeDueDialog.setPrinterIssues(!cartSubmissionBean.getPrintSuccess());
                            if(fakeChangeDue)
                            {
                               changeDueDialog.hideChangeDue();
                            }

                            // The payment is added to the session checkbook only when its amount
                            // due is not negative.
                            if(pbQuickCash != null && pbQuickCash.getAmountDue() >= 0)
                            {

                                checkbookBean.addPayment(pbQuickCash);
                            }
                            changeDueDialog.showTimedDialog(30);
                        }
                        else
                        {
                            ChangeDueDialog changeDueDialog = new ChangeDueDialog(OrderActivity.this, checkbookBean, 0.00, true);
                            changeDueDialog.setPrinterIssues(!cartSubmissionBean.getPrintSuccess());
                            changeDueDialog.showTimedDialog(30);
                        }
                    }
                    else
                    {
                        // Quick credit passes the server's submitted order to SettleActivity and
                        // finishes this activity instead of showing the sent-to-kitchen dialog.
                        if(isQuickCredit)
                        {
                            ApplicationSession.getInstance().setCartOrderHeaderInfo(cartSubmissionBean.submittedOrder);
                            Intent settleIntent = new Intent(OrderActivity.this, SettleActivity.class);
                            settleIntent.putExtra("quickcredit", true);
                            startActivity(settleIntent);
                            overridePendingTransition(R.anim.fadein_anim,R.anim.fadeout_anim);
                            finish();
                            return;
                        }
                        ApplicationSession.getInstance().setCartOrderHeaderInfo(cartSubmissionBean.submittedOrder);

                        reloadCheckbook();

                        if(sqlDatabaseHelper == null)
                            sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());

                        // Order type 3 placed from this station is also written to the local
                        // on-hold table.
                        if(cartSubmissionBean.submittedOrder.getOrderType() == 3 &&
                                cartSubmissionBean.submittedOrder.getOrderStationCD() == StationConfigSession.getStationDetailsBean().getLicenseStationCode())
                        {
                            sqlDatabaseHelper.insertUpdateDeleteOnHoldOrders(cartSubmissionBean.submittedOrder);
                        }

                        SentToKitchenDialog dialog = new SentToKitchenDialog(OrderActivity.this, cartSubmissionBean.submittedOrder);
                        dialog.setReferer(OrderActivity.this.referer);
                        dialog.setCallback(new DialogCallbackInterface()
                        {
                            @Override
                            public void requestComplete(double amount) {
                            }

                            @Override
                            public void requestComplete(String amount) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ApplicationSession.getInstance().clearCart();

                                        int logoutMode = StationConfigSession.getStationDetailsBean().getLogoutMode();
                                        int stationMode = StationConfigSession.getStationDetailsBean().getStationMode();

                                        // Logout modes 1 and 3 send the user back to login.
                                        // Otherwise the referer screen is reopened, except in
                                        // station modes 1 and 7, which go through the station-mode
                                        // start.
                                        if(logoutMode == 1 || logoutMode == 3)
                                        {
                                            ApplicationSession.getInstance().clearCart();
                                            ApplicationSession.getInstance().setLoggedInEmployee(null);
                                            Intent loginIntent = new Intent(OrderActivity.this, LoginActivity.class);
                                            loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(loginIntent);
                                            overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                                            finish();
                                        }
                                        else if(referer != null && referer.equals("delivery") && stationMode != 1 && stationMode != 7)
                                        {
                                            Intent mainIntent = new Intent(OrderActivity.this, DeliveryActivity.class);
                                            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(mainIntent);
                                            overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                                            finish();
                                        }
                                        else if(referer != null && referer.equals("recall") && stationMode != 1 && stationMode != 7)
                                        {
                                            Intent mainIntent = new Intent(OrderActivity.this, RecallActivity.class);
                                            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(mainIntent);
                                            overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                                            finish();
                                        }
                                        else
                                        {
                                            MobileUtils.processStationModeActivityStart(OrderActivity.this, sqlDatabaseHelper);
                                        }
                                    }
                                });
                            }
                        });
                        dialog.setPrinterIssues(!cartSubmissionBean.getPrintSuccess());
                        dialog.showTimedDialog(45);
                    }
                }
            }
        }.execute();
	}
}
