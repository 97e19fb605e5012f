/*
 * Holds one report category record as a ksoap2 KvmSerializable bean. It carries text, an id, an
 * ordering value, two row flags and a timestamp. The SoapObject constructor fills public fields
 * from whichever named properties are present, and the three index methods expose the same eight
 * values in alphabetical order. That order matches declaration order, and getProperty,
 * getPropertyCount and getPropertyInfo must agree on it.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CloudReportCategoriesBean implements KvmSerializable {

	// variables
	public String description;
	public String displayName;
	public boolean enabled;
	public int repCategoryID;
	public boolean rowInserted;
	public boolean rowUpdated;
	public int sortOrder;
	public long updateTimestamp;

	// constructors
	public CloudReportCategoriesBean() {
	}

	/**
	 * Null input leaves all defaults. Each property is optional, and a nil value is skipped the
	 * same way as a missing one.
	 */
	public CloudReportCategoriesBean(SoapObject inObject) {
		if (inObject == null) {
			return;
		}

		if (inObject.hasProperty("description")) {
			Object property = inObject.getProperty("description");
			if (null == property) {
				// Is NULL
			} else if (property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) property;
				// A SoapPrimitive is converted with toString, a plain String is taken as is, and
				// any other type is ignored.
				description = j.toString();
			} else if (property instanceof String) {
				description = (String) property;
			}
		}
		if (inObject.hasProperty("displayName")) {
			Object property = inObject.getProperty("displayName");
			if (null == property) {
				// Is NULL
			} else if (property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) property;
				displayName = j.toString();
			} else if (property instanceof String) {
				displayName = (String) property;
			}
		}
		if (inObject.hasProperty("enabled")) {
			Object property = inObject.getProperty("enabled");
			if (null == property) {
				// Is NULL
			} else if (property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) property;
				// "true" in any letter case gives true, and all other text, including "1", gives
				// false.
				enabled = Boolean.parseBoolean(j.toString());
			} else if (property instanceof Boolean) {
				enabled = (Boolean) property;
			}
		}
		if (inObject.hasProperty("repCategoryID")) {
			Object property = inObject.getProperty("repCategoryID");
			if (null == property) {
				// Is NULL
			} else if (property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) property;
				// Text "12" gives 12. Non-integer text throws NumberFormatException, which leaves
				// rowInserted and the later fields unread.
				repCategoryID = Integer.parseInt(j.toString());
			} else if (property instanceof Number) {
				repCategoryID = ((Number) property).intValue();
			}
		}
		if (inObject.hasProperty("rowInserted")) {
			Object property = inObject.getProperty("rowInserted");
			if (null == property) {
				// Is NULL
			} else if (property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) property;
				// rowInserted and rowUpdated are parsed independently, so both, either or neither
				// may end up true.
				rowInserted = Boolean.parseBoolean(j.toString());
			} else if (property instanceof Boolean) {
				rowInserted = (Boolean) property;
			}
		}
		if (inObject.hasProperty("rowUpdated")) {
			Object property = inObject.getProperty("rowUpdated");
			if (null == property) {
				// Is NULL
			} else if (property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) property;
				rowUpdated = Boolean.parseBoolean(j.toString());
			} else if (property instanceof Boolean) {
				rowUpdated = (Boolean) property;
			}
		}
		if (inObject.hasProperty("sortOrder")) {
			Object property = inObject.getProperty("sortOrder");
			if (null == property) {
				// Is NULL
			} else if (property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) property;
				sortOrder = Integer.parseInt(j.toString());
			} else if (property instanceof Number) {
				sortOrder = ((Number) property).intValue();
			}
		}
		if (inObject.hasProperty("updateTimestamp")) {
			Object property = inObject.getProperty("updateTimestamp");
			if (null == property) {
				// Is NULL
			} else if (property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) property;
				// Long.parseLong handles the full 64-bit range. A Number value is narrowed with
				// longValue, so a fractional value is truncated.
				updateTimestamp = Long.parseLong(j.toString());
			} else if (property instanceof Number) {
				updateTimestamp = ((Number) property).longValue();
			}
		}
	}

	// methods
	@Override
	public Object getProperty(int index) {
		// Indexes 0 to 7 map to fields in the same order as getPropertyInfo names them, and any
		// other index returns null.
		switch (index) {
		case 0:
			return description;
		case 1:
			return displayName;
		case 2:
			return enabled;
		case 3:
			return repCategoryID;
		case 4:
			return rowInserted;
		case 5:
			return rowUpdated;
		case 6:
			return sortOrder;
		case 7:
			return updateTimestamp;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Adding a property means raising this count and adding matching cases in both switches.
		return 8;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "description";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "displayName";
			break;
		case 2:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "enabled";
			break;
		case 3:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "repCategoryID";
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
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "sortOrder";
			break;
		case 7:
			// updateTimestamp is typed with Long.class directly, as in the other beans' long
			// properties.
			info.type = Long.class;
			info.name = "updateTimestamp";
			break;
		}
	}

	/**
	 * The body is empty, so deserialization by index stores nothing here.
	 */
	@Override
	public void setProperty(int index, Object value) {
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public int getRepCategoryID() {
		return repCategoryID;
	}

	public void setRepCategoryID(int repCategoryID) {
		this.repCategoryID = repCategoryID;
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

	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public long getUpdateTimestamp() {
		return updateTimestamp;
	}

	/**
	 * The setter writes the public field directly, so the value set here is what getProperty
	 * returns at index 7.
	 */
	public void setUpdateTimestamp(long updateTimestamp) {
		this.updateTimestamp = updateTimestamp;
	}
}
