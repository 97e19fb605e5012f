/*
 * Holds CloudWaitingListBean entries decoded from the nested objects of a SOAP result and presents
 * them to ksoap2 as indexed properties, each described under the fixed name CloudWaitingListBean.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorCloudWaitingListBean extends Vector<CloudWaitingListBean>  implements KvmSerializable
{

	/**
	 * Fixed version for Java serialization, which the class gets from Vector.
	 */
	private static final long serialVersionUID = 1L;
	
	public VectorCloudWaitingListBean()
	{

	}

	public VectorCloudWaitingListBean(SoapObject soap)
	{
		if (soap == null)
			return;
		if (soap != null) {
			int propCount = soap.getPropertyCount();
			for (int i=0; i<propCount; i++) {
				Object test=soap.getProperty(i);
				// A child counts only when its class equals SoapObject, so [object, null, object]
				// yields two beans at indexes 0 and 1.
				if(test!=null && test.getClass().equals(SoapObject.class)){
					SoapObject zort = (SoapObject) soap.getProperty(i);
					CloudWaitingListBean item = new CloudWaitingListBean(zort);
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
		info.name = "CloudWaitingListBean";
		info.type = CloudWaitingListBean.class;
	}

	@Override // KvmSerializable
	public void setProperty(int index, Object value)
	{
	}
}
