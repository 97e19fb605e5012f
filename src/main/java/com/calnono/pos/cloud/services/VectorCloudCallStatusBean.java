/*
 * Parses a ksoap2 element into a list of CloudCallStatusBean objects. It makes the list readable
 * by ksoap2 as a vector whose property count equals the number of parsed items.
 */
package com.calnono.pos.cloud.services;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorCloudCallStatusBean extends Vector<CloudCallStatusBean> implements KvmSerializable, Serializable{

	private static final long serialVersionUID = 1L;
	public VectorCloudCallStatusBean(){}
	
	/**
	 * Null input leaves the list empty. Otherwise, each child whose class is exactly SoapObject is
	 * wrapped in child order. A child that is null or a primitive is skipped, so two objects among
	 * four children give two items.
	 */
	public VectorCloudCallStatusBean(SoapObject soapObject) {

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
					this.add(new CloudCallStatusBean(j));
					continue;
				}
			}
		}
	}
	
	/**
	 * Delegates to Vector.get, which throws when the index is at or beyond size() or is negative.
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
	 * Every index gets the same name and class, matching the single element type of the list.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		info.name = "CloudCallStatusBean";
		info.type = CloudCallStatusBean.class;
	}

	@Override
	public void setProperty(int index, Object value) {
	}

}
