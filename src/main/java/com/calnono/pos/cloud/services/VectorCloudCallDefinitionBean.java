/*
 * Fills a Vector with CloudCallDefinitionBean objects parsed from the child elements of a ksoap2
 * response. It describes each entry to ksoap2 by index, all with the same element name and class.
 */
package com.calnono.pos.cloud.services;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorCloudCallDefinitionBean extends Vector<CloudCallDefinitionBean> implements KvmSerializable, Serializable{

	private static final long serialVersionUID = 1L;
	public VectorCloudCallDefinitionBean(){}
	
	/**
	 * Iterates the element's properties from index 0 upward. Only children whose runtime class is
	 * exactly SoapObject are converted, so any other value is left out and the list can be shorter
	 * than the child count.
	 */
	public VectorCloudCallDefinitionBean(SoapObject soapObject) {

		if (soapObject == null){
			return;
		}

		Object property = null;
		if (soapObject != null){
			int c = soapObject.getPropertyCount();
			for(int i = 0; i<c; i++){
				property = soapObject.getProperty(i);
				if (property != null && property.getClass().equals(SoapObject.class)){
					SoapObject j = (SoapObject) soapObject.getProperty(i);
					this.add(new CloudCallDefinitionBean(j));
					continue;
				}
			}
		}
	}
	
	/**
	 * Delegates to Vector.get, so an index outside 0 to size()-1 raises an exception instead of
	 * returning null.
	 */
	@Override
	public Object getProperty(int index) {
		return this.get(index);
	}

	@Override
	public int getPropertyCount() {
		return this.size(); 
	}

	/**
	 * The index is not used, because every entry is a CloudCallDefinitionBean under one name.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		info.name = "CloudCallDefinitionBean";
		info.type = CloudCallDefinitionBean.class;
	}

	@Override
	public void setProperty(int index, Object value) {
	}

}
