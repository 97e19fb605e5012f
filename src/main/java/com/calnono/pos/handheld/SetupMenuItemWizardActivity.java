/*
 * Walks the user through five panels to create or edit a menu item, then sends the item and its
 * modifier groups to the cloud service. onCreate loads the item, or builds a new one from the
 * intent extras, along with its modifier-group list; both are exposed through public getters and
 * setters. processPanelRequest handles the wizard buttons. It saves the current fragment, moves
 * the step counter, updates the step circles and buttons, and swaps in that step's fragment. On
 * Finished it packs the modifier groups into a bulk request and calls the service asynchronously.
 * InsertUpdateMenuItemTask then applies the returned update locally and closes the wizard.
 */
package com.calnono.pos.handheld;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.MenuModifierGroupDefinitionWSBean;
import com.calnono.pos.cloud.services.BulkCloudMenuModGroupDefinitionRequest;
import com.calnono.pos.cloud.services.CloudMenuItemWSBean;
import com.calnono.pos.cloud.services.CloudMenuModGroupDefinitionBean;
import com.calnono.pos.cloud.services.CloudServicesManagement;
import com.calnono.pos.cloud.services.CloudUpdateSystemBean;
import com.calnono.pos.cloud.services.VectorCloudMenuModGroupDefinitionBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.StationConfigSession;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

public class SetupMenuItemWizardActivity extends CheckbookFragmentActivity 
{
	/**
	 * One-based index of the visible panel. It starts at 0 so the first processPanelRequest(null)
	 * call from initializeView increments it to 1.
	 */
	private int currentSetupPanel = 0;
	private CloudMenuItemWSBean cloudMenuItemWSBean;
	private List<MenuModifierGroupDefinitionWSBean> listMenuModifierGroupDefinitionWSBean;
	private int selectedMenu;
	private int menuGroupCD;
	private int currentMenuItemCD;
	private String barcode;
	/**
	 * Grid position taken from the intent extras and copied onto a newly built item; both stay 0
	 * when no extras are supplied.
	 */
	private int xcoord, ycoord;
	/**
	 * Loaded when the activity object is constructed, so a missing bundle throws
	 * MissingResourceException before onCreate runs.
	 */
	private ResourceBundle sqlRB = ResourceBundle.getBundle("config.SQLResources");
    /**
     * onCreate fixes this format to exactly two decimals without grouping, so in a locale using a
     * period 1234.5 formats as "1234.50".
     */
    private NumberFormat numformat_2Digits = NumberFormat.getNumberInstance();
    private FragmentManager fragmentManager;
	private AbstractSetupWizardFragment currentFragment;

    @Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		numformat_2Digits.setMaximumFractionDigits(2);
		numformat_2Digits.setMinimumFractionDigits(2);
		numformat_2Digits.setGroupingUsed(false);
        // Get a database connection.
        SQLDatabaseHelper mDBHelper = SQLDatabaseHelper.getHelper(getApplicationContext());

		// Without extras every field keeps its default (0 or null), so the branch below builds a
		// new item with code 0.
		Bundle extras = getIntent().getExtras();

		if(extras != null)
		{
			xcoord = extras.getInt("xcoord");
			ycoord = extras.getInt("ycoord");
			currentMenuItemCD = extras.getInt("menuitemcd");
			menuGroupCD = extras.getInt("menugroupcd");
			barcode = extras.getString("barcode");
		}

		selectedMenu = mDBHelper.getSelectedMenu(StationConfigSession.getStationDetailsBean().getLastMenuCategoryCD());

		cloudMenuItemWSBean = null;				

		// A positive item code means editing an existing item loaded from the database, and that
		// lookup may return null. Zero or below means a new item seeded from the extras.
		if(currentMenuItemCD > 0)
			cloudMenuItemWSBean = mDBHelper.getMenuItemByPrimaryKey(currentMenuItemCD, false);
		else
		{
			cloudMenuItemWSBean = new CloudMenuItemWSBean();
			cloudMenuItemWSBean.setModifierTransition(2);
			cloudMenuItemWSBean.setMenuItemCD(currentMenuItemCD);
			cloudMenuItemWSBean.setMenuGroupCD(menuGroupCD);
			// A missing barcode is stored as an empty string rather than null.
			cloudMenuItemWSBean.setPosBarCode(barcode == null ? "" : barcode);
			cloudMenuItemWSBean.setPosXCoord(xcoord);
			cloudMenuItemWSBean.setPosYCoord(ycoord);
		}

		// Modifier groups are fetched by the item's code; for a new item that code is 0.
		if(cloudMenuItemWSBean != null)
			listMenuModifierGroupDefinitionWSBean = mDBHelper.getMenuModifierGroupDefinitionpBeansByMenuItemCD(cloudMenuItemWSBean.getMenuItemCD(), false);
		
		// After this the list is never null, so code working with it through the getter can
		// iterate or add without a null check.
		if(listMenuModifierGroupDefinitionWSBean == null)
			listMenuModifierGroupDefinitionWSBean = new ArrayList<MenuModifierGroupDefinitionWSBean>();
		
		initializeView();
    }
			
	@Override
	public void onResume()
	{
		super.onResume();
	}
	
	/**
	 * These accessors expose the wizard state that processPanelRequest later reads when it builds
	 * the service request.
	 */
	public CloudMenuItemWSBean getCloudMenuItemWSBean() 
	{
		return cloudMenuItemWSBean;
	}

	public int getSelectedMenu() 
	{
		return selectedMenu;
	}

	public int getMenuGroupCD() 
	{
		return menuGroupCD;
	}

	public int getXcoord() 
	{
		return xcoord;
	}

	public int getYcoord() 
	{
		return ycoord;
	}

	public void setCloudMenuItemWSBean(CloudMenuItemWSBean cloudMenuItemWSBean) 
	{
		this.cloudMenuItemWSBean = cloudMenuItemWSBean;
	}

	public List<MenuModifierGroupDefinitionWSBean> getListMenuModifierGroupDefinitionWSBean() 
	{
		return listMenuModifierGroupDefinitionWSBean;
	}

	public void setListMenuModifierGroupDefinitionWSBean(List<MenuModifierGroupDefinitionWSBean> listMenuModifierGroupDefinitionWSBean) 
	{
		this.listMenuModifierGroupDefinitionWSBean = listMenuModifierGroupDefinitionWSBean;
	}

	public int getCurrentMenuItemCD() 
	{
		return currentMenuItemCD;
	}

    /**
     * Sets the layout, hides the step overview on small screens, and pans rather than resizes for
     * the soft keyboard. It then shows panel 1 through processPanelRequest(null).
     */
    public void initializeView()
	{
		setContentView(R.layout.activity_setup_menuitem_wizard);
		
		if(isSmallScreen())
			findViewById(R.id.wizard_stepoverview).setVisibility(View.GONE);			
			
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		fragmentManager = getSupportFragmentManager();
		processPanelRequest(null);		
	}
	
    /**
     * A null view means the first display. No fragment exists yet to save, and the counter moves
     * from 0 to 1.
     */
    public void processPanelRequest(View whichFragment)
	{
    	MobileUtils.hideSoftKeyboard(this);
    	
		// Cancel only opens a confirmation and returns early, so the counter, step circles and
		// fragment stay as they are.
		if(whichFragment != null && whichFragment.getId() == R.id.setup_wizard_cancel)
		{
			// The user has decided to cancel this wizard. Lets confirm it with them.
			GenericCustomDialogKiosk customDialog = new GenericCustomDialogKiosk(this, getString(R.string.setup_mitem_wizard_cancel), true, true, getString(R.string.misc_YES), getString(R.string.misc_NO));

			// Close the wizard if the user confirms
				customDialog.setCallback(new DialogCallbackInterface()
				{
						@Override
						public void requestComplete(String retrivedString) {}

						@Override
						public void requestComplete(double retrivedDouble) 
						{
							// A positive value from the yes/no dialog closes the wizard; any other
							// value leaves it open on the current panel.
							if(retrivedDouble > 0)
							{
								overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                        		finish();
							}							
						}						
				});
			
			customDialog.showDialog();
			return;
		}
		else if(whichFragment != null && whichFragment.getId() == R.id.setup_wizard_previous)
		{
			// The current fragment saves its data before the counter steps back, so edits on this
			// panel are kept when the user returns.
			currentFragment.saveData();
			currentSetupPanel--;
		}
		else if(whichFragment != null && whichFragment.getId() == R.id.setup_wizard_finished) // We are at the last step and are wanting to save
		{
			// Finishing also saves the last panel first, so its edits are included in the item
			// sent below.
			currentFragment.saveData();
			
			try
    		{
				// The group code from the extras is reapplied to the item just before it is sent.
				cloudMenuItemWSBean.setMenuGroupCD(menuGroupCD);

		  		VectorCloudMenuModGroupDefinitionBean listModGroupDefinitionBeans = new VectorCloudMenuModGroupDefinitionBean();
	    		int modifierDisplayOrder = 0;

				if(listMenuModifierGroupDefinitionWSBean != null)
    			{
	    			// Import each item in the list as a modifier group item.
	    			for(MenuModifierGroupDefinitionWSBean cloudMenuModGroupMapBean : listMenuModifierGroupDefinitionWSBean)
	    			{
	    				// Only groups with a positive code are sent, and display order rises by
	    				// 100 per kept group. For groups with codes 5, 0 and 7, code 5 gets 100,
	    				// code 0 is skipped, and code 7 gets 200. Each kept group's definition
	    				// code is zeroed and its item code set to currentMenuItemCD.
	    				if(cloudMenuModGroupMapBean.getModifierGroupCD() > 0)
	    				{
	    					modifierDisplayOrder += 100;
	    					cloudMenuModGroupMapBean.setDisplayOrder(modifierDisplayOrder);
	    					cloudMenuModGroupMapBean.setMenuModGroupDfnCD(0);
	    					cloudMenuModGroupMapBean.setMenuItemCD(currentMenuItemCD);
	    					listModGroupDefinitionBeans.add(new CloudMenuModGroupDefinitionBean(cloudMenuModGroupMapBean));
	    				}
	    			}	    				
    			}    		
    			
    			// Now that we have the modifier item list, lets create the bulk object to send to the web service
				BulkCloudMenuModGroupDefinitionRequest inputRequest = new BulkCloudMenuModGroupDefinitionRequest();
		  		inputRequest.setRequests(listModGroupDefinitionBeans);

				// Ok, lets sync this information with the server
				CloudServicesManagement wsdlMgmt = WebServiceConnector.getWebServiceConnectorManagement(false);
				// The result arrives later through InsertUpdateMenuItemTask, which shows progress
				// and closes the wizard.
				wsdlMgmt.setEventHandler(new InsertUpdateMenuItemTask());
				wsdlMgmt.processAddUpdateMenuItemFromPOSAsync(cloudMenuItemWSBean, inputRequest);
    		}
			catch(Exception eCloudUpdate)
			{
				// A failure while building or starting the request shows the generic connection
				// error and leaves the wizard open.
				eCloudUpdate.printStackTrace();
				displayConnectionErrorMessage(null, false);
			}				
		}
		else
		{
			// Next and Start both land here: the visible fragment is saved and the counter
			// advances.
			if(whichFragment != null)
				currentFragment.saveData();
			
			currentSetupPanel++;
		}
		
		((TextView) findViewById(R.id.wizard_step1)).setBackgroundResource(R.drawable.background_whitecircle);
		((TextView) findViewById(R.id.wizard_step2)).setBackgroundResource(R.drawable.background_whitecircle);
		((TextView) findViewById(R.id.wizard_step3)).setBackgroundResource(R.drawable.background_whitecircle);
		((TextView) findViewById(R.id.wizard_step4)).setBackgroundResource(R.drawable.background_whitecircle);
		((TextView) findViewById(R.id.wizard_step5)).setBackgroundResource(R.drawable.background_whitecircle);
		
		FragmentTransaction fragmentTransaction = null;

		// A transaction is begun only for panels up to 5. The Finished path leaves the counter at
		// 5, so execution continues and the last panel is replaced with a new fragment.
		if(currentSetupPanel <= 5)
			fragmentTransaction = fragmentManager.beginTransaction();
		
		// Values below 1 are clamped, and the first branch forces the counter back to 1. For
		// example, Previous from panel 1 would give 0 and is shown as panel 1 again.
		int transitionAnimation = currentSetupPanel;
		
		if(transitionAnimation < 1)
			transitionAnimation = 1;
		
		// Panel 1 shows only Start, with Previous, Next and Finished hidden.
		if(transitionAnimation == 1)
		{
			currentSetupPanel = 1;
			((TextView) findViewById(R.id.setup_wizard_previous)).setVisibility(View.GONE);
			((TextView) findViewById(R.id.setup_wizard_next)).setVisibility(View.GONE);
			((TextView) findViewById(R.id.setup_wizard_start)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.setup_wizard_finished)).setVisibility(View.GONE);
			
			((TextView) findViewById(R.id.wizard_step1)).setBackgroundResource(R.drawable.background_yellowcircle);
			
			currentFragment = new SetupWizardMenuItemGeneralFragment();
			fragmentTransaction.replace(R.id.wizard_setup_container, currentFragment);
		}
		else if(transitionAnimation == 2)
		{
			((TextView) findViewById(R.id.setup_wizard_previous)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.setup_wizard_next)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.setup_wizard_start)).setVisibility(View.GONE);
			((TextView) findViewById(R.id.setup_wizard_finished)).setVisibility(View.GONE);
			
			((TextView) findViewById(R.id.wizard_step2)).setBackgroundResource(R.drawable.background_yellowcircle);

			currentFragment = new SetupWizardMenuItemAvailableFragment();
			fragmentTransaction.replace(R.id.wizard_setup_container, currentFragment);
		}
		else if(transitionAnimation == 3)
		{
			((TextView) findViewById(R.id.setup_wizard_previous)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.setup_wizard_next)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.setup_wizard_start)).setVisibility(View.GONE);
			((TextView) findViewById(R.id.setup_wizard_finished)).setVisibility(View.GONE);

			((TextView) findViewById(R.id.wizard_step3)).setBackgroundResource(R.drawable.background_yellowcircle);
			
			currentFragment = new SetupWizardMenuItemModifiersFragment();
			fragmentTransaction.replace(R.id.wizard_setup_container, currentFragment);
		}
		else if(transitionAnimation == 4)
		{
			((TextView) findViewById(R.id.setup_wizard_previous)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.setup_wizard_next)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.setup_wizard_start)).setVisibility(View.GONE);
			((TextView) findViewById(R.id.setup_wizard_finished)).setVisibility(View.GONE);

			((TextView) findViewById(R.id.wizard_step4)).setBackgroundResource(R.drawable.background_yellowcircle);
			
			currentFragment = new SetupWizardMenuItemPrintersFragment();
			fragmentTransaction.replace(R.id.wizard_setup_container, currentFragment);
		}
		else if(transitionAnimation == 5)
		{
			((TextView) findViewById(R.id.setup_wizard_previous)).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.setup_wizard_next)).setVisibility(View.GONE);
			((TextView) findViewById(R.id.setup_wizard_start)).setVisibility(View.GONE);
			((TextView) findViewById(R.id.setup_wizard_finished)).setVisibility(View.VISIBLE);

			((TextView) findViewById(R.id.wizard_step5)).setBackgroundResource(R.drawable.background_yellowcircle);
			
			currentFragment = new SetupWizardMenuItemAdvancedFragment();
			fragmentTransaction.replace(R.id.wizard_setup_container, currentFragment);
		}

		if(currentSetupPanel <= 5)
		{			
			// Previous uses the right-out pair of animations, and every forward move uses
			// right-in.
			if(whichFragment != null && whichFragment.getId() == R.id.setup_wizard_previous)
				fragmentTransaction.setCustomAnimations(R.anim.right_out, R.anim.epr_anim_flip_right_out);
			else
				fragmentTransaction.setCustomAnimations(R.anim.right_in, R.anim.epr_anim_flip_left_out);
			
			// Each panel change is pushed onto the back stack.
			fragmentTransaction.addToBackStack(null);
			fragmentTransaction.commit(); 
		}
	}

    /**
     * Receives callbacks for the add/update call. startedRequest shows a non-cancelable spinner,
     * and requestFinished and finishedWithException dismiss it before handling the outcome.
     */
    private class InsertUpdateMenuItemTask implements WSDLServiceEvents
	{
		private ProgressDialog progressDialog;
		private boolean timedOut = false;
		
    	@Override
    	public void startedRequest()
    	{
			progressDialog = new PrecisionProgressDialog(SetupMenuItemWizardActivity.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(getString(R.string.setup_mitem_add_status));
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
        	progressDialog.show();
    	}

		@Override
		public void requestFinished(String methodName, Object result) 
		{
			// Always close the status bar
			if(isDestroyed() == false && progressDialog.isShowing() == true)
			{
				try
				{
					progressDialog.dismiss();
				}
				catch(Exception ex){}
			}
			
			// A null result means no update came back. Key tracking is re-enabled, the connection
			// error is shown, and the wizard stays open.
			CloudUpdateSystemBean cloudUpdate = (CloudUpdateSystemBean) result;
			
			if(cloudUpdate == null)
			{
				// No update was returned
				setTrackKeyEvents(true);
				displayConnectionErrorMessage(null, false);
				return;
			}
			
			// The RESULT_OK intent with "updatedatabase" is set only when the application applies
			// the returned update to the local database. A background sync and finish follow
			// either way.
			if(((OEZCloudPOSApplication) getApplicationContext()).updateDatabaseWithSync(cloudUpdate, false))
			{
				Intent intent = new Intent();
				intent.putExtra("updatedatabase", true);
				setResult(RESULT_OK, intent);
			}

			((OEZCloudPOSApplication) getApplicationContext()).executeBackgroundSync();
			overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
    		finish();			
		}

		@Override
		public void finishedWithException(Exception ex) 
		{
			// Exception while updating the remote database
			
			// Always close the status bar
			if(isDestroyed() == false && progressDialog != null && progressDialog.isShowing() == true)
			{
				try
				{
					progressDialog.dismiss();
				}
				catch(Exception ex2){}				
			}
			
			if(ex.getMessage() != null && ex.getMessage().contains("failed to connect"))
				getString(R.string.timeout_connection_error);
			
			// Display a generic connection error
			displayConnectionErrorMessage(null, false);
		}

		@Override
		public void endedRequest() 
		{}
    }
    
}
