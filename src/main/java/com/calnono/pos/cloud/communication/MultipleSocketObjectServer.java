package com.calnono.pos.cloud.communication;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * A MultipleSocketServer whose clients send one Java-serialized object per connection
 * (SocketMessage.sendAsyncObjectMessage), handed to processRequest(Object). stopServer is
 * inherited: its "-1" text connection wakes the accept loop, which then ends.
 */
public class MultipleSocketObjectServer extends MultipleSocketServer {

	public MultipleSocketObjectServer(int port) {
		super(port);
	}

	@Override
	public boolean startServer() {
		new Thread(new Runnable() {
			public void run() {
				ServerSocket listener = null;

				try {
					socketActive = true;

					listener = new ServerSocket(getPort());

					while (socketActive) {
						Socket socket = listener.accept();
						new Thread(new ObjectResponder(socket)).start();
					}
				} catch (Exception e) {
					Log.e("Start Object Server", String.valueOf(e.getMessage()));
					socketActive = false;
				}

				try {
					if (listener != null)
						listener.close();
				} catch (IOException e) {
					Log.e("Start Object Server2", String.valueOf(e.getMessage()));
				}
			}
		}).start();

		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			Log.e("Start Object Server3", String.valueOf(e.getMessage()));
		}

		return socketActive;
	}

	/**
	 * Called on the connection's own thread with the object received.
	 */
	public void processRequest(Object request) {
	}

	private class ObjectResponder implements Runnable {
		private Socket connection;

		public ObjectResponder(Socket connection) {
			this.connection = connection;
		}

		public void run() {
			try {
				ObjectInputStream ois = new ObjectInputStream(new BufferedInputStream(connection.getInputStream()));
				Object request = ois.readObject();
				ois.close();
				processRequest(request);
			} catch (Exception e) {
				// the stop message ("-1" as text) is not an object stream and ends here
				if (socketActive)
					Log.e("Object Server Responder", String.valueOf(e.getMessage()));
			} finally {
				try {
					connection.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
