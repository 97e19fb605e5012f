/*
 * Carries an approval request for a register drawer discrepancy between the app and a SOAP service
 * through ksoap2. The SoapObject constructor copies six named properties, parsing text from
 * SoapPrimitive values or taking typed values directly. getPropertyCount, getProperty and
 * getPropertyInfo list the same six fields by index, in the same order and under the same names,
 * for serialization.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CloudBankApprovalRequestBean implements KvmSerializable {

	/**
	 * The SOAP property names below are exactly these field names, both when reading in the
	 * constructor and when writing in getPropertyInfo.
	 */
	public String descripancyReason;
	public long employeeID;
	public String employeeName;
    public long registerDrawerOccurCD;
	public long stationCode;
	public String stationNM;


	public CloudBankApprovalRequestBean() {
		
	}
	
	/**
	 * A null source, or any property that is absent or null, leaves the matching field at its
	 * default: null for strings and 0 for longs.
	 */
	@SuppressWarnings("deprecation")
	public CloudBankApprovalRequestBean(SoapObject source) {
	
		if ( source == null ) {
			return;
		}
		
		Object propInfo;
		
		if ( source.hasProperty("descripancyReason") ) {
			propInfo = source.getProperty("descripancyReason");
			if ( (propInfo != null) &&  (propInfo.getClass().equals(SoapPrimitive.class))) {
				descripancyReason = ((SoapPrimitive)propInfo).toString();
			} else if ( (propInfo != null) && (propInfo instanceof String) ) {
				descripancyReason = (String)propInfo;				
			}
		}
		if ( source.hasProperty("employeeID") ) {
			propInfo = source.getProperty("employeeID");
			if ( (propInfo != null) &&  (propInfo.getClass().equals(SoapPrimitive.class))) {
				// Long.valueOf turns text such as "1005" into 1005. Non-numeric text throws
				// NumberFormatException and aborts the constructor.
				employeeID = Long.valueOf(((SoapPrimitive)propInfo).toString()).longValue();
			} else if ( (propInfo != null) && (propInfo instanceof Number) ) {
				employeeID = ((Number)propInfo).longValue();	
			}
		}
		if ( source.hasProperty("employeeName") ) {
			propInfo = source.getProperty("employeeName");
			if ( (propInfo != null) &&  (propInfo.getClass().equals(SoapPrimitive.class))) {
				employeeName = ((SoapPrimitive)propInfo).toString();
			} else if ( (propInfo != null) && (propInfo instanceof String) ) {
				employeeName = (String)propInfo;				
			}
		}
		if ( source.hasProperty("registerDrawerOccurCD") ) {
			propInfo = source.getProperty("registerDrawerOccurCD");
			if ( (propInfo != null) &&  (propInfo.getClass().equals(SoapPrimitive.class))) {
				registerDrawerOccurCD = Long.valueOf(((SoapPrimitive)propInfo).toString()).longValue();
			} else if ( (propInfo != null) && (propInfo instanceof Number) ) {
				registerDrawerOccurCD = ((Number)propInfo).longValue();	
			}
		}
		if ( source.hasProperty("stationCode") ) {
			propInfo = source.getProperty("stationCode");
			if ( (propInfo != null) &&  (propInfo.getClass().equals(SoapPrimitive.class))) {
				stationCode = Long.valueOf(((SoapPrimitive)propInfo).toString()).longValue();
			} else if ( (propInfo != null) && (propInfo instanceof Number) ) {
				stationCode = ((Number)propInfo).longValue();	
			}
		}
		if ( source.hasProperty("stationNM") ) {
			propInfo = source.getProperty("stationNM");
			if ( (propInfo != null) &&  (propInfo.getClass().equals(SoapPrimitive.class))) {
				stationNM = ((SoapPrimitive)propInfo).toString();
			} else if ( (propInfo != null) && (propInfo instanceof String) ) {
				stationNM = (String)propInfo;				
			}
		}
		
	}

	/**
	 * Indexes 0 to 5 follow the same order as getPropertyInfo; any other index returns null. The
	 * long fields are returned boxed.
	 */
	@Override
	public Object getProperty(int index) {
		
		switch ( index ) {
		case 0 :
			return descripancyReason;
		case 1 :
			return employeeID;
		case 2 :
			return employeeName;
		case 3 :
			return registerDrawerOccurCD;
		case 4 :
			return stationCode;
		case 5 :
			return stationNM;
		}
		
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of indexes handled by getProperty and getPropertyInfo.
		return 6;
	}
	
    /**
     * An index outside 0 to 5 leaves info unchanged. The name strings must stay in step with those
     * read by the SoapObject constructor.
     */
    @Override
	public void getPropertyInfo(int index, Hashtable properties,
			PropertyInfo info) {
		
    	switch ( index ) {
		case 0 :
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "descripancyReason";
			break;
		case 1 :
			info.type = Long.class;
			info.name = "employeeID";
			break;
		case 2 :
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "employeeName";
			break;
		case 3 :
			info.type = Long.class;
			info.name = "registerDrawerOccurCD";
			break;
		case 4 :
			info.type = Long.class;
			info.name = "stationCode";
			break;
		case 5 :
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "stationNM";
			break;
		}
		
	}	
	
    @Override
	public void setProperty(int index, Object value) {

		
	}	
}
