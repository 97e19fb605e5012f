/*
 * Carries the result of a void request: whether the sale was deleted, whether it was present, the
 * return message and code, the invalid-card and already-batched flags, and a terminal data string.
 * Four static methods each build a shared instance on first call and hand the same object to every
 * caller. getInvalidCardResponse clears its message on each call. The other shared instances keep
 * any field a caller changes.
 */
package com.calnono.pos.cloud.payment;

/**
 * this is a response for the void request
 *
 */
public class ECMCreditCardVoidResponse {

	public boolean deleted = false;
	public boolean salePresent = false;
	/**
	 * A new instance has the message "", but getInvalidCardResponse sets it to null, so callers
	 * can see either value.
	 */
	public String returnMessage="";
	public boolean isCardInvalid=false;
	private static ECMCreditCardVoidResponse alreadyBatchedResponse;
	private static ECMCreditCardVoidResponse invalidCCResponse;
	private static ECMCreditCardVoidResponse successfullResponse;
	private static ECMCreditCardVoidResponse notPresentNotDelVoidResponse;
	public boolean cardAlreadyBatched = false;
	/**
	 * This field has no accessors; it is read and written directly and starts empty.
	 */
	public String clientTerminalExtData = "";
	public String returnCD;
	public ECMCreditCardVoidResponse(){

	}

	/**
	 * The constructor goes through the setters, so both flags are assigned exactly as passed.
	 */
	public ECMCreditCardVoidResponse(boolean deleted, boolean salePresent){
		setDeleted(deleted);
		setSalePresent(salePresent);
	}

	public boolean isDeleted() {
		return deleted;
	}
	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}
	public boolean isSalePresent() {
		return salePresent;
	}
	public void setSalePresent(boolean salePresent) {
		this.salePresent = salePresent;
	}
	public String getReturnMessage() {
		return returnMessage;
	}
	public void setReturnMessage(String returnMessage) {
		this.returnMessage = returnMessage;
	}




	public boolean isCardAlreadyBatched() {
		return cardAlreadyBatched;
	}

	public void setCardAlreadyBatched(boolean cardAlreadyBatched) {
		this.cardAlreadyBatched = cardAlreadyBatched;
	}


	public static ECMCreditCardVoidResponse getAlreadyBatchedResponse() {
		if(alreadyBatchedResponse==null){
			alreadyBatchedResponse = new ECMCreditCardVoidResponse();
			alreadyBatchedResponse.setCardAlreadyBatched(true);
		}
		return alreadyBatchedResponse;
	}


	/**
	 * The shared success instance has deleted true; salePresent keeps its default of false.
	 */
	public static ECMCreditCardVoidResponse getSuccessfullResponse() {
		if(successfullResponse==null){
			successfullResponse = new ECMCreditCardVoidResponse();
			successfullResponse.setDeleted(true);
		}
		return successfullResponse;
	}


	/**
	 * Built once with deleted false and cardInvalid true.
	 */
	public static ECMCreditCardVoidResponse getInvalidCardResponse() {
		if(invalidCCResponse==null){
			invalidCCResponse = new ECMCreditCardVoidResponse();
			invalidCCResponse.setDeleted(false);
			invalidCCResponse.setCardInvalid(true);

		}
		// The message is cleared on every call, so text from an earlier caller does not carry
		// over.
		invalidCCResponse.setReturnMessage(null);
		return invalidCCResponse;
	}

	/**
	 * Shared instance built with deleted false and salePresent false.
	 */
	public static ECMCreditCardVoidResponse notPresentNotDelVoidResponse() {
		if(notPresentNotDelVoidResponse==null){
			// Uses the two-argument constructor to set both flags to false.
			notPresentNotDelVoidResponse = new ECMCreditCardVoidResponse(false, false);
		}
		return notPresentNotDelVoidResponse;
	}

	public boolean isCardInvalid() {
		return isCardInvalid;
	}

	public void setCardInvalid(boolean isCardInvalid) {
		this.isCardInvalid = isCardInvalid;
	}

	public String getReturnCD() {
		return returnCD;
	}

	public void setReturnCD(String returnCD) {
		this.returnCD = returnCD;
	}
}
