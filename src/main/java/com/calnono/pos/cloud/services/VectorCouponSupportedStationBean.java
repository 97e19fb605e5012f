/*
 * Builds a list of CouponSupportedStationBean from the child objects of a SOAP result and lets
 * ksoap2 serialize it as repeated properties named CouponSupportedStationBean, indexed by list
 * position.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorCouponSupportedStationBean extends Vector<CouponSupportedStationBean>  implements KvmSerializable
{

	public VectorCouponSupportedStationBean()
	{

	}

	public VectorCouponSupportedStationBean(SoapObject soap)
	{
		// A null source gives an empty list.
		if (soap == null)
			return;
		if (soap != null) {
			int propCount = soap.getPropertyCount();
			for (int i=0; i<propCount; i++) {
				Object test=soap.getProperty(i);
				// With an exact class match, children [object, primitive, object, null] produce
				// only two beans, at list indexes 0 and 1.
				if(test!=null && test.getClass().equals(SoapObject.class)){
					SoapObject zort = (SoapObject) soap.getProperty(i);
					CouponSupportedStationBean item = new CouponSupportedStationBean(zort);
	             	add(item);
				}
			}
		}
	}


	@Override // KvmSerializable
	public Object getProperty(int index)
	{
		// An index past the end throws from Vector.get.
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
		info.name = "CouponSupportedStationBean";
		info.type = CouponSupportedStationBean.class;
	}

	@Override // KvmSerializable
	public void setProperty(int index, Object value)
	{
	}
}
