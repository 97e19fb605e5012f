/*
 * Callback delivering a transaction code and an encrypted key when a request completes.
 */
package com.calnono.pos.cloud.utils;

public interface GiftCardKeyCallbackInterface {
    public void requestComplete(String transactionCode, String encryptedKey);
}
