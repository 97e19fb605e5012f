/*
 * Receives objects from the socket server base class and forwards kitchen-relevant orders to the
 * kitchen display screen. It acts only when the target activity is a KDSHomeActivity and the
 * request is an order header. It then drops menu items whose POS classification code is 1 to 8,
 * and items whose KDS line ID is not in the header's printable set. The header is pushed only if
 * items remain, and getInstance keeps one instance for the process.
 */
package com.calnono.pos.cloud.tele;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.communication.MultipleSocketObjectServer;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.services.CloudCartMenuItemWSBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.VectorCloudCartMenuItemWSBean;
import com.calnono.pos.kds.KDSHomeActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Collections;
import java.util.Set;

public class KDSLANListener extends MultipleSocketObjectServer {

	private static KDSLANListener singleton;
	private SQLDatabaseHelper sqlDatabaseHelper;
	private Context context;
	private Activity activity;
	private BufferedReader bufInputStreamReader = null;

    private KDSLANListener(int port, Context cx) {
        super(port);
        context = cx;
    }
    
    public void setCurrentActivity(Activity act) {
    	activity = act;
    }

     /**
     * Static getInstance method
     */
    public static KDSLANListener getInstance(int port, Context cx) {
        // Only the first call builds the instance; the port and context passed on later calls are
        // ignored until nullifySingleton clears it.
        if(singleton == null) {
            singleton = new KDSLANListener(port, cx);
        }
        return singleton;
    }
    
    public static void nullifySingleton() {
    	singleton = null;
    }
    
    public static KDSLANListener getExistingInstance() {
    	return singleton;
    }

	@Override
	public void processRequest(Object request) {
		
		// Falls back to the application's current activity only while none is stored; once set,
		// the same activity is reused for every later request until setCurrentActivity replaces
		// it.
		if(activity == null) {
			activity = ((OEZCloudPOSApplication)OEZCloudPOSApplication.getAppContext()).getCurrentActivity();
		}
		
		// Requests arriving while any other activity, or none, is current have no effect.
		if (activity instanceof KDSHomeActivity) {

			if (request instanceof CloudCartOrderHeaderWSBean) {

				CloudCartOrderHeaderWSBean oeOrderHeaderWSBean = (CloudCartOrderHeaderWSBean) request;

				VectorCloudCartMenuItemWSBean vMenuItems = oeOrderHeaderWSBean
						.getMenuItems();

				if (vMenuItems != null) {
					int mSize = vMenuItems.size();

					// The helper comes from the constructor's context on the first order that has
					// items and is then kept.
					if (sqlDatabaseHelper == null)
						sqlDatabaseHelper = SQLDatabaseHelper.getHelper(this.context);

					// Walks backwards so that removing index i does not shift items not yet
					// visited.
					for (int i = (mSize - 1); i >= 0; i--) {

						CloudCartMenuItemWSBean ommiwBean = vMenuItems.get(i);
						long posClassCode = sqlDatabaseHelper.getPOSClassificationCode(ommiwBean.getMenuItemCD());

						// A code of 3 drops the item, while 0 or 9 keeps it.
						if (posClassCode > 0 && posClassCode < 9) {
							vMenuItems.remove(i);
						}
					}
					// Removes every null entry before the second pass calls methods on each item.
					vMenuItems.removeAll(Collections.singletonList(null));

					mSize = vMenuItems.size();
					Set<Long> kdsPrintable = oeOrderHeaderWSBean.getKdsPrintableOETranscodeList();
					
					for(int i = mSize - 1; i >= 0; i--) {
						
						if(! kdsPrintable.contains(vMenuItems.get(i).getKdsLineItemID())) {
							// not Printable, remove this Menu Item
							vMenuItems.remove(i);
						}
					}
					vMenuItems.removeAll(Collections.singletonList(null));
				}

				// An order with no item vector, or whose items were all filtered out, is never
				// pushed.
				if (vMenuItems != null && vMenuItems.size() > 0) {
					((KDSHomeActivity) activity)
								.pushCloudCartorderHeader(oeOrderHeaderWSBean,false);
				}
			}
		}
	}
	
	@Override
	protected void finalize() throws Throwable {
		try {
			// Closes the reader only if one is held and logs an IOException instead of rethrowing,
			// so super.finalize still runs.
			if (bufInputStreamReader != null) {
				bufInputStreamReader.close();
			}
		} catch (IOException ioException) {
			Log.e("UDPSocket Exception ", ioException.getMessage());
		}
		super.finalize();
	}
}
