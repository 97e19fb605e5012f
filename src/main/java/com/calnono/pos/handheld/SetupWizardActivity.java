/*
 * Runs a six-step setup wizard for a station and fills its local SQLite database from a cloud web
 * service. processPanelRequest moves the shared currentSetupPanel counter and swaps the panel
 * fragment. On the license, profile and sync steps it instead holds the counter back one step and
 * starts an asynchronous service call, and a WSDLServiceEvents handler advances the panel when
 * that call succeeds. The sync step chains three stages: SystemSynchronizationEventHandler writes
 * the settings tables, CloudCityStateInsertTask loads a bundled zip code file, and SyncMenuTask
 * downloads menu, modifier and coupon data before showing the completion panel. Most insert
 * routines read statement parts from the SQLResources bundle, delete the table's rows, and append
 * rows to multi-row INSERT statements inside one transaction, doubling or stripping single quotes
 * in text.
 */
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
import android.database.sqlite.SQLiteDatabase;
import com.calnono.pos.cloud.config.printers.PrinterReceiptXMLReader;
import com.calnono.pos.cloud.services.CellServiceLkupWSBean;
import com.calnono.pos.cloud.services.CloudReportsBean;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.services.DeliverySurchargeWSBean;
import com.calnono.pos.cloud.services.SystemSettingsInfoWSBean;
import com.calnono.pos.cloud.services.VectorCellServiceLkupWSBean;
import com.calnono.pos.cloud.services.VectorCloudReportsBean;
import com.calnono.pos.cloud.services.VectorDeliverySurchargeWSBean;
import java.text.MessageFormat;
import com.calnono.pos.cloud.beans.CloudTaxLkupBean;
import com.calnono.pos.cloud.beans.VectorCloudTaxLkupBean;
import com.calnono.pos.cloud.services.CloudPositionBean;
import com.calnono.pos.cloud.services.CloudReportCategoriesBean;
import com.calnono.pos.cloud.services.CloudSupportArticleBean;
import com.calnono.pos.cloud.services.CloudSupportCategoriesBean;
import com.calnono.pos.cloud.services.CoordinateWSBean;
import com.calnono.pos.cloud.services.DeliveryRulesWSBean;
import com.calnono.pos.cloud.services.DineInTableResultWSBean;
import com.calnono.pos.cloud.services.DineInTablesAndSectionsBean;
import com.calnono.pos.cloud.services.VectorCloudPositionBean;
import com.calnono.pos.cloud.services.VectorCloudReportCategoriesBean;
import com.calnono.pos.cloud.services.VectorCloudSupportArticleBean;
import com.calnono.pos.cloud.services.VectorCloudSupportCategoriesBean;
import com.calnono.pos.cloud.services.VectorCoordinateWSBean;
import com.calnono.pos.cloud.services.VectorDeliveryRulesWSBean;
import com.calnono.pos.cloud.services.VectorDineInTableResultWSBean;
import com.calnono.pos.cloud.services.VectorDineInTablesAndSectionsBean;
import java.util.Iterator;
import com.calnono.pos.cloud.image.ImageDownloaderExecutor;
import com.calnono.pos.cloud.services.CloudMenuModGroupDefinitionBean;
import com.calnono.pos.cloud.services.CloudModModGroupDefinitionBean;
import com.calnono.pos.cloud.services.ModifierItemWSBean;
import com.calnono.pos.cloud.services.VectorCloudMenuModGroupDefinitionBean;
import com.calnono.pos.cloud.services.VectorCloudModModGroupDefinitionBean;
import com.calnono.pos.cloud.services.VectorModifierItemWSBean;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CouldSecurityRoleBean;
import com.calnono.pos.cloud.services.CouponHeaderBean;
import com.calnono.pos.cloud.services.CouponQualsBean;
import com.calnono.pos.cloud.services.CouponSupportedStationBean;
import com.calnono.pos.cloud.services.EmployeeSecurityInfoWSBean;
import com.calnono.pos.cloud.services.VectorCloudEmployeeBean;
import com.calnono.pos.cloud.services.VectorCouldSecurityRoleBean;
import com.calnono.pos.cloud.services.VectorCouponHeaderBean;
import com.calnono.pos.cloud.services.VectorCouponQualsBean;
import com.calnono.pos.cloud.services.VectorCouponSupportedStationBean;
import com.calnono.pos.cloud.services.CloudMenuCategoryWSBean;
import com.calnono.pos.cloud.services.MenuGroupWSBean;
import com.calnono.pos.cloud.services.SuggestiveHeaderBean;
import com.calnono.pos.cloud.services.SuggestiveQualsBean;
import com.calnono.pos.cloud.services.VectorCloudMenuCategoryWSBean;
import com.calnono.pos.cloud.services.VectorMenuGroupWSBean;
import com.calnono.pos.cloud.services.VectorSuggestiveHeaderBean;
import com.calnono.pos.cloud.services.VectorSuggestiveQualsBean;
import com.calnono.pos.cloud.services.CloudMenuItemWSBean;
import com.calnono.pos.cloud.services.VectorCloudMenuItemWSBean;
import android.app.Activity;
import android.os.AsyncTask;
import android.widget.AdapterView;
import com.calnono.pos.cloud.services.CloudMenuItemLinkBean;
import com.calnono.pos.cloud.services.CloudModifierGroupWSBean;
import com.calnono.pos.cloud.services.CloudModifierItemExclusionBean;
import com.calnono.pos.cloud.services.CloudStationDefaultProfileBean;
import com.calnono.pos.cloud.services.StreetNameLkupBean;
import com.calnono.pos.cloud.services.VectorCloudMenuItemLinkBean;
import com.calnono.pos.cloud.services.VectorCloudModifierGroupWSBean;
import com.calnono.pos.cloud.services.VectorCloudModifierItemExclusionBean;
import com.calnono.pos.cloud.services.VectorCloudStationDefaultProfileBean;
import com.calnono.pos.cloud.services.VectorStreetNameLkupBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.StationProfileBeanSyncUtils;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import com.calnono.pos.cloud.services.CloudLicenseVerificationBean;
import com.calnono.pos.cloud.services.GenericBooleanResultWSBean;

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
	
	/**
	 * Assigned in initializeView. processPanelRequest and the asynchronous handlers use it to swap
	 * panel fragments into wizard_setup_container. It is null until onCreate has run, so no panel
	 * change can come before that.
	 */
	private FragmentManager fragmentManager;
	/**
	 * Current wizard step, 1 to 6 once a panel is shown and 0 only before the first one.
	 * processPanelRequest moves it by one per button press. On the license, profile and sync steps
	 * it is put back one step, and the matching handler raises it again when the remote call
	 * succeeds.
	 */
	private int currentSetupPanel = 0;
	/**
	 * The fragment now in the container. saveData is called on it before most replacements, so the
	 * outgoing panel's inputs are handed over before the next step reads the station bean.
	 */
	private AbstractSetupWizardFragment currentFragment;
	// SQL String Resource Bundle
	private ResourceBundle sqlRB = ResourceBundle.getBundle("config.SQLResources");
	/**
	 * Price formatter for the modifier item and menu item rows. onCreate pins it to exactly two
	 * decimals with grouping turned off, so in a locale with '.' decimals 1234.5 is written as
	 * 1234.50 rather than 1,234.5, and 3 as 3.00.
	 */
	private NumberFormat numformat_2Digits = NumberFormat.getNumberInstance();
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the minimum and the maximum fraction digits to the same value keeps trailing
        // zeros and rounds longer fractions, e.g. 2.555 becomes a two-place value and 4 becomes
        // 4.00.
        numformat_2Digits.setMaximumFractionDigits(2);
        numformat_2Digits.setMinimumFractionDigits(2);
        numformat_2Digits.setGroupingUsed(false);
        
        // Builds the layout and draws the first panel. The counter is still 0 here, and the call
        // below advances it to 1.
        initializeView();
	}
	
	     @Override
	     public void onResume(){
	        super.onResume();
	     }

		
	/**
	 * Sets the wizard layout and lets the soft keyboard pan the window instead of resizing it. It
	 * then renders panel 1 by passing a null view, which processPanelRequest treats as a forward
	 * step.
	 */
	public void initializeView(){
		setContentView(R.layout.activity_setup_wizard);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		fragmentManager = getSupportFragmentManager();
		processPanelRequest(null);
		
	}
	
	
	/**
	 * Handles the wizard buttons and the initial null call. The view's id picks the action:
	 * previous lowers the counter, disagree only opens a dialog, finished completes setup and
	 * leaves, and anything else raises the counter. The switch then draws the panel for the new
	 * counter. The exceptions are Next on panels 3, 4 and 5: these put the counter back and start
	 * a remote call, and its handler advances the wizard later.
	 */
	public void processPanelRequest(View view){
		
		// Hides the keyboard before any panel change, so it does not stay open over the panel that
		// is drawn next.
		MobileUtils.hideSoftKeyboard(this);
		// Previous steps back one. From panel 1 this gives 0, which the default branch below turns
		// back into 1.
		if (view != null && view.getId() == R.id.setup_wizard_previous){
			currentSetupPanel--;
		}
		else if (view != null && view.getId() == R.id.setup_wizard_disagree){
			            // Disagree is made visible only on the EULA panel. OK in the dialog closes
			            // the activity. The counter is left unchanged, so the code after this
			            // branch redraws panel 2 behind the dialog.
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
				// Finished is made visible only on the completion panel. Completion, screen saver
				// settings and a fixed database version are set on the shared station bean and
				// persisted before the wizard leaves.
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
				// CLEAR_TOP closes any activities above an existing LoginActivity in the task
				// instead of stacking another one, and finish() removes the wizard. The return
				// skips the panel drawing below, which has no purpose once the activity is
				// closing.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				this.startActivity(intent);
				this.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
				finish();
				return;
		}
		else {
			// Any other view, including the null passed by initializeView, moves forward one step.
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

		// A fragment transaction is opened only for counters up to 6. Above 6 no panel exists and
		// fts stays null, so the commit block at the end is guarded by the same test.
		FragmentTransaction fts = null;
		if (currentSetupPanel <= 6){
			fts = fragmentManager.beginTransaction();
		}


		// Each case shows or hides the footer buttons, marks its step circle yellow after all six
		// were reset to white above, and replaces the container fragment. Panel 1 has no case of
		// its own and is handled by default.
		switch (currentSetupPanel) {
		
		default:
			// Panels past the last step show nothing
			if (currentSetupPanel > 6){
				break;
			}
			// Counters of 1, 0 or below all land here and are normalised to 1, so pressing
			// previous on the intro panel just redraws it.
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

			// Only the start button is visible on the intro panel. No saveData is called on the
			// outgoing fragment on this path.
			currentFragment = new SetupWizardIntroFragment();
			fts.replace(R.id.wizard_setup_container, currentFragment);

			break;
		// On the EULA panel, agree, disagree and previous are shown and next is hidden.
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
		// Only the step circle and four buttons change on this panel. Start and finished keep
		// whatever visibility the previous panel left.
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

			// The license check in case 4 reads the connection fields from the station bean right
			// after calling saveData on this fragment.
			currentFragment = new SetupWizardConnectionFragment();

			fts.replace(R.id.wizard_setup_container, currentFragment);

			break;
		case 4: // Profile
			
			// Next on the connection panel. The counter goes back to 3 and the profile panel is
			// not drawn here. LicenseValidationTask raises the counter and shows the profile
			// fragment only when the cloud accepts the license.
			if (view != null && view.getId() == R.id.setup_wizard_next){
				// Stay on this step until the license has been validated
				currentSetupPanel--;
				
				// The outgoing fragment's saveData runs before the station bean is read for the
				// request below. Reversing these two steps would send whatever the bean held
				// before.
				currentFragment.saveData();
				
				StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();

				try{
					// A license station code of 0 is sent as an empty string, and any other value
					// as its decimal digits, e.g. 4711 becomes "4711".
					String code = "";
					if (stationBean.getLicenseStationCode() != 0){
						code = String.valueOf(stationBean.getLicenseStationCode());
					}
					
					// The connector call is asynchronous. The handler receives the started,
					// finished and error callbacks, so this method returns at once, and the
					// timeout is set before the call begins.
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
					// An error while starting the request is only printed. The counter stays at 3
					// and the connection panel remains on screen.
					err.printStackTrace();
				}
				
				// Returns before the shared commit below, so the transaction opened for this call
				// is never committed and the screen does not change until the handler acts.
				return;
			}
			
			((TextView) findViewById(R.id.wizard_step4))
			.setBackgroundResource(R.drawable.background_yellowcircle);

			// Reached without Next, for example by previous on panel 5. The sync panel's data is
			// saved and the profile panel is drawn again.
			currentFragment.saveData();
			currentFragment = new SetupWizardProfileFragment();
			
			fts.replace(R.id.wizard_setup_container, currentFragment);

			break;
			
		case 5: // Sync
			
			// Next on the profile panel. The counter goes back to 4 and ImportStationTask fetches
			// the station default profiles. The sync panel appears only after a profile is picked
			// in the dialog that handler opens.
			if (view != null && view.getId() == R.id.setup_wizard_next){
				
				((TextView) findViewById(R.id.wizard_step4))
				.setBackgroundResource(R.drawable.background_yellowcircle);
				
				currentSetupPanel--;
				// The profile fragment's data is saved before the request, so the choices made on
				// it are stored even if no profile is later picked.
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
				// Without Next, for example by previous on panel 6, the sync panel is saved over
				// and redrawn directly.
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
			
			// Next on the sync panel. Both navigation buttons are hidden while the download runs,
			// and the counter returns to 5. SystemSynchronizationEventHandler then drives the
			// chain that ends with SyncMenuTask showing the completion panel.
			if (view != null && view.getId() == R.id.setup_wizard_next){
				
				((TextView) findViewById(R.id.setup_wizard_previous)).setVisibility(View.GONE);
				((TextView) findViewById(R.id.setup_wizard_next)).setVisibility(View.GONE);
				currentSetupPanel--;
					
				try{
					CloudServicesService service = WebServiceConnector.getWebServiceConnector(this);
					service.setEventHandler(this.new SystemSynchronizationEventHandler());
					// On success the handler writes the settings tables and starts the city/state
					// and menu stages in turn. An exception or a failed result only shows the
					// connection error dialog.
					service.getSystemSettingsAsync(null);
					    	
				}
				catch (Exception err){
					err.printStackTrace();
				}
				
	            // Returns before the shared commit, leaving the sync panel on screen until
	            // SyncMenuTask replaces it.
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

			// On the completion panel only previous and finished remain visible, and step 6 is
			// marked.
			currentFragment = new SetupWizardCompleteFragment();

			fts.replace(R.id.wizard_setup_container,currentFragment);

			break;
			
			
		}

		// Previous slides with the right_out and flip-right animations, and any other button with
		// right_in and flip-left. Each panel change is added to the back stack before the commit.
		if (currentSetupPanel <= 6){
			if (view != null && view.getId() == R.id.setup_wizard_previous){
				
				fts.setCustomAnimations(R.anim.right_out, R.anim.epr_anim_flip_right_out);
			}
			else {
				fts.setCustomAnimations(R.anim.right_in, R.anim.epr_anim_flip_left_out);
			}
	      
			fts.addToBackStack(null);
			
			fts.commit();
		}
		
	}
	
	
	/**
	 * Shows a final message, then fetches the server's current database time on a new thread and
	 * stores it as the station's last system sync time. The method returns at once, so the caller
	 * dismisses the dialog and starts the city/state stage without waiting for this write.
	 */
	private void getAndSetSystemSyncTimestamp(final ProgressDialog progressDialog){
		
		runOnUiThread(new Runnable(){
			@Override
			public void run() {
				// Posted to the UI thread, or run at once when the caller is already on it,
				// because dialog text must change there.
				progressDialog.setMessage("Finalizing synchronization...");
				
			}
		});
		
		// The connector call blocks for a network round trip, so it runs on its own thread rather
		// than the caller's.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Get current time stamp
				long currentDBTimeStamp = WebServiceConnector.getWebServiceConnector(SetupWizardActivity.this).getCurrentDatabaseDateAndTimeAsLong();
				
				// Update timestamp in station details bean
				Log.i("SYSTEM SYNCHRONIZATION", String.valueOf(currentDBTimeStamp));
				
				try{
				StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();
				// The shared station bean is changed and persisted from this worker thread. Any
				// exception is only printed, and nothing is shown to the user.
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
	 * Marks step 3 and shows an OK-only notification. A null message is replaced by the
	 * internet-unavailable text when MobileUtils finds no connection, and otherwise by the
	 * invalid-address text. A non-null message is shown as given.
	 */
	private void displayConnectionErrorMessage(final String myMessage){
		
		
		// All view work is posted to the UI thread, so the service handlers may call this from any
		// thread.
		runOnUiThread(new Runnable(){
            @Override
            public void run() {
            	TextView sync = (TextView) findViewById(R.id.wizard_step3);
                sync.setBackgroundResource(R.drawable.background_yellowcircle);
            	
                String message = myMessage;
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
               	customDialog.setButton(Dialog.BUTTON_POSITIVE, SetupWizardActivity.this.getString(R.string.OK), (View.OnClickListener) null);

               	customDialog.show();
            
            }
    	});

	}



	//***************************************************************
	private static Object escapeQuotes(Object value)
	{
		// Doubles every single quote in a String so that it can sit inside a quoted SQL literal,
		// e.g. O'Hara becomes O''Hara. Nulls and non-String values such as numbers pass through
		// unchanged, because instanceof is false for them.
		return (value instanceof String) ? ((String) value).replace("'", "''") : value;
	}

	//***************************************************************
	private void insertSystemAttributes(final ProgressDialog progressDialog, SystemSettingsInfoWSBean systemSettingsInfoWSBean)
	{
		// Replaces the system attributes row with the downloaded values. When the bean holds no
		// attributes, nothing is deleted or written. Otherwise the receipt caches for four keys
		// are dropped, and the delete and the single-row insert share one transaction.
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				progressDialog.setMessage("Installing System Settings...");
			}
		});

		CloudSystemAttributesBean c = systemSettingsInfoWSBean.getSystemAttributes();
		// The writable database is opened before the null check. The helper is application-wide,
		// so the same instance serves every insert routine.
		SQLiteDatabase db = SQLDatabaseHelper.getHelper(getApplicationContext()).getWritableDatabase();
		if (c != null)
		{
			try
			{
				// drop cached receipt layouts so they are reloaded with the new settings
				if(PrinterReceiptXMLReader.xmlDocMap != null)
				{
					PrinterReceiptXMLReader.xmlDocMap.remove(Integer.valueOf(-9001));
					PrinterReceiptXMLReader.xmlDocMap.remove(Integer.valueOf(-9002));
					PrinterReceiptXMLReader.xmlDocMap.remove(Integer.valueOf(-9003));
					PrinterReceiptXMLReader.xmlDocMap.remove(Integer.valueOf(-9004));
				}
				if(PrinterReceiptXMLReader.xmlRootNodeMap != null)
				{
					PrinterReceiptXMLReader.xmlRootNodeMap.remove(Integer.valueOf(-9001));
					PrinterReceiptXMLReader.xmlRootNodeMap.remove(Integer.valueOf(-9002));
					PrinterReceiptXMLReader.xmlRootNodeMap.remove(Integer.valueOf(-9003));
					PrinterReceiptXMLReader.xmlRootNodeMap.remove(Integer.valueOf(-9004));
				}

				// The delete below runs inside this transaction, so a failure while building or
				// running the insert rolls back to the previous row.
				db.beginTransaction();

				StringBuffer sql = new StringBuffer();
				// The bundle supplies the INSERT head and a one-row VALUES pattern. MessageFormat
				// fills the pattern's numbered placeholders in argument order, so the argument
				// list below must stay aligned with the pattern text, and inserting a getter in
				// the middle shifts every later field.
				String part1SQL = sqlRB.getString("webservice.sysattributes.1of2");
				String part2SQL = sqlRB.getString("webservice.sysattributes.2of2");

				db.execSQL(sqlRB.getString("webservice.sysattributes.del"));

				sql.append(part1SQL).append("\n");
				// Null text fields become a single space. The exceptions are the time zone, which
				// defaults to US/Eastern, and the two map API keys, which become empty. Booleans
				// become 1 or 0. Quotes in text are doubled either inline with replaceAll or
				// through escapeQuotes.
				String messageForm = MessageFormat.format(	part2SQL, c.getStoreFrontCD(),
								(c.getStoreFrontName() == null ? " " : c.getStoreFrontName().replaceAll("'","''")),
								String.valueOf(c.getLongitude()),
								String.valueOf(c.getLatitude()),
								(c.getReceiptHeader() == null ? " " : c.getReceiptHeader().replaceAll("'","''")),
								(c.getReceiptFooter() == null ? " " : c.getReceiptFooter().replaceAll("'","''")),
								String.valueOf(c.getTax1Percentage()),
								escapeQuotes(c.getUpdateTimeStamp()),
								String.valueOf(c.getMinimumDeliveryOrderAmount()),
								String.valueOf(c.getMaxDeliveryDistance()),
								(c.isNosaleRequiresDescription() ? 1 : 0),
								(c.getDrawerDescrAllowance()),
								(c.getTimeZone() == null ? "US/Eastern" : escapeQuotes(c.getTimeZone())),
								(c.getShortcutBankDescr() == null ? " " : c.getShortcutBankDescr().replaceAll("'","''")),
								(c.getShortcutGiftDisc() == null ? " " : c.getShortcutGiftDisc().replaceAll("'","''")),
								(c.getShortcutItemNote() == null ? " " : c.getShortcutItemNote().replaceAll("'","''")),
								(c.getShortcutItemVoidField() == null ? " " : c.getShortcutItemVoidField().replaceAll("'","''")),
								(c.getShortcutNosale() == null ? " " : c.getShortcutNosale().replaceAll("'","''")),
								(c.getShortcutOrderNote() == null ? " " : c.getShortcutOrderNote().replaceAll("'","''")),
								(c.getShortcutOrderVoidField() == null ? " " : c.getShortcutOrderVoidField().replaceAll("'","''")),
								(c.getShortcutPrankReasons() == null ? " " : c.getShortcutPrankReasons().replaceAll("'","''")),
								(c.getShortcutSendAlert() == null ? " " : c.getShortcutSendAlert().replaceAll("'","''")),
								(c.getShortcutSysDisc() == null ? " " : c.getShortcutSysDisc().replaceAll("'","''")),
								(c.getShortcutTabs() == null ? " " : c.getShortcutTabs().replaceAll("'","''")),
								(c.getShortcutCreditReason() == null ? " " : c.getShortcutCreditReason().replaceAll("'","''")),
								(c.getStoreFrontAddress() == null ? " " : c.getStoreFrontAddress().replaceAll("'","''")),
								(c.getStoreFrontEmail() == null ? " " : c.getStoreFrontEmail().replaceAll("'","''")),
								(c.getStoreFrontPhone() == null ? " " : c.getStoreFrontPhone().replaceAll("'","''")),
								(c.getStoreFrontFax() == null ? " " : c.getStoreFrontFax().replaceAll("'", "''")),
								(c.getWorkDayBegin()),
								(c.getWorkDayEnd()),
								(c.getTipOutBartenderPercentage()),
								(c.getTipOutBusserPercentage()),
								(c.getDefaultAreaCode()),
								(c.getPaymentDriverCD()),
								(c.getPaymentGatewayURL() == null ? " " : c.getPaymentGatewayURL().replaceAll("'","''")),
								(c.getPaymentCheckoutURL() == null ? " " : c.getPaymentCheckoutURL().replaceAll("'","''")),
								(c.getPaymentUsername() == null ? " " : c.getPaymentUsername().replaceAll("'","''")),
								(c.getPaymentPassword() == null ? " " : c.getPaymentPassword().replaceAll("'","''")),
								(c.getPaymentOther() == null ? " " : c.getPaymentOther().replaceAll("'", "''")),
								(c.getCallerIDPort()),
								(c.isPromptForTakeOutTime() ? 1 : 0),
								(c.isPromptForDeliveryTime() ? 1 : 0),
								(c.getDefaultGiftExpirationInDays()),
								(c.getDefaultBarChipExpirationInDays()),
								(c.isPromptForPaymentIntention() ? 1 : 0),
								c.getAutoGratuityCount(),
								c.getAutoGratuityPercentage(),
								(c.isTextRequiresCarrier() ? 1 : 0),
								c.getSurchargeDinein(),
								c.getSurchargeDelivery(),
								c.getSurchargeTakeout(),
								(c.getDeliveryLateTime()),
								(c.getDeliveryWarningTime()),
								(c.isShowEarningsOnClockout() ? 1 : 0),
								c.getUpdateSystemCheckFrequency(),
								(c.isSysTextRequiresCarrier() ? 1 : 0),
								(c.isBeverageSecurityEnabled() ? 1 : 0),
								(c.getFutureTimeDefinitionInMS()),
								(c.isOnlineOrderingMonitorOnly() ? 1 : 0),
								(c.isLicenseValid() ? 1 : 0),
								(c.getCustomPrint1() == null ? " " : c.getCustomPrint1().replaceAll("'","''")),
								(c.getCustomPrint2() == null ? " " : c.getCustomPrint2().replaceAll("'","''")),
								(c.getCustomPrint3() == null ? " " : c.getCustomPrint3().replaceAll("'","''")),
								(c.getCustomPrint4() == null ? " " : c.getCustomPrint4().replaceAll("'","''")),
								(c.getEmergencyDistressCode()),
								(c.getFactoryResetCode()),
								(c.getLoyaltyQuestion() != null ? c.getLoyaltyQuestion().replaceAll("'","''") : " "),
								escapeQuotes(c.getMinSoftwareVersionRequired()),
								c.getDeliveryStartStatusCD(),
								c.getDefaultStartingAmount(),
								(c.isDeliveryDisableAllStages() ? 1 : 0),
								(c.getGoogleMapsAPIKey() == null ? "" : escapeQuotes(c.getGoogleMapsAPIKey())),
								c.getcCSurchargeFee(),
								(c.getGooglePlacesAPIKey() != null ? escapeQuotes(c.getGooglePlacesAPIKey()) : ""),
								c.getTaxDeliveryPercentage(),
								(c.getDisplayCCTokensForDelivery() ? 1 : 0),
								(c.getDisplayCCTokensForPickup() ? 1 : 0),
								(c.getPrintEntireKitchenTicketOnMod() ? 1 : 0),
								(c.getThirdPartyOnDemandDriverCD()),
								escapeQuotes(c.getInvoiceLinkURL()),
								(c.getcCSurchargeTaxPercentage()),
								(c.getSupportChatEnabled() ? 1 : 0),
								escapeQuotes(c.getSupportChatAPIKey()),
								escapeQuotes(c.getSupportChatAccessKey()),
								(c.getTipSuggestion1Percentage()),
								(c.getTipSuggestion2Percentage()),
								(c.getTipSuggestion3Percentage())
				);

				// The head, a newline, the formatted row and a semicolon form the single statement
				// that execSQL runs.
				sql.append(messageForm).append(";");
				db.execSQL(sql.toString());
				// Reached only if execSQL did not throw. endTransaction in the finally block then
				// commits. After a failure it rolls back instead, and the failure is only printed.
				db.setTransactionSuccessful();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				db.endTransaction();
			}
		}
    }//end insertSystemAttributes()

	//***************************************************************
	private void insertDeliverySurcharges(final ProgressDialog progressDialog, SystemSettingsInfoWSBean systemSettingsInfoWSBean)
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				progressDialog.setMessage("Installing Delivery Surcharge Rules...");
			}
		});

    	// Delivery surcharge rules are rewritten as a delete followed by multi-row INSERTs of up
    	// to 100 rows each, all in one transaction. A null vector leaves the table untouched.
    	VectorDeliverySurchargeWSBean v = systemSettingsInfoWSBean.getDeliverySurcharges();
		SQLiteDatabase db = SQLDatabaseHelper.getHelper(getApplicationContext()).getWritableDatabase();
		if (v != null)
		{
			try
			{
				db.beginTransaction();

				StringBuffer sql = new StringBuffer();
				int listSize = v.size();
				String part1sql = sqlRB.getString("webservice.deliverysurcharge.1of2");
				String part2sql = sqlRB.getString("webservice.deliverysurcharge.2of2");

				db.execSQL(sqlRB.getString("webservice.deliverysurcharge.del"));
				DeliverySurchargeWSBean deliverySurchargeWSBean;
				for (int i = 0; i < listSize; i++)
				{
					deliverySurchargeWSBean = v.get(i);

					// At every index divisible by 100, the statement built so far is closed and
					// run, and a new one begins with the head. Other rows are joined with a comma.
					// For 250 rows, statements for rows 0 to 99 and 100 to 199 run inside the
					// loop, and rows 200 to 249 run after it.
					if(i % 100 == 0)
					{
						if (i > 0)
						{
							db.execSQL(sql.append(";").toString()); 	// close one out
							sql = new StringBuffer();               	// create new statement builder
						}

						sql.append(part1sql);  						// start new one
					}
					else if (i > 0)
					{
						sql.append(" , ");
					}

					sql.append("\n");
					sql.append(MessageFormat.format(part2sql, deliverySurchargeWSBean.getDeliverySurchargeCD(),
									String.valueOf(deliverySurchargeWSBean.getDistanceFrmRest()),
									(deliverySurchargeWSBean.isFixedAmt() ? 1 : 0),
									String.valueOf(deliverySurchargeWSBean.getFixedAmt()),
									String.valueOf(deliverySurchargeWSBean.getPercentageAmt()),
									String.valueOf(deliverySurchargeWSBean.getMaxCharge()),
									String.valueOf(deliverySurchargeWSBean.getApplyToOrderLessThan())
					));
				}

				// With an empty list the loop never runs and no insert executes, but the delete
				// still commits, leaving the table empty.
				if (listSize > 0)
					db.execSQL(sql.append(";").toString()); 		// close it out for last large group
				db.setTransactionSuccessful();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				db.endTransaction();
			}
		}
		// The settings bean's vector is emptied once written, so its rows are not held for the
		// rest of the sync.
		if (v != null)
			v.clear();
	}//end insertDeliverySurcharges()

	//***************************************************************
	private void insertCellLkupCodes(final ProgressDialog progressDialog, SystemSettingsInfoWSBean systemSettingsInfoWSBean)
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				progressDialog.setMessage("Installing Available Cell Phone Carriers...");
			}
		});

    	// Cell carrier lookup rows use the same delete and 100-row batch pattern as the
    	// surcharges, inside one transaction.
    	VectorCellServiceLkupWSBean v = systemSettingsInfoWSBean.getCellServiceLkupBeans();
		SQLiteDatabase db = SQLDatabaseHelper.getHelper(getApplicationContext()).getWritableDatabase();
		if (v != null)
		{
			try
			{
				db.beginTransaction();

				StringBuffer sql = new StringBuffer();
				int listSize = v.size();
				String part1sql = sqlRB.getString("webservice.cellservicelkup.1of2");
				String part2sql = sqlRB.getString("webservice.cellservicelkup.2of2");

				db.execSQL(sqlRB.getString("webservice.cellservicelkup.del"));
				CellServiceLkupWSBean lkupWSBean;
				for (int i = 0; i < listSize; i++)
				{
					lkupWSBean = v.get(i);

					if(i % 100 == 0)
					{
						if (i > 0)
						{
							db.execSQL(sql.append(";").toString()); 	// close one out
							sql = new StringBuffer();               	// create new statement builder
						}

						sql.append(part1sql); 	 					// start new one
					}
					else if (i > 0)
					{
						sql.append(" , ");
					}

					sql.append("\n");
					// The lookup code fills both placeholder 0 and placeholder 3 of the row
					// pattern. The description and format text are quote-doubled through
					// escapeQuotes.
					sql.append(MessageFormat.format(part2sql,
									Integer.valueOf(lkupWSBean.getCellServiceLkupCD()),
									escapeQuotes(lkupWSBean.getDisplayDesc()),
									escapeQuotes(lkupWSBean.getFormat()),
									Integer.valueOf(lkupWSBean.getCellServiceLkupCD())
					));
				}
				if (listSize > 0)
					db.execSQL(sql.append(";").toString()); 		// close it out for last large group
				db.setTransactionSuccessful();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				db.endTransaction();
			}

		}
		if (v != null)
			v.clear();
	}//end insertCellLkupCodes

	//***************************************************************
	private void insertReports(final ProgressDialog progressDialog, SystemSettingsInfoWSBean systemSettingsInfoWSBean)
	{

		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				progressDialog.setMessage("Installing Reports...");
			}
		});
		// Reports are written as one multi-row INSERT with no 100-row split, so the statement
		// grows with the report count. The head is appended before the loop, but the statement
		// runs only when there is at least one report.
		VectorCloudReportsBean v = systemSettingsInfoWSBean.getReports();
		SQLiteDatabase db = SQLDatabaseHelper.getHelper(getApplicationContext()).getWritableDatabase();
		if (v != null)
		{
			try
			{
				db.beginTransaction();

				StringBuffer sql = new StringBuffer();
				int listSize = v.size();

				String part1sql = sqlRB.getString("webservice.reports.1of2");
				String part2sql = sqlRB.getString("webservice.reports.2of2");

				db.execSQL(sqlRB.getString("webservice.reports.del"));

				sql.append(part1sql); 	 					// start new one
				CloudReportsBean cloudReportsBean;
				for (int i = 0; i < listSize; i++)
				{
					cloudReportsBean = v.get(i);
					// Rows are joined with a bare comma, so row 0 follows the head directly and
					// each later row is prefixed by a comma.
					if (i > 0)
						sql.append(",");

					// There are 28 arguments in pattern order. Text goes through escapeQuotes and
					// booleans become 1 or 0.
					sql.append(MessageFormat.format(part2sql,
									cloudReportsBean.getReportID(),
									escapeQuotes(cloudReportsBean.getDisplayName()),
									escapeQuotes(cloudReportsBean.getDisplayDescr()),
									cloudReportsBean.getRepCategoryID(),
									cloudReportsBean.getSortOrder(),
									(cloudReportsBean.isAscDescEnabled() ? 1 : 0),
									cloudReportsBean.getBeginDateOffset(),
									cloudReportsBean.getEndDateOffset(),
									(cloudReportsBean.isEnableEndDate() ? 1 : 0),
									(cloudReportsBean.isEnableBeginDate() ? 1 : 0),
									(cloudReportsBean.isEnableEmpSel() ? 1 : 0),
									(cloudReportsBean.isEnableTimeSel() ? 1 : 0),
									(cloudReportsBean.isEnabled() ? 1 : 0),
									escapeQuotes(cloudReportsBean.getBackgroundColor()),
									(cloudReportsBean.isOrderByEnabled() ? 1 : 0),
									escapeQuotes(cloudReportsBean.getOrderByOpt1()),
									escapeQuotes(cloudReportsBean.getOrderByOpt2()),
									escapeQuotes(cloudReportsBean.getOrderByOpt3()),
									escapeQuotes(cloudReportsBean.getOrderByOpt4()),
									escapeQuotes(cloudReportsBean.getOrderByOpt5()),
									escapeQuotes(cloudReportsBean.getOrderByOpt6()),
									escapeQuotes(cloudReportsBean.getOrderByOpt7()),
									escapeQuotes(cloudReportsBean.getOrderByOpt8()),
									escapeQuotes(cloudReportsBean.getEmailFileName()),
									escapeQuotes(cloudReportsBean.getIcon()),
									(cloudReportsBean.isAllowReportNote() ? 1 : 0),
									(cloudReportsBean.isAllowExternalEmail() ? 1 : 0),
									escapeQuotes(cloudReportsBean.getUpdateTimestamp())
					));
				}

				if (listSize > 0)
					db.execSQL(sql.append(";").toString()); 		// close it out
				db.setTransactionSuccessful();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				db.endTransaction();
			}
		}
		if (v != null)
			v.clear();
	}//end insertReports()
	//end SetupWizardActivity

/**
 * Setup wizard. The routines below write downloaded setup data (report
 * categories, support content, tax tables, delivery zones, dining sections,
 * positions and dining tables) into the local database, each showing its own
 * progress message while it runs.
 */


	private void insertReportCategories(final ProgressDialog progress, SystemSettingsInfoWSBean wsResult) {
		// Update progress dialog
		runOnUiThread(new Runnable() {
			public void run() {
				progress.setMessage("Installing Reports...");
			}
		});

		// Report categories use the same single-statement pattern as insertReports, and the dialog
		// shows the same text as that method. An empty vector commits only the delete.
		VectorCloudReportCategoriesBean vBeans = wsResult.getReportsCategories();

		SQLiteDatabase db = SQLDatabaseHelper.getHelper(getApplicationContext()).getWritableDatabase();

		if (vBeans!=null) {
			try {
				db.beginTransaction();

				StringBuffer sb = new StringBuffer();
				int totalBeans = vBeans.size();
				String INSERT1OF2 = sqlRB.getString("webservice.reportcat.1of2");
				String INSERT2OF2 = sqlRB.getString("webservice.reportcat.2of2");
				db.execSQL(sqlRB.getString("webservice.reportcat.del"));
				sb.append(INSERT1OF2);
				for (int i=0; i<totalBeans; i++) {
					CloudReportCategoriesBean bean = vBeans.get(i);
					if (i>0) sb.append(",");
					sb.append(MessageFormat.format(INSERT2OF2, bean.getRepCategoryID(), escapeQuotes(bean.getDisplayName()), escapeQuotes(bean.getDescription()), bean.getSortOrder(), bean.isEnabled() == true ? 1:0, escapeQuotes(bean.getUpdateTimestamp())));
				}
				if(totalBeans > 0) db.execSQL(sb.append(";").toString());
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
		}
		if (vBeans!=null) vBeans.clear();
	}

    private void insertSupportArticles(final ProgressDialog progress, SystemSettingsInfoWSBean wsResult) {
        // Update progress dialog
        runOnUiThread(new Runnable() {
            public void run() {
                progress.setMessage("Installing Support Articles...");
            }
        });

        // Support articles are deleted and rewritten as one multi-row INSERT. Every text field,
        // including the support text and the video URL, is quote-doubled through escapeQuotes.
        VectorCloudSupportArticleBean vBeans = wsResult.getSupportArticles();

        SQLiteDatabase db = SQLDatabaseHelper.getHelper(getApplicationContext()).getWritableDatabase();

        if (vBeans!=null) {
            try {
                db.beginTransaction();

                StringBuffer sb = new StringBuffer();
                int totalBeans = vBeans.size();
                String INSERT1OF2 = sqlRB.getString("webservice.supportarticles.1of2");
                String INSERT2OF2 = sqlRB.getString("webservice.supportarticles.2of2");
                db.execSQL(sqlRB.getString("webservice.supportarticles.del"));
                sb.append(INSERT1OF2);
                for (int i=0; i<totalBeans; i++) {
                    CloudSupportArticleBean bean = vBeans.get(i);
                    if (i>0) sb.append(",");
                    sb.append(MessageFormat.format(INSERT2OF2, bean.getId(), escapeQuotes(bean.getDisplayName()), escapeQuotes(bean.getDisplayDescr()), bean.getSupportCategoryID(), bean.getSortOrder(), bean.isEnabled() == true ? 1:0, escapeQuotes(bean.getBackgroundColor()), escapeQuotes(bean.getIcon()), escapeQuotes(bean.getSupportText()), escapeQuotes(bean.getSupportVideoURL()), escapeQuotes(bean.getUpdateTimestamp())));
                }
                if(totalBeans > 0) db.execSQL(sb.append(";").toString());
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
        if (vBeans!=null) vBeans.clear();
    }

    private void insertSupportCategories(final ProgressDialog progress, SystemSettingsInfoWSBean wsResult) {
        // Update progress dialog
        runOnUiThread(new Runnable() {
            public void run() {
                progress.setMessage("Installing Support Categories...");
            }
        });

        // Support categories follow the same single-statement pattern. Name and description are
        // escaped, and the other fields are passed as returned.
        VectorCloudSupportCategoriesBean vBeans = wsResult.getSupportCategories();

        SQLiteDatabase db = SQLDatabaseHelper.getHelper(getApplicationContext()).getWritableDatabase();

        if (vBeans!=null) {
            try {
                db.beginTransaction();

                StringBuffer sb = new StringBuffer();
                int totalBeans = vBeans.size();
                String INSERT1OF2 = sqlRB.getString("webservice.supportcat.1of2");
                String INSERT2OF2 = sqlRB.getString("webservice.supportcat.2of2");
                db.execSQL(sqlRB.getString("webservice.supportcat.del"));
                sb.append(INSERT1OF2);
                for (int i=0; i<totalBeans; i++) {
                    CloudSupportCategoriesBean bean = vBeans.get(i);
                    if (i>0) sb.append(",");
                    sb.append(MessageFormat.format(INSERT2OF2, bean.getSupportCategoryID(), escapeQuotes(bean.getDisplayName()), escapeQuotes(bean.getDescription()), bean.getSortOrder(), bean.isEnabled() == true ? 1:0, bean.getUpdateTimestamp()));
                }
                if(totalBeans > 0) db.execSQL(sb.append(";").toString());
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
        }
        if (vBeans!=null) vBeans.clear();
    }
	
	private void insertTaxLkupCode(final ProgressDialog progress, SystemSettingsInfoWSBean wsResult) {
		// Update progress dialog
		runOnUiThread(new Runnable() {
			public void run() {
				progress.setMessage("Installing Tax Tables...");
			}
		});

		// Get the TAX BEANS and insert to the SQLite POS database. 
		VectorCloudTaxLkupBean vBeans = wsResult.getTaxBeans(); 

		SQLiteDatabase db = SQLDatabaseHelper.getHelper(getApplicationContext()).getWritableDatabase();

		if (vBeans!=null) {
			try {
				db.beginTransaction();

				StringBuffer sb = new StringBuffer();
				int totalBeans = vBeans.size();
				String INSERT1OF2 = sqlRB.getString("webservice.taxlkup.1of2");
				String INSERT2OF2 = sqlRB.getString("webservice.taxlkup.2of2");
				db.execSQL(sqlRB.getString("webservice.taxlkup.del"));

				// Rows are inserted in batches of 100 per statement
				for (int i=0; i<totalBeans; i++) {
					CloudTaxLkupBean bean = vBeans.get(i);
					// The buffer is replaced at every index divisible by 100, including 0, so each
					// batch starts fresh. With exactly 100 rows, a single statement runs after the
					// loop.
					if (i%100 == 0) {
						if (i>0) db.execSQL(sb.append(";").toString());
						sb = new StringBuffer(); 
						sb.append(INSERT1OF2);
					} else if (i>0) {
						sb.append(" , ");
					}
					sb.append("\n");
					sb.append(MessageFormat.format(INSERT2OF2, bean.getTaxlkupCD(), bean.getTaxrate(), bean.getName()));
				}
				if(totalBeans > 0) db.execSQL(sb.append(";").toString());
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
		}
		if (vBeans!=null) vBeans.clear();
	}

	private void insertDeliveryZones(final ProgressDialog progress, SystemSettingsInfoWSBean wsResult) {
		// Update progress dialog
		runOnUiThread(new Runnable() {
			public void run() {
				progress.setMessage("Installing Delivery Zones...");
			}
		});

		// Get the delivery rules and insert to the SQLite POS database. 
		VectorDeliveryRulesWSBean vBeans = wsResult.getDeliveryRules(); 

		SQLiteDatabase db = SQLDatabaseHelper.getHelper(getApplicationContext()).getWritableDatabase();

		if (vBeans!=null) {
			StringBuilder builder = null;
			// id numbers the rules 1, 2, 3 in list order and is stored as DeliveryRuleCD in place
			// of any code from the bean. It also advances for rules without points, so a skipped
			// rule leaves a gap in the numbering.
			int id = 1;			
			try {
				db.beginTransaction();
				db.execSQL(sqlRB.getString("webservice.deliveryrules.del")); // delete all items
				for(DeliveryRulesWSBean bean: vBeans) {
					builder = new StringBuilder();
					VectorCoordinateWSBean vCoord = bean.getPoints();
					// A rule with no points writes no row.
					if(vCoord != null && vCoord.size() > 0) {
						builder.append("INSERT INTO deliveryrules (DeliveryRuleCD,ExcludeFromDelivery");
						int cnt = vCoord.size();
						// Add the cols and indices
						for(int x = 1; x <= cnt; x++) {
							// Columns are generated per point. For 3 points the list is
							// DeliveryRuleCD, ExcludeFromDelivery, Lat1, Long1, Lat2, Long2, Lat3,
							// Long3. The # pattern keeps indexes free of grouping, so 1000 stays
							// 1000.
							builder.append(MessageFormat.format(",Lat{0,number,#}", x));
							builder.append(MessageFormat.format(",Long{0,number,#}", x));
						}
						// Add the params
						builder.append(MessageFormat.format(" ) VALUES({0,number,#},{1}", id, (bean.isExcludedFromDelivery()? 1 : 0)));

						// Loop through the coordinates
						for(CoordinateWSBean coord: vCoord) {
							builder.append(",");
							builder.append(coord.getLatitude());
							builder.append(",");
							builder.append(coord.getLongitude());							
						}
						builder.append(");");
						// Each rule runs its own statement. The table must have Lat and Long
						// columns for the largest point count; otherwise execSQL throws and the
						// whole transaction, delete included, rolls back.
						db.execSQL(builder.toString());
					}
					id++;
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
		}
		if (vBeans!=null) vBeans.clear();
	}

	private void insertDiningSection(final ProgressDialog progress, SystemSettingsInfoWSBean wsResult) {
		// Update progress dialog
		runOnUiThread(new Runnable() {
			public void run() {
				progress.setMessage("Installing Dining Sections...");
			}
		});

		// This vector is not cleared here. insertDineInTables reads the same vector next in the
		// sync handler and clears it afterwards.
		VectorDineInTablesAndSectionsBean vBeans = wsResult.getDineInTablesAndSections();

		SQLiteDatabase db = SQLDatabaseHelper.getHelper(getApplicationContext()).getWritableDatabase();

		if (vBeans!=null) {
			try {
				db.beginTransaction();
				
				StringBuffer sb = new StringBuffer();
				int totalBeans = vBeans.size();
				String INSERT1OF2 = sqlRB.getString("webservice.diningsection.1of2");
				String INSERT2OF2 = sqlRB.getString("webservice.diningsection.2of2");
				db.execSQL(sqlRB.getString("webservice.diningsection.del")); // delete all items
				if (totalBeans > 0) sb.append(INSERT1OF2); // Add the INSERT header only when there are rows
				for (int i=0; i<totalBeans; i++) {
					DineInTablesAndSectionsBean bean = vBeans.get(i); 
					sb.append("\n");
					if (i>0) sb.append(",");
					// Each row is preceded by a newline and, after the first row, a comma, forming
					// one multi-row INSERT. A null description or secondary name becomes an empty
					// string, and flags become 1 or 0.
					sb.append(MessageFormat.format(INSERT2OF2, bean.getDiningSectionCD(), bean.getDineInSectionName(), bean.getDisplayOrder(), (bean.getDescription()==null?"":bean.getDescription()), (bean.getSecondaryNM()==null?"":bean.getSecondaryNM()),(bean.isEnabled() ? 1:0),bean.getUpdateTimeStamp(), (bean.getIsDeleted()?1:0)));
				}
				if(totalBeans > 0) db.execSQL(sb.append(";").toString());
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
		}
	}

	private void insertPositionBeans(final ProgressDialog progress, SystemSettingsInfoWSBean wsResult) {
		// Update progress dialog
		runOnUiThread(new Runnable() {
			public void run() {
				progress.setMessage("Installing Positions...");
			}
		});

		// Get the position beans and insert to the SQLite POS database.
		VectorCloudPositionBean vBeans = wsResult.getPositionBeans();

		// Positions are deleted and written as one multi-row INSERT in one transaction. The three
		// flags become 1 or 0, and the vector is left as returned.
		SQLiteDatabase db = SQLDatabaseHelper.getHelper(getApplicationContext()).getWritableDatabase();

		if (vBeans!=null) {
			try {
				db.beginTransaction();
		    	
				StringBuffer sb = new StringBuffer();
				int totalBeans = vBeans.size();
				String INSERT1OF2 = sqlRB.getString("webservice.positions.1of2");
				String INSERT2OF2 = sqlRB.getString("webservice.positions.2of2");
				db.execSQL(sqlRB.getString("webservice.positions.del")); // delete all items
				if (totalBeans > 0) sb.append(INSERT1OF2); // Add the INSERT header only when there are rows
				for (int i=0; i<totalBeans; i++) {
					CloudPositionBean bean = vBeans.get(i);
					sb.append("\n");
					if (i>0) sb.append(",");
					sb.append(MessageFormat.format(INSERT2OF2, bean.getPositionCD(), bean.getPositionTitle(), (bean.isDeliveryPosition() ? 1:0), (bean.isPromptForPager() ? 1:0), (bean.isReceivesTips() ? 1:0)));
				}
				if(totalBeans > 0) db.execSQL(sb.append(";").toString());
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
		}
	}

	private void insertDineInTables(final ProgressDialog progress, SystemSettingsInfoWSBean wsResult) {
		// Update progress dialog
		runOnUiThread(new Runnable() {
			public void run() {
				progress.setMessage("Installing Dining Tables & Seats...");
			}
		});

		VectorDineInTablesAndSectionsBean vBeansP = wsResult.getDineInTablesAndSections();
		
		SQLiteDatabase db = SQLDatabaseHelper.getHelper(getApplicationContext()).getWritableDatabase();

		if (vBeansP!=null) {
			try {
				db.beginTransaction();
	
				StringBuffer sb = new StringBuffer();
				int totalBeans = vBeansP.size(); // The total PARENT size
				String INSERT1OF2 = sqlRB.getString("webservice.diningtables.1of2");
				String INSERT2OF2 = sqlRB.getString("webservice.diningtables.2of2");
				
				db.execSQL(sqlRB.getString("webservice.diningtables.del")); // delete all items..
				// The head is appended when sections exist, but the statement runs only when at
				// least one table was found, so sections without tables write no rows.
				if (totalBeans > 0) sb.append(INSERT1OF2); // Add the INSERT header when there are sections
				
				// The tables of every section are collected into one list so they go into a single
				// multi-row INSERT. A section whose table vector is null adds nothing.
				VectorDineInTableResultWSBean vBeans = new VectorDineInTableResultWSBean();
				
				// store all the beans into one vector...
				for (int i=0; i<totalBeans; i++) {
					VectorDineInTableResultWSBean vBeansTemp = vBeansP.get(i).getDineInTables(); // Returns the vector of beans...
					if(vBeansTemp != null) vBeans.addAll(vBeansTemp);
				}

				totalBeans = vBeans.size(); // The total CHILD size...
				if(totalBeans > 0) {
					int i=0;
					for (DineInTableResultWSBean bean: vBeans) {
						sb.append("\n");
						if (i>0) sb.append(",");
						sb.append(MessageFormat.format(INSERT2OF2, bean.getTableCD(), bean.getTableID(), bean.getxCoord(), bean.getyCoord(), bean.getDiningSectionCD(), bean.getSeatCapacity(), (bean.isPermitsSmoking() ? 1:0), (bean.isBoothSeating() ? 1:0), (bean.isWindowSeating() ? 1:0), (bean.isEnabled() ? 1:0), bean.getDisplayOrder(), bean.getUpdateTimeStamp(), (bean.getIsDeleted()?1:0) ));
						i++;
					}
				}
				
				// Execute the last command...
				if (vBeans.size()>0)  db.execSQL(sb.append(";").toString());
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
		}
		// Clears the sections vector that insertDiningSection left for this method.
		if (vBeansP!=null) vBeansP.clear();
	}



	private void insertMenuModGroupDfn(final ProgressDialog progressDialog) {

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				progressDialog.setMessage("Downloading Modifier Definitions (1 of 2)...");
			}
		});

		// A blocking download of all menu-item modifier group definitions, called from
		// SyncMenuTask's background thread. A null result leaves the table untouched.
		VectorCloudMenuModGroupDefinitionBean definitionItems = WebServiceConnector.getWebServiceConnector(this).getAllModGroupDefinitionBeans(0L, null);

		SQLDatabaseHelper sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
		SQLiteDatabase sqlDatabase = sqlDatabaseHelper.getWritableDatabase();

		if(definitionItems != null) {
			try {
				sqlDatabase.beginTransaction();
				StringBuffer stringSqlStmt = new StringBuffer();
				int size = definitionItems.size();
				String headerSQL = sqlRB.getString("webservice.menumodgrpdfn.1of2");
				String rowSQL = sqlRB.getString("webservice.menumodgrpdfn.2of2");

				sqlDatabase.execSQL(sqlRB.getString("webservice.menumodgrpdfn.del"));

				try {
					// Creating the index throws when the index already exists. The error is
					// swallowed so the rows still load in the same transaction.
					sqlDatabase.execSQL("CREATE INDEX index_menumodgrpdfn1 ON menumodgrpdfn (MenuItemCD);");
				}
				catch(Exception ex) {
					// The index may already exist
				}

				CloudMenuModGroupDefinitionBean current;

				for(int x = 0 ; x < size ; x++) {

					current = definitionItems.get(x);

					// Rows are inserted in batches of 100 per statement, using the same
					// flush-at-multiples-of-100 rule as the other inserts.
					if(x % 100 == 0) {
						if(x > 0) {
							stringSqlStmt.append(";");
							sqlDatabase.execSQL(stringSqlStmt.toString());
							stringSqlStmt = new StringBuffer();
						}
						stringSqlStmt.append(headerSQL);
					}
					else
					if(x > 0) {
						stringSqlStmt.append(" , ");
					}

					stringSqlStmt.append("\n");

					// A null tab name becomes empty, and quotes in it are doubled.
					String tName = (current.getTabName() == null ? "" : current.getTabName().replaceAll("'", "''"));

					stringSqlStmt.append(MessageFormat.format(rowSQL,
							current.getMenuModGrpDfnCD(),
							current.getMenuItemCD(),
							current.getModifierGroupCD(),
							current.getDisplayOrder(),
							tName,
							current.getUpdateTimeStamp()));

				}

				if(size > 0) {
					stringSqlStmt.append(";");
					sqlDatabase.execSQL(stringSqlStmt.toString());
				}

				sqlDatabase.setTransactionSuccessful();
			}
			catch(Exception ex) {
				ex.printStackTrace();
			}
			finally {
				sqlDatabase.endTransaction();
			}
		}

		if(definitionItems != null) {
			definitionItems.clear();
		}

	}

	private void insertModModGroupDfn(final ProgressDialog progressDialog) {

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				progressDialog.setMessage("Downloading Modifier Definitions  (2 of 2)...");
			}
		});

		// Modifier item group definitions use the same blocking download and 100-row batching as
		// the menu definitions, without an index step.
		VectorCloudModModGroupDefinitionBean definitionItems = WebServiceConnector.getWebServiceConnector(this).getAllModItemGroupDefinitionBeans(0L, null);

		SQLDatabaseHelper sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
		SQLiteDatabase sqlDatabase = sqlDatabaseHelper.getWritableDatabase();

		if(definitionItems != null) {
			try {
				sqlDatabase.beginTransaction();
				StringBuffer stringSqlStmt = new StringBuffer();
				int size = definitionItems.size();
				String headerSQL = sqlRB.getString("webservice.moditemgrpdfn.1of2");
				String rowSQL = sqlRB.getString("webservice.moditemgrpdfn.2of2");

				sqlDatabase.execSQL(sqlRB.getString("webservice.moditemgrpdfn.del"));

				CloudModModGroupDefinitionBean current;

				for(int x = 0 ; x < size ; x++) {

					current = definitionItems.get(x);

					if(x % 100 == 0) {
						if(x > 0) {
							stringSqlStmt.append(";");
							sqlDatabase.execSQL(stringSqlStmt.toString());
							stringSqlStmt = new StringBuffer();
						}
						stringSqlStmt.append(headerSQL);
					}
					else
					if(x > 0) {
						stringSqlStmt.append(" , ");
					}

					stringSqlStmt.append("\n");

					String tName = (current.getTabName() == null ? "" : current.getTabName().replaceAll("'", "''"));

					stringSqlStmt.append(MessageFormat.format(rowSQL,
							current.getModItemGrpDfnCD(),
							current.getModifierItemCD(),
							current.getModifierGroupCD(),
							current.getDisplayOrder(),
							tName,
							current.getUpdateTimeStamp()));

				}

				if(size > 0) {
					stringSqlStmt.append(";");
					sqlDatabase.execSQL(stringSqlStmt.toString());
				}

				sqlDatabase.setTransactionSuccessful();
			}
			catch(Exception ex) {
				ex.printStackTrace();
			}
			finally {
				sqlDatabase.endTransaction();
			}
		}

		if(definitionItems != null) {
			definitionItems.clear();
		}

	}

	/**
	 * Retrieve all modifier items from the cloud, insert them into the local database
	 * and queue the images they use for download.
	 */
	private void insertModifierItems(final ProgressDialog progressDialog) {

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				progressDialog.setMessage("Downloading Modifier Items From The Cloud...");
			}
		});

		// A blocking download of all modifier items. imageNames stays null when this returns null,
		// which also skips the image step at the end.
		VectorModifierItemWSBean modifierItems = WebServiceConnector.getWebServiceConnector(this).getAllModifierItemBeans(0L, null);

		SQLDatabaseHelper sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
		SQLiteDatabase sqlDatabase = sqlDatabaseHelper.getWritableDatabase();
		Set<String> imageNames = null;

		if(modifierItems != null) {
			imageNames = new HashSet<String>(10);
			try {
				sqlDatabase.beginTransaction();
				StringBuffer stringSqlStmt = new StringBuffer();
				int size = modifierItems.size();
				String headerSQL = sqlRB.getString("webservice.moditem.1of2");
				String rowSQL = sqlRB.getString("webservice.moditem.2of2");

				sqlDatabase.execSQL(sqlRB.getString("webservice.moditem.del"));

				try {
					sqlDatabase.execSQL("CREATE INDEX index_moditem1 ON modifieritem (ModifierGroupCD);");
				}
				catch(Exception ex) {
					// The index may already exist
				}

				ModifierItemWSBean current;

				// Keeps the first item for each ModifierItemCD. Later repeats are set to null in
				// place, then all nulls are removed at once, so codes 5, 7, 5, 9, 7 become 5, 7,
				// 9.
				Set<Integer> duplicateModifierItemCDs = new HashSet<Integer>();

				// Mark repeated modifier items, then drop them
				for(int x = 0 ; x < size ; x++) {
					current = modifierItems.get(x);

					if(duplicateModifierItemCDs.contains(current.getModifierItemCD())) {
						modifierItems.set(x, null);
					}

					duplicateModifierItemCDs.add(current.getModifierItemCD());
				}

				if(modifierItems != null) {
					// Removing by a list holding one null drops every null entry in one pass.
					// Marking first and removing afterwards keeps the loop indexes above valid.
					modifierItems.removeAll(Collections.singletonList(null));
				}
				size = modifierItems.size();

				duplicateModifierItemCDs.clear();

				for(int x = 0 ; x < size ; x++) {
					current = modifierItems.get(x);

					// Modifier items go in batches of 50 rather than 100. A statement runs at
					// indexes 50, 100 and so on, and the remainder runs after the loop, so 120
					// items give statements of 50, 50 and 20 rows.
					if(x != 0 && x % 50 == 0) {
						stringSqlStmt.append(";");
						sqlDatabase.execSQL(stringSqlStmt.toString());
						stringSqlStmt = new StringBuffer();
						stringSqlStmt.append(headerSQL);
					}
					else
					if(x == 0){
						stringSqlStmt.append(headerSQL);
					}
					else {
						stringSqlStmt.append(" , ");
					}

					stringSqlStmt.append("\n");

					// Quotes in the item name are removed entirely, while the other text fields
					// double them.
					String modifierItemName = (current.getModifierItemName() == null ? "": current.getModifierItemName().replaceAll("'", ""));
					String modGroupNM = (current.getModGroupNM() == null ? "": current.getModGroupNM().replaceAll("'", "''"));
					String imageFileName = (current.getImageFileName() == null ? "": current.getImageFileName().replaceAll("'", "''"));
					String nestedModifierButtonName = (current.getNestedModifierButtonName() == null ? "": current.getNestedModifierButtonName().replaceAll("'", "''"));
					String modGroupQuestion = (current.getModGroupQuestion() == null ? "": current.getModGroupQuestion().replaceAll("'", "''"));
					String buttonColor = (current.getPosButtonColor() == null ? "" : current.getPosButtonColor().replaceAll("'","''"));

					// Non-blank image names go into a set, so an image shared by several items is
					// queued once.
					if (imageFileName.trim().length() > 0 ) {
						imageNames.add(imageFileName);
					}

					// Prices pass through the two-decimal formatter and flags become 1 or 0. The
					// argument order must match the row pattern's placeholders one for one.
					stringSqlStmt.append(MessageFormat.format(rowSQL,
							current.getModifierItemCD(),
							modifierItemName,
							current.getDisplayOrder(),
							current.getModifierGroupCD(),
							imageFileName,
							current.getpOSModItemLinkCD(),
							numformat_2Digits.format(current.getDefaultPrice()),
							numformat_2Digits.format(current.getDefaultLightPrice()),
							numformat_2Digits.format(current.getDefaultNoPrice()),
							numformat_2Digits.format(current.getDefaultXtraPrice()),
							numformat_2Digits.format(current.getDefaultSidePrice()),
							numformat_2Digits.format(current.getHalfPrice()),
							numformat_2Digits.format(current.getHalfLightPrice()),
							numformat_2Digits.format(current.getHalfNoPrice()),
							numformat_2Digits.format(current.getHalfXtraPrice()),
							numformat_2Digits.format(current.getQuarterPrice()),
							numformat_2Digits.format(current.getQuarterLightPrice()),
							numformat_2Digits.format(current.getQuarterNoPrice()),
							numformat_2Digits.format(current.getQuarterXtraPrice()),
							current.isAllowLightModifier() ? 1 : 0,
							current.isAllowNoModifier() ? 1 : 0,
							current.isAllowXtraModifier() ? 1 : 0,
							current.isAllowSideModifier() ? 1 : 0,
						    current.isAllowHalfPortion() ? 1 : 0,
							current.isAllowQtrPortion() ? 1 : 0,
							current.isAllowNormalModifier() ? 1 : 0,
							current.getDefaultSelType(),
							current.isDisplayInCheckbook() ? 1 : 0,
							current.isExcludeFromPriceCaps() ? 1 : 0,
							nestedModifierButtonName,
							current.getModGroupMaxSelections(),
							modGroupNM,
							modGroupQuestion,
							current.isHasSubModifiers() ? 1 : 0,
							current.getHtmlDisplayType(),
							current.isQualifiesForEBT() ? 1 : 0,
							current.isApplyAgainstInclMods() ? 1 : 0,
							current.isNegativeModSubsOnly() ? 1 : 0,
							current.isAllowDiscounts() ? 1 : 0,
							current.isAllowLeftHalfOnly() ? 1 : 0,
							current.isAllowRightHalfOnly() ? 1 : 0,
							current.isShowPriceOnReceipt() ? 1 : 0,
							current.getPos_PrinterOne(),
							current.getPos_PrinterTwo(),
							current.getPos_PrinterThree(),
							buttonColor,
							current.getPlatformSupport(),
							current.getKitchenPrintOrder(), // Kitchen Print Order
							current.getModifierSelectionCapWeight(), // Modifier selection cap weight
							current.getMaxExtraMultiple()
							));

				}


				if(size > 0) {
					stringSqlStmt.append(";");
					sqlDatabase.execSQL(stringSqlStmt.toString());
				}

				sqlDatabase.setTransactionSuccessful();
			}
			catch(Exception ex) {
				ex.printStackTrace();
			}
			finally {
				sqlDatabase.endTransaction();
			}
		}

		if(modifierItems != null) {
			modifierItems.clear();
		}

		// Download the images that we need.
		if (imageNames != null && imageNames.size() > 0) {
			// Queues each collected image for download. The URL is the station's template
			// formatted with the file name as argument 0 and the business ID as argument 1.
			ImageDownloaderExecutor running = new ImageDownloaderExecutor(this);
			StationDetailsBean stationConfig = StationConfigSession.getStationDetailsBean();
			int businessID = stationConfig.getBusinessID();
			String templateURL = stationConfig.getImageServiceTemplateURL();

			int count = 1;

			int max = imageNames.size();

			for (String imageFileName : imageNames) {
				// {0,number,#} prints counts without grouping, e.g. Downloading Modifier Item
				// Image (3 OF 12). The set's iteration order is unspecified, so the count tracks
				// progress, not a file position.
				final String progressMessage = MessageFormat.format("Downloading Modifier Item Image ({0,number,#} OF {1,number,#})", count++, max);

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						progressDialog.setMessage(progressMessage);
					}
				});

				running.queueImage(imageFileName, MessageFormat.format(templateURL, imageFileName, businessID));
			}
		}

	}



    /**
     * Same quote doubling as escapeQuotes. Each ' in a String is doubled, and anything else, null
     * included, is returned unchanged.
     */
    private static Object sqlText(Object value) {
        if (value instanceof String) {
            return ((String) value).replace("'", "''");
        }
        return value;
    }

    private void insertEmployeeSecurity(final ProgressDialog progressDialog) {
        
        // Fetches employees and security roles in one blocking call, then rewrites both tables,
        // each in its own transaction, so a failed role insert keeps the employee rows. Nothing
        // happens when the call returns null.
        CloudServicesService mWSConnector = WebServiceConnector.getWebServiceConnector(this);
        
        EmployeeSecurityInfoWSBean empSecInfoBean = null;
        
        empSecInfoBean = mWSConnector.getEmployeeSecurityData(0L, null);
        
        SQLiteDatabase db = SQLDatabaseHelper.getHelper(getApplicationContext()).getWritableDatabase();
        
        if(empSecInfoBean != null) {
        
            try {

                db.beginTransaction();

                StringBuffer sb = new StringBuffer();

                VectorCloudEmployeeBean allEmp = empSecInfoBean.getEmployeeBeans();

                int count = allEmp.size();
                
                // number of 50-row batches, rounding up
                int countOfPhases = allEmp.size() / 50 + (allEmp.size() % 50 > 0 ? 1 : 0);
                int phaseCounter = 0;
                
                String header = sqlRB.getString("webservice.emp.1of2");
                String body = sqlRB.getString("webservice.emp.2of2");

                String deleteExisting = sqlRB.getString("webservice.emp.del");
                
                db.execSQL(deleteExisting);
                
                
                for (int i = 0; i < count; i++) {

                    CloudEmployeeBean item = allEmp.get(i);

                    // Employees go in batches of 50, and a progress message is posted each time a
                    // batch runs inside the loop. With 120 employees countOfPhases is 3, and the
                    // dialog shows 1 OF 3 at index 50 and 2 OF 3 at index 100; the last batch runs
                    // after the loop.
                    if (i % 50 == 0) {
                        if (i > 0) {

                            final String progressMessage = java.text.MessageFormat.format("Save Employee / Security Operation ({0,number,#} OF {1,number,#})", ++phaseCounter, countOfPhases);

                            runOnUiThread(new Runnable() {
                                public void run() {
                                    progressDialog.setMessage(progressMessage);
                                }
                            });

                            db.execSQL(sb.append(";").toString());

                            sb = new StringBuffer();

                        }

                        sb.append(header);
                    } else {
                        if(i>0)
                            {
                                sb.append(" , "); //comma separated for a multivalue insert
                            }
                    }


                    /**
                     * we'll remove any nasty apostrophes from the string
                     */
                    String fn = item.getEmpName();
                    if (fn != null) {
                        // Quotes in the name are removed, not doubled. Access code, card, phones
                        // and the other text fields go through sqlText instead.
                        fn = fn.replaceAll("'", "");
                    }

                    sb.append("\n");
                    // The arguments follow the employee row pattern in order, with booleans
                    // written as 1 or 0 and null card and phone values written as empty strings.
                    sb.append(java.text.MessageFormat.format(body, item
                            .getEmployeeCD(), item.getSecurityGroupCD(), sqlText(item.getAccessCode()),
                             fn, item.getOccupiedTableColor(), item.isActive() ? 1 : 0,
                            item.getUpdateTimeStamp(), item.isDeleted() ? 1
                            : 0,item.isAllowTakeOrders() ? 1 : 0,item.isAllowStaffBanking() ? 1 : 0
                            ,item.isAllowDeliveries() ? 1 : 0,
                            sqlText(item.getMsr() == null ? "" : item.getMsr()),sqlText(item.getPrimaryPhone() == null ? "" : item.getPrimaryPhone()),
                            sqlText(item.getCellServiceLkupCD()),item.getJobCD1(),item.getJobCD2(),
                            item.getJobCD3(),item.getJobCD4(),item.getJobCD5()
                            ,sqlText((item.getDeliveryAppPhone() == null)   ? "" : item.getDeliveryAppPhone().trim())
                            ,item.isDeliveryAppRequiresTimeClock() ? 1 : 0
                            ,item.isDeliveryAppAllowSelfAssign() ? 1 : 0
                            ,item.isDeliveryAppEnableSB() ? 1 : 0
                            ,item.getDeliveryAppPayPerDelivery()
                            ,item.isDeliveryAppAutoSettleToSB() ? 1 : 0, sqlText(item.getBirthDateAsStr())
                            ,item.getDeliveryAppPayPercentagePerDelivery(), item.getAllowExactCash() ? 1 : 0
                            ));


                }

                if (count > 0) {
                    db.execSQL(sb.append(";").toString());
                }


                db.setTransactionSuccessful();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
            
            /**
         * second table
         */
        try {
        
        // The second table, security roles, goes in batches of 100. A null group name is stored
        // empty, and quotes in the name are removed.
        StringBuffer sb = new StringBuffer();
            
            db.beginTransaction();

            VectorCouldSecurityRoleBean all = empSecInfoBean.getSecurityRoles();

            int count = all.size();

            String header = sqlRB.getString("webservice.sec.1of2");
            String body = sqlRB.getString("webservice.sec.2of2");

            // clear out old data, we'll just replace it all
            String deleteExisting = sqlRB.getString("webservice.sec.del");
            db.execSQL(deleteExisting);

            for (int i = 0; i < count; i++) {

                CouldSecurityRoleBean item = all.get(i);
                
                String secGrpName = item.getSecurityGroupNM();
                
                if(secGrpName == null){
                    secGrpName = "";
                }else{
                    secGrpName = secGrpName.replaceAll("'", "");
                }

                if (i % 100 == 0) {
                    if (i > 0) {
                        db.execSQL(sb.append(";").toString());
                        sb = new StringBuffer();
                    }

                    sb.append(header);
                } else {
                    if(i>0)
                        {
                            sb.append(" , "); //comma separated for a multivalue insert
                        }
                }

                sb.append("\n");
                // The security item code is quote-doubled, while the group code and flags are
                // passed as numbers.
                sb.append(java.text.MessageFormat.format(body, item
                        .getSecurityGroupCD(), sqlText(item.getSecurityItemCD()), item
                        .isEnabled() ? 1 : 0, item
                        .getIsDeleted()?1 : 0, secGrpName, item.isSecurityGroupDeleted() ? 1 : 0));

                
            }

            if (count > 0) {
                db.execSQL(sb.append(";").toString());
            }

            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
            
            /**
             * nullify the object so everything it holds is ready for GC
             */
            empSecInfoBean.nullify();
            
        }
        
    }

    private void insertCouponHeaders(final ProgressDialog progressDialog) {

        runOnUiThread(new Runnable() {
            public void run() {
                progressDialog.setMessage(getString(R.string.discount_download_1));
            }
        });
        
        CloudServicesService mWSConnector = WebServiceConnector.getWebServiceConnector(this);

        // A blocking download of every coupon header, rewritten in 100-row batches.
        VectorCouponHeaderBean vectCouponHead = mWSConnector.getAllCouponHeaderBeans(0L);
        
        SQLiteDatabase db = SQLDatabaseHelper.getHelper(getApplicationContext()).getWritableDatabase();
        
        // This delete runs inside the transaction below, so a null download or a failed insert
        // leaves the existing rows in place.
        String deleteExisting = sqlRB.getString("webservice.couponheader.del");
        
        if(vectCouponHead != null) {
        
        StringBuffer sb = new StringBuffer();
        
        try {

            db.beginTransaction();
            db.execSQL(deleteExisting);

            int count = vectCouponHead.size();

            String header = sqlRB.getString("webservice.couponheader.1of2");
            String body = sqlRB.getString("webservice.couponheader.2of2");

            for (int i = 0; i < count; i++) {

                CouponHeaderBean item = vectCouponHead.get(i);

                if (i % 100 == 0) {
                    if (i > 0) {
                        db.execSQL(sb.append(";").toString());
                        sb = new StringBuffer();
                    }

                    sb.append(header);
                } else {
                    if(i>0)
                        {
                            sb.append(" , "); //comma separated for a multivalue insert
                        }
                }

                sb.append("\n");

                // Null text fields become empty strings and quotes in them are doubled before
                // formatting.
                String strDesc = (item.getDescription() == null ? "" : item.getDescription().replaceAll("'", "''"));
                String strImageFilename = (item.getImageFileName() == null ? "" : item.getImageFileName().replaceAll("'", "''"));
                String strCouponCode = (item.getCouponCD() == null ? "" : item.getCouponCD().replaceAll("'", "''"));
                String strName = (item.getName() == null ? "" : item.getName().replaceAll("'", "''"));
                String strStationList = (item.getPOSStationsSupportedList() == null ? "" : item.getPOSStationsSupportedList().replaceAll("'", "''"));

                // The repeatable flag is derived from the max count: 1 or less gives 0, and 3
                // gives 1, with 3 also stored in the next column. The remaining booleans become 1
                // or 0 in pattern order.
                sb.append(java.text.MessageFormat.format(body, item.getCouponHeaderCD() ,strName, strDesc
                        , item.getMinimumPurch(), item.getMinimumQualItemPurch(), item.getCashDiscountAmt(), item.getFixedCashPricing(), item.getFixedPricingInclMods()
                        , item.getIsRepeatableMaxCount() > 1 ? 1 : 0, item.getIsRepeatableMaxCount(), item.getNotimeConstr() ? 1 : 0, item.getTimeBeginHr()
                        , item.getTimeBeginMin(), item.getTimeEndHr(), item.getTimeEndMin(), item.getAvailMon() ? 1 : 0, item.getAvailTues() ? 1 : 0
                        , item.getAvailWeds() ? 1 : 0, item.getAvailThurs() ? 1 : 0, item.getAvailFri() ? 1 : 0, item.getAvailSat() ? 1 : 0, item.getAvailSun() ? 1 : 0
                        , item.getRedemptionLimit(), item.getUserRedemptionLimit(), strCouponCode, item.getCouponCDCaseSensitive() ? 1 : 0, item.getIsAvailTakeOut() ? 1 : 0
                        , item.getIsAvailDineIn() ? 1 : 0, item.getIsAvailCarryOut() ? 1 : 0, item.getIsFundRaiser() ? 1 : 0, item.getSortOrder(), item.getMaxDiscount()
                        , item.getIsActive() ? 1 : 0, item.getPercentOff(), strImageFilename, item.getStackable() ? 1 : 0, item.getDiscountType()
                        , item.getDisplayOrder(), item.getQualifierRule(), item.getQualifierDiscountCap(), item.getQualifierDiscountSubGroup(), item.getQualifierBasedOnMax() ? 1 : 0
                        , item.getQualiferSumMinimum(), item.getIsDeleted()?1:0, item.getEndDTAsLong(), item.getBeginDTAsLong(), item.getUpdateTimestamp(), item.getPOSAutoRedeem() ? 1 : 0
                        , item.getPOSRequiresCode() ? 1 : 0, item.getPOSIsAnyStation() ? 1 : 0, item.getPOSStationNotSupported() ? 1 : 0, item.getServiceAvailability(), item.getPOSRequiresMgmtApproval() ? 1 : 0
                        , item.getLoyaltyPointsRequired(), item.getLoyaltyLevelRequired(), item.getIsLoyaltyPromo() ? 1 : 0
                        , item.isDiscountTax() ? 1 : 0, item.getPOSIsEmployeeOnlyDiscount() ? 1 : 0, item.getPOSEnforceEmployeeClockedIn() ? 1 : 0
                        , item.getpOSMaxDailyEmpoyeeDiscounts(), strStationList, item.isSelectItemsForDiscount() ? 1 : 0, sqlText(item.getPlatformSupport()) ));


            }

            if (count > 0) {
                db.execSQL(sb.append(";").toString());
            }

            // If any batch throws, this call is skipped and the delete and inserts roll back.
            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        
        }
        
        if(vectCouponHead != null) {
            vectCouponHead.clear();
        }
        
    }
    
    private void insertCouponQualifiers(final ProgressDialog progressDialog) {
        
        // The message text is read from resources before posting, and the Runnable captures the
        // final copy.
        final String msg = getString(R.string.discount_download_2);

        runOnUiThread(new Runnable() {
            public void run() {
                progressDialog.setMessage(msg);
            }
        });
        
        CloudServicesService mWSConnector = WebServiceConnector.getWebServiceConnector(this);

        // Downloads every coupon qualifier and rewrites the table in 100-row batches. A null
        // result keeps the existing rows, because the delete sits inside the transaction.
        VectorCouponQualsBean vectCouponQuals = mWSConnector.getAllCouponQualifiers(0L);
        
        SQLiteDatabase db = SQLDatabaseHelper.getHelper(getApplicationContext()).getWritableDatabase();
        
        // This delete runs inside the transaction below.
        String deleteExisting = sqlRB.getString("webservice.couponquals.del");
        
        if(vectCouponQuals != null) {
        
        StringBuffer sb = new StringBuffer();
        
        try {

            db.beginTransaction();
            db.execSQL(deleteExisting);

            int count = vectCouponQuals.size();

            String header = sqlRB.getString("webservice.couponquals.1of2");
            String body = sqlRB.getString("webservice.couponquals.2of2");

            for (int i = 0; i < count; i++) {

                CouponQualsBean item = vectCouponQuals.get(i);

                if (i % 100 == 0) {
                    if (i > 0) {
                        db.execSQL(sb.append(";").toString());
                        sb = new StringBuffer();
                    }

                    sb.append(header);
                } else {
                    if(i>0)
                        {
                            sb.append(" , "); //comma separated for a multivalue insert
                        }
                }

                sb.append("\n");
                sb.append(java.text.MessageFormat.format(body, item
                        .getCouponQualsCD(), item.getCouponHeaderCD(), item.getMenuItemCD()
                        , item.getQuantity(), item.getMenuGroupCD(), item.getAnyGroup()?1:0
                        , item.getAnyItem()?1:0, item.getExclusion() ? 1 : 0, item.getSubGroupCD(), item.getDeleted() ? 1 : 0,item.getUpdateTimestamp() ));


            }

            if (count > 0) {
                db.execSQL(sb.append(";").toString());
            }

            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        
        }
        
        if(vectCouponQuals != null) {
            vectCouponQuals.clear();
        }
        
    }
    
    private void insertCouponSupportedStations(final ProgressDialog progressDialog) {
        
        final String msg = getString(R.string.discount_download_3);

        runOnUiThread(new Runnable() {
            public void run() {
                progressDialog.setMessage(msg);
            }
        });
        
        CloudServicesService mWSConnector = WebServiceConnector.getWebServiceConnector(this);

        // Downloads the stations each coupon is limited to, and rewrites them in 100-row batches.
        // The station code is quote-doubled through sqlText.
        VectorCouponSupportedStationBean vectCouponQuals = mWSConnector.getAllCouponSupportedStationBeans(0L);
        
        SQLiteDatabase db = SQLDatabaseHelper.getHelper(getApplicationContext()).getWritableDatabase();
        
        // This delete runs inside the transaction below.
        String deleteExisting = sqlRB.getString("webservice.couponsptstn.del");
        
        if(vectCouponQuals != null) {
        
        StringBuffer sb = new StringBuffer();
        
        try {

            db.beginTransaction();
            db.execSQL(deleteExisting);

            int count = vectCouponQuals.size();

            String header = sqlRB.getString("webservice.couponsptstn.1of2");
            String body = sqlRB.getString("webservice.couponsptstn.2of2");

            for (int i = 0; i < count; i++) {

                CouponSupportedStationBean item = vectCouponQuals.get(i);

                if (i % 100 == 0) {
                    if (i > 0) {
                        db.execSQL(sb.append(";").toString());
                        sb = new StringBuffer();
                    }

                    sb.append(header);
                } else {
                    if(i>0) {
                        sb.append(" , "); //comma separated for a multivalue insert
                    }
                }

                sb.append("\n");
                sb.append(java.text.MessageFormat.format(body, item.getCouponHeaderCD(), sqlText(item.getStationCode()), item.isDeleted()?1 : 0, item.getUpdatedTimestamp() ));

            }

            if (count > 0) {
                db.execSQL(sb.append(";").toString());
            }

            db.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        
        }
        
        if(vectCouponQuals != null) {
            vectCouponQuals.clear();
        }
        
    }
    



	private static Object escapeSql(Object value)
	{
		// The same quote doubling as escapeQuotes and sqlText, used by escapeSqlArgs and the menu
		// routines.
		return value instanceof String ? ((String) value).replace("'", "''") : value;
	}

	private static void escapeSqlArgs(Object[] args)
	{
		// Escapes an argument array in place, replacing each String element with its quote-doubled
		// form. Numbers and nulls stay as they are.
		for (int a = 0; a < args.length; a++) args[a] = escapeSql(args[a]);
	}

	/**
	 * Rewrites employees from the system settings bean in one transaction, with 50-row batches and
	 * phase messages as in insertEmployeeSecurity. Here every argument is escaped at once by
	 * escapeSqlArgs; the name has its quotes stripped first, so escaping leaves it unchanged.
	 */
	private void insertEmployees(final ProgressDialog progressDialog, SystemSettingsInfoWSBean system) 
	{
		// Update progress
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				progressDialog.setMessage("Installing Employees...");
			}
		});


		// Load from the system settings
		VectorCloudEmployeeBean employeeBeans = system.getEmployeeBeans();

		// Get SQL Items
		SQLiteDatabase database = SQLDatabaseHelper.getHelper(getApplicationContext()).getWritableDatabase();
		if (employeeBeans != null)
		{
			try
			{
				database.beginTransaction();
				StringBuffer sqlInsert = new StringBuffer();
				int count = employeeBeans.size();
				String progressFormat;
				// This is the ceiling of count / 50, e.g. 101 employees give 2 + 1 = 3 batches.
				int batches = (employeeBeans.size() / 50) + (employeeBeans.size() % 50 > 0 ? 1 : 0);
				int batch = 0;
				String sql1of2, sql2of2;
				sql1of2 = sqlRB.getString("webservice.emp.1of2");
				sql2of2 = sqlRB.getString("webservice.emp.2of2");
				database.execSQL(sqlRB.getString("webservice.emp.del"));

				for (int i = 0; i < count; i++)
				{
					CloudEmployeeBean employeeBean = employeeBeans.get(i);

					// Insert in batches of 50 rows
					if (i % 50 == 0)
					{				
						if (i > 0)
						{
							progressFormat = "Save Employee / Security Operation ({0,number,#} OF {1,number,#})";
							// A phase message is posted only when a batch runs inside the loop.
							// The final batch after the loop posts none.
							Object[] batchesH = { ++batch, batches };
							final String progressMessage = MessageFormat.format(progressFormat, batchesH);
							SetupWizardActivity.this.runOnUiThread(new Runnable(){
								public void run()
								{
									progressDialog.setMessage(progressMessage);
								}});
							sqlInsert.append(";");
							database.execSQL(sqlInsert.toString());
							sqlInsert = new StringBuffer();
						}
						sqlInsert.append(sql1of2);
					}
					else
					{
						if (i > 0) sqlInsert.append(" , ");
					}
					sqlInsert.append("\n");
					
					String empName = employeeBean.getEmpName();
					
					// Names can have "'" characters in them, need to strip out
					if (empName != null) empName = empName.replaceAll("'", "");
					
					Object[] args = {
							employeeBean.getEmployeeCD(),  // 0
							employeeBean.getSecurityGroupCD(),
							employeeBean.getAccessCode(),
							empName,
							employeeBean.getOccupiedTableColor(),
							employeeBean.isActive() ? 1 : 0,
							employeeBean.getUpdateTimeStamp(),
							employeeBean.isDeleted() ? 1 : 0,
							employeeBean.isAllowTakeOrders() ? 1 : 0,
							employeeBean.isAllowStaffBanking() ? 1 : 0,
							employeeBean.isAllowDeliveries() ? 1 : 0,
							employeeBean.getMsr() == null ? "" : employeeBean.getMsr(),
							employeeBean.getPrimaryPhone() == null ? "" : employeeBean.getPrimaryPhone(),
							employeeBean.getCellServiceLkupCD(),
							employeeBean.getJobCD1(),
							employeeBean.getJobCD2(),
							employeeBean.getJobCD3(),
							employeeBean.getJobCD4(),
							employeeBean.getJobCD5(),
							employeeBean.getDeliveryAppPhone() != null ? employeeBean.getDeliveryAppPhone().trim():"",
							employeeBean.isDeliveryAppRequiresTimeClock() ? 1 : 0,
							employeeBean.isDeliveryAppAllowSelfAssign() ? 1 : 0,
							employeeBean.isDeliveryAppEnableSB() ? 1 : 0,
							employeeBean.getDeliveryAppPayPerDelivery(),
							employeeBean.isDeliveryAppAutoSettleToSB() ? 1 : 0,
							employeeBean.getBirthDateAsStr(),
							employeeBean.getDeliveryAppPayPercentagePerDelivery(),
							employeeBean.getAllowExactCash() ? 1 : 0
					};
					// Escaping happens after the array is built and before formatting, so any
					// String field added to the array is quote-doubled without a call of its own.
					escapeSqlArgs(args);
					
					sqlInsert.append(
							MessageFormat.format(sql2of2, args)
					);
				}
				if (count > 0) 
				{
					sqlInsert.append(";");
					database.execSQL(sqlInsert.toString());
				}
				database.setTransactionSuccessful();


			}
			catch(Exception e)
			{
				e.printStackTrace();

			}
			finally
			{
				database.endTransaction();

			}
		}

		if (employeeBeans != null)
		{
			employeeBeans.clear();
		}		
		
	}

	/**
	 * Insert Security
	 * @param progressDialog
	 * @param system
	 */
	private void insertSecurity(final ProgressDialog progressDialog, SystemSettingsInfoWSBean system)
	{

		// Update progress
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				progressDialog.setMessage("Installing Security Policies...");
			}
		});


		// Load from the system settings
		VectorCouldSecurityRoleBean securityBeans = system.getSecurityRoles();
		// Security roles from the settings bean are rewritten in 100-row batches in one
		// transaction, with arguments escaped together by escapeSqlArgs.
		SQLiteDatabase database = SQLDatabaseHelper.getHelper(getApplicationContext()).getWritableDatabase();
		if (securityBeans != null)
		{
			try
			{
				StringBuffer sqlInsert = new StringBuffer();
				database.beginTransaction();
				int count = securityBeans.size();
				String sql1of2, sql2of2;
				sql1of2 = sqlRB.getString("webservice.sec.1of2");
				sql2of2 = sqlRB.getString("webservice.sec.2of2");
				database.execSQL(sqlRB.getString("webservice.sec.del"));

				for (int i = 0; i < count; i++)
				{
					CouldSecurityRoleBean secBean = securityBeans.get(i);
					String secNM = secBean.getSecurityGroupNM();
					// A null group name is stored as an empty string.
					secNM = secNM == null ? "" : secNM.replaceAll("'", "");
					if (i % 100 == 0)
					{				
						if (i > 0)
						{
							sqlInsert.append(";");
							database.execSQL(sqlInsert.toString());
							sqlInsert = new StringBuffer();
						}
						sqlInsert.append(sql1of2);
					}
					else
					{
						if (i > 0) sqlInsert.append(" , ");
					}
					sqlInsert.append("\n");
					
					Object[] args = {
							secBean.getSecurityGroupCD(),
							secBean.getSecurityItemCD(),
							secBean.isEnabled() ? 1 : 0,
							secBean.getIsDeleted() ? 1 : 0,
							secNM,
							secBean.isSecurityGroupDeleted() ? 1 : 0
					};
					escapeSqlArgs(args);

					sqlInsert.append(
							MessageFormat.format(sql2of2, args)
							);
				}
				if (count > 0) 
				{
					sqlInsert.append(";");
					database.execSQL(sqlInsert.toString());
				}
				database.setTransactionSuccessful();
			}
			catch(Exception e)
			{

				e.printStackTrace();

			}
			finally
			{
				database.endTransaction();
			}
		}

		if (securityBeans != null)
		{
			securityBeans.clear();
		}
	}

	/**
	 * Retrieve Menu Category from Webservice and Save to local Database
	 * @param progressDialog
	 */
	private void insertMenuGroups(final ProgressDialog progressDialog)
	{
		// Update progress
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				progressDialog.setMessage("Downloading Menu Categories From The Cloud...");
			}
		});


		// Load from the webService
		CloudServicesService service = WebServiceConnector.getWebServiceConnector(this);
		// A blocking download of all menu groups. A null result skips both the table rewrite and
		// the image queue.
		VectorMenuGroupWSBean groupBeans = service.getAllMenuGroups(0L,null);
		SQLiteDatabase database = SQLDatabaseHelper.getHelper(getApplicationContext()).getWritableDatabase();
		Set<String> imageFileSet = null;

		if (groupBeans != null)
		{
			imageFileSet = new HashSet<String>(10);
			try
			{
				database.beginTransaction();
				StringBuffer sqlInsert = new StringBuffer();
				int count = groupBeans.size();
				String sql1of2, sql2of2;
				sql1of2 = sqlRB.getString("webservice.menugroup.1of2");
				sql2of2 = sqlRB.getString("webservice.menugroup.2of2");
				database.execSQL(sqlRB.getString("webservice.menugroup.del"));


				for (int i = 0; i < count; i++)
				{
					MenuGroupWSBean menuGroupBean = groupBeans.get(i);
					if (i % 100 == 0)
					{				
						if (i > 0)
						{
							sqlInsert.append(";");
							database.execSQL(sqlInsert.toString());
							sqlInsert = new StringBuffer();
						}
						sqlInsert.append(sql1of2);
					}
					else
					{
						if (i > 0) sqlInsert.append(" , ");
					}
					sqlInsert.append("\n");

					String categoryName;
					String realName;
					String colour;
					String fileName;
					String bannerName;

					// Text fields are quote-doubled here by hand, so the array below is not passed
					// through escapeSqlArgs. Doing so would double the quotes again and turn '
					// into ''''. Only the String getters not handled here are wrapped in
					// escapeSql.
					categoryName = menuGroupBean.getWebDescription() == null ? "" : menuGroupBean.getWebDescription().replaceAll("'", "''");
					realName = menuGroupBean.getMenuGroupNM() == null ? "" : menuGroupBean.getMenuGroupNM().replaceAll("'", "''");
					colour = menuGroupBean.getPosButtonColor() == null ? "" : menuGroupBean.getPosButtonColor().replaceAll("'", "''");
					fileName = menuGroupBean.getImageFileName() == null ? "" : menuGroupBean.getImageFileName().replaceAll("'", "''");
					bannerName = menuGroupBean.getKioskBannerPictureFileName() == null ? "" : menuGroupBean.getKioskBannerPictureFileName().replaceAll("'", "''");

					// Add File Names
					if (fileName.trim().length() > 0) imageFileSet.add(fileName);
					// The kiosk banner picture is collected along with the group image, so both
					// are queued for download.
					if (bannerName.trim().length() > 0) imageFileSet.add(bannerName);
					Object[] args =	{
							menuGroupBean.getMenuGroupCD(),
							categoryName,
							realName,
							menuGroupBean.getDisplayOrder(),
							fileName,
							escapeSql(menuGroupBean.getDisplayType()),
							escapeSql(menuGroupBean.getUpdateTimestamp()),
							menuGroupBean.getPosXCoord(),
							menuGroupBean.getPosYCoord(),
							escapeSql(menuGroupBean.getBeanType()),
							colour,
							menuGroupBean.getMenucategorycd(),
							menuGroupBean.getPosXCoord2(),
							menuGroupBean.getPosXCoord3(),
							menuGroupBean.getPosXCoord4(),
							menuGroupBean.getPosXCoord5(),
							menuGroupBean.getPosXCoord6(),
							menuGroupBean.getPosXCoord7(),
							menuGroupBean.getPosXCoord8(),
							menuGroupBean.getPosXCoord9(),
							menuGroupBean.getPosXCoord10(),
							menuGroupBean.getPosYCoord2(),
							menuGroupBean.getPosYCoord3(),
							menuGroupBean.getPosYCoord4(),
							menuGroupBean.getPosYCoord5(),
							menuGroupBean.getPosYCoord6(),
							menuGroupBean.getPosYCoord7(),
							menuGroupBean.getPosYCoord8(),
							menuGroupBean.getPosYCoord9(),
							menuGroupBean.getPosYCoord10(),
							escapeSql(menuGroupBean.getPlatformSupport()),
							bannerName,
							menuGroupBean.getIsSpecialsPage()? 1:0,
							menuGroupBean.getIsCateringPage()? 1:0,
							menuGroupBean.getIsBeveragesPage()? 1:0,
							menuGroupBean.getIsStartersPage()? 1:0,
							menuGroupBean.getIsMainsPage()? 1:0
					};

					sqlInsert.append(
							MessageFormat.format(sql2of2, args)
					);

				}

				if (count > 0) 
				{
					sqlInsert.append(";");
					database.execSQL(sqlInsert.toString());
				}
				database.setTransactionSuccessful();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				database.endTransaction();
			}
		}

		// Cleanup
		if (groupBeans != null)
		{
			groupBeans.clear();
		}

		// Queue the category images for download
		if (imageFileSet != null && imageFileSet.size() > 0)
		{	
			// Each category image is queued with a URL built from the station template, using the
			// file name as argument 0 and the business ID as argument 1, and the message shows the
			// running count.
			ImageDownloaderExecutor idExecutor = new ImageDownloaderExecutor(this);
			StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
			int businessID = stationDetailsBean.getBusinessID();
			String imageTemplate = stationDetailsBean.getImageServiceTemplateURL();
			Iterator<String> iterator = imageFileSet.iterator();
			String imageFileName;
			String messageFormat;
			int dispImage = 1;
			int imageCount = imageFileSet.size();
			while (iterator.hasNext())
			{
				imageFileName = iterator.next();
				messageFormat = "Downloading Category Image ({0,number,#} OF {1,number,#})";
				Object[] images =
				{
						dispImage++,
						imageCount
				};
				final String progressMessage = MessageFormat.format(messageFormat, images);
				SetupWizardActivity.this.runOnUiThread(new Runnable(){
					public void run()
					{
						progressDialog.setMessage(progressMessage);
					}});
				idExecutor.queueImage(imageFileName, MessageFormat.format(imageTemplate, imageFileName, businessID));
			}
		}

	}

	/** Insert Suggestive Qualifier Headers Beans
	 * 
	 * @param progressDialog
	 */
	private void insertSuggestiveHeaderBeans(final ProgressDialog progressDialog)
	{
		// Update progress
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				progressDialog.setMessage("Downloading Suggestive Headers From The Cloud...");
			}
		});


		// Load from the webService
		CloudServicesService service = WebServiceConnector.getWebServiceConnector(this);
		// Suggestive headers are deleted and written as one multi-row INSERT with no batch split.
		// All arguments are escaped together.
		VectorSuggestiveHeaderBean sgHeaderBeans = service.getAllSuggestiveHeaders(0L,null);
		SQLiteDatabase database = SQLDatabaseHelper.getHelper(getApplicationContext()).getWritableDatabase();

		if (sgHeaderBeans != null)
		{
			try
			{
				database.beginTransaction();
				StringBuffer sqlInsert = new StringBuffer();
				int count = sgHeaderBeans.size();
				String sql1of2, sql2of2;
				sql1of2 = sqlRB.getString("webservice.suggestiveheader.1of2");
				sql2of2 = sqlRB.getString("webservice.suggestiveheader.2of2");
				database.execSQL(sqlRB.getString("webservice.suggestiveheader.del"));

				sqlInsert.append(sql1of2);
				for (int i = 0; i < count; i++)
				{
					SuggestiveHeaderBean sgHeaderBean = sgHeaderBeans.get(i);

					if (i > 0) sqlInsert.append(",");

					Object[] args =	{
							sgHeaderBean.getSuggestiveHeaderCD(),
							sgHeaderBean.getBusinessID(),
							sgHeaderBean.getDisplayOrder(),
							sgHeaderBean.getIsActive()? 1:0,
							sgHeaderBean.isDeleted() ? 1:0
					};
					escapeSqlArgs(args);

					sqlInsert.append(
							MessageFormat.format(sql2of2, args)
					);

				}
				if (count > 0) 
				{
					sqlInsert.append(";");
					database.execSQL(sqlInsert.toString());
				}
				database.setTransactionSuccessful();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				database.endTransaction();
			}
		}

		// Cleanup
		if (sgHeaderBeans != null)
		{
			sgHeaderBeans.clear();
		}
	}

	/** Insert Suggestive Qualifier Beans
	 * 
	 * @param progressDialog
	 */
	private void insertSuggestiveQualsBeans(final ProgressDialog progressDialog)
	{
		// Update progress
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				progressDialog.setMessage("Downloading Suggestive Qualifiers From The Cloud...");
			}
		});


		// Load from the webService
		CloudServicesService service = WebServiceConnector.getWebServiceConnector(this);
		// Suggestive qualifiers follow the same single-statement pattern as the headers, with the
		// rule type as the last argument.
		VectorSuggestiveQualsBean sgQualBeans = service.getAllSuggestiveQualifiers(0L,null);
		SQLiteDatabase database = SQLDatabaseHelper.getHelper(getApplicationContext()).getWritableDatabase();

		if (sgQualBeans != null)
		{
			try
			{
				database.beginTransaction();
				StringBuffer sqlInsert = new StringBuffer();
				int count = sgQualBeans.size();
				String sql1of2, sql2of2;
				sql1of2 = sqlRB.getString("webservice.suggestivequals.1of2");
				sql2of2 = sqlRB.getString("webservice.suggestivequals.2of2");
				database.execSQL(sqlRB.getString("webservice.suggestivequals.del"));

				sqlInsert.append(sql1of2);
				for (int i = 0; i < count; i++)
				{
					SuggestiveQualsBean sgQualBean = sgQualBeans.get(i);

					if (i > 0) sqlInsert.append(",");

					Object[] args =	{
							sgQualBean.getSuggestiveQualsCD(),
							sgQualBean.getSuggestiveHeaderCD(),
							sgQualBean.getBusinessID(),
							sgQualBean.getQuantity(),
							sgQualBean.getMenuGroupCD(),
							sgQualBean.getMenuItemCD(),
							sgQualBean.getAnyGroup() ? 1:0,
							sgQualBean.getAnyItem() ?1:0,
							sgQualBean.getExclusion() ? 1:0,
							sgQualBean.getDisplayOrder(),
							sgQualBean.getIsDeleted() ? 1:0,
							sgQualBean.getRuleType()
					};
					escapeSqlArgs(args);

					sqlInsert.append(
							MessageFormat.format(sql2of2, args)
					);

				}
				if (count > 0) 
				{
					sqlInsert.append(";");
					database.execSQL(sqlInsert.toString());
				}
				database.setTransactionSuccessful();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				database.endTransaction();
			}
		}

		// Cleanup
		if (sgQualBeans != null)
		{
			sgQualBeans.clear();
		}
	}

	
	/**
	 * Retrieve Unique Menus from Webservice and Save to local Database
	 * @param progressDialog
	 */
	private void insertMenuCategories(final ProgressDialog progressDialog)
	{
		// Update progress
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				progressDialog.setMessage("Downloading Unique Menus From The Cloud...");
			}
		});

		// Load from the web service
		CloudServicesService service = WebServiceConnector.getWebServiceConnector(this);
		// Menu categories are written as one multi-row INSERT. The name is quote-doubled by hand
		// and the other String fields through escapeSql, so no value is escaped twice.
		VectorCloudMenuCategoryWSBean menuCatBean = service.getAllMenuCategories(0L);
		SQLiteDatabase database = SQLDatabaseHelper.getHelper(getApplicationContext()).getWritableDatabase();
		if (menuCatBean != null)
		{
			try
			{
				database.beginTransaction();
				StringBuffer sqlInsert = new StringBuffer();
				int count = menuCatBean.size();

				String sql1of2, sql2of2;
				sql1of2 = sqlRB.getString("webservice.menucats.1of2");
				sql2of2 = sqlRB.getString("webservice.menucats.2of2");
				database.execSQL(sqlRB.getString("webservice.menucats.del"));

				sqlInsert.append(sql1of2);
				for (int i = 0; i < count; i++)
				{
					if (i > 0) sqlInsert.append(" , ");

					CloudMenuCategoryWSBean menuCatWS = menuCatBean.get(i);
					String catName = menuCatWS.getCategoryName() == null ? "" : menuCatWS.getCategoryName().replaceAll("'", "''");

					Object[] args =	{
							menuCatWS.getMenucategorycd(),
							catName,
							menuCatWS.getIsDeleted() ? 1:0,
							menuCatWS.getIsActive() ? 1:0,
							escapeSql(menuCatWS.getUpdateTimestamp()),
							menuCatWS.getDisplayOrder(),
							escapeSql(menuCatWS.getTimeBegin()),
							escapeSql(menuCatWS.getTimeEnd()),
							menuCatWS.getAvailMon() ? 1:0,
							menuCatWS.getAvailTues() ? 1:0,
							menuCatWS.getAvailWeds() ? 1:0,
							menuCatWS.getAvailThurs() ? 1:0,
							menuCatWS.getAvailFri() ? 1:0,
							menuCatWS.getAvailSat() ? 1:0,
							menuCatWS.getAvailSun() ? 1:0,
							escapeSql(menuCatWS.getxYCoordMapIndicator()),
							menuCatWS.getNumberOfMenuColumns()
					};

					sqlInsert.append(
							MessageFormat.format(sql2of2, args)
					);

				}
				if (count > 0) 
				{
					sqlInsert.append(";");
					database.execSQL(sqlInsert.toString());
				}
				database.setTransactionSuccessful();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				database.endTransaction();
			}
		}

		if (menuCatBean != null)
		{
			menuCatBean.clear();
		}
	}

	



	/**
	 * Downloads all menu items, rewrites the menu item table in 100-row batches and queues their
	 * images. The whole body is wrapped so that any Throwable, checked ones included, leaves
	 * through rethrow$ unchanged and unwrapped.
	 */
	private void insertMenuItems(final ProgressDialog progressDialog)
	{
		try
		{
			runOnUiThread(new Runnable()
			{
				public void run()
				{
					progressDialog.setMessage("Downloading Menu Items From The Cloud (1 of 2)...");
				}
			});

			CloudServicesService service = WebServiceConnector.getWebServiceConnector(this);
			Set<String> imageSet = null;
			VectorCloudMenuItemWSBean menuItemVector = service.getAllMenuItems(0L, null);

			final SQLiteDatabase db = SQLDatabaseHelper.getHelper(getApplicationContext()).getWritableDatabase();

			if (menuItemVector != null)
			{
				imageSet = new HashSet<String>(10);

				StringBuffer buff = new StringBuffer();
				try
				{
					db.beginTransaction();

					int throwAway = 0;

					int vectorSize = menuItemVector.size();

					// stepMessage holds the bundle's INSERT head and insertStr holds the one-row
					// pattern.
					final String stepMessage = sqlRB.getString("webservice.menuitem.1of2");

					final String insertStr = sqlRB.getString("webservice.menuitem.2of2");
					CloudMenuItemWSBean menuItem;
					db.execSQL(sqlRB.getString("webservice.menuitem.del"));
					for (int j = 0; j < vectorSize; j++)
					{
						menuItem = menuItemVector.get(j);
						// throwAway holds only j % 100. Zero marks the start of a new batch.
						throwAway = j % 100;

						// Flush the statement every 100 rows and start a new multi-row insert
						if (throwAway == 0)
						{
							if (j > 0)
							{
								db.execSQL(buff.append(";").toString());
								buff = new StringBuffer();
							}

							buff.append(stepMessage);
						}
						else if (j > 0)
						{
							buff.append(" , ");
						}

						buff.append("\n");

						String description = (menuItem.getDescription() == null ? "" : menuItem.getDescription().replaceAll("'", "''"));
						String imageFileName = (menuItem.getImageFileName() == null ? "" : menuItem.getImageFileName().replaceAll("'", "''"));
						String menuItemName = (menuItem.getMenuItemName() == null ? "" : menuItem.getMenuItemName().replaceAll("'", "''"));
						// After quote doubling, the literal markers [tm], [c] and [r] are removed
						// from the short name, so Joe's Cola[tm] becomes Joe''s Cola.
						menuItemName = menuItemName.replaceAll("\\[tm\\]", "").replaceAll("\\[c\\]", "").replaceAll("\\[r\\]", "");
						String subGroupName = (menuItem.getSubGroupName() == null ? "" : menuItem.getSubGroupName().replaceAll("'", "''"));

						// A null button color defaults to #c2ddfa. The button image is kept raw
						// for the image set and quote-doubled only in the arguments, through
						// sqlText.
						String posButtonColor = (menuItem.getPosButtonColor() == null ? "#c2ddfa" : menuItem.getPosButtonColor().replaceAll("'", "''"));
						String posButtonImage = (menuItem.getPosButtonImage() == null ? "" : menuItem.getPosButtonImage());
						String posBarCode = (menuItem.getPosBarCode() == null ? "" : menuItem.getPosBarCode().replaceAll("'", "''"));
						String menuItemNameFull = menuItem.getMenuItemNameFull();

						// A null or blank full name falls back to the cleaned short name, which is
						// already quote-doubled. The full-name column is therefore blank only when
						// the short name is empty.
						if(menuItemNameFull != null && menuItem.getMenuItemNameFull().trim().length() != 0)
						{
							menuItemNameFull = menuItem.getMenuItemNameFull().replaceAll("'", "''");
						}
						else
						{
							menuItemNameFull = menuItemName;
						}

						String recipeNumberOfServings = (menuItem.recipeNumberOfServings == null ? "" : menuItem.recipeNumberOfServings.replaceAll("'","''"));
						String recipePrepTime = (menuItem.recipePrepTime == null ? "" : menuItem.recipePrepTime.replaceAll("'","''"));
						String recipeCookTime = (menuItem.recipeCookTime == null ? "" : menuItem.recipeCookTime.replaceAll("'","''"));
						String recipeDifficulty = (menuItem.recipeDifficulty == null ? "" : menuItem.recipeDifficulty.replaceAll("'","''"));
						String recipeIngredients = (menuItem.recipeIngredients == null ? "" : menuItem.recipeIngredients.replaceAll("'","''"));
						String recipeInstructions = (menuItem.recipeInstructions == null ? "" : menuItem.recipeInstructions.replaceAll("'","''"));
						String recipeVideoURL = (menuItem.recipeVideoURL == null ? "" : menuItem.recipeVideoURL.replaceAll("'","''"));
						String recipeImageFileName = (menuItem.recipeImageFileName == null ? "" : menuItem.recipeImageFileName.replaceAll("'","''"));

						if (imageFileName.trim().length() > 0)
						{
							imageSet.add(imageFileName);
						}

						if (posButtonImage.trim().length() > 0)
						{
							imageSet.add(posButtonImage);
						}

						// Positions 7 and 11 carry empty strings. The index comments mark
						// placeholders in the bundle's row pattern, so a field added in the middle
						// of the array shifts every later index.
						Object[] args =
								{
										sqlText(menuItem.getMenuItemCD()),              // 0
										description,                                    // 1
										numformat_2Digits.format(menuItem.getDefaultPrice()),       // 2
										numformat_2Digits.format(menuItem.getModifierCapValue()),   // 3
										numformat_2Digits.format(menuItem.getModifierInclValue()),  // 4
										sqlText(menuItem.getMenuGroupCD()),                     // 5
										imageFileName,                                          // 6
										"",                                                     // 7
										menuItemName,                                           // 8
										sqlText(menuItem.getModifierDfnCD()),                   // 9
										sqlText(menuItem.getTaxlkupcd()),                       // 10
										"",                                                     // 11
										subGroupName,                                           // 12
										(menuItem.isAllowNotes() ? 1 : 0),                      // 13
										sqlText(menuItem.getModifierTransition()),              // 14
										(menuItem.isNameOnlyDisplay() ? 1 : 0),                 // 15
										sqlText(menuItem.getUpdateTimestamp()),
										menuItem.getPosXCoord(),
										menuItem.getPosYCoord(),
										posBarCode,
										sqlText(menuItem.getPos_PrinterOne()),
										sqlText(menuItem.getPos_PrinterTwo()),
										sqlText(menuItem.getPos_PrinterThree()),
										sqlText(menuItem.getPosClassificationCodeField()),
										posButtonColor,
										sqlText(posButtonImage),
										(menuItem.isPosIsPromptForPrice() ? 1 : 0),
										(menuItem.isPosIsPromptForQuantity() ? 1 : 0),
										(menuItem.isPosIsCombinable() ? 1 : 0),
										(menuItem.isPosIsPromptForDescription() ? 1 : 0),
										(menuItem.isQualifiesForEBT() ? 1 : 0),
										menuItem.getTaxRate(),
										sqlText(menuItem.getMenucategorycd()),
										(menuItem.isModBasedMostExpensiveHalf() ? 1 : 0),                        //33
										sqlText(menuItem.getBeanType()),
										menuItem.getPosXCoord2(),
										menuItem.getPosXCoord3(),
										menuItem.getPosXCoord4(),
										menuItem.getPosXCoord5(),
										menuItem.getPosXCoord6(),
										menuItem.getPosXCoord7(),
										menuItem.getPosXCoord8(),
										menuItem.getPosXCoord9(),
										menuItem.getPosXCoord10(),
										menuItem.getPosYCoord2(),
										menuItem.getPosYCoord3(),
										menuItem.getPosYCoord4(),
										menuItem.getPosYCoord5(),
										menuItem.getPosYCoord6(),
										menuItem.getPosYCoord7(),
										menuItem.getPosYCoord8(),
										menuItem.getPosYCoord9(),
										menuItem.getPosYCoord10(),
										sqlText(menuItem.getAvailDays()),                                       //53
										sqlText(menuItem.getAltPrice1AvailDays()),
										sqlText(menuItem.getAltPrice2AvailDays()),
										sqlText(menuItem.getAltPrice3AvailDays()),
										sqlText(menuItem.getAltPrice4AvailDays()),
										sqlText(menuItem.getAvailBeginTime()),
										sqlText(menuItem.getAltPrice1BeginTime()),
										sqlText(menuItem.getAltPrice2BeginTime()),
										sqlText(menuItem.getAltPrice3BeginTime()),
										sqlText(menuItem.getAltPrice4BeginTime()),
										sqlText(menuItem.getAvailEndTime()),                                    //63
										sqlText(menuItem.getAltPrice1EndTime()),
										sqlText(menuItem.getAltPrice2EndTime()),
										sqlText(menuItem.getAltPrice3EndTime()),
										sqlText(menuItem.getAltPrice4EndTime()),
										(menuItem.getAltPrice1Enabled() ? 1 : 0),                       // 68
										(menuItem.getAltPrice2Enabled() ? 1 : 0),
										(menuItem.getAltPrice3Enabled() ? 1 : 0),
										(menuItem.getAltPrice4Enabled() ? 1 : 0),
										menuItem.getAltPrice1(),
										menuItem.getAltPrice2(),
										menuItem.getAltPrice3(),
										menuItem.getAltPrice4(),
										(menuItem.isActive() ? 1 : 0),                                          //76
										(menuItem.isDisplayInCheckbook() ? 1 : 0),                              //77
										sqlText(menuItem.getPlatformSupport()),
										menuItemNameFull,
										menuItem.getItemQuantityRemaining(),
										(menuItem.getItemQuantityIsUnlimited() ? 1 : 0),
										menuItem.posFontSize,
										(menuItem.posPromptForCourse ? 1 : 0),
										sqlText(menuItem.posDefaultCourseCode),
										(menuItem.posSupportCourse1 ? 1 : 0),
										(menuItem.posSupportCourse2 ? 1 : 0),
										(menuItem.posSupportCourse3 ? 1 : 0),
										(menuItem.posSupportCourse4 ? 1 : 0),
										(menuItem.posSupportCourse5 ? 1 : 0), //89
										(menuItem.autoExcludeModifiers ? 1 : 0),
										sqlText(menuItem.getTaxlkupcd2()),
										sqlText(menuItem.getTaxlkupcd3()),
										(menuItem.getTaxRate2()), //93
										(menuItem.getTaxRate3()),
										recipeNumberOfServings,
										recipePrepTime,
										recipeCookTime,
										recipeDifficulty,
										recipeIngredients,
										recipeInstructions,
										recipeVideoURL,
										recipeImageFileName, //102
										menuItem.getTakeOutDeliveryPrice(),     //103
										menuItem.getDisplayOrderOnKitchen(),
										sqlText(menuItem.getSupportedOrderTypes()),
										sqlText(menuItem.getPos_PrinterFour()),
										sqlText(menuItem.getPos_PrinterFive()), //107
										menuItem.getDiscountedPrice(),
										menuItem.getTaxEnabledForDelivery() ? 1 : 0,
										menuItem.getTaxEnabledForDineIn() ? 1 : 0,
										menuItem.getTaxEnabledForTakeout() ? 1 : 0,
										menuItem.getPosAgeRequirement(),        //112
										menuItem.getKitchenPrepTime(),
										menuItem.getPrintIncludedModifiers() ? 1 : 0,
										menuItem.getPromptForKitchenPrint() ? 1 : 0,
										menuItem.getKitchenPrintDefaultHoldTime(),
										menuItem.getTax1IncludedAmt(),
										menuItem.getTax2IncludedAmt(),
										menuItem.getTax3IncludedAmt(),
										menuItem.getPosIsPromptForWeight()?1:0
								};

						buff.append(MessageFormat.format(insertStr, args));
					}

					if (vectorSize > 0)
					{
						db.execSQL(buff.append(";").toString());
					}

					db.setTransactionSuccessful();
				}
				catch (final Exception e)
				{
					e.printStackTrace();
				}
				finally
				{
					db.endTransaction();
				}
			}

			if (menuItemVector != null)
			{
				menuItemVector.clear();
			}

			if (imageSet != null && imageSet.size() > 0)
			{
				// Each menu item or button image is queued once, with the same template URL rule
				// as the other image queues.
				ImageDownloaderExecutor imageDownloaderExecutor = new ImageDownloaderExecutor(this);
				StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
				int businessCD = stationDetailsBean.getBusinessID();

				String imageURLTemplate = stationDetailsBean.getImageServiceTemplateURL();
				String imageURL;
				int totalImages = imageSet.size();
				int currentImage = 1;
				for (String image : imageSet)
				{
					final String progressMessage = MessageFormat.format("Downloading Menu Item Image ({0,number,#} OF {1,number,#})", currentImage++, totalImages);
					runOnUiThread(new Runnable()
					{
						public void run()
						{
							progressDialog.setMessage(progressMessage);
						}
					});

					imageURL = MessageFormat.format(imageURLTemplate, image, businessCD);

					imageDownloaderExecutor.queueImage(image, imageURL);
				}
			}
		}
		catch (Throwable thrown)
		{
			// rethrow$ always throws, so its return value is never used. Writing throw here only
			// tells the compiler that this path ends.
			throw rethrow$(thrown);
		}
	}

	// Rethrows any throwable without declaring it as checked
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original throwable is thrown as is. Declaring
		// throws T lets a checked exception leave without the caller declaring it.
		throw (T) thrown;
	}



	@Override
	protected void processSmallScreenLayout() {
		findViewById(R.id.action_buttons).setVisibility(View.GONE);
	}
	
	/**
	 * Callbacks for the station default profile request made by Next on the profile panel. A
	 * result with profiles opens a pick list, and choosing one imports that profile, raises the
	 * counter from 4 to 5 and shows the sync panel. An empty or null result only shows a notice,
	 * leaving the wizard on the profile panel.
	 */
	private class ImportStationTask implements WSDLServiceEvents {
		private ProgressDialog progressDialog;
		private Activity activity;

		public ImportStationTask(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void startedRequest() {
			// The spinner cannot be cancelled, so the wizard stays blocked until a callback
			// dismisses it.
			progressDialog = new PrecisionProgressDialog(this.activity);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(this.activity.getString(R.string.setup_station_profiles_status));
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		public void requestFinished(String method, Object returnObject) {

			// A null result fails the test below and is treated like an empty list.
			final VectorCloudStationDefaultProfileBean list = (VectorCloudStationDefaultProfileBean) returnObject;

			if (list != null && list.size() > 0) {

				List<GenericDialogRowInterface> stationProfiles = new ArrayList<GenericDialogRowInterface>();
				for (CloudStationDefaultProfileBean bean : list) {
					// One row is added per profile in list order, so the clicked position indexes
					// straight into list.
					stationProfiles.add(new GenericDialogRow(bean.profileName, R.drawable.icons_roundbutton));

				}
				final GenericCustomDialogKiosk shortCutDialog = new GenericCustomDialogKiosk(SetupWizardActivity.this, stationProfiles,
						getString(R.string.setup_station_choose_profile));
				shortCutDialog.setScrollTo(0);
				shortCutDialog.show();
				shortCutDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

						// The station bean is persisted before the chosen profile's settings are
						// imported.
						StationConfigSession.persistStationBean();
						
						StationProfileBeanSyncUtils.saveImportSettings(SetupWizardActivity.this, true,
								list.get(position));
						shortCutDialog.dismissDialog();

						// Increment the current setup panel and move to the
						// next
						currentSetupPanel++;

						((TextView) findViewById(R.id.setup_wizard_previous)).setVisibility(View.VISIBLE);
						((TextView) findViewById(R.id.setup_wizard_next)).setVisibility(View.VISIBLE);
						((TextView) findViewById(R.id.setup_wizard_start)).setVisibility(View.GONE);
						((TextView) findViewById(R.id.setup_wizard_finished)).setVisibility(View.GONE);

						((TextView) findViewById(R.id.wizard_step4)).setBackgroundResource(R.drawable.background_whitecircle);
						((TextView) findViewById(R.id.wizard_step5)).setBackgroundResource(R.drawable.background_yellowcircle);

						// Draws the sync panel as processPanelRequest would: the buttons, step 4
						// white and step 5 yellow, then the sync fragment with a back stack entry.
						FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
						currentFragment = new SetupWizardSyncFragment();
						fragmentTransaction.replace(R.id.wizard_setup_container, currentFragment);
						fragmentTransaction.addToBackStack(null);

						fragmentTransaction.commit();

						getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
					}
				});

			}
			else {
				final GenericCustomDialogKiosk shortCutDialog = new GenericCustomDialogKiosk(SetupWizardActivity.this,
						getString(R.string.setup_station_no_profiles),
						true);
				shortCutDialog.showErrorIcon();
				shortCutDialog.setTitle(getString(R.string.notification));
				shortCutDialog.show();
			}

			// The spinner is dismissed only while the activity is alive, and any exception from
			// dismiss is printed.
			if (!SetupWizardActivity.this.isDestroyed()) {
				if (progressDialog.isShowing()) {
					try {
						progressDialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		@Override
		public void finishedWithException(Exception e) {

			// On an exception the spinner is closed and displayErrorMessage is called with a null
			// message. The counter stays at 4.
			if (!SetupWizardActivity.this.isDestroyed()) {
				if (progressDialog != null && progressDialog.isShowing()) {
					try {
						progressDialog.dismiss();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}

			((SetupWizardActivity) activity).displayErrorMessage(null, true);
		}

		@Override
		public void endedRequest() {

			if (!SetupWizardActivity.this.isDestroyed()) {
				if (progressDialog != null && progressDialog.isShowing()) {
					try {
						progressDialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	private void insertStreetNames (final ProgressDialog progressDialog, SystemSettingsInfoWSBean systemSettingsInfoWSBean)  {

		this.runOnUiThread(new Runnable () {
			public void run() {
				progressDialog.setMessage("Downloading Address & Streets...");
			}
		});

		// Street names from the settings bean are rewritten in 100-row batches in one transaction.
		// Quotes in names are removed, not doubled.
		VectorStreetNameLkupBean streetNameLkupBeans = systemSettingsInfoWSBean.getStreetNameLkupBean();
		SQLDatabaseHelper dbHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
		SQLiteDatabase db = dbHelper.getWritableDatabase();
	
		if (streetNameLkupBeans != null ) {
	
	
			StringBuffer sqlInsert = new StringBuffer();
			
			try {
				db.beginTransaction();
			
				String SQL = null;
				String SQL1 = null;
				String SQL2 = null;
				int ixItem = 0;
				int size = streetNameLkupBeans.size();
			
				
	
				SQL1 = sqlRB.getString("webservice.streetname.1of2");
				SQL2 = sqlRB.getString("webservice.streetname.2of2");

				
				db.execSQL(sqlRB.getString("webservice.streetname.del"));
	
				StreetNameLkupBean streetNameLkupBean = null;
	
				for (ixItem = 0; ixItem < size; ixItem++) {
	
					streetNameLkupBean = streetNameLkupBeans.get(ixItem);
					
						
	
					if (ixItem % 100 == 0) {
						//Insert
						if (ixItem > 0) {
							SQL = sqlInsert.append(";").toString();
							db.execSQL(SQL);
							sqlInsert = new StringBuffer();
						}
						sqlInsert.append(SQL1);
					} else {
						if (ixItem > 0) {
							sqlInsert.append(" , ");
						}
					
					}
					sqlInsert.append("\n");
					
					String streetName = "";
					
					if (streetNameLkupBean.getStreetName() != null) {
						streetName = streetNameLkupBean.getStreetName().replaceAll("'", "");
					} 
					
					sqlInsert.append(MessageFormat.format(SQL2, 
							streetNameLkupBean.getTranscode(),
							streetName,
							streetNameLkupBean.isEnabled() ? 1 : 0,
							streetNameLkupBean.isDeleted() ? 1 : 0,
							streetNameLkupBean.getZipCode(),
							streetNameLkupBean.getUpdateTimestamp()
							));
	
				}
	
				// ixItem equals size after the loop, so the last batch runs only when there was at
				// least one row.
				if (ixItem > 0) {
					SQL = sqlInsert.append(";").toString();
					db.execSQL(SQL);
				}
				db.setTransactionSuccessful();
	
	
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				db.endTransaction();
	
			}
		}
		if (streetNameLkupBeans != null) {
			streetNameLkupBeans.clear();
		}
		
	}
	

	private void insertMenuItemLinks (final ProgressDialog progressDialog)  {

		this.runOnUiThread(new Runnable () {
			public void run() {
				progressDialog.setMessage("Downloading Menu Items From The Cloud (2 of 2)...");
			}
		});

		
		CloudServicesService connector = WebServiceConnector.getWebServiceConnector(this);

		// Downloads the menu item links and writes them in 100-row batches. cityRecord holds each
		// link bean, and the name is quote-doubled.
		VectorCloudMenuItemLinkBean menuItemLinks = connector.getAllMenuItemsLinks(0L);
		
		SQLDatabaseHelper dbHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
		SQLiteDatabase db = dbHelper.getWritableDatabase();
	
		if (menuItemLinks != null ) {
	
	
			StringBuffer sqlInsert = new StringBuffer();
			
			try {
				db.beginTransaction();
			
				String SQL = null;
				String SQL1 = null;
				String SQL2 = null;
				int ixItem = 0;
				int size = menuItemLinks.size();
			
				
	
				SQL1 = sqlRB.getString("webservice.menuitemlinks.1of2");
				SQL2 = sqlRB.getString("webservice.menuitemlinks.2of2");

				
				db.execSQL(sqlRB.getString("webservice.menuitemlinks.del"));
	
				CloudMenuItemLinkBean cityRecord = null;
	
				for (ixItem = 0; ixItem < size; ixItem++) {
	
					cityRecord = menuItemLinks.get(ixItem);
	
					if (ixItem % 100 == 0) {
						//Insert
						if (ixItem > 0) {
							SQL = sqlInsert.append(";").toString();
							db.execSQL(SQL);
							sqlInsert = new StringBuffer();
						}
						sqlInsert.append(SQL1);
					} else {
						if (ixItem > 0) {
							sqlInsert.append(" , ");
						}
					
					}
					sqlInsert.append("\n");
					
					String menuItemLinkName = "";
					
					if (cityRecord.getName() != null) {
						menuItemLinkName = cityRecord.getName().replaceAll("'", "''");
					} 
					
					sqlInsert.append(MessageFormat.format(SQL2, 
							cityRecord.getMenuItemLinkCD(),
							cityRecord.getParentMenuItemCD(),
							cityRecord.getMenuItemCD(),
							menuItemLinkName,
							cityRecord.getDisplayOrder(),
							cityRecord.isDeleted() ? 1 : 0,
							cityRecord.getUpdateTimestamp()
							));
	
				}
	
				if (ixItem > 0) {
					SQL = sqlInsert.append(";").toString();
					db.execSQL(SQL);
				}
				db.setTransactionSuccessful();
	
	
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				db.endTransaction();
	
			}
		}
		if (menuItemLinks != null) {
			menuItemLinks.clear();
		}
		
	}
	
	private void insertModifierItemExclusions (final ProgressDialog progressDialog)  {

		this.runOnUiThread(new Runnable () {
			public void run() {
				progressDialog.setMessage("Downloading Modifier Exclusion Rules...");
			}
		});

		CloudServicesService connector = WebServiceConnector.getWebServiceConnector(this);

		// Modifier exclusion rules carry four numeric fields and are written in 100-row batches.
		// The last value is read directly from a public field.
		VectorCloudModifierItemExclusionBean moditemexcl = connector.getAllModifierExclusions(0L);
		
		SQLDatabaseHelper dbHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
		SQLiteDatabase db = dbHelper.getWritableDatabase();
	
		if (moditemexcl != null ) {
	
			StringBuffer sqlInsert = new StringBuffer();
			
			try {
				db.beginTransaction();
			
				String SQL = null;
				String SQL1 = null;
				String SQL2 = null;
				int ixItem = 0;
				int size = moditemexcl.size();
			
				
	
				SQL1 = sqlRB.getString("webservice.modifieritemexcl.1of2");
				SQL2 = sqlRB.getString("webservice.modifieritemexcl.2of2");

				
				db.execSQL(sqlRB.getString("webservice.modifieritemexcl.del"));
	
				CloudModifierItemExclusionBean modifieritemexclRecord = null;
	
				for (ixItem = 0; ixItem < size; ixItem++) {
	
					modifieritemexclRecord = moditemexcl.get(ixItem);
	
					if (ixItem % 100 == 0) {
						//Insert
						if (ixItem > 0) {
							SQL = sqlInsert.append(";").toString();
							db.execSQL(SQL);
							sqlInsert = new StringBuffer();
						}
						sqlInsert.append(SQL1);
					} else {
						if (ixItem > 0) {
							sqlInsert.append(" , ");
						}
					
					}
					sqlInsert.append("\n");
					
					
					sqlInsert.append(MessageFormat.format(SQL2, 
							modifieritemexclRecord.getModifieritemexclcd(),
							modifieritemexclRecord.getMenuItemCD(),
							modifieritemexclRecord.getModifierGroupCD(),
							modifieritemexclRecord.modifierItemCD
							));
	
				}
	
				if (ixItem > 0) {
					SQL = sqlInsert.append(";").toString();
					db.execSQL(SQL);
				}
				db.setTransactionSuccessful();
	
	
			} catch (Exception ex) {
				
				ex.printStackTrace();
				
			} finally {
				
				db.endTransaction();
	
			}
		}
		
		if (moditemexcl != null) {
			moditemexcl.clear();
		}
		
	}
	
	private void insertModifierGroups(final ProgressDialog progressDialog) {
	
		this.runOnUiThread(new Runnable () {
			public void run() {
				progressDialog.setMessage("Downloading Modifiers From The Cloud...");
			}
		});

		CloudServicesService connector = WebServiceConnector.getWebServiceConnector(this);
	
		
		// All modifier groups are downloaded and written in 100-row batches. Question and name are
		// quote-doubled.
		VectorCloudModifierGroupWSBean cloudModifierGroupWSBeans = connector.getAllCloudModifierGroupBeans(-1L);
		
		SQLDatabaseHelper dbHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
		SQLiteDatabase db = dbHelper.getWritableDatabase();
	
		if (cloudModifierGroupWSBeans != null ) {
	
	
			StringBuffer sqlInsert = new StringBuffer();
			
			try {
				db.beginTransaction();
			
				String SQL = null;
				String SQL1 = null;
				String SQL2 = null;
				int ixItem = 0;
				int size = cloudModifierGroupWSBeans.size();
			
				
	
				SQL1 = sqlRB.getString("webservice.modgroup.1of2");
				SQL2 = sqlRB.getString("webservice.modgroup.2of2");

				
				db.execSQL(sqlRB.getString("webservice.modgroup.del"));
	
				CloudModifierGroupWSBean modGroupBean = null;
	
				for (ixItem = 0; ixItem < size; ixItem++) {
	
					modGroupBean = cloudModifierGroupWSBeans.get(ixItem);
					
					if (ixItem % 100 == 0) {
						//Insert
						if (ixItem > 0) {
							SQL = sqlInsert.append(";").toString();
							db.execSQL(SQL);
							sqlInsert = new StringBuffer();
							
						}
						sqlInsert.append(SQL1);
					} else {
						if (ixItem > 0) {
							sqlInsert.append(" , ");
						}
					
					}
					sqlInsert.append("\n");
					
					String question = (modGroupBean.getQuestion() == null ? "" : modGroupBean.getQuestion().replaceAll("'", "''"));
					String modGroupNM = (modGroupBean.getModGroupNM() == null ? "" : modGroupBean.getModGroupNM().replaceAll("'", "''"));
					
					// The twenty halfway values, 05x to 100x, follow the group fields in pattern
					// order, after the pricing flag.
					sqlInsert.append(MessageFormat.format(SQL2, 
							modGroupBean.getModifierGroupCD(),
							modGroupNM,
							question, 
							modGroupBean.getMaxSelections(),
							modGroupBean.getMinSelections(),
							modGroupBean.getPlatformSupport(),
							modGroupBean.getGroupLevelPricingEnabled() ? 1 : 0,
							modGroupBean.getHalfway05x(),
							modGroupBean.getHalfway10x(),
							modGroupBean.getHalfway15x(),
							modGroupBean.getHalfway20x(),
							modGroupBean.getHalfway25x(),
							modGroupBean.getHalfway30x(),
							modGroupBean.getHalfway35x(),
							modGroupBean.getHalfway40x(),
							modGroupBean.getHalfway45x(),
							modGroupBean.getHalfway50x(),
							modGroupBean.getHalfway55x(),
							modGroupBean.getHalfway60x(),
							modGroupBean.getHalfway65x(),
							modGroupBean.getHalfway70x(),
							modGroupBean.getHalfway75x(),
							modGroupBean.getHalfway80x(),
							modGroupBean.getHalfway85x(),
							modGroupBean.getHalfway90x(),
							modGroupBean.getHalfway95x(),
							modGroupBean.getHalfway100x()
							));
	
				}
	
				if (ixItem > 0) {
					SQL = sqlInsert.append(";").toString();
					db.execSQL(SQL);
				}
				db.setTransactionSuccessful();
	
	
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				db.endTransaction();
	
			}
		}
		if (cloudModifierGroupWSBeans != null) {
			cloudModifierGroupWSBeans.clear();
		}
		
	}

	/**
	 * Loads the bundled zip code file into the city/state/zip table on a background thread, then
	 * starts SyncMenuTask. It is the second stage of the chain begun by
	 * SystemSynchronizationEventHandler.
	 */
	private class CloudCityStateInsertTask extends AsyncTask<Void, Void, Integer> {
		private ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new PrecisionProgressDialog(SetupWizardActivity.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage("Installing Available City, States, & Zip Codes...");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();

			// The screen stays on from here until SyncMenuTask clears the flag when the chain
			// completes.
			SetupWizardActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		}

		@Override
		protected Integer doInBackground(Void... params) {

			SQLDatabaseHelper dbHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
			SQLiteDatabase db = dbHelper.getWritableDatabase();

			String SQL1 = sqlRB.getString("webservice.citystatzip.1of2");
			String SQL2 = sqlRB.getString("webservice.citystatzip.2of2");
			
			// The delete runs before beginTransaction, so it commits on its own and stays even if
			// the import below fails and rolls back.
			db.execSQL(sqlRB.getString("webservice.citystatzip.del"));

			InputStream inputStream = getResources().openRawResource(R.raw.zip_codes);

			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

			db.beginTransaction();
			String SQL = null;
			String line = null;
			int ixItem = 0;
			StringBuffer sqlInsert = new StringBuffer();
			try {
				line = reader.readLine();

				while (line != null) {

					// Each line must hold at least a zip, a city and a state separated by commas,
					// so a line Z1,Town,ST gives the name Town, ST. A line with fewer fields
					// throws NoSuchElementException, which ends the loop and rolls back every row
					// inserted so far.
					StringTokenizer tokens = new StringTokenizer(line, ",");

					String zipCode = tokens.nextToken();
					String city = tokens.nextToken();
					String stateCode = tokens.nextToken();
					String cityStateNM =  MessageFormat.format("{0}, {1}" ,city ,stateCode);

					if (ixItem % 100 == 0) {
						if (ixItem > 0) {
							SQL = sqlInsert.append(";").toString();
							db.execSQL(SQL);
							sqlInsert = new StringBuffer();
							
							final int statusLoopCount = ixItem;
							SetupWizardActivity.this.runOnUiThread(new Runnable () {
								public void run() {
									// A plain {0} formats the count with locale grouping, so after
									// 1000 rows the message reads Installed 1,000 City, States, &
									// Zip Codes.
									progressDialog.setMessage(MessageFormat.format("Installed {0} City, States, & Zip Codes...",statusLoopCount));
								}
							});
							
							
						}
						sqlInsert.append(SQL1);
					} else {

						if (ixItem > 0) {
							sqlInsert.append(" , ");
						}

					}

					sqlInsert.append("\n");
					sqlInsert.append(MessageFormat.format(
							SQL2,
							String.valueOf(zipCode),
							city,
							stateCode,
							cityStateNM));

					line = reader.readLine();
					ixItem++;

				}

				if (ixItem > 0) {
					SQL = sqlInsert.append(";").toString();
					db.execSQL(SQL);
				}
				db.setTransactionSuccessful();

			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				db.endTransaction();
				try {
					reader.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}			
				
			// Nothing reads the result, so null is returned.
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {

			super.onPostExecute(result);
			if (!SetupWizardActivity.this.isDestroyed()) {
				if (progressDialog.isShowing()) {
					try {
						progressDialog.dismiss();
					} catch (Exception ex) {
						// nothing to do here
					}
				}
			}
			
			// The menu stage starts whether or not the import succeeded.
			new SyncMenuTask().execute();

		}

	}


/**
 * Setup wizard screen. Handles cloud connection checks, license validation,
 * menu and system synchronisation, and the panel navigation that follows each step.
 */


    private class CheckConnectionEventHandler implements WSDLServiceEvents {

        private ProgressDialog progressDialog;

        @Override
        public void startedRequest() {
            progressDialog = new PrecisionProgressDialog(SetupWizardActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.wizard_check_connection));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public void requestFinished(String action, Object resultObj) {


            GenericBooleanResultWSBean myResponse = (GenericBooleanResultWSBean)resultObj;
            if (!isDestroyed()) {
                if (progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e){}
                }
            }

            if (resultObj != null && myResponse.isSuccess()) {
                //go to the next panel
                currentSetupPanel++;

                TextView tv = (TextView)findViewById(R.id.wizard_step4);
                tv.setBackgroundResource(R.drawable.background_yellowcircle);

                FragmentTransaction currentTransaction = fragmentManager.beginTransaction();
                currentFragment = new SetupWizardProfileFragment();
                currentTransaction.replace(R.id.wizard_setup_container, currentFragment);
                currentTransaction.addToBackStack(null);
                currentTransaction.commit();

            }else if (resultObj != null && !myResponse.isSuccess()) {
                displayConnectionErrorMessage(myResponse.getResultMessage());
            }


        }

        @Override
        public void finishedWithException(Exception ex) {

            if (!isDestroyed()) {
                if (progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            }

            displayConnectionErrorMessage(null);
        }

        @Override
        public void endedRequest() {

        }
    }

    /**
     * Callbacks for the license check started in case 4. On success the license and business
     * identifiers are stored in the station bean and persisted, and the wizard moves from panel 3
     * to the profile panel. A failed result shows the server's message, and an exception shows the
     * generic connection error.
     */
    private class LicenseValidationTask implements WSDLServiceEvents {

        private ProgressDialog progressDialog;

        @Override
        public void startedRequest() {
            progressDialog = new PrecisionProgressDialog(SetupWizardActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(getString(R.string.wizard_check_validation_license));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public void requestFinished(String action, Object resultObj) {

            CloudLicenseVerificationBean myResponse = (CloudLicenseVerificationBean)resultObj;
            if (!isDestroyed()) {
                if (progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e){}
                }
            }

            if (resultObj != null && myResponse.isSuccess()) {

                //first save the data
                StationDetailsBean currentBean = StationConfigSession.getStationDetailsBean();
                currentBean.setLicenseLastTimeCheck(System.currentTimeMillis());
                currentBean.setLicenseMinutesValid(myResponse.getMinutesValid());
                currentBean.setBusinessID((int)myResponse.getBusinessID());
                currentBean.setStoreFrontCD((int)myResponse.getStoreCD());
                // Long.parseLong throws on a null or non-numeric station code, and this happens
                // before the bean is persisted.
                currentBean.setLicenseStationCode(Long.parseLong(myResponse.getStationCode()));
                StationConfigSession.persistStationBean();

                //now move to the next panel
                currentSetupPanel++;

                TextView tv = (TextView)findViewById(R.id.wizard_step4);
                tv.setBackgroundResource(R.drawable.background_yellowcircle);

                FragmentTransaction currentTransaction = fragmentManager.beginTransaction();
                currentFragment = new SetupWizardProfileFragment();
                currentTransaction.replace(R.id.wizard_setup_container, currentFragment);
                currentTransaction.addToBackStack(null);
                currentTransaction.commit();

            }else if (resultObj != null && !myResponse.isSuccess()) {
                displayConnectionErrorMessage(myResponse.getReturnMessageField());
            }

        }

        @Override
        public void finishedWithException(Exception ex) {

            if (!isDestroyed()) {
                if (progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            }

            displayConnectionErrorMessage(null);
        }

        @Override
        public void endedRequest() {

        }
    }



    /**
     * First stage of the sync chain. It writes each settings table from the single response, then
     * starts CloudCityStateInsertTask. Each insert runs its own transaction, so one failing table
     * does not undo the others.
     */
    private class SystemSynchronizationEventHandler implements WSDLServiceEvents {

        private ProgressDialog progressDialog;

        @Override
        public void startedRequest() {
            progressDialog = new PrecisionProgressDialog(SetupWizardActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("Syncing System Settings With Cloud....");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();

            // Keeps the screen on for the whole chain; SyncMenuTask clears the flag at the end.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        @Override
        public void requestFinished(String action, Object resultObj) {

            SystemSettingsInfoWSBean myResponse = (SystemSettingsInfoWSBean)resultObj;
            if (resultObj != null && myResponse.isSuccess()) {

                // insertDiningSection must run before insertDineInTables, because the latter
                // clears the shared sections vector.
                insertSystemAttributes(progressDialog, myResponse);
                insertEmployees(progressDialog, myResponse);
                insertPositionBeans(progressDialog, myResponse);
                insertSecurity(progressDialog, myResponse);
                insertDiningSection(progressDialog, myResponse);
                insertDineInTables(progressDialog, myResponse);
                insertDeliveryZones(progressDialog, myResponse);
                insertDeliverySurcharges(progressDialog, myResponse);
                insertCellLkupCodes(progressDialog, myResponse);

                insertTaxLkupCode(progressDialog, myResponse);

                insertReportCategories(progressDialog, myResponse);
                insertReports(progressDialog, myResponse);
                insertSupportCategories(progressDialog, myResponse);
                insertSupportArticles(progressDialog, myResponse);
                insertStreetNames(progressDialog, myResponse);

                // The sync timestamp is written on its own thread and may finish after the dialog
                // below is dismissed.
                getAndSetSystemSyncTimestamp(progressDialog);

                if (!isDestroyed()) {
                    if (progressDialog.isShowing()) {
                        try {
                            progressDialog.dismiss();
                        } catch (Exception e) {}
                    }
                }

                //Go ahead and sync the cities/states
                CloudCityStateInsertTask cst = new CloudCityStateInsertTask();
                // Starts the city/state stage only on success. A failed result stops the chain at
                // panel 5.
                cst.execute();

            }else if (resultObj != null && !myResponse.isSuccess()) {
                displayConnectionErrorMessage(myResponse.getReturnMSGField());
            }


        }

        @Override
        public void finishedWithException(Exception ex) {
            if (!isDestroyed()) {
                if (progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {}
                }
            }

            displayConnectionErrorMessage(null);
        }

        @Override
        public void endedRequest() {
            if (!isDestroyed()) {
                if (progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {}
                }
            }
        }
    }


    /**
     * Third and last sync stage. It downloads and writes menu, modifier, suggestive and coupon
     * data off the UI thread, then shows the completion panel.
     */
    private class SyncMenuTask extends AsyncTask<Void, Void, Integer> {

        private ProgressDialog progressDialog;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new PrecisionProgressDialog(SetupWizardActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("Syncing Menu With Cloud....");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        @Override
        protected Integer doInBackground(Void... params) {

            // Each call makes its own blocking service request and writes its table in its own
            // transaction. Progress text is posted to the dialog created in onPreExecute.
            insertMenuCategories(progressDialog);
            insertMenuGroups(progressDialog);
            insertMenuItems(progressDialog);
            insertMenuItemLinks(progressDialog);
            insertModifierItemExclusions(progressDialog);
            insertModifierGroups(progressDialog);
            insertMenuModGroupDfn(progressDialog);
            insertModModGroupDfn(progressDialog);
            insertModifierItems(progressDialog);
            insertSuggestiveHeaderBeans(progressDialog);
            insertSuggestiveQualsBeans(progressDialog);
            insertModifierItems(progressDialog);

            insertCouponHeaders(progressDialog);
            insertCouponQualifiers(progressDialog);
            insertCouponSupportedStations(progressDialog);


            return null;
        }

        @Override
        protected void onPostExecute(Integer i) {
            super.onPostExecute(i);


            if (!isDestroyed()) {
                if (progressDialog.isShowing()) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {}
                }
            }

            // Raises the counter from 5 to 6, because the Next press that began the chain left it
            // at 5, then draws the completion panel.
            currentSetupPanel++;

            TextView tv = (TextView)findViewById(R.id.wizard_step6);
            tv.setBackgroundResource(R.drawable.background_yellowcircle);

            tv = (TextView)findViewById(R.id.setup_wizard_previous);
            tv.setVisibility(View.VISIBLE);

            tv = (TextView)findViewById(R.id.setup_wizard_next);
            tv.setVisibility(View.GONE);

            tv = (TextView)findViewById(R.id.setup_wizard_start);
            tv.setVisibility(View.GONE);

            tv = (TextView)findViewById(R.id.setup_wizard_finished);
            tv.setVisibility(View.VISIBLE);

            FragmentTransaction currentTransaction = fragmentManager.beginTransaction();
            currentFragment = new SetupWizardCompleteFragment();
            currentTransaction.replace(R.id.wizard_setup_container, currentFragment);
            currentTransaction.addToBackStack(null);
            currentTransaction.commit();

            // Clears the keep-screen-on flag set by this task and the earlier stages.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

    }


}
