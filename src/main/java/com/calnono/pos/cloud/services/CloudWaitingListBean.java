/*
 * Holds one waiting-list entry exchanged with a SOAP service through ksoap2. The SoapObject
 * constructor copies 26 named fields out of a response. The KvmSerializable methods expose those
 * same fields by index when the bean is serialized. Timestamps travel as long millisecond values,
 * and the Date getters wrap them lazily, caching the result in transient fields that are not part
 * of the SOAP property list. getProperty, getPropertyInfo and getPropertyCount must agree on one
 * index order, because ksoap2 pairs each value with the name and type reported for that index.
 */
package com.calnono.pos.cloud.services;

import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Implementing KvmSerializable lets a ksoap2 envelope walk the fields by index, from 0 to
 * getPropertyCount() - 1.
 */
public class CloudWaitingListBean implements KvmSerializable{

	private int transcode;
	private int partySize;
	private String guestName;
	private String guestPreferences;
	/**
	 * Milliseconds since the epoch, as read by new Date(long) in getCheckedInTime. It is 0 when
	 * the response lacks the field.
	 */
	private long checkInTimeAsLong;
	/**
	 * Four quote slots are carried over SOAP at indices 5 to 8. Only slot 1 feeds getQuotedTime
	 * and has a long getter.
	 */
	private long quotedTimeAsLong1;
	private long quotedTimeAsLong2;
	private long quotedTimeAsLong3;
	private long quotedTimeAsLong4;
	/**
	 * Uses the same four-slot layout as the quotes, at indices 9 to 12. getAlertedTime and
	 * getAlertedTimeAsLong1 read slot 1 only.
	 */
	private long alertedTimeAsLong1;
	private long alertedTimeAsLong2;
	private long alertedTimeAsLong3;
	private long alertedTimeAsLong4;
	/**
	 * Sent at indices 13 to 16. Only slot 1 is exposed by a getter.
	 */
	private long updatedTimestampAsLong1;
	private long updatedTimestampAsLong2;
	private long updatedTimestampAsLong3;
	private long updatedTimestampAsLong4;
	private long cancelledByStoreTimeAsLong;
	private long cancelledByCustomerTimeAsLong;
	private long seatedTimeAsLong;
	private int alertCount;
	private boolean success;
	private String resultMessage;
	/**
	 * Cached Date views of the long fields. The transient modifier keeps them out of Java
	 * serialization, and they are not among the 26 SOAP properties, so only the long values are
	 * sent.
	 */
	private transient Date checkedInTime;
	private transient Date alertedTime;
	private transient Date quotedTime;
	private transient Date cancelledByStoreTime;
	private transient Date cancelledByCustTime;
	private transient Date seatedTime;
	private transient Date requestedTime;  
	/**
	 * Held as a long, so leading zeros in the text are lost. For example, text 0123 parses to 123.
	 */
	private long guestPhoneNumber;
	/**
	 * Starts non-null, so a bean built without this property still returns a String from
	 * getAlertLastMessage.
	 */
	private String alertLastMessage = "";
	private long requestedTimeAsLong;

	
	
	/**
	 * Builds the Date on the first call and returns that same instance afterwards. With
	 * checkInTimeAsLong at 0, the result is the epoch instant. setCheckedInTime replaces the
	 * cache. Setting it to null makes the next call rebuild the Date from the long.
	 */
	public Date getCheckedInTime() {
		if (checkedInTime == null){
			checkedInTime = new Date(checkInTimeAsLong);
		}
		return checkedInTime;
	}

	/**
	 * Reads slot 1 only; slots 2 to 4 play no part here. The Date is cached in the same way as in
	 * getCheckedInTime.
	 */
	public Date getAlertedTime() {
		if (alertedTime == null){
			alertedTime = new Date(alertedTimeAsLong1);
		}
		return alertedTime;
	}

	/**
	 * Reads quote slot 1 only, and caches the Date on the first call.
	 */
	public Date getQuotedTime() {
		if (quotedTime == null){
			quotedTime = new Date(quotedTimeAsLong1);
		}
		return quotedTime;
	}

	public Date getCancelledByStoreTime() {
		if (cancelledByStoreTime == null){
			cancelledByStoreTime = new Date(cancelledByStoreTimeAsLong);
		}
		return cancelledByStoreTime;
	}

	public Date getCancelledByCustTime() {
		if (cancelledByCustTime == null){
			cancelledByCustTime = new Date(cancelledByCustomerTimeAsLong);
		}
		return cancelledByCustTime;
	}

	public Date getSeatedTime() {
		if (seatedTime == null){
			seatedTime = new Date(seatedTimeAsLong);
		}
		return seatedTime;
	}

	/**
	 * Cached like the other Date getters. requestedTimeAsLong is the last of the 26 SOAP
	 * properties, at index 25.
	 */
	public Date getRequestedTime() {
		if (requestedTime == null){
			requestedTime = new Date(requestedTimeAsLong);
		}
		return requestedTime;
	}

	
	/**
	 * Leaves every numeric field at 0, guestName and the other Strings null (except
	 * alertLastMessage), success false and the Date caches unset.
	 */
	public CloudWaitingListBean() {
	}
	
	
	/**
	 * Copies each known property by name, so its position within the SoapObject does not matter,
	 * and absent properties keep their defaults. A null argument yields the same state as the
	 * no-argument constructor.
	 */
	public CloudWaitingListBean(SoapObject soapObject) {
		if (soapObject == null){
			return;
		}
	
		
		// Each block follows one pattern. A SoapPrimitive is parsed from its text, a value already
		// of the target Java type is cast, and anything else, including null, is skipped. Text
		// that does not parse makes parseInt or parseLong throw NumberFormatException, which
		// propagates out of the constructor, so no bean is returned.
		if (soapObject.hasProperty("transcode")){
			Object property = soapObject.getProperty("transcode");
			// The class comparison is exact, so only SoapPrimitive itself takes the text path.
			// Example: a primitive whose text is 12 gives Integer.parseInt("12") = 12.
			if (property != null && property.getClass().equals(SoapPrimitive.class)){
				transcode = Integer.parseInt(((SoapPrimitive)property).toString());
			}else if (property != null && property instanceof Number) {
				transcode = ((Number) property).intValue();
			}
		}
		
		
		if (soapObject.hasProperty("partySize")){
			Object property = soapObject.getProperty("partySize");
			if (property != null && property.getClass().equals(SoapPrimitive.class)){
				partySize = Integer.parseInt(((SoapPrimitive)property).toString());
			}else if (property != null && property instanceof Number) {
				partySize = ((Number) property).intValue();
			}
		}
		
		
		// String properties accept either a SoapPrimitive, whose toString gives its text, or a
		// plain String.
		if (soapObject.hasProperty("guestName")){
			Object property = soapObject.getProperty("guestName");
			if (property != null && property.getClass().equals(SoapPrimitive.class)){
				guestName = ((SoapPrimitive)property).toString();
			}else if (property != null && property instanceof String) {
				guestName = (String) property;
			}
		}
		
		
		if (soapObject.hasProperty("guestPreferences")){
			Object property = soapObject.getProperty("guestPreferences");
			if (property != null && property.getClass().equals(SoapPrimitive.class)){
				guestPreferences = ((SoapPrimitive)property).toString();
			}else if (property != null && property instanceof String) {
				guestPreferences = (String) property;
			}
		}
		
		
		// Long fields use Long.parseLong, so a millisecond value beyond the int range, such as
		// 1500000000000, parses without overflow.
		if (soapObject.hasProperty("checkInTimeAsLong")){
			Object property = soapObject.getProperty("checkInTimeAsLong");
			if (property != null && property.getClass().equals(SoapPrimitive.class)){
				checkInTimeAsLong = Long.parseLong(((SoapPrimitive)property).toString());
			}else if (property != null && property instanceof Number) {
				checkInTimeAsLong = ((Number) property).longValue();
			}
		}
		
		
		if (soapObject.hasProperty("quotedTimeAsLong1")){
			Object property = soapObject.getProperty("quotedTimeAsLong1");
			if (property != null && property.getClass().equals(SoapPrimitive.class)){
				quotedTimeAsLong1 = Long.parseLong(((SoapPrimitive)property).toString());
			}else if (property != null && property instanceof Number) {
				quotedTimeAsLong1 = ((Number) property).longValue();
			}
		}
		
		
		if (soapObject.hasProperty("quotedTimeAsLong2")){
			Object property = soapObject.getProperty("quotedTimeAsLong2");
			if (property != null && property.getClass().equals(SoapPrimitive.class)){
				quotedTimeAsLong2 = Long.parseLong(((SoapPrimitive)property).toString());
			}else if (property != null && property instanceof Number) {
				quotedTimeAsLong2 = ((Number) property).longValue();
			}
		}
		
		
		if (soapObject.hasProperty("quotedTimeAsLong3")){
			Object property = soapObject.getProperty("quotedTimeAsLong3");
			if (property != null && property.getClass().equals(SoapPrimitive.class)){
				quotedTimeAsLong3 = Long.parseLong(((SoapPrimitive)property).toString());
			}else if (property != null && property instanceof Number) {
				quotedTimeAsLong3 = ((Number) property).longValue();
			}
		}
		
		
		if (soapObject.hasProperty("quotedTimeAsLong4")){
			Object property = soapObject.getProperty("quotedTimeAsLong4");
			if (property != null && property.getClass().equals(SoapPrimitive.class)){
				quotedTimeAsLong4 = Long.parseLong(((SoapPrimitive)property).toString());
			}else if (property != null && property instanceof Number) {
				quotedTimeAsLong4 = ((Number) property).longValue();
			}
		}
		
		
		if (soapObject.hasProperty("alertedTimeAsLong1")){
			Object property = soapObject.getProperty("alertedTimeAsLong1");
			if (property != null && property.getClass().equals(SoapPrimitive.class)){
				alertedTimeAsLong1 = Long.parseLong(((SoapPrimitive)property).toString());
			}else if (property != null && property instanceof Number) {
				alertedTimeAsLong1 = ((Number) property).longValue();
			}
		}
		
		
		if (soapObject.hasProperty("alertedTimeAsLong2")){
			Object property = soapObject.getProperty("alertedTimeAsLong2");
			if (property != null && property.getClass().equals(SoapPrimitive.class)){
				alertedTimeAsLong2 = Long.parseLong(((SoapPrimitive)property).toString());
			}else if (property != null && property instanceof Number) {
				alertedTimeAsLong2 = ((Number) property).longValue();
			}
		}
		
		
		if (soapObject.hasProperty("alertedTimeAsLong3")){
			Object property = soapObject.getProperty("alertedTimeAsLong3");
			if (property != null && property.getClass().equals(SoapPrimitive.class)){
				alertedTimeAsLong3 = Long.parseLong(((SoapPrimitive)property).toString());
			}else if (property != null && property instanceof Number) {
				alertedTimeAsLong3 = ((Number) property).longValue();
			}
		}
		
		
		if (soapObject.hasProperty("alertedTimeAsLong4")){
			Object property = soapObject.getProperty("alertedTimeAsLong4");
			if (property != null && property.getClass().equals(SoapPrimitive.class)){
				alertedTimeAsLong4 = Long.parseLong(((SoapPrimitive)property).toString());
			}else if (property != null && property instanceof Number) {
				alertedTimeAsLong4 = ((Number) property).longValue();
			}
		}
		
		
		if (soapObject.hasProperty("updatedTimestampAsLong1")){
			Object property = soapObject.getProperty("updatedTimestampAsLong1");
			if (property != null && property.getClass().equals(SoapPrimitive.class)){
				updatedTimestampAsLong1 = Long.parseLong(((SoapPrimitive)property).toString());
			}else if (property != null && property instanceof Number) {
				updatedTimestampAsLong1 = ((Number) property).longValue();
			}
		}
		
		
		if (soapObject.hasProperty("updatedTimestampAsLong2")){
			Object property = soapObject.getProperty("updatedTimestampAsLong2");
			if (property != null && property.getClass().equals(SoapPrimitive.class)){
				updatedTimestampAsLong2 = Long.parseLong(((SoapPrimitive)property).toString());
			}else if (property != null && property instanceof Number) {
				updatedTimestampAsLong2 = ((Number) property).longValue();
			}
		}
		
		
		if (soapObject.hasProperty("updatedTimestampAsLong3")){
			Object property = soapObject.getProperty("updatedTimestampAsLong3");
			if (property != null && property.getClass().equals(SoapPrimitive.class)){
				updatedTimestampAsLong3 = Long.parseLong(((SoapPrimitive)property).toString());
			}else if (property != null && property instanceof Number) {
				updatedTimestampAsLong3 = ((Number) property).longValue();
			}
		}
		
		
		if (soapObject.hasProperty("updatedTimestampAsLong4")){
			Object property = soapObject.getProperty("updatedTimestampAsLong4");
			if (property != null && property.getClass().equals(SoapPrimitive.class)){
				updatedTimestampAsLong4 = Long.parseLong(((SoapPrimitive)property).toString());
			}else if (property != null && property instanceof Number) {
				updatedTimestampAsLong4 = ((Number) property).longValue();
			}
		}
		
		
		if (soapObject.hasProperty("cancelledByStoreTimeAsLong")){
			Object property = soapObject.getProperty("cancelledByStoreTimeAsLong");
			if (property != null && property.getClass().equals(SoapPrimitive.class)){
				cancelledByStoreTimeAsLong = Long.parseLong(((SoapPrimitive)property).toString());
			}else if (property != null && property instanceof Number) {
				cancelledByStoreTimeAsLong = ((Number) property).longValue();
			}
		}
		
		
		if (soapObject.hasProperty("cancelledByCustomerTimeAsLong")){
			Object property = soapObject.getProperty("cancelledByCustomerTimeAsLong");
			if (property != null && property.getClass().equals(SoapPrimitive.class)){
				cancelledByCustomerTimeAsLong = Long.parseLong(((SoapPrimitive)property).toString());
			}else if (property != null && property instanceof Number) {
				cancelledByCustomerTimeAsLong = ((Number) property).longValue();
			}
		}
		
		
		if (soapObject.hasProperty("seatedTimeAsLong")){
			Object property = soapObject.getProperty("seatedTimeAsLong");
			if (property != null && property.getClass().equals(SoapPrimitive.class)){
				seatedTimeAsLong = Long.parseLong(((SoapPrimitive)property).toString());
			}else if (property != null && property instanceof Number) {
				seatedTimeAsLong = ((Number) property).longValue();
			}
		}
		
		
		if (soapObject.hasProperty("alertCount")){
			Object property = soapObject.getProperty("alertCount");
			if (property != null && property.getClass().equals(SoapPrimitive.class)){
				alertCount = Integer.parseInt(((SoapPrimitive)property).toString());
			}else if (property != null && property instanceof Number) {
				alertCount = ((Number) property).intValue();
			}
		}
		
		
		if (soapObject.hasProperty("success")){
			Object property = soapObject.getProperty("success");
			if (property != null && property.getClass().equals(SoapPrimitive.class)){
				// Boolean.parseBoolean returns true only for the text true, in any letter case.
				// Any other text, including 1, gives false rather than an error.
				success = Boolean.parseBoolean(((SoapPrimitive)property).toString());
			}else if (property != null && property instanceof Boolean) {
				success = (Boolean) property;
			}
		}
		
		
		if (soapObject.hasProperty("resultMessage")){
			Object property = soapObject.getProperty("resultMessage");
			if (property != null && property.getClass().equals(SoapPrimitive.class)){
				resultMessage = ((SoapPrimitive)property).toString();
			}else if (property != null && property instanceof String) {
				resultMessage = (String) property;
			}
		}
		
		
		if (soapObject.hasProperty("guestPhoneNumber")){
			Object property = soapObject.getProperty("guestPhoneNumber");
			if (property != null && property.getClass().equals(SoapPrimitive.class)){
				guestPhoneNumber = Long.parseLong(((SoapPrimitive)property).toString());
			}else if (property != null && property instanceof Number) {
				guestPhoneNumber = ((Number) property).longValue();
			}
		}
		
		
		if (soapObject.hasProperty("alertLastMessage")){
			Object property = soapObject.getProperty("alertLastMessage");
			if (property != null && property.getClass().equals(SoapPrimitive.class)){
				alertLastMessage = ((SoapPrimitive)property).toString();
			}else if (property != null && property instanceof String) {
				alertLastMessage = (String) property;
			}
		}
		
		
		if (soapObject.hasProperty("requestedTimeAsLong")){
			Object property = soapObject.getProperty("requestedTimeAsLong");
			if (property != null && property.getClass().equals(SoapPrimitive.class)){
			    // Long.valueOf returns a boxed Long that is unboxed on assignment. This gives the
			    // same value, and the same NumberFormatException on bad text, as parseLong.
			    requestedTimeAsLong = Long.valueOf(((SoapPrimitive)property).toString());
			}else if (property != null && property instanceof Number) {
				requestedTimeAsLong = ((Number) property).longValue();
			}
		}
	}
	

	/**
	 * Returns field values boxed, in the index order that getPropertyInfo names. For example,
	 * index 21 yields a Boolean and index 25 a Long.
	 */
	@Override
	public Object getProperty(int index) {
		switch(index){
		case 0:
			return transcode;
		case 1:
			return partySize;
		case 2:
			return guestName;
		case 3:
			return guestPreferences;
		case 4:
			return checkInTimeAsLong;
		case 5:
			return quotedTimeAsLong1;
		case 6:
			return quotedTimeAsLong2;
		case 7:
			return quotedTimeAsLong3;
		case 8:
			return quotedTimeAsLong4;
		case 9:
			return alertedTimeAsLong1;
		case 10:
			return alertedTimeAsLong2;
		case 11:
			return alertedTimeAsLong3;
		case 12:
			return alertedTimeAsLong4;
		case 13:
			return updatedTimestampAsLong1;
		case 14:
			return updatedTimestampAsLong2;
		case 15:
			return updatedTimestampAsLong3;
		case 16:
			return updatedTimestampAsLong4;
		case 17:
			return cancelledByStoreTimeAsLong;
		case 18:
			return cancelledByCustomerTimeAsLong;
		case 19:
			return seatedTimeAsLong;
		case 20:
			return alertCount;
		case 21:
			return success;
		case 22:
			return resultMessage;
		case 23:
			return guestPhoneNumber;
		case 24:
			return alertLastMessage;
		case 25:
			return requestedTimeAsLong;
		}
		// Any index outside 0 to 25 falls through to null.
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases handled in getProperty and getPropertyInfo. Raising it
		// without adding cases would make the extra index return null with no name.
		return 26;
	}

	/**
	 * Fills in the name and type that ksoap2 pairs with the value getProperty returns at the same
	 * index. The properties table is not used, and an unknown index leaves info unchanged.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index){
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "transcode";
			break;
		case 1:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "partySize";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "guestName";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "guestPreferences";
			break;
		case 4:
			info.type = Long.class;
			info.name = "checkInTimeAsLong";
			break;
		case 5:
			info.type = Long.class;
			info.name = "quotedTimeAsLong1";
			break;
		case 6:
			info.type = Long.class;
			info.name = "quotedTimeAsLong2";
			break;
		case 7:
			info.type = Long.class;
			info.name = "quotedTimeAsLong3";
			break;
		case 8:
			info.type = Long.class;
			info.name = "quotedTimeAsLong4";
			break;
		case 9:
			info.type = Long.class;
			info.name = "alertedTimeAsLong1";
			break;
		case 10:
			info.type = Long.class;
			info.name = "alertedTimeAsLong2";
			break;
		case 11:
			info.type = Long.class;
			info.name = "alertedTimeAsLong3";
			break;
		case 12:
			info.type = Long.class;
			info.name = "alertedTimeAsLong4";
			break;
		case 13:
			info.type = Long.class;
			info.name = "updatedTimestampAsLong1";
			break;
		case 14:
			info.type = Long.class;
			info.name = "updatedTimestampAsLong2";
			break;
		case 15:
			info.type = Long.class;
			info.name = "updatedTimestampAsLong3";
			break;
		case 16:
			info.type = Long.class;
			info.name = "updatedTimestampAsLong4";
			break;
		case 17:
			info.type = Long.class;
			info.name = "cancelledByStoreTimeAsLong";
			break;
		case 18:
			info.type = Long.class;
			info.name = "cancelledByCustomerTimeAsLong";
			break;
		case 19:
			info.type = Long.class;
			info.name = "seatedTimeAsLong";
			break;
		case 20:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "alertCount";
			break;
		case 21:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "success";
			break;
		case 22:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "resultMessage";
			break;
		case 23:
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "guestPhoneNumber";
			break;
		case 24:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "alertLastMessage";
			break;
		case 25:
			info.type = PropertyInfo.LONG_CLASS;
			info.name = "requestedTimeAsLong";
			break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		
	}

	/**
	 * @return the transcode
	 */
	public int getTranscode() {
		return transcode;
	}

	/**
	 * @return the partySize
	 */
	public int getPartySize() {
		return partySize;
	}
	
	/**
	 * @return the guestPreferences
	 */
	public String getGuestPreferences() {
		return guestPreferences;
	}

	/**
	 * @return the checkInTimeAsLong
	 */
	public long getCheckInTimeAsLong() {
		// Raw millisecond value, unaffected by setCheckedInTime.
		return checkInTimeAsLong;
	}

	/**
	 * @return the quotedTimeAsLong1
	 */
	public long getQuotedTimeAsLong1() {
		return quotedTimeAsLong1;
	}

	/**
	 * @return the alertedTimeAsLong1
	 */
	public long getAlertedTimeAsLong1() {
		return alertedTimeAsLong1;
	}

	/**
	 * @return the updatedTimestampAsLong1
	 */
	public long getUpdatedTimestampAsLong1() {
		return updatedTimestampAsLong1;
	}

	/**
	 * @return the cancelledByStoreTimeAsLong
	 */
	public long getCancelledByStoreTimeAsLong() {
		return cancelledByStoreTimeAsLong;
	}

	/**
	 * @return the cancelledByCustomerTimeAsLong
	 */
	public long getCancelledByCustomerTimeAsLong() {
		return cancelledByCustomerTimeAsLong;
	}

	/**
	 * @return the seatedTimeAsLong
	 */
	public long getSeatedTimeAsLong() {
		return seatedTimeAsLong;
	}

	/**
	 * @return the alertCount
	 */
	public int getAlertCount() {
		return alertCount;
	}

	/**
	 * @return the success
	 */
	public boolean isSuccess() {
		// False when the response lacked success or carried text other than true.
		return success;
	}
	
	/**
	 * @return the result
	 */
	public String getResultMessage() {
		return resultMessage;
	}

	/**
	 * @return the guestName
	 */
	public String getGuestName() {
		return guestName;
	}

	/**
	 * @param guestName the guestName to set
	 */
	public void setGuestName(String guestName) {
		// Changes the value returned for property index 2 the next time the bean is serialized.
		this.guestName = guestName;
	}

	public long getGuestPhoneNumber() {
		return guestPhoneNumber;
	}

	/**
	 * Changes the value returned for property index 23 the next time the bean is serialized.
	 */
	public void setGuestPhoneNumber(long guestPhoneNumber) {
		this.guestPhoneNumber = guestPhoneNumber;
	}

	/**
	 * Replaces only the cached Date read by getCheckedInTime. checkInTimeAsLong is untouched, so
	 * getCheckInTimeAsLong and the SOAP property at index 4 keep the original number.
	 */
	public void setCheckedInTime(Date checkedInTime) {
		this.checkedInTime = checkedInTime;
	}

	public String getAlertLastMessage() {
		return alertLastMessage;
	}

	public long getRequestedTimeAsLong() {
		// Same number that getRequestedTime wraps into a Date on its first call.
		return requestedTimeAsLong;
	}
	
	
	
}
