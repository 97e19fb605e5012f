package com.calnono.pos.handheld;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.calnono.ecm.utils.MagTekUdynamoDelegator;
import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.DualKioskDetailsBean;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CellServiceLkupWSBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CloudHouseAccountBean;
import com.calnono.pos.cloud.services.CloudHouseAccountRequestBean;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.services.CouponHeaderBean;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.CouponUtils;
import com.calnono.pos.cloud.utils.CreditCardDialog;
import com.calnono.pos.cloud.utils.DiscountCallbackInterface;
import com.calnono.pos.cloud.utils.GiftCardDialog;
import com.calnono.pos.cloud.utils.KeyInputDeviceCallbackController;
import com.calnono.pos.cloud.utils.KioskDualScreenSession;
import com.calnono.pos.cloud.utils.LoyaltyWizardDialog;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.QREncryptionUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.WaitingDialog;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Timer;

/**
 * Settlement screen for the current cart order. It takes launch options from the intent, switches
 * the customer-facing presentation, and turns card swipes and scans into gift, house account,
 * coupon or card payments.
 */
public class SettleActivity extends BasicActivity {

    private boolean isHousePayment;

    private String houseAcctName;
    private double houseAcctPaymentAmount;
    private long houseAcctCD;
    private String houseAcctID;
    
    private boolean isStaffBank;
    private long staffBankOwnerID;
    private String stafBankOwnerName;

    private CloudHouseAccountBean houseAccountBean;
    
    private boolean isSmallScreen;
    private boolean isPaxDevice;
    private boolean isGiftCardActivationSale;

    private long employeeCD;
    private String employeeName;
    private int orderType;

    private LayoutInflater inflater;

    // Get amount due for cash/card payment
    private TextView tvAmountDue;
    private TextView tvGiftAmount;
    private TextView tvDiscountAmount;
    private TextView tvCashAmount;
    private TextView tvCurrency;

    private View vCreditCardProcessor;
    public View vCreditCard;
    public CreditCardDialog ccEnterValueDialog;

    private GiftCardDialog giftEnterValueDialog;

    private LoyaltyWizardDialog loyaltyDelegator;

    private DiscountUIDelagator discountDelegator;
    private CombineUIDelegator combineDelegator;

    private View vCustomCashContainer;
    private View vQuickCashContainer;
    private View vOtherPayment;
    private View vMainContainer;

    private TextView tvEmailAddress;

    private TextView tvTelephoneNumber;
    private TextView tvTextCarrier;

    private LinearLayout vAllSettleCredits;
    private View viewGratuity;

    private int currentCurrency = 0;
    /**
     * Computed once from the initial currentCurrency; later changes to currentCurrency do not
     * update it.
     */
    private String strCurrentCurrency = String.valueOf(currentCurrency);

    private View vSettleMainContainer;
    private View vEditOptions;

    private ScrollView svMainScrollView;

    private TextView tvQuickCash0, tvQuickCash1, tvQuickCash2, tvQuickCash3, tvQuickCash4, tvQuickCash5,
            tvQuickCash6, tvQuickCash7, tvQuickCash8, tvQuickCash9;

    // Localization objects:
    private NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();

    private double ccEnterValueAmount = 0.0;
    public boolean isGiftCardSelected = false;

    private View vReceiptOptions;
    public boolean isEditSettledOrder = false;

    private double giftEnterValueAmount = 0.0;

    private boolean isPaxMobileDevice = false;
    private int refererType = 0;

    private ResourceBundle rb = ResourceBundle.getBundle("config.MobileApplicationResources", Locale.ROOT);
    private SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy");

    private double enteredAmount;

    private boolean isEmailFieldAccessed;

    // functionality handler
    private ButtonOnClickListener buttonListener;

    private double maxChargeAmount;

    private View curRemoveButton;

    private DualKioskDetailsBean kiosk;

    // view of manual cc´s elements
    private View vManualCCContainer;

    // view of manual cc´s elements
    private View vManualCCContainer2;
    private List<CellServiceLkupWSBean> listCellServiceLkup;

    private MagTekUdynamoDelegator udynamoDelegator;
    private KeyInputDeviceCallbackController cardSwipeCallback;

    private SQLDatabaseHelper databaseHelper;
    private int ccSupportedOperations;

    private long bankCode;
    private String bankName;

    private int paymentType = 1;
    private boolean isManualCCEntry = false;
    private boolean torvizoCancel = false;
    private Timer torvizoRequestTimer;
    private boolean bVirtualCCManual = false;
    private CloudHouseAccountRequestBean requestBean = new CloudHouseAccountRequestBean();
    public int ccReadDelay = 0;
    private WaitingDialog waitingDialog = null;
    private boolean isCustomSplit = false;
    private double dSplitBalanceAmount;
    private boolean bReturnHomeAfterCustomCC;
    
    /**
     * Static, so the value is shared by every instance of this screen.
     */
    public static boolean bEmulateSignature = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        isSmallScreen = isSmallScreen();
        
        isPaxDevice = MobileUtils.getDeviceType() == MobileUtils.DEVICE_TYPE_PAXMOBILE;

        employeeCD = getIntent().getLongExtra("employeecd", 0);
        employeeName = getIntent()
                .getStringExtra("employeename");
        refererType = getIntent().getIntExtra("referer", 0);
        // These two flags are sent as int extras where any nonzero value means true. The staff
        // bank and house payment flags are read as booleans, so callers must put each extra with
        // the matching type or it reads as the default.
        isGiftCardActivationSale = (getIntent().getIntExtra("isgiftcardsale", 0) != 0);
        isEditSettledOrder = (getIntent().getIntExtra("iseditsettledorder", 0) != 0);
        isStaffBank = getIntent().getBooleanExtra("isStaffBank", false);
        staffBankOwnerID = getIntent().getLongExtra("staffbankownerid", 0);
        stafBankOwnerName = getIntent().getStringExtra("staffbankownername");
        isHousePayment = getIntent().getBooleanExtra("ishousepayment", false);
        houseAcctName = getIntent().getStringExtra("houseacctname");
        houseAcctCD = getIntent().getLongExtra("houseAcctCD", 0);
        houseAcctPaymentAmount = getIntent().getDoubleExtra("houseacctpaymentamount", 0);
        houseAcctID = getIntent().getStringExtra("houseAcctID");
        // Only the staff bank owner name is defaulted to empty; the other string extras may stay
        // null.
        if(stafBankOwnerName == null) { stafBankOwnerName = ""; }
        
        bankName = getIntent().getStringExtra("bankName");
        // Read as an int extra and widened to long; callers must put bankCode as an int, or it
        // reads as 0.
        bankCode = getIntent().getIntExtra("bankCode", 0);

        // Same test as isPaxDevice, so both fields always hold the same value.
        isPaxMobileDevice = MobileUtils.getDeviceType() == MobileUtils.DEVICE_TYPE_PAXMOBILE;

        inflater = LayoutInflater.from(this);
        CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();

        kiosk = KioskDualScreenSession.getDualKioskDetailsBean();

        orderType = cloudCartOrderHeaderBean.getOrderType();

        StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
        ccSupportedOperations = stationDetailsBean.getCcSupportedOperations();
        
        // Must run before the discount delegator and the quick-credit clicks below, which use
        // vMainContainer, vCreditCard and vCreditCardProcessor.
        initializeView();

        // Both discount callbacks store the updated cart in the session, persist it, and then
        // refresh the amount due, so the screen and the saved order stay in step.
        discountDelegator = new DiscountUIDelagator(this, findViewById(android.R.id.content), vMainContainer, new DiscountCallbackInterface() {
            @Override
            public void discountAdded(CloudCartOrderHeaderWSBean cloudOrder) {
                ApplicationSession session = ApplicationSession.getInstance();
                session.setCartOrderHeaderInfo(cloudOrder);
                session.persistToFileSystem();

                updateAmountDue();
            }
            @Override
            public void discountRemove(long discountCD) {
            }

            @Override
            public void discountRemoved(CloudCartOrderHeaderWSBean cloudCartOrderHeaderWSBean) {
                ApplicationSession session = ApplicationSession.getInstance();
                session.setCartOrderHeaderInfo(cloudCartOrderHeaderWSBean);
                session.persistToFileSystem();

                updateAmountDue();
            }
        });

        // True only on cloud server index 1 and for the listed business IDs.
        bVirtualCCManual = stationDetailsBean.getCloudServerIndex() == 1 &&
                (stationDetailsBean.getBusinessID() == 61 || stationDetailsBean.getBusinessID() == 68 || stationDetailsBean.getBusinessID() == 100
                || stationDetailsBean.getBusinessID() == 86 || stationDetailsBean.getBusinessID() == 87 || stationDetailsBean.getBusinessID() == 75 || stationDetailsBean.getBusinessID() == 110
                || stationDetailsBean.getBusinessID () == 76);

        ccReadDelay = stationDetailsBean.getCcReadRateDelay();

        // A quick-credit launch opens the card flow at once, through the entry dialog when cards
        // need input and straight to the processor otherwise. Edit-settled orders refresh their
        // existing card totals instead.
        if (getIntent().getBooleanExtra("quickcredit", false)) {
            if (StationConfigSession.getStationDetailsBean().getCreditCardRequiresInput())
                vCreditCard.performClick();
            else
                vCreditCardProcessor.performClick();
        }
        else if (isEditSettledOrder) {
            updateExistingCCTotals(0);
        }

        // Kiosk
        boolean isShow = false;
            // The kiosk settle display is shown only when the flag for this order type (1, 2 or 3)
            // is set. Any other order type hides it.
            if (orderType == 1 && kiosk.enableSettleTakeout) {
                isShow = true;
            } else if (orderType == 2 && kiosk.enableSettleDelivery) {
                isShow = true;
            } else if (orderType == 3 && kiosk.enableSettleDineIn) {
                isShow = true;
            } else {
                isShow = false;
            }

        // Presentation
        if(isShow && !isGiftCardActivationSale && !isHousePayment){
            try {
                ((OEZCloudPOSApplication) getApplicationContext()).updatePresentation(15, null, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            ((OEZCloudPOSApplication) getApplicationContext()).updatePresentation(20, null, null);
        }

        if(isGiftCardActivationSale) {
            findViewById(R.id.settle_edit).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The reader is released on every pause; onResume reconnects it through the same
        // delegator.
        if (udynamoDelegator != null) {
            udynamoDelegator.disconnectDevice();
        }
    }

    @Override
    protected void onDestroy() {
        if (udynamoDelegator != null) {
            udynamoDelegator.disconnectDevice();
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Cleared on every resume so a swipe after returning to this screen is not taken as a gift
        // card.
        isGiftCardSelected = false;

        StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
        if (stationDetailsBean.getAcceptPhone()) {
            // Show icon when accepting on phone.
            findViewById(R.id.recall_phonealerticon).setVisibility(View.VISIBLE);
            findViewById(R.id.recall_phonealerticon_spacer).setVisibility(View.VISIBLE);
        }

        if (stationDetailsBean.getDriverTypeMSR() != 1 && stationDetailsBean.getDriverTypeMSR() != 11) {
            stationDetailsBean.getDriverTypeMSR();
        }

        // The callback is created once and reused on every resume, so the uDynamo delegator built
        // with it keeps receiving the same instance.
        if (cardSwipeCallback == null) {
            cardSwipeCallback = new KeyInputDeviceCallbackController() {
                @Override
                public void requestFinished(String data) {
                	// Tracking is switched off on each finished read so that further input is not
                	// processed while this one is being handled.
                	setTrackKeyEvents(false);
                	
                    StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
                    SettleActivity.this.processKeyEventCallback(data, stationDetailsBean.getDriverTypeMSR());
                }

                @Override
                public void processBTKeyboardSpecialEvent(boolean isSent, boolean isA, boolean isAmericanExpress) {
                    processKeyboardEvent("", isSent, isA, isAmericanExpress);
                }

                @Override
                public void processBTKeyboardEvent(String text) {
                    processKeyboardEvent(text, false, false, false);
                }
            };
        }

        setTrackKeyCallbackController(cardSwipeCallback, 4);
        setTrackKeyEvents(true);

        // uDynamo reader takes over the card swipe
        if (stationDetailsBean.getDriverTypeMSR() != 1 && stationDetailsBean.getDriverTypeMSR() != 11
                && stationDetailsBean.getDriverTypeMSR() != 2000 && stationDetailsBean.getDriverTypeMSR() == 12) {
            setTrackKeyEvents(false);

            if (udynamoDelegator == null) {
                udynamoDelegator = new MagTekUdynamoDelegator(this, cardSwipeCallback);
            }

            udynamoDelegator.onResume();
        }

        if (databaseHelper == null) {
            databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
        }
    }

    @Override
    public void setTrackKeyCallbackController ( KeyInputDeviceCallbackController inputCallbackController,
                                                int intent ) {

        super.setTrackKeyCallbackController(inputCallbackController, intent);
    }

    /**
     * Swipe or scan input is ignored while the custom cash view is open. Otherwise it is routed in
     * a fixed order: gift activation sale, then house payment, then gift card, then coupon, then
     * card payment. Only the first match runs.
     */
    protected void processKeyEventCallback(final String cardAllTrackData, final int driverTypeMSR  ) {
        // Check if custom cash view is open
        if (vCustomCashContainer.getVisibility() == View.VISIBLE) {
            return;
        }

        if (isGiftCardActivationSale) {
        	runOnUiThread(new Runnable() {
        		public void run() {
                    if (ccEnterValueDialog != null) {
                        ccEnterValueDialog.dismissDialog();
                        ccEnterValueDialog = null;
                    }

                    executeGiftActivationCCPayment(cardAllTrackData, driverTypeMSR, true, false, false);
                }
            });
            return;
        }
        else if(isHousePayment) {
            runOnUiThread(new Runnable() {
                public void run() {
                    if(ccEnterValueDialog != null) {
                        ccEnterValueDialog.dismissDialog();
                        ccEnterValueDialog = null;
                    }

                    executeHouseCCPayment(cardAllTrackData, driverTypeMSR, true, false, false);
                }
            });

            return;
        }

        if (cardAllTrackData.startsWith("gift:") || isGiftCardSelected) {
            // Process gift card
            if (giftEnterValueDialog != null && giftEnterValueDialog.isShowing()) {
                giftEnterValueDialog.dismissDialog();

                runOnUiThread(new Runnable() {
                    public void run() {
                        giftEnterValueDialog.dismissDialog();

                        CloudCartOrderHeaderWSBean cloudCartOrderHeaderWSBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();

                        // Gift card payments always take the whole current balance as the payment
                        // value.
                        double paymentValue = cloudCartOrderHeaderWSBean.getCurrentTotalDue();
                        double totalDue = cloudCartOrderHeaderWSBean.getCurrentTotalDue();

                        if (databaseHelper == null) {
                            databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
                        }

                        long storeFrontCD = databaseHelper.getSystemAttributes().getStoreFrontCD();

                        // QR gift codes are encrypted after the "gift:" prefix
                        String giftCardData = cardAllTrackData.startsWith("gift:")
                                ? QREncryptionUtils.getInstance(storeFrontCD).decrypt(cardAllTrackData.substring(5))
                                : cardAllTrackData;

                        executeGiftPayment(paymentValue, totalDue, giftCardData, driverTypeMSR);
                    }
                });
            } else {
                runOnUiThread(new Runnable() {
                    public void run() {
                        CloudCartOrderHeaderWSBean cloudCartOrderHeaderWSBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();

                        double paymentValue = cloudCartOrderHeaderWSBean.getCurrentTotalDue();
                        double totalDue = cloudCartOrderHeaderWSBean.getCurrentTotalDue();

                        if (databaseHelper == null) {
                            databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
                        }

                        long storeFrontCD = databaseHelper.getSystemAttributes().getStoreFrontCD();

                        // QR gift codes are encrypted after the "gift:" prefix
                        String giftCardData = cardAllTrackData.startsWith("gift:")
                                ? QREncryptionUtils.getInstance(storeFrontCD).decrypt(cardAllTrackData.substring(5))
                                : cardAllTrackData;

                        executeGiftPayment(paymentValue, totalDue, giftCardData, driverTypeMSR);
                    }
                });
            }
        } else {
            if (isGiftCardSelected) {
                if (giftEnterValueDialog != null && giftEnterValueDialog.isShowing()) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            giftEnterValueDialog.dismissDialog();

                            CloudCartOrderHeaderWSBean cloudCartOrderHeaderWSBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();

                            double paymentValue = cloudCartOrderHeaderWSBean.getCurrentTotalDue();
                            double totalDue = cloudCartOrderHeaderWSBean.getCurrentTotalDue();

                            executeGiftPayment(paymentValue, totalDue, cardAllTrackData, driverTypeMSR);
                        }
                    });
                }
                return;
            }

            boolean isCoupon = false;

            if (cardAllTrackData != null) {
                CloudSystemAttributesBean systemAttributesBean = databaseHelper.getSystemAttributes();

                // If credit card demands input and the payment driver is not 3
                if (StationConfigSession.getStationDetailsBean().getCreditCardRequiresInput() && systemAttributesBean.getPaymentDriverCD() != 3) {
                    // Lower-casing is only for the keyword checks; the coupon lookup below uses
                    // the original trimmed text.
                    String strCardAllTrackData = cardAllTrackData.trim().toLowerCase();

                    // Not a card track (no leading "%") AND seems to be a weblink or a short code
                    if (!strCardAllTrackData.startsWith("%") && (strCardAllTrackData.startsWith("http") || strCardAllTrackData.contains("facebook") ||
                            strCardAllTrackData.contains("google") || strCardAllTrackData.contains("pizza") || strCardAllTrackData.contains("restaurant") ||
                            strCardAllTrackData.length() <= 14)) {
                        isCoupon = true;
                    }
                } else {
                    isCoupon = true;
                }
            }

            if (isCoupon) {
                // Check if input matches a discount
                if (databaseHelper == null) {
                    databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
                }

                CouponHeaderBean couponHeaderBean = databaseHelper.getCouponHeaderBySecretCode(cardAllTrackData.trim());

                if (couponHeaderBean == null) {
                    // message for Coupon not found
                    displayErrorMessage(MessageFormat.format(getString(R.string.discount_scan_not_found), cardAllTrackData), false);
                }else if (couponHeaderBean.getCouponCDCaseSensitive() && !couponHeaderBean.getCouponCD().equals(cardAllTrackData.trim())) {
                    // message for Coupon not found
                    displayErrorMessage(MessageFormat.format(getString(R.string.discount_scan_not_found), cardAllTrackData), false);
                } else {
                    CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();

                    // redeemCoupon is used here only to test qualification against the current
                    // total due. The discount itself is applied by the delegator and credited to
                    // the logged-in employee, not the employee passed in the intent.
                    if (CouponUtils.redeemCoupon(couponHeaderBean, cloudCartOrderHeaderBean, cloudCartOrderHeaderBean.getCurrentTotalDue()).getCouponQualifies()) {
                        discountDelegator.setCartOrderHeader(cloudCartOrderHeaderBean);
                        discountDelegator.setOrderTransCode(cloudCartOrderHeaderBean.getTransCode());

                        CloudEmployeeBean employeeBean = ApplicationSession.getInstance().getLoggedInEmployee();
                        discountDelegator.processDiscountRedemptionFinal(couponHeaderBean, false, false, false, employeeBean.getEmployeeCD(), employeeBean.getEmpName());
                    } else {
                        // message for Coupon DNQ
                        displayErrorMessage(getString(R.string.discount_scan_dnq), false);
                    }
                }

                // requestFinished switched key tracking off before this call, so the coupon path
                // turns it back on to accept the next scan.
                setTrackKeyEvents(true);
                return;
            }

            if (databaseHelper == null) {
                databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
            }

            if (StationConfigSession.getStationDetailsBean().getCreditCardRequiresInput() && databaseHelper.getPaymentDriverCD() != 3) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            CloudCartOrderHeaderWSBean cloudCartOrderHeaderWSBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();

                            double paymentValue = cloudCartOrderHeaderWSBean.getCurrentTotalDue();
                            double totalDue = cloudCartOrderHeaderWSBean.getCurrentTotalDue();

                            // When a card amount dialog was open, the amount entered there is
                            // charged instead of the full balance. For example, with 40.00 due and
                            // 15.00 entered, paymentValue is 15.00 while totalDue stays 40.00.
                            if(ccEnterValueDialog != null) {
                                ccEnterValueDialog.dismissDialog();
                                ccEnterValueDialog = null;

                                paymentValue = ccEnterValueAmount;
                            }

                            executeCCPayment(paymentValue, totalDue, cardAllTrackData, driverTypeMSR);
                        } catch (Exception e) {
                            Log.e("Precision POS Error", e.getMessage());
                        }
                    }
                });
            }
        }
    }

    /**
     * Every activity launched from this screen first switches the presentation. A failure there is
     * only printed, so navigation still goes ahead.
     */
    @Override
    public void startActivity(Intent intent) {
        try {
            ((OEZCloudPOSApplication) getApplicationContext()).updatePresentation(20, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.startActivity(intent);
    }
}
