/*
 * Fills a Vector with SnapshotDailySalesSummarySalesByHour items taken from the SoapObject
 * children of a SOAP list. It serves them back to ksoap2 by index through KvmSerializable.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorSnapshotDailySalesSummarySalesByHour extends Vector<SnapshotDailySalesSummarySalesByHour> implements KvmSerializable {
	
	public VectorSnapshotDailySalesSummarySalesByHour() {
		super();
	}
	
	public VectorSnapshotDailySalesSummarySalesByHour(SoapObject list) {
		super();

		if (list == null)
			return;

		if (list != null) {
			int size = list.getPropertyCount();

			for (int i0 = 0; i0 < size; i0++) {

				Object ls = list.getProperty(i0);
				// Only non-null children of exact class SoapObject are kept. The rest are dropped,
				// so item positions may not match the source child indices.
				if (ls != null && ls.getClass().equals(SoapObject.class)) {
					SoapObject j = (SoapObject) list.getProperty(i0);
					add(new SnapshotDailySalesSummarySalesByHour(j));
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
		propertyInfo.name = "SnapshotDailySalesSummarySalesByHour";
		propertyInfo.type = SnapshotDailySalesSummarySalesByHour.class;
	}

	@Override
	public void setProperty(int index, Object value) {
		
	}
}
