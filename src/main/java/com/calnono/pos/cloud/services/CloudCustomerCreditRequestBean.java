/*
 * Carries a customer credit record between this client and a SOAP service through ksoap2. It holds
 * the amount and balance, identifiers, issue and expiration dates as longs, the issuing employee,
 * and the customer's name and phone number. The SoapObject constructor copies the properties it
 * finds by name into the public fields. getPropertyCount, getProperty and getPropertyInfo then
 * expose twelve fields, indexed 0 to 11 in alphabetical order of name, for marshalling. Those
 * three methods must agree index by index, because the serializer pairs each value with the name
 * and type reported for the same index.
 */
package com.calnono.pos.cloud.services;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CloudCustomerCreditRequestBean implements KvmSerializable, Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * amount and balance are copied independently; nothing here computes one from the other.
	 */
	public double amount;
	public double balance;
	public long customerCreditCD;
	public String description;
	/**
	 * Both dates travel as raw long values and no conversion to a date type is applied in this
	 * class.
	 */
	public long expirationDateAsLong;
	public long issueDateAsLong;
	public long issuerEmpCD;
	public String issuerEmpName;
	public String name;
	public long orderTransCode;
	public long phoneNumber;
	public long ticketNumber;
	
	// Constructors ....................................................
	
	public CloudCustomerCreditRequestBean() {
		super();
	}

	/**
	 * A property is read only when hasProperty reports it. A SoapPrimitive of exactly that class
	 * is parsed from its text, and a Number or String already of the right kind is converted
	 * directly. A null or other value keeps the field's default. A null soapObject leaves every
	 * field at its default.
	 */
	public CloudCustomerCreditRequestBean(SoapObject soapObject) {
		
		if (soapObject == null) {
			return;
		}

		if (soapObject.hasProperty("amount")) {
			Object obj = soapObject.getProperty("amount");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive)obj;
				// "40.00" parses to 40.0, while non-numeric text throws NumberFormatException out
				// of the constructor.
				this.amount = Double.parseDouble(primitive.toString());
	         }
			else if (obj != null && obj instanceof Number){
	        	this.amount = ((Number) obj).doubleValue();
	        }
		}
		
		if (soapObject.hasProperty("balance")) {
			Object obj = soapObject.getProperty("balance");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive)obj;
				this.balance = Double.parseDouble(primitive.toString());
	         }
			else if (obj != null && obj instanceof Number){
	        	this.balance = ((Number) obj).doubleValue();
	        }
		}
		
		if (soapObject.hasProperty("customerCreditCD")) {
			Object obj = soapObject.getProperty("customerCreditCD");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive)obj;
				this.customerCreditCD = Long.parseLong(primitive.toString());
	         }
			else if (obj != null && obj instanceof Number){
	        	this.customerCreditCD = ((Number) obj).longValue();
	        }
		}
		
		if (soapObject.hasProperty("description")) {
			Object obj = soapObject.getProperty("description");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive)obj;
				this.description = primitive.toString();
	         }
			else if (obj != null && obj instanceof String){
	        	this.description = (String) obj;
	        }
		}
		
		if (soapObject.hasProperty("expirationDateAsLong")) {
			Object obj = soapObject.getProperty("expirationDateAsLong");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive)obj;
				// Long.parseLong needs whole-number text within the long range, otherwise it
				// throws.
				this.expirationDateAsLong = Long.parseLong(primitive.toString());
	         }
			else if (obj != null && obj instanceof Number){
	        	this.expirationDateAsLong = ((Number) obj).longValue();
	        }
		}
		
		if (soapObject.hasProperty("issueDateAsLong")) {
			Object obj = soapObject.getProperty("issueDateAsLong");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive)obj;
				this.issueDateAsLong = Long.parseLong(primitive.toString());
	         }
			else if (obj != null && obj instanceof Number){
	        	this.issueDateAsLong = ((Number) obj).longValue();
	        }
		}
		
		if (soapObject.hasProperty("issuerEmpCD")) {
			Object obj = soapObject.getProperty("issuerEmpCD");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive)obj;
				this.issuerEmpCD = Long.parseLong(primitive.toString());
	         }
			else if (obj != null && obj instanceof Number){
	        	this.issuerEmpCD = ((Number) obj).longValue();
	        }
		}
		
		if (soapObject.hasProperty("issuerEmpName")) {
			Object obj = soapObject.getProperty("issuerEmpName");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive)obj;
				this.issuerEmpName = primitive.toString();
	         }
			else if (obj != null && obj instanceof String){
	        	this.issuerEmpName = (String) obj;
	        }
		}
		
		if (soapObject.hasProperty("name")) {
			Object obj = soapObject.getProperty("name");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive)obj;
				this.name = primitive.toString();
	         }
			else if (obj != null && obj instanceof String){
	        	this.name = (String) obj;
	        }
		}
		
		if (soapObject.hasProperty("orderTransCode")) {
			Object obj = soapObject.getProperty("orderTransCode");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive)obj;
				this.orderTransCode = Long.parseLong(primitive.toString());
	         }
			else if (obj != null && obj instanceof Number){
	        	this.orderTransCode = ((Number) obj).longValue();
	        }
		}
		
		if (soapObject.hasProperty("phoneNumber")) {
			Object obj = soapObject.getProperty("phoneNumber");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive)obj;
				// Parsed as a whole number, so "0412345678" becomes 412345678 with the leading
				// zero gone, and text containing dashes or spaces throws NumberFormatException.
				this.phoneNumber = Long.parseLong(primitive.toString());
	         }
			else if (obj != null && obj instanceof Number){
	        	this.phoneNumber = ((Number) obj).longValue();
	        }
		}
		
		if (soapObject.hasProperty("ticketNumber")) {
			Object obj = soapObject.getProperty("ticketNumber");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive)obj;
				this.ticketNumber = Long.parseLong(primitive.toString());
	         }
			else if (obj != null && obj instanceof Number){
	        	this.ticketNumber = ((Number) obj).longValue();
	        }
		}
		
	}
	
	// public methods ...................................................
	
	@Override
	public Object getProperty(int index) {
		// Values come back in the order getPropertyInfo names them, with primitives autoboxed as
		// Double or Long; any index outside 0 to 11 gives null.
		switch(index) {
        case 0:
            return this.amount;
        case 1:
            return this.balance;
        case 2:
            return this.customerCreditCD;
        case 3:
            return this.description;
        case 4:
            return this.expirationDateAsLong;
        case 5:
            return this.issueDateAsLong;
        case 6:
            return this.issuerEmpCD;
        case 7:
            return this.issuerEmpName;
        case 8:
            return this.name;
        case 9:
            return this.orderTransCode;
        case 10:
            return this.phoneNumber;
        case 11:
            return this.ticketNumber;
		}
		
		return null;
	}

	@Override
	public void setProperty(int index, Object value) {
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo propertyInfo) {
		// Sets the wire name and type for each index. An index outside 0 to 11 leaves propertyInfo
		// unchanged, and the properties table is ignored.
		switch(index) {
        case 0:
        	propertyInfo.type = Double.class;
            propertyInfo.name = "amount";
            break;
        case 1:
        	propertyInfo.type = Double.class;
            propertyInfo.name = "balance";
            break;
        case 2:
            propertyInfo.type = Long.class;
            propertyInfo.name = "customerCreditCD";
            break;
        case 3:
        	propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "description";
            break;
        case 4:
            propertyInfo.type = Long.class;
            propertyInfo.name = "expirationDateAsLong";
            break;
        case 5:
            propertyInfo.type = Long.class;
            propertyInfo.name = "issueDateAsLong";
            break;
        case 6:
            propertyInfo.type = Long.class;
            propertyInfo.name = "issuerEmpCD";
            break;
        case 7:
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "issuerEmpName";
            break;
        case 8:
        	propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "name";
            break;
        case 9:
            propertyInfo.type = Long.class;
            propertyInfo.name = "orderTransCode";
            break;
        case 10:
            propertyInfo.type = Long.class;
            propertyInfo.name = "phoneNumber";
            break;
        case 11:
            propertyInfo.type = Long.class;
            propertyInfo.name = "ticketNumber";
            break;            
		}
	}

	@Override
	public int getPropertyCount() {
		// Must match the twelve cases in getProperty and getPropertyInfo; adding a field means
		// raising this and extending both switches at the same index.
		return 12;
	}
}
