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
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import java.math.RoundingMode;
import java.util.Date;
import android.widget.AdapterView;
import com.calnono.pos.cloud.model.CreditCardApproveAllDetailsBean;
import com.calnono.pos.cloud.services.CloudCustomerCreditRedemptionBean;
import com.calnono.pos.cloud.services.CloudGiftCardRedemptionBean;
import com.calnono.pos.cloud.services.CreditCardTokenStub;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.services.VectorCloudCustomerCreditRedemptionBean;
import com.calnono.pos.cloud.services.VectorCloudGiftCardRedemptionBean;
import com.calnono.pos.cloud.services.VectorCreditCardTokenStub;
import com.calnono.pos.cloud.services.VectorPaymentsBean;
import com.calnono.pos.cloud.utils.CreditCardApproveAllDialog;
import com.calnono.pos.cloud.utils.CreditCardApproveAllDialogCallback;
import com.calnono.pos.cloud.utils.CurrencyDialog;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import java.util.ArrayList;
import java.util.Iterator;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import com.calnono.pos.cloud.payment.PAXPOSLinkCreditCardTransMgr;
import com.calnono.pos.cloud.utils.CreditCardKeyCallbackInterface;
import com.calnono.pos.cloud.utils.CreditCardKeyedDialog;
import com.calnono.pos.cloud.utils.CurrencyTipSuggestionDialog;
import com.calnono.pos.cloud.utils.GiftCardKeyCallbackInterface;
import com.calnono.pos.cloud.utils.GiftCardKeyedDialog;
import com.calnono.pos.cloud.utils.MobileCheckbookUtils;
import com.calnono.pos.cloud.utils.MobileKeyedCCEncryptionUtils;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.utils.StoreCreditCardDialog;
import android.widget.ListView;
import com.calnono.pos.cloud.services.CloudCustomerCreditRedemptionRequest;
import com.calnono.pos.cloud.services.CloudCustomerCreditResultBean;
import com.calnono.pos.cloud.utils.CustomerCreditDialog;
import com.calnono.pos.cloud.utils.CustomerCreditDialogCallbackInterface;
import com.calnono.pos.cloud.utils.InputCallbackInterface;
import com.calnono.pos.cloud.utils.InputTextDialog;
import com.calnono.pos.cloud.utils.NumberDialog;
import com.calnono.pos.cloud.utils.TelephoneDialog;
import com.calnono.pos.customviews.EmployeeViewAdapter;
import android.os.PersistableBundle;
import com.calnono.ecm.utils.CreditCardUtils;
import com.calnono.pos.cloud.print.PrinterUtility;
import com.calnono.pos.cloud.services.CloudHouseAccountActivityBean;
import com.calnono.pos.cloud.services.CloudServicesTranPaymentAndKiosk;
import com.calnono.pos.cloud.services.CreditCardRequest;
import com.calnono.pos.cloud.services.CreditCardResponseBean;
import com.calnono.pos.cloud.services.GiftCardActivationBulkRequest;
import com.calnono.pos.cloud.services.GiftCardActivationRequest;
import com.calnono.pos.cloud.services.VectorGiftCardActivationRequest;
import com.calnono.pos.cloud.utils.CombineCallbackInterace;
import com.calnono.pos.cloud.utils.GratuityCallbackInterface;
import com.calnono.pos.cloud.utils.GratuityUpdateDialog;
import com.calnono.ecm.utils.GiftCardUtils;
import com.calnono.pos.cloud.services.GiftCardRequest;
import android.os.AsyncTask;
import com.calnono.pos.cloud.payment.ECMCreditCardResponse;
import android.app.ProgressDialog;
import com.calnono.pos.cloud.payment.ECMCreditCardVoidResponse;
import com.calnono.pos.cloud.utils.ChangeDueDialog;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.TimeLimitedCodeBlock;
import com.calnono.pos.handheld.presentation.PresentationCreditCardCallbackInterface;
import java.util.concurrent.TimeUnit;
import android.content.DialogInterface;
import com.calnono.pos.cloud.utils.DigitalReceiptUtils;
import com.calnono.pos.cloud.utils.LoyaltyCallbackInterface;
import com.calnono.pos.cloud.utils.SquareRadioButton;
import java.util.StringTokenizer;
import com.calnono.pos.cloud.services.CreditCardAdjustmentResponseBean;
import com.calnono.pos.cloud.services.CreditCardSaleBean;
import com.calnono.pos.cloud.services.VectorCreditCardSaleBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.services.CloudHouseAccountResponseBean;
import com.calnono.pos.cloud.services.VectorCloudHouseAccountBean;
import com.calnono.pos.cloud.utils.GenericListViewDialog;
import com.calnono.pos.customviews.HouseAccountDialogListViewAdapter;
import java.util.TimerTask;
import com.calnono.pos.cloud.services.CloudGiftCardBean;
import com.calnono.pos.cloud.services.GenericBooleanResultWSBean;
import com.calnono.pos.cloud.services.GiftCardActivationResponse;
import com.calnono.pos.cloud.services.PaymentsResultBean;
import com.calnono.pos.cloud.utils.ConfirmationCompleteDialog;

/**
 * Settlement screen for the current cart order. It takes launch options from the intent, switches
 * the customer-facing presentation, and turns card swipes and scans into gift, house account,
 * coupon or card payments.
 */
public class SettleActivity extends BasicActivity {

    private boolean isHousePayment;

    private String houseAcctName;
    /**
     * This is shown as the amount due when isHousePayment is set.
     */
	/**
	 * The smallest payment validateHouseAccountPayment accepts.
	 */
    private double houseAcctPaymentAmount;
    private long houseAcctCD;
    private String houseAcctID;
    
    // To realize if this is a Staff Bank transaction
    private boolean isStaffBank;
    private long staffBankOwnerID;
    private String stafBankOwnerName;

    private CloudHouseAccountBean houseAccountBean;
    
    private boolean isSmallScreen;
	// flags to determine which CC device the request was processed on
    private boolean isPaxDevice;
    private boolean isGiftCardActivationSale;

    /**
     * Used with employeeName to pick the server name printed on credit card receipts.
     */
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

	// Member Gift Card Variables
    private GiftCardDialog giftEnterValueDialog;

    private LoyaltyWizardDialog loyaltyDelegator;

    /**
     * Settle Business Delegators
     */
    private DiscountUIDelagator discountDelegator;
    private CombineUIDelegator combineDelegator;

    private View vCustomCashContainer;
	// Member View Variables
    private View vQuickCashContainer;
	/**
	 * Holds the delivery fee text, which is refreshed after a delivery surcharge update.
	 */
    private View vOtherPayment;
    private View vMainContainer;

    private TextView tvEmailAddress;

    private TextView tvTelephoneNumber;
    private TextView tvTextCarrier;

    private LinearLayout vAllSettleCredits;
    private View viewGratuity;

    // current currency
  	/**
  	 * In the check path this holds the pre-filled amount in whole cents.
  	 */
	// Member Currency Variables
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

	/**
	 * Cleared whenever the main view is restored with switchViews true.
	 */
    private double ccEnterValueAmount = 0.0;
    public boolean isGiftCardSelected = false;

    private View vReceiptOptions;
    public boolean isEditSettledOrder = false;

    private double giftEnterValueAmount = 0.0;

    private boolean isPaxMobileDevice = false;
	/**
	 * Chooses where processCancel navigates after the cart is cleared.
	 */
	// 0=default, 1=Recall, 2=Dining, 3=Delivery
	/**
	 * Passed to the change due dialog once a gift card payment settles the order.
	 */
    // Passed on to the ChangeDueDialog
    private int refererType = 0;

	/**
	 * Locale.ROOT loads the base bundle, so message keys resolve the same way on every device
	 * locale.
	 */
    private ResourceBundle rb = ResourceBundle.getBundle("config.MobileApplicationResources", Locale.ROOT);
    /**
     * Used for the loyalty member-since date, formatted in the default time zone; for example, 5
     * March 2021 is shown as 03/05/21.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy");

	// entered amount
    private double enteredAmount;

    /**
     * Set when the email field gains focus or submits; nothing shown here resets it.
     */
	/**
	 * When true, the email send handler hides the soft keyboard before reading the address, then
	 * resets this flag.
	 */
    private boolean isEmailFieldAccessed;

    // functionality handler
    private ButtonOnClickListener buttonListener;

    private double maxChargeAmount;

	/** The view for the currently processed remove button*/
	/**
	 * Set to the remove button of the row being removed. It is hidden only after the server
	 * confirms the removal.
	 */
    private View curRemoveButton;

	// Member Miscellaneous Variables
    // Class variables
    private DualKioskDetailsBean kiosk;

    // view of manual cc´s elements
    private View vManualCCContainer;

    // view of manual cc´s elements
    private View vManualCCContainer2;
	/**
	 * Stays null until the first carrier lookup, then is reused.
	 */
    private List<CellServiceLkupWSBean> listCellServiceLkup;

    private MagTekUdynamoDelegator udynamoDelegator;
    private KeyInputDeviceCallbackController cardSwipeCallback;

    private SQLDatabaseHelper databaseHelper;
    // 1 = swipe only (no manual entry), 2 = manual entry only
    private int ccSupportedOperations;

	// Member Direct Charge Variables
    private long bankCode;
    private String bankName;

	/**
	 * Set to 1 by the cash and zero-due paths and to 2 by the check path.
	 */
    /**
     * 1 is the default. The house account code below handles only 1, 2 and 3.
     */
	// class variables to store the current payment type of the payment in progress
	// and if the payment is being redeemed into a staff member or not
    private int paymentType = 1;
    private boolean isManualCCEntry = false;
	/**
	 * Set when a card terminal request is cancelled. The next pre-activation result is then
	 * dropped.
	 */
    private boolean torvizoCancel = false;
    private Timer torvizoRequestTimer;
    private boolean bVirtualCCManual = false;
    private CloudHouseAccountRequestBean requestBean = new CloudHouseAccountRequestBean();
    public int ccReadDelay = 0;
    private WaitingDialog waitingDialog = null;
    /**
     * This is true when the split amount was typed in. That turns off snapping to the total in
     * validateAndSetCustomSplit.
     */
    private boolean isCustomSplit = false;
    /**
     * Zero means no split is active, and the full amount due is shown.
     */
	/**
	 * When above zero, cash payments are recorded at this amount and change is worked out against
	 * it.
	 */
    private double dSplitBalanceAmount;
    private boolean bReturnHomeAfterCustomCC;
    
    /**
     * This flag is static, so it applies to every SettleActivity instance at once.
     */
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
            if (orderType == CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT && kiosk.enableSettleTakeout) {
                isShow = true;
            } else if (orderType == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY && kiosk.enableSettleDelivery) {
                isShow = true;
            } else if (orderType == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN && kiosk.enableSettleDineIn) {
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
        if (cloudCartOrderHeaderBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN) {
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
        if (cloudCartOrderHeaderBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY || cloudCartOrderHeaderBean.getDeliverySurcharge() > 0) {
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
        if (!isPaxDevice && (cloudCartOrderHeaderBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY || ccSupportedOperations == 2)) {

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


/**
 * Settle screen for the session's cart order header. It lists stored cards, credits, gift
 * redemptions and payments, shows the amount due, and handles split payments.
 */

	
    /**
     * Load all payments, all credits, and all gratuities for the cart order header into the view
     */
    private void loadAllPaymentsCreditsGrats()
	{
        CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
        // This keeps the stored-cards button from being added twice when both the order-type check
        // and the header token below apply.
        boolean ccOnFileShown = false;
        if (cloudCartOrderHeaderBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY && cloudCartOrderHeaderBean.getCreditCardTokens() != null && cloudCartOrderHeaderBean.getCreditCardTokens().size() > 0)
		{
        	ccOnFileShown = true;
        	vAllSettleCredits.addView(inflater.inflate(R.layout.settle_storedccs_btn, null));
		}
        
        // A header token longer than five characters is added as one more stored card. When the
        // header has no token list, the card goes into a new local list.
        if (cloudCartOrderHeaderBean.tokenCCValue != null && cloudCartOrderHeaderBean.tokenCCValue.trim().length() > 5)
        {
        	VectorCreditCardTokenStub sboList = cloudCartOrderHeaderBean.getCreditCardTokens();
        	if (sboList == null)
        	{
        		sboList = new VectorCreditCardTokenStub();
        	}
        	
        	CreditCardTokenStub sbo = new CreditCardTokenStub();
        	sbo.cardHolderName = cloudCartOrderHeaderBean.tokenCCCardHolderName;
        	sbo.cardType = cloudCartOrderHeaderBean.tokenCCCardType;
        	sbo.last4Digits = cloudCartOrderHeaderBean.tokenCCLast4Digits;
        	sbo.lastUseTimeStamp = 0;
        	sbo.tokenID = cloudCartOrderHeaderBean.tokenCCID;
        	sboList.add(sbo);
        	if (!ccOnFileShown)
        	{
        		vAllSettleCredits.addView(inflater.inflate(R.layout.settle_storedccs_btn, null));
        	}
        }
                
        VectorCloudCustomerCreditRedemptionBean creditRedemptions = cloudCartOrderHeaderBean.getCreditRedemptionBeans();
        if (creditRedemptions != null)
        {
	        // Every credit redemption is listed. Gift redemptions and payments below skip the
	        // entries marked as removed.
	        for (Iterator iterator = creditRedemptions.iterator(); iterator.hasNext();)
			{
	            CloudCustomerCreditRedemptionBean credit = (CloudCustomerCreditRedemptionBean)iterator.next();
	            addCreditRedemption(credit);
			}
        }
        
        VectorCloudGiftCardRedemptionBean giftRedemptions = cloudCartOrderHeaderBean.getGiftCardRedemptions();
        if (giftRedemptions != null)
        {
	        for (Iterator iterator = giftRedemptions.iterator(); iterator.hasNext();)
			{
	            CloudGiftCardRedemptionBean gift = (CloudGiftCardRedemptionBean)iterator.next();
	            if (!gift.getIsGiftCardRemoved())
	            {
	            	addGiftCardRedemption(gift);
	            }
			}
        }
        
        VectorPaymentsBean payments = cloudCartOrderHeaderBean.getPayments();
        if (payments != null)
        {
	        for (Iterator iterator = payments.iterator(); iterator.hasNext();)
			{
	            PaymentsBean payment = (PaymentsBean)iterator.next();
	            if (!payment.isPaymentRemoved())
	            {
	            	addPayment(payment);
	            }
			}
        }
        
        // Editing is hidden once any payment or credit exists, and always for third-party orders.
        if (cloudCartOrderHeaderBean.hasPaymentsOrCredits() || cloudCartOrderHeaderBean.isThirdPartyOrder())
        {
            findViewById(R.id.settle_edit).setVisibility(View.GONE);
        }        
	}
    
    private void addCreditRedemption(CloudCustomerCreditRedemptionBean credit)
	{                
    	View settlePaymentButton = inflater.inflate(R.layout.settle_payment_btn, null);
    	settlePaymentButton.setTag(credit);
		ImageView icon = (ImageView)settlePaymentButton.findViewById(R.id.settle_payment_icon);
        icon.setVisibility(View.GONE);
        
        TextView type = (TextView)settlePaymentButton.findViewById(R.id.settle_payment_type);
        TextView amount = (TextView)settlePaymentButton.findViewById(R.id.settle_payment_amount);
        
        type.setText(MessageFormat.format(getString(R.string.settle_storecredit_button),credit.getCustomerCreditCD()));
    	// Parentheses show the amount as a deduction from the order.
    	amount.setText("(" + currencyFormat.format(credit.getCreditRdAmount()) + ")");
    	
    	vAllSettleCredits.addView(settlePaymentButton);
	}

    private void addGiftCardRedemption(CloudGiftCardRedemptionBean gift)
	{
    	View settlePaymentButton = inflater.inflate(R.layout.settle_payment_btn, null);
    	settlePaymentButton.setTag(gift);
		ImageView icon = (ImageView)settlePaymentButton.findViewById(R.id.settle_payment_icon);
        icon.setBackgroundResource(R.drawable.icons_giftcard);
        
        TextView type = (TextView)settlePaymentButton.findViewById(R.id.settle_payment_type);
        TextView amount = (TextView)settlePaymentButton.findViewById(R.id.settle_payment_amount);
        
        type.setText(MessageFormat.format(getString(R.string.settle_giftred_button),gift.getLast4Digits()));
        amount.setText("(" + currencyFormat.format(gift.getGiftRdAmount()) + ")");
        
        vAllSettleCredits.addView(settlePaymentButton);
	}
    
    private void addPayment(PaymentsBean payment)
	{
    	View settlePaymentButton = inflater.inflate(R.layout.settle_payment_btn, null);
    	settlePaymentButton.setTag(payment);
                
        ImageView icon = (ImageView)settlePaymentButton.findViewById(R.id.settle_payment_icon);
        TextView type = (TextView)settlePaymentButton.findViewById(R.id.settle_payment_type);
        TextView amount = (TextView)settlePaymentButton.findViewById(R.id.settle_payment_amount);
        
        // A type code not matched below keeps the layout's default icon and text, but its amount
        // is still shown.
        if (payment.getPaymentTypeCD() == PaymentsBean.CASH_TYPE)
		{
	        icon.setBackgroundResource(R.drawable.icons_cash);
	        type.setText(getString(R.string.settle_cash_button));
		}
        else if (payment.getPaymentTypeCD() == PaymentsBean.CHECK_TYPE)
        {
        	// check
        	icon.setVisibility(View.GONE);
            type.setText(getString(R.string.settle_check_button));
        }
        else if (payment.getPaymentTypeCD() == PaymentsBean.CC_TYPE)
		{
			// Credit Card
			payment.setCreditCardPayment(true);
			icon.setBackgroundResource(R.drawable.icons_creditcard);
	        type.setText(MessageFormat.format(getString(R.string.settle_cc_button_2),payment.getPaymentTypeDescr(), payment.getCcLast4Digits()));
        }
        else if (payment.getPaymentTypeCD() == PaymentsBean.HOUSE_TYPE)
        {
        	icon.setBackgroundResource(R.drawable.icons_houseacctgen);
            type.setText(MessageFormat.format(getString(R.string.settle_house_button), payment.getHouseLast4Digits()));
        }
        else if (payment.getPaymentTypeCD() == PaymentsBean.DOORDASH_TYPE)
        {
        	icon.setBackgroundResource(R.drawable.icons_houseacctgen);
            type.setText(MessageFormat.format(getString(R.string.settle_dd_button), payment.getHouseLast4Digits()));
        }
        else if (payment.getPaymentTypeCD() == PaymentsBean.GRUBHUB_TYPE)
        {
        	icon.setVisibility(View.GONE);
            type.setText(getString(R.string.settle_gh_button));
        }
        else if (payment.getPaymentTypeCD() == PaymentsBean.UBEREATS_TYPE)
        {
        	icon.setVisibility(View.GONE);
            type.setText(getString(R.string.settle_ue_button));
        }
        else if (payment.getPaymentTypeCD() == PaymentsBean.SLICE_TYPE)
        {
        	icon.setVisibility(View.GONE);
            type.setText(getString(R.string.settle_sl_button));
        }
        else if (payment.getPaymentTypeCD() == PaymentsBean.THIRDPARTY_TYPE)
        {
        	icon.setVisibility(View.GONE);
            type.setText(getString(R.string.settle_tp_button));
        }
        // The amount is shown the same way for every type code, including ones not matched above.
        amount.setText("(" + currencyFormat.format(payment.getPaymentAmount()) + ")");
        vAllSettleCredits.addView(settlePaymentButton);
	}

    /**
     * Update the display
     */
    private void updateDisplay()
    {
        // currentCurrency is held in cents, so 1234 is shown as 12.34.
        final double dDisplayAmount = currentCurrency / 100d;
        tvCurrency.setText(currencyFormat.format(dDisplayAmount));
    }
    
    /**
     * Update the amount due.
     */
    private void updateAmountDue()
    {
        // Gift-card activation sales and house payments show their own amount instead of the order
        // total, and get no discount line.
        if(!isGiftCardActivationSale && !isHousePayment)
        {
	        CloudCartOrderHeaderWSBean header = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
	        
	        tvAmountDue.setText(currencyFormat.format(header.getCurrentTotalDue()));
	        
	        double dTotalDiscounts = header.getDiscountTotalValue();
	        
	        if(dTotalDiscounts > .00)
	        {
	            tvDiscountAmount.setVisibility(View.VISIBLE);
	            tvDiscountAmount.setText(MessageFormat.format(getString(R.string.settle_discounts_value),Double.valueOf(dTotalDiscounts)));
	        }
	        else
	        {
	            tvDiscountAmount.setVisibility(View.GONE);
	            tvDiscountAmount.setText("");
	        }        
        }
        else
        {
        	if (isHousePayment)
            {
                tvAmountDue.setText(currencyFormat.format(houseAcctPaymentAmount));
            }
            else
            {
            	tvAmountDue.setText(currencyFormat.format(getGiftCardAmountDue()));
            }                
        }

        boolean sendToCustomerScreen = false;
        // The customer screen is updated only for order types whose settle flag is enabled on the
        // kiosk: 2 delivery, 3 dine-in, 1 takeout. kiosk must already be set when this runs.
        if (	(orderType == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY && kiosk.enableSettleDelivery) ||
                (orderType == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN && kiosk.enableSettleDineIn) ||                
                (orderType == CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT && kiosk.enableSettleTakeout))
        {
            if (!isGiftCardActivationSale && !isHousePayment)
            {
            	sendToCustomerScreen = true;
            }                
        }                

        if (sendToCustomerScreen)
        {
            // If the customer screen update fails, the error is printed and settling carries on.
            try
            {
            	((OEZCloudPOSApplication)getApplicationContext()).updatePresentation(16, null, null);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }    
        }   
        
        // If the sale was not a Gift Card Transaction or a House Payment then show the cash amount and gift amount 
        if (!isGiftCardActivationSale && !isHousePayment)
        {
        	CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
        	double cCSurchargeAmount = cloudCartOrderHeaderBean.getcCSurchargeAmount();
        	// The cash and gift lines are changed only when a card surcharge applies. Otherwise
        	// they keep whatever they showed before. Both lines show the same amount.
        	if (cCSurchargeAmount > .00)
        	{
	        	double ncaCashAmount = getNCACashAmount();
	        	if (ncaCashAmount > .00)
	        	{
	        		// Either text view may be absent, so each is checked before use.
	        		if (this.tvCashAmount != null)
	        		{
	        			this.tvCashAmount.setVisibility(View.VISIBLE);
	        			this.tvCashAmount.setText(MessageFormat.format(getString(R.string.settle_cash_value), Double.valueOf(ncaCashAmount)));
	        		}
	        		if (this.tvGiftAmount != null)
	        		{
	        			this.tvGiftAmount.setVisibility(View.VISIBLE);
	        			this.tvGiftAmount.setText(MessageFormat.format(getString(R.string.settle_cash_value), Double.valueOf(ncaCashAmount)));
	        		}
	        	}
	        	else
	        	{
	        		if (this.tvCashAmount != null)
	        		{
	        			this.tvCashAmount.setVisibility(View.GONE);
	        			this.tvCashAmount.setText("");
	        		}
	        		if (this.tvGiftAmount != null)
	        		{
	        			this.tvGiftAmount.setVisibility(View.GONE);
	        			this.tvGiftAmount.setText("");
	        		}
	        	}
        	}
        }
    }
    
    /**
     * Adjust the split balance of a cart order header
     * @param view The source View
     */
    public void processSplitBalance(View view)
    {
    	// Splitting is offered only for normal sales while the main settle panel is visible.
    	if (!isGiftCardActivationSale && !isHousePayment && vSettleMainContainer.getVisibility() == View.VISIBLE)
    	{
    		CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
    		final double dTemp = cloudCartOrderHeaderBean.getCurrentTotalDue();
			// Totals at or below 0.0005 count as nothing due, so no split dialog is offered.
			if (dTemp > 0.0005)
			{
				final List<GenericDialogRowInterface> rows = new ArrayList<GenericDialogRowInterface>();
				// The row order must match the switch positions in the click handler: 0 to 3 are
				// the two- to five-way splits, 4 is custom, 5 removes the split and 6 is Cancel,
				// which only dismisses the dialog.
				rows.add(new GenericDialogRow( MessageFormat.format(getString(R.string.settle_split_two_ways), Double.valueOf(ViewUtils.getFormattedNumber2Digits(dTemp / 2))), R.drawable.icons_split) );
				rows.add(new GenericDialogRow( MessageFormat.format(getString(R.string.settle_split_three_ways), Double.valueOf(ViewUtils.getFormattedNumber2Digits(dTemp / 3))), R.drawable.icons_split) );
				rows.add(new GenericDialogRow( MessageFormat.format(getString(R.string.settle_split_four_ways), Double.valueOf(ViewUtils.getFormattedNumber2Digits(dTemp / 4))), R.drawable.icons_split) );
				rows.add(new GenericDialogRow( MessageFormat.format(getString(R.string.settle_split_five_ways), Double.valueOf(ViewUtils.getFormattedNumber2Digits(dTemp / 5))), R.drawable.icons_split) );
				rows.add(new GenericDialogRow( getString(R.string.settle_split_custom), 0) );
				rows.add(new GenericDialogRow( getString(R.string.settle_split_remove), 0) );
				rows.add(new GenericDialogRow( getString(R.string.Cancel), R.drawable.icons_cancel) );

				final GenericCustomDialogKiosk customSplitBalanceDialog = new GenericCustomDialogKiosk(this , rows, getString(R.string.settle_split_title));
				customSplitBalanceDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener()
				{
					public void onItemClick(AdapterView<?> parent, View view, int position, long id)
					{
						customSplitBalanceDialog.dismissDialog();
	        			
						final CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
	        			// The total is read again when a row is picked rather than reused from
	        			// when the dialog was built, so the split is taken from the current amount
	        			// due.
	        			final double dTemp = cloudCartOrderHeaderBean.getCurrentTotalDue();
	        			switch (position)
						{
						case 0:
							// Each share is rounded to two digits, for example 10.00 / 3 gives
							// 3.33. That amount is then capped or snapped by
							// validateAndSetCustomSplit before it is shown.
							dSplitBalanceAmount = ViewUtils.getFormattedNumber2Digits(dTemp / 2);
							validateAndSetCustomSplit(); 
							updatePaymentSplitDisplay(false);
							break;
						case 1:
							dSplitBalanceAmount = ViewUtils.getFormattedNumber2Digits(dTemp / 3);
							validateAndSetCustomSplit(); 
							updatePaymentSplitDisplay(false);
							break;
						case 2:
							dSplitBalanceAmount = ViewUtils.getFormattedNumber2Digits(dTemp / 4);
							validateAndSetCustomSplit(); 
							updatePaymentSplitDisplay(false);
							break;
						case 3:
							dSplitBalanceAmount = ViewUtils.getFormattedNumber2Digits(dTemp / 5);
							validateAndSetCustomSplit(); 
							updatePaymentSplitDisplay(false);
							break;
						case 4:
							// The -1 and 0.00 arguments are passed to CurrencyDialog as they
							// stand. The split is set only when an amount comes back through the
							// callback.
							final CurrencyDialog currencyDialog = new CurrencyDialog(SettleActivity.this, getString(R.string.settle_split_custom), -1,  0.00d );
							currencyDialog.setCallback (new DialogCallbackInterface()
							{
								public void requestComplete(String requestResult)
								{
								}
   									
								public void requestComplete(double a)
								{
									isCustomSplit = true;
									dSplitBalanceAmount = a;
									validateAndSetCustomSplit(); 
									updatePaymentSplitDisplay(false);
									currencyDialog.dismissDialog();
								}
							});
							currencyDialog.showDialog(); 
							// The flag is set as soon as the entry dialog opens, before any amount
							// is entered, so a later split check treats this as a custom split
							// even if the dialog is never confirmed.
							isCustomSplit = true;
							break;
						case 5:
							// This resets the split to zero so that
							// updatePaymentSplitDisplay(true) restores the full amount due.
							dSplitBalanceAmount = 0f;
							isCustomSplit = false;
							validateAndSetCustomSplit(); 
							updatePaymentSplitDisplay(true);
							break;
	        			}					
	        		}
				});
				customSplitBalanceDialog.showDialog(); 
			}
    	}
    }
    
    private void validateAndSetCustomSplit()
    {
		final CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		final double dTemp = cloudCartOrderHeaderBean.getCurrentTotalDue();
    	if (dSplitBalanceAmount > 0.0005 && !isCustomSplit)
    	{
    		// A preset split within five cents of the total due snaps to the whole total. For
    		// example, a total of 0.08 split two ways gives 0.04, which is within 0.05 of 0.08, so
    		// the split becomes 0.08. A preset split above the total is cut down to the total.
    		if (Math.abs(dSplitBalanceAmount -dTemp) <= .05)
    		{
    			dSplitBalanceAmount = dTemp;
    			isCustomSplit = false;
    		}
    		else if (dSplitBalanceAmount > dTemp)
		    {
		    	dSplitBalanceAmount = dTemp;
		    }
    	}
    	else if (isCustomSplit)
    	{
	    	if (dSplitBalanceAmount > dTemp)
		    {
		    	dSplitBalanceAmount = dTemp;
		    }
    	}
    }
    
    private void updatePaymentSplitDisplay(boolean bRemoveSplitBalance)
    {
    	// A zero split or an explicit removal clears both split fields and shows the full amount
    	// due again.
    	if (dSplitBalanceAmount > 0.0005 && !bRemoveSplitBalance)
		{
    		((TextView)findViewById(R.id.settle_title)).setText(getString(R.string.settle_payment_amount));
    		findViewById(R.id.settle_splitpayment).setVisibility(View.VISIBLE);
    		tvAmountDue.setText(currencyFormat.format(dSplitBalanceAmount));
		}
    	else
    	{
    		dSplitBalanceAmount = 0.00d;
    		isCustomSplit = false;
    		((TextView)findViewById(R.id.settle_title)).setText(getString(R.string.settle_amountdue_caps));
    		findViewById(R.id.settle_splitpayment).setVisibility(View.GONE);
    		final CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
            tvAmountDue.setText(currencyFormat.format(cloudCartOrderHeaderBean.getCurrentTotalDue()));
    	}
    }
    
    /**
     * nType 1 to 5 each set the header icon and title. Any other value leaves the header as it
     * was.
     */
    private void processHeaderUpdate(int nType)
    {
        if(nType == 1)
        {
        	if(isStaffBank)
                ((ImageView)findViewById(R.id.settle_typeicon)).setImageResource(R.drawable.icons_staffbank);
            else
                ((ImageView)findViewById(R.id.settle_typeicon)).setImageResource(R.drawable.icon_cashdrawer);            
            ((TextView)findViewById(R.id.settle_title)).setText(getString(R.string.settle_amountdue_caps));
        }
        else if(nType == 2)
        {
            ((ImageView)findViewById(R.id.settle_typeicon)).setImageResource(R.drawable.icons_cashbills);
            ((TextView)findViewById(R.id.settle_title)).setText(getString(R.string.settle_header_cash_payment));
        }
        else if(nType == 3)
        {
            ((ImageView)findViewById(R.id.settle_typeicon)).setImageResource(R.drawable.icons_creditcard);
            ((TextView)findViewById(R.id.settle_title)).setText(getString(R.string.settle_header_cc_payment));
        }
        else if(nType == 4)
        {
            ((ImageView)findViewById(R.id.settle_typeicon)).setImageResource(R.drawable.icons_checkbook);
            ((TextView)findViewById(R.id.settle_title)).setText(getString(R.string.settle_header_check_payment));
        }
        else if(nType == 5)
        {
            ((ImageView)findViewById(R.id.settle_typeicon)).setImageResource(R.drawable.icons_houseacctgen);
            ((TextView)findViewById(R.id.settle_title)).setText(getString(R.string.settle_header_house_charge));
        }
    }
    
    private void processApproveAllCCTransaction()
    {        
    	final CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
        final CreditCardApproveAllDialog dialog = new CreditCardApproveAllDialog(this,cloudCartOrderHeaderBean, new CreditCardApproveAllDialogCallback()
        {
            public void requestComplete(CreditCardApproveAllDetailsBean details)
            {
            	// The total due is read when the approve-all dialog completes, not when it opens,
            	// so it reflects payments made in between.
            	final CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
            	final double dTotalDue = cloudCartOrderHeaderBean.getCurrentTotalDue();                
                executeCCPayment(details.getPaymentAmount(), dTotalDue, 
                        details.getCardAllTrackData(), 
                        -10, 
                        true,false,false,false,0L,
                        details.getGratuityAmount());
            }
        });
        dialog.showDialog();
    }

/**
 * Settlement screen. paymentType is 1 for cash and the zero-due shortcuts, 2 for gift or house
 * keypad entry, and 3 for a custom card amount. The keypad cap applies to 2, 3 and 6.
 */

	
	/**
	 * Shows the wait-for-card dialog. The prompt text uses enteredAmount. amount is only stored,
	 * so a keyed entry made while the dialog is open charges that stored amount. A stopCountTime
	 * of 0 or less adds no countdown.
	 */
	private void showCCDialog(double amount, boolean doAutoCancel, boolean hideStop, int stopCountTime) {
		String message = MessageFormat.format(getString(R.string.cc_request_auth), enteredAmount);
		setTrackKeyEvents(true);
		ccEnterValueAmount = amount;
		ccEnterValueDialog = new CreditCardDialog(this, message, doAutoCancel);
		if(stopCountTime > 0) {
			ccEnterValueDialog.addCountdownTimer(stopCountTime);
		}
		if(StationConfigSession.getStationDetailsBean().getCreditCardRequiresInput()) {
			ccEnterValueDialog.showSettingsIcon();
		}
		if (hideStop) {
			ccEnterValueDialog.hideCancelButton();
		}
		ccEnterValueDialog.setCallBack(new DialogCallbackInterface() {
			public void requestComplete(double value) {
				if ( !StationConfigSession.getStationDetailsBean().getCreditCardRequiresInput()) {
					processReturnView(null, true);
				} else {
					processReturnView(null, true);
				}
				// -10: the user stopped the pending card request
				if((int)value == -10) {
					if(torvizoRequestTimer != null) {
						try {
							torvizoRequestTimer.cancel();
							torvizoRequestTimer = null;			
							torvizoCancel = true;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// ask the PAX terminal to stop the pending request
					if (databaseHelper == null) {
						databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
					}
					// Only driver 3 gets a terminal reset. The dialog is dismissed only when the
					// reset reports success; otherwise it stays open.
					if (databaseHelper.getPaymentDriverCD() == 3) {
						StationDetailsBean myStationConfigBean = StationConfigSession.getStationDetailsBean();
						String deviceID = "";
						// A PAX handheld identifies itself. Any other station sends its cloud
						// device ID and terminal MAC address joined by ";".
						if (isPaxDevice) {
							deviceID = MobileUtils.getPaxDeviceCCInfo();
						} else {
							deviceID = myStationConfigBean.ccTranCloudDeviceID + ";" + myStationConfigBean.ccTerminalMacAddress;
						}
						boolean stopResp = PAXPOSLinkCreditCardTransMgr.getInstance().resetTerminal(deviceID);
						if (stopResp) {
							if (ccEnterValueDialog != null) { 
								ccEnterValueDialog.dismissDialog();
							}
						}
					}
				}
 			}

			public void requestComplete(String value) {}
		});
		ccEnterValueDialog.showDialog();
	}

	
	public void processManualTransaction(final double amount) {
		final CreditCardKeyedDialog keyedCCDiag = new CreditCardKeyedDialog(this);
		keyedCCDiag.setCallback(new CreditCardKeyCallbackInterface() {
			public void requestComplete(final String myCardNumber, final String myExpirationDate, final String myZipCode,
					final String myCVV) {
					
				if(isGiftCardActivationSale) {
					if (databaseHelper == null) {  
						databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
					}
					if(databaseHelper.getPaymentDriverCD() == 3) {
						showCCDialog(getGiftCardAmountDue(), false, true, 0);
						executeGiftActivationCCPaymentTranCloudOrExternal(myCardNumber, myExpirationDate, myZipCode, myCVV);
					} else {
	 					StationDetailsBean myStationConfigBean = StationConfigSession.getStationDetailsBean();
						
						// A fixed constant fills the slot where the order path puts the cart's
						// transaction code, and the gift amount due fills both amount slots.
						String authData = MobileKeyedCCEncryptionUtils.encrypt(myCardNumber, myExpirationDate, myZipCode, MessageFormat.format("{0}{1}{2}{3}", String.valueOf(myStationConfigBean.getLicenseStationCode()), String.valueOf(getGiftCardAmountDue()),
								String.valueOf(9000000000000L), String.valueOf(getGiftCardAmountDue())));
	 					executeGiftActivationCCPayment(authData, myStationConfigBean.getDriverTypeMSR(), false, false, true);
					}
				} else if (isHousePayment) {
  					StationDetailsBean myStationConfigBean = StationConfigSession.getStationDetailsBean();
					
					String authData = MobileKeyedCCEncryptionUtils.encrypt(myCardNumber, myExpirationDate, myZipCode, MessageFormat.format("{0}{1}{2}{3}", String.valueOf(myStationConfigBean.getLicenseStationCode()), String.valueOf(getGiftCardAmountDue()),
							String.valueOf(11000000000000L), String.valueOf(getGiftCardAmountDue())));
  					executeHouseCCPayment(authData, myStationConfigBean.getDriverTypeMSR(), false, false, true);
				} else {
					CloudCartOrderHeaderWSBean cloudCartOrderHeaderWSBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
					double amountToPay = cloudCartOrderHeaderWSBean.getCurrentTotalDue();
					
					// Read before amountToPay is overridden, so the tip suggestions and the due
					// amount sent with the payment always use the full total due, even for a
					// partial charge.
					final double myAountDue = cloudCartOrderHeaderWSBean.getCurrentTotalDue();
					// A card dialog still on screen means showCCDialog already fixed the amount,
					// so its ccEnterValueAmount is charged instead of the total due. Otherwise a
					// negative amount means "charge the full total due".
					if (ccEnterValueDialog != null && ccEnterValueDialog.isShowing()) {
						ccEnterValueDialog.dismissDialog();
						ccEnterValueDialog = null;
						amountToPay = ccEnterValueAmount;
					} else {
						if (amount >= 0) { 
							amountToPay = amount;
						}
					}
					
					if (databaseHelper == null) {  
						databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
					}
					// Driver 3 takes the raw card fields after a tip prompt. Other drivers get an
					// encrypted block and no tip.
					if(databaseHelper.getPaymentDriverCD() == 3) {
						final double myPaymentAount = amountToPay;
						final CurrencyTipSuggestionDialog ccGratuityDialog = new CurrencyTipSuggestionDialog(SettleActivity.this, getString(R.string.settle_tip_option), myAountDue, 0d);
						ccGratuityDialog.setCallback(new DialogCallbackInterface() {
							public void requestComplete(double data) {
								ccGratuityDialog.dismissDialog();
								double tipAmount = 0;
								if(data >= 0) {
									tipAmount = data;
								}
								
								// The wait dialog has no stop button and a 20 second countdown. It
								// opens before the request is sent, so it is already up when the
								// response returns.
								showCCDialog(myPaymentAount, false, true, 20);

								executeCCPayment(myPaymentAount, myAountDue, "", 0, false, false, true, false, 0, tipAmount, myCardNumber, myExpirationDate, myZipCode, myCVV);
							}

							public void requestComplete(String value) {}
						});
						ccGratuityDialog.setDismissDialogListener(new View.OnClickListener() {
							public void onClick(View v) {
								ccGratuityDialog.dismissDialog();
							}
						});
						ccGratuityDialog.showDialog();
					} else { 
						StationDetailsBean myStationConfigBean = StationConfigSession.getStationDetailsBean();
						
						// Card fields are encrypted together with station code, total due,
						// transaction code and charge amount. The four values are joined with no
						// separator, e.g. "12", "25.0", "7", "10.0" gives "1225.0710.0".
						String authData = MobileKeyedCCEncryptionUtils.encrypt(myCardNumber, myExpirationDate, myZipCode, MessageFormat.format("{0}{1}{2}{3}", String.valueOf(myStationConfigBean.getLicenseStationCode()), String.valueOf(myAountDue),
								String.valueOf(cloudCartOrderHeaderWSBean.getTransCode()), String.valueOf(amountToPay)));
	
						executeCCPayment(amountToPay, myAountDue, authData, myStationConfigBean.getDriverTypeMSR(),
								false, false, true, false, 0, 0);
					}
				}									  
			}
		});
		keyedCCDiag.showDialog();
	}
	
	public void processManualGiftTransaction() {
		final GiftCardKeyedDialog keyedCCDiag = new GiftCardKeyedDialog(this);
		keyedCCDiag.setCallback(new GiftCardKeyCallbackInterface() {
			public void requestComplete(String myCardNumber, String myEncryptedKey) {
					
				CloudCartOrderHeaderWSBean cloudCartOrderHeaderWSBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
				double amountToPay = cloudCartOrderHeaderWSBean.getCurrentTotalDue();
				
				final double myAountDue = cloudCartOrderHeaderWSBean.getCurrentTotalDue();
				// Unlike the keyed card path, any existing card dialog is dismissed and its amount
				// used, whether or not it is still showing.
				if (ccEnterValueDialog != null) {
					ccEnterValueDialog.dismissDialog();
					ccEnterValueDialog = null;
					amountToPay = ccEnterValueAmount;
				}

				StationDetailsBean myStationConfigBean = StationConfigSession.getStationDetailsBean();
				
				executeGiftPayment(amountToPay, myAountDue, myCardNumber, myStationConfigBean.getDriverTypeMSR());
			}
		});
		keyedCCDiag.showDialog();
	}

	/**
	 * Runs only while the custom amount keypad is visible. Digits, OK and clear are forwarded as
	 * clicks on the on-screen buttons so the same handlers run. text is tested before the flags,
	 * so it must be non-null, and a digit wins over isOk.
	 */
	public void processKeyboardEvent(String text, boolean isOk, boolean isBackspace, boolean isClear) {
		if (vCustomCashContainer.getVisibility() == View.VISIBLE) {
			if (text.equals("0")) {
				Button bt = (Button)findViewById(R.id.settle_0_button);
				bt.performClick();
			} else if (text.equals("1")) {
				Button bt = (Button)findViewById(R.id.settle_1_button);
				bt.performClick();
			} else if (text.equals("2")) {
				Button bt = (Button)findViewById(R.id.settle_2_button);
				bt.performClick();
			} else if (text.equals("3")) {
				Button bt = (Button)findViewById(R.id.settle_3_button);
				bt.performClick();
			} else if (text.equals("4")) {
				Button bt = (Button)findViewById(R.id.settle_4_button);
				bt.performClick();
			} else if (text.equals("5")) {
				Button bt = (Button)findViewById(R.id.settle_5_button);
				bt.performClick();
			} else if (text.equals("6")) {
				Button bt = (Button)findViewById(R.id.settle_6_button);
				bt.performClick();
			} else if (text.equals("7")) {
				Button bt = (Button)findViewById(R.id.settle_7_button);
				bt.performClick();
			} else if (text.equals("8")) {
				Button bt = (Button)findViewById(R.id.settle_8_button);
				bt.performClick();
			} else if (text.equals("9")) {
				Button bt = (Button)findViewById(R.id.settle_9_button);
				bt.performClick();
			} else if (isBackspace) {
				// The digit string holds cents. Backspace drops the last digit, e.g. "1234"
				// ($12.34) becomes "123" ($1.23), and an emptied string counts as 0.
				if (strCurrentCurrency.length() > 0) {
					strCurrentCurrency = strCurrentCurrency.substring(0, strCurrentCurrency.length() - 1);
					if (strCurrentCurrency.length() > 0) {
						currentCurrency = Integer.valueOf(strCurrentCurrency);
					} else {
						currentCurrency = 0;
					}
					
					// For types 2, 3 and 6 the entered amount may not exceed maxChargeAmount; the
					// 0.0005 margin keeps double rounding from treating an amount equal to the cap
					// as above it. Example: cap 25.00 and "2500" gives 0.0 over, so it passes.
					if (((paymentType == 3) || (paymentType == 2) || (paymentType == 6)) && (((double)currentCurrency / 100) - maxChargeAmount > 0.0005)) {
						strCurrentCurrency = null;
						currentCurrency = Integer.valueOf(strCurrentCurrency);
					}
					
					// A zero amount is kept as an empty digit string rather than "0".
					if (currentCurrency == 0) {
						strCurrentCurrency = "";
					}
					updateDisplay();
				}
			} else if (isOk) {
				Button bt = (Button)findViewById(R.id.settle_ok_button);
				bt.performClick();
			} else if (isClear) {
				Button bt = (Button)findViewById(R.id.settle_clear_button);
				bt.performClick();
			}
		}
	}
	
	/**
	 * Opens the keypad for a card payment of part of the total due. A zero or negative total due
	 * switches to cash and settles 0 at once.
	 */
	public void processCustomCreditCard(double customAmount) {
        paymentType = 3;

		CloudCartOrderHeaderWSBean cloudCartOrderHeaderWSBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();

        if (cloudCartOrderHeaderWSBean.getCurrentTotalDue() <= 0) {
			paymentType = 1;
			executePayment(0, true);
			return;
		}
        
        MobileUtils.hideSoftKeyboard(this);

		double defaultAmount = cloudCartOrderHeaderWSBean.getCurrentTotalDue();
		// A custom amount is used only if it is above 0 and below the total due. Example: with
		// 25.00 due, 10 gives 10.00, while 30 or 0 gives 25.00.
		if (customAmount > 0 && customAmount < defaultAmount) {
			defaultAmount = customAmount;
		}

		tvCurrency.setText(currencyFormat.format(defaultAmount));
		enteredAmount = defaultAmount;
		// The keypad state is kept in whole cents, e.g. 12.34 becomes 1234 and "1234". The int
		// cast drops any fraction of a cent.
		currentCurrency = (int)(defaultAmount * 100);
		strCurrentCurrency = String.valueOf(currentCurrency);

		// The cap is always the full total due, so the keypad can raise the amount back up to it.
		maxChargeAmount = cloudCartOrderHeaderWSBean.getCurrentTotalDue();

		vQuickCashContainer.setVisibility(View.GONE);
		vSettleMainContainer.setVisibility(View.GONE);
		vCustomCashContainer.setVisibility(View.VISIBLE);
		processHeaderUpdate(3);
		findViewById(R.id.settle_cancel).setVisibility(View.GONE);
		findViewById(R.id.settle_edit).setVisibility(View.GONE);
		findViewById(R.id.settle_return).setVisibility(View.VISIBLE);
		vCustomCashContainer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.security_pull_up_from_bottom));
	}
	
	/**
	 * Check-style payment for a gift card or house account. A house payment of 0 does nothing. Any
	 * other house payment is charged in full with no keypad.
	 */
	public void processGiftHouseCheckPayment(View view) {
        paymentType = 2;
		
		double defaultAmount = (isHousePayment ? houseAcctPaymentAmount : getGiftCardAmountDue());

		if (isHousePayment && (defaultAmount == 0)) {
			return;
		}
		
		if (isHousePayment) {
			paymentType = 2;
			executeHouseAccountPayment(houseAcctPaymentAmount);
		} else {
			// A gift amount of 0 or less switches to cash and settles 0 at once.
			if (defaultAmount <= 0) {
				paymentType = 1;
				executePayment(0, true);
				return;
			}
		
			MobileUtils.hideSoftKeyboard(this);
			maxChargeAmount = defaultAmount;
			tvCurrency.setText(currencyFormat.format(defaultAmount));
			enteredAmount = defaultAmount;
			currentCurrency = (int)(defaultAmount * 100);
			strCurrentCurrency = String.valueOf(currentCurrency);
			processHeaderUpdate(4);

			// Key events are not tracked while this keypad is open.
			setTrackKeyEvents(false);
			
			vQuickCashContainer.setVisibility(View.GONE);
			findViewById(R.id.settle_main_container_gift).setVisibility(View.GONE);
			findViewById(R.id.settle_main_container_house).setVisibility(View.GONE);
			vCustomCashContainer.setVisibility(View.VISIBLE);
			findViewById(R.id.settle_cancel).setVisibility(View.GONE);
			findViewById(R.id.settle_edit).setVisibility(View.GONE);
			findViewById(R.id.settle_return).setVisibility(View.VISIBLE);
			vCustomCashContainer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.security_pull_up_from_bottom));
		}
	}
	
	/**
	 * Cash payment for a gift card or house account. The keypad starts at 0 and offers quick cash
	 * buttons. An amount of 0 or less settles through executeGiftActivationPayment(0) with no
	 * keypad.
	 */
	public void processGiftHouseCashPayment(View view) {
        paymentType = 1;

		double defaultAmount = (isHousePayment ? houseAcctPaymentAmount : getGiftCardAmountDue());
		
		if (defaultAmount <= 0) {
			paymentType = 1;
			executeGiftActivationPayment(0);
			return;
		}

		MobileUtils.hideSoftKeyboard(this);

		tvCurrency.setText(currencyFormat.format(0));
		enteredAmount = 0;
		currentCurrency = 0;
		strCurrentCurrency = "0";
		
		List<Double> quickCashPayments = MobileCheckbookUtils.getQuickPayments(defaultAmount);
		// With more than five suggestions the unused buttons stay INVISIBLE so the grid keeps its
		// spacing. With five or fewer they are GONE. Only the first ten suggestions get a button.
		boolean isCurrencyBillsVisible = (quickCashPayments.size() > 5);
		
		if (!isCurrencyBillsVisible) {
			tvQuickCash0.setVisibility(View.GONE);
			tvQuickCash1.setVisibility(View.GONE);
			tvQuickCash2.setVisibility(View.GONE);
			tvQuickCash3.setVisibility(View.GONE);
			tvQuickCash4.setVisibility(View.GONE);
			tvQuickCash5.setVisibility(View.GONE);
			tvQuickCash6.setVisibility(View.GONE);
			tvQuickCash7.setVisibility(View.GONE);
			tvQuickCash8.setVisibility(View.GONE);
			tvQuickCash9.setVisibility(View.GONE);
		} else {
			tvQuickCash0.setVisibility(View.INVISIBLE);
			tvQuickCash1.setVisibility(View.INVISIBLE);
			tvQuickCash2.setVisibility(View.INVISIBLE);
			tvQuickCash3.setVisibility(View.INVISIBLE);
			tvQuickCash4.setVisibility(View.INVISIBLE);
			tvQuickCash5.setVisibility(View.INVISIBLE);
			tvQuickCash6.setVisibility(View.INVISIBLE);
			tvQuickCash7.setVisibility(View.INVISIBLE);
			tvQuickCash8.setVisibility(View.INVISIBLE);
			tvQuickCash9.setVisibility(View.INVISIBLE);
		}
		
		vQuickCashContainer.setVisibility(View.VISIBLE);
		if (quickCashPayments.size() > 0) {
			tvQuickCash0.setVisibility(View.VISIBLE);
			// The tag holds the unformatted Double for the click handler. The text is only the
			// two-decimal display.
			tvQuickCash0.setTag(quickCashPayments.get(0));
			tvQuickCash0.setText(MobileUtils.getFormated2DDecimal(quickCashPayments.get(0)));
		}
		if (quickCashPayments.size() > 1) {
			tvQuickCash1.setVisibility(View.VISIBLE);
			tvQuickCash1.setTag(quickCashPayments.get(1));
			tvQuickCash1.setText(MobileUtils.getFormated2DDecimal(quickCashPayments.get(1)));
		}
		if (quickCashPayments.size() > 2) {
			tvQuickCash2.setVisibility(View.VISIBLE);
			tvQuickCash2.setTag(quickCashPayments.get(2));
			tvQuickCash2.setText(MobileUtils.getFormated2DDecimal(quickCashPayments.get(2)));
		}
		if (quickCashPayments.size() > 3) {
			tvQuickCash3.setVisibility(View.VISIBLE);
			tvQuickCash3.setTag(quickCashPayments.get(3));
			tvQuickCash3.setText(MobileUtils.getFormated2DDecimal(quickCashPayments.get(3)));
		}
		if (quickCashPayments.size() > 4) {
			tvQuickCash4.setVisibility(View.VISIBLE);
			tvQuickCash4.setTag(quickCashPayments.get(4));
			tvQuickCash4.setText(MobileUtils.getFormated2DDecimal(quickCashPayments.get(4)));
		}
		if (quickCashPayments.size() > 5) {
			tvQuickCash5.setVisibility(View.VISIBLE);
			tvQuickCash5.setTag(quickCashPayments.get(5));
			tvQuickCash5.setText(MobileUtils.getFormated2DDecimal(quickCashPayments.get(5)));
		}
		if (quickCashPayments.size() > 6) {
			tvQuickCash6.setVisibility(View.VISIBLE);
			tvQuickCash6.setTag(quickCashPayments.get(6));
			tvQuickCash6.setText(MobileUtils.getFormated2DDecimal(quickCashPayments.get(6)));
		}
		if (quickCashPayments.size() > 7) {
			tvQuickCash7.setVisibility(View.VISIBLE);
			tvQuickCash7.setTag(quickCashPayments.get(7));
			tvQuickCash7.setText(MobileUtils.getFormated2DDecimal(quickCashPayments.get(7)));
		}
		if (quickCashPayments.size() > 8) {
			tvQuickCash8.setVisibility(View.VISIBLE);
			tvQuickCash8.setTag(quickCashPayments.get(8));
			tvQuickCash8.setText(MobileUtils.getFormated2DDecimal(quickCashPayments.get(8)));
		}
		if (quickCashPayments.size() > 9) {
			tvQuickCash9.setVisibility(View.VISIBLE);
			tvQuickCash9.setTag(quickCashPayments.get(9));
			tvQuickCash9.setText(MobileUtils.getFormated2DDecimal(quickCashPayments.get(9)));
		}

		findViewById(R.id.settle_main_container_gift).setVisibility(View.GONE);
		findViewById(R.id.settle_main_container_house).setVisibility(View.GONE);
		vCustomCashContainer.setVisibility(View.VISIBLE);
		processHeaderUpdate(2);
		
		findViewById(R.id.settle_cancel).setVisibility(View.GONE);
		findViewById(R.id.settle_edit).setVisibility(View.GONE);
		findViewById(R.id.settle_return).setVisibility(View.VISIBLE);
		vCustomCashContainer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.security_pull_up_from_bottom));
	}	

/**
 * <p>Responsible for settling an order</p>
 *
 */


	/**
	 * Process stored credit cards
	 * @param view
	 */
	public void processStoredCreditCards(View view)
	{
		CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		// With no stored card tokens this method does nothing and shows no message.
		if (cloudCartOrderHeaderBean.getCreditCardTokens() != null &&	cloudCartOrderHeaderBean.getCreditCardTokens().size()>0)
		{
			final StoreCreditCardDialog dialog = new StoreCreditCardDialog(SettleActivity.this, cloudCartOrderHeaderBean.getCreditCardTokens(), cloudCartOrderHeaderBean.getCurrentTotalDue());
			dialog.setCallBack(new DialogCallbackInterface()
			{
				@Override
				public void requestComplete(double myAmount)
				{
					//Lookup the stored card choosen
					if (myAmount>0)
					{
						// The stored card dialog is closed before the tip dialog opens, so only
						// one dialog is on screen at a time.
						dialog.dismissDialog(true);
						CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
						final CurrencyTipSuggestionDialog ccGratuityDialog = new CurrencyTipSuggestionDialog(SettleActivity.this, getString(R.string.settle_tip_option), cloudCartOrderHeaderBean.getCurrentTotalDue(), 0d);
						ccGratuityDialog.setCallback(new DialogCallbackInterface()
						{
							@Override
							public void requestComplete(String sValue)
							{
							}
							
							@Override
							public void requestComplete(double tipAmount)
							{
								ccGratuityDialog.dismissDialog();
								
								CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
								// The positive value returned by the stored card dialog goes on as
								// a long. Both amount arguments are the total due read again after
								// the tip dialog closes, and the tip is passed separately.
								executeCCPayment(cloudCartOrderHeaderBean.getCurrentTotalDue(), cloudCartOrderHeaderBean.getCurrentTotalDue(), "", 0, false, false, false, true, (long)myAmount, tipAmount);
							}
						});
						// Dismissing the tip dialog only closes it, and no payment is made.
						ccGratuityDialog.setDismissDialogListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								ccGratuityDialog.dismissDialog();
							}
						});
						ccGratuityDialog.showDialog();
					}
				}

				@Override
				public void requestComplete(String sValue)
				{
				}
			});
			dialog.showDialog();
		}
	}

	/**
	 * Process the order in Cash.
	 * @param view
	 */
	public void processCashAmount(View view)
	{
		CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		// The age restriction check runs before the payment type or any view changes, so a failed
		// check leaves the screen as it was.
		if (!MobileCheckbookUtils.isValidBeverages(this, cloudCartOrderHeaderBean))
		{
			return; // STOP - Something not right with the age related restriction!
		}

		paymentType = 1;

		// Nothing is owed, so the order settles immediately with a zero cash payment and no dialog
		// or quick cash panel.
		if (cloudCartOrderHeaderBean.getCurrentTotalDue() <= 0)
		{
			paymentType = 1;
			executePayment(0, true);
			return;
		}

		double cashAmount = cloudCartOrderHeaderBean.getCurrentTotalDue();
		// A positive non-cash surcharge means the cash price differs from the total due. The
		// displayed amount due is switched to the cash amount.
		if (cloudCartOrderHeaderBean.getcCSurchargeAmount() > 0)
		{
			// There is a non-cash surcharge, so show the cash amount
			cashAmount = getNCACashAmount();
			tvAmountDue.setText(currencyFormat.format(cashAmount));
		}

		// Check if a split payment is needed
		validateAndSetCustomSplit();
		// A split balance of half a thousandth or less counts as no split, so a floating-point
		// leftover never becomes the cash due. Otherwise the due is the split balance rounded to
		// two decimals, or the cash amount worked out above.
		double amountDue = (dSplitBalanceAmount > 0.0005d) ? ViewUtils.getFormattedNumber2Digits(dSplitBalanceAmount) : cashAmount;
		MobileUtils.hideSoftKeyboard(this);
		if (isSmallScreen)
		{
			// Get the customer cash amount first
			CurrencyDialog currencyDialog = new CurrencyDialog(this,
					MessageFormat.format(getString(R.string.order_settle_cash), amountDue), amountDue, 0d);
			currencyDialog.setCallback(new DialogCallbackInterface()
			{
				@Override
				public void requestComplete(double dCurrency)
				{
					// Gift card activation is checked before house payment. An order flagged as
					// both is handled as a gift activation, and either path pays only after its
					// own validation passes.
					if (isGiftCardActivationSale)
					{
						//This is a special case processing
						if (validateGiftCardPayment(dCurrency))
						{
							executeGiftActivationPayment(dCurrency);
						}
					}
					else if (isHousePayment)
					{
						if (validateHouseAccountPayment(dCurrency))
						{
							executeHouseAccountPayment(dCurrency);
						}
					}
					else
					{
						executePayment(dCurrency, false);
					}
				}

				@Override
				public void requestComplete(String sResult)
				{
				}
			});
			currencyDialog.showDialog();
		}
    else // Big screens
    {
      // Use alternate process to provide quick cash amounts
        tvCurrency.setText(currencyFormat.format(0));

        // The keyed-in cash entry is reset so an amount from an earlier attempt does not carry
        // over.
        enteredAmount = 0;
        currentCurrency = 0;
        strCurrentCurrency = "0";

        // Get available quick cash amounts
        List<Double> quickCashAmounts = MobileCheckbookUtils.getQuickPayments(amountDue);

        // Reset visibility - all together - it's easy to change this way
        if (quickCashAmounts.size() <= 5)
        {
          tvQuickCash0.setVisibility(View.GONE);
          tvQuickCash1.setVisibility(View.GONE);
          tvQuickCash2.setVisibility(View.GONE);
          tvQuickCash3.setVisibility(View.GONE);
          tvQuickCash4.setVisibility(View.GONE);

          tvQuickCash5.setVisibility(View.GONE);
          tvQuickCash6.setVisibility(View.GONE);
          tvQuickCash7.setVisibility(View.GONE);
          tvQuickCash8.setVisibility(View.GONE);
          tvQuickCash9.setVisibility(View.GONE);
        }
        else
        {
          tvQuickCash0.setVisibility(View.INVISIBLE);
          tvQuickCash1.setVisibility(View.INVISIBLE);
          tvQuickCash2.setVisibility(View.INVISIBLE);
          tvQuickCash3.setVisibility(View.INVISIBLE);
          tvQuickCash4.setVisibility(View.INVISIBLE);

          tvQuickCash5.setVisibility(View.INVISIBLE);
          tvQuickCash6.setVisibility(View.INVISIBLE);
          tvQuickCash7.setVisibility(View.INVISIBLE);
          tvQuickCash8.setVisibility(View.INVISIBLE);
          tvQuickCash9.setVisibility(View.INVISIBLE);
        }

        vQuickCashContainer.setVisibility(View.VISIBLE);

        // Stick quick cash amounts in the views
        if (quickCashAmounts.size() > 0)
        {
          // Only the first ten quick cash amounts have a slot, and any beyond ten are not shown.
          tvQuickCash0.setVisibility(View.VISIBLE);
          tvQuickCash0.setTag(quickCashAmounts.get(0));
          tvQuickCash0.setText(MobileUtils.getFormated2DDecimal(quickCashAmounts.get(0)));
        }

        if (quickCashAmounts.size() > 1)
        {
          tvQuickCash1.setVisibility(View.VISIBLE);
          tvQuickCash1.setTag(quickCashAmounts.get(1));
          tvQuickCash1.setText(MobileUtils.getFormated2DDecimal(quickCashAmounts.get(1)));
        }

        if (quickCashAmounts.size() > 2)
        {
          tvQuickCash2.setVisibility(View.VISIBLE);
          tvQuickCash2.setTag(quickCashAmounts.get(2));
          tvQuickCash2.setText(MobileUtils.getFormated2DDecimal(quickCashAmounts.get(2)));
        }

        if (quickCashAmounts.size() > 3)
        {
          tvQuickCash3.setVisibility(View.VISIBLE);
          tvQuickCash3.setTag(quickCashAmounts.get(3));
          tvQuickCash3.setText(MobileUtils.getFormated2DDecimal(quickCashAmounts.get(3)));
        }

        if (quickCashAmounts.size() > 4)
        {
          tvQuickCash4.setVisibility(View.VISIBLE);
          tvQuickCash4.setTag(quickCashAmounts.get(4));
          tvQuickCash4.setText(MobileUtils.getFormated2DDecimal(quickCashAmounts.get(4)));
        }

        if (quickCashAmounts.size() > 5)
        {
          tvQuickCash5.setVisibility(View.VISIBLE);
          tvQuickCash5.setTag(quickCashAmounts.get(5));
          tvQuickCash5.setText(MobileUtils.getFormated2DDecimal(quickCashAmounts.get(5)));
        }

        if (quickCashAmounts.size() > 6)
        {
          tvQuickCash6.setVisibility(View.VISIBLE);
          tvQuickCash6.setTag(quickCashAmounts.get(6));
          tvQuickCash6.setText(MobileUtils.getFormated2DDecimal(quickCashAmounts.get(6)));
        }

        if (quickCashAmounts.size() > 7)
        {
          tvQuickCash7.setVisibility(View.VISIBLE);
          tvQuickCash7.setTag(quickCashAmounts.get(7));
          tvQuickCash7.setText(MobileUtils.getFormated2DDecimal(quickCashAmounts.get(7)));
        }

        if (quickCashAmounts.size() > 8)
        {
          tvQuickCash8.setVisibility(View.VISIBLE);
          tvQuickCash8.setTag(quickCashAmounts.get(8));
          tvQuickCash8.setText(MobileUtils.getFormated2DDecimal(quickCashAmounts.get(8)));
        }

        if (quickCashAmounts.size() > 9)
        {
          tvQuickCash9.setVisibility(View.VISIBLE);
          tvQuickCash9.setTag(quickCashAmounts.get(9));
          tvQuickCash9.setText(MobileUtils.getFormated2DDecimal(quickCashAmounts.get(9)));
        }

        // Visibility of relevant main sections
        vSettleMainContainer.setVisibility(View.GONE);
        vCustomCashContainer.setVisibility(View.VISIBLE);
        
        processHeaderUpdate(2);
        findViewById(R.id.settle_cancel).setVisibility(View.GONE);
	    findViewById(R.id.settle_edit).setVisibility(View.GONE);
	    findViewById(R.id.settle_return).setVisibility(View.VISIBLE);
  
        // Now with animation
        vCustomCashContainer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.security_pull_up_from_bottom));
    }
  }

	/**
	 * Process a discount
	 * @param view
	 */
	public void processDiscount(View view)
	{
		//Basic information
		CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		// The three tax amounts are summed, and the discount base is the settle amount less that
		// tax. For example, a settle amount of 110.00 with taxes of 6.00, 3.00 and 1.00 gives a
		// base of 100.00 and tax of 10.00.
		double taxAmount = (cloudCartOrderHeaderBean.getTaxAmount() + cloudCartOrderHeaderBean.getTaxAmount2() + cloudCartOrderHeaderBean.getTaxAmount3()); 
		discountDelegator.processDiscountOrder(cloudCartOrderHeaderBean, cloudCartOrderHeaderBean.getTransCode(), 
				(cloudCartOrderHeaderBean.getSettleAmount() - taxAmount), taxAmount);
	}

	/**
	 * Show other payment options
	 * @param view
	 */
	public void processOtherPaymentOptions(View view)
	{
		// +++ Secure Code +++
		setTrackKeyEvents(false);
		// --- Secure Code ---
		
		svMainScrollView.scrollTo(0, 0);
		// Exactly one of the settle panels is visible at a time, and the return button replaces
		// cancel and edit while a sub-panel is open.
		vSettleMainContainer.setVisibility(View.GONE);
		vCustomCashContainer.setVisibility(View.GONE);
		vOtherPayment.setVisibility(View.VISIBLE);
		vReceiptOptions.setVisibility(View.GONE);
		vEditOptions.setVisibility(View.GONE);
		//button panel
		findViewById(R.id.settle_cancel).setVisibility(View.GONE);
	    findViewById(R.id.settle_edit).setVisibility(View.GONE);
	    findViewById(R.id.settle_return).setVisibility(View.VISIBLE);
	    
	    vOtherPayment.startAnimation(AnimationUtils.loadAnimation(this, R.anim.security_pull_up_from_bottom));
	}

	/**
	 * Process the print, email or receipt additional options
	 * @param view
	 */
	public void processReceiptOptions(View view)
	{
		// +++ Secure Code +++
		setTrackKeyEvents(false);
		// --- Secure Code ---
		
		svMainScrollView.scrollTo(0, 0);
		vSettleMainContainer.setVisibility(View.GONE);
		vCustomCashContainer.setVisibility(View.GONE);
		vOtherPayment.setVisibility(View.GONE);
		vReceiptOptions.setVisibility(View.VISIBLE);
		vEditOptions.setVisibility(View.GONE);
		//button panel
		findViewById(R.id.settle_cancel).setVisibility(View.GONE);
	    findViewById(R.id.settle_edit).setVisibility(View.GONE);
	    findViewById(R.id.settle_return).setVisibility(View.VISIBLE);
	    
	    vReceiptOptions.startAnimation(AnimationUtils.loadAnimation(this, R.anim.security_pull_up_from_bottom));
	}
	
	/**
	 * Process edit for post settled sales
	 * @param view
	 */
	public void processEditRequest(View view)
	{
		// +++ Secure Code +++
		setTrackKeyEvents(false);
		// --- Secure Code ---
		
		svMainScrollView.scrollTo(0, 0);
		vSettleMainContainer.setVisibility(View.GONE);
		vCustomCashContainer.setVisibility(View.GONE);
		vOtherPayment.setVisibility(View.GONE);
		vReceiptOptions.setVisibility(View.GONE);
		vEditOptions.setVisibility(View.VISIBLE);
		//button panel
		findViewById(R.id.settle_cancel).setVisibility(View.GONE);
	    findViewById(R.id.settle_edit).setVisibility(View.GONE);
	    findViewById(R.id.settle_return).setVisibility(View.VISIBLE);
	    
	    vEditOptions.startAnimation(AnimationUtils.loadAnimation(this, R.anim.security_pull_up_from_bottom));
	}

	/**
	 * Processes a delivery fee update
	 * @param view
	 */
	public void processDeliveryFeeUpdate(View view)
	{
		try
		{
			SecurityUtils.isEmployeeAuthorized(this, SecurityUtils.ORDER_OVERIDE_DELCHG,
					new SecurityCallbackInterface()
					{
						@Override
						public void finishedExecution(SecurityRequestResultBean securityRequestResultBean)
						{
							// Only an authorized employee gets the fee dialog. A cancelled prompt
							// shows no error, and any other failure shows the return code's
							// message.
							if (securityRequestResultBean.isSuccess())
							{
								// Get new amount
								final CloudCartOrderHeaderWSBean cloudCartOrder = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
								final CurrencyDialog currencyDialog = new CurrencyDialog(SettleActivity.this, getString(R.string.order_surcharge_delivery), -1l, cloudCartOrder.getDeliverySurcharge());
								currencyDialog.setCallback(new DialogCallbackInterface()
								{
									@Override
									public void requestComplete(double myAmount)
									{
										try
										{
											// The result of the update is handled by the
											// OrderActionTask event handler once the call
											// completes, not here.
											CloudServicesService myService = WebServiceConnector.getWebServiceConnector(SettleActivity.this, true);
											myService.setEventHandler(new OrderActionTask(6));
											myService.setTimeOut(30);

											// Call async comms in background
											CloudCartOrderHeaderWSBean cloudCartHeader = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
											myService.processSurchargeFeeUpdateAsync(cloudCartHeader.getTransCode(), cloudCartHeader.getUpdateTimeStamp(), 2, myAmount);
										}
										catch (Exception ex)
										{
											ex.printStackTrace();
										}
										// The dialog closes whether or not the update request
										// could be started. A failure is only printed to the stack
										// trace.
										currencyDialog.dismissDialog();
									}
									
									@Override
									public void requestComplete(String sValue)
									{
									}
								});
								currencyDialog.showDialog();
							}
							else if (!securityRequestResultBean.getCancelled())
							{
								SecurityUtils.displayErrorMessage(SettleActivity.this, securityRequestResultBean.getReturnCode());
							}
						}
					});
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Processes the return functionality of the cancel button that takes the user back to the main view
	 * @param view
	 */
	public void processReturnView(View view)
	{
		processReturnView(view, true);
	}

	/**
	 * Processes the return functionality of the cancel button that takes the user back to the main view 
	 * @param view
	 */
	public void processReturnView(View view, boolean switchViews)
	{
		processHeaderUpdate(1);
		
		svMainScrollView.scrollTo(0, 0);
		
		// With switchViews false, key tracking and any entered card or gift amounts are kept. Only
		// the header, scroll position and panels are reset.
		if (switchViews)
		{
			// +++ Secure Code +++
			setTrackKeyEvents(true);
			// --- Secure Code ---
			
			ccEnterValueAmount = 0d;
			giftEnterValueAmount = 0d;
			giftEnterValueDialog = null;
			
		}

		if (isGiftCardActivationSale)
		{
			findViewById(R.id.settle_main_container_gift).setVisibility(View.VISIBLE);
			findViewById(R.id.settle_edit).setVisibility(View.GONE);
			findViewById(R.id.settle_cancel).setVisibility(View.VISIBLE);
			findViewById(R.id.settle_return).setVisibility(View.GONE);
			
			vCustomCashContainer.setVisibility(View.GONE);
		}
		else if (isHousePayment)
		{
			findViewById(R.id.settle_main_container_gift).setVisibility(View.VISIBLE);
			findViewById(R.id.settle_edit).setVisibility(View.GONE);
			findViewById(R.id.settle_cancel).setVisibility(View.VISIBLE);
			findViewById(R.id.settle_return).setVisibility(View.GONE);
			
			vEditOptions.setVisibility(View.GONE);
			vCustomCashContainer.setVisibility(View.GONE);
		}
		else
		{
			vSettleMainContainer.setVisibility(View.VISIBLE);
			vOtherPayment.setVisibility(View.GONE);
			vCustomCashContainer.setVisibility(View.GONE);
			vReceiptOptions.setVisibility(View.GONE);
			vEditOptions.setVisibility(View.GONE);
			//button panel
			findViewById(R.id.settle_cancel).setVisibility(View.VISIBLE);
			findViewById(R.id.settle_return).setVisibility(View.GONE);
			
			CloudCartOrderHeaderWSBean cloudCartOrder = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
			// An order that already has payments or credits, or came from a third party, cannot be
			// edited, so the edit button stays hidden.
			if ((cloudCartOrder.hasPaymentsOrCredits()) || (cloudCartOrder.isThirdPartyOrder()))
			{
				//User should not be able to modify or edit an order once it's been processed.
				findViewById(R.id.settle_edit).setVisibility(View.GONE);
			}
			else
			{
				findViewById(R.id.settle_edit).setVisibility(View.VISIBLE);
			}
		}
		// The amount due is refreshed on every return, since a payment or fee change may have
		// altered it.
		updateAmountDue();
	}

	/**
	 * Clears the cart and takes the user back to the referring screen or the default POS screen
	 * @param view
	 */
	public void processCancel(View view)
	{
		hideSoftKeyboard();
		
		// The cart is cleared before leaving, whichever screen started the settle.
		ApplicationSession.getInstance().clearCart();
		
		// If the settle panel was initiated by Dining, Recall, etc, then return there
		if(refererType == 1) //Recall
		{
			Intent recallIntent = new Intent(this, RecallActivity.class);
	        // CLEAR_TOP removes any activities above an existing Recall screen, and finish()
	        // removes this one, so Back does not return to the settle screen.
	        recallIntent.setFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        startActivity(recallIntent);
	        overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);//Fade from page to page
	        finish();
		}
		else if(refererType == 2) //Dining
		{
			Intent diningIntent = new Intent(this, DiningActivity.class);
			diningIntent.setFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(diningIntent);
			overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);//Fade from page to page
			finish();
		}
		else if(refererType == 3) //Delivery
		{
			Intent deliveryIntent = new Intent(this, DeliveryActivity.class);
			deliveryIntent.setFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(deliveryIntent);
			overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);//Fade from page to page
			finish();
		}
		else    // Default POS screen
		{
			processHomeRequest(view);
		}
	}
	
	public void processOrderPanelDeliveryDashboard(View view)
	{
		Intent deliveryIntent = new Intent(this, DeliveryActivity.class);
		deliveryIntent.setFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(deliveryIntent);
		overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);//Fade from page to page
		finish();
	}


	/**
	 * Process the order in Check
	 * @param view
	 */
	public void processCheckPayment(View view)
	{
	   //send to top of scroll view
	   svMainScrollView.scrollTo(0, 0);
		CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		// The age restriction check runs before the payment type or any entry state changes.
		if (!MobileCheckbookUtils.isValidBeverages(this, cloudCartOrderHeaderBean))
		{
			return; // STOP - Something not right with the age related restriction!
		}
		
		paymentType = 2;
		
		// The check payment type is set first, but a zero or negative due is always settled as a
		// cash payment of 0.
		if (cloudCartOrderHeaderBean.getCurrentTotalDue() <= 0)
		{
			paymentType = 1;
			executePayment(0, true);
			return;
		}
		
		MobileUtils.hideSoftKeyboard(this);
		validateAndSetCustomSplit();
		// Here any positive split balance is used, with no small-value threshold as in the cash
		// path.
		if (dSplitBalanceAmount > 0d)
		{
			tvCurrency.setText(currencyFormat.format(dSplitBalanceAmount));
			enteredAmount = ViewUtils.getFormattedNumber2Digits(dSplitBalanceAmount);
			// The cast truncates rather than rounds, so a product just under a whole cent drops a
			// cent. For example, 0.29*100 is 28.999999999999996 in double and gives 28.
			currentCurrency = (int)(dSplitBalanceAmount*100);
			strCurrentCurrency = String.valueOf(dSplitBalanceAmount);
			// The charge ceiling stays the full total due even when a split balance pre-fills the
			// entered amount.
			maxChargeAmount = cloudCartOrderHeaderBean.getCurrentTotalDue();
		}
		else
		{
			tvCurrency.setText(currencyFormat.format(cloudCartOrderHeaderBean.getCurrentTotalDue()));
			enteredAmount = cloudCartOrderHeaderBean.getCurrentTotalDue();
			currentCurrency = (int)(cloudCartOrderHeaderBean.getCurrentTotalDue()*100);
			strCurrentCurrency = String.valueOf(currentCurrency);
			maxChargeAmount = cloudCartOrderHeaderBean.getCurrentTotalDue();
		}
		
		vQuickCashContainer.setVisibility(View.GONE);

      // +++ Secure Code +++
      setTrackKeyEvents(false);
      // --- Secure Code ---

		vOtherPayment.setVisibility(View.GONE);
		vSettleMainContainer.setVisibility(View.GONE);
		vCustomCashContainer.setVisibility(View.VISIBLE);
		processHeaderUpdate(4);
		//button panel
		findViewById(R.id.settle_cancel).setVisibility(View.GONE);
	    findViewById(R.id.settle_edit).setVisibility(View.GONE);
	    findViewById(R.id.settle_return).setVisibility(View.VISIBLE);	    
	    vCustomCashContainer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.security_pull_up_from_bottom));
	}
	
	



	/**
	 * This is the method to process house acct.
	 * @param view
	 */
	public void processHouseAccount(final View view)
	{
		// When the beverage check fails, no search options are shown.
		if(!MobileCheckbookUtils.isValidBeverages(this, ApplicationSession.getInstance().getCloudCartOrderHeaderBean ()))
		{
			return;
		}
		// Search options.
		List<GenericDialogRowInterface> list = new ArrayList<GenericDialogRowInterface>();
		list.add(new GenericDialogRow(getString(R.string.house_acct_search_all), R.drawable.icons_houseacctall));
		list.add(new GenericDialogRow(getString(R.string.house_acct_search_name), R.drawable.icons_houseacct));
		list.add(new GenericDialogRow(getString(R.string.house_acct_search_emp), R.drawable.icons_houseacct_emp));
		list.add(new GenericDialogRow(getString(R.string.house_acct_search_phonenumber), R.drawable.icons_phone));
		list.add(new GenericDialogRow(getString(R.string.house_acct_search_housecd), R.drawable.icons_houseacctnumber));
		list.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel));
		// Each search option is authorized separately with its own code before it runs.
		final GenericCustomDialogKiosk searchDialog = new GenericCustomDialogKiosk(SettleActivity.this, list, getString(R.string.recall_search_options_title));
		searchDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Dismissed before branching, so every option, including Cancel, closes the menu
				// first.
				searchDialog.dismissDialog();
				// Each position matches the row order of the list built above (0 all, 1 name, 2
				// employee, 3 phone, 4 account ID), so reordering the rows changes which search
				// runs. Position 5 (Cancel) needs no branch because the dialog is already
				// dismissed.
				if (position == 0)
				{
					// Search All.
					SecurityUtils.isEmployeeAuthorized(SettleActivity.this, SecurityUtils.HACCT_VIEW_ALL, new SecurityCallbackInterface()
					{
						@Override
						public void finishedExecution(SecurityRequestResultBean result)
						{
							if (result.isSuccess())
							{
								try
								{
									// requestBean is a single instance shared by every search.
									// Each branch sets only searchType and its own field, so
									// values from an earlier search stay in the bean.
									requestBean.searchType = 1;
									CloudServicesService service = WebServiceConnector.getWebServiceConnector(SettleActivity.this);
									service.setEventHandler(new LookupHouseAccountTask());
									service.getCloudHouseAccountsAsync(requestBean, null);
								}
								catch (Exception e)
								{
									e.printStackTrace();
								}
							}
							else
							{
								// A cancelled authorization closes quietly; only a refusal shows
								// an error.
								if (!result.getCancelled())
								{
									SecurityUtils.displayErrorMessage(SettleActivity.this, result.getReturnCode());
								}
							}
						}
					});					
				}
				else if (position == 1)
				{
					// Search HouseCharge Accounts By Name.
					SecurityUtils.isEmployeeAuthorized(SettleActivity.this, SecurityUtils.HACCT_LOOKUP_BYNAME, new SecurityCallbackInterface()
					{
						@Override
						public void finishedExecution(SecurityRequestResultBean result)
						{
							if (result.isSuccess())
							{
								// Capturing name
								final InputTextDialog dialog = new InputTextDialog(SettleActivity.this, getString(R.string.house_acct_wiz_name), true, true, null, null, null, 1);
								dialog.hideShortcutLink();
								dialog.setContent("", getString(R.string.house_acct_wiz_name), true);
								dialog.setCallback(new InputCallbackInterface()
								{
									@Override
									public void requestComplete(String text, boolean cancel)
									{
										if (!cancel)
										{
											if (text != null)
											{
												dialog.hideKeyboard();
												dialog.dismissDialog(true);
												// A blank name still closes the dialog but sends no
												// search. A null result leaves the dialog open.
												if(text.trim().length() > 0)
												{
													try
													{
														requestBean.searchType = 2;
														requestBean.name = text;
														CloudServicesService service = WebServiceConnector.getWebServiceConnector(SettleActivity.this);
														service.setEventHandler(new LookupHouseAccountTask());
														service.getCloudHouseAccountsAsync(requestBean, null);
													}
													catch (Exception e)
													{
														e.printStackTrace();
													}
												}
											}
										}
										else
										{
											dialog.hideKeyboard();
											dialog.dismissDialog();
										}
									}
								});
								dialog.show();
							}
							else
							{
								if (!result.getCancelled())
								{
									SecurityUtils.displayErrorMessage(SettleActivity.this, result.getReturnCode());
								}
							}
						}
					});
				}
				else if (position == 2)
				{
					// Search HouseCharge Accounts by Employee.
					SecurityUtils.isEmployeeAuthorized(SettleActivity.this, SecurityUtils.HACCT_LOOKUP_BYEMP, new SecurityCallbackInterface()
					{
						@Override
						public void finishedExecution(SecurityRequestResultBean result)
						{
							if (result.isSuccess())
							{
								// The helper is created on first use and kept for later calls.
								if (databaseHelper == null)
								{
									databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
								}
								// See does the employees really exist or not.
								final List listObjects = databaseHelper.getAllEmployees(0L);
								// With no employees stored, a notice is shown instead of an empty
								// picker.
								if (listObjects == null || listObjects.size() == 0)
								{
									GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(SettleActivity.this, getString(R.string.employees_no_msg), true);
									dialog.showErrorIcon();
									dialog.setTitle(getString(R.string.notification));
									dialog.show();
								}
								else
								{
									// Capturing employee.
									final GenericCustomDialogKiosk employeeSelDialog = new GenericCustomDialogKiosk(SettleActivity.this);
									LayoutInflater li = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
									final View inflateContent = li.inflate(R.layout.dialog_listviewcontent, null);
									ListView listView = (ListView) inflateContent.findViewById(R.id.dialog_listview);
									listView.setAdapter(new EmployeeViewAdapter(SettleActivity.this, listObjects));
									listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
									{
										@Override
										public void onItemClick(AdapterView< ? > parent, View view, int position, long id)
										{
											// The click position indexes listObjects directly,
											// because the adapter is built on the same list.
											CloudEmployeeBean ea = (CloudEmployeeBean) listObjects.get(position);
											try
											{
												requestBean.searchType = 7;
												requestBean.houseAcctEmployeeCD = ea.getEmployeeCD();
												CloudServicesService service = WebServiceConnector.getWebServiceConnector(SettleActivity.this);
												service.setEventHandler(new LookupHouseAccountTask());
												service.getCloudHouseAccountsAsync(requestBean, null);
											}
											catch (Exception e)
											{
												e.printStackTrace();
											}
											employeeSelDialog.dismissDialog();
											listObjects.clear();
										}
									});
									employeeSelDialog.setTitle(getString(R.string.house_acct_wiz_select_emp));
									employeeSelDialog.setCustomContent(inflateContent);
									employeeSelDialog.show();
								}
							}
							else
							{
								if (!result.getCancelled())
								{
									SecurityUtils.displayErrorMessage(SettleActivity.this, result.getReturnCode());
								}
							}
						}
					});
				}
				else if (position == 3)
				{
					// Search HouseCharge Accounts By Phone No.
					SecurityUtils.isEmployeeAuthorized(SettleActivity.this, SecurityUtils.HACCT_LOOKUP_BYPHONE, new SecurityCallbackInterface()
					{
						@Override
						public void finishedExecution(SecurityRequestResultBean result)
						{
							if (result.isSuccess())
							{
								// The default area code prefills the phone dialog.
								long defaultAreaCode = databaseHelper.getSystemAttributes().getDefaultAreaCode();
								final TelephoneDialog telephoneDialog = new TelephoneDialog(SettleActivity.this, getString(R.string.customer_enter_phone), String.valueOf(defaultAreaCode));
								telephoneDialog.setCallback(new DialogCallbackInterface()
								{
									@Override
									public void requestComplete(String text)
									{
										try
										{
											requestBean.searchType = 3;
											requestBean.phoneNumber = text;
											CloudServicesService service = WebServiceConnector.getWebServiceConnector(SettleActivity.this);
											service.setEventHandler(new LookupHouseAccountTask());
											service.getCloudHouseAccountsAsync(requestBean, null);
										}
										catch (Exception e)
										{
											e.printStackTrace();
										}
										telephoneDialog.dismissDialog();
									}

									@Override
									public void requestComplete(double amount)
									{
									}
								});
								telephoneDialog.showDialog();
							}
							else
							{
								if (!result.getCancelled())
								{
									SecurityUtils.displayErrorMessage(SettleActivity.this, result.getReturnCode());
								}
							}
						}
					});
				}
				else if (position == 4)
				{
					// Search HouseCharge Accounts By Account Id.
					SecurityUtils.isEmployeeAuthorized(SettleActivity.this, SecurityUtils.HACCT_LOOKUP_BYACCTCD, new SecurityCallbackInterface()
					{
						@Override
						public void finishedExecution(SecurityRequestResultBean result)
						{
							if (result.isSuccess())
							{
								final NumberDialog accountDialog = new NumberDialog(SettleActivity.this, getString(R.string.house_acct_wiz_accountnumber), 0L, 15);
								accountDialog.iTextGrouping=4;
								accountDialog.setDialogAttributes(10, true);
								accountDialog.setCallback(new DialogCallbackInterface()
								{
									@Override
									public void requestComplete(String text)
									{
										accountDialog.dismissDialog();
										try
										{
											requestBean.searchType = 4;
											// Removes the spaces added by grouping the digits in
											// fours, so "1234 5678" is sent as "12345678".
											requestBean.houseAcctID = text.replaceAll("\\s","");
											CloudServicesService service = WebServiceConnector.getWebServiceConnector(SettleActivity.this);
											service.setEventHandler(new LookupHouseAccountTask());
											service.getCloudHouseAccountsAsync(requestBean, null);
										}
										catch (Exception e)
										{
											e.printStackTrace();
										}
									}

									@Override
									public void requestComplete(double value)
									{
									}
								});
								accountDialog.showDialog();
							}
							else
							{
								if (!result.getCancelled())
								{
									SecurityUtils.displayErrorMessage(SettleActivity.this, result.getReturnCode());
								}
							}
						}
					});
				}
			}
		});
		searchDialog.show();
	}

	// ============================== HOUSE CHARGE RELATED CODE BEGINS
	// =================== //
	private void processHouseCharge()
	{
		// Builds and shows the house charge amount panel, prefilled with the split balance or the
		// amount due.
		svMainScrollView.scrollTo(0, 0);
		CloudCartOrderHeaderWSBean order = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		paymentType = 6;// houseCharge
		// Nothing left to pay, so the order is settled at once as payment type 1 with a zero
		// amount, and the custom amount panel is never shown.
		if (order.getCurrentTotalDue() <= 0)
		{
			paymentType = 1;
			executePayment(0, true);
			return;
		}
		// =============================
		MobileUtils.hideSoftKeyboard(SettleActivity.this);
		// ============================
		double dueAmount = order.getCurrentTotalDue();
		// A split balance takes priority over the full due amount. The entered amount becomes the
		// split while the cap stays at the whole due: split 20.00 with 50.00 due gives entered
		// 20.00, currentCurrency 2000 and a cap of 50.00.
		if(dSplitBalanceAmount > 0){
			tvCurrency.setText(currencyFormat.format(dSplitBalanceAmount));
			enteredAmount = dSplitBalanceAmount;
			currentCurrency = (int)(enteredAmount * 100);
			strCurrentCurrency = String.valueOf(enteredAmount);
			maxChargeAmount = order.getCurrentTotalDue();
			
		}
		else{
			// With a surcharge on the order, the non-surcharge cash amount replaces the due
			// amount, both for the label and as the cap.
			if (order.getcCSurchargeAmount() > 0)
			{
				dueAmount = getNCACashAmount(); //remove surcharge for payment processing;
				tvAmountDue.setText(currencyFormat.format(dueAmount)); //amount due label
			}
			tvCurrency.setText(currencyFormat.format(dueAmount));
			enteredAmount = dueAmount;
			// Amount held in cents: 12.50 becomes 1250.
			currentCurrency = (int) (enteredAmount * 100);
			strCurrentCurrency = String.valueOf(currentCurrency);
			maxChargeAmount = dueAmount;
		}
		
		// ===================================================
		vQuickCashContainer.setVisibility(View.GONE);
		// Key tracking stays off while this panel is up; the gift card path turns it back on.
		setTrackKeyEvents(false);
		vOtherPayment.setVisibility(View.GONE);
		vSettleMainContainer.setVisibility(View.GONE);
		vCustomCashContainer.setVisibility(View.VISIBLE);
		processHeaderUpdate(5);
		findViewById(R.id.settle_cancel).setVisibility(View.GONE);
		findViewById(R.id.settle_edit).setVisibility(View.GONE);
		findViewById(R.id.settle_return).setVisibility(View.VISIBLE);
		vCustomCashContainer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.security_pull_up_from_bottom));
	}

	// =============================== HOUSE CHARGE RELATED CODE ENDS
	// ============================== //
	/**
	 * This is the method to process Gift Certificate.
	 * @param view
	 */
	public void processGiftCertificate(View view)
	{
		// Display message.
		isGiftCardSelected = true;
		CloudCartOrderHeaderWSBean order = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		double dueAmount = order.getCurrentTotalDue();
		if (order.getcCSurchargeAmount() > 0)
		{
			dueAmount = getNCACashAmount();
			tvGiftAmount.setText(MessageFormat.format(getString(R.string.settle_cash_value), dueAmount));
		}
		String caption = MessageFormat.format(getString(R.string.cc_request_auth), enteredAmount);
		setTrackKeyEvents(true);
		// Kept ahead of the split check below, so dSplitBalanceAmount is read only after this
		// call.
		validateAndSetCustomSplit();
		// The gift card value defaults to the split balance when one is set, otherwise to the
		// amount due, which has the surcharge removed when the order carries one.
		if(dSplitBalanceAmount > 0){
			giftEnterValueAmount = dSplitBalanceAmount;
		}else{
			giftEnterValueAmount = dueAmount;
		}
		giftEnterValueDialog = new GiftCardDialog(this, caption, true);
		giftEnterValueDialog.setCallBack(new DialogCallbackInterface()
		{
			@Override
			public void requestComplete(double value)
			{
				// The flag is cleared on any completion, but the return view opens only for a
				// positive value.
				isGiftCardSelected = false;
				if (value > 0)
				{
					processReturnView(null, true);
				}
			}

			@Override
			public void requestComplete(String text)
			{
			}
		});
		giftEnterValueDialog.showDialog();
	}

	// Store Credit Begins
	/**
	 * This is the method to process Store Credit.
	 * @param view
	 */
	public void processStoreCredit(View view)
	{
		// Check for if only beverages.
		CloudCartOrderHeaderWSBean order = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		if(!MobileCheckbookUtils.isValidBeverages(this,order))
		{
			return;
		}
		
		long phoneNumber;
		// Only a stored guest number above 10000 is used as the prefill. Otherwise, including 0,
		// the default area code is offered.
		if(order.getGuestPhoneNumber() > 10000)
		{
			phoneNumber = order.getGuestPhoneNumber();
		}
		else
		{
			if(databaseHelper == null)
			{
				databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
			}
			phoneNumber = databaseHelper.getSystemAttributes().getDefaultAreaCode();
		}
		
		// The current guest number or the default area code is passed to the credit lookup as the
		// starting number.
		CustomerCreditDialog dialog = new CustomerCreditDialog(this, true, true);
		dialog.setTelephoneNumber(phoneNumber);
		dialog.setExistingBeans(null);
		dialog.setReferer("settle");
		dialog.setCallback(new CustomerCreditDialogCallbackInterface()
		{
			@Override
			public void requestUseInfoComplete(CloudCustomerCreditResultBean selectedBean)
			{
				try
				{
					// A null bean or a negative credit code means no credit was chosen, so no
					// request is sent.
					if(selectedBean != null && selectedBean.getCustomerCreditCD() >= 0)
					{
						CloudCartOrderHeaderWSBean order = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
						double dueAmount = order.getCurrentTotalDue();
						// Due is read again at selection time. If it is zero or less, the order
						// settles directly with no redemption request.
						if (dueAmount<=0)
						{
							paymentType = 1;
							executePayment(0, true);
							return;
						}
						StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
						CloudEmployeeBean cloudEmployee = ApplicationSession.getInstance().getLoggedInEmployee();
						CloudCustomerCreditRedemptionRequest request = new CloudCustomerCreditRedemptionRequest();
						// The full current due is requested from the credit.
						request.amountRequested = dueAmount;
						// A staff bank always sends bankCode as it is. Otherwise a bankCode of
						// zero or less falls back to the register drawer code. For example, not a
						// staff bank with bankCode 0 sends the drawer code.
						request.bankCode = !isStaffBank && bankCode <= 0 ? stationDetailsBean.getRegisterDrawerCode() : bankCode;
						request.cashierID = cloudEmployee.getEmployeeCD();
						request.cashierName = cloudEmployee.getEmpName();
						request.creditRedemptionCD = 0;
						request.customerCreditCD = selectedBean.getCustomerCreditCD();
						request.isDeleted = false;
						request.orderTransCode = order.getTransCode();
						request.stationCD = stationDetailsBean.getLicenseStationCode();
						request.stationName = stationDetailsBean.getStationName();
						request.tax1Amount = 0;
						request.ticketNumber = order.getTicketNumber();
						// The order's update timestamp is sent with the request.
						request.orderHeaderUpdateTimeStamp = order.getUpdateTimeStamp();
						double taxAmount = order.getTaxAmount() + order.getTaxAmount2() + order.getTaxAmount3();
						// The share of tax in the pre-tax amount: tax 8.00 on a settle amount of
						// 108.00 gives 8 / 100 = 0.08.
						double calculatedTaxRate = taxAmount / (order.getSettleAmount()-taxAmount);
						// A negative result is replaced by 0.
						request.tax1Amount = !(calculatedTaxRate < 0) ? calculatedTaxRate : 0;
						CloudServicesService service = WebServiceConnector.getWebServiceConnector(SettleActivity.this);
						service.setEventHandler(new CreditRelatedTask());
						service.setTimeOut(30);
						service.processCustomerCreditRedemptionRequestAsync(request);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		dialog.show();
	}
	// Store Credit Ends

	private void getTelephoneNumber(final DialogCallbackInterface callBack)
	{
		// Asks for a phone number, prefilled with the guest's number or the default area code, and
		// passes it to callBack only once it has at least 10 characters.
		CloudCartOrderHeaderWSBean order = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		long phoneNumber;
		if(order.getGuestPhoneNumber() > 10000)
		{
			phoneNumber = order.getGuestPhoneNumber();
		}
		else
		{
			if(databaseHelper == null)
			{
				databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
			}
			phoneNumber = databaseHelper.getSystemAttributes().getDefaultAreaCode();
		}
		final TelephoneDialog telephoneDialog = new TelephoneDialog(this, "PHONE NUMBER", String.valueOf(phoneNumber));
		telephoneDialog.setCallback(new DialogCallbackInterface()
		{
			@Override
			public void requestComplete(String text)
			{
				// Short or null input keeps the dialog open after the warning, so the number can
				// be corrected. For example, "555123" is rejected.
				if (text == null || text.trim().length() < 10)
				{
					displayInvalidPhone();
				}
				else
				{
					telephoneDialog.dismissDialog();
					// The dialog is dismissed before the caller receives the number.
					callBack.requestComplete(text);
				}
			}

			@Override
			public void requestComplete(double value){ }
		});
		telephoneDialog.showDialog();
	}





    public void processApplyGratuity(View view) {
        SecurityUtils.isEmployeeAuthorized(this, SecurityUtils.STLE_ADD_GRATUITY_SEC, new SecurityCallbackInterface() {
            @Override
            public void finishedExecution(SecurityRequestResultBean result) {

                if(result.isSuccess()) {
                    CloudCartOrderHeaderWSBean cartOrderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
                    final GratuityUpdateDialog dialog = new GratuityUpdateDialog(SettleActivity.this, cartOrderBean);
                    dialog.setCallBack(new GratuityCallbackInterface() {
                        @Override
                        public void gratuityUpdated(CloudCartOrderHeaderWSBean updatedCartOrder) {
                            // The session header is replaced before the amount due is recomputed
                            // and before the dialog closes.
                            ApplicationSession.getInstance().setCartOrderHeaderInfoNoCart(updatedCartOrder);
                            updateAmountDue();
                            dialog.dismissDialog();
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    /**
     * A negative transaction code sends nothing. A missing session order raises an exception that
     * is only printed, so the tap does nothing.
     */
    public void processEditOrder(View view) {
        try {
            CloudCartOrderHeaderWSBean cartOrderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
            long transCode = cartOrderBean.getTransCode();

            if(transCode >= 0) {
                CloudServicesService srv = WebServiceConnector.getWebServiceConnector(this, true);
                srv.setEventHandler(new OrderActionTask(1));
                srv.setTimeOut(30);
                srv.recallOrderAsync(transCode, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs a positive authorizing employee code and an order in the session; otherwise no dialog
     * is shown.
     */
    private void processVoidOrder(final long authEmployeeCD,final String empName) {
        CloudCartOrderHeaderWSBean tempOrderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();

        if(authEmployeeCD > 0 && tempOrderBean != null) {
            final CloudCartOrderHeaderWSBean otherHeaderBean = tempOrderBean;
            final long transcode = otherHeaderBean.getTransCode();
            // The transaction code and update timestamp are taken when the dialog opens, so the
            // void request carries those values even if the session order changes while the reason
            // is being typed.
            final long updateTimestamp = otherHeaderBean.getUpdateTimeStamp();
            final InputTextDialog voidDialog = new InputTextDialog(this, getString(R.string.void_order_caps));
            voidDialog.setShortCuts(databaseHelper.getSystemAttributes().getShortcutOrderVoidField());
            voidDialog.setCallback(new InputCallbackInterface() {
                @Override
                public void requestComplete(String requestData,boolean cancelled) {
                    if (!cancelled) {
                       // A blank or whitespace-only reason shows an error but leaves the void
                       // dialog open for another try; only cancel closes it without sending.
                       if(requestData != null && requestData.trim().length()>0) {
                           try {
                               voidDialog.dismissDialog();
                               CloudServicesService srv = WebServiceConnector.getWebServiceConnector(SettleActivity.this);
                               srv.setEventHandler(new VoidOrderTask(empName,otherHeaderBean.getTicketNumber()));
                               srv.processVoidOrderAsync(requestData,transcode,updateTimestamp,authEmployeeCD, null);
                           } catch (Exception e) {
                               e.printStackTrace();
                           }
                       } else{
                           String err = getString(R.string.order_void_blank_err);
                           GenericCustomDialogKiosk errorDialog = new GenericCustomDialogKiosk(SettleActivity.this,err,true);
                           errorDialog.showErrorIcon();
                           errorDialog.setTitle(getString(R.string.notification));
                           errorDialog.show();
                       }
                    } else{
                        voidDialog.dismissDialog();
                    }
                }
            });
            voidDialog.show();
        }
    }

    /**
     * This does not void directly. It recalls the order first and hands the result to
     * OrderActionTask with action 5.
     */
    public void processVoidOrder(View view) {
        try {
            CloudCartOrderHeaderWSBean cartOrderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
            long transCode = cartOrderBean.getTransCode();

            if(transCode >= 0) {
                CloudServicesService srv = WebServiceConnector.getWebServiceConnector(this, true);
                srv.setEventHandler(new OrderActionTask(5));
                srv.setTimeOut(30);
                srv.recallOrderAsync(transCode, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void processSplitOrder(View view){
        try {
            CloudCartOrderHeaderWSBean tempOrderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
            long transCode = tempOrderBean.getTransCode();
            if(transCode >= 0) {
                // Splitting is refused, with the error dialog from MobileCheckbookUtils, when bar
                // chip rules block operations on this order.
                if (MobileCheckbookUtils.allowOperationsWithBarChipWithErrorDialog(this, ApplicationSession.getInstance().getCloudCartOrderHeaderBean())) {
                    CloudServicesService srv = WebServiceConnector.getWebServiceConnector(this, true);
                    srv.setEventHandler(new OrderActionTask(3));
                    srv.setTimeOut(30);
                    srv.recallOrderAsync(transCode, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void processCombineOrder(View view) {
        // The delegator and its callback are created once and reused for later combines.
        if(combineDelegator == null) {
            combineDelegator = new CombineUIDelegator(this, new CombineCallbackInterace(){
                @Override
                public void combineCompleted(CloudCartOrderHeaderWSBean order) {
                    // The amount due and return view are refreshed before the combined order is
                    // stored in the session.
                    updateAmountDue();
                    processReturnView(null);
                    ApplicationSession.getInstance().setCartOrderHeaderInfo(order);
                }
            });
        }
        CloudCartOrderHeaderWSBean tempOrderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
        combineDelegator.processCombineOrder(tempOrderBean);
    }

    /**
     * With no card payment, or an order with no positive transaction code, the receipt prints
     * straight away on the calling thread. Otherwise a dialog offers a customer receipt, one row
     * per card payment tagged with its payment occurrence code, and a "cancel" row.
     */
    public void processPrintOrder(View view) {
        CloudCartOrderHeaderWSBean orderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
        boolean hasCCPayment = false;
        if(orderBean.getTransCode() > 0) {
            VectorPaymentsBean payments = orderBean.getPayments();
            if(payments != null) {
                for(PaymentsBean payment: payments) {
                    if(payment.isCreditCardPayment()) {
                        hasCCPayment = true;
                        break;
                    }
                }
            }
        }
        if(hasCCPayment) {
            List<GenericDialogRowInterface> rows = new ArrayList<GenericDialogRowInterface>();
            rows.add(new GenericDialogRow(getString(R.string.print_cust_receipt), R.drawable.icons_person,"custreceipt"));
            if(orderBean.getTransCode() > 0) {
                VectorPaymentsBean payments = orderBean.getPayments();
                if(payments != null) {
                    for(PaymentsBean payment: payments) {
                        if(payment.isCreditCardPayment()) {
                            rows.add(new GenericDialogRow(MessageFormat.format(getString(R.string.print_cust_cc_receipt),payment.getCcLast4Digits(),ViewUtils.getCurrencyString(payment.getPaymentAmount())), R.drawable.icons_creditcard, String.valueOf(payment.getPaymentOccurCD())));
                        }
                    }
                }
            }
            rows.add(new GenericDialogRow(getString(R.string.Done_caps), R.drawable.complete, "cancel"));

            final GenericCustomDialogKiosk printerChoiceDialog = new GenericCustomDialogKiosk(this, rows,getString(R.string.print_cust_options));
            printerChoiceDialog.setDialogHeight(420);
            printerChoiceDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String tag = (String) view.findViewById(R.id.generic_dialog_text).getTag();
                    // Any tag other than "custreceipt" or one starting with "cancel" is read as a
                    // payment occurrence code. A tag that is not a number throws, and the
                    // exception is only printed.
                    if(tag.equals("custreceipt")) {
                        // The customer receipt prints on a new thread, and it reads the session
                        // order again at print time.
                        Thread thread = new Thread(new Runnable() {
                            public void run() {
                                try {
                                    CloudCartOrderHeaderWSBean orderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
                                    PrinterUtility.processPrintRequest(SettleActivity.this, orderBean);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        thread.start();
                        printerChoiceDialog.dismissDialog();
                    } else if(tag.startsWith("cancel")) {
                        printerChoiceDialog.dismissDialog();
                    } else {
                        try {
                            long payOccurCD = Long.valueOf(tag);
                            CloudCartOrderHeaderWSBean orderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
                            VectorPaymentsBean payments = orderBean.getPayments();
                            // Every card payment whose occurrence code matches gets its own
                            // receipt. The card holder name is a fixed placeholder, and the card
                            // description comes from the payment type description.
                            for(PaymentsBean payment: payments) {
                                if(payment.isCreditCardPayment()) {
                                    if(payment.getPaymentOccurCD() == payOccurCD) {
                                        CreditCardResponseBean ccInfo = new CreditCardResponseBean();
                                        ccInfo.setCcLast4Digits(payment.getCcLast4Digits());
                                        ccInfo.setApprovedPaymentAmount(payment.getPaymentAmount());
                                        ccInfo.setCardHolderName("------------");
                                        ccInfo.setCardDescription(payment.getPaymentTypeDescr());
                                        PrinterUtility.printCreditCardReceipt(orderBean,ccInfo,SettleActivity.this,1);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            });
            printerChoiceDialog.show();
        } else {
            PrinterUtility.processPrintRequest(this, orderBean);
        }
    }

    /**
     * Only delegates to the superclass. Android calls this two-argument form only for activities
     * that persist across reboots.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }



    /**
     * paymentType stays 3 after this, so later house payments on this screen also take the card
     * path.
     */
    public void processHouseCreditCardPayment(View view) {
        paymentType=3;
        executeHouseAccountPayment(houseAcctPaymentAmount);
    }

    /**
     * Records a payment against the house account, only when houseAcctCD is positive; otherwise
     * nothing is sent. paymentType picks the path, 1 and 2 go to the house account service and 3
     * goes to the card service, and any other value sends nothing.
     */
    private void executeHouseAccountPayment(final double tenderAmount) {
        if(houseAcctCD > 0) {
            final double originalAmountDue = houseAcctPaymentAmount;
            StationDetailsBean station = StationConfigSession.getStationDetailsBean();
            CloudEmployeeBean employee = ApplicationSession.getInstance().getLoggedInEmployee();
            long empCD = employee.getEmployeeCD();
            String empName = employee.getEmpName();

            //build bean
            CloudHouseAccountActivityBean actBean = new CloudHouseAccountActivityBean();
            actBean.activityTypeCD = 2L;
            actBean.houseAcctCD = houseAcctCD;
            actBean.stationCD = station.getLicenseStationCode();
            actBean.stationName = station.getStationName();
            actBean.serverID = empCD;
            actBean.cashierID = empCD;
            actBean.serverName = empName;
            actBean.cashierName = empName;
            actBean.registerDrawerCD = station.getRegisterDrawerCode();
            // The recorded payment is capped at the amount due. With tender 50.00 and due 30.25 it
            // records 30.25; with tender 20.00 it records 20.00. tenderAmount itself is still
            // passed on to the result task.
            actBean.houseAcctPayment = tenderAmount < originalAmountDue ? tenderAmount : originalAmountDue;

            if(paymentType == 1) {
                try {
                    actBean.paymentTypeCD = 1L;
                    actBean.isCreditCardPayment=false;

                    CloudServicesService srv = WebServiceConnector.getWebServiceConnector(this);
                    srv.setEventHandler(new HouseAccountActivityTask(50,actBean,tenderAmount,originalAmountDue));
                    srv.processCloudHouseAccountPaymentRequestAsync(actBean,null,null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if(paymentType == 2) {
                try {
                    actBean.paymentTypeCD = 2L;
                    actBean.isCreditCardPayment=false;

                    CloudServicesService srv = WebServiceConnector.getWebServiceConnector(this);
                    srv.setEventHandler(new HouseAccountActivityTask(100,actBean,tenderAmount,originalAmountDue));
                    srv.processCloudHouseAccountPaymentRequestAsync(actBean,null,null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (paymentType == 3) {

                // The card path runs only for payment driver code 3; with any other driver,
                // choosing a card house payment sends nothing.
                if(databaseHelper.getPaymentDriverCD() == 3) {
                    try {

                        actBean.paymentTypeCD = 3L;
                        actBean.isCreditCardPayment=true;

                        StationDetailsBean stationSession = StationConfigSession.getStationDetailsBean();
                        // A positive bankCode overrides the station drawer. For a staff bank,
                        // bankCode is always used, even when it is 0. actBean.registerDrawerCD
                        // above always keeps the station drawer.
                        long drawerCode = bankCode > 0 ? bankCode : stationSession.getRegisterDrawerCode();
                        if(isStaffBank) {
                            drawerCode = bankCode;
                        }
                        CreditCardRequest request = CreditCardUtils.getCreditCardRequestShellForHouse(drawerCode,bankName,isStaffBank);
                        // A PAX device sends its own device info; any other device sends the cloud
                        // device ID and terminal MAC joined by ";".
                        request.setOtherInformation(isPaxDevice ? MobileUtils.getPaxDeviceCCInfo() : stationSession.ccTranCloudDeviceID + ";" + stationSession.ccTerminalMacAddress);
                        if(isStaffBank) {
                            request.setStaffBankOwnerID(staffBankOwnerID);
                            request.setStaffBankOwnerName(stafBankOwnerName);
                        }
                        request.setRequestType(1);
                        // The card request uses the full houseAcctPaymentAmount, not the capped
                        // actBean.houseAcctPayment.
                        request.setPaymentAmount(houseAcctPaymentAmount);
                        request.setAmountDue(houseAcctPaymentAmount);
                        request.setWasCreditCardSwiped(true);
                        request.setPartialAP(false);
                        request.setManualKeyedTransaction(false);
                        request.setHousePayment(true);
                        request.setDriverTypeMSR(3L);
                        request.clientTerminalRequestType = 0L;

                        CloudServicesTranPaymentAndKiosk srv = WebServiceConnector.getCloudTranPaymentService(false,180);
                        srv.setEventHandler(new ExecuteHousePreActivationCCPaymentsTask(actBean,request));
                        srv.processHouseCCRequestAsync2(actBean,request,this);
                    } catch (Exception e) {
                        // Any failure while building or sending the card request ends in a generic
                        // payment error dialog, and nothing is retried.
                        displayPaymentError(null, false, R.drawable.icons_creditcard);
                    }
                }
            }
        }
    }

    /**
     * Sends every gift card in the session list in one bulk request. A null or empty list sends
     * nothing, and any exception is only printed.
     */
    private void executeGiftActivationPayment(final double tenderAmount) {
        List<GiftCardActivationRequest> listGiftCards = ApplicationSession.getInstance().getListGiftCards();

        if(listGiftCards != null && listGiftCards.size() > 0) {
            try {
                double originalAmountDue = getGiftCardAmountDue();
                double toPayAmount = tenderAmount;

                GiftCardActivationBulkRequest bulkRequests = new GiftCardActivationBulkRequest();
                VectorGiftCardActivationRequest listToActivate = new VectorGiftCardActivationRequest();

                PaymentsBean bean = getPaymentBean(paymentType);
                bean.setPaymentAmount(toPayAmount);
                bean.setAmountDue(getGiftCardAmountDue());
                bean.setAmountTendered(tenderAmount);

                boolean isFirst = true;
                for ( GiftCardActivationRequest req: listGiftCards) {
                    // Each request in the session list is changed in place, taking its cashier ID
                    // from the payment bean's server ID and its cashier name from the bean.
                    req.setCashierID(bean.getServerID());
                    req.setCashierName(bean.getCashierName());
                    listToActivate.add(req);
                    // The bulk header copies the drawer, staff bank and station from the first
                    // request only; later requests are not checked against it.
                    if(isFirst) {
                        bulkRequests.setCashierID(req.getCashierID());
                        bulkRequests.setCashierName(req.getCashierName());
                        bulkRequests.setRegisterDrawerCD(req.getRegisterDrawerCD());
                        bulkRequests.setStaffBank(req.isStaffBank());
                        bulkRequests.setStaffBankOwnerID(req.getStaffBankOwnerID());
                        bulkRequests.setStaffBankOwnerName(req.getStaffBankOwnerName());
                        bulkRequests.setStationCD(req.getStationCD());
                        bulkRequests.setStationName(req.getStationName());
                        isFirst = false;
                    }
                }

                bulkRequests.setRequests(listToActivate);

                CloudServicesService service = WebServiceConnector.getWebServiceConnector(this);
                service.setEventHandler(new ExecuteGiftActivationPaymentsTask(tenderAmount,originalAmountDue,false));
                service.processGiftCardActivationRequestAsync(bulkRequests,bean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

/**
 * Sends card payments for gift card activation, house account payments and ticket settlement to
 * the cloud payment services. Each path reads the staff bank, bank code and Pax device fields set
 * on this activity.
 */

	
	/**
	 * uses cloud payment service to process gift card activation (purchase).
	 * @param pan locally captured card number
	 * @param exp locally captured expiration date
	 * @param zip locally captured zip code
	 * @param cvv locally captured CVV
	 */
	private void executeGiftActivationCCPaymentTranCloudOrExternal(String pan, String exp, String zip, String cvv)
	{
		// Nothing is sent when the session holds no gift cards.
		List<GiftCardActivationRequest> listGiftCards = ApplicationSession.getInstance().getListGiftCards();
		if (listGiftCards != null && listGiftCards.size() > 0)
		{
			try 
			{
				GiftCardActivationBulkRequest giftActivationBulkRequest = new GiftCardActivationBulkRequest();
				
				VectorGiftCardActivationRequest vectorRequests = new VectorGiftCardActivationRequest();
				// Every card goes into the vector, but cashier, drawer, staff bank and station on
				// the bulk header come from the first card only.
				boolean firstTime = true;
				for (GiftCardActivationRequest giftCardActivationRequest : listGiftCards) 
				{
					vectorRequests.add(giftCardActivationRequest);
					if (firstTime)
					{
						giftActivationBulkRequest.setCashierID(giftCardActivationRequest.getCashierID());
						giftActivationBulkRequest.setCashierName(giftCardActivationRequest.getCashierName());
						giftActivationBulkRequest.setRegisterDrawerCD(giftCardActivationRequest.getRegisterDrawerCD());
						giftActivationBulkRequest.setStaffBank(giftCardActivationRequest.isStaffBank());
						giftActivationBulkRequest.setStaffBankOwnerID(giftCardActivationRequest.getStaffBankOwnerID());
						giftActivationBulkRequest.setStaffBankOwnerName(giftCardActivationRequest.getStaffBankOwnerName());
						giftActivationBulkRequest.setStationCD(giftCardActivationRequest.getStationCD());
						giftActivationBulkRequest.setStationName(giftCardActivationRequest.getStationName());
						firstTime = false;
					}
				}
				
				giftActivationBulkRequest.setRequests(vectorRequests);
				StationDetailsBean stationDetails = StationConfigSession.getStationDetailsBean();
				
				// building credit card request object.
				CreditCardRequest creditCardRequest = CreditCardUtils.getCreditCardRequestShellForGift(!isStaffBank && bankCode <= 0 ? stationDetails.getRegisterDrawerCode() : bankCode, bankName, isStaffBank);

				// Pax devices send device info from MobileUtils. Others send
				// "deviceID;macAddress".
				if (isPaxDevice)
					creditCardRequest.setOtherInformation(MobileUtils.getPaxDeviceCCInfo());
				else
					creditCardRequest.setOtherInformation(stationDetails.ccTranCloudDeviceID + ";" + stationDetails.ccTerminalMacAddress);
				
				if (isStaffBank)
				{
					creditCardRequest.setStaffBankOwnerID(staffBankOwnerID);
					creditCardRequest.setStaffBankOwnerName(stafBankOwnerName);
				} 
				
				creditCardRequest.setRequestType(1);
				creditCardRequest.setPaymentAmount(getGiftCardAmountDue());
				creditCardRequest.setAmountDue(getGiftCardAmountDue());
				creditCardRequest.setWasCreditCardSwiped(true);
				creditCardRequest.setPartialAP(false);
				creditCardRequest.setManualKeyedTransaction(isManualCCEntry);
				// partial approval for processor types 7 and 8 unless payment driver 3 is used
				if (databaseHelper.getPaymentDriverCD() != 3
					&& (stationDetails.ccProcessorType == 7 
						|| stationDetails.ccProcessorType == 8)) {
					creditCardRequest.setPartialAP(true);
				}
				
				// pass the locally captured card fields along
				if (pan != null && pan.trim().length() > 10)
				{
					creditCardRequest.clientTermLocalPAN  = pan;	
					creditCardRequest.clientTermEXP		  = exp;
					creditCardRequest.clientTermLocalZIP  = zip;
					creditCardRequest.clientTermLocalCVV  = cvv;			
				}
				
				creditCardRequest.setPromptForSignature(stationDetails.ccPromptForSignature);
				
				if (databaseHelper == null)
					databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
				
				// Driver 3 requests the service with its first flag true and answers to the
				// pre-activation task. Every other driver uses the plain activation task. Both
				// paths keep the returned timer in torvizoRequestTimer.
				if (databaseHelper.getPaymentDriverCD() == 3)
				{
					// credit card gift activate
					creditCardRequest.clientTerminalRequestType = 0;
		        	CloudServicesTranPaymentAndKiosk payService = WebServiceConnector.getCloudTranPaymentService(true, 180);
		            payService.setEventHandler(new ExecuteGiftPreActivationCCPaymentsTask(giftActivationBulkRequest, creditCardRequest));
		            torvizoRequestTimer = payService.processGiftCardActivationCCRequest2(giftActivationBulkRequest, creditCardRequest, this);	
				}
				else 
				{
					CloudServicesTranPaymentAndKiosk payService = WebServiceConnector.getCloudTranPaymentService(false, 180);
					payService.setEventHandler(new ExecuteGiftActivationPaymentsTask(getGiftCardAmountDue(), getGiftCardAmountDue(), false));
					torvizoRequestTimer = payService.processGiftCardActivationCCRequest2(giftActivationBulkRequest, creditCardRequest, this);	
				}
				
			} catch (Exception e) {
				// Exceptions are printed and not rethrown, so the caller gets no error result.
				e.printStackTrace();
			} 
		}
	}
	
	
	/**
	 * builds the gift card activation request for MSR and manual entry and calls cloud payment service to complete the transaction.
	 * @param info card track data
	 * @param iRequestType MSR driver type
	 */
	private void executeGiftActivationCCPayment(String info, int iRequestType, boolean isSecureSwipedTran, boolean isSecureKeyedTran,  boolean isManualKeyedTran)
	{
		List<GiftCardActivationRequest> listGiftCards = ApplicationSession.getInstance().getListGiftCards();
		if (listGiftCards != null && listGiftCards.size() > 0)
		{
			try 
			{
				GiftCardActivationBulkRequest giftActivationBulkRequest = new GiftCardActivationBulkRequest();
				
				VectorGiftCardActivationRequest vectorRequests = new VectorGiftCardActivationRequest();
				boolean firstTime = true;
				for (GiftCardActivationRequest giftCardActivationRequest : listGiftCards) 
				{
					vectorRequests.add(giftCardActivationRequest);
					if (firstTime)
					{
						giftActivationBulkRequest.setCashierID(giftCardActivationRequest.getCashierID());
						giftActivationBulkRequest.setCashierName(giftCardActivationRequest.getCashierName());
						giftActivationBulkRequest.setRegisterDrawerCD(giftCardActivationRequest.getRegisterDrawerCD());
						giftActivationBulkRequest.setStaffBank(giftCardActivationRequest.isStaffBank());
						giftActivationBulkRequest.setStaffBankOwnerID(giftCardActivationRequest.getStaffBankOwnerID());
						giftActivationBulkRequest.setStaffBankOwnerName(giftCardActivationRequest.getStaffBankOwnerName());
						giftActivationBulkRequest.setStationCD(giftCardActivationRequest.getStationCD());
						giftActivationBulkRequest.setStationName(giftCardActivationRequest.getStationName());
						firstTime = false;
					}
				}
				
				giftActivationBulkRequest.setRequests(vectorRequests);
				StationDetailsBean stationDetails = StationConfigSession.getStationDetailsBean();
				
				// building credit card request object.
				CreditCardRequest creditCardRequest = CreditCardUtils.getCreditCardRequestShellForGift(!isStaffBank && bankCode <= 0 ? stationDetails.getRegisterDrawerCode() : bankCode, bankName, isStaffBank);
				
				// Only type 2000 input that was not manually keyed is encrypted. The fourth
				// argument joins the license station code, the gift amount due, a fixed long and
				// the amount again, with no separators. For station 12 and 25.0 due this gives
				// "1225.0900000000000025.0". All other input is sent as received.
				if (iRequestType == 2000 && !isManualKeyedTran)
				{
					String trackDataEncrypted = MobileKeyedCCEncryptionUtils.encrypt(info, "ENCRYPTION_KEY_PLACEHOLDER", "8877", 
							MessageFormat.format("{0}{1}{2}{3}", 
									String.valueOf(stationDetails.getLicenseStationCode()), 
									String.valueOf(getGiftCardAmountDue()),
									String.valueOf(9000000000000L),
									String.valueOf(getGiftCardAmountDue())));
					
					creditCardRequest.setCardAllTrackData(trackDataEncrypted);
				}
				else
				{
					creditCardRequest.setCardAllTrackData(info);
				}
				
				if (isPaxDevice)
					creditCardRequest.setOtherInformation(MobileUtils.getPaxDeviceCCInfo());
				else
					creditCardRequest.setOtherInformation(stationDetails.ccTranCloudDeviceID + ";" + stationDetails.ccTerminalMacAddress);
				
				if (isStaffBank)
				{
					creditCardRequest.setStaffBankOwnerID(staffBankOwnerID);
					creditCardRequest.setStaffBankOwnerName(stafBankOwnerName);
				}
				
				creditCardRequest.setRequestType(1);
				creditCardRequest.setPaymentAmount(getGiftCardAmountDue());
				creditCardRequest.setAmountDue(getGiftCardAmountDue());
				creditCardRequest.setWasCreditCardSwiped(true);
				creditCardRequest.setPartialAP(false);
				creditCardRequest.setDriverTypeMSR(iRequestType);
				creditCardRequest.setSecureSwipedTransaction(isSecureSwipedTran);
				creditCardRequest.setSecureKeyedTransaction(isSecureKeyedTran);
				creditCardRequest.setManualKeyedTransaction(isManualKeyedTran);
				
				// This path uses the general connector's async call, and no timer is kept.
				CloudServicesService paymentService = WebServiceConnector.getWebServiceConnector(this);
				
                paymentService.setEventHandler(new ExecuteGiftActivationPaymentsTask(getGiftCardAmountDue(), getGiftCardAmountDue(), false));
				
				paymentService.processGiftCardActivationCCRequestAsync(giftActivationBulkRequest, creditCardRequest);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
	
	private void executeHouseCCPaymentTranCloud()
	{
		long houseAccountCD = houseAcctCD;

		// Nothing happens unless a house account code above zero is set.
		if (houseAccountCD > 0)
		{
			double houseAcctPaymentAmount = this.houseAcctPaymentAmount;

			try 
			{
				StationDetailsBean stationDetails = StationConfigSession.getStationDetailsBean();
		
				CreditCardRequest creditCardRequest = CreditCardUtils.getCreditCardRequestShellForGift(!isStaffBank && bankCode <= 0 ? stationDetails.getRegisterDrawerCode() : bankCode, bankName, isStaffBank);
				
				if (isPaxDevice)
					creditCardRequest.setOtherInformation(MobileUtils.getPaxDeviceCCInfo());
				else
					creditCardRequest.setOtherInformation(stationDetails.ccTranCloudDeviceID + ";" + stationDetails.ccTerminalMacAddress);
				
				if (isStaffBank)
				{
					creditCardRequest.setStaffBankOwnerID(staffBankOwnerID);
					creditCardRequest.setStaffBankOwnerName(stafBankOwnerName);
				}
				
				creditCardRequest.setRequestType(1);
				creditCardRequest.setPaymentAmount(getGiftCardAmountDue());
				creditCardRequest.setAmountDue(getGiftCardAmountDue());
				creditCardRequest.setWasCreditCardSwiped(true);
				creditCardRequest.setPartialAP(false);
				creditCardRequest.setManualKeyedTransaction(isManualCCEntry);
				creditCardRequest.setHousePayment(true);
				// House payments never prompt for a signature on this path.
				creditCardRequest.setPromptForSignature(false);
				//creditCardRequest created
				
				//BEGIN BUILDING CloudHouseAccountActivityBean
				StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
				CloudEmployeeBean loggedInEmployee = ApplicationSession.getInstance().getLoggedInEmployee();
				long empID = loggedInEmployee.getEmployeeCD();
				String employeeName = loggedInEmployee.getEmpName();
				CloudHouseAccountActivityBean houseAccountActivityBean = new CloudHouseAccountActivityBean();
				// Activity type 2, payment type 3 and isCreditCardPayment together record this as
				// a card payment on the house account.
				houseAccountActivityBean.activityTypeCD = 2;
				houseAccountActivityBean.houseAcctCD = houseAccountCD;
				houseAccountActivityBean.stationCD = stationDetailsBean.getLicenseStationCode();
				houseAccountActivityBean.stationName = stationDetailsBean.getStationName();
				houseAccountActivityBean.serverID = empID;
				houseAccountActivityBean.cashierID = empID;
				houseAccountActivityBean.serverName = employeeName;
				houseAccountActivityBean.cashierName = employeeName;
				houseAccountActivityBean.registerDrawerCD = stationDetailsBean.getRegisterDrawerCode();
				houseAccountActivityBean.houseAcctPayment = houseAcctPaymentAmount;
				houseAccountActivityBean.paymentTypeCD = 3;
				houseAccountActivityBean.isCreditCardPayment = true;
				//END BUILDING CloudHouseAccountActivityBean
				
				try
				{
					CloudServicesTranPaymentAndKiosk payService = WebServiceConnector.getCloudTranPaymentService(false, 180);
					// The task receives 500 and the house payment amount as both of its amount
					// arguments.
					payService.setEventHandler(new HouseAccountActivityTask(500, houseAccountActivityBean, this.houseAcctPaymentAmount, this.houseAcctPaymentAmount));
					torvizoRequestTimer = payService.processHouseCCRequestAsync2(houseAccountActivityBean, creditCardRequest, this);
				} 
				catch (Exception e) 
				{
					// Failures while sending are printed only, and the outer catch is not reached.
					e.printStackTrace();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			} 				
		}
	}
	
	
	private void executeHouseCCPayment(String info, int iRequestType, boolean isSecureSwipedTran, boolean isSecureKeyedTran,  boolean isManualKeyedTran)
	{
		long houseAccountCD = houseAcctCD;

		// Nothing happens unless a house account code above zero is set.
		if (houseAccountCD > 0)
		{
			double houseAcctPaymentAmount = this.houseAcctPaymentAmount;
			//building CloudHouseAccountActivityBean
			StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
			CloudEmployeeBean loggedInEmployee = ApplicationSession.getInstance().getLoggedInEmployee();
			long empID = loggedInEmployee.getEmployeeCD();
			String employeeName = loggedInEmployee.getEmpName();
			CloudHouseAccountActivityBean houseAccountActivityBean = new CloudHouseAccountActivityBean();
			houseAccountActivityBean.activityTypeCD = 2;
			houseAccountActivityBean.houseAcctCD = houseAccountCD;
			houseAccountActivityBean.stationCD = stationDetailsBean.getLicenseStationCode();
			houseAccountActivityBean.stationName = stationDetailsBean.getStationName();
			houseAccountActivityBean.serverID = empID;
			houseAccountActivityBean.cashierID = empID;
			houseAccountActivityBean.serverName = employeeName;
			houseAccountActivityBean.cashierName = employeeName;
			houseAccountActivityBean.registerDrawerCD = stationDetailsBean.getRegisterDrawerCode();
			// The activity bean is built outside the try, so a missing logged-in employee or
			// station details propagates to the caller.
			houseAccountActivityBean.houseAcctPayment = houseAcctPaymentAmount;

			try {
				houseAccountActivityBean.paymentTypeCD = 3;
				houseAccountActivityBean.isCreditCardPayment = true;
				StationDetailsBean stationDetails = StationConfigSession.getStationDetailsBean();
				
				CreditCardRequest creditCardRequest = CreditCardUtils.getCreditCardRequestShellForGift(!isStaffBank && bankCode <= 0 ? stationDetails.getRegisterDrawerCode() : bankCode, bankName, isStaffBank);
				
				if (iRequestType == 2000 && !isManualKeyedTran)
				{
					// Same layout as the gift activation encryption, but with a different fixed
					// long. The amount part is still the gift card amount due, not the house
					// payment amount.
					String trackDataEncrypted = MobileKeyedCCEncryptionUtils.encrypt(info, "ENCRYPTION_KEY_PLACEHOLDER", "8877", 
							MessageFormat.format("{0}{1}{2}{3}", 
									String.valueOf(stationDetails.getLicenseStationCode()), 
									String.valueOf(getGiftCardAmountDue()),
									String.valueOf(11000000000000L),
									String.valueOf(getGiftCardAmountDue())));
					
					creditCardRequest.setCardAllTrackData(trackDataEncrypted);
				}
				else
				{
					creditCardRequest.setCardAllTrackData(info);
				}
				
				if (isPaxDevice)
					creditCardRequest.setOtherInformation(MobileUtils.getPaxDeviceCCInfo());
				else
					creditCardRequest.setOtherInformation(stationDetails.ccTranCloudDeviceID + ";" + stationDetails.ccTerminalMacAddress);
				
				if (isStaffBank)
				{
					creditCardRequest.setStaffBankOwnerID(staffBankOwnerID);
					creditCardRequest.setStaffBankOwnerName(stafBankOwnerName);
				}
				
				creditCardRequest.setRequestType(1);
				// The card charge is the house payment amount, used for both payment and amount
				// due.
				creditCardRequest.setPaymentAmount(this.houseAcctPaymentAmount);
				creditCardRequest.setAmountDue(this.houseAcctPaymentAmount);
				creditCardRequest.setWasCreditCardSwiped(true);
				creditCardRequest.setPartialAP(false);
				creditCardRequest.setDriverTypeMSR(iRequestType);
				creditCardRequest.setHousePayment(true);
				creditCardRequest.setSecureSwipedTransaction(isSecureSwipedTran);
				creditCardRequest.setSecureKeyedTransaction(isSecureKeyedTran);
				creditCardRequest.setManualKeyedTransaction(isManualKeyedTran);
				
				try
				{
					CloudServicesService paymentService = WebServiceConnector.getWebServiceConnector(this);
					paymentService.setEventHandler(new HouseAccountActivityTask(500, houseAccountActivityBean, houseAcctPaymentAmount, houseAcctPaymentAmount));
					// Results come back through HouseAccountActivityTask. The third argument is
					// passed as null.
					paymentService.processCloudHouseAccountPaymentRequestAsync(houseAccountActivityBean, creditCardRequest, null);
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			} 	
		}
	}
	

	/**
	 * Builds the payment bean for the current payment type and sends the payment to the cloud service.
	 * @param finalRemainingDueAmount amount tendered
	 * @param allowZeroAmount process the payment even when the amount is negative
	 */
	private void executePayment(double finalRemainingDueAmount, boolean allowZeroAmount)
	{
		// Negative amounts stop here unless allowZeroAmount is set. Zero always passes.
		if (finalRemainingDueAmount < 0 && !allowZeroAmount)
		{
			return;
		}
		
		CloudCartOrderHeaderWSBean cloudTicket = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		double dueAmount = cloudTicket.getCurrentTotalDue();
		// Rounded to two digits so that the cap and the amounts sent use the same value.
		dueAmount = ViewUtils.getFormattedNumber2Digits(dueAmount);
		PaymentsBean payBean = null;
		
		//General Payment Bean for all payment types.
		try 
		{
			payBean = getPaymentBean(paymentType);			
			
			// never pay more than the amount due
			double paymentAmount = finalRemainingDueAmount;
			// The payment is capped at the rounded amount due, while finalRemainingDueAmount is
			// still sent as tendered. For example, 50.00 tendered on 42.37 due pays 42.37 and
			// tenders 50.00.
			if (finalRemainingDueAmount > dueAmount)
			{
				paymentAmount = dueAmount;
			}			
			validateAndSetCustomSplit();
			// validateAndSetCustomSplit runs first so dSplitBalanceAmount is current. A split
			// balance above zero replaces the capped amount only when the bean's payment type code
			// is 1; every other type pays the capped amount.
			double adjustedFinalRemDueAmount = dSplitBalanceAmount > 0 && payBean.getPaymentTypeCD() == PaymentsBean.CASH_TYPE ? dSplitBalanceAmount : paymentAmount;				
			
			// Payment types 1 and 6 on a ticket with a card surcharge go through
			// updatePaymentBeanOnNCAExempt with the surcharge fee, the adjusted amount and the due
			// amount. In that branch, payment, due and tendered amounts are not set here.
			if ((paymentType == 1 || paymentType == 6) && cloudTicket.getcCSurchargeAmount() > 0)
            {
				payBean.updatePaymentBeanOnNCAExempt(cloudTicket, databaseHelper.getCCNonCashSurchargeFee(), adjustedFinalRemDueAmount, dueAmount);
            }
			else
			{
				payBean.setPaymentAmount(adjustedFinalRemDueAmount);
				payBean.setAmountDue(dueAmount);
				payBean.setAmountTendered(finalRemainingDueAmount);
			}
			
			if (paymentType == 6)
			{
				payBean.setHouseAcctCD(houseAccountBean.houseAcctCD);
				if (houseAccountBean.houseAcctID != null)
				{
					// Only the last four characters of the house account ID are kept. A shorter ID
					// is stored whole, and a null ID leaves the field unset.
					if (houseAccountBean.houseAcctID.length() >= 4)
					{
						payBean.setHouseLast4Digits(houseAccountBean.houseAcctID.substring(houseAccountBean.houseAcctID.length() - 4));				
					}
					else
					{
						payBean.setHouseLast4Digits(houseAccountBean.houseAcctID);
					}
				}
			}
            
			if (isStaffBank)
            {
				payBean.setStaffBankOwnerID(staffBankOwnerID);
				payBean.setStaffBankOwnerName(stafBankOwnerName);
            }	
			StationDetailsBean stationDetails = StationConfigSession.getStationDetailsBean();
			// cloud tip report fields
			payBean.setTipReportRespTakeoutEmployeeID(stationDetails.tipsTakeoutEmp);
			payBean.setTipReportRespDineInEmployeeID(stationDetails.tipsDineInEmp);
			payBean.setTipReportRespDeliveryEmployeeID(stationDetails.tipsDeliveryEmp);
			
			// non-cash surcharge: use the cash amount as total due and pass the tendered amount
			double amountTendered = 0;
			double totalDue = 0;

			// Types 3 and 6, or a surcharge fee of zero or less, send the rounded due with
			// tendered 0. Otherwise the NCA cash amount becomes the total and the amount entered
			// is passed as tendered.
			if (paymentType == 3 || paymentType == 6 || databaseHelper.getCCNonCashSurchargeFee() <= 0)
            {
				totalDue = dueAmount;
            }
			else
			{
				totalDue = getNCACashAmount();
				amountTendered = finalRemainingDueAmount;
			}			
            
            CloudServicesService paymentService = WebServiceConnector.getWebServiceConnector(this);
            paymentService.setEventHandler(new ExecutePaymentsTask(payBean, totalDue, amountTendered, false));
            paymentService.processPaymentActionAsync(payBean, null);
			
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
	}	
	

/**
 * Settles the current order held in ApplicationSession. It builds gift card and credit card
 * requests, routes them to the configured payment service, and confirms before removing a tender.
 */

	
	/**
	 * Returns the amount due with the non-cash surcharge removed, for cash, check or gift tenders.
	 */
	private double getNCACashAmount() {
		CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		
		double orginalTotalDue = ViewUtils.getFormattedNumber2Digits(cloudCartOrderHeaderBean.getCurrentTotalDue());
		double settleFee = databaseHelper.getCCNonCashSurchargeFee();
	
	
		double settleAmount = cloudCartOrderHeaderBean.getcCSurchargeAmount();
		double totalCCCashDiscount = cloudCartOrderHeaderBean.getTotalCCCashDiscount();
		
		double ratio = orginalTotalDue / cloudCartOrderHeaderBean.getSettleAmount();
		// This is the non-cash surcharge on the pre-tax share of the amount due, floored to whole
		// cents. Ratio scales the order taxes down to the part being settled. Example: fee 4, due
		// 110.00, taxes 10.00, ratio 1 gives 4/100 * 100.00 = 4.00.
		double ccCashDiscount = Math.floor(settleFee/100 * (orginalTotalDue - ((cloudCartOrderHeaderBean.getTaxAmount() + cloudCartOrderHeaderBean.getTaxAmount2() + cloudCartOrderHeaderBean.getTaxAmount3()) * ratio)) * 100)/100;
		double settledifference=settleAmount - totalCCCashDiscount;
		double roundOffsettle = ViewUtils.getFormattedNumber2Digits(settledifference);
		//There are 2 settlements.  The remaining amount after a partial AP has been settled (or)
		//or we are settling the amount of the order itself with check/cash/gift card
		if ((totalCCCashDiscount + ccCashDiscount) > settleAmount)
			ccCashDiscount = settledifference;
		else if (Math.abs(roundOffsettle - ccCashDiscount) < 0.019) // snap to the rounded remainder when within rounding distance
			ccCashDiscount = roundOffsettle;
	
		//make sure we dont bring back cc surcharge if the tender is more than bill amt

		if(ccCashDiscount > orginalTotalDue)
			ccCashDiscount = orginalTotalDue ;
		if(ccCashDiscount > settleAmount)
			ccCashDiscount = settleAmount;
			
		orginalTotalDue -= ccCashDiscount;
		if(orginalTotalDue < 0)
			orginalTotalDue = 0;	
		return orginalTotalDue;
	}
	/**
	 * A tender of zero or less sends nothing. Exceptions are only printed, so no handler fires and
	 * no result reaches the screen.
	 */
	private void executeGiftPayment(double tenderAmount, double originalAmount, String swipeData, int msrDriverType){
		if (tenderAmount > 0) {
			StationDetailsBean stationDetails = StationConfigSession.getStationDetailsBean();
			
			// if the station is setup to process credit cards and request credit card responses at the time of action, then run in this mode
			if (stationDetails.getCreditCardRequiresInput()) {
				long regDrawerCode;
				// A staff bank or a chosen bank takes the bank code in place of the station's
				// register drawer.
				if (isStaffBank || bankCode > 0) {
					regDrawerCode = bankCode;
				} else {
					regDrawerCode = stationDetails.getRegisterDrawerCode();
				}
				
				CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
				GiftCardRequest giftRequest = GiftCardUtils.getGiftCardRequestShell(cloudCartOrderHeaderBean, regDrawerCode, bankName, isStaffBank);
				giftRequest.setCardAllTrackData(swipeData);
			
				
				if (isStaffBank) {
					giftRequest.setStaffBankOwnerID(staffBankOwnerID);
					giftRequest.setStaffBankOwnerName(stafBankOwnerName);
				}
				giftRequest.setPaymentAmount(tenderAmount);
				giftRequest.setAmountDue(originalAmount);
				
				giftRequest.setWasCreditCardSwiped(true);
				giftRequest.setDriverTypeMSR(msrDriverType);
				
				double ccCashDiscount = cloudCartOrderHeaderBean.getcCSurchargeAmount();
				if (ccCashDiscount > 0) {
					double ccCashFeePercent = databaseHelper.getCCNonCashSurchargeFee();
					giftRequest.updateGiftPaymentBeanOnNCA(cloudCartOrderHeaderBean, ccCashFeePercent, originalAmount, originalAmount);
					// Only this branch adds the gift request's cash discount to the order header.
					// The other branch updates the request alone.
					cloudCartOrderHeaderBean.setCCCashDiscount(cloudCartOrderHeaderBean.getCCCashDiscount()+giftRequest.getCcCashDiscount());
				}
				try {
					CloudServicesService cloudClient = WebServiceConnector.getWebServiceConnector(this);
					// The handler gets the total due as it stands before the response comes back.
					cloudClient.setEventHandler(this.new GiftCardRelatedTask(cloudCartOrderHeaderBean.getCurrentTotalDue(), 0));
					cloudClient.processGiftCardRedemptionRequestAsync(giftRequest);
				} catch (Exception ex) {					
					ex.printStackTrace();
				}				
			} else {//process the redemption card async to get the results later
				long regDrawerCode;
				if (isStaffBank || bankCode > 0) {
					regDrawerCode = bankCode;
				} else {
					regDrawerCode = stationDetails.getRegisterDrawerCode();
				}
				
				CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
				GiftCardRequest giftRequest = GiftCardUtils.getGiftCardRequestShell(cloudCartOrderHeaderBean, regDrawerCode, bankName, isStaffBank);
				giftRequest.setCardAllTrackData(swipeData);
			
				
				if (isStaffBank) {
					giftRequest.setStaffBankOwnerID(staffBankOwnerID);
					giftRequest.setStaffBankOwnerName(stafBankOwnerName);
				}
				giftRequest.setPaymentAmount(tenderAmount);
				giftRequest.setAmountDue(originalAmount);
				
				giftRequest.setWasCreditCardSwiped(true);
				giftRequest.setDriverTypeMSR(msrDriverType);
				
				double ccCashDiscount = cloudCartOrderHeaderBean.getcCSurchargeAmount();
				if (ccCashDiscount > 0) {
					double ccCashFeePercent = databaseHelper.getCCNonCashSurchargeFee();
					giftRequest.updateGiftPaymentBeanOnNCA(cloudCartOrderHeaderBean, ccCashFeePercent, originalAmount, originalAmount);
				}
				try {
					CloudServicesService cloudClient = WebServiceConnector.getWebServiceConnector(this);
					cloudClient.setEventHandler(this.new GiftCardRelatedTask(cloudCartOrderHeaderBean.getCurrentTotalDue(), 0));
					cloudClient.processGiftCardRedemptionRequestAsync(giftRequest);
				} catch (Exception ex) {					
					ex.printStackTrace();
				}
			}
		}
	}
	
	private void executeCCPayment(double tenderAmount, double originalAmount, String swipeData, int msrDriverType) {
		// Defaults to a secure swipe with no token, no manual entry and no gratuity.
		executeCCPayment(tenderAmount, originalAmount, swipeData, msrDriverType, true, false, false, false, 0, 0);
	}

	private void executeCCPayment(double tenderAmount, double originalAmount, String swipeData, int msrDriverType, 
			boolean isSecureSwiped, boolean isSecureKeyed, boolean isManualKeyed, boolean isCCTokenPresent, long ccTokenID, double gratuityAmount, String...manualEntryInfo) {
		CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		
		// A failed beverage check stops the payment before any request is built.
		boolean validResult = MobileCheckbookUtils.isValidBeverages(this, cloudCartOrderHeaderBean);
		if(!validResult){
			return;
		}	
		if (tenderAmount > 0) {
			StationDetailsBean stationDetails = StationConfigSession.getStationDetailsBean();
			
			// if the station is setup to process credit cards and request credit card responses at the time of action, then run in this mode
			if (stationDetails.getCreditCardRequiresInput() && !isCCTokenPresent) {
				long regDrawerCode;
				if (isStaffBank || bankCode > 0) {
					regDrawerCode = bankCode;
				} else {
					regDrawerCode = stationDetails.getRegisterDrawerCode();
				}
				
				CreditCardRequest creditCardRequest = CreditCardUtils.getCreditCardRequestShell(cloudCartOrderHeaderBean, regDrawerCode, bankName, isStaffBank);
				// For driver 2000 swipes, the track data is encrypted. The last argument joins
				// station code, amount due, transaction code and tender in that order, so changing
				// that order changes the output.
				if (msrDriverType == 2000 && !isManualKeyed) {
					String ccInfo = MobileKeyedCCEncryptionUtils.encrypt(swipeData, "9999", 
							"8877", 
							MessageFormat.format("{0}{1}{2}{3}", String.valueOf(stationDetails.getLicenseStationCode()), 
									String.valueOf(originalAmount), String.valueOf(cloudCartOrderHeaderBean.getTransCode()), String.valueOf(tenderAmount)));
					creditCardRequest.setCardAllTrackData(ccInfo);
				} else {
					creditCardRequest.setCardAllTrackData(swipeData);
				}
				
				// The helper starts null and is loaded here on first use. The same check repeats
				// below and in executeCCWebService.
				if (databaseHelper == null) {
					databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
				}
				// if POS is configured to process gratuity on the POS, then update the route type on the request object
				if (databaseHelper.getPaymentDriverCD() == -10) {
					creditCardRequest.setPromptForGratuity(true);
				}
				
				if (isStaffBank) {
					creditCardRequest.setStaffBankOwnerID(staffBankOwnerID);
					creditCardRequest.setStaffBankOwnerName(stafBankOwnerName);
				}
				creditCardRequest.setRequestType(1);
				creditCardRequest.setPaymentAmount(tenderAmount);
				creditCardRequest.setAmountDue(originalAmount);
				creditCardRequest.setWasCreditCardSwiped(true);
				creditCardRequest.setPartialAP(true);
				creditCardRequest.setDriverTypeMSR(msrDriverType);
				creditCardRequest.setGratuityAmount(gratuityAmount);
				creditCardRequest.setSecureSwipedTransaction(isSecureSwiped);
				creditCardRequest.setSecureKeyedTransaction(isSecureKeyed);
				creditCardRequest.setManualKeyedTransaction(isManualKeyed);
								
				// The entry dialog is closed before the request goes out.
				if (ccEnterValueDialog != null && ccEnterValueDialog.isShowing()) {
					ccEnterValueDialog.dismissDialog();
				}
				
				executeCCWebService(creditCardRequest);
			} else {
				CreditCardRequest creditCardRequest = CreditCardUtils.getCreditCardRequestShell(cloudCartOrderHeaderBean, 
						(isStaffBank || bankCode > 0) ? bankCode : stationDetails.getRegisterDrawerCode(), bankName, isStaffBank);
				creditCardRequest.setCardAllTrackData(swipeData);
				
				if (isStaffBank) {
					creditCardRequest.setStaffBankOwnerID(staffBankOwnerID);
					creditCardRequest.setStaffBankOwnerName(stafBankOwnerName);
				}
								
				creditCardRequest.setRequestType(1);
				creditCardRequest.setPaymentAmount(tenderAmount);
				creditCardRequest.setAmountDue(originalAmount);
				creditCardRequest.setWasCreditCardSwiped(true);
				creditCardRequest.setPartialAP(true);
				creditCardRequest.setDriverTypeMSR(msrDriverType);
				creditCardRequest.setGratuityAmount(gratuityAmount);
				creditCardRequest.setSecureSwipedTransaction(isSecureSwiped);
				creditCardRequest.setSecureKeyedTransaction(isSecureKeyed);
				creditCardRequest.setManualKeyedTransaction(isManualKeyed);
				// This overrides the keyed flag set just above whenever no token is used.
				if(!isCCTokenPresent){ // for non-token payments the keyed flag follows the manual entry mode
					creditCardRequest.setManualKeyedTransaction(isManualCCEntry);
				}
				
				if (isPaxDevice) {
					creditCardRequest.setOtherInformation(MobileUtils.getPaxDeviceCCInfo());
				} else {
					// Other information is the cloud device ID and terminal MAC, joined by ";".
					StringBuffer sb = new StringBuffer();
					sb.append(stationDetails.ccTranCloudDeviceID).append(";").append(stationDetails.ccTerminalMacAddress);
					creditCardRequest.setOtherInformation(sb.toString());
				}
				
				if(databaseHelper == null){
					databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
				}
				if(databaseHelper.getPaymentDriverCD() == 3){
					// Manual entry values come in the order PAN, expiry, ZIP, then an optional
					// CVV. The CVV is read only when exactly four values are given.
					if(manualEntryInfo != null && manualEntryInfo.length >= 3){
						creditCardRequest.clientTermLocalPAN = manualEntryInfo[0];
						creditCardRequest.clientTermEXP = manualEntryInfo[1];
						creditCardRequest.clientTermLocalZIP = manualEntryInfo[2];
						if(manualEntryInfo.length == 4 && manualEntryInfo[3] != null){
							creditCardRequest.clientTermLocalCVV = manualEntryInfo[3];
						}
					}
				}
				
				// The token is attached only with a positive ID, so a flag without an ID sends no
				// token.
				if(isCCTokenPresent && ccTokenID > 0){
					creditCardRequest.setCCTokenPresent(isCCTokenPresent);
					creditCardRequest.setCcTokenID(ccTokenID);
				}
				
				executeCCWebService(creditCardRequest);
			}
		}
	}
	
	/**
	 * The payment driver is checked in a fixed order: code 3, then -10, then stations that require
	 * card input, then the terminal timer path.
	 */
	private void executeCCWebService(CreditCardRequest creditCardRequest) {
		try {
			CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();			
			// The due is captured once here and also handed to the result handler.
			final double AP_DUE = cloudCartOrderHeaderBean.getCurrentTotalDue();

			// make sure to set the register drawer if the user is staff banking
			if (isStaffBank) {
				// With a staff bank, the register drawer is the bank code, or 0 when none is
				// chosen.
				creditCardRequest.setRegisterDrawerCD(bankCode > 0 ? bankCode : 0);
			}
			
			double paymentAmount = creditCardRequest.getPaymentAmount();
			PaymentsBean creditPayment = getPaymentBean(paymentType);
			// The recorded payment is capped at the due, while the tendered amount keeps the full
			// request. Example: tender 50.00 on 42.10 due records 42.10 paid, 50.00 tendered.
			paymentAmount = paymentAmount > AP_DUE ? AP_DUE : paymentAmount;
			creditPayment.setPaymentAmount(paymentAmount);
			creditPayment.setAmountDue(AP_DUE);
			creditPayment.setAmountTendered(creditCardRequest.getPaymentAmount());
			creditPayment.setPaymentTypeCD(PaymentsBean.CC_TYPE);
			
			if (databaseHelper == null) {
				databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
			}
			if(databaseHelper.getPaymentDriverCD() == 3){
				CloudServicesTranPaymentAndKiosk tPService = WebServiceConnector.getCloudTranPaymentService(true, 100000);
				// The request type is reset to 0 here so the request type and gratuity prompt are
				// set correctly.
				creditCardRequest.clientTerminalRequestType = 0L;// set value so that correct request type is set and promptforgratuity flag 
				tPService.setEventHandler(this.new ExecutePreCheckCreditCardTask(creditPayment, AP_DUE, false, creditCardRequest));
				tPService.processCreditCardRequestAsync(creditCardRequest, null);
			
			}else if (databaseHelper.getPaymentDriverCD() == -10) {
				CloudServicesService cloudClient = WebServiceConnector.getWebServiceConnector(this);
				cloudClient.setEventHandler(this.new ExecuteCreditCardPaymentsTask(creditPayment, AP_DUE, false, true, null));
				cloudClient.processCreditCardRequestAsync(creditCardRequest);
			} else 
			if (StationConfigSession.getStationDetailsBean().getCreditCardRequiresInput()) {
				CloudServicesService cloudClient = WebServiceConnector.getWebServiceConnector(this);
				cloudClient.setEventHandler(this.new ExecuteCreditCardPaymentsTask(creditPayment, AP_DUE, false, creditCardRequest.isCCTokenPresent(), null));
				cloudClient.processCreditCardRequestAsync(creditCardRequest);
			} else {
				CloudServicesTranPaymentAndKiosk tPService = WebServiceConnector.getCloudTranPaymentService(false, 180);
				tPService.setEventHandler(this.new ExecuteCreditCardPaymentsTask(creditPayment, AP_DUE, false, creditCardRequest.isCCTokenPresent(), null));
				
				StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
				// if cloud pay is disabled, then this this call should enable the terminal to prompt for tip and electronic signature
				if(!creditCardRequest.isCCTokenPresent()){
					creditCardRequest.setPromptForGratuity(stationDetailsBean.ccPromptForTip);
				}
				// The signature is prompted on the terminal only when the presentation service is
				// not available.
				creditCardRequest.setPromptForSignature(stationDetailsBean.ccPromptForSignature && !((OEZCloudPOSApplication)getApplicationContext()).isPresentationServiceAvailable());
				// The returned timer is kept in torvizoRequestTimer.
				torvizoRequestTimer = tPService.processCreditCardRequestAsync2(creditCardRequest, this);
			}
		} catch (Exception ex) {
			// Failures are only printed. No handler runs, so nothing is recorded.
			ex.printStackTrace();
		}
	}
	
	
	/**
	 * Called to process the request to remove a credit or payment; asks the customer if really wants to remove the specified item.
	 * @param removeView the view that represents the payment/credit to remove
	 */
	public void processRemovePaymentCreditDisc(final View removeView) {
		String param = null;
		// The tender bean is tagged on the parent of the remove button, not on the button itself.
		View paymentView = (View)removeView.getParent();
		Object tagObj = paymentView.getTag();
		if (tagObj instanceof PaymentsBean) {
			PaymentsBean tagPayment = (PaymentsBean) tagObj;
			// Third-party payments cannot be removed here. The server ID picks the message, and an
			// unknown ID shows an empty one.
			if (tagPayment.isThirdPartyPayment()) {
				String dialogText = "";
				if (tagPayment.getServerID() == CloudEmployeeBean.SERVERID_DOORDASH) {
					dialogText = getString(R.string.settle_remove_dd_payment_error);
				}else if(tagPayment.getServerID() == CloudEmployeeBean.SERVERID_GRUBHUB){
					dialogText = getString(R.string.settle_remove_gh_payment_error);
				}else if(tagPayment.getServerID() == CloudEmployeeBean.SERVERID_UBEREATS){
					dialogText = getString(R.string.settle_remove_ue_payment_error);
				}else if(tagPayment.getServerID() == CloudEmployeeBean.SERVERID_SLICE){
					dialogText = getString(R.string.settle_remove_sl_payment_error);
				}else if (tagPayment.getServerID() == CloudEmployeeBean.SERVERID_THIRDPARTY) {
					dialogText = getString(R.string.settle_remove_tp_payment_error);
				}
				displayPaymentError(dialogText, false, 0);
				return;
			} else {
				param = getString(R.string.settle_remove_payment_quest);
			}
		} else if (tagObj instanceof CloudCustomerCreditRedemptionBean) {
			param = getString(R.string.settle_remove_credit_quest);
		} else if (tagObj instanceof CloudGiftCardRedemptionBean) {
			param = getString(R.string.settle_remove_gift_quest);
		}

		// If the tag matches none of the types, param stays null and the dialog shows no question.
		GenericCustomDialogKiosk quest = new GenericCustomDialogKiosk(this, param, true, true, null, null);
		quest.setCustomIcon(R.drawable.icons_question);
		quest.setTitle(getString(R.string.question));
		quest.setCallback(new DialogCallbackInterface() {

			@Override
			public void requestComplete(double request) {
				// Only a positive result confirms removal. Any other result leaves the tender in
				// place.
				if (request > 0 ) {
					removePaymentOrCredit(removeView);
				}
			}

			@Override
			public void requestComplete(String acctNumber) {
			}
		
			
		});
		
		// The question closes by itself after the timeout of 25.
		quest.showTimedDialog(25);
	}




	/***
	 * Method that removes any entered payments or credits from the order
	 */
	private void removePaymentOrCredit(View sourceControl)
	{
		// The view passed is the remove button which is within a table row
		curRemoveButton = (View)sourceControl.getParent();
		// The tag on the row holds the payment, credit or gift redemption to remove. An untagged
		// row does nothing.
		Object objTransToRemove = curRemoveButton.getTag();

		// If object is Payment, remove it first from the order
		if (objTransToRemove != null)
		{
			if (objTransToRemove instanceof PaymentsBean)
			{
				PaymentsBean payBean = (PaymentsBean)objTransToRemove;

				CloudCartOrderHeaderWSBean orderHead = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
				// The order's current update timestamp goes with the removal so the server can
				// match it to this version of the order.
				payBean.setOrderTransUpdateTimestamp(orderHead.getUpdateTimeStamp());
				payBean.setPaymentRemoved(true);

				// Payment types 3 and 4 are card payments
				if ((payBean.getPaymentTypeCD() == PaymentsBean.CC_TYPE ||
					 payBean.getPaymentTypeCD() == PaymentsBean.CC_ONLINE ))
				{
					// Only card payments with a positive transaction code send a removal request;
					// a type 3 or 4 payment without one gets no request here.
					if (payBean.getCcTransCode() > 0)
					{
						try
						{
							StationDetailsBean stationDetails = StationConfigSession.getStationDetailsBean();
							CreditCardRequest ccRequest = CreditCardUtils.getCreditCardRequestShell(orderHead, payBean.getRegisterDrawerCD(), bankName, isStaffBank);
							ccRequest.setTranscode(payBean.getCcTransCode());
							ccRequest.setRequestType(6);
							ccRequest.clientTerminalMBRefNo = payBean.getCcOrderReferenceID();

							if (isPaxDevice) {
								ccRequest.setOtherInformation(MobileUtils.getPaxDeviceCCInfo());
							}
							else {
								// Non-PAX stations identify the terminal as cloud device ID and
								// MAC address joined by ";".
								ccRequest.setOtherInformation(stationDetails.ccTranCloudDeviceID + ";" + stationDetails.ccTerminalMacAddress);
							}

							// The helper is fetched only once, on the first card removal.
							if(databaseHelper == null)
							{
								databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
							}

							// Driver 3 routes card payments other than type 4 through the
							// pre-check handler; all other cards go straight to the removal
							// handler. Both send the same request, and only the handler that gets
							// the reply differs.
							if(databaseHelper.getPaymentDriverCD() == 3 && payBean.getPaymentTypeCD() != PaymentsBean.CC_ONLINE) {

								CloudServicesService cloudService = WebServiceConnector.getWebServiceConnector(this);
								cloudService.setEventHandler(new ExecutePreCheckRemoveCreditCardTask(ccRequest, payBean));
								cloudService.processCreditCardRemovePaymentAsync(ccRequest, null);

							} else {
								CloudServicesService cloudService = WebServiceConnector.getWebServiceConnector(this);
								cloudService.setEventHandler(new ExecuteCreditCardRemovalTask(payBean));
								cloudService.processCreditCardRemovePaymentAsync(ccRequest, null);
							}

						}
						catch(Exception e)
						{
							// Failures are only printed, and no message is shown to the user.
							e.printStackTrace();
						}
					}
				}
				else {
					try
					{
						CloudServicesService cloudService = WebServiceConnector.getWebServiceConnector(this);
						// A non-card removal sends zero amounts, with the flag set to true.
						cloudService.setEventHandler(new ExecutePaymentsTask(payBean,
								0.00, 0.00, true));
						cloudService.processPaymentActionAsync(payBean, null);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}

			}
			else if (objTransToRemove instanceof CloudCustomerCreditRedemptionBean)
			{
				CloudCustomerCreditRedemptionBean creditBean = (CloudCustomerCreditRedemptionBean)objTransToRemove;

				try
				{
					CloudCartOrderHeaderWSBean orderHead = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
					CloudCustomerCreditRedemptionRequest creditRedemRequest = new CloudCustomerCreditRedemptionRequest();

					creditRedemRequest.creditRedemptionCD = creditBean.getCreditRedemptionCD();
					creditRedemRequest.customerCreditCD = creditBean.getCustomerCreditCD();
					creditRedemRequest.isDeleted = true;
					creditRedemRequest.orderTransCode = orderHead.getTransCode();
					creditRedemRequest.orderHeaderUpdateTimeStamp = orderHead.getUpdateTimeStamp();

					CloudServicesService cloudService = WebServiceConnector.getWebServiceConnector(this);
					cloudService.setEventHandler(new CreditRelatedTask(creditBean, 1));
					// Credit and gift card removals both set a 30 timeout before sending.
					cloudService.setTimeOut(30);
					cloudService.processCustomerCreditRedemptionRequestAsync(creditRedemRequest);

				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			else if (objTransToRemove instanceof CloudGiftCardRedemptionBean)
			{
				CloudGiftCardRedemptionBean giftBean = (CloudGiftCardRedemptionBean)objTransToRemove;

				try
				{
					CloudCartOrderHeaderWSBean orderHead = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
					giftBean.setOrderTransUpdateTimestamp(orderHead.getUpdateTimeStamp());

					CloudServicesService cloudService = WebServiceConnector.getWebServiceConnector(this);
					cloudService.setEventHandler(new ExecuteGiftCardRemovalTask(giftBean));
					cloudService.setTimeOut(30);
					cloudService.processGiftCardRedemptionRemovalRequestAsync(giftBean);

				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}

	}

	/***
	 * Convenience method that creates a new payment object.
	 */
	private PaymentsBean getPaymentBean(int paymentCode)
	{
		CloudCartOrderHeaderWSBean orderHead = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();
		CloudEmployeeBean curEmployee = ApplicationSession.getInstance().getLoggedInEmployee();
		PaymentsBean payBean = new PaymentsBean();

		payBean.setPaymentTypeCD(paymentCode);
		payBean.setServerID(curEmployee.getEmployeeCD());
		payBean.setCashierName(curEmployee.getEmpName());
		payBean.setStationName(stationBean.getStationName());
		payBean.setDineIn(orderHead.getOrderType()==CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN);
		payBean.setServerName(orderHead.getServerName());
		payBean.setStationCD(stationBean.getLicenseStationCode());
		payBean.setTicketNumber(orderHead.getTicketNumber());

		// Use the bank's drawer for staff banks or when a bank is set, otherwise the station's drawer
		payBean.setRegisterDrawerCD((isStaffBank || bankCode > 0) ? bankCode : stationBean.getRegisterDrawerCode());
		payBean.setStaffBank(isStaffBank);

		payBean.setOrderTranscode(orderHead.getTransCode());
		payBean.setOrderTransUpdateTimestamp(orderHead.getUpdateTimeStamp());

		payBean.setPaymentDescription();

		return payBean;
	}

	/***
	 * Refreshes the employee, station and order details of a payment and marks it as removed
	 */
	private void updateRemovedPaymentBean(PaymentsBean payBean)
	{
		CloudCartOrderHeaderWSBean orderHead = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();
		CloudEmployeeBean curEmployee = ApplicationSession.getInstance().getLoggedInEmployee();

		payBean.setServerID(curEmployee.getEmployeeCD());
		payBean.setCashierName(curEmployee.getEmpName());
		payBean.setServerName(orderHead.getServerName());
		payBean.setStationCD(stationBean.getLicenseStationCode());
		// Unlike getPaymentBean, this always uses the station's drawer, even under a bank.
		payBean.setRegisterDrawerCD(stationBean.getRegisterDrawerCode());

		payBean.setOrderTranscode(orderHead.getTransCode());
		payBean.setOrderTransUpdateTimestamp(orderHead.getUpdateTimeStamp());
		payBean.setPaymentRemoved(true);
	}

	/***
	 * Method that starts signature activity
	 * @param payBean the payment to sign for
	 * @param pp the card response of the payment
	 */
	private void getSignatureForSingleScreen(PaymentsBean payBean, CreditCardResponseBean pp)
	{
		Intent payIntent = new Intent(this, CreditCardSignatureSingleScreenActivity.class);

		// CLEAR_TOP, together with finish() below, leaves the signature screen in place of this
		// one.
		payIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		payIntent.putExtra("paymentbean", payBean);
		payIntent.putExtra("ccresponsebean", pp);
		startActivity(payIntent);
		overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
		finish();
	}

	/**
	 * Reads the PAX serial number off the UI thread, then sends the card request with a pre-check
	 * handler. Both the serial number and the debit argument go unused.
	 */
	public void processGetPaxSerialNumber(PaymentsBean paymentObject, double totalAmtDue, boolean debit, CreditCardRequest creditCardRequest) throws Exception
	{
		new AsyncTask<Void, Void, String>()
		{
			protected String doInBackground(Void... params)
			{
				return PAXPOSLinkCreditCardTransMgr.getInstance().getPaxSerialNumber(creditCardRequest);
			}


			protected void onPostExecute(String result)
			{
				try {
					CloudServicesTranPaymentAndKiosk cloudCreditTranService = WebServiceConnector.getCloudTranPaymentService(true, 100000);
					creditCardRequest.clientTerminalRequestType = 0;
					cloudCreditTranService.setEventHandler(new ExecutePreCheckCreditCardTask(paymentObject, totalAmtDue, false, creditCardRequest));
					cloudCreditTranService.processCreditCardRequestAsync(creditCardRequest, null);
				}catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}.execute();

	}

	@Override
	public void displayErrorMessage(String errMessage)
	{
		super.displayErrorMessage(errMessage);
	}

	/**
	 * Runs the gift card activation sale on the PAX terminal. Only an authorized sale is then sent
	 * to the cloud for activation.
	 */
	public void processCreditCardTerminalGiftRequestAsync(final GiftCardActivationBulkRequest bulkParam, final CreditCardRequest creditCardRequest) throws Exception
	{

		new AsyncTask<Void, Void, ECMCreditCardResponse>()
		{
			// This local flag hides the field of the same name, so the checks in this task read
			// only the local copy, never the field.
			private boolean torvizoCancel = false;

			protected void onPreExecute()
			{
			}
			protected ECMCreditCardResponse doInBackground(Void... params)
			{
				if (torvizoCancel)
				{
					if(ccEnterValueDialog != null && ccEnterValueDialog.isShowing())
					{
						// doInBackground runs off the UI thread, so the dialog must be dismissed
						// through runOnUiThread.
						runOnUiThread(new Runnable()
						{
							public void run()
							{
								ccEnterValueDialog.dismissDialog();
								ccEnterValueDialog = null;
							}
						});
					}

					torvizoCancel = true;
					return null;
				}

				// Sums activation minus discount over every card, e.g. 25.00 with no discount plus
				// 50.00 with 5.00 off gives 70.00. An empty list gives 0.
				double totalAmt = 0.00F;
				for (GiftCardActivationRequest giftGCRequest : bulkParam.requests)
				{

					totalAmt += (giftGCRequest.getActivationAmount() - giftGCRequest.getDiscountAmount());

				}
				creditCardRequest.setAmountDue(totalAmt);
				// The terminal sale runs in doInBackground, off the UI thread.
				return PAXPOSLinkCreditCardTransMgr.getInstance().doSale(creditCardRequest, null, null, null, true);
			}

			@SuppressWarnings("deprecation")
			protected void onPostExecute(ECMCreditCardResponse ccResponse)
			{
				// Key tracking is turned back on before any early return, so it is restored on
				// every outcome.
				setTrackKeyEvents(true);

				if (torvizoCancel == true)
					return;

				// A null response and a declined one both close the amount dialog and show a
				// payment error. A declined one also shows the terminal's message.
				if (ccResponse == null)
				{
					if(ccEnterValueDialog != null && ccEnterValueDialog.isShowing())
					{
						// onPostExecute already runs on the UI thread, so runOnUiThread runs this
						// block at once.
						runOnUiThread(new Runnable()
						{
							public void run()
							{
								ccEnterValueDialog.dismissDialog();
								ccEnterValueDialog = null;
							}
						});
					}

					displayPaymentError(null, false, R.drawable.icons_creditcard);
				}
				else if (!ccResponse.isAuthorized())
				{
					if(ccEnterValueDialog != null && ccEnterValueDialog.isShowing())
					{
						runOnUiThread(new Runnable()
						{
							public void run()
							{
								ccEnterValueDialog.dismissDialog();
								ccEnterValueDialog = null;
							}
						});
					}

					displayPaymentError(ccResponse.getReturnMessage(), false, R.drawable.icons_creditcard);
				}
				else
				{
					// Set to 1 only after the terminal authorized the sale, before the activation
					// is sent to the cloud. The serial number lookup sends with 0.
					creditCardRequest.clientTerminalRequestType = 1;

					try
					{
						CloudServicesTranPaymentAndKiosk cloudCreditTranService = WebServiceConnector.getCloudTranPaymentService(false, 180);
						cloudCreditTranService.setEventHandler(new ExecuteGiftActivationPaymentsTask(getGiftCardAmountDue(), getGiftCardAmountDue(), false));
						// The returned timer is kept in torvizoRequestTimer.
						torvizoRequestTimer = cloudCreditTranService.processGiftCardActivationCCRequest2(bulkParam, creditCardRequest, SettleActivity.this);
					}
					catch(Exception e)
					{
						if(ccEnterValueDialog != null && ccEnterValueDialog.isShowing())
						{
							runOnUiThread(new Runnable()
							{
								public void run()
								{
									ccEnterValueDialog.dismissDialog();
									ccEnterValueDialog = null;
								}
							});
						}
						displayPaymentError(e.getMessage(), false, R.drawable.icons_creditcard);
					}

				}
			}

		}.execute();

	}



/**
 * Settlement screen for card payments. It runs terminal sales and voids, signature capture on the
 * secondary screen, and the authorized split and void flows.
 */

    
    /**
     * Runs a terminal sale off the UI thread. On approval it forwards ccRequest to the cloud
     * payment service. A timeout offers a retry that re-enters this method, so all arguments must
     * stay valid across repeated calls.
     */
    public void processCreditCardTerminalRequestAsync(final PaymentsBean payment, final double total, final CreditCardRequest ccRequest, final String manualCreditCardNumber, final String expirationDate) throws Exception {
        new AsyncTask<Void,Void,ECMCreditCardResponse>() {
            private ECMCreditCardResponse ecmResponse;
            private ProgressDialog progressDialog;
            private boolean torvizoCancel = false;
            
            @Override
            protected void onPreExecute() {
                // Only token sales (token present and ID above zero) get a spinner. onPostExecute
                // gates its dismissal on the same test, so the two checks must change together.
                if(ccRequest.isCCTokenPresent() && ccRequest.ccTokenID > 0) {
                    progressDialog = new PrecisionProgressDialog(SettleActivity.this);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(true);
                    progressDialog.setMessage(getString(R.string.settle_payment_process_cc));
                    progressDialog.show();
                }
            }

            @Override
            protected ECMCreditCardResponse doInBackground(Void... params) {
                if (torvizoCancel) {
                    torvizoCancel = true;
                    return null;
                }

                if(ccRequest.isManualKeyedTransaction) {
                    try {
                        // Any exception from the timed block becomes an unauthorized, timed-out
                        // response. That sends a keyed sale to the retry prompt, not the decline
                        // path. The limit passed here is 25000 ms.
                        TimeLimitedCodeBlock.runWithTimeout(new Runnable() {
                            public void run() {
                                ecmResponse = PAXPOSLinkCreditCardTransMgr.getInstance().doSale(ccRequest, manualCreditCardNumber, expirationDate, ApplicationSession.getInstance().getCloudCartOrderHeaderBean(), false);
                            }
                        }, 25000, TimeUnit.MILLISECONDS);

                        // ecmResponse is filled inside the Runnable. If it is still unset when the
                        // block returns, null goes back and onPostExecute shows the generic
                        // unknown-error dialog.
                        return ecmResponse;
                    }
                    catch (Exception er) {
                        Log.e("*** PAX ERROR *****", "*** PAX Manual Transaction ERROR *****");
                        er.printStackTrace();
                        ecmResponse = new ECMCreditCardResponse();
                        ecmResponse.setAuthorized(false);
                        ecmResponse.setTimedOut(true);
                        return ecmResponse;
                    }
                }
                else {
                    // Sales read by the terminal run without the time cap used for keyed entry.
                    return PAXPOSLinkCreditCardTransMgr.getInstance().doSale(ccRequest, manualCreditCardNumber, expirationDate, ApplicationSession.getInstance().getCloudCartOrderHeaderBean(), false);
                }
            }
            
            @Override
            protected void onPostExecute(ECMCreditCardResponse response) {

                if(ccRequest.isCCTokenPresent() && ccRequest.ccTokenID > 0) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if(!isDestroyed()){
                                if(progressDialog != null && progressDialog.isShowing()) {
                                    try {
                                        progressDialog.dismiss();
                                    } catch(Exception er) {}
                                }
                            }
                        }
                    });
                }

                // Key tracking is re-enabled before any branch, so every outcome, including null
                // and errors, restores it.
                setTrackKeyEvents(true);

                // Null means the terminal gave no response. Passing a null message makes
                // displayPaymentError fall back to the unknown-error text.
                if (response == null) {
                    if (ccEnterValueDialog != null && ccEnterValueDialog.isShowing()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ccEnterValueDialog.dismissDialog();
                                ccEnterValueDialog = null;
                            }
                        });
                    }

                    displayPaymentError(null, false, R.drawable.icons_creditcard);
                } else {
                    // not authorized and it has timed out
                    if (!response.isAuthorized() && response.getTimedOut()) {

                        if (ccEnterValueDialog != null && ccEnterValueDialog.isShowing()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ccEnterValueDialog.dismissDialog();
                                    ccEnterValueDialog = null;
                                }
                            });
                        }

                        // A decline receipt prints on timeout too, before the retry prompt
                        // appears.
                        PrinterUtility.printCCDeclineReceiptThreaded(response, ApplicationSession.getInstance().getCloudCartOrderHeaderBean(), SettleActivity.this, 1);



                        String question = getString(R.string.cc_timeout_instr);
                        String btn1_title = getString(R.string.cc_timeout_retry);

                        // A positive result reopens the card dialog and calls this method again
                        // with the same arguments. There is no retry count, so each further
                        // timeout prints another decline receipt and prompts again.
                        final GenericCustomDialogKiosk dlg = new GenericCustomDialogKiosk(SettleActivity.this, question, true, true, btn1_title, null);
                        dlg.setTitle(getString(R.string.cc_timeout_title)); // just say request had timed out
                        dlg.setCustomIcon(R.drawable.icons_question);
                        dlg.setCallback(new DialogCallbackInterface() {
                            @Override
                            public void requestComplete(double result) {
                                dlg.dismissDialog();
                                // Only a positive result retries. Any other result just closes the
                                // prompt.
                                if(result > 0.0) {
                                    try {
                                        // The card dialog is shown again before the retried sale
                                        // starts, using the request's payment amount.
                                        showCCDialog(ccRequest.getPaymentAmount(), false, true, 20);
                                        processCreditCardTerminalRequestAsync(payment, total, ccRequest, manualCreditCardNumber, expirationDate);
                                    } catch(Exception er) {              
                                        er.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void requestComplete(String value) { }
                        });
                        dlg.showTimedDialog(15);
                    } else {

                        if (!response.isAuthorized()) {
                            if (ccEnterValueDialog != null && ccEnterValueDialog.isShowing()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ccEnterValueDialog.dismissDialog();
                                        ccEnterValueDialog = null;
                                    }
                                });
                            }

                            // Only the decline path stamps the settle total onto the response
                            // before printing. The timed-out receipt above prints the response as
                            // returned.
                            response.setPurchaseAmount(total);
                            PrinterUtility.printCCDeclineReceiptThreaded(response, ApplicationSession.getInstance().getCloudCartOrderHeaderBean(), SettleActivity.this, 1);
                            displayPaymentError(response.getReturnMessage(), false, R.drawable.icons_creditcard);
                        } else {
                            // Before the approved sale is forwarded, the request type becomes 1
                            // and the payment stores the request's terminal reference number. Both
                            // reach the cloud service with ccRequest.
                            ccRequest.clientTerminalRequestType = 1L;
                            payment.setCcOrderReferenceID(ccRequest.clientTerminalMBRefNo);

                            boolean isCardTokenTransaction = false;

                            // Same test as the spinner condition. It tells
                            // ExecuteCreditCardPaymentsTask whether a stored token paid.
                            if(ccRequest.isCCTokenPresent() && ccRequest.ccTokenID > 0) {
                                isCardTokenTransaction = true;
                            }
                            CloudCartOrderHeaderWSBean orderHeader = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();

                            // Created lazily because this may be the first use of databaseHelper
                            // in this activity.
                            if(databaseHelper == null) databaseHelper = SQLDatabaseHelper.getHelper(SettleActivity.this.getApplicationContext());
                            // order type 1 is pickup, order type 2 is delivery
                            if(ccRequest.isManualKeyedTransaction && orderHeader != null && ((orderHeader.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT && databaseHelper.areCCTokensEnabledForPickup())
                                    || (orderHeader.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY && databaseHelper.areCCTokensEnabledForDelivery()))) {

                                // This branch is reached only for manually keyed sales on an order
                                // type whose token saving is enabled. A null header or any other
                                // type posts straight away. The final local lets the UI Runnable
                                // read the flag.
                                final boolean myTokenPresent = isCardTokenTransaction;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        final GenericCustomDialogKiosk dlg = new GenericCustomDialogKiosk(SettleActivity.this, getString(R.string.cc_request_cc_save_question), true, true, getString(R.string.misc_YES), getString(R.string.misc_NO));
                                        dlg.setTitle(getString(R.string.cc_request_cc_save));
                                        dlg.setCustomIcon(R.drawable.icons_creditcard);
                                        dlg.setTitle(getString(R.string.cc_request_cc_save));
                                        dlg.setCustomIcon(R.drawable.icons_creditcard);

                                        // Closing the dialog through this listener clears the save
                                        // flag before dismissing.
                                        dlg.setDismissDialogListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                ccRequest.setSaveCreditCardToken(false);
                                                dlg.dismissDialog();
                                            }
                                        });

                                        dlg.setCallback(new DialogCallbackInterface() {
                                            @Override
                                            public void requestComplete(String value) {}

                                            @Override
                                            public void requestComplete(double result) {

                                                // A result of 1.0 or more means YES. The flag is set
                                                // both ways because a retried ccRequest is the same
                                                // object and may still hold an earlier choice.
                                                if(result >= 1.0) {
                                                    ccRequest.setSaveCreditCardToken(true);
                                                } else {
                                                    ccRequest.setSaveCreditCardToken(false);
                                                }
                                                // Here the sale is already approved on the terminal
                                                // but is posted to the cloud only after the save
                                                // question is answered. The request goes out with
                                                // whatever save flag was chosen.
                                                CloudServicesTranPaymentAndKiosk cloudTranPaymentService = WebServiceConnector.getCloudTranPaymentService(true, 100000);
                                                cloudTranPaymentService.setEventHandler(new ExecuteCreditCardPaymentsTask(payment, total, false, myTokenPresent, ccRequest));
                                                try {
                                                    cloudTranPaymentService.processCreditCardRequestAsync(ccRequest, null);
                                                } catch (Exception er) {
                                                    // If posting cannot be started, the card dialog is
                                                    // closed and the exception text is shown as the
                                                    // payment error.
                                                    if (ccEnterValueDialog != null && ccEnterValueDialog.isShowing()) {
                                                        runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                ccEnterValueDialog.dismissDialog();
                                                                ccEnterValueDialog = null;
                                                            }
                                                        });
                                                    }

                                                    displayPaymentError(er.getMessage(), false, R.drawable.icons_creditcard);
                                                }
                                            }
                                        });
                                        dlg.showDialog();
                                    }
                                });

                            } else {

                                CloudServicesTranPaymentAndKiosk cloudTranPaymentService = WebServiceConnector.getCloudTranPaymentService(true, 100000);
                                cloudTranPaymentService.setEventHandler(new ExecuteCreditCardPaymentsTask(payment, total, false, isCardTokenTransaction, ccRequest));
                                try {
                                    cloudTranPaymentService.processCreditCardRequestAsync(ccRequest, null);
                                } catch (Exception er) {
                                    if (ccEnterValueDialog != null && ccEnterValueDialog.isShowing()) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ccEnterValueDialog.dismissDialog();
                                                ccEnterValueDialog = null;
                                            }
                                        });
                                    }

                                    displayPaymentError(er.getMessage(), false, R.drawable.icons_creditcard);
                                }
                            }
                        }
                    }
                }
            }
        }.execute();        
    }

    /**
     * Voids on the terminal first. The cloud removal runs only when the terminal reports the card
     * as deleted, and it carries the terminal's extended data.
     */
    public void processCreditCardTerminalRemovalRequestAsync(final CreditCardRequest ccRequest, final PaymentsBean payment) throws Exception {
        new AsyncTask<Void,Void,ECMCreditCardVoidResponse>() {
            private ProgressDialog progressDialog;
            
            @Override
            protected void onPreExecute() {

            }

            @Override
            protected ECMCreditCardVoidResponse doInBackground(Void... params) {
                SettleActivity.this.runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       progressDialog = new PrecisionProgressDialog(SettleActivity.this);
                       progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                       progressDialog.setIndeterminate(true);
                       // Unlike the sale spinner, this one cannot be cancelled while the void
                       // runs.
                       progressDialog.setCancelable(false);
                       progressDialog.setMessage(getString(R.string.settle_payment_remove1));
                       progressDialog.show();
                   }
                });

                return PAXPOSLinkCreditCardTransMgr.getInstance().doAuthVoid(ccRequest);
            }
            
            @Override
            protected void onPostExecute(final ECMCreditCardVoidResponse response) {

                SettleActivity.this.runOnUiThread(new Runnable() {
                   @Override
                   public void run() {
                       // Dismissal is skipped once the activity is destroyed, and a failing
                       // dismiss is ignored.
                       if(!isDestroyed()) {
                           if(progressDialog != null && progressDialog.isShowing()) {
                               try {
                                   progressDialog.dismiss();
                               } catch(Exception er) {}
                           }
                       }
                   }
                });

                if(response == null) {
                    displayErrorMessage(null, false, R.drawable.icons_creditcard);
                } else {
                    // When the terminal did not delete, the terminal's message is shown and the
                    // cloud service is never asked to remove the payment.
                    if(!response.isDeleted()) {
                        displayErrorMessage(response.getReturnMessage(), false, R.drawable.icons_creditcard);                    
                    } else {

                        ccRequest.clientTerminalRequestType = 1L;
                        // The extended data from the void response must accompany the cloud
                        // removal request.
                        ccRequest.clientTerminalExtData = response.clientTerminalExtData;                    
                        try {
                            CloudServicesService cloudService = WebServiceConnector.getWebServiceConnector(SettleActivity.this);
                            cloudService.setEventHandler(new ExecuteCreditCardRemovalTask(payment));
                            cloudService.processCreditCardRemovePaymentAsync(ccRequest, null);
                        } catch(Exception er) {
                            displayErrorMessage(er.getMessage() , false, R.drawable.icons_creditcard);                    
                        }
                    }
                }
            }
        }.execute();
    }
    
    /**
     * Asks for the signature on the secondary screen while a waiting dialog shows here. Either
     * side finishing leads to the change-due dialog with 0.00 for 30.
     */
    private void getSignatureFromSecondaryScreen(final PaymentsBean pbean) {
        OEZCloudPOSApplication app = (OEZCloudPOSApplication)getApplicationContext();
        app.updatePresentation(1, pbean, new PresentationCreditCardCallbackInterface() {
            @Override
            public void requestComplete(boolean accepted, double amount) {
                if (waitingDialog != null) {
                    waitingDialog.dismissDialog();
                    waitingDialog = null;
                }
                OEZCloudPOSApplication app = (OEZCloudPOSApplication)getApplicationContext();
                app.updatePresentation(10, null, null);
                CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
                ChangeDueDialog dialog = new ChangeDueDialog(SettleActivity.this, cloudCartOrderHeaderBean, 0.00, true);
                dialog.setRefererType(refererType);
                dialog.showTimedDialog(30);
            }
        });
        // An earlier waiting dialog is closed before the field is replaced, so only one is
        // tracked.
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismissDialog();
        }
        waitingDialog = new WaitingDialog(SettleActivity.this, getString(R.string.notification), getString(R.string.settle_credit_request_sig));
        waitingDialog.setCallBack(new DialogCallbackInterface() {
            @Override
            public void requestComplete(String value) {
                waitingDialog.dismissDialog();
            }

            @Override
            public void requestComplete(double total) {
                waitingDialog.dismissDialog();
                // A positive total only resets the secondary screen. Otherwise the receipt is
                // printed here and change due is shown, then the presentation gets code 20.
                if (total > 0.0) {
                    OEZCloudPOSApplication app = (OEZCloudPOSApplication)getApplicationContext();
                    app.updatePresentation(10, null, null);
                } else {
                    CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
                    try {
                        String myCardHolder = pbean.getCardHolderName();
                        // A blank or missing holder name prints as dashes instead of an empty
                        // field.
                        if(myCardHolder == null || myCardHolder.trim().length() == 0) myCardHolder = "------------";
                        CreditCardResponseBean ccDataToPrint = new CreditCardResponseBean();
                        ccDataToPrint.setCcLast4Digits(pbean.getCcLast4Digits());
                        ccDataToPrint.setApprovedPaymentAmount(pbean.getPaymentAmount());
                        ccDataToPrint.setCardHolderName(myCardHolder);
                        ccDataToPrint.setCardDescription(pbean.getPaymentTypeDescr());
                        ccDataToPrint.setApprovedGratuityAmount(pbean.getCcGratuity());                                            
                        // Print errors are only logged, so the change-due dialog still appears.
                        PrinterUtility.printCreditCardReceipt(cloudCartOrderHeaderBean, ccDataToPrint, SettleActivity.this, 1);
                    }
                    catch(Exception er) {
                        er.printStackTrace();
                    }
                    ChangeDueDialog dialog = new ChangeDueDialog(SettleActivity.this, cloudCartOrderHeaderBean, 0.00, true);
                    dialog.setRefererType(refererType);
                    dialog.showTimedDialog(30);
                    OEZCloudPOSApplication app = (OEZCloudPOSApplication)getApplicationContext();
                    app.updatePresentation(20, null, null);
                }
            }
        });
        waitingDialog.showDialog();
    }
    /**
     * Posts to the UI thread, so it can be called from background callbacks. A null or blank
     * message becomes the unknown-error text. With returnToLogout, closing leads to the login
     * screen and finishes this activity.
     */
    protected void displayPaymentError(final String myMessage, final boolean returnToLogout, final int resIcon) {
        SettleActivity.this.runOnUiThread(new Runnable() {
            public void run() {     
                String message = "";
                if(myMessage == null || myMessage.trim().length() <= 0) {
                    message = getString(R.string.unknown_error);
                } else message = myMessage;

                GenericCustomDialogKiosk dialog;
                if(returnToLogout) {
                    // dismissDialog is overridden so any path that dismisses, not only OK, goes to
                    // login.
                    dialog = new GenericCustomDialogKiosk(SettleActivity.this, message) {        
                        @Override
                        public void dismissDialog() {
                            super.dismissDialog();
                            Intent mIntent = new Intent(SettleActivity.this, LoginActivity.class);
                            startActivity(mIntent);
                            overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                            finish();                                
                        }        
                    };
                } else {
                    dialog = new GenericCustomDialogKiosk(SettleActivity.this, message);
                }
                dialog.setTitle(getString(R.string.notification));
                if(resIcon > 0) {
                    dialog.setCustomIcon(resIcon);
                }
                if(returnToLogout) {
                    dialog.setButton(-1, getString(R.string.OK), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent mIntent = new Intent(SettleActivity.this, LoginActivity.class);
                            startActivity(mIntent);
                            overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                            finish();                                
                        }            
                    });

                    dialog.setDialogHeight(200);
                    // The logout variant keeps its OK button and uses showTimedDialog(50).
                    dialog.showTimedDialog(50);
                } else {
                    try {
                        dialog.setDialogHeight(200);
                        // Both callbacks re-enable key tracking once the dialog reports back.
                        // Action buttons are hidden, and showTimedDialog(15) is used.
                        dialog.setCallback(new DialogCallbackInterface() {
                            @Override
                            public void requestComplete(String value) {
                                setTrackKeyEvents(true);
                            }

                            @Override
                            public void requestComplete(double total) {
                                setTrackKeyEvents(true);
                            }
                        });
                        dialog.hideActionButtons();
                        dialog.showTimedDialog(15);
                    } catch(Exception er) {
                        er.printStackTrace();
                    }
                }
            }
        });
    }
        
    /**
     * Splitting needs authorization for function 13, or 14 when the logged-in employee is not the
     * order's server. On success the header is stored in orders, then SplitActivity starts with
     * referer "recall" and this activity finishes.
     */
    private void processSplitRequest(final CloudCartOrderHeaderWSBean headerBean) {
        final int loggedInEmployeeCD = ApplicationSession.getInstance().getLoggedInEmployee().getEmployeeCD();
        int functionNumber = SecurityUtils.STLE_SPLIT_ORD_SEC;       
        if(loggedInEmployeeCD != headerBean.getServerID()) {
            functionNumber = SecurityUtils.STLE_SPLIT_ANTH_ORD_SEC;
        }
                    
        SecurityUtils.isEmployeeAuthorized(SettleActivity.this, functionNumber, new SecurityCallbackInterface() {
            @Override
            public void finishedExecution(SecurityRequestResultBean result) {
                if(result.isSuccess()) {
                    Intent mIntent = new Intent(SettleActivity.this, SplitActivity.class);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mIntent.putExtra("headerbean", headerBean);
                    if(databaseHelper == null) {
                        databaseHelper = SQLDatabaseHelper.getHelper(SettleActivity.this.getApplicationContext());
                    }
                    // The header is written to orders before SplitActivity starts, besides being
                    // passed as the "headerbean" extra.
                    databaseHelper.insertTempCloudCartOrderHeaderIntoOrders(headerBean);
                    mIntent.putExtra("referer", "recall");
                    startActivity(mIntent);
                    overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
                    finish();
                } else {
                    if(!result.getCancelled()) { // if the request wasn't simply cancelled, then tell user about it
                        SecurityUtils.displayErrorMessage(SettleActivity.this, result.getReturnCode());
                    }
                }
            }
        });    
    }

    /**
     * Voiding needs authorization for function 19. The authorizing employee's code and name go to
     * the overload that performs the void.
     */
    private void processVoidOrder() {        
        SecurityUtils.isEmployeeAuthorized(SettleActivity.this, SecurityUtils.STLE_VOID_ORD_SEC, new SecurityCallbackInterface() {
            @Override
            public void finishedExecution(SecurityRequestResultBean result) {
                if(result.isSuccess()) {
                    processVoidOrder(result.getEmployeeCD(), result.getEmployeeName());
                } else {
                    if(!result.getCancelled()) { // if the request wasn't simply cancelled, then tell user about it
                        SecurityUtils.displayErrorMessage(SettleActivity.this, result.getReturnCode());
                    }
                }
            }
        });    
    }



	// operationType: 1 = split, 2 = void, 3 = edit, 4 = combine
	private void showThirdPartyEditOrder(int operationType, long thirdPartyId) {
		GenericCustomDialogKiosk dialog = null;

		// The third-party id chooses the message family, and any id not listed falls to the "tp"
		// keys. An operation type outside 1 to 4 uses the "other" key.
		if (CloudEmployeeBean.SERVERID_DOORDASH == thirdPartyId) {
			switch (operationType) {
				case 3:
					dialog = new GenericCustomDialogKiosk( this, rb.getString("thirdparty.edit.dd.order"));
					break;
				case 2:
					dialog = new GenericCustomDialogKiosk( this, rb.getString("thirdparty.void.dd.order"));
					break;
				case 1:
					dialog = new GenericCustomDialogKiosk( this, rb.getString("thirdparty.split.dd.order"));
					break;
				case 4:
					dialog = new GenericCustomDialogKiosk( this, rb.getString("thirdparty.combine.dd.order"));
					break;
				default:
					dialog = new GenericCustomDialogKiosk( this, rb.getString("thirdparty.other.dd.order"));
					break;
			}
		}
		else if (CloudEmployeeBean.SERVERID_SLICE == thirdPartyId) {
			switch (operationType) {
				case 3:
					dialog = new GenericCustomDialogKiosk( this, rb.getString("thirdparty.edit.sl.order"));
					break;
				case 2:
					dialog = new GenericCustomDialogKiosk( this, rb.getString("thirdparty.void.sl.order"));
					break;
				case 1:
					dialog = new GenericCustomDialogKiosk( this, rb.getString("thirdparty.split.sl.order"));
					break;
				case 4:
					dialog = new GenericCustomDialogKiosk( this, rb.getString("thirdparty.combine.sl.order"));
					break;
				default:
					dialog = new GenericCustomDialogKiosk( this, rb.getString("thirdparty.other.sl.order"));
					break;
			}
		}
		else if (CloudEmployeeBean.SERVERID_GRUBHUB == thirdPartyId) {
			switch (operationType) {
				case 3:
					dialog = new GenericCustomDialogKiosk( this, rb.getString("thirdparty.edit.gh.order"));
					break;
				case 2:
					dialog = new GenericCustomDialogKiosk( this, rb.getString("thirdparty.void.gh.order"));
					break;
				case 1:
					dialog = new GenericCustomDialogKiosk( this, rb.getString("thirdparty.split.gh.order"));
					break;
				case 4:
					dialog = new GenericCustomDialogKiosk( this, rb.getString("thirdparty.combine.gh.order"));
					break;
				default:
					dialog = new GenericCustomDialogKiosk( this, rb.getString("thirdparty.other.gh.order"));
					break;
			}
		}
		else if (CloudEmployeeBean.SERVERID_UBEREATS == thirdPartyId) {
			switch (operationType) {
				case 3:
					dialog = new GenericCustomDialogKiosk( this, rb.getString("thirdparty.edit.ue.order"));
					break;
				case 2:
					dialog = new GenericCustomDialogKiosk( this, rb.getString("thirdparty.void.ue.order"));
					break;
				case 1:
					dialog = new GenericCustomDialogKiosk( this, rb.getString("thirdparty.split.ue.order"));
					break;
				case 4:
					dialog = new GenericCustomDialogKiosk( this, rb.getString("thirdparty.combine.ue.order"));
					break;
				default:
					dialog = new GenericCustomDialogKiosk( this, rb.getString("thirdparty.other.ue.order"));
					break;
			}
		}
		else {
			switch (operationType) {
				case 3:
					dialog = new GenericCustomDialogKiosk( this, rb.getString("thirdparty.edit.tp.order"));
					break;
				case 2:
					dialog = new GenericCustomDialogKiosk( this, rb.getString("thirdparty.void.tp.order"));
					break;
				case 1:
					dialog = new GenericCustomDialogKiosk( this, rb.getString("thirdparty.split.tp.order"));
					break;
				case 4:
					dialog = new GenericCustomDialogKiosk( this, rb.getString("thirdparty.combine.tp.order"));
					break;
				default:
					dialog = new GenericCustomDialogKiosk( this, rb.getString("thirdparty.other.tp.order"));
					break;
			}
		}

		dialog.show();
	}

	private void showPaymentError(int operationType) {
		GenericCustomDialogKiosk dialog = null;

		// Operation types match showThirdPartyEditOrder: 1 split, 2 void, 3 edit, 4 combine.
		if (3 == operationType) {
			dialog = new GenericCustomDialogKiosk( this, rb.getString("settle.payment.edit.error"));
		}
		else if (2 == operationType) {
			dialog = new GenericCustomDialogKiosk( this, rb.getString("settle.payment.void.error"));
		}
		else if (1 == operationType) {
			dialog = new GenericCustomDialogKiosk( this, rb.getString("settle.payment.split.error"));
		}
		else if (4 == operationType) {
			dialog = new GenericCustomDialogKiosk( this, rb.getString("settle.payment.combine.error"));
		}

		dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString( R.string.OK ), (View.OnClickListener) null);
		dialog.show();
	}

	private void populateDigitalTextReceiptFields() {
		CloudCartOrderHeaderWSBean cartBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();

		// A phone of 0 or less means no phone is on file, so the carrier field is hidden.
		if (cartBean.getGuestPhoneNumber() > 0L) {
			tvTelephoneNumber.setText( MobileUtils.getFormattedPhone( cartBean.getGuestPhoneNumber() ) );
		}
		else {
			tvTextCarrier.setVisibility( View.GONE );
		}

		boolean isFoundCarrier = false;

		if (cartBean.getGuestCellServiceLkupCD() > 0) {
			// The carrier list is loaded once from the database and then kept for the life of the
			// activity.
			if (listCellServiceLkup == null) {
				if (databaseHelper == null) {
					databaseHelper = SQLDatabaseHelper.getHelper( getApplicationContext() );
				}

				listCellServiceLkup = databaseHelper.getCellServiceLkupBean( getString( R.string.customer_carrier_landline_unknown ) );
			}

			for (CellServiceLkupWSBean bean : listCellServiceLkup) {
				if (cartBean.getGuestCellServiceLkupCD() == bean.getCellServiceLkupCD()) {
					tvTextCarrier.setText( bean.getDisplayDesc() );
					isFoundCarrier = true;
					break;
				}
			}
		}

		// A carrier code of 0, or one missing from the list, shows the unknown/landline label.
		if (!isFoundCarrier) {
			tvTextCarrier.setText( getString( R.string.customer_carrier_landline_unknown ) );
		}
	}

	/**
	 * Send email receipt.
	 */
	public void processSendEmailReceipt(View v) {
		CloudCartOrderHeaderWSBean cartBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();

		// The keyboard is hidden only when the email field was used, and the flag is then cleared
		// for the next send.
		if (isEmailFieldAccessed) {
			MobileUtils.hideSoftKeyboardWithFocus( this );
		}

		isEmailFieldAccessed = false;

		String emailMessage = tvEmailAddress.getText().toString();

		if (MobileUtils.isValidEmail( emailMessage )) {
			DigitalReceiptUtils digitalReceiptUtils = new DigitalReceiptUtils( this, cartBean.getTransCode(), cartBean.getTicketNumber() );
			digitalReceiptUtils.setEmailMessage( emailMessage );
			digitalReceiptUtils.sendMessage();
		}
		else {
			// The rejected address is passed into the message as its {0} argument.
			displayErrorMessage( MessageFormat.format( rb.getString( "digital.receipt.email.invalid" ), emailMessage ) );
		}
	}

	public void processSendTextReceipt(View v) {
		CloudCartOrderHeaderWSBean cartBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();

		boolean useSystemTextCarrier = databaseHelper.getSystemAttributes().isSysTextRequiresCarrier();

		// Check carrier selected
		boolean isValidCarrier = !useSystemTextCarrier || (cartBean.getGuestCellServiceLkupCD() > 0);

		// Check phone number
		boolean isValidPhone = (cartBean.getGuestPhoneNumber() > 0) && (cartBean.getGuestPhoneNumber() < 10000000000L);
		boolean isValid = isValidCarrier && isValidPhone;

		if (isValid) {
			DigitalReceiptUtils digitalReceiptUtils = new DigitalReceiptUtils(this, cartBean.getTransCode(), cartBean.getTicketNumber() );
			digitalReceiptUtils.setTextMessage( cartBean.getGuestCellServiceLkupCD(), cartBean.getGuestPhoneNumber() );
			digitalReceiptUtils.sendMessage();
		}
		else {
			displayErrorMessage(rb.getString( "digital.receipt.text.invalid" ) );
		}
	}

	public void processTextContainer(View v) {
		CloudCartOrderHeaderWSBean cartBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();

		if (databaseHelper == null) {
			databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
		}

		DigitalReceiptUtils digitalReceiptUtils = new DigitalReceiptUtils(this, cartBean.getTransCode(), cartBean.getTicketNumber());

		// The system attribute chooses between the dialog that also asks for a carrier and the one
		// that asks for a phone only.
		boolean useSystemTextCarrier = databaseHelper.getSystemAttributes().isSysTextRequiresCarrier();

		if (useSystemTextCarrier) {
			digitalReceiptUtils.showTextDialogAndSend(
					cartBean.getGuestPhoneNumber(),
					cartBean.getGuestCellServiceLkupCD(),
					databaseHelper.getCellServiceLkupBean());

			cartBean.setGuestCellServiceLkupCD( cartBean.getGuestCellServiceLkupCD() );

			// Only numbers of at least ten digits are written back to the cart. Shorter entries
			// leave the stored phone unchanged.
			if (digitalReceiptUtils.getPhoneNumber() >= 1000000000L) {
				cartBean.setGuestPhoneNumber( digitalReceiptUtils.getPhoneNumber() );
			}

			// Refreshes the phone and carrier fields from the cart after the dialog.
			populateDigitalTextReceiptFields();
		}
		else {
			digitalReceiptUtils.showTextDialogAndSend( cartBean.getGuestPhoneNumber() );

			// Without carrier lookup, a new phone clears any stored carrier code, so a carrier
			// left from an earlier number is not reused.
			if (digitalReceiptUtils.getPhoneNumber() >= 1000000000L) {
				cartBean.setGuestPhoneNumber( digitalReceiptUtils.getPhoneNumber() );
				cartBean.setGuestCellServiceLkupCD( 0 );
			}

			populateDigitalTextReceiptFields();
		}
	}

	private void displayInvalidPhone() {
		final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk( this );
		LayoutInflater infalInflater = (LayoutInflater) this.getSystemService( LAYOUT_INFLATER_SERVICE );
		View dialogLayout = infalInflater.inflate(R.layout.dialog_confirmation, null);
		dialog.setCustomContent( dialogLayout );
		dialog.setDialogHeight( 200 );

		TextView textHint = (TextView) dialogLayout.findViewById( R.id.confirmation );
		textHint.setText( getString( R.string.customer_invalid_phone ) );

		dialog.setTitle( getString( R.string.customer_invalid_phone_title ) );
		dialog.setButton( DialogInterface.BUTTON_POSITIVE, getString( R.string.OK ), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismissDialog();
			}
		});

		dialog.show();
	}

	private void displayRemoveOnlinePaymentError() {
		final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk( this, getString( R.string.cc_remove_payment_onilne_error ),
				true );
		dialog.setTitle( getString( R.string.notification ) );
		dialog.showErrorIcon();
		// The error closes itself after a timeout of 15.
		dialog.showTimedDialog( 15 );
	}

	public void processDiscountDone(View v) {
		discountDelegator.processDiscountDone(v);
	}

	public void processDiscountAction(View v) {
		discountDelegator.processDiscountAction(v);
	}

	public boolean validateGiftCardPayment(double amountPayment) {
		// Payments below the total due are rejected, while overpayment is accepted. For example, a
		// due of 45.00 rejects 40.00 and accepts 50.00.
		double diff = amountPayment - getGiftCardAmountDue();

		if (diff < 0) {
			final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk( this, getString(R.string.settle_giftcard_partial_error),
					true);
			dialog.setTitle( getString( R.string.notification ) );
			dialog.showErrorIcon();
			dialog.showTimedDialog( 15 );

			return false;
		}

		return true;
	}

	public boolean validateHouseAccountPayment(double amountPayment) {
		// Same rule as the gift card check: a payment below houseAcctPaymentAmount is rejected.
		double diff = amountPayment - houseAcctPaymentAmount;

		if (diff < 0) {
			final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(this,
					getString(R.string.settle_house_partial_error), true);
			dialog.setTitle( getString( R.string.notification ) );
			dialog.showErrorIcon();
			dialog.showTimedDialog( 15 );

			return false;
		}

		return true;
	}

	public double getGiftCardAmountDue() {
		double giftCardAmountDue = 0;

		List<GiftCardActivationRequest> listGiftCardRequest = ApplicationSession.getInstance().getListGiftCards();

		// Due is the sum of activation minus discount for each card. For example, 25.00 - 0 plus
		// 50.00 - 5.00 gives 70.00, and an empty list gives 0.
		for (GiftCardActivationRequest gcActivateRequest : listGiftCardRequest) {
			double gcMemoDue = gcActivateRequest.getActivationAmount();

			// Reduce the activation amount by the discount amount
			gcMemoDue -= gcActivateRequest.getDiscountAmount();

			// Adjusted the accumulator for the total amount due
			giftCardAmountDue += gcMemoDue;
		}

		return giftCardAmountDue;
	}

	@Override
	public void processHomeRequest(View v) {
		// A gift card sale asks for confirmation before leaving, because its changes would be
		// lost. A house payment only closes this screen.
		if (isGiftCardActivationSale) {
			promptAboutLosingGiftChanges(1);
		}
		else if (isHousePayment) {
			finish();
		}
		else {
			super.processHomeRequest( v );
		}
	}

	@Override
	public void processLogout(View v) {
		// A gift card sale must be confirmed before sign-out, while other modes sign out directly.
		if (isGiftCardActivationSale) {
			promptAboutLosingGiftChanges( 2 );
		}
		else if (isHousePayment) {
			super.processLogout(v);
		}
		else {
			super.processLogout(v);
		}

	}

	// requestType: 1 = home button, 2 = sign out
	private void promptAboutLosingGiftChanges(final int requestType) {
		final GenericCustomDialogKiosk settleDialog = new GenericCustomDialogKiosk( this,
				getString(R.string.gift_card_cancel_confirm_title), true, true, null, null );
		settleDialog.showErrorIcon();
		settleDialog.setTitle( getString( R.string.confirmation ) );
		settleDialog.setCallback( new DialogCallbackInterface() {
			public void requestComplete(double amount) {
				settleDialog.dismissDialog();

				// A negative amount from the dialog means the user declined, so nothing happens.
				// The super calls skip this class's overrides, which would otherwise show this
				// prompt again.
				if ((requestType == 1) && (amount >= 0)) {
					SettleActivity.super.processHomeRequest( null );
				}
				else if (amount >= 0 ) {
					SettleActivity.super.processLogout( null );
				}
			}

			public void requestComplete(String res) {
			}

		} );
		settleDialog.showTimedDialog( 30 );
	}


	/**
	 * Builds "(settleNumber)" plus the first name token and the first letter of the second token,
	 * split on spaces. For example 12 and "First Last Extra" give "(12) First L", and a null name
	 * gives "(12)". Tokens after the second are dropped.
	 */
	public String getReceiptServerName(long settleNumber, String customerName) {
		StringBuffer buf = new StringBuffer();
		buf.append( "(" );
		buf.append( settleNumber );
		buf.append( ")" );

		if (customerName != null) {
			buf.append( " " );

			StringTokenizer st = new StringTokenizer( customerName, " " );

			if (st.hasMoreTokens()) {
				buf.append( st.nextToken() );
			}

			if (st.hasMoreTokens()) {
				String lastName = st.nextToken();

				if (lastName.length() > 0) {
					buf.append( " " );
					buf.append( lastName.substring( 0, 1 ) );
				}
			}
		}

		return buf.toString();
	}

	/**
	 * Handle loyalty credit operation
	 */
	public void processLoyalty(View v) {
		CloudCartOrderHeaderWSBean cartBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();

		// not linked to the transaction
		if (cartBean.getLoyaltyCD() == 0) {
			// The wizard is created once and reused by both branches.
			if (loyaltyDelegator == null) {
				loyaltyDelegator = new LoyaltyWizardDialog(SettleActivity.this, new LoyaltyCallbackInterface() {
					@Override
					public void loyaltySet( CloudCartOrderHeaderWSBean cartBean ) {
						// The session is saved before the UI refresh so the loyalty link survives
						// a restart.
						ApplicationSession.getInstance().persistToFileSystem();
						setLoyaltyUI();

						// order types: 1 = takeout, 2 = delivery, 3 = dine in
						boolean isCloudCartOrder = (orderType == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY) && kiosk.enableSettleDelivery;
						isCloudCartOrder |= (orderType == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN) && kiosk.enableSettleDineIn;
						isCloudCartOrder |= (orderType == CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT) && kiosk.enableSettleTakeout;

						if (isCloudCartOrder && !isGiftCardActivationSale && !isHousePayment) {
							// A failure to update the display is logged and does not interrupt the
							// loyalty flow.
							try {
								((OEZCloudPOSApplication) getApplicationContext()).updatePresentation(16, null, null);
							} catch (Exception e) {e.printStackTrace();}
						}
					}

					@Override
					public void loyaltyJoined(CloudCartOrderHeaderWSBean cartBean) {
						ApplicationSession.getInstance().persistToFileSystem();
						setLoyaltyUI();

						boolean isCloudCartOrder = (orderType == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY) && kiosk.enableSettleDelivery;
						isCloudCartOrder |= (orderType == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN) && kiosk.enableSettleDineIn;
						isCloudCartOrder |= (orderType == CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT) && kiosk.enableSettleTakeout;

						if (isCloudCartOrder && !isGiftCardActivationSale && !isHousePayment) {
							try {
								((OEZCloudPOSApplication) getApplicationContext()).updatePresentation(16, null, null);
							} catch (Exception e) {e.printStackTrace();}
						}
					}
				});
			}

			CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
			// Mode 1 starts the link/join flow, and mode 2 below removes the link.
			loyaltyDelegator.processLoyalty(1, cloudCartOrderHeaderBean);
		}
		else {
			// linked to the transaction
			List<GenericDialogRowInterface> genericDialogRows = new ArrayList<GenericDialogRowInterface>();

			genericDialogRows.add( new GenericDialogRow( getString( R.string.loyalty_remove_link_to_order ), R.drawable.icons_roundx, "remove" ) );
			genericDialogRows.add( new GenericDialogRow( getString(R.string.loyalty_disc_to_order), R.drawable.icon_loyalty, "loyaltydisc" ) );
			genericDialogRows.add( new GenericDialogRow( getString( R.string.Cancel_caps ), R.drawable.icons_cancel) );

			final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk( SettleActivity.this, genericDialogRows,
					getString( R.string.loyalty_operation_title ) );
			dialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					View tv = v.findViewById( R.id.generic_dialog_text );
					String tag = (String) tv.getTag();

					// "loyaltydisc" is tested before "remove", and this branch returns early. The
					// Cancel row has no tag, so for it tag is null and the dialog is only
					// dismissed.
					if (tag != null && tag.indexOf( "loyaltydisc" ) >= 0) {
						CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
						// The discount base is the settle amount minus all three tax amounts. For
						// example, settle 108.00 with taxes 5.00 + 2.00 + 1.00 gives a base of
						// 100.00 and tax of 8.00.
						double taxAmt = cloudCartOrderHeaderBean.getTaxAmount() + cloudCartOrderHeaderBean.getTaxAmount2() + cloudCartOrderHeaderBean.getTaxAmount3();
						discountDelegator.processDiscountOrder(cloudCartOrderHeaderBean, cloudCartOrderHeaderBean.getTransCode(),
								cloudCartOrderHeaderBean.getSettleAmount() - taxAmt, taxAmt);

						// presentation
						discountDelegator.processViewDiscounts( true );

						// Clicking the loyalty radio button switches the discount view to the
						// loyalty discounts.
						SquareRadioButton sqBtn = (SquareRadioButton) findViewById( R.id.discount_loyalty );
						sqBtn.performClick();

						dialog.dismissDialog();
						return;
					}

					// Built here too because this menu can be the first use of the wizard.
					if (loyaltyDelegator == null) {
						loyaltyDelegator = new LoyaltyWizardDialog(SettleActivity.this, new LoyaltyCallbackInterface() {
							@Override
							public void loyaltySet( CloudCartOrderHeaderWSBean cartBean ) {
								ApplicationSession.getInstance().persistToFileSystem();
								setLoyaltyUI();

								boolean isCloudCartOrder = (orderType == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY) && kiosk.enableSettleDelivery;
								isCloudCartOrder |= (orderType == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN) && kiosk.enableSettleDineIn;
								isCloudCartOrder |= (orderType == CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT) && kiosk.enableSettleTakeout;

								if (isCloudCartOrder && !isGiftCardActivationSale && !isHousePayment) {
									try {
										((OEZCloudPOSApplication) getApplicationContext()).updatePresentation(16, null, null);
									} catch (Exception e) {e.printStackTrace();}
								}
							}

							@Override
							public void loyaltyJoined(CloudCartOrderHeaderWSBean cartBean) {
								ApplicationSession.getInstance().persistToFileSystem();
								setLoyaltyUI();

								boolean isCloudCartOrder = (orderType == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY) && kiosk.enableSettleDelivery;
								isCloudCartOrder |= (orderType == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN) && kiosk.enableSettleDineIn;
								isCloudCartOrder |= (orderType == CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT) && kiosk.enableSettleTakeout;

								if (isCloudCartOrder && !isGiftCardActivationSale && !isHousePayment) {
									try {
										((OEZCloudPOSApplication) getApplicationContext()).updatePresentation(16, null, null);
									} catch (Exception e) {e.printStackTrace();}
								}
							}
						});
					}

					// The choice dialog is dismissed before the removal flow starts its own
					// dialog.
					dialog.dismissDialog();

					if (tag != null && tag.indexOf( "remove" ) >= 0) {
						CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
						loyaltyDelegator.processLoyalty(2, cloudCartOrderHeaderBean);
					}
				}
			} );
			dialog.showDialog();
		}
	}


/**
 * Settle screen for card payments. It runs a house-account sale on the PAX terminal and then
 * records it through the cloud service. It also adjusts an existing card payment in three steps: a
 * server precheck, then a terminal capture adjustment, then a server update.
 */

    
    public void processDoneRequest(View v)
    {
    	// Deliberately empty, so the inherited done action does nothing on this screen.
    	return;
    }

    public void processOrderPanelTelephone(View v)
    {
        Intent intent = new Intent(this, TelephoneActivity.class);
        // CLEAR_TOP reuses an existing TelephoneActivity in the task and closes anything above it;
        // finish() then removes this screen as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("referer", "recall");
        startActivity(intent);
        overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
        finish();
    }
    
    public void processEBT(View v)
    {
    	// not handling EBT
    }
    
    /**
     * The terminal sale runs off the UI thread. Only an authorized response goes on to the cloud
     * house-account request; a null or declined response shows a payment error and stops.
     */
    public void processCreditCardTerminalHouseRequestAsync(
            final CloudHouseAccountActivityBean houseAccountActivityBean,
            final CreditCardRequest ccRequest)
            throws Exception {

            new AsyncTask<Void, Void, ECMCreditCardResponse>() {
                @Override
                protected void onPreExecute() {
                    // suspend the logout timer here until the processing
                    ((OEZCloudPOSApplication) getApplicationContext()).suspendAutoLogout(true);
                    setTrackKeyEvents(false);
                    if (databaseHelper == null) {
                        databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        	
                            if (databaseHelper == null) {
                                databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
                            }
                            // The "request auth" dialog only appears for payment driver code 3. It
                            // is skipped when the activity is destroyed or a dialog is already
                            // showing, so a repeated call never stacks a second dialog.
                            if (databaseHelper.getPaymentDriverCD() == 3) {
                                if (!isDestroyed() && (ccEnterValueDialog == null || !ccEnterValueDialog.isShowing())) {
                                    String messageText = MessageFormat.format(getString(R.string.cc_request_auth), enteredAmount);
                                    ccEnterValueDialog = new CreditCardDialog(SettleActivity.this, messageText, false);
                                    ccEnterValueDialog.showDialog();
                                }
                            }
                        }
                    });
                }

                @Override
                protected ECMCreditCardResponse doInBackground(Void... params) {
                    // doSale waits on the terminal, so it must stay in doInBackground and never
                    // run on the UI thread.
                    return PAXPOSLinkCreditCardTransMgr.getInstance().doSale(ccRequest, null, null, null, true);                    
                }

                @Override
                protected void onPostExecute(ECMCreditCardResponse response) {
                    // Key tracking is turned back on for every outcome, before the branches, so a
                    // failed sale does not leave keys ignored.
                    setTrackKeyEvents(true);
                    // Every branch closes the auth dialog before anything else, so it never stays
                    // over an error or the next step.
                    if (response == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (ccEnterValueDialog != null) {
                                    ccEnterValueDialog.dismissDialog();
                                    ccEnterValueDialog = null;
                                }
                            }
                        });
                        displayPaymentError(null, false, R.drawable.icons_creditcard);
                    } else if (!response.isAuthorized()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (ccEnterValueDialog != null) {
                                    ccEnterValueDialog.dismissDialog();
                                    ccEnterValueDialog = null;
                                }
                            }
                        });
                        displayPaymentError(response.getReturnMessage(), false, R.drawable.icons_creditcard);
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (ccEnterValueDialog != null) {
                                    ccEnterValueDialog.dismissDialog();
                                    ccEnterValueDialog = null;
                                }
                            }
                        });
                        // The captured amount from the terminal is used, not enteredAmount, and it
                        // is passed for both amount arguments of HouseAccountActivityTask.
                        double capturedAmount = response.getCapturedAmount();
                        // Card details from the terminal response are copied onto the
                        // house-account bean before it is sent, so the server record matches the
                        // card actually charged.
                        houseAccountActivityBean.ccCardDescription = response.getCardDescription();
                        houseAccountActivityBean.ccCardHolderName = response.getCardHolderName();
                        houseAccountActivityBean.ccLast4Digits = response.getLast4Digits();
                        houseAccountActivityBean.ccOrderReferenceID = response.getMBReferenceID();
                        houseAccountActivityBean.ccPartialApproval = false;
                        
				        try {
				            ccRequest.clientTerminalRequestType = 1;
				            CloudServicesTranPaymentAndKiosk cloudTranPaymentService = WebServiceConnector.getCloudTranPaymentService(false, 180);
				            cloudTranPaymentService.setEventHandler(new HouseAccountActivityTask(500, houseAccountActivityBean, capturedAmount, capturedAmount));
				            // The timer returned by the async call is kept in torvizoRequestTimer.
				            torvizoRequestTimer = cloudTranPaymentService.processHouseCCRequestAsync2(houseAccountActivityBean, ccRequest, SettleActivity.this);
				            // On success the method returns here. If building or sending the
				            // request throws, the exception is only printed and no message is
				            // shown.
				            return;
				        } catch (Exception ex) {
				            ex.printStackTrace();
				        }
				                
                    } 
                }
            }.execute();

    }    
    
    /**
     * Offers to adjust an existing card payment on the current order. paymentOccurCD <= 0 picks
     * the first active card payment; a positive value picks the payment with that occurrence code.
     * If nothing matches, no dialog is shown.
     */
    private void updateExistingCCTotals(long paymentOccurCD) {
        CloudCartOrderHeaderWSBean orderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
        PaymentsBean editablePmtBean = null;
        long drawerCD = 0l;

        // find the first active CC payment, matching the occurrence code when one is given
        VectorPaymentsBean vectorPmtBean = orderBean.getPayments();
        if (vectorPmtBean != null) {
            Iterator<PaymentsBean> pmtIter = vectorPmtBean.iterator();
            while (pmtIter.hasNext()) {
                PaymentsBean bean = pmtIter.next();
                // removed or not CC --- skip
                if (bean.isPaymentRemoved() || !bean.isCCPayment()) {
                    continue;
                }
                if (paymentOccurCD <= 0) {
                    editablePmtBean = bean;
                    drawerCD = bean.getRegisterDrawerCD();
                    break;
                } else {
                    if (bean.getPaymentOccurCD() == paymentOccurCD) {
                        editablePmtBean = bean;
                        drawerCD = bean.getRegisterDrawerCD();
                        break;
                    }
                }
            }
        }

        if (editablePmtBean != null) {

            String messageText = MessageFormat.format(
                    getString(R.string.cc_adjust_select_format),
                    orderBean.getCurrentTotalDue(),
                    editablePmtBean.getCcLast4Digits()
            );
            final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(
                    this,
                    messageText,
                    true,
                    true,
                    null,
                    null
            );
            // The chosen payment is stored as extra 0 on the dialog and read back in the callback,
            // so the callback uses the same bean that was shown to the user.
            builder.setExtras(editablePmtBean, drawerCD);
            builder.setTitle(getString(R.string.confirmation));
            builder.setCustomIcon(R.drawable.icons_question);
            builder.setCallback(new DialogCallbackInterface() {
                @Override
                public void requestComplete(String result) {
                }

                @Override
                public void requestComplete(double amountEntered) {
                    // A zero or negative entry cancels. The entered value only gates the request;
                    // the adjustment amount is the order's current total due.
                    if (amountEntered > 0) {
                        PaymentsBean bean = (PaymentsBean) builder.getExtra(0);
                        CreditCardRequest ccRequest = CreditCardUtils.getCreditCardRequestShell(
                                orderBean, bean.getRegisterDrawerCD(), null, bean.isStaffBank()
                        );
                        ccRequest.setRequestType(7);
                        ccRequest.setTranscode(bean.ccTransCode);

                        if (databaseHelper == null) {
                            databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
                        }

                        // Only payments with card driver code 3 go on to the server precheck;
                        // other drivers do nothing after confirmation.
                        if (bean.getCcPaymentDriverCD() == 3) {
                            try {
                                ccRequest.clientTerminalRequestType = 0;
                                CloudServicesService cloudTranPaymentService = WebServiceConnector.getWebServiceConnector(SettleActivity.this, true);
                                cloudTranPaymentService.setEventHandler(new PrecheckCCAdjustTask(
                                        ccRequest,
                                        orderBean.getCurrentTotalDue()
                                ));
                                cloudTranPaymentService.processCreditCardAdjustRequestAsync(ccRequest);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                    }
                }
            });
            builder.showTimedDialog(30);
        }
    }
    
    /**
     * Sends a capture adjustment for an existing sale to the PAX terminal. On authorization it
     * reports the adjust amount and the terminal's gratuity to the cloud service through
     * UpdateCCAdjustTask.
     */
    public void processCreditCardTerminalAdjustAsync(
            final CreditCardRequest ccRequest,
            final CreditCardSaleBean ccSaleBean,
            final double adjustAmount
    ) throws Exception {

            new AsyncTask<Void, Void, ECMCreditCardResponse>() {
                private ProgressDialog progressDialog;

                @Override
                protected void onPreExecute() {
                    // On a PAX mobile device no progress dialog is created, and onPostExecute
                    // skips the dismiss for the same flag.
                    if (!isPaxMobileDevice) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog = new PrecisionProgressDialog(SettleActivity.this);
                                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                progressDialog.setIndeterminate(true);
                                progressDialog.setCancelable(false);
                                progressDialog.setMessage(getString(R.string.settle_cc_adjust_total));
                                progressDialog.show();
                            }
                        });
                    }
                }

                @Override
                protected ECMCreditCardResponse doInBackground(Void... params) {
                    StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();
                    // The device ID and MAC address are joined with ";". For example, ID "T100"
                    // and MAC "AA:BB" give "T100;AA:BB".
                    String paxRequestClientData = stationBean.ccTranCloudDeviceID + ";" + stationBean.ccTerminalMacAddress;
                    return PAXPOSLinkCreditCardTransMgr.getInstance().doCaptureAdjustment(ccSaleBean, adjustAmount, paxRequestClientData);
                }

                @Override
                protected void onPostExecute(ECMCreditCardResponse response) {
                    if (!isPaxMobileDevice) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Dismissing is skipped once the activity is destroyed, and any
                                // dismiss exception is swallowed, so a late result cannot crash a
                                // closed screen.
                                if (!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                                    try {
                                        progressDialog.dismiss();
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                        });
                    }
                    if (response == null) {
                        displayErrorMessage(null, false, R.drawable.icons_creditcard);
                    } else if (!response.isAuthorized()) {
                        displayErrorMessage(response.getReturnMessage(), false, R.drawable.icons_creditcard);
                    } else {
                       	ccRequest.clientTerminalRequestType = 10;
                    	
                        ccRequest.setAdjustAmount(adjustAmount);
                        // The gratuity comes from the terminal response, not from the request, so
                        // the server stores what the terminal applied.
                        ccRequest.setGratuityAmount(response.getGratuityAmount());
                        CloudServicesService cloudTranPaymentService = WebServiceConnector.getWebServiceConnector(SettleActivity.this);
                        cloudTranPaymentService.setEventHandler(new UpdateCCAdjustTask(ccSaleBean));
                        try {
                        	cloudTranPaymentService.processCreditCardAdjustRequestAsync(ccRequest);
                        } catch (Exception ex) {
                        	displayErrorMessage(ex.getMessage(), false, R.drawable.icons_creditcard);
                        }
                    }
                }
            }.execute();

    }

    
    /**
     * Server callback for a card adjustment. It shows a progress dialog, copies the new gratuity
     * and adjust date onto the caller's sale bean, and shows the completion dialog.
     */
    private class UpdateExistingCCTask implements WSDLServiceEvents {

        private CreditCardSaleBean saleBean;
        private ProgressDialog progressDialog;

        public UpdateExistingCCTask(CreditCardSaleBean saleBean) {
            this.saleBean = saleBean;
        }

        @Override
        public void startedRequest() {
            setTrackKeyEvents(false);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog = new PrecisionProgressDialog(SettleActivity.this);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage(getString(R.string.cc_adjust_updating_totals));
                    progressDialog.setIndeterminate(true);
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
            });
        }

        @Override
        public void requestFinished(String requestType, Object response) {
            // A VectorCreditCardSaleBean response only closes the progress dialog; no totals are
            // updated.
            if (response instanceof VectorCreditCardSaleBean) {

                if (!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception ignored) {
                    }
                }
            } else {
                // Any other response must be a CreditCardAdjustmentResponseBean or null; null is
                // reported as an error.
                CreditCardAdjustmentResponseBean bean = (CreditCardAdjustmentResponseBean) response;
                if (bean == null) {
                    displayErrorMessage(null, false);
                } else if (!bean.isSuccess()) {
                    displayErrorMessage(bean.getResultMessage(), false);
                } else {
                    CreditCardSaleBean responseSaleBean = bean.getCreditCardSaleBean();
                    // Gratuity and adjust date are written into the same sale bean the caller
                    // holds, so its view of the sale reflects the server result.
                    saleBean.setTransGratuity(responseSaleBean.getTransGratuity());
                    saleBean.setCcAdjustDateAsLong(responseSaleBean.getCcAdjustDateAsLong());

                    // show the completion dialog
                    final ChangeDueDialog totalDialog = new ChangeDueDialog(SettleActivity.this, null, 0.0, false);
                    totalDialog.setRefererType(refererType);
                    totalDialog.showTimedDialog(30);
                }
                if (!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception ignored) {
                    }
                }
            }
            // Key tracking is turned back on after every response type, including errors.
            setTrackKeyEvents(true);
        }

        @Override
        public void finishedWithException(Exception ex) {
            if (!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception ignored) {
                }
            }
            displayErrorMessage(null, true);
            setTrackKeyEvents(true);
        }

        @Override
        public void endedRequest() {
            if (!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception ignored) {
                }
            }
            setTrackKeyEvents(true);
        }
    }

    /**
     * Same flow as UpdateExistingCCTask, except no progress dialog is shown on a PAX mobile
     * device.
     */
    private class UpdateCCAdjustTask implements WSDLServiceEvents {

        private CreditCardSaleBean saleBean;
        private ProgressDialog progressDialog;

        public UpdateCCAdjustTask(CreditCardSaleBean saleBean) {
            this.saleBean = saleBean;
        }

        @Override
        public void startedRequest() {
            setTrackKeyEvents(false);
            if (!isPaxMobileDevice) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog = new PrecisionProgressDialog(SettleActivity.this);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressDialog.setMessage(getString(R.string.cc_adjust_updating_totals));
                        progressDialog.setIndeterminate(true);
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                    }
                });
            }
        }

        @Override
        public void requestFinished(String requestType, Object response) {
            if (response instanceof VectorCreditCardSaleBean) {

                if (!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception ignored) {
                    }
                }
            } else {
                CreditCardAdjustmentResponseBean bean = (CreditCardAdjustmentResponseBean) response;
                if (bean == null) {
                    displayErrorMessage(null, false);
                } else if (!bean.isSuccess()) {
                    displayErrorMessage(bean.getResultMessage(), false);
                } else {
                    CreditCardSaleBean responseSaleBean = bean.getCreditCardSaleBean();
                    saleBean.setTransGratuity(responseSaleBean.getTransGratuity());
                    saleBean.setCcAdjustDateAsLong(responseSaleBean.getCcAdjustDateAsLong());

                    // show the completion dialog
                    final ChangeDueDialog totalDialog = new ChangeDueDialog(SettleActivity.this, null, 0.0, false);
                    totalDialog.setRefererType(refererType);
                    totalDialog.showTimedDialog(30);
                }
                if (!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception ignored) {
                    }
                }
            }
        }

        @Override
        public void finishedWithException(Exception ex) {
            if (!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception ignored) {
                }
            }
            displayErrorMessage(null, true);
        }

        @Override
        public void endedRequest() {
            if (!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * First step of an adjustment. It asks the server for the current sale, then starts the
     * terminal capture adjustment with the order's total due.
     */
    private class PrecheckCCAdjustTask implements WSDLServiceEvents {

        private CreditCardRequest request;
        private double amountDue;

        public PrecheckCCAdjustTask(CreditCardRequest request, double amountDue) {
            this.request = request;
            // The amount due is stored once here, so the terminal adjustment and paymentAmount
            // both use the same value.
            this.amountDue = ViewUtils.getFormattedNumber2Digits(amountDue);
        }

        @Override
        public void startedRequest() {
            setTrackKeyEvents(false);
        }

        @Override
        public void requestFinished(String requestType, Object response) {
            CreditCardAdjustmentResponseBean bean = (CreditCardAdjustmentResponseBean) response;
            if (bean == null) {
                displayErrorMessage(null, false);
            } else if (!bean.isSuccess()) {
                displayErrorMessage(bean.getResultMessage(), false);
            } else {
                CreditCardSaleBean ccSale = bean.getCreditCardSaleBean();
                try {
                    request.clientTerminalRequestType = 1;
                    // The new payment amount is the sale's existing amount plus the amount due.
                    // For example, 40.00 + 8.50 = 48.50; the 8.50 is also passed separately as the
                    // adjust amount.
                    request.paymentAmount = ccSale.getTransAmount() + amountDue;
                    processCreditCardTerminalAdjustAsync(request, ccSale, amountDue);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // Key tracking is turned back on even if starting the terminal adjustment throws,
            // since that exception is only printed.
            setTrackKeyEvents(true);
        }

        @Override
        public void finishedWithException(Exception ex) {
            displayErrorMessage(null, true);
            setTrackKeyEvents(true);
        }

        @Override
        public void endedRequest() {
            setTrackKeyEvents(true);
        }
    }



	
	private class LookupHouseAccountTask implements WSDLServiceEvents{
		private ProgressDialog progressDialog;
		private boolean timedOut = false;

		@Override
		public void startedRequest() {
			// suspend the auto logout while the request runs
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(true);
			// show a progress dialog while the lookup runs
			progressDialog = new PrecisionProgressDialog(SettleActivity.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(getString(R.string.house_acct_lookup_progress));
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();
			// Now set up a timer task to see if we have timed out waiting for this transaction
			final Timer t = new Timer();
			// The timer fires once after 20000 ms and then cancels itself, so the repeat period
			// never takes effect. If the dialog is still showing at that point, the lookup counts
			// as timed out.
			t.schedule(new TimerTask() {
				@Override
				public void run() {
					if(LookupHouseAccountTask.this != null && 
							LookupHouseAccountTask.this.progressDialog != null && 
							LookupHouseAccountTask.this.progressDialog.isShowing()){
						// Create a runnable that will display the timeout error when executed
						Runnable toaster = new Runnable() {
							public void run() {
								// The flag is set on the UI thread before the error is shown. A
								// late requestFinished, finishedWithException or endedRequest then
								// skips its own dialog handling, so the user never sees a result
								// after the timeout error.
								LookupHouseAccountTask.this.timedOut = true;
								if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()){
									try{
										progressDialog.dismiss();
									}catch(Exception ex){
										//ignore here
									}
								}
								String errorMessage = getString(R.string.timeout_connection_error);
								displayErrorMessage(errorMessage, true);
								
							}
						};
						// show the timeout error on the UI thread
						runOnUiThread(toaster);
					}
					// kill the timer so the error is shown only once
					this.cancel();
					t.cancel();
				}			
			}, 20000, 20000);	
		}

		@Override
		public void requestFinished(String methodName, Object result) {
			// A response that arrives after the timeout is dropped completely, even a successful
			// one. Only key tracking is re-enabled below.
			if(!timedOut){
				if(!isDestroyed() && progressDialog.isShowing()){
					try{
						progressDialog.dismiss();
					}catch(Exception ex){
						//ignore this.
					}
				}
				final CloudHouseAccountResponseBean houseAccountResponseBean = (CloudHouseAccountResponseBean)result;
				// If we get here, then we know that we have successfully connected
				// Check and see if our request is valid
				if(houseAccountResponseBean == null){
					setTrackKeyEvents(true);
					displayErrorMessage(null, true);
					return;
				}
				if(houseAccountResponseBean.success == false){
				    setTrackKeyEvents(true);
				    displayErrorMessage(houseAccountResponseBean.resultMessage, false);
					return;
				}
				// check and see if we retrieved any house accounts for the lookup.
				if(houseAccountResponseBean.houseAccountBeans == null || houseAccountResponseBean.houseAccountBeans.size() == 0){
					setTrackKeyEvents(true);
					displayErrorMessage(getString(R.string.settle_house_no_accounts), false);
					return;
				}

				/////////////////////////////////////////////////////////////////////////////////////////////////////////
				// If we are here, then there are some house accounts so display them in a dialog for selection
				/////////////////////////////////////////////////////////////////////////////////////////////////////////
				GenericListViewDialog houseAcctSelDialog = new GenericListViewDialog(SettleActivity.this, getString(R.string.settle_choose_houseacct));
				// This is the same vector that is given to the adapter. It is final so the click
				// listener can read it and later clear it.
				final VectorCloudHouseAccountBean listObjects = houseAccountResponseBean.houseAccountBeans;

				HouseAccountDialogListViewAdapter adapter = new HouseAccountDialogListViewAdapter(SettleActivity.this, houseAccountResponseBean.houseAccountBeans);
				houseAcctSelDialog.setListViewAdapter(adapter);
				houseAcctSelDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
						// get the houseAccountBean
						houseAccountBean = listObjects.get(position);
						// check to see if the house account is open - if not we should not be doing a purchase on it
						if(houseAccountBean.isOpen == false){
							// display an error message saying we need to respond to this person
							GenericCustomDialogKiosk inactiveErrorDialog = new GenericCustomDialogKiosk(SettleActivity.this, getString(R.string.house_acct_purch_inactive_error), false);
							inactiveErrorDialog.showErrorIcon();
							inactiveErrorDialog.setTitle(getString(R.string.notification));
							inactiveErrorDialog.show();
							return;
						}

						/////////////////////////////////////////////////////////////
						// check if the account is past due
						/////////////////////////////////////////////////////////////
						if(houseAccountBean.isPastDue == true){
				            // The pattern gets the current due amount as argument 0 and the
				            // formatted due date as argument 1.
				            String pastDueMessage = MessageFormat.format(getString(R.string.settle_house_pastdue), houseAccountBean.currentDue, ViewUtils.getEeemmddyyDateFormat(houseAccountBean.getDueDate()));
							GenericCustomDialogKiosk pastDueDialog = new GenericCustomDialogKiosk(SettleActivity.this, pastDueMessage, true, true, null, null);
							pastDueDialog.setTitle(getString(R.string.confirmation));
							pastDueDialog.setCustomIcon(R.drawable.icons_error);
							pastDueDialog.setCallback(new DialogCallbackInterface(){
								public void requestComplete(String buttonLabelPressed) {
									// NO OP...required by interface
								}

								public void requestComplete(double enteredAmount) {
									// A positive amount is how this dialog reports that the user
									// confirmed. Zero or less means the charge is abandoned.
									if(enteredAmount > 0){
										// user chose ok to proceed with the charge
										SecurityUtils.isEmployeeAuthorized(SettleActivity.this, SecurityUtils.HACCT_CHARGE_PASTDUE, new SecurityCallbackInterface(){

											public void finishedExecution(SecurityRequestResultBean result) {
												if(result.isSuccess()){
													processHouseCharge();
												}else if(!result.getCancelled()){
													// if scan was cancelled then we don't need to display an error message
													// otherwise display an error message because something else went wrong
													SecurityUtils.displayErrorMessage(SettleActivity.this, result.getReturnCode());
												}
											}

										});	
									}
								}
							});
							pastDueDialog.showTimedDialog(30);
						}
						/////////////////////////////////////////////////////////////
						// else see if we need to check LD
						/////////////////////////////////////////////////////////////
						else{
							/////////////////////////////////////////////////////////////
							// check if the house account has reached its credit limit
							/////////////////////////////////////////////////////////////
							double availableCredit = houseAccountBean.creditLine - houseAccountBean.balance;
							if(availableCredit <= 0){	// if we are up to or past the credit limit then we are out of credit
								// if we can't continue then we need a message displayed accordingly
								// build the dialog here
				                GenericCustomDialogKiosk outOfCreditDialog = new GenericCustomDialogKiosk(SettleActivity.this, getString(R.string.settle_house_no_credit), true);
				                outOfCreditDialog.setTitle(getString(R.string.notification));
				                outOfCreditDialog.setCustomIcon(R.drawable.icons_error);
				                outOfCreditDialog.showTimedDialog(30);
				                // The selection is cleared so a refused account does not stay set
				                // as the current house account.
				                houseAccountBean = null;
							}
							/////////////////////////////////////////////////////////////
							// else continue on with the request
							/////////////////////////////////////////////////////////////
							else{
								// add the charge on with a request for the LD
								SecurityUtils.isEmployeeAuthorized(SettleActivity.this, SecurityUtils.HACCT_CHARGE, new SecurityCallbackInterface(){

									public void finishedExecution(SecurityRequestResultBean result) {
										if(result.isSuccess()){
											processHouseCharge();
										}else if(!result.getCancelled()){
											// if cancelled then ignore otherwise display an error message
											SecurityUtils.displayErrorMessage(SettleActivity.this, result.getReturnCode());
										}
									}

								});
							}
						}
						// Runs right after either branch has started its dialog or authorization,
						// which do not need the selection list. The only early return is for
						// inactive accounts.
						houseAcctSelDialog.dismissDialog();
						listObjects.clear();
					}
				});
				houseAcctSelDialog.showDialog();
			}
			// Runs whether or not the lookup timed out, so key input is never left disabled.
			setTrackKeyEvents(true);
		}

		@Override
		public void finishedWithException(Exception ex) {
			if(!timedOut){
				if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()){
					try{
						progressDialog.dismiss();
					}catch(Exception e1){
						// ignore this.
					}
				}
				String errorMessage = null;
				// Only a "failed to connect" message is turned into the timeout text. Any other
				// exception passes null to displayErrorMessage.
				if(ex.getMessage() != null && ex.getMessage().contains("failed to connect")){
					errorMessage = getString(R.string.timeout_connection_error); 
				}

				displayErrorMessage(errorMessage, true);
				setTrackKeyEvents(true);
			}
		}

		@Override
		public void endedRequest() {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
			if(!timedOut){
				setTrackKeyEvents(true);
				if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()){
					try{
						progressDialog.dismiss();
					}catch(Exception ex){
						//ignore
					}
				}
			}
		}

	}
	
	/**
	 * Runs the prevalidation step for a house account card payment. Only after the server accepts
	 * it does it hand the same activity bean and card request on to the card terminal request.
	 */
	private class ExecuteHousePreActivationCCPaymentsTask implements WSDLServiceEvents{
		private ProgressDialog progressDialog;
		private CloudHouseAccountActivityBean houseAccountActivityBean;
		private CreditCardRequest ccRequest;

		public ExecuteHousePreActivationCCPaymentsTask(CloudHouseAccountActivityBean houseAccountActivityBean, CreditCardRequest ccRequest){
			this.houseAccountActivityBean = houseAccountActivityBean;
			this.ccRequest = ccRequest;
		}
		
		@Override
		public void endedRequest() {
			// NO OP
		}

		@Override
		public void finishedWithException(Exception ex) {
			// The dismiss is posted to the UI thread. The try only guards the posting, not the
			// dismiss itself.
			if(!isDestroyed() && progressDialog.isShowing()){
				try {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							progressDialog.dismiss();
						}
					});
				} catch (Exception e1) {
					//ignore
				}
			}
			displayErrorMessage(null, false);
		}

		@Override
		public void requestFinished(String methodName, Object result) {
			if(!isDestroyed() && progressDialog.isShowing()){
				try {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							progressDialog.dismiss();
						}
					});
				} catch (Exception e1) {
					// ignore
				}
			}
			// A null result and a failed result both show the payment error with the card icon,
			// and neither goes on to the card terminal.
			CloudHouseAccountBean houseAccountBean = (CloudHouseAccountBean)result;
			if(houseAccountBean == null){
				displayPaymentError(null, false, R.drawable.icons_creditcard);
				return;
			}
			if(houseAccountBean.success == false){
				displayPaymentError(houseAccountBean.resultMessage, false, R.drawable.icons_creditcard);
				return;
			}
			// If we are here, then the prevalidate transaction succeeded so now we can exec the pre-activation transaction
			try{
				// Any exception from starting the terminal request is shown as a generic payment
				// error instead of being thrown.
				processCreditCardTerminalHouseRequestAsync(houseAccountActivityBean, ccRequest);
			}catch(Exception ex){
				displayPaymentError(null, false, R.drawable.icons_creditcard);
			}
		}

		@Override
		public void startedRequest() {
			// display the progress dialog 
			runOnUiThread(new Runnable() {
				public void run() {
					progressDialog = new PrecisionProgressDialog(SettleActivity.this);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	                progressDialog.setIndeterminate(true);
	                progressDialog.setCancelable(false);
	                progressDialog.setMessage(getString(R.string.settle_prevalidation));
	                progressDialog.show();
				}
			});
		}

	}
	
	/**
	 * Applies one charge or payment to a house account. It then prints a receipt and shows the
	 * change due. activityType picks the progress text and the receipt details: 50 cash, 100
	 * check, 500 credit card, anything else generic.
	 */
	private class HouseAccountActivityTask implements WSDLServiceEvents{
		private ProgressDialog progressDialog;
		private boolean timedOut = false;
		private int activityType = 0;
		private CloudHouseAccountActivityBean activityBean;
		private double paymentAmount;
		private double currentDue;
		
		/**
		 * Construct an activity task
		 * 
		 * @param activityType An int value that defines whether we are charging or paying off the house account
		 * @param activityBean A pre-populated bean that details the information required to either add a charge or a payment to the house account.
		 */
		public HouseAccountActivityTask(int activityType, CloudHouseAccountActivityBean activityBean, double paymentAmount, double currentDue){
			this.activityType = activityType;
			this.activityBean = activityBean;
			this.paymentAmount = paymentAmount;
			this.currentDue = currentDue;
		}
		
		@Override
		public void startedRequest() {
			// suspend the auto logout while the request runs
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(true);
			// show a progress dialog while the request runs
			setTrackKeyEvents(false);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					progressDialog = new PrecisionProgressDialog(SettleActivity.this);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					if(activityType == 50){ // cash payment
						progressDialog.setMessage(getString(R.string.house_acct_payment_cash_progress));
					}else if(activityType == 100){ // check payment
						progressDialog.setMessage(getString(R.string.house_acct_payment_check_progress));
					}else if(activityType == 500){ // credit card payment
						progressDialog.setMessage(getString(R.string.house_acct_payment_cc_progress2));
						
					}else {
						progressDialog.setMessage(getString(R.string.house_acct_activity_task));
					}
					progressDialog.setIndeterminate(true);
					progressDialog.setCancelable(false);
					progressDialog.show();
				}
			});
			// Now set up a timer task to see if we have timed out waiting for this transaction
			final Timer t = new Timer();
			// Same single-shot 20000 ms timeout as the lookup. Once it fires, later results are
			// ignored.
			t.schedule(new TimerTask() {
				@Override
				public void run() {
					if(HouseAccountActivityTask.this != null && 
							HouseAccountActivityTask.this.progressDialog != null && 
							HouseAccountActivityTask.this.progressDialog.isShowing()){
						// Create a runnable that will display the timeout error when executed
						Runnable toaster = new Runnable() {
							public void run() {
								HouseAccountActivityTask.this.timedOut = true;
								if(!isDestroyed() && HouseAccountActivityTask.this.progressDialog != null && HouseAccountActivityTask.this.progressDialog.isShowing()){
									try{
										HouseAccountActivityTask.this.progressDialog.dismiss();
									}catch(Exception ex){
										//ignore here
									}
								}
								String errorMessage = getString(R.string.timeout_connection_error);
								displayErrorMessage(errorMessage, true);
								
							}
						};
						// show the timeout error on the UI thread
						runOnUiThread(toaster);
					}
					// kill the timer so the error is shown only once
					this.cancel();
					t.cancel();
				}			
			}, 20000, 20000);	
		}

		@Override
		public void requestFinished(String methodName, Object result) {
			if(!this.timedOut){
				if(!isDestroyed() && this.progressDialog.isShowing()){
					try{
						this.progressDialog.dismiss();
					}catch(Exception ex){
						// ignore here
					}
				}
				// Both failure paths return before any receipt is printed or change is shown.
				CloudHouseAccountBean houseAccountBean = (CloudHouseAccountBean)result;
				if(houseAccountBean == null){
					displayErrorMessage(null, true);
					setTrackKeyEvents(true);
					return;
				}
				if(houseAccountBean.success == false){
					displayErrorMessage(houseAccountBean.resultMessage, false);
					setTrackKeyEvents(true);
					return;
				}

				// if we are here, then we succeeded in doing whatever we tried to do
				if(activityType == 500){ // credit card payment
					CreditCardResponseBean creditCardResponseBean = houseAccountBean.creditCardResponseBean;
					PrinterUtility.printHousePaymentReceipt(activityBean.cashierName, String.valueOf(creditCardResponseBean.getPaymentOccurCD()), creditCardResponseBean.getCcLast4Digits(), creditCardResponseBean.getCardHolderName(), creditCardResponseBean.getCardDescription(), activityBean.houseAcctPayment, houseAcctName, houseAcctID, SettleActivity.this, 1);
				}else{
					PrinterUtility.printHousePaymentReceipt(activityBean.cashierName, null, null, null, null, activityBean.houseAcctPayment, houseAcctName, houseAcctID, SettleActivity.this, 1);
				}
				
				
				///////////////////////////////
				// handle displaying the change / credit due for the payment on house account
				double changeDue = paymentAmount - currentDue;
				if(changeDue < 0){	// no negative change / credit due
					changeDue = 0;
				}
				int timeout = 30;
				ChangeDueDialog cashBox = new ChangeDueDialog(SettleActivity.this, null, changeDue, false);
				cashBox.setRefererType(-1);
				cashBox.showTimedDialog(timeout);
				// Any amount reported back by the change dialog closes this activity.
				cashBox.setCallback(new DialogCallbackInterface(){
					public void requestComplete(double enteredAmount) {
						finish();
					}
					public void requestComplete(String buttonLabelPressed) {
						// NO OP
					}
				});
				ViewUtils.displayLongToast(SettleActivity.this, getString(R.string.house_acct_payment_payment_applied), 1000);	
				
				setTrackKeyEvents(true);
			}
		}

		@Override
		public void finishedWithException(Exception ex) {
			if(!this.timedOut){
				if(!isDestroyed() && this.progressDialog != null && this.progressDialog.isShowing()){
					try{
						this.progressDialog.dismiss();
					}catch(Exception e1){
						// ignore
					}
				}
				String errorMessage = null;
				if(ex.getMessage() != null && ex.getMessage().contains("failed to connect")){
					errorMessage = getString(R.string.timeout_connection_error);
				}

				displayErrorMessage(errorMessage, false);
			}
			// Unlike the lookup task, key tracking is re-enabled here even when the request has
			// already timed out.
			setTrackKeyEvents(true);

		}

		@Override
		public void endedRequest() {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
			if(!this.timedOut){
				if(!isDestroyed() && this.progressDialog != null && this.progressDialog.isShowing()){
					try{
						this.progressDialog.dismiss();
					}catch(Exception e1){
						// ignore
					}
				}
				
			}
			// Runs on every path, so key input comes back however the request ended.
			setTrackKeyEvents(true);
		}

	}

/**
 * Settle screen for the current cart order. The inner classes are service callbacks for credits,
 * gift cards, credit card removal and order actions. Each one shows a non-cancelable spinner while
 * its request runs.
 */
	
	
	/**
	 * Service callbacks for a customer credit. Action type 0 adds the credit and type 1 removes
	 * it. On success, any other value only dismisses the dialog.
	 */
	private class CreditRelatedTask implements WSDLServiceEvents 
	{
		private ProgressDialog progressDialog;
		private int actionType;
		private CloudCustomerCreditRedemptionBean creditBean;
		
		public CreditRelatedTask(CloudCustomerCreditRedemptionBean creditBean, int type)
		{
			this.actionType = type;
			this.creditBean = creditBean;
		}
		
		public CreditRelatedTask()
		{
			
		}
		
		
		@Override
		public void startedRequest() 
		{
			progressDialog = new PrecisionProgressDialog(SettleActivity.this);
	     	progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	     	progressDialog.setMessage(getString(R.string.settle_credit_request)); 
	     	progressDialog.setIndeterminate(true);
	     	progressDialog.setCancelable(false);
	     	progressDialog.show();
		}

		@Override
		public void requestFinished(String parameter, Object object) 
		{

			CloudCustomerCreditRedemptionBean bean = (CloudCustomerCreditRedemptionBean)object;
			
			// Dismissal is skipped once the activity is destroyed, and any exception from a
			// detached window is swallowed.
			if(!isDestroyed() && progressDialog.isShowing())
			{
				try
				{
					progressDialog.dismiss();
				}
				catch(Exception ex)
				{
					// Suppress the Exception.
				}
			}
			
			if(bean == null)
			{
				displayErrorMessage(null);
			}
			else if(!bean.isSuccess())
			{
				displayErrorMessage(bean.getResultMessage());
			}
			else if(bean.isSuccess() && actionType == 0)
			{
				
				addCreditRedemption(bean);
				
				CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
				// The header takes the timestamp the server returned for this change before the
				// credit is added to it.
				cloudCartOrderHeaderBean.setUpdateTimeStamp(bean.getOrderHeaderUpdateTimeStamp());
								
				cloudCartOrderHeaderBean.addCustomerCredit(bean);
				
				
				updateAmountDue();
				
				processReturnView(null);
			}
			else if(bean.isSuccess() && actionType == 1)
			{
				creditBean.setIsCreditRemoved(true);
				curRemoveButton.setVisibility(View.GONE);
				
				ApplicationSession.getInstance().getCloudCartOrderHeaderBean().setUpdateTimeStamp(bean.getOrderHeaderUpdateTimeStamp());
				updateAmountDue();
			}
		}

		@Override
		public void finishedWithException(Exception e) 
		{
			if(!isDestroyed())
			{
				if(progressDialog != null && progressDialog.isShowing())
				{
					try
					{
						progressDialog.dismiss();
					}
					catch(Exception ex)
					{
						// Suppress the Exception.
					}
				}
			}
			
			displayErrorMessage(null, true);
		}

		@Override
		public void endedRequest() 
		{
			if(!isDestroyed())
			{
				if(progressDialog != null && progressDialog.isShowing())
				{
					try
					{
						progressDialog.dismiss();
					}
					catch(Exception ex)
					{
						// Suppress the Exception.
					}
				}
			}
		}
				
	}
	
	/**
	 * Service callbacks for adding or removing a gift card redemption.
	 *
	 */
	private class GiftCardRelatedTask implements WSDLServiceEvents 
	{
		private ProgressDialog progressDialog;
		private int actionType;
		private CloudGiftCardRedemptionBean giftBean;
		private double amountDue;
		
		public GiftCardRelatedTask(double amountDue, int type)
		{
			this.actionType = type;
			this.amountDue = amountDue;
		}
		
		
		@Override
		public void startedRequest() 
		{
			// Key event tracking stays off for the whole gift card request. It is turned back on
			// in every success branch and in both the exception and end callbacks, so the failure
			// branches above rely on endedRequest.
			setTrackKeyEvents(false);
			
			progressDialog = new PrecisionProgressDialog(SettleActivity.this);
	     	progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	     	progressDialog.setMessage(getString(R.string.settle_giftred_request)); 
	     	progressDialog.setIndeterminate(true);
	     	progressDialog.setCancelable(false);
	     	progressDialog.show();
		}

		@Override
		public void requestFinished(String parameter, Object object) 
		{	
			CloudGiftCardRedemptionBean bean = (CloudGiftCardRedemptionBean)object;
			
			if(!isDestroyed() && progressDialog.isShowing())
			{
				try
				{
					progressDialog.dismiss();
				}
				catch(Exception ex)
				{
					// Suppress the Exception.
				}
			}
			
			
			
			if(bean == null)
			{
				displayErrorMessage(null);
			}
			else if(!bean.isSuccess())
			{
				displayPaymentError(bean.getResultMessage(), false, R.drawable.icons_giftcard);
			}
			else if(bean.isSuccess() && actionType == 0)
			{
				if(bean.getGiftCardBean() != null)
				{
					final CloudGiftCardBean gcBean = bean.getGiftCardBean();
					
					// The receipt prints on its own thread and any exception is only printed, so a
					// printer failure never stops the settle flow below.
					Thread giftCardThread = new Thread(new Runnable()
					{
						public void run()
						{
							try 
							{
								PrinterUtility.printGiftCardReceipt(gcBean, null, SettleActivity.this, 1);
							}
							catch (Exception e) 
							{
								 e.printStackTrace();
							}
						}
					});
					
					giftCardThread.start();	
				}


				// Redeemed amount plus the cash discount, less the amount that was due.
				double newAmountDue = MobileUtils.roundTwoDecimals(bean.getGiftRdAmount() + bean.getCcCashDiscount() - MobileUtils.roundTwoDecimals(amountDue));		
				
				CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
				cloudCartOrderHeaderBean.setUpdateTimeStamp(bean.getOrderTransUpdateTimestamp());
				
				// add the giftcards
				addGiftCardRedemption(bean);
				
				cloudCartOrderHeaderBean.addGiftCard(bean);
				
				// Add the redemption's cash discount to the existing one rather than overwriting it.
				if(cloudCartOrderHeaderBean.getcCSurchargeAmount() > 0)
				{
					// The redemption's cash discount is added only when the order has a credit
					// card surcharge.
					cloudCartOrderHeaderBean.setCCCashDiscount(cloudCartOrderHeaderBean.getCCCashDiscount() + bean.getCcCashDiscount());
				}
				
				updateAmountDue();
				
				// The tolerance of -0.004 lets a shortfall that is only rounding noise still
				// settle. For example, with 25.00 due, a 25.00 redemption gives 0.00 and settles,
				// 30.00 gives 5.00, which is passed to the change dialog, and 20.00 gives -5.00,
				// which returns to the payment view.
				if(newAmountDue >= -0.004)
				{
					StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
					CloudEmployeeBean loggedEmployee = ApplicationSession.getInstance().getLoggedInEmployee();
					

					// The order is marked settled locally, using the server's timestamp, before
					// the change dialog is shown.
					cloudCartOrderHeaderBean.setSettleDateAsLong(bean.getOrderTransUpdateTimestamp());
					cloudCartOrderHeaderBean.setOrderSettled(true);
					cloudCartOrderHeaderBean.setSettleStationName(stationDetailsBean.getStationName());
					cloudCartOrderHeaderBean.setSettleEmployeeName(loggedEmployee.getEmpName());

					// The presentation update is skipped for order type 2, gift card activation
					// sales and house payments. A failure there is only printed and does not block
					// settling.
					if(cloudCartOrderHeaderBean.getOrderType() != CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY 
							&& !isGiftCardActivationSale
							&& !isHousePayment)
					{
						try
						{
							((OEZCloudPOSApplication)getApplicationContext()).updatePresentation(10, null, null);
						}
						catch(Exception ex)
						{
							ex.printStackTrace();
						}
					}
					
					ChangeDueDialog cd = new ChangeDueDialog(SettleActivity.this, cloudCartOrderHeaderBean, newAmountDue, true);
					cd.setRefererType(refererType);
					// The dialog closes on its own after the time given here.
					cd.showTimedDialog(30);
				}
				else
				{	
					processReturnView(null);
				}
				
				
				setTrackKeyEvents(true);
				
			}
			else if(bean.isSuccess() && actionType == 1)
			{
				// A successful removal only marks this task's gift card bean as removed and hides
				// curRemoveButton, so both must refer to the row the user chose before the request
				// starts.
				giftBean.setIsGiftCardRemoved(true);
				curRemoveButton.setVisibility(View.GONE);
				
				ApplicationSession.getInstance().getCloudCartOrderHeaderBean().setUpdateTimeStamp(bean.getOrderTransUpdateTimestamp());
				
				setTrackKeyEvents(true);
				updateAmountDue();
			}
		}

		@Override
		public void finishedWithException(Exception e) 
		{
			if(!isDestroyed())
			{
				if(progressDialog != null && progressDialog.isShowing())
				{
					try
					{
						progressDialog.dismiss();
					}
					catch(Exception ex)
					{
						// Suppress the Exception.
					}
				}
			}
			
			setTrackKeyEvents(true);
			displayErrorMessage(null, true);
		}

		@Override
		public void endedRequest() 
		{
			if(!isDestroyed())
			{
				if(progressDialog != null && progressDialog.isShowing())
				{
					try
					{
						progressDialog.dismiss();
					}
					catch(Exception ex)
					{
						// Suppress the Exception.
					}
				}
			}
			setTrackKeyEvents(true);
		}
				
	}

	/**
	 * Checks a credit card payment with the server before removing it at the terminal. Callbacks
	 * may arrive off the UI thread, so dismissal is posted with runOnUiThread.
	 */
	private class ExecutePreCheckRemoveCreditCardTask implements WSDLServiceEvents
	{	
		private ProgressDialog progressDialog;
		private CreditCardRequest ccRequest;
		private PaymentsBean paymentBean;
		
		public ExecutePreCheckRemoveCreditCardTask(CreditCardRequest ccRequest, PaymentsBean paymentBean)
		{
			this.ccRequest = ccRequest;
			this.paymentBean = paymentBean;
		}
		
		@Override
		public void startedRequest() 
		{
			progressDialog = new PrecisionProgressDialog(SettleActivity.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.setMessage(getString(R.string.settle_order_lookup));
			progressDialog.show();
		}

		@Override
		public void requestFinished(String parameter, Object object) 
		{	
			// Key event tracking is turned back on as soon as any response arrives.
			setTrackKeyEvents(true);
			runOnUiThread(new Runnable()
		    {
		    	@Override
				public void run() 
				{
					if(!isDestroyed() && progressDialog != null && progressDialog.isShowing())
					{
						try
						{
							progressDialog.dismiss();
						}
						catch(Exception ex)
						{
							// Suppress the Exception.
						}
					}	
				}
		    });
			CreditCardAdjustmentResponseBean bean = (CreditCardAdjustmentResponseBean)object;
			
			// A null response does nothing here, with no error shown, apart from the dialog
			// dismissal posted above.
			if(bean != null && !bean.isSuccess())
			{
				displayPaymentError(bean.getResultMessage(), bean.isAutoClose(), R.drawable.icons_creditcard);
			}
			else if(bean != null)
			{
				ApplicationSession.getInstance().getCloudCartOrderHeaderBean().setUpdateTimeStamp(bean.getOrderTransUpdateTimestamp());
				ccRequest.setOrderUpdateTimeStamp(bean.getOrderTransUpdateTimestamp());
				
				// The new timestamp is saved to disk before the terminal removal starts, so the
				// stored session matches the server even if that step fails.
				ApplicationSession.getInstance().persistToFileSystem();
				
				// If the sale bean is missing or the removal call throws, the user sees the
				// response's message instead.
				try
				{
					String otherInformation = bean.getCreditCardSaleBean().getOtherInformation();
					ccRequest.setOtherInformation(otherInformation);
				
					processCreditCardTerminalRemovalRequestAsync(ccRequest, paymentBean);
				}
				catch(Exception ex)
				{
					displayErrorMessage(bean.getResultMessage(), bean.isAutoClose(), R.drawable.icons_creditcard);
					ex.printStackTrace();
				}
			}
		}

		@Override
		public void finishedWithException(Exception e) 
		{
			runOnUiThread(new Runnable()
		    {
		    	@Override
				public void run() 
				{
					if(!isDestroyed() && progressDialog != null && progressDialog.isShowing())
					{
						try
						{
							progressDialog.dismiss();
						}
						catch(Exception ex)
						{
							// Suppress the Exception.
						}
					}
					
					displayErrorMessage(null, false);
				}
		    });
		}

		@Override
		public void endedRequest() 
		{
			// The same check runs again inside the runnable, because the activity or dialog can
			// change before the posted code runs.
			if(!isDestroyed() && progressDialog != null && progressDialog.isShowing())
			{
				runOnUiThread(new Runnable()
			    {
			    	@Override
					public void run() 
					{
						if(!isDestroyed() && progressDialog != null && progressDialog.isShowing())
						{
							try
							{
								progressDialog.dismiss();
							}
							catch(Exception ex)
							{
								// Suppress the Exception.
							}
						}	
					}
			    });	
			}
		}
	}
		
	/**
	 * Handles a fetched order header. Type 1 opens it for editing, type 3 splits it, type 5 voids
	 * it and type 6 applies a delivery surcharge update.
	 */
	private class OrderActionTask implements WSDLServiceEvents
	{	
		private ProgressDialog progressDialog;
		private int type;
		
		public OrderActionTask(int type)
		{
			this.type = type;
		}
		
		@Override
		public void startedRequest() 
		{
			progressDialog = new PrecisionProgressDialog(SettleActivity.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			
			if(type == 6)
			{
				progressDialog.setMessage(getString(R.string.recall_updating_del_surchage)); 
			}
			else
			{
				progressDialog.setMessage(getString(R.string.recall_retrieve_order));
			}
			
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		public void requestFinished(String parameter, Object object) 
		{	
			
			final CloudCartOrderHeaderWSBean headerBean = (CloudCartOrderHeaderWSBean) object;
			
			if(type == 1)
			{
				// A missing or already settled order does nothing for type 1.
				if(headerBean != null && !headerBean.isOrderSettled())
				{	
					if(headerBean.hasPaymentsOrCredits())
					{
						// The payment error code depends on the action: 3 for type 1, 1 for type 3
						// and 2 for type 5.
						showPaymentError(3);
					}
					else if(headerBean.isThirdPartyOrder())
					{
						showThirdPartyEditOrder(3, headerBean.getServerID());
					}
					else
					{
						long loggedEmpCD = ApplicationSession.getInstance().getLoggedInEmployee().getEmployeeCD();
						
						long ticketEmpCD = headerBean.getServerID();
						
						int orderType = headerBean.getOrderType();
						
						// This starting value is always replaced below. The code depends on
						// whether the logged-in employee owns the ticket and whether the order
						// type is 3.
						int securityCodeToUse = SecurityUtils.ORD_EDT_ANY_TAKEOUT_DEL_ORD_SEC;
						
						if(loggedEmpCD == ticketEmpCD)
						{
							if(orderType == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN)
								securityCodeToUse = SecurityUtils.ORD_EDT_OWN_DINE_ORD_SEC;
							else
								securityCodeToUse = SecurityUtils.ORD_EDT_OWN_TAKEOUT_DEL_ORD_SEC; 
						}
						else
						{
							if(orderType == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN)
								securityCodeToUse = SecurityUtils.ORD_EDT_ANY_DINE_ORD_SEC;
							else
								securityCodeToUse = SecurityUtils.ORD_EDT_ANY_TAKEOUT_DEL_ORD_SEC; 
						}
						
						SecurityUtils.isEmployeeAuthorized(SettleActivity.this, securityCodeToUse, new SecurityCallbackInterface()
						{
							@Override
							public void finishedExecution(SecurityRequestResultBean result) 
							{
								if(result.isSuccess())
								{
									// The header is flagged as modified and stored in the session
									// before OrderActivity opens. Finishing removes this screen
									// from the back stack.
									headerBean.setIsOrderModified(true);
									
									ApplicationSession.getInstance().setCartOrderHeaderInfo(headerBean);

									Intent intent = new Intent(SettleActivity.this, OrderActivity.class);
									startActivity(intent);
									overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
									finish();	
								}
								else
								{
									// A cancelled security prompt shows no error.
									if(!result.getCancelled())
									{
										SecurityUtils.displayErrorMessage(SettleActivity.this, result.getReturnCode());
									}
								}
							}
						});
					}
				}
			}
			else if(type == 3)
			{	
				if(headerBean.hasPaymentsOrCredits())
				{
					showPaymentError(1);
				}
				else if(headerBean.isThirdPartyOrder())
				{
					showThirdPartyEditOrder(1, headerBean.getServerID());
				}
				else
				{
					
					processSplitRequest(headerBean);
				}
			}
			else if(type == 5)
			{
				if(headerBean.hasPaymentsOrCredits())
				{
					showPaymentError(2);
				}
				else if(headerBean.isThirdPartyOrder())
				{
					showThirdPartyEditOrder(2, headerBean.getServerID());
				}
				else
					processVoidOrder();
			}
			else if(type == 6)
			{
				if(headerBean != null && headerBean.isSuccess())
				{	
					// The server's header replaces the session copy and is saved, so the amount
					// due and delivery fee below are read from the new values.
					ApplicationSession.getInstance().setCartOrderHeaderInfo(headerBean);
					ApplicationSession.getInstance().persistToFileSystem();
					
					updateAmountDue();
					processReturnView(null);
					
					//Update the display for the new delivery charges
					TextView tvDelivery = (TextView)vOtherPayment.findViewById(R.id.settle_deliveryfee);
					tvDelivery.setText(MessageFormat.format(getString(R.string.settle_deliveryfee), headerBean.getDeliverySurcharge()));
				}
				else
				{
					if(headerBean != null)
					{
						displayErrorMessage(headerBean.getResultMessage());
					}
					else
					{
						displayErrorMessage(null);
					}
				}
			}

			// Unlike the other tasks, this one dismisses the dialog after the response has been
			// handled.
			if(!isDestroyed() && progressDialog.isShowing())
			{
				try
				{
					progressDialog.dismiss();
				}
				catch(Exception ex)
				{
					// Suppress the Exception.
				}
			}
		}

		@Override
		public void finishedWithException(Exception e) 
		{
			if(!isDestroyed() && progressDialog != null && progressDialog.isShowing())
			{
				try
				{
					progressDialog.dismiss();
				}
				catch(Exception ex)
				{
					// Suppress the Exception.
				}
			}
			
			displayErrorMessage(null, true);
		}

		@Override
		public void endedRequest() 
		{	
			if(!isDestroyed() && progressDialog != null && progressDialog.isShowing())
			{
				try
				{
					progressDialog.dismiss();
				}
				catch(Exception ex)
				{
					// Suppress the Exception.
				}
			}
		}
	}

	

/**
 * Settlement screen; the nested tasks below receive the callbacks of the credit card web service
 * requests and apply the results to the order kept in ApplicationSession.
 */

	
	
	// Payment processing services
			private class ExecuteCreditCardPaymentsTask implements WSDLServiceEvents {
				private ProgressDialog progressDialog;
				private PaymentsBean paymentBean;
				private double amountDue;
				private boolean isRemoveAction;
				private boolean isCCToken;
				private CreditCardRequest ccRequest;
				private boolean bRequiresPOSInput;
				
				public ExecuteCreditCardPaymentsTask(PaymentsBean paymentBean, double amountDue, boolean isRemoveAction, boolean isCCToken, CreditCardRequest ccRequest) {
					this.paymentBean = paymentBean;
					this.amountDue = amountDue;
					this.isRemoveAction = isRemoveAction;
					this.isCCToken = isCCToken;
					this.ccRequest = ccRequest;
					// Read once here, so a station setting changed during the request has no
					// effect on it.
					this.bRequiresPOSInput = StationConfigSession.getStationDetailsBean().getCreditCardRequiresInput();
				}
				
				public void startedRequest() {
					//Show the 'Enter value' dialog only if not using a CC token and the payment driver code is 3
					if (databaseHelper == null) {
						databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
					}
					
					if(databaseHelper.getPaymentDriverCD() == 3 && !isDestroyed() && !isCCToken && (ccEnterValueDialog == null || !ccEnterValueDialog.isShowing())) {			
						String merchantName = getString(R.string.cc_request_auth);	
						
						merchantName = MessageFormat.format(merchantName, enteredAmount);
						ccEnterValueDialog = new CreditCardDialog(SettleActivity.this,merchantName,false);
						ccEnterValueDialog.hideCancelButton();
						ccEnterValueDialog.showDialog();
					}
					
					// The spinner is shown only when the station requires POS input or a token is
					// used, and then only if there is no ccRequest or a token is used.
					if((bRequiresPOSInput  || isCCToken) && (ccRequest == null || isCCToken))
					{
						runOnUiThread(new Runnable(){
							public void run(){
								progressDialog = new PrecisionProgressDialog(SettleActivity.this);
								progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
								progressDialog.setIndeterminate(true);
								progressDialog.setCancelable(false);		
								
								String message = "";						
								if(isRemoveAction) {
									message = getString(R.string.settle_remove_processing);
								} else {
									message = getString(R.string.settle_processing_credit_card_payment);
								}
								progressDialog.setMessage(message);							
								progressDialog.show();
							}
						});
					}
					
				}
				
				public void requestFinished(String tagId, Object result) {
					// The field is cleared inside the posted runnable, so it can still be non-null
					// for the rest of this method.
					if(ccEnterValueDialog!=null&& ccEnterValueDialog.isShowing()) {
						runOnUiThread(new Runnable() {
							public void run() {
								ccEnterValueDialog.dismissDialog();
								ccEnterValueDialog = null;
							}
						});
					}
					// The return to the previous view happens before the response is read, and the
					// flag is reset on every response.
					if(bReturnHomeAfterCustomCC)
					{
						processReturnView(null);
					}
					bReturnHomeAfterCustomCC = false;
					// A cancelled terminal request without a ccRequest drops this result; the flag
					// is cleared so the next response is handled normally.
					if(torvizoCancel && ccRequest == null) {
						torvizoCancel = false;
						return;
					}
					
					CreditCardResponseBean ccResponse = (CreditCardResponseBean) result;
					
					if(ccResponse != null) {
						
						if(!ccResponse.isApproval()) {
							displayPaymentError(ccResponse.getResultMessage(), ccResponse.isAutoClose(), R.drawable.icons_creditcard);
							setTrackKeyEvents(true);
						} else {
							
							// Removal: hide the button of the removed payment; editing is offered
							// again only when no payments or credits remain and the order is not
							// third-party.
							if(ccResponse.isWasPaymentRemoved()) {								
								curRemoveButton.setVisibility(View.GONE);
								updateAmountDue();
								
								final CloudCartOrderHeaderWSBean headerBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();						
								headerBean.setUpdateTimeStamp(ccResponse.getOrderTransUpdateTimestamp());
								paymentBean.setPaymentRemoved(true);
								if(!headerBean.hasPaymentsOrCredits() && !headerBean.isThirdPartyOrder()) {
									SettleActivity.this.findViewById(R.id.settle_edit).setVisibility(View.VISIBLE);
								} else {
									SettleActivity.this.findViewById(R.id.settle_edit).setVisibility(View.GONE);
								}
								ViewUtils.displayLongToast(SettleActivity.this, getString(R.string.settle_cc_remove), 3000);								
								
								
							} else {
								
								final StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
								final CloudCartOrderHeaderWSBean headerBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
								
								if(databaseHelper == null) {
									databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
								}
								
								//Calculate for cases where the total payment amount is greater than the order amount.
								double difference = MobileUtils.roundTwoDecimals(ccResponse.getApprovedPaymentAmount()) - MobileUtils.roundTwoDecimals(amountDue);
								// Both amounts are rounded to cents first, and the tolerance
								// absorbs floating error. Approved 25.00 against due 25.00 settles
								// the order; approved 24.99 gives -0.01 and takes the partial
								// branch. A positive difference is passed on to the change-due
								// dialog.
								if(difference >= -0.004) 
								{							
									paymentBean.setCcGratuity(ccResponse.getApprovedGratuityAmount());// this one if it's an auto-calculated gratuity
									// A tip entered by the user replaces the auto-calculated one
									// and is written back into ccResponse, so later steps that
									// read ccResponse, such as receipt printing, see the entered
									// amount.
									if(ccRequest != null && ccRequest.gratuityAmount > 0)// this one if the user entered a custom gratuity
									{
										ccResponse.setApprovedGratuityAmount(ccRequest.gratuityAmount);
										paymentBean.setCcGratuity(ccRequest.gratuityAmount);
									}
									paymentBean.setCCPartialAP(ccResponse.isPartialAP());
									paymentBean.setCcLast4Digits(ccResponse.getCcLast4Digits());
									paymentBean.setCcTransCode(ccResponse.getTranscode());
									paymentBean.setOrderTransUpdateTimestamp(ccResponse.getOrderTransUpdateTimestamp());
									paymentBean.setPaymentOccurCD(ccResponse.getPaymentOccurCD());
									paymentBean.setPaymentTypeDescr(ccResponse.getCardInfoString());
									paymentBean.setPaymentAmount(ccResponse.getApprovedPaymentAmount());
									paymentBean.setPaymentTypeCD(PaymentsBean.CC_TYPE);
									paymentBean.setOrderTranscode(headerBean.getTransCode());
									paymentBean.setCreditCardPayment(true);
									paymentBean.setCcTransCode(ccResponse.getTranscode());
									paymentBean.setCardHolderName(ccResponse.getCardHolderName());
									
									
									headerBean.addPayment(paymentBean);
									
									final CloudEmployeeBean empBean = ApplicationSession.getInstance().getLoggedInEmployee();
		
									// Only this branch marks the order settled; a partial approval
									// leaves it open.
									headerBean.setOrderSettled(true);
									headerBean.setSettleStationName(stationDetailsBean.getStationName());
									headerBean.setSettleEmployeeName(empBean.getEmpName());
									headerBean.setSettleDateAsLong(ccResponse.getOrderTransUpdateTimestamp());
									headerBean.setUpdateTimeStamp(ccResponse.getOrderTransUpdateTimestamp());
									
									// Persisted before printing and signature capture, so the
									// settled state is kept even if those steps fail or the
									// activity finishes.
									ApplicationSession.getInstance().persistToFileSystem();
									
									boolean bAutoPrinted = false;
									
									if(databaseHelper.getPaymentDriverCD()!=-10)
									{									
									 bAutoPrinted = com.calnono.pos.cloud.print.PrinterUtility.processAutoPrintRequest(headerBean, ccResponse,SettleActivity.this);
									}
									// The card receipt is printed only when auto print did not
									// print, the driver code is not -10, no on-screen signature is
									// taken and the station auto-prints receipts. Print errors are
									// only logged, so settlement goes on.
									if (!bAutoPrinted && databaseHelper.getPaymentDriverCD()!=-10 && !stationDetailsBean.getCreditCardScreenSignature() && stationDetailsBean.ccAutoPrintReceipt) {
										try {
											com.calnono.pos.cloud.print.PrinterUtility.printCreditCardReceipt(headerBean, ccResponse, SettleActivity.this, 1);
										} catch (Exception e) {
											// auto settlement print error triggered
											e.printStackTrace();
										}
									}			
													
									//If the Pax credit card signature flag is set the start Pax signature activity.
									if (!bAutoPrinted && stationDetailsBean.ccPromptForSignature && MobileUtils.getDeviceType() == MobileUtils.DEVICE_TYPE_PAXMOBILE){
										ApplicationSession.getInstance().persistToFileSystem();
										startActivity(new Intent(SettleActivity.this, CreditCardSignatureActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("paymentbean",paymentBean));
										overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
										// finish and return skip the progress dismissal at the end
										// of this method.
										finish();
										return;
									}else if(!bAutoPrinted && stationDetailsBean.ccPromptForSignature && ((OEZCloudPOSApplication)getApplicationContext()).isPresentationServiceAvailable()) {
										ApplicationSession.getInstance().persistToFileSystem();
										getSignatureFromSecondaryScreen(paymentBean);
									} else if(stationDetailsBean.ccPromptForSignature && MobileUtils.getDeviceType() != MobileUtils.DEVICE_TYPE_PAXMOBILE && !((OEZCloudPOSApplication)getApplicationContext()).isPresentationServiceAvailable()) {	
										if(headerBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN || headerBean.getOrderType() == CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT) {
											// capture signature if station supports
											getSignatureForSingleScreen(paymentBean, ccResponse);
										} else {
											ChangeDueDialog changeDueDialog = new ChangeDueDialog(SettleActivity.this, headerBean, difference, true);
											changeDueDialog.setRefererType(refererType);
											changeDueDialog.showTimedDialog(30);
										}
									} else {
										ChangeDueDialog changeDueDialog = new ChangeDueDialog(SettleActivity.this, headerBean, difference, true);
										changeDueDialog.setRefererType(refererType);
										changeDueDialog.showTimedDialog(30);
									}
								}
								else 
								{											
									
									// Partial approval: print the approved part and show the
									// result message for 15 seconds. The approved amount is still
									// recorded below, and the remaining due is recomputed.
									if(ccResponse.isPartialAP())
									{
										//try to print the partial receipt card part....										
										if(databaseHelper.getPaymentDriverCD()!=-10){
											try {
												com.calnono.pos.cloud.print.PrinterUtility.printCreditCardReceipt(headerBean, ccResponse, SettleActivity.this, 1);
											} catch (Exception e) {
												// auto settlement print error triggered
												e.printStackTrace();
											}
										}						
										
										GenericCustomDialogKiosk dlg = new GenericCustomDialogKiosk(SettleActivity.this, ccResponse.getResultMessage());
										dlg.setCallback(new DialogCallbackInterface() {
											
											@Override
											public void requestComplete(String result) {
												setTrackKeyEvents(true);
												ccEnterValueAmount = 0;
												ccEnterValueDialog = null;												
											}
											
											@Override
											public void requestComplete(double result) 
											{
												setTrackKeyEvents(true);
												ccEnterValueAmount = 0;
										        ccEnterValueDialog = null;
											}
										});
										dlg.setTitle(getString(R.string.notification));
										dlg.setDialogHeight(200);
										dlg.hideActionButtons();
										dlg.showTimedDialog(15);
									}
																
									headerBean.setUpdateTimeStamp(ccResponse.getOrderTransUpdateTimestamp());
									
									paymentBean.setCcGratuity(ccResponse.getApprovedGratuityAmount());
									paymentBean.setCCPartialAP(ccResponse.isPartialAP());
									paymentBean.setCcLast4Digits(ccResponse.getCcLast4Digits());
									paymentBean.setCcTransCode(ccResponse.getTranscode());
									paymentBean.setOrderTransUpdateTimestamp(ccResponse.getOrderTransUpdateTimestamp());
									paymentBean.setPaymentOccurCD(ccResponse.getPaymentOccurCD());
									paymentBean.setPaymentTypeDescr(ccResponse.getCardInfoString());
									paymentBean.setPaymentAmount(ccResponse.getApprovedPaymentAmount());
									paymentBean.setPaymentTypeCD(PaymentsBean.CC_TYPE);
									paymentBean.setOrderTranscode(headerBean.getTransCode());
									paymentBean.setCreditCardPayment(true);
									paymentBean.setCcTransCode(ccResponse.getTranscode());
									paymentBean.setCardHolderName(ccResponse.getCardHolderName());
									
									//Simply add the sub total paid as a payment element
									addPayment(paymentBean);								
									
									headerBean.addPayment(paymentBean);
									ApplicationSession.getInstance().persistToFileSystem();
									
									if(databaseHelper.getPaymentDriverCD()!=-10) {
											if(!stationDetailsBean.getCreditCardScreenSignature() && stationDetailsBean.ccAutoPrintReceipt) {
												try {
													com.calnono.pos.cloud.print.PrinterUtility.printCreditCardReceipt(headerBean, ccResponse, SettleActivity.this, 1);
												} catch (Exception e) {
													// auto settlement print error triggered
													e.printStackTrace();
												}
											} 
									}
									
									updateAmountDue();
								}
							}
						}
						
					}
					
					// The dismissal is skipped once the activity is destroyed, and dismiss errors
					// are ignored.
					if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
						runOnUiThread(new Runnable() {
							public void run() {
								try {
									progressDialog.dismiss();
								} catch (Exception e) {}
							}
						});
					}
				}
				
				/**
				 * All cleanup runs on the UI thread, then the screen returns to its previous view
				 * and shows the generic error.
				 */
				public void finishedWithException(final Exception e) {
					runOnUiThread(new Runnable() {
						public void run() {
							if(ccEnterValueDialog!=null&& ccEnterValueDialog.isShowing()) {
								ccEnterValueDialog.dismissDialog();
								ccEnterValueDialog = null;
							}
							
							processReturnView(null);
							if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
								try {
									progressDialog.dismiss();
								} catch (Exception ex) {}
							}
							displayErrorMessage(null, false);
						}
					});
					
				}
				/**
				 * Runs without runOnUiThread, unlike the other cleanup paths.
				 */
				public void endedRequest() {
					if(ccEnterValueDialog!=null&& ccEnterValueDialog.isShowing()) {
						ccEnterValueDialog.dismissDialog();
						ccEnterValueDialog = null;
					}
					if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
						try {
							progressDialog.dismiss();
						} catch (Exception ex) {}
					}
				}
				
			}
		
		/**
		 * Pre-check run before a terminal charge; on approval it starts the terminal request with
		 * the token and expiration date it returned.
		 */
		private class ExecutePreCheckCreditCardTask implements WSDLServiceEvents {
			private ProgressDialog progressDialog;
			private PaymentsBean paymentBean;
			private double currentDue;
			private CreditCardRequest ccRequest; 
			public ExecutePreCheckCreditCardTask(PaymentsBean paymentBean, double currentDue, boolean isCCToken,CreditCardRequest ccRequest) {
				this.paymentBean = paymentBean;
				this.ccRequest = ccRequest;
				this.currentDue = currentDue;
			}			
			
			public void startedRequest() {				
				// The lookup spinner is shown only when a token with a positive id is present;
				// requestFinished uses the same test to dismiss it.
				if (ccRequest.isCCTokenPresent() && ccRequest.ccTokenID>0l) {
					progressDialog = new PrecisionProgressDialog(SettleActivity.this);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setIndeterminate(true);
					progressDialog.setCancelable(false);						
					progressDialog.setMessage(getString(R.string.settle_order_lookup));
					progressDialog.show();
				}
			}
			
			public void requestFinished(String tagId, Object result) {
				// Key tracking is re-enabled on every response, including a null one.
				setTrackKeyEvents(true);
				
				if (ccRequest.isCCTokenPresent() && ccRequest.ccTokenID>0l){
					runOnUiThread(new Runnable() {
						public void run() {
							if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
								try {
									progressDialog.dismiss();
								} catch (Exception e) {}
							}
						}
					});
	        	}
				if(bReturnHomeAfterCustomCC)
				{
					processReturnView(null);
				}
				bReturnHomeAfterCustomCC = false;
				CreditCardResponseBean ccResponse = (CreditCardResponseBean) result;
				
				if(ccResponse != null) {						
					if(!ccResponse.isApproval()){
						displayPaymentError(ccResponse.getResultMessage(), ccResponse.isAutoClose(), R.drawable.icons_creditcard);
					} else {
						// The new order timestamp is stored and persisted before the cancel check,
						// so a cancelled request still keeps the server's timestamp.
						ApplicationSession.getInstance().getCloudCartOrderHeaderBean().setUpdateTimeStamp(ccResponse.getOrderTransUpdateTimestamp());
						ccRequest.setOrderUpdateTimeStamp(ccResponse.getOrderTransUpdateTimestamp());
						ApplicationSession.getInstance().persistToFileSystem();
						
						if(torvizoCancel) {
							torvizoCancel = false;
							return;
						}

						try 
						{
							// Any exception from starting the terminal request is shown with the
							// pre-check's result message.
							processCreditCardTerminalRequestAsync(paymentBean, currentDue, ccRequest, ccResponse.clientTermCCToken, ccResponse.expDate);
						} catch (Exception e) 
						{
							displayPaymentError(ccResponse.getResultMessage(), ccResponse.isAutoClose(), R.drawable.icons_creditcard);
							e.printStackTrace();
						}
					}
					
				}
			}
			
			public void finishedWithException(final Exception e) {
				runOnUiThread(new Runnable() {
					public void run() {
						if(ccEnterValueDialog!=null&& ccEnterValueDialog.isShowing()) {
							ccEnterValueDialog.dismissDialog();
							ccEnterValueDialog = null;
						}
						
						processReturnView(null);
						if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
							try {
								progressDialog.dismiss();
							} catch (Exception ex) {}
						}
						displayErrorMessage(null, false);
					}
				});
				
			}
			public void endedRequest() {
				if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
					try {
						progressDialog.dismiss();
					} catch (Exception ex) {}
				}
			}			
		}
	
	

/**
 * UI class responsible for handling the settlement phase of a sale
 * 
 */

	
	/**
	 * Callbacks for adding a cash, check or house account payment, or for removing a payment when
	 * isRemoveAction is set. amountDue is the base for change. cashPaymentAmount is the cash
	 * handed over, used only when the order carries a surcharge.
	 */
	private class ExecutePaymentsTask implements WSDLServiceEvents {
		
		private ProgressDialog progressDialog;
		private PaymentsBean paymentBean;
		private boolean isRemoveAction;
		private double amountDue;
		private double cashPaymentAmount;
		
		public ExecutePaymentsTask(PaymentsBean paymentBean, double amountDue, double cashPaymentAmount, boolean isRemoveAction) {
			
			this.paymentBean = paymentBean;
			this.amountDue = amountDue;
			this.cashPaymentAmount = cashPaymentAmount;
			this.isRemoveAction = isRemoveAction;
		}
		
		@Override
		public void startedRequest() {			
			
			progressDialog = new PrecisionProgressDialog(SettleActivity.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			String message = null;
			if(isRemoveAction) {
				
				message = getString(R.string.settle_remove_processing);
			}
			else {
				
				// A payment type other than 1, 2 or 6 leaves the message null.
				if(paymentBean.getPaymentTypeCD() == PaymentsBean.CASH_TYPE) { // Cash
					
					message = getString(R.string.settle_processing_cash);
				}
				else if(paymentBean.getPaymentTypeCD() == PaymentsBean.CHECK_TYPE) { // Check
					
					message = getString(R.string.settle_processing_check);
				}
				else if(paymentBean.getPaymentTypeCD() == PaymentsBean.HOUSE_TYPE) { // House account charge
					
					message = getString(R.string.settle_processing_ha_charge);
				}
			}
			progressDialog.setMessage(message);
			progressDialog.show();
		}
		
		@Override
		public void requestFinished(String requestIdentifier, Object result) {
			
			PaymentsResultBean pRsl = (PaymentsResultBean)result;
			
			if(pRsl != null && !pRsl.isSuccess()) {
				
				displayErrorMessage(pRsl.getResultMessage(), pRsl.isAutoClose(), R.drawable.icons_error);
			}
			else if(pRsl != null) {
				
				if(isRemoveAction) {
					
					curRemoveButton.setVisibility(View.GONE);
					
					CloudCartOrderHeaderWSBean orderHeader = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
					orderHeader.setUpdateTimeStamp(pRsl.getOrderTransUpdateTimestamp());
					paymentBean.setPaymentRemoved(true);
					
					// Adjust cashDiscount in order header
					double cashDiscount = orderHeader.getCCCashDiscount() - paymentBean.getCcCashDiscount();
					if(cashDiscount < 0) {
						
						cashDiscount = 0;
					}
					orderHeader.setCCCashDiscount(cashDiscount); // Reduce the discount
					
					updateAmountDue();
					
					// Each order type is matched to its kiosk flag: 2 with delivery, 3 with
					// dine-in, 1 with takeout. Other order types never update the presentation.
					boolean pSettle = false;
					if(orderType == CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY && kiosk.enableSettleDelivery) {
						
						pSettle = true;
					}
					else if(orderType == CloudCartOrderHeaderWSBean.ORDERTYPE_DINEIN && kiosk.enableSettleDineIn) {
						
						pSettle = true;
					}
					else if(orderType == CloudCartOrderHeaderWSBean.ORDERTYPE_TAKEOUT && kiosk.enableSettleTakeout) {
						
						pSettle = true;
					}
					// Gift card activation sales and house payments never update the presentation,
					// even when the kiosk flag is on.
					if(pSettle && !isGiftCardActivationSale && !isHousePayment) {
						
						try {
							((OEZCloudPOSApplication)getApplicationContext()).updatePresentation(16, null, null);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					// Editing is offered only while no payments or credits remain and the order is
					// not third party.
					if(!orderHeader.hasPaymentsOrCredits()
						&& !orderHeader.isThirdPartyOrder()) {
						
						findViewById(R.id.settle_edit).setVisibility(View.VISIBLE);	
					}
					else {
						
						findViewById(R.id.settle_edit).setVisibility(View.GONE);	
					}
				}
				else {
					
					// Any payment value above 0.00005 calls processNoSale, except for a staff
					// bank.
					if(pRsl.getPaymentValue() >= 0.00005 && !isStaffBank) {
						
						PrinterUtility.processNoSale(SettleActivity.this);
					}
					
					// Change is the rounded payment value minus the rounded amount due. For
					// example, a payment value of 20.00 against 17.448 due gives 20.00 - 17.45 =
					// 2.55.
					double changeDue = MobileUtils.roundTwoDecimals(pRsl.getPaymentValue()) - MobileUtils.roundTwoDecimals(amountDue); // Calculate change
					CloudCartOrderHeaderWSBean orderHeader = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
					
					// With a surcharge on the order, a cash or house account payment measures
					// change against the value the server accepted instead of the amount due. The
					// figure above stays when no tendered cash amount was passed.
					if((paymentBean.getPaymentTypeCD() == PaymentsBean.CASH_TYPE || paymentBean.getPaymentTypeCD() == PaymentsBean.HOUSE_TYPE)
							&& orderHeader.getcCSurchargeAmount() > 0.0) { // If NCA and cash check if cash paid was more than the amount due and calc change
						
						if(cashPaymentAmount > 0.0) {
							
							// For example, 50.00 tendered against an accepted value of 46.20 gives
							// 3.80 change.
							changeDue = MobileUtils.roundTwoDecimals(cashPaymentAmount) - MobileUtils.roundTwoDecimals(pRsl.getPaymentValue()); // Calculate change
						}
					}
					
					orderHeader.setUpdateTimeStamp(pRsl.getOrderTransUpdateTimestamp());
					paymentBean.setOrderTransUpdateTimestamp(pRsl.getOrderTransUpdateTimestamp()); // Set timestamp on bean
					paymentBean.setPaymentOccurCD(pRsl.getPaymentOccurCD()); // Same
					paymentBean.setPaymentTypeDescr(pRsl.getPaymentTypeDescr()); // Same
					paymentBean.setPaymentAmount(pRsl.getPaymentValue());
					// While a split balance is set, a cash payment is recorded at the split share
					// rather than the tendered value. The excess is shown as change further down.
					if(dSplitBalanceAmount > 0 && paymentBean.getPaymentTypeCD() == PaymentsBean.CASH_TYPE) {
						
						paymentBean.setPaymentAmount(dSplitBalanceAmount);
					}
					paymentBean.setCardHolderName("------------"); // Name of card holder placeholder
					addPayment(paymentBean);
					
					orderHeader.addPayment(paymentBean);
					orderHeader.setUpdateTimeStamp(pRsl.getOrderTransUpdateTimestamp()); // Again set the global timestamp
					
					// Adjust cashDiscount in order header
					if(paymentBean.getPaymentTypeCD() == PaymentsBean.CASH_TYPE
						|| paymentBean.getPaymentTypeCD() == PaymentsBean.HOUSE_TYPE) {
						
						// Cash and house account payments add their cash discount to the header,
						// matching the subtraction made when a payment is removed.
						double cashDiscount = orderHeader.getCCCashDiscount() + paymentBean.getCcCashDiscount();					
						orderHeader.setCCCashDiscount(cashDiscount);
					}					
					
					// A remaining total at or under 0.004 counts as paid, so fractions of a cent
					// left by double arithmetic do not keep the order open.
					if(orderHeader.getCurrentTotalDue() <= 0.004) {
						
						StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
						CloudEmployeeBean loggedInEmployee = ApplicationSession.getInstance().getLoggedInEmployee();
						// The settle date comes from the server timestamp, not the device clock.
						orderHeader.setSettleDateAsLong(pRsl.getOrderTransUpdateTimestamp());
						orderHeader.setOrderSettled(true);
						orderHeader.setSettleStationName(stationDetailsBean.getStationName());
						orderHeader.setSettleEmployeeName(loggedInEmployee.getEmpName());
						
						// Order type 2 skips this presentation update, as do gift card activation
						// sales and house payments.
						if(orderHeader.getOrderType() != CloudCartOrderHeaderWSBean.ORDERTYPE_DELIVERY && !isGiftCardActivationSale && !isHousePayment) { 
							try {
								((OEZCloudPOSApplication)getApplicationContext()).updatePresentation(10, null, null);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						
						ChangeDueDialog cd = new ChangeDueDialog(SettleActivity.this, orderHeader, changeDue, true);
						cd.setRefererType(refererType);
						cd.showTimedDialog(30);
					}
					else {
						
						orderHeader.setUpdateTimeStamp(pRsl.getOrderTransUpdateTimestamp());
						// The session is saved to the file system with the new payment before the
						// view is refreshed for the remaining balance.
						ApplicationSession.getInstance().persistToFileSystem();
						
						updateAmountDue();
						
						processReturnView(null);
						
						// For a split cash payment, change is the tendered value minus the share.
						// For example, 30.00 against a 22.50 share gives 7.50. The dialog is
						// information only and leaves the activity open because a balance remains.
						if(dSplitBalanceAmount > 0 && paymentBean.getPaymentTypeCD() == PaymentsBean.CASH_TYPE) {
							
							double dChangeDue = MobileUtils.roundTwoDecimals(pRsl.getPaymentValue()) - MobileUtils.roundTwoDecimals(dSplitBalanceAmount);
							
							ChangeDueDialog cd = new ChangeDueDialog(SettleActivity.this, orderHeader, dChangeDue, false);
							cd.setFinishActivityOnDone(false);
							cd.setChangeDueInformationOnly();
							cd.showTimedDialog(30);
						}
					}
					
					if(pRsl.getPaymentValue() >= 0.00005 && !isStaffBank) {
						
						PrinterUtility.processNoSale(SettleActivity.this);
					}
					
					// The remaining balance changed, so the custom split is cleared and checked
					// again before the split display is redrawn.
					isCustomSplit = false;
					validateAndSetCustomSplit();
					updatePaymentSplitDisplay(false);
				}
			}
			
			// The activity may already be destroyed when the result arrives. Dismiss errors are
			// ignored because the dialog may be gone.
			if(!isDestroyed() && progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				}
				catch(Exception e){}
			}
		}
		
		@Override
		public void finishedWithException(Exception exception) {
			
			if(!isDestroyed()) {
				if(progressDialog != null && progressDialog.isShowing()) {
					
					try {
						progressDialog.dismiss();
					}
					catch(Exception e){}
				}
			}
			
			displayErrorMessage(null, true);
		}

		/**
		 * The dialog is dismissed here as well as in the result callbacks. The isShowing check
		 * makes a repeat dismissal do nothing.
		 */
		@Override
		public void endedRequest() {
			
			if(!isDestroyed()) {
				if(progressDialog != null && progressDialog.isShowing()) {
					
					try {
						progressDialog.dismiss();
					}
					catch(Exception e){}
				}
			}
		}
	}
	
	/**
	 * Callbacks for removing a card payment. On success the payment is marked removed and the
	 * amount due is refreshed. The cash discount is not changed here.
	 */
	private class ExecuteCreditCardRemovalTask implements WSDLServiceEvents {
		
		private ProgressDialog progressDialog;
		private PaymentsBean paymentBean;
		
		public ExecuteCreditCardRemovalTask(PaymentsBean paymentBean) {
			
			this.paymentBean = paymentBean;
		}
		
		@Override
		public void startedRequest() {
			
			progressDialog = new PrecisionProgressDialog(SettleActivity.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.setMessage(getString(R.string.settle_remove_processing));
			progressDialog.show();
		}

		@Override
		public void requestFinished(String requestIdentifier, Object result) {
			
			CreditCardAdjustmentResponseBean ccAdjRsl = (CreditCardAdjustmentResponseBean)result;
			
			if(ccAdjRsl != null && !ccAdjRsl.isSuccess()) {
				String errorDetails = ccAdjRsl.getResultMessage();
				boolean finish = ccAdjRsl.isAutoClose();
				displayPaymentError(errorDetails, finish, R.drawable.icons_cashbills); // Processing Exception
			}
			else if(ccAdjRsl != null) {
				
				curRemoveButton.setVisibility(View.GONE);
				
				CloudCartOrderHeaderWSBean orderHeader = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
				orderHeader.setUpdateTimeStamp(ccAdjRsl.getOrderTransUpdateTimestamp()); // Again set the global timestamp
				paymentBean.setPaymentRemoved(true);
				
				updateAmountDue();
				
				if(!orderHeader.hasPaymentsOrCredits()
					&& !orderHeader.isThirdPartyOrder()) {
					
					findViewById(R.id.settle_edit).setVisibility(View.VISIBLE);	
				}
				else {
					
					findViewById(R.id.settle_edit).setVisibility(View.GONE);	
				}
			}
			
			if(!isDestroyed() && progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				}
				catch(Exception e){}
			}
		}
		
		@Override
		public void finishedWithException(Exception exception) {
			
			if(!isDestroyed()) {
				if(progressDialog != null && progressDialog.isShowing()) {
					
					try {
						progressDialog.dismiss();
					}
					catch(Exception e){}
				}
			}
			
			displayErrorMessage(null, true);
		}

		@Override
		public void endedRequest() {
			
			if(!isDestroyed()) {
				if(progressDialog != null && progressDialog.isShowing()) {
					
					try {
						progressDialog.dismiss();
					}
					catch(Exception e){}
				}
			}
		}
		
	}
	
	/**
	 * Callbacks for removing a gift card redemption. The new order timestamp arrives in the
	 * result's long data.
	 */
	private class ExecuteGiftCardRemovalTask implements WSDLServiceEvents {
		
		private ProgressDialog progressDialog;
		private CloudGiftCardRedemptionBean giftRdmBean;
		
		public ExecuteGiftCardRemovalTask(CloudGiftCardRedemptionBean giftRdmBean) {
			
			this.giftRdmBean = giftRdmBean;
		}
		
		@Override
		public void startedRequest() {
			
			progressDialog = new PrecisionProgressDialog(SettleActivity.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			String message = getString(R.string.settle_remove_processing);
			progressDialog.setMessage(message);
			progressDialog.show();
		}

		@Override
		public void requestFinished(String requestIdentifier, Object result) {
			
			GenericBooleanResultWSBean gbRsl = (GenericBooleanResultWSBean)result;
			
			if(gbRsl != null && !gbRsl.isSuccess()) {
				
				displayPaymentError(gbRsl.getResultMessage(), false, R.drawable.icons_cashbills);
			}
			else if(gbRsl != null && gbRsl.isSuccess()) {
				
				curRemoveButton.setVisibility(View.GONE);
				
				CloudCartOrderHeaderWSBean orderHeader = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
				orderHeader.setUpdateTimeStamp(gbRsl.getResultLongData());
				giftRdmBean.setIsGiftCardRemoved(true);
				
				// Adjust cashDiscount in order header
				double cashDiscount = orderHeader.getCCCashDiscount() - giftRdmBean.getCcCashDiscount();
				if(cashDiscount < 0) {
					
					cashDiscount = 0;
				}
				orderHeader.setCCCashDiscount(cashDiscount); // Reduce the discount
				
				// With a surcharge on, the cash amount labels are recomputed after a gift card is
				// removed. They are hidden and emptied when no cash remains paid.
				if(orderHeader.getcCSurchargeAmount() > 0.0) { // NCA on ?
					
					double dCashPaid = getNCACashAmount();
					if(dCashPaid > 0.0) {
						
						if(tvCashAmount != null) {
							
							tvCashAmount.setVisibility(View.VISIBLE);
							tvCashAmount.setText(MessageFormat.format(getString(R.string.settle_cash_value), dCashPaid));
						}
						if(tvGiftAmount != null) {
							
							tvGiftAmount.setVisibility(View.VISIBLE);
							tvGiftAmount.setText(MessageFormat.format(getString(R.string.settle_cash_value), dCashPaid));
						}
					}
					else {
						
						if(tvCashAmount != null) {
							
							tvCashAmount.setVisibility(View.GONE);
							tvCashAmount.setText("");
						}
						if(tvGiftAmount != null) {
							
							tvGiftAmount.setVisibility(View.GONE);
							tvGiftAmount.setText("");
						}
					}
				}
				
				updateAmountDue();
				
				if(!orderHeader.hasPaymentsOrCredits()
					&& !orderHeader.isThirdPartyOrder()) {
					
					findViewById(R.id.settle_edit).setVisibility(View.VISIBLE);	
				}
				else {
					
					findViewById(R.id.settle_edit).setVisibility(View.GONE);	
				}
			}
			else {
				
				displayPaymentError(null, false, R.drawable.icons_giftcard);
			}
			
			if(!isDestroyed() && progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				}
				catch(Exception e){}
			}
		}
		
		@Override
		public void finishedWithException(Exception exception) {
			
			if(!isDestroyed()) {
				if(progressDialog != null && progressDialog.isShowing()) {
					
					try {
						progressDialog.dismiss();
					}
					catch(Exception e){}
				}
			}
			
			displayErrorMessage(null, true);
		}

		@Override
		public void endedRequest() {
			
			if(!isDestroyed()) {
				if(progressDialog != null && progressDialog.isShowing()) {
					
					try {
						progressDialog.dismiss();
					}
					catch(Exception e){}
				}
			}
		}
		
	}
	
	/**
	 * Callbacks for the gift card pre-activation step. The card terminal charge runs only after
	 * this step succeeds.
	 */
	private class ExecuteGiftPreActivationCCPaymentsTask implements WSDLServiceEvents {
		
		private GiftCardActivationBulkRequest bulkRequest;
		private CreditCardRequest ccRequest;
		
		public ExecuteGiftPreActivationCCPaymentsTask(GiftCardActivationBulkRequest bulkRequest, CreditCardRequest ccRequest) {
			
			this.bulkRequest = bulkRequest;
			this.ccRequest = ccRequest;
		}
		
		@Override
		public void startedRequest() {
			
		}
		
		@Override
		public void requestFinished(String requestIdentifier, Object result) {
			
			// A cancel made while the request was running discards the result. The flag is reset
			// so the next request is handled normally.
			if(torvizoCancel) {
				
				torvizoCancel = false;
				if(ccEnterValueDialog != null && ccEnterValueDialog.isShowing()) {
					
					// Dismissal is posted to the UI thread, and the field is cleared there so
					// later checks see no dialog.
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							
							ccEnterValueDialog.dismissDialog();
							ccEnterValueDialog = null;
						}
					});
				}
				return;
			}
			
			GiftCardActivationResponse rsl = (GiftCardActivationResponse)result;
			
			if(rsl != null && !rsl.isSuccess()) {
				
				if(ccEnterValueDialog != null && ccEnterValueDialog.isShowing()) {
					
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							
							ccEnterValueDialog.dismissDialog();
							ccEnterValueDialog = null;
						}
					});
				}
				
				displayPaymentError(rsl.getResultMessage(), rsl.isAutoClose(), R.drawable.icons_cashbills);
			}
			else if(rsl != null && rsl.isSuccess()) {
				
				// The gift card pre-activation succeeded, so the card terminal charge for the same
				// bulk request starts now. A failure to start closes the card dialog and reports
				// the message with an "SGR:" prefix.
				try {
					processCreditCardTerminalGiftRequestAsync(bulkRequest, ccRequest);
				}
				catch(Exception e) {
					
					if(ccEnterValueDialog != null && ccEnterValueDialog.isShowing()) {
						
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								
								ccEnterValueDialog.dismissDialog();
								ccEnterValueDialog = null;
							}
						});
					}
					
					displayErrorMessage("SGR:" + e.getMessage(), false);
				}
			}
		}
		
		@Override
		public void finishedWithException(Exception exception) {
			
			if(ccEnterValueDialog != null && ccEnterValueDialog.isShowing()) {
				
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						
						ccEnterValueDialog.dismissDialog();
						ccEnterValueDialog = null;
					}
				});
			}
			
			displayErrorMessage(null, false);
		}

		@Override
		public void endedRequest() {
			
			
		}
	}

/**
 * Settles a kiosk order and holds the state shared by the void and gift card activation tasks.
 */


    /**
     * Handles the web service reply for voiding a ticket; on success it confirms the void and then
     * logs the employee out.
     */
    private class VoidOrderTask implements WSDLServiceEvents {

        private ProgressDialog progressDialog;
        private long ticketNumber;
        private String employeeName;

        public VoidOrderTask(String employeeName, long ticketNumber) {
            this.employeeName = employeeName;
            this.ticketNumber = ticketNumber;
        }

        /*
         * Display a message to the user to wait patiently
         */
        public void startedRequest() {
            progressDialog = new PrecisionProgressDialog(SettleActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.order_void_progress));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        /*
         * Request finished, close progress dialog and check answer from WebService.
         */
        public void requestFinished(String serviceName, Object responseObject) {

            GenericBooleanResultWSBean response = (GenericBooleanResultWSBean) responseObject;

            // A null response shows no dialog; only the progress dialog is closed.
            if (response!=null) {

                if (response.isSuccess()) {

                    ConfirmationCompleteDialog dialog = new ConfirmationCompleteDialog(SettleActivity.this, employeeName, ConfirmationCompleteDialog.TYPE_VOIDED);
                    dialog.setTicketInfo(ticketNumber);
                    dialog.setCallback(new InputCallbackInterface() {

                        // Logout happens only after the confirmation dialog completes, whether
                        // from its timer or the user.
                        public void requestComplete(String result, boolean status) {
                            processLogout(null); // let's logout...
                        }

                    });
                    dialog.showTimedDialog(15);

                } else {

                    // Show a dialog with the result message
                    GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(SettleActivity.this, response.getResultMessage(), true);
                    dialog.setTitle(getString(R.string.notification));
                    dialog.showErrorIcon();
                    dialog.show();

                }

            }

            if (!isDestroyed() && progressDialog.isShowing())
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                }

        }

        /*
         * Error while doing a Web Service Request, close the progress dialog
         * and show an error message.
         */
        public void finishedWithException(Exception e) {
            // Dismissal is skipped once the activity is destroyed, and any exception from dismiss
            // is ignored so the error message below still shows.
            if (!isDestroyed())
                if (progressDialog!=null)
                    if (progressDialog.isShowing())
                        try {
                            progressDialog.dismiss();
                        } catch (Exception ignore) {}

            // The error message is shown even when the progress dialog could not be dismissed.
            displayErrorMessage(null, true);
        }

        public void endedRequest() {
            // Just making sure we close the Progress Dialog
            if (!isDestroyed())
                if (progressDialog!=null)
                    if (progressDialog.isShowing())
                        try {
                            progressDialog.dismiss();
                        } catch (Exception ignore) {}
        }

    }


    /**
     * Handles the web service reply for a gift card activation payment: closes the card entry
     * dialog, prints receipts and shows the change due.
     */
    private class ExecuteGiftActivationPaymentsTask implements WSDLServiceEvents {

        private ProgressDialog progressDialog;
        private double paymentAmount;
        private double amountDue;
        private boolean isCreditCard;
        private boolean bRequiresPOSInput;

        public ExecuteGiftActivationPaymentsTask(double paymentAmount, double amountDue, boolean isCreditCard) {
            this.paymentAmount = paymentAmount;
            this.amountDue = amountDue;
            this.isCreditCard = isCreditCard;
            // Read once when the task is built, so the same setting decides whether the spinner is
            // shown for the whole request.
            this.bRequiresPOSInput = StationConfigSession.getStationDetailsBean().getCreditCardRequiresInput();
        }

        /*
         * Display a message to the user to wait patiently
         */
        public void startedRequest() {

            // The progress dialog is only created when the station requires POS input for credit
            // cards; otherwise progressDialog stays null, which is why every dismissal below
            // checks for null first.
            if (bRequiresPOSInput) {
                // Dialogs must be built on the UI thread, so this callback posts the work rather
                // than creating the dialog directly on the calling thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog = new PrecisionProgressDialog(SettleActivity.this);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progressDialog.setIndeterminate(true);
                        progressDialog.setCancelable(false);
                        progressDialog.setMessage(getString(R.string.gift_card_activation_progress));
                        progressDialog.show();
                    }
                });
            }

        }

        /*
         * Request finished, close progress dialog and check answer from WebService.
         */
        public void requestFinished(String serviceName, Object responseObject) {

            // Dismiss the credit card dialog if it is showing
            if (ccEnterValueDialog!=null)
                if (ccEnterValueDialog.isShowing()) {
                    // The field is cleared inside the posted runnable, so it remains set until
                    // that runnable runs on the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ccEnterValueDialog.dismissDialog();
                            ccEnterValueDialog = null;
                        }
                    });
                }

            GiftCardActivationResponse response = (GiftCardActivationResponse) responseObject;
            // A null response matches neither branch: no receipt, change or error dialog is shown,
            // and only the open dialogs are closed.
            if ((response!=null) && (!response.isSuccess())) {

                // Show a dialog with the result message
                displayPaymentError(response.getResultMessage(), response.isAutoClose(), R.drawable.icons_cashbills);

            } else if (response!=null && response.isSuccess()) {
				
				// Process a "no sale" before printing receipts unless this is a Staff Bank transaction
				if (!isStaffBank)
					PrinterUtility.processNoSale(SettleActivity.this);
					
                // Both amounts are rounded before subtracting, e.g. paid 20.00 and due 15.50 gives
                // 4.50 change; a payment below the amount due gives a negative value such as 10.00
                // - 12.50 = -2.50.
                double changeDue = MobileUtils.roundTwoDecimals(paymentAmount) - MobileUtils.roundTwoDecimals(amountDue);

                // We have a Gift Card Credit Card receipt
                if (response.isCreditCardPayment()) {

                    // The credit card receipt is printed only when the gift cards were paid by
                    // card, and always before the gift card receipts.
                    PrinterUtility.printGiftCreditCardReceipt(
                            getReceiptServerName(employeeCD, employeeName),
                            response.getCcOrderReferenceID(),
                            response.getCcLast4Digits(),
                            response.getCcCardHolderName(),
                            response.getCcDescription(),
                            response.getAmountCharged(),
                            SettleActivity.this,
                            1);

                }

                PrinterUtility.printGiftCardReceiptsAsThread(
                        response.getGiftCards(),
                        SettleActivity.this,
                        1);

                // Show Gift Card saved message
                if (response.getResultMessage()!=null && response.getResultMessage().trim().length()>0) {

                    GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(
                            SettleActivity.this,
                            response.getResultMessage(),
                            true);

                    dialog.setCustomIcon(R.drawable.icons_info);
                    dialog.setTitle(getString(R.string.notification));
                    dialog.setCallback(new DialogCallbackInterface() {
                        public void requestComplete(double result) {

                            ChangeDueDialog dialog = new ChangeDueDialog(
                                    SettleActivity.this,
                                    null,
                                    (isCreditCard ? 0 : changeDue),
                                    false); // Printer is done, no need to let change due to handle that

                            dialog.setRefererType(refererType);
                            dialog.showTimedDialog(30);

                        }

                        public void requestComplete(String string) { // NOT USED
                        }
                    });

                    dialog.showTimedDialog(25);
                } else {

                    ChangeDueDialog dialog = new ChangeDueDialog(
                            SettleActivity.this,
                            null,
                            changeDue,
                            false); // Printer is done, no need to let change due to handle that

                    dialog.setRefererType(refererType);
                    dialog.showTimedDialog(30);
                }

            }

            if (!isDestroyed())
                if (progressDialog!=null)
                    if (progressDialog.isShowing())
                        try {
                            progressDialog.dismiss();
                        } catch (Exception e) {}

        }

        /*
         * Error while doing a Web Service Request, close the dialogs
         * and show an error message.
         */
        public void finishedWithException(Exception e) {

            // Dismiss the credit card dialog if it is showing
            if (ccEnterValueDialog!=null)
                if (ccEnterValueDialog.isShowing()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ccEnterValueDialog.dismissDialog();
                            ccEnterValueDialog = null;
                        }
                    });
                }

            if (!isDestroyed())
                if (progressDialog!=null)
                    if (progressDialog.isShowing())
                        try {
                            progressDialog.dismiss();
                        } catch (Exception ignore) {}

            displayErrorMessage(null, false);
        }

        /**
         * Repeats the cleanup of both dialogs so they are closed whichever of the other callbacks
         * ran before this one.
         */
        public void endedRequest() {
            // Dismiss the credit card dialog if it is showing
            if (ccEnterValueDialog!=null)
                if (ccEnterValueDialog.isShowing()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ccEnterValueDialog.dismissDialog();
                            ccEnterValueDialog = null;
                        }
                    });
                }

            // Just making sure we close the Progress Dialog
            if (!isDestroyed())
                if (progressDialog!=null)
                    if (progressDialog.isShowing())
                        try {
                            progressDialog.dismiss();
                        } catch (Exception ignore) {}
        }

    }




	
	private class ButtonOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			
			String inStr = null;

			switch (v.getId()) {
			case R.id.settle_1_button:
				inStr = "1";
				break;

			case R.id.settle_2_button:
				inStr = "2";
				break;

			case R.id.settle_3_button:
				inStr = "3";
				break;

			case R.id.settle_4_button:
				inStr = "4";
				break;

			case R.id.settle_5_button:
				inStr = "5";
				break;

			case R.id.settle_6_button:
				inStr = "6";
				break;

			case R.id.settle_7_button:
				inStr = "7";
				break;

			case R.id.settle_8_button:
				inStr = "8";
				break;

			case R.id.settle_9_button:
				inStr = "9";
				break;

			case R.id.settle_0_button:
				inStr = "0";
				break;

			case R.id.settle_clear_button:
				strCurrentCurrency = "";
				currentCurrency = 0;
				// a zero digit goes through the normal path so the display is cleared and refreshed
				inStr = "0";
				break;

			case R.id.settle_ok_button:
				
				// currentCurrency counts cents, so 1234 becomes 12.34.
				enteredAmount = (double) currentCurrency / 100;
				
				// Gift card activation comes before house payment, and both come before card and
				// cash. Each one breaks out before the later paths run.
				if (isGiftCardActivationSale) {
				    if (validateGiftCardPayment(enteredAmount)) {
				        executeGiftActivationPayment(enteredAmount);
				    }
				    break;
				}
				
				if (isHousePayment) {
				    if (validateHouseAccountPayment(enteredAmount)) {
				        executeHouseAccountPayment(enteredAmount);
				    }
				    break;
				}
				
				if (paymentType == 3 && enteredAmount > 0) {
					String strMsg = MessageFormat.format(
							SettleActivity.this.getString(R.string.cc_request_auth), enteredAmount);
					
					setTrackKeyEvents(true);
					
					ccEnterValueAmount = enteredAmount;
					
					// process custom amount request for the Credit Card // 
					bReturnHomeAfterCustomCC = true;
					// This runs once after 500 ms on the Timer's own thread, so the view change is
					// posted to the UI thread. It is scheduled whichever dialog follows.
					final Timer tmrCustomCCRequest = new Timer();
					
					tmrCustomCCRequest.schedule(new TimerTask() {
						@Override
						public void run() {
							try {
								SettleActivity.this.runOnUiThread(new Runnable() {
									@Override
									public void run() {
										SettleActivity.this.processReturnView(null, false);
									}
								});
							} catch (Exception e) {
								// safety //
							}
							tmrCustomCCRequest.cancel();
						}
					}, 500);
					
					vCustomCashContainer.setVisibility(View.GONE);
					
					if(isGiftCardSelected){
						boolean hasMSR = StationConfigSession.getStationDetailsBean().getDriverTypeMSR() != 11;
						
						giftEnterValueDialog = null;
						giftEnterValueDialog = new GiftCardDialog(SettleActivity.this, strMsg, hasMSR);
						giftEnterValueDialog.setCallBack(new DialogCallbackInterface() {
							@Override
							public void requestComplete(double amount) {
								SettleActivity.this.processReturnView(null, true);	
							}

							@Override
							public void requestComplete(String returnString) {
							}
						});
						
						giftEnterValueDialog.showDialog();

					}else{
					
					StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
					
					boolean hasMSR = stationDetailsBean.getDriverTypeMSR() != 11;
					
					if(databaseHelper == null)
						databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
					
					// Payment driver code 3 also turns off swipe input in the card dialog, on top
					// of MSR driver type 11.
					hasMSR = hasMSR & (databaseHelper.getPaymentDriverCD() != 3);
					
					boolean manualVirtualCC = bVirtualCCManual;
					
					// Keyed virtual entry that needs no input skips the amount dialog entirely.
					if (!stationDetailsBean.getCreditCardKeyedRequiresInput() && manualVirtualCC) {
						processManualTransaction(ccEnterValueAmount);
						break;
					}
					
					if(databaseHelper == null)
						databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
					
					// Manual Credit Card Entry with the PAX payment driver
					if(isManualCCEntry && databaseHelper.getPaymentDriverCD() == 3){
						
						processManualTransaction(ccEnterValueAmount);
						break;
							
					}
					
					// show dialog for the credit card amount // 
					ccEnterValueDialog = new CreditCardDialog(SettleActivity.this, strMsg, hasMSR);
					ccEnterValueDialog.setCallBack(new DialogCallbackInterface() {
						
						@Override
						public void requestComplete(double amount) {
							// A negative amount, or a station that requires card input, never
							// charges from here. -10 is handled as a cancel and every other
							// negative value returns to the view.
							if (amount < 0 || StationConfigSession.getStationDetailsBean().getCreditCardRequiresInput()) {
								if((int)amount != -10){
							
									SettleActivity.this.processReturnView(null, true);
								}
								else{
									if(torvizoRequestTimer != null){										
										try{
											torvizoRequestTimer.cancel();
											torvizoRequestTimer = null;
											torvizoCancel = true;
										} catch(Exception e){
											e.printStackTrace();
										}			
									}
									
									if(databaseHelper == null)
										databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
									
									if(databaseHelper.getPaymentDriverCD() == 3){
										String deviceId = null;
										if(isPaxDevice){
											deviceId = MobileUtils.getPaxDeviceCCInfo();
										}else{
											StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
											// The device id is the cloud device id and the
											// terminal MAC, joined by ";".
											deviceId = stationDetailsBean.ccTranCloudDeviceID + ";" + stationDetailsBean.ccTerminalMacAddress;
										}
										
										// resetTerminal is called only while the dialog is still
										// showing. The dialog is closed only when the reset
										// reports success.
										if(ccEnterValueDialog != null && ccEnterValueDialog.isShowing() && PAXPOSLinkCreditCardTransMgr.getInstance().resetTerminal(deviceId)){
											ccEnterValueDialog.dismissDialog();
										}
									}
								}
							}
							else {
								executeCCPayment(enteredAmount, amount, null, 0);
							}
						}

						@Override
						public void requestComplete(String returnString) {
						}
					});
					
					ccEnterValueDialog.showDialog();
				}

					// This check runs after either dialog has been opened. When the station needs
					// no card input, the charge goes out at once against the order's current total
					// due.
					if (!StationConfigSession.getStationDetailsBean().getCreditCardRequiresInput()) { 
						CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean(); 
						executeCCPayment(enteredAmount, cloudCartOrderHeaderBean.getCurrentTotalDue(), null, 0); 
					}
				}else {
                if(enteredAmount > 0 && paymentType == 6){
                    double availAmount = houseAccountBean.creditLine - houseAccountBean.balance;
                    // The entered amount must be at least 0.0005 below the available credit. With
                    // creditLine 500 and balance 450, entering exactly 50.00 fails and leads to
                    // the prompt below.
                    if(availAmount - enteredAmount >= 0.0005d){
                        executePayment(enteredAmount,false);
                    }
                    else{
                        String msg = MessageFormat.format(
                                SettleActivity.this.getString(R.string.settle_house_not_enough_credit), availAmount);
                        GenericCustomDialogKiosk dlg = new GenericCustomDialogKiosk(
                                SettleActivity.this, msg, true, true, null, null);
                        dlg.setTitle(getString(R.string.confirmation));
                        dlg.setCustomIcon(R.drawable.icons_question);
                        dlg.setCallback(new DialogCallbackInterface() {
                            @Override
                            public void requestComplete(double amount) {
                                if(amount > 0.0d){
                                    // Available credit is read again when the user confirms,
                                    // because the balance may have changed while the dialog was
                                    // open.
                                    double availAmt = houseAccountBean.creditLine - houseAccountBean.balance;
                                    executePayment(availAmt,false);
                                }
                            }
                            @Override
                            public void requestComplete(String str) {}
                        });
                        dlg.showTimedDialog(30);
                    }
                }
                else if(enteredAmount > 0){
                    executePayment(enteredAmount,false);
                }
            }
				break;

			case R.id.settle_quickcash_1:
			case R.id.settle_quickcash_2:
			case R.id.settle_quickcash_3:
			case R.id.settle_quickcash_4:
			case R.id.settle_quickcash_5:
			case R.id.settle_quickcash_6:
			case R.id.settle_quickcash_7:
			case R.id.settle_quickcash_8:
			case R.id.settle_quickcash_9:
			case R.id.settle_quickcash_10: {
				// quick cash buttons carry their amount in the tag
				double quickCashAmount = (Double) v.getTag();
				
				if (isGiftCardActivationSale) {
					if (validateGiftCardPayment(quickCashAmount)) {
						executeGiftActivationPayment(quickCashAmount);
					}
					break;
				}
				
				if (isHousePayment) {
					if (validateHouseAccountPayment(quickCashAmount)) {
						executeHouseAccountPayment(quickCashAmount);
					}
					break;
				}
				
				executePayment(quickCashAmount, false);
				break;
			}

			default:
				break;
			}

			if (inStr != null) {
				// The buffer holds at most 7 digits, so the value stays within int range and tops
				// out at 9,999,999 cents (99,999.99). An eighth digit restarts entry with only
				// that digit.
				if (strCurrentCurrency.length() == 7) {
					strCurrentCurrency = "";
				}
				strCurrentCurrency = strCurrentCurrency + inStr;

				currentCurrency = Integer.valueOf(strCurrentCurrency);
				
				if(paymentType == 3 || paymentType == 2 || paymentType == 6){
					// For payment types 3, 2 and 6 the amount may not exceed maxChargeAmount. A
					// digit that would go over restarts entry from that digit. With a max of
					// 12.50, typing 1,2,5,0 gives 12.50, and a further 1 gives 0.01 instead of
					// 125.01. The 0.0005 margin absorbs double rounding.
					if(((double) currentCurrency / 100) - maxChargeAmount > 0.0005d){
						strCurrentCurrency = inStr;
						currentCurrency = Integer.valueOf(strCurrentCurrency);
					}
				}
				
				// A zero value keeps the buffer empty, so leading zeros never pile up: typing 0
				// then 5 gives "5".
				if (currentCurrency == 0) {
					strCurrentCurrency = "";
				}

				updateDisplay();
			}
		}
	}




    private class CreditCardListener implements View.OnClickListener, View.OnLongClickListener {
        public boolean onLongClick(View view) {

            // Both handlers create the helper lazily and reuse it afterwards.
            if (databaseHelper == null) {
                databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
            }

            int paymentDriverCD = databaseHelper.getPaymentDriverCD();

            // A driver code of -10 makes a long press behave exactly like a tap.
            if (paymentDriverCD == -10) {
                onClick(view);
                return true;
            } else {
                // validate the order's beverages before taking a credit card payment
                CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
                boolean bValid = MobileCheckbookUtils.isValidBeverages(SettleActivity.this, cloudCartOrderHeaderBean);
                if (bValid == false) {
                    return true;
                }

                // This local zero is what gets passed; the enteredAmount field keeps its previous
                // value.
                double enteredAmount = 0;
                processCustomCreditCard(enteredAmount);
                return true;
            }
        }

        public void onClick(View view) {
            double ccAmountDue;

            // validate the order's beverages before taking a credit card payment
            CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
            boolean bValid = MobileCheckbookUtils.isValidBeverages(SettleActivity.this, cloudCartOrderHeaderBean);
            if (bValid == false) {
                return;
            }

            if (isGiftCardActivationSale == true) {
                ccAmountDue = getGiftCardAmountDue();
                enteredAmount = ccAmountDue;

            } else if (isHousePayment == true) {
                ccAmountDue = houseAcctPaymentAmount;
                enteredAmount = ccAmountDue;
            } else {
                // A positive split balance goes straight to the custom card flow. It skips the
                // signature emulation, the driver checks and the enteredAmount update.
                if (dSplitBalanceAmount > 0.0){
                    processCustomCreditCard(dSplitBalanceAmount);
                    return;
                } else {
                    ccAmountDue = cloudCartOrderHeaderBean.getCurrentTotalDue();
                    enteredAmount = ccAmountDue;
                }
            }

            // The emulated payment always charges the order's current total due, even for a gift
            // card activation or house payment.
            if (bEmulateSignature == true) {
                PaymentsBean payment = new PaymentsBean();
                payment.setCCPartialAP(false);
                payment.setCcLast4Digits("0000");
                payment.setCcTransCode(0);
                payment.setOrderTransUpdateTimestamp(0);
                payment.setPaymentOccurCD(0);
                payment.setPaymentTypeDescr("Visa 0000");
                payment.setPaymentAmount(cloudCartOrderHeaderBean.getCurrentTotalDue());
                payment.setPaymentTypeCD(PaymentsBean.CC_TYPE);
                payment.setOrderTranscode(cloudCartOrderHeaderBean.getTransCode());
                payment.setCreditCardPayment(true);
                payment.setCcTransCode(0);
                payment.setCardHolderName("John Doe");

                // The session is written to the file system before the signature screen takes
                // over.
                ApplicationSession.getInstance().persistToFileSystem();

                getSignatureFromSecondaryScreen(payment);
                return;
            }

            if (databaseHelper == null) {
                databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
            }

            int paymentDriverCD = databaseHelper.getPaymentDriverCD();

            if (paymentDriverCD == -10) {
                processApproveAllCCTransaction();
                return;
            } else {

                StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
                int ccDefaultEntryType = 0;
                boolean isCCMSREntryEnable = true;

                // MSR entry ends up enabled only when the MSR driver type is not 11 and keyed
                // entry requires input. Driver code 3 disables it again before the dialog is
                // shown.
                if ((stationDetailsBean.getDriverTypeMSR() == 11) &&
                        (stationDetailsBean.getDriverTypeMSR() != 2000)) {
                    isCCMSREntryEnable = true;
                } else if (stationDetailsBean.getCreditCardKeyedRequiresInput() == true) {
                    ccDefaultEntryType = 1;
                }

                if (ccDefaultEntryType == 0 && paymentDriverCD != -10) {
                    isCCMSREntryEnable = false;
                }

                boolean bIsVirtualCC = bVirtualCCManual;
                // Either manual-entry case returns here, so no card dialog is shown and no
                // automatic payment runs.
                if (stationDetailsBean.getCreditCardKeyedRequiresInput() == false && isManualCCEntry == true && bIsVirtualCC == true) {
                    processManualTransaction(-1);
                    return;
                } else if (isManualCCEntry == true && paymentDriverCD == 3) {
                    processManualTransaction(-1);
                    return;
                }

                isCCMSREntryEnable = (paymentDriverCD == 3) ? false : isCCMSREntryEnable;
                showCCDialog(ccAmountDue, isCCMSREntryEnable, false, 0);

                // When the station needs no card input, the payment starts right after the dialog
                // opens. An ordinary sale charges the current total due for both amounts.
                if (stationDetailsBean.getCreditCardRequiresInput() == false) {
                    if (!isGiftCardActivationSale && !isHousePayment) {
                        executeCCPayment(cloudCartOrderHeaderBean.getCurrentTotalDue(), cloudCartOrderHeaderBean.getCurrentTotalDue(), null, 0);
                    } else {
                        if (isHousePayment == true) {
                            executeHouseCCPaymentTranCloud();
                        } else {
                            executeGiftActivationCCPaymentTranCloudOrExternal(null, null, null, null);
                        }
                    }
                }
            }
        }
    }

}
