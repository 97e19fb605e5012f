/*
 * Turns a SOAP object into an ordered list of CloudStationDefaultProfileBean and serves that list
 * back to ksoap2 as indexed properties. The count reported is the list size, so it matches only
 * the children that were converted.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorCloudStationDefaultProfileBean extends Vector<CloudStationDefaultProfileBean>  implements KvmSerializable
{

	/**
	 * Creates an empty list, to be filled through Vector's add methods.
	 */
	public VectorCloudStationDefaultProfileBean()
	{

	}

	public VectorCloudStationDefaultProfileBean(SoapObject soap)
	{
		if (soap == null)
			return;
		if (soap != null) {
			int propCount = soap.getPropertyCount();
			for (int i=0; i<propCount; i++) {
				Object test=soap.getProperty(i);
				// Children that are null or not exactly of class SoapObject are dropped; for
				// example, four children with one primitive give size 3.
				if(test!=null && test.getClass().equals(SoapObject.class)){
					SoapObject zort = (SoapObject) soap.getProperty(i);
					CloudStationDefaultProfileBean item = new CloudStationDefaultProfileBean(zort);
	             	add(item);
				}
			}
		}
	}


	@Override // KvmSerializable
	public Object getProperty(int index)
	{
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
		info.name = "CloudStationDefaultProfileBean";
		info.type = CloudStationDefaultProfileBean.class;
	}

	@Override // KvmSerializable
	public void setProperty(int index, Object value)
	{
	}
}
