/*
 * Turns a SOAP object into an ordered list of CouponQualsBean and exposes that list to ksoap2, so
 * the property count and each indexed property come straight from the Vector.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorCouponQualsBean extends Vector<CouponQualsBean>  implements KvmSerializable
{

	public VectorCouponQualsBean()
	{

	}

	public VectorCouponQualsBean(SoapObject soap)
	{
		if (soap == null)
			return;
		if (soap != null) {
			int propCount = soap.getPropertyCount();
			for (int i=0; i<propCount; i++) {
				Object test=soap.getProperty(i);
				// Children that are not exactly SoapObject, nulls included, are skipped without
				// error.
				if(test!=null && test.getClass().equals(SoapObject.class)){
					SoapObject zort = (SoapObject) soap.getProperty(i);
					CouponQualsBean item = new CouponQualsBean(zort);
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
		info.name = "CouponQualsBean";
		info.type = CouponQualsBean.class;
	}

	/**
	 * Leaves the list untouched; ksoap2 writes through this method have no effect.
	 */
	@Override // KvmSerializable
	public void setProperty(int index, Object value)
	{
	}
}
