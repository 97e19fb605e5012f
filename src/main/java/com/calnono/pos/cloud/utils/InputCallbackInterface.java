/*
 * Receives a dialog's text and whether the dialog should be dismissed.
 */
package com.calnono.pos.cloud.utils;

public interface InputCallbackInterface {

    public void requestComplete(String inputString, boolean dismissDialog);
}
