/*
 * Callback that receives a keyed card's number, cardholder name, expiry and security code.
 */
package com.calnono.pos.cloud.utils;

public interface CreditCardKeyCallbackInterface {

	public void requestComplete (String ccNo, String nameOnCard, String expiryDate, String cvcode);
	
}
