/*
 * Carries a credit redemption record with its result message and success flag between this client
 * and a SOAP service through ksoap2. The SoapObject constructor copies each named property it
 * finds into the public fields. getPropertyCount, getProperty and getPropertyInfo expose seven of
 * those fields by index, 0 to 6 in alphabetical order of name, for marshalling. These three
 * methods must stay in step, because the serializer pairs the name and type from getPropertyInfo
 * with the value from getProperty at the same index. isCreditRemoved sits outside that index set,
 * so it never reaches the SOAP payload, though Java serialization still carries it because it is
 * not transient.
 */
package com.calnono.pos.cloud.services;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CloudCustomerCreditRedemptionBean implements KvmSerializable, Serializable {

	private static final long serialVersionUID = 1L;

    /**
     * Public fields are written directly by the SOAP constructor and read by getProperty, as well
     * as through the accessors below; a field whose property is absent or unusable keeps its Java
     * default of 0, 0.0, false or null.
     */
    public double creditRdAmount;
    public long creditRedemptionCD;
    public long customerCreditCD;
    public long orderHeaderUpdateTimeStamp;
    public String resultMessage;
    public boolean success;
    public long transDateAsLong;
    
    /**
     * Client-side flag only: it has no SOAP index, so neither the constructor nor getProperty
     * touches it, and it starts false.
     */
    private boolean isCreditRemoved = false;

	// Constructors ...........................................................
	
	public CloudCustomerCreditRedemptionBean() {
		super();
	}

	/**
	 * A property is copied only when hasProperty reports it. A SoapPrimitive, matched by exact
	 * class rather than instanceof, is parsed from its text, while an already typed Number, String
	 * or Boolean is converted directly. Null or any other value type leaves the default. A null
	 * soapObject gives a bean with every field at its default.
	 */
	public CloudCustomerCreditRedemptionBean(SoapObject soapObject) {
		
		if (soapObject == null) {
			return;
		}
		
		if (soapObject.hasProperty("creditRdAmount")) {
			Object obj = soapObject.getProperty("creditRdAmount");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive)obj;
				// Parsing works on the primitive's text, so "25.50" becomes 25.5; text that is not
				// a valid double throws NumberFormatException out of the constructor and no bean
				// is produced.
				this.creditRdAmount = Double.parseDouble(primitive.toString());
	         }
			else if (obj != null && obj instanceof Number){
	        	this.creditRdAmount = ((Number) obj).doubleValue();
	        }
		}
		
		if (soapObject.hasProperty("creditRedemptionCD")) {
			Object obj = soapObject.getProperty("creditRedemptionCD");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive)obj;
				// Long.parseLong accepts whole numbers only, so text such as "12.0" throws rather
				// than truncating to 12.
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
		
		if (soapObject.hasProperty("resultMessage")) {
			Object obj = soapObject.getProperty("resultMessage");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive)obj;
				this.resultMessage = primitive.toString();
	         }
			else if (obj != null && obj instanceof String){
	        	this.resultMessage = (String) obj;
	        }
		}
		
		if (soapObject.hasProperty("success")) {
			Object obj = soapObject.getProperty("success");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive)obj;
				// Boolean.parseBoolean gives true only for "true" in any letter case; "1" or "yes"
				// becomes false without an error.
				this.success = Boolean.parseBoolean(primitive.toString());
	         }
			else if (obj != null && obj instanceof Boolean){
	        	this.success = (Boolean) obj;
	        }
		}
		
		if (soapObject.hasProperty("transDateAsLong")) {
			Object obj = soapObject.getProperty("transDateAsLong");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive primitive =(SoapPrimitive)obj;
				this.transDateAsLong = Long.parseLong(primitive.toString());
	         }
			else if (obj != null && obj instanceof Number){
	        	this.transDateAsLong = ((Number) obj).longValue();
	        }
		}
	}

	/**
	 * This getter and both setters below work on the same local flag.
	 */
	public boolean getIsCreditRemoved() {
		return isCreditRemoved;
	}
	public void setIsCreditRemoved(boolean isCreditRemoved) {
		this.isCreditRemoved = isCreditRemoved;
	}
	
	@Override
	public Object getProperty(int index) {
		// Index order must match getPropertyInfo. Primitive fields come back autoboxed as Double,
		// Long or Boolean, and any index outside 0 to 6 returns null.
		switch(index) {
        case 0:
            return this.creditRdAmount;
        case 1:
            return this.creditRedemptionCD;
        case 2:
            return this.customerCreditCD;
        case 3:
            return this.orderHeaderUpdateTimeStamp;
        case 4:
            return this.resultMessage;
        case 5:
            return this.success;
        case 6:
            return this.transDateAsLong;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases handled by getProperty and getPropertyInfo; a larger
		// count would make the serializer meet null values and an untouched PropertyInfo.
		return 7;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo propertyInfo) {
		// Sets the wire name and type for the index; an index outside 0 to 6 leaves propertyInfo
		// unchanged, and the properties table is not read.
		switch(index) {
        case 0:
        	propertyInfo.type = Double.class;
            propertyInfo.name = "creditRdAmount";
            break;
        case 1:
            propertyInfo.type = Long.class;
            propertyInfo.name = "creditRedemptionCD";
            break;
        case 2:
            propertyInfo.type = Long.class;
            propertyInfo.name = "customerCreditCD";
            break;
        case 3:
            propertyInfo.type = Long.class;
            propertyInfo.name = "orderHeaderUpdateTimeStamp";
            break;
        case 4:
            propertyInfo.type = PropertyInfo.STRING_CLASS;
            propertyInfo.name = "resultMessage";
            break;
        case 5:
            propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
            propertyInfo.name = "success";
            break;
        case 6:
            propertyInfo.type = Long.class;
            propertyInfo.name = "transDateAsLong";
            break;
		}		
	}


	@Override
	public void setProperty(int index, Object value) {
	}

	public double getCreditRdAmount() {
		return creditRdAmount;
	}

	public void setCreditRdAmount(double creditRdAmount) {
		this.creditRdAmount = creditRdAmount;
	}

	public long getCreditRedemptionCD() {
		return creditRedemptionCD;
	}

	public void setCreditRedemptionCD(long creditRedemptionCD) {
		this.creditRedemptionCD = creditRedemptionCD;
	}

	public long getCustomerCreditCD() {
		return customerCreditCD;
	}

	public void setCustomerCreditCD(long customerCreditCD) {
		this.customerCreditCD = customerCreditCD;
	}

	public long getOrderHeaderUpdateTimeStamp() {
		return orderHeaderUpdateTimeStamp;
	}

	public void setOrderHeaderUpdateTimeStamp(long orderHeaderUpdateTimeStamp) {
		this.orderHeaderUpdateTimeStamp = orderHeaderUpdateTimeStamp;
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

	public long getTransDateAsLong() {
		return transDateAsLong;
	}

	public void setTransDateAsLong(long transDateAsLong) {
		this.transDateAsLong = transDateAsLong;
	}

	/**
	 * Writes the same isCreditRemoved flag as setIsCreditRemoved.
	 */
	public void setCreditRemoved(boolean isCreditRemoved) {
		this.isCreditRemoved = isCreditRemoved;
	}

}
