package com.calnono.pos.handheld;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.AdapterView;

import com.calnono.ecm.utils.CreditCardUtils;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.DualKioskDetailsBean;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.print.PrinterUtility;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CloudHouseAccountActivityBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.CloudServicesTranPaymentAndKiosk;
import com.calnono.pos.cloud.services.CreditCardRequest;
import com.calnono.pos.cloud.services.CreditCardResponseBean;
import com.calnono.pos.cloud.services.GiftCardActivationBulkRequest;
import com.calnono.pos.cloud.services.GiftCardActivationRequest;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.services.VectorGiftCardActivationRequest;
import com.calnono.pos.cloud.services.VectorPaymentsBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.CombineCallbackInterace;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.GratuityCallbackInterface;
import com.calnono.pos.cloud.utils.GratuityUpdateDialog;
import com.calnono.pos.cloud.utils.InputCallbackInterface;
import com.calnono.pos.cloud.utils.InputTextDialog;
import com.calnono.pos.cloud.utils.MobileCheckbookUtils;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class SettleActivity extends BasicActivity {

    private double houseAcctPaymentAmount;
    private long houseAcctCD;
    private String stafBankOwnerName;
    private boolean isStaffBank;
    private long staffBankOwnerID;
    private boolean isPaxDevice;
    private DualKioskDetailsBean kiosk;
    private long bankCode;
    private String bankName;
    /**
     * 1 is the default. The house account code below handles only 1, 2 and 3.
     */
    private int paymentType = 1;
    private CombineUIDelegator combineDelegator;



    private SQLDatabaseHelper databaseHelper;



    public void processApplyGratuity(View view) {
        SecurityUtils.isEmployeeAuthorized(this, 55, new SecurityCallbackInterface() {
            @Override
            public void finishedExecution(SecurityRequestResultBean result) {

                if(result.isSuccess()) {
                    CloudCartOrderHeaderWSBean cartOrderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
                    final GratuityUpdateDialog dialog = new GratuityUpdateDialog(SettleActivity.this, cartOrderBean);
                    dialog.setCallBack(new GratuityCallbackInterface() {
                        @Override
                        public void gratuityUpdated(CloudCartOrderHeaderWSBean updatedCartOrder) {
                            // The session header is replaced before the amount due is recomputed
                            // and before the dialog closes.
                            ApplicationSession.getInstance().setCartOrderHeaderInfoNoCart(updatedCartOrder);
                            updateAmountDue();
                            dialog.dismissDialog();
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    /**
     * A negative transaction code sends nothing. A missing session order raises an exception that
     * is only printed, so the tap does nothing.
     */
    public void processEditOrder(View view) {
        try {
            CloudCartOrderHeaderWSBean cartOrderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
            long transCode = cartOrderBean.getTransCode();

            if(transCode >= 0) {
                CloudServicesService srv = WebServiceConnector.getWebServiceConnector(this, true);
                srv.setEventHandler(new OrderActionTask(1));
                srv.setTimeOut(30);
                srv.recallOrderAsync(transCode, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs a positive authorizing employee code and an order in the session; otherwise no dialog
     * is shown.
     */
    private void processVoidOrder(final long authEmployeeCD,final String empName) {
        CloudCartOrderHeaderWSBean tempOrderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();

        if(authEmployeeCD > 0 && tempOrderBean != null) {
            final CloudCartOrderHeaderWSBean otherHeaderBean = tempOrderBean;
            final long transcode = otherHeaderBean.getTransCode();
            // The transaction code and update timestamp are taken when the dialog opens, so the
            // void request carries those values even if the session order changes while the reason
            // is being typed.
            final long updateTimestamp = otherHeaderBean.getUpdateTimeStamp();
            final InputTextDialog voidDialog = new InputTextDialog(this, getString(R.string.void_order_caps));
            voidDialog.setShortCuts(databaseHelper.getSystemAttributes().getShortcutOrderVoidField());
            voidDialog.setCallback(new InputCallbackInterface() {
                @Override
                public void requestComplete(String requestData,boolean cancelled) {
                    if (!cancelled) {
                       // A blank or whitespace-only reason shows an error but leaves the void
                       // dialog open for another try; only cancel closes it without sending.
                       if(requestData != null && requestData.trim().length()>0) {
                           try {
                               voidDialog.dismissDialog();
                               CloudServicesService srv = WebServiceConnector.getWebServiceConnector(SettleActivity.this);
                               srv.setEventHandler(new VoidOrderTask(empName,otherHeaderBean.getTicketNumber()));
                               srv.processVoidOrderAsync(requestData,transcode,updateTimestamp,authEmployeeCD, null);
                           } catch (Exception e) {
                               e.printStackTrace();
                           }
                       } else{
                           String err = getString(R.string.order_void_blank_err);
                           GenericCustomDialogKiosk errorDialog = new GenericCustomDialogKiosk(SettleActivity.this,err,true);
                           errorDialog.showErrorIcon();
                           errorDialog.setTitle(getString(R.string.notification));
                           errorDialog.show();
                       }
                    } else{
                        voidDialog.dismissDialog();
                    }
                }
            });
            voidDialog.show();
        }
    }

    /**
     * This does not void directly. It recalls the order first and hands the result to
     * OrderActionTask with action 5.
     */
    public void processVoidOrder(View view) {
        try {
            CloudCartOrderHeaderWSBean cartOrderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
            long transCode = cartOrderBean.getTransCode();

            if(transCode >= 0) {
                CloudServicesService srv = WebServiceConnector.getWebServiceConnector(this, true);
                srv.setEventHandler(new OrderActionTask(5));
                srv.setTimeOut(30);
                srv.recallOrderAsync(transCode, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void processSplitOrder(View view){
        try {
            CloudCartOrderHeaderWSBean tempOrderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
            long transCode = tempOrderBean.getTransCode();
            if(transCode >= 0) {
                // Splitting is refused, with the error dialog from MobileCheckbookUtils, when bar
                // chip rules block operations on this order.
                if (MobileCheckbookUtils.allowOperationsWithBarChipWithErrorDialog(this, ApplicationSession.getInstance().getCloudCartOrderHeaderBean())) {
                    CloudServicesService srv = WebServiceConnector.getWebServiceConnector(this, true);
                    srv.setEventHandler(new OrderActionTask(3));
                    srv.setTimeOut(30);
                    srv.recallOrderAsync(transCode, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void processCombineOrder(View view) {
        // The delegator and its callback are created once and reused for later combines.
        if(combineDelegator == null) {
            combineDelegator = new CombineUIDelegator(this, new CombineCallbackInterace(){
                @Override
                public void combineCompleted(CloudCartOrderHeaderWSBean order) {
                    // The amount due and return view are refreshed before the combined order is
                    // stored in the session.
                    updateAmountDue();
                    processReturnView(null);
                    ApplicationSession.getInstance().setCartOrderHeaderInfo(order);
                }
            });
        }
        CloudCartOrderHeaderWSBean tempOrderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
        combineDelegator.processCombineOrder(tempOrderBean);
    }

    /**
     * With no card payment, or an order with no positive transaction code, the receipt prints
     * straight away on the calling thread. Otherwise a dialog offers a customer receipt, one row
     * per card payment tagged with its payment occurrence code, and a "cancel" row.
     */
    public void processPrintOrder(View view) {
        CloudCartOrderHeaderWSBean orderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
        boolean hasCCPayment = false;
        if(orderBean.getTransCode() > 0) {
            VectorPaymentsBean payments = orderBean.getPayments();
            if(payments != null) {
                for(PaymentsBean payment: payments) {
                    if(payment.isCreditCardPayment()) {
                        hasCCPayment = true;
                        break;
                    }
                }
            }
        }
        if(hasCCPayment) {
            List<GenericDialogRowInterface> rows = new ArrayList<GenericDialogRowInterface>();
            rows.add(new GenericDialogRow(getString(R.string.print_cust_receipt), R.drawable.icons_person,"custreceipt"));
            if(orderBean.getTransCode() > 0) {
                VectorPaymentsBean payments = orderBean.getPayments();
                if(payments != null) {
                    for(PaymentsBean payment: payments) {
                        if(payment.isCreditCardPayment()) {
                            rows.add(new GenericDialogRow(MessageFormat.format(getString(R.string.print_cust_cc_receipt),payment.getCcLast4Digits(),ViewUtils.getCurrencyString(payment.getPaymentAmount())), R.drawable.icons_creditcard, String.valueOf(payment.getPaymentOccurCD())));
                        }
                    }
                }
            }
            rows.add(new GenericDialogRow(getString(R.string.Done_caps), R.drawable.complete, "cancel"));

            final GenericCustomDialogKiosk printerChoiceDialog = new GenericCustomDialogKiosk(this, rows,getString(R.string.print_cust_options));
            printerChoiceDialog.setDialogHeight(420);
            printerChoiceDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String tag = (String) view.findViewById(R.id.generic_dialog_text).getTag();
                    // Any tag other than "custreceipt" or one starting with "cancel" is read as a
                    // payment occurrence code. A tag that is not a number throws, and the
                    // exception is only printed.
                    if(tag.equals("custreceipt")) {
                        // The customer receipt prints on a new thread, and it reads the session
                        // order again at print time.
                        Thread thread = new Thread(new Runnable() {
                            public void run() {
                                try {
                                    CloudCartOrderHeaderWSBean orderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
                                    PrinterUtility.processPrintRequest(SettleActivity.this, orderBean);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        thread.start();
                        printerChoiceDialog.dismissDialog();
                    } else if(tag.startsWith("cancel")) {
                        printerChoiceDialog.dismissDialog();
                    } else {
                        try {
                            long payOccurCD = Long.valueOf(tag);
                            CloudCartOrderHeaderWSBean orderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
                            VectorPaymentsBean payments = orderBean.getPayments();
                            // Every card payment whose occurrence code matches gets its own
                            // receipt. The card holder name is a fixed placeholder, and the card
                            // description comes from the payment type description.
                            for(PaymentsBean payment: payments) {
                                if(payment.isCreditCardPayment()) {
                                    if(payment.getPaymentOccurCD() == payOccurCD) {
                                        CreditCardResponseBean ccInfo = new CreditCardResponseBean();
                                        ccInfo.setCcLast4Digits(payment.getCcLast4Digits());
                                        ccInfo.setApprovedPaymentAmount(payment.getPaymentAmount());
                                        ccInfo.setCardHolderName("------------");
                                        ccInfo.setCardDescription(payment.getPaymentTypeDescr());
                                        PrinterUtility.printCreditCardReceipt(orderBean,ccInfo,SettleActivity.this,1);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            });
            printerChoiceDialog.show();
        } else {
            PrinterUtility.processPrintRequest(this, orderBean);
        }
    }

    /**
     * Only delegates to the superclass. Android calls this two-argument form only for activities
     * that persist across reboots.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }



    /**
     * paymentType stays 3 after this, so later house payments on this screen also take the card
     * path.
     */
    public void processHouseCreditCardPayment(View view) {
        paymentType=3;
        executeHouseAccountPayment(houseAcctPaymentAmount);
    }

    /**
     * Records a payment against the house account, only when houseAcctCD is positive; otherwise
     * nothing is sent. paymentType picks the path, 1 and 2 go to the house account service and 3
     * goes to the card service, and any other value sends nothing.
     */
    private void executeHouseAccountPayment(final double tenderAmount) {
        if(houseAcctCD > 0) {
            final double originalAmountDue = houseAcctPaymentAmount;
            StationDetailsBean station = StationConfigSession.getStationDetailsBean();
            CloudEmployeeBean employee = ApplicationSession.getInstance().getLoggedInEmployee();
            long empCD = employee.getEmployeeCD();
            String empName = employee.getEmpName();

            //build bean
            CloudHouseAccountActivityBean actBean = new CloudHouseAccountActivityBean();
            actBean.activityTypeCD = 2L;
            actBean.houseAcctCD = houseAcctCD;
            actBean.stationCD = station.getLicenseStationCode();
            actBean.stationName = station.getStationName();
            actBean.serverID = empCD;
            actBean.cashierID = empCD;
            actBean.serverName = empName;
            actBean.cashierName = empName;
            actBean.registerDrawerCD = station.getRegisterDrawerCode();
            // The recorded payment is capped at the amount due. With tender 50.00 and due 30.25 it
            // records 30.25; with tender 20.00 it records 20.00. tenderAmount itself is still
            // passed on to the result task.
            actBean.houseAcctPayment = tenderAmount < originalAmountDue ? tenderAmount : originalAmountDue;

            if(paymentType == 1) {
                try {
                    actBean.paymentTypeCD = 1L;
                    actBean.isCreditCardPayment=false;

                    CloudServicesService srv = WebServiceConnector.getWebServiceConnector(this);
                    srv.setEventHandler(new HouseAccountActivityTask(50,actBean,tenderAmount,originalAmountDue));
                    srv.processCloudHouseAccountPaymentRequestAsync(actBean,null,null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if(paymentType == 2) {
                try {
                    actBean.paymentTypeCD = 2L;
                    actBean.isCreditCardPayment=false;

                    CloudServicesService srv = WebServiceConnector.getWebServiceConnector(this);
                    srv.setEventHandler(new HouseAccountActivityTask(100,actBean,tenderAmount,originalAmountDue));
                    srv.processCloudHouseAccountPaymentRequestAsync(actBean,null,null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (paymentType == 3) {

                // The card path runs only for payment driver code 3; with any other driver,
                // choosing a card house payment sends nothing.
                if(databaseHelper.getPaymentDriverCD() == 3) {
                    try {

                        actBean.paymentTypeCD = 3L;
                        actBean.isCreditCardPayment=true;

                        StationDetailsBean stationSession = StationConfigSession.getStationDetailsBean();
                        // A positive bankCode overrides the station drawer. For a staff bank,
                        // bankCode is always used, even when it is 0. actBean.registerDrawerCD
                        // above always keeps the station drawer.
                        long drawerCode = bankCode > 0 ? bankCode : stationSession.getRegisterDrawerCode();
                        if(isStaffBank) {
                            drawerCode = bankCode;
                        }
                        CreditCardRequest request = CreditCardUtils.getCreditCardRequestShellForHouse(drawerCode,bankName,isStaffBank);
                        // A PAX device sends its own device info; any other device sends the cloud
                        // device ID and terminal MAC joined by ";".
                        request.setOtherInformation(isPaxDevice ? MobileUtils.getPaxDeviceCCInfo() : stationSession.ccTranCloudDeviceID + ";" + stationSession.ccTerminalMacAddress);
                        if(isStaffBank) {
                            request.setStaffBankOwnerID(staffBankOwnerID);
                            request.setStaffBankOwnerName(stafBankOwnerName);
                        }
                        request.setRequestType(1);
                        // The card request uses the full houseAcctPaymentAmount, not the capped
                        // actBean.houseAcctPayment.
                        request.setPaymentAmount(houseAcctPaymentAmount);
                        request.setAmountDue(houseAcctPaymentAmount);
                        request.setWasCreditCardSwiped(true);
                        request.setPartialAP(false);
                        request.setManualKeyedTransaction(false);
                        request.setHousePayment(true);
                        request.setDriverTypeMSR(3L);
                        request.clientTerminalRequestType = 0L;

                        CloudServicesTranPaymentAndKiosk srv = WebServiceConnector.getCloudTranPaymentService(false,180);
                        srv.setEventHandler(new ExecuteHousePreActivationCCPaymentsTask(actBean,request));
                        srv.processHouseCCRequestAsync2(actBean,request,this);
                    } catch (Exception e) {
                        // Any failure while building or sending the card request ends in a generic
                        // payment error dialog, and nothing is retried.
                        displayPaymentError(null, false, R.drawable.icons_creditcard);
                    }
                }
            }
        }
    }

    /**
     * Sends every gift card in the session list in one bulk request. A null or empty list sends
     * nothing, and any exception is only printed.
     */
    private void executeGiftActivationPayment(final double tenderAmount) {
        List<GiftCardActivationRequest> listGiftCards = ApplicationSession.getInstance().getListGiftCards();

        if(listGiftCards != null && listGiftCards.size() > 0) {
            try {
                double originalAmountDue = getGiftCardAmountDue();
                double toPayAmount = tenderAmount;

                GiftCardActivationBulkRequest bulkRequests = new GiftCardActivationBulkRequest();
                VectorGiftCardActivationRequest listToActivate = new VectorGiftCardActivationRequest();

                PaymentsBean bean = getPaymentBean(paymentType);
                bean.setPaymentAmount(toPayAmount);
                bean.setAmountDue(getGiftCardAmountDue());
                bean.setAmountTendered(tenderAmount);

                boolean isFirst = true;
                for ( GiftCardActivationRequest req: listGiftCards) {
                    // Each request in the session list is changed in place, taking its cashier ID
                    // from the payment bean's server ID and its cashier name from the bean.
                    req.setCashierID(bean.getServerID());
                    req.setCashierName(bean.getCashierName());
                    listToActivate.add(req);
                    // The bulk header copies the drawer, staff bank and station from the first
                    // request only; later requests are not checked against it.
                    if(isFirst) {
                        bulkRequests.setCashierID(req.getCashierID());
                        bulkRequests.setCashierName(req.getCashierName());
                        bulkRequests.setRegisterDrawerCD(req.getRegisterDrawerCD());
                        bulkRequests.setStaffBank(req.isStaffBank());
                        bulkRequests.setStaffBankOwnerID(req.getStaffBankOwnerID());
                        bulkRequests.setStaffBankOwnerName(req.getStaffBankOwnerName());
                        bulkRequests.setStationCD(req.getStationCD());
                        bulkRequests.setStationName(req.getStationName());
                        isFirst = false;
                    }
                }

                bulkRequests.setRequests(listToActivate);

                CloudServicesService service = WebServiceConnector.getWebServiceConnector(this);
                service.setEventHandler(new ExecuteGiftActivationPaymentsTask(tenderAmount,originalAmountDue,false));
                service.processGiftCardActivationRequestAsync(bulkRequests,bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
