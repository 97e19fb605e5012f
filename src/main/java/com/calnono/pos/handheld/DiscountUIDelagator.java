/*
 * Runs the discount panel of the order screens. It shows redeemed, custom and loyalty coupon
 * lists, builds manual cash, percent and comp discounts through a security check followed by a
 * chain of dialogs, and redeems coupons against the shared cart order header. Each dialog step
 * writes the working fields (type, amount, percent, reason, employee) that the next step reads, so
 * the steps must run in order. When the host activity is OrderActivity, redemptions are edited
 * directly on the header and the checkbook is reloaded. Otherwise each change goes to the web
 * service, and the inner event-handler classes show progress, take in the returned order and
 * refresh the lists.
 */
package com.calnono.pos.handheld;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.services.CloudCartMenuItemWSBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CloudMenuItemWSBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.services.CouponHeaderBean;
import com.calnono.pos.cloud.services.DiscountRedemptionBean;
import com.calnono.pos.cloud.services.GenericBooleanResultWSBean;
import com.calnono.pos.cloud.services.VectorCloudCartMenuItemWSBean;
import com.calnono.pos.cloud.services.VectorDiscountRedemptionBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.ConfirmationCompleteDialog;
import com.calnono.pos.cloud.utils.CouponUtils;
import com.calnono.pos.cloud.utils.CurrencyDialog;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.DialogCouponCallbackInterface;
import com.calnono.pos.cloud.utils.DiscountCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.InputCallbackInterface;
import com.calnono.pos.cloud.utils.InputTextDialog;
import com.calnono.pos.cloud.utils.MobileCheckbookUtils;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.NumberDialog;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.utils.SelectItemsDialog;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.customviews.DiscountAvailListRowAdapter;
import com.calnono.pos.customviews.DiscountListRowAdapter;
import com.calnono.pos.customviews.EmployeeViewAdapter;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;

import java.math.BigDecimal;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

public class DiscountUIDelagator {
    /**
     * Values stored in iDiscountType. Zero means no type has been chosen, because the three
     * manual-discount starters reset the type to 0 before asking for authorization. Coupon-type
     * tests further down compare against the literals 1 to 4 instead of these constants.
     */
    private final int DISC_TYPE_CASH = 1;
    private final int DISC_TYPE_PERC = 2;
    private final int DISC_TYPE_COMP = 3;
    private final int DISC_TYPE_FIXED = 4;

    private Activity activity;
    /**
     * When this view is present, it is hidden while the discount panel is open and shown again
     * whenever the panel closes.
     */
    private View vMainContainer; //can be null
    /**
     * Shared database helper. It supplies coupon headers, employees and system attributes (reason
     * shortcuts and the inputs for header totals).
     */
    private SQLDatabaseHelper sqlDatabaseHelper;
    /**
     * Receives added, removed and remove-request notices. Every use below checks it for null
     * first, so passing null only silences those notices.
     */
    private DiscountCallbackInterface callback;

    //discounts
    private View vDiscountPanel;
    private View vDiscountButtonPanel;
    private View vDiscountButtonPanelBorder;
    private View vDiscountPercCashPanel;
    private View vDiscountContainer;

    private ImageView ivDiscountSystemIcon;
    private TextView tvDiscountSystemIconDescr;
    private TextView tvDiscountSystemAmount;
    private ImageView ivDiscountSystemAmountIcon;
    private TextView tvDiscountSystemDescr;

    private View vViewAllCpnBtn;
    private View vCustomBtn;
    private View vLoyaltyBtn;
    private View vRedeemedBtn;

    /**
     * Rebuilt whenever the redeemed list changes and set to null when a screen refresh starts. The
     * two available-coupon adapters below are created once, then only reset.
     */
    private DiscountListRowAdapter discAdapter;
    private DiscountAvailListRowAdapter discCustomAdapter;
    private DiscountAvailListRowAdapter discLoyaltyAdapter;

    /**
     * Order header that every redemption path reads and edits. DiscountRemptionTask replaces it
     * with the order returned by the server.
     */
    private CloudCartOrderHeaderWSBean cartOrderHeaderBean;
    /**
     * Transaction code sent with every web-service call: coupon submission, coupon removal and
     * employee qualification.
     */
    private long transCode = 0;
    /**
     * Passed to both available-coupon adapters. When true at creation time, processDiscountOrder
     * attaches no tap callback to them.
     */
    private boolean displayOnly;

    private ListView lvRedeemedPromos;
    private ListView lvAvailablePromos;
    private ListView lvAvailableLoyaltyPromos;

    /**
     * Working state of the discount being built. The starters reset it, the authorization callback
     * fills in the employee, and the amount and reason dialogs fill in the rest before a
     * redemption bean is made.
     */
    private int iDiscountType;
    private double dDiscount;
    private int iDiscountPerc;
    private String sDiscountReason;
    private long lDiscountEmpCD;
    private String sDiscountEmpName;

    /**
     * Custom and loyalty coupon lists loaded when their adapters are first made. autoListBeans is
     * the cached auto-redeem list used by revalidateAndAutoReedeemDiscounts.
     */
    private List<CouponHeaderBean> listBeans;
    private List<CouponHeaderBean> autoListBeans;
    private List<CouponHeaderBean> listLoyaltyBeans;

    /**
     * Order totals handed to CouponUtils for qualification and for system-discount amounts. They
     * are refreshed by processDiscountOrder and revalidateAndAutoReedeemDiscounts.
     */
    private double totalAmountDue;
    private double totalTaxDue;

    /**
     * Loaded once per instance with Locale.ROOT, so lookups do not depend on the device language.
     */
    private ResourceBundle sqlRB = ResourceBundle.getBundle("config.SQLResources", Locale.ROOT);

    /**
     * Finds every panel child under discount_panel. With a null root view, none of the view fields
     * are set, so only the paths that never touch views, such as
     * processHeadlessDiscountRedemptionFinal, can be used.
     */
    public DiscountUIDelagator(Activity activity, View vRootView, View vMainContainer, DiscountCallbackInterface callback) {
        this.activity = activity;
        this.vMainContainer = vMainContainer;
        this.callback = callback;

        // The helper is looked up with the application context rather than the activity itself.
        sqlDatabaseHelper = SQLDatabaseHelper.getHelper(activity.getApplicationContext());

        // The root view may be null. The caller's own main container is stored above whether or
        // not this lookup runs.
        if (vRootView != null) {
            this.vDiscountPanel = vRootView.findViewById(R.id.discount_panel);
            this.vDiscountButtonPanel = vDiscountPanel.findViewById(R.id.discount_buttonpanel);
            this.vDiscountButtonPanelBorder = vDiscountPanel.findViewById(R.id.discount_headerborder);
            this.vDiscountPercCashPanel = vDiscountPanel.findViewById(R.id.discount_system);
            this.vDiscountContainer = vDiscountPanel.findViewById(R.id.discount_info_container);
            this.ivDiscountSystemIcon = (ImageView) vDiscountPanel.findViewById(R.id.discount_systemicon);
            this.tvDiscountSystemIconDescr = (TextView) vDiscountPanel.findViewById(R.id.discount_systemicondescr);
            this.tvDiscountSystemAmount = (TextView) vDiscountPanel.findViewById(R.id.discount_numbertf);
            this.ivDiscountSystemAmountIcon = (ImageView) vDiscountPanel.findViewById(R.id.discount_numbericon);
            tvDiscountSystemDescr = (TextView) vDiscountPanel.findViewById(R.id.discount_reasontf);

            vViewAllCpnBtn = vDiscountPanel.findViewById(R.id.discount_all);
            vCustomBtn = vDiscountPanel.findViewById(R.id.discount_custom);
            vLoyaltyBtn = vDiscountPanel.findViewById(R.id.discount_loyalty);
            vRedeemedBtn = vDiscountPanel.findViewById(R.id.discount_redeemed);
            lvRedeemedPromos = (ListView) vDiscountPanel.findViewById(R.id.discount_list);
            lvAvailablePromos = (ListView) vDiscountPanel.findViewById(R.id.discount_available);
            lvAvailableLoyaltyPromos = (ListView) vDiscountPanel.findViewById(R.id.discount_loyaltylist);
        }
    }

    /**
     * Hides the redeemed tab and the manual-discount button when set to true. Passing false later
     * does not make them visible again.
     */
    public void setDisplayOnly(boolean displayOnly) {
        this.displayOnly = displayOnly;

        if (displayOnly) {
            vRedeemedBtn.setVisibility(View.GONE);
            vViewAllCpnBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the header without touching any list. Redemption paths that run later read this
     * field.
     */
    public void setCartOrderHeader(CloudCartOrderHeaderWSBean cartOrderHeaderBean) {
        this.cartOrderHeaderBean = cartOrderHeaderBean;
    }

    /**
     * Only changes the code used by later web-service calls.
     */
    public void setOrderTransCode(long transCode) {
        this.transCode = transCode;
    }

    /**
     * Puts the panel back into its closed state and blanks the manual-discount labels. The working
     * discount fields keep their values until a starter resets them.
     */
    public void onResume() {
        if (this.vMainContainer != null)
            this.vMainContainer.setVisibility(View.VISIBLE);
        this.vDiscountPanel.setVisibility(View.GONE);
        this.vDiscountPercCashPanel.setVisibility(View.GONE);
        this.vDiscountContainer.setVisibility(View.VISIBLE);
        this.vDiscountButtonPanel.setVisibility(View.VISIBLE);
        vDiscountButtonPanelBorder.setVisibility(View.VISIBLE);
        this.tvDiscountSystemAmount.setText("");
        this.tvDiscountSystemDescr.setText("");
        ((TextView) this.vDiscountPercCashPanel.findViewById(R.id.discount_employeename)).setText("");
        ((TextView) this.vDiscountPercCashPanel.findViewById(R.id.discount_date)).setText("");
    }

    /**
     * Opens the panel for browsing only. It loads the custom and loyalty lists on first use and
     * selects the tab that matches the loyalty flag. Unlike processDiscountOrder, it attaches no
     * tap callbacks and does not run qualification checks.
     */
    public void processViewDiscounts(boolean usesLoyalty) {
        if (usesLoyalty) {
            ((RadioButton) vLoyaltyBtn).setChecked(true);
            lvRedeemedPromos.setVisibility(View.GONE);
            lvAvailablePromos.setVisibility(View.GONE);
            lvAvailableLoyaltyPromos.setVisibility(View.VISIBLE);
        } else {
            ((RadioButton) vCustomBtn).setChecked(true);
            lvRedeemedPromos.setVisibility(View.GONE);
            lvAvailablePromos.setVisibility(View.VISIBLE);
            lvAvailableLoyaltyPromos.setVisibility(View.GONE);
        }

        // The pull-up animation plays only when the panel was hidden, so calling this again while
        // it is open does not replay it.
        if (vDiscountPanel.getVisibility() == View.GONE) {
            if (vMainContainer != null)
                vMainContainer.setVisibility(View.GONE);

            vDiscountPanel.setVisibility(View.VISIBLE);
            vDiscountPanel.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.security_pull_up_from_bottom));
        }

        // Drops the redeemed-list adapter. This method does not rebuild it.
        if (discAdapter != null) {
            discAdapter.notifyDataSetInvalidated();
            discAdapter = null;
        }

        // An existing custom adapter is reset rather than rebuilt. The loyalty adapter below is
        // only created when missing, never reset here.
        if (discCustomAdapter != null) {
            discCustomAdapter.resetCoupons();
            discCustomAdapter.notifyDataSetChanged();
        }

        if (discCustomAdapter == null) {
            // The first flag is false for the custom list here and true for the loyalty list
            // below.
            listBeans = sqlDatabaseHelper.getPopulatedCouponHeaders(false, false);
            discCustomAdapter = new DiscountAvailListRowAdapter(activity, cartOrderHeaderBean, listBeans, false, displayOnly);
            lvAvailablePromos.setAdapter(discCustomAdapter);
        }

        if (discLoyaltyAdapter == null) {
            listLoyaltyBeans = sqlDatabaseHelper.getPopulatedCouponHeaders(true, false);
            discLoyaltyAdapter = new DiscountAvailListRowAdapter(activity, cartOrderHeaderBean, listLoyaltyBeans, true, displayOnly);
            lvAvailableLoyaltyPromos.setAdapter(discLoyaltyAdapter);
        }

        // Orders the custom list as follows: nulls last, qualifying coupons before non-qualifying
        // ones, qualifying coupons by discount amount from largest to smallest with name as the
        // tie-break, and non-qualifying coupons by name. For example, A qualifying at 5.00, B
        // qualifying at 2.00 and C not qualifying sort as A, B, C. The loyalty list is not sorted.
        Collections.sort(listBeans, new Comparator<CouponHeaderBean>() {
            public int compare(CouponHeaderBean s1, CouponHeaderBean s2) {
                if (s1 != null && s2 == null)
                    return -1;
                else if (s1 == null && s2 != null)
                    return 1;
                else if (s1 == null && s2 == null)
                    return 0;

                if (s1.getCouponQualifies() && !s2.getCouponQualifies())
                    return -1;
                if (!s1.getCouponQualifies() && s2.getCouponQualifies())
                    return 1;

                if (!s1.getCouponQualifies() && !s2.getCouponQualifies())
                    return s1.getName().compareTo(s2.getName());

                if (s1.getCouponQualifies() && s2.getCouponQualifies()) {
                    if (s1.getDiscountAmount() > s2.getDiscountAmount())
                        return -1;

                    if (s1.getDiscountAmount() < s2.getDiscountAmount())
                        return 1;

                    return s1.getName().compareTo(s2.getName());
                }

                return 0;
            }
        });

        // Selects the same tab as at the top of the method, then lets processDiscountAction switch
        // the list visibility to match.
        View startTab = usesLoyalty ? vLoyaltyBtn : vCustomBtn;
        ((RadioButton) startTab).setChecked(true);
        processDiscountAction(startTab);
    }

    /**
     * Main entry for editing discounts on an order. It stores the header and totals, opens the
     * panel, prepares both available lists, runs the one-time qualification checks, rebuilds the
     * redeemed list and chooses the opening tab.
     */
    public void processDiscountOrder(
            CloudCartOrderHeaderWSBean cartOrderHeaderBean,
            long transCode,
            double totalAmountDue,
            double totalTaxDue) {
        this.cartOrderHeaderBean = cartOrderHeaderBean;
        this.transCode = transCode;
        this.totalAmountDue = totalAmountDue;
        this.totalTaxDue = totalTaxDue;

        if (vDiscountPanel.getVisibility() == View.GONE) {
            if (vMainContainer != null)
                vMainContainer.setVisibility(View.GONE);

            vDiscountPanel.setVisibility(View.VISIBLE);
            vDiscountPanel.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.security_pull_up_from_bottom));
        }

        if (discAdapter != null) {
            discAdapter.notifyDataSetInvalidated();
            discAdapter = null;
        }

        // Adapters are made only on the first call, and the tap callback is attached only then. So
        // displayOnly must already be set before the first call for it to decide whether coupons
        // can be tapped.
        if (discCustomAdapter != null) {
            discCustomAdapter.resetCoupons();
            discCustomAdapter.notifyDataSetChanged();
        } else {
            if (discCustomAdapter == null) {
                listBeans = sqlDatabaseHelper.getPopulatedCouponHeaders(false, false);
                discCustomAdapter = new DiscountAvailListRowAdapter(activity, this.cartOrderHeaderBean, listBeans, false, displayOnly);
                lvAvailablePromos.setAdapter(discCustomAdapter);
                if (!displayOnly) {
                    // Tapping a coupon starts a manual redemption: not an auto-redeem, with a
                    // checkbook reload, and without forcePrint, so employee-only and approval
                    // rules apply.
                    discCustomAdapter.setCallback(new DialogCouponCallbackInterface() {
                        public void requestComplete(CouponHeaderBean bean) {
                            processDiscountRedemption(bean, false, true, false);
                        }
                    });
                }
            }
        }

        if (discLoyaltyAdapter != null) {
            discLoyaltyAdapter.resetCoupons();
            discLoyaltyAdapter.notifyDataSetChanged();
        } else {
            if (discLoyaltyAdapter == null) {
                listLoyaltyBeans = sqlDatabaseHelper.getPopulatedCouponHeaders(true, false);
                discLoyaltyAdapter = new DiscountAvailListRowAdapter(activity, this.cartOrderHeaderBean, listLoyaltyBeans, true, displayOnly);
                lvAvailableLoyaltyPromos.setAdapter(discLoyaltyAdapter);
                if (!displayOnly) {
                    discLoyaltyAdapter.setCallback(new DialogCouponCallbackInterface() {
                        public void requestComplete(CouponHeaderBean bean) {
                            processDiscountRedemption(bean, false, true, false);
                        }
                    });
                }
            }
        }

        // Qualifies each coupon against the current header and total due. A coupon whose flag is
        // already set is skipped, so later calls do not re-evaluate it here.
        if (this.listBeans != null || this.listLoyaltyBeans != null) {
            //update order header with new totals
            if (this.activity instanceof OrderActivity) {
                // On the order screen, the header totals are recomputed from the system attributes
                // first, so qualification sees the current cart.
                CloudSystemAttributesBean sysBean = sqlDatabaseHelper.getSystemAttributes();
                MobileCheckbookUtils.setCartOrderHeaderTotals(this.cartOrderHeaderBean, sysBean);
            }

            if (this.listBeans != null) {
                for (CouponHeaderBean bean : this.listBeans) {
                    if (!bean.wasQualificationChecked()) {
                        // The flag is set on the bean that CouponUtils.redeemCoupon returns.
                        CouponUtils.redeemCoupon(bean, this.cartOrderHeaderBean, totalAmountDue).setQualificationChecked(true);
                    }
                }
            }

            if (this.listLoyaltyBeans != null) {
                for (CouponHeaderBean bean : this.listLoyaltyBeans) {
                    if (!bean.wasQualificationChecked()) {
                        CouponUtils.redeemCoupon(bean, this.cartOrderHeaderBean, totalAmountDue).setQualificationChecked(true);
                    }
                }
            }
        }

        // Same ordering as in processViewDiscounts: qualifying coupons first, biggest discount
        // first, then by name.
        Collections.sort(this.listBeans, new Comparator<CouponHeaderBean>() {
            public int compare(CouponHeaderBean s1, CouponHeaderBean s2) {
                if (s1 != null && s2 == null)
                    return -1;
                else if (s1 == null && s2 != null)
                    return 1;
                else if (s1 == null && s2 == null)
                    return 0;

                if (s1.getCouponQualifies() && !s2.getCouponQualifies())
                    return -1;
                if (!s1.getCouponQualifies() && s2.getCouponQualifies())
                    return 1;

                if (!s1.getCouponQualifies() && !s2.getCouponQualifies())
                    return s1.getName().compareTo(s2.getName());

                if (s1.getCouponQualifies() && s2.getCouponQualifies()) {
                    if (s1.getDiscountAmount() > s2.getDiscountAmount())
                        return -1;

                    if (s1.getDiscountAmount() < s2.getDiscountAmount())
                        return 1;

                    return s1.getName().compareTo(s2.getName());
                }

                return 0;
            }
        });

        // Built from the header's redemption vector. The delete handler below removes from that
        // same vector and then notifies this adapter.
        discAdapter = new DiscountListRowAdapter(activity, cartOrderHeaderBean.getDiscountRedemptions());
        lvRedeemedPromos.setAdapter(discAdapter);
        // Tapping a redeemed row offers Delete (choice 0) or Cancel (choice 1). The row position
        // is captured to find the redemption.
        lvRedeemedPromos.setOnItemClickListener(new ListView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                List<GenericDialogRowInterface> choices = new ArrayList<GenericDialogRowInterface>();
                choices.add(new GenericDialogRow(DiscountUIDelagator.this.activity.getString(R.string.online_ordering_update_delete_choice), R.drawable.icons_trash));
                choices.add(new GenericDialogRow(DiscountUIDelagator.this.activity.getString(R.string.Cancel), R.drawable.icons_cancel));
                final GenericCustomDialogKiosk choiceDialog = new GenericCustomDialogKiosk(DiscountUIDelagator.this.activity, choices, DiscountUIDelagator.this.activity.getString(R.string.discount_dialog_title));
                choiceDialog.setScrollTo(0);
                choiceDialog.show();
                choiceDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, final View view, int choice, long id) {
                        choiceDialog.dismissDialog();
                        if (choice == 0) {
                            try {
                                // Marking the header as custom makes
                                // revalidateAndAutoReedeemDiscounts skip auto-redemption, so a
                                // removed coupon is not added back on its own.
                                DiscountUIDelagator.this.cartOrderHeaderBean.setCustomDiscount(true);
                                if (DiscountUIDelagator.this.activity instanceof OrderActivity) {
                                    VectorDiscountRedemptionBean discs = DiscountUIDelagator.this.cartOrderHeaderBean.getDiscountRedemptions();
                                    DiscountRedemptionBean disc = discs.get(position);
                                    // Only redemptions that already have a stored code are flagged
                                    // deleted and reported through the callback. The entry is
                                    // taken out of the vector in every case.
                                    if (disc.getDiscountRedemptionCD() > 0) {
                                        disc.setDeleted(true);
                                        if (DiscountUIDelagator.this.callback != null) {
                                            DiscountUIDelagator.this.callback.discountRemove(disc.getDiscountRedemptionCD());
                                        }
                                    }
                                    discs.remove(position);
                                    // Also strips any null entries so the adapter never sees a
                                    // null row.
                                    discs.removeAll(Collections.singletonList(null));
                                    ((DiscountListRowAdapter) DiscountUIDelagator.this.lvRedeemedPromos.getAdapter()).notifyDataSetChanged();
                                    // Closes the panel and fires discountAdded with the updated
                                    // header before the checkbook is reloaded.
                                    processDiscountDone(null);

                                    if (DiscountUIDelagator.this.activity instanceof OrderActivity) {
                                        ((OrderActivity) DiscountUIDelagator.this.activity).reloadCheckbook();
                                    }
                                } else {
                                    // Other activities ask the server to remove the redemption at
                                    // that position. RemoveDiscountTask handles the reply and
                                    // reopens or closes the panel.
                                    CloudServicesService service = WebServiceConnector.getWebServiceConnector(DiscountUIDelagator.this.activity);
                                    service.setEventHandler(new RemoveDiscountTask());
                                    service.processRemoveCouponAsync(DiscountUIDelagator.this.transCode, DiscountUIDelagator.this.cartOrderHeaderBean.getUpdateTimeStamp(), DiscountUIDelagator.this.cartOrderHeaderBean.getDiscountRedemptions().get(position).getDiscountRedemptionCD());
                                }
                            } catch (Exception ex) {
                                // Failures are only printed. The choice dialog has already been
                                // dismissed, so the user sees no error.
                                ex.printStackTrace();
                            }
                        }
                    }
                });
            }
        });

        // Opening tab: redeemed if the order has redemptions, otherwise custom if any coupons are
        // listed, otherwise loyalty. With nothing in any list, the redeemed tab is shown and the
        // manual-discount chooser opens straight away.
        if (lvRedeemedPromos.getAdapter().getCount() > 0) {
            processDiscountAction(vRedeemedBtn);
        } else if (lvAvailablePromos.getAdapter().getCount() > 0) {
            ((RadioButton) vCustomBtn).setChecked(true);
            processDiscountAction(vCustomBtn);
        } else if (lvAvailableLoyaltyPromos.getAdapter().getCount() > 0) {
            ((RadioButton) vLoyaltyBtn).setChecked(true);
            processDiscountAction(vLoyaltyBtn);
        } else {
            processDiscountAction(vRedeemedBtn);
            // Passing the manual-discount button opens the cash, percent and comp chooser dialog.
            processDiscountAction(vViewAllCpnBtn);
        }
    }

    /**
     * Closes the panel, resets it to the redeemed tab and asks the order screen to refresh its
     * discount display. It then reports the current header through discountAdded. Internal calls
     * pass null for the view.
     */
    public void processDiscountDone(View view) {
        if (vMainContainer != null)
            vMainContainer.setVisibility(View.VISIBLE);

        vDiscountPanel.setVisibility(View.GONE);
        vDiscountPercCashPanel.setVisibility(View.GONE);
        vDiscountContainer.setVisibility(View.VISIBLE);
        vDiscountButtonPanel.setVisibility(View.VISIBLE);
        vDiscountButtonPanelBorder.setVisibility(View.VISIBLE);
        lvRedeemedPromos.setVisibility(View.VISIBLE);
        ((RadioButton) vRedeemedBtn).setChecked(true);
        lvAvailablePromos.setVisibility(View.GONE);
        lvAvailableLoyaltyPromos.setVisibility(View.GONE);

        if (activity instanceof OrderActivity) {
            ((OrderActivity) activity).invalidateDiscountsUI();
        }

        if (this.callback != null) {
            this.callback.discountAdded(cartOrderHeaderBean);
        }
    }

    /**
     * Dispatches on the id of the tapped view. Tab ids only switch list visibility. The
     * discount_number and discount_reason ids reopen the amount or reason dialog without moving on
     * to the next step.
     */
    public void processDiscountAction(View view) {
        if (view.getId() == R.id.discount_redeemed) {
            lvRedeemedPromos.setVisibility(View.VISIBLE);
            lvAvailablePromos.setVisibility(View.GONE);
            lvAvailableLoyaltyPromos.setVisibility(View.GONE);
        } else if (view.getId() == R.id.discount_custom) {
            lvRedeemedPromos.setVisibility(View.GONE);
            lvAvailablePromos.setVisibility(View.VISIBLE);
            lvAvailableLoyaltyPromos.setVisibility(View.GONE);
        } else if (view.getId() == R.id.discount_loyalty) {
            lvRedeemedPromos.setVisibility(View.GONE);
            lvAvailablePromos.setVisibility(View.GONE);
            lvAvailableLoyaltyPromos.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.discount_all) {
            // Chooser rows map by position: 0 is cash, 1 is percent, 2 is comp and 3 is Cancel.
            // Position 3 falls through every branch, so it only dismisses the dialog.
            final List<GenericDialogRowInterface> choices = new ArrayList<GenericDialogRowInterface>();
            choices.add(new GenericDialogRow(this.activity.getString(R.string.discounts_system_cash), R.drawable.icons_cashdiscount));
            choices.add(new GenericDialogRow(this.activity.getString(R.string.discounts_system_perc), R.drawable.icons_percent_discount));
            choices.add(new GenericDialogRow(this.activity.getString(R.string.discounts_system_comp), R.drawable.icons_complimentary));
            choices.add(new GenericDialogRow(this.activity.getString(R.string.Cancel), R.drawable.icons_cancel));
            final GenericCustomDialogKiosk choiceDialog = new GenericCustomDialogKiosk(this.activity, choices, this.activity.getString(R.string.discount_dialog_title));
            choiceDialog.setScrollTo(0);
            choiceDialog.show();
            choiceDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    choiceDialog.dismissDialog();
                    if (position == 0) {
                        processCashDiscount();
                    } else if (position == 1) {
                        processPercentDiscount();
                    } else if (position == 2) {
                        processCompDiscount();
                    }
                }
            });
        } else if (view.getId() == R.id.discount_number) {
            // Any type other than cash opens the percent dialog, including comp and the unset
            // value 0.
            if (iDiscountType == DISC_TYPE_CASH) {
                processDiscountCashDialog(false);
            } else {
                processDiscountPercentDialog(false);
            }
        } else if (view.getId() == R.id.discount_reason) {
            processDiscountReasonInput();
        }
    }

    /**
     * Clears the working fields before authorization so values from an earlier discount are not
     * reused. On success it records the authorizing employee and moves to the percent dialog. A
     * cancelled check shows no error.
     */
    private void processPercentDiscount() {
        iDiscountType = 0;
        iDiscountPerc = 0;
        dDiscount = 0;
        sDiscountReason = "";
        SecurityUtils.isEmployeeAuthorized(activity, SecurityUtils.STLE_APPLY_SYS_DISC_SEC, new SecurityCallbackInterface() {
            public void finishedExecution(SecurityRequestResultBean resultBean) {
                if (resultBean.isSuccess()) {
                    lDiscountEmpCD = resultBean.getEmployeeCD();
                    sDiscountEmpName = resultBean.getEmployeeName();
                    iDiscountType = DISC_TYPE_PERC;

                    processDiscountPercentDialog(true);
                } else {
                    if (!resultBean.getCancelled()) {
                        SecurityUtils.displayErrorMessage(activity, resultBean.getReturnCode());
                    }
                }
            }
        });
    }

    /**
     * A comp is a fixed 100 percent, so it skips the amount dialog and goes straight to the
     * reason. This fixed value is also why validateCurrencyField never rejects a comp.
     */
    private void processCompDiscount() {
        iDiscountType = 0;
        iDiscountPerc = 0;
        dDiscount = 0;
        sDiscountReason = "";
        SecurityUtils.isEmployeeAuthorized(activity, SecurityUtils.STLE_APPLY_SYS_DISC_SEC, new SecurityCallbackInterface() {
            public void finishedExecution(SecurityRequestResultBean resultBean) {
                if (resultBean.isSuccess()) {
                    lDiscountEmpCD = resultBean.getEmployeeCD();
                    sDiscountEmpName = resultBean.getEmployeeName();
                    iDiscountPerc = 100;
                    iDiscountType = DISC_TYPE_COMP;

                    processDiscountReasonInput();
                } else {
                    if (!resultBean.getCancelled()) {
                        SecurityUtils.displayErrorMessage(activity, resultBean.getReturnCode());
                    }
                }
            }
        });
    }

    /**
     * Besides the working fields, a successful check here also fills the cash panel's icons,
     * labels, employee name and current date before the cash amount dialog opens.
     */
    private void processCashDiscount() {
        iDiscountType = 0;
        iDiscountPerc = 0;
        dDiscount = 0;
        sDiscountReason = "";
        SecurityUtils.isEmployeeAuthorized(activity, SecurityUtils.STLE_APPLY_SYS_DISC_SEC, new SecurityCallbackInterface() {
            public void finishedExecution(SecurityRequestResultBean resultBean) {
                if (resultBean.isSuccess()) {
                    ivDiscountSystemIcon.setImageResource(R.drawable.icons_cashmoving);
                    ivDiscountSystemAmountIcon.setImageResource(R.drawable.icons_cash);
                    tvDiscountSystemIconDescr.setText(activity.getString(R.string.discounts_system_cash));
                    tvDiscountSystemAmount.setText("");
                    tvDiscountSystemDescr.setText("");

                    lDiscountEmpCD = resultBean.getEmployeeCD();
                    sDiscountEmpName = resultBean.getEmployeeName();
                    iDiscountType = DISC_TYPE_CASH;

                    ((TextView) vDiscountPercCashPanel.findViewById(R.id.discount_employeename)).setText(sDiscountEmpName);
                    ((TextView) vDiscountPercCashPanel.findViewById(R.id.discount_date)).setText(MobileUtils.getCurrentDateHoursAsString());

                    processDiscountCashDialog(true);
                } else {
                    if (!resultBean.getCancelled()) {
                        SecurityUtils.displayErrorMessage(activity, resultBean.getReturnCode());
                    }
                }
            }
        });
    }

    /**
     * Takes up to 3 digits, capped at 100, with the current percent filled in. With processNext
     * true, a valid entry closes the dialog and opens the reason input. With processNext false,
     * only the label is updated.
     */
    private void processDiscountPercentDialog(final boolean processNext) {
        final NumberDialog percDialog = new NumberDialog(activity, activity.getString(R.string.discounts_system_enter_percent), iDiscountPerc, 3);
        percDialog.setMaxValue(100);
        percDialog.setCallback(new DialogCallbackInterface() {
                                   public void requestComplete(double input) {
                                       // The cast truncates, so an entry of 12.7 is stored as 12.
                                       iDiscountPerc = (int) input;
                                       tvDiscountSystemAmount.setText(MessageFormat.format(activity.getString(R.string.discounts_system_perc_tf), iDiscountPerc));
                                       if (processNext) {
                                           // A zero percent fails validation. An error notice is
                                           // shown and the dialog stays open for another entry.
                                           if (validateCurrencyField()) {
                                               percDialog.dismissDialog();
                                               processDiscountReasonInput();
                                           }
                                       }
                                   }

                                   public void requestComplete(String input) {
                                   }

                               }

        );
        percDialog.

                showDialog();
    }

    private void processDiscountCashDialog(final boolean processNext) {
        // Opens with the current cash amount filled in.
        final CurrencyDialog currencyDialog = new CurrencyDialog(activity, activity.getString(R.string.discounts_system_enter_cash), -1, dDiscount);
        // Auto-dismiss is off so the dialog stays open when validation fails. It is closed here
        // only after a valid, non-zero amount.
        currencyDialog.setAutoDismissDialog(false);
        currencyDialog.setCallback(new DialogCallbackInterface() {
                                       public void requestComplete(double input) {
                                           dDiscount = input;
                                           tvDiscountSystemAmount.setText(ViewUtils.getCurrencyString(dDiscount));
                                           // With processNext false, from a discount_number tap,
                                           // only the label is refreshed and the next step does
                                           // not start.
                                           if (processNext && validateCurrencyField()) {
                                               currencyDialog.dismissDialog();
                                               processDiscountReasonInput();
                                           }
                                       }

                                       public void requestComplete(String input) {
                                       }
                                   }

        );
        currencyDialog.

                showDialog();
    }

    private void processDiscountReasonInput() {
        // Last step of a manual discount. A non-blank reason triggers the redemption, a blank one
        // shows an error and keeps the dialog open, and cancelling just closes it with the working
        // fields kept.
        final InputTextDialog reasonDialog = new InputTextDialog(activity, activity.getString(R.string.discounts_system_reason));
        reasonDialog.setContent(sDiscountReason, activity.getString(R.string.discount_system_descr_hint), true);
        // Quick-pick reason shortcuts come from the system attributes for system discounts.
        reasonDialog.setShortCuts(sqlDatabaseHelper.getSystemAttributes().getShortcutSysDisc());
        reasonDialog.setCallback(new InputCallbackInterface() {
                                     public void requestComplete(String input, boolean cancelled) {
                                         if (!cancelled) {
                                             sDiscountReason = input;
                                             tvDiscountSystemDescr.setText(sDiscountReason);
                                             if (validateReasonField()) {
                                                 // Redemption starts before the dialog is dismissed,
                                                 // so any confirmation dialog it opens is created
                                                 // while the reason dialog is still showing.
                                                 processSystemDiscountRedemption();
                                                 reasonDialog.dismissDialog();
                                             }
                                         } else {
                                             reasonDialog.dismissDialog();
                                         }
                                     }
                                 }

        );
        reasonDialog.show();
    }

    private void processSystemDiscountRedemption() {
        // The order screen works on the local header. If discounts already exist, the user must
        // confirm removing them before the manual discount replaces them.
        if (this.activity instanceof OrderActivity) {
            VectorDiscountRedemptionBean discounts = this.cartOrderHeaderBean.getDiscountRedemptions();
            if (discounts != null && discounts.size() > 0) {
                final GenericCustomDialogKiosk restingDialog = new GenericCustomDialogKiosk(activity, activity.getString(R.string.discount_remove_all_question), true, true, null, null);
                restingDialog.setTitle(activity.getString(R.string.confirmation));

                boolean isDiscountMoney = (iDiscountType == DISC_TYPE_CASH);
                // Built from the same working values only to choose the icon of the confirmation
                // dialog. A fresh bean is built again once the user confirms.
                DiscountRedemptionBean tempDiscRedemptionBean = CouponUtils.getSystemDiscountRedemptionBeanExisiting(
                        lDiscountEmpCD,
                        sDiscountEmpName,
                        this.cartOrderHeaderBean,
                        dDiscount,
                        totalAmountDue,
                        totalTaxDue,
                        isDiscountMoney,
                        iDiscountPerc,
                        sDiscountReason);

                int actionIcon = R.drawable.icons_cashmoving;
                // Cash-off uses the cash icon, comp uses the complimentary icon and anything else
                // uses the percent icon.
                if (tempDiscRedemptionBean.isSystemCashOff()) {
                    actionIcon = R.drawable.icons_cashmoving;
                } else if (tempDiscRedemptionBean.isSystemComp()) {
                    actionIcon = R.drawable.icons_complimentary;
                } else {
                    actionIcon = R.drawable.icons_percent2;
                }
                restingDialog.setCustomIcon(actionIcon);
                restingDialog.setCallback(new DialogCallbackInterface() {
                    public void requestComplete(double input) {
                        // Any non-negative result counts as confirmation. A negative result leaves
                        // the existing discounts untouched.
                        if (input >= 0) {
                            processSystemDiscountInOrderActivity();
                        }
                    }

                    @Override
                    public void requestComplete(String input) {

                    }
                });
                restingDialog.showDialog();
            } else {
                // With no existing discounts, there is nothing to confirm, so the discount is
                // applied straight away.
                processSystemDiscountInOrderActivity();
            }
        } else {
            // Other activities mark the header as custom and send the bean to the server.
            // DiscountRemptionTask handles the reply.
            try {
                boolean isDiscountMoney = (iDiscountType == DISC_TYPE_CASH);
                DiscountRedemptionBean discRedemptionBean = CouponUtils.getSystemDiscountRedemptionBeanExisiting(
                        lDiscountEmpCD,
                        sDiscountEmpName,
                        this.cartOrderHeaderBean,
                        dDiscount,
                        totalAmountDue,
                        totalTaxDue,
                        isDiscountMoney,
                        iDiscountPerc,
                        sDiscountReason);
                this.cartOrderHeaderBean.setCustomDiscount(true);

                CloudServicesService service = WebServiceConnector.getWebServiceConnector(activity);
                service.setEventHandler(new DiscountRemptionTask());
                service.processCouponsSubmissionAsync(this.transCode, cartOrderHeaderBean.getUpdateTimeStamp(), discRedemptionBean, null);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void processSystemDiscountInOrderActivity() {
        // A manual discount replaces everything, so existing coupons are flagged deleted before
        // the new bean is built and added.
        this.cartOrderHeaderBean.setAllCouponsToDeleted();

        boolean isDiscountMoney = (iDiscountType == DISC_TYPE_CASH);
        DiscountRedemptionBean discRedemptionBean = CouponUtils.getSystemDiscountRedemptionBeanExisiting(
                lDiscountEmpCD,
                sDiscountEmpName,
                this.cartOrderHeaderBean,
                dDiscount,
                totalAmountDue,
                totalTaxDue,
                isDiscountMoney,
                iDiscountPerc,
                sDiscountReason);
        this.cartOrderHeaderBean.setCustomDiscount(true);

        VectorDiscountRedemptionBean discRedemptions = this.cartOrderHeaderBean.getDiscountRedemptions();
        // A header without a redemption vector gets a new one, so the add below always has a
        // target.
        if (discRedemptions == null) {
            discRedemptions = new VectorDiscountRedemptionBean();
            this.cartOrderHeaderBean.setDiscountRedemptions(discRedemptions);
        }
        discRedemptions.add(discRedemptionBean);

        // Reloads the checkbook after the add so the new discount shows in the order totals.
        if (this.activity instanceof OrderActivity) {
            ((OrderActivity) activity).reloadCheckbook();
        }

        // Rebuilds the redeemed list from the header and switches to that tab so the new entry is
        // visible.
        discAdapter = new DiscountListRowAdapter(activity, this.cartOrderHeaderBean.getDiscountRedemptions());
        lvRedeemedPromos.setAdapter(discAdapter);
        ((RadioButton) vRedeemedBtn).setChecked(true);
        lvRedeemedPromos.setVisibility(View.VISIBLE);
        lvAvailablePromos.setVisibility(View.GONE);
        lvAvailableLoyaltyPromos.setVisibility(View.GONE);

        // After deleting the others, this discount is normally the only non-deleted one. In that
        // case the panel closes and a timed confirmation is shown.
        if (this.cartOrderHeaderBean.getNumberOfNonDeletedDiscounts() == 1) {
            processDiscountDone(null);

            String discountName = discRedemptionBean.getDiscountName();
            // Coupon type 1 maps to cash, 2 to percent, 3 to comp and 4 to fixed. Any other value
            // keeps the comp default.
            int dialogType = ConfirmationCompleteDialog.TYPE_SYSDISC_COMP;
            if (discRedemptionBean.getCouponType() == 1) {
                dialogType = ConfirmationCompleteDialog.TYPE_SYSDISC_CASH;
            } else if (discRedemptionBean.getCouponType() == 2) {
                dialogType = ConfirmationCompleteDialog.TYPE_SYSDISC_PERC;
            } else if (discRedemptionBean.getCouponType() == 3) {
                dialogType = ConfirmationCompleteDialog.TYPE_SYSDISC_COMP;
            } else if (discRedemptionBean.getCouponType() == 4) {
                dialogType = ConfirmationCompleteDialog.TYPE_SYSDISC_FIXED;
            }

            final ConfirmationCompleteDialog confirmationDialog = new ConfirmationCompleteDialog(this.activity, "", dialogType);
            confirmationDialog.setDiscountInformation(discountName,
                    discRedemptionBean.getRdAmt_Discount(),
                    discRedemptionBean.getRdAmt_Fundraiser());
            // The 15 is passed as-is to showTimedDialog.
            confirmationDialog.showTimedDialog(15);
        }
    }

    /**
     * This method perform all the validations against the backend to make the coupon valid and redeem it.
     */
    public void processDiscountRedemption(CouponHeaderBean coupon, boolean autoRedeem, boolean reloadCheckbook, boolean forcePrint) {
        // Re-enables discounts on every menu item of the header taken from the application
        // session, not from the header field. The select-items check below reads allowDiscounts
        // from the cart beans.
        CloudCartOrderHeaderWSBean cartOrderHeader = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
        if (cartOrderHeader != null) {
            VectorCloudCartMenuItemWSBean menuItems = cartOrderHeader.getMenuItems();
            if (menuItems != null) {
                for (CloudCartMenuItemWSBean menuItem : menuItems) {
                    menuItem.allowDiscounts = true;
                }
            }
        }

        // Employee-only coupons need an employee chosen from the list when they are redeemed by
        // hand. Auto-redeem and forcePrint skip this step.
        if (!forcePrint && !autoRedeem && coupon.getPOSIsEmployeeOnlyDiscount()) {
            final List listObjects = sqlDatabaseHelper.getAllEmployees(0);
            // With no employees on file, a notice is shown and the redemption stops here.
            if (listObjects == null || listObjects.size() == 0) {
                final GenericCustomDialogKiosk confirmationDialog = new GenericCustomDialogKiosk(activity, activity.getString(R.string.employees_no_msg), true);
                confirmationDialog.showErrorIcon();
                confirmationDialog.setTitle(activity.getString(R.string.notification));
                confirmationDialog.show();
                return;
            } else {
                // Builds a picker dialog that lists every employee. The chosen row starts a server
                // check of that employee against the coupon.
                final GenericCustomDialogKiosk printDialog = new GenericCustomDialogKiosk(activity);
                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
                View scrollContent = inflater.inflate(R.layout.dialog_listviewcontent, null);

                ListView lvList = (ListView) scrollContent.findViewById(R.id.dialog_listview);
                lvList.setAdapter(new EmployeeViewAdapter(activity, listObjects));
                final CouponHeaderBean cpnHeaderBean = coupon;
                lvList.setOnItemClickListener(new ListView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                        // The server check runs with EmployeeQualifiesTask, which carries all
                        // redemption flags plus the chosen employee. The picker is dismissed and
                        // its list cleared whether or not the call could be started.
                        CloudEmployeeBean empBean = (CloudEmployeeBean) listObjects.get(position);
                        try {
                            final CloudServicesService service = WebServiceConnector.getWebServiceConnector(activity);
                            service.setEventHandler(new EmployeeQualifiesTask(cpnHeaderBean, autoRedeem, reloadCheckbook, forcePrint, empBean.getEmployeeCD(), empBean.getEmpName()));
                            service.doesEmployeeQualifyForCouponAsync(transCode, empBean.getEmployeeCD(), cpnHeaderBean.getCouponHeaderCD(), null);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        printDialog.dismissDialog();
                        listObjects.clear();
                    }
                });

                printDialog.setTitle(activity.getString(R.string.discount_select_employee));
                printDialog.hideActionButtons();
                printDialog.setCustomContent(scrollContent);
                printDialog.show();
            }
        } else {
            // Coupons that need item selection open SelectItemsDialog first. A non-zero result
            // then redeems the coupon, but only if some cart item passes the check below.
            if (coupon.isSelectItemsForDiscount()) {
                final SelectItemsDialog selectItemDialog = new SelectItemsDialog(activity, new DialogCallbackInterface() {
                    public void requestComplete(double value) {
                        if (value != 0) {
                            boolean canApplyDiscount = false;
                            List<CloudMenuItemWSBean> cartBeans = ApplicationSession.getInstance().getCartContents();
                            for (CloudMenuItemWSBean cmBean : cartBeans) {
                                // Course lines are ignored. One non-voided item (void date of 0)
                                // that allows discounts is enough. For example, a cart with one
                                // voided item and one live item that allows discounts passes.
                                if (!cmBean.isCourseLine()) {
                                    if (cmBean.getCartBean().getItemVoidDateAsLongField() == 0 && cmBean.getCartBean().allowDiscounts) {
                                        canApplyDiscount = true;
                                        break;
                                    }
                                }
                            }

                            if (canApplyDiscount) {
                                // Qualification is run again against the current header and total
                                // before the result is finalized with no releasing employee.
                                CouponHeaderBean redeemedCoupon = CouponUtils.redeemCoupon(coupon, cartOrderHeaderBean, totalAmountDue);
                                processDiscountRedemptionFinal(redeemedCoupon, autoRedeem, reloadCheckbook, forcePrint, 0, null);
                            }
                        }
                    }

                    public void requestComplete(String value) {
                    }

                }
                );
                selectItemDialog.showDialog();
            } else {
                // Coupons without employee or item-selection rules go straight to final redemption
                // with no releasing employee.
                processDiscountRedemptionFinal(coupon, autoRedeem, reloadCheckbook, forcePrint, 0, null);
            }
        }
    }

    /**
     * This method actually redeems the coupon by either prompting to remove other coupons if it is not stackable or
     * sending back the redeem request to the backend services to perform it.
     */
    public void processDiscountRedemptionFinal(final CouponHeaderBean coupon, final boolean autoRedeem, final boolean reloadCheckbook, boolean forcePrint, final long empCodeWhoReleased, final String empNameWhoReleased) {
        // No security is needed unless the coupon requires management approval and forcePrint is
        // false. The auto-redeem path passes forcePrint true, so it never prompts.
        int authCode = SecurityUtils.NO_SECURITY_REQ;
        if (!forcePrint) {
            if (coupon.getPOSRequiresMgmtApproval())
                authCode = SecurityUtils.STLE_APPLY_MGMT_DISC_SEC;
        }

        SecurityUtils.isEmployeeAuthorized(activity, authCode, new SecurityCallbackInterface() {
            public void finishedExecution(SecurityRequestResultBean resultBean) {
                if (resultBean.isSuccess()) {
                    lDiscountEmpCD = resultBean.getEmployeeCD();
                    sDiscountEmpName = resultBean.getEmployeeName();
                    // The fraction becomes a whole percent. BigDecimal.valueOf uses the decimal
                    // text of the double, so 0.15 gives exactly 15, and 0.125 gives 12 because
                    // intValue drops the fraction.
                    iDiscountPerc = BigDecimal.valueOf(coupon.getPercentOff()).movePointRight(2).intValue();

                    // A coupon of none of the three known kinds is treated as cash.
                    if (coupon.isDiscountTypeCashDiscount()) {
                        iDiscountType = DISC_TYPE_CASH;
                    } else if (coupon.isDiscountTypeFixedPriceDiscount()) {
                        iDiscountType = DISC_TYPE_FIXED;
                    } else if (coupon.isDiscountTypePercentOff()) {
                        iDiscountType = DISC_TYPE_PERC;
                    } else {
                        iDiscountType = DISC_TYPE_CASH;
                    }

                    VectorDiscountRedemptionBean discounts = cartOrderHeaderBean.getDiscountRedemptions();
                    boolean hasNonStackable = false;
                    // The scan skips entries already marked deleted.
                    if (discounts != null && discounts.size() > 0) {
                        for (DiscountRedemptionBean bean : discounts) {
                            if (!bean.isStackable() && !bean.isDeleted()){
                                hasNonStackable = true;
                                break;
                            }
                        }
                    }

                    // The coupon is added alongside the others when it is stackable and no active
                    // non-stackable entry exists, or when no non-deleted discount exists at all.
                    // For example, an active non-stackable entry plus a new stackable coupon goes
                    // to the replace branch.
                    if ((coupon.getStackable() && !hasNonStackable) ||  cartOrderHeaderBean.getNumberOfNonDeletedDiscounts() <= 0) {
                        DiscountRedemptionBean discRedemptionBean = CouponUtils.getDiscountRedemptionBean(lDiscountEmpCD, sDiscountEmpName, cartOrderHeaderBean, coupon);
                        // Records the employee picked in the employee-only flow. Other paths pass
                        // 0 and null here.
                        discRedemptionBean.setEmployeeCDWhoRecDiscount(empCodeWhoReleased);
                        discRedemptionBean.setEmployeeNameWhoRecDiscount(empNameWhoReleased);
                        submitDiscount(discRedemptionBean, autoRedeem);
                        if (DiscountUIDelagator.this.activity instanceof OrderActivity && reloadCheckbook) {
                            ((OrderActivity) DiscountUIDelagator.this.activity).reloadCheckbook();
                        }
                    } else {
                        // By hand, the user must confirm that all current coupons will be
                        // replaced. Auto-redeem replaces them without asking.
                        if (!autoRedeem) {
                            final GenericCustomDialogKiosk restingDialog = new GenericCustomDialogKiosk(activity, activity.getString(R.string.discount_remove_all_question), true, true, null, null);
                            restingDialog.setTitle(activity.getString(R.string.confirmation));

                            // Cash and unknown kinds use the cash icon, percent uses the percent
                            // icon and fixed price uses the exact icon.
                            int actionIcon = R.drawable.icons_cashmoving;
                            if (coupon.isDiscountTypeCashDiscount()) {
                                actionIcon = R.drawable.icons_cashmoving;
                            } else if (coupon.isDiscountTypePercentOff()) {
                                actionIcon = R.drawable.icons_percent2;
                            } else if (coupon.isDiscountTypeFixedPriceDiscount()) {
                                actionIcon = R.drawable.icons_exact;
                            }
                            restingDialog.setCustomIcon(actionIcon);
                            restingDialog.setCallback(new DialogCallbackInterface() {
                                public void requestComplete(double input) {
                                    // Only a non-negative result deletes the current coupons and
                                    // applies the new one. Any other result leaves the order
                                    // unchanged.
                                    if (input >= 0) {
                                        cartOrderHeaderBean.setAllCouponsToDeleted();
                                        DiscountRedemptionBean discRedemptionBean = CouponUtils.getDiscountRedemptionBean(lDiscountEmpCD, sDiscountEmpName, cartOrderHeaderBean, coupon);
                                        discRedemptionBean.setEmployeeCDWhoRecDiscount(empCodeWhoReleased);
                                        discRedemptionBean.setEmployeeNameWhoRecDiscount(empNameWhoReleased);
                                        submitDiscount(discRedemptionBean, autoRedeem);
                                        if (DiscountUIDelagator.this.activity instanceof OrderActivity && reloadCheckbook) {
                                            ((OrderActivity) DiscountUIDelagator.this.activity).reloadCheckbook();
                                        }
                                    }
                                }

                                public void requestComplete(String input) {
                                }
                            });
                            restingDialog.

                                    showDialog();
                        } else {
                            // Auto-redeem replaces silently: every current coupon is flagged
                            // deleted before the new redemption is added.
                            cartOrderHeaderBean.setAllCouponsToDeleted();
                            DiscountRedemptionBean discRedemptionBean = CouponUtils.getDiscountRedemptionBean(lDiscountEmpCD, sDiscountEmpName, cartOrderHeaderBean, coupon);
                            discRedemptionBean.setEmployeeCDWhoRecDiscount(empCodeWhoReleased);
                            discRedemptionBean.setEmployeeNameWhoRecDiscount(empNameWhoReleased);
                            submitDiscount(discRedemptionBean, autoRedeem);
                            if (DiscountUIDelagator.this.activity instanceof OrderActivity && reloadCheckbook) {
                                ((OrderActivity) DiscountUIDelagator.this.activity).reloadCheckbook();
                            }
                        }
                    }
                } else {
                    if (!resultBean.getCancelled()) {
                        SecurityUtils.displayErrorMessage(activity, resultBean.getReturnCode());
                    }
                }
            }
        });
    }

    /**
     * Applies a coupon to the given header with no dialogs, no security check and no server call,
     * using the same stackability rule as the interactive path. The redeeming employee comes from
     * the working fields as last set by an authorization in this instance, while the given
     * employee is stored as both receiver and issuer.
     */
    public void processHeadlessDiscountRedemptionFinal(CloudCartOrderHeaderWSBean cartOrderHeaderBean, CouponHeaderBean cpnHeaderBean, long empCDForPrint, String empPrint) {
        VectorDiscountRedemptionBean discounts = cartOrderHeaderBean.getDiscountRedemptions();
        boolean hasNonStackable = false;
        if (discounts != null && discounts.size() > 0) {
            for (DiscountRedemptionBean bean : discounts) {
                if (!bean.isStackable() && !bean.isDeleted()){
                    hasNonStackable = true;
                    break;
                }
            }
        }

        // When the rule fails, every existing coupon is flagged deleted and the new one replaces
        // them, since there is no prompt to confirm.
        if ((cpnHeaderBean.getStackable() && !hasNonStackable) ||  cartOrderHeaderBean.getNumberOfNonDeletedDiscounts() <= 0) {
            DiscountRedemptionBean discRedemptionBean = CouponUtils.getDiscountRedemptionBean(lDiscountEmpCD, sDiscountEmpName, cartOrderHeaderBean, cpnHeaderBean);
            discRedemptionBean.setEmployeeCDWhoRecDiscount(empCDForPrint);
            discRedemptionBean.setEmployeeNameWhoRecDiscount(empPrint);
            discRedemptionBean.setIssuerEmpCD(empCDForPrint);
            discRedemptionBean.setIssuerEmpName(empPrint);
            submitHeadlessDiscount(cartOrderHeaderBean, discRedemptionBean);
        } else {
            cartOrderHeaderBean.setAllCouponsToDeleted();
            DiscountRedemptionBean discRedemptionBean = CouponUtils.getDiscountRedemptionBean(lDiscountEmpCD, sDiscountEmpName, cartOrderHeaderBean, cpnHeaderBean);
            discRedemptionBean.setEmployeeCDWhoRecDiscount(empCDForPrint);
            discRedemptionBean.setEmployeeNameWhoRecDiscount(empPrint);
            discRedemptionBean.setIssuerEmpCD(empCDForPrint);
            discRedemptionBean.setIssuerEmpName(empPrint);
            submitHeadlessDiscount(cartOrderHeaderBean, discRedemptionBean);
        }
    }

    /**
     * Clears the cached list of auto redeem coupons.
     */
    public void resetAutoRedemptionCoupons() {
        // Emptying and nulling the cache makes the next revalidation reload the auto-redeem
        // coupons from the database.
        if (autoListBeans != null) {
            autoListBeans.clear();
            autoListBeans = null;
        }

    }

    /**
     * Called when the order changes. It refreshes totals and, unless the header is marked custom,
     * auto-redeems coupons. It then revalidates existing coupons and refreshes the order screen's
     * discount display. It needs either a custom discount or at least one cart item to do
     * anything.
     */
    public void revalidateAndAutoReedeemDiscounts(double totalAmountDue, double totalTaxDue) {
        SQLDatabaseHelper sqlDatabaseHelper = SQLDatabaseHelper.getHelper(activity.getApplicationContext());

        this.totalAmountDue = totalAmountDue;
        this.totalTaxDue = totalTaxDue;

        //update order header with new totals
        if (this.activity instanceof OrderActivity) {
            CloudSystemAttributesBean sysBean = sqlDatabaseHelper.getSystemAttributes();
            MobileCheckbookUtils.setCartOrderHeaderTotals(this.cartOrderHeaderBean, sysBean);
        }
        List<CloudMenuItemWSBean> cmBeans = ApplicationSession.getInstance().getCartContentsRemoveNulls();
        if (this.cartOrderHeaderBean.isCustomDiscount() || cmBeans.size() > 0) {
            if (!this.cartOrderHeaderBean.isCustomDiscount()) {
                // The auto-redeem list is read from the database once and reused until
                // resetAutoRedemptionCoupons clears it.
                if (autoListBeans == null) {
                    autoListBeans = sqlDatabaseHelper.getAutoRedeemsCouponHeader(false);
                }

                if (autoListBeans != null) {
                    // set once a non-stackable coupon has been seen
                    boolean stackable = false;
                    double rdAmount = 0.0;
                    // mainCoupon tracks the qualifying coupon with the largest discount. Because
                    // the test is >=, a tie goes to the later coupon: amounts 3, 5 and 5 pick the
                    // third one.
                    CouponHeaderBean mainCoupon = null;
                    List<CouponHeaderBean> cpns = new ArrayList<CouponHeaderBean>(5);
                    for (CouponHeaderBean cpn : autoListBeans) {
                        CouponHeaderBean redeemedCpn = CouponUtils.redeemCoupon(cpn, this.cartOrderHeaderBean, totalAmountDue);
                        // The fundraiser flag is copied from the source coupon onto the redeemed
                        // copy.
                        redeemedCpn.setFundRaiser(cpn.getIsFundRaiser());
                        if (!stackable)
                            stackable = !redeemedCpn.getStackable();
                        if (redeemedCpn.getCouponQualifies()) {
                            if (redeemedCpn.getDiscountAmount() >= rdAmount) {
                                rdAmount = redeemedCpn.getDiscountAmount();
                                mainCoupon = redeemedCpn;
                            }
                        }

                        // Once a non-stackable coupon is seen, the flag stays set, so the
                        // collected list is dropped and never filled again.
                        if (stackable) {
                            if (cpns != null)
                                cpns.clear();
                            cpns = null;
                        } else {
                            cpns.add(redeemedCpn);
                        }
                    }

                    // If any non-stackable coupon exists, only the single best qualifying coupon
                    // is redeemed. For example, A stackable at 2.00 and B non-stackable at 4.00,
                    // both qualifying, redeem only B.
                    if (mainCoupon != null && stackable) {
                        processDiscountRedemption(mainCoupon, true, false, true);
                    }

                    // With every coupon stackable, the list was never nulled. Each qualifying
                    // coupon in it is redeemed in list order.
                    if (!stackable && cpns.size() > 0) {
                        for (CouponHeaderBean cpn : cpns) {
                            if (cpn.getCouponQualifies()) {
                                processDiscountRedemption(cpn, true, false, true);
                            }
                        }
                    }

                    // submitDiscount sets the custom flag to true. Clearing it here keeps the
                    // header open to auto-redemption on the next revalidation, unless a manual
                    // action sets the flag again.
                    this.cartOrderHeaderBean.setCustomDiscount(false);
                }
            }

            // Revalidates the coupons already on the order against the new totals. This runs even
            // when the header is marked custom.
            CouponUtils.revalidateCoupons(totalAmountDue, totalTaxDue, sqlDatabaseHelper);

            ((OrderActivity) activity).invalidateDiscountsUI();
        }
    }

    /**
     * Upserts a redemption by coupon header code. A match takes over the stored redemption code
     * and replaces that entry in place; otherwise the bean is appended. For example, an entry for
     * header 12 with redemption 40 is replaced by a new bean for header 12, which now carries 40.
     * Entries with header code 0 never match.
     */
    private void submitHeadlessDiscount(CloudCartOrderHeaderWSBean cartOrderHeaderBean, DiscountRedemptionBean discBean) {
        try {
            cartOrderHeaderBean.setCustomDiscount(true);
            if (!discBean.isDeleted()) {
                boolean updatedCoupon = false;
                VectorDiscountRedemptionBean discounts = cartOrderHeaderBean.getDiscountRedemptions();
                if (discounts != null && discounts.size() > 0) {
                    int counter = 0;
                    for (DiscountRedemptionBean disc : discounts) {
                        if (disc.getCouponHeaderCD() > 0 && discBean.getCouponHeaderCD() > 0) {
                            if (disc.getCouponHeaderCD() == discBean.getCouponHeaderCD()) {
                                discBean.setDiscountRedemptionCD(disc.getDiscountRedemptionCD());
                                discounts.set(counter, discBean);
                                updatedCoupon = true;
                                break;
                            }
                        }
                        counter++;
                    }
                }

                if (!updatedCoupon) {
                    if (discounts == null) {
                        discounts = new VectorDiscountRedemptionBean();
                        cartOrderHeaderBean.setDiscountRedemptions(discounts);
                    }
                    discounts.add(discBean);
                }

                // Recomputes both counters from the non-deleted entries: the plain discount count
                // (false) and the fundraiser count (true).
                cartOrderHeaderBean.setDiscountCount(cartOrderHeaderBean.getNumberOfNonDeletedDiscounts(false));
                cartOrderHeaderBean.setFundraiserCount(cartOrderHeaderBean.getNumberOfNonDeletedDiscounts(true));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * On the order screen, this does the same upsert as the headless path, then refreshes the
     * redeemed list. When this is the only discount, it closes the panel and shows a confirmation
     * unless auto-redeeming. Elsewhere it only reuses a matching redemption code and sends the
     * bean to the server.
     */
    private void submitDiscount(DiscountRedemptionBean discRedemptionBean, boolean autoRedeem) {
        try {
            cartOrderHeaderBean.setCustomDiscount(true);
            if (this.activity instanceof OrderActivity) {
                if (!discRedemptionBean.isDeleted()) {
                    boolean updatedCoupon = false;
                    VectorDiscountRedemptionBean discounts = this.cartOrderHeaderBean.getDiscountRedemptions();
                    if (discounts != null && discounts.size() > 0) {
                        int counter = 0;
                        for (DiscountRedemptionBean disc : discounts) {
                            if (disc.getCouponHeaderCD() > 0 && discRedemptionBean.getCouponHeaderCD() > 0) {
                                if (disc.getCouponHeaderCD() == discRedemptionBean.getCouponHeaderCD()) {
                                    discRedemptionBean.setDiscountRedemptionCD(disc.getDiscountRedemptionCD());
                                    discounts.set(counter, discRedemptionBean);
                                    updatedCoupon = true;
                                    break;
                                }
                            }
                            counter++;
                        }
                    }

                    if (!updatedCoupon) {
                        if (discounts == null) {
                            discounts = new VectorDiscountRedemptionBean();
                            this.cartOrderHeaderBean.setDiscountRedemptions(discounts);
                        }
                        discounts.add(discRedemptionBean);
                    }

                    this.cartOrderHeaderBean.setDiscountCount(this.cartOrderHeaderBean.getNumberOfNonDeletedDiscounts(false));
                    this.cartOrderHeaderBean.setFundraiserCount(this.cartOrderHeaderBean.getNumberOfNonDeletedDiscounts(true));
                    discAdapter = new DiscountListRowAdapter(activity, this.cartOrderHeaderBean.getDiscountRedemptions());
                    lvRedeemedPromos.setAdapter(discAdapter);
                    ((RadioButton) vRedeemedBtn).setChecked(true);
                    lvRedeemedPromos.setVisibility(View.VISIBLE);
                    lvAvailablePromos.setVisibility(View.GONE);
                    lvAvailableLoyaltyPromos.setVisibility(View.GONE);

                    // A confirmation appears only when the order ends up with exactly one
                    // non-deleted discount. Adding a second or later coupon just updates the list.
                    if (this.cartOrderHeaderBean.getNumberOfNonDeletedDiscounts() == 1) {
                        processDiscountDone(null);
                        if (!autoRedeem) {
                            String discountName = discRedemptionBean.getDiscountName();
                            int dialogType = ConfirmationCompleteDialog.TYPE_SYSDISC_COMP;
                            // Same mapping as for manual discounts: 1 cash, 2 percent, 3 comp, 4
                            // fixed, and anything else comp.
                            if (discRedemptionBean.getCouponType() == 1) {
                                dialogType = ConfirmationCompleteDialog.TYPE_SYSDISC_CASH;
                            } else if (discRedemptionBean.getCouponType() == 2) {
                                dialogType = ConfirmationCompleteDialog.TYPE_SYSDISC_PERC;
                            } else if (discRedemptionBean.getCouponType() == 3) {
                                dialogType = ConfirmationCompleteDialog.TYPE_SYSDISC_COMP;
                            } else if (discRedemptionBean.getCouponType() == 4) {
                                dialogType = ConfirmationCompleteDialog.TYPE_SYSDISC_FIXED;
                            }

                            final ConfirmationCompleteDialog confirmationDialog = new ConfirmationCompleteDialog(this.activity, "", dialogType);
                            confirmationDialog.setDiscountInformation(discountName,
                                    discRedemptionBean.getRdAmt_Discount(),
                                    discRedemptionBean.getRdAmt_Fundraiser());
                            confirmationDialog.showTimedDialog(15);
                        }
                    }
                }
            } else {
                // Copying the stored code onto the bean lets the server update the existing
                // redemption for that coupon instead of adding a second one.
                VectorDiscountRedemptionBean discounts = cartOrderHeaderBean.getDiscountRedemptions();
                if (discounts != null && discounts.size() > 0) {
                    int counter = 0;
                    for (DiscountRedemptionBean disc : discounts) {
                        if (disc.getCouponHeaderCD() > 0 && discRedemptionBean.getCouponHeaderCD() > 0) {
                            if (disc.getCouponHeaderCD() == discRedemptionBean.getCouponHeaderCD()) {
                                discRedemptionBean.setDiscountRedemptionCD(disc.getDiscountRedemptionCD());
                                discounts.set(counter, discRedemptionBean);
                                break;
                            }
                        }
                        counter++;
                    }
                }
                CloudServicesService service = WebServiceConnector.getWebServiceConnector(activity);
                service.setEventHandler(new DiscountRemptionTask());
                service.processCouponsSubmissionAsync(this.transCode, cartOrderHeaderBean.getUpdateTimeStamp(), discRedemptionBean, null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private boolean validateCurrencyField() {
        // Rejects a zero cash amount or a zero percent. Comp, fixed and unset types always pass,
        // for example a comp with iDiscountPerc 100.
        if ((iDiscountType == DISC_TYPE_CASH && dDiscount == 0) || (iDiscountType == DISC_TYPE_PERC && iDiscountPerc == 0)) {
            final GenericCustomDialogKiosk confirmationDialog = new GenericCustomDialogKiosk(activity, activity.getString(R.string.discount_system_currency_error), true);
            confirmationDialog.setTitle(activity.getString(R.string.notification));
            confirmationDialog.showErrorIcon();
            confirmationDialog.show();
            return false;
        } else {
            return true;
        }
    }

    private boolean validateReasonField() {
        // A reason of only spaces counts as empty because it is trimmed before the length test.
        if (sDiscountReason == null || sDiscountReason.trim().length() == 0) {
            final GenericCustomDialogKiosk confirmationDialog = new GenericCustomDialogKiosk(activity, activity.getString(R.string.discount_system_description_error), true);
            confirmationDialog.setTitle(activity.getString(R.string.notification));
            confirmationDialog.showErrorIcon();
            confirmationDialog.show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Posts to the UI thread, so web-service callbacks can call it from any thread. A null message
     * is replaced with a no-internet or invalid-address text, depending on the current connection
     * check.
     */
    public void displayConnectionErrorMessage(final String myMessage, boolean returnHome) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                String msg = myMessage;
                if (msg == null) {
                    if (!MobileUtils.checkInternetConnection(activity)) {
                        msg = activity.getString(R.string.internet_not_available);
                    } else {
                        msg = activity.getString(R.string.invalid_address);
                    }
                }

                GenericCustomDialogKiosk confirmationDialog = null;
                if (returnHome) {
                    // With returnHome set, any dismissal of this dialog opens the home screen and
                    // finishes the current activity. The OK button below does the same.
                    class TmpDialog extends GenericCustomDialogKiosk {
                        public TmpDialog(Activity context, String message) {
                            super(context, message);
                        }

                        public void dismissDialog() {
                            super.dismissDialog();

                            Intent intent = new Intent(activity, HomeActivity.class);
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                            activity.finish();
                        }
                    }
                    confirmationDialog = new TmpDialog(activity, msg);
                } else {
                    confirmationDialog = new GenericCustomDialogKiosk(activity, msg);
                }

                confirmationDialog.setTitle(activity.getString(R.string.notification));
                confirmationDialog.showErrorIcon();

                if (returnHome) {
                    confirmationDialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(R.string.OK), new View.OnClickListener() {
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, HomeActivity.class);
                            activity.startActivity(intent);
                            activity.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                            activity.finish();
                        }
                    });
                    confirmationDialog.show();
                } else {
                    confirmationDialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(R.string.OK), (View.OnClickListener) null);
                    confirmationDialog.show();
                }
            }
        });
    }

    /**
     * Handles the reply to a remove-coupon request. Auto-logout is suspended from the start of the
     * request until a reply or an exception arrives, and a spinner is shown meanwhile.
     */
    private class RemoveDiscountTask implements com.calnono.pos.cloud.services.WSDLServiceEvents {
        private ProgressDialog progressDialog;

        public void startedRequest() {
            ((OEZCloudPOSApplication) activity.getApplicationContext()).suspendAutoLogout(true);

            progressDialog = new PrecisionProgressDialog(activity);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(activity.getString(R.string.discount_remove_progress));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        public void requestFinished(String requestName, Object result) {
            ((OEZCloudPOSApplication) activity.getApplicationContext()).suspendAutoLogout(false);

            CloudCartOrderHeaderWSBean order = (CloudCartOrderHeaderWSBean) result;
            if (order != null) {
                if (order.isSuccess()) {
                    // On success, the callback receives the returned order, not the old header.
                    ViewUtils.displayLongToast(activity, activity.getString(R.string.discount_removed_coupon_msg), 1000L);
                    if (DiscountUIDelagator.this.callback != null) {
                        DiscountUIDelagator.this.callback.discountRemoved(order);
                    }
                    // If discounts remain, the panel is rebuilt from the returned order and its
                    // code. Otherwise the panel closes.
                    if (order.getNumberOfNonDeletedDiscounts() > 0) {
                        processDiscountOrder(order, order.getTransCode(), totalAmountDue, totalTaxDue);
                    } else {
                        processDiscountDone(null);
                    }
                } else {
                    // A failed result shows the server's message without leaving the screen.
                    displayConnectionErrorMessage(order.getResultMessage(), false);
                }
            }

            // The spinner is dismissed only while the activity is alive, and any error from
            // dismiss is swallowed.
            if (!activity.isDestroyed() && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception ex) {
                }
            }
        }

        public void finishedWithException(Exception ex) {
            ((OEZCloudPOSApplication) activity.getApplicationContext()).suspendAutoLogout(false);

            if (!activity.isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception ex2) {
                }
            }
            displayConnectionErrorMessage(null, false);
        }

        /**
         * Runs after the result callbacks and dismisses the spinner again if it is still showing.
         */
        public void endedRequest() {
            if (!activity.isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception ex) {
                }
            }
        }

    }

    /**
     * Carries the redemption flags and the chosen employee through the asynchronous employee
     * check. Success continues in processDiscountRedemptionFinal with that employee recorded as
     * the one who received the discount.
     */
    private class EmployeeQualifiesTask implements com.calnono.pos.cloud.services.WSDLServiceEvents {
        private ProgressDialog progressDialog;
        private CouponHeaderBean cpnHeaderBean;
        private boolean autoRedeem;
        private boolean reloadCheckbook;
        private boolean forcePrint;
        private long empCDForPrint;
        private String empPrint;

        public EmployeeQualifiesTask(CouponHeaderBean cpnHeaderBean, boolean autoRedeem, boolean reloadCheckbook, boolean forcePrint, long empCDForPrint, String empPrint) {
            this.cpnHeaderBean = cpnHeaderBean;
            this.autoRedeem = autoRedeem;
            this.reloadCheckbook = reloadCheckbook;
            this.forcePrint = forcePrint;
            this.empCDForPrint = empCDForPrint;
            this.empPrint = empPrint;
        }

        public void startedRequest() {
            ((OEZCloudPOSApplication) activity.getApplicationContext()).suspendAutoLogout(true);

            progressDialog = new PrecisionProgressDialog(activity);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(activity.getString(R.string.discount_validating_employee));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        public void requestFinished(String requestName, Object result) {
            ((OEZCloudPOSApplication) activity.getApplicationContext()).suspendAutoLogout(false);

            GenericBooleanResultWSBean resultBean = (GenericBooleanResultWSBean) result;
            if (resultBean != null) {
                if (resultBean.isSuccess()) {
                    processDiscountRedemptionFinal(this.cpnHeaderBean,
                            this.autoRedeem,
                            this.reloadCheckbook,
                            this.forcePrint,
                            this.empCDForPrint,
                            this.empPrint);
                } else {
                    // When the employee does not qualify, the server message is shown and the
                    // coupon is not redeemed.
                    displayConnectionErrorMessage(resultBean.getResultMessage(), false);
                }
            }

            if (!activity.isDestroyed() && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception ex) {
                }
            }
        }

        public void finishedWithException(Exception ex) {
            ((OEZCloudPOSApplication) activity.getApplicationContext()).suspendAutoLogout(false);

            if (!activity.isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception ex2) {
                }
            }
            // With a null message, the error text is chosen from the current connection state.
            displayConnectionErrorMessage(null, false);
        }

        public void endedRequest() {
            if (!activity.isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception ex) {
                }
            }
        }

    }

    /**
     * Handles the reply to a coupon submission off the order screen. Every dialog and view change
     * here is posted through runOnUiThread, so none of these callbacks has to run on the UI
     * thread.
     */
    private class DiscountRemptionTask implements WSDLServiceEvents {
        private ProgressDialog progressDialog;

        public void startedRequest() {
            ((OEZCloudPOSApplication) activity.getApplicationContext()).suspendAutoLogout(true);

            activity.runOnUiThread(new Runnable() {
                public void run() {
                    progressDialog = new PrecisionProgressDialog(activity);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage(activity.getString(R.string.discount_apply_progress));
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            });
        }

        public void requestFinished(String requestName, Object result) {
            ((OEZCloudPOSApplication) activity.getApplicationContext()).suspendAutoLogout(false);

            final CloudCartOrderHeaderWSBean order = (CloudCartOrderHeaderWSBean) result;
            if (order != null) {
                if (order.isSuccess()) {
                    // Exactly one non-deleted discount closes the panel and shows a timed
                    // confirmation. discountAdded is called now and again when that confirmation
                    // reports completion.
                    if (order.getNumberOfNonDeletedDiscounts() == 1) {
                        processDiscountDone(null);
                        if (DiscountUIDelagator.this.callback != null) {
                            DiscountUIDelagator.this.callback.discountAdded(order);
                        }
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                String discType;
                                // The label comes from the working iDiscountType set by the last
                                // authorization in this instance. An unset or unknown type falls
                                // back to the comp text and comp dialog type.
                                int dialogType = ConfirmationCompleteDialog.TYPE_SYSDISC_COMP;
                                if (iDiscountType == DISC_TYPE_CASH) {
                                    dialogType = ConfirmationCompleteDialog.TYPE_SYSDISC_CASH;
                                    discType = activity.getString(R.string.discounts_system_cash);
                                } else if (iDiscountType == DISC_TYPE_PERC) {
                                    dialogType = ConfirmationCompleteDialog.TYPE_SYSDISC_PERC;
                                    // The percent label is formatted with the working percent, for
                                    // example 15 from a coupon at 0.15.
                                    discType = MessageFormat.format(activity.getString(R.string.discounts_system_perc_disc), iDiscountPerc);
                                } else if (iDiscountType == DISC_TYPE_COMP) {
                                    dialogType = ConfirmationCompleteDialog.TYPE_SYSDISC_COMP;
                                    discType = activity.getString(R.string.discounts_system_comp_disc);
                                } else if (iDiscountType == DISC_TYPE_FIXED) {
                                    dialogType = ConfirmationCompleteDialog.TYPE_SYSDISC_FIXED;
                                    discType = activity.getString(R.string.discounts_system_fixed);
                                } else {
                                    discType = activity.getString(R.string.discounts_system_comp_disc);
                                }

                                final ConfirmationCompleteDialog confirmationDialog = new ConfirmationCompleteDialog(activity, "", dialogType);
                                confirmationDialog.setDiscountInformation(discType,
                                        order.getCurrentDiscountAmount(),
                                        order.getFundraiserTotalValue());
                                confirmationDialog.setCallback(new InputCallbackInterface() {
                                    public void requestComplete(String input, boolean returnHome) {
                                        if (DiscountUIDelagator.this.callback != null) {
                                            DiscountUIDelagator.this.callback.discountAdded(order);
                                        }
                                    }
                                });
                                confirmationDialog.showTimedDialog(15);
                            }
                        });
                    } else {
                        // Any count other than one, including zero, only shows a short toast.
                        activity.runOnUiThread(new Runnable() {
                            public void run() {
                                ViewUtils.displayLongToast(activity, activity.getString(R.string.discounts_applied), 1000L);
                            }
                        });
                    }
                } else {
                    // A rejected submission shows the server message. The callback still receives
                    // the returned order once the notice completes.
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            final GenericCustomDialogKiosk confirmationDialog = new GenericCustomDialogKiosk(activity, order.getResultMessage(), true);
                            confirmationDialog.setTitle(activity.getString(R.string.notification));
                            confirmationDialog.setCallback(new DialogCallbackInterface() {
                                public void requestComplete(double input) {
                                    if (DiscountUIDelagator.this.callback != null) {
                                        DiscountUIDelagator.this.callback.discountAdded(order);
                                    }
                                }

                                public void requestComplete(String input) {
                                }

                            });
                            confirmationDialog.show();
                        }
                    });
                }

                // The returned order replaces the header field even when the submission was
                // rejected, and the redeemed list is rebuilt from it.
                DiscountUIDelagator.this.cartOrderHeaderBean = order;
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        if (discAdapter != null) {
                            discAdapter.notifyDataSetInvalidated();
                            discAdapter = null;
                        }
                        discAdapter = new DiscountListRowAdapter(activity, order.getDiscountRedemptions());
                        lvRedeemedPromos.setAdapter(discAdapter);
                        ((RadioButton) vRedeemedBtn).setChecked(true);
                        lvRedeemedPromos.setVisibility(View.VISIBLE);
                        lvAvailablePromos.setVisibility(View.GONE);
                        lvAvailableLoyaltyPromos.setVisibility(View.GONE);
                    }
                });
            }

            if (!activity.isDestroyed() && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception ex) {
                }
            }
        }

        /**
         * The exception text is passed on. If it is null, displayConnectionErrorMessage picks a
         * connection-based message instead.
         */
        public void finishedWithException(Exception ex) {
            ((OEZCloudPOSApplication) activity.getApplicationContext()).suspendAutoLogout(false);

            if (!activity.isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            progressDialog.dismiss();
                        } catch (Exception ex) {
                        }
                    }
                });
            }

            final String errorMessage = ex.getMessage();
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    displayConnectionErrorMessage(errorMessage, false);
                }
            });
        }

        /**
         * Dismisses the spinner on the UI thread if the result callbacks have not already done so.
         */
        public void endedRequest() {
            if (!activity.isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            progressDialog.dismiss();
                        } catch (Exception ex) {
                        }
                    }
                });
            }
        }

    }

}
