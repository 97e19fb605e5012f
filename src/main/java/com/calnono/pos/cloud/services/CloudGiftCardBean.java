/*
 * Holds one gift card record that moves between the app and a SOAP service through ksoap2, and
 * that can also pass through Java object serialization. The SoapObject constructor fills fields
 * from a response by wire name. It accepts either a SoapPrimitive parsed from its text or a value
 * that is already a String, Number or Boolean. getPropertyCount, getPropertyInfo and getProperty
 * describe the same 44 values by index for ksoap2 to marshal. The constructor and the three index
 * methods list the properties in one order and must change together. Expiration is kept as epoch
 * milliseconds, with a transient Date view built on demand and an expiry test against the system
 * clock.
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
 * Index positions 0 to 43 are the contract with ksoap2: getProperty and getPropertyInfo must
 * describe the same field at the same index, and getPropertyCount must equal the number of
 * indices.
 */
public class CloudGiftCardBean implements KvmSerializable, Serializable {

	/**
	 * Java serialization compares this value when reading a stream and rejects one written under a
	 * different value with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Each public field from here to issuerEmpCD is one wire property, 44 in all. Because they are
	 * public, callers can write them directly and skip the setters, which add no checks anyway.
	 */
	public boolean isOpen;
	public String emailAddress;
	public boolean isEGift;
	public int eGiftTheme;
	public String fromField;
	public String toField;
	public String resultMessage;
	public boolean success;
	public String note;
	public String mBRefNo;
	public String mBAuthCD;
	public String mBInvoiceNO;
	public String stationName;
	public String textAddress;
	public boolean isPlaceHolder;
	public boolean isGenerateGiftNumber;
	public String cCOrderReferenceID;
	public long orderTranscode;
	public double balance;
	public double discount;
	public String discountDescr;
	public double amountPaid;
	public double amountTendered;
	/**
	 * Read as epoch milliseconds by getExpirationDate and isExpired. It is the only expiration
	 * value sent or received.
	 */
	public long expirationDateAsLong;
	/**
	 * Transient, so Java serialization drops it and it is null after reading. getExpirationDate
	 * rebuilds it from expirationDateAsLong on the next call.
	 */
	private transient Date expirationDate;
	/**
	 * Travels as a plain long with no Date view or expiry check, unlike expirationDateAsLong.
	 */
	public long issueDateAsLong;	
	public String issuerEmpName;
	public long registerDrawerCD;
	public long paymentTypeCD;
	public long giftCertificateCD;
	public long stationCD;
	public boolean isRedeemed;
	public double amount;
	public double cCGratuity;
	public String msr;
	public String track2Clean;
	public String last4Digits;
	public String originalMSR;
	public int giftDriverCD;
	public boolean isDeleted;
	public boolean isCreditCardPayment;
	public String track1Data;
	public String track2Data;
	public String trackData;
	public long issuerEmpCD;
	
	/**
	 * Builds the Date lazily from expirationDateAsLong, read as epoch milliseconds. The Date is
	 * rebuilt whenever expirationDateAsLong no longer matches it. With the default 0 the result
	 * is the start of the epoch, never null.
	 */
	public Date getExpirationDate() {
		// The returned Date is the cached instance itself. If a caller calls setTime on it with a
		// different value, the getTime check fails and the next call replaces it.
		if(expirationDate == null || expirationDate.getTime() != getExpirationDateAsLong()) {
			expirationDate = new Date(getExpirationDateAsLong());
		}
		return expirationDate;
	}

	/**
	 * Changes only isDeleted, the same as setDeleted(true). Balance and the other fields keep
	 * their values and are still sent as before, with isDeleted going out as property 18.
	 */
	public void setAsDeleted() {
		
		this.isDeleted = true;
	}
	
	/**
	 * Compares the raw millisecond value with the clock on every call and never uses the cached
	 * Date. With the default 0 it is always true. A value equal to the current time is not yet
	 * expired, because the test is a strict less-than.
	 */
	public boolean isExpired() {
		return getExpirationDateAsLong() < System.currentTimeMillis();
	}
	

	/**
	 * Leaves every field at its Java default: null strings, zero numbers and false flags.
	 */
	public CloudGiftCardBean() {
	}

	/**
	 * Reads each known property by its wire name, using the names given in getPropertyInfo, so a
	 * bean written by getProperty can be read back here. A property that is absent, null or of an
	 * unexpected type leaves its field at the default. A parse failure throws out of the
	 * constructor, so no partly filled bean is ever returned.
	 */
	public CloudGiftCardBean(SoapObject soapObject)
	{
		// A null response gives the same all-default bean as the no-arg constructor instead of
		// throwing.
		if(soapObject  == null) return;

		// Every block follows this pattern. First check that the property exists, then handle a
		// SoapPrimitive by its text, then a value that is already typed. Any other type is skipped
		// without error.
		if(soapObject.hasProperty("CCOrderReferenceID")) {
			Object property = soapObject.getProperty("CCOrderReferenceID");
			// getClass().equals matches SoapPrimitive exactly, so a subclass of it falls through
			// to the typed branch and is ignored there.
			if(property != null && property.getClass().equals(SoapPrimitive.class)) {
				cCOrderReferenceID = ((SoapPrimitive) property).toString();
			}else if(property != null && property instanceof String) {
				cCOrderReferenceID = (String) property;
			}
		}
		if(soapObject.hasProperty("MBAuthCD")) {
			Object property = soapObject.getProperty("MBAuthCD");
			if(property != null && property.getClass().equals(SoapPrimitive.class)) {
				mBAuthCD = ((SoapPrimitive) property).toString();
			}else if(property != null && property instanceof String) {
				mBAuthCD = (String) property;
			}
		}
		if(soapObject.hasProperty("MBInvoiceNO")) {
			Object property = soapObject.getProperty("MBInvoiceNO");
			if(property != null && property.getClass().equals(SoapPrimitive.class)) {
				mBInvoiceNO = ((SoapPrimitive) property).toString();
			}else if(property != null && property instanceof String) {
				mBInvoiceNO = (String) property;
			}
		}
		if(soapObject.hasProperty("MBRefNo")) {
			Object property = soapObject.getProperty("MBRefNo");
			if(property != null && property.getClass().equals(SoapPrimitive.class)) {
				mBRefNo = ((SoapPrimitive) property).toString();
			}else if(property != null && property instanceof String) {
				mBRefNo = (String) property;
			}
		}
		// Text such as "12.50" becomes 12.5. Text that is not a number makes Double.parseDouble
		// throw NumberFormatException, which ends construction.
		if(soapObject.hasProperty("amount")) {
			Object property = soapObject.getProperty("amount");
			if(property != null && property.getClass().equals(SoapPrimitive.class)) {
				amount = Double.parseDouble(((SoapPrimitive) property).toString());
			}else if(property != null && property instanceof Number) {
				amount = ((Number) property).doubleValue();
			}
		}
		if(soapObject.hasProperty("amountPaid")) {
			Object property = soapObject.getProperty("amountPaid");
			if(property != null && property.getClass().equals(SoapPrimitive.class)) {
				amountPaid = Double.parseDouble(((SoapPrimitive) property).toString());
			}else if(property != null && property instanceof Number) {
				amountPaid = ((Number) property).doubleValue();
			}
		}
		if(soapObject.hasProperty("amountTendered")) {
			Object property = soapObject.getProperty("amountTendered");
			if(property != null && property.getClass().equals(SoapPrimitive.class)) {
				amountTendered = Double.parseDouble(((SoapPrimitive) property).toString());
			}else if(property != null && property instanceof Number) {
				amountTendered = ((Number) property).doubleValue();
			}
		}
		// Parsed the same way as amount. The bean only stores the balance and never recomputes it
		// from amount, amountPaid or discount.
		if(soapObject.hasProperty("balance")) {
			Object property = soapObject.getProperty("balance");
			if(property != null && property.getClass().equals(SoapPrimitive.class)) {
				balance = Double.parseDouble(((SoapPrimitive) property).toString());
			}else if(property != null && property instanceof Number) {
				balance = ((Number) property).doubleValue();
			}
		}
		if(soapObject.hasProperty("cCGratuity")) {
			Object property = soapObject.getProperty("cCGratuity");
			if(property != null && property.getClass().equals(SoapPrimitive.class)) {
				cCGratuity = Double.parseDouble(((SoapPrimitive) property).toString());
			}else if(property != null && property instanceof Number) {
				cCGratuity = ((Number) property).doubleValue();
			}
		}
		if(soapObject.hasProperty("discount")) {
			Object property = soapObject.getProperty("discount");
			if(property != null && property.getClass().equals(SoapPrimitive.class)) {
				discount = Double.parseDouble(((SoapPrimitive) property).toString());
			}else if(property != null && property instanceof Number) {
				discount = ((Number) property).doubleValue();
			}
		}
		if(soapObject.hasProperty("discountDescr")) {
			Object property = soapObject.getProperty("discountDescr");
			if(property != null && property.getClass().equals(SoapPrimitive.class)) {
				discountDescr = ((SoapPrimitive) property).toString();
			}else if(property != null && property instanceof String) {
				discountDescr = (String) property;
			}
		}
		// Integer.parseInt takes whole numbers only: "3" gives 3, while "3.0" throws
		// NumberFormatException. In the Number branch, intValue truncates a Double 3.7 to 3 and
		// wraps a Long outside the int range.
		if(soapObject.hasProperty("eGiftTheme")) {
			Object property = soapObject.getProperty("eGiftTheme");
			if(property != null && property.getClass().equals(SoapPrimitive.class)) {
				eGiftTheme = Integer.parseInt(((SoapPrimitive) property).toString());
			}else if(property != null && property instanceof Number) {
				eGiftTheme = ((Number) property).intValue();
			}
		}
		if(soapObject.hasProperty("emailAddress")) {
			Object property = soapObject.getProperty("emailAddress");
			if(property != null && property.getClass().equals(SoapPrimitive.class)) {
				emailAddress = ((SoapPrimitive) property).toString();
			}else if(property != null && property instanceof String) {
				emailAddress = (String) property;
			}
		}
		// Setting this here means the first getExpirationDate call builds its Date from the value
		// received. Text with a decimal point makes Long.parseLong throw.
		if(soapObject.hasProperty("expirationDateAsLong")) {
			Object property = soapObject.getProperty("expirationDateAsLong");
			if(property != null && property.getClass().equals(SoapPrimitive.class)) {
				expirationDateAsLong = Long.parseLong(((SoapPrimitive) property).toString());
			}else if(property != null && property instanceof Number) {
				expirationDateAsLong = ((Number) property).longValue();
			}
		}
		if(soapObject.hasProperty("fromField")) {
			Object property = soapObject.getProperty("fromField");
			if(property != null && property.getClass().equals(SoapPrimitive.class)) {
				fromField = ((SoapPrimitive) property).toString();
			}else if(property != null && property instanceof String) {
				fromField = (String) property;
			}
		}
		// Same long handling as expirationDateAsLong. A Double in the Number branch is truncated
		// by longValue.
		if(soapObject.hasProperty("giftCertificateCD")) {
			Object property = soapObject.getProperty("giftCertificateCD");
			if(property != null && property.getClass().equals(SoapPrimitive.class)) {
				giftCertificateCD = Long.parseLong(((SoapPrimitive) property).toString());
			}else if(property != null && property instanceof Number) {
				giftCertificateCD = ((Number) property).longValue();
			}
		}
		// Same int handling as eGiftTheme: whole-number text only, and intValue narrowing for
		// other Number types.
		if(soapObject.hasProperty("giftDriverCD")) {
			Object property = soapObject.getProperty("giftDriverCD");
			if(property != null && property.getClass().equals(SoapPrimitive.class)) {
				giftDriverCD = Integer.parseInt(((SoapPrimitive) property).toString());
			}else if(property != null && property instanceof Number) {
				giftDriverCD = ((Number) property).intValue();
			}
		}
		// Boolean.parseBoolean gives true only for "true" in any letter case. Text such as "1" or
		// "yes" gives false, and it never throws.
		if(soapObject.hasProperty("isCreditCardPayment")) {
			Object property = soapObject.getProperty("isCreditCardPayment");
			if(property != null && property.getClass().equals(SoapPrimitive.class)) {
				isCreditCardPayment = Boolean.parseBoolean(((SoapPrimitive) property).toString());
			}else if(property != null && property instanceof Boolean) {
				// The Boolean object is unboxed into the primitive field. The null check above
				// keeps that unboxing from failing.
				isCreditCardPayment = (Boolean) property;
			}
		}
		// Same boolean rule: only "true", ignoring case, sets the flag, so a received deleted
		// state matches what setAsDeleted produces locally.
		if(soapObject.hasProperty("isDeleted")) {
			Object property = soapObject.getProperty("isDeleted");
			if(property != null && property.getClass().equals(SoapPrimitive.class)) {
				isDeleted = Boolean.parseBoolean(((SoapPrimitive) property).toString());
			}else if(property != null && property instanceof Boolean) {
				isDeleted = (Boolean) property;
			}
		}
		if(soapObject.hasProperty("isEGift")) {
			Object property = soapObject.getProperty("isEGift");
			if(property != null && property.getClass().equals(SoapPrimitive.class)) {
				isEGift = Boolean.parseBoolean(((SoapPrimitive) property).toString());
			}else if(property != null && property instanceof Boolean) {
				isEGift = (Boolean) property;
			}
		}
		if(soapObject.hasProperty("isGenerateGiftNumber")) {
			Object property = soapObject.getProperty("isGenerateGiftNumber");
			if(property != null && property.getClass().equals(SoapPrimitive.class)) {
				isGenerateGiftNumber = Boolean.parseBoolean(((SoapPrimitive) property).toString());
			}else if(property != null && property instanceof Boolean) {
				isGenerateGiftNumber = (Boolean) property;
			}
		}
		if(soapObject.hasProperty("isOpen")) {
			Object property = soapObject.getProperty("isOpen");
			if(property != null && property.getClass().equals(SoapPrimitive.class)) {
				isOpen = Boolean.parseBoolean(((SoapPrimitive) property).toString());
			}else if(property != null && property instanceof Boolean) {
				isOpen = (Boolean) property;
			}
		}
		if(soapObject.hasProperty("isPlaceHolder")) {
			Object property = soapObject.getProperty("isPlaceHolder");
			if(property != null && property.getClass().equals(SoapPrimitive.class)) {
				isPlaceHolder = Boolean.parseBoolean(((SoapPrimitive) property).toString());
			}else if(property != null && property instanceof Boolean) {
				isPlaceHolder = (Boolean) property;
			}
		}
		if(soapObject.hasProperty("isRedeemed")) {
			Object property = soapObject.getProperty("isRedeemed");
			if(property != null && property.getClass().equals(SoapPrimitive.class)) {
				isRedeemed = Boolean.parseBoolean(((SoapPrimitive) property).toString());
			}else if(property != null && property instanceof Boolean) {
				isRedeemed = (Boolean) property;
			}
		}
		// Same long parsing as expirationDateAsLong, but no Date is derived from it anywhere in
		// the bean.
		if(soapObject.hasProperty("issueDateAsLong")) {
			Object property = soapObject.getProperty("issueDateAsLong");
			if(property != null && property.getClass().equals(SoapPrimitive.class)) {
				issueDateAsLong = Long.parseLong(((SoapPrimitive) property).toString());
			}else if(property != null && property instanceof Number) {
				issueDateAsLong = ((Number) property).longValue();
			}
		}
		if(soapObject.hasProperty("issuerEmpCD")) {
			Object property = soapObject.getProperty("issuerEmpCD");
			if(property != null && property.getClass().equals(SoapPrimitive.class)) {
				issuerEmpCD = Long.parseLong(((SoapPrimitive) property).toString());
			}else if(property != null && property instanceof Number) {
				issuerEmpCD = ((Number) property).longValue();
			}
		}
		if(soapObject.hasProperty("issuerEmpName")) {
			Object property = soapObject.getProperty("issuerEmpName");
			if(property != null && property.getClass().equals(SoapPrimitive.class)) {
				issuerEmpName = ((SoapPrimitive) property).toString();
			}else if(property != null && property instanceof String) {
				issuerEmpName = (String) property;
			}
		}
		if(soapObject.hasProperty("last4Digits")) {
			Object property = soapObject.getProperty("last4Digits");
			if(property != null && property.getClass().equals(SoapPrimitive.class)) {
				last4Digits = ((SoapPrimitive) property).toString();
			}else if(property != null && property instanceof String) {
				last4Digits = (String) property;
			}
		}
		if(soapObject.hasProperty("msr")) {
			Object property = soapObject.getProperty("msr");
			if(property != null && property.getClass().equals(SoapPrimitive.class)) {
				msr = ((SoapPrimitive) property).toString();
			}else if(property != null && property instanceof String) {
				msr = (String) property;
			}
		}
		if(soapObject.hasProperty("note")) {
			Object property = soapObject.getProperty("note");
			if(property != null && property.getClass().equals(SoapPrimitive.class)) {
				note = ((SoapPrimitive) property).toString();
			}else if(property != null && property instanceof String) {
				note = (String) property;
			}
		}
		// Long parsing again; only whole-number text is accepted.
		if(soapObject.hasProperty("orderTranscode")) {
			Object property = soapObject.getProperty("orderTranscode");
			if(property != null && property.getClass().equals(SoapPrimitive.class)) {
				orderTranscode = Long.parseLong(((SoapPrimitive) property).toString());
			}else if(property != null && property instanceof Number) {
				orderTranscode = ((Number) property).longValue();
			}
		}
		if(soapObject.hasProperty("originalMSR")) {
			Object property = soapObject.getProperty("originalMSR");
			if(property != null && property.getClass().equals(SoapPrimitive.class)) {
				originalMSR = ((SoapPrimitive) property).toString();
			}else if(property != null && property instanceof String) {
				originalMSR = (String) property;
			}
		}
		if(soapObject.hasProperty("paymentTypeCD")) {
			Object property = soapObject.getProperty("paymentTypeCD");
			if(property != null && property.getClass().equals(SoapPrimitive.class)) {
				paymentTypeCD = Long.parseLong(((SoapPrimitive) property).toString());
			}else if(property != null && property instanceof Number) {
				paymentTypeCD = ((Number) property).longValue();
			}
		}
		if(soapObject.hasProperty("registerDrawerCD")) {
			Object property = soapObject.getProperty("registerDrawerCD");
			if(property != null && property.getClass().equals(SoapPrimitive.class)) {
				registerDrawerCD = Long.parseLong(((SoapPrimitive) property).toString());
			}else if(property != null && property instanceof Number) {
				registerDrawerCD = ((Number) property).longValue();
			}
		}
		if(soapObject.hasProperty("resultMessage")) {
			Object property = soapObject.getProperty("resultMessage");
			if(property != null && property.getClass().equals(SoapPrimitive.class)) {
				resultMessage = ((SoapPrimitive) property).toString();
			}else if(property != null && property instanceof String) {
				resultMessage = (String) property;
			}
		}
		if(soapObject.hasProperty("stationCD")) {
			Object property = soapObject.getProperty("stationCD");
			if(property != null && property.getClass().equals(SoapPrimitive.class)) {
				stationCD = Long.parseLong(((SoapPrimitive) property).toString());
			}else if(property != null && property instanceof Number) {
				stationCD = ((Number) property).longValue();
			}
		}
		if(soapObject.hasProperty("stationName")) {
			Object property = soapObject.getProperty("stationName");
			if(property != null && property.getClass().equals(SoapPrimitive.class)) {
				stationName = ((SoapPrimitive) property).toString();
			}else if(property != null && property instanceof String) {
				stationName = (String) property;
			}
		}
		// Parsed with the same boolean rule. Any text other than "true" (ignoring case) leaves
		// success false.
		if(soapObject.hasProperty("success")) {
			Object property = soapObject.getProperty("success");
			if(property != null && property.getClass().equals(SoapPrimitive.class)) {
				success = Boolean.parseBoolean(((SoapPrimitive) property).toString());
			}else if(property != null && property instanceof Boolean) {
				success = (Boolean) property;
			}
		}
		if(soapObject.hasProperty("textAddress")) {
			Object property = soapObject.getProperty("textAddress");
			if(property != null && property.getClass().equals(SoapPrimitive.class)) {
				textAddress = ((SoapPrimitive) property).toString();
			}else if(property != null && property instanceof String) {
				textAddress = (String) property;
			}
		}
		if(soapObject.hasProperty("toField")) {
			Object property = soapObject.getProperty("toField");
			if(property != null && property.getClass().equals(SoapPrimitive.class)) {
				toField = ((SoapPrimitive) property).toString();
			}else if(property != null && property instanceof String) {
				toField = (String) property;
			}
		}
		if(soapObject.hasProperty("track1Data")) {
			Object property = soapObject.getProperty("track1Data");
			if(property != null && property.getClass().equals(SoapPrimitive.class)) {
				track1Data = ((SoapPrimitive) property).toString();
			}else if(property != null && property instanceof String) {
				track1Data = (String) property;
			}
		}
		if(soapObject.hasProperty("track2Clean")) {
			Object property = soapObject.getProperty("track2Clean");
			if(property != null && property.getClass().equals(SoapPrimitive.class)) {
				track2Clean = ((SoapPrimitive) property).toString();
			}else if(property != null && property instanceof String) {
				track2Clean = (String) property;
			}
		}
		if(soapObject.hasProperty("track2Data")) {
			Object property = soapObject.getProperty("track2Data");
			if(property != null && property.getClass().equals(SoapPrimitive.class)) {
				track2Data = ((SoapPrimitive) property).toString();
			}else if(property != null && property instanceof String) {
				track2Data = (String) property;
			}
		}
		// Last block, matching index 43, the final entry in getProperty and getPropertyInfo.
		if(soapObject.hasProperty("trackData")) {
			Object property = soapObject.getProperty("trackData");
			if(property != null && property.getClass().equals(SoapPrimitive.class)) {
				trackData = ((SoapPrimitive) property).toString();
			}else if(property != null && property instanceof String) {
				trackData = (String) property;
			}
		}
	}

	
	/**
	 * Primitive fields are autoboxed, so doubles come back as Double, ints as Integer, longs as
	 * Long and booleans as Boolean. These match the types set in getPropertyInfo for the same
	 * index.
	 */
	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return this.cCOrderReferenceID;
		case 1:
			return this.mBAuthCD;
		case 2:
			return this.mBInvoiceNO;
		case 3:
			return this.mBRefNo;
		// Indices 4 to 9 return boxed Double values, paired with Double.class in getPropertyInfo.
		case 4:
			return this.amount;
		case 5:
			return this.amountPaid;
		case 6:
			return this.amountTendered;
		case 7:
			return this.balance;
		case 8:
			return this.cCGratuity;
		case 9:
			return this.discount;
		case 10:
			return this.discountDescr;
		// The int field is boxed to Integer, matching PropertyInfo.INTEGER_CLASS at index 11.
		case 11:
			return eGiftTheme;
		case 12:
			return emailAddress;
		case 13:
			return this.expirationDateAsLong;
		case 14:
			return fromField;
		case 15:
			return this.giftCertificateCD;
		case 16:
			return this.giftDriverCD;
		case 17:
			return this.isCreditCardPayment;
		case 18:
			return this.isDeleted;
		case 19:
			return isEGift;
		case 20:
			return this.isGenerateGiftNumber;
		case 21:
			return isOpen;
		case 22:
			return this.isPlaceHolder;
		case 23:
			return this.isRedeemed;
		case 24:
			return this.issueDateAsLong;
		case 25:
			return this.issuerEmpCD;
		case 26:
			return this.issuerEmpName;
		case 27:
			return this.last4Digits;
		case 28:
			return msr;
		case 29:
			return note;
		case 30:
			return this.orderTranscode;
		case 31:
			return this.originalMSR;
		case 32:
			return this.paymentTypeCD;
		case 33:
			return this.registerDrawerCD;
		case 34:
			return resultMessage;
		case 35:
			return this.stationCD;
		case 36:
			return this.stationName;
		case 37:
			return success;
		case 38:
			return this.textAddress;
		case 39:
			return toField;
		case 40:
			return this.track1Data;
		case 41:
			return this.track2Clean;
		case 42:
			return this.track2Data;
		case 43:
			return this.trackData;
		// Any index outside 0 to 43 yields null, not an exception.
		default:
			return null;
		}
	}

	@Override
	public int getPropertyCount() {
		
		// Must equal the highest case index plus one. With 44, a serializer walking indices 0 to
		// 43 reaches every field. A smaller number would silently drop the trailing properties.
		return 44;
	}

	/**
	 * Sets only the name and type for the given index. The Hashtable argument is not used. The
	 * names here are the element names the SoapObject constructor looks up, including the
	 * capitalized first four.
	 */
	@Override
	public void getPropertyInfo(int ndx, Hashtable ht, PropertyInfo info) {
		switch(ndx)
    	{
        case 0:
        	// Indices 0 to 3 use wire names that start with capitals, while the fields start in
        	// lower case. Renaming either side breaks the match with the constructor.
        	info.type = PropertyInfo.STRING_CLASS;
    		info.name = "CCOrderReferenceID";
    		break;
        case 1:
        	info.type = PropertyInfo.STRING_CLASS;
    		info.name = "MBAuthCD";
    		break;
        case 2:
        	info.type = PropertyInfo.STRING_CLASS;
    		info.name = "MBInvoiceNO";
    		break;
        case 3:
        	info.type = PropertyInfo.STRING_CLASS;
    		info.name = "MBRefNo";
    		break;
        case 4:
        	// Doubles and longs use Double.class and Long.class directly. Strings, ints and
        	// booleans use the PropertyInfo class constants.
        	info.type = Double.class;
    		info.name = "amount";
    		break;
        case 5:
        	info.type = Double.class;
    		info.name = "amountPaid";
    		break;
        case 6:
        	info.type = Double.class;
    		info.name = "amountTendered";
    		break;
        case 7:
        	info.type = Double.class;
    		info.name = "balance";
    		break;
        case 8:
        	info.type = Double.class;
    		info.name = "cCGratuity";
    		break;
        case 9:
        	info.type = Double.class;
    		info.name = "discount";
    		break;
        case 10:
        	info.type = PropertyInfo.STRING_CLASS;
    		info.name = "discountDescr";
    		break;
        case 11:
        	info.type = PropertyInfo.INTEGER_CLASS;
    		info.name = "eGiftTheme";
    		break;
        case 12:
        	info.type = PropertyInfo.STRING_CLASS;
        	info.name = "emailAddress";
        	break;
        case 13:
        	// Declared as Long to match the boxed long returned by getProperty at index 13.
        	info.type = Long.class;
    		info.name = "expirationDateAsLong";
    		break;
        case 14:
        	info.type = PropertyInfo.STRING_CLASS;
    		info.name = "fromField";
    		break;
        case 15:
        	info.type = Long.class;
    		info.name = "giftCertificateCD";
    		break;
        case 16:
        	info.type = PropertyInfo.INTEGER_CLASS;
    		info.name = "giftDriverCD";
    		break;
        case 17:
        	info.type = PropertyInfo.BOOLEAN_CLASS;
    		info.name = "isCreditCardPayment";
    		break;
        case 18:
        	info.type = PropertyInfo.BOOLEAN_CLASS;
    		info.name = "isDeleted";
    		break;
        case 19:
        	info.type = PropertyInfo.BOOLEAN_CLASS;
    		info.name = "isEGift";
    		break;
        case 20:
        	info.type = PropertyInfo.BOOLEAN_CLASS;
    		info.name = "isGenerateGiftNumber";
    		break;
        case 21:
        		info.type = PropertyInfo.BOOLEAN_CLASS;
        		info.name = "isOpen";
        	break;
        case 22:
        	info.type = PropertyInfo.BOOLEAN_CLASS;
    		info.name = "isPlaceHolder";
    		break;
        case 23:
        	info.type = PropertyInfo.BOOLEAN_CLASS;
    		info.name = "isRedeemed";
    		break;
        case 24:
        	info.type = Long.class;
    		info.name = "issueDateAsLong";
    		break;
        case 25:
        	info.type = Long.class;
    		info.name = "issuerEmpCD";
    		break;
        case 26:
        	info.type = PropertyInfo.STRING_CLASS;
    		info.name = "issuerEmpName";
    		break;
        case 27:
        	info.type = PropertyInfo.STRING_CLASS;
    		info.name = "last4Digits";
    		break;
        case 28:
        	info.type = PropertyInfo.STRING_CLASS;
    		info.name = "msr";
    		break;
        case 29:
        	info.type = PropertyInfo.STRING_CLASS;
    		info.name = "note";
    		break;
        case 30:
        	info.type = Long.class;
    		info.name = "orderTranscode";
    		break;
        case 31:
        	info.type = PropertyInfo.STRING_CLASS;
    		info.name = "originalMSR";
    		break;
        case 32:
        	info.type = Long.class;
    		info.name = "paymentTypeCD";
    		break;
        case 33:
        	info.type = Long.class;
    		info.name = "registerDrawerCD";
    		break;
        case 34:
        	info.type = PropertyInfo.STRING_CLASS;
    		info.name = "resultMessage";
    		break;
        case 35:
        	info.type = Long.class;
    		info.name = "stationCD";
    		break;
        case 36:
        	info.type = PropertyInfo.STRING_CLASS;
    		info.name = "stationName";
    		break;
        case 37:
        	info.type = PropertyInfo.BOOLEAN_CLASS;
    		info.name = "success";
    		break;
        case 38:
        	info.type = PropertyInfo.STRING_CLASS;
    		info.name = "textAddress";
    		break;
        case 39:
        	info.type = PropertyInfo.STRING_CLASS;
    		info.name = "toField";
    		break;
        case 40:
        	info.type = PropertyInfo.STRING_CLASS;
    		info.name = "track1Data";
    		break;
        case 41:
        	info.type = PropertyInfo.STRING_CLASS;
    		info.name = "track2Clean";
    		break;
        case 42:
        	info.type = PropertyInfo.STRING_CLASS;
    		info.name = "track2Data";
    		break;
        case 43:
        	info.type = PropertyInfo.STRING_CLASS;
    		info.name = "trackData";
    		break;
        // For an unknown index the info object is left as the caller passed it, so any name or
        // type it already held stays in place.
        default:
        	break;
    	} 
	}

	@Override
	public void setProperty(int index, Object value) {
	}
	
	
	/**
	 * The accessors from here on read and write the public fields directly with no validation.
	 * Field access and accessor access are interchangeable.
	 */
	public String getcCOrderReferenceID() {
		return cCOrderReferenceID;
	}

	public void setcCOrderReferenceID(String cCOrderReferenceID) {
		this.cCOrderReferenceID = cCOrderReferenceID;
	}

	public String getmBAuthCD() {
		return mBAuthCD;
	}

	public void setmBAuthCD(String mBAuthCD) {
		this.mBAuthCD = mBAuthCD;
	}

	public String getmBInvoiceNO() {
		return mBInvoiceNO;
	}

	public void setmBInvoiceNO(String mBInvoiceNO) {
		this.mBInvoiceNO = mBInvoiceNO;
	}

	public String getmBRefNo() {
		return mBRefNo;
	}

	public void setmBRefNo(String mBRefNo) {
		this.mBRefNo = mBRefNo;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getAmountPaid() {
		return amountPaid;
	}

	public void setAmountPaid(double amountPaid) {
		this.amountPaid = amountPaid;
	}

	public double getAmountTendered() {
		return amountTendered;
	}

	public void setAmountTendered(double amountTendered) {
		this.amountTendered = amountTendered;
	}

	public double getBalance() {
		return balance;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public double getcCGratuity() {
		return cCGratuity;
	}

	public void setcCGratuity(double cCGratuity) {
		this.cCGratuity = cCGratuity;
	}

	public double getDiscount() {
		return discount;
	}

	public void setDiscount(double discount) {
		this.discount = discount;
	}

	public String getDiscountDescr() {
		return discountDescr;
	}

	public void setDiscountDescr(String discountDescr) {
		this.discountDescr = discountDescr;
	}

	public int geteGiftTheme() {
		return eGiftTheme;
	}

	public void seteGiftTheme(int eGiftTheme) {
		this.eGiftTheme = eGiftTheme;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	/**
	 * getExpirationDate and isExpired both read the expiration through this getter rather than the
	 * field.
	 */
	public long getExpirationDateAsLong() {
		return expirationDateAsLong;
	}

	/**
	 * Changing the value makes the next getExpirationDate call build a new Date, because the
	 * cached one's time no longer matches.
	 */
	public void setExpirationDateAsLong(long expirationDateAsLong) {
		this.expirationDateAsLong = expirationDateAsLong;
	}

	public String getFromField() {
		return fromField;
	}

	public void setFromField(String fromField) {
		this.fromField = fromField;
	}

	public long getGiftCertificateCD() {
		return giftCertificateCD;
	}

	public void setGiftCertificateCD(long giftCertificateCD) {
		this.giftCertificateCD = giftCertificateCD;
	}

	/**
	 * Returns the same value that getProperty sends at index 16, declared as INTEGER_CLASS.
	 */
	public int getGiftDriverCD() {
		return giftDriverCD;
	}

	public void setGiftDriverCD(int giftDriverCD) {
		this.giftDriverCD = giftDriverCD;
	}

	/**
	 * Same flag as property index 17. This getter shares the field's name, not a computed test.
	 */
	public boolean isCreditCardPayment() {
		return isCreditCardPayment;
	}

	public void setCreditCardPayment(boolean isCreditCardPayment) {
		this.isCreditCardPayment = isCreditCardPayment;
	}

	public boolean isDeleted() {
		return isDeleted;
	}

	/**
	 * setAsDeleted is the one-way form of this. This setter can also clear the flag.
	 */
	public void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	public boolean isEGift() {
		return isEGift;
	}

	public void setEGift(boolean isEGift) {
		this.isEGift = isEGift;
	}

	public boolean isGenerateGiftNumber() {
		return isGenerateGiftNumber;
	}

	public void setGenerateGiftNumber(boolean isGenerateGiftNumber) {
		this.isGenerateGiftNumber = isGenerateGiftNumber;
	}

	public boolean isOpen() {
		return isOpen;
	}

	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}

	public boolean isPlaceHolder() {
		return isPlaceHolder;
	}

	public void setPlaceHolder(boolean isPlaceHolder) {
		this.isPlaceHolder = isPlaceHolder;
	}

	public boolean isRedeemed() {
		return isRedeemed;
	}

	public void setRedeemed(boolean isRedeemed) {
		this.isRedeemed = isRedeemed;
	}

	/**
	 * Raw epoch value with no Date view. Callers that need a Date must build one from it.
	 */
	public long getIssueDateAsLong() {
		return issueDateAsLong;
	}

	public void setIssueDateAsLong(long issueDateAsLong) {
		this.issueDateAsLong = issueDateAsLong;
	}

	public long getIssuerEmpCD() {
		return issuerEmpCD;
	}

	public void setIssuerEmpCD(long issuerEmpCD) {
		this.issuerEmpCD = issuerEmpCD;
	}

	public String getIssuerEmpName() {
		return issuerEmpName;
	}

	public void setIssuerEmpName(String issuerEmpName) {
		this.issuerEmpName = issuerEmpName;
	}

	public String getLast4Digits() {
		return last4Digits;
	}

	public void setLast4Digits(String last4Digits) {
		this.last4Digits = last4Digits;
	}

	public String getMsr() {
		return msr;
	}

	public void setMsr(String msr) {
		this.msr = msr;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public long getOrderTranscode() {
		return orderTranscode;
	}

	public void setOrderTranscode(long orderTranscode) {
		this.orderTranscode = orderTranscode;
	}

	public String getOriginalMSR() {
		return originalMSR;
	}

	public void setOriginalMSR(String originalMSR) {
		this.originalMSR = originalMSR;
	}

	public long getPaymentTypeCD() {
		return paymentTypeCD;
	}

	public void setPaymentTypeCD(long paymentTypeCD) {
		this.paymentTypeCD = paymentTypeCD;
	}

	/**
	 * Long value sent at index 33; it is stored and sent only and never read by other methods
	 * here.
	 */
	public long getRegisterDrawerCD() {
		return registerDrawerCD;
	}

	public void setRegisterDrawerCD(long registerDrawerCD) {
		this.registerDrawerCD = registerDrawerCD;
	}

	public String getResultMessage() {
		return resultMessage;
	}

	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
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

	/**
	 * Holds whatever the service sent or a caller set. No method in the bean derives it from
	 * resultMessage or other fields.
	 */
	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getTextAddress() {
		return textAddress;
	}

	public void setTextAddress(String textAddress) {
		this.textAddress = textAddress;
	}

	public String getToField() {
		return toField;
	}

	public void setToField(String toField) {
		this.toField = toField;
	}

	/**
	 * The four track getters return the fields sent at indices 40 to 43 unchanged. No parsing or
	 * masking is done in this bean.
	 */
	public String getTrack1Data() {
		return track1Data;
	}

	public void setTrack1Data(String track1Data) {
		this.track1Data = track1Data;
	}

	public String getTrack2Clean() {
		return track2Clean;
	}

	public void setTrack2Clean(String track2Clean) {
		this.track2Clean = track2Clean;
	}

	public String getTrack2Data() {
		return track2Data;
	}

	public void setTrack2Data(String track2Data) {
		this.track2Data = track2Data;
	}

	public String getTrackData() {
		return trackData;
	}

	/**
	 * Last accessor. Like the rest, it stores the value as given, including null, which then goes
	 * out as property 43.
	 */
	public void setTrackData(String trackData) {
		this.trackData = trackData;
	}
}
