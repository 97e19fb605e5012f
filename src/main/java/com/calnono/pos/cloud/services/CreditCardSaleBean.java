/*
 * Holds one card payment record received from a SOAP service and exposes it both as a plain Java
 * object and as a ksoap2 KvmSerializable. The SoapObject constructor is what fills the fields from
 * the wire: it looks up each element by name and converts its text or boxed value into the
 * matching field, leaving defaults for anything absent. getPropertyCount, getProperty and
 * getPropertyInfo describe the same 81 values through a shared index from 0 to 80, so those three
 * must change together. A transient Date built lazily from ccAdjustDateAsLong is the only derived
 * state, and setProperty ignores its input.
 */
package com.calnono.pos.cloud.services;

import java.io.Serializable;
import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Serializable covers Java object streams, where every non-transient field travels, including the
 * private refund and card fields. KvmSerializable covers ksoap2, which reaches the values only
 * through the index methods further down.
 */
public class CreditCardSaleBean implements KvmSerializable, Serializable {

	/**
	 * Cache for getCCAdjustDate. Because it is transient, Java serialization skips it, so a
	 * deserialized copy starts with null and rebuilds it on first call. setCcAdjustDateAsLong does
	 * not clear it, so a Date built earlier outlives a later change to the raw value.
	 */
	private transient Date ccAdjustDate;
	
	/**
	 * The public fields are filled by the SoapObject constructor and can also be written directly
	 * by callers. Each has a getter below that returns the field unchanged. An element missing
	 * from the response leaves the Java default: false, 0, 0.0 or null.
	 */
	public boolean approved;
	/**
	 * The long ID and code fields hold whatever whole number the service sent; nothing in this
	 * class checks them against one another or against the name fields beside them.
	 */
	public long bankCode;
	public long batchID;
	public boolean batched;
	public long businessID;
	public boolean captured;
	public String cardDescription;
	public String cardHolderName;
	public String cardTypeCD;
	public long cashierID;
	public String cashierName;
	/**
	 * Milliseconds since the epoch, as passed to new Date(long) in getCCAdjustDate. A value of 0
	 * or below means no adjust date is built.
	 */
	public long ccAdjustDateAsLong;
	public String customerInfo1;
	public String customerInfo2;
	public long deliveryEmpCode;
	public String deliveryEmpName;
	public long dineInServerID;
	public String dineInServerName;
	public String invoiceNo;
	/**
	 * Each boolean flag is set only from its own element. Nothing in this class keeps the flags
	 * consistent with one another, for example isRefunded with the refund fields below.
	 */
	public boolean isCustomerAddedGrat;
	public boolean isEcommerceTransaction;
	public boolean isGiftCardSale;
	public boolean isHousePayment;
	public boolean isManualKeyedTransaction;
	public boolean isOnlinePayment;
	public boolean isPartialAp;
	public boolean isRefunded;
	public boolean isSecureKeyedTransaction;
	public boolean isSecureSwipedTransaction;
	public boolean isStaffBank;
	/**
	 * Filled from the element named isVoided, not isVoidedField, and published under that same
	 * wire name at index 30. The field name and the wire name therefore differ.
	 */
	public boolean isVoidedField;
	public String last4Digits;
	public String mbAcqRefData;
	public String mbAuthCode;
	public String mbBatchID;
	public String mbProcessData;
	public String mbRefNo;
	public String mbReferenceID;
	public String orderReferenceID;
	public long orderTranscode;
	public long orderType;
	public String otherInformation;
	public long paymentDriverCD;
	public long serverID;
	public String serverName;
	/**
	 * Stored as the single string the service sends; this class does not split or parse it.
	 */
	public String signatureCoordinates;
	public long staffBankEmployeeCD;
	public String staffBankEmployeeName;
	public long stationCD;
	public String stationName;
	public long storeFrontCD;
	public long ticketNumber;
	public long tipReportRespDeliveryEmployeeID;
	public String tipReportRespDeliveryEmployeeName;
	public long tipReportRespDineInEmployeeID;
	public String tipReportRespDineInEmployeeName;
	public long tipReportRespTakeoutEmployeeID;
	public String tipReportRespTakeoutEmployeeName;
	public boolean trackSwiped;
	/**
	 * Money amounts are doubles parsed with Double.parseDouble, so binary fractions apply: adding
	 * 0.1 and 0.2 gives 0.30000000000000004. Sums of these fields can carry tiny errors unless
	 * they are rounded.
	 */
	public double transAmount;
	public String transCD;
	public long transDateAsLong;
	public long transDateLocalAsLong;
	public double transGratuity;
	/**
	 * Parsed after transGratuity in the constructor but published at index 60, ahead of transCD.
	 * ksoap2 follows the index order shared by getProperty and getPropertyInfo, not the order in
	 * which the fields are declared.
	 */
	public double transAppGratuity;
	public long transID;
	public boolean transTimedOut;
	public String transType;
	
	// Refund fields
	private long refundedServerID;
	/**
	 * These refund and card fields are private and have getters only. No method here writes them
	 * except the SoapObject constructor, and Java deserialization restores them. They are still
	 * sent out through getProperty at indices 68 to 80.
	 */
	private String refundedServerName;
	private long refundedRefundCD;
	private long refundDateAsLong;
	private double refundAmount;
	private String refundDescription;
	/**
	 * ccToken, ccExpDate and ccCVV are strings copied verbatim from the element text. getProperty
	 * returns them unchanged at indices 74 to 76.
	 */
	private String ccToken;
	private String ccExpDate;
	private String ccCVV;
	private long refundedStationCD;
	private String refundedStationName;
	private String refundedCardTypeCD;
	private String refundedLast4Digits;
	
	/**
	 * Builds the Date from ccAdjustDateAsLong on first call and caches it. For example, 1000 gives
	 * a Date one second after the epoch. A value of 0 or less leaves the cache null, so the method
	 * returns null and checks again on the next call. getCcAdjustDate, further down, only reads
	 * this cache.
	 */
	public Date getCCAdjustDate() {		
		if (ccAdjustDate == null) {
			// Zero is the default left by a missing element, so it is taken as no date rather than
			// as the epoch itself.
			if (getCcAdjustDateAsLong() > 0) {
				ccAdjustDate = new Date(getCcAdjustDateAsLong());
			}
		}
		return ccAdjustDate;
	}
	
	
	
	/**
	 * Leaves every field at its default. Callers then assign the public fields or use the two
	 * setters. The private refund fields stay 0, 0.0 or null on this path.
	 */
	public CreditCardSaleBean() {
		
	}
	
	/**
	 * Copies each named element of the response into its field, one independent block per field. A
	 * block runs only when the element exists. A SoapPrimitive is converted from its text, and an
	 * already boxed Boolean, Number or String is unboxed or cast. Any other value, including null
	 * or a nested SoapObject, leaves the field at its default. Text that Long.parseLong or
	 * Double.parseDouble cannot read throws NumberFormatException out of the constructor, and the
	 * blocks after it never run.
	 */
	public CreditCardSaleBean(SoapObject object) {
		// A null response yields the same all-default bean as the no-argument constructor.
		if (object == null) {
			return;
		}
		
		// Boolean text goes through Boolean.parseBoolean, which never throws. "true" in any letter
		// case gives true, and anything else, such as "1" or "yes", gives false.
		if (object.hasProperty("approved")) {
			Object subObj = object.getProperty("approved");
			// This uses getClass().equals rather than instanceof, so only an exact SoapPrimitive
			// takes the text path. A subclass falls through to the boxed check, fails it, and
			// leaves the field unchanged.
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				approved = Boolean.parseBoolean(j.toString());
			} else if (subObj!=null && subObj instanceof Boolean){
				approved = (Boolean) subObj;
			}
		}
		// Long fields parse the text as a whole number: "42" gives 42, and "-1" gives -1. "42.0",
		// an empty string or a number beyond the long range throws NumberFormatException. A boxed
		// Number is narrowed by longValue, so a Double 42.9 becomes 42.
		if (object.hasProperty("bankCode")) {
			Object subObj = object.getProperty("bankCode");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				bankCode = Long.parseLong(j.toString());
			} else if (subObj!=null && subObj instanceof Number){
				bankCode = ((Number) subObj).longValue();
			}
		}
		if (object.hasProperty("batchID")) {
			Object subObj = object.getProperty("batchID");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				batchID = Long.parseLong(j.toString());
			} else if (subObj!=null && subObj instanceof Number) {
				batchID = ((Number) subObj).longValue();
			}
		}
		// A primitive with the text "True" still reads as true, because parseBoolean ignores case.
		// A Boolean already unboxed by ksoap2 is cast directly.
		if (object.hasProperty("batched")) {
			Object subObj = object.getProperty("batched");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				batched = Boolean.parseBoolean(j.toString());
			} else if (subObj!=null && subObj instanceof Boolean) {
				batched = (Boolean) subObj;
			}
		}
		if (object.hasProperty("businessID")) {
			Object subObj = object.getProperty("businessID");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				businessID = Long.parseLong(j.toString());
			} else if (subObj!=null && subObj instanceof Number) {
				businessID = ((Number) subObj).longValue();
			}
		}
		if (object.hasProperty("captured")) {
			Object subObj = object.getProperty("captured");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				captured = Boolean.parseBoolean(j.toString());
			} else if (subObj!=null && subObj instanceof Boolean) {
				captured = (Boolean) subObj;
			}
		}
		// String fields take the primitive's text as it is, with no trimming or length check in
		// this class.
		if (object.hasProperty("cardDescription")) {
			Object subObj = object.getProperty("cardDescription");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				cardDescription = j.toString();
			} else if (subObj!=null && subObj instanceof String) {
				cardDescription = (String) subObj;
			}
		}
		if (object.hasProperty("cardHolderName")) {
			Object subObj = object.getProperty("cardHolderName");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				cardHolderName = j.toString();
			} else if (subObj!=null && subObj instanceof String) {
				cardHolderName = (String) subObj;
			}
		}
		
		if (object.hasProperty("cardTypeCD")) {
			Object subObj = object.getProperty("cardTypeCD");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				cardTypeCD = j.toString();
			} else if (subObj!=null && subObj instanceof String) {
				cardTypeCD = (String) subObj;
			}
		}
		
		// A boxed Integer or Long takes the Number branch; longValue widens an Integer without
		// change, so 7 stays 7.
		if (object.hasProperty("cashierID")) {
			Object subObj = object.getProperty("cashierID");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				cashierID = Long.parseLong(j.toString());
			} else if (subObj!=null && subObj instanceof Number) {
				cashierID = ((Number) subObj).longValue();
			}
		}
		if (object.hasProperty("cashierName")) {
			Object subObj = object.getProperty("cashierName");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				cashierName = j.toString();
			} else if (subObj!=null && subObj instanceof String) {
				cashierName = (String) subObj;
			}
		}
		// Only the raw long is stored here. The Date cache is still null after construction, so
		// the first call to getCCAdjustDate builds it from this parsed value.
		if (object.hasProperty("ccAdjustDateAsLong")) {
			Object subObj = object.getProperty("ccAdjustDateAsLong");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				ccAdjustDateAsLong = Long.parseLong(j.toString());
			} else if (subObj!=null && subObj instanceof Number) {
				ccAdjustDateAsLong = ((Number) subObj).longValue();
			}
		}
		if (object.hasProperty("customerInfo1")) {
			Object subObj = object.getProperty("customerInfo1");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				customerInfo1 = j.toString();
			} else if (subObj!=null && subObj instanceof String) {
				customerInfo1 = (String) subObj;
			}
		}
		if (object.hasProperty("customerInfo2")) {
			Object subObj = object.getProperty("customerInfo2");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				customerInfo2 = j.toString();
			} else if (subObj!=null && subObj instanceof String) {
				customerInfo2 = (String) subObj;
			}
		}
		// Negative or explicitly signed text is accepted: "+5" gives 5 and "-3" gives -3. Such
		// values pass through unchecked.
		if (object.hasProperty("deliveryEmpCode")) {
			Object subObj = object.getProperty("deliveryEmpCode");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				deliveryEmpCode = Long.parseLong(j.toString());
			} else if (subObj!=null && subObj instanceof Number) {
				deliveryEmpCode = ((Number) subObj).longValue();
			}
		}
		if (object.hasProperty("deliveryEmpName")) {
			Object subObj = object.getProperty("deliveryEmpName");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				deliveryEmpName = j.toString();
			} else if (subObj!=null && subObj instanceof String) {
				deliveryEmpName = (String) subObj;
			}
		}
		if (object.hasProperty("dineInServerID")) {
			Object subObj = object.getProperty("dineInServerID");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				dineInServerID = Long.parseLong(j.toString());
			} else if (subObj!=null && subObj instanceof Number) {
				dineInServerID = ((Number) subObj).longValue();
			}
		}
		if (object.hasProperty("dineInServerName")) {
			Object subObj = object.getProperty("dineInServerName");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				dineInServerName = j.toString();
			} else if (subObj!=null && subObj instanceof String) {
				dineInServerName = (String) subObj;
			}
		}
		// Kept as text, so a value such as "007" keeps its leading zeros, unlike the numeric ID
		// fields that parse to longs.
		if (object.hasProperty("invoiceNo")) {
			Object subObj = object.getProperty("invoiceNo");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				invoiceNo = j.toString();
			} else if (subObj!=null && subObj instanceof String) {
				invoiceNo = (String) subObj;
			}
		}
		if (object.hasProperty("isCustomerAddedGrat")) {
			Object subObj = object.getProperty("isCustomerAddedGrat");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				isCustomerAddedGrat = Boolean.parseBoolean(j.toString());
			} else if (subObj!=null && subObj instanceof Boolean) {
				isCustomerAddedGrat = (Boolean) subObj;
			}
		}
		if (object.hasProperty("isEcommerceTransaction")) {
			Object subObj = object.getProperty("isEcommerceTransaction");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				isEcommerceTransaction = Boolean.parseBoolean(j.toString());
			} else if (subObj!=null && subObj instanceof Boolean) {
				isEcommerceTransaction = (Boolean) subObj;
			}
		}
		if (object.hasProperty("isGiftCardSale")) {
			Object subObj = object.getProperty("isGiftCardSale");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				isGiftCardSale = Boolean.parseBoolean(j.toString());
			} else if (subObj!=null && subObj instanceof Boolean) {
				isGiftCardSale = (Boolean) subObj;
			}
		}
		if (object.hasProperty("isHousePayment")) {
			Object subObj = object.getProperty("isHousePayment");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				isHousePayment = Boolean.parseBoolean(j.toString());
			} else if (subObj!=null && subObj instanceof Boolean) {
				isHousePayment = (Boolean) subObj;
			}
		}
		if (object.hasProperty("isManualKeyedTransaction")) {
			Object subObj = object.getProperty("isManualKeyedTransaction");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				isManualKeyedTransaction = Boolean.parseBoolean(j.toString());
			} else if (subObj!=null && subObj instanceof Boolean) {
				isManualKeyedTransaction = (Boolean) subObj;
			}
		}
		if (object.hasProperty("isOnlinePayment")) {
			Object subObj = object.getProperty("isOnlinePayment");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				isOnlinePayment = Boolean.parseBoolean(j.toString());
			} else if (subObj!=null && subObj instanceof Boolean) {
				isOnlinePayment = (Boolean) subObj;
			}
		}
		if (object.hasProperty("isPartialAp")) {
			Object subObj = object.getProperty("isPartialAp");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				isPartialAp = Boolean.parseBoolean(j.toString());
			} else if (subObj!=null && subObj instanceof Boolean) {
				isPartialAp = (Boolean) subObj;
			}
		}
		if (object.hasProperty("isRefunded")) {
			Object subObj = object.getProperty("isRefunded");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				isRefunded = Boolean.parseBoolean(j.toString());
			} else if (subObj!=null && subObj instanceof Boolean) {
				isRefunded = (Boolean) subObj;
			}
		}
		if (object.hasProperty("isSecureKeyedTransaction")) {
			Object subObj = object.getProperty("isSecureKeyedTransaction");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				isSecureKeyedTransaction = Boolean.parseBoolean(j.toString());
			} else if (subObj!=null && subObj instanceof Boolean) {
				isSecureKeyedTransaction = (Boolean) subObj;
			}
		}
		if (object.hasProperty("isSecureSwipedTransaction")) {
			Object subObj = object.getProperty("isSecureSwipedTransaction");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				isSecureSwipedTransaction = Boolean.parseBoolean(j.toString());
			} else if (subObj!=null && subObj instanceof Boolean) {
				isSecureSwipedTransaction = (Boolean) subObj;
			}
		}
		if (object.hasProperty("isStaffBank")) {
			Object subObj = object.getProperty("isStaffBank");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				isStaffBank = Boolean.parseBoolean(j.toString());
			} else if (subObj!=null && subObj instanceof Boolean) {
				isStaffBank = (Boolean) subObj;
			}
		}
		// Looking up "isVoidedField" here would never match, because the wire element is isVoided.
		// getPropertyInfo names index 30 the same way, so incoming and outgoing names agree.
		if (object.hasProperty("isVoided")) {
			Object subObj = object.getProperty("isVoided");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				isVoidedField = Boolean.parseBoolean(j.toString());
			} else if (subObj!=null && subObj instanceof Boolean) {
				isVoidedField = (Boolean) subObj;
			}
		}
		// Kept as text, so "0042" keeps its leading zeros. Its length is not checked, so it holds
		// whatever the element contained.
		if (object.hasProperty("last4Digits")) {
			Object subObj = object.getProperty("last4Digits");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				last4Digits = j.toString();
			} else if (subObj!=null && subObj instanceof String) {
				last4Digits = (String) subObj;
			}
		}
		if (object.hasProperty("mbAcqRefData")) {
			Object subObj = object.getProperty("mbAcqRefData");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				mbAcqRefData = j.toString();
			} else if (subObj!=null && subObj instanceof String) {
				mbAcqRefData = (String) subObj;
			}
		}
		if (object.hasProperty("mbAuthCode")) {
			Object subObj = object.getProperty("mbAuthCode");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				mbAuthCode = j.toString();
			} else if (subObj!=null && subObj instanceof String) {
				mbAuthCode = (String) subObj;
			}
		}
		if (object.hasProperty("mbBatchID")) {
			Object subObj = object.getProperty("mbBatchID");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				mbBatchID = j.toString();
			} else if (subObj!=null && subObj instanceof String) {
				mbBatchID = (String) subObj;
			}
		}
		if (object.hasProperty("mbProcessData")) {
			Object subObj = object.getProperty("mbProcessData");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				mbProcessData = j.toString();
			} else if (subObj!=null && subObj instanceof String) {
				mbProcessData = (String) subObj;
			}
		}
		if (object.hasProperty("mbRefNo")) {
			Object subObj = object.getProperty("mbRefNo");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				mbRefNo = j.toString();
			} else if (subObj!=null && subObj instanceof String) {
				mbRefNo = (String) subObj;
			}
		}
		if (object.hasProperty("mbReferenceID")) {
			Object subObj = object.getProperty("mbReferenceID");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				mbReferenceID = j.toString();
			} else if (subObj!=null && subObj instanceof String) {
				mbReferenceID = (String) subObj;
			}
		}
		if (object.hasProperty("orderReferenceID")) {
			Object subObj = object.getProperty("orderReferenceID");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				orderReferenceID = j.toString();
			} else if (subObj!=null && subObj instanceof String) {
				orderReferenceID = (String) subObj;
			}
		}
		// orderTranscode and orderType are read as longs, so non-numeric codes in these elements
		// throw rather than being stored.
		if (object.hasProperty("orderTranscode")) {
			Object subObj = object.getProperty("orderTranscode");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				orderTranscode = Long.parseLong(j.toString());
			} else if (subObj!=null && subObj instanceof Number) {
				orderTranscode = ((Number) subObj).longValue();
			}
		}
		if (object.hasProperty("orderType")) {
			Object subObj = object.getProperty("orderType");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				orderType = Long.parseLong(j.toString());
			} else if (subObj!=null && subObj instanceof Number) {
				orderType = ((Number) subObj).longValue();
			}
		}
		if (object.hasProperty("otherInformation")) {
			Object subObj = object.getProperty("otherInformation");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				otherInformation = j.toString();
			} else if (subObj!=null && subObj instanceof String) {
				otherInformation = (String) subObj;
			}
		}
		// Long.parseLong does not trim, so text with surrounding spaces such as " 5" throws
		// NumberFormatException here.
		if (object.hasProperty("paymentDriverCD")) {
			Object subObj = object.getProperty("paymentDriverCD");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				paymentDriverCD = Long.parseLong(j.toString());
			} else if (subObj!=null && subObj instanceof Number) {
				paymentDriverCD = ((Number) subObj).longValue();
			}
		}
		if (object.hasProperty("serverID")) {
			Object subObj = object.getProperty("serverID");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				serverID = Long.parseLong(j.toString());
			} else if (subObj!=null && subObj instanceof Number) {
				serverID = ((Number) subObj).longValue();
			}
		}
		if (object.hasProperty("serverName")) {
			Object subObj = object.getProperty("serverName");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				serverName = j.toString();
			} else if (subObj!=null && subObj instanceof String) {
				serverName = (String) subObj;
			}
		}
		if (object.hasProperty("signatureCoordinates")) {
			Object subObj = object.getProperty("signatureCoordinates");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				signatureCoordinates = j.toString();
			} else if (subObj!=null && subObj instanceof String) {
				signatureCoordinates = (String) subObj;
			}
		}
		if (object.hasProperty("staffBankEmployeeCD")) {
			Object subObj = object.getProperty("staffBankEmployeeCD");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				staffBankEmployeeCD = Long.parseLong(j.toString());
			} else if (subObj!=null && subObj instanceof Number) {
				staffBankEmployeeCD = ((Number) subObj).longValue();
			}
		}
		if (object.hasProperty("staffBankEmployeeName")) {
			Object subObj = object.getProperty("staffBankEmployeeName");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				staffBankEmployeeName = j.toString();
			} else if (subObj!=null && subObj instanceof String) {
				staffBankEmployeeName = (String) subObj;
			}
		}
		if (object.hasProperty("stationCD")) {
			Object subObj = object.getProperty("stationCD");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				stationCD = Long.parseLong(j.toString());
			} else if (subObj!=null && subObj instanceof Number) {
				stationCD = ((Number) subObj).longValue();
			}
		}
		if (object.hasProperty("stationName")) {
			Object subObj = object.getProperty("stationName");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				stationName = j.toString();
			} else if (subObj!=null && subObj instanceof String) {
				stationName = (String) subObj;
			}
		}
		if (object.hasProperty("storeFrontCD")) {
			Object subObj = object.getProperty("storeFrontCD");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				storeFrontCD = Long.parseLong(j.toString());
			} else if (subObj!=null && subObj instanceof Number) {
				storeFrontCD = ((Number) subObj).longValue();
			}
		}
		// "9223372036854775807" (Long.MAX_VALUE) parses, but one more, "9223372036854775808",
		// throws.
		if (object.hasProperty("ticketNumber")) {
			Object subObj = object.getProperty("ticketNumber");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				ticketNumber = Long.parseLong(j.toString());
			} else if (subObj!=null && subObj instanceof Number) {
				ticketNumber = ((Number) subObj).longValue();
			}
		}
		if (object.hasProperty("tipReportRespDeliveryEmployeeID")) {
			Object subObj = object.getProperty("tipReportRespDeliveryEmployeeID");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				tipReportRespDeliveryEmployeeID = Long.parseLong(j.toString());
			} else if (subObj!=null && subObj instanceof Number) {
				tipReportRespDeliveryEmployeeID = ((Number) subObj).longValue();
			}
		}
		if (object.hasProperty("tipReportRespDeliveryEmployeeName")) {
			Object subObj = object.getProperty("tipReportRespDeliveryEmployeeName");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				tipReportRespDeliveryEmployeeName = j.toString();
			} else if (subObj!=null && subObj instanceof String) {
				tipReportRespDeliveryEmployeeName = (String) subObj;
			}
		}
		if (object.hasProperty("tipReportRespDineInEmployeeID")) {
			Object subObj = object.getProperty("tipReportRespDineInEmployeeID");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				tipReportRespDineInEmployeeID = Long.parseLong(j.toString());
			} else if (subObj!=null && subObj instanceof Number) {
				tipReportRespDineInEmployeeID = ((Number) subObj).longValue();
			}
		}
		if (object.hasProperty("tipReportRespDineInEmployeeName")) {
			Object subObj = object.getProperty("tipReportRespDineInEmployeeName");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				tipReportRespDineInEmployeeName = j.toString();
			} else if (subObj!=null && subObj instanceof String) {
				tipReportRespDineInEmployeeName = (String) subObj;
			}
		}
		if (object.hasProperty("tipReportRespTakeoutEmployeeID")) {
			Object subObj = object.getProperty("tipReportRespTakeoutEmployeeID");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				tipReportRespTakeoutEmployeeID = Long.parseLong(j.toString());
			} else if (subObj!=null && subObj instanceof Number) {
				tipReportRespTakeoutEmployeeID = ((Number) subObj).longValue();
			}
		}
		if (object.hasProperty("tipReportRespTakeoutEmployeeName")) {
			Object subObj = object.getProperty("tipReportRespTakeoutEmployeeName");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				tipReportRespTakeoutEmployeeName = j.toString();
			} else if (subObj!=null && subObj instanceof String) {
				tipReportRespTakeoutEmployeeName = (String) subObj;
			}
		}
		if (object.hasProperty("trackSwiped")) {
			Object subObj = object.getProperty("trackSwiped");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				trackSwiped = Boolean.parseBoolean(j.toString());
			} else if (subObj!=null && subObj instanceof Boolean) {
				trackSwiped = (Boolean) subObj;
			}
		}
		// Amounts accept decimal text: "25.50" gives 25.5, and "1e2" gives 100.0. A boxed Integer
		// 25 becomes 25.0 through doubleValue. Text with a currency sign or a thousands comma,
		// such as "1,200.00", throws.
		if (object.hasProperty("transAmount")) {
			Object subObj = object.getProperty("transAmount");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				transAmount = Double.parseDouble(j.toString());
			} else if (subObj!=null && subObj instanceof Number) {
				transAmount = ((Number) subObj).doubleValue();
			}
		}
		if (object.hasProperty("transCD")) {
			Object subObj = object.getProperty("transCD");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				transCD = j.toString();
			} else if (subObj!=null && subObj instanceof String) {
				transCD = (String) subObj;
			}
		}
		// Unlike ccAdjustDateAsLong, this timestamp and transDateLocalAsLong have no Date accessor
		// in this class; they stay raw longs.
		if (object.hasProperty("transDateAsLong")) {
			Object subObj = object.getProperty("transDateAsLong");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				transDateAsLong = Long.parseLong(j.toString());
			} else if (subObj!=null && subObj instanceof Number) {
				transDateAsLong = ((Number) subObj).longValue();
			}
		}	
		if (object.hasProperty("transDateLocalAsLong")) {
			Object subObj = object.getProperty("transDateLocalAsLong");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				transDateLocalAsLong = Long.parseLong(j.toString());
			} else if (subObj!=null && subObj instanceof Number) {
				transDateLocalAsLong = ((Number) subObj).longValue();
			}
		}
		// Double.parseDouble trims surrounding whitespace, so " 3.00 " gives 3.0, unlike the long
		// fields, which throw on the same padding.
		if (object.hasProperty("transGratuity")) {
			Object subObj = object.getProperty("transGratuity");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				transGratuity = Double.parseDouble(j.toString());
			} else if (subObj!=null && subObj instanceof Number) {
				transGratuity = ((Number) subObj).doubleValue();
			}
		}
		// Read the same way as transGratuity but into a separate field. Neither value is added
		// into transAmount here.
		if (object.hasProperty("transAppGratuity")) {
			Object subObj = object.getProperty("transAppGratuity");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				transAppGratuity = Double.parseDouble(j.toString());
			} else if (subObj!=null && subObj instanceof Number) {
				transAppGratuity = ((Number) subObj).doubleValue();
			}
		}
		// A transID of 0 means either that the element was absent or that it was sent as 0. The
		// class does not tell these two cases apart.
		if (object.hasProperty("transID")) {
			Object subObj = object.getProperty("transID");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				transID = Long.parseLong(j.toString());
			} else if (subObj!=null && subObj instanceof Number) {
				transID = ((Number) subObj).longValue();
			}
		}
		if (object.hasProperty("transTimedOut")) {
			Object subObj = object.getProperty("transTimedOut");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				transTimedOut = Boolean.parseBoolean(j.toString());
			} else if (subObj!=null && subObj instanceof Boolean) {
				transTimedOut = (Boolean) subObj;
			}
		}
		if (object.hasProperty("transType")) {
			Object subObj = object.getProperty("transType");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				transType = j.toString();
			} else if (subObj!=null && subObj instanceof String) {
				transType = (String) subObj;
			}
		}
	

		
		// The refund and card elements use the same pattern, writing into the private fields. A
		// response without them leaves 0, 0.0 or null, so an absent refund and a zero refund look
		// the same by value.
		if (object.hasProperty("refundedServerID")) {
			Object subObj = object.getProperty("refundedServerID");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				refundedServerID = Long.parseLong(j.toString());
			} else if (subObj!=null && subObj instanceof Number) {
				refundedServerID = ((Number) subObj).longValue();
			}
		}

		if (object.hasProperty("refundedServerName")) {
			Object subObj = object.getProperty("refundedServerName");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				refundedServerName = j.toString();
			} else if (subObj!=null && subObj instanceof String) {
				refundedServerName = (String) subObj;
			}
		}

		if (object.hasProperty("refundedRefundCD")) {
			Object subObj = object.getProperty("refundedRefundCD");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				refundedRefundCD = Long.parseLong(j.toString());
			} else if (subObj!=null && subObj instanceof Number) {
				refundedRefundCD = ((Number) subObj).longValue();
			}
		}

		if (object.hasProperty("refundDateAsLong")) {
			Object subObj = object.getProperty("refundDateAsLong");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				refundDateAsLong = Long.parseLong(j.toString());
			} else if (subObj!=null && subObj instanceof Number) {
				refundDateAsLong = ((Number) subObj).longValue();
			}
		}

		// parseDouble also accepts "NaN" and "Infinity", so those strings produce non-finite
		// amounts rather than an exception.
		if (object.hasProperty("refundAmount")) {
			Object subObj = object.getProperty("refundAmount");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				refundAmount = Double.parseDouble(j.toString());
			} else if (subObj!=null && subObj instanceof Number) {
				refundAmount = ((Number) subObj).doubleValue();
			}
		}

		if (object.hasProperty("refundDescription")) {
			Object subObj = object.getProperty("refundDescription");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				refundDescription = j.toString();
			} else if (subObj!=null && subObj instanceof String) {
				refundDescription = (String) subObj;
			}
		}

		// The token text is stored exactly as received; a nested or non-string value leaves it
		// null.
		if (object.hasProperty("ccToken")) {
			Object subObj = object.getProperty("ccToken");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				ccToken = j.toString();
			} else if (subObj!=null && subObj instanceof String) {
				ccToken = (String) subObj;
			}
		}

		if (object.hasProperty("ccExpDate")) {
			Object subObj = object.getProperty("ccExpDate");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				ccExpDate = j.toString();
			} else if (subObj!=null && subObj instanceof String) {
				ccExpDate = (String) subObj;
			}
		}

		if (object.hasProperty("ccCVV")) {
			Object subObj = object.getProperty("ccCVV");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				ccCVV = j.toString();
			} else if (subObj!=null && subObj instanceof String) {
				ccCVV = (String) subObj;
			}
		}

		if (object.hasProperty("refundedStationCD")) {
			Object subObj = object.getProperty("refundedStationCD");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				refundedStationCD = Long.parseLong(j.toString());
			} else if (subObj!=null && subObj instanceof Number) {
				refundedStationCD = ((Number) subObj).longValue();
			}
		}

		if (object.hasProperty("refundedStationName")) {
			Object subObj = object.getProperty("refundedStationName");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				refundedStationName = j.toString();
			} else if (subObj!=null && subObj instanceof String) {
				refundedStationName = (String) subObj;
			}
		}

		if (object.hasProperty("refundedCardTypeCD")) {
			Object subObj = object.getProperty("refundedCardTypeCD");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				refundedCardTypeCD = j.toString();
			} else if (subObj!=null && subObj instanceof String) {
				refundedCardTypeCD = (String) subObj;
			}
		}

		// This is the last block. A new field needs a block here, cases with one shared new index
		// in getProperty and getPropertyInfo, and a higher getPropertyCount.
		if (object.hasProperty("refundedLast4Digits")) {
			Object subObj = object.getProperty("refundedLast4Digits");
			if (subObj!=null && subObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) subObj;
				refundedLast4Digits = j.toString();
			} else if (subObj!=null && subObj instanceof String) {
				refundedLast4Digits = (String) subObj;
			}
		}

	}

	/**
	 * Returns the value at an index for ksoap2 to write out. Primitive fields are autoboxed to
	 * Boolean, Long or Double, which satisfies the note about wrapper classes. The indices must
	 * line up with getPropertyInfo; index 30 here is isVoidedField, and there it is named
	 * isVoided. Any index outside 0 to 80 returns null.
	 */
	@Override
	public Object getProperty(int propertyIndex) {
		//!!!!! If you have a custom complex type, you must return Wrapper classes
		
		switch (propertyIndex) {
		case 0:
			return approved;
		case 1:
			return bankCode;
		case 2:
			return batchID;
		case 3:
			return batched;
		case 4:
			return businessID;
		case 5:
			return captured;
		case 6:
			return cardDescription;
		case 7:
			return cardHolderName;
		case 8:
			return cardTypeCD;
		case 9:
			return cashierID;
		case 10:
			return cashierName;
		case 11:
			return ccAdjustDateAsLong;
		case 12:
			return customerInfo1;
		case 13:
			return customerInfo2;
		case 14:
			return deliveryEmpCode;
		case 15:
			return deliveryEmpName;
		case 16:
			return dineInServerID;
		case 17:
			return dineInServerName;
		case 18:
			return invoiceNo;
		case 19:
			return isCustomerAddedGrat;
		case 20:
			return isEcommerceTransaction;
		case 21:
			return isGiftCardSale;
		case 22:
			return isHousePayment;
		case 23:
			return isManualKeyedTransaction;
		case 24:
			return isOnlinePayment;
		case 25:
			return isPartialAp;
		case 26:
			return isRefunded;
		case 27:
			return isSecureKeyedTransaction;
		case 28:
			return isSecureSwipedTransaction;
		case 29:
			return isStaffBank;
		case 30:
			return isVoidedField;
		case 31:
			return last4Digits;
		case 32:
			return mbAcqRefData;
		case 33:
			return mbAuthCode;
		case 34:
			return mbBatchID;
		case 35:
			return mbProcessData;
		case 36:
			return mbRefNo;
		case 37:
			return mbReferenceID;
		case 38:
			return orderReferenceID;
		case 39:
			return orderTranscode;
		case 40:
			return orderType;
		case 41:
			return otherInformation;
		case 42:
			return paymentDriverCD;
		case 43:
			return serverID;
		case 44:
			return serverName;
		case 45:
			return signatureCoordinates;
		case 46:
			return staffBankEmployeeCD;
		case 47:
			return staffBankEmployeeName;
		case 48:
			return stationCD;
		case 49:
			return stationName;
		case 50:
			return storeFrontCD;
		case 51:
			return ticketNumber;
		case 52:
			return tipReportRespDeliveryEmployeeID;
		case 53:
			return tipReportRespDeliveryEmployeeName;
		case 54:
			return tipReportRespDineInEmployeeID;
		case 55:
			return tipReportRespDineInEmployeeName;
		case 56:
			return tipReportRespTakeoutEmployeeID;
		case 57:
			return tipReportRespTakeoutEmployeeName;
		case 58:
			return trackSwiped;
		case 59:
			return transAmount;
		// Index 60 is transAppGratuity and index 64 is transGratuity, so the wire order differs
		// from the constructor's order; both switches agree on it.
		case 60:
			return transAppGratuity;
		case 61:
			return transCD;
		case 62:
			return transDateAsLong;
		case 63:
			return transDateLocalAsLong;
		case 64:
			return transGratuity;
		case 65:
			return transID;
		case 66:
			return transTimedOut;
		case 67:
			return transType;
		// Indices 68 to 80 expose the private refund and card fields, which have no setters. They
		// are sent with whatever the constructor read, or with defaults.
		case 68:
			return refundedServerID;
		case 69:
			return refundedServerName;
		case 70:
			return refundedRefundCD;
		case 71:
			return refundDateAsLong;
		case 72:
			return refundAmount;
		case 73:
			return refundDescription;
		case 74:
			return ccToken;
		case 75:
			return ccExpDate;
		case 76:
			return ccCVV;
		case 77:
			return refundedStationCD;
		case 78:
			return refundedStationName;
		case 79:
			return refundedCardTypeCD;
		case 80:
			return refundedLast4Digits;
		// An unknown index yields null. getPropertyInfo leaves info untouched for the same index,
		// so the two stay consistent.
		default:
			return null;
		}
	}

	/**
	 * Must equal the number of cases in both switches: indices 0 through 80 make 81. A larger
	 * count would make ksoap2 ask for indices that return null with an unfilled PropertyInfo. A
	 * smaller one drops fields from the end, refundedLast4Digits first.
	 */
	@Override
	public int getPropertyCount() {
		return 81;
	}

	/**
	 * Sets the element name and type for an index, and ksoap2 pairs them with the value from
	 * getProperty at the same index. Each name matches the string the constructor looks up for
	 * that field. Long and double fields use Long.class and Double.class directly, while booleans
	 * and strings use the PropertyInfo constants. The properties table is not read.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		/*
		 wsdl type to java datatype

			Wsdl :String 	Java DataType :String
			Wsdl :float 	Java DataType :Float
			Wsdl :double 	Java DataType :Double
			Wsdl :int 		Java DataType :Integer
			Wsdl :boolean 	Java DataType :Boolean
		 */
		
		switch (index) {
		case 0:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "approved";
			break;
		case 1:
			info.type = Long.class;
			info.name = "bankCode";
			break;
		case 2:
			info.type = Long.class;
			info.name = "batchID";
			break;
		case 3:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "batched";
			break;
		case 4:
			info.type = Long.class;
			info.name = "businessID";
			break;
		case 5:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "captured";
			break;
		case 6:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "cardDescription";
			break;
		case 7:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "cardHolderName";
			break;
		case 8:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "cardTypeCD";
			break;
		case 9:
			info.type = Long.class;
			info.name = "cashierID";
			break;
		case 10:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "cashierName";
			break;
		case 11:
			info.type = Long.class;
			info.name = "ccAdjustDateAsLong";
			break;
		case 12:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "customerInfo1";
			break;
		case 13:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "customerInfo2";
			break;
		case 14:
			info.type = Long.class;
			info.name = "deliveryEmpCode";
			break;
		case 15:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "deliveryEmpName";
			break;
		case 16:
			info.type = Long.class;
			info.name = "dineInServerID";
			break;
		case 17:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "dineInServerName";
			break;
		case 18:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "invoiceNo";
			break;
		case 19:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isCustomerAddedGrat";
			break;
		case 20:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isEcommerceTransaction";
			break;
		case 21:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isGiftCardSale";
			break;
		case 22:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isHousePayment";
			break;
		case 23:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isManualKeyedTransaction";
			break;
		case 24:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isOnlinePayment";
			break;
		case 25:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isPartialAp";
			break;
		case 26:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isRefunded";
			break;
		case 27:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isSecureKeyedTransaction";
			break;
		case 28:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isSecureSwipedTransaction";
			break;
		case 29:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isStaffBank";
			break;
		// The wire name is isVoided, the same string the constructor reads, not the field name
		// isVoidedField.
		case 30:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isVoided";
			break;
		case 31:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "last4Digits";
			break;
		case 32:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "mbAcqRefData";
			break;
		case 33:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "mbAuthCode";
			break;
		case 34:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "mbBatchID";
			break;
		case 35:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "mbProcessData";
			break;
		case 36:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "mbRefNo";
			break;
		case 37:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "mbReferenceID";
			break;
		case 38:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "orderReferenceID";
			break;
		case 39:
			info.type = Long.class;
			info.name = "orderTranscode";
			break;
		case 40:
			info.type = Long.class;
			info.name = "orderType";
			break;
		case 41:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "otherInformation";
			break;
		case 42:
			info.type = Long.class;
			info.name = "paymentDriverCD";
			break;
		case 43:
			info.type = Long.class;
			info.name = "serverID";
			break;
		case 44:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "serverName";
			break;
		case 45:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "signatureCoordinates";
			break;
		case 46:
			info.type = Long.class;
			info.name = "staffBankEmployeeCD";
			break;
		case 47:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "staffBankEmployeeName";
			break;
		case 48:
			info.type = Long.class;
			info.name = "stationCD";
			break;
		case 49:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "stationName";
			break;
		case 50:
			info.type = Long.class;
			info.name = "storeFrontCD";
			break;
		case 51:
			info.type = Long.class;
			info.name = "ticketNumber";
			break;
		case 52:
			info.type = Long.class;
			info.name = "tipReportRespDeliveryEmployeeID";
			break;
		case 53:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "tipReportRespDeliveryEmployeeName";
			break;
		case 54:
			info.type = Long.class;
			info.name = "tipReportRespDineInEmployeeID";
			break;
		case 55:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "tipReportRespDineInEmployeeName";
			break;
		case 56:
			info.type = Long.class;
			info.name = "tipReportRespTakeoutEmployeeID";
			break;
		case 57:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "tipReportRespTakeoutEmployeeName";
			break;
		case 58:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "trackSwiped";
			break;
		// Double.class is used for the amounts at indices 59, 60 and 64, and for refundAmount at
		// 72.
		case 59:
			info.type = Double.class;
			info.name = "transAmount";
			break;
		case 60:
			info.type = Double.class;
			info.name = "transAppGratuity";
			break;
		case 61:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "transCD";
			break;
		case 62:
			info.type = Long.class;
			info.name = "transDateAsLong";
			break;
		case 63:
			info.type = Long.class;
			info.name = "transDateLocalAsLong";
			break;
		case 64:
			info.type = Double.class;
			info.name = "transGratuity";
			break;
		case 65:
			info.type = Long.class;
			info.name = "transID";
			break;
		case 66:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "transTimedOut";
			break;
		case 67:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "transType";
			break;
		// From here on, the entries describe the private refund and card fields in the same order
		// in which getProperty returns them.
		case 68:
			info.type = Long.class;
			info.name = "refundedServerID";
			break;
		case 69:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "refundedServerName";
			break;
		case 70:
			info.type = Long.class;
			info.name = "refundedRefundCD";
			break;
		case 71:
			info.type = Long.class;
			info.name = "refundDateAsLong";
			break;
		case 72:
			info.type = Double.class;
			info.name = "refundAmount";
			break;
		case 73:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "refundDescription";
			break;
		case 74:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ccToken";
			break;
		case 75:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ccExpDate";
			break;
		case 76:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ccCVV";
			break;
		case 77:
			info.type = Long.class;
			info.name = "refundedStationCD";
			break;
		case 78:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "refundedStationName";
			break;
		case 79:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "refundedCardTypeCD";
			break;
		case 80:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "refundedLast4Digits";
			break;
		// An unknown index leaves info exactly as the caller passed it.
		default:
			break;
		}
	}

	/**
	 * Because this does nothing, anything that fills the bean through the KvmSerializable
	 * interface, one setProperty call per element, ends up with every field at its default.
	 * Building from a SoapObject is the route that actually reads a response into this class.
	 */
	@Override
	public void setProperty(int index, Object value) {
		// Values are read in the SoapObject constructor instead
	}



	/**
	 * Returns the cache only, without building it. It is null until getCCAdjustDate has run at
	 * least once with a positive ccAdjustDateAsLong. The two method names differ only in letter
	 * case.
	 */
	public Date getCcAdjustDate() {
		return ccAdjustDate;
	}



	/**
	 * The accessors from here on return their fields unchanged. Each one reflects whatever the
	 * constructor read or a caller last assigned to the public field.
	 */
	public boolean isApproved() {
		return approved;
	}



	public long getBankCode() {
		return bankCode;
	}



	public long getBatchID() {
		return batchID;
	}



	public boolean isBatched() {
		return batched;
	}



	public long getBusinessID() {
		return businessID;
	}



	public boolean isCaptured() {
		return captured;
	}



	public String getCardDescription() {
		return cardDescription;
	}



	public String getCardHolderName() {
		return cardHolderName;
	}



	public String getCardTypeCD() {
		return cardTypeCD;
	}



	public long getCashierID() {
		return cashierID;
	}



	public String getCashierName() {
		return cashierName;
	}



	/**
	 * Returns the raw milliseconds. getCCAdjustDate reads the timestamp through this accessor, and
	 * zero, the value for an absent element, produces no Date.
	 */
	public long getCcAdjustDateAsLong() {
		return ccAdjustDateAsLong;
	}



	public String getCustomerInfo1() {
		return customerInfo1;
	}



	public String getCustomerInfo2() {
		return customerInfo2;
	}



	public long getDeliveryEmpCode() {
		return deliveryEmpCode;
	}



	public String getDeliveryEmpName() {
		return deliveryEmpName;
	}



	public long getDineInServerID() {
		return dineInServerID;
	}



	public String getDineInServerName() {
		return dineInServerName;
	}



	public String getInvoiceNo() {
		return invoiceNo;
	}



	public boolean isCustomerAddedGrat() {
		return isCustomerAddedGrat;
	}



	public boolean isEcommerceTransaction() {
		return isEcommerceTransaction;
	}



	public boolean isGiftCardSale() {
		return isGiftCardSale;
	}



	public boolean isHousePayment() {
		return isHousePayment;
	}



	public boolean isManualKeyedTransaction() {
		return isManualKeyedTransaction;
	}



	public boolean isOnlinePayment() {
		return isOnlinePayment;
	}



	public boolean isPartialAp() {
		return isPartialAp;
	}



	public boolean isRefunded() {
		return isRefunded;
	}



	public boolean isSecureKeyedTransaction() {
		return isSecureKeyedTransaction;
	}



	public boolean isSecureSwipedTransaction() {
		return isSecureSwipedTransaction;
	}



	public boolean isStaffBank() {
		return isStaffBank;
	}



	/**
	 * Named after the field, not after the isVoided element it was read from.
	 */
	public boolean isVoidedField() {
		return isVoidedField;
	}



	public String getLast4Digits() {
		return last4Digits;
	}



	public String getMbAcqRefData() {
		return mbAcqRefData;
	}



	public String getMbAuthCode() {
		return mbAuthCode;
	}



	public String getMbBatchID() {
		return mbBatchID;
	}



	public String getMbProcessData() {
		return mbProcessData;
	}



	public String getMbRefNo() {
		return mbRefNo;
	}



	public String getMbReferenceID() {
		return mbReferenceID;
	}



	public String getOrderReferenceID() {
		return orderReferenceID;
	}



	public long getOrderTranscode() {
		return orderTranscode;
	}



	public long getOrderType() {
		return orderType;
	}



	public String getOtherInformation() {
		return otherInformation;
	}



	public long getPaymentDriverCD() {
		return paymentDriverCD;
	}



	public long getServerID() {
		return serverID;
	}



	public String getServerName() {
		return serverName;
	}



	public String getSignatureCoordinates() {
		return signatureCoordinates;
	}



	public long getStaffBankEmployeeCD() {
		return staffBankEmployeeCD;
	}



	public String getStaffBankEmployeeName() {
		return staffBankEmployeeName;
	}



	public long getStationCD() {
		return stationCD;
	}



	public String getStationName() {
		return stationName;
	}



	public long getStoreFrontCD() {
		return storeFrontCD;
	}



	public long getTicketNumber() {
		return ticketNumber;
	}



	public long getTipReportRespDeliveryEmployeeID() {
		return tipReportRespDeliveryEmployeeID;
	}



	public String getTipReportRespDeliveryEmployeeName() {
		return tipReportRespDeliveryEmployeeName;
	}



	public long getTipReportRespDineInEmployeeID() {
		return tipReportRespDineInEmployeeID;
	}



	public String getTipReportRespDineInEmployeeName() {
		return tipReportRespDineInEmployeeName;
	}



	public long getTipReportRespTakeoutEmployeeID() {
		return tipReportRespTakeoutEmployeeID;
	}



	public String getTipReportRespTakeoutEmployeeName() {
		return tipReportRespTakeoutEmployeeName;
	}



	public boolean isTrackSwiped() {
		return trackSwiped;
	}



	/**
	 * Returns the parsed double. transGratuity and transAppGratuity are stored separately and are
	 * not added into it here.
	 */
	public double getTransAmount() {
		return transAmount;
	}



	public String getTransCD() {
		return transCD;
	}



	public long getTransDateAsLong() {
		return transDateAsLong;
	}



	public long getTransDateLocalAsLong() {
		return transDateLocalAsLong;
	}



	public double getTransGratuity() {
		return transGratuity;
	}



	public double getTransAppGratuity() {
		return transAppGratuity;
	}


	
	public long getTransID() {
		return transID;
	}



	public boolean isTransTimedOut() {
		return transTimedOut;
	}



	public String getTransType() {
		return transType;
	}



	/**
	 * Changes only the raw value. A Date already cached by getCCAdjustDate is not rebuilt, so it
	 * keeps the earlier time until the cache starts again as null, as it does after Java
	 * deserialization.
	 */
	public void setCcAdjustDateAsLong(long ccAdjustDateAsLong) {
		this.ccAdjustDateAsLong = ccAdjustDateAsLong;
	}



	/**
	 * One of two setters in the class. It overwrites the gratuity that getProperty sends at index
	 * 64 and leaves transAppGratuity at index 60 as it was.
	 */
	public void setTransGratuity(double transGratuity) {
		this.transGratuity = transGratuity;
	}		

	
	
	/**
	 * Read-only views of the private refund fields. With no setters, they hold what the SoapObject
	 * constructor read, what Java deserialization restored, or defaults.
	 */
	public long getRefundedServerID() {
		return refundedServerID;
	}



	public String getRefundedServerName() {
		return refundedServerName;
	}



	public long getRefundedRefundCD() {
		return refundedRefundCD;
	}



	/**
	 * A raw long like the other timestamps; no Date accessor exists for it in this class.
	 */
	public long getRefundDateAsLong() {
		return refundDateAsLong;
	}



	public double getRefundAmount() {
		return refundAmount;
	}



	public String getRefundDescription() {
		return refundDescription;
	}



	/**
	 * ccToken, ccExpDate and ccCVV come back as the strings the constructor stored, or null when
	 * the response lacked them.
	 */
	public String getCcToken() {
		return ccToken;
	}



	public String getCcExpDate() {
		return ccExpDate;
	}



	public String getCcCVV() {
		return ccCVV;
	}



	public long getRefundedStationCD() {
		return refundedStationCD;
	}



	public String getRefundedStationName() {
		return refundedStationName;
	}



	public String getRefundedCardTypeCD() {
		return refundedCardTypeCD;
	}



	/**
	 * Holds the text of the refundedLast4Digits element. Its length is not checked, so it holds
	 * whatever was sent, or null when the element was missing.
	 */
	public String getRefundedLast4Digits() {
		return refundedLast4Digits;
	}
	

	
}
