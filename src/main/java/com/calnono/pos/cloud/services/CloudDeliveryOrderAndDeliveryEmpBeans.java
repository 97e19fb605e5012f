/*
 * Holds one response that combines a list of delivery employee statuses, a list of order headers,
 * a single scanned order header, a result message and a success flag. The SoapObject constructor
 * builds each nested list or bean from its child SoapObject and reads the message and flag from
 * primitives. getProperty and getPropertyInfo list the five fields at indexes 0 to 4 under the
 * same names for ksoap2.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CloudDeliveryOrderAndDeliveryEmpBeans implements KvmSerializable {
	public VectorCloudDeliveryEmployeeStatusBean employeeBean;
	public VectorCloudOrderHeaderWSBean orderHeaderBeans;
	public String resultMessage;
	public CloudCartOrderHeaderWSBean scannedHeaderBean;
	public boolean  success;
	
	public CloudDeliveryOrderAndDeliveryEmpBeans () {}
	
	/**
	 * Properties missing from pc leave their field at null or false, so the nested beans can be
	 * null even when success is true; a null pc returns an empty bean.
	 */
	public CloudDeliveryOrderAndDeliveryEmpBeans (SoapObject pc){
		if (pc == null)
			return;
		
		if (pc.hasProperty("employeeBean"))
		{
			// The cast has no type check: a value that is not a SoapObject throws
			// ClassCastException, and a null child is handed to the vector constructor as null.
			SoapObject soapObject =(SoapObject)pc.getProperty("employeeBean");
			employeeBean = new VectorCloudDeliveryEmployeeStatusBean(soapObject);
		}
		
		if (pc.hasProperty("orderHeaderBeans"))
		{
			SoapObject soapObject =(SoapObject)pc.getProperty("orderHeaderBeans");
			orderHeaderBeans = new VectorCloudOrderHeaderWSBean(soapObject);
		}
		
		if (pc.hasProperty("resultMessage"))
		{
			Object obj = pc.getProperty("resultMessage");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				resultMessage = primitive.toString();
				}
			else if (obj!= null && obj instanceof String){
				resultMessage = (String)obj;
				}
		}
		
		if (pc.hasProperty("scannedHeaderBean"))
		{
			SoapObject soapObject =(SoapObject)pc.getProperty("scannedHeaderBean");
			scannedHeaderBean = new CloudCartOrderHeaderWSBean(soapObject);
		}
		
		if (pc.hasProperty("success"))
		{
			Object obj = pc.getProperty("success");
			// Any text other than "true" in some letter case, such as "1", leaves success false.
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				success = Boolean.parseBoolean(primitive.toString());
				}
			else if (obj!= null && obj instanceof Boolean){
				success = ((Boolean) obj).booleanValue();
				}
		}
	}
	
	
	@Override
	public Object getProperty(int index) {
		// Index order must match getPropertyInfo; indexes outside 0 to 4 return null.
		switch(index){
		case 0: return employeeBean;
		case 1: return orderHeaderBeans;
		case 2: return resultMessage;
		case 3: return scannedHeaderBean;
		case 4: return success;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 5;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index){
		case 0:
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "employeeBean";
			break;
		case 1:
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "orderHeaderBeans";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "resultMessage";
			break;
		case 3:
			// The scanned header is declared with its own bean class rather than a vector type,
			// since it is a single object.
			info.type = CloudCartOrderHeaderWSBean.class;
			info.name = "scannedHeaderBean";
			break;
		case 4:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "success";
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		
	}

	public VectorCloudDeliveryEmployeeStatusBean getEmployeeBean() {
		return employeeBean;
	}

	public VectorCloudOrderHeaderWSBean getOrderHeaderBeans() {
		return orderHeaderBeans;
	}

	public String getResultMessage() {
		return resultMessage;
	}

	public CloudCartOrderHeaderWSBean getScannedHeaderBean() {
		return scannedHeaderBean;
	}

	public boolean isSuccess() {
		return success;
	}

}
