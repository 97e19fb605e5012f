/*
 * Callback pair for a dialog that returns an online-ordering update request bean or reports
 * cancellation.
 */
package com.calnono.pos.cloud.utils;

import com.calnono.pos.cloud.services.CloudOnlineOrderingUpdateRequestBean;

public interface OnlineOrderingDialogCallbackInterface {
	 public void requestComplete(CloudOnlineOrderingUpdateRequestBean requestBean);
	 public void requestCancelled();
}
