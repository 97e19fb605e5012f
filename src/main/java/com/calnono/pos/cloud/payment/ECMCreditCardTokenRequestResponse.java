package com.calnono.pos.cloud.payment;

import com.calnono.pos.cloud.utils.MobileResources;

/*
 * This is a class that holds the token request response
 */
public class ECMCreditCardTokenRequestResponse {
	public boolean authorized = false;
	public String tokenCCValue;
	public int tokenCCCardType;
	public String tokenCCLast4Digits;
	public String tokenCCExpDate;
	public String tokenCCCardHolderName;
	public String returnMessage;
	public String returnCD;
	/**
	 * Built once and shared, so changing its fields affects every later caller.
	 */
	private static ECMCreditCardTokenRequestResponse notSupportedResponse;

	/**
	 * returns the shared response for a token request that is not supported
	 */
	public static ECMCreditCardTokenRequestResponse getNotSupportedResponse() {
		if(notSupportedResponse==null){
			notSupportedResponse = new ECMCreditCardTokenRequestResponse();
			notSupportedResponse.authorized = false;
			notSupportedResponse.returnMessage = MobileResources.getApplicationResources().getString("cc.not.supported.token.request");
		}
		return notSupportedResponse;
	}

}
