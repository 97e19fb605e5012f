/*
 * Converts SoapObject children of a SOAP list into SnapshotDailySalesSummaryRegisterDrawer items.
 * The vector then acts as the property source when ksoap2 writes it out, one property per stored
 * item.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorSnapshotDailySalesSummaryRegisterDrawer extends Vector<SnapshotDailySalesSummaryRegisterDrawer> implements KvmSerializable {
	
	public VectorSnapshotDailySalesSummaryRegisterDrawer() {
		super();
	}
	
	/**
	 * With a null list the constructor returns an empty vector.
	 */
	public VectorSnapshotDailySalesSummaryRegisterDrawer(SoapObject list) {
		super();

		if (list == null)
			return;

		if (list != null) {
			int size = list.getPropertyCount();

			for (int i0 = 0; i0 < size; i0++) {

				Object ls = list.getProperty(i0);
				// Children that are null, primitive or a subclass of SoapObject are skipped.
				// Result size can be smaller than getPropertyCount of the input.
				if (ls != null && ls.getClass().equals(SoapObject.class)) {
					SoapObject j = (SoapObject) list.getProperty(i0);
					add(new SnapshotDailySalesSummaryRegisterDrawer(j));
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
		propertyInfo.name = "SnapshotDailySalesSummaryRegisterDrawer";
		propertyInfo.type = SnapshotDailySalesSummaryRegisterDrawer.class;
	}

	@Override
	public void setProperty(int index, Object value) {
		
	}
}
