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
public class VectorModifierItemWSBean extends Vector<ModifierItemWSBean> implements Serializable, KvmSerializable {

	
	/**
	 * Changing this value stops previously Java-serialized instances from being read back.
	 */
	private static final long serialVersionUID = 0;

	public VectorModifierItemWSBean() {
		
	}
	
	/**
	 * A null response leaves the list empty. Otherwise records become beans in response order.
	 */
	public VectorModifierItemWSBean(SoapObject resultVector) {
		/**  If there is no result object then there are no results to read                        **/
		/**  Hence no need to proceed with reading the results - return                            **/
		if (resultVector == null) {
			return;
		}
		
		if (resultVector != null) {

		    int cntr = resultVector.getPropertyCount();
		    for (int i=0; i<cntr; i++) {
		    	Object testResult = resultVector.getProperty(i);
		    	// The exact class test skips null entries, primitives and SoapObject subclasses.
		    	if ((testResult != null) && (testResult.getClass().equals(SoapObject.class))) {
		    		SoapObject oneRecord = (SoapObject)resultVector.getProperty(i);
		    		add(new ModifierItemWSBean(oneRecord));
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
	 * Every item is written under this element name and type, regardless of index.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		info.name = "modifieritemwsbean";
		info.type = ModifierItemWSBean.class;
	}

	@Override
	public void setProperty(int index, Object value) {
		// DO NOTHING
	}

}
