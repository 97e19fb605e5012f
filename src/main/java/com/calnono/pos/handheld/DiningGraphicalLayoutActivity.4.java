package com.calnono.pos.handheld;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.print.PrinterUtility;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.CloudTimeClockOverviewBean;
import com.calnono.pos.cloud.services.CreditCardResponseBean;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.services.VectorCloudTimeClockOverviewBean;
import com.calnono.pos.cloud.services.VectorPaymentsBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.InputCallbackInterface;
import com.calnono.pos.cloud.utils.InputTextDialog;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.customviews.EmployeeViewAdapter;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

public class DiningGraphicalLayoutActivity extends BasicActivity {
    private LayoutInflater inflater;
    private SQLDatabaseHelper sqlDatabaseHelper;
    private ResourceBundle rb = ResourceBundle.getBundle("config.MobileApplicationResources", Locale.ROOT);

    /**
     * Every flow below reads the order from here; printCustomerReceipt and the selection click use
     * it without a null check.
     */
    public CloudCartOrderHeaderWSBean selectedCloudCartOrderHeaderBean;

    /**
     * config picks the family of message keys and type the action: 1 split, 2 void, 3 edit, 4
     * combine, anything else the "other" key. A config matching none of the listed values uses the
     * final key family.
     */
    private void showThirdPartyEditOrder(int type, long config) {
        if( config == 777777771 ) {
            if( type == 1 ) { // split
                new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("thirdparty.split.dd.order"));
            }else if( type == 2 ) { // void
                new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("thirdparty.void.dd.order"));
            }else if( type == 3 ) { // edit
                new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("thirdparty.edit.dd.order"));
            }else if( type == 4 ) { // combine
                new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("thirdparty.combine.dd.order"));
            }else{
                new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("thirdparty.other.dd.order"));
            }
        }else if( config == 777777774 ) {
            if( type == 1 )
                new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("thirdparty.split.sl.order"));
            else if( type == 2 )
                new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("thirdparty.void.sl.order"));
            else if( type == 3 )
                new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("thirdparty.edit.sl.order"));
            else if( type == 4 )
                new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("thirdparty.combine.sl.order"));
            else
                new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("thirdparty.other.sl.order"));
        }else if( config == 777777772 ) {
            if( type == 1 )
                new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("thirdparty.split.gh.order"));
            else if( type == 2 )
                new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("thirdparty.void.gh.order"));
            else if( type == 3 )
                new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("thirdparty.edit.gh.order"));
            else if( type == 4 )
                new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("thirdparty.combine.gh.order"));
            else
                new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("thirdparty.other.gh.order"));
        }else if( config == 777777773 ) {
            if( type == 1 )
                new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("thirdparty.split.ue.order"));
            else if( type == 2 )
                new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("thirdparty.void.ue.order"));
            else if( type == 3 )
                new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("thirdparty.edit.ue.order"));
            else if( type == 4 )
                new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("thirdparty.combine.ue.order"));
            else
                new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("thirdparty.other.ue.order"));
        }else {
            if( type == 1 )
                new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("thirdparty.split.tp.order"));
            else if( type == 2 )
                new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("thirdparty.void.tp.order"));
            else if( type == 3 )
                new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("thirdparty.edit.tp.order"));
            else if( type == 4 )
                new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("thirdparty.combine.tp.order"));
            else
                new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("thirdparty.other.tp.order"));
        }
    }

    /**
     * type uses the same codes as showThirdPartyEditOrder: 1 split, 2 void, 3 edit, 4 combine.
     * Only these four values build a dialog, and the calls after the branches need one.
     */
    private void showPaymentError(int type) {
        GenericCustomDialogKiosk customDialogKiosk = null;

        if( type == 1 ) {
            customDialogKiosk = new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("settle.payment.split.error"));
            customDialogKiosk.setTitle(getString(R.string.notification));
        }else if( type == 2 ) {
            customDialogKiosk = new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("settle.payment.void.error"));
            customDialogKiosk.setTitle(getString(R.string.notification));
        }else if( type == 3 ) {
            customDialogKiosk = new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("settle.payment.edit.error"));
            customDialogKiosk.setTitle(getString(R.string.notification));
        }else if( type == 4 ) {
            customDialogKiosk = new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, rb.getString("settle.payment.combine.error"));
            customDialogKiosk.setTitle(getString(R.string.notification));
        }

        customDialogKiosk.setTitle(getString(R.string.notification));
        customDialogKiosk.setButton(-1, getString(R.string.OK), (View.OnClickListener) null);
        customDialogKiosk.showErrorIcon();
        customDialogKiosk.show();
    }

    protected void printCustomerReceipt(final int receiptPrinter, final boolean showPrinterChoice) {

        // see if the order has a credit card payment
        boolean hasCard = false;

        // hasCard becomes true only for an order with a positive transaction code, a choice
        // allowed by the caller and at least one card payment; otherwise the customer receipt
        // prints directly.
        if( selectedCloudCartOrderHeaderBean.getTransCode() > 0 && showPrinterChoice ) {
            VectorPaymentsBean payments = selectedCloudCartOrderHeaderBean.getPayments();
            if( payments != null ) {
                for( PaymentsBean payment : payments )
                    if( payment.isCreditCardPayment() ) {
                        hasCard = true;
                        break;
                    }
            }
        }

        if( hasCard && showPrinterChoice ) {
            // Rows are the customer receipt, one row per card payment tagged with its occurrence
            // code, then Done; the click handler dispatches on these tags.
            List<GenericDialogRowInterface> dialogRowInterfaces = new ArrayList<GenericDialogRowInterface>();

            dialogRowInterfaces.add( new GenericDialogRow(getString(R.string.print_cust_receipt),
                    R.drawable.icons_person, "custreceipt"));

            if( selectedCloudCartOrderHeaderBean.getTransCode() > 0 && showPrinterChoice ) {
                VectorPaymentsBean payments = selectedCloudCartOrderHeaderBean.getPayments();
                if( payments != null ) {
                    for( PaymentsBean payment : payments )
                        if( payment.isCreditCardPayment() )
                            dialogRowInterfaces.add( new GenericDialogRow(MessageFormat.format(getString(R.string.print_cust_cc_receipt), payment.getCcLast4Digits(), ViewUtils.getCurrencyString(payment.getPaymentAmount())),
                                R.drawable.icons_creditcard, String.valueOf(payment.getPaymentOccurCD())));
                }
            }

            dialogRowInterfaces.add( new GenericDialogRow(getString(R.string.Done_caps),
                    R.drawable.complete, "cancel"));

            final GenericCustomDialogKiosk printerChoiceDialog = new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this,
                    dialogRowInterfaces, getString(R.string.print_cust_options));

            printerChoiceDialog.setDialogHeight(420);

            printerChoiceDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View rowView, int arg2, long arg3) {

                    String option = (String) rowView.findViewById(R.id.generic_dialog_text).getTag();
                    if( option.equals("custreceipt") ) {
                        // Printing runs off the click thread; failures are only printed to the
                        // stack trace, so the user sees no error.
                        Thread t = new Thread(new Runnable() {
                            @Override
                            public void run() {

                                try {
                                    PrinterUtility.printCustomerReceipt(selectedCloudCartOrderHeaderBean,
                                            DiningGraphicalLayoutActivity.this, receiptPrinter);
                                }catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });

                        t.start();

                        printerChoiceDialog.dismissDialog();
                    }else if( option.startsWith("cancel") ) {
                        printerChoiceDialog.dismissDialog();
                    }else { // print credit card receipt

                        try {
                            // Any tag other than "custreceipt" or "cancel" is a payment occurrence
                            // code set when the rows were built; a non-numeric tag throws here and
                            // is only printed by the catch below.
                            long occurCD = Long.valueOf(option);

                            // get the credit card payment
                            for( PaymentsBean payment : selectedCloudCartOrderHeaderBean.getPayments() )
                                if( payment.isCreditCardPayment() && payment.getPaymentOccurCD() == occurCD ) {
                                    CreditCardResponseBean ccResponse = new CreditCardResponseBean();
                                    ccResponse.setCcLast4Digits(payment.getCcLast4Digits());
                                    ccResponse.setApprovedPaymentAmount(payment.getPaymentAmount());
                                    // A fixed placeholder fills the holder name, since only the
                                    // stored payment fields are used to build the response.
                                    ccResponse.setCardHolderName("------------");
                                    ccResponse.setCardDescription(payment.getPaymentTypeDescr());
                                    ccResponse.setApprovedGratuityAmount(payment.getCcGratuity());
                                    // Unlike the customer receipt, the card receipt prints on the
                                    // click thread rather than a new thread.
                                    PrinterUtility.printCreditCardReceipt(selectedCloudCartOrderHeaderBean,
                                            ccResponse, DiningGraphicalLayoutActivity.this, receiptPrinter);
                                }
                        }catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                };
            });

            printerChoiceDialog.show();
        }else { // print customer receipt
            // Same background print as the dialog's customer-receipt row, used when there is no
            // card choice to offer.
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {

                    try {
                        PrinterUtility.printCustomerReceipt(selectedCloudCartOrderHeaderBean,
                                DiningGraphicalLayoutActivity.this, receiptPrinter);
                    }catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            t.start();
        }
    }

            /* ---- VOID ORDER: START  ------*/
    private void processVoidOrder(final long csrEmployeeCD, final String voidCSR ) {
        // Without an authorized employee or a selected order the request ends silently, with no
        // dialog.
        if( csrEmployeeCD <= 0 || selectedCloudCartOrderHeaderBean == null ) {
            return;
        }

        // Code and timestamp are captured when the dialog opens, so the void request uses these
        // values even if the selection changes before confirming; the ticket number below is read
        // at confirm time instead.
        final long transCD = selectedCloudCartOrderHeaderBean.getTransCode();
        final long timestamp = selectedCloudCartOrderHeaderBean.getUpdateTimeStamp();

        InputTextDialog dialog = new InputTextDialog(this, getString(R.string.void_order_caps));
        // Shortcut entries for the reason come from the system attributes.
        dialog.setShortCuts(sqlDatabaseHelper.getSystemAttributes().getShortcutOrderVoidField());

        final InputTextDialog voidDialog = dialog;
        voidDialog.setCallback(new InputCallbackInterface() {
            @Override
            public void requestComplete(String value, boolean cancelled) {

                if( !cancelled ) {
                    // A blank reason returns before dismissing, so the input dialog stays open
                    // over the error for another try.
                    if( value == null || value.trim().length() <= 0 ) {
                        String errorMessage = getString(R.string.order_void_blank_err);
                        GenericCustomDialogKiosk customDialogKiosk = new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this,
                                errorMessage, true);
                        customDialogKiosk.showErrorIcon();
                        customDialogKiosk.setTitle(getString(R.string.notification));
                        customDialogKiosk.show();
                        return;
                    }

                    try {
                        // The input dialog closes before the async request starts; the outcome is
                        // handled by VoidOrderTask.
                        voidDialog.dismissDialog();

                        CloudServicesService wsService = WebServiceConnector.getWebServiceConnector(DiningGraphicalLayoutActivity.this);
                        wsService.setEventHandler(new VoidOrderTask(voidCSR, selectedCloudCartOrderHeaderBean.getTicketNumber()));
                        wsService.processVoidOrderAsync(value, transCD, timestamp, csrEmployeeCD, null);
                    }catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }else {
                    voidDialog.dismissDialog();
                }
            }
        });

        voidDialog.show();
    }

    private void processVoidOrder() {
        // On success the void continues with the authorizing employee, who is also sent as the
        // CSR. A cancelled authorization shows nothing; only a real failure shows its return code.
        SecurityUtils.isEmployeeAuthorized(this, 19, new SecurityCallbackInterface() {
            @Override
            public void finishedExecution(SecurityRequestResultBean securityRequestResultBean) {

                if( securityRequestResultBean.isSuccess() ) {
                    processVoidOrder(securityRequestResultBean.getEmployeeCD(), securityRequestResultBean.getEmployeeName());
                }else {
                    if( !securityRequestResultBean.getCancelled() ) {
                        SecurityUtils.displayErrorMessage(DiningGraphicalLayoutActivity.this,
                                securityRequestResultBean.getReturnCode());
                    }
                }
            }
        });
    }

            /* ---- VOID ORDER: END   ------*/


            /* ---- SWITCH SERVER: START   ------*/
    private void processSwitchServer(final CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean) {
        // Same authorization pattern as the void: success starts the clocked-in lookup, cancel
        // stays silent, failure shows the return code.
        SecurityUtils.isEmployeeAuthorized(this, 131, new SecurityCallbackInterface() {

            @Override
            public void finishedExecution(SecurityRequestResultBean securityRequestResultBean) {

                if( securityRequestResultBean.isSuccess() ) {

                    try {
                        CloudServicesService webServiceConnector = WebServiceConnector.getWebServiceConnector(DiningGraphicalLayoutActivity.this);
                        // Action type 2 routes the lookup result to the switch-server branch of
                        // processSelectServerDialog, and this employee code arrives there as
                        // securityEmployeeCD.
                        webServiceConnector.setEventHandler(new LookupClockedInEmployeeTask(2,
                                securityRequestResultBean.getEmployeeCD()));
                        webServiceConnector.getClockedInEmployeesAsync(2);
                    }catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }else {
                    if( !securityRequestResultBean.getCancelled() ) {
                        SecurityUtils.displayErrorMessage(DiningGraphicalLayoutActivity.this,
                                securityRequestResultBean.getReturnCode());
                    }
                }
            }
        });
    }

    /**
     * Builds the employee list from the clocked-in overview. An empty or null overview, or no
     * matching stored employees, shows the no-employees message instead of a selection.
     */
    private void processSelectServerDialog(VectorCloudTimeClockOverviewBean openOrderVector, final int actionType, final long securityEmployeeCD) {

        List<Long> employeeCDList = new ArrayList<Long>(5);

        if( openOrderVector != null ) {

            for (CloudTimeClockOverviewBean timeClockOverviewBean : openOrderVector)
                employeeCDList.add(timeClockOverviewBean.getEmployeeCD());
        }

        // The helper may not be set yet when this runs from a web service callback, so it is
        // fetched lazily here.
        if( sqlDatabaseHelper == null ) {
            sqlDatabaseHelper = SQLDatabaseHelper.getHelper(this.getApplicationContext());
        }

        List<CloudEmployeeBean> employeeBeanList = sqlDatabaseHelper.getAllEmployeesIN(employeeCDList);

        // These clears empty the caller's vector as well; the employee codes have already been
        // turned into beans, so neither list is needed after this.
        if( openOrderVector != null )
            openOrderVector.clear();
        employeeCDList.clear();

        if( employeeBeanList == null || employeeBeanList.size() == 0 ) {
            GenericCustomDialogKiosk customDialogKiosk = new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this, getString(R.string.employees_no_msg), true);
            customDialogKiosk.showErrorIcon();
            customDialogKiosk.setTitle(getString(R.string.notification));
            customDialogKiosk.show();
        }else {
            final GenericCustomDialogKiosk employeeSelDialog = new GenericCustomDialogKiosk(DiningGraphicalLayoutActivity.this);

            // inflater is used without a null check, unlike sqlDatabaseHelper above, so it must be
            // set before this runs.
            View view = inflater.inflate(R.layout.dialog_listviewcontent, null);
            ListView listView = (ListView) view.findViewById(R.id.dialog_listview);

            listView.setAdapter(new EmployeeViewAdapter(DiningGraphicalLayoutActivity.this, employeeBeanList));

            final List<CloudEmployeeBean> finalEmployeeBeanList = employeeBeanList;
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View v, int arg2, long arg3) {

                    // selected employee
                    CloudEmployeeBean selectedEmployeeBean = finalEmployeeBeanList.get(arg2);
                    employeeSelDialog.dismissDialog();

                    // Staff bank pairs the chosen employee with the logged-in employee; any action
                    // type other than 1 or 2 only closes the dialog.
                    if( actionType == 1 ) { // staff bank
                        CloudEmployeeBean loggedInEmployee = ApplicationSession.getInstance().getLoggedInEmployee();
                        selectStaffBankAction(selectedEmployeeBean.getEmployeeCD(), selectedEmployeeBean.getEmpName(),
                                loggedInEmployee.getEmployeeCD(), loggedInEmployee.getEmpName());
                    }else if( actionType == 2 ) { // switch server
                        try {
                            CloudServicesService webServiceConnector = WebServiceConnector.getWebServiceConnector(DiningGraphicalLayoutActivity.this);
                            webServiceConnector.setEventHandler(new UpdateOrderTask());
                            // The switch is sent with the order's code and update timestamp, the
                            // authorizing employee and the chosen server.
                            webServiceConnector.processUpdateServerAsync(selectedCloudCartOrderHeaderBean.getTransCode(),
                                    selectedCloudCartOrderHeaderBean.getUpdateTimeStamp(), securityEmployeeCD,
                                    selectedEmployeeBean.getEmployeeCD(), selectedEmployeeBean.getEmpName() );
                        }catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    // The list is emptied after a selection, so this dialog must not take a second
                    // click; it is dismissed above first.
                    finalEmployeeBeanList.clear();
                }
            });

            employeeSelDialog.setTitle(getString(R.string.recall_select_employee));
            employeeSelDialog.hideActionButtons();
            employeeSelDialog.setCustomContent(view);
            employeeSelDialog.show();
        }
    }
}
