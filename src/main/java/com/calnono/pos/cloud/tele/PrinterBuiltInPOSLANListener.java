/*
 * Receives text requests through the socket server base class and sends each one to the receipt
 * printer with the application context. getInstance keeps one instance for the process.
 */
package com.calnono.pos.cloud.tele;

import android.content.Context;
import android.util.Log;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.communication.MultipleSocketServer;
import com.calnono.pos.cloud.print.PrinterUtility;

import java.io.BufferedReader;
import java.io.IOException;

public class PrinterBuiltInPOSLANListener extends MultipleSocketServer {

	private static PrinterBuiltInPOSLANListener singleton;
	private Context context;
	private BufferedReader bufInputStreamReader = null;

    private PrinterBuiltInPOSLANListener(int port, Context cx) {
        super(port);
        context = cx;
    }

     /**
     * Static getInstance method
     */
    public static PrinterBuiltInPOSLANListener getInstance(int port, Context cx) {
        // The first call wins; later port and context arguments are ignored until nullifySingleton
        // clears the instance.
        if(singleton == null) {
            singleton = new PrinterBuiltInPOSLANListener(port, cx);
        }
        return singleton;
    }
    
    public static void nullifySingleton() {
    	singleton = null;
    }
    
    public static PrinterBuiltInPOSLANListener getExistingInstance() {
    	return singleton;
    }

	@Override
	public String processRequest(String request) {
		
		try {
			// Any exception from printing is caught and logged here rather than passed to the base
			// class. String.valueOf keeps a null message from reaching Log.e.
			PrinterUtility.printToReceiptPrinter(OEZCloudPOSApplication.getAppContext(), request, 1, true);
		} catch (Exception uhe) {
			Log.e("UDP SS Exception ", String.valueOf(uhe.getMessage()));
		}
		
        // Returns null whether printing succeeded or failed.
        return null;
	}
	
    @Override
    protected void finalize() throws Throwable {
          try {
        	  // Closes the reader only if one is held; an IOException is logged and super.finalize
        	  // still runs.
        	  if (bufInputStreamReader != null) {
        		  bufInputStreamReader.close();
        	  }
          }
          catch(IOException excThrown) {
	               Log.e("UPD SS2 Exception ", excThrown.getMessage());
          }
          super.finalize();
    }
}
