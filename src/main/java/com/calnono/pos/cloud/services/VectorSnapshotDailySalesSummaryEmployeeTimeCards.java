/*
 * Builds a Vector of SnapshotDailySalesSummaryEmployeeTimeCards from the SoapObject children of a
 * SOAP list. It exposes those items to ksoap2 as indexed properties, with the count taken from
 * size().
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorSnapshotDailySalesSummaryEmployeeTimeCards extends Vector<SnapshotDailySalesSummaryEmployeeTimeCards> implements KvmSerializable {
	
	public VectorSnapshotDailySalesSummaryEmployeeTimeCards() {
		super();
	}
	
	/**
	 * A null list leaves the vector empty rather than throwing.
	 */
	public VectorSnapshotDailySalesSummaryEmployeeTimeCards(SoapObject list) {
		super();

		if (list == null)
			return;

		if (list != null) {
			int size = list.getPropertyCount();

			for (int i0 = 0; i0 < size; i0++) {

				Object ls = list.getProperty(i0);
				// A child is kept only if it is non-null and its class is exactly SoapObject. Two
				// SoapObject children around one primitive give a vector of size 2.
				if (ls != null && ls.getClass().equals(SoapObject.class)) {
					SoapObject j = (SoapObject) list.getProperty(i0);
					add(new SnapshotDailySalesSummaryEmployeeTimeCards(j));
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
		propertyInfo.name = "SnapshotDailySalesSummaryEmployeeTimeCards";
		propertyInfo.type = SnapshotDailySalesSummaryEmployeeTimeCards.class;
	}

	@Override
	public void setProperty(int index, Object value) {
		
	}
}
