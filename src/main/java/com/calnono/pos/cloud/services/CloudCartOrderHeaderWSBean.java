/*
 * Carries one order header between the point-of-sale client and the cloud SOAP service, and
 * derives receipt labels, tender totals and amounts due from it. The SoapObject constructor reads
 * each named property only when present, accepting either a SoapPrimitive holding text or an
 * already boxed value, and it reads back every one of the 163 properties that getProperty,
 * getPropertyInfo and getPropertyCount publish by index 0 to 162; those four places must stay in
 * step. The payment helpers, from getTotalPaymentCredCouponValues through getCurrentTotalDue to
 * getCashAmountCurrentDue, read the payment, discount, credit, gift card and bar chip vectors held
 * in public fields. cloneAndCombineForPrint starts from getCopy's scalar copy and builds a
 * separate header whose printable menu lines are merged.
 */
package com.calnono.pos.cloud.services;

import java.io.Serializable;
import java.util.Set;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import com.calnono.pos.cloud.utils.MobileResources;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;
import com.calnono.pos.cloud.utils.ViewUtils;
import java.util.Hashtable;
import org.ksoap2.serialization.PropertyInfo;
import java.util.HashSet;

/**
 * Order header bean exchanged with the cloud SOAP services. It holds the order-type and
 * screen-type constants and the fields that describe an order header: timing, delivery,
 * guest, loyalty, payment, settlement, token and online-order details.
 */
@SuppressWarnings("unused")
public class CloudCartOrderHeaderWSBean implements Serializable, KvmSerializable {

    /**
     * Held at 0L. Java serialization compares this value, not the field layout, when a stored
     * header is read back.
     */
    private static final long serialVersionUID = 0L;

    /**
     * Values for orderType. getOrderTypeName tests the literals 1 to 4 rather than these names and
     * sends 5, 6 and 7 to the takeout label, so renumbering a constant here changes nothing in
     * that method.
     */
    public static final transient int ORDERTYPE_TAKEOUT = 1;
    public static final transient int ORDERTYPE_DELIVERY = 2;
    public static final transient int ORDERTYPE_DINEIN = 3;
    public static final transient int ORDERTYPE_WEB = 4;
    public static final transient int ORDERTYPE_TABS_ALL = 5;
    public static final transient int ORDERTYPE_DINEIN_ALL = 6;
    public static final transient int ORDERTYPE_MY_DINEIN = 7;

    /**
     * Nothing in this class compares iSecondaryScreenRequestType against these codes; that field
     * is only stored and returned through its getter and setter.
     */
    public static final int SECONDARY_SCREEN_TYPE_CHECKBOOK = 988447721;
    public static final int SECONDARY_SCREEN_TYPE_CCSIG = 988447722;
    public static final int SECONDARY_SCREEN_TYPE_KIOSK = 988447723;
    public static final int SECONEARY_SCREEN_TYPE_MEDIA = 988447724;

    /**
     * Guest contact and delivery details. getFullAddress joins guestAddress, guestCity,
     * guestStateCD and guestZip, and the two-argument form also splits guestAddress at ';' into a
     * street part and an apartment part.
     */
    public String guestName;
    public String guestAddress;
    public String guestCity;
    public String guestStateCD;
    public String guestZip;
    /**
     * Held as a long, so the leading zeros and punctuation of a phone string are not kept. The
     * SOAP constructor parses it with Long.parseLong.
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
    /**
     * getReceiptSettleName prints this ID in full inside its parentheses. The server and delivery
     * labels show only the remainder modulo 100000.
     */
    public long cashierID;
    /**
     * getReceiptSettleName prints the first word of this name and the first letter of its second
     * word.
     */
    public String settleEmployeeName;

    /**
     * Stored as received or set. No method here recomputes it from menuItems; getCopy carries it
     * over to copies.
     */
    public double subTotal;
    //surcharge for takeout order
    public double takeOutSurcharge;
    /**
     * getTotalSurcharges adds the takeout, dine-in and delivery surcharges whatever orderType
     * holds, so every non-zero surcharge counts.
     */
    public double dineInSurcharge;
    public double deliverySurcharge;
    /**
     * Starts false. It is local only: it is not among the SOAP properties and getCopy does not
     * carry it.
     */
    public boolean isDeliverySurchargeUpdated = false;
    public double taxAmount;                                  // Tax Amount Collected
    public double taxAmount2;                                 // Tax Amount 2 Collected
    public double taxAmount3;                                 // Tax Amount 3 Collected
    /**
     * Private, yet sent as property 161 and read back by the SOAP constructor under this same
     * spelling. The field name, the constructor lookup and the getPropertyInfo name have to keep
     * matching letter for letter.
     */
    private double taxAmountSurchage;
    /**
     * Private, sent as property 160 and restored by the SOAP constructor. It is not part of the
     * three-tax sum that getCashAmountCurrentDue uses.
     */
    private double taxAmountCCSurcharge;
    public boolean taxExempt;
    /**
     * Travels as property 137. getCopy does not carry it.
     */
    public boolean wasTaxExemptUpdated;
    /**
     * Local only: it is neither serialized nor copied by getCopy, so a header rebuilt from a reply
     * starts again at false.
     */
    public boolean printEntireKitchenTicketOnMod = false;   // Used for kitchen ticket modification tracking

    public double currentDiscountAmount;          // Total Amount of Discounts OR Coupon Savings
    public double gratuity;
    public double settleAmount;
    /**
     * Read through getcCSurchargeAmount by getBaseAmount and getCashAmountCurrentDue. In the
     * second method it caps the total cash discount that can be taken off the amount due.
     */
    public double cCSurchargeAmount = 0;
    /**
     * Header-level value sent as "cCCashDiscount" (index 146).
     * getTotalPaymentCredCouponValues(true) adds this field, whereas getTotalCCCashDiscount sums
     * the per-payment and per-gift-card values instead.
     */
    public double ccCashDiscount = 0.0;

    public long orderNumber;
    public long orderStationCD;
    public int storeFrontCD;
    /**
     * getCopy leaves ticketNumber at 0, so cloneAndCombineForPrint sets it on the print copy
     * separately.
     */
    public long ticketNumber;                                   // Ticket Number of Order
    public long orderFulfilledDateAsLong;                       // When is the order actually fulfilled/out the door
    public long orderDateAsLong;                                // Original order date
    /**
     * isDefaultDeliveryTime() compares this with orderDateAsLong, and getCurrentWaitingStatus
     * compares it with waitingTimeStart.
     */
    public long readyForAsLong;
    public long receiptPrintedTimestamp;
    public long printStatus;
    public long remotePrintStatus;
    public String serverName;
    public long serverID;
    /**
     * Local only: it is not serialized and getCopy does not carry it.
     */
    public long printTime = 0;
    public long registerDrawerOccurCD;                       // which occurance of the drawer today - used to track register drawer shifts
    /**
     * getTotalPaymentCredCouponValues compares this code with each bar chip's purchase transaction
     * code. getCopy leaves it at 0, which is why cloneAndCombineForPrint copies it separately.
     */
    public long transCode;
    //for cloud return
    public String resultMessage;
    /**
     * Sent and received as index 111, next to resultMessage at index 100. The SOAP constructor
     * reads every other property whether this is true or false.
     */
    public boolean success;

    /**
     * This vector and the ones below stay null until the SOAP constructor finds the property or an
     * add method creates them. Every total in this class treats a null vector as contributing
     * nothing.
     */
    public VectorPaymentsBean payments;
    /**
     * addCartItem creates this vector on demand. removeAllCartItems swaps in a new empty vector
     * only when one already exists.
     */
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
     * Kept exactly as received. cloneAndCombineForPrint shares this same object with the print
     * copy. getCurrentDiscountState takes its coupon codes from discountRedemptions, not from
     * here.
     */
    public VectorInt64 couponHeaderCodes = null;
    // Tokenized CC information
    // TOKEN VALUES
    public int tokenCCID;
    /**
     * The token fields are copied by getCopy, so a print copy made by cloneAndCombineForPrint
     * carries them as well.
     */
    public int tokenCCCardType;
    public String tokenCCLast4Digits;
    public String tokenCCCardHolderName;
    public String tokenCCExpDate;
    public String tokenCCValue;

    public String orderNote;
    /**
     * The void fields end in "Field", but they travel under the names voidDateAsLong, voidNote,
     * voidServerID, voidServerName and voidStationCD (indexes 130 to 134).
     */
    public String voidNoteField;
    public long voidStationCDField;
    /**
     * isOrderVoided treats any value above zero as a voided order. Zero or a negative ID reads as
     * not voided, whatever the void date and note hold.
     */
    public int voidServerIDField;
    /**
     * Starts as an empty string. It becomes null only if null is set directly; the constructor
     * ignores null values.
     */
    public String voidServerNameField = "";
    public long voidDateAsLongField;

    public int orderType;                                   // Take-out/Delivery/Dine-in, see ORDERTYPE_ constants
    public String storePhoneNumber;
    private int remoteRecallType;                           // Indicates type of recall
    private long refundDateAsLong;                          // The date which a refund was applied

    /**
     * The olo confirmation and cancel fields are private and start at false or 0, so they can only
     * be changed through the setters below.
     */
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
     * There are two parallel sets of order-type flags:
     * orderTakeout/orderDelivery/orderDineIn/orderFromWeb/orderFromKiosk and the isOrder... fields
     * below. The methods isOrderTakeout(), isOrderDelivery(), isOrderDineIn(), isOrderFromWeb()
     * and isOrderFromKiosk() return this first set. The second set is only serialized and copied,
     * and nothing here keeps the two equal.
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
     * Separate from taxExempt. The method isTaxExempt() returns taxExempt, not this field, and
     * each is sent as its own property (65 and 118).
     */
    public boolean isTaxExempt;
    public double fundraiserTotalValue;                                 // Fundraiser Information

    /**
     * Starts empty rather than null. It is neither serialized nor copied by getCopy.
     */
    private String orderAlert = "";
    public boolean isOrderUpdated;

    // Number of parts the check is split into and the part being worked on
    private int numberOfCheckParts = 1;
    /**
     * Neither part counter is serialized or range-checked. isMultiPartCheck tests only
     * numberOfCheckParts > 1, and nothing here keeps currentCheckPart between 1 and
     * numberOfCheckParts.
     */
    private int currentCheckPart = 1;

    /**
     * isDefaultDeliveryTime() compares this for exact equality with readyForAsLong minus
     * orderDateAsLong. It changes only through setDefaultDeliveryTime(long); it is not serialized
     * and getCopy does not carry it.
     */
    private long defaultDeliveryTime = 3603333L;
    /**
     * A public flag written by setDefaultDeliveryTime(boolean). The isDefaultDeliveryTime() method
     * works out its answer from the timestamps and never reads this flag.
     */
    public boolean isDefaultDeliveryTime = false;

    // Attributes for when waiting table/tab used
    public long waitingTimeStart;                                           // Time order went into waiting mode
    public long waitingTimeEnd;                                             // Time order left waiting mode

    public String occupiedTableColor;                   // color of the occupied table
    public String tableName;                            // table name
    public String dineInTabName;
    public boolean autoClose;

    // the number of seats that are at a table
    public int numberOfSeats;                           // number of seats allocated for this order
    public long tableCD;

    public String diningSectionName;
    /**
     * Serialized as a plain count of minutes. No method here applies it to any timestamp.
     */
    public int timeOffSetMinutes;
    /**
     * Two setters, setIsOrderSubmission and setOrderSubmission, write this same field. It is not
     * serialized.
     */
    public boolean isOrderSubmission;
    /**
     * Local only, read and written through isOrderResend and setOrderResend.
     */
    public boolean isOrderResend = false;
    /**
     * Zero means unset. getCurrentEditTimeAsLong and setCurrentEditTimeAsLong fill it on first
     * use, so writing 0 back into this public field makes them set it again.
     */
    public long currentEditTimeAsLong;

    /*                      Cloud Member Info                                   */
    public int businessID;  // cloud business unique id
    public String storeName;

    /*                      Settlement Info                                     */
    public String settleStationName;
    public boolean isOrderSettled;                      // to indicate if an order was settled
    public long settleDateAsLong;                       // settle date
    /**
     * Null until addToKDSPrintable first runs. It is not serialized and getCopy does not carry it.
     */
    private Set<Long> kdsPrintableSet;

    /*                      KDS Information                                 */
    public int futureDayLkupCD;      // kds future order delivery day lkup
    public int futureTimeLkupCD;     // kds future order delivery time lkup

    /*                      Delivery/Fulfillment extension                                 */
    public VectorCloudCallDefinitionBean availableCalls;

    public long deliveryAssignedByEmpCD;
    public String deliveryAssignedByName;

    /**
     * getReceiptDeliveryEmpName prints only this code modulo 100000. getCopy does not copy it even
     * though it copies deliveryEmpName, so the receipt label on a copy shows (0) before the name.
     */
    public long deliveryEmpCode;
    /**
     * The source for both getDeliveryInitials and getReceiptDeliveryEmpName. Both split it into
     * words on spaces.
     */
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
     * The driver-request fields have getters but no setters here. Apart from their initial 0 or
     * empty-string values they change only in the SOAP constructor, and they are sent as indexes
     * 138 to 145 and 147.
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

    /**
     * Local only, with its own getter and setter. It is not serialized.
     */
    public long orderStartTimeMilliseconds = 0;
    /**
     * Written by both setIsOrderModified and setOrderModified. It is not serialized.
     */
    public boolean isOrderModified = false;

    private int iSecondaryScreenRequestType = 0;             // determines which content to provide to the secondary screen

    // Loyalty account values for this order
    public long loyaltyEarnedPoints;
    /**
     * getCopy copies loyaltyCD, the level, the current balance, the lifetime points and
     * member-since. It leaves earned points, redeemed points, the level as of the order and the
     * message at their defaults in the copy.
     */
    public long loyaltyRedeemedPoints;
    public long loyaltyCurrentBalance;
    public long loyaltyLifeTimePoints;
    public long loyaltyMemberSince;
    public long loyaltyLevel;
    public long loyaltyLevelAsOfOrder;
    public String loyaltyMessage;
    public long loyaltyCD;

    /**
     * Stored counts sent as indexes 33 and 29. getNumberOfNonDeletedDiscounts counts from
     * discountRedemptions on its own and never updates these fields.
     */
    public int fundraiserCount;
    public int discountCount;
    public double discountTotalValue;
    public VectorDiscountRedemptionBean discountRedemptions;

    public VectorCreditCardTokenStub creditCardTokens;
    /**
     * getTotalPaymentCredCouponValues counts a bar chip as tender only when it is redeemed and not
     * voided.
     */
    public VectorCloudBarChipBean barChips;

    public int pagerNumber;
    public long updateTimeStamp;

    public boolean kitchenAllItemsPrinted;

    /**
     * getPropertyInfo declares this field with PropertyInfo.LONG_CLASS, while the other long
     * fields use Long.class.
     */
    public long kDSBumpedTimestamp;

    /**
     * Leaves every field at its initializer. getCopy starts from this constructor and then assigns
     * fields one by one.
     */
    public CloudCartOrderHeaderWSBean() {}



    /**
     * Fills the header from a service reply. Each property is read only when present, so absent
     * ones keep their initial values. Every property that getProperty publishes is read here under
     * the same name, so a header sent and received again keeps its values. A SoapPrimitive is
     * parsed from its text; for numeric fields, text that doesn't parse throws
     * NumberFormatException out of the constructor, because nothing here catches it. A null value
     * is skipped.
     */
    public CloudCartOrderHeaderWSBean(SoapObject response) {
        if (response == null) {
            // Returning here keeps every initializer, so a null reply produces the same object as
            // the no-argument constructor.
            return;
        }
        if (response.hasProperty("addressCD")) {
            Object obj = response.getProperty("addressCD");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                // Example: a SoapPrimitive with the text "42" sets addressCD to 42. Text such as
                // "42.0" or "" makes Long.parseLong throw instead.
                this.addressCD = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                // Any Number is converted with longValue(), so a boxed Integer is widened. Every
                // long field below has the same rule.
                this.addressCD = ((Number) obj).longValue();
            }
        }
        if (response.hasProperty("autoClose")) {
            Object obj = response.getProperty("autoClose");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                // Boolean.parseBoolean returns true only for the text "true" in any letter case.
                // "1", "yes" and an empty string all give false.
                this.autoClose = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Boolean) {
                this.autoClose = (Boolean) obj;
            }
        }
        if (response.hasProperty("availableCalls")) {
            // The cast expects a SoapObject. Any other non-null type throws ClassCastException
            // here, and the nested vector's own constructor does the element parsing.
            SoapObject soapObject = (SoapObject) response.getProperty("availableCalls");
            this.availableCalls = new VectorCloudCallDefinitionBean(soapObject);
        }
        if (response.hasProperty("barChips")) {
            SoapObject soapObject = (SoapObject) response.getProperty("barChips");
            this.barChips = new VectorCloudBarChipBean(soapObject);
        }
        if (response.hasProperty("businessID")) {
            Object obj = response.getProperty("businessID");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                // Integer.parseInt throws for text outside the int range, such as "3000000000",
                // rather than truncating it. A boxed Long within range is narrowed by intValue().
                this.businessID = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                // Any Number is converted with intValue(), so a Long that fits in an int keeps its
                // value.
                this.businessID = ((Number) obj).intValue();
            }
        }
        if (response.hasProperty("cashierID")) {
            Object obj = response.getProperty("cashierID");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.cashierID = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.cashierID = ((Number) obj).longValue();
            }
        }
        if (response.hasProperty("cCSurchargeAmount")) {
            Object obj = response.getProperty("cCSurchargeAmount");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                // Double.parseDouble also accepts forms such as "1e2" and "NaN", so a non-finite
                // amount can reach the field this way.
                this.cCSurchargeAmount = Double.parseDouble(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                // Any Number is converted with doubleValue(), so a Float or Integer value is
                // widened.
                this.cCSurchargeAmount = ((Number) obj).doubleValue();
            }
        }
        if (response.hasProperty("couponHeaderCodes")) {
            SoapObject soapObject = (SoapObject) response.getProperty("couponHeaderCodes");
            this.couponHeaderCodes = new VectorInt64(soapObject);
        }
        if (response.hasProperty("creditCardTokens")) {
            SoapObject soapObject = (SoapObject) response.getProperty("creditCardTokens");
            this.creditCardTokens = new VectorCreditCardTokenStub(soapObject);
        }
        if (response.hasProperty("creditRedemptionBeans")) {
            SoapObject soapObject = (SoapObject) response.getProperty("creditRedemptionBeans");
            this.creditRedemptionBeans = new VectorCloudCustomerCreditRedemptionBean(soapObject);
        }
        if (response.hasProperty("currentDiscountAmount")) {
            Object obj = response.getProperty("currentDiscountAmount");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.currentDiscountAmount = Double.parseDouble(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.currentDiscountAmount = ((Number) obj).doubleValue();
            }
        }
        if (response.hasProperty("customerCD")) {
            Object obj = response.getProperty("customerCD");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.customerCD = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.customerCD = ((Number) obj).longValue();
            }
        }
        if (response.hasProperty("deliveryAssignDateAsLong")) {
            Object obj = response.getProperty("deliveryAssignDateAsLong");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.deliveryAssignDateAsLong = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.deliveryAssignDateAsLong = ((Number) obj).longValue();
            }
        }
        if (response.hasProperty("deliveryAssignedByEmpCD")) {
            Object obj = response.getProperty("deliveryAssignedByEmpCD");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.deliveryAssignedByEmpCD = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.deliveryAssignedByEmpCD = ((Number) obj).longValue();
            }
        }
        if (response.hasProperty("deliveryAssignedByName")) {
            Object obj = response.getProperty("deliveryAssignedByName");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                // For a SoapPrimitive the field takes its text. A plain String is taken as it is,
                // and any other value type leaves the field unchanged.
                this.deliveryAssignedByName = ((SoapPrimitive) obj).toString();
            } else if (null != obj && obj instanceof String) {
                this.deliveryAssignedByName = (String) obj;
            }
        }
        if (response.hasProperty("deliveryBearing")) {
            Object obj = response.getProperty("deliveryBearing");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.deliveryBearing = ((SoapPrimitive) obj).toString();
            } else if (null != obj && obj instanceof String) {
                this.deliveryBearing = (String) obj;
            }
        }
        if (response.hasProperty("deliveryDeliveredDateAsLong")) {
            Object obj = response.getProperty("deliveryDeliveredDateAsLong");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.deliveryDeliveredDateAsLong = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.deliveryDeliveredDateAsLong = ((Number) obj).longValue();
            }
        }
        if (response.hasProperty("deliveryDistanceInMiles")) {
            Object obj = response.getProperty("deliveryDistanceInMiles");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.deliveryDistanceInMiles = Double.parseDouble(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.deliveryDistanceInMiles = ((Number) obj).doubleValue();
            }
        }
        if (response.hasProperty("deliveryEmpCode")) {
            Object obj = response.getProperty("deliveryEmpCode");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.deliveryEmpCode = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.deliveryEmpCode = ((Number) obj).longValue();
            }
        }
        if (response.hasProperty("deliveryEmpColor")) {
            Object obj = response.getProperty("deliveryEmpColor");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.deliveryEmpColor = ((SoapPrimitive) obj).toString();
            } else if (null != obj && obj instanceof String) {
                this.deliveryEmpColor = (String) obj;
            }
        }
        if (response.hasProperty("deliveryEmpName")) {
            Object obj = response.getProperty("deliveryEmpName");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.deliveryEmpName = ((SoapPrimitive) obj).toString();
            } else if (null != obj && obj instanceof String) {
                this.deliveryEmpName = (String) obj;
            }
        }
        if (response.hasProperty("deliveryLatitude")) {
            Object obj = response.getProperty("deliveryLatitude");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.deliveryLatitude = Double.parseDouble(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.deliveryLatitude = ((Number) obj).doubleValue();
            }
        }
        if (response.hasProperty("deliveryLongitude")) {
            Object obj = response.getProperty("deliveryLongitude");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.deliveryLongitude = Double.parseDouble(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.deliveryLongitude = ((Number) obj).doubleValue();
            }
        }
        if (response.hasProperty("deliveryOFDDateAsLong")) {
            Object obj = response.getProperty("deliveryOFDDateAsLong");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.deliveryOFDDateAsLong = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.deliveryOFDDateAsLong = ((Number) obj).longValue();
            }
        }
        if (response.hasProperty("deliveryStatusCD")) {
            Object obj = response.getProperty("deliveryStatusCD");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.deliveryStatusCD = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.deliveryStatusCD = ((Number) obj).intValue();
            }
        }
        if (response.hasProperty("deliverySurcharge")) {
            Object obj = response.getProperty("deliverySurcharge");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.deliverySurcharge = Double.parseDouble(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.deliverySurcharge = ((Number) obj).doubleValue();
            }
        }
        if (response.hasProperty("dineInSurcharge")) {
            Object obj = response.getProperty("dineInSurcharge");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.dineInSurcharge = Double.parseDouble(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.dineInSurcharge = ((Number) obj).doubleValue();
            }
        }
        if (response.hasProperty("dineInTabName")) {
            Object obj = response.getProperty("dineInTabName");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.dineInTabName = ((SoapPrimitive) obj).toString();
            } else if (null != obj && obj instanceof String) {
                this.dineInTabName = (String) obj;
            }
        }
        if (response.hasProperty("diningSectionName")) {
            Object obj = response.getProperty("diningSectionName");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.diningSectionName = ((SoapPrimitive) obj).toString();
            } else if (null != obj && obj instanceof String) {
                this.diningSectionName = (String) obj;
            }
        }
        if (response.hasProperty("discountCount")) {
            Object obj = response.getProperty("discountCount");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.discountCount = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.discountCount = ((Number) obj).intValue();
            }
        }
        if (response.hasProperty("discountRedemptions")) {
            SoapObject soapObject = (SoapObject) response.getProperty("discountRedemptions");
            this.discountRedemptions = new VectorDiscountRedemptionBean(soapObject);
        }
        if (response.hasProperty("discountTotalValue")) {
            Object obj = response.getProperty("discountTotalValue");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.discountTotalValue = Double.parseDouble(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.discountTotalValue = ((Number) obj).doubleValue();
            }
        }
        if (response.hasProperty("ebtSettleAmount")) {
            Object obj = response.getProperty("ebtSettleAmount");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.ebtSettleAmount = Double.parseDouble(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.ebtSettleAmount = ((Number) obj).doubleValue();
            }
        }
        if (response.hasProperty("fundraiserCount")) {
            Object obj = response.getProperty("fundraiserCount");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.fundraiserCount = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.fundraiserCount = ((Number) obj).intValue();
            }
        }
        if (response.hasProperty("fundraiserTotalValue")) {
            Object obj = response.getProperty("fundraiserTotalValue");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.fundraiserTotalValue = Double.parseDouble(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.fundraiserTotalValue = ((Number) obj).doubleValue();
            }
        }
        if (response.hasProperty("futureDayLkupCD")) {
            Object obj = response.getProperty("futureDayLkupCD");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.futureDayLkupCD = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.futureDayLkupCD = ((Number) obj).intValue();
            }
        }
        if (response.hasProperty("futureTimeLkupCD")) {
            Object obj = response.getProperty("futureTimeLkupCD");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.futureTimeLkupCD = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.futureTimeLkupCD = ((Number) obj).intValue();
            }
        }
        if (response.hasProperty("giftCardRedemptions")) {
            SoapObject soapObject = (SoapObject) response.getProperty("giftCardRedemptions");
            this.giftCardRedemptions = new VectorCloudGiftCardRedemptionBean(soapObject);
        }
        if (response.hasProperty("gratuity")) {
            Object obj = response.getProperty("gratuity");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.gratuity = Double.parseDouble(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.gratuity = ((Number) obj).doubleValue();
            }
        }
        if (response.hasProperty("guestAddress")) {
            Object obj = response.getProperty("guestAddress");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.guestAddress = ((SoapPrimitive) obj).toString();
            } else if (null != obj && obj instanceof String) {
                this.guestAddress = (String) obj;
            }
        }
        if (response.hasProperty("guestCellServiceLkupCD")) {
            Object obj = response.getProperty("guestCellServiceLkupCD");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.guestCellServiceLkupCD = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.guestCellServiceLkupCD = ((Number) obj).intValue();
            }
        }
        if (response.hasProperty("guestCity")) {
            Object obj = response.getProperty("guestCity");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.guestCity = ((SoapPrimitive) obj).toString();
            } else if (null != obj && obj instanceof String) {
                this.guestCity = (String) obj;
            }
        }
        if (response.hasProperty("guestDeliveryDistance")) {
            Object obj = response.getProperty("guestDeliveryDistance");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.guestDeliveryDistance = Double.parseDouble(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.guestDeliveryDistance = ((Number) obj).doubleValue();
            }
        }
        if (response.hasProperty("guestDeliveryNotes")) {
            Object obj = response.getProperty("guestDeliveryNotes");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.guestDeliveryNotes = ((SoapPrimitive) obj).toString();
            } else if (null != obj && obj instanceof String) {
                this.guestDeliveryNotes = (String) obj;
            }
        }
        if (response.hasProperty("guestEmail")) {
            Object obj = response.getProperty("guestEmail");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.guestEmail = ((SoapPrimitive) obj).toString();
            } else if (null != obj && obj instanceof String) {
                this.guestEmail = (String) obj;
            }
        }
        if (response.hasProperty("guestLatitude")) {
            Object obj = response.getProperty("guestLatitude");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.guestLatitude = Double.parseDouble(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.guestLatitude = ((Number) obj).doubleValue();
            }
        }
        if (response.hasProperty("guestLongitude")) {
            Object obj = response.getProperty("guestLongitude");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.guestLongitude = Double.parseDouble(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.guestLongitude = ((Number) obj).doubleValue();
            }
        }
        if (response.hasProperty("guestName")) {
            Object obj = response.getProperty("guestName");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.guestName = ((SoapPrimitive) obj).toString();
            } else if (null != obj && obj instanceof String) {
                this.guestName = (String) obj;
            }
        }
        if (response.hasProperty("guestOther")) {
            Object obj = response.getProperty("guestOther");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.guestOther = ((SoapPrimitive) obj).toString();
            } else if (null != obj && obj instanceof String) {
                this.guestOther = (String) obj;
            }
        }
        if (response.hasProperty("guestOverideDelRules")) {
            Object obj = response.getProperty("guestOverideDelRules");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.guestOverideDelRules = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Boolean) {
                this.guestOverideDelRules = (Boolean) obj;
            }
        }
        // Text with separators, such as "12-34", makes Long.parseLong throw, so the reply must
        // carry only digits for this property.
        if (response.hasProperty("guestPhoneNumber")) {
            Object obj = response.getProperty("guestPhoneNumber");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.guestPhoneNumber = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.guestPhoneNumber = ((Number) obj).longValue();
            }
        }
        if (response.hasProperty("guestStateCD")) {
            Object obj = response.getProperty("guestStateCD");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.guestStateCD = ((SoapPrimitive) obj).toString();
            } else if (null != obj && obj instanceof String) {
                this.guestStateCD = (String) obj;
            }
        }
        if (response.hasProperty("guestZip")) {
            Object obj = response.getProperty("guestZip");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.guestZip = ((SoapPrimitive) obj).toString();
            } else if (null != obj && obj instanceof String) {
                this.guestZip = (String) obj;
            }
        }
        if (response.hasProperty("intendsToPayCash")) {
            Object obj = response.getProperty("intendsToPayCash");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.intendsToPayCash = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Boolean) {
                this.intendsToPayCash = (Boolean) obj;
            }
        }
        if (response.hasProperty("intendsToPayCredit")) {
            Object obj = response.getProperty("intendsToPayCredit");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.intendsToPayCredit = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Boolean) {
                this.intendsToPayCredit = (Boolean) obj;
            }
        }
        if (response.hasProperty("intendsToPayEBT")) {
            Object obj = response.getProperty("intendsToPayEBT");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.intendsToPayEBT = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Boolean) {
                this.intendsToPayEBT = (Boolean) obj;
            }
        }
        if (response.hasProperty("isCustomDiscount")) {
            Object obj = response.getProperty("isCustomDiscount");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.isCustomDiscount = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Boolean) {
                this.isCustomDiscount = (Boolean) obj;
            }
        }
        if (response.hasProperty("isOrderDelivery")) {
            Object obj = response.getProperty("isOrderDelivery");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.isOrderDelivery = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Boolean) {
                this.isOrderDelivery = (Boolean) obj;
            }
        }
        if (response.hasProperty("isOrderDineIn")) {
            Object obj = response.getProperty("isOrderDineIn");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.isOrderDineIn = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Boolean) {
                this.isOrderDineIn = (Boolean) obj;
            }
        }
        if (response.hasProperty("isOrderFromKiosk")) {
            Object obj = response.getProperty("isOrderFromKiosk");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.isOrderFromKiosk = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Boolean) {
                this.isOrderFromKiosk = (Boolean) obj;
            }
        }
        if (response.hasProperty("isOrderFromWeb")) {
            Object obj = response.getProperty("isOrderFromWeb");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.isOrderFromWeb = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Boolean) {
                this.isOrderFromWeb = (Boolean) obj;
            }
        }
        if (response.hasProperty("isOrderSettled")) {
            Object obj = response.getProperty("isOrderSettled");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.isOrderSettled = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Boolean) {
                this.isOrderSettled = (Boolean) obj;
            }
        }
        if (response.hasProperty("isOrderTakeout")) {
            Object obj = response.getProperty("isOrderTakeout");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.isOrderTakeout = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Boolean) {
                this.isOrderTakeout = (Boolean) obj;
            }
        }
        if (response.hasProperty("isOrderUpdated")) {
            Object obj = response.getProperty("isOrderUpdated");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.isOrderUpdated = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Boolean) {
                this.isOrderUpdated = (Boolean) obj;
            }
        }
        if (response.hasProperty("isQuickCash")) {
            Object obj = response.getProperty("isQuickCash");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.isQuickCash = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Boolean) {
                this.isQuickCash = (Boolean) obj;
            }
        }
        if (response.hasProperty("isTaxExempt")) {
            Object obj = response.getProperty("isTaxExempt");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.isTaxExempt = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Boolean) {
                this.isTaxExempt = (Boolean) obj;
            }
        }

        if (response.hasProperty("kDSBumpedTimestamp")) {
            Object obj = response.getProperty("kDSBumpedTimestamp");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                // Long.valueOf(...).longValue() gives the same result and throws the same
                // exceptions as the Long.parseLong calls used for the other long fields.
                this.kDSBumpedTimestamp = Long.valueOf(((SoapPrimitive) obj).toString()).longValue();
            } else if (null != obj && obj instanceof Number) {
                this.kDSBumpedTimestamp = ((Number) obj).longValue();
            }
        }

        if (response.hasProperty("loyaltyCD")) {
            Object obj = response.getProperty("loyaltyCD");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.loyaltyCD = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.loyaltyCD = ((Number) obj).longValue();
            }
        }
        if (response.hasProperty("loyaltyCurrentBalance")) {
            Object obj = response.getProperty("loyaltyCurrentBalance");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.loyaltyCurrentBalance = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.loyaltyCurrentBalance = ((Number) obj).longValue();
            }
        }
        if (response.hasProperty("loyaltyEarnedPoints")) {
            Object obj = response.getProperty("loyaltyEarnedPoints");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.loyaltyEarnedPoints = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.loyaltyEarnedPoints = ((Number) obj).longValue();
            }
        }
        if (response.hasProperty("loyaltyLevel")) {
            Object obj = response.getProperty("loyaltyLevel");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.loyaltyLevel = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.loyaltyLevel = ((Number) obj).longValue();
            }
        }
        if (response.hasProperty("loyaltyLevelAsOfOrder")) {
            Object obj = response.getProperty("loyaltyLevelAsOfOrder");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.loyaltyLevelAsOfOrder = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.loyaltyLevelAsOfOrder = ((Number) obj).longValue();
            }
        }
        if (response.hasProperty("loyaltyLifeTimePoints")) {
            Object obj = response.getProperty("loyaltyLifeTimePoints");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.loyaltyLifeTimePoints = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.loyaltyLifeTimePoints = ((Number) obj).longValue();
            }
        }
        if (response.hasProperty("loyaltyMemberSince")) {
            Object obj = response.getProperty("loyaltyMemberSince");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.loyaltyMemberSince = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.loyaltyMemberSince = ((Number) obj).longValue();
            }
        }
        if (response.hasProperty("loyaltyMessage")) {
            Object obj = response.getProperty("loyaltyMessage");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.loyaltyMessage = ((SoapPrimitive) obj).toString();
            } else if (null != obj && obj instanceof String) {
                this.loyaltyMessage = (String) obj;
            }
        }
        if (response.hasProperty("loyaltyRedeemedPoints")) {
            Object obj = response.getProperty("loyaltyRedeemedPoints");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.loyaltyRedeemedPoints = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.loyaltyRedeemedPoints = ((Number) obj).longValue();
            }
        }
        if (response.hasProperty("menuItems")) {
            SoapObject soapObject = (SoapObject) response.getProperty("menuItems");
            this.menuItems = new VectorCloudCartMenuItemWSBean(soapObject);
        }
        if (response.hasProperty("nonEBTSettleAmount")) {
            Object obj = response.getProperty("nonEBTSettleAmount");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.nonEBTSettleAmount = Double.parseDouble(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.nonEBTSettleAmount = ((Number) obj).doubleValue();
            }
        }
        if (response.hasProperty("numberOfSeats")) {
            Object obj = response.getProperty("numberOfSeats");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.numberOfSeats = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.numberOfSeats = ((Number) obj).intValue();
            }
        }
        if (response.hasProperty("occupiedTableColor")) {
            Object obj = response.getProperty("occupiedTableColor");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.occupiedTableColor = ((SoapPrimitive) obj).toString();
            } else if (null != obj && obj instanceof String) {
                this.occupiedTableColor = (String) obj;
            }
        }
        if (response.hasProperty("oloType")) {
            Object obj = response.getProperty("oloType");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.oloType = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.oloType = ((Number) obj).intValue();
            }
        }
        // Read as a plain long with no adjustment. timeOffSetMinutes is not applied to it.
        if (response.hasProperty("orderDateAsLong")) {
            Object obj = response.getProperty("orderDateAsLong");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.orderDateAsLong = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.orderDateAsLong = ((Number) obj).longValue();
            }
        }
        if (response.hasProperty("orderDelivery")) {
            Object obj = response.getProperty("orderDelivery");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.orderDelivery = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Boolean) {
                this.orderDelivery = (Boolean) obj;
            }
        }
        if (response.hasProperty("orderDineIn")) {
            Object obj = response.getProperty("orderDineIn");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.orderDineIn = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Boolean) {
                this.orderDineIn = (Boolean) obj;
            }
        }
        if (response.hasProperty("orderFromKiosk")) {
            Object obj = response.getProperty("orderFromKiosk");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.orderFromKiosk = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Boolean) {
                this.orderFromKiosk = (Boolean) obj;
            }
        }
        if (response.hasProperty("orderFromWeb")) {
            Object obj = response.getProperty("orderFromWeb");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.orderFromWeb = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Boolean) {
                this.orderFromWeb = (Boolean) obj;
            }
        }
        if (response.hasProperty("orderNote")) {
            Object obj = response.getProperty("orderNote");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.orderNote = ((SoapPrimitive) obj).toString();
            } else if (null != obj && obj instanceof String) {
                this.orderNote = (String) obj;
            }
        }
        if (response.hasProperty("orderNumber")) {
            Object obj = response.getProperty("orderNumber");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.orderNumber = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.orderNumber = ((Number) obj).longValue();
            }
        }
        if (response.hasProperty("orderStationCD")) {
            Object obj = response.getProperty("orderStationCD");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.orderStationCD = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.orderStationCD = ((Number) obj).longValue();
            }
        }
        if (response.hasProperty("orderTakeout")) {
            Object obj = response.getProperty("orderTakeout");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.orderTakeout = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Boolean) {
                this.orderTakeout = (Boolean) obj;
            }
        }
        // Any int is accepted. getOrderTypeName later shows values outside 1 to 4 with the takeout
        // label.
        if (response.hasProperty("orderType")) {
            Object obj = response.getProperty("orderType");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.orderType = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.orderType = ((Number) obj).intValue();
            }
        }
        if (response.hasProperty("pagerNumber")) {
            Object obj = response.getProperty("pagerNumber");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.pagerNumber = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.pagerNumber = ((Number) obj).intValue();
            }
        }
        if (response.hasProperty("payments")) {
            SoapObject soapObject = (SoapObject) response.getProperty("payments");
            this.payments = new VectorPaymentsBean(soapObject);
        }
        if (response.hasProperty("placedCalls")) {
            SoapObject soapObject = (SoapObject) response.getProperty("placedCalls");
            this.placedCalls = new VectorCloudCallStatusBean(soapObject);
        }
        if (response.hasProperty("printStatus")) {
            Object obj = response.getProperty("printStatus");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.printStatus = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.printStatus = ((Number) obj).longValue();
            }
        }
        if (response.hasProperty("quickCashPaymentsBean")) {
            SoapObject soapObject = (SoapObject) response.getProperty("quickCashPaymentsBean");
            // Unlike the vector properties, this one becomes a single PaymentsBean built from the
            // nested SoapObject. The PaymentsBean.class type in getPropertyInfo matches it.
            this.quickCashPaymentsBean = new PaymentsBean(soapObject);
        }
        if (response.hasProperty("readyForAsLong")) {
            Object obj = response.getProperty("readyForAsLong");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.readyForAsLong = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.readyForAsLong = ((Number) obj).longValue();
            }
        }
        if (response.hasProperty("receiptPrintedTimestamp")) {
            Object obj = response.getProperty("receiptPrintedTimestamp");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.receiptPrintedTimestamp = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.receiptPrintedTimestamp = ((Number) obj).longValue();
            }
        }
        // Read here and sent as index 98, but getCopy does not carry it.
        if (response.hasProperty("registerDrawerOccurCD")) {
            Object obj = response.getProperty("registerDrawerOccurCD");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.registerDrawerOccurCD = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.registerDrawerOccurCD = ((Number) obj).longValue();
            }
        }
        if (response.hasProperty("remotePrintStatus")) {
            Object obj = response.getProperty("remotePrintStatus");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.remotePrintStatus = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.remotePrintStatus = ((Number) obj).longValue();
            }
        }
        if (response.hasProperty("kitchenAllItemsPrinted")) {
            Object obj = response.getProperty("kitchenAllItemsPrinted");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                // Boolean.valueOf(...).booleanValue() follows the same rule as
                // Boolean.parseBoolean: only "true", in any letter case, gives true.
                this.kitchenAllItemsPrinted = Boolean.valueOf(((SoapPrimitive) obj).toString()).booleanValue();
            } else if (null != obj && obj instanceof Boolean) {
                this.kitchenAllItemsPrinted = (Boolean) obj;
            }
        }
        // The reply text is read like any other property. Nothing in the constructor checks it or
        // the success flag before reading the rest.
        if (response.hasProperty("resultMessage")) {
            Object obj = response.getProperty("resultMessage");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.resultMessage = ((SoapPrimitive) obj).toString();
            } else if (null != obj && obj instanceof String) {
                this.resultMessage = (String) obj;
            }
        }
        if (response.hasProperty("serverID")) {
            Object obj = response.getProperty("serverID");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.serverID = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.serverID = ((Number) obj).longValue();
            }
        }
        if (response.hasProperty("serverName")) {
            Object obj = response.getProperty("serverName");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.serverName = ((SoapPrimitive) obj).toString();
            } else if (null != obj && obj instanceof String) {
                this.serverName = (String) obj;
            }
        }
        if (response.hasProperty("settleAmount")) {
            Object obj = response.getProperty("settleAmount");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.settleAmount = Double.parseDouble(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.settleAmount = ((Number) obj).doubleValue();
            }
        }
        if (response.hasProperty("settleDateAsLong")) {
            Object obj = response.getProperty("settleDateAsLong");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.settleDateAsLong = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.settleDateAsLong = ((Number) obj).longValue();
            }
        }
        if (response.hasProperty("settleEmployeeName")) {
            Object obj = response.getProperty("settleEmployeeName");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.settleEmployeeName = ((SoapPrimitive) obj).toString();
            } else if (null != obj && obj instanceof String) {
                this.settleEmployeeName = (String) obj;
            }
        }
        if (response.hasProperty("settleStationName")) {
            Object obj = response.getProperty("settleStationName");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.settleStationName = ((SoapPrimitive) obj).toString();
            } else if (null != obj && obj instanceof String) {
                this.settleStationName = (String) obj;
            }
        }
        if (response.hasProperty("storeFrontCD")) {
            Object obj = response.getProperty("storeFrontCD");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.storeFrontCD = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.storeFrontCD = ((Number) obj).intValue();
            }
        }
        if (response.hasProperty("storeName")) {
            Object obj = response.getProperty("storeName");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.storeName = ((SoapPrimitive) obj).toString();
            } else if (null != obj && obj instanceof String) {
                this.storeName = (String) obj;
            }
        }
        if (response.hasProperty("storePhoneNumber")) {
            Object obj = response.getProperty("storePhoneNumber");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.storePhoneNumber = ((SoapPrimitive) obj).toString();
            } else if (null != obj && obj instanceof String) {
                this.storePhoneNumber = (String) obj;
            }
        }
        if (response.hasProperty("subTotal")) {
            Object obj = response.getProperty("subTotal");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.subTotal = Double.parseDouble(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.subTotal = ((Number) obj).doubleValue();
            }
        }
        if (response.hasProperty("success")) {
            Object obj = response.getProperty("success");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.success = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Boolean) {
                this.success = (Boolean) obj;
            }
        }
        if (response.hasProperty("tableCD")) {
            Object obj = response.getProperty("tableCD");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.tableCD = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.tableCD = ((Number) obj).longValue();
            }
        }
        if (response.hasProperty("tableName")) {
            Object obj = response.getProperty("tableName");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.tableName = ((SoapPrimitive) obj).toString();
            } else if (null != obj && obj instanceof String) {
                this.tableName = (String) obj;
            }
        }
        if (response.hasProperty("takeOutSurcharge")) {
            Object obj = response.getProperty("takeOutSurcharge");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.takeOutSurcharge = Double.parseDouble(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.takeOutSurcharge = ((Number) obj).doubleValue();
            }
        }
        if (response.hasProperty("taxAmount")) {
            Object obj = response.getProperty("taxAmount");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.taxAmount = Double.parseDouble(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.taxAmount = ((Number) obj).doubleValue();
            }
        }
        if (response.hasProperty("taxAmount2")) {
            Object obj = response.getProperty("taxAmount2");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.taxAmount2 = Double.parseDouble(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.taxAmount2 = ((Number) obj).doubleValue();
            }
        }
        if (response.hasProperty("taxAmount3")) {
            Object obj = response.getProperty("taxAmount3");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.taxAmount3 = Double.parseDouble(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.taxAmount3 = ((Number) obj).doubleValue();
            }
        }
        if (response.hasProperty("taxAmountCCSurcharge")) {
            Object obj = response.getProperty("taxAmountCCSurcharge");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.taxAmountCCSurcharge = Double.parseDouble(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.taxAmountCCSurcharge = ((Number) obj).doubleValue();
            }
        }
        // The lookup name keeps the field's own spelling, "taxAmountSurchage". getPropertyInfo
        // index 161 uses the same spelling, so the value survives a round trip.
        if (response.hasProperty("taxAmountSurchage")) {
            Object obj = response.getProperty("taxAmountSurchage");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.taxAmountSurchage = Double.parseDouble(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.taxAmountSurchage = ((Number) obj).doubleValue();
            }
        }
        if (response.hasProperty("taxExempt")) {
            Object obj = response.getProperty("taxExempt");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.taxExempt = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Boolean) {
                this.taxExempt = (Boolean) obj;
            }
        }
        if (response.hasProperty("ticketNumber")) {
            Object obj = response.getProperty("ticketNumber");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.ticketNumber = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.ticketNumber = ((Number) obj).longValue();
            }
        }
        if (response.hasProperty("timeOffSetMinutes")) {
            Object obj = response.getProperty("timeOffSetMinutes");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.timeOffSetMinutes = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.timeOffSetMinutes = ((Number) obj).intValue();
            }
        }
        if (response.hasProperty("tokenCCCardHolderName")) {
            Object obj = response.getProperty("tokenCCCardHolderName");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.tokenCCCardHolderName = ((SoapPrimitive) obj).toString();
            } else if (null != obj && obj instanceof String) {
                this.tokenCCCardHolderName = (String) obj;
            }
        }
        if (response.hasProperty("tokenCCCardType")) {
            Object obj = response.getProperty("tokenCCCardType");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.tokenCCCardType = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.tokenCCCardType = ((Number) obj).intValue();
            }
        }
        if (response.hasProperty("tokenCCExpDate")) {
            Object obj = response.getProperty("tokenCCExpDate");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.tokenCCExpDate = ((SoapPrimitive) obj).toString();
            } else if (null != obj && obj instanceof String) {
                this.tokenCCExpDate = (String) obj;
            }
        }
        if (response.hasProperty("tokenCCID")) {
            Object obj = response.getProperty("tokenCCID");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                // Integer.valueOf is unboxed into the int field. Unlike the other int fields, the
                // fallback here accepts only a boxed Integer, so a Long or Short value leaves
                // tokenCCID unchanged.
                this.tokenCCID = Integer.valueOf(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Integer) {
                this.tokenCCID = (Integer) obj;
            }
        }
        if (response.hasProperty("tokenCCLast4Digits")) {
            Object obj = response.getProperty("tokenCCLast4Digits");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.tokenCCLast4Digits = ((SoapPrimitive) obj).toString();
            } else if (null != obj && obj instanceof String) {
                this.tokenCCLast4Digits = (String) obj;
            }
        }
        if (response.hasProperty("tokenCCValue")) {
            Object obj = response.getProperty("tokenCCValue");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.tokenCCValue = ((SoapPrimitive) obj).toString();
            } else if (null != obj && obj instanceof String) {
                this.tokenCCValue = (String) obj;
            }
        }
        if (response.hasProperty("transCode")) {
            Object obj = response.getProperty("transCode");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.transCode = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.transCode = ((Number) obj).longValue();
            }
        }
        if (response.hasProperty("updateDisplayOrder")) {
            Object obj = response.getProperty("updateDisplayOrder");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.updateDisplayOrder = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Boolean) {
                this.updateDisplayOrder = (Boolean) obj;
            }
        }
        if (response.hasProperty("updateTimeStamp")) {
            Object obj = response.getProperty("updateTimeStamp");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.updateTimeStamp = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.updateTimeStamp = ((Number) obj).longValue();
            }
        }
        if (response.hasProperty("voidDateAsLong")) {
            Object obj = response.getProperty("voidDateAsLong");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                // The wire name is voidDateAsLong but the field is voidDateAsLongField. The four
                // void properties that follow are renamed in the same way.
                this.voidDateAsLongField = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.voidDateAsLongField = ((Number) obj).longValue();
            }
        }
        if (response.hasProperty("voidNote")) {
            Object obj = response.getProperty("voidNote");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.voidNoteField = ((SoapPrimitive) obj).toString();
            } else if (null != obj && obj instanceof String) {
                this.voidNoteField = (String) obj;
            }
        }
        if (response.hasProperty("voidServerID")) {
            Object obj = response.getProperty("voidServerID");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.voidServerIDField = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.voidServerIDField = ((Number) obj).intValue();
            }
        }
        if (response.hasProperty("voidServerName")) {
            Object obj = response.getProperty("voidServerName");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.voidServerNameField = ((SoapPrimitive) obj).toString();
            } else if (null != obj && obj instanceof String) {
                this.voidServerNameField = (String) obj;
            }
        }
        if (response.hasProperty("voidStationCD")) {
            Object obj = response.getProperty("voidStationCD");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.voidStationCDField = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.voidStationCDField = ((Number) obj).longValue();
            }
        }
        if (response.hasProperty("waitingTimeEnd")) {
            Object obj = response.getProperty("waitingTimeEnd");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.waitingTimeEnd = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.waitingTimeEnd = ((Number) obj).longValue();
            }
        }
        if (response.hasProperty("waitingTimeStart")) {
            Object obj = response.getProperty("waitingTimeStart");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.waitingTimeStart = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.waitingTimeStart = ((Number) obj).longValue();
            }
        }
        if (response.hasProperty("orderFulfilledDateAsLong")) {
            Object obj = response.getProperty("orderFulfilledDateAsLong");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.orderFulfilledDateAsLong = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.orderFulfilledDateAsLong = ((Number) obj).longValue();
            }
        }
        if (response.hasProperty("wasTaxExemptUpdated")) {
            Object obj = response.getProperty("wasTaxExemptUpdated");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.wasTaxExemptUpdated = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Boolean) {
                this.wasTaxExemptUpdated = (Boolean) obj;
            }
        }
        if (response.hasProperty("deliveryDriverRequestedAsLong")) {
            Object obj = response.getProperty("deliveryDriverRequestedAsLong");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                // The private driver-request fields can only be filled here, because the class
                // gives them getters but no setters.
                this.deliveryDriverRequestedAsLong = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.deliveryDriverRequestedAsLong = ((Number) obj).longValue();
            }
        }
        if (response.hasProperty("deliveryDriverCancelledAsLong")) {
            Object obj = response.getProperty("deliveryDriverCancelledAsLong");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.deliveryDriverCancelledAsLong = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.deliveryDriverCancelledAsLong = ((Number) obj).longValue();
            }
        }
        if (response.hasProperty("deliveryDriverEstimateAsLong")) {
            Object obj = response.getProperty("deliveryDriverEstimateAsLong");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.deliveryDriverEstimateAsLong = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.deliveryDriverEstimateAsLong = ((Number) obj).longValue();
            }
        }
        if (response.hasProperty("deliveryDriverCancelledEmpCode")) {
            Object obj = response.getProperty("deliveryDriverCancelledEmpCode");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.deliveryDriverCancelledEmpCode = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.deliveryDriverCancelledEmpCode = ((Number) obj).longValue();
            }
        }
        if (response.hasProperty("deliveryDriverCancelledEmpName")) {
            Object obj = response.getProperty("deliveryDriverCancelledEmpName");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.deliveryDriverCancelledEmpName = ((SoapPrimitive) obj).toString();
            } else if (null != obj && obj instanceof String) {
                this.deliveryDriverCancelledEmpName = (String) obj;
            }
        }
        if (response.hasProperty("deliveryDriverRequestedEmpCode")) {
            Object obj = response.getProperty("deliveryDriverRequestedEmpCode");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.deliveryDriverRequestedEmpCode = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.deliveryDriverRequestedEmpCode = ((Number) obj).longValue();
            }
        }
        if (response.hasProperty("deliveryDriverRequestedEmpName")) {
            Object obj = response.getProperty("deliveryDriverRequestedEmpName");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.deliveryDriverRequestedEmpName = ((SoapPrimitive) obj).toString();
            } else if (null != obj && obj instanceof String) {
                this.deliveryDriverRequestedEmpName = (String) obj;
            }
        }
        if (response.hasProperty("deliveryDriverExternalID")) {
            Object obj = response.getProperty("deliveryDriverExternalID");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.deliveryDriverExternalID = ((SoapPrimitive) obj).toString();
            } else if (null != obj && obj instanceof String) {
                this.deliveryDriverExternalID = (String) obj;
            }
        }
        if (response.hasProperty("deliveryDriverRequestID")) {
            Object obj = response.getProperty("deliveryDriverRequestID");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.deliveryDriverRequestID = ((SoapPrimitive) obj).toString();
            } else if (null != obj && obj instanceof String) {
                this.deliveryDriverRequestID = (String) obj;
            }
        }
        if (response.hasProperty("cCCashDiscount")) {
            Object obj = response.getProperty("cCCashDiscount");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                // The wire name "cCCashDiscount", with a capital second C, is read into
                // ccCashDiscount, matching index 146 in getPropertyInfo.
                this.ccCashDiscount = Double.parseDouble(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.ccCashDiscount = ((Number) obj).doubleValue();
            }
        }

        if (response.hasProperty("remoteRecallType")) {
            Object obj = response.getProperty("remoteRecallType");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                // remoteRecallType is private; besides its setter, this read is the only place it
                // changes.
                this.remoteRecallType = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.remoteRecallType = ((Number) obj).intValue();
            }
        }
        if (response.hasProperty("refundDateAsLong")) {
            Object obj = response.getProperty("refundDateAsLong");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                // refundDateAsLong has no setter. This read and getCopy are its only sources.
                this.refundDateAsLong = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.refundDateAsLong = ((Number) obj).longValue();
            }
        }

        if (response.hasProperty("oloRequiresConfirmation")) {
            Object obj = response.getProperty("oloRequiresConfirmation");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                // The private online-order flags and timestamps are filled here from the reply as
                // well as through their setters.
                this.oloRequiresConfirmation = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Boolean) {
                this.oloRequiresConfirmation = (Boolean) obj;
            }
        }

        if (response.hasProperty("oloConfirmRequiresTimeSel")) {
            Object obj = response.getProperty("oloConfirmRequiresTimeSel");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.oloConfirmRequiresTimeSel = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Boolean) {
                this.oloConfirmRequiresTimeSel = (Boolean) obj;
            }
        }

        if (response.hasProperty("oloConfirmServerID")) {
            Object obj = response.getProperty("oloConfirmServerID");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.oloConfirmServerID = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.oloConfirmServerID = ((Number) obj).longValue();
            }
        }

        if (response.hasProperty("oloConfirmRequestTimestamp")) {
            Object obj = response.getProperty("oloConfirmRequestTimestamp");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.oloConfirmRequestTimestamp = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.oloConfirmRequestTimestamp = ((Number) obj).longValue();
            }
        }

        if (response.hasProperty("oloConfirmFulfilledTimestamp")) {
            Object obj = response.getProperty("oloConfirmFulfilledTimestamp");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.oloConfirmFulfilledTimestamp = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.oloConfirmFulfilledTimestamp = ((Number) obj).longValue();
            }
        }

        if (response.hasProperty("oloEligibleForCancel")) {
            Object obj = response.getProperty("oloEligibleForCancel");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.oloEligibleForCancel = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Boolean) {
                this.oloEligibleForCancel = (Boolean) obj;
            }
        }

        if (response.hasProperty("oloCancelServerID")) {
            Object obj = response.getProperty("oloCancelServerID");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.oloCancelServerID = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.oloCancelServerID = ((Number) obj).longValue();
            }
        }

        if (response.hasProperty("oloCancelRequestTimestamp")) {
            Object obj = response.getProperty("oloCancelRequestTimestamp");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.oloCancelRequestTimestamp = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.oloCancelRequestTimestamp = ((Number) obj).longValue();
            }
        }

        if (response.hasProperty("oloCancelFulfilledTimestamp")) {
            Object obj = response.getProperty("oloCancelFulfilledTimestamp");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.oloCancelFulfilledTimestamp = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.oloCancelFulfilledTimestamp = ((Number) obj).longValue();
            }
        }
    }



    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Returns the stored edit time. While it is still 0, it is first set to the current clock plus
     * 60000 milliseconds, one minute ahead. Example: a first call at clock 1,000,000 stores and
     * returns 1,060,000, and later calls keep returning 1,060,000 until 0 is written back into the
     * field.
     */
    public long getCurrentEditTimeAsLong() {
        if(currentEditTimeAsLong == 0) {
            currentEditTimeAsLong = System.currentTimeMillis() + 60000L;
        }

        return currentEditTimeAsLong;
    }

    /**
     * The same first-use setting without returning the value. A time that is already set is never
     * moved by this call.
     */
    public void setCurrentEditTimeAsLong() {
        if(currentEditTimeAsLong == 0) {
            currentEditTimeAsLong = System.currentTimeMillis() + 60000L;
        }
    }

    /**
     * True only when readyForAsLong minus orderDateAsLong equals defaultDeliveryTime exactly. With
     * orderDateAsLong 1,000,000 and readyForAsLong 4,603,333 the gap is 3,603,333, which matches
     * the initial value; a gap of 3,603,334 returns false. The public isDefaultDeliveryTime flag
     * plays no part.
     */
    public boolean isDefaultDeliveryTime() {
        return readyForAsLong - orderDateAsLong == defaultDeliveryTime;
    }

    public int getSecondaryScreenRequestType() {
        return iSecondaryScreenRequestType;
    }

    /**
     * Stores any int. It is not checked against the SECONDARY_SCREEN_TYPE_ constants.
     */
    public void setSecondaryScreenRequestType(int requestType) {
        iSecondaryScreenRequestType = requestType;
    }

    public int getNumberOfCheckParts() {
        return numberOfCheckParts;
    }

    /**
     * Accepts any value, including 0 or a negative count. For every value up to 1,
     * isMultiPartCheck reports false.
     */
    public void setNumberOfCheckParts(int numberOfCheckParts) {
        this.numberOfCheckParts = numberOfCheckParts;
    }
    public int getCurrentCheckPart() {
        return currentCheckPart;
    }
    public void setCurrentCheckPart(int currentCheckPart) {
        this.currentCheckPart = currentCheckPart;
    }

    public String getOrderAlert() {
        return orderAlert;
    }

    /**
     * A null passed here is stored, so getOrderAlert can then return null in place of the empty
     * default.
     */
    public void setOrderAlert(String orderAlert) {
        this.orderAlert = orderAlert;
    }

    /**
     * Builds initials from the first letters of up to three space-separated words of
     * deliveryEmpName. "First Middle Last Extra" gives "FML", and a null or all-space name gives
     * an empty string. Repeated spaces produce no empty words, because StringTokenizer skips runs
     * of delimiters.
     */
    public String getDeliveryInitials() {
        StringBuffer delEmpName = new StringBuffer();
        if(deliveryEmpName != null) {
            StringTokenizer st = new StringTokenizer(deliveryEmpName, " ");
            if(st.hasMoreTokens()) {
                String tmp = (st.nextToken()).trim();
                // Trimming can leave an empty word when a token holds only tabs or other
                // whitespace that isn't the space delimiter. Such a word adds no letter.
                if(tmp.length() > 0) {
                    delEmpName.append(tmp.charAt(0));
                }
            }
            if(st.hasMoreTokens()) {
                String tmp = (st.nextToken()).trim();
                if(tmp.length() > 0) {
                    delEmpName.append(tmp.charAt(0));
                }
            }
            if(st.hasMoreTokens()) {
                String tmp = (st.nextToken()).trim();
                if(tmp.length() > 0) {
                    delEmpName.append(tmp.charAt(0));
                }
            }
        }
        return delEmpName.toString();
    }

    /**
     * Adds up the quantity of every line in menuItems, voided lines included, casting each
     * quantity to long. A null menuItems gives 0. Example: lines with quantities 2, 1 and 3 give
     * 6.
     */
    public long getTotalItemsInCart() {
        long totalItems = 0;
        VectorCloudCartMenuItemWSBean items = getMenuItems();
        if(items != null) {
            CloudCartMenuItemWSBean item = null;
            for(int i = 0, iSize = items.size(); i < iSize; i++) {
                item = items.elementAt(i);
                totalItems += (long) item.getQuantity();
            }
        } else {
            return 0;
        }
        return totalItems;
    }

    public boolean getPrintEntireKitchenTicketOnMod() {
        return printEntireKitchenTicketOnMod;
    }

    public void setPrintEntireKitchenTicketOnMod(boolean printEntireKitchenTicketOnMod) {
        this.printEntireKitchenTicketOnMod = printEntireKitchenTicketOnMod;
    }

    /**
     * Builds a print copy of the order in which identical lines are merged. getCopy supplies the
     * scalar fields. The ticket, order and transaction numbers, the waiting and fulfilled times
     * and the tender and call vectors are then assigned by reference. Voided lines are dropped,
     * and lines that can't be merged are copied unchanged. Each remaining line absorbs every later
     * line with the same item code, name, seat, unit price, note and modifiers. When
     * fbResetSeatNumbers is true, the seat printed on each merged line is set to 0.
     */
    public CloudCartOrderHeaderWSBean cloneAndCombineForPrint(final boolean fbResetSeatNumbers) {
        // getCopy leaves menuItems null, so the addCartItem calls below build the copy's item list
        // from empty.
        CloudCartOrderHeaderWSBean cartHeaderWS = getCopy();

        // getCopy doesn't copy ticketNumber or transCode, so they are set here. orderNumber is
        // already copied by getCopy and is assigned again.
        cartHeaderWS.setTicketNumber(getTicketNumber());
        cartHeaderWS.setOrderNumber(getOrderNumber());
        cartHeaderWS.setTransCode(getTransCode());

        // These are the same vector objects, not copies. A payment added through either header
        // shows up in both.
        cartHeaderWS.availableCalls = availableCalls;
        cartHeaderWS.barChips = barChips;
        cartHeaderWS.couponHeaderCodes = couponHeaderCodes;
        cartHeaderWS.creditCardTokens = creditCardTokens;
        cartHeaderWS.creditRedemptionBeans = creditRedemptionBeans;
        cartHeaderWS.discountRedemptions = discountRedemptions;
        cartHeaderWS.giftCardRedemptions = giftCardRedemptions;
        cartHeaderWS.payments = payments;
        cartHeaderWS.placedCalls = placedCalls;
        cartHeaderWS.quickCashPaymentsBean = quickCashPaymentsBean;

        cartHeaderWS.waitingTimeEnd = waitingTimeEnd;
        cartHeaderWS.waitingTimeStart = waitingTimeStart;
        cartHeaderWS.orderFulfilledDateAsLong = orderFulfilledDateAsLong;

        VectorCloudCartMenuItemWSBean items = getMenuItems();
        if(items != null) {
            for(int i = 0, iSize = items.size(); i < iSize; i++) {
                CloudCartMenuItemWSBean item = items.elementAt(i);
                // Skips voided lines and any line that an earlier base line already absorbed. The
                // inner loop marks such a later line through wasCombinedForCustomerPrint when it
                // merges it.
                if(item.getItemVoidDateAsLongField() > 0 || item.wasCombinedForCustomerPrint || item.wasItemVoidedActionField
                        || item.itemVoidDateAsLongField > 0 || item.isWasItemVoidedActionField()) {
                    continue;
                }

                // Course modifiers, voided, bar chip and hidden items are copied without combining
                if(item.getWasCourseModifier() || item.wasItemVoidedActionField || item.itemVoidDateAsLongField > 0
                        || item.isWasItemVoidedActionField() || item.getWasBarChipSale() || !item.getWasShowOnCustomerReceipt()) {

                    // These lines are added as copies with their own quantity and price and never
                    // become the base of a merge. The inner loop also rejects them as merge
                    // candidates.
                    cartHeaderWS.addCartItem(item.copy());
                    continue;
                }

                // The merge sums below are written to this copy through its setters, never to the
                // source item.
                CloudCartMenuItemWSBean cartMenuItemWS = item.copy();
                if(fbResetSeatNumbers) {
                    // Only the print line is reset; the seat test below uses the source item's
                    // seat.
                    cartMenuItemWS.setSeatNumber(0);
                }
                CloudCartModifierItemWSBean cartModifierItemWS = null;
                // The copy gets a fresh modifier vector holding copy() of each source modifier, in
                // the same order. The inner loop compares that order position by position.
                VectorCloudCartModifierItemWSBean cartModifierItems = new VectorCloudCartModifierItemWSBean();
                VectorCloudCartModifierItemWSBean origCartModifierItems = item.getModifierItems();
                if(origCartModifierItems != null) {
                    Enumeration<CloudCartModifierItemWSBean> modifierItemsElems = origCartModifierItems.elements();
                    while(modifierItemsElems.hasMoreElements()) {
                        cartModifierItemWS = modifierItemsElems.nextElement();
                        cartModifierItems.add(cartModifierItemWS.copy());
                    }
                }
                cartMenuItemWS.setModifierItems(cartModifierItems);

                if(items != null) {
                    CloudCartMenuItemWSBean cartMenuItemWSb;
                    CloudCartModifierItemWSBean cartModifierItemWSb;
                    VectorCloudCartModifierItemWSBean cartModifierItemsb;
                    // Scans only later lines, so each merge group forms around its first line.
                    // Example: a line with quantity 2 at 10.00 and a later line with quantity 1 at
                    // 5.00, with the same code, name, seat, note and modifiers, both have unit
                    // price 5.00 and become one printed line with quantity 3 and price 15.00.
                    for(int k = i + 1; k < items.size(); k++) {
                        cartMenuItemWSb = items.get(k);
                        if(cartMenuItemWS.getItemVoidDateAsLongField() > 0 || cartMenuItemWSb.getItemVoidDateAsLongField() > 0) {
                            continue;
                        }
                        if(cartMenuItemWS.getMenuItemCD() != cartMenuItemWSb.getMenuItemCD()) {
                            continue;
                        }
                        // Names are compared only when both are non-null. A null name on either
                        // line doesn't block a merge when the item codes match.
                        if(cartMenuItemWS.getMenuItemName() != null && cartMenuItemWSb.getMenuItemName() != null
                                && !cartMenuItemWS.getMenuItemName().equals(cartMenuItemWSb.getMenuItemName())) {

                            continue;
                        }
                        if(cartMenuItemWSb.getWasCourseModifier() || cartMenuItemWSb.isWasItemVoidedActionField() || cartMenuItemWSb.getWasBarChipSale()
                                || !cartMenuItemWSb.getWasShowOnCustomerReceipt() || cartMenuItemWSb.wasCombinedForCustomerPrint) {

                            continue;
                        }
                        // Lines on different seats stay apart even when fbResetSeatNumbers prints
                        // every merged line at seat 0.
                        if(cartMenuItemWSb.getSeatNumber() != item.getSeatNumber()) {
                            continue;
                        }

                        // Compares unit prices, selling price divided by quantity, within 0.005.
                        // For example, 10.00 over 2 and 4.99 over 1 differ by 0.01 and stay
                        // separate. Because only lines at the same unit price are added in, the
                        // base line's unit price stays the same after each merge.
                        double prevSalePrice = cartMenuItemWSb.getSellingPrice()/cartMenuItemWSb.getQuantity();
                        double currSalePrice = cartMenuItemWS.getSellingPrice()/cartMenuItemWS.getQuantity();

                        if(Math.abs(prevSalePrice - currSalePrice) >= 0.005) {
                            continue;
                        }
                        // Notes must be both null or both non-null and equal ignoring case. A null
                        // note and an empty note don't match.
                        if(cartMenuItemWSb.getItemNote() == null && cartMenuItemWS.getItemNote() != null) {
                            continue;
                        }
                        if(cartMenuItemWSb.getItemNote() != null && cartMenuItemWS.getItemNote() == null) {
                            continue;
                        }
                        if(cartMenuItemWSb.getItemNote() != null && cartMenuItemWS.getItemNote() != null
                                && !cartMenuItemWSb.getItemNote().equalsIgnoreCase(cartMenuItemWS.getItemNote())) {

                            continue;
                        }

                        cartModifierItemsb = cartMenuItemWSb.getModifierItems();
                        // A later line without a modifier vector counts as having none, so it can
                        // merge with a base line whose copied vector is empty.
                        if(cartModifierItemsb == null) {
                            cartModifierItemsb = new VectorCloudCartModifierItemWSBean();
                        }
                        if(cartModifierItemsb.size() != cartModifierItems.size()) {
                            continue;
                        }
                        // The flag is set before the modifiers are compared and cleared again on a
                        // mismatch, so it stays true only for lines that are actually merged. The
                        // outer loop then skips those lines.
                        cartMenuItemWSb.wasCombinedForCustomerPrint = true;
                        boolean bModsMatch = true;
                        for(int j = 0, jSize = cartModifierItemsb.size(); j < jSize; j++) {
                            cartModifierItemWSb = cartModifierItemsb.get(j);
                            cartModifierItemWS = cartModifierItems.get(j);
                            // Modifiers match only in the same order. Code, level, weight and
                            // selected portion must be equal at each position, so the same two
                            // modifiers entered in opposite order keep the lines apart.
                            if(cartModifierItemWSb.modifierItemCD != cartModifierItemWS.getModifierItemCD()
                                    ||
                                cartModifierItemWSb.getLevel() != cartModifierItemWS.getLevel()
                                    ||
                                cartModifierItemWSb.getWeight() != cartModifierItemWS.getWeight()
                                    ||
                                cartModifierItemWSb.getSelectedPortion() != cartModifierItemWS.getSelectedPortion() ){

                                bModsMatch = false;
                                cartMenuItemWSb.wasCombinedForCustomerPrint = false;
                                break;
                            }
                        }

                        if(bModsMatch) {
                            cartMenuItemWS.setQuantity(cartMenuItemWSb.getQuantity() + cartMenuItemWS.getQuantity());
                            cartMenuItemWS.setSellingPrice(cartMenuItemWSb.getSellingPrice() + cartMenuItemWS.getSellingPrice());
                        }

                    }

                }
                item.wasCombinedForCustomerPrint = true;

                cartHeaderWS.addCartItem(cartMenuItemWS);

            }
        }

        // Clears the merge flag on every source line, so the next call starts fresh and the flag
        // doesn't stay set on this header's own items.
        if(items != null) {
            Enumeration<CloudCartMenuItemWSBean> cartMenuItemElems = items.elements();
            while(cartMenuItemElems.hasMoreElements()) {
                cartMenuItemElems.nextElement().wasCombinedForCustomerPrint = false;
            }
        }

        return cartHeaderWS;
    }

    /**
     * Counts non-deleted redemptions whose fundraiser flag equals fbCountFundRaisers. With two
     * fundraisers, three ordinary discounts and one deleted ordinary discount, true gives 2 and
     * false gives 3. A null vector gives 0.
     */
    public int getNumberOfNonDeletedDiscounts(final boolean fbCountFundRaisers) {
        int count = 0;
        VectorDiscountRedemptionBean discRedemption = getDiscountRedemptions();
        if(discRedemption != null) {
            Enumeration<DiscountRedemptionBean> discRedemptionElems = discRedemption.elements();
            while(discRedemptionElems.hasMoreElements()) {
                DiscountRedemptionBean discRedemptionBean = discRedemptionElems.nextElement();
                if(discRedemptionBean.isDeleted()) {
                    continue;
                }
                if(fbCountFundRaisers && discRedemptionBean.isFundRaiser()) {
                    count++;
                } else if(!fbCountFundRaisers && !discRedemptionBean.isFundRaiser()) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Counts every non-deleted redemption, fundraisers included. With the same data as above it
     * gives 5, the sum of the two flagged counts.
     */
    public int getNumberOfNonDeletedDiscounts() {
        int count = 0;
        VectorDiscountRedemptionBean discRedemption = getDiscountRedemptions();
        if(discRedemption != null) {
            Enumeration<DiscountRedemptionBean> discRedemptionElems = discRedemption.elements();
            while(discRedemptionElems.hasMoreElements()) {
                if(!discRedemptionElems.nextElement().isDeleted()) {
                    count++;
                }
            }
        }
        return count;
    }

    // System discounts are keyed -3 (cash off), -2 (percent off) and -1 (comp); coupons by header code
    public Map<Long, Double> getCurrentDiscountState() {
        // A later redemption with the same key replaces an earlier one, so two cash-off entries
        // leave only the last amount. A redemption with coupon header 0 that is none of the three
        // system kinds is stored under key 0. Deleted redemptions are left out, and a null vector
        // gives an empty map; the capacity of 5 is only a sizing hint.
        Map<Long, Double> discountState = new HashMap<Long, Double>(5);
        VectorDiscountRedemptionBean discRedemption = getDiscountRedemptions();
        if(discRedemption != null) {
            Enumeration<DiscountRedemptionBean> discRedemptionElems = discRedemption.elements();
            while(discRedemptionElems.hasMoreElements()) {
                DiscountRedemptionBean discRedemptionBean = discRedemptionElems.nextElement();
                if(discRedemptionBean.isDeleted()) {
                    continue;
                }
                // The checks run cash off, then percent off, then comp, so a redemption that
                // reports more than one system kind goes under the first key that matches.
                if(discRedemptionBean.getCouponHeaderCD() == 0 && discRedemptionBean.isSystemCashOff()) {
                    discountState.put(-3L, discRedemptionBean.getRdAmt_Discount());
                } else if(discRedemptionBean.getCouponHeaderCD() == 0 && discRedemptionBean.isSystemPercentOff()) {
                    discountState.put(-2L, discRedemptionBean.getRdAmt_Discount());
                } else if(discRedemptionBean.getCouponHeaderCD() == 0 && discRedemptionBean.isSystemComp()) {
                    discountState.put(-1L, discRedemptionBean.getRdAmt_Discount());
                } else {
                    discountState.put(discRedemptionBean.getCouponHeaderCD(), discRedemptionBean.getRdAmt_Discount());
                }
            }
        }
        return discountState;
    }

    /**
     * A redemption with a positive discountRedemptionCD stays in the vector but is flagged
     * deleted, so the counts and totals that skip deleted entries ignore it. A redemption with 0
     * or a negative code is removed outright.
     */
    public void setAllCouponsToDeleted() {
        VectorDiscountRedemptionBean discRedemption = getDiscountRedemptions();
        if(discRedemption != null && discRedemption.size() > 0) {
            // Walks from the end, so removing index i doesn't shift the entries still to be
            // visited. A forward loop with remove(i) would pass over the element after each
            // removal.
            for(int i = discRedemption.size() - 1; i >= 0; i--) {
                DiscountRedemptionBean discRedemptionBean = discRedemption.get(i);
                if(discRedemptionBean.getDiscountRedemptionCD() > 0) {
                    discRedemptionBean.setDeleted(true);
                } else {
                    discRedemption.remove(i);
                }
            }

            // Clean up any null elements
            discRedemption.removeAll(Collections.singletonList(null));
        }
    }

    /**
     * Appends without checking for duplicates or null. The item vector is created on first use.
     */
    public void addCartItem(CloudCartMenuItemWSBean wsBean) {
        if(menuItems == null) {
            menuItems = new VectorCloudCartMenuItemWSBean();
        }
        menuItems.add(wsBean);
    }

    /**
     * Clears the current vector before replacing it, so any other holder of that same vector also
     * sees it empty. A null menuItems stays null.
     */
    public void removeAllCartItems() {
        if(menuItems != null) {
            menuItems.clear();
            menuItems = new VectorCloudCartMenuItemWSBean();
        }
    }

    public boolean isMultiPartCheck() {
        return (numberOfCheckParts > 1);
    }

    /**
     * Formats the driver as "(code) First L": deliveryEmpCode modulo 100000, then the first word
     * of the name and the first letter of its second word. Example: code 1234567 with name "First
     * Middle Last" gives "(34567) First M". A null name gives just "(34567)", and a negative code
     * keeps its sign because Java's % does.
     */
    public String getReceiptDeliveryEmpName() {
        StringBuffer delEmpName = new StringBuffer();
        delEmpName.append("(");
        delEmpName.append(String.valueOf(deliveryEmpCode % 100000L));
        delEmpName.append(")");
        if(deliveryEmpName != null) {
            delEmpName.append(" ");
            StringTokenizer st = new StringTokenizer(deliveryEmpName, " ");
            if(st.hasMoreTokens()) {
                delEmpName.append(st.nextToken());
            }
            if(st.hasMoreTokens()) {
                String tmp = st.nextToken();
                if(tmp.length() > 0) {
                    delEmpName.append(" ");
                    delEmpName.append(tmp.substring(0,1));
                }
            }

        }
        return delEmpName.toString();
    }

    /**
     * Same format as getReceiptDeliveryEmpName, built from getServerID and getServerName. serverID
     * 100005 prints as "(5)", so two IDs 100000 apart print the same number.
     */
    public String getReceiptServerName() {
        StringBuffer servName = new StringBuffer();
        servName.append("(");
        servName.append(String.valueOf(getServerID() % 100000L));
        servName.append(")");
        if(serverName != null) {
            servName.append(" ");
            StringTokenizer st = new StringTokenizer(getServerName(), " ");
            if(st.hasMoreTokens()) {
                servName.append(st.nextToken());
            }
            if(st.hasMoreTokens()) {
                String tmp = st.nextToken();
                if(tmp.length() > 0) {
                    servName.append(" ");
                    servName.append(tmp.substring(0,1));
                }
            }
        }
        return servName.toString();
    }

    /**
     * The name part of getReceiptServerName without the ID. A one-word name is returned alone, and
     * a null name gives an empty string.
     */
    public String getServerFirstNameLastInitial() {
        StringBuffer servNameLastInitial = new StringBuffer();
        if(serverName != null) {
            StringTokenizer st = new StringTokenizer(getServerName(), " ");
            if(st.hasMoreTokens()) {
                servNameLastInitial.append(st.nextToken());
            }
            if(st.hasMoreTokens()) {
                String tmp = st.nextToken();
                if(tmp.length() > 0) {
                    servNameLastInitial.append(" ");
                    servNameLastInitial.append(tmp.substring(0,1));
                }
            }

        }
        return servNameLastInitial.toString();
    }

    /**
     * Unlike the server and driver labels, the cashier ID is printed whole: cashierID 1234567
     * gives "(1234567)" before the settle employee's first word and last initial.
     */
    public String getReceiptSettleName() {
        StringBuffer settleEmpName = new StringBuffer();
        settleEmpName.append("(");
        settleEmpName.append(getCashierID());
        settleEmpName.append(")");
        if(settleEmployeeName != null) {
            settleEmpName.append(" ");
            StringTokenizer st = new StringTokenizer(getSettleEmployeeName(), " ");
            if(st.hasMoreTokens()) {
                settleEmpName.append(st.nextToken());
            }
            if(st.hasMoreTokens()) {
                String tmp = st.nextToken();
                if(tmp.length() > 0) {
                    settleEmpName.append(" ");
                    settleEmpName.append(tmp.substring(0,1));
                }
            }

        }
        return settleEmpName.toString();
    }

    /**
     * Returns the application resource text for misc.takeout, misc.dinein, misc.delivery or
     * misc.web for order types 1, 3, 2 and 4. Every other value, including 5, 6 and 7 above, falls
     * back to misc.takeout.
     */
    public String getOrderTypeName() {
        if(orderType == 1) {
            return MobileResources.getApplicationResources().getString("misc.takeout");
        } else if(orderType == 3) {
            return MobileResources.getApplicationResources().getString("misc.dinein");
        } else if(orderType == 2) {
            return MobileResources.getApplicationResources().getString("misc.delivery");
        } else if(orderType == 4) {
            return MobileResources.getApplicationResources().getString("misc.web");
        }else {
            return MobileResources.getApplicationResources().getString("misc.takeout");
        }
    }

    /**
     * cCSurchargeAmount is not part of this sum. getBaseAmount handles that surcharge on its own.
     */
    public double getTotalSurcharges() {
        return (dineInSurcharge + deliverySurcharge + takeOutSurcharge);
    }

    /**
     * Only voidServerIDField decides. A void date or note without a positive server ID still reads
     * as not voided.
     */
    public boolean isOrderVoided() {
        return (voidServerIDField > 0);
    }

    public boolean isOrderModified() {
        return isOrderModified;
    }

    public void setIsOrderModified(boolean isOrderModified) {
        this.isOrderModified = isOrderModified;
    }

    public long getOrderStartTimeMilliseconds() {
        return orderStartTimeMilliseconds;
    }

    public void setOrderStartTimeMilliseconds(long orderStartTimeMilliseconds) {
        this.orderStartTimeMilliseconds = orderStartTimeMilliseconds;
    }

    public boolean getIsOrderSubmission() {
        return isOrderSubmission;
    }

    public void setIsOrderSubmission(boolean isOrderSubmission) {
        this.isOrderSubmission = isOrderSubmission;
    }




    /**
     * Builds a new header and copies a fixed list of scalar fields into it. Every field not named
     * here keeps its no-argument default in the copy: among them ticketNumber, transCode,
     * menuItems, all tender vectors, waiting times, settleStationName, settleEmployeeName,
     * deliveryEmpCode, defaultDeliveryTime and the online-order confirm and cancel fields. A field
     * added to the class stays out of copies until it is listed here.
     */
    public CloudCartOrderHeaderWSBean getCopy() {
        CloudCartOrderHeaderWSBean returnValue = new CloudCartOrderHeaderWSBean();

        returnValue.addressCD = this.addressCD;
        returnValue.businessID = this.businessID;
        returnValue.cashierID = this.cashierID;
        returnValue.ccCashDiscount = this.ccCashDiscount;
        returnValue.cCSurchargeAmount = this.cCSurchargeAmount;
        returnValue.deliverySurcharge = this.deliverySurcharge;
        returnValue.dineInSurcharge = this.dineInSurcharge;
        returnValue.dineInTabName = this.dineInTabName;
        returnValue.diningSectionName = this.diningSectionName;
        returnValue.futureDayLkupCD = this.futureDayLkupCD;
        returnValue.futureTimeLkupCD = this.futureTimeLkupCD;
        returnValue.gratuity = this.gratuity;
        returnValue.guestAddress = this.guestAddress;
        returnValue.guestCellServiceLkupCD = this.guestCellServiceLkupCD;
        returnValue.guestCity = this.guestCity;
        returnValue.guestDeliveryDistance = this.guestDeliveryDistance;
        returnValue.guestDeliveryNotes = this.guestDeliveryNotes;
        returnValue.guestEmail = this.guestEmail;
        // guestLatitude is read through its getter, which returns the field unchanged, so the
        // result equals a direct copy.
        returnValue.guestLatitude = this.getGuestLatitude();
        returnValue.guestLongitude = this.guestLongitude;
        returnValue.guestName = this.guestName;
        returnValue.guestOther = this.guestOther;
        returnValue.guestOverideDelRules = this.guestOverideDelRules;
        returnValue.guestPhoneNumber = this.guestPhoneNumber;
        returnValue.guestStateCD = this.guestStateCD;
        returnValue.guestZip = this.guestZip;
        returnValue.isOrderDelivery = this.isOrderDelivery;
        returnValue.isOrderDineIn = this.isOrderDineIn;
        returnValue.isOrderFromKiosk = this.isOrderFromKiosk;
        returnValue.isOrderFromWeb = this.isOrderFromWeb;
        returnValue.isOrderSettled = this.isOrderSettled;
        returnValue.isOrderTakeout = this.isOrderTakeout;
        returnValue.isOrderUpdated = this.isOrderUpdated;
        returnValue.isTaxExempt = this.isTaxExempt;
        returnValue.kDSBumpedTimestamp = this.kDSBumpedTimestamp;
        returnValue.numberOfSeats = this.numberOfSeats;
        returnValue.occupiedTableColor = this.occupiedTableColor;
        returnValue.orderDateAsLong = this.orderDateAsLong;
        returnValue.orderDelivery = this.orderDelivery;
        returnValue.orderDineIn = this.orderDineIn;
        returnValue.orderFromKiosk = this.orderFromKiosk;
        returnValue.orderFromWeb = this.orderFromWeb;
        returnValue.orderNote = this.orderNote;
        returnValue.orderNumber = this.orderNumber;
        returnValue.orderStationCD = this.orderStationCD;
        returnValue.orderTakeout = this.orderTakeout;
        returnValue.orderType = this.orderType;
        returnValue.pagerNumber = this.pagerNumber;
        returnValue.readyForAsLong = this.readyForAsLong;
        returnValue.receiptPrintedTimestamp = this.receiptPrintedTimestamp;
        returnValue.serverID = this.serverID;
        returnValue.serverName = this.serverName;
        returnValue.settleAmount = this.settleAmount;
        returnValue.settleDateAsLong = this.settleDateAsLong;
        returnValue.storeFrontCD = this.storeFrontCD;
        returnValue.subTotal = this.subTotal;
        returnValue.tableCD = this.tableCD;
        returnValue.tableName = this.tableName;
        returnValue.takeOutSurcharge = this.takeOutSurcharge;
        returnValue.taxAmount = this.taxAmount;
        returnValue.taxAmount2 = this.taxAmount2;
        returnValue.taxAmount3 = this.taxAmount3;
        returnValue.taxAmountCCSurcharge = this.taxAmountCCSurcharge;
        returnValue.taxAmountSurchage = this.taxAmountSurchage;
        returnValue.taxExempt = this.taxExempt;
        returnValue.timeOffSetMinutes = this.timeOffSetMinutes;
        returnValue.tokenCCCardHolderName = this.tokenCCCardHolderName;
        returnValue.tokenCCCardType = this.tokenCCCardType;
        returnValue.tokenCCExpDate = this.tokenCCExpDate;
        returnValue.tokenCCID = this.tokenCCID;
        returnValue.tokenCCLast4Digits = this.tokenCCLast4Digits;
        returnValue.tokenCCValue = this.tokenCCValue;
        returnValue.updateDisplayOrder = this.updateDisplayOrder;
        returnValue.updateTimeStamp = this.updateTimeStamp;
        returnValue.voidDateAsLongField = this.voidDateAsLongField;
        returnValue.voidNoteField = this.voidNoteField;
        returnValue.voidServerIDField = this.voidServerIDField;
        returnValue.voidServerNameField = this.voidServerNameField;
        returnValue.voidStationCDField = this.voidStationCDField;
        returnValue.refundDateAsLong = this.refundDateAsLong;
        returnValue.deliverySurcharge = this.deliverySurcharge;
        returnValue.takeOutSurcharge = this.takeOutSurcharge;
        returnValue.dineInSurcharge = this.dineInSurcharge;
        returnValue.loyaltyCD = this.loyaltyCD;
        returnValue.loyaltyLevel = this.loyaltyLevel;
        returnValue.loyaltyCurrentBalance = this.loyaltyCurrentBalance;
        returnValue.loyaltyLifeTimePoints = this.loyaltyLifeTimePoints;
        returnValue.loyaltyMemberSince = this.loyaltyMemberSince;
        returnValue.deliveryEmpName = this.deliveryEmpName;
        returnValue.deliveryBearing = this.deliveryBearing;
        returnValue.deliveryDistanceInMiles = this.deliveryDistanceInMiles;
        returnValue.serverName = this.serverName;
        returnValue.serverID = this.serverID;
        returnValue.oloType = this.oloType;
        returnValue.remoteRecallType = this.remoteRecallType;

        return returnValue;
    }

    /**
     * True when serverID equals one of five fixed IDs. Any other value, 0 included, gives false.
     */
    public boolean isThirdPartyOrder() {
        return serverID == 777777771L ||
               serverID == 777777774L ||
               serverID == 777777772L ||
               serverID == 777777773L ||
               serverID == 777777500L;
    }

    // computes on the summary of all credit card cash discounts
    public double getTotalCCCashDiscount() {
        // Adds ccCashDiscount from each payment and each gift card redemption that is not removed.
        // Customer credits and this header's own ccCashDiscount field are not included.
        // getCashAmountCurrentDue subtracts this total from the card surcharge.
        double returnValue = 0;
        if (payments != null) {
            for (PaymentsBean payment : payments) {
                if (!payment.isPaymentRemoved()) {
                    returnValue += payment.getCcCashDiscount();
                }
            }
        }
        if (giftCardRedemptions != null) {
            for (CloudGiftCardRedemptionBean giftCardRedemption : giftCardRedemptions) {
                if (!giftCardRedemption.getIsGiftCardRemoved()) {
                    returnValue += giftCardRedemption.getCcCashDiscount();
                }
            }
        }
        return returnValue;
    }

    /**
     * Includes the header-level ccCashDiscount. The one-argument form below does the summing.
     */
    public double getTotalPaymentCredCouponValues() {
        return getTotalPaymentCredCouponValues(true);
    }

    /**
     * Sums every kind of tender against the order. Removed payments, credits and gift cards, and
     * deleted discount redemptions, are skipped. Null collections add nothing.
     */
    public double getTotalPaymentCredCouponValues(boolean includingCCCashDiscount) {
        // Example: payments of 20.00 and 10.00 plus a removed 5.00, one discount of 3.00, one
        // credit of 2.00, one gift card of 4.00 and a ccCashDiscount of 0.50 give 39.50 with the
        // flag and 39.00 without it.
        double returnValue = 0;
        if (payments != null) {
            for (PaymentsBean payment : payments) {
                if ((payment != null) && !payment.isPaymentRemoved()) {
                    returnValue = payment.getPaymentAmount() + returnValue;
                }
            }
        }
        // When the flag is true, the header field ccCashDiscount is added once. The per-payment
        // values that getTotalCCCashDiscount sums are not used here.
        if (includingCCCashDiscount) {
            returnValue = returnValue + getCCCashDiscount();
        }

        double discountValue = 0;
        if (discountRedemptions != null) {
            for (DiscountRedemptionBean discRedemption : discountRedemptions) {
                if (!discRedemption.isDeleted()) {
                    discountValue = discRedemption.getRdAmt_Discount() + discountValue;
                }
            }
        }

        double creditValue = 0;
        if (creditRedemptionBeans != null) {
            for (CloudCustomerCreditRedemptionBean creditRedemption : creditRedemptionBeans) {
                if (!creditRedemption.getIsCreditRemoved()) {
                    creditValue = creditRedemption.getCreditRdAmount() + creditValue;
                }
            }
        }

        // take into account the bar chips
        double barChipValue = 0;
        // A chip counts when it has a redemption date or a requestType of 3, has no positive void
        // date, and was not bought on this order's transaction while being redeemed under another.
        // A chip whose purchase and redemption codes are equal counts even when both equal
        // transCode.
        if (barChips != null) {
            for (CloudBarChipBean cloudBarChipBean : barChips) {
                // only redeemed, non-voided bar chips count
                if ((cloudBarChipBean.redemptionDateAsLong > 0 || cloudBarChipBean.requestType == 3)
                        && cloudBarChipBean.voidDateAsLongField <= 0
                        && !(cloudBarChipBean.purchaseOrderHeaderTransCD != cloudBarChipBean.redemptionHeaderTransCD
                            && transCode == cloudBarChipBean.purchaseOrderHeaderTransCD)) {
                    barChipValue = barChipValue + cloudBarChipBean.redemptionAmount;
                }
            }
        }

        double giftCardValue = 0;
        if (giftCardRedemptions != null) {
            for (CloudGiftCardRedemptionBean giftCardRedemption : giftCardRedemptions) {
                if (!giftCardRedemption.getIsGiftCardRemoved()) {
                    giftCardValue = giftCardValue + giftCardRedemption.getGiftRdAmount();
                }
            }
        }
        return returnValue + giftCardValue + discountValue + creditValue + barChipValue;
    }

    /**
     * Subtracts all tender, including the header cash discount, from the settle amount. The result
     * goes negative when tender is larger: a settle amount of 50.00 against 55.00 of tender gives
     * -5.00.
     */
    public double getCurrentTotalDue() {
        return settleAmount - getTotalPaymentCredCouponValues(true);
    }

    /**
     * Removes the card surcharge only when it is positive. With settleAmount 103.00 and a
     * surcharge of 3.00 it returns 100.00; a zero or negative surcharge returns settleAmount
     * unchanged.
     */
    public double getBaseAmount() {
        if (getcCSurchargeAmount() > 0) {
            return settleAmount - getcCSurchargeAmount();
        }
        return settleAmount;
    }

    /**
     * Works out what is still owed if the rest is paid in cash. It takes off a cash discount of
     * cashDiscountPercentage percent, applied to the due amount without its share of tax, and
     * limits that discount to the card surcharge not yet used by earlier cash discounts. The
     * result is never below 0.
     */
    public double getCashAmountCurrentDue(double cashDiscountPercentage) {

        double returnValue = ViewUtils.getFormattedNumber2Digits(getCurrentTotalDue());
        double cCSurcharge = getcCSurchargeAmount();
        // The share of the settle amount still due scales the total tax. A settleAmount of 0
        // divides by zero in double arithmetic, which gives an infinite or NaN share rather than
        // an exception.
        double percentageOfSalesTotal = returnValue / getSettleAmount();

        double taxAmountTotal = getTaxAmount() + getTaxAmount2() + getTaxAmount3();
        double svcCharges = taxAmountTotal * percentageOfSalesTotal;

        // Get cash discount for amount that doesn't include taxes & service charges:
        double possibleOweAmt = (returnValue - svcCharges);
        // Example: settleAmount 100.00, a current due that formats to 40.00 and taxes totalling
        // 8.00 give a share of 0.4, 3.20 of tax and 36.80 to discount. At 3 percent that is 1.104,
        // which the next line cuts to 1.10.
        double discountedAmount = (possibleOweAmt * (cashDiscountPercentage / 100));
        discountedAmount = Math.floor(discountedAmount * 100) / 100; // truncate to cents

        // Cash discounts already taken on earlier payments and gift cards use up part of the
        // surcharge, and remainingSurcharge is what is left for this discount.
        double allCCCashDiscounts = getTotalCCCashDiscount();
        double remainingSurcharge = cCSurcharge - allCCCashDiscounts;

        double surchargeVal = ViewUtils.getFormattedNumber2Digits(remainingSurcharge);
        // If earlier discounts plus this one would pass the surcharge, only the remainder is
        // given: a surcharge of 3.00, earlier discounts of 2.50 and a new 1.10 reduce the discount
        // to 0.50. Otherwise, a discount within 0.019 of the formatted remainder is set to that
        // remainder, so a 2.99 discount against a 3.00 remainder becomes 3.00.
        if (allCCCashDiscounts + discountedAmount > cCSurcharge) {
            discountedAmount = remainingSurcharge;
        } else if (Math.abs(surchargeVal - discountedAmount) < 0.019) { // ie - 59.94 - 59.93 = 0.01 < 0.019
            discountedAmount = surchargeVal;
        }
        // The discount never exceeds the amount due, and the subtraction below also caps it at the
        // full surcharge.
        if (discountedAmount > returnValue) {
            discountedAmount = returnValue;
        }
        // Continuing the example: with no earlier discounts, 40.00 minus 1.10 gives 38.90; with
        // 2.50 taken earlier, 40.00 minus 0.50 gives 39.50.
        returnValue = returnValue - ((discountedAmount > cCSurcharge) ? cCSurcharge : discountedAmount);
        
        return (returnValue < 0) ? 0 : returnValue;
    }

    /**
     * True when any payment, customer credit or gift card redemption is not removed. Each break
     * ends only its own loop, and no later loop can set the result back to false. Discounts and
     * bar chips are not considered.
     */
    public boolean hasPaymentsOrCredits() {
        boolean returnValue = false;

        if (payments != null) {
            for (PaymentsBean payment : payments) {
                if (!payment.isPaymentRemoved()) {
                    returnValue = true;
                    break;
                }
            }
        }

        if (creditRedemptionBeans != null) {
            for (CloudCustomerCreditRedemptionBean creditRedemption : creditRedemptionBeans) {
                if (!creditRedemption.getIsCreditRemoved()) {
                    returnValue = true;
                    break;
                }
            }
        }

        if (giftCardRedemptions != null) {
            for (CloudGiftCardRedemptionBean gcRedemption : giftCardRedemptions) {
                if (!gcRedemption.getIsGiftCardRemoved()) {
                    returnValue = true;
                    break;
                }
            }
        }

        return returnValue;
    }

    /**
     * Looks only at customer credits and ignores payments and gift cards, unlike
     * hasPaymentsOrCredits.
     */
    public boolean hasCredits() {
        boolean returnValue = false;

        if (creditRedemptionBeans != null) {
            for (CloudCustomerCreditRedemptionBean creditRedemption : creditRedemptionBeans) {
                if (!creditRedemption.getIsCreditRemoved()) {
                    returnValue = true;
                    break;
                }
            }
        }

        return returnValue;
    }

    /**
     * Appends without checking for duplicates. The vector is created on the first call, after
     * which the totals that skip null vectors start counting it. addCustomerCredit and addGiftCard
     * below follow the same rule.
     */
    public void addPayment(PaymentsBean paymentsBean) {
        if (payments == null) {
            payments = new VectorPaymentsBean();
        }

        payments.add(paymentsBean);
    }

    public void addCustomerCredit(CloudCustomerCreditRedemptionBean creditRedemptionBean) {
        if (creditRedemptionBeans == null) {
            creditRedemptionBeans = new VectorCloudCustomerCreditRedemptionBean();
        }
        creditRedemptionBeans.add(creditRedemptionBean);
    }

    public void addGiftCard(CloudGiftCardRedemptionBean giftCardRedemptionBean) {
        if (giftCardRedemptions == null) {
            giftCardRedemptions = new VectorCloudGiftCardRedemptionBean();
        }
        giftCardRedemptions.add(giftCardRedemptionBean);
    }

    public boolean isOrderResend() {
        return isOrderResend;
    }

    public void setOrderResend(boolean isOrderResend) {
        this.isOrderResend = isOrderResend;
    }

    /**
     * Calls the one-argument form with a single space as the spacer.
     */
    public String getFullAddress() {
        return getFullAddress(" ");
    }

    /**
     * Appends each non-blank part trimmed, with the spacer after the street, city and state but
     * not after the zip. With parts "A", "C", "S", "Z" and spacer ", " the result is "A, C, S, Z";
     * a blank zip leaves a trailing spacer, as in "A, C, S, ". A ';' in guestAddress is kept as it
     * is here.
     */
    public String getFullAddress(String spacer) {
        StringBuffer returnValue = new StringBuffer();

        if ((getGuestAddress() != null) && (getGuestAddress().trim().length() > 0)) {
            returnValue.append(getGuestAddress().trim());
            returnValue.append(spacer);
        }

        if ((getGuestCity() != null) && (getGuestCity().trim().length() > 0)) {
            returnValue.append(getGuestCity().trim());
            returnValue.append(spacer);
        }

        if ((getGuestStateCD() != null) && (getGuestStateCD().trim().length() > 0)) {
            returnValue.append(getGuestStateCD().trim());
            returnValue.append(spacer);
        }

        if ((getGuestZip() != null) && (getGuestZip().trim().length() > 0)) {
            returnValue.append(getGuestZip().trim());
        }

        return returnValue.toString();
    }

    /**
     * Wraps each line in prepPart and appendPart: the street, an apartment part found after ';' in
     * guestAddress, and a city line holding city, state and zip. With prepPart "[" and appendPart
     * "]", address "A;5", city "C", state "S" and zip "Z" give "[A][5][C S Z]".
     */
    public String getFullAddress(String prepPart, String appendPart) {
        StringBuffer returnValue = new StringBuffer();
        boolean isCityInfoSet = false;
        if ((getGuestAddress() != null) && (getGuestAddress().trim().length() > 0)) {
            returnValue.append(prepPart);
            // address and apartment number are separated by ';'
            StringTokenizer strTokenizer = new StringTokenizer(getGuestAddress(), ";");
            // StringTokenizer skips empty tokens, so an address such as ";5" yields "5" as the
            // street and no apartment part. Text after a second ';' is ignored. Unlike city, state
            // and zip, the street token isn't trimmed.
            String address = strTokenizer.hasMoreTokens() ? strTokenizer.nextToken() : "";
            String aptNbr = "";
            if (strTokenizer.hasMoreTokens()) {
                aptNbr = strTokenizer.nextToken();
            }
            returnValue.append(address);
            returnValue.append(appendPart);

            // An apartment part made only of spaces is left out.
            if (aptNbr.trim().length() > 0) {
                returnValue.append(prepPart);
                returnValue.append(aptNbr);
                returnValue.append(appendPart);
            }
        }

        if ((getGuestCity() != null) && (getGuestCity().trim().length() > 0)) {
            isCityInfoSet = true;
            returnValue.append(prepPart);
            returnValue.append(getGuestCity().trim());
        }

        // Without a city, state and zip are appended with no prefix, separator or closing
        // appendPart, so state "S" and zip "Z" alone give "SZ" after the street lines.
        if ((getGuestStateCD() != null) && (getGuestStateCD().trim().length() > 0)) {
            if (isCityInfoSet) {
                returnValue.append(" ");
            }
            returnValue.append(getGuestStateCD().trim());
        }

        if ((getGuestZip() != null) && (getGuestZip().trim().length() > 0)) {
            if (isCityInfoSet) {
                returnValue.append(" ");
            }
            returnValue.append(getGuestZip().trim());
        }

        if (isCityInfoSet) {
            returnValue.append(appendPart);
        }
        return returnValue.toString();
    }


    
	/**
	 * Returns the field for a ksoap2 property index, boxing primitives. The index order here, the
	 * names in getPropertyInfo and the 163 from getPropertyCount must agree, because ksoap2 pairs
	 * them by index. An index outside 0 to 162 returns null.
	 */
	@Override
	public Object getProperty(int index)
	{
		Object returnObj = null;
		
    	switch(index)
    	{
	    	case 0:
	        {
	            // A new property needs the next free index, 163, with matching cases in
	            // getPropertyInfo, a higher getPropertyCount and a read in the SOAP constructor.
	            returnObj = this.addressCD;
	            break;
	        }
	    	case 1:
	        {
	            returnObj = this.autoClose;
	            break;
	        }
	    	case 2:
	        {
	            returnObj = this.availableCalls;
	            break;
	        }
	    	case 3:
	        {
	            returnObj = this.barChips;
	            break;
	        }
	    	case 4:
	        {
	            // int fields come back boxed as Integer, long fields as Long and double fields as
	            // Double. A null vector, bean or String field is returned as null.
	            returnObj = this.businessID;
	            break;
	        }
	    	case 5:
	        {
	            returnObj = this.cashierID;
	            break;
	        }
	    	case 6:
	        {
	            returnObj = this.cCSurchargeAmount;
	            break;
	        }
	    	case 7:
	        {
	            returnObj = this.couponHeaderCodes;
	            break;
	        }
	    	case 8:
	        {
	            returnObj = this.creditCardTokens;
	            break;
	        }
	    	case 9:
	        {
	            returnObj = this.creditRedemptionBeans;
	            break;
	        }
	    	case 10:
	        {
	            returnObj = this.currentDiscountAmount;
	            break;
	        }
	    	case 11:
	        {
	            returnObj = this.customerCD;
	            break;
	        }
	    	case 12:
	        {
	            returnObj = this.deliveryAssignDateAsLong;
	            break;
	        }
	    	case 13:
	        {
	            returnObj = this.deliveryAssignedByEmpCD;
	            break;
	        }
	    	case 14:
	        {
	            returnObj = this.deliveryAssignedByName;
	            break;
	        }
	    	case 15:
	        {
	            returnObj = this.deliveryBearing;
	            break;
	        }
	    	case 16:
	        {
	            returnObj = this.deliveryDeliveredDateAsLong;
	            break;
	        }
	    	case 17:
	        {
	            returnObj = this.deliveryDistanceInMiles;
	            break;
	        }
	    	case 18:
	        {
	            returnObj = this.deliveryEmpCode;
	            break;
	        }
	    	case 19:
	        {
	            returnObj = this.deliveryEmpColor;
	            break;
	        }
	    	case 20:
	        {
	            returnObj = this.deliveryEmpName;
	            break;
	        }
	    	case 21:
	        {
	            returnObj = this.deliveryLatitude;
	            break;
	        }
	    	case 22:
	        {
	            returnObj = this.deliveryLongitude;
	            break;
	        }
	    	case 23:
	        {
	            returnObj = this.deliveryOFDDateAsLong;
	            break;
	        }
	    	case 24:
	        {
	            returnObj = this.deliveryStatusCD;
	            break;
	        }
	    	case 25:
	        {
	            returnObj = this.deliverySurcharge;
	            break;
	        }
	    	case 26:
	        {
	            returnObj = this.dineInSurcharge;
	            break;
	        }
	    	case 27:
	        {
	            returnObj = this.dineInTabName;
	            break;
	        }
	    	case 28:
	        {
	            returnObj = this.diningSectionName;
	            break;
	        }
	    	case 29:
	        {
	            returnObj = this.discountCount;
	            break;
	        }
	    	case 30:
	        {
	            returnObj = this.discountRedemptions;
	            break;
	        }
	    	case 31:
	        {
	            returnObj = this.discountTotalValue;
	            break;
	        }
	    	case 32:
	        {
	            returnObj = this.ebtSettleAmount;
	            break;
	        }
	    	case 33:
	        {
	            returnObj = this.fundraiserCount;
	            break;
	        }
	    	case 34:
	        {
	            returnObj = this.fundraiserTotalValue;
	            break;
	        }
	    	case 35:
	        {
	            returnObj = this.futureDayLkupCD;
	            break;
	        }
	    	case 36:
	        {
	            returnObj = this.futureTimeLkupCD;
	            break;
	        }
	    	case 37:
	        {
	            returnObj = this.giftCardRedemptions;
	            break;
	        }
	    	case 38:
	        {
	            returnObj = this.gratuity;
	            break;
	        }
	    	case 39:
	        {
	            returnObj = this.guestAddress;
	            break;
	        }
	    	case 40:
	        {
	            returnObj = this.guestCellServiceLkupCD;
	            break;
	        }
	    	case 41:
	        {
	            returnObj = this.guestCity;
	            break;
	        }
	    	case 42:
	        {
	            returnObj = this.guestDeliveryDistance;
	            break;
	        }
	    	case 43:
	        {
	            returnObj = this.guestDeliveryNotes;
	            break;
	        }
	    	case 44:
	        {
	            returnObj = this.guestEmail;
	            break;
	        }
	    	case 45:
	        {
	            returnObj = this.guestLatitude;
	            break;
	        }
	    	case 46:
	        {
	            returnObj = this.guestLongitude;
	            break;
	        }
	    	case 47:
	        {
	            returnObj = this.guestName;
	            break;
	        }
	    	case 48:
	        {
	            returnObj = this.guestOther;
	            break;
	        }
	    	case 49:
	        {
	            returnObj = this.guestOverideDelRules;
	            break;
	        }
	    	case 50:
	        {
	            returnObj = this.guestPhoneNumber;
	            break;
	        }
	    	case 51:
	        {
	            returnObj = this.guestStateCD;
	            break;
	        }
	    	case 52:
	        {
	            returnObj = this.guestZip;
	            break;
	        }
	    	case 53:
	        {
	            returnObj = this.intendsToPayCash;
	            break;
	        }
	    	case 54:
	        {
	            returnObj = this.intendsToPayCredit;
	            break;
	        }
	    	case 55:
	        {
	            returnObj = this.intendsToPayEBT;
	            break;
	        }
	    	case 56:
	        {
	            returnObj = this.isCustomDiscount;
	            break;
	        }
	    	case 57:
	        {
	            returnObj = this.isOrderDelivery;
	            break;
	        }
	    	case 58:
	        {
	            returnObj = this.isOrderDineIn;
	            break;
	        }
	    	case 59:
	        {
	            returnObj = this.isOrderFromKiosk;
	            break;
	        }
	    	case 60:
	        {
	            returnObj = this.isOrderFromWeb;
	            break;
	        }
	    	case 61:
	        {
	            returnObj = this.isOrderSettled;
	            break;
	        }
	    	case 62:
	        {
	            returnObj = this.isOrderTakeout;
	            break;
	        }
	    	case 63:
	        {
	            returnObj = this.isOrderUpdated;
	            break;
	        }
	    	case 64:
	        {
	            returnObj = this.isQuickCash;
	            break;
	        }
	    	case 65:
	        {
	            returnObj = this.isTaxExempt;
	            break;
	        }
	    	case 66:
	        {
	            returnObj = this.kDSBumpedTimestamp;
	            break;
	        }
	    	case 67:
	        {
	            returnObj = this.loyaltyCD;
	            break;
	        }
	    	case 68:
	        {
	            returnObj = this.loyaltyCurrentBalance;
	            break;
	        }
	    	case 69:
	        {
	            returnObj = this.loyaltyEarnedPoints;
	            break;
	        }
	    	case 70:
	        {
	            returnObj = this.loyaltyLevel;
	            break;
	        }
	    	case 71:
	        {
	            returnObj = this.loyaltyLevelAsOfOrder;
	            break;
	        }
	    	case 72:
	        {
	            returnObj = this.loyaltyLifeTimePoints;
	            break;
	        }
	    	case 73:
	        {
	            returnObj = this.loyaltyMemberSince;
	            break;
	        }
	    	case 74:
	        {
	            returnObj = this.loyaltyMessage;
	            break;
	        }
	    	case 75:
	        {
	            returnObj = this.loyaltyRedeemedPoints;
	            break;
	        }
	    	case 76:
	        {
	            // Vector fields are returned as the objects this header holds, so serialization
	            // writes their contents as they are at send time.
	            returnObj = this.menuItems;
	            break;
	        }
	    	case 77:
	        {
	            returnObj = this.nonEBTSettleAmount;
	            break;
	        }
	    	case 78:
	        {
	            returnObj = this.numberOfSeats;
	            break;
	        }
	    	case 79:
	        {
	            returnObj = this.occupiedTableColor;
	            break;
	        }
	    	case 80:
	        {
	            returnObj = this.oloType;
	            break;
	        }
	    	case 81:
	        {
	            returnObj = this.orderDateAsLong;
	            break;
	        }
	    	case 82:
	        {
	            returnObj = this.orderDelivery;
	            break;
	        }
	    	case 83:
	        {
	            returnObj = this.orderDineIn;
	            break;
	        }
	    	case 84:
	        {
	            returnObj = this.orderFromKiosk;
	            break;
	        }
	    	case 85:
	        {
	            returnObj = this.orderFromWeb;
	            break;
	        }
	    	case 86:
	        {
	            returnObj = this.orderNote;
	            break;
	        }
	    	case 87:
	        {
	            returnObj = this.orderNumber;
	            break;
	        }
	    	case 88:
	        {
	            returnObj = this.orderStationCD;
	            break;
	        }
	    	case 89:
	        {
	            returnObj = this.orderTakeout;
	            break;
	        }
	    	case 90:
	        {
	            returnObj = this.orderType;
	            break;
	        }
	    	case 91:
	        {
	            returnObj = this.pagerNumber;
	            break;
	        }
	    	case 92:
	        {
	            returnObj = this.payments;
	            break;
	        }
	    	case 93:
	        {
	            returnObj = this.placedCalls;
	            break;
	        }
	    	case 94:
	        {
	            returnObj = this.printStatus;
	            break;
	        }
	    	case 95:
	        {
	            // A single bean, not a vector, matching the PaymentsBean.class type given in
	            // getPropertyInfo.
	            returnObj = this.quickCashPaymentsBean;
	            break;
	        }
	    	case 96:
	        {
	            returnObj = this.readyForAsLong;
	            break;
	        }
	    	case 97:
	        {
	            returnObj = this.receiptPrintedTimestamp;
	            break;
	        }
	    	case 98:
	        {
	            returnObj = this.registerDrawerOccurCD;
	            break;
	        }
	    	case 99:
	        {
	            returnObj = this.remotePrintStatus;
	            break;
	        }
	    	case 100:
	        {
	            returnObj = this.resultMessage;
	            break;
	        }
	    	case 101:
	        {
	            returnObj = this.serverID;
	            break;
	        }
	    	case 102:
	        {
	            returnObj = this.serverName;
	            break;
	        }
	    	case 103:
	        {
	            returnObj = this.settleAmount;
	            break;
	        }
	    	case 104:
	        {
	            returnObj = this.settleDateAsLong;
	            break;
	        }
	    	case 105:
	        {
	            returnObj = this.settleEmployeeName;
	            break;
	        }
	    	case 106:
	        {
	            returnObj = this.settleStationName;
	            break;
	        }
	    	case 107:
	        {
	            returnObj = this.storeFrontCD;
	            break;
	        }
	    	case 108:
	        {
	            returnObj = this.storeName;
	            break;
	        }
	    	case 109:
	        {
	            returnObj = this.storePhoneNumber;
	            break;
	        }
	    	case 110:
	        {
	            returnObj = this.subTotal;
	            break;
	        }
	    	case 111:
	        {
	            returnObj = this.success;
	            break;
	        }
	    	case 112:
	        {
	            returnObj = this.tableCD;
	            break;
	        }
	    	case 113:
	        {
	            returnObj = this.tableName;
	            break;
	        }
	    	case 114:
	        {
	            returnObj = this.takeOutSurcharge;
	            break;
	        }
	    	case 115:
	        {
	            returnObj = this.taxAmount;
	            break;
	        }
	    	case 116:
	        {
	            returnObj = this.taxAmount2;
	            break;
	        }
	    	case 117:
	        {
	            returnObj = this.taxAmount3;
	            break;
	        }
	    	case 118:
	        {
	            returnObj = this.taxExempt;
	            break;
	        }
	    	case 119:
	        {
	            returnObj = this.ticketNumber;
	            break;
	        }
	    	case 120:
	        {
	            returnObj = this.timeOffSetMinutes;
	            break;
	        }
	    	case 121:
	        {
	            returnObj = this.tokenCCCardHolderName;
	            break;
	        }
	    	case 122:
	        {
	            returnObj = this.tokenCCCardType;
	            break;
	        }
	    	case 123:
	        {
	            returnObj = this.tokenCCExpDate;
	            break;
	        }
	    	case 124:
	        {
	            returnObj = this.tokenCCID;
	            break;
	        }
	    	case 125:
	        {
	            returnObj = this.tokenCCLast4Digits;
	            break;
	        }
	    	case 126:
	        {
	            returnObj = this.tokenCCValue;
	            break;
	        }
	    	case 127:
	        {
	            returnObj = this.transCode;
	            break;
	        }
	    	case 128:
	        {
	            returnObj = this.updateDisplayOrder;
	            break;
	        }
	    	case 129:
	        {
	            returnObj = this.updateTimeStamp;
	            break;
	        }
	    	case 130:
	        {
	            // Returns voidDateAsLongField, published under the name voidDateAsLong. Indexes
	            // 131 to 134 return the other void fields in the same way.
	            returnObj = this.voidDateAsLongField;
	            break;
	        }
	    	case 131:
	        {
	            returnObj = this.voidNoteField;
	            break;
	        }
	    	case 132:
	        {
	            returnObj = this.voidServerIDField;
	            break;
	        }
	    	case 133:
	        {
	            returnObj = this.voidServerNameField;
	            break;
	        }
	    	case 134:
	        {
	            returnObj = this.voidStationCDField;
	            break;
	        }
	    	case 135:
	        {
	            returnObj = this.waitingTimeEnd;
	            break;
	        }
	    	case 136:
	        {
	            returnObj = this.waitingTimeStart;
	            break;
	        }
	    	case 137:
	        {
	            returnObj = this.wasTaxExemptUpdated;
	            break;
	        }
	        case 138:
	        {
	            returnObj = this.deliveryDriverRequestedAsLong;
	            break;
	        }
	        case 139:
	        {
	            returnObj = this.deliveryDriverCancelledAsLong;
	            break;
	        }
	        case 140:
	        {
	            returnObj = this.deliveryDriverCancelledEmpCode;
	            break;
	        }
	        case 141:
	        {
	            returnObj = this.deliveryDriverCancelledEmpName;
	            break;
	        }
	        case 142:
	        {
	            returnObj = this.deliveryDriverRequestedEmpCode;
	            break;
	        }
	        case 143:
	        {
	            returnObj = this.deliveryDriverRequestedEmpName;
	            break;
	        }
	        case 144:
	        {
	            returnObj = this.deliveryDriverExternalID;
	            break;
	        }
	        case 145:
	        {
	            returnObj = this.deliveryDriverRequestID;
	            break;
	        }
	        case 146:
	        {
	            // ccCashDiscount is published as "cCCashDiscount" at this index.
	            returnObj = this.ccCashDiscount;
	            break;
	        }
	        case 147:
	        {
	            returnObj = this.deliveryDriverEstimateAsLong;
	            break;
	        }
	        case 148:
	        {
	            returnObj = this.kitchenAllItemsPrinted;
	            break;
	        }
	        case 149:
	        {
	        	returnObj = this.remoteRecallType;
	        	break;
	        }
	        case 150:
	        {
	        	returnObj = this.refundDateAsLong;
	        	break;
	        }
	        case 151:
	        {
	        	// The private online-order fields are published here like the public ones, so they
	        	// travel in both directions.
	        	returnObj = this.oloRequiresConfirmation;
	        	break;
	        }
	        case 152:
	        {
	        	returnObj = this.oloConfirmRequiresTimeSel;
	        	break;
	        }
	        case 153:
	        {
	        	returnObj = this.oloConfirmServerID;
	        	break;
	        }
	        case 154:
	        {
	        	returnObj = this.oloConfirmRequestTimestamp;
	        	break;
	        }
	        case 155:
	        {
	        	returnObj = this.oloConfirmFulfilledTimestamp;
	        	break;
	        }
	        case 156:
	        {
	        	returnObj = this.oloEligibleForCancel;
	        	break;
	        }
	        case 157:
	        {
	        	returnObj = this.oloCancelServerID;
	        	break;
	        }
	        case 158:
	        {
	        	returnObj = this.oloCancelRequestTimestamp;
	        	break;
	        }
	        case 159:
	        {
	        	returnObj = this.oloCancelFulfilledTimestamp;
	        	break;
	        }
	        case 160:
	        {
	        	returnObj = this.taxAmountCCSurcharge;
	        	break;
	        }
	        case 161:
	        {
	        	returnObj = this.taxAmountSurchage;
	        	break;
	        }
	        case 162:
	        {
	        	// The last index. getPropertyCount returns 163, so indexes 0 through 162 are all
	        	// visited.
	        	returnObj = this.orderFulfilledDateAsLong;
	        	break;
	        }
    	}
    	
    	return returnObj;
	}
	

/**
 * Describes the serializable properties of the order header, mapping each index to its
 * type and name, and holds the default delivery time value.
 */


	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// Sets the wire type and name for each index; an unknown index leaves info as it was
		// passed in. The names must match the strings the SOAP constructor looks up.
		switch(index) {
			case 0:
				// long and double fields use Long.class and Double.class, while int, boolean,
				// String and vector fields use PropertyInfo's class constants.
				info.type = Long.class;
				info.name = "addressCD";
				break;
			case 1:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "autoClose";
				break;
			case 2:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "availableCalls";
				break;
			case 3:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "barChips";
				break;
			case 4:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "businessID";
				break;
			case 5:
				info.type = Long.class;
				info.name = "cashierID";
				break;
			case 6:
				info.type = Double.class;
				info.name = "cCSurchargeAmount";
				break;
			case 7:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "couponHeaderCodes";
				break;
			case 8:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "creditCardTokens";
				break;
			case 9:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "creditRedemptionBeans";
				break;
			case 10:
				info.type = Double.class;
				info.name = "currentDiscountAmount";
				break;
			case 11:
				info.type = Long.class;
				info.name = "customerCD";
				break;
			case 12:
				info.type = Long.class;
				info.name = "deliveryAssignDateAsLong";
				break;
			case 13:
				info.type = Long.class;
				info.name = "deliveryAssignedByEmpCD";
				break;
			case 14:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "deliveryAssignedByName";
				break;
			case 15:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "deliveryBearing";
				break;
			case 16:
				info.type = Long.class;
				info.name = "deliveryDeliveredDateAsLong";
				break;
			case 17:
				info.type = Double.class;
				info.name = "deliveryDistanceInMiles";
				break;
			case 18:
				info.type = Long.class;
				info.name = "deliveryEmpCode";
				break;
			case 19:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "deliveryEmpColor";
				break;
			case 20:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "deliveryEmpName";
				break;
			case 21:
				info.type = Double.class;
				info.name = "deliveryLatitude";				
				break;
			case 22:
				info.type = Double.class;
				info.name = "deliveryLongitude";				
				break;
			case 23:
				info.type = Long.class;
				info.name = "deliveryOFDDateAsLong";
				break;
			case 24:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "deliveryStatusCD";
				break;
			case 25:
				info.type = Double.class;
				info.name = "deliverySurcharge";
				break;
			case 26:
				info.type = Double.class;
				info.name = "dineInSurcharge";
				break;
			case 27:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "dineInTabName";
				break;
			case 28:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "diningSectionName";
				break;
			case 29:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "discountCount";
				break;
			case 30:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "discountRedemptions";
				break;
			case 31:
				info.type = Double.class;
				info.name = "discountTotalValue";
				break;
			case 32:
				info.type = Double.class;
				info.name = "ebtSettleAmount";
				break;
			case 33:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "fundraiserCount";
				break;
			case 34:
				info.type = Double.class;
				info.name = "fundraiserTotalValue";
				break;
			case 35:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "futureDayLkupCD";
				break;
			case 36:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "futureTimeLkupCD";
				break;
			case 37:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "giftCardRedemptions";
				break;
			case 38:
				info.type = Double.class;
				info.name = "gratuity";
				break;
			case 39:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "guestAddress";
				break;	
			case 40:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "guestCellServiceLkupCD";
				break;				
			case 41:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "guestCity";
				break;
			case 42:
				info.type = Double.class;
				info.name = "guestDeliveryDistance";				
				break;
			case 43:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "guestDeliveryNotes";
				break;	
			case 44:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "guestEmail";
				break;	
			case 45:
				info.type = Double.class;
				info.name = "guestLatitude";				
				break;
			case 46:
				info.type = Double.class;
				info.name = "guestLongitude";				
				break;
			case 47:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "guestName";
				break;		
			case 48:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "guestOther";
				break;				
			case 49:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "guestOverideDelRules";
				break;
			case 50:
				info.type = Long.class;
				info.name = "guestPhoneNumber";
				break;
			case 51:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "guestStateCD";
				break;	
			case 52:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "guestZip";
				break;					
			case 53:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "intendsToPayCash";
				break;
			case 54:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "intendsToPayCredit";
				break;
			case 55:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "intendsToPayEBT";
				break;
			case 56:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "isCustomDiscount";
				break;
			case 57:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "isOrderDelivery";
				break;
			case 58:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "isOrderDineIn";
				break;
			case 59:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "isOrderFromKiosk";
				break;
			case 60:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "isOrderFromWeb";
				break;
			case 61:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "isOrderSettled";
				break;
			case 62:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "isOrderTakeout";
				break;
			case 63:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "isOrderUpdated";
				break;
			case 64:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "isQuickCash";
				break;
			case 65:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "isTaxExempt";
				break;
			case 66:
				// Among the long fields, only kDSBumpedTimestamp is declared with
				// PropertyInfo.LONG_CLASS.
				info.type = PropertyInfo.LONG_CLASS;
				info.name = "kDSBumpedTimestamp";
				break;
			case 67:
				info.type = Long.class;
				info.name = "loyaltyCD";
				break;
			case 68:
				info.type = Long.class;
				info.name = "loyaltyCurrentBalance";
				break;
			case 69:
				info.type = Long.class;
				info.name = "loyaltyEarnedPoints";
				break;
			case 70:
				info.type = Long.class;
				info.name = "loyaltyLevel";
				break;	
			case 71:
				info.type = Long.class;
				info.name = "loyaltyLevelAsOfOrder";
				break;
			case 72:
				info.type = Long.class;
				info.name = "loyaltyLifeTimePoints";
				break;
			case 73:
				info.type = Long.class;
				info.name = "loyaltyMemberSince";
				break;
			case 74:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "loyaltyMessage";
				break;	
			case 75:
				info.type = Long.class;
				info.name = "loyaltyRedeemedPoints";
				break;				
			case 76:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "menuItems";
				break;
			case 77:
				info.type = Double.class;
				info.name = "nonEBTSettleAmount";
				break;
			case 78:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "numberOfSeats";
				break;				
			case 79:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "occupiedTableColor";
				break;
			case 80:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "oloType";
				break;
			case 81:
				info.type = Long.class;
				info.name = "orderDateAsLong";
				break;
			case 82:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "orderDelivery";
				break;
			case 83:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "orderDineIn";
				break;
			case 84:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "orderFromKiosk";
				break;
			case 85:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "orderFromWeb";
				break;
			case 86:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "orderNote";
				break;
			case 87:
				info.type = Long.class;
				info.name = "orderNumber";
				break;
			case 88:
				info.type = Long.class;
				info.name = "orderStationCD";
				break;
			case 89:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "orderTakeout";
				break;
			case 90:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "orderType";
				break;
			case 91:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "pagerNumber";
				break;	
			case 92:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "payments";
				break;
			case 93:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "placedCalls";
				break;				
			case 94:
				info.type = Long.class;
				info.name = "printStatus";
				break;
			case 95:
				// Typed as PaymentsBean.class, matching the single bean the SOAP constructor
				// builds for this property.
				info.type = PaymentsBean.class;
				info.name = "quickCashPaymentsBean";
				break;
			case 96:
				info.type = Long.class;
				info.name = "readyForAsLong";
				break;			
			case 97:
				info.type = Long.class;
				info.name = "receiptPrintedTimestamp";
				break;
			case 98:
				info.type = Long.class;
				info.name = "registerDrawerOccurCD";
				break;
			case 99:
				info.type = Long.class;
				info.name = "remotePrintStatus";
				break;
			case 100:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "resultMessage";
				break;
			case 101:
				info.type = Long.class;
				info.name = "serverID";
				break;
			case 102:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "serverName";
				break;
			case 103:
				info.type = Double.class;
				info.name = "settleAmount";
				break;	
			case 104:
				info.type = Long.class;
				info.name = "settleDateAsLong";
				break;	
			case 105:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "settleEmployeeName";
				break;
			case 106:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "settleStationName";
				break;
			case 107:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "storeFrontCD";
				break;	
			case 108:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "storeName";
				break;
			case 109:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "storePhoneNumber";
				break;
			case 110:
				info.type = Double.class;
				info.name = "subTotal";
				break;	
			case 111:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "success";
				break;
			case 112:
				info.type = Long.class;
				info.name = "tableCD";
				break;
			case 113:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "tableName";
				break;
			case 114:
				info.type = Double.class;
				info.name = "takeOutSurcharge";
				break;	
			case 115:
				info.type = Double.class;
				info.name = "taxAmount";
				break;	
			case 116:
				info.type = Double.class;
				info.name = "taxAmount2";
				break;
			case 117:
				info.type = Double.class;
				info.name = "taxAmount3";
				break;	
			case 118:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "taxExempt";
				break;	
			case 119:
				info.type = Long.class;
				info.name = "ticketNumber";
				break;
			case 120:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "timeOffSetMinutes";
				break;
			case 121:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "tokenCCCardHolderName";
				break;
			case 122:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "tokenCCCardType";
				break;
			case 123:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "tokenCCExpDate";
				break;
			case 124:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "tokenCCID";
				break;	
			case 125:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "tokenCCLast4Digits";
				break;
			case 126:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "tokenCCValue";
				break;
			case 127:
				info.type = Long.class;
				info.name = "transCode";
				break;
			case 128:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "updateDisplayOrder";
				break;	
			case 129:
				info.type = Long.class;
				info.name = "updateTimeStamp";
				break;
			case 130:
				info.type = Long.class;
				// The wire names for indexes 130 to 134 drop the "Field" suffix of the Java
				// fields, and the SOAP constructor reads the same shorter names.
				info.name = "voidDateAsLong";
				break;
			case 131:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "voidNote";
				break;
			case 132:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "voidServerID";
				break;
			case 133:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "voidServerName";
				break;
			case 134:
				info.type = Long.class;
				info.name = "voidStationCD";
				break;
			case 135:
				info.type = Long.class;
				info.name = "waitingTimeEnd";
				break;
			case 136:
				info.type = Long.class;
				info.name = "waitingTimeStart";
				break;
			case 137:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "wasTaxExemptUpdated";
				break;
			case 138:
				info.type = Long.class;
				info.name = "deliveryDriverRequestedAsLong";
				break;
			case 139:
				info.type = Long.class;
				info.name = "deliveryDriverCancelledAsLong";	
				break;
			case 140:
				info.type = Long.class;
				info.name = "deliveryDriverCancelledEmpCode";	
				break;	
			case 141:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "deliveryDriverCancelledEmpName";
				break;
			case 142:
				info.type = Long.class;
				info.name = "deliveryDriverRequestedEmpCode";	
				break;	
			case 143:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "deliveryDriverRequestedEmpName";
				break;
			case 144:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "deliveryDriverExternalID";
				break;
			case 145:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "deliveryDriverRequestID";
				break;
			case 146:
				info.type = Double.class;
				// Spelled with a capital second C, the name the SOAP constructor reads into
				// ccCashDiscount.
				info.name = "cCCashDiscount";
				break;	
			case 147:
				info.type = Long.class;
				info.name = "deliveryDriverEstimateAsLong";
				break;	
			case 148:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "kitchenAllItemsPrinted";			
				break;
			case 149:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "remoteRecallType";			
				break;
			case 150:
				info.type = Long.class;
				info.name = "refundDateAsLong";
				break;		
			case 151:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "oloRequiresConfirmation";	
				break;
			case 152:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "oloConfirmRequiresTimeSel";	
				break;
			case 153:
				info.type = Long.class;
				info.name = "oloConfirmServerID";	
				break;
			case 154:
				info.type = Long.class;
				info.name = "oloConfirmRequestTimestamp";	
				break;
			case 155:
				info.type = Long.class;
				info.name = "oloConfirmFulfilledTimestamp";	
				break;
			case 156:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "oloEligibleForCancel";	
				break;
			case 157:
				info.type = Long.class;
				info.name = "oloCancelServerID";	
				break;
			case 158:
				info.type = Long.class;
				info.name = "oloCancelRequestTimestamp";	
				break;
			case 159:
				info.type = Long.class;
				info.name = "oloCancelFulfilledTimestamp";	
				break;
			case 160:
				info.type = Double.class;
				info.name = "taxAmountCCSurcharge";
				break;
			case 161:
				info.type = Double.class;
				// The spelling "taxAmountSurchage" is shared with the field and with the
				// constructor's lookup. Changing only one side loses the value on a round trip.
				info.name = "taxAmountSurchage";
				break;	
			case 162:
	                        info.type = Long.class;
        	                info.name = "orderFulfilledDateAsLong";
                	        break;
			default:
				break;
		}
	}


	public long getDefaultDeliveryTime() {
		return defaultDeliveryTime;
	}
	

// Accessor methods and public fields that hold a cloud cart order header's pricing,
// delivery, guest and loyalty data.


  public int getDiscountCount()
  {
    return this.discountCount;
  }
  public void setDiscountCount(int discountCount) {
    this.discountCount = discountCount;
  }
  /**
   * A stored value only. It is not recalculated from discountRedemptions, which
   * getTotalPaymentCredCouponValues sums instead.
   */
  public double getCurrentDiscountAmount() {
    return this.currentDiscountAmount;
  }
  public void setCurrentDiscountAmount(double currentDiscountAmount) {
    this.currentDiscountAmount = currentDiscountAmount;
  }
  /**
   * Stored as received or set. No method here derives it from the redemption vector.
   */
  public double getDiscountTotalValue() {
    return this.discountTotalValue;
  }
  public void setDiscountTotalValue(double discountTotalValue) {
    this.discountTotalValue = discountTotalValue;
  }
  /**
   * Returns the live vector. getNumberOfNonDeletedDiscounts and getCurrentDiscountState read it,
   * and setAllCouponsToDeleted changes it in place.
   */
  public VectorDiscountRedemptionBean getDiscountRedemptions() {
    return this.discountRedemptions;
  }
  /**
   * Replacing the vector changes every discount count and total computed afterwards. null counts
   * as no discounts.
   */
  public void setDiscountRedemptions(VectorDiscountRedemptionBean discountRedemptions) {
    this.discountRedemptions = discountRedemptions;
  }
  public int getFundraiserCount() {
    return this.fundraiserCount;
  }
  public void setFundraiserCount(int fundraiserCount) {
    this.fundraiserCount = fundraiserCount;
  }
  public double getFundraiserTotalValue() {
    return this.fundraiserTotalValue;
  }
  public void setFundraiserTotalValue(double fundraiserTotalValue) {
    this.fundraiserTotalValue = fundraiserTotalValue;
  }
  /**
   * The gratuity is stored and serialized but is not part of any total computed in this class.
   */
  public double getGratuity() {
    return this.gratuity;
  }
  public void setGratuity(double gratuity) {
    this.gratuity = gratuity;
  }
  public long getOrderDateAsLong() {
    return this.orderDateAsLong;
  }
  public void setOrderDateAsLong(long orderDateAsLong) {
    this.orderDateAsLong = orderDateAsLong;
  }
  /**
   * getReceiptSettleName reads this to print the full ID in its label.
   */
  public long getCashierID() {
    return this.cashierID;
  }
  public void setCashierID(long cashierID) {
    this.cashierID = cashierID;
  }
  public int getBusinessID() {
    return this.businessID;
  }
  public void setBusinessID(int businessID) {
    this.businessID = businessID;
  }

  public long getCustomerCD() {
    return this.customerCD;
  }
  public void setCustomerCD(long customerCD) {
    this.customerCD = customerCD;
  }
  public boolean isCustomDiscount() {
    return this.isCustomDiscount;
  }
  public void setCustomDiscount(boolean isCustomDiscount) {
    this.isCustomDiscount = isCustomDiscount;
  }
  public int getFutureDayLkupCD() {
    return this.futureDayLkupCD;
  }
  public void setFutureDayLkupCD(int futureDayLkupCD) {
    this.futureDayLkupCD = futureDayLkupCD;
  }
  public int getFutureTimeLkupCD() {
    return this.futureTimeLkupCD;
  }
  public void setFutureTimeLkupCD(int futureTimeLkupCD) {
    this.futureTimeLkupCD = futureTimeLkupCD;
  }

  /**
   * Returns the live item vector or null. getTotalItemsInCart and cloneAndCombineForPrint read the
   * items through this getter.
   */
  public VectorCloudCartMenuItemWSBean getMenuItems() {
    return this.menuItems;
  }
  /**
   * After setting null, the next addCartItem call creates a fresh vector.
   */
  public void setMenuItems(VectorCloudCartMenuItemWSBean menuItems) {
    this.menuItems = menuItems;
  }
  public int getNumberOfSeats() {
    return this.numberOfSeats;
  }
  public void setNumberOfSeats(int dineInNumberOfSeats) {
    this.numberOfSeats = dineInNumberOfSeats;
  }

  public boolean isIntendsToPayEBT() {
    return this.intendsToPayEBT;
  }
  public void setIntendsToPayEBT(boolean intendsToPayEBT) {
    this.intendsToPayEBT = intendsToPayEBT;
  }
  public boolean isIntendsToPayCredit() {
    return this.intendsToPayCredit;
  }
  public void setIntendsToPayCredit(boolean intendsToPayCredit) {
    this.intendsToPayCredit = intendsToPayCredit;
  }
  public boolean isIntendsToPayCash() {
    return this.intendsToPayCash;
  }
  public void setIntendsToPayCash(boolean intendsToPayCash) {
    this.intendsToPayCash = intendsToPayCash;
  }
  public boolean isOrderSettled() {
    return this.isOrderSettled;
  }
  public void setOrderSettled(boolean isOrderSettled) {
    this.isOrderSettled = isOrderSettled;
  }
  public boolean isGuestOverideDelRules() {
    return this.guestOverideDelRules;
  }
  public void setGuestOverideDelRules(boolean overideDeliveryRules) {
    this.guestOverideDelRules = overideDeliveryRules;
  }
  public String getGuestName() {
    return this.guestName;
  }
  public void setGuestName(String guestName) {
    this.guestName = guestName;
  }
  public long getGuestPhoneNumber() {
    return this.guestPhoneNumber;
  }
  public void setGuestPhoneNumber(long guestPhoneNumber) {
    this.guestPhoneNumber = guestPhoneNumber;
  }
  public String getGuestEmail() {
    return this.guestEmail;
  }
  public void setGuestEmail(String guestEmail) {
    this.guestEmail = guestEmail;
  }
  public String getGuestOther() {
    return this.guestOther;
  }
  public void setGuestOther(String guestOther) {
    this.guestOther = guestOther;
  }
  /**
   * Returns the raw text, which may hold a street and an apartment separated by ';';
   * getFullAddress(String, String) splits it there.
   */
  public String getGuestAddress() {
    return this.guestAddress;
  }
  public void setGuestAddress(String guestAddress) {
    this.guestAddress = guestAddress;
  }
  public String getGuestCity() {
    return this.guestCity;
  }
  public void setGuestCity(String guestCity) {
    this.guestCity = guestCity;
  }
  public String getGuestStateCD() {
    return this.guestStateCD;
  }
  public void setGuestStateCD(String guestStateCD) {
    this.guestStateCD = guestStateCD;
  }
  public String getGuestZip() {
    return this.guestZip;
  }
  public void setGuestZip(String guestZip) {
    this.guestZip = guestZip;
  }
  public int getGuestCellServiceLkupCD() {
    return this.guestCellServiceLkupCD;
  }
  public void setGuestCellServiceLkupCD(int guestCellServiceLkupCD) {
    this.guestCellServiceLkupCD = guestCellServiceLkupCD;
  }
  public double getGuestLongitude() {
    return this.guestLongitude;
  }
  public void setGuestLongitude(double guestLongitude) {
    this.guestLongitude = guestLongitude;
  }
  public double getGuestLatitude() {
    return this.guestLatitude;
  }
  public void setGuestLatitude(double guestLatitude) {
    this.guestLatitude = guestLatitude;
  }
  public double getGuestDeliveryDistance() {
    return this.guestDeliveryDistance;
  }
  public void setGuestDeliveryDistance(double guestDeliveryDistance) {
    this.guestDeliveryDistance = guestDeliveryDistance;
  }
  public String getGuestDeliveryNotes() {
    return this.guestDeliveryNotes;
  }
  public void setGuestDeliveryNotes(String guestDeliveryNotes) {
    this.guestDeliveryNotes = guestDeliveryNotes;
  }
  public String getDeliveryEmpName() {
    return this.deliveryEmpName;
  }
  public void setDeliveryEmpName(String deliveryEmpName) {
    this.deliveryEmpName = deliveryEmpName;
  }
  public String getDeliveryAssignedByName() {
    return this.deliveryAssignedByName;
  }
  public void setDeliveryAssignedByName(String deliveryAssignedByName) {
    this.deliveryAssignedByName = deliveryAssignedByName;
  }
  public String getDeliveryEmpColor() {
    return this.deliveryEmpColor;
  }
  public void setDeliveryEmpColor(String deliveryEmpColor) {
    this.deliveryEmpColor = deliveryEmpColor;
  }
  public String getDeliveryBearing() {
    return this.deliveryBearing;
  }
  public void setDeliveryBearing(String deliveryBearing) {
    this.deliveryBearing = deliveryBearing;
  }
  public long getDeliveryEmpCode() {
    return this.deliveryEmpCode;
  }
  public void setDeliveryEmpCode(long deliveryEmpCode) {
    this.deliveryEmpCode = deliveryEmpCode;
  }
  public long getDeliveryAssignedByEmpCD() {
    return this.deliveryAssignedByEmpCD;
  }
  public void setDeliveryAssignedByEmpCD(long deliveryAssignedByEmpCD) {
    this.deliveryAssignedByEmpCD = deliveryAssignedByEmpCD;
  }
  public long getDeliveryAssignDateAsLong() {
    return this.deliveryAssignDateAsLong;
  }
  public void setDeliveryAssignDateAsLong(long deliveryAssignDateAsLong) {
    this.deliveryAssignDateAsLong = deliveryAssignDateAsLong;
  }
  public long getDeliveryOFDDateAsLong() {
    return this.deliveryOFDDateAsLong;
  }
  public void setDeliveryOFDDateAsLong(long deliveryOFDDateAsLong) {
    this.deliveryOFDDateAsLong = deliveryOFDDateAsLong;
  }
  public long getDeliveryDeliveredDateAsLong() {
    return this.deliveryDeliveredDateAsLong;
  }
  public void setDeliveryDeliveredDateAsLong(long deliveryDeliveredDateAsLong) {
    this.deliveryDeliveredDateAsLong = deliveryDeliveredDateAsLong;
  }
  public double getDeliveryDistanceInMiles() {
    return this.deliveryDistanceInMiles;
  }
  public void setDeliveryDistanceInMiles(double deliveryDistanceInMiles) {
    this.deliveryDistanceInMiles = deliveryDistanceInMiles;
  }
  public double getDeliveryLatitude() {
    return this.deliveryLatitude;
  }
  public void setDeliveryLatitude(double deliveryLatitude) {
    this.deliveryLatitude = deliveryLatitude;
  }
  public double getDeliveryLongitude() {
    return this.deliveryLongitude;
  }
  public void setDeliveryLongitude(double deliveryLongitude) {
    this.deliveryLongitude = deliveryLongitude;
  }
  public int getDeliveryStatusCD() {
    return this.deliveryStatusCD;
  }
  public void setDeliveryStatusCD(int deliveryStatusCD) {
    this.deliveryStatusCD = deliveryStatusCD;
  }
  public long getAddressCD() {
    return this.addressCD;
  }
  public void setAddressCD(long addressCD) {
    this.addressCD = addressCD;
  }

  public long getLoyaltyCD()
  {
    return this.loyaltyCD;
  }
  public void setLoyaltyCD(long loyaltyCD) {
    this.loyaltyCD = loyaltyCD;
  }
  public long getLoyaltyCurrentBalance() {
    return this.loyaltyCurrentBalance;
  }
  public void setLoyaltyCurrentBalance(long loyaltyCurrentBalance) {
    this.loyaltyCurrentBalance = loyaltyCurrentBalance;
  }
  public long getLoyaltyEarnedPoints() {
    return this.loyaltyEarnedPoints;
  }
  public void setLoyaltyEarnedPoints(long loyaltyEarnedPoints) {
    this.loyaltyEarnedPoints = loyaltyEarnedPoints;
  }
  public long getLoyaltyLifeTimePoints() {
    return this.loyaltyLifeTimePoints;
  }
  public void setLoyaltyLifeTimePoints(long loyaltyLifeTimePoints) {
    this.loyaltyLifeTimePoints = loyaltyLifeTimePoints;
  }
  public long getLoyaltyLevelAsOfOrder() {
    return this.loyaltyLevelAsOfOrder;
  }
  public void setLoyaltyLevelAsOfOrder(long loyaltyLevelAsOfOrder) {
    this.loyaltyLevelAsOfOrder = loyaltyLevelAsOfOrder;
  }
  public long getLoyaltyLevel() {
    return this.loyaltyLevel;
  }
  public void setLoyaltyLevel(long loyaltyLevel) {
    this.loyaltyLevel = loyaltyLevel;
  }
  public long getLoyaltyMemberSince() {
    return this.loyaltyMemberSince;
  }
  public void setLoyaltyMemberSince(long loyaltyMemberSince) {
    this.loyaltyMemberSince = loyaltyMemberSince;
  }
  public long getLoyaltyRedeemedPoints() {
    return this.loyaltyRedeemedPoints;
  }
  public void setLoyaltyRedeemedPoints(long loyaltyRedeemedPoints) {
    this.loyaltyRedeemedPoints = loyaltyRedeemedPoints;
  }

  public String getLoyaltyMessage()
  {
    return this.loyaltyMessage;
  }
  public void setLoyaltyMessage(String loyaltyMessage) {
    this.loyaltyMessage = loyaltyMessage;
  }
  public boolean isOrderUpdated() {
    return this.isOrderUpdated;
  }
  public void setOrderUpdated(boolean updated) {
    this.isOrderUpdated = updated;
  }
  public VectorCloudCallDefinitionBean getAvailableCalls() {
    return this.availableCalls;
  }
  public void setAvailableCalls(VectorCloudCallDefinitionBean availableCalls) {
    this.availableCalls = availableCalls;
  }
  public String getOccupiedTableColor() {
    return this.occupiedTableColor;
  }
  public void setOccupiedTableColor(String occupiedTableColor) {
    this.occupiedTableColor = occupiedTableColor;
  }
  /**
   * getBaseAmount and getCashAmountCurrentDue read the surcharge through this getter.
   */
  public double getcCSurchargeAmount() {
    return this.cCSurchargeAmount;
  }
  public void setcCSurchargeAmount(double cCSurchargeAmount) {
    this.cCSurchargeAmount = cCSurchargeAmount;
  }
  public VectorCreditCardTokenStub getCreditCardTokens() {
    return this.creditCardTokens;
  }
  public void setCreditCardTokens(VectorCreditCardTokenStub creditCardTokens) {
    this.creditCardTokens = creditCardTokens;
  }
  public double getDeliverySurcharge() {
    return this.deliverySurcharge;
  }
  public void setDeliverySurcharge(double deliverySurcharge) {
    this.deliverySurcharge = deliverySurcharge;
  }
  public double getDineInSurcharge() {
    return this.dineInSurcharge;
  }
  public void setDineInSurcharge(double dineInSurcharge) {
    this.dineInSurcharge = dineInSurcharge;
  }
  public String getDineInTabName() {
    return this.dineInTabName;
  }
  public void setDineInTabName(String dineInTabName) {
    this.dineInTabName = dineInTabName;
  }
  public boolean isAutoClose() {
    return this.autoClose;
  }
  public void setAutoClose(boolean dineInHasAutoClose) {
    this.autoClose = dineInHasAutoClose;
  }
  public String getDiningSectionName() {
    return this.diningSectionName;
  }
  public void setDiningSectionName(String diningSectionName) {
    this.diningSectionName = diningSectionName;
  }
  /**
   * Live vector. Removed credits stay in it and are skipped by getTotalPaymentCredCouponValues,
   * hasPaymentsOrCredits and hasCredits.
   */
  public VectorCloudCustomerCreditRedemptionBean getCreditRedemptionBeans()
  {
    return this.creditRedemptionBeans;
  }
  public void setCreditRedemptionBeans(VectorCloudCustomerCreditRedemptionBean creditRedemptionBeans) {
    this.creditRedemptionBeans = creditRedemptionBeans;
  }
  public boolean isQuickCash() {
    return this.isQuickCash;
  }
  public void setQuickCash(boolean isQuickCash) {
    this.isQuickCash = isQuickCash;
  }
  /**
   * Live vector read by getTotalCCCashDiscount, getTotalPaymentCredCouponValues and
   * hasPaymentsOrCredits. Removed redemptions stay in it and are skipped by those methods.
   */
  public VectorCloudGiftCardRedemptionBean getGiftCardRedemptions() {
    return this.giftCardRedemptions;
  }
  public void setGiftCardRedemptions(VectorCloudGiftCardRedemptionBean giftCardRedemptions) {
    this.giftCardRedemptions = giftCardRedemptions;
  }
  public double getNonEBTSettleAmount() {
    return this.nonEBTSettleAmount;
  }
  public void setNonEBTSettleAmount(double nonEBTSettleAmount) {
    this.nonEBTSettleAmount = nonEBTSettleAmount;
  }
  public double getEbtSettleAmount() {
    return this.ebtSettleAmount;
  }
  public void setEbtSettleAmount(double ebtSettleAmount) {
    this.ebtSettleAmount = ebtSettleAmount;
  }
  /**
   * Live vector. Only redeemed, non-voided chips add to getTotalPaymentCredCouponValues.
   */
  public VectorCloudBarChipBean getBarChips() {
    return this.barChips;
  }
  public void setBarChips(VectorCloudBarChipBean barChips) {
    this.barChips = barChips;
  }
  public VectorInt64 getCouponHeaderCodes() {
    return this.couponHeaderCodes;
  }
  public void setCouponHeaderCodes(VectorInt64 couponHeaderCodes) {
    this.couponHeaderCodes = couponHeaderCodes;
  }

  /**
   * Changes the gap that isDefaultDeliveryTime() must match. The value is not serialized, so a
   * header rebuilt from a SOAP reply starts again from the initial value.
   */
  public void setDefaultDeliveryTime(long defaultDeliveryTime) {
    this.defaultDeliveryTime = defaultDeliveryTime;
  }


    
    public VectorCloudCallStatusBean getPlacedCalls() {
        return placedCalls;
    }

    public void setPlacedCalls(VectorCloudCallStatusBean placedCalls) {
        this.placedCalls = placedCalls;
    }
    
    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isUpdateDisplayOrder() {
        return updateDisplayOrder;
    }

    public void setUpdateDisplayOrder(boolean updateDisplayOrder) {
        this.updateDisplayOrder = updateDisplayOrder;
    }

    /**
     * getCashAmountCurrentDue adds this amount and the two tax amounts below to find the tax share
     * that gets no cash discount. The surcharge tax amounts further down are not part of that sum.
     */
    public double getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public double getTaxAmount2() {
        return taxAmount2;
    }

    public void setTaxAmount2(double taxAmount2) {
        this.taxAmount2 = taxAmount2;
    }

    public double getTaxAmount3() {
        return taxAmount3;
    }

    public void setTaxAmount3(double taxAmount3) {
        this.taxAmount3 = taxAmount3;
    }

    public double getTaxAmountCCSurcharge() {
        return taxAmountCCSurcharge;
    }

    public void setTaxAmountCCSurcharge(double taxAmountCCSurcharge) {
        this.taxAmountCCSurcharge = taxAmountCCSurcharge;
    }

    public double getTaxAmountSurchage() {
        return taxAmountSurchage;
    }

    public void setTaxAmountSurchage(double taxAmountSurchage) {
        this.taxAmountSurchage = taxAmountSurchage;
    }

    public long getRegisterDrawerOccurCD() {
        return registerDrawerOccurCD;
    }

    public void setRegisterDrawerOccurCD(long registerDrawerOccurCD) {
        this.registerDrawerOccurCD = registerDrawerOccurCD;
    }

    public int getTimeOffSetMinutes() {
        return timeOffSetMinutes;
    }

    public void setTimeOffSetMinutes(int timeOffSetMinutes) {
        this.timeOffSetMinutes = timeOffSetMinutes;
    }

    /**
     * Returns taxExempt. The separate public isTaxExempt field is sent as its own property and is
     * not read here.
     */
    public boolean isTaxExempt() {
        return taxExempt;
    }

    public void setTaxExempt(boolean taxExempt) {
        this.taxExempt = taxExempt;
    }
    
    public double getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(double subTotal) {
        this.subTotal = subTotal;
    }

    /**
     * Compared with bar chip purchase codes in getTotalPaymentCredCouponValues.
     */
    public long getTransCode() {
        return transCode;
    }

    public void setTransCode(long transCode) {
        this.transCode = transCode;
    }

    public String getStorePhoneNumber() {
        return storePhoneNumber;
    }

    public void setStorePhoneNumber(String storePhoneNumber) {
        this.storePhoneNumber = storePhoneNumber;
    }

    public int getStoreFrontCD() {
        return storeFrontCD;
    }

    public void setStoreFrontCD(int storeFrontCD) {
        this.storeFrontCD = storeFrontCD;
    }

    public double getTakeOutSurcharge() {
        return takeOutSurcharge;
    }

    public void setTakeOutSurcharge(double takeOutSurcharge) {
        this.takeOutSurcharge = takeOutSurcharge;
    }
    
    /**
     * getCashAmountCurrentDue divides by this value, and getCurrentTotalDue and getBaseAmount
     * start from it.
     */
    public double getSettleAmount() {
        return settleAmount;
    }

    public void setSettleAmount(double settleAmount) {
        this.settleAmount = settleAmount;
    }
    
    public long getTicketNumber() {
        return ticketNumber;
    }

    public void setTicketNumber(long ticketNumber) {
        this.ticketNumber = ticketNumber;
    }
            
    public long getUpdateTimeStamp() {
        return updateTimeStamp;
    }

    public void setUpdateTimeStamp(long updateTimeStamp) {
        this.updateTimeStamp = updateTimeStamp;
    }

    public long getTableCD() {
        return tableCD;
    }

    public void setTableCD(long tableCD) {
        this.tableCD = tableCD;
    }
    
    public long getSettleDateAsLong() {
        return settleDateAsLong;
    }

    public void setSettleDateAsLong(long settleDateAsLong) {
        this.settleDateAsLong = settleDateAsLong;
    }

    public String getSettleStationName() {
        return settleStationName;
    }

    public void setSettleStationName(String settleStationName) {
        this.settleStationName = settleStationName;
    }

    public String getSettleEmployeeName() {
        return settleEmployeeName;
    }

    public void setSettleEmployeeName(String settleEmployeeName) {
        this.settleEmployeeName = settleEmployeeName;
    }

    public boolean isWasTaxExemptUpdated() {
        return wasTaxExemptUpdated;
    }

    public void setWasTaxExemptUpdated(boolean wasTaxExemptUpdated) {
        this.wasTaxExemptUpdated = wasTaxExemptUpdated;
    }

    /**
     * Has the same effect as setIsOrderModified.
     */
    public void setOrderModified(boolean isOrderModified)
    {
        this.isOrderModified = isOrderModified;
    }

    /**
     * Has the same effect as setIsOrderSubmission.
     */
    public void setOrderSubmission(boolean isOrderSubmission)
    {
        this.isOrderSubmission = isOrderSubmission;
    }

    /**
     * This overload sets only the public isDefaultDeliveryTime flag. It changes neither
     * defaultDeliveryTime nor the result of isDefaultDeliveryTime().
     */
    public void setDefaultDeliveryTime(boolean isDefaultDeliveryTime)
    {
        this.isDefaultDeliveryTime = isDefaultDeliveryTime;
    }

    public int getOloType() {
        return oloType;
    }

    public void setOloType(int oloType) {
        this.oloType = oloType;
    }

    /**
     * Returns orderDelivery, not the isOrderDelivery field. The two flags are serialized
     * separately and nothing here keeps them equal. The dine-in, kiosk, web and takeout getters
     * below follow the same rule.
     */
    public boolean isOrderDelivery() {
        return orderDelivery;
    }

    public void setOrderDelivery(boolean orderDelivery) {
        this.orderDelivery = orderDelivery;
    }

    public boolean isOrderDineIn() {
        return orderDineIn;
    }

    public void setOrderDineIn(boolean orderDineIn) {
        this.orderDineIn = orderDineIn;
    }

    public boolean isOrderFromKiosk() {
        return orderFromKiosk;
    }

    public void setOrderFromKiosk(boolean orderFromKiosk) {
        this.orderFromKiosk = orderFromKiosk;
    }

    public boolean isOrderFromWeb() {
        return orderFromWeb;
    }

    public void setOrderFromWeb(boolean orderFromWeb) {
        this.orderFromWeb = orderFromWeb;
    }

    public String getOrderNote() {
        return orderNote;
    }

    public void setOrderNote(String orderNote) {
        this.orderNote = orderNote;
    }

    public long getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(long orderNumber) {
        this.orderNumber = orderNumber;
    }

    public long getOrderStationCD() {
        return orderStationCD;
    }

    public void setOrderStationCD(long orderStationCD) {
        this.orderStationCD = orderStationCD;
    }

    public boolean isOrderTakeout() {
        return orderTakeout;
    }

    public void setOrderTakeout(boolean orderTakeout) {
        this.orderTakeout = orderTakeout;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getPagerNumber() {
        return pagerNumber;
    }

    public void setPagerNumber(int pagerNumber) {
        this.pagerNumber = pagerNumber;
    }

    /**
     * Live vector. Removed payments stay in it with their removed flag, and every total here skips
     * them.
     */
    public VectorPaymentsBean getPayments() {
        return payments;
    }

    public void setPayments(VectorPaymentsBean payments) {
        this.payments = payments;
    }
    
    public PaymentsBean getQuickCashPaymentsBean() {
        return quickCashPaymentsBean;
    }

    public void setQuickCashPaymentsBean(PaymentsBean quickCashPaymentsBean) {
        this.quickCashPaymentsBean = quickCashPaymentsBean;
    }

    public long getReadyForAsLong() {
        return readyForAsLong;
    }

    public void setReadyForAsLong(long readyForAsLong) {
        this.readyForAsLong = readyForAsLong;
    }

    /**
     * getReceiptServerName reads the ID through this getter; isThirdPartyOrder reads the field
     * directly.
     */
    public long getServerID() {
        return serverID;
    }

    public void setServerID(long serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public long getVoidStationCDField() {
        return voidStationCDField;
    }

    public void setVoidStationCDField(long voidStationCDField) {
        this.voidStationCDField = voidStationCDField;
    }
    
    public int getVoidServerIDField() {
        return voidServerIDField;
    }
    
    /**
     * A positive ID makes isOrderVoided true, and setting 0 makes it false again.
     */
    public void setVoidServerIDField(int voidServerIDField) {
        this.voidServerIDField = voidServerIDField;
    }

    public String getVoidServerNameField() {
        return voidServerNameField;
    }

    public void setVoidServerNameField(String voidServerNameField) {
        this.voidServerNameField = voidServerNameField;
    }

    public String getVoidNoteField() {
        return voidNoteField;
    }

    public void setVoidNoteField(String voidNoteField) {
        this.voidNoteField = voidNoteField;
    }

    public long getVoidDateAsLongField() {
        return voidDateAsLongField;
    }

    public void setVoidDateAsLongField(long voidDateAsLongField) {
        this.voidDateAsLongField = voidDateAsLongField;
    }

    public long getWaitingTimeEnd() {
        return waitingTimeEnd;
    }

    public void setWaitingTimeEnd(long waitingTimeEnd) {
        this.waitingTimeEnd = waitingTimeEnd;
    }

    public long getWaitingTimeStart() {
        return waitingTimeStart;
    }

    public void setWaitingTimeStart(long waitingTimeStart) {
        this.waitingTimeStart = waitingTimeStart;
    }

    public long getPrintStatus() {
        return printStatus;
    }

    public void setPrintStatus(long printStatus) {
        this.printStatus = printStatus;
    }

    public long getRemotePrintStatus() {
        return remotePrintStatus;
    }

    public void setRemotePrintStatus(long remotePrintStatus) {
        this.remotePrintStatus = remotePrintStatus;
    }

    public boolean getKitchenAllItemsPrinted() {
        return kitchenAllItemsPrinted;
    }

    public void setKitchenAllItemsPrinted(boolean kitchenAllItemsPrinted) {
        this.kitchenAllItemsPrinted = kitchenAllItemsPrinted;
    }

    /**
     * Read-only accessors. The driver-request values come only from the SOAP constructor, and are
     * 0 or an empty string when absent.
     */
    public long getDeliveryDriverRequestedAsLong()
    {
        return deliveryDriverRequestedAsLong;
    }

    public long getDeliveryDriverCancelledAsLong()
    {
        return deliveryDriverCancelledAsLong;
    }

    public long getDeliveryDriverCancelledEmpCode()
    {
        return deliveryDriverCancelledEmpCode;
    }

    public String getDeliveryDriverCancelledEmpName()
    {
        return deliveryDriverCancelledEmpName;
    }

    public long getDeliveryDriverRequestedEmpCode()
    {
        return deliveryDriverRequestedEmpCode;
    }

    public String getDeliveryDriverRequestedEmpName()
    {
        return deliveryDriverRequestedEmpName;
    }

    public String getDeliveryDriverExternalID()
    {
        return deliveryDriverExternalID;
    }

    public String getDeliveryDriverRequestID()
    {
        return deliveryDriverRequestID;
    }

    public long getDeliveryDriverEstimateAsLong()
    {
        return deliveryDriverEstimateAsLong;
    }
    
    /**
     * Read-only here. The value arrives through the SOAP constructor or getCopy.
     */
    public long getRefundDateAsLong() {
        return refundDateAsLong;
    }
    
    public int getRemoteRecallType() {
        return remoteRecallType;
    }

    public void setRemoteRecallType(int remoteRecallType) {
        this.remoteRecallType = remoteRecallType;
    }

    //waiting status from the waiting times: 1 when the ready time is more than 5 minutes after the waiting start,
    //2 when it is within 5 minutes after it, 3 when it is before it, 4 when the waiting end is later, 0 when both are equal
    public int getCurrentWaitingStatus() {
        // The local copies shadow the fields of the same name. Example with waitingTimeStart
        // 1,000,000 and waitingTimeEnd 0: readyForAsLong 1,400,000 gives a duration of 400,000 and
        // status 1, 1,200,000 gives 2, and 900,000 gives 3. When both times are 0 the result is 0.
        long waitingTimeStart = this.waitingTimeStart;
        long waitingTimeEnd = this.waitingTimeEnd;
        
        if (waitingTimeStart > waitingTimeEnd) {
            long waitingDuration = readyForAsLong - waitingTimeStart;

            // At the boundaries, a duration of exactly 300000 falls in status 2, and a duration of
            // 0, ready at the waiting start, also gives 2.
            if (waitingDuration > 300000) { 
                return 1;
            }
            else if (waitingDuration <= 300000 && waitingDuration >= 0) {
                return 2;
            }
            else {return 3;}
        }
        else if (waitingTimeStart < waitingTimeEnd) {return 4;}
        else {return 0;}
    }
    
    /**
     * Header-level value. getTotalPaymentCredCouponValues(true) adds it; getTotalCCCashDiscount
     * does not.
     */
    public double getCCCashDiscount() {
        return ccCashDiscount;
    }

    public void setCCCashDiscount(double ccCashDiscount) {
        this.ccCashDiscount = ccCashDiscount;
    }

    public long getOrderFulfilledDateAsLong() {
        return orderFulfilledDateAsLong;
    }

    public void setOrderFulfilledDateAsLong(long orderFulfilledDateAsLong) {
        this.orderFulfilledDateAsLong = orderFulfilledDateAsLong;
    }
    
    /**
     * Returns the live set itself, or null when nothing has ever been added. Changes the caller
     * makes to it go straight into this header.
     */
    public Set<Long> getKdsPrintableOETranscodeList() {
        return kdsPrintableSet; 
    }
    
    /**
     * Replaces the set with a new empty one only when a set already exists, so a header that never
     * had one keeps returning null. A set handed out earlier by the getter keeps its old contents.
     */
    public void clearKdsPrintable() {
        if (kdsPrintableSet != null) {
            kdsPrintableSet = new HashSet<>(10,1.0f); //build a new one
        }
    }
    
    //add to the set (creates set if needed)
    public void addToKDSPrintable(long oeTransCode) {
        if (kdsPrintableSet == null) {
            kdsPrintableSet = new HashSet<>(10,1.0f); //build if needed
        }
        
        // A code added twice is stored once, because the collection is a Set.
        kdsPrintableSet.add(oeTransCode);
    }

    /**
     * Each online-order field has a plain getter and setter. The setters accept any value without
     * checking the confirm and cancel steps against each other.
     */
    public long getOloCancelRequestTimestamp() {
        return oloCancelRequestTimestamp;
    }

    public void setOloCancelRequestTimestamp(long oloCancelRequestTimestamp) {
        this.oloCancelRequestTimestamp = oloCancelRequestTimestamp;
    }

    public long getOloCancelFulfilledTimestamp() {
        return oloCancelFulfilledTimestamp;
    }

    public void setOloCancelFulfilledTimestamp(long oloCancelFulfilledTimestamp) {
        this.oloCancelFulfilledTimestamp = oloCancelFulfilledTimestamp;
    }

    public long getOloConfirmRequestTimestamp() {
        return oloConfirmRequestTimestamp;
    }

    public void setOloConfirmRequestTimestamp(long oloConfirmRequestTimestamp) {
        this.oloConfirmRequestTimestamp = oloConfirmRequestTimestamp;
    }

    public long getOloConfirmFulfilledTimestamp() {
        return oloConfirmFulfilledTimestamp;
    }

    public void setOloConfirmFulfilledTimestamp(long oloConfirmFulfilledTimestamp) {
        this.oloConfirmFulfilledTimestamp = oloConfirmFulfilledTimestamp;
    }

    public long getOloConfirmServerID() {
        return oloConfirmServerID;
    }

    public void setOloConfirmServerID(long oloConfirmServerID) {
        this.oloConfirmServerID = oloConfirmServerID;
    }

    public long getOloCancelServerID() {
        return oloCancelServerID;
    }

    public void setOloCancelServerID(long oloCancelServerID) {
        this.oloCancelServerID = oloCancelServerID;
    }

    
    public boolean getOloEligibleForCancel() {
        return oloEligibleForCancel;
    }

    public void setOloEligibleForCancel(boolean oloEligibleForCancel) {
        this.oloEligibleForCancel = oloEligibleForCancel;
    }
    
    public boolean getOloRequiresConfirmation() {
        return oloRequiresConfirmation;
    }

    public void setOloRequiresConfirmation(boolean oloRequiresConfirmation) {
        this.oloRequiresConfirmation = oloRequiresConfirmation;
    }
    
    public boolean getOloConfirmRequiresTimeSel() {
        return oloConfirmRequiresTimeSel;
    }

    public void setOloConfirmRequiresTimeSel(boolean oloConfirmRequiresTimeSel) {
        this.oloConfirmRequiresTimeSel  = oloConfirmRequiresTimeSel;
    }
    
    /**
     * 163 covers indexes 0 through 162 in getProperty and getPropertyInfo. A new property needs a
     * case in both, a higher count here and a matching read in the SOAP constructor.
     */
    public int getPropertyCount() {
        return 163;
    }
    
    public void setProperty(int i, Object o) {
    }
    
}
