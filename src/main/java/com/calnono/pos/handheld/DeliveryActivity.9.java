package com.calnono.pos.handheld;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudDeliveryOrderAndDeliveryEmpBeans;
import com.calnono.pos.cloud.services.CloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudServicesService;
import com.calnono.pos.cloud.services.VectorCloudDeliveryEmployeeStatusBean;
import com.calnono.pos.cloud.services.VectorCloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.services.WebServiceConnector;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.CurrencyDialog;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.GratuityCallbackInterface;
import com.calnono.pos.cloud.utils.GratuityUpdateDialog;
import com.calnono.pos.cloud.utils.LoyaltyWizardDialog;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.customviews.DeliveryListViewAdapter;
import com.calnono.pos.customviews.GenericDialogRow;
import com.calnono.pos.customviews.GenericDialogRowInterface;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

public class DeliveryActivity extends CheckbookFragmentActivity {

    /**
     * Locale.ROOT always loads the base bundle, whatever the device locale.
     */
    private ResourceBundle rb = ResourceBundle.getBundle("config.MobileApplicationResources", Locale.ROOT);
		private boolean recallingOrder = false;
		private boolean moveToSettle = false;
		private boolean moveToStaffBank = false;
		
		// below, rather then getting the data all over again, we can reference the data we already have
		private CloudCartOrderHeaderWSBean checkbookHeaderBean;
		private CloudCartOrderHeaderWSBean otherHeaderBean;
		private long currentOtherTransCode = 0;
		private long ticketNumber = 0;
		private CombineUIDelegator combineDelegator;
		private DiscountUIDelagator discountDelegator;
		private LoyaltyWizardDialog loyaltyDelegator;

		private VectorCloudOrderHeaderWSBean vOrderHeaderBeans;
		private VectorCloudDeliveryEmployeeStatusBean listEmployees;
		private DeliveryListViewAdapter listAdapter;
		private View progressBar;
		private View btnRecallRefresh;
		private View btnExitSearch;
	
		/**
		 * Status filter starts at 1, the same code the switch below reports as the open message.
		 */
		private int filterDeliveryStatusCD = 1;
		private long filterDeliveryEmpCD = 0;
		private String filterDeliveryName = "";
		private int bulkUpdateFilterDeliveryStatusCD = 1;
		private long bulkUpdatefilterDeliveryEmpCD = 0;
		private String bulkUpdatefilterDeliveryName = "";
		private long maxDeliveryDisplayOrder = 0;
		/**
		 * Page size for delivery lists. A reply of at least this many rows is treated as possibly
		 * incomplete.
		 */
		private int maxResultsPerCall = 50;		
				
		/**
		 * The cart is cleared before the new header fields are set, so nothing from a previous
		 * order carries over. Ticket number 0 and the start time are stamped and persisted before
		 * this activity finishes.
		 */
		private void setTakeoutByNameSettings(String customerName){
			ApplicationSession.getInstance().clearCart();
			CloudCartOrderHeaderWSBean cartHeaderBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
			cartHeaderBean.setGuestName(customerName);
			cartHeaderBean.setOrderType(1);
			cartHeaderBean.setOrderStartTimeMilliseconds(System.currentTimeMillis());
			cartHeaderBean.setTicketNumber(0L);
			ApplicationSession.getInstance().persistToFileSystem();
			
			Intent intent = new Intent(this, OrderActivity.class);
			this.startActivity(intent);
			this.overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
			this.finish();			
		}
		
		/**
		 * Both header fields end up referencing the same bean. The recall, settle and staff-bank
		 * flags are cleared once the operation has completed.
		 */
		private void processOrderOperationComplete(CloudCartOrderHeaderWSBean checkbookHeaderBean){
			this.checkbookHeaderBean = checkbookHeaderBean;
			otherHeaderBean = checkbookHeaderBean;
			currentOtherTransCode = checkbookHeaderBean.getTransCode();
			ticketNumber = checkbookHeaderBean.getTicketNumber();
			ApplicationSession.getInstance().setCartOrderHeaderInfo(this.checkbookHeaderBean);
			populateCheckbookWithExisting(checkbookHeaderBean, true);			
			progressBar.setVisibility(View.GONE);
			setCustomerInfoBar(checkbookHeaderBean);
			recallingOrder = false;
			moveToSettle = false;
			moveToStaffBank = false;
		}
	
	public void processSendTextMessage(final long deliveryStatusCD){

	}
	
	private class UpdateDeliveryInformationTask implements WSDLServiceEvents{
		
		private ProgressDialog progressDialog;
		private String employeeName;
		private int deliveryStatusCD;
		private long ticketNumber;
		private long lReadyForTime;
		/**
		 * -1.0 means no card gratuity was entered. The delivered-status message only formats a
		 * gratuity when this is 0 or more.
		 */
		private double ccGratuity = -1.0;
		/**
		 * -1 means no third-party request. 0 selects the cancel message and 1 shows the server's
		 * result message.
		 */
		private long thirdPartyRequestType = -1;
		private boolean isBulkUpdate;
		
		public UpdateDeliveryInformationTask(int deliveryStatusCD){
			this.deliveryStatusCD = deliveryStatusCD;
		}
		
		public UpdateDeliveryInformationTask(long ticketNumber, long lReadyForTime){
			this.ticketNumber = ticketNumber;
			this.lReadyForTime = lReadyForTime;
		}
		
		public void setCCGratuity(double value){
			ccGratuity = value;
		}
		
		public void setThirdPartyRequestType(long value){
			thirdPartyRequestType = value;
		}
		
		public void setBulkUpdate(boolean value){
			this.isBulkUpdate = value;
		}
		
		public void setEmployeeName(String employeeName){
		    this.employeeName = employeeName;	
		}

		/**
		 * Auto logout and the touch thread are paused for the length of the request. The dialog is
		 * built inside runOnUiThread so it is created on the UI thread whatever thread calls this.
		 */
		@Override
		public void startedRequest() {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(true);
			pauseTouchThread(true);
			runOnUiThread(new Runnable() {
	            public void run() {
	                progressDialog = new PrecisionProgressDialog(DeliveryActivity.this);
	                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	                progressDialog.setMessage(getString(R.string.delivery_driver_update_status));
					progressDialog.setIndeterminate(true);
				    progressDialog.setCancelable(false);
				    progressDialog.show();
	            }
	        });
		}

		@Override
		public void requestFinished(String requestName, Object response) {

			CloudDeliveryOrderAndDeliveryEmpBeans cloudBean = (CloudDeliveryOrderAndDeliveryEmpBeans)response;
				
			// The progress dialog is only touched while the activity is alive. Dismiss failures
			// are swallowed, so a late reply cannot crash the callback.
			if(!isDestroyed()){
				if (progressDialog != null && progressDialog.isShowing()){
					try{
						progressDialog.dismiss();
					} catch(Exception e){
						// could not dismiss, just ignore
					}
				}
			}
			
			// display the result message
			if(!cloudBean.isSuccess()){
				// On failure the list is not reloaded here. Either dialog callback dismisses the
				// dialog and refreshes the list.
				final CloudDeliveryOrderAndDeliveryEmpBeans innnerBean = cloudBean;
				final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(DeliveryActivity.this, innnerBean.getResultMessage());
				builder.setCallback(new DialogCallbackInterface() {

					@Override
					public void requestComplete(String response) {
						builder.dismissDialog();
						processRefresh(null);
					}

					@Override
					public void requestComplete(double value) {
						builder.dismissDialog();
						processRefresh(null);
					}
				});
				builder.setTitle(getString(R.string.notification));
				builder.showErrorIcon();
				builder.hideActionButtons();
				// The error notice closes itself after 30, with no action buttons.
				builder.showTimedDialog(30);
				
			} else{
				btnRecallRefresh.setVisibility(View.VISIBLE);
				btnExitSearch.setVisibility(View.GONE);
				resetUI();
				// After a bulk update the list adopts the bulk-update filters, so the reloaded
				// list matches what was just changed.
				if(isBulkUpdate){
					filterDeliveryEmpCD = bulkUpdatefilterDeliveryEmpCD;
					filterDeliveryStatusCD = bulkUpdateFilterDeliveryStatusCD;
					filterDeliveryName = bulkUpdatefilterDeliveryName;
				}				
				vOrderHeaderBeans = cloudBean.getOrderHeaderBeans();
				listEmployees = cloudBean.getEmployeeBean();
	
				int resultSize = vOrderHeaderBeans.size();
				// A full page (at least maxResultsPerCall rows) enables "load more" and keeps the
				// last row's display order. For example, 50 rows whose last row has display order
				// 1234 store 1234, while 37 rows hide the button and reset the value to 0.
				if(vOrderHeaderBeans.size() > 0 && maxResultsPerCall <= resultSize){
					listAdapter.setShowLoadMore(true);
					maxDeliveryDisplayOrder = ((CloudOrderHeaderWSBean)vOrderHeaderBeans.get(vOrderHeaderBeans.size()-1)).getDeliveryDisplayOrder();
				} else{
					listAdapter.setShowLoadMore(false);
					maxDeliveryDisplayOrder = 0;
				}
				boolean showLoadMoreButton = vOrderHeaderBeans.size() > 0 && maxResultsPerCall <= resultSize;		
				reloadOrderPanel(showLoadMoreButton, -1);

		        // show an additional information message depending on which update was triggered
				String displayMessage = null;
				// The ready-time message is set first and survives only when no later branch
				// assigns one. The time constructor leaves deliveryStatusCD at 0, so the switch
				// below matches no case and this text is what is shown.
				if(lReadyForTime > 0){
					displayMessage = 
		        			MessageFormat.format(
		        					rb.getString("delivery.order.time.update"), 
		        					ticketNumber, MobileUtils.getDateHoursAsString(new Date(lReadyForTime)));
				}
				// An assigned employee takes precedence over every other message, including the
				// ready-time one. Only the initials of the name are shown.
				if(employeeName != null){
					displayMessage = 
							MessageFormat.format(rb.getString("delivery.employee.assigned"), MobileUtils.getInitials(employeeName));
					
				} else if (thirdPartyRequestType == 0L){
					displayMessage = rb.getString("delivery.message.tpo.cancel");
					
				} else if (thirdPartyRequestType == 1L){
					displayMessage = cloudBean.getResultMessage();
					
				} else{
					// Only status codes 1 to 4 set a message here. Any other code leaves the
					// earlier ready-time text, or null.
					switch(deliveryStatusCD){
					case 1:  
						displayMessage = rb.getString("delivery.message.open");
						break;
					case 2:
						displayMessage = rb.getString("delivery.message.aszd");
						break;
					case 3:
						displayMessage = rb.getString("delivery.message.ofdl");
						break;
					case 4:	
						// The gratuity is reported only when one was given (ccGratuity >= 0). A
						// non-blank result message means the gratuity text reports a failure, and
						// a blank one means success. A null result message falls through to the
						// plain delivered text.
						if(ccGratuity >= 0 && (cloudBean.getResultMessage() != null && cloudBean.getResultMessage().trim().length() > 0)){
							displayMessage = 
		        					MessageFormat.format(rb.getString("delivery.message.dlvd.grat.failure"), ccGratuity, cloudBean.getResultMessage());
						} else if(ccGratuity >= 0 && cloudBean.getResultMessage() != null && cloudBean.getResultMessage().trim().length() == 0){
							displayMessage = 
		        					MessageFormat.format(rb.getString("delivery.message.dlvd.grat"), ccGratuity, cloudBean.getResultMessage());
						} else {
							displayMessage = rb.getString("delivery.message.dlvd");
						}
						break;

					}
				}
				final GenericCustomDialogKiosk builder = new GenericCustomDialogKiosk(DeliveryActivity.this, displayMessage);
				builder.setTitle(getString(R.string.notification));
				builder.showTimedDialog(30);
				builder.setCustomIcon(R.drawable.icons_info);
				builder.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.OK), (View.OnClickListener)null);
				builder.show();
					      				
			}
			
			// Touch handling is resumed on both the success path and the failure path.
			pauseTouchThread(false);
		}

		@Override
		public void finishedWithException(Exception exception) {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
			
			if(!isDestroyed()){
				if (progressDialog != null && progressDialog.isShowing()){
					try{
						progressDialog.dismiss();
					} catch(Exception e){
						// could not dismiss, just ignore
					}
				}
			}
			
			String displayError = null;
			// Only a message containing "failed to connect" gets the timeout text. Any other
			// exception passes null.
			if (exception.getMessage() != null && exception.getMessage().contains("failed to connect")){
				// catch time out
				displayError = getString(R.string.timeout_connection_error);
			} 
			displayConnectionErrorMessage(displayError, true);

			pauseTouchThread(false);
		}

		@Override
		public void endedRequest() {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
			
			if(!isDestroyed()){
				if (progressDialog != null && progressDialog.isShowing()){
					try{
						progressDialog.dismiss();
					} catch(Exception e){
						// could not dismiss, just ignore
					}
				}
			}

			pauseTouchThread(false);
		}
		
	}	
	
	public void processSwitchView(View view){
		final StationDetailsBean bean = StationConfigSession.getStationDetailsBean();

		List<GenericDialogRowInterface> list = new ArrayList<GenericDialogRowInterface>();
		list.add(new GenericDialogRow(getString(R.string.recall_switch_view3), R.drawable.icons_allopenorders, "all"));
		if (bean.getAcceptDineIn()){
			list.add(new GenericDialogRow(getString(R.string.recall_switch_view1), R.drawable.ordertype_dinein, "dinein"));
			list.add(new GenericDialogRow(getString(R.string.recall_switch_view1b), R.drawable.icons_graphicaltable, "dineingv"));
			list.add(new GenericDialogRow(getString(R.string.recall_switch_view1c), R.drawable.icons_seatqueue, "dineinsq"));
		}
		if (bean.getAcceptDelivery()){
			list.add(new GenericDialogRow(getString(R.string.recall_switch_view2), R.drawable.icons_speedometer, "delivery"));
			list.add(new GenericDialogRow(getString(R.string.recall_switch_view2a), R.drawable.icons_waymarker, "deliverymap"));
		}
		list.add(new GenericDialogRow(getString(R.string.Cancel), R.drawable.icons_cancel, "cancel"));
		
		final GenericCustomDialogKiosk dialog = new GenericCustomDialogKiosk(this, list, getString(R.string.recall_switch_view_title));
		dialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(android.widget.AdapterView<?> parent, View myview, int position, long id) {
				dialog.dismissDialog();
				View operationLabel = myview.findViewById(R.id.generic_dialog_text);
				// Rows are told apart by the tag on their text view, not by position, so the
				// optional dine-in and delivery rows do not shift the choices.
				String value =  (String)operationLabel.getTag();
				
				if(value.equalsIgnoreCase("dinein")) {
					((OEZCloudPOSApplication)getApplicationContext()).executeBackgroundSync();
					Intent intent = new Intent(DeliveryActivity.this, DiningActivity.class);
					DeliveryActivity.this.startActivity(intent);
					DeliveryActivity.this.overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
					DeliveryActivity.this.finish();
				} else if(value.equalsIgnoreCase("dineingv")){
					((OEZCloudPOSApplication)getApplicationContext()).executeBackgroundSync();
					Intent intent = new Intent(DeliveryActivity.this, DiningGraphicalLayoutActivity.class);
					DeliveryActivity.this.startActivity(intent);
					DeliveryActivity.this.overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
					DeliveryActivity.this.finish();				
				} else if(value.equalsIgnoreCase("dineinsq")){
					dialog.dismissDialog();
					((OEZCloudPOSApplication)getApplicationContext()).executeBackgroundSync();
					Intent intent = new Intent(DeliveryActivity.this, WaitingActivity.class);
					intent.putExtra("referrer", 4);
					DeliveryActivity.this.startActivity(intent);
					DeliveryActivity.this.overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
					DeliveryActivity.this.finish();
				} else if(value.equalsIgnoreCase("delivery")){
					((OEZCloudPOSApplication)getApplicationContext()).executeBackgroundSync();
				} else if(value.equalsIgnoreCase("deliverymap")){
					((OEZCloudPOSApplication)getApplicationContext()).executeBackgroundSync();
					processDeliveryMap(null);
				} else if(value.equalsIgnoreCase("all")){
					((OEZCloudPOSApplication)getApplicationContext()).executeBackgroundSync();
					Intent intent = new Intent(DeliveryActivity.this, RecallActivity.class);
					// CLEAR_TOP is used only for the all-orders view.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					DeliveryActivity.this.startActivity(intent);
					DeliveryActivity.this.overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
					DeliveryActivity.this.finish();
				}
			}
		});
		dialog.show();		
	}
			
		
	public void processDeliveryFeeUpdate(){
		// must have correct permission security access
		try {
			// The fee dialog opens only after permission 191 is granted. A cancelled check stays
			// silent, while any other refusal shows an error.
			SecurityUtils.isEmployeeAuthorized(this, 191, new SecurityCallbackInterface() {

				@Override
				public void finishedExecution(SecurityRequestResultBean resultBean) {
					if (resultBean.isSuccess()){
						final CurrencyDialog cmd = new CurrencyDialog(DeliveryActivity.this, 
								getString(R.string.order_surcharge_delivery), -1.0, otherHeaderBean.getDeliverySurcharge());
						cmd.setCallback(new DialogCallbackInterface() {							
							@Override
							public void requestComplete(double value) {
								try{
									CloudServicesService service = WebServiceConnector.getWebServiceConnector(DeliveryActivity.this, true);
									service.setEventHandler(new UpdateOrderTask(6));
									service.setTimeOut(30);
									// The surcharge update sends the header's update timestamp
									// along with the transaction code. Its reply goes to
									// UpdateOrderTask(6).
									service.processSurchargeFeeUpdateAsync(otherHeaderBean.getTransCode(), 
											otherHeaderBean.getUpdateTimeStamp(), 2, value);
								} catch(Exception e){
									e.printStackTrace();
								}
								cmd.dismissDialog();
							}
							
							@Override
							public void requestComplete(String response) {}
						});
	
						cmd.showDialog();						
					} else {
						if (!resultBean.getCancelled()){
							// if cancelled, then just ignore. but if not cancelled, then display error message
							SecurityUtils.displayErrorMessage(DeliveryActivity.this, resultBean.getReturnCode());
						}
					}
				}
				
			});
		} catch(Exception e){
			e.printStackTrace();
		}

	}
	
	
	/**
	 * Requires permission 55. A refused or cancelled check does nothing.
	 */
	private void processApplyGratuity(){
		// must have correct permission security access
		SecurityUtils.isEmployeeAuthorized(this, 55, new SecurityCallbackInterface() {

			@Override
			public void finishedExecution(SecurityRequestResultBean resultBean) {
				if (resultBean.isSuccess()){
					final GratuityUpdateDialog gud = new GratuityUpdateDialog(DeliveryActivity.this, otherHeaderBean);
					gud.setCallBack(new GratuityCallbackInterface() {						
						@Override
						public void gratuityUpdated(CloudCartOrderHeaderWSBean updatedOrderHeader) {
							otherHeaderBean = updatedOrderHeader;
							// The header is refreshed first. The adapter row's settle amount is
							// then updated so the list matches the new gratuity.
							processOrderOperationComplete(updatedOrderHeader);
							
							// set the SettleAmount on the listAdapter
							listAdapter.updateCloudOrderHeaderBeanSettleAmount(updatedOrderHeader);
							listAdapter.notifyDataSetChanged();
		
							gud.dismissDialog();
						}
					});
					gud.show();	
					
				}
			}
			
		});
	}


	/**
	 * The loyalty dialog is dismissed before the activity finishes, and the delegators are
	 * cleared. processDiscountDone and processDiscountAction must not run after this, because they
	 * use discountDelegator directly.
	 */
	@Override
	public void finish() {
		discountDelegator = null;
		combineDelegator = null;
		if (loyaltyDelegator != null){
			loyaltyDelegator.dismissDialog(false);
		}
		loyaltyDelegator = null;

		super.finish();
	}
	
	public void processDiscountDone(View view) {
		discountDelegator.processDiscountDone(view);
	}
	
	public void processDiscountAction(View view){
		discountDelegator.processDiscountAction(view);
	}

	public void processOrderNote(View view) {
		
	}
	
}
