/*
 * Runs a bound service that puts a DualMainPresentation on the second display and lets bound
 * callers switch what it shows. onCreate builds the presentation only when DisplayManager reports
 * more than one display, then posts the window setup and show() to the main thread. Callers take
 * the instance from DualPresentationBinder.getService() and call the start and update methods.
 * Each of those acts only while mainPresentation.isCreated is true. nullify, also reached from
 * onDestroy, tears the presentation down and stops the service.
 */
package com.calnono.pos.handheld.presentation;

import android.app.Service;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.handheld.SettleActivity;

public class DualPresentationService extends Service {
    private final IBinder mBinder = new DualPresentationBinder();
    /**
     * Stays null when only one display exists, and the start methods dereference it, so they are
     * meant to be called only after a second display was found.
     */
    public DualMainPresentation mainPresentation;
    private DisplayManager mDisplayManager;
    /**
     * Taken once in onCreate; the reset in startMediaPresentation reuses displays[1] from this
     * array, so a display attached or removed later is not seen.
     */
    private Display[] displays;

    public class DualPresentationBinder extends Binder {
        public DualPresentationService getService() {
            return DualPresentationService.this;
        }
    }

    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public void onCreate() {
        super.onCreate();

        mDisplayManager = (DisplayManager) getSystemService(DISPLAY_SERVICE);
        displays = mDisplayManager.getDisplays();
        if (displays.length > 1) {
            if(mainPresentation == null) {
                mainPresentation = new DualMainPresentation(this, displays[1]);
                // Posting runs the window setup and show() on a later pass of the main looper,
                // after onCreate has returned.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                	public void run() {
		                Window window = mainPresentation.getWindow();
		                // On API 26 to 30 the window becomes an application overlay, and below 26
		                // a system alert window; both types need the overlay permission named in
		                // the log message.
		                if (android.os.Build.VERSION.SDK_INT >= 31) {
		                	// a presentation's window context has its own type, and another type is refused
		                } else if (android.os.Build.VERSION.SDK_INT >= 26) {
		                	window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
		                } else {
		                	window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		                }

						// If show() throws, for example because the window type is refused, the
						// error is logged and the service stays up without a visible presentation.
						try {
		                	mainPresentation.show();
						} catch(Exception e) {
							Log.e("CalnoNo", "Check the permissions for app overlay");
							e.printStackTrace();
						}
                	}
                });
            }
        }
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    public void onDestroy() {
    	super.onDestroy();	
    	this.nullify();
    }

    /**
     * Each teardown step has its own try, so a null mainPresentation or a failing view does not
     * skip the later steps, and stopSelf is reached either way.
     */
    public void nullify() {
        if (mainPresentation != null) mainPresentation.dismiss();
        try {
        	if(mainPresentation.viewCCSignature != null) {
        		mainPresentation.viewCCSignature = null;
        	}
        } catch(Exception nope) {}
        try {
        	if(mainPresentation.viewMediaView != null) {
        		mainPresentation.viewMediaView.nullify();
        		mainPresentation.viewMediaView = null;
        	}
        } catch(Exception nope) {}
        try {
        	if(mainPresentation.viewOrderView != null) {
        		mainPresentation.viewOrderView = null;
        	}
        } catch(Exception nope) {}
        try {
        	mainPresentation.nullify();
        } catch(Exception nope) {}
        stopSelf();
    }

    /**
     * Hides the order view and shows the signature view, wired to this callback, payment and
     * activity.
     */
    public void startCCPresentation(SettleActivity settleActivity, PaymentsBean paymentsBean, PresentationCreditCardCallbackInterface callback) {
        if (mainPresentation.isCreated) {
            mainPresentation.tempView.setVisibility(View.VISIBLE);
            mainPresentation.viewOrderView.setVisibility(View.GONE);
            mainPresentation.viewCCSignature.setCallBackInformation(callback, paymentsBean, settleActivity);
            mainPresentation.viewCCSignature.setVisibility(View.VISIBLE);
        }
    }

    public void startOrderViewPresentation() {
        if (mainPresentation.isCreated) {
            mainPresentation.tempView.setVisibility(View.VISIBLE);
            mainPresentation.viewCCSignature.setVisibility(View.GONE);
			// Refreshes the order data before the view is made visible.
			mainPresentation.viewOrderView.updateCheckbook();
            mainPresentation.viewOrderView.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Refreshes in place without changing which view is shown, and also skips a null
     * viewOrderView.
     */
    public void updateOrderViewPresentation() {
    	if (mainPresentation.isCreated) {
    		if(mainPresentation.viewOrderView != null) {
    			mainPresentation.viewOrderView.updateCheckbook();
    		}
    	}
    }

    /**
     * With isReset true, nullify() runs on the old presentation and a new one replaces it on
     * displays[1], shown through the same posted setup as onCreate.
     */
    public void startMediaPresentation(boolean isReset) {
        if (isReset) {
			mainPresentation.nullify();
            mainPresentation = new DualMainPresentation(this, displays[1]);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
            	public void run() {
	                Window window = mainPresentation.getWindow();
	                if (android.os.Build.VERSION.SDK_INT >= 31) {
	                	// a presentation's window context has its own type, and another type is refused
	                } else if (android.os.Build.VERSION.SDK_INT >= 26) {
	                	window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
	                } else {
	                	window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
	                }
					try {
	                	mainPresentation.show();
					} catch(Exception e) {
						Log.e("CalnoNo", "Check the permissions for app overlay");
						e.printStackTrace();
					}
            	}
            });
        }
        
        // After a reset this reads the new instance, whose show() has only been posted, so the
        // media start depends on isCreated already being set.
        if (mainPresentation.isCreated) {
            mainPresentation.tempView.setVisibility(View.GONE);
            mainPresentation.viewCCSignature.setVisibility(View.GONE);
            mainPresentation.viewOrderView.setVisibility(View.GONE);
            mainPresentation.viewMediaView.start();
        }
    }

    /**
     * Unlike the other start methods, this leaves tempView as it is.
     */
    public void startThankYouPresentation() {
        	if (mainPresentation.isCreated) {
                mainPresentation.viewCCSignature.setVisibility(View.GONE);
                mainPresentation.viewOrderView.setVisibility(View.GONE);
                mainPresentation.viewMediaView.playThankYouFile();
        	}
    }
}
