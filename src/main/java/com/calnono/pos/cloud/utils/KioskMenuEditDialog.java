/*
 * Shows a kiosk pop-up of actions for one cart line and carries out the chosen action. The
 * constructor inflates the layout, builds the Dialog through setView and wires the buttons. A
 * trans code of zero gives edit, quantity and delete; any other value gives reorder only. Each
 * click dismisses this dialog and then branches on the view id. Edit hands the item to the
 * modifier screen through ApplicationSession and intent extras. Quantity, delete and reorder
 * change the cart through ApplicationSession, recompute header totals and ask the hosting
 * KioskCheckbookActivity to redraw, so those paths need that activity as the context.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.calnono.pos.cloud.beans.CloudMenuGroupBean;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.services.CloudMenuItemWSBean;
import com.calnono.pos.handheld.BasicActivity;
import com.calnono.pos.handheld.R;
import com.calnono.pos.kiosk.KioskCheckbookActivity;
import com.calnono.pos.kiosk.KioskMenuDetailsModifierActivity;

import java.text.MessageFormat;

public class KioskMenuEditDialog {
    /**
     * Used to inflate views, start activities and show follow-up dialogs, and cast to
     * KioskCheckbookActivity in the cart callbacks.
     */
    private Activity context;
    private Dialog dialog;
    private View contentView;
    private InputCallbackInterface callBack;

    private CloudMenuItemWSBean menuItemBean;
    private SQLDatabaseHelper sqlDatabaseHelper;
    /**
     * Position of this line in the cart; it is sent as "cartindex" on edit and passed to
     * removeCartItem on delete.
     */
    private int index = -1;
    public KioskMenuEditDialog(Activity context, int index, CloudMenuItemWSBean menuItemBean) {
        super();
        this.context = context;
        LayoutInflater inflater = context.getLayoutInflater();
        contentView = inflater.inflate(R.layout.dialog_kiosk_edititem, null);
        this.menuItemBean = menuItemBean;
        this.index = index;
        // setView must run before the height changes below: it puts the view in the dialog, which
        // gives the view the layout params that are read later.
        setView(contentView);
        sqlDatabaseHelper = SQLDatabaseHelper.getHelper(context.getApplicationContext());
        DialogOnClickListener clickListener = new DialogOnClickListener();
        // Decides whether the edit button is kept, because editing opens the modifier screen.
        long menuModifierGroupCount = sqlDatabaseHelper.getMenuModifierGroupCountMenuItemCD(menuItemBean.getMenuItemCD(), true);
        // Zero keeps edit, delete and quantity. Any other value hides them and shows only reorder,
        // using the shorter layout.
        if (menuItemBean.getCartBean().getTransCode() == 0) {
            contentView.findViewById(R.id.kiosk_itemedit).setOnClickListener(clickListener);
            contentView.findViewById(R.id.kiosk_itemdelete).setOnClickListener(clickListener);
            contentView.findViewById(R.id.kiosk_itemquantity).setOnClickListener(clickListener);
            if (menuModifierGroupCount == 0) { // Do not show edit if this item does not have modifiers
                contentView.findViewById(R.id.kiosk_itemedit).setVisibility(View.GONE);
                // The height is converted from dp to pixels for the screen, e.g. 390 dp at density
                // 2.0 gives 780 px, to shrink the dialog once the edit row is gone.
                int height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 390,
                        context.getResources().getDisplayMetrics()));
                contentView.getLayoutParams().height = height;
            }
            contentView.requestLayout();
        } else {
            contentView.findViewById(R.id.kiosk_itemedit).setVisibility(View.GONE);
            contentView.findViewById(R.id.kiosk_itemdelete).setVisibility(View.GONE);
            contentView.findViewById(R.id.kiosk_itemquantity).setVisibility(View.GONE);
            contentView.findViewById(R.id.kiosk_itemreorder).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.kiosk_itemreorder).setOnClickListener(clickListener);
            // Only reorder and cancel are shown here, so 270 dp is used, e.g. 540 px at density
            // 2.0.
            int height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 270,
                    context.getResources().getDisplayMetrics()));
            contentView.getLayoutParams().height = height;
            contentView.requestLayout();
        }
        // Cancel is wired in both branches, so it is always available.
        contentView.findViewById(R.id.kiosk_itemcancel).setOnClickListener(clickListener);
    }

    private class DialogOnClickListener implements View.OnClickListener {
        public void onClick(View v) {
            // Dismissing first means any follow-up dialog or activity replaces this one instead of
            // stacking on it.
            dismissDialog();
            if (v.getId() == R.id.kiosk_itemedit) {
                // The modifier screen reads the item from the session. The extras give it the cart
                // index, note and quantity, and "copycurrentitem" false, so it works on this line.
                ApplicationSession.getInstance().setCurrentMenuItemWSBean(menuItemBean);
                Intent intent = new Intent(context, KioskMenuDetailsModifierActivity.class);
                CloudMenuGroupBean menuGroupBean = sqlDatabaseHelper.getMenuGroup(menuItemBean.getMenuGroupCD());
                if (menuGroupBean != null && menuGroupBean.getKioskBannerPictureFileName() != null) {
                    intent.putExtra("menugroupbannerimage", menuGroupBean.getKioskBannerPictureFileName());
                }
                intent.putExtra("menugroupcd", BasicActivity.KIOSK_GROUPCD_CHECKOUT);
                intent.putExtra("copycurrentitem", false);
                intent.putExtra("cartindex", index);
                intent.putExtra("cartnote", menuItemBean.getItemNote());
                intent.putExtra("cartquantity", menuItemBean.getCartBean().getQuantity());
                context.startActivity(intent);
                context.overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
                // The current activity is finished after the transition is set, leaving the
                // modifier screen in front.
                context.finish();
            } else if (v.getId() == R.id.kiosk_itemquantity) {
                final int quantity = menuItemBean.getCartBean().getQuantity();
                // The number pad starts at the line's current quantity.
                final KioskNumberDialog numberDialog = new KioskNumberDialog(context, quantity, 2);
                numberDialog.setCallback(new DialogCallbackInterface() {
                    @Override
                    public void requestComplete(double result) {
                        numberDialog.dismissDialog();
                        // The result is truncated, e.g. 2.9 becomes 2. Zero or less does not set a
                        // quantity and goes to the delete confirmation instead.
                        int newQuantity = (int)result;
                        if (newQuantity > 0) {
                            menuItemBean.getCartBean().setQuantity(newQuantity);
                            if (sqlDatabaseHelper == null) {
                                sqlDatabaseHelper = SQLDatabaseHelper.getHelper(context.getApplicationContext());
                            }
                            // Totals are recomputed after the quantity is set and before the
                            // checkbook is reloaded.
                            MobileCheckbookUtils.setCartOrderHeaderTotals(null, sqlDatabaseHelper.getSystemAttributes());
                            ((KioskCheckbookActivity) context).reloadCheckbook();
                            ((KioskCheckbookActivity) context).animateQuantityUpdate();
                        } else {
                            confirmDeleteItem();
                        }
                    }
                    @Override
                    public void requestComplete(String theText) {
                    }
                });
                numberDialog.showDialog();
            } else if (v.getId() == R.id.kiosk_itemdelete) {
                confirmDeleteItem();
            } else if (v.getId() == R.id.kiosk_itemreorder) {
                processReorderItem(menuItemBean.getMenuItemName());
            } else if (v.getId() == R.id.kiosk_itemcancel) {
                // Cancel only reports back, with "0" and false, when a callback was set.
                if (callBack != null) {
                    callBack.requestComplete("0", false);
                }
            }
        }
    }

    /**
     * Asks the user to confirm removal, filling the item name into the {0} slot of the string
     * resource with MessageFormat.
     */
    private void confirmDeleteItem() {
        String buttonText = context.getString(R.string.kiosk_delete_item);
        String customText = MessageFormat.format(buttonText, menuItemBean.getMenuItemName());
        final KioskQuestionDialog dialog = new KioskQuestionDialog(context, customText);
        dialog.setCallback(new InputCallbackInterface() {
            @Override
            public void requestComplete(String value, boolean confirmed) {
                // Removal needs an explicit confirm: closing through the dismiss icon or letting
                // the timer run out leaves the cart untouched.
                if (confirmed && !dialog.wasDismissDialogClicked() && !dialog.wasTimerDismissedDialog()) {
                    ApplicationSession applicationSession = ApplicationSession.getInstance();
                    // The line is removed by the index given at construction.
                    applicationSession.removeCartItem(index);
                    ((KioskCheckbookActivity)context).animateDeleteItem();
                    ((KioskCheckbookActivity)context).animateQuantityUpdate();
                    ((KioskCheckbookActivity)context).setKioskCartValues();
                    ((KioskCheckbookActivity)context).reloadCheckbook();
                    if (sqlDatabaseHelper == null) {
                        sqlDatabaseHelper = SQLDatabaseHelper.getHelper(context.getApplicationContext());
                    }
                    MobileCheckbookUtils.setCartOrderHeaderTotals(null, sqlDatabaseHelper.getSystemAttributes());
                }
            }
        });
        // The question closes by itself after 15 seconds.
        dialog.showTimedDialog(15);
    }

    /**
     * Builds a dialog without a title that the back button cannot cancel. It is marked not
     * focusable before it is shown so the immersive flags can keep the navigation bar hidden.
     * showDialog clears that flag afterwards.
     */
    public void setView(View v) {
        contentView = v;
        dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    public void showDialog() {
        //Show the dialog
        dialog.show();
        // The flag is cleared only after show so the window can then take input.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Frees the view through MobileUtils, then dismisses only while the activity is alive. Errors
     * from dismiss are swallowed.
     */
    public void dismissDialog() {
        if (contentView != null) {
            MobileUtils.setViewForGC(contentView);
        }
        try {
            if (!context.isDestroyed() && dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e1) {}
        try {
            if (!context.isDestroyed()) {
                dialog.dismiss();
            }
        } catch (Exception e1) {}
    }

    public void setCallback(InputCallbackInterface dialogCallback) {
        callBack = dialogCallback;
    }

    /**
     * Asks for confirmation and, on "1", adds a fresh copy of the ordered item to the cart with
     * the same modifiers, seat and note.
     */
    public void processReorderItem(String itemName) {
        String buttonText = context.getString(R.string.kiosk_reorder_confirmation);
        String customText = MessageFormat.format(buttonText, itemName);
        final KioskQuestionDialog dialog = new KioskQuestionDialog(context, customText);
        dialog.setCallback(new InputCallbackInterface() {
            @Override
            public void requestComplete(String value, boolean directToItemScreen) {
                if (value.equals("1")) { // reorder
                    if (sqlDatabaseHelper == null) {
                        sqlDatabaseHelper = SQLDatabaseHelper.getHelper(context.getApplicationContext());
                    }
                    // The item is reloaded from the database by the cart line's menu item code
                    // instead of reusing the cart bean.
                    CloudMenuItemWSBean cloudMenuItemBean = sqlDatabaseHelper.getMenuItemByPrimaryKey(menuItemBean.getCartBean().getMenuItemCD(), false);

                    // Nothing is added if the item no longer exists or the line has a trans code
                    // of zero.
                    if (cloudMenuItemBean != null && menuItemBean.getCartBean().getTransCode() > 0) {
                        cloudMenuItemBean.setMapModifierGroupHeadersForReorder(context,
                                menuItemBean.getCartBean().getModifierItems(), false);
                        // A reorder always adds one unit, whatever quantity was first ordered.
                        cloudMenuItemBean.setQuantity(1);
                        cloudMenuItemBean.setSeatNumber(menuItemBean.getCartBean().getSeatNumber());
                        cloudMenuItemBean.selectedCourseIndex = 0L;
                        String nodeValue = menuItemBean.getCartBean().getItemNote();
                        if (nodeValue != null) {
                            cloudMenuItemBean.getCartBean().setItemNote(nodeValue);
                            cloudMenuItemBean.setItemNote(nodeValue);
                        }
                        ApplicationSession applicationSession = ApplicationSession.getInstance();
                        applicationSession.addContentsToCart(cloudMenuItemBean);
                        ((KioskCheckbookActivity) context).reloadCheckbook();
                        ((KioskCheckbookActivity) context).scrollToBottomOfCheckbook();

                        // Totals are recomputed only when the add-to-cart animation finishes.
                        GenericCallback callback = new GenericCallback() {

                            @Override
                            public void onFinishedOperation() {
                                if (sqlDatabaseHelper == null) {
                                    sqlDatabaseHelper = SQLDatabaseHelper.getHelper(context.getApplicationContext());
                                }
                                MobileCheckbookUtils.setCartOrderHeaderTotals(null, sqlDatabaseHelper.getSystemAttributes());
                            }
                        };

                        // Whichever type matches first runs the animation. If the context is
                        // neither, the callback never runs and totals are not recomputed here.
                        if (context instanceof BasicActivity) {
                            ((BasicActivity)context).animateCartAdd(callback);
                        } else if (context instanceof KioskCheckbookActivity) {
                            ((KioskCheckbookActivity) context).animateCartAdd(callback);
                        }
                    }
                }
            }
        });
        dialog.showTimedDialog(15);
    }
}
