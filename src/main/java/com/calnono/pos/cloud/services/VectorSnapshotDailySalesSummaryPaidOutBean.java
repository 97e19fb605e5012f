/*
 * Reads the SoapObject children of a SOAP list into SnapshotDailySalesSummaryPaidOutBean items. It
 * hands them back to ksoap2 through KvmSerializable, where property index equals vector position.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorSnapshotDailySalesSummaryPaidOutBean extends Vector<SnapshotDailySalesSummaryPaidOutBean> implements KvmSerializable {
	
	public VectorSnapshotDailySalesSummaryPaidOutBean() {
		super();
	}
	
	public VectorSnapshotDailySalesSummaryPaidOutBean(SoapObject list) {
		super();

		if (list == null)
			return;

		if (list != null) {
			int size = list.getPropertyCount();

			for (int i0 = 0; i0 < size; i0++) {

				Object ls = list.getProperty(i0);
				// Nulls, primitives and SoapObject subclasses fail this check and are left out.
				// Vector positions can therefore differ from the list's child indices.
				if (ls != null && ls.getClass().equals(SoapObject.class)) {
					SoapObject j = (SoapObject) list.getProperty(i0);
					add(new SnapshotDailySalesSummaryPaidOutBean(j));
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
		propertyInfo.name = "SnapshotDailySalesSummaryPaidOutBean";
		propertyInfo.type = SnapshotDailySalesSummaryPaidOutBean.class;
	}

	@Override
	public void setProperty(int index, Object value) {
		
	}
}
