/*
 * Represents one caller-ID audit record exchanged with a SOAP service through ksoap2. Durations,
 * line, ring count and hold time are ints; start, end and update times are longs; name, phone
 * number and inOutCode are strings. ksoap2 serializes the record through getPropertyCount and the
 * paired getProperty/getPropertyInfo switches, which cover ten slots in the same alphabetical
 * order. The SoapObject constructor fills the fields by name. The accessors wrap the public
 * fields, and getStartDate adds a Date view of the start time that is not one of the ten SOAP
 * slots.
 */
package com.calnono.pos.cloud.services;

import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CloudCallerIDAuditTrailBean implements KvmSerializable{

	public int callDuration;
	public long endOfCallTime;
	public String inOutCode;
	public int lineNumber;
	public String name;
	public int numberOfRings;
	public int onHoldDuration;
	public String phoneNumber;
	public long startOfCallTime;
	public long updateTimestamp;

	/**
	 * Used only by getStartDate; no index in the property switches refers to it, so ksoap2 never
	 * sends it.
	 */
	private Date dateStartDate;
	// Lazily built from startOfCallTime and cached
	public Date getStartDate(){
		// new Date(long) reads startOfCallTime as milliseconds since the epoch, so 0 gives the
		// epoch instant itself.
		if(dateStartDate == null){
			dateStartDate = new Date(getStartOfCallTime());
		}
		return dateStartDate;
	}
	@Override
	public Object getProperty(int index) {
		switch(index){
		case 0:
			return callDuration;
		case 1:
			return endOfCallTime;
		case 2:
			return inOutCode;
		case 3:
			return lineNumber;
		case 4:
			return name;
		case 5:
			return numberOfRings;
		case 6:
			return onHoldDuration;
		case 7:
			return phoneNumber;
		case 8:
			return startOfCallTime;
		case 9:
			return updateTimestamp;
		}
		return null;
	}
	@Override
	public int getPropertyCount() {
		return 10;
	}
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index){
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "callDuration";
			break;
		case 1:
			info.type = Long.class;
			info.name = "endOfCallTime";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "inOutCode";
			break;
		case 3:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "lineNumber";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "name";
			break;
		case 5:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "numberOfRings";
			break;
		case 6:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "onHoldDuration";
			break;
		case 7:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "phoneNumber";
			break;
		case 8:
			info.type = Long.class;
			info.name = "startOfCallTime";
			break;
		case 9:
			info.type = Long.class;
			info.name = "updateTimestamp";
			break;
		}
		
	}
	@Override
	public void setProperty(int index, Object value) {
		
	}
	
	public CloudCallerIDAuditTrailBean(){}
	
	/**
	 * A null argument yields an empty record, with ints and longs at 0 and strings null. Otherwise
	 * each field is set only when its property exists and holds a SoapPrimitive or a value of the
	 * matching kind.
	 */
	public CloudCallerIDAuditTrailBean(SoapObject soapObject){
		
		if(soapObject == null){
			return;
		}
		
		if(soapObject.hasProperty("callDuration")){
			Object obj = soapObject.getProperty("callDuration");
			// Each int field uses Integer.parseInt: "45" becomes 45, while "45.0" throws
			// NumberFormatException and aborts the whole constructor. A Number is narrowed with
			// intValue.
			if(obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				callDuration = Integer.parseInt(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number){
				callDuration = ((Number) obj).intValue();
			}
		}
		
		if(soapObject.hasProperty("endOfCallTime")){
			Object obj = soapObject.getProperty("endOfCallTime");
			if(obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				endOfCallTime = Long.parseLong(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number){
				endOfCallTime = ((Number) obj).longValue();
			}
		}
		
		if(soapObject.hasProperty("inOutCode")){
			Object obj = soapObject.getProperty("inOutCode");
			// Each string field accepts the primitive's text or a plain String; any other type,
			// such as a Number, leaves the field null.
			if(obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				inOutCode = primitive.toString();
			}
			else if (obj!= null && obj instanceof String){
				inOutCode = (String) obj;
			}
		}
		
		if(soapObject.hasProperty("lineNumber")){
			Object obj = soapObject.getProperty("lineNumber");
			if(obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				lineNumber = Integer.parseInt(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number){
				lineNumber = ((Number) obj).intValue();
			}
		}
		
		if(soapObject.hasProperty("name")){
			Object obj = soapObject.getProperty("name");
			if(obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				name = primitive.toString();
			}
			else if (obj!= null && obj instanceof String){
				name = (String) obj;
			}
		}
		
		if(soapObject.hasProperty("numberOfRings")){
			Object obj = soapObject.getProperty("numberOfRings");
			if(obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				numberOfRings = Integer.parseInt(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number){
				numberOfRings = ((Number) obj).intValue();
			}
		}
		
		if(soapObject.hasProperty("onHoldDuration")){
			Object obj = soapObject.getProperty("onHoldDuration");
			if(obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				onHoldDuration = Integer.parseInt(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number){
				onHoldDuration = ((Number) obj).intValue();
			}
		}
		
		if(soapObject.hasProperty("phoneNumber")){
			Object obj = soapObject.getProperty("phoneNumber");
			if(obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				phoneNumber = primitive.toString();
			}
			else if (obj!= null && obj instanceof String){
				phoneNumber = (String) obj;
			}
		}
		
		if(soapObject.hasProperty("startOfCallTime")){
			Object obj = soapObject.getProperty("startOfCallTime");
			// getStartDate captures this value on its first call, so it must be set before then
			// for the Date to reflect it.
			if(obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				startOfCallTime = Long.parseLong(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number){
				startOfCallTime = ((Number) obj).longValue();
			}
		}
		
		if(soapObject.hasProperty("updateTimestamp")){
			Object obj = soapObject.getProperty("updateTimestamp");
			if(obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				updateTimestamp = Long.parseLong(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number){
				updateTimestamp = ((Number) obj).longValue();
			}
		}
	}
	
	/**
	 * Setters store values exactly as given, with no range or null checks.
	 */
	public int getCallDuration() {
		return callDuration;
	}
	public void setCallDuration(int callDuration) {
		this.callDuration = callDuration;
	}
	public long getEndOfCallTime() {
		return endOfCallTime;
	}
	public void setEndOfCallTime(long endOfCallTime) {
		this.endOfCallTime = endOfCallTime;
	}
	public String getInOutCode() {
		return inOutCode;
	}
	public void setInOutCode(String inOutCode) {
		this.inOutCode = inOutCode;
	}
	public int getLineNumber() {
		return lineNumber;
	}
	public void setLineNumber(int lineNumber) {
		this.lineNumber = lineNumber;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getNumberOfRings() {
		return numberOfRings;
	}
	public void setNumberOfRings(int numberOfRings) {
		this.numberOfRings = numberOfRings;
	}
	public int getOnHoldDuration() {
		return onHoldDuration;
	}
	public void setOnHoldDuration(int onHoldDuration) {
		this.onHoldDuration = onHoldDuration;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public long getStartOfCallTime() {
		return startOfCallTime;
	}
	/**
	 * Once getStartDate has run, changing the start time here leaves the cached Date at the old
	 * value.
	 */
	public void setStartOfCallTime(long startOfCallTime) {
		this.startOfCallTime = startOfCallTime;
	}
	public long getUpdateTimestamp() {
		return updateTimestamp;
	}
	public void setUpdateTimestamp(long updateTimestamp) {
		this.updateTimestamp = updateTimestamp;
	}
}
