/*
 * Carries a bank update request in a form ksoap2 can serialize: a bank code, two employee codes, a
 * timestamp and an int request type. It can be built empty and filled through setters, or decoded
 * from a SoapObject. getProperty and getPropertyInfo map the same five fields to indexes 0 to 4,
 * and getPropertyCount returns that count.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CloudUpdateBankRequestBean implements KvmSerializable{
	
	public long bankCode;
	public long reassignBankEmployeeCD;
	public long securityEmployeeCD;
	public long updateBankTimestamp;
	public int updateRequestType;

	public CloudUpdateBankRequestBean(){
		
	}
	
	/**
	 * Each property is read only when it is present and non-null. A null bean returns early,
	 * leaving all four long fields and updateRequestType at 0.
	 */
	public CloudUpdateBankRequestBean(SoapObject bean){
		if(bean == null) return;
		
		if(bean.hasProperty("bankCode")) {
			Object obj = bean.getProperty("bankCode");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				// Text such as "42" becomes 42, and non-numeric text throws NumberFormatException
				// out of the constructor. A Number of another type, such as an Integer 42, is
				// widened with longValue.
				bankCode = Long.parseLong(primitive.toString());
			}else if(obj != null && obj instanceof Number ){
				bankCode= ((Number) obj).longValue();
			}
		}
		if(bean.hasProperty("reassignBankEmployeeCD")) {
			Object obj = bean.getProperty("reassignBankEmployeeCD");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				reassignBankEmployeeCD = Long.parseLong(primitive.toString());
			}else if(obj != null && obj instanceof Number ){
				reassignBankEmployeeCD= ((Number) obj).longValue();
			}
		}
		if(bean.hasProperty("securityEmployeeCD")) {
			Object obj = bean.getProperty("securityEmployeeCD");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				securityEmployeeCD = Long.parseLong(primitive.toString());
			}else if(obj != null && obj instanceof Number ){
				securityEmployeeCD= ((Number) obj).longValue();
			}
		}
		if(bean.hasProperty("updateBankTimestamp")) {
			Object obj = bean.getProperty("updateBankTimestamp");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				updateBankTimestamp = Long.parseLong(primitive.toString());
			}else if(obj != null && obj instanceof Number ){
				updateBankTimestamp= ((Number) obj).longValue();
			}
		}
		if(bean.hasProperty("updateRequestType")) {
			Object obj = bean.getProperty("updateRequestType");
			// The request type is parsed as an int, so text beyond the int range, such as
			// "3000000000", throws NumberFormatException. A Long value instead goes through
			// intValue and keeps only its low 32 bits.
			if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				updateRequestType = Integer.parseInt(primitive.toString());
			}else if(obj != null && obj instanceof Number ){
				updateRequestType= ((Number) obj).intValue();
			}
		}
	}

	@Override
	public Object getProperty(int index) {
		Object o = null;
		// The long fields come back autoboxed as Long and updateRequestType as Integer, matching
		// the types declared in getPropertyInfo. Indexes outside 0 to 4 return null.
		switch (index) {
		case 0:
			o =  bankCode;
			break;
		case 1:
			o =  reassignBankEmployeeCD;
			break;
		case 2:
			o =  securityEmployeeCD;
			break;
		case 3:
			o =  updateBankTimestamp;
			break;
		case 4:
			o =  updateRequestType;
			break;
		}
		return o;
	}

	@Override
	public int getPropertyCount() {
		return 5;
	}

	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties,
			PropertyInfo info) {
			
		switch (index) {
		case 0:
			info.type = Long.class;
			info.name = "bankCode";
			break;
		case 1:
			info.type = Long.class;
			info.name = "reassignBankEmployeeCD";
			break;
		case 2:
			info.type = Long.class;
			info.name = "securityEmployeeCD";
			break;
		case 3:
			info.type = Long.class;
			info.name = "updateBankTimestamp";
			break;
		case 4:
			// INTEGER_CLASS pairs with the int field, while the four long fields are declared as
			// Long.class. An unknown index leaves info unchanged.
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "updateRequestType";
			break;
		}
		
	}

	@Override
	public void setProperty(int index, Object value) {
		
	}

	/**
	 * The getters and setters read and write the public fields directly with no checks, so any
	 * long or int value is accepted.
	 */
	public long getBankCode() {
		return bankCode;
	}

	public void setBankCode(long bankCode) {
		this.bankCode = bankCode;
	}

	public long getReassignBankEmployeeCD() {
		return reassignBankEmployeeCD;
	}

	public void setReassignBankEmployeeCD(long reassignBankEmployeeCD) {
		this.reassignBankEmployeeCD = reassignBankEmployeeCD;
	}

	public long getSecurityEmployeeCD() {
		return securityEmployeeCD;
	}

	public void setSecurityEmployeeCD(long securityEmployeeCD) {
		this.securityEmployeeCD = securityEmployeeCD;
	}

	public long getUpdateBankTimestamp() {
		return updateBankTimestamp;
	}

	public void setUpdateBankTimestamp(long updateBankTimestamp) {
		this.updateBankTimestamp = updateBankTimestamp;
	}

	public int getUpdateRequestType() {
		return updateRequestType;
	}

	public void setUpdateRequestType(int updateRequestType) {
		this.updateRequestType = updateRequestType;
	}

}
