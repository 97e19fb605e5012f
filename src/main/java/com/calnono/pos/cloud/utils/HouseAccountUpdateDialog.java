/*
 * Edits a house account in a two-panel dialog and hands the edited result to a callback. The
 * constructor copies the given account field by field into a new working bean. Each button opens a
 * sub-dialog whose callback writes one or more fields into that bean and then calls updateUI to
 * redraw every label. Next checks the name and phone before it moves to the terms panel. Complete
 * dismisses the dialog and passes the working bean to the callback, while Cancel and the title's
 * dismiss icon close it only after the user confirms.
 */
package com.calnono.pos.cloud.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.services.CloudAddressBean;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CloudHouseAccountBean;
import com.calnono.pos.customviews.EmployeeViewAdapter;
import com.calnono.pos.handheld.R;

import java.text.MessageFormat;
import java.util.List;
import java.util.StringTokenizer;

public class HouseAccountUpdateDialog extends PrecisionAlertDialogBuilder
{	
	/**
	 * One listener serves all twelve buttons wired in initializeDialog and dispatches on the
	 * clicked view's id. Every edit goes into houseAccountBean, and the callback passed to the
	 * constructor is told only when Complete is pressed.
	 */
	private class ButtonOnClickListener implements View.OnClickListener
	{
		
		@Override
		public void onClick(View view) 
		{
			int id = view.getId();
			switch(id)
			{
				// Back hides the terms panel and brings the overview panel back with a flip-in
				// animation; no fields are checked or changed.
				case R.id.houseacct_back: vOverview.setVisibility(View.VISIBLE); vTerms.setVisibility(View.GONE); vOverview.startAnimation(AnimationUtils.loadAnimation(context, R.anim.epr_anim_flip_right_in)); break;
				case R.id.houseacct_next:
					// Moving on needs a non-blank name and a phone number whose trimmed length is
					// at least 10. A stored phone of "555123" (length 6) shows the error dialog
					// and the overview panel stays visible.
					if(houseAccountBean.name == null || houseAccountBean.name.trim().length() == 0 || houseAccountBean.phoneNumber == null || houseAccountBean.phoneNumber.trim().length() < 10)
					{
						GenericCustomDialogKiosk errDialog = new GenericCustomDialogKiosk(context, context.getString(R.string.house_acct_wiz_err_msg), true);
						errDialog.showErrorIcon();
						errDialog.setTitle(context.getString(R.string.notification));
						errDialog.show();
					}
					else
					{
						vOverview.setVisibility(View.GONE);
						vTerms.setVisibility(View.VISIBLE);
						vTerms.startAnimation(AnimationUtils.loadAnimation(context, R.anim.epr_anim_flip_left_in));
					}
					break;
				case R.id.houseacct_cancel:
					// Cancel only asks for confirmation; the dialog closes only when the
					// confirmation callback reports a value above zero.
					GenericCustomDialogKiosk questionDialog = new GenericCustomDialogKiosk(context, context.getString(R.string.house_acct_wiz_cancel_msg), true, true, null, null);
					questionDialog.setTitle(context.getString(R.string.confirmation));
					questionDialog.setCustomIcon(R.drawable.icons_question);
					questionDialog.setCallback(new DialogCallbackInterface(){
						@Override
						public void requestComplete(double value_in)
						{
							if(value_in > 0)
							{
								dismissDialog(true);
							}
						}
						
						@Override
						public void requestComplete(String value_in){}
					});
					questionDialog.showTimedDialog(15);
					break;
				// The dialog is dismissed before the callback runs. The callback gets the working
				// bean, not the object given to the constructor, which these edits never modify.
				case R.id.houseacct_complete: dismissDialog(true); dialogCallback.requestComplete(houseAccountBean); break;
				case R.id.houseacct_accountbtn:
					// The constructor always sets an ID, but a number entry made only of
					// whitespace can leave it empty. In that case the current time in milliseconds
					// becomes the starting value again.
					String enteredAcctID = houseAccountBean.houseAcctID; 
					if(enteredAcctID == null || enteredAcctID.trim().length() == 0)
					{
						enteredAcctID = String.valueOf(System.currentTimeMillis());
					}
					final NumberDialog accountDialog = new NumberDialog(context, context.getString(R.string.house_acct_wiz_accountnumber), 0, 15);
					accountDialog.iTextGrouping = 4;
					accountDialog.setDialogAttributes(10, true);
					accountDialog.setStartingValue(enteredAcctID);
					accountDialog.setCallback(new DialogCallbackInterface(){
						@Override
						public void requestComplete(double value_in) {}
						
						@Override
						public void requestComplete(String value_in)
						{
							accountDialog.dismissDialog();
							// Whitespace is stripped before the ID is stored, so grouping spaces
							// from the entry never reach the bean. For example, "1234 5678" is
							// stored as "12345678", and getHouseAccountNumber adds the spaces back
							// for display.
							houseAccountBean.houseAcctID = value_in.replaceAll("\\s" , "");
							updateUI();
						}});
					accountDialog.showDialog();
					break;
				case R.id.houseacct_namebtn:
					// Cancelling closes the input dialog without the keyboard flag, and accepting
					// closes it with that flag. Blank input is accepted but leaves the stored name
					// unchanged, so the name can be replaced here but never cleared.
					final InputTextDialog nameDialog = new InputTextDialog(context, context.getString(R.string.house_acct_wiz_name), true, true, null, null, null, 1);
					String nameText = houseAccountBean.name != null ? houseAccountBean.name : "";
					nameDialog.hideShortcutLink();
					nameDialog.setContent(nameText, context.getString(R.string.house_acct_wiz_name), true);
					nameDialog.setCallback(new InputCallbackInterface(){
						@Override
						public void requestComplete(String value_in, boolean canceled_in) 
						{		
							if(!canceled_in)
							{
								if(value_in != null)
								{
									nameDialog.dismissDialog(true);
									if(value_in.trim().length() > 0)
									{
										houseAccountBean.name = value_in.trim();
										updateUI();
									}
								}									
							}
							else
							{
								nameDialog.dismissDialog();
							}		
						}});
					nameDialog.show();
					break;
				case R.id.houseacct_addressbtn:
					// The address is entered in two steps: first the billing name, then a
					// CustomerAddressDialog. The billing name is held in a final local and written
					// to the bean only when the address callback fires, so leaving the second
					// dialog without a result saves neither value.
					final InputTextDialog billingNameDialog = new InputTextDialog(context, context.getString(R.string.house_acct_wiz_bname), true, true, null, null, null, 1);
					String bnameText = houseAccountBean.billingName != null ? houseAccountBean.billingName : "";
					billingNameDialog.hideShortcutLink();
					billingNameDialog.setContent(bnameText, context.getString(R.string.house_acct_wiz_bname), true);
					billingNameDialog.setCallback(new InputCallbackInterface(){
						@Override
						public void requestComplete(String value_in, boolean canceled_in) 
						{		
							if(!canceled_in)
							{
								if(value_in != null)
								{
									billingNameDialog.dismissDialog(true);
									if(value_in.trim().length() > 0)
									{
										final String myBillingName = value_in.trim();
										CustomerAddressDialog cad = new CustomerAddressDialog(context, context.getString(R.string.customer_enter_streetnumber), 2);
										cad.setCallback(new CustomerAddressCallbackInterface(){
											@Override
											public void requestComplete(CloudAddressBean address_in, int addressType_in) 
											{
												// The street address may carry a second address line after a ';'
												StringTokenizer addrToken = new StringTokenizer(address_in.getStreetAddress(), ";");
												
												// The whole string is the default street line, so an
												// address with no ';' is stored unchanged and has no
												// second line.
												String streetPart = address_in.getStreetAddress();
												String otherPart = null;
												
												// The first token becomes the street line and the
												// second becomes the second address line; any later
												// tokens are ignored. For example, "12 Main St;Suite
												// 4" gives "12 Main St" and "Suite 4". An empty
												// string yields no tokens, so the street stays empty
												// and the second line becomes null.
												if(addrToken.hasMoreTokens())
												{
													if(addrToken.hasMoreTokens())
													{
														streetPart = addrToken.nextToken();
													}
													if(addrToken.hasMoreTokens())
													{
														otherPart = addrToken.nextToken();
													}
												}
												houseAccountBean.billingName = myBillingName;
												houseAccountBean.address = streetPart;
												// The second line is replaced as well, so an address
												// entered without one clears an earlier second line.
												houseAccountBean.addressOther = otherPart;
												// City, state code and zip are taken from the
												// address bean as returned, without trimming or null
												// checks. updateUI then turns any null among them
												// into an empty string.
												houseAccountBean.city = address_in.getCity();
												houseAccountBean.state = address_in.getStateCD();
												houseAccountBean.zipCode= address_in.getZipCode();											
												updateUI();
											}});
										cad.showDialog();
										updateUI();
									}
								}									
							}
							else
							{
								billingNameDialog.dismissDialog();
							}		
						}});
					billingNameDialog.show();
					break;					
				case R.id.houseacct_phonebtn:
					// With no phone number stored, the telephone dialog starts from the system's
					// default area code, so an area code of 416 pre-fills "416". A number already
					// stored is shown instead.
					String defaultEPRPhoneLookup = String.valueOf(sqlDatabaseHelper.getSystemAttributes().getDefaultAreaCode());
					String enteredNumber =  houseAccountBean.phoneNumber!= null && houseAccountBean.phoneNumber.trim().length() != 0 ? houseAccountBean.phoneNumber : defaultEPRPhoneLookup;					
					final TelephoneDialog telephoneDialog = new TelephoneDialog(context, context.getString(R.string.customer_enter_phone), enteredNumber);
					telephoneDialog.setCallback(new DialogCallbackInterface(){
						@Override
						public void requestComplete(double value_in) {}
						
						@Override
						public void requestComplete(String value_in) 
						{
							// The returned phone number is stored exactly as given, without
							// trimming. The 10-character check on Next applies to its trimmed
							// length.
							houseAccountBean.phoneNumber = value_in;
							updateUI();
							telephoneDialog.dismissDialog();
						}
					});
					telephoneDialog.showDialog();
					break;
				case R.id.houseacct_emailbtn:
					// Follows the same rules as the name entry: cancel dismisses the dialog, and a
					// blank entry leaves the stored email unchanged.
					final InputTextDialog emailDialog = new InputTextDialog(context, context.getString(R.string.house_acct_wiz_email), true, true, null, null, null, 1);
					String emailText = houseAccountBean.email != null ? houseAccountBean.email : "";
					emailDialog.hideShortcutLink();
					emailDialog.setContent(emailText, context.getString(R.string.house_acct_wiz_email), true);
					emailDialog.setCallback(new InputCallbackInterface(){
						@Override
						public void requestComplete(String value_in, boolean canceled_in) 
						{		
							if(!canceled_in)
							{
								if(value_in != null)
								{
									emailDialog.dismissDialog(true);
									if(value_in.trim().length() > 0)
									{
										houseAccountBean.email = value_in.trim();
										updateUI();
									}
								}									
							}
							else
							{
								emailDialog.dismissDialog();
							}		
						}});
					emailDialog.show();
					break;
				case R.id.houseacct_employeebtn: processSelectEmployeeDialog(); break;
				case R.id.houseacct_termsbtn:
					// The number dialog starts at the current credit terms in days.
					final NumberDialog quantityDialog = new NumberDialog(context, context.getString(R.string.house_acct_credit_terms_value2), houseAccountBean.creditTermsInDays, 4);
					quantityDialog.setCallback(new DialogCallbackInterface(){
						@Override
						public void requestComplete(double value_in)
						{
							quantityDialog.dismissDialog();
							// The entered value is truncated to whole days, and zero is raised to
							// one. For example, 30.0 becomes 30 and 0 becomes 1.
							int termsInDays = (int)value_in;
							if(termsInDays == 0)
							{
								termsInDays = 1;
							}
							houseAccountBean.creditTermsInDays = termsInDays;
							updateUI();
						}

						@Override
						public void requestComplete(String value_in){}});
					quantityDialog.showDialog();
					break;
				case R.id.houseacct_creditlimitbtn: 
					// Starts from the current credit line and offers preset amounts from 25 to
					// 1000. Whatever value comes back is stored as it is and then shown through
					// updateUI.
					CurrencyDialog creditLimitDialog = new CurrencyDialog(context, context.getString(R.string.house_acct_credit_limit_title2), houseAccountBean.creditLine);					
					creditLimitDialog.setQuickPayListValues(25.00d, 50.00d, 75.00d, 100.00d, 125.00d, 150.00d, 175.00d, 200.00d, 500.00d, 1000.00d);
					creditLimitDialog.setCallback(new DialogCallbackInterface(){
						@Override
						public void requestComplete(double value_in)
						{
							houseAccountBean.creditLine = value_in;
							updateUI();
						}

						@Override
						public void requestComplete(String value_in){}});
					creditLimitDialog.showDialog();
					break;
			}
		}
	};
	
	private View vCustomTitle;
	private TextView tvTitle;
	private ButtonOnClickListener buttonListener;
	private LayoutInflater inflater;
	private HouseAccountUpdateDialogCallback dialogCallback;
	private AlertDialog dialog;
	private Activity context;
	private SQLDatabaseHelper sqlDatabaseHelper;
	
	/**
	 * The working copy that every edit writes to and that Complete hands to the callback. It is
	 * public, so the caller can also read it directly.
	 */
	public CloudHouseAccountBean houseAccountBean;
	
	private View view;
	private View vOverview, vTerms;
	private TextView tvName, tvAddress, tvPhone, tvEmail, tvCreditLimit, tvCreditTerms, tvEmployee, tvAccountNumber;
	
	/**
	 * Six slots: billing name, street, second address line, and then city, state and zip together
	 * on the last line. updateUI adds the comma after the state itself.
	 */
	private String addressTemplate = "{0}\n{1}\n{2}\n{3} {4} {5}";
	
	public HouseAccountUpdateDialog(Activity context_in, CloudHouseAccountBean houseAccount_in, HouseAccountUpdateDialogCallback dialogCallback_in)
	{
		super(context_in);
		context = context_in;
		
		// A new bean is filled field by field, so editing never touches the account object passed
		// in.
		houseAccountBean = new CloudHouseAccountBean();
		houseAccountBean.houseAcctCD = houseAccount_in.houseAcctCD;
		houseAccountBean.billingName = houseAccount_in.billingName;
		houseAccountBean.address = houseAccount_in.address;
		houseAccountBean.city = houseAccount_in.city;
		houseAccountBean.state = houseAccount_in.state;
		houseAccountBean.zipCode = houseAccount_in.zipCode;
		houseAccountBean.addressOther = houseAccount_in.addressOther;
		houseAccountBean.name = houseAccount_in.name;
		houseAccountBean.creditLine = houseAccount_in.creditLine;
		houseAccountBean.creditTermsInDays = houseAccount_in.creditTermsInDays;
		houseAccountBean.email = houseAccount_in.email;
		houseAccountBean.phoneNumber = houseAccount_in.phoneNumber;
		houseAccountBean.houseEmployeeCD = houseAccount_in.houseEmployeeCD;
		houseAccountBean.houseEmployeeName = houseAccount_in.houseEmployeeName;
		houseAccountBean.houseAcctID = houseAccount_in.houseAcctID;
		
		// A new account with no ID gets the current time in milliseconds, which is usually a
		// 13-digit string and is displayed as three groups of four plus one digit.
		if(houseAccountBean.houseAcctID == null || houseAccountBean.houseAcctID.trim().length() == 0)
		{
			houseAccountBean.houseAcctID = String.valueOf(System.currentTimeMillis());
		}
		
		dialogCallback = dialogCallback_in;
			
		sqlDatabaseHelper = SQLDatabaseHelper.getHelper(context.getApplicationContext());
		
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// initializeDialog must run before updateUI, because updateUI writes to the title and text
		// views that initializeDialog looks up.
		initializeDialog();
		updateUI();
	}
	
	private void initializeDialog()
	{		
		// The activity's inflater is used here; it shadows the inflater field that
		// processSelectEmployeeDialog uses.
		LayoutInflater inflater = context.getLayoutInflater();
		
		vCustomTitle = inflater.inflate(R.layout.dialog_custom_title, null);		
		tvTitle = (TextView)vCustomTitle.findViewById(R.id.dialog_title);
		if(houseAccountBean.name == null)
		{
			tvTitle.setText(context.getString(R.string.house_acct_new_houseaccount));
		}
		else
		{
			tvTitle.setText(MessageFormat.format(context.getString(R.string.house_acct_title_name), houseAccountBean.name));
		}		
		ImageView dialogDismiss = (ImageView)vCustomTitle.findViewById(R.id.dialog_dismiss);		
		// The dismiss icon follows the same confirm-then-close path as the Cancel button.
		dialogDismiss.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v)
			{
				GenericCustomDialogKiosk questionDialog = new GenericCustomDialogKiosk(context, context.getString(R.string.house_acct_wiz_cancel_msg), true, true, null, null);
				questionDialog.setTitle(context.getString(R.string.confirmation));
				questionDialog.setCustomIcon(R.drawable.icons_question);
				questionDialog.setCallback(new DialogCallbackInterface(){
					@Override
					public void requestComplete(double value_in) 
					{
						if(value_in > 0)
						{
							dismissDialog(true);
						}
					}

					@Override
					public void requestComplete(String value_in) {}});
				questionDialog.showTimedDialog(15);
			}});
		// The custom title must be set before setView. The overridden setView calls create(),
		// which builds the AlertDialog from whatever the builder holds at that moment.
		setCustomTitle(vCustomTitle);
		
		
		View dialogView = inflater.inflate(R.layout.houseacct_dialog, null);
		setView(dialogView);
		
		buttonListener = new ButtonOnClickListener();
			
		vOverview = dialogView.findViewById(R.id.houseacct_initial_main);
		vTerms = dialogView.findViewById(R.id.houseacct_terms_main);
		
		tvName = (TextView)dialogView.findViewById(R.id.houseacct_nametf);
		tvAddress = (TextView)dialogView.findViewById(R.id.houseacct_addresstf);
		tvPhone = (TextView)dialogView.findViewById(R.id.houseacct_phonetf);
		tvEmail = (TextView)dialogView.findViewById(R.id.houseacct_emailtf);
		tvCreditLimit = (TextView)dialogView.findViewById(R.id.houseacct_creditlimittf);
		tvCreditTerms = (TextView)dialogView.findViewById(R.id.houseacct_termstf);
		tvEmployee = (TextView)dialogView.findViewById(R.id.houseacct_employeetf);
		tvAccountNumber = (TextView)dialogView.findViewById(R.id.houseacct_accounttf);
		
		dialogView.findViewById(R.id.houseacct_namebtn).setOnClickListener(buttonListener);
		dialogView.findViewById(R.id.houseacct_addressbtn).setOnClickListener(buttonListener);
		dialogView.findViewById(R.id.houseacct_phonebtn).setOnClickListener(buttonListener);
		dialogView.findViewById(R.id.houseacct_emailbtn).setOnClickListener(buttonListener);
		dialogView.findViewById(R.id.houseacct_creditlimitbtn).setOnClickListener(buttonListener);
		dialogView.findViewById(R.id.houseacct_termsbtn).setOnClickListener(buttonListener);
		dialogView.findViewById(R.id.houseacct_employeebtn).setOnClickListener(buttonListener);
		dialogView.findViewById(R.id.houseacct_accountbtn).setOnClickListener(buttonListener);		
		dialogView.findViewById(R.id.houseacct_back).setOnClickListener(buttonListener);
		dialogView.findViewById(R.id.houseacct_next).setOnClickListener(buttonListener);
		dialogView.findViewById(R.id.houseacct_complete).setOnClickListener(buttonListener);
		dialogView.findViewById(R.id.houseacct_cancel).setOnClickListener(buttonListener);
	}
	
	/**
	 * Redraws every label from the working bean, and every sub-dialog callback calls it after
	 * changing a field. A null name shows a generic title rather than the named one.
	 */
	private void updateUI()
	{
		tvName.setText(houseAccountBean.name);
		tvPhone.setText(ViewUtils.getPartiallyFormattedTelephoneNumber(houseAccountBean.phoneNumber));
		tvEmail.setText(houseAccountBean.email);
		tvCreditLimit.setText(MessageFormat.format(context.getString(R.string.house_acct_credit_limit_title), houseAccountBean.creditLine));
		tvCreditTerms.setText(MessageFormat.format(context.getString(R.string.house_acct_credit_terms_value), houseAccountBean.creditTermsInDays));
		String inputName = houseAccountBean.name;
		if(inputName == null)
		{
			tvTitle.setText(context.getString(R.string.house_acct_title_name2));
		}
		else
		{
			tvTitle.setText(MessageFormat.format(context.getString(R.string.house_acct_title_name), inputName));
		}
		
		// Choosing "no employee" stores code 0 with an empty name. The code-0 test therefore shows
		// the placeholder text, even though the name is not null.
		if(houseAccountBean.houseEmployeeCD == 0 || houseAccountBean.houseEmployeeName == null)
		{
			tvEmployee.setText(context.getString(R.string.house_acct_wiz_employee));
		}
		else
		{
			tvEmployee.setText(MessageFormat.format(context.getString(R.string.house_acct_wiz_employee2), houseAccountBean.houseEmployeeName));
		}	
		
		// Null parts become empty strings so MessageFormat never prints "null". The state gets its
		// trailing comma only when it exists, and a blank second line is replaced by an empty one.
		String bName = houseAccountBean.billingName == null ? "" : houseAccountBean.billingName;
		String addr = houseAccountBean.address == null ? "" : houseAccountBean.address;
		String addrOther = "";
		if(houseAccountBean.addressOther != null && houseAccountBean.addressOther.trim().length() != 0)
		{
			addrOther = houseAccountBean.addressOther;
		}
		String addrCity = houseAccountBean.city == null ? "" : houseAccountBean.city;
		String addrState = houseAccountBean.state == null ? "" : houseAccountBean.state + ",";
		String addrZip = houseAccountBean.zipCode != null ? houseAccountBean.zipCode : "";		
		
		// For example, city "Austin", state "TX" and zip "78701" give a last line of "Austin TX,
		// 78701". When every part is empty, the result is only newlines and spaces. It then trims
		// to nothing, and the address placeholder is shown instead.
		String address = MessageFormat.format(addressTemplate, bName, addr, addrOther, addrCity, addrState, addrZip);
		
		if(address.trim().length() > 0)
		{
			tvAddress.setText(address);
		}	
		else
		{
			tvAddress.setText(context.getString(R.string.house_acct_wiz_address));
		}
		
		tvAccountNumber.setText(getHouseAccountNumber());
	}
	
	// Formats the account ID in groups of four characters for display
	public String getHouseAccountNumber()
	{
		// Full groups of four are written first, and any leftover characters at the end follow the
		// last space. A 13-character ID gives groups 3 and remaining 1, so "1234567890123" becomes
		// "1234 5678 9012 3". A 16-character ID becomes four groups, and a null ID gives an empty
		// string.
		StringBuffer tempInputBuf = new StringBuffer();
		
		if(houseAccountBean.houseAcctID != null)
		{
			int groups = houseAccountBean.houseAcctID.length() / 4;
			int remaining = houseAccountBean.houseAcctID.length() % 4;
			
			if(groups >= 1)
			{
				tempInputBuf.append(houseAccountBean.houseAcctID.substring(0, 4));
				tempInputBuf.append(" ");
			}
			if(groups >= 2)
			{
				tempInputBuf.append(houseAccountBean.houseAcctID.substring(4, 8));
				tempInputBuf.append(" ");
			}
			if(groups >= 3)
			{
				tempInputBuf.append(houseAccountBean.houseAcctID.substring(8, 12));
				tempInputBuf.append(" ");
			}
			if(groups >= 4)
			{
				tempInputBuf.append(houseAccountBean.houseAcctID.substring(12, 16));				
			}
			if(groups == 5)
			{
				tempInputBuf.append(houseAccountBean.houseAcctID.substring(16, 20));
			}		
			if(remaining > 0)
			{
				tempInputBuf.append(houseAccountBean.houseAcctID.substring(houseAccountBean.houseAcctID.length() - remaining));
			}
		}
		
		return tempInputBuf.toString();
	}	
	
	/**
	 * Overridden so the AlertDialog is created as soon as the content view is supplied. The dialog
	 * cannot be cancelled by back or an outside touch, its content has no padding, and its window
	 * background is transparent. showDialog depends on this having run, which the constructor
	 * ensures.
	 */
	@Override
	public AlertDialog.Builder setView (View view)
	{
		this.view = view;
		dialog = super.create();
		dialog.setCancelable(false);
		dialog.setView(view, 0, 0, 0, 0);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);		
		return this;
	}
	
	public void showDialog()
	{
		dialog.show();
	}
	
	/**
	 * The keyboard is hidden only when asked, and the content and title views are passed to
	 * MobileUtils.setViewForGC. The dialog is dismissed only while the activity is alive, and any
	 * exception from dismiss is ignored.
	 */
	public void dismissDialog(boolean forceHideKeyboard_in)
	{
		if(forceHideKeyboard_in)
		{
			MobileUtils.hideSoftKeyboard(context);	
		}
		
		if(view != null)
		{
			MobileUtils.setViewForGC(view);
		}
		
		MobileUtils.setViewForGC(tvTitle);
		
		if(!context.isDestroyed()) 
        {
            if (dialog != null) 
            {
            	try
            	{
            		dialog.dismiss();		
            	}
            	catch(Exception e){}
            }            
        }		
	}
	
	/**
	 * The database helper is fetched again if it is missing, and then the employee list is loaded.
	 */
	private void processSelectEmployeeDialog()
	{		
		if(sqlDatabaseHelper == null)
		{
			sqlDatabaseHelper = SQLDatabaseHelper.getHelper(context.getApplicationContext()); 
		}
		
		final List<CloudEmployeeBean> listObjects = sqlDatabaseHelper.getAllEmployees(0);			
		
		// A synthetic "no employee" entry with code 0 is put at the top, but only when at least
		// one real employee exists. An empty or null list shows the no-employees message instead.
		if(listObjects != null && listObjects.size()!= 0)
		{
			CloudEmployeeBean eb = new CloudEmployeeBean();
			eb.setEmployeeCD(0);
			eb.setEmpName(context.getString(R.string.house_acct_wiz_employee_no));
			eb.setOccupiedTableColor("#ff4444");
			listObjects.add(0, eb);
			
			final GenericCustomDialogKiosk employeeSelDialog = new GenericCustomDialogKiosk(context);
			
			View listViewContent = inflater.inflate(R.layout.dialog_listviewcontent, null);
	        ListView empListView = (ListView) listViewContent.findViewById(R.id.dialog_listview);    
	        EmployeeViewAdapter adapter = new EmployeeViewAdapter(context, listObjects);
	        
	        empListView.setAdapter(adapter);
	        
	        empListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
	        {		
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id)
				{
					// Position 0 is always the synthetic entry and clears the assignment. Any
					// other position stores that employee's code and name.
					CloudEmployeeBean empSel = listObjects.get(position);
					if(position == 0)
					{
						houseAccountBean.houseEmployeeCD = 0;
						houseAccountBean.houseEmployeeName = "";
					}					
					else
					{
						houseAccountBean.houseEmployeeCD = empSel.getEmployeeCD();
						houseAccountBean.houseEmployeeName = empSel.getEmpName();						
					}
					updateUI();
					employeeSelDialog.dismissDialog();
					// The list is cleared only after the bean has been updated and the dialog
					// dismissed, because the clicked entry is read from it above.
					listObjects.clear();
				}            
	        }); 
	        
	       	employeeSelDialog.setTitle(context.getString(R.string.house_acct_wiz_select_emp));
			employeeSelDialog.setCustomContent(listViewContent);		
			employeeSelDialog.hideActionButtons();
			employeeSelDialog.show();
		}
		else
		{
			GenericCustomDialogKiosk noItemDialog = new GenericCustomDialogKiosk(context, context.getString(R.string.employees_no_msg), true);
	  		noItemDialog.showErrorIcon();	  		
	  		noItemDialog.setTitle(context.getString(R.string.notification));
	  		noItemDialog.show();
		}
	}
}
