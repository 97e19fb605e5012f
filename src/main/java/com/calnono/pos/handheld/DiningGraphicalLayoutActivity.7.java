package com.calnono.pos.handheld;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.payment.ECMCreditCardTokenRequestResponse;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudDiningTableBean;
import com.calnono.pos.cloud.services.CloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.CloudSystemAttributesBean;
import com.calnono.pos.cloud.services.VectorCloudDiningLayoutBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.AbsoluteLayout;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.InputCallbackInterface;
import com.calnono.pos.cloud.utils.InputTextDialog;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.customviews.DiningTableViewAdapter;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiningGraphicalLayoutActivity extends BasicActivity
{
	private LayoutInflater inflater;
	private GridView rootTabsLayout;
	private AbsoluteLayout root; // contains all the tables for the current tab
	private VectorCloudDiningLayoutBean vBeans;
	public CloudCartOrderHeaderWSBean selectedCloudCartOrderHeaderBean;
	private int selectedBeanIndex = -1;
	
	private Map<Long, CloudOrderHeaderWSBean> mapTableOrders = new HashMap<Long, CloudOrderHeaderWSBean>(20,1.0f); // table code, order
	
	private SQLDatabaseHelper sqlDatabaseHelper;
	
	private ECMCreditCardTokenRequestResponse ccTokenResponse;

	/**
	 * Offers every dining table except the order's current one as a move target. It does nothing
	 * when the table list is empty or holds only the current table.
	 */
	private void changeTableDialog()
    {
        if (sqlDatabaseHelper == null)
        {
            sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
        }


        final List listObjects = sqlDatabaseHelper.getAllDiningSectionTables();
        if (listObjects == null || listObjects.size() <= 0)
        {
            return;
        }

        // remove the current selected table
        for (int i = (listObjects.size() - 1); i >= 0; i--)
        {
            if (((CloudDiningTableBean) listObjects.get(i)).getTableCD() == selectedCloudCartOrderHeaderBean.getTableCD())
            {
                listObjects.remove(i);
                // Null entries are dropped only when a match was found. With no match, any nulls
                // stay in the list.
                listObjects.removeAll(Collections.singletonList(null));
                break;
            }
        }

        // Stops if the current table was the only one listed.
        if (listObjects.size() <= 0)
        {
            return;
        }

        // display dialog
        final GenericCustomDialogKiosk tableSelDialog = new GenericCustomDialogKiosk(this);
        View view = inflater.inflate(R.layout.dialog_listviewcontent, null);
        
        ListView lv = (ListView) view.findViewById(R.id.dialog_listview);
        DiningTableViewAdapter dtva = new DiningTableViewAdapter(this, listObjects);
        lv.setAdapter(dtva);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            public void onItemClick(AdapterView<?> parent, final View v, int position, long id)
            {
                CloudDiningTableBean bean = (CloudDiningTableBean) listObjects.get(position);
                // an occupied table needs the user's confirmation
                long tableCD = ((CloudDiningTableBean) listObjects.get(position)).getTableCD();
                // A table counts as occupied when it has an entry in mapTableOrders. Moving there
                // adds a second ticket, so the user must confirm first.
                if (mapTableOrders != null && mapTableOrders.containsKey(tableCD))
                {
                    confirmTableChangeToOccupied((CloudDiningTableBean) listObjects.get(position));
                }
                else
                {
                    processChangeTableWebServiceCall(bean.getTableCD(), bean.getTableID(), bean.getDiningSectionName());
                }

                // The picker closes as soon as a choice is made. A confirmation dialog, if any,
                // carries on by itself.
                tableSelDialog.dismissDialog();
                listObjects.clear();

            }
        });


        tableSelDialog.setTitle(getString(R.string.dinein_change_table));
        tableSelDialog.hideActionButtons();
        tableSelDialog.setCustomContent(view);
        
        tableSelDialog.show();
    }

	/**
	 * Confirms a move onto a table that already has an order. Only OK sends the update.
	 */
	private void confirmTableChangeToOccupied(final CloudDiningTableBean moveToTable)
    {
        GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(this, "Do you want to add another ticket to this table?");
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                processChangeTableWebServiceCall(moveToTable.getTableCD(), moveToTable.getTableID(), moveToTable.getDiningSectionName());
            }
        });
        // Cancel gets no listener, so no table change is requested.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.Cancel_caps), (View.OnClickListener)null);

        dialog.show();

    }

	/**
	 * Sends the table change for the selected order. The order's own server ID is passed, so the
	 * order keeps its server even when another employee makes the move.
	 */
	private void processChangeTableWebServiceCall(final int newTableCD, final String newTableID, final String newDiningSection)
    {
        // if the logged in employee is not the server on the order, security clearance is required
        long changeToServerID = ApplicationSession.getInstance().getLoggedInEmployee().getEmployeeCD();
        
        // With no selected order there is nothing to move. The layout is refreshed instead.
        if (selectedCloudCartOrderHeaderBean == null)
        {
        	processRefresh(null);
        	return;
        }

        // Someone other than the order's server must pass security check 12 first. If that fails
        // and was not cancelled, the error is shown.
        if (selectedCloudCartOrderHeaderBean.getServerID() != changeToServerID)
        {
            SecurityUtils.isEmployeeAuthorized(this, 12, new SecurityCallbackInterface()
            {
                @Override
                public void finishedExecution(SecurityRequestResultBean result)
                {
                    if (result.isSuccess())
                    {
                        try
						{
							CloudServicesService service = WebServiceConnector.getWebServiceConnector(DiningGraphicalLayoutActivity.this);
							service.setEventHandler(new UpdateOrderTask());
							
							service.processUpdateTableAsync(selectedCloudCartOrderHeaderBean.getTransCode(), selectedCloudCartOrderHeaderBean.getUpdateTimeStamp(), 
									selectedCloudCartOrderHeaderBean.getServerID(), newTableCD, newTableID, newDiningSection);
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
                    }
                    else
                    {
                        if (!result.getCancelled())
                        {
                            SecurityUtils.displayErrorMessage(DiningGraphicalLayoutActivity.this, result.getReturnCode());
                        }
                    }
                }
            });
        }
        else
        {
        	try
			{
				CloudServicesService service = WebServiceConnector.getWebServiceConnector(this);
				service.setEventHandler(new UpdateOrderTask());
				
				service.processUpdateTableAsync(selectedCloudCartOrderHeaderBean.getTransCode(), selectedCloudCartOrderHeaderBean.getUpdateTimeStamp(), 
						selectedCloudCartOrderHeaderBean.getServerID(), newTableCD, newTableID, newDiningSection);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
        }
    }
	
	private boolean processingLookupTask = false;
    
    /**
     * Moves between dining-layout tabs and wraps at both ends. With 3 tabs, forward from index 2
     * goes to 0 and backward from 0 goes to 2. With no tabs, the button does nothing.
     */
    public void processDirection(View view)
    {
        int numTabs = 0;
        if (vBeans != null && vBeans.size() > 0)
        {
            numTabs = vBeans.size();
        }

        // From the initial index of -1, forward lands on 0.
        if (view.getId() == R.id.dining_forward && numTabs > 0)
        {
            if ((selectedBeanIndex + 1) < numTabs)
            {
                selectedBeanIndex++;
            }
            else
            {
                selectedBeanIndex = 0;
            }
            // Listeners are stripped from the old table views before they are removed from root.
            // Then only the newly selected tab's tables get drawn.
            MobileUtils.removeListenersTraverseTree(root);
            root.removeAllViews();
            root.invalidate();
            displaySelectedLayout(null);
        }
        else if (view.getId() == R.id.dining_backward && numTabs > 0)
        {
            // From -1, backward fails the >= 0 test and lands on the last tab.
            if ((selectedBeanIndex - 1) < numTabs && (selectedBeanIndex - 1) >= 0)
            {
                selectedBeanIndex--;
            }
            else
            {
                selectedBeanIndex = numTabs - 1;
            }
            MobileUtils.removeListenersTraverseTree(root);
            root.removeAllViews();
            root.invalidate();
            displaySelectedLayout(null);
        }
    }
    
    /**
     * Reloads the whole layout for the new screen size. processingLookupTask stops a second lookup
     * from starting while one is already running.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
		super.onConfigurationChanged(newConfig);
		if(!processingLookupTask)
		{
			try
			{
				processingLookupTask = true;
				
				// remove all listeners
				MobileUtils.removeListenersTraverseTree(root);
				root.removeAllViews();
				root.invalidate();
				// Only the table area is emptied. The tab strip is just redrawn.
				rootTabsLayout.invalidate();
				
				CloudServicesService service = WebServiceConnector.getWebServiceConnector(this);
				service.setEventHandler(new LookupLayoutTask(false));
				// The size sent is the full display from the system resources, not this activity's
				// window.
				service.getCloudDiningLayoutBeanAsync(true, Resources.getSystem().getDisplayMetrics().widthPixels, Resources.getSystem().getDisplayMetrics().heightPixels, 0, null);
				
			}
			catch(Exception e)
			{
				e.printStackTrace();
				// The flag is cleared when the request cannot be started, so a later configuration
				// change can try again.
				processingLookupTask = false;
			}
		}
    	
	}
    
    /**
     * Shows the new-order types this station allows. Each row's tag is the key the click handler
     * dispatches on.
     */
    public void processRecallNewOrder()
    {
        // Drops any card token response left from a previous order.
        this.ccTokenResponse = null;

        StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();

        List<GenericDialogRowInterface> list = new ArrayList<GenericDialogRowInterface>();
        
        list.add(new GenericDialogRow(getString(R.string.home_new_dinein_tab), R.drawable.icons_dineintab, "dineintab"));
        list.add(new GenericDialogRow(getString(R.string.home_new_quickorder), R.drawable.icons_quickorder, "quickorder"));

        // Takeout, delivery and phone rows appear only when the station accepts those order types.
        if (stationDetailsBean.getAcceptTakeout())
        {
            list.add(new GenericDialogRow(getString(R.string.home_new_takeout), R.drawable.ordertype_takeout_phone, "takeout"));
            list.add(new GenericDialogRow(getString(R.string.home_new_takeout_name), R.drawable.ordertype_takeout_name, "takeoutbyname"));
        }

        if (stationDetailsBean.getAcceptDelivery())
        {
            list.add(new GenericDialogRow(getString(R.string.home_new_delivery), R.drawable.ordertype_delivery, "delivery"));
        }

        if (stationDetailsBean.getAcceptPhone())
        {
            list.add(new GenericDialogRow(getString(R.string.home_new_telephone), R.drawable.ordertype_telephone, "phone"));
        }

        // Cancel matches no branch below, so choosing it only closes the dialog.
        list.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel, "cancel"));

        final GenericCustomDialogKiosk filterDialog = new GenericCustomDialogKiosk(this, list, getString(R.string.order_new));
        filterDialog.setDialogHeight(420);
        filterDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener()
        {

            public void onItemClick(AdapterView<?> parent, final View v, int position, long id)
            {
                // The key is read from the row's text view tag, not from its displayed text.
                String text = (String) v.findViewById(R.id.generic_dialog_text).getTag();
                if (text.equals("takeout"))
                {
                    processPhoneNumber(1);
                }
                else if (text.equals("delivery"))
                {
                    processPhoneNumber(2);
                }
                else if (text.equals("phone"))
                {
                    processOrderPanelTelephone(null);
                }
                else if (text.equals("quickorder"))
                {
                    // Quick order needs security check 1 before the cart is rebuilt.
                    SecurityUtils.isEmployeeAuthorized(DiningGraphicalLayoutActivity.this, 1, new SecurityCallbackInterface()
                    {
                        @Override
                        public void finishedExecution(SecurityRequestResultBean result)
                        {
                            if (result.isSuccess())
                            {
                                // Clearing the cart first ensures none of the previous order's
                                // header values carry over.
                                ApplicationSession.getInstance().clearCart();
                                CloudCartOrderHeaderWSBean cloudCartOrderHeaderWSBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
                                cloudCartOrderHeaderWSBean.setNumberOfSeats(1);
                                // Table code 0 means the quick order is not tied to a dining
                                // table.
                                cloudCartOrderHeaderWSBean.setTableCD(0);
                                cloudCartOrderHeaderWSBean.setTableName("Quick Order");
                                cloudCartOrderHeaderWSBean.setDiningSectionName("TAB");
                                cloudCartOrderHeaderWSBean.setOrderType(3);
                                cloudCartOrderHeaderWSBean.setOrderStartTimeMilliseconds(System.currentTimeMillis());
                                cloudCartOrderHeaderWSBean.setTicketNumber(0);
                                
                                // The cart is written to storage before OrderActivity starts and
                                // this activity finishes.
                                ApplicationSession.getInstance().persistToFileSystem();

                                Intent intent = new Intent(DiningGraphicalLayoutActivity.this, OrderActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                                finish();
                            }
                            else
                            {
                                if (!result.getCancelled())
                                {
                                    SecurityUtils.displayErrorMessage(DiningGraphicalLayoutActivity.this, result.getReturnCode());
                                }
                            }
                        }
                    });

                }
                else if (text.equals("dineintab"))
                {
                	SecurityUtils.isEmployeeAuthorized(DiningGraphicalLayoutActivity.this, 1, new SecurityCallbackInterface()
                    {
                        @Override
                        public void finishedExecution(SecurityRequestResultBean result)
                        {
                            if (result.isSuccess())
                            {
                                processNewTabNoSecurityClearance();
                            }
                            else
                            {
                                if (!result.getCancelled())
                                {
                                    SecurityUtils.displayErrorMessage(DiningGraphicalLayoutActivity.this, result.getReturnCode());
                                }
                            }
                        }
                    });
                }
                else if (text.equals("takeoutbyname"))
                {
                    // Takeout by name uses security check 2, a different check from the dine-in
                    // and quick-order paths.
                    SecurityUtils.isEmployeeAuthorized(DiningGraphicalLayoutActivity.this, 2, new SecurityCallbackInterface()
                    {
                        @Override
                        public void finishedExecution(SecurityRequestResultBean result)
                        {
                            if (result.isSuccess())
                            {
                                if (sqlDatabaseHelper == null)
                                {
                                    sqlDatabaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
                                }

                                CloudSystemAttributesBean sysAttrs = sqlDatabaseHelper.getSystemAttributes();

                                final InputTextDialog custNameDialog = new InputTextDialog(DiningGraphicalLayoutActivity.this,
                                        getString(R.string.customer_default_name), true, true, getString(R.string.customer_new_mixed_case), null, null);
                                custNameDialog.setHint(getString(R.string.customer_default_name));
                                // Shortcut names come from the stored system attributes.
                                custNameDialog.setShortCuts(sysAttrs.getShortcutTabs());
                                custNameDialog.setCallback(new InputCallbackInterface()
                                {
                                    public void requestComplete(String result, boolean wasCancelled)
                                    {
                                        // A cancelled entry, or a name that is empty after
                                        // trimming, starts no order.
                                        if (!wasCancelled && result != null)
                                        {
                                            String s = result.trim();
                                            if (s.length() > 0)
                                            {
                                                ApplicationSession.getInstance().clearCart();
                                                CloudCartOrderHeaderWSBean cloudCartOrderHeaderWSBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
                                                cloudCartOrderHeaderWSBean.setGuestName(s);
                                                cloudCartOrderHeaderWSBean.setOrderType(1);
                                                cloudCartOrderHeaderWSBean.setOrderStartTimeMilliseconds(System.currentTimeMillis());
                                                cloudCartOrderHeaderWSBean.setTicketNumber(0);
                                                
                                                ApplicationSession.getInstance().persistToFileSystem();
                                                
                                                Intent intent = new Intent(DiningGraphicalLayoutActivity.this, OrderActivity.class);
                                                startActivity(intent);
                                                overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
                                                finish();
                                            }
                                        }
                                        // The name dialog closes whether or not an order was
                                        // started.
                                        custNameDialog.dismissDialog(true);
                                    }
                                });
                                custNameDialog.show();

                            }
                            else
                            {
                                if (!result.getCancelled())
                                {
                                    SecurityUtils.displayErrorMessage(DiningGraphicalLayoutActivity.this, result.getReturnCode());
                                }
                            }
                        }
                    });

                }
                // The chooser closes right after any selection, while a security prompt may still
                // be open.
                filterDialog.dismissDialog();
            }
        });
        filterDialog.show();
    }
}
