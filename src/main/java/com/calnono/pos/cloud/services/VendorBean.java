/*
 * Holds one vendor's name, phone number and ID, filled from a SOAP object and exposed to ksoap2 as
 * three indexed properties. The SOAP constructor reads each field by name, while getProperty and
 * getPropertyInfo describe the same fields by position. The index order (0 name, 1 phoneNumber, 2
 * vendorID) must therefore stay in step across both switches and with getPropertyCount.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class VendorBean implements KvmSerializable {

	public String name;
	public String phoneNumber;
	public long vendorID;
	
	public VendorBean() {
		
	}
	
	public VendorBean(SoapObject soapBase) {
		// With no SOAP object, or with any property absent, the fields keep their defaults: null
		// strings and vendorID 0.
		if (soapBase == null) {
			return;
		}
				
		
		if (soapBase.hasProperty("name")) {
			Object obj = soapBase.getProperty("name");
			// A value is taken from a SoapPrimitive's text or from a plain String; any other type
			// leaves the field unchanged.
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) soapBase.getProperty("name");
				this.name = primitive.toString();
			} else if (obj != null && obj instanceof String) {
				this.name = (String) obj;
			}
		}
		
		if (soapBase.hasProperty("phoneNumber")) {
			Object obj = soapBase.getProperty("phoneNumber");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) soapBase.getProperty("phoneNumber");
				this.phoneNumber = primitive.toString();
			} else if (obj != null && obj instanceof String) {
				this.phoneNumber = (String) obj;
			}
		}
		
		if (soapBase.hasProperty("vendorID")) {
			Object obj = soapBase.getProperty("vendorID");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive) soapBase.getProperty("vendorID");
				// Text such as "42" gives 42, but non-numeric text makes Long.parseLong throw
				// NumberFormatException, which escapes the constructor.
				this.vendorID = Long.parseLong(primitive.toString());
			} else if (obj != null && obj instanceof Number) {
				this.vendorID = ((Number) obj).longValue();
			}
		}
		

	}

	@Override
	public Object getProperty(int index) {
		Object result = null;
		// Indexes outside 0 to 2 return null, and vendorID is boxed to Long.
		switch (index) {
			case 0: result = name; break;
			case 1: result = phoneNumber; break;
			case 2: result = vendorID; break;
		}
		return result;
	}

	@Override
	public int getPropertyCount() {
		return 3;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo pInfo) {
		switch (index) {
			case 0: pInfo.type = PropertyInfo.STRING_CLASS; pInfo.name = "name";break;
			case 1: pInfo.type = PropertyInfo.STRING_CLASS; pInfo.name = "phoneNumber";break;
			case 2: pInfo.type = Long.class; pInfo.name = "vendorID";break;
		}
	}

	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public long getVendorID() {
		return vendorID;
	}

	public void setVendorID(long vendorID) {
		this.vendorID = vendorID;
	}
	
	@Override
	public void setProperty(int index, Object value) {
	}

}
