package com.calnono.pos.handheld;

import android.app.Activity;
import android.content.Context;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;

/**
 * This is a pseudo-library class.
 * It exists here only as a convenience object to support the static 
 * facade for both the application context and application instance.
 *
 */
public class BlankActivity extends Activity {
    private static BlankActivity singleton;

    /**
     * Created lazily with new rather than by the system. Rely only on the overridden
     * getApplicationContext.
     */
    public static BlankActivity getInstance() {
        if (singleton == null) {
            singleton = new BlankActivity();
        }
        return singleton;
    }
    
    @Override
    public Context getApplicationContext() {
        return OEZCloudPOSApplication.getAppContext();
    }
}
