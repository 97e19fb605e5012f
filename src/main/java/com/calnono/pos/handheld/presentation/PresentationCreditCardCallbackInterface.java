/*
 * Passed to the signature view by startCCPresentation to report isCanced and a signatureStrength.
 */
package com.calnono.pos.handheld.presentation;

public interface PresentationCreditCardCallbackInterface {
    void requestComplete(boolean isCanced, double signatureStrength);
}
