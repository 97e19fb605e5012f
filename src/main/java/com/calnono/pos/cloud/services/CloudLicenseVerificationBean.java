/*
 * Holds a license-verification result read from a SOAP reply and writable back through ksoap2's
 * KvmSerializable contract. The result covers business, store and station identifiers, a validity
 * period in minutes, a message and a success flag. The SoapObject constructor reads each property
 * by wire name. It parses SoapPrimitive text or takes an already-typed value, and it leaves absent
 * or null properties at their defaults. Java serialization is declared too, and getter methods
 * mirror the public fields.
 */
package com.calnono.pos.cloud.services;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CloudLicenseVerificationBean implements Serializable, KvmSerializable {

	/**
	 * A fixed serialVersionUID keeps serialized forms readable across recompiles as long as the
	 * field layout stays compatible.
	 */
	private static final long serialVersionUID = 0L;
	public long businessID;
	public long minutesValid;
	/**
	 * Stored under the Java name returnMessageField but read and written under the wire name
	 * returnMessage.
	 */
	public String returnMessageField;
	public String stationCode;
	public long storeCD;

	public boolean success;

	public CloudLicenseVerificationBean() {
	}

	/**
	 * A null SoapObject leaves every field at its default: zero identifiers, null strings and
	 * success false.
	 */
	public CloudLicenseVerificationBean(SoapObject soapObject) {
		super();
		if (soapObject == null)
			return;

		if (soapObject.hasProperty("businessID")) {
			Object obj = soapObject.getProperty("businessID");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				// The text "1200" parses to 1200L; non-numeric or empty text throws
				// NumberFormatException out of the constructor.
				businessID = Long.parseLong(j.toString());
			} else if (obj != null && obj instanceof Number) {
				businessID = ((Long) obj);
			}
		}

		/*
		 * minutesValid
		 */
		if (soapObject.hasProperty("minutesValid")) {
			Object obj = soapObject.getProperty("minutesValid");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				minutesValid = Long.parseLong(j.toString());
			} else if (obj != null && obj instanceof Number) {
				minutesValid = ((Long) obj);
			}
		}
		

		/*
		 * returnMessageField
		 */
		if (soapObject.hasProperty("returnMessage")) {
			// The wire name is returnMessage, the same name that getPropertyInfo sends at index 2.
			Object obj = soapObject.getProperty("returnMessage");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				returnMessageField = j.toString();
			} else if (obj != null && obj instanceof String) {
				returnMessageField = (String) obj;
			}
		}

		/*
		 * stationCode
		 */
		if (soapObject.hasProperty("stationCode")) {
			Object obj = soapObject.getProperty("stationCode");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				stationCode = j.toString();
			} else if (obj != null && obj instanceof String) {
				stationCode = (String) obj;
			}
		}

		/*
		 * storeCD
		 */
		if (soapObject.hasProperty("storeCD")) {
			Object obj = soapObject.getProperty("storeCD");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				storeCD = Long.parseLong(j.toString());
			} else if (obj != null && obj instanceof Number) {
				storeCD = ((Long) obj);
			}
		}
		
		/*
		 * success
		 */
		if (soapObject.hasProperty("success")) {
			Object obj = soapObject.getProperty("success");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				// Only the text "true", in any letter case, sets success; every other text leaves
				// it false.
				success = Boolean.parseBoolean(j.toString());
			} else if (obj != null && obj instanceof Boolean) {
				success = (Boolean) obj;
			}
		}
	}

	public void setProperty(int index, Object arg1) {

	}

	public Object getProperty(int index) {
		// Index order must match getPropertyInfo. The long and boolean fields are returned
		// autoboxed, and any index outside 0..5 returns null.
		switch (index) {
		case 0:
			return businessID;
		case 1:
			return minutesValid;
        case 2:
            return returnMessageField;
		case 3:
			return stationCode;
		case 4:
			return storeCD;
		case 5:
			return success;
		}

		return null;
	}

	public int getPropertyCount() {
		// Equal to the six cases in getProperty and getPropertyInfo, and used by the serializer as
		// the bound of its index loop.
		return 6;
	}

	/**
	 * Writes name and type into the given PropertyInfo; the hashtable is not consulted, and an
	 * unknown index leaves info unchanged.
	 */
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		switch (index) {
		/*
		 * businessID
		 */
		case 0:
			// Long.class matches the Long that getProperty autoboxes from businessID at index 0.
			info.type = Long.class;
			info.name = "businessID";
			break;
		/*
		 * minutesValid
		 */
		case 1:
			info.type = Long.class;
			info.name = "minutesValid";
			break;
		/*
		 * returnMessageField
		 */
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "returnMessage";
			break;
        /*
         * stationCode
         */
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "stationCode";
			break;
		/*
		 * storeCD
		 */
		case 4:
			info.type = Long.class;
			info.name = "storeCD";
			break;
		/*
		 * success
		 */
		case 5:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "success";
			break;
		}
	}

	/**
	 * Each getter returns the same value as its public field and as the matching getProperty
	 * index, so the fields can be read either way.
	 */
	public long getBusinessID() {
		return businessID;
	}

	public long getMinutesValid() {
		return minutesValid;
	}

	public String getReturnMessageField() {
		return returnMessageField;
	}

	public String getStationCode() {
		return stationCode;
	}

	public long getStoreCD() {
		return storeCD;
	}

	public boolean isSuccess() {
		return success;
	}
}
