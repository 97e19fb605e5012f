/*
 * Holds one online-ordering update as a ksoap2 KvmSerializable bean. The SoapObject constructor
 * copies each named property found in a response into a public field. getProperty,
 * getPropertyCount and getPropertyInfo expose the same eight values to the serializer by index.
 * Indexes follow alphabetical name order, not field declaration order, so all three index methods
 * must be changed together whenever a property is added, removed or moved.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CloudOnlineOrderingUpdateRequestBean implements KvmSerializable {

	// variables
	public int updateType;
	public String beginTime;
	public String customDate;
	public String displayName;
	public String endTime;
	public boolean isOpen;
	public long primaryKey;
	public int waitTime;

	// constructors
	public CloudOnlineOrderingUpdateRequestBean() {
	}

	/**
	 * A null SoapObject leaves every field at its default: null strings, false and zero. A
	 * property is read only if hasProperty reports it. An explicit null value also keeps the
	 * default, so absent and nil properties look the same afterwards.
	 */
	public CloudOnlineOrderingUpdateRequestBean(SoapObject inObject) {
		if (inObject == null) {
			return;
		}

		if (inObject.hasProperty("beginTime")) {
			Object property = inObject.getProperty("beginTime");
			if (null == property) {
				// Is NULL
			} else if (property.getClass().equals(SoapPrimitive.class)) {
				// A SoapPrimitive wraps the element text, so toString yields the string value. A
				// value of any other non-String type falls through, and the field stays unset.
				SoapPrimitive j = (SoapPrimitive) property;
				beginTime = j.toString();
			} else if (property instanceof String) {
				beginTime = (String) property;
			}
		}
		if (inObject.hasProperty("customDate")) {
			Object property = inObject.getProperty("customDate");
			if (null == property) {
				// Is NULL
			} else if (property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) property;
				customDate = j.toString();
			} else if (property instanceof String) {
				customDate = (String) property;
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
		if (inObject.hasProperty("endTime")) {
			Object property = inObject.getProperty("endTime");
			if (null == property) {
				// Is NULL
			} else if (property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) property;
				endTime = j.toString();
			} else if (property instanceof String) {
				endTime = (String) property;
			}
		}
		if (inObject.hasProperty("isOpen")) {
			Object property = inObject.getProperty("isOpen");
			if (null == property) {
				// Is NULL
			} else if (property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) property;
				// Boolean.parseBoolean accepts only "true" in any letter case. For example, "TRUE"
				// gives true, while "1" or "yes" gives false without an error.
				isOpen = Boolean.parseBoolean(j.toString());
			} else if (property instanceof Boolean) {
				isOpen = (Boolean) property;
			}
		}
		if (inObject.hasProperty("primaryKey")) {
			Object property = inObject.getProperty("primaryKey");
			if (null == property) {
				// Is NULL
			} else if (property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) property;
				// Long.parseLong throws NumberFormatException on text such as "" or "9.0". That
				// aborts the constructor, and every later property stays unread.
				primaryKey = Long.parseLong(j.toString());
			} else if (property instanceof Number) {
				primaryKey = ((Number) property).longValue();
			}
		}
		if (inObject.hasProperty("updateType")) {
			Object property = inObject.getProperty("updateType");
			if (null == property) {
				// Is NULL
			} else if (property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) property;
				// Text "3" becomes 3, and text beyond int range throws. The Number branch below
				// narrows with intValue instead, so a Long beyond int range wraps silently.
				updateType = Integer.parseInt(j.toString());
			} else if (property instanceof Number) {
				updateType = ((Number) property).intValue();
			}
		}
		if (inObject.hasProperty("waitTime")) {
			Object property = inObject.getProperty("waitTime");
			if (null == property) {
				// Is NULL
			} else if (property.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) property;
				waitTime = Integer.parseInt(j.toString());
			} else if (property instanceof Number) {
				waitTime = ((Number) property).intValue();
			}
		}
	}

	// methods
	@Override
	public Object getProperty(int index) {
		// Each field is returned autoboxed at its wire index, and any index outside 0 to 7 returns
		// null.
		switch (index) {
		case 0:
			return beginTime;
		case 1:
			return customDate;
		case 2:
			return displayName;
		case 3:
			return endTime;
		case 4:
			return isOpen;
		case 5:
			return primaryKey;
		case 6:
			return updateType;
		case 7:
			return waitTime;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases in getProperty and getPropertyInfo, or the serializer
		// will ask for indexes that have no name or value.
		return 8;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "beginTime";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "customDate";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "displayName";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "endTime";
			break;
		case 4:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isOpen";
			break;
		case 5:
			info.type = Long.class;
			info.name = "primaryKey";
			break;
		case 6:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "updateType";
			break;
		case 7:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "waitTime";
			break;
		}
	}

	/**
	 * The body is empty, so values handed in by index are dropped. Fields change only through the
	 * SoapObject constructor or the setters.
	 */
	@Override
	public void setProperty(int index, Object value) {
	}

	// accessors and mutators
	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getCustomDate() {
		return customDate;
	}

	public void setCustomDate(String customDate) {
		this.customDate = customDate;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	/**
	 * The accessor pair for the isOpen field is named isOpen() and setOpen().
	 */
	public boolean isOpen() {
		return isOpen;
	}

	public void setOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}

	public long getPrimaryKey() {
		return primaryKey;
	}

	public void setPrimaryKey(long primaryKey) {
		this.primaryKey = primaryKey;
	}

	public int getUpdateType() {
		return updateType;
	}

	public void setUpdateType(int updateType) {
		this.updateType = updateType;
	}

	public int getWaitTime() {
		return waitTime;
	}

	public void setWaitTime(int waitTime) {
		this.waitTime = waitTime;
	}
}
