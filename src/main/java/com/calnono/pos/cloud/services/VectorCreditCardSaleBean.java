/*
 * Collects CreditCardSaleBean items from a SOAP object's nested children and presents them back to
 * ksoap2 as one indexed property per element, all described with the same name and type.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorCreditCardSaleBean extends Vector<CreditCardSaleBean> implements KvmSerializable
{
	public VectorCreditCardSaleBean()
	{

	}

	public VectorCreditCardSaleBean(SoapObject soap)
	{
		if (soap == null)
			return;
		if (soap != null) {
			int propCount = soap.getPropertyCount();
			for (int i=0; i<propCount; i++) {
				Object test=soap.getProperty(i);
				// Nested objects become beans in order; null or non-SoapObject children are
				// skipped.
				if(test!=null && test.getClass().equals(SoapObject.class)){
					SoapObject zort = (SoapObject) soap.getProperty(i);
					CreditCardSaleBean item = new CreditCardSaleBean(zort);
	             	add(item);
				}
			}
		}
	}


	@Override // KvmSerializable
	public Object getProperty(int index)
	{
		return get(index);
	}

	@Override // KvmSerializable
	public int getPropertyCount()
	{
		// Equal to the number of beans added, not to the source child count.
		return this.size();
	}

	@Override // KvmSerializable
	public void getPropertyInfo(int indx, Hashtable properties, PropertyInfo info)
	{
		info.name = "CreditCardSaleBean";
		info.type = CreditCardSaleBean.class;
	}

	@Override // KvmSerializable
	public void setProperty(int index, Object value)
	{
	}
}
