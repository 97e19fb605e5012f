package com.calnono.pos.handheld;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.services.CloudDeliveryEmployeeStatusBean;
import com.calnono.pos.cloud.services.CloudDeliveryThirdPartyRequestBean;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.services.VectorCloudDeliveryEmployeeStatusBean;
import com.calnono.pos.cloud.services.VectorCloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.InputCallbackInterface;
import com.calnono.pos.cloud.utils.InputTextDialog;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.customviews.DeliveryDriverListViewAdapter;
import com.calnono.pos.customviews.GenericDialogListViewAdapter;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeliveryActivity extends CheckbookFragmentActivity {

    private CloudOrderHeaderWSBean deliveryOrderHeaderBean;
    private LayoutInflater inflater;
    private VectorCloudDeliveryEmployeeStatusBean listEmployees;
    private VectorCloudOrderHeaderWSBean vOrderHeaderBeans;
    private SQLDatabaseHelper sqlDatabaseHelper;
    
    /**
     * The list starts filtered to status 1. Driver code 0 with an empty name is the value the
     * driver filter is reset to.
     */
    private int filterDeliveryStatusCD = 1;
    private long filterDeliveryEmpCD = 0L;
    private String filterDeliveryName = "";
    private long maxDeliveryDisplayOrder = 0;
    private long currentOtherTransCode = 0;
    
    private GenericCustomDialogKiosk updateStatusDialog;
    
    private CloudDeliveryEmployeeStatusBean selectedDriver;
    
    /**
     * Shows the driver list, either to assign a driver to the selected order at deliveryStatusCD
     * or, when view-only, to pick a driver for the driver actions.
     */
    private void selectDriverToForDeliveryStatusDialog(final boolean isViewableOnlyDialog, final int deliveryStatusCD) {
    
        // Runs only with a selected order, unless the dialog is the view-only driver list, which
        // needs no order.
        if (deliveryOrderHeaderBean != null || isViewableOnlyDialog) {
            // check if the order has an employee assigned
            boolean empAssigned = false;
            // empAssigned is set only when the order's driver is actually in the current driver
            // list. A driver code that is not listed is not subtracted from the count.
            if (!isViewableOnlyDialog && listEmployees != null && deliveryOrderHeaderBean != null && deliveryOrderHeaderBean.getDeliveryEmpCode() > 0) {
                for (CloudDeliveryEmployeeStatusBean sb : listEmployees) {
                    if (sb.getEmployeeCD() == deliveryOrderHeaderBean.getDeliveryEmpCode()) {
                        empAssigned = true;
                        break;
                    }
                }
            }

            // Number of drivers the adapter will offer. The order's current driver is removed from
            // the list by setExcludeEmployeeCD, so it is not counted. For example, 3 drivers with
            // one of them assigned leaves 2 choices.
            int exclEmployeeCount = listEmployees == null ? 0 : listEmployees.size();
            if (empAssigned) {
                exclEmployeeCount--;
            }
            
            // if this is a viewable only dialog then exclude the third party driver
            if (isViewableOnlyDialog) {
                // In the view-only list the third-party entry is filtered out. If it is the only
                // remaining entry, there is nothing to show. Only the first element is checked.
                if (exclEmployeeCount == 1 && listEmployees.get(0).getEmployeeCD() == 777777771L) {
                    exclEmployeeCount--;
                }
            }
            
            // we only exclude one employee :)
            if (exclEmployeeCount <= 0) {
                GenericCustomDialogKiosk gcdi = new GenericCustomDialogKiosk(this, getString(R.string.employees_no_msg), true);
                gcdi.showErrorIcon();
                gcdi.setTitle(getString(R.string.notification));
                gcdi.show();
                return;
            }
            updateStatusDialog = new GenericCustomDialogKiosk(this);
            updateStatusDialog.setCustomIcon(R.drawable.icons_question);
            updateStatusDialog.hideErrorIcon();

            View myView = inflater.inflate(R.layout.dialog_listviewcontent, null);
            ListView lv = (ListView) myView.findViewById(R.id.dialog_listview);
            updateStatusDialog.setListView(lv);

            DeliveryDriverListViewAdapter adapter = null;
            if (isViewableOnlyDialog) {
                // The view-only list passes status 1 and no initials, and hides the third-party
                // entry by code.
                adapter = new DeliveryDriverListViewAdapter(DeliveryActivity.this, listEmployees, 1, filterDeliveryStatusCD, null, isViewableOnlyDialog);
                List<Long> exclEmpList = new ArrayList<Long>();
                exclEmpList.add(777777771L);
                adapter.setExcludedEmployeeList(exclEmpList);
                
            }else {
                // An order at status 0 or 1 is shown at the configured start status, but only when
                // that status is 3 or higher. Otherwise its own status is kept.
                int deliveryStatus = MobileUtils.getDeliveryStatus(deliveryOrderHeaderBean.getReadyForAsLong(), this);
                int useDeliveryStatusCD = deliveryOrderHeaderBean.getDeliveryStatusCD();
                if (useDeliveryStatusCD <= 1) {
                    // The database helper is created on first use and kept in the field.
                    if (sqlDatabaseHelper == null) {
                        sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
                    }
                    int deliveryStartStatusCD = sqlDatabaseHelper.getDeliveryStartStatusCD();
                    if (deliveryStartStatusCD >= 3) {
                        useDeliveryStatusCD = deliveryStartStatusCD;
                    }
                } 
                adapter = new DeliveryDriverListViewAdapter(DeliveryActivity.this, listEmployees, deliveryStatus, useDeliveryStatusCD, MobileUtils.getInitials(deliveryOrderHeaderBean.getDeliveryEmpName()), isViewableOnlyDialog);
                // Hides the order's current driver so the order cannot be reassigned to the same
                // one.
                adapter.setExcludeEmployeeCD(deliveryOrderHeaderBean.getDeliveryEmpCode());
            }
            lv.setAdapter(adapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View view, final int arg2, long arg3) {

                    // A view-only click performs no action. It switches the same dialog to the
                    // action list and remembers the driver those actions apply to.
                    if (isViewableOnlyDialog) {
                        updateStatusDialog.setTitle(getString(R.string.delivery_dialog_action));
                        updateStatusDialog.showList2(true);
                        selectedDriver = listEmployees.get(arg2);
                    }else {
                        // The driver dialog is dismissed and released before the asynchronous
                        // security check, so the callback below never touches updateStatusDialog.
                        updateStatusDialog.dismissDialog();
                        updateStatusDialog = null;

                        final CloudDeliveryEmployeeStatusBean employee = listEmployees.get(arg2);
                        // check if a third party delivery option was selected
                        if (employee.getEmployeeCD() == 777777771L) {
                            processThirdPartyDeliveryRequest(deliveryStatusCD);
                            return;
                        }

                        // assign a driver to an order
                        // check the security for self deliveries
                        int securityCD;
                        CloudEmployeeBean loggedInEmp = ApplicationSession.getInstance().getLoggedInEmployee();
                        long orderDeliveryEmpCD = deliveryOrderHeaderBean.getDeliveryEmpCode();
                        boolean employeeMatchesSelfCD = false;
                        // An unassigned order (driver code 0) counts as the logged-in employee's
                        // own delivery, so it gets the self-delivery security code below. The long
                        // driver code is narrowed to int before the comparison.
                        if (loggedInEmp.getEmployeeCD() == (int) orderDeliveryEmpCD || orderDeliveryEmpCD == 0) {
                            employeeMatchesSelfCD = true;
                        }
                        // Statuses 1 and 2 share the codes 114/115, 4 uses 118/119 and 3 uses
                        // 120/121. In each pair the lower code is for the self case. Any other
                        // status is checked against code 0.
                        if (deliveryStatusCD == 2) {
                            
                            if (!employeeMatchesSelfCD) {
                                securityCD = 115;
                            }
                            else {
                                securityCD = 114;
                            }

                        }
                        else if (deliveryStatusCD == 1) {
                            if (!employeeMatchesSelfCD) {
                                securityCD = 115;
                            }
                            else {
                                securityCD = 114;
                            }
                        }
                        else if (deliveryStatusCD == 4) {
                            if (!employeeMatchesSelfCD) {
                                securityCD = 119;
                            }
                            else {
                                securityCD = 118;
                            }
                        }
                        else if (deliveryStatusCD == 3) {
                            if (!employeeMatchesSelfCD) {
                                securityCD = 121;
                            }
                            else {
                                securityCD = 120;
                            }
                        }
                        else {
                            securityCD = 0;
                        }

                        SecurityUtils.isEmployeeAuthorized(DeliveryActivity.this, securityCD, new SecurityCallbackInterface() {
                            @Override
                            public void finishedExecution(SecurityRequestResultBean securityRequestResultBean) {
                                if (securityRequestResultBean.isSuccess()) {
                                    // The order is changed only after authorization succeeds. The
                                    // driver, status and the authorizing employee are all set
                                    // before updateDeliveryStatus runs, so they are saved
                                    // together.
                                    deliveryOrderHeaderBean.setDeliveryEmpCode(employee.getEmployeeCD());
                                    deliveryOrderHeaderBean.setDeliveryEmpName(employee.getEmpName());
                                    deliveryOrderHeaderBean.setDeliveryStatusCD(deliveryStatusCD);
                                    deliveryOrderHeaderBean.setDeliveryAssignedByEmpCD(securityRequestResultBean.getEmployeeCD());
                                    deliveryOrderHeaderBean.setDeliveryAssignedByName(securityRequestResultBean.getEmployeeName());                                    
                                    updateDeliveryStatus(null);
                                }else {
                                    // A cancelled security prompt ends silently; only a refusal
                                    // shows an error.
                                    if (!securityRequestResultBean.getCancelled()) {
                                        SecurityUtils.displayErrorMessage(DeliveryActivity.this, securityRequestResultBean.getReturnCode());
                                    }
                                }
                            }
                        });
                    }
                }
            });
            
            updateStatusDialog.setTitle(getString(R.string.delivery_dialog_emp_action));
            updateStatusDialog.setCustomContent(myView);
            
            if (isViewableOnlyDialog) {
                List<GenericDialogRowInterface> myRows = new ArrayList<GenericDialogRowInterface>();
                myRows.add(new GenericDialogRow(getString(R.string.delivery_emp_out), R.drawable.icons_out));
                myRows.add(new GenericDialogRow(getString(R.string.delivery_emp_in), R.drawable.icons_home));
                myRows.add(new GenericDialogRow(getString(R.string.delivery_emp_view_orders), R.drawable.icons_allopenorders));
                myRows.add(new GenericDialogRow(getString(R.string.delivery_emp_mark_aszd_ofdl), R.drawable.icons_allordersofdl));
                myRows.add(new GenericDialogRow(getString(R.string.delivery_emp_mark_ofdl_dlvd), R.drawable.icons_allopendlvd));
                myRows.add(new GenericDialogRow(getString(R.string.delivery_emp_text_dir), R.drawable.icons_allorderstext));
                myRows.add(new GenericDialogRow(getString(R.string.misc_Cancel), R.drawable.icons_cancel));

                updateStatusDialog.setListView2(new GenericDialogListViewAdapter(DeliveryActivity.this, myRows));
                updateStatusDialog.setListView2OnClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View view, final int myPosition, long arg3) {
                        // The dialog closes for every row, including Cancel.
                        updateStatusDialog.dismissDialog();
                        // Rows 0 and 1 (out / in) pass their position straight through as the
                        // in/out choice.
                        if (myPosition == 0 || myPosition == 1) {
                            processDriverInOut(myPosition);
                        }
                        else if (myPosition == 2 && selectedDriver != null) {
                            // The display-order counter is reset so the refreshed list, now
                            // filtered to this driver, starts over.
                            maxDeliveryDisplayOrder = 0;
                            filterDeliveryEmpCD = selectedDriver.getEmployeeCD();
                            filterDeliveryName = selectedDriver.getEmpName();
                            processRefreshList();
                        }
                        else if ((myPosition == 3 || myPosition == 4) && selectedDriver != null) {
                            SecurityUtils.isEmployeeAuthorized(DeliveryActivity.this, 129, new SecurityCallbackInterface() {
                                @Override
                                public void finishedExecution(SecurityRequestResultBean securityRequestResultBean) {
                                    if (securityRequestResultBean.isSuccess()) {
                                        // Row 3 moves the driver's orders to status 2 and row 4
                                        // moves them to status 4, matching the two "mark" row
                                        // labels.
                                        int bulkActionStatusCD = myPosition == 3 ? 2 : 4;
                                        bulkUpdateDeliveryStatus(securityRequestResultBean.getEmployeeCD(), selectedDriver.getEmployeeCD(),
                                                selectedDriver.getEmpName(), bulkActionStatusCD);
                                    }else {
                                        if (!securityRequestResultBean.getCancelled()) {
                                            SecurityUtils.displayErrorMessage(DeliveryActivity.this, securityRequestResultBean.getReturnCode());
                                        }
                                    }
                                }
                            });
                        }
                        else {

                            // Cancel, or any action without a selected driver, clears the driver
                            // filter without refreshing the list.
                            filterDeliveryEmpCD = 0L;
                            filterDeliveryName = "";
                        }
                    }
                });
                
            }
            updateStatusDialog.hideActionButtons();
            // Fixed height for the driver list; the action buttons are hidden because a row click
            // does the work.
            updateStatusDialog.setDialogHeight(450);
            updateStatusDialog.show();
        }
    }
   
  
    /**
     * Handles the third-party entry chosen from the driver list. It needs security code 121
     * whatever the status.
     */
    private void processThirdPartyDeliveryRequest(final long deliveryStatusCD) {
        // Only status 2 or below is acted on; higher statuses return without prompting. Status 0
        // or 1 cancels an existing third-party request, and status 2 asks for a pickup window.
        if (deliveryStatusCD <= 2L) {
            SecurityUtils.isEmployeeAuthorized(DeliveryActivity.this, 121, new SecurityCallbackInterface() {
                @Override
                public void finishedExecution(SecurityRequestResultBean securityRequestResultBean) {
                    if (securityRequestResultBean.isSuccess()) {
                        if (deliveryStatusCD <= 1L) {
                            cancelThirdPartyDeliveryRequest();
                        }
                        else if (deliveryStatusCD == 2L) {
                            GenericCustomDialogKiosk gcdk = new GenericCustomDialogKiosk(DeliveryActivity.this, getString(R.string.delivery_driver_tpo_confirm));
                            gcdk.setTitle(getString(R.string.banking_notification_title));
                            gcdk.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    final List<GenericDialogRowInterface> rows = new ArrayList<GenericDialogRowInterface>();
                                    String format = getString(R.string.order_ready_for_delivery_pickup);
                                    // Builds an "ASAP" row, then one row per 5-minute window from
                                    // 0 to 120, then Cancel: 1 + 25 + 1 = 27 rows. For example, i
                                    // = 10 fills the format with 10 and 15.
                                    for (int i = 0; i <= 120; i += 5) {
                                        String time = "";
                                        if (i == 0) {
                                            time += getString(R.string.order_ready_for_delivery_pickup_asap);
                                            rows.add(new GenericDialogRow(time, R.drawable.icons_time, ""));
                                        }

                                        time = MessageFormat.format(format, i, i + 5);
                                        rows.add(new GenericDialogRow(time, R.drawable.icons_time, ""));
                                    }
                                    rows.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel, "cancel"));
                                    String bearing = deliveryOrderHeaderBean.getDeliveryBearing();
                                    // A missing bearing, or the literal text "null", shows as
                                    // blank.
                                    if (bearing == null || bearing.equalsIgnoreCase("null")) {
                                        bearing = "";
                                    }

                                    String subtitle = "";
                                    // Under 100 miles the subtitle shows the distance. At 100 or
                                    // more the alternate text gets null in the distance slot.
                                    if (deliveryOrderHeaderBean.getDeliveryDistanceInMiles() < 100) {
                                        subtitle = MessageFormat.format(getString(R.string.order_ready_for_delivery_time_tpo), bearing,
                                                deliveryOrderHeaderBean.getDeliveryDistanceInMiles(), ViewUtils.getHhmmaaaDate(deliveryOrderHeaderBean.getReadyForDate()));
                                    }
                                    else {
                                        subtitle = MessageFormat.format(getString(R.string.order_ready_for_delivery_gt_time_tpo), bearing, null,
                                                ViewUtils.getHhmmaaaDate(deliveryOrderHeaderBean.getReadyForDate()));
                                    }
                                    final GenericCustomDialogKiosk gcdk = new GenericCustomDialogKiosk(DeliveryActivity.this, rows, subtitle);
                                    gcdk.setDialogHeight(600);
                                    gcdk.show();
                                    gcdk.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> arg0, View myView, int arg2, long arg3) {
                                            // Every time row carries the tag "", and only the
                                            // Cancel row carries "cancel", so any non-cancel row
                                            // sends a request.
                                            String key = (String) myView.findViewById(R.id.generic_dialog_text).getTag();
                                            if (!key.equals("cancel")) {
                                                try {
                                                    // Row 0 starts the pickup window now. Any later row
                                                    // starts it arg2 minutes before the order's
                                                    // ready-for time.
                                                    long readyForAsLong = System.currentTimeMillis();
                                                    if (arg2 > 0) {
                                                        readyForAsLong = deliveryOrderHeaderBean.getReadyForAsLong() - arg2 * 1000 * 60;
                                                    }
                                                    // The pickup window is always 5 minutes wide
                                                    // (300,000 ms) from its start.
                                                    final long pickUpEstimation = readyForAsLong + 1000 * 60 * 5;

                                                    CloudDeliveryThirdPartyRequestBean requestBean = new CloudDeliveryThirdPartyRequestBean();
                                                    requestBean.setServiceProviderDriverCD(1);
                                                    requestBean.setOrderTransCode(deliveryOrderHeaderBean.getTransCode());
                                                    requestBean.setDeliveryRequestPickupDateAsLongBegin(readyForAsLong);
                                                    requestBean.setDeliveryRequestPickupDateAsLongEnd(pickUpEstimation);
                                                    requestBean.setFilterDeliveryEmpCode(filterDeliveryEmpCD);
                                                    requestBean.setFilterDeliveryStatusCode(filterDeliveryStatusCD);
                                                    requestBean.setActionType(1);
                                                    requestBean.setUpdateEmpCode(ApplicationSession.getInstance().getLoggedInEmployee().getEmployeeCD());
                                                    
                                                    UpdateDeliveryInformationTask updDeliveryInfoTask =
                                                                        new UpdateDeliveryInformationTask(deliveryOrderHeaderBean.getDeliveryStatusCD());
                                                    updDeliveryInfoTask.setThirdPartyRequestType(1L);
                                                    CloudServicesService serviceConnector = WebServiceConnector.getWebServiceConnector(DeliveryActivity.this);
                                                    serviceConnector.setEventHandler(updDeliveryInfoTask);
                                                    serviceConnector.processCloudDeliveryThirdPartyRequest(requestBean);
                                                }
                                                catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            gcdk.dismissDialog();
                                        }
                                    });
                                }
                            });
                            gcdk.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.Cancel_caps), (View.OnClickListener) null);
                            gcdk.show();
                        }
                    }else {
                        if (!securityRequestResultBean.getCancelled()) {
                            SecurityUtils.displayErrorMessage(DeliveryActivity.this, securityRequestResultBean.getReturnCode());
                        }
                    }
                }
            });
        }
    }
    
    /*
     * This gets the order from the list of bean objects 
     */
    private CloudOrderHeaderWSBean getCloudOrderHeaderWSBean(long transCode) {
        CloudOrderHeaderWSBean myOrderHeaderBean = null;
        if (vOrderHeaderBeans != null) {
            for (Iterator<CloudOrderHeaderWSBean> iter = vOrderHeaderBeans.iterator(); iter.hasNext();) {
                CloudOrderHeaderWSBean item = iter.next();
                if (item.getTransCode() == transCode) {
                    myOrderHeaderBean = item;
                    break;
                }
            }
        }
        return myOrderHeaderBean;
    }

    /**
     * Takes a View so it can be bound as a click handler. The view is ignored, and the action
     * applies to currentOtherTransCode.
     */
    public void processMoreOptions(View myView) {
        processMoreOptions(currentOtherTransCode);
    }

    /**
     * Same as processMoreOptions: the view is ignored and currentOtherTransCode is printed.
     */
    public void processPrintOrder(View myView) {
        processPrint(currentOtherTransCode);
    }

    /**
     * Requires security code 2 before asking for a customer name. The name is trimmed, and a blank
     * or cancelled entry starts nothing. The dialog is dismissed either way.
     */
    private void processNewOrderByCustomerDialog() {
        SecurityUtils.isEmployeeAuthorized(DeliveryActivity.this, 2, new SecurityCallbackInterface() {
            @Override
            public void finishedExecution(SecurityRequestResultBean securityRequestResultBean) {
                if (securityRequestResultBean.isSuccess()) {
                    if (sqlDatabaseHelper == null) {
                        sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
                    }
                    CloudSystemAttributesBean csa = sqlDatabaseHelper.getSystemAttributes();
                    final InputTextDialog cxtd =
                            new InputTextDialog(DeliveryActivity.this, getString(R.string.customer_default_name), true, true, getString(R.string.customer_new_mixed_case), null, null);
                    cxtd.setHint(getString(R.string.customer_default_name));
                    // The name prompt offers the shortcut tabs from the stored system attributes.
                    cxtd.setShortCuts(csa.getShortcutTabs());
                    cxtd.setCallback(new InputCallbackInterface() {
                        @Override
                        public void requestComplete(String custName, boolean cancelled) {
                            if (!cancelled && custName != null) {
                                String trimmedCustName = custName.trim();
                                if (trimmedCustName.length() > 0) {
                                    setTakeoutByNameSettings(trimmedCustName);
                                }
                            }
                            cxtd.dismissDialog(true);
                        }
                    });
                    cxtd.show();

                }else {
                    if (!securityRequestResultBean.getCancelled()) {
                        SecurityUtils.displayErrorMessage(DeliveryActivity.this, securityRequestResultBean.getReturnCode());
                    }
                }
            }
        });
    }
    
    
}
