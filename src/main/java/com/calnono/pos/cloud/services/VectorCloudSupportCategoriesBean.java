/*
 * Maps a SOAP object's child objects to a list of CloudSupportCategoriesBean and lets ksoap2 write
 * the list out again, element by element, using the Vector's own size and indexing.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorCloudSupportCategoriesBean extends Vector<CloudSupportCategoriesBean>  implements KvmSerializable
{

	public VectorCloudSupportCategoriesBean()
	{

	}

	public VectorCloudSupportCategoriesBean(SoapObject soap)
	{
		if (soap == null)
			return;
		if (soap != null) {
			int propCount = soap.getPropertyCount();
			for (int i=0; i<propCount; i++) {
				Object test=soap.getProperty(i);
				// Each child is fetched and tested before the cast, so only real SoapObject
				// children reach the bean constructor; nulls and primitive values are passed over
				// without error.
				if(test!=null && test.getClass().equals(SoapObject.class)){
					SoapObject zort = (SoapObject) soap.getProperty(i);
					CloudSupportCategoriesBean item = new CloudSupportCategoriesBean(zort);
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
		info.name = "CloudSupportCategoriesBean";
		info.type = CloudSupportCategoriesBean.class;
	}

	/**
	 * Does not change the list; writes from ksoap2 are dropped.
	 */
	@Override // KvmSerializable
	public void setProperty(int index, Object value)
	{
	}
}
