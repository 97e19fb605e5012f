/*
 * Carries a business id, a lookup code, a display string and a zip code read from a SOAP response,
 * and exposes the same four values back through the ksoap2 KvmSerializable index contract. The
 * SoapObject constructor parses each present property from SoapPrimitive text or takes a typed
 * Number or String. getProperty and getPropertyInfo list the values in one shared index order, and
 * getPropertyCount gives their count.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CloudCityStateLkupBean implements KvmSerializable {
    public long businessID;
    public long cityStateZipLkupCD;
    public java.lang.String displayValue;
    public long zipCode;

    public CloudCityStateLkupBean() {
    }

    public CloudCityStateLkupBean(SoapObject soapObject) {
        // A null SoapObject, or any absent property, leaves the longs at 0 and displayValue null.
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("businessID")) {
            Object j =  soapObject.getProperty("businessID");
            if(j != null && j.getClass().equals(SoapPrimitive.class)) {
                // The text is parsed as a long. Only values within long range are accepted;
                // others throw NumberFormatException.
                businessID = Long.parseLong(((SoapPrimitive) j).toString());
            } else if(j != null && j instanceof Number){
                businessID = ((Number) j).longValue();
            }
        }
        if (soapObject.hasProperty("cityStateZipLkupCD")) {
            Object j =  soapObject.getProperty("cityStateZipLkupCD");
            // Same rule as businessID: exact SoapPrimitive text through Long.parseLong, otherwise
            // a Number through longValue, otherwise unchanged.
            if(j != null && j.getClass().equals(SoapPrimitive.class)) {
                cityStateZipLkupCD = Long.parseLong(((SoapPrimitive) j).toString());
            } else if(j != null && j instanceof Number){
                cityStateZipLkupCD = ((Number) j).longValue();
            }
        }
        if (soapObject.hasProperty("displayValue")) {
            Object j =  soapObject.getProperty("displayValue");
            // The primitive's text is taken as is; null or any type other than SoapPrimitive or
            // String leaves displayValue null.
            if(j != null && j.getClass().equals(SoapPrimitive.class)) {
                displayValue = ((SoapPrimitive) j).toString();
            } else if(j != null && j instanceof String){
                displayValue = (String) j;
            }
        }
        if (soapObject.hasProperty("zipCode")) {
            Object j =  soapObject.getProperty("zipCode");
            if(j != null && j.getClass().equals(SoapPrimitive.class)) {
                // The text must fit int range (up to 2147483647) because it goes through
                // Integer.parseInt before widening to the long field, while a Number value uses
                // longValue and the full long range.
                zipCode = Integer.parseInt(((SoapPrimitive) j).toString());
            } else if(j != null && j instanceof Number){
                zipCode = ((Number) j).longValue();
            }
        }
    }

    @Override
    public Object getProperty(int index) {
        // Indices 0 to 3 return a boxed Long or the String; any other index falls out of the
        // switch to null.
        switch(index){
            case 0:
                return this.businessID;
            case 1:
                return this.cityStateZipLkupCD;
            case 2:
                return this.displayValue;
            case 3:
                return this.zipCode;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must match the four cases handled in getProperty and getPropertyInfo.
        return 4;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        // The order mirrors getProperty, and an index outside 0 to 3 leaves info untouched.
        switch(index){
            case 0:
                info.type = Long.class;
                info.name = "businessID";
            break;
            case 1:
                info.type = Long.class;
                info.name = "cityStateZipLkupCD";
            break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "displayValue";
            break;
            case 3:
                // Reported as Long to match the boxed long returned at index 3, even though its
                // text is read through Integer.parseInt.
                info.type = Long.class;
                info.name = "zipCode";
            break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {

    }

    /**
     * @return the businessID
     */
    public long getBusinessID() {
        // These accessors read and write the same public fields the constructor fills, so direct
        // field access and the getters and setters see the same values.
        return businessID;
    }

    /**
     * @param businessID the businessID to set
     */
    public void setBusinessID(long businessID) {
        this.businessID = businessID;
    }

    /**
     * @return the cityStateZipLkupCD
     */
    public long getCityStateZipLkupCD() {
        return cityStateZipLkupCD;
    }

    /**
     * @param cityStateZipLkupCD the cityStateZipLkupCD to set
     */
    public void setCityStateZipLkupCD(long cityStateZipLkupCD) {
        this.cityStateZipLkupCD = cityStateZipLkupCD;
    }

    /**
     * @return the displayValue
     */
    public String getDisplayValue() {
        return displayValue;
    }

    /**
     * @param displayValue the displayValue to set
     */
    public void setDisplayValue(String displayValue) {
        this.displayValue = displayValue;
    }

    /**
     * @return the zipCode
     */
    public long getZipCode() {
        return zipCode;
    }

    /**
     * @param zipCode the zipCode to set
     */
    public void setZipCode(long zipCode) {
        this.zipCode = zipCode;
    }


}
