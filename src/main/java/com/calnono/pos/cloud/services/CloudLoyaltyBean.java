/*
 * Maps a loyalty account record to and from a SOAP message through ksoap2. For sending, the ksoap2
 * serializer asks getPropertyCount for the number of properties, then calls getPropertyInfo and
 * getProperty for each index from 0 to 24, so these three methods must agree on index order, names
 * and types. For receiving, the SoapObject constructor looks up each element by name and converts
 * it to the field's Java type; elements that are missing or null leave the field at its default.
 * setProperty ignores its arguments, so fields are filled only by that constructor, the setters or
 * direct writes to the public fields.
 */
package com.calnono.pos.cloud.services;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Implements both ksoap2's KvmSerializable, for SOAP marshalling by index, and
 * java.io.Serializable, so the same object can also go through Java object serialization.
 */
public class CloudLoyaltyBean implements KvmSerializable, Serializable {

	/**
	 * A fixed version id keeps Java serialization of this class stable while the field list stays
	 * the same; changing the fields in an incompatible way without changing this id makes older
	 * serialized forms fail or load wrongly.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The fields are public and the getters and setters below only wrap them, so both access paths
	 * read and write the same state with no checks.
	 */
	public boolean isActive; 
	public boolean isDeleted; 
	public long issuingServerID; 
	public String issuingServerName; 
	public long loyaltyCD; 
	public String loyaltyCardNumber; 
	public String loyaltyCardNumber2; 
	public String loyaltyCardNumber3; 
	public String loyaltyCardNumber4; 
	public long loyaltyLevel; 
	public long memberSinceAsLong; 
	public long pointsAdjustedPoints; 
	public long pointsBalance; 
	public long pointsExpiredTotal; 
	public long pointsLifetimeTotal; 
	public long pointsRedeemedTotal; 
	/**
	 * The spelling "Reedemed" is also the SOAP element name in getPropertyInfo and in the parsing
	 * constructor, so all three must change together or this value stops crossing the wire.
	 */
	public double pointsReedemedValue; 
	public long qualifyingOrderCount; 
	public double qualifyingOrderPayments; 
	public double qualifyingOrderValues; 
	public String resultMessage; 
	public long stationCD; 
	public String stationName; 
	public boolean success; 
	public long updateTimestamp;
	
	/**
	 * Returns field values in the same index order that getPropertyInfo names them; primitive
	 * fields are autoboxed, so index 2 yields a Long and index 16 a Double. Any index outside 0 to
	 * 24 falls through the switch and returns null.
	 */
	@Override
	public Object getProperty(int index) {
		switch(index){
		case 0: return isActive;
		case 1: return isDeleted;
		case 2: return issuingServerID;
		case 3: return issuingServerName;
		case 4: return loyaltyCD;
		case 5: return loyaltyCardNumber;
		case 6: return loyaltyCardNumber2;
		case 7: return loyaltyCardNumber3;
		case 8: return loyaltyCardNumber4;
		case 9: return loyaltyLevel;
		case 10: return memberSinceAsLong;
		case 11: return pointsAdjustedPoints;
		case 12: return pointsBalance;
		case 13: return pointsExpiredTotal;
		case 14: return pointsLifetimeTotal;
		case 15: return pointsRedeemedTotal;
		case 16: return pointsReedemedValue;
		case 17: return qualifyingOrderCount;
		case 18: return qualifyingOrderPayments;
		case 19: return qualifyingOrderValues;
		case 20: return resultMessage;
		case 21: return stationCD;
		case 22: return stationName;
		case 23: return success;
		case 24: return updateTimestamp;
		}

		return null;
	}

	/**
	 * Must equal the number of cases in getProperty and getPropertyInfo; a larger number makes the
	 * serializer ask for indexes that return null with no name, and a smaller one silently drops
	 * the last fields, such as updateTimestamp at index 24.
	 */
	@Override
	public int getPropertyCount() {
		return 25;
	}

	/**
	 * Fills only the type and name of the supplied PropertyInfo for the given index; the
	 * properties table is not read. An unknown index leaves info as the caller passed it.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index){
		case 0:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isActive";
			break;
		case 1:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isDeleted";
			break;
		case 2:
			// Long.class is used for every long field, so the serializer sees the boxed type that
			// getProperty returns for the same index.
			info.type = Long.class;
			info.name = "issuingServerID";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "issuingServerName";
			break;
		case 4:
			info.type = Long.class;
			info.name = "loyaltyCD";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "loyaltyCardNumber";
			break;
		case 6:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "loyaltyCardNumber2";
			break;
		case 7:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "loyaltyCardNumber3";
			break;
		case 8:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "loyaltyCardNumber4";
			break;
		case 9:
			info.type = Long.class;
			info.name = "loyaltyLevel";
			break;
		case 10:
			info.type = Long.class;
			info.name = "memberSinceAsLong";
			break;
		case 11:
			info.type = Long.class;
			info.name = "pointsAdjustedPoints";
			break;
		case 12:
			info.type = Long.class;
			info.name = "pointsBalance";
			break;
		case 13:
			info.type = Long.class;
			info.name = "pointsExpiredTotal";
			break;
		case 14:
			info.type = Long.class;
			info.name = "pointsLifetimeTotal";
			break;
		case 15:
			info.type = Long.class;
			info.name = "pointsRedeemedTotal";
			break;
		case 16:
			// The three double fields, at indexes 16, 18 and 19, are declared as Double.class to
			// match the Double values getProperty boxes for them.
			info.type = Double.class;
			info.name = "pointsReedemedValue";
			break;
		case 17:
			info.type = Long.class;
			info.name = "qualifyingOrderCount";
			break;
		case 18:
			info.type = Double.class;
			info.name = "qualifyingOrderPayments";
			break;
		case 19:
			info.type = Double.class;
			info.name = "qualifyingOrderValues";
			break;
		case 20:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "resultMessage";
			break;
		case 21:
			info.type = Long.class;
			info.name = "stationCD";
			break;
		case 22:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "stationName";
			break;
		case 23:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "success";
			break;
		case 24:
			info.type = Long.class;
			info.name = "updateTimestamp";
			break;
		}
		
	}

	/**
	 * Has no body, so a value the serializer pushes in by index is discarded; incoming data
	 * reaches the fields only through the SoapObject constructor.
	 */
	@Override
	public void setProperty(int index, Object propertyValue) {
	}


	/**
	 * Leaves every field at its Java default: false for the booleans, 0 for the numbers and null
	 * for the strings.
	 */
	public CloudLoyaltyBean(){
		
	}
	
	// Fills the fields from the SOAP response; absent properties keep their defaults.
	public CloudLoyaltyBean(SoapObject son) {
		// A null response gives the same all-default object as the no-argument constructor instead
		// of throwing.
		if(son == null) return;
		
		// Reused by every block below; each block assigns it before reading, so no value leaks
		// from one property to the next.
		Object property;
		
		// Each block first checks that the element exists, so a missing element leaves the field
		// at its default. It then reads the value and handles two shapes: a SoapPrimitive, whose
		// text is parsed, or a value that is already a Java Boolean, Number or String. A null
		// value, or one of any other type, is skipped.
		if(son.hasProperty("isActive")){
			property = son.getProperty("isActive");
			// The exact class check means a subclass of SoapPrimitive does not take this branch.
			// Boolean.parseBoolean gives true only for the text "true", ignoring case, so "1" or
			// "yes" set the flag to false.
			if(property!=null && property.getClass().equals(SoapPrimitive.class)){
				isActive = Boolean.parseBoolean(((SoapPrimitive) property).toString());
		    } else if(property!=null && property instanceof Boolean){
		    	isActive = ((Boolean)property).booleanValue();
		    }
		}
		if(son.hasProperty("isDeleted")){
			property = son.getProperty("isDeleted");
			if(property!=null && property.getClass().equals(SoapPrimitive.class)){
				isDeleted = Boolean.parseBoolean(((SoapPrimitive) property).toString());
		    } else if(property!=null && property instanceof Boolean){
		    	isDeleted = ((Boolean)property).booleanValue();
		    }
		}
		if(son.hasProperty("issuingServerID")){
			property = son.getProperty("issuingServerID");
			if(property!=null && property.getClass().equals(SoapPrimitive.class)){
				// Long.parseLong accepts only plain integer text; for example "42" gives 42, but
				// "42.0" or an empty string throws NumberFormatException. That exception leaves
				// the constructor, so no object is returned and later fields are never read.
				issuingServerID = Long.parseLong(((SoapPrimitive) property).toString());
		    } else if(property!=null && property instanceof Number){
		    	issuingServerID = ((Number)property).longValue();
		    }
		}
		if(son.hasProperty("issuingServerName")){
			property = son.getProperty("issuingServerName");
			if(property!=null && property.getClass().equals(SoapPrimitive.class)){
				// The SoapPrimitive's text is used as it is, with no trimming, so whitespace or an
				// empty string from the response is kept.
				issuingServerName = ((SoapPrimitive) property).toString();
		    } else if(property!=null && property instanceof String){
		    	issuingServerName = (String)property;
		    }
		}
		if(son.hasProperty("loyaltyCD")){
			property = son.getProperty("loyaltyCD");
			if(property!=null && property.getClass().equals(SoapPrimitive.class)){
				// Same integer parsing as issuingServerID; text that is not an integer throws out
				// of the constructor.
				loyaltyCD = Long.parseLong(((SoapPrimitive) property).toString());
		    } else if(property!=null && property instanceof Number){
		    	loyaltyCD = ((Number)property).longValue();
			}
		}
		if(son.hasProperty("loyaltyCardNumber")){
			property = son.getProperty("loyaltyCardNumber");
			if(property!=null && property.getClass().equals(SoapPrimitive.class)){
				// Each of the four card number fields is read on its own, so any one of them can
				// be present while the others stay null.
				loyaltyCardNumber = ((SoapPrimitive) property).toString();
		    } else if(property!=null && property instanceof String){
		    	loyaltyCardNumber = (String)property;
		    }
        }
		if(son.hasProperty("loyaltyCardNumber2")){
			property = son.getProperty("loyaltyCardNumber2");
			if(property!=null && property.getClass().equals(SoapPrimitive.class)){
				loyaltyCardNumber2 = ((SoapPrimitive) property).toString();
		    } else if(property!=null && property instanceof String){
		    	loyaltyCardNumber2 = (String)property;
		    }
        }
		if(son.hasProperty("loyaltyCardNumber3")){
			property = son.getProperty("loyaltyCardNumber3");
			if(property!=null && property.getClass().equals(SoapPrimitive.class)){
				loyaltyCardNumber3 = ((SoapPrimitive) property).toString();
		    } else if(property!=null && property instanceof String){
		    	loyaltyCardNumber3 = (String)property;
		    }
        }
		if(son.hasProperty("loyaltyCardNumber4")){
			property = son.getProperty("loyaltyCardNumber4");
			if(property!=null && property.getClass().equals(SoapPrimitive.class)){
				loyaltyCardNumber4 = ((SoapPrimitive) property).toString();
		    } else if(property!=null && property instanceof String){
		    	loyaltyCardNumber4 = (String)property;
		    }
        }
		if(son.hasProperty("loyaltyLevel")){
			property = son.getProperty("loyaltyLevel");
			if(property!=null && property.getClass().equals(SoapPrimitive.class)){
				// Same integer rule: "3" gives 3, while "3.0" throws and stops the whole
				// conversion.
				loyaltyLevel = Long.parseLong(((SoapPrimitive) property).toString());
		    } else if(property!=null && property instanceof Number){
		    	loyaltyLevel = ((Number)property).longValue();
		    }
        }
		if(son.hasProperty("memberSinceAsLong")){
			property = son.getProperty("memberSinceAsLong");
			if(property!=null && property.getClass().equals(SoapPrimitive.class)){
				// The text is parsed as a plain integer, so the response must send this value as a
				// whole number, not as formatted date text, or parsing throws.
				memberSinceAsLong = Long.parseLong(((SoapPrimitive) property).toString());
		    } else if(property!=null && property instanceof Number){
		    	memberSinceAsLong = ((Number)property).longValue();
		    }
		}
		if(son.hasProperty("pointsAdjustedPoints")){
			property = son.getProperty("pointsAdjustedPoints");
			if(property!=null && property.getClass().equals(SoapPrimitive.class)){
				pointsAdjustedPoints = Long.parseLong(((SoapPrimitive) property).toString());
		    } else if(property!=null && property instanceof Number){
		    	pointsAdjustedPoints = ((Number)property).longValue();
		    }
        }
		if(son.hasProperty("pointsBalance")){
			property = son.getProperty("pointsBalance");
			if(property!=null && property.getClass().equals(SoapPrimitive.class)){
				// The balance follows the same path; a negative value such as "-50" is accepted by
				// Long.parseLong and stored as it is, with no range check here.
				pointsBalance = Long.parseLong(((SoapPrimitive) property).toString());
		    } else if(property!=null && property instanceof Number){
		    	pointsBalance = ((Number)property).longValue();
		    }
        }
		if(son.hasProperty("pointsExpiredTotal")){
			property = son.getProperty("pointsExpiredTotal");
			if(property!=null && property.getClass().equals(SoapPrimitive.class)){
				pointsExpiredTotal = Long.parseLong(((SoapPrimitive) property).toString());
		    } else if(property!=null && property instanceof Number){
		    	pointsExpiredTotal = ((Number)property).longValue();
		    }
		}
		if(son.hasProperty("pointsLifetimeTotal")){
			property = son.getProperty("pointsLifetimeTotal");
			if(property!=null && property.getClass().equals(SoapPrimitive.class)){
				pointsLifetimeTotal = Long.parseLong(((SoapPrimitive) property).toString());
		    } else if(property!=null && property instanceof Number){
		    	pointsLifetimeTotal = ((Number)property).longValue();
		    }
		}
		if(son.hasProperty("pointsRedeemedTotal")){
			property = son.getProperty("pointsRedeemedTotal");
			if(property!=null && property.getClass().equals(SoapPrimitive.class)){
				pointsRedeemedTotal = Long.parseLong(((SoapPrimitive) property).toString());
		    } else if(property!=null && property instanceof Number){
		    	pointsRedeemedTotal = ((Number)property).longValue();
		    }
		}
		if(son.hasProperty("pointsReedemedValue")){
			property = son.getProperty("pointsReedemedValue");
			if(property!=null && property.getClass().equals(SoapPrimitive.class)){
				// Double.parseDouble accepts decimal and exponent forms, so "12.5" gives 12.5 and
				// "1e3" gives 1000.0; an empty string throws NumberFormatException out of the
				// constructor.
				pointsReedemedValue = Double.parseDouble(((SoapPrimitive) property).toString());
		    } else if(property!=null && property instanceof Number){
		    	// A Number value is widened with doubleValue, so an Integer of 7 is stored as 7.0.
		    	pointsReedemedValue = ((Number)property).doubleValue();
		    }
		}
		if(son.hasProperty("qualifyingOrderCount")){
			property = son.getProperty("qualifyingOrderCount");
			if(property!=null && property.getClass().equals(SoapPrimitive.class)){
				// The count is parsed as an integer like the other long fields, so fractional text
				// such as "2.5" throws.
				qualifyingOrderCount = Long.parseLong(((SoapPrimitive) property).toString());
		    } else if(property!=null && property instanceof Number){
		    	qualifyingOrderCount = ((Number)property).longValue();
		    }
		}
		if(son.hasProperty("qualifyingOrderPayments")){
			property = son.getProperty("qualifyingOrderPayments");
			if(property!=null && property.getClass().equals(SoapPrimitive.class)){
				// The payment and value totals are parsed like pointsReedemedValue, so the same
				// decimal and exponent forms work and the same empty-text failure applies.
				qualifyingOrderPayments = Double.parseDouble(((SoapPrimitive) property).toString());
		    } else if(property!=null && property instanceof Number){
		    	qualifyingOrderPayments = ((Number)property).doubleValue();
		    }
		}
		if(son.hasProperty("qualifyingOrderValues")){
			property = son.getProperty("qualifyingOrderValues");
			if(property!=null && property.getClass().equals(SoapPrimitive.class)){
				qualifyingOrderValues = Double.parseDouble(((SoapPrimitive) property).toString());
		    } else if(property!=null && property instanceof Number){
		    	qualifyingOrderValues = ((Number)property).doubleValue();
		    }
		}
		if(son.hasProperty("resultMessage")){
			property = son.getProperty("resultMessage");
			if(property!=null && property.getClass().equals(SoapPrimitive.class)){
				// The response message is taken as text in the same way as the card numbers; an
				// element that is present with a null value leaves this field null.
				resultMessage = ((SoapPrimitive) property).toString();
		    } else if(property!=null && property instanceof String){
		    	resultMessage = (String)property;
		    }
		}
		if(son.hasProperty("stationCD")){
			property = son.getProperty("stationCD");
			if(property!=null && property.getClass().equals(SoapPrimitive.class)){
				// Parsed like the other long fields, so non-integer text throws out of the
				// constructor.
				stationCD = Long.parseLong(((SoapPrimitive) property).toString());
		    } else if(property!=null && property instanceof Number){
		    	stationCD = ((Number)property).longValue();
		    }
		}
		if(son.hasProperty("stationName")){
			property = son.getProperty("stationName");
			if(property!=null && property.getClass().equals(SoapPrimitive.class)){
				// Text is copied as it is, with no trimming, the same as the other string fields.
				stationName = ((SoapPrimitive) property).toString();
		    } else if(property!=null && property instanceof String){
		    	stationName = (String)property;
		    }
		}
		if(son.hasProperty("success")){
			property = son.getProperty("success");
			if(property!=null && property.getClass().equals(SoapPrimitive.class)){
				// Parsed with the same Boolean rule as isActive, so any text other than "true", in
				// any letter case, gives false; a missing element also leaves this flag false.
				success = Boolean.parseBoolean(((SoapPrimitive) property).toString());
		    } else if(property!=null && property instanceof Boolean){
		    	success = ((Boolean)property).booleanValue();
		    }
		}
		if(son.hasProperty("updateTimestamp")){
			property = son.getProperty("updateTimestamp");
			if(property!=null && property.getClass().equals(SoapPrimitive.class)){
				// This is the last element read, so a parse failure in any earlier block leaves
				// the constructor before this point.
				updateTimestamp = Long.parseLong(((SoapPrimitive) property).toString());
		    } else if(property!=null && property instanceof Number){
		    	updateTimestamp = ((Number)property).longValue();
		    }
		}
		
		
	}
	
	


	/**
	 * The boolean getters use the "is" form, and the setters drop that prefix (setActive,
	 * setDeleted), while the SOAP names keep "isActive" and "isDeleted".
	 */
	public boolean isActive() {
		return isActive;
	}

	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}

	public boolean isDeleted() {
		return isDeleted;
	}

	public void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	public long getIssuingServerID() {
		return issuingServerID;
	}

	/**
	 * The setters only assign the value, so a change made here is what getProperty sends on the
	 * next serialization.
	 */
	public void setIssuingServerID(long issuingServerID) {
		this.issuingServerID = issuingServerID;
	}

	public String getIssuingServerName() {
		return issuingServerName;
	}

	public void setIssuingServerName(String issuingServerName) {
		this.issuingServerName = issuingServerName;
	}

	public long getLoyaltyCD() {
		return loyaltyCD;
	}

	public void setLoyaltyCD(long loyaltyCD) {
		this.loyaltyCD = loyaltyCD;
	}

	public String getLoyaltyCardNumber() {
		return loyaltyCardNumber;
	}

	public void setLoyaltyCardNumber(String loyaltyCardNumber) {
		this.loyaltyCardNumber = loyaltyCardNumber;
	}

	public String getLoyaltyCardNumber2() {
		return loyaltyCardNumber2;
	}

	public void setLoyaltyCardNumber2(String loyaltyCardNumber2) {
		this.loyaltyCardNumber2 = loyaltyCardNumber2;
	}

	public String getLoyaltyCardNumber3() {
		return loyaltyCardNumber3;
	}

	public void setLoyaltyCardNumber3(String loyaltyCardNumber3) {
		this.loyaltyCardNumber3 = loyaltyCardNumber3;
	}

	public String getLoyaltyCardNumber4() {
		return loyaltyCardNumber4;
	}

	public void setLoyaltyCardNumber4(String loyaltyCardNumber4) {
		this.loyaltyCardNumber4 = loyaltyCardNumber4;
	}

	public long getLoyaltyLevel() {
		return loyaltyLevel;
	}

	public void setLoyaltyLevel(long loyaltyLevel) {
		this.loyaltyLevel = loyaltyLevel;
	}

	public long getMemberSinceAsLong() {
		return memberSinceAsLong;
	}

	public void setMemberSinceAsLong(long memberSinceAsLong) {
		this.memberSinceAsLong = memberSinceAsLong;
	}

	public long getPointsAdjustedPoints() {
		return pointsAdjustedPoints;
	}

	public void setPointsAdjustedPoints(long pointsAdjustedPoints) {
		this.pointsAdjustedPoints = pointsAdjustedPoints;
	}

	/**
	 * Returns the stored balance without working it out from the lifetime, redeemed, expired or
	 * adjusted totals; each of these is set on its own.
	 */
	public long getPointsBalance() {
		return pointsBalance;
	}

	public void setPointsBalance(long pointsBalance) {
		this.pointsBalance = pointsBalance;
	}

	public long getPointsExpiredTotal() {
		return pointsExpiredTotal;
	}

	public void setPointsExpiredTotal(long pointsExpiredTotal) {
		this.pointsExpiredTotal = pointsExpiredTotal;
	}

	public long getPointsLifetimeTotal() {
		return pointsLifetimeTotal;
	}

	public void setPointsLifetimeTotal(long pointsLifetimeTotal) {
		this.pointsLifetimeTotal = pointsLifetimeTotal;
	}

	public long getPointsRedeemedTotal() {
		return pointsRedeemedTotal;
	}

	public void setPointsRedeemedTotal(long pointsRedeemedTotal) {
		this.pointsRedeemedTotal = pointsRedeemedTotal;
	}

	public double getPointsReedemedValue() {
		return pointsReedemedValue;
	}

	public void setPointsReedemedValue(double pointsReedemedValue) {
		this.pointsReedemedValue = pointsReedemedValue;
	}

	public long getQualifyingOrderCount() {
		return qualifyingOrderCount;
	}

	public void setQualifyingOrderCount(long qualifyingOrderCount) {
		this.qualifyingOrderCount = qualifyingOrderCount;
	}

	public double getQualifyingOrderPayments() {
		return qualifyingOrderPayments;
	}

	public void setQualifyingOrderPayments(double qualifyingOrderPayments) {
		this.qualifyingOrderPayments = qualifyingOrderPayments;
	}

	public double getQualifyingOrderValues() {
		return qualifyingOrderValues;
	}

	public void setQualifyingOrderValues(double qualifyingOrderValues) {
		this.qualifyingOrderValues = qualifyingOrderValues;
	}

	public String getResultMessage() {
		return resultMessage;
	}

	/**
	 * Accepts null, which getProperty then returns for index 20 when the object is serialized.
	 */
	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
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

	public boolean isSuccess() {
		return success;
	}

	/**
	 * This flag is not linked to resultMessage in this class; each is set on its own.
	 */
	public void setSuccess(boolean success) {
		this.success = success;
	}

	public long getUpdateTimestamp() {
		return updateTimestamp;
	}

	/**
	 * The timestamp is stored as a raw long, and nothing here converts it or checks its range.
	 */
	public void setUpdateTimestamp(long updateTimestamp) {
		this.updateTimestamp = updateTimestamp;
	}
	
	
	


}
