/*
 * Holds one order payment as a mutable bean and carries it over SOAP with ksoap2. The SoapObject
 * constructor pulls each named property it finds into the fields. getProperty, getPropertyInfo and
 * getPropertyCount expose 59 of those fields by fixed index for outbound serialization. The
 * numeric payment type code drives the is…Payment checks and setPaymentDescription, which turns
 * the code into text from a resource bundle. updatePaymentBeanOnNCAExempt and removeNCAFee rewrite
 * the amount fields from an order header's surcharge figures, and getPaymentDate and getRefundDate
 * build Date objects lazily from the stored millisecond longs.
 */
package com.calnono.pos.cloud.services;

import com.calnono.pos.cloud.utils.ViewUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * The bean travels two ways: by index through KvmSerializable for ksoap2, and as a whole object
 * through java.io.Serializable. Java serialization leaves out the transient fields rb and ccCVV.
 */
public class PaymentsBean implements KvmSerializable, Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Codes 1 to 9 are the values compared against paymentTypeCD. Each has its own is…Payment
	 * check below and its own resource key in setPaymentDescription.
	 */
	public static final int CASH_TYPE = 1;
	public static final int CHECK_TYPE = 2;
	public static final int CC_TYPE = 3;
	public static final int CC_ONLINE = 4;
	public static final int EBT_TYPE = 5;
	public static final int HOUSE_TYPE = 6;
	public static final int STORE_CRED = 7;
	public static final int GIFT_TYPE = 8;
	public static final int LOYALTY_TYPE = 9;

	/**
	 * Codes 51 to 56 all fall inside the 51–59 band that isThirdPartyPayment accepts. None has a
	 * case in setPaymentDescription, so their description text is set to empty.
	 */
	public static final int GRUBHUB_TYPE = 51;
	public static final int SLICE_TYPE = 52;
	public static final int DOORDASH_TYPE = 53;
	public static final int CHOWNOW_TYPE = 54;
	public static final int EAT24_TYPE = 55;
	public static final int UBEREATS_TYPE = 56;
	/**
	 * Generic third-party code, accepted by isThirdPartyPayment even though it lies outside the
	 * 51–59 band.
	 */
	public static final int THIRDPARTY_TYPE = 500;

	/**
	 * businessID has accessors but is not one of the SOAP properties: the constructor never reads
	 * it and getProperty never returns it.
	 */
	public long businessID;
	public long accountCode;
	/**
	 * amountDue, amountTendered and paymentAmount are overwritten together by
	 * updatePaymentBeanOnNCAExempt and removeNCAFee, and both methods leave amountTendered equal
	 * to the new paymentAmount.
	 */
	public double amountDue;
	public double amountTendered;
	public double cashBack;
	public String cashierName;
	public double ccGratuity;
	public String ccLast4Digits;
	public String ccOrderReferenceID;
	public long ccTransCode;
	public String giftLast4Digits;
	public String giftTransCode;
	public long houseAcctActivityCD;
	public long houseAcctCD;
	public String houseLast4Digits;
	public boolean isCCPartialAP;
	public boolean isCreditCardPayment;
	public boolean isDineIn;
	public boolean isGiftPartialAP;
	public boolean isStaffBank;
	public boolean multiSettle;
	/**
	 * Built from the nested SoapObject in the constructor and sent at index 20 as a vector type.
	 * It stays null when the incoming object has no multiplePayments property.
	 */
	public VectorMultiPaymentBean multiplePayments;
	public long orderTransUpdateTimestamp;
	public long orderTranscode;
	public double paymentAmount;
	/**
	 * Passed to new Date by getPaymentDate, so it is read as milliseconds since the epoch. A value
	 * of zero yields the epoch instant.
	 */
	public long paymentDateAsLong;
	public long paymentOccurCD;
	public double paymentRefundAmount;
	public long paymentRefundDateAsLong;
	public boolean paymentRefunded;
	public long paymentRefundedRefundCD;
	public long paymentRefundedServerID;
	public String paymentRefundedServerName;
	public boolean paymentRemoved;
	/**
	 * Holds one of the type constants above. The is…Payment checks, isThirdPartyPayment and
	 * setPaymentDescription all read it through getPaymentTypeCD.
	 */
	public int paymentTypeCD;
	public String paymentTypeDescr;
	public long registerDrawerCD;
	/**
	 * Kept as an int, unlike the other IDs, so it is parsed with Integer.parseInt and declared as
	 * INTEGER_CLASS at index 36.
	 */
	public int serverID;
	public String serverName;
	public long staffBankOwnerID;
	public String staffBankOwnerName;
	public long stationCD;
	public String stationName;
	public long tableKey;
	public long ticketNumber;
	/**
	 * The three tip-report IDs have setters but no getters. Outside this class they are visible
	 * only through getProperty at indexes 44 to 46.
	 */
	private long tipReportRespTakeoutEmployeeID;
	private long tipReportRespDineInEmployeeID;
	private long tipReportRespDeliveryEmployeeID;
	/**
	 * Written by updatePaymentBeanOnNCAExempt with the exempt amount it computes, and by
	 * removeNCAFee with the header's full surcharge.
	 */
	private double ccCashDiscount;
	private long ccPaymentDriverCD;
	private String ccToken;
	private String ccExpDate;
	/**
	 * Transient, so Java serialization drops it and a deserialized bean holds null here. The SOAP
	 * path still reads it in the constructor and returns it at index 51.
	 */
	private transient String ccCVV;
	private String paymentRefundDescription;
	/**
	 * The four paymentRefunded… station and card fields have getters only. Only the SoapObject
	 * constructor fills them.
	 */
	private long paymentRefundedStationCD;
	private String paymentRefundedStationName;
	private String paymentRefundedCardTypeCD;
	private String paymentRefundedLast4Digits; 
	private long registerDrawerOpenDate;
	private long registerDrawerCloseDate;
	/**
	 * Not part of the SOAP mapping: the constructor does not read it and no property index returns
	 * it.
	 */
	private String cardHolderName;

	/**
	 * Initialized inline but transient. Java deserialization does not run field initializers for
	 * this class, so after it rb is null, and setPaymentDescription reloads it.
	 */
	private transient ResourceBundle rb = ResourceBundle.getBundle("config.MobileApplicationResources", Locale.ROOT);
	/**
	 * Cache filled on the first getPaymentDate call. The field is not transient, so once filled it
	 * is serialized with the bean.
	 */
	private Date paymentDate;
	private Date refundDate;

	/**
	 * Leaves every field at its Java default (zero, false or null) for callers that fill the bean
	 * through setters.
	 */
	public PaymentsBean() {
	}

	/**
	 * Each property is read only if present. A property that is missing, null or of an unexpected
	 * Java type leaves its field at the default. Numbers arrive either as a SoapPrimitive, whose
	 * text is parsed, or as a boxed Number. Strings arrive as SoapPrimitive text or a String.
	 * Booleans go through Boolean.parseBoolean.
	 */
	public PaymentsBean(SoapObject soapObject) {
		// A null source gives the same all-default bean as the no-arg constructor.
		if (soapObject == null) {
			return;
		}

		if (soapObject.hasProperty("accountCode")) {
			Object obj = soapObject.getProperty("accountCode");
			// The test is for the exact class, so a subclass of SoapPrimitive matches neither
			// branch and leaves the field unchanged.
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				// Text "1234" gives 1234, while a decimal such as "12.5" makes Long.parseLong
				// throw NumberFormatException, which ends construction.
				accountCode = Long.parseLong(j.toString());
			} else if (obj != null && obj instanceof Number){
				accountCode = ((Number) obj).longValue();
			}
		}
		if (soapObject.hasProperty("amountDue")) {
			Object obj = soapObject.getProperty("amountDue");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				// Text "12.50" becomes 12.5. Double.parseDouble also accepts exponent forms such
				// as "1e2", which gives 100.0.
				amountDue = Double.parseDouble(j.toString());
			} else if (obj != null && obj instanceof Number){
				amountDue = ((Number) obj).doubleValue();
			}
		}
		if (soapObject.hasProperty("amountTendered")) {
			Object obj = soapObject.getProperty("amountTendered");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				amountTendered = Double.parseDouble(j.toString());
			} else if (obj != null && obj instanceof Number){
				amountTendered = ((Number) obj).doubleValue();
			}
		}
		if (soapObject.hasProperty("cashBack")) {
			Object obj = soapObject.getProperty("cashBack");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				cashBack = Double.parseDouble(j.toString());
			} else if (obj != null && obj instanceof Number){
				cashBack = ((Number) obj).doubleValue();
			}
		}
		if (soapObject.hasProperty("cashierName")) {
			Object obj = soapObject.getProperty("cashierName");
			// For string fields the SoapPrimitive text is taken exactly as toString returns it,
			// with no trimming or conversion.
			if ( obj !=null && obj.getClass().equals(SoapPrimitive.class) ){
				SoapPrimitive j =(SoapPrimitive) obj;
				cashierName = j.toString();
			}
			else if(obj!= null && obj instanceof String){
				cashierName = ((String)obj);
			}
		}
		if (soapObject.hasProperty("ccGratuity")) {
			Object obj = soapObject.getProperty("ccGratuity");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				ccGratuity = Double.parseDouble(j.toString());
			} else if (obj != null && obj instanceof Number){
				ccGratuity = ((Number) obj).doubleValue();
			}
		}
		if (soapObject.hasProperty("ccLast4Digits")) {
			Object obj = soapObject.getProperty("ccLast4Digits");
			if ( obj !=null && obj.getClass().equals(SoapPrimitive.class) ){
				SoapPrimitive j =(SoapPrimitive) obj;
				ccLast4Digits = j.toString();
			}
			else if(obj!= null && obj instanceof String){
				ccLast4Digits = ((String)obj);
			}
		}
		if (soapObject.hasProperty("ccOrderReferenceID")) {
			Object obj = soapObject.getProperty("ccOrderReferenceID");
			if ( obj !=null && obj.getClass().equals(SoapPrimitive.class) ){
				SoapPrimitive j =(SoapPrimitive) obj;
				ccOrderReferenceID = j.toString();
			}
			else if(obj!= null && obj instanceof String){
				ccOrderReferenceID = ((String)obj);
			}
		}
		if (soapObject.hasProperty("ccTransCode")) {
			Object obj = soapObject.getProperty("ccTransCode");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				ccTransCode = Long.parseLong(j.toString());
			} else if (obj != null && obj instanceof Number){
				ccTransCode = ((Number) obj).longValue();
			}
		}
		if (soapObject.hasProperty("giftLast4Digits")) {
			Object obj = soapObject.getProperty("giftLast4Digits");
			if ( obj !=null && obj.getClass().equals(SoapPrimitive.class) ){
				SoapPrimitive j =(SoapPrimitive) obj;
				giftLast4Digits = j.toString();
			}
			else if(obj!= null && obj instanceof String){
				giftLast4Digits = ((String)obj);
			}
		}
		if (soapObject.hasProperty("giftTransCode")) {
			Object obj = soapObject.getProperty("giftTransCode");
			if ( obj !=null && obj.getClass().equals(SoapPrimitive.class) ){
				SoapPrimitive j =(SoapPrimitive) obj;
				giftTransCode = j.toString();
			}
			else if(obj!= null && obj instanceof String){
				giftTransCode = ((String)obj);
			}
		}
		if (soapObject.hasProperty("houseAcctActivityCD")) {
			Object obj = soapObject.getProperty("houseAcctActivityCD");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				houseAcctActivityCD = Long.parseLong(j.toString());
			} else if (obj != null && obj instanceof Number){
				houseAcctActivityCD = ((Number) obj).longValue();
			}
		}
		if (soapObject.hasProperty("houseAcctCD")) {
			Object obj = soapObject.getProperty("houseAcctCD");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				houseAcctCD = Long.parseLong(j.toString());
			} else if (obj != null && obj instanceof Number){
				houseAcctCD = ((Number) obj).longValue();
			}
		}
		if (soapObject.hasProperty("houseLast4Digits")) {
			Object obj = soapObject.getProperty("houseLast4Digits");
			if ( obj !=null && obj.getClass().equals(SoapPrimitive.class) ){
				SoapPrimitive j =(SoapPrimitive) obj;
				houseLast4Digits = j.toString();
			}
			else if(obj!= null && obj instanceof String){
				houseLast4Digits = ((String)obj);
			}
		}
		if (soapObject.hasProperty("isCCPartialAP")) {
			Object obj = soapObject.getProperty("isCCPartialAP");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				// parseBoolean ignores case, so "TRUE" gives true, while "1" or "yes" give false.
				isCCPartialAP = Boolean.parseBoolean(j.toString());
			} else if (obj != null && obj instanceof Boolean){
				// The cast unboxes only after the instanceof check has passed, so a null value
				// never reaches it.
				isCCPartialAP = (Boolean) obj;
			}
		}
		if (soapObject.hasProperty("isCreditCardPayment")) {
			Object obj = soapObject.getProperty("isCreditCardPayment");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				isCreditCardPayment = Boolean.parseBoolean(j.toString());
			} else if (obj != null && obj instanceof Boolean){
				isCreditCardPayment = (Boolean) obj;
			}
		}
		if (soapObject.hasProperty("isDineIn")) {
			Object obj = soapObject.getProperty("isDineIn");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				isDineIn = Boolean.parseBoolean(j.toString());
			} else if (obj != null && obj instanceof Boolean){
				isDineIn = (Boolean) obj;
			}
		}
		if (soapObject.hasProperty("isGiftPartialAP")) {
			Object obj = soapObject.getProperty("isGiftPartialAP");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				isGiftPartialAP = Boolean.parseBoolean(j.toString());
			} else if (obj != null && obj instanceof Boolean){
				isGiftPartialAP = (Boolean) obj;
			}
		}
		if (soapObject.hasProperty("isStaffBank")) {
			Object obj = soapObject.getProperty("isStaffBank");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				isStaffBank = Boolean.parseBoolean(j.toString());
			} else if (obj != null && obj instanceof Boolean){
				isStaffBank = (Boolean) obj;
			}
		}
		if (soapObject.hasProperty("multiSettle")) {
			Object obj = soapObject.getProperty("multiSettle");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				multiSettle = Boolean.parseBoolean(j.toString());
			} else if (obj != null && obj instanceof Boolean){
				multiSettle = (Boolean) obj;
			}
		}

		// Unlike the scalar fields, this value is cast straight to SoapObject. A value of another
		// type throws ClassCastException, and a null value is handed to VectorMultiPaymentBean
		// unchanged.
		if (soapObject.hasProperty("multiplePayments")) {
			SoapObject s = (SoapObject) soapObject.getProperty("multiplePayments");
			multiplePayments = new VectorMultiPaymentBean(s);
		}

		if (soapObject.hasProperty("orderTransUpdateTimestamp")) {
			Object obj = soapObject.getProperty("orderTransUpdateTimestamp");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				orderTransUpdateTimestamp = Long.parseLong(j.toString());
			} else if (obj != null && obj instanceof Number){
				orderTransUpdateTimestamp = ((Number) obj).longValue();
			}
		}
		if (soapObject.hasProperty("orderTranscode")) {
			Object obj = soapObject.getProperty("orderTranscode");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				orderTranscode = Long.parseLong(j.toString());
			} else if (obj != null && obj instanceof Number){
				orderTranscode = ((Number) obj).longValue();
			}
		}
		if (soapObject.hasProperty("paymentAmount")) {
			Object obj = soapObject.getProperty("paymentAmount");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				paymentAmount = Double.parseDouble(j.toString());
			} else if (obj != null && obj instanceof Number){
				paymentAmount = ((Number) obj).doubleValue();
			}
		}
		if (soapObject.hasProperty("paymentDateAsLong")) {
			Object obj = soapObject.getProperty("paymentDateAsLong");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				paymentDateAsLong = Long.parseLong(j.toString());
			} else if (obj != null && obj instanceof Number){
				paymentDateAsLong = ((Number) obj).longValue();
			}
		}
		if (soapObject.hasProperty("paymentOccurCD")) {
			Object obj = soapObject.getProperty("paymentOccurCD");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				paymentOccurCD = Long.parseLong(j.toString());
			} else if (obj != null && obj instanceof Number){
				paymentOccurCD = ((Number) obj).longValue();
			}
		}

		// Refund fields follow the same rules as the payment fields: each is independent, so a
		// refund amount can be present without a refund date and the reverse.
		if (soapObject.hasProperty("paymentRefundAmount")) {
			Object obj = soapObject.getProperty("paymentRefundAmount");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				paymentRefundAmount = Double.parseDouble(j.toString());
			} else if (obj != null && obj instanceof Number){
				paymentRefundAmount = ((Number) obj).doubleValue();
			}
		}
		if (soapObject.hasProperty("paymentRefundDateAsLong")) {
			Object obj = soapObject.getProperty("paymentRefundDateAsLong");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				paymentRefundDateAsLong = Long.parseLong(j.toString());
			} else if (obj != null && obj instanceof Number){
				paymentRefundDateAsLong = ((Number) obj).longValue();
			}
		}
		if (soapObject.hasProperty("paymentRefunded")) {
			Object obj = soapObject.getProperty("paymentRefunded");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				paymentRefunded = Boolean.parseBoolean(j.toString());
			} else if (obj != null && obj instanceof Boolean){
				paymentRefunded = (Boolean) obj;
			}
		}
		if (soapObject.hasProperty("paymentRefundedRefundCD")) {
			Object obj = soapObject.getProperty("paymentRefundedRefundCD");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				paymentRefundedRefundCD = Long.parseLong(j.toString());
			} else if (obj != null && obj instanceof Number){
				paymentRefundedRefundCD = ((Number) obj).longValue();
			}
		}
		if (soapObject.hasProperty("paymentRefundedServerID")) {
			Object obj = soapObject.getProperty("paymentRefundedServerID");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				paymentRefundedServerID = Long.parseLong(j.toString());
			} else if (obj != null && obj instanceof Number){
				paymentRefundedServerID = ((Number) obj).longValue();
			}
		}
		if (soapObject.hasProperty("paymentRefundedServerName")) {
			Object obj = soapObject.getProperty("paymentRefundedServerName");
			if ( obj !=null && obj.getClass().equals(SoapPrimitive.class) ){
				SoapPrimitive j =(SoapPrimitive) obj;
				paymentRefundedServerName = j.toString();
			}
			else if(obj!= null && obj instanceof String){
				paymentRefundedServerName = ((String)obj);
			}
		}

		if (soapObject.hasProperty("paymentRemoved")) {
			Object obj = soapObject.getProperty("paymentRemoved");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				paymentRemoved = Boolean.parseBoolean(j.toString());
			} else if (obj != null && obj instanceof Boolean){
				paymentRemoved = (Boolean) obj;
			}
		}

		if (soapObject.hasProperty("paymentTypeCD")) {
			Object obj = soapObject.getProperty("paymentTypeCD");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				// Parsed as int, so text beyond the int range throws. A boxed Number is narrowed
				// by intValue, so a long such as 4294967297 would become 1.
				paymentTypeCD = Integer.parseInt(j.toString());
			} else if (obj != null && obj instanceof Number){
				paymentTypeCD = ((Number) obj).intValue();
			}
		}
		if (soapObject.hasProperty("paymentTypeDescr")) {
			Object obj = soapObject.getProperty("paymentTypeDescr");
			if ( obj !=null && obj.getClass().equals(SoapPrimitive.class) ){
				SoapPrimitive j =(SoapPrimitive) obj;
				paymentTypeDescr = j.toString();
			}
			else if(obj!= null && obj instanceof String){
				paymentTypeDescr = ((String)obj);
			}
		}

		if (soapObject.hasProperty("registerDrawerCD")) {
			Object obj = soapObject.getProperty("registerDrawerCD");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				registerDrawerCD = Long.parseLong(j.toString());
			} else if (obj != null && obj instanceof Number){
				registerDrawerCD = ((Number) obj).longValue();
			}
		}
		if (soapObject.hasProperty("serverID")) {
			Object obj = soapObject.getProperty("serverID");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				// Same int handling as paymentTypeCD: oversized text throws, and an oversized
				// Number is truncated by intValue.
				serverID = Integer.parseInt(j.toString());
			} else if (obj != null && obj instanceof Number){
				serverID = ((Number) obj).intValue();
			}
		}
		if (soapObject.hasProperty("serverName")) {
			Object obj = soapObject.getProperty("serverName");
			if ( obj !=null && obj.getClass().equals(SoapPrimitive.class) ){
				SoapPrimitive j =(SoapPrimitive) obj;
				serverName = j.toString();
			}
			else if(obj!= null && obj instanceof String){
				serverName = ((String)obj);
			}
		}

		if (soapObject.hasProperty("staffBankOwnerID")) {
			Object obj = soapObject.getProperty("staffBankOwnerID");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				staffBankOwnerID = Long.parseLong(j.toString());
			} else if (obj != null && obj instanceof Number){
				staffBankOwnerID = ((Number) obj).longValue();
			}
		}
		if (soapObject.hasProperty("staffBankOwnerName")) {
			Object obj = soapObject.getProperty("staffBankOwnerName");
			if ( obj !=null && obj.getClass().equals(SoapPrimitive.class) ){
				SoapPrimitive j =(SoapPrimitive) obj;
				staffBankOwnerName = j.toString();
			}
			else if(obj!= null && obj instanceof String){
				staffBankOwnerName = ((String)obj);
			}
		}
		if (soapObject.hasProperty("stationCD")) {
			Object obj = soapObject.getProperty("stationCD");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				stationCD = Long.parseLong(j.toString());
			} else if (obj != null && obj instanceof Number){
				stationCD = ((Number) obj).longValue();
			}
		}
		if (soapObject.hasProperty("stationName")) {
			Object obj = soapObject.getProperty("stationName");
			if ( obj !=null && obj.getClass().equals(SoapPrimitive.class) ){
				SoapPrimitive j =(SoapPrimitive) obj;
				stationName = j.toString();
			}
			else if(obj!= null && obj instanceof String){
				stationName = ((String)obj);
			}
		}
		if (soapObject.hasProperty("tableKey")) {
			Object obj = soapObject.getProperty("tableKey");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				tableKey = Long.parseLong(j.toString());
			} else if (obj != null && obj instanceof Number){
				tableKey = ((Number) obj).longValue();
			}
		}
		if (soapObject.hasProperty("ticketNumber")) {
			Object obj = soapObject.getProperty("ticketNumber");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				ticketNumber = Long.parseLong(j.toString());
			} else if (obj != null && obj instanceof Number){
				ticketNumber = ((Number) obj).longValue();
			}

		}	
		// From here on the targets are private fields. This constructor is the only place the
		// refunded station, card type and last-digits values are set.
		if (soapObject.hasProperty("tipReportRespTakeoutEmployeeID")) {
			Object obj = soapObject.getProperty("tipReportRespTakeoutEmployeeID");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				tipReportRespTakeoutEmployeeID = Long.parseLong(j.toString());
			} else if (obj != null && obj instanceof Number){
				tipReportRespTakeoutEmployeeID = ((Number) obj).longValue();
			}
		}
		if (soapObject.hasProperty("tipReportRespDineInEmployeeID")) {
			Object obj = soapObject.getProperty("tipReportRespDineInEmployeeID");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				tipReportRespDineInEmployeeID = Long.parseLong(j.toString());
			} else if (obj != null && obj instanceof Number){
				tipReportRespDineInEmployeeID = ((Number) obj).longValue();
			}
		}
		if (soapObject.hasProperty("tipReportRespDeliveryEmployeeID")) {
			Object obj = soapObject.getProperty("tipReportRespDeliveryEmployeeID");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				tipReportRespDeliveryEmployeeID = Long.parseLong(j.toString());
			} else if (obj != null && obj instanceof Number){
				tipReportRespDeliveryEmployeeID = ((Number) obj).longValue();
			}
		}
		if (soapObject.hasProperty("ccCashDiscount")) {
			Object obj = soapObject.getProperty("ccCashDiscount");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				ccCashDiscount = Double.parseDouble(j.toString());
			} else if (obj != null && obj instanceof Number){
				ccCashDiscount = ((Number) obj).doubleValue();
			}
		}
		if (soapObject.hasProperty("ccPaymentDriverCD")) {
			Object obj = soapObject.getProperty("ccPaymentDriverCD");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				ccPaymentDriverCD = Long.parseLong(j.toString());
			} else if (obj != null && obj instanceof Number){
				ccPaymentDriverCD = ((Number) obj).longValue();
			}
		}
		if (soapObject.hasProperty("ccToken")) {
			Object obj = soapObject.getProperty("ccToken");
			if ( obj!=null && obj.getClass().equals( SoapPrimitive.class ) ){
				SoapPrimitive j =(SoapPrimitive) obj;
				ccToken = j.toString();
			}
			else if(obj!= null && obj instanceof String){
				ccToken = ((String)obj);
			}
		}
		if (soapObject.hasProperty("ccExpDate")) {
			Object obj = soapObject.getProperty("ccExpDate");
			if ( obj !=null && obj.getClass().equals(SoapPrimitive.class) ){
				SoapPrimitive j =(SoapPrimitive) obj;
				ccExpDate = j.toString();
			}
			else if(obj!= null && obj instanceof String){
				ccExpDate = ((String)obj);
			}
		}
		// Stored into the transient field, so the value survives only as long as this in-memory
		// instance.
		if (soapObject.hasProperty("ccCVV")) {
			Object obj = soapObject.getProperty("ccCVV");
			if (obj !=null && obj.getClass().equals(SoapPrimitive.class) ){
				SoapPrimitive j =(SoapPrimitive) obj;
				ccCVV = j.toString();
			}
			else if(obj!= null && obj instanceof String){
				ccCVV = ((String)obj);
			}
		}
		if (soapObject.hasProperty("paymentRefundDescription")) {
			Object obj = soapObject.getProperty("paymentRefundDescription");
			if ( obj !=null && obj.getClass().equals(SoapPrimitive.class) ){
				SoapPrimitive j =(SoapPrimitive) obj;
				paymentRefundDescription = j.toString();
			}
			else if(obj!= null && obj instanceof String){
				paymentRefundDescription = ((String)obj);
			}
		}
		if (soapObject.hasProperty("paymentRefundedStationCD")) {
			Object obj = soapObject.getProperty("paymentRefundedStationCD");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				paymentRefundedStationCD = Long.parseLong(j.toString());
			} else if (obj != null && obj instanceof Number){
				paymentRefundedStationCD = ((Number) obj).longValue();
			}
		}
		if (soapObject.hasProperty("paymentRefundedStationName")) {
			Object obj = soapObject.getProperty("paymentRefundedStationName");
			if ( obj !=null && obj.getClass().equals(SoapPrimitive.class) ){
				SoapPrimitive j =(SoapPrimitive) obj;
				paymentRefundedStationName = j.toString();
			}
			else if(obj!= null && obj instanceof String){
				paymentRefundedStationName = ((String)obj);
			}
		}
		if (soapObject.hasProperty("paymentRefundedCardTypeCD")) {
			Object obj = soapObject.getProperty("paymentRefundedCardTypeCD");
			if ( obj !=null && obj.getClass().equals(SoapPrimitive.class) ){
				SoapPrimitive j =(SoapPrimitive) obj;
				paymentRefundedCardTypeCD = j.toString();
			}
			else if(obj!= null && obj instanceof String){
				paymentRefundedCardTypeCD = ((String)obj);
			}
		}
		if (soapObject.hasProperty("paymentRefundedLast4Digits")) {
			Object obj = soapObject.getProperty("paymentRefundedLast4Digits");
			if ( obj !=null && obj.getClass().equals(SoapPrimitive.class) ){
				SoapPrimitive j =(SoapPrimitive) obj;
				paymentRefundedLast4Digits = j.toString();
			}
			else if(obj!= null && obj instanceof String){
				paymentRefundedLast4Digits = ((String)obj);
			}
		}
		
		// Kept as raw longs. No Date is built from them, unlike paymentDateAsLong and
		// paymentRefundDateAsLong.
		if (soapObject.hasProperty("registerDrawerOpenDate")) {
			Object obj = soapObject.getProperty("registerDrawerOpenDate");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				registerDrawerOpenDate = Long.parseLong(j.toString());
			} else if (obj != null && obj instanceof Number){
				registerDrawerOpenDate = ((Number) obj).longValue();
			}
		}
		
		if (soapObject.hasProperty("registerDrawerCloseDate")) {
			Object obj = soapObject.getProperty("registerDrawerCloseDate");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				registerDrawerCloseDate = Long.parseLong(j.toString());
			} else if (obj != null && obj instanceof Number){
				registerDrawerCloseDate = ((Number) obj).longValue();
			}
		}
	}	

	/**
	 * Each of the nine checks compares the code with a single constant. For codes 1 to 9 exactly
	 * one of them is true, and for any other code none is.
	 */
	public boolean isCashPayment() {
		return(getPaymentTypeCD() == CASH_TYPE);
	}

	public boolean isCheckPayment() {
		return(getPaymentTypeCD() == CHECK_TYPE);
	}

	public boolean isCCPayment() {
		return(getPaymentTypeCD() == CC_TYPE);
	}
	
	public boolean isCCOnlinePayment() {
		return(getPaymentTypeCD() == CC_ONLINE);
	}

	public boolean isEBTPayment() {
		return(getPaymentTypeCD() == EBT_TYPE);
	}
	
	public boolean isHousePayment() {
		return(getPaymentTypeCD() == HOUSE_TYPE);
	}
	
	public boolean isStoreCredPayment() {
		return(getPaymentTypeCD() == STORE_CRED);
	}

	public boolean isGiftCardPayment() {
		return(getPaymentTypeCD() == GIFT_TYPE);
	}
  
	/**
	 * Named as it stands, so callers must use this spelling.
	 */
	public boolean isLoyaltyPament() {
		return(getPaymentTypeCD() == LOYALTY_TYPE);
	}

	// Codes 51-59 are the individual third-party services, 500 the generic one
	public boolean isThirdPartyPayment() {

		// Both bounds are exclusive: 50 and 60 give false, 51 and 59 give true. Codes 57 to 59
		// also qualify even though no constant names them.
		return((getPaymentTypeCD() > 50 &&  getPaymentTypeCD() < 60)
				|| getPaymentTypeCD() == THIRDPARTY_TYPE);
	}

	/**
	 * Always overwrites paymentTypeDescr. Any code without a case, including every third-party
	 * code, sets it to empty text rather than keeping the earlier description.
	 */
	public void setPaymentDescription(){
		String descr ="";
		int cd = getPaymentTypeCD();
		// Without this reload, a bean restored by Java serialization would throw
		// NullPointerException at the first getString.
		if (rb == null) {
			rb = ResourceBundle.getBundle("config.MobileApplicationResources", Locale.ROOT);
		}


		// getString throws MissingResourceException if a key is absent from the bundle, so every
		// key used here must exist in config.MobileApplicationResources.
		switch (cd){
		case CASH_TYPE:
			descr = rb.getString("payment.type.cash");
			break;
		case CHECK_TYPE:
			descr =rb.getString("payment.type.check");
			break;
		case CC_TYPE:
			descr = rb.getString("payment.type.credit");
			break;
		case CC_ONLINE:
			descr = rb.getString("payment.type.credit.online");
			break;
		case EBT_TYPE:
			descr =rb.getString("payment.type.ebt");
			break;
		case HOUSE_TYPE:
			descr = rb.getString("payment.type.house");
			break;
		case STORE_CRED:
			descr = rb.getString("payment.type.storecredit");
			break;
		case GIFT_TYPE:
			descr = rb.getString("payment.type.gift");
			break;
		case LOYALTY_TYPE:
			descr = rb.getString("payment.type.loyalty");
			break;
		default:
			descr = "";
			break;
		}	
		// Only the description changes; paymentTypeCD is read but not altered.
		setPaymentTypeDescr(descr);
	}

	public String getCardHolderName() {
		return cardHolderName;
	}

	public void setCardHolderName(String cardHolderName) {
		this.cardHolderName = cardHolderName;
	}

	/**
	 * Builds the Date once and then returns the same object. A later setPaymentDateAsLong does not
	 * affect it, and changes a caller makes to the returned Date change the cached value.
	 */
	public Date getPaymentDate() {
		if(paymentDate == null){
			paymentDate = new Date(paymentDateAsLong);
		}
		return paymentDate;
	}

	/**
	 * Same lazy caching as getPaymentDate. A zero paymentRefundDateAsLong, as on a payment never
	 * refunded, yields the epoch date rather than null.
	 */
	public Date getRefundDate() {
		if(refundDate == null){
			refundDate = new Date(paymentRefundDateAsLong);
		}
		return refundDate;
	}

	// Takes the exempt share of the card surcharge off this payment and the amount due
	public void updatePaymentBeanOnNCAExempt(CloudCartOrderHeaderWSBean pBean, double ncaExemptPercentage,
			double chargeAmount,double tendered) {
		// _finalFee starts as the full chargeAmount and is only ever lowered, to fit the exempt
		// amount inside tendered. With no surcharge it stays chargeAmount.
		double _finalFee = chargeAmount;
		double adjustedAmountDue = 0.0;

		// Only a positive surcharge on the order header triggers the exemption. Otherwise
		// ccCashDiscount keeps its previous value and amountDue simply becomes tendered.
		if(pBean.getcCSurchargeAmount() > 0.0){
			double ccSurchargeAmount = pBean.getcCSurchargeAmount();

			double amountEx = 0.0;
			// ratio is this charge's share of the order's settle amount, used to pro-rate the
			// header's three tax amounts onto this payment. A charge of 58 on a settle amount of
			// 116 gives 0.5.
			double ratio =  chargeAmount / pBean.getSettleAmount();
			// By operator precedence only the tax sum is scaled by ratio before it is subtracted
			// from chargeAmount. The percentage of that pre-tax part is then floored to whole
			// cents. Example: 4 percent, chargeAmount 58, taxes of 16 and ratio 0.5 give 58 − 8 =
			// 50, and floor(0.04 × 50 × 100) / 100 = 2.00. Flooring means 2.009 becomes 2.00,
			// never 2.01.
			amountEx = Math.floor(ncaExemptPercentage/100 * (chargeAmount - (pBean.getTaxAmount() + pBean.getTaxAmount2() +pBean.getTaxAmount3()) * ratio) * 100)/100;
			// totalX is the exempt amount already recorded on the header, so diff is what remains
			// of the surcharge for this and any later payment.
			double totalX = pBean.getTotalCCCashDiscount();
			double diff = ccSurchargeAmount - totalX;
			double roundCheck = ViewUtils.getFormattedNumber2Digits(diff);
			// Tolerance just under two cents, used to snap amountEx onto the rounded remainder.
			double diffBy1cent = 0.019;
			// If this payment would push the recorded total past the surcharge, it takes only what
			// is left: with a surcharge of 3.00 and 2.50 recorded, amountEx 2.00 shrinks to 0.50.
			// Otherwise, if amountEx lands within 0.019 of roundCheck it becomes roundCheck, so
			// 2.00 turns into 2.01 when roundCheck is 2.01. That lets a payment absorb the cent
			// lost to flooring.
			if((totalX + amountEx) > ccSurchargeAmount){
				amountEx = (ccSurchargeAmount - totalX);
			}else if( Math.abs(roundCheck - amountEx)<diffBy1cent ){
				amountEx = roundCheck;
			}

			// Two more caps follow: the exempt amount never exceeds the charge itself, nor the
			// whole surcharge.
			if( amountEx > chargeAmount){
				amountEx= chargeAmount;
			}

			if(amountEx > ccSurchargeAmount){
				amountEx = ccSurchargeAmount;
			}

			// Keeps fee plus exempt amount within tendered. With chargeAmount 58, tendered 58 and
			// amountEx 2.00, _finalFee drops to 56.00.
			if(_finalFee + amountEx > tendered){
				_finalFee = tendered - amountEx;
			}
			// Clamps at zero for the case where amountEx alone exceeds tendered.
			if(_finalFee < 0.00){
				_finalFee = 0.00;
			}

			// amountDue becomes tendered less the exempt amount, 56.00 in the example, and is
			// likewise never below zero.
			adjustedAmountDue = tendered - amountEx;
			if(adjustedAmountDue < 0.00){
				adjustedAmountDue = 0.00;
			}
			this.setCcCashDiscount(amountEx);
		}else{
			adjustedAmountDue = tendered;
		}
		// These three writes run on both branches. amountTendered copies the paymentAmount just
		// set, so it ends equal to _finalFee.
		this.setPaymentAmount(_finalFee);
		this.setAmountDue(adjustedAmountDue);
		this.setAmountTendered(this.paymentAmount);
	}

	/**
	 * Unlike updatePaymentBeanOnNCAExempt, no arithmetic is done here. The header's full surcharge
	 * becomes ccCashDiscount, the caller's two figures are stored as given, and amountTendered
	 * again mirrors paymentAmount.
	 */
	public void removeNCAFee(CloudCartOrderHeaderWSBean pBean, double totalPayment, double amountDue) {
		this.setCcCashDiscount(pBean.getcCSurchargeAmount());
		this.setPaymentAmount(totalPayment);
		this.setAmountDue(amountDue);
		this.setAmountTendered(this.paymentAmount);

	}

	/**
	 * Index order is the wire contract shared with getPropertyInfo: case n here must return the
	 * field named in case n there, and both cover 0 to 58 to match getPropertyCount. A new field
	 * needs the same index added in all three methods. Primitives come back autoboxed, and any
	 * other index gives null.
	 */
	@Override
	public Object getProperty(int index) {
		// CHECKSTYLE:OFF
		switch(index){
		case 0 : return accountCode;
		case 1 : return amountDue;
		case 2 : return amountTendered;
		case 3 : return cashBack;
		case 4 : return cashierName;
		case 5 : return ccGratuity;
		case 6 : return ccLast4Digits;
		case 7 : return ccOrderReferenceID;
		case 8 : return ccTransCode;
		case 9 : return giftLast4Digits;
		case 10 : return giftTransCode;
		case 11 : return houseAcctActivityCD;
		case 12 : return houseAcctCD;
		case 13 : return houseLast4Digits;
		case 14 : return isCCPartialAP;
		case 15 : return isCreditCardPayment;
		case 16 : return isDineIn;
		case 17 : return isGiftPartialAP;
		case 18 : return isStaffBank;
		case 19 : return multiSettle;
		// The nested bean is returned by reference. It is null whenever the constructor found no
		// multiplePayments property and no setter supplied one.
		case 20 : return multiplePayments;
		case 21 : return orderTransUpdateTimestamp;
		case 22 : return orderTranscode;
		case 23 : return paymentAmount;
		case 24 : return paymentDateAsLong;
		case 25 : return paymentOccurCD;
		case 26 : return paymentRefundAmount;
		case 27 : return paymentRefundDateAsLong;
		case 28 : return paymentRefunded;
		case 29 : return paymentRefundedRefundCD;
		case 30 : return paymentRefundedServerID;
		case 31 : return paymentRefundedServerName;
		case 32 : return paymentRemoved;
		case 33 : return paymentTypeCD;
		case 34 : return paymentTypeDescr;
		case 35 : return registerDrawerCD;
		case 36 : return serverID;
		case 37 : return serverName;
		case 38 : return staffBankOwnerID;
		case 39 : return staffBankOwnerName;
		case 40 : return stationCD;
		case 41 : return stationName;
		case 42 : return tableKey;
		case 43 : return ticketNumber;
		case 44 : return tipReportRespTakeoutEmployeeID;
		case 45 : return tipReportRespDineInEmployeeID;
		case 46 : return tipReportRespDeliveryEmployeeID;
		case 47 : return ccCashDiscount;
		case 48 : return ccPaymentDriverCD;
		case 49 : return ccToken;
		case 50 : return ccExpDate;
		case 51 : return ccCVV;
		case 52 : return paymentRefundDescription;
		case 53 : return paymentRefundedStationCD;
		case 54 : return paymentRefundedStationName;
		case 55 : return paymentRefundedCardTypeCD;
		case 56 : return paymentRefundedLast4Digits;
		case 57 : return registerDrawerOpenDate;
		case 58 : return registerDrawerCloseDate;
		default:
			return null;
		}
	}

	/**
	 * Must equal the number of cases in getProperty and getPropertyInfo. 59 covers indexes 0 to
	 * 58, which is why businessID and cardHolderName are never sent.
	 */
	@Override
	public int getPropertyCount() {
		return 59;
	}

	/**
	 * Supplies the element name and type that ksoap2 writes for each index. The names are the same
	 * keys the SoapObject constructor looks up. The Hashtable argument is not used, and an unknown
	 * index leaves info untouched.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index){
		case 0: info.type = Long.class;
		info.name="accountCode";
		break;					
		case 1: info.type = Double.class;
		info.name="amountDue";
		break;						
		case 2: info.type = Double.class;
		info.name="amountTendered";
		break;					
		case 3: info.type = Double.class;
		info.name="cashBack";
		break;						
		case 4: info.type = PropertyInfo.STRING_CLASS;
		info.name="cashierName";
		break;					
		case 5: info.type = Double.class;
		info.name="ccGratuity";
		break;						
		case 6: info.type = PropertyInfo.STRING_CLASS;
		info.name="ccLast4Digits";
		break;					
		case 7: info.type = PropertyInfo.STRING_CLASS;
		info.name="ccOrderReferenceID";
		break;
		case 8: info.type = Long.class;
		info.name="ccTransCode";
		break;						
		case 9: info.type = PropertyInfo.STRING_CLASS;
		info.name="giftLast4Digits";
		break;					
		case 10: info.type = PropertyInfo.STRING_CLASS;
		info.name="giftTransCode";
		break;						
		case 11: info.type = Long.class;
		info.name="houseAcctActivityCD";
		break;					
		case 12: info.type = Long.class;
		info.name="houseAcctCD";
		break;						
		case 13: info.type = PropertyInfo.STRING_CLASS;
		info.name="houseLast4Digits";
		break;					
		case 14: info.type = PropertyInfo.BOOLEAN_CLASS;
		info.name="isCCPartialAP";
		break;						
		case 15: info.type = PropertyInfo.BOOLEAN_CLASS;
		info.name="isCreditCardPayment";
		break;					
		case 16: info.type = PropertyInfo.BOOLEAN_CLASS;
		info.name="isDineIn";
		break;						
		case 17: info.type = PropertyInfo.BOOLEAN_CLASS;
		info.name="isGiftPartialAP";
		break;					
		case 18: info.type = PropertyInfo.BOOLEAN_CLASS;
		info.name="isStaffBank";
		break;						
		case 19: info.type = PropertyInfo.BOOLEAN_CLASS;
		info.name="multiSettle";
		break;					
		// Declared with the generic vector type rather than with VectorMultiPaymentBean's own
		// class.
		case 20: info.type = PropertyInfo.VECTOR_CLASS;
		info.name="multiplePayments";
		break;					
		case 21: info.type = Long.class;
		info.name="orderTransUpdateTimestamp";
		break;						
		case 22: info.type = Long.class;
		info.name="orderTranscode";
		break;					
		case 23: info.type = Double.class;
		info.name="paymentAmount";
		break;						
		case 24: info.type = Long.class;
		info.name="paymentDateAsLong";
		break;					
		case 25: info.type = Long.class;
		info.name="paymentOccurCD";
		break;						
		case 26: info.type = Double.class;
		info.name="paymentRefundAmount";
		break;					
		case 27: info.type = Long.class;
		info.name="paymentRefundDateAsLong";
		break;						
		case 28: info.type = PropertyInfo.BOOLEAN_CLASS;
		info.name="paymentRefunded";
		break;					
		case 29: info.type = Long.class;
		info.name="paymentRefundedRefundCD";
		break;						
		case 30: info.type = Long.class;
		info.name="paymentRefundedServerID";
		break;					
		case 31: info.type = PropertyInfo.STRING_CLASS;
		info.name="paymentRefundedServerName";
		break;						
		case 32: info.type = PropertyInfo.BOOLEAN_CLASS;
		info.name="paymentRemoved";
		break;					
		// paymentTypeCD here and serverID at index 36 are the only INTEGER_CLASS entries, matching
		// their int fields. Every other whole-number entry is a long.
		case 33: info.type = PropertyInfo.INTEGER_CLASS;
		info.name="paymentTypeCD";
		break;						
		case 34: info.type = PropertyInfo.STRING_CLASS;
		info.name="paymentTypeDescr";
		break;					
		case 35: info.type = Long.class;
		info.name="registerDrawerCD";
		break;						
		case 36: info.type = PropertyInfo.INTEGER_CLASS;
		info.name="serverID";
		break;					
		case 37: info.type = PropertyInfo.STRING_CLASS;
		info.name="serverName";
		break;						
		case 38: info.type = Long.class;
		info.name="staffBankOwnerID";
		break;					
		case 39: info.type = PropertyInfo.STRING_CLASS;
		info.name="staffBankOwnerName";
		break;						
		case 40: info.type = Long.class;
		info.name="stationCD";
		break;					
		case 41: info.type = PropertyInfo.STRING_CLASS;
		info.name="stationName";
		break;						
		case 42: info.type = Long.class;
		info.name="tableKey";
		break;					
		case 43: info.type = Long.class;
		info.name="ticketNumber";
		break;	
		case 44: info.type = Long.class;
		info.name="tipReportRespTakeoutEmployeeID";
		break;
		case 45: info.type = Long.class;
		info.name="tipReportRespDineInEmployeeID";
		break;
		case 46: info.type = Long.class;
		info.name="tipReportRespDeliveryEmployeeID";
		break;
		case 47: info.type = Double.class;
		info.name="ccCashDiscount";
		break;
		case 48: info.type = PropertyInfo.LONG_CLASS;
		info.name="ccPaymentDriverCD";
		break;
		case 49: info.type = PropertyInfo.STRING_CLASS;
		info.name="ccToken";
		break;
		case 50: info.type = PropertyInfo.STRING_CLASS;
		info.name="ccExpDate";
		break;
		case 51: info.type = PropertyInfo.STRING_CLASS;
		info.name="ccCVV";
		break;
		case 52: info.type = PropertyInfo.STRING_CLASS;
		info.name="paymentRefundDescription";
		break;
		case 53: info.type = PropertyInfo.LONG_CLASS;
		info.name="paymentRefundedStationCD";
		break;
		case 54: info.type = PropertyInfo.STRING_CLASS;
		info.name="paymentRefundedStationName";
		break;
		case 55: info.type = PropertyInfo.STRING_CLASS;
		info.name="paymentRefundedCardTypeCD";
		break;
		case 56: info.type = PropertyInfo.STRING_CLASS;
		info.name="paymentRefundedLast4Digits";
		break;
		case 57: info.type = PropertyInfo.LONG_CLASS;
		info.name="registerDrawerOpenDate";
		break;
		case 58: info.type = PropertyInfo.LONG_CLASS;
		info.name="registerDrawerCloseDate";
		break;
		default:
			break;						
		}
		// CHECKSTYLE:ON
	}

	/**
	 * Incoming values are taken by the SoapObject constructor, not here. This method leaves the
	 * bean unchanged for every index.
	 */
	@Override
	public void setProperty(int index, Object value) {
	}

	/**
	 * Accessors from here on are plain field reads and writes with no validation or rounding. What
	 * matters is which fields lack one.
	 */
	public long getBusinessID() {
		return businessID;
	}

	public void setBusinessID(long businessID) {
		this.businessID = businessID;
	}

	public long getAccountCode() {
		return accountCode;
	}

	public void setAccountCode(long accountCode) {
		this.accountCode = accountCode;
	}

	public double getAmountDue() {
		return amountDue;
	}

	public void setAmountDue(double amountDue) {
		this.amountDue = amountDue;
	}

	public double getAmountTendered() {
		return amountTendered;
	}

	public void setAmountTendered(double amountTendered) {
		this.amountTendered = amountTendered;
	}

	public double getCashBack() {
		return cashBack;
	}

	public void setCashBack(double cashBack) {
		this.cashBack = cashBack;
	}

	public String getCashierName() {
		return cashierName;
	}

	public void setCashierName(String cashierName) {
		this.cashierName = cashierName;
	}

	public double getCcGratuity() {
		return ccGratuity;
	}

	public void setCcGratuity(double ccGratuity) {
		this.ccGratuity = ccGratuity;
	}

	public String getCcLast4Digits() {
		return ccLast4Digits;
	}

	public void setCcLast4Digits(String ccLast4Digits) {
		this.ccLast4Digits = ccLast4Digits;
	}

	public String getCcOrderReferenceID() {
		return ccOrderReferenceID;
	}

	public void setCcOrderReferenceID(String ccOrderReferenceID) {
		this.ccOrderReferenceID = ccOrderReferenceID;
	}

	public long getCcTransCode() {
		return ccTransCode;
	}

	public void setCcTransCode(long ccTransCode) {
		this.ccTransCode = ccTransCode;
	}

	public String getGiftLast4Digits() {
		return giftLast4Digits;
	}

	public void setGiftLast4Digits(String giftLast4Digits) {
		this.giftLast4Digits = giftLast4Digits;
	}

	public String getGiftTransCode() {
		return giftTransCode;
	}

	public void setGiftTransCode(String giftTransCode) {
		this.giftTransCode = giftTransCode;
	}

	public long getHouseAcctActivityCD() {
		return houseAcctActivityCD;
	}

	public void setHouseAcctActivityCD(long houseAcctActivityCD) {
		this.houseAcctActivityCD = houseAcctActivityCD;
	}

	public long getHouseAcctCD() {
		return houseAcctCD;
	}

	public void setHouseAcctCD(long houseAcctCD) {
		this.houseAcctCD = houseAcctCD;
	}

	public String getHouseLast4Digits() {
		return houseLast4Digits;
	}

	public void setHouseLast4Digits(String houseLast4Digits) {
		this.houseLast4Digits = houseLast4Digits;
	}

	public boolean isCCPartialAP() {
		return isCCPartialAP;
	}

	/**
	 * Boolean setters drop the is prefix of their fields: setCCPartialAP writes isCCPartialAP.
	 */
	public void setCCPartialAP(boolean isCCPartialAP) {
		this.isCCPartialAP = isCCPartialAP;
	}

	public boolean isCreditCardPayment() {
		return isCreditCardPayment;
	}

	public void setCreditCardPayment(boolean isCreditCardPayment) {
		this.isCreditCardPayment = isCreditCardPayment;
	}

	public boolean isDineIn() {
		return isDineIn;
	}

	public void setDineIn(boolean isDineIn) {
		this.isDineIn = isDineIn;
	}

	public boolean isGiftPartialAP() {
		return isGiftPartialAP;
	}

	public void setGiftPartialAP(boolean isGiftPartialAP) {
		this.isGiftPartialAP = isGiftPartialAP;
	}

	public boolean isStaffBank() {
		return isStaffBank;
	}

	public void setStaffBank(boolean isStaffBank) {
		this.isStaffBank = isStaffBank;
	}

	public boolean isMultiSettle() {
		return multiSettle;
	}

	public void setMultiSettle(boolean multiSettle) {
		this.multiSettle = multiSettle;
	}

	public VectorMultiPaymentBean getMultiplePayments() {
		return multiplePayments;
	}

	public void setMultiplePayments(VectorMultiPaymentBean multiplePayments) {
		this.multiplePayments = multiplePayments;
	}

	public long getOrderTransUpdateTimestamp() {
		return orderTransUpdateTimestamp;
	}

	public void setOrderTransUpdateTimestamp(long orderTransUpdateTimestamp) {
		this.orderTransUpdateTimestamp = orderTransUpdateTimestamp;
	}

	public long getOrderTranscode() {
		return orderTranscode;
	}

	public void setOrderTranscode(long orderTranscode) {
		this.orderTranscode = orderTranscode;
	}

	public double getPaymentAmount() {
		return paymentAmount;
	}

	/**
	 * Setting this alone does not touch amountTendered. Only the two NCA methods keep the two
	 * values in step.
	 */
	public void setPaymentAmount(double paymentAmount) {
		this.paymentAmount = paymentAmount;
	}

	public long getPaymentDateAsLong() {
		return paymentDateAsLong;
	}

	/**
	 * Has no effect on a Date that getPaymentDate has already cached in paymentDate.
	 */
	public void setPaymentDateAsLong(long paymentDateAsLong) {
		this.paymentDateAsLong = paymentDateAsLong;
	}

	public long getPaymentOccurCD() {
		return paymentOccurCD;
	}

	public void setPaymentOccurCD(long paymentOccurCD) {
		this.paymentOccurCD = paymentOccurCD;
	}

	public double getPaymentRefundAmount() {
		return paymentRefundAmount;
	}

	public void setPaymentRefundAmount(double paymentRefundAmount) {
		this.paymentRefundAmount = paymentRefundAmount;
	}

	public long getPaymentRefundDateAsLong() {
		return paymentRefundDateAsLong;
	}

	/**
	 * Likewise leaves an already cached refundDate untouched.
	 */
	public void setPaymentRefundDateAsLong(long paymentRefundDateAsLong) {
		this.paymentRefundDateAsLong = paymentRefundDateAsLong;
	}

	public boolean isPaymentRefunded() {
		return paymentRefunded;
	}

	public void setPaymentRefunded(boolean paymentRefunded) {
		this.paymentRefunded = paymentRefunded;
	}

	public long getPaymentRefundedRefundCD() {
		return paymentRefundedRefundCD;
	}

	public void setPaymentRefundedRefundCD(long paymentRefundedRefundCD) {
		this.paymentRefundedRefundCD = paymentRefundedRefundCD;
	}

	public long getPaymentRefundedServerID() {
		return paymentRefundedServerID;
	}

	public void setPaymentRefundedServerID(long paymentRefundedServerID) {
		this.paymentRefundedServerID = paymentRefundedServerID;
	}

	public String getPaymentRefundedServerName() {
		return paymentRefundedServerName;
	}

	public void setPaymentRefundedServerName(String paymentRefundedServerName) {
		this.paymentRefundedServerName = paymentRefundedServerName;
	}

	public boolean isPaymentRemoved() {
		return paymentRemoved;
	}

	public void setPaymentRemoved(boolean paymentRemoved) {
		this.paymentRemoved = paymentRemoved;
	}

	public int getPaymentTypeCD() {
		return paymentTypeCD;
	}

	/**
	 * Does not refresh paymentTypeDescr. Call setPaymentDescription afterwards if the text must
	 * follow the new code.
	 */
	public void setPaymentTypeCD(int paymentTypeCD) {
		this.paymentTypeCD = paymentTypeCD;
	}

	public String getPaymentTypeDescr() {
		return paymentTypeDescr;
	}

	public void setPaymentTypeDescr(String paymentTypeDescr) {
		this.paymentTypeDescr = paymentTypeDescr;
	}

	public long getRegisterDrawerCD() {
		return registerDrawerCD;
	}

	public void setRegisterDrawerCD(long registerDrawerCD) {
		this.registerDrawerCD = registerDrawerCD;
	}

	public int getServerID() {
		return serverID;
	}

	public void setServerID(int serverID) {
		this.serverID = serverID;
	}

	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public long getStaffBankOwnerID() {
		return staffBankOwnerID;
	}

	public void setStaffBankOwnerID(long staffBankOwnerID) {
		this.staffBankOwnerID = staffBankOwnerID;
	}

	public String getStaffBankOwnerName() {
		return staffBankOwnerName;
	}

	public void setStaffBankOwnerName(String staffBankOwnerName) {
		this.staffBankOwnerName = staffBankOwnerName;
	}

	public long getStationCD() {
		return stationCD;
	}

	public void setStationCD(long stationCD) {
		this.stationCD = stationCD;
	}

	public String getStationName() {
		return stationName;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}

	public long getTableKey() {
		return tableKey;
	}

	public void setTableKey(long tableKey) {
		this.tableKey = tableKey;
	}

	public long getTicketNumber() {
		return ticketNumber;
	}

	public void setTicketNumber(long ticketNumber) {
		this.ticketNumber = ticketNumber;
	}

	/**
	 * The tip-report IDs are write-only through accessors. Their values are read back only through
	 * getProperty.
	 */
	public void setTipReportRespTakeoutEmployeeID(long tipReportRespTakeoutEmployeeID) {
		this.tipReportRespTakeoutEmployeeID = tipReportRespTakeoutEmployeeID;
	}

	public void setTipReportRespDineInEmployeeID(long tipReportRespDineInEmployeeID) {
		this.tipReportRespDineInEmployeeID = tipReportRespDineInEmployeeID;
	}

	public void setTipReportRespDeliveryEmployeeID(long tipReportRespDeliveryEmployeeID) {
		this.tipReportRespDeliveryEmployeeID = tipReportRespDeliveryEmployeeID;
	}

	public double getCcCashDiscount() {
		return ccCashDiscount;
	}

	/**
	 * Also written by updatePaymentBeanOnNCAExempt and removeNCAFee, so a value set here can be
	 * overwritten by either.
	 */
	public void setCcCashDiscount(double ccCashDiscount) {
		this.ccCashDiscount = ccCashDiscount;
	}

	public long getCcPaymentDriverCD() {
		return ccPaymentDriverCD;
	}

	public void setCcPaymentDriverCD(long ccPaymentDriverCD) {
		this.ccPaymentDriverCD = ccPaymentDriverCD;
	}

	public String getCcToken() {
		return ccToken;
	}

	public void setCcToken(String ccToken) {
		this.ccToken = ccToken;
	}

	public String getCcExpDate() {
		return ccExpDate;
	}

	public void setCcExpDate(String ccExpDate) {
		this.ccExpDate = ccExpDate;
	}

	public String getCcCVV() {
		return ccCVV;
	}

	/**
	 * The value lives only in this instance: being transient, it is dropped when the bean goes
	 * through Java serialization.
	 */
	public void setCcCVV(String ccCVV) {
		this.ccCVV = ccCVV;
	}

	public String getPaymentRefundDescription() {
		return paymentRefundDescription;
	}

	public void setPaymentRefundDescription(String paymentRefundDescription) {
		this.paymentRefundDescription = paymentRefundDescription;
	}

	/**
	 * The refunded station and card getters have no matching setters. Their values come only from
	 * the SoapObject constructor.
	 */
	public long getPaymentRefundedStationCD() {
		return paymentRefundedStationCD;
	}

	public String getPaymentRefundedStationName() {
		return paymentRefundedStationName;
	}

	public String getPaymentRefundedCardTypeCD() {
		return paymentRefundedCardTypeCD;
	}

	public String getPaymentRefundedLast4Digits() {
		return paymentRefundedLast4Digits;
	}

	/**
	 * Returned as the raw long received over SOAP, with no Date conversion or caching.
	 */
	public long getRegisterDrawerOpenDate() {
		return registerDrawerOpenDate;
	}

	public void setRegisterDrawerOpenDate(long registerDrawerOpenDate) {
		this.registerDrawerOpenDate = registerDrawerOpenDate;
	}

	public long getRegisterDrawerCloseDate() {
		return registerDrawerCloseDate;
	}

	public void setRegisterDrawerCloseDate(long registerDrawerCloseDate) {
		this.registerDrawerCloseDate = registerDrawerCloseDate;
	}

}
