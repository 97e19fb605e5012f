/*
 * Declares one callback that receives a DiningLayoutAttributeBean when an operation completes.
 */
package com.calnono.pos.cloud.utils;

import com.calnono.pos.cloud.services.DiningLayoutAttributeBean;

public interface DiningLayoutCallbackInterface {
    public void operationCompleted(DiningLayoutAttributeBean layoutBean);
}
