/*
 * Describes one record from a log of deleted menu and coupon entries: a business id, a table type
 * code, two key values and a deletion timestamp, all longs. The SoapObject constructor parses each
 * one by property name using the SoapPrimitive-or-Number rule. The KvmSerializable methods expose
 * the same five values by index 0 to 4. Each field name is also the literal property name used in
 * both the constructor and getPropertyInfo, so renaming a field means changing both strings.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Suppresses the raw-type warning from the untyped Hashtable parameter of getPropertyInfo.
 */
@SuppressWarnings("rawtypes") 
public class CloudDeletedMenuAndCouponTransLogBean implements KvmSerializable {
	public long buinsessID;
	public long deleteTableType;
	public long primaryKey;
	public long primaryKey2;
	public long timestampDeleted;
	
	public CloudDeletedMenuAndCouponTransLogBean() {
	}
	
	/**
	 * A null argument leaves all five fields at 0. A property absent from the SOAP object also
	 * stays 0, so 0 cannot be told apart from a missing value.
	 */
	public CloudDeletedMenuAndCouponTransLogBean(SoapObject soapObject) {
		if (soapObject == null) {
			return;
		}
		
		if (soapObject.hasProperty("buinsessID")) {
			Object objectValue = soapObject.getProperty("buinsessID");
			if (objectValue != null && objectValue.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) objectValue;
				// Accepts whole-number text only: "7" gives 7, while decimal or non-numeric text
				// throws NumberFormatException.
				this.buinsessID = Long.parseLong(j.toString());
			} else if (objectValue != null && objectValue instanceof Number) {
				this.buinsessID = ((Number) objectValue).longValue();
			}
		}
		
		if (soapObject.hasProperty("deleteTableType")) {
			Object objectValue = soapObject.getProperty("deleteTableType");
			if (objectValue != null && objectValue.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) objectValue;
				this.deleteTableType = Long.parseLong(j.toString());
			} else if (objectValue != null && objectValue instanceof Number) {
				this.deleteTableType = ((Number) objectValue).longValue();
			}
		}
		
		if (soapObject.hasProperty("primaryKey")) {
			Object objectValue = soapObject.getProperty("primaryKey");
			if (objectValue != null && objectValue.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) objectValue;
				this.primaryKey = Long.parseLong(j.toString());
			} else if (objectValue != null && objectValue instanceof Number) {
				this.primaryKey = ((Number) objectValue).longValue();
			}
		}
		
		if (soapObject.hasProperty("primaryKey2")) {
			Object objectValue = soapObject.getProperty("primaryKey2");
			if (objectValue != null && objectValue.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) objectValue;
				this.primaryKey2 = Long.parseLong(j.toString());
			} else if (objectValue != null && objectValue instanceof Number) {
				this.primaryKey2 = ((Number) objectValue).longValue();
			}
		}
		
		if (soapObject.hasProperty("timestampDeleted")) {
			Object objectValue = soapObject.getProperty("timestampDeleted");
			if (objectValue != null && objectValue.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) objectValue;
				this.timestampDeleted = Long.parseLong(j.toString());
			} else if (objectValue != null && objectValue instanceof Number) {
				this.timestampDeleted = ((Number) objectValue).longValue();
			}
		}		
		
	}
	
	/**
	 * Returns the field as a boxed Long, or null for any index past 4.
	 */
	public Object getProperty(int index) {
		switch(index) {
			case 0:
				return buinsessID;
				
			case 1:
				return deleteTableType;
				
			case 2:
				return primaryKey;
				
			case 3:
				return primaryKey2;
				
			case 4:
				return timestampDeleted;
		}
		
		return null;
	}

	public int getPropertyCount() {
		return 5;
	}

	/**
	 * Every index is typed as Long.class; indexes outside 0 to 4 leave info untouched.
	 */
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index){
			case 0:
				info.type = Long.class;
				info.name = "buinsessID";
				break;
				
			case 1:
				info.type = Long.class;
				info.name = "deleteTableType";
				break;	
				
			case 2:
				info.type = Long.class;
				info.name = "primaryKey";
				break;	

			case 3:
				info.type = Long.class;
				info.name = "primaryKey2";
				break;	

			case 4:
				info.type = Long.class;
				info.name = "timestampDeleted";
				break;	
		}
		
	}
	
	/**
	 * Empty body, so values set by index are dropped and only the constructor fills the fields.
	 */
	public void setProperty(int index, Object value) {
	}	
}
