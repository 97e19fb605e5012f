/*
 * Converts a SOAP response into a list of VendorBean and lets ksoap2 read it back as an array, one
 * property per element.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorVendorBean extends Vector<VendorBean> implements KvmSerializable {

	public VectorVendorBean() {
		super();
	}
	
	public VectorVendorBean(SoapObject vectorSoap) {
		super();
		if (vectorSoap == null) {
			return;
		}
		
		if (vectorSoap != null) {
			int count = vectorSoap.getPropertyCount();
			for (int i = 0; i < count; i++) {
				// Children that are null or not exactly SoapObject are dropped, so indexes in this
				// list need not match indexes in vectorSoap.
				if (vectorSoap.getProperty(i) != null && vectorSoap.getProperty(i).getClass().equals(SoapObject.class)) {
					SoapObject psSoap = (SoapObject) vectorSoap.getProperty(i);
					VendorBean ps = new VendorBean(psSoap);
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
		// Every index gets the same name and type, so location is unused.
		pInfo.name = "VendorBean";
		pInfo.type = VendorBean.class;
	}

	@Override
	public void setProperty(int index, Object value) {
	}

}
