package com.calnono.pos.handheld;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;
import java.text.NumberFormat;
import java.util.ResourceBundle;

/**
 * SetupWizardActivity.java
 * 
 * This activity is used to control all the steps in the SetupWizard process.
 * 
 * @see SetupWizardIntroFragment
 * @see SetupWizardEulaFragment
 * @see SetupWizardConnectionFragment
 * @see SetupWizardProfileFragment
 * @see SetupWizardSyncFragment
 * @see SetupWizardCompleteFragment
 */

public class SetupWizardActivity extends CheckbookFragmentActivity {
	
	private FragmentManager fragmentManager;
	private int currentSetupPanel = 0;
	private AbstractSetupWizardFragment currentFragment;
	private ResourceBundle sqlRB = ResourceBundle.getBundle("config.SQLResources");
	private NumberFormat numformat_2Digits = NumberFormat.getNumberInstance();
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Two fixed fraction digits with no grouping, so 1234.5 formats as "1234.50" using the
        // locale's decimal separator.
        numformat_2Digits.setMaximumFractionDigits(2);
        numformat_2Digits.setMinimumFractionDigits(2);
        numformat_2Digits.setGroupingUsed(false);
        
        initializeView();
	}
	
	     @Override
	     public void onResume(){
	        super.onResume();
	     }

		
	public void initializeView(){
		setContentView(R.layout.activity_setup_wizard);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		fragmentManager = getSupportFragmentManager();
		processPanelRequest(null);
		
	}
	
	
	/**
	 * Moves the wizard by changing currentSetupPanel and then rebuilding the buttons, step circles
	 * and fragment for the new value. A null view counts as "next", so the first call from
	 * initializeView goes from 0 to 1.
	 */
	public void processPanelRequest(View view){
		
		MobileUtils.hideSoftKeyboard(this);
		// Going back from step 1 gives 0, which the default branch turns back into step 1.
		if (view != null && view.getId() == R.id.setup_wizard_previous){
			currentSetupPanel--;
		}
		else if (view != null && view.getId() == R.id.setup_wizard_disagree){
			            final GenericCustomDialogKiosk customDialog = new GenericCustomDialogKiosk(this, this.getString(R.string.wizard_disagree_message));
			            customDialog.setTitle(this.getString(R.string.wizard_disagree_message_title));
            	        customDialog.setButton(Dialog.BUTTON_POSITIVE, this.getString(R.string.OK), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								SetupWizardActivity.this.finish();
							}            	        	
            	        });
            	        customDialog.show();   
		}
		else if (view != null && view.getId() == R.id.setup_wizard_finished){
				// All the completion flags are set on the session bean before it is persisted once
				// below.
				StationDetailsBean bean = StationConfigSession.getStationDetailsBean();
				bean.setDatabaseVersion(294L);
				
				bean.setSetupComplete(true);
				bean.setScreenSaverEnabled(true);
				bean.setScreenSaverPath("");
				bean.setScreenSaverIdleTimePosition(1);
				StationConfigSession.persistStationBean();
				
				// Reset caller ID lines
				SQLDatabaseHelper.getHelper(this.getApplicationContext()).resetCallerIDLines();
				
				// Chat assist service
				((OEZCloudPOSApplication)this.getApplicationContext()).startSupportChat();
				
				// Move on to login
				Intent intent = new Intent(this, LoginActivity.class);
				// CLEAR_TOP, together with finish(), keeps Back from returning to the wizard once
				// setup is done.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(intent);
				this.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
				finish();
				return;
		}
		else {
			currentSetupPanel++;
		}

		((TextView) findViewById(R.id.wizard_step1))
				.setBackgroundResource(R.drawable.background_whitecircle);
		((TextView) findViewById(R.id.wizard_step2))
				.setBackgroundResource(R.drawable.background_whitecircle);
		((TextView) findViewById(R.id.wizard_step3))
				.setBackgroundResource(R.drawable.background_whitecircle);
		((TextView) findViewById(R.id.wizard_step4))
				.setBackgroundResource(R.drawable.background_whitecircle);
		((TextView) findViewById(R.id.wizard_step5))
				.setBackgroundResource(R.drawable.background_whitecircle);
		((TextView) findViewById(R.id.wizard_step6))
				.setBackgroundResource(R.drawable.background_whitecircle);

		// The transaction is begun only for panels 1 to 6. The commit below uses the same bound,
		// so fts is never used while null.
		FragmentTransaction fts = null;
		if (currentSetupPanel <= 6){
			fts = fragmentManager.beginTransaction();
		}


		switch (currentSetupPanel) {
		
		// There is no case 1, so step 1 and any value of 0 or less land here.
		default:
			// Panels past the last step show nothing
			if (currentSetupPanel > 6){
				break;
			}
			currentSetupPanel = 1;
			((TextView) findViewById(R.id.setup_wizard_agree))
					.setVisibility(View.GONE);
			((TextView) findViewById(R.id.setup_wizard_disagree))
					.setVisibility(View.GONE);
			((TextView) findViewById(R.id.setup_wizard_previous))
					.setVisibility(View.GONE);
			((TextView) findViewById(R.id.setup_wizard_next))
					.setVisibility(View.GONE);
			((TextView) findViewById(R.id.setup_wizard_start))
					.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.setup_wizard_finished))
					.setVisibility(View.GONE);

			
			((TextView) findViewById(R.id.wizard_step1))
					.setBackgroundResource(R.drawable.background_yellowcircle);

			currentFragment = new SetupWizardIntroFragment();
			fts.replace(R.id.wizard_setup_container, currentFragment);

			break;
		case 2: // EULA

			((TextView) findViewById(R.id.setup_wizard_agree))
					.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.setup_wizard_disagree))
					.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.setup_wizard_previous))
					.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.setup_wizard_next))
					.setVisibility(View.GONE);
			((TextView) findViewById(R.id.setup_wizard_start))
					.setVisibility(View.GONE);
			((TextView) findViewById(R.id.setup_wizard_finished))
					.setVisibility(View.GONE);

			((TextView) findViewById(R.id.wizard_step2))
					.setBackgroundResource(R.drawable.background_yellowcircle);

			currentFragment = new SetupWizardEulaFragment();
			fts.replace(R.id.wizard_setup_container, currentFragment);

			break;
		case 3: // Connection
			((TextView) findViewById(R.id.wizard_step3))
					.setBackgroundResource(R.drawable.background_yellowcircle);
			((TextView) findViewById(R.id.setup_wizard_agree))
					.setVisibility(View.GONE);
			((TextView) findViewById(R.id.setup_wizard_disagree))
					.setVisibility(View.GONE);
			((TextView) findViewById(R.id.setup_wizard_previous))
					.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.setup_wizard_next))
					.setVisibility(View.VISIBLE);

			currentFragment = new SetupWizardConnectionFragment();

			fts.replace(R.id.wizard_setup_container, currentFragment);

			break;
		case 4: // Profile
			
			// Pressing Next on the connection step only starts license validation. The panel is
			// put back to 3 and the method returns before any commit, so the connection fragment
			// stays shown.
			if (view != null && view.getId() == R.id.setup_wizard_next){
				// Stay on this step until the license has been validated
				currentSetupPanel--;
				
				currentFragment.saveData();
				
				StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();

				try{
					String code = "";
					// A license station code of 0 is sent as an empty string rather than "0".
					if (stationBean.getLicenseStationCode() != 0){
						code = String.valueOf(stationBean.getLicenseStationCode());
					}
					
					CloudServicesService service = WebServiceConnector.getWebServiceConnector(this);
					service.setEventHandler(new LicenseValidationTask());
					service.setTimeOut(30);
					service.validateLicenseAsync(
							stationBean.getConnectionUsername(), 
							stationBean.getConnectionPassword(), 
							stationBean.getStationName(), 
							code);
				}
				catch (Exception err){
					// Errors here are only printed, and the wizard stays on the connection step
					// with no message.
					err.printStackTrace();
				}
				
				return;
			}
			
			((TextView) findViewById(R.id.wizard_step4))
			.setBackgroundResource(R.drawable.background_yellowcircle);

			// The outgoing fragment saves its data before it is replaced. Otherwise edits made on
			// that step would be lost.
			currentFragment.saveData();
			currentFragment = new SetupWizardProfileFragment();
			
			fts.replace(R.id.wizard_setup_container, currentFragment);

			break;
			
		case 5: // Sync
			
			// Next on the profile step fetches the default station profiles and stays on step 4.
			// Step 4 is shown yellow again because all circles were reset to white above.
			if (view != null && view.getId() == R.id.setup_wizard_next){
				
				((TextView) findViewById(R.id.wizard_step4))
				.setBackgroundResource(R.drawable.background_yellowcircle);
				
				currentSetupPanel--;
				currentFragment.saveData();
				 // Pull the default station profiles
				try{
					CloudServicesService service = WebServiceConnector.getWebServiceConnector(this);
					service.setEventHandler(this.new ImportStationTask(this));
					service.getStationDefaultProfilesAsync();
						
				}
				catch (Exception err){
					err.printStackTrace();
				}
			}
			else {
				currentFragment.saveData();

				((TextView) findViewById(R.id.setup_wizard_previous))
						.setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.setup_wizard_next))
						.setVisibility(View.VISIBLE);
				((TextView) findViewById(R.id.setup_wizard_start))
						.setVisibility(View.GONE);
				((TextView) findViewById(R.id.setup_wizard_finished))
						.setVisibility(View.GONE);
				((TextView) findViewById(R.id.wizard_step5))
						.setBackgroundResource(R.drawable.background_yellowcircle);

				currentFragment = new SetupWizardSyncFragment();

				fts.replace(R.id.wizard_setup_container, currentFragment);
			}

			break;
			
		case 6: // Complete
			
			// Next on the sync step hides Previous and Next while system settings download, so the
			// step cannot change mid-sync.
			if (view != null && view.getId() == R.id.setup_wizard_next){
				
				((TextView) findViewById(R.id.setup_wizard_previous)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.setup_wizard_next)).setVisibility(View.GONE);
				currentSetupPanel--;
					
				try{
					CloudServicesService service = WebServiceConnector.getWebServiceConnector(this);
					service.setEventHandler(this.new SystemSynchronizationEventHandler());
					service.getSystemSettingsAsync(null);
					    	
				}
				catch (Exception err){
					err.printStackTrace();
				}
				
	            return;
			}
			
			((TextView) findViewById(R.id.setup_wizard_previous))
			.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.setup_wizard_next))
			.setVisibility(View.GONE);
			((TextView) findViewById(R.id.setup_wizard_start))
					.setVisibility(View.GONE);
			((TextView) findViewById(R.id.setup_wizard_finished))
					.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.wizard_step6))
					.setBackgroundResource(R.drawable.background_yellowcircle);

			currentFragment = new SetupWizardCompleteFragment();

			fts.replace(R.id.wizard_setup_container,currentFragment);

			break;
			
			
		}

		// Moving back plays the "out" animations, and any other move plays the "in" animations.
		if (currentSetupPanel <= 6){
			if (view != null && view.getId() == R.id.setup_wizard_previous){
				
				fts.setCustomAnimations(R.anim.right_out, R.anim.epr_anim_flip_right_out);
			}
			else {
				fts.setCustomAnimations(R.anim.right_in, R.anim.epr_anim_flip_left_out);
			}
	      
			// Each step is added to the back stack, so the system Back key pops fragments.
			fts.addToBackStack(null);
			
			fts.commit();
		}
		
	}
	
	
	/**
	 * Records the server's current database time as the last system sync time.
	 */
	private void getAndSetSystemSyncTimestamp(final ProgressDialog progressDialog){
		
		// The dialog message is updated on the UI thread, but the network call runs on a worker
		// thread. Android rejects network access on the main thread.
		runOnUiThread(new Runnable(){
			@Override
			public void run() {
				progressDialog.setMessage("Finalizing synchronization...");
				
			}
		});
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Get current time stamp
				long currentDBTimeStamp = WebServiceConnector.getWebServiceConnector(SetupWizardActivity.this).getCurrentDatabaseDateAndTimeAsLong();
				
				// Update timestamp in station details bean
				Log.i("SYSTEM SYNCHRONIZATION", String.valueOf(currentDBTimeStamp));
				
				// A failure to store the timestamp is only logged. This method never dismisses the
				// progress dialog.
				try{
				StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();
				stationBean.setLastSystemSyncTime(currentDBTimeStamp);
				
				StationConfigSession.persistStationBean();
				}
				catch(Exception e){
					e.printStackTrace();
				}
				
			}
		}).start();
		
	}
	
	
	
	/**
	 * Shows a connection error over the connection step. It runs on the UI thread so that it can
	 * be called from service callbacks.
	 */
	private void displayConnectionErrorMessage(final String myMessage){
		
		
		runOnUiThread(new Runnable(){
            @Override
            public void run() {
            	TextView sync = (TextView) findViewById(R.id.wizard_step3);
                // Step 3 is repainted yellow because the step circles were reset to white before
                // validation started.
                sync.setBackgroundResource(R.drawable.background_yellowcircle);
            	
                String message = myMessage;
                // When no message is given, the text depends on connectivity: with no internet,
                // say that internet is unavailable; otherwise treat the address as invalid.
                if (message == null){
	        		if (!MobileUtils.checkInternetConnection(SetupWizardActivity.this)){
	        			message = SetupWizardActivity.this.getString(R.string.internet_not_available);
	        		}
	        		else {
	        			message = SetupWizardActivity.this.getString(R.string.invalid_address);
	        		}
                }
                
	        	final GenericCustomDialogKiosk customDialog = new GenericCustomDialogKiosk(SetupWizardActivity.this,  message);
               	customDialog.setTitle(SetupWizardActivity.this.getString(R.string.notification));
               	// A null listener leaves the OK button with no extra action beyond what the dialog
               	// itself does.
               	customDialog.setButton(Dialog.BUTTON_POSITIVE, SetupWizardActivity.this.getString(R.string.OK), (View.OnClickListener) null);

               	customDialog.show();
            
            }
    	});

	}
}
