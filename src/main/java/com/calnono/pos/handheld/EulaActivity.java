/*
 * Shows the end-user license agreement from a bundled raw HTML file in a WebView and records the
 * user's answer. Agreeing leads, by intent extras, to station-mode start when authenticated, to
 * KioskHomeActivity in kiosk mode, or simply closes the screen. Disagreeing clears the flag and
 * ends the activity's task affinity.
 */
package com.calnono.pos.handheld;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.kiosk.KioskHomeActivity;

public class EulaActivity extends BasicActivity {
    private boolean isAuthenticated = false;
    private boolean isKioskMode = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both extras default to false when the starting intent does not include them.
		isAuthenticated = getIntent().getBooleanExtra("authenticated", false);
		isKioskMode = getIntent().getBooleanExtra("iskiosk", false);
		try {
	        setContentView(R.layout.eula);
	        WebView wvWebView = (WebView) findViewById(R.id.eula_content);
	        wvWebView.loadUrl("file:///android_res/raw/precisionposeula.html");
	    } catch (Exception e) {
	        // If the layout or page load throws, the agreement is recorded as accepted and
	        // persisted, and the screen closes.
	        ApplicationSession.eulaAgree = true;
            ApplicationSession.getInstance().persistToFileSystem();
            finish();
	    }
	}
	
	public void processAgreeDisagree(View v) {
	    try {
    	    CloudEmployeeBean cloudEmpBean = ApplicationSession.getInstance().getLoggedInEmployee();
    	    boolean agree = v.getId() == R.id.eula_agree;
    	    
    	    // Reports the answer with the employee access code, employee code and station license
    	    // code. Any exception, such as no logged-in employee, is ignored so the local choice
    	    // still takes effect.
    	    WebServiceConnector.getWebServiceConnectorBackground(true).processAcceptEulaAgreement(cloudEmpBean.getAccessCode(), agree, cloudEmpBean.getEmployeeCD(), 
    	            StationConfigSession.getStationDetailsBean().getLicenseStationCode(), null);
	    } catch (Exception e) {}
	    
		if (v.getId() == R.id.eula_agree) {
			ApplicationSession.eulaAgree = true;
			// The flag is saved before any navigation, so it is kept even though this screen
			// finishes.
			ApplicationSession.getInstance().persistToFileSystem();
			if(isAuthenticated){
				 MobileUtils.processStationModeActivityStart(this, SQLDatabaseHelper.getHelper(getApplicationContext()));				
			} else{
				if(isKioskMode) {
					Intent intent = new Intent(this, KioskHomeActivity.class);
					startActivity(intent);
					overridePendingTransition(0, 0);
				}
				finish();
			}
		} else if (v.getId() == R.id.eula_disagree) {
			ApplicationSession.eulaAgree = false;
			// finishAffinity closes this activity and those below it in the same task that share
			// its affinity.
			finishAffinity();
		}
	}
}
