/*
 * Turns one SOAP record into a bean of fourteen exchanged fields and exposes those fields again by
 * index through the ksoap2 KvmSerializable contract. Data comes in only through the SoapObject
 * constructor. It reads each property by name and accepts either a SoapPrimitive, parsed from its
 * text, or a value that is already a Number or Boolean. getProperty, getPropertyCount and
 * getPropertyInfo share one fixed index order from 0 to 13, and ksoap2 walks that order when it
 * writes the object out. doesQualify sits outside that order and stays local to the bean.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SuggestiveQualsBean implements KvmSerializable {

	public long suggestiveQualsCD;
	public long suggestiveHeaderCD;
	public long businessID;
	public long quantity;
	public long menuGroupCD;
	public long menuItemCD;
	public boolean anyGroup;
	public boolean anyItem;
	public boolean exclusion;
	public long displayOrder;
	public boolean rowInserted;
	public boolean rowUpdated;
	public boolean isDeleted;
	/**
	 * ruleType is private, unlike the other exchanged fields, yet it is still read by the
	 * constructor and exposed at index 13.
	 */
	private long ruleType;
	/**
	 * Has no index in getProperty or getPropertyInfo, so it is never read from or written to SOAP;
	 * it only changes through setDoesQualify and starts false.
	 */
	private boolean doesQualify;
	
	public boolean getDoesQualify() {
		return doesQualify;
	}
	public void setDoesQualify(boolean doesQualify) {
		this.doesQualify = doesQualify;
	}

	public SuggestiveQualsBean() {
	}

	/**
	 * A null ws returns early, giving the same all-default bean as the no-argument constructor. A
	 * property that is missing or null leaves its field at 0 or false.
	 */
	public SuggestiveQualsBean(SoapObject ws) {
		super();
		if (ws == null) {
			return;
		}

		// Every long field follows this pattern. An exact SoapPrimitive class match has its text
		// parsed, so "42" becomes 42, while text such as "4.0" or "" throws NumberFormatException
		// out of the constructor and no bean is produced. A Number is narrowed with longValue, so
		// a Double of 3.9 becomes 3.
		if (ws.hasProperty("suggestiveQualsCD")) {
			Object obj = ws.getProperty("suggestiveQualsCD");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				suggestiveQualsCD = Long.parseLong(j.toString());
			} else if (obj != null && obj instanceof Number) {
				suggestiveQualsCD = ((Number) obj).longValue();
			}
		}
		if (ws.hasProperty("suggestiveHeaderCD")) {
			Object obj = ws.getProperty("suggestiveHeaderCD");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				suggestiveHeaderCD = Long.parseLong(j.toString());
			} else if (obj != null && obj instanceof Number) {
				suggestiveHeaderCD = ((Number) obj).longValue();
			}
		}
		if (ws.hasProperty("businessID")) {
			Object obj = ws.getProperty("businessID");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				businessID = Long.parseLong(j.toString());
			} else if (obj != null && obj instanceof Number) {
				businessID = ((Number) obj).longValue();
			}
		}
		if (ws.hasProperty("quantity")) {
			Object obj = ws.getProperty("quantity");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				quantity = Long.parseLong(j.toString());
			} else if (obj != null && obj instanceof Number) {
				quantity = ((Number) obj).longValue();
			}
		}
		if (ws.hasProperty("menuGroupCD")) {
			Object obj = ws.getProperty("menuGroupCD");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				menuGroupCD = Long.parseLong(j.toString());
			} else if (obj != null && obj instanceof Number) {
				menuGroupCD = ((Number) obj).longValue();
			}
		}
		if (ws.hasProperty("menuItemCD")) {
			Object obj = ws.getProperty("menuItemCD");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				menuItemCD = Long.parseLong(j.toString());
			} else if (obj != null && obj instanceof Number) {
				menuItemCD = ((Number) obj).longValue();
			}
		}
		// Every boolean field follows this pattern. Boolean.parseBoolean yields true only for
		// "true" in any letter case, so "1" or "yes" becomes false, and it never throws.
		if (ws.hasProperty("anyGroup")) {
			Object obj = ws.getProperty("anyGroup");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				anyGroup = Boolean.parseBoolean(j.toString());
			} else if (obj != null && obj instanceof Boolean) {
				anyGroup = (Boolean) obj;
			}
		}
		if (ws.hasProperty("anyItem")) {
			Object obj = ws.getProperty("anyItem");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				anyItem = Boolean.parseBoolean(j.toString());
			} else if (obj != null && obj instanceof Boolean) {
				anyItem = (Boolean) obj;
			}
		}
		if (ws.hasProperty("exclusion")) {
			Object obj = ws.getProperty("exclusion");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				exclusion = Boolean.parseBoolean(j.toString());
			} else if (obj != null && obj instanceof Boolean) {
				exclusion = (Boolean) obj;
			}
		}
		if (ws.hasProperty("displayOrder")) {
			Object obj = ws.getProperty("displayOrder");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				displayOrder = Long.parseLong(j.toString());
			} else if (obj != null && obj instanceof Number) {
				displayOrder = ((Number) obj).longValue();
			}
		}
		if (ws.hasProperty("rowInserted")) {
			Object obj = ws.getProperty("rowInserted");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				rowInserted = Boolean.parseBoolean(j.toString());
			} else if (obj != null && obj instanceof Boolean) {
				rowInserted = (Boolean) obj;
			}
		}
		if (ws.hasProperty("rowUpdated")) {
			Object obj = ws.getProperty("rowUpdated");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				rowUpdated = Boolean.parseBoolean(j.toString());
			} else if (obj != null && obj instanceof Boolean) {
				rowUpdated = (Boolean) obj;
			}
		}
		if (ws.hasProperty("isDeleted")) {
			Object obj = ws.getProperty("isDeleted");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				isDeleted = Boolean.parseBoolean(j.toString());
			} else if (obj != null && obj instanceof Boolean) {
				isDeleted = (Boolean) obj;
			}
		}
		// Each property is read independently of the others, so the order of these blocks has no
		// effect on the result.
		if (ws.hasProperty("ruleType")) {
			Object obj = ws.getProperty("ruleType");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				ruleType = Long.parseLong(j.toString());
			} else if (obj != null && obj instanceof Number) {
				ruleType = ((Number) obj).longValue();
			}
		}

	}

	/**
	 * Each primitive is autoboxed to Long or Boolean on return. Any index outside 0 to 13 falls
	 * through to null.
	 */
	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return suggestiveQualsCD;
		case 1:
			return suggestiveHeaderCD;
		case 2:
			return businessID;
		case 3:
			return quantity;
		case 4:
			return menuGroupCD;
		case 5:
			return menuItemCD;
		case 6:
			return anyGroup;
		case 7:
			return anyItem;
		case 8:
			return exclusion;
		case 9:
			return displayOrder;
		case 10:
			return rowInserted;
		case 11:
			return rowUpdated;
		case 12:
			return isDeleted;
		case 13:
			return ruleType;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the highest case index plus one. Adding a field means raising this number and
		// adding a case at the same new index in both getProperty and getPropertyInfo; otherwise
		// the name, type and value at an index no longer line up.
		return 14;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = Long.class;
			info.name = "suggestiveQualsCD";
			break;
		case 1:
			info.type = Long.class;
			info.name = "suggestiveHeaderCD";
			break;
		case 2:
			info.type = Long.class;
			info.name = "businessID";
			break;
		case 3:
			info.type = Long.class;
			info.name = "quantity";
			break;
		case 4:
			info.type = Long.class;
			info.name = "menuGroupCD";
			break;
		case 5:
			info.type = Long.class;
			info.name = "menuItemCD";
			break;
		case 6:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "anyGroup";
			break;
		case 7:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "anyItem";
			break;
		case 8:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "exclusion";
			break;
		case 9:
			info.type = Long.class;
			info.name = "displayOrder";
			break;
		case 10:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "rowInserted";
			break;
		case 11:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "rowUpdated";
			break;
		case 12:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isDeleted";
			break;
		case 13:
			info.type = Long.class;
			info.name = "ruleType";
			break;
			
		default:
			break;
		}
	}

	/**
	 * The body is empty, so a write by index through this method leaves every field as it was;
	 * values reach the bean only through the constructor, the setters or direct field access.
	 */
	@Override
	public void setProperty(int index, Object value) {
	}

	/**
	 * These accessors read and write the public fields directly, so changing a field through
	 * either route has the same effect on what getProperty returns.
	 */
	public long getSuggestiveQualsCD() {
		return suggestiveQualsCD;
	}

	public void setSuggestiveQualsCD(long suggestiveQualsCD) {
		this.suggestiveQualsCD = suggestiveQualsCD;
	}

	public long getSuggestiveHeaderCD() {
		return suggestiveHeaderCD;
	}

	public void setSuggestiveHeaderCD(long suggestiveHeaderCD) {
		this.suggestiveHeaderCD = suggestiveHeaderCD;
	}

	public long getBusinessID() {
		return businessID;
	}

	public void setBusinessID(long businessID) {
		this.businessID = businessID;
	}

	public long getQuantity() {
		return quantity;
	}

	public void setQuantity(long quantity) {
		this.quantity = quantity;
	}

	public long getMenuGroupCD() {
		return menuGroupCD;
	}

	public void setMenuGroupCD(long menuGroupCD) {
		this.menuGroupCD = menuGroupCD;
	}

	public long getMenuItemCD() {
		return menuItemCD;
	}

	public void setMenuItemCD(long menuItemCD) {
		this.menuItemCD = menuItemCD;
	}

	public boolean getAnyGroup() {
		return anyGroup;
	}

	public void setAnyGroup(boolean anyGroup) {
		this.anyGroup = anyGroup;
	}

	public boolean getAnyItem() {
		return anyItem;
	}

	public void setAnyItem(boolean anyItem) {
		this.anyItem = anyItem;
	}

	public boolean getExclusion() {
		return exclusion;
	}

	public void setExclusion(boolean exclusion) {
		this.exclusion = exclusion;
	}

	public long getDisplayOrder() {
		return displayOrder;
	}

	public void setDisplayOrder(long displayOrder) {
		this.displayOrder = displayOrder;
	}

	/**
	 * rowInserted and rowUpdated use an is- prefix while the other flags use get-; code or tools
	 * that look up accessors by name must account for both forms.
	 */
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

	public boolean getIsDeleted() {
		return isDeleted;
	}

	public void setIsDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	/**
	 * ruleType is private, so this getter and the setter below are the only way to reach it
	 * outside the constructor and getProperty.
	 */
	public long getRuleType() {
		return ruleType;
	}

	/**
	 * Any value is accepted as is, with no range check; it is sent unchanged at index 13.
	 */
	public void setRuleType(long ruleType) {
		this.ruleType = ruleType;
	}
	
}
