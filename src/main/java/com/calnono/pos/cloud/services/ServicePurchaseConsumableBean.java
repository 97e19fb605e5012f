/*
 * Carries one consumable line as two text fields (description, name), six doubles and two longs,
 * serializable by ksoap2 through KvmSerializable. The SoapObject constructor copies each present
 * property into the field of the same name. getProperty and getPropertyInfo expose the fields in
 * index order 0 to 9. No arithmetic links the fields here: itemTotalPrice, itemTotalShipping and
 * itemTotalTax are kept exactly as received, not derived from price, shipppingCost or taxRate.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ServicePurchaseConsumableBean implements KvmSerializable {

	public String description;
	public double itemTotalPrice;
	public double itemTotalShipping;
	public double itemTotalTax;
	public String name;
	public long packSize;
	public double price;
	/**
	 * The constructor lookup and getPropertyInfo both use this exact spelling as the SOAP name, so
	 * renaming the field or either string alone stops the value from being read or written under
	 * the name the other side expects.
	 */
	public double shipppingCost;
	public double taxRate;
	public long transcode;

	public ServicePurchaseConsumableBean() {
	}
	/**
	 * A null body returns at once, leaving the strings null and the numbers 0. Each property that
	 * is present is read independently.
	 */
	public ServicePurchaseConsumableBean(SoapObject body) {
		if (body == null) {
			return;
		}
		if (body.hasProperty("description")) {
			Object obj = body.getProperty("description");
			// String values take the primitive's text as is, with no parsing, so this branch
			// cannot throw.
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				String value = j.toString();
				this.description = value;
			} else if (obj != null && obj instanceof String) {
				this.description = (String)obj;			
			}
		}
		if (body.hasProperty("itemTotalPrice")) {
			Object obj = body.getProperty("itemTotalPrice");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				// Double.parseDouble turns "7.5" into 7.5 and accepts exponent forms such as
				// "1e2"; text it rejects throws NumberFormatException out of the constructor.
				double value = Double.parseDouble(j.toString());
				this.itemTotalPrice = value;
			} else if (obj != null && obj instanceof Number) {
				this.itemTotalPrice = ((Number)obj).doubleValue();			
			}
		}
		if (body.hasProperty("itemTotalShipping")) {
			Object obj = body.getProperty("itemTotalShipping");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				double value = Double.parseDouble(j.toString());
				this.itemTotalShipping = value;
			} else if (obj != null && obj instanceof Number) {
				this.itemTotalShipping = ((Number)obj).doubleValue();			
			}
		}
		if (body.hasProperty("itemTotalTax")) {
			Object obj = body.getProperty("itemTotalTax");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				double value = Double.parseDouble(j.toString());
				this.itemTotalTax = value;
			} else if (obj != null && obj instanceof Number) {
				this.itemTotalTax = ((Number)obj).doubleValue();			
			}
		}
		if (body.hasProperty("name")) {
			Object obj = body.getProperty("name");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				String value = j.toString();
				this.name = value;
			} else if (obj != null && obj instanceof String) {
				this.name = (String)obj;			
			}
		}
		if (body.hasProperty("packSize")) {
			Object obj = body.getProperty("packSize");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				// packSize uses Long.parseLong, so "6" gives 6, but "6.0" throws
				// NumberFormatException.
				long value = Long.parseLong(j.toString());
				this.packSize = value;
			} else if (obj != null && obj instanceof Number) {
				this.packSize = ((Number)obj).longValue();			
			}
		}
		if (body.hasProperty("price")) {
			Object obj = body.getProperty("price");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				double value = Double.parseDouble(j.toString());
				this.price = value;
			} else if (obj != null && obj instanceof Number) {
				this.price = ((Number)obj).doubleValue();			
			}
		}
		if (body.hasProperty("shipppingCost")) {
			Object obj = body.getProperty("shipppingCost");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				double value = Double.parseDouble(j.toString());
				this.shipppingCost = value;
			} else if (obj != null && obj instanceof Number) {
				this.shipppingCost = ((Number)obj).doubleValue();			
			}
		}
		if (body.hasProperty("taxRate")) {
			Object obj = body.getProperty("taxRate");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				double value = Double.parseDouble(j.toString());
				this.taxRate = value;
			} else if (obj != null && obj instanceof Number) {
				this.taxRate = ((Number)obj).doubleValue();			
			}
		}
		if (body.hasProperty("transcode")) {
			Object obj = body.getProperty("transcode");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				long value = Long.parseLong(j.toString());
				this.transcode = value;
			} else if (obj != null && obj instanceof Number) {
				this.transcode = ((Number)obj).longValue();			
			}
		}
	}
	
	@Override
	public Object getProperty(int index) {
		// This order must stay aligned with getPropertyInfo and with the count of 10, since ksoap2
		// pairs values and names by index.
		switch(index){
		case 0:
			return description;
		case 1:
			return itemTotalPrice;
		case 2:
			return itemTotalShipping;
		case 3:
			return itemTotalTax;
		case 4:
			return name;
		case 5:
			return packSize;
		case 6:
			return price;
		case 7:
			return shipppingCost;
		case 8:
			return taxRate;
		case 9:
			return transcode;
		}
		// Indexes outside 0 to 9 yield null.
		return null;
	}
	@Override
	public int getPropertyCount() {
		return 10;
	}
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// The doubles are declared with Double.class, the longs with Long.class and the text
		// fields with PropertyInfo.STRING_CLASS. An unknown index leaves info unchanged.
		switch(index){
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "description";
			break;
		case 1:
			info.type = Double.class;
			info.name = "itemTotalPrice";
			break;
		case 2:
			info.type = Double.class;
			info.name = "itemTotalShipping";
			break;
		case 3:
			info.type = Double.class;
			info.name = "itemTotalTax";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "name";
			break;
		case 5:
			info.type = Long.class;
			info.name = "packSize";
			break;
		case 6:
			info.type = Double.class;
			info.name = "price";
			break;
		case 7:
			info.type = Double.class;
			info.name = "shipppingCost";
			break;
		case 8:
			info.type = Double.class;
			info.name = "taxRate";
			break;
		case 9:
			info.type = Long.class;
			info.name = "transcode";
			break;
		}
	}
	@Override
	public void setProperty(int index, Object value) {
	}


}
