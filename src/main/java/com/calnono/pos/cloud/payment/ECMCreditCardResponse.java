/*
 * Carries the outcome of one card transaction: the order and invoice references, return code and
 * message, status flags, amounts, card details, merchant bank identifiers and a timeout flag. The
 * amount fields accept either a double or a string; strings go through
 * ViewUtils.getFormattedNumber2Digits. Most static factories build one shared instance on first
 * call and return it afterwards. getNewInvalidCardResponse returns a fresh object on each call.
 * Because the shared instances are mutable, any field a caller sets on one is seen by every later
 * caller of that factory.
 */
package com.calnono.pos.cloud.payment;

import com.calnono.pos.cloud.utils.MobileResources;
import com.calnono.pos.cloud.utils.ViewUtils;

public class ECMCreditCardResponse {

	/**
	 * The public fields can be read directly or through their getters; both paths use the same
	 * storage.
	 */
	public String orderReferenceID;
	public String returnCD;
	public String invoiceNo;
	private long transID;

	public String returnMessage;
	private String cardHolderName;

	public boolean authorized = false;
	public boolean transPresent = false;
	/**
	 * The field and the isCardInvalid/setCardInvalid pair refer to the same flag.
	 */
	public boolean isCardInvalid = false;
	public boolean cardAlreadyBatched = false;
	public boolean cardAlreadyCaptured = false;

	/**
	 * The amounts start at 0.0, so an amount that was never set reads as zero, not as missing.
	 */
	private double capturedAmount = 0.0;
	private double gratuityAmount = 0.0;
	private double purchaseAmount = 0.0;
	private double totalAuthorizedAmount = 0.0;

	private int cardType;
	private String last4Digits;
	private String expDate;
	
	private String cardDescription;
	
	private boolean cardInInvalidState=false;
	/**
	 * state starts as an empty string, so getState returns "" rather than null until it is set.
	 */
	private String state="";
	// the merchant bank batch id
	private String mbBatchID;
	// this is the reference id
	private String mbReferenceID = "1";
	// this is the authorization code
	private String mbAuthCode="";
	// this is the reference number
	private String mbRefNo="";
	/**
	 * Like the other mb* strings, this starts empty rather than null.
	 */
	private String mbAcqRefData="";
	// this is the process data
	private String mbProcessData="";
	private boolean captured = false;
	private boolean isPartialAP = false;
	private boolean timedOut = false;

	/**
	 * These four statics back the lazy factories below; an instance, once built, is returned to
	 * every caller.
	 */
	private static ECMCreditCardResponse multPaymentCCResponse;
	private static ECMCreditCardResponse invalidCCResponse;
	private static ECMCreditCardResponse alreadyBatchedResponse;
	private static ECMCreditCardResponse successfullResponse;


	public boolean isAuthorized() {
		return authorized;
	}

	public void setAuthorized(boolean authorized) {
		this.authorized = authorized;
	}

	public String getOrderReferenceID() {
		return orderReferenceID;
	}

	public void setOrderReferenceID(String orderReferenceID) {
		this.orderReferenceID = orderReferenceID;
	}

	/**
	 * The long overload stores the decimal text of the number; for example, 1042 becomes "1042".
	 */
	public void setOrderReferenceID(long referenceID) {
		this.orderReferenceID = String.valueOf(referenceID);
	}

	public String getReturnCD() {
		return returnCD;
	}

	public void setReturnCD(String returnCD) {
		this.returnCD = returnCD;
	}

	public String getReturnMessage() {
		return returnMessage;
	}

	public void setReturnMessage(String returnMessage) {
		this.returnMessage = returnMessage;
	}

	public boolean isCardInvalid() {
		return isCardInvalid;
	}

	public void setCardInvalid(boolean isCardInvalid) {
		this.isCardInvalid = isCardInvalid;
	}

	public boolean isCardAlreadyBatched() {
		return cardAlreadyBatched;
	}

	public void setCardAlreadyBatched(boolean cardAlreadyBatched) {
		this.cardAlreadyBatched = cardAlreadyBatched;
	}

	/**
	 * Built once with the return code "MULT", authorized false and the message from
	 * "cc.error.mult.trans"; later calls return the same object.
	 */
	public static ECMCreditCardResponse getMultiplePaymentsResponseBean() {
		if (multPaymentCCResponse == null) {
			multPaymentCCResponse = new ECMCreditCardResponse();
			multPaymentCCResponse.setAuthorized(false);
			multPaymentCCResponse.setReturnCD("MULT");
			multPaymentCCResponse.setReturnMessage(MobileResources
					.getApplicationResources().getString(
			"cc.error.mult.trans"));
		}
		return multPaymentCCResponse;
	}

	public static ECMCreditCardResponse getInvalidCardResponse() {
		if (invalidCCResponse == null) {
			invalidCCResponse = new ECMCreditCardResponse();
			invalidCCResponse.setAuthorized(false);
			invalidCCResponse.setCardInvalid(true);
		}
		// The message is cleared on every call, including the first, so text an earlier caller set
		// on the shared object does not carry over.
		invalidCCResponse.setReturnMessage(null);
		return invalidCCResponse;
	}
	
	/**
	 * returns a new invalid card response instead of the shared one
	 */
	public static ECMCreditCardResponse getNewInvalidCardResponse() {
		// This local variable shadows the static field, so the shared invalid-card instance is not
		// touched here.
		ECMCreditCardResponse invalidCCResponse = new ECMCreditCardResponse();
		invalidCCResponse.setAuthorized(false);
		invalidCCResponse.setCardInvalid(true);
		return invalidCCResponse;
	}


	/**
	 * this is a special case and should return only the static object here.
	 */
	public static ECMCreditCardResponse getAlreadyBatchedResponse() {
		// Only cardAlreadyBatched is set; authorized keeps its default of false.
		if (alreadyBatchedResponse == null) {
			alreadyBatchedResponse = new ECMCreditCardResponse();
			alreadyBatchedResponse.setCardAlreadyBatched(true);
		}
		return alreadyBatchedResponse;
	}

	public static ECMCreditCardResponse getSuccessfullResponse() {
		if (successfullResponse == null) {
			successfullResponse = new ECMCreditCardResponse();
			// false is already the field default, so this shared instance carries only default
			// values.
			successfullResponse.setCardAlreadyBatched(false);
		}
		return successfullResponse;
	}

	public double getCapturedAmount() {
		return capturedAmount;
	}

	/**
	 * The string overload converts its argument with ViewUtils.getFormattedNumber2Digits; the
	 * double overload below stores its value as given.
	 */
	public void setCapturedAmount(String capturedAmount) {
		this.capturedAmount = ViewUtils.getFormattedNumber2Digits(capturedAmount);
	}

	public void setCapturedAmount(double capturedAmount) {
		this.capturedAmount = capturedAmount;
	}

	public double getGratuityAmount() {
		return gratuityAmount;
	}

	public void setGratuityAmount(double gratuityAmount) {
		this.gratuityAmount = gratuityAmount;
	}

	/**
	 * The string overload converts through the same helper as the other amount setters.
	 */
	public void setGratuityAmount(String gratuityAmount) {
		this.gratuityAmount = ViewUtils.getFormattedNumber2Digits(gratuityAmount);
	}

	public double getPurchaseAmount() {
		return purchaseAmount;
	}

	public void setPurchaseAmount(String purchaseAmount) {
		this.purchaseAmount = ViewUtils.getFormattedNumber2Digits(purchaseAmount);
	}

	public void setPurchaseAmount(double purchaseAmount) {
		this.purchaseAmount = purchaseAmount;
	}

	public boolean isTransPresent() {
		return transPresent;
	}

	public void setTransPresent(boolean transPresent) {
		this.transPresent = transPresent;
	}

	public boolean isCardInInvalidState() {
		return cardInInvalidState;
	}

	public void setCardInInvalidState(boolean cardInInvalidState) {
		this.cardInInvalidState = cardInInvalidState;
	}


	public boolean isCardAlreadyCaptured() {
		return cardAlreadyCaptured;
	}

	public void setCardAlreadyCaptured(boolean cardAlreadyCaptured) {
		this.cardAlreadyCaptured = cardAlreadyCaptured;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getMBBatchID() {
		return mbBatchID;
	}

	public void setMBBatchID(String mbBatchID) {
		this.mbBatchID = mbBatchID;
	}



	/**
	 * captured is a separate field from cardAlreadyCaptured; setting one does not change the
	 * other.
	 */
	public boolean isCaptured() {
		return captured;
	}


	public String getMBReferenceID() {
		return mbReferenceID;
	}


	public void setMBReferenceID(String mbReferenceID) {
		this.mbReferenceID = mbReferenceID;
	}


	public String getMBAuthCode() {
		return mbAuthCode;
	}


	public void setMBAuthCode(String mbAuthCode) {
		this.mbAuthCode = mbAuthCode;
	}


	public void setCaptured(boolean captured) {
		this.captured = captured;
	}

	public String getMBRefNo() {
		return mbRefNo;
	}

	public void setMBRefNo(String mbRefNo) {
		this.mbRefNo = mbRefNo;
	}

	public String getMBAcqRefData() {
		return mbAcqRefData;
	}

	public void setMBAcqRefData(String mbAcqRefData) {
		this.mbAcqRefData = mbAcqRefData;
	}

	public String getMBProcessData() {
		return mbProcessData;
	}

	public void setMBProcessData(String mbProcessData) {
		this.mbProcessData = mbProcessData;
	}

	public boolean isPartialAP() {
		return isPartialAP;
	}

	public void setPartialAP(boolean isPartialAP) {
		this.isPartialAP = isPartialAP;
	}

	public String getInvoiceNo() {
		return invoiceNo;
	}

	public void setInvoiceNo(String invoiceNo) {
		this.invoiceNo = invoiceNo;
	}

	public String getCardDescription() {
		return cardDescription;
	}

	public void setCardDescription(String cardDescription) {
		this.cardDescription = cardDescription;
	}

	public String getLast4Digits() {
		return last4Digits;
	}

	public void setLast4Digits(String last4Digits) {
		this.last4Digits = last4Digits;
	}

	public long getTransID() {
		return transID;
	}

	public void setTransID(long transID) {
		this.transID = transID;
	}

	public String getCardHolderName() {
		return cardHolderName;
	}

	public void setCardHolderName(String cardHolderName) {
		this.cardHolderName = cardHolderName;
	}

	public double getTotalAuthorizedAmount() {
		return totalAuthorizedAmount;
	}

	/**
	 * Both overloads write totalAuthorizedAmount; only this string form goes through
	 * ViewUtils.getFormattedNumber2Digits.
	 */
	public void setTotalAuthorizedAmount(String totalAuthorizedAmount) {
		this.totalAuthorizedAmount = ViewUtils.getFormattedNumber2Digits(totalAuthorizedAmount);
	}


	public void setTotalAuthorizedAmount(double totalAuthorizedAmount) {
		this.totalAuthorizedAmount = totalAuthorizedAmount;
	}

	public int getCardType() {
		return cardType;
	}

	public void setCardType(int cardType) {
		this.cardType = cardType;
	}

	public String getExpDate() {
		return expDate;
	}

	public void setExpDate(String expDate) {
		this.expDate = expDate;
	}

	/**
	 * timedOut stays false until setTimedOut(true) is called.
	 */
	public boolean getTimedOut() {
		return timedOut;
	}

	public void setTimedOut(boolean timedOut) {
		this.timedOut = timedOut;
	}
}
