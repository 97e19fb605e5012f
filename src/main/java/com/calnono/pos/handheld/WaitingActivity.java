/*
 * Shows the seating queue of waiting guests fetched from the cloud service and lets staff add,
 * edit, check in, seat, cancel and text guests. Staff can also filter the list by phone, name, MSR
 * track data or party size, and jump to other order screens. Every server call follows one
 * pattern: get the connector, attach a new WaitingTask carrying a task code, then fire an
 * asynchronous list query or update. WaitingTask shows a spinner, arms a 20-second timeout, and on
 * a reply stores it in cloudWaitingResponseBean, hands it to the list adapter and rewrites the
 * title and filter header. Row actions find their guest in that stored reply by transcode, so they
 * act on whatever the latest reply contained.
 */
package com.calnono.pos.handheld;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.CloudWaitingListBean;
import com.calnono.pos.cloud.services.CloudWaitingListRequestBean;
import com.calnono.pos.cloud.services.CloudWaitingResponseBean;
import com.calnono.pos.cloud.services.VectorCloudWaitingListBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.EncryptString;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.InputCallbackInterface;
import com.calnono.pos.cloud.utils.InputTextDialog;
import com.calnono.pos.cloud.utils.KeyInputDeviceCallbackController;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.NewDineInWaitingCallback;
import com.calnono.pos.cloud.utils.NewDineInWaitingDialog;
import com.calnono.pos.cloud.utils.NumberDialog;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.TelephoneDialog;
import com.calnono.pos.cloud.utils.TouchActionCallbackController;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import com.calnono.pos.customviews.WaitingListViewAdapter;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Activity for the waiting list; most public methods taking a View are screen button handlers, and
 * every network result comes back through the inner WaitingTask.
 */
public class WaitingActivity extends BasicFragmentActivity
{
	/**
	 * Adapter behind the waiting ListView; it also holds the selected row index that the alert and
	 * action menus fall back to when no tagged view is passed.
	 */
	private	WaitingListViewAdapter		listAdapter;
	/**
	 * Last reply from the service, success or failure; processWaitAction scans its beans by
	 * transcode, so a row can only be acted on if it appeared in the latest reply.
	 */
	private CloudWaitingResponseBean	cloudWaitingResponseBean;
	
	/**
	 * Last search text accepted by processSearch, compared case-insensitively so "Smith" after
	 * "smith" counts as no change.
	 */
	private	String				currentSearch = null;
	private	EditText			etSearchField;
	private	SwipeRefreshLayout	pullToRefresh;
	private	View				btnRefresh;
	private TextView			tvTitle, tvFilterHeader;
	
	private	String				searchString;
	
	private	boolean				bSearchTextListenerAdded	= false;
	/**
	 * Time in milliseconds of the last accepted search change; it is only moved forward when the
	 * text actually changed.
	 */
	private	long				searchCurrentTime;
	/**
	 * Minimum gap in milliseconds between accepted searches unless forced.
	 */
	private	long				searchThreshold			= 100;
	
	private	boolean				isSmallScreen;
	
	private	View				searchPanel, btnPanel;
	
	private	ResourceBundle		rb 						= ResourceBundle.getBundle("config.MobileApplicationResources", Locale.ROOT);
	
	private	KeyInputDeviceCallbackController keyCallbackController;
	/**
	 * Value restored to the key-event tracker when a request completes or times out; onResume sets
	 * it to true.
	 */
	private	boolean				bTrackKeyEvents			= true;
	private	boolean				bSearchOnTicket			= false;
	
	private	ListView			listView;
	private	long				selectedTranscode		= 0;
	private	SQLDatabaseHelper	sqlDatabaseHelper;
	/**
	 * Screen to return to from processDone, read from the "referrer" intent extra; a missing extra
	 * gives 0, which leads to the login screen.
	 */
	private int					referrer = 0;
	
    /**
     * Checks the licence before building anything; on an invalid licence it only redirects and
     * finishes, so none of the views or listeners below are set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // Cached once here and read by the row click listener to decide whether a tap opens the
        // action chooser.
        isSmallScreen = isSmallScreen();

		if(sqlDatabaseHelper == null)
		{
			sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
		}

		// Because finish() is called from onCreate on this path, Android skips onStart and
		// onResume and goes to onDestroy, so the unset views are never touched.
		if(!sqlDatabaseHelper.isLicenseValid())
		{
			Intent intent = new Intent(this, LicenseActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(intent);
			this.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
			this.finish();
		}
		else
		{
			sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
			// Stored for processDone; values 1 to 4 map to specific screens there.
			referrer = getIntent().getIntExtra("referrer", 0);

			// initializeView must run before the lines below because it sets the content view that
			// pullToRefresh is found in, and it also sends the first list request.
			initializeView();

			enableAutoRefresh();
			
			pullToRefresh = (SwipeRefreshLayout)findViewById(R.id.pullToRefresh);
			pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
			{
				@Override
				public void onRefresh()
				{
					// The swipe spinner is stopped at once because WaitingTask shows its own
					// progress dialog for the refresh.
					pullToRefresh.setRefreshing(false);
					processWaitingRefresh(null);
				}
			});
		
			((OEZCloudPOSApplication)getApplicationContext()).executeBackgroundSync();
		}
    }
    
    /**
     * Registers an inactivity callback with the base activity using 60 seconds and 40 as
     * arguments; each time it fires, the list is fetched again.
     */
    private	void enableAutoRefresh()
    {
		addTouchEventListener(60 * 1000L, 40L, new TouchActionCallbackController()
		{
			public void processInactiveTouchEvent(long inactivetime)
			{
				// The refresh touches views and starts a request, so it is posted to the UI thread
				// rather than run where the callback is invoked.
				runOnUiThread(new Runnable()
				{
					public void run()
					{
						processWaitingRefresh(null);
					}
				});
			}
		});
    }
    
	/**
	 * Each time the screen returns it clears the selection, scrolls the list to the top,
	 * re-enables key tracking and shows the button panel in place of the search panel.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		
		setEmployeeAndNotificationBar();
		
		processSetNullSelection();
		
		ListView lv = (ListView)findViewById(R.id.waiting_waitinglist);
		lv.setSelection(0);		
		
		btnRefresh.setVisibility(View.VISIBLE);

		bTrackKeyEvents = true;
		// The card-reader controller is built only once per activity instance; later resumes just
		// reuse it, with tracking already switched back on above.
		if(keyCallbackController == null)
		{
			keyCallbackController = new KeyInputDeviceCallbackController()
			{				
				public void requestFinished(String trackDataString)
				{
					// Tracking is switched off as soon as track data arrives so a second swipe
					// cannot start a second lookup; processKeyEventCallback or WaitingTask turns
					// it back on.
					setTrackKeyEvents(false);
					
					final StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();

					processKeyEventCallback(trackDataString, stationDetailsBean.getDriverTypeMSR());
				}
				
				public void processBTKeyboardEvent(String keysPressed)
				{
				}
				
				public void processBTKeyboardSpecialEvent(boolean escape, boolean tab, boolean enter)
				{
				}
			};
			
			// Registers the controller with the base activity, passing 12 as given, then applies
			// the current tracking flag.
			setTrackKeyCallbackController(keyCallbackController, 12);
			setTrackKeyEvents(bTrackKeyEvents);
		}
		
		searchPanel.setVisibility(View.GONE);
		btnPanel.setVisibility(View.VISIBLE);
	}

	
	/**************************************************
		Process user search
	 **************************************************/
	public void processSearch(View view)
	{
		// Button entry point; passes false so the 100 ms throttle applies.
		processSearch(false);
	}
	
	/**
	 * Offers five canned text messages for one guest and sends the chosen one through the service.
	 * The guest's transcode comes from the view's tag when present, otherwise from the adapter's
	 * selected row. With neither, nothing is shown.
	 */
	public void processAlertGuest(View view)
	{
		long selectedTranscode = -1;
		
		try
		{
			if((view != null) && (view.getTag() != null))
			{
				// The tag is unboxed as an int, so button views must carry an Integer transcode.
				selectedTranscode = (int)view.getTag();
			}
			else
			{
				CloudWaitingListBean bean = listAdapter.getCurrentSelectedBean();
				if(bean != null)
				{
					selectedTranscode = bean.getTranscode();
				}
			}
			
			// Transcode 0 is accepted; only the -1 default, meaning no tag and no selection, skips
			// the dialog.
			if(selectedTranscode >= 0)
			{
				// Row order here fixes the message code sent: rows 0 to 4 are the messages and row
				// 5 is Cancel. Because text5 is listed before text4, picking the fourth row sends
				// code 3.
				List<GenericDialogRowInterface>	rowContent = new ArrayList<GenericDialogRowInterface>();
				
				rowContent.add(new GenericDialogRow(getString(R.string.waiting_alert_text1), R.drawable.icons_text));
				rowContent.add(new GenericDialogRow(getString(R.string.waiting_alert_text2), R.drawable.icons_text));
				rowContent.add(new GenericDialogRow(getString(R.string.waiting_alert_text3), R.drawable.icons_text));
				rowContent.add(new GenericDialogRow(getString(R.string.waiting_alert_text5), R.drawable.icons_text));
				rowContent.add(new GenericDialogRow(getString(R.string.waiting_alert_text4), R.drawable.icons_text));				
				rowContent.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel));				
		
				// Copied into a final int so the click listener can capture it.
				final	int	myTranscode = (int)selectedTranscode;
				final GenericCustomDialogKiosk alertChoiceDialog = new GenericCustomDialogKiosk(this, rowContent, getString(R.string.waiting_text_options_title));
				alertChoiceDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener()
				{
					public void onItemClick(AdapterView<?> parent, View view, int position, long id)
					{
						alertChoiceDialog.dismissDialog();
						
						// Positions 0 to 4 send a message; position 5, Cancel, only closes the
						// dialog.
						if(position < 5)
						{
							try
							{
								CloudWaitingListRequestBean	myBean = new CloudWaitingListRequestBean();
								
								// Send a text message to the guest
					        	myBean.setActionType(2);
					        	// The code sent is the list position itself, not the number in the
					        	// string resource name.
					        	myBean.setMessageDfnCD(position);
					        	myBean.setTranscode(myTranscode);        	
					        	
					        	// The connector is fetched and given a new event handler for each
					        	// request, so the result is reported to a WaitingTask built for
					        	// text messages.
					        	CloudServicesService	inst = WebServiceConnector.getWebServiceConnector(WaitingActivity.this);
					        	WSDLServiceEvents eventHandler = new WaitingTask(TASK_SEND_TEXT_MESSAGE);
					        	inst.setEventHandler(eventHandler);

					        	inst.processUpdateCloudWaitingListBeanAsync(myBean);
							}
							catch(Exception e)
							{
								e.printStackTrace();
							}
						}
						
						alertChoiceDialog.dismissDialog();
					}
				});
				alertChoiceDialog.show();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Opens the per-guest action menu: check in or seat, edit details, cancel by the business,
	 * cancel by the guest, or close. The transcode is resolved the same way as in
	 * processAlertGuest. Exceptions are caught and printed, so a failure here just leaves no
	 * dialog.
	 */
	public void processWaitAction(View view)
	{
		CloudWaitingListBean	rowBean 				= null;
		long					selectedTranscode 		= -1;
		
		try
		{
			if((view != null) && (view.getTag() != null))
			{
				selectedTranscode = (int)view.getTag();
			}
			else
			{
				CloudWaitingListBean bean = listAdapter.getCurrentSelectedBean();
				if(bean != null)
				{
					selectedTranscode = bean.getTranscode();
				}
			}
			
			// Get bean for user clicked on...
			if(selectedTranscode >= 0)
			{
				List<GenericDialogRowInterface>	rowContent = new ArrayList<GenericDialogRowInterface>();
				
				// Finds the full bean for the transcode in the last reply; only the first match is
				// used.
				if(cloudWaitingResponseBean != null)
				{
					VectorCloudWaitingListBean	aryBeans = cloudWaitingResponseBean.getAryWaitingListBeans();
					if(aryBeans != null)
					{						
						for(CloudWaitingListBean bean : aryBeans)
						{
							if(bean.getTranscode() == (int)selectedTranscode)
							{
								rowBean = bean;
								break;
							}
						}
					}
				}

				// The first row's label depends on check-in state: a check-in time of 0 offers the
				// check-in label, anything above 0 offers the seat label.
				if(rowBean.getCheckInTimeAsLong() == 0)
				{
					rowContent.add(new GenericDialogRow(getString(R.string.waiting_action_checkedin), R.drawable.icons_checkmark));
				}
				else
				{
					rowContent.add(new GenericDialogRow(getString(R.string.waiting_action_seat), R.drawable.icons_checkmark));
				}
				
				rowContent.add(new GenericDialogRow(getString(R.string.waiting_action_update), R.drawable.icons_person));				
				rowContent.add(new GenericDialogRow(getString(R.string.waiting_action_cancel_store), R.drawable.icons_cancel2));				
				rowContent.add(new GenericDialogRow(getString(R.string.waiting_action_cancel_cust), R.drawable.icons_cancel2));				
				rowContent.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel));				
		
				final	int	myTranscode = (int)selectedTranscode;
				final GenericCustomDialogKiosk alertChoiceDialog = new GenericCustomDialogKiosk(this, rowContent, getString(R.string.waiting_action_title));
				alertChoiceDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener()
				{
					public void onItemClick(AdapterView<?> parent, View view, int position, long id)
					{
						// The dialog is closed before any request starts so the progress dialog
						// from WaitingTask is not stacked under it.
						alertChoiceDialog.dismissDialog();
						
						// Look the bean up again, the list may have been refreshed since the dialog opened
						CloudWaitingListBean selectedBean = null;
						if(cloudWaitingResponseBean != null)
						{
							VectorCloudWaitingListBean	aryBeans = cloudWaitingResponseBean.getAryWaitingListBeans();
							if(aryBeans != null)
							{
								for(CloudWaitingListBean bean : aryBeans)
								{
									if(bean.getTranscode() == myTranscode)
									{
										selectedBean = bean;
										break;
									}
								}
							}
						}

						// If the guest is gone from the refreshed list, the choice is dropped
						// silently.
						if(selectedBean == null)
						{
							return;
						}

						// Position 0 is decided by the freshly looked-up bean, not by the label
						// shown. If the guest was checked in after the menu opened, choosing the
						// check-in label sends the seat action.
						if((position == 0) && (selectedBean.getCheckInTimeAsLong() > 0))
						{
							try
							{
								CloudWaitingListRequestBean	myBean = new CloudWaitingListRequestBean();
								
								// Confirm seated
					        	myBean.setActionType(31);
					        	myBean.setMessageDfnCD(position);
					        	myBean.setTranscode(myTranscode);        	
					        	// The request carries the row's last-updated timestamp exactly as
					        	// the latest reply reported it.
					        	myBean.setUpdatedTimestampAsLong1(selectedBean.getUpdatedTimestampAsLong1());
					        	
					        	CloudServicesService	inst = WebServiceConnector.getWebServiceConnector(WaitingActivity.this);
					        	WSDLServiceEvents eventHandler = new WaitingTask(TASK_CANCEL_ACTION);
					        	inst.setEventHandler(eventHandler);

					        	inst.processUpdateCloudWaitingListBeanAsync(myBean);
							}
							catch(Exception e)
							{
								e.printStackTrace();
							}
						}
						else if((position == 0) && (selectedBean.getCheckInTimeAsLong() == 0))
						{
							try
							{
								CloudWaitingListRequestBean	myBean = new CloudWaitingListRequestBean();
								
								// Check in
					        	myBean.setActionType(41);
					        	myBean.setMessageDfnCD(position);
					        	myBean.setTranscode(myTranscode);        	
					        	myBean.setUpdatedTimestampAsLong1(selectedBean.getUpdatedTimestampAsLong1());
					        	
					        	CloudServicesService	inst = WebServiceConnector.getWebServiceConnector(WaitingActivity.this);
					        	WSDLServiceEvents eventHandler = new WaitingTask(TASK_CANCEL_ACTION);
					        	inst.setEventHandler(eventHandler);

					        	inst.processUpdateCloudWaitingListBeanAsync(myBean);
							}
							catch(Exception e)
							{
								e.printStackTrace();
							}
						}
						else if(position == 1)
						{
							// Editing opens the guest dialog; the update request is built there.
							processWaitingUpdateWait(selectedBean);
						}
						else if(position == 2)
						{
							try
							{
								CloudWaitingListRequestBean	myBean = new CloudWaitingListRequestBean();
								
								// Cancelled by the business
					        	myBean.setActionType(20);
					        	myBean.setMessageDfnCD(position);
					        	myBean.setTranscode(myTranscode);        	
					        	myBean.setUpdatedTimestampAsLong1(selectedBean.getUpdatedTimestampAsLong1());
					        	
					        	CloudServicesService	inst = WebServiceConnector.getWebServiceConnector(WaitingActivity.this);
					        	WSDLServiceEvents eventHandler = new WaitingTask(TASK_CANCEL_ACTION);
					        	inst.setEventHandler(eventHandler);

					        	inst.processUpdateCloudWaitingListBeanAsync(myBean);
							}
							catch(Exception e)
							{
								e.printStackTrace();
							}
						}
						else if(position == 3)
						{
							try
							{
								CloudWaitingListRequestBean	myBean = new CloudWaitingListRequestBean();
								
								// Cancelled by the customer
					        	myBean.setActionType(21);
					        	myBean.setMessageDfnCD(position);
					        	myBean.setTranscode(myTranscode);        	
					        	myBean.setUpdatedTimestampAsLong1(selectedBean.getUpdatedTimestampAsLong1());
					        	
					        	CloudServicesService	inst = WebServiceConnector.getWebServiceConnector(WaitingActivity.this);
					        	WSDLServiceEvents eventHandler = new WaitingTask(TASK_CANCEL_ACTION);
					        	inst.setEventHandler(eventHandler);

					        	inst.processUpdateCloudWaitingListBeanAsync(myBean);
							}
							catch(Exception e)
							{
								e.printStackTrace();
							}
						}
					}
				});
				alertChoiceDialog.show();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Leaves the waiting list for the screen named by referrer. For example referrer 3 opens
	 * DiningActivity, and 0 or any unknown value opens LoginActivity. The current activity is then
	 * finished.
	 */
	public void processDone(View view)
	{
		Intent callIntent = null;
		
		switch(referrer)
		{
			case 1:
				callIntent = new Intent(this, HomeActivity.class);
				break;
				
			case 2:
				callIntent = new Intent(this, RecallActivity.class);
				break;
				
			case 3:
				callIntent = new Intent(this, DiningActivity.class);
				break;
				
			case 4:
				callIntent = new Intent(this, DeliveryActivity.class);
				break;
				
			case 0:
			default:
				callIntent = new Intent(this, LoginActivity.class);
				break;				
		}
		
		startActivity(callIntent);
		finish();		
	}
	
	/**************************************************
		Process user search
	 **************************************************/
	public void processSearch(boolean forceSearch)
	{
		// Throttles search changes: a change is taken only if more than searchThreshold ms passed
		// since the last accepted one, or forceSearch is true. With changes at 1000, 1050 and 1150
		// ms, 1050 is ignored (gap 50) and 1150 is taken (gap 150 from 1000).
		long	searchCompareTime	= System.currentTimeMillis();
		if((searchCompareTime - searchCurrentTime) > searchThreshold || forceSearch)
		{
			String	filterData	= etSearchField.getText().toString();
			// Only a real change of text resets the selection, clears the customer bar and moves
			// the timestamps; the same text again does nothing.
			if((currentSearch == null) || (!currentSearch.equalsIgnoreCase(filterData)))
			{
				// Index -1 is the adapter's "no selection" value, also used by
				// processSetNullSelection.
				listAdapter.setCurrentSelectedIndex(-1);
				clearCustomerInfoBar();				
				searchCurrentTime 	= searchCompareTime;
				currentSearch		= filterData;
			}
		}
	}
	
	/**
	 * Hides the search panel, brings the buttons back and resumes listening for card-reader input.
	 */
	public void processCancelKBSearch(View view)
	{
		searchPanel.setVisibility(View.GONE);
		btnPanel.setVisibility(View.VISIBLE);
		
		setTrackKeyEvents(true);
	}
	
	/**
	 * Builds the screen, wires list taps and the view-switch button from station settings, and
	 * sends the first unfiltered list request. The listeners and adapter are set up before that
	 * request is sent, so WaitingTask has an adapter to fill when the reply arrives.
	 */
	public void initializeView()
	{
		setContentView(R.layout.tablet_activity_dinein_waiting);
		
		tvTitle 		= (TextView)findViewById(R.id.waiting_title);
		
		searchPanel 	= findViewById(R.id.menu_searchpanel);
		btnPanel 		= findViewById(R.id.waiting_btnpanel);	
		
		etSearchField 	= (EditText)findViewById(R.id.waiting_search);
		tvFilterHeader 	= (TextView)findViewById(R.id.waiting_filterheader);
		
		btnRefresh		= findViewById(R.id.waiting_refresh);
		
		listView			= (ListView)findViewById(R.id.waiting_waitinglist);
		// Single choice mode plus the adapter's selected index give one highlighted guest at a
		// time.
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setItemsCanFocus(true);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// A tap records the row as selected so the menus, opened here or from buttons, act
				// on this guest.
				listAdapter.setCurrentSelectedIndex(position);
				listAdapter.notifyDataSetChanged();
				
				// On small screens a tap also opens the chooser between texting and other actions;
				// larger screens rely on the panel buttons.
				if(isSmallScreen)
				{
					selectActionOnRowClick();
				}
			}
		});

		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{			
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
			{
				// A long press only selects; returning true consumes the event so the normal click
				// does not also fire.
				listAdapter.setCurrentSelectedIndex(position);
				listAdapter.notifyDataSetChanged();
				
				return true;
			}
		});


		// Starts with no data; the adapter is filled by WaitingTask.requestFinished.
		listAdapter 	= new WaitingListViewAdapter(this, null);
		listView.setAdapter(listAdapter);

		StationDetailsBean	stationDetailsBean	= StationConfigSession.getStationDetailsBean();

		// Counts order types the switch menu could lead to. Dine-in counts only when the station
		// accepts it and at least one dining section exists. For example dine-in allowed with zero
		// sections and delivery off gives 0, and the switch icon is hidden.
		int acceptedOrderTypes = 0;
		if(stationDetailsBean.getAcceptDineIn() && (sqlDatabaseHelper.getDiningSectionCount() > 0))
		{
			acceptedOrderTypes++;
		}

		if(stationDetailsBean.getAcceptDelivery())
		{
			acceptedOrderTypes++;
		}
		
		boolean bOnlineOrdersOnly = sqlDatabaseHelper.isOnlineOrderingOnly();

		if((acceptedOrderTypes == 0) || bOnlineOrdersOnly)
		{
			findViewById(R.id.switchview_icon).setVisibility(View.GONE);
		}
		else
		{
			findViewById(R.id.switchview).setOnClickListener(new View.OnClickListener()
													{
														public void onClick(View v)
														{
															processSwitchView(null);
														}
													});
		}
		
		// The phone alert icon is shown only when the station accepts phone orders and is not
		// limited to online ordering; otherwise the layout's own visibility is kept.
		boolean	acceptWait = StationConfigSession.getStationDetailsBean().getAcceptPhone();
		if(acceptWait && !bOnlineOrdersOnly)
		{
			findViewById(R.id.waiting_phonealerticon).setVisibility(View.VISIBLE);
		}
		
	 	try
		{
	 		CloudServicesService	inst = WebServiceConnector.getWebServiceConnector(WaitingActivity.this);
			WSDLServiceEvents eventHandler = new WaitingTask(TASK_GET_CLOUD_WAITING_LIST);
			inst.setEventHandler(eventHandler);
			// By the call sites in this class the four arguments are guest name, phone number, MSR
			// value and guest-count filter; empty text and zeros ask for the whole list.
			inst.getCloudWaitingListAsync("", 0L, 0L, 0);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Hides the soft keyboard on every configuration change delivered to this activity.
	 */
	@Override  
	public void onConfigurationChanged(Configuration newConfig)
	{  
		super.onConfigurationChanged(newConfig);
        
	    hideKeyboard();
	}  
	
	/**************************************************
		Hide / display the search bar
	 **************************************************/
	public void processCancelSearch(View view)
	{
		findViewById(R.id.menu_searchpanel).setVisibility(View.GONE);
		findViewById(R.id.main_menupanel).setVisibility(View.VISIBLE);
		
		MobileUtils.hideSoftKeyboard(this);
	}
	
	public void processShowSearchBar(View rootView)
	{
		// The panels are looked up from the root of the clicked view's hierarchy, while the search
		// field is looked up from the activity.
		rootView.getRootView().findViewById(R.id.main_menupanel).setVisibility(View.GONE);
		rootView.getRootView().findViewById(R.id.menu_searchpanel).setVisibility(View.VISIBLE);
		
		TextView text = (TextView)findViewById(R.id.menu_search);		
		text.requestFocus();
		
		MobileUtils.showSoftKeyboard(this);
	}
	
	/**
	 * Asks for a party size and requests only matching guests. The dialog starts at 2, and a value
	 * of 0 or less sends nothing.
	 */
	public void processWaitingFilter(View view)
	{
		final NumberDialog guestCountDialog = new NumberDialog(WaitingActivity.this, getString(R.string.waiting_filter_on_guests), 2L, 2);
		guestCountDialog.setCallback(new DialogCallbackInterface()
		{					
			public void requestComplete(double value)
			{
				guestCountDialog.dismissDialog();

				int guestCount = (int)value;
				// The value is truncated to an int before use, so 3.7 is treated as 3.
				if(value > 0)
				{
					// The service expects the guest count offset by 100
					int guestFilter = guestCount + 100;
					
					try
					{
						// The real guest count is kept on the task so the progress and header
						// texts show it; only the request gets the offset value, for example 4
						// guests is sent as 104.
						WaitingTask eventHandler = new WaitingTask(TASK_SEARCH_ON_GUESTS);
						eventHandler.setGuestCount(guestCount);
						CloudServicesService	inst = WebServiceConnector.getWebServiceConnector(WaitingActivity.this);
						inst.setEventHandler(eventHandler);
						inst.getCloudWaitingListAsync("", 0L, 0L, guestFilter);
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}					
				}
			}
			
			public void requestComplete(String value)
			{
			}
		});
		guestCountDialog.showDialog();		
	}
	
	/**
	 * Clears the highlighted row; guarded because it can run from onResume or endedRequest when
	 * the adapter was never created.
	 */
	private	void processSetNullSelection()
	{
		if(listAdapter != null)
		{
			listAdapter.setCurrentSelectedIndex(-1);
			listAdapter.notifyDataSetChanged();
		}		
	}
	
	/**
	 * Hides the search panel and fetches the full list again, with the same request as the first
	 * load; used by the refresh button, pull-to-refresh and the inactivity timer.
	 */
	public void processWaitingRefresh(View view)
	{
		// The selection is cleared before the request because row positions can change when the
		// new list arrives.
		processSetNullSelection();
		
		searchPanel.setVisibility(View.GONE);
		btnPanel.setVisibility(View.VISIBLE);
		
	 	try
		{
	 		CloudServicesService	inst = WebServiceConnector.getWebServiceConnector(WaitingActivity.this);
			WSDLServiceEvents eventHandler = new WaitingTask(TASK_GET_CLOUD_WAITING_LIST);
			inst.setEventHandler(eventHandler);
			inst.getCloudWaitingListAsync("", 0L, 0L, 0);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Opens the guest dialog on an empty bean and sends the result as a new waiting entry; a null
	 * result from the dialog sends nothing.
	 */
	public void processWaitingNewWait(View view)
	{
		CloudWaitingListBean	newBean = new CloudWaitingListBean();
		
		NewDineInWaitingDialog addNewWaiting = new NewDineInWaitingDialog(this, newBean, new NewDineInWaitingCallback()
												{
													public void requestComplete(CloudWaitingListRequestBean bean)
													{
														if(bean != null)
														{
														   	try
														   	{
														   		// Service and event handler
														   		CloudServicesService	inst = WebServiceConnector.getWebServiceConnector(WaitingActivity.this);
														   		WSDLServiceEvents eventHandler = new WaitingTask(TASK_UPDATE_GUEST_WAITLIST);
														   		inst.setEventHandler(eventHandler);

														   		inst.processUpdateCloudWaitingListBeanAsync(bean);
														   	}
														   	catch(Exception e)
														   	{
														   		e.printStackTrace();
														   	}
														}
													}
												});
		addNewWaiting.showDialog();
	}
	
	/**
	 * Opens the guest dialog prefilled with an existing bean and sends the edited copy as an
	 * update.
	 */
	public void processWaitingUpdateWait(final CloudWaitingListBean bean)
	{
		// Captured before the dialog opens, so the update carries the timestamp the row had when
		// editing began, whatever the dialog returns.
		final	long	myUpdateTimestamp = bean.getUpdatedTimestampAsLong1();
		NewDineInWaitingDialog editCurrentEntry = new NewDineInWaitingDialog(this, bean, new NewDineInWaitingCallback()
												{
													public void requestComplete(CloudWaitingListRequestBean bean)
													{
														if(bean != null)
														{
														   	try
														   	{
														   		// Update guest details
														   		bean.setActionType(1);
														   		// Overrides whatever action type and timestamp the
														   		// dialog put on the returned bean.
														   		bean.setUpdatedTimestampAsLong1(myUpdateTimestamp);
														   		
														   		// Service and event handler
														   		CloudServicesService	inst = WebServiceConnector.getWebServiceConnector(WaitingActivity.this);
														   		WSDLServiceEvents eventHandler = new WaitingTask(TASK_CANCEL_ACTION);
														   		inst.setEventHandler(eventHandler);

														   		inst.processUpdateCloudWaitingListBeanAsync(bean);
														   	}
														   	catch(Exception e)
														   	{
														   		e.printStackTrace();
														   	}
														}
													}
												});
		editCurrentEntry.showDialog();
	}
	
	/**************************************************
		Task types for WaitingTask
	 **************************************************/
	private	static final	int		TASK_GET_CLOUD_WAITING_LIST		= 0;
	private	static final	int		TASK_SEARCH_ON_PHONE			= 1;
	private	static final	int		TASK_SEARCH_ON_NAME				= 2;
	private	static final	int		TASK_SEARCH_ON_QR				= 3;
	private	static final	int		TASK_SEARCH_ON_GUESTS			= 4;
	private	static final	int		TASK_UPDATE_GUEST_WAITLIST		= 5;
	private	static final	int		TASK_UPDATED_GUEST_LIST			= 6;
	private	static final	int		TASK_SEND_TEXT_MESSAGE			= 7;
	private	static final	int		TASK_SEAT_GUEST					= 8;
	private	static final	int		TASK_CANCEL_GUEST				= 9;
	private	static final	int		TASK_CANCEL_ACTION				= 10;
	
	/**
	 * Shows a one-button dialog, 200 high, telling the user the entered phone number is invalid.
	 */
	private void displayInvalidPhone()
	{
		final GenericCustomDialogKiosk		builder		= new GenericCustomDialogKiosk(this);
		LayoutInflater						inflater	= (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View 								subView 	= inflater.inflate(R.layout.dialog_confirmation, null);
		builder.setCustomContent(subView);
		builder.setDialogHeight(200);
		TextView message = (TextView)subView.findViewById(R.id.confirmation);
		message.setText(getString(R.string.customer_invalid_phone));
		builder.setTitle(getString(R.string.customer_invalid_phone_title));
		
		builder.setButton(Dialog.BUTTON_POSITIVE, getString(R.string.OK), new View.OnClickListener()
		{ 
			public void onClick(View view)
			{
				builder.dismissDialog();				
			}
		});
				
		builder.show();
	}
	
	/**
	 * Prompts for a phone number with the stored default area code prefilled, then searches on it
	 * or reports it as invalid.
	 */
	private void processPhoneNumber()
	{
		if(sqlDatabaseHelper == null)
		{
			sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
		}
		
		long areaCode = sqlDatabaseHelper.getSystemAttributes().getDefaultAreaCode();
		
		final TelephoneDialog phoneDialog = new TelephoneDialog(this, "PHONE NUMBER", String.valueOf(areaCode));
		phoneDialog.setCallback(new DialogCallbackInterface()
			{			
				public void requestComplete(double valueenteredselected)
				{
				}
				
				public void requestComplete(String callingNumber)
				{
					// A number is accepted when it is non-null, at least 10 characters after
					// trimming and not starting with "0". For example "5551234567" passes, while
					// "0551234567" and "555123" fail.
					if((callingNumber != null) && (callingNumber.trim().length() >= 10) && (!callingNumber.startsWith("0")))
					{
						processSearchOnPhone(callingNumber, false);
					}
					else
					{
						displayInvalidPhone();
					}
					// The phone dialog is closed after either outcome, including after the
					// invalid-number dialog is opened.
					phoneDialog.dismissDialog();
				}
			});
		phoneDialog.showDialog();
	}

	/**
	 * Small-screen chooser after a row tap. Both options pass a null view, so the target is the
	 * adapter row selected by that tap.
	 */
	private	void selectActionOnRowClick()
	{
		List<GenericDialogRowInterface>	rowContent = new ArrayList<GenericDialogRowInterface>();
		
		rowContent.add(new GenericDialogRow(getString(R.string.waiting_text_options_title), -1));
		rowContent.add(new GenericDialogRow(getString(R.string.waiting_text_other_title), -1));				
		rowContent.add(new GenericDialogRow(getString(R.string.misc_Cancel), -1));				
		
		final GenericCustomDialogKiosk actionDialog = new GenericCustomDialogKiosk(this, rowContent, getString(R.string.waiting_search_options_title));
		actionDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				// Position 2 is Cancel and only closes the chooser.
				if(position == 0)
				{
					processAlertGuest(null);
				}
				else if(position == 1)
				{
					processWaitAction(null);
				}
				
				actionDialog.dismissDialog();
			}
		});
		actionDialog.show();			
	}
	
	/**
	 * Lets the user pick a search by phone or by name; the Cancel row, position 2, just closes the
	 * chooser.
	 */
	public void processWaitingSearch(View view)
	{
		List<GenericDialogRowInterface>	rowContent = new ArrayList<GenericDialogRowInterface>();
		
		rowContent.add(new GenericDialogRow(getString(R.string.waiting_search_onphone), R.drawable.ordertype_telephone));
		rowContent.add(new GenericDialogRow(getString(R.string.waiting_search_onname), R.drawable.icons_person));				
		rowContent.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel));				
		
		final GenericCustomDialogKiosk searchDialog = new GenericCustomDialogKiosk(this, rowContent, getString(R.string.waiting_search_options_title));
		searchDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				if(position == 0)
				{
					processPhoneNumber();
				}
				else if(position == 1)
				{
					processSearchOnName();
				}
				
				searchDialog.dismissDialog();
			}
		});
		searchDialog.show();			
	}
	
	/**
	 * Remembers the number and asks the service for guests with that phone. The isDone argument is
	 * not read.
	 */
	private	void processSearchOnPhone(String phoneNumber, boolean isDone)
	{
		searchString	= phoneNumber;
		
	 	try
		{
	 		WaitingTask eventHandler = new WaitingTask(TASK_SEARCH_ON_PHONE);
	 		eventHandler.setGuestPhoneNumber(searchString);
	 		CloudServicesService	inst = WebServiceConnector.getWebServiceConnector(WaitingActivity.this);
			inst.setEventHandler(eventHandler);
			// Long.valueOf throws on any non-digit such as a dash or space; the exception is
			// caught and printed, so no request is sent and no error is shown.
			inst.getCloudWaitingListAsync("", Long.valueOf(searchString), 0L, 0);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Prompts for a guest name and searches on it once a non-blank entry is submitted.
	 */
	private	void processSearchOnName()
	{
		final InputTextDialog nameDialog = new InputTextDialog(this, getString(R.string.waiting_search_name_dialog_title), true);
		nameDialog.hideShortcutLink();
		nameDialog.setHint(getString(R.string.waiting_guest_name_hint));
		nameDialog.setCallback(new InputCallbackInterface()
									{
										public void requestComplete(String codeScanned, boolean isDone)
										{
											// Only a callback with isDone false and non-blank text
											// triggers a search; other callbacks leave the dialog
											// open and do nothing.
											if((!isDone) && (codeScanned.trim().length() > 0))
											{
												nameDialog.dismissDialog(true);
												searchString	= codeScanned;
												
											 	try
												{
											 		WaitingTask eventHandler = new WaitingTask(TASK_SEARCH_ON_NAME);
											 		eventHandler.setGuestName(searchString);
											 		CloudServicesService	inst = WebServiceConnector.getWebServiceConnector(WaitingActivity.this);
													inst.setEventHandler(eventHandler);
													// The name goes in the first argument with the
													// numeric filters at 0, the reverse of the phone
													// search.
													inst.getCloudWaitingListAsync(searchString, 0L, 0L, 0);
												}
												catch(Exception e)
												{
													e.printStackTrace();
												}
											}
										}
									});
		nameDialog.showDialog();

	}
	
	/**************************************************
		Receiver for key events from the MSR
	 **************************************************/
	protected void processKeyEventCallback(final String trackDataString, int trackType)
	{
		// Null track data is ignored and leaves tracking off as the controller set it.
		if(trackDataString != null)
		{
			// The lookup updates tracking and starts a request, so it runs on the UI thread.
			runOnUiThread(new Runnable()
										{
											public void run()
											{
												setTrackKeyEvents(false);
												try
												{
													String accountNumber = null;
													// StringTokenizer drops empty fields, so "a;;b;42"
													// gives the tokens "a", "b" and "42", and the third
													// token is 42, not b.
													StringTokenizer stringTokenizer = new StringTokenizer(EncryptString.getInstance().decrypt(trackDataString), ";");
													// Skip the first two parts, the third holds the transcode
													if(stringTokenizer.hasMoreTokens())
													{
														stringTokenizer.nextToken();
													}
													if(stringTokenizer.hasMoreTokens())
													{
														stringTokenizer.nextToken();
													}
													if(stringTokenizer.hasMoreTokens())
													{
														accountNumber = stringTokenizer.nextToken();
													}
													// A missing third token or one that is not a number
													// re-enables tracking so the next swipe is read; no
													// request is sent.
													if((accountNumber != null) && MobileUtils.isANumber(accountNumber))
													{
														try
														{
															CloudServicesService	inst = WebServiceConnector.getWebServiceConnector(WaitingActivity.this);
															WSDLServiceEvents eventHandler = new WaitingTask(TASK_SEARCH_ON_QR);
															inst.setEventHandler(eventHandler);
															// The number goes in the third argument; any
															// exception from decryption or parsing lands in the
															// outer catch, which also re-enables tracking.
															inst.getCloudWaitingListAsync(null, 0L, Long.valueOf(accountNumber.trim()), 0);
														}
														catch(Exception e)
														{
															e.printStackTrace();
														}
													}
													else
													{
														// On a non-numeric value, tracking is turned back on
														// here because no WaitingTask will restore it.
														setTrackKeyEvents(true);
													}
												}
												catch(Exception e)
												{
													setTrackKeyEvents(true);
												}
											}
										});
		}
	}
	
	/**
	 * Builds a menu of screens the station allows and navigates on the row's tag rather than its
	 * position, because the row count varies with the dine-in and delivery settings.
	 */
	public void processSwitchView(View view)
	{
		StationDetailsBean	stationDetailBean	= StationConfigSession.getStationDetailsBean();
		final	List<GenericDialogRowInterface>		rowContent			= new ArrayList<GenericDialogRowInterface>();

		// "All" is always first and "cancel" always last; a "cancel" tag matches no branch and
		// only closes the dialog.
		rowContent.add(new GenericDialogRow(getString(R.string.recall_switch_view3), R.drawable.icons_allopenorders, "all"));
		
		if(stationDetailBean.getAcceptDineIn())
		{
			rowContent.add(new GenericDialogRow(getString(R.string.recall_switch_view1), R.drawable.ordertype_dinein, "dinein"));
			rowContent.add(new GenericDialogRow(getString(R.string.recall_switch_view1b), R.drawable.icons_graphicaltable, "dineingv"));
			rowContent.add(new GenericDialogRow(getString(R.string.recall_switch_view1c), R.drawable.icons_seatqueue, "dineinsq"));
		}
		
		if(stationDetailBean.getAcceptDelivery())
		{
			rowContent.add(new GenericDialogRow(getString(R.string.recall_switch_view2), R.drawable.icons_speedometer, "delivery"));
			rowContent.add(new GenericDialogRow(getString(R.string.recall_switch_view2a), R.drawable.icons_waymarker, "deliverymap"));
		}
		
		rowContent.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel, "cancel"));
		
		final GenericCustomDialogKiosk switchDialog = new GenericCustomDialogKiosk(this, rowContent, getString(R.string.recall_switch_view_title));
		switchDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener()
										{
											public void onItemClick(AdapterView<?> parent, View view, int position, long id)
											{
												switchDialog.dismissDialog();

												// Tags are read from the row's text view; every row
												// built above has one, so tag is non-null for these
												// rows.
												final	String	tag = (String)(view.findViewById(R.id.generic_dialog_text)).getTag();
												if(tag.equalsIgnoreCase("dinein"))
												{
													((OEZCloudPOSApplication)getApplicationContext()).executeBackgroundSync();
										    		Intent					activity	= new Intent(WaitingActivity.this, DiningActivity.class);
										    		startActivity(activity);
										    		overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
										    		finish();
												}
												else if(tag.equalsIgnoreCase("dineingv"))
												{
													((OEZCloudPOSApplication)getApplicationContext()).executeBackgroundSync();
										    		Intent					activity	= new Intent(WaitingActivity.this, DiningGraphicalLayoutActivity.class);
										    		startActivity(activity);
										    		overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
										    		finish();
												}
												else if(tag.equalsIgnoreCase("dineinsq"))
												{
													// The seat-queue choice stays on this screen and
													// only triggers a background sync.
													switchDialog.dismissDialog();
													
													((OEZCloudPOSApplication)getApplicationContext()).executeBackgroundSync();
												}
												else if(tag.equalsIgnoreCase("delivery"))
												{
													((OEZCloudPOSApplication)getApplicationContext()).executeBackgroundSync();
													// Delivery requires the dispatch-panel permission;
													// if refused, the callback does nothing and the user
													// stays on the waiting list.
													SecurityUtils.isEmployeeAuthorized(WaitingActivity.this, SecurityUtils.DEL_ACCESS_DISPATCH_PANEL, new SecurityCallbackInterface()
													{
														public void finishedExecution(SecurityRequestResultBean rtnBean)
														{
															if(rtnBean.isSuccess())
															{
																Intent					activity	= new Intent(WaitingActivity.this, DeliveryActivity.class);
																activity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
																startActivity(activity);
																overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);																
																finish();
															}
														}});	
												}
												else if(tag.equalsIgnoreCase("deliverymap"))
												{
													Intent activity	= new Intent(WaitingActivity.this, DeliveryMapActivity.class);
													activity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
													// The extra key here is spelled "referer", unlike
													// the "referrer" key this activity reads in
													// onCreate.
													activity.putExtra("referer", "delivery");
											    	startActivity(activity);
											    	overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);	
											    	finish();
												}
												else if(tag.equalsIgnoreCase("all"))
												{
													((OEZCloudPOSApplication)getApplicationContext()).executeBackgroundSync();
													Intent activity	= new Intent(WaitingActivity.this, RecallActivity.class);
													activity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
											    	startActivity(activity);
											    	overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
											    	finish();
												}
											}
										});
		switchDialog.show();
	}
	
	/**
	 * Opens the telephone order screen, clearing activities above it, and closes this one.
	 */
	public void processOrderPanelTelephone(View view)
	{
		Intent intent = new Intent(this, TelephoneActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
		finish();
	}
	
	/**
	 * Opens the graphical table layout or the plain dining list depending on the station's
	 * isDiningGraphics flag, after starting a background sync.
	 */
	public void processOrderDineIn(View view)
	{
		if(sqlDatabaseHelper == null)
		{
			sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
		}

		((OEZCloudPOSApplication)getApplicationContext()).executeBackgroundSync();
		
		StationDetailsBean	stationDetailBean	= StationConfigSession.getStationDetailsBean();
		Intent intent = stationDetailBean.isDiningGraphics ? new Intent(this, DiningGraphicalLayoutActivity.class) : new Intent(this, DiningActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
		finish();
	}
	
	@Override
	public	void finish()
	{
		super.finish();
	}
	
	/**************************************************
		Internal threaded task for handling web service calls,
		synchronising, etc
	 **************************************************/
	private class WaitingTask implements WSDLServiceEvents
	{
		/**
		 * Event handler created fresh for each service request; its fields hold that request's
		 * type, display values and timeout state. progressDialog is assigned inside a UI-thread
		 * runnable in startedRequest, so other callbacks may still see it as null.
		 */
		private ProgressDialog	progressDialog;
		/**
		 * One of the TASK_ codes; it chooses the progress text in startedRequest, the success
		 * toast and the filter header in requestFinished. Unknown codes fall back to the
		 * "retrieving list" and "viewing all" texts.
		 */
		private int				type			= 0;
		private	int				guestCount		= 0;
		private	String			guestName;
		private	String			guestPhoneNumber;
		
		/**
		 * Set on the UI thread when the timeout fires; after that every later callback skips its
		 * UI work, so a late reply cannot replace the error message or the list.
		 */
		private	boolean			timedOut		= false;
		
		public WaitingTask(int type)
		{
			this.type = type;
		}
		
		/**
		 * Used only for the progress text and the filter header, not for the request itself.
		 */
		public void setGuestCount(int guestCount)
		{
			this.guestCount = guestCount;
		}
		public void setGuestName(String guestName)
		{
			this.guestName = guestName;
		}
		public void setGuestPhoneNumber(String guestPhoneNumber)
		{
			this.guestPhoneNumber = guestPhoneNumber;
		}
		/**
		 * Runs when a request starts: suspends auto logout and the touch timer, swaps the search
		 * panel for the buttons, and shows a non-cancellable spinner. It then arms the timeout.
		 */
		public void startedRequest()
		{
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(true);
			// Pausing the touch thread stops the inactivity refresh from firing another request
			// while this one is pending.
			pauseTouchThread(true);
			WaitingActivity.this.runOnUiThread(new Runnable()
								{
				   					public void run()
				   					{
				   						searchPanel.setVisibility(View.GONE);
				   						btnPanel.setVisibility(View.VISIBLE);
				   						
				   						updateTouchTimer();
				   						
				   						// Picks the spinner text by task type. Party-size searches
				   						// fill in guestCount, so the text for 4 guests includes 4;
				   						// add and update tasks also format guestCount, which stays
				   						// 0 unless set.
				   						String myMessage = (type == TASK_GET_CLOUD_WAITING_LIST) 		? getString(R.string.waiting_retrieving_list) :
				   											(type == TASK_SEARCH_ON_PHONE) 			? getString(R.string.waiting_search_onphone) :
				   											(type == TASK_SEARCH_ON_NAME) 			? getString(R.string.waiting_search_onname) :			   											
				   											(type == TASK_SEARCH_ON_QR) 			? getString(R.string.waiting_search_onqr) : 											
				   											(type == TASK_SEARCH_ON_GUESTS) 		? MessageFormat.format(getString(R.string.waiting_search_onguest), guestCount) :
				   											(type == TASK_UPDATE_GUEST_WAITLIST) 	? MessageFormat.format(getString(R.string.waiting_progress_add), guestCount) :
				   											(type == TASK_UPDATED_GUEST_LIST) 		? MessageFormat.format(getString(R.string.waiting_progress_update), guestCount) :				   															   											
				   											(type == TASK_SEND_TEXT_MESSAGE) 		? getString(R.string.waiting_progress_text) :				   											
				   											(type == TASK_SEAT_GUEST)				? getString(R.string.waiting_progress_seating) :				   											
				   											(type == TASK_CANCEL_GUEST)				? getString(R.string.waiting_progress_cancel) : 
				   											(type == TASK_CANCEL_ACTION)			? getString(R.string.waiting_progress_updating) : getString(R.string.waiting_retrieving_list);
				   						progressDialog = new PrecisionProgressDialog(WaitingActivity.this);
				   	    	        	progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				   	    	        	progressDialog.setMessage(myMessage);
				   	    	        	progressDialog.setIndeterminate(true);
				   	    	        	// Not cancellable, so the user cannot dismiss it and fire
				   	    	        	// more requests while one is pending.
				   	    	        	progressDialog.setCancelable(false);
				   	    	        	progressDialog.show();
				   					}
								});

			// Each request gets its own Timer instance, captured by the task below so the task can
			// cancel it.
			final WSDLServiceEvents thisEvent = this;
	        final Timer nonresponsive = new Timer();
	        // The timer first fires 20 s after the request starts, and the task cancels itself and
	        // its timer at the end of that first run, so the timeout check happens exactly once per request. A
	        // new Timer, with its own thread, is created for every request.
	        nonresponsive.schedule(new TimerTask()
				        			{
										public void run()
										{
											// The timeout only acts if the spinner is still
											// visible, meaning no finish or error callback has
											// dismissed it in the 20 seconds.
											if(thisEvent != null && progressDialog != null && progressDialog.isShowing())
											{
									    		WaitingActivity.this.runOnUiThread(new Runnable()
																						{
					
																							public void run()
																							{
																								// Set before the error dialog appears so later
																								// service callbacks see the timeout.
																								timedOut = true;
																								if((!WaitingActivity.this.isDestroyed()) && (progressDialog != null) && progressDialog.isShowing())
																								{
																									try
																									{
																										progressDialog.dismiss();
																									}
																									catch(Exception e)
																									{
																									}
																								}

																								String returnMessage	= getString(R.string.timeout_connection_error);
																								displayConnectionErrorMessage(returnMessage, true);
																								pauseTouchThread(false);
																								setTrackKeyEvents(bTrackKeyEvents);
																							}
						
																						});
											}
											// Runs whether or not a timeout was reported.
											this.cancel();
											nonresponsive.cancel();
										}
				        			},
				        			20 * 1000L, 20 * 1000L);
		}
		
		/**
		 * Applies a reply unless the request already timed out: closes the spinner, stores the
		 * reply, refreshes the adapter and updates the title and filter header.
		 */
		public void requestFinished(String urlMethod, Object response)
		{
			if(!timedOut)
			{
				if((!isDestroyed()) && progressDialog.isShowing())
				{
					try
					{
						progressDialog.dismiss();
					}
					catch(Exception e)
					{
					}
				}
					
				// The response is cast without a type check, so every request routed to this
				// handler must return a CloudWaitingResponseBean or null.
				CloudWaitingResponseBean	rspBean 		= (CloudWaitingResponseBean)response;
				if(rspBean == null)
				{
					displayConnectionErrorMessage(null, false);					
				}
				else if(!rspBean.isSuccess())
				{
					// A failed reply still replaces the stored reply and the list contents, after
					// its message is shown.
					displayConnectionErrorMessage(rspBean.getResultMessage(), false);
					
					cloudWaitingResponseBean = rspBean;
					listAdapter.setListObjects(rspBean);
					listAdapter.notifyDataSetChanged();
				}
				else
				{
					cloudWaitingResponseBean = rspBean;
					
					String toast = null;
					// Only update-style tasks produce a toast, shown for 3 seconds; list fetches
					// and searches succeed silently.
					if(type == TASK_UPDATE_GUEST_WAITLIST)
					{
						toast = getString(R.string.waiting_guest_added);
					}
					else if(type == TASK_UPDATED_GUEST_LIST)
					{
						toast = getString(R.string.waiting_guest_updated);
					}
					else if(type == TASK_SEND_TEXT_MESSAGE)
					{
						toast = getString(R.string.waiting_text_success);
					}
					else if(type == TASK_SEAT_GUEST)
					{
						toast = getString(R.string.waiting_guest_seated);
					}
					else if(type == TASK_CANCEL_GUEST)
					{
						toast = getString(R.string.waiting_guest_cancelled);
					}			
					else if(type == TASK_CANCEL_ACTION)
					{
						toast = getString(R.string.waiting_guest_updated);
					}			

					if(toast != null)
					{
						ViewUtils.displayLongToast(WaitingActivity.this, toast, 3L * 1000L);
					}
					
					listAdapter.setListObjects(rspBean);
					listAdapter.notifyDataSetChanged();
				}
				
				if(rspBean != null)
				{
					cloudWaitingResponseBean = rspBean;						
					// The title shows the current occupancy count reported by the reply, for
					// failed replies as well as successful ones.
					tvTitle.setText(MessageFormat.format(getString(R.string.waiting_seating_queue_title_b), rspBean.getCurrentOccupancyCount()));
				}
				
				// The header names the active filter: a formatted phone, the name, the MSR lookup
				// or the party size; the full-list fetch and all update tasks show "viewing all".
				String	metaFilter = (type == TASK_SEARCH_ON_PHONE)				? MessageFormat.format(getString(R.string.waiting_viewing_cell), MobileUtils.getFormattedPhone(guestPhoneNumber)): 
							 (type == TASK_SEARCH_ON_NAME)					? MessageFormat.format(getString(R.string.waiting_viewing_name), guestName) :
							 (type == TASK_SEARCH_ON_QR)					? getString(R.string.waiting_viewing_qr) :
							 (type == TASK_SEARCH_ON_GUESTS)				? MessageFormat.format(getString(R.string.waiting_viewing_guests), guestCount) :
							 													  getString(R.string.waiting_viewing_all);
				tvFilterHeader.setText(metaFilter);
				
				// Resumes the inactivity timer and restores key tracking now that the request is
				// done.
				pauseTouchThread(false);
				setTrackKeyEvents(bTrackKeyEvents);
			}
		}
		
		/**
		 * Handles a failed call unless it already timed out: resumes auto logout, closes the
		 * spinner and shows a connection error. Auto logout is resumed even after a timeout.
		 */
		public void finishedWithException(Exception thrownException)
		{
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);

			if(!timedOut)
			{
				if((!isDestroyed()) && (progressDialog != null) && progressDialog.isShowing())
				{
					try
					{
						progressDialog.dismiss();
					}
					catch(Exception e)
					{
					}
				}
				
				// Only messages containing "failed to connect" become the timeout text; any other
				// message, or none, is passed as null.
				String returnMessage = thrownException.getMessage();
				if((returnMessage != null) && returnMessage.contains("failed to connect"))
				{
					returnMessage = getString(R.string.timeout_connection_error);
				}
				else
				{
					returnMessage = null;
				}
				displayConnectionErrorMessage(returnMessage, true);
				pauseTouchThread(false);
				setTrackKeyEvents(bTrackKeyEvents);
			}
		}
		
		/**
		 * Final callback: resumes auto logout and, if not timed out, restores the touch timer and
		 * key tracking and closes any spinner still showing.
		 */
		public void endedRequest()
		{
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
			
			if(!timedOut)
			{
				pauseTouchThread(false);
				setTrackKeyEvents(bTrackKeyEvents);
				if((!isDestroyed()) && (progressDialog != null) && progressDialog.isShowing())
				{
					try
					{
						progressDialog.dismiss();
					}
					catch(Exception e)
					{
					}
				}
			}

			// The selection is cleared in every case, including after a timeout, because the list
			// contents may have changed under the old index.
			processSetNullSelection();
		}
	}
}
