/*
 * Holds one gift card transaction as a flat set of fields that ksoap2 can read from a response and
 * write into a request. The SoapObject constructor fills fields by property name.
 * getPropertyCount, getProperty and getPropertyInfo expose the same 33 fields by position, so each
 * field's index must agree across those two switches and with the count. setProperty is empty, so
 * values reach the object only through the constructor, the public fields or the setters.
 * updateGiftPaymentBeanOnNCA works out how much of a gift card payment goes to the card surcharge
 * discount, then stores the payment, redemption, amount due and that discount on the object.
 */
package com.calnono.pos.cloud.services;

import com.calnono.pos.cloud.utils.ViewUtils;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Implements KvmSerializable so ksoap2 can serialize an instance by walking positions 0 to
 * getPropertyCount() - 1 and asking for each value, type and name.
 */
public class GiftCardRequest implements KvmSerializable {

	/**
	 * Every field from here down also appears in both position switches below, so a new field
	 * needs a case in getProperty, a case in getPropertyInfo, a higher count and a name check in
	 * the SoapObject constructor.
	 */
	public double adjustAmount;
	public double amountDue;
	public String cardAddress;
	public String cardAllTrackData;
	public String cardCity;
	public String cardCustomerName;
	public long cardNumber;
	public String cardSecurityCode;
	public String cardTrack1;
	public String cardTrack2;
	public String cardZipCode;
	public long cashierID;

	public String cashierName;
	public long driverTypeMSR;
	public String giftCardActivationCode;
	public String giftCardTransReference;
	public boolean isStaffBank;
	public long orderTranscode;
	public long orderType;
	public long orderUpdateTimeStamp;
	public double paymentAmount;
	public double redemptionAmount;
	public double refundAmount;
	public long registerDrawerCD;
	public int requestType;
	public long staffBankOwnerID;
	public String staffBankOwnerName;
	public long stationCD;
	public String stationName;
	public long ticketNumber;
	public long transcode;
	public boolean wasCreditCardSwiped;
    /**
     * Unlike the other fields this one is private, so outside code changes it only through
     * setCcCashDiscount or updateGiftPaymentBeanOnNCA. It is still sent, as property 32.
     */
    private double ccCashDiscount;
	
	/**
	 * Leaves every numeric field at 0, every flag false and every string null until something sets
	 * them.
	 */
	public GiftCardRequest() {}
	
    /**
     * Copies values from a SOAP response by property name, repeating the same test for each field.
     * A name the response lacks, or a null value, leaves that field at its default, so a partial
     * response gives a partly filled object rather than an error.
     */
    public GiftCardRequest(SoapObject response) {
    	// A null response gives an object in the same state as the no-argument constructor.
    	if(response == null) return;
    	if (response.hasProperty("adjustAmount")) {
            Object obj = response.getProperty("adjustAmount");
            // The class must equal SoapPrimitive exactly, so a subclass falls through to the typed
            // branch. A primitive's text is parsed, while a value that is already a Number is
            // converted directly.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	// Double.parseDouble throws NumberFormatException on text that is not a number,
            	// and that exception leaves the constructor with the remaining fields unread.
            	this.adjustAmount = Double.parseDouble(((SoapPrimitive) obj).toString());
            } else if (obj != null && obj instanceof Number) {
            	this.adjustAmount = ((Number) obj).doubleValue();
            }
        }

        // The same parse-or-convert rule applies to every double field: amountDue, paymentAmount,
        // redemptionAmount, refundAmount and ccCashDiscount.
        if (response.hasProperty("amountDue")) {
            Object obj = response.getProperty("amountDue");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	this.amountDue = Double.parseDouble(((SoapPrimitive) obj).toString());
            } else if (obj != null && obj instanceof Number) {
            	this.amountDue = ((Number) obj).doubleValue();
            }
        }

        if (response.hasProperty("cardAddress")) {
            Object obj = response.getProperty("cardAddress");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	// String fields accept either a SoapPrimitive, taken as its text, or a plain
            	// String. Any other value type is ignored and the field stays null.
            	this.cardAddress = ((SoapPrimitive) obj).toString();
            } else if (obj != null && obj instanceof String) {
            	this.cardAddress = (String) obj;
            }
        }

        if (response.hasProperty("cardAllTrackData")) {
            Object obj = response.getProperty("cardAllTrackData");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	this.cardAllTrackData = ((SoapPrimitive) obj).toString();
            } else if (obj != null && obj instanceof String) {
            	this.cardAllTrackData = (String) obj;
            }
        }

        if (response.hasProperty("cardCity")) {
            Object obj = response.getProperty("cardCity");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	this.cardCity = ((SoapPrimitive) obj).toString();
            } else if (obj != null && obj instanceof String) {
            	this.cardCity = (String) obj;
            }
        }

        if (response.hasProperty("cardCustomerName")) {
            Object obj = response.getProperty("cardCustomerName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	this.cardCustomerName = ((SoapPrimitive) obj).toString();
            } else if (obj != null && obj instanceof String) {
            	this.cardCustomerName = (String) obj;
            }
        }

        if (response.hasProperty("cardNumber")) {
            Object obj = response.getProperty("cardNumber");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	// Long.parseLong rejects text with a decimal point, so text such as 12.0 throws
            	// instead of truncating. The Number branch instead truncates through longValue.
            	this.cardNumber = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (obj != null && obj instanceof Number) {
            	this.cardNumber = ((Number) obj).longValue();
            }
        }

        if (response.hasProperty("cardSecurityCode")) {
            Object obj = response.getProperty("cardSecurityCode");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	this.cardSecurityCode = ((SoapPrimitive) obj).toString();
            } else if (obj != null && obj instanceof String) {
            	this.cardSecurityCode = (String) obj;
            }
        }

        if (response.hasProperty("cardTrack1")) {
            Object obj = response.getProperty("cardTrack1");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	this.cardTrack1 = ((SoapPrimitive) obj).toString();
            } else if (obj != null && obj instanceof String) {
            	this.cardTrack1 = (String) obj;
            }
        }

        if (response.hasProperty("cardTrack2")) {
            Object obj = response.getProperty("cardTrack2");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	this.cardTrack2 = ((SoapPrimitive) obj).toString();
            } else if (obj != null && obj instanceof String) {
            	this.cardTrack2 = (String) obj;
            }
        }

        if (response.hasProperty("cardZipCode")) {
            Object obj = response.getProperty("cardZipCode");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	this.cardZipCode = ((SoapPrimitive) obj).toString();
            } else if (obj != null && obj instanceof String) {
            	this.cardZipCode = (String) obj;
            }
        }

        if (response.hasProperty("cashierID")) {
            Object obj = response.getProperty("cashierID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	this.cashierID = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (obj != null && obj instanceof Number) {
            	this.cashierID = ((Number) obj).longValue();
            }
        }

        if (response.hasProperty("cashierName")) {
            Object obj = response.getProperty("cashierName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	this.cashierName = ((SoapPrimitive) obj).toString();
            } else if (obj != null && obj instanceof String) {
            	this.cashierName = (String) obj;
            }
        }

        if (response.hasProperty("driverTypeMSR")) {
            Object obj = response.getProperty("driverTypeMSR");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	this.driverTypeMSR = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (obj != null && obj instanceof Number) {
            	this.driverTypeMSR = ((Number) obj).longValue();
            }
        }

        if (response.hasProperty("giftCardActivationCode")) {
            Object obj = response.getProperty("giftCardActivationCode");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	this.giftCardActivationCode = ((SoapPrimitive) obj).toString();
            } else if (obj != null && obj instanceof String) {
            	this.giftCardActivationCode = (String) obj;
            }
        }

        if (response.hasProperty("giftCardTransReference")) {
            Object obj = response.getProperty("giftCardTransReference");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	this.giftCardTransReference = ((SoapPrimitive) obj).toString();
            } else if (obj != null && obj instanceof String) {
            	this.giftCardTransReference = (String) obj;
            }
        }

        if (response.hasProperty("isStaffBank")) {
            Object obj = response.getProperty("isStaffBank");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	// Boolean.parseBoolean gives true only for the text true in any letter case, so
            	// text such as 1 or yes becomes false.
            	this.isStaffBank = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj != null && obj instanceof Boolean) {
            	// A Boolean value is unboxed straight into the primitive field.
            	this.isStaffBank = (Boolean) obj;
            }
        }

        if (response.hasProperty("orderTranscode")) {
            Object obj = response.getProperty("orderTranscode");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	this.orderTranscode = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (obj != null && obj instanceof Number) {
            	this.orderTranscode = ((Number) obj).longValue();
            }
        }

        if (response.hasProperty("orderType")) {
            Object obj = response.getProperty("orderType");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	this.orderType = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (obj != null && obj instanceof Number) {
            	this.orderType = ((Number) obj).longValue();
            }
        }

        if (response.hasProperty("orderUpdateTimeStamp")) {
            Object obj = response.getProperty("orderUpdateTimeStamp");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	this.orderUpdateTimeStamp = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (obj != null && obj instanceof Number) {
            	this.orderUpdateTimeStamp = ((Number) obj).longValue();
            }
        }

        if (response.hasProperty("paymentAmount")) {
            Object obj = response.getProperty("paymentAmount");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	this.paymentAmount = Double.parseDouble(((SoapPrimitive) obj).toString());
            } else if (obj != null && obj instanceof Number) {
            	this.paymentAmount = ((Number) obj).doubleValue();
            }
        }

        if (response.hasProperty("redemptionAmount")) {
            Object obj = response.getProperty("redemptionAmount");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	this.redemptionAmount = Double.parseDouble(((SoapPrimitive) obj).toString());
            } else if (obj != null && obj instanceof Number) {
            	this.redemptionAmount = ((Number) obj).doubleValue();
            }
        }

        if (response.hasProperty("refundAmount")) {
            Object obj = response.getProperty("refundAmount");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	this.refundAmount = Double.parseDouble(((SoapPrimitive) obj).toString());
            } else if (obj != null && obj instanceof Number) {
            	this.refundAmount = ((Number) obj).doubleValue();
            }
        }

        if (response.hasProperty("registerDrawerCD")) {
            Object obj = response.getProperty("registerDrawerCD");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	this.registerDrawerCD = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (obj != null && obj instanceof Number) {
            	this.registerDrawerCD = ((Number) obj).longValue();
            }
        }

        if (response.hasProperty("requestType")) {
            Object obj = response.getProperty("requestType");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	// requestType is the only int field. Integer.parseInt throws on text outside the
            	// int range, while intValue on a Number narrows it without an error.
            	this.requestType = Integer.parseInt(((SoapPrimitive) obj).toString());
            } else if (obj != null && obj instanceof Number) {
            	this.requestType = ((Number) obj).intValue();
            }
        }

        if (response.hasProperty("staffBankOwnerID")) {
            Object obj = response.getProperty("staffBankOwnerID");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	this.staffBankOwnerID = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (obj != null && obj instanceof Number) {
            	this.staffBankOwnerID = ((Number) obj).longValue();
            }
        }

        if (response.hasProperty("staffBankOwnerName")) {
            Object obj = response.getProperty("staffBankOwnerName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	this.staffBankOwnerName = ((SoapPrimitive) obj).toString();
            } else if (obj != null && obj instanceof String) {
            	this.staffBankOwnerName = (String) obj;
            }
        }

        if (response.hasProperty("stationCD")) {
            Object obj = response.getProperty("stationCD");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	this.stationCD = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (obj != null && obj instanceof Number) {
            	this.stationCD = ((Number) obj).longValue();
            }
        }

        if (response.hasProperty("stationName")) {
            Object obj = response.getProperty("stationName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	this.stationName = ((SoapPrimitive) obj).toString();
            } else if (obj != null && obj instanceof String) {
            	this.stationName = (String) obj;
            }
        }

        if (response.hasProperty("ticketNumber")) {
            Object obj = response.getProperty("ticketNumber");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	this.ticketNumber = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (obj != null && obj instanceof Number) {
            	this.ticketNumber = ((Number) obj).longValue();
            }
        }

        if (response.hasProperty("transcode")) {
            Object obj = response.getProperty("transcode");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	this.transcode = Long.parseLong(((SoapPrimitive) obj).toString());
            } else if (obj != null && obj instanceof Number) {
            	this.transcode = ((Number) obj).longValue();
            }
        }

        if (response.hasProperty("wasCreditCardSwiped")) {
            Object obj = response.getProperty("wasCreditCardSwiped");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	this.wasCreditCardSwiped = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            } else if (obj != null && obj instanceof Boolean) {
            	this.wasCreditCardSwiped = (Boolean) obj;
            }
        }

        if (response.hasProperty("ccCashDiscount")) {
            Object obj = response.getProperty("ccCashDiscount");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
            	// The private discount field is filled by the same rule as the public ones, so a
            	// response can carry its value directly.
            	this.ccCashDiscount = Double.parseDouble(((SoapPrimitive) obj).toString());
            } else if (obj != null && obj instanceof Number) {
            	this.ccCashDiscount = ((Number) obj).doubleValue();
            }
        }
        
	}
	
	/**
	 * Returns field values by position for ksoap2, with primitives boxed into their wrapper types.
	 */
	@Override
	public Object getProperty(int location) {
		switch (location) {
		// Each position here must name the same field that getPropertyInfo gives for that
		// position, or values would be written under the wrong element names.
		case 0: return this.adjustAmount;
		case 1: return this.amountDue;
		case 2: return this.cardAddress;
		case 3: return this.cardAllTrackData;
		case 4: return this.cardCity;
		case 5: return this.cardCustomerName;
		case 6: return this.cardNumber;
		case 7: return this.cardSecurityCode;
		case 8: return this.cardTrack1;
		case 9: return this.cardTrack2;
		case 10: return this.cardZipCode;
		case 11: return this.cashierID;
		case 12: return this.cashierName;
		case 13: return this.driverTypeMSR;
		case 14: return this.giftCardActivationCode;
		case 15: return this.giftCardTransReference;
		case 16: return this.isStaffBank;
		case 17: return this.orderTranscode;
		case 18: return this.orderType;
		case 19: return this.orderUpdateTimeStamp;
		case 20: return this.paymentAmount;
		case 21: return this.redemptionAmount;
		case 22: return this.refundAmount;
		case 23: return this.registerDrawerCD;
		case 24: return this.requestType;
		case 25: return this.staffBankOwnerID;
		case 26: return this.staffBankOwnerName;
		case 27: return this.stationCD;
		case 28: return this.stationName;
		case 29: return this.ticketNumber;
		case 30: return this.transcode;
		case 31: return this.wasCreditCardSwiped;
		case 32: return this.ccCashDiscount;
		}
		// Reached for any position outside 0 to 32, because no case matches.
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases in both switches. A higher count without new cases makes
		// getProperty return null and leaves the PropertyInfo unfilled for the extra position.
		return 33;
	}

	@Override
	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int location, Hashtable properties, PropertyInfo info) {
		
		// Get Properties
		switch (location) {
		// info.name is the element name ksoap2 uses for the value at this position, so it must
		// match the key the SoapObject constructor reads. Doubles and longs use wrapper classes,
		// while strings, booleans and requestType use the PropertyInfo type constants.
		case 0: info.type = Double.class; info.name = "adjustAmount"; break;
		case 1: info.type = Double.class; info.name = "amountDue"; break;
		case 2: info.type = PropertyInfo.STRING_CLASS; info.name = "cardAddress"; break;
		case 3: info.type = PropertyInfo.STRING_CLASS; info.name = "cardAllTrackData"; break;
		case 4: info.type = PropertyInfo.STRING_CLASS; info.name = "cardCity"; break;
		case 5: info.type = PropertyInfo.STRING_CLASS; info.name = "cardCustomerName"; break;
		case 6: info.type = Long.class; info.name = "cardNumber"; break;
		case 7: info.type = PropertyInfo.STRING_CLASS; info.name = "cardSecurityCode"; break;
		case 8: info.type = PropertyInfo.STRING_CLASS; info.name = "cardTrack1"; break;
		case 9: info.type = PropertyInfo.STRING_CLASS; info.name = "cardTrack2"; break;
		case 10: info.type = PropertyInfo.STRING_CLASS; info.name = "cardZipCode"; break;
		case 11: info.type = Long.class; info.name = "cashierID"; break;
		case 12: info.type = PropertyInfo.STRING_CLASS; info.name = "cashierName"; break;
		case 13: info.type = Long.class; info.name = "driverTypeMSR"; break;
		case 14: info.type = PropertyInfo.STRING_CLASS; info.name = "giftCardActivationCode"; break;
		case 15: info.type = PropertyInfo.STRING_CLASS; info.name = "giftCardTransReference"; break;
		case 16: info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "isStaffBank"; break;
		case 17: info.type = Long.class; info.name = "orderTranscode"; break;
		case 18: info.type = Long.class; info.name = "orderType"; break;
		case 19: info.type = Long.class; info.name = "orderUpdateTimeStamp"; break;
		case 20: info.type = Double.class; info.name = "paymentAmount"; break;
		case 21: info.type = Double.class; info.name = "redemptionAmount"; break;
		case 22: info.type = Double.class; info.name = "refundAmount"; break;
		case 23: info.type = Long.class; info.name = "registerDrawerCD"; break;
		// requestType is the only INTEGER_CLASS entry, matching its int field.
		case 24: info.type = PropertyInfo.INTEGER_CLASS; info.name = "requestType"; break;
		case 25: info.type = Long.class; info.name = "staffBankOwnerID"; break;
		case 26: info.type = PropertyInfo.STRING_CLASS; info.name = "staffBankOwnerName"; break;
		case 27: info.type = Long.class; info.name = "stationCD"; break;
		case 28: info.type = PropertyInfo.STRING_CLASS; info.name = "stationName"; break;
		case 29: info.type = Long.class; info.name = "ticketNumber"; break;
		case 30: info.type = Long.class; info.name = "transcode"; break;
		case 31: info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "wasCreditCardSwiped"; break;
		case 32: info.type = Double.class; info.name = "ccCashDiscount"; break;
		}
	}

	/**
	 * Empty, so ksoap2 cannot fill this object by position. Parsing a response goes through the
	 * SoapObject constructor instead.
	 */
	@Override
	public void setProperty(int index, Object value) {
		// Nothing to do!		
	}
	
	/**
	 * Plain accessors with the same effect as writing the public fields. Setting an amount here
	 * does not re-run updateGiftPaymentBeanOnNCA.
	 */
	public double getAdjustAmount() {
		return adjustAmount;
	}

	public void setAdjustAmount(double adjustAmount) {
		this.adjustAmount = adjustAmount;
	}

	public double getAmountDue() {
		return amountDue;
	}

	public void setAmountDue(double amountDue) {
		this.amountDue = amountDue;
	}

	public String getCardAddress() {
		return cardAddress;
	}

	public void setCardAddress(String cardAddress) {
		this.cardAddress = cardAddress;
	}

	public String getCardAllTrackData() {
		return cardAllTrackData;
	}

	public void setCardAllTrackData(String cardAllTrackData) {
		this.cardAllTrackData = cardAllTrackData;
	}

	public String getCardCity() {
		return cardCity;
	}

	public void setCardCity(String cardCity) {
		this.cardCity = cardCity;
	}

	public String getCardCustomerName() {
		return cardCustomerName;
	}

	public void setCardCustomerName(String cardCustomerName) {
		this.cardCustomerName = cardCustomerName;
	}

	public long getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(long cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getCardSecurityCode() {
		return cardSecurityCode;
	}

	public void setCardSecurityCode(String cardSecurityCode) {
		this.cardSecurityCode = cardSecurityCode;
	}

	public String getCardTrack1() {
		return cardTrack1;
	}

	public void setCardTrack1(String cardTrack1) {
		this.cardTrack1 = cardTrack1;
	}

	public String getCardTrack2() {
		return cardTrack2;
	}

	public void setCardTrack2(String cardTrack2) {
		this.cardTrack2 = cardTrack2;
	}

	public String getCardZipCode() {
		return cardZipCode;
	}

	public void setCardZipCode(String cardZipCode) {
		this.cardZipCode = cardZipCode;
	}

	public long getCashierID() {
		return cashierID;
	}

	public void setCashierID(long cashierID) {
		this.cashierID = cashierID;
	}

	public String getCashierName() {
		return cashierName;
	}

	public void setCashierName(String cashierName) {
		this.cashierName = cashierName;
	}

	public long getDriverTypeMSR() {
		return driverTypeMSR;
	}

	public void setDriverTypeMSR(long driverTypeMSR) {
		this.driverTypeMSR = driverTypeMSR;
	}

	public String getGiftCardActivationCode() {
		return giftCardActivationCode;
	}

	public void setGiftCardActivationCode(String giftCardActivationCode) {
		this.giftCardActivationCode = giftCardActivationCode;
	}

	public String getGiftCardTransReference() {
		return giftCardTransReference;
	}

	public void setGiftCardTransReference(String giftCardTransReference) {
		this.giftCardTransReference = giftCardTransReference;
	}

	public boolean isStaffBank() {
		return isStaffBank;
	}

	public void setStaffBank(boolean isStaffBank) {
		this.isStaffBank = isStaffBank;
	}

	public long getOrderTranscode() {
		return orderTranscode;
	}

	public void setOrderTranscode(long orderTranscode) {
		this.orderTranscode = orderTranscode;
	}

	public long getOrderType() {
		return orderType;
	}

	public void setOrderType(long orderType) {
		this.orderType = orderType;
	}

	public long getOrderUpdateTimeStamp() {
		return orderUpdateTimeStamp;
	}

	public void setOrderUpdateTimeStamp(long orderUpdateTimeStamp) {
		this.orderUpdateTimeStamp = orderUpdateTimeStamp;
	}

	public double getPaymentAmount() {
		return paymentAmount;
	}

	public void setPaymentAmount(double paymentAmount) {
		this.paymentAmount = paymentAmount;
	}

	public double getRedemptionAmount() {
		return redemptionAmount;
	}

	public void setRedemptionAmount(double redemptionAmount) {
		this.redemptionAmount = redemptionAmount;
	}

	public double getRefundAmount() {
		return refundAmount;
	}

	public void setRefundAmount(double refundAmount) {
		this.refundAmount = refundAmount;
	}

	public long getRegisterDrawerCD() {
		return registerDrawerCD;
	}

	public void setRegisterDrawerCD(long registerDrawerCD) {
		this.registerDrawerCD = registerDrawerCD;
	}

	public int getRequestType() {
		return requestType;
	}

	public void setRequestType(int requestType) {
		this.requestType = requestType;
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

	public long getTicketNumber() {
		return ticketNumber;
	}

	public void setTicketNumber(long ticketNumber) {
		this.ticketNumber = ticketNumber;
	}

	public long getTranscode() {
		return transcode;
	}

	public void setTranscode(long transcode) {
		this.transcode = transcode;
	}

	public boolean isWasCreditCardSwiped() {
		return wasCreditCardSwiped;
	}

	public void setWasCreditCardSwiped(boolean wasCreditCardSwiped) {
		this.wasCreditCardSwiped = wasCreditCardSwiped;
	}

    public double getCcCashDiscount() {
        return ccCashDiscount;
    }

    public void setCcCashDiscount(double ccCashDiscount) {
        this.ccCashDiscount = ccCashDiscount;
    }

    /**
     * Splits a gift card payment between the card surcharge discount and the rest. discountRate is
     * a percentage, paidAmount is the tender applied and giftCardTotal is the card amount. For
     * example, take surcharge 3.00, tax 5.00, settle amount 100, paid 50, rate 3, card total 60,
     * and 1.00 of discount already taken. The method stores ccCashDiscount 1.42, payment and
     * redemption 50, and amount due 58.58.
     */
    public void updateGiftPaymentBeanOnNCA(CloudCartOrderHeaderWSBean totalOrderBean, double discountRate, double paidAmount, double giftCardTotal) {
        // Split the gift card payment into the card surcharge part and the remainder
        double cardSurchargePayment = 0;
        // Stays at giftCardTotal when the order has no surcharge.
        double allocatedAmountDue = 0;
        // Only a positive surcharge leads to a discount. Otherwise ccCashDiscount keeps whatever
        // value it already had.
        if (totalOrderBean.getcCSurchargeAmount() > 0) {
            double surchargeAmount = totalOrderBean.getcCSurchargeAmount();
            // Discount is taken on the paid amount less its share of the order taxes
            double totalOrderTax = totalOrderBean.getTaxAmount() + totalOrderBean.getTaxAmount2() + totalOrderBean.getTaxAmount3();
            // Removes the paid amount's pro-rata share of the taxes: paying 50 of a settle amount
            // of 100 with 5.00 tax gives 50 - 5 * 0.5 = 47.5.
            double discountableTotal = paidAmount - (totalOrderTax * (paidAmount / totalOrderBean.getSettleAmount()));
            // The rate is a percentage, and the result is floored to whole cents so it is never
            // rounded up: 3 percent of 47.5 is 1.425, which becomes 1.42.
            double currentDiscount = Math.floor(discountRate / 100 * discountableTotal * 100) / 100;
            // Discount already recorded on the order header, which reduces how much surcharge is
            // left to discount.
            double totalCCCashDiscount = totalOrderBean.getTotalCCCashDiscount();
            // What is left of the surcharge after earlier discounts: a 3.00 surcharge with 1.00
            // already taken leaves 2.00.
            double allowedDiscount = surchargeAmount - totalCCCashDiscount;
            // Rounded copy of the remaining allowance. A computed discount within 0.019 of it
            // snaps to it: a rounded remainder of 1.43 and a computed 1.42 give a discount of
            // 1.43, using up the surcharge exactly.
            double formattedAllowedDiscount = ViewUtils.getFormattedNumber2Digits(allowedDiscount);
            // Keeps the order's total discount within the surcharge. With 2.00 already taken, 2.00
            // + 1.42 > 3.00, so the discount becomes the remaining 1.00.
            if (totalCCCashDiscount + currentDiscount > surchargeAmount) {
                currentDiscount = allowedDiscount;
            }
            else if(Math.abs(formattedAllowedDiscount - currentDiscount) < 0.019){
            	// Absorb rounding differences against the remaining surcharge
            	currentDiscount = formattedAllowedDiscount;
            }
            // Limits the discount to the tender it is taken from; this check runs after the cap
            // and the snap, so it wins over both.
            if(currentDiscount > paidAmount) {
            	currentDiscount = paidAmount;
            }
            // cardSurchargePayment is the discount bounded by the whole surcharge amount.
            if(currentDiscount > surchargeAmount) {
            	cardSurchargePayment = surchargeAmount;
            }
            else {
            	cardSurchargePayment = currentDiscount;
            }

            // Keeps payment plus surcharge part within the gift card total: paying 50 with a 1.42
            // part against a card total of 50 lowers the payment to 48.58. Only the local
            // paidAmount changes, not the caller's value.
            if(paidAmount + cardSurchargePayment > giftCardTotal) {
            	paidAmount = giftCardTotal - cardSurchargePayment;
            }
            // A surcharge part larger than the card total would make the payment negative, so it
            // is floored at zero.
            if(paidAmount < 0.0)paidAmount = 0.0;
            // The card amount still due excludes the surcharge part: 60 - 1.42 = 58.58, floored at
            // zero on the next line.
            allocatedAmountDue = giftCardTotal - cardSurchargePayment; //update the amount to be paid for the gift card
            if(allocatedAmountDue < 0.0)allocatedAmountDue = 0.0;

            // Stores the surcharge part as the cash discount, which is sent as property 32.
            setCcCashDiscount(cardSurchargePayment);
        }
        else {
        	// Without a surcharge the whole card total stays due and paidAmount is used exactly as
        	// given.
        	allocatedAmountDue = giftCardTotal;
        }
        
        // Payment and redemption both get the same, possibly reduced, paid amount, and amountDue
        // gets the allocated card amount.
        setPaymentAmount(paidAmount);
        setRedemptionAmount(paidAmount);
        setAmountDue(allocatedAmountDue); //update the amount to be paid for the gift card
       
    }

}
