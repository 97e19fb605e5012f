/*
 * Holds the reply to a waiting-list request: a success flag, a message, a vector of waiting-list
 * entries and two current counts. The SoapObject constructor reads each field from the service
 * response, and the getters expose the fields to callers. The KvmSerializable methods describe the
 * same five fields at indices 0 to 4. setProperty ignores writes, so the constructor is the only
 * way values get in.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CloudWaitingResponseBean implements KvmSerializable {

	/**
	 * Starts true and stays true when the response has no usable success value, so a missing flag
	 * counts as success.
	 */
	private boolean success = true;
	private String resultMessage;
	private VectorCloudWaitingListBean  aryWaitingListBeans;
	private int currentOccupancyCount;
	private int currentTableCount;
	
    public CloudWaitingResponseBean() {
    }
    
    /**
     * A null response leaves success true and every other field at its default.
     */
    public CloudWaitingResponseBean(SoapObject cloudWaitingListResponseWS) {
        if (cloudWaitingListResponseWS == null) {
            return;
        }
        if (cloudWaitingListResponseWS.hasProperty("success")) {
            Object property = cloudWaitingListResponseWS.getProperty("success");
            if (property == null) {
            } else if (property.getClass().equals(SoapPrimitive.class)) {
            	// parseBoolean yields true only for the text "true" in any letter case; "1" or
            	// "yes" gives false.
            	success = Boolean.parseBoolean(((SoapPrimitive)property).toString());
            } else if (property instanceof Number) {
            	// A numeric flag counts as true when nonzero, so 0 gives false, while 1 and 0.5
            	// both give true.
            	success = ((Number)property).doubleValue() != 0;
            }
        }
        if (cloudWaitingListResponseWS.hasProperty("resultMessage")) {
            Object property = cloudWaitingListResponseWS.getProperty("resultMessage");
            if (property == null) {
            } else if (property.getClass().equals(SoapPrimitive.class)) {
            	// Only SoapPrimitive and Number values are read. A value of any other type leaves
            	// resultMessage null.
            	resultMessage = ((SoapPrimitive)property).toString();
            } else if (property instanceof Number) {
            	resultMessage = property.toString();
            }
        }
        
        if (cloudWaitingListResponseWS.hasProperty("aryWaitingListBeans")){
        	 // The cast throws ClassCastException if the property is anything other than a
        	 // SoapObject.
        	 SoapObject so = (SoapObject) cloudWaitingListResponseWS.getProperty("aryWaitingListBeans");
			 aryWaitingListBeans = new VectorCloudWaitingListBean(so);
        }
        if (cloudWaitingListResponseWS.hasProperty("currentOccupancyCount")) {
            Object property = cloudWaitingListResponseWS.getProperty("currentOccupancyCount");
            if (property == null) {
            } else if (property.getClass().equals(SoapPrimitive.class)) {
        	   // Integer.valueOf returns a boxed Integer that is unboxed here. Non-numeric text
        	   // throws NumberFormatException.
        	   currentOccupancyCount = Integer.valueOf(((SoapPrimitive)property).toString());
            } else if (property instanceof Number) {
            	currentOccupancyCount  = ((Number)property).intValue();
            }
        }
        if (cloudWaitingListResponseWS.hasProperty("currentTableCount")) {
            Object property = cloudWaitingListResponseWS.getProperty("currentTableCount");
            if (property == null) {
            } else if (property.getClass().equals(SoapPrimitive.class)) {
            	currentTableCount = Integer.valueOf(((SoapPrimitive)property).toString());
            } else if (property instanceof Number) {
            	currentTableCount  = ((Number)property).intValue();
            }
        }
        
    } 

	@Override
	public Object getProperty(int propertyIndex) {
		switch (propertyIndex) {
		case 0:
			return success;
		case 1:
			return resultMessage;
		case 2:
			// Returns the vector bean itself, which is null when the response had no
			// aryWaitingListBeans element.
			return aryWaitingListBeans;
		case 3:
			return currentOccupancyCount;
		case 4:
			return currentTableCount;
		default:
			return null;
		}
	}

	@Override
	public int getPropertyCount() {
		return 5;
	}

	@Override
	public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
		switch (propertyIndex) {
		case 0:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "success";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "resultMessage";
			break;
		case 2:
			// Declares index 2 with the Vector type rather than a scalar type.
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "aryWaitingListBeans";
			break;
		case 3:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "currentOccupancyCount";
			break;
		case 4:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "currentTableCount";
			break;
		}

	}

	@Override
	public void setProperty(int index, Object value) {
		// read only
	}

	public boolean isSuccess() {
		return success;
	}

	public String getResultMessage() {
		return resultMessage;
	}

	public VectorCloudWaitingListBean getAryWaitingListBeans() {
		return aryWaitingListBeans;
	}

	public int getCurrentOccupancyCount() {
		return currentOccupancyCount;
	}

	public int getCurrentTableCount() {
		return currentTableCount;
	}
}
