/*
 * Maps one employee time-card row of a daily sales summary between ksoap2 SOAP data and plain
 * public fields. The SoapObject constructor reads nine named properties into fields. It parses the
 * text of SoapPrimitive values or narrows boxed numbers, and leaves any missing or null property
 * at its Java default. getPropertyCount, getProperty and getPropertyInfo expose the same nine
 * fields by index 0 to 8 so the ksoap2 serializer can write the object out. The three must keep
 * one index order, since each value is paired with the name and type reported for its index.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SnapshotDailySalesSummaryEmployeeTimeCards implements KvmSerializable {
	/**
	 * Leaves every field at its default: zero for the numbers and null for the two strings.
	 */
	public SnapshotDailySalesSummaryEmployeeTimeCards() {
	}
	
	/**
	 * Fills fields one property at a time in a fixed order; a null object gives the same state as
	 * the no-argument constructor. A parse failure throws NumberFormatException out of the
	 * constructor after the earlier fields have already been set.
	 */
	public SnapshotDailySalesSummaryEmployeeTimeCards(SoapObject obj) {
		if (obj == null)
			return;
		if (obj.hasProperty("clockInTimeAsLong")) {
			Object propObj = obj.getProperty("clockInTimeAsLong");
			// Exact class match, so only a SoapPrimitive itself takes the text path. Text "1500"
			// becomes 1500L, while "12.5" or an empty string makes Long.parseLong throw. A boxed
			// Number goes to the second branch instead, where a Double 2.9 would be truncated to
			// 2.
			if (propObj != null && propObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) propObj;
				clockInTimeAsLong= Long.parseLong(j.toString());
			}
			else if (propObj!= null && propObj instanceof Number) 
				
				clockInTimeAsLong = ((Number)propObj).longValue();
		}
		if (obj.hasProperty("clockOutTimeAsLong")) {
			Object propObj = obj.getProperty("clockOutTimeAsLong");
			if (propObj != null && propObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) propObj;
				clockOutTimeAsLong= Long.parseLong(j.toString());
			}
			else if (propObj!= null && propObj instanceof Number) 
				
				clockOutTimeAsLong = ((Number)propObj).longValue();
		}
		if (obj.hasProperty("employeeCD")) {
			Object propObj = obj.getProperty("employeeCD");
			if (propObj != null && propObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) propObj;
				employeeCD= Long.parseLong(j.toString());
			}
			else if (propObj!= null && propObj instanceof Number) 
				
				employeeCD = ((Number)propObj).longValue();
		}
		// String properties copy the primitive's text as it is; a value that is neither a
		// SoapPrimitive nor a String is ignored, and the field stays null.
		if (obj.hasProperty("employeeName")) {
			Object propObj = obj.getProperty("employeeName");
			if (propObj != null && propObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) propObj;
				employeeName= j.toString();
			}
			else if (propObj!= null && propObj instanceof String) 
				
				employeeName = (String)propObj;
		}
		if (obj.hasProperty("numberOfBreaks")) {
			Object propObj = obj.getProperty("numberOfBreaks");
			if (propObj != null && propObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) propObj;
				numberOfBreaks= Long.parseLong(j.toString());
			}
			else if (propObj!= null && propObj instanceof Number) 
				
				numberOfBreaks = ((Number)propObj).longValue();
		}
		if (obj.hasProperty("positionTitle")) {
			Object propObj = obj.getProperty("positionTitle");
			if (propObj != null && propObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) propObj;
				positionTitle= j.toString();
			}
			else if (propObj!= null && propObj instanceof String) 
				
				positionTitle = (String)propObj;
		}
		// Duration properties parse as double, so text "7.25" gives 7.25; unlike the long fields
		// above, fractional text is accepted here.
		if (obj.hasProperty("totalBreakTime")) {
			Object propObj = obj.getProperty("totalBreakTime");
			if (propObj != null && propObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) propObj;
				totalBreakTime= Double.parseDouble(j.toString());
			}
			else if (propObj!= null && propObj instanceof Number) 
				
				totalBreakTime = ((Number)propObj).doubleValue();
		}
		if (obj.hasProperty("totalTimeWithoutBreak")) {
			Object propObj = obj.getProperty("totalTimeWithoutBreak");
			if (propObj != null && propObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) propObj;
				totalTimeWithoutBreak= Double.parseDouble(j.toString());
			}
			else if (propObj!= null && propObj instanceof Number) 
				
				totalTimeWithoutBreak = ((Number)propObj).doubleValue();
		}
		if (obj.hasProperty("totalTimeWorked")) {
			Object propObj = obj.getProperty("totalTimeWorked");
			if (propObj != null && propObj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) propObj;
				totalTimeWorked= Double.parseDouble(j.toString());
			}
			else if (propObj!= null && propObj instanceof Number) 
				
				totalTimeWorked = ((Number)propObj).doubleValue();
		}
	}
	
	public long  clockInTimeAsLong;
	public long  clockOutTimeAsLong;
	public long  employeeCD;
	public String  employeeName;
	public long  numberOfBreaks;
	public String  positionTitle;
	public double  totalBreakTime;
	public double  totalTimeWithoutBreak;
	public double  totalTimeWorked;
	
	/**
	 * Returns the field for a serializer index, boxed to Long, Double or String by autoboxing;
	 * indices outside 0 to 8 fall through to null.
	 */
	public Object getProperty(int index) {
		switch(index)
		{
		case 0:
			return clockInTimeAsLong;
		case 1:
			return clockOutTimeAsLong;
		case 2:
			return employeeCD;
		case 3:
			return employeeName;
		case 4:
			return numberOfBreaks;
		case 5:
			return positionTitle;
		case 6:
			return totalBreakTime;
		case 7:
			return totalTimeWithoutBreak;
		case 8:
			return totalTimeWorked;
		}
		
		return null;
	}
	/**
	 * Must equal the number of cases in getProperty and getPropertyInfo; a larger count would
	 * report null values with no name.
	 */
	public int getPropertyCount() {
		return 9;
	}
	/**
	 * Reports the wire name and type for an index, and an index with no case leaves info
	 * untouched. The names match the keys the constructor reads, so an object written this way can
	 * be read back.
	 */
	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) 

	
	{
		switch(index)
		{	
		case 0:
			info.type = Long.class;
			info.name = "clockInTimeAsLong";
			break;
		case 1:
			info.type = Long.class;
			info.name = "clockOutTimeAsLong";
			break;
		case 2:
			info.type = Long.class;
			info.name = "employeeCD";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "employeeName";
			break;
		case 4:
			info.type = Long.class;
			info.name = "numberOfBreaks";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "positionTitle";
			break;
		case 6:
			info.type = Double.class;
			info.name = "totalBreakTime";
			break;
		case 7:
			info.type = Double.class;
			info.name = "totalTimeWithoutBreak";
			break;
		case 8:
			info.type = Double.class;
			info.name = "totalTimeWorked";
			break;
		default:break;
		}
	}
	public void setProperty(int index, Object value) {
	}
}
