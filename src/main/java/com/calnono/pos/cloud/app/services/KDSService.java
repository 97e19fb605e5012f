/*
 * Sticky, unbound service that lazily creates one KDS LAN listener on port 9100. It starts the
 * listener's server on each start command and stops it on destroy.
 */
package com.calnono.pos.cloud.app.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.calnono.pos.cloud.tele.KDSLANListener;

public class KDSService extends Service {

	private KDSLANListener listener;
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
    public int onStartCommand(Intent intent, int flags, int lastId) {   
     super.onStartCommand(intent, Service.START_STICKY, lastId); 
			
		getKDSLANListener().startServer();
			
     return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onDestroy() {
		getKDSLANListener().stopServer();
	}
	
	public KDSLANListener getKDSLANListener() {
		
		// Created once per service instance; onDestroy also goes through this getter, so it may
		// build a listener only to stop it.
		if(listener == null) {
			listener = KDSLANListener.getInstance(9100, this);
		}
		
		return listener;
	}
}
