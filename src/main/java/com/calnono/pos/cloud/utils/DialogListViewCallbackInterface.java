/*
 * Hands a result object of any type from a dialog back to its caller.
 */
package com.calnono.pos.cloud.utils;

public interface DialogListViewCallbackInterface {

    void requestComplete(Object item);

}
