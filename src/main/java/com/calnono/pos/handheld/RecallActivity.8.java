package com.calnono.pos.handheld;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ToggleButton;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.SearchByMenuItemRequestBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.InputCallbackInterface;
import com.calnono.pos.cloud.utils.InputTextDialog;
import com.calnono.pos.cloud.utils.MenuItemSearchCallbackInterface;
import com.calnono.pos.cloud.utils.MenuItemSearchDialog;
import com.calnono.pos.cloud.utils.MobileCheckbookUtils;
import com.calnono.pos.cloud.utils.NumberDialog;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.customviews.EmployeeViewAdapter;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import java.util.ArrayList;
import java.util.List;

public class RecallActivity extends CheckbookFragmentActivity { 
	
	private View btnExitSearch;
	private View btnRecallRefresh;
	private CloudCartOrderHeaderWSBean checkbookHeaderBean;
	private SearchByMenuItemRequestBean searchByMenuItemRequest;
	private String searchString;
	private SQLDatabaseHelper sqlDatabaseHelper;
	private ToggleButton tbNotifications;
	private ToggleButton tbOnlineOrders;
	ToggleButton tbWaitingQueue;
	private boolean isOnlineOrderingOnly = false;
	private int orderType = 0;
	private long minTransCode = 0L;

	
	/**
	 * Opens a new tab order and switches to OrderActivity. The cart is cleared first so the header
	 * fields below start from a fresh session rather than a recalled order.
	 */
	private void setDineInSettings(int numberOfSeats,String tabName)
	{
		//Reset our cart objects...
		ApplicationSession.getInstance().clearCart();
		
		//Set the Guest and Order Details...
		CloudCartOrderHeaderWSBean orderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		orderHeaderBean.setNumberOfSeats(numberOfSeats);	
		// Table code 0 and the "TAB" section keep the order unbound to a physical table. Order
		// type 3 is the type other methods here test for tab orders.
		orderHeaderBean.setTableCD(0L);
		orderHeaderBean.setTableName(tabName);
		orderHeaderBean.setDiningSectionName("TAB");
		orderHeaderBean.setOrderType(3);
		orderHeaderBean.setOrderStartTimeMilliseconds(System.currentTimeMillis());
		orderHeaderBean.setTicketNumber(0L);
		
		// The session is written to storage before OrderActivity starts, so the new tab's header
		// is already persisted when that screen loads.
		ApplicationSession.getInstance().persistToFileSystem();
		
		Intent i = new Intent(this,OrderActivity.class);
		// The no-animation flag and overridePendingTransition(0,0) together suppress both the
		// opening transition and the closing one.
		i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		this.startActivity(i);
		this.overridePendingTransition(0,0);
		// Finished so that Back from the order screen does not return to this recall list.
		RecallActivity.this.finish();
	   
	}


	public void processRecallSearch(View v)
	{
		List<GenericDialogRowInterface> myList = new ArrayList<GenericDialogRowInterface>();
		
		GenericCustomDialogKiosk searchDialog;
		
		myList.add(new GenericDialogRow(getString(R.string.recall_search_ticket),R.drawable.icons_sheet));
		myList.add(new GenericDialogRow(getString(R.string.recall_search_order),R.drawable.icons_sheet));  
		myList.add(new GenericDialogRow(getString(R.string.recall_search_phone),R.drawable.ordertype_telephone));
		myList.add(new GenericDialogRow(getString(R.string.recall_search_name),R.drawable.icons_person));
		myList.add(new GenericDialogRow(getString(R.string.recall_search_table_name),R.drawable.icons_table));
		myList.add(new GenericDialogRow(getString(R.string.recall_search_cc),R.drawable.icons_creditcard));
		myList.add(new GenericDialogRow(getString(R.string.recall_search_street),R.drawable.icons_waymarker));
		myList.add(new GenericDialogRow(getString(R.string.recall_search_server),R.drawable.icons_person));
		if (!isOnlineOrderingOnly)
			myList.add(new GenericDialogRow(getString(R.string.recall_search_items),R.drawable.icons_advanced_search));
		myList.add(new GenericDialogRow(getString(R.string.Cancel),R.drawable.icons_cancel));
		
		searchDialog = new GenericCustomDialogKiosk(this,myList,getString(R.string.recall_search_options_title));
		
		searchDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Each case index follows the order the rows were added above, so adding, removing
				// or reordering a row means renumbering these cases.
				switch(position)
				{
				 
				  case 0:
					  procesSearchOnTicket();
					  break;
				  
				case 1:
					procesSearchOnOrder();
					break;
				
				  case 2:
					  processPhoneNumber(3);
					  break;
				  
				  case 3:
					  processSearchOnName();
					  break;
					  		  
				  case 4:
					  processSearchOnTableName();
					  break;
				  case 5:
					  processSearchOnCCNumber();
					  break;
				  case 6:
					  processSearchOnStreetumber();
					  break;
				  case 7:
					  processSearchOnServerName();	
					  break;
				  case 8:
					  processSearchOnItems();
					  break;
				}
				
				searchDialog.dismissDialog();
			}
		});
		
		searchDialog.show();
	}

	
	private void procesSearchOnTicket()
	{
		final NumberDialog ticketNumberDialog = new NumberDialog(this, getString(R.string.recall_search_ticket_dialog_title), 0, 9);

		ticketNumberDialog.setCallback(new DialogCallbackInterface() {

			@Override
			public void requestComplete(String result)  {

				ticketNumberDialog.dismissDialog();
				
				// The date filter and customer bar are reset even when the entry is blank. In that
				// case nothing is searched and the toggles stay as they were.
				setReadyForDate(0);
				clearCustomerInfoBar();
				
				if (result!=null && result.trim().length() > 0)
				{
				  orderType = 10;
				  searchString = result;
				  setFilterDescription();
				  
	  			  tbWaitingQueue.setChecked(false);
	  			  tbOnlineOrders.setChecked(false);
				  try {
					  
					CloudServicesService wsConn = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
					wsConn.setEventHandler(new LookupOrdersTask(10,true));
					// The raw trimmed ticket text is sent, while the order, card, street, server
					// and table searches send a prefixed query.
					wsConn.getOrdersBySearchAsync(result.trim(),Long.MAX_VALUE,null);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			
				}

			}

			@Override
			public void requestComplete(double result) {

			}
		});

		ticketNumberDialog.showDialog();
	}
	
	
	private void procesSearchOnOrder()
	{
		final NumberDialog orderNumberDialog = new NumberDialog(this, getString(R.string.recall_search_order_dialog_title), 0, 4);

		orderNumberDialog.setCallback(new DialogCallbackInterface() {

			@Override
			public void requestComplete(String result)  {

				orderNumberDialog.dismissDialog();
				
				setReadyForDate(0);
				clearCustomerInfoBar(); 
				
				if (result!=null && result.trim().length() > 0)
				{
				  orderType = 10;
				  // The prefixed text is both shown as the filter description and sent as the
				  // query.
				  searchString = "ordernumber: " + result;
				  setFilterDescription();
				  
	  			  tbWaitingQueue.setChecked(false);
	  			  tbOnlineOrders.setChecked(false);
				  try {
					  
					CloudServicesService wsConn = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
					wsConn.setEventHandler(new LookupOrdersTask(10,true));
					wsConn.getOrdersBySearchAsync(searchString,Long.MAX_VALUE,null);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			
				}

			}

			@Override
			public void requestComplete(double result) {

			}
		});

		orderNumberDialog.showDialog();
	}
	
	
	
	private void processSearchOnCCNumber()
	{
		final NumberDialog ccNumberDialog = new NumberDialog(this, getString(R.string.recall_search_cc_dialog_title), 0, 4);
		ccNumberDialog.setDialogAttributes(4, true);
		
		ccNumberDialog.setCallback(new DialogCallbackInterface() {

			@Override
			public void requestComplete(String result)  {

				ccNumberDialog.dismissDialog();
				
				// Fewer than 4 characters does nothing. Unlike the ticket search, the date filter
				// and customer bar are then left unchanged.
				if (result.trim().length()>=4)
				{
					
				    setReadyForDate(0);
				    clearCustomerInfoBar();
				    //We are done asking for the card Number		
					orderType = 10;
					// The filter description shows only the entered digits, while the query sent
					// to the server carries the "last4digits : " prefix.
					searchString = result;
					setFilterDescription();
					
		  			tbWaitingQueue.setChecked(false);
		  			tbOnlineOrders.setChecked(false);
					
					try {
						CloudServicesService wsConn = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
						wsConn.setEventHandler(new LookupOrdersTask(10,true));
						wsConn.getOrdersBySearchAsync("last4digits : " + result.trim(),Long.MAX_VALUE,null);
					} catch (Exception e) {
						e.printStackTrace();
					}
				
				}

			}

			@Override
			public void requestComplete(double result) {

			}
		});

		ccNumberDialog.showDialog();
	}
	
	
	
	
	private void processSearchOnStreetumber()
	{
		final NumberDialog streetNumberDialog = new NumberDialog(this, getString(R.string.recall_search_streetnum_dialog_title), 0, 8);
		streetNumberDialog.setDialogAttributes(1, false);

		streetNumberDialog.setCallback(new DialogCallbackInterface() {

			@Override
			public void requestComplete(String result)  {

				streetNumberDialog.dismissDialog();
				
				if (result.trim().length()>=1)
				{
					setReadyForDate(0);
					clearCustomerInfoBar();
				    //We are done asking for the street number
					orderType = 200;
					searchString = result;
					setFilterDescription();

		  			tbWaitingQueue.setChecked(false);
		  			tbOnlineOrders.setChecked(false);
					
					try {
						CloudServicesService wsConn = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
						wsConn.setEventHandler(new LookupOrdersTask(10,true));
						wsConn.getOrdersBySearchAsync("streetnumber : " + result.trim(),Long.MAX_VALUE, null);
					} catch (Exception e) {
						e.printStackTrace();
					}
				
				}
						

			}

			@Override
			public void requestComplete(double result) {

			}
		});

		streetNumberDialog.showDialog();
	}
	
	 
	/**
	 * Used for phone lookups. When it comes from a phone order, refresh and notifications are
	 * hidden and the exit-search button is shown, so the user leaves through that button instead.
	 */
	private void processSearchOnPhone(String phoneToLookup,boolean fromPhoneOrder)
	{
		
		orderType = 10;
		searchString = phoneToLookup;
		setFilterDescription();
		
		if (fromPhoneOrder)
		{
			btnRecallRefresh.setVisibility(View.GONE);
			tbNotifications.setVisibility(View.GONE);
			btnExitSearch.setVisibility(View.VISIBLE);
		}

		tbWaitingQueue.setChecked(false);
		tbOnlineOrders.setChecked(false);
		try {
			CloudServicesService wsConn = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
			wsConn.setEventHandler(new LookupOrdersTask(true));
			wsConn.getOrdersBySearchAsync(phoneToLookup,Long.MAX_VALUE,null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void processSearchOnName()
	{
		final InputTextDialog nameDialog = new InputTextDialog(this, getString(R.string.recall_search_name_dialog_title),true);

		nameDialog.hideShortcutLink();
		nameDialog.setCallback(new InputCallbackInterface() {

			@Override
			public void requestComplete(String result, boolean cancelled) {
				// The dialog is dismissed only on accepted, non-blank input. On cancel or blank
				// input this callback leaves the dialog alone and starts no search.
				if (cancelled == false && result.trim().length() > 0) {

					nameDialog.dismissDialog(true);

					orderType = 10;
					searchString = result;
					setFilterDescription();

		  			tbWaitingQueue.setChecked(false);
		  			tbOnlineOrders.setChecked(false);
					
					try {
						
						CloudServicesService wsConn = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
						wsConn.setEventHandler(new LookupOrdersTask(true));
						wsConn.getOrdersBySearchAsync(result.trim(),Long.MAX_VALUE,null);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		});
		nameDialog.showDialog();
	}
	
	
	public void processSearchOnServerName()
	{   
		GenericCustomDialogKiosk employeeSelDialog = new GenericCustomDialogKiosk(this);

		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.dialog_listviewcontent, null);
		ListView employeeListView = (ListView) layout.findViewById(R.id.dialog_listview);
		// Employees come from the local database, not the web service. The same list backs both
		// the adapter and the click handler below.
		final List<CloudEmployeeBean> listObjects = sqlDatabaseHelper.getAllEmployees(0);

		employeeListView.setAdapter(new EmployeeViewAdapter(this,listObjects));

		employeeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				employeeSelDialog.dismissDialog();

				// The selection must be read before the list is cleared on the next line.
				CloudEmployeeBean selectedEmployee = listObjects.get(position);

				listObjects.clear();
				
				orderType = 10;
				// The query uses the employee code, not the displayed name.
				searchString = "servername: " + selectedEmployee.getEmployeeCD();
				setFilterDescription();
				tbWaitingQueue.setChecked(false);
				tbOnlineOrders.setChecked(false);
				try {
					
					CloudServicesService wsConn = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
					wsConn.setEventHandler(new LookupOrdersTask(10,true));
					wsConn.getOrdersBySearchAsync(searchString,Long.MAX_VALUE,null);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});

		employeeSelDialog.setTitle(getString(R.string.timecards_switch_employee));
		employeeSelDialog.setCustomContent(layout);
		employeeSelDialog.hideActionButtons();

		employeeSelDialog.show();
	}
	
	
	private void processSearchOnTableName()
	{
		final InputTextDialog nameDialog = new InputTextDialog(this, getString(R.string.recall_search_table_dialog_title),true);

		nameDialog.hideShortcutLink();
		nameDialog.setCallback(new InputCallbackInterface() {

			@Override
			public void requestComplete(String result, boolean cancelled) {
				if (cancelled == false && result.trim().length() > 0) {

					nameDialog.dismissDialog(true);

					orderType = 10;
					searchString = "tablename: " + result;
					setFilterDescription();

		  			tbWaitingQueue.setChecked(false);
		  			tbOnlineOrders.setChecked(false);
					
					try {
						
						CloudServicesService wsConn = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
						wsConn.setEventHandler(new LookupOrdersTask(true));
						// Trim applies to the whole prefixed string, so only trailing whitespace
						// of the entry is removed. Leading spaces stay after the prefix.
						wsConn.getOrdersBySearchAsync(searchString.trim(),Long.MAX_VALUE,null);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		});
		nameDialog.showDialog();
	}
	
	private void processSearchOnItems()
	{
		MenuItemSearchDialog catDialog = new MenuItemSearchDialog(this,sqlDatabaseHelper,new MenuItemSearchCallbackInterface() {
			
			@Override
			public void requestComplete(SearchByMenuItemRequestBean searchParms) {
				

			try {
			
				// Item searches keep the request bean and set orderType 100. They do not set
				// searchString or call setFilterDescription.
				searchByMenuItemRequest = searchParms;
				orderType = 100;
				
				tbWaitingQueue.setChecked(false);
				tbOnlineOrders.setChecked(false);
				CloudServicesService wsConn = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
	
				wsConn.setEventHandler(new LookupOrdersTask(true));
			
				// This overwrites minTransCode on the bean the dialog handed back, the same
				// starting value the text searches pass as their second argument.
				searchParms.minTransCode = Long.MAX_VALUE;
				
				wsConn.getOrdersBySearchItemAsync(searchParms,null);
			
			} catch (Exception e) {
				e.printStackTrace();
		    }
								 
			}
			
			@Override
			public void requestCancelled() {
				
			}
		});
		
		catDialog.showDialog();
	}
	

	public void processSettleOrderDisabled(View v)
	{
		MobileCheckbookUtils.processBankingDrawerAction(v, RecallActivity.this,null);
	}
	
	
	private void processSwitchServer(final CloudCartOrderHeaderWSBean orderBean)
	{
		
		// Permission 131 is checked. On success, clocked-in employees are fetched with mode 2 and
		// the code of the employee who authorised.
		SecurityUtils.isEmployeeAuthorized(RecallActivity.this, 131, new SecurityCallbackInterface() {
			
			@Override
			public void finishedExecution(SecurityRequestResultBean requestResult) {
				if (requestResult.isSuccess()) {
					
					try {
						CloudServicesService wsConn = WebServiceConnector.getWebServiceConnector(RecallActivity.this);
						wsConn.setEventHandler(new LookupClockedInEmployeeTask(2, requestResult.getEmployeeCD()));
						wsConn.getClockedInEmployeesAsync(2);
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					// A cancelled prompt shows no error. Only a real refusal reports the return
					// code.
					if (requestResult.getCancelled() != true)
						SecurityUtils.displayErrorMessage(RecallActivity.this, requestResult.getReturnCode());
				}
			}
		});
		
		
	}
	
	
/**
 * Does nothing when no order header is loaded.
 */
private void processSettleToStaff()
{
	if (checkbookHeaderBean != null)
	{
		long loggedEmployeeCD = ApplicationSession.getInstance().getLoggedInEmployee().getEmployeeCD();
		long serverCD = checkbookHeaderBean.getServerID();
		
		int permissionRequired = 0;
		
		// Already authorized: pick the receiving server from the clocked-in employees
		if (SecurityUtils.requestAuthorization(sqlDatabaseHelper, loggedEmployeeCD, 72) == 1)
		{
			try {
				CloudServicesService wsConn = WebServiceConnector.getWebServiceConnector(this);
				wsConn.setEventHandler(new LookupClockedInEmployeeTask(1, 0));
				wsConn.getClockedInEmployeesAsync(1);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		} else {
		
			// Otherwise the permission depends on whether the logged-in employee is the order's
			// server and whether the order is a tab (type 3): own tab 9, own other 154, someone
			// else's tab 10, someone else's other 153.
			if (loggedEmployeeCD == serverCD)
			{
				if (checkbookHeaderBean.orderType == 3)
					permissionRequired = 9;
				else 
					permissionRequired = 154;
			} else {
				if (checkbookHeaderBean.orderType == 3)
					permissionRequired = 10;
				else 
					permissionRequired = 153;
			}
		}
		
		if (permissionRequired != 0) {
			
			SecurityUtils.isEmployeeAuthorized(RecallActivity.this, permissionRequired, new SecurityCallbackInterface() {
				
				@Override
				public void finishedExecution(SecurityRequestResultBean requestResult) {
					if (requestResult.isSuccess()) {

						CloudEmployeeBean loggedEmployee = ApplicationSession.getInstance().getLoggedInEmployee();
						// The logged-in employee is passed first and the employee who approved the
						// prompt second. These can differ when a manager authorises.
						selectStaffBankAction(loggedEmployee.getEmployeeCD(), loggedEmployee.getEmpName(), requestResult.getEmployeeCD(), requestResult.getEmployeeName());

					} else {
						if (requestResult.getCancelled() != true)
							SecurityUtils.displayErrorMessage(RecallActivity.this, requestResult.getReturnCode());
					}
				}
			});

		}
	}
}
 
}
