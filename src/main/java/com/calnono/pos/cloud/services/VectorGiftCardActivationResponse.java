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
public class VectorGiftCardActivationResponse extends Vector<GiftCardActivationResponse> implements KvmSerializable {
	

	public VectorGiftCardActivationResponse() {}
	
	/**
	 * Builds one response bean per record, in response order. A null response gives an empty list.
	 */
	public VectorGiftCardActivationResponse(SoapObject vectorResult) {
		/**  If there is no result object then there are no results to read                        **/
		/**  Hence no need to proceed with reading the results - return                            **/
		if (vectorResult == null) {
			return;
		}
		
		if (vectorResult != null) {

		    int cntr = vectorResult.getPropertyCount();
		    for (int i=0; i<cntr; i++) {
		    	Object testResult = vectorResult.getProperty(i);
		    	// Exact class equality means nulls, primitives and SoapObject subclasses are
		    	// skipped, so the count can be lower than the property count.
		    	if ((testResult != null) && (testResult.getClass().equals(SoapObject.class))) {
		    		SoapObject oneRecord = (SoapObject)vectorResult.getProperty(i);
		    		add(new GiftCardActivationResponse(oneRecord));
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
	 * The index is ignored. Each item is written under this element name and type.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		info.name = "GiftCardActivationResponse";
		info.type = GiftCardActivationResponse.class;
	}

	@Override
	public void setProperty(int index, Object value) {
		// DO NOTHING
	}


}
