/*
 * Shows the password setup layout and closes on cancel or the back key. The back key is consumed
 * in onKeyUp and routed through onBackPressed, which also calls finish.
 */
package com.calnono.pos.handheld;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

public class StationSetupPasswordActivity extends BasicActivity
{
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_setup_password );

        initializeSetupSettings();
    }

    private void initializeSetupSettings()
    {
    }

    /** Called when the user cancels */
    public void closeDialog(View view)
    {
        finish();
    }

    /** Called when the user saves */
    public void saveStationSettings(View view)
    {
    }


    /**
     * Returning true after handling back stops the key from reaching the default handler a second
     * time.
     */
    public boolean onKeyUp( int keyCode, KeyEvent event )
    {
        // Capture back-key
        if( keyCode == KeyEvent.KEYCODE_BACK )
        {
            onBackPressed();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
    }
}
