package com.calnono.pos.handheld;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;

import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudDeliveryOrderAndDeliveryEmpBeans;
import com.calnono.pos.cloud.services.CloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.VectorCloudOrderHeaderWSBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.CombineCallbackInterace;
import com.calnono.pos.cloud.utils.DigitalReceiptUtils;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.utils.SquareRadioButton;
import com.calnono.pos.customviews.DeliveryListViewAdapter;

/**
 * Delivery order list with a checkbook panel; the inner tasks fetch orders from the web service
 * and hold touch input and auto-logout for the span of each request.
 */
public class DeliveryActivity extends CheckbookFragmentActivity {
	
	/**
	 * The order shown in the checkbook panel.
	 */
	private CloudCartOrderHeaderWSBean checkbookHeaderBean;
	/**
	 * The order picked for a side action; a recall sets it to the checkbook order too.
	 */
	private CloudCartOrderHeaderWSBean otherHeaderBean;
	
	private View checkBookPanel;
    private View progressBar;
    
    private CombineUIDelegator combineDelegator;
    private DiscountUIDelagator discountDelegator;
    
    private ProgressDialog recallProgressDialog;
    
    private VectorCloudOrderHeaderWSBean vOrderHeaderBeans;
    private DeliveryListViewAdapter listAdapter;
    
    private SQLDatabaseHelper sqlDatabaseHelper;
    
    private boolean recallingOrder = false, moveToSettle = false, moveToStaffBank = false;
    
    /**
     * maxDeliveryDisplayOrder is the paging cursor; 0 means no further page.
     */
    private long currentTransCode = 0, maxDeliveryDisplayOrder = 0, currentOtherTransCode = 0;
    private long ticketNumber = 0;
    
    /**
     * Page size; a page this large or larger means more may remain.
     */
    private int maxResultsPerCall = 50;
	
	
	/**
	 * Loads an order for a side action chosen by actionType (1 print, 2 and 21 discount, 4
	 * combine, 5 void, 6 resend, 8 email, 9 text, 10 phone, 20 delivery fee); unknown values only
	 * close the dialog.
	 */
	private class RecallOtherOrderTask implements WSDLServiceEvents {
		
		private int actionType = 0;
		/**
		 * Used only by the print action.
		 */
		private int receiptPrinter = 0;
		private ProgressDialog progressDialog;
		
		public RecallOtherOrderTask(int actionType, int receiptPrinter) {
			this.actionType = actionType;
			this.receiptPrinter = receiptPrinter;
		}

		@Override
		public void startedRequest() {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(true);
			pauseTouchThread(true);
			// startedRequest may run off the UI thread, so the dialog is built inside
			// runOnUiThread and not cancelable while the request is open.
			runOnUiThread( new Runnable(){
				@Override
				public void run() {
					progressDialog = new PrecisionProgressDialog(DeliveryActivity.this);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setMessage(getString(R.string.recall_retrieving_the_order));
					progressDialog.setIndeterminate(true);
					progressDialog.setCancelable(false);
					progressDialog.show();
				}
			});
		}

		@Override
		public void requestFinished(String method, Object result) {
			final CloudCartOrderHeaderWSBean orderHeaderBean = (CloudCartOrderHeaderWSBean)result;
			if(orderHeaderBean != null) {
				otherHeaderBean = orderHeaderBean;
				currentOtherTransCode = otherHeaderBean.getTransCode();
				ticketNumber = otherHeaderBean.getTicketNumber();
				
				// Each action works on otherHeaderBean, which is replaced before dispatch.
				if(actionType == 1) {
					printCustomerReceipt(otherHeaderBean, receiptPrinter, true);
				}else if(actionType == 2) {
					// The pre-tax amount is the settle amount less all three taxes, e.g. 21.60
					// settled with 1.60 total tax passes 20.00 and 1.60.
					double taxAmounts = otherHeaderBean.getTaxAmount() + otherHeaderBean.getTaxAmount2() + 
							otherHeaderBean.getTaxAmount3();
					discountDelegator.processDiscountOrder(
							otherHeaderBean, currentOtherTransCode, otherHeaderBean.getSettleAmount()-taxAmounts, taxAmounts);	
				} else if(actionType == 21) {
					// The session is saved with this order before the discount flow and the
					// loyalty tab click.
					ApplicationSession.getInstance().setCartOrderHeaderInfo(otherHeaderBean);
					ApplicationSession.getInstance().persistToFileSystem();
					double taxAmounts = otherHeaderBean.getTaxAmount() + otherHeaderBean.getTaxAmount2() + 
							otherHeaderBean.getTaxAmount3();
					discountDelegator.processDiscountOrder(
							otherHeaderBean, currentOtherTransCode, otherHeaderBean.getSettleAmount()-taxAmounts, taxAmounts);
					((SquareRadioButton)findViewById(R.id.discount_loyalty)).performClick();
				} else if (actionType == 4) {
					// Orders with payments or credits, and third-party orders, never reach
					// combine; each shows its own error.
					if(otherHeaderBean.hasPaymentsOrCredits()) {
						showPaymentError(4);
					} else if(otherHeaderBean.isThirdPartyOrder()) {
						showThirdPartyEditOrder(4, otherHeaderBean.getServerID());
					} else {
						// Created once and then reused; every completed combine refreshes the
						// list.
						if(combineDelegator == null) {
							combineDelegator = new CombineUIDelegator(DeliveryActivity.this, new CombineCallbackInterace(){
								@Override
								public void combineCompleted(
										CloudCartOrderHeaderWSBean newOrderHeader) {
									processRefresh(null);
								}
							});
						}
						combineDelegator.processCombineOrder(otherHeaderBean);
					}
					
				} else if (actionType == 5) {
					// Void follows the same guards as combine, but passes 2 to the error dialogs
					// instead of 4.
					if(otherHeaderBean.hasPaymentsOrCredits()) {
						showPaymentError(2);
					} else if(otherHeaderBean.isThirdPartyOrder()) {
						showThirdPartyEditOrder(2, otherHeaderBean.getServerID());
					} else {
						processVoidOrder();
					}
				} else if(actionType == 6) {
					processResendOrder(orderHeaderBean);
				} else if(actionType == 8) {
					new DigitalReceiptUtils(DeliveryActivity.this, orderHeaderBean.getTransCode(), orderHeaderBean.getTicketNumber()).
						showEmailDialogAndSend(orderHeaderBean.getGuestEmail());
				} else if (actionType == 9) {
					DigitalReceiptUtils digitalReceiptUtils = new DigitalReceiptUtils(DeliveryActivity.this, orderHeaderBean.getTransCode(), orderHeaderBean.getTicketNumber()); 
					// Some systems need the carrier lookup along with the phone number to send a
					// text.
					if(sqlDatabaseHelper.getSystemAttributes().isSysTextRequiresCarrier()) {
						digitalReceiptUtils.showTextDialogAndSend(otherHeaderBean.getGuestPhoneNumber(), otherHeaderBean.getGuestCellServiceLkupCD(), sqlDatabaseHelper.getCellServiceLkupBean());
					} else {
						digitalReceiptUtils.showTextDialogAndSend(otherHeaderBean.getGuestPhoneNumber());
					}
				} else if (actionType == 10) {
					processPhoneNumber(3);
				} else if (actionType == 20) {	
					processDeliveryFeeUpdate();					
				}
			}
			
			// The dialog is created in a posted runnable and can still be null here; it is never
			// dismissed on a destroyed activity.
			if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				} catch(Exception e){}
			}
			pauseTouchThread(false);
		}

		@Override
		public void finishedWithException(Exception exception) {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
			
			if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				} catch(Exception e){}
			}
			
			String errorMessage = null;
			if(exception.getMessage() != null && exception.getMessage().contains("failed to connect")) {
				errorMessage = getString(R.string.timeout_connection_error);
			}
			displayConnectionErrorMessage(errorMessage, true);
			pauseTouchThread(false);
		}

		@Override
		public void endedRequest() {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
			pauseTouchThread(false);	
		}
		
	}
	
	/**
	 * Loads the order shown in the checkbook panel; results are ignored unless they match
	 * currentTransCode.
	 */
	private class RecallOrderTask implements WSDLServiceEvents {
		
		public RecallOrderTask() {}

		@Override
		public void startedRequest() {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(true);
			pauseTouchThread(true);
			// Totals are cleared and recallingOrder set before the request so the checkbook does
			// not show the previous order meanwhile.
			resetUITotals();
			recallingOrder = true;
			
			// In portrait, slide the main view aside by the checkbook panel's width
			if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				ObjectAnimator animator = ObjectAnimator.ofFloat(findViewById(R.id.main), "translationX", 0.0f, checkBookPanel.getWidth());
				animator.setDuration(200);
				animator.start();
			}
			progressBar.setVisibility(View.VISIBLE);
		}

		@Override
		public void requestFinished(String method, Object result) {
			CloudCartOrderHeaderWSBean orderHeaderBean = (CloudCartOrderHeaderWSBean)result;
			
			// Ignore results for an order that is no longer the current one
			if(orderHeaderBean != null && orderHeaderBean.getTransCode() == currentTransCode) {
				// A recalled order also becomes the target for side actions, so both beans and the
				// trans code are updated.
				checkbookHeaderBean = orderHeaderBean;
				otherHeaderBean = orderHeaderBean;
				currentOtherTransCode = orderHeaderBean.getTransCode();
				ticketNumber = orderHeaderBean.getTicketNumber();
				ApplicationSession.getInstance().setCartOrderHeaderInfo(checkbookHeaderBean);
				populateCheckbookWithExisting(orderHeaderBean, true);
				progressBar.setVisibility(View.GONE);
				
				if(moveToSettle) {
					// The session is written to file before SettleActivity starts and this
					// activity finishes.
					ApplicationSession.getInstance().persistToFileSystem();
					Intent intent = new Intent(DeliveryActivity.this, SettleActivity.class);
					intent.putExtra("referer", 3);
					startActivity(intent);
					overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
					finish();
				} else if(moveToStaffBank) {
					ApplicationSession.getInstance().persistToFileSystem();
					// The recall dialog is closed and cleared before the staff settle flow begins.
					if(!isDestroyed() && recallProgressDialog != null) {
						try {
							recallProgressDialog.dismiss();
						} catch(Exception e){}
						recallProgressDialog = null;
					}
					processSettleToStaff();
				} else {
					setCustomerInfoBar(orderHeaderBean);
				}
			}
			
			// These flags are cleared whether or not the result matched, so a stale or empty
			// result also cancels a pending move to settle or staff bank.
			recallingOrder = false;
			moveToSettle = false;
			moveToStaffBank = false;
			pauseTouchThread(false);
		}

		@Override
		public void finishedWithException(Exception exception) {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
			
			if(progressBar != null) {
				progressBar.setVisibility(View.GONE);
			} else {
				progressBar = findViewById(R.id.cart_progressbar);
			}
			
			String errorMessage = null;
			if(exception.getMessage() != null && exception.getMessage().contains("failed to connect")) {
				errorMessage = getString(R.string.timeout_connection_error);
			}
			displayConnectionErrorMessage(errorMessage, true);
			recallingOrder = false;
			moveToSettle = false;
			pauseTouchThread(false);
		}

		@Override
		public void endedRequest() {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
			pauseTouchThread(false);
		}
		
	}
	
	/**
	 * Type 0 opens the order for editing, 1 shows more options, and 2 prints a customer receipt on
	 * printer 1.
	 */
	private class RetrieveOrderTask implements WSDLServiceEvents {
		
		private int type = 0;
		private ProgressDialog progressDialog;
		
		public RetrieveOrderTask(int type) {
			this.type = type;
		}
		
		public RetrieveOrderTask() {}

		@Override
		public void startedRequest() {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(true);
			pauseTouchThread(true);
			
			runOnUiThread( new Runnable(){
				@Override
				public void run() {
					progressDialog = new PrecisionProgressDialog(DeliveryActivity.this);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setMessage(getString(R.string.recall_retrieve_order));
					progressDialog.setIndeterminate(true);
					progressDialog.setCancelable(false);
					progressDialog.show();
				}
			});
		}

		@Override
		public void requestFinished(String method, Object result) {
			final CloudCartOrderHeaderWSBean orderHeaderBean = (CloudCartOrderHeaderWSBean)result;
			
			// Settled orders are never opened for editing; for type 0 nothing happens beyond
			// closing the dialog.
			if(orderHeaderBean != null && !orderHeaderBean.isOrderSettled() && type == 0) {
				
				if(orderHeaderBean.hasPaymentsOrCredits()) {
					showPaymentError(3);
				} else if (orderHeaderBean.isThirdPartyOrder()) {
					showThirdPartyEditOrder(3, orderHeaderBean.getServerID());
				} else {
					
					long employeeCD = ApplicationSession.getInstance().getLoggedInEmployee().getEmployeeCD();
					long serverID = orderHeaderBean.getServerID();
					int orderType = orderHeaderBean.getOrderType();
					int authCode = 0;
					
					// Editing another server's order needs a different permission
					if(employeeCD == serverID) {
						// Order type 3 uses codes 11 and 12; all other types use 155 and 156.
						authCode = orderType == 3 ? 11 : 155;
					} else {
						authCode = orderType == 3 ? 12 : 156;
					}
					
					SecurityUtils.isEmployeeAuthorized(DeliveryActivity.this, authCode, new SecurityCallbackInterface(){
						@Override
						public void finishedExecution(SecurityRequestResultBean bean) {
							if(bean.isSuccess()) {
								// The order is flagged as modified and saved to the session before
								// OrderActivity starts, and this screen finishes so it is not left
								// on the back stack.
								orderHeaderBean.setIsOrderModified(true);
								ApplicationSession.getInstance().setCartOrderHeaderInfo(orderHeaderBean);
								ApplicationSession.getInstance().persistToFileSystem();
								Intent intent = new Intent(DeliveryActivity.this, OrderActivity.class);
								intent.putExtra("referer", "delivery");
								startActivity(intent);
								overridePendingTransition(R.anim.fadein_anim, R.anim.fadeout_anim);
								finish();
							} else if(!bean.getCancelled()){
								SecurityUtils.displayErrorMessage(DeliveryActivity.this, bean.getReturnCode());
							}
						}
					});
					
				}
			} else if (orderHeaderBean != null && type == 1) { //Other function for RECALL
				otherHeaderBean = orderHeaderBean;
				currentOtherTransCode = otherHeaderBean.getTransCode();
				ticketNumber = otherHeaderBean.getTicketNumber();
				executeMoreOptions(orderHeaderBean.getTransCode());
			} else if (orderHeaderBean != null && type == 2) { //Other function for PRINT RECEIPT
				otherHeaderBean = orderHeaderBean;
				currentOtherTransCode = otherHeaderBean.getTransCode();
				ticketNumber = otherHeaderBean.getTicketNumber();
				printCustomerReceipt(otherHeaderBean, 1, true);
			}
			
			if(!isDestroyed() && progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				} catch(Exception e){}
			}
			pauseTouchThread(false);
		}

		@Override
		public void finishedWithException(Exception exception) {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
			
			if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				} catch(Exception e){}
			}
			
			String errorMessage = null;
			if(exception.getMessage() != null && exception.getMessage().contains("failed to connect")) {
				errorMessage = getString(R.string.timeout_connection_error);
			}
			displayConnectionErrorMessage(errorMessage, true);
			pauseTouchThread(false);
		}

		@Override
		public void endedRequest() {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
			
			if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				} catch(Exception e){}
			}
			pauseTouchThread(false);
		}
		
	}	
    
    /**
     * Appends the next page of delivery orders to the list and decides whether "load more" is
     * still offered.
     */
    private class LookupOrdersLoadMore implements WSDLServiceEvents {
		
		public LookupOrdersLoadMore() {}

		@Override
		public void startedRequest() {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(true);
			pauseTouchThread(true);
			
			listAdapter.setLoadingMoreRows(true);
		}

		@Override
		public void requestFinished(String method, Object result) {
			CloudDeliveryOrderAndDeliveryEmpBeans beans = (CloudDeliveryOrderAndDeliveryEmpBeans)result;
			
			VectorCloudOrderHeaderWSBean orderHeaderBeans = beans.getOrderHeaderBeans();
			
			if(orderHeaderBeans != null) {
				// New rows are appended, never replacing those already shown.
				vOrderHeaderBeans.addAll(orderHeaderBeans);
				
				int vOrderHeaderBeansSize = orderHeaderBeans.size();
				boolean showLoadMore = false;
				
				// A full page means more rows may be waiting on the server
				if(vOrderHeaderBeans.size() > 0 && maxResultsPerCall <= vOrderHeaderBeansSize) {
					showLoadMore = true;
					// The last row's display order becomes the cursor the next page continues
					// from, so rows must stay in display order.
					maxDeliveryDisplayOrder = ((CloudOrderHeaderWSBean)vOrderHeaderBeans.get(vOrderHeaderBeans.size()-1)).getDeliveryDisplayOrder();
				} else {
					showLoadMore = false;
					maxDeliveryDisplayOrder = 0;
				}
				
				listAdapter.setShowLoadMore(showLoadMore);
			}
			
			// The loading indicator is cleared even when the page is null.
			listAdapter.setLoadingMoreRows(false);
			listAdapter.notifyDataSetChanged();
			pauseTouchThread(false);
		}

		@Override
		public void finishedWithException(Exception exception) {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
			pauseTouchThread(false);
			
			listAdapter.setLoadingMoreRows(false);
			
			String errorMessage = null;
			if(exception.getMessage() != null && exception.getMessage().contains("failed to connect")) {
				errorMessage = getString(R.string.timeout_connection_error);
			}
			displayConnectionErrorMessage(errorMessage, true);
		}

		@Override
		public void endedRequest() {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
			pauseTouchThread(false);
			
			listAdapter.setLoadingMoreRows(false);
		}
    }
      
}
