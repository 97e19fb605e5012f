/*
 * Collects CloudSupportArticleBean items from the children of a SOAP object, in their original
 * order, and exposes them to ksoap2 through the KvmSerializable methods, which read the underlying
 * Vector directly.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorCloudSupportArticleBean extends Vector<CloudSupportArticleBean>  implements KvmSerializable
{

	public VectorCloudSupportArticleBean()
	{

	}

	public VectorCloudSupportArticleBean(SoapObject soap)
	{
		// Null input ends construction here, leaving an empty list.
		if (soap == null)
			return;
		if (soap != null) {
			int propCount = soap.getPropertyCount();
			for (int i=0; i<propCount; i++) {
				Object test=soap.getProperty(i);
				// An exact class match means subclasses of SoapObject are skipped too.
				if(test!=null && test.getClass().equals(SoapObject.class)){
					SoapObject zort = (SoapObject) soap.getProperty(i);
					CloudSupportArticleBean item = new CloudSupportArticleBean(zort);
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
		// Same name and type for every index, since indx is not read.
		info.name = "CloudSupportArticleBean";
		info.type = CloudSupportArticleBean.class;
	}

	@Override // KvmSerializable
	public void setProperty(int index, Object value)
	{
	}
}
