/*
 * Wraps a SOAP result as a list of CloudRegisterDrawerBean. The constructor converts each nested
 * SoapObject child in order, and the ksoap2 property methods read the same list back, so property
 * index i is list element i.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorCloudRegisterDrawerBean extends Vector<CloudRegisterDrawerBean>  implements KvmSerializable
{
	private static final long serialVersionUID = 1L;


	public VectorCloudRegisterDrawerBean()
	{

	}

	public VectorCloudRegisterDrawerBean(SoapObject soap)
	{
		// A null SoapObject yields an empty list instead of an exception.
		if (soap == null)
			return;
		if (soap != null) {
			int propCount = soap.getPropertyCount();
			for (int i=0; i<propCount; i++) {
				Object test=soap.getProperty(i);
				if(test!=null && test.getClass().equals(SoapObject.class)){
					SoapObject zort = (SoapObject) soap.getProperty(i);
					CloudRegisterDrawerBean item = new CloudRegisterDrawerBean(zort);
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
		// The index is ignored, so every element is described with this same name and type.
		info.name = "CloudRegisterDrawerBean";
		info.type = CloudRegisterDrawerBean.class;
	}

	@Override // KvmSerializable
	public void setProperty(int index, Object value)
	{
	}
}
