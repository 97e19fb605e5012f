/*
 * Callback that receives a tip amount and the credit card sale bean.
 */
package com.calnono.pos.cloud.utils;

import com.calnono.pos.cloud.services.CreditCardSaleBean;

public interface KioskSignatureCallbackInterface {
	void requestComplete(double tip, CreditCardSaleBean ccspBean);
}
