/*
 * Receives a dialog's result, either as a double amount or as a string.
 */
package com.calnono.pos.cloud.utils;

public interface DialogCallbackInterface {

    void requestComplete(double enteredAmount);
    void requestComplete(String value);

}
