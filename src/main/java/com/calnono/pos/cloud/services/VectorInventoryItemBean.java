package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/*************************************************************************************************
 * Custom Vector Type to be used in serializing collections within the POJO.
 ***/
public class VectorInventoryItemBean extends Vector<InventoryItemBean> implements KvmSerializable {
	
	/**
	 * Vector is already Serializable, so this value pins the stream version. Changing it breaks
	 * reading instances serialized earlier.
	 */
	private static final long serialVersionUID = 1L;

	public VectorInventoryItemBean() {}
	
	/**
	 * A null response leaves the list empty. Otherwise records are added in response order.
	 */
	public VectorInventoryItemBean(SoapObject vectorResult) {
		/**  If there is no result object then there are no results to read                        **/
		/**  Hence no need to proceed with reading the results - return                            **/
		if (vectorResult == null) {
			return;
		}
		
		if (vectorResult != null) {

		    int cntr = vectorResult.getPropertyCount();
		    for (int i=0; i<cntr; i++) {
		    	Object testResult = vectorResult.getProperty(i);
		    	// Only exact SoapObject entries are converted. Nulls, primitives and subclasses
		    	// are dropped.
		    	if ((testResult != null) && (testResult.getClass().equals(SoapObject.class))) {
		    		SoapObject oneRecord = (SoapObject)vectorResult.getProperty(i);
		    		add(new InventoryItemBean(oneRecord));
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
	 * Every item uses this element name and type, whatever the index.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		info.name = "InventoryItemBean";
		info.type = InventoryItemBean.class;
	}

	@Override
	public void setProperty(int index, Object value) {
		// DO NOTHING
	}

}
