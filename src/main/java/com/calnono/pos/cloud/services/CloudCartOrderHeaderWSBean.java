package com.calnono.pos.cloud.services;

import java.io.Serializable;
import java.util.Set;

import org.ksoap2.serialization.KvmSerializable;

/**
 * Order header bean exchanged with the cloud SOAP services. It holds the order-type and
 * screen-type constants and the fields that describe an order header: timing, delivery,
 * guest, loyalty, payment, settlement, token and online-order details.
 */
public class CloudCartOrderHeaderWSBean implements Serializable, KvmSerializable {

    /**
     * Serialized forms carry this fixed ID, so an instance stays readable across class edits only
     * while the ID stays 0L; changing it makes Java deserialization reject earlier streams.
     */
    private static final long serialVersionUID = 0L;

    /**
     * The transient modifier does nothing on static fields, which Java serialization never writes
     * anyway, so these values never travel with an instance.
     */
    public static final transient int ORDERTYPE_TAKEOUT = 1;
    public static final transient int ORDERTYPE_DELIVERY = 2;
    public static final transient int ORDERTYPE_DINEIN = 3;
    public static final transient int ORDERTYPE_WEB = 4;
    public static final transient int ORDERTYPE_TABS_ALL = 5;
    public static final transient int ORDERTYPE_DINEIN_ALL = 6;
    public static final transient int ORDERTYPE_MY_DINEIN = 7;

    /**
     * Consecutive values from 988447721 to 988447724; new screen types need a value distinct from
     * all of these.
     */
    public static final int SECONDARY_SCREEN_TYPE_CHECKBOOK = 988447721;
    public static final int SECONDARY_SCREEN_TYPE_CCSIG = 988447722;
    public static final int SECONDARY_SCREEN_TYPE_KIOSK = 988447723;
    public static final int SECONEARY_SCREEN_TYPE_MEDIA = 988447724;

    public String guestName;
    public String guestAddress;
    public String guestCity;
    public String guestStateCD;
    public String guestZip;
    /**
     * Stored as a number, so leading zeros and any formatting of the phone number are lost.
     */
    public long guestPhoneNumber;
    public String guestEmail;
    public int guestCellServiceLkupCD;
    public String guestOther;
    public String guestDeliveryNotes;
    public boolean guestOverideDelRules;                                        // flag for overiding delivery order rules
    public double guestDeliveryDistance;
    public double guestLatitude;
    public double guestLongitude;

    public long customerCD;
    public long addressCD;
    public long cashierID;
    public String settleEmployeeName;

    /**
     * Amounts are doubles, so sums are not exact: 0.1 + 0.2 gives 0.30000000000000004, and totals
     * need rounding before display or equality checks.
     */
    public double subTotal;
    public double takeOutSurcharge;
    public double dineInSurcharge;
    public double deliverySurcharge;
    public boolean isDeliverySurchargeUpdated = false;
    public double taxAmount;                                  // Tax Amount Collected
    public double taxAmount2;                                 // Tax Amount 2 Collected
    public double taxAmount3;                                 // Tax Amount 3 Collected
    private double taxAmountSurchage;
    private double taxAmountCCSurcharge;
    public boolean taxExempt;
    public boolean wasTaxExemptUpdated;
    public boolean printEntireKitchenTicketOnMod = false;   // Used for kitchen ticket modification tracking

    public double currentDiscountAmount;          // Total Amount of Discounts OR Coupon Savings
    public double gratuity;
    public double settleAmount;
    public double cCSurchargeAmount = 0;
    public double ccCashDiscount = 0.0;

    public long orderNumber;
    public long orderStationCD;
    public int storeFrontCD;
    public long ticketNumber;                                   // Ticket Number of Order
    public long orderFulfilledDateAsLong;                       // When is the order actually fulfilled/out the door
    public long orderDateAsLong;                                // Original order date
    public long readyForAsLong;
    public long receiptPrintedTimestamp;
    public long printStatus;
    public long remotePrintStatus;
    public String serverName;
    public long serverID;
    public long printTime = 0;
    public long registerDrawerOccurCD;                       // which occurance of the drawer today - used to track register drawer shifts
    public long transCode;
    //for cloud return
    public String resultMessage;
    public boolean success;

    public VectorPaymentsBean payments;
    public VectorCloudCartMenuItemWSBean menuItems;
    public boolean intendsToPayCredit;
    public boolean intendsToPayCash;
    public boolean intendsToPayEBT;                  // customer intends to pay with EBT
    public double ebtSettleAmount;                    // how much EBT allowed portion is there
    public double nonEBTSettleAmount;                 // non-EBT portion of the settle amount
    public boolean isCustomDiscount;                  // custom discount is being applied
    public boolean isQuickCash;
    public PaymentsBean quickCashPaymentsBean;        // quick cash payment info object
    public VectorCloudCallStatusBean placedCalls;          // holds the calls submitted with order
    public VectorCloudCustomerCreditRedemptionBean creditRedemptionBeans; // customer credit redemptions of the order
    public VectorCloudGiftCardRedemptionBean giftCardRedemptions; // the redemptions of gift cards
    /**
     * Starts null, as do the other collection fields that have no initializer, so readers must
     * check before iterating.
     */
    public VectorInt64 couponHeaderCodes = null;
    // TOKEN VALUES
    public int tokenCCID;
    public int tokenCCCardType;
    public String tokenCCLast4Digits;
    public String tokenCCCardHolderName;
    public String tokenCCExpDate;
    public String tokenCCValue;

    public String orderNote;
    public String voidNoteField;
    public long voidStationCDField;
    public int voidServerIDField;
    /**
     * The one void field that starts as empty text rather than null.
     */
    public String voidServerNameField = "";
    public long voidDateAsLongField;

    /**
     * Defaults to 0, which matches none of the ORDERTYPE_ constants, so an unset header has no
     * order type.
     */
    public int orderType;                                   // Take-out/Delivery/Dine-in, see ORDERTYPE_ constants
    public String storePhoneNumber;
    private int remoteRecallType;                           // Indicates type of recall
    private long refundDateAsLong;                          // The date which a refund was applied

    // Order: Online Ordering Specific Fields
    private boolean oloRequiresConfirmation;
    private boolean oloConfirmRequiresTimeSel;
    private long    oloConfirmServerID;
    private long    oloConfirmRequestTimestamp;
    private long    oloConfirmFulfilledTimestamp;
    private boolean oloEligibleForCancel;
    private long    oloCancelServerID;
    private long    oloCancelRequestTimestamp;
    private long    oloCancelFulfilledTimestamp;

    /**
     * These flags and the is-prefixed set below repeat each other and orderType, and nothing in
     * this class keeps them in step, so whoever sets one must set the matching field too.
     */
    public boolean orderTakeout;
    public boolean orderDelivery;
    public boolean orderDineIn;
    public boolean orderFromWeb;
    public boolean orderFromKiosk;                                      // order source define where this order came from
    public boolean isOrderTakeout;
    public boolean isOrderDelivery;
    public boolean isOrderDineIn;
    public boolean isOrderFromWeb;
    public boolean isOrderFromKiosk;
    public int oloType;
    /**
     * Holds the same meaning as taxExempt by name only; the two are separate fields and can
     * disagree.
     */
    public boolean isTaxExempt;
    public double fundraiserTotalValue;                                 // Fundraiser Information

    private String orderAlert = "";
    public boolean isOrderUpdated;

    // Number of parts the check is split into and the part being worked on
    private int numberOfCheckParts = 1;
    private int currentCheckPart = 1;

    private long defaultDeliveryTime = 3603333L;
    public boolean isDefaultDeliveryTime = false;

    // Attributes for when waiting table/tab used
    public long waitingTimeStart;                                           // Time order went into waiting mode
    public long waitingTimeEnd;                                             // Time order left waiting mode

    public String occupiedTableColor;                   // color of the occupied table
    public String tableName;                            // table name
    public String dineInTabName;
    public boolean autoClose;

    public int numberOfSeats;                           // number of seats allocated for this order
    public long tableCD;

    public String diningSectionName;
    public int timeOffSetMinutes;
    public boolean isOrderSubmission;
    public boolean isOrderResend = false;
    public long currentEditTimeAsLong;

    /*                      Cloud Member Info                                   */
    public int businessID;  // cloud business unique id
    public String storeName;

    /*                      Settlement Info                                     */
    public String settleStationName;
    public boolean isOrderSettled;                      // to indicate if an order was settled
    public long settleDateAsLong;                       // settle date
    private Set<Long> kdsPrintableSet;

    /*                      KDS Information                                 */
    public int futureDayLkupCD;      // kds future order delivery day lkup
    public int futureTimeLkupCD;     // kds future order delivery time lkup

    /*                      Delivery/Fulfillment extension                                 */
    public VectorCloudCallDefinitionBean availableCalls;

    public long deliveryAssignedByEmpCD;
    public String deliveryAssignedByName;

    public long deliveryEmpCode;
    public String deliveryEmpName;
    public String deliveryEmpColor;
    public long deliveryAssignDateAsLong;
    public long deliveryOFDDateAsLong;
    public long deliveryDeliveredDateAsLong;
    public double deliveryLatitude;
    public double deliveryLongitude;
    public double deliveryDistanceInMiles;
    public String deliveryBearing;
    public int deliveryStatusCD;

    /**
     * Driver request fields start at zero or empty text rather than null, so a fresh header reads
     * as having no request, cancel or estimate without null checks.
     */
    private long deliveryDriverRequestedAsLong = 0L;
    private long deliveryDriverCancelledAsLong = 0L;
    private long deliveryDriverCancelledEmpCode = 0L;
    private String deliveryDriverCancelledEmpName = "";
    private long deliveryDriverRequestedEmpCode = 0L;
    private String deliveryDriverRequestedEmpName = "";
    private String deliveryDriverExternalID = "";
    private String deliveryDriverRequestID = "";
    private long deliveryDriverEstimateAsLong = 0L;

    public boolean updateDisplayOrder;
    public int iLabelIndex = 0;

    public long orderStartTimeMilliseconds = 0;
    public boolean isOrderModified = false;

    /**
     * Starts at 0, which is none of the SECONDARY_SCREEN_TYPE_ values.
     */
    private int iSecondaryScreenRequestType = 0;             // determines which content to provide to the secondary screen

    // Loyalty account values for this order
    public long loyaltyEarnedPoints;
    public long loyaltyRedeemedPoints;
    public long loyaltyCurrentBalance;
    public long loyaltyLifeTimePoints;
    public long loyaltyMemberSince;
    public long loyaltyLevel;
    public long loyaltyLevelAsOfOrder;
    public String loyaltyMessage;
    public long loyaltyCD;

    public int fundraiserCount;
    public int discountCount;
    public double discountTotalValue;
    public VectorDiscountRedemptionBean discountRedemptions;

    public VectorCreditCardTokenStub creditCardTokens;
    public VectorCloudBarChipBean barChips;

    public int pagerNumber;
    public long updateTimeStamp;

    public boolean kitchenAllItemsPrinted;

    public long kDSBumpedTimestamp;

    /**
     * Leaves every field at its declared initializer or the Java default of null, 0 or false.
     */
    public CloudCartOrderHeaderWSBean() {}
}
