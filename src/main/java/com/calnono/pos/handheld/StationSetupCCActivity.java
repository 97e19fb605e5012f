/*
 * Shows the station's credit-card settings from the shared StationDetailsBean in spinners and text
 * fields, lets the user choose who is responsible for tips for dine-in, takeout and delivery, and
 * on Save copies everything back onto the bean, persists it, resets the batch-out timer and sends
 * the station profile to the cloud in the background. The three tip fields are shared state:
 * onCreate fills them, the selection dialog changes them and only the Save handler writes them to
 * the bean. A second button starts an EMV parameter download, either through the PAX manager on a
 * worker thread or through the cloud payment service, whose callbacks go to EMVParamUpdateTask. A
 * ping check tests the entered address on a timer thread and posts the latency back to the UI.
 */
package com.calnono.pos.handheld;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.payment.PAXPOSLinkCreditCardTransMgr;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CloudServicesTranPaymentAndKiosk;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.services.CreditCardRequest;
import com.calnono.pos.cloud.services.CreditCardResponseBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.services.CloudServicesBackground;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.TimeLimitedCodeBlock;
import com.calnono.pos.customviews.EmployeeViewAdapter;

import java.text.MessageFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Reads the session StationDetailsBean into the controls once in onCreate and writes it back only
 * from the Save handler, so edits are lost if the screen is closed any other way.
 */
public class StationSetupCCActivity extends BasicActivity
{
	private EditText			etMacAddr;
	private EditText			etTranCloudDeviceID;
	/**
	 * Tip-responsibility codes: 0 means not set, 1 to 3 select fixed string labels, and any other
	 * value is treated as an employee code and looked up in the database.
	 */
	private	long				tipEmployeeDineIn		= 0;
	private	long				tipEmployeeTakeout		= 0;
	private	long				tipEmployeeDelivery		= 0;
	/**
	 * Fetched in onCreate and fetched again by the click handlers when null, so they never call it
	 * before it exists.
	 */
	private	SQLDatabaseHelper	sqlDatabaseHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
        setContentView(R.layout.activity_setup_ccsetup);

    	// The same session bean object is read here and fetched again and modified in the Save
    	// handler.
    	StationDetailsBean	stationBean = StationConfigSession.getStationDetailsBean();
        
		etMacAddr = (EditText)findViewById(R.id.setup_cc_macaddress);
        etMacAddr.setText(stationBean.ccTerminalMacAddress);
		((Spinner)findViewById(R.id.setup_cc_trancloudprompt)).setSelection(stationBean.ccPromptForTip ? 1 : 0);
        Spinner	typeSpinner = ((Spinner)findViewById(R.id.setup_cc_typeprompt));
        // The processor type is stored as the raw spinner position, so the order of the spinner
        // entries must stay in step with the stored values.
        typeSpinner.setSelection(stationBean.ccProcessorType);
		((Spinner)findViewById(R.id.setup_cc_trancloudprompt_signature)).setSelection(stationBean.ccPromptForSignature ? 1 : 0);
		((Spinner)findViewById(R.id.setup_cc_autobatch)).setSelection(stationBean.ccAutoBatchTime);
		
		//Digital Signature
		((Spinner)findViewById(R.id.setup_cc_trancloudprompt_digitalsignature)).setSelection(stationBean.getCreditCardScreenSignature()? 1 : 0);
		((Spinner)findViewById(R.id.setup_cc_trancloud_print)).setSelection(stationBean.ccAutoPrintReceipt ? 1 : 0);
		((Spinner)findViewById(R.id.setup_cc_opendrawer_tip)).setSelection(stationBean.openDrawerOnDualScreenTip ? 1 : 0);
		
		((Spinner)findViewById(R.id.setup_cc_supported_trans)).setSelection(stationBean.getCcSupportedOperations());
		((Spinner)findViewById(R.id.setup_cc_dinein_print)).setSelection(stationBean.getPrintCountCreditCardForDinein());
		((Spinner)findViewById(R.id.setup_cc_takeout_print)).setSelection(stationBean.getPrintCountCreditCardForTakeout());
		((Spinner)findViewById(R.id.setup_cc_delivery_print)).setSelection(stationBean.getPrintCountCreditCardForDelivery());
		
		// This field holds the text that processPingCCDevice later checks as an IPv4 address.
		etTranCloudDeviceID = (EditText)findViewById(R.id.setup_cc_trancloudid);
        etTranCloudDeviceID.setText(stationBean.ccTranCloudDeviceID);
        ((TextView)findViewById(R.id.setup_cc_instr)).setText(Html.fromHtml(getString(R.string.setup_cc_instr)));
        
        sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
		tipEmployeeDineIn = stationBean.tipsDineInEmp;
		tipEmployeeTakeout = stationBean.tipsTakeoutEmp;
		tipEmployeeDelivery = stationBean.tipsDeliveryEmp;

		sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
		// Defaults when no tip responsibility has been set
		if (tipEmployeeDineIn == 0)
			tipEmployeeDineIn = 2;
		if (tipEmployeeTakeout == 0)
			tipEmployeeTakeout = 1;
		if (tipEmployeeDelivery == 0)
			tipEmployeeDelivery = 3;
		
		// The label is chosen from the code, for example dine-in code 2 formats
		// setup_cc_tip_resp_di_default with the default2 string, while a code such as 57 falls
		// through to the employee lookup.
		if (tipEmployeeDineIn == 1)
			((TextView)findViewById(R.id.setup_cc_tip_dinein)).setText(MessageFormat.format(getString(R.string.setup_cc_tip_resp_di_default),
					getString(R.string.setup_cc_tip_resp_default1)));
		else if (tipEmployeeDineIn == 2)
			((TextView)findViewById(R.id.setup_cc_tip_dinein)).setText(MessageFormat.format(getString(R.string.setup_cc_tip_resp_di_default),
					getString(R.string.setup_cc_tip_resp_default2)));
		else if (tipEmployeeDineIn == 3)
			((TextView)findViewById(R.id.setup_cc_tip_dinein)).setText(MessageFormat.format(getString(R.string.setup_cc_tip_resp_di_default),
					getString(R.string.setup_cc_tip_resp_default3)));
		else
		{
			// A code that matches no stored employee shows the invalid label but is kept in the
			// field, so Save writes it back unchanged.
			CloudEmployeeBean bean = sqlDatabaseHelper.getEmployeeBean(tipEmployeeDineIn);
			if (bean == null)
			{
				((TextView)findViewById(R.id.setup_cc_tip_dinein)).setText(MessageFormat.format(getString(R.string.setup_cc_tip_resp_di_default), getString(R.string.setup_cc_tip_resp_invalid)));
			} else
				((TextView)findViewById(R.id.setup_cc_tip_dinein)).setText(MessageFormat.format(getString(R.string.setup_cc_tip_resp_di_default), bean.getEmpName()));
		}

		// Same mapping as dine-in, using the takeout format string.
		if (tipEmployeeTakeout == 1)
			((TextView)findViewById(R.id.setup_cc_tip_takeout)).setText(MessageFormat.format(getString(R.string.setup_cc_tip_resp_to_default),
					getString(R.string.setup_cc_tip_resp_default1)));
		else if (tipEmployeeTakeout  == 2)
			((TextView)findViewById(R.id.setup_cc_tip_takeout)).setText(MessageFormat.format(getString(R.string.setup_cc_tip_resp_to_default),
					getString(R.string.setup_cc_tip_resp_default2)));
		else if (tipEmployeeTakeout  == 3)
			((TextView)findViewById(R.id.setup_cc_tip_takeout)).setText(MessageFormat.format(getString(R.string.setup_cc_tip_resp_to_default),
					getString(R.string.setup_cc_tip_resp_default3)));
		else
		{
			CloudEmployeeBean bean = sqlDatabaseHelper.getEmployeeBean(tipEmployeeTakeout);
			if (bean == null)
			{
				((TextView)findViewById(R.id.setup_cc_tip_takeout)).setText(MessageFormat.format(getString(R.string.setup_cc_tip_resp_to_default), 
						getString(R.string.setup_cc_tip_resp_invalid)));
			} else
				((TextView)findViewById(R.id.setup_cc_tip_takeout)).setText(MessageFormat.format(getString(R.string.setup_cc_tip_resp_to_default), bean.getEmpName()));
		}

		// Same mapping as dine-in, using the delivery format string.
		if (tipEmployeeDelivery == 1)
			((TextView)findViewById(R.id.setup_cc_tip_delivery)).setText(MessageFormat.format(getString(R.string.setup_cc_tip_resp_dl_default),
					getString(R.string.setup_cc_tip_resp_default1)));
		else if (tipEmployeeDelivery == 2)
			((TextView)findViewById(R.id.setup_cc_tip_delivery)).setText(MessageFormat.format(getString(R.string.setup_cc_tip_resp_dl_default),
					getString(R.string.setup_cc_tip_resp_default2)));
		else if (tipEmployeeDelivery == 3)
			((TextView)findViewById(R.id.setup_cc_tip_delivery)).setText(MessageFormat.format(getString(R.string.setup_cc_tip_resp_dl_default),
					getString(R.string.setup_cc_tip_resp_default3)));
		else
		{
			CloudEmployeeBean bean = sqlDatabaseHelper.getEmployeeBean(tipEmployeeDelivery);
			if (bean == null)
			{
				((TextView)findViewById(R.id.setup_cc_tip_delivery)).setText(MessageFormat.format(getString(R.string.setup_cc_tip_resp_dl_default), 
						getString(R.string.setup_cc_tip_resp_invalid)));
			} else
				((TextView)findViewById(R.id.setup_cc_tip_delivery)).setText(MessageFormat.format(getString(R.string.setup_cc_tip_resp_dl_default), bean.getEmpName()));
		}
		
		((Button)findViewById(R.id.setup_conn_save)).setOnClickListener(
        		new View.OnClickListener()
        		{
					// Every control is copied onto the bean before persistStationBean is called,
					// so the stored record holds the values on screen at the moment of the tap.
					public void onClick(View v)
					{
				    	StationDetailsBean	stationBean = StationConfigSession.getStationDetailsBean();

				    	// The address and device ID are trimmed, so surrounding spaces typed by
				    	// the user are not stored.
				    	stationBean.ccTerminalMacAddress = etMacAddr.getText().toString().trim();
				    	stationBean.ccTranCloudDeviceID = etTranCloudDeviceID.getText().toString().trim();
				    	stationBean.ccPromptForTip = ((Spinner)findViewById(R.id.setup_cc_trancloudprompt)).getSelectedItemPosition() != 0;
				    	Spinner		typeSpinner = ((Spinner)findViewById(R.id.setup_cc_typeprompt));
				    	stationBean.ccProcessorType = typeSpinner.getSelectedItemPosition();
				    	stationBean.ccPromptForSignature = ((Spinner)findViewById(R.id.setup_cc_trancloudprompt_signature)).getSelectedItemPosition() != 0;
				    	stationBean.ccAutoBatchTime = ((Spinner)findViewById(R.id.setup_cc_autobatch)).getSelectedItemPosition();
				    	stationBean.setCreditCardScreenSignature(((Spinner)findViewById(R.id.setup_cc_trancloudprompt_digitalsignature)).getSelectedItemPosition() != 0);
				    	stationBean.ccAutoPrintReceipt = ((Spinner)findViewById(R.id.setup_cc_trancloud_print)).getSelectedItemPosition() != 0;
				    	stationBean.openDrawerOnDualScreenTip = ((Spinner)findViewById(R.id.setup_cc_opendrawer_tip)).getSelectedItemPosition() == 1;
				    	stationBean.setCcSupportedOperations(((Spinner)findViewById(R.id.setup_cc_supported_trans)).getSelectedItemPosition());
				    	stationBean.setPrintCountCreditCardForDinein(((Spinner)findViewById(R.id.setup_cc_dinein_print)).getSelectedItemPosition());
				    	stationBean.setPrintCountCreditCardForTakeout(((Spinner)findViewById(R.id.setup_cc_takeout_print)).getSelectedItemPosition());
				    	stationBean.setPrintCountCreditCardForDelivery(((Spinner)findViewById(R.id.setup_cc_delivery_print)).getSelectedItemPosition());
				    	
						// These include the defaults from onCreate, so the first save of a station
						// with no tip settings writes 2, 1 and 3.
						stationBean.tipsDineInEmp = tipEmployeeDineIn;
						stationBean.tipsTakeoutEmp = tipEmployeeTakeout;
						stationBean.tipsDeliveryEmp = tipEmployeeDelivery;

				    	StationConfigSession.persistStationBean();
				    	((OEZCloudPOSApplication)getApplicationContext()).setBatchOutTimer();

				    	CloudServicesBackground wsc = WebServiceConnector.getWebServiceConnectorBackground(true);
						wsc.saveStationProfileThreaded(StationConfigSession.getCloudStationDetailsBean());

				        Toast.makeText(getBaseContext(), getString(R.string.setup_station_save), Toast.LENGTH_LONG).show();

						finish();
					}
        		});
		
		((Button)findViewById(R.id.setup_emv_paramdownload)).setOnClickListener(
				new View.OnClickListener()
        		{
					// Chooses between two download paths based on the payment driver code from the
					// database.
					public void onClick(View v)
					{
						if(sqlDatabaseHelper == null) {
							sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext()); 
						}
						
						if(sqlDatabaseHelper.getPaymentDriverCD() == 3) {
							CloudSystemAttributesBean sysAttrBean = sqlDatabaseHelper.getSystemAttributes();
							// LinkedHashMap keeps the options in the order they appear in the
							// string; the capacity of 5 only sizes the table and does not limit
							// it.
							final Map<String,String> myVARKeyValues  = new LinkedHashMap<String, String>(5);
							
							String paymentOpts = sysAttrBean.getPaymentOther();
							String mapKey = null;
							String mapValue = null;
							
							// Example: "a=1;;b=2;c;a=9" yields {a=9, b=2}. Empty parts are skipped
							// by StringTokenizer, "c" has no value and is dropped, and the
							// repeated key a takes its last value while keeping its first
							// position.
							if(paymentOpts != null && paymentOpts.trim().length() > 0) {
								// Options are stored as key=value pairs separated by ';'
								StringTokenizer stringTokenizer = new StringTokenizer(paymentOpts, ";");
								
								while(stringTokenizer.hasMoreTokens()) {
									StringTokenizer stringTokenizerKV = new StringTokenizer(stringTokenizer.nextToken(), "=");
									// Because StringTokenizer joins runs of delimiters, "k==v"
									// still gives key k and value v, and in "k=v=w" the part w is
									// ignored.
									mapKey = stringTokenizerKV.hasMoreTokens()?stringTokenizerKV.nextToken():null;
									mapValue = stringTokenizerKV.hasMoreTokens()?stringTokenizerKV.nextToken():null;
									
									if(mapKey != null && mapValue != null) {
										myVARKeyValues.put(mapKey, mapValue);
									}
								}

								if(myVARKeyValues != null && myVARKeyValues.size() > 0) {
									// setVAR runs on a plain thread, off the UI thread, and no
									// result or error from it is reported back to the screen.
									Thread setVARThread = new Thread(new Runnable() {
										
										@Override
										public void run() {

											StationDetailsBean	stationBean = StationConfigSession.getStationDetailsBean();											
											// The ID is read from the session bean when the thread
											// runs, so it reflects the last saved settings and not
											// text still unsaved in the fields.
											String clientTrxId = stationBean.ccTranCloudDeviceID+ ";" + stationBean.ccTerminalMacAddress;	
											PAXPOSLinkCreditCardTransMgr.getInstance().setVAR(myVARKeyValues, clientTrxId);
											
										}
									});

									setVARThread.start();
								}
							}
						} else {
							// Any other driver code sends a cloud credit-card request that carries
							// the same deviceID;macAddress string.
							CreditCardRequest creditCardRequest;
							try {
								creditCardRequest = new CreditCardRequest();
								StationDetailsBean	stationBean = StationConfigSession.getStationDetailsBean();
								String clientTrxId = stationBean.ccTranCloudDeviceID + ";" + stationBean.ccTerminalMacAddress;
								creditCardRequest.setOtherInformation(clientTrxId);
								creditCardRequest.setRequestType(7);
								
								CloudServicesTranPaymentAndKiosk paymentService = WebServiceConnector.getCloudTranPaymentService(false, 180);
								// The handler is set before the async call, so EMVParamUpdateTask
								// receives the start, finish and error callbacks for this request.
								paymentService.setEventHandler(new EMVParamUpdateTask());
								paymentService.processCreditCardRequestAsync2(creditCardRequest, StationSetupCCActivity.this);
								
							} catch (Exception ex) {
								Log.e("Param Error", ex.getMessage());
							}
						}						
					}
				});
		
	}
	
	/**
	 * Uses the View-argument signature of a click handler and simply closes the screen without
	 * saving.
	 */
	public void closeDialog(View view)
	{
		finish();
	}
	
	@Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// The back key is handled on key-up and returns true, so the event is consumed and does
		// not reach the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			onBackPressed();
			return true;
		}

    	return super.onKeyUp(keyCode, event);
    } 

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		
		finish();
	}

	/**
	 * Checks the address typed in the device ID field, not the saved value, and reports a bad
	 * address at once without starting a thread.
	 */
	public void processPingCCDevice(View view)
	{
		final String ipAddress = etTranCloudDeviceID.getText().toString();
		
		if (MobileUtils.isValidInet4Address(ipAddress))
		{
			// Show loading message box while the ping is happening
			final ProgressDialog pingProgressDialog = new PrecisionProgressDialog(StationSetupCCActivity.this);
			pingProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			pingProgressDialog.setMessage(MessageFormat.format(getString(R.string.setup_cc_ping_progress), ipAddress));
			pingProgressDialog.setIndeterminate(true);
			pingProgressDialog.setCancelable(false);
			((TextView)findViewById(R.id.ccsetup_pingresults)).setText("");	// Clear ping results

			// Schedule a new thread to process the ping
			final Timer	job = new Timer();
			job.schedule(
					new TimerTask()
					{
						@Override
						public void run()
						{
							// In another thread
							try
							{
								TimeLimitedCodeBlock.runWithTimeout(
										new Runnable()
										{
											public void run()
											{
												// A latency of exactly 0.0 is treated as an
												// unreachable device and shown as an error; any
												// other value is formatted into the results text.
												final double	pingResults = ((OEZCloudPOSApplication)getApplicationContext()).pingGetLatency(ipAddress);
												// Once in foreground
												runOnUiThread(
														new Runnable()
														{
															@Override
															public void run()
															{
																pingProgressDialog.dismiss();

																if (pingResults == 0.0)
																	displayErrorMessage(MessageFormat.format(getString(R.string.setup_cc_ping_err), ipAddress));
																else
																	((TextView)findViewById(R.id.ccsetup_pingresults)).setText(MessageFormat.format(
																			getString(R.string.setup_cc_ping_results), pingResults));
															}
														});
											}
										}, 30000L, TimeUnit.MILLISECONDS);
							}
							catch(Exception ex)
							{
								displayErrorMessage(MessageFormat.format(getString(R.string.setup_cc_ping_err), ipAddress));
								pingProgressDialog.dismiss();
							}
							finally
							{
								// Cancelling in finally stops the Timer's thread after its single
								// task, whether the ping succeeded or failed.
								job.cancel();
							}
						}
					}, 1000L);

			// Because the task starts 1000 ms after scheduling, the dialog is shown before the
			// task can dismiss it.
			pingProgressDialog.show();
		}
		else
		{
			displayErrorMessage(MessageFormat.format(getString(R.string.setup_cc_invalid_ip), ipAddress));
		}
	}
	
	public void processTipResponsibilityDialog(View view)
	{
		if (sqlDatabaseHelper == null)
		{
			sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext()); 
		}

		// An empty or null employee list ends with a notice, so the dialog is only built when at
		// least one real employee exists.
		final List<CloudEmployeeBean>	listObjects = sqlDatabaseHelper.getAllEmployees(Long.MAX_VALUE);
		if (listObjects == null || listObjects.size() == 0)
		{
			// Warn the user there are no employees
			GenericCustomDialogKiosk	tmpDialog = new GenericCustomDialogKiosk(this, getString(R.string.employees_no_msg), true);
			tmpDialog.showErrorIcon();
			tmpDialog.setTitle(getString(R.string.notification));
			tmpDialog.show();
			
			return;
		}
		
		// Add the standard responsible parties; the third one only for delivery
		final CloudEmployeeBean		emp1 = new CloudEmployeeBean();
		final CloudEmployeeBean		emp2 = new CloudEmployeeBean();
		final CloudEmployeeBean		emp3 = new CloudEmployeeBean();

		emp1.setEmployeeCD(1);
		emp2.setEmployeeCD(2);
		emp3.setEmployeeCD(3);
		emp1.setOccupiedTableColor("#b2cddf");
		emp2.setOccupiedTableColor("#b2cddf");
		emp3.setOccupiedTableColor("#b2cddf");
		emp1.setEmpName(getString(R.string.setup_cc_tip_resp_default1));
		emp2.setEmpName(getString(R.string.setup_cc_tip_resp_default2));
		emp3.setEmpName(getString(R.string.setup_cc_tip_resp_default3));
		
		// Item positions in the click handler index this combined list; for delivery with
		// employees E1 and E2 the list is [1, 2, 3, E1, E2], so tapping position 3 selects E1.
		listObjects.add(0, emp1);
		listObjects.add(1, emp2);
		if (view.getId() == R.id.setup_cc_tip_delivery)
			listObjects.add(2, emp3);

		// Localized label
		final String		empResp;
		// Any view ID other than dine-in or takeout uses the delivery format.
		if (view.getId() == R.id.setup_cc_tip_dinein)
			empResp = getString(R.string.setup_cc_tip_resp_di_default);
		else if (view.getId() == R.id.setup_cc_tip_takeout)
			empResp = getString(R.string.setup_cc_tip_resp_to_default);
		else
			empResp = getString(R.string.setup_cc_tip_resp_dl_default);
		// Labels for all employees
		for (CloudEmployeeBean eachEmp : listObjects)
			eachEmp.setEmpName(MessageFormat.format(empResp, eachEmp.getEmpName().toUpperCase()));
		
		final GenericCustomDialogKiosk employeeSelDialog = new GenericCustomDialogKiosk(StationSetupCCActivity.this);

		// The tapped view's ID is captured in a final local so the item listener can tell which
		// order type to update.
		final int	outerViewID = view.getId();
	    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View view1 = inflater.inflate(R.layout.dialog_listviewcontent, null);
	    ListView customListView = (ListView) view1.findViewById(R.id.dialog_listview);
	    customListView.setAdapter(new EmployeeViewAdapter(StationSetupCCActivity.this, listObjects));
	    customListView.setOnItemClickListener(
	    		new ListView.OnItemClickListener()
	    		{
	    			@Override
	    			public void onItemClick(AdapterView<?> a, View v, int i, long k)
	    			{
	    				// The dialog closes first and the chosen code is then stored only in the
	    				// field; it is not saved until the Save button is tapped.
	    				employeeSelDialog.dismissDialog();

	    				// Store the selected employee for the tapped order type
	    				if (outerViewID == R.id.setup_cc_tip_dinein)
	    				{
	    					tipEmployeeDineIn = listObjects.get(i).getEmployeeCD();
	    					((TextView)findViewById(R.id.setup_cc_tip_dinein)).setText(listObjects.get(i).getEmpName());
	    				}
	    				else if (outerViewID == R.id.setup_cc_tip_takeout)
	    				{
	    					tipEmployeeTakeout = listObjects.get(i).getEmployeeCD();
	    					((TextView)findViewById(R.id.setup_cc_tip_takeout)).setText(listObjects.get(i).getEmpName());
	    				}
	    				else
	    				{
	    					tipEmployeeDelivery = listObjects.get(i).getEmployeeCD();
	    					((TextView)findViewById(R.id.setup_cc_tip_delivery)).setText(listObjects.get(i).getEmpName());
	    				}
	    			}
	    		});

		
		// Action buttons are hidden, so the dialog closes only by tapping a list item or by the
		// dialog's own dismissal.
		employeeSelDialog.setTitle(getString(R.string.recall_select_employee));
    	employeeSelDialog.setCustomContent(view1);
    	employeeSelDialog.hideActionButtons();
    	employeeSelDialog.show();
	}

	/**
	 * Receives the cloud service callbacks and moves each UI step onto the UI thread;
	 * progressDialog is created in startedRequest and dismissed by whichever of the later
	 * callbacks runs while it is showing.
	 */
	private class EMVParamUpdateTask implements WSDLServiceEvents
	{
		private ProgressDialog	progressDialog;

		public EMVParamUpdateTask()
		{
		}

		@Override
		public void startedRequest()
		{
			// The dialog is not cancelable, so it stays up until a finish, error or end callback
			// dismisses it.
			runOnUiThread(
					new Runnable()
					{
						public void run()
						{
							progressDialog = new PrecisionProgressDialog(StationSetupCCActivity.this);
							progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
							progressDialog.setMessage(getString(R.string.cc_emv_download));
							progressDialog.setIndeterminate(true);
							progressDialog.setCancelable(false);
							progressDialog.show();
						}
					});
		}

		@Override
		public void requestFinished(String requestTag, Object result)
		{
			// A null result shows a generic error, an unsuccessful one shows its result message,
			// and only a successful one shows the updated toast.
			final CreditCardResponseBean	response = (CreditCardResponseBean)result;

			runOnUiThread(new Runnable()
			{
				public void run()
				{
					if (response == null)
					{
						displayErrorMessage(null, false);
					}
					else if (!response.isSuccess())
					{
						displayErrorMessage(response.getResultMessage(), false);
					}else{
						Toast.makeText(getBaseContext(), getString(R.string.setup_cc_updated), Toast.LENGTH_LONG).show();
					}

					// The isDestroyed check skips dismissing when the activity has already been
					// destroyed, and any exception from dismiss is ignored.
					if (!isDestroyed() && progressDialog.isShowing())
					{
						try
						{
							progressDialog.dismiss();
						}
						catch(Exception dismExt_e) {}
					}
				}
			});
		}

		@Override
		public void finishedWithException(Exception ex)
		{
			runOnUiThread(new Runnable()
			{
				public void run()
				{
					// The null check covers a callback arriving when no dialog was created, and
					// isShowing prevents a second dismiss when several callbacks run.
					if (!isDestroyed() && progressDialog != null && progressDialog.isShowing())
					{
						try
						{
							progressDialog.dismiss();
						}
						catch(Exception dismExt_e) {}
					}
					// The error is shown after the dialog is dismissed, with true as its second
					// argument, while the other callbacks pass false.
					displayErrorMessage(null, true);
				}
			});
		}

		@Override
		public void endedRequest()
		{
			runOnUiThread(new Runnable()
			{
				public void run()
				{
					// endedRequest only dismisses the dialog, so it does the right thing whether
					// or not an earlier callback already closed it.
					if (!isDestroyed() && progressDialog != null && progressDialog.isShowing())
					{
						try
						{
							progressDialog.dismiss();
						}
						catch(Exception dismExt_e) {}
					}
				}
			});
		}
	}

}
