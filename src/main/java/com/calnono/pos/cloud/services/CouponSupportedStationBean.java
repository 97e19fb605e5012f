/*
 * Carries one record linking a coupon to a station for SOAP exchange through ksoap2, with every
 * numeric field held as a 64-bit long. The SoapObject constructor reads each named property,
 * either parsing SoapPrimitive text or taking a typed Number or Boolean, and otherwise keeps the
 * default. getPropertyCount, getProperty and getPropertyInfo describe the same six properties in
 * the same index order for outgoing serialization.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CouponSupportedStationBean implements KvmSerializable {

	public long businessID;
	public long couponHeaderCD;
	public boolean deleted;
	public long stationCode;
	public long storeFrontCD;
	public long updatedTimestamp;


	public CouponSupportedStationBean() {
		super();
	}

	/**
	 * Any property that is absent, null or of another type leaves its field at false or 0. A null
	 * soapObject leaves every field that way.
	 */
	public CouponSupportedStationBean(SoapObject soapObject) {
		super();

		if(soapObject == null)
		{
			return;
		}
		if(soapObject.hasProperty("businessID"))
		{
			Object obj = soapObject.getProperty("businessID");
			if(obj!= null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				// Long.parseLong throws NumberFormatException on text such as "" or "12.0", and
				// the exception propagates out of the constructor.
				this.businessID =Long.parseLong(j.toString());
			}
			else if (obj != null && obj instanceof Number){
				// Any Number subtype is accepted: an Integer 7 widens to 7L, and a Double 7.9 is
				// truncated to 7.
				this.businessID = ((Number) obj).longValue();
			}
		}
		if(soapObject.hasProperty("couponHeaderCD"))
		{
			Object obj = soapObject.getProperty("couponHeaderCD");
			if(obj!= null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.couponHeaderCD =Long.parseLong(j.toString());
			}
			else if (obj != null && obj instanceof Number){
				this.couponHeaderCD = ((Number) obj).longValue();
			}
		}
		if(soapObject.hasProperty("deleted"))
		{
			Object obj = soapObject.getProperty("deleted");
			if(obj!= null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				// Only the text "true", in any letter case, sets the flag; any other text gives
				// false.
				this.deleted = Boolean.parseBoolean(j.toString());
			}
			else if (obj != null && obj instanceof Boolean){
				this.deleted = (Boolean) obj;
			}
		}
		if(soapObject.hasProperty("stationCode"))
		{
			Object obj = soapObject.getProperty("stationCode");
			if(obj!= null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.stationCode =Long.parseLong(j.toString());
			}
			else if (obj != null && obj instanceof Number){
				this.stationCode = ((Number) obj).longValue();
			}
		}
		if(soapObject.hasProperty("storeFrontCD"))
		{
			Object obj = soapObject.getProperty("storeFrontCD");
			if(obj!= null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.storeFrontCD =Long.parseLong(j.toString());
			}
			else if (obj != null && obj instanceof Number){
				this.storeFrontCD = ((Number) obj).longValue();
			}
		}
		if(soapObject.hasProperty("updatedTimestamp"))
		{
			Object obj = soapObject.getProperty("updatedTimestamp");
			if(obj!= null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.updatedTimestamp =Long.parseLong(j.toString());
			}
			else if (obj != null && obj instanceof Number){
				this.updatedTimestamp = ((Number) obj).longValue();
			}
		}
	}

	@Override
	public Object getProperty(int index) {
		// Indexes 0 to 5 return boxed values in alphabetical name order; any other index returns
		// null.
		switch(index){
		case 0:
			return this.businessID;
		case 1:
			return this.couponHeaderCD;
		case 2:
			return this.deleted;
		case 3:
			return this.stationCode;
		case 4:
			return this.storeFrontCD;
		case 5:
			return this.updatedTimestamp;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must stay equal to the number of cases in getProperty and getPropertyInfo.
		return 6;
	}

	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties,
			PropertyInfo info) {
		// Sets Long.class for the five 64-bit fields and BOOLEAN_CLASS for deleted. An unknown
		// index leaves info unchanged.
		switch(index){
		case 0:
			info.type = Long.class;
			info.name = "businessID";
			break;
		case 1:
			info.type = Long.class;
			info.name  = "couponHeaderCD";
			break;
		case 2:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name  = "deleted";
			break;
		case 3:
			info.type = Long.class;
			info.name  = "stationCode";
			break;
		case 4:
			info.type = Long.class;
			info.name  = "storeFrontCD";
			break;
		case 5:
			info.type = Long.class;
			info.name  = "updatedTimestamp";
			break;
		}
		
	}

	@Override
	public void setProperty(int index, Object value) {

	}

	public long getBusinessID() {
		return this.businessID;
	}

	public void setBusinessID(long businessID) {
		this.businessID = businessID;
	}

	public long getCouponHeaderCD() {
		return this.couponHeaderCD;
	}

	public void setCouponHeaderCD(long couponHeaderCD) {
		this.couponHeaderCD = couponHeaderCD;
	}

	public boolean isDeleted() {
		return this.deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public long getStationCode() {
		return this.stationCode;
	}

	public void setStationCode(long stationCode) {
		this.stationCode = stationCode;
	}

	public long getStoreFrontCD() {
		return this.storeFrontCD;
	}

	public void setStoreFrontCD(long storeFrontCD) {
		this.storeFrontCD = storeFrontCD;
	}

	public long getUpdatedTimestamp() {
		return this.updatedTimestamp;
	}

	public void setUpdatedTimestamp(long updatedTimestamp) {
		this.updatedTimestamp = updatedTimestamp;
	}
	
}
