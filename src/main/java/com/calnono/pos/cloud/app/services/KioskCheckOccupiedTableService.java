/*
 * Polls the cloud for open orders on the dine-in table linked to this kiosk and reflects the
 * result on an LED and in app-wide broadcasts. A Timer runs the check 5 s after each start command
 * and then every 30 s. syncProcessing keeps checks from overlapping, and cancelThread, set in
 * onDestroy, makes the task stop itself and keeps the Timer's finalizer from rescheduling.
 * Removing the app's task restarts this service and schedules an alarm that starts
 * RemoteCheckOrdersService.
 */
package com.calnono.pos.cloud.app.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import com.mironor.util.LEDControl;
import com.calnono.pos.cloud.model.DualKioskDetailsBean;
import com.calnono.pos.cloud.services.VectorCloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudServicesBackground;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.KioskDualScreenSession;

import java.util.Timer;
import java.util.TimerTask;

public class KioskCheckOccupiedTableService extends Service {
	
	/**
	 * True only while a check is in progress; the finally block resets it after every attempt.
	 */
	private boolean syncProcessing = false; 
	private boolean cancelThread = false;
	private LEDControl ledControl;
	private Timer myTimer;	
	
	@Override
	public void onCreate() {
		// onDestroy calls stopFlash on this object, so it must exist before any start command
		// runs.
		ledControl = new LEDControl();
		super.onCreate();
	}
	
	@Override
    public int onStartCommand(Intent intent, int flags, int lastId) {   
     super.onStartCommand(intent, Service.START_STICKY, lastId); 
     
     startRemoteOrderCheck();
     
     return START_STICKY;
   }

	@Override
	public IBinder onBind(final Intent param) {
		return null;
	}
	

	@Override
	public void onTaskRemoved(Intent rootIntent) {
		super.onTaskRemoved(rootIntent);
		
		// Restarts this service right away after the user swipes the app's task away.
		Intent i = new Intent(this, KioskCheckOccupiedTableService.class);
	    startService(i);
	    
	    Intent restartServiceIntent = new Intent(getApplicationContext(), RemoteCheckOrdersService.class);
	    // FLAG_ONE_SHOT lets the pending intent fire once, and recent Android versions require
	    // FLAG_IMMUTABLE or FLAG_MUTABLE to be set.
	    PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1001, restartServiceIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
	    AlarmManager alarmService = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
	    // Wakes the device if needed and fires 1000 ms after now on the elapsed-time clock.
	    alarmService.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 1000, restartServicePendingIntent);
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if(myTimer != null) {
			 myTimer.cancel();
			 myTimer.purge();
		}
		
		cancelThread = true;
		ledControl.stopFlash();
	}
	
	private void startRemoteOrderCheck() {
		
		// Cancels any earlier timer so repeated start commands leave only one polling loop.
		if(myTimer != null) {
			 myTimer.cancel();
			 myTimer.purge();
		}
		
		myTimer = new Timer() {

			// Restart the check if the timer is collected while the service is still active
			public void finalize() throws Throwable {
				super.finalize();
				
				// The identity check lets only the current timer restart the loop; a replaced or
				// cancelled one does not.
				if(!cancelThread && myTimer == this) {
					startRemoteOrderCheck();
				}
			}
		};

		TimerTask doAsynchronousTask = new TimerTask() {

			public void run() {
				
				// The task can still be queued after onDestroy, so it cancels itself and turns the
				// LED off.
				if(cancelThread) {
					this.cancel();
					syncProcessing = false;
					ledControl.stopFlash();
					return;
				}
				
				DualKioskDetailsBean dualKioskDetails = KioskDualScreenSession.getDualKioskDetailsBean();
				
				// A linked table number of 0 or less means no table is linked, so no request is
				// made.
				if (!syncProcessing && dualKioskDetails.kioskLinkedDineInTable > 0) {
					syncProcessing = true;
					try {
						CloudServicesBackground con = WebServiceConnector.getWebServiceConnectorBackground(true);
						
						VectorCloudCartOrderHeaderWSBean vOpenOrders = con.getCloudCartOrderHeaderByTable(0, dualKioskDetails.kioskLinkedDineInTable);
						
						// Any non-empty result flashes the LED. An empty or null result stops the
						// flash and broadcasts "no order".
						if (vOpenOrders != null) {
							if (vOpenOrders.size() > 0) {
								ledControl.startFlash();
								broadcastKioskOpenOrderIntent();
							} else {
								vOpenOrders.clear();
								ledControl.stopFlash();
								broadcastKioskNoOrderIntent();
							}
						}else {
							ledControl.stopFlash();
							broadcastKioskNoOrderIntent();
						}
						
									
					} catch (Exception e) {
						
						// The error is only logged; the next tick 30 s later tries again.
						e.printStackTrace();
						
						syncProcessing = false;
					} finally {
						syncProcessing = false;
						// Turns the LED off if onDestroy ran while the request was in flight.
						if(cancelThread) {
							ledControl.stopFlash();
						}
					}
					
				}
			}
		};
		
		int delay = 5000;
		int period = 30000;
		// Runs with fixed delay, so checks start at about 5 s, 35 s and 65 s after scheduling, and
		// each one is pushed back if the previous run took longer.
		myTimer.schedule(doAsynchronousTask, delay, period);
	}
	
	
	/**
	 * Sends an implicit broadcast that any receiver registered for this action string can pick up.
	 */
	public void broadcastKioskOpenOrderIntent() {
	     Intent intent = new Intent();
	     intent.setAction("broadcast-kiosk-openorder");
	     sendBroadcast(intent);
	   }
	
	public void broadcastKioskNoOrderIntent() {
	     Intent intent = new Intent();
	     intent.setAction("broadcast-kiosk-noorder");
	     sendBroadcast(intent);
	   }
	
}
