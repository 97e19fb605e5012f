package com.calnono.pos.cloud.services;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/*************************************************************************************************
 * Custom Vector Type to be used in serializing collections within the POJO.
 ***/
public class VectorInt64 extends Vector<Long> implements  KvmSerializable,Serializable {
	
	public VectorInt64() {}
	
	/**
	 * Reads a list of longs. A null response leaves it empty.
	 */
	public VectorInt64(SoapObject vectorResult) {
		/**  If there is no result object then there are no results to read                        **/
		/**  Hence no need to proceed with reading the results - return                            **/
		if (vectorResult == null) {
			return;
		}
		
		if (vectorResult != null) {

			int cntr = vectorResult.getPropertyCount();
			for (int i=0; i<cntr; i++) {
				// Only entries whose class is exactly SoapPrimitive are parsed. Nested objects are
				// skipped.
				if ( vectorResult.getProperty(i) != null && vectorResult.getProperty(i).getClass().equals( SoapPrimitive.class ) ) {
					SoapPrimitive oneRecord = (SoapPrimitive)vectorResult.getProperty(i);
					// The text is parsed as a long, for example "9000000000" becomes 9000000000,
					// which is beyond the int range. Non-numeric text throws
					// NumberFormatException.
					add(Long.parseLong(oneRecord.toString()));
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
		info.name = "int64";
		info.type = Long.class;
	}

	/**
	 * Appends the value and ignores the index. A value that is not a Long throws
	 * ClassCastException.
	 */
	@Override
	public void setProperty(int index, Object value) {
		this.add( (Long)value );
	}

}
