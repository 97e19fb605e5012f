/*
 * Runs as a sticky Android service that obtains a SecondaryScreenListener for port 9101 and calls
 * startServer on it for every start command. The listener is created on first use and reused for
 * the life of this service object. When the app's task is removed, the service asks to start
 * itself at once and also sets a one-shot alarm to start it again one second later. On destroy it
 * sends a broadcast so receivers elsewhere can react to the service ending.
 */
package com.calnono.pos.cloud.app.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import com.calnono.pos.cloud.tele.SecondaryScreenListener;

public class SecondaryScreenService extends Service {

	public static final int PORT = 9101;
	
	private SecondaryScreenListener listener;
	
	@Override
	public void onCreate() {
		
		super.onCreate();
		
		
	}
	
	public int onStartCommand(Intent intent, int flags, int startId) {		
		
		// START_STICKY asks the system to recreate the service after it is killed for memory.
		int retValue = START_STICKY;
		super.onStartCommand(intent, retValue, startId);			
		
		// Every start command reaches the same listener instance, because the getter builds it
		// only once per service object.
		getSecondarScreenListener().startServer();
		
		return retValue;
	}

	  
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onTaskRemoved(Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
				
		// An immediate restart covers the case where the service survives task removal.
		startService(new Intent(this, SecondaryScreenService.class));
		
		Intent restartServiceIntent = new Intent(getApplicationContext(),
				SecondaryScreenService.class);

		// FLAG_ONE_SHOT lets this pending intent fire only once. FLAG_IMMUTABLE stops the receiver
		// from changing the wrapped intent.
		PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1001,
				restartServiceIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
		
		// Schedule a restart of the service in case it was killed with the task
		AlarmManager alarmService = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		// The alarm uses time since boot and wakes the device, so it fires about 1000 ms after
		// this call even if the device is asleep.
		alarmService.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 1000, restartServicePendingIntent);
			
	}

	@Override
	public void onDestroy() {
		
		super.onDestroy();
		
		// Receivers must register for this exact action string to be told of the destroy.
		Intent broadCastIntent = new Intent("broadcast-remoteolocheck-destroy");
		
		sendBroadcast(broadCastIntent);
		
	}
	
	
	/**
	 * The listener is built lazily on the first call; later calls return the cached one.
	 */
	public SecondaryScreenListener getSecondarScreenListener(){
		if(listener == null){
			listener = SecondaryScreenListener.getInstance(PORT, SecondaryScreenService.this);
		}
		return listener;
	}
	
}
