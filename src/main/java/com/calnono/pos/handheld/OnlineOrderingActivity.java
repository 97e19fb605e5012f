/*
 * Shows the online ordering status from the cloud service and lets the user change it: takeout and
 * delivery wait times, the current store and delivery open state, and the lists of special store
 * and delivery dates. onCreate asks for the status with an OnlineOrderingTask(0) handler, whose
 * requestFinished stores the response in onlineInfoBean and draws the panel with loadPanel. Button
 * handlers go through updateWaitTime or promptStoreDeliveryOptions to processUpdateOnlineOrdering,
 * which turns a numeric update type into either a direct attribute update or a dialog that builds
 * the request. An OnlineOrderingTask built with that same type number then decides which
 * special-date list to refresh or trim. The special-date lists are loaded on demand by
 * SpecialDatesTask and kept until a bRequires… flag marks them stale. Every request sets the event
 * handler on the connector before calling the async method, so the result reaches the handler
 * built for that request.
 */
package com.calnono.pos.handheld;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnono.pos.cloud.services.CloudOnlineOrderingDateBean;
import com.calnono.pos.cloud.services.CloudOnlineOrderingInfoResponseBean;
import com.calnono.pos.cloud.services.CloudOnlineOrderingUpdateRequestBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.VectorCloudOnlineOrderingDateBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.InputCallbackInterface;
import com.calnono.pos.cloud.utils.InputTextDialog;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.OnlineOrderingDialog;
import com.calnono.pos.cloud.utils.OnlineOrderingDialogCallbackInterface;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import com.calnono.pos.customviews.OnlineOrderingDateListViewAdapter;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class OnlineOrderingActivity extends BasicActivity{
	
	/**
	 * When true, the special-date list for this kind must be fetched again the next time its tab
	 * is opened. Store and delivery updates that can change the dates set it to true, and
	 * SpecialDatesTask.requestFinished sets it back to false.
	 */
	private boolean bRequiresStoreStatusUpdate = true;
	private boolean bRequiresDeliveryStatusUpdate = true;
	/**
	 * Index into vStoreDates or vDeliveryDates of the date row last tapped, or -1 before any tap.
	 * List position 0 is handled as the add entry, so position 3 maps to index 2. Delete types 7
	 * and 12 read the primary key at this index and, on success, remove the row here.
	 */
	private int iStoreDatesSelection = -1;
	private int iDeliveryDatesSelection = -1;
	
	private ListView lvStoreStatus;
	private ListView lvDeliveryStatus;
	
	private OnlineOrderingDateListViewAdapter lvaStoreStatus;
	private OnlineOrderingDateListViewAdapter lvaDeliveryStatus;
	
	/**
	 * Result vectors from SpecialDatesTask, also given to the list adapters. They are emptied and
	 * set to null before a refetch, and one element is removed after a successful delete.
	 */
	private VectorCloudOnlineOrderingDateBean vStoreDates ;
	private VectorCloudOnlineOrderingDateBean vDeliveryDates;
	/**
	 * Null until the first successful status or update response. loadPanel and the dialog branches
	 * of processUpdateOnlineOrdering dereference it, and updateWaitTime returns early while it is
	 * null.
	 */
	private CloudOnlineOrderingInfoResponseBean onlineInfoBean;
	/**
	 * Minutes sent with every direct update (types 1, 2, 3 and 8). The picker in updateWaitTime
	 * sets it; until then it stays 5.
	 */
	private int waitTime = 5;
    
    @Override
    protected void onCreate(Bundle p_oParam) {
        super.onCreate(p_oParam);        
        // The preview flag of the station selects one of two layouts; both must hold every view id
        // looked up below.
        if(StationConfigSession.getStationDetailsBean().getIsUserInterfacePreview())
        	setContentView(R.layout.tablet_onlineordering_panel2);
        else
        	setContentView(R.layout.tablet_onlineordering_panel);
        
        MobileUtils.hideSoftKeyboard(this);
        lvStoreStatus = (ListView)findViewById(R.id.onlineorder_storestatuslist);        
        lvDeliveryStatus = (ListView)findViewById(R.id.onlineorder_deliverystatuslist);
        
		// The status request runs asynchronously with action type 0, so the panel fields stay
		// unfilled until requestFinished gets a successful response. A failure to get the
		// connector is only printed.
		try {
        	CloudServicesService oCloudService = WebServiceConnector.getWebServiceConnector(this);        	
    		oCloudService.setEventHandler(new OnlineOrderingTask(0));
    		oCloudService.getOnlineOrderingStatusAsync();    		
		}
		catch( Exception p_oEx ) { p_oEx.printStackTrace(); }        
    }
    
    @Override
	public void onResume(){
		super.onResume();
		setEmployeeAndNotificationBar();
	}

    /**
     * Requires onlineInfoBean to be non-null; it is called only after a successful response sets
     * it. It fills both wait times, then sets the store and delivery icon and text: a check icon
     * with green text when open, an x icon with red text when closed.
     */
    private void loadPanel(){
        ((TextView)findViewById(R.id.onlineordering_dineto_tf)).setText(onlineInfoBean.getCurrentTakeoutWaitTime());
        ((TextView)findViewById(R.id.onlineordering_del_tf)).setText(onlineInfoBean.getCurrentDeliveryWaitTime());
        CloudOnlineOrderingDateBean oCurrentDate = onlineInfoBean.getCurrentOpenTime();
		if(oCurrentDate.isOpen()){
			((ImageView)findViewById(R.id.onlineordering_ssdicon)).setImageResource(R.drawable.calendar_orange_check);
			((TextView)findViewById(R.id.onlineordering_ss_tf)).setTextColor(getResources().getColor(R.color.green));
			    
			// An open custom date puts its display time into the custom-time template; a regular
			// open time shows the display time as is.
			if(oCurrentDate.isCustomDate()){
			    ((TextView)findViewById(R.id.onlineordering_ss_tf)).setText(MessageFormat.format(getString(R.string.online_ordering_custom_time), onlineInfoBean.getCurrentOpenTime().getDisplayTime()));
			}else{
			    ((TextView)findViewById(R.id.onlineordering_ss_tf)).setText(onlineInfoBean.getCurrentOpenTime().getDisplayTime());
			}
		}else{
			((ImageView)findViewById(R.id.onlineordering_ssdicon)).setImageResource(R.drawable.calendar_orange_x);
			((TextView)findViewById(R.id.onlineordering_ss_tf)).setTextColor(getResources().getColor(R.color.red));
			
	        if(oCurrentDate.isCustomDate()){
	            ((TextView)findViewById(R.id.onlineordering_ss_tf)).setText(getString(R.string.online_ordering_custom_closed));
	        }else{
	            ((TextView)findViewById(R.id.onlineordering_ss_tf)).setText(getString(R.string.online_ordering_custom_closed));
	        }
		}
		
		// The same local is reused for the delivery state, so the store block above must finish
		// before this reassignment.
		oCurrentDate = onlineInfoBean.getCurrentDeliveryTime();
		if(oCurrentDate.isOpen()){
			((ImageView)findViewById(R.id.onlineordering_ssddelicon)).setImageResource(R.drawable.calendar_blue_check);
			((TextView)findViewById(R.id.onlineordering_ssdel_tf)).setTextColor(getResources().getColor(R.color.green));
			
			if(oCurrentDate.isCustomDate()){
			    ((TextView)findViewById(R.id.onlineordering_ssdel_tf)).setText(MessageFormat.format(getString(R.string.online_ordering_custom_time), onlineInfoBean.getCurrentDeliveryTime().getDisplayTime()));
			}else{
			    ((TextView)findViewById(R.id.onlineordering_ssdel_tf)).setText(onlineInfoBean.getCurrentDeliveryTime().getDisplayTime());
			}
		}else{
			((ImageView)findViewById(R.id.onlineordering_ssddelicon)).setImageResource(R.drawable.calendar_blue_x);
			((TextView)findViewById(R.id.onlineordering_ssdel_tf)).setTextColor(getResources().getColor(R.color.red));
			
	        // For a closed delivery, a custom date and a regular date show different closed
	        // strings.
	        if(oCurrentDate.isCustomDate()){
	            ((TextView)findViewById(R.id.onlineordering_ssdel_tf)).setText(getString(R.string.online_ordering_custom_del_closed));
	        }else{
	            ((TextView)findViewById(R.id.onlineordering_ssdel_tf)).setText(getString(R.string.online_ordering_del_closed2));
	        }
		}
	}
    
    /**
     * This and the two special-date methods toggle the same three containers, so one of them is
     * visible after any of them runs. The sender is not read.
     */
    public void processGeneralInfo(View sender){	
		findViewById(R.id.onlineorder_general_cont).setVisibility(View.VISIBLE);
		findViewById(R.id.onlineorder_storestatus_cont).setVisibility(View.GONE);
		findViewById(R.id.onlineorder_delstatus_cont).setVisibility(View.GONE);		
	}
	
	/**
	 * Called from the layout with the tapped view, and with null from OnlineOrderingTask after a
	 * special store date is added. It shows the store-dates container, attaches the row listener
	 * once, then reuses the cached list or fetches it again.
	 */
	public void processSpecialStoreDates(View sender){	    
		findViewById(R.id.onlineorder_general_cont).setVisibility(View.GONE);
		findViewById(R.id.onlineorder_storestatus_cont).setVisibility(View.VISIBLE);
		findViewById(R.id.onlineorder_delstatus_cont).setVisibility(View.GONE);
		
		// The null check keeps the listener from being rebuilt each time the tab is opened.
		if(lvStoreStatus.getOnItemClickListener() == null){
            lvStoreStatus.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id){       
                    // Position 0 offers the add choices. Row 0 leads to type 6 (new open date),
                    // row 1 to type 62 (new closed date), and row 2 (Cancel) only dismisses.
                    if(position == 0){
                        List<GenericDialogRowInterface> oList = new ArrayList<GenericDialogRowInterface>();
                        oList.add(new GenericDialogRow(getString(R.string.online_ordering_update_add_option1), R.drawable.icons_open));
                        oList.add(new GenericDialogRow(getString(R.string.online_ordering_update_add_option2), R.drawable.icons_closed));
                        oList.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel));        
                        final GenericCustomDialogKiosk optionsDialog = new GenericCustomDialogKiosk(OnlineOrderingActivity.this, oList, getString(R.string.online_ordering_update_action));
                        optionsDialog.setScrollTo(0);
                        optionsDialog.show();       
                        optionsDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener(){
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                                optionsDialog.dismissDialog();	    	    	    		
                                if(position == 0){//New Sp Date - Open
                                    processUpdateOnlineOrdering(6);                                    
                                }else if(position == 1){//New Sp Date - Closed
                                    processUpdateOnlineOrdering(62);                                    
                                }            			
                            }               
                        });
                    }else{
                        // Any other position selects a date for deletion. Row 0 of the menu leads
                        // to type 7, which reads iStoreDatesSelection.
                        iStoreDatesSelection = position - 1;

                        List<GenericDialogRowInterface> oList = new ArrayList<GenericDialogRowInterface>();
                        oList.add(new GenericDialogRow(getString(R.string.online_ordering_update_delete_choice), R.drawable.icons_trash));
                        oList.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel));
                        final GenericCustomDialogKiosk optionsDialog = new GenericCustomDialogKiosk(OnlineOrderingActivity.this, oList, getString(R.string.online_ordering_update_action));   
                        optionsDialog.setScrollTo(0);
                        optionsDialog.show();
                        optionsDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener(){
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                                optionsDialog.dismissDialog();	    	    	    		
                                if(position == 0){//Delete
                                    processUpdateOnlineOrdering(7);                                    
                                }            			
                            }               
                        });
                    }
                }            
            });
        }		
		// The cached list is reused only when an adapter exists and the flag is false. A null
		// adapter forces a fetch even when the flag is false, as after a request that returned no
		// list.
		if(lvaStoreStatus != null && !bRequiresStoreStatusUpdate){
			lvStoreStatus.setSelection(0);
		}else{
			// Before the refetch, the old vector is emptied and the adapter invalidated and
			// dropped, so the list does not keep showing the stale dates.
			if(lvaStoreStatus != null){
				if(vStoreDates != null){
					vStoreDates.clear();
					vStoreDates = null;
				}
				lvaStoreStatus.notifyDataSetInvalidated();
				lvaStoreStatus = null;
			}			
			try{
				CloudServicesService oCloudService = WebServiceConnector.getWebServiceConnector(OnlineOrderingActivity.this);	        	
	    		// Both the handler and the request use 1 to mean store dates; SpecialDatesTask
	    		// uses the same value to pick which fields to fill.
	    		oCloudService.setEventHandler(new SpecialDatesTask(1));	    		
	    		oCloudService.getOnlineOrderSpecialDatesAsync(1);
			}catch( Exception p_oEx ){p_oEx.printStackTrace();}	           
		}
	}
	
	/**
	 * Delivery counterpart of processSpecialStoreDates. Add choices map to types 11 (new date) and
	 * 112 (closed date), and delete maps to type 12 using iDeliveryDatesSelection.
	 */
	public void processSpecialDeliveryDates(View sender){
		findViewById(R.id.onlineorder_general_cont).setVisibility(View.GONE);
		findViewById(R.id.onlineorder_storestatus_cont).setVisibility(View.GONE);
		findViewById(R.id.onlineorder_delstatus_cont).setVisibility(View.VISIBLE);
		
		if(lvDeliveryStatus.getOnItemClickListener() == null){
			lvDeliveryStatus.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView<?> parent, View view, final int position, long id){	    	    	
					if(position == 0){
						List<GenericDialogRowInterface> oList = new ArrayList<GenericDialogRowInterface>();
						oList.add(new GenericDialogRow(getString(R.string.online_ordering_update_add_del_option1), R.drawable.icons_open));
						oList.add(new GenericDialogRow(getString(R.string.online_ordering_update_add_del_option2), R.drawable.icons_closed));
						oList.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel));				
						final GenericCustomDialogKiosk optionsDialog = new GenericCustomDialogKiosk(OnlineOrderingActivity.this, oList, getString(R.string.online_ordering_update_action));
						optionsDialog.setScrollTo(0);
						optionsDialog.show();		
						optionsDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener(){
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id){
								optionsDialog.dismissDialog();	    	    	    		
								if(position == 0){//New Del Date
									processUpdateOnlineOrdering(11);
								}else if(position == 1){//New Sp Del Date - Closed
									processUpdateOnlineOrdering(112);
								}            			
							}				
						});
					}else{
						iDeliveryDatesSelection = position - 1;

						List<GenericDialogRowInterface> oList = new ArrayList<GenericDialogRowInterface>();
						oList.add(new GenericDialogRow(getString(R.string.online_ordering_update_delete_del_choice), R.drawable.btn_delete));
						oList.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel));
						final GenericCustomDialogKiosk optionsDialog = new GenericCustomDialogKiosk(OnlineOrderingActivity.this, oList, getString(R.string.online_ordering_update_action));
						optionsDialog.setScrollTo(0);
						optionsDialog.show();
						optionsDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener(){
							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id){
								optionsDialog.dismissDialog();	    	    	    		
								if(position == 0){//Delete
									processUpdateOnlineOrdering(12);
								}
							}			
						});
					}
				}		
			});
		}		
		// Same reuse rule as for store dates: the cached list is kept only if an adapter exists
		// and the delivery flag is false.
		if(lvaDeliveryStatus != null && !bRequiresDeliveryStatusUpdate){
			lvDeliveryStatus.setSelection(0);
		}else{
			if(lvaDeliveryStatus != null){
				if(vDeliveryDates != null){
					vDeliveryDates.clear();
					vDeliveryDates = null;
				}
				lvaDeliveryStatus.notifyDataSetInvalidated();
				lvaDeliveryStatus = null;
			}			
			try{
				CloudServicesService oCloudService = WebServiceConnector.getWebServiceConnector(OnlineOrderingActivity.this);	        	
	    		// The value 2 selects delivery dates for both the request and the handler.
	    		oCloudService.setEventHandler(new SpecialDatesTask(2));	    		
	    		oCloudService.getOnlineOrderSpecialDatesAsync(2);
			}catch( Exception p_oEx ){	p_oEx.printStackTrace();}	           
		}	
	}
	
	/**
	 * Routes by button id: the wait-time buttons pick option 1 (takeout) or 2 (delivery), and the
	 * status buttons pick the store (1) or delivery (2) options menu.
	 */
	public void processOnlineOrderingAction(View sender){
		if(sender.getId() == R.id.onlineordering_updatetodin_btn){
			updateWaitTime(1);
		}else if(sender.getId() == R.id.onlineordering_updatedel_btn){
			updateWaitTime(2);
		}else if(sender.getId() == R.id.onlineordering_updatess_btn){
			promptStoreDeliveryOptions(1);
		}else if(sender.getId() == R.id.onlineordering_update_delstatus_btn){
			promptStoreDeliveryOptions(2);
		}
	}
	
	/**
	 * Returns to HomeActivity with an extra that selects the manager panel. finish() then removes
	 * this screen from the back stack.
	 */
	public void processDone(View sender){
        Intent oIntent = new Intent(this,HomeActivity.class);
        oIntent.putExtra("startpanelid",R.id.main_manager);
		startActivity(oIntent);
    	overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
		finish();
	}
	
	/**
	 * Offers wait times from 5 to 180 minutes in steps of 5, which gives 36 rows (indexes 0 to
	 * 35), followed by Cancel at index 36. The option value 1 or 2 goes on as the update type, and
	 * both are sent as direct updates.
	 */
	private void updateWaitTime(final int iOption){
		if(onlineInfoBean == null)
			return;
		String sTemplate = getString(R.string.online_ordering_minute_template);
		List<GenericDialogRowInterface> oList = new ArrayList<GenericDialogRowInterface>();
		for(int ik = 5; ik <= 180; ik+=5)
			oList.add(new GenericDialogRow(MessageFormat.format(sTemplate, ik), R.drawable.icons_time));
		
		oList.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel));
		
		String sTitle;
		// The title shows the current wait time of the chosen kind, taken from onlineInfoBean; the
		// early return above keeps that from being null.
		if(iOption == 1)
			sTitle = MessageFormat.format(getString(R.string.online_ordering_update_todi_title), onlineInfoBean.getCurrentTakeoutWaitTime());
		else
			sTitle = MessageFormat.format(getString(R.string.online_ordering_update_del_title), onlineInfoBean.getCurrentDeliveryWaitTime());
		
		final GenericCustomDialogKiosk readyForDialog = new GenericCustomDialogKiosk(this, oList, sTitle);
		readyForDialog.setScrollTo(0);
		readyForDialog.setDialogHeight(530);
		readyForDialog.show();		
		readyForDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id){
				// Positions below 36 are time rows: position p gives (p+1)*5 minutes, so position
				// 11 stores 60. Cancel at 36 only dismisses the dialog.
				if (position < 36) { 		        
					readyForDialog.dismissDialog();
					waitTime = (position+1)*5;
					processUpdateOnlineOrdering(iOption);					
		        }else{
		        	readyForDialog.dismissDialog();
		        }
			}		
		});
	}
	
	/**
	 * Offers four status actions plus Cancel at index 4. The chosen row becomes an update type for
	 * processUpdateOnlineOrdering: for the store, rows 0 to 3 map to 3, 5, 4 and 61, and for
	 * delivery to 8, 10, 9 and 111.
	 */
	private void promptStoreDeliveryOptions(final int iType){		
		String sTitle;
		List<GenericDialogRowInterface> oList = new ArrayList<GenericDialogRowInterface>();
		if(iType == 1){
			sTitle = getString(R.string.online_ordering_storehours_title);		
			oList.add(new GenericDialogRow(getString(R.string.online_ordering_storehours_option1), R.drawable.icons_checkmark));
			oList.add(new GenericDialogRow(getString(R.string.online_ordering_storehours_option2), R.drawable.icons_pause));
			oList.add(new GenericDialogRow(getString(R.string.online_ordering_storehours_option3), R.drawable.icons_stop));
			oList.add(new GenericDialogRow(getString(R.string.online_ordering_storehours_option4), R.drawable.icons_pencil2));
		}else{
			sTitle = getString(R.string.online_ordering_deliveryhours_title);
			oList.add(new GenericDialogRow(getString(R.string.online_ordering_deliveryhours_option1), R.drawable.icons_checkmark));
			oList.add(new GenericDialogRow(getString(R.string.online_ordering_deliveryhours_option2), R.drawable.icons_pause));
			oList.add(new GenericDialogRow(getString(R.string.online_ordering_deliveryhours_option3), R.drawable.icons_stop));
			oList.add(new GenericDialogRow(getString(R.string.online_ordering_deliveryhours_option4), R.drawable.icons_pencil2));
		}		
		oList.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel));		

		final GenericCustomDialogKiosk readyForDialog = new GenericCustomDialogKiosk(this, oList, sTitle);
		readyForDialog.setScrollTo(0);
		readyForDialog.show();		
		readyForDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id){
				
				// The dialog closes on any tap, and Cancel (position 4) sends nothing.
				readyForDialog.dismissDialog();
				if(position < 4){			       
			        // Map the chosen row to the update type sent to processUpdateOnlineOrdering
			        int iProcessCall;
			        if(iType == 1){
			            if(position == 0)
			                iProcessCall = 3;
			            else if(position == 1)
			                iProcessCall = 5;	
			            else if(position == 2)
			                iProcessCall = 4;
			            else if(position == 3)
                            iProcessCall = 61;
			            else
			                iProcessCall = 1;
			        }else{
			            if(position == 0)
			                iProcessCall = 8; 
			            else if(position == 1)
			                iProcessCall = 10;	
			            else if(position == 2)
			                iProcessCall = 9;
			            else if(position == 3)
                            iProcessCall = 111;
			            else
			                iProcessCall = 1;
			        }
			        
			        processUpdateOnlineOrdering(iProcessCall);
				}
			}				
		});
	}
	
	/**
	 * Central dispatcher on the update type. Types 1, 2, 3 and 8 are sent directly. Types 6, 61,
	 * 62 and 11, 111, 112 open an hours dialog, and 5 and 10 open an end-date-only dialog. Types 7
	 * and 12 delete the selected date, and types 4 and 9 ask for a description first.
	 */
	private void processUpdateOnlineOrdering(final int iType){
		// Types 3 and 4 change store dates and 8 and 9 change delivery dates, so the matching
		// cached list is marked stale before the request.
		if(iType == 3 || iType == 4){
			bRequiresStoreStatusUpdate = true;
		}else if(iType == 8 || iType == 9){
			bRequiresDeliveryStatusUpdate = true;
		}
		
		// Wait times and reopening are sent directly as an attribute update
		if(iType <= 3 || iType == 8){
    		// The update goes out with waitTime even for types 3 and 8. Its handler uses action 1,
    		// which matches no list branch in OnlineOrderingTask, so only the panel is redrawn.
    		final CloudOnlineOrderingUpdateRequestBean oUpdateBean = new CloudOnlineOrderingUpdateRequestBean();
    		oUpdateBean.setUpdateType(iType);
    		oUpdateBean.setWaitTime(waitTime);
    		try{
    			CloudServicesService oCloudService = WebServiceConnector.getWebServiceConnector(OnlineOrderingActivity.this);	        	
        		oCloudService.setEventHandler(new OnlineOrderingTask(1));        		
        		oCloudService.updateOnlineOrderingAttributesAsync(oUpdateBean);
    		}catch( Exception p_oEx ){p_oEx.printStackTrace();}

	    }else if(iType == 6 
	            || iType == 61
	            || iType == 62){
	                              
	        // Keeps the caller's type for the handler. The request itself is always sent as type
	        // 6, but OnlineOrderingTask refreshes the store list only for 6 and 62; for 61 it only
	        // redraws the panel.
	        final int iCaller = iType;
	        // Only type 6, a new open date, keeps the start date in the dialog; 61 and 62 hide it,
	        // and 62 also marks the request as a closure.
	        boolean bState = false;
            if(iType == 6)
                bState = true;  
            // The dialog starts from the daily regular hours in onlineInfoBean and hands back the
            // request bean it builds in requestComplete.
            final OnlineOrderingDialog oOnlineOrderDialog = new OnlineOrderingDialog(OnlineOrderingActivity.this, onlineInfoBean.getDailyRegularHours(), getString(R.string.online_ordering_update_new_hours), iCaller, new OnlineOrderingDialogCallbackInterface(){
                @Override
                public void requestComplete(CloudOnlineOrderingUpdateRequestBean updateBean){                    
                    try{
                        bRequiresStoreStatusUpdate = true;
                        updateBean.setUpdateType(6);
                        CloudServicesService cloudService = WebServiceConnector.getWebServiceConnector(OnlineOrderingActivity.this);           
                        cloudService.setEventHandler(new OnlineOrderingTask(iCaller));                        
                        cloudService.updateOnlineOrderingAttributesAsync(updateBean);
                    }catch( Exception ex ){ex.printStackTrace();}        
                }            
                @Override
                public void requestCancelled(){}                
            });
            if(!bState)
                oOnlineOrderDialog.hideStartDate();
            
            if(iType == 62)
                oOnlineOrderDialog.setClosureRequest();
            
            oOnlineOrderDialog.show();
	    }else if(iType == 11
	            || iType == 111
	            || iType == 112){	                              
            boolean bState = false;
            if(iType == 11)
                bState = true;
            // Delivery version of the block above, using the daily delivery hours. The request is
            // always sent as type 11; the handler gets the original type, so 11 and 112 refresh
            // the delivery list and 111 does not.
            final OnlineOrderingDialog oOnlineOrderDialog = new OnlineOrderingDialog(OnlineOrderingActivity.this, onlineInfoBean.getDailyDeliveryHours(), getString(R.string.online_ordering_update_new_hours), iType, new OnlineOrderingDialogCallbackInterface(){
                @Override
                public void requestComplete(CloudOnlineOrderingUpdateRequestBean updateBean){                    
                    try{
                        bRequiresDeliveryStatusUpdate = true;
                        updateBean.setUpdateType(11);
                        CloudServicesService cloudService = WebServiceConnector.getWebServiceConnector(OnlineOrderingActivity.this);           
                        cloudService.setEventHandler(new OnlineOrderingTask(iType));                        
                        cloudService.updateOnlineOrderingAttributesAsync(updateBean);
                    }catch( Exception ex ){ex.printStackTrace();}        
                }            
                @Override
                public void requestCancelled(){}                
            });
            if(!bState)
                oOnlineOrderDialog.hideStartDate();
            
            if(iType == 112)
                oOnlineOrderDialog.setClosureRequest();
            
            oOnlineOrderDialog.show();
		}else if(iType == 5 
				|| iType == 10){
			
			// Types 5 and 10 open an end-date-only dialog on the regular or delivery hours. The
			// bean from the dialog is sent without changing its type, and the handler's type
			// matches no list branch, so only the flag set here forces a later refetch.
			final OnlineOrderingDialog oOnlineOrderDialog = new OnlineOrderingDialog(OnlineOrderingActivity.this, iType==5?onlineInfoBean.getDailyRegularHours():onlineInfoBean.getDailyDeliveryHours(), getString(R.string.online_ordering_update_sdate_early_closure), iType, new OnlineOrderingDialogCallbackInterface(){
				@Override
				public void requestComplete(CloudOnlineOrderingUpdateRequestBean updateBean){					
					try{
						if(iType == 5){
							bRequiresStoreStatusUpdate = true;
						}else{
							bRequiresDeliveryStatusUpdate = true;
						}						
						
			    		CloudServicesService oCloudService = WebServiceConnector.getWebServiceConnector(OnlineOrderingActivity.this);	        	
			    		oCloudService.setEventHandler(new OnlineOrderingTask(iType));			    		
			    		oCloudService.updateOnlineOrderingAttributesAsync(updateBean);
					}catch( Exception p_oEx ){p_oEx.printStackTrace();}							
				}				
				@Override
				public void requestCancelled(){}			
			});
			
			oOnlineOrderDialog.setEndDateOnly();
			oOnlineOrderDialog.show();
		}else if(iType == 7
				|| iType == 12){			
			// Deleting needs the list loaded and a row tapped first, since the primary key comes
			// from the vector at the index stored by the row listener. OnlineOrderingTask removes
			// that same index after success.
			CloudOnlineOrderingUpdateRequestBean oUpdateBean = new CloudOnlineOrderingUpdateRequestBean();
			if(iType == 7)
				oUpdateBean.setPrimaryKey(vStoreDates.get(iStoreDatesSelection).getPrimaryKey());
			else
				oUpdateBean.setPrimaryKey(vDeliveryDates.get(iDeliveryDatesSelection).getPrimaryKey());
			oUpdateBean.setUpdateType(iType);
			try{
				CloudServicesService oCloudService = WebServiceConnector.getWebServiceConnector(OnlineOrderingActivity.this);
				oCloudService.setEventHandler(new OnlineOrderingTask(iType));
				oCloudService.updateOnlineOrderingAttributesAsync(oUpdateBean);
			}catch( Exception p_oEx ){p_oEx.printStackTrace();}
		}else if(iType == 4
				|| iType == 9){
			// Types 4 and 9 first ask for a description, offering shortcut texts. The trimmed text
			// becomes the display name of the update, and the handler action 1 redraws only the
			// panel. The list was already marked stale at the top of this method.
			InputTextDialog inputTextDialog = new InputTextDialog(OnlineOrderingActivity.this, getString(R.string.online_ordering_update_descr_title));
			inputTextDialog.setShortCuts(getString(R.string.online_ordering_update_descr_scuts));
			inputTextDialog.setContent(getString(R.string.online_ordering_update_sdate_closed), "", true);
			inputTextDialog.setCallback(new InputCallbackInterface(){
				public void requestComplete(String data, boolean cancelled){
					if(cancelled == false){
						CloudOnlineOrderingUpdateRequestBean oUpdateBean = new CloudOnlineOrderingUpdateRequestBean();
						oUpdateBean.setUpdateType(iType);
						oUpdateBean.setDisplayName(data.trim());								
		        		try{
		        			CloudServicesService oCloudService = WebServiceConnector.getWebServiceConnector(OnlineOrderingActivity.this);	        	
		            		oCloudService.setEventHandler(new OnlineOrderingTask(1));	    		
		            		oCloudService.updateOnlineOrderingAttributesAsync(oUpdateBean);
		        		}catch( Exception p_oEx ){p_oEx.printStackTrace();}
						
					}
					// The text dialog is dismissed both after sending and after cancel.
					inputTextDialog.dismissDialog();
				}				
			});		
			inputTextDialog.show();
		}	
	}
	
	/**
	 * Loads the special dates list for store hours (1) or delivery hours (2).
	 */
	private class SpecialDatesTask implements WSDLServiceEvents{
		/**
		 * Assigned inside the runnable posted by startedRequest, so it stays null until that
		 * runnable has run on the UI thread.
		 */
		private ProgressDialog progressDialog;
		private int actionType;
		
		public SpecialDatesTask(int iType){
			actionType = iType;
		}
		
		@Override
		public void startedRequest(){
			// The progress dialog is built inside runOnUiThread, so startedRequest can be called
			// from any thread.
			runOnUiThread(new Runnable(){
				@Override
	            public void run(){
	                progressDialog = new PrecisionProgressDialog(OnlineOrderingActivity.this);
	                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);                
	                progressDialog.setMessage(getString(R.string.online_ordering_info_status));
	                progressDialog.setIndeterminate(true);
	                progressDialog.setCancelable(false);
	                progressDialog.show();                    
	            }				
			});
		}
				 
		@Override
		public void finishedWithException(Exception exception){
			// Dismisses only while the activity is alive, then shows the generic error message in
			// either case.
			if(!isDestroyed()){
				if (progressDialog != null && progressDialog.isShowing()){
					try{progressDialog.dismiss();}catch(Exception ex){}				    
				}
			}			
			displayErrorMessage(null, true);
		}
	 
		@Override
		public void requestFinished(String requestName, Object resultObj){
			if(!isDestroyed() && progressDialog.isShowing()){
				try{progressDialog.dismiss();}catch(Exception ex){}				    
			}			
			
			// The list is marked fresh even when the result is null.
			if(actionType == 1)
				bRequiresStoreStatusUpdate = false;
			else
				bRequiresDeliveryStatusUpdate = false;
			
			VectorCloudOnlineOrderingDateBean vResult = (VectorCloudOnlineOrderingDateBean)resultObj;
			// With a null result no adapter is set; processSpecialStoreDates dropped the old one,
			// so the adapter stays null and the next visit fetches again. A non-null result
			// becomes the cached vector, gets a new adapter and scrolls to the top.
			if(vResult != null){
				if(actionType == 1){					
					vStoreDates = vResult;
					lvaStoreStatus = new OnlineOrderingDateListViewAdapter(OnlineOrderingActivity.this, vStoreDates, 1);
					lvStoreStatus.setAdapter(lvaStoreStatus);
					lvStoreStatus.setSelection(0);
				}else{
					vDeliveryDates = vResult;
					lvaDeliveryStatus = new OnlineOrderingDateListViewAdapter(OnlineOrderingActivity.this, vDeliveryDates, 2);
					lvDeliveryStatus.setAdapter(lvaDeliveryStatus);
					lvDeliveryStatus.setSelection(0);
				}
			}
		}
	 
		@Override
		public void endedRequest(){			
			// Dismisses again in case requestFinished did not, skipping a destroyed activity.
			if(!isDestroyed()){
				if (progressDialog != null && progressDialog.isShowing()){
					try{progressDialog.dismiss();}catch(Exception ex){}				    
				}
			}
		}
	}
	
	/**
	 * Loads the online ordering status (action 0) or sends an attribute update and refreshes the affected lists.
	 */
	private class OnlineOrderingTask implements WSDLServiceEvents{
		/**
		 * Its action type is the update type that caused the request, or 0 for the first status
		 * load. requestFinished uses it to choose the follow-up.
		 */
		private ProgressDialog progressDialog;
		private int actionType;
		
		public OnlineOrderingTask(int iType){
			actionType = iType;
		}
		
		@Override
		public void startedRequest(){
			runOnUiThread(new Runnable(){
				@Override
				public void run(){
					progressDialog = new PrecisionProgressDialog(OnlineOrderingActivity.this);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);                
					// Action 0 shows the status-loading message; any other action shows the update
					// message.
					if(actionType == 0)
						progressDialog.setMessage(getString(R.string.online_ordering_info_status));
					else
						progressDialog.setMessage(getString(R.string.online_ordering_update_status));
					progressDialog.setIndeterminate(true);
					progressDialog.setCancelable(false);
					progressDialog.show();                    
				}				
			});
		}
				 
		@Override
		public void finishedWithException(Exception exception){
			if(!isDestroyed()){
				if (progressDialog != null && progressDialog.isShowing()){
					try{progressDialog.dismiss();}catch(Exception ex){}				    
				}
			}			
			displayErrorMessage(null, true);
		}
	 
		@Override
		public void requestFinished(String requestName, Object resultObj){
			if(!isDestroyed() && progressDialog.isShowing()){
				try{progressDialog.dismiss();}catch(Exception ex){}				    
			}
			
			// Every response carries the full status. A successful one replaces onlineInfoBean and
			// redraws the panel, and a failed one shows the message returned by the server.
			CloudOnlineOrderingInfoResponseBean oResponse = (CloudOnlineOrderingInfoResponseBean)resultObj;
			if(oResponse != null){
				if(oResponse.isSuccess() == false){
					displayErrorMessage(oResponse.getReturnMessageField(), true);
				}else{
					onlineInfoBean = oResponse;       			
					loadPanel();
				}
			}
			
			// After a special date is added, the list is marked stale and its tab opened again,
			// which fetches the list and makes it the visible container. This runs whether or not
			// the response succeeded.
			if(actionType == 6
					|| actionType == 62){
				bRequiresStoreStatusUpdate = true;
				processSpecialStoreDates(null);
				
			}else if(actionType == 11
					|| actionType == 112){
				bRequiresDeliveryStatusUpdate = true;
				processSpecialDeliveryDates(null);
			
			}else if(actionType == 7 && oResponse != null && oResponse.isSuccess()){
			    vStoreDates.remove(iStoreDatesSelection);
			    vStoreDates.trimToSize();
			    lvaStoreStatus.notifyDataSetChanged();				
			}else if(actionType == 12 && oResponse != null && oResponse.isSuccess()){
			    vDeliveryDates.remove(iDeliveryDatesSelection);
			    vDeliveryDates.trimToSize();
			    lvaDeliveryStatus.notifyDataSetChanged();
			}
		}
	 
		@Override
		public void endedRequest(){			
			// Same guarded dismissal as in SpecialDatesTask, covering requests that end without
			// requestFinished closing the dialog.
			if(!isDestroyed()){
				if (progressDialog != null && progressDialog.isShowing()){
					try{progressDialog.dismiss();}catch(Exception ex){}				    
				}
			}
		}
	}
}
