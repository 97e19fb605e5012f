/*
 * Receives the text that the user confirms with done in KeyboardInputDialog.
 */
package com.calnono.pos.cloud.utils;

public interface KeyboardInputDialogCallbackInterface {
    void requestComplete(String text);
}
