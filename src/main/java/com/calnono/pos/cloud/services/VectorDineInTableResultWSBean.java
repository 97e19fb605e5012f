package com.calnono.pos.cloud.services;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/*************************************************************************************************
 * Custom Vector Type to be used in serializing collections within the POJO.
 ***/
public class VectorDineInTableResultWSBean extends Vector<DineInTableResultWSBean> implements Serializable, KvmSerializable {

	/**
	 * Changing this value stops previously Java-serialized instances from being read back.
	 */
	private static final long serialVersionUID = 0;

	public VectorDineInTableResultWSBean() {
		
	}
	
	/**
	 * A null response leaves the list empty. Otherwise one bean is added per record, in response
	 * order.
	 */
	public VectorDineInTableResultWSBean(SoapObject vectorResult) {
		/**  If there is no result object then there are no results to read                        **/
		/**  Hence no need to proceed with reading the results - return                            **/
		if (vectorResult == null) {
			return;
		}
		
		if (vectorResult != null) {

		    int cntr = vectorResult.getPropertyCount();
		    for (int i=0; i<cntr; i++) {
		    	Object testResult = vectorResult.getProperty(i);
		    	// The exact class match skips null entries, primitives and SoapObject subclasses,
		    	// so there may be fewer beans than properties.
		    	if ((testResult != null) && (testResult.getClass().equals(SoapObject.class))) {
		    		SoapObject oneRecord = (SoapObject)vectorResult.getProperty(i);
		    		add(new DineInTableResultWSBean(oneRecord));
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
		info.name = "dineintableresultwsbean";
		info.type = DineInTableResultWSBean.class;
	}

	@Override
	public void setProperty(int index, Object value) {
		// DO NOTHING
	}

}
