/*
 * Callback that receives a SecurityRequestResultBean when a security request finishes.
 */
package com.calnono.pos.cloud.utils;

public interface SecurityCallbackInterface {

	public void finishedExecution(SecurityRequestResultBean resultBean);
}
