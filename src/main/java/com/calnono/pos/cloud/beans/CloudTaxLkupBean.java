/*
 * Holds one tax lookup row and maps it to and from ksoap2 SOAP data. The SoapObject constructor
 * reads five properties by name. A value can arrive either as a SoapPrimitive, whose text is
 * parsed, or as an already-typed Java object, which is cast. Any property that is absent, null or
 * of another type leaves the field at its Java default (0, false or null). For serialization,
 * getPropertyCount, getProperty and getPropertyInfo describe the same five fields in the same
 * index order, 0 to 4.
 */
package com.calnono.pos.cloud.beans;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CloudTaxLkupBean implements KvmSerializable {

	public int displayOrder;
	public boolean isActive;
	public String name;
	public int taxlkupCD;
	public double taxrate;

	public CloudTaxLkupBean() {
	  
	  }

	/**
	 * A null response gives a bean with all defaults, the same result as the no-argument
	 * constructor.
	 */
	public CloudTaxLkupBean(SoapObject soapResponse) {
				
		if(soapResponse == null){
			return;
		}
		
		if(soapResponse.hasProperty("displayOrder")){
						
			Object object = soapResponse.getProperty("displayOrder");
			
			// The exact class must be SoapPrimitive, so a subclass of it falls through to the
			// Number check. Text that is not an integer, such as "3.5", throws
			// NumberFormatException out of the constructor.
			if(object != null && object.getClass().equals(SoapPrimitive.class)){
				this.displayOrder = Integer.parseInt(((SoapPrimitive)object).toString());
			}else if(object != null && object instanceof Number){
				this.displayOrder = ((Number)object).intValue();
			} 
		}
		
		
		if(soapResponse.hasProperty("isActive")){
			Object object = soapResponse.getProperty("isActive");
			if(object != null && object.getClass().equals(SoapPrimitive.class)){
				// parseBoolean returns true only for "true" in any case; "1" or "yes" gives false.
				this.isActive = Boolean.parseBoolean(((SoapPrimitive)object).toString());
			}else if(object != null && object instanceof Boolean){
				this.isActive = (Boolean)object;
			} 
		}
		
		if(soapResponse.hasProperty("name")){
			Object object = soapResponse.getProperty("name");
			if(object != null && object.getClass().equals(SoapPrimitive.class)){
				// A SoapPrimitive's text is stored as the name without trimming.
				this.name = ((SoapPrimitive)object).toString();
			}else if(object != null && object instanceof String){
				this.name = (String)object;
			} 
		}
		
		if(soapResponse.hasProperty("taxlkupCD")){
			Object object = soapResponse.getProperty("taxlkupCD");
			if(object != null && object.getClass().equals(SoapPrimitive.class)){
				this.taxlkupCD = Integer.parseInt(((SoapPrimitive)object).toString());
			}else if(object != null && object instanceof Number){
				this.taxlkupCD = ((Number)object).intValue();
			} 
		}
		
		if(soapResponse.hasProperty("taxrate")){
			Object object = soapResponse.getProperty("taxrate");
			if(object != null && object.getClass().equals(SoapPrimitive.class)){
				// Text such as "8.25" gives 8.25. Text that does not parse throws
				// NumberFormatException, the same as the integer fields.
				this.taxrate = Double.parseDouble(((SoapPrimitive)object).toString());
			}else if(object != null && object instanceof Number){
				this.taxrate = ((Number)object).doubleValue();
			} 
		}		
	}

	@Override
	public Object getProperty(int index) {

		// Each index here must match the same index in getPropertyInfo. For example, index 4 is
		// taxrate in both, returned as a boxed Double.
		switch (index) {

		case 0:
			return this.displayOrder;

		case 1:
			return this.isActive;

		case 2:
			return this.name;

		case 3:
			return this.taxlkupCD;

		case 4:
			return this.taxrate;

		}

		// An index outside 0 to 4 gives null.
		return null;

	}

	@Override
	public int getPropertyCount() {

		// This count must equal the number of cases handled by getProperty and getPropertyInfo.
		return 5;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties,
			PropertyInfo propertyInfo) {

		// An index outside 0 to 4 leaves propertyInfo as it was passed in.
		switch (index) {

		case 0:
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "displayOrder";
			break;

		case 1:
			propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
			propertyInfo.name = "isActive";
			break;

		case 2:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "name";
			break;

		case 3:
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "taxlkupCD";
			break;

		case 4:
			// The type is set to Double.class, matching the boxed double that getProperty returns
			// at index 4.
			propertyInfo.type = Double.class;
			propertyInfo.name = "taxrate";
			break;

		}

	}

	@Override
	public void setProperty(int index, Object value) {

	}

	public int getDisplayOrder() {
		return displayOrder;
	}

	public void setDisplayOrder(int displayOrder) {
		this.displayOrder = displayOrder;
	}

	public boolean isActive() {
		return isActive;
	}

	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getTaxlkupCD() {
		return taxlkupCD;
	}

	public void setTaxlkupCD(int taxlkupCD) {
		this.taxlkupCD = taxlkupCD;
	}

	public double getTaxrate() {
		return taxrate;
	}

	public void setTaxrate(double taxrate) {
		this.taxrate = taxrate;
	}
	
	

}
