/*
 * Shows the general setup layout and closes on cancel or back. The back key is consumed in onKeyUp
 * and forwarded to onBackPressed, which also calls finish.
 */
package com.calnono.pos.handheld;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

public class StationSetupSettlementActivity extends BasicActivity
{

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setup_general);
    }

    /** Called when the user cancels */
    public void closeDialog(View view)
    {
        finish();
    }

    /**
     * Keys other than back pass on to the default handling.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event)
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
