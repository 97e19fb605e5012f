/*
 * Callback receiving clock-in, clock-out and hours when a timecard request completes.
 */
package com.calnono.pos.cloud.utils;

public interface TimecardCallbackInterface {
	public void requestComplete(long clockIn, long clockOut, double hours);
}
