/*
 * Carries one time-clock record between the client and a SOAP service through the ksoap2
 * KvmSerializable contract. The SoapObject constructor copies each known property into a public
 * field. It accepts either a SoapPrimitive, whose text is parsed, or a value already of the
 * field's type (Boolean, Number or String); absent properties, and those of another type, keep
 * their Java defaults. For output, getPropertyCount, getPropertyInfo and getProperty describe the
 * same fifteen fields under the shared indexes 0 to 14, so the three must change together.
 * Bean-style accessors read and write those same public fields.
 */
package com.calnono.pos.cloud.services;

import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Values sit in public fields that both the accessors below and the serializer's index methods
 * read, so assigning a field directly has the same effect as calling its setter.
 */
public class CloudTimeClockOverviewBean implements KvmSerializable {
	public long			clockInTimeAsLong;
	public long			clockOutTimeAsLong;
	public double		earnedTips;
	public long			employeeCD;
	public String		employeeName;
	public double		grossPay;
	public long			positionCD;
	public String		positionTitle;
	public double		ratePerHour;
	public boolean		receivesTips;
	public long			timeClockCD;
	public double		totalBreakTime;
	public double		totalTimeWorked;
	public boolean		autoClockedOut;
	public boolean		autoOpenStaffBank;
	
	/**
	 * The start and end dates are held only here. They are not among the indexed properties, so
	 * getProperty never hands them to the serializer, and the SoapObject constructor never sets
	 * them.
	 */
	private Date startDate;
	private Date endDate;
	
	public Date getStartDate() {
		return startDate;
	}
	
	public void setStartDate(Date dt) {
		startDate = dt;
	}
	
	public Date getEndDate() {
		return endDate;
	}
	
	public void setEndDate(Date dt) {
		endDate = dt;
	}	
	
	/**
	 * Leaves every numeric field at 0, each boolean false, and both strings and both dates null.
	 */
	public CloudTimeClockOverviewBean() { }
	
	/**
	 * Reads fields one by one from a service reply. A null argument returns at once, leaving the
	 * same defaults as the no-argument constructor.
	 */
	public CloudTimeClockOverviewBean(SoapObject soapObject) {
		if (null == soapObject)
			return;

		// Each block follows one pattern: skip the property if it is absent, parse the text of a
		// SoapPrimitive, or else unbox a value already of the field's type. Boolean.parseBoolean
		// yields true only for the text true in any letter case, so other text such as 1 or yes
		// sets false.
		if(soapObject.hasProperty("autoClockedOut")) {
			Object property = soapObject.getProperty("autoClockedOut");
			// The exact class comparison means a subclass of SoapPrimitive is not parsed as text.
			// It reaches the second test instead and, being neither Boolean nor Number, is
			// ignored.
			if(null != property && property.getClass().equals(SoapPrimitive.class))
				autoClockedOut = Boolean.parseBoolean(((SoapPrimitive)property).toString());
			else if(null != property && property instanceof Boolean)
				autoClockedOut = (Boolean)property;
		}
		if(soapObject.hasProperty("autoOpenStaffBank")) {
			Object property = soapObject.getProperty("autoOpenStaffBank");
			if(null != property && property.getClass().equals(SoapPrimitive.class))
				autoOpenStaffBank = Boolean.parseBoolean(((SoapPrimitive)property).toString());
			else if(null != property && property instanceof Boolean)
				autoOpenStaffBank = (Boolean)property;
		}
		if(soapObject.hasProperty("clockInTimeAsLong")) {
			Object property = soapObject.getProperty("clockInTimeAsLong");
			// Long.parseLong throws NumberFormatException for text that is not a whole number in
			// long range, such as 12.5, and the exception escapes the constructor. An
			// already-decoded Number is narrowed with longValue instead, so a Double 12.5 becomes
			// 12.
			if(null != property && property.getClass().equals(SoapPrimitive.class))
				clockInTimeAsLong = Long.parseLong(((SoapPrimitive)property).toString());
			else if(null != property && property instanceof Number)
				clockInTimeAsLong = ((Number)property).longValue();
		}
		if(soapObject.hasProperty("clockOutTimeAsLong")) {
			Object property = soapObject.getProperty("clockOutTimeAsLong");
			if(null != property && property.getClass().equals(SoapPrimitive.class))
				clockOutTimeAsLong = Long.parseLong(((SoapPrimitive)property).toString());
			else if(null != property && property instanceof Number)
				clockOutTimeAsLong = ((Number)property).longValue();
		}
		if(soapObject.hasProperty("earnedTips")) {
			Object property = soapObject.getProperty("earnedTips");
			// Double.parseDouble accepts forms like 3.5 or 1e2. A malformed value throws out of
			// the constructor, just as with the long fields.
			if(null != property && property.getClass().equals(SoapPrimitive.class))
				earnedTips = Double.parseDouble(((SoapPrimitive)property).toString());
			else if(null != property && property instanceof Number)
				earnedTips = ((Number)property).doubleValue();
		}
		if(soapObject.hasProperty("employeeCD")) {
			Object property = soapObject.getProperty("employeeCD");
			if(null != property && property.getClass().equals(SoapPrimitive.class))
				employeeCD = Long.parseLong(((SoapPrimitive)property).toString());
			else if(null != property && property instanceof Number)
				employeeCD = ((Number)property).longValue();
		}
		if(soapObject.hasProperty("employeeName")) {
			Object property = soapObject.getProperty("employeeName");
			// Strings take the SoapPrimitive text as it is, with no trimming.
			if(null != property && property.getClass().equals(SoapPrimitive.class))
				employeeName = ((SoapPrimitive)property).toString();
			else if(null != property && property instanceof String)
				employeeName = (String)property;
		}
		if(soapObject.hasProperty("grossPay")) {
			Object property = soapObject.getProperty("grossPay");
			if(null != property && property.getClass().equals(SoapPrimitive.class))
				grossPay = Double.parseDouble(((SoapPrimitive)property).toString());
			else if(null != property && property instanceof Number)
				grossPay = ((Number)property).doubleValue();
		}
		if(soapObject.hasProperty("positionCD")) {
			Object property = soapObject.getProperty("positionCD");
			if(null != property && property.getClass().equals(SoapPrimitive.class))
				positionCD = Long.parseLong(((SoapPrimitive)property).toString());
			else if(null != property && property instanceof Number)
				positionCD = ((Number)property).longValue();
		}
		if(soapObject.hasProperty("positionTitle")) {
			Object property = soapObject.getProperty("positionTitle");
			if(null != property && property.getClass().equals(SoapPrimitive.class))
				positionTitle = ((SoapPrimitive)property).toString();
			else if(null != property && property instanceof String)
				positionTitle = (String)property;
		}
		if(soapObject.hasProperty("ratePerHour")) {
			Object property = soapObject.getProperty("ratePerHour");
			if(null != property && property.getClass().equals(SoapPrimitive.class))
				ratePerHour = Double.parseDouble(((SoapPrimitive)property).toString());
			else if(null != property && property instanceof Number)
				ratePerHour = ((Number)property).doubleValue();
		}
		if(soapObject.hasProperty("receivesTips")) {
			Object property = soapObject.getProperty("receivesTips");
			if(null != property && property.getClass().equals(SoapPrimitive.class))
				receivesTips = Boolean.parseBoolean(((SoapPrimitive)property).toString());
			else if(null != property && property instanceof Boolean)
				receivesTips = (Boolean)property;
		}
		if(soapObject.hasProperty("timeClockCD")) {
			Object property = soapObject.getProperty("timeClockCD");
			if(null != property && property.getClass().equals(SoapPrimitive.class))
				timeClockCD = Long.parseLong(((SoapPrimitive)property).toString());
			else if(null != property && property instanceof Number)
				timeClockCD = ((Number)property).longValue();
		}
		if(soapObject.hasProperty("totalBreakTime")) {
			Object property = soapObject.getProperty("totalBreakTime");
			if(null != property && property.getClass().equals(SoapPrimitive.class))
				totalBreakTime = Double.parseDouble(((SoapPrimitive)property).toString());
			else if(null != property && property instanceof Number)
				totalBreakTime = ((Number)property).doubleValue();
		}
		if(soapObject.hasProperty("totalTimeWorked")) {
			Object property = soapObject.getProperty("totalTimeWorked");
			if(null != property && property.getClass().equals(SoapPrimitive.class))
				totalTimeWorked = Double.parseDouble(((SoapPrimitive)property).toString());
			else if(null != property && property instanceof Number)
				totalTimeWorked = ((Number)property).doubleValue();
		}
	}
	
	// Return the property
	@Override
	public Object getProperty(int index) {
		// Indexes here must match those in getPropertyInfo, because the serializer pairs the value
		// at index i with the name and type given for i. Primitives come back boxed, so case 2
		// returns a Long.
		switch (index) {	
		case 0:
			return autoClockedOut;
		case 1:
			return autoOpenStaffBank;
		case 2:
			return clockInTimeAsLong;
		case 3:
			return clockOutTimeAsLong;
		case 4:
			return earnedTips;
		case 5:
			return employeeCD;
		case 6:
			return employeeName;
		case 7:
			return grossPay;
		case 8:
			return positionCD;
		case 9:
			return positionTitle;
		case 10:
			return ratePerHour;
		case 11:
			return receivesTips;
		case 12:
			return timeClockCD;
		case 13:
			return totalBreakTime;
		case 14:
			return totalTimeWorked;
		}

		// An index outside 0 to 14 yields null.
		return null;
	}

	// Return the number of properties
	@Override
	public int getPropertyCount() {
		// Fifteen bounds the indexes the serializer asks for, 0 to 14. Adding a field means
		// raising this count and adding a case to both switch statements.
		return 15;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo propertyInfo) {
		// Sets the name and type on the caller's PropertyInfo for one index. For an index outside
		// 0 to 14 the PropertyInfo is left unchanged. The hashtable argument is not used.
		switch (index) {
		case 0:
			// Booleans and strings use ksoap2's class constants, while long and double fields use
			// the boxed wrapper classes Long.class and Double.class.
			propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
			propertyInfo.name = "autoClockedOut";
			break;
		case 1:
			propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
			propertyInfo.name = "autoOpenStaffBank";
			break;
		case 2:
			propertyInfo.type = Long.class;
			propertyInfo.name = "clockInTimeAsLong";
			break;
		case 3:
			propertyInfo.type = Long.class;
			propertyInfo.name = "clockOutTimeAsLong";
			break;
		case 4:
			propertyInfo.type = Double.class;
			propertyInfo.name = "earnedTips";
			break;
		case 5:
			propertyInfo.type = Long.class;
			propertyInfo.name = "employeeCD";
			break;
		case 6:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "employeeName";
			break;
		case 7:
			propertyInfo.type = Double.class;
			propertyInfo.name = "grossPay";
			break;
		case 8:
			propertyInfo.type = Long.class;
			propertyInfo.name = "positionCD";
			break;
		case 9:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "positionTitle";
			break;
		case 10:
			propertyInfo.type = Double.class;
			propertyInfo.name = "ratePerHour";
			break;
		case 11:
			propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
			propertyInfo.name = "receivesTips";
			break;
		case 12:
			propertyInfo.type = Long.class;
			propertyInfo.name = "timeClockCD";
			break;
		case 13:
			propertyInfo.type = Double.class;
			propertyInfo.name = "totalBreakTime";
			break;
		case 14:
			propertyInfo.type = Double.class;
			propertyInfo.name = "totalTimeWorked";
			break;
		}
	}

	/**
	 * Values the serializer offers here are dropped. Fields change only through the SoapObject
	 * constructor, the setters or direct assignment.
	 */
	@Override
	public void setProperty(int index, Object value) {
	}
	
	/**
	 * Each accessor pair reads or writes its public field directly, with no checks.
	 */
	public boolean isAutoClockedOut() {
		return autoClockedOut;
	}

	public void setAutoClockedOut(boolean autoClockedOut) {
		this.autoClockedOut = autoClockedOut;
	}

	public boolean isAutoOpenStaffBank() {
		return autoOpenStaffBank;
	}

	public void setAutoOpenStaffBank(boolean autoOpenStaffBank) {
		this.autoOpenStaffBank = autoOpenStaffBank;
	}

	public long getClockInTimeAsLong() {
		return clockInTimeAsLong;
	}

	public void setClockInTimeAsLong(long clockInTime) {
		this.clockInTimeAsLong = clockInTime;
	}

	public long getClockOutTimeAsLong() {
		return clockOutTimeAsLong;
	}

	public void setClockOutTimeAsLong(long clockOutTime) {
		this.clockOutTimeAsLong = clockOutTime;
	}

	public double getEarnedTips() {
		return earnedTips;
	}

	public void setEarnedTips(double earnedTips) {
		this.earnedTips = earnedTips;
	}

	public long getEmployeeCD() {
		return employeeCD;
	}

	public void setEmployeeCD(long employeeCD) {
		this.employeeCD = employeeCD;
	}

	public String getEmployeeName() {
		return employeeName;
	}

	public void setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
	}

	public double getGrossPay() {
		return grossPay;
	}

	public void setGrossPay(double grossPay) {
		this.grossPay = grossPay;
	}

	public long getPositionCD() {
		return positionCD;
	}

	public void setPositionCD(long positionCD) {
		this.positionCD = positionCD;
	}

	public String getPositionTitle() {
		return positionTitle;
	}

	public void setPositionTitle(String positionTitle) {
		this.positionTitle = positionTitle;
	}

	public double getRatePerHour() {
		return ratePerHour;
	}

	public void setRatePerHour(double ratePerHour) {
		this.ratePerHour = ratePerHour;
	}

	public boolean isReceivesTips() {
		return receivesTips;
	}

	public void setReceivesTips(boolean receivesTips) {
		this.receivesTips = receivesTips;
	}

	public long getTimeClockCD() {
		return timeClockCD;
	}

	public void setTimeClockCD(long timeClockCD) {
		this.timeClockCD = timeClockCD;
	}

	public double getTotalBreakTime() {
		return totalBreakTime;
	}

	public void setTotalBreakTime(double totalBreakTime) {
		this.totalBreakTime = totalBreakTime;
	}

	public double getTotalTimeWorked() {
		return totalTimeWorked;
	}

	/**
	 * Like the other setters, this recomputes nothing. totalTimeWorked, totalBreakTime, grossPay
	 * and ratePerHour are stored independently, and nothing here ties one to another.
	 */
	public void setTotalTimeWorked(double totalTimeWorked) {
		this.totalTimeWorked = totalTimeWorked;
	}
}
