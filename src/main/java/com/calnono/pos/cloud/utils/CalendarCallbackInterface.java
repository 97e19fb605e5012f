/*
 * Callback that receives a chosen start and end date as longs.
 */
package com.calnono.pos.cloud.utils;

public interface CalendarCallbackInterface {

   public void requestComplete(long startDate, long endDate);
}
