/*
 * Carries the reply to an adjustment request: a success flag, a result message, the resulting bank
 * balance and two further flags. The SoapObject constructor sets the fields by converting each
 * named property from SoapPrimitive text or a boxed value. The getters and ksoap2's index-based
 * methods read them back in a fixed order of five. No setter methods exist, so after construction
 * only direct writes to the public fields change the values.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class BankAdjustmentResultBean implements KvmSerializable
{
public boolean autoClose;
public double bankBalance;
public boolean lowBalanceWarning;
public String resultMessage;
public boolean success;

public BankAdjustmentResultBean()
{
}

public BankAdjustmentResultBean(SoapObject in)
{
// A null input or a missing property leaves the defaults: false for the flags, 0.0 for bankBalance
// and null for resultMessage.
if (in == null)
	{ return; }
if (in.hasProperty("autoClose"))
	{
	Object o = in.getProperty("autoClose");
	if (o != null && o.getClass().equals(SoapPrimitive.class))
		{
		SoapPrimitive j =(SoapPrimitive) o;
		// Boolean text is parsed leniently: "true" in any case gives true, and anything else, such
		// as "1", gives false.
		this.autoClose = Boolean.parseBoolean(j.toString());
		}
	else if (o != null && o instanceof java.lang.Boolean)
		{
		this.autoClose = (Boolean) o;
		}
	}
if (in.hasProperty("bankBalance"))
	{
	Object o = in.getProperty("bankBalance");
	if (o != null && o.getClass().equals(SoapPrimitive.class))
		{
		SoapPrimitive j =(SoapPrimitive) o;
		// "150.25" gives 150.25, while non-numeric balance text throws NumberFormatException out
		// of the constructor.
		this.bankBalance = Double.parseDouble(j.toString());
		}
	else if (o != null && o instanceof java.lang.Number)
		{
		this.bankBalance = ((Number) o).doubleValue();
		}
	}
if (in.hasProperty("lowBalanceWarning"))
	{
	Object o = in.getProperty("lowBalanceWarning");
	if (o != null && o.getClass().equals(SoapPrimitive.class))
		{
		SoapPrimitive j =(SoapPrimitive) o;
		this.lowBalanceWarning = Boolean.parseBoolean(j.toString());
		}
	else if (o != null && o instanceof java.lang.Boolean)
		{
		this.lowBalanceWarning = (Boolean) o;
		}
	}
if (in.hasProperty("resultMessage"))
	{
	Object o = in.getProperty("resultMessage");
	if (o != null && o.getClass().equals(SoapPrimitive.class))
		{
		SoapPrimitive j =(SoapPrimitive) o;
		this.resultMessage = j.toString();
		}
	else if (o != null && o instanceof String)
		{
		this.resultMessage = (String) o;
		}
	}
if (in.hasProperty("success"))
	{
	Object o = in.getProperty("success");
	if (o != null && o.getClass().equals(SoapPrimitive.class))
		{
		SoapPrimitive j =(SoapPrimitive) o;
		this.success = Boolean.parseBoolean(j.toString());
		}
	else if (o != null && o instanceof java.lang.Boolean)
		{
		this.success = (Boolean) o;
		}
	}
}

@Override
public Object getProperty(int index)
	{
	// The order must match getPropertyInfo, and an index outside 0 to 4 returns null.
	switch(index)
		{
		case 0:
			return this.autoClose;
		case 1:
			return this.bankBalance;
		case 2:
			return this.lowBalanceWarning;
		case 3:
			return this.resultMessage;
		case 4:
			return this.success;
		}
	return null;
	}

@Override
public int getPropertyCount()
	{
	return 5;
	}

@Override
public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
	// An unknown index leaves info untouched. bankBalance uses Double.class directly, while the
	// flags and the message use ksoap2's PropertyInfo constants.
	switch(index)
		{
		case 0:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "autoClose";
			break;
		case 1:
			info.type = Double.class;
			info.name = "bankBalance";
			break;
		case 2:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "lowBalanceWarning";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "resultMessage";
			break;
		case 4:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "success";
			break;
		}
	}

@Override
public void setProperty(int index, Object value)
	{
	}

public boolean isAutoClose() {
	return autoClose;
}

public double getBankBalance() {
	return bankBalance;
}

public boolean isLowBalanceWarning() {
	return lowBalanceWarning;
}

public String getResultMessage() {
	return resultMessage;
}

public boolean isSuccess() {
	return success;
}


}
