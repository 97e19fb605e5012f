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
@SuppressWarnings("rawtypes")
public class VectorGiftCardActivationRequest extends Vector<GiftCardActivationRequest> implements KvmSerializable, Serializable {
	
	/**
	 * Changing this value stops previously Java-serialized lists from being read back.
	 */
	private static final long serialVersionUID = 1L;

	public VectorGiftCardActivationRequest() {}
	
	/**
	 * A null response leaves the list empty. Otherwise one request bean is added per record, in
	 * response order.
	 */
	public VectorGiftCardActivationRequest(SoapObject vectorResult) {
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
		    	// are skipped.
		    	if ((testResult != null) && (testResult.getClass().equals(SoapObject.class))) {
		    		SoapObject oneRecord = (SoapObject)vectorResult.getProperty(i);
		    		add(new GiftCardActivationRequest(oneRecord));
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
		info.name = "GiftCardActivationRequest";
		info.type = GiftCardActivationRequest.class;
	}

	/**
	 * Values passed in here are discarded. This list is filled only through the SoapObject
	 * constructor or the Vector methods.
	 */
	@Override
	public void setProperty(int index, Object value) {
		// DO NOTHING
	}


}
