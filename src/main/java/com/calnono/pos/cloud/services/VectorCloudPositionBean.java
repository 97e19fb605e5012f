/*
 * Keeps an ordered list of CloudPositionBean values for ksoap2. The SoapObject constructor turns
 * each nested child object into a bean, and the KvmSerializable methods expose the list as indexed
 * properties that all share one element type.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorCloudPositionBean extends Vector<CloudPositionBean> implements KvmSerializable
{

	public VectorCloudPositionBean()
	{

	}

	public VectorCloudPositionBean(SoapObject soap)
	{
		if (soap == null)
			return;
		if (soap != null) {
			int propCount = soap.getPropertyCount();
			for (int i=0; i<propCount; i++) {
				Object test=soap.getProperty(i);
				// Only a child whose class is exactly SoapObject becomes a bean; nulls and other
				// values are skipped, so children [object, primitive, object] give a list of two.
				if(test!=null && test.getClass().equals(SoapObject.class)){
					SoapObject zort = (SoapObject) soap.getProperty(i);
					CloudPositionBean item = new CloudPositionBean(zort);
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
		info.name = "CloudPositionBean";
		info.type = CloudPositionBean.class;
	}

	@Override // KvmSerializable
	public void setProperty(int index, Object value)
	{
	}

}
