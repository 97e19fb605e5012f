/*
 * Listener for USB port presence and for strings received, flagged as data or not.
 */
package com.calnono.pos.cloud.print.mironor;

public interface CallbackUSB {
	void hasUSB(boolean usbPort);
	void callback(String stringFromUsb, boolean isData);
}
