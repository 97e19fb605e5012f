/*
 * Receives the entered card details when the approve-all dialog's Done button is pressed.
 */
package com.calnono.pos.cloud.utils;

import com.calnono.pos.cloud.model.CreditCardApproveAllDetailsBean;

public interface CreditCardApproveAllDialogCallback
{
	public void requestComplete(CreditCardApproveAllDetailsBean creditCardApproveAllDeatilsBean);
}
