/*
 * Sticky, unbound service that owns one telephone LAN listener on port 3520. Each start command
 * starts the listener's server, and destroying the service stops it. The listener is built lazily
 * from the station config's caller-ID save setting.
 */
package com.calnono.pos.cloud.app.services;

import android.app.Service;
import android.content.Intent;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;

import com.calnono.pos.cloud.tele.TelephoneMgmtBuiltInPOSLANListener;
import com.calnono.pos.cloud.utils.StationConfigSession;

public class CallerIDService extends Service{
	
	private TelephoneMgmtBuiltInPOSLANListener listener;
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
    public int onStartCommand(Intent intent, int flags, int lastId) {   
     super.onStartCommand(intent, Service.START_STICKY, lastId); 	
     
		getTelephoneMgmtListener().startServer();
			
     // START_STICKY asks Android to recreate the service after it is killed, which runs
     // onStartCommand and startServer again.
     return START_STICKY;
   }
	
	@Override
	public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
		
		return super.openOrCreateDatabase(name, mode, factory, errorHandler);
	}
	
	@Override
	public IBinder onBind(final Intent param) {
		return null;
	}
	
	@Override
	public void onDestroy() {
		// If no start command ever ran, this getter first creates the listener and then stops it.
		getTelephoneMgmtListener().stopServer();
	}
	
	public TelephoneMgmtBuiltInPOSLANListener getTelephoneMgmtListener() {
		
		if(listener == null) {
			// Needs the station config to be loaded; a null station bean fails here on first use.
			listener = TelephoneMgmtBuiltInPOSLANListener.getInstance(this, 3520,
						StationConfigSession.getStationDetailsBean().getSaveCallerIDData());
		}
		
		return listener;
	}
}
