/*
 * Declares three callbacks for a print request: one when it starts, one on success, and one on
 * failure that carries a CommunicationsResultBean.
 */
package com.calnono.pos.cloud.print;

import com.calnono.pos.cloud.communication.CommunicationsResultBean;

public interface PrinterCallBackInterface {

	public void requestFinished();
	public void requestFinishedWithException(CommunicationsResultBean communicationsEx);
	public void startedRequest();

}
