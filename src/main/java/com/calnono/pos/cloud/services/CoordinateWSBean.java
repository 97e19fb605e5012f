/*
 * Holds one latitude and longitude pair taken from a SOAP response. The SoapObject constructor
 * fills both fields, and the KvmSerializable methods expose them as indices 0 and 1. The public
 * fields and setters allow direct change afterwards.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Represents a coordinate result from web service
 *
 */
public class CoordinateWSBean implements KvmSerializable {
	
    ////////////////////////////////////
    // Properties 
    public double latitude;
    /**
     * Both coordinates default to 0.0 when the response omits them, which cannot be told apart
     * from a real zero coordinate.
     */
    public double longitude;

    ////////////////////////////////////
    // Constructors
    
    public CoordinateWSBean() {
    }
    
    /**
     * A SoapPrimitive such as "45.5" is parsed to 45.5, while text that is not a number throws
     * NumberFormatException. A Number is taken with doubleValue, and any other type is ignored.
     */
    public CoordinateWSBean(SoapObject coordinateWS) {
        if (coordinateWS==null)
            return;
        if (coordinateWS.hasProperty("latitude")) {
            Object property = coordinateWS.getProperty("latitude");
            if (property==null) {
            } else if (property.getClass().equals(SoapPrimitive.class)) {
                latitude = Double.parseDouble(((SoapPrimitive)property).toString());
            } else if (property instanceof Number) {
                latitude = ((Number)property).doubleValue();
            }
        }
        if (coordinateWS.hasProperty("longitude")) {
            Object property = coordinateWS.getProperty("longitude");
            if (property==null) {
            } else if (property.getClass().equals(SoapPrimitive.class)) {
            	longitude = Double.parseDouble(((SoapPrimitive)property).toString());
            } else if (property instanceof Number) {
            	longitude = ((Number)property).doubleValue();
            }
        }
    }
    
    /**
     * Returns the coordinate boxed as a Double. Any index other than 0 or 1 returns null.
     */
    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return latitude;
            case 1:
                return longitude;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        return 2;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch(index)
        {
            case 0:
                // Double.class matches the boxed type that getProperty returns for both indices.
                info.type = Double.class;
                info.name = "latitude";
                break;
            case 1:
                info.type = Double.class;
                info.name = "longitude";
                break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
        // read only
    }
    
    ////////////////////////////////////////////////////
    // Property Accessors
    
    public double getLatitude() {
		return latitude;
	}
	
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	
	public double getLongitude() {
		return longitude;
	}
	
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

} // end CoordinateWSBean
