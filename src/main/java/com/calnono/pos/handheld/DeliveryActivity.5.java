package com.calnono.pos.handheld;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.services.CloudTimeClockOverviewBean;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.services.VectorCloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.VectorCloudTimeClockOverviewBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.InputCallbackInterface;
import com.calnono.pos.cloud.utils.InputTextDialog;
import com.calnono.pos.cloud.utils.MobileCheckbookUtils;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.TelephoneDialog;
import com.calnono.pos.customviews.EmployeeViewAdapter;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import com.calnono.pos.customviews.GuestCountAdapter;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

    /**
     * This screen starts delivery, takeout and tab orders, converts an existing order to delivery,
     * and routes staff bank settlement for checkbookHeaderBean.
     */
    public class DeliveryActivity extends CheckbookFragmentActivity {

    /**
     * This listener turns a tapped row of the guest count list into a seat count for the tab named
     * at construction.
     */
    private class GuestCountDialogListener implements AdapterView.OnItemClickListener {

        private String tabName;

        private GuestCountDialogListener() {
        }

        private GuestCountDialogListener(String tabName) {
            this.tabName = tabName;
        }

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            // The shared field is cleared so the next showGuestCountDialog builds a fresh dialog.
            alert.dismiss();
            alert = null;
            // The zero-based row index becomes a count of at least 1: the third row, position 2,
            // gives 3 guests.
            int guestCount = position + 1;
            setDineInSettings(guestCount, tabName);
        }
    }
    private LayoutInflater inflater;
    private CloudCartOrderHeaderWSBean otherHeaderBean;
    private VectorCloudOrderHeaderWSBean vOrderHeaderBeans;
    private SQLDatabaseHelper sqlDatabaseHelper;
    private GenericCustomDialogKiosk alert = null;
    private CloudCartOrderHeaderWSBean checkbookHeaderBean;

    /**
     * orderType 1 leads to takeout, 2 to a new delivery and 3 to converting otherHeaderBean. For
     * any other value a valid number does nothing and the dialog stays open.
     */
    private void processPhoneNumber(final int orderType) {
        // The helper is created lazily. Every method that uses it checks for null first.
        if (sqlDatabaseHelper == null) {
            sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
        }
        long phoneNumber;
        // An existing type 3 order pre-fills its guest number. Every other case starts from the
        // default area code.
        if (orderType == 3 && otherHeaderBean != null) {
            phoneNumber = otherHeaderBean.getGuestPhoneNumber();
        } else {
            CloudSystemAttributesBean systemAttrsBean = sqlDatabaseHelper.getSystemAttributes();
            phoneNumber = systemAttrsBean.getDefaultAreaCode();
        }
        final TelephoneDialog telephoneDialog = new TelephoneDialog(DeliveryActivity.this, "PHONE NUMBER", String.valueOf(phoneNumber));
        telephoneDialog.setCallback(new DialogCallbackInterface() {
            @Override
            public void requestComplete(String telephoneNumber) {
                // Only the trimmed length is checked. Anything shorter than 10 characters is
                // rejected and the phone dialog stays open for another try.
                if (telephoneNumber == null || telephoneNumber.trim().length() < 10) {
                    displayInvalidPhone(orderType);
                } else {
                    if (orderType == 1) {
                        processTakeoutOrder(telephoneNumber);
                        telephoneDialog.dismissDialog();
                    } else if (orderType == 2) {
                        processDelivery(telephoneNumber);
                        telephoneDialog.dismissDialog();
                    } else if (orderType == 3) {
                        // For type 3, the existing order in otherHeaderBean is turned into a
                        // delivery and opened in CustomerActivity with the update flags set. No
                        // new cart is started.
                        telephoneDialog.dismissDialog();
                        otherHeaderBean.setOrderDelivery(true);
                        ApplicationSession.getInstance().setCartOrderHeaderInfo(otherHeaderBean);
                        Intent intent = new Intent(DeliveryActivity.this, CustomerActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("referer", "delivery");
                        intent.putExtra("updateOrder", true);
                        intent.putExtra("updateOrderPromptForTime", true);
                        DeliveryActivity.this.startActivity(intent);
                        DeliveryActivity.this.overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
                        DeliveryActivity.this.finish();
                    }
                }
            }

            @Override
            public void requestComplete(double amount) {
            }//not used
        });
        telephoneDialog.showDialog();
    }

    private void displayInvalidPhone(final int orderType) {
        final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(this);
        LayoutInflater mInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = mInflater.inflate(R.layout.dialog_confirmation, null);
        builder.setCustomContent(v);
        builder.setDialogHeight(200);
        final TextView txtConfirmation = (TextView) v.findViewById(R.id.confirmation);
        txtConfirmation.setText(DeliveryActivity.this.getString(R.string.customer_invalid_phone));
        builder.setTitle(DeliveryActivity.this.getString(R.string.customer_invalid_phone_title));
        builder.setButton(-1, getString(R.string.OK), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismissDialog();
            }
        });
        builder.show();
    }

    public void processOrderPanelDeliveryAction() {
        // Code 2 selects the new-delivery path once a phone number is entered.
        processPhoneNumber(2);
    }

    public void processDelivery(final String phoneNumber) {
        MobileUtils.hideSoftKeyboard(DeliveryActivity.this);
        // The cart is cleared before the security check, so a declined or cancelled authorization
        // still leaves the session with an empty cart.
        ApplicationSession.getInstance().clearCart();
        SecurityUtils.isEmployeeAuthorized(this, 3, new SecurityCallbackInterface() {
            public void finishedExecution(SecurityRequestResultBean resultBean) {
                if (resultBean.isSuccess()) {
                    CloudCartOrderHeaderWSBean orderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
                    orderHeaderBean.setOrderType(2);
                    orderHeaderBean.setOrderStartTimeMilliseconds(System.currentTimeMillis());
                    orderHeaderBean.setGuestPhoneNumber(Long.valueOf(phoneNumber));
                    orderHeaderBean.setTicketNumber(0);
                    Intent intent = new Intent(DeliveryActivity.this, CustomerActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("referer", "delivery");
                    DeliveryActivity.this.startActivity(intent);
                    DeliveryActivity.this.overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
                    DeliveryActivity.this.finish();
                } else {
                    if (!resultBean.getCancelled()) {
                        SecurityUtils.displayErrorMessage(DeliveryActivity.this, resultBean.getReturnCode());
                    }
                }
            }
        });
    }

    /**
     * Opening a tab first requires authorization for permission code 1. A cancelled check shows no
     * error.
     */
    public void processNewTab() {
        SecurityUtils.isEmployeeAuthorized(DeliveryActivity.this, 1, new SecurityCallbackInterface() {
            public void finishedExecution(SecurityRequestResultBean resultBean) {
                if (resultBean.isSuccess()) {
                    processNewTabNoSecurityClearance();
                } else if (!resultBean.getCancelled()) {
                    SecurityUtils.displayErrorMessage(DeliveryActivity.this, resultBean.getReturnCode());
                }
            }
        });
    }

    private void processNewTabNoSecurityClearance() {
        if (sqlDatabaseHelper == null) {
            sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
        }
        CloudSystemAttributesBean systemAttrsBean = sqlDatabaseHelper.getSystemAttributes();
        final InputTextDialog tabDialog = new InputTextDialog(this, this.getString(R.string.customer_tab_title),
                true, true, "New Order", null, null);
        tabDialog.setHint(this.getString(R.string.customer_tab_name));
        tabDialog.setShortCuts(systemAttrsBean.getShortcutTabs());
        tabDialog.setCallback(new InputCallbackInterface() {
            @Override
            public void requestComplete(String tabName, boolean cancelled) {
                // The input dialog is dismissed on every path, including cancel. A null name does
                // nothing else.
                if (!cancelled) {
                    if (tabName != null) {
                        tabName = tabName.trim();
                        // The guest count prompt is shown only for a non-empty name on a station
                        // that asks for seat count. A blank name goes straight to one guest with
                        // an empty tab name.
                        if (tabName.length() > 0 && StationConfigSession.getStationDetailsBean().getPromptForTabSeatCount()) {
                            showGuestCountDialog(tabName);
                        } else {
                            setDineInSettings(1, tabName);
                        }
                    }
                }

                tabDialog.dismissDialog(true);
            }
        });
        tabDialog.show();
    }

    public void showGuestCountDialog(String tabName) {
        alert = new GenericCustomDialogKiosk(DeliveryActivity.this);
        // inflater must be assigned before this runs; the same holds for
        // processSelectServerDialog.
        View listViewLayout = inflater.inflate(R.layout.guest_dialog_listview, null);
        ListView listView = (ListView) listViewLayout.findViewById(R.id.customer_addr_rows);
        alert.setID("diningsection");
        GuestCountAdapter adapter = new GuestCountAdapter(DeliveryActivity.this);
        listView.setAdapter(adapter);
        GuestCountDialogListener itemListener = new GuestCountDialogListener(tabName);
        listView.setOnItemClickListener(itemListener);
        alert.setTitle(getString(R.string.dinein_choose_guests));
        alert.setCustomContent(listViewLayout);
        alert.hideActionButtons();
        alert.show();
    }

    /**
     * This starts a fresh type 3 tab with table code 0 and section "TAB". The session is persisted
     * before the activity finishes.
     */
    private void setDineInSettings(int guests, String tabName) {
        ApplicationSession.getInstance().clearCart();
        CloudCartOrderHeaderWSBean orderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
        orderHeaderBean.setNumberOfSeats(guests);
        orderHeaderBean.setTableCD(0L);
        orderHeaderBean.setTableName(tabName);
        orderHeaderBean.setDiningSectionName("TAB");
        orderHeaderBean.setOrderType(3);
        orderHeaderBean.setOrderStartTimeMilliseconds(System.currentTimeMillis());
        orderHeaderBean.setTicketNumber(0);
        ApplicationSession.getInstance().persistToFileSystem();
        final Intent intent = new Intent(DeliveryActivity.this, OrderActivity.class);
        intent.putExtra("referer", "delivery");
        DeliveryActivity.this.startActivity(intent);
        DeliveryActivity.this.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
        DeliveryActivity.this.finish();
    }

    public void processSettleOrderDisabled(View view) {
        MobileCheckbookUtils.processBankingDrawerAction(view, this, null);
    }

    /**
     * Nothing happens unless checkbookHeaderBean is set. The rest of the flow, including the exact
     * cash payment, works on that order.
     */
    private void processSettleToStaff() {
        if (checkbookHeaderBean != null) {

            // This assumes an employee is logged in; the call chains on the result without a null
            // check.
            long cashierID = ApplicationSession.getInstance().getLoggedInEmployee().getEmployeeCD();
            long serverID = checkbookHeaderBean.getServerID();
            int action = 0;

            // When the logged-in employee holds this permission, the clocked-in staff list is
            // requested asynchronously and action stays 0. No second authorization prompt is shown
            // on this path.
            if (SecurityUtils.requestAuthorization(sqlDatabaseHelper, cashierID, 72) == 1) {
                try {
                    CloudServicesService service = WebServiceConnector.getWebServiceConnector(DeliveryActivity.this);
                    service.setEventHandler(new LookupClockedInEmployeeTask(1, 0));
                    service.getClockedInEmployeesAsync(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // The permission code depends on two things: whether the cashier is the order's
                // own server, and whether the order is type 3 or any other type.
                if (cashierID == serverID) {
                    if ((checkbookHeaderBean).orderType == 3) {
                        action = 9;
                    } else {
                        action = 154;
                    }
                } else {
                    if ((checkbookHeaderBean).orderType == 3) {
                        action = 10;
                    } else {
                        action = 153;
                    }
                }
            }

            if (action != 0) {
                SecurityUtils.isEmployeeAuthorized(this, action, new SecurityCallbackInterface() {
                    public void finishedExecution(SecurityRequestResultBean resultBean) {
                        if (resultBean.isSuccess()) {
                            CloudEmployeeBean employeeBean = ApplicationSession.getInstance().getLoggedInEmployee();
                            long secEmployeeID = resultBean.getEmployeeCD();
                            String secEmployeeName = resultBean.getEmployeeName();
                            long cashierID = employeeBean.getEmployeeCD();
                            String cashierName = employeeBean.getEmpName();
                            selectStaffBankAction(cashierID, cashierName, secEmployeeID, secEmployeeName);
                        } else {
                            if (!resultBean.getCancelled()) {
                                SecurityUtils.displayErrorMessage(DeliveryActivity.this, resultBean.getReturnCode());
                            }

                        }
                    }
                });

            }

        }

    }

    private void processSelectServerDialog(final VectorCloudTimeClockOverviewBean beans, final int actionType, final long securityEmployeeCD) {
        // The capacity of 5 is only a sizing hint; any number of beans is accepted.
        List<Long> lstEmployeesFound = new ArrayList(5);

        if (beans != null) {
            for (CloudTimeClockOverviewBean bean : beans) {
                lstEmployeesFound.add(bean.getEmployeeCD());
            }
        }

        if (sqlDatabaseHelper == null) {
            sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
        }

        // The id list and the caller's vector are both emptied once the lookup is done, so callers
        // must not read beans after this call.
        final List listObjects = sqlDatabaseHelper.getAllEmployeesIN(lstEmployeesFound);
        if (beans != null) {
            beans.clear();
        }

        lstEmployeesFound.clear();

        // With no matching employees, only a notification is shown and no selection dialog opens.
        if (listObjects == null || listObjects.size() == 0) {
            GenericCustomDialogKiosk alert = new GenericCustomDialogKiosk(DeliveryActivity.this, getString(R.string.employees_no_msg), true);
            alert.showErrorIcon();
            alert.setTitle(DeliveryActivity.this.getString(R.string.notification));
            alert.show();
            return;
        }

        final GenericCustomDialogKiosk employeeSelDialog = new GenericCustomDialogKiosk(DeliveryActivity.this);

        final View listViewLayout = inflater.inflate(R.layout.dialog_listviewcontent, null);
        ListView listView = (ListView) listViewLayout.findViewById(R.id.dialog_listview);
        EmployeeViewAdapter adapter = new EmployeeViewAdapter(DeliveryActivity.this, listObjects);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long key) {
                // The adapter is built from listObjects, so the clicked index maps straight into
                // it.
                CloudEmployeeBean employeeBean = (CloudEmployeeBean) listObjects.get(index);
                employeeSelDialog.dismissDialog();
                if (actionType == 1) {
                    int itemsSelected = 0;

                    if (vOrderHeaderBeans != null) {
                        for (Iterator iterator = vOrderHeaderBeans.iterator(); iterator.hasNext();) {
                            CloudOrderHeaderWSBean headerBean = (CloudOrderHeaderWSBean) iterator.next();
                            if (headerBean.getIsSelected()) {
                                itemsSelected++;
                            }
                        }
                    }

                    // With more than one order ticked, the chosen employee goes to the multi-order
                    // settle. With one or none, the chosen employee becomes the staff bank owner
                    // and the logged-in employee stays the cashier. That is the reverse of the
                    // pairing used after a direct authorization in processSettleToStaff.
                    if (itemsSelected > 1) {
                        processMultiSettleAction(true, 0, employeeBean.getEmployeeCD(), employeeBean.getEmpName());
                    } else {
                        CloudEmployeeBean cashierBean = ApplicationSession.getInstance().getLoggedInEmployee();
                        long secEmployeeID = employeeBean.getEmployeeCD();
                        String secEmployeeName = employeeBean.getEmpName();
                        long cashierID = cashierBean.getEmployeeCD();
                        String cashierName = cashierBean.getEmpName();
                        selectStaffBankAction(secEmployeeID, secEmployeeName, cashierID, cashierName);
                    }

                } else if (actionType == 2) {
                    try {
                        CloudServicesService service = WebServiceConnector.getWebServiceConnector(DeliveryActivity.this);
                        service.setEventHandler(new UpdateOrderTask(2));
                        // This path reads otherHeaderBean, which must be set whenever actionType
                        // is 2.
                        service.processUpdateServerAsync(otherHeaderBean.getTransCode(), otherHeaderBean.getUpdateTimeStamp(), securityEmployeeCD, employeeBean.getEmployeeCD(), employeeBean.getEmpName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // The shared list is emptied after the first selection. The dialog is already
                // dismissed at that point, so each dialog handles exactly one pick.
                listObjects.clear();
            }
        });
        employeeSelDialog.hideActionButtons();
        employeeSelDialog.setTitle(getString(R.string.recall_select_employee));
        employeeSelDialog.setCustomContent(listViewLayout);
        employeeSelDialog.show();
    }

    /**
     * The caller decides who owns the staff bank. Both outcomes either open SettleActivity with
     * that owner or pay the full amount due in cash against that owner's bank.
     */
    private void selectStaffBankAction(long staffBankOwnerID, String staffBankOwnerName, long cashierID, String cashierName) {
        if (sqlDatabaseHelper == null) {
            sqlDatabaseHelper = SQLDatabaseHelper.getHelper(this);
        }

        // When exact cash is not allowed for the bank owner, the choice menu is skipped and
        // settlement opens directly.
        if (!sqlDatabaseHelper.allowExactCash(staffBankOwnerID)) {
            Intent intent = new Intent(DeliveryActivity.this, SettleActivity.class);
            intent.putExtra("referer", 3);
            intent.putExtra("isStaffBank", true);
            intent.putExtra("staffbankownerid", staffBankOwnerID);
            intent.putExtra("staffbankownername", staffBankOwnerName);
            intent.putExtra("bankName", staffBankOwnerName);
            intent.putExtra("bankCode", 0);
            DeliveryActivity.this.startActivity(intent);
            DeliveryActivity.this.overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
            // The session is persisted before checkbookHeaderBean is put into the cart, so the
            // written state is the one from before the swap.
            ApplicationSession.getInstance().persistToFileSystem();
            ApplicationSession.getInstance().setCartOrderHeaderInfo(checkbookHeaderBean);
            finish();

        } else {
            List<GenericDialogRowInterface> staffBetDialog = new ArrayList();
            staffBetDialog.add(new GenericDialogRow(getString(R.string.banking_staff_exact), R.drawable.icons_cash));
            staffBetDialog.add(new GenericDialogRow(getString(R.string.banking_staff_operations), R.drawable.icons_staffbank));
            // The Cancel row is index 2. It matches neither branch below, so picking it only
            // dismisses the dialog.
            staffBetDialog.add(new GenericDialogRow(getString(R.string.misc_Cancel), R.drawable.icons_cancel));

            String message = MessageFormat.format(getString(R.string.banking_staff_bank_title), staffBankOwnerName);
            final GenericCustomDialogKiosk staffActionDialog = new GenericCustomDialogKiosk(DeliveryActivity.this, staffBetDialog, message);
            staffActionDialog.show();

            // These are final copies captured by the item listener below.
            final long fStaffBankOwnerID = staffBankOwnerID;
            final String fStaffBankOwnerName = staffBankOwnerName;
            staffActionDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapterView, View view, int idx, long key) {
                    staffActionDialog.dismissDialog();

                    if (idx == 0) {
                        // For exact cash, payment, amount due and tendered all equal the current
                        // total due, so no change is owed. A total due of 23.50 gives 23.50 in all
                        // three.
                        double amount = checkbookHeaderBean.getCurrentTotalDue();
                        try {
                            PaymentsBean bean = getPaymentBean(checkbookHeaderBean, 1);
                            bean.setPaymentAmount(amount);
                            bean.setAmountDue(amount);
                            bean.setAmountTendered(amount);
                            bean.setStaffBank(true);
                            bean.setStaffBankOwnerID(fStaffBankOwnerID);
                            bean.setStaffBankOwnerName(fStaffBankOwnerName);
                            bean.setCashierName(cashierName);
                            // The employee id is narrowed to int here, so only ids within int
                            // range keep their value.
                            bean.setServerID((int) cashierID);

                            if (sqlDatabaseHelper == null) {
                                sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
                            }
                            double exemptionAmount = sqlDatabaseHelper.getCCNonCashSurchargeFee();
                            // The surcharge fee is read at payment time. The same total is passed
                            // as both trailing amounts.
                            bean.updatePaymentBeanOnNCAExempt(checkbookHeaderBean, exemptionAmount, amount, amount);

                            CloudServicesService service = WebServiceConnector.getWebServiceConnector(DeliveryActivity.this);
                            service.setEventHandler(new ExecutePaymentsTask(bean, false, false, 0));
                            service.processPaymentActionAsync(bean, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else if (idx == 1) {
                        Intent intent = new Intent(DeliveryActivity.this, SettleActivity.class);
                        intent.putExtra("referer", 3);
                        intent.putExtra("isStaffBank", true);
                        intent.putExtra("staffbankownerid", fStaffBankOwnerID);
                        intent.putExtra("staffbankownername", fStaffBankOwnerName);
                        intent.putExtra("bankName", fStaffBankOwnerName);
                        intent.putExtra("bankCode", 0);
                        DeliveryActivity.this.startActivity(intent);
                        DeliveryActivity.this.overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
                        ApplicationSession.getInstance().persistToFileSystem();
                        ApplicationSession.getInstance().setCartOrderHeaderInfo(checkbookHeaderBean);
                        finish();
                    }
                }
            });
        }
    }

}
