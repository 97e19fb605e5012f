/*
 * Turns a SOAP response into a list of PaymentsBean records and lets ksoap2 serialize that list,
 * each element being one property whose index is its list position.
 */
package com.calnono.pos.cloud.services;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

@SuppressWarnings("rawtypes")
public class VectorPaymentsBean extends Vector<PaymentsBean> implements KvmSerializable, Serializable {

	private static final long serialVersionUID = 1L;

	public VectorPaymentsBean() {}
	
	public VectorPaymentsBean(SoapObject resultVector) {
		/**  If there is no result object then there are no results to read                        **/
		/**  Hence no need to proceed with reading the results - return                            **/
		if (resultVector == null) {
			return;
		}
		
		if (resultVector != null) {

		    int cntr = resultVector.getPropertyCount();
		    for (int i=0; i<cntr; i++) {
		    	Object testResult = resultVector.getProperty(i);
		    	// The exact class match on SoapObject filters out primitive and null entries, so
		    	// this list can end up shorter than the response's property count.
		    	if ((testResult != null) && (testResult.getClass().equals(SoapObject.class))) {
		    		SoapObject oneRecord = (SoapObject)resultVector.getProperty(i);
		    		add(new PaymentsBean(oneRecord));
		    	}
		    }
			
		}
		
		
	}
	
	@Override
	public Object getProperty(int index) {
		// Vector.get throws ArrayIndexOutOfBoundsException for an index outside 0 to size minus
		// one.
		return this.get(index);
	}

	@Override
	public int getPropertyCount() {
		return this.size();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		info.name = "PaymentsBean";
		info.type = PaymentsBean.class;
	}

	/**
	 * Incoming values are dropped, so elements enter only through the SoapObject constructor or
	 * Vector's own add methods.
	 */
	@Override
	public void setProperty(int index, Object value) {
		// DO NOTHING
	}

}
