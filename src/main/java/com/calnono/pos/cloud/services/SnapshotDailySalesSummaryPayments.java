/*
 * Carries the totals for one payment type in a daily sales summary and maps them between ksoap2
 * SOAP data and public fields. The SoapObject constructor reads six named properties.
 * getPropertyCount, getProperty and getPropertyInfo list the same six by index 0 to 5 for the
 * serializer, in one shared order. Amounts are doubles and the count is a long, while payAvg is
 * kept as text.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SnapshotDailySalesSummaryPayments implements KvmSerializable {
	public SnapshotDailySalesSummaryPayments() {
	}
	
	/**
	 * Every property is optional: a missing or null one leaves its field at zero or null. Bad
	 * numeric text throws NumberFormatException partway through, with earlier fields already
	 * filled.
	 */
	public SnapshotDailySalesSummaryPayments(SoapObject obj) {
		if (obj == null)
			return;
		if (obj.hasProperty("gratuity")) {
			Object propObj = obj.getProperty("gratuity");
			if (propObj != null && propObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) propObj;
				gratuity= Double.parseDouble(j.toString());
			}
			else if (propObj!= null && propObj instanceof Number) 
				
				gratuity = ((Number)propObj).doubleValue();
		}
		if (obj.hasProperty("payAmount")) {
			Object propObj = obj.getProperty("payAmount");
			if (propObj != null && propObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) propObj;
				payAmount= Double.parseDouble(j.toString());
			}
			else if (propObj!= null && propObj instanceof Number) 
				
				payAmount = ((Number)propObj).doubleValue();
		}
		// payAvg takes the text path like the name fields, so "12.50" stays the string "12.50". A
		// boxed Number here is ignored and leaves null.
		if (obj.hasProperty("payAvg")) {
			Object propObj = obj.getProperty("payAvg");
			if (propObj != null && propObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) propObj;
				payAvg= j.toString();
			}
			else if (propObj!= null && propObj instanceof String) 
				
				payAvg = (String)propObj;
		}
		// payCount needs whole-number text: "3" gives 3, while "3.0" throws.
		if (obj.hasProperty("payCount")) {
			Object propObj = obj.getProperty("payCount");
			if (propObj != null && propObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) propObj;
				payCount= Long.parseLong(j.toString());
			}
			else if (propObj!= null && propObj instanceof Number) 
				
				payCount = ((Number)propObj).longValue();
		}
		if (obj.hasProperty("payTender")) {
			Object propObj = obj.getProperty("payTender");
			if (propObj != null && propObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) propObj;
				payTender= Double.parseDouble(j.toString());
			}
			else if (propObj!= null && propObj instanceof Number) 
				
				payTender = ((Number)propObj).doubleValue();
		}
		if (obj.hasProperty("paymentName")) {
			Object propObj = obj.getProperty("paymentName");
			if (propObj != null && propObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) propObj;
				paymentName= j.toString();
			}
			else if (propObj!= null && propObj instanceof String) 
				
				paymentName = (String)propObj;
		}
	}
	
	public double  gratuity;
	public double  payAmount;
	public String  payAvg;
	public long  payCount;
	public double  payTender;
	public String  paymentName;
	
	/**
	 * Returns the field for index 0 to 5, boxed by autoboxing, and null for any other index.
	 */
	public Object getProperty(int index) {
		switch(index)
		{
		case 0:
			return gratuity;
		case 1:
			return payAmount;
		case 2:
			return payAvg;
		case 3:
			return payCount;
		case 4:
			return payTender;
		case 5:
			return paymentName;
		}
		
		return null;
	}
	public int getPropertyCount() {
		return 6;
	}
	/**
	 * payAvg is declared with the string type to match its String field, so it is written as text,
	 * not as a number.
	 */
	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) 

	
	{
		switch(index)
		{	
		case 0:
			info.type = Double.class;
			info.name = "gratuity";
			break;
		case 1:
			info.type = Double.class;
			info.name = "payAmount";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "payAvg";
			break;
		case 3:
			info.type = Long.class;
			info.name = "payCount";
			break;
		case 4:
			info.type = Double.class;
			info.name = "payTender";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "paymentName";
			break;
		default:break;
		}
	}
	public void setProperty(int index, Object value) {
	}
}
