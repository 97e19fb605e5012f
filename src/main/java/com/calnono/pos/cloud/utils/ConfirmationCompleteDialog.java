/*
 * Builds and runs a kiosk-style confirmation dialog that shows an icon, an action message and
 * employee or transaction details after an operation completes, then sends the user to the next
 * screen. The constructor inflates the layout, picks the icon and text from the type code, and
 * calls setView to create the underlying Dialog. Callers then fill detail rows with one of the
 * set...Info methods and show it with showDialog or showTimedDialog. Closing, from a button or
 * from the countdown, goes through dismissDialog, which sets a shared closed flag that stops the
 * timer and notifies the optional callback. The next screen depends on the host activity's class,
 * the button pressed and, for customer credit reached from settle, the result of an asynchronous
 * order recall.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.handheld.BankDescrepancyActivity;
import com.calnono.pos.handheld.BasicActivity;
import com.calnono.pos.handheld.BasicFragmentActivity;
import com.calnono.pos.handheld.CountActivity;
import com.calnono.pos.handheld.CustomerCreditActivity;
import com.calnono.pos.handheld.HomeActivity;
import com.calnono.pos.handheld.InventoryActivity;
import com.calnono.pos.handheld.LoginActivity;
import com.calnono.pos.handheld.PaidOutActivity;
import com.calnono.pos.handheld.R;
import com.calnono.pos.handheld.ReceiveFundsActivity;
import com.calnono.pos.handheld.SettleActivity;

import java.text.MessageFormat;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Not a Dialog subclass itself: it owns one, created in setView, and keeps the host Activity for
 * resources, UI-thread posting and navigation.
 */
public class ConfirmationCompleteDialog {

    /**
     * The host activity. It supplies strings and resources, runs UI work posted from the timer
     * thread, and its class decides where the user goes after the dialog closes.
     */
    private Activity context;
    private Dialog dialog;
    private View contentView;
    private TextView tvTitle;
    private TextView tvTimer;
    /**
     * MessageFormat pattern for the countdown. The 00 number pattern pads to at least two digits,
     * so 7 renders as (07) and 30 as (30).
     */
    private String timeOutFormat = "({0,number,00})";
    /**
     * Compared case-insensitively with settle only when a CustomerCreditActivity hosts the dialog.
     * The empty default, or any other value, sends the user home instead of recalling the order.
     */
    private String referer = "";
    /**
     * Set only by dismissDialog. The countdown task checks it on each tick and cancels its timer
     * once it is true, so a dialog closed by a button stops counting within about a second.
     */
    private boolean dialogClosed = false ;
    boolean isSmallScreen = false;
    /**
     * Optional listener, notified with requestComplete(null, false) on every call to
     * dismissDialog.
     */
    private InputCallbackInterface callBack;

    /**
     * Type codes passed to the constructor to choose the icon and message. Codes 4, 5 and 15 have
     * no branch there, so they keep the layout's own image and action text.
     */
    public static final int TYPE_NOSALE = 1;
    public static final int TYPE_PAIDOUT = 2;
    public static final int TYPE_RECFUNDS = 3;
    public static final int TYPE_DRAWERACTIVATED = 4;
    public static final int TYPE_DRAWERRECONCILED = 5;
    public static final int TYPE_VOIDED = 6;
    public static final int TYPE_BANKAPPROVED = 7;
    public static final int TYPE_INVSUBMITTED = 8;
    public static final int TYPE_POSUBMITTED = 9;
    public static final int TYPE_ACCESSCODE = 10;
    public static final int TYPE_CUSTOMER_CREDIT = 11;
    public static final int TYPE_SYSDISC_CASH = 12;
    public static final int TYPE_SYSDISC_PERC = 13;
    public static final int TYPE_SYSDISC_COMP = 14;
    public static final int TYPE_CCBATCH = 15;
    public static final int TYPE_SYSDISC_FIXED = 16;
    public static final int TYPE_LOYALTY_ADDED = 17;
    public static final int TYPE_REASSIGNBANK = 18;
    public static final int TYPE_ACCESSCARD = 19;

    /**
     * Builds the whole view and the Dialog but does not show it. Each handled type sets the icon
     * and action text, and most also set the action text to 40 sp and hide logout. NOSALE hides
     * logout only when the host is a CountActivity, and BANKAPPROVED swaps logout for the
     * activate-drawer button.
     */
    public ConfirmationCompleteDialog(Activity ctx, String employeeName, int type) {
        context = ctx;

        LayoutInflater factory = ctx.getLayoutInflater();
        DialogOnClickListener clickListener = new DialogOnClickListener();
        contentView = factory.inflate(R.layout.dialog_confirmation_kiosk, null);
        tvTitle = (TextView)contentView.findViewById(R.id.dialog_title);
        tvTimer = (TextView)contentView.findViewById(R.id.dialog_timeout);
        ImageView ivDismiss = (ImageView)contentView.findViewById(R.id.dialog_dismiss);
        // The close icon shares the buttons' listener, so it also dismisses and then navigates
        // according to the host activity.
        ivDismiss.setOnClickListener(clickListener);

        ImageView ivDescr = (ImageView)contentView.findViewById(R.id.confirm_image);
        TextView tvAction = (TextView)contentView.findViewById(R.id.confirm_action);
        // Shown by default; the two-row setters below hide this row in favour of confirm_other1
        // and confirm_other2.
        TextView tvEmpName = (TextView)contentView.findViewById(R.id.employeename);
        tvEmpName.setText(employeeName);

        TextView btnDoIt = (TextView)contentView.findViewById(R.id.confirm_done);
        TextView btnLogout = (TextView)contentView.findViewById(R.id.confirm_logout);

        if (type == TYPE_NOSALE) {
            if (context instanceof CountActivity) {
                btnLogout.setVisibility(View.GONE);
            }

            ivDescr.setImageResource(R.drawable.banking_nosale_confirmation);
            tvAction.setText(ctx.getString(R.string.banking_no_sale));
        } else if (type == TYPE_VOIDED) {
            ivDescr.setImageResource(R.drawable.icons_void);
            tvAction.setText(ctx.getString(R.string.order_voided_caps));
        } else if (type == TYPE_PAIDOUT) {
            ivDescr.setImageResource(R.drawable.banking_paidout);
            tvAction.setText(ctx.getString(R.string.banking_paidout));
        } else if (type == TYPE_RECFUNDS) {
            ivDescr.setImageResource(R.drawable.banking_receivefunds);
            tvAction.setText(ctx.getString(R.string.banking_receive_funds_success));
        } else if (type == TYPE_BANKAPPROVED) {
            ivDescr.setImageResource(R.drawable.icons_checkmark);
            tvAction.setText(ctx.getString(R.string.banking_approving_success));
            // The only type that makes the activate-drawer button visible. Its click leads to the
            // drawer-count flow after a security check.
            contentView.findViewById(R.id.confirm_logout).setVisibility(View.GONE);
            contentView.findViewById(R.id.confirm_activatedrawer).setVisibility(View.VISIBLE);
        } else if (type == TYPE_INVSUBMITTED) {
            ivDescr.setImageResource(R.drawable.icons_addsheet);
            tvAction.setText(ctx.getString(R.string.inventory_submitted_success));
            // The one-argument setTextSize uses scaled pixels, so this is 40 sp. On small screens
            // the constructor later replaces it with 24 sp.
            tvAction.setTextSize(40);
        } else if (type == TYPE_POSUBMITTED) {
            ivDescr.setImageResource(R.drawable.icons_purchaseorder);
            tvAction.setText(ctx.getString(R.string.inventory_submitted_po_success));
            tvAction.setTextSize(40);
        } else if (type == TYPE_ACCESSCODE) {
            ivDescr.setImageResource(R.drawable.icons_checkmark);
            tvAction.setText(ctx.getString(R.string.security_emp_update_accesscode));
            tvAction.setTextSize(40);

            // Looks up the same logout view already held in btnLogout, so the view hidden here is
            // the one that gets the click listener below.
            btnLogout = (TextView)contentView.findViewById(R.id.confirm_logout);
            btnLogout.setVisibility(View.GONE);
        }  else if (type == TYPE_ACCESSCARD) {
            ivDescr.setImageResource(R.drawable.icons_checkmark);
            tvAction.setText(ctx.getString(R.string.security_emp_update_accesscard));
            tvAction.setTextSize(40);

            btnLogout = (TextView)contentView.findViewById(R.id.confirm_logout);
            btnLogout.setVisibility(View.GONE);
        } else if (type == TYPE_CUSTOMER_CREDIT) {
            ivDescr.setImageResource(R.drawable.icons_storecredit);
            tvAction.setText(ctx.getString(R.string.customer_credit_success));
            tvAction.setTextSize(40);

            btnLogout = (TextView)contentView.findViewById(R.id.confirm_logout);
            btnLogout.setVisibility(View.GONE);
        } else if (type == TYPE_LOYALTY_ADDED) {
            ivDescr.setImageResource(R.drawable.icons_star);
            tvAction.setText(ctx.getString(R.string.loyalty_join_success));
            tvAction.setTextSize(40);

            btnLogout = (TextView)contentView.findViewById(R.id.confirm_logout);
            btnLogout.setVisibility(View.GONE);
        } else if (type == TYPE_SYSDISC_CASH) {
            ivDescr.setImageResource(R.drawable.icons_cashmoving);
            tvAction.setText(ctx.getString(R.string.discounts_applied));
            tvAction.setTextSize(40);

            btnLogout = (TextView)contentView.findViewById(R.id.confirm_logout);
            btnLogout.setVisibility(View.GONE);
        } else if (type == TYPE_SYSDISC_COMP) {
            ivDescr.setImageResource(R.drawable.icons_complimentary);
            tvAction.setText(ctx.getString(R.string.discounts_applied));
            tvAction.setTextSize(40);

            btnLogout = (TextView)contentView.findViewById(R.id.confirm_logout);
            btnLogout.setVisibility(View.GONE);
        } else if (type == TYPE_SYSDISC_PERC) {
            ivDescr.setImageResource(R.drawable.icons_percent);
            tvAction.setText(ctx.getString(R.string.discounts_applied));
            tvAction.setTextSize(40);

            btnLogout = (TextView)contentView.findViewById(R.id.confirm_logout);
            btnLogout.setVisibility(View.GONE);
        } else if (type == TYPE_SYSDISC_FIXED) {
            ivDescr.setImageResource(R.drawable.icons_exact);
            tvAction.setText(ctx.getString(R.string.discounts_applied));
            tvAction.setTextSize(40);

            btnLogout = (TextView)contentView.findViewById(R.id.confirm_logout);
            btnLogout.setVisibility(View.GONE);
        } else if (type == TYPE_REASSIGNBANK) {
            ivDescr.setImageResource(R.drawable.switch_banks_big);
            tvAction.setText(ctx.getString(R.string.banking_move_payment_success));
            tvAction.setTextSize(40);

            btnLogout = (TextView)contentView.findViewById(R.id.confirm_logout);
            btnLogout.setVisibility(View.GONE);
        }

        // Listeners are attached after the type branches, so every type, including unmatched
        // codes, wires done, logout and activate-drawer to one handler, even when a button is
        // hidden.
        btnDoIt.setOnClickListener(clickListener);
        btnLogout.setOnClickListener(clickListener);
        contentView.findViewById(R.id.confirm_activatedrawer).setOnClickListener(clickListener);

        // Only these two activity bases report a screen size; any other host keeps isSmallScreen
        // false and gets the full-size layout.
        if (ctx instanceof BasicActivity) {
            isSmallScreen = ((BasicActivity)ctx).isSmallScreen();
        } else if (ctx instanceof BasicFragmentActivity) {
            isSmallScreen = ((BasicFragmentActivity)ctx).isSmallScreen();
        }

        // Layout params are in pixels, so the icon becomes 128 by 128 px whatever the density, and
        // requestLayout makes the new size take effect. The 24 sp text replaces the 40 sp set by
        // the type branches.
        if (isSmallScreen) {
            ivDescr.getLayoutParams().width = 128;
            ivDescr.getLayoutParams().height = 128;
            ivDescr.requestLayout();

            tvAction.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            tvEmpName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        }

        // Passing 0 selects the no-title window feature, so the only title is the layout's own
        // view that setTitle writes to.
        setView(contentView, 0);
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    /**
     * Makes the confirm_other row visible and puts the access code in it. The employee name row
     * stays as the constructor left it.
     */
    public void setAccessCodeInfo(String accessCode) {
        TextView tvPOAmount = (TextView)contentView.findViewById(R.id.confirm_other);
        tvPOAmount.setVisibility(View.VISIBLE);
        tvPOAmount.setText(String.valueOf(accessCode));
    }

    /**
     * Switches the details area to the two-row layout: the name and confirm_other rows are hidden,
     * confirm_other1 shows the reason and confirm_other2 the amount, both exactly as passed.
     * setCustomerCreditInfo and setReceiveFunds make the same switch with their own two values.
     */
    public void setPaidOutInfo(String reason, String amount) {
        TextView tvPOAmount = (TextView)contentView.findViewById(R.id.employeename);
        tvPOAmount.setVisibility(View.GONE);
        tvPOAmount = (TextView)contentView.findViewById(R.id.confirm_other);
        tvPOAmount.setVisibility(View.GONE);
        tvPOAmount = (TextView)contentView.findViewById(R.id.confirm_other1);
        tvPOAmount.setVisibility(View.VISIBLE);
        tvPOAmount = (TextView)contentView.findViewById(R.id.confirm_other2);
        tvPOAmount.setVisibility(View.VISIBLE);

        ((TextView)contentView.findViewById(R.id.confirm_other1)).setText(reason);
        ((TextView)contentView.findViewById(R.id.confirm_other2)).setText(amount);
    }

    /**
     * Same two-row switch as setPaidOutInfo, with the customer name above and the credit amount
     * below.
     */
    public void setCustomerCreditInfo(String custName, String creditAmount) {
        TextView tvPOAmount = (TextView)contentView.findViewById(R.id.employeename);
        tvPOAmount.setVisibility(View.GONE);
        tvPOAmount = (TextView)contentView.findViewById(R.id.confirm_other);
        tvPOAmount.setVisibility(View.GONE);
        tvPOAmount = (TextView)contentView.findViewById(R.id.confirm_other1);
        tvPOAmount.setVisibility(View.VISIBLE);
        tvPOAmount = (TextView)contentView.findViewById(R.id.confirm_other2);
        tvPOAmount.setVisibility(View.VISIBLE);

        ((TextView)contentView.findViewById(R.id.confirm_other1)).setText(custName);
        ((TextView)contentView.findViewById(R.id.confirm_other2)).setText(creditAmount);
    }

    /**
     * Same two-row switch, with the discount name above. A positive discountAmount changes the
     * action text to discounts_fr_applied and shows that amount; zero or negative shows the order
     * total and keeps the constructor's text. For example, totals 50.0 and 5.0 show the currency
     * string of 5.0, while 50.0 and 0 show that of 50.0.
     */
    public void setDiscountInformation(String discountName, double orderTotal, double discountAmount) {
        TextView tvPOAmount = (TextView)contentView.findViewById(R.id.employeename);
        tvPOAmount.setVisibility(View.GONE);
        tvPOAmount = (TextView)contentView.findViewById(R.id.confirm_other);
        tvPOAmount.setVisibility(View.GONE);
        tvPOAmount = (TextView)contentView.findViewById(R.id.confirm_other1);
        tvPOAmount.setVisibility(View.VISIBLE);
        tvPOAmount = (TextView)contentView.findViewById(R.id.confirm_other2);
        tvPOAmount.setVisibility(View.VISIBLE);

        ((TextView)contentView.findViewById(R.id.confirm_other1)).setText(discountName);

        if (discountAmount > 0) {
            ((TextView)contentView.findViewById(R.id.confirm_action)).setText(context.getString(R.string.discounts_fr_applied));
            ((TextView)contentView.findViewById(R.id.confirm_other2)).setText(ViewUtils.getCurrencyString(discountAmount));
        } else {
            ((TextView)contentView.findViewById(R.id.confirm_other2)).setText(ViewUtils.getCurrencyString(orderTotal));
        }
    }

    /**
     * Same two-row switch, with the cashier category above and the amount below.
     */
    public void setReceiveFunds(String cashierCategory, String amount) {
        TextView tvPOAmount = (TextView)contentView.findViewById(R.id.employeename);
        tvPOAmount.setVisibility(View.GONE);
        tvPOAmount = (TextView)contentView.findViewById(R.id.confirm_other);
        tvPOAmount.setVisibility(View.GONE);
        tvPOAmount = (TextView)contentView.findViewById(R.id.confirm_other1);
        tvPOAmount.setVisibility(View.VISIBLE);
        tvPOAmount = (TextView)contentView.findViewById(R.id.confirm_other2);
        tvPOAmount.setVisibility(View.VISIBLE);

        ((TextView)contentView.findViewById(R.id.confirm_other1)).setText(cashierCategory);
        ((TextView)contentView.findViewById(R.id.confirm_other2)).setText(amount);
    }

    /**
     * The number becomes a String before formatting, so MessageFormat inserts its plain digits.
     * Passing the long itself would apply number formatting, giving 1,234 rather than 1234 in
     * locales that group digits. The row's visibility is left unchanged.
     */
    public void setTicketInfo(long ticketNumber) {
        TextView tvPOAmount = (TextView)contentView.findViewById(R.id.confirm_other);
        String format = context.getString(R.string.order_ticket_format2);
        tvPOAmount.setText(MessageFormat.format(format, String.valueOf(ticketNumber)));
    }

    /**
     * Shows the dialog and starts a countdown from timeoutInSecs that ticks once per second on a
     * Timer thread. It calls dialog.show() directly, not showDialog, so the FLAG_NOT_FOCUSABLE set
     * in setView stays on. When the count runs out while the dialog is still up, host-specific
     * navigation runs on the UI thread and the dialog is dismissed.
     */
    public void showTimedDialog(final int timeoutInSecs) {
        tvTimer.setText(MessageFormat.format(timeOutFormat, timeoutInSecs));
        tvTimer.setVisibility(View.VISIBLE);
        this.dialog.show();
        // A new Timer on each call; its own task cancels it, either on seeing dialogClosed or
        // after the final tick.
        Timer timer = new Timer();
        // Counts down once per second; on timeout navigates away depending on the hosting activity
        timer.schedule(new TimerTask() {
            // -1 marks the first run, when the counter is loaded from timeoutInSecs. The task runs
            // on the timer thread, so every view change below is posted to the UI thread.
            private int counter = -1;
            @Override
            public void run() {
                if (counter == -1) {
                    counter = timeoutInSecs;
                }

                // Checked before the timeout test, so a dialog already dismissed by a button
                // cancels the timer without running the timeout navigation again.
                if (dialogClosed) {
                    timer.cancel();
                    return;
                }

                // Timeout branch, entered when the counter has run out or the dialog is no longer
                // showing. With timeoutInSecs 3, the ticks at 0, 1 and 2 s show (03), (02) and
                // (01) and leave the counter at 0, and the tick at 3 s enters here.
                if (tvTimer == null || ConfirmationCompleteDialog.this == null ||
                        ConfirmationCompleteDialog.this.dialog == null || !ConfirmationCompleteDialog.this.dialog.isShowing() ||
                        counter <= 0) {
                    // Navigation runs only if the dialog is still up; if it was hidden some other
                    // way, the timer is just cancelled.
                    if (ConfirmationCompleteDialog.this.dialog != null && ConfirmationCompleteDialog.this.dialog.isShowing()) {
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Unlike the click handler, these host checks are not one chain.
                                // BankDescrepancyActivity and InventoryActivity both log the
                                // employee out to LoginActivity here, whereas a click from
                                // InventoryActivity goes home to the manager panel.
                                boolean showHomeActivity = true;

                                if (context instanceof CustomerCreditActivity) {
                                    CloudCartOrderHeaderWSBean cco = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();

                                    // A recall is tried only when the dialog was opened from
                                    // settle and the session still holds a cart order. If getting
                                    // the connector or starting the call throws, the code falls
                                    // back to HomeActivity.
                                    if (referer != null && referer.equalsIgnoreCase("settle") && cco != null) {
                                        showHomeActivity = false;
                                        try {
                                            CloudServicesService saveTCR = WebServiceConnector.getWebServiceConnector(context, true);
                                            // RecallOrderTask picks the final screen:
                                            // SettleActivity for an unsettled order, HomeActivity
                                            // otherwise.
                                            saveTCR.setEventHandler(new RecallOrderTask());
                                            saveTCR.setTimeOut(30);
                                            saveTCR.recallOrderAsync(cco.getTransCode(), null);
                                        } catch (Exception wse) {
                                            showHomeActivity = true;
                                        }
                                    }

                                    if (showHomeActivity) {
                                        Intent intent = new Intent(context, HomeActivity.class);
                                        // CLEAR_TOP closes any activities above an existing
                                        // HomeActivity in the task, so the flow returns to it
                                        // instead of stacking another copy.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        context.startActivity(intent);
                                        context.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                                        context.finish();
                                    }
                                }

                                if (context instanceof PaidOutActivity || context instanceof ReceiveFundsActivity) {
                                    Intent intent = new Intent(context, HomeActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    context.startActivity(intent);
                                    context.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                                    context.finish();
                                } else if (context instanceof BankDescrepancyActivity || context instanceof InventoryActivity) {
                                    ApplicationSession.getInstance().setLoggedInEmployee(null);
                                    Intent intent = new Intent(context, LoginActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    context.startActivity(intent);
                                    context.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                                    context.finish();
                                }

                                // Runs for every host, including hosts with no navigation branch,
                                // and sets dialogClosed.
                                dismissDialog();
                            }
                        });
                    }

                    // Cancelled after the navigation is posted. The code below still runs once
                    // more, posting the final count and taking the counter to -1, but no later
                    // tick follows. The keyboard call below is made from the timer thread.
                    timer.cancel();
                    MobileUtils.hideSoftKeyboard(context);
                }

                final int shownCounter = counter;
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Runs later on the UI thread, so it uses the value captured on this tick
                        // rather than the counter after the decrement below.
                        if (shownCounter < 10) {
                            // Turns the count red from 9 down. The colour is never reset, so it
                            // stays red for the rest of this dialog.
                            tvTimer.setTextColor(context.getResources().getColor(com.zoho.livechat.android.R.color.red));
                        }
                        tvTimer.setText(MessageFormat.format(timeOutFormat, shownCounter));
                    }
                });

                counter--;
            }
        }, 0, 1000);
    }

    /**
     * Creates a new Dialog on every call and replaces contentView; the constructor calls it once
     * with the inflated layout. The dialog is not cancelable, so back presses and outside touches
     * do not close it, and this class closes it only in dismissDialog.
     */
    public void setView(View contentView, int customTitleId) {
        this.contentView = contentView;
        this.dialog = new Dialog(context);

        dialog.setCancelable(false);

        // A window feature must be requested before setContentView, which is why this choice comes
        // first. A non-zero id is used as the layout for a custom title.
        if (customTitleId != 0) {
            dialog.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
            dialog.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, customTitleId);
        } else {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        dialog.setContentView(contentView);

        // The window starts not focusable. showDialog clears the flag right after show(), while
        // showTimedDialog leaves it set.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        // Applies sticky immersive mode with a hidden navigation bar to the dialog's own decor
        // view, which is separate from the host activity's.
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                View.SYSTEM_UI_FLAG_IMMERSIVE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Anchors the window at the top centre, with y an offset in pixels down from the top. It works
     * on the dialog created by setView, so it needs the constructor to have run.
     */
    public void setPosition(int y) {
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        lp.y = y;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Alias of showDialog.
     */
    public void show() {
        this.showDialog();
    }

    /**
     * The flag is cleared only after the window is shown, so the dialog is added while not
     * focusable and becomes focusable afterwards.
     */
    public void showDialog() {
        this.dialog.show();
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Marks the dialog closed for the countdown task, releases the views through MobileUtils,
     * dismisses the window unless the host is destroyed, and then notifies the callback.
     * Exceptions from dismiss are swallowed, and the callback is called on every invocation,
     * including repeat ones.
     */
    public void dismissDialog() {
        dialogClosed = true;

        if (contentView != null) {
            MobileUtils.setViewForGC(this.contentView);
        }

        MobileUtils.setViewForGC(tvTitle);

        if (!context.isDestroyed() && dialog != null) {
            try {dialog.dismiss();} catch (Exception ex) {}
        }
        if (callBack != null) {
            callBack.requestComplete(null, false);
        }

        if (!context.isDestroyed()) {
            try {dialog.dismiss();} catch (Exception ex) {}
        }
    }

    /**
     * A null title is ignored and the current text is kept.
     */
    public void setTitle(String title) {
        if (title != null) {
            tvTitle.setText(title);
        }
    }

    public void setCallback(InputCallbackInterface callBack) {
        this.callBack = callBack;
    }

    /**
     * Shared by the close icon and the done, logout and activate-drawer buttons. It always
     * dismisses first. Logout takes priority, a HomeActivity host just stays, and otherwise the
     * host class is tested before the button id, so activate-drawer acts only for hosts other than
     * CustomerCredit, PaidOut, ReceiveFunds and Inventory. A host that matches no branch, such as
     * CountActivity, just sees the dialog close.
     */
    private class DialogOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            dismissDialog();

            if (view.getId() == R.id.confirm_logout) {
                // The session's logged-in employee is cleared before LoginActivity opens.
                ApplicationSession.getInstance().setLoggedInEmployee(null);
                Intent intent = new Intent(context, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                context.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                context.finish();
            } else if (context instanceof HomeActivity) {
                return;
            } else {
                boolean showHomeActivity = true;

                if (context instanceof CustomerCreditActivity) {
                    CloudCartOrderHeaderWSBean cco = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();

                    if (referer != null && referer.equalsIgnoreCase("settle") && cco != null) {
                        showHomeActivity = false;
                        try {
                            CloudServicesService saveTCR = WebServiceConnector.getWebServiceConnector(context, true);
                            saveTCR.setEventHandler(new RecallOrderTask());
                            saveTCR.setTimeOut(30);
                            saveTCR.recallOrderAsync(cco.getTransCode(), null);
                        } catch (Exception wse) {
                            showHomeActivity = true;
                        }
                    }

                    if (showHomeActivity) {
                        Intent intent = new Intent(context, HomeActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                        context.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                        context.finish();
                    }
                } else if (context instanceof PaidOutActivity || context instanceof ReceiveFundsActivity) {
                    Intent intent = new Intent(context, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                    context.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                    context.finish();
                } else if (context instanceof InventoryActivity) {
                    Intent intent = new Intent(context, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Returns home on the manager panel, rather than logging out as the timeout
                    // path does for this host.
                    intent.putExtra("startpanelid", R.id.main_manager);
                    context.startActivity(intent);
                    context.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                    context.finish();
                } else if (view.getId() == R.id.confirm_activatedrawer) {
                    // The drawer count opens only after the employee passes the drawer-activation
                    // check. A failure shows the error for its return code, and a cancelled check
                    // does nothing.
                    SecurityUtils.isEmployeeAuthorized(context, SecurityUtils.DRW_ACTIVATE_DRW_SEC, new SecurityCallbackInterface() {
                        @Override
                        public void finishedExecution(SecurityRequestResultBean resultBean) {
                            if (resultBean.isSuccess()) {
                                Intent intent = new Intent(context, CountActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                // Tells CountActivity to open a drawer for the employee the check
                                // authorised, with bankcode 0.
                                intent.putExtra("open", true);
                                intent.putExtra("employeeCD", resultBean.getEmployeeCD());
                                intent.putExtra("bankcode", 0);
                                context.startActivity(intent);
                                context.overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
                                context.finish();
                            } else if (!resultBean.getCancelled()) {
                                SecurityUtils.displayErrorMessage(context, resultBean.getReturnCode());
                            }
                        }
                    });
                } else if (context instanceof BankDescrepancyActivity) {
                    // A bank discrepancy host ends the session by clearing the employee before
                    // returning to LoginActivity.
                    ApplicationSession.getInstance().setLoggedInEmployee(null);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                    context.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                    context.finish();
                }

            }
        }
    }

    /**
     * Handles the events of the order recall started from the customer-credit flow. startedRequest
     * shows a non-cancellable spinner on the UI thread, and requestFinished and
     * finishedWithException close it and navigate.
     */
    private class RecallOrderTask implements WSDLServiceEvents {
        private ProgressDialog progressDialog;

        @Override
        public void startedRequest() {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Created inside the UI runnable, so progressDialog stays null until this
                    // runs; the null checks in the other callbacks cover that case.
                    progressDialog = new PrecisionProgressDialog(context);

                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage(context.getString(R.string.recall_retrieving_the_order));
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            });
        }

        /**
         * Does nothing; closing the spinner and navigating happen in requestFinished and
         * finishedWithException.
         */
        @Override
        public void endedRequest() {
        }

        @Override
        public void requestFinished(String requestName, Object result) {
            if (!context.isDestroyed() && progressDialog != null) {
                try {progressDialog.dismiss();} catch (Exception ex) {}
            }

            // The cast assumes the recall returns a CloudCartOrderHeaderWSBean. A null result
            // passes the cast and leads to HomeActivity.
            CloudCartOrderHeaderWSBean order = (CloudCartOrderHeaderWSBean) result;

            // Only an order that is still unsettled is put back in the session and saved before
            // SettleActivity opens; a settled or missing order goes home.
            if (order != null && !order.isOrderSettled()) {
                ApplicationSession.getInstance().setCartOrderHeaderInfo(order);
                ApplicationSession.getInstance().persistToFileSystem();


                Intent intent = new Intent(context, SettleActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                context.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                context.finish();
            } else {
                Intent intent = new Intent(context, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                context.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                context.finish();
            }
        }

        @Override
        public void finishedWithException(Exception ex) {
            // Any recall failure falls back to HomeActivity after the spinner is closed.
            if (!context.isDestroyed() && progressDialog != null) {
                try {progressDialog.dismiss();} catch (Exception ex2) {}
            }

            Intent intent = new Intent(context, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            context.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
            context.finish();
        }
    }
}
