/*
 * Turns a SOAP list into SnapshotDailySalesSummaryDiscounts items and lets ksoap2 serialise the
 * vector back by index, position for position.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorSnapshotDailySalesSummaryDiscounts extends Vector<SnapshotDailySalesSummaryDiscounts> implements KvmSerializable {
	
	public VectorSnapshotDailySalesSummaryDiscounts() {
		super();
	}
	
	public VectorSnapshotDailySalesSummaryDiscounts(SoapObject list) {
		super();

		if (list == null)
			return;

		if (list != null) {
			int size = list.getPropertyCount();

			for (int i0 = 0; i0 < size; i0++) {

				Object ls = list.getProperty(i0);
				// Because of the exact-class test, a SoapObject subclass is ignored along with
				// nulls and primitives. Ignored children leave no gap, so later items move down.
				if (ls != null && ls.getClass().equals(SoapObject.class)) {
					SoapObject j = (SoapObject) list.getProperty(i0);
					add(new SnapshotDailySalesSummaryDiscounts(j));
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
		propertyInfo.name = "SnapshotDailySalesSummaryDiscounts";
		propertyInfo.type = SnapshotDailySalesSummaryDiscounts.class;
	}

	@Override
	public void setProperty(int index, Object value) {
		
	}
}
