/*
 * Holds one coupon qualification record exchanged with a SOAP service through the ksoap2 library.
 * The SoapObject constructor copies each named property it finds into the matching public field.
 * It accepts either a SoapPrimitive, whose text is parsed, or a value that is already a Boolean or
 * Number. For sending, ksoap2 walks the object by index: getPropertyCount gives 13,
 * getPropertyInfo supplies each index's wire name and type, and getProperty returns its value, so
 * the three methods must keep the same index order. The class also implements Serializable, so
 * instances can be written with Java serialization.
 */
package com.calnono.pos.cloud.services;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CouponQualsBean implements KvmSerializable, Serializable {

	public boolean anyGroup;
	public boolean anyItem;
	public int couponHeaderCD;
	public int couponQualsCD;
	public boolean exclusion;
	public boolean isDeleted;
	public int menuGroupCD;
	public int menuItemCD;
	public int quantity;
	public boolean rowInserted;
	public boolean rowUpdated;
	public int subGroupCD;
	public long updateTimestamp;


	/**
	 * Leaves every field at its Java default of false or 0, the same values the SoapObject
	 * constructor keeps for absent properties.
	 */
	public CouponQualsBean() {
		super();
	}

	/**
	 * Fields are filled one at a time. A property that is missing, null, or of an unexpected type
	 * leaves its field at the default instead of failing.
	 */
	public CouponQualsBean(SoapObject soapObject) {
		super();

		// A null source gives an all-default bean, just as the no-arg constructor does.
		if(soapObject == null)
		{
			return;
		}
		if(soapObject.hasProperty("anyGroup"))
		{
			Object obj = soapObject.getProperty("anyGroup");
			// The exact class comparison sends only a plain SoapPrimitive down the text-parsing
			// path; any other value falls through to the instanceof check below.
			if(obj!= null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				// Boolean.parseBoolean gives true only for the text "true" in any letter case, so
				// "1" or "yes" become false.
				this.anyGroup = Boolean.parseBoolean(j.toString());
			}
			else if (obj != null && obj instanceof Boolean){
				this.anyGroup = (Boolean) obj;
			}
		}
		if(soapObject.hasProperty("anyItem"))
		{
			Object obj = soapObject.getProperty("anyItem");
			if(obj!= null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.anyItem = Boolean.parseBoolean(j.toString());
			}
			else if (obj != null && obj instanceof Boolean){
				this.anyItem = (Boolean) obj;
			}
		}
		if(soapObject.hasProperty("couponHeaderCD"))
		{
			Object obj = soapObject.getProperty("couponHeaderCD");
			if(obj!= null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				// Integer.parseInt throws NumberFormatException on text that is not a decimal int,
				// such as "" or "3.5". The exception escapes the constructor, so no bean is built.
				this.couponHeaderCD =Integer.parseInt(j.toString());
			}
			else if (obj != null && obj instanceof Number){
				// A typed number is narrowed with intValue, so a Long outside the int range wraps;
				// for example, 4294967297 becomes 1.
				this.couponHeaderCD = ((Number) obj).intValue();
			}
		}
		if(soapObject.hasProperty("couponQualsCD"))
		{
			Object obj = soapObject.getProperty("couponQualsCD");
			if(obj!= null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.couponQualsCD =Integer.parseInt(j.toString());
			}
			else if (obj != null && obj instanceof Number){
				this.couponQualsCD = ((Number) obj).intValue();
			}
		}
		if(soapObject.hasProperty("exclusion"))
		{
			Object obj = soapObject.getProperty("exclusion");
			if(obj!= null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.exclusion = Boolean.parseBoolean(j.toString());
			}
			else if (obj != null && obj instanceof Boolean){
				this.exclusion = (Boolean) obj;
			}
		}
		if(soapObject.hasProperty("isDeleted"))
		{
			Object obj = soapObject.getProperty("isDeleted");
			if(obj!= null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.isDeleted = Boolean.parseBoolean(j.toString());
			}
			else if (obj != null && obj instanceof Boolean){
				this.isDeleted = (Boolean) obj;
			}
		}
		if(soapObject.hasProperty("menuGroupCD"))
		{
			Object obj = soapObject.getProperty("menuGroupCD");
			if(obj!= null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.menuGroupCD =Integer.parseInt(j.toString());
			}
			else if (obj != null && obj instanceof Number){
				this.menuGroupCD = ((Number) obj).intValue();
			}
		}
		if(soapObject.hasProperty("menuItemCD"))
		{
			Object obj = soapObject.getProperty("menuItemCD");
			if(obj!= null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.menuItemCD =Integer.parseInt(j.toString());
			}
			else if (obj != null && obj instanceof Number){
				this.menuItemCD = ((Number) obj).intValue();
			}
		}
		if(soapObject.hasProperty("quantity"))
		{
			Object obj = soapObject.getProperty("quantity");
			if(obj!= null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.quantity =Integer.parseInt(j.toString());
			}
			else if (obj != null && obj instanceof Number){
				this.quantity = ((Number) obj).intValue();
			}
		}
		if(soapObject.hasProperty("rowInserted"))
		{
			Object obj = soapObject.getProperty("rowInserted");
			if(obj!= null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.rowInserted = Boolean.parseBoolean(j.toString());
			}
			else if (obj != null && obj instanceof Boolean){
				this.rowInserted = (Boolean) obj;
			}
		}
		if(soapObject.hasProperty("rowUpdated"))
		{
			Object obj = soapObject.getProperty("rowUpdated");
			if(obj!= null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.rowUpdated = Boolean.parseBoolean(j.toString());
			}
			else if (obj != null && obj instanceof Boolean){
				this.rowUpdated = (Boolean) obj;
			}
		}
		if(soapObject.hasProperty("subGroupCD"))
		{
			Object obj = soapObject.getProperty("subGroupCD");
			if(obj!= null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.subGroupCD =Integer.parseInt(j.toString());
			}
			else if (obj != null && obj instanceof Number){
				this.subGroupCD = ((Number) obj).intValue();
			}
		}
		if(soapObject.hasProperty("updateTimestamp"))
		{
			Object obj = soapObject.getProperty("updateTimestamp");
			if(obj!= null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				// updateTimestamp is the only long field. It is parsed with Long.parseLong, so
				// values beyond the int range are kept whole.
				this.updateTimestamp =Long.parseLong(j.toString());
			}
			else if (obj != null && obj instanceof Number){
				this.updateTimestamp = ((Number) obj).longValue();
			}
		}
	}

	/**
	 * Indexes follow the alphabetical order of the property names and must match getPropertyInfo.
	 * Primitive fields come back boxed as Boolean, Integer or Long.
	 */
	@Override
	public Object getProperty(int index) {
		switch(index){
		case 0:
			return this.anyGroup;
		case 1:
			return this.anyItem;
		case 2:
			return this.couponHeaderCD;
		case 3:
			return this.couponQualsCD;
		case 4:
			return this.exclusion;
		case 5:
			return this.isDeleted;
		case 6:
			return this.menuGroupCD;
		case 7:
			return this.menuItemCD;
		case 8:
			return this.quantity;
		case 9:
			return this.rowInserted;
		case 10:
			return this.rowUpdated;
		case 11:
			return this.subGroupCD;
		case 12:
			return this.updateTimestamp;
		}
		// Any index outside 0 to 12 returns null.
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases in getProperty and getPropertyInfo, because ksoap2 asks
		// only for indexes below this count.
		return 13;
	}

	@Override
	public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties,
			PropertyInfo info) {
		// Fills the caller's PropertyInfo in place and never reads the properties table. An index
		// outside 0 to 12 leaves info unchanged.
		switch(index){
		case 0:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "anyGroup";
			break;
		case 1:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name  = "anyItem";
			break;
		case 2:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name  = "couponHeaderCD";
			break;
		case 3:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name  = "couponQualsCD";
			break;
		case 4:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name  = "exclusion";
			break;
		case 5:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name  = "isDeleted";
			break;
		case 6:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name  = "menuGroupCD";
			break;
		case 7:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name  = "menuItemCD";
			break;
		case 8:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name  = "quantity";
			break;
		case 9:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name  = "rowInserted";
			break;
		case 10:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name  = "rowUpdated";
			break;
		case 11:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name  = "subGroupCD";
			break;
		case 12:
			// Long.class marks the single 64-bit value, while the int fields use INTEGER_CLASS.
			info.type = Long.class;
			info.name  = "updateTimestamp";
			break;
		}
		
	}

	@Override
	public void setProperty(int index, Object value) {

	}

	public boolean getAnyGroup() {
		return this.anyGroup;
	}

	public void setAnyGroup(boolean anyGroup) {
		this.anyGroup = anyGroup;
	}

	public boolean getAnyItem() {
		return this.anyItem;
	}

	public void setAnyItem(boolean anyItem) {
		this.anyItem = anyItem;
	}

	public int getCouponHeaderCD() {
		return this.couponHeaderCD;
	}

	public void setCouponHeaderCD(int couponHeaderCD) {
		this.couponHeaderCD = couponHeaderCD;
	}

	public int getCouponQualsCD() {
		return this.couponQualsCD;
	}

	public void setCouponQualsCD(int couponQualsCD) {
		this.couponQualsCD = couponQualsCD;
	}

	public boolean getExclusion() {
		return this.exclusion;
	}

	public void setExclusion(boolean exclusion) {
		this.exclusion = exclusion;
	}

	/**
	 * This getter and setter drop the "is" prefix that the isDeleted field and its wire name
	 * carry.
	 */
	public boolean getDeleted() {
		return this.isDeleted;
	}

	public void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	public int getMenuGroupCD() {
		return this.menuGroupCD;
	}

	public void setMenuGroupCD(int menuGroupCD) {
		this.menuGroupCD = menuGroupCD;
	}

	public int getMenuItemCD() {
		return this.menuItemCD;
	}

	public void setMenuItemCD(int menuItemCD) {
		this.menuItemCD = menuItemCD;
	}

	public int getQuantity() {
		return this.quantity;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	/**
	 * rowInserted and rowUpdated use is-style getters, unlike the get-style getters of the other
	 * boolean fields.
	 */
	public boolean isRowInserted() {
		return this.rowInserted;
	}

	public void setRowInserted(boolean rowInserted) {
		this.rowInserted = rowInserted;
	}

	public boolean isRowUpdated() {
		return this.rowUpdated;
	}

	public void setRowUpdated(boolean rowUpdated) {
		this.rowUpdated = rowUpdated;
	}

	public int getSubGroupCD() {
		return this.subGroupCD;
	}

	public void setSubGroupCD(int subGroupCD) {
		this.subGroupCD = subGroupCD;
	}

	public long getUpdateTimestamp() {
		return this.updateTimestamp;
	}

	public void setUpdateTimestamp(long updateTimestamp) {
		this.updateTimestamp = updateTimestamp;
	}
	
}
