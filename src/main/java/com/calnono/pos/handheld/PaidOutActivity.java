/*
 * Lets an employee record a paid out of cash from a register bank. The employee keys an amount on
 * an on-screen or Bluetooth keypad, then picks a payee, a description and a paid out type, and
 * submits it to the cloud service. The amount is built digit by digit as a whole number of cents
 * in strCurrentCurrency and currentCurrency, and is committed to enteredAmount only when OK is
 * pressed. processDoneRequest validates the form, packs everything into a BankAdjustmentBean held
 * in a field, and sends it asynchronously. The inner PaidOutTask handles the callbacks: it shows
 * progress, offers to force the paid out on a low balance warning, and on success prints a receipt
 * and shows a timed confirmation.
 */
package com.calnono.pos.handheld;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.print.PrinterUtility;
import com.calnono.pos.cloud.services.BankAdjustmentBean;
import com.calnono.pos.cloud.services.BankAdjustmentResultBean;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ConfirmationCompleteDialog;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.InputCallbackInterface;
import com.calnono.pos.cloud.utils.InputTextDialog;
import com.calnono.pos.cloud.utils.KeyInputDeviceCallbackController;
import com.calnono.pos.cloud.utils.MobileResourceBundle;
import com.calnono.pos.cloud.utils.MobileResources;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.customviews.EmployeeViewAdapter;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;

import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/** 
* Paid out screen
*
**/
public class PaidOutActivity extends BasicActivity 
{		
	/**
	 * Amount being keyed in, as a whole number of cents; updateDisplay divides it by 100, so 1234
	 * shows as 12.34 in the locale's currency format.
	 */
	private int currentCurrency = 0;
	/**
	 * Digits typed so far, the text form of currentCurrency; it is kept empty rather than "0" so
	 * leading zeros never pile up, and the keypad listener caps it at seven digits.
	 */
	private String strCurrentCurrency = "";
	private NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();	
	private TextView tvCurrency;
	private TextView tvMainCurrency;
	private TextView tvTitle;
	
	private TextView tvPayee;
	private TextView tvDescription;
	private TextView tvPaidOutType;
	
	private View vCustomCashContainer;
	private View vMainContainer;
	private View vPaidOutActionPanel;
	
	private ButtonOnClickListener buttonListener;
	/**
	 * Amount committed by the OK button, in currency units; validateFormFields and
	 * processDoneRequest read this and not currentCurrency, so digits typed without pressing OK
	 * are not submitted.
	 */
	private double enteredAmount;	
	private long employeeCD;
	private String employeeName;
	private long bankCode;
	private boolean isSmallScreen;
	private KeyInputDeviceCallbackController cardSwipeCallback;
	/**
	 * Set to true only by the Yes button of the low-balance confirmation and sent with the bean;
	 * once set it stays true for any later submission from this screen.
	 */
	private boolean forceTransaction = false;
	/**
	 * Kept as a field because PaidOutTask reads the submitted bean when the result arrives, to
	 * compare its drawer code, print it and show its payee and amount.
	 */
	private BankAdjustmentBean bankAdjustmentBean;	
	
	/**
	 * Paid out type code 0 to 4, matching the row tags built in processPaidOutType; 1 is the only
	 * code that also sets payeeCD.
	 */
	private int paidOutType = 0;//normal 
	/**
	 * Employee code of the chosen employee when the type is 1, otherwise 0.
	 */
	private int payeeCD = 0;
	private ArrayList<String> payees;
	private SQLDatabaseHelper sqlDatabaseHelper;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{		
		super.onCreate(savedInstanceState);
		
		isSmallScreen = isSmallScreen();
		
		// Missing extras fall back to 0 for the two codes and to null for the name and the payee
		// list; initializeView handles a null name and a null or empty list.
		employeeCD = getIntent().getLongExtra("employeecd", 0);
		employeeName = getIntent().getStringExtra("employeename");
		bankCode = getIntent().getLongExtra("bankcode", 0);		
		payees = (ArrayList<String>)getIntent().getSerializableExtra("payees");
		
		initializeView();
		
		// Obtained after the view is built; it is first used only when the employee list is opened
		// from the paid out type dialog.
		sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
	}
	
	/**Initialize the current view as well as the bindings for actual results
	 * 	 
	 */
	public void initializeView()
	{			
		// Small screens get a separate layout in which the amount is also shown in the title,
		// which updateDisplay fills only when isSmallScreen is set.
		if (isSmallScreen)
		{
			setContentView(R.layout.tablet_paidout_smallscreen);
		}
		else
		{
			setContentView(R.layout.tablet_paidout);
		}
		
		tvCurrency = (TextView)findViewById(R.id.cash_custom_enter);		
		tvMainCurrency = (TextView)findViewById(R.id.paidout_cash);
		tvTitle = (TextView)findViewById(R.id.paidout_title);
		vCustomCashContainer = findViewById(R.id.cash_custom_container);
		vMainContainer = findViewById(R.id.paid_out_container);
		vPaidOutActionPanel = findViewById(R.id.paidout_actionpanel);
				
		tvPayee = (TextView)findViewById(R.id.paidout_payee);
		tvDescription = (TextView)findViewById(R.id.paidout_descr);
		tvPaidOutType = (TextView)findViewById(R.id.paidout_type);
		
		TextView tvEmployeeName = (TextView)findViewById(R.id.paidout_employeename);					
		
		String strEmployeeName = employeeName;
		
		if (strEmployeeName == null)
		{
			strEmployeeName = "";
		}
		
		tvEmployeeName.setText(strEmployeeName);
		
		TextView tvCurrentDate = (TextView)findViewById(R.id.paidout_date);		
		tvCurrentDate.setText(MobileUtils.getCurrentDateHoursAsString());		
		
		// With no saved payee names the options control is hidden, since processPayeeList builds
		// its rows from payees.
		if (payees == null || payees.size() == 0)
		{
			findViewById(R.id.paidout_options).setVisibility(View.GONE);
		}
		
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMaximumFractionDigits(2);
		numberFormat.setMinimumFractionDigits(2);
		numberFormat.setGroupingUsed(false);
		
		// Shows the starting amount of zero before any key is pressed.
		updateDisplay();
		
		buttonListener = new ButtonOnClickListener();
		
		// The ten digit keys, OK and Clear share one listener that switches on the view id; the
		// Bluetooth keyboard callback also reaches it by clicking these same buttons.
		findViewById(R.id.dialog_0_button).setOnClickListener(buttonListener);
		findViewById(R.id.dialog_1_button).setOnClickListener(buttonListener);
		findViewById(R.id.dialog_2_button).setOnClickListener(buttonListener);
		findViewById(R.id.dialog_3_button).setOnClickListener(buttonListener);
		findViewById(R.id.dialog_4_button).setOnClickListener(buttonListener);
		findViewById(R.id.dialog_5_button).setOnClickListener(buttonListener);
		findViewById(R.id.dialog_6_button).setOnClickListener(buttonListener);
		findViewById(R.id.dialog_7_button).setOnClickListener(buttonListener);
		findViewById(R.id.dialog_8_button).setOnClickListener(buttonListener);
		findViewById(R.id.dialog_9_button).setOnClickListener(buttonListener);
		
		findViewById(R.id.dialog_ok_button).setOnClickListener(buttonListener);
		findViewById(R.id.dialog_clear_button).setOnClickListener(buttonListener);
		
		findViewById(R.id.cash_custom_container).setOnClickListener(buttonListener);
		
		setEmployeeAndNotificationBar();
	}	
			
	/**
	 * The keyboard callback is created once and reused on later resumes; it is registered and key
	 * tracking is enabled on each resume, before super.onResume runs.
	 */
	public void onResume()
	{
		if (cardSwipeCallback == null)
		{
			cardSwipeCallback = new KeyInputDeviceCallbackController()
			{
				@Override
				public void requestFinished(String result)
				{										
				}
				
				@Override
				public void processBTKeyboardSpecialEvent(boolean enterKey, boolean backKey, boolean clearKey)
				{
					// Hardware keys are ignored unless the keypad panel is showing, so typing
					// while the form is visible cannot change the amount.
					if (vCustomCashContainer.getVisibility() == View.VISIBLE)
					{						
						if (backKey)
						{
							// Back removes the last digit: "125" (1.25) becomes "12" (0.12);
							// removing the only digit leaves the value 0 and an empty string.
							if (strCurrentCurrency.length() > 0)
							{
								strCurrentCurrency = strCurrentCurrency.substring(0, strCurrentCurrency.length()-1);
								
								if (strCurrentCurrency.length() > 0)
								{
									currentCurrency = Integer.valueOf(strCurrentCurrency);
								}
								else
								{
									currentCurrency = 0;
								}
																
								if (currentCurrency == 0)
								{
									strCurrentCurrency = "";										
								}									
								
								updateDisplay();
							}
						}
						else if (enterKey)
						{
							// Enter and clear go through the on-screen buttons, so they follow
							// exactly the same code path as a tap.
							Button btnOK = (Button)findViewById(R.id.dialog_ok_button);
							btnOK.performClick();
						}
						else if (clearKey)
						{
							Button btnClear = (Button)findViewById(R.id.dialog_clear_button);
							btnClear.performClick();
						}						
					}										
				}
				
				public void processBTKeyboardEvent(String value)
				{			
					if (vCustomCashContainer.getVisibility() == View.VISIBLE)
					{
						// Each digit character clicks the matching keypad button; any other
						// character is ignored.
						if (value.equals("0"))
						{
							Button btn0 = (Button)findViewById(R.id.dialog_0_button);
							btn0.performClick();
						}
						else if (value.equals("1"))
						{
							Button btn1 = (Button)findViewById(R.id.dialog_1_button);
							btn1.performClick();
						}
						else if (value.equals("2"))
						{
							Button btn2 = (Button)findViewById(R.id.dialog_2_button);
							btn2.performClick();
						}
						else if (value.equals("3"))
						{
							Button btn3 = (Button)findViewById(R.id.dialog_3_button);
							btn3.performClick();
						}
						else if (value.equals("4"))
						{
							Button btn4 = (Button)findViewById(R.id.dialog_4_button);
							btn4.performClick();
						}
						else if (value.equals("5"))
						{
							Button btn5 = (Button)findViewById(R.id.dialog_5_button);
							btn5.performClick();
						}
						else if (value.equals("6"))
						{
							Button btn6 = (Button)findViewById(R.id.dialog_6_button);
							btn6.performClick();
						}
						else if (value.equals("7"))
						{
							Button btn7 = (Button)findViewById(R.id.dialog_7_button);
							btn7.performClick();
						}
						else if (value.equals("8"))
						{
							Button btn8 = (Button)findViewById(R.id.dialog_8_button);
							btn8.performClick();
						}
						else if (value.equals("9"))
						{
							Button btn9 = (Button)findViewById(R.id.dialog_9_button);
							btn9.performClick();
						}			
					}															
				}
			};
		}
				
		setTrackKeyCallbackController(cardSwipeCallback);
		setTrackKeyEvents(true);					
		
		super.onResume();		
	}
	
	private void updateDisplay()
	{
		// Converts cents to currency units for display, e.g. 5 becomes 0.05 and 150000 becomes
		// 1500.00.
		double currencyAmount = currentCurrency / 100.0;
		
		tvCurrency.setText(currencyFormat.format(currencyAmount));
		
		// At zero the main amount and the small-screen title are blanked rather than showing a
		// zero amount; the keypad field still shows the formatted zero.
		if (currencyAmount == 0)
		{
			tvMainCurrency.setText("");
			
			if (isSmallScreen)
			{
				tvTitle.setText("");
			}
		}
		else
		{
			if (isSmallScreen)
			{
				String value = getString(R.string.banking_paidout_amount_title);				 
				tvTitle.setText(MessageFormat.format(value, currencyFormat.format(currentCurrency / 100.0)));
			}
			
			tvMainCurrency.setText(currencyFormat.format(currentCurrency / 100.0));
		}
	}
	
	/**
	 * Swaps the form for the keypad panel; the OK case in ButtonOnClickListener swaps them back.
	 * The soft keyboard is hidden first so it does not cover the keypad.
	 */
	public void processCashAmount(View v)
	{
		MobileUtils.hideSoftKeyboard(this);
		
		vMainContainer.setVisibility(View.GONE);
		vPaidOutActionPanel.setVisibility(View.GONE);
		vCustomCashContainer.setVisibility(View.VISIBLE);				

		Animation animation = AnimationUtils.loadAnimation(this, R.anim.security_pull_up_from_bottom);
		vCustomCashContainer.startAnimation(animation);		
	}	
	
	public void processPayeeList(View v)
	{
		// One row per saved payee, tagged with the payee name, plus a final Cancel row.
		List<GenericDialogRowInterface> rows = new ArrayList<GenericDialogRowInterface>();
		
		for (String payee : payees)
		{
			rows.add(new GenericDialogRow(payee, R.drawable.icons_person, payee));
		}
		
		rows.add(new GenericDialogRow(getString(R.string.misc_Cancel), R.drawable.icons_cancel));
					
		final GenericCustomDialogKiosk paidOutTypeDialog = new GenericCustomDialogKiosk(this, rows, getString(R.string.banking_paidout_name_shortcut)); 
		
		paidOutTypeDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener()
		{			
			@Override
			public void onItemClick(AdapterView<?> parentAdapter, View view, int position, long id)
			{
				// The Cancel row is always last, so any position below count minus one is a payee,
				// whose name is read from the tag on the row's text view; every click, Cancel
				// included, closes the dialog.
				if (parentAdapter.getCount() > position + 1)
				{
					View tvText = view.findViewById(R.id.generic_dialog_text);
					
					String payeeTag = (String)tvText.getTag();					
										
					tvPayee.setText(payeeTag);															
				}
					
				paidOutTypeDialog.dismissDialog();				
			}
		});
		
		paidOutTypeDialog.show();
	}
	
	public void processPayee(View v)
	{
		// Opens the text prompt for the payee name, type 1.
		promptForInput(1);
	}
	
	public void processReason(View v)
	{
		// Opens the text prompt for the description, type 2.
		promptForInput(2);
	}
	
	public void processPaidOutType(View v)
	{		
		// Row tags "0" to "4" become paidOutType; every choice except an advance also resets
		// payeeCD to 0.
		List<GenericDialogRowInterface> rows = new ArrayList<GenericDialogRowInterface>();
		
		rows.add(new GenericDialogRow(getString(R.string.banking_paidout_type_gen), R.drawable.icons_roundbutton, "0"));
		rows.add(new GenericDialogRow(getString(R.string.banking_paidout_type_adv), R.drawable.icons_roundbutton, "1"));
		rows.add(new GenericDialogRow(getString(R.string.banking_paidout_type_drop), R.drawable.icons_roundbutton, "2"));
		rows.add(new GenericDialogRow(getString(R.string.banking_paidout_type_dep), R.drawable.icons_roundbutton, "3"));
		rows.add(new GenericDialogRow(getString(R.string.banking_paidout_type_misc), R.drawable.icons_roundbutton, "4"));
		rows.add(new GenericDialogRow(getString(R.string.misc_Cancel), R.drawable.icons_cancel));
							
		final GenericCustomDialogKiosk paidOutTypeDialog = new GenericCustomDialogKiosk(this, rows, getString(R.string.banking_paidout_type)); 
		
		paidOutTypeDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener()
		{			
			@Override
			public void onItemClick(AdapterView<?> parentAdapter, View view, int position, long id)
			{
				// Same Cancel-row check as in processPayeeList: only rows before the last carry a
				// type tag.
				if (parentAdapter.getCount() > position + 1)
				{
					View tvText = view.findViewById(R.id.generic_dialog_text);
					
					String payeeTag = (String)tvText.getTag();					
										
					if (payeeTag.equals("0"))
					{
						tvPaidOutType.setText(getString(R.string.banking_paidout_type_gen));
						payeeCD = 0;						
						paidOutType = 0;
					}
					else if (payeeTag.equals("1"))
					{
						// An advance needs an employee, so a second dialog lists all employees
						// returned by the local database; until one is picked, the type, payeeCD
						// and labels keep their previous values.
						GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(PaidOutActivity.this);
						
						LayoutInflater inflater = (LayoutInflater) getSystemService( LAYOUT_INFLATER_SERVICE );	    		
						View rowContentView = inflater.inflate(R.layout.dialog_listviewcontent, null);

						ListView employeeListView = (ListView)rowContentView.findViewById(R.id.dialog_listview);
						
						final List<CloudEmployeeBean> listObjects =  sqlDatabaseHelper.getAllEmployees(0L);
						
						EmployeeViewAdapter rowAdapter = new EmployeeViewAdapter(PaidOutActivity.this, listObjects);
						employeeListView.setAdapter(rowAdapter);
						
						final GenericCustomDialogKiosk employeeSelDialog = dialog;						
						
						employeeListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
						{
							@Override
							public void onItemClick(AdapterView<?> parentView, View itemView, int itemIndex, long id)
							{
								CloudEmployeeBean employee = listObjects.get(itemIndex);
								
								// The employee's upper-cased name becomes both part of the type
								// label and the payee, and a default description is filled in only
								// when none was typed.
								tvPaidOutType.setText(MessageFormat.format(getString(R.string.banking_paidout_type_adv_val), employee.getEmpName().toUpperCase()));
								tvPayee.setText(employee.getEmpName().toUpperCase());
								
								String descr = tvDescription.getText().toString();
								
								if (descr == null || descr.trim().length() == 0)
								{
									tvDescription.setText(getString(R.string.banking_paidout_payadv));
								}
								
								payeeCD = employee.getEmployeeCD();
								paidOutType = 1;
								
								employeeSelDialog.dismissDialog();
								listObjects.clear();
							}
						});
						
						dialog.setTitle(getString(R.string.order_switch_server));
						dialog.hideActionButtons();
						dialog.setCustomContent(rowContentView);
						dialog.show();		
				
					}
					else if (payeeTag.equals("2"))
					{
						tvPaidOutType.setText(getString(R.string.banking_paidout_type_drop));
						payeeCD = 0;
						paidOutType = 2; 
					}
					else if (payeeTag.equals("3"))
					{
						tvPaidOutType.setText(getString(R.string.banking_paidout_type_dep));
						payeeCD = 0;						
						paidOutType = 3;
					}
					else if (payeeTag.equals("4"))
					{
						tvPaidOutType.setText(getString(R.string.banking_paidout_type_misc));
						payeeCD = 0;						
						paidOutType = 4;						
					}
				}
					
				// The type dialog closes at once, even when the employee list has just been opened
				// on top of it.
				paidOutTypeDialog.dismissDialog();				
			}
		});
		
		paidOutTypeDialog.show();
	}
	
	/**
	 * Passes only with a committed amount above zero and with both description and payee non-blank
	 * after trimming; any failure shows the same error dialog.
	 */
	private boolean validateFormFields()
	{
		if (enteredAmount <= 0 || 
			tvDescription.getText().toString().trim().length() == 0 ||
			tvPayee.getText().toString().trim().length() == 0)
		{
			displayPaidOutError();
			
			return false;
		}
		
		return true;
	}	
	
	private void displayPaidOutError()
	{
		GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(this, getString(R.string.banking_paidout_error), true);
		dialog.showErrorIcon();
		dialog.show();
	}
	
	/**Cancel button
	 * 	 
	 */
	public void processCancel(View v)
	{		
		processHomeRequest(v);
	}	
	
	/**Sends the current paid out to the cloud service
	 * 	 
	 */
	public void processDoneRequest(View v)
	{			
		// Also called with null from the low-balance Yes button, so a resubmission is validated
		// again and a fresh bean with forceTransaction set replaces the old one.
		if (validateFormFields())
		{				
			try
			{				
	        	CloudServicesService service = WebServiceConnector.getWebServiceConnector(this);
	        	// The handler is attached before the call so PaidOutTask receives the started,
	        	// finished and ended events of this request.
	        	service.setEventHandler(new PaidOutTask(this));
	        	
		        bankAdjustmentBean = new BankAdjustmentBean();
				bankAdjustmentBean.setAdjustmentType(0);
				bankAdjustmentBean.setAmount(enteredAmount);
				bankAdjustmentBean.setDescription(tvDescription.getText().toString().trim());
				bankAdjustmentBean.setEmployeeCode((int)employeeCD);
				bankAdjustmentBean.setEmployeeName(employeeName);
				bankAdjustmentBean.setForceTransaction(forceTransaction);
				bankAdjustmentBean.setPaidOutTypeCD(paidOutType);
				bankAdjustmentBean.setPayeeCD(payeeCD);
				bankAdjustmentBean.setPayeeName(tvPayee.getText().toString().trim());
				bankAdjustmentBean.setRegisterDrawerCD(bankCode);
				bankAdjustmentBean.setSavePayeeName(true);
				
				// Station code and name come from the current station session rather than from the
				// intent.
				StationDetailsBean stationDetails = StationConfigSession.getStationDetailsBean();
				bankAdjustmentBean.setStationCD(stationDetails.getStoreFrontCD());
				bankAdjustmentBean.setStationName(stationDetails.getStationName());
				
		        service.processPaidOutAsync(bankAdjustmentBean);
			}
			catch (Exception e)
			{
				// Any exception while building or sending the request shows the generic error
				// message instead of ending the screen.
				e.printStackTrace();
				displayErrorMessage(null, true, false);
			}					
		}
	}	
	
	/**
	 * Receives the web service events for one submission; it keeps the activity for showing
	 * dialogs and owns the progress spinner created in startedRequest.
	 */
	private class PaidOutTask implements WSDLServiceEvents
	{
		private Activity activity;
		private ProgressDialog progressDialog;
		
		public PaidOutTask(Activity context)
		{
			activity = context;		
		}
				
		@Override
		public void requestFinished(String methodName, Object result)
		{				
			BankAdjustmentResultBean resultBean = (BankAdjustmentResultBean)result;
			
			// A null result shows no message; the method only goes on to close the spinner.
			if (resultBean != null)
			{
				if (!resultBean.isSuccess())
				{
					// A failure flagged autoClose, or any failure that is not a low-balance
					// warning, just shows the server's message; only a low-balance warning without
					// autoClose offers to force the paid out.
					if (resultBean.isAutoClose() || !resultBean.isLowBalanceWarning())
					{					
						PaidOutActivity paidOutActivity = (PaidOutActivity)activity;
						paidOutActivity.displayErrorMessage(resultBean.getResultMessage(), false, resultBean.isAutoClose());								
					}
					else
					{
						final GenericCustomDialogKiosk confirmDialog = new GenericCustomDialogKiosk(PaidOutActivity.this); 
						
						MobileResourceBundle resources = MobileResources.getApplicationResources();
						
			    		LayoutInflater inflater = (LayoutInflater) getSystemService( LAYOUT_INFLATER_SERVICE );	    		
			    		View rowContentView = inflater.inflate(R.layout.dialog_confirmation, null);
			    		
			    		TextView tvConfirmation = (TextView)rowContentView.findViewById(R.id.confirmation);
			    		
			    		// Fills the warning with the requested amount and the bank balance from
			    		// the result, both in the screen's currency format.
			    		String message = MessageFormat.format(resources.getString("paid.out.low.bal.message"),
			    					currencyFormat.format(enteredAmount),
			    					currencyFormat.format(resultBean.getBankBalance()));
			    		
			    		tvConfirmation.setText(message);
			    		
				    	confirmDialog.setCustomContent(rowContentView);
				    	confirmDialog.setDialogHeight(200);
				    	confirmDialog.setTitle(resources.getString("paid.out.low.bal.warning"));
				    	confirmDialog.setButton(Dialog.BUTTON_POSITIVE, resources.getString("misc.Yes"), new View.OnClickListener()
				    	{
							// Yes resubmits with forceTransaction set to true; No opens the login
							// screen and finishes this activity without sending anything more.
							public void onClick(View v)
							{
								confirmDialog.dismissDialog();
																
								forceTransaction = true;								
								
								processDoneRequest(null);
							}
						});
				    	
				    	confirmDialog.setButton(Dialog.BUTTON_NEGATIVE, resources.getString("misc.no"), new View.OnClickListener()
				    	{
							public void onClick(View v)
							{
								confirmDialog.dismissDialog();
								
								Intent nextIntent = new Intent(PaidOutActivity.this, LoginActivity.class);				 
								startActivity(nextIntent);
								
								overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
								
								PaidOutActivity.this.finish();								
							}
						});
			    
				    	confirmDialog.show();
					}
				}
				else
				{
					StationDetailsBean bean = StationConfigSession.getStationDetailsBean();
					
					// The no-sale call is made only when the adjusted bank is this station's own
					// register drawer.
					if (bean.getRegisterDrawerCode() == bankAdjustmentBean.getRegisterDrawerCD())
					{
						PrinterUtility.processNoSale(PaidOutActivity.this);
					}
					
					try
					{
						// Copies the type label shown on screen onto the bean so the printout
						// carries the chosen type.
						bankAdjustmentBean.setPrintPaidOutType(tvPaidOutType.getText().toString());
						
						// Printing runs on its own thread so the UI thread can go on to show the
						// confirmation; it reads the bankAdjustmentBean field set by
						// processDoneRequest.
						Thread printerThread = new Thread(new Runnable()
						{
							@Override
							public void run()
							{
								PrinterUtility.printPaidOutMoneyCount(bankAdjustmentBean, PaidOutActivity.this, 1);
							}
						});
						
						printerThread.start();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
									
					// The confirmation shows the payee and formatted amount taken from the bean,
					// with 15 passed to showTimedDialog.
					ConfirmationCompleteDialog confirmDialog = new ConfirmationCompleteDialog(activity, employeeName, ConfirmationCompleteDialog.TYPE_PAIDOUT);
					confirmDialog.setPaidOutInfo(bankAdjustmentBean.getPayeeName(), currencyFormat.format(bankAdjustmentBean.getAmount()));
					confirmDialog.showTimedDialog(15);
					
				}
			}
			
			// Relies on startedRequest having created progressDialog; it is closed only while the
			// activity is still alive, and any exception from dismiss is ignored.
			if (!isDestroyed())
			{
				if (progressDialog.isShowing())
				{
					try
					{
						progressDialog.dismiss();
					}
					catch (Exception e)
					{}
				}
			}				
		}			
		
	    public void startedRequest() 
	    {
	    	// A spinner the user cannot cancel covers the screen while the request runs.
	    	progressDialog = new PrecisionProgressDialog(activity);
	    	progressDialog.setProgressStyle(PrecisionProgressDialog.STYLE_SPINNER);
	    	progressDialog.setMessage(activity.getString(R.string.banking_processing_paidout));
	    	progressDialog.setIndeterminate(true);
	    	progressDialog.setCancelable(false);
	    	progressDialog.show();
	    }	    

		public void finishedWithException(Exception e)
		{		
			// Closes the spinner if it exists and is showing, ignoring any exception from dismiss,
			// then reports the generic error.
			if (!isDestroyed())
			{
				if (progressDialog != null)
				{
					if (progressDialog.isShowing())
					{
						try
						{
							progressDialog.dismiss();
						}
						catch (Exception ee)
						{}
					}
				}
			}
			
			PaidOutActivity paidOutActivity = (PaidOutActivity)activity;
			paidOutActivity.displayErrorMessage(null, true, false);
		}

		@Override
		public void endedRequest()
		{
			// Closes the spinner again if it is still showing; the isShowing check makes this
			// harmless after requestFinished has already dismissed it.
			if (!isDestroyed())
			{
				if (progressDialog != null)
				{
					if (progressDialog.isShowing())
					{
						try
						{
							progressDialog.dismiss();
						}
						catch (Exception ee)
						{}
					}
				}
			}
		}
	}	
	
	private void promptForInput(final int type)
	{		
		// Type 1 edits the payee and type 2 the description; these are the only values that create
		// a dialog, and they are the only values callers pass. The dialog opens prefilled with the
		// current text.
		InputTextDialog dialog = null;
		
		String textValue = "";		
		
		if (type == 1)
		{
			dialog = new InputTextDialog(this, getString(R.string.banking_paidout_payee), true, true);
			textValue = tvPayee.getText().toString();
		}		
		else if (type == 2)
		{
			dialog = new InputTextDialog(this, getString(R.string.banking_paidout_description));
			textValue = tvDescription.getText().toString();
		}
		
		dialog.hideShortcutLink();		
		dialog.setContent(textValue, getString(R.string.banking_enter_info), true);
		
		final InputTextDialog finalDialog = dialog;		
		final InputCallbackInterface callback = new InputCallbackInterface() 
		{				
			@Override public void requestComplete(String result, boolean canceled)
			{
				// Accepted text is trimmed before it is stored; blank text shows an error and
				// leaves the input dialog open for another try, while cancel simply closes it.
				if (!canceled)
				{
					if (result != null && result.trim().length() > 0)
					{											
						finalDialog.hideKeyboard();					
						finalDialog.dismissDialog(true);
						
						if (type == 1)
						{
							tvPayee.setText(result.trim());
						}
						else
						{
							tvDescription.setText(result.trim());
						}
					}
					else
					{
						GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(PaidOutActivity.this, getString(R.string.banking_descr_not_blank), true);
						dialog.showErrorIcon();
						dialog.setTitle(getString(R.string.notification));
						dialog.show();
					}					
				}
				else
				{
					finalDialog.hideKeyboard();				
					finalDialog.dismissDialog();
				}
			} 
		}; 
		
		dialog.setCallback(callback);	
		dialog.show();
	}		
	
	/**
	 * Builds the amount in cents from keypad taps; each digit is appended to strCurrentCurrency
	 * and reparsed into currentCurrency.
	 */
	private class ButtonOnClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{						
			String buttonText = null;
			
			switch (v.getId())
			{
				case R.id.dialog_clear_button:
					strCurrentCurrency = "";
					currentCurrency = 0;
					// Appending a zero resets the entry and refreshes the display
					buttonText = "0";
					break;
				
				case R.id.dialog_0_button:
					buttonText = "0";
					break;
					
				case R.id.dialog_1_button:
					buttonText = "1";
					break;
					
				case R.id.dialog_2_button:
					buttonText = "2";
					break;					
					
				case R.id.dialog_3_button:
					buttonText = "3";
					break;
					
				case R.id.dialog_4_button:
					buttonText = "4";
					break;
					
				case R.id.dialog_5_button:
					buttonText = "5";
					break;					
					
				case R.id.dialog_6_button:
					buttonText = "6";
					break;
					
				case R.id.dialog_7_button:
					buttonText = "7";
					break;
					
				case R.id.dialog_8_button:
					buttonText = "8";
					break;					
					
				case R.id.dialog_9_button:
					buttonText = "9";
					break;					

				case R.id.dialog_ok_button:		
					// Converts cents to currency units, e.g. 2550 becomes 25.50, and returns to
					// the form while leaving the digit string as it is, so reopening the keypad
					// continues from the same amount.
					enteredAmount = currentCurrency / 100d;					
					
					vMainContainer.setVisibility(View.VISIBLE);
					vPaidOutActionPanel.setVisibility(View.VISIBLE);
					vCustomCashContainer.setVisibility(View.GONE);					
					
					return;
			}
			
			if (buttonText != null)
			{		
				// At seven digits, at most 9,999,999 cents (99,999.99), the next digit starts a
				// fresh entry: "1234567" then 8 gives "8", i.e. 0.08. This keeps the value well
				// within int range for Integer.valueOf.
				if (strCurrentCurrency.length() == 7)
				{
					strCurrentCurrency = "";
				}
				
				strCurrentCurrency = strCurrentCurrency + buttonText;
				
				currentCurrency = Integer.valueOf(strCurrentCurrency);
								
				// A zero value clears the string, so pressing 0 first, or several times, keeps the
				// entry empty instead of building "000".
				if (currentCurrency == 0)
				{
					strCurrentCurrency = "";
				}
				
				updateDisplay();
			}
		}
	}
}
