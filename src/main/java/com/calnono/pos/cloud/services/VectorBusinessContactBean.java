/*
 * Turns the child elements of a ksoap2 response into a list of BusinessContactBean objects. It
 * then serves those objects back to ksoap2 by index, with one element name and type for all of
 * them.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorBusinessContactBean extends Vector<BusinessContactBean> implements KvmSerializable{

	public VectorBusinessContactBean(){}
	
	/**
	 * Keeps the children's order and wraps only those whose exact class is SoapObject. For
	 * example, children of object, text and object give a two-item list.
	 */
	public VectorBusinessContactBean(SoapObject soapObject) {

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
					this.add(new BusinessContactBean(j));
					continue;
				}
			}
		}
	}
	
	/**
	 * Delegates to Vector.get, so an index that is out of range throws rather than returning null.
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
	 * The index is ignored, because each item is described the same way.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		info.name = "BusinessContactBean";
		info.type = BusinessContactBean.class;
	}

	@Override
	public void setProperty(int index, Object value) {
	}

}
