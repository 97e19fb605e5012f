/*
 * Declares an empty public class that has no fields or methods.
 */
package com.calnono.pos.cloud.payment;

public class TorvizoBTDSIEMVCreditCardTransMgr
	{

}
