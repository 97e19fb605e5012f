package com.calnono.pos.cloud.utils;

/**
 * Told when a piece of work run in the background has finished.
 */
public interface BackgroundExecutionCallback {
	public void processCompleted();
}
