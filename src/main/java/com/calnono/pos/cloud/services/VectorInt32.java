package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/*************************************************************************************************
 * Custom Vector Type to be used in serializing collections within the POJO.
 ***/
public class VectorInt32 extends Vector<Number> implements KvmSerializable {
	
	public VectorInt32() {}
	
	/**
	 * Reads a list of integers. A null response leaves it empty.
	 */
	public VectorInt32(SoapObject vectorResult) {
		/**  If there is no result object then there are no results to read                        **/
		/**  Hence no need to proceed with reading the results - return                            **/
		if (vectorResult == null) {
			return;
		}
		
		if (vectorResult != null) {

			int cntr = vectorResult.getPropertyCount();
			for (int i=0; i<cntr; i++) {
				Object testResult = vectorResult.getProperty(i);
				// Only SoapPrimitive entries are kept. Nested objects and nulls are skipped.
				if ((testResult != null) && (testResult.getClass().equals(SoapPrimitive.class))) {
					SoapPrimitive oneRecord = (SoapPrimitive)vectorResult.getProperty(i);
					// The text is parsed as an int, for example "42" becomes 42. Non-numeric text
					// or a value outside the int range throws NumberFormatException.
					add(Integer.parseInt(oneRecord.toString()));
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
	 * Each item is written as an "int" element of primitive int type.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
		info.name = "int";
		info.type = Integer.TYPE;
	}

	@Override
	public void setProperty(int index, Object value) {
		// DO NOTHING
	}

}
