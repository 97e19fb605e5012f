/*
 * Shows a full-screen alert for new online orders, with a looping pulse animation on an icon and a
 * flashing LED until the operator taps. A tap clears the application's alert flag. With referrer 0
 * it first checks the station for an interrupted drawer activation, an interrupted reconcile or a
 * register discrepancy, and otherwise asks for employee identification; any other referrer
 * completes at once. Completion sets bProcessing, which stops the animation loop and blocks a
 * second run. It swaps the icons after 1.5 s, then after 2 s starts a background sync, opens the
 * recall screen and finishes.
 */
package com.calnono.pos.handheld;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.mironor.util.LEDControl;
import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.KioskMessageDialog;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;

import java.util.Timer;
import java.util.TimerTask;

public class OnlineOrderAlertActivity extends BasicActivity {

	/**
	 * Set once by processCompletion. Once it is true, the animation stops restarting and later
	 * completion calls return at once.
	 */
	private boolean bProcessing = false;
	/**
	 * Read from the "referrer" intent extra, 0 by default. Only 0 runs the station-state checks
	 * and identification, and 0 to 4 each lead to the recall screen.
	 */
	private int referrer = 0;
	private Animation animate;
	private View animateView;
	/**
	 * Flipped at the end of every animation cycle.
	 */
	private boolean isOriginalAnimate = true;
	private LEDControl ledControl = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.main_onlineorderingalert);
		MobileUtils.hideSoftKeyboard(this);
		
		referrer = getIntent().getIntExtra("referrer", 0);
		
		animateView = findViewById(R.id.onlineorder_newicon);

		animate = AnimationUtils.loadAnimation(this, R.anim.animate_newonline1);
		animate.setAnimationListener(new Animation.AnimationListener() {
            // Loads a fresh animation and starts it on the same view, so the pulse loops until
            // bProcessing is set.
            public void onAnimationEnd(Animation animation) {
            	if (bProcessing) {
            		return;
            	}

            	isOriginalAnimate = !isOriginalAnimate;
            	
            	//restart the animation so it keeps looping
            	animate = AnimationUtils.loadAnimation(OnlineOrderAlertActivity.this, R.anim.animate_newonline1);
            	animate.setAnimationListener(this);
            	animateView.startAnimation(animate);
            }
            public void onAnimationRepeat(Animation animation) {}
            public void onAnimationStart(Animation animation) {}
        });
        animateView.startAnimation(animate);
		
        //set LED indicator
		ledControl = new LEDControl();
		ledControl.startFlash();
	}

	@Override
	protected void onDestroy() {
        // Stops the LED before dropping the reference so it does not keep flashing after the
        // screen closes.
        ledControl.stopFlash();
        ledControl = null;
		super.onDestroy();
	}

	/**
	 * Left empty so the back key cannot dismiss the alert; only a tap on the alert leads off this
	 * screen.
	 */
	@Override
	public void onBackPressed() {
		//do nothing
	}
	
	public void processOnClick(View v)  {	
		
		//reset indicator flag
		OEZCloudPOSApplication application = (OEZCloudPOSApplication)getApplicationContext();
		// Cleared before any branch, so the flag is already off even if identification fails or is
		// cancelled.
		application.alertOfOnlineOrders = false;
		
		
		if (referrer == 0)  {
			
			//check if we have illegal shutdown
			StationDetailsBean stationDetails = StationConfigSession.getStationDetailsBean();
			// A station still flagged on the drawer activation or reconcile screen means that flow
			// was left unfinished. The logged-in employee is cleared and the matching prompt is
			// shown, type 1 for activation and type 2 for reconcile, and the alert stays up for
			// another tap.
			if (stationDetails.isOnDrawerActivationScreen()) {
				
				ApplicationSession.getInstance().setLoggedInEmployee(null);
				
				//make user aware and get authorization
				promptAboutIllegalShutdwon(1);
				
			} else if (stationDetails.isOnDrawerReconcileScreen()) {
				ApplicationSession.getInstance().setLoggedInEmployee(null);
				promptAboutIllegalShutdwon(2);
			
			} else {
				// With a register discrepancy pending, it goes to the discrepancy screen without
				// running completion, so no recall screen or sync follows.
				if (stationDetails.isOnRegisterDescrScreen()) {
					
					animate.cancel(); //stop annimationg
					
					Intent i = new Intent(this, BankDescrepancyActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(i);
					overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
					finish();
					
					return;
				}
				
				//ask the employee to identify before completing
				SecurityCallbackInterface callback = new SecurityCallbackInterface() {
					public void finishedExecution(SecurityRequestResultBean result) {
						if (result.isSuccess()) {
							SQLDatabaseHelper dbHelper = SQLDatabaseHelper.getHelper(getBaseContext());
							ApplicationSession appSession = ApplicationSession.getInstance();
							appSession.setLoggedInEmployee(dbHelper.getEmployeeBean(result.getEmployeeCD()));
							OnlineOrderAlertActivity.this.processCompletion();
						} else {
							//show eror if not cancelled
							if (!result.getCancelled()) {
								String strMsg = getString(R.string.security_error_emp_not_present);
								KioskMessageDialog errDialog = new KioskMessageDialog(OnlineOrderAlertActivity.this, strMsg, true);
								errDialog.setTitle(getString(R.string.security_error_title));
								errDialog.setHeight(200);
								errDialog.showDialog();
							}
						}
					}
				};
				SecurityUtils.getEmployeeCDDialog(OnlineOrderAlertActivity.this, callback, SecurityUtils.LOGON_SEC);
			}
			
		} else {
			
			OnlineOrderAlertActivity.this.processCompletion();	
		}
	}

	/**
	 * Type 1 picks the activation message and the activation authorization request, and any other
	 * value picks the reconcile ones. After OK and a successful authorization, both screen flags
	 * and the last action employee code are reset and the station bean is persisted. The alert
	 * itself is not completed here.
	 */
	private void promptAboutIllegalShutdwon(final int type) {
		
        String strMsg = (type == 1) ? getString(R.string.security_act_illegal_sd) 
        														: getString(R.string.security_rec_illegal_sd);
        final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(this, strMsg);
        dialog.setTitle(getString(R.string.security_error_title));
        dialog.setButton(-1, getString(R.string.OK), new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismissDialog();

				int reqType = (type == 1) ? SecurityUtils.DRW_CNCL_ACTIVATION_DRW : SecurityUtils.DRW_CNCL_RECONCILE_DRW;

				SecurityCallbackInterface callback = new SecurityCallbackInterface() {
					public void finishedExecution(SecurityRequestResultBean result) {
							if (result.isSuccess()) {
								StationDetailsBean stationDetails = StationConfigSession.getStationDetailsBean();
								stationDetails.setOnDrawerActivationScreen(false);
								stationDetails.setOnDrawerReconcileScreen(false);
								stationDetails.setLastActionEmployeeCD(0);
								
								StationConfigSession.persistStationBean();
							} else {
								if (!result.getCancelled()) {
									SecurityUtils.displayErrorMessage(OnlineOrderAlertActivity.this, result.getReturnCode());
								}
							}
					}
				};
				
				SecurityUtils.isEmployeeAuthorized(OnlineOrderAlertActivity.this, reqType, callback);
			}
		});
		dialog.show();
	}

	/**
	 * Both timers are scheduled from the same call, 1500 ms and 2000 ms from now. The icon swap
	 * therefore comes at 1.5 s and navigation half a second later.
	 */
	private void processCompletion() {
		
		if (bProcessing) {
			return;
		} else {
			bProcessing = true;
			animate.cancel(); //stop annimationg
		}
		
		// 1st section of screen move which is called by java timer thread therefore must be performed on UI thread
		try {
			final Timer timer = new Timer();
	        timer.schedule(new TimerTask() { 
	        	public void run() { 
	        		// Cancelling inside run ends the timer's thread after its single task.
	        		timer.cancel();
	        		// TimerTask runs on the timer's own thread, and views may only be changed on
	        		// the UI thread.
	        		OnlineOrderAlertActivity.this.runOnUiThread(new Runnable() {
	        			public void run() {
	        				View layout = findViewById(R.id.onlineorder_newicon_container);
	        				layout.setVisibility(View.GONE);
	        				
	        				layout = findViewById(R.id.onlineorder_completeicon);
	        				layout.setVisibility(View.VISIBLE);
	        			}
	        		});
	        	}
	        }, 1500);
	        
		} catch (Exception e) {
			
			//if for some reason timer fails just close
			this.finish();
		}
		
		
		// 2nd section of screen move which is called by java timer thread therefore must be performed on UI thread
		try {
			final Timer timer2 = new Timer();
	        timer2.schedule(new TimerTask() { 
	        	public void run() { 
	        		timer2.cancel();
	        		OnlineOrderAlertActivity.this.runOnUiThread(new Runnable() {
	        			
	        			public void run() {
	        				Intent i=null;
	        				// Every referrer from 0 to 4 starts a background sync and opens
	        				// RecallActivity. Only referrers 0 and 1 add FLAG_ACTIVITY_CLEAR_TOP.
	        				switch(referrer) {
	        				case 0:
	        					OEZCloudPOSApplication app = (OEZCloudPOSApplication)getApplicationContext();
	        					app.executeBackgroundSync();
								i = new Intent(OnlineOrderAlertActivity.this, RecallActivity.class);
								i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        					break;
	        					
	        				case 1:
	        					OEZCloudPOSApplication app2 = (OEZCloudPOSApplication)getApplicationContext();
	        					app2.executeBackgroundSync();
								i = new Intent(OnlineOrderAlertActivity.this, RecallActivity.class);
								i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        					break;
	         					
	        				case 2:
		        				OEZCloudPOSApplication app3 = (OEZCloudPOSApplication)getApplicationContext();
		        				app3.executeBackgroundSync();
	        					i = new Intent(OnlineOrderAlertActivity.this, RecallActivity.class);
	        					break;
	        					
			        		case 3:
			        			OEZCloudPOSApplication app4 = (OEZCloudPOSApplication)getApplicationContext();
			        			app4.executeBackgroundSync();
			        			i = new Intent(OnlineOrderAlertActivity.this, RecallActivity.class);
			        			break;
			        			
			        		case 4:
			        			OEZCloudPOSApplication app5 = (OEZCloudPOSApplication)getApplicationContext();
			        			app5.executeBackgroundSync();
			        			i = new Intent(OnlineOrderAlertActivity.this, RecallActivity.class);
			        			break;
	        				}
	    					
	    					startActivity(i);
	    					overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
	        				finish();
	        			}
	        		});
	        	}
		    }, 2000);
	        
		} catch (Exception e) {
			//if for some reason timer fails just close
			this.finish();
		}
		
	}
}
