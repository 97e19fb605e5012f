/*
 * Holds one street-name lookup row: four flags, a street name and three long values, filled from a
 * SOAP element and described back to ksoap2 for serialisation. The SoapObject constructor reads
 * each named property on its own, so a missing or unrecognised property keeps its Java default of
 * false, null or 0. For outgoing data, getPropertyCount, getProperty and getPropertyInfo describe
 * the same eight fields by index 0 to 7. Those three methods must stay in step whenever a field is
 * added or reordered.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class StreetNameLkupBean implements KvmSerializable {

	public boolean isDeleted;
	public boolean isEnabled;
	public boolean rowInserted;
	public boolean rowUpdated;
	public String streetName;
	public long transcode;
	public long updateTimestamp;
	public long zipCode;
	
	
	public StreetNameLkupBean(){
		
	}
	
	/**
	 * A null root yields an all-default bean, the same as the no-argument constructor.
	 */
	public StreetNameLkupBean(SoapObject rootObject){
		if(rootObject == null)
			return;
		if(rootObject.hasProperty("isDeleted")){
			Object obj = rootObject.getProperty("isDeleted");
			// Only an object whose class is exactly SoapPrimitive takes the text path.
			// Boolean.parseBoolean returns true only for "true" in any letter case, so "TRUE"
			// gives true while "1" or "yes" give false.
			if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
				isDeleted = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
			}
			else if(obj!=null && obj instanceof Boolean){
				isDeleted = ((Boolean)obj).booleanValue();
			}
		}
		if(rootObject.hasProperty("isEnabled")){
			Object obj = rootObject.getProperty("isEnabled");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
				isEnabled = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
			}
			else if(obj!=null && obj instanceof Boolean){
				isEnabled = ((Boolean)obj).booleanValue();
			}
		}
		if(rootObject.hasProperty("rowInserted")){
			Object obj = rootObject.getProperty("rowInserted");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
				rowInserted = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
			}
			else if(obj!=null && obj instanceof Boolean){
				rowInserted = ((Boolean)obj).booleanValue();
			}
		}
		if(rootObject.hasProperty("rowUpdated")){
			Object obj = rootObject.getProperty("rowUpdated");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
				rowUpdated = Boolean.parseBoolean(((SoapPrimitive)obj).toString());
			}
			else if(obj!=null && obj instanceof Boolean){
				rowUpdated = ((Boolean)obj).booleanValue();
			}
		}
		if(rootObject.hasProperty("streetName")){
			Object obj = rootObject.getProperty("streetName");
			// The primitive's text is used as is. A property that is present but is neither a
			// SoapPrimitive nor a String, such as a nested SoapObject, leaves streetName null.
			if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
				streetName = ((SoapPrimitive)obj).toString();
			}
			else if(obj!=null && obj instanceof String){
				streetName = ((String)obj);
			}
		}
		if(rootObject.hasProperty("transcode")){
			Object obj = rootObject.getProperty("transcode");
			// Long.parseLong throws NumberFormatException for text such as "12.5" or an empty
			// value, and that aborts the whole constructor. An already-decoded Number is narrowed
			// with longValue, so a Double of 12.9 becomes 12.
			if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
				transcode = Long.parseLong(((SoapPrimitive)obj).toString());
			}
			else if(obj!=null && obj instanceof Number){
				transcode = ((Number)obj).longValue();
			}
		}
		
		if(rootObject.hasProperty("updateTimestamp")){
			Object obj = rootObject.getProperty("updateTimestamp");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
				updateTimestamp = Long.parseLong(((SoapPrimitive)obj).toString());
			}
			else if(obj!=null && obj instanceof Number){
				updateTimestamp = ((Number)obj).longValue();
			}
		}
		
		if(rootObject.hasProperty("zipCode")){
			Object obj = rootObject.getProperty("zipCode");
			// Because the value is stored as a long, leading zeros in the text are lost: "02134"
			// parses to 2134.
			if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
				zipCode = Long.parseLong(((SoapPrimitive)obj).toString());
			}
			else if(obj!=null && obj instanceof Number){
				zipCode = ((Number)obj).longValue();
			}
		}
	}
	
	@Override
	public Object getProperty(int index) {
		// Primitive fields are autoboxed to Boolean or Long, and streetName is returned as its
		// String. An index outside 0 to 7 returns null.
		Object returnObj = null;
		switch(index){
			case 0: returnObj = isDeleted; break;
			case 1: returnObj = isEnabled; break;
			case 2: returnObj = rowInserted; break;
			case 3: returnObj = rowUpdated; break;
			case 4: returnObj = streetName; break;
			case 5: returnObj = transcode; break;
			case 6: returnObj = updateTimestamp; break;
			case 7: returnObj = zipCode; break;
		}
		return returnObj;
	}

	@Override
	public int getPropertyCount() {
		return 8;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// Each name here must equal the SOAP element name the constructor reads, and each index
		// must match getProperty. The long fields are typed as Long.class, while the flags and the
		// name use ksoap2's class constants. An unknown index leaves info unchanged.
		switch(index){
			case 0: 
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "isDeleted";
				break;
			case 1: 
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "isEnabled";
				break;
			case 2: 
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "rowInserted";
				break;
			case 3: 
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "rowUpdated";
				break;
			case 4: 
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "streetName";
				break;
			case 5: 
				info.type = Long.class;
				info.name = "transcode";
				break;
			case 6: 
				info.type = Long.class;
				info.name = "updateTimestamp";
				break;
			case 7: 
				info.type = Long.class;
				info.name = "zipCode";
				break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		
	}

	public boolean isDeleted() {
		return isDeleted;
	}

	public void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	public boolean isEnabled() {
		return isEnabled;
	}

	public void setEnabled(boolean isEnabled) {
		this.isEnabled = isEnabled;
	}

	public boolean isRowInserted() {
		return rowInserted;
	}

	public void setRowInserted(boolean rowInserted) {
		this.rowInserted = rowInserted;
	}

	public boolean isRowUpdated() {
		return rowUpdated;
	}

	public void setRowUpdated(boolean rowUpdated) {
		this.rowUpdated = rowUpdated;
	}

	public String getStreetName() {
		return streetName;
	}

	public void setStreetName(String streetName) {
		this.streetName = streetName;
	}

	public long getTranscode() {
		return transcode;
	}

	public void setTranscode(long transcode) {
		this.transcode = transcode;
	}

	public long getUpdateTimestamp() {
		return updateTimestamp;
	}

	public void setUpdateTimestamp(long updateTimestamp) {
		this.updateTimestamp = updateTimestamp;
	}

	public long getZipCode() {
		return zipCode;
	}

	public void setZipCode(long zipCode) {
		this.zipCode = zipCode;
	}

}
