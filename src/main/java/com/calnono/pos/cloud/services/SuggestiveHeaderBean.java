/*
 * Holds one suggestive-header record of three long values and four flags, decoded from a SOAP
 * element and described back to ksoap2 for serialisation. The SoapObject constructor handles each
 * named property separately. It accepts either a SoapPrimitive, whose text is parsed, or an
 * already typed Number or Boolean, and it leaves anything else at the Java default. The index
 * methods list the same seven fields in one fixed order, 0 to 6, so getProperty and
 * getPropertyInfo must be changed together.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SuggestiveHeaderBean implements KvmSerializable {
	public long suggestiveHeaderCD;
	public long businessID;
	public long displayOrder;
	public boolean isActive;
	public boolean rowInserted;
	public boolean rowUpdated;
	public boolean isDeleted;
	
	public SuggestiveHeaderBean(){};
	
	/**
	 * A missing, null or unrecognised property leaves its field at 0 or false. A bean with
	 * suggestiveHeaderCD of 0 may therefore come from an element that lacked that property.
	 */
	public SuggestiveHeaderBean(SoapObject rootObject){
		if(rootObject == null)
			return;
		
		if(rootObject.hasProperty("suggestiveHeaderCD")){
			Object o = rootObject.getProperty("suggestiveHeaderCD");
			// The exact-class test sends a subclass of SoapPrimitive on to the Number check
			// instead of the text parse. Text that is not a whole number, such as "abc", makes
			// Long.parseLong throw NumberFormatException out of the constructor.
			if(o!=null && o.getClass().equals(SoapPrimitive.class)){
				suggestiveHeaderCD = Long.parseLong(((SoapPrimitive)o).toString());
			} else if(o != null && o instanceof Number){
				suggestiveHeaderCD = ((Number)o).longValue();
			}
		}
		
		if(rootObject.hasProperty("businessID")){
			Object o = rootObject.getProperty("businessID");
			if(o!=null && o.getClass().equals(SoapPrimitive.class)){
				businessID = Long.parseLong(((SoapPrimitive)o).toString());
			} else if(o != null && o instanceof Number){
				businessID = ((Number)o).longValue();
			}
		}
		
		if(rootObject.hasProperty("displayOrder")){
			Object o = rootObject.getProperty("displayOrder");
			if(o!=null && o.getClass().equals(SoapPrimitive.class)){
				displayOrder = Long.parseLong(((SoapPrimitive)o).toString());
			} else if(o != null && o instanceof Number){
				displayOrder = ((Number)o).longValue();
			}
		}
		
		if(rootObject.hasProperty("isActive")){
			Object o = rootObject.getProperty("isActive");
			if(o!=null && o.getClass().equals(SoapPrimitive.class)){
				// "true" in any letter case gives true; "1", "yes" and empty text all give false.
				isActive = Boolean.parseBoolean(((SoapPrimitive)o).toString());
			} else if(o != null && o instanceof Boolean){
				isActive = ((Boolean)o).booleanValue();
			}
		}
		
		if(rootObject.hasProperty("rowInserted")){
			Object o = rootObject.getProperty("rowInserted");
			if(o!=null && o.getClass().equals(SoapPrimitive.class)){
				rowInserted = Boolean.parseBoolean(((SoapPrimitive)o).toString());
			} else if(o != null && o instanceof Boolean){
				rowInserted = ((Boolean)o).booleanValue();
			}
		}
		
		if(rootObject.hasProperty("rowUpdated")){
			Object o = rootObject.getProperty("rowUpdated");
			if(o!=null && o.getClass().equals(SoapPrimitive.class)){
				rowUpdated = Boolean.parseBoolean(((SoapPrimitive)o).toString());
			} else if(o != null && o instanceof Boolean){
				rowUpdated = ((Boolean)o).booleanValue();
			}
		}
		
		if(rootObject.hasProperty("isDeleted")){
			Object o = rootObject.getProperty("isDeleted");
			if(o!=null && o.getClass().equals(SoapPrimitive.class)){
				isDeleted = Boolean.parseBoolean(((SoapPrimitive)o).toString());
			} else if(o != null && o instanceof Boolean){
				isDeleted = ((Boolean)o).booleanValue();
			}
		}
		
	}

	@Override
	public Object getProperty(int index) {
		// Long and boolean fields are autoboxed, and any index other than 0 to 6 returns null.
		Object returnObj = null;
		switch(index){
			case 0: returnObj = suggestiveHeaderCD; break;
			case 1: returnObj = businessID; break;
			case 2: returnObj = displayOrder; break;
			case 3: returnObj = isActive; break;
			case 4: returnObj = rowInserted; break;
			case 5: returnObj = rowUpdated; break;
			case 6: returnObj = isDeleted; break;
		}
		return returnObj;
	}

	@Override
	public int getPropertyCount() {
		return 7;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// The index order and names must match getProperty and the element names the constructor
		// reads. An index outside 0 to 6 leaves info untouched.
		switch(index){
		case 0: info.type = Long.class; info.name = "suggestiveHeaderCD"; break;
		case 1: info.type = Long.class; info.name = "businessID"; break;
		case 2: info.type = Long.class; info.name = "displayOrder"; break;
		case 3: 
			info.type = PropertyInfo.BOOLEAN_CLASS; 
			info.name = "isActive"; 
			break;
		case 4: 
			info.type = PropertyInfo.BOOLEAN_CLASS; 
			info.name = "rowInserted"; 
			break;
		case 5: 
			info.type = PropertyInfo.BOOLEAN_CLASS; 
			info.name = "rowUpdated"; 
			break;
		case 6: 
			info.type = PropertyInfo.BOOLEAN_CLASS; 
			info.name = "isDeleted"; 
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		
	}
	
	public long getSuggestiveHeaderCD() {
		return suggestiveHeaderCD;
	}

	public long getBusinessID() {
		return businessID;
	}

	public long getDisplayOrder() {
		return displayOrder;
	}

	public boolean getIsActive() {
		return isActive;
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

	public boolean isDeleted() {
		return isDeleted;
	}

	public void setIsDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}
	
	public void setSuggestiveHeaderCD(long suggestiveHeaderCD) {
		this.suggestiveHeaderCD = suggestiveHeaderCD;
	}

	public void setBusinessID(long businessID) {
		this.businessID = businessID;
	}

	public void setDisplayOrder(long displayOrder) {
		this.displayOrder = displayOrder;
	}

	public void setIsActive(boolean isActive) {
		this.isActive = isActive;
	}
}
