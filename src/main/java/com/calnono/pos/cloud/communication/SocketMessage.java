package com.calnono.pos.cloud.communication;

import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * One TCP message to a host and port: text (printer data, or a request to a MultipleSocketServer,
 * which reads until the sender ends its output) or a Java-serialized object (read by a
 * MultipleSocketObjectServer such as the KDS or secondary screen listener). The text is written
 * in the platform charset, as the print code builds it. Nothing is read back.
 */
public class SocketMessage {

	private String host;
	private int port;

	public SocketMessage(String host, int port) {
		this.host = host;
		this.port = port;
	}

	public SocketReturnMessage sendAsyncMessage(String message, int timeout) {
		return send(message.getBytes(), null, timeout);
	}

	public SocketReturnMessage sendAsyncObjectMessage(Object message, int timeout) {
		return send(null, message, timeout);
	}

	private SocketReturnMessage send(byte[] data, Object object, int timeout) {
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(host, port), timeout);
			socket.setSoTimeout(timeout);
			OutputStream out = new BufferedOutputStream(socket.getOutputStream());
			if (object != null) {
				ObjectOutputStream oos = new ObjectOutputStream(out);
				oos.writeObject(object);
				oos.flush();
			} else {
				out.write(data);
				out.flush();
			}
			// ends the stream so the receiving server stops reading
			socket.shutdownOutput();
			return new SocketReturnMessage(true);
		} catch (Exception e) {
			Log.e("SocketMessage", host + ":" + port + " " + e.getMessage());
			return new SocketReturnMessage(false);
		} finally {
			try {
				socket.close();
			} catch (Exception e) {
			}
		}
	}
}
