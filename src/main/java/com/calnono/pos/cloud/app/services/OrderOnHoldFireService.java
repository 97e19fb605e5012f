/*
 * Periodically re-processes orders held in the local database. Every 30 s, starting immediately,
 * it reads the on-hold transaction codes and walks them on a second timer, one every 5 s. Each
 * order is recalled from the cloud and passed to updateAndPrint. isChecking stays true for the
 * whole walk, so polls skip while it runs. For example, with 10 codes the walk covers 0 to 45 s,
 * so the 30 s poll is skipped and the next walk starts at 60 s.
 */
package com.calnono.pos.cloud.app.services;

import android.app.Service;
import android.content.Intent;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.os.IBinder;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudServicesOnlineSyncBackground;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.OrderOnHoldFireUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class OrderOnHoldFireService extends Service {
	
	/**
	 * Set before the database read. It is reset only when the walk ends, a failure occurs, or the
	 * service is cancelled.
	 */
	private boolean isChecking = false; 
	private boolean bCancelService = false; 
	private Timer checkPrintTimer;
	private CloudServicesOnlineSyncBackground cloudService;
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
    public int onStartCommand(Intent intent, int flags, int lastId) {   
     super.onStartCommand(intent, Service.START_STICKY, lastId); 
     
     // Refetched on every start command; each walk copies it into a local variable when the walk
     // begins.
     cloudService = WebServiceConnector.getOnlineOrderingServiceBackground(true);
     
     checkItemsToBePrinted();
     
     return START_STICKY;
	}

	@Override
	public IBinder onBind(final Intent param) {
		return null;
	}
	
	@Override
	public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
		
		return super.openOrCreateDatabase(name, mode, factory, errorHandler);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if(checkPrintTimer != null) {
			 checkPrintTimer.cancel();
			 checkPrintTimer.purge();
		}
		
		// The polling task and the Timer's finalizer both read this flag, so setting it stops the
		// poll loop and blocks any restart.
		bCancelService = true;
		cloudService = null;
	}
	
	private void checkItemsToBePrinted() {
		
		if(checkPrintTimer != null) {
			checkPrintTimer.cancel();
		}
		
		checkPrintTimer = new Timer() {

			// Restart the check if the timer is collected while the service is still active
			public void finalize() throws Throwable {
				super.finalize();
				
				// Only the current timer restarts the loop; a timer replaced by a later start
				// command does not.
				if(!bCancelService && checkPrintTimer == this) {
					checkItemsToBePrinted();
				}
			}
		};

		TimerTask task = new TimerTask() {
			private List<Long> listTransCodes;

			public void run() {
				
				if(bCancelService) {
					this.cancel();
					isChecking = false;
					return;
				}
				
				if (!isChecking) {
					
					try {
						isChecking = true;
						
						SQLDatabaseHelper helper = SQLDatabaseHelper.getHelper(OEZCloudPOSApplication.getAppContext());
						listTransCodes = helper.getOnHoldOrders();
						
						updateAndPrintThrottled(listTransCodes, 5000);
						
					} catch (Exception e) {
						
						e.printStackTrace();
						// On a failure before the walk starts, the flag is cleared so the next 30
						// s tick can retry.
						isChecking = false;
					}					
				}
			}
		};
		
		int period = 30000;
		checkPrintTimer.schedule(task, 0, period);
	}
	
	private void updateAndPrintThrottled(final List<Long> listTransCodes, long period) {
		
		// Because the connector is captured here, nulling cloudService in onDestroy does not
		// affect a walk already running.
		final CloudServicesOnlineSyncBackground connector = cloudService;
		Timer timer = new Timer();
		
		TimerTask task = new TimerTask() {
			
			private int loopSize = 0;
			private int index = 0;
			
			{
				// The instance initializer fixes the size at construction, so the list must not
				// change size during the walk.
				loopSize = listTransCodes == null ? 0 : listTransCodes.size();
			}

			public void run() {
				// An empty or null list ends on the first tick and releases the poll guard.
				if(loopSize == 0) {
					isChecking = false;
					this.cancel();
					return;
				}
				try {
					// A failed recall or print is logged, and the index still advances so one bad
					// order cannot stall the walk.
					CloudCartOrderHeaderWSBean oOrder = connector.recallOrder(listTransCodes.get(index), null);
					OrderOnHoldFireUtils.updateAndPrint(oOrder);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				index++;
				
				if(loopSize == index) {
					isChecking = false;
					this.cancel();
				}
			}
		};
		
		// Handles the first order immediately and each later one 5 s apart; each call uses a new
		// Timer.
		timer.schedule(task, 0, period);
	}
}
