/*
 * Reads a SOAP list into SnapshotSalesByCatBean items, preserving child order. ksoap2 can then
 * serialise the vector with one property per item.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorSnapshotSalesByCatBean extends Vector<SnapshotSalesByCatBean> implements KvmSerializable {
	
	public VectorSnapshotSalesByCatBean() {
		super();
	}
	
	public VectorSnapshotSalesByCatBean(SoapObject list) {
		super();

		if (list == null)
			return;

		if (list != null) {
			int size = list.getPropertyCount();

			for (int i0 = 0; i0 < size; i0++) {

				Object ls = list.getProperty(i0);
				// Nulls, primitives and SoapObject subclasses are skipped. For example, five
				// children with two primitives give three items.
				if (ls != null && ls.getClass().equals(SoapObject.class)) {
					SoapObject j = (SoapObject) list.getProperty(i0);
					add(new SnapshotSalesByCatBean(j));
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
		propertyInfo.name = "SnapshotSalesByCatBean";
		propertyInfo.type = SnapshotSalesByCatBean.class;
	}

	@Override
	public void setProperty(int index, Object value) {
		
	}
}
