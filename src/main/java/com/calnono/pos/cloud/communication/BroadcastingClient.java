/*
 * Sends a short UDP datagram to the limited broadcast address on a given port. Each send runs on
 * its own new thread, so the caller never waits on the network. The broadcast address is resolved
 * on the first call and kept in a static field, which later sends reuse.
 */
package com.calnono.pos.cloud.communication;

import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class BroadcastingClient {
	
	private static InetAddress broadCastAddress;
	
	private static String broadCastIP = "255.255.255.255";
	
	private static final String tvQueueBroadcastMessage = "refresh";
	
	private static final int tvQueueBroadcastPort = 3588;
	
	
	/**
	 * Sends the text "refresh" on port 3588.
	 */
	public static void sendBroadCastMessageTVQueue(){
		
		sendBroadCastMessage(tvQueueBroadcastMessage, tvQueueBroadcastPort);
		
	}

	public static void sendBroadCastMessage(final String broadcastMessage, final int port) {
		
		try {
			
			// If resolution fails, the error is logged, the field stays null, and the next call
			// tries again.
			if(broadCastAddress == null){				
				broadCastAddress = InetAddress.getByName(broadCastIP);
			}
			
		} catch (Exception e) {
			
			Log.e("Broadcasting Client", e.getMessage());
			
		}
		
		// The socket work runs off the calling thread, because Android throws
		// NetworkOnMainThreadException for network I/O on the main thread.
		Thread handlerThread = new Thread(new Runnable(){

			@Override
			public void run() {
				
				try{
								
					DatagramSocket socket = new DatagramSocket();
					try {
					socket.setBroadcast(true);
					
					// getBytes uses the platform's default charset.
					byte[] sendData = broadcastMessage.getBytes();
					
					DatagramPacket sendPacket = new DatagramPacket(sendData, sendData.length, broadCastAddress, port);
					
					socket.send(sendPacket);
					} finally {
						// The socket is closed even when setBroadcast or send throws.
						socket.close();
					}
					
				}catch(Exception ex){
					Log.e("Broadcasting Client", ex.getMessage());
				}				
				
			}
			
		});
		
		handlerThread.start();
	}
}
