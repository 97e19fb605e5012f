/*
 * Device-admin receiver that shows a short toast with fixed text when admin rights are enabled or
 * disabled, and returns the warning text Android shows before the user disables it. On lock-task
 * entry or exit it logs an error-level message, but only when the context's class name starts with
 * "Kiosk".
 */
package com.calnono.pos.cloud.admin;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

public class PrecisionAdminReceiver extends DeviceAdminReceiver{
   
	@Override
    public void onEnabled(Context context, Intent intent) {
        Toast.makeText(context, "1", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDisabled(Context context, Intent intent) {
        Toast.makeText(context, "3", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLockTaskModeEntering(Context context, Intent intent, String pkg) {
    	super.onLockTaskModeEntering(context, intent, pkg);  
		if ((context.getClass().getSimpleName().startsWith("Kiosk"))) {
    		Log.e("ENTER -- HELLOOE", "HINNN");    			
    	}
    }
	
	@Override
	public void onLockTaskModeExiting(Context context, Intent intent) {
		super.onLockTaskModeExiting(context, intent);
		// getName includes the package name, unlike the getSimpleName test used on entry.
		if ((context.getClass().getName().startsWith("Kiosk"))) {
    		Log.e("HELLOOE", "HINNN");    			
    	}
	}
    
    @Override
    public CharSequence onDisableRequested(Context context, Intent intent) {
    	return "2";
    }
	
}
