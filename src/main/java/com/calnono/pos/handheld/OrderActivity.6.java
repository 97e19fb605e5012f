package com.calnono.pos.handheld;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.services.CloudCartMenuItemWSBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudMenuItemWSBean;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.services.VectorCloudCartMenuItemWSBean;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.CurrencyDialog;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.InputCallbackInterface;
import com.calnono.pos.cloud.utils.InputTextDialog;
import com.calnono.pos.cloud.utils.MenuOrderingUtils;
import com.calnono.pos.cloud.utils.MobileCheckbookUtils;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.NumberDialog;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends CheckbookFragmentActivity {

    private void adjustPrice(final long employeeCD) {

        // The line is captured before the dialog opens, so the callback updates this line even if
        // the selected cart index changes while the dialog is up.
        final CloudMenuItemWSBean menuItemBean = (CloudMenuItemWSBean) ApplicationSession.getInstance().getCartContents().get(getSelectedCartIndex());

        hideRibbonMenu(false);

        String title = MessageFormat.format(getString(R.string.order_price_change), menuItemBean.getCartBean().getMenuItemName(), MobileUtils.getFormated2DDecimal(menuItemBean.getCartBean().getOriginalPrice()));

        CurrencyDialog dlg = new CurrencyDialog(this, title, -1.0, menuItemBean.getCartBean().getSellingPrice());

        dlg.setCallback(new DialogCallbackInterface() {

            @Override
            public void requestComplete(double value) {

                CloudCartMenuItemWSBean bean = menuItemBean.getCartBean();

                if (bean.getUpdatePriceEmployeeID() > 0) {
                    CloudMenuItemWSBean mb = sqlDatabaseHelper.getMenuItemsByPrimaryKey(bean.getMenuItemCD());
                    if (mb != null) {
                        bean.setTax(mb.getTaxRate() * value);
                    }
                }

                // The new price is stored as both selling and adjusted price, and the employee and
                // flags record who made the change.
                bean.setSellingPrice(value);
                bean.setAdjustedPrice(value);
                bean.setUpdatePriceEmployeeID(employeeCD);
                bean.setWasPriceAdjusted(true);
                bean.setWasUpdatePriceAction(true);

                reloadCheckbook();

            }

            @Override
            public void requestComplete(String charSequence) {
                // no text in this dialog
            }

        });

        dlg.showDialog();
    }

    public void processAdjustPrice(View v) {

        // close the edit dialog if it is open
        closeEditDialog();

        SecurityUtils.isEmployeeAuthorized(this, 82, new SecurityCallbackInterface() {

            @Override
            public void finishedExecution(SecurityRequestResultBean bean) {
                // A cancelled authorization is silent. Any other failure shows the security error
                // for its return code.
                if (bean.isSuccess()) {
                    adjustPrice(bean.getEmployeeCD());
                }
                else if (!bean.getCancelled()) {
                    SecurityUtils.displayErrorMessage(OrderActivity.this, bean.getReturnCode());
                }
            }

        });

    }

    public void processVoidItem(View v) {

        // close the edit dialog if it is open
        closeEditDialog();

        // The void runs only after authorization, with the approving employee recorded on the
        // line.
        SecurityUtils.isEmployeeAuthorized(this, 64, new SecurityCallbackInterface() {

            @Override
            public void finishedExecution(SecurityRequestResultBean bean) {
                if (bean.isSuccess()) {
                    processVoidItem(bean.getEmployeeCD());
                }
                else if (!bean.getCancelled()) {
                    SecurityUtils.displayErrorMessage(OrderActivity.this, bean.getReturnCode());
                }
            }

        });

    }

    private void processVoidItem(final long employeeCD) {

        hideRibbonMenu(false);

        // Without a positive employee code, no void prompt is shown.
        if (employeeCD > 0) { 

            final InputTextDialog voidDialog = new InputTextDialog(this, "VOID ITEM");
            voidDialog.setShortCuts(sqlDatabaseHelper.getSystemAttributes().getShortcutItemVoidField());

            voidDialog.setCallback(new InputCallbackInterface() {

                @Override
                public void requestComplete(final String msg, boolean cancel) {

                    if (!cancel) {

                        // A blank or whitespace-only reason shows an error and leaves the void
                        // dialog open.
                        if (msg != null && msg.trim().length() > 0) {

                            try {

                                // Unlike adjustPrice, the line is looked up at confirm time, so
                                // the void applies to whatever index is selected then.
                                CloudMenuItemWSBean bean = (CloudMenuItemWSBean) ApplicationSession.getInstance().getCartContents().get(getSelectedCartIndex());

                                bean.getCartBean().setVoidedEmployeeIDField(employeeCD);
                                bean.getCartBean().setItemVoidNoteField(msg);
                                bean.getCartBean().setWasItemVoidedActionField(true);
                                // The void time is stored as epoch milliseconds.
                                bean.getCartBean().setItemVoidDateAsLongField(System.currentTimeMillis());

                                // The dialog closes only after every void field is set. If
                                // anything throws, it stays open and the checkbook is not
                                // reloaded.
                                voidDialog.dismissDialog();

                                reloadCheckbook();

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {

                            GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(OrderActivity.this, getString(R.string.order_void_blank_err), true);
                            dialog.showErrorIcon();
                            dialog.setTitle(getString(R.string.notification));
                            dialog.show();

                        }

                    } else {

                        voidDialog.dismissDialog();

                    }

                }

            });

            voidDialog.show();
        }

    }

    public void processStaffBankAction(View v) {

        hideRibbonMenu(false);
        hideKeyboard();

    }

    public void processSettleAction(View v) {

        hideRibbonMenu(false);
        hideKeyboard();

    }

    /**
     * This holds the quick-cash tender between the amount dialog and order submission. It is
     * cleared on submission errors.
     */
    private PaymentsBean pbQuickCash = null;

    private boolean isOrderBlank() {

        CloudCartOrderHeaderWSBean orderHeaderBean = MobileCheckbookUtils.getCartOrderHeaderWSBean(sqlDatabaseHelper.getSystemAttributes());
        boolean blankMsg = false;
        boolean hasChips = false;

        if (orderHeaderBean != null) {

            // Check for menu items
            VectorCloudCartMenuItemWSBean menuItemBeans = orderHeaderBean.getMenuItems();
            if (menuItemBeans == null || menuItemBeans.size() == 0) {
                blankMsg = true;
            }

            if (menuItemBeans != null) {
                int size = menuItemBeans.size();

                for (int i = 0; i < size; i++) {

                    // Course modifier rows do not count as items, so an order made only of course
                    // modifiers stays blank.
                    if (!menuItemBeans.get(i).getWasCourseModifier()) {
                        // we have a real menu item
                        blankMsg = false;
                        break;
                    }

                }

            }

            // Check for bar chips
            if (orderHeaderBean.getBarChips() != null && orderHeaderBean.getBarChips().size() > 0) {
                hasChips = true;
            }
        } else {
            blankMsg = true;
        }

        // The order counts as blank only when it has no real menu items and also no bar chips. An
        // order holding only bar chips is not blank.
        return (blankMsg && !hasChips) ? true : false;
    }

    public void processQuickCashAction(View v) {

        // A blank order ignores the quick-cash button with no message.
        if (!isOrderBlank()) {

            hideRibbonMenu(false);

            CloudCartOrderHeaderWSBean orderHeaderBean = MobileCheckbookUtils.getCartOrderHeaderWSBean(sqlDatabaseHelper.getSystemAttributes());
            pbQuickCash = getQuickCashPaymentBean();

            // calculate grand total
            double orderTotal = orderHeaderBean.getSettleAmount();
            // The amount due is the settle amount less payments, credits and coupons already
            // applied. For example, 50.00 settle with 10.00 applied gives 40.00 before the
            // surcharge handling.
            double adjusted = orderTotal - orderHeaderBean.getTotalPaymentCredCouponValues();
            double ccFee = sqlDatabaseHelper.getCCNonCashSurchargeFee();
            pbQuickCash.updatePaymentBeanOnNCAExempt(orderHeaderBean, ccFee, adjusted, adjusted);
            final double totalDue = pbQuickCash.getAmountDue();
            final String title = MessageFormat.format(getString(R.string.order_total_due), null, MobileUtils.getFormated2DDecimal(pbQuickCash.getAmountDue()));
            final CurrencyDialog dlg = new CurrencyDialog(this, title, pbQuickCash.getAmountDue());

            dlg.setCallback(new DialogCallbackInterface() {

                @Override
                public void requestComplete(double value) {

                    // The check tolerates floating-point error. With 12.50 due, a tender of
                    // 12.4996 is accepted and 12.49 is rejected. Any amount above the amount due
                    // is accepted.
                    if ((totalDue - value) > 0.0005) {

                        GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(OrderActivity.this, getString(R.string.order_quick_cash_err), true);
                        dialog.showErrorIcon();
                        dialog.setTitle(getString(R.string.notification));
                        dialog.show();

                    } else {

                        // The tender is kept on the field so the quick-cash submission can use it
                        // after this dialog closes.
                        pbQuickCash.setAmountTendered(value);

                        // submit order via quick cash process
                        processSubmitOrder(null, false, true);

                    }
                }

                @Override
                public void requestComplete(String charSequence) {
                    // no text in this dialog
                }
            });

            dlg.showDialog();
            hideKeyboard();

        }

    }

    protected void displaySubmissionError(final String myMessage, final boolean returnToLogout) {

        // Any quick-cash payment prepared by processQuickCashAction is discarded whenever a
        // submission error is shown.
        pbQuickCash = null;

        // This may be reached off the UI thread, and dialogs must be created and shown on it.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                String msg = myMessage != null && myMessage.trim().length() > 0 ? myMessage : getString(R.string.unknown_error);

                GenericCustomDialogKiosk dialog;

                // When this is true they are taken back to the login screen on press
                if (returnToLogout) {

                    // With this override, any dismissal of the dialog returns to the login screen
                    // and finishes this activity, not only the OK button.
                    dialog = new GenericCustomDialogKiosk(OrderActivity.this, msg) {

                        @Override
                        public void dismissDialog() {
                            super.dismissDialog();
                            Intent loginIntent = new Intent(OrderActivity.this, LoginActivity.class);
                            OrderActivity.this.startActivity(loginIntent);
                            OrderActivity.this.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                            OrderActivity.this.finish();
                        }

                    };

                } else {

                    dialog = new GenericCustomDialogKiosk(OrderActivity.this, msg);

                }

                dialog.setTitle(getString(R.string.notification));

                if (returnToLogout) {

                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            Intent loginIntent = new Intent(OrderActivity.this, LoginActivity.class);
                            startActivity(loginIntent);
                            overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                            finish();
                        }

                    });

                    dialog.show();

                } else if (msg != null && msg.contains("Err Code: UMCI")) {

                    // For this error, OK asks for authorization and then resubmits the session's
                    // order header under the approving employee.
                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {

                            SecurityUtils.isEmployeeAuthorized(OrderActivity.this, 46, new SecurityCallbackInterface() {
                                @Override
                                public void finishedExecution(SecurityRequestResultBean bean) {
                                    if (bean.isSuccess()) {
                                        submitOrder(ApplicationSession.getInstance().getCloudCartOrderHeaderBean(), bean.getEmployeeCD());
                                    } else if (!bean.getCancelled()) {
                                        SecurityUtils.displayErrorMessage(OrderActivity.this, bean.getReturnCode());
                                    }
                                }
                            });

                        }

                    });

                    dialog.show();

                } else {

                    dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), (View.OnClickListener) null);
                    dialog.show();

                }

            }

        });

    }

    /**
     * The "#" pattern prints the quantity without grouping or decimals. For example, 3 and
     * "BURGER" give "3 BURGER".
     */
    private String sMenuModifierFormat = "{0,number,#} {1}";

    private void processEditChoices(final MenuItemListFragment mlist, final CloudMenuItemWSBean menuItemBean, boolean allowDirectQuantity) {

        if (menuOrderingUtils == null) {
            menuOrderingUtils = new MenuOrderingUtils(OrderActivity.this);
        }

        long modCount = menuOrderingUtils.getNumberOfModifiersAssociatedWithItem(menuItemBean.getMenuItemCD(), false);

        // An item with modifiers at quantity 1 skips the choice list and goes straight to modifier
        // editing when the caller allows it. editMenuItem passes false, so its path always shows
        // the list.
        if (modCount > 0 && menuItemBean.getCartBean().getQuantity() == 1 && allowDirectQuantity) {

            if (mlist != null) {
                menuItemBean.setModifierQuantity(menuItemBean.getCartBean().getQuantity());
                mlist.processMenuItemClicked(menuItemBean, getSelectedCartIndex());
            } else {
                processModifierClicked(menuItemBean, getSelectedCartIndex());
            }

        } else {

            List<GenericDialogRowInterface> dialogItems = new ArrayList<GenericDialogRowInterface>();

            // Edit quantity / edit weight
            if (menuItemBean.getCartBean().getItemWeight() > 0.0005) {
                dialogItems.add(new GenericDialogRow(getString(R.string.menu_edit_weight), R.drawable.icons_quantity, "weight"));
            } else {
                dialogItems.add(new GenericDialogRow(getString(R.string.menu_edit_quantity), R.drawable.icons_quantity, "quant"));
            }

            dialogItems.add(new GenericDialogRow(getString(R.string.menu_edit_note), R.drawable.notepad, "note"));

            if (modCount > 0) {
                dialogItems.add(new GenericDialogRow(getString(R.string.menu_edit_modifiers), R.drawable.icons_edit, "mods"));
            }

            // Cancel
            dialogItems.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel));

            final GenericCustomDialogKiosk listDialog;

            // The quantity prefix appears in the title only when more than one is on the line.
            if (menuItemBean.getCartBean().getQuantity() > 1) {

                listDialog = new GenericCustomDialogKiosk(this, dialogItems, MessageFormat.format(sMenuModifierFormat, menuItemBean.getCartBean().getQuantity(), menuItemBean.getMenuItemName().toUpperCase()));

            } else {

                listDialog = new GenericCustomDialogKiosk(this, dialogItems, menuItemBean.getMenuItemName().toUpperCase());

            }

            listDialog.show();

            listDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> listView, View myView, int position, long idd) {

                    // The list closes before any choice is handled, so each follow-up prompt opens
                    // on its own.
                    listDialog.dismissDialog();

                    // Rows are matched by the tag given when they were built. The Cancel row has
                    // no tag, so it matches no branch and only closes the dialog.
                    String wasClickedValue = (String) myView.findViewById(R.id.generic_dialog_text).getTag();

                    if (wasClickedValue != null && wasClickedValue.indexOf("quant") >= 0) {
                        promptForQuantity(menuItemBean);
                    } else if (wasClickedValue != null && wasClickedValue.indexOf("weight") >= 0) {
                        promptForMenuItemWeight(menuItemBean);
                    } else if (wasClickedValue != null && wasClickedValue.indexOf("note") >= 0) {
                        promptForItemNote(menuItemBean);
                    } else if (wasClickedValue != null && wasClickedValue.indexOf("mods") >= 0) {

                        // A single item edits modifiers directly. A larger quantity first asks how
                        // many of them to modify.
                        if (menuItemBean.getCartBean().getQuantity() == 1) {

                            if (mlist != null) {
                                menuItemBean.setModifierQuantity(menuItemBean.getCartBean().getQuantity());
                                mlist.processMenuItemClicked(menuItemBean, getSelectedCartIndex());
                            } else {
                                processModifierClicked(menuItemBean, getSelectedCartIndex());
                            }

                        } else if (menuItemBean.getCartBean().getQuantity() > 1) {

                            final NumberDialog numberDialog = new NumberDialog(OrderActivity.this, getString(R.string.order_mod_quantity), menuItemBean.getCartBean().getQuantity(), 3);

                            // The count cannot exceed the line's quantity, so the split below
                            // never takes more than exists.
                            numberDialog.setMaxValue(menuItemBean.getCartBean().getQuantity());

                            numberDialog.setCallback(new DialogCallbackInterface() {

                                @Override
                                public void requestComplete(double value) {

                                    numberDialog.dismissDialog();

                                    CloudMenuItemWSBean bean = (CloudMenuItemWSBean) ApplicationSession.getInstance().getCartContents().get(getSelectedCartIndex());

                                    int modQty = (int) value;

                                    // The split keeps the existing line and opens a new one for
                                    // the modified part. For example, with a quantity of 5 and an
                                    // entry of 2, the line drops to 3 and the modifier screen
                                    // opens for 2. The entry is truncated to an int, and a value
                                    // of 0 does nothing.
                                    if (modQty > 0 && modQty < bean.getCartBean().getQuantity()) {

                                        int leaveQtyInCart = bean.getCartBean().getQuantity() - modQty;
                                        bean.getCartBean().setQuantity(leaveQtyInCart);

                                        // The helper may not be set yet here, so it is fetched
                                        // from the application context before use.
                                        if (sqlDatabaseHelper == null) {
                                            sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
                                        }

                                        // custom reordering option
                                        CloudMenuItemWSBean menuItemBean = sqlDatabaseHelper.getMenuItemByPrimaryKey(bean.getCartBean().getMenuItemCD(), false);
                                        // The fresh catalogue bean takes the current line's
                                        // modifier groups, so the split-off part starts with the
                                        // same choices.
                                        menuItemBean.setMapModifierGroupHeadersForReorder(OrderActivity.this, bean.getMapModifierGroupHeaders());
                                        menuItemBean.setQuantity(modQty);

                                        String itemNote = bean.getCartBean().getItemNote();

                                        if (itemNote != null) {
                                            menuItemBean.setItemNote(itemNote);
                                        }

                                        ApplicationSession.getInstance().setCurrentMenuItemWSBean(menuItemBean);

                                        Intent intent = new Intent(OrderActivity.this, MenuModifierActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        // This passes -1 instead of a cart position, unlike
                                        // processModifierClicked, which passes the clicked line's
                                        // index.
                                        intent.putExtra("cartindex", -1);
                                        intent.putExtra("cartnote", menuItemBean.getCartBean().getItemNote());
                                        intent.putExtra("cartquantity", modQty);
                                        intent.putExtra("copycurrentitem", false);
                                        OrderActivity.this.startActivity(intent);
                                        OrderActivity.this.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);

                                    } else if (modQty == bean.getCartBean().getQuantity()) {

                                        if (mlist != null) {
                                            bean.setModifierQuantity(bean.getCartBean().getQuantity());
                                            mlist.processMenuItemClicked(bean, getSelectedCartIndex());
                                        } else {
                                            processModifierClicked(bean, getSelectedCartIndex());
                                        }

                                    }

                                }

                                @Override
                                public void requestComplete(String cs) {
                                    // no text in this dialog
                                }
                            });

                            numberDialog.showDialog();

                        }

                    }

                }

            });

        }

    }

    @Override
    public void editMenuItem(View v) {
        // The base edit runs first. The choice list appears only once the menu group fragment
        // exists.
        super.editMenuItem(v);
        if (menuGroupFragment != null) {
            processEditChoices(menuGroupFragment.getCurrentMenuListFragment(), (CloudMenuItemWSBean) ApplicationSession.getInstance().getCartContents().get(getSelectedCartIndex()), false);
        }
    }

    /**
     * Start the menu item modifier activity (MenuModifierActivity)
     */
    public void processModifierClicked(CloudMenuItemWSBean cloudMenuBean, int indexOfClickedItem) {

        ApplicationSession.getInstance().setCurrentMenuItemWSBean(cloudMenuBean);

        Intent intent = new Intent(this, MenuModifierActivity.class);
        // CLEAR_TOP brings back an existing MenuModifierActivity instead of stacking another.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("cartindex", indexOfClickedItem);
        intent.putExtra("cartnote", cloudMenuBean.getCartBean().getItemNote());
        // This path always edits the line as a single unit. The split path passes the chosen count
        // instead.
        intent.putExtra("cartquantity", 1);
        startActivity(intent);

        overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);

    }

    private SQLDatabaseHelper sqlDatabaseHelper;
    private MenuOrderingUtils menuOrderingUtils;

    public MenuGroupFragment menuGroupFragment;

}
