package com.calnono.pos.cloud.services;

import java.io.Serializable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Order header bean for the cloud SOAP service, built from a ksoap2 SoapObject. Every response key
 * is optional. A key that is absent, null, or of an unexpected type leaves its field at the
 * declared value. That is zero or false for primitives, null for most references, and the explicit
 * initializer where one is given.
 */
public class CloudCartOrderHeaderWSBean implements Serializable, KvmSerializable {
    /**
     * Fields with an explicit initializer keep it when the response omits their key. This amount
     * stays 0.0, and the string fields with "" stay non-null. String and list fields without an
     * initializer stay null in the same case, so a check for "not sent" differs between the two
     * groups.
     */
    public double cCSurchargeAmount = 0.0;
    /**
     * Filled from the wire key "voidServerName". The Field suffix exists only on the Java side, so
     * renaming this field does not change which key is read.
     */
    public String voidServerNameField = "";
    /**
     * These private delivery-driver fields are filled near the end of the constructor, from keys
     * spelled exactly like their names. When a key is missing, the 0L or "" initializer is what
     * stays.
     */
    private long deliveryDriverRequestedAsLong = 0L;
    private long deliveryDriverCancelledAsLong = 0L;
    private long deliveryDriverCancelledEmpCode = 0L;
    private String deliveryDriverCancelledEmpName = "";
    private long deliveryDriverEstimateAsLong = 0L;
    private long deliveryDriverRequestedEmpCode = 0L;
    private String deliveryDriverRequestedEmpName = "";
    private String deliveryDriverExternalID = "";
    private String deliveryDriverRequestID = "";
    /**
     * Filled from a key whose letter case differs from this field name; see the cCCashDiscount
     * block in the constructor.
     */
    public double ccCashDiscount = 0.0;
    public long addressCD;
    public boolean autoClose;
    public VectorCloudCallDefinitionBean availableCalls;
    public VectorCloudBarChipBean barChips;
    public int businessID;
    public long cashierID;
    public VectorInt64 couponHeaderCodes;
    public VectorCreditCardTokenStub creditCardTokens;
    public VectorCloudCustomerCreditRedemptionBean creditRedemptionBeans;
    public double currentDiscountAmount;
    public long customerCD;
    public long deliveryAssignDateAsLong;
    public long deliveryAssignedByEmpCD;
    public String deliveryAssignedByName;
    public String deliveryBearing;
    public long deliveryDeliveredDateAsLong;
    public double deliveryDistanceInMiles;
    public long deliveryEmpCode;
    public String deliveryEmpColor;
    public String deliveryEmpName;
    public double deliveryLatitude;
    public double deliveryLongitude;
    public long deliveryOFDDateAsLong;
    public int deliveryStatusCD;
    public double deliverySurcharge;
    public double dineInSurcharge;
    public String dineInTabName;
    public String diningSectionName;
    public int discountCount;
    public VectorDiscountRedemptionBean discountRedemptions;
    public double discountTotalValue;
    public double ebtSettleAmount;
    public int fundraiserCount;
    public double fundraiserTotalValue;
    public int futureDayLkupCD;
    public int futureTimeLkupCD;
    public VectorCloudGiftCardRedemptionBean giftCardRedemptions;
    public double gratuity;
    public String guestAddress;
    public int guestCellServiceLkupCD;
    public String guestCity;
    public double guestDeliveryDistance;
    public String guestDeliveryNotes;
    public String guestEmail;
    public double guestLatitude;
    public double guestLongitude;
    public String guestName;
    public String guestOther;
    public boolean guestOverideDelRules;
    public long guestPhoneNumber;
    public String guestStateCD;
    public String guestZip;
    public boolean intendsToPayCash;
    public boolean intendsToPayCredit;
    public boolean intendsToPayEBT;
    public boolean isCustomDiscount;
    public boolean isOrderDelivery;
    public boolean isOrderDineIn;
    public boolean isOrderFromKiosk;
    public boolean isOrderFromWeb;
    public boolean isOrderSettled;
    public boolean isOrderTakeout;
    public boolean isOrderUpdated;
    public boolean isQuickCash;
    public boolean isTaxExempt;
    public long kDSBumpedTimestamp;
    public long loyaltyCD;
    public long loyaltyCurrentBalance;
    public long loyaltyEarnedPoints;
    public long loyaltyLevel;
    public long loyaltyLevelAsOfOrder;
    public long loyaltyLifeTimePoints;
    public long loyaltyMemberSince;
    public String loyaltyMessage;
    public long loyaltyRedeemedPoints;
    public VectorCloudCartMenuItemWSBean menuItems;
    public double nonEBTSettleAmount;
    public int numberOfSeats;
    public String occupiedTableColor;
    public int oloType;
    public long orderDateAsLong;
    public boolean orderDelivery;
    public boolean orderDineIn;
    public boolean orderFromKiosk;
    public boolean orderFromWeb;
    public String orderNote;
    public long orderNumber;
    public long orderStationCD;
    public boolean orderTakeout;
    public int orderType;
    public int pagerNumber;
    public VectorPaymentsBean payments;
    public VectorCloudCallStatusBean placedCalls;
    public long printStatus;
    public PaymentsBean quickCashPaymentsBean;
    public long readyForAsLong;
    public long receiptPrintedTimestamp;
    public long registerDrawerOccurCD;
    public long remotePrintStatus;
    public boolean kitchenAllItemsPrinted;
    public String resultMessage;
    public long serverID;
    public String serverName;
    public double settleAmount;
    public long settleDateAsLong;
    public String settleEmployeeName;
    public String settleStationName;
    public int storeFrontCD;
    public String storeName;
    public String storePhoneNumber;
    public double subTotal;
    public boolean success;
    public long tableCD;
    public String tableName;
    public double takeOutSurcharge;
    public double taxAmount;
    public double taxAmount2;
    public double taxAmount3;
    /**
     * Unlike the other tax amounts, these two are private. The constructor fills them from keys
     * spelled exactly as the field names, including "taxAmountSurchage".
     */
    private double taxAmountCCSurcharge;
    private double taxAmountSurchage;
    public boolean taxExempt;
    public long ticketNumber;
    public int timeOffSetMinutes;
    public String tokenCCCardHolderName;
    public long transCode;

    /**
     * Builds the bean from a service response, one property at a time. Each block makes the same
     * three-way test: an exact SoapPrimitive is parsed from its text, a value that already has the
     * expected Java type is cast, and anything else leaves the field untouched. Parse and cast
     * exceptions are not caught. A NumberFormatException or ClassCastException from any one key
     * ends construction, so no partly filled bean reaches the caller. The order of the blocks has
     * no effect, since no field is derived from another.
     */
    public CloudCartOrderHeaderWSBean(SoapObject response) {
        // A null response gives a bean holding only declared defaults: success false,
        // resultMessage null, every list null, numbers zero, and the fields with initializers at
        // those values.
        if (response == null) {
            return;
        }
        // getProperty is called only after hasProperty. In ksoap2, getProperty with an unknown
        // name throws instead of returning null. Because of this guard, a key the service leaves
        // out just keeps the field's declared default.
        if (response.hasProperty("addressCD")) {
            Object obj = response.getProperty("addressCD");
            // The class test is exact equality, not instanceof. Only a plain SoapPrimitive is
            // parsed here. A subclass falls through to the next branch and, not being a Number,
            // leaves the field at its default.
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                // Long.parseLong accepts an optional sign and decimal digits only. "42" gives 42,
                // while " 42" with a space, "4.0", or anything past 9223372036854775807 throws
                // NumberFormatException and aborts the constructor.
                this.addressCD = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                // The test lets in any Number, but the cast only succeeds for a Long. A boxed
                // Integer or Double here throws ClassCastException instead of being widened, even
                // when its value would fit. Every long field below has the same rule.
                this.addressCD = (Long) obj;
            }
        }
        if (response.hasProperty("autoClose")) {
            Object obj = response.getProperty("autoClose");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                // parseBoolean never throws. Only "true" in any letter case gives true, so "1" or
                // "yes" from the service are read as false without any error.
                this.autoClose = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Boolean) {
                this.autoClose = (Boolean) obj;
            }
        }
        if (response.hasProperty("availableCalls")) {
            // Lists and nested beans get no type or null test. A value that is not a SoapObject,
            // such as a SoapPrimitive, throws ClassCastException, and a null value is passed to
            // the list constructor as is. Every list block below and the quickCashPaymentsBean
            // block behave the same way.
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
                // Integer.parseInt limits this field to 32 bits. "2147483647" parses, but
                // "2147483648" throws NumberFormatException and ends construction. All int fields
                // below share this limit.
                this.businessID = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                // Only a boxed Integer gets through this cast. A Long from the deserializer throws
                // ClassCastException even when its value fits in an int.
                this.businessID = (Integer) obj;
            }
        }
        if (response.hasProperty("cashierID")) {
            Object obj = response.getProperty("cashierID");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.cashierID = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.cashierID = (Long) obj;
            }
        }
        if (response.hasProperty("cCSurchargeAmount")) {
            Object obj = response.getProperty("cCSurchargeAmount");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                // Unlike the integer parsers, Double.parseDouble trims surrounding whitespace. It
                // also accepts forms such as "1e2" (read as 100.0), "NaN" and "Infinity". The
                // amount is held as a binary double, so a text like "0.1" is stored approximately.
                this.cCSurchargeAmount = Double.parseDouble(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                // Only a Double gets through this cast. A Float or Integer value from the
                // deserializer throws ClassCastException.
                this.cCSurchargeAmount = (Double) obj;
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
                this.currentDiscountAmount = (Double) obj;
            }
        }
        if (response.hasProperty("customerCD")) {
            Object obj = response.getProperty("customerCD");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.customerCD = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.customerCD = (Long) obj;
            }
        }
        if (response.hasProperty("deliveryAssignDateAsLong")) {
            Object obj = response.getProperty("deliveryAssignDateAsLong");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.deliveryAssignDateAsLong = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.deliveryAssignDateAsLong = (Long) obj;
            }
        }
        if (response.hasProperty("deliveryAssignedByEmpCD")) {
            Object obj = response.getProperty("deliveryAssignedByEmpCD");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.deliveryAssignedByEmpCD = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.deliveryAssignedByEmpCD = (Long) obj;
            }
        }
        if (response.hasProperty("deliveryAssignedByName")) {
            Object obj = response.getProperty("deliveryAssignedByName");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                // A string value is stored exactly as received, with no trimming and no length
                // check. If the key is present with a value that is neither a SoapPrimitive nor a
                // String, the field keeps its default of null.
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
                this.deliveryDeliveredDateAsLong = (Long) obj;
            }
        }
        if (response.hasProperty("deliveryDistanceInMiles")) {
            Object obj = response.getProperty("deliveryDistanceInMiles");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.deliveryDistanceInMiles = Double.parseDouble(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.deliveryDistanceInMiles = (Double) obj;
            }
        }
        if (response.hasProperty("deliveryEmpCode")) {
            Object obj = response.getProperty("deliveryEmpCode");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.deliveryEmpCode = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.deliveryEmpCode = (Long) obj;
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
                this.deliveryLatitude = (Double) obj;
            }
        }
        if (response.hasProperty("deliveryLongitude")) {
            Object obj = response.getProperty("deliveryLongitude");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.deliveryLongitude = Double.parseDouble(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.deliveryLongitude = (Double) obj;
            }
        }
        if (response.hasProperty("deliveryOFDDateAsLong")) {
            Object obj = response.getProperty("deliveryOFDDateAsLong");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.deliveryOFDDateAsLong = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.deliveryOFDDateAsLong = (Long) obj;
            }
        }
        if (response.hasProperty("deliveryStatusCD")) {
            Object obj = response.getProperty("deliveryStatusCD");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.deliveryStatusCD = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.deliveryStatusCD = (Integer) obj;
            }
        }
        if (response.hasProperty("deliverySurcharge")) {
            Object obj = response.getProperty("deliverySurcharge");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.deliverySurcharge = Double.parseDouble(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.deliverySurcharge = (Double) obj;
            }
        }
        if (response.hasProperty("dineInSurcharge")) {
            Object obj = response.getProperty("dineInSurcharge");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.dineInSurcharge = Double.parseDouble(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.dineInSurcharge = (Double) obj;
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
                this.discountCount = (Integer) obj;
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
                this.discountTotalValue = (Double) obj;
            }
        }
        if (response.hasProperty("ebtSettleAmount")) {
            Object obj = response.getProperty("ebtSettleAmount");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.ebtSettleAmount = Double.parseDouble(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.ebtSettleAmount = (Double) obj;
            }
        }
        if (response.hasProperty("fundraiserCount")) {
            Object obj = response.getProperty("fundraiserCount");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.fundraiserCount = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.fundraiserCount = (Integer) obj;
            }
        }
        if (response.hasProperty("fundraiserTotalValue")) {
            Object obj = response.getProperty("fundraiserTotalValue");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.fundraiserTotalValue = Double.parseDouble(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.fundraiserTotalValue = (Double) obj;
            }
        }
        if (response.hasProperty("futureDayLkupCD")) {
            Object obj = response.getProperty("futureDayLkupCD");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.futureDayLkupCD = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.futureDayLkupCD = (Integer) obj;
            }
        }
        if (response.hasProperty("futureTimeLkupCD")) {
            Object obj = response.getProperty("futureTimeLkupCD");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.futureTimeLkupCD = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.futureTimeLkupCD = (Integer) obj;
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
                this.gratuity = (Double) obj;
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
                this.guestCellServiceLkupCD = (Integer) obj;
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
                this.guestDeliveryDistance = (Double) obj;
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
                this.guestLatitude = (Double) obj;
            }
        }
        if (response.hasProperty("guestLongitude")) {
            Object obj = response.getProperty("guestLongitude");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.guestLongitude = Double.parseDouble(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.guestLongitude = (Double) obj;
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
        // The key has to match the service's spelling exactly. Changing this string makes
        // hasProperty return false, and the field quietly stays false with no error.
        if (response.hasProperty("guestOverideDelRules")) {
            Object obj = response.getProperty("guestOverideDelRules");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.guestOverideDelRules = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Boolean) {
                this.guestOverideDelRules = (Boolean) obj;
            }
        }
        if (response.hasProperty("guestPhoneNumber")) {
            Object obj = response.getProperty("guestPhoneNumber");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                // The phone number is stored as a long, so leading zeros are lost: "0123" becomes
                // 123. A separator such as a space or a dash inside the digits throws
                // NumberFormatException.
                this.guestPhoneNumber = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.guestPhoneNumber = (Long) obj;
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
        // The is-prefixed order flags and the plain ones further down (orderDelivery, orderDineIn,
        // orderFromKiosk, orderFromWeb, orderTakeout) come from separate keys. Nothing here copies
        // one into the other, so each pair agrees only if the service sends both with the same
        // value.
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
        // isTaxExempt and taxExempt also come from separate keys and are not reconciled. A
        // response that carries only one of them leaves the other false.
        if (response.hasProperty("isTaxExempt")) {
            Object obj = response.getProperty("isTaxExempt");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.isTaxExempt = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Boolean) {
                this.isTaxExempt = (Boolean) obj;
            }
        }

        // Long.valueOf(...).longValue() gives the same value and the same NumberFormatException as
        // parseLong; it only adds a boxing step.
        if (response.hasProperty("kDSBumpedTimestamp")) {
            Object obj = response.getProperty("kDSBumpedTimestamp");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.kDSBumpedTimestamp = Long.valueOf(((SoapPrimitive) obj).toString()).longValue();
            } else if (null != obj && obj instanceof Number) {
                this.kDSBumpedTimestamp = (Long) obj;
            }
        }

        if (response.hasProperty("loyaltyCD")) {
            Object obj = response.getProperty("loyaltyCD");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.loyaltyCD = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.loyaltyCD = (Long) obj;
            }
        }
        if (response.hasProperty("loyaltyCurrentBalance")) {
            Object obj = response.getProperty("loyaltyCurrentBalance");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.loyaltyCurrentBalance = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.loyaltyCurrentBalance = (Long) obj;
            }
        }
        if (response.hasProperty("loyaltyEarnedPoints")) {
            Object obj = response.getProperty("loyaltyEarnedPoints");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.loyaltyEarnedPoints = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.loyaltyEarnedPoints = (Long) obj;
            }
        }
        if (response.hasProperty("loyaltyLevel")) {
            Object obj = response.getProperty("loyaltyLevel");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.loyaltyLevel = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.loyaltyLevel = (Long) obj;
            }
        }
        if (response.hasProperty("loyaltyLevelAsOfOrder")) {
            Object obj = response.getProperty("loyaltyLevelAsOfOrder");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.loyaltyLevelAsOfOrder = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.loyaltyLevelAsOfOrder = (Long) obj;
            }
        }
        if (response.hasProperty("loyaltyLifeTimePoints")) {
            Object obj = response.getProperty("loyaltyLifeTimePoints");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.loyaltyLifeTimePoints = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.loyaltyLifeTimePoints = (Long) obj;
            }
        }
        if (response.hasProperty("loyaltyMemberSince")) {
            Object obj = response.getProperty("loyaltyMemberSince");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.loyaltyMemberSince = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.loyaltyMemberSince = (Long) obj;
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
                this.loyaltyRedeemedPoints = (Long) obj;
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
                this.nonEBTSettleAmount = (Double) obj;
            }
        }
        if (response.hasProperty("numberOfSeats")) {
            Object obj = response.getProperty("numberOfSeats");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.numberOfSeats = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.numberOfSeats = (Integer) obj;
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
                this.oloType = (Integer) obj;
            }
        }
        if (response.hasProperty("orderDateAsLong")) {
            Object obj = response.getProperty("orderDateAsLong");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.orderDateAsLong = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.orderDateAsLong = (Long) obj;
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
                this.orderNumber = (Long) obj;
            }
        }
        if (response.hasProperty("orderStationCD")) {
            Object obj = response.getProperty("orderStationCD");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.orderStationCD = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.orderStationCD = (Long) obj;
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
        if (response.hasProperty("orderType")) {
            Object obj = response.getProperty("orderType");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.orderType = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.orderType = (Integer) obj;
            }
        }
        if (response.hasProperty("pagerNumber")) {
            Object obj = response.getProperty("pagerNumber");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.pagerNumber = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.pagerNumber = (Integer) obj;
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
                this.printStatus = (Long) obj;
            }
        }
        // This is a single nested bean, not a list. It gets the same unchecked SoapObject cast,
        // and the field stays null when the key is absent.
        if (response.hasProperty("quickCashPaymentsBean")) {
            SoapObject soapObject = (SoapObject) response.getProperty("quickCashPaymentsBean");
            this.quickCashPaymentsBean = new PaymentsBean(soapObject);
        }
        if (response.hasProperty("readyForAsLong")) {
            Object obj = response.getProperty("readyForAsLong");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.readyForAsLong = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.readyForAsLong = (Long) obj;
            }
        }
        if (response.hasProperty("receiptPrintedTimestamp")) {
            Object obj = response.getProperty("receiptPrintedTimestamp");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.receiptPrintedTimestamp = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.receiptPrintedTimestamp = (Long) obj;
            }
        }
        if (response.hasProperty("registerDrawerOccurCD")) {
            Object obj = response.getProperty("registerDrawerOccurCD");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.registerDrawerOccurCD = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.registerDrawerOccurCD = (Long) obj;
            }
        }
        if (response.hasProperty("remotePrintStatus")) {
            Object obj = response.getProperty("remotePrintStatus");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.remotePrintStatus = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.remotePrintStatus = (Long) obj;
            }
        }
        if (response.hasProperty("kitchenAllItemsPrinted")) {
            Object obj = response.getProperty("kitchenAllItemsPrinted");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                // The result is the same as with parseBoolean: "TRUE" gives true, and any other
                // text gives false without throwing.
                this.kitchenAllItemsPrinted = Boolean.valueOf(((SoapPrimitive) obj).toString()).booleanValue();
            } else if (null != obj && obj instanceof Boolean) {
                this.kitchenAllItemsPrinted = (Boolean) obj;
            }
        }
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
                this.serverID = (Long) obj;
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
                this.settleAmount = (Double) obj;
            }
        }
        if (response.hasProperty("settleDateAsLong")) {
            Object obj = response.getProperty("settleDateAsLong");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.settleDateAsLong = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.settleDateAsLong = (Long) obj;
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
                this.storeFrontCD = (Integer) obj;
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
                this.subTotal = (Double) obj;
            }
        }
        // success stays false when the key is absent and when the response itself is null. A false
        // value alone does not show whether the service reported a failure or sent no answer.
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
                this.tableCD = (Long) obj;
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
                this.takeOutSurcharge = (Double) obj;
            }
        }
        if (response.hasProperty("taxAmount")) {
            Object obj = response.getProperty("taxAmount");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.taxAmount = Double.parseDouble(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.taxAmount = (Double) obj;
            }
        }
        if (response.hasProperty("taxAmount2")) {
            Object obj = response.getProperty("taxAmount2");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.taxAmount2 = Double.parseDouble(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.taxAmount2 = (Double) obj;
            }
        }
        if (response.hasProperty("taxAmount3")) {
            Object obj = response.getProperty("taxAmount3");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.taxAmount3 = Double.parseDouble(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.taxAmount3 = (Double) obj;
            }
        }
        if (response.hasProperty("taxAmountCCSurcharge")) {
            Object obj = response.getProperty("taxAmountCCSurcharge");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.taxAmountCCSurcharge = Double.parseDouble(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.taxAmountCCSurcharge = (Double) obj;
            }
        }
        // This key is spelled the same as the field, and both must match the service. Changing the
        // spelling on one side only stops this value from being read.
        if (response.hasProperty("taxAmountSurchage")) {
            Object obj = response.getProperty("taxAmountSurchage");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.taxAmountSurchage = Double.parseDouble(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.taxAmountSurchage = (Double) obj;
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
                this.ticketNumber = (Long) obj;
            }
        }
        if (response.hasProperty("timeOffSetMinutes")) {
            Object obj = response.getProperty("timeOffSetMinutes");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.timeOffSetMinutes = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.timeOffSetMinutes = (Integer) obj;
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
                this.tokenCCCardType = (Integer) obj;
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
                // Integer.valueOf has the same limits and throws the same exceptions as parseInt;
                // it only returns a boxed Integer.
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
                this.transCode = (Long) obj;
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
                this.updateTimeStamp = (Long) obj;
            }
        }
        // The wire key has no Field suffix, but the Java field it fills does. The void* blocks
        // below map keys to fields the same way.
        if (response.hasProperty("voidDateAsLong")) {
            Object obj = response.getProperty("voidDateAsLong");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.voidDateAsLongField = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.voidDateAsLongField = (Long) obj;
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
                this.voidServerIDField = (Integer) obj;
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
                this.voidStationCDField = (Long) obj;
            }
        }
        if (response.hasProperty("waitingTimeEnd")) {
            Object obj = response.getProperty("waitingTimeEnd");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.waitingTimeEnd = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.waitingTimeEnd = (Long) obj;
            }
        }
        if (response.hasProperty("waitingTimeStart")) {
            Object obj = response.getProperty("waitingTimeStart");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.waitingTimeStart = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.waitingTimeStart = (Long) obj;
            }
        }
        if (response.hasProperty("orderFulfilledDateAsLong")) {
            Object obj = response.getProperty("orderFulfilledDateAsLong");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.orderFulfilledDateAsLong = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.orderFulfilledDateAsLong = (Long) obj;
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
        // From here on, the blocks fill the private delivery-driver fields. When a key is absent,
        // the string fields keep "" instead of the null that the public string fields get.
        if (response.hasProperty("deliveryDriverRequestedAsLong")) {
            Object obj = response.getProperty("deliveryDriverRequestedAsLong");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.deliveryDriverRequestedAsLong = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.deliveryDriverRequestedAsLong = (Long) obj;
            }
        }
        if (response.hasProperty("deliveryDriverCancelledAsLong")) {
            Object obj = response.getProperty("deliveryDriverCancelledAsLong");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.deliveryDriverCancelledAsLong = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.deliveryDriverCancelledAsLong = (Long) obj;
            }
        }
        if (response.hasProperty("deliveryDriverEstimateAsLong")) {
            Object obj = response.getProperty("deliveryDriverEstimateAsLong");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.deliveryDriverEstimateAsLong = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.deliveryDriverEstimateAsLong = (Long) obj;
            }
        }
        if (response.hasProperty("deliveryDriverCancelledEmpCode")) {
            Object obj = response.getProperty("deliveryDriverCancelledEmpCode");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.deliveryDriverCancelledEmpCode = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.deliveryDriverCancelledEmpCode = (Long) obj;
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
                this.deliveryDriverRequestedEmpCode = (Long) obj;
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
        // The wire key "cCCashDiscount" fills the field ccCashDiscount, and the two differ in
        // letter case. Lookup is by exact name, so this key string has to follow the service, not
        // the Java field, and renaming either side alone stops the value being read.
        if (response.hasProperty("cCCashDiscount")) {
            Object obj = response.getProperty("cCCashDiscount");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.ccCashDiscount = Double.parseDouble(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.ccCashDiscount = (Double) obj;
            }
        }

        if (response.hasProperty("remoteRecallType")) {
            Object obj = response.getProperty("remoteRecallType");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.remoteRecallType = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.remoteRecallType = (Integer) obj;
            }
        }
        if (response.hasProperty("refundDateAsLong")) {
            Object obj = response.getProperty("refundDateAsLong");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.refundDateAsLong = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.refundDateAsLong = (Long) obj;
            }
        }

        if (response.hasProperty("oloRequiresConfirmation")) {
            Object obj = response.getProperty("oloRequiresConfirmation");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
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
                this.oloConfirmServerID = (Long) obj;
            }
        }

        if (response.hasProperty("oloConfirmRequestTimestamp")) {
            Object obj = response.getProperty("oloConfirmRequestTimestamp");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.oloConfirmRequestTimestamp = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.oloConfirmRequestTimestamp = (Long) obj;
            }
        }

        if (response.hasProperty("oloConfirmFulfilledTimestamp")) {
            Object obj = response.getProperty("oloConfirmFulfilledTimestamp");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.oloConfirmFulfilledTimestamp = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.oloConfirmFulfilledTimestamp = (Long) obj;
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
                this.oloCancelServerID = (Long) obj;
            }
        }

        if (response.hasProperty("oloCancelRequestTimestamp")) {
            Object obj = response.getProperty("oloCancelRequestTimestamp");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.oloCancelRequestTimestamp = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.oloCancelRequestTimestamp = (Long) obj;
            }
        }

        if (response.hasProperty("oloCancelFulfilledTimestamp")) {
            Object obj = response.getProperty("oloCancelFulfilledTimestamp");
            if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
                this.oloCancelFulfilledTimestamp = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (null != obj && obj instanceof Number) {
                this.oloCancelFulfilledTimestamp = (Long) obj;
            }
        }
    }
}
