/*
 * Carries a reply that lists bank information entries and payee names, together with a success
 * flag and a message. The SoapObject constructor passes the two nested list elements to
 * VectorBankInformationBean and VectorString to build, and converts the two scalar properties
 * itself. ksoap2's index methods expose the four fields in the order bankInfo, payees,
 * resultMessage, success.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class BankInfoResponseBean implements KvmSerializable
{
public VectorBankInformationBean bankInfo;
public VectorString payees;
public String resultMessage;
public boolean success;

public BankInfoResponseBean()
{
}

public BankInfoResponseBean(SoapObject in)
{
if (in == null)
	{ return; }
// The property is cast straight to SoapObject, so it must be a nested element; a value of any
// other type makes the cast throw ClassCastException. When the property is absent, the field stays
// null.
if (in.hasProperty("bankInfo"))
	{	
	SoapObject j = (SoapObject) in.getProperty("bankInfo");
	this.bankInfo =  new VectorBankInformationBean(j);
	}
if (in.hasProperty("payees"))
	{	
	SoapObject j = (SoapObject) in.getProperty("payees");
	this.payees =  new VectorString(j);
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
// Boolean text yields true only for "true", ignoring case; a missing property leaves success
// false.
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
	// An index outside 0 to 3 returns null, and the order must match getPropertyInfo.
	switch(index)
		{
		case 0:
			return this.bankInfo;
		case 1:
			return this.payees;
		case 2:
			return this.resultMessage;
		case 3:
			return this.success;
		}
	return null;
	}

@Override
public int getPropertyCount()
	{
	return 4;
	}

@Override
public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info)
	{
	// Both lists are declared as PropertyInfo.VECTOR_CLASS, so ksoap2 treats them as vectors
	// instead of simple values. An unknown index leaves info untouched.
	switch(index)
		{
		case 0:
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "bankInfo";
			break;
		case 1:
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "payees";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "resultMessage";
			break;
		case 3:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "success";
			break;
		}
	}

@Override
public void setProperty(int index, Object value)
	{
	}

	public VectorBankInformationBean getBankInfo() {
		return bankInfo;
	}
	
	public void setBankInfo(VectorBankInformationBean bankInfo) {
		this.bankInfo = bankInfo;
	}
	
	public VectorString getPayees() {
		return payees;
	}
	
	public void setPayees(VectorString payees) {
		this.payees = payees;
	}
	
	public String getResultMessage() {
		return resultMessage;
	}
	
	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}
	
	public boolean isSuccess() {
		return success;
	}
	
	public void setSuccess(boolean success) {
		this.success = success;
	}
}
