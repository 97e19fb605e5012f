/*
 * Wraps RefundsBean items in a Vector that ksoap2 can read and write through KvmSerializable. The
 * vector is built either empty or from a parsed SOAP list, and each property index maps straight
 * to a vector position.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorRefundsBean extends Vector<RefundsBean> implements KvmSerializable {
	
	public VectorRefundsBean() {
		super();
	}
	
	public VectorRefundsBean(SoapObject list) {
		super();

		if (list == null)
			return;

		if (list != null) {
			int size = list.getPropertyCount();

			for (int i0 = 0; i0 < size; i0++) {

				Object ls = list.getProperty(i0);
				// Only children whose runtime class is exactly SoapObject are wrapped. A null,
				// primitive or subclass child is dropped, so later items shift down.
				if (ls != null && ls.getClass().equals(SoapObject.class)) {
					SoapObject j = (SoapObject) list.getProperty(i0);
					add(new RefundsBean(j));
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
		propertyInfo.name = "RefundsBean";
		propertyInfo.type = RefundsBean.class;
	}

	@Override
	public void setProperty(int index, Object value) {
	}
}
