/*
 * Holds the state of one call as returned by a SOAP service through ksoap2: completion, placement
 * and start values, a definition code, a description, a duration and an int status. To send it,
 * ksoap2 reads getPropertyCount and then getProperty and getPropertyInfo for each index, so the
 * two switches must agree slot for slot across all seven indexes. To receive it, the SoapObject
 * constructor fills the fields by property name. The class defines no accessors, so callers use
 * the public fields directly.
 */
package com.calnono.pos.cloud.services;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CloudCallStatusBean implements KvmSerializable, Serializable{

	/**
	 * Fixes the Java serialization version at 1, so serialized forms are matched by this number
	 * rather than by a hash computed from the class.
	 */
	private static final long serialVersionUID = 1L;
	public long callCompletedAsLong;
	public long callDefnCode;
	public String callDescription;
	public long callDuration;
	public long callPlacedAsLong;
	public long callStartedAsLong;
	public int currentStatus;
		
	@Override
	public Object getProperty(int index) {
		switch(index){
		case 0:
			return callCompletedAsLong;
		case 1:
			return callDefnCode;
		case 2:
			return callDescription;
		case 3:
			return callDuration;
		case 4:
			return callPlacedAsLong;
		case 5:
			return callStartedAsLong;
		case 6:
			return currentStatus;
		}
		return null;
	}
	@Override
	public int getPropertyCount() {
		return 7;
	}
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index){
		case 0:
			info.type = Long.class;
			info.name = "callCompletedAsLong";
			break;
		case 1:
			info.type = Long.class;
			info.name = "callDefnCode";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "callDescription";
			break;
		case 3:
			info.type = Long.class;
			info.name = "callDuration";
			break;
		case 4:
			info.type = Long.class;
			info.name = "callPlacedAsLong";
			break;
		case 5:
			info.type = Long.class;
			info.name = "callStartedAsLong";
			break;
		case 6:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "currentStatus";
			break;
		}
		
	}
	@Override
	public void setProperty(int index, Object value) {
		
	}
	
	public CloudCallStatusBean(){}
	
	/**
	 * A null argument gives a bean with every long and int at 0 and callDescription null. Each
	 * property is looked up by name and converted on its own, so a missing one leaves only its
	 * field at the default.
	 */
	public CloudCallStatusBean(SoapObject soapObject){
		
		if(soapObject == null){
			return;
		}
		
		if(soapObject.hasProperty("callCompletedAsLong")){
			Object obj = soapObject.getProperty("callCompletedAsLong");
			// Timestamps and durations are parsed from text as longs, e.g. a primitive "1500"
			// becomes 1500L; a Number is converted with longValue.
			if(obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				callCompletedAsLong = Long.parseLong(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number){
				callCompletedAsLong = ((Number) obj).longValue();
			}
		}
		
		if(soapObject.hasProperty("callDefnCode")){
			Object obj = soapObject.getProperty("callDefnCode");
			if(obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				callDefnCode = Long.parseLong(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number){
				callDefnCode = ((Number) obj).longValue();
			}
		}
		
		if(soapObject.hasProperty("callDescription")){
			Object obj = soapObject.getProperty("callDescription");
			// The description takes the primitive's text or a plain String; any other type leaves
			// it null.
			if(obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				callDescription = primitive.toString();
			}
			else if (obj!= null && obj instanceof String){
				callDescription = (String) obj;
			}
		}
		
		if(soapObject.hasProperty("callDuration")){
			Object obj = soapObject.getProperty("callDuration");
			if(obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				callDuration = Long.parseLong(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number){
				callDuration = ((Number) obj).longValue();
			}
		}
		
		if(soapObject.hasProperty("callPlacedAsLong")){
			Object obj = soapObject.getProperty("callPlacedAsLong");
			if(obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				callPlacedAsLong = Long.parseLong(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number){
				callPlacedAsLong = ((Number) obj).longValue();
			}
		}
		
		if(soapObject.hasProperty("callStartedAsLong")){
			Object obj = soapObject.getProperty("callStartedAsLong");
			if(obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				callStartedAsLong = Long.parseLong(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number){
				callStartedAsLong = ((Number) obj).longValue();
			}
		}
		
		if(soapObject.hasProperty("currentStatus")){
			Object obj = soapObject.getProperty("currentStatus");
			// currentStatus uses Integer.parseInt, so text beyond the int range, such as
			// "3000000000", throws NumberFormatException. A Number is narrowed with intValue,
			// which keeps only the low 32 bits.
			if(obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				currentStatus = Integer.parseInt(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number){
				currentStatus = ((Number) obj).intValue();
			}
		}
	}
}
