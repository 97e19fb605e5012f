/*
 * Receives the text of a clicked on-screen key together with its view id.
 */
package com.calnono.pos.cloud.utils;

public interface VirtualKeyboardCallback
{
    void keyClicked(String value, int keyId);
}
