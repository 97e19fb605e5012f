/*
 * Carries a caller-ID update request in two ksoap2 slots: getPropertyCount returns 2, and
 * getProperty/getPropertyInfo map index 0 to lineNumber (int) and index 1 to phoneNumber (string).
 * The SoapObject constructor reads the same two names back and leaves either field at 0 or null
 * when it is absent or null.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CloudCallerIDUpdateRequestBean implements KvmSerializable{

	public int lineNumber;
	public String phoneNumber;

	@Override
	public Object getProperty(int index) {
		// Any index other than 0 or 1 returns null, and lineNumber comes back boxed as an Integer.
		switch(index){
		case 0:
			return lineNumber;
		case 1:
			return phoneNumber;
		}
		return null;
	}
	@Override
	public int getPropertyCount() {
		return 2;
	}
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index){
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "lineNumber";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "phoneNumber";
			break;
		}
		
	}
	@Override
	public void setProperty(int index, Object value) {
		
	}
	
	public CloudCallerIDUpdateRequestBean(){}
	
	public CloudCallerIDUpdateRequestBean(SoapObject soapObject){
		
		if(soapObject == null){
			return;
		}
		
		if(soapObject.hasProperty("lineNumber")){
			Object obj = soapObject.getProperty("lineNumber");
			if(obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				// Text such as "2" parses to 2, while non-integer text throws
				// NumberFormatException; a Number value is narrowed with intValue instead.
				lineNumber = Integer.parseInt(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number){
				lineNumber = ((Number) obj).intValue();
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
	}
}
