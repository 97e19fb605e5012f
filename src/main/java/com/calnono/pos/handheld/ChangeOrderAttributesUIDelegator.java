/*
 * Drives the dialogs that change an open order's type (dine-in at a table, dine-in tab, take-out
 * by phone or by name, delivery) and re-enter its customer details. The two public entry points
 * store the order bean and show a menu. Each choice then runs an employee permission check, one or
 * more dialogs (tab name, table, guest count, phone number, ready-for time) and finally rewrites
 * the order's type fields and totals. On panel 4 the changed bean goes straight back through the
 * callback. Otherwise it is sent to the server through UpdateOrderAttributesTask, or the flow
 * hands over to CustomerActivity for phone-based take-out and delivery. Open orders fetched for
 * the table picker are cached in a field until nullify clears them.
 */
package com.calnono.pos.handheld;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudDiningSectionBean;
import com.calnono.pos.cloud.services.CloudDiningTableBean;
import com.calnono.pos.cloud.services.CloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.services.VectorCloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.InputCallbackInterface;
import com.calnono.pos.cloud.utils.InputTextDialog;
import com.calnono.pos.cloud.utils.MobileCheckbookUtils;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.OrderAttributeUpdateCallbackInterface;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.TelephoneDialog;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.customviews.DiningTableViewAdapter;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import com.calnono.pos.customviews.GuestCountAdapter;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every flow shares the same mutable fields. Starting a second flow on one instance overwrites the
 * order bean, the chosen table and the chosen date and time of the first.
 */
public class ChangeOrderAttributesUIDelegator {
    /**
     * The order being changed. It is assigned only by changeOrderType or updateCustomerInformation
     * and is changed in place by the process methods, so one of those two must run before any path
     * that writes to it.
     */
    private CloudCartOrderHeaderWSBean cartOrderHeaderBean;
    private OrderAttributeUpdateCallbackInterface callback;
    /**
     * Selects how a finished change is applied: 4 hands the bean to the callback with no server
     * call, and any other value sends it to the server. It also picks the referer passed to
     * CustomerActivity (1 recall, 2 dinein, 4 order, otherwise delivery).
     */
    private int iReturnToPanel = 1;
    /**
     * Fetched lazily from the application context by whichever dialog path first needs system
     * attributes or dining tables.
     */
    private SQLDatabaseHelper sqlDatabaseHelper;
    /**
     * Created on first use by whichever dialog needs to inflate a layout, then reused.
     */
    private LayoutInflater inflater;
    /**
     * Open orders used to mark tables as occupied. While it is non-null, a dine-in choice skips
     * the server fetch and reuses it; nullify clears it.
     */
    private VectorCloudOrderHeaderWSBean vOrderHeaderBeans;
    private Activity activity;
    /**
     * Both formatters are created only in processReadyForRequest. showDateSelection and
     * showTimeSelection format with them, so they only work after that method has run.
     */
    private SimpleDateFormat sdfDate;
    private SimpleDateFormat sdfHour;
    /**
     * Date and time picked in the future ready-for dialog. Only the calendar day of selectedDate
     * and the hour and minute of selectedTime are combined when Done is tapped.
     */
    private Date selectedDate;
    private Date selectedTime;
    /**
     * Carries the table chosen in processChangeToDineIn across the optional occupied-table
     * confirmation to the guest-count dialog, which passes them to processDiningRequestWSCall.
     */
    private String diningSectionName;
    private String tableName;
    private long tableCD;


    /**
     * Stores the host activity, used for dialogs, strings and navigation. It also stores the panel
     * code that decides local versus server updates, and the callback that receives the updated
     * bean.
     */
    public ChangeOrderAttributesUIDelegator(Activity act, int returnToPanel, OrderAttributeUpdateCallbackInterface myCallback) {
        this.activity = act;
        this.iReturnToPanel = returnToPanel;
        this.callback = myCallback;
    }

    /**
     * Offers only the order types the station accepts that differ from the order's current type.
     * Dine-in and take-out each add two rows, and delivery adds one. A cancel row always ends the
     * list. The chosen row's tag selects the follow-up flow.
     */
    public void changeOrderType(CloudCartOrderHeaderWSBean cartOrderHeaderWSBean) {
        this.cartOrderHeaderBean = cartOrderHeaderWSBean;
        StationDetailsBean sdb = StationConfigSession.getStationDetailsBean();

        List<GenericDialogRowInterface> myList = new ArrayList<GenericDialogRowInterface>();
        // The current-type check hides the option the order already has. For a take-out order at a
        // station accepting all three types, the list is dine-in, dine-in tab, delivery and
        // cancel.
        if (sdb.getAcceptDineIn() == true &&
                cartOrderHeaderWSBean.getOrderType() != CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN) {
            myList.add(new GenericDialogRow(activity.getString(R.string.home_changeto_dinein), R.drawable.ordertype_dinein, "dinein"));
            myList.add(new GenericDialogRow(activity.getString(R.string.home_changeto_dinein_tab), R.drawable.icons_dineintab, "dineintab"));
        }
        if (sdb.getAcceptTakeout() == true && cartOrderHeaderWSBean.getOrderType() != CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT) {
            myList.add(new GenericDialogRow(activity.getString(R.string.home_changeto_takeout), R.drawable.ordertype_takeout_phone, "takeout"));
            myList.add(new GenericDialogRow(activity.getString(R.string.home_changeto_takeout_name), R.drawable.ordertype_takeout_name, "takeoutbyname"));
        }
        if (sdb.getAcceptDelivery() == true && cartOrderHeaderWSBean.getOrderType() != CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY) {
            myList.add(new GenericDialogRow(activity.getString(R.string.home_changeto_delivery), R.drawable.ordertype_delivery, "delivery"));
        }
        // The "cancel" tag matches none of the branches below, so tapping it only dismisses the
        // menu.
        myList.add(new GenericDialogRow(activity.getString(R.string.Cancel), R.drawable.icons_cancel, "cancel"));

        final GenericCustomDialogKiosk filterDialog = new GenericCustomDialogKiosk(activity, myList, activity.getString(R.string.order_update));
        filterDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The action key is read from the tag on the row's text view, which is the third
                // argument given to GenericDialogRow above, not from the clicked position.
                String action = (String) view.findViewById(R.id.generic_dialog_text).getTag();
                if (action.equals("dinein")) {
                    // Without cached open orders, the tables cannot be marked as occupied, so they
                    // are fetched first. RecallDineOnOrderTask stores the result and then opens
                    // the table picker itself.
                    if (vOrderHeaderBeans == null) {
                        try {
                            CloudServicesService webServiceConnector = WebServiceConnector.getWebServiceConnector(activity);
                            webServiceConnector.setEventHandler(new RecallDineOnOrderTask());
                            // Runs asynchronously. Any failure to start the request is only
                            // printed, and then no table picker appears.
                            webServiceConnector.getOrderHistoryByTypeAsync(3, true, Long.MAX_VALUE, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        processChangeToDineIn();
                    }
                } else if (action.equals("dineintab")) {
                    processChangeToTab();
                } else if (action.equals("takeout")) {
                    processOrderPanelTakeoutAction();
                } else if (action.equals("takeoutbyname")) {
                    processChangeToOrderByCustomerDialog();
                } else if (action.equals("delivery")) {
                    processOrderPanelDeliveryAction();
                }

                // The menu closes right after the chosen flow starts. Each flow opens its own
                // dialogs, so nothing further depends on this one.
                filterDialog.dismissDialog();
            }
        });
        filterDialog.show();
    }

    /**
     * Offers only the current order type's options, so the same flows re-collect details such as
     * table, tab name, phone or customer name without changing the type. Dispatch is identical to
     * changeOrderType.
     */
    public void updateCustomerInformation(CloudCartOrderHeaderWSBean cartOrderHeaderWSBean) {
        this.cartOrderHeaderBean = cartOrderHeaderWSBean;
        List<GenericDialogRowInterface> myList = new ArrayList<GenericDialogRowInterface>();

        if (cartOrderHeaderWSBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN) {
            myList.add(new GenericDialogRow(activity.getString(R.string.home_changeto_dinein_2), R.drawable.ordertype_dinein, "dinein"));
            myList.add(new GenericDialogRow(activity.getString(R.string.home_changeto_dinein_tab_2), R.drawable.icons_dineintab, "dineintab"));
        }
        if (cartOrderHeaderWSBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT) {
            myList.add(new GenericDialogRow(activity.getString(R.string.home_changeto_takeout_2), R.drawable.ordertype_takeout_phone, "takeout"));
            myList.add(new GenericDialogRow(activity.getString(R.string.home_changeto_takeout_name_2), R.drawable.ordertype_takeout_name, "takeoutbyname"));
        }
        if (cartOrderHeaderWSBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY) {
            myList.add(new GenericDialogRow(activity.getString(R.string.home_changeto_delivery_2), R.drawable.ordertype_delivery, "delivery"));
        }
        myList.add(new GenericDialogRow(activity.getString(R.string.Cancel), R.drawable.icons_cancel, "cancel"));

        final GenericCustomDialogKiosk filterDialog = new GenericCustomDialogKiosk(activity, myList, activity.getString(R.string.order_new));
        filterDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String action = (String) view.findViewById(R.id.generic_dialog_text).getTag();
                if (action.equals("dinein")) {
                    // Same fetch-then-pick rule as in changeOrderType. A cached vector skips the
                    // server round trip.
                    if (vOrderHeaderBeans == null) {
                        try {
                            CloudServicesService webServiceConnector = WebServiceConnector.getWebServiceConnector(activity);
                            webServiceConnector.setEventHandler(new RecallDineOnOrderTask());
                            webServiceConnector.getOrderHistoryByTypeAsync(3, true, Long.MAX_VALUE, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        processChangeToDineIn();
                    }
                } else if (action.equals("dineintab")) {
                    processChangeToTab();
                } else if (action.equals("takeout")) {
                    processOrderPanelTakeoutAction();
                } else if (action.equals("takeoutbyname")) {
                    processChangeToOrderByCustomerDialog();
                } else if (action.equals("delivery")) {
                    processOrderPanelDeliveryAction();
                }

                filterDialog.dismissDialog();
            }
        });
        filterDialog.show();
    }

    /**
     * Requires the dine-in permission before asking for a tab name. A cancelled check shows
     * nothing, and a refused one shows the error for its return code.
     */
    public void processChangeToTab() {
        SecurityUtils.isEmployeeAuthorized(activity, SecurityUtils.ORD_PLC_DNEIN_SEC, new SecurityCallbackInterface() {
            @Override
            public void finishedExecution(SecurityRequestResultBean myResult) {
                if (myResult.isSuccess()) {
                    processNewTabNoSecurityClearance();
                } else if (myResult.getCancelled() == false) {
                    SecurityUtils.displayErrorMessage(activity, myResult.getReturnCode());
                }
            }
        });
    }

    /**
     * Asks for a tab name, with system-defined shortcut entries, then settles the guest count. An
     * order that already has seats keeps its count; otherwise a guest-count list is shown first.
     */
    private void processNewTabNoSecurityClearance() {
        if (sqlDatabaseHelper == null) {
            sqlDatabaseHelper = SQLDatabaseHelper.getHelper(activity.getApplicationContext());
        }
        CloudSystemAttributesBean sysAttr = sqlDatabaseHelper.getSystemAttributes();

        // Also stores the database helper in the field. processTabRequest reads system attributes
        // through it without checking for null, so this method must run first on the tab path.
        final InputTextDialog tabDialog = new InputTextDialog(activity, activity.getString(R.string.customer_tab_title), true, true, "New Order", null, null);
        tabDialog.setHint(activity.getString(R.string.customer_tab_name));
        tabDialog.setShortCuts(sysAttr.getShortcutTabs());
        tabDialog.setCallback(new InputCallbackInterface() {
            @Override
            public void requestComplete(final String myText, boolean isCanceled) {
                // The input dialog is dismissed before the result is checked, so cancelling or
                // returning null still closes it and then ends the flow.
                tabDialog.dismissDialog(true);
                if (isCanceled || myText == null) {
                    return;
                }

                // A seat count of zero or less means no guest count is known yet, so the user
                // picks one before the tab is created.
                if (cartOrderHeaderBean.getNumberOfSeats() <= 0) {
                    final String tabName = myText.trim();
                    final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(activity);
                    if (inflater == null) {
                        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    }
                    View v = inflater.inflate(R.layout.guest_dialog_listview, null);
                    ListView customerList = (ListView) v.findViewById(R.id.customer_addr_rows);
                    customerList.setAdapter(new GuestCountAdapter(activity));
                    customerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                            if (tabName == null) {
                                return;
                            }
                            // Guest-count rows are zero-based, so the first row (position 0) gives
                            // 1 guest and position 3 gives 4.
                            processTabRequest(tabName, position + 1);
                            builder.dismissDialog();
                        }
                    });

                    builder.setTitle(activity.getString(R.string.dinein_choose_guests));
                    builder.setCustomContent(v);
                    builder.hideActionButtons();
                    builder.show();
                } else {
                    // Reuses the seat count already on the order. For example, an order with 2
                    // seats becomes a tab for 2 with no further prompt.
                    processTabRequest(myText.trim(), cartOrderHeaderBean.getNumberOfSeats());
                }
            }
        });
        tabDialog.show();
    }

    /**
     * Turns the order into a dine-in tab. It has no table (code 0), and the tab name serves as
     * both the table name and the tab name under the section name "TAB". Ready-for time and every
     * delivery address field are cleared, and the totals are then rebuilt for dine-in.
     */
    private void processTabRequest(String tabName, int guestCount) {
        try {
            cartOrderHeaderBean.setTableCD(0);
            cartOrderHeaderBean.setNumberOfSeats(guestCount);
            cartOrderHeaderBean.setTableName(tabName);
            cartOrderHeaderBean.setDineInTabName(tabName);
            cartOrderHeaderBean.setDiningSectionName("TAB");
            cartOrderHeaderBean.setOrderType(CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN);
            cartOrderHeaderBean.setOrderTakeout(false);
            cartOrderHeaderBean.setOrderDineIn(true);
            cartOrderHeaderBean.setOrderDelivery(false);
            // Zeroing the offset, ready-for time and address drops any leftover take-out or
            // delivery details, so they no longer appear on a dine-in order.
            cartOrderHeaderBean.setTimeOffSetMinutes(0);
            cartOrderHeaderBean.setReadyForAsLong(0);
            cartOrderHeaderBean.setAddressCD(0);
            cartOrderHeaderBean.setGuestAddress("");
            cartOrderHeaderBean.setGuestCity("");
            cartOrderHeaderBean.setGuestStateCD("");
            cartOrderHeaderBean.setGuestZip("");
            cartOrderHeaderBean.setGuestOther("");
            cartOrderHeaderBean.setGuestDeliveryNotes("");

            CloudSystemAttributesBean sysAttr = sqlDatabaseHelper.getSystemAttributes();
            // Surcharges are set for the new order type before the totals are recomputed, because
            // the settle amount below adds the surcharges left on the bean by these calls.
            MobileCheckbookUtils.setAndGetSurcharges(cartOrderHeaderBean, sysAttr, true);
            MobileCheckbookUtils.setCartOrderHeaderTotals(cartOrderHeaderBean, sysAttr);
            // For example, a settle amount of 20.00 with a dine-in surcharge of 1.50 and the other
            // two surcharges at 0 becomes 21.50.
            cartOrderHeaderBean.setSettleAmount(cartOrderHeaderBean.getSettleAmount() + cartOrderHeaderBean.getDeliverySurcharge() + cartOrderHeaderBean.getDineInSurcharge() + cartOrderHeaderBean.getTakeOutSurcharge());

            // Panel 4 applies the change locally, giving a toast and the callback with no server
            // call. Other panels send the bean to the server, and the result arrives in
            // UpdateOrderAttributesTask.
            if (iReturnToPanel == 4) {
                ViewUtils.displayLongToast(activity, activity.getString(R.string.order_updated), 1000L);
                callback.updateCompleted(cartOrderHeaderBean);
            } else {
                CloudServicesService connector = WebServiceConnector.getWebServiceConnector(activity);
                // Update type 1 selects the dine-in progress message.
                connector.setEventHandler(new UpdateOrderAttributesTask(1));
                connector.processUpdateOrderAttributesAsync(cartOrderHeaderBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same rewrite as processTabRequest, but for a real table. The table code, display name and
     * section come from the picker, and the tab name is cleared. It relies on
     * processChangeToDineIn having set the database helper.
     */
    private void processDiningRequestWSCall(String diningSection, String displayID, long tableCD, int guestCount) {
        try {
            cartOrderHeaderBean.setTableCD(tableCD);
            cartOrderHeaderBean.setTableName(displayID);
            cartOrderHeaderBean.setNumberOfSeats(guestCount);
            cartOrderHeaderBean.setDineInTabName("");
            cartOrderHeaderBean.setDiningSectionName(diningSection);
            cartOrderHeaderBean.setOrderType(CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN);
            cartOrderHeaderBean.setOrderTakeout(false);
            cartOrderHeaderBean.setOrderDineIn(true);
            cartOrderHeaderBean.setOrderDelivery(false);
            cartOrderHeaderBean.setTimeOffSetMinutes(0);
            cartOrderHeaderBean.setReadyForAsLong(0);
            cartOrderHeaderBean.setAddressCD(0);
            cartOrderHeaderBean.setGuestAddress("");
            cartOrderHeaderBean.setGuestCity("");
            cartOrderHeaderBean.setGuestStateCD("");
            cartOrderHeaderBean.setGuestZip("");
            cartOrderHeaderBean.setGuestOther("");
            cartOrderHeaderBean.setGuestDeliveryNotes("");

            CloudSystemAttributesBean sysAttr = sqlDatabaseHelper.getSystemAttributes();
            MobileCheckbookUtils.setAndGetSurcharges(cartOrderHeaderBean, sysAttr, true);
            MobileCheckbookUtils.setCartOrderHeaderTotals(cartOrderHeaderBean, sysAttr);
            cartOrderHeaderBean.setSettleAmount(cartOrderHeaderBean.getSettleAmount() + cartOrderHeaderBean.getDeliverySurcharge() + cartOrderHeaderBean.getDineInSurcharge() + cartOrderHeaderBean.getTakeOutSurcharge());

            // Panel 4 returns the bean through the callback without a server call. Any other panel
            // sends it to the server with the dine-in progress message.
            if (iReturnToPanel == 4) {
                ViewUtils.displayLongToast(activity, activity.getString(R.string.order_updated), 1000L);
                callback.updateCompleted(cartOrderHeaderBean);
            } else {
                CloudServicesService connector = WebServiceConnector.getWebServiceConnector(activity);
                connector.setEventHandler(new UpdateOrderAttributesTask(1));
                connector.processUpdateOrderAttributesAsync(cartOrderHeaderBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the order into a take-out order under a customer name. It clears the table, tab,
     * seats, address and customer code, and resets the ready-for time.
     */
    private void processTakeoutByNameRequest(String custName) {
        // initial settings on our order
        cartOrderHeaderBean.setGuestName(custName);
        cartOrderHeaderBean.setOrderType(CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT);
        cartOrderHeaderBean.setOrderTakeout(true);
        cartOrderHeaderBean.setOrderDineIn(false);
        cartOrderHeaderBean.setOrderDelivery(false);
        cartOrderHeaderBean.setTableCD(0);
        cartOrderHeaderBean.setNumberOfSeats(0);
        cartOrderHeaderBean.setTableName("");
        cartOrderHeaderBean.setDineInTabName("");
        cartOrderHeaderBean.setDiningSectionName("");
        cartOrderHeaderBean.setTimeOffSetMinutes(0);
        cartOrderHeaderBean.setReadyForAsLong(0);
        cartOrderHeaderBean.setAddressCD(0);
        cartOrderHeaderBean.setGuestAddress("");
        cartOrderHeaderBean.setGuestCity("");
        cartOrderHeaderBean.setGuestStateCD("");
        cartOrderHeaderBean.setGuestZip("");
        cartOrderHeaderBean.setGuestOther("");
        cartOrderHeaderBean.setGuestDeliveryNotes("");
        cartOrderHeaderBean.setCustomerCD(0);

        // On panel 4 the order is saved as-is. Any other panel first asks for a ready-for time,
        // and that dialog calls processTakeoutByNameWSCall once a time is chosen.
        if (iReturnToPanel == 4) {
            // update this order w/o forcing ready for processing
            processTakeoutByNameWSCall();
        } else {
            // force ready for
            processReadyForRequest();
        }
    }

    /**
     * Recomputes surcharges and totals for take-out and applies them, either locally on panel 4 or
     * through the server. It reads system attributes through the helper field, which is set on
     * every path that reaches it.
     */
    private void processTakeoutByNameWSCall() {
        try {
            CloudSystemAttributesBean sysAttr = sqlDatabaseHelper.getSystemAttributes();
            MobileCheckbookUtils.setAndGetSurcharges(cartOrderHeaderBean, sysAttr, true);
            MobileCheckbookUtils.setCartOrderHeaderTotals(cartOrderHeaderBean, sysAttr);
            cartOrderHeaderBean.setSettleAmount(cartOrderHeaderBean.getSettleAmount() + cartOrderHeaderBean.getDeliverySurcharge() + cartOrderHeaderBean.getDineInSurcharge() + cartOrderHeaderBean.getTakeOutSurcharge());

            if (iReturnToPanel == 4) {
                ViewUtils.displayLongToast(activity, activity.getString(R.string.order_updated), 1000L);
                callback.updateCompleted(cartOrderHeaderBean);
            } else {
                CloudServicesService connector = WebServiceConnector.getWebServiceConnector(activity);
                // Update type 2 selects the take-out progress message.
                connector.setEventHandler(new UpdateOrderAttributesTask(2));
                connector.processUpdateOrderAttributesAsync(cartOrderHeaderBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts phone-based take-out. Ordertype 1 tells processPhoneNumber to continue with
     * processTakeoutOrder.
     */
    public void processOrderPanelTakeoutAction() {
        processPhoneNumber(1);
    }

    /**
     * After the take-out permission check, stores the digits of the phone as the guest number. It
     * converts the order to take-out, clears the dine-in fields, saves the bean in the session and
     * replaces this activity with CustomerActivity to finish the customer details.
     */
    private void processTakeoutOrder(final String phone) {
        MobileUtils.hideSoftKeyboard(activity);

        SecurityUtils.isEmployeeAuthorized(activity, SecurityUtils.ORD_PLC_TOUT_SEC, new SecurityCallbackInterface() {
            @Override
            public void finishedExecution(SecurityRequestResultBean myResult) {
                if (myResult.isSuccess() == true) {
                    // set the values in cart header bean
                    cartOrderHeaderBean.setGuestPhoneNumber(Long.valueOf(MobileUtils.getNumbersOnlyString(phone)));
                    // A refused check shows an error and a cancelled one does nothing. In both
                    // cases the order is left unchanged.
                    cartOrderHeaderBean.setOrderType(CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT);
                    cartOrderHeaderBean.setOrderTakeout(true);
                    cartOrderHeaderBean.setOrderDineIn(false);
                    cartOrderHeaderBean.setOrderDelivery(false);
                    // Panel 4 keeps any existing ready-for time. Other panels reset it so that a
                    // new time is set later.
                    if (iReturnToPanel != 4) {
                        cartOrderHeaderBean.setTimeOffSetMinutes(0);
                        cartOrderHeaderBean.setReadyForAsLong(0);
                    }
                    cartOrderHeaderBean.setTableCD(0);
                    cartOrderHeaderBean.setNumberOfSeats(0);
                    cartOrderHeaderBean.setTableName("");
                    cartOrderHeaderBean.setDineInTabName("");
                    cartOrderHeaderBean.setDiningSectionName("");

                    // save info globally
                    if (iReturnToPanel == 4) {
                        // Panel 4 uses the session's no-cart setter and other panels use the full
                        // setter. CustomerActivity then reads the order from the session.
                        ApplicationSession.getInstance().setCartOrderHeaderInfoNoCart(cartOrderHeaderBean);
                    } else {
                        ApplicationSession.getInstance().setCartOrderHeaderInfo(cartOrderHeaderBean);
                    }

                    // time for some action on the UI...
                    Intent myIntent = new Intent(activity, CustomerActivity.class);
                    // CLEAR_TOP and finish() together leave CustomerActivity in place of this
                    // screen rather than stacked above it.
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    String referer = "delivery";
                    // The referer tells CustomerActivity where the change came from. Only panel 4
                    // also turns off the time prompt.
                    if (iReturnToPanel == 1) {
                        referer = "recall";
                    } else if (iReturnToPanel == 2) {
                        referer = "dinein";
                    } else if (iReturnToPanel == 4) {
                        myIntent.putExtra("updateOrderPromptForTime", false);
                        referer = "order";
                    }
                    myIntent.putExtra("referer", referer);
                    myIntent.putExtra("updateOrder", true);
                    activity.startActivity(myIntent);
                    activity.overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
                    activity.finish();
                } else if (myResult.getCancelled() == false) {
                    SecurityUtils.displayErrorMessage(activity, myResult.getReturnCode());
                }
            }
        });
    }

    /**
     * Shows a phone dialog prefilled with the order's phone or, when that is 0 or there is no
     * order, the system default area code. A valid entry continues to take-out (ordertype 1) or
     * delivery (ordertype 2).
     */
    private void processPhoneNumber(final int ordertype) {
        if (sqlDatabaseHelper == null) {
            sqlDatabaseHelper = SQLDatabaseHelper.getHelper(activity.getApplicationContext());
        }

        long currentPhone = 0;
        if (cartOrderHeaderBean != null) {
            currentPhone = cartOrderHeaderBean.getGuestPhoneNumber();
        }

        // A zero phone number counts as "no number". The prefill then falls back to the default
        // area code from system attributes.
        if (currentPhone == 0) {
            CloudSystemAttributesBean sysAttr = sqlDatabaseHelper.getSystemAttributes();
            currentPhone = sysAttr.getDefaultAreaCode();
        }

        final TelephoneDialog telephoneDialog = new TelephoneDialog(activity, "PHONE NUMBER", String.valueOf(currentPhone));
        telephoneDialog.setCallback(new DialogCallbackInterface() {
            @Override
            public void requestComplete(String text) {
                // The entry needs at least 10 characters after trimming and must not start with
                // "0". For example, "5551234567" passes while "0551234567" and "555123" are
                // rejected. A rejected entry leaves the phone dialog open for another try.
                if (text == null || text.trim().length() < 10 || text.startsWith("0")) {
                    displayInvalidPhone(ordertype);
                } else {
                    // The dialog closes only after a valid number with a known ordertype. Any
                    // other ordertype leaves it open and does nothing.
                    if (ordertype == 1) {
                        processTakeoutOrder(text);
                        telephoneDialog.dismissDialog();
                    } else if (ordertype == 2) {
                        processDelivery(text);
                        telephoneDialog.dismissDialog();
                    }
                }
            }

            @Override
            public void requestComplete(double value) {
            }
        });
        telephoneDialog.showDialog();
    }

    /**
     * Builds one table list across all dining sections and marks each table that matches a cached
     * open order. It then shows the list. Picking a free table goes straight to the guest count,
     * and an occupied table asks for confirmation first. With no sections or no tables, nothing is
     * shown.
     */
    private void processChangeToDineIn() {
        if (sqlDatabaseHelper == null) {
            sqlDatabaseHelper = SQLDatabaseHelper.getHelper(activity.getApplicationContext());
        }

        List<CloudDiningSectionBean> sections = sqlDatabaseHelper.getDiningSection();
        if (sections != null && sections.size() > 0) {
            final List<CloudDiningTableBean> listObjects = new ArrayList<>();
            for (CloudDiningSectionBean section : sections) {
                List<CloudDiningTableBean> tables = sqlDatabaseHelper.getDiningSectionTables(section.getDiningSectionCD());

                if (tables != null && tables.size() > 0) {
                    // The capacity is the table count plus 1 with a load factor of 1, so filling
                    // the map for one section never triggers a resize. The map exists only to
                    // match open orders to tables by code.
                    Map<Long, CloudDiningTableBean> myMap = new HashMap<Long, CloudDiningTableBean>(tables.size() + 1, 1);
                    for (CloudDiningTableBean table : tables) {
                        // The picker shows tables from every section in one list, so each table
                        // carries its section name for the display and for the later dine-in
                        // update.
                        table.setDiningSectionName(section.getDiningSectionName());
                        myMap.put((long) table.getTableCD(), table);
                        listObjects.add(table);
                    }
                    // Each open order whose table code matches a table in this section is attached
                    // to that table. processChangeToDineIn treats a table with an attached order
                    // as occupied.
                    if (vOrderHeaderBeans != null) {
                        for (CloudOrderHeaderWSBean cartBean : vOrderHeaderBeans) {
                            CloudDiningTableBean table = myMap.get(cartBean.getTableCD());
                            if (table != null) {
                                table.setCartBean(cartBean);
                            }
                        }
                    }
                    // The map is per section and is cleared once matching is done. The table
                    // objects stay reachable through listObjects.
                    myMap.clear();
                }
            }

            // Without any tables, the method returns with no dialog and the order is unchanged.
            if (listObjects.size() > 0) {
                if (inflater == null) {
                    inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                }
                final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(activity);
                final View v = inflater.inflate(R.layout.dialog_listviewcontent, null);
                ListView myList = (ListView) v.findViewById(R.id.dialog_listview);
                myList.setAdapter(new DiningTableViewAdapter(activity, listObjects));

                builder.setTitle(activity.getString(R.string.dinein_select_table));
                builder.setCustomContent(v);
                myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> a, View view, int pos, long id) {
                        // The picked table's details are copied to fields because the guest-count
                        // dialog, which may come after a confirmation, needs them after this
                        // listener has returned.
                        if (listObjects != null) {
                            CloudDiningTableBean table = listObjects.get(pos);
                            builder.dismissDialog();
                            diningSectionName = table.getDiningSectionName();
                            tableName = table.getTableID();
                            tableCD = table.getTableCD();
                            // The list is emptied once a table is chosen. The dialog has already
                            // been dismissed at that point.
                            listObjects.clear();

                            // A table with an open order asks whether to add another ticket. A
                            // free table goes straight to the guest count.
                            if (table.getCartBean() != null) {
                                confirmTableChangeToOccupied();
                            } else {
                                processGuestCountForDineInTable();
                            }
                        }
                    }
                });

                builder.hideActionButtons();
                builder.showDialog();
            }
        }
    }

    /**
     * Shows the guest-count list for the table stored in the fields. The tapped position plus 1
     * becomes the seat count, so position 0 gives 1 guest.
     */
    private void processGuestCountForDineInTable() {
        final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(activity);
        if (inflater == null) {
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        View v = inflater.inflate(R.layout.guest_dialog_listview, null);
        ListView customerList = (ListView) v.findViewById(R.id.customer_addr_rows);
        customerList.setAdapter(new GuestCountAdapter(activity));
        customerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                builder.dismissDialog();
                // Uses the section, table name and code saved by processChangeToDineIn, so that
                // method must have stored a table before this dialog is shown.
                processDiningRequestWSCall(diningSectionName, tableName, tableCD, position + 1);
            }
        });

        builder.setTitle(activity.getString(R.string.dinein_choose_guests));
        builder.setCustomContent(v);
        builder.hideActionButtons();
        builder.show();
    }

    /**
     * Asks before placing a second ticket on an occupied table. OK continues to the guest count.
     * Cancel has no listener, so the order is left as it was.
     */
    private void confirmTableChangeToOccupied() {
        GenericCustomDialogKiosk confirmDialog = new GenericCustomDialogKiosk(activity, "Do you want to add another ticket to this table?");
        confirmDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.OK), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                processGuestCountForDineInTable();
            }
        });
        confirmDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.Cancel_caps), (View.OnClickListener) null);
        confirmDialog.show();
    }

    /**
     * Shows the invalid-phone message with a single OK button that only closes it. The phone
     * dialog behind it stays open so the number can be corrected.
     */
    private void displayInvalidPhone(int ordertype) {
        final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(activity);
        if (inflater == null) {
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        View v = inflater.inflate(R.layout.dialog_confirmation, null);
        builder.setCustomContent(v);
        // A fixed height of 200 is set on the dialog before it is shown.
        builder.setDialogHeight(200);
        TextView tv = (TextView) v.findViewById(R.id.confirmation);
        String displayMessage = activity.getString(R.string.customer_invalid_phone);
        tv.setText(displayMessage);
        builder.setTitle(activity.getString(R.string.customer_invalid_phone_title));
        builder.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.OK), new View.OnClickListener() {
            public void onClick(View view) {
                builder.dismissDialog();
            }
        });
        builder.show();
    }

    /**
     * Starts delivery. Ordertype 2 tells processPhoneNumber to continue with processDelivery.
     */
    public void processOrderPanelDeliveryAction() {
        processPhoneNumber(2);
    }

    /**
     * Does the same as processTakeoutOrder but needs the delivery permission and sets the order
     * type to delivery. It also clears the dine-in fields, saves the bean in the session and
     * replaces this activity with CustomerActivity.
     */
    public void processDelivery(final String phone) {
        MobileUtils.hideSoftKeyboard(activity);

        SecurityUtils.isEmployeeAuthorized(activity, SecurityUtils.ORD_PLC_DEL_SEC, new SecurityCallbackInterface() {
            @Override
            public void finishedExecution(SecurityRequestResultBean myResult) {
                if (myResult.isSuccess() == true) {
                    cartOrderHeaderBean.setGuestPhoneNumber(Long.valueOf(MobileUtils.getNumbersOnlyString(phone)));
                    cartOrderHeaderBean.setOrderType(CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY);
                    cartOrderHeaderBean.setOrderTakeout(false);
                    cartOrderHeaderBean.setOrderDineIn(false);
                    cartOrderHeaderBean.setOrderDelivery(true);
                    // As with take-out, panel 4 keeps the existing ready-for time and other panels
                    // reset it.
                    if (iReturnToPanel != 4) {
                        cartOrderHeaderBean.setTimeOffSetMinutes(0);
                        cartOrderHeaderBean.setReadyForAsLong(0);
                    }
                    cartOrderHeaderBean.setTableCD(0);
                    cartOrderHeaderBean.setNumberOfSeats(0);
                    cartOrderHeaderBean.setTableName("");
                    cartOrderHeaderBean.setDineInTabName("");
                    cartOrderHeaderBean.setDiningSectionName("");

                    // save info globally
                    if (iReturnToPanel == 4) {
                        ApplicationSession.getInstance().setCartOrderHeaderInfoNoCart(cartOrderHeaderBean);
                    } else {
                        ApplicationSession.getInstance().setCartOrderHeaderInfo(cartOrderHeaderBean);
                    }

                    // time for some action on the UI...
                    Intent myIntent = new Intent(activity, CustomerActivity.class);
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The referer mapping matches the take-out flow. Unlike take-out, the time
                    // prompt is turned off on every branch.
                    String referer = "delivery";
                    if (iReturnToPanel == 1) {
                        referer = "recall";
                        myIntent.putExtra("updateOrderPromptForTime", false);
                    } else if (iReturnToPanel == 2) {
                        referer = "dinein";
                        myIntent.putExtra("updateOrderPromptForTime", false);
                    } else if (iReturnToPanel == 4) {
                        referer = "order";
                        myIntent.putExtra("updateOrderPromptForTime", false);
                    } else {
                        myIntent.putExtra("updateOrderPromptForTime", false);
                    }
                    myIntent.putExtra("referer", referer);
                    myIntent.putExtra("updateOrder", true);
                    activity.startActivity(myIntent);
                    activity.overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
                    activity.finish();
                } else if (myResult.getCancelled() == false) {
                    SecurityUtils.displayErrorMessage(activity, myResult.getReturnCode());
                }
            }
        });
    }

    /**
     * After the take-out permission check, asks for a customer name with the system shortcut
     * entries. A non-blank trimmed name continues to processTakeoutByNameRequest, which also sets
     * the database helper the later update relies on.
     */
    private void processChangeToOrderByCustomerDialog() {
        SecurityUtils.isEmployeeAuthorized(activity, SecurityUtils.ORD_PLC_TOUT_SEC, new SecurityCallbackInterface() {
            @Override
            public void finishedExecution(SecurityRequestResultBean myResult) {
                if (myResult.isSuccess() == true) {
                    if (sqlDatabaseHelper == null) {
                        sqlDatabaseHelper = SQLDatabaseHelper.getHelper(activity.getApplicationContext());
                    }
                    CloudSystemAttributesBean sysAttr = sqlDatabaseHelper.getSystemAttributes();

                    final InputTextDialog custNameDialog = new InputTextDialog(activity, activity.getString(R.string.customer_default_name), true, true, activity.getString(R.string.customer_update_order), null, null);
                    custNameDialog.setHint(activity.getString(R.string.customer_default_name));
                    custNameDialog.setShortCuts(sysAttr.getShortcutTabs());
                    custNameDialog.setCallback(new InputCallbackInterface() {
                        @Override
                        public void requestComplete(final String myText, boolean isCanceled) {
                            // A cancelled dialog, a null result or a name that is blank after
                            // trimming ends the flow with the order unchanged.
                            if (isCanceled == false && myText != null) {
                                String custName = myText.trim();
                                if (custName.length() > 0) {
                                    processTakeoutByNameRequest(custName);
                                }
                            }
                            // The dialog is dismissed after processTakeoutByNameRequest has
                            // started, whatever the outcome.
                            custNameDialog.dismissDialog(true);
                        }
                    });
                    custNameDialog.show();
                } else if (myResult.getCancelled() == false) {
                    SecurityUtils.displayErrorMessage(activity, myResult.getReturnCode());
                }
            }
        });
    }

    /**
     * Posts an OK-only notification to the UI thread, so web-service callbacks can call it. A null
     * or blank message is replaced by the generic unknown-error text.
     */
    protected void displaySubmissionError(final String myMessage) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String displayMessage = myMessage;

                if (displayMessage == null || displayMessage.trim().length() <= 0) {
                    displayMessage = activity.getString(R.string.unknown_error);
                }
                GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(activity, displayMessage);

                builder.setTitle(activity.getString(R.string.notification));
                builder.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.OK), (View.OnClickListener) null);
                builder.show();
            }
        });
    }

    /**
     * Posts an error dialog to the UI thread. A null message becomes either the no-internet text
     * or the invalid-address text, depending on the current connection check.
     */
    public void displayConnectionErrorMessage(final String myMessage) {
        // we've uh oh'd it
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String displayMessage = myMessage;

                // Only a null message triggers the connection check. An empty but non-null message
                // is shown as-is.
                if (displayMessage == null) {
                    if (MobileUtils.checkInternetConnection(activity) == false) {
                        displayMessage = activity.getString(R.string.internet_not_available);
                    } else {
                        displayMessage = activity.getString(R.string.invalid_address);
                    }
                }
                GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(activity, displayMessage);

                builder.setTitle(activity.getString(R.string.notification));
                builder.showErrorIcon();
                builder.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.OK), (View.OnClickListener) null);
                builder.show();
            }
        });

        // Runs right away on the calling thread rather than after the dialog. It drops the cached
        // open orders so the next dine-in choice fetches them again.
        nullify();
    }

    /**
     * Offers ready-for times of 5 to 120 minutes, a future date and time, or cancel. A chosen time
     * sets the offset and the ready-for timestamp on the order, then applies the take-out update.
     * It also creates the date and time formatters used by the future-time dialogs.
     */
    public void processReadyForRequest() {
        if (sqlDatabaseHelper == null) {
            sqlDatabaseHelper = SQLDatabaseHelper.getHelper(activity.getApplicationContext());
        }
        sdfDate = new SimpleDateFormat("EEE MM/dd/yyyy");
        sdfHour = new SimpleDateFormat("h:mm a");

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String readyForString = activity.getString(R.string.order_ready_for_minutes);
                List<GenericDialogRowInterface> myList = new ArrayList<GenericDialogRowInterface>();

                // add options for 5 min via 120 min, in 5 min intervals
                int times = 5;
                // Starting at 5 and stepping by 5 up to 120 gives 24 rows, at positions 0 to 23.
                // The future row is therefore at position 24 and cancel at 25, which the click
                // handler below relies on.
                while (times <= 120) {
                    myList.add(new GenericDialogRow(MessageFormat.format(readyForString, times), R.drawable.icons_time));
                    times += 5;
                }

                // add the future option
                myList.add(new GenericDialogRow(activity.getString(R.string.order_ready_future), R.drawable.icons_timefuture));

                // add the cancel option
                myList.add(new GenericDialogRow(activity.getString(R.string.Cancel), R.drawable.icons_cancel));

                // The title is based on the order header bean from MobileCheckbookUtils, not on
                // the order field being changed.
                CloudCartOrderHeaderWSBean cartOrderHeader = MobileCheckbookUtils.getCartOrderHeaderWSBean(sqlDatabaseHelper.getSystemAttributes());

                String title = "";
                if (cartOrderHeader.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY) {
                    String bearing = cartOrderHeader.getDeliveryBearing();
                    // A missing bearing, or one holding the literal text "null", is shown as an
                    // empty string.
                    if (bearing == null || bearing.equalsIgnoreCase("null")) {
                        bearing = "";
                    }
                    // The distance appears in the title only when it is below 100 miles. At 100 or
                    // more, the title is formatted with the bearing alone.
                    if (cartOrderHeader.getDeliveryDistanceInMiles() < 100) {
                        title = MessageFormat.format(activity.getString(R.string.order_ready_for_delivery_time_title), bearing, cartOrderHeader.getDeliveryDistanceInMiles());
                    } else {
                        title = MessageFormat.format(activity.getString(R.string.order_ready_for_delivery_time_title), bearing);
                    }
                } else {
                    title = activity.getString(R.string.order_ready_for_time_title);
                }

                final GenericCustomDialogKiosk readyForDialog = new GenericCustomDialogKiosk(activity, myList, title);
                readyForDialog.setDialogHeight(530);
                // List selection is set to position 2 on the ready-for list.
                readyForDialog.setDialogListViewSelection(2);
                readyForDialog.show();
                // The listener is attached after show(). It handles both the preset times and the
                // future option.
                readyForDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Position p means (p + 1) * 5 minutes. For example, position 5 gives 30
                        // minutes and position 23 gives 120.
                        if (position < 24) {
                            // we selected a time
                            readyForDialog.dismissDialog();

                            // set the ready for minutes (+1 because its 0 aligned)
                            cartOrderHeaderBean.setTimeOffSetMinutes(((position + 1) * 5));

                            Date newDate = new Date();
                            // The offset is in milliseconds. For position 5 that is 30 * 60000 =
                            // 1,800,000 ms after now, and the largest value, 7,200,000, fits in an
                            // int.
                            newDate.setTime(System.currentTimeMillis() + ((position + 1) * 5) * 60000);
                            cartOrderHeaderBean.setReadyForAsLong(newDate.getTime());

                            // process a takeout by name ws call
                            processTakeoutByNameWSCall();
                        } else if (position == 24) {
                            // future option
                            readyForDialog.dismissDialog();
                            // The future dialog has three rows: the date (starting today), a
                            // default time and Done. Both defaults are stored in selectedDate and
                            // selectedTime, so tapping Done at once uses them.
                            Calendar myCal = Calendar.getInstance();
                            List<GenericDialogRowInterface> futureList = new ArrayList<GenericDialogRowInterface>();
                            final GenericDialogRow dateLine = new GenericDialogRow(sdfDate.format(myCal.getTime()), R.drawable.calendar_orange);
                            futureList.add(dateLine);

                            selectedDate = myCal.getTime();
                            // Minutes are rounded up to the next multiple of 5 and then pushed 120
                            // minutes ahead, and the calendar carries the overflow into the hours.
                            // For example, 10:37 gives ((37 + 4) / 5) * 5 = 40, plus 120 is 160,
                            // which is 12:40.
                            myCal.set(Calendar.MINUTE, ((myCal.get(Calendar.MINUTE) + 4) / 5) * 5 + 120);
                            myCal.set(Calendar.SECOND, 0);
                            selectedTime = myCal.getTime();
                            final GenericDialogRow timeLine = new GenericDialogRow(sdfHour.format(myCal.getTime()), R.drawable.icons_time);
                            futureList.add(timeLine);
                            futureList.add(new GenericDialogRow(activity.getString(R.string.Done), R.drawable.icons_checkmark));

                            final GenericCustomDialogKiosk futureDialog = new GenericCustomDialogKiosk(activity, futureList, activity.getString(R.string.order_ready_for_time_title));
                            futureDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parentView, View v, int position, long id) {
                                    // Each picker receives a fresh calendar because the picker
                                    // advances the calendar it is given while building its rows.
                                    if (position == 0) {
                                        // set the date
                                        Calendar myCal = Calendar.getInstance();
                                        showDateSelection(myCal, dateLine, futureDialog);
                                    } else if (position == 1) {
                                        // set the time
                                        Calendar myCal = Calendar.getInstance();
                                        // The time list starts at the same rounded time, now plus
                                        // about two hours, as the default shown on the time row.
                                        myCal.set(Calendar.MINUTE, ((myCal.get(Calendar.MINUTE) + 4) / 5) * 5 + 120);
                                        myCal.set(Calendar.SECOND, 0);
                                        showTimeSelection(myCal, timeLine, futureDialog);
                                    } else {
                                        // This branch runs for the Done row at position 2, so the
                                        // stored offset is (2 + 1) * 5 = 15.
                                        cartOrderHeaderBean.setTimeOffSetMinutes((position + 1) * 5);
                                        Calendar setTime = Calendar.getInstance();
                                        // The ready-for timestamp takes the day from selectedDate
                                        // and the hour and minute from selectedTime. Seconds and
                                        // milliseconds stay as they were in selectedDate.
                                        setTime.setTime(selectedTime);
                                        Calendar setDate = Calendar.getInstance();
                                        setDate.setTime(selectedDate);
                                        setDate.set(Calendar.HOUR_OF_DAY, setTime.get(Calendar.HOUR_OF_DAY));
                                        setDate.set(Calendar.MINUTE, setTime.get(Calendar.MINUTE));
                                        cartOrderHeaderBean.setReadyForAsLong(setDate.getTimeInMillis());
                                        // process a takeout by name ws call
                                        processTakeoutByNameWSCall();
                                        // The future dialog is dismissed only by Done. Choosing a
                                        // date or time refreshes its rows and leaves it open.
                                        futureDialog.dismissDialog();
                                    }
                                }
                            });
                            futureDialog.show();
                        } else {
                            // we selected cancel
                            readyForDialog.dismissDialog();
                        }
                    }
                });
            }
        });
    }

    /**
     * Lists 30 consecutive days starting from the given calendar and tags each row with its Date.
     * Picking one updates selectedDate and the date row of the future dialog. The given calendar
     * ends up 30 days later.
     */
    public void showDateSelection(Calendar myCal, final GenericDialogRow parentLine, final GenericCustomDialogKiosk futureDialog) {
        final List<GenericDialogRowInterface> listObjects = new ArrayList<GenericDialogRowInterface>();
        // The first row is the calendar's own day. For a calendar set to today, the rows run from
        // today through 29 days ahead.
        for (int i = 0; i < 30; i++) {
            Date mydate = myCal.getTime();
            GenericDialogRow listLine = new GenericDialogRow(sdfDate.format(mydate), 0);
            listLine.setTag(mydate);
            listObjects.add(listLine);
            myCal.add(Calendar.DAY_OF_YEAR, 1);
        }

        final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(activity, listObjects, activity.getString(R.string.order_ready_for_date));
        builder.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a row with a Date tag changes the selection. Either way, the picker closes.
                GenericDialogRowInterface listLine = listObjects.get(position);
                Date myTag = (Date) listLine.getTag();
                if (myTag != null) {
                    selectedDate = myTag;
                    parentLine.setDisplayValue(sdfDate.format(selectedDate));
                    futureDialog.notifyDataSetChanged();
                }
                builder.dismissDialog();
            }
        });
        builder.show();
    }

    /**
     * Lists times in 5-minute steps from the given calendar, covering 24 hours, followed by a
     * cancel row. Picking a time updates selectedTime and the time row of the future dialog.
     */
    public void showTimeSelection(Calendar myCal, final GenericDialogRow parentLine, final GenericCustomDialogKiosk futureDialog) {
        final List<GenericDialogRowInterface> listObjects = new ArrayList<GenericDialogRowInterface>();
        // The loop runs for i = 0, 5, …, 1435, which gives 288 rows spanning 23 hours and 55
        // minutes from the start time.
        for (int i = 0; i < 24 * 60 - 1; i += 5) {
            Date myDate = myCal.getTime();
            GenericDialogRow listLine = new GenericDialogRow(sdfHour.format(myDate), 0);
            listLine.setTag(myDate);
            listObjects.add(listLine);
            myCal.add(Calendar.MINUTE, 5);
        }
        // The cancel row is built without a tag, unlike the time rows.
        listObjects.add(new GenericDialogRow(activity.getString(R.string.Cancel), R.drawable.icons_cancel));

        final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(activity, listObjects, activity.getString(R.string.order_ready_for_time));
        builder.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GenericDialogRowInterface listLine = listObjects.get(position);
                Date myTag = (Date) listLine.getTag();
                // A row without a Date tag, such as cancel, leaves selectedTime as it was. Either
                // way, the picker closes.
                if (myTag != null) {
                    selectedTime = myTag;
                    parentLine.setDisplayValue(sdfHour.format(selectedTime));
                    futureDialog.notifyDataSetChanged();
                }
                builder.dismissDialog();
            }
        });
        builder.show();
    }

    /**
     * Web-service events for one order-attribute update. It shows a spinner while the request runs
     * and closes it on every outcome. On success it clears the open-order cache and hands the
     * returned bean to the callback.
     */
    private class UpdateOrderAttributesTask implements WSDLServiceEvents {
        private ProgressDialog progressDialog;
        /**
         * 1, 2 and 3 select the dine-in, take-out and delivery progress messages. Any other value
         * leaves the spinner without a message.
         */
        private int updateType = 0;

        public UpdateOrderAttributesTask(int updateType) {
            this.updateType = updateType;
        }

        /**
         * The spinner is built on the UI thread and cannot be cancelled, which blocks further taps
         * until the request ends.
         */
        @Override
        public void startedRequest() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog = new PrecisionProgressDialog(activity);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    if (updateType == 1) {
                        progressDialog.setMessage(activity.getString(R.string.home_changing_dinein_status));
                    } else if (updateType == 2) {
                        progressDialog.setMessage(activity.getString(R.string.home_changing_takeout_status));
                    } else if (updateType == 3) {
                        progressDialog.setMessage(activity.getString(R.string.home_changing_delivery_status));
                    }
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            });
        }

        /**
         * Dismissal is skipped once the activity is destroyed, and any exception from dismiss is
         * swallowed. The isShowing check makes a second dismissal from requestFinished harmless.
         */
        @Override
        public void endedRequest() {
            if (!activity.isDestroyed()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            }
        }

        /**
         * After closing the spinner, any exception from the service is shown as the generic error
         * text. The exception itself is not shown.
         */
        @Override
        public void finishedWithException(Exception ex) {
            if (!activity.isDestroyed()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            }
            // we received an exception
            displaySubmissionError(activity.getString(R.string.general_error));
        }

        /**
         * The result is expected to be the updated order header. A null result shows the generic
         * error, and an unsuccessful one shows its own result message.
         */
        @Override
        public void requestFinished(String nameofMethod, Object myObject) {
            CloudCartOrderHeaderWSBean cartOrderHeader = (CloudCartOrderHeaderWSBean) myObject;
            if (!activity.isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                }
            }
            // The cached open orders are cleared before the result is checked, so the next table
            // picker fetches fresh occupancy.
            nullify();
            if (cartOrderHeader != null) {
                if (cartOrderHeader.isSuccess()) {
                    ViewUtils.displayLongToast(activity, activity.getString(R.string.order_updated), 1000L);
                    // The callback receives the bean returned by the server, not the local order
                    // field.
                    callback.updateCompleted(cartOrderHeader);
                } else {
                    displaySubmissionError(cartOrderHeader.getResultMessage());
                }
            } else {
                displaySubmissionError(activity.getString(R.string.general_error));
            }
        }
    }

    /**
     * Web-service events for fetching open orders before the table picker. It shows a spinner and,
     * on success, caches the orders and opens processChangeToDineIn.
     */
    private class RecallDineOnOrderTask implements WSDLServiceEvents {
        private ProgressDialog progressDialog;

        public RecallDineOnOrderTask() {
        }

        @Override
        public void startedRequest() {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog = new PrecisionProgressDialog(activity);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage(activity.getString(R.string.recall_recall_occup_tables));
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            });
        }

        @Override
        public void endedRequest() {
            if (!activity.isDestroyed()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            }
        }

        /**
         * A failed fetch shows the connection error. That call also clears the cache, and no table
         * picker opens.
         */
        @Override
        public void finishedWithException(Exception ex) {
            if (!activity.isDestroyed()) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            }
            // we received an exception
            displayConnectionErrorMessage(null);
        }

        /**
         * The result is expected to be a vector of order headers. Its first entry carries the
         * success flag for the whole call.
         */
        @Override
        public void requestFinished(String nameofMethod, Object myObject) {
            if (!activity.isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                }
            }

            VectorCloudOrderHeaderWSBean matches = (VectorCloudOrderHeaderWSBean) myObject;
            // An empty or null result means no table is occupied. The cache stays null and the
            // picker opens with every table free, so the next dine-in choice fetches again.
            if (matches == null || matches.size() <= 0) {
                vOrderHeaderBeans = null;
                processChangeToDineIn();
            } else if (matches != null && matches.size() > 0) {
                // If the first entry reports failure, its message is shown and the picker does not
                // open. Otherwise the vector is cached for later dine-in choices.
                if (matches.get(0).isSuccess() == false) {
                    displayConnectionErrorMessage(matches.get(0).getResultMessage());
                } else {
                    vOrderHeaderBeans = matches;
                    processChangeToDineIn();
                }
            }
        }
    }

    /**
     * Empties and drops the cached open orders. After this, the next dine-in choice refetches them
     * from the server before showing tables.
     */
    public void nullify() {
        if (vOrderHeaderBeans != null) {
            vOrderHeaderBeans.clear();
            vOrderHeaderBeans = null;
        }
    }

    public void onResume() {
    }
}
