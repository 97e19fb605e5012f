/*
 * Holds SnapshotDailySalesSummaryPayments items parsed from a SOAP list. ksoap2 can walk the
 * vector as properties, getPropertyCount giving the bound and getProperty the item at each
 * position.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorSnapshotDailySalesSummaryPayments extends Vector<SnapshotDailySalesSummaryPayments> implements KvmSerializable {
	
	public VectorSnapshotDailySalesSummaryPayments() {
		super();
	}
	
	public VectorSnapshotDailySalesSummaryPayments(SoapObject list) {
		super();

		if (list == null)
			return;

		if (list != null) {
			int size = list.getPropertyCount();

			for (int i0 = 0; i0 < size; i0++) {

				Object ls = list.getProperty(i0);
				// Only an exact SoapObject child becomes an item. With children object, primitive,
				// object, the result holds the two objects at indices 0 and 1.
				if (ls != null && ls.getClass().equals(SoapObject.class)) {
					SoapObject j = (SoapObject) list.getProperty(i0);
					add(new SnapshotDailySalesSummaryPayments(j));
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
		propertyInfo.name = "SnapshotDailySalesSummaryPayments";
		propertyInfo.type = SnapshotDailySalesSummaryPayments.class;
	}

	@Override
	public void setProperty(int index, Object value) {
		
	}
}
