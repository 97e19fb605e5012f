/*
 * Holds a gift card lookup reply: a collection of gift cards plus a success flag and a message.
 * These map to three ksoap2 properties in the order giftCards, resultMessage, success. The
 * SoapObject constructor fills the fields by name, getProperty and getPropertyInfo expose them by
 * index, and the accessors work on the same public fields.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class GiftCardLookupResponse implements KvmSerializable {
	public VectorCloudGiftCardBean giftCards;
	public String resultMessage;
	public boolean success;
	
	public GiftCardLookupResponse() { 
		//intentionally blank
	}
	
	public GiftCardLookupResponse(SoapObject source) {
		if (source == null) {
			return;
		}
		
		if (source.hasProperty("giftCards")) {
			// giftCards is cast straight to SoapObject, so a SoapPrimitive in this property throws
			// ClassCastException. A null value passes the cast and is handed to the
			// VectorCloudGiftCardBean constructor as it is.
			SoapObject j = (SoapObject)source.getProperty("giftCards");
			giftCards = new VectorCloudGiftCardBean(j);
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
		if (source.hasProperty("success")) {
			Object obj = source.getProperty("success");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				// success stays false when the property is absent or its text is anything other
				// than "true" in any letter case.
				success = Boolean.parseBoolean(j.toString());
			} else if (obj!= null && obj instanceof java.lang.Boolean){
				success = (java.lang.Boolean) obj;
			}
		}
	}

	/**
	 * The indexes follow the order used by getPropertyInfo; success comes back boxed, and any
	 * index past 2 returns null.
	 */
	@Override
	public Object getProperty(int index) {
		switch(index){
		case 0:
			return giftCards;
		case 1:
			return resultMessage;
		case 2:
			return success;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must match the three cases in getProperty and getPropertyInfo, or a property is skipped
		// or read as null.
		return 3;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index){
		case 0:
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "giftCards";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "resultMessage";
			break;
		case 2:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "success";
			break;
		}
	}

	public VectorCloudGiftCardBean getGiftCards() {
		return giftCards;
	}

	public void setGiftCards(VectorCloudGiftCardBean giftCards) {
		this.giftCards = giftCards;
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

	@Override
	public void setProperty(int index, Object value) {
	}
}
