/*
 * Holds four public values for a card token; no methods or checks.
 */
package com.calnono.pos.cloud.services;

public class CreditCardTokenPrePaymentBean {
	
	public String tokenCCValue;
	public int tokenCCCardType;
	public String tokenCCLast4Digits;
	public String tokenCCCardHolderName;
	
}
