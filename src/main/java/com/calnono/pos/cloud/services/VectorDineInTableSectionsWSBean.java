package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/*************************************************************************************************
 * Custom Vector Type to be used in serializing collections within the POJO.
 ***/
@SuppressWarnings("rawtypes")
public class VectorDineInTableSectionsWSBean extends Vector<DineInTableSectionsWSBean> implements KvmSerializable {

	public VectorDineInTableSectionsWSBean() {
		
	}
	
	/**
	 * Fills the list from a SOAP response in the order the records arrive. A null response means
	 * an empty list.
	 */
	public VectorDineInTableSectionsWSBean(SoapObject vectorResult) {
		/**  If there is no result object then there are no results to read                        **/
		/**  Hence no need to proceed with reading the results - return                            **/
		if (vectorResult == null) {
			return;
		}
		
		if (vectorResult != null) {

		    int cntr = vectorResult.getPropertyCount();
		    for (int i=0; i<cntr; i++) {
		    	Object testResult = vectorResult.getProperty(i);
		    	// Anything that is not exactly a SoapObject, including null, is dropped rather
		    	// than converted.
		    	if ((testResult != null) && (testResult.getClass().equals(SoapObject.class))) {
		    		SoapObject oneRecord = (SoapObject)vectorResult.getProperty(i);
		    		add(new DineInTableSectionsWSBean(oneRecord));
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
	 * The element name is case-sensitive. It applies to every item regardless of index.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		info.name = "DineInTableSectionsWSBean";
		info.type = DineInTableSectionsWSBean.class;
	}

	@Override
	public void setProperty(int index, Object value) {
		// DO NOTHING
	}

}
