/*
 * Decodes the nested objects of a SOAP reply into CouponHeaderBean elements and makes the
 * resulting Vector serializable by ksoap2, which reads its size and elements by index.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorCouponHeaderBean extends Vector<CouponHeaderBean>  implements KvmSerializable
{
	private static final long serialVersionUID = 1L;


	/**
	 * The no-argument form starts empty; elements are then added with Vector methods.
	 */
	public VectorCouponHeaderBean()
	{

	}

	public VectorCouponHeaderBean(SoapObject soap)
	{
		if (soap == null)
			return;
		if (soap != null) {
			int propCount = soap.getPropertyCount();
			for (int i=0; i<propCount; i++) {
				Object test=soap.getProperty(i);
				// Filtering on exact class keeps the cast below from failing on primitive or null
				// children.
				if(test!=null && test.getClass().equals(SoapObject.class)){
					SoapObject zort = (SoapObject) soap.getProperty(i);
					CouponHeaderBean item = new CouponHeaderBean(zort);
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
		// The same descriptor is returned for every index.
		info.name = "CouponHeaderBean";
		info.type = CouponHeaderBean.class;
	}

	@Override // KvmSerializable
	public void setProperty(int index, Object value)
	{
	}
}
