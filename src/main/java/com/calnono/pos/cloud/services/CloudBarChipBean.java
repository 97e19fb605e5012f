/*
 * Holds the values named for a barchip purchase, redemption and void, together with a request
 * type, a transaction code and a success flag with a result message. It maps them to and from SOAP
 * through ksoap2's KvmSerializable. The SoapObject constructor reads each of the twenty-nine
 * values by element name and leaves absent ones at their defaults. For sending, getPropertyCount,
 * getPropertyInfo and getProperty describe the same twenty-nine slots by index 0 to 28, and these
 * three must stay in step. Because the class is also java.io.Serializable, a populated instance
 * can be written out and read back with all its public fields.
 */
package com.calnono.pos.cloud.services;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CloudBarChipBean implements KvmSerializable, Serializable {

	/**
	 * Fixed at 1L, so Java serialization keeps reading stored instances across compatible field
	 * changes. A change that old stored data cannot satisfy needs a new value.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * This is sent as INTEGER_CLASS and parsed with Integer.parseInt, so a carrier code above int
	 * range fails in the constructor.
	 */
	public int barchipCellCarrier;

	public String barchipCellPhone;

	public String barchipFrom;

	public String barchipMessage;

	public String barchipTo;

	/**
	 * The AsLong fields hold whatever whole number the response sends. Text with separators or a
	 * formatted date, rather than bare digits, throws NumberFormatException in the constructor.
	 */
	public long expirationDateAsLong;

	public long purchaseDateAsLong;

	public long purchaseEmployeeCD;

	public String purchaseEmployeeNM;

	public long purchaseOrderHeaderTransCD;

	public long purchaseStationCD;

	public String purchaseStationNM;

	/**
	 * Amounts are doubles, so decimal values such as 0.10 are held only approximately, and sums of
	 * them can show binary rounding.
	 */
	public double purchaseValue;

	public double redemptionAmount;

	public long redemptionDateAsLong;

	public long redemptionEmployeeCD;

	public String redemptionEmployeeNM;

	public long redemptionHeaderTransCD;

	public long redemptionStationCD;

	public String redemptionStationNM;

	public int requestType;

	public String resultMessage;

	/**
	 * Defaults to false, so a response with no success element, or a null one, reads as
	 * unsuccessful.
	 */
	public boolean success;

	public long transCode;

	/**
	 * The five void fields carry a Field suffix that their wire names lack. Renaming these fields
	 * does not change the element names used in the constructor or in getPropertyInfo.
	 */
	public long voidDateAsLongField;

	public long voidEmployeeCDField;

	public String voidEmployeeNMField;

	public long voidStationCDField;

	public String voidStationNMField;

	/**
	 * Fields start at Java defaults: numbers are 0, strings are null and success is false.
	 * getProperty therefore returns null for every unset string slot.
	 */
	public CloudBarChipBean() {
	}

	/**
	 * Fills fields from a service response. A null object, a missing key or a null value leaves
	 * the field at its default: 0, 0.0, false, or null for strings. Numeric text that fails to
	 * parse throws NumberFormatException out of the constructor. A Number is converted to the
	 * field's type; other non-SoapPrimitive values are cast to the field's boxed type.
	 */
	public CloudBarChipBean(SoapObject in) {
		if (in == null) {
			return;
		}

		if (in.hasProperty("barchipCellCarrier")) {
			Object obj = in.getProperty("barchipCellCarrier");
			// This is an exact class match, so only a SoapPrimitive itself is parsed. Every other
			// type falls to the Number test or is ignored, leaving 0.
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				// Integer.parseInt reads the element text: "4" gives 4, while empty text or "4.0"
				// throws NumberFormatException.
				this.barchipCellCarrier = Integer.parseInt(j.toString());
			} else if (obj != null && obj instanceof Number) {
				// intValue narrows without a check. A Double of 3.7 gives 3, and a Long above int
				// range wraps, so 5000000000 becomes 705032704.
				this.barchipCellCarrier = ((Number) obj).intValue();
			}
		}

		if (in.hasProperty("barchipCellPhone")) {
			Object obj = in.getProperty("barchipCellPhone");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				// toString on a SoapPrimitive gives its text value, so the text is stored without
				// trimming or conversion.
				this.barchipCellPhone = j.toString();
			} else if (obj != null && obj instanceof String) {
				this.barchipCellPhone = (String) obj;
			}
		}

		if (in.hasProperty("barchipFrom")) {
			Object obj = in.getProperty("barchipFrom");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.barchipFrom = j.toString();
			} else if (obj != null && obj instanceof String) {
				this.barchipFrom = (String) obj;
			}
		}

		if (in.hasProperty("barchipMessage")) {
			Object obj = in.getProperty("barchipMessage");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.barchipMessage = j.toString();
			} else if (obj != null && obj instanceof String) {
				this.barchipMessage = (String) obj;
			}
		}

		if (in.hasProperty("barchipTo")) {
			Object obj = in.getProperty("barchipTo");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.barchipTo = j.toString();
			} else if (obj != null && obj instanceof String) {
				this.barchipTo = (String) obj;
			}
		}

		if (in.hasProperty("expirationDateAsLong")) {
			Object obj = in.getProperty("expirationDateAsLong");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				// Long.parseLong takes digits with an optional sign, so "1700" gives 1700, while
				// "1,700" or "1700.0" throws.
				this.expirationDateAsLong = Long.parseLong(j.toString());
			} else if (obj != null && obj instanceof Number) {
				this.expirationDateAsLong = ((Number) obj).longValue();
			}
		}

		if (in.hasProperty("purchaseDateAsLong")) {
			Object obj = in.getProperty("purchaseDateAsLong");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.purchaseDateAsLong = Long.parseLong(j.toString());
			} else if (obj != null && obj instanceof Number) {
				this.purchaseDateAsLong = ((Number) obj).longValue();
			}
		}

		if (in.hasProperty("purchaseEmployeeCD")) {
			Object obj = in.getProperty("purchaseEmployeeCD");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.purchaseEmployeeCD = Long.parseLong(j.toString());
			} else if (obj != null && obj instanceof Number) {
				this.purchaseEmployeeCD = ((Number) obj).longValue();
			}
		}

		if (in.hasProperty("purchaseEmployeeNM")) {
			Object obj = in.getProperty("purchaseEmployeeNM");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.purchaseEmployeeNM = j.toString();
			} else if (obj != null && obj instanceof String) {
				this.purchaseEmployeeNM = (String) obj;
			}
		}

		if (in.hasProperty("purchaseOrderHeaderTransCD")) {
			Object obj = in.getProperty("purchaseOrderHeaderTransCD");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.purchaseOrderHeaderTransCD = Long.parseLong(j.toString());
			} else if (obj != null && obj instanceof Number) {
				this.purchaseOrderHeaderTransCD = ((Number) obj).longValue();
			}
		}

		if (in.hasProperty("purchaseStationCD")) {
			Object obj = in.getProperty("purchaseStationCD");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.purchaseStationCD = Long.parseLong(j.toString());
			} else if (obj != null && obj instanceof Number) {
				this.purchaseStationCD = ((Number) obj).longValue();
			}
		}

		if (in.hasProperty("purchaseStationNM")) {
			Object obj = in.getProperty("purchaseStationNM");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.purchaseStationNM = j.toString();
			} else if (obj != null && obj instanceof String) {
				this.purchaseStationNM = (String) obj;
			}
		}

		if (in.hasProperty("purchaseValue")) {
			Object obj = in.getProperty("purchaseValue");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				// A whole-number text such as "20" parses to 20.0. Double.parseDouble also accepts
				// "NaN" and "Infinity" but throws on a comma decimal such as "20,5".
				this.purchaseValue = Double.parseDouble(j.toString());
			} else if (obj != null && obj instanceof Number) {
				// doubleValue keeps a Long exact only up to 2^53. Larger whole numbers lose their
				// low digits.
				this.purchaseValue = ((Number) obj).doubleValue();
			}
		}

		if (in.hasProperty("redemptionAmount")) {
			Object obj = in.getProperty("redemptionAmount");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.redemptionAmount = Double.parseDouble(j.toString());
			} else if (obj != null && obj instanceof Number) {
				this.redemptionAmount = ((Number) obj).doubleValue();
			}
		}

		if (in.hasProperty("redemptionDateAsLong")) {
			Object obj = in.getProperty("redemptionDateAsLong");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.redemptionDateAsLong = Long.parseLong(j.toString());
			} else if (obj != null && obj instanceof Number) {
				this.redemptionDateAsLong = ((Number) obj).longValue();
			}
		}

		if (in.hasProperty("redemptionEmployeeCD")) {
			Object obj = in.getProperty("redemptionEmployeeCD");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.redemptionEmployeeCD = Long.parseLong(j.toString());
			} else if (obj != null && obj instanceof Number) {
				this.redemptionEmployeeCD = ((Number) obj).longValue();
			}
		}

		if (in.hasProperty("redemptionEmployeeNM")) {
			Object obj = in.getProperty("redemptionEmployeeNM");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.redemptionEmployeeNM = j.toString();
			} else if (obj != null && obj instanceof String) {
				this.redemptionEmployeeNM = (String) obj;
			}
		}

		if (in.hasProperty("redemptionHeaderTransCD")) {
			Object obj = in.getProperty("redemptionHeaderTransCD");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.redemptionHeaderTransCD = Long.parseLong(j.toString());
			} else if (obj != null && obj instanceof Number) {
				this.redemptionHeaderTransCD = ((Number) obj).longValue();
			}
		}

		if (in.hasProperty("redemptionStationCD")) {
			Object obj = in.getProperty("redemptionStationCD");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.redemptionStationCD = Long.parseLong(j.toString());
			} else if (obj != null && obj instanceof Number) {
				this.redemptionStationCD = ((Number) obj).longValue();
			}
		}

		if (in.hasProperty("redemptionStationNM")) {
			Object obj = in.getProperty("redemptionStationNM");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.redemptionStationNM = j.toString();
			} else if (obj != null && obj instanceof String) {
				this.redemptionStationNM = (String) obj;
			}
		}

		if (in.hasProperty("requestType")) {
			Object obj = in.getProperty("requestType");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				// Integer.parseInt on the requestType text: an empty element throws
				// NumberFormatException instead of leaving the field at 0.
				this.requestType = Integer.parseInt(j.toString());
			} else if (obj != null && obj instanceof Number) {
				this.requestType = ((Number) obj).intValue();
			}
		}

		if (in.hasProperty("resultMessage")) {
			Object obj = in.getProperty("resultMessage");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.resultMessage = j.toString();
			} else if (obj != null && obj instanceof String) {
				this.resultMessage = (String) obj;
			}
		}

		if (in.hasProperty("success")) {
			Object obj = in.getProperty("success");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				// Boolean.parseBoolean never throws. "true" in any letter case gives true, and
				// anything else, including "1" or empty text, gives false.
				this.success = Boolean.parseBoolean(j.toString());
			} else if (obj != null && obj instanceof Boolean) {
				// A Boolean object is unboxed directly; the earlier null test means this cannot
				// throw.
				this.success = (Boolean) obj;
			}
		}

		if (in.hasProperty("transCode")) {
			Object obj = in.getProperty("transCode");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.transCode = Long.parseLong(j.toString());
			} else if (obj != null && obj instanceof Number) {
				this.transCode = ((Number) obj).longValue();
			}
		}

		// Looked up by the wire name without the Field suffix. An element named
		// "voidDateAsLongField" would not be found, and the field would stay 0.
		if (in.hasProperty("voidDateAsLong")) {
			Object obj = in.getProperty("voidDateAsLong");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.voidDateAsLongField = Long.parseLong(j.toString());
			} else if (obj != null && obj instanceof Number) {
				this.voidDateAsLongField = ((Number) obj).longValue();
			}
		}

		if (in.hasProperty("voidEmployeeCD")) {
			Object obj = in.getProperty("voidEmployeeCD");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.voidEmployeeCDField = Long.parseLong(j.toString());
			} else if (obj != null && obj instanceof Number) {
				this.voidEmployeeCDField = ((Number) obj).longValue();
			}
		}

		if (in.hasProperty("voidEmployeeNM")) {
			Object obj = in.getProperty("voidEmployeeNM");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.voidEmployeeNMField = j.toString();
			} else if (obj != null && obj instanceof String) {
				this.voidEmployeeNMField = (String) obj;
			}
		}

		if (in.hasProperty("voidStationCD")) {
			Object obj = in.getProperty("voidStationCD");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.voidStationCDField = Long.parseLong(j.toString());
			} else if (obj != null && obj instanceof Number) {
				this.voidStationCDField = ((Number) obj).longValue();
			}
		}

		if (in.hasProperty("voidStationNM")) {
			Object obj = in.getProperty("voidStationNM");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				this.voidStationNMField = j.toString();
			} else if (obj != null && obj instanceof String) {
				this.voidStationNMField = (String) obj;
			}
		}

	}

	/**
	 * Each field is returned boxed in its wrapper type, so index 12 gives a Double for
	 * purchaseValue and 22 a Boolean for success. The order must match getPropertyInfo, and
	 * indexes outside 0..28 return null.
	 */
	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return barchipCellCarrier;
		case 1:
			return barchipCellPhone;
		case 2:
			return barchipFrom;
		case 3:
			return barchipMessage;
		case 4:
			return barchipTo;
		case 5:
			return expirationDateAsLong;
		case 6:
			return purchaseDateAsLong;
		case 7:
			return purchaseEmployeeCD;
		case 8:
			return purchaseEmployeeNM;
		case 9:
			return purchaseOrderHeaderTransCD;
		case 10:
			return purchaseStationCD;
		case 11:
			return purchaseStationNM;
		case 12:
			return purchaseValue;
		case 13:
			return redemptionAmount;
		case 14:
			return redemptionDateAsLong;
		case 15:
			return redemptionEmployeeCD;
		case 16:
			return redemptionEmployeeNM;
		case 17:
			return redemptionHeaderTransCD;
		case 18:
			return redemptionStationCD;
		case 19:
			return redemptionStationNM;
		case 20:
			return requestType;
		case 21:
			return resultMessage;
		case 22:
			return success;
		case 23:
			return transCode;
		case 24:
			return voidDateAsLongField;
		case 25:
			return voidEmployeeCDField;
		case 26:
			return voidEmployeeNMField;
		case 27:
			return voidStationCDField;
		case 28:
			return voidStationNMField;
		default:
			return null;
		}
	}

	/**
	 * Equals the slot count 0 to 28. Adding a field means adding a case in getProperty and
	 * getPropertyInfo and raising this number, or the new slot is never serialized.
	 */
	@Override
	public int getPropertyCount() {
		return 29;
	}

	/**
	 * Fills the caller's PropertyInfo with the element name and declared type for one index; the
	 * properties table is not read. An index outside 0..28 leaves info unchanged.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "barchipCellCarrier";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "barchipCellPhone";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "barchipFrom";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "barchipMessage";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "barchipTo";
			break;
		case 5:
			info.type = Long.class;
			info.name = "expirationDateAsLong";
			break;
		case 6:
			info.type = Long.class;
			info.name = "purchaseDateAsLong";
			break;
		case 7:
			info.type = Long.class;
			info.name = "purchaseEmployeeCD";
			break;
		case 8:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "purchaseEmployeeNM";
			break;
		case 9:
			info.type = Long.class;
			info.name = "purchaseOrderHeaderTransCD";
			break;
		case 10:
			info.type = Long.class;
			info.name = "purchaseStationCD";
			break;
		case 11:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "purchaseStationNM";
			break;
		case 12:
			// Double.class declares the two amount slots, matching the Double that getProperty
			// boxes from purchaseValue and redemptionAmount.
			info.type = Double.class;
			info.name = "purchaseValue";
			break;
		case 13:
			info.type = Double.class;
			info.name = "redemptionAmount";
			break;
		case 14:
			info.type = Long.class;
			info.name = "redemptionDateAsLong";
			break;
		case 15:
			info.type = Long.class;
			info.name = "redemptionEmployeeCD";
			break;
		case 16:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "redemptionEmployeeNM";
			break;
		case 17:
			info.type = Long.class;
			info.name = "redemptionHeaderTransCD";
			break;
		case 18:
			info.type = Long.class;
			info.name = "redemptionStationCD";
			break;
		case 19:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "redemptionStationNM";
			break;
		case 20:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "requestType";
			break;
		case 21:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "resultMessage";
			break;
		case 22:
			// BOOLEAN_CLASS matches the Boolean that getProperty returns for index 22.
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "success";
			break;
		case 23:
			info.type = Long.class;
			info.name = "transCode";
			break;
		case 24:
			info.type = Long.class;
			// The wire name has no Field suffix, the same name the constructor reads, so a bean
			// read from a response sends its void values back under the same element names.
			info.name = "voidDateAsLong";
			break;
		case 25:
			info.type = Long.class;
			info.name = "voidEmployeeCD";
			break;
		case 26:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "voidEmployeeNM";
			break;
		case 27:
			info.type = Long.class;
			info.name = "voidStationCD";
			break;
		case 28:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "voidStationNM";
			break;
		}
	}

	@Override
	public void setProperty(int index, Object obj) {
		// nothing here
	}

}
