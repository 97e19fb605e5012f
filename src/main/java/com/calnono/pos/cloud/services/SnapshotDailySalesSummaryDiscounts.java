/*
 * Maps one discount line of a daily sales summary between a ksoap2 SoapObject and three fields, a
 * name, an amount and a count. It reads them by name in the constructor and exposes them by index
 * 0 to 2 to ksoap2 for writing.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SnapshotDailySalesSummaryDiscounts implements KvmSerializable {

	public SnapshotDailySalesSummaryDiscounts() {
    }

	public String discountName;
	/**
	 * Text values for both counters go through Long.parseLong, so "12.50" throws
	 * NumberFormatException, while a boxed Double 12.5 is truncated to 12.
	 */
	public long totalAmount;
	public long totalCount;

    /**
     * A null element or a missing name leaves the field at its default: null for the name, zero
     * for the counters.
     */
    public SnapshotDailySalesSummaryDiscounts(SoapObject soapObject) {
		
		if (soapObject == null) {
			return;
		}

		Object obj;
		
		if (soapObject.hasProperty("discountName")) {
			obj = soapObject.getProperty("discountName");
			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive)obj;				
				this.discountName = j.toString();
			} else if (obj!= null && obj instanceof String){
				this.discountName = (String)obj;
			}
		}
		if (soapObject.hasProperty("totalAmount")) {
			obj = soapObject.getProperty("totalAmount");
			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive)obj;				
				this.totalAmount = Long.parseLong(j.toString());
			} else if (obj!= null && obj instanceof Number){
				this.totalAmount = ((Number)obj).longValue();
			}
		}
		if (soapObject.hasProperty("totalCount")) {
			obj = soapObject.getProperty("totalCount");
			if ((obj != null) && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive)obj;				
				this.totalCount = Long.parseLong(j.toString());
			} else if (obj!= null && obj instanceof Number){
				this.totalCount = ((Number)obj).longValue();
			}
		}
	}

	/**
	 * The index order must match getPropertyInfo; an index outside 0 to 2 returns null.
	 */
	@Override
	public Object getProperty(int param) {
		Object retObjValue=null;
		
		switch(param) {
		case 0: 
			retObjValue= discountName;
            break;
		case 1:
			retObjValue = Long.valueOf(totalAmount);
			break;
		case 2:
			retObjValue = Long.valueOf(totalCount);
			break;
		}
		return retObjValue;
	}

	@Override
	public int getPropertyCount() {
		return 3;
	}

	@Override
	public void setProperty(int i, Object value) {
		
	}

    @Override
    public void getPropertyInfo(int param, Hashtable ht, PropertyInfo pInfo) {
		// An unknown index leaves pInfo unchanged.
		switch(param) {
		case 0:
			pInfo.type = PropertyInfo.STRING_CLASS;
			pInfo.name = "discountName";
			break;
		case 1:
			pInfo.type = Long.class;
			pInfo.name = "totalAmount";
			break;
		case 2:
			pInfo.type = Long.class;
			pInfo.name = "totalCount";
			break;
		}
	}

}
