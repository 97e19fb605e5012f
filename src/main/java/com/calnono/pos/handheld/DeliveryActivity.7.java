package com.calnono.pos.handheld;
import android.view.View;
import android.widget.AdapterView;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.services.CloudDeliveryEmployeeStatusBean;
import com.calnono.pos.cloud.services.CloudDeliveryUpdateStatusRequestBean;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.services.VectorCloudDeliveryEmployeeStatusBean;
import com.calnono.pos.cloud.services.VectorInt64;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.CurrencyDialog;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.customviews.DeliveryDriverListViewAdapter;
import java.util.ArrayList;
import java.util.List;

public class DeliveryActivity extends CheckbookFragmentActivity  {

    private GenericCustomDialogKiosk updateStatusDialog = null;
    private CloudOrderHeaderWSBean deliveryOrderHeaderBean;
    private VectorCloudDeliveryEmployeeStatusBean listEmployees = null;
    private CloudDeliveryEmployeeStatusBean selectedDriver = null;
    private int filterDeliveryStatusCD = 1;
    private long filterDeliveryEmpCD = 0;
    private String filterDeliveryName = "";
    private int bulkUpdateFilterDeliveryStatusCD = 1;
    private long bulkUpdatefilterDeliveryEmpCD = 0;
    private String bulkUpdatefilterDeliveryName = "";
    private SQLDatabaseHelper sqlDatabaseHelper = null;

    private void updateDeliveryPaymentInformation(final String name) {

        // Only a settled order with exactly one card payment gets a gratuity adjustment. Every
        // other order goes straight to the staff bank with no card gratuity change.
        if(deliveryOrderHeaderBean.isOrderSettled() && deliveryOrderHeaderBean.getNumberOfCCPayments() == 1) {

            // A negative last gratuity is shown as zero when the dialog opens.
            double gratAmount = (deliveryOrderHeaderBean.getLastCCPaymentGratuity() >= 0) ? deliveryOrderHeaderBean.getLastCCPaymentGratuity() : 0D;
            final CurrencyDialog currencyDialog = new CurrencyDialog(DeliveryActivity.this, getString(R.string.cc_adj_dialog_title), -1.0, gratAmount);

            currencyDialog.setCallback(new DialogCallbackInterface() {

                @Override
                public void requestComplete(double myGratAmount) {

                    currencyDialog.dismissDialog();
                    // Percentage of the settle amount; e.g. a 30.00 gratuity on 100.00 gives 30,
                    // which needs code 83. A settle amount of zero gives Infinity for a positive
                    // gratuity (code 84) and NaN for a zero gratuity, which fails both comparisons
                    // and keeps 58.
                    double tempGratPercent = (myGratAmount / deliveryOrderHeaderBean.getSettleAmount()) * 100;
                    int rptCode = 58;

                    // the required security code depends on the gratuity percentage
                    if(tempGratPercent >= 50) {
                        rptCode = 84;
                    } else if(tempGratPercent >= 25) {
                        rptCode = 83;
                        if(sqlDatabaseHelper == null) {
                            sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
                        }
                        long locEmpCD = ApplicationSession.getInstance().getLoggedInEmployee().getEmployeeCD();
                        // In the 25–50 band, an employee who already holds permission 84 drops
                        // back to code 58. The helper is created here because the authorization
                        // callback below reads it.
                        if(SecurityUtils.requestAuthorization(sqlDatabaseHelper, locEmpCD, 84) == 1) {
                            rptCode = 58;
                        }
                    }

                    // Copied so the inner security callback can capture the entered amount.
                    final double gratAmount = myGratAmount;
                    SecurityUtils.isEmployeeAuthorized(DeliveryActivity.this, rptCode, new SecurityCallbackInterface() {

                        @Override
                        public void finishedExecution(SecurityRequestResultBean rBean) {

                            if(rBean.isSuccess()) {
                                CloudEmployeeBean employeeBean = sqlDatabaseHelper.getEmployeeBean(deliveryOrderHeaderBean.getDeliveryEmpCode());
                                PaymentsBean paymentBean = getPaymentBean(deliveryOrderHeaderBean, 1);
                                // Staff bank owner, cashier and server are all the order's
                                // delivery driver, not the logged-in employee.
                                paymentBean.setStaffBank(true);
                                paymentBean.setStaffBankOwnerID(employeeBean.getEmployeeCD());
                                paymentBean.setStaffBankOwnerName(employeeBean.getEmpName());
                                paymentBean.setCashierName(employeeBean.getEmpName());
                                paymentBean.setServerID(employeeBean.getEmployeeCD());
                                updateDeliveryStatus(name, paymentBean, true, gratAmount);
                            }
                        }
                    });
                }

                @Override
                public void requestComplete(String result) {

                }
            });

            currencyDialog.showDialog();
        } else {
            // This path relies on sqlDatabaseHelper having been created by the caller.
            CloudEmployeeBean employeeBean = sqlDatabaseHelper.getEmployeeBean(deliveryOrderHeaderBean.getDeliveryEmpCode());
            PaymentsBean paymentBean = getPaymentBean(deliveryOrderHeaderBean, 1);
            paymentBean.setStaffBank(true);
            paymentBean.setStaffBankOwnerID(employeeBean.getEmployeeCD());
            paymentBean.setStaffBankOwnerName(employeeBean.getEmpName());
            paymentBean.setCashierName(employeeBean.getEmpName());
            paymentBean.setServerID(employeeBean.getEmployeeCD());
            updateDeliveryStatus(name, paymentBean, false, 0D);
        }
    }

    private void updateDeliveryStatus(final String name) {

        if(deliveryOrderHeaderBean != null) {
            try {
                if(sqlDatabaseHelper == null) {
                    sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
                }
                long delEmpCode = deliveryOrderHeaderBean.getDeliveryEmpCode();
                final CloudEmployeeBean employeeBean = sqlDatabaseHelper.getEmployeeBean(delEmpCode);
                // Only status 4 with a driver allowed both deliveries and staff banking reaches
                // the staff bank. Auto-settle skips the question; otherwise the user is asked
                // first.
                if(deliveryOrderHeaderBean.getDeliveryStatusCD() == 4 &&
                   employeeBean.isAllowDeliveries() && employeeBean.isAllowStaffBanking() && employeeBean.isDeliveryAppAutoSettleToSB()) {
                    // auto add to staff bank and update delivery status
                    updateDeliveryPaymentInformation(name);
                } else if(deliveryOrderHeaderBean.getDeliveryStatusCD() == 4 &&
                   employeeBean.isAllowDeliveries() && employeeBean.isAllowStaffBanking()) {
                    String message = getString(R.string.delivery_settle_to_staff_question).replace("{0}", employeeBean.getEmpName());
                    final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(DeliveryActivity.this, message, true, true,
                            getString(R.string.misc_YES), getString(R.string.misc_NO));
                    builder.setTitle(getString(R.string.order_settle_to_staff));
                    builder.setCustomIcon(R.drawable.icons_question);
                    builder.setCallback(new DialogCallbackInterface() {

                        public void requestComplete(double rAmount) {
                            builder.dismissDialog();
                            // A positive amount from the dialog takes the settle path. Anything
                            // else only updates the status, with no payment.
                            if(rAmount > 0) {
                                updateDeliveryPaymentInformation(name);
                            } else { // update delivery status
                                PaymentsBean paymentBean = null;
                                updateDeliveryStatus(name, paymentBean, false, 0D);
                            }
                        }

                        @Override
                        public void requestComplete(String result) { }
                    });
                    builder.showDialog();
                } else { // update delivery status
                    PaymentsBean paymentBean = null;
                    updateDeliveryStatus(name, paymentBean, false, 0D);
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void updateDeliveryStatus(final String name, PaymentsBean paymentsBean, boolean adjustCCGrat, double ccGrat) {

        if(deliveryOrderHeaderBean != null) {
            try {
                CloudDeliveryUpdateStatusRequestBean bean = new CloudDeliveryUpdateStatusRequestBean();
                bean.setDeliveryAssignedByEmpCD(deliveryOrderHeaderBean.getDeliveryAssignedByEmpCD());
                bean.setDeliveryEmpCode(deliveryOrderHeaderBean.getDeliveryEmpCode());
                bean.setDeliveryStatusCD(deliveryOrderHeaderBean.getDeliveryStatusCD());
                bean.setFilterDeliveryEmpCode(filterDeliveryEmpCD);
                bean.setFilterDeliveryStatusCode(filterDeliveryStatusCD);
                // A status filter of 4 sends Long.MAX_VALUE as the ready-date bound; any other
                // filter sends 0.
                bean.setFilterMaxReadyDateAsLong(filterDeliveryStatusCD == 4 ? Long.MAX_VALUE : 0);
                bean.setAdjustCCGratuity(adjustCCGrat);
                bean.setCreditCardGratuity(ccGrat);
                // support for auto insert into staff bank
                if(paymentsBean != null) {
                    if(sqlDatabaseHelper == null) {
                        sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
                    }
                    bean.setSettleToStaffBank(true);
                    boolean doSettleToSB = sqlDatabaseHelper.getDeliveryAutoSettleToSB(deliveryOrderHeaderBean.getDeliveryEmpCode());
                    bean.setAutoSettleToStaffBank(doSettleToSB);
                    bean.setPaymentsBean(paymentsBean);
                }
                // The request carries a list of transaction codes, but only this order's code is
                // added.
                VectorInt64 aryTransCodes = new VectorInt64();
                aryTransCodes.add(deliveryOrderHeaderBean.getTransCode());

                bean.setAryTransCode(aryTransCodes);

                UpdateDeliveryInformationTask updateStatusTask = new UpdateDeliveryInformationTask(deliveryOrderHeaderBean.getDeliveryStatusCD());
                // The task only learns the gratuity when it is being adjusted.
                if(adjustCCGrat) {
                    updateStatusTask.setCCGratuity(ccGrat);
                }
                if(name != null) {
                    updateStatusTask.setEmployeeName(name);
                }
                CloudServicesService service = WebServiceConnector.getWebServiceConnector(this);
                service.setEventHandler(updateStatusTask);
                service.processUpdateDeliveryStatusAsync(bean);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void bulkUpdateDeliveryStatus(long bulkDelCode, long filterStatusCD, String empName, int opCD) {
        try {
            CloudDeliveryUpdateStatusRequestBean bean = new CloudDeliveryUpdateStatusRequestBean();
            bean.setDeliveryAssignedByEmpCD(bulkDelCode);
            bean.setDeliveryEmpCode(filterStatusCD);
            UpdateDeliveryInformationTask updateStatusTask = null;
            // selectedDriver must be set. Otherwise the exception is caught below and nothing is
            // sent.
            bulkUpdatefilterDeliveryEmpCD = selectedDriver.getEmployeeCD();
            bulkUpdatefilterDeliveryName = selectedDriver.getEmpName();
            // opCD 2 sends status 2 with bulk operation 3. opCD 3 and 4 send status 3 with bulk
            // operation 4. Any other opCD builds no task and sends nothing.
            if(opCD == 2) {
                bean.setDeliveryStatusCD(2);
                bean.setFilterDeliveryStatusCode(1);
                bean.setFilterDeliveryEmpCode(selectedDriver.getEmployeeCD());
                bean.setFilterMaxReadyDateAsLong(0);
                bean.setBulkUpdateOperationCD(3);
                updateStatusTask = new UpdateDeliveryInformationTask(3);
                updateStatusTask.setBulkUpdate(true);
            } else if(opCD == 3 || opCD == 4) {
                bean.setDeliveryStatusCD(3);
                bean.setBulkUpdateOperationCD(4);
                updateStatusTask = new UpdateDeliveryInformationTask(4);
                updateStatusTask.setBulkUpdate(true);
                bean.setFilterMaxReadyDateAsLong(filterDeliveryStatusCD == 4 ? Long.MAX_VALUE : 0);
                // For opCD 3 and 4, the remembered bulk filters follow the screen's current
                // filters instead of the selected driver.
                bulkUpdatefilterDeliveryEmpCD = filterDeliveryEmpCD;
                bulkUpdatefilterDeliveryName = filterDeliveryName;
                bulkUpdateFilterDeliveryStatusCD = filterDeliveryStatusCD;
            }
            bean.setFilterDeliveryEmpCode(filterStatusCD);
            if(updateStatusTask != null) {
                CloudServicesService service = WebServiceConnector.getWebServiceConnector(this);
                service.setEventHandler(updateStatusTask);
                service.processUpdateDeliveryStatusAsync(bean);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void selectDriverToForDeliveryStatus(final boolean isViewableOnlyDialog, final int deliveryStatusCD) {
        // A view-only list may open without an order; assigning a driver needs one.
        if(deliveryOrderHeaderBean != null || isViewableOnlyDialog) {
            boolean contains = false;
            // The current driver counts only when the order has a driver above zero who also
            // appears in the list.
            if(listEmployees != null && deliveryOrderHeaderBean != null && deliveryOrderHeaderBean.getDeliveryEmpCode() > 0) {
                for(CloudDeliveryEmployeeStatusBean bean : listEmployees) {
                    if(bean.getEmployeeCD() == deliveryOrderHeaderBean.getDeliveryEmpCode()) {
                        contains = true;
                        break;
                    }
                }
            }
            // do not count the current driver or the reserved employee 777777771
            int totalSizeOfList = (listEmployees != null) ? listEmployees.size() : 0;
            if(contains) { totalSizeOfList--;}
            // E.g. three entries holding the current driver and the reserved id leave one choice,
            // so the list opens. A single entry that is the current driver returns early.
            if(totalSizeOfList > 0) {
                for(CloudDeliveryEmployeeStatusBean bean : listEmployees) {
                    if(bean.getEmployeeCD() == 777777771L) {
                        totalSizeOfList--;
                    }
                }
            }
            // With nobody left to choose, a notice is shown and the list is not opened.
            if(totalSizeOfList <= 0) {
                final GenericCustomDialogKiosk customDialog;
                customDialog = new GenericCustomDialogKiosk(DeliveryActivity.this, getString(R.string.employees_no_msg), true);
                customDialog.showErrorIcon();
                customDialog.setTitle(getString(R.string.notification));
                customDialog.show();
                return;
            }

            if(isViewableOnlyDialog) {
                // The view-only list hides the reserved id. The assignment list below hides the
                // order's current driver instead.
                DeliveryDriverListViewAdapter deliveryDriverListViewAdapter = new DeliveryDriverListViewAdapter(DeliveryActivity.this, listEmployees,
                        1, filterDeliveryStatusCD, null, isViewableOnlyDialog);
                List<Long> excludeCD = new ArrayList<Long>();
                excludeCD.add(777777771L);
                deliveryDriverListViewAdapter.setExcludedEmployeeList(excludeCD);
                // updateStatusDialog must already exist; this method only fills and shows it.
                updateStatusDialog.setListView2(deliveryDriverListViewAdapter);
            } else {
                int status = MobileUtils.getDeliveryStatus(deliveryOrderHeaderBean.getReadyForAsLong(), DeliveryActivity.this);
                DeliveryDriverListViewAdapter deliveryDriverListViewAdapter = new DeliveryDriverListViewAdapter(DeliveryActivity.this, listEmployees, status,
                        deliveryOrderHeaderBean.getDeliveryStatusCD(), MobileUtils.getInitials(deliveryOrderHeaderBean.getDeliveryEmpName()), isViewableOnlyDialog);
                deliveryDriverListViewAdapter.setExcludeEmployeeCD(deliveryOrderHeaderBean.getDeliveryEmpCode());
                updateStatusDialog.setListView2(deliveryDriverListViewAdapter);
            }

            updateStatusDialog.setListView2OnClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    updateStatusDialog.dismissDialog();
                    // Cleared after one selection, so the dialog must be rebuilt before the next
                    // use.
                    updateStatusDialog = null;
                    if(!isViewableOnlyDialog) {
                        // The clicked position is used directly as an index into listEmployees.
                        final CloudDeliveryEmployeeStatusBean employee = listEmployees.get(position);
                        final CloudEmployeeBean currentEmployee = ApplicationSession.getInstance().getLoggedInEmployee();
                        long deliveryEmpCD = deliveryOrderHeaderBean.getDeliveryEmpCode();
                        // True when the logged-in employee is the order's driver or no driver is
                        // assigned. The code is narrowed to int before comparing.
                        boolean isNotCurrent = (currentEmployee.getEmployeeCD() == (int) deliveryEmpCD || deliveryEmpCD == 0) ? true : false;
                        int rptCode = 0;
                        // The security code depends on the target status: 1 or 2 use 114, 3 uses
                        // 120/121, and 4 uses 118/119. Any other status asks for code 0.
                        if(deliveryStatusCD == 1 || deliveryStatusCD == 2) {
                            rptCode = 114;
                        } else if(deliveryStatusCD == 3) {
                            rptCode = (isNotCurrent) ? 120 : 121;
                        } else if(deliveryStatusCD == 4) {
                            rptCode = (isNotCurrent) ? 118 : 119;
                        }
                        SecurityUtils.isEmployeeAuthorized(DeliveryActivity.this, rptCode, new SecurityCallbackInterface() {

                            @Override
                            public void finishedExecution(SecurityRequestResultBean rBean) {
                                if(rBean.isSuccess()) {
                                    // The order changes only after authorization. The assigner is
                                    // the employee who authorized, which may differ from the
                                    // logged-in one.
                                    deliveryOrderHeaderBean.setDeliveryEmpCode(employee.getEmployeeCD());
                                    deliveryOrderHeaderBean.setDeliveryEmpName(employee.getEmpName());
                                    deliveryOrderHeaderBean.setDeliveryStatusCD(deliveryStatusCD);
                                    deliveryOrderHeaderBean.setDeliveryAssignedByEmpCD(rBean.getEmployeeCD());
                                    deliveryOrderHeaderBean.setDeliveryAssignedByName(rBean.getEmployeeName());
                                    updateDeliveryStatus(employee.getEmpName());
                                } else if(!rBean.getCancelled()) {
                                    SecurityUtils.displayErrorMessage(DeliveryActivity.this, rBean.getReturnCode());
                                }
                            }
                        });
                    }
                }
            });
            updateStatusDialog.setTitle(getString(R.string.delivery_dialog_emp_action));
            updateStatusDialog.showList2(true);
        }
    }
}
