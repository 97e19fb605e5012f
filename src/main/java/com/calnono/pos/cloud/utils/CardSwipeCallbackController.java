/*
 * Declares a single callback that receives a token string when a request finishes.
 */
package com.calnono.pos.cloud.utils;

public interface CardSwipeCallbackController {
    void requestFinished(String ccToken);
}
