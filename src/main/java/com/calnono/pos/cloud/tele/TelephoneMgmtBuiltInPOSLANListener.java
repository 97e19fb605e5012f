/*
 * Receives caller ID text over UDP and cuts each message down to the part starting at its last
 * '$'. It hands that part to TelephoneMgmtUtils with a service database helper built from the
 * stored context and the updateCloud flag. getInstance keeps one instance for the process.
 */
package com.calnono.pos.cloud.tele;

import android.content.Context;
import android.util.Log;

import com.calnono.pos.cloud.communication.UDPSocketServer;
import com.calnono.pos.cloud.database.SQLDatabaseHelperForService;

import java.io.BufferedReader;
import java.io.IOException;

public class TelephoneMgmtBuiltInPOSLANListener extends UDPSocketServer {

	private static TelephoneMgmtBuiltInPOSLANListener singleton;
	private Context context;
	private boolean updateCloud = true;

	private BufferedReader bufInputStreamReader = null;

    private TelephoneMgmtBuiltInPOSLANListener(int port, boolean updateCloud) {
        super(port, 512);
        this.updateCloud = updateCloud;
    }

     /**
     * Static getInstance method
     */
    public static TelephoneMgmtBuiltInPOSLANListener getInstance(Context cx, int port, boolean updateCloud) {
        // The port and updateCloud are fixed by the first call, but the context is replaced on
        // every call, so later records use the most recently passed context.
        if(singleton == null) {
            singleton = new TelephoneMgmtBuiltInPOSLANListener(port, updateCloud);
        }
        singleton.context = cx;
        return singleton;
    }
    
    public static void nullifySingleton() {
    	singleton = null;
    }
    
    public static TelephoneMgmtBuiltInPOSLANListener getExistingInstance() {
    	return singleton;
    }

	@Override
	public String processRequest(String request) {

		try {
			// Example: "xx$01 I S" becomes "$01 I S". With no '$', lastIndexOf gives -1 and
			// substring throws; that, or a null request, is caught and logged below.
			String lastPart = request.substring(request.lastIndexOf("$"));
			TelephoneMgmtUtils.getInstance().processUpdatedCallerIDData(lastPart, SQLDatabaseHelperForService.getHelper(context), updateCloud);

		} catch (Exception uhe) {
			Log.e("UDPSocketServer Exception ", String.valueOf(uhe.getMessage()));
		}

        // Always returns null.
        return null;
	}

	@Override
	protected void finalize() throws Throwable {
          try {
        	  if (bufInputStreamReader != null) {
        		  bufInputStreamReader.close();
        	  }
          }
          catch(IOException excThrown) {
	               Log.e("UDPSocketServer Exception ", excThrown.getMessage());
          }
          super.finalize();
    }
}
