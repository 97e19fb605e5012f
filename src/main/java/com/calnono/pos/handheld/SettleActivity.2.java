package com.calnono.pos.handheld;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calnono.ecm.utils.MagTekUdynamoDelegator;
import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.LoyaltyWizardDialog;
import com.calnono.pos.cloud.utils.StationConfigSession;

import java.math.RoundingMode;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SettleActivity extends BasicActivity {

    private LinearLayout vAllSettleCredits;

    private TextView tvCurrency;
    private TextView tvAmountDue;

    private TextView tvDiscountAmount;
    private TextView tvGiftAmount;
    private TextView tvCashAmount;
    private TextView tvTextCarrier;
    private TextView tvEmailAddress;
    private TextView tvTelephoneNumber;

    /**
     * Set when the email field gains focus or submits; nothing shown here resets it.
     */
    private boolean isEmailFieldAccessed;

    /**
     * Settle Business Delegators
     */
    private DiscountUIDelagator discountDelegator;
    private CombineUIDelegator combineDelegator;
    private LoyaltyWizardDialog loyaltyDelegator;
    private SQLDatabaseHelper databaseHelper;
    private MagTekUdynamoDelegator udynamoDelegator;

    private ButtonOnClickListener buttonListener;

    private View vCustomCashContainer;

    private View vQuickCashContainer;
    private TextView tvQuickCash0;
    private TextView tvQuickCash1;
    private TextView tvQuickCash2;
    private TextView tvQuickCash3;
    private TextView tvQuickCash4;
    private TextView tvQuickCash5;
    private TextView tvQuickCash6;
    private TextView tvQuickCash7;
    private TextView tvQuickCash8;
    private TextView tvQuickCash9;

    private View vSettleMainContainer;
    private View vEditOptions;
    private View vReceiptOptions;
    private View vOtherPayment;
    private View vMainContainer;
    private View vManualCCContainer;
    private View vManualCCContainer2;

    public View vCreditCard;
    private View vCreditCardProcessor;
    private ScrollView svMainScrollView;

    /**
     * Used for the loyalty member-since date, formatted in the default time zone; for example, 5
     * March 2021 is shown as 03/05/21.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy");

    private boolean isHousePayment;
    private String houseAcctName;
    private boolean isGiftCardActivationSale;

    private String bankName;
    private boolean isStaffBank;

    private boolean isSmallScreen;
    private boolean isPaxDevice;

    // 1 = swipe only (no manual entry), 2 = manual entry only
    private int ccSupportedOperations;

    private boolean isManualCCEntry = false;

    @Override
    public void finish() {
        // The reader is disconnected and its receivers unregistered before super.finish(), so
        // nothing stays registered once the activity is gone.
        if (udynamoDelegator != null) {
            udynamoDelegator.disconnectDevice();
            udynamoDelegator.unregisterReceivers();
        }

        this.discountDelegator = null;
        this.combineDelegator = null;

        // The loyalty dialog is dismissed before the reference is cleared, so it is not left
        // attached to the finishing window.
        if (loyaltyDelegator != null) {
            loyaltyDelegator.dismissDialog(false);
        }
        this.loyaltyDelegator = null;

        OEZCloudPOSApplication globalState = (OEZCloudPOSApplication) this.getApplicationContext();
        // A failing presentation update is logged and ignored so that super.finish() still runs.
        try {
            globalState.updatePresentation(20, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.finish();
    }

    /**
     * Reads isSmallScreen, isPaxDevice, ccSupportedOperations, isGiftCardActivationSale,
     * isHousePayment, bankName and isStaffBank, so they must be set before this runs. It calls
     * setContentView, so any view reference looked up earlier points at the discarded layout and
     * must be fetched again.
     */
    public void initializeView() {
        // Initialize Views
        if (isSmallScreen) {
            setContentView(R.layout.tablet_settle_smallscreen);
        } else {
            setContentView(R.layout.tablet_settle);
        }

        vAllSettleCredits = (LinearLayout) findViewById(R.id.settle_allcredits);

        tvCurrency = (TextView) findViewById(R.id.cash_custom_enter);
        tvAmountDue = (TextView) findViewById(R.id.settle_amountdue);

        vCustomCashContainer = findViewById(R.id.settle_cashbtn_container);
        vSettleMainContainer = findViewById(R.id.settle_main_container);
        vReceiptOptions = findViewById(R.id.settle_receiptoptionscontainer);
        vOtherPayment = findViewById(R.id.settle_otherpayment_container);
        vEditOptions = findViewById(R.id.settle_editoptions_container);
        vMainContainer = findViewById(R.id.main_container);

        vCreditCard = findViewById(R.id.settle_creditbtn);
        vCreditCardProcessor = findViewById(R.id.settle_creditbtn1);

        vManualCCContainer = findViewById(R.id.settle_cc_manual);
        vManualCCContainer2 = findViewById(R.id.settle_gift_cc_manual);

        svMainScrollView = (ScrollView) findViewById(R.id.main_scrollview);

        // A single listener handles both click and long click on both credit buttons, so it must
        // tell them apart by view id.
        CreditCardListener creditCardListener = new CreditCardListener();
        vCreditCard.setOnClickListener(creditCardListener);
        vCreditCard.setOnLongClickListener(creditCardListener);

        vCreditCardProcessor.setOnClickListener(creditCardListener);
        vCreditCardProcessor.setOnLongClickListener(creditCardListener);

        if (databaseHelper == null) {
            databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
        }
        // The processor button replaces the input-card button only when the device is not a Pax,
        // the station does not require card input, and the mode is not swipe-only (1). In every
        // other case the input-card container is the one shown.
        if (!isPaxDevice && !StationConfigSession.getStationDetailsBean().getCreditCardRequiresInput() && ccSupportedOperations != 1) {
            findViewById(R.id.settle_creditcontainer).setVisibility(View.GONE);
            findViewById(R.id.settle_creditcontainer1_main).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.settle_creditcontainer).setVisibility(View.VISIBLE);
            findViewById(R.id.settle_creditcontainer1_main).setVisibility(View.GONE);
        }

        // The gift credit buttons get click handling only, not long click.
        findViewById(R.id.settle_gift_creditbtn).setOnClickListener(creditCardListener);
        findViewById(R.id.settle_gift_creditbtn1).setOnClickListener(creditCardListener);

        // Exactly one of the three main containers (gift, house, regular) is left visible; each
        // branch sets all three so a reused layout has no stale state.
        if (isGiftCardActivationSale) {

            findViewById(R.id.settle_main_container_gift).setVisibility(View.VISIBLE);
            findViewById(R.id.settle_main_container).setVisibility(View.GONE);
            findViewById(R.id.settle_main_container_house).setVisibility(View.GONE);

            StationDetailsBean sdb = StationConfigSession.getStationDetailsBean();

            findViewById(R.id.settle_cash_gift_cont).setVisibility(sdb.isAcceptCash() ? View.VISIBLE : View.GONE);
            findViewById(R.id.settle_check_gift_cont).setVisibility(sdb.isAcceptCheck() ? View.VISIBLE : View.GONE);
            findViewById(R.id.settle_cc_gift_cont).setVisibility(View.GONE);
            findViewById(R.id.settle_cc_gift_cont1).setVisibility(View.GONE);

            // Unlike the regular path, the gift and house paths choose the credit container from
            // the input flag alone. The Pax check and ccSupportedOperations are not consulted
            // here, and both containers start hidden so at most one shows.
            if (StationConfigSession.getStationDetailsBean().getCreditCardRequiresInput()) {
                findViewById(R.id.settle_cc_gift_cont).setVisibility(sdb.isAcceptCredit() ? View.VISIBLE : View.GONE);
            } else {
                findViewById(R.id.settle_cc_gift_cont1).setVisibility(sdb.isAcceptCredit() ? View.VISIBLE : View.GONE);
            }

        } else if (isHousePayment) {

            findViewById(R.id.settle_main_container_gift).setVisibility(View.GONE);
            findViewById(R.id.settle_main_container_house).setVisibility(View.VISIBLE);
            findViewById(R.id.settle_main_container).setVisibility(View.GONE);

            StationDetailsBean sdb = StationConfigSession.getStationDetailsBean();

            findViewById(R.id.settle_cash_house_cont).setVisibility(sdb.isAcceptCash() ? View.VISIBLE : View.GONE);
            findViewById(R.id.settle_check_house_cont).setVisibility(sdb.isAcceptCheck() ? View.VISIBLE : View.GONE);
            findViewById(R.id.settle_cc_house_cont).setVisibility(View.GONE);
            findViewById(R.id.settle_cc_house_cont1).setVisibility(View.GONE);

            if (StationConfigSession.getStationDetailsBean().getCreditCardRequiresInput()) {
                findViewById(R.id.settle_cc_house_cont).setVisibility(sdb.isAcceptCredit() ? View.VISIBLE : View.GONE);
            } else {
                findViewById(R.id.settle_cc_house_cont1).setVisibility(sdb.isAcceptCredit() ? View.VISIBLE : View.GONE);
            }

            // House payments hide the edit options button.
            findViewById(R.id.settle_edit).setVisibility(View.GONE);

        } else {
            findViewById(R.id.settle_main_container_gift).setVisibility(View.GONE);
            findViewById(R.id.settle_main_container_house).setVisibility(View.GONE);
            findViewById(R.id.settle_main_container).setVisibility(View.VISIBLE);

            StationDetailsBean sdb = StationConfigSession.getStationDetailsBean();

            if (!sdb.isAcceptCash()) {
                findViewById(R.id.settle_cashcontainer).setVisibility(View.GONE);
            }

            // This must stay after the credit container choice above, because it hides both
            // containers and so overrides that choice when credit is not accepted.
            if (!sdb.isAcceptCredit()) {
                findViewById(R.id.settle_creditcontainer).setVisibility(View.GONE);
                findViewById(R.id.settle_creditcontainer1_main).setVisibility(View.GONE);
            }
            if (!sdb.isAcceptCheck()) {
                findViewById(R.id.otherpayment_check).setVisibility(View.GONE);
            }
            if (!sdb.isAcceptHouse()) {
                findViewById(R.id.otherpayment_house).setVisibility(View.GONE);
            }
            if (!sdb.isAcceptGift()) {
                findViewById(R.id.otherpyament_gift).setVisibility(View.GONE);
            }
            if (!sdb.isAcceptStoreCredit()) {
                findViewById(R.id.otherpayment_storecredit).setVisibility(View.GONE);
            }
            if (!sdb.isAcceptEBT()) {
                findViewById(R.id.settle_ebtcontainer).setVisibility(View.GONE);
            }
        }

        // Falls back to the station name so the heading always has a name to upper-case.
        if (bankName == null) {
            bankName = StationConfigSession.getStationDetailsBean().getStationName();
        }
        if (this.isStaffBank) {
            ((TextView) findViewById(R.id.settle_totype)).setText(MessageFormat.format(getString(R.string.settle_to_staffbank), bankName.toUpperCase()));
            ((ImageView) findViewById(R.id.settle_typeicon)).setImageResource(R.drawable.icons_staffbank);
        } else {
            ((TextView) findViewById(R.id.settle_totype)).setText(MessageFormat.format(getString(R.string.settle_to_drawer), bankName.toUpperCase()));
            ((ImageView) findViewById(R.id.settle_typeicon)).setImageResource(R.drawable.icon_cashdrawer);
        }

        TextView tvCustomer1 = (TextView) findViewById(R.id.settle_customer1);
        TextView tvCustomer2 = (TextView) findViewById(R.id.settle_customer2);

        // Set Customer Info
        CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
        // Order type 3 shows a section and table; a table code of 0 is labelled as a tab instead.
        // Other order types show only the guest name, and the second line is hidden.
        if (cloudCartOrderHeaderBean.getOrderType() == 3) {
            if (cloudCartOrderHeaderBean.getTableCD() == 0) {
                tvCustomer1.setText("TAB - ");
                tvCustomer2.setText(cloudCartOrderHeaderBean.getTableName());
            } else {
                tvCustomer1.setText(cloudCartOrderHeaderBean.getDiningSectionName());
                tvCustomer2.setText(cloudCartOrderHeaderBean.getTableName());
            }
        } else {
            tvCustomer1.setText(cloudCartOrderHeaderBean.getGuestName());
            tvCustomer2.setVisibility(View.GONE);
        }

        // The delivery fee row appears for order type 2, or for any order with a positive
        // surcharge.
        if (cloudCartOrderHeaderBean.getOrderType() == 2 || cloudCartOrderHeaderBean.getDeliverySurcharge() > 0) {
            vOtherPayment.findViewById(R.id.settle_deliveryfeecontainer).setVisibility(View.VISIBLE);
            TextView tvDelivery = (TextView) vOtherPayment.findViewById(R.id.settle_deliveryfee);
            tvDelivery.setText(MessageFormat.format(getString(R.string.settle_deliveryfee), cloudCartOrderHeaderBean.getDeliverySurcharge()));
        }
        // The ticket-number label is reused: it shows the house account name for house payments,
        // the gift card count for activation sales, and ticket and order numbers otherwise.
        if (isGiftCardActivationSale || isHousePayment) {
            if (isHousePayment) {
                TextView tvHouseAccountName = (TextView) findViewById(R.id.settle_ticketnumber);
                tvHouseAccountName.setText(MessageFormat.format(getString(R.string.settle_houseacct_name), houseAcctName));
            } else {
                ((TextView) findViewById(R.id.settle_ticketnumber))
                        .setText(MessageFormat.format(getString(R.string.settle_giftcard_number),
                                ApplicationSession.getInstance().getListGiftCards().size()));
            }
        } else {
            ((TextView) findViewById(R.id.settle_ticketnumber)).setText(MessageFormat.format(getString(R.string.settle_ticket_number),
                    cloudCartOrderHeaderBean.getTicketNumber(), cloudCartOrderHeaderBean.getOrderNumber()));
        }

        tvDiscountAmount = (TextView) findViewById(R.id.settle_discounts_amount);
        tvCashAmount = (TextView) findViewById(R.id.settle_cash_amount);
        tvGiftAmount = (TextView) findViewById(R.id.settle_gift_amount);

        tvTextCarrier = (TextView) findViewById(R.id.changedue_textcarrier);
        tvEmailAddress = (TextView) findViewById(R.id.confirm_emailaddress);
        tvTelephoneNumber = (TextView) findViewById(R.id.changedue_textaddress);

        populateDigitalTextReceiptFields();


        // The email field is prefilled only when the guest email has non-whitespace text, so a
        // blank value never overwrites the layout's default.
        if (cloudCartOrderHeaderBean.getGuestEmail() != null && cloudCartOrderHeaderBean.getGuestEmail().trim().length() > 0) {
            tvEmailAddress.setText(cloudCartOrderHeaderBean.getGuestEmail());
        }

        tvEmailAddress.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // IME_NULL covers the Enter key on a hardware keyboard, so it sends the receipt
                // just like the soft keyboard's Send action.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_NULL) {
                    // The flag is set before the send call, so that call already sees the field as
                    // used.
                    isEmailFieldAccessed = true;
                    SettleActivity.this.processSendEmailReceipt(null);
                    handled = true;
                }
                return handled;
            }
        });

        tvEmailAddress.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    isEmailFieldAccessed = true;
                }
            }
        });

        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);
        nf.setMinimumFractionDigits(2);
        nf.setGroupingUsed(false);
        nf.setRoundingMode(RoundingMode.HALF_UP);

        // Runs after the amount views are looked up, since it fills them.
        updateAmountDue();

        // Button Panel
        buttonListener = new ButtonOnClickListener();
        // The digit, OK and clear keys share the quick cash listener, which must distinguish them
        // by view id.
        findViewById(R.id.settle_0_button).setOnClickListener(buttonListener);
        findViewById(R.id.settle_1_button).setOnClickListener(buttonListener);
        findViewById(R.id.settle_2_button).setOnClickListener(buttonListener);
        findViewById(R.id.settle_3_button).setOnClickListener(buttonListener);
        findViewById(R.id.settle_4_button).setOnClickListener(buttonListener);
        findViewById(R.id.settle_5_button).setOnClickListener(buttonListener);
        findViewById(R.id.settle_6_button).setOnClickListener(buttonListener);
        findViewById(R.id.settle_7_button).setOnClickListener(buttonListener);
        findViewById(R.id.settle_8_button).setOnClickListener(buttonListener);
        findViewById(R.id.settle_9_button).setOnClickListener(buttonListener);
        findViewById(R.id.settle_ok_button).setOnClickListener(buttonListener);
        findViewById(R.id.settle_clear_button).setOnClickListener(buttonListener);

        //Quick Cash Buttons
        vQuickCashContainer = findViewById(R.id.settle_quickcash_container);
        tvQuickCash0 = (TextView) findViewById(R.id.settle_quickcash_1);
        tvQuickCash1 = (TextView) findViewById(R.id.settle_quickcash_2);
        tvQuickCash2 = (TextView) findViewById(R.id.settle_quickcash_3);
        tvQuickCash3 = (TextView) findViewById(R.id.settle_quickcash_4);
        tvQuickCash4 = (TextView) findViewById(R.id.settle_quickcash_5);
        tvQuickCash5 = (TextView) findViewById(R.id.settle_quickcash_6);
        tvQuickCash6 = (TextView) findViewById(R.id.settle_quickcash_7);
        tvQuickCash7 = (TextView) findViewById(R.id.settle_quickcash_8);
        tvQuickCash8 = (TextView) findViewById(R.id.settle_quickcash_9);
        tvQuickCash9 = (TextView) findViewById(R.id.settle_quickcash_10);

        tvQuickCash0.setOnClickListener(buttonListener);
        tvQuickCash1.setOnClickListener(buttonListener);
        tvQuickCash2.setOnClickListener(buttonListener);
        tvQuickCash3.setOnClickListener(buttonListener);
        tvQuickCash4.setOnClickListener(buttonListener);
        tvQuickCash5.setOnClickListener(buttonListener);
        tvQuickCash6.setOnClickListener(buttonListener);
        tvQuickCash7.setOnClickListener(buttonListener);
        tvQuickCash8.setOnClickListener(buttonListener);
        tvQuickCash9.setOnClickListener(buttonListener);

        setLoyaltyUI();

        loadAllPaymentsCreditsGrats();

        setEmployeeAndNotificationBar();

        // Saves the session once the view is built; this happens before any stored-card processing
        // starts below.
        ApplicationSession.getInstance().persistToFileSystem();

        // Stored card tokens are processed automatically only when the order has no payments yet.
        // Reopening an order that already has payments does not start them again.
        if (cloudCartOrderHeaderBean.getCreditCardTokens() != null && cloudCartOrderHeaderBean.getCreditCardTokens().size() > 0) {
            if (cloudCartOrderHeaderBean.getPayments() == null || cloudCartOrderHeaderBean.getPayments().size() == 0) {
                processStoredCreditCards(null);
            }
        }

        // Manual entry starts switched on for order type 2 or when the mode is manual-only (2),
        // but never on a Pax device. Only the first manual button's background is updated here.
        if (!isPaxDevice && (cloudCartOrderHeaderBean.getOrderType() == 2 || ccSupportedOperations == 2)) {

            isManualCCEntry = true;

            if (databaseHelper == null) {
                databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
            }
            vManualCCContainer.setBackgroundResource(R.drawable.btn_lightblue_cc2a);
        }
    }

    /**
     * Toggles manual entry, then clamps it to the supported mode. With mode 1 it always ends
     * false, with mode 2 always true, and any other value simply toggles. Example: mode 1 with
     * entry off toggles to on, then is forced back off.
     */
    public void processManualCC(View v) {
        isManualCCEntry = !isManualCCEntry;
        if (isManualCCEntry && ccSupportedOperations == 1) {
            isManualCCEntry = false;
        } else if (!isManualCCEntry && ccSupportedOperations == 2) {
            isManualCCEntry = true;
        }
        // Both manual buttons always end with the same drawable, the "a" variant meaning manual
        // entry is on.
        vManualCCContainer.setBackgroundResource(isManualCCEntry ? R.drawable.btn_lightblue_cc2a : R.drawable.btn_lightblue_cc2);
        vManualCCContainer2.setBackgroundResource(!isManualCCEntry ? R.drawable.btn_lightblue_cc2 : R.drawable.btn_lightblue_cc2a);
    }

    private void setLoyaltyUI() {
        // Setup Loyalty UI
        CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
        // A loyalty code of 0 means no member is attached, so the enrollment container is shown
        // instead of the member details.
        if (cloudCartOrderHeaderBean.getLoyaltyCD() == 0) {
            findViewById(R.id.settle_loyaltycontainer_member).setVisibility(View.GONE);
            findViewById(R.id.settle_loyaltycontainer).setVisibility(View.VISIBLE);
        } else {
            View vLoyaltyMember = findViewById(R.id.settle_loyaltycontainer_member);
            vLoyaltyMember.setVisibility(View.VISIBLE);
            findViewById(R.id.settle_loyaltycontainer).setVisibility(View.GONE);
            long level = cloudCartOrderHeaderBean.getLoyaltyLevel();
            ((TextView) vLoyaltyMember.findViewById(R.id.customer_membmersince)).setText(MessageFormat.format(getString(R.string.loyalty_member_since),
                    sdf.format(new Date(cloudCartOrderHeaderBean.getLoyaltyMemberSince()))));
            // Levels 0 and 1 share the first tier. A level outside 0 to 5 leaves the level text
            // and icon as the layout defines them.
            if (level == 0 || level == 1) {
                ((TextView) vLoyaltyMember.findViewById(R.id.customer_membmerleveltf)).setText(getString(R.string.loyalty_level_1));
                ((ImageView) vLoyaltyMember.findViewById(R.id.loyalty_icon)).setImageResource(R.drawable.icons_loyalty_gold);
            } else if (level == 2) {
                ((TextView) vLoyaltyMember.findViewById(R.id.customer_membmerleveltf)).setText(getString(R.string.loyalty_level_2));
                ((ImageView) vLoyaltyMember.findViewById(R.id.loyalty_icon)).setImageResource(R.drawable.icons_loyalty_platinum);
            } else if (level == 3) {
                ((TextView) vLoyaltyMember.findViewById(R.id.customer_membmerleveltf)).setText(getString(R.string.loyalty_level_3));
                ((ImageView) vLoyaltyMember.findViewById(R.id.loyalty_icon)).setImageResource(R.drawable.icons_loyalty_ruby);
            } else if (level == 4) {
                ((TextView) vLoyaltyMember.findViewById(R.id.customer_membmerleveltf)).setText(getString(R.string.loyalty_level_4));
                ((ImageView) vLoyaltyMember.findViewById(R.id.loyalty_icon)).setImageResource(R.drawable.icons_loyalty_diamond);
            } else if (level == 5) {
                ((TextView) vLoyaltyMember.findViewById(R.id.customer_membmerleveltf)).setText(getString(R.string.loyalty_level_5));
                ((ImageView) vLoyaltyMember.findViewById(R.id.loyalty_icon)).setImageResource(R.drawable.icons_loyalty_blackdiamond);
            }
            ((TextView) vLoyaltyMember.findViewById(R.id.customer_membmerinfo)).setText(MessageFormat.format(getString(R.string.loyalty_member_balances),
                    cloudCartOrderHeaderBean.getLoyaltyLifeTimePoints(), cloudCartOrderHeaderBean.getLoyaltyCurrentBalance()));
            vLoyaltyMember.findViewById(R.id.customer_membmerinfo).setVisibility(View.VISIBLE);
        }
    }

}
