package com.calnono.pos.handheld;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.AdapterView;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudDiningLayoutBean;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.services.VectorCloudDiningLayoutBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.CombineCallbackInterace;
import com.calnono.pos.cloud.utils.DigitalReceiptUtils;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.LoyaltyCallbackInterface;
import com.calnono.pos.cloud.utils.LoyaltyWizardDialog;
import com.calnono.pos.cloud.utils.MobileCheckbookUtils;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.ViewOrderDialog;
import com.calnono.pos.customviews.GenericDialogListViewAdapter;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiningGraphicalLayoutActivity extends BasicActivity {

	private VectorCloudDiningLayoutBean vBeans;
	/**
	 * -1 means no table is selected.
	 */
	private int selectedBeanIndex = -1;
	public CloudCartOrderHeaderWSBean selectedCloudCartOrderHeaderBean;
	public CloudOrderHeaderWSBean selectedCloudOrderBean;
	public GradientDrawable selectedTableShape;
	private SQLDatabaseHelper sqlDatabaseHelper;
    /**
     * Initial capacity 20 with load factor 1.0, so the map does not resize until it holds more
     * than 20 entries. Besides plain table codes, keys offset by 10000000 are checked when
     * colouring a table after printing.
     */
    private Map<Long, CloudOrderHeaderWSBean> mapTableOrders = new HashMap<Long, CloudOrderHeaderWSBean>(20, 1.0f);
	
	/**
	 * Stroke colour for a table whose kitchen items are not all printed.
	 */
	private int colorItemsOnHold = Color.parseColor("#FF0000"); 
    /**
     * Stroke colour for a table whose order is fully printed.
     */
    private int colorDefaultPrintedColor = Color.parseColor("#008800"); 

    private CombineUIDelegator combineDelegator;
    private DiscountUIDelagator discountDelegator;
    private LoyaltyWizardDialog loyaltyDelegator;


    /**
     * Builds the options dialog for the order currently selected on the layout. It has up to three
     * lists: the main actions, an "advanced" list2 and, with more than one receipt printer, a
     * printer list3. selectedCloudCartOrderHeaderBean is read without a null check, so it must be
     * set before this is called.
     */
    private void executeMoreOptions() {
        StationDetailsBean stationConfig = StationConfigSession.getStationDetailsBean();

        boolean hasReceiptPrinter1=stationConfig.getEnableReceipt1();
        boolean hasReceiptPrinter2=stationConfig.getEnableReceipt2();
        boolean hasReceiptPrinter3=stationConfig.getEnableReceipt3();
        // Number of enabled receipt printers, from 0 to 3.
        int totalPrinters = ((hasReceiptPrinter1) ? 1 : 0) +
                ((hasReceiptPrinter2) ? 1 : 0) +
                ((hasReceiptPrinter3) ? 1 : 0);


        List<GenericDialogRowInterface> items = new ArrayList<GenericDialogRowInterface>();
        List<GenericDialogRowInterface> items2 = new ArrayList<GenericDialogRowInterface>();
        final List<GenericDialogRowInterface> items3 = new ArrayList<GenericDialogRowInterface>();


        // Clearing holds is offered only for an unsettled order of type 3 whose kitchen items are
        // not all printed.
        if (selectedCloudCartOrderHeaderBean.isOrderSettled() == false &&
                selectedCloudCartOrderHeaderBean.getOrderType() == 3 &&
                selectedCloudCartOrderHeaderBean.getKitchenAllItemsPrinted() == false ) {
            items.add(new GenericDialogRow(getString(R.string.menu_item_hold_clear_all), R.drawable.icons_hold_clear_all, "clearholds"));
        }

        // Editing and viewing need an unsettled order with no payments or credits that is not a
        // third-party order. The same rule gates the advanced list below.
        if(selectedCloudCartOrderHeaderBean.isOrderSettled() == false &&
                selectedCloudCartOrderHeaderBean.hasPaymentsOrCredits() == false && selectedCloudCartOrderHeaderBean.isThirdPartyOrder() == false) {
            items.add(new GenericDialogRow(getString(R.string.edit_order_caps), R.drawable.icons_pencil2, "edit"));
            items.add(new GenericDialogRow(getString(R.string.view_order), R.drawable.icons_magnifyingglass, "vieworder"));
        }

        if (selectedCloudCartOrderHeaderBean.isOrderSettled() == false) {
            // Settling to the drawer needs a register station with its register open.
            if(StationConfigSession.isRegister() && StationConfigSession.getStationDetailsBean().isRegisterOpen()) {
                items.add(new GenericDialogRow(getString(R.string.order_settle_to_drawer), R.drawable.icons_cash, "settle"));
            }
            if(StationConfigSession.isStaffBank()) {
                items.add(new GenericDialogRow(getString(R.string.order_settle_to_staff), R.drawable.icons_staffbank, "staffbank"));
            }
        }

        String strScrollTo = null;

        // With one receipt printer the Print row carries that printer's tag directly. With two or
        // three it carries "multiprint" and opens list3. For example, printers 1 and 3 enabled
        // gives list3 rows Print 1, Print 3 and Cancel.
        if( totalPrinters > 0) {
            if(totalPrinters== 1)
            {
                if(hasReceiptPrinter1 == true ) {
                    strScrollTo = "rprint1";
                } else if(hasReceiptPrinter2 == true ) {
                    strScrollTo = "rprint2";
                } else if(hasReceiptPrinter3 == true ) {
                    strScrollTo = "rprint3";
                }
                items.add(new GenericDialogRow(getString(R.string.print_caps), R.drawable.icons_printer, strScrollTo));
            } else {
                items.add(new GenericDialogRow(getString(R.string.print_caps), R.drawable.icons_printer, "multiprint"));
				/* In the handler for this click, we will display list3 */

                if (hasReceiptPrinter1 == true) {
                    items3.add(new GenericDialogRow(getString(R.string.print_caps_1), R.drawable.icons_printer, "rprint1"));
                }

                if (hasReceiptPrinter2 == true) {
                    items3.add(new GenericDialogRow(getString(R.string.print_caps_2), R.drawable.icons_printer, "rprint2"));
                }

                if (hasReceiptPrinter3 == true) {
                    items3.add(new GenericDialogRow(getString(R.string.print_caps_3), R.drawable.icons_printer, "rprint3"));
                }

                items3.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel, "cancel"));
            }
        }

        items.add(new GenericDialogRow(getString(R.string.digital_print_caps), R.drawable.icons_digitalreceipt, "email"));

        items.add(new GenericDialogRow(getString(R.string.sms_print_caps), R.drawable.icons_text, "text"));

        if (selectedCloudCartOrderHeaderBean.isOrderSettled() == false) {
            items.add(new GenericDialogRow(getString(R.string.discount_caps), R.drawable.icons_discount, "discount"));

            // A loyalty code above zero means an account is linked, so the row offers removal
            // instead of linking.
            if(selectedCloudCartOrderHeaderBean.getLoyaltyCD() > 0) {
                items.add(new GenericDialogRow(getString(R.string.loyalty_remove_link_to_order), R.drawable.icons_roundx, "loyaltyremove"));
            } else {
                items.add(new GenericDialogRow(getString(R.string.loyalty_add_toaccount), R.drawable.icon_loyalty, "loyalty"));
            }

        }


        if (selectedCloudCartOrderHeaderBean.isOrderSettled() == false &&
                selectedCloudCartOrderHeaderBean.hasPaymentsOrCredits() == false && selectedCloudCartOrderHeaderBean.isThirdPartyOrder() == false) {
            items.add(new GenericDialogRow(getString(R.string.misc_advanced), R.drawable.icons_gear, "advanced"));
        }

        if (selectedCloudCartOrderHeaderBean.isOrderSettled() == false  &&
                selectedCloudCartOrderHeaderBean.hasPaymentsOrCredits() == false && selectedCloudCartOrderHeaderBean.isThirdPartyOrder() == false) {
            items2.add(new GenericDialogRow(getString(R.string.split_caps), R.drawable.icons_split, "split"));
            items2.add(new GenericDialogRow(getString(R.string.combine_caps), R.drawable.icons_combine, "combine"));

            // selectedBeanIndex must point at the table that was picked. Its initial value of -1
            // is not a valid index into vBeans.
            if(vBeans != null && ((CloudDiningLayoutBean) vBeans.get(selectedBeanIndex)).transCode != 0) {
                items2.add(new GenericDialogRow(getString(R.string.new_ticket_same_table), R.drawable.icons_roundgreenplus, "neworder"));
            }

            items2.add(new GenericDialogRow(getString(R.string.switch_server), R.drawable.icons_switchserver, "switchserver"));

            items2.add(new GenericDialogRow(getString(R.string.change_table_caps), R.drawable.icons_table, "changetable"));

            items2.add(new GenericDialogRow(getString(R.string.void_order_caps), R.drawable.icons_void, "void"));
            items2.add(new GenericDialogRow(getString(R.string.resend_order_caps), R.drawable.icons_refresh, "resend"));
            items2.add(new GenericDialogRow(getString(R.string.settle_applygrat), R.drawable.icons_moneybag, "gratuity"));

            // Cancel is last here too, but this listener matches it by tag. It only hides list2
            // and returns to the main list.
            items2.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel, "cancel"));
        }

        // A settled order only gets the revert option, plus the print, digital receipt and text
        // rows.
        if(selectedCloudCartOrderHeaderBean.isOrderSettled() == true) {
            items.add(new GenericDialogRow(getString(R.string.revert_caps), R.drawable.icons_edit, "markasopen"));
        }



        // Cancel must stay the last row. The click handler skips every action for the last
        // position and only dismisses the dialog.
        items.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel, "cancel"));



        // The dialog title is the server name and the order's waited time.
        StringBuffer sbTitle = new StringBuffer()
                .append(selectedCloudCartOrderHeaderBean.getReceiptServerName())
                .append(" - ")
                .append(MobileUtils.getCurrentWaitedTimeAsString(selectedCloudCartOrderHeaderBean.getOrderDateAsLong(), false));
        final GenericCustomDialogKiosk dialogDetails = new GenericCustomDialogKiosk(this, items, sbTitle.toString());
        dialogDetails.setDialogHeight(535);

        // The second list is attached only when it has rows. Its click listener below is guarded
        // the same way.
        if (items2.size() > 0) {
            dialogDetails.setListView2(new GenericDialogListViewAdapter(this, items2));
        }
        dialogDetails.show();


        // Listeners are attached after show(). Clicks are delivered later on the same UI thread,
        // so none can arrive before this method returns.
        dialogDetails.setListViewOnClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
                final View mText = view.findViewById(R.id.generic_dialog_text);
                String strName = (String) mText.getTag();
                int printerNumber = 0;

                if (arg0.getCount() > (arg2 + 1)) { // The last row (Cancel) only dismisses the dialog
                    try {
                        // Tags are matched with indexOf, not equals, so the order of these
                        // branches matters. A new tag containing an earlier tag as a substring
                        // would be caught by the earlier branch.
                        if (strName != null && strName.indexOf("rprint") >= 0) {
                            if (strName.equals("rprint1")) {
                                printerNumber = 1;
                            } else if (strName.equals("rprint2")) {
                                printerNumber = 2;
                            } else if (strName.equals("rprint3")) {
                                printerNumber = 3;
                            } else {
                                printerNumber = 1;
                            }

                            if (selectedCloudCartOrderHeaderBean != null) {
                                printCustomerReceipt(printerNumber, true);

                                // Red stroke while the order's kitchen items are not all printed.
                                // Otherwise green, but only when mapTableOrders has no entry under
                                // the table code plus 10000000; for example, table 12 is looked up
                                // under 10000012. Unlike the second branch, the first branch does
                                // not check selectedTableShape for null.
                                if(selectedCloudOrderBean != null && selectedCloudOrderBean.getTransCode() > 0 && (selectedCloudOrderBean.getKitchenAllItemsPrinted() == false)) {
                                    selectedTableShape.setStroke(6, colorItemsOnHold);
                                } else if(selectedCloudOrderBean != null && selectedTableShape != null && selectedCloudOrderBean.getTransCode() > 0 && (mapTableOrders.containsKey(selectedCloudOrderBean.getTableCD() + 10000000L) == false)) {
                                    selectedTableShape.setStroke(6, colorDefaultPrintedColor);
                                }

                            }
                        } else if (strName.equals("clearholds")) {
                            // Dismissed here because the return below skips the dismissal at the
                            // end of the handler.
                            dialogDetails.dismissDialog();

                            processClearAllHolds(selectedCloudCartOrderHeaderBean);
                            return;
                        } else if (strName.equals("vieworder")) {
                            ViewOrderDialog viewOrderDialog = new ViewOrderDialog(DiningGraphicalLayoutActivity.this);
                            viewOrderDialog.showDeliveryInformation(true);
                            viewOrderDialog.setDialogHeight(470);
                            viewOrderDialog.showPrintOptions(true);
                            viewOrderDialog.setCloudCartOrderHeader(selectedCloudCartOrderHeaderBean);
                            viewOrderDialog.showDialog();
                            // Returning here skips the final dismissal, so the options dialog
                            // stays open beneath the order view.
                            return;
                        } else if (strName != null && strName.indexOf("multiprint") >= 0) {
                            dialogDetails.showList3(true);
                        } else if (strName != null && strName.indexOf("cancel") >= 0) {
                            dialogDetails.dismissDialog();
                        } else if (strName != null && strName.indexOf("edit") >= 0) {
                            int permissionCode = 0;
                            long loggedInEmployeeCD = ApplicationSession.getInstance().getLoggedInEmployee().getEmployeeCD();
                            long orderServerID = selectedCloudCartOrderHeaderBean.getServerID();
                            int orderType = selectedCloudCartOrderHeaderBean.getOrderType();
                            // Permission by ownership and type: own order with type 3 gives 11,
                            // otherwise 155; someone else's order with type 3 gives 12, otherwise
                            // 156.
                            if (loggedInEmployeeCD == orderServerID) {
                                if (orderType == 3) {
                                    permissionCode = 11;
                                } else {
                                    permissionCode = 155;
                                }
                            } else {
                                if (orderType == 3) {
                                    permissionCode = 12;
                                } else {
                                    permissionCode = 156;
                                }
                            }

                            SecurityUtils.isEmployeeAuthorized(DiningGraphicalLayoutActivity.this, permissionCode, new SecurityCallbackInterface() {
                                @Override
                                public void finishedExecution(SecurityRequestResultBean resultBean) {
                                    if (resultBean.isSuccess()) {
                                        // The order of these steps matters. The header is marked
                                        // modified and stored in the session, then forced to type
                                        // 3 and its surcharges are recomputed for that type. Only
                                        // then is the session persisted, before OrderActivity is
                                        // started and this screen finishes.
                                        selectedCloudCartOrderHeaderBean.setIsOrderModified(true);
                                        ApplicationSession.getInstance().setCartOrderHeaderInfo(selectedCloudCartOrderHeaderBean);

                                        selectedCloudCartOrderHeaderBean.setOrderType(3);
                                        CloudSystemAttributesBean cloudSysAttrBean = sqlDatabaseHelper.getSystemAttributes();
                                        MobileCheckbookUtils.setAndGetSurcharges(selectedCloudCartOrderHeaderBean, cloudSysAttrBean, true);
                                        ApplicationSession.getInstance().persistToFileSystem();

                                        Intent intent = new Intent(DiningGraphicalLayoutActivity.this, OrderActivity.class);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                                        finish();
                                    } else if (!resultBean.getCancelled()) {
                                        SecurityUtils.displayErrorMessage(DiningGraphicalLayoutActivity.this, resultBean.getReturnCode());
                                    }
                                }
                            });


                        } else if (strName != null && strName.indexOf("email") >= 0) {
                            if (selectedCloudCartOrderHeaderBean != null) {
                                DigitalReceiptUtils digitalReceiptUtils = new DigitalReceiptUtils(DiningGraphicalLayoutActivity.this, selectedCloudCartOrderHeaderBean.getTransCode(), selectedCloudCartOrderHeaderBean.getTicketNumber());
                                digitalReceiptUtils.showEmailDialogAndSend(selectedCloudCartOrderHeaderBean.getGuestEmail());
                            }
                        } else if (strName != null && strName.indexOf("settle") >= 0) {
                            if (selectedCloudCartOrderHeaderBean != null) {
                                // The session is filled after startActivity. This works because
                                // the new activity is only created once this click handler has
                                // returned on the UI thread.
                                Intent settleIntent = new Intent(DiningGraphicalLayoutActivity.this, SettleActivity.class);
                                startActivity(settleIntent);
                                overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
                                ApplicationSession.getInstance().setCartOrderHeaderInfo(selectedCloudCartOrderHeaderBean);
                                ApplicationSession.getInstance().persistToFileSystem();
                                finish();
                            }
                        } else if (strName != null && strName.indexOf("staffbank") >= 0) {
                            if (selectedCloudCartOrderHeaderBean != null) {
                                int actionCode = 0;
                                long tableUserEmployeeCD = ApplicationSession.getInstance().getLoggedInEmployee().getEmployeeCD();
                                long cashierEmployeeCD = selectedCloudCartOrderHeaderBean.getServerID();
                                // Permission 72 skips the per-order check and starts an
                                // asynchronous lookup of clocked-in employees. Its result is
                                // handled by LookupClockedInEmployeeTask.
                                if (1 ==
                                        SecurityUtils.requestAuthorization(sqlDatabaseHelper, tableUserEmployeeCD, 72)) {
                                    //Look up the clocked-in employees
                                    try {
                                        CloudServicesService service = WebServiceConnector.getWebServiceConnector(DiningGraphicalLayoutActivity.this);
                                        service.setEventHandler(new LookupClockedInEmployeeTask(1, 0L));

                                        service.getClockedInEmployeesAsync(1);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    //Otherwise the permission depends on who owns the order and its type
                                    if (tableUserEmployeeCD == cashierEmployeeCD) {
                                        // Code by ownership and type: own order with type 3 gives
                                        // 9, own order of another type gives 154, someone else's
                                        // type 3 gives 10, otherwise 153. Every path sets a
                                        // nonzero code, so the check below always passes.
                                        if (selectedCloudCartOrderHeaderBean.orderType == 3) {
                                            actionCode = 9;
                                        } else {
                                            actionCode = 154;
                                        }
                                    } else {
                                        if (selectedCloudCartOrderHeaderBean.orderType == 3) {
                                            actionCode = 10;
                                        } else {
                                            actionCode = 153;
                                        }
                                    }

                                    if (actionCode != 0) {
                                        SecurityUtils.isEmployeeAuthorized(DiningGraphicalLayoutActivity.this, actionCode, new SecurityCallbackInterface() {
                                            @Override
                                            public void finishedExecution(SecurityRequestResultBean resultBean) {
                                                if (resultBean.isSuccess()) {
                                                    CloudEmployeeBean cloudEmployeeBean = ApplicationSession.getInstance().getLoggedInEmployee();
                                                    selectStaffBankAction(cloudEmployeeBean.getEmployeeCD(), cloudEmployeeBean.getEmpName(), resultBean.getEmployeeCD(), resultBean.getEmployeeName());

                                                } else if (!resultBean.getCancelled()) {
                                                    SecurityUtils.displayErrorMessage(DiningGraphicalLayoutActivity.this, resultBean.getReturnCode());
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        } else if (strName != null && strName.indexOf("discount") >= 0) {
                            if (selectedCloudCartOrderHeaderBean != null) {
                                ApplicationSession.getInstance().setCartOrderHeaderInfo(selectedCloudCartOrderHeaderBean);
                                ApplicationSession.getInstance().persistToFileSystem();


                                // Pre-tax amount is the settle amount minus all three taxes. For
                                // example, taxes of 1.00, 0.50 and 0.25 on a settle amount of
                                // 21.75 give 20.00 less tax and 1.75 tax.
                                double totalTax = selectedCloudCartOrderHeaderBean.getTaxAmount() +
                                        selectedCloudCartOrderHeaderBean.getTaxAmount2() +
                                        selectedCloudCartOrderHeaderBean.getTaxAmount3();

                                double totalLessTax = selectedCloudCartOrderHeaderBean.getSettleAmount() - totalTax;

                                discountDelegator.processDiscountOrder(selectedCloudCartOrderHeaderBean, selectedCloudCartOrderHeaderBean.getTransCode(), totalLessTax, totalTax);
                            }
                        } else if (strName != null && strName.indexOf("text") >= 0) {
                            if (selectedCloudCartOrderHeaderBean != null) {
                                // Any value below 100000 is replaced by the system default area
                                // code before the text dialog opens.
                                long areaCode = selectedCloudCartOrderHeaderBean.getTransCode();
                                if (areaCode < 100000) {
                                    areaCode = sqlDatabaseHelper.getSystemAttributes().getDefaultAreaCode();
                                }

                                DigitalReceiptUtils digitalReceiptUtils = new DigitalReceiptUtils(DiningGraphicalLayoutActivity.this, selectedCloudCartOrderHeaderBean.getTransCode(), selectedCloudCartOrderHeaderBean.getTicketNumber());

                                // When the system requires a carrier, the guest's stored carrier
                                // and the carrier lookup table are passed as well.
                                if (sqlDatabaseHelper.getSystemAttributes().isSysTextRequiresCarrier()) {
                                    digitalReceiptUtils.showTextDialogAndSend(areaCode, selectedCloudCartOrderHeaderBean.getGuestCellServiceLkupCD(), sqlDatabaseHelper.getCellServiceLkupBean());
                                } else {
                                    digitalReceiptUtils.showTextDialogAndSend(areaCode);
                                }
                            }
                        } else if (strName != null && strName.indexOf("advanced") >= 0) {
                            dialogDetails.showList2(true);
                        } else if (strName != null && strName.indexOf("loyaltyremove") >= 0 || strName != null && strName.indexOf("loyalty") >= 0) {
                            // The delegator is created once and reused. Its callbacks read the
                            // selectedCloudCartOrderHeaderBean field when they run, so loyalty
                            // code, level and balance are copied onto whichever order is selected
                            // at that time.
                            if(loyaltyDelegator == null) {
                                loyaltyDelegator = new LoyaltyWizardDialog(DiningGraphicalLayoutActivity.this, new LoyaltyCallbackInterface() {

                                    @Override
                                    public void loyaltySet(CloudCartOrderHeaderWSBean settledBean) {

                                        selectedCloudCartOrderHeaderBean.setLoyaltyCD(settledBean.getLoyaltyCD());
                                        selectedCloudCartOrderHeaderBean.setLoyaltyLevel(settledBean.getLoyaltyLevel());
                                        selectedCloudCartOrderHeaderBean.setLoyaltyCurrentBalance(settledBean.getLoyaltyCurrentBalance());

                                    }

                                    @Override
                                    public void loyaltyJoined(CloudCartOrderHeaderWSBean settledBean) {
                                        selectedCloudCartOrderHeaderBean.setLoyaltyCD(settledBean.getLoyaltyCD());
                                        selectedCloudCartOrderHeaderBean.setLoyaltyLevel(settledBean.getLoyaltyLevel());
                                        selectedCloudCartOrderHeaderBean.setLoyaltyCurrentBalance(settledBean.getLoyaltyCurrentBalance());
                                    }
                                });
                            }

                            if(strName != null && strName.indexOf("loyaltyremove") >= 0) {
                                // Mode 2 is used for the "loyaltyremove" tag and mode 1 for
                                // "loyalty".
                                loyaltyDelegator.processLoyalty(2, selectedCloudCartOrderHeaderBean);
                            } else {

                                loyaltyDelegator.processLoyalty(1, selectedCloudCartOrderHeaderBean);
                            }

                            dialogDetails.dismissDialog();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Tags containing "advanced" or "loyalty" keep the dialog open here: "advanced"
                // has just shown the second list, and the loyalty branch already dismissed it
                // itself. Every other tag that reaches this line, including a null tag or the last
                // row, closes the dialog.
                if (strName == null || ((strName.indexOf("advanced") < 0) && strName.indexOf("loyalty") < 0)) {
                    dialogDetails.dismissDialog();
                }
            }
        });


        if (items2.size() > 0) {
            dialogDetails.setListView2OnClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
                    final View mText = view.findViewById(R.id.generic_dialog_text);
                    String strName = (String) mText.getTag();

                    try {
                        if (strName != null && strName.indexOf("void") >= 0) {
                            if (selectedCloudCartOrderHeaderBean != null) {


                                // Void, split and combine all refuse an order with payments or
                                // credits, then a third-party order. Each passes its own code to
                                // the error dialogs: 1 for split, 2 for void, 4 for combine.
                                if (selectedCloudCartOrderHeaderBean.hasPaymentsOrCredits()) {
                                    showPaymentError(2);
                                } else if (selectedCloudCartOrderHeaderBean.isThirdPartyOrder()) {
                                    showThirdPartyEditOrder(2, selectedCloudCartOrderHeaderBean.getServerID());
                                } else {
                                    processVoidOrder();
                                }
                            }
                        } else if (strName != null && strName.indexOf("switchserver") >= 0) {
                            if (selectedCloudCartOrderHeaderBean != null) {
                                processSwitchServer(selectedCloudCartOrderHeaderBean);
                            }
                        } else if (strName != null && strName.indexOf("changetable") >= 0) {
                            if (selectedCloudCartOrderHeaderBean != null) {
                                changeTableDialog();
                            }
                        } else if (strName != null && strName.indexOf("neworder") >= 0) {
                            if (selectedCloudCartOrderHeaderBean != null) {
                                processAddTicketToExisting();
                            }

                        } else if (strName != null && strName.indexOf("gratuity") >= 0) {
                            if (selectedCloudCartOrderHeaderBean != null) {
                                // Dismissed before the gratuity flow starts; the final check below
                                // dismisses again.
                                dialogDetails.dismissDialog();
                                processApplyGratuity();

                            }
                        } else if (strName != null && strName.indexOf("resend") >= 0) {
                            if (selectedCloudCartOrderHeaderBean != null) {
                                processResendOrder(selectedCloudCartOrderHeaderBean);
                            }

                        } else if (strName != null && strName.indexOf("split") >= 0) {
                            if (selectedCloudCartOrderHeaderBean != null) {
                                if (selectedCloudCartOrderHeaderBean.hasPaymentsOrCredits()) {
                                    showPaymentError(1);
                                } else if (selectedCloudCartOrderHeaderBean.isThirdPartyOrder()) {
                                    showThirdPartyEditOrder(1, selectedCloudCartOrderHeaderBean.getServerID());
                                } else {
                                    // Splitting also has to pass the bar chip check, which shows
                                    // its own error dialog when it fails.
                                    if(MobileCheckbookUtils.allowOperationsWithBarChipWithErrorDialog(DiningGraphicalLayoutActivity.this, selectedCloudCartOrderHeaderBean)) {
                                        processSplitRequest(selectedCloudCartOrderHeaderBean);
                                    }
                                }
                            }
                        } else if (strName != null && strName.indexOf("combine") >= 0) {
                            if (selectedCloudCartOrderHeaderBean != null) {
                                if (selectedCloudCartOrderHeaderBean.hasPaymentsOrCredits()) {
                                    showPaymentError(4);
                                } else if (selectedCloudCartOrderHeaderBean.isThirdPartyOrder()) {
                                    showThirdPartyEditOrder(4, selectedCloudCartOrderHeaderBean.getServerID());
                                } else {
                                    // Created once and reused. On completion the layout is
                                    // refreshed with a null argument.
                                    if(combineDelegator == null) {
                                        CombineCallbackInterace combineCallback = new CombineCallbackInterace() {

                                            @Override
                                            public void combineCompleted(CloudCartOrderHeaderWSBean settledBean) {
                                                processRefresh(null);
                                            }
                                        };
                                        combineDelegator = new CombineUIDelegator(DiningGraphicalLayoutActivity.this, combineCallback);
                                    }
                                    combineDelegator.processCombineOrder(selectedCloudCartOrderHeaderBean);
                                }
                            }
                        } else if (strName != null && strName.indexOf("cancel") >= 0) {
                            dialogDetails.showList2(false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Cancel in list2 only hides list2. Every other tag closes the whole dialog.
                    if (strName == null || strName.indexOf("cancel") < 0) {
                        dialogDetails.dismissDialog();
                    }

                }
            });


            // The list3 listener is only registered inside the items2 block. A settled order,
            // which has no advanced list, gets no printer-list listener.
            if (items3.size() > 0) {
                dialogDetails.setListView3OnClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
                        final View mText = view.findViewById(R.id.generic_dialog_text);
                        String strName = (String) mText.getTag();
                        int printerNumber = 0;

                        try {
                            if (strName != null && strName.indexOf("rprint") >= 0) {
                                if (strName.equals("rprint1")) {
                                    printerNumber = 1;
                                } else if (strName.equals("rprint2")) {
                                    printerNumber = 2;
                                } else if (strName.equals("rprint3")) {
                                    printerNumber = 3;
                                } else {
                                    printerNumber = 1;
                                }

                                if (selectedCloudCartOrderHeaderBean != null) {
                                    printCustomerReceipt(printerNumber, true);
                                    // Same stroke rule as the main list: red while kitchen items
                                    // are not all printed, green when there is no entry at the
                                    // table code plus 10000000.
                                    if(selectedCloudOrderBean != null && selectedCloudOrderBean.getTransCode() > 0 && (selectedCloudOrderBean.getKitchenAllItemsPrinted() == false)) {
                                        selectedTableShape.setStroke(6, colorItemsOnHold);
                                    } else if(selectedCloudOrderBean != null && selectedTableShape != null && selectedCloudOrderBean.getTransCode() > 0 && (mapTableOrders.containsKey(selectedCloudOrderBean.getTableCD() + 10000000L) == false)) {
                                        selectedTableShape.setStroke(6, colorDefaultPrintedColor);
                                    }
                                }
                            } else if (strName != null && strName.indexOf("cancel") >= 0) {
                                dialogDetails.showList3(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Cancel in list3 only hides list3. Every other tag, including a printed
                        // receipt, closes the dialog.
                        if (strName == null || strName.indexOf("cancel") < 0) {
                            dialogDetails.dismissDialog();
                        }

                    }
                });
            }
        }
    }
}
