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
public class VectorDeliverySurchargeWSBean extends Vector<DeliverySurchargeWSBean> implements KvmSerializable {

	public VectorDeliverySurchargeWSBean() {
		
	}
	
	/**
	 * Builds the list from a SOAP response. A null response leaves the list empty. Otherwise
	 * records are added in the order they arrive.
	 */
	public VectorDeliverySurchargeWSBean(SoapObject resultVector) {
		/**  If there is no result object then there are no results to read                        **/
		/**  Hence no need to proceed with reading the results - return                            **/
		if (resultVector == null) {
			return;
		}
		
		if (resultVector != null) {

		    int cntr = resultVector.getPropertyCount();
		    for (int i=0; i<cntr; i++) {
		    	Object testResult = resultVector.getProperty(i);
		    	// Only entries whose class is exactly SoapObject become beans. Null entries,
		    	// primitives and SoapObject subclasses are skipped, so the list can be shorter
		    	// than the property count.
		    	if ((testResult != null) && (testResult.getClass().equals(SoapObject.class))) {
		    		SoapObject oneRecord = (SoapObject)resultVector.getProperty(i);
		    		add(new DeliverySurchargeWSBean(oneRecord));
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
	 * The index is ignored. Every item is written under this element name and bean type.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		info.name = "deliverysurchargewsbean";
		info.type = DeliverySurchargeWSBean.class;
	}

	@Override
	public void setProperty(int index, Object value) {
		// DO NOTHING
	}

}
