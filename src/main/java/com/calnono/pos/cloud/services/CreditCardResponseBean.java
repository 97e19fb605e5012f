/*
 * Holds the result of a credit card operation as read from a SOAP response through the ksoap2
 * library, and can also be written back out as a SOAP object. The SoapObject constructor reads 23
 * named elements, turning text primitives into booleans, doubles, longs or strings, and leaves any
 * element that is absent or null at its Java default. getPropertyCount, getProperty and
 * getPropertyInfo describe the same 23 values by index from 0 to 22, so the three must stay in
 * step: the index, the value returned and the name and type given for it. Plain getters and
 * setters expose most fields as well.
 */
package com.calnono.pos.cloud.services;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CreditCardResponseBean implements KvmSerializable, Serializable {

	/**
	 * Index 0 of the SOAP property order, sent as a boolean; stays false when the response lacks
	 * the element.
	 */
	public boolean approval;
	
	/**
	 * Index 1, sent as a string; stays null when the element is absent or null.
	 */
	public String approvalMessage;
	
	/**
	 * Index 2; the four amounts at indexes 2 to 5 are held as double, so a value parsed from text
	 * such as "10.10" is stored as the nearest binary fraction, not as an exact decimal.
	 */
	public double approvedAdjustAmount;
	
	/**
	 * Index 3, parsed with Double.parseDouble when it arrives as text.
	 */
	public double approvedGratuityAmount;
	
	/**
	 * Index 4, read the same way as the other amounts.
	 */
	public double approvedPaymentAmount;
	
	/**
	 * Index 5, the last of the double-typed amounts.
	 */
	public double approvedRefundAmount;
	
	/**
	 * Index 6, sent as a boolean.
	 */
	public boolean autoClose;
	
	/**
	 * Index 7; this and the other strings through index 12 are copied from the element text
	 * unchanged.
	 */
	public String cardDescription;
	
	/**
	 * Index 8, sent as a string.
	 */
	public String cardHolderName;
	
	/**
	 * Index 9, sent as a string.
	 */
	public String cardInfoString;
	
	/**
	 * Index 10; held as a string, so any leading zeros in the text are kept.
	 */
	public String ccLast4Digits;
	
	/**
	 * Index 11; read and sent like the other strings but has no getter or setter, so callers reach
	 * it only as a public field.
	 */
	public String clientTermCCToken;
	
	/**
	 * Index 12; likewise reachable only as a public field, and kept as raw text with no date
	 * parsing.
	 */
	public String expDate;
	
	/**
	 * Index 13; its accessors are named isBankClosed and setBankClosed.
	 */
	public boolean isBankClosed;
	
	/**
	 * Index 14, sent as a boolean.
	 */
	public boolean isPartialAP;
	
	/**
	 * Index 15, sent as a boolean.
	 */
	public boolean isStaffBank;
	
	/**
	 * Index 16; this and the other long fields at indexes 17, 18 and 21 are parsed with
	 * Long.parseLong, so text holding a decimal point fails rather than being truncated.
	 */
	public long orderTransUpdateTimestamp;
	
	/**
	 * Index 17, sent with type Long.
	 */
	public long paymentOccurCD;
	
	/**
	 * Index 18, sent with type Long.
	 */
	public long registerDrawerCD;
	
	/**
	 * Index 19, sent as a string.
	 */
	public String resultMessage;
	
	/**
	 * Index 20, sent as a boolean; it is read independently of approval, so the two flags can
	 * disagree.
	 */
	public boolean success;
	
	/**
	 * Index 21, sent with type Long.
	 */
	public long transcode;
	
	/**
	 * Index 22, the last index, which is why getPropertyCount returns 23.
	 */
	public boolean wasPaymentRemoved;

	/**
	 * Leaves every field at its Java default (false, 0 or null); values then come only from the
	 * public fields or setters.
	 */
	public CreditCardResponseBean() { }
	
	/**
	 * Copies values out of a parsed SOAP response one element at a time in field order; a failing
	 * parse throws out of the constructor, so no partly built bean reaches the caller.
	 */
	public CreditCardResponseBean(SoapObject inSoapObject) {
		
		// A null response yields a bean identical to one from the no-arg constructor.
		if(inSoapObject == null) { return; }
		
		// hasProperty guards each read, so a missing element leaves the field at its default.
		if(inSoapObject.hasProperty("approval")) {
			Object property = inSoapObject.getProperty("approval");
			// The class must equal SoapPrimitive exactly; any other object, including a subclass,
			// falls to the typed check below and is ignored if that check fails too.
			if(property != null && property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive)property;
				// parseBoolean gives true only for the text "true" in any letter case, so "1" or
				// "yes" become false without an error.
				approval = Boolean.parseBoolean(primitive.toString());
			} else if(property != null && property instanceof Boolean) {
				// Covers a value already delivered as a Boolean, which is unboxed straight into
				// the field.
				approval = (Boolean)property;
			}
		}
		
		if(inSoapObject.hasProperty("approvalMessage")) {
			Object property = inSoapObject.getProperty("approvalMessage");
			if(property != null && property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive)property;
				// toString of a SoapPrimitive gives its text value as received.
				approvalMessage = primitive.toString();
			} else if(property != null && property instanceof String) {
				approvalMessage = (String)property;
			}
		}
		
		if(inSoapObject.hasProperty("approvedAdjustAmount")) {
			Object property = inSoapObject.getProperty("approvedAdjustAmount");
			if(property != null && property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive)property;
				// Text such as "12.50" becomes 12.5; text that is not a number throws
				// NumberFormatException.
				approvedAdjustAmount = Double.parseDouble(primitive.toString());
			} else if(property != null && property instanceof Number) {
				// A boxed Integer, Long or Double is converted through Number.doubleValue.
				approvedAdjustAmount = ((Number)property).doubleValue();
			}
		}
		
		if(inSoapObject.hasProperty("approvedGratuityAmount")) {
			Object property = inSoapObject.getProperty("approvedGratuityAmount");
			if(property != null && property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive)property;
				approvedGratuityAmount = Double.parseDouble(primitive.toString());
			} else if(property != null && property instanceof Number) {
				approvedGratuityAmount = ((Number)property).doubleValue();
			}
		}
		
		if(inSoapObject.hasProperty("approvedPaymentAmount")) {
			Object property = inSoapObject.getProperty("approvedPaymentAmount");
			if(property != null && property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive)property;
				approvedPaymentAmount = Double.parseDouble(primitive.toString());
			} else if(property != null && property instanceof Number) {
				approvedPaymentAmount = ((Number)property).doubleValue();
			}
		}
		
		if(inSoapObject.hasProperty("approvedRefundAmount")) {
			Object property = inSoapObject.getProperty("approvedRefundAmount");
			if(property != null && property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive)property;
				approvedRefundAmount = Double.parseDouble(primitive.toString());
			} else if(property != null && property instanceof Number) {
				approvedRefundAmount = ((Number)property).doubleValue();
			}
		}
		
		if(inSoapObject.hasProperty("autoClose")) {
			Object property = inSoapObject.getProperty("autoClose");
			if(property != null && property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive)property;
				// Same boolean rule as approval: anything other than "true" in any case leaves
				// false.
				autoClose = Boolean.parseBoolean(primitive.toString());
			} else if(property != null && property instanceof Boolean) {
				autoClose = (Boolean)property;
			}
		}
		
		if(inSoapObject.hasProperty("cardDescription")) {
			Object property = inSoapObject.getProperty("cardDescription");
			if(property != null && property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive)property;
				cardDescription = primitive.toString();
			} else if(property != null && property instanceof String) {
				cardDescription = (String)property;
			}
		}
		
		if(inSoapObject.hasProperty("cardHolderName")) {
			Object property = inSoapObject.getProperty("cardHolderName");
			if(property != null && property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive)property;
				cardHolderName = primitive.toString();
			} else if(property != null && property instanceof String) {
				cardHolderName = (String)property;
			}
		}
		
		if(inSoapObject.hasProperty("cardInfoString")) {
			Object property = inSoapObject.getProperty("cardInfoString");
			if(property != null && property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive)property;
				cardInfoString = primitive.toString();
			} else if(property != null && property instanceof String) {
				cardInfoString = (String)property;
			}
		}
		
		if(inSoapObject.hasProperty("ccLast4Digits")) {
			Object property = inSoapObject.getProperty("ccLast4Digits");
			if(property != null && property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive)property;
				// Stored as text, so a value like "0042" keeps its leading zeros.
				ccLast4Digits = primitive.toString();
			} else if(property != null && property instanceof String) {
				ccLast4Digits = (String)property;
			}
		}
		
		if(inSoapObject.hasProperty("clientTermCCToken")) {
			Object property = inSoapObject.getProperty("clientTermCCToken");
			if(property != null && property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive)property;
				clientTermCCToken = primitive.toString();
			} else if(property != null && property instanceof String) {
				clientTermCCToken = (String)property;
			}
		}
		
		if(inSoapObject.hasProperty("expDate")) {
			Object property = inSoapObject.getProperty("expDate");
			if(property != null && property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive)property;
				expDate = primitive.toString();
			} else if(property != null && property instanceof String) {
				expDate = (String)property;
			}
		}
		
		if(inSoapObject.hasProperty("isBankClosed")) {
			Object property = inSoapObject.getProperty("isBankClosed");
			if(property != null && property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive)property;
				isBankClosed = Boolean.parseBoolean(primitive.toString());
			} else if(property != null && property instanceof Boolean) {
				isBankClosed = (Boolean)property;
			}
		}
		
		if(inSoapObject.hasProperty("isPartialAP")) {
			Object property = inSoapObject.getProperty("isPartialAP");
			if(property != null && property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive)property;
				isPartialAP = Boolean.parseBoolean(primitive.toString());
			} else if(property != null && property instanceof Boolean) {
				isPartialAP = (Boolean)property;
			}
		}
		
		if(inSoapObject.hasProperty("isStaffBank")) {
			Object property = inSoapObject.getProperty("isStaffBank");
			if(property != null && property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive)property;
				isStaffBank = Boolean.parseBoolean(primitive.toString());
			} else if(property != null && property instanceof Boolean) {
				isStaffBank = (Boolean)property;
			}
		}
		
		if(inSoapObject.hasProperty("orderTransUpdateTimestamp")) {
			Object property = inSoapObject.getProperty("orderTransUpdateTimestamp");
			if(property != null && property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive)property;
				// Long.parseLong accepts only whole-number text: "1700" gives 1700, while "1700.0"
				// throws NumberFormatException.
				orderTransUpdateTimestamp = Long.parseLong(primitive.toString());
			} else if(property != null && property instanceof Number) {
				// A boxed Double here is truncated toward zero by longValue, so 2.9 becomes 2.
				orderTransUpdateTimestamp = ((Number)property).longValue();
			}
		}
		
		if(inSoapObject.hasProperty("paymentOccurCD")) {
			Object property = inSoapObject.getProperty("paymentOccurCD");
			if(property != null && property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive)property;
				paymentOccurCD = Long.parseLong(primitive.toString());
			} else if(property != null && property instanceof Number) {
				paymentOccurCD = ((Number)property).longValue();
			}
		}
		
		if(inSoapObject.hasProperty("registerDrawerCD")) {
			Object property = inSoapObject.getProperty("registerDrawerCD");
			if(property != null && property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive)property;
				registerDrawerCD = Long.parseLong(primitive.toString());
			} else if(property != null && property instanceof Number) {
				registerDrawerCD = ((Number)property).longValue();
			}
		}
		
		if(inSoapObject.hasProperty("resultMessage")) {
			Object property = inSoapObject.getProperty("resultMessage");
			if(property != null && property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive)property;
				resultMessage = primitive.toString();
			} else if(property != null && property instanceof String) {
				resultMessage = (String)property;
			}
		}
		
		if(inSoapObject.hasProperty("success")) {
			Object property = inSoapObject.getProperty("success");
			if(property != null && property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive)property;
				success = Boolean.parseBoolean(primitive.toString());
			} else if(property != null && property instanceof Boolean) {
				success = (Boolean)property;
			}
		}
		
		if(inSoapObject.hasProperty("transcode")) {
			Object property = inSoapObject.getProperty("transcode");
			if(property != null && property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive)property;
				// Same whole-number parse as the other long fields.
				transcode = Long.parseLong(primitive.toString());
			} else if(property != null && property instanceof Number) {
				transcode = ((Number)property).longValue();
			}
		}
		
		if(inSoapObject.hasProperty("wasPaymentRemoved")) {
			Object property = inSoapObject.getProperty("wasPaymentRemoved");
			if(property != null && property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive)property;
				wasPaymentRemoved = Boolean.parseBoolean(primitive.toString());
			} else if(property != null && property instanceof Boolean) {
				wasPaymentRemoved = (Boolean)property;
			}
		}
	}

	/* (non-Javadoc)
	 * @see org.ksoap2.serialization.KvmSerializable#getProperty(int)
	 */
	@Override
	public Object getProperty(int index) {
		// Returns the value for a SOAP index; primitive fields are autoboxed, so index 0 yields a
		// Boolean and index 16 a Long.
		switch(index) {
		case 0:
			return approval;
		case 1:
			return approvalMessage;
		case 2:
			return approvedAdjustAmount;
		case 3:
			return approvedGratuityAmount;
		case 4:
			return approvedPaymentAmount;
		case 5:
			return approvedRefundAmount;
		case 6:
			return autoClose;
		case 7:
			return cardDescription;
		case 8:
			return cardHolderName;
		case 9:
			return cardInfoString;
		case 10:
			return ccLast4Digits;
		case 11:
			return clientTermCCToken;
		case 12:
			return expDate;
		case 13:
			return isBankClosed;
		case 14:
			return isPartialAP;
		case 15:
			return isStaffBank;
		case 16:
			return orderTransUpdateTimestamp;
		case 17:
			return paymentOccurCD;
		case 18:
			return registerDrawerCD;
		case 19:
			return resultMessage;
		case 20:
			return success;
		case 21:
			return transcode;
		case 22:
			return wasPaymentRemoved;
		}	
		// Indexes outside 0 to 22 return null rather than throwing.
		return null;
	}

	/* (non-Javadoc)
	 * @see org.ksoap2.serialization.KvmSerializable#getPropertyCount()
	 */
	@Override
	public int getPropertyCount() {
		// Must equal the number of cases in getProperty and getPropertyInfo; a larger count would
		// make indexes with no case return null and describe nothing.
		return 23;
	}

	/* (non-Javadoc)
	 * @see org.ksoap2.serialization.KvmSerializable#getPropertyInfo(int, java.util.Hashtable, org.ksoap2.serialization.PropertyInfo)
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {

		// Fills the name and type for an index; each name matches the key the constructor reads,
		// so a bean written out uses the same element names it reads back. The properties table is
		// not used, and an index outside 0 to 22 leaves info as passed in.
		switch(index) {
		case 0:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "approval";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "approvalMessage";
			break;
		case 2:
			// Amounts are described with Double.class rather than a PropertyInfo constant.
			info.type = Double.class;
			info.name = "approvedAdjustAmount";
			break;
		case 3:
			info.type = Double.class;
			info.name = "approvedGratuityAmount";
			break;
		case 4:
			info.type = Double.class;
			info.name = "approvedPaymentAmount";
			break;
		case 5:
			info.type = Double.class;
			info.name = "approvedRefundAmount";
			break;
		case 6:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "autoClose";
			break;
		case 7:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "cardDescription";
			break;
		case 8:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "cardHolderName";
			break;
		case 9:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "cardInfoString";
			break;
		case 10:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ccLast4Digits";
			break;
		case 11:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "clientTermCCToken";
			break;
		case 12:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "expDate";
			break;
		case 13:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isBankClosed";
			break;
		case 14:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isPartialAP";
			break;
		case 15:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isStaffBank";
			break;
		case 16:
			// Long fields are described with Long.class.
			info.type = Long.class;
			info.name = "orderTransUpdateTimestamp";
			break;
		case 17:
			info.type = Long.class;
			info.name = "paymentOccurCD";
			break;
		case 18:
			info.type = Long.class;
			info.name = "registerDrawerCD";
			break;
		case 19:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "resultMessage";
			break;
		case 20:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "success";
			break;
		case 21:
			info.type = Long.class;
			info.name = "transcode";
			break;
		case 22:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "wasPaymentRemoved";
			break;
		}
	}

	/* (non-Javadoc)
	 * @see org.ksoap2.serialization.KvmSerializable#setProperty(int, java.lang.Object)
	 */
	@Override
	public void setProperty(int index, Object value) {
		
	}

	/**
	 * The getters and setters below touch only their own field and do no checking.
	 */
	public boolean isApproval() {
		return approval;
	}

	public void setApproval(boolean approval) {
		this.approval = approval;
	}

	public String getApprovalMessage() {
		return approvalMessage;
	}

	public void setApprovalMessage(String approvalMessage) {
		this.approvalMessage = approvalMessage;
	}

	public double getApprovedAdjustAmount() {
		return approvedAdjustAmount;
	}

	public void setApprovedAdjustAmount(double approvedAdjustAmount) {
		this.approvedAdjustAmount = approvedAdjustAmount;
	}

	public double getApprovedGratuityAmount() {
		return approvedGratuityAmount;
	}

	public void setApprovedGratuityAmount(double approvedGratuityAmount) {
		this.approvedGratuityAmount = approvedGratuityAmount;
	}

	public double getApprovedPaymentAmount() {
		return approvedPaymentAmount;
	}

	public void setApprovedPaymentAmount(double approvedPaymentAmount) {
		this.approvedPaymentAmount = approvedPaymentAmount;
	}

	public double getApprovedRefundAmount() {
		return approvedRefundAmount;
	}

	public void setApprovedRefundAmount(double approvedRefundAmount) {
		this.approvedRefundAmount = approvedRefundAmount;
	}

	public boolean isAutoClose() {
		return autoClose;
	}

	public void setAutoClose(boolean autoClose) {
		this.autoClose = autoClose;
	}

	public String getCardDescription() {
		return cardDescription;
	}

	public void setCardDescription(String cardDescription) {
		this.cardDescription = cardDescription;
	}

	public String getCardHolderName() {
		return cardHolderName;
	}

	public void setCardHolderName(String cardHolderName) {
		this.cardHolderName = cardHolderName;
	}

	public String getCardInfoString() {
		return cardInfoString;
	}

	public void setCardInfoString(String cardInfoString) {
		this.cardInfoString = cardInfoString;
	}

	public String getCcLast4Digits() {
		return ccLast4Digits;
	}

	public void setCcLast4Digits(String ccLast4Digits) {
		this.ccLast4Digits = ccLast4Digits;
	}

	/**
	 * The accessor names drop the field's "is" prefix once, so the field isBankClosed is read
	 * through isBankClosed() and written through setBankClosed.
	 */
	public boolean isBankClosed() {
		return isBankClosed;
	}

	public void setBankClosed(boolean isBankClosed) {
		this.isBankClosed = isBankClosed;
	}

	public boolean isPartialAP() {
		return isPartialAP;
	}

	public void setPartialAP(boolean isPartialAP) {
		this.isPartialAP = isPartialAP;
	}

	public boolean isStaffBank() {
		return isStaffBank;
	}

	public void setStaffBank(boolean isStaffBank) {
		this.isStaffBank = isStaffBank;
	}

	public long getOrderTransUpdateTimestamp() {
		return orderTransUpdateTimestamp;
	}

	public void setOrderTransUpdateTimestamp(long orderTransUpdateTimestamp) {
		this.orderTransUpdateTimestamp = orderTransUpdateTimestamp;
	}

	public long getPaymentOccurCD() {
		return paymentOccurCD;
	}

	public void setPaymentOccurCD(long paymentOccurCD) {
		this.paymentOccurCD = paymentOccurCD;
	}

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

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public long getTranscode() {
		return transcode;
	}

	public void setTranscode(long transcode) {
		this.transcode = transcode;
	}

	public boolean isWasPaymentRemoved() {
		return wasPaymentRemoved;
	}

	public void setWasPaymentRemoved(boolean wasPaymentRemoved) {
		this.wasPaymentRemoved = wasPaymentRemoved;
	}
	
}
