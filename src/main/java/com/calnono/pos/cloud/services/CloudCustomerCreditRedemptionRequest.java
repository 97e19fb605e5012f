/*
 * Carries a credit redemption request between this client and a SOAP service through ksoap2. It
 * holds cashier, station, ticket and order identifiers, the amount asked for with its tax figures,
 * and a deletion flag. The SoapObject constructor fills fields by name from a received object.
 * getPropertyCount, getProperty and getPropertyInfo expose fourteen fields by index, 0 to 13 in
 * alphabetical order of name, when the request is written out. The three index methods have to
 * stay in step, since the serializer takes the value from getProperty and the name and type from
 * getPropertyInfo for the same index. A new field therefore needs a case in both switches and a
 * higher count.
 */
package com.calnono.pos.cloud.services;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CloudCustomerCreditRedemptionRequest implements KvmSerializable, Serializable {

	private static final long serialVersionUID = 1L;

    /**
     * Public so a caller can fill a request field by field before sending it; each field keeps its
     * Java default when the constructor finds no usable value for it.
     */
    public double amountRequested;
    public long bankCode;
    public long cashierID;
    public String cashierName;
    public long creditRedemptionCD;
    public long customerCreditCD;
    public boolean isDeleted;
    public long orderHeaderUpdateTimeStamp;
    public long orderTransCode;
    public long stationCD;
    public String stationName;
    public double tax1Amount;
    public double taxRatio;
    public long ticketNumber;
    
	// Constructors ..........................................................
	
	public CloudCustomerCreditRedemptionRequest() {
		super();
	}

	/**
	 * Each block runs only when hasProperty finds the name. A SoapPrimitive, matched by exact
	 * class, is parsed from its text, while a Number, String or Boolean already of the right kind
	 * is converted directly. A null value or any other type leaves the default. A null soapObject
	 * returns at once with every field at its default.
	 */
	public CloudCustomerCreditRedemptionRequest(SoapObject soapObject) {

		if (soapObject == null) {
			return;
		}

		if (soapObject.hasProperty("amountRequested")) {
			Object obj = soapObject.getProperty("amountRequested");
			// The exact class test means only a plain SoapPrimitive takes the text-parsing path;
			// anything else must be a Number to be used.
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive)obj;
				// "19.99" parses to 19.99, while empty or non-numeric text throws
				// NumberFormatException, which escapes the constructor and aborts building the
				// request.
				this.amountRequested = Double.parseDouble(primitive.toString());
	         }
			else if (obj != null && obj instanceof Number){
	        	this.amountRequested = ((Number) obj).doubleValue();
	        }
		}
		
		if (soapObject.hasProperty("bankCode")) {
			Object obj = soapObject.getProperty("bankCode");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive)obj;
				// Long.parseLong accepts only whole-number text, so "7" gives 7 but "7.0" throws.
				this.bankCode = Long.parseLong(primitive.toString());
	         }
			else if (obj != null && obj instanceof Number){
	        	this.bankCode = ((Number) obj).longValue();
	        }
		}
		
		if (soapObject.hasProperty("cashierID")) {
			Object obj = soapObject.getProperty("cashierID");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive)obj;
				this.cashierID = Long.parseLong(primitive.toString());
	         }
			else if (obj != null && obj instanceof Number){
	        	this.cashierID = ((Number) obj).longValue();
	        }
		}
		
		if (soapObject.hasProperty("cashierName")) {
			Object obj = soapObject.getProperty("cashierName");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive)obj;
				// The primitive's text is taken as it stands, with no trimming.
				this.cashierName = primitive.toString();
	         }
			else if (obj != null && obj instanceof String){
	        	this.cashierName = (String) obj;
	        }
		}
		
		if (soapObject.hasProperty("creditRedemptionCD")) {
			Object obj = soapObject.getProperty("creditRedemptionCD");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive)obj;
				this.creditRedemptionCD = Long.parseLong(primitive.toString());
	         }
			else if (obj != null && obj instanceof Number){
	        	this.creditRedemptionCD = ((Number) obj).longValue();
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
		
		if (soapObject.hasProperty("isDeleted")) {
			Object obj = soapObject.getProperty("isDeleted");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive)obj;
				// Only "true", ignoring case, gives true; "1", "yes" or empty text give false
				// without an error.
				this.isDeleted = Boolean.parseBoolean(primitive.toString());
	         }
			else if (obj != null && obj instanceof Boolean){
	        	this.isDeleted = (Boolean) obj;
	        }
		}
		
		if (soapObject.hasProperty("orderHeaderUpdateTimeStamp")) {
			Object obj = soapObject.getProperty("orderHeaderUpdateTimeStamp");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive)obj;
				this.orderHeaderUpdateTimeStamp = Long.parseLong(primitive.toString());
	         }
			else if (obj != null && obj instanceof Number){
	        	this.orderHeaderUpdateTimeStamp = ((Number) obj).longValue();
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
		
		if (soapObject.hasProperty("stationCD")) {
			Object obj = soapObject.getProperty("stationCD");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive)obj;
				this.stationCD = Long.parseLong(primitive.toString());
	         }
			else if (obj != null && obj instanceof Number){
	        	this.stationCD = ((Number) obj).longValue();
	        }
		}
		
		if (soapObject.hasProperty("stationName")) {
			Object obj = soapObject.getProperty("stationName");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive)obj;
				this.stationName = primitive.toString();
	         }
			else if (obj != null && obj instanceof String){
	        	this.stationName = (String) obj;
	        }
		}
		
		if (soapObject.hasProperty("tax1Amount")) {
			Object obj = soapObject.getProperty("tax1Amount");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive)obj;
				// Tax figures are copied as received; no tax is derived from amountRequested or
				// taxRatio here.
				this.tax1Amount = Double.parseDouble(primitive.toString());
	         }
			else if (obj != null && obj instanceof Number){
	        	this.tax1Amount = ((Number) obj).doubleValue();
	        }
		}
		
		if (soapObject.hasProperty("taxRatio")) {
			Object obj = soapObject.getProperty("taxRatio");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive)obj;
				this.taxRatio = Double.parseDouble(primitive.toString());
	         }
			else if (obj != null && obj instanceof Number){
	        	this.taxRatio = ((Number) obj).doubleValue();
	        }
		}
		
		if (soapObject.hasProperty("ticketNumber")) {
			Object obj = soapObject.getProperty("ticketNumber");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive)obj;
				// An orderHeaderUpdateTimeStamp, orderTransCode or ticketNumber beyond the long
				// range also makes parseLong throw.
				this.ticketNumber = Long.parseLong(primitive.toString());
	         }
			else if (obj != null && obj instanceof Number){
	        	this.ticketNumber = ((Number) obj).longValue();
	        }
		}
	}
	
	// public methods ........................................................
	
	@Override
	public Object getProperty(int index) {
        // Returns each field in the same index order that getPropertyInfo names. Primitives come
        // back autoboxed, for example amountRequested as a Double, and an index outside 0 to 13
        // gives null.
        switch(index){
        case 0:
            return this.amountRequested;
        case 1:
            return this.bankCode;
        case 2:
            return this.cashierID;
        case 3:
            return this.cashierName;
        case 4:
            return this.creditRedemptionCD;
        case 5:
            return this.customerCreditCD;
        case 6:
            return this.isDeleted;
        case 7:
            return this.orderHeaderUpdateTimeStamp;
        case 8:
            return this.orderTransCode;
        case 9:
            return this.stationCD;
        case 10:
            return this.stationName;
        case 11:
            return this.tax1Amount;
        case 12:
            return this.taxRatio;
        case 13:
            return this.ticketNumber;
        }
		return null;

	}
	
	@Override
	public void setProperty(int index, Object value) {
	}
	
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo propertyInfo) {

        // Double.class and Long.class are used for the numeric fields, and the PropertyInfo
        // constants for the String and boolean ones. An index outside 0 to 13 leaves propertyInfo
        // unchanged.
        switch(index){
        case 0:
        	propertyInfo.type = Double.class;
            propertyInfo.name = "amountRequested";
        	break;
        case 1:
            propertyInfo.type = Long.class;
            propertyInfo.name = "bankCode";
        	break;
        case 2:
            propertyInfo.type = Long.class;
            propertyInfo.name = "cashierID";
        	break;
        case 3:
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "cashierName";
        	break;
        case 4:
            propertyInfo.type = Long.class;
            propertyInfo.name = "creditRedemptionCD";
        	break;
        case 5:
            propertyInfo.type = Long.class;
            propertyInfo.name = "customerCreditCD";
        	break;
        case 6:
            propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
            propertyInfo.name = "isDeleted";
        	break;
        case 7:
            propertyInfo.type = Long.class;
            propertyInfo.name = "orderHeaderUpdateTimeStamp";
        	break;
        case 8:
            propertyInfo.type = Long.class;
            propertyInfo.name = "orderTransCode";
        	break;
        case 9:
            propertyInfo.type = Long.class;
            propertyInfo.name = "stationCD";
        	break;
        case 10:
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "stationName";
        	break;
        case 11:
        	propertyInfo.type = Double.class;
            propertyInfo.name = "tax1Amount";
        	break;
        case 12:
        	propertyInfo.type = Double.class;
            propertyInfo.name = "taxRatio";
        	break;
        case 13:
            propertyInfo.type = Long.class;
            propertyInfo.name = "ticketNumber";
        	break;
        }
	
	}	

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases in getProperty and getPropertyInfo, which is fourteen
		// here.
		return 14;
	}
}
