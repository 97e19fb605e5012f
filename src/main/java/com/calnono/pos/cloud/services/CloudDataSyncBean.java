/*
 * Carries one data-sync response: four long order counters, a long timestamp, a list of cart order
 * headers, a list of system message strings and a station default profile. The constructor reads
 * the five longs with the same SoapPrimitive-or-Number rule and hands each nested SoapObject to
 * the matching wrapper's constructor. getPropertyCount, getProperty and getPropertyInfo expose
 * eight properties by index 0 to 7 in one fixed order for ksoap2. The fields are private and only
 * the constructor assigns them, so an instance does not change after it is built.
 */
package com.calnono.pos.cloud.services;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CloudDataSyncBean implements Serializable, KvmSerializable {
	/**
	 * Version stamp for Java serialization. Writing a whole instance also requires the three
	 * nested objects to be serializable.
	 */
	private static final long serialVersionUID = 0L;
	
	private long countOrdersWaitingForConfirmation;
	private long countOrdersWaiting;
	private long countNewOnlineOrders;
	private long countNewThirdPartyOrders;
	private long lastTimestampCheckForData;
	private VectorCloudCartOrderHeaderWSBean aryCloudCartOrderHeaderBeans;
	private VectorString arySystemMessages;
	private CloudStationDefaultProfileBean stationDefaultProfileBean;
	
	/**
	 * A null argument returns early, leaving the counters at 0 and the three nested references
	 * null, so callers of their getters must handle null.
	 */
	public CloudDataSyncBean(SoapObject soapObject) {
		if (soapObject == null) {
			return;
		}
		
		if (soapObject.hasProperty("countOrdersWaitingForConfirmation")) {
			Object value = soapObject.getProperty("countOrdersWaitingForConfirmation");
			if (value != null && value.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) value;
				this.countOrdersWaitingForConfirmation = Long.parseLong(j.toString());
			} else if (value != null && value instanceof Number) {
				this.countOrdersWaitingForConfirmation = ((Number) value).longValue();
			}
		}
		
		if (soapObject.hasProperty("countOrdersWaiting")) {
			Object value = soapObject.getProperty("countOrdersWaiting");
			if (value != null && value.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) value;
				this.countOrdersWaiting = Long.parseLong(j.toString());
			} else if (value != null && value instanceof Number) {
				this.countOrdersWaiting = ((Number) value).longValue();
			}
		}
		
		if (soapObject.hasProperty("countNewOnlineOrders")) {
			Object value = soapObject.getProperty("countNewOnlineOrders");
			if (value != null && value.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) value;
				this.countNewOnlineOrders = Long.parseLong(j.toString());
			} else if (value != null && value instanceof Number) {
				this.countNewOnlineOrders = ((Number) value).longValue();
			}
		}
		
		if (soapObject.hasProperty("countNewThirdPartyOrders")) {
			Object value = soapObject.getProperty("countNewThirdPartyOrders");
			if (value != null && value.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) value;
				this.countNewThirdPartyOrders = Long.parseLong(j.toString());
			} else if (value != null && value instanceof Number) {
				this.countNewThirdPartyOrders = ((Number) value).longValue();
			}
		}
		
		if (soapObject.hasProperty("lastTimestampCheckForData")) {
			Object value = soapObject.getProperty("lastTimestampCheckForData");
			if (value != null && value.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) value;
				this.lastTimestampCheckForData = Long.parseLong(j.toString());
			} else if (value != null && value instanceof Number) {
				this.lastTimestampCheckForData = ((Number) value).longValue();
			}
		}		
		
		if (soapObject.hasProperty("aryCloudCartOrderHeaderBeans")) {
        	// The value is cast straight to SoapObject, so a property sent as a primitive throws
        	// ClassCastException here. A null value passes the cast and reaches the wrapper
        	// constructor as null.
        	SoapObject cloudCartOderSO = (SoapObject) soapObject.getProperty("aryCloudCartOrderHeaderBeans");
        	aryCloudCartOrderHeaderBeans = new VectorCloudCartOrderHeaderWSBean(cloudCartOderSO);
		}
		
		if(soapObject.hasProperty("arySystemMessages")){
            SoapObject o = (SoapObject) soapObject.getProperty("arySystemMessages");
            arySystemMessages = new VectorString(o);
		}
		
		if(soapObject.hasProperty("stationDefaultProfileBean")){
            SoapObject o = (SoapObject) soapObject.getProperty("stationDefaultProfileBean");
            stationDefaultProfileBean = new CloudStationDefaultProfileBean(o);
		}		
	}	

	/**
	 * The order here matches getPropertyInfo. The object entries at 5, 6 and 7 can be null, and
	 * any other index outside 0 to 7 returns null.
	 */
	public Object getProperty(int index) {
		switch(index){
			case 0: return countOrdersWaitingForConfirmation;
			case 1: return countOrdersWaiting;
			case 2: return countNewOnlineOrders;
			case 3: return countNewThirdPartyOrders;
			case 4: return lastTimestampCheckForData;
			case 5: return aryCloudCartOrderHeaderBeans;
			case 6: return arySystemMessages;
			case 7: return stationDefaultProfileBean;
			
		}
		
		return null;
	}

	public int getPropertyCount() {
		return 8;
	}

	/**
	 * Declares the five longs with LONG_CLASS and the two lists with VECTOR_CLASS, while the
	 * profile is typed by its own class; the properties table is not read.
	 */
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index){
		case 0:
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "countOrdersWaitingForConfirmation";
			break;
		case 1:
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "countOrdersWaiting";
			break;
		case 2:
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "countNewOnlineOrders";
			break;
		case 3:
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "countNewThirdPartyOrders";
			break;	
		case 4:
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "lastTimestampCheckForData";
			break;
		case 5:
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "aryCloudCartOrderHeaderBeans";
			break;	
		case 6:
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "arySystemMessages";
			break;
		case 7:
			info.type = CloudStationDefaultProfileBean.class;
			info.name = "stationDefaultProfileBean";
			break;
		}
		
	}

	/**
	 * Empty body, so index-based values from ksoap2 are not stored; the constructor is the only
	 * place fields are assigned.
	 */
	public void setProperty(int index, Object value) {
		
		
	}
	
	public long getCountOrdersWaitingForConfirmation() {
		return countOrdersWaitingForConfirmation;
	}
	
	public long getCountOrdersWaiting() {
		return countOrdersWaiting;
	}
	
	public long getCountNewOnlineOrders() {
		return countNewOnlineOrders;
	}
	
	public long getCountNewThirdPartyOrders() {
		return countNewThirdPartyOrders;
	}

	public long getLastTimestampCheckForData() {
		return lastTimestampCheckForData;
	}
	
	public VectorCloudCartOrderHeaderWSBean getAryCloudCartOrderHeaderBeans(){
		return aryCloudCartOrderHeaderBeans;
	}
	
	/**
	 * Returns 0 when no message list was received and otherwise the list's size widened to long,
	 * so callers need no null check just for the count.
	 */
	public long getCountSystemMessages(){
		if(arySystemMessages == null){
			return 0L;
		}
		return arySystemMessages.size();
	}
	
	public VectorString getArySystemMessages(){
		return arySystemMessages;
	}	
	
	public CloudStationDefaultProfileBean getStationDefaultProfileBean(){
		return stationDefaultProfileBean;
	}
}
