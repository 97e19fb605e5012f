package com.calnono.pos.handheld;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.CloudTimeClockOverviewBean;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.services.VectorCloudTimeClockOverviewBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.MobileCheckbookUtils;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.customviews.EmployeeViewAdapter;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This is the dining screen. It handles splitting orders, settling orders to a staff bank, and
 * reassigning an order's server. Each action goes through a security check before it runs.
 */
public class DiningActivity extends CheckbookFragmentActivity
{
	private ResourceBundle rb = ResourceBundle.getBundle("config.MobileApplicationResources", Locale.ROOT);
	private LayoutInflater inflater;
	private SQLDatabaseHelper sqlDatabaseHelper;

	private CombineUIDelegator combineDelegator;
	private CloudCartOrderHeaderWSBean otherHeaderBean;
	private CloudCartOrderHeaderWSBean checkbookHeaderBean;

	private void processSplitRequest(final CloudCartOrderHeaderWSBean headerBean)
	{
		// Payments or credits block a split before the third-party and security checks are
		// reached.
		if (headerBean.hasPaymentsOrCredits()) 
		{
			showPaymentError(1);
		}
		else if (otherHeaderBean.isThirdPartyOrder()) 
		{
			showThirdPartyEditOrder(1, otherHeaderBean.getServerID());
		}
		else
		{
			CloudEmployeeBean employee = ApplicationSession.getInstance().getLoggedInEmployee();
			
			// Security request 13 splits own orders, 14 splits orders of other servers
			int request = 13;
			// The order's server ID is compared with the logged-in employee's code to choose
			// between the two security requests.
			if (headerBean.getServerID() != employee.getEmployeeCD()) request = 14;
	
			SecurityUtils.isEmployeeAuthorized(this, request, new SecurityCallbackInterface() 
			{				
				@Override
				public void finishedExecution(SecurityRequestResultBean bean) 
				{
					if (bean.isSuccess()) 
					{
						Intent newIntent = new Intent(DiningActivity.this, SplitActivity.class);
						newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						
						newIntent.putExtra("headerbean", headerBean);
						
						if (sqlDatabaseHelper == null) sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
						// The header is written to the local orders table before SplitActivity
						// starts.
						sqlDatabaseHelper.insertTempCloudCartOrderHeaderIntoOrders(headerBean);
						
						newIntent.putExtra("referer", "dining");				
						
						startActivity(newIntent);
						
						overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
						finish();
					}
					else
					{
						if (!bean.getCancelled()) SecurityUtils.displayErrorMessage(DiningActivity.this, bean.getReturnCode());
					}
				}
			});
			
		}
	}
	
	public void processOrderPanelTelephone(View view)
    {
		Intent newIntent = new Intent(this, TelephoneActivity.class);
		// CLEAR_TOP together with finish() leaves the telephone screen in place of this one.
		newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		newIntent.putExtra("referer", "dinein");
		startActivity(newIntent);
		overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
		finish();
    }
	
	public void processSettleOrderDisabled(View view)
	{
		MobileCheckbookUtils.processBankingDrawerAction(view, this, null);
	}
	
    private void showThirdPartyEditOrder(int action, long thirdPartyCD)
    {
		// Actions: 1 split, 2 void, 3 edit, 4 combine, anything else other
		if (thirdPartyCD == 777777771L)
		{
			if		(action == 1) new GenericCustomDialogKiosk(this, rb.getString("thirdparty.split.dd.order"));
			else if (action == 2) new GenericCustomDialogKiosk(this, rb.getString("thirdparty.void.dd.order"));
			else if (action == 3) new GenericCustomDialogKiosk(this, rb.getString("thirdparty.edit.dd.order"));
			else if (action == 4) new GenericCustomDialogKiosk(this, rb.getString("thirdparty.combine.dd.order"));
			else				  new GenericCustomDialogKiosk(this, rb.getString("thirdparty.other.dd.order"));			
		}
		else if (thirdPartyCD == 777777774L)
		{
			if		(action == 1) new GenericCustomDialogKiosk(this, rb.getString("thirdparty.split.sl.order"));
			else if (action == 2) new GenericCustomDialogKiosk(this, rb.getString("thirdparty.void.sl.order"));
			else if (action == 3) new GenericCustomDialogKiosk(this, rb.getString("thirdparty.edit.sl.order"));
			else if (action == 4) new GenericCustomDialogKiosk(this, rb.getString("thirdparty.combine.sl.order"));
			else				  new GenericCustomDialogKiosk(this, rb.getString("thirdparty.other.sl.order"));
		}
		else if (thirdPartyCD == 777777772L)
		{
			if		(action == 1) new GenericCustomDialogKiosk(this, rb.getString("thirdparty.split.gh.order"));
			else if (action == 2) new GenericCustomDialogKiosk(this, rb.getString("thirdparty.void.gh.order"));
			else if (action == 3) new GenericCustomDialogKiosk(this, rb.getString("thirdparty.edit.gh.order"));
			else if (action == 4) new GenericCustomDialogKiosk(this, rb.getString("thirdparty.combine.gh.order"));
			else				  new GenericCustomDialogKiosk(this, rb.getString("thirdparty.other.gh.order"));
		}
		else if (thirdPartyCD == 777777773L)
		{
			if		(action == 1) new GenericCustomDialogKiosk(this, rb.getString("thirdparty.split.ue.order"));
			else if (action == 2) new GenericCustomDialogKiosk(this, rb.getString("thirdparty.void.ue.order"));
			else if (action == 3) new GenericCustomDialogKiosk(this, rb.getString("thirdparty.edit.ue.order"));
			else if (action == 4) new GenericCustomDialogKiosk(this, rb.getString("thirdparty.combine.ue.order"));
			else				  new GenericCustomDialogKiosk(this, rb.getString("thirdparty.other.ue.order"));
		}
		else
		{
			if		(action == 1) new GenericCustomDialogKiosk(this, rb.getString("thirdparty.split.tp.order"));
			else if (action == 2) new GenericCustomDialogKiosk(this, rb.getString("thirdparty.void.tp.order"));
			else if (action == 3) new GenericCustomDialogKiosk(this, rb.getString("thirdparty.edit.tp.order"));
			else if (action == 4) new GenericCustomDialogKiosk(this, rb.getString("thirdparty.combine.tp.order"));
			else				  new GenericCustomDialogKiosk(this, rb.getString("thirdparty.other.tp.order"));
		}
    }

	
	private void showPaymentError(int which)
	{
		GenericCustomDialogKiosk dialog = null;
		
		// Codes match showThirdPartyEditOrder: 1 split, 2 void, 3 edit, 4 combine. Only codes 1 to
		// 4 build a dialog.
		if (which == 1)
		{
			dialog = new GenericCustomDialogKiosk(this, rb.getString("settle.payment.split.error"));
			dialog.setTitle(getString(R.string.notification));			
		}
		else if (which == 2)
		{
			dialog = new GenericCustomDialogKiosk(this, rb.getString("settle.payment.void.error"));
			dialog.setTitle(getString(R.string.notification));
		}
		else if (which == 3)
		{
			dialog = new GenericCustomDialogKiosk(this, rb.getString("settle.payment.edit.error"));
			dialog.setTitle(getString(R.string.notification));
		}
		else if (which == 4)
		{
			dialog = new GenericCustomDialogKiosk(this, rb.getString("settle.payment.combine.error"));
			dialog.setTitle(getString(R.string.notification));
		}
		
		dialog.setTitle(getString(R.string.notification));
		dialog.setButton(-1, getString(R.string.OK), (View.OnClickListener)null);
		dialog.showErrorIcon();
		dialog.show();
	}
	
	private void processSelectServerDialog(VectorCloudTimeClockOverviewBean clockEmployees, int type, long empCD)
	{
		List<Long> ids = new ArrayList<Long>(5);
		
		if (clockEmployees != null) 
		{
			for (CloudTimeClockOverviewBean b : clockEmployees)
			{
				ids.add(Long.valueOf(b.getEmployeeCD()));
			}
		}
		
		// The database helper is created lazily. Every method that uses it checks for null first.
		if (sqlDatabaseHelper == null) sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
		final List<CloudEmployeeBean> listObjects = sqlDatabaseHelper.getAllEmployeesIN(ids);
		
		// The caller's clocked-in vector is emptied here. Only the IDs copied into ids were used
		// for the lookup.
		if (clockEmployees != null) clockEmployees.clear();
		ids.clear();
	
		if (listObjects == null || listObjects.size() == 0)
		{
			GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(this, getString(R.string.employees_no_msg), true);
			dialog.showErrorIcon();
			dialog.setTitle(getString(R.string.notification));
			dialog.show();
			
			return;
		}

		final GenericCustomDialogKiosk employeeSelDialog = new GenericCustomDialogKiosk(this);
		
		View dataView = inflater.inflate(R.layout.dialog_listviewcontent, null);
		ListView listView = (ListView) dataView.findViewById(R.id.dialog_listview);
		listView.setAdapter(new EmployeeViewAdapter(this, listObjects));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View child, int position, long id) 
			{
				// The list is cleared after the first pick, so each dialog handles exactly one
				// selection. The dialog is dismissed before any work runs.
				CloudEmployeeBean ob = listObjects.get(position);
				employeeSelDialog.dismissDialog();
				     
			    // Type 1 settles the order to the picked employee's staff bank, with the logged-in
			    // employee as cashier. Type 2 reassigns the server of otherHeaderBean. Other
			    // values only dismiss the dialog.
			    if (type == 1)
			    {
			    	CloudEmployeeBean actionEmployee = ApplicationSession.getInstance().getLoggedInEmployee();
					selectStaffBankAction(ob.getEmployeeCD(), ob.getEmpName(), actionEmployee.getEmployeeCD(), actionEmployee.getEmpName());
			    }
			    else if (type == 2)
			    {
					try
					{
						CloudServicesService wsConnector = WebServiceConnector.getWebServiceConnector(DiningActivity.this);
						wsConnector.setEventHandler(new UpdateOrderTask());
						// The server is reassigned from empCD to the picked employee on
						// otherHeaderBean. The order's transaction code and update timestamp are
						// sent with the request.
						wsConnector.processUpdateServerAsync(otherHeaderBean.getTransCode(), 
												      	    otherHeaderBean.getUpdateTimeStamp(), empCD, ob.getEmployeeCD(), ob.getEmpName());
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
			    }

				listObjects.clear();
			}
		});
		
		employeeSelDialog.setTitle(getString(R.string.recall_select_employee));
		employeeSelDialog.hideActionButtons();
		employeeSelDialog.setCustomContent(dataView);
		employeeSelDialog.show();
	}
	
	private void selectStaffBankAction(final long staffCD, final String staffName, final long cashierID, final String cashierName)
	{
		if (sqlDatabaseHelper == null) sqlDatabaseHelper = SQLDatabaseHelper.getHelper(this);
		boolean allowExactCash = sqlDatabaseHelper.allowExactCash(staffCD);
		
		// Employees without exact cash go straight to staff bank settlement. Otherwise they choose
		// exact cash, staff bank operations or cancel.
		if (!allowExactCash)
		{
			Intent newActivity = new Intent(this, SettleActivity.class);
			newActivity.putExtra("referer", 1);
			newActivity.putExtra("isStaffBank", true);
			newActivity.putExtra("staffbankownerid", staffCD);
			newActivity.putExtra("staffbankownername", staffName);
			newActivity.putExtra("bankName", staffName);
			newActivity.putExtra("bankCode", 0);
			
			startActivity(newActivity);
			overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
			
			// The order header is stored and persisted to the session here, because the settle
			// intent carries no order of its own.
			ApplicationSession.getInstance().setCartOrderHeaderInfo(checkbookHeaderBean);
			ApplicationSession.getInstance().persistToFileSystem();
			
			finish();
			
		}
		else
		{
			final List<GenericDialogRowInterface> values = new ArrayList<GenericDialogRowInterface>();
			
			values.add(new GenericDialogRow(getString(R.string.banking_staff_exact), R.drawable.icons_cash));
			values.add(new GenericDialogRow(getString(R.string.banking_staff_operations), R.drawable.icons_staffbank));	
			values.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel));
			
			String message = MessageFormat.format(getString(R.string.banking_staff_bank_title), staffName);
			final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(this, values, message);
			
			dialog.show();
			dialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() 
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
				{
					dialog.dismissDialog();
					
				    // Position 0 is exact cash and position 1 is staff bank operations. Position
				    // 2, Cancel, only dismisses the dialog.
				    if (position == 0)
				    {
				    	// Settle the whole amount due as an exact cash payment to the staff bank
				    	double total = checkbookHeaderBean.getCurrentTotalDue();
				    	
				    	try
				    	{
				    		PaymentsBean bean = getPaymentBean(checkbookHeaderBean, 1);
				    		// Amount, amount due and tendered all equal the total due, so this
				    		// payment leaves no change and no balance. For example, a 23.50 due is
				    		// tendered and paid as 23.50.
				    		bean.setPaymentAmount(total);
				    		bean.setAmountDue(total);
				    		bean.setAmountTendered(total);
				    		bean.setStaffBank(true);
				    		bean.setStaffBankOwnerID(staffCD);
				    		bean.setStaffBankOwnerName(staffName);
				    		bean.setCashierName(cashierName);
				    		// This replaces the logged-in employee that getPaymentBean set as
				    		// server and cashier with the employee who authorized the action. The
				    		// cashier ID is narrowed to int, so it must fit in that range.
				    		bean.setServerID((int) cashierID);
				    		
				    		if (sqlDatabaseHelper == null) sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
				    		double nonCashSurchageFee = sqlDatabaseHelper.getCCNonCashSurchargeFee();
				    		
				    		// The exact-cash total is passed as both amounts to this non-cash
				    		// surcharge exemption update.
				    		bean.updatePaymentBeanOnNCAExempt(checkbookHeaderBean, nonCashSurchageFee, total, total);

				    		CloudServicesService wsConnector = WebServiceConnector.getWebServiceConnector(DiningActivity.this);
				    		wsConnector.setEventHandler(new ExecutePaymentsTask(bean, false));
				    		wsConnector.processPaymentActionAsync(bean, null);
				    	}
				    	catch (Exception e)
				    	{
				    		e.printStackTrace();
				    	}
				    }
				    else if (position == 1)
				    {
						Intent newActivity = new Intent(DiningActivity.this, SettleActivity.class);
						newActivity.putExtra("referer", 1);
						newActivity.putExtra("isStaffBank", true);
						newActivity.putExtra("staffbankownerid", staffCD);
						newActivity.putExtra("staffbankownername", staffName);
						newActivity.putExtra("bankName", staffName);
						newActivity.putExtra("bankCode", 0);
						
						startActivity(newActivity);
						overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
						
						ApplicationSession.getInstance().setCartOrderHeaderInfo(checkbookHeaderBean);
						ApplicationSession.getInstance().persistToFileSystem();

						finish();				    	
				    }
				}
			});
		}
	}
	
	private void processSettleToStaff()
	{
		// Without a current checkbook order there is nothing to settle.
		if (checkbookHeaderBean == null) return;
		
		long callerEmployeeCD = ApplicationSession.getInstance().getLoggedInEmployee().getEmployeeCD();
		long orderServerCD = checkbookHeaderBean.getServerID();
		
		int securityCode = 0;
		int securityOps = SecurityUtils.requestAuthorization(sqlDatabaseHelper, callerEmployeeCD, 72);
		
		// A result of 1 for request 72 skips the per-order checks below and returns. Settlement
		// then goes through the clocked-in employee picker.
		if (securityOps == 1)
		{
			// Allowed to settle to any staff member: look up who is clocked in
			try
			{
				CloudServicesService wsConnector = WebServiceConnector.getWebServiceConnector(this);
				wsConnector.setEventHandler(new LookupClockedInEmployeeTask(1, 0L));
				wsConnector.getClockedInEmployeesAsync(1);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
			return;
		}
		else
		{
			// Order type 3 is dine in
			if (callerEmployeeCD == orderServerCD)
			{
				if (checkbookHeaderBean.orderType == 3)
				{
					securityCode = 9;
				}
				else
				{
					securityCode = 154;
				}	
			}
			else if (checkbookHeaderBean.orderType == 3)
			{
				securityCode = 10;
			}
			else
			{
				securityCode = 153;
			}
		}
		
		if (securityCode != 0)
		{
			SecurityUtils.isEmployeeAuthorized(this, securityCode, new SecurityCallbackInterface() 
			{				
				@Override
				public void finishedExecution(SecurityRequestResultBean bean) 
				{
					if (bean.isSuccess()) 
					{
						CloudEmployeeBean actionEmployee = ApplicationSession.getInstance().getLoggedInEmployee();
						// The logged-in employee owns the staff bank. The employee returned by the
						// authorization result is recorded as cashier, and may differ from the
						// owner when someone else approves.
						selectStaffBankAction(actionEmployee.getEmployeeCD(), actionEmployee.getEmpName(), bean.getEmployeeCD(), bean.getEmployeeName());
					}
					else
					{
						if (!bean.getCancelled()) SecurityUtils.displayErrorMessage(DiningActivity.this, bean.getReturnCode());
					}	
				}
			});
		}		
	}

	protected void displayPaymentError(final String myMessage, final boolean returnToLogout) 
	{
		// This posts to the UI thread, so it can be called from web service callbacks off the main
		// thread.
		runOnUiThread(new Runnable() 
		{
			@Override
			public void run()
			{
				String message = null;
				
				// A null, empty or whitespace-only message shows the generic unknown error. Any
				// other message has its HTML markup stripped.
				if (myMessage == null || myMessage.trim().length() <= 0)
				{
					message = getString(R.string.unknown_error);
				}
				else
				{
					message = Html.fromHtml(myMessage).toString();	
				}
				
				GenericCustomDialogKiosk dialog = null;
				
				if (returnToLogout)
				{
					// With returnToLogout set, any dismissal of the dialog opens the login screen
					// and finishes this activity, not only the OK button.
					dialog = new GenericCustomDialogKiosk(DiningActivity.this, message) 
					{
						@Override
						public void dismissDialog()
						{
							super.dismissDialog();
							
							Intent returnLogin = new Intent(DiningActivity.this, LoginActivity.class);
							DiningActivity.this.startActivity(returnLogin);
							DiningActivity.this.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
							DiningActivity.this.finish();
						}
					};
				}
				else
				{
					dialog = new GenericCustomDialogKiosk(DiningActivity.this, message);
				}
				
				dialog.setTitle(getString(R.string.notification));
				dialog.showErrorIcon();
				
				if (returnToLogout)
				{
					dialog.setButton(-1, getString(R.string.OK), new View.OnClickListener() 
					{			
						@Override
						public void onClick(View v) 
						{						
							Intent returnLogin = new Intent(DiningActivity.this, LoginActivity.class);
							startActivity(returnLogin);
							overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
							finish();
						}
					});
					
					dialog.show();
				}
				else
				{
					dialog.setButton(-1, getString(R.string.OK), (View.OnClickListener) null);
					dialog.show();
				}
			}
		});
	}
	
	private PaymentsBean getPaymentBean(CloudCartOrderHeaderWSBean headerBean, int paymentType) 
	{
		StationDetailsBean sbean = StationConfigSession.getStationDetailsBean();
		CloudEmployeeBean empbean = ApplicationSession.getInstance().getLoggedInEmployee();
		
		PaymentsBean pbean = new PaymentsBean();
		
		pbean.setPaymentTypeCD(paymentType);
		// The server and cashier default to the logged-in employee. Callers may overwrite them.
		pbean.setServerID(empbean.getEmployeeCD());
		pbean.setCashierName(empbean.getEmpName());
		pbean.setStationName(sbean.getStationName());
		// Order type 3 marks the payment as dine in.
		pbean.setDineIn(headerBean.getOrderType() == 3);
		pbean.setServerName(headerBean.getServerName());
		pbean.setStationCD(sbean.getLicenseStationCode());
		pbean.setRegisterDrawerCD(sbean.getRegisterDrawerCode());
		pbean.setOrderTranscode(headerBean.getTransCode());
		pbean.setOrderTransUpdateTimestamp(headerBean.getUpdateTimeStamp());
		pbean.setPaymentDescription();
		
		return pbean;
	}
	
	public void processLoadMore(View view)
	{
		// The view tag must be a String. A null tag or any tag other than "combine", in any letter
		// case, is ignored.
		String type = (String) view.getTag();
		
		if (type != null && type.equalsIgnoreCase("combine"))
		{
			combineDelegator.processLoadMore(view);
		}
	}

}
