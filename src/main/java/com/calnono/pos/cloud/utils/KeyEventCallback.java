/*
 * Callback that takes a key event and returns a boolean result.
 */
package com.calnono.pos.cloud.utils;

import android.view.KeyEvent;

public interface KeyEventCallback {
    public boolean dispatchKeyEvent(KeyEvent event);
}
