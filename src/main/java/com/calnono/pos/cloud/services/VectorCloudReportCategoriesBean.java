/*
 * Converts a SOAP response into a list of CloudReportCategoriesBean and lets ksoap2 serialize that
 * list again. Building goes through the SoapObject constructor, while getProperty and
 * getPropertyCount read the elements by position.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorCloudReportCategoriesBean extends Vector<CloudReportCategoriesBean>  implements KvmSerializable
{

	public VectorCloudReportCategoriesBean()
	{

	}

	public VectorCloudReportCategoriesBean(SoapObject soap)
	{
		if (soap == null)
			return;
		if (soap != null) {
			int propCount = soap.getPropertyCount();
			for (int i=0; i<propCount; i++) {
				Object test=soap.getProperty(i);
				// The exact-class test skips nulls and any value that is not itself a SoapObject,
				// such as a primitive child, so list positions can differ from the child
				// positions.
				if(test!=null && test.getClass().equals(SoapObject.class)){
					SoapObject zort = (SoapObject) soap.getProperty(i);
					CloudReportCategoriesBean item = new CloudReportCategoriesBean(zort);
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
		info.name = "CloudReportCategoriesBean";
		info.type = CloudReportCategoriesBean.class;
	}

	@Override // KvmSerializable
	public void setProperty(int index, Object value)
	{
	}
}
