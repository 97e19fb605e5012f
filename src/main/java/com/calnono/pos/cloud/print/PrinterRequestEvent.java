/*
 * Declares start, success and failure callbacks for a printer request; the failure callback
 * carries an error message string.
 */
package com.calnono.pos.cloud.print;

public interface PrinterRequestEvent {

	public void requestFinishedSuccess();
	public void requestFinishedWithError(String errorMsg);
	public void startedRequest();

}
