/*
 * Carries three filter values for a delivery query to or from SOAP. The SoapObject constructor
 * fills the fields by property name, and getProperty and getPropertyInfo expose them at indexes 0
 * to 2 under the same names so ksoap2 can serialize the request.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CloudDeliveryFilterRequestBean implements KvmSerializable{
	public long filterDeliveryEmpCode;
	public int filterDeliveryStatusCode;
	public long filterMaxReadyDateAsLong;
	
	public CloudDeliveryFilterRequestBean () {}
	
	/**
	 * Each property is read only when present. A plain SoapPrimitive is parsed from its text and a
	 * Number is converted directly, so a missing or differently typed value leaves the field at
	 * zero, and a null pc gives an all-zero bean.
	 */
	public CloudDeliveryFilterRequestBean (SoapObject pc) {
		if (pc == null)
			return;
		
		if (pc.hasProperty("filterDeliveryEmpCode")){
			Object obj = pc.getProperty("filterDeliveryEmpCode");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				filterDeliveryEmpCode = Long.parseLong(primitive.toString());
				}
			else if (obj!= null && obj instanceof Number){
				filterDeliveryEmpCode = ((Number) obj).longValue();
				}
		}
		
		if (pc.hasProperty("filterDeliveryStatusCode")){
			Object obj = pc.getProperty("filterDeliveryStatusCode");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				// Non-integer text such as "2.0" makes Integer.parseInt throw
				// NumberFormatException, leaving filterMaxReadyDateAsLong unread.
				filterDeliveryStatusCode = Integer.parseInt(primitive.toString());
				}
			else if (obj!= null && obj instanceof Number){
				filterDeliveryStatusCode = ((Number) obj).intValue();
				}
		}
		
		if (pc.hasProperty("filterMaxReadyDateAsLong")){
			Object obj = pc.getProperty("filterMaxReadyDateAsLong");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				filterMaxReadyDateAsLong = Long.parseLong(primitive.toString());
				}
			else if (obj!= null && obj instanceof Number){
				filterMaxReadyDateAsLong = ((Number) obj).longValue();
				}
		}
	}
	
	@Override
	public Object getProperty(int index) {
		// Indexes must line up with getPropertyInfo; anything outside 0 to 2 returns null.
		switch(index){
			case 0: return filterDeliveryEmpCode;
			case 1: return filterDeliveryStatusCode;
			case 2: return filterMaxReadyDateAsLong;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 3;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo pInfo) {
		switch(index){
			case 0:
				pInfo.type = Long.class;
				pInfo.name = "filterDeliveryEmpCode";
				break;
			case 1:
				pInfo.type = PropertyInfo.INTEGER_CLASS;
				pInfo.name = "filterDeliveryStatusCode";
				break;
			case 2:
				pInfo.type = Long.class;
				pInfo.name = "filterMaxReadyDateAsLong";
				break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		
	}

}
