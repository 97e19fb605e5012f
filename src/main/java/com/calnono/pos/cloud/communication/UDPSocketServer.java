/*
 * Runs a UDP listener on a background thread that decodes each datagram as text and passes it to
 * processRequest, ignoring the result. It stops on a datagram reading -1 in any case, or on an
 * error, and then closes the socket. stopServer clears socketActive and sends that -1 to localhost
 * so the blocking receive returns. startServer waits two seconds and returns socketActive, so a
 * bind failure within that window shows as false.
 */
package com.calnono.pos.cloud.communication;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class UDPSocketServer {
	private int port = 7777;

	protected boolean socketActive = false;
	int byteSize = 1024;
	
	/**
	 * The context is not used; port stays 7777 and byteSize 1024.
	 */
	public UDPSocketServer(Context ctx) {}

	public UDPSocketServer(int port) {
		this.port = port;
	}
	
	public UDPSocketServer(int port, int byteSize) {
		this.port = port;
		this.byteSize = byteSize;
	}
	
	public boolean startServer() {
		new Thread(new Runnable() {
			public void run() {
				DatagramSocket socket = null;

				try {
					socketActive = true;

					socket = new DatagramSocket(port);

					while (socketActive) {
						// Fresh byteSize buffer per packet; a longer datagram is cut to this size.
						byte[] lmessage = new byte[byteSize];
						DatagramPacket packet = new DatagramPacket(
								lmessage, lmessage.length);

						socket.receive(packet);
						// Only the received length is decoded, not the whole buffer.
						String text = new String(packet.getData(), 0, packet.getLength());
						if (text.equalsIgnoreCase("-1")) {
							break;
						} else {
							processRequest(new String(text));
						}
					}
				} catch (Exception ex) {
					Log.e("UDPSocketServer Exception ", ex.getMessage());
					socketActive = false;
				}

				try {
					if (socket != null)
						socket.close();
				} catch (Exception ex) {
					Log.e("UDPSocketServer Exception ", ex.getMessage());
				}
			}
		}).start();

		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			Log.e("UDPSocketServer Exception ", e.getMessage());
		}

		return socketActive;
	}
	
	public void sendAsyncMessage(final String message) {
		AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					DatagramSocket s = new DatagramSocket();
					InetAddress local = InetAddress.getByName("localhost");

					// Length comes from the encoded bytes, which can differ from the character
					// count for non-ASCII text.
					int msg_length = message.getBytes().length;
					byte[] lmessage = message.getBytes();
					DatagramPacket packet = new DatagramPacket(lmessage,
							msg_length, local, port);
					s.send(packet);
					s.close();
				} catch (Exception ex) {
					ex.printStackTrace();
					Log.e("UDPSocketServer Exception ", ex.getMessage());
				}
				return null;
			}			
		};

		task.execute();
	}

	public void stopServer() {
		if (socketActive) {
			socketActive = false;

			sendAsyncMessage("-1");
		}
	}

	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String processRequest(String in) {
		return null;
	}

}
