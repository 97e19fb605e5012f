/*
 * Sticky, unbound service that lazily creates one printer LAN listener on port 9100, starts its
 * server on each start command and stops it on destroy. After stopping, it sends a broadcast
 * announcing that the service is gone.
 */
package com.calnono.pos.cloud.app.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.calnono.pos.cloud.tele.PrinterBuiltInPOSLANListener;

public class PrinterPOSLANService extends Service {

	private PrinterBuiltInPOSLANListener listener;
	
	@Override
	public void onCreate() {
	}
	
	@Override
    public int onStartCommand(Intent intent, int flags, int lastId) {   
			
		getPrinterListener().startServer();
			
     return Service.START_STICKY;
   }

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onDestroy() {
		getPrinterListener().stopServer();
		
		// Sends an implicit broadcast so any registered receiver learns that the printer listener
		// has stopped.
		Intent intent = new Intent();
	    intent.setAction("broadcast-printerposlanservice-destroy");
	    sendBroadcast(intent);
	}
	
	public PrinterBuiltInPOSLANListener getPrinterListener() {
		
		if(listener == null) {
			listener = PrinterBuiltInPOSLANListener.getInstance(9100, this);
		}
		
		return listener;
	}

}
