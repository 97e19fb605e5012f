package com.calnono.pos.handheld;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.payment.ECMCreditCardTokenRequestResponse;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudDiningSectionBean;
import com.calnono.pos.cloud.services.CloudDiningTableBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.services.VectorCloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.InputCallbackInterface;
import com.calnono.pos.cloud.utils.InputTextDialog;
import com.calnono.pos.cloud.utils.MobileCheckbookUtils;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.utils.SessionPersistor;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.customviews.DiningListViewAdapter;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import com.calnono.pos.customviews.GuestCountAdapter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**************************************************************/
public class DiningActivity extends CheckbookFragmentActivity
{
	/**
	 * Starts at 1 rather than 0, so the first pick of section 0 counts as a change and runs the
	 * tab download check.
	 */
	private int                    sectionIndex = 1;

	private List<CloudDiningSectionBean> listDiningSection;
	/**
	 * Keyed by section index. Key 0 holds the tab list in whichever sort order the user last
	 * chose.
	 */
	private Map<Integer,List<CloudDiningTableBean>> mapDiningTables;
	private DiningListViewAdapter listAdapter;

	private LayoutInflater	inflater;
	private View		vSortButton;
	private View		vTableGrahpics;
	
	/**
	 * Tabs in date order, paired with the name-sorted copy below. The sort dialog swaps between
	 * the two without re-sorting.
	 */
	private List<CloudDiningTableBean> tabDiningTables;
	private List<CloudDiningTableBean> tabDiningSortedTables;

	private ListView itemList;
	
	private View		checkBookPanel;
	private View		sidePanel;
	private View		orderPanel;
	private View		spacerPanel;
	private View		spacerPanel2;

	private VectorCloudOrderHeaderWSBean 	vOrderHeaderBeans;
	private CloudCartOrderHeaderWSBean checkbookHeaderBean;

	private boolean		isSmallScreen;
	private boolean		sortByTabName;
	
	/**
	 * While set, the settle and staff bank actions only show a spinner and raise their trigger
	 * flag instead of leaving the screen.
	 */
	private boolean		recallingOrder = false;
	private boolean		moveToSettle = false; // Trigger to move the user to the Settle screen after order is retrieved.
	private boolean		moveToStaffBank = false; // Trigger to move to staff bank after order is retrieved
	private ProgressDialog recallProgressDialog;
	private GenericCustomDialogKiosk alert = null;
	private GenericCustomDialogKiosk diningSectDialog = null;
	private CloudDiningTableBean selectedTableBean;
	private SQLDatabaseHelper sqlDatabaseHelper;
	private ECMCreditCardTokenRequestResponse ccTokenResponse;
	
	/*************************************************************/
	private class GuestCountDialogListener implements AdapterView.OnItemClickListener
	{
		/**
		 * Left null by the no-argument constructor, which sends setDineInSettings down the table
		 * path instead of the tab path.
		 */
		private String tabName;
		
		private GuestCountDialogListener()
		{
			
		}
		
		private GuestCountDialogListener(String tabName)
		{
			this.tabName = tabName;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// Cleared after dismissing so the next guest dialog gets a fresh instance.
			alert.dismiss();
			alert = null;
			// List positions are zero-based, so the first row gives a guest count of 1 and the
			// fifth gives 5.
			setDineInSettings(position+1, tabName);
		}		
	}		
	
	/*************************************************************/
	private void processSetSlidingLayout(int orientation, boolean forceShow)
	{
		// Landscape.
		if(orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			View mainView = findViewById(R.id.main);
			// Resets any translation left by the slide animation, and the 6:16 weights give the
			// checkbook panel 6/22 of the width, about 27%.
			mainView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			mainView.setTranslationX(0);
			checkBookPanel.setLayoutParams(new LinearLayout.LayoutParams(0,
					ViewGroup.LayoutParams.MATCH_PARENT, 6f));
			orderPanel.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 16f));
			sidePanel.setVisibility(View.GONE);
			
			spacerPanel.setVisibility(View.VISIBLE);
			spacerPanel2.setVisibility(View.VISIBLE);
		}
		else
		{
			sidePanel.setVisibility(View.VISIBLE);
			spacerPanel.setVisibility(View.GONE);
			spacerPanel2.setVisibility(View.GONE);
			
			Point screenSize = new Point();
			getWindowManager().getDefaultDisplay().getSize(screenSize);
			int newWidth = screenSize.x;
			
			checkBookPanel.getLayoutParams().width = newWidth;
			orderPanel.getLayoutParams().width = newWidth;
			
			View mainView = findViewById(R.id.main);
			// The main view is twice the screen width so both panels fit side by side. On a 720 px
			// screen it is 1440 px wide, and a margin of -720 scrolls the checkbook half off the
			// left edge.
			mainView.getLayoutParams().width = newWidth*2;
			LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams)mainView.getLayoutParams();
			lp.gravity = Gravity.LEFT;
			
			// With no checkbook order loaded, or when forced, only the order panel is shown.
			if(forceShow || checkbookHeaderBean == null)
				lp.leftMargin = -newWidth;
			else
				lp.leftMargin = 0;
		}	
	}
	
	/*************************************************************/
	public void processHideCheckbookPanel(View view)
	{
		// Slides the main view in from the right by the checkbook panel's width over 200 ms.
		ObjectAnimator anim = ObjectAnimator.ofFloat(findViewById(R.id.main),
				"translationX", new float[]{ checkBookPanel.getWidth(),0f});
		anim.setDuration(200);
		anim.start();
	}

	/*************************************************************/
	public void processSortTabs(View view)
	{
		// Create the dialog rows
		List<GenericDialogRowInterface> dialogRows = new ArrayList<GenericDialogRowInterface>();
		dialogRows.add(new GenericDialogRow(getString(R.string.dining_tab_sort_by_date), R.drawable.icons_ascending));
		dialogRows.add(new GenericDialogRow(getString(R.string.dining_tab_sort_by_name), R.drawable.icons_ascending));
		dialogRows.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel));

		final GenericCustomDialogKiosk staffActionDialog = new GenericCustomDialogKiosk(this,
				dialogRows, getString(R.string.dining_tab_sort_title));
		staffActionDialog.show();
		staffActionDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{ 
				staffActionDialog.dismissDialog();

				// Set the last tab order
				StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
				String sortedBy = null;
				
				// Position 2 is Cancel. It changes nothing, and sortedBy stays null so no toast
				// appears.
				if(position == 0)
				{
					listAdapter.setListObjects(tabDiningTables);
					itemList.invalidateViews();
					listAdapter.notifyDataSetChanged();
					itemList.setSelectionFromTop(0,0);
					// 0 means date order and 1 means name order. It is stored with the station so
					// the choice survives restarts.
					stationDetailsBean.setLastTabOrder(0);
					StationConfigSession.persistStationBean();
					sortByTabName = false;
					sortedBy = getString(R.string.dining_tab_sorted_by_date);
					// Replaces the section 0 cache so returning to the tab section shows the
					// chosen order.
					mapDiningTables.put(0, tabDiningTables);
				}
				else if(position == 1)
				{
					listAdapter.setListObjects(tabDiningSortedTables);
					itemList.invalidateViews();
					listAdapter.notifyDataSetChanged();
					itemList.setSelectionFromTop(0,0);				
					stationDetailsBean.setLastTabOrder(1);
					StationConfigSession.persistStationBean();
					sortByTabName = true;
					sortedBy = getString(R.string.dining_tab_sorted_by_name);
					mapDiningTables.put(0, tabDiningSortedTables);
				}

				if(sortedBy != null)
					ViewUtils.displayLongToast(DiningActivity.this, sortedBy, 2000);					
			}
		});
	}
	
	/*************************************************************/
	public void processSettleOrder(View view)
	{
		// Hide keyboard
		hideKeyboard();

		if(recallingOrder)
		{
			// Order recall still working...
			moveToSettle = true; // Trigger this so as soon as the order is loaded, the user goes to SettleActivity
			
			// Any earlier spinner is dismissed before a new one is made, so only one is on screen.
			// A failing dismiss is ignored.
			if(!isDestroyed())
			{
				if(recallProgressDialog != null )
				{
					try
					{
						recallProgressDialog.dismiss();
					}
					catch(Exception e)
					{
					}
	
					recallProgressDialog = null;
				}			
			}
			
			recallProgressDialog = new PrecisionProgressDialog(this);
			recallProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			recallProgressDialog.setMessage(getString(R.string.recall_retrieving_orders));
			recallProgressDialog.setIndeterminate(true);
			// Not cancelable, so the user waits until the recall finishes and the trigger flag
			// takes effect.
			recallProgressDialog.setCancelable(false);
			recallProgressDialog.show();
		}
		else if(checkbookHeaderBean != null)
		{
			// startActivity only queues the launch, so the header is stored and persisted in the
			// session before SettleActivity is created.
			startActivity(new Intent(this, SettleActivity.class));
			overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
			ApplicationSession.getInstance().setCartOrderHeaderInfo(checkbookHeaderBean);
			ApplicationSession.getInstance().persistToFileSystem();
			finish();
		}
	}

	/*************************************************************/
	public void processQuickCashAction(View view)
	{
		// Hide keyboard
		hideKeyboard();	
	}
	

	/*************************************************************/
	public void processStaffBank(View view)
	{
		// Hide keyboard
		hideKeyboard();	

		if(recallingOrder)
		{
			// Same wait-then-continue handling as settle, but the trigger leads to the staff bank
			// once the order arrives.
			moveToStaffBank = true;
			if(!isDestroyed())
			{
				if(recallProgressDialog != null )
				{
					try
					{
						recallProgressDialog.dismiss();
					}
					catch(Exception e)
					{
					}
	
					recallProgressDialog = null;
				}			
			}
			
			recallProgressDialog = new PrecisionProgressDialog(this);
			recallProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			recallProgressDialog.setMessage(getString(R.string.recall_retrieving_orders));
			recallProgressDialog.setIndeterminate(true);
			recallProgressDialog.setCancelable(false);
			recallProgressDialog.show();
		}
		else if(checkbookHeaderBean != null)
			processSettleToStaff();			
	}	
	
	/*************************************************************/
	public void processSeatingQueue(View view)
	{		
		Intent i = new Intent(this, WaitingActivity.class);
		i.putExtra("referrer", 3);
		startActivity(i);
		overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
		finish();
	}	
	
	/*************************************************************/
	public void processEditOrder(View pushedButton)
	{
		try
		{
			long transCode;
			// A button tag must be a Long transaction code. Without one, the loaded checkbook
			// order is used, then 0.
			if(pushedButton.getTag() != null)
				transCode = (Long)pushedButton.getTag(); 
			else if(checkbookHeaderBean != null)
				transCode = checkbookHeaderBean.getTransCode();
			else
				transCode = 0;
			
			// Any non-negative code, including the fallback 0, issues the recall.
			if(transCode >= 0)
			{
				CloudServicesService service = WebServiceConnector.getWebServiceConnector(this, true);
				service.setEventHandler(new RetrieveOrderTask());
				service.setTimeOut(30);	
				service.recallOrderAsync(transCode, null);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/*************************************************************/
	private void enableDisableSettleOperations()
	{
		View checkbookHeader = findViewById(R.id.return_to_checkout);
		View checkbook = findViewById(R.id.checkbook_main);
	
		// Enable/Disable settle actions
		if(StationConfigSession.isRegister() && StationConfigSession.getStationDetailsBean().isRegisterOpen())
		{
			// Enabled
			((View)(checkbookHeader.findViewById(R.id.recall_settlebutton))).setVisibility(View.VISIBLE);
			((View)(checkbook.findViewById(R.id.recall_settleorder))).setVisibility(View.VISIBLE);
			((View)(checkbookHeader.findViewById(R.id.recall_settlebutton_disabled))).setVisibility(View.GONE);
		}
		else if(StationConfigSession.isRegister())
		{
			// Disabled
			((View)(checkbookHeader.findViewById(R.id.recall_settlebutton))).setVisibility(View.GONE);
			((View)(checkbook.findViewById(R.id.recall_settleorder))).setVisibility(View.GONE);
			((View)(checkbookHeader.findViewById(R.id.recall_settlebutton_disabled))).setVisibility(View.VISIBLE);
		}
		else
		{
			// Hidden
			((View)(checkbookHeader.findViewById(R.id.recall_settlebutton))).setVisibility(View.GONE);
			((View)(checkbook.findViewById(R.id.recall_settleorder))).setVisibility(View.GONE);
			((View)(checkbookHeader.findViewById(R.id.recall_settlebutton_disabled))).setVisibility(View.GONE);
		}
		
		((View)(checkbookHeader.findViewById(R.id.recall_staffbutton))).setVisibility(StationConfigSession.isStaffBank() ? View.VISIBLE : View.GONE);
		((View)(checkbook.findViewById(R.id.recall_staffbank))).setVisibility(StationConfigSession.isStaffBank() ? View.VISIBLE : View.GONE);
	
		// On small screens the header copies are always hidden, and the checkbook body buttons
		// keep the state set above.
		if(isSmallScreen)
		{			
			((View)(checkbookHeader.findViewById(R.id.recall_settlebutton))).setVisibility(View.GONE);
			((View)(checkbookHeader.findViewById(R.id.recall_settlebutton_disabled))).setVisibility(View.GONE);
			((View)(checkbookHeader.findViewById(R.id.recall_staffbutton))).setVisibility(View.GONE);
		}			
	}
	/*************************************************************/
	public void processNewTab(View view)
	{		
		// See if the user is authorized
		SecurityUtils.isEmployeeAuthorized(this, 1, new SecurityCallbackInterface()
		{
			@Override
			public void finishedExecution(SecurityRequestResultBean resultBean)
			{
				if(resultBean.isSuccess())
				{
					// Reached only after the authorization check succeeds.
					processNewTabNoSecurityClearance();			
				}
				else
				{
					// See if the user cancelled...
					if(!resultBean.getCancelled())
						SecurityUtils.displayErrorMessage(DiningActivity.this, resultBean.getReturnCode());
				}
			}
		});
	}

	/*************************************************************/
	private void processNewTabNoSecurityClearance()
	{
		// Display the tab name dialog
		if(sqlDatabaseHelper == null)
			sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
		
		// Cleared so a card token captured for an earlier tab is never applied to this new order.
		ccTokenResponse = null;
		
		CloudSystemAttributesBean sysAttrBean = sqlDatabaseHelper.getSystemAttributes();
		final InputTextDialog tabDialog = new InputTextDialog(DiningActivity.this,
				getString(R.string.customer_tab_title),
				true, true, "New Order", null, null);
		
		int paymentDriverCD = sqlDatabaseHelper.getPaymentDriverCD();	
		// Card token capture is offered in the tab dialog only for payment driver code 3.
		if(paymentDriverCD == 3)
		{
			// Setup credit card token if the driver is enabled
			tabDialog.enableCreditCardToken();			
		}
		
		tabDialog.setHint(getString(R.string.customer_tab_name));
		tabDialog.setShortCuts(sysAttrBean.getShortcutTabs());
		tabDialog.setCallback(new InputCallbackInterface()
		{
			@Override
			public void requestComplete(String color, boolean cancelledEvent)
			{
				if(!cancelledEvent && color != null)
				{
					// The callback argument holds the entered tab name, trimmed here.
					String tabName = color.trim();
					ccTokenResponse = tabDialog.getCreditCardToken();
					
					// Should we prompt for guest count?
					if(tabName.length() > 0 &&
							StationConfigSession.getStationDetailsBean().getPromptForTabSeatCount())
					{
						showGuestCountDialog(tabName);
					 }
					else
						setDineInSettings(1, tabName);						
				}

				// Dismissed on every path, including cancel.
				tabDialog.dismissDialog(true);
			}
		});
		
		tabDialog.show();
	}
	
	/*************************************************************/
	public void showGuestCountDialog(String tabName)
	{
		alert = new GenericCustomDialogKiosk(this);
		View contentView = inflater.inflate(R.layout.guest_dialog_listview, null);
		
		ListView diningSectionList = (ListView) contentView.findViewById(R.id.customer_addr_rows);
	 	diningSectionList.setAdapter(new GuestCountAdapter(this));
	 	diningSectionList.setOnItemClickListener(new GuestCountDialogListener(tabName));
	 	
	 	alert.setID("diningsection");
	 	alert.setTitle(getString(R.string.dinein_choose_guests));
	 	alert.hideActionButtons();
	 	alert.setCustomContent(contentView);
	 	alert.show();		
	}
	
	/*************************************************************/
	private void setDineInSettings(int guestCount, String tabName)
	{
		((OEZCloudPOSApplication)getApplicationContext()).executeBackgroundSync();		
		
		// Store the current dining mode info in the order object	
		ApplicationSession.getInstance().clearCart();// Clear the current cart
		// Fetched after clearCart so the new order's header starts from the cleared cart.
		CloudCartOrderHeaderWSBean orderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		orderBean.setNumberOfSeats(guestCount);
		
		// A non-null tab name makes a tab order with table code 0 and section "TAB". Otherwise
		// selectedTableBean must be set and the current section's name is used.
		if(tabName != null)
		{
			orderBean.setTableCD(0);
			orderBean.setTableName(tabName);
		}
		else
		{
			orderBean.setTableCD(selectedTableBean.getTableCD());
			orderBean.setTableName(selectedTableBean.getTableID());	
		}
		orderBean.setDiningSectionName((tabName != null) ? "TAB" :
			listDiningSection.get(sectionIndex).getDiningSectionName());
		orderBean.setOrderType(3);// 3 for Dine-in
		orderBean.setOrderStartTimeMilliseconds(System.currentTimeMillis());
		orderBean.setTicketNumber(0);
		
		// Apply the token info if applicable
		if(ccTokenResponse != null)
		{
			orderBean.tokenCCCardHolderName = ccTokenResponse.tokenCCCardHolderName;
			orderBean.tokenCCCardType = ccTokenResponse.tokenCCCardType;
			orderBean.tokenCCLast4Digits = ccTokenResponse.tokenCCLast4Digits;
			orderBean.tokenCCValue = ccTokenResponse.tokenCCValue;
			orderBean.tokenCCExpDate = ccTokenResponse.tokenCCExpDate;
		}	
		// Apply the surcharges to the order
		MobileCheckbookUtils.setAndGetSurcharges(orderBean,
			sqlDatabaseHelper.getSystemAttributes(), true);
		
		// Persisted before OrderActivity starts so the new order is in the session it reads.
		ApplicationSession.getInstance().persistToFileSystem();
	
		// Open order panel			
		startActivity(new Intent(this, OrderActivity.class));
		overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
		finish();
	}

	/*************************************************************/
	public void processDiningSection(View view)
	{
		// De-select any selected button from the panel.
		processSetNullSelection();

		// With no sections there is nothing to choose, so no dialog is shown.
		if(listDiningSection == null || listDiningSection.size() <= 0)
			return;

		diningSectDialog = new GenericCustomDialogKiosk(this);

		diningSectDialog.setTitle(getString(R.string.dinein_choose_section));
		diningSectDialog.setID("diningsection");
		View contentView = inflater.inflate(R.layout.diningsection_dialog_listview, null);
		ListView diningSectionList = (ListView) contentView.findViewById(R.id.dining_section_rows);

		List<String> listString = new ArrayList<String>(4);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, listString);
		for(CloudDiningSectionBean sectionBean : listDiningSection )
			adapter.add(sectionBean.getDiningSectionName());
		diningSectionList.setAdapter(adapter);
		ViewGroup.LayoutParams lp = diningSectionList.getLayoutParams();
		// A fixed 420 px height, whatever the number of sections.
		lp.height = 420;
		diningSectionList.setLayoutParams(lp);
		diningSectionList.requestLayout();

		diningSectionList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				diningSectDialog.dismiss();

				// Save the index in the session for coming back here
				SessionPersistor.getSessionHistory().setLastDiningSection(position);
				SessionPersistor.persistSessionHistory();
				
				// Section 0 holds tabs. Tab orders are downloaded only when switching to it with
				// an empty cache. A cached tab list falls through to the branch below.
				if(position == 0 && sectionIndex != position && (mapDiningTables.get(0) == null || mapDiningTables.get(0).size() == 0) )
				{
					// The cart is cleared before switching to the tab section.
					clearCart(false);					
					sectionIndex = position;
					// Download the tab orders
					try
					{		
						final CloudServicesService service = WebServiceConnector.getWebServiceConnector(DiningActivity.this);
						service.setEventHandler(new RecallOrdersTask(1));
						service.getOrderHistoryByTypeAsync(5/*Tab*/, true, Long.MAX_VALUE, null);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}					
				}
				else if(sectionIndex != position)
				{
					sectionIndex = position;
					sectionIndex = position;
					List<CloudDiningTableBean> listTables = null;

					// Load the selected section cache
					listTables = mapDiningTables.get(sectionIndex);

					// Until orders have been recalled once, dine-in orders are fetched instead of
					// showing the cache.
					if(vOrderHeaderBeans == null)
					{
						// Recall and populate the orders for all the selected tables
						try
						{
							final CloudServicesService service = WebServiceConnector.getWebServiceConnector(DiningActivity.this);
							service.setEventHandler(new RecallOrdersTask(1));

							service.getOrderHistoryByTypeAsync(3/*Dining*/, true, Long.MAX_VALUE, null);
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
					}
					else
					{
						// Only the tab section can be sorted. Other sections show table graphics
						// instead.
						if(sectionIndex == 0)
						{
							// Shows Sort Button.
							vSortButton.setVisibility(View.VISIBLE);
							vTableGrahpics.setVisibility(View.GONE);
						}
						else
						{
							// Show table graphics
							vSortButton.setVisibility(View.GONE);
							vTableGrahpics.setVisibility(View.VISIBLE);
						}

						setKeyCallbackController();
						listAdapter.setListObjects(listTables);
						itemList.invalidateViews();
						listAdapter.notifyDataSetChanged();
						itemList.setSelectionFromTop(0,0);

						TextView textView = (TextView) findViewById(R.id.section_header);
						textView.setText(listDiningSection.get(position).getDiningSectionName());
					}
				}
			}
		});

		diningSectDialog.setCustomContent(contentView);
		diningSectDialog.hideActionButtons();
		diningSectDialog.show();	
	}
}
/*************************************************************/
