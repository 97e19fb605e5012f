package com.calnono.pos.handheld;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.DualKioskDetailsBean;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudCustomerCreditRedemptionRequest;
import com.calnono.pos.cloud.services.CloudCustomerCreditResultBean;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CloudHouseAccountRequestBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.CustomerCreditDialog;
import com.calnono.pos.cloud.utils.CustomerCreditDialogCallbackInterface;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.GiftCardDialog;
import com.calnono.pos.cloud.utils.InputCallbackInterface;
import com.calnono.pos.cloud.utils.InputTextDialog;
import com.calnono.pos.cloud.utils.MobileCheckbookUtils;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.NumberDialog;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.TelephoneDialog;
import com.calnono.pos.customviews.EmployeeViewAdapter;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class SettleActivity extends BasicActivity
{
	// Member View Variables
	private View vQuickCashContainer, vOtherPayment, vSettleMainContainer;
	private TextView tvAmountDue, tvCurrency, tvGiftAmount;

	private View vCustomCashContainer;
	private ScrollView svMainScrollView;

	// Member Currency Variables
	private int currentCurrency = 0;
	private String strCurrentCurrency = ("" + currentCurrency);
	private NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();
	// Member Gift Card Variables
	private GiftCardDialog giftEnterValueDialog;
	public boolean isGiftCardSelected = false;
	private double giftEnterValueAmount = 0;
	// Member Miscellaneous Variables
	private DualKioskDetailsBean kiosk;
	private int paymentType = 1;
	private double enteredAmount, maxChargeAmount;
	private double dSplitBalanceAmount;
	private boolean isStaffBank;
	private SQLDatabaseHelper databaseHelper;
	private CloudHouseAccountRequestBean requestBean = new CloudHouseAccountRequestBean();
	// Member Direct Charge Variables
	private long bankCode;
	private String houseAcctID;

	/**
	 * This is the method to process house acct.
	 * @param view
	 */
	public void processHouseAccount(final View view)
	{
		// When the beverage check fails, no search options are shown.
		if(!MobileCheckbookUtils.isValidBeverages(this, ApplicationSession.getInstance().getCloudCartOrderHeaderBean ()))
		{
			return;
		}
		// Search options.
		List<GenericDialogRowInterface> list = new ArrayList<GenericDialogRowInterface>();
		list.add(new GenericDialogRow(getString(R.string.house_acct_search_all), R.drawable.icons_houseacctall));
		list.add(new GenericDialogRow(getString(R.string.house_acct_search_name), R.drawable.icons_houseacct));
		list.add(new GenericDialogRow(getString(R.string.house_acct_search_emp), R.drawable.icons_houseacct_emp));
		list.add(new GenericDialogRow(getString(R.string.house_acct_search_phonenumber), R.drawable.icons_phone));
		list.add(new GenericDialogRow(getString(R.string.house_acct_search_housecd), R.drawable.icons_houseacctnumber));
		list.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel));
		// Each search option is authorized separately with its own code before it runs.
		final GenericCustomDialogKiosk searchDialog = new GenericCustomDialogKiosk(SettleActivity.this, list, getString(R.string.recall_search_options_title));
		searchDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Dismissed before branching, so every option, including Cancel, closes the menu
				// first.
				searchDialog.dismissDialog();
				// Each position matches the row order of the list built above (0 all, 1 name, 2
				// employee, 3 phone, 4 account ID), so reordering the rows changes which search
				// runs. Position 5 (Cancel) needs no branch because the dialog is already
				// dismissed.
				if (position == 0)
				{
					// Search All.
					SecurityUtils.isEmployeeAuthorized(SettleActivity.this, 180, new SecurityCallbackInterface()
					{
						@Override
						public void finishedExecution(SecurityRequestResultBean result)
						{
							if (result.isSuccess())
							{
								try
								{
									// requestBean is a single instance shared by every search.
									// Each branch sets only searchType and its own field, so
									// values from an earlier search stay in the bean.
									requestBean.searchType = 1;
									CloudServicesService service = WebServiceConnector.getWebServiceConnector(SettleActivity.this);
									service.setEventHandler(new LookupHouseAccountTask());
									service.getCloudHouseAccountsAsync(requestBean, null);
								}
								catch (Exception e)
								{
									e.printStackTrace();
								}
							}
							else
							{
								// A cancelled authorization closes quietly; only a refusal shows
								// an error.
								if (!result.getCancelled())
								{
									SecurityUtils.displayErrorMessage(SettleActivity.this, result.getReturnCode());
								}
							}
						}
					});					
				}
				else if (position == 1)
				{
					// Search HouseCharge Accounts By Name.
					SecurityUtils.isEmployeeAuthorized(SettleActivity.this, 182, new SecurityCallbackInterface()
					{
						@Override
						public void finishedExecution(SecurityRequestResultBean result)
						{
							if (result.isSuccess())
							{
								// Capturing name
								final InputTextDialog dialog = new InputTextDialog(SettleActivity.this, getString(R.string.house_acct_wiz_name), true, true, null, null, null, 1);
								dialog.hideShortcutLink();
								dialog.setContent("", getString(R.string.house_acct_wiz_name), true);
								dialog.setCallback(new InputCallbackInterface()
								{
									@Override
									public void requestComplete(String text, boolean cancel)
									{
										if (!cancel)
										{
											if (text != null)
											{
												dialog.hideKeyboard();
												dialog.dismissDialog(true);
												// A blank name still closes the dialog but sends no
												// search. A null result leaves the dialog open.
												if(text.trim().length() > 0)
												{
													try
													{
														requestBean.searchType = 2;
														requestBean.name = text;
														CloudServicesService service = WebServiceConnector.getWebServiceConnector(SettleActivity.this);
														service.setEventHandler(new LookupHouseAccountTask());
														service.getCloudHouseAccountsAsync(requestBean, null);
													}
													catch (Exception e)
													{
														e.printStackTrace();
													}
												}
											}
										}
										else
										{
											dialog.hideKeyboard();
											dialog.dismissDialog();
										}
									}
								});
								dialog.show();
							}
							else
							{
								if (!result.getCancelled())
								{
									SecurityUtils.displayErrorMessage(SettleActivity.this, result.getReturnCode());
								}
							}
						}
					});
				}
				else if (position == 2)
				{
					// Search HouseCharge Accounts by Employee.
					SecurityUtils.isEmployeeAuthorized(SettleActivity.this, 183, new SecurityCallbackInterface()
					{
						@Override
						public void finishedExecution(SecurityRequestResultBean result)
						{
							if (result.isSuccess())
							{
								// The helper is created on first use and kept for later calls.
								if (databaseHelper == null)
								{
									databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
								}
								// See does the employees really exist or not.
								final List listObjects = databaseHelper.getAllEmployees(0L);
								// With no employees stored, a notice is shown instead of an empty
								// picker.
								if (listObjects == null || listObjects.size() == 0)
								{
									GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(SettleActivity.this, getString(R.string.employees_no_msg), true);
									dialog.showErrorIcon();
									dialog.setTitle(getString(R.string.notification));
									dialog.show();
								}
								else
								{
									// Capturing employee.
									final GenericCustomDialogKiosk employeeSelDialog = new GenericCustomDialogKiosk(SettleActivity.this);
									LayoutInflater li = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
									final View inflateContent = li.inflate(R.layout.dialog_listviewcontent, null);
									ListView listView = (ListView) inflateContent.findViewById(R.id.dialog_listview);
									listView.setAdapter(new EmployeeViewAdapter(SettleActivity.this, listObjects));
									listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
									{
										@Override
										public void onItemClick(AdapterView< ? > parent, View view, int position, long id)
										{
											// The click position indexes listObjects directly,
											// because the adapter is built on the same list.
											CloudEmployeeBean ea = (CloudEmployeeBean) listObjects.get(position);
											try
											{
												requestBean.searchType = 7;
												requestBean.houseAcctEmployeeCD = ea.getEmployeeCD();
												CloudServicesService service = WebServiceConnector.getWebServiceConnector(SettleActivity.this);
												service.setEventHandler(new LookupHouseAccountTask());
												service.getCloudHouseAccountsAsync(requestBean, null);
											}
											catch (Exception e)
											{
												e.printStackTrace();
											}
											employeeSelDialog.dismissDialog();
											listObjects.clear();
										}
									});
									employeeSelDialog.setTitle(getString(R.string.house_acct_wiz_select_emp));
									employeeSelDialog.setCustomContent(inflateContent);
									employeeSelDialog.show();
								}
							}
							else
							{
								if (!result.getCancelled())
								{
									SecurityUtils.displayErrorMessage(SettleActivity.this, result.getReturnCode());
								}
							}
						}
					});
				}
				else if (position == 3)
				{
					// Search HouseCharge Accounts By Phone No.
					SecurityUtils.isEmployeeAuthorized(SettleActivity.this, 184, new SecurityCallbackInterface()
					{
						@Override
						public void finishedExecution(SecurityRequestResultBean result)
						{
							if (result.isSuccess())
							{
								// The default area code prefills the phone dialog.
								long defaultAreaCode = databaseHelper.getSystemAttributes().getDefaultAreaCode();
								final TelephoneDialog telephoneDialog = new TelephoneDialog(SettleActivity.this, getString(R.string.customer_enter_phone), String.valueOf(defaultAreaCode));
								telephoneDialog.setCallback(new DialogCallbackInterface()
								{
									@Override
									public void requestComplete(String text)
									{
										try
										{
											requestBean.searchType = 3;
											requestBean.phoneNumber = text;
											CloudServicesService service = WebServiceConnector.getWebServiceConnector(SettleActivity.this);
											service.setEventHandler(new LookupHouseAccountTask());
											service.getCloudHouseAccountsAsync(requestBean, null);
										}
										catch (Exception e)
										{
											e.printStackTrace();
										}
										telephoneDialog.dismissDialog();
									}

									@Override
									public void requestComplete(double amount)
									{
									}
								});
								telephoneDialog.showDialog();
							}
							else
							{
								if (!result.getCancelled())
								{
									SecurityUtils.displayErrorMessage(SettleActivity.this, result.getReturnCode());
								}
							}
						}
					});
				}
				else if (position == 4)
				{
					// Search HouseCharge Accounts By Account Id.
					SecurityUtils.isEmployeeAuthorized(SettleActivity.this, 185, new SecurityCallbackInterface()
					{
						@Override
						public void finishedExecution(SecurityRequestResultBean result)
						{
							if (result.isSuccess())
							{
								final NumberDialog accountDialog = new NumberDialog(SettleActivity.this, getString(R.string.house_acct_wiz_accountnumber), 0L, 15);
								accountDialog.iTextGrouping=4;
								accountDialog.setDialogAttributes(10, true);
								accountDialog.setCallback(new DialogCallbackInterface()
								{
									@Override
									public void requestComplete(String text)
									{
										accountDialog.dismissDialog();
										try
										{
											requestBean.searchType = 4;
											// Removes the spaces added by grouping the digits in
											// fours, so "1234 5678" is sent as "12345678".
											requestBean.houseAcctID = text.replaceAll("\\s","");
											CloudServicesService service = WebServiceConnector.getWebServiceConnector(SettleActivity.this);
											service.setEventHandler(new LookupHouseAccountTask());
											service.getCloudHouseAccountsAsync(requestBean, null);
										}
										catch (Exception e)
										{
											e.printStackTrace();
										}
									}

									@Override
									public void requestComplete(double value)
									{
									}
								});
								accountDialog.showDialog();
							}
							else
							{
								if (!result.getCancelled())
								{
									SecurityUtils.displayErrorMessage(SettleActivity.this, result.getReturnCode());
								}
							}
						}
					});
				}
			}
		});
		searchDialog.show();
	}

	// ============================== HOUSE CHARGE RELATED CODE BEGINS
	// =================== //
	private void processHouseCharge()
	{
		// Builds and shows the house charge amount panel, prefilled with the split balance or the
		// amount due.
		svMainScrollView.scrollTo(0, 0);
		CloudCartOrderHeaderWSBean order = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		paymentType = 6;// houseCharge
		// Nothing left to pay, so the order is settled at once as payment type 1 with a zero
		// amount, and the custom amount panel is never shown.
		if (order.getCurrentTotalDue() <= 0)
		{
			paymentType = 1;
			executePayment(0, true);
			return;
		}
		// =============================
		MobileUtils.hideSoftKeyboard(SettleActivity.this);
		// ============================
		double dueAmount = order.getCurrentTotalDue();
		// A split balance takes priority over the full due amount. The entered amount becomes the
		// split while the cap stays at the whole due: split 20.00 with 50.00 due gives entered
		// 20.00, currentCurrency 2000 and a cap of 50.00.
		if(dSplitBalanceAmount > 0){
			tvCurrency.setText(currencyFormat.format(dSplitBalanceAmount));
			enteredAmount = dSplitBalanceAmount;
			currentCurrency = (int)(enteredAmount * 100);
			strCurrentCurrency = String.valueOf(enteredAmount);
			maxChargeAmount = order.getCurrentTotalDue();
			
		}
		else{
			// With a surcharge on the order, the non-surcharge cash amount replaces the due
			// amount, both for the label and as the cap.
			if (order.getcCSurchargeAmount() > 0)
			{
				dueAmount = getNCACashAmount(); //remove surcharge for payment processing;
				tvAmountDue.setText(currencyFormat.format(dueAmount)); //amount due label
			}
			tvCurrency.setText(currencyFormat.format(dueAmount));
			enteredAmount = dueAmount;
			// Amount held in cents: 12.50 becomes 1250.
			currentCurrency = (int) (enteredAmount * 100);
			strCurrentCurrency = String.valueOf(currentCurrency);
			maxChargeAmount = dueAmount;
		}
		
		// ===================================================
		vQuickCashContainer.setVisibility(View.GONE);
		// Key tracking stays off while this panel is up; the gift card path turns it back on.
		setTrackKeyEvents(false);
		vOtherPayment.setVisibility(View.GONE);
		vSettleMainContainer.setVisibility(View.GONE);
		vCustomCashContainer.setVisibility(View.VISIBLE);
		processHeaderUpdate(5);
		findViewById(R.id.settle_cancel).setVisibility(View.GONE);
		findViewById(R.id.settle_edit).setVisibility(View.GONE);
		findViewById(R.id.settle_return).setVisibility(View.VISIBLE);
		vCustomCashContainer.startAnimation(AnimationUtils.loadAnimation(this, R.anim.security_pull_up_from_bottom));
	}

	// =============================== HOUSE CHARGE RELATED CODE ENDS
	// ============================== //
	/**
	 * This is the method to process Gift Certificate.
	 * @param view
	 */
	public void processGiftCertificate(View view)
	{
		// Display message.
		isGiftCardSelected = true;
		CloudCartOrderHeaderWSBean order = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		double dueAmount = order.getCurrentTotalDue();
		if (order.getcCSurchargeAmount() > 0)
		{
			dueAmount = getNCACashAmount();
			tvGiftAmount.setText(MessageFormat.format(getString(R.string.settle_cash_value), dueAmount));
		}
		String caption = MessageFormat.format(getString(R.string.cc_request_auth), enteredAmount);
		setTrackKeyEvents(true);
		// Kept ahead of the split check below, so dSplitBalanceAmount is read only after this
		// call.
		validateAndSetCustomSplit();
		// The gift card value defaults to the split balance when one is set, otherwise to the
		// amount due, which has the surcharge removed when the order carries one.
		if(dSplitBalanceAmount > 0){
			giftEnterValueAmount = dSplitBalanceAmount;
		}else{
			giftEnterValueAmount = dueAmount;
		}
		giftEnterValueDialog = new GiftCardDialog(this, caption, true);
		giftEnterValueDialog.setCallBack(new DialogCallbackInterface()
		{
			@Override
			public void requestComplete(double value)
			{
				// The flag is cleared on any completion, but the return view opens only for a
				// positive value.
				isGiftCardSelected = false;
				if (value > 0)
				{
					processReturnView(null, true);
				}
			}

			@Override
			public void requestComplete(String text)
			{
			}
		});
		giftEnterValueDialog.showDialog();
	}

	// Store Credit Begins
	/**
	 * This is the method to process Store Credit.
	 * @param view
	 */
	public void processStoreCredit(View view)
	{
		// Check for if only beverages.
		CloudCartOrderHeaderWSBean order = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		if(!MobileCheckbookUtils.isValidBeverages(this,order))
		{
			return;
		}
		
		long phoneNumber;
		// Only a stored guest number above 10000 is used as the prefill. Otherwise, including 0,
		// the default area code is offered.
		if(order.getGuestPhoneNumber() > 10000)
		{
			phoneNumber = order.getGuestPhoneNumber();
		}
		else
		{
			if(databaseHelper == null)
			{
				databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
			}
			phoneNumber = databaseHelper.getSystemAttributes().getDefaultAreaCode();
		}
		
		// The current guest number or the default area code is passed to the credit lookup as the
		// starting number.
		CustomerCreditDialog dialog = new CustomerCreditDialog(this, true, true);
		dialog.setTelephoneNumber(phoneNumber);
		dialog.setExistingBeans(null);
		dialog.setReferer("settle");
		dialog.setCallback(new CustomerCreditDialogCallbackInterface()
		{
			@Override
			public void requestUseInfoComplete(CloudCustomerCreditResultBean selectedBean)
			{
				try
				{
					// A null bean or a negative credit code means no credit was chosen, so no
					// request is sent.
					if(selectedBean != null && selectedBean.getCustomerCreditCD() >= 0)
					{
						CloudCartOrderHeaderWSBean order = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
						double dueAmount = order.getCurrentTotalDue();
						// Due is read again at selection time. If it is zero or less, the order
						// settles directly with no redemption request.
						if (dueAmount<=0)
						{
							paymentType = 1;
							executePayment(0, true);
							return;
						}
						StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
						CloudEmployeeBean cloudEmployee = ApplicationSession.getInstance().getLoggedInEmployee();
						CloudCustomerCreditRedemptionRequest request = new CloudCustomerCreditRedemptionRequest();
						// The full current due is requested from the credit.
						request.amountRequested = dueAmount;
						// A staff bank always sends bankCode as it is. Otherwise a bankCode of
						// zero or less falls back to the register drawer code. For example, not a
						// staff bank with bankCode 0 sends the drawer code.
						request.bankCode = !isStaffBank && bankCode <= 0 ? stationDetailsBean.getRegisterDrawerCode() : bankCode;
						request.cashierID = cloudEmployee.getEmployeeCD();
						request.cashierName = cloudEmployee.getEmpName();
						request.creditRedemptionCD = 0;
						request.customerCreditCD = selectedBean.getCustomerCreditCD();
						request.isDeleted = false;
						request.orderTransCode = order.getTransCode();
						request.stationCD = stationDetailsBean.getLicenseStationCode();
						request.stationName = stationDetailsBean.getStationName();
						request.tax1Amount = 0;
						request.ticketNumber = order.getTicketNumber();
						// The order's update timestamp is sent with the request.
						request.orderHeaderUpdateTimeStamp = order.getUpdateTimeStamp();
						double taxAmount = order.getTaxAmount() + order.getTaxAmount2() + order.getTaxAmount3();
						// The share of tax in the pre-tax amount: tax 8.00 on a settle amount of
						// 108.00 gives 8 / 100 = 0.08.
						double calculatedTaxRate = taxAmount / (order.getSettleAmount()-taxAmount);
						// A negative result is replaced by 0.
						request.tax1Amount = !(calculatedTaxRate < 0) ? calculatedTaxRate : 0;
						CloudServicesService service = WebServiceConnector.getWebServiceConnector(SettleActivity.this);
						service.setEventHandler(new CreditRelatedTask());
						service.setTimeOut(30);
						service.processCustomerCreditRedemptionRequestAsync(request);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
		dialog.show();
	}
	// Store Credit Ends

	private void getTelephoneNumber(final DialogCallbackInterface callBack)
	{
		// Asks for a phone number, prefilled with the guest's number or the default area code, and
		// passes it to callBack only once it has at least 10 characters.
		CloudCartOrderHeaderWSBean order = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		long phoneNumber;
		if(order.getGuestPhoneNumber() > 10000)
		{
			phoneNumber = order.getGuestPhoneNumber();
		}
		else
		{
			if(databaseHelper == null)
			{
				databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
			}
			phoneNumber = databaseHelper.getSystemAttributes().getDefaultAreaCode();
		}
		final TelephoneDialog telephoneDialog = new TelephoneDialog(this, "PHONE NUMBER", String.valueOf(phoneNumber));
		telephoneDialog.setCallback(new DialogCallbackInterface()
		{
			@Override
			public void requestComplete(String text)
			{
				// Short or null input keeps the dialog open after the warning, so the number can
				// be corrected. For example, "555123" is rejected.
				if (text == null || text.trim().length() < 10)
				{
					displayInvalidPhone();
				}
				else
				{
					telephoneDialog.dismissDialog();
					// The dialog is dismissed before the caller receives the number.
					callBack.requestComplete(text);
				}
			}

			@Override
			public void requestComplete(double value){ }
		});
		telephoneDialog.showDialog();
	}
}
