package com.calnono.pos.handheld;

import android.content.DialogInterface;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.SearchByMenuItemRequestBean;
import com.calnono.pos.cloud.services.VectorCloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.OrderAttributeUpdateCallbackInterface;
import com.calnono.pos.cloud.utils.SessionPersistor;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.customviews.RecallListViewAdapter;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Recall screen listing orders by filter: open or settled by service type, the employee's own
 * orders, searches, future and online orders, notifications and the waiting queue. Further pages
 * load through a transaction-code cursor.
 */
public class RecallActivity extends CheckbookFragmentActivity {

    /**
     * Locale.ROOT requests the base bundle rather than a variant for the device locale.
     */
    private ResourceBundle rb = ResourceBundle.getBundle("config.MobileApplicationResources", Locale.ROOT);

    private long ticketNumber;
    private String searchString; 

	private int orderType = 0;
	private SearchByMenuItemRequestBean searchByMenuItemRequest;
	private View btnRecallRefresh;
	private View btnExitSearch;
	/**
	 * Paging cursor for load-more requests. The first-page requests in the toggle handlers pass
	 * Long.MAX_VALUE instead of this field.
	 */
	private long minTransCode = 0;
	private ToggleButton tbOnlineOrders;
	private ToggleButton tbNotifications;
	ToggleButton tbWaitingQueue;

    private CloudCartOrderHeaderWSBean otherHeaderBean;
    private CloudCartOrderHeaderWSBean checkbookHeaderBean;
    private long currentOtherTransCode=0;

	RecallListViewAdapter listAdapter;
	private VectorCloudOrderHeaderWSBean vOrderHeaderBeans;

    private CombineUIDelegator combineDelegator;
    private ChangeOrderAttributesUIDelegator changeTypeDelegator;

   @SuppressWarnings("deprecation")
    private void initializeChangeTypeDelegator()
    {
        // Created once on first use, and the same delegator and callback are kept afterwards.
        if(changeTypeDelegator == null)
        {
            changeTypeDelegator = new ChangeOrderAttributesUIDelegator(this, 1, new OrderAttributeUpdateCallbackInterface() {

                // Keeps both header references, the trans code and the ticket number pointing at
                // the updated order. The matching row is then patched in place, so the list shows
                // the new attributes without fetching again.
                public void updateCompleted(CloudCartOrderHeaderWSBean cOHWSBean) {
                    checkbookHeaderBean = cOHWSBean;
                    otherHeaderBean = cOHWSBean;
                    currentOtherTransCode = cOHWSBean.getTransCode();
                    ticketNumber = cOHWSBean.getTicketNumber();
                    // The session receives the new header before the list row and the checkbook
                    // are refreshed.
                    ApplicationSession.getInstance().setCartOrderHeaderInfo(checkbookHeaderBean);
                    //Update the corresponding List View Item
                    if(vOrderHeaderBeans != null)
                    {
                        for (CloudOrderHeaderWSBean cohBean : vOrderHeaderBeans) {
                            // Rows are matched by trans code, and only the first match is updated.
                            if(cohBean.getTransCode()==checkbookHeaderBean.getTransCode()){
                                cohBean.setTableCD(checkbookHeaderBean.getTableCD());
                                cohBean.setTableName(checkbookHeaderBean.getTableName());
                                cohBean.setDineInTabName(checkbookHeaderBean.getDineInTabName());
                                cohBean.setDiningSectionName(checkbookHeaderBean.getDiningSectionName());
                                cohBean.setOrderTakeout(checkbookHeaderBean.isOrderTakeout());
                                cohBean.setOrderDineIn(checkbookHeaderBean.isOrderDineIn());
                                cohBean.setOrderDelivery(checkbookHeaderBean.isOrderDelivery());
                                cohBean.setReadyForAsLong(checkbookHeaderBean.getReadyForAsLong());
                                cohBean.setGuestName(checkbookHeaderBean.getGuestName());

                                cohBean.setOrderType(checkbookHeaderBean.getOrderType());
                                cohBean.setGuestPhoneNumber(checkbookHeaderBean.getGuestPhoneNumber());

                                cohBean.setGuestAddress(checkbookHeaderBean.getGuestAddress());
                                cohBean.setGuestCity(checkbookHeaderBean.getGuestCity());
                                cohBean.setGuestStateCD(checkbookHeaderBean.getGuestStateCD());
                                cohBean.setGuestZip(checkbookHeaderBean.getGuestZip());
                                cohBean.setGuestOther(checkbookHeaderBean.getGuestOther());
                                cohBean.setGuestDeliveryNotes(checkbookHeaderBean.getGuestDeliveryNotes());
                                cohBean.setSettleAmount(checkbookHeaderBean.getSettleAmount());
                                break;
                            }
                        }
                    }

                    setCustomerInfoBar(cOHWSBean);
                    // listAdapter has to be set before this callback can fire.
                    listAdapter.notifyDataSetChanged();
                    populateCheckbookWithExisting(cOHWSBean,true);
                }
            });
        }
    }

	/**
	 * Action codes select the message key: 1 split, 2 void, 3 edit, 4 combine.
	 */
	private void showPaymentError(int actionRequested)
	{
		GenericCustomDialogKiosk mDefault = null;
		if(actionRequested== 1) {
			mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("settle.payment.split.error"));
		}
		else if(actionRequested== 2) {
			mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("settle.payment.void.error"));
		}
		else if(actionRequested==3) {
			mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("settle.payment.edit.error"));
		}
		else if(actionRequested==4){
			mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("settle.payment.combine.error"));
		}
		mDefault.setTitle(getString(R.string.notification));
		mDefault.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), (View.OnClickListener) null);
		mDefault.showErrorIcon();
		mDefault.show();
	}

	/**
	 * The vendor code picks a family of message keys, and any unlisted vendor uses the "tp"
	 * family. Within a family, actions 1 to 4 map as in showPaymentError, and any other action
	 * uses the "other" key.
	 */
	private void showThirdPartyEditOrder(int actionRequested, long vendorCode)
	{
		GenericCustomDialogKiosk mDefault = null;
		if(vendorCode== 777777771L) {
			if(actionRequested== 1)
				mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("thirdparty.split.dd.order"));
			else if(actionRequested== 2)
				mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("thirdparty.void.dd.order"));
			else if(actionRequested==3)
				mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("thirdparty.edit.dd.order"));
			else if(actionRequested==4)
				mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("thirdparty.combine.dd.order"));
			else
				mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("thirdparty.other.dd.order"));
		}
		else if(vendorCode==777777774L) {
			if(actionRequested== 1)
				mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("thirdparty.split.sl.order"));
			else if(actionRequested== 2)
				mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("thirdparty.void.sl.order"));
			else if(actionRequested==3)
				mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("thirdparty.edit.sl.order"));
			else if(actionRequested==4)
				mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("thirdparty.combine.sl.order"));
			else
				mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("thirdparty.other.sl.order"));
		}
		else if(vendorCode==777777772L) {
			if(actionRequested== 1)
				mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("thirdparty.split.gh.order"));
			else if(actionRequested== 2)
				mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("thirdparty.void.gh.order"));
			else if(actionRequested==3)
				mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("thirdparty.edit.gh.order"));
			else if(actionRequested==4)
				mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("thirdparty.combine.gh.order"));
			else
				mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("thirdparty.other.gh.order"));
		}
		else if(vendorCode==777777773L) {
			if(actionRequested== 1)
				mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("thirdparty.split.ue.order"));
			else if(actionRequested== 2)
				mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("thirdparty.void.ue.order"));
			else if(actionRequested==3)
				mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("thirdparty.edit.ue.order"));
			else if(actionRequested==4)
				mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("thirdparty.combine.ue.order"));
			else
				mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("thirdparty.other.ue.order"));
		}
		else {
			if(actionRequested== 1)
				mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("thirdparty.split.tp.order"));
			else if(actionRequested== 2)
				mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("thirdparty.void.tp.order"));
			else if(actionRequested==3)
				mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("thirdparty.edit.tp.order"));
			else if(actionRequested==4)
				mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("thirdparty.combine.tp.order"));
			else
				mDefault = new GenericCustomDialogKiosk(RecallActivity.this, rb.getString("thirdparty.other.tp.order"));
		}

		mDefault.setTitle(getString(R.string.notification));
		mDefault.setButton(DialogInterface.BUTTON_POSITIVE,getString(R.string.OK), (View.OnClickListener)null);
		mDefault.showErrorIcon();
		mDefault.show();
	}

    public void processLoadMore(View view) {
        // A view tagged "combine" (in any case) routes paging to the combine delegator. A null tag
        // falls through to the recall list paging.
        String parentView = (String)view.getTag();
        if(parentView != null && parentView.equalsIgnoreCase("combine")) {
            combineDelegator.processLoadMore(view);
            return;
        }
        // Text search is paged only when the search string is non-blank, and it is sent trimmed.
        // With orderType 10 and a blank string, control falls to the history branch, which sends
        // type 0 with false.
        if (orderType == 10 && searchString != null && searchString.trim().length() > 0) {
            // STEP 1: perform asynchronous web service call to lookup orders at cloud server
            try {
                CloudServicesService wsConnector = WebServiceConnector.getWebServiceConnector(this);
                wsConnector.setEventHandler(new LookupOrdersLoadMore());
                wsConnector.getOrdersBySearchAsync(searchString.trim(), minTransCode, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
    } else if (orderType == 100 && searchByMenuItemRequest != null) {
            try {
                CloudServicesService wsConnector = WebServiceConnector.getWebServiceConnector(this);
                wsConnector.setEventHandler(new LookupOrdersLoadMore());
                // Writes the cursor into the shared request bean, so the bean kept from the
                // original search is reused with only minTransCode changed.
                searchByMenuItemRequest.minTransCode = minTransCode;
                wsConnector.getOrdersBySearchItemAsync(searchByMenuItemRequest, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
        	// The notification toggle is checked before the online-orders toggle, so it wins if
        	// both are set. These two views page with a LookupOrdersTask carrying a view flag
        	// rather than with LookupOrdersLoadMore.
        	if(tbNotifications.isChecked()) {
        		try {
                    CloudServicesService cloudService =  WebServiceConnector.getWebServiceConnector(this);
                    LookupOrdersTask eventHandler = new LookupOrdersTask(false);
                    eventHandler.setIsNotificationView(true);
                    cloudService.setEventHandler(eventHandler);
                    cloudService.getOrderHistoryByTypeAsync(500, true, minTransCode, null);
                	enableDisableSettleOperations(null);
                } catch (Exception exception) {
                	exception.printStackTrace();
                }
        	}
        	else if(tbOnlineOrders.isChecked()) {
                try {
                    CloudServicesService cloudService =  WebServiceConnector.getWebServiceConnector(this);
                    LookupOrdersTask eventHandler = new LookupOrdersTask(false);
                    eventHandler.setIsOLOView(true);
                    cloudService.setEventHandler(eventHandler);
                    cloudService.getOrderHistoryByTypeAsync(400, true, minTransCode, null);
                	enableDisableSettleOperations(null);
                } catch (Exception exception) {
                	exception.printStackTrace();
                }
        		
        	} else {
                try {
                    CloudServicesService cloudService =  WebServiceConnector.getWebServiceConnector(this);
                    cloudService.setEventHandler(new LookupOrdersLoadMore());
                    // The second argument is true only for filters 0 to 3. For example, orderType
                    // 2 sends (1, true) and orderType 6 sends (1, false). Filter 8 sends (7,
                    // false) even though its header text is an open-order filter.
                    cloudService.getOrderHistoryByTypeAsync(getDBOrderType(), orderType <= 3, minTransCode, null);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
        	}
        }
    }


	  /**
	   * Sets the header text for the current filter. The search codes 10, 100 and 200 share one
	   * title, and any orderType not listed leaves the header unchanged.
	   */
	  private void setFilterDescription() {
	        String filterText = null;
	        switch (orderType) {
	        case 0:
	            filterText = getString(R.string.recall_all_open);
	            break;
	        case 1:
	            filterText = getString(R.string.recall_dinein_open);
	            break;
	        case 2:
	            filterText = getString(R.string.recall_takeout_open);
	            break;
	        case 3:
	            filterText = getString(R.string.recall_delivery_open);
	            break;
	        case 4:
	            filterText = getString(R.string.recall_all_settled);
	            break;
	        case 5:
	            filterText = getString(R.string.recall_dinein_settled);
	            break;
	        case 6:
	            filterText = getString(R.string.recall_takeout_settled);
	            break;
	        case 7:
	            filterText = getString(R.string.recall_delivery_settled);
	            break;
	        case 8:
	            filterText = getString(R.string.recall_dialog_all_open_dinein_my);
	            break;
	        case 9:
	            filterText = getString(R.string.recall_dialog_all_set_dinein_my);
	            break;
	        case 10:
	            filterText = getString(R.string.recall_search_title);
	            break;
	        case 100:
	            filterText = getString(R.string.recall_search_title);
	            break;
	        case 200:
	            filterText = getString(R.string.recall_search_title);
	            break;
	        case 300:
	            filterText = getString(R.string.recall_future_orders);
	            break;
	        case 400:
	            filterText = getString(R.string.recall_online_orders);
	            break;
	        default:
	            break;
	        }

	        //Format the "my" string
	        if (orderType <= 9 || orderType == 10 ||
	                orderType == 100 || orderType == 200 ||
	                orderType==300 || orderType==400) {
	            // The "my" filters are formatted with the logged-in employee's initials. With no
	            // logged-in employee the method returns and the header keeps its old text.
	            if (orderType == 8 || orderType == 9) {
	                CloudEmployeeBean employeeBean = ApplicationSession.getInstance().getLoggedInEmployee();
	                if (employeeBean == null)
	                    return;
	                String initials = ViewUtils.getInitials(employeeBean.getEmpName());
	                filterText = MessageFormat.format(filterText, initials);
	            }
	            ((TextView)findViewById(R.id.recall_filterheader)).setText(filterText);
	        }

	    }

	  /**
	   * Maps the screen filter to the server order type: dine-in (1, 5) gives 3, takeout (2, 6)
	   * gives 1, delivery (3, 7) gives 2, the "my" filters (8, 9) give 7, and 300/400 pass through
	   * unchanged. Every other value, including 0, 4 and the search codes, gives 0.
	   */
	  private int getDBOrderType() {
		switch (orderType) {
		case 1:
		case 5:
            return 3;
		case 2:
		case 6:
            return 1;
		case 3:
		case 7:
            return 2;
		case 8:
		case 9:
            return 7;
        case 300:
        case 400:
            return orderType;
		}
		return 0;
	}

    public void processNotificationFilter(View view) {
    	// Each toggle handler resets orderType to the persisted filter and unchecks the other two
    	// toggles, so at most one special view is active. If its own toggle has just been
    	// unchecked, it falls back to a normal refresh.
    	orderType = SessionPersistor.getSessionHistory().getRecallFilterType();
    	tbNotifications.setVisibility(View.VISIBLE);
    	btnRecallRefresh.setVisibility(View.GONE);
    	btnExitSearch.setVisibility(View.GONE);
    	tbOnlineOrders.setChecked(false);
    	tbWaitingQueue.setChecked(false);
    	if (!tbNotifications.isChecked()) {
    		processRecallRefresh(null);
    		return;
    	}
        ((TextView)findViewById(R.id.recall_filterheader)).setText(getString(R.string.recall_online_notifications));
        try {
            CloudServicesService cloudService =  WebServiceConnector.getWebServiceConnector(this);
            LookupOrdersTask eventHandler = new LookupOrdersTask(false);
            eventHandler.setIsNotificationView(true);
            cloudService.setEventHandler(eventHandler);
            // Long.MAX_VALUE is the first-page cursor. Later pages reuse the same order type 500
            // with minTransCode.
            cloudService.getOrderHistoryByTypeAsync(500, true, Long.MAX_VALUE, null);
        	enableDisableSettleOperations(null);
        } catch (Exception exception) {
        	exception.printStackTrace();
        }
    }

    public void processOnlineOrderingFilter(View view) {
    	orderType = SessionPersistor.getSessionHistory().getRecallFilterType();
    	tbNotifications.setVisibility(View.VISIBLE);
    	btnRecallRefresh.setVisibility(View.GONE);
    	btnExitSearch.setVisibility(View.GONE);
    	tbWaitingQueue.setChecked(false);
    	tbNotifications.setChecked(false);
    	if (!tbOnlineOrders.isChecked()) {
    		processRecallRefresh(null);
    		return;
    	}
        ((TextView)findViewById(R.id.recall_filterheader)).setText(getString(R.string.recall_online_orders));
        try {
            CloudServicesService cloudService =  WebServiceConnector.getWebServiceConnector(this);
            LookupOrdersTask eventHandler = new LookupOrdersTask(false);
            eventHandler.setIsOLOView(true);
            cloudService.setEventHandler(eventHandler);
            cloudService.getOrderHistoryByTypeAsync(400, true, Long.MAX_VALUE, null);
        	enableDisableSettleOperations(null);
        } catch (Exception exception) {
        	exception.printStackTrace();
        }
    }

    public void processRecallWaiting(View view) {
    	orderType = SessionPersistor.getSessionHistory().getRecallFilterType();
    	tbNotifications.setVisibility(View.VISIBLE);
    	btnRecallRefresh.setVisibility(View.GONE);
    	btnExitSearch.setVisibility(View.GONE);
    	tbOnlineOrders.setChecked(false);
    	tbNotifications.setChecked(false);
    	if (!tbWaitingQueue.isChecked()) {
    		processRecallRefresh(null);
    		return;
    	}
        ((TextView)findViewById(R.id.recall_filterheader)).setText(getString(R.string.recall_all_waiting));
        try {
            CloudServicesService cloudService =  WebServiceConnector.getWebServiceConnector(this);
            cloudService.setEventHandler(new LookupOrdersTask(false));
            // The waiting queue uses its own service call and a LookupOrdersTask with no view flag
            // set.
            cloudService.getCustomersOrdersWaitingAsync(0, false, Long.MAX_VALUE);
        	enableDisableSettleOperations(null);
        } catch (Exception exception) {
        	exception.printStackTrace();
        }
    }

	private void reloadOrderPanel() {
            // Hands the current result vector to the adapter, then notifies through the adapter
            // attached to the ListView.
            listAdapter.setListObjects(vOrderHeaderBeans);
            ListView listView = (ListView) findViewById(R.id.recall_orderlist);
            ((BaseAdapter)listView.getAdapter()).notifyDataSetChanged();
    }

}
