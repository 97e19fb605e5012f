/*
 * Holds one menu item link exchanged through ksoap2 SOAP serialization, read from a SoapObject in
 * the constructor and written back by index through the KvmSerializable methods. The constructor
 * accepts each property as SoapPrimitive text, which it parses, or as an already typed Boolean,
 * String or Number, and leaves absent or unrecognized values at their defaults. Two price fields
 * sit outside that exchange: they are neither read from the SoapObject nor listed among the nine
 * serialized properties, so they hold only what callers set locally.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CloudMenuItemLinkBean implements KvmSerializable {

	public int displayOrder;
	public boolean isDeleted;
	public long menuItemCD;
	public long menuItemLinkCD;
	public String name;
	public long parentMenuItemCD;
	public boolean rowInserted;
	public boolean rowUpdated;
	public long updateTimestamp;
	
	/**
	 * Starts at 0.0, the same value a double field gets by default, and changes only through the
	 * public field or setDefaultPrice.
	 */
	public double defaultPrice = 0.0D;
	public double takeOutDeliveryPrice;

	public CloudMenuItemLinkBean() {
	}

	/**
	 * A null source returns an all-default bean; non-numeric text in a numeric SoapPrimitive makes
	 * Long.parseLong or Integer.parseInt throw NumberFormatException out of the constructor, and
	 * Boolean.parseBoolean treats anything but true, in any letter case, as false.
	 */
	public CloudMenuItemLinkBean(SoapObject soapObject) {

		if (soapObject == null) {
			return;
		}

		if (soapObject.hasProperty("displayOrder")) {
			Object obj = soapObject.getProperty("displayOrder");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.displayOrder = Integer.parseInt(j.toString());
			} else if (obj != null && obj instanceof Number) {
				this.displayOrder = ((Number) obj).intValue();
			}
		}

		if (soapObject.hasProperty("isDeleted")) {
			Object obj = soapObject.getProperty("isDeleted");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.isDeleted = Boolean.parseBoolean(j.toString());
			} else if (obj != null && obj instanceof Boolean) {
				this.isDeleted = (Boolean) obj;
			}
		}

		// The identifier fields are parsed as long, so a Number value goes through longValue and a
		// Double such as 12.9 becomes 12.
		if (soapObject.hasProperty("menuItemCD")) {
			Object obj = soapObject.getProperty("menuItemCD");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.menuItemCD = Long.parseLong(j.toString());
			} else if (obj != null && obj instanceof Number) {
				this.menuItemCD = ((Number) obj).longValue();
			}
		}

		if (soapObject.hasProperty("menuItemLinkCD")) {
			Object obj = soapObject.getProperty("menuItemLinkCD");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.menuItemLinkCD = Long.parseLong(j.toString());
			} else if (obj != null && obj instanceof Number) {
				this.menuItemLinkCD = ((Number) obj).longValue();
			}
		}

		// Only a SoapPrimitive or a String sets name; anything else leaves it null.
		if (soapObject.hasProperty("name")) {
			Object obj = soapObject.getProperty("name");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.name = j.toString();
			} else if (obj != null && obj instanceof String) {
				this.name = (String) obj;
			}
		}

		if (soapObject.hasProperty("parentMenuItemCD")) {
			Object obj = soapObject.getProperty("parentMenuItemCD");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.parentMenuItemCD = Long.parseLong(j.toString());
			} else if (obj != null && obj instanceof Number) {
				this.parentMenuItemCD = ((Number) obj).longValue();
			}
		}

		if (soapObject.hasProperty("rowInserted")) {
			Object obj = soapObject.getProperty("rowInserted");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.rowInserted = Boolean.parseBoolean(j.toString());
			} else if (obj != null && obj instanceof Boolean) {
				this.rowInserted = (Boolean) obj;
			}
		}

		if (soapObject.hasProperty("rowUpdated")) {
			Object obj = soapObject.getProperty("rowUpdated");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.rowUpdated = Boolean.parseBoolean(j.toString());
			} else if (obj != null && obj instanceof Boolean) {
				this.rowUpdated = (Boolean) obj;
			}
		}

		if (soapObject.hasProperty("updateTimestamp")) {
			Object obj = soapObject.getProperty("updateTimestamp");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.updateTimestamp = Long.parseLong(j.toString());
			} else if (obj != null && obj instanceof Number) {
				this.updateTimestamp = ((Number) obj).longValue();
			}
		}
	}
	
	public double getDefaultPrice() {
		return defaultPrice;
	}

	public void setDefaultPrice(double defaultPrice) {
		this.defaultPrice = defaultPrice;
	}
	
	public double getTakeOutDeliveryPrice() {
		return takeOutDeliveryPrice;
	}

	public void setTakeOutDeliveryPrice(double takeOutDeliveryPrice) {
		this.takeOutDeliveryPrice = takeOutDeliveryPrice;
	}

	/**
	 * Indices 0 to 8 must keep the same order as getPropertyInfo and the count of 9, because
	 * ksoap2 joins the value and the description for each index; other indices return null. The
	 * price fields have no index, so they never reach an outgoing message through this bean.
	 */
	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return this.displayOrder;
		case 1:
			return this.isDeleted;
		case 2:
			return this.menuItemCD;
		case 3:
			return this.menuItemLinkCD;
		case 4:
			return this.name;
		case 5:
			return this.parentMenuItemCD;
		case 6:
			return this.rowInserted;
		case 7:
			return this.rowUpdated;
		case 8:
			return this.updateTimestamp;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Adding a property means raising this count and adding matching cases to getProperty and
		// getPropertyInfo.
		return 9;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		
		switch (index) {
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "displayOrder";
			break;
		case 1:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isDeleted";
			break;
		case 2:
			info.type = Long.class;
			info.name = "menuItemCD";
			break;
		case 3:
			info.type = Long.class;
			info.name = "menuItemLinkCD";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "name";
			break;
		case 5:
			info.type = Long.class;
			info.name = "parentMenuItemCD";
			break;
		case 6:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "rowInserted";
			break;
		case 7:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "rowUpdated";
			break;
		case 8:
			info.type = Long.class;
			info.name = "updateTimestamp";
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
	}

	public int getDisplayOrder() {
		return displayOrder;
	}

	public void setDisplayOrder(int displayOrder) {
		this.displayOrder = displayOrder;
	}

	/**
	 * Paired with setDeleted, so JavaBeans introspection sees a property named deleted rather than
	 * isDeleted.
	 */
	public boolean isDeleted() {
		return isDeleted;
	}

	public void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	public long getMenuItemCD() {
		return menuItemCD;
	}

	public void setMenuItemCD(long menuItemCD) {
		this.menuItemCD = menuItemCD;
	}

	public long getMenuItemLinkCD() {
		return menuItemLinkCD;
	}

	public void setMenuItemLinkCD(long menuItemLinkCD) {
		this.menuItemLinkCD = menuItemLinkCD;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getParentMenuItemCD() {
		return parentMenuItemCD;
	}

	public void setParentMenuItemCD(long parentMenuItemCD) {
		this.parentMenuItemCD = parentMenuItemCD;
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

	public long getUpdateTimestamp() {
		return updateTimestamp;
	}

	public void setUpdateTimestamp(long updateTimestamp) {
		this.updateTimestamp = updateTimestamp;
	}
}
