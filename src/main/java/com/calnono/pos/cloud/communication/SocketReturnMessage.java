package com.calnono.pos.cloud.communication;

/**
 * Outcome of one SocketMessage send: success when the connection was made and the whole message
 * was written.
 */
public class SocketReturnMessage {

	private boolean success;

	public SocketReturnMessage(boolean success) {
		this.success = success;
	}

	public boolean isSuccess() {
		return success;
	}
}
