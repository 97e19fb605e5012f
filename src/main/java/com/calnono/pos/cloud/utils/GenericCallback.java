/*
 * Single-method callback that signals an operation has finished, passing no result.
 */
package com.calnono.pos.cloud.utils;

public interface GenericCallback {
	public void onFinishedOperation();
}
