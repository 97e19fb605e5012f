/*
 * Callback for key input as a string, shift, ctrl and alt states, and a finished request's string.
 */
package com.calnono.pos.cloud.utils;

public interface KeyInputDeviceCallbackController {
    public void processBTKeyboardEvent(String eventStr);
    public void processBTKeyboardSpecialEvent(boolean shiftPressed, boolean ctrlPressed, boolean altPressed);
    public void requestFinished(String returnString);
}
