/*
 * Carries one call definition (a numeric callDefinitionCD, a description and a message type)
 * between the app and a SOAP service through ksoap2. To send it, ksoap2 reads getPropertyCount and
 * then calls getProperty and getPropertyInfo with each index from 0 to 2, so both switches must
 * list the same fields in the same order. To receive it, the SoapObject constructor copies
 * whichever named properties are present into the public fields.
 */
package com.calnono.pos.cloud.services;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CloudCallDefinitionBean implements KvmSerializable, Serializable{

	private static final long serialVersionUID = 1L;
	public long callDefinitionCD;
	public String callDescription;
	public long messageType;
	 
	@Override
	public Object getProperty(int index) {
		switch(index){
		case 0:
			return callDefinitionCD;
		case 1:
			return callDescription;
		case 2:
			return messageType;
		}
		return null;
	}
	@Override
	public int getPropertyCount() {
		return 3;
	}
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index){
		case 0:
			info.type = Long.class;
			info.name = "callDefinitionCD";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "callDescription";
			break;
		case 2:
			info.type = Long.class;
			info.name = "messageType";
			break;
		}
		
	}
	@Override
	public void setProperty(int index, Object value) {
	}
	
	public CloudCallDefinitionBean(){}
	
	/**
	 * A null argument or an absent property leaves that field at 0 or null; each property is read
	 * on its own, so one missing value does not affect the others.
	 */
	public CloudCallDefinitionBean(SoapObject soapObject){
		
		if(soapObject == null){
			return;
		}
		
		if(soapObject.hasProperty("callDefinitionCD")){
			Object obj = soapObject.getProperty("callDefinitionCD");
			// Only an object whose class is exactly SoapPrimitive is parsed from text: "42" gives
			// 42, while non-numeric text makes Long.parseLong throw NumberFormatException.
			if(obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				callDefinitionCD = Long.parseLong(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number){
				callDefinitionCD = ((Number) obj).longValue();
			}
		}
		
		if(soapObject.hasProperty("callDescription")){
			Object obj = soapObject.getProperty("callDescription");
			if(obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				callDescription = primitive.toString();
			}
			else if (obj!= null && obj instanceof String){
				callDescription = (String) obj;
			}
		}
		
		if(soapObject.hasProperty("messageType")){
			Object obj = soapObject.getProperty("messageType");
			if(obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				messageType = Long.parseLong(primitive.toString());
			}
			else if (obj!= null && obj instanceof Number){
				messageType = ((Number) obj).longValue();
			}
		}
	}

	/**
	 * These accessors read and write the same public fields that the SOAP methods use.
	 */
	public long getCallDefinitionCD() {
		return callDefinitionCD;
	}

	public void setCallDefinitionCD(long callDefinitionCD) {
		this.callDefinitionCD = callDefinitionCD;
	}

	public String getCallDescription() {
		return callDescription;
	}

	public void setCallDescription(String callDescription) {
		this.callDescription = callDescription;
	}

	public long getMessageType() {
		return messageType;
	}

	public void setMessageType(long messageType) {
		this.messageType = messageType;
	}
}
