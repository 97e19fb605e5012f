/*
 * Holds one dine-in table row exchanged over SOAP through ksoap2, combining seating and layout
 * attributes with order-related values and row-change flags. The SoapObject constructor copies
 * each of the 21 named properties into a public field, converting text values according to the
 * field's Java type. The KvmSerializable methods hand those fields back to the serializer by
 * position. getProperty, getPropertyInfo and getPropertyCount share one index order and count, so
 * adding or moving a field means changing all three together. The class offers getters but no
 * setters, so after construction values change only through the public fields.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class DineInTableResultWSBean implements KvmSerializable{
	
	/**
	 * boothSeating, permitsSmoking and windowSeating default to false when the response omits
	 * them, which cannot be told apart from an explicit false.
	 */
	public boolean boothSeating;
	public int diningSectionCD;
	public String diningSectionName;
	public int displayOrder;
	public boolean isDeleted;
	public boolean isEnabled;
	/**
	 * Stays 0.0 when the property is absent, the same as a real zero amount.
	 */
	public double orderAmountDue;
	public long orderEmployeeCD;
	public String orderEmployeeName;
	/**
	 * Read with Long.parseLong, so incoming text must be an integer, and it is stored as a raw
	 * long with no conversion.
	 */
	public long orderOrderDate;
	public long orderTicketNumber;
	public boolean permitsSmoking;
	/**
	 * rowInserted and rowUpdated are only copied from the incoming object; nothing in this class
	 * sets them from local changes.
	 */
	public boolean rowInserted;
	public boolean rowUpdated;
	public int seatCapacity;
	public int tableCD;
	public String tableID;
	public long updateTimeStamp;
	public boolean windowSeating;
	public int xCoord;
	public int yCoord;
	
	public DineInTableResultWSBean()
	{
		
	}
	
	/**
	 * Each property is read only when hasProperty reports it. Missing or null values leave
	 * defaults of false or 0, and null for the three String fields, so callers must allow a null
	 * diningSectionName, orderEmployeeName or tableID. A null obj returns at once with every field
	 * at its default.
	 */
	public DineInTableResultWSBean(SoapObject obj)
	{
		if (obj == null)
			return;
		if (obj.hasProperty("boothSeating"))
		{
			Object value = obj.getProperty("boothSeating");
			// The exact-class check matches only SoapPrimitive itself. For booleans the text goes
			// through Boolean.parseBoolean, so "TRUE" gives true and any other text, such as "1",
			// gives false.
			if (value != null && value.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) value;
				boothSeating = Boolean.parseBoolean(primitive.toString());
			}
			else if (value != null && value instanceof Boolean)
			{
				boothSeating = (Boolean)value;
			}
		}
		if (obj.hasProperty("diningSectionCD"))
		{
			Object value = obj.getProperty("diningSectionCD");
			if (value != null && value.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) value;
				diningSectionCD = Integer.parseInt(primitive.toString());
			}
			else if (value != null && value instanceof Number)
			{
				diningSectionCD = ((Number)value).intValue();
			}
		}
		if (obj.hasProperty("diningSectionName"))
		{
			Object value = obj.getProperty("diningSectionName");
			if (value != null && value.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) value;
				// For String fields the primitive's text is stored as given, without trimming. A
				// value that is neither a SoapPrimitive nor a String leaves the field unchanged.
				diningSectionName = primitive.toString();
			}
			else if (value != null && value instanceof String)
			{
				diningSectionName = (String)value;
			}
		}
		if (obj.hasProperty("displayOrder"))
		{
			Object value = obj.getProperty("displayOrder");
			if (value != null && value.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) value;
				displayOrder = Integer.parseInt(primitive.toString());
			}
			else if (value != null && value instanceof Number)
			{
				displayOrder = ((Number)value).intValue();
			}
		}
		if (obj.hasProperty("isDeleted"))
		{
			Object value = obj.getProperty("isDeleted");
			if (value != null && value.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) value;
				isDeleted = Boolean.parseBoolean(primitive.toString());
			}
			else if (value != null && value instanceof Boolean)
			{
				isDeleted = (Boolean)value;
			}
		}
		if (obj.hasProperty("isEnabled"))
		{
			Object value = obj.getProperty("isEnabled");
			if (value != null && value.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) value;
				isEnabled = Boolean.parseBoolean(primitive.toString());
			}
			else if (value != null && value instanceof Boolean)
			{
				isEnabled = (Boolean)value;
			}
		}
		if (obj.hasProperty("orderAmountDue"))
		{
			Object value = obj.getProperty("orderAmountDue");
			if (value != null && value.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) value;
				orderAmountDue = Double.parseDouble(primitive.toString());
			}
			else if (value != null && value instanceof Number)
			{
				orderAmountDue = ((Number)value).doubleValue();
			}
		}
		if (obj.hasProperty("orderEmployeeCD"))
		{
			Object value = obj.getProperty("orderEmployeeCD");
			if (value != null && value.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) value;
				// Long.parseLong needs whole-number text within the long range, so decimal text or
				// a value beyond 9223372036854775807 throws NumberFormatException and aborts
				// construction. A Number value is instead narrowed by longValue.
				orderEmployeeCD = Long.parseLong(primitive.toString());
			}
			else if (value != null && value instanceof Number)
			{
				orderEmployeeCD = ((Number)value).longValue();
			}
		}
		if (obj.hasProperty("orderEmployeeName"))
		{
			Object value = obj.getProperty("orderEmployeeName");
			if (value != null && value.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) value;
				orderEmployeeName = primitive.toString();
			}
			else if (value != null && value instanceof String)
			{
				orderEmployeeName = (String)value;
			}
		}
		if (obj.hasProperty("orderOrderDate"))
		{
			Object value = obj.getProperty("orderOrderDate");
			if (value != null && value.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) value;
				orderOrderDate = Long.parseLong(primitive.toString());
			}
			else if (value != null && value instanceof Number)
			{
				orderOrderDate = ((Number)value).longValue();
			}
		}
		if (obj.hasProperty("orderTicketNumber"))
		{
			Object value = obj.getProperty("orderTicketNumber");
			if (value != null && value.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) value;
				orderTicketNumber = Long.parseLong(primitive.toString());
			}
			else if (value != null && value instanceof Number)
			{
				orderTicketNumber = ((Number)value).longValue();
			}
		}
		if (obj.hasProperty("permitsSmoking"))
		{
			Object value = obj.getProperty("permitsSmoking");
			if (value != null && value.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) value;
				permitsSmoking = Boolean.parseBoolean(primitive.toString());
			}
			else if (value != null && value instanceof Boolean)
			{
				permitsSmoking = (Boolean)value;
			}
		}
		if (obj.hasProperty("rowInserted"))
		{
			Object value = obj.getProperty("rowInserted");
			if (value != null && value.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) value;
				rowInserted = Boolean.parseBoolean(primitive.toString());
			}
			else if (value != null && value instanceof Boolean)
			{
				rowInserted = (Boolean)value;
			}
		}
		if (obj.hasProperty("rowUpdated"))
		{
			Object value = obj.getProperty("rowUpdated");
			if (value != null && value.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) value;
				rowUpdated = Boolean.parseBoolean(primitive.toString());
			}
			else if (value != null && value instanceof Boolean)
			{
				rowUpdated = (Boolean)value;
			}
		}
		if (obj.hasProperty("seatCapacity"))
		{
			Object value = obj.getProperty("seatCapacity");
			if (value != null && value.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) value;
				// Integer.parseInt rejects text past 2147483647, so an oversized count throws here
				// instead of wrapping. A Number value is instead narrowed by intValue; for
				// example, a Long of 2147483648 becomes -2147483648.
				seatCapacity = Integer.parseInt(primitive.toString());
			}
			else if (value != null && value instanceof Number)
			{
				seatCapacity = ((Number)value).intValue();
			}
		}
		if (obj.hasProperty("tableCD"))
		{
			Object value = obj.getProperty("tableCD");
			if (value != null && value.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) value;
				tableCD = Integer.parseInt(primitive.toString());
			}
			else if (value != null && value instanceof Number)
			{
				tableCD = ((Number)value).intValue();
			}
		}
		if (obj.hasProperty("tableID"))
		{
			Object value = obj.getProperty("tableID");
			if (value != null && value.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) value;
				tableID = primitive.toString();
			}
			else if (value != null && value instanceof String)
			{
				tableID = (String)value;
			}
		}
		if (obj.hasProperty("updateTimeStamp"))
		{
			Object value = obj.getProperty("updateTimeStamp");
			if (value != null && value.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) value;
				updateTimeStamp = Long.parseLong(primitive.toString());
			}
			else if (value != null && value instanceof Number)
			{
				updateTimeStamp = ((Number)value).longValue();
			}
		}
		if (obj.hasProperty("windowSeating"))
		{
			Object value = obj.getProperty("windowSeating");
			if (value != null && value.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) value;
				windowSeating = Boolean.parseBoolean(primitive.toString());
			}
			else if (value != null && value instanceof Boolean)
			{
				windowSeating = (Boolean)value;
			}
		}
		if (obj.hasProperty("xCoord"))
		{
			Object value = obj.getProperty("xCoord");
			if (value != null && value.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) value;
				xCoord = Integer.parseInt(primitive.toString());
			}
			else if (value != null && value instanceof Number)
			{
				xCoord = ((Number)value).intValue();
			}
		}
		if (obj.hasProperty("yCoord"))
		{
			Object value = obj.getProperty("yCoord");
			if (value != null && value.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) value;
				yCoord = Integer.parseInt(primitive.toString());
			}
			else if (value != null && value instanceof Number)
			{
				yCoord = ((Number)value).intValue();
			}
		}
	}

	@Override
	public Object getProperty(int which) {
		// Positions must match getPropertyInfo: index 6 returns orderAmountDue boxed as a Double,
		// and index 6 there names orderAmountDue with Double.class. long fields come back boxed as
		// Long. Indices outside 0 to 20 return null.
		switch (which)
		{
		case 0: return boothSeating;
		case 1: return diningSectionCD;
		case 2: return diningSectionName;
		case 3: return displayOrder;
		case 4: return isDeleted;
		case 5: return isEnabled;
		case 6: return orderAmountDue;
		case 7: return orderEmployeeCD;
		case 8: return orderEmployeeName;
		case 9: return orderOrderDate;
		case 10: return orderTicketNumber;
		case 11: return permitsSmoking;
		case 12: return rowInserted;
		case 13: return rowUpdated;
		case 14: return seatCapacity;
		case 15: return tableCD;
		case 16: return tableID;
		case 17: return updateTimeStamp;
		case 18: return windowSeating;
		case 19: return xCoord;
		case 20: return yCoord;
		default: return null;
		}
	}

	@Override
	public int getPropertyCount() {
		// Must stay equal to the 21 cases in getProperty and getPropertyInfo, since ksoap2 walks
		// indices 0 through 20 from this count.
		return 21;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// Sets the declared type and element name for each index. Boolean, int and String fields
		// use PropertyInfo constants, while long and double fields use Long.class and
		// Double.class. An index outside 0 to 20 leaves info as it was passed in.
		switch (index)
		{
		case 0: info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "boothSeating"; break;
		case 1: info.type = PropertyInfo.INTEGER_CLASS; info.name = "diningSectionCD"; break;
		case 2: info.type = PropertyInfo.STRING_CLASS; info.name = "diningSectionName"; break;
		case 3: info.type = PropertyInfo.INTEGER_CLASS; info.name = "displayOrder"; break;
		case 4: info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "isDeleted"; break;
		case 5: info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "isEnabled"; break;
		case 6: info.type = Double.class; info.name = "orderAmountDue"; break;
		case 7: info.type = Long.class; info.name = "orderEmployeeCD"; break;
		case 8: info.type = PropertyInfo.STRING_CLASS; info.name = "orderEmployeeName"; break;
		case 9: info.type = Long.class; info.name = "orderOrderDate"; break;
		case 10: info.type = Long.class; info.name = "orderTicketNumber"; break;
		case 11: info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "permitsSmoking"; break;
		case 12: info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "rowInserted"; break;
		case 13: info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "rowUpdated"; break;
		case 14: info.type = PropertyInfo.INTEGER_CLASS; info.name = "seatCapacity"; break;
		case 15: info.type = PropertyInfo.INTEGER_CLASS; info.name = "tableCD"; break;
		case 16: info.type = PropertyInfo.STRING_CLASS; info.name = "tableID"; break;
		case 17: info.type = Long.class; info.name = "updateTimeStamp"; break;
		case 18: info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "windowSeating"; break;
		case 19: info.type = PropertyInfo.INTEGER_CLASS; info.name = "xCoord"; break;
		case 20: info.type = PropertyInfo.INTEGER_CLASS; info.name = "yCoord"; break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		
	}

	/**
	 * Each getter only returns the current field value, which any caller may also overwrite
	 * directly because the fields are public.
	 */
	public boolean isBoothSeating() {
		return boothSeating;
	}

	public int getDiningSectionCD() {
		return diningSectionCD;
	}

	public String getDiningSectionName() {
		return diningSectionName;
	}

	public int getDisplayOrder() {
		return displayOrder;
	}

	public boolean getIsDeleted() {
		return isDeleted;
	}

	public boolean isEnabled() {
		return isEnabled;
	}

	public double getOrderAmountDue() {
		return orderAmountDue;
	}

	public long getOrderEmployeeCD() {
		return orderEmployeeCD;
	}

	public String getOrderEmployeeName() {
		return orderEmployeeName;
	}

	public long getOrderOrderDate() {
		return orderOrderDate;
	}

	public long getOrderTicketNumber() {
		return orderTicketNumber;
	}

	public boolean isPermitsSmoking() {
		return permitsSmoking;
	}

	public boolean isRowInserted() {
		return rowInserted;
	}

	public boolean isRowUpdated() {
		return rowUpdated;
	}

	public int getSeatCapacity() {
		return seatCapacity;
	}

	public int getTableCD() {
		return tableCD;
	}

	public String getTableID() {
		return tableID;
	}

	public long getUpdateTimeStamp() {
		return updateTimeStamp;
	}

	public boolean isWindowSeating() {
		return windowSeating;
	}

	/**
	 * Returns the integer coordinate exactly as received, with no scaling or range check.
	 */
	public int getxCoord() {
		return xCoord;
	}

	public int getyCoord() {
		return yCoord;
	}
	
	

}
