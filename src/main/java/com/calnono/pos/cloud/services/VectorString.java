/*
 * Gathers the text of a SOAP list's primitive children into a Vector of String. It exposes the
 * strings to ksoap2 by index, with each element described as a String property.
 */
package com.calnono.pos.cloud.services;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class VectorString extends Vector<String> implements KvmSerializable, Serializable {

	private static final long serialVersionUID = 1L;

	public VectorString() {
		super();
	}

	public VectorString(SoapObject list) {
		super();

		if (list == null)
			return;

		if (list != null) {
			int size = list.getPropertyCount();

			for (int i0 = 0; i0 < size; i0++) {
				Object ls = list.getProperty(i0);
				// Here the test is for exact SoapPrimitive rather than SoapObject, so nested
				// SoapObject children and nulls are skipped. Each kept child contributes its
				// toString() text.
				if (ls != null && ls.getClass().equals(SoapPrimitive.class)) {
					add(((SoapPrimitive) list.getProperty(i0)).toString());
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
		// All elements share this name and type whatever idx is requested.
		propertyInfo.name = "String";
		propertyInfo.type = String.class;
	}

	@Override
	public void setProperty(int index, Object value) {
		
	}
}
