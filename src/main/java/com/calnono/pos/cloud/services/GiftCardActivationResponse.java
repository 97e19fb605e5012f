/*
 * Holds the result of a gift-card activation call as returned by a SOAP service, read through
 * ksoap2's KvmSerializable contract. The SoapObject constructor copies each named property of the
 * reply into fields, tolerating values that are absent or of a different type. It hands the nested
 * card list to VectorCloudGiftCardBean. getPropertyCount, getProperty and getPropertyInfo expose
 * the same eleven fields by index, so they must stay aligned case for case. Unlike the request
 * type, every field also has a getter and a setter for use by the rest of the app.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class GiftCardActivationResponse implements KvmSerializable {

		public double amountCharged;
		public boolean autoClose;
		public String ccCardHolderName;
		public String ccDescription;
		public String ccLast4Digits;
		public String ccOrderReferenceID;
		public VectorCloudGiftCardBean giftCards;
		public boolean isCreditCardPayment;
		public boolean isPartialApproval;
		public String resultMessage;
		/**
		 * Defaults to false, so a reply without a success element reads the same as an explicit
		 * failure.
		 */
		public boolean success;
		
		public GiftCardActivationResponse (){
			
		}
		
		/**
		 * A null argument returns an all-default instance. Each scalar property is taken either
		 * from the text of a plain SoapPrimitive or from a value that is already typed, and
		 * anything else is skipped.
		 */
		public GiftCardActivationResponse (SoapObject soapObject) { 
			if (soapObject == null)
				return;
			if (soapObject.hasProperty("amountCharged")) {
				Object obj = soapObject.getProperty("amountCharged");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) obj;
					// Text such as "12.50" parses to 12.5, while non-numeric or blank text throws
					// NumberFormatException out of the constructor.
					amountCharged = Double.parseDouble(j.toString());
				}
				else if (obj!= null && obj instanceof Number){
					amountCharged = ((Number)obj).doubleValue();
				}
			}
			if (soapObject.hasProperty("autoClose")) {
				Object obj = soapObject.getProperty("autoClose");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) obj;
					// Only "true" in any letter case parses to true; "1" or "yes" give false, the
					// same as a missing element.
					autoClose = Boolean.parseBoolean(j.toString());
				}
				else if (obj!= null && obj instanceof Boolean){
					autoClose = (Boolean)obj;
				}
			}
			if (soapObject.hasProperty("ccCardHolderName")) {
				Object obj = soapObject.getProperty("ccCardHolderName");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) obj;
					ccCardHolderName = j.toString();
				}
				else if (obj!= null && obj instanceof String){
					ccCardHolderName = (String)obj;
				}
			}
			if (soapObject.hasProperty("ccDescription")) {
				Object obj = soapObject.getProperty("ccDescription");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) obj;
					ccDescription = j.toString();
				}
				else if (obj!= null && obj instanceof String){
					ccDescription = (String)obj;
				}
			}
			if (soapObject.hasProperty("ccLast4Digits")) {
				Object obj = soapObject.getProperty("ccLast4Digits");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) obj;
					ccLast4Digits = j.toString();
				}
				else if (obj!= null && obj instanceof String){
					ccLast4Digits = (String)obj;
				}
			}			
			if (soapObject.hasProperty("ccOrderReferenceID")) {
				Object obj = soapObject.getProperty("ccOrderReferenceID");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) obj;
					ccOrderReferenceID = j.toString();
				}
				else if (obj!= null && obj instanceof String){
					ccOrderReferenceID = (String)obj;
				}
			}
			if (soapObject.hasProperty("giftCards")) {
				// This cast has no type check, so a giftCards value that is not a SoapObject
				// throws ClassCastException rather than leaving the field null.
				SoapObject j = (SoapObject)soapObject.getProperty("giftCards");
				giftCards = new VectorCloudGiftCardBean(j);
			}
			
			// The blank line above changes nothing; parsing continues with the same pattern for
			// the remaining boolean and string fields.
			if (soapObject.hasProperty("isCreditCardPayment")) {
				Object obj = soapObject.getProperty("isCreditCardPayment");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) obj;
					isCreditCardPayment = Boolean.parseBoolean(j.toString());
				}
				else if (obj!= null && obj instanceof Boolean){
					isCreditCardPayment = (Boolean)obj;
				}
			}
			if (soapObject.hasProperty("isPartialApproval")) {
				Object obj = soapObject.getProperty("isPartialApproval");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) obj;
					isPartialApproval = Boolean.parseBoolean(j.toString());
				}
				else if (obj!= null && obj instanceof Boolean){
					isPartialApproval = (Boolean)obj;
				}
			}
			if (soapObject.hasProperty("resultMessage")) {
				Object obj = soapObject.getProperty("resultMessage");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) obj;
					resultMessage = j.toString();
				}
				else if (obj!= null && obj instanceof String){
					resultMessage = (String)obj;
				}
			}
			if (soapObject.hasProperty("success")) {
				Object obj = soapObject.getProperty("success");
				if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
					SoapPrimitive j =(SoapPrimitive) obj;
					success = Boolean.parseBoolean(j.toString());
				}
				else if (obj!= null && obj instanceof Boolean){
					success = (Boolean)obj;
				}
			}	
		}

		/**
		 * The index order must match getPropertyInfo case for case. The boolean and double fields
		 * come back boxed, and indexes outside 0 to 10 return null.
		 */
		@Override
		public Object getProperty(int index) {
			switch(index){
			case 0:
				return amountCharged;
			case 1:
				return autoClose;
			case 2:
				return ccCardHolderName;
			case 3:
				return ccDescription;
			case 4:
				return ccLast4Digits;
			case 5:
				return ccOrderReferenceID;
			case 6:
				return giftCards;
			case 7:
				return isCreditCardPayment;
			case 8:
				return isPartialApproval;
			case 9:
				return resultMessage;
			case 10:
				return success;
			}
			return null;
		}

		@Override
		public int getPropertyCount() {
			// Has to equal the number of cases in the two switches, because the serializer walks
			// indexes from 0 up to this count.
			return 11;
		}

		@Override
		public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
			switch(index)
			{
			case 0:
				info.type = Double.class;
				info.name = "amountCharged";
				break;
			case 1:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "autoClose";
				break;
			case 2:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "ccCardHolderName";
				break;
			case 3:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "ccDescription";
				break;
			case 4:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "ccLast4Digits";
				break;
			case 5:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "ccOrderReferenceID";
				break;
			case 6:
				info.type = PropertyInfo.VECTOR_CLASS;
				info.name = "giftCards";
				break;
			case 7:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "isCreditCardPayment";
				break;
			case 8:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "isPartialApproval";
				break;
			case 9:
				info.type = PropertyInfo.STRING_CLASS;
				info.name = "resultMessage";
				break;
			case 10:
				info.type = PropertyInfo.BOOLEAN_CLASS;
				info.name = "success";
				break;
			}	
		}

		@Override
		public void setProperty(int index, Object value) {
		}

		/**
		 * Getters return the fields directly, so getGiftCards hands back the same
		 * VectorCloudGiftCardBean instance the constructor built, not a copy.
		 */
		public double getAmountCharged() {
			return amountCharged;
		}

		public void setAmountCharged(double amountCharged) {
			this.amountCharged = amountCharged;
		}

		public boolean isAutoClose() {
			return autoClose;
		}

		public void setAutoClose(boolean autoClose) {
			this.autoClose = autoClose;
		}

		public String getCcCardHolderName() {
			return ccCardHolderName;
		}

		public void setCcCardHolderName(String ccCardHolderName) {
			this.ccCardHolderName = ccCardHolderName;
		}

		public String getCcDescription() {
			return ccDescription;
		}

		public void setCcDescription(String ccDescription) {
			this.ccDescription = ccDescription;
		}

		public String getCcLast4Digits() {
			return ccLast4Digits;
		}

		public void setCcLast4Digits(String ccLast4Digits) {
			this.ccLast4Digits = ccLast4Digits;
		}

		public String getCcOrderReferenceID() {
			return ccOrderReferenceID;
		}

		public void setCcOrderReferenceID(String ccOrderReferenceID) {
			this.ccOrderReferenceID = ccOrderReferenceID;
		}

		public VectorCloudGiftCardBean getGiftCards() {
			return giftCards;
		}

		public void setGiftCards(VectorCloudGiftCardBean giftCards) {
			this.giftCards = giftCards;
		}

		/**
		 * The field keeps its "is" prefix, so the accessor pair is isCreditCardPayment and
		 * setCreditCardPayment. The same holds for isPartialApproval and setPartialApproval.
		 */
		public boolean isCreditCardPayment() {
			return isCreditCardPayment;
		}

		public void setCreditCardPayment(boolean isCreditCardPayment) {
			this.isCreditCardPayment = isCreditCardPayment;
		}

		public boolean isPartialApproval() {
			return isPartialApproval;
		}

		public void setPartialApproval(boolean isPartialApproval) {
			this.isPartialApproval = isPartialApproval;
		}

		public String getResultMessage() {
			return resultMessage;
		}

		public void setResultMessage(String resultMessage) {
			this.resultMessage = resultMessage;
		}

		public boolean isSuccess() {
			return success;
		}

		public void setSuccess(boolean success) {
			this.success = success;
		}
	}
