/*
 * Wraps a ksoap2 element's children as a list of CloudBarChipBean objects. It offers the list back
 * to ksoap2 as an indexed vector, with the item count as the property count.
 */
package com.calnono.pos.cloud.services;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorCloudBarChipBean extends Vector<CloudBarChipBean> implements KvmSerializable, Serializable{

	private static final long serialVersionUID = 1L;
	public VectorCloudBarChipBean(){}
	
	/**
	 * Returns an empty list for null input. Otherwise, it converts each child whose exact class is
	 * SoapObject, in order. Five children with two of them primitives produce three items.
	 */
	public VectorCloudBarChipBean(SoapObject soapObject) {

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
					this.add(new CloudBarChipBean(j));
					continue;
				}
			}
		}
	}
	
	/**
	 * Delegates to Vector.get, which throws ArrayIndexOutOfBoundsException for an index outside
	 * the list.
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
	 * The description is the same for every index, because all entries share the CloudBarChipBean
	 * type.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		info.name = "CloudBarChipBean";
		info.type = CloudBarChipBean.class;
	}

	@Override
	public void setProperty(int index, Object value) {
	}

}
