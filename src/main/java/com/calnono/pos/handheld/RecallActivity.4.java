package com.calnono.pos.handheld;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ToggleButton;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.SessionPersistor;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.customviews.GenericDialogListViewAdapter;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Recall screen: lets the user pick an order filter from a two-list dialog, and loads orders
 * through asynchronous lookups.
 */
public class RecallActivity extends CheckbookFragmentActivity {
	/**
	 * Current filter code. It is persisted to session history on each pick; 300 and 400 are sent
	 * to the lookup as they stand.
	 */
	private int orderType = 0;
	
	ToggleButton tbWaitingQueue; 

	private ToggleButton tbOnlineOrders; 
	private ToggleButton tbNotifications; 
	
	private View btnExitSearch;
	private View btnRecallRefresh;
	
	private CloudCartOrderHeaderWSBean checkbookHeaderBean;

	private CloudCartOrderHeaderWSBean otherHeaderBean;
	
	/**
	 * Trans code that otherHeaderBean belongs to; it lets processMoreOptions reuse that bean
	 * instead of recalling again.
	 */
	private long currentOtherTransCode=0;
	
	/**
	 * Desired method of filtering
	 * @param v
	 */
	public void processRecallFilter(View v) {
		// If any of the three toggles is on, a press clears them and refreshes without showing the
		// dialog; a second press opens the dialog.
		if((tbWaitingQueue.isChecked()) || (tbOnlineOrders.isChecked()) || (tbNotifications.isChecked())) {
			//launch all open when coming in from the other filtered views
			tbWaitingQueue.setChecked(false);
			tbOnlineOrders.setChecked(false);
			tbNotifications.setChecked(false);
			
			processRecallRefresh(null);
			return;	
		}
		
		String strEmpInitials = ViewUtils.getInitials(
				ApplicationSession.getInstance().getLoggedInEmployee().getEmpName());
		

		List<GenericDialogRowInterface> rowValues = new ArrayList<GenericDialogRowInterface>();
		
		rowValues.add(new GenericDialogRow(getString(R.string.recall_dialog_all_open), R.drawable.icons_allopenorders));
		rowValues.add(new GenericDialogRow(getString(R.string.recall_dialog_all_open_dinein), R.drawable.ordertype_dinein));
		rowValues.add(new GenericDialogRow(MessageFormat.format(getString(R.string.recall_dialog_all_open_dinein_my), strEmpInitials), R.drawable.ordertype_dinein));
		rowValues.add(new GenericDialogRow(getString(R.string.recall_dialog_all_open_takeout), R.drawable.ordertype_takeout));
		rowValues.add(new GenericDialogRow(getString(R.string.recall_dialog_all_open_delivery), R.drawable.ordertype_delivery));
		rowValues.add(new GenericDialogRow(getString(R.string.recall_dialog_all_future_orders), R.drawable.icons_timefuture));
		rowValues.add(new GenericDialogRow(getString(R.string.recall_dialog_all_online_orders), R.drawable.icons_globe));
		rowValues.add(new GenericDialogRow(getString(R.string.recall_dialog_adv_search), R.drawable.icons_filter));
		rowValues.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel));
		
		List<GenericDialogRowInterface> rowValuesSettled = new ArrayList<GenericDialogRowInterface>();
		
		rowValuesSettled.add(new GenericDialogRow(getString(R.string.recall_dialog_all_set), R.drawable.icons_allsettledorders));
		rowValuesSettled.add(new GenericDialogRow(getString(R.string.recall_dialog_all_set_dinein), R.drawable.ordertype_dinein_settled));
		rowValuesSettled.add(new GenericDialogRow(MessageFormat.format(getString(R.string.recall_dialog_all_set_dinein_my), strEmpInitials), R.drawable.ordertype_dinein_settled));
		rowValuesSettled.add(new GenericDialogRow(getString(R.string.recall_dialog_all_set_takeout), R.drawable.ordertype_takeout_settled));
		rowValuesSettled.add(new GenericDialogRow(getString(R.string.recall_dialog_all_set_delivery), R.drawable.ordertype_delivery_settled));
		rowValuesSettled.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel));

		final GenericCustomDialogKiosk dlgRecallMenu = new GenericCustomDialogKiosk(this, rowValues, getString(R.string.recall_filter_dialog_quest));
		// The second list, with the settled filters, shares this dialog. Position 7 of the first
		// list shows it, and its last row switches back.
		dlgRecallMenu.setListView2(new GenericDialogListViewAdapter(this, rowValuesSettled));
		
		dlgRecallMenu.show();
		
		dlgRecallMenu.setListViewOnClickListener(new android.widget.AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
				// Positions 0-4 are the open-order filters, 5 is future, 6 is online, 7 opens the
				// settled list and 8 cancels.
				if(position <= 4) {
					tbNotifications.setVisibility(View.VISIBLE);
					btnRecallRefresh.setVisibility(View.GONE);
					btnExitSearch.setVisibility(View.GONE);
					
					setReadyForDate(0L);
					clearCustomerInfoBar();
					
					//list positions map to filter types; "my dine in" uses type 8
					orderType = position;
					if(orderType > 2) {
						orderType = position - 1;
					} else if(orderType == 2) {
						orderType = 8;
					}
					setFilterDescription();
					dlgRecallMenu.dismissDialog();
					SessionPersistor.getSessionHistory().setRecallFilterType(orderType);
					SessionPersistor.persistSessionHistory();
					try {
						boolean blnFuture = false;
						//if we're settled, future should be false.
						if(orderType > 4 && orderType != 8) {
							blnFuture = false;
						} else {
							blnFuture = true;
						}
						CloudServicesService webServiceConnector = 
								WebServiceConnector.getWebServiceConnector(RecallActivity.this);
							// The handler is set before the async call so the result goes to this
							// LookupOrdersTask.
							webServiceConnector.setEventHandler(new LookupOrdersTask(false));
							webServiceConnector.getOrderHistoryByTypeAsync(getDBOrderType(), blnFuture, Long.MAX_VALUE, null);
							if(blnFuture) {
								enableDisableSettleOperations(null);
							} else {
								hideAllSettleOperations();
							}
					} catch(Exception e) {
						e.printStackTrace();
					}
				} else if(position == 5) {
					//Future orders
					orderType = 300;
					SessionPersistor.getSessionHistory().setRecallFilterType(orderType);
					SessionPersistor.persistSessionHistory();
					setFilterDescription();
					dlgRecallMenu.dismissDialog();
					
					try {
						CloudServicesService webServiceConnector = 
								WebServiceConnector.getWebServiceConnector(RecallActivity.this);
							webServiceConnector.setEventHandler(new LookupOrdersTask(false));
							// Future orders pass orderType (300) straight to the lookup rather
							// than getDBOrderType().
							webServiceConnector.getOrderHistoryByTypeAsync(orderType, true, Long.MAX_VALUE, null);
							enableDisableSettleOperations(null);
					} catch(Exception e) {
						e.printStackTrace();
					}
					
				} else if(position == 6) {
					//Online orders
					orderType = 400;
					SessionPersistor.getSessionHistory().setRecallFilterType(orderType);
					SessionPersistor.persistSessionHistory();
					setFilterDescription();
					dlgRecallMenu.dismissDialog();
					
					try {
						CloudServicesService webServiceConnector = 
								WebServiceConnector.getWebServiceConnector(RecallActivity.this);
							webServiceConnector.setEventHandler(new LookupOrdersTask(false));
							// Online orders pass orderType (400) straight to the lookup as well.
							webServiceConnector.getOrderHistoryByTypeAsync(orderType, true, Long.MAX_VALUE, null);
							enableDisableSettleOperations(null);
					} catch(Exception e) {
						e.printStackTrace();
					}
					
				} else if(position == 7) {
					//show the settled order options
					dlgRecallMenu.showList2(true);
				} else {
					//cancel operation
					dlgRecallMenu.dismissDialog();
				}
				
			}
		});
		
		dlgRecallMenu.setListView2OnClickListener(new android.widget.AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
				if(position <= 4) {
					tbNotifications.setVisibility(View.VISIBLE);
					btnRecallRefresh.setVisibility(View.GONE);
					btnExitSearch.setVisibility(View.GONE);
					
					setReadyForDate(0L);
					clearCustomerInfoBar();
					
					//settled list positions map to filter types; "my dine in settled" uses type 9
					orderType = position + 4;
					if(orderType > 6) {
						orderType = orderType - 1;
					} else if(orderType == 6) {
						orderType = 9;
					}
					setFilterDescription();
					dlgRecallMenu.dismissDialog();
					SessionPersistor.getSessionHistory().setRecallFilterType(orderType);
					SessionPersistor.persistSessionHistory();
					try {
						boolean blnFuture = false;
						//if we're settled, future should be false.
						if(orderType <= 3) {
							blnFuture = true;
						} else {
							blnFuture = false;
						}
						CloudServicesService webServiceConnector = 
								WebServiceConnector.getWebServiceConnector(RecallActivity.this);
							webServiceConnector.setEventHandler(new LookupOrdersTask(false));
							webServiceConnector.getOrderHistoryByTypeAsync(getDBOrderType(), blnFuture, Long.MAX_VALUE, null);
							if(blnFuture) {
								enableDisableSettleOperations(null);
							} else {
								hideAllSettleOperations();
							}
					} catch(Exception e) {
						e.printStackTrace();
					}
				} else {
					//dismiss, return to first list
					dlgRecallMenu.showList2(false);
				}
			}
		});
	}
	
	/**
	 * Shows more options for an order. A Long tag on the view picks the trans code; otherwise the
	 * current checkbook header's code is used.
	 */
	public void processMoreOptions(View v) {
		try {
			long transCode = 0;
			if(v.getTag() != null) {
				// A tag that is not a Long throws ClassCastException, which the catch below
				// absorbs.
				transCode = (Long)v.getTag();
			} else {
				if(checkbookHeaderBean != null) {
					transCode = checkbookHeaderBean.getTransCode();
				}
			}
			
			// The cached bean is reused only when it matches the requested trans code; otherwise
			// the order is recalled from the server.
			if( otherHeaderBean != null && currentOtherTransCode == transCode) {
				executeMoreOptions(currentOtherTransCode);
			} else {
				if(transCode >= 0) {
					CloudServicesService webServices = WebServiceConnector.getWebServiceConnector(this, true);
					webServices.setEventHandler(new RetrieveOrderTask(1));
					// Recall uses a 30 timeout on this connector.
					webServices.setTimeOut(30);
					webServices.recallOrderAsync(transCode, null);
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
}
