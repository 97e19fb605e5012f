package com.calnono.pos.handheld;

import android.graphics.Point;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.CalendarDialog;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialog;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.MobileCheckbookUtils;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.utils.SortOrderDialog;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;

import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OrderActivity extends CheckbookFragmentActivity {

	private View rightSideMenuPanel, leftSideMenuPanel, checkBookPanel, orderPanel;
    private View orderRightButton;
    
    private View tvAmountDueTitle;
    
	private boolean bShowSidePanel = true;
	
	private SQLDatabaseHelper	sqlDatabaseHelper;
	
	private View vSidePanelVerticalLine, vSidePanelMenuCat;

	/**
	 * Lookup date format to display future date selected.
	 */
	private SimpleDateFormat sdfDate = new SimpleDateFormat("EEE MM/dd/yyyy");
	
	/**
	 * Lookup time format to display future time selected
	 */
	private SimpleDateFormat sdfHour = new SimpleDateFormat("h:mm a");
	
	/**
	 * Helper object to keep holding selected date from options menu.
	 */
	private Date selectedDate;
	
	/**
	 * Helper object to keep holding selected time from options menu.
	 */
	private Date selectedTime;
	
	private boolean isFutureDate = false;
	
	private void processSetSlidingLayout(int layoutMode, boolean animate) {
	
		// Mode 2 shows the checkbook and order panels side by side. Any other mode lays them out
		// one display width each and shows one at a time.
		if (layoutMode == 2) {

			// Hide the category/beer garden view. 
			vSidePanelVerticalLine.setVisibility(View.GONE);
			vSidePanelMenuCat.setVisibility(View.VISIBLE);			
	        
	        // Set the main panel layout back to match parent. Doing this so we clear the 
			// left margin that we set to move the view into portrait mode.  			
			View mainPanel = findViewById(R.id.main);
			// New params drop the negative left margin set by the other mode.
			mainPanel.setLayoutParams( new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			// Clears any horizontal slide left over from the other mode, so the panel starts at x
			// = 0.
			mainPanel.setTranslationX(0);
			
	        // Give the check book and order panels their weighted widths. 
			checkBookPanel.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, (float) 6.0));
			// The weights split the row 6:16 between the checkbook and order panels. Widths are 0
			// so the weights alone decide the split.
			orderPanel.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, (float) 16.0));
			
			if (bShowSidePanel) {
				leftSideMenuPanel.setVisibility(View.VISIBLE);
			}

	        orderRightButton.setVisibility(View.GONE);
	        rightSideMenuPanel.setVisibility(View.GONE);
	        
	        tvAmountDueTitle.setVisibility(View.GONE);
	        
		} else {
						
			vSidePanelVerticalLine.setVisibility(View.VISIBLE);
			vSidePanelMenuCat.setVisibility(View.GONE);
			
			// get the current display size. We need this to set the width 
			// manually so the entire menu will fit properly on the portrait display. 
			Point size = new Point();
			getWindowManager().getDefaultDisplay().getSize(size);			
			int displayWidth = size.x;			
			
			checkBookPanel.getLayoutParams().width = displayWidth;						
			orderPanel.getLayoutParams().width = displayWidth;
			
			// Set the width on the main linear layout... That holds the side panels and 
			// the two big panels as well. 
			View mainPanel = findViewById(R.id.main);
			// The main panel is made two displays wide so both panels fit across it at full screen
			// width.
			mainPanel.getLayoutParams().width =  displayWidth * 2;
			LinearLayout.LayoutParams mainParams = (LinearLayout.LayoutParams) mainPanel.getLayoutParams();
			mainParams.gravity = Gravity.LEFT;
						
			if (bShowSidePanel) {				
				leftSideMenuPanel.setVisibility(View.VISIBLE);
			}
	        
	        orderRightButton.setVisibility(View.VISIBLE);
	        rightSideMenuPanel.setVisibility(View.VISIBLE);
	        
	        tvAmountDueTitle.setVisibility(View.VISIBLE);
	        
			// A margin of minus one display width moves the first display width of the main panel
			// off screen to the left.
			mainParams.leftMargin = -displayWidth;			 						
		}	
	}
	    
	public void processReadyForRequest(final boolean submitOrder, final boolean broadcastOrder) {
    	// Callers may be on any thread. The dialogs are built and shown on the UI thread.
    	runOnUiThread(new Runnable() {

			public void run() {
		    	
		    	String strRow = getString(R.string.order_ready_for_minutes);
		    	
		    	List<GenericDialogRowInterface> data = new ArrayList<GenericDialogRowInterface>();
		    	
				/**
				 * Build time/date fields. 
				 */		    
		    	for (int i = 5; i <= 120; i+=5) {
					data.add(new GenericDialogRow(MessageFormat.format(strRow, i), R.drawable.icons_time, ""));
				}
				data.add(new GenericDialogRow(getString(R.string.order_ready_future), R.drawable.icons_timefuture, "future"));
				data.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel, "cancel"));
	    		            
	    		/**
	    		 * Give the default title. 
	    		 */
	            String strTitle = getString(R.string.order_ready_for_time_title);
	    		
	            /**
	    		 * If it is a For Here order, then add the customer waiting and ASAP options to the top of the list.
	    		 */
				CloudCartOrderHeaderWSBean cartHeaderBean =  MobileCheckbookUtils.getCartOrderHeaderWSBean(sqlDatabaseHelper.getSystemAttributes());
	    		// Order type 1 puts the two quick choices at the top of the list. This shifts
	    		// every minute row down by two positions, which the click handler accounts for.
	    		if (cartHeaderBean.getOrderType() == 1) {
	    			data.add(0, new GenericDialogRow(getString(R.string.order_ready_for_customerwaiting), R.drawable.icons_time, "cwaiting"));
	    			data.add(1, new GenericDialogRow(getString(R.string.order_ready_for_asap), R.drawable.icons_time, "asap"));
	    		} 

				/**
				 * For delivery, we need to provide a little more information on the order. (1) Display the bearing
				 * (2) Display the miles away when that is less than 100 miles. 
				 */
	    		if (cartHeaderBean.getOrderType() == 2) {	    			
	    			String strBearing = cartHeaderBean.getDeliveryBearing();
	    			// The literal text "null" is treated the same as a missing bearing.
	    			if ((strBearing == null) || (strBearing.equalsIgnoreCase("null"))) {
	    				strBearing = "";
	    			}
	    			
	    			// The distance is passed to the title only when it is under 100 miles.
	    			if (cartHeaderBean.getDeliveryDistanceInMiles() < 100) {
	    				strTitle = MessageFormat.format(getString(R.string.order_ready_for_delivery_time_title), strBearing, cartHeaderBean.getDeliveryDistanceInMiles());
	    			} else {
	    				strTitle = MessageFormat.format(getString(R.string.order_ready_for_delivery_time_title), strBearing);
	    			}
	    		} 
	    		
	        	//create and prepare the dialog.
	            final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(OrderActivity.this, data, strTitle);
	        	dialog.setDialogHeight(600);
	               	        	
	        	dialog.show();
	        	dialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View theView, int itemPosition, long id) {
						View tv = theView.findViewById(R.id.generic_dialog_text);
						final String tagName = (String) tv.getTag();						
						
						// The minute rows are 5 to 120 in steps of 5, which is 24 rows. Then come
						// "future" and "cancel", for 26 rows in all. For Here lists have 28 rows,
						// and positions 26 and 27 fall through to the final branch, which only
						// dismisses the dialog.
						if ((itemPosition < 26) && (tagName != null) && (!tagName.equals("future"))) {
								
							isFutureDate = true;
							dialog.dismissDialog();
							
							CloudCartOrderHeaderWSBean cartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
							
							if ((tagName != null) && (tagName.equals("cwaiting"))) {
								// Customer waiting stores 1 as the offset, while the ready time is
								// set 3 minutes ahead.
								cartOrderHeaderBean.setTimeOffSetMinutes(1);								
								Date customerWaitingTime = new Date();
								customerWaitingTime.setTime(System.currentTimeMillis() + (3 * 60 * 1000));
								cartOrderHeaderBean.setReadyForAsLong(customerWaitingTime.getTime());
								setReadyForDate(customerWaitingTime.getTime());
							} else if ((tagName != null) && (tagName.equals("cancel"))) {
								dialog.dismissDialog();
							} else if ((tagName != null) && (tagName.equals("asap"))) {
								// ASAP stores 2 as the offset, while the ready time is set 4
								// minutes ahead.
								cartOrderHeaderBean.setTimeOffSetMinutes(2);									
								Date asapTime = new Date();
								asapTime.setTime(System.currentTimeMillis() + (4 * 60 * 1000));
								cartOrderHeaderBean.setReadyForAsLong(asapTime.getTime());
								setReadyForDate(asapTime.getTime());
							} else if (cartOrderHeaderBean.orderType == 1) {
								/**
								 * For Here orders have the two extra rows at the top of the list, 
								 * so the item position is offset accordingly. 
								 */
								int min = (itemPosition - 1) * 5;
								cartOrderHeaderBean.setTimeOffSetMinutes(min);									
								Date readyDate = new Date();
								// The largest value is 120 * 60000 = 7,200,000 ms, so the int
								// product cannot overflow.
								readyDate.setTime(System.currentTimeMillis() + (min * 60000));
								cartOrderHeaderBean.setReadyForAsLong(readyDate.getTime());
								setReadyForDate(readyDate.getTime());
							} else {
								// Without the two extra rows, position 0 is the first minute row:
								// (0 + 1) * 5 = 5 minutes, and position 23 gives 120.
								int min = (itemPosition + 1) * 5;
								cartOrderHeaderBean.setTimeOffSetMinutes(min);									
								Date readyDate = new Date();
								readyDate.setTime(System.currentTimeMillis() + (min * 60000));
								cartOrderHeaderBean.setReadyForAsLong(readyDate.getTime());
								setReadyForDate(readyDate.getTime());
							}
							
							
							if (submitOrder) {
								processSubmitOrder(null, broadcastOrder, false);
							}
							
						} else if ((tagName != null) && (tagName.equals("future"))) {
							isFutureDate = true;
							
							dialog.dismissDialog();
							
							Calendar c = Calendar.getInstance();
							// selectedDate keeps the current moment. Only selectedTime gets the
							// rounded, two-hours-ahead value.
							selectedDate = c.getTime();
							
							/**
							 * Round the calendar up to the next 5 minutes and move it two hours ahead. 
							 */
							int adjustedMinute = ((c.get(Calendar.MINUTE) + 4) / 5) * 5;
							c.set(Calendar.MINUTE, adjustedMinute + 120);								
							c.set(Calendar.SECOND, 0);
							
							selectedTime = c.getTime();
							
							
							final CalendarDialog workingDialog = new CalendarDialog(OrderActivity.this, getString(R.string.inventory_po_readyfor) , c);
							workingDialog.enableTimeSelection();
							workingDialog.showDialog();								
							
							workingDialog.setCallback(new DialogCallbackInterface() {
								
								public void requestComplete(double requestCode) {
									
									long futureDate = (long) requestCode;
									
									CloudCartOrderHeaderWSBean cartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
									
									// A ready time earlier than the order date is refused with a
									// notice, and nothing on the order changes.
									if ((futureDate - cartOrderHeaderBean.getOrderDateAsLong()) < 0) {
										String prompt = MessageFormat.format(getString(R.string.order_ready_future_error), ViewUtils.getFormattedDate(new Date(futureDate)));
										GenericCustomDialogKiosk genericDialog = new GenericCustomDialogKiosk(OrderActivity.this, prompt);
										genericDialog.setTitle(getString(R.string.notification));
										genericDialog.showErrorIcon();										
										genericDialog.setButton(-1, getString(R.string.OK), (View.OnClickListener) null);
										genericDialog.show();
										
									} else {
										/**
										 * Compare the time chosen against the 2 minute window to decide whether 
										 * this counts as a future order. 
										 */
										if ((System.currentTimeMillis() - futureDate) < (2 * 60 * 1000)) {
											isFutureDate = true;
										} else {
											isFutureDate = false;
										}
										
										cartOrderHeaderBean.setReadyForAsLong(futureDate);
										setReadyForDate(futureDate);								
										
										/**
										 * Only prompt the user for the ticket print time if the order 
										 * has no ticket number yet. 
										 */
										if ((cartOrderHeaderBean.getTicketNumber() == 0) && (isFutureDate)) {
											promptForPrintTime(submitOrder, broadcastOrder);
										} else if (submitOrder) {								
											processSubmitOrder(null, broadcastOrder, false);
										}
									}
								}

								public void requestComplete(String value) {
								}
							});							
							
						} else {
							dialog.dismissDialog();
						}
					}        		
	        	});
			}
    		
    	});
    }

	/**
	 * Asks how long before the ready for time the ticket should print.
	 */
	public void promptForPrintTime(final boolean submitOrder, final boolean broadcastOrder) {		        
		
		String strRow = getString(R.string.order_print_for_minutes);		    	

		/**
		 * Create the row data needed. 
		 */
		List<GenericDialogRowInterface> data = new ArrayList<GenericDialogRowInterface>();
		
		data.add(new GenericDialogRow(getString(R.string.order_print_for_time_imm_title), R.drawable.icons_time, "immediate"));
		
		// Position 0 is "immediate", and positions 1 to 22 hold 15 to 120 minutes.
		for (int i = 15; i <= 120; i+=5) {
			data.add(new GenericDialogRow(MessageFormat.format(strRow, i), R.drawable.icons_time, ""));
		}
		data.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel));

		/**
		 * Prepare the title. 
		 */		
        String strTitle = getString(R.string.order_print_for_time_title);

		//create and prepare the dialog.
        final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(OrderActivity.this, data, strTitle);
    	dialog.setDialogHeight(600);
    	dialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View theView, int itemPosition, long id) {						
				CloudCartOrderHeaderWSBean cartOrderHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();

				View tv = theView.findViewById(R.id.generic_dialog_text);
				final String tagName = (String) tv.getTag();

				if ((tagName != null) && (tagName.equals("cancel"))) {            						
					dialog.dismissDialog();	
				} else if ((tagName != null) && (tagName.equals("immediate"))) {
					dialog.dismissDialog();	

				} else {
					dialog.dismissDialog();

					// Position 1 gives (1 * 5 + 10) = 15 minutes before the ready time, and
					// position 22 gives 120 minutes, in milliseconds.
					long printMillis = ((itemPosition * 5) + 10) * 60000L;
					printMillis = cartOrderHeaderBean.getReadyForAsLong() - printMillis;
	            	
					// A result at or below zero leaves any earlier print time on the order
					// unchanged.
					if (printMillis > 0) {
						cartOrderHeaderBean.printTime = printMillis;				            	
					}
				}

	        	// This runs after every choice, including "cancel" and "immediate", whenever
	        	// submitOrder is set.
	        	if (submitOrder) {	 						
		        	processSubmitOrder(null, broadcastOrder, false);		        			
	        	}
			}        		
    	});
    	dialog.show();
		        	
	}
    
	/**
	 * Shows a list of the next 30 days starting at the given calendar date.
	 * 
	 * @param cal the first date to offer
	 * @param taskRow the row updated with the chosen date
	 * @param taskDialog the dialog refreshed after a choice
	 */
	public void showDateSelection(Calendar cal, final GenericDialogRow taskRow, final GenericCustomDialog taskDialog) {
		
	    List<GenericDialogRowInterface> data = new ArrayList<GenericDialogRowInterface>();
		
		/**
		 * Build time/date fields. 
		 */		    
	    for (int i = 0; i < 30; i++) {
	    	
			Date visualDate = cal.getTime();
			GenericDialogRow row = new GenericDialogRow(sdfDate.format(visualDate), 0);
			// Each row carries its own Date, because getTime returns a new object on every pass.
			row.setTag(visualDate);
			data.add(row);									
			cal.add(Calendar.DAY_OF_YEAR, 1);		
	
		}
	    		          	
		//create and prepare the dialog.
		final List<GenericDialogRowInterface> finalData = data;
		final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(OrderActivity.this, data, getString(R.string.order_ready_for_date));
		builder.setListViewOnClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Date date = (Date) finalData.get(position).getTag();
				if (date != null) {					
					selectedDate = date;
					taskRow.setDisplayValue(sdfDate.format(selectedDate));
					taskDialog.notifyDataSetChanged();
				}
				builder.dismissDialog();
			}		
		});			
		
		builder.show();
	}

	/**
	 * Shows a list of times in 5 minute steps starting at the given calendar time.
	 * 
	 * @param cal the first time to offer
	 * @param taskRow the row updated with the chosen time
	 * @param taskDialog the dialog refreshed after a choice
	 */
	public void showTimeSelection(Calendar cal, final GenericDialogRow taskRow, final GenericCustomDialog taskDialog) {
		
	    List<GenericDialogRowInterface> data = new ArrayList<GenericDialogRowInterface>();
	    
		/**
		 * Build time/date fields. 
		 */		    
	    for (int i = 0; i < 1439; i+=5) {
			Date visualDate = cal.getTime();
			GenericDialogRow row = new GenericDialogRow(sdfHour.format(visualDate), 0);
			row.setTag(visualDate);
			data.add(row);
			
			cal.add(Calendar.MINUTE, 5);
		}
		// The cancel row carries no Date, so choosing it only closes the dialog.
		data.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel));
	    

		final List<GenericDialogRowInterface> finalData = data;
		final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(OrderActivity.this, data, getString(R.string.order_ready_for_time));
		builder.setListViewOnClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Date time = (Date) finalData.get(position).getTag();
				if (time != null) {					
					selectedTime = time;
					taskRow.setDisplayValue(sdfHour.format(selectedTime));
					taskDialog.notifyDataSetChanged();
				}
				builder.dismissDialog();
			}		
		});			
		
		builder.show();
		
	}
	
	public void processToggleTaxExempt(View v) {
		
		// Toggling needs authorisation for permission 88. A cancelled authorisation shows no
		// error.
		SecurityUtils.isEmployeeAuthorized(this, 88, new SecurityCallbackInterface() {
			
			public void finishedExecution(SecurityRequestResultBean resultbean) {
				
				if (resultbean.isSuccess()) { 
										
					CloudCartOrderHeaderWSBean cartOrderHeader = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
					// This flips the current tax exempt flag, then recalculates the totals.
					cartOrderHeader.setTaxExempt(cartOrderHeader.isTaxExempt() == false);
					updateTotals();
					
				} else {
					
					if (!resultbean.getCancelled()) {
						SecurityUtils.displayErrorMessage(OrderActivity.this, resultbean.getReturnCode());
					}
					
				}	
				
			}
			
		});			
		
	}
	
	public void updateDisplayOrder(View v) {
		closeEditDialog();
		// The sort dialog opens only when the cart has items. The checkbook reloads only when the
		// dialog returns a non-zero code.
		if (ApplicationSession.getInstance().getCartSize() > 0) {
			SortOrderDialog dialog = new SortOrderDialog(this, new DialogCallbackInterface() {
				public void requestComplete(double requestCode) {
					if (requestCode != 0) {
						reloadCheckbook();
					}						
				}
				public void requestComplete(String value) {
					
				}
			});
			dialog.show();
		}					
	}

	
	private PaymentsBean getQuickCashPaymentBean() {
		
		CloudCartOrderHeaderWSBean cloudCartOrderHeader = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
		StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
		CloudEmployeeBean employeeBean = ApplicationSession.getInstance().getLoggedInEmployee();

		PaymentsBean quickCashPayment = new PaymentsBean();
		
		quickCashPayment.setPaymentTypeCD(1);
		
		quickCashPayment.setServerID(employeeBean.getEmployeeCD());
		quickCashPayment.setCashierName(employeeBean.getEmpName());
		quickCashPayment.setStationName(stationDetailsBean.getStationName());
		// The payment is marked dine in only for order type 3.
		quickCashPayment.setDineIn(cloudCartOrderHeader.getOrderType() == 3);
		quickCashPayment.setServerName(cloudCartOrderHeader.getServerName());
		quickCashPayment.setStationCD(stationDetailsBean.getLicenseStationCode());
		
		/**
		 * Make sure we register the drawer ID as well. 
		 */
		quickCashPayment.setRegisterDrawerCD(stationDetailsBean.getRegisterDrawerCode());
		
		/**
		 * This payment is not paid by a staff bank. 
		 */
		quickCashPayment.setStaffBank(false);
		
		/**
		 * Link the payment to the order's transaction code and update timestamp. 
		 */
		quickCashPayment.setOrderTranscode(cloudCartOrderHeader.getTransCode());
		// The order's update timestamp is copied along with its transaction code.
		quickCashPayment.setOrderTransUpdateTimestamp(cloudCartOrderHeader.getUpdateTimeStamp());
		
		quickCashPayment.setPaymentDescription();
		
		return quickCashPayment;
	}
	
}
