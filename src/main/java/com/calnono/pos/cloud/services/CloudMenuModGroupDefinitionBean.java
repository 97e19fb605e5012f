/*
 * Carries one link between a menu item and a modifier group, with display order, tab name, insert
 * and update flags and a timestamp, to and from a SOAP service through ksoap2. Instances come from
 * a MenuModifierGroupDefinitionWSBean, from a received SoapObject, or empty for the setters to
 * fill. getPropertyCount, getProperty and getPropertyInfo describe the same eight fields at
 * indices 0 to 7. The names in getPropertyInfo are the keys the SoapObject constructor reads, so
 * these parts must change together. It also implements java.io.Serializable, so instances can be
 * written with Java object streams.
 */
package com.calnono.pos.cloud.services;

import com.calnono.pos.cloud.model.MenuModifierGroupDefinitionWSBean;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CloudMenuModGroupDefinitionBean implements KvmSerializable,Serializable {

	/**
	 * Fixed version for Java serialization; changing it makes previously serialized instances fail
	 * to load with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	public int displayOrder;
	public int menuItemCD;
	public int menuModGrpDfnCD;
	public int modifierGroupCD;
	public boolean rowInserted;
	public boolean rowUpdated;
	public String tabName;
	public long updateTimeStamp;
	
	public CloudMenuModGroupDefinitionBean() {
		super();
	}
	
	/**
	 * Copies only the item code, group definition code, modifier group code and tab name.
	 * displayOrder stays 0, both row flags stay false and updateTimeStamp stays 0. A null argument
	 * throws NullPointerException on the first getter call.
	 */
	public CloudMenuModGroupDefinitionBean(MenuModifierGroupDefinitionWSBean jpaMenuModGroupDefinition) {
		menuItemCD = jpaMenuModGroupDefinition.getMenuItemCD();
		menuModGrpDfnCD = jpaMenuModGroupDefinition.getMenuModGroupDfnCD();
		modifierGroupCD = jpaMenuModGroupDefinition.getModifierGroupCD();
		tabName = jpaMenuModGroupDefinition.getTabName();
	}
	
	public CloudMenuModGroupDefinitionBean(SoapObject ksoapWSObject) {
		// A null SoapObject returns at once, leaving every field at its default; each property
		// below is taken only when present and of a handled type.
		if (ksoapWSObject == null) {
            return;
        }
		if (ksoapWSObject.hasProperty("displayOrder")) {
        	Object obj = ksoapWSObject.getProperty("displayOrder");
        	// Only an exact SoapPrimitive is parsed from its text, so text like 3.0 or an empty
        	// value throws NumberFormatException. A Number that is already decoded is narrowed
        	// with intValue, dropping any fraction.
        	if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
        		SoapPrimitive j =(SoapPrimitive) obj;
        		displayOrder = Integer.parseInt(j.toString());
		    }
        	else if (obj!= null && obj instanceof Number){
        		displayOrder = ((Number)obj).intValue();
		    }
        }
		if (ksoapWSObject.hasProperty("menuItemCD")) {
        	Object obj = ksoapWSObject.getProperty("menuItemCD");
        	if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
        		SoapPrimitive j =(SoapPrimitive) obj;
        		menuItemCD = Integer.parseInt(j.toString());
		    }
        	else if (obj!= null && obj instanceof Number){
        		menuItemCD = ((Number)obj).intValue();
		    }
        }
		if (ksoapWSObject.hasProperty("menuModGrpDfnCD")) {
        	Object obj = ksoapWSObject.getProperty("menuModGrpDfnCD");
        	if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
        		SoapPrimitive j =(SoapPrimitive) obj;
        		menuModGrpDfnCD = Integer.parseInt(j.toString());
		    }
        	else if (obj!= null && obj instanceof Number){
        		menuModGrpDfnCD = ((Number)obj).intValue();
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
		if (ksoapWSObject.hasProperty("rowInserted")) {
        	Object obj = ksoapWSObject.getProperty("rowInserted");
        	if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
        		SoapPrimitive j =(SoapPrimitive) obj;
        		// True only for the text true in any letter case; any other text, including 1,
        		// gives false.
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
        		// The timestamp is parsed as a long, so it holds values beyond the int range used
        		// by the code fields above.
        		updateTimeStamp = Long.parseLong(j.toString());
		    }
        	else if (obj!= null && obj instanceof Number){
        		updateTimeStamp = ((Number)obj).longValue();
		    }
        }

	}

	@Override
	public Object getProperty(int index) {
		// Boxes each field at the index where getPropertyInfo names it; e.g. index 7 gives
		// updateTimeStamp as a Long, matching Long.class there. Indices outside 0 to 7 give null.
		switch (index) {
		case 0:
			return displayOrder;
		case 1:
			return menuItemCD;
		case 2:
			return menuModGrpDfnCD;
		case 3:
			return modifierGroupCD;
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
		// Must match the eight cases in getProperty and getPropertyInfo, since the serializer
		// walks indices from 0 up to this count.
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
			info.name = "menuItemCD";
			break;
		case 2:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "menuModGrpDfnCD";
			break;
		case 3:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "modifierGroupCD";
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

	public int getMenuItemCD() {
		return menuItemCD;
	}

	public void setMenuItemCD(int menuItemCD) {
		this.menuItemCD = menuItemCD;
	}

	public int getMenuModGrpDfnCD() {
		return menuModGrpDfnCD;
	}

	public void setMenuModGrpDfnCD(int menuModGrpDfnCD) {
		this.menuModGrpDfnCD = menuModGrpDfnCD;
	}

	public int getModifierGroupCD() {
		return modifierGroupCD;
	}

	public void setModifierGroupCD(int modifierGroupCD) {
		this.modifierGroupCD = modifierGroupCD;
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
