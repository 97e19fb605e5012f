/*
 * Carries one discount redemption record between the app and a SOAP service through the ksoap2
 * serialization hooks, and the whole object can also be written with standard Java serialization.
 * Incoming data goes through the SoapObject constructor, which copies each named property it finds
 * into a public field, converting text or boxed values. Outgoing data goes through
 * getPropertyCount, getPropertyInfo and getProperty, which ksoap2 calls by index 0 to 36, so all
 * three must agree on the same index-to-field order. A clock-based id and a lazily built Date sit
 * beside the 37 indexed properties and are not among them. Plain getters and setters wrap the
 * public fields.
 */
package com.calnono.pos.cloud.services;

import java.io.Serializable;
import java.util.Date;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Implements KvmSerializable, so ksoap2 can read and write it field by field through indexes, and
 * Serializable, so the whole object can be written to a Java object stream; the public fields and
 * the accessors below share the same storage.
 */
public class DiscountRedemptionBean implements KvmSerializable, Serializable {
	/** SOAP serializable class for Discount Redemption data */
	
	private static final long serialVersionUID = 1L;
	/**
	 * Local identifier stamped by setUniqueID; it is not one of the 37 indexed properties, so
	 * getProperty never returns it, and it stays 0 until setUniqueID is called.
	 */
	private long uniqueID;
	
	
	// custom setters and getters
	// ---------------------------------------------------------------------------------------------
	public void setUniqueID() {
		// Uses the wall clock in milliseconds as the id, so the value depends only on when the
		// call happens and two beans stamped in the same millisecond get equal ids; calling it
		// again overwrites the earlier id.
		this.uniqueID = System.currentTimeMillis();	
	}

	public long getUniqueID() {
		return uniqueID;
	}


	/**
	 * Cache for getDiscountRedemptionDate; being transient it is skipped by Java serialization, so
	 * after an object is read back it is null and gets rebuilt from discountRdDateAsLong on the
	 * next call.
	 */
	private transient Date redemptionDate;

	/**
	 * Builds the Date on the first call from discountRdDateAsLong, read as milliseconds since the
	 * epoch, then keeps returning that same cached instance. A later setDiscountRdDateAsLong does
	 * not refresh it, so set the long before the first call. For example 1000 yields a Date one
	 * second past the epoch, and an unset field of 0 yields the epoch itself.
	 */
	public Date getDiscountRedemptionDate() {
		if (redemptionDate == null)
			redemptionDate = new Date(discountRdDateAsLong);
		return redemptionDate;
	}
	// ---------------------------------------------------------------------------------------------


 	public DiscountRedemptionBean() {
 	}
 	
	/**
	 * Fills fields from a ksoap2 response object. Each property is optional, and an absent, null
	 * or differently typed value leaves its field at the Java default of 0, false or null.
	 */
	public DiscountRedemptionBean(SoapObject soapObject) {
		// A null argument gives the same all-default bean as the no-argument constructor instead
		// of failing.
		if (soapObject == null) 
			return;
		
		// Every block below follows one pattern: check the name with hasProperty, fetch the value,
		// then either parse the text of a SoapPrimitive or unbox an already typed value. For
		// example a primitive whose text is 42 sets businessID to 42L.
		if (soapObject.hasProperty("businessID")) {
			Object obj = soapObject.getProperty("businessID");
			// The exact class test excludes SoapPrimitive subclasses. Text that is not a plain
			// integer, such as 12.5 or an empty string, makes Long.parseLong throw
			// NumberFormatException, which leaves the constructor and discards the partly filled
			// bean.
			if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				businessID = Long.parseLong(j.toString());
			} else if (obj!= null && obj instanceof Number){
				businessID = ((Number) obj).longValue();
			}
		}
		

 		if (soapObject.hasProperty("couponHeaderCD")) {
			Object obj = soapObject.getProperty("couponHeaderCD");
			if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				couponHeaderCD = Long.parseLong(j.toString());
			} else if (obj!= null && obj instanceof Number){
				couponHeaderCD = ((Number) obj).longValue();
			}
		}
		

 		if (soapObject.hasProperty("couponType")) {
			Object obj = soapObject.getProperty("couponType");
			if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				// Integer.parseInt throws for text outside the int range, such as 3000000000,
				// while the Number branch below narrows with intValue and wraps a large long
				// without an error.
				couponType = Integer.parseInt(j.toString());
			} else if (obj!= null && obj instanceof Number){
				couponType = ((Number) obj).intValue();
			}
		}
		

 		if (soapObject.hasProperty("discountName")) {
			Object obj = soapObject.getProperty("discountName");
			if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				// String properties take the SoapPrimitive text as it is, with no trimming, and a
				// value that is already a String is cast directly.
				discountName = j.toString();
			} else if (obj!= null && obj instanceof String){
				discountName = (String) obj;
			}
		}
		

 		if (soapObject.hasProperty("discountRdDateAsLong")) {
			Object obj = soapObject.getProperty("discountRdDateAsLong");
			if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				// The raw long is stored unchanged; the cached Date is built from it only when
				// getDiscountRedemptionDate is first called.
				discountRdDateAsLong = Long.parseLong(j.toString());
			} else if (obj!= null && obj instanceof Number){
				discountRdDateAsLong = ((Number) obj).longValue();
			}
		}
		

 		if (soapObject.hasProperty("discountRedemptionCD")) {
			Object obj = soapObject.getProperty("discountRedemptionCD");
			if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				discountRedemptionCD = Long.parseLong(j.toString());
			} else if (obj!= null && obj instanceof Number){
				discountRedemptionCD = ((Number) obj).longValue();
			}
		}
		

 		if (soapObject.hasProperty("employeeCDWhoRecDiscount")) {
			Object obj = soapObject.getProperty("employeeCDWhoRecDiscount");
			if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				employeeCDWhoRecDiscount = Long.parseLong(j.toString());
			} else if (obj!= null && obj instanceof Number){
				employeeCDWhoRecDiscount = ((Number) obj).longValue();
			}
		}
		

 		if (soapObject.hasProperty("employeeNameWhoRecDiscount")) {
			Object obj = soapObject.getProperty("employeeNameWhoRecDiscount");
			if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				employeeNameWhoRecDiscount = j.toString();
			} else if (obj!= null && obj instanceof String){
				employeeNameWhoRecDiscount = (String) obj;
			}
		}
		

 		if (soapObject.hasProperty("fRTax1Amount")) {
			Object obj = soapObject.getProperty("fRTax1Amount");
			if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				// Decimal fields accept any text Double.parseDouble does, including exponent
				// forms, so 1.5E2 gives 150.0; the Number branch widens with doubleValue.
				fRTax1Amount = Double.parseDouble(j.toString());
			} else if (obj!= null && obj instanceof Number){
				fRTax1Amount = ((Number) obj).doubleValue();
			}
		}
		

 		if (soapObject.hasProperty("isAutoRedeem")) {
			Object obj = soapObject.getProperty("isAutoRedeem");
			if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				// Boolean.parseBoolean returns true only for the text true in any letter case; any
				// other text, including 1 or yes, yields false rather than an error.
				isAutoRedeem = Boolean.parseBoolean(j.toString());
			} else if (obj!= null && obj instanceof Boolean){
				// The instanceof test above guarantees this cast succeeds, and the Boolean is
				// unboxed into the primitive field.
				isAutoRedeem = (Boolean) obj;
			}
		}
		

 		if (soapObject.hasProperty("isCashOffNoCoupon")) {
			Object obj = soapObject.getProperty("isCashOffNoCoupon");
			if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				isCashOffNoCoupon = Boolean.parseBoolean(j.toString());
			} else if (obj!= null && obj instanceof Boolean){
				isCashOffNoCoupon = (Boolean) obj;
			}
		}
		

 		if (soapObject.hasProperty("isDeleted")) {
			Object obj = soapObject.getProperty("isDeleted");
			if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				isDeleted = Boolean.parseBoolean(j.toString());
			} else if (obj!= null && obj instanceof Boolean){
				isDeleted = (Boolean) obj;
			}
		}
		

 		if (soapObject.hasProperty("isDiscountItem")) {
			Object obj = soapObject.getProperty("isDiscountItem");
			if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				isDiscountItem = Boolean.parseBoolean(j.toString());
			} else if (obj!= null && obj instanceof Boolean){
				isDiscountItem = (Boolean) obj;
			}
		}
		

 		if (soapObject.hasProperty("isDiscountOrder")) {
			Object obj = soapObject.getProperty("isDiscountOrder");
			if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				isDiscountOrder = Boolean.parseBoolean(j.toString());
			} else if (obj!= null && obj instanceof Boolean){
				isDiscountOrder = (Boolean) obj;
			}
		}
		

 		if (soapObject.hasProperty("isEmployeeDiscount")) {
			Object obj = soapObject.getProperty("isEmployeeDiscount");
			if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				isEmployeeDiscount = Boolean.parseBoolean(j.toString());
			} else if (obj!= null && obj instanceof Boolean){
				isEmployeeDiscount = (Boolean) obj;
			}
		}
		

 		if (soapObject.hasProperty("isFundRaiser")) {
			Object obj = soapObject.getProperty("isFundRaiser");
			if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				isFundRaiser = Boolean.parseBoolean(j.toString());
			} else if (obj!= null && obj instanceof Boolean){
				isFundRaiser = (Boolean) obj;
			}
		}
		

 		if (soapObject.hasProperty("isLoyaltyRedemption")) {
			Object obj = soapObject.getProperty("isLoyaltyRedemption");
			if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				isLoyaltyRedemption = Boolean.parseBoolean(j.toString());
			} else if (obj!= null && obj instanceof Boolean){
				isLoyaltyRedemption = (Boolean) obj;
			}
		}
		

 		if (soapObject.hasProperty("isSystemCashOff")) {
			Object obj = soapObject.getProperty("isSystemCashOff");
			if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				isSystemCashOff = Boolean.parseBoolean(j.toString());
			} else if (obj!= null && obj instanceof Boolean){
				isSystemCashOff = (Boolean) obj;
			}
		}
		

 		if (soapObject.hasProperty("isSystemComp")) {
			Object obj = soapObject.getProperty("isSystemComp");
			if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				isSystemComp = Boolean.parseBoolean(j.toString());
			} else if (obj!= null && obj instanceof Boolean){
				isSystemComp = (Boolean) obj;
			}
		}
		

 		if (soapObject.hasProperty("isSystemPercentOff")) {
			Object obj = soapObject.getProperty("isSystemPercentOff");
			if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				isSystemPercentOff = Boolean.parseBoolean(j.toString());
			} else if (obj!= null && obj instanceof Boolean){
				isSystemPercentOff = (Boolean) obj;
			}
		}
		

 		if (soapObject.hasProperty("isUpdated")) {
			Object obj = soapObject.getProperty("isUpdated");
			if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				isUpdated = Boolean.parseBoolean(j.toString());
			} else if (obj!= null && obj instanceof Boolean){
				isUpdated = (Boolean) obj;
			}
		}
		

 		if (soapObject.hasProperty("issuerEmpCD")) {
			Object obj = soapObject.getProperty("issuerEmpCD");
			if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				issuerEmpCD = Long.parseLong(j.toString());
			} else if (obj!= null && obj instanceof Number){
				issuerEmpCD = ((Number) obj).longValue();
			}
		}
		

 		if (soapObject.hasProperty("issuerEmpName")) {
			Object obj = soapObject.getProperty("issuerEmpName");
			if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				issuerEmpName = j.toString();
			} else if (obj!= null && obj instanceof String){
				issuerEmpName = (String) obj;
			}
		}
		

 		if (soapObject.hasProperty("loyaltyCD")) {
			Object obj = soapObject.getProperty("loyaltyCD");
			if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				loyaltyCD = Long.parseLong(j.toString());
			} else if (obj!= null && obj instanceof Number){
				loyaltyCD = ((Number) obj).longValue();
			}
		}
		

 		if (soapObject.hasProperty("loyaltyPointsRedeemed")) {
			Object obj = soapObject.getProperty("loyaltyPointsRedeemed");
			if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				loyaltyPointsRedeemed = Long.parseLong(j.toString());
			} else if (obj!= null && obj instanceof Number){
				loyaltyPointsRedeemed = ((Number) obj).longValue();
			}
		}
		

 		if (soapObject.hasProperty("orderEntityID")) {
			Object obj = soapObject.getProperty("orderEntityID");
			if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				orderEntityID = Long.parseLong(j.toString());
			} else if (obj!= null && obj instanceof Number){
				orderEntityID = ((Number) obj).longValue();
			}
		}
		

 		if (soapObject.hasProperty("orderHeaderTransCode")) {
			Object obj = soapObject.getProperty("orderHeaderTransCode");
			if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				orderHeaderTransCode = Long.parseLong(j.toString());
			} else if (obj!= null && obj instanceof Number){
				orderHeaderTransCode = ((Number) obj).longValue();
			}
		}
		

 		if (soapObject.hasProperty("promotionNote")) {
			Object obj = soapObject.getProperty("promotionNote");
			if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				promotionNote = j.toString();
			} else if (obj!= null && obj instanceof String){
				promotionNote = (String) obj;
			}
		}
		

 		if (soapObject.hasProperty("rdAmt_Discount")) {
			Object obj = soapObject.getProperty("rdAmt_Discount");
			if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				rdAmt_Discount = Double.parseDouble(j.toString());
			} else if (obj!= null && obj instanceof Number){
				rdAmt_Discount = ((Number) obj).doubleValue();
			}
		}
		

 		if (soapObject.hasProperty("rdAmt_Fundraiser")) {
			Object obj = soapObject.getProperty("rdAmt_Fundraiser");
			if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				rdAmt_Fundraiser = Double.parseDouble(j.toString());
			} else if (obj!= null && obj instanceof Number){
				rdAmt_Fundraiser = ((Number) obj).doubleValue();
			}
		}
		

 		if (soapObject.hasProperty("rdAmt_PercentOff")) {
			Object obj = soapObject.getProperty("rdAmt_PercentOff");
			if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				rdAmt_PercentOff = Double.parseDouble(j.toString());
			} else if (obj!= null && obj instanceof Number){
				rdAmt_PercentOff = ((Number) obj).doubleValue();
			}
		}
		

 		// The same boolean rule applies here: stackable stays false unless the incoming text is
 		// true in some letter case.
 		if (soapObject.hasProperty("stackable")) {
			Object obj = soapObject.getProperty("stackable");
			if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				stackable = Boolean.parseBoolean(j.toString());
			} else if (obj!= null && obj instanceof Boolean){
				stackable = (Boolean) obj;
			}
		}
		

 		if (soapObject.hasProperty("stationCD")) {
			Object obj = soapObject.getProperty("stationCD");
			if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				stationCD = Long.parseLong(j.toString());
			} else if (obj!= null && obj instanceof Number){
				stationCD = ((Number) obj).longValue();
			}
		}
		

 		if (soapObject.hasProperty("stationName")) {
			Object obj = soapObject.getProperty("stationName");
			if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				stationName = j.toString();
			} else if (obj!= null && obj instanceof String){
				stationName = (String) obj;
			}
		}
		

 		if (soapObject.hasProperty("storeFrontCD")) {
			Object obj = soapObject.getProperty("storeFrontCD");
			if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				storeFrontCD = Long.parseLong(j.toString());
			} else if (obj!= null && obj instanceof Number){
				storeFrontCD = ((Number) obj).longValue();
			}
		}
		

 		if (soapObject.hasProperty("tax1Amount")) {
			Object obj = soapObject.getProperty("tax1Amount");
			if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				tax1Amount = Double.parseDouble(j.toString());
			} else if (obj!= null && obj instanceof Number){
				tax1Amount = ((Number) obj).doubleValue();
			}
		}
		

 		// Last property read. The order of these blocks does not matter, because each touches only
 		// its own field and none depends on another.
 		if (soapObject.hasProperty("ticketNumber")) {
			Object obj = soapObject.getProperty("ticketNumber");
			if (null != obj && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				ticketNumber = Long.parseLong(j.toString());
			} else if (obj!= null && obj instanceof Number){
				ticketNumber = ((Number) obj).longValue();
			}
		}
		

	}


	/**
	 * Wire fields, declared in alphabetical order that matches indexes 0 to 36 in getProperty and
	 * getPropertyInfo. Adding or reordering a field means updating both switches and
	 * getPropertyCount together.
	 */
	public long businessID;
	public long couponHeaderCD;
	/**
	 * The only int-valued property, so getPropertyInfo types it with PropertyInfo.INTEGER_CLASS
	 * while every other whole-number field uses Long.
	 */
	public int couponType;
	public String discountName;
	/**
	 * Read as milliseconds since the epoch by getDiscountRedemptionDate.
	 */
	public long discountRdDateAsLong;
	public long discountRedemptionCD;
	public long employeeCDWhoRecDiscount;
	public String employeeNameWhoRecDiscount;
	public double fRTax1Amount;
	public boolean isAutoRedeem;
	public boolean isCashOffNoCoupon;
	public boolean isDeleted;
	public boolean isDiscountItem;
	public boolean isDiscountOrder;
	public boolean isEmployeeDiscount;
	public boolean isFundRaiser;
	public boolean isLoyaltyRedemption;
	public boolean isSystemCashOff;
	public boolean isSystemComp;
	public boolean isSystemPercentOff;
	public boolean isUpdated;
	public long issuerEmpCD;
	public String issuerEmpName;
	public long loyaltyCD;
	public long loyaltyPointsRedeemed;
	public long orderEntityID;
	public long orderHeaderTransCode;
	public String promotionNote;
	public double rdAmt_Discount;
	public double rdAmt_Fundraiser;
	public double rdAmt_PercentOff;
	public boolean stackable;
	public long stationCD;
	public String stationName;
	public long storeFrontCD;
	public double tax1Amount;
	public long ticketNumber;


	@Override
	public Object getProperty(int index) {
		
		switch (index) {
 		// Case order must stay aligned with the cases in getPropertyInfo, since a shift would send
 		// one field's value under another field's name.
 		case 0:
			return businessID;
		case 1:
			return couponHeaderCD;
		case 2:
			return couponType;
		case 3:
			return discountName;
		case 4:
			return discountRdDateAsLong;
		case 5:
			return discountRedemptionCD;
		case 6:
			return employeeCDWhoRecDiscount;
		case 7:
			return employeeNameWhoRecDiscount;
		case 8:
			return fRTax1Amount;
		case 9:
			return isAutoRedeem;
		case 10:
			return isCashOffNoCoupon;
		case 11:
			return isDeleted;
		case 12:
			return isDiscountItem;
		case 13:
			return isDiscountOrder;
		case 14:
			return isEmployeeDiscount;
		case 15:
			return isFundRaiser;
		case 16:
			return isLoyaltyRedemption;
		case 17:
			return isSystemCashOff;
		case 18:
			return isSystemComp;
		case 19:
			return isSystemPercentOff;
		case 20:
			return isUpdated;
		case 21:
			return issuerEmpCD;
		case 22:
			return issuerEmpName;
		case 23:
			return loyaltyCD;
		case 24:
			return loyaltyPointsRedeemed;
		case 25:
			return orderEntityID;
		case 26:
			return orderHeaderTransCode;
		case 27:
			return promotionNote;
		case 28:
			return rdAmt_Discount;
		case 29:
			return rdAmt_Fundraiser;
		case 30:
			return rdAmt_PercentOff;
		case 31:
			return stackable;
		case 32:
			return stationCD;
		case 33:
			return stationName;
		case 34:
			return storeFrontCD;
		case 35:
			return tax1Amount;
		case 36:
			return ticketNumber;
		default:
			return null;
		}
	}

	@Override
	public int getPropertyCount() {
		return 37;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
 		case 0:
 			// Whole-number and decimal fields are typed with the boxed Long and Double classes,
 			// matching the boxed values getProperty returns for the same index.
 			info.type = java.lang.Long.class;
			info.name = "businessID";
			break;
 		case 1:
 			info.type = java.lang.Long.class;
			info.name = "couponHeaderCD";
			break;
 		case 2:
 			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "couponType";
			break;
 		case 3:
 			info.type = PropertyInfo.STRING_CLASS;
			info.name = "discountName";
			break;
 		case 4:
 			info.type = java.lang.Long.class;
			info.name = "discountRdDateAsLong";
			break;
 		case 5:
 			info.type = java.lang.Long.class;
			info.name = "discountRedemptionCD";
			break;
 		case 6:
 			info.type = java.lang.Long.class;
			info.name = "employeeCDWhoRecDiscount";
			break;
 		case 7:
 			info.type = PropertyInfo.STRING_CLASS;
			info.name = "employeeNameWhoRecDiscount";
			break;
 		case 8:
 			info.type = java.lang.Double.class;
			info.name = "fRTax1Amount";
			break;
 		case 9:
 			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isAutoRedeem";
			break;
 		case 10:
 			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isCashOffNoCoupon";
			break;
 		case 11:
 			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isDeleted";
			break;
 		case 12:
 			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isDiscountItem";
			break;
 		case 13:
 			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isDiscountOrder";
			break;
 		case 14:
 			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isEmployeeDiscount";
			break;
 		case 15:
 			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isFundRaiser";
			break;
 		case 16:
 			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isLoyaltyRedemption";
			break;
 		case 17:
 			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isSystemCashOff";
			break;
 		case 18:
 			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isSystemComp";
			break;
 		case 19:
 			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isSystemPercentOff";
			break;
 		case 20:
 			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isUpdated";
			break;
 		case 21:
 			info.type = java.lang.Long.class;
			info.name = "issuerEmpCD";
			break;
 		case 22:
 			info.type = PropertyInfo.STRING_CLASS;
			info.name = "issuerEmpName";
			break;
 		case 23:
 			info.type = java.lang.Long.class;
			info.name = "loyaltyCD";
			break;
 		case 24:
 			info.type = java.lang.Long.class;
			info.name = "loyaltyPointsRedeemed";
			break;
 		case 25:
 			info.type = java.lang.Long.class;
			info.name = "orderEntityID";
			break;
 		case 26:
 			info.type = java.lang.Long.class;
			info.name = "orderHeaderTransCode";
			break;
 		case 27:
 			info.type = PropertyInfo.STRING_CLASS;
			info.name = "promotionNote";
			break;
 		case 28:
 			info.type = java.lang.Double.class;
			info.name = "rdAmt_Discount";
			break;
 		case 29:
 			info.type = java.lang.Double.class;
			info.name = "rdAmt_Fundraiser";
			break;
 		case 30:
 			info.type = java.lang.Double.class;
			info.name = "rdAmt_PercentOff";
			break;
 		case 31:
 			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "stackable";
			break;
 		case 32:
 			info.type = java.lang.Long.class;
			info.name = "stationCD";
			break;
 		case 33:
 			info.type = PropertyInfo.STRING_CLASS;
			info.name = "stationName";
			break;
 		case 34:
 			info.type = java.lang.Long.class;
			info.name = "storeFrontCD";
			break;
 		case 35:
 			info.type = java.lang.Double.class;
			info.name = "tax1Amount";
			break;
 		case 36:
 			info.type = java.lang.Long.class;
			info.name = "ticketNumber";
			break;
		// Any other index leaves info exactly as the caller passed it.
		default:
			break;
		}
	}
	
	@Override
	public void setProperty(int index, Object value) {
		
	}

	/**
	 * Accessors from here down read and write the public fields directly, with no checks. Because
	 * the fields are public, callers can also assign them without going through these methods.
	 */
	public long getCouponHeaderCD() {
		return couponHeaderCD;
	}

	public void setCouponHeaderCD(long couponHeaderCD) {
		this.couponHeaderCD = couponHeaderCD;
	}

	public int getCouponType() {
		return couponType;
	}

	public void setCouponType(int couponType) {
		this.couponType = couponType;
	}

	public String getDiscountName() {
		return discountName;
	}

	public void setDiscountName(String discountName) {
		this.discountName = discountName;
	}

	public long getDiscountRdDateAsLong() {
		return discountRdDateAsLong;
	}

	/**
	 * Changing this after getDiscountRedemptionDate has already run leaves the cached Date at the
	 * old value.
	 */
	public void setDiscountRdDateAsLong(long discountRdDateAsLong) {
		this.discountRdDateAsLong = discountRdDateAsLong;
	}

	public long getDiscountRedemptionCD() {
		return discountRedemptionCD;
	}

	public void setDiscountRedemptionCD(long discountRedemptionCD) {
		this.discountRedemptionCD = discountRedemptionCD;
	}

	public long getEmployeeCDWhoRecDiscount() {
		return employeeCDWhoRecDiscount;
	}

	public void setEmployeeCDWhoRecDiscount(long employeeCDWhoRecDiscount) {
		this.employeeCDWhoRecDiscount = employeeCDWhoRecDiscount;
	}

	public String getEmployeeNameWhoRecDiscount() {
		return employeeNameWhoRecDiscount;
	}

	public void setEmployeeNameWhoRecDiscount(String employeeNameWhoRecDiscount) {
		this.employeeNameWhoRecDiscount = employeeNameWhoRecDiscount;
	}

	/**
	 * The lower-case f after get keeps the field name fRTax1Amount as it is written.
	 */
	public double getfRTax1Amount() {
		return fRTax1Amount;
	}

	public void setfRTax1Amount(double fRTax1Amount) {
		this.fRTax1Amount = fRTax1Amount;
	}

	/**
	 * Boolean accessors keep the is prefix for reading and drop it for writing, so the field
	 * isAutoRedeem is set through setAutoRedeem.
	 */
	public boolean isAutoRedeem() {
		return isAutoRedeem;
	}

	public void setAutoRedeem(boolean isAutoRedeem) {
		this.isAutoRedeem = isAutoRedeem;
	}

	public boolean isCashOffNoCoupon() {
		return isCashOffNoCoupon;
	}

	public void setCashOffNoCoupon(boolean isCashOffNoCoupon) {
		this.isCashOffNoCoupon = isCashOffNoCoupon;
	}

	public boolean isDeleted() {
		return isDeleted;
	}

	public void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	public boolean isDiscountItem() {
		return isDiscountItem;
	}

	public void setDiscountItem(boolean isDiscountItem) {
		this.isDiscountItem = isDiscountItem;
	}

	public boolean isDiscountOrder() {
		return isDiscountOrder;
	}

	public void setDiscountOrder(boolean isDiscountOrder) {
		this.isDiscountOrder = isDiscountOrder;
	}

	public boolean isEmployeeDiscount() {
		return isEmployeeDiscount;
	}

	public void setEmployeeDiscount(boolean isEmployeeDiscount) {
		this.isEmployeeDiscount = isEmployeeDiscount;
	}

	public boolean isFundRaiser() {
		return isFundRaiser;
	}

	public void setFundRaiser(boolean isFundRaiser) {
		this.isFundRaiser = isFundRaiser;
	}

	public boolean isLoyaltyRedemption() {
		return isLoyaltyRedemption;
	}

	public void setLoyaltyRedemption(boolean isLoyaltyRedemption) {
		this.isLoyaltyRedemption = isLoyaltyRedemption;
	}

	public boolean isSystemCashOff() {
		return isSystemCashOff;
	}

	public void setSystemCashOff(boolean isSystemCashOff) {
		this.isSystemCashOff = isSystemCashOff;
	}

	public boolean isSystemComp() {
		return isSystemComp;
	}

	public void setSystemComp(boolean isSystemComp) {
		this.isSystemComp = isSystemComp;
	}

	public boolean isSystemPercentOff() {
		return isSystemPercentOff;
	}

	public void setSystemPercentOff(boolean isSystemPercentOff) {
		this.isSystemPercentOff = isSystemPercentOff;
	}

	public boolean isUpdated() {
		return isUpdated;
	}

	public void setUpdated(boolean isUpdated) {
		this.isUpdated = isUpdated;
	}

	public long getIssuerEmpCD() {
		return issuerEmpCD;
	}

	public void setIssuerEmpCD(long issuerEmpCD) {
		this.issuerEmpCD = issuerEmpCD;
	}

	public String getIssuerEmpName() {
		return issuerEmpName;
	}

	public void setIssuerEmpName(String issuerEmpName) {
		this.issuerEmpName = issuerEmpName;
	}

	public long getLoyaltyCD() {
		return loyaltyCD;
	}

	public void setLoyaltyCD(long loyaltyCD) {
		this.loyaltyCD = loyaltyCD;
	}

	public long getLoyaltyPointsRedeemed() {
		return loyaltyPointsRedeemed;
	}

	public void setLoyaltyPointsRedeemed(long loyaltyPointsRedeemed) {
		this.loyaltyPointsRedeemed = loyaltyPointsRedeemed;
	}

	public long getOrderEntityID() {
		return orderEntityID;
	}

	public void setOrderEntityID(long orderEntityID) {
		this.orderEntityID = orderEntityID;
	}

	public long getOrderHeaderTransCode() {
		return orderHeaderTransCode;
	}

	public void setOrderHeaderTransCode(long orderHeaderTransCode) {
		this.orderHeaderTransCode = orderHeaderTransCode;
	}

	public String getPromotionNote() {
		return promotionNote;
	}

	public void setPromotionNote(String promotionNote) {
		this.promotionNote = promotionNote;
	}

	/**
	 * The three rdAmt_ amounts are independent doubles; nothing in this class sums them or checks
	 * them against each other or against the tax amounts.
	 */
	public double getRdAmt_Discount() {
		return rdAmt_Discount;
	}

	public void setRdAmt_Discount(double rdAmt_Discount) {
		this.rdAmt_Discount = rdAmt_Discount;
	}

	public double getRdAmt_Fundraiser() {
		return rdAmt_Fundraiser;
	}

	public void setRdAmt_Fundraiser(double rdAmt_Fundraiser) {
		this.rdAmt_Fundraiser = rdAmt_Fundraiser;
	}

	public double getRdAmt_PercentOff() {
		return rdAmt_PercentOff;
	}

	public void setRdAmt_PercentOff(double rdAmt_PercentOff) {
		this.rdAmt_PercentOff = rdAmt_PercentOff;
	}

	/**
	 * Named isStackable although the field itself has no is prefix, so both boolean naming styles
	 * appear in this class.
	 */
	public boolean isStackable() {
		return stackable;
	}

	public void setStackable(boolean stackable) {
		this.stackable = stackable;
	}

	public long getStationCD() {
		return stationCD;
	}

	public void setStationCD(long stationCD) {
		this.stationCD = stationCD;
	}

	public String getStationName() {
		return stationName;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}

	public long getStoreFrontCD() {
		return storeFrontCD;
	}

	public void setStoreFrontCD(long storeFrontCD) {
		this.storeFrontCD = storeFrontCD;
	}

	public double getTax1Amount() {
		return tax1Amount;
	}

	public void setTax1Amount(double tax1Amount) {
		this.tax1Amount = tax1Amount;
	}

	/**
	 * ticketNumber is the last indexed property at index 36, which is why getPropertyCount returns
	 * 37.
	 */
	public long getTicketNumber() {
		return ticketNumber;
	}

	public void setTicketNumber(long ticketNumber) {
		this.ticketNumber = ticketNumber;
	}
}
