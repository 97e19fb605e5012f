/*
 * Maps a SOAP list's SoapObject children to SnapshotDailySalesSummaryRefunds items in their
 * original order. It lets ksoap2 serialise them by index through KvmSerializable.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorSnapshotDailySalesSummaryRefunds extends Vector<SnapshotDailySalesSummaryRefunds> implements KvmSerializable {
	
	public VectorSnapshotDailySalesSummaryRefunds() {
		super();
	}
	
	public VectorSnapshotDailySalesSummaryRefunds(SoapObject list) {
		super();

		if (list == null)
			return;

		if (list != null) {
			int size = list.getPropertyCount();

			for (int i0 = 0; i0 < size; i0++) {

				Object ls = list.getProperty(i0);
				// The child must be non-null and of class exactly SoapObject. Anything else is
				// passed over without leaving a placeholder.
				if (ls != null && ls.getClass().equals(SoapObject.class)) {
					SoapObject j = (SoapObject) list.getProperty(i0);
					add(new SnapshotDailySalesSummaryRefunds(j));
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
		propertyInfo.name = "SnapshotDailySalesSummaryRefunds";
		propertyInfo.type = SnapshotDailySalesSummaryRefunds.class;
	}

	@Override
	public void setProperty(int index, Object value) {
		
	}
}
