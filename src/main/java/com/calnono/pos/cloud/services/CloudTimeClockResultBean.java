/*
 * Holds a time-clock result decoded from a SOAP response and presents it to the ksoap2 serializer.
 * The SoapObject constructor copies each named property it finds into a public field. getProperty,
 * getPropertyInfo and getPropertyCount describe the same eleven fields by a shared index from 0 to
 * 10, so those three methods must change together. Fields absent from the response keep their Java
 * defaults of 0, false or null.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CloudTimeClockResultBean implements KvmSerializable {
	
	/**
	 * The constructor writes these public fields directly, and their declaration order matches the
	 * index order used by getProperty and getPropertyInfo.
	 */
	public long clockStartTime;
	public double grossPay;
	public boolean isBreakedIn;
	public boolean isBreakedOut;
	public boolean isInOperation;
	public boolean isOutOperation;
	public String resultMessage;
	public boolean success;
	public long timeClockCD;
	public long toalBreakTime;
	public long totalClockTime;
	
	
	public CloudTimeClockResultBean(){
		
	}
	
	/**
	 * Each property is read on its own, so a missing or null property leaves just that field at
	 * its default while the others still load. A null input returns at once and leaves every field
	 * at its default.
	 */
	public CloudTimeClockResultBean(SoapObject inputObject){
		
		if(inputObject == null) return;
		
		if(inputObject.hasProperty("clockStartTime")) {
			Object obj = inputObject.getProperty("clockStartTime");
			// The exact-class check sends only a plain SoapPrimitive down the text path, where
			// Long.parseLong turns "1500" into 1500 and throws NumberFormatException out of the
			// constructor for non-numeric text. Any other Number value is narrowed with longValue.
			if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				clockStartTime = Long.parseLong(primitive.toString());
			}else if(obj != null && obj instanceof Number ){
				clockStartTime= ((Number) obj).longValue();
			}
		}
		if(inputObject.hasProperty("grossPay")) {
			Object obj = inputObject.getProperty("grossPay");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				// Decimal text such as "12.50" parses to 12.5, and the value is stored without
				// rounding.
				grossPay = Double.parseDouble(primitive.toString());
			}else if(obj != null && obj instanceof Number ){
				grossPay= ((Number) obj).doubleValue();
			}
		}
		if(inputObject.hasProperty("isBreakedIn")) {
			Object obj = inputObject.getProperty("isBreakedIn");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				// Boolean.parseBoolean returns true only for the text true in any letter case. So
				// "True" gives true, while "1" or "yes" gives false rather than failing.
				isBreakedIn = Boolean.parseBoolean(primitive.toString());
			}else if(obj != null && obj instanceof Boolean ){
				isBreakedIn= ((Boolean) obj).booleanValue();
			}
		}
		if(inputObject.hasProperty("isBreakedOut")) {
			Object obj = inputObject.getProperty("isBreakedOut");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				isBreakedOut = Boolean.parseBoolean(primitive.toString());
			}else if(obj != null && obj instanceof Boolean ){
				isBreakedOut= ((Boolean) obj).booleanValue();
			}
		}
		if(inputObject.hasProperty("isInOperation")) {
			Object obj = inputObject.getProperty("isInOperation");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				isInOperation = Boolean.parseBoolean(primitive.toString());
			}else if(obj != null && obj instanceof Boolean ){
				isInOperation= ((Boolean) obj).booleanValue();
			}
		}
		if(inputObject.hasProperty("isOutOperation")) {
			Object obj = inputObject.getProperty("isOutOperation");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				isOutOperation = Boolean.parseBoolean(primitive.toString());
			}else if(obj != null && obj instanceof Boolean ){
				isOutOperation= ((Boolean) obj).booleanValue();
			}
		}
		if(inputObject.hasProperty("resultMessage")) {
			Object obj = inputObject.getProperty("resultMessage");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				// The primitive's text is stored as is. Any object that is neither a SoapPrimitive
				// nor a String, such as a nested SoapObject, is skipped and leaves resultMessage
				// null.
				resultMessage = primitive.toString();
			}else if(obj != null && obj instanceof String ){
				resultMessage= ((String) obj).toString();
			}
		}
		if(inputObject.hasProperty("success")) {
			Object obj = inputObject.getProperty("success");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				success = Boolean.parseBoolean(primitive.toString());
			}else if(obj != null && obj instanceof Boolean ){
				success= ((Boolean) obj).booleanValue();
			}
		}
		if(inputObject.hasProperty("timeClockCD")) {
			Object obj = inputObject.getProperty("timeClockCD");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				timeClockCD = Long.parseLong(primitive.toString());
			}else if(obj != null && obj instanceof Number ){
				timeClockCD= ((Number) obj).longValue();
			}
		}
		if(inputObject.hasProperty("toalBreakTime")) {
			Object obj = inputObject.getProperty("toalBreakTime");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				toalBreakTime = Long.parseLong(primitive.toString());
			}else if(obj != null && obj instanceof Number ){
				toalBreakTime= ((Number) obj).longValue();
			}
		}
		if(inputObject.hasProperty("totalClockTime")) {
			Object obj = inputObject.getProperty("totalClockTime");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				totalClockTime = Long.parseLong(primitive.toString());
			}else if(obj != null && obj instanceof Number ){
				totalClockTime= ((Number) obj).longValue();
			}
		}
		
	}
	
	@Override
	public Object getProperty(int index) {
		Object o = null;
		// Primitive fields are autoboxed on return, so index 0 yields a Long, index 1 a Double and
		// index 2 a Boolean. An index outside 0 to 10 returns null.
		switch (index) {
		case 0:
			o = clockStartTime;
			break;
		case 1:
			o = grossPay;
			break;
		case 2:
			o = isBreakedIn;
			break;
		case 3:
			o = isBreakedOut;
			break;
		case 4:
			o = isInOperation;
			break;
		case 5:
			o = isOutOperation;
			break;
		case 6:
			o = resultMessage;
			break;
		case 7:
			o = success;
			break;
		case 8:
			o = timeClockCD;
			break;
		case 9:
			o = toalBreakTime;
			break;
		case 10:
			o = totalClockTime;
			break;
		}
		return o;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases handled in getProperty and getPropertyInfo, so that every
		// index below this count has a value and a name.
		return 11;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// The names set here are the same element names the constructor looks up. The long fields
		// are declared as Long.class and the flags as BOOLEAN_CLASS. An unknown index leaves info
		// unchanged.
		switch (index) {
		case 0:
			info.type = Long.class;
			info.name = "clockStartTime";
			break;
		case 1:
			info.type = Double.class;
			info.name = "grossPay";
			break;
		case 2:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isBreakedIn";
			break;
		case 3:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isBreakedOut";
			break;
		case 4:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isInOperation";
			break;
		case 5:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isOutOperation";
			break;
		case 6:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "resultMessage";
			break;
		case 7:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "success";
			break;
		case 8:
			info.type = Long.class;
			info.name = "timeClockCD";
			break;
		case 9:
			info.type = Long.class;
			info.name = "toalBreakTime";
			break;
		case 10:
			info.type = Long.class;
			info.name = "totalClockTime";
			break;
		}
		
	}

	@Override
	public void setProperty(int index, Object value) {
		
	}

	public long getClockStartTime() {
		return clockStartTime;
	}

	public double getGrossPay() {
		return grossPay;
	}

	public boolean isBreakedIn() {
		return isBreakedIn;
	}

	public boolean isBreakedOut() {
		return isBreakedOut;
	}

	public boolean isInOperation() {
		return isInOperation;
	}

	public boolean isOutOperation() {
		return isOutOperation;
	}

	public String getResultMessage() {
		return resultMessage;
	}

	public boolean isSuccess() {
		return success;
	}

	public long getToalBreakTime() {
		return toalBreakTime;
	}

	public long getTotalClockTime() {
		return totalClockTime;
	}

	public long getTimeClockCD() {
		return timeClockCD;
	}

	
	/**
	 * timeClockCD is the only field with a setter, so every other field is changed by assigning
	 * its public field directly.
	 */
	public void setTimeClockCD(long timeClockCD) {
		this.timeClockCD = timeClockCD;
	}
	

}
