/*
 * Polls the cloud for online and remote orders every 30 s and prints what comes back. Each poll
 * sends the request flags plus timestamps kept in the local database, stores the returned counts
 * as a new notifications row, and broadcasts a notification. Returned orders are handed to a
 * second timer that prints one every 8 s. syncOOProcessing spans the poll and the print batch: the
 * poll sets it, the finally block clears it only if no batch started, and otherwise the batch
 * clears it after its last order. bCancelOOPrint, set in onDestroy, stops both the poll loop and
 * the finalizer restart.
 */
package com.calnono.pos.cloud.app.services;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelperForService;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.print.PrinterUtility;
import com.calnono.pos.cloud.services.CloudCartMenuItemWSBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudDataSyncBean;
import com.calnono.pos.cloud.services.CloudServicesOnlineSyncBackground;
import com.calnono.pos.cloud.services.NotificationsBean;
import com.calnono.pos.cloud.services.VectorCloudCartMenuItemWSBean;
import com.calnono.pos.cloud.services.VectorCloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudServicesBackground;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.OrderOnHoldFireUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RemoteCheckOrdersService extends Service {
	
	/**
	 * Set only in onDestroy; checked by the poll task and by the Timer's finalizer.
	 */
	private boolean bCancelOOPrint = false;
	/**
	 * Blocks new polls from the start of a poll until that poll finishes, or until its print batch
	 * finishes.
	 */
	private boolean syncOOProcessing = false; 
	private Activity mCurrentActivity;
	private Timer myOOTimer;	
	
	public boolean alertOfOnlineOrders = false;
	/**
	 * Both flags are refreshed from the station config on each start command and sent with every
	 * poll.
	 */
	private boolean bCheckForPrints = false;
	private boolean bCheckForAlerts = false;
	
	@Override
	public void onCreate() {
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
		
		Intent i = new Intent(this, RemoteCheckOrdersService.class);
	    startService(i);
	    
	    // Besides restarting right away, schedules a one-shot alarm that starts this service again
	    // 1000 ms later, on the elapsed-time clock with device wake-up.
	    Intent restartServiceIntent = new Intent(getApplicationContext(), RemoteCheckOrdersService.class);
	    PendingIntent restartServicePendingIntent = PendingIntent.getService(getApplicationContext(), 1001, restartServiceIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
	    AlarmManager alarmService = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
	    alarmService.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 1000, restartServicePendingIntent);
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if(myOOTimer != null) {
			 myOOTimer.cancel();
			 myOOTimer.purge();
		}
		
		// Set after the timer is cancelled so a finalizer or queued tick that runs later will not
		// restart polling.
		bCancelOOPrint = true;
		
		Intent intent = new Intent();
	    intent.setAction("broadcast-remoteolocheck-destroy");
	    sendBroadcast(intent);
	}
	
	private void startRemoteOrderCheck() {
		StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();
		
		// Without loaded station config nothing is scheduled; the service stays alive idle until
		// the next start command.
		if(stationBean == null) {
			return;
		}
		
		bCheckForPrints = stationBean.checkForOnlineOrdering;
		// Alerts are requested when oloDisplay is 1 or more, so 0 disables them and 2 enables
		// them.
		bCheckForAlerts = stationBean.oloDisplay >= 1;
		
		if(stationBean != null) {
			// Writes 30000 ms into the returned station bean, so the configured frequency is
			// replaced before it is used for scheduling.
			stationBean.checkForOnlineOrderingFreq = 30000L;
		}
		
		// Cancels the previous timer so repeated start commands keep a single polling loop.
		if(myOOTimer != null) {
			 myOOTimer.cancel();
			 myOOTimer.purge();
		}
		
		myOOTimer = new Timer() {

			// Restart the check if the timer is collected while the service is still active
			public void finalize() throws Throwable {
				super.finalize();
				
				// Only the current timer may restart the loop, and only while the service is not
				// cancelled.
				if(!bCancelOOPrint && myOOTimer == this) {
					startRemoteOrderCheck();
				}
			}
		};

		TimerTask doAsynchronousTask = new TimerTask() {

			public void run() {
				
				// A tick can still be queued after onDestroy, so the task cancels itself and
				// clears the guard.
				if(bCancelOOPrint) {
					this.cancel();
					syncOOProcessing = false;
					return;
				}
				
				if (!syncOOProcessing) {
					syncOOProcessing = true;
					// Records whether the print batch took over the job of clearing
					// syncOOProcessing.
					boolean printStarted = false;
					try {
						CloudServicesOnlineSyncBackground con = WebServiceConnector.getOnlineOrderingServiceBackground(true);
						SQLDatabaseHelperForService helper = SQLDatabaseHelperForService.getHelper(getApplicationContext());
						
						// A null notifications bean throws here; the catch logs the error and
						// clears the guard so the next poll can retry.
						NotificationsBean nBean = helper.getNotificationsBean();
						
						CloudDataSyncBean syncBean = con.getAllRemoteOrdersAndData(bCheckForAlerts, bCheckForPrints, helper.getOnlineOrderingLastPrint(), 
															nBean.getLastTimestampOrdersConfirmation(),
															nBean.getLastTimestampOnlineOrders(),
															nBean.getLastTimestampOrdersWaiting(),
															nBean.getLastTimestampMessageConfirmation(),
															null);
						
						if(syncBean != null) {
							// Every poll writes a fresh bean with transcd 1 and the system-message
							// count forced to 0, along with the counts and timestamp from the
							// response.
							NotificationsBean notificationBean = new NotificationsBean();
							
							notificationBean.setTranscd(1L);
							notificationBean.setCountNewOnlineOrders(syncBean.getCountNewOnlineOrders());
							notificationBean.setCountOrdersWaiting(syncBean.getCountOrdersWaiting());
							notificationBean.setCountOrdersWaitingForConfirmation(syncBean.getCountOrdersWaitingForConfirmation());
							notificationBean.setCountNewThirdPartyOrders(syncBean.getCountNewThirdPartyOrders());
							notificationBean.setCountNewSystemMessages(0L);
							notificationBean.setLastTimestampReceivedData(syncBean.getLastTimestampCheckForData());
							
							helper.updateNotifications(notificationBean);
							
							// A failure while broadcasting the alert is logged and does not stop
							// printing.
							try {
								displayOnlineOrderingAlertPanel();
							} catch (Exception ex) {
								ex.printStackTrace();
							}
							
							VectorCloudCartOrderHeaderWSBean vCloudCartOrderHeaders = null;
							
							if (syncBean != null) {
								vCloudCartOrderHeaders = syncBean.getAryCloudCartOrderHeaderBeans();
							} 
							
							// Only a non-empty vector starts a batch; after that the finally block
							// leaves the guard for the batch to clear.
							if (vCloudCartOrderHeaders != null && vCloudCartOrderHeaders.size() > 0) {
								printOnlineAndRemoteOrdersThrottle(vCloudCartOrderHeaders, 8000L);	
								printStarted = true;
							}	
						}
						
						
									
					} catch (Exception e) {
						
						e.printStackTrace();
						
						// String.valueOf keeps the log call working when the exception message is
						// null.
						Log.e("ERROR ON SYNC", String.valueOf(e.getMessage()));
						
						syncOOProcessing = false;
					} finally {
						if(!printStarted) {
							syncOOProcessing = false;
						}
					}
					
				}
			}
		};
		
		// First poll after one full period, then one every period; with the override that means 30
		// s, 60 s, 90 s and so on.
		myOOTimer.schedule(doAsynchronousTask, stationBean.checkForOnlineOrderingFreq,
						stationBean.checkForOnlineOrderingFreq);
	}
	
	/**
	 * Implicit broadcast picked up by any receiver registered for this action string.
	 */
	public void displayOnlineOrderingAlertPanel() {
	     Intent intent = new Intent();
	     intent.setAction("broadcast-notification");
	     sendBroadcast(intent);
	   }
	
	/**
	 * Prints one order per tick with the given period. For example, 3 orders at 8000 ms print at
	 * 0, 8 and 16 s. The third tick sets index equal to loopSize, clears syncOOProcessing, empties
	 * the vector and cancels the task, so polls in that window are skipped.
	 */
	public void printOnlineAndRemoteOrdersThrottle(final VectorCloudCartOrderHeaderWSBean vOrders, long period) {
		
		Timer timer = new Timer();
		
		TimerTask task = new TimerTask() {
			// Set at the start of a tick and reset only when more orders remain to print.
			private boolean stillPrinting = false;
			private int loopSize = 0;
			private int index = 0;
			// The station config and database helper are read once, when the batch is created.
			private StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();
			private SQLDatabaseHelperForService helper = SQLDatabaseHelperForService.getHelper(getApplicationContext());
			
			{
				loopSize = vOrders == null ? 0 : vOrders.size();
			}

			public void run() {
				if(!stillPrinting)  {
					stillPrinting = true;
					
					// A null or empty vector ends the batch on its first tick and releases the
					// poll guard.
					if(vOrders != null && index < loopSize) {
						
						CloudCartOrderHeaderWSBean order = vOrders.get(index);
						
						// Orders with remote recall type 1 go through updateAndPrint; every other
						// order gets a receipt, kitchen printing and a cloud update.
						if (order.getRemoteRecallType() == 1) {
							try {
								OrderOnHoldFireUtils.updateAndPrint(order);
							} catch(Exception ex) {
								ex.printStackTrace();
							}
						} else {
							try{
								
								// The first enabled receipt wins. For example, if receipt 1 is off
								// and receipts 2 and 3 are on, receipt 2 prints; 0 means no
								// customer receipt.
								int printCustomerReceipt = 0;
								
								if(stationBean.getEnableReceipt1()) {
									printCustomerReceipt = 1;
								}else if(stationBean.getEnableReceipt2()) {
									printCustomerReceipt = 2;
								}else if(stationBean.getEnableReceipt3()) {
									printCustomerReceipt = 3;
								}								
								
								if(printCustomerReceipt > 0) {
									PrinterUtility.printCustomerReceipt(order, OEZCloudPOSApplication.getAppContext(), printCustomerReceipt);	
								}							
								
								// Up to three KDS label indexes from the station config are copied
								// onto each item.
								List<Integer> listKDS = StationConfigSession.getStationDetailsBean().getKDSLabelIndexes();

								CloudCartMenuItemWSBean menuItem = null;
								
								VectorCloudCartMenuItemWSBean vItems = order.getMenuItems();
								
								if(vItems != null && vItems.size() > 0) {
									for(int i = 0; i < vItems.size(); i++) {

										menuItem = vItems.get(i);
										
										// Mutates each item in place before kitchen printing: the
										// item transaction code becomes 0 and printer slots one to
										// five get 1 to 5.
										menuItem.setTransCode(0);		
										
										menuItem.setPrinterOne(1);
										menuItem.setPrinterTwo(2);
										menuItem.setPrinterThree(3);
										menuItem.setPrinterFour(4);
										menuItem.setPrinterFive(5);
										
										if(listKDS != null) {
											
											if(listKDS.size() > 0) {
												// With a two-entry list, kdsIndex1 and kdsIndex2 are
												// set and kdsIndex3 keeps its previous value.
												menuItem.kdsIndex1 = listKDS.get(0).intValue();	
											}
											
											if(listKDS.size() > 1) {
												menuItem.kdsIndex2 = listKDS.get(1).intValue();
											}
											
											if(listKDS.size() > 2) {
												menuItem.kdsIndex3 = listKDS.get(2).intValue();
											}
										}
										
									}
								}
								
								boolean[] printedDeviceStatus = PrinterUtility.printToKitchen(order, order, OEZCloudPOSApplication.getAppContext(), false); 
								
								CloudServicesBackground	con = WebServiceConnector.getWebServiceConnectorBackground(false);
								// Reports the printed order back to the cloud asynchronously,
								// after kitchen printing.
								con.processUpdateNCOrderAttributesAsync(order.getTransCode(), 2, 1, 0, 0, null, null, null);								
								
								//This is for offline database to track if alerts/receipts have been printed
								helper.insertOnlinePrintRow(order.getTransCode(), true);								
								
							}catch(Exception ex) {
								ex.printStackTrace();
							}	
						}
						
						// The index advances even when a step above failed, so one bad order
						// cannot stall the batch.
						index++;
						
						if(loopSize == index) {
							syncOOProcessing = false;
							// Empties the vector taken from the sync response once every order has
							// been handled.
							vOrders.clear();
							this.cancel();							
						}else {
							stillPrinting = false;
						}
					}else {
						syncOOProcessing = false;
						this.cancel();						
					}
				}
			}
		};
		
		// The first order prints immediately; the ones after it follow at the given period.
		timer.schedule(task, 0, period);
	}
	
}
