/*
 * Builds a time-clock request that a ksoap2 client serializes through the KvmSerializable methods;
 * the request can also be rebuilt from a SoapObject. The constructor copies each present property
 * into its public field, either parsing SoapPrimitive text or unboxing an already-typed value, and
 * leaves absent ones at 0, false or null. getPropertyCount, getPropertyInfo and getProperty
 * describe the thirteen fields under the shared indexes 0 to 12, so an edit to one must be
 * mirrored in the other two. There are no accessors; callers set the public fields directly.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CloudTimeClockRequest implements KvmSerializable {
	public double		cashTips;
	public long			employeeCD;
	public int			pagerNumber;
	/**
	 * pagerNumber and positionCD are int fields, parsed and declared to the serializer as
	 * integers. Every other identifier and time value is a long.
	 */
	public int			positionCD;
	public long			queryBeginDateAsLong;
	public long			queryEndDateAsLong;
	public boolean		updateCashTips;
	public long			updateClockInAsLong;
	public long			updateClockOutAsLong;
	public long			updateEmployeeCD;
	public String		updateEmployeeName;
	public boolean		updateRequest;
	public long			updateTimeClockCD;
	
	public CloudTimeClockRequest() { }
	
	/**
	 * A null argument returns at once, leaving the defaults of the no-argument constructor.
	 */
	public CloudTimeClockRequest(SoapObject soapObject) {
		if (null == soapObject)
			return;

		// A missing property is skipped, so its field keeps its default. Text that does not parse
		// as a number throws NumberFormatException out of the constructor.
		if(soapObject.hasProperty("cashTips")) {
			Object property = soapObject.getProperty("cashTips");
			if(null != property && property.getClass().equals(SoapPrimitive.class))
				cashTips = Double.parseDouble(((SoapPrimitive)property).toString());
			else if(null != property && property instanceof Number)
				cashTips = ((Number)property).doubleValue();
		}		
		if(soapObject.hasProperty("employeeCD")) {
			Object property = soapObject.getProperty("employeeCD");
			if(null != property && property.getClass().equals(SoapPrimitive.class))
				employeeCD = Long.parseLong(((SoapPrimitive)property).toString());
			else if(null != property && property instanceof Number)
				employeeCD = ((Number)property).longValue();
		}
		if(soapObject.hasProperty("pagerNumber")) {
			Object property = soapObject.getProperty("pagerNumber");
			// Integer.parseInt rejects text beyond the int range, such as 3000000000. A decoded
			// Number is instead narrowed by intValue, so a Double 7.9 becomes 7.
			if(null != property && property.getClass().equals(SoapPrimitive.class))
				pagerNumber = Integer.parseInt(((SoapPrimitive)property).toString());
			else if(null != property && property instanceof Number)
				pagerNumber = ((Number)property).intValue();
		}
		if(soapObject.hasProperty("positionCD")) {
			Object property = soapObject.getProperty("positionCD");
			if(null != property && property.getClass().equals(SoapPrimitive.class))
				positionCD = Integer.parseInt(((SoapPrimitive)property).toString());
			else if(null != property && property instanceof Number)
				positionCD = ((Number)property).intValue();
		}
		// The two query range bounds are parsed separately, with no check that begin comes before
		// end.
		if(soapObject.hasProperty("queryBeginDateAsLong")) {
			Object property = soapObject.getProperty("queryBeginDateAsLong");
			if(null != property && property.getClass().equals(SoapPrimitive.class))
				queryBeginDateAsLong = Long.parseLong(((SoapPrimitive)property).toString());
			else if(null != property && property instanceof Number)
				queryBeginDateAsLong = ((Number)property).longValue();
		}
		if(soapObject.hasProperty("queryEndDateAsLong")) {
			Object property = soapObject.getProperty("queryEndDateAsLong");
			if(null != property && property.getClass().equals(SoapPrimitive.class))
				queryEndDateAsLong = Long.parseLong(((SoapPrimitive)property).toString());
			else if(null != property && property instanceof Number)
				queryEndDateAsLong = ((Number)property).longValue();
		}
		if(soapObject.hasProperty("updateCashTips")) {
			Object property = soapObject.getProperty("updateCashTips");
			// Only the text true, in any letter case, sets the flag; any other text leaves it
			// false.
			if(null != property && property.getClass().equals(SoapPrimitive.class))
				updateCashTips = Boolean.parseBoolean(((SoapPrimitive)property).toString());
			else if(null != property && property instanceof Boolean)
				updateCashTips = (Boolean)property;
		}
		if(soapObject.hasProperty("updateClockInAsLong")) {
			Object property = soapObject.getProperty("updateClockInAsLong");
			if(null != property && property.getClass().equals(SoapPrimitive.class))
				updateClockInAsLong = Long.parseLong(((SoapPrimitive)property).toString());
			else if(null != property && property instanceof Number)
				updateClockInAsLong = ((Number)property).longValue();
		}
		if(soapObject.hasProperty("updateClockOutAsLong")) {
			Object property = soapObject.getProperty("updateClockOutAsLong");
			if(null != property && property.getClass().equals(SoapPrimitive.class))
				updateClockOutAsLong = Long.parseLong(((SoapPrimitive)property).toString());
			else if(null != property && property instanceof Number)
				updateClockOutAsLong = ((Number)property).longValue();
		}
		if(soapObject.hasProperty("updateEmployeeCD")) {
			Object property = soapObject.getProperty("updateEmployeeCD");
			if(null != property && property.getClass().equals(SoapPrimitive.class))
				updateEmployeeCD = Long.parseLong(((SoapPrimitive)property).toString());
			else if(null != property && property instanceof Number)
				updateEmployeeCD = ((Number)property).longValue();
		}
		if(soapObject.hasProperty("updateEmployeeName")) {
			Object property = soapObject.getProperty("updateEmployeeName");
			// The name is copied as received, with no trimming or length check.
			if(null != property && property.getClass().equals(SoapPrimitive.class))
				updateEmployeeName = ((SoapPrimitive)property).toString();
			else if(null != property && property instanceof String)
				updateEmployeeName = (String)property;
		}
		// updateRequest and the update-prefixed fields are read independently; nothing here makes
		// one depend on another.
		if(soapObject.hasProperty("updateRequest")) {
			Object property = soapObject.getProperty("updateRequest");
			if(null != property && property.getClass().equals(SoapPrimitive.class))
				updateRequest = Boolean.parseBoolean(((SoapPrimitive)property).toString());
			else if(null != property && property instanceof Boolean)
				updateRequest = (Boolean)property;
		}
		if(soapObject.hasProperty("updateTimeClockCD")) {
			Object property = soapObject.getProperty("updateTimeClockCD");
			if(null != property && property.getClass().equals(SoapPrimitive.class))
				updateTimeClockCD = Long.parseLong(((SoapPrimitive)property).toString());
			else if(null != property && property instanceof Number)
				updateTimeClockCD = ((Number)property).longValue();
		}
		
	}
	
	// Return the property
	@Override
	public Object getProperty(int index) {
		// Each case returns the field for the index that getPropertyInfo names, boxed by
		// autoboxing. Swapping two cases in one switch but not the other would send values under
		// the wrong names.
		switch (index) {	
		case 0:
			return cashTips;
		case 1:
			return employeeCD;
		case 2:
			return pagerNumber;		
		case 3:
			return positionCD;
		case 4:
			return queryBeginDateAsLong;
		case 5:
			return queryEndDateAsLong;
		case 6:
			return updateCashTips;
		case 7:
			return updateClockInAsLong;
		case 8:
			return updateClockOutAsLong;
		case 9:
			return updateEmployeeCD;
		case 10:
			return updateEmployeeName;
		case 11:
			return updateRequest;
		case 12:
			return updateTimeClockCD;
		}

		// Indexes outside 0 to 12 give null.
		return null;
	}

	// Return the number of properties
	@Override
	public int getPropertyCount() {
		// Thirteen matches the cases 0 to 12 in both switch statements.
		return 13;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo propertyInfo) {
		// Fills in the caller's PropertyInfo. The hashtable is unused, and an unknown index leaves
		// propertyInfo as it was.
		switch (index) {
		case 0:
			propertyInfo.type = Double.class;
			propertyInfo.name = "cashTips";
			break;
		case 1:
			propertyInfo.type = Long.class;
			propertyInfo.name = "employeeCD";
			break;
		case 2:
			// The two int fields are typed with ksoap2's INTEGER_CLASS and the longs with
			// Long.class, so each declared type matches the boxed value getProperty gives for that
			// index.
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "pagerNumber";
			break;
		case 3:
			propertyInfo.type = PropertyInfo.INTEGER_CLASS;
			propertyInfo.name = "positionCD";
			break;		
		case 4:
			propertyInfo.type = Long.class;
			propertyInfo.name = "queryBeginDateAsLong";
			break;
		case 5:
			propertyInfo.type = Long.class;
			propertyInfo.name = "queryEndDateAsLong";
			break;
		case 6:
			propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
			propertyInfo.name = "updateCashTips";
			break;
		case 7:
			propertyInfo.type = Long.class;
			propertyInfo.name = "updateClockInAsLong";
			break;
		case 8:
			propertyInfo.type = Long.class;
			propertyInfo.name = "updateClockOutAsLong";
			break;
		case 9:
			propertyInfo.type = Long.class;
			propertyInfo.name = "updateEmployeeCD";
			break;
		case 10:
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			propertyInfo.name = "updateEmployeeName";
			break;
		case 11:
			propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
			propertyInfo.name = "updateRequest";
			break;
		case 12:
			propertyInfo.type = Long.class;
			propertyInfo.name = "updateTimeClockCD";
			break;
		}
	}

	/**
	 * Values the serializer would set are ignored. A request is filled by the SoapObject
	 * constructor or by assigning its fields.
	 */
	@Override
	public void setProperty(int index, Object value) {
	}
}
