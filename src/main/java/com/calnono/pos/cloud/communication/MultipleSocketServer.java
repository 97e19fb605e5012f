package com.calnono.pos.cloud.communication;

import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.ServerSocket;
import java.net.Socket;

public class MultipleSocketServer {
	private int port = 7777;
	
	protected boolean socketActive = false;
	
	public MultipleSocketServer() {
		
	}
	
	public MultipleSocketServer(int port) {
		this.port = port;
	}

	public boolean startServer() {
		new Thread(new Runnable() {
			public void run() {
				ServerSocket listener = null;
				
	    		try {
	    			socketActive = true;
	    			
					listener = new ServerSocket(port);

					while (socketActive) {
						Socket socket = listener.accept();
						ServerSocketResponder thSR = new ServerSocketResponder(socket);
						Thread th = new Thread(thSR);
						th.start();
					}
				} catch (Exception e) {
					Log.e("Start Server Message", e.getMessage());
					socketActive = false;
				}
				
				try {
					if (listener != null)
						listener.close();
				} catch (IOException e) {
					Log.e("Start Server Message2", e.getMessage());
				}				
			}
		}).start();

		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			Log.e("Start Server Message3", e.getMessage());
		}
		
		return socketActive;
	}
	
	public void stopServer() {
		if (socketActive) {
			socketActive = false;
			
			// because the server is waiting on the accept method - create a async task to send a -1 which will terminate the loop & release
    		SocketMessage stopMessage = new SocketMessage("localhost", getPort());
    		stopMessage.sendAsyncMessage("-1", 5000);
		}
	}
	
	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String processRequest(String in) {
		return null; // return null and the MultipleSocketServer will close the inputstream & outputstream
	}
	
	private class ServerSocketResponder implements Runnable {
		private Socket connection;

		public ServerSocketResponder(Socket connection) {
			this.connection = connection;
		}

		public void run() {
			
			BufferedReader br = null;
			OutputStreamWriter osw = null;
			
			try {
				br = new BufferedReader(new InputStreamReader(connection.getInputStream()));

				int intData;
				
				// Wait for input from client
				StringBuffer recvBuf = new StringBuffer();
				while ((intData = br.read()) != SocketConstants.IEOT) {
					recvBuf.append((char) intData);
				}

				// look for the exit
				if (recvBuf.toString().equals("-1")) {
					// empty because an async alert from the 'Stop' method has been sent to break the loop
				} else {
					// process the request and send back the result, if any
					String result = processRequest(recvBuf.toString());
					if (result != null) {
						osw = new OutputStreamWriter(new BufferedOutputStream(connection.getOutputStream()), "US-ASCII");
						osw.write(result + SocketConstants.EOT);
						osw.flush();
						osw.close();
					}
				}
				
				br.close();
				connection.close();
			} catch (Exception e) {
				Log.e("Start Server Responder", e.getMessage());

			} finally {
				try {
					if (br != null)
						br.close();
					
					if (osw != null)
						osw.close();
					
					if (connection != null)
						connection.close();
				} catch (IOException e) {
				}
			}
		}
	}	
}
