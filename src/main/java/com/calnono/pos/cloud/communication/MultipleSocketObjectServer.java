package com.calnono.pos.cloud.communication;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;

/**
 * A MultipleSocketServer whose clients send one Java-serialized object per connection
 * (SocketMessage.sendAsyncObjectMessage), handed to processRequest(Object). stopServer is
 * inherited: its "-1" text connection wakes the accept loop, which then ends. A stream naming any
 * class that no station sends (see isSentClass) is refused before that class is loaded.
 */
public class MultipleSocketObjectServer extends MultipleSocketServer {

	/** The JDK classes that the app's own beans (order headers and their vectors) and Integer commands are made of. */
	private static final List<String> SENT_JDK_CLASSES = Arrays.asList("java.lang.Object", "java.lang.Number",
			"java.lang.Boolean", "java.lang.Byte", "java.lang.Character", "java.lang.Short", "java.lang.Integer",
			"java.lang.Long", "java.lang.Float", "java.lang.Double", "java.lang.String",
			"java.util.Vector", "java.util.HashSet", "java.util.Date");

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

	private static boolean isSentClass(String name) {
		String element = name.replaceFirst("^\\[+", ""); // an array's element: one letter for a primitive, else "L" + its name + ";"
		if (!element.equals(name))
			return element.length() == 1 || isSentClass(element.substring(1, element.length() - 1));
		return name.startsWith("com.calnono.") || SENT_JDK_CLASSES.contains(name);
	}

	private class ObjectResponder implements Runnable {
		private Socket connection;

		public ObjectResponder(Socket connection) {
			this.connection = connection;
		}

		public void run() {
			try {
				ObjectInputStream ois = new ObjectInputStream(new BufferedInputStream(connection.getInputStream())) {
					@Override
					protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
						if (!isSentClass(desc.getName()))
							throw new InvalidClassException(desc.getName(), "not a class a station sends");
						return super.resolveClass(desc);
					}

					@Override
					protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
						throw new InvalidClassException(Arrays.toString(interfaces), "not a class a station sends");
					}
				};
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
