/*
 * Holds one adjustment record, made of an amount with employee, payee, drawer and station fields,
 * for exchange with a SOAP service through ksoap2's KvmSerializable contract. The SoapObject
 * constructor fills the fields from a response by property name, converting SoapPrimitive text
 * with the parse method that matches each field's type. The index-based methods expose thirteen of
 * the fields for serialization in a fixed order. printPaidOutType sits outside that order: it is
 * never read from the SoapObject and never returned by getProperty, so only its own getter and
 * setter reach it. The index positions in getProperty and getPropertyInfo must match each other
 * and the count of thirteen.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class BankAdjustmentBean implements KvmSerializable
{
public int adjustmentType;
public double amount;
public String description;
public int employeeCode;
public String employeeName;
public boolean forceTransaction;
public int paidOutTypeCD;
public int payeeCD;
public String payeeName;
public long registerDrawerCD;
public boolean savePayeeName;
public long stationCD;
public String stationName;
/**
 * Starts as an empty string rather than null, so getPrintPaidOutType returns "" until the setter
 * runs. No constructor or serializer method writes this field.
 */
private String printPaidOutType = "";

public BankAdjustmentBean()
{
}

public BankAdjustmentBean(SoapObject in)
{
if (in == null)
	{ return; }
if (in.hasProperty("adjustmentType"))
	{
	// Integer.parseInt accepts only whole numbers within int range. "7" gives 7, while "7.0" or
	// "3000000000" throws NumberFormatException and aborts the constructor.
	Object o = in.getProperty("adjustmentType");
	if (o != null && o.getClass().equals(SoapPrimitive.class))
		{
		SoapPrimitive j =(SoapPrimitive) o;
		this.adjustmentType = Integer.parseInt(j.toString());
		}
	else if (o != null && o instanceof java.lang.Number)
		{
		// A boxed Long or Double is narrowed by intValue, which truncates any fraction and wraps
		// values beyond int range.
		this.adjustmentType = ((Number) o).intValue();
		}
	}
if (in.hasProperty("amount"))
	{
	Object o = in.getProperty("amount");
	if (o != null && o.getClass().equals(SoapPrimitive.class))
		{
		SoapPrimitive j =(SoapPrimitive) o;
		// Double.parseDouble accepts decimal and exponent forms, so "12.50" gives 12.5 and "1e2"
		// gives 100.0. Non-numeric text throws NumberFormatException.
		this.amount = Double.parseDouble(j.toString());
		}
	else if (o != null && o instanceof java.lang.Number)
		{
		this.amount = ((Number) o).doubleValue();
		}
	}
if (in.hasProperty("description"))
	{
	Object o = in.getProperty("description");
	if (o != null && o.getClass().equals(SoapPrimitive.class))
		{
		SoapPrimitive j =(SoapPrimitive) o;
		this.description = j.toString();
		}
	else if (o != null && o instanceof String)
		{
		this.description = (String) o;
		}
	}
if (in.hasProperty("employeeCode"))
	{
	Object o = in.getProperty("employeeCode");
	if (o != null && o.getClass().equals(SoapPrimitive.class))
		{
		SoapPrimitive j =(SoapPrimitive) o;
		this.employeeCode = Integer.parseInt(j.toString());
		}
	else if (o != null && o instanceof java.lang.Number)
		{
		this.employeeCode = ((Number) o).intValue();
		}
	}
if (in.hasProperty("employeeName"))
	{
	Object o = in.getProperty("employeeName");
	if (o != null && o.getClass().equals(SoapPrimitive.class))
		{
		SoapPrimitive j =(SoapPrimitive) o;
		this.employeeName = j.toString();
		}
	else if (o != null && o instanceof String)
		{
		this.employeeName = (String) o;
		}
	}
if (in.hasProperty("forceTransaction"))
	{
	Object o = in.getProperty("forceTransaction");
	if (o != null && o.getClass().equals(SoapPrimitive.class))
		{
		SoapPrimitive j =(SoapPrimitive) o;
		// Boolean.parseBoolean returns true only for "true" in any letter case. "1", "yes" or
		// empty text all give false, and none of them throws.
		this.forceTransaction = Boolean.parseBoolean(j.toString());
		}
	else if (o != null && o instanceof java.lang.Boolean)
		{
		// The Boolean is unboxed into the primitive field; the instanceof test has already
		// excluded null.
		this.forceTransaction = (Boolean) o;
		}
	}
if (in.hasProperty("paidOutTypeCD"))
	{
	Object o = in.getProperty("paidOutTypeCD");
	if (o != null && o.getClass().equals(SoapPrimitive.class))
		{
		SoapPrimitive j =(SoapPrimitive) o;
		this.paidOutTypeCD = Integer.parseInt(j.toString());
		}
	else if (o != null && o instanceof java.lang.Number)
		{
		this.paidOutTypeCD = ((Number) o).intValue();
		}
	}
if (in.hasProperty("payeeCD"))
	{
	Object o = in.getProperty("payeeCD");
	if (o != null && o.getClass().equals(SoapPrimitive.class))
		{
		SoapPrimitive j =(SoapPrimitive) o;
		this.payeeCD = Integer.parseInt(j.toString());
		}
	else if (o != null && o instanceof java.lang.Number)
		{
		this.payeeCD = ((Number) o).intValue();
		}
	}
if (in.hasProperty("payeeName"))
	{
	Object o = in.getProperty("payeeName");
	if (o != null && o.getClass().equals(SoapPrimitive.class))
		{
		SoapPrimitive j =(SoapPrimitive) o;
		this.payeeName = j.toString();
		}
	else if (o != null && o instanceof String)
		{
		this.payeeName = (String) o;
		}
	}
if (in.hasProperty("registerDrawerCD"))
	{
	Object o = in.getProperty("registerDrawerCD");
	if (o != null && o.getClass().equals(SoapPrimitive.class))
		{
		SoapPrimitive j =(SoapPrimitive) o;
		// registerDrawerCD and stationCD are longs, so they go through Long.parseLong instead of
		// the int parser. For example, "5000000000" parses here but would throw if it were sent as
		// payeeCD.
		this.registerDrawerCD = Long.parseLong(j.toString());
		}
	else if (o != null && o instanceof java.lang.Number)
		{
		this.registerDrawerCD = ((Number) o).longValue();
		}
	}
if (in.hasProperty("savePayeeName"))
	{
	Object o = in.getProperty("savePayeeName");
	if (o != null && o.getClass().equals(SoapPrimitive.class))
		{
		SoapPrimitive j =(SoapPrimitive) o;
		this.savePayeeName = Boolean.parseBoolean(j.toString());
		}
	else if (o != null && o instanceof java.lang.Boolean)
		{
		this.savePayeeName = (Boolean) o;
		}
	}
if (in.hasProperty("stationCD"))
	{
	Object o = in.getProperty("stationCD");
	if (o != null && o.getClass().equals(SoapPrimitive.class))
		{
		SoapPrimitive j =(SoapPrimitive) o;
		this.stationCD = Long.parseLong(j.toString());
		}
	else if (o != null && o instanceof java.lang.Number)
		{
		this.stationCD = ((Number) o).longValue();
		}
	}
if (in.hasProperty("stationName"))
	{
	Object o = in.getProperty("stationName");
	if (o != null && o.getClass().equals(SoapPrimitive.class))
		{
		SoapPrimitive j =(SoapPrimitive) o;
		this.stationName = j.toString();
		}
	else if (o != null && o instanceof String)
		{
		this.stationName = (String) o;
		}
	}
}

public String getPrintPaidOutType() {
    return printPaidOutType;
    }

    public void setPrintPaidOutType(String printPaidOutType) {
    this.printPaidOutType = printPaidOutType;
    }

@Override
public Object getProperty(int index)
	{
	// The case order here fixes the order in which ksoap2 emits the elements. Primitives are boxed
	// to Integer, Double, Boolean or Long to match the types declared in getPropertyInfo, and an
	// out-of-range index returns null.
	switch(index)
		{
		case 0:
			return this.adjustmentType;
		case 1:
			return this.amount;
		case 2:
			return this.description;
		case 3:
			return this.employeeCode;
		case 4:
			return this.employeeName;
		case 5:
			return this.forceTransaction;
		case 6:
			return this.paidOutTypeCD;
		case 7:
			return this.payeeCD;
		case 8:
			return this.payeeName;
		case 9:
			return this.registerDrawerCD;
		case 10:
			return this.savePayeeName;
		case 11:
			return this.stationCD;
		case 12:
			return this.stationName;
		}
	return null;
	}

@Override
public int getPropertyCount()
	{
	// Counts only the serialized fields, so printPaidOutType is not included. Any change to this
	// number needs matching cases in getProperty and getPropertyInfo.
	return 13;
	}

@Override
public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
	// INTEGER_CLASS, BOOLEAN_CLASS and STRING_CLASS are ksoap2's PropertyInfo constants for those
	// types. amount and the two long fields use Double.class and Long.class directly. An unknown
	// index leaves info untouched.
	switch(index)
		{
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "adjustmentType";
			break;
		case 1:
			info.type = Double.class;
			info.name = "amount";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "description";
			break;
		case 3:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "employeeCode";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "employeeName";
			break;
		case 5:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "forceTransaction";
			break;
		case 6:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "paidOutTypeCD";
			break;
		case 7:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "payeeCD";
			break;
		case 8:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "payeeName";
			break;
		case 9:
			info.type = Long.class;
			info.name = "registerDrawerCD";
			break;
		case 10:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "savePayeeName";
			break;
		case 11:
			info.type = Long.class;
			info.name = "stationCD";
			break;
		case 12:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "stationName";
			break;
		}
	}

@Override
public void setProperty(int index, Object value)
	{
	}

public int getAdjustmentType() {
	return adjustmentType;
}

public void setAdjustmentType(int adjustmentType) {
	this.adjustmentType = adjustmentType;
}

public double getAmount() {
	return amount;
}

public void setAmount(double amount) {
	this.amount = amount;
}

public String getDescription() {
	return description;
}

public void setDescription(String description) {
	this.description = description;
}

public int getEmployeeCode() {
	return employeeCode;
}

public void setEmployeeCode(int employeeCode) {
	this.employeeCode = employeeCode;
}

public String getEmployeeName() {
	return employeeName;
}

public void setEmployeeName(String employeeName) {
	this.employeeName = employeeName;
}

public boolean isForceTransaction() {
	return forceTransaction;
}

public void setForceTransaction(boolean forceTransaction) {
	this.forceTransaction = forceTransaction;
}

public int getPaidOutTypeCD() {
	return paidOutTypeCD;
}

public void setPaidOutTypeCD(int paidOutTypeCD) {
	this.paidOutTypeCD = paidOutTypeCD;
}

public int getPayeeCD() {
	return payeeCD;
}

public void setPayeeCD(int payeeCD) {
	this.payeeCD = payeeCD;
}

public String getPayeeName() {
	return payeeName;
}

public void setPayeeName(String payeeName) {
	this.payeeName = payeeName;
}

public long getRegisterDrawerCD() {
	return registerDrawerCD;
}

public void setRegisterDrawerCD(long registerDrawerCD) {
	this.registerDrawerCD = registerDrawerCD;
}

public boolean isSavePayeeName() {
	return savePayeeName;
}

public void setSavePayeeName(boolean savePayeeName) {
	this.savePayeeName = savePayeeName;
}

public long getStationCD() {
	return stationCD;
}

public void setStationCD(long stationCD) {
	this.stationCD = stationCD;
}

public String getStationName() {
	return stationName;
}

public void setStationName(String stationName) {
	this.stationName = stationName;
}
}
