/*
 * Wraps StreetNameLkupBean items read from a SOAP list's SoapObject children. It serves them to
 * ksoap2 as properties, one per vector position.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorStreetNameLkupBean extends Vector<StreetNameLkupBean> implements KvmSerializable {
	
	public VectorStreetNameLkupBean() {
		super();
	}
	
	public VectorStreetNameLkupBean(SoapObject list) {
		super();

		if (list == null)
			return;

		if (list != null) {
			int size = list.getPropertyCount();

			for (int i0 = 0; i0 < size; i0++) {

				Object ls = list.getProperty(i0);
				// Only non-null children of class exactly SoapObject are added. With children
				// object, null, object, the vector ends with two items.
				if (ls != null && ls.getClass().equals(SoapObject.class)) {
					SoapObject j = (SoapObject) list.getProperty(i0);
					add(new StreetNameLkupBean(j));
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
		// Reported unchanged for every idx.
		propertyInfo.name = "StreetNameLkupBean";
		propertyInfo.type = StreetNameLkupBean.class;
	}

	@Override
	public void setProperty(int index, Object value) {
		
	}

}
