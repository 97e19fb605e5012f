/*
 * Holds one paid-out entry of a daily sales summary and converts it between ksoap2 SOAP data and
 * public fields. The SoapObject constructor copies seven named properties into fields, reading
 * SoapPrimitive text or narrowing boxed numbers. It leaves any missing or null property at its
 * Java default. getPropertyCount, getProperty and getPropertyInfo describe the same seven fields
 * by index 0 to 6 for the serializer, so their orders must agree.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SnapshotDailySalesSummaryPaidOutBean implements KvmSerializable {
	public SnapshotDailySalesSummaryPaidOutBean() {
	}
	
	/**
	 * A null argument returns at once with all fields at their defaults. Malformed numeric text in
	 * any property throws NumberFormatException after the fields before it were set.
	 */
	public SnapshotDailySalesSummaryPaidOutBean(SoapObject obj) {
		if (obj == null)
			return;
		if (obj.hasProperty("amount")) {
			Object propObj = obj.getProperty("amount");
			// Money parses as double, so "19.99" becomes 19.99; a boxed Integer 20 reaching the
			// Number branch is widened to 20.0.
			if (propObj != null && propObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) propObj;
				amount= Double.parseDouble(j.toString());
			}
			else if (propObj!= null && propObj instanceof Number) 
				
				amount = ((Number)propObj).doubleValue();
		}
		if (obj.hasProperty("bankName")) {
			Object propObj = obj.getProperty("bankName");
			if (propObj != null && propObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) propObj;
				bankName= j.toString();
			}
			else if (propObj!= null && propObj instanceof String) 
				
				bankName = (String)propObj;
		}
		if (obj.hasProperty("dateAsLong")) {
			Object propObj = obj.getProperty("dateAsLong");
			// Long.parseLong needs whole-number text: "1024" parses to 1024L, while "1.5" throws.
			if (propObj != null && propObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) propObj;
				dateAsLong= Long.parseLong(j.toString());
			}
			else if (propObj!= null && propObj instanceof Number) 
				
				dateAsLong = ((Number)propObj).longValue();
		}
		if (obj.hasProperty("description")) {
			Object propObj = obj.getProperty("description");
			if (propObj != null && propObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) propObj;
				description= j.toString();
			}
			else if (propObj!= null && propObj instanceof String) 
				
				description = (String)propObj;
		}
		if (obj.hasProperty("employeeName")) {
			Object propObj = obj.getProperty("employeeName");
			if (propObj != null && propObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) propObj;
				employeeName= j.toString();
			}
			else if (propObj!= null && propObj instanceof String) 
				
				employeeName = (String)propObj;
		}
		if (obj.hasProperty("payee")) {
			Object propObj = obj.getProperty("payee");
			if (propObj != null && propObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) propObj;
				payee= j.toString();
			}
			else if (propObj!= null && propObj instanceof String) 
				
				payee = (String)propObj;
		}
		// A floating Number such as 4.8 reaching the Number branch would be truncated to 4 by
		// longValue.
		if (obj.hasProperty("registerDrawerCD")) {
			Object propObj = obj.getProperty("registerDrawerCD");
			if (propObj != null && propObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) propObj;
				registerDrawerCD= Long.parseLong(j.toString());
			}
			else if (propObj!= null && propObj instanceof Number) 
				
				registerDrawerCD = ((Number)propObj).longValue();
		}
	}
	
	public double  amount;
	public String  bankName;
	public long  dateAsLong;
	public String  description;
	public String  employeeName;
	public String  payee;
	public long  registerDrawerCD;
	
	/**
	 * Index 0 to 6 selects a field, boxed by autoboxing; any other index returns null.
	 */
	public Object getProperty(int index) {
		switch(index)
		{
		case 0:
			return amount;
		case 1:
			return bankName;
		case 2:
			return dateAsLong;
		case 3:
			return description;
		case 4:
			return employeeName;
		case 5:
			return payee;
		case 6:
			return registerDrawerCD;
		}
		
		return null;
	}
	public int getPropertyCount() {
		return 7;
	}
	/**
	 * Each type must fit the value getProperty returns at the same index: Double for amount, Long
	 * for dateAsLong and registerDrawerCD, and String for the other four.
	 */
	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) 

	
	{
		switch(index)
		{	
		case 0:
			info.type = Double.class;
			info.name = "amount";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "bankName";
			break;
		case 2:
			info.type = Long.class;
			info.name = "dateAsLong";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "description";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "employeeName";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "payee";
			break;
		case 6:
			info.type = Long.class;
			info.name = "registerDrawerCD";
			break;
		default:break;
		}
	}
	public void setProperty(int index, Object value) {
	}
}
