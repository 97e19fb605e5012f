/*
 * Holds the fields of a gift card info reply and moves them between a ksoap2 SoapObject and Java
 * fields. The SoapObject constructor copies each named property it finds into the matching field.
 * It parses text from SoapPrimitive values and unboxes values that are already Java objects, and
 * an absent or unmatched property keeps its Java default. In the other direction, ksoap2 walks
 * indexes 0 to getPropertyCount()-1, asking getPropertyInfo for each name and type and getProperty
 * for each value. Those three methods must therefore list the same 18 fields in the same order.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * The fields are public and also reachable through getters and setters; either way they are
 * exactly what getProperty hands back by index.
 */
public class GiftCardInfoResponseBean  implements KvmSerializable {
	public boolean activated;
	public String activationCode;
	/**
	 * Stored as the plain long read from the reply; no conversion to a date type happens anywhere
	 * in this class.
	 */
	public long activationDateAsLong;
	public double approvedAmount;
	public boolean autoClose;
	public double balance;
	public String cellPhoneNumber;
	public int deliveryRequestType;
	public String description;
	public double discountAmount;
	public String emailAddress;
	public long expirationDateAsLong;
	public String gift4Digits;
	public String giftCardTransReference;
	public String giftInfoString;
	public String resultMessage;
	public boolean success;
	public long transcode;
	
	/**
	 * Leaves every field at its Java default (false, 0, 0.0 or null), for filling through setters
	 * or direct field writes.
	 */
	public GiftCardInfoResponseBean() { 
		//intentionally blank
	}
	
	/**
	 * Copies properties by name, so their order in the reply does not matter; a null source gives
	 * the same all-default object as the no-argument constructor.
	 */
	public GiftCardInfoResponseBean(SoapObject source) {
		if (source == null) {
			return;
		}
		
		if (source.hasProperty("activated")) {
			Object obj = source.getProperty("activated");
			// This is an exact class match, so a subclass of SoapPrimitive skips this branch and,
			// not being a Boolean either, leaves the field false.
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				// Boolean.parseBoolean yields true only for "true" in any letter case, so "TRUE"
				// gives true while "1" or "yes" give false without an exception.
				activated = Boolean.parseBoolean(j.toString());
			} else if (obj!= null && obj instanceof java.lang.Boolean){
				activated = (java.lang.Boolean) obj;
			}
		}
		if (source.hasProperty("activationCode")) {
			Object obj = source.getProperty("activationCode");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				// String fields take the SoapPrimitive's text form; a value of any other type,
				// such as a nested SoapObject, leaves the field null.
				activationCode = j.toString();
			} else if (obj!= null && obj instanceof java.lang.String){
				activationCode = (java.lang.String) obj;
			}
		}
		if (source.hasProperty("activationDateAsLong")) {
			Object obj = source.getProperty("activationDateAsLong");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				// Long.parseLong throws NumberFormatException on text such as "12.0" or "abc", and
				// the exception ends the constructor, so fields after this one are not read.
				activationDateAsLong = Long.parseLong(j.toString());
			} else if (obj!= null && obj instanceof java.lang.Number){
				// A Number of another kind is narrowed to a long, so a Double 12.9 becomes 12.
				activationDateAsLong = ((Number) obj).longValue();
			}
		}
		if (source.hasProperty("approvedAmount")) {
			Object obj = source.getProperty("approvedAmount");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				// Double.parseDouble turns text like "12.50" into 12.5 and throws
				// NumberFormatException on text that is not a number.
				approvedAmount = Double.parseDouble(j.toString());
			} else if (obj!= null && obj instanceof java.lang.Number){
				approvedAmount = ((Number) obj).doubleValue();
			}
		}
		if (source.hasProperty("autoClose")) {
			Object obj = source.getProperty("autoClose");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				autoClose = Boolean.parseBoolean(j.toString());
			} else if (obj!= null && obj instanceof java.lang.Boolean){
				autoClose = (java.lang.Boolean) obj;
			}
		}
		if (source.hasProperty("balance")) {
			Object obj = source.getProperty("balance");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				balance = Double.parseDouble(j.toString());
			} else if (obj!= null && obj instanceof java.lang.Number){
				balance = ((Number) obj).doubleValue();
			}
		}
		if (source.hasProperty("cellPhoneNumber")) {
			Object obj = source.getProperty("cellPhoneNumber");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				cellPhoneNumber = j.toString();
			} else if (obj!= null && obj instanceof java.lang.String){
				cellPhoneNumber = (java.lang.String) obj;
			}
		}
		if (source.hasProperty("deliveryRequestType")) {
			Object obj = source.getProperty("deliveryRequestType");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				// Integer.parseInt throws for text beyond int range, such as "3000000000". The
				// Number branch below wraps instead, so a Long 3000000000 becomes -1294967296.
				deliveryRequestType = Integer.parseInt(j.toString());
			} else if (obj!= null && obj instanceof java.lang.Number){
				deliveryRequestType = ((Number) obj).intValue();
			}
		}
		if (source.hasProperty("description")) {
			Object obj = source.getProperty("description");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				description = j.toString();
			} else if (obj!= null && obj instanceof java.lang.String){
				description = (java.lang.String) obj;
			}
		}
		if (source.hasProperty("discountAmount")) {
			Object obj = source.getProperty("discountAmount");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				discountAmount = Double.parseDouble(j.toString());
			} else if (obj!= null && obj instanceof java.lang.Number){
				discountAmount = ((Number) obj).doubleValue();
			}
		}
		if (source.hasProperty("emailAddress")) {
			Object obj = source.getProperty("emailAddress");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				emailAddress = j.toString();
			} else if (obj!= null && obj instanceof java.lang.String){
				emailAddress = (java.lang.String) obj;
			}
		}
		if (source.hasProperty("expirationDateAsLong")) {
			Object obj = source.getProperty("expirationDateAsLong");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				expirationDateAsLong = Long.parseLong(j.toString());
			} else if (obj!= null && obj instanceof java.lang.Number){
				expirationDateAsLong = ((Number) obj).longValue();
			}
		}
		if (source.hasProperty("gift4Digits")) {
			Object obj = source.getProperty("gift4Digits");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				gift4Digits = j.toString();
			} else if (obj!= null && obj instanceof java.lang.String){
				gift4Digits = (java.lang.String) obj;
			}
		}
		if (source.hasProperty("giftCardTransReference")) {
			Object obj = source.getProperty("giftCardTransReference");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				giftCardTransReference = j.toString();
			} else if (obj!= null && obj instanceof java.lang.String){
				giftCardTransReference = (java.lang.String) obj;
			}
		}
		if (source.hasProperty("giftInfoString")) {
			Object obj = source.getProperty("giftInfoString");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				giftInfoString = j.toString();
			} else if (obj!= null && obj instanceof java.lang.String){
				giftInfoString = (java.lang.String) obj;
			}
		}
		if (source.hasProperty("resultMessage")) {
			Object obj = source.getProperty("resultMessage");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				resultMessage = j.toString();
			} else if (obj!= null && obj instanceof java.lang.String){
				resultMessage = (java.lang.String) obj;
			}
		}
		// A reply with no success property leaves success false, the same as a reply that says
		// "false".
		if (source.hasProperty("success")) {
			Object obj = source.getProperty("success");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				success = Boolean.parseBoolean(j.toString());
			} else if (obj!= null && obj instanceof java.lang.Boolean){
				success = (java.lang.Boolean) obj;
			}
		}
		if (source.hasProperty("transcode")) {
			Object obj = source.getProperty("transcode");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				// Because transcode is parsed as a long, text up to 9223372036854775807 fits, but
				// any decimal point makes it throw.
				transcode = Long.parseLong(j.toString());
			} else if (obj!= null && obj instanceof java.lang.Number){
				transcode = ((Number) obj).longValue();
			}
		}
	}
	
	/**
	 * Returns the field for an index, boxed as Boolean, Long, Double or Integer, or the String
	 * itself; an index outside 0 to 17 returns null. The indexes must line up with
	 * getPropertyInfo, or values go out under the wrong names.
	 */
	@Override
	public Object getProperty(int index) {
		switch(index){
		case 0:
			return activated;
		case 1:
			return activationCode;
		case 2:
			return activationDateAsLong;
		case 3:
			return approvedAmount;
		case 4:
			return autoClose;
		case 5:
			return balance;
		case 6:
			return cellPhoneNumber;
		case 7:
			return deliveryRequestType;
		case 8:
			return description;
		case 9:
			return discountAmount;
		case 10:
			return emailAddress;
		case 11:
			return expirationDateAsLong;
		case 12:
			return gift4Digits;
		case 13:
			return giftCardTransReference;
		case 14:
			return giftInfoString;
		case 15:
			return resultMessage;
		case 16:
			return success;
		case 17:
			return transcode;
		}
		return null;
	}

	/**
	 * Must equal the number of cases in getProperty and getPropertyInfo; a field added there
	 * without raising this count is never reached when ksoap2 walks the indexes.
	 */
	@Override
	public int getPropertyCount() {
		return 18;
	}

	/**
	 * Sets the name and type for an index into the info passed in. The properties table is not
	 * read, and an unknown index leaves info as it was.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index){
		case 0:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "activated";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "activationCode";
			break;
		// Long and Double fields use the wrapper classes directly as their type, while boolean,
		// int and String fields use PropertyInfo's constants.
		case 2:
			info.type = Long.class;
			info.name = "activationDateAsLong";
			break;
		case 3:
			info.type = Double.class;
			info.name = "approvedAmount";
			break;
		case 4:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "autoClose";
			break;
		case 5:
			info.type = Double.class;
			info.name = "balance";
			break;
		case 6:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "cellPhoneNumber";
			break;
		case 7:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "deliveryRequestType";
			break;
		case 8:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "description";
			break;
		case 9:
			info.type = Double.class;
			info.name = "discountAmount";
			break;
		case 10:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "emailAddress";
			break;
		case 11:
			info.type = Long.class;
			info.name = "expirationDateAsLong";
			break;
		case 12:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "gift4Digits";
			break;
		case 13:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "giftCardTransReference";
			break;
		case 14:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "giftInfoString";
			break;
		case 15:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "resultMessage";
			break;
		case 16:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "success";
			break;
		case 17:
			info.type = Long.class;
			info.name = "transcode";
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
	}
	
	/**
	 * The accessors read and write the same public fields that getProperty returns, so a change
	 * made through either route shows up when the object is serialized.
	 */
	public boolean isActivated() {
		return activated;
	}

	public void setActivated(boolean activated) {
		this.activated = activated;
	}

	public String getActivationCode() {
		return activationCode;
	}

	public void setActivationCode(String activationCode) {
		this.activationCode = activationCode;
	}

	public long getActivationDateAsLong() {
		return activationDateAsLong;
	}

	public void setActivationDateAsLong(long activationDateAsLong) {
		this.activationDateAsLong = activationDateAsLong;
	}

	public double getApprovedAmount() {
		return approvedAmount;
	}

	public void setApprovedAmount(double approvedAmount) {
		this.approvedAmount = approvedAmount;
	}

	public boolean isAutoClose() {
		return autoClose;
	}

	public void setAutoClose(boolean autoClose) {
		this.autoClose = autoClose;
	}

	public double getBalance() {
		return balance;
	}

	public void setBalance(double balance) {
		this.balance = balance;
	}

	public String getCellPhoneNumber() {
		return cellPhoneNumber;
	}

	public void setCellPhoneNumber(String cellPhoneNumber) {
		this.cellPhoneNumber = cellPhoneNumber;
	}

	public int getDeliveryRequestType() {
		return deliveryRequestType;
	}

	public void setDeliveryRequestType(int deliveryRequestType) {
		this.deliveryRequestType = deliveryRequestType;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public double getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(double discountAmount) {
		this.discountAmount = discountAmount;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public long getExpirationDateAsLong() {
		return expirationDateAsLong;
	}

	public void setExpirationDateAsLong(long expirationDateAsLong) {
		this.expirationDateAsLong = expirationDateAsLong;
	}

	public String getGift4Digits() {
		return gift4Digits;
	}

	public void setGift4Digits(String gift4Digits) {
		this.gift4Digits = gift4Digits;
	}

	public String getGiftCardTransReference() {
		return giftCardTransReference;
	}

	public void setGiftCardTransReference(String giftCardTransReference) {
		this.giftCardTransReference = giftCardTransReference;
	}

	public String getGiftInfoString() {
		return giftInfoString;
	}

	public void setGiftInfoString(String giftInfoString) {
		this.giftInfoString = giftInfoString;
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

	
}
