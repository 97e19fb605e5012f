/*
 * Holds one record that travels between this client and a SOAP service through the ksoap2 library,
 * as 46 public fields of numbers, flags, strings and nested vectors. The SoapObject constructor
 * reads each field by its wire name, converts either a text primitive or an already-typed value,
 * and leaves any field the message lacks at its Java default. To write the object out, ksoap2
 * walks it by index: getPropertyCount gives 46, getPropertyInfo names and types indices 0 to 45,
 * and getProperty returns the value at that index. Those three methods share one field order,
 * alphabetical by wire name, and values go out under the wrong names if they drift apart.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Serialized by index through KvmSerializable, so each index from 0 to 45 must map to the same
 * field in getProperty and in getPropertyInfo. Adding a field means adding a case to both switches
 * and raising the count that getPropertyCount returns.
 */
public class ServicePurchaseMarketingOrderBean  implements KvmSerializable {

	/**
	 * Leaves every field at its Java default: numbers 0, flags false, strings and vectors null. A
	 * caller then fills the public fields directly.
	 */
	public ServicePurchaseMarketingOrderBean() {
		
	}
	
	/**
	 * Copies values out of a parsed SOAP object. Each property is optional, and a field stays at
	 * its default when hasProperty returns false, so afterwards a missing value looks the same as
	 * a zero or false that was actually sent.
	 */
	public ServicePurchaseMarketingOrderBean( SoapObject soap ) {
		// A null message gives the same all-default object as the no-argument constructor.
		if ( soap == null ) {
			return;
		}
		
		if ( soap.hasProperty("ccTokens") ) {
			// Nested lists are cast to SoapObject and passed to the vector type's own constructor.
			// A property of any other runtime type here throws ClassCastException out of this
			// constructor.
			SoapObject child =(SoapObject) soap.getProperty("ccTokens");
			ccTokens = new VectorCreditCardTokenStub( child );
		}
		
		if ( soap.hasProperty("customerAvailCreditAmt") ) {
			Object obj = soap.getProperty("customerAvailCreditAmt");
			// The exact-class test accepts only SoapPrimitive itself and not a subclass. Its text
			// form is parsed, so "12.50" gives 12.5, while text that is not a number throws
			// NumberFormatException and ends the constructor.
			if ( obj!=null && obj.getClass().equals( SoapPrimitive.class ) ){
				customerAvailCreditAmt =Double.parseDouble( ((SoapPrimitive)obj).toString() );
			}
			else if ( obj!=null && obj instanceof Number ){
				customerAvailCreditAmt = ((Number) obj).doubleValue();
			}
		
		}
		if ( soap.hasProperty("customerUsedCreditAmt") ) {
			Object obj = soap.getProperty("customerUsedCreditAmt");
			if ( obj!=null && obj.getClass().equals( SoapPrimitive.class ) ){
				customerUsedCreditAmt =Double.parseDouble( ((SoapPrimitive)obj).toString() );
			}
			else if ( obj!=null && obj instanceof Number ){
				customerUsedCreditAmt = ((Number) obj).doubleValue();
			}
		
		}
		// grandTotalDue is read independently of grandTotalPrice and grandTotalTax. None of the
		// totals is computed from the others here.
		if ( soap.hasProperty("grandTotalDue") ) {
			Object obj = soap.getProperty("grandTotalDue");
			if ( obj!=null && obj.getClass().equals( SoapPrimitive.class ) ){
				grandTotalDue =Double.parseDouble( ((SoapPrimitive)obj).toString() );
			}
			else if ( obj!=null && obj instanceof Number ){
				grandTotalDue = ((Number) obj).doubleValue();
			}
		
		}
		if ( soap.hasProperty("grandTotalPrice") ) {
			Object obj = soap.getProperty("grandTotalPrice");
			if ( obj!=null && obj.getClass().equals( SoapPrimitive.class ) ){
				grandTotalPrice =Double.parseDouble( ((SoapPrimitive)obj).toString() );
			}
			else if ( obj!=null && obj instanceof Number ){
				grandTotalPrice = ((Number) obj).doubleValue();
			}
		
		}
		if ( soap.hasProperty("grandTotalTax") ) {
			Object obj = soap.getProperty("grandTotalTax");
			if ( obj!=null && obj.getClass().equals( SoapPrimitive.class ) ){
				grandTotalTax =Double.parseDouble( ((SoapPrimitive)obj).toString() );
			}
			else if ( obj!=null && obj instanceof Number ){
				grandTotalTax = ((Number) obj).doubleValue();
			}
		
		}
		if ( soap.hasProperty("isAutoCoupon") ) {
			Object obj = soap.getProperty("isAutoCoupon");
			// Boolean.parseBoolean yields true only for the text true in any letter case. So
			// "TRUE" gives true, while "1" or "yes" give false rather than throwing.
			if ( obj!=null && obj.getClass().equals( SoapPrimitive.class ) ){
				isAutoCoupon =Boolean.parseBoolean( ((SoapPrimitive)obj).toString() );
			}
			else if ( obj!=null && obj instanceof Boolean ){
				isAutoCoupon = (Boolean) obj;
			}
		
		}
		if ( soap.hasProperty("isClickToCall") ) {
			Object obj = soap.getProperty("isClickToCall");
			if ( obj!=null && obj.getClass().equals( SoapPrimitive.class ) ){
				isClickToCall =Boolean.parseBoolean( ((SoapPrimitive)obj).toString() );
			}
			else if ( obj!=null && obj instanceof Boolean ){
				isClickToCall = (Boolean) obj;
			}
		
		}
		if ( soap.hasProperty("isEmail") ) {
			Object obj = soap.getProperty("isEmail");
			if ( obj!=null && obj.getClass().equals( SoapPrimitive.class ) ){
				isEmail =Boolean.parseBoolean( ((SoapPrimitive)obj).toString() );
			}
			else if ( obj!=null && obj instanceof Boolean ){
				isEmail = (Boolean) obj;
			}
		
		}
		if ( soap.hasProperty("isHistoryRequest") ) {
			Object obj = soap.getProperty("isHistoryRequest");
			if ( obj!=null && obj.getClass().equals( SoapPrimitive.class ) ){
				isHistoryRequest =Boolean.parseBoolean( ((SoapPrimitive)obj).toString() );
			}
			else if ( obj!=null && obj instanceof Boolean ){
				isHistoryRequest = (Boolean) obj;
			}
		
		}
		if ( soap.hasProperty("isMedia") ) {
			Object obj = soap.getProperty("isMedia");
			if ( obj!=null && obj.getClass().equals( SoapPrimitive.class ) ){
				isMedia =Boolean.parseBoolean( ((SoapPrimitive)obj).toString() );
			}
			else if ( obj!=null && obj instanceof Boolean ){
				isMedia = (Boolean) obj;
			}
		
		}
		if ( soap.hasProperty("isPricingRequest") ) {
			Object obj = soap.getProperty("isPricingRequest");
			if ( obj!=null && obj.getClass().equals( SoapPrimitive.class ) ){
				isPricingRequest =Boolean.parseBoolean( ((SoapPrimitive)obj).toString() );
			}
			else if ( obj!=null && obj instanceof Boolean ){
				isPricingRequest = (Boolean) obj;
			}
		
		}
		if ( soap.hasProperty("isPurchaseRequest") ) {
			Object obj = soap.getProperty("isPurchaseRequest");
			if ( obj!=null && obj.getClass().equals( SoapPrimitive.class ) ){
				isPurchaseRequest =Boolean.parseBoolean( ((SoapPrimitive)obj).toString() );
			}
			else if ( obj!=null && obj instanceof Boolean ){
				isPurchaseRequest = (Boolean) obj;
			}
		
		}
		if ( soap.hasProperty("isReceiptRequest") ) {
			Object obj = soap.getProperty("isReceiptRequest");
			if ( obj!=null && obj.getClass().equals( SoapPrimitive.class ) ){
				isReceiptRequest =Boolean.parseBoolean( ((SoapPrimitive)obj).toString() );
			}
			else if ( obj!=null && obj instanceof Boolean ){
				isReceiptRequest = (Boolean) obj;
			}
		
		}
		if ( soap.hasProperty("isSms") ) {
			Object obj = soap.getProperty("isSms");
			if ( obj!=null && obj.getClass().equals( SoapPrimitive.class ) ){
				isSms =Boolean.parseBoolean( ((SoapPrimitive)obj).toString() );
			}
			else if ( obj!=null && obj instanceof Boolean ){
				isSms = (Boolean) obj;
			}
		
		}
		// Same flag rule as above, so an absent or unrecognized isSuccess value stays false.
		if ( soap.hasProperty("isSuccess") ) {
			Object obj = soap.getProperty("isSuccess");
			if ( obj!=null && obj.getClass().equals( SoapPrimitive.class ) ){
				isSuccess =Boolean.parseBoolean( ((SoapPrimitive)obj).toString() );
			}
			else if ( obj!=null && obj instanceof Boolean ){
				isSuccess = (Boolean) obj;
			}
		
		}
		if ( soap.hasProperty("isTextToOrder") ) {
			Object obj = soap.getProperty("isTextToOrder");
			if ( obj!=null && obj.getClass().equals( SoapPrimitive.class ) ){
				isTextToOrder =Boolean.parseBoolean( ((SoapPrimitive)obj).toString() );
			}
			else if ( obj!=null && obj instanceof Boolean ){
				isTextToOrder = (Boolean) obj;
			}
		
		}
		if ( soap.hasProperty("mediaDescription") ) {
			Object obj = soap.getProperty("mediaDescription");
			// String properties take the primitive's text unchanged, with no trimming or length
			// check.
			if ( obj!=null && obj.getClass().equals( SoapPrimitive.class ) ){
				mediaDescription =((SoapPrimitive)obj).toString() ;
			}
			else if ( obj!=null && obj instanceof String ){
				mediaDescription = (String) obj;
			}
		
		}
		// Each options list is built from its own child object, so the seven VectorString fields
		// never share an instance. An absent list stays null rather than empty.
		if ( soap.hasProperty("optionsOrder") ) {
			SoapObject child =(SoapObject) soap.getProperty("optionsOrder");
			optionsOrder = new VectorString( child );
		}
		if ( soap.hasProperty("optionsThemesEmail") ) {
			SoapObject child =(SoapObject) soap.getProperty("optionsThemesEmail");
			optionsThemesEmail = new VectorString( child );
		}
		if ( soap.hasProperty("optionsThemesEmailImagesPreview") ) {
			SoapObject child =(SoapObject) soap.getProperty("optionsThemesEmailImagesPreview");
			optionsThemesEmailImagesPreview = new VectorString( child );
		}
		if ( soap.hasProperty("optionsThemesMedia") ) {
			SoapObject child =(SoapObject) soap.getProperty("optionsThemesMedia");
			optionsThemesMedia = new VectorString( child );
		}
		if ( soap.hasProperty("optionsThemesMediaImagesPreview") ) {
			SoapObject child =(SoapObject) soap.getProperty("optionsThemesMediaImagesPreview");
			optionsThemesMediaImagesPreview = new VectorString( child );
		}
		if ( soap.hasProperty("optionsThemesText") ) {
			SoapObject child =(SoapObject) soap.getProperty("optionsThemesText");
			optionsThemesText = new VectorString( child );
		}
		if ( soap.hasProperty("optionsThemesTextImagesPreview") ) {
			SoapObject child =(SoapObject) soap.getProperty("optionsThemesTextImagesPreview");
			optionsThemesTextImagesPreview = new VectorString( child );
		}
		if ( soap.hasProperty("orderDateAsLong") ) {
			Object obj = soap.getProperty("orderDateAsLong");
			// Long fields use Long.parseLong, which accepts only whole numbers. "1500" gives 1500,
			// but "15.0" or an empty string throws NumberFormatException.
			if ( obj!=null && obj.getClass().equals( SoapPrimitive.class ) ){
				orderDateAsLong =Long.parseLong( ((SoapPrimitive)obj).toString() );
			}
			else if ( obj!=null && obj instanceof Number ){
				orderDateAsLong = ((Number) obj).longValue();
			}
		
		}
		if ( soap.hasProperty("paymentCCToken") ) {
			Object obj = soap.getProperty("paymentCCToken");
			if ( obj!=null && obj.getClass().equals( SoapPrimitive.class ) ){
				paymentCCToken =((SoapPrimitive)obj).toString() ;
			}
			else if ( obj!=null && obj instanceof String ){
				paymentCCToken = (String) obj;
			}
		
		}
		if ( soap.hasProperty("paymentCardHolderName") ) {
			Object obj = soap.getProperty("paymentCardHolderName");
			if ( obj!=null && obj.getClass().equals( SoapPrimitive.class ) ){
				paymentCardHolderName =((SoapPrimitive)obj).toString() ;
			}
			else if ( obj!=null && obj instanceof String ){
				paymentCardHolderName = (String) obj;
			}
		
		}
		if ( soap.hasProperty("paymentCardType") ) {
			Object obj = soap.getProperty("paymentCardType");
			if ( obj!=null && obj.getClass().equals( SoapPrimitive.class ) ){
				paymentCardType =((SoapPrimitive)obj).toString() ;
			}
			else if ( obj!=null && obj instanceof String ){
				paymentCardType = (String) obj;
			}
		
		}
		// Kept as a String, so leading zeros such as "0042" survive. No length or digit check is
		// made.
		if ( soap.hasProperty("paymentLast4Digits") ) {
			Object obj = soap.getProperty("paymentLast4Digits");
			if ( obj!=null && obj.getClass().equals( SoapPrimitive.class ) ){
				paymentLast4Digits =((SoapPrimitive)obj).toString() ;
			}
			else if ( obj!=null && obj instanceof String ){
				paymentLast4Digits = (String) obj;
			}
		
		}
		// The request fields from here on follow the same whole-number rule as orderDateAsLong,
		// except requestSpentMoreThan.
		if ( soap.hasProperty("requestCategoryType") ) {
			Object obj = soap.getProperty("requestCategoryType");
			if ( obj!=null && obj.getClass().equals( SoapPrimitive.class ) ){
				requestCategoryType =Long.parseLong( ((SoapPrimitive)obj).toString() );
			}
			else if ( obj!=null && obj instanceof Number ){
				requestCategoryType = ((Number) obj).longValue();
			}
		
		}
		if ( soap.hasProperty("requestEmailThemeType") ) {
			Object obj = soap.getProperty("requestEmailThemeType");
			if ( obj!=null && obj.getClass().equals( SoapPrimitive.class ) ){
				requestEmailThemeType =Long.parseLong( ((SoapPrimitive)obj).toString() );
			}
			else if ( obj!=null && obj instanceof Number ){
				requestEmailThemeType = ((Number) obj).longValue();
			}
		
		}
		if ( soap.hasProperty("requestLastOrderDateAsLong") ) {
			Object obj = soap.getProperty("requestLastOrderDateAsLong");
			if ( obj!=null && obj.getClass().equals( SoapPrimitive.class ) ){
				requestLastOrderDateAsLong =Long.parseLong( ((SoapPrimitive)obj).toString() );
			}
			else if ( obj!=null && obj instanceof Number ){
				requestLastOrderDateAsLong = ((Number) obj).longValue();
			}
		
		}
		if ( soap.hasProperty("requestLoyaltyPoints") ) {
			Object obj = soap.getProperty("requestLoyaltyPoints");
			if ( obj!=null && obj.getClass().equals( SoapPrimitive.class ) ){
				requestLoyaltyPoints =Long.parseLong( ((SoapPrimitive)obj).toString() );
			}
			else if ( obj!=null && obj instanceof Number ){
				requestLoyaltyPoints = ((Number) obj).longValue();
			}
		
		}
		if ( soap.hasProperty("requestMediaThemeType") ) {
			Object obj = soap.getProperty("requestMediaThemeType");
			if ( obj!=null && obj.getClass().equals( SoapPrimitive.class ) ){
				requestMediaThemeType =Long.parseLong( ((SoapPrimitive)obj).toString() );
			}
			else if ( obj!=null && obj instanceof Number ){
				requestMediaThemeType = ((Number) obj).longValue();
			}
		
		}
		if ( soap.hasProperty("requestOrderCount") ) {
			Object obj = soap.getProperty("requestOrderCount");
			if ( obj!=null && obj.getClass().equals( SoapPrimitive.class ) ){
				requestOrderCount =Long.parseLong( ((SoapPrimitive)obj).toString() );
			}
			else if ( obj!=null && obj instanceof Number ){
				requestOrderCount = ((Number) obj).longValue();
			}
		
		}
		if ( soap.hasProperty("requestOrderType") ) {
			Object obj = soap.getProperty("requestOrderType");
			if ( obj!=null && obj.getClass().equals( SoapPrimitive.class ) ){
				requestOrderType =Long.parseLong( ((SoapPrimitive)obj).toString() );
			}
			else if ( obj!=null && obj instanceof Number ){
				requestOrderType = ((Number) obj).longValue();
			}
		
		}
		if ( soap.hasProperty("requestRecurringType") ) {
			Object obj = soap.getProperty("requestRecurringType");
			if ( obj!=null && obj.getClass().equals( SoapPrimitive.class ) ){
				requestRecurringType =Long.parseLong( ((SoapPrimitive)obj).toString() );
			}
			else if ( obj!=null && obj instanceof Number ){
				requestRecurringType = ((Number) obj).longValue();
			}
		
		}
		if ( soap.hasProperty("requestScheduleDateAsLong") ) {
			Object obj = soap.getProperty("requestScheduleDateAsLong");
			if ( obj!=null && obj.getClass().equals( SoapPrimitive.class ) ){
				requestScheduleDateAsLong =Long.parseLong( ((SoapPrimitive)obj).toString() );
			}
			else if ( obj!=null && obj instanceof Number ){
				requestScheduleDateAsLong = ((Number) obj).longValue();
			}
		
		}
		if ( soap.hasProperty("requestSizeOfCampaign") ) {
			Object obj = soap.getProperty("requestSizeOfCampaign");
			if ( obj!=null && obj.getClass().equals( SoapPrimitive.class ) ){
				requestSizeOfCampaign =Long.parseLong( ((SoapPrimitive)obj).toString() );
			}
			else if ( obj!=null && obj instanceof Number ){
				requestSizeOfCampaign = ((Number) obj).longValue();
			}
		
		}
		if ( soap.hasProperty("requestSortOrder") ) {
			Object obj = soap.getProperty("requestSortOrder");
			if ( obj!=null && obj.getClass().equals( SoapPrimitive.class ) ){
				requestSortOrder =Long.parseLong( ((SoapPrimitive)obj).toString() );
			}
			else if ( obj!=null && obj instanceof Number ){
				requestSortOrder = ((Number) obj).longValue();
			}
		
		}
		// requestSpentMoreThan is the only request field read as a double, so "99.95" parses here
		// even though it would fail for the long fields around it.
		if ( soap.hasProperty("requestSpentMoreThan") ) {
			Object obj = soap.getProperty("requestSpentMoreThan");
			if ( obj!=null && obj.getClass().equals( SoapPrimitive.class ) ){
				requestSpentMoreThan =Double.parseDouble( ((SoapPrimitive)obj).toString() );
			}
			else if ( obj!=null && obj instanceof Number ){
				requestSpentMoreThan = ((Number) obj).doubleValue();
			}
		
		}
		if ( soap.hasProperty("resultMessage") ) {
			Object obj = soap.getProperty("resultMessage");
			if ( obj!=null && obj.getClass().equals( SoapPrimitive.class ) ){
				resultMessage =((SoapPrimitive)obj).toString() ;
			}
			else if ( obj!=null && obj instanceof String ){
				resultMessage = (String) obj;
			}
		
		}
		// The three tax rates are stored as sent. Nothing here scales them or applies them to the
		// totals.
		if ( soap.hasProperty("taxRateEmail") ) {
			Object obj = soap.getProperty("taxRateEmail");
			if ( obj!=null && obj.getClass().equals( SoapPrimitive.class ) ){
				taxRateEmail =Double.parseDouble( ((SoapPrimitive)obj).toString() );
			}
			else if ( obj!=null && obj instanceof Number ){
				taxRateEmail = ((Number) obj).doubleValue();
			}
		
		}
		if ( soap.hasProperty("taxRateMedia") ) {
			Object obj = soap.getProperty("taxRateMedia");
			if ( obj!=null && obj.getClass().equals( SoapPrimitive.class ) ){
				taxRateMedia =Double.parseDouble( ((SoapPrimitive)obj).toString() );
			}
			else if ( obj!=null && obj instanceof Number ){
				taxRateMedia = ((Number) obj).doubleValue();
			}
		
		}
		if ( soap.hasProperty("taxRateText") ) {
			Object obj = soap.getProperty("taxRateText");
			if ( obj!=null && obj.getClass().equals( SoapPrimitive.class ) ){
				taxRateText =Double.parseDouble( ((SoapPrimitive)obj).toString() );
			}
			else if ( obj!=null && obj instanceof Number ){
				taxRateText = ((Number) obj).doubleValue();
			}
		
		}
	}
	
	/**
	 * Fields are declared in the same alphabetical order as the index switches below, so field n
	 * in this list is index n in getProperty and getPropertyInfo, starting with ccTokens at 0.
	 */
	public VectorCreditCardTokenStub ccTokens; 
	/**
	 * Double fields are declared as Double.class in getPropertyInfo and come back boxed as Double
	 * from getProperty.
	 */
	public double customerAvailCreditAmt;
	public double customerUsedCreditAmt;
	public double grandTotalDue;
	public double grandTotalPrice;
	public double grandTotalTax;
	/**
	 * Flag fields are declared as PropertyInfo.BOOLEAN_CLASS and come back boxed as Boolean.
	 */
	public boolean isAutoCoupon;
	public boolean isClickToCall;
	public boolean isEmail;
	public boolean isHistoryRequest;
	public boolean isMedia;
	public boolean isPricingRequest;
	public boolean isPurchaseRequest;
	public boolean isReceiptRequest;
	public boolean isSms;
	public boolean isSuccess;
	public boolean isTextToOrder;
	public String mediaDescription; 
	/**
	 * These seven lists and ccTokens are the only fields declared as PropertyInfo.VECTOR_CLASS,
	 * and each may be null when the message lacked it.
	 */
	public VectorString optionsOrder; 
	public VectorString optionsThemesEmail; 
	public VectorString optionsThemesEmailImagesPreview; 
	public VectorString optionsThemesMedia; 
	public VectorString optionsThemesMediaImagesPreview; 
	public VectorString optionsThemesText; 
	public VectorString optionsThemesTextImagesPreview; 
	/**
	 * Long fields are declared as Long.class and come back boxed as Long.
	 */
	public long orderDateAsLong;
	public String paymentCCToken; 
	public String paymentCardHolderName; 
	public String paymentCardType; 
	public String paymentLast4Digits; 
	public long requestCategoryType;
	public long requestEmailThemeType;
	public long requestLastOrderDateAsLong;
	public long requestLoyaltyPoints;
	public long requestMediaThemeType;
	public long requestOrderCount;
	public long requestOrderType;
	public long requestRecurringType;
	public long requestScheduleDateAsLong;
	public long requestSizeOfCampaign;
	public long requestSortOrder;
	public double requestSpentMoreThan;
	public String resultMessage; 
	public double taxRateEmail;
	public double taxRateMedia;
	public double taxRateText;

	@Override
	public Object getProperty(int index) {
		switch ( index ) {
			case 0:
				// The nested list object itself is returned, not a copy, so changes made through
				// it show up in this bean.
				return ccTokens;
			case 1:
				return customerAvailCreditAmt;
			case 2:
				return customerUsedCreditAmt;
			case 3:
				return grandTotalDue;
			case 4:
				return grandTotalPrice;
			case 5:
				return grandTotalTax;
			case 6:
				return isAutoCoupon;
			case 7:
				return isClickToCall;
			case 8:
				return isEmail;
			case 9:
				return isHistoryRequest;
			case 10:
				return isMedia;
			case 11:
				return isPricingRequest;
			case 12:
				return isPurchaseRequest;
			case 13:
				return isReceiptRequest;
			case 14:
				return isSms;
			case 15:
				return isSuccess;
			case 16:
				return isTextToOrder;
			case 17:
				return mediaDescription;
			case 18:
				return optionsOrder;
			case 19:
				return optionsThemesEmail;
			case 20:
				return optionsThemesEmailImagesPreview;
			case 21:
				return optionsThemesMedia;
			case 22:
				return optionsThemesMediaImagesPreview;
			case 23:
				return optionsThemesText;
			case 24:
				return optionsThemesTextImagesPreview;
			case 25:
				return orderDateAsLong;
			case 26:
				return paymentCCToken;
			case 27:
				return paymentCardHolderName;
			case 28:
				return paymentCardType;
			case 29:
				return paymentLast4Digits;
			case 30:
				return requestCategoryType;
			case 31:
				return requestEmailThemeType;
			case 32:
				return requestLastOrderDateAsLong;
			case 33:
				return requestLoyaltyPoints;
			case 34:
				return requestMediaThemeType;
			case 35:
				return requestOrderCount;
			case 36:
				return requestOrderType;
			case 37:
				return requestRecurringType;
			case 38:
				return requestScheduleDateAsLong;
			case 39:
				return requestSizeOfCampaign;
			case 40:
				return requestSortOrder;
			case 41:
				return requestSpentMoreThan;
			case 42:
				return resultMessage;
			case 43:
				return taxRateEmail;
			case 44:
				return taxRateMedia;
			case 45:
				return taxRateText;

			default:
				// Any index outside 0 to 45, including a negative one, yields null rather than an
				// exception.
				return null;
		}
	}

	@Override
	public int getPropertyCount() {
		return 46;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable info, PropertyInfo property) {
		switch ( index ) {
			case 0:
				// Nested lists are declared as VECTOR_CLASS, the same type used for the seven
				// options lists at indices 18 to 24.
				property.type = PropertyInfo.VECTOR_CLASS;
				property.name = "ccTokens";
				break;
			case 1:
				// Numeric entries use the boxed wrapper classes, which match the Double and Long
				// objects that getProperty returns for the same index.
				property.type = Double.class;
				property.name = "customerAvailCreditAmt";
				break;
			case 2:
				property.type = Double.class;
				property.name = "customerUsedCreditAmt";
				break;
			case 3:
				property.type = Double.class;
				property.name = "grandTotalDue";
				break;
			case 4:
				property.type = Double.class;
				property.name = "grandTotalPrice";
				break;
			case 5:
				property.type = Double.class;
				property.name = "grandTotalTax";
				break;
			case 6:
				property.type = PropertyInfo.BOOLEAN_CLASS;
				property.name = "isAutoCoupon";
				break;
			case 7:
				property.type = PropertyInfo.BOOLEAN_CLASS;
				property.name = "isClickToCall";
				break;
			case 8:
				property.type = PropertyInfo.BOOLEAN_CLASS;
				property.name = "isEmail";
				break;
			case 9:
				property.type = PropertyInfo.BOOLEAN_CLASS;
				property.name = "isHistoryRequest";
				break;
			case 10:
				property.type = PropertyInfo.BOOLEAN_CLASS;
				property.name = "isMedia";
				break;
			case 11:
				property.type = PropertyInfo.BOOLEAN_CLASS;
				property.name = "isPricingRequest";
				break;
			case 12:
				property.type = PropertyInfo.BOOLEAN_CLASS;
				property.name = "isPurchaseRequest";
				break;
			case 13:
				property.type = PropertyInfo.BOOLEAN_CLASS;
				property.name = "isReceiptRequest";
				break;
			case 14:
				property.type = PropertyInfo.BOOLEAN_CLASS;
				property.name = "isSms";
				break;
			case 15:
				property.type = PropertyInfo.BOOLEAN_CLASS;
				property.name = "isSuccess";
				break;
			case 16:
				property.type = PropertyInfo.BOOLEAN_CLASS;
				property.name = "isTextToOrder";
				break;
			case 17:
				property.type = PropertyInfo.STRING_CLASS;
				property.name = "mediaDescription";
				break;
			case 18:
				property.type = PropertyInfo.VECTOR_CLASS;
				property.name = "optionsOrder";
				break;
			case 19:
				property.type = PropertyInfo.VECTOR_CLASS;
				property.name = "optionsThemesEmail";
				break;
			case 20:
				property.type = PropertyInfo.VECTOR_CLASS;
				property.name = "optionsThemesEmailImagesPreview";
				break;
			case 21:
				property.type = PropertyInfo.VECTOR_CLASS;
				property.name = "optionsThemesMedia";
				break;
			case 22:
				property.type = PropertyInfo.VECTOR_CLASS;
				property.name = "optionsThemesMediaImagesPreview";
				break;
			case 23:
				property.type = PropertyInfo.VECTOR_CLASS;
				property.name = "optionsThemesText";
				break;
			case 24:
				property.type = PropertyInfo.VECTOR_CLASS;
				property.name = "optionsThemesTextImagesPreview";
				break;
			case 25:
				// orderDateAsLong is declared as Long.class, matching the whole-number parse the
				// constructor applies to it.
				property.type = Long.class;
				property.name = "orderDateAsLong";
				break;
			case 26:
				property.type = PropertyInfo.STRING_CLASS;
				property.name = "paymentCCToken";
				break;
			case 27:
				property.type = PropertyInfo.STRING_CLASS;
				property.name = "paymentCardHolderName";
				break;
			case 28:
				property.type = PropertyInfo.STRING_CLASS;
				property.name = "paymentCardType";
				break;
			case 29:
				property.type = PropertyInfo.STRING_CLASS;
				property.name = "paymentLast4Digits";
				break;
			case 30:
				property.type = Long.class;
				property.name = "requestCategoryType";
				break;
			case 31:
				property.type =  Long.class;
				property.name = "requestEmailThemeType";
				break;
			case 32:
				property.type =  Long.class;
				property.name = "requestLastOrderDateAsLong";
				break;
			case 33:
				property.type =  Long.class;
				property.name = "requestLoyaltyPoints";
				break;
			case 34:
				property.type = Long.class;
				property.name = "requestMediaThemeType";
				break;
			case 35:
				property.type = Long.class;
				property.name = "requestOrderCount";
				break;
			case 36:
				property.type = Long.class;
				property.name = "requestOrderType";
				break;
			case 37:
				property.type =  Long.class;
				property.name = "requestRecurringType";
				break;
			case 38:
				property.type =  Long.class;
				property.name = "requestScheduleDateAsLong";
				break;
			case 39:
				property.type =  Long.class;
				property.name = "requestSizeOfCampaign";
				break;
			case 40:
				property.type =  Long.class;
				property.name = "requestSortOrder";
				break;
			case 41:
				// requestSpentMoreThan is declared as Double.class among the Long request fields,
				// in line with its double parse in the constructor.
				property.type =  Double.class;
				property.name = "requestSpentMoreThan";
				break;
			case 42:
				property.type = PropertyInfo.STRING_CLASS;
				property.name = "resultMessage";
				break;
			case 43:
				property.type = Double.class;
				property.name = "taxRateEmail";
				break;
			case 44:
				property.type = Double.class;
				property.name = "taxRateMedia";
				break;
			case 45:
				property.type = Double.class;
				property.name = "taxRateText";
				break;

			default:
				// An unknown index leaves the PropertyInfo exactly as the caller passed it.
				break;
		}
	}

	@Override
	public void setProperty(int index, Object value) {
		
		
	}

}
