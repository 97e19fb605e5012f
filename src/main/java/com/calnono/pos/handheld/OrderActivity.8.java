package com.calnono.pos.handheld;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.PriceBean;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.payment.ECMCreditCardTokenRequestResponse;
import com.calnono.pos.cloud.services.CloudBarChipBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudDiningSectionBean;
import com.calnono.pos.cloud.services.CloudDiningTableBean;
import com.calnono.pos.cloud.services.CloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.services.VectorCloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.BarchipActiviationDialog;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.DiscountCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.InputCallbackInterface;
import com.calnono.pos.cloud.utils.InputTextDialog;
import com.calnono.pos.cloud.utils.MobileCheckbookUtils;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.NumberDialog;
import com.calnono.pos.cloud.utils.OrderAttributeUpdateCallbackInterface;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.customviews.DiningTableViewAdapter;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class OrderActivity extends CheckbookFragmentActivity
{
	public MenuGroupFragment menuGroupFragment;
	private SQLDatabaseHelper sqlDatabaseHelper;
	private LayoutInflater layoutInflater;	
	private List<Long> listRemovedDiscounts;
	public DiscountUIDelagator discountDelegator;	
	private ChangeOrderAttributesUIDelegator changeTypeDelegator;	
	private VectorCloudOrderHeaderWSBean vOrderHeaderBeans;	
	    
	public void processOptions(View myView)
	{
		List<GenericDialogRowInterface> list = new ArrayList<GenericDialogRowInterface>();
		final StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();		
		CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		
		list.add(new GenericDialogRow(getString(R.string.discount_caps),R.drawable.icons_discount,"discount"));
		list.add(new GenericDialogRow(getString(R.string.change_order_type_caps),R.drawable.icons_changeordertype,"changetype"));
		list.add(new GenericDialogRow(getString(R.string.change_update_type_caps),R.drawable.icons_person,"updateinfo"));
		
		if(cloudCartOrderHeaderBean.getOrderType() == 3) // Dine In Order
		{
			if(stationDetailsBean.isAllowBarChipActions())
			{
				list.add(new GenericDialogRow(getString(R.string.barchip_purchase),R.drawable.icons_barchipnew,"newbarchip"));
				list.add(new GenericDialogRow(getString(R.string.barchip_redeem),R.drawable.icons_barchipexisting,"redeembarchip"));				
			}
			
			list.add(new GenericDialogRow(getString(R.string.menuitem_search_btn),R.drawable.icons_magnifyingglass,"search"));			
			if(stationDetailsBean.getStationMode() == 7)
				list.add(new GenericDialogRow(getString(R.string.change_table_caps),R.drawable.menu_seatreassign,"table"));
			else
			{
				list.add(new GenericDialogRow(getString(R.string.view_dining_tables),R.drawable.icons_all,"view"));
				list.add(new GenericDialogRow(getString(R.string.change_table_caps),R.drawable.menu_seatreassign,"table"));
				list.add(new GenericDialogRow(getString(R.string.change_tab_name),R.drawable.icons_dineintab,"tab"));				
			}			
		}
		else
			list.add(new GenericDialogRow(getString(R.string.menuitem_search_btn),R.drawable.icons_magnifyingglass,"search"));
		
		list.add(new GenericDialogRow(getString(R.string.Cancel),R.drawable.icons_cancel,"cancel"));
		final GenericCustomDialogKiosk filterDialog = new GenericCustomDialogKiosk(this,list,getString(R.string.mod_weight_title));
		filterDialog.setDialogHeight(550);
		filterDialog.show();
		
		filterDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				// Choices are matched by substring, so the order of these tests matters: "table"
				// must be tested before "tab", because "table" also contains "tab". The "cancel"
				// key matches no branch and only reaches the dismiss at the end.
				String choiceKey = (String)view.findViewById(R.id.generic_dialog_text).getTag();
				if(choiceKey.indexOf("table") >= 0)
				{
					// With no cached dine-in order headers, ask the service for the order history
					// of type 3 asynchronously and let RecallDineOnOrderTask handle the reply.
					// With cached headers, go straight to the table picker.
					if(vOrderHeaderBeans == null)
					{						
						try
						{
							CloudServicesService webServiceConnector = WebServiceConnector.getWebServiceConnector(OrderActivity.this);
							webServiceConnector.setEventHandler(new RecallDineOnOrderTask());
							webServiceConnector.getOrderHistoryByTypeAsync(3,true,Long.MAX_VALUE,null);				
						}
						catch(Exception error) {error.printStackTrace();}
					}
					else					
						processChangeToDineIn();					
				}
				else if(choiceKey.indexOf("search") >= 0)
					processShowSearchBar(myView);
				else if(choiceKey.indexOf("tab") >= 0)
					processNewTabNoSecurityClearance();
				else if(choiceKey.indexOf("view") >= 0)
					processDiningOrderViewRequest(false);
				else if(choiceKey != null && choiceKey.indexOf("changetype") >= 0)					
				{
					initializeChangeTypeDelegator();					
					changeTypeDelegator.changeOrderType(ApplicationSession.getInstance().getCloudCartOrderHeaderBean());
				}
				else if(choiceKey.indexOf("updateinfo") >= 0)				
				{
					initializeChangeTypeDelegator();
					changeTypeDelegator.updateCustomerInformation(ApplicationSession.getInstance().getCloudCartOrderHeaderBean());
				}
				else if(choiceKey.indexOf("newbarchip") >= 0)
					new BarchipActiviationDialog(OrderActivity.this).showDialog();
				else if(choiceKey.indexOf("redeembarchip") >= 0)
				{
					final NumberDialog quantityDialog = new NumberDialog(OrderActivity.this,getString(R.string.barchip_redemption_title),0L,12);
					quantityDialog.iTextGrouping = 4;
					quantityDialog.setCallback(new DialogCallbackInterface() 
					{
						@Override
						public void requestComplete(String myNumberIn) {}
						@Override
						public void requestComplete(double myValue) 
						{
							// 100000000000 is the smallest 12-digit number, so any shorter code is
							// rejected here. The number dialog stays open for another try.
							if(myValue < 100000000000.0d)
							{							
								displayConnectionErrorMessage(getString(R.string.barchip_error_lookup_short));
								return;
							}
							
							quantityDialog.dismissDialog();
							// The cast drops any fractional part. Codes below 1e12 are far under
							// Long.MAX_VALUE, so they cannot overflow.
							long chipTransCode = (long)myValue;							
							try
							{
								CloudServicesService webServiceConnector = WebServiceConnector.getWebServiceConnector(OrderActivity.this);
								// Action code 2 with no chip bean; performBarChipOperation passes
								// its own action and bean to the same task type.
								webServiceConnector.setEventHandler(new BarchipTask(2,null));
								webServiceConnector.getBarChipStatusAsync(chipTransCode);				
							}
							catch(Exception error) {error.printStackTrace();}
						} 
					});
					quantityDialog.showDialog();					
				}
				else if(choiceKey.indexOf("discount") >= 0)
				{
					// The discount delegator is built once and reused for the life of the
					// activity. The cart header is handed to it only at creation.
					if(discountDelegator == null)
					{
						discountDelegator = new DiscountUIDelagator(OrderActivity.this, findViewById(android.R.id.content),findViewById(R.id.main_ordering_panel),new DiscountCallbackInterface() 
						{
							@Override
							public void discountAdded(CloudCartOrderHeaderWSBean bean) {processOrderOperationComplete(bean);}
							@Override
							public void discountRemoved(CloudCartOrderHeaderWSBean bean) {processOrderOperationComplete(bean);}
							@Override
							public void discountRemove(long transCode) 
							{
								// The list of removed discount trans codes is created only when
								// the first removal arrives. Before that it stays null.
								if(listRemovedDiscounts == null)
									listRemovedDiscounts = new ArrayList<Long>(2);
								listRemovedDiscounts.add(transCode);								
							}
						});
						discountDelegator.setCartOrderHeader(ApplicationSession.getInstance().getCloudCartOrderHeaderBean()); 	
					}					
					
					double itemTotalCost = 0;
					double taxes = 0;
					PriceBean priceBean = MobileCheckbookUtils.getCartTotals(true,sqlDatabaseHelper.getSystemAttributes());
					CloudCartOrderHeaderWSBean cloudCartOrderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
					
					itemTotalCost = priceBean.getPriceWithoutTax();					
					// The order is passed on as its pre-tax total plus the sum of all three tax
					// components.
					taxes = priceBean.getTax() + priceBean.getTax2() + priceBean.getTax3();
					discountDelegator.processDiscountOrder(cloudCartOrderBean,cloudCartOrderBean.getTransCode(),itemTotalCost,taxes);
				}
				
				// Runs after every choice, including cancel, so the options dialog never stays
				// open behind the dialog that was chosen.
				filterDialog.dismissDialog();
			}
		});		
	}
	
	
	private void processNewTabNoSecurityClearance()
	{		 	
		if(sqlDatabaseHelper == null)
			sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());		
		
		CloudSystemAttributesBean systemAttributeBean = sqlDatabaseHelper.getSystemAttributes();
		final InputTextDialog tabDialog = new InputTextDialog(this,getString(R.string.customer_tab_title),true,true,getString(R.string.OK),null,null);
		CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		// The tab name is prefilled only for orders not assigned to a table (table code 0).
		if(cloudCartOrderHeaderBean.getTableCD() == 0)
			tabDialog.setContent(cloudCartOrderHeaderBean.getTableName(), getString(R.string.customer_tab_name),true);		
		if(sqlDatabaseHelper.getPaymentDriverCD() == 3)
			tabDialog.enableCreditCardToken();		
		tabDialog.setHint(getString(R.string.customer_tab_name));
		tabDialog.setShortCuts(systemAttributeBean.getShortcutTabs());
		tabDialog.setCallback(new InputCallbackInterface() 
		{			
			@Override
			public void requestComplete(String myInput, boolean cancel) 
			{
				tabDialog.dismissDialog(true);
				if(cancel || myInput == null)
					return;
						
				// Leading and trailing spaces are removed before the name is stored. An input of
				// only spaces becomes an empty tab name.
				myInput = myInput.trim();
				CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
				// A tab is kept apart from real tables by table code 0 and the section name "TAB".
				cloudCartOrderHeaderBean.setTableCD(0);
				cloudCartOrderHeaderBean.setTableName(myInput);
				cloudCartOrderHeaderBean.setDiningSectionName("TAB");
				setCustomerInfoBar();
				
				boolean clearCheckout = false;
				
				// Same payment driver check that turned on token capture in the dialog. A returned
				// token is copied field by field onto the cart header.
				if(sqlDatabaseHelper.getPaymentDriverCD() == 3)
				{
					ECMCreditCardTokenRequestResponse response = tabDialog.getCreditCardToken();
					if(response != null)
					{
						cloudCartOrderHeaderBean.tokenCCCardHolderName = response.tokenCCCardHolderName;
						cloudCartOrderHeaderBean.tokenCCCardType = response.tokenCCCardType;
						cloudCartOrderHeaderBean.tokenCCLast4Digits = response.tokenCCLast4Digits;
						cloudCartOrderHeaderBean.tokenCCValue = response.tokenCCValue;
						cloudCartOrderHeaderBean.tokenCCExpDate = response.tokenCCExpDate;						
						clearCheckout = true;
					}
				}
				
				// The second dismiss call is made only when no card token was captured.
				if(!clearCheckout)
					tabDialog.dismissDialog();
			}
		});
		tabDialog.show();	
	}	
	
	private void processChangeToDineIn() 
	{		
		if(sqlDatabaseHelper == null)
			sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());		

		List<CloudDiningSectionBean> cloudDiningSections = sqlDatabaseHelper.getDiningSection();
		if(cloudDiningSections == null || cloudDiningSections.size() <= 0)
			return;		

		CloudDiningTableBean tableDefBean = null;			
		final List<CloudDiningTableBean> tableListBeans = new ArrayList<CloudDiningTableBean>();
		for(CloudDiningSectionBean cloudDiningSectinBean : cloudDiningSections)
		{
			List<CloudDiningTableBean> listTableDefBeans = sqlDatabaseHelper.getDiningSectionTables(cloudDiningSectinBean.getDiningSectionCD());
			if(listTableDefBeans == null || listTableDefBeans.size() <= 0)
				continue;
			
			// Capacity of size + 1 with load factor 1 means filling the map never forces a rehash.
			// The map is rebuilt for each section.
			final Map<Long,CloudDiningTableBean> mapTableCodeTables = new HashMap<Long,CloudDiningTableBean>(listTableDefBeans.size()+ 1,1f);
			final Iterator<CloudDiningTableBean> it = listTableDefBeans.iterator();
					
			while(it.hasNext())
			{
				tableDefBean = it.next();
				// Each table bean gets its section name, so the list row and the later selection
				// carry it.
				tableDefBean.setDiningSectionName(cloudDiningSectinBean.getDiningSectionName());
				mapTableCodeTables.put(Long.valueOf(tableDefBean.getTableCD()),tableDefBean);
				tableListBeans.add(tableDefBean);
			}
					
			if(vOrderHeaderBeans != null)
			{
				Iterator<CloudOrderHeaderWSBean> itOrders = vOrderHeaderBeans.iterator();
				CloudOrderHeaderWSBean cloudOrderHeaderBean;									
				while(itOrders.hasNext())
				{
					cloudOrderHeaderBean = itOrders.next();
					// Orders are matched to tables by table code alone, within the current
					// section's map. A table that has an order is marked occupied through its cart
					// bean.
					tableDefBean = mapTableCodeTables.get(Long.valueOf(cloudOrderHeaderBean.getTableCD()));
					if(tableDefBean != null)
						tableDefBean.setCartBean(cloudOrderHeaderBean);
				}
			}
			
			mapTableCodeTables.clear();
		}
		
		// If no section has tables, no dialog is shown and nothing happens.
		if(tableListBeans.size() <= 0)
			return;
		
		// display table selection dialog							
		if(layoutInflater == null)
			layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					
		final GenericCustomDialogKiosk tableSelDialog = new GenericCustomDialogKiosk(this);		
		View tableSelView = layoutInflater.inflate(R.layout.dialog_listviewcontent,null);
		final ListView listviewTables = (ListView)tableSelView.findViewById(R.id.dialog_listview);
		listviewTables.setAdapter(new DiningTableViewAdapter(OrderActivity.this,tableListBeans));
		tableSelDialog.setTitle(getString(R.string.dinein_select_table));		
		tableSelDialog.setCustomContent(tableSelView);
		listviewTables.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
			{
				if(tableListBeans != null)
				{
					CloudDiningTableBean selectedDiningTableBean = tableListBeans.get(position);
					tableSelDialog.dismissDialog();

					// Section name, table name and code are read before the shared list is
					// cleared, because the selected bean came from that list.
					final String diningSectionName = selectedDiningTableBean.getDiningSectionName();
					final String tableName = selectedDiningTableBean.getTableID();
					final int tableCode = selectedDiningTableBean.getTableCD();
					tableListBeans.clear();

					// A table that already has an order needs confirmation first. A free table is
					// assigned at once.
					if(selectedDiningTableBean.getCartBean() != null)
						confirmTableChangeToOccupied(diningSectionName,tableName,tableCode);
					else
						processDineInTableChange(diningSectionName,tableName,tableCode);					
				}				
			}
		});
		tableSelDialog.hideActionButtons();
		tableSelDialog.showDialog();		
	}	

	
	/**
	 * Moves the current cart to the chosen table and section, then refreshes the customer bar.
	 */
	private void processDineInTableChange(final String diningSectionName,final String tableName,final int tableCode)
	{		
		CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		cloudCartOrderHeaderBean.setTableCD(tableCode);
		cloudCartOrderHeaderBean.setTableName(tableName);
		cloudCartOrderHeaderBean.setDiningSectionName(diningSectionName);
		
		setCustomerInfoBar(cloudCartOrderHeaderBean);		
		nullify();
	} 
	
	private void confirmTableChangeToOccupied(final String diningSectionName,final String tableName,final int tableCode)
	{
		final GenericCustomDialogKiosk warningDialog = new GenericCustomDialogKiosk(this,"Do you want to add another ticket to this table?");
		warningDialog.setButton(DialogInterface.BUTTON_POSITIVE,getString(R.string.OK),new View.OnClickListener() 
		{			
			@Override
			public void onClick(View v) 
			{ processDineInTableChange(diningSectionName,tableName,tableCode); }
		});
		warningDialog.setButton(DialogInterface.BUTTON_NEGATIVE,getString(R.string.Cancel_caps),(View.OnClickListener)null);
		warningDialog.show();
	}
	
	protected void performBarChipOperation(int barchipAction,CloudBarChipBean barChipBean)
	{
		try
		{
			CloudServicesService webServiceConnector = WebServiceConnector.getWebServiceConnector(OrderActivity.this);
			webServiceConnector.setEventHandler(new BarchipTask(barchipAction,barChipBean));
			webServiceConnector.getBarChipStatusAsync(barChipBean.transCode);				
		}
		catch(Exception error) {error.printStackTrace();}		
	}	
	
    /**
     * Shows a connection error dialog on the UI thread
     */
    public void displayConnectionErrorMessage(final String myMessage)
    {
    	// The dialog is built on the UI thread, so this method can be called from web service
    	// callbacks. A null message is replaced by a no-internet or invalid-address text,
    	// depending on the current connection check.
    	runOnUiThread(new Runnable() 
    	{
			@Override
			public void run() 
			{
		    	String message = myMessage;
		    	if(message == null)
		    	{
		    		if(!MobileUtils.checkInternetConnection(OrderActivity.this))
		    			message = getString(R.string.internet_not_available);
		    		else
		    			message = getString(R.string.invalid_address);
		    	}

				final GenericCustomDialogKiosk errorDialog = new GenericCustomDialogKiosk(OrderActivity.this,message);
				errorDialog.setTitle(getString(R.string.notification));
				errorDialog.showErrorIcon();
				errorDialog.setButton(DialogInterface.BUTTON_POSITIVE,getString(R.string.OK),(View.OnClickListener)null);
				errorDialog.show();
			}
		});    
    	
    	// Runs right away on the calling thread, before the posted dialog is shown.
    	nullify();
    }  
    
    /**
     * Initialize the change type delegator
     */
	private void initializeChangeTypeDelegator()
	{
		// Created once with mode 4 and reused for both change-type and update-info requests.
		if(changeTypeDelegator == null)		
			changeTypeDelegator = new ChangeOrderAttributesUIDelegator(OrderActivity.this,4,
				new OrderAttributeUpdateCallbackInterface() 
				{
					@Override
					public void updateCompleted(CloudCartOrderHeaderWSBean bean) 
					{
						CloudCartOrderHeaderWSBean cloudCartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
						setCustomerInfoBar();
						// Seat selection is shown only for type 3 orders. For those, the seat
						// count from the returned bean is copied onto the session cart when a bean
						// is given.
						if(cloudCartOrderHeaderBean.getOrderType() != 3)
							findViewById(R.id.order_seatchoice).setVisibility(View.GONE);
						else
						{
							if(bean != null)
							{
								cloudCartOrderHeaderBean.setNumberOfSeats(bean.getNumberOfSeats());
								setGuestCount(cloudCartOrderHeaderBean.getNumberOfSeats());
							}							
							findViewById(R.id.order_seatchoice).setVisibility(View.VISIBLE);
						}
						
						// Grid items are refreshed against the new order type only when a menu
						// list fragment is showing.
						if(menuGroupFragment.currentMenuListFragment != null)
						{
							menuGroupFragment.currentMenuListFragment.gridViewAdapter.getAndSetCurrentOrderType();
							menuGroupFragment.currentMenuListFragment.gridViewAdapter.notifyDataSetChanged();
						}
						reloadCheckbook();
					}
				});		
	}    
}
