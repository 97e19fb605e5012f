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
public class VectorMultiPaymentBean extends Vector<MultiPaymentBean> implements KvmSerializable, Serializable {
	
	/**
	 * Changing this value stops previously Java-serialized lists from being read back.
	 */
	private static final long serialVersionUID = 1L;

	public VectorMultiPaymentBean() {}
	
	/**
	 * A null response leaves the list empty. Otherwise one payment bean is added per record, in
	 * order.
	 */
	public VectorMultiPaymentBean(SoapObject resultVector) {
		/**  If there is no result object then there are no results to read                        **/
		/**  Hence no need to proceed with reading the results - return                            **/
		if (resultVector == null) {
			return;
		}
		
		if (resultVector != null) {

		    int cntr = resultVector.getPropertyCount();
		    for (int i=0; i<cntr; i++) {
		    	Object testResult = resultVector.getProperty(i);
		    	// Only exact SoapObject entries are converted. Nulls, primitives and subclasses
		    	// are skipped.
		    	if ((testResult != null) && (testResult.getClass().equals(SoapObject.class))) {
		    		SoapObject oneRecord = (SoapObject)resultVector.getProperty(i);
		    		add(new MultiPaymentBean(oneRecord));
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
	 * The index is ignored. All items share this element name and type.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		info.name = "MultiPaymentBean";
		info.type = MultiPaymentBean.class;
	}

	@Override
	public void setProperty(int index, Object value) {
		// DO NOTHING
	}

}
