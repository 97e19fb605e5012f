/*
 * Reads DeliveryRulesWSBean records from the child objects of a SOAP object into a Vector and
 * exposes them to ksoap2 under the lowercase name deliveryruleswsbean, one property per element in
 * list order.
 */
package com.calnono.pos.cloud.services;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

@SuppressWarnings("unchecked")
public class VectorDeliveryRulesWSBean extends Vector<DeliveryRulesWSBean> implements Serializable, KvmSerializable {
	private static final long serialVersionUID = 0L;

	@SuppressWarnings("deprecation")
	public VectorDeliveryRulesWSBean() {
	}

	public VectorDeliveryRulesWSBean(SoapObject soap) {
		// A null source returns at once, leaving an empty vector.
		if (soap == null)
			return;
		if (soap != null) {
			int propCount = soap.getPropertyCount();
			for (int i = 0; i < propCount; i++) {
				Object test = soap.getProperty(i);
				// The exact class check drops nulls and non-object children, so the list may be
				// shorter than getPropertyCount of the source.
				if (test != null && test.getClass().equals(SoapObject.class)) {
					SoapObject zort = (SoapObject) soap.getProperty(i);
					DeliveryRulesWSBean item = new DeliveryRulesWSBean(zort);
					add(item);
				}
			}
		}
	}

	@Override		// KvmSerializable
	public Object getProperty(int index) {
		return this.get(index);
	}

	@Override		// KvmSerializable
	public int getPropertyCount() {
		return this.size();
	}

	@Override		// KvmSerializable
	public void getPropertyInfo(int indx, Hashtable properties, PropertyInfo info) {
		info.name = "deliveryruleswsbean";
		info.type = DeliveryRulesWSBean.class;
	}

	/**
	 * Writes through this method are ignored.
	 */
	@Override		// KvmSerializable
	public void setProperty(int index, Object value) {
	}
}
