/*
 * Declares one method, requestComplete, which receives the CloudWaitingListRequestBean of a
 * dine-in waiting-list request.
 */
package com.calnono.pos.cloud.utils;

import com.calnono.pos.cloud.services.CloudWaitingListRequestBean;

public interface NewDineInWaitingCallback {
  public void requestComplete(CloudWaitingListRequestBean reqBean);
}
