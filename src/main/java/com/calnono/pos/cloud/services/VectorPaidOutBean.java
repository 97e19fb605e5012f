/*
 * Holds PaidOutBean records as a list that ksoap2 can read as SOAP properties. The SoapObject
 * constructor fills it from a response, and the KvmSerializable methods expose the elements by
 * index.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

@SuppressWarnings("rawtypes")
public class VectorPaidOutBean extends Vector<PaidOutBean> implements KvmSerializable {
	
	
	public VectorPaidOutBean() {}
	
	public VectorPaidOutBean(SoapObject resultVector) {
		/**  If there is no result object then there are no results to read                        **/
		/**  Hence no need to proceed with reading the results - return                            **/
		if (resultVector == null) {
			return;
		}
		
		if (resultVector != null) {

		    int cntr = resultVector.getPropertyCount();
		    for (int i=0; i<cntr; i++) {
		    	Object testResult = resultVector.getProperty(i);
		    	// Only properties whose class is exactly SoapObject become beans. Primitives,
		    	// nulls and subclasses are skipped, so a response with three properties whose
		    	// second is a primitive yields two beans, at indexes 0 and 1.
		    	if ((testResult != null) && (testResult.getClass().equals(SoapObject.class))) {
		    		SoapObject oneRecord = (SoapObject)resultVector.getProperty(i);
		    		add(new PaidOutBean(oneRecord));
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

	@SuppressWarnings("unchecked")
	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		// Every index reports the same name and type.
		info.name = "PaidOutBean";
		info.type = PaidOutBean.class;
	}

	@Override
	public void setProperty(int index, Object value) {
		// DO NOTHING
	}

}
