/*
 * Represents one refund line of a daily sales summary exchanged through ksoap2. The SoapObject
 * constructor pulls five named properties into public fields, taking SoapPrimitive text or boxed
 * numbers. It leaves missing or null properties at their defaults. getPropertyCount, getProperty
 * and getPropertyInfo present the same five fields by index 0 to 4 for serialization and must
 * share that order.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SnapshotDailySalesSummaryRefunds implements KvmSerializable {
	public SnapshotDailySalesSummaryRefunds() {
	}
	
	/**
	 * Returns early on null. Otherwise, non-numeric text for amount, date or ticket throws
	 * NumberFormatException with the earlier fields already filled.
	 */
	public SnapshotDailySalesSummaryRefunds(SoapObject obj) {
		if (obj == null)
			return;
		if (obj.hasProperty("amount")) {
			Object propObj = obj.getProperty("amount");
			if (propObj != null && propObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) propObj;
				amount= Double.parseDouble(j.toString());
			}
			else if (propObj!= null && propObj instanceof Number) 
				
				amount = ((Number)propObj).doubleValue();
		}
		if (obj.hasProperty("dateAsLong")) {
			Object propObj = obj.getProperty("dateAsLong");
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
		// The key here is empName, not employeeName as in the paid-out bean, so incoming data must
		// use this spelling or the field stays null.
		if (obj.hasProperty("empName")) {
			Object propObj = obj.getProperty("empName");
			if (propObj != null && propObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) propObj;
				empName= j.toString();
			}
			else if (propObj!= null && propObj instanceof String) 
				
				empName = (String)propObj;
		}
		// Text "1024" parses to 1024L, and a boxed Double 10.7 would be truncated to 10 by
		// longValue.
		if (obj.hasProperty("ticketNumber")) {
			Object propObj = obj.getProperty("ticketNumber");
			if (propObj != null && propObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) propObj;
				ticketNumber= Long.parseLong(j.toString());
			}
			else if (propObj!= null && propObj instanceof Number) 
				
				ticketNumber = ((Number)propObj).longValue();
		}
	}
	
	public double  amount;
	public long  dateAsLong;
	public String  description;
	public String  empName;
	public long  ticketNumber;
	
	/**
	 * Index 0 to 4 selects a field, boxed by autoboxing; any other index returns null.
	 */
	public Object getProperty(int index) {
		switch(index)
		{
		case 0:
			return amount;
		case 1:
			return dateAsLong;
		case 2:
			return description;
		case 3:
			return empName;
		case 4:
			return ticketNumber;
		}
		
		return null;
	}
	public int getPropertyCount() {
		return 5;
	}
	/**
	 * Names here match the keys the constructor reads, empName included, so a written refund reads
	 * back into the same fields.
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
			info.type = Long.class;
			info.name = "dateAsLong";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "description";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "empName";
			break;
		case 4:
			info.type = Long.class;
			info.name = "ticketNumber";
			break;
		default:break;
		}
	}
	public void setProperty(int index, Object value) {
	}
}
