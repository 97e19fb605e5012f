/*
 * Turns a SOAP response into a typed list of SuggestiveQualsBean and exposes that list to ksoap2
 * as a serializable array. The list size is the property count, and each element is reported under
 * one shared name and type.
 */
package com.calnono.pos.cloud.services;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorSuggestiveQualsBean extends Vector<SuggestiveQualsBean> 
										 implements Serializable, KvmSerializable {
	
	private static final long serialVersionUID = 0L;

	public VectorSuggestiveQualsBean() {
		super();
	}
	
	public VectorSuggestiveQualsBean(SoapObject vectorSoap) {
		super();
		if (vectorSoap == null) {
			return;
		}
		
		if (vectorSoap != null) {
			int count = vectorSoap.getPropertyCount();
			for (int i = 0; i < count; i++) {
				// Only children whose class is exactly SoapObject become beans. Null or primitive
				// children are skipped, so the list can be shorter than count.
				if (vectorSoap.getProperty(i) != null && vectorSoap.getProperty(i).getClass().equals(SoapObject.class)) {
					SoapObject psSoap = (SoapObject) vectorSoap.getProperty(i);
					SuggestiveQualsBean ps = new SuggestiveQualsBean(psSoap);
					this.add(ps);
				} 
			}
		}
	}

	@Override
	public Object getProperty(int index) {
		return this.get(index);
	}

	@Override
	public int getPropertyCount() {
		return this.size();
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int location, Hashtable properties,
			PropertyInfo pInfo) {
		// location is ignored because every element shares this name and type.
		pInfo.name = "suggestivequalsbean";
		pInfo.type = SuggestiveQualsBean.class;
	}

	@Override
	public void setProperty(int index, Object value) {
	}
	
}
