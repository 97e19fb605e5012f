/*
 * Sends printer data to an IP address and port, and returns whether the send succeeded. Each call
 * claims the next of five shared result slots in rotation. It resets that slot to true, then runs
 * the socket send inside TimeLimitedCodeBlock with a 5000 ms limit. A null or unsuccessful reply,
 * or any exception from the timed run, sets the slot to false, and the slot's final value is the
 * return value.
 */
package com.calnono.pos.cloud.communication;

import android.util.Log;

import com.calnono.pos.cloud.utils.TimeLimitedCodeBlock;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CloudPOSCommunication {

  /**
   * The time limit in milliseconds for the whole timed block.
   */
  private static long timeout = 5000;
  
  private static int currentIndex = -1;
  
  /**
   * Capacity 10, but only five slots are filled, and the index stays within 0 to 4.
   */
  private static List<Boolean> listResults = new ArrayList<Boolean>(10);
  
  static {
    
    for(int i = 0; i<5; i++){
      listResults.add(true);
    }
    
  }
      
	public static boolean sendDirectPrinterCommunication(final String printerData, final String ipAddress, final int port) {
		
	    
	      // Starting from -1, successive calls use 0, 1, 2, 3, 4; the sixth call reaches 5, which
	      // wraps to 0.
	      currentIndex++;
	      
      if(currentIndex > 4){
        currentIndex = 0;
      }
      
	    return sendDirectPrinterCommunicationWithTimeout(timeout, currentIndex, printerData, ipAddress, port);
	    
  }
	  
	
  private static boolean sendDirectPrinterCommunicationWithTimeout(final long timeoutInMillis, final int index, final String printerData, final String ipAddress, final int port) {
    
    // Resetting the slot stops a false left by an earlier call that used this slot from becoming
    // this call's result.
    listResults.set(index, true);
    
    try {
      
      TimeLimitedCodeBlock.runWithTimeout(new Runnable() {
        @Override
        public void run() {
          
          SocketMessage socketMessage = new SocketMessage(ipAddress, port);
          
          SocketReturnMessage returnMessage = socketMessage.sendAsyncMessage(printerData, 5000);
          
          // A missing reply counts as a failure, the same as a reply whose isSuccess is false.
          if(returnMessage == null || (returnMessage != null && !returnMessage.isSuccess()))
          {
            listResults.set(index, false);
          }
                              
        }
      }, timeoutInMillis, TimeUnit.MILLISECONDS);
      
    } catch (Exception ex) {
      
      Log.e("***PRINTING ERROR ********", "OnlineOrderCommunication.sendDirectPrinterCommunication");
      ex.printStackTrace();
      // Any exception thrown by runWithTimeout makes this call report failure.
      listResults.set(index, false);
    }
    
   return listResults.get(index);

  }
	
}
