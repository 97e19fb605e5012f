/*
 * Callback for a location request, receiving either an exception or a result bean.
 */
package com.calnono.pos.cloud.utils;

public interface GeoLocationCallbackController
{
    public void finishedWithException(Exception exception);
    public void requestFinished(GeoLocationBean bean);
}
