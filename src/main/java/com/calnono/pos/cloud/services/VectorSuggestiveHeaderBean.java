/*
 * Builds SuggestiveHeaderBean items from the SoapObject children of a SOAP list. The vector serves
 * as the property source for ksoap2, index for index, and can also go through Java serialisation.
 */
package com.calnono.pos.cloud.services;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorSuggestiveHeaderBean extends Vector<SuggestiveHeaderBean> implements Serializable, KvmSerializable {
	
	/**
	 * Stream version used when the vector is Java-serialised.
	 */
	private static final long serialVersionUID = 0L;

	public VectorSuggestiveHeaderBean() {
		super();
	}
	
	public VectorSuggestiveHeaderBean(SoapObject list) {
		super();

		if (list == null)
			return;

		if (list != null) {
			int size = list.getPropertyCount();

			for (int i0 = 0; i0 < size; i0++) {

				Object ls = list.getProperty(i0);
				// The child must be non-null and exactly a SoapObject. Other children are skipped,
				// so a list of three with one primitive yields two headers.
				if (ls != null && ls.getClass().equals(SoapObject.class)) {
					SoapObject j = (SoapObject) list.getProperty(i0);
					add(new SuggestiveHeaderBean(j));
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
		// Lower-case name, unlike the class name, used for every index.
		propertyInfo.name = "suggestiveheaderbean";
		propertyInfo.type = SuggestiveHeaderBean.class;
	}

	@Override
	public void setProperty(int index, Object value) {
		
	}
}
