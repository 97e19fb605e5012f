/*
 * Holds one delivery-surcharge record exchanged over SOAP through the ksoap2 library. The
 * SoapObject constructor copies each of the eight named properties into a public field. The
 * KvmSerializable methods hand the same fields back to the serializer by position, so
 * getPropertyCount, getProperty and getPropertyInfo must agree on one index order. Fields can also
 * be changed directly or through the setters, and no method checks ranges or relations between
 * fields.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class DeliverySurchargeWSBean implements KvmSerializable
{
	public double applyToOrderLessThan;
	public int businessID;
	public int deliverySurchargeCD;
	public double distanceFrmRest;
	public double fixedAmt;
	public boolean isFixedAmt;
	public double maxCharge;
	public double percentageAmt;
	
	public DeliverySurchargeWSBean()
	{
		
	}
	
	/**
	 * Each property is read only when hasProperty reports it, so an absent or null property keeps
	 * its Java default of 0, 0.0 or false. A null obj returns at once and gives the same
	 * all-default bean as the no-argument constructor.
	 */
	public DeliverySurchargeWSBean(SoapObject obj)
	{
		if (obj == null)
			return;
		if (obj.hasProperty("applyToOrderLessThan"))
		{
			Object value = obj.getProperty("applyToOrderLessThan");
			// The exact-class test matches only SoapPrimitive itself, and its text is parsed. For
			// example, "12.5" gives 12.5, while non-numeric text throws NumberFormatException out
			// of the constructor, so no bean is built.
			if (value != null && value.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) value;
				applyToOrderLessThan = Double.parseDouble(primitive.toString());
			}
			else if (value != null && value instanceof Number)
			{
				applyToOrderLessThan = ((Number)value).doubleValue();
			}
		}
		if (obj.hasProperty("businessID"))
		{
			Object value = obj.getProperty("businessID");
			if (value != null && value.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) value;
				// Integer.parseInt accepts only whole-number text, so a value sent as "3.0" throws
				// instead of truncating, whereas a Number value on the next branch is truncated by
				// intValue.
				businessID = Integer.parseInt(primitive.toString());
			}
			else if (value != null && value instanceof Number)
			{
				businessID = ((Number)value).intValue();
			}
		}
		if (obj.hasProperty("deliverySurchargeCD"))
		{
			Object value = obj.getProperty("deliverySurchargeCD");
			if (value != null && value.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) value;
				deliverySurchargeCD = Integer.parseInt(primitive.toString());
			}
			else if (value != null && value instanceof Number)
			{
				deliverySurchargeCD = ((Number)value).intValue();
			}
		}
		if (obj.hasProperty("distanceFrmRest"))
		{
			Object value = obj.getProperty("distanceFrmRest");
			if (value != null && value.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) value;
				distanceFrmRest = Double.parseDouble(primitive.toString());
			}
			else if (value != null && value instanceof Number)
			{
				distanceFrmRest = ((Number)value).doubleValue();
			}
		}
		if (obj.hasProperty("fixedAmt"))
		{
			Object value = obj.getProperty("fixedAmt");
			if (value != null && value.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) value;
				fixedAmt = Double.parseDouble(primitive.toString());
			}
			else if (value != null && value instanceof Number)
			{
				fixedAmt = ((Number)value).doubleValue();
			}
		}
		if (obj.hasProperty("isFixedAmt"))
		{
			Object value = obj.getProperty("isFixedAmt");
			if (value != null && value.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) value;
				// Boolean.parseBoolean yields true only for the text "true" in any letter case;
				// "1" or "yes" give false without error.
				isFixedAmt = Boolean.parseBoolean(primitive.toString());
			}
			else if (value != null && value instanceof Boolean)
			{
				isFixedAmt = (Boolean)value;
			}
		}
		if (obj.hasProperty("maxCharge"))
		{
			Object value = obj.getProperty("maxCharge");
			if (value != null && value.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) value;
				maxCharge = Double.parseDouble(primitive.toString());
			}
			else if (value != null && value instanceof Number)
			{
				maxCharge = ((Number)value).doubleValue();
			}
		}
		if (obj.hasProperty("percentageAmt"))
		{
			Object value = obj.getProperty("percentageAmt");
			if (value != null && value.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive primitive =(SoapPrimitive) value;
				percentageAmt = Double.parseDouble(primitive.toString());
			}
			else if (value != null && value instanceof Number)
			{
				percentageAmt = ((Number)value).doubleValue();
			}
		}
	}

	@Override
	public Object getProperty(int which) {
		// Index order must match getPropertyInfo: index 5 returns isFixedAmt boxed as a Boolean
		// and is described there as BOOLEAN_CLASS named isFixedAmt. Indices outside 0 to 7 return
		// null.
		switch (which)
		{
		case 0: return applyToOrderLessThan;
		case 1: return businessID;
		case 2: return deliverySurchargeCD;
		case 3: return distanceFrmRest;
		case 4: return fixedAmt;
		case 5: return isFixedAmt;
		case 6: return maxCharge;
		case 7: return percentageAmt;
		default: return null;
		}
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases in getProperty and getPropertyInfo, since ksoap2 asks for
		// indices 0 up to this count minus one.
		return 8;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		// Double fields are declared with Double.class and int fields with
		// PropertyInfo.INTEGER_CLASS; an unknown index leaves info as it was passed in.
		switch (index)
		{
		case 0: info.type = Double.class; info.name = "applyToOrderLessThan"; break;
		case 1: info.type = PropertyInfo.INTEGER_CLASS; info.name = "businessID"; break;
		case 2: info.type = PropertyInfo.INTEGER_CLASS; info.name = "deliverySurchargeCD"; break;
		case 3: info.type = Double.class; info.name = "distanceFrmRest"; break;
		case 4: info.type = Double.class; info.name = "fixedAmt"; break;
		case 5: info.type = PropertyInfo.BOOLEAN_CLASS; info.name = "isFixedAmt"; break;
		case 6: info.type = Double.class; info.name = "maxCharge"; break;
		case 7: info.type = Double.class; info.name = "percentageAmt"; break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		
	}

	public double getApplyToOrderLessThan() {
		return applyToOrderLessThan;
	}

	public void setApplyToOrderLessThan(double applyToOrderLessThan) {
		this.applyToOrderLessThan = applyToOrderLessThan;
	}

	public int getBusinessID() {
		return businessID;
	}

	public void setBusinessID(int businessID) {
		this.businessID = businessID;
	}

	public int getDeliverySurchargeCD() {
		return deliverySurchargeCD;
	}

	public void setDeliverySurchargeCD(int deliverySurchargeCD) {
		this.deliverySurchargeCD = deliverySurchargeCD;
	}

	public double getDistanceFrmRest() {
		return distanceFrmRest;
	}

	public void setDistanceFrmRest(double distanceFrmRest) {
		this.distanceFrmRest = distanceFrmRest;
	}

	public double getFixedAmt() {
		return fixedAmt;
	}

	public void setFixedAmt(double fixedAmt) {
		this.fixedAmt = fixedAmt;
	}

	public boolean isFixedAmt() {
		return isFixedAmt;
	}

	/**
	 * Overloads setFixedAmt(double) by parameter type only: setFixedAmt(true) sets the isFixedAmt
	 * flag, while setFixedAmt(5) widens the int to double and sets fixedAmt to 5.0.
	 */
	public void setFixedAmt(boolean isFixedAmt) {
		this.isFixedAmt = isFixedAmt;
	}

	public double getMaxCharge() {
		return maxCharge;
	}

	public void setMaxCharge(double maxCharge) {
		this.maxCharge = maxCharge;
	}

	public double getPercentageAmt() {
		return percentageAmt;
	}

	public void setPercentageAmt(double percentageAmt) {
		this.percentageAmt = percentageAmt;
	}
	
	

}
