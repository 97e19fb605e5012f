/*
 * Carries a remote-approval request as ten public fields that ksoap2 can read in and write out
 * through the KvmSerializable index protocol. The SoapObject constructor copies each named
 * property that is present into the matching field. It parses text from SoapPrimitive values and
 * takes already-typed values directly; absent or unrecognised values leave the field at its Java
 * default. For output, getPropertyCount, getProperty and getPropertyInfo must agree on one
 * index-to-field order, from 0 for amount to 9 for stationNM.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class RemoteApprovalRequestBean implements KvmSerializable {

	/**
	 * The constructor and the KvmSerializable methods read and write these public fields directly,
	 * and the accessors below touch the same fields, so every path sees the same values.
	 */
	public double amount;
	public long bankCode;
	public String description;
	public long employeeID;
	public String employeeName;
	public boolean isStaffBank;
	public long securityItemCD;
	public String securityItemName;
	public long stationCD;
	public String stationNM;

	public RemoteApprovalRequestBean() {
	}
	/**
	 * A null body returns at once, leaving every field at its default: 0 for numbers, false for
	 * isStaffBank and null for strings. Each property is handled on its own, so a message carrying
	 * only some names fills only those fields.
	 */
	public RemoteApprovalRequestBean(SoapObject body) {
		if (body == null) {
			return;
		}
		if (body.hasProperty("amount")) {
			Object obj = body.getProperty("amount");
			// The exact-class test sends only a plain SoapPrimitive down the parsing branch. Its
			// text is parsed, so "12.50" becomes 12.5; text that Double.parseDouble rejects throws
			// NumberFormatException out of the constructor, and no object is produced.
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				double value = Double.parseDouble(j.toString());
				this.amount = value;
			} else if (obj != null && obj instanceof Number) {
				this.amount = ((Number)obj).doubleValue();			
			}
		}
		if (body.hasProperty("bankCode")) {
			Object obj = body.getProperty("bankCode");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				// Long.parseLong accepts only an optional sign and digits, so "42" gives 42, while
				// "42.0" or a value beyond the long range throws NumberFormatException.
				long value = Long.parseLong(j.toString());
				this.bankCode = value;
			} else if (obj != null && obj instanceof Number) {
				this.bankCode = ((Number)obj).longValue();			
			}
		}
		if (body.hasProperty("description")) {
			Object obj = body.getProperty("description");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				String value = j.toString();
				this.description = value;
			} else if (obj != null && obj instanceof String) {
				this.description = (String)obj;			
			}
		}
		if (body.hasProperty("employeeID")) {
			Object obj = body.getProperty("employeeID");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				long value = Long.parseLong(j.toString());
				this.employeeID = value;
			} else if (obj != null && obj instanceof Number) {
				this.employeeID = ((Number)obj).longValue();			
			}
		}
		if (body.hasProperty("employeeName")) {
			Object obj = body.getProperty("employeeName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				String value = j.toString();
				this.employeeName = value;
			} else if (obj != null && obj instanceof String) {
				this.employeeName = (String)obj;			
			}
		}
		if (body.hasProperty("isStaffBank")) {
			Object obj = body.getProperty("isStaffBank");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				// Boolean.parseBoolean never throws: only "true" in any letter case gives true, so
				// "1" or "yes" yields false.
				boolean value = Boolean.parseBoolean(j.toString());
				this.isStaffBank = value;
			} else if (obj != null && obj instanceof Boolean) {
				this.isStaffBank = (boolean)obj;			
			}
		}
		if (body.hasProperty("securityItemCD")) {
			Object obj = body.getProperty("securityItemCD");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				long value = Long.parseLong(j.toString());
				this.securityItemCD = value;
			} else if (obj != null && obj instanceof Number) {
				this.securityItemCD = ((Number)obj).longValue();			
			}
		}
		if (body.hasProperty("securityItemName")) {
			Object obj = body.getProperty("securityItemName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				String value = j.toString();
				this.securityItemName = value;
			} else if (obj != null && obj instanceof String) {
				this.securityItemName = (String)obj;			
			}
		}
		if (body.hasProperty("stationCD")) {
			Object obj = body.getProperty("stationCD");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				long value = Long.parseLong(j.toString());
				this.stationCD = value;
			} else if (obj != null && obj instanceof Number) {
				this.stationCD = ((Number)obj).longValue();			
			}
		}
		if (body.hasProperty("stationNM")) {
			Object obj = body.getProperty("stationNM");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				String value = j.toString();
				this.stationNM = value;
			} else if (obj != null && obj instanceof String) {
				this.stationNM = (String)obj;			
			}
		}
	}
	
	@Override
	public Object getProperty(int index) {
		// The indexes here must match getPropertyInfo case for case, because ksoap2 pairs the
		// value at index i with the name and type reported for i. Primitive fields come back
		// boxed, so amount is returned as a Double.
		switch(index){
		case 0:
			return amount;
		case 1:
			return bankCode;
		case 2:
			return description;
		case 3:
			return employeeID;
		case 4:
			return employeeName;
		case 5:
			return isStaffBank;
		case 6:
			return securityItemCD;
		case 7:
			return securityItemName;
		case 8:
			return stationCD;
		case 9:
			return stationNM;
		}
		// Any index outside 0 to 9 yields null.
		return null;
	}
	@Override
	public int getPropertyCount() {
		// Must equal the number of cases in getProperty and getPropertyInfo; a field added without
		// raising this count is never written out.
		return 10;
	}
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// Sets the element name and type that ksoap2 uses for the value getProperty returns at the
		// same index. The names are the same strings the SoapObject constructor looks up, so
		// reading and writing share one set of names. An unknown index leaves info unchanged.
		switch(index){
		case 0:
			info.type = Double.class;
			info.name = "amount";
			break;
		case 1:
			info.type = Long.class;
			info.name = "bankCode";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "description";
			break;
		case 3:
			info.type = Long.class;
			info.name = "employeeID";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "employeeName";
			break;
		case 5:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isStaffBank";
			break;
		case 6:
			info.type = Long.class;
			info.name = "securityItemCD";
			break;
		case 7:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "securityItemName";
			break;
		case 8:
			info.type = Long.class;
			info.name = "stationCD";
			break;
		case 9:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "stationNM";
			break;
		}
	}
	@Override
	public void setProperty(int index, Object value) {
	}
	
	public double getAmount() {
		return amount;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public long getBankCode() {
		return bankCode;
	}
	public void setBankCode(long bankCode) {
		this.bankCode = bankCode;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public long getEmployeeID() {
		return employeeID;
	}
	public void setEmployeeID(long employeeID) {
		this.employeeID = employeeID;
	}
	public String getEmployeeName() {
		return employeeName;
	}
	public void setEmployeeName(String employeeName) {
		this.employeeName = employeeName;
	}
	/**
	 * This accessor pair follows the JavaBeans boolean form, so the bean property is staffBank,
	 * while the field and the SOAP name stay isStaffBank.
	 */
	public boolean isStaffBank() {
		return isStaffBank;
	}
	public void setStaffBank(boolean isStaffBank) {
		this.isStaffBank = isStaffBank;
	}
	public long getSecurityItemCD() {
		return securityItemCD;
	}
	public void setSecurityItemCD(long securityItemCD) {
		this.securityItemCD = securityItemCD;
	}
	public String getSecurityItemName() {
		return securityItemName;
	}
	public void setSecurityItemName(String securityItemName) {
		this.securityItemName = securityItemName;
	}
	public long getStationCD() {
		return stationCD;
	}
	public void setStationCD(long stationCD) {
		this.stationCD = stationCD;
	}
	public String getStationNM() {
		return stationNM;
	}
	public void setStationNM(String stationNM) {
		this.stationNM = stationNM;
	}

}
