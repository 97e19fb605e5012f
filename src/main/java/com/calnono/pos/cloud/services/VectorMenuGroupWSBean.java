package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/*************************************************************************************************
 * Custom Vector Type to be used in serializing collections within the POJO.
 ***/
public class VectorMenuGroupWSBean extends Vector<MenuGroupWSBean> implements KvmSerializable {
	
	public VectorMenuGroupWSBean() {
		
	}
	
	/**
	 * Builds one bean per record, in the order received. A null response means an empty list.
	 */
	public VectorMenuGroupWSBean(SoapObject vectorResult) {
		/**  If there is no result object then there are no results to read                        **/
		/**  Hence no need to proceed with reading the results - return                            **/
		if (vectorResult == null) {
			return;
		}
		
		if (vectorResult != null) {

		    int cntr = vectorResult.getPropertyCount();
		    for (int i=0; i<cntr; i++) {
		    	Object testResult = vectorResult.getProperty(i);
		    	// Exact class equality skips nulls, primitives and SoapObject subclasses, so the
		    	// list can be shorter than the property count.
		    	if ((testResult != null) && (testResult.getClass().equals(SoapObject.class))) {
		    		SoapObject oneRecord = (SoapObject)vectorResult.getProperty(i);
		    		add(new MenuGroupWSBean(oneRecord));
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

	/**
	 * The index is ignored. Each item is written with this element name and type.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		info.name = "menugroupwsbean";
		info.type = MenuGroupWSBean.class;
	}

	@Override
	public void setProperty(int index, Object value) {
		// DO NOTHING
	}

}
