/*
 * Holds one cash-drawer count record and maps it to and from ksoap2 SOAP objects: eleven integer
 * count fields, several money totals, employee and station identifiers, three flags and two
 * transaction longs. Incoming data enters only through the SoapObject constructor, which looks up
 * each field by its SOAP property name and converts either a SoapPrimitive's text or an already
 * typed value. Outgoing serialization runs through getPropertyCount, getPropertyInfo and
 * getProperty, which ksoap2 calls for indexes 0 to 25 and which must all use the same index order.
 * The public fields and the accessors share the same state, so a bean can be filled either way
 * before it is sent.
 */
package com.calnono.pos.cloud.services;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Also implements Serializable, so an instance can go through Java object serialization as well as
 * SOAP marshalling.
 */
public class CloudCountBean implements KvmSerializable, Serializable {
	/**
	 * A fixed version id, so serialized instances are still accepted after the class is
	 * recompiled; a changed field layout is not detected by it.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Fields are declared in SOAP index order: the field at position n (from 0) is index n in both
	 * getProperty and getPropertyInfo, so count1 is 0 and transDateAsLong is 25.
	 */
	public int count1;
	public int count10;
	public int count100;
	public int count10c;
	public int count1c;
	public int count20;
	public int count25c;
	public int count5;
	public int count50;
	public int count50c;
	public int count5c;
	/**
	 * Index 11 and the first non-int field; sent as a Double and parsed as a double on input.
	 */
	public double countOther;
	/**
	 * Sent as a Long; input text such as "42" becomes 42 through Long.parseLong.
	 */
	public long employeeID;
	/**
	 * Stays null unless the response supplies it, and getProperty returns it unchanged, so a null
	 * name goes out as a null property.
	 */
	public String employeeName;
	public boolean exactCloseOut;
	public boolean isOpenBank;
	public boolean isStaffBank;
	public long registerDrawerOccurCD;
	public long stationCode;
	public String stationNM;
	/**
	 * None of the four totals is computed from the counts in this class; each holds exactly what
	 * was received or set.
	 */
	public double totalBills;
	public double totalCoins;
	public double totalFunds;
	public double totalOther;
	public long transCode;
	/**
	 * Carried as an opaque long: read from the response and sent back unchanged, with no date
	 * conversion here.
	 */
	public long transDateAsLong;

	/**
	 * Leaves every field at its Java default (0, 0.0, false or null), so a request built this way
	 * needs its values set through the fields or setters.
	 */
	public CloudCountBean() {
	}

	/**
	 * A null argument returns at once and gives the same all-default bean as the no-argument
	 * constructor. For each field, a missing property leaves the default in place. SoapPrimitive
	 * text is parsed, so numeric text that does not parse, such as "3.0" for an int, throws
	 * NumberFormatException out of the constructor and no bean is produced. Any value that is
	 * neither a SoapPrimitive nor of the expected Java type, such as a nested SoapObject, is
	 * ignored silently.
	 */
	public CloudCountBean(SoapObject so) {
		if (so == null)
			return;

		// A missing property leaves count1 at 0, which is the same as a property explicitly sent
		// as 0.
		if (so.hasProperty("count1")) {
			Object obj = so.getProperty("count1");
			// The test compares classes exactly, so only an instance of SoapPrimitive itself takes
			// the text-parsing path; any other object reaches the Number check. For example, text
			// "3" gives 3, and an Integer 3 gives 3 through intValue.
			if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class)))
				this.count1 = Integer.parseInt(((SoapPrimitive) obj).toString());
			else if ((obj != null) && ((obj instanceof Number)))
				this.count1 = ((Number) obj).intValue();
		}

		if (so.hasProperty("count10")) {
			Object obj = so.getProperty("count10");
			if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class)))
				this.count10 = Integer.parseInt(((SoapPrimitive) obj).toString());
			else if ((obj != null) && ((obj instanceof Number)))
				this.count10 = ((Number) obj).intValue();
		}

		if (so.hasProperty("count100")) {
			Object obj = so.getProperty("count100");
			if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class)))
				this.count100 = Integer.parseInt(((SoapPrimitive) obj).toString());
			else if ((obj != null) && ((obj instanceof Number)))
				this.count100 = ((Number) obj).intValue();
		}

		if (so.hasProperty("count10c")) {
			Object obj = so.getProperty("count10c");
			if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class)))
				this.count10c = Integer.parseInt(((SoapPrimitive) obj).toString());
			else if ((obj != null) && ((obj instanceof Number)))
				this.count10c = ((Number) obj).intValue();
		}

		if (so.hasProperty("count1c")) {
			Object obj = so.getProperty("count1c");
			if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class)))
				this.count1c = Integer.parseInt(((SoapPrimitive) obj).toString());
			else if ((obj != null) && ((obj instanceof Number)))
				this.count1c = ((Number) obj).intValue();
		}

		if (so.hasProperty("count20")) {
			Object obj = so.getProperty("count20");
			if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class)))
				this.count20 = Integer.parseInt(((SoapPrimitive) obj).toString());
			else if ((obj != null) && ((obj instanceof Number)))
				this.count20 = ((Number) obj).intValue();
		}

		if (so.hasProperty("count25c")) {
			Object obj = so.getProperty("count25c");
			if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class)))
				this.count25c = Integer.parseInt(((SoapPrimitive) obj).toString());
			else if ((obj != null) && ((obj instanceof Number)))
				this.count25c = ((Number) obj).intValue();
		}

		if (so.hasProperty("count5")) {
			Object obj = so.getProperty("count5");
			if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class)))
				this.count5 = Integer.parseInt(((SoapPrimitive) obj).toString());
			else if ((obj != null) && ((obj instanceof Number)))
				this.count5 = ((Number) obj).intValue();
		}

		if (so.hasProperty("count50")) {
			Object obj = so.getProperty("count50");
			if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class)))
				this.count50 = Integer.parseInt(((SoapPrimitive) obj).toString());
			else if ((obj != null) && ((obj instanceof Number)))
				this.count50 = ((Number) obj).intValue();
		}

		if (so.hasProperty("count50c")) {
			Object obj = so.getProperty("count50c");
			if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class)))
				this.count50c = Integer.parseInt(((SoapPrimitive) obj).toString());
			else if ((obj != null) && ((obj instanceof Number)))
				this.count50c = ((Number) obj).intValue();
		}

		if (so.hasProperty("count5c")) {
			Object obj = so.getProperty("count5c");
			if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class)))
				this.count5c = Integer.parseInt(((SoapPrimitive) obj).toString());
			else if ((obj != null) && ((obj instanceof Number)))
				this.count5c = ((Number) obj).intValue();
		}

		// Double.parseDouble accepts text such as "2.5". A Number is widened through doubleValue,
		// so an Integer 2 becomes 2.0.
		if (so.hasProperty("countOther")) {
			Object obj = so.getProperty("countOther");
			if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class)))
				this.countOther = Double.parseDouble(((SoapPrimitive) obj).toString());
			else if ((obj != null) && ((obj instanceof Number)))
				this.countOther = ((Number) obj).doubleValue();
		}

		// A Number arriving here is narrowed by longValue, so a Double 12.7 becomes 12 because the
		// fraction is dropped.
		if (so.hasProperty("employeeID")) {
			Object obj = so.getProperty("employeeID");
			if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class)))
				this.employeeID = Long.parseLong(((SoapPrimitive) obj).toString());
			else if ((obj != null) && ((obj instanceof Number)))
				this.employeeID = ((Number) obj).longValue();
		}

		// Unlike the numeric blocks, the fallback checks for String, not Number. Empty
		// SoapPrimitive text gives an empty string, not null.
		if (so.hasProperty("employeeName")) {
			Object obj = so.getProperty("employeeName");
			if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class)))
				this.employeeName = ((SoapPrimitive) obj).toString();
			else if ((obj != null) && ((obj instanceof String)))
				this.employeeName = ((String) obj);
		}

		// Boolean.parseBoolean never throws: only "true" in any letter case gives true, and text
		// such as "1" or "yes" gives false.
		if (so.hasProperty("exactCloseOut")) {
			Object obj = so.getProperty("exactCloseOut");
			if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class)))
				this.exactCloseOut = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
			else if ((obj != null) && ((obj instanceof Boolean)))
				this.exactCloseOut = ((Boolean) obj).booleanValue();
		}

		// Parsed the same way as exactCloseOut, so any text other than a case-insensitive "true"
		// leaves the flag false.
		if (so.hasProperty("isOpenBank")) {
			Object obj = so.getProperty("isOpenBank");
			if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class)))
				this.isOpenBank = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
			else if ((obj != null) && ((obj instanceof Boolean)))
				this.isOpenBank = ((Boolean) obj).booleanValue();
		}

		if (so.hasProperty("isStaffBank")) {
			Object obj = so.getProperty("isStaffBank");
			if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class)))
				this.isStaffBank = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
			else if ((obj != null) && ((obj instanceof Boolean)))
				this.isStaffBank = ((Boolean) obj).booleanValue();
		}

		// Parsed the same way as the other long identifiers: through Long.parseLong for text, or
		// through longValue for a Number.
		if (so.hasProperty("registerDrawerOccurCD")) {
			Object obj = so.getProperty("registerDrawerOccurCD");
			if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class)))
				this.registerDrawerOccurCD = Long.parseLong(((SoapPrimitive) obj).toString());
			else if ((obj != null) && ((obj instanceof Number)))
				this.registerDrawerOccurCD = ((Number) obj).longValue();
		}

		if (so.hasProperty("stationCode")) {
			Object obj = so.getProperty("stationCode");
			if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class)))
				this.stationCode = Long.parseLong(((SoapPrimitive) obj).toString());
			else if ((obj != null) && ((obj instanceof Number)))
				this.stationCode = ((Number) obj).longValue();
		}

		// Read the same way as employeeName, so it stays null when the property is absent or has
		// an unexpected type.
		if (so.hasProperty("stationNM")) {
			Object obj = so.getProperty("stationNM");
			if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class)))
				this.stationNM = ((SoapPrimitive) obj).toString();
			else if ((obj != null) && ((obj instanceof String)))
				this.stationNM = ((String) obj);
		}

		// Each total is parsed independently of the counts, so a response whose totals do not
		// match its counts is kept as it is.
		if (so.hasProperty("totalBills")) {
			Object obj = so.getProperty("totalBills");
			if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class)))
				this.totalBills = Double.parseDouble(((SoapPrimitive) obj).toString());
			else if ((obj != null) && ((obj instanceof Number)))
				this.totalBills = ((Number) obj).doubleValue();
		}

		if (so.hasProperty("totalCoins")) {
			Object obj = so.getProperty("totalCoins");
			if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class)))
				this.totalCoins = Double.parseDouble(((SoapPrimitive) obj).toString());
			else if ((obj != null) && ((obj instanceof Number)))
				this.totalCoins = ((Number) obj).doubleValue();
		}

		if (so.hasProperty("totalFunds")) {
			Object obj = so.getProperty("totalFunds");
			if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class)))
				this.totalFunds = Double.parseDouble(((SoapPrimitive) obj).toString());
			else if ((obj != null) && ((obj instanceof Number)))
				this.totalFunds = ((Number) obj).doubleValue();
		}

		if (so.hasProperty("totalOther")) {
			Object obj = so.getProperty("totalOther");
			if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class)))
				this.totalOther = Double.parseDouble(((SoapPrimitive) obj).toString());
			else if ((obj != null) && ((obj instanceof Number)))
				this.totalOther = ((Number) obj).doubleValue();
		}

		if (so.hasProperty("transCode")) {
			Object obj = so.getProperty("transCode");
			if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class)))
				this.transCode = Long.parseLong(((SoapPrimitive) obj).toString());
			else if ((obj != null) && ((obj instanceof Number)))
				this.transCode = ((Number) obj).longValue();
		}

		// The last field read. It is index 25, matching getPropertyCount minus one.
		if (so.hasProperty("transDateAsLong")) {
			Object obj = so.getProperty("transDateAsLong");
			if ((obj != null) && (obj.getClass().equals(SoapPrimitive.class)))
				this.transDateAsLong = Long.parseLong(((SoapPrimitive) obj).toString());
			else if ((obj != null) && ((obj instanceof Number)))
				this.transDateAsLong = ((Number) obj).longValue();
		}
	}

	/**
	 * Boxes the field for the given index so ksoap2 can write it. Case n must return the field
	 * that getPropertyInfo names at index n, or values go out under the wrong element names. Any
	 * index outside 0 to 25 returns null.
	 */
	@Override
	public Object getProperty(int prop)
	{
		switch (prop) {
		case 0:
			return Integer.valueOf(this.count1);
		case 1:
			return Integer.valueOf(this.count10);
		case 2:
			return Integer.valueOf(this.count100);
		case 3:
			return Integer.valueOf(this.count10c);
		case 4:
			return Integer.valueOf(this.count1c);
		case 5:
			return Integer.valueOf(this.count20);
		case 6:
			return Integer.valueOf(this.count25c);
		case 7:
			return Integer.valueOf(this.count5);
		case 8:
			return Integer.valueOf(this.count50);
		case 9:
			return Integer.valueOf(this.count50c);
		case 10:
			return Integer.valueOf(this.count5c);
		case 11:
			return Double.valueOf(this.countOther);
		case 12:
			return Long.valueOf(this.employeeID);
		case 13:
			return this.employeeName;
		case 14:
			return Boolean.valueOf(this.exactCloseOut);
		case 15:
			return Boolean.valueOf(this.isOpenBank);
		case 16:
			return Boolean.valueOf(this.isStaffBank);
		case 17:
			return Long.valueOf(this.registerDrawerOccurCD);
		case 18:
			return Long.valueOf(this.stationCode);
		case 19:
			return this.stationNM;
		case 20:
			return Double.valueOf(this.totalBills);
		case 21:
			return Double.valueOf(this.totalCoins);
		case 22:
			return Double.valueOf(this.totalFunds);
		case 23:
			return Double.valueOf(this.totalOther);
		case 24:
			return Long.valueOf(this.transCode);
		case 25:
			return Long.valueOf(this.transDateAsLong);
		default:
			break;
		}
		return null;
	}

	/**
	 * Must equal the number of cases handled in getProperty and getPropertyInfo (0 to 25 makes
	 * 26). A larger value sends null properties with no name, and a smaller value drops the
	 * trailing fields.
	 */
	@Override
	public int getPropertyCount() {
		return 26;
	}

	/**
	 * Fills in the caller-supplied info with the SOAP element name and type for one index; the
	 * properties table is not used. The names must match the strings the constructor looks up, so
	 * that data sent out can be read back. An index outside 0 to 25 leaves info unchanged.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 0:
			// Integer, String and Boolean fields use the PropertyInfo type constants.
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "count1";
			break;
		case 1:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "count10";
			break;
		case 2:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "count100";
			break;
		case 3:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "count10c";
			break;
		case 4:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "count1c";
			break;
		case 5:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "count20";
			break;
		case 6:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "count25c";
			break;
		case 7:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "count5";
			break;
		case 8:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "count50";
			break;
		case 9:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "count50c";
			break;
		case 10:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "count5c";
			break;
		case 11:
			// Double and Long fields give their wrapper class directly, and ksoap2 marshals these
			// according to its own configuration.
			info.type = Double.class;
			info.name = "countOther";
			break;
		case 12:
			info.type = Long.class;
			info.name = "employeeID";
			break;
		case 13:
			// Both String properties are declared as STRING_CLASS, whether or not their value is
			// null.
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "employeeName";
			break;
		case 14:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "exactCloseOut";
			break;
		case 15:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isOpenBank";
			break;
		case 16:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isStaffBank";
			break;
		case 17:
			info.type = Long.class;
			info.name = "registerDrawerOccurCD";
			break;
		case 18:
			info.type = Long.class;
			info.name = "stationCode";
			break;
		case 19:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "stationNM";
			break;
		case 20:
			info.type = Double.class;
			info.name = "totalBills";
			break;
		case 21:
			info.type = Double.class;
			info.name = "totalCoins";
			break;
		case 22:
			info.type = Double.class;
			info.name = "totalFunds";
			break;
		case 23:
			info.type = Double.class;
			info.name = "totalOther";
			break;
		case 24:
			info.type = Long.class;
			info.name = "transCode";
			break;
		// No break is needed after the last case, because control leaves the switch either way.
		case 25:
			info.type = Long.class;
			info.name = "transDateAsLong";
		}
	}

	// Incoming values are read by the SoapObject constructor instead.
	@Override
	public void setProperty(int index, Object value) {
	}

	/**
	 * The accessors read and write the same public fields that the SOAP methods use, with no
	 * checks; for example, setCount1(-5) is stored as it is.
	 */
	public int getCount1() {
		return this.count1;
	}

	public void setCount1(int count1) {
		this.count1 = count1;
	}

	public int getCount10() {
		return this.count10;
	}

	public void setCount10(int count10) {
		this.count10 = count10;
	}

	public int getCount100() {
		return this.count100;
	}

	public void setCount100(int count100) {
		this.count100 = count100;
	}

	public int getCount10c() {
		return this.count10c;
	}

	public void setCount10c(int count10c) {
		this.count10c = count10c;
	}

	public int getCount1c() {
		return this.count1c;
	}

	public void setCount1c(int count1c) {
		this.count1c = count1c;
	}

	public int getCount20() {
		return this.count20;
	}

	public void setCount20(int count20) {
		this.count20 = count20;
	}

	public int getCount25c() {
		return this.count25c;
	}

	public void setCount25c(int count25c) {
		this.count25c = count25c;
	}

	public int getCount5() {
		return this.count5;
	}

	public void setCount5(int count5) {
		this.count5 = count5;
	}

	public int getCount50() {
		return this.count50;
	}

	public void setCount50(int count50) {
		this.count50 = count50;
	}

	public int getCount50c() {
		return this.count50c;
	}

	public void setCount50c(int count50c) {
		this.count50c = count50c;
	}

	public int getCount5c() {
		return this.count5c;
	}

	public void setCount5c(int count5c) {
		this.count5c = count5c;
	}

	/**
	 * A double, matching index 11's Double type on the wire.
	 */
	public double getCountOther() {
		return this.countOther;
	}

	public void setCountOther(double countOther) {
		this.countOther = countOther;
	}

	public long getEmployeeID() {
		return this.employeeID;
	}

	public void setEmployeeID(long employeeID) {
		this.employeeID = employeeID;
	}

	public String getEmployeeName() {
		return this.employeeName;
	}

	public void setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
	}

	/**
	 * The JavaBeans "is" getter form, because the field is a boolean.
	 */
	public boolean isExactCloseOut() {
		return this.exactCloseOut;
	}

	public void setExactCloseOut(boolean exactCloseOut) {
		this.exactCloseOut = exactCloseOut;
	}

	/**
	 * The getter repeats the field's name, and the setter is setOpenBank, so to JavaBeans tools
	 * the property is "openBank" while its SOAP name stays "isOpenBank".
	 */
	public boolean isOpenBank() {
		return this.isOpenBank;
	}

	public void setOpenBank(boolean isOpenBank) {
		this.isOpenBank = isOpenBank;
	}

	/**
	 * Follows the same naming pattern as isOpenBank: the bean property is "staffBank" and the SOAP
	 * name is "isStaffBank".
	 */
	public boolean isStaffBank() {
		return this.isStaffBank;
	}

	public void setStaffBank(boolean isStaffBank) {
		this.isStaffBank = isStaffBank;
	}

	public long getRegisterDrawerOccurCD() {
		return this.registerDrawerOccurCD;
	}

	public void setRegisterDrawerOccurCD(long registerDrawerOccurCD) {
		this.registerDrawerOccurCD = registerDrawerOccurCD;
	}

	public long getStationCode() {
		return this.stationCode;
	}

	public void setStationCode(long stationCode) {
		this.stationCode = stationCode;
	}

	public String getStationNM() {
		return this.stationNM;
	}

	public void setStationNM(String stationNM) {
		this.stationNM = stationNM;
	}

	public double getTotalBills() {
		return this.totalBills;
	}

	/**
	 * Setting a total does not update totalFunds or any other total, so callers keep them
	 * consistent themselves.
	 */
	public void setTotalBills(double totalBills) {
		this.totalBills = totalBills;
	}

	public double getTotalCoins() {
		return this.totalCoins;
	}

	public void setTotalCoins(double totalCoins) {
		this.totalCoins = totalCoins;
	}

	public double getTotalFunds() {
		return this.totalFunds;
	}

	public void setTotalFunds(double totalFunds) {
		this.totalFunds = totalFunds;
	}

	public double getTotalOther() {
		return this.totalOther;
	}

	public void setTotalOther(double totalOther) {
		this.totalOther = totalOther;
	}

	public long getTransCode() {
		return this.transCode;
	}

	public void setTransCode(long transCode) {
		this.transCode = transCode;
	}

	public long getTransDateAsLong() {
		return this.transDateAsLong;
	}

	/**
	 * Stores the value unchanged; it is sent as the Long at index 25.
	 */
	public void setTransDateAsLong(long transDateAsLong) {
		this.transDateAsLong = transDateAsLong;
	}
}
