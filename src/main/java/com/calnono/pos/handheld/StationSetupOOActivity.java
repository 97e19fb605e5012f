/*
 * Edits the station's online-ordering settings through three spinners. On creation each spinner is
 * preset from the session's StationDetailsBean. The save button writes the selections back into
 * that bean, persists it, sends the cloud station profile in the background, notifies the
 * application and closes. Cancel and the back key close without saving.
 */
package com.calnono.pos.handheld;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.StationConfigSession;

public class StationSetupOOActivity extends BasicActivity
{
	private Spinner spinnerFreq;
	private Spinner spinnerCheckFoOnlineOrdering;
	private Spinner spinnerDisplayAttributes;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState );

        setContentView(R.layout.activity_setup_onlineordering);

        StationDetailsBean sdb = StationConfigSession.getStationDetailsBean();

        // The on/off spinner's position doubles as the flag: index 0 is off and 1 is on, which
        // matches how the save handler reads it back.
        int checkforonox = sdb.checkForOnlineOrdering ? 1 : 0;
        // Frequency is stored as 60000 plus the spinner index, so subtracting 60000 recovers the
        // index; for example, 60002 gives position 2. Any result outside the spinner's range falls
        // back to position 0 on the next lines.
        int checkforox_freq = (int) (sdb.checkForOnlineOrderingFreq - 60000);
        int oloDisplay = sdb.oloDisplay;

        spinnerFreq = (Spinner) this.findViewById(R.id.setup_oo_freq);
        spinnerCheckFoOnlineOrdering = (Spinner) this.findViewById(R.id.setup_oo_onoff);
        spinnerDisplayAttributes = (Spinner) this.findViewById(R.id.setup_oo_display);

        spinnerCheckFoOnlineOrdering.setSelection(checkforonox);
        spinnerFreq.setSelection(checkforox_freq >= 0 && checkforox_freq < spinnerFreq.getCount() ? checkforox_freq : 0);
        spinnerDisplayAttributes.setSelection(oloDisplay);

        TextView tv = (TextView)this.findViewById(R.id.setup_cc_instr);
        tv.setText(Html.fromHtml(this.getString(R.string.setup_oo_retrieval_instr2)));

        Button saveButton = (Button)findViewById(R.id.setup_conn_save);
        saveButton.setOnClickListener( new View.OnClickListener()
        {
            public void onClick(View v)
            {
            	// Re-reads the session bean rather than reusing the one from onCreate, so the
            	// edits go to whatever bean the session holds at save time.
            	StationDetailsBean sdb = StationConfigSession.getStationDetailsBean();

                if ( spinnerCheckFoOnlineOrdering.getSelectedItemPosition() == 0 )
                    sdb.checkForOnlineOrdering = false;

                else
                    sdb.checkForOnlineOrdering = true;

                int selfrq = spinnerFreq.getSelectedItemPosition();
                // Inverse of the load mapping: position 2 is saved as 60002.
                sdb.checkForOnlineOrderingFreq = 60000 + selfrq;

                sdb.oloDisplay = spinnerDisplayAttributes.getSelectedItemPosition();

                // Saves locally first, then queues the cloud copy of the station profile to the
                // web service through a background connector.
                StationConfigSession.persistStationBean();

                WebServiceConnector.getWebServiceConnectorBackground(true).saveStationProfileThreaded( StationConfigSession.getCloudStationDetailsBean() );

                ((OEZCloudPOSApplication)getApplicationContext()).setRemoteCheckOrders();
    			((OEZCloudPOSApplication)getApplicationContext()).killMediaPlayer();

                Context context = getBaseContext();
                Toast.makeText(context, getString(R.string.setup_station_save), Toast.LENGTH_LONG).show();

                finish();
            }
        });
    }

    /** Called when the user cancels */
    public void closeDialog(View view)
    {
        finish();
    }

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
