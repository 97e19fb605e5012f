package com.calnono.pos.handheld;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.MultiPaymentBean;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.services.VectorCloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.VectorMultiPaymentBean;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.CurrencyDialog;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.customviews.DeliveryListViewAdapter;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

public class DeliveryActivity extends CheckbookFragmentActivity 
{
    private DeliveryListViewAdapter listAdapter;
    private VectorCloudOrderHeaderWSBean vOrderHeaderBeans;
	private CombineUIDelegator combineDelegator;
	/**
	 * Locale.ROOT makes lookups ignore the device locale. A missing key throws
	 * MissingResourceException.
	 */
	private ResourceBundle rb = ResourceBundle.getBundle("config.MobileApplicationResources", Locale.ROOT);

	/**
	 * Status 1 means all open orders. An employee code of 0 means no employee filter, since the
	 * header only checks for values above 0.
	 */
	private int filterDeliveryStatusCD = 1;
	private long filterDeliveryEmpCD = 0;
	private String filterDeliveryName = "";
	private long maxDeliveryDisplayOrder = 0;

	public void processMultiSettleAction(boolean isStaffBank, long bankCode, long staffBankOwnerID, String stafBankOwnerName)
	{
		double totalDue = 0.0;

		// Only selected orders count. A null list gives a total of 0.
		if (this.vOrderHeaderBeans != null)
			for (CloudOrderHeaderWSBean bean : this.vOrderHeaderBeans)
				if (bean.getIsSelected())
					totalDue += bean.getCurrentBalance();
		String totalDueText = MessageFormat.format(getString(R.string.order_total_due), null, MobileUtils.getFormated2DDecimal(totalDue));
		// totalDue is reassigned in the loop, so the callback captures this final copy instead.
		final double finalTotalDue = totalDue;

		final CurrencyDialog currencyDialog = new CurrencyDialog(this, totalDueText, totalDue);
		currencyDialog.setCallback(new DialogCallbackInterface()
		{
            public void requestComplete(double amount) 
            {
            	// Shortfalls over 0.0005 are rejected, which absorbs floating-point drift in the
            	// summed balances. Overpayment passes: a total of 25.10 accepts 25.0999999 or
            	// 30.00 but rejects 25.00, which is 0.10 short.
            	if (finalTotalDue-amount > 0.0005)
            	{
            		String dialogTxt = getString(R.string.order_quick_cash_multi_settle_err);
					GenericCustomDialogKiosk gcd = new GenericCustomDialogKiosk(DeliveryActivity.this, dialogTxt, true);
					gcd.showErrorIcon();
					gcd.setTitle(getString(R.string.notification));
					gcd.show();
            	}
            	else
            	{
	            	// Selection is read again here when the amount is confirmed, producing one
	            	// entry per selected order.
	            	VectorMultiPaymentBean vMultiPayments = new VectorMultiPaymentBean();

					if (vOrderHeaderBeans != null)
						for (CloudOrderHeaderWSBean orderBean : vOrderHeaderBeans)
						{
							if (orderBean.getIsSelected())
							{
								MultiPaymentBean mulPaymentBean = new MultiPaymentBean();
								mulPaymentBean.setOrderTranscode(orderBean.getTransCode());
								mulPaymentBean.setOrderTransUpdateTimestamp(orderBean.getUpdateTimeStamp());
								mulPaymentBean.setTicketNumber(orderBean.getTicketNumber());
								mulPaymentBean.setAmountDue(orderBean.getCurrentBalance());
								vMultiPayments.add(mulPaymentBean);
							}
						}
					
					// Payment bean
					StationDetailsBean stationBean = StationConfigSession.getStationDetailsBean();
					CloudEmployeeBean employeeBean = ApplicationSession.getInstance().getLoggedInEmployee();
					PaymentsBean pBean = new PaymentsBean();
					
					pBean.setPaymentTypeCD(1);
					pBean.setServerID(employeeBean.getEmployeeCD());
					pBean.setCashierName(employeeBean.getEmpName());
					pBean.setStationName(stationBean.getStationName());
					pBean.setDineIn(false);
					pBean.setStationCD(stationBean.getLicenseStationCode());
					
					// A staff bank, or any positive bank code, uses the passed bank code.
					// Otherwise the station's own drawer is used.
					if (isStaffBank || bankCode > 0)
						pBean.setRegisterDrawerCD(bankCode);
					else
						pBean.setRegisterDrawerCD(stationBean.getRegisterDrawerCode());
					
					pBean.setStaffBank(isStaffBank);
					// The header names no single order. Each order's transcode and update
					// timestamp travel in the multi-payment list instead.
					pBean.setOrderTranscode(0);
					pBean.setOrderTransUpdateTimestamp(0);
					pBean.setPaymentDescription();
					pBean.setMultiplePayments(vMultiPayments);
					pBean.setMultiSettle(true);
					
					try 
					{
						// Owner fields are sent only for a staff bank.
						if (isStaffBank)
						{
							pBean.setStaffBankOwnerID(staffBankOwnerID);
							pBean.setStaffBankOwnerName(stafBankOwnerName);
						}
						
						CloudServicesService connector = WebServiceConnector.getWebServiceConnector(DeliveryActivity.this);
						// The last argument is the tender above the total, for example 30.00 -
						// 25.10 = 4.90. Because of the tolerance above, it can be slightly
						// negative, down to -0.0005.
						connector.setEventHandler(new ExecutePaymentsTask(pBean, false, true, amount - finalTotalDue));
						
						connector.processPaymentActionAsync(pBean, null);
					} 
					catch (Exception e) 
					{
						// Failures are only printed, and no message is shown on screen.
						e.printStackTrace();
					}
			    }
            }
			
            public void requestComplete(String amount) {}
		});
		currencyDialog.showDialog();

		hideKeyboard();
	}

    private void showThirdPartyEditOrder(int mode, long partyCD)
    {
    	// Each fixed party code selects its own key suffix, and any other code uses the "tp" keys.
    	// Modes follow the payment error codes: 1 split, 2 void, 3 edit, 4 combine. Any other mode
    	// uses the "other" key.
    	if (partyCD == 777777771L)
    	{
			switch (mode) 
			{
				case 1:
					new GenericCustomDialogKiosk(this, rb.getString("thirdparty.split.dd.order"));
					break;
				case 2:
					new GenericCustomDialogKiosk(this, rb.getString("thirdparty.void.dd.order"));
					break;
				case 3:
					new GenericCustomDialogKiosk(this, rb.getString("thirdparty.edit.dd.order"));
					break;
				case 4:
					new GenericCustomDialogKiosk(this, rb.getString("thirdparty.combine.dd.order"));
					break;
				default:
					new GenericCustomDialogKiosk(this, rb.getString("thirdparty.other.dd.order"));
					break;
			}
    	}
    	else if (partyCD == 777777774L)
    	{
			switch (mode) 
			{
				case 1:
					new GenericCustomDialogKiosk(this, rb.getString("thirdparty.split.sl.order"));
					break;
				case 2:
					new GenericCustomDialogKiosk(this, rb.getString("thirdparty.void.sl.order"));
					break;
				case 3:
					new GenericCustomDialogKiosk(this, rb.getString("thirdparty.edit.sl.order"));
					break;
				case 4:
					new GenericCustomDialogKiosk(this, rb.getString("thirdparty.combine.sl.order"));
					break;
				default:
					new GenericCustomDialogKiosk(this, rb.getString("thirdparty.other.sl.order"));
					break;
			}
    	}
    	else if (partyCD == 777777772L)
    	{
			switch (mode) 
			{
				case 1:
					new GenericCustomDialogKiosk(this, rb.getString("thirdparty.split.gh.order"));
					break;
				case 2:
					new GenericCustomDialogKiosk(this, rb.getString("thirdparty.void.gh.order"));
					break;
				case 3:
					new GenericCustomDialogKiosk(this, rb.getString("thirdparty.edit.gh.order"));
					break;
				case 4:
					new GenericCustomDialogKiosk(this, rb.getString("thirdparty.combine.gh.order"));
					break;
				default:
					new GenericCustomDialogKiosk(this, rb.getString("thirdparty.other.gh.order"));
					break;
			}
    	}
    	else if (partyCD == 777777773L)
    	{
			switch (mode) 
			{
				case 1:
					new GenericCustomDialogKiosk(this, rb.getString("thirdparty.split.ue.order"));
					break;
				case 2:
					new GenericCustomDialogKiosk(this, rb.getString("thirdparty.void.ue.order"));
					break;
				case 3:
					new GenericCustomDialogKiosk(this, rb.getString("thirdparty.edit.ue.order"));
					break;
				case 4:
					new GenericCustomDialogKiosk(this, rb.getString("thirdparty.combine.ue.order"));
					break;
				default:
					new GenericCustomDialogKiosk(this, rb.getString("thirdparty.other.ue.order"));
					break;
			}
    	}
    	else
    	{
			switch (mode) 
			{
				case 1:
					new GenericCustomDialogKiosk(this, rb.getString("thirdparty.split.tp.order"));
					break;
				case 2:
					new GenericCustomDialogKiosk(this, rb.getString("thirdparty.void.tp.order"));
					break;
				case 3:
					new GenericCustomDialogKiosk(this, rb.getString("thirdparty.edit.tp.order"));
					break;
				case 4:
					new GenericCustomDialogKiosk(this, rb.getString("thirdparty.combine.tp.order"));
					break;
				default:
					new GenericCustomDialogKiosk(this, rb.getString("thirdparty.other.tp.order"));
					break;
			}
    	}
    }
    
	/**
	 * Only codes 1 to 4 build a dialog. Any other code leaves gcd null when it is used below, so
	 * callers must stay within that range.
	 */
	private void showPaymentError(int errCode)
	{
		GenericCustomDialogKiosk gcd = null;
		
		// 1 = split, 2 = void, 3 = edit, 4 = combine
		if (errCode == 1)
			gcd = new GenericCustomDialogKiosk(this, rb.getString("settle.payment.split.error"));
		else if (errCode == 2)
			gcd = new GenericCustomDialogKiosk(this, rb.getString("settle.payment.void.error"));
		else if (errCode == 3)
			gcd = new GenericCustomDialogKiosk(this, rb.getString("settle.payment.edit.error"));
		else if (errCode == 4)
			gcd = new GenericCustomDialogKiosk(this, rb.getString("settle.payment.combine.error"));
			
		gcd.setTitle(getString(R.string.notification));
		gcd.setButton(-1, getString(R.string.OK), (android.view.View.OnClickListener)null);
		gcd.showErrorIcon();
		gcd.show();
	}

	/**
	 * A new adapter replaces the old one on every reload. reloadExhausted controls the load-more
	 * row, a negative selectedIndex keeps the adapter's default selection, and the list scrolls
	 * back to the top.
	 */
	private void reloadOrderPanel(boolean reloadExhausted, int selectedIndex)
	{
		ListView orderList = (ListView) this.findViewById(R.id.deliveryrecall_orderlist);
		this.listAdapter.notifyDataSetInvalidated();
		this.listAdapter = new DeliveryListViewAdapter(this, this.vOrderHeaderBeans, false);
		this.listAdapter.setShowLoadMore(reloadExhausted);
		
		if (selectedIndex >= 0)
			this.listAdapter.setCurrentSelectedIndex(selectedIndex);
		
		orderList.setAdapter(this.listAdapter);
		orderList.setSelection(0);
	}

	public void processLoadMore(View v) {
		// A tag of "combine", in any letter case, routes to the combine view. A null or other tag
		// loads more delivery rows.
		if (((String)v.getTag()) != null && ((String)v.getTag()).equalsIgnoreCase("combine"))
			combineDelegator.processLoadMore(v);
		else
		{
			try 
			{
				CloudServicesService connector = WebServiceConnector.getWebServiceConnector(this);
				
				connector.setEventHandler(new LookupOrdersLoadMore());
				
				// The active status and employee filters are reused, so added rows match what the
				// list already shows.
				connector.getDeliveryStatusAsync(this.filterDeliveryStatusCD, this.filterDeliveryEmpCD, this.maxDeliveryDisplayOrder);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
	}

	private void setFilterDescription()
    {
    	String filterText = "";
    	
    	// Only open-order filtering shows an employee's initials. Other statuses ignore the
    	// employee, and an unlisted status code leaves the header empty.
    	if (this.filterDeliveryStatusCD == 1 && this.filterDeliveryEmpCD > 0)
		{
    		filterText = MessageFormat.format(this.getString(R.string.delivery_filter_emp_del), MobileUtils.getInitials(this.filterDeliveryName));
		}
		else
		{
			switch (this.filterDeliveryStatusCD) 
			{
    			case 1:
    				filterText = this.getString(R.string.delivery_filter_allopen);
    				break;
    			case 6:
    				filterText = this.getString(R.string.delivery_filter_warn);
    				break;
    			case 7:
    				filterText = this.getString(R.string.delivery_filter_ontime);
    				break;
    			case 5:
    				filterText = this.getString(R.string.delivery_filter_late);
    				break;
    			case 4:
    				filterText = this.getString(R.string.delivery_filter_delivered);
    				break;
			}
		}
    	
        TextView filterHeader = (TextView) this.findViewById(R.id.deliveryrecall_filterheader);
        filterHeader.setText(filterText);
    }

	public void processFilter(View v)
	{
    	final List<GenericDialogRowInterface> dialogRows = new ArrayList<GenericDialogRowInterface>();
    	final GenericCustomDialogKiosk filterDialog;
        
        dialogRows.add(new GenericDialogRow(this.getString(R.string.delivery_filter_dialog_all), R.drawable.icons_allopenorders));
    	dialogRows.add(new GenericDialogRow(this.getString(R.string.delivery_filter_dialog_late), R.drawable.icons_clockred));
    	dialogRows.add(new GenericDialogRow(this.getString(R.string.delivery_filter_dialog_warn), R.drawable.icons_clockyellow));
    	dialogRows.add(new GenericDialogRow(this.getString(R.string.delivery_filter_dialog_ontime), R.drawable.icons_clockgreen));
    	dialogRows.add(new GenericDialogRow(this.getString(R.string.delivery_filter_dialog_dlvd), R.drawable.icons_checkmark));
    	dialogRows.add(new GenericDialogRow(this.getString(R.string.misc_Cancel), R.drawable.icons_cancel));
    	
    	filterDialog = new GenericCustomDialogKiosk(this, dialogRows, getString(R.string.recall_filter_dialog_quest));
    	filterDialog.setCustomIcon(R.drawable.icons_question);


    	filterDialog.show();
    	filterDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View v, int pos, long arg3) 
			{
				filterDialog.dismissDialog();
				
				// Positions follow the add order in the row list: 0 all open, 1 late, 2 warn, 3 on
				// time, 4 delivered, 5 cancel. Reordering the rows means renumbering these cases.
				if (pos == 5) // Cancel
				{
					filterDialog.dismissDialog();
				}
				else
				{
					// Each status also resets maxDeliveryDisplayOrder, so the list is reloaded
					// from a fresh bound rather than continuing from earlier paging. Delivered
					// uses Long.MAX_VALUE where the others use 0.
					switch (pos)
					{
	    				case 0: // All open
			    			filterDeliveryStatusCD = 1;
			    			maxDeliveryDisplayOrder = 0;
			    			break;
	    				case 1: // Late
			    			filterDeliveryStatusCD = 5;
			    			maxDeliveryDisplayOrder = 0;
			    			break;
	    				case 2: // Warn
			    			filterDeliveryStatusCD = 6;
			    			maxDeliveryDisplayOrder = 0;
			    			break;
	    				case 3: // On time
			    			filterDeliveryStatusCD = 7;
			    			maxDeliveryDisplayOrder = 0;
			    			break;
	    				case 4: // Dlvd
			    			filterDeliveryStatusCD = 4;
			    			maxDeliveryDisplayOrder = Long.MAX_VALUE;
	    				default:
	    					break;
					}
					
	    			// Picking any status drops the employee filter, so the header shows the plain
	    			// status text afterwards.
	    			filterDeliveryEmpCD = 0;
	    			filterDeliveryName = "";
					
					processRefreshList();
				}
			}
		});
	}

}
