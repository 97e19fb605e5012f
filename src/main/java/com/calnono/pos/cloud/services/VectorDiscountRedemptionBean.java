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
public class VectorDiscountRedemptionBean extends Vector<DiscountRedemptionBean> implements Serializable, KvmSerializable {

	/**
	 * Changing this value stops previously Java-serialized lists from being read back.
	 */
	private static final long serialVersionUID = 0;

	public VectorDiscountRedemptionBean() {}
	
	/**
	 * A null response leaves the list empty. Otherwise records are converted in response order.
	 */
	public VectorDiscountRedemptionBean(SoapObject resultVector) {
		/**  If there is no result object then there are no results to read                        **/
		/**  Hence no need to proceed with reading the results - return                            **/
		if (resultVector == null) {
			return;
		}
		
		if (resultVector != null) {

		    int cntr = resultVector.getPropertyCount();
		    for (int i=0; i<cntr; i++) {
		    	Object testResult = resultVector.getProperty(i);
		    	// Null entries, primitives and SoapObject subclasses fail this exact class test
		    	// and are skipped.
		    	if ((testResult != null) && (testResult.getClass().equals(SoapObject.class))) {
		    		SoapObject oneRecord = (SoapObject)resultVector.getProperty(i);
		    		add(new DiscountRedemptionBean(oneRecord));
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
	 * Every item is written with this element name and bean type, whatever the index.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		info.name = "DiscountRedemptionBean";
		info.type = DiscountRedemptionBean.class;
	}

	@Override
	public void setProperty(int index, Object value) {
		// DO NOTHING
	}

}
