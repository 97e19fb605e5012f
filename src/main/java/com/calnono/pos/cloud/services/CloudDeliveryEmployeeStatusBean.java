/*
 * Maps one delivery employee's status between a ksoap2 SoapObject and plain Java fields. The
 * SoapObject constructor copies each named property it finds into the matching field.
 * getPropertyCount, getProperty and getPropertyInfo expose the same seventeen fields by index so
 * ksoap2 can write the bean back out. The index order in getProperty and getPropertyInfo must
 * agree, because ksoap2 pairs the value at an index with the name and type at that same index.
 * Getters and a few setters give access afterwards, and getInitials derives initials from empName
 * on first use and caches them.
 */
package com.calnono.pos.cloud.services;

import com.calnono.pos.cloud.utils.MobileUtils;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CloudDeliveryEmployeeStatusBean implements KvmSerializable {

	/**
	 * Filled from the "active" property; isActive below is a separate field with its own property,
	 * and it is the one the isActive() getter returns.
	 */
	public boolean active;
	/**
	 * Built from a child SoapObject when present; stays null when the property is absent.
	 */
	public VectorCloudDriverappLocationBean aryCloudDriverappLocationBean;
	/**
	 * Private but still serialized at index 2, and reachable through its getter and setter.
	 */
	private long currentCoordinatesUpdateAsLong;
	public double currentLatitude;
	public double currentLongitude;
	public int deliveriesAssigned;
	public int deliveriesDelivered;
	public int deliveriesOutForDelivery;
	public long deliveriesOutTimeAsLong;
	public int deliveryInOutCD;
	public String empName;
	public long employeeCD;
	public String employeeColor;
	public boolean isActive;
	public long lastAssignedDateAsLong;
	/**
	 * Cache for getInitials; not in the SOAP property list, so it is never read from or written to
	 * a SoapObject.
	 */
	public String initials;
	private long nextDeliveryOrderTranscode;
	public long transcode;
	
	/**
	 * Computes initials from getEmpName() on the first call and keeps them, so later changes to
	 * empName do not refresh a non-null cached value; a null result is recomputed on every call.
	 */
	public String getInitials() {
		if (initials == null) {
			initials = MobileUtils.getInitials(getEmpName());
		}
		return initials;
	}

	/**
	 * Leaves every field at its Java default (false, 0, 0.0 or null), for beans built in code.
	 */
	public CloudDeliveryEmployeeStatusBean() {

	}

	/**
	 * Reads each property only when pc has it, so absent properties keep their Java default, and a
	 * null pc yields an all-default bean.
	 */
	public CloudDeliveryEmployeeStatusBean(SoapObject pc){
		if (pc == null)
			return;
		
		if (pc.hasProperty("active"))
		{
			Object obj = pc.getProperty("active");
			// This is an exact class match, so only a plain SoapPrimitive is parsed from its text;
			// a value already of the right boxed type is taken directly, and anything else leaves
			// the field unchanged.
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				// Boolean.parseBoolean is true only for "true" in any letter case, so text such as
				// "1" or "yes" gives false.
				active = Boolean.parseBoolean(primitive.toString());
				}
			else if (obj!= null && obj instanceof Boolean){
				active = ((Boolean) obj).booleanValue();
				}
		}
		
		if (pc.hasProperty("aryCloudDriverappLocationBean"))
		{
			// The cast throws ClassCastException when the property is not a SoapObject; a null
			// value is passed on to the vector constructor as null.
			SoapObject soapObject =(SoapObject)pc.getProperty("aryCloudDriverappLocationBean");
			aryCloudDriverappLocationBean = new VectorCloudDriverappLocationBean(soapObject);
		}
		
		if (pc.hasProperty("currentCoordinatesUpdateAsLong"))
		{
			Object obj = pc.getProperty("currentCoordinatesUpdateAsLong");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				// Text that is not a valid long makes Long.parseLong throw NumberFormatException,
				// which aborts the whole constructor with later fields unread; the same holds for
				// each numeric parse below.
				currentCoordinatesUpdateAsLong = Long.parseLong(primitive.toString());
				}
			else if (obj!= null && obj instanceof Number){
				currentCoordinatesUpdateAsLong = ((Number) obj).longValue();
				}
		}
		
		if (pc.hasProperty("currentLatitude"))
		{
			Object obj = pc.getProperty("currentLatitude");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				currentLatitude = Double.parseDouble(primitive.toString());
				}
			else if (obj!= null && obj instanceof Number){
				// A value that arrives as a Number is converted by its own doubleValue, so an
				// Integer 45 becomes 45.0.
				currentLatitude = ((Number) obj).doubleValue();
				}
		}
		
		if (pc.hasProperty("currentLongitude"))
		{
			Object obj = pc.getProperty("currentLongitude");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				currentLongitude = Double.parseDouble(primitive.toString());
				}
			else if (obj!= null && obj instanceof Number){
				currentLongitude = ((Number) obj).doubleValue();
				}
		}
		
		if (pc.hasProperty("deliveriesAssigned"))
		{
			// For example, a primitive whose text is "7" sets deliveriesAssigned to 7, while text
			// like "7.0" throws.
			Object obj = pc.getProperty("deliveriesAssigned");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				deliveriesAssigned = Integer.parseInt(primitive.toString());
				}
			else if (obj!= null && obj instanceof Number){
				// intValue truncates, so a Double 3.9 delivered here becomes 3, and a Long beyond
				// int range wraps.
				deliveriesAssigned = ((Number) obj).intValue();
				}
		}
		
		if (pc.hasProperty("deliveriesDelivered"))
		{
			Object obj = pc.getProperty("deliveriesDelivered");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				deliveriesDelivered = Integer.parseInt(primitive.toString());
				}
			else if (obj!= null && obj instanceof Number){
				deliveriesDelivered = ((Number) obj).intValue();
				}
		}
		
		if (pc.hasProperty("deliveriesOutForDelivery"))
		{
			Object obj = pc.getProperty("deliveriesOutForDelivery");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				deliveriesOutForDelivery = Integer.parseInt(primitive.toString());
				}
			else if (obj!= null && obj instanceof Number){
				deliveriesOutForDelivery = ((Number) obj).intValue();
				}
		}
		
		if (pc.hasProperty("deliveriesOutTimeAsLong"))
		{
			Object obj = pc.getProperty("deliveriesOutTimeAsLong");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				deliveriesOutTimeAsLong = Long.parseLong(primitive.toString());
				}
			else if (obj!= null && obj instanceof Number){
				deliveriesOutTimeAsLong = ((Number) obj).longValue();
				}
		}
		
		if (pc.hasProperty("deliveryInOutCD"))
		{
			Object obj = pc.getProperty("deliveryInOutCD");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				deliveryInOutCD = Integer.parseInt(primitive.toString());
				}
			else if (obj!= null && obj instanceof Number){
				deliveryInOutCD = ((Number) obj).intValue();
				}
		}
		
		if (pc.hasProperty("empName"))
		{
			Object obj = pc.getProperty("empName");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				// For strings the primitive's text is used as is, with no trimming.
				empName = primitive.toString();
				}
			else if (obj!= null && obj instanceof String){
				empName = (String)obj;
				}
		}
		
		if (pc.hasProperty("employeeCD"))
		{
			Object obj = pc.getProperty("employeeCD");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				employeeCD = Long.parseLong(primitive.toString());
				}
			else if (obj!= null && obj instanceof Number){
				employeeCD = ((Number) obj).longValue();
				}
		}
		
		if (pc.hasProperty("employeeColor"))
		{
			Object obj = pc.getProperty("employeeColor");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				employeeColor = primitive.toString();
				}
			else if (obj!= null && obj instanceof String){
				employeeColor = (String)obj;
				}
		}
		
		if (pc.hasProperty("isActive"))
		{
			Object obj = pc.getProperty("isActive");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				isActive = Boolean.parseBoolean(primitive.toString());
				}
			else if (obj!= null && obj instanceof Boolean){
				isActive = ((Boolean) obj).booleanValue();
				}
		}
		
		if (pc.hasProperty("lastAssignedDateAsLong"))
		{
			Object obj = pc.getProperty("lastAssignedDateAsLong");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				lastAssignedDateAsLong = Long.parseLong(primitive.toString());
				}
			else if (obj!= null && obj instanceof Number){
				lastAssignedDateAsLong = ((Number) obj).longValue();
				}
		}

		if (pc.hasProperty("nextDeliveryOrderTranscode"))
		{
			Object obj = pc.getProperty("nextDeliveryOrderTranscode");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				nextDeliveryOrderTranscode = Long.parseLong(primitive.toString());
				}
			else if (obj!= null && obj instanceof Number){
				nextDeliveryOrderTranscode = ((Number) obj).longValue();
				}
		}
		
		if (pc.hasProperty("transcode"))
		{
			Object obj = pc.getProperty("transcode");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				transcode = Long.parseLong(primitive.toString());
				}
			else if (obj!= null && obj instanceof Number){
				transcode = ((Number) obj).longValue();
				}
		}		

	}

	@Override
	public Object getProperty(int index) {
		// Returns each field boxed at its wire index; any index outside 0 to 16 yields null.
		switch(index){
			case 0: return active;
			case 1: return aryCloudDriverappLocationBean;
			case 2: return currentCoordinatesUpdateAsLong;
			case 3: return currentLatitude;
			case 4: return currentLongitude;
			case 5: return deliveriesAssigned;
			case 6: return deliveriesDelivered;
			case 7: return deliveriesOutForDelivery;
			case 8: return deliveriesOutTimeAsLong;
			case 9: return deliveryInOutCD;
			case 10: return empName;
			case 11: return employeeCD;
			case 12: return employeeColor;
			case 13: return isActive;
			case 14: return lastAssignedDateAsLong;
			case 15: return nextDeliveryOrderTranscode;
			case 16: return transcode;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {

		// Must equal the number of cases in getProperty and getPropertyInfo; raising it without
		// adding both cases would expose an index that has no value and no name.
		return 17;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// Sets the wire name and type ksoap2 uses for the value at the same index in getProperty;
		// an index outside 0 to 16 leaves info untouched.
		switch(index){
			case 0:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "active";
				break;
			case 1:
				// Declares the location list with ksoap2's vector type, matching the
				// VectorCloudDriverappLocationBean held in the field.
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "aryCloudDriverappLocationBean";
				break;
			case 2:
				info.type = PropertyInfo.LONG_CLASS;
				info.name = "currentCoordinatesUpdateAsLong";
				break;
			case 3:
				// Latitude and longitude are described as Double, matching the boxed doubles
				// getProperty returns for them.
				info.type = Double.class;
				info.name = "currentLatitude";
				break;
			case 4:
				info.type = Double.class;
				info.name = "currentLongitude";
				break;
			case 5:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "deliveriesAssigned";
				break;
			case 6:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "deliveriesDelivered";
				break;
			case 7:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "deliveriesOutForDelivery";
				break;
			case 8:
				info.type = Long.class;
				info.name = "deliveriesOutTimeAsLong";
				break;
			case 9:
				info.type = PropertyInfo.INTEGER_CLASS;
				info.name = "deliveryInOutCD";
				break;
			case 10:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "empName";
				break;
			case 11:
				info.type = Long.class;
				info.name = "employeeCD";
				break;
			case 12:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "employeeColor";
				break;
			case 13:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "isActive";
				break;
			case 14:
				info.type = Long.class;
				info.name = "lastAssignedDateAsLong";
				break;
			case 15:
				info.type = Long.class;
				info.name = "nextDeliveryOrderTranscode";
				break;
			case 16:
				info.type = Long.class;
				info.name = "transcode";
				break;
		}

	}

	@Override
	public void setProperty(int index, Object value) {


	}

	public double getCurrentLatitude() {
		return currentLatitude;
	}

	public double getCurrentLongitude() {
		return currentLongitude;
	}

	public int getDeliveriesAssigned() {
		return deliveriesAssigned;
	}

	public int getDeliveriesDelivered() {
		return deliveriesDelivered;
	}

	public int getDeliveriesOutForDelivery() {
		return deliveriesOutForDelivery;
	}

	public long getDeliveriesOutTimeAsLong() {
		return deliveriesOutTimeAsLong;
	}

	public int getDeliveryInOutCD() {
		return deliveryInOutCD;
	}

	public String getEmpName() {
		return empName;
	}

	public long getEmployeeCD() {
		return employeeCD;
	}

	public String getEmployeeColor() {
		return employeeColor;
	}

	/**
	 * Reads the isActive field; the separate active field has no getter and is reached only
	 * directly.
	 */
	public boolean isActive() {
		return isActive;
	}

	public long getLastAssignedDateAsLong() {
		return lastAssignedDateAsLong;
	}

	public long getTranscode() {
		return transcode;
	}

	public long getCurrentCoordinatesUpdateAsLong() {
		return currentCoordinatesUpdateAsLong;
	}
	
	/**
	 * Replaces the value that getProperty sends at index 2 on the next serialization.
	 */
	public void setCurrentCoordinatesUpdateAsLong(long currentCoordinatesUpdateAsLong) {
		this.currentCoordinatesUpdateAsLong = currentCoordinatesUpdateAsLong;
	}

	public long getNextDeliveryOrderTranscode() {
		return nextDeliveryOrderTranscode;
	}
	
	public void setNextDeliveryOrderTranscode(long nextDeliveryOrderTranscode) {
		this.nextDeliveryOrderTranscode = nextDeliveryOrderTranscode;
	}
	
	public void setDeliveriesOutTimeAsLong(long deliveriesOutTimeAsLong) {
		this.deliveriesOutTimeAsLong = deliveriesOutTimeAsLong;
	}
	
	public void setDeliveryInOutCD(int deliveryInOutCD) {
		this.deliveryInOutCD = deliveryInOutCD;
	}

	/**
	 * Returns the stored reference, so changes made through it also change this bean.
	 */
	public VectorCloudDriverappLocationBean getAryCloudDriverappLocationBean() {
		return aryCloudDriverappLocationBean;
	}
	
	public void setAryCloudDriverappLocationBean(VectorCloudDriverappLocationBean aryCloudDriverappLocationBean) {
		this.aryCloudDriverappLocationBean = aryCloudDriverappLocationBean;
	}
	
}
