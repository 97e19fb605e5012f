/*
 * Keeps SnapshotServerSalesBean items built from a SOAP list's SoapObject children. It reports
 * them to ksoap2 as indexed properties whose count is the vector's size.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorSnapshotServerSalesBean extends Vector<SnapshotServerSalesBean> implements KvmSerializable {

	/**
	 * Fixed stream version for Java serialisation of the inherited Vector state.
	 */
	private static final long serialVersionUID = 1L;

	public VectorSnapshotServerSalesBean() {
		super();
	}

	public VectorSnapshotServerSalesBean(SoapObject list) {
		super();

		if (list == null)
			return;

		if (list != null) {
			int size = list.getPropertyCount();

			for (int i0 = 0; i0 < size; i0++) {

				Object ls = list.getProperty(i0);
				// A child is converted only when it is non-null and exactly a SoapObject. Skipped
				// children leave no gap in the vector.
				if (ls != null && ls.getClass().equals(SoapObject.class)) {
					SoapObject j = (SoapObject) list.getProperty(i0);
					add(new SnapshotServerSalesBean(j));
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
		propertyInfo.name = "SnapshotServerSalesBean";
		propertyInfo.type = SnapshotServerSalesBean.class;
	}

	@Override
	public void setProperty(int index, Object value) {
		
	}
}
