/*
 * Collects ServicePurchaseConsumableBean items from a SOAP list and serves them back to ksoap2 as
 * indexed properties. Property count and order equal the vector's size and order.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorServicePurchaseConsumableBean extends Vector<ServicePurchaseConsumableBean> implements KvmSerializable {
	
	public VectorServicePurchaseConsumableBean() {
		super();
	}
	
	public VectorServicePurchaseConsumableBean(SoapObject list) {
		super();

		if (list == null)
			return;

		if (list != null) {
			int size = list.getPropertyCount();

			for (int i0 = 0; i0 < size; i0++) {

				Object ls = list.getProperty(i0);
				// Skips any child that is null or not exactly a SoapObject. For example, a list
				// with three children, one of them a primitive, yields two beans at positions 0
				// and 1.
				if (ls != null && ls.getClass().equals(SoapObject.class)) {
					SoapObject j = (SoapObject) list.getProperty(i0);
					add(new ServicePurchaseConsumableBean(j));
				}
			}
		}

	}
	
	@Override
	public Object getProperty(int idx) {
		return get(idx);
	}

	@Override
	public int getPropertyCount() {
		return size();
	}

	@Override
	public void getPropertyInfo(int idx, Hashtable hashtable, PropertyInfo propertyInfo) {
		propertyInfo.name = "ServicePurchaseConsumableBean";
		propertyInfo.type = ServicePurchaseConsumableBean.class;
	}

	@Override
	public void setProperty(int index, Object value) {
		
	}
}
