/*
 * Builds SnapshotDailySalesSummarySalesByCat items from a SOAP list and exposes them to ksoap2 as
 * properties. Property index equals vector index, and the count equals size().
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorSnapshotDailySalesSummarySalesByCat extends Vector<SnapshotDailySalesSummarySalesByCat> implements KvmSerializable {
	
	public VectorSnapshotDailySalesSummarySalesByCat() {
		super();
	}
	
	public VectorSnapshotDailySalesSummarySalesByCat(SoapObject list) {
		super();

		if (list == null)
			return;

		if (list != null) {
			int size = list.getPropertyCount();

			for (int i0 = 0; i0 < size; i0++) {

				Object ls = list.getProperty(i0);
				// Accepts only children whose class is exactly SoapObject. A list of four with one
				// null child produces three items, keeping their relative order.
				if (ls != null && ls.getClass().equals(SoapObject.class)) {
					SoapObject j = (SoapObject) list.getProperty(i0);
					add(new SnapshotDailySalesSummarySalesByCat(j));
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
		propertyInfo.name = "SnapshotDailySalesSummarySalesByCat";
		propertyInfo.type = SnapshotDailySalesSummarySalesByCat.class;
	}

	@Override
	public void setProperty(int index, Object value) {
		
	}
}
