/*
 * Callback for an inactive touch event, given its time in milliseconds.
 */
package com.calnono.pos.cloud.utils;

public interface TouchActionCallbackController
{
    void processInactiveTouchEvent(long timeInMiliseconds);
}
