/*
 * Carries the fields of a loyalty-account request and its result between the point-of-sale code
 * and a SOAP service through ksoap2, and can also be Java-serialized. The SoapObject constructor
 * copies in each named property that is present. It accepts either a SoapPrimitive, which it
 * parses from its text, or a value that is already typed. For sending, ksoap2 asks
 * getPropertyCount for the size, then calls getPropertyInfo and getProperty for indexes 0 to 21,
 * so those two switches must name the same field at each index. setProperty does nothing, so data
 * enters only through the constructor or direct field writes.
 */
package com.calnono.pos.cloud.services;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * All fields are public and mutable with no validation; any field the SoapObject constructor does
 * not find keeps its Java default of 0, false or null.
 */
public class CloudLoyaltyRequestBean implements KvmSerializable, Serializable {
	
    /**
     * The long fields go out as boxed Long values and come in through Long.parseLong or
     * Number.longValue, so they only ever hold whole numbers.
     */
    public long addPoints; 
    public String adjustedReason;
    public long customerCD;
    public String customerName;
    public String emailAddress;
    public long expirationDateAsLong;
    public long issuingServerID;
    public String issuingServerName;
    public boolean linkAccount;
    public boolean linkOrder;
    public long loyaltyCD;
    public long loyaltyLevel;
    public long orderTransCode;
    public String primaryPhone;
    public String resultMessage;
    public long stationCD;
    public String stationName;
    public boolean success;
    public boolean unlinkAccount;
    public boolean unlinkOrder;
	
	/**
	 * Declared after the other fields but serialized at indexes 14 and 15, between primaryPhone
	 * and resultMessage; the switch indexes, not the declaration order, decide where each value
	 * sits in the message.
	 */
	public boolean resendWelcomeEmail;
	public boolean resendWelcomeText;
	
	/**
	 * Fixed stream version for Java serialization; changing it makes instances written before the
	 * change fail to deserialize.
	 */
	private static final long serialVersionUID = 1l;
	
	/**
	 * Leaves every field at its default so a caller can fill in the public fields before the
	 * object is serialized.
	 */
	public CloudLoyaltyRequestBean() {
		super();
	}
	
	
	/**
	 * Fills fields one SOAP property at a time and each block is independent, so a message that
	 * omits a property or sends it as null leaves that field at its default rather than failing.
	 */
	public CloudLoyaltyRequestBean(SoapObject soapObject) {

        // A null message yields the same all-default object as the no-argument constructor.
        if (soapObject == null)
            return;

        // hasProperty is checked first so that an absent name is skipped instead of being passed
        // to getProperty.
        if(soapObject.hasProperty("addPoints")) {
            Object obj = soapObject.getProperty("addPoints");
            // The exact-class test means only a plain SoapPrimitive takes the text-parsing path;
            // any other value falls through to the typed branch and is ignored unless it is a
            // Number.
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
                // Text such as "12.5", " 7" or an empty string is not a valid long, so
                // Long.parseLong throws NumberFormatException and the constructor ends without
                // producing an object; "-3" parses to -3.
                addPoints = Long.parseLong(((SoapPrimitive) obj).toString());
            }
            else if (obj!= null && obj instanceof Number){
            	// Typed numbers are narrowed by longValue, so a Double of 12.9 becomes 12 with no
            	// rounding.
            	addPoints = ((Number) obj).longValue();
            }
        }

        // String fields take either a primitive's text or a typed String; a non-null value of any
        // other type leaves the field null.
        if(soapObject.hasProperty("adjustedReason")) {
            Object obj = soapObject.getProperty("adjustedReason");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
                // The primitive's text is copied with no trimming, so surrounding spaces in the
                // message stay in the field.
                adjustedReason = ((SoapPrimitive) obj).toString();
            }
            else if (obj!= null && obj instanceof String){
            	adjustedReason = (String) obj;
            }
        }

        if(soapObject.hasProperty("customerCD")) {
            Object obj = soapObject.getProperty("customerCD");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
                customerCD = Long.parseLong(((SoapPrimitive) obj).toString());
            }
            else if (obj!= null && obj instanceof Number){
            	customerCD = ((Number) obj).longValue();
            }
        }

        if(soapObject.hasProperty("customerName")) {
            Object obj = soapObject.getProperty("customerName");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
                customerName = ((SoapPrimitive) obj).toString();
            }
            else if (obj!= null && obj instanceof String){
            	customerName = (String) obj;
            }
        }

        if(soapObject.hasProperty("emailAddress")) {
            Object obj = soapObject.getProperty("emailAddress");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
                emailAddress = ((SoapPrimitive) obj).toString();
            }
            else if (obj!= null && obj instanceof String){
            	emailAddress = (String) obj;
            }
        }

        if(soapObject.hasProperty("expirationDateAsLong")) {
            Object obj = soapObject.getProperty("expirationDateAsLong");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
                expirationDateAsLong = Long.parseLong(((SoapPrimitive) obj).toString());
            }
            else if (obj!= null && obj instanceof Number){
            	expirationDateAsLong = ((Number) obj).longValue();
            }
        }

        if(soapObject.hasProperty("issuingServerID")) {
            Object obj = soapObject.getProperty("issuingServerID");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
                issuingServerID = Long.parseLong(((SoapPrimitive) obj).toString());
            }
            else if (obj!= null && obj instanceof Number){
            	issuingServerID = ((Number) obj).longValue();
            }
        }

        if(soapObject.hasProperty("issuingServerName")) {
            Object obj = soapObject.getProperty("issuingServerName");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
                issuingServerName = ((SoapPrimitive) obj).toString();
            }
            else if (obj!= null && obj instanceof String){
            	issuingServerName = (String) obj;
            }
        }

        if(soapObject.hasProperty("linkAccount")) {
            Object obj = soapObject.getProperty("linkAccount");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
                // Boolean.parseBoolean gives true only for "true" in any letter case; "1", "yes"
                // or an empty string all give false, and it never throws.
                linkAccount = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            }
            else if (obj!= null && obj instanceof Boolean){
            	// Unboxes the typed Boolean; the null check above means this cannot raise a
            	// NullPointerException.
            	linkAccount = (Boolean) obj;
            }
        }

        if(soapObject.hasProperty("linkOrder")) {
            Object obj = soapObject.getProperty("linkOrder");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
                linkOrder = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            }
            else if (obj!= null && obj instanceof Boolean){
            	linkOrder = (Boolean) obj;
            }
        }

        if(soapObject.hasProperty("loyaltyCD")) {
            Object obj = soapObject.getProperty("loyaltyCD");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
                loyaltyCD = Long.parseLong(((SoapPrimitive) obj).toString());
            }
            else if (obj!= null && obj instanceof Number){
            	loyaltyCD = ((Number) obj).longValue();
            }
        }

        if(soapObject.hasProperty("loyaltyLevel")) {
            Object obj = soapObject.getProperty("loyaltyLevel");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
                loyaltyLevel = Long.parseLong(((SoapPrimitive) obj).toString());
            }
            else if (obj!= null && obj instanceof Number){
            	loyaltyLevel = ((Number) obj).longValue();
            }
        }

        if(soapObject.hasProperty("orderTransCode")) {
            Object obj = soapObject.getProperty("orderTransCode");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
                orderTransCode = Long.parseLong(((SoapPrimitive) obj).toString());
            }
            else if (obj!= null && obj instanceof Number){
            	orderTransCode = ((Number) obj).longValue();
            }
        }

        if(soapObject.hasProperty("primaryPhone")) {
            Object obj = soapObject.getProperty("primaryPhone");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
                primaryPhone = ((SoapPrimitive) obj).toString();
            }
            else if (obj!= null && obj instanceof String){
            	primaryPhone = (String) obj;
            }
        }

        // Same pattern as the other flags: a missing or unrecognised value leaves the flag false.
        if(soapObject.hasProperty("resendWelcomeEmail")) {
            Object obj = soapObject.getProperty("resendWelcomeEmail");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
                resendWelcomeEmail = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            }
            else if (obj!= null && obj instanceof Boolean){
            	resendWelcomeEmail = (Boolean) obj;
            }
        }

        if(soapObject.hasProperty("resendWelcomeText")) {
            Object obj = soapObject.getProperty("resendWelcomeText");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
                resendWelcomeText = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            }
            else if (obj!= null && obj instanceof Boolean){
            	resendWelcomeText = (Boolean) obj;
            }
        }

        if(soapObject.hasProperty("resultMessage")) {
            Object obj = soapObject.getProperty("resultMessage");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
                resultMessage = ((SoapPrimitive) obj).toString();
            }
            else if (obj!= null && obj instanceof String){
            	resultMessage = (String) obj;
            }
        }

        if(soapObject.hasProperty("stationCD")) {
            Object obj = soapObject.getProperty("stationCD");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
                stationCD = Long.parseLong(((SoapPrimitive) obj).toString());
            }
            else if (obj!= null && obj instanceof Number){
            	stationCD = ((Number) obj).longValue();
            }
        }

        if(soapObject.hasProperty("stationName")) {
            Object obj = soapObject.getProperty("stationName");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
                stationName = ((SoapPrimitive) obj).toString();
            }
            else if (obj!= null && obj instanceof String){
            	stationName = (String) obj;
            }
        }

        // The result fields success and resultMessage are read the same way as the request fields,
        // so a reply can be decoded into this same type.
        if(soapObject.hasProperty("success")) {
            Object obj = soapObject.getProperty("success");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
                success = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            }
            else if (obj!= null && obj instanceof Boolean){
            	success = (Boolean) obj;
            }
        }

        if(soapObject.hasProperty("unlinkAccount")) {
            Object obj = soapObject.getProperty("unlinkAccount");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
                unlinkAccount = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            }
            else if (obj!= null && obj instanceof Boolean){
            	unlinkAccount = (Boolean) obj;
            }
        }

        if(soapObject.hasProperty("unlinkOrder")) {
            Object obj = soapObject.getProperty("unlinkOrder");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)) {
                unlinkOrder = Boolean.parseBoolean(((SoapPrimitive) obj).toString());
            }
            else if (obj!= null && obj instanceof Boolean){
            	unlinkOrder = (Boolean) obj;
            }
        }

	}
	

	/**
	 * @see org.ksoap2.serialization.KvmSerializable#getProperty(int)
	 */
	public Object getProperty(int index) {
		
        // Each index returns the field's value autoboxed, Long for long fields and Boolean for
        // flags, matching the type getPropertyInfo reports for that index.
        switch (index) {
        case 0:
            return this.addPoints;
        case 1:
            return this.adjustedReason;
        case 2:
            return this.customerCD;
        case 3:
            return this.customerName;
        case 4:
            return this.emailAddress;
        case 5:
            return this.expirationDateAsLong;
        case 6:
            return this.issuingServerID;
        case 7:
            return this.issuingServerName;
        case 8:
            return this.linkAccount;
        case 9:
            return this.linkOrder;
        case 10:
            return this.loyaltyCD;
        case 11:
            return this.loyaltyLevel;
        case 12:
            return this.orderTransCode;
        case 13:
            return this.primaryPhone;
        case 14:
            return this.resendWelcomeEmail;
        case 15:
            return this.resendWelcomeText;
        case 16:
            return this.resultMessage;
        case 17:
            return this.stationCD;
        case 18:
            return this.stationName;
        case 19:
            return this.success;
        case 20:
            return this.unlinkAccount;
        case 21:
            return this.unlinkOrder;
        }
        // Indexes outside 0 to 21 return null instead of throwing.
        return null;
	}

	/**
	 * @see org.ksoap2.serialization.KvmSerializable#getPropertyCount()
	 */
	public int getPropertyCount() {
		// Must equal the number of cases in getProperty and getPropertyInfo. A larger count would
		// make ksoap2 ask for indexes that have no case, and a smaller one would drop the last
		// fields, such as unlinkOrder, from the message. Adding a field means raising this count
		// and adding a case at the same index to both switches.
		return 22;
	}

	/**
	 * @see org.ksoap2.serialization.KvmSerializable#getPropertyInfo(int, java.util.Hashtable, org.ksoap2.serialization.PropertyInfo)
	 */
	public void getPropertyInfo(int index, Hashtable properties,
			PropertyInfo info) {

        // Sets the element name and type ksoap2 uses for each index; the properties table is not
        // read or changed.
        switch (index) {
        case 0:
            // Long.class is reported for the primitive long fields, matching the boxed Long that
            // getProperty returns at index 0.
            info.type = Long.class;
            info.name = "addPoints";
            break;
        case 1:
            // String fields can still be null here, for example when the constructor found no
            // adjustedReason, in which case getProperty returns null for this index.
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "adjustedReason";
            break;
        case 2:
            info.type = Long.class;
            info.name = "customerCD";
            break;
        case 3:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "customerName";
            break;
        case 4:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "emailAddress";
            break;
        case 5:
            info.type = Long.class;
            info.name = "expirationDateAsLong";
            break;
        case 6:
            info.type = Long.class;
            info.name = "issuingServerID";
            break;
        case 7:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "issuingServerName";
            break;
        case 8:
            // Flags report BOOLEAN_CLASS, matching the boxed Boolean that getProperty returns at
            // index 8.
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "linkAccount";
            break;
        case 9:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "linkOrder";
            break;
        case 10:
            info.type = Long.class;
            info.name = "loyaltyCD";
            break;
        case 11:
            info.type = Long.class;
            info.name = "loyaltyLevel";
            break;
        case 12:
            info.type = Long.class;
            info.name = "orderTransCode";
            break;
        case 13:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "primaryPhone";
            break;
        // Index 14 must stay resendWelcomeEmail in both switches; moving it in only one would pair
        // this name with another field's value.
        case 14:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "resendWelcomeEmail";
            break;
        case 15:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "resendWelcomeText";
            break;
        case 16:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "resultMessage";
            break;
        case 17:
            info.type = Long.class;
            info.name = "stationCD";
            break;
        case 18:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "stationName";
            break;
        case 19:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "success";
            break;
        case 20:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "unlinkAccount";
            break;
        case 21:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "unlinkOrder";
            // An index outside 0 to 21 leaves info exactly as the caller passed it.
            break;
        }
		
	}

	/**
	 * @see org.ksoap2.serialization.KvmSerializable#setProperty(int, java.lang.Object)
	 */
	public void setProperty(int index, Object value) {
		// Properties are not set through this method
	}
	
}
