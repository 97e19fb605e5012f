/*
 * Callback with one no-argument completion method that carries no result data.
 */
package com.calnono.pos.cloud.utils;

public interface HandlerCallbackInterface {
	void requestComplete();
}
