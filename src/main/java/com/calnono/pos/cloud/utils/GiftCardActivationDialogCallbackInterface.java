/*
 * Callback that hands a completed GiftCardActivationRequest back to its caller.
 */
package com.calnono.pos.cloud.utils;

import com.calnono.pos.cloud.services.GiftCardActivationRequest;

public interface GiftCardActivationDialogCallbackInterface {
    public void requestComplete(GiftCardActivationRequest result);
}
