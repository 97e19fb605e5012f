/*
 * Lets a photo or video presentation report that it has finished or could not play.
 */
package com.calnono.pos.handheld.presentation;

public interface PresentationCompleteCallbackInterface {

    void presentationComplete();
}
