package com.calnono.pos.handheld;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudCallDefinitionBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.services.VectorCloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.VectorPaymentsBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.CombineCallbackInterace;
import com.calnono.pos.cloud.utils.DigitalReceiptUtils;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.LoyaltyCallbackInterface;
import com.calnono.pos.cloud.utils.LoyaltyWizardDialog;
import com.calnono.pos.cloud.utils.MobileCheckbookUtils;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.customviews.GenericDialogListViewAdapter;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import com.calnono.pos.customviews.RecallListViewAdapter;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Recall screen. otherHeaderBean holds the most recently loaded order and currentOtherTransCode
 * identifies it; the two are compared before any option acts on the loaded order directly.
 */
public class RecallActivity extends CheckbookFragmentActivity {
	private boolean isOnlineOrderingOnly = false;
	/**
	 * A value above 0 enables the third-party driver rows for settled orders and on
	 * online-ordering-only stations.
	 */
	private long thirdPartyDriverCD = 0L;
	private long currentOtherTransCode = 0L;
	/**
	 * Passed with the transaction code when sending digital receipts and texts.
	 */
	private long ticketNumber;
	private CloudCartOrderHeaderWSBean otherHeaderBean;
	private ChangeOrderAttributesUIDelegator changeTypeDelegator;
	private CombineUIDelegator combineDelegator;
	private DiscountUIDelagator discountDelegator;
	private LoyaltyWizardDialog loyaltyWizard;
	RecallListViewAdapter listAdapter;
	private VectorCloudOrderHeaderWSBean vOrderHeaderBeans;
	private SQLDatabaseHelper sqlDatabaseHelper;

	/**
	 * Builds the "more options" dialog for the order identified by transCode. Actions run directly
	 * on otherHeaderBean only when it was loaded for that same order (transCode ==
	 * currentOtherTransCode); otherwise the order is recalled from the server first, tagged with a
	 * per-option action code. otherHeaderBean must be non-null on entry, because the row-building
	 * code dereferences it without a check.
	 */
	private void executeMoreOptions(long transCode) {
        Context context = RecallActivity.this;
        String tag;

        /**
         * Setup the dialog
         */
        StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();

        boolean enableReceipt1 = stationDetailsBean.getEnableReceipt1();
        boolean enableReceipt2 = stationDetailsBean.getEnableReceipt2();
        boolean enableReceipt3 = stationDetailsBean.getEnableReceipt3();

        int numberOfReceipts = 0;
        numberOfReceipts += enableReceipt1 ? 1 : 0;
        numberOfReceipts += enableReceipt2 ? 1 : 0;
        numberOfReceipts += enableReceipt3 ? 1 : 0;

        List<GenericDialogRowInterface> listView1 = new ArrayList<>();
        List<GenericDialogRowInterface> listView2 = new ArrayList<>();

        // Clear-all-holds is offered only for unsettled type 3 orders whose kitchen items are not
        // all printed, and never on online-ordering-only stations.
        if (!otherHeaderBean.isOrderSettled() && !isOnlineOrderingOnly && otherHeaderBean.getOrderType() == 3 && !otherHeaderBean.getKitchenAllItemsPrinted())
            listView1.add(new GenericDialogRow(context.getString(R.string.menu_item_hold_clear_all), R.drawable.icons_hold_clear_all, "clearholds"));

        // With one receipt enabled, a single generic Print row carries that receipt's tag. With
        // two or more, each enabled receipt gets a numbered row. For example, receipts 1 and 3
        // enabled gives rows tagged "rprint1" and "rprint3".
        if (numberOfReceipts > 0) {
            /**
             * ONLY ONE RECEIPT ENABLED
             */
            if (numberOfReceipts == 1) {
                tag = enableReceipt1 ? "rprint1" : enableReceipt2 ? "rprint2" : enableReceipt3 ? "rprint3" : null;
                listView1.add(new GenericDialogRow(context.getString(R.string.print_caps), R.drawable.icons_printer, tag));
            } else {
                /**
                 * MORE THAN ONE RECEIPT ENABLED
                 */
                if (enableReceipt1)
                    listView1.add(new GenericDialogRow(context.getString(R.string.print_caps_1), R.drawable.icons_printer, "rprint1"));
                if (enableReceipt2)
                    listView1.add(new GenericDialogRow(context.getString(R.string.print_caps_2), R.drawable.icons_printer, "rprint2"));
                if (enableReceipt3)
                    listView1.add(new GenericDialogRow(context.getString(R.string.print_caps_3), R.drawable.icons_printer, "rprint3"));
            }
        }

        listView1.add(new GenericDialogRow(context.getString(R.string.digital_print_caps), R.drawable.icons_digitalreceipt, "email"));
        listView1.add(new GenericDialogRow(context.getString(R.string.sms_print_caps), R.drawable.icons_text, "text"));
        // Only phone numbers of at least ten digits (>= 1000000000) get the call row. A nine-digit
        // value such as 999999999 does not.
        if (otherHeaderBean.getGuestPhoneNumber() >= 1000000000L)
            listView1.add(new GenericDialogRow(context.getString(R.string.misc_call_customer), R.drawable.icons_phone, "call"));

        if (!otherHeaderBean.isOrderSettled() && !otherHeaderBean.hasPaymentsOrCredits() && !isOnlineOrderingOnly && !otherHeaderBean.isThirdPartyOrder())
            listView1.add(new GenericDialogRow(context.getString(R.string.split_caps), R.drawable.icons_split, "split"));

        if (!otherHeaderBean.isOrderSettled() && !isOnlineOrderingOnly) {
            listView1.add(new GenericDialogRow(context.getString(R.string.discount_caps), R.drawable.icons_discount, "discount"));
            if (otherHeaderBean.getLoyaltyCD() > 0L) {
                listView1.add(new GenericDialogRow(context.getString(R.string.loyalty_disc_to_order), R.drawable.icon_loyalty, "loyaltydisc"));
                listView1.add(new GenericDialogRow(context.getString(R.string.loyalty_remove_link_to_order), R.drawable.icons_roundx, "loyaltyremove"));
            } else
                listView1.add(new GenericDialogRow(context.getString(R.string.loyalty_add_toaccount), R.drawable.icon_loyalty, "loyalty"));
        }

        // History and profile rows need a settled order with any stored phone number (>= 1).
        if (otherHeaderBean.isOrderSettled() && otherHeaderBean.getGuestPhoneNumber() >= 1L) {
            listView1.add(new GenericDialogRow(context.getString(R.string.customer_history), R.drawable.icons_history, "customerhistory"));
            listView1.add(new GenericDialogRow(context.getString(R.string.customer_profile), R.drawable.icons_person, "customerprofile"));
        }

        if (!otherHeaderBean.isOrderSettled() && !otherHeaderBean.hasPaymentsOrCredits()) {
            int numberOfOrderTypes = 0;
            numberOfOrderTypes += stationDetailsBean.getAcceptDineIn() ? 1 : 0;
            numberOfOrderTypes += stationDetailsBean.getAcceptDineIn() ? 1 : 0;
            numberOfOrderTypes += stationDetailsBean.getAcceptDineIn() ? 1 : 0;

            // The "advanced" row opens list 2. Online-ordering-only stations get it only for
            // delivery orders or orders carrying a delivery surcharge.
            if ((!isOnlineOrderingOnly) || otherHeaderBean.getOrderType() == 2 || otherHeaderBean.getDeliverySurcharge() > 0) {
                listView1.add(new GenericDialogRow(context.getString(R.string.misc_advanced), R.drawable.icons_gear, "advanced"));
            }

            if (!isOnlineOrderingOnly) {
                // Split appears in both lists. Here it is gated only on the station; in list 1 it
                // also excludes third-party orders.
                listView2.add(new GenericDialogRow(context.getString(R.string.split_caps), R.drawable.icons_split, "split"));
                listView2.add(new GenericDialogRow(context.getString(R.string.combine_caps), R.drawable.icons_combine, "combine"));
            }

            // Delivery orders, or any order with a surcharge, can have the delivery fee settled.
            // Third-party orders skip that row but still get the driver rows.
            if (otherHeaderBean.getOrderType() == 2 || otherHeaderBean.getDeliverySurcharge() > 0) {
                if (!otherHeaderBean.isThirdPartyOrder())
                    listView2.add(new GenericDialogRow(MessageFormat.format(context.getString(R.string.settle_deliveryfee), otherHeaderBean.getDeliverySurcharge()), R.drawable.icons_cashmoving, "deliverysurch"));

                // Status -1, or 2 and above, falls to the cancel branch. Any other value below 2
                // offers estimate and request. The cancel row appears only when the delivery
                // employee code is also 777777771.
                if (otherHeaderBean.getDeliveryStatusCD() != -1 && otherHeaderBean.getDeliveryStatusCD() < 2) {
                    /** If this is an order and the driver has not been requested; allow to request a driver */
                    listView2.add(new GenericDialogRow(context.getString(R.string.customer_delivery_estimate), R.drawable.icon_doordash, "tpodeliveryestimate"));
                    listView2.add(new GenericDialogRow(context.getString(R.string.customer_delivery_request), R.drawable.icon_doordash, "tporequestdriver"));
                } else if ((otherHeaderBean.getDeliveryStatusCD() == -1
                        || otherHeaderBean.getDeliveryStatusCD() >= 2)
                        && otherHeaderBean.getDeliveryEmpCode() == 777777771L) {
                    /** If this is an order and we have a third party driver; allow to cancel delivery */
                    listView2.add(new GenericDialogRow(context.getString(R.string.customer_cancel_tpo_dd), R.drawable.icon_doordashcancelled, "tpocanceldriver"));
                }
            }

            if (!isOnlineOrderingOnly && !otherHeaderBean.isThirdPartyOrder()) {
                listView2.add(new GenericDialogRow(context.getString(R.string.switch_server), R.drawable.icons_switchserver, "switchserver"));
                listView2.add(new GenericDialogRow(context.getString(R.string.void_order_caps), R.drawable.icons_void, "void"));
                // The change-type row needs more than one accepted order type, judged by the count
                // built above.
                if (numberOfOrderTypes > 1)
                    listView2.add(new GenericDialogRow(context.getString(R.string.change_order_type_caps), R.drawable.icons_changeordertype, "changetype"));
                listView2.add(new GenericDialogRow(context.getString(R.string.change_update_type_caps), R.drawable.icons_person, "updateinfo"));
                listView2.add(new GenericDialogRow(context.getString(R.string.resend_order_caps), R.drawable.icons_refresh, "resend"));
                // Inside this block the order is already known to be unsettled, so this test is
                // always true here.
                if (!otherHeaderBean.isOrderSettled())
                    listView2.add(new GenericDialogRow(context.getString(R.string.settle_applygrat), R.drawable.icons_moneybag, "gratuity"));
            }

            // Last row of the 2nd list returns to the 1st list
            listView2.add(new GenericDialogRow(context.getString(R.string.Cancel), R.drawable.icons_cancel, "cancel"));
        }

        if (!isOnlineOrderingOnly) {
            if (otherHeaderBean.isOrderSettled()){
                if(otherHeaderBean.getOrderType() == 2 && thirdPartyDriverCD > 0L) {
                    // Settled delivery orders get the driver rows in the first list, because the
                    // second list is never filled for settled orders. This needs
                    // thirdPartyDriverCD > 0 and uses the same status rules as the unsettled
                    // branch.
                    if (otherHeaderBean.getDeliveryStatusCD() != -1 && otherHeaderBean.getDeliveryStatusCD() < 2) {
                        listView1.add(new GenericDialogRow(context.getString(R.string.customer_delivery_estimate), R.drawable.icon_doordash, "tpodeliveryestimate"));
                        listView1.add(new GenericDialogRow(context.getString(R.string.customer_delivery_request), R.drawable.icon_doordash, "tporequestdriver"));
                    }else if ((otherHeaderBean.getDeliveryStatusCD() == -1 || otherHeaderBean.getDeliveryStatusCD() >= 2) && otherHeaderBean.getDeliveryEmpCode() == 777777771L) {
                        listView1.add(new GenericDialogRow(context.getString(R.string.customer_cancel_tpo_dd), R.drawable.icon_doordashcancelled, "tpocanceldriver"));
                    }
                }
                // Reverting to open, reassigning the bank and refunding are offered only for
                // settled orders on stations that are not online-ordering only.
                listView1.add(new GenericDialogRow(context.getString(R.string.revert_caps), R.drawable.icons_edit, "markasopen"));
                listView1.add(new GenericDialogRow(context.getString(R.string.reassign_bank_caps), R.drawable.switch_banks, "switchbanks"));
                listView1.add(new GenericDialogRow(context.getString(R.string.refund_caps), R.drawable.icons_refresh, "refundorder"));
            }
        }else{
            // For online-ordering-only stations, the only extra rows are the third-party driver
            // rows, and only for delivery orders (type 2) when thirdPartyDriverCD > 0.
            if (isOnlineOrderingOnly && thirdPartyDriverCD > 0L && otherHeaderBean.getOrderType() == 2){
                if (otherHeaderBean.getDeliveryStatusCD() != -1 && otherHeaderBean.getDeliveryStatusCD() < 2) {
                    listView1.add(new GenericDialogRow(context.getString(R.string.customer_delivery_estimate), R.drawable.icon_doordash, "tpodeliveryestimate"));
                    listView1.add(new GenericDialogRow(context.getString(R.string.customer_delivery_request), R.drawable.icon_doordash, "tporequestdriver"));
                }else if ((otherHeaderBean.getDeliveryStatusCD() == -1 || otherHeaderBean.getDeliveryStatusCD() >= 2) && otherHeaderBean.getDeliveryEmpCode() == 777777771L) {
                    listView1.add(new GenericDialogRow(context.getString(R.string.customer_cancel_tpo_dd), R.drawable.icon_doordashcancelled, "tpocanceldriver"));
                }
            }
        }

        // This must be at the end of the 1st list
        listView1.add(new GenericDialogRow(context.getString(R.string.Cancel), R.drawable.icons_cancel));

        // List 1 is passed at construction. Lists 2 and 3 are attached only when they have rows,
        // and their click listeners are registered under matching conditions.
        final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(context, listView1, getString(R.string.recall_dialog_more_options));

        /**
         * Set the primary dialog height
         */
        dialog.setDialogHeight(535);

        if (listView2.size() > 0) {
            dialog.setListView2(new GenericDialogListViewAdapter(context, listView2));
        }

        /**
         * Add list of available CALLS if order has a customer phone and calls are defined
         */
        if (otherHeaderBean.getGuestPhoneNumber() >= 1000000000L && otherHeaderBean.getAvailableCalls() != null) {
            if (otherHeaderBean.getAvailableCalls().size() > 0) {
                List<GenericDialogRowInterface> listView3 = new ArrayList<>();
                for(CloudCallDefinitionBean callDefinitionBean : otherHeaderBean.getAvailableCalls()){
                    // Message type 2 is a text message, and every other type is a voice call. The
                    // click handler for list 3 chooses between them with the same test.
                    int imageResource = callDefinitionBean.getMessageType() == 2L ? R.drawable.icons_text : R.drawable.icons_phone;
                    listView3.add(new GenericDialogRow(callDefinitionBean.getCallDescription(), imageResource, String.valueOf(callDefinitionBean.getCallDefinitionCD())));
                }
                listView3.add(new GenericDialogRow(getString(R.string.misc_Cancel), R.drawable.icons_cancel, "cancel"));
                dialog.setListView3(new GenericDialogListViewAdapter(context, listView3));
            }
        }

        /**
         * Show the primary menu
         */
        dialog.show();

        dialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int i, long id) {

                /**
                 * Get the tag from the item clicked.
                 */
                String buttonText = (String) v.findViewById(R.id.generic_dialog_text).getTag();

                // The last row of the first list is the untagged Cancel row. Requiring i + 1 <
                // getCount() skips every action for that row. Its tag is null, so the dialog is
                // still dismissed below.
                if (parent.getCount() > i + 1)
                    try {
                        // Tags are matched with indexOf, so a tag that contains another tag's text
                        // must be tested before it. "callserver" is tested before "call", and
                        // "loyaltydisc" before "loyalty". A new tag must not contain an earlier
                        // tag's text, or it will be routed to that earlier branch.
                        if (buttonText != null && (buttonText.indexOf("clearholds") >= 0)) {
                            if (otherHeaderBean != null && transCode == currentOtherTransCode) {
                                processClearAllHolds(otherHeaderBean);
                            } else {
                                CloudServicesService connector = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
                                // The action code given to RecallOtherOrderTask records which
                                // option was chosen, and each option uses its own code. The second
                                // argument is the receipt number for printing and 0 otherwise.
                                connector.setEventHandler(new RecallOtherOrderTask(40, 0));
                                connector.recallOrderAsync(transCode, null);
                            }
                        } else if (buttonText != null && (buttonText.indexOf("rprint") >= 0)) {
                            // Any "rprint" tag other than "rprint2" or "rprint3" prints receipt 1.
                            int whichReceipt = 1;
                            if (buttonText.equals("rprint2"))
                                whichReceipt = 2;
                            else if (buttonText.equals("rprint3"))
                                whichReceipt = 3;

                            if (otherHeaderBean != null && transCode == currentOtherTransCode) {
                                printCustomerReceipt(otherHeaderBean, whichReceipt, true);
                            } else {
                                CloudServicesService connector = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
                                connector.setEventHandler(new RecallOtherOrderTask(1, whichReceipt));
                                connector.recallOrderAsync(transCode, null);
                            }
                        } else if (buttonText != null && (buttonText.indexOf("email") >= 0)) {
                            if (otherHeaderBean != null && transCode == currentOtherTransCode) {
                                DigitalReceiptUtils dru = new DigitalReceiptUtils(RecallActivity.this, transCode, ticketNumber);
                                dru.showEmailDialogAndSend(otherHeaderBean.getGuestEmail());
                            } else {
                                CloudServicesService connector = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
                                connector.setEventHandler(new RecallOtherOrderTask(8, 0));
                                connector.recallOrderAsync(transCode, null);
                            }
                        } else if (buttonText != null && (buttonText.indexOf("discount") >= 0)) {
                            if (otherHeaderBean != null && transCode == currentOtherTransCode) {
                                /** This is a bit hacky but persisting the cartOrderHeaderBean in memory and to file
                                 *  for persistence so it can be re-read from the discount page.
                                 */
                                ApplicationSession.getInstance().setCartOrderHeaderInfo(otherHeaderBean);
                                ApplicationSession.getInstance().persistToFileSystem();

                                /** Strip taxes from order */
                                double orderTaxTotal = otherHeaderBean.getTaxAmount() + otherHeaderBean.getTaxAmount2() + otherHeaderBean.getTaxAmount3();

                                discountDelegator.processDiscountOrder(otherHeaderBean, currentOtherTransCode, otherHeaderBean.getSettleAmount() - orderTaxTotal, orderTaxTotal);
                            } else {
                                CloudServicesService connector = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
                                connector.setEventHandler(new RecallOtherOrderTask(2, 0));
                                connector.recallOrderAsync(transCode, null);
                            }
                        } else if (buttonText != null && (buttonText.indexOf("callserver") >= 0)) {
                            // Nothing to do for this option
                        } else if (buttonText != null && (buttonText.indexOf("loyaltydisc") >= 0)) {
                            if (otherHeaderBean != null && transCode == currentOtherTransCode) {
                                // hacky but persisting the cartOrderHeaderBean in memory and to file for the discount page
                                ApplicationSession.getInstance().setCartOrderHeaderInfo(otherHeaderBean);
                                ApplicationSession.getInstance().persistToFileSystem();

                                // strip taxes from order
                                double orderTaxTotal = otherHeaderBean.getTaxAmount() + otherHeaderBean.getTaxAmount2() + otherHeaderBean.getTaxAmount3();

                                discountDelegator.processDiscountOrder(otherHeaderBean, currentOtherTransCode, otherHeaderBean.getSettleAmount() - orderTaxTotal, orderTaxTotal);

                                // Click the loyalty discount button
                                findViewById(R.id.discount_loyalty).performClick();
                            } else {
                                CloudServicesService connector = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
                                connector.setEventHandler(new RecallOtherOrderTask(21, 0));
                                connector.recallOrderAsync(transCode, null);
                            }
                        } else if (buttonText != null && (buttonText.indexOf("text") >= 0)) {
                            if (otherHeaderBean != null && transCode == currentOtherTransCode) {
                                long phoneNo = otherHeaderBean.getGuestPhoneNumber();
                                // Stored numbers below 100000 (for example 99999) are not treated
                                // as a usable phone number. The station's default area code is
                                // passed instead, for the text dialog to start from.
                                if (phoneNo < 100000L)
                                    phoneNo = sqlDatabaseHelper.getSystemAttributes().getDefaultAreaCode();

                                // When the system requires a carrier for texts, the order's
                                // carrier lookup and the carrier table are passed as well.
                                // Otherwise only the number is passed.
                                if (sqlDatabaseHelper.getSystemAttributes().isSysTextRequiresCarrier()) {
                                    DigitalReceiptUtils dru = new DigitalReceiptUtils(RecallActivity.this, transCode, ticketNumber);
                                    dru.showTextDialogAndSend(phoneNo, otherHeaderBean.getGuestCellServiceLkupCD(), sqlDatabaseHelper.getCellServiceLkupBean());
                                } else {
                                    DigitalReceiptUtils dru = new DigitalReceiptUtils(RecallActivity.this, transCode, ticketNumber);
                                    dru.showTextDialogAndSend(phoneNo);
                                }
                            } else {
                                CloudServicesService connector = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
                                connector.setEventHandler(new RecallOtherOrderTask(9, 0));
                                connector.recallOrderAsync(transCode, null);
                            }
                        } else if (buttonText != null && (buttonText.indexOf("split") >= 0)) {
                            if (otherHeaderBean != null && transCode == currentOtherTransCode) {
                                if (otherHeaderBean.hasPaymentsOrCredits()) {
                                    showPaymentError(1);
                                } else if (otherHeaderBean.isThirdPartyOrder()) {
                                    showThirdPartyEditOrder(1, otherHeaderBean.getServerID());
                                } else if(MobileCheckbookUtils.allowOperationsWithBarChipWithErrorDialog(RecallActivity.this, otherHeaderBean)){
                                    processSplitRequest(otherHeaderBean);
                                }
                            } else {
                                CloudServicesService connector = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
                                connector.setEventHandler(new RecallOtherOrderTask(3, 0));
                                connector.recallOrderAsync(transCode, null);
                            }
                        } else if (buttonText != null && (buttonText.indexOf("switchbanks") >= 0)) {
                            processMovePaymentToDifferentBank(transCode);
                        } else if (buttonText != null && (buttonText.indexOf("markasopen") >= 0)) {
                            // A delivery order (type 2) whose delivery employee code is 777777771
                            // cannot be reopened. An error is shown instead of calling
                            // markOrderAsOpen.
                            if (otherHeaderBean.getOrderType() == 2 && otherHeaderBean.getDeliveryEmpCode() == 777777771L) {
                                displayErrorMessage(getString(R.string.customer_tpo_operation_error), false);
                            } else {
                                markOrderAsOpen(transCode, false);
                            }
                        } else if (buttonText != null && (buttonText.indexOf("refundorder") >= 0)) {
                            boolean unremovedPaymentFound = false;

                            // Check that order has existing payments and if so request employee ID
                            if (otherHeaderBean != null) {

                                // See if there are any payments that were not removed
                                VectorPaymentsBean paymentsBeans = otherHeaderBean.getPayments();
                                // Only payments not marked removed count. With a null or empty
                                // payment list, or with every payment removed, nothing happens and
                                // no authorization is requested.
                                if (paymentsBeans != null && paymentsBeans.size() > 0) {
                                    for (PaymentsBean payment : paymentsBeans) {
                                        if (!payment.isPaymentRemoved()) unremovedPaymentFound = true;
                                    }
                                }

                                // Only request authorization when a payment is left to refund
                                if (unremovedPaymentFound) {
                                    // The refund runs only after security check 32 succeeds. A
                                    // cancelled check is silent; any other failure shows the
                                    // returned error code.
                                    SecurityUtils.isEmployeeAuthorized(RecallActivity.this, 32, new SecurityCallbackInterface() {
                                        @Override
                                        public void finishedExecution(SecurityRequestResultBean results) {
                                            if (results.isSuccess())
                                                processRefundRequest(results.getEmployeeName(), (int) results.getEmployeeCD());
                                            else if (!results.getCancelled())
                                                SecurityUtils.displayErrorMessage(RecallActivity.this, results.getReturnCode());
                                        }
                                    });
                                }
                            }
                        } else if (buttonText != null && (buttonText.indexOf("tpodeliveryestimate") >= 0)) {
                            if (otherHeaderBean != null && transCode == currentOtherTransCode) {
                                // Codes 30, 31 and 32 are the estimate, request and cancel driver
                                // actions. The recall path passes the same codes to
                                // RecallOtherOrderTask.
                                processThirdPartyRequest(30);
                            } else {
                                CloudServicesService connector = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
                                connector.setEventHandler(new RecallOtherOrderTask(30, 0));
                                connector.recallOrderAsync(transCode, null);
                            }
                        } else if (buttonText != null && (buttonText.indexOf("tporequestdriver") >= 0)) {
                            if (otherHeaderBean != null && transCode == currentOtherTransCode) {
                                processThirdPartyRequest(31);
                            } else {
                                CloudServicesService connector = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
                                connector.setEventHandler(new RecallOtherOrderTask(31, 0));
                                connector.recallOrderAsync(transCode, null);
                            }
                        } else if (buttonText != null && (buttonText.indexOf("tpocanceldriver") >= 0)) {
                            if (otherHeaderBean != null && transCode == currentOtherTransCode) {
                                processThirdPartyRequest(32);
                            } else {
                                CloudServicesService connector = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
                                connector.setEventHandler(new RecallOtherOrderTask(32, 0));
                                connector.recallOrderAsync(transCode, null);
                            }
                        } else if (buttonText != null && (buttonText.indexOf("advanced") >= 0)) {
                            dialog.showList2(true);
                        } else if (buttonText != null && (buttonText.indexOf("call") >= 0)) {

                            /** Open the call list, or tell the user that no calls are defined */
                            if (otherHeaderBean.getAvailableCalls() == null || otherHeaderBean.getAvailableCalls().size() == 0) {

                                GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(RecallActivity.this, getString(R.string.telephone_no_definition), true);
                                dialog.setCustomIcon(R.drawable.icons_info);
                                dialog.setTitle(getString(R.string.notification));
                                dialog.show();

                            } else {
                                dialog.showList3(true);
                            }
                        } else if (buttonText != null && (buttonText.indexOf("customerhistory") >= 0)) {
                            // History is searched by the order's phone number rendered as a
                            // decimal string.
                            processSearchOnPhone(String.valueOf(otherHeaderBean.getGuestPhoneNumber()), false);
                        } else if (buttonText != null && (buttonText.indexOf("customerprofile") >= 0)) {
                            ApplicationSession.getInstance().setCartOrderHeaderInfo(otherHeaderBean);
                            ApplicationSession.getInstance().persistToFileSystem();

                            // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing
                            // CustomerActivity in the task. This activity then finishes, so the
                            // header is put in the session and written to file first.
                            Intent customerIntent = new Intent(RecallActivity.this, CustomerActivity.class);
                            customerIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            customerIntent.putExtra("update", true);
                            customerIntent.putExtra("referer", "recall");
                            startActivity(customerIntent);
                            overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
                            finish();
                        } else if ((buttonText != null && (buttonText.indexOf("loyaltyremove") >= 0)) || (buttonText != null && (buttonText.indexOf("loyalty") >= 0))) {
                            // Close the dialog before triggering the sub-dialog
                            dialog.dismissDialog();

                            // Create the loyalty wizard on first use
                            if(loyaltyWizard == null){
                                // The wizard is created once and reused. Its callbacks read the
                                // otherHeaderBean field when they fire, not when they were
                                // created, so they update whichever order is current at that
                                // moment.
                                loyaltyWizard = new LoyaltyWizardDialog(RecallActivity.this, new LoyaltyCallbackInterface() {
                                    @Override
                                    public void loyaltySet(CloudCartOrderHeaderWSBean headerBean) {
                                        // Copies the loyalty code, level and balance onto the
                                        // current order. The callback then marks the matching row
                                        // in the recall list; only the first row with the same
                                        // transCode changes, and the list is refreshed only when
                                        // vOrderHeaderBeans exists.
                                        otherHeaderBean.setLoyaltyCD(headerBean.getLoyaltyCD());
                                        otherHeaderBean.setLoyaltyLevel(headerBean.getLoyaltyLevel());
                                        otherHeaderBean.setLoyaltyCurrentBalance(headerBean.getLoyaltyCurrentBalance());
                                        if(vOrderHeaderBeans != null){
                                            for(CloudOrderHeaderWSBean orderHeaderWSBean : vOrderHeaderBeans){
                                                if(orderHeaderWSBean.getTransCode() == headerBean.getTransCode()){
                                                    orderHeaderWSBean.setLoyaltyLevelAsOfOrder(headerBean.getLoyaltyLevel());
                                                    break;
                                                }
                                            }
                                            listAdapter.notifyDataSetChanged();
                                        }
                                    }

                                    @Override
                                    public void loyaltyJoined(CloudCartOrderHeaderWSBean headerBean) {
                                        // Same update as loyaltySet. An order that has just joined
                                        // loyalty gets its code, level and balance, and its row in
                                        // the list is refreshed.
                                        otherHeaderBean.setLoyaltyCD(headerBean.getLoyaltyCD());
                                        otherHeaderBean.setLoyaltyLevel(headerBean.getLoyaltyLevel());
                                        otherHeaderBean.setLoyaltyCurrentBalance(headerBean.getLoyaltyCurrentBalance());
                                        if(vOrderHeaderBeans != null){
                                            for(CloudOrderHeaderWSBean orderHeaderWSBean : vOrderHeaderBeans){
                                                if(orderHeaderWSBean.getTransCode() == headerBean.getTransCode()){
                                                    orderHeaderWSBean.setLoyaltyLevelAsOfOrder(headerBean.getLoyaltyLevel());
                                                    break;
                                                }
                                            }
                                            listAdapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                            }
                            // Remove-link rows call the wizard with mode 2. Both "loyalty" (add to
                            // account) and anything else reaching this branch use mode 1.
                            if (buttonText != null && (buttonText.indexOf("loyaltyremove") >= 0)) {
                                loyaltyWizard.processLoyalty(2, otherHeaderBean);
                            } else {
                                loyaltyWizard.processLoyalty(1, otherHeaderBean);
                            }
                        }
                    } catch (Exception e) {
                        // Exceptions are only printed. Dismissal below still runs afterwards.
                        e.printStackTrace();
                    }
                            /** Only dismiss the dialog when not viewing lists 2 or 3 */
                            if (buttonText == null || (buttonText.indexOf("advanced") < 0 && buttonText.indexOf("call") < 0)) {
                                // "advanced" and "call" switch the dialog to list 2 or list 3, so
                                // closing it here would hide the list just opened. The untagged
                                // Cancel row (null tag) always dismisses.
                                dialog.dismissDialog();
                            }
                        }


        });

        if (listView2.size() > 0) {
            dialog.setListView2OnClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int i, long id) {
                    /**
                     * Get the tag from the item clicked.
                     */
                    String buttonText = (String) v.findViewById(R.id.generic_dialog_text).getTag();
                    try {

                        if (buttonText != null && (buttonText.indexOf("void") >= 0)) {
                            if (otherHeaderBean != null && transCode == currentOtherTransCode) {
                                if (otherHeaderBean.hasPaymentsOrCredits()) {
                                    showPaymentError(2);
                                } else if (otherHeaderBean.isThirdPartyOrder()) {
                                    showThirdPartyEditOrder(2, otherHeaderBean.getServerID());
                                } else {
                                    processVoidOrder();
                                }
                            } else {
                                CloudServicesService connector = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
                                connector.setEventHandler(new RecallOtherOrderTask(5, 0));
                                connector.recallOrderAsync(transCode, null);
                            }
                        } else if (buttonText != null && (buttonText.indexOf("gratuity") >= 0)) {
                            if (otherHeaderBean != null && transCode == currentOtherTransCode) {
                                processApplyGratuity();
                            } else {
                                CloudServicesService connector = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
                                connector.setEventHandler(new RecallOtherOrderTask(11, 0));
                                connector.recallOrderAsync(transCode, null);
                            }
                        } else if (buttonText != null && (buttonText.indexOf("switchserver") >= 0)) {
                            if (otherHeaderBean != null && transCode == currentOtherTransCode) {
                                processSwitchServer(otherHeaderBean);
                            } else {
                                CloudServicesService connector = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
                                connector.setEventHandler(new RecallOtherOrderTask(7, 0));
                                connector.recallOrderAsync(transCode, null);
                            }
                        } else if (buttonText != null && (buttonText.indexOf("resend") >= 0)) {
                            if (otherHeaderBean != null && transCode == currentOtherTransCode) {
                                processResendOrder(otherHeaderBean);
                            } else {
                                CloudServicesService connector = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
                                connector.setEventHandler(new RecallOtherOrderTask(6, 0));
                                connector.recallOrderAsync(transCode, null);
                            }
                        } else if (buttonText != null && (buttonText.indexOf("changetype") >= 0)) {
                            if (otherHeaderBean != null && transCode == currentOtherTransCode) {
                                initializeChangeTypeDelegator();
                                changeTypeDelegator.changeOrderType(otherHeaderBean);
                            } else {
                                CloudServicesService connector = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
                                connector.setEventHandler(new RecallOtherOrderTask(10, 0));
                                connector.recallOrderAsync(transCode, null);
                            }
                        }else if(buttonText.indexOf("updateinfo") >= 0) {
                            if (otherHeaderBean != null && transCode == currentOtherTransCode) {
                                initializeChangeTypeDelegator();
                                changeTypeDelegator.updateCustomerInformation(ApplicationSession.getInstance().getCloudCartOrderHeaderBean());
                            } else {
                                CloudServicesService connector = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
                                connector.setEventHandler(new RecallOtherOrderTask(12, 0));
                                connector.recallOrderAsync(transCode, null);
                            }
                        } else if (buttonText != null && (buttonText.indexOf("deliverysurch") >= 0)) {
                            if (otherHeaderBean != null && transCode == currentOtherTransCode) {
                                processDeliveryFeeUpdate();
                            } else {
                                CloudServicesService connector = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
                                connector.setEventHandler(new RecallOtherOrderTask(20, 0));
                                connector.recallOrderAsync(transCode, null);
                            }
                        } else if (buttonText != null && (buttonText.indexOf("tpodeliveryestimate") >= 0)) {
                            if (otherHeaderBean != null && transCode == currentOtherTransCode) {
                                processThirdPartyRequest(30);
                            } else {
                                CloudServicesService connector = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
                                connector.setEventHandler(new RecallOtherOrderTask(30, 0));
                                connector.recallOrderAsync(transCode, null);
                            }
                        } else if (buttonText != null && (buttonText.indexOf("tporequestdriver") >= 0)) {
                            if (otherHeaderBean != null && transCode == currentOtherTransCode) {
                                processThirdPartyRequest(31);
                            } else {
                                CloudServicesService connector = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
                                connector.setEventHandler(new RecallOtherOrderTask(31, 0));
                                connector.recallOrderAsync(transCode, null);
                            }
                        } else if (buttonText != null && (buttonText.indexOf("tpocanceldriver") >= 0)) {
                            if (otherHeaderBean != null && transCode == currentOtherTransCode) {
                                processThirdPartyRequest(32);
                            } else {
                                CloudServicesService connector = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
                                connector.setEventHandler(new RecallOtherOrderTask(32, 0));
                                connector.recallOrderAsync(transCode, null);
                            }
                        } else if (buttonText != null && (buttonText.indexOf("split") >= 0)) {
                            if (otherHeaderBean != null && transCode == currentOtherTransCode) {
                                if (otherHeaderBean.hasPaymentsOrCredits()) {
                                    showPaymentError(1);
                                } else if (otherHeaderBean.isThirdPartyOrder()) {
                                    showThirdPartyEditOrder(1, otherHeaderBean.getServerID());
                                } else if(MobileCheckbookUtils.allowOperationsWithBarChipWithErrorDialog(RecallActivity.this, otherHeaderBean)){
                                    processSplitRequest(otherHeaderBean);
                                }
                            } else {
                                CloudServicesService connector = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
                                connector.setEventHandler(new RecallOtherOrderTask(3, 0));
                                connector.recallOrderAsync(transCode, null);
                            }
                        } else if (buttonText != null && (buttonText.indexOf("combine") >= 0)) {
                            if (otherHeaderBean != null && transCode == currentOtherTransCode) {
                                if (otherHeaderBean.hasPaymentsOrCredits()) {
                                    showPaymentError(4);
                                } else if (otherHeaderBean.isThirdPartyOrder()) {
                                    showThirdPartyEditOrder(4, otherHeaderBean.getServerID());
                                } else {
                                    // The combine delegator is created once. After any completed
                                    // combine it refreshes the recall list.
                                    if(combineDelegator == null)
                                        combineDelegator = new CombineUIDelegator(RecallActivity.this, new CombineCallbackInterace() {
                                            @Override
                                            public void combineCompleted(CloudCartOrderHeaderWSBean headerBean) {
                                                processRecallRefresh(null);
                                            }
                                        });
                                    combineDelegator.processCombineOrder(otherHeaderBean);
                                }
                            } else {
                                CloudServicesService connector = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
                                connector.setEventHandler(new RecallOtherOrderTask(4, 0));
                                connector.recallOrderAsync(transCode, null);
                            }
                        } else if (buttonText != null && (buttonText.indexOf("cancel") >= 0)) {
                            // Cancel in list 2 returns to list 1 rather than closing the dialog.
                            dialog.showList2(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A tag containing "cancel" returns to list 1 and keeps the dialog open. Every
                    // other tag, or a null tag, closes the dialog.
                    if (buttonText == null || (buttonText.indexOf("cancel") < 0)) {
                        dialog.dismissDialog();
                    }
                }
            });
        }

        if (otherHeaderBean.getGuestPhoneNumber() >= 999999999L && (otherHeaderBean.getAvailableCalls() != null && otherHeaderBean.getAvailableCalls().size() > 0)) {
            dialog.setListView3OnClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int i, long id) {
                    /**
                     * Get the tag from the item clicked.
                     */
                    String buttonText = (String) v.findViewById(R.id.generic_dialog_text).getTag();
                    try {
                        if (buttonText != null && (buttonText.indexOf("cancel") >= 0)) {
                            // Cancel in list 3 returns to the previous list, and the dialog stays
                            // open.
                            dialog.showList3(false);
                        } else {
                            // Row i maps straight to getAvailableCalls().get(i) because list 3 was
                            // built in that same order. The Cancel row is appended last and is
                            // handled by the branch above, so it never reaches this lookup.
                            CloudCallDefinitionBean callDefinitionBean = otherHeaderBean.getAvailableCalls().get(i);
                            DigitalReceiptUtils dru = new DigitalReceiptUtils(RecallActivity.this, otherHeaderBean.getTransCode(), otherHeaderBean.getTicketNumber());
                            // Type 2 sends a text and any other type places a call, both to the
                            // order's guest phone number.
                            if(callDefinitionBean.getMessageType() == 2L){
                                dru.sendTextMessage(otherHeaderBean.getGuestPhoneNumber(), callDefinitionBean.getCallDefinitionCD());
                            }else{
                                dru.sendTelephoneCall(otherHeaderBean.getGuestPhoneNumber(), callDefinitionBean.getCallDefinitionCD());
                            }

                            // Increment the phone call counter on the listed order
                            CloudOrderHeaderWSBean localHeaderBean = getCloudOrderHeaderWSBean(otherHeaderBean.getTransCode());
                            if (localHeaderBean != null) {
                                localHeaderBean.setPhoneCallSuccess(localHeaderBean.getPhoneCallSuccess() + 1);
                                listAdapter.notifyDataSetChanged();
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (buttonText == null || (buttonText.indexOf("cancel") < 0)) {
                        dialog.dismissDialog();
                    }
                }
            });
        }
    }

}
