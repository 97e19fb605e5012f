/*
 * Holds one bank record from a SOAP answer. The SoapObject constructor fills each field through
 * text(), which yields a property's string form only when the value is a SoapPrimitive or a
 * String; numeric and boolean fields then parse that string. The KvmSerializable methods expose
 * the ten fields by index, and getProperty, getPropertyCount and getPropertyInfo must agree on
 * that index order. The getters add Date views of the two millisecond fields and create the ticket
 * list on first read.
 */
package com.calnono.pos.cloud.services;

import java.io.Serializable;
import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * One register bank (cash drawer or staff bank) as listed by the bank information answer: who
 * opened and closed it and when, its credit card payment count and its open dine-in tickets.
 * Properties are indexed 0 to 9 in alphabetical order of name.
 */
public class BankInformationBean implements Serializable, KvmSerializable {

	private static final long serialVersionUID = 0L;

	public long bankCode;
	public String bankName;
	public long closeDateAsLong;
	public String closeEmpNM;
	public boolean hasOpenTickets;
	public long numberOfCCPayments;
	public long openDateAsLong;
	public VectorInt64 openDineInTickets;
	public String openEmpNM;
	public boolean staffBank;

	public BankInformationBean() {
	}

	/**
	 * A null SoapObject, or a property it lacks, leaves that field at 0, false or null.
	 */
	public BankInformationBean(SoapObject soapObject) {
		if (soapObject == null) {
			return;
		}
		String s;
		// Only a missing property is tolerated; present text that is not a whole number makes
		// Long.parseLong throw NumberFormatException out of the constructor.
		if ((s = text(soapObject, "bankCode")) != null) {
			bankCode = Long.parseLong(s);
		}
		bankName = text(soapObject, "bankName");
		if ((s = text(soapObject, "closeDateAsLong")) != null) {
			closeDateAsLong = Long.parseLong(s);
		}
		closeEmpNM = text(soapObject, "closeEmpNM");
		// Boolean.parseBoolean gives true only for "true" in any letter case, so a value such as
		// "1" reads as false.
		if ((s = text(soapObject, "hasOpenTickets")) != null) {
			hasOpenTickets = Boolean.parseBoolean(s);
		}
		if ((s = text(soapObject, "numberOfCCPayments")) != null) {
			numberOfCCPayments = Long.parseLong(s);
		}
		if ((s = text(soapObject, "openDateAsLong")) != null) {
			openDateAsLong = Long.parseLong(s);
		}
		// The ticket list is a nested complex value, so it is read as a SoapObject instead of
		// through text(); a value of any other type leaves the field null.
		if (soapObject.hasProperty("openDineInTickets")) {
			Object j = soapObject.getProperty("openDineInTickets");
			if (j instanceof SoapObject) {
				openDineInTickets = new VectorInt64((SoapObject) j);
			}
		}
		openEmpNM = text(soapObject, "openEmpNM");
		if ((s = text(soapObject, "staffBank")) != null) {
			staffBank = Boolean.parseBoolean(s);
		}
	}

	private static String text(SoapObject soapObject, String name) {
		if (soapObject.hasProperty(name)) {
			Object j = soapObject.getProperty(name);
			// A nested SoapObject fails this test and gives null, so a string field never receives
			// a structure's toString output.
			if (j != null && (j.getClass().equals(SoapPrimitive.class) || j instanceof String)) {
				return j.toString();
			}
		}
		return null;
	}

	@Override
	public Object getProperty(int index) {
		// Each index must name the same field as in getPropertyInfo, e.g. 7 is openDineInTickets
		// in both; an index outside 0 to 9 returns null.
		switch (index) {
		case 0:
			return bankCode;
		case 1:
			return bankName;
		case 2:
			return closeDateAsLong;
		case 3:
			return closeEmpNM;
		case 4:
			return hasOpenTickets;
		case 5:
			return numberOfCCPayments;
		case 6:
			return openDateAsLong;
		case 7:
			return openDineInTickets;
		case 8:
			return openEmpNM;
		case 9:
			return staffBank;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases handled in getProperty and getPropertyInfo, here indices
		// 0 through 9.
		return 10;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// An index outside 0 to 9 leaves info unchanged.
		switch (index) {
		case 0:
			info.type = Long.class;
			info.name = "bankCode";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "bankName";
			break;
		case 2:
			info.type = Long.class;
			info.name = "closeDateAsLong";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "closeEmpNM";
			break;
		case 4:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "hasOpenTickets";
			break;
		case 5:
			info.type = Long.class;
			info.name = "numberOfCCPayments";
			break;
		case 6:
			info.type = Long.class;
			info.name = "openDateAsLong";
			break;
		case 7:
			info.type = VectorInt64.class;
			info.name = "openDineInTickets";
			break;
		case 8:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "openEmpNM";
			break;
		case 9:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "staffBank";
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
	}

	public long getBankCode() {
		return bankCode;
	}

	public String getBankName() {
		return bankName;
	}

	public long getCloseDateAsLong() {
		return closeDateAsLong;
	}

	/**
	 * A bank with no closeDateAsLong keeps 0, so this returns the epoch start rather than null.
	 */
	public Date getClosedDate() {
		return new Date(closeDateAsLong);
	}

	public String getCloseEmpNM() {
		return closeEmpNM;
	}

	public boolean isHasOpenTickets() {
		return hasOpenTickets;
	}

	public long getNumberOfCCPayments() {
		return numberOfCCPayments;
	}

	public long getOpenDateAsLong() {
		return openDateAsLong;
	}

	public Date getOpenedDate() {
		return new Date(openDateAsLong);
	}

	/**
	 * @return the ticket numbers of the dine-in tickets still open on this bank, never null
	 */
	public VectorInt64 getOpenDineInTickets() {
		// The empty list is stored in the field, so a later getProperty(7) returns it instead of
		// null.
		if (openDineInTickets == null) {
			openDineInTickets = new VectorInt64();
		}
		return openDineInTickets;
	}

	public String getOpenEmpNM() {
		return openEmpNM;
	}

	public boolean isStaffBank() {
		return staffBank;
	}
}
