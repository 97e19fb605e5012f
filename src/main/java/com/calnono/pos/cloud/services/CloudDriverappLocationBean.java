/*
 * Holds one employee's location report (ID code, name, latitude, longitude and an update
 * timestamp) and moves it to and from ksoap2 SOAP messages. The SoapObject constructor reads each
 * field by name from a received message. getPropertyCount, getProperty and getPropertyInfo expose
 * the same five fields by index so ksoap2 can write them out, and the index order 0 to 4 must
 * agree across those three methods. Plain getters and setters give the rest of the program direct
 * access.
 */
package com.calnono.pos.cloud.services;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CloudDriverappLocationBean implements Serializable, KvmSerializable {

	/**
	 * Fixed at 0 for Java serialization; changing it makes instances serialized under the old
	 * value fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 0;

	private long employeeCD;
	private String employeeName; 
	private double latitude; 
	private double longitude;
	private long updateTimestamp; 
	
	public CloudDriverappLocationBean() {

	}

	public CloudDriverappLocationBean(SoapObject so) {
		
		// A null message leaves every field at its default: 0, 0.0, or null for the name.
		if (so == null) {
			return;
		}
		// Each property is optional, and a missing or null value keeps the default. A
		// SoapPrimitive, matched by exact class, is parsed from its text, so "42" gives 42, while
		// non-numeric text makes Long.parseLong throw NumberFormatException out of the
		// constructor. A value already converted to a Number is narrowed with longValue(), and any
		// other type is ignored.
		if (so.hasProperty("employeeCD")) {
			Object obj = so.getProperty("employeeCD");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				employeeCD = Long.parseLong(j.toString());
			} else if (obj != null && obj instanceof Number){
				employeeCD = ((Number) obj).longValue();
			}
		}
		
		if (so.hasProperty("employeeName")) {
			Object obj = so.getProperty("employeeName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				employeeName = j.toString();
			} else if (obj != null && obj instanceof String){
				employeeName = (String) obj;
			}
		}		
		if (so.hasProperty("latitude")) {
			Object obj = so.getProperty("latitude");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				// Double.parseDouble accepts text such as "35.68" or "-139.7"; the missing, null
				// and Number cases follow the same rules as employeeCD.
				latitude = Double.parseDouble(j.toString());
			} else if (obj != null && obj instanceof Number){
				latitude = ((Number) obj).doubleValue();
			}
		}		
		if (so.hasProperty("longitude")) {
			Object obj = so.getProperty("longitude");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				longitude = Double.parseDouble(j.toString());
			} else if (obj != null && obj instanceof Number){
				longitude = ((Number) obj).doubleValue();
			}
		}
		if (so.hasProperty("updateTimestamp")) {
			Object obj = so.getProperty("updateTimestamp");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				updateTimestamp = Long.parseLong(j.toString());
			} else if (obj != null && obj instanceof Number){
				updateTimestamp = ((Number) obj).longValue();
			}
		}			
	}

	/**
	 * Index 0 is employeeCD, 1 employeeName, 2 latitude, 3 longitude and 4 updateTimestamp,
	 * matching getPropertyInfo. Primitives come back boxed, and an index outside 0 to 4 yields
	 * null.
	 */
	public Object getProperty(int index) {
		switch(index){
		case 0:
			return employeeCD;
		case 1:
			return employeeName;
		case 2:
			return latitude;
		case 3:
			return longitude;
		case 4:
			return updateTimestamp;
		}
		
		return null;
	}

	/**
	 * Must equal the number of cases handled in getProperty and getPropertyInfo, because ksoap2
	 * walks the indices from 0 up to this count.
	 */
	public int getPropertyCount() {
		return 5;
	}

	@SuppressWarnings("unchecked")
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index){
		case 0:
			info.type = Long.class;
			info.name = "employeeCD";			
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "employeeName";			
			break;
		case 2:
			info.type = Double.class;
			info.name = "latitude";			
			break;
		case 3:
			info.type = Double.class;
			info.name = "longitude";			
			break;
		case 4:
			info.type = Long.class;
			info.name = "updateTimestamp";			
			break;
		}

	}

	public void setProperty(int index, Object value) {

	}

	public long getEmployeeCD() {
		return employeeCD ;
	}
	
	public void setEmployeeCD(long employeeCD){
		this.employeeCD = employeeCD;		
	}

	public String getEmployeeName() {
		return employeeName ;
	}
	
	public void setEmployeeName(String employeeName){
		this.employeeName = employeeName;		
	}	
	
	public double getLatitude() {
		return latitude ;
	}
	
	public void setLatitude(double latitude){
		this.latitude = latitude;		
	}	

	public double getLongitude() {
		return longitude ;
	}
	
	public void setLongitude(double longitude){
		this.longitude = longitude;		
	}		
	
	public long getUpdateTimestamp() {
		return updateTimestamp ;
	}
	
	public void setUpdateTimestamp(long updateTimestamp){
		this.updateTimestamp = updateTimestamp;		
	}		
}
