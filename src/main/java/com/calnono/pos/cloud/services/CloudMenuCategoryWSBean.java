/*
 * Holds one menu category exchanged through ksoap2 SOAP serialization. The SoapObject constructor
 * copies each named property into a public field, and the KvmSerializable methods hand those
 * nineteen fields back out by index for outgoing messages. Incoming values may arrive as
 * SoapPrimitive text, which is parsed, or as already typed Boolean, String or Number objects.
 * Beyond plain accessors, the class turns timeBegin and timeEnd into a 12-hour display range and
 * caches that text in a private field on first request.
 */
package com.calnono.pos.cloud.services;

import java.text.MessageFormat;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CloudMenuCategoryWSBean implements KvmSerializable {

	public boolean availFri;
	public boolean availMon;
	public boolean availSat;
	public boolean availSun;
	public boolean availThurs;
	public boolean availTues;
	public boolean availWeds;
	public String categoryName;
	public int displayOrder;
	public boolean isActive;
	public boolean isDeleted;
	public int menucategorycd;
	public int numberOfMenuColumns;
	public boolean rowInserted;
	public boolean rowUpdated;
	/**
	 * Read by getTimingDisplayValue as a clock time packed into an int as hours times 100 plus
	 * minutes, so 930 means 9:30 and 1745 means 17:45. Equal begin and end values make the
	 * category show as available all hours.
	 */
	public int timeBegin;
	public int timeEnd;
	public long updateTimestamp;
	public int xYCoordMapIndicator;
	
	/**
	 * Filled lazily by getTimingDisplayValue and never reset, so changing timeBegin or timeEnd
	 * after the first call leaves the old text in place.
	 */
	private String timingDisplayValue; // For caching the timing string

	/**
	 * MessageFormat pattern with the hour as argument 0 and the minute as argument 1; the #00
	 * number pattern pads each to at least two digits, so hour 9 and minute 5 print as 09:05.
	 */
	private String sDisplayFormatAM = "{0,number,#00}:{1,number,#00} AM";
	private String sDisplayFormatPM = "{0,number,#00}:{1,number,#00} PM";
	
	private String sAllDayMenu = "Available All Hours";

	/**
	 * Leaves every field at its Java default: false for the flags, zero for the numbers, and null
	 * for categoryName.
	 */
	public CloudMenuCategoryWSBean() {
	}
	
	/**
	 * Copies each property the SOAP object carries into the matching field; a missing property, a
	 * null value, or a value of any other type leaves that field at its default.
	 * Boolean.parseBoolean yields true only for the text true in any letter case, while the
	 * Integer and Long parsers throw NumberFormatException on non-numeric text, and that exception
	 * escapes the constructor.
	 */
	public CloudMenuCategoryWSBean(SoapObject soapObject) {
		
		// A null source yields the same all-default bean as the no-argument constructor.
		if (soapObject == null) {
			return;
		}

		if (soapObject.hasProperty("availFri")) {
			Object obj = soapObject.getProperty("availFri");
			// The exact class comparison skips subclasses of SoapPrimitive; such a value fails
			// both branches and the field keeps its default. The blocks below repeat this
			// two-branch pattern per property.
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				this.availFri = Boolean.parseBoolean(j.toString());
			} else if (obj != null && obj instanceof Boolean) {
				this.availFri = (Boolean) obj;
			}
		}

		if (soapObject.hasProperty("availMon")) {
			Object obj = soapObject.getProperty("availMon");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				this.availMon = Boolean.parseBoolean(j.toString());
			} else if (obj != null && obj instanceof Boolean) {
				this.availMon = (Boolean) obj;
			}
		}

		if (soapObject.hasProperty("availSat")) {
			Object obj = soapObject.getProperty("availSat");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				this.availSat = Boolean.parseBoolean(j.toString());
			} else if (obj != null && obj instanceof Boolean) {
				this.availSat = (Boolean) obj;
			}
		}

		if (soapObject.hasProperty("availSun")) {
			Object obj = soapObject.getProperty("availSun");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				this.availSun = Boolean.parseBoolean(j.toString());
			} else if (obj != null && obj instanceof Boolean) {
				this.availSun = (Boolean) obj;
			}
		}

		if (soapObject.hasProperty("availThurs")) {
			Object obj = soapObject.getProperty("availThurs");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				this.availThurs = Boolean.parseBoolean(j.toString());
			} else if (obj != null && obj instanceof Boolean) {
				this.availThurs = (Boolean) obj;
			}
		}

		if (soapObject.hasProperty("availTues")) {
			Object obj = soapObject.getProperty("availTues");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				this.availTues = Boolean.parseBoolean(j.toString());
			} else if (obj != null && obj instanceof Boolean) {
				this.availTues = (Boolean) obj;
			}
		}

		if (soapObject.hasProperty("availWeds")) {
			Object obj = soapObject.getProperty("availWeds");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				this.availWeds = Boolean.parseBoolean(j.toString());
			} else if (obj != null && obj instanceof Boolean) {
				this.availWeds = (Boolean) obj;
			}
		}

		// Only a SoapPrimitive or a String sets the name; any other value leaves categoryName
		// null.
		if (soapObject.hasProperty("categoryName")) {
			Object obj = soapObject.getProperty("categoryName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				this.categoryName = j.toString();
			} else if (obj != null && obj instanceof String) {
				this.categoryName = (String) obj;
			}
		}

		if (soapObject.hasProperty("displayOrder")) {
			Object obj = soapObject.getProperty("displayOrder");
			// Integer.parseInt rejects text with a fractional part, so the text 3.0 throws,
			// whereas a Number value such as a Double 3.0 is truncated by intValue to 3.
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				this.displayOrder = Integer.parseInt(j.toString());
			} else if (obj != null && obj instanceof Number) {
				this.displayOrder = ((Number) obj).intValue();
			}
		}

		if (soapObject.hasProperty("isActive")) {
			Object obj = soapObject.getProperty("isActive");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				this.isActive = Boolean.parseBoolean(j.toString());
			} else if (obj != null && obj instanceof Boolean) {
				this.isActive = (Boolean) obj;
			}
		}

		if (soapObject.hasProperty("isDeleted")) {
			Object obj = soapObject.getProperty("isDeleted");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				this.isDeleted = Boolean.parseBoolean(j.toString());
			} else if (obj != null && obj instanceof Boolean) {
				this.isDeleted = (Boolean) obj;
			}
		}

		if (soapObject.hasProperty("menucategorycd")) {
			Object obj = soapObject.getProperty("menucategorycd");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				this.menucategorycd = Integer.parseInt(j.toString());
			} else if (obj != null && obj instanceof Number) {
				this.menucategorycd = ((Number) obj).intValue();
			}
		}

		if (soapObject.hasProperty("numberOfMenuColumns")) {
			Object obj = soapObject.getProperty("numberOfMenuColumns");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				this.numberOfMenuColumns = Integer.parseInt(j.toString());
			} else if (obj != null && obj instanceof Number) {
				this.numberOfMenuColumns = ((Number) obj).intValue();
			}
		}

		if (soapObject.hasProperty("rowInserted")) {
			Object obj = soapObject.getProperty("rowInserted");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				this.rowInserted = Boolean.parseBoolean(j.toString());
			} else if (obj != null && obj instanceof Boolean) {
				this.rowInserted = (Boolean) obj;
			}
		}

		if (soapObject.hasProperty("rowUpdated")) {
			Object obj = soapObject.getProperty("rowUpdated");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				this.rowUpdated = Boolean.parseBoolean(j.toString());
			} else if (obj != null && obj instanceof Boolean) {
				this.rowUpdated = (Boolean) obj;
			}
		}

		if (soapObject.hasProperty("timeBegin")) {
			Object obj = soapObject.getProperty("timeBegin");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				this.timeBegin = Integer.parseInt(j.toString());
			} else if (obj != null && obj instanceof Number) {
				this.timeBegin = ((Number) obj).intValue();
			}
		}

		if (soapObject.hasProperty("timeEnd")) {
			Object obj = soapObject.getProperty("timeEnd");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				this.timeEnd = Integer.parseInt(j.toString());
			} else if (obj != null && obj instanceof Number) {
				this.timeEnd = ((Number) obj).intValue();
			}
		}

		if (soapObject.hasProperty("updateTimestamp")) {
			Object obj = soapObject.getProperty("updateTimestamp");
			// The only field parsed as a long, so values beyond the int range survive both the
			// text path and the Number path.
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				this.updateTimestamp = Long.parseLong(j.toString());
			} else if (obj != null && obj instanceof Number) {
				this.updateTimestamp = ((Number) obj).longValue();
			}
		}

		if (soapObject.hasProperty("xYCoordMapIndicator")) {
			Object obj = soapObject.getProperty("xYCoordMapIndicator");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				this.xYCoordMapIndicator = Integer.parseInt(j.toString());
			} else if (obj != null && obj instanceof Number) {
				this.xYCoordMapIndicator = ((Number) obj).intValue();
			}
		}
	}
	
	/**
	 * Returns the begin and end times as text such as 09:30 AM - 05:45 PM, building it on the
	 * first call and returning the cached string afterwards; the result is never null. Equal begin
	 * and end values, including both zero as on a fresh bean, produce the all-hours text instead
	 * of a range.
	 */
	public String getTimingDisplayValue() {
		
		if (this.timingDisplayValue == null) {
			if (this.getTimeBegin() == this.getTimeEnd()) {
				this.timingDisplayValue = this.sAllDayMenu;
			} else {
				StringBuffer sb = new StringBuffer();
				
				// Integer division splits the packed value: 1745 / 100 gives hour 17, and 1745 %
				// 100 gives minute 45.
				final long lTimeBeginHour = this.getTimeBegin() / 100;
				final long lTimeEndHour = this.getTimeEnd() / 100;
				
				// When the hour is zero the value is already below 100, so using it whole gives
				// the same minute the remainder would; 30 stays 30.
				final long lTimeBeginMinute = (lTimeBeginHour != 0) ? (this.getTimeBegin() % 100) : (this.getTimeBegin());
				final long lTimeEndMinute = (lTimeEndHour != 0) ? (this.getTimeEnd() % 100) : (this.getTimeEnd());
				
				// Hour 0 prints as 12 AM, hours 1 to 11 as AM, hour 12 as 12 PM, and later hours
				// minus 12 as PM; for example 1745 becomes 05:45 PM and 0 becomes 12:00 AM.
				if (lTimeBeginHour == 0) {
					sb.append(MessageFormat.format(this.sDisplayFormatAM, 12, lTimeBeginMinute));
				} else if (lTimeBeginHour < 12) {
					sb.append(MessageFormat.format(this.sDisplayFormatAM, lTimeBeginHour, lTimeBeginMinute));
				} else if (lTimeBeginHour == 12) {
					sb.append(MessageFormat.format(this.sDisplayFormatPM, 12, lTimeBeginMinute));
				} else {
					sb.append(MessageFormat.format(this.sDisplayFormatPM, lTimeBeginHour - 12, lTimeBeginMinute));
				}
				
				sb.append(" - ");
				
				// The end time goes through the same four cases as the begin time; an end earlier
				// than the begin, such as 2200 to 200, prints as given: 10:00 PM - 02:00 AM.
				if (lTimeEndHour == 0) {
					sb.append(MessageFormat.format(this.sDisplayFormatAM, 12, lTimeEndMinute));
				} else if (lTimeEndHour < 12) {
					sb.append(MessageFormat.format(this.sDisplayFormatAM, lTimeEndHour, lTimeEndMinute));
				} else if (lTimeEndHour == 12) {
					sb.append(MessageFormat.format(this.sDisplayFormatPM, 12, lTimeEndMinute));
				} else {
					sb.append(MessageFormat.format(this.sDisplayFormatPM, lTimeEndHour - 12, lTimeEndMinute));
				}
				
				this.timingDisplayValue = sb.toString();
			}
		}
		
		return this.timingDisplayValue;
	}

	/**
	 * Index order here must stay aligned with getPropertyInfo and the count of 19, since ksoap2
	 * pairs the value at an index with the name and type described for that same index. Primitive
	 * fields come back autoboxed; an index outside 0 to 18 yields null.
	 */
	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return this.availFri;
		case 1:
			return this.availMon;
		case 2:
			return this.availSat;
		case 3:
			return this.availSun;
		case 4:
			return this.availThurs;
		case 5:
			return this.availTues;
		case 6:
			return this.availWeds;
		case 7:
			return this.categoryName;
		case 8:
			return this.displayOrder;
		case 9:
			return this.isActive;
		case 10:
			return this.isDeleted;
		case 11:
			return this.menucategorycd;
		case 12:
			return this.numberOfMenuColumns;
		case 13:
			return this.rowInserted;
		case 14:
			return this.rowUpdated;
		case 15:
			return this.timeBegin;
		case 16:
			return this.timeEnd;
		case 17:
			return this.updateTimestamp;
		case 18:
			return this.xYCoordMapIndicator;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// One more than the highest index handled by getProperty and getPropertyInfo; adding a
		// field means updating all three together.
		return 19;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "availFri";
			break;
		case 1:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "availMon";
			break;
		case 2:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "availSat";
			break;
		case 3:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "availSun";
			break;
		case 4:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "availThurs";
			break;
		case 5:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "availTues";
			break;
		case 6:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "availWeds";
			break;
		case 7:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "categoryName";
			break;
		case 8:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "displayOrder";
			break;
		case 9:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isActive";
			break;
		case 10:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isDeleted";
			break;
		case 11:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "menucategorycd";
			break;
		case 12:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "numberOfMenuColumns";
			break;
		case 13:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "rowInserted";
			break;
		case 14:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "rowUpdated";
			break;
		case 15:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "timeBegin";
			break;
		case 16:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "timeEnd";
			break;
		case 17:
			// Described as Long.class to match the boxed long that getProperty returns at index
			// 17.
			info.type = Long.class;
			info.name = "updateTimestamp";
			break;
		case 18:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "xYCoordMapIndicator";
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
	}
	
	public boolean getAvailFri() {
		return availFri;
	}

	public void setAvailFri(boolean availFri) {
		this.availFri = availFri;
	}

	public boolean getAvailMon() {
		return availMon;
	}

	public void setAvailMon(boolean availMon) {
		this.availMon = availMon;
	}

	public boolean getAvailSat() {
		return availSat;
	}

	public void setAvailSat(boolean availSat) {
		this.availSat = availSat;
	}

	public boolean getAvailSun() {
		return availSun;
	}

	public void setAvailSun(boolean availSun) {
		this.availSun = availSun;
	}

	public boolean getAvailThurs() {
		return availThurs;
	}

	public void setAvailThurs(boolean availThurs) {
		this.availThurs = availThurs;
	}

	public boolean getAvailTues() {
		return availTues;
	}

	public void setAvailTues(boolean availTues) {
		this.availTues = availTues;
	}

	public boolean getAvailWeds() {
		return availWeds;
	}

	public void setAvailWeds(boolean availWeds) {
		this.availWeds = availWeds;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public int getDisplayOrder() {
		return displayOrder;
	}

	public void setDisplayOrder(int displayOrder) {
		this.displayOrder = displayOrder;
	}

	public boolean getIsActive() {
		return isActive;
	}

	public void setIsActive(boolean isActive) {
		this.isActive = isActive;
	}

	public boolean getIsDeleted() {
		return isDeleted;
	}

	public void setIsDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	public int getMenucategorycd() {
		return menucategorycd;
	}

	public void setMenucategorycd(int menucategorycd) {
		this.menucategorycd = menucategorycd;
	}

	public int getNumberOfMenuColumns() {
		return numberOfMenuColumns;
	}

	public void setNumberOfMenuColumns(int numberOfMenuColumns) {
		this.numberOfMenuColumns = numberOfMenuColumns;
	}

	public boolean getRowInserted() {
		return rowInserted;
	}

	public void setRowInserted(boolean rowInserted) {
		this.rowInserted = rowInserted;
	}

	public boolean getRowUpdated() {
		return rowUpdated;
	}

	public void setRowUpdated(boolean rowUpdated) {
		this.rowUpdated = rowUpdated;
	}

	public int getTimeBegin() {
		return timeBegin;
	}

	/**
	 * Setting this after getTimingDisplayValue has run does not change the cached display text;
	 * the same holds for setTimeEnd.
	 */
	public void setTimeBegin(int timeBegin) {
		this.timeBegin = timeBegin;
	}

	public int getTimeEnd() {
		return timeEnd;
	}

	public void setTimeEnd(int timeEnd) {
		this.timeEnd = timeEnd;
	}

	public long getUpdateTimestamp() {
		return updateTimestamp;
	}

	public void setUpdateTimestamp(long updateTimestamp) {
		this.updateTimestamp = updateTimestamp;
	}

	public int getxYCoordMapIndicator() {
		return xYCoordMapIndicator;
	}

	public void setxYCoordMapIndicator(int xYCoordMapIndicator) {
		this.xYCoordMapIndicator = xYCoordMapIndicator;
	}
}
