/*
 * Carries the result of a credit card batch: the authorized flag, return code and message, credit
 * and payment counts and totals, the merchant bank batch ID, a request-invalid flag and a database
 * batch ID. Four static getters each build a shared unauthorized instance on first call and return
 * that same object afterwards. Each instance takes its message from the application resources. Any
 * field a caller sets on a shared instance therefore stays for every later caller. Callers that
 * need their own values should create a new instance instead.
 */
package com.calnono.pos.cloud.payment;

import com.calnono.pos.cloud.utils.MobileResources;

/*
 * This is a response for the credit card batch process
 */
public class ECMCreditCardBatchResponse {
	public String returnCD;
	public String returnMessage;
	/**
	 * A new instance stays unauthorized until setAuthorized(true) is called, so CCBatchPaxRunnable
	 * ignores it by default.
	 */
	public boolean authorized = false;
	public double creditTotal = 0.0D;
	public int numberOfCredits = 0;
	public double paymentTotal = 0.0D;
	public int numberOfPayments = 0;
	public String merchantBankBatchID;
	/**
	 * These four statics are created lazily and then shared; each factory below returns the same
	 * object on every call.
	 */
	private static ECMCreditCardBatchResponse nothingToBatchResponse;
	private static ECMCreditCardBatchResponse notSupportedOperations;
	private static ECMCreditCardBatchResponse failureOnSummaryResponse;
	private static ECMCreditCardBatchResponse failureResponse;
	private boolean requestInvalid = false;
	private long dbBatchID;
	
	public boolean isAuthorized() {
		return authorized;
	}
	
	public void setAuthorized(boolean authorized) {
		this.authorized = authorized;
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
	
	public double getCreditTotal() {
		return creditTotal;
	}
	public void setCreditTotal(double creditTotal) {
		this.creditTotal = creditTotal;
	}
	public int getNumberOfCredits() {
		return numberOfCredits;
	}
	public void setNumberOfCredits(int numberOfCredits) {
		this.numberOfCredits = numberOfCredits;
	}
	public double getPaymentTotal() {
		return paymentTotal;
	}
	public void setPaymentTotal(double paymentTotal) {
		this.paymentTotal = paymentTotal;
	}
	public int getNumberOfPayments() {
		return numberOfPayments;
	}
	public void setNumberOfPayments(int numberOfPayments) {
		this.numberOfPayments = numberOfPayments;
	}

	public String getMerchantBankBatchID() {
		return merchantBankBatchID;
	}

	public void setMerchantBankBatchID(String merchantBankBatchID) {
		this.merchantBankBatchID = merchantBankBatchID;
	}

	/**
	 * The message is read once, on the first call; later calls return the cached object without
	 * reading the resources again.
	 */
	public static ECMCreditCardBatchResponse getNothingToBatchResponse() {
		if(nothingToBatchResponse==null){
			nothingToBatchResponse = new ECMCreditCardBatchResponse();
			nothingToBatchResponse.setAuthorized(false);
			nothingToBatchResponse.setReturnMessage(MobileResources.getApplicationResources().getString("cc.error.nothing.to.batch"));
		}
		return nothingToBatchResponse;
	}

	public static ECMCreditCardBatchResponse getNotSupportedOperartion() {
		if(notSupportedOperations==null){
			notSupportedOperations = new ECMCreditCardBatchResponse();
			notSupportedOperations.setAuthorized(false);
			notSupportedOperations.setReturnMessage(MobileResources.getApplicationResources().getString("cc.error.nothing.to.batch"));
		}
		return notSupportedOperations;
	}	
	
	/**
	 * Shared unauthorized result whose message is read from the "cc.error.failure.on.sum.batch"
	 * key on first use.
	 */
	public static ECMCreditCardBatchResponse getFailureOnSummaryResponse() {
		if(failureOnSummaryResponse==null){
			failureOnSummaryResponse = new ECMCreditCardBatchResponse();
			failureOnSummaryResponse.setAuthorized(false);
			failureOnSummaryResponse.setReturnMessage(MobileResources.getApplicationResources().getString("cc.error.failure.on.sum.batch"));
		}
		return failureOnSummaryResponse;
	}	
	
	/**
	 * Shared unauthorized result whose message is read from the "cc.error.failure.batch" key on
	 * first use.
	 */
	public static ECMCreditCardBatchResponse getFailureResponse() {
		if(failureResponse==null){
			failureResponse = new ECMCreditCardBatchResponse();
			failureResponse.setAuthorized(false);
			failureResponse.setReturnMessage(MobileResources.getApplicationResources().getString("cc.error.failure.batch"));
		}
		return failureResponse;
	}

	public boolean isRequestInvalid() {
		return requestInvalid;
	}

	/**
	 * The setter name differs from the getter's isRequestInvalid form, but both access the same
	 * requestInvalid flag.
	 */
	public void setRequestIsInvalid(boolean requestInvalid) {
		this.requestInvalid = requestInvalid;
	}
	
	/**
	 * The value is 0 until setDBBatchID is called.
	 */
	public long getDBBatchID() {
		return dbBatchID;
	}

	public void setDBBatchID(long batchID) {
		this.dbBatchID = batchID;
	}



}
