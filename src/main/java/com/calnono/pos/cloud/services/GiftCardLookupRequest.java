/*
 * Carries the inputs of a gift card lookup and describes them to ksoap2 as 11 indexed properties.
 * getPropertyInfo gives each index a name and type, getProperty gives its value, and
 * getPropertyCount bounds the walk, so all three must agree in order. The SoapObject constructor
 * works the other way, copying each named property it finds into the matching field. It parses
 * SoapPrimitive text or unboxes a Java value, and anything absent keeps its default.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class GiftCardLookupRequest implements KvmSerializable {
	
	public long beginDate;
	public String cardAllTrackData;
	public String cardSecurityCode;
	public String cardTrack1;
	public String cardTrack2;
	public String emailAddress;
	public long endDate;
	public String giftOther;
	public boolean isManualKeyedTransaction;
	public int requestType;
	public String textAddress;
	
	/**
	 * Leaves the dates at 0, the flag false, requestType 0 and the Strings null; callers set the
	 * public fields directly, since this class declares no accessors.
	 */
	public GiftCardLookupRequest() { 
		//intentionally blank
	}
	
	/**
	 * Reads properties by name, so their order in the source does not matter; a null source
	 * returns with every field at its default.
	 */
	public GiftCardLookupRequest(SoapObject source) {
		if (source == null) {
			return;
		}
		
		if (source.hasProperty("beginDate")) {
			Object obj = source.getProperty("beginDate");
			// Only an exact SoapPrimitive class takes the parsing branch. Text that is not a whole
			// number, such as "1.5", throws NumberFormatException and stops the constructor before
			// the later fields.
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				beginDate = Long.parseLong(j.toString());
			} else if (obj!= null && obj instanceof java.lang.Number){
				// A Number of another kind is cut to a long, so a Double 1.9 gives 1.
				beginDate = ((Number) obj).longValue();
			}
		}
		if (source.hasProperty("cardAllTrackData")) {
			Object obj = source.getProperty("cardAllTrackData");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				cardAllTrackData = j.toString();
			} else if (obj!= null && obj instanceof java.lang.String){
				// String fields keep the SoapPrimitive's text; a value of any other type leaves
				// the field null.
				cardAllTrackData = (java.lang.String) obj;
			}
		}
		if (source.hasProperty("cardSecurityCode")) {
			Object obj = source.getProperty("cardSecurityCode");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				cardSecurityCode = j.toString();
			} else if (obj!= null && obj instanceof java.lang.String){
				cardSecurityCode = (java.lang.String) obj;
			}
		}
		if (source.hasProperty("cardTrack1")) {
			Object obj = source.getProperty("cardTrack1");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				cardTrack1 = j.toString();
			} else if (obj!= null && obj instanceof java.lang.String){
				cardTrack1 = (java.lang.String) obj;
			}
		}
		if (source.hasProperty("cardTrack2")) {
			Object obj = source.getProperty("cardTrack2");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				cardTrack2 = j.toString();
			} else if (obj!= null && obj instanceof java.lang.String){
				cardTrack2 = (java.lang.String) obj;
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
		if (source.hasProperty("endDate")) {
			Object obj = source.getProperty("endDate");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				endDate = Long.parseLong(j.toString());
			} else if (obj!= null && obj instanceof java.lang.Number){
				endDate = ((Number) obj).longValue();
			}
		}
		if (source.hasProperty("giftOther")) {
			Object obj = source.getProperty("giftOther");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				giftOther = j.toString();
			} else if (obj!= null && obj instanceof java.lang.String){
				giftOther = (java.lang.String) obj;
			}
		}
		if (source.hasProperty("isManualKeyedTransaction")) {
			Object obj = source.getProperty("isManualKeyedTransaction");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				// The result is true only for the text "true" in any letter case; any other text,
				// such as "1", gives false without an exception.
				isManualKeyedTransaction = Boolean.parseBoolean(j.toString());
			} else if (obj!= null && obj instanceof java.lang.Boolean){
				isManualKeyedTransaction = (java.lang.Boolean) obj;
			}
		}
		if (source.hasProperty("requestType")) {
			Object obj = source.getProperty("requestType");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				// Text beyond int range throws here, while a Long taken by the branch below wraps,
				// so 3000000000 becomes -1294967296.
				requestType = Integer.parseInt(j.toString());
			} else if (obj!= null && obj instanceof java.lang.Number){
				requestType = ((Number) obj).intValue();
			}
		}
		if (source.hasProperty("textAddress")) {
			Object obj = source.getProperty("textAddress");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive) obj;
				textAddress = j.toString();
			} else if (obj!= null && obj instanceof java.lang.String){
				textAddress = (java.lang.String) obj;
			}
		}
	}

	/**
	 * Indexes follow the same order as getPropertyInfo; primitives come back boxed, and any index
	 * past 10 returns null.
	 */
	@Override
	public Object getProperty(int index) {
		switch(index){
		case 0:
			return beginDate;
		case 1:
			return cardAllTrackData;
		case 2:
			return cardSecurityCode;
		case 3:
			return cardTrack1;
		case 4:
			return cardTrack2;
		case 5:
			return emailAddress;
		case 6:
			return endDate;
		case 7:
			return giftOther;
		case 8:
			return isManualKeyedTransaction;
		case 9:
			return requestType;
		case 10:
			return textAddress;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must match the number of cases in getProperty and getPropertyInfo; a field added there
		// without raising this count is never sent.
		return 11;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// An unknown index leaves info untouched, and the properties table is not read.
		switch(index){
		case 0:
			info.type = Long.class;
			info.name = "beginDate";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "cardAllTrackData";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "cardSecurityCode";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "cardTrack1";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "cardTrack2";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "emailAddress";
			break;
		case 6:
			info.type = Long.class;
			info.name = "endDate";
			break;
		case 7:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "giftOther";
			break;
		case 8:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isManualKeyedTransaction";
			break;
		case 9:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "requestType";
			break;
		case 10:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "textAddress";
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		
	}

}
