/*
 * Receives objects from the socket server base class and reacts to secondary-screen commands sent
 * either as order headers or as Integer codes. The target activity is resolved first, then the
 * request type and code select a branch. An Integer equal to SECONDARY_SCREEN_TYPE_KIOSK replaces
 * any current non-kiosk activity with KDSHomeActivity. getInstance keeps one instance for the
 * process.
 */
package com.calnono.pos.cloud.tele;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.communication.MultipleSocketObjectServer;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.kds.KDSHomeActivity;
import com.calnono.pos.kiosk.KioskHomeActivity;

public class SecondaryScreenListener extends MultipleSocketObjectServer {

	private static SecondaryScreenListener singleton;
	private Context context;
	private Activity activity;

    private SecondaryScreenListener(int port, Context cx) {
        super(port);
        context = cx;
    }
    
    public void setCurrentActivity(Activity act) {
    	activity = act;
    }

     /**
     * Static getInstance method
     */
    public static SecondaryScreenListener getInstance(int port, Context cx) {
        // Only the first call builds the instance; the port and context passed later are ignored
        // until nullifySingleton clears it.
        if(singleton == null) {
            singleton = new SecondaryScreenListener(port, cx);
        }
        return singleton;
    }
    
    public static void nullifySingleton() {
    	singleton = null;
    }
    
    public static SecondaryScreenListener getExistingInstance() {
    	return singleton;
    }

	@Override
	public void processRequest(Object request) {
		
		// Resolved from the application only while no activity is stored. After that the stored
		// one is reused, even once it has been finished below, until setCurrentActivity is called.
		if(activity == null) {
			activity = ((OEZCloudPOSApplication)OEZCloudPOSApplication.getAppContext()).getCurrentActivity();
		}
		
		if(request instanceof CloudCartOrderHeaderWSBean) {
			
			CloudCartOrderHeaderWSBean orderHeader = (CloudCartOrderHeaderWSBean)request;
			
			if(orderHeader.getSecondaryScreenRequestType() == CloudCartOrderHeaderWSBean.SECONDARY_SCREEN_TYPE_CHECKBOOK) {
				if(activity instanceof KioskHomeActivity) {
					
				}
			}
			else if (orderHeader.getSecondaryScreenRequestType() == CloudCartOrderHeaderWSBean.SECONDARY_SCREEN_TYPE_CCSIG) {
				if(activity instanceof KioskHomeActivity) {
					
				}
			}
		} else if(request instanceof Integer) {
			// Unboxes the code; requests that are neither an order header nor an Integer are
			// ignored.
			int iRequest = ((Integer)request).intValue();
			
			if(iRequest == CloudCartOrderHeaderWSBean.SECONDARY_SCREEN_TYPE_KIOSK) {
				
				if(activity instanceof KioskHomeActivity) {
					// not going to happen
				} else {
						// Starts KDSHomeActivity from the current activity and turns off the
						// transition animation with overridePendingTransition(0, 0). It then
						// finishes the current activity so it is not left behind the new screen.
						Intent posHome = new Intent(activity, KDSHomeActivity.class);
						activity.startActivity(posHome);
						activity.overridePendingTransition(0, 0);
						activity.finish();
				}
			} else if(iRequest == CloudCartOrderHeaderWSBean.SECONEARY_SCREEN_TYPE_MEDIA) {
				
				if(activity instanceof KDSHomeActivity) {
					
				}
			}
		}
	}

	@Override
	protected void finalize() throws Throwable {
		// Only delegates to the superclass.
		super.finalize();
	}
}
