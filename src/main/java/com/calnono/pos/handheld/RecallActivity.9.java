package com.calnono.pos.handheld;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.services.CloudTimeClockOverviewBean;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.services.VectorCloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.VectorCloudTimeClockOverviewBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.GratuityCallbackInterface;
import com.calnono.pos.cloud.utils.GratuityUpdateDialog;
import com.calnono.pos.cloud.utils.InputCallbackInterface;
import com.calnono.pos.cloud.utils.InputTextDialog;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.customviews.EmployeeViewAdapter;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import com.calnono.pos.customviews.RecallListViewAdapter;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RecallActivity extends CheckbookFragmentActivity 
{

	private CloudCartOrderHeaderWSBean checkbookHeaderBean;

	private VectorCloudOrderHeaderWSBean vOrderHeaderBeans;
	
	private LayoutInflater inflater;
       
    RecallListViewAdapter listAdapter;
        
    private DiscountUIDelagator discountDelegator;
    
    private SQLDatabaseHelper sqlDatabaseHelper;

    private boolean isSmallScreen;
    
    private CloudCartOrderHeaderWSBean otherHeaderBean;

	/**
	 * Shows the active staff as a pick list and applies the chosen employee. With actionType 1 it
	 * opens the staff bank choices for that employee. With actionType 2 it reassigns the server of
	 * otherHeaderBean, and securityEmployeeCD is used only in that case.
	 */
	private void processSelectServerDialog(final VectorCloudTimeClockOverviewBean vActiveStaff, final int actionType, final long securityEmployeeCD)
    {
        List<Long> employeeList = new ArrayList<Long>(5);
        
        if (vActiveStaff != null) 
        {
            for (CloudTimeClockOverviewBean employeeBean : vActiveStaff)
            {
                employeeList.add(Long.valueOf(employeeBean.getEmployeeCD()));
            }
        }
        if (sqlDatabaseHelper == null) {
        	sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
        }
		// The lookup must run before the two clears below, because it consumes employeeList. A
		// null vActiveStaff gives an empty list here, which leads to the notification path.
		final List<CloudEmployeeBean> listObjects = sqlDatabaseHelper.getAllEmployeesIN(employeeList);
        
		// Note that this empties the caller's vector as well as the local list.
		if (vActiveStaff != null) {
			vActiveStaff.clear();
		}
		
		employeeList.clear();
		
        // This covers both no active staff and no local record for any of them. The user gets a
        // notice and no pick list.
        if (listObjects == null || listObjects.size() == 0)
        {
            GenericCustomDialogKiosk allEmployeesActiveDialog = new GenericCustomDialogKiosk(this, getString(R.string.employees_no_msg), true);
            allEmployeesActiveDialog.showErrorIcon();
            allEmployeesActiveDialog.setTitle(getString(R.string.notification));
            allEmployeesActiveDialog.show();
            return;
        }
       
        
        final GenericCustomDialogKiosk employeeSelDialog = new GenericCustomDialogKiosk(this);
        
        View v = inflater.inflate(R.layout.dialog_listviewcontent, null);
        
        ListView activeListStaff = (ListView) v.findViewById(R.id.dialog_listview);
        
        activeListStaff.setAdapter(new EmployeeViewAdapter(this, listObjects));
        
        activeListStaff.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The position indexes the same list the adapter was built from.
                CloudEmployeeBean selectedEmployee = listObjects.get(position);
                employeeSelDialog.dismissDialog();
                
                // Any actionType other than 1 or 2 only dismisses the dialog.
                if (actionType == 1) 
                {
                	final CloudEmployeeBean cashierBean =  ApplicationSession.getInstance().getLoggedInEmployee();       	
                	
                	// The selected employee owns the staff bank. The logged-in employee is
                	// recorded as the cashier.
                	selectStaffBankAction (selectedEmployee.getEmployeeCD(), selectedEmployee.getEmpName(), cashierBean.getEmployeeCD(), cashierBean.getEmpName());
                } 
                else if (actionType == 2) 
                {
                	// Process update server code to use selected employee
                	try {
                		CloudServicesService service = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
                		// The result arrives asynchronously through UpdateOrderTask. A failure to
                		// start the call is only printed.
                		service.setEventHandler(new UpdateOrderTask(2));
                		service.processUpdateServerAsync(otherHeaderBean.getTransCode(), 
                				otherHeaderBean.getUpdateTimeStamp(), securityEmployeeCD, selectedEmployee.getEmployeeCD(), selectedEmployee.getEmpName());
                	} catch (Exception e) {e.printStackTrace();}
                }
                
                // The list is emptied once the first selection has been handled.
                listObjects.clear();
            }
        });
        
        employeeSelDialog.setTitle(getString(R.string.recall_select_employee));
        employeeSelDialog.setCustomContent(v);
        employeeSelDialog.dismissDialog();
        employeeSelDialog.show();
    }
	
	/**
	 * Employees who may not take exact cash go straight to staff bank settlement. The others get a
	 * menu: exact cash, staff bank operations, or cancel.
	 */
	private void selectStaffBankAction (final long employeeCD, final String employeeName, final long cashierID, final String cashierName) 
	{
		if (sqlDatabaseHelper == null) {
			sqlDatabaseHelper = SQLDatabaseHelper.getHelper(this);
		}
		
		if (!sqlDatabaseHelper.allowExactCash(employeeCD)) 
		{
			Intent settleIntent = new Intent(this, SettleActivity.class);
			settleIntent.putExtra("referer", 1);
			settleIntent.putExtra("isStaffBank", true);
			settleIntent.putExtra("bankName", employeeName);
			// A bank code of 0 goes with isStaffBank. The owner is passed by ID and name.
			settleIntent.putExtra("bankCode", 0);				
			settleIntent.putExtra("staffbankownerid", employeeCD);
			settleIntent.putExtra("staffbankownername", employeeName);
	
			startActivity(settleIntent);
	
			overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
	
			// The order header is placed in the session and written to the file system before this
			// activity finishes.
			ApplicationSession.getInstance().setCartOrderHeaderInfo(checkbookHeaderBean);
			ApplicationSession.getInstance().persistToFileSystem();
	
			finish();
		}
		else
		{
			List<GenericDialogRowInterface> list = new ArrayList<GenericDialogRowInterface>();

			String exactCashLabel = getString(R.string.banking_staff_exact);
			list.add(new GenericDialogRow(exactCashLabel, R.drawable.icons_cash));

			String staffbankLabel = getString(R.string.banking_staff_operations);
			list.add(new GenericDialogRow(staffbankLabel, R.drawable.icons_staffbank));

			list.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel));

			final GenericCustomDialogKiosk staffActionDialog = new GenericCustomDialogKiosk(this, list, MessageFormat.format(getString(R.string.banking_staff_bank_title), employeeName));
			staffActionDialog.show();
	
			staffActionDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
	
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					staffActionDialog.dismissDialog();
				
					// Row 0 is exact cash, row 1 is staff bank operations, and row 2 (Cancel) does
					// nothing beyond the dismiss above.
					if (position == 0) 
					{
						// Exact cash means the payment, amount due and amount tendered all equal
						// the current total due. For example, a 23.50 balance posts 23.50 tendered
						// with no change.
						double totalAmount = checkbookHeaderBean.getCurrentTotalDue();
						try {
							// Payment type 1 is the cash payment this row posts.
							PaymentsBean paymentBean = getPaymentBean(checkbookHeaderBean, 1);
							paymentBean.setPaymentAmount(totalAmount);
							paymentBean.setAmountDue(totalAmount);
							paymentBean.setAmountTendered(totalAmount);
							paymentBean.setStaffBank(true);
							paymentBean.setStaffBankOwnerID(employeeCD);
							paymentBean.setStaffBankOwnerName(employeeName);
							paymentBean.setCashierName(cashierName);
							// This replaces the logged-in employee set by getPaymentBean with the
							// cashier passed in. The int cast keeps only the low 32 bits of the
							// code.
							paymentBean.setServerID( (int) cashierID);
							
							double nonCashFeePercent = sqlDatabaseHelper.getCCNonCashSurchargeFee();
							
							paymentBean.updatePaymentBeanOnNCAExempt(checkbookHeaderBean, nonCashFeePercent, totalAmount, totalAmount);
	
							CloudServicesService  service = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
							// The outcome is handled by ExecutePaymentsTask. Exceptions here are
							// only printed, and no dialog is shown.
							service.setEventHandler(new ExecutePaymentsTask(paymentBean,false));
							service.processPaymentActionAsync(paymentBean, null);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (position == 1) {
						Intent settleIntent = new Intent(RecallActivity.this, SettleActivity.class);
						settleIntent.putExtra("referer", 1);
						settleIntent.putExtra("isStaffBank", true);
						settleIntent.putExtra("bankName", employeeName);
						settleIntent.putExtra("bankCode", 0);				
						settleIntent.putExtra("staffbankownerid", employeeCD);
						settleIntent.putExtra("staffbankownername", employeeName);
	
						startActivity(settleIntent);
	
						overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
	
						ApplicationSession.getInstance().setCartOrderHeaderInfo(checkbookHeaderBean);
						ApplicationSession.getInstance().persistToFileSystem();
	
						finish();
					}
				}
			});
		}
	}
	
	/**
	 * This can be called from any thread, since all UI work is posted to the UI thread. A null or
	 * blank message falls back to the generic unknown-error text. An HTML message is shown as
	 * plain text.
	 */
	protected void displayPaymentError(final String myMessage, final boolean returnToLogout) 
    {
    	runOnUiThread(new Runnable() {

			@Override
			public void run() 
			{				
				String message2Display = null;
				
				if (myMessage != null && myMessage.trim().length() > 0)
				{
					message2Display = Html.fromHtml(myMessage).toString();
				}
				else
				{
					message2Display = getString(R.string.unknown_error);
				}
				
				GenericCustomDialogKiosk errorDialog = null;
				
				// With returnToLogout, both dismissing the dialog and pressing OK start
				// LoginActivity and finish this activity.
				if (returnToLogout)
				{
					errorDialog = new GenericCustomDialogKiosk(RecallActivity.this, message2Display) {
						@Override
						public void dismissDialog() {
							super.dismissDialog();
							
							// Go back to login
							Intent intent = new Intent(RecallActivity.this, LoginActivity.class);
							RecallActivity.this.startActivity(intent);
							
							RecallActivity.this.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
							RecallActivity.this.finish();
						}					
					};
				}
				else
				{
					errorDialog = new GenericCustomDialogKiosk(RecallActivity.this, message2Display);
				}
				
				
				
				errorDialog.setTitle(getString(R.string.notification));
				errorDialog.showErrorIcon();


				if (returnToLogout)
				{
					errorDialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.OK), new View.OnClickListener() {

						@Override
						public void onClick(View v) 
						{
							// Go back to login
							Intent intent = new Intent(RecallActivity.this, LoginActivity.class);
							startActivity(intent);
							
							overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
							finish();
						}
					});
					errorDialog.show();
				}
				else
				{
					errorDialog.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.OK), (View.OnClickListener) null);
					errorDialog.show();
				}				
			}    		
    	});
	}
	
	/**
	 * Builds the common payment fields from the logged-in employee, this station and the given
	 * order. Callers set the amounts themselves.
	 */
	private PaymentsBean getPaymentBean(CloudCartOrderHeaderWSBean currentOrderHeader, int paymentTypeCD) {
		
		StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();

		CloudEmployeeBean loggedInEmployeeBean= ApplicationSession.getInstance().getLoggedInEmployee();
		
		PaymentsBean paymentsBean = new PaymentsBean();
		
		paymentsBean.setPaymentTypeCD(paymentTypeCD);
		paymentsBean.setServerID(loggedInEmployeeBean.getEmployeeCD());
		paymentsBean.setCashierName(loggedInEmployeeBean.getEmpName());
		paymentsBean.setStationName(stationDetailsBean.getStationName());			
		// Only order type 3 counts as dine-in.
		paymentsBean.setDineIn(currentOrderHeader.getOrderType() == 3);										
		paymentsBean.setServerName(currentOrderHeader.getServerName());
		paymentsBean.setStationCD(stationDetailsBean.getLicenseStationCode());
		paymentsBean.setRegisterDrawerCD(stationDetailsBean.getRegisterDrawerCode());
		paymentsBean.setOrderTranscode(currentOrderHeader.getTransCode());
		// The order's update timestamp travels with the payment together with its transcode.
		paymentsBean.setOrderTransUpdateTimestamp(currentOrderHeader.getUpdateTimeStamp());
		paymentsBean.setPaymentDescription();
		
		return paymentsBean;
	}
	
	/**
	 * Linear search by transcode that returns the first match. It returns null when nothing
	 * matches or the order list has not been loaded.
	 */
	private CloudOrderHeaderWSBean getCloudOrderHeaderWSBean (long transcode) {
		
		if (vOrderHeaderBeans != null) {
			for (CloudOrderHeaderWSBean headerBean: vOrderHeaderBeans) {
				if (headerBean.getTransCode() == transcode) {
					return headerBean;
				}
			}
		}
		
		return null;
	}
	
	public void processVoidInfo (View view) 
	{
		// A view without a tag maps to transcode 0. A tag that is not a Long throws
		// ClassCastException.
		long transcode = (view.getTag() != null)?((Long)view.getTag()).longValue() : 0;
		CloudOrderHeaderWSBean cloudOrderHeaderWSBean = getCloudOrderHeaderWSBean (transcode);
		
		if (cloudOrderHeaderWSBean == null) {
			return;
		}
		
		View dialogView = null;
		
		if (isSmallScreen) {
			dialogView = inflater.inflate(R.layout.dialog_order_info_smallscreen, null);
		} else {
			dialogView = inflater.inflate(R.layout.dialog_order_info, null);
		}
		
		SQLDatabaseHelper sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getBaseContext().getApplicationContext());
		CloudEmployeeBean orderEmployee= sqlDatabaseHelper.getEmployeeBean(cloudOrderHeaderWSBean.getServerID());
		
		Date orderDate = new Date (cloudOrderHeaderWSBean.getOrderDateAsLong());
		
		// Only order_date is checked for presence. Where it exists, order_time is expected as
		// well.
		if (dialogView.findViewById(R.id.order_date) != null) {
			((TextView)dialogView.findViewById(R.id.order_date)).setText(MobileUtils.getMMDDYYYYDateAsString(orderDate));
			((TextView)dialogView.findViewById(R.id.order_time)).setText(MobileUtils.getTimeAsString(orderDate));
		}
		((TextView)dialogView.findViewById(R.id.order_total)).setText(MobileUtils.getFormated2DDecimal(cloudOrderHeaderWSBean.getSettleAmount()));
		if (orderEmployee != null) 
		{
			((TextView)dialogView.findViewById(R.id.order_server)).setText(orderEmployee.getEmpName());
			// The swatch background must be a GradientDrawable. Color.parseColor throws
			// IllegalArgumentException on a colour string it does not recognise.
			GradientDrawable drawable = (GradientDrawable) ((TextView)dialogView.findViewById(R.id.order_servercolor)).getBackground();
			
			if (orderEmployee.getOccupiedTableColor() != null) 
			{
				drawable.setColor(Color.parseColor(orderEmployee.getOccupiedTableColor()));
			}
		}
		
		// A positive void timestamp marks the order as voided.
		if (cloudOrderHeaderWSBean.getVoidDateAsLongField() > 0) 
		{
			dialogView.findViewById(R.id.ordervoided_container).setVisibility(View.VISIBLE);
			
			// A void server ID of 0 or less means the system voided the order. Its action row is
			// hidden and the system employee label is shown instead.
			if (cloudOrderHeaderWSBean.getVoidServerIDField() > 0) {
				CloudEmployeeBean voidEmployee = sqlDatabaseHelper.getEmployeeBean(cloudOrderHeaderWSBean.getVoidServerIDField());
				if (voidEmployee != null) 
				{
					((TextView)dialogView.findViewById(R.id.ordervoided_server)).setText(voidEmployee.getEmpName());
					GradientDrawable drawable = (GradientDrawable) ((TextView)dialogView.findViewById(R.id.ordervoided_servercolor)).getBackground();
					
					if (voidEmployee.getOccupiedTableColor() != null) 
					{
						drawable.setColor(Color.parseColor(voidEmployee.getOccupiedTableColor()));
					}
				}
			} else {
				dialogView.findViewById(R.id.ordervoided_action).setVisibility(View.GONE);
				((TextView)dialogView.findViewById(R.id.ordervoided_server)).setText(getString(R.string.misc_system_employee));
			}
			
			Date voidDate = new Date (cloudOrderHeaderWSBean.getVoidDateAsLongField());
			((TextView)dialogView.findViewById(R.id.ordervoided_date)).setText(MobileUtils.getMMDDYYYYDateAsString(voidDate));
			((TextView)dialogView.findViewById(R.id.ordervoided_time)).setText(MobileUtils.getTimeAsString(voidDate));
			
			((TextView)dialogView.findViewById(R.id.ordervoided_reason)).setText(cloudOrderHeaderWSBean.getVoidNoteField());
		}
		
		GenericCustomDialogKiosk orderProcDialog = new GenericCustomDialogKiosk(this);
		
		orderProcDialog.setCustomContent(dialogView);
		orderProcDialog.setCustomIcon(R.drawable.icons_info_magnifyingglass);
		orderProcDialog.setTitle(getString(R.string.order_info));
		// The dialog is for information only, so it has no action buttons.
		orderProcDialog.hideActionButtons();
				
		orderProcDialog.show();
		
	}
	
	
	private void processNewOrderByCustomerDialog ()
	{
		// Security check 2 guards starting a new named takeout order.
		SecurityUtils.isEmployeeAuthorized(this, 2, new SecurityCallbackInterface()
		{
			
			@Override
			public void finishedExecution(SecurityRequestResultBean secRequest)
			{
				if (secRequest.isSuccess() == true)
				{					
					if (sqlDatabaseHelper == null) {
						sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
					}
					
					CloudSystemAttributesBean cloudSystemAttribs = sqlDatabaseHelper.getSystemAttributes();
									
					final InputTextDialog custNameDialog = new InputTextDialog(RecallActivity.this, getString(R.string.customer_default_name), true, true,
							getString(R.string.customer_new_mixed_case), null, null);
					
					custNameDialog.setHint(getString(R.string.customer_default_name));
					custNameDialog.setShortCuts(cloudSystemAttribs.getShortcutTabs());
					
					custNameDialog.setCallback(new InputCallbackInterface () {

						@Override
						public void requestComplete(String data, boolean cancelled) 
						{
							// If the prompt is cancelled, or the name is blank after trimming, no
							// order is started. The dialog is dismissed in every case.
							if (!cancelled) {
								
								if (data != null) {
									String customerName = data.trim();
									
									if (customerName.length() > 0) {
										setTakeoutByNameSettings(customerName);
									}
								}
							}
							
							custNameDialog.dismissDialog(true);
						}
						
					});
					
					custNameDialog.show();
				}
				else if (secRequest.getCancelled() == false)
				{
					SecurityUtils.displayErrorMessage(RecallActivity.this, secRequest.getReturnCode());
				}
			}			
		});
		
	}
	
	private void setTakeoutByNameSettings(String payeeName)
	{
		// The cart is cleared first, so the new order does not carry over items or header values.
		ApplicationSession.getInstance().clearCart();
		
		CloudCartOrderHeaderWSBean cartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		
		cartOrderHeaderBean.setGuestName(payeeName);
		// Order type 1 with ticket 0 is the takeout-by-name setup. The start time is the moment of
		// creation.
		cartOrderHeaderBean.setOrderType(1);
		cartOrderHeaderBean.setOrderStartTimeMilliseconds(System.currentTimeMillis());
		cartOrderHeaderBean.setTicketNumber(0);
		
		// The session is persisted before OrderActivity starts.
		ApplicationSession.getInstance().persistToFileSystem();
		
		Intent orderIntent = new Intent(this, OrderActivity.class);
		orderIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(orderIntent);
		// Together with FLAG_ACTIVITY_NO_ANIMATION, this removes the transition in both
		// directions.
		overridePendingTransition(0, 0);
		
		finish();
					
	}
	
	private void processApplyGratuity()
	{
		// Security check 55 guards gratuity changes. A failed check shows nothing.
		SecurityUtils.isEmployeeAuthorized(this, 55, new SecurityCallbackInterface()
		{
			
			@Override
			public void finishedExecution(SecurityRequestResultBean secRequest)
			{
				if (secRequest.isSuccess() == true)
				{
					
					final GratuityUpdateDialog dialog = new GratuityUpdateDialog(RecallActivity.this, otherHeaderBean);
					
					dialog.setCallBack(new GratuityCallbackInterface()
					{						
						@Override
						public void gratuityUpdated(CloudCartOrderHeaderWSBean returnObject)
						{
							// The returned header replaces otherHeaderBean before the list row's
							// settle amount is refreshed from it.
							otherHeaderBean = returnObject;
							processOrderOperationComplete(otherHeaderBean);
							listAdapter.updateCloudOrderHeaderBeanSettleAmount(otherHeaderBean);
							listAdapter.notifyDataSetChanged();
							dialog.dismissDialog();
						}
					});					
					dialog.show();					
				}
			}
			
		});
	}
	
	
	public void processDiscountDone(View view)
	{
		discountDelegator.processDiscountDone(view);
	}
	
	public void processDiscountAction(View view)
	{
		discountDelegator.processDiscountAction(view);
	}

}
