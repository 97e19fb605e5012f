/*
 * Receives the credit entry selected in CustomerCreditDialog when its use button is pressed.
 */
package com.calnono.pos.cloud.utils;

import com.calnono.pos.cloud.services.CloudCustomerCreditResultBean;

public interface CustomerCreditDialogCallbackInterface {
	public void requestUseInfoComplete(CloudCustomerCreditResultBean creditResultBean);
}
