/*
 * Carries one link between a modifier item and a modifier group, with display order, tab name,
 * insert and update flags and a timestamp, to and from a SOAP service through ksoap2. An instance
 * is built from a received SoapObject or left empty for the setters to fill. getPropertyCount,
 * getProperty and getPropertyInfo expose the same eight fields by index 0 to 7. The wire names in
 * getPropertyInfo are the keys the SoapObject constructor reads, so these parts must change
 * together.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CloudModModGroupDefinitionBean implements KvmSerializable {
	
	public int displayOrder;
	public int modItemGrpDfnCD;
	public int modifierGroupCD;
	public int modifierItemCD;
	public boolean rowInserted;
	public boolean rowUpdated;
	public String tabName;
	public long updateTimeStamp;
	
	public CloudModModGroupDefinitionBean() {
		super();
	}
	
	/**
	 * Returns at once on null, leaving zeros, false and null; absent properties, null values and
	 * values of other types likewise keep their defaults.
	 */
	public CloudModModGroupDefinitionBean(SoapObject ksoapWSObject) {
		if (ksoapWSObject == null) {
            return;
        }
		if (ksoapWSObject.hasProperty("displayOrder")) {
        	Object obj = ksoapWSObject.getProperty("displayOrder");
        	// getClass().equals matches SoapPrimitive only, not subclasses. Its text must be a
        	// plain int, so 7 parses but 7.0, or text above 2147483647, throws
        	// NumberFormatException out of the constructor. A decoded Number goes through
        	// intValue, which drops a fraction and keeps only the low 32 bits of a long that does
        	// not fit.
        	if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
        		SoapPrimitive j =(SoapPrimitive) obj;
        		displayOrder = Integer.parseInt(j.toString());
		    }
        	else if (obj!= null && obj instanceof Number){
        		displayOrder = ((Number)obj).intValue();
		    }
        }
		if (ksoapWSObject.hasProperty("modItemGrpDfnCD")) {
        	Object obj = ksoapWSObject.getProperty("modItemGrpDfnCD");
        	if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
        		SoapPrimitive j =(SoapPrimitive) obj;
        		modItemGrpDfnCD = Integer.parseInt(j.toString());
		    }
        	else if (obj!= null && obj instanceof Number){
        		modItemGrpDfnCD = ((Number)obj).intValue();
		    }
        }
		if (ksoapWSObject.hasProperty("modifierGroupCD")) {
        	Object obj = ksoapWSObject.getProperty("modifierGroupCD");
        	if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
        		SoapPrimitive j =(SoapPrimitive) obj;
        		modifierGroupCD = Integer.parseInt(j.toString());
		    }
        	else if (obj!= null && obj instanceof Number){
        		modifierGroupCD = ((Number)obj).intValue();
		    }
        }
		if (ksoapWSObject.hasProperty("modifierItemCD")) {
        	Object obj = ksoapWSObject.getProperty("modifierItemCD");
        	if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
        		SoapPrimitive j =(SoapPrimitive) obj;
        		modifierItemCD = Integer.parseInt(j.toString());
		    }
        	else if (obj!= null && obj instanceof Number){
        		modifierItemCD = ((Number)obj).intValue();
		    }
        }
		if (ksoapWSObject.hasProperty("rowInserted")) {
        	Object obj = ksoapWSObject.getProperty("rowInserted");
        	if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
        		SoapPrimitive j =(SoapPrimitive) obj;
        		// Boolean.parseBoolean gives true only for true in any letter case; anything else,
        		// such as 1, gives false.
        		rowInserted = Boolean.parseBoolean(j.toString());
		    }
        	else if (obj!= null && obj instanceof Boolean){
        		rowInserted = (Boolean)obj;
		    }
        }
		if (ksoapWSObject.hasProperty("rowUpdated")) {
        	Object obj = ksoapWSObject.getProperty("rowUpdated");
        	if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
        		SoapPrimitive j =(SoapPrimitive) obj;
        		rowUpdated = Boolean.parseBoolean(j.toString());
		    }
        	else if (obj!= null && obj instanceof Boolean){
        		rowUpdated = (Boolean)obj;
		    }
        }
		if (ksoapWSObject.hasProperty("tabName")) {
        	Object obj = ksoapWSObject.getProperty("tabName");
        	if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
        		SoapPrimitive j =(SoapPrimitive) obj;
        		// The primitive's text form becomes the tab name; a String value is taken as is.
        		tabName = j.toString();
		    }
        	else if (obj!= null && obj instanceof String){
        		tabName = (String)obj;
		    }
        }
		if (ksoapWSObject.hasProperty("updateTimeStamp")) {
        	Object obj = ksoapWSObject.getProperty("updateTimeStamp");
        	if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
        		SoapPrimitive j =(SoapPrimitive) obj;
        		// Parsed as a long, so the timestamp accepts values past the int limit that the
        		// code fields have.
        		updateTimeStamp = Long.parseLong(j.toString());
		    }
        	else if (obj!= null && obj instanceof Number){
        		updateTimeStamp = ((Number)obj).longValue();
		    }
        }

	}

	@Override
	public Object getProperty(int index) {
		// Each field is boxed at the index where getPropertyInfo names it; e.g. index 4 gives
		// rowInserted as a Boolean. Other indices give null.
		switch (index) {
		case 0:
			return displayOrder;
		case 1:
			return modItemGrpDfnCD;
		case 2:
			return modifierGroupCD;
		case 3:
			return modifierItemCD;
		case 4:
			return rowInserted;
		case 5:
			return rowUpdated;
		case 6:
			return tabName;
		case 7:
			return updateTimeStamp;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the case count in getProperty and getPropertyInfo, since indices 0 up to this
		// value are walked when the bean is written.
		return 8;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "displayOrder";
			break;
		case 1:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "modItemGrpDfnCD";
			break;
		case 2:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "modifierGroupCD";
			break;
		case 3:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "modifierItemCD";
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
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "tabName";
			break;
		case 7:
			info.type = Long.class;
			info.name = "updateTimeStamp";
			break;
		default:
			break;
		}

	}

	@Override
	public void setProperty(int index, Object obj) {
	}

	public int getDisplayOrder() {
		return displayOrder;
	}

	public void setDisplayOrder(int displayOrder) {
		this.displayOrder = displayOrder;
	}

	public int getModItemGrpDfnCD() {
		return modItemGrpDfnCD;
	}

	public void setModItemGrpDfnCD(int modItemGrpDfnCD) {
		this.modItemGrpDfnCD = modItemGrpDfnCD;
	}

	public int getModifierGroupCD() {
		return modifierGroupCD;
	}

	public void setModifierGroupCD(int modifierGroupCD) {
		this.modifierGroupCD = modifierGroupCD;
	}

	public int getModifierItemCD() {
		return modifierItemCD;
	}

	public void setModifierItemCD(int modifierItemCD) {
		this.modifierItemCD = modifierItemCD;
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

	public String getTabName() {
		return tabName;
	}

	public void setTabName(String tabName) {
		this.tabName = tabName;
	}

	public long getUpdateTimeStamp() {
		return updateTimeStamp;
	}

	public void setUpdateTimeStamp(long updateTimeStamp) {
		this.updateTimeStamp = updateTimeStamp;
	}

}
