/*
 * Holds the outcome of a customer credit request as a ksoap2 object, with eighteen public fields
 * for amounts, ids, flags, text and a success flag with a result message. The SoapObject
 * constructor copies each field by its property name. It takes either a SoapPrimitive, whose text
 * is parsed, or a value that already has the right Java type, and a missing or null property
 * leaves the Java default of 0, false or null. For writing, getPropertyCount, getProperty and
 * getPropertyInfo describe the same eighteen fields by index 0 to 17 in one fixed order, so those
 * three must be changed together.
 */
package com.calnono.pos.cloud.services;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CloudCustomerCreditResultBean implements KvmSerializable, Serializable {
	/**
	 * Version stamp for java.io.Serializable; changing it makes bytes written with the old value
	 * fail to deserialize into this class.
	 */
	private static final long serialVersionUID = 1L;
	public double amount;
	public double balance;
	public long businessID;
	public long customerCreditCD;
	public String description;
	public long expirationDateAsLong;
	public boolean isOpen;
	public boolean isRedeemed;
	public long issueDateAsLong;
	public long issuerEmpCD;
	public String name;
	public long orderTransCode;
	public long phoneNumber;
	public double redemptionAmount;
	public String resultMessage;
	public long storeFrontCD;
	public boolean success;
	public long ticketNumber;
	
	/**
	 * Leaves every field at its Java default: 0 or 0.0 for numbers, false for flags and null for
	 * the three strings.
	 */
	public CloudCustomerCreditResultBean() {
	}
	
	/**
	 * A null argument returns at once and gives the same all-default object as the no-argument
	 * constructor. Each block below runs in the order written, so a parse failure in one field
	 * stops every later field from being filled.
	 */
	public CloudCustomerCreditResultBean(SoapObject soapObject) {
		if (soapObject == null) {
			return;
		}
		
		if (soapObject.hasProperty("amount")) {
			Object objectValue = soapObject.getProperty("amount");
			// Uses exact class equality, so only a plain SoapPrimitive takes this branch. Any
			// other non-null value is tried against Number, and anything else leaves amount
			// unchanged.
			if (objectValue != null && objectValue.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) objectValue;
				// The primitive's text is parsed, so "12.50" gives 12.5. Text that is not a number
				// throws NumberFormatException out of the constructor.
				this.amount = Double.parseDouble(j.toString());
			} else if (objectValue != null && objectValue instanceof Number) {
				this.amount = ((Number) objectValue).doubleValue();
			}
		}
		
		if (soapObject.hasProperty("balance")) {
			Object objectValue = soapObject.getProperty("balance");
			if (objectValue != null && objectValue.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) objectValue;
				this.balance = Double.parseDouble(j.toString());
			} else if (objectValue != null && objectValue instanceof Number) {
				this.balance = ((Number) objectValue).doubleValue();
			}
		}
		
		if (soapObject.hasProperty("businessID")) {
			Object objectValue = soapObject.getProperty("businessID");
			if (objectValue != null && objectValue.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) objectValue;
				// Long.parseLong accepts only whole-number text: "42" gives 42, while "42.0"
				// throws NumberFormatException.
				this.businessID = Long.parseLong(j.toString());
			} else if (objectValue != null && objectValue instanceof Number) {
				// A boxed Double arriving here is truncated by longValue, so 42.9 becomes 42.
				this.businessID = ((Number) objectValue).longValue();
			}
		}
		
		if (soapObject.hasProperty("customerCreditCD")) {
			Object objectValue = soapObject.getProperty("customerCreditCD");
			if (objectValue != null && objectValue.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) objectValue;
				this.customerCreditCD = Long.parseLong(j.toString());
			} else if (objectValue != null && objectValue instanceof Number) {
				this.customerCreditCD = ((Number) objectValue).longValue();
			}
		}
		
		if (soapObject.hasProperty("description")) {
			Object objectValue = soapObject.getProperty("description");
			if (objectValue != null && objectValue.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) objectValue;
				// String fields take the primitive's text exactly as sent, with no trimming.
				this.description = j.toString();
			} else if (objectValue != null && objectValue instanceof String) {
				this.description = (String) objectValue;
			}
		}
		
		if (soapObject.hasProperty("expirationDateAsLong")) {
			Object objectValue = soapObject.getProperty("expirationDateAsLong");
			if (objectValue != null && objectValue.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) objectValue;
				this.expirationDateAsLong = Long.parseLong(j.toString());
			} else if (objectValue != null && objectValue instanceof Number) {
				this.expirationDateAsLong = ((Number) objectValue).longValue();
			}
		}
		
		if (soapObject.hasProperty("isOpen")) {
			Object objectValue = soapObject.getProperty("isOpen");
			if (objectValue != null && objectValue.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) objectValue;
				// Boolean.parseBoolean gives true only for the text "true" in any letter case.
				// Text such as "1" or "yes" gives false rather than throwing.
				this.isOpen = Boolean.parseBoolean(j.toString());
			} else if (objectValue != null && objectValue instanceof Boolean) {
				// Auto-unboxes the Boolean; the null check above keeps this from throwing.
				this.isOpen = (Boolean) objectValue;
			}
		}
		
		if (soapObject.hasProperty("isRedeemed")) {
			Object objectValue = soapObject.getProperty("isRedeemed");
			if (objectValue != null && objectValue.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) objectValue;
				this.isRedeemed = Boolean.parseBoolean(j.toString());
			} else if (objectValue != null && objectValue instanceof Boolean) {
				this.isRedeemed = (Boolean) objectValue;
			}
		}
		
		if (soapObject.hasProperty("issueDateAsLong")) {
			Object objectValue = soapObject.getProperty("issueDateAsLong");
			if (objectValue != null && objectValue.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) objectValue;
				this.issueDateAsLong = Long.parseLong(j.toString());
			} else if (objectValue != null && objectValue instanceof Number) {
				this.issueDateAsLong = ((Number) objectValue).longValue();
			}
		}
		
		if (soapObject.hasProperty("issuerEmpCD")) {
			Object objectValue = soapObject.getProperty("issuerEmpCD");
			if (objectValue != null && objectValue.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) objectValue;
				this.issuerEmpCD = Long.parseLong(j.toString());
			} else if (objectValue != null && objectValue instanceof Number) {
				this.issuerEmpCD = ((Number) objectValue).longValue();
			}
		}
		
		if (soapObject.hasProperty("name")) {
			Object objectValue = soapObject.getProperty("name");
			if (objectValue != null && objectValue.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) objectValue;
				this.name = j.toString();
			} else if (objectValue != null && objectValue instanceof String) {
				this.name = (String) objectValue;
			}
		}
		
		if (soapObject.hasProperty("orderTransCode")) {
			Object objectValue = soapObject.getProperty("orderTransCode");
			if (objectValue != null && objectValue.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) objectValue;
				this.orderTransCode = Long.parseLong(j.toString());
			} else if (objectValue != null && objectValue instanceof Number) {
				this.orderTransCode = ((Number) objectValue).longValue();
			}
		}
		
		if (soapObject.hasProperty("phoneNumber")) {
			Object objectValue = soapObject.getProperty("phoneNumber");
			if (objectValue != null && objectValue.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) objectValue;
				this.phoneNumber = Long.parseLong(j.toString());
			} else if (objectValue != null && objectValue instanceof Number) {
				this.phoneNumber = ((Number) objectValue).longValue();
			}
		}
		
		if (soapObject.hasProperty("redemptionAmount")) {
			Object objectValue = soapObject.getProperty("redemptionAmount");
			if (objectValue != null && objectValue.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) objectValue;
				this.redemptionAmount = Double.parseDouble(j.toString());
			} else if (objectValue != null && objectValue instanceof Number) {
				this.redemptionAmount = ((Number) objectValue).doubleValue();
			}
		}

		if (soapObject.hasProperty("resultMessage")) {
			Object objectValue = soapObject.getProperty("resultMessage");
			if (objectValue != null && objectValue.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) objectValue;
				this.resultMessage = j.toString();
			} else if (objectValue != null && objectValue instanceof String) {
				this.resultMessage = (String) objectValue;
			}
		}
		
		if (soapObject.hasProperty("storeFrontCD")) {
			Object objectValue = soapObject.getProperty("storeFrontCD");
			if (objectValue != null && objectValue.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) objectValue;
				this.storeFrontCD = Long.parseLong(j.toString());
			} else if (objectValue != null && objectValue instanceof Number) {
				this.storeFrontCD = ((Number) objectValue).longValue();
			}
		}
		
		// The success flag defaults to false, so a response without this property reads as not
		// successful.
		if (soapObject.hasProperty("success")) {
			Object objectValue = soapObject.getProperty("success");
			if (objectValue != null && objectValue.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) objectValue;
				this.success = Boolean.parseBoolean(j.toString());
			} else if (objectValue != null && objectValue instanceof Boolean) {
				this.success = (Boolean) objectValue;
			}
		}
		
		if (soapObject.hasProperty("ticketNumber")) {
			Object objectValue = soapObject.getProperty("ticketNumber");
			if (objectValue != null && objectValue.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j =(SoapPrimitive) objectValue;
				// The value is parsed as a long like the other ids, and digits beyond a long's
				// range also throw NumberFormatException.
				this.ticketNumber = Long.parseLong(j.toString());
			} else if (objectValue != null && objectValue instanceof Number) {
				this.ticketNumber = ((Number) objectValue).longValue();
			}
		}
		
	}
	
	/**
	 * Returns field values in the same index order that getPropertyInfo names them, boxing numbers
	 * and flags, so index 13 gives redemptionAmount as a Double. Any index outside 0 to 17 falls
	 * through to null.
	 */
	public Object getProperty(int index) {
		switch(index){
			case 0: return amount;
			case 1: return balance;
			case 2: return businessID;
			case 3: return customerCreditCD;
			// Entries 4, 10 and 14 are the String fields and return null when the constructor
			// never set them.
			case 4: return description;
			case 5: return expirationDateAsLong;
			case 6: return isOpen;
			case 7: return isRedeemed;
			case 8: return issueDateAsLong;
			case 9: return issuerEmpCD;
			case 10: return name;
			case 11: return orderTransCode;
			case 12: return phoneNumber;
			case 13: return redemptionAmount;
			case 14: return resultMessage;
			case 15: return storeFrontCD;
			case 16: return success;
			case 17: return ticketNumber;
		}
		
		return null;
	}

	/**
	 * ksoap2 walks the indices from 0 up to this count minus one, so it must equal the number of
	 * cases handled in getProperty and getPropertyInfo.
	 */
	public int getPropertyCount() {
		return 18;
	}

	/**
	 * Fills in the wire name and type for one index; the properties table is not read. Numbers use
	 * Double.class or Long.class, while strings and flags use the PropertyInfo constants, and an
	 * unknown index leaves info as passed in.
	 */
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index){
			case 0:
				info.type = Double.class;
				info.name = "amount";
				break;
			case 1:
				info.type = Double.class;
				info.name = "balance";
				break;
			case 2:
				info.type = Long.class;
				info.name = "businessID";
				break;
			case 3:
				info.type = Long.class;
				info.name = "customerCreditCD";
				break;
			case 4:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "description";
				break;
			case 5:
				info.type = Long.class;
				info.name = "expirationDateAsLong";
				break;
			case 6:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "isOpen";
				break;
			case 7:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "isRedeemed";
				break;
			case 8:
				info.type = Long.class;
				info.name = "issueDateAsLong";
				break;
			case 9:
				info.type = Long.class;
				info.name = "issuerEmpCD";
				break;
			case 10:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "name";
				break;
			case 11:
				info.type = Long.class;
				info.name = "orderTransCode";
				break;
			case 12:
				info.type = Long.class;
				info.name = "phoneNumber";
				break;
			case 13:
				info.type = Double.class;
				info.name = "redemptionAmount";
				break;
			case 14:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "resultMessage";
				break;
			case 15:
				info.type = Long.class;
				info.name = "storeFrontCD";
				break;
			case 16:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "success";
				break;
			case 17:
				info.type = Long.class;
				info.name = "ticketNumber";
				break;
		}
		
	}

	/**
	 * Has an empty body, so values handed in by index are not stored. Fields get their values from
	 * the SoapObject constructor or by direct assignment.
	 */
	public void setProperty(int index, Object value) {
		
		
	}
	
	public double getAmount() {
		return amount;
	}

	public double getBalance() {
		return balance;
	}

	public long getBusinessID() {
		return businessID;
	}

	public long getCustomerCreditCD() {
		return customerCreditCD;
	}

	public String getDescription() {
		return description;
	}

	public long getExpirationDateAsLong() {
		return expirationDateAsLong;
	}

	/**
	 * Reads the field of the same name; the boolean getters here use the is prefix in place of
	 * get.
	 */
	public boolean isOpen() {
		return isOpen;
	}

	public boolean isRedeemed() {
		return isRedeemed;
	}

	public long getIssueDateAsLong() {
		return issueDateAsLong;
	}

	public long getIssuerEmpCD() {
		return issuerEmpCD;
	}

	public String getName() {
		return name;
	}

	public long getOrderTransCode() {
		return orderTransCode;
	}

	public long getPhoneNumber() {
		return phoneNumber;
	}

	public double getRedemptionAmount() {
		return redemptionAmount;
	}

	public String getResultMessage() {
		return resultMessage;
	}

	public long getStoreFrontCD() {
		return storeFrontCD;
	}

	public boolean isSuccess() {
		return success;
	}

	public long getTicketNumber() {
		return ticketNumber;
	}

	/**
	 * Static accessor for the serialization version constant, which is 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
}
