/*
 * Edits the station's general settings (order types, payment types, home-screen permissions,
 * station, settle and logout modes, default order-entry menu group, inactivity timeout, virtual
 * drawer and screen saver) against the station bean held by StationConfigSession.
 * initializeSetupSettings fills every control from the bean and from the menu groups in the local
 * database. saveStationSettings reads the controls back, validates the virtual drawer choice,
 * persists the bean, sends the cloud station profile through the background connector, resets
 * application timers and closes. The screen saver's full path lives in fullPaths under key 1: it
 * is seeded on load, replaced by the media picker result, and read on save and preview. Most
 * spinner positions are stored as plain integers, but the order-entry spinner maps to a menu group
 * code, the inactivity spinner to milliseconds, and bar chip and caller ID to booleans.
 */
package com.calnono.pos.handheld;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.beans.CloudMenuGroupBean;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudServicesBackground;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.MediaPickerUtil;
import com.calnono.pos.cloud.utils.StationConfigSession;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StationSetupGeneralActivity extends BasicActivity
{
	/**
	 * Request code for the media picker; onActivityResult matches on it, and any other request
	 * code clears the screen saver selection.
	 */
	private static final int PICK_MEDIA_ID =  235;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup_general);
		// Must follow setContentView because it looks up views from that layout and also seeds
		// fullPaths.
		initializeSetupSettings();
	}
	
	/**
	 * Finishes without persisting; the bean changes only through saveStationSettings.
	 */
	public void closeDialog(View target)
	{		
		finish();
	}
	private void initializeSetupSettings()
	{
		StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
		CheckBox setup_general_dinein = (CheckBox)findViewById(R.id.setup_general_dinein);		
		CheckBox setup_general_takeout = (CheckBox)findViewById(R.id.setup_general_takeout);
		CheckBox setup_general_delivery = (CheckBox)findViewById(R.id.setup_general_delivery);
		CheckBox setup_general_phone = (CheckBox)findViewById(R.id.setup_general_phone);
		
		CheckBox setup_payment_cash = (CheckBox)findViewById(R.id.setup_payment_cash);
		CheckBox setup_payment_cc = (CheckBox)findViewById(R.id.setup_payment_cc);
		CheckBox setup_payment_check = (CheckBox)findViewById(R.id.setup_payment_check);
		CheckBox setup_payment_ebt = (CheckBox)findViewById(R.id.setup_payment_ebt);
		CheckBox setup_payment_giftcert = (CheckBox)findViewById(R.id.setup_payment_giftcert);
		CheckBox setup_payment_storecredit = (CheckBox)findViewById(R.id.setup_payment_storecredit);
		
		CheckBox setup_home_banking = (CheckBox)findViewById(R.id.setup_home_banking);
		CheckBox setup_home_customer = (CheckBox)findViewById(R.id.setup_home_customer);
		CheckBox setup_home_mgmt = (CheckBox)findViewById(R.id.setup_home_mgmt);		
		
		CheckBox setup_contactless_pickup = (CheckBox)findViewById(R.id.setup_contactless_pickup);		
		CheckBox setup_contactless_delivery = (CheckBox)findViewById(R.id.setup_contactless_delivery);		
		CheckBox setup_dining_tab_guestprompt = (CheckBox)findViewById(R.id.setup_dining_tab_guestprompt);	
		CheckBox setup_dining_seatprompt = (CheckBox)findViewById(R.id.setup_dining_seatprompt);	

		CheckBox setup_enable_virtualdrawer = (CheckBox)findViewById(R.id.setup_enable_virtualdrawer);
		EditText setup_virtualdrawer_id = (EditText)findViewById(R.id.setup_virtualdrawer_id);

		Spinner	setup_station_modes = (Spinner)findViewById(R.id.setup_station_modes);
		Spinner setup_settle_accepttypes = (Spinner)findViewById(R.id.setup_settle_accepttypes);
		Spinner setup_station_attributes1 = (Spinner)findViewById(R.id.setup_station_attributes1);
		Spinner setup_station_orderentry = (Spinner)findViewById(R.id.setup_station_orderentry);
		/*New Attributes*/
		Spinner setup_station_register_close = (Spinner)findViewById(R.id.setup_station_register_close);
		Spinner setup_station_dineinbtnattrs = (Spinner)findViewById(R.id.setup_station_dineinbtnattrs);
		Spinner setup_station_barchip = (Spinner)findViewById(R.id.setup_station_barchip);
		Spinner setup_station_inactivity = (Spinner)findViewById(R.id.setup_station_inactivity);
		Spinner setup_station_futureorder = (Spinner)findViewById(R.id.setup_station_futureorder);
		Spinner setup_station_callerid = (Spinner)findViewById(R.id.setup_station_callerid);

		/*New Attributes Ends*/
		
		List<String> setup_station_orderentryStrings = new ArrayList<String>();
		// The default entry is added before the loop, so the spinner still has one choice when the
		// database returns null or no groups.
		setup_station_orderentryStrings.add(getString(R.string.setup_station_station_default_order_entry));
		Boolean hasSetBean = false;
		int selectedIndex = 0;
		String entryTemplate = getString(R.string.setup_station_station_order_entry_template);
		// saveStationSettings makes the same getAllMenuGroups(0, 0, false) call and maps the
		// spinner position back through that list, so both calls must return the groups in the
		// same order for the saved code to match the shown name.
		SQLDatabaseHelper databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
		List<CloudMenuGroupBean> cloudMenuGroupBeanList = databaseHelper.getAllMenuGroups(0, 0, false);
		if(cloudMenuGroupBeanList != null)
		{
			int cloudMenuGroupBeanListSize = cloudMenuGroupBeanList.size();
			for(int i = 0; i < cloudMenuGroupBeanListSize; i++)
			{
				
				CloudMenuGroupBean cloudMenuGroupBean = cloudMenuGroupBeanList.get(i);
				// Each group's name is substituted into the template with MessageFormat, so the
				// template's placeholders and quoting follow MessageFormat rules.
				setup_station_orderentryStrings.add(MessageFormat.format(entryTemplate, cloudMenuGroupBean.getMenuGroupNM()));
				// The loop does not stop at a match, so if several groups match, the last one's
				// index is kept.
				if(stationDetailsBean.getDefaultEnryMenuGroupCD() == cloudMenuGroupBean.getMenuGroupCD())
				{
					selectedIndex = i;
					hasSetBean = true;
				}
				
			}
		}

		ArrayAdapter<String> userTypeAdapter = new ArrayAdapter<String>(this,
		android.R.layout.simple_spinner_item, setup_station_orderentryStrings);
		userTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		setup_station_orderentry.setAdapter(userTypeAdapter);
		
		// The first entry is the default order entry, so menu groups start at 1
		if(hasSetBean)
		{
			// Example: a match at list index 2 becomes spinner position 3; with no match the
			// spinner stays on position 0, the default entry.
			selectedIndex ++;
		}else
		{
			selectedIndex = 0;
		}
		setup_station_orderentry.setSelection(selectedIndex);

		setup_general_dinein.setChecked(stationDetailsBean.getAcceptDineIn());		
		setup_general_takeout.setChecked(stationDetailsBean.getAcceptTakeout());
		setup_general_delivery.setChecked(stationDetailsBean.getAcceptDelivery());
		setup_general_phone.setChecked(stationDetailsBean.getAcceptPhone());
		
		setup_payment_cash.setChecked(stationDetailsBean.isAcceptCash());
		setup_payment_cc.setChecked(stationDetailsBean.isAcceptCredit());
		setup_payment_check.setChecked(stationDetailsBean.isAcceptCheck());
		setup_payment_ebt.setChecked(stationDetailsBean.isAcceptEBT());
		setup_payment_giftcert.setChecked(stationDetailsBean.isAcceptGift());
		setup_payment_storecredit.setChecked(stationDetailsBean.isAcceptStoreCredit());
		
		setup_home_banking.setChecked(stationDetailsBean.getAllowBanking());
		setup_home_customer.setChecked(stationDetailsBean.getAllowCustManagement());
		setup_home_mgmt.setChecked(stationDetailsBean.getAllowManagment());
		
		// Station, settle and logout modes are stored as spinner positions and used here
		// unchanged, matching what saveStationSettings writes back.
		setup_station_modes.setSelection(stationDetailsBean.getStationMode());
		setup_settle_accepttypes.setSelection(stationDetailsBean.getSettleMode());
		setup_station_attributes1.setSelection(stationDetailsBean.getLogoutMode());
		
		setup_contactless_pickup.setChecked(stationDetailsBean.isEnableContactLessPickup());		
		setup_contactless_delivery.setChecked(stationDetailsBean.isEnableContactLessDelivery());
		setup_dining_tab_guestprompt.setChecked(stationDetailsBean.getPromptForTabSeatCount());	
		setup_dining_seatprompt.setChecked(stationDetailsBean.getPromptForSeatOnDineInMenuItems());	

		
		setup_enable_virtualdrawer.setChecked(stationDetailsBean.isEnableVirtualDrawer());
		// The license ID is shown as stored; save checks its length before it accepts the virtual
		// drawer setting.
		setup_virtualdrawer_id.setText(stationDetailsBean.getVirtualDrawerLicenseID());
		
		/*New Attributes*/
		
		setup_station_register_close.setSelection(stationDetailsBean.registerDrawerAutoClose);
		// Both values are read straight from bean fields as spinner positions, mirroring the
		// direct field writes in save.
		setup_station_dineinbtnattrs.setSelection(stationDetailsBean.mainPanelDineInAttrs);
		
		// Map the timeout in milliseconds to its spinner position
		int timeOutSetting = stationDetailsBean.getStationTimeoutMS();
		int selectionPosition;
		// Only the 17 listed millisecond values map to positions 0 to 16; any other stored value,
		// including the one save writes for unlisted positions, selects position 17. Example:
		// 45000 ms selects position 2, and saving position 2 writes 45000 back.
		switch(timeOutSetting)
		{
			case 15000:
				selectionPosition = 0;
				break;
			case 30000:
				selectionPosition = 1;
				break;
			case 45000:
				selectionPosition = 2;
				break;
			case 60000:
				selectionPosition = 3;
				break;
			case 90000:
				selectionPosition = 4;
				break;
			case 120000:
				selectionPosition = 5;
				break;
			case 180000:
				selectionPosition = 6;
				break;
			case 240000:
				selectionPosition = 7;
				break;
			case 300000:
				selectionPosition = 8;
				break;
			case 600000:
				selectionPosition = 9;
				break;
			case 1800000:
				selectionPosition = 10;
				break;
			case 3600000:
				selectionPosition = 11;
				break;
			case 7200000:
				selectionPosition = 12;
				break;
			case 10800000:
				selectionPosition = 13;
				break;
			case 14400000:
				selectionPosition = 14;
				break;
			case 18000000:
				selectionPosition = 15;
				break;
			case 86400000:
				selectionPosition = 16;
				break;
			default:
				// Position 17 has no case in the save switch, so saving it writes the value preset
				// there, and that value maps back to 17 on the next load.
				selectionPosition = 17;
				break;
		}
		
		setup_station_inactivity.setSelection(selectionPosition);
		setup_station_futureorder.setSelection(stationDetailsBean.getStationFutureOrderPrint());
		
		// Position 0 is "yes", position 1 is "no"
		boolean allowBarChip = stationDetailsBean.isAllowBarChipActions();
		setup_station_barchip.setSelection(allowBarChip ? 0 : 1);
		
		boolean saveCallerIdData = stationDetailsBean.getSaveCallerIDData();
		// Same yes/no layout as bar chip: save writes true only for position 0.
		setup_station_callerid.setSelection(saveCallerIdData ? 0 : 1);
		
		/*New Attributes Ends*/
		
		/*Screen Saver code starts */
		CheckBox screenSaverEnabled = (CheckBox)findViewById(R.id.screensaver_enabled_1);
		Button  screensaver_file = (Button)findViewById(R.id.screensaver_file_1);
		Spinner screenSaverDuration = (Spinner)findViewById(R.id.screensaver_duration_1);
		screenSaverEnabled.setChecked(stationDetailsBean.isScreenSaverEnabled());
		// The button shows only the file name; the full path goes into fullPaths for saving and
		// preview.
		screensaver_file.setText(getImageVideoName(stationDetailsBean.getScreenSaverPath()));
		screenSaverDuration.setSelection(stationDetailsBean.getScreenSaverIdleTimePosition());
		Spinner setup_station_timeclock = (Spinner)findViewById(R.id.setup_station_timeclock);
		setup_station_timeclock.setSelection(stationDetailsBean.getTimeClockMgmtType());
		// Save writes key 1 back unchanged unless a new file was picked in the meantime.
		fullPaths.put(1, stationDetailsBean.getScreenSaverPath());

		/*Screen Saver code ends */
		
	}
	
	/**
	 * Controls are copied into the bean in order, and the virtual drawer check can return early.
	 * When it does, everything set before the check is persisted, but the screen saver, license ID
	 * and time clock values are not applied, no cloud upload runs, timers are not reset and the
	 * screen stays open.
	 */
	public void saveStationSettings(View target)
	{
		CheckBox setup_general_dinein = (CheckBox)findViewById(R.id.setup_general_dinein);
		CheckBox setup_general_takeout = (CheckBox)findViewById(R.id.setup_general_takeout);
		CheckBox setup_general_delivery = (CheckBox)findViewById(R.id.setup_general_delivery);
		CheckBox setup_general_phone = (CheckBox)findViewById(R.id.setup_general_phone);
		
		CheckBox setup_payment_cash = (CheckBox)findViewById(R.id.setup_payment_cash);
		CheckBox setup_payment_cc = (CheckBox)findViewById(R.id.setup_payment_cc);
		CheckBox setup_payment_check = (CheckBox)findViewById(R.id.setup_payment_check);
		CheckBox setup_payment_ebt = (CheckBox)findViewById(R.id.setup_payment_ebt);
		CheckBox setup_payment_giftcert = (CheckBox)findViewById(R.id.setup_payment_giftcert);
		CheckBox setup_payment_storecredit = (CheckBox)findViewById(R.id.setup_payment_storecredit);
		
		CheckBox setup_home_banking = (CheckBox)findViewById(R.id.setup_home_banking);
		CheckBox setup_home_customer = (CheckBox)findViewById(R.id.setup_home_customer);
		CheckBox setup_home_mgmt = (CheckBox)findViewById(R.id.setup_home_mgmt);	
		CheckBox setup_enable_virtualdrawer = (CheckBox)findViewById(R.id.setup_enable_virtualdrawer);
		EditText setup_virtualdrawer_id = (EditText)findViewById(R.id.setup_virtualdrawer_id);
		
		Spinner	setup_station_modes = (Spinner)findViewById(R.id.setup_station_modes);
		Spinner setup_settle_accepttypes = (Spinner)findViewById(R.id.setup_settle_accepttypes);
		Spinner setup_station_attributes1 = (Spinner)findViewById(R.id.setup_station_attributes1);
		Spinner setup_station_orderentry = (Spinner)findViewById(R.id.setup_station_orderentry);
		/*New Attributes*/
		Spinner setup_station_dineinbtnattrs = (Spinner)findViewById(R.id.setup_station_dineinbtnattrs);
		Spinner setup_station_register_close = (Spinner)findViewById(R.id.setup_station_register_close);
		Spinner setup_station_barchip = (Spinner)findViewById(R.id.setup_station_barchip);
		Spinner setup_station_inactivity = (Spinner)findViewById(R.id.setup_station_inactivity);
		Spinner setup_station_futureorder = (Spinner)findViewById(R.id.setup_station_futureorder);
		Spinner setup_station_callerid = (Spinner)findViewById(R.id.setup_station_callerid);
		/*New Attributes Ends*/
		
		StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
		
		// Position 0 is the default entry and saves code 0; position n maps back to list index n -
		// 1. Example: position 3 stores the code of the group at index 2. If the database returns
		// null, the stored code is left as it was.
		int selectedIndex = setup_station_orderentry.getSelectedItemPosition();
		
		SQLDatabaseHelper databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
		List<CloudMenuGroupBean> cloudMenuGroupBeanList = databaseHelper.getAllMenuGroups(0, 0, false);
		if(cloudMenuGroupBeanList != null)
		{
			if(selectedIndex == 0)
			{
				stationDetailsBean.setDefaultEnryMenuGroupCD(0L);
			}
			else
			{
				CloudMenuGroupBean cloudMenuGroupBean = cloudMenuGroupBeanList.get(selectedIndex - 1);
				stationDetailsBean.setDefaultEnryMenuGroupCD(cloudMenuGroupBean.getMenuGroupCD());
				
			}
		}
		
		CheckBox setup_contactless_pickup = (CheckBox)findViewById(R.id.setup_contactless_pickup);		
		CheckBox setup_contactless_delivery = (CheckBox)findViewById(R.id.setup_contactless_delivery);		
		stationDetailsBean.setEnableContactLessPickup(setup_contactless_pickup.isChecked());
		stationDetailsBean.setEnableContactLessDelivery(setup_contactless_delivery.isChecked());
		
		CheckBox setup_dining_tab_guestprompt = (CheckBox)findViewById(R.id.setup_dining_tab_guestprompt);	
		CheckBox setup_dining_seatprompt = (CheckBox)findViewById(R.id.setup_dining_seatprompt);	
		
		stationDetailsBean.setPromptForTabSeatCount(setup_dining_tab_guestprompt.isChecked());
		stationDetailsBean.setPromptForSeatOnDineInMenuItems(setup_dining_seatprompt.isChecked());


		stationDetailsBean.setAcceptDineIn(setup_general_dinein.isChecked());
		stationDetailsBean.setAcceptTakeout(setup_general_takeout.isChecked());
		stationDetailsBean.setAcceptDelivery(setup_general_delivery.isChecked());
		stationDetailsBean.setAcceptPhone(setup_general_phone.isChecked());
		// Cleared on every save, so the persisted bean is no longer flagged as the default one.
		stationDetailsBean.setIsDefaultStationBean(false);
		
		stationDetailsBean.setAcceptCash((setup_payment_cash.isChecked()));
		stationDetailsBean.setAcceptCredit((setup_payment_cc.isChecked()));
		stationDetailsBean.setAcceptCheck((setup_payment_check.isChecked()));
		stationDetailsBean.setAcceptEBT((setup_payment_ebt.isChecked()));
		stationDetailsBean.setAcceptGift((setup_payment_giftcert.isChecked()));
		stationDetailsBean.setAcceptStoreCredit((setup_payment_storecredit.isChecked()));
		
		stationDetailsBean.setAllowBanking((setup_home_banking.isChecked()));
		stationDetailsBean.setAllowCustManagement((setup_home_customer.isChecked()));
		stationDetailsBean.setAllowManagment((setup_home_mgmt.isChecked()));
		
		stationDetailsBean.setStationMode(setup_station_modes.getSelectedItemPosition());
		stationDetailsBean.setSettleMode(setup_settle_accepttypes.getSelectedItemPosition());
		stationDetailsBean.setLogoutMode(setup_station_attributes1.getSelectedItemPosition());
		
		/*New Attributes*/
		stationDetailsBean.registerDrawerAutoClose = setup_station_register_close.getSelectedItemPosition();
		stationDetailsBean.mainPanelDineInAttrs = setup_station_dineinbtnattrs.getSelectedItemPosition();
		// Reverse of the load switch: positions 0 to 16 give milliseconds; any other position
		// keeps the preset value.
		int selectedPosition = setup_station_inactivity.getSelectedItemPosition();
		// Positions not listed keep this value, 30 days in ms overflowed to int
		int timoutMSValue = -1702967296;
		switch(selectedPosition)
		{
			case 0:
				timoutMSValue = 15000;
				break;
			case 1:
				timoutMSValue = 30000;
				break;
			case 2:
				timoutMSValue = 45000;
				break;
			case 3:
				timoutMSValue = 60000;
				break;
			case 4:
				timoutMSValue = 90000;
				break;
			case 5:
				timoutMSValue = 120000;
				break;
			case 6:
				timoutMSValue = 180000;
				break;
			case 7:
				timoutMSValue = 240000;
				break;
			case 8:
				timoutMSValue = 300000;
				break;
			case 9:
				timoutMSValue = 600000;
				break;
			case 10:
				timoutMSValue = 1800000;
				break;
			case 11:
				timoutMSValue = 3600000;
				break;
			case 12:
				timoutMSValue = 7200000;
				break;
			case 13:
				timoutMSValue = 10800000;
				break;
			case 14:
				timoutMSValue = 14400000;
				break;
			case 15:
				timoutMSValue = 18000000;
				break;
			case 16:
				timoutMSValue = 86400000;
				break;
			default:
				break;
				
		}
		stationDetailsBean.setStationTimeoutMS(timoutMSValue);
		
		selectedPosition = setup_station_futureorder.getSelectedItemPosition();		
		stationDetailsBean.setStationFutureOrderPrint(selectedPosition);
		
		selectedPosition = setup_station_barchip.getSelectedItemPosition();		
		// Only position 0 counts as enabled; any other position saves false.
		boolean allowBarChipActions = (selectedPosition == 0);
		stationDetailsBean.setAllowBarChipActions(allowBarChipActions);
		
		selectedPosition = setup_station_callerid.getSelectedItemPosition();		
		boolean saveCallerIdData = (selectedPosition == 0);
		stationDetailsBean.setSaveCallerIDData(saveCallerIdData);
		
		// Rejects turning the virtual drawer on when the bean had it off and already holds a
		// non-virtual register drawer code above 0. The checkbox is unchecked, the virtual code is
		// zeroed, an error dialog is shown, and the partly updated bean is persisted before
		// returning.
		if(!stationDetailsBean.isEnableVirtualDrawer() && stationDetailsBean.getRegisterDrawerCodeNoVitrtual() > 0 && setup_enable_virtualdrawer.isChecked())
		{
			setup_enable_virtualdrawer.setChecked(false);
			stationDetailsBean.setVirtualRegisterDrawerCode(0);
			GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(this, getString(R.string.setup_station_general_settings_vd_error));
			dialog.setTitle(getString(R.string.setup_station_error_title));
			dialog.showErrorIcon();
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), (View.OnClickListener) null);
			dialog.show();
			StationConfigSession.persistStationBean();
			return;
		}
		else if(setup_enable_virtualdrawer.isChecked() && setup_virtualdrawer_id.getText().toString().length() < 13 && setup_virtualdrawer_id.getText().toString().length() > 0)
		{
			setup_enable_virtualdrawer.setChecked(false);
			stationDetailsBean.setVirtualRegisterDrawerCode(0);
			GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(this, getString(R.string.setup_station_general_settings_vd_id_error));
			dialog.setTitle(getString(R.string.setup_station_error_title));
			dialog.showErrorIcon();
			dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), (View.OnClickListener) null);
			dialog.show();
			StationConfigSession.persistStationBean();
			return;
		}
		else
		{
			// Only this branch writes the enable flag; turning it off also zeroes the virtual
			// register drawer code.
			stationDetailsBean.setEnableVirtualDrawer(setup_enable_virtualdrawer.isChecked());
			if(!stationDetailsBean.isEnableVirtualDrawer())
			{
				stationDetailsBean.setVirtualRegisterDrawerCode(0);
			}
		}
		
		
		/*New Attributes Ends*/	
		
		CheckBox screenSaverEnabled = (CheckBox)findViewById(R.id.screensaver_enabled_1);
		Button  screensaver_file = (Button)findViewById(R.id.screensaver_file_1);
		Spinner screenSaverDuration = (Spinner)findViewById(R.id.screensaver_duration_1);
		
		stationDetailsBean.setScreenSaverEnabled(screenSaverEnabled.isChecked());
		// The path comes from fullPaths, not from the button text, which holds only the file name.
		stationDetailsBean.setScreenSaverPath(fullPaths.get(1));
		stationDetailsBean.setScreenSaverIdleTimePosition(screenSaverDuration.getSelectedItemPosition());
		// Written only on this path, after validation, so an ID rejected above never reaches the
		// bean.
		stationDetailsBean.setVirtualDrawerLicenseID(setup_virtualdrawer_id.getText().toString());
		Spinner setup_station_timeclock = (Spinner)findViewById(R.id.setup_station_timeclock);
		stationDetailsBean.setTimeClockMgmtType(setup_station_timeclock.getSelectedItemPosition());
		// The bean is persisted locally first; then the session's cloud station details are handed
		// to the background connector.
		StationConfigSession.persistStationBean();
		CloudServicesBackground webServiceConnector = WebServiceConnector.getWebServiceConnectorBackground(true);
		webServiceConnector.saveStationProfileThreaded(StationConfigSession.getCloudStationDetailsBean());
		OEZCloudPOSApplication app = (OEZCloudPOSApplication)getApplicationContext();
		// The three application timers are reset only after the new settings are persisted, so
		// they are restarted with the bean already updated.
		app.setTimer();
		app.setFuturePrintTimer();
		app.setRegisterDrawerAutoCloseTimer();
		Toast.makeText(getBaseContext(),getString(R.string.setup_station_save),Toast.LENGTH_LONG).show();;
		finish();
	
	}
	/**
	 * The back key is handled on release by delegating to onBackPressed and returning true so the
	 * event is consumed; every other key goes to the default handling.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			onBackPressed();
			return true;
		}
		
		return super.onKeyUp(keyCode, event);
	}
	
	/**
	 * Leaves without saving, so control changes and any newly picked screen saver file are lost.
	 */
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		finish();
	}
	
	/* Screen Saver code starts*/
	private String getImageVideoName(String imageVideoPath) {
		
		// Returns the part after the last slash. Examples: null gives an empty string,
		// "/media/a.mp4" gives "a.mp4", a path with no slash comes back whole, and "/media/" comes
		// back unchanged because nothing follows the slash.
		String imageVideoName = "";
		
		if (imageVideoPath != null)
			imageVideoName = imageVideoPath;
		
		int beginIndex = imageVideoName.lastIndexOf("/");
		
		if (beginIndex >= 0) {
			if ((beginIndex + 1) < imageVideoName.length())
				imageVideoName = imageVideoName.substring(beginIndex + 1);
		}
		
		return imageVideoName;

	}
	public void selectImageOrVideo(View target) {
	
		// The video media type is passed to the picker helper, and the result arrives in
		// onActivityResult under PICK_MEDIA_ID.
		Intent imageorVideoIntent = MediaPickerUtil.getPickImageIntent(this, MediaPickerUtil.MEDIATYPE_VIDEO);
		startActivityForResult(imageorVideoIntent, PICK_MEDIA_ID);
	
	}
	/**
	 * Holds full screen saver paths by slot, and the code here uses only key 1. It is created with
	 * the instance, before onCreate, so it is ready when initializeSetupSettings seeds it even
	 * though it is declared further down.
	 */
	private Map<Integer, String> fullPaths = new HashMap<Integer, String>(11, (float)1.0);

	@Override
	protected void onActivityResult(int requestCode,int resultCode, Intent data) {
		
		switch(requestCode) {
		
			case PICK_MEDIA_ID:
				// resultCode and data go to the helper, and its return value is stored as-is, so
				// whatever it returns for a cancelled pick replaces the current path.
				String file = MediaPickerUtil.getImagePathFromResult(this, resultCode, data);
				fullPaths.put(1, file);
				((Button)findViewById(R.id.screensaver_file_1)).setText(getImageVideoName(file));
				break;
			// Any other request code clears both the stored path and the button label.
			default:
				Log.e("BLANK-->","");
				fullPaths.put(1, "");
				((Button)findViewById(R.id.screensaver_file_1)).setText("");
				break;
		}
	}
	
	public void processMediaPreview(View target)
	{
		String file = fullPaths.get(1);
		// A missing or blank path does nothing; otherwise the full path is passed to the viewer
		// under the ImageFileNamePath extra.
		if(file != null && file.trim().length() > 0)
		{
			Intent intent = new Intent(this, MediaViewerActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("ImageFileNamePath", file);
			startActivity(intent);
			overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);						
		}
		
	}
	/* Screen Saver code ends */

}
