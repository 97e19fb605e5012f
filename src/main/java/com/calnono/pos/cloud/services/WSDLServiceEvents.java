/*
 * Callbacks for a request's lifecycle: start, a named result, an exception, and end.
 */
package com.calnono.pos.cloud.services;

public interface WSDLServiceEvents {

	public void requestFinished(String requestName, Object data);
	public void startedRequest();
	public void finishedWithException(Exception e);
	public void endedRequest();
	
}
