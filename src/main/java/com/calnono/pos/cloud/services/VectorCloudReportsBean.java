/*
 * Holds CloudReportsBean items decoded from a SOAP object and exposes them to ksoap2 as a property
 * list, with each element reported under one fixed name and type.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorCloudReportsBean extends Vector<CloudReportsBean>  implements KvmSerializable
{

	public VectorCloudReportsBean()
	{

	}

	public VectorCloudReportsBean(SoapObject soap)
	{
		if (soap == null)
			return;
		if (soap != null) {
			int propCount = soap.getPropertyCount();
			for (int i=0; i<propCount; i++) {
				Object test=soap.getProperty(i);
				if(test!=null && test.getClass().equals(SoapObject.class)){
					SoapObject zort = (SoapObject) soap.getProperty(i);
					CloudReportsBean item = new CloudReportsBean(zort);
	             	add(item);
				}
			}
		}
	}


	@Override // KvmSerializable
	public Object getProperty(int index)
	{
		// Delegates to Vector.get, so an index outside 0..size()-1 throws
		// ArrayIndexOutOfBoundsException.
		return get(index);
	}

	@Override // KvmSerializable
	public int getPropertyCount()
	{
		return this.size();
	}

	@Override // KvmSerializable
	public void getPropertyInfo(int indx, Hashtable properties, PropertyInfo info)
	{
		info.name = "CloudReportsBean";
		info.type = CloudReportsBean.class;
	}

	/**
	 * Leaves the list unchanged; elements are only added by the SoapObject constructor or Vector's
	 * own methods.
	 */
	@Override // KvmSerializable
	public void setProperty(int index, Object value)
	{
	}
}
