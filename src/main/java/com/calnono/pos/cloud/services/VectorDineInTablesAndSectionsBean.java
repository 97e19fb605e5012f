package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/*************************************************************************************************
 * Custom Vector Type to be used in serializing collections within the POJO.
 ***/
public class VectorDineInTablesAndSectionsBean extends Vector<DineInTablesAndSectionsBean> implements KvmSerializable {
	
	public VectorDineInTablesAndSectionsBean() {
		
	}
	
	/**
	 * Converts each record of the response into a bean. A null response gives an empty list.
	 */
	public VectorDineInTablesAndSectionsBean(SoapObject vectorResult) {
		/**  If there is no result object then there are no results to read                        **/
		/**  Hence no need to proceed with reading the results - return                            **/
		if (vectorResult == null) {
			return;
		}
		
		if (vectorResult != null) {

		    int cntr = vectorResult.getPropertyCount();
		    for (int i=0; i<cntr; i++) {
		    	Object testResult = vectorResult.getProperty(i);
		    	// The check uses exact class equality, so nulls, primitives and SoapObject
		    	// subclasses never reach the bean constructor.
		    	if ((testResult != null) && (testResult.getClass().equals(SoapObject.class))) {
		    		SoapObject oneRecord = (SoapObject)vectorResult.getProperty(i);
		    		add(new DineInTablesAndSectionsBean(oneRecord));
		    	}
		    }
			
		}
		
		
	}
	
	/**
	 * getProperty and getPropertyCount expose the list itself, so items are serialized in list
	 * order. An index outside 0 to size minus 1 throws from Vector.get.
	 */
	@Override
	public Object getProperty(int index) {
		return this.get(index);
	}

	@Override
	public int getPropertyCount() {
		return this.size();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		info.name = "dineintablesandsectionsbean";
		info.type = DineInTablesAndSectionsBean.class;
	}

	@Override
	public void setProperty(int index, Object value) {
		// DO NOTHING
	}

}
