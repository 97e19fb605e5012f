/*
 * Reads a SOAP object's child objects into a list of CouldSecurityRoleBean and hands them back to
 * ksoap2 as properties named couldsecurityrolebean, one per element, in the order they were added.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class VectorCouldSecurityRoleBean extends Vector<CouldSecurityRoleBean>  implements KvmSerializable
{
	private static final long serialVersionUID = 1L;

	public VectorCouldSecurityRoleBean()
	{

	}

	public VectorCouldSecurityRoleBean(SoapObject soap)
	{
		if (soap == null)
			return;
		if (soap != null) {
			int propCount = soap.getPropertyCount();
			for (int i=0; i<propCount; i++) {
				Object test=soap.getProperty(i);
				// Only children of exact class SoapObject are converted; any other child, or a
				// null one, is left out, so the list may be shorter than the child count.
				if(test!=null && test.getClass().equals(SoapObject.class)){
					SoapObject zort = (SoapObject) soap.getProperty(i);
					CouldSecurityRoleBean item = new CouldSecurityRoleBean(zort);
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
		return this.size();
	}

	@Override // KvmSerializable
	public void getPropertyInfo(int indx, Hashtable properties, PropertyInfo info)
	{
		info.name = "couldsecurityrolebean";
		info.type = CouldSecurityRoleBean.class;
	}

	@Override // KvmSerializable
	public void setProperty(int index, Object value)
	{
	}
}
