/*
 * Sends messages to printer, KDS and secondary-screen endpoints over sockets under a time limit
 * and returns success as a boolean. Each call claims the next slot in a five-flag ring and sets it
 * true. It then passes the send to TimeLimitedCodeBlock and sets the slot false on a missing or
 * unsuccessful reply or an exception. The slot is then read back as the result.
 */
package com.calnono.pos.cloud.communication;

import android.util.Log;

import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.utils.TimeLimitedCodeBlock;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class OnlineOrderCommunication {
	/**
	 * Last used slot in listResults, shared by the printer and KDS methods; starting at -1 makes
	 * the first call use slot 0.
	 */
	private static int currentIndex = -1;
	private static int ssCurrentIndex = -1;
	
	/**
	 * Time limit in milliseconds used only by sendDirectPrinterCommunication; the other methods
	 * take their own timeout.
	 */
	private static long timeout = 7000;
	
	/**
	 * Only five entries are added below, so the slots are 0 to 4 despite the initial capacity of
	 * 10.
	 */
	private static List<Boolean> listResults = new ArrayList<>(10);
	private static List<Boolean> ssListResults = new ArrayList<>(10);
	
	static {// number of printer and secondary screen connections - create the default true values
		for(int i = 0; i < 5; i++) {
			listResults.add(true);
			ssListResults.add(true);
		}
	}

	public static boolean sendDirectPrinterCommunication( String message, String ipAddress, int port) {
		// From -1 the first call gets 0; after slot 4 the index becomes 5, exceeds size minus one,
		// and wraps to 0.
		if ( ++currentIndex > listResults.size() - 1)
			currentIndex = 0;
		
		return sendDirectPrinterCommunicationWithTimeout( timeout, currentIndex, message, ipAddress, port );
	}
	
	private static boolean sendDirectPrinterCommunicationWithTimeout( long timeout, final int index, final String message, final String ipAddress, final int port) {
		listResults.set(index, true);
		
		try {
			TimeLimitedCodeBlock.runWithTimeout(new Runnable() {
			
				@Override
				public void run() {
					SocketMessage directMessage = new SocketMessage( ipAddress, port );
					SocketReturnMessage message1 = directMessage.sendAsyncMessage( message , 5000);
			        
					// A null reply and a reply whose isSuccess is false both count as failure.
					if (message1 == null || message1 != null && !message1.isSuccess()) {
						listResults.set(index, false);
			        }
			    }
			
			},
			timeout,
			TimeUnit.MILLISECONDS);
		} catch (Exception ex) {
			Log.e( "***PRINTING ERROR ********", "OnlineOrderCommunication.sendDirectPrinterCommunication");
			ex.printStackTrace();
	    	
			listResults.set(index, false);
		}
		
		// Read after runWithTimeout returns, so this holds whatever the runnable or the catch
		// block last wrote.
		return listResults.get(index);
	}
	
	public static boolean sendDirectKDSCommunicationWithTimeout( long timeout, final CloudCartOrderHeaderWSBean headerBean, final String ipAddress, final int port) {
		if ( ++currentIndex > listResults.size() - 1)
			currentIndex = 0;
	    	
		// Final local copy so the runnable writes this call's slot, not a later value of the
		// shared static.
		final int index = currentIndex;
		listResults.set(index, true);
		
		try {
			TimeLimitedCodeBlock.runWithTimeout(new Runnable() {
			
				@Override
				public void run() {
					SocketMessage directMessage = new SocketMessage( ipAddress, port );
					SocketReturnMessage message = directMessage.sendAsyncObjectMessage( headerBean , 5000);
			        
					if (message == null || message != null && !message.isSuccess()) {
						listResults.set(index, false);
			        }
			    }
			
			},
			timeout,
			TimeUnit.MILLISECONDS);
		} catch (Exception ex) {
			Log.e( "***PRINTING ERROR *****", "OnlineOrderCommunication.sendDirectPrinterCommunication");
			ex.printStackTrace();
			listResults.set(index, false);
		}
		
		return listResults.get(index);
	}
	
	public static boolean sendSecondaryScreenCommunicationWithTimeout( long timeout, final Integer actionType, final CloudCartOrderHeaderWSBean headerBean, final String ipAddress, final int port) {
		// Secondary-screen calls cycle their own five-slot ring, leaving the printer and KDS slots
		// alone.
		if ( ++ssCurrentIndex > ssListResults.size() - 1)
			ssCurrentIndex = 0;
	    	
		final int index = ssCurrentIndex;
		ssListResults.set(index, true);
		
		try {
			TimeLimitedCodeBlock.runWithTimeout(new Runnable() {
			
				@Override
				public void run() {
					SocketMessage directMessage = new SocketMessage( ipAddress, port );
					SocketReturnMessage message;
					// A non-null header bean takes precedence; actionType is sent only when there
					// is no bean.
					if (headerBean != null)
						message = directMessage.sendAsyncObjectMessage( headerBean , 5000);
					else
						message = directMessage.sendAsyncObjectMessage( actionType , 5000);
			        
					if (message == null || !message.isSuccess()) {
						ssListResults.set(index, false);
					}
			    }
			
			},
			timeout,
			TimeUnit.MILLISECONDS);
		} catch (Exception ex) {
			Log.e( "***SS ERROR*****", "OnlineOrderCommunication.sendSecondaryScreenCommunicationWithTimeout");
			ex.printStackTrace();
			ssListResults.set(index, false);
		}
		
		return ssListResults.get(index);
	}
	
}
