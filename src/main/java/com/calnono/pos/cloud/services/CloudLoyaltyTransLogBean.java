/*
 * Carries one loyalty transaction log record between a SOAP service and the app through the ksoap2
 * library. The SoapObject constructor copies each named element of a response into the public
 * field of the same name, converting text or already-typed values, and leaves a field at its Java
 * default when its element is absent. For output, ksoap2 walks indices 0 up to getPropertyCount()
 * minus one, taking each element's name and type from getPropertyInfo and its value from
 * getProperty. Those three methods must agree index by index, so adding, removing or reordering a
 * field means changing both switches and the count together.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Implements ksoap2's KvmSerializable so the library can read this record as an ordered list of
 * named, typed properties, 33 of them, numbered in the same order as the field declarations below.
 */
public class CloudLoyaltyTransLogBean implements KvmSerializable {
	
	/**
	 * Whole-number fields are held as primitive long, so a missing or unparsable element shows up
	 * as 0, not as null.
	 */
	public long adjustedPoints;
	/**
	 * String fields stay null unless the response carries the element as a SoapPrimitive or a
	 * String.
	 */
	public String adjustedReason;
	
	public long awardedPoints;
	public long awardedPointsBonus;
	public long awardedPointsQualifierCD;
	public String awardedPointsQualifierName;
	public long bankCode;
	public long cashierID;
	public String cashierName;
	/**
	 * Holds the date exactly as the service sends it, as a long number. The constructor does no
	 * date conversion.
	 */
	public long expirationDateAsLong;
	public long expiredPoints;
	
	/**
	 * Boolean flags default to false, which can't be told apart from an explicit false sent by the
	 * service.
	 */
	public boolean isAdjusted;
	public boolean isAwarded;
	public boolean isDeleted;
	public boolean isExpired;
	public boolean isRedeemed;
	public long loyaltyCD;
	
	public long orderPaymentOccurCD;
	/**
	 * One of only two double fields, the other is redeemedPointsCashValue. Both are parsed with
	 * Double.parseDouble, so text such as "12.50" becomes 12.5.
	 */
	public double orderTransAmount;
	public long orderTransCode;
	public long pointsBalance;
	public long pointsUsed;
	public long redeemedCouponHeaderCD;
	public String redeemedCouponHeaderName;
	public long redeemedDateAsLong;
	public long redeemedOrderTranscode;
	public double redeemedPointsCashValue;
	public long redeemedPointsUsed;
	public long stationCD;
	public String stationName;
	/**
	 * The only int field. It is parsed with Integer.parseInt, so a long-sized value in the
	 * response can't be stored here.
	 */
	public int transType;
	public long transactionDateAsLong;
	public long transcode;
	
	/**
	 * Leaves every field at its Java default (0, 0.0, false or null). Since all fields are public,
	 * they can then be assigned directly before the object is handed to ksoap2.
	 */
	public CloudLoyaltyTransLogBean() {
		super();
	}

	/**
	 * Fills fields from a parsed SOAP response one element at a time, with a separate block per
	 * field. Each block runs only when hasProperty finds the element, so elements missing from the
	 * response keep their defaults and unknown elements are ignored. The blocks are independent,
	 * so their order doesn't matter, except that a parse exception thrown by one block stops the
	 * whole constructor.
	 */
	public CloudLoyaltyTransLogBean(SoapObject soapObject) {

		// A null response gives the same all-default object as the no-argument constructor rather
		// than throwing.
		if( soapObject == null ) return;
		
		// Every numeric block follows this pattern. Text values come in as SoapPrimitive and are
		// parsed. Values ksoap2 already mapped to a Java type arrive as a Number and are
		// converted. Any other object, or null, leaves the field unchanged.
		if(soapObject.hasProperty("adjustedPoints")) {
			Object obj = soapObject.getProperty("adjustedPoints");
			// The test uses getClass().equals, an exact class match rather than instanceof, so
			// only a plain SoapPrimitive takes the parsing branch.
			if( obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				// Long.parseLong accepts only an optional sign and digits. Text such as "12.0", "
				// 5" or an empty string throws NumberFormatException, which is not caught here and
				// ends construction.
				adjustedPoints = Long.parseLong(j.toString());
			} else if( obj != null && obj instanceof Number) {
				// longValue truncates toward zero, so a Double 3.7 arriving here becomes 3 and
				// -3.7 becomes -3.
				adjustedPoints = ((Number)obj).longValue();
			}
		}
		
		if(soapObject.hasProperty("adjustedReason")) {
			Object obj = soapObject.getProperty("adjustedReason");
			// String blocks take the primitive's text as is, with no trimming, so surrounding
			// whitespace in the response is kept.
			if( obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				adjustedReason = j.toString();
			} else if( obj != null && obj instanceof String) {
				// Only a real String is accepted in this branch. A value of any other type leaves
				// adjustedReason null.
				adjustedReason = (String)obj;
			}
		}

		if(soapObject.hasProperty("awardedPoints")) {
			Object obj = soapObject.getProperty("awardedPoints");
			if( obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				awardedPoints = Long.parseLong(j.toString());
			} else if( obj != null && obj instanceof Number) {
				awardedPoints = ((Number)obj).longValue();
			}
		}

		if(soapObject.hasProperty("awardedPointsBonus")) {
			Object obj = soapObject.getProperty("awardedPointsBonus");
			if( obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				awardedPointsBonus = Long.parseLong(j.toString());
			} else if( obj != null && obj instanceof Number) {
				awardedPointsBonus = ((Number)obj).longValue();
			}
		}

		if(soapObject.hasProperty("awardedPointsQualifierCD")) {
			Object obj = soapObject.getProperty("awardedPointsQualifierCD");
			if( obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				awardedPointsQualifierCD = Long.parseLong(j.toString());
			} else if( obj != null && obj instanceof Number) {
				awardedPointsQualifierCD = ((Number)obj).longValue();
			}
		}		

		if(soapObject.hasProperty("awardedPointsQualifierName")) {
			Object obj = soapObject.getProperty("awardedPointsQualifierName");
			if( obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				awardedPointsQualifierName = j.toString();
			} else if( obj != null && obj instanceof String) {
				awardedPointsQualifierName = (String)obj;
			}
		}

		if(soapObject.hasProperty("bankCode")) {
			Object obj = soapObject.getProperty("bankCode");
			if( obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				bankCode = Long.parseLong(j.toString());
			} else if( obj != null && obj instanceof Number) {
				bankCode = ((Number)obj).longValue();
			}
		}

		if(soapObject.hasProperty("cashierID")) {
			Object obj = soapObject.getProperty("cashierID");
			if( obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				cashierID = Long.parseLong(j.toString());
			} else if( obj != null && obj instanceof Number) {
				cashierID = ((Number)obj).longValue();
			}
		}

		if(soapObject.hasProperty("cashierName")) {
			Object obj = soapObject.getProperty("cashierName");
			if( obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				cashierName = j.toString();
			} else if( obj != null && obj instanceof String) {
				cashierName = (String)obj;
			}
		}
		
		if(soapObject.hasProperty("expirationDateAsLong")) {
			Object obj = soapObject.getProperty("expirationDateAsLong");
			if( obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				expirationDateAsLong = Long.parseLong(j.toString());
			} else if( obj != null && obj instanceof Number) {
				expirationDateAsLong = ((Number)obj).longValue();
			}
		}

		if(soapObject.hasProperty("expiredPoints")) {
			Object obj = soapObject.getProperty("expiredPoints");
			if( obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				expiredPoints = Long.parseLong(j.toString());
			} else if( obj != null && obj instanceof Number) {
				expiredPoints = ((Number)obj).longValue();
			}
		}

		// Boolean blocks parse the primitive's text with Boolean.parseBoolean, which never throws.
		// It returns true only for "true" in any letter case, so "True" gives true but "1" or
		// "yes" gives false.
		if(soapObject.hasProperty("isAdjusted")) {
			Object obj = soapObject.getProperty("isAdjusted");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive)obj;
				isAdjusted = Boolean.parseBoolean(j.toString());
			} else if( obj != null && obj instanceof Boolean) {
				// A Boolean object is unboxed straight into the primitive field. The null check
				// before instanceof means this branch is never reached with null.
				isAdjusted = (Boolean)obj;
			}
		}
		
		if(soapObject.hasProperty("isAwarded")) {
			Object obj = soapObject.getProperty("isAwarded");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive)obj;
				isAwarded = Boolean.parseBoolean(j.toString());
			} else if( obj != null && obj instanceof Boolean) {
				isAwarded = (Boolean)obj;
			}
		}
		
		if(soapObject.hasProperty("isDeleted")) {
			Object obj = soapObject.getProperty("isDeleted");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive)obj;
				isDeleted = Boolean.parseBoolean(j.toString());
			} else if( obj != null && obj instanceof Boolean) {
				isDeleted = (Boolean)obj;
			}
		}
		
		if(soapObject.hasProperty("isExpired")) {
			Object obj = soapObject.getProperty("isExpired");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive)obj;
				isExpired = Boolean.parseBoolean(j.toString());
			} else if( obj != null && obj instanceof Boolean) {
				isExpired = (Boolean)obj;
			}
		}
		
		if(soapObject.hasProperty("isRedeemed")) {
			Object obj = soapObject.getProperty("isRedeemed");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive)obj;
				isRedeemed = Boolean.parseBoolean(j.toString());
			} else if( obj != null && obj instanceof Boolean) {
				isRedeemed = (Boolean)obj;
			}
		}

		if(soapObject.hasProperty("loyaltyCD")) {
			Object obj = soapObject.getProperty("loyaltyCD");
			if( obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				loyaltyCD = Long.parseLong(j.toString());
			} else if( obj != null && obj instanceof Number) {
				loyaltyCD = ((Number)obj).longValue();
			}
		}
		
		if(soapObject.hasProperty("orderPaymentOccurCD")) {
			Object obj = soapObject.getProperty("orderPaymentOccurCD");
			if( obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				orderPaymentOccurCD = Long.parseLong(j.toString());
			} else if( obj != null && obj instanceof Number) {
				orderPaymentOccurCD = ((Number)obj).longValue();
			}
		}
		
		// Uses the same two branches as the long fields, but converts with doubleValue, so an
		// Integer 5 arrives as 5.0 and nothing is truncated.
		if(soapObject.hasProperty("orderTransAmount")) {
			Object obj = soapObject.getProperty("orderTransAmount");
			if( obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				// Double.parseDouble trims surrounding whitespace and accepts forms such as "1e3",
				// which gives 1000.0. Empty or non-numeric text throws NumberFormatException out
				// of the constructor.
				orderTransAmount = Double.parseDouble(j.toString());
			} else if( obj != null && obj instanceof Number) {
				orderTransAmount = ((Number)obj).doubleValue();
			}
		}

		if(soapObject.hasProperty("orderTransCode")) {
			Object obj = soapObject.getProperty("orderTransCode");
			if( obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				orderTransCode = Long.parseLong(j.toString());
			} else if( obj != null && obj instanceof Number) {
				orderTransCode = ((Number)obj).longValue();
			}
		}
		
		if(soapObject.hasProperty("pointsBalance")) {
			Object obj = soapObject.getProperty("pointsBalance");
			if( obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				pointsBalance = Long.parseLong(j.toString());
			} else if( obj != null && obj instanceof Number) {
				pointsBalance = ((Number)obj).longValue();
			}
		}
		
		if(soapObject.hasProperty("pointsUsed")) {
			Object obj = soapObject.getProperty("pointsUsed");
			if( obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				pointsUsed = Long.parseLong(j.toString());
			} else if( obj != null && obj instanceof Number) {
				pointsUsed = ((Number)obj).longValue();
			}
		}

		if(soapObject.hasProperty("redeemedCouponHeaderCD")) {
			Object obj = soapObject.getProperty("redeemedCouponHeaderCD");
			if( obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				redeemedCouponHeaderCD = Long.parseLong(j.toString());
			} else if( obj != null && obj instanceof Number) {
				redeemedCouponHeaderCD = ((Number)obj).longValue();
			}
		}
		
		if(soapObject.hasProperty("redeemedCouponHeaderName")) {
			Object obj = soapObject.getProperty("redeemedCouponHeaderName");
			if( obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				redeemedCouponHeaderName = j.toString();
			} else if( obj != null && obj instanceof String) {
				redeemedCouponHeaderName = (String)obj;
			}
		}

		if(soapObject.hasProperty("redeemedDateAsLong")) {
			Object obj = soapObject.getProperty("redeemedDateAsLong");
			if( obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				redeemedDateAsLong = Long.parseLong(j.toString());
			} else if( obj != null && obj instanceof Number) {
				redeemedDateAsLong = ((Number)obj).longValue();
			}
		}
		
		if(soapObject.hasProperty("redeemedOrderTranscode")) {
			Object obj = soapObject.getProperty("redeemedOrderTranscode");
			if( obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				redeemedOrderTranscode = Long.parseLong(j.toString());
			} else if( obj != null && obj instanceof Number) {
				redeemedOrderTranscode = ((Number)obj).longValue();
			}
		}
		
		// Same conversion as orderTransAmount. Text "2.5" gives 2.5, and a Long 7 gives 7.0.
		if(soapObject.hasProperty("redeemedPointsCashValue")) {
			Object obj = soapObject.getProperty("redeemedPointsCashValue");
			if( obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				redeemedPointsCashValue = Double.parseDouble(j.toString());
			} else if( obj != null && obj instanceof Number) {
				redeemedPointsCashValue = ((Number)obj).doubleValue();
			}
		}

		if(soapObject.hasProperty("redeemedPointsUsed")) {
			Object obj = soapObject.getProperty("redeemedPointsUsed");
			if( obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				redeemedPointsUsed = Long.parseLong(j.toString());
			} else if( obj != null && obj instanceof Number) {
				redeemedPointsUsed = ((Number)obj).longValue();
			}
		}
		
		if(soapObject.hasProperty("stationCD")) {
			Object obj = soapObject.getProperty("stationCD");
			if( obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				stationCD = Long.parseLong(j.toString());
			} else if( obj != null && obj instanceof Number) {
				stationCD = ((Number)obj).longValue();
			}
		}
		
		if(soapObject.hasProperty("stationName")) {
			Object obj = soapObject.getProperty("stationName");
			if( obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				stationName = j.toString();
			} else if( obj != null && obj instanceof String) {
				stationName = (String)obj;
			}
		}

		// integer
		if(soapObject.hasProperty("transType")) {
			Object obj = soapObject.getProperty("transType");
			if(obj != null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive j =(SoapPrimitive)obj;
				// Integer.parseInt rejects text outside the int range. For example "3000000000"
				// throws NumberFormatException instead of being stored.
				transType = Integer.parseInt(j.toString());
			} else if(obj!= null && obj instanceof Number){
				// intValue keeps only the low 32 bits of a long-typed Number. For example a Long
				// 4294967297 becomes 1 with no error.
				transType = ((Number)obj).intValue();
			}
		}

		if(soapObject.hasProperty("transactionDateAsLong")) {
			Object obj = soapObject.getProperty("transactionDateAsLong");
			if( obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				transactionDateAsLong = Long.parseLong(j.toString());
			} else if( obj != null && obj instanceof Number) {
				transactionDateAsLong = ((Number)obj).longValue();
			}
		}
	
		// Kept separate from orderTransCode and redeemedOrderTranscode. The element names differ
		// only in letter case, and hasProperty matches each name as written.
		if(soapObject.hasProperty("transcode")) {
			Object obj = soapObject.getProperty("transcode");
			if( obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) obj;
				// This is the last field read. A parse failure here still discards an object whose
				// other fields were already filled.
				transcode = Long.parseLong(j.toString());
			} else if( obj != null && obj instanceof Number) {
				transcode = ((Number)obj).longValue();
			}
		}
		
	}

	/**
	 * Hands ksoap2 the value for one index, reading the live field each time, so a change to a
	 * field after construction shows up in the next serialization. Primitive fields come back
	 * autoboxed as Long, Double, Integer or Boolean objects.
	 */
	public Object getProperty(int propertyIndex) {
		switch (propertyIndex) {
			case 0:
				// Index 0 is adjustedPoints. Each case must return the field that getPropertyInfo
				// names at the same index, or values would be written under the wrong element
				// names.
				return adjustedPoints;
			case 1:
				return adjustedReason;
			case 2:
				return awardedPoints;
			case 3:
				return awardedPointsBonus;
			case 4:
				return awardedPointsQualifierCD;
			case 5:
				return awardedPointsQualifierName;
			case 6:
				return bankCode;
			case 7:
				return cashierID;
			case 8:
				return cashierName;
			case 9:
				return expirationDateAsLong;
			case 10:
				return expiredPoints;
			case 11:
				// Indices 11 to 15 return the flags boxed as Boolean, matching the Boolean.class
				// type declared for them in getPropertyInfo.
				return isAdjusted;
			case 12:
				return isAwarded;
			case 13:
				return isDeleted;
			case 14:
				return isExpired;
			case 15:
				return isRedeemed;
			case 16:
				return loyaltyCD;
			case 17:
				return orderPaymentOccurCD;
			case 18:
				return orderTransAmount;
			case 19:
				return orderTransCode;
			case 20:
				return pointsBalance;
			case 21:
				return pointsUsed;
			case 22:
				return redeemedCouponHeaderCD;
			case 23:
				return redeemedCouponHeaderName;
			case 24:
				return redeemedDateAsLong;
			case 25:
				return redeemedOrderTranscode;
			case 26:
				return redeemedPointsCashValue;
			case 27:
				return redeemedPointsUsed;
			case 28:
				return stationCD;
			case 29:
				return stationName;
			case 30:
				// Returns an Integer, matching the Integer.class that getPropertyInfo declares for
				// index 30. All other numbers go out as Long or Double.
				return transType;
			case 31:
				return transactionDateAsLong;
			case 32:
				return transcode;
		}
		
		// Any index outside 0 to 32, including negative ones, gives null rather than an exception.
		return null;
	}

	/**
	 * Must equal the number of cases handled by getProperty and getPropertyInfo. With 33, ksoap2
	 * asks for indices 0 through 32.
	 */
	public int getPropertyCount() {
		return 33;
	}

	/**
	 * Fills in the name and type for one index on the PropertyInfo object supplied by the caller.
	 * The hashtable argument is not read. For an index outside 0 to 32 the PropertyInfo is left as
	 * it was passed in.
	 */
	public void getPropertyInfo(int propertyIndex, Hashtable hashtable, PropertyInfo propertyInfo) {
		switch (propertyIndex) {
			case 0:
				// Declared types are the boxed classes (Long, String, Boolean, Double, Integer)
				// matching what getProperty returns for the same index.
				propertyInfo.type = Long.class;
				// Each name is written exactly as the constructor looks it up, so a record read
				// from a response goes out again under the same element names.
				propertyInfo.name = "adjustedPoints";
				break;
			case 1:
				propertyInfo.type = String.class;
				propertyInfo.name = "adjustedReason";
				break;
			case 2:
				propertyInfo.type = Long.class;
				propertyInfo.name = "awardedPoints";
				break;
			case 3:
				propertyInfo.type = Long.class;
				propertyInfo.name = "awardedPointsBonus";
				break;
			case 4:
				propertyInfo.type = Long.class;
				propertyInfo.name = "awardedPointsQualifierCD";
				break;
			case 5:
				propertyInfo.type = String.class;
				propertyInfo.name = "awardedPointsQualifierName";
				break;
			case 6:
				propertyInfo.type = Long.class;
				propertyInfo.name = "bankCode";
				break;
			case 7:
				propertyInfo.type = Long.class;
				propertyInfo.name = "cashierID";
				break;
			case 8:
				propertyInfo.type = String.class;
				propertyInfo.name = "cashierName";
				break;
			case 9:
				propertyInfo.type = Long.class;
				propertyInfo.name = "expirationDateAsLong";
				break;
			case 10:
				propertyInfo.type = Long.class;
				propertyInfo.name = "expiredPoints";
				break;
			case 11:
				propertyInfo.type = Boolean.class;
				propertyInfo.name = "isAdjusted";
				break;
			case 12:
				propertyInfo.type = Boolean.class;
				propertyInfo.name = "isAwarded";
				break;
			case 13:
				propertyInfo.type = Boolean.class;
				propertyInfo.name = "isDeleted";
				break;
			case 14:
				propertyInfo.type = Boolean.class;
				propertyInfo.name = "isExpired";
				break;
			case 15:
				propertyInfo.type = Boolean.class;
				propertyInfo.name = "isRedeemed";
				break;
			case 16:
				propertyInfo.type = Long.class;
				propertyInfo.name = "loyaltyCD";
				break;
			case 17:
				propertyInfo.type = Long.class;
				propertyInfo.name = "orderPaymentOccurCD";
				break;
			case 18:
				// Declares Double for the amount, consistent with the double field and the
				// doubleValue conversion in the constructor.
				propertyInfo.type = Double.class;
				propertyInfo.name = "orderTransAmount";
				break;
			case 19:
				propertyInfo.type = Long.class;
				propertyInfo.name = "orderTransCode";
				break;
			case 20:
				propertyInfo.type = Long.class;
				propertyInfo.name = "pointsBalance";
				break;
			case 21:
				propertyInfo.type = Long.class;
				propertyInfo.name = "pointsUsed";
				break;
			case 22:
				propertyInfo.type = Long.class;
				propertyInfo.name = "redeemedCouponHeaderCD";
				break;
			case 23:
				propertyInfo.type = String.class;
				propertyInfo.name = "redeemedCouponHeaderName";
				break;
			case 24:
				propertyInfo.type = Long.class;
				propertyInfo.name = "redeemedDateAsLong";
				break;
			case 25:
				propertyInfo.type = Long.class;
				propertyInfo.name = "redeemedOrderTranscode";
				break;
			case 26:
				propertyInfo.type = Double.class;
				propertyInfo.name = "redeemedPointsCashValue";
				break;
			case 27:
				propertyInfo.type = Long.class;
				propertyInfo.name = "redeemedPointsUsed";
				break;
			case 28:
				propertyInfo.type = Long.class;
				propertyInfo.name = "stationCD";
				break;
			case 29:
				propertyInfo.type = String.class;
				propertyInfo.name = "stationName";
				break;
			case 30:
				// Integer here, not Long, because transType is the only int field. getProperty
				// returns it boxed as an Integer.
				propertyInfo.type = Integer.class;
				propertyInfo.name = "transType";
				break;
			case 31:
				propertyInfo.type = Long.class;
				propertyInfo.name = "transactionDateAsLong";
				break;
			case 32:
				propertyInfo.type = Long.class;
				// The last index, 32, which is why getPropertyCount returns 33.
				propertyInfo.name = "transcode";
				break;
		}
	}

	public void setProperty(int index, Object value) {
		
	}
}
