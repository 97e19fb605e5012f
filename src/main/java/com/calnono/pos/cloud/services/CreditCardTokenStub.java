/*
 * Represents a stored card token read from a SOAP response with ksoap2, and describes the same
 * five values by index for writing. The SoapObject constructor fills each field from its named
 * element, parsing text primitives and keeping defaults for absent or null elements.
 * getLastUsedDate turns lastUseTimeStamp into a Date on first call and caches it.
 */
package com.calnono.pos.cloud.services;

import java.io.Serializable;
import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CreditCardTokenStub implements Serializable, KvmSerializable {

	/**
	 * Fixed at 0, so Java serialization accepts streams only from a class declaring the same
	 * value.
	 */
	private static final long serialVersionUID = 0L;
	public String cardHolderName;
	public int cardType;
	public String last4Digits;
	public long lastUseTimeStamp;
	/**
	 * Transient, so Java serialization does not write it and it is rebuilt from lastUseTimeStamp
	 * on the next call to getLastUsedDate.
	 */
	private transient Date lastUsedDate;
	public long tokenID;

	/**
	 * Builds the Date once, treating lastUseTimeStamp as milliseconds since the epoch, so 1000
	 * gives one second after the epoch; later changes to lastUseTimeStamp are not reflected
	 * because the cached Date is returned as is.
	 */
	public Date getLastUsedDate() {
		if(lastUsedDate == null) {
			lastUsedDate = new Date(lastUseTimeStamp);
		}
		return lastUsedDate;
	}

	public CreditCardTokenStub() { }

	/**
	 * Reads five elements; any of them missing or null keeps its default, and malformed numeric
	 * text throws NumberFormatException.
	 */
	public CreditCardTokenStub(SoapObject inSoapObject) {

		if(inSoapObject == null) { return; }

		if(inSoapObject.hasProperty("cardHolderName")) {
			Object property = inSoapObject.getProperty("cardHolderName");
			if(property != null && property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive)property;
				cardHolderName = primitive.toString();
			} else if(property != null && property instanceof String) {
				cardHolderName = (String)property;
			}
		}

		if(inSoapObject.hasProperty("cardType")) {
			Object property = inSoapObject.getProperty("cardType");
			if(property != null && property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive)property;
				// parseInt accepts only whole-number text within int range, so "3" gives 3 but
				// "3.0" throws.
				cardType = Integer.parseInt(primitive.toString());
			} else if(property != null && property instanceof Number) {
				cardType = ((Number)property).intValue();
			}
		}

		if(inSoapObject.hasProperty("last4Digits")) {
			Object property = inSoapObject.getProperty("last4Digits");
			if(property != null && property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive)property;
				last4Digits = primitive.toString();
			} else if(property != null && property instanceof String) {
				last4Digits = (String)property;
			}
		}

		if(inSoapObject.hasProperty("lastUseTimeStamp")) {
			Object property = inSoapObject.getProperty("lastUseTimeStamp");
			if(property != null && property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive)property;
				lastUseTimeStamp = Long.parseLong(primitive.toString());
			} else if(property != null && property instanceof Number) {
				lastUseTimeStamp = ((Number)property).longValue();
			}
		}

		if(inSoapObject.hasProperty("tokenID")) {
			Object property = inSoapObject.getProperty("tokenID");
			if(property != null && property.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive)property;
				tokenID = Long.parseLong(primitive.toString());
			} else if(property != null && property instanceof Number) {
				tokenID = ((Number)property).longValue();
			}
		}

	}

	/* (non-Javadoc)
	 * @see org.ksoap2.serialization.KvmSerializable#getProperty(int)
	 */
	@Override
	public Object getProperty(int index) {
		// The index order 0 to 4 must match getPropertyInfo; lastUsedDate is not among the
		// properties.
		switch(index){
		case 0:
			return cardHolderName;
		case 1:
			return cardType;
		case 2:
			return last4Digits;
		case 3:
			return lastUseTimeStamp;
		case 4:
			return tokenID;
		}
		return null;
	}

	/* (non-Javadoc)
	 * @see org.ksoap2.serialization.KvmSerializable#getPropertyCount()
	 */
	@Override
	public int getPropertyCount() {
		// Equals the five cases in getProperty and getPropertyInfo.
		return 5;
	}

	/* (non-Javadoc)
	 * @see org.ksoap2.serialization.KvmSerializable#getPropertyInfo(int, java.util.Hashtable, org.ksoap2.serialization.PropertyInfo)
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {

		switch(index){
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "cardHolderName";
			break;
		case 1:
			// cardType is an int, so it is described with the PropertyInfo integer type.
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "cardType";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "last4Digits";
			break;
		case 3:
			info.type = Long.class;
			info.name = "lastUseTimeStamp";
			break;
		case 4:
			info.type = Long.class;
			info.name = "tokenID";
			break;
		}	

	}

	/* (non-Javadoc)
	 * @see org.ksoap2.serialization.KvmSerializable#setProperty(int, java.lang.Object)
	 */
	@Override
	public void setProperty(int index, Object value) {
		// Do nothing
	}

}
