/*
 * Parses the SoapObject children of a SOAP list into SocialShareWSBean items. It lets ksoap2 write
 * them back by index, property count being the vector size.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorSocialShareWSBean extends Vector<SocialShareWSBean> implements KvmSerializable {
	
	public VectorSocialShareWSBean() {
		super();
	}
	
	public VectorSocialShareWSBean(SoapObject list) {
		super();

		if (list == null)
			return;

		if (list != null) {
			int size = list.getPropertyCount();

			for (int i0 = 0; i0 < size; i0++) {

				Object ls = list.getProperty(i0);
				// Exact-class match on SoapObject, so nulls, primitives and subclasses are dropped
				// without a placeholder.
				if (ls != null && ls.getClass().equals(SoapObject.class)) {
					SoapObject j = (SoapObject) list.getProperty(i0);
					add(new SocialShareWSBean(j));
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
		// The name here is all lower case, unlike the class name, and is reported for every index.
		propertyInfo.name = "socialsharewsbean";
		propertyInfo.type = SocialShareWSBean.class;
	}

	@Override
	public void setProperty(int index, Object value) {
		
	}

}
