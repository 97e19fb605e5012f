/*
 * Carries login and terminal identity values between the app and a SOAP service through ksoap2's
 * KvmSerializable contract. The SoapObject constructor copies each named property of a response
 * into a field. getPropertyCount, getProperty and getPropertyInfo let ksoap2 walk the same nine
 * values by index when it marshals the object. The index numbering in getProperty and
 * getPropertyInfo must stay aligned, because the value at index n is paired with the name and type
 * given for index n. The getters and setters read and write the same fields the serializer reads.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AuthorizationBeanCloudPOS implements KvmSerializable
{
public long businessID;
public long operatorID;
public String password;
public long storeFrontCD;
public long terminalID;
public String token;
public String userName;
public long version;
private long virtualTerminalID;

public AuthorizationBeanCloudPOS()
{
}

/**
 * A null input leaves every field at its Java default, 0 for the longs and null for the strings,
 * exactly as the no-argument constructor does. Any property name that is absent from the input
 * likewise keeps its default.
 */
public AuthorizationBeanCloudPOS(SoapObject in)
{
if (in == null)
	{ return; }
if (in.hasProperty("businessID"))
	{
	// Text values are parsed: "42" gives 42, but text that is non-numeric, fractional or empty,
	// such as "4.5", makes Long.parseLong throw NumberFormatException out of the constructor. The
	// test is on the exact class, so only SoapPrimitive itself takes this branch.
	Object o = in.getProperty("businessID");
	if (o != null && o.getClass().equals(SoapPrimitive.class))
		{
		SoapPrimitive j =(SoapPrimitive) o;
		this.businessID = Long.parseLong(j.toString());
		}
	else if (o != null && o instanceof java.lang.Number)
		{
		// Boxed numbers are narrowed with longValue, which truncates fractions, so a Double of 3.9
		// becomes 3.
		this.businessID = ((Number) o).longValue();
		}
	}
if (in.hasProperty("operatorID"))
	{
	Object o = in.getProperty("operatorID");
	if (o != null && o.getClass().equals(SoapPrimitive.class))
		{
		SoapPrimitive j =(SoapPrimitive) o;
		this.operatorID = Long.parseLong(j.toString());
		}
	else if (o != null && o instanceof java.lang.Number)
		{
		this.operatorID = ((Number) o).longValue();
		}
	}
// A string property accepts either a SoapPrimitive, whose toString text is stored, or a plain
// String. A value of any other type leaves the field null.
if (in.hasProperty("password"))
	{
	Object o = in.getProperty("password");
	if (o != null && o.getClass().equals(SoapPrimitive.class))
		{
		SoapPrimitive j =(SoapPrimitive) o;
		this.password = j.toString();
		}
	else if (o != null && o instanceof String)
		{
		this.password = (String) o;
		}
	}
if (in.hasProperty("storeFrontCD"))
	{
	Object o = in.getProperty("storeFrontCD");
	if (o != null && o.getClass().equals(SoapPrimitive.class))
		{
		SoapPrimitive j =(SoapPrimitive) o;
		this.storeFrontCD = Long.parseLong(j.toString());
		}
	else if (o != null && o instanceof java.lang.Number)
		{
		this.storeFrontCD = ((Number) o).longValue();
		}
	}
if (in.hasProperty("terminalID"))
	{
	Object o = in.getProperty("terminalID");
	if (o != null && o.getClass().equals(SoapPrimitive.class))
		{
		SoapPrimitive j =(SoapPrimitive) o;
		this.terminalID = Long.parseLong(j.toString());
		}
	else if (o != null && o instanceof java.lang.Number)
		{
		this.terminalID = ((Number) o).longValue();
		}
	}
if (in.hasProperty("token"))
	{
	Object o = in.getProperty("token");
	if (o != null && o.getClass().equals(SoapPrimitive.class))
		{
		SoapPrimitive j =(SoapPrimitive) o;
		this.token = j.toString();
		}
	else if (o != null && o instanceof String)
		{
		this.token = (String) o;
		}
	}
if (in.hasProperty("userName"))
	{
	Object o = in.getProperty("userName");
	if (o != null && o.getClass().equals(SoapPrimitive.class))
		{
		SoapPrimitive j =(SoapPrimitive) o;
		this.userName = j.toString();
		}
	else if (o != null && o instanceof String)
		{
		this.userName = (String) o;
		}
	}
if (in.hasProperty("version"))
	{
	Object o = in.getProperty("version");
	if (o != null && o.getClass().equals(SoapPrimitive.class))
		{
		SoapPrimitive j =(SoapPrimitive) o;
		this.version = Long.parseLong(j.toString());
		}
	else if (o != null && o instanceof java.lang.Number)
		{
		this.version = ((Number) o).longValue();
		}
	}
if (in.hasProperty("virtualTerminalID"))
	{
	Object o = in.getProperty("virtualTerminalID");
	if (o != null && o.getClass().equals(SoapPrimitive.class))
		{
		SoapPrimitive j =(SoapPrimitive) o;
		this.virtualTerminalID = Long.parseLong(j.toString());
		}
	else if (o != null && o instanceof java.lang.Number)
		{
		this.virtualTerminalID = ((Number) o).longValue();
		}
	}
}

@Override
public Object getProperty(int index)
	{
	// Each long is boxed to Long on return, matching the Long.class declared for the same index in
	// getPropertyInfo. An index outside 0 to 8 yields null.
	switch(index)
		{
		case 0:
			return this.businessID;
		case 1:
			return this.operatorID;
		case 2:
			return this.password;
		case 3:
			return this.storeFrontCD;
		case 4:
			return this.terminalID;
		case 5:
			return this.token;
		case 6:
			return this.userName;
		case 7:
			return this.version;
		case 8:
			return this.virtualTerminalID;
		}
	return null;
	}

@Override
public int getPropertyCount()
	{
	// Must equal the number of cases handled in getProperty and getPropertyInfo, since ksoap2 only
	// asks for indexes below this count.
	return 9;
	}

@Override
public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
	// The names set here are the element names used on the wire, and they match the keys the
	// SoapObject constructor reads. An unknown index leaves info untouched.
	switch(index)
		{
		case 0:
			info.type = Long.class;
			info.name = "businessID";
			break;
		case 1:
			info.type = Long.class;
			info.name = "operatorID";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "password";
			break;
		case 3:
			info.type = Long.class;
			info.name = "storeFrontCD";
			break;
		case 4:
			info.type = Long.class;
			info.name = "terminalID";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "token";
			break;
		case 6:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "userName";
			break;
		case 7:
			info.type = Long.class;
			info.name = "version";
			break;
		case 8:
			info.type = Long.class;
			info.name = "virtualTerminalID";
			break;
		}
	}

@Override
public void setProperty(int index, Object value)
	{
	}

public long getBusinessID() {
	return businessID;
}

public void setBusinessID(long businessID) {
	this.businessID = businessID;
}

public long getOperatorID() {
	return operatorID;
}

public void setOperatorID(long operatorID) {
	this.operatorID = operatorID;
}

public String getPassword() {
	return password;
}

public void setPassword(String password) {
	this.password = password;
}

public long getStoreFrontCD() {
	return storeFrontCD;
}

public void setStoreFrontCD(long storeFrontCD) {
	this.storeFrontCD = storeFrontCD;
}

public long getTerminalID() {
	return terminalID;
}

public void setTerminalID(long terminalID) {
	this.terminalID = terminalID;
}

public String getToken() {
	return token;
}

public void setToken(String token) {
	this.token = token;
}

public String getUserName() {
	return userName;
}

public void setUserName(String userName) {
	this.userName = userName;
}

public long getVersion() {
	return version;
}

public void setVersion(long version) {
	this.version = version;
}

public long getVirtualTerminalID() {
	return virtualTerminalID;
}

public void setVirtualTerminalID(long virtualTerminalID) {
	this.virtualTerminalID = virtualTerminalID;
}
}
