/*
 * Converts an order message from a SOAP service into public fields, and exposes those same fields
 * back to the ksoap2 serializer by position. The SoapObject constructor reads each named property
 * only when it is present, so any field the response leaves out keeps its Java default.
 * getPropertyCount, getProperty and getPropertyInfo together describe one fixed table of 20 slots,
 * indexed 0 to 19. All three must agree on that order: the serializer pairs the value at each
 * index with the name and type reported for the same index.
 */
package com.calnono.pos.cloud.services;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Each field is public and is written either by the SoapObject constructor or directly by callers
 * before the bean is serialized.
 */
public class ServicePurchaseConsumableOrderBean implements KvmSerializable {

	/**
	 * Nested list, built from a child SoapObject by VectorCreditCardTokenStub, and serialized as a
	 * vector in slot 0.
	 */
	public VectorCreditCardTokenStub ccTokens;
	public double customerAvailCreditAmt;
	public double customerUsedCreditAmt;
	public double grandTotalCount;
	public double grandTotalDue;
	public double grandTotalPrice;
	public double grandTotalTax;
	public boolean isHistoryRequest;
	public boolean isPricingRequest;
	public boolean isPurchaseRequest;
	public boolean isReceiptRequest;
	public boolean isSuccess;
	/**
	 * Filled by Long.parseLong from text or by Number.longValue, so a non-integral numeric object
	 * such as 12.7 is truncated to 12.
	 */
	public long orderDateAsLong;
	public String paymentCCToken;
	public String paymentCardHolderName;
	public String paymentCardType;
	public String paymentLast4Digits;
	public VectorServicePurchaseConsumableBean purchaseBeans;
	public String resultMessage;
	public boolean success;

	/**
	 * Leaves every field at its default (0, false or null) so callers can fill the request
	 * themselves before sending it.
	 */
	public ServicePurchaseConsumableOrderBean() {
		super();
	}

	/**
	 * A null argument returns at once and gives the same all-default bean as the no-argument
	 * constructor.
	 */
	public ServicePurchaseConsumableOrderBean(SoapObject soapObject) {
		if (soapObject == null) {
			return;
		}
		// The property is cast straight to SoapObject, so a value of any other type here throws
		// ClassCastException out of the constructor.
		if (soapObject.hasProperty("ccTokens")) {
			SoapObject vector = (SoapObject) soapObject.getProperty("ccTokens");
			ccTokens = new VectorCreditCardTokenStub(vector);
		}
		if (soapObject.hasProperty("customerAvailCreditAmt")) {
			Object obj = soapObject.getProperty("customerAvailCreditAmt");
			// The exact-class test, not instanceof, sends only plain SoapPrimitive values down the
			// text-parsing branch; boxed values that ksoap2 already converted take the Number
			// branch below.
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				// Text that is not a valid double, for example an empty string, makes parseDouble
				// throw NumberFormatException, which ends construction; "19.99" gives 19.99.
				customerAvailCreditAmt = Double.parseDouble(primitive.toString());
			}else if (obj!= null && obj instanceof Number){
				customerAvailCreditAmt = ((Number) obj).doubleValue();
			}
		}
		if (soapObject.hasProperty("customerUsedCreditAmt")) {
			Object obj = soapObject.getProperty("customerUsedCreditAmt");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				customerUsedCreditAmt = Double.parseDouble(primitive.toString());
			}else if (obj!= null && obj instanceof Number){
				customerUsedCreditAmt = ((Number) obj).doubleValue();
			}
		}
		if (soapObject.hasProperty("grandTotalCount")) {
			Object obj = soapObject.getProperty("grandTotalCount");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				grandTotalCount = Double.parseDouble(primitive.toString());
			}else if (obj!= null && obj instanceof Number){
				grandTotalCount = ((Number) obj).doubleValue();
			}
		}
		if (soapObject.hasProperty("grandTotalDue")) {
			Object obj = soapObject.getProperty("grandTotalDue");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				grandTotalDue = Double.parseDouble(primitive.toString());
			}else if (obj!= null && obj instanceof Number){
				grandTotalDue = ((Number) obj).doubleValue();
			}
		}
		if (soapObject.hasProperty("grandTotalPrice")) {
			Object obj = soapObject.getProperty("grandTotalPrice");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				grandTotalPrice = Double.parseDouble(primitive.toString());
			}else if (obj!= null && obj instanceof Number){
				grandTotalPrice = ((Number) obj).doubleValue();
			}
		}
		if (soapObject.hasProperty("grandTotalTax")) {
			Object obj = soapObject.getProperty("grandTotalTax");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				grandTotalTax = Double.parseDouble(primitive.toString());
			}else if (obj!= null && obj instanceof Number){
				grandTotalTax = ((Number) obj).doubleValue();
			}
		}
		if (soapObject.hasProperty("isHistoryRequest")) {
			Object obj = soapObject.getProperty("isHistoryRequest");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				// parseBoolean yields true only for "true" in any letter case, so "TRUE" gives
				// true while "1" or "yes" gives false, without any exception.
				isHistoryRequest = Boolean.parseBoolean(primitive.toString());
			}else if (obj!= null && obj instanceof Boolean){
				isHistoryRequest = (Boolean) obj;
			}
		}
		if (soapObject.hasProperty("isPricingRequest")) {
			Object obj = soapObject.getProperty("isPricingRequest");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				isPricingRequest = Boolean.parseBoolean(primitive.toString());
			}else if (obj!= null && obj instanceof Boolean){
				isPricingRequest = (Boolean) obj;
			}
		}
		if (soapObject.hasProperty("isPurchaseRequest")) {
			Object obj = soapObject.getProperty("isPurchaseRequest");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				isPurchaseRequest = Boolean.parseBoolean(primitive.toString());
			}else if (obj!= null && obj instanceof Boolean){
				isPurchaseRequest = (Boolean) obj;
			}
		}
		if (soapObject.hasProperty("isReceiptRequest")) {
			Object obj = soapObject.getProperty("isReceiptRequest");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				isReceiptRequest = Boolean.parseBoolean(primitive.toString());
			}else if (obj!= null && obj instanceof Boolean){
				isReceiptRequest = (Boolean) obj;
			}
		}
		if (soapObject.hasProperty("isSuccess")) {
			Object obj = soapObject.getProperty("isSuccess");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				isSuccess = Boolean.parseBoolean(primitive.toString());
			}else if (obj!= null && obj instanceof Boolean){
				isSuccess = (Boolean) obj;
			}
		}
		if (soapObject.hasProperty("orderDateAsLong")) {
			Object obj = soapObject.getProperty("orderDateAsLong");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				// Unlike the double fields, text with a decimal point such as "12.0" throws
				// NumberFormatException here.
				orderDateAsLong = Long.parseLong(primitive.toString());
			}else if (obj!= null && obj instanceof Number){
				orderDateAsLong = ((Number) obj).longValue();
			}
		}
		if (soapObject.hasProperty("paymentCCToken")) {
			Object obj = soapObject.getProperty("paymentCCToken");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				// String fields keep the primitive's text as it is, with no trimming, and stay
				// null when the property is absent or of another type.
				paymentCCToken = primitive.toString();
			}else if (obj!= null && obj instanceof String){
				paymentCCToken = (String) obj;
			}
		}
		if (soapObject.hasProperty("paymentCardHolderName")) {
			Object obj = soapObject.getProperty("paymentCardHolderName");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				paymentCardHolderName = primitive.toString();
			}else if (obj!= null && obj instanceof String){
				paymentCardHolderName = (String) obj;
			}
		}
		if (soapObject.hasProperty("paymentCardType")) {
			Object obj = soapObject.getProperty("paymentCardType");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				paymentCardType = primitive.toString();
			}else if (obj!= null && obj instanceof String){
				paymentCardType = (String) obj;
			}
		}
		if (soapObject.hasProperty("paymentLast4Digits")) {
			Object obj = soapObject.getProperty("paymentLast4Digits");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				paymentLast4Digits = primitive.toString();
			}else if (obj!= null && obj instanceof String){
				paymentLast4Digits = (String) obj;
			}
		}
		// Handled like ccTokens: a cast to SoapObject, then VectorServicePurchaseConsumableBean
		// builds the list from it.
		if (soapObject.hasProperty("purchaseBeans")) {
			SoapObject vector = (SoapObject) soapObject.getProperty("purchaseBeans");
			purchaseBeans = new VectorServicePurchaseConsumableBean(vector);
		}
		if (soapObject.hasProperty("resultMessage")) {
			Object obj = soapObject.getProperty("resultMessage");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				resultMessage = primitive.toString();
			}else if (obj!= null && obj instanceof String){
				resultMessage = (String) obj;
			}
		}
		if (soapObject.hasProperty("success")) {
			Object obj = soapObject.getProperty("success");
			if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
				SoapPrimitive primitive =(SoapPrimitive) obj;
				success = Boolean.parseBoolean(primitive.toString());
			}else if (obj!= null && obj instanceof Boolean){
				success = (Boolean) obj;
			}
		}
	}

	/**
	 * Returns the field for each slot, with primitives boxed, such as index 3 giving a Double and
	 * index 12 a Long; the numbering must match getPropertyInfo.
	 */
	@Override
	public Object getProperty(int index) {
		switch(index){
		case 0:
			return ccTokens;
		case 1:
			return customerAvailCreditAmt;
		case 2:
			return customerUsedCreditAmt;
		case 3:
			return grandTotalCount;
		case 4:
			return grandTotalDue;
		case 5:
			return grandTotalPrice;
		case 6:
			return grandTotalTax;
		case 7:
			return isHistoryRequest;
		case 8:
			return isPricingRequest;
		case 9:
			return isPurchaseRequest;
		case 10:
			return isReceiptRequest;
		case 11:
			return isSuccess;
		case 12:
			return orderDateAsLong;
		case 13:
			return paymentCCToken;
		case 14:
			return paymentCardHolderName;
		case 15:
			return paymentCardType;
		case 16:
			return paymentLast4Digits;
		case 17:
			return purchaseBeans;
		case 18:
			return resultMessage;
		case 19:
			return success;
		}
		// Any index outside 0 to 19 gives null instead of throwing.
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases in getProperty and getPropertyInfo; a smaller count
		// leaves the trailing fields out of the serialized message.
		return 20;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch(index){
		case 0:
			// Both list slots, 0 and 17, report VECTOR_CLASS and name no element type.
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "ccTokens";
			break;
		case 1:
			// The six amount fields report Double.class, matching the boxed Double values that
			// getProperty returns for slots 1 to 6.
			info.type = Double.class;
			info.name = "customerAvailCreditAmt";
			break;
		case 2:
			info.type = Double.class;
			info.name = "customerUsedCreditAmt";
			break;
		case 3:
			info.type = Double.class;
			info.name = "grandTotalCount";
			break;
		case 4:
			info.type = Double.class;
			info.name = "grandTotalDue";
			break;
		case 5:
			info.type = Double.class;
			info.name = "grandTotalPrice";
			break;
		case 6:
			info.type = Double.class;
			info.name = "grandTotalTax";
			break;
		case 7:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isHistoryRequest";
			break;
		case 8:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isPricingRequest";
			break;
		case 9:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isPurchaseRequest";
			break;
		case 10:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isReceiptRequest";
			break;
		case 11:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "isSuccess";
			break;
		case 12:
			// Long.class matches the boxed long that getProperty returns for slot 12.
			info.type = Long.class;
			info.name = "orderDateAsLong";
			break;
		case 13:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "paymentCCToken";
			break;
		case 14:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "paymentCardHolderName";
			break;
		case 15:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "paymentCardType";
			break;
		case 16:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "paymentLast4Digits";
			break;
		case 17:
			info.type = PropertyInfo.VECTOR_CLASS;
			info.name = "purchaseBeans";
			break;
		case 18:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "resultMessage";
			break;
		// isSuccess in slot 11 and success in slot 19 are separate fields, each serialized under
		// its own name.
		case 19:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "success";
			break;
		}
		
	}

	@Override
	public void setProperty(int index, Object value) {
	}

        
}
