/*
 * Maps a SOAP element holding one vector-typed child, "arySplitBeans", to and from this bean. The
 * SoapObject constructor reads the child, and the KvmSerializable index methods expose it to the
 * ksoap2 serializer.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class SplitCloudCartOrderHeaderWSBeans implements KvmSerializable {
	
	public VectorCloudCartOrderHeaderWSBean arySplitBeans;
	
	public SplitCloudCartOrderHeaderWSBeans(){}
	
	/**
	 * A null root leaves arySplitBeans null. When the child is present, it is cast to SoapObject
	 * and handed whole to the vector type's constructor. The cast throws ClassCastException if the
	 * child arrived as a primitive.
	 */
	public SplitCloudCartOrderHeaderWSBeans(SoapObject rootObject){
		if(rootObject == null)
			return;
		if(rootObject.hasProperty("arySplitBeans")){
        	SoapObject tempResultObj			= (SoapObject)rootObject.getProperty("arySplitBeans");
        	arySplitBeans							= new VectorCloudCartOrderHeaderWSBean(tempResultObj);
        }
	} 

	@Override
	public Object getProperty(int index) {
		switch(index){
			case 0:
				return arySplitBeans;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 1;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// Index 0 is the only property, which matches getPropertyCount returning 1 and the single
		// case in getProperty.
		switch(index){
			case 0:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "arySplitBeans";
				break;
			default:
				break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		
	}

	public VectorCloudCartOrderHeaderWSBean getArySplitBeans() {
		return arySplitBeans;
	}

	public void setArySplitBeans(VectorCloudCartOrderHeaderWSBean arySplitBeans) {
		this.arySplitBeans = arySplitBeans;
	}

}
