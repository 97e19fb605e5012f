/*
 * Builds a list of CloudTimeClockOverviewBean from a SOAP object and exposes it to ksoap2 as a
 * sequence of properties of that one type, so the list can be read from and written to SOAP
 * messages.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorCloudTimeClockOverviewBean extends Vector<CloudTimeClockOverviewBean> implements KvmSerializable
{

	public VectorCloudTimeClockOverviewBean()
	{

	}

	public VectorCloudTimeClockOverviewBean(SoapObject soap)
	{
		if (soap == null)
			return;
		if (soap != null) {
			int propCount = soap.getPropertyCount();
			for (int i=0; i<propCount; i++) {
				Object test=soap.getProperty(i);
				// Skips children that are null or not plain SoapObject instances, keeping the
				// order of those that remain.
				if(test!=null && test.getClass().equals(SoapObject.class)){
					SoapObject zort = (SoapObject) soap.getProperty(i);
					CloudTimeClockOverviewBean item = new CloudTimeClockOverviewBean(zort);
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
		// Reports the converted element count, not the child count of the source.
		return this.size();
	}

	@Override // KvmSerializable
	public void getPropertyInfo(int indx, Hashtable properties, PropertyInfo info)
	{
		info.name = "CloudTimeClockOverviewBean";
		info.type = CloudTimeClockOverviewBean.class;
	}

	@Override // KvmSerializable
	public void setProperty(int index, Object value)
	{
	}
}
