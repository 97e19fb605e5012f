/*
 * Builds a list of CloudAddressBean objects from a ksoap2 element. It exposes the list back
 * through KvmSerializable, one property per address, all under the name "cloudaddressbean".
 */
package com.calnono.pos.cloud.services;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorCloudAddressBean extends Vector<CloudAddressBean> implements Serializable, KvmSerializable{

	private static final long serialVersionUID = 0L;
		
	public VectorCloudAddressBean() {
	}
	
	/**
	 * Reads the children in order. A child becomes a CloudAddressBean only if its class is exactly
	 * SoapObject, so null and primitive children are dropped without error.
	 */
	public VectorCloudAddressBean (SoapObject base) {


		if (base == null){
			return;
		}

		Object property = null;
		if (base != null){
			int c = base.getPropertyCount();
			for(int i = 0; i<c; i++){
				property = base.getProperty(i);
				if (property != null && property.getClass().equals(SoapObject.class)){
					SoapObject j = (SoapObject) base.getProperty(i);
					this.add(new CloudAddressBean(j));
					continue;
				}
			}
		}
		
	}

	/**
	 * Delegates to Vector.get, so callers must keep the index below getPropertyCount to avoid an
	 * exception.
	 */
	@Override
	public Object getProperty(int index) {
		return get(index) ;
	}

	@Override
	public int getPropertyCount() {
		return this.size();
	}

	/**
	 * The same name and type are given whatever the index, since the list holds one element type.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable table, PropertyInfo info) {
		info.name = "cloudaddressbean";
        info.type = CloudAddressBean.class;
	}

	@Override
	public void setProperty(int index, Object value) {
	}
	
}
