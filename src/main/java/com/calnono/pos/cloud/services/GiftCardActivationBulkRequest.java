/*
 * Carries a bulk gift-card activation request between the app and a SOAP service through ksoap2's
 * KvmSerializable contract. The SoapObject constructor reads each named property of a parsed tree
 * into the public fields. getPropertyCount, getProperty and getPropertyInfo expose the same ten
 * fields by index so the serializer can write them out, which means those three methods must agree
 * on the count and on which field sits at each index. The nested list of activation requests is
 * handed to VectorGiftCardActivationRequest. Callers fill an empty instance through the setters
 * before it is sent.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class GiftCardActivationBulkRequest implements KvmSerializable {
	
		public long cashierID;
		public String cashierName;
		public String giftOther;
		public long registerDrawerCD;
		/**
		 * Holds the individual activations; it stays null unless set or present in the parsed
		 * SoapObject, and getProperty returns it at index 4 as it is.
		 */
		public VectorGiftCardActivationRequest requests;
		public boolean staffBank;
		public long staffBankOwnerID;
		public String staffBankOwnerName;
		public long stationCD;
		public String stationName;
		
		/**
		 * Leaves every field at its Java default (0, null, false), for callers that fill it
		 * through the setters.
		 */
		public GiftCardActivationBulkRequest (){
			
		}
		
		/**
		 * A null argument returns an instance with all defaults. A property that is absent, null
		 * or of an unexpected type leaves its field at the default rather than failing.
		 */
		public GiftCardActivationBulkRequest (SoapObject soapObject) { 
			if (soapObject == null)
				return;
			if (soapObject.hasProperty("cashierID")) {
				Object obj = soapObject.getProperty("cashierID");
				// The exact-class test sends only a plain SoapPrimitive down the text path. There,
				// Long.parseLong turns "42" into 42, while non-numeric or blank text throws
				// NumberFormatException out of the constructor. Values that are already typed fall
				// to the Number branch.
				if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) obj;
					cashierID = Long.parseLong(j.toString());
				}
				else if (obj!= null && obj instanceof Number){
					cashierID = ((Number)obj).longValue();
				}
			}
			if (soapObject.hasProperty("cashierName")) {
				Object obj = soapObject.getProperty("cashierName");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) obj;
					cashierName = j.toString();
				}
				else if (obj!= null && obj instanceof String){
					cashierName = (String)obj;
				}
			}
			if (soapObject.hasProperty("giftOther")) {
				Object obj = soapObject.getProperty("giftOther");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) obj;
					giftOther = j.toString();
				}
				else if (obj!= null && obj instanceof String){
					giftOther = (String)obj;
				}
			}
			if (soapObject.hasProperty("registerDrawerCD")) {
				Object obj = soapObject.getProperty("registerDrawerCD");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) obj;
					registerDrawerCD = Long.parseLong(j.toString());
				}
				else if (obj!= null && obj instanceof Number){
					registerDrawerCD = ((Number)obj).longValue();
				}
			}
			if (soapObject.hasProperty("requests")) {
				// This cast has no type test, so a value that is not a SoapObject, such as a
				// SoapPrimitive, throws ClassCastException here instead of being skipped like the
				// scalar fields.
				SoapObject j = (SoapObject)soapObject.getProperty("requests");
				requests = new VectorGiftCardActivationRequest(j);
			}
			if (soapObject.hasProperty("staffBank")) {
				Object obj = soapObject.getProperty("staffBank");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) obj;
					// Boolean.parseBoolean yields true only for "true" in any letter case, so
					// "TRUE" gives true but "1" or "yes" give false.
					staffBank = Boolean.parseBoolean(j.toString());
				}
				else if (obj!= null && obj instanceof Boolean){
					staffBank = (Boolean)obj;
				}
			}
			if (soapObject.hasProperty("staffBankOwnerID")) {
				Object obj = soapObject.getProperty("staffBankOwnerID");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) obj;
					staffBankOwnerID = Long.parseLong(j.toString());
				}
				else if (obj!= null && obj instanceof Number){
					staffBankOwnerID = ((Number)obj).longValue();
				}
			}
			if (soapObject.hasProperty("staffBankOwnerName")) {
				Object obj = soapObject.getProperty("staffBankOwnerName");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) obj;
					staffBankOwnerName = j.toString();
				}
				else if (obj!= null && obj instanceof String){
					staffBankOwnerName = (String)obj;
				}
			}
			if (soapObject.hasProperty("stationCD")) {
				Object obj = soapObject.getProperty("stationCD");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) obj;
					stationCD = Long.parseLong(j.toString());
				}
				else if (obj!= null && obj instanceof Number){
					stationCD = ((Number)obj).longValue();
				}
			}
			if (soapObject.hasProperty("stationName")) {
				Object obj = soapObject.getProperty("stationName");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) obj;
					stationName = j.toString();
				}
				else if (obj!= null && obj instanceof String){
					stationName = (String)obj;
				}
			}
		}
		/**
		 * The index order must match getPropertyInfo, since ksoap2 pairs each value with the name
		 * and type at the same index; indexes outside 0 to 9 return null.
		 */
		@Override
		public Object getProperty(int index) {
			switch(index){
			case 0:
				return cashierID;
			case 1:
				return cashierName;
			case 2:
				return giftOther;
			case 3:
				return registerDrawerCD;
			case 4:
				return requests;
			case 5:
				return staffBank;
			case 6:
				return staffBankOwnerID;
			case 7:
				return staffBankOwnerName;
			case 8:
				return stationCD;
			case 9:
				return stationName;
			}
			return null;
		}

		@Override
		public int getPropertyCount() {
			// Must equal the number of cases in getProperty and getPropertyInfo. A larger count
			// would make the serializer ask for indexes that fall through both switches.
			return 10;
		}

		/**
		 * Supplies the element name and type ksoap2 uses when writing each index; an index with no
		 * case leaves info as it was passed in.
		 */
		@Override
		public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
			switch(index)
			{
			case 0:
				info.type = Long.class;
				info.name = "cashierID";
				break;
			case 1:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "cashierName";
				break;
			case 2:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "giftOther";
				break;
			case 3:
				info.type = Long.class;
				info.name = "registerDrawerCD";
				break;
			case 4:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "requests";
				break;
			case 5:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "staffBank";
				break;
			case 6:
				info.type = Long.class;
				info.name = "staffBankOwnerID";
				break;
			case 7:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "staffBankOwnerName";
				break;
			case 8:
				info.type = Long.class;
				info.name = "stationCD";
				break;
			case 9:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "stationName";
				break;
			}
			
		}

		@Override
		public void setProperty(int index, Object value) {
		}

		/**
		 * The setters assign without validation, so a null string or vector is kept and later
		 * returned by getProperty as null.
		 */
		public void setCashierID(long cashierID) {
			this.cashierID = cashierID;
		}

		public void setCashierName(String cashierName) {
			this.cashierName = cashierName;
		}

		public void setGiftOther(String giftOther) {
			this.giftOther = giftOther;
		}

		public void setRegisterDrawerCD(long registerDrawerCD) {
			this.registerDrawerCD = registerDrawerCD;
		}

		public void setRequests(VectorGiftCardActivationRequest requests) {
			this.requests = requests;
		}

		public void setStaffBank(boolean staffBank) {
			this.staffBank = staffBank;
		}

		public void setStaffBankOwnerID(long staffBankOwnerID) {
			this.staffBankOwnerID = staffBankOwnerID;
		}

		public void setStaffBankOwnerName(String staffBankOwnerName) {
			this.staffBankOwnerName = staffBankOwnerName;
		}

		public void setStationCD(long stationCD) {
			this.stationCD = stationCD;
		}

		public void setStationName(String stationName) {
			this.stationName = stationName;
		}
}
