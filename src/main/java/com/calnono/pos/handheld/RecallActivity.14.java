package com.calnono.pos.handheld;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.CombineCallbackInterace;
import com.calnono.pos.cloud.utils.DigitalReceiptUtils;
import com.calnono.pos.cloud.utils.MobileCheckbookUtils;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;

public class RecallActivity extends CheckbookFragmentActivity {
	
	private int businessID;
	
	private SQLDatabaseHelper sqlDatabaseHelper;
	
	private long ticketNumber;
	private CloudCartOrderHeaderWSBean checkbookHeaderBean;
	private CloudCartOrderHeaderWSBean otherHeaderBean;
	private boolean recallingOrder = false;
	
	private DiscountUIDelagator discountDelegator;
	private CombineUIDelegator combineDelegator;
	private ChangeOrderAttributesUIDelegator changeTypeDelegator;
	
	private View progressBar;
	private View checkBookPanel;
	
	private boolean moveToSettle = false;
	private boolean moveToStaffBank = false;
	
	private long currentTransCode = 0L;
	private long currentOtherTransCode = 0L;
	private ProgressDialog recallProgressDialog;
	
	private boolean isOnlineOrderingOnly = false;
	
	private boolean bTrackKeyEvents = true;
	
	private int orderType = 0;
	
	/**
	 * Task to retrieve the other order
	 */
	private class RetrieveOrderTask implements WSDLServiceEvents {
		
		private int type = 0;
		private ProgressDialog progressDialog;
		
		/**
		 * Key tracking is turned off when the task is built, before the request starts, so keys
		 * pressed while it is queued are not tracked either.
		 */
		public RetrieveOrderTask() {
			setTrackKeyEvents(false);
		}
		
		public RetrieveOrderTask(int type) {
			this.type = type;
			setTrackKeyEvents(false);
		}

		@Override
		public void startedRequest() {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(true);
			pauseTouchThread(true);
			progressDialog = new PrecisionProgressDialog(RecallActivity.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(getString(R.string.recall_retrieve_order));
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();			
		}
		
		@Override
		public void requestFinished(String methodName, Object jobj) {
			final CloudCartOrderHeaderWSBean headerBean = (CloudCartOrderHeaderWSBean)jobj;
			
			// Type 0 opens the order for editing after a security check. Type 1 only stores the
			// header and shows more options. Any other type, or a null header, just closes the
			// dialog.
			if (headerBean != null && type == 0 ) {

				if (headerBean.isThirdPartyOrder()) {
					showThirdPartyEditOrder(3, headerBean.getServerID());
				} else {
					long loggedInEmployee = ApplicationSession.getInstance().getLoggedInEmployee().getEmployeeCD();
					long serverId = headerBean.getServerID();
					int orderType = headerBean.getOrderType();
					// The starting value is always overwritten below. The code depends on whether
					// the logged-in employee is the order's server and on whether the order type
					// is 3.
					int actionCode = 155;
					if (loggedInEmployee == serverId) {
						actionCode = orderType == 3 ? 11 : 155;
					} else {
						actionCode = orderType == 3 ? 12 : 156;							
					}
					
					SecurityCallbackInterface callbackInterface = new SecurityCallbackInterface() {
						
						@Override
						public void finishedExecution(SecurityRequestResultBean result) {
							if (result.isSuccess()) {
								// A settled order must be reopened on the server before editing.
								// An unsettled one is marked modified, stored in the session and
								// persisted before OrderActivity starts, so that screen loads this
								// header.
								if (headerBean.isOrderSettled()) {
									otherHeaderBean = headerBean;
									markOrderAsOpen(headerBean.getTransCode(), true);
								} else {
									headerBean.setIsOrderModified(true);	
									
									ApplicationSession.getInstance().setCartOrderHeaderInfo(headerBean);
									ApplicationSession.getInstance().persistToFileSystem();
									Intent intent = new Intent(RecallActivity.this, OrderActivity.class);
									intent.putExtra("referer", "recall");
									intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
									startActivity(intent);
									overridePendingTransition(0, 0);
									finish();									
								}
								
							} else {
								// Check if we were cancelled
								if (!result.getCancelled()) {
									SecurityUtils.displayErrorMessage(RecallActivity.this, result.getReturnCode());
								}															
							}
						}
					};
					SecurityUtils.isEmployeeAuthorized(RecallActivity.this, actionCode, callbackInterface);
				}
			} 
			else if (headerBean != null && type == 1) {
				otherHeaderBean = headerBean;
				currentOtherTransCode = headerBean.getTransCode();
				ticketNumber = headerBean.getTicketNumber();
				executeMoreOptions(headerBean.getTransCode());
			}
			
			// Dismissing a dialog on a destroyed activity can throw, so it is skipped after
			// destroy, and any failure from dismiss is ignored.
			if (!isDestroyed()) {
				if (progressDialog != null && progressDialog.isShowing()) {
					try {
						progressDialog.dismiss();
					} catch(Exception e1) {
						
					}
				}
			}
			
			pauseTouchThread(false);
			// Key tracking goes back to the activity's own setting, not simply to true. Every
			// completion path does the same.
			setTrackKeyEvents(bTrackKeyEvents);
		}

		@Override
		public void finishedWithException(Exception e) {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
			String msg = null;
			if (!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				} catch(Exception e1) {
					
				}
			}
			
			if (e.getMessage() != null && e.getMessage().contains("failed to connect")) {
				msg = getString(R.string.timeout_connection_error);
			}	
			displayConnectionErrorMessage(msg, true);
			pauseTouchThread(false);
			setTrackKeyEvents(bTrackKeyEvents);
		}

		@Override
		public void endedRequest() {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
			if (!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				} catch(Exception e1) {
					
				}
			}
			
			pauseTouchThread(false);
			setTrackKeyEvents(bTrackKeyEvents);
		}
	}
	
	/**
	 * Asyncronous task to handle the recall operation from the server
	 */
	private class RecallOrderTask implements WSDLServiceEvents {
		
		private boolean isWaitToggleOperation = false;
		private int orderIndex = 0;
		
		
		public RecallOrderTask() {
			
		}
		
		public RecallOrderTask(boolean isWaitToggleOperation, int index) {
			this.isWaitToggleOperation = isWaitToggleOperation;
			this.orderIndex = index;
		}
		
		@Override
		public void startedRequest() {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(true);
			pauseTouchThread(true);
			setTrackKeyEvents(false);
			resetUITotals();
			recallingOrder = true;
			
			// In portrait the main view slides right by the checkbook panel's width over 200 ms. A
			// wait-toggle recall leaves the layout in place.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !isWaitToggleOperation) {
				ObjectAnimator moveLeft = ObjectAnimator.ofFloat(findViewById(R.id.main), "translationX", 0, checkBookPanel.getWidth());
				moveLeft.setDuration(200);
				moveLeft.start();
			}			
			progressBar.setVisibility(View.VISIBLE);	
		}

		@Override
		public void requestFinished(String methodName, final Object jobj) {			
			final CloudCartOrderHeaderWSBean header = (CloudCartOrderHeaderWSBean)jobj;
			
			// Only a response for the order currently selected (currentTransCode) is applied. A
			// late reply for an order the user has already moved away from is dropped, but the
			// flags below are still reset.
			if (header != null && header.getTransCode() == currentTransCode) {
				
				checkbookHeaderBean = header;	
				otherHeaderBean = header;
				currentOtherTransCode = header.getTransCode();
				ticketNumber = header.getTicketNumber();
				
				ApplicationSession.getInstance().setCartOrderHeaderInfo(checkbookHeaderBean);
				
				populateCheckbookWithExisting(header, true);
				progressBar.setVisibility(View.GONE);
				ApplicationSession.getInstance().persistToFileSystem();
				
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					if (!isWaitToggleOperation) {
						boolean offSite = header.getBusinessID() != businessID;
						
						if (otherHeaderBean != null) {
							
							// Editing is offered only for orders that are not settled, have no
							// void date (value <= 0) and belong to this business, and only when
							// the device is not online-ordering-only.
							if (!isOnlineOrderingOnly && !otherHeaderBean.isOrderSettled() &&
									otherHeaderBean.getVoidDateAsLongField() <= 0 && !offSite)  {
								findViewById(R.id.recall_editorder).setVisibility(View.VISIBLE);
							} else {
								findViewById(R.id.recall_editorder).setVisibility(View.GONE);
							}						
						}
					}
				}
				
				// Settle takes priority over staff bank. Both flags are cleared after every
				// response, so each request to move on applies to one recall only.
				if (moveToSettle) {
					Intent intent = new Intent(RecallActivity.this, SettleActivity.class);
					intent.putExtra("referer", 1);
					startActivity(intent);
					overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
					
					finish();
				} else if (moveToStaffBank) {
					if (!isDestroyed()) {
						// The recall dialog is cleared before processSettleToStaff, so a later
						// dismiss will not act on an old dialog.
						if (recallProgressDialog != null) {
							try {
								recallProgressDialog.dismiss();
							} catch(Exception e) {
								
							}
							recallProgressDialog = null;
						}
					}
					
					processSettleToStaff();
				} else {
					setCustomerInfoBar(header);
				}
			}
			
			
			recallingOrder = false;
			moveToSettle = false;
			moveToStaffBank = false;
			pauseTouchThread(false);
			setTrackKeyEvents(bTrackKeyEvents);
		}

		@Override
		public void finishedWithException(Exception e) {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
			if (progressBar != null) {
				// The progress bar is hidden via runOnUiThread. If it was never found, it is only
				// looked up here, not hidden.
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						progressBar.setVisibility(View.GONE);
					}
				});
			} else {
				progressBar = findViewById(R.id.cart_progressbar);
			}
			
			String msg = null;
			// A connection failure is shown with the timeout text. For any other error a null
			// message is passed and displayConnectionErrorMessage picks the text.
			if (e.getMessage() != null && e.getMessage().contains("failed to connect")) {
				msg = getString(R.string.timeout_connection_error);
			}
			displayConnectionErrorMessage(msg, true);
			
			recallingOrder = false;
			moveToSettle = false;
			pauseTouchThread(false);
			setTrackKeyEvents(bTrackKeyEvents);
		}

		@Override
		public void endedRequest() {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
			pauseTouchThread(false);
			setTrackKeyEvents(bTrackKeyEvents);
		}		
	}
	
	/**
	 * Task to handle the operation which retrieves the order information from the remote server.
	 */
	private class RecallOtherOrderTask implements WSDLServiceEvents {
		
		/**
		 * Selects what to do with the fetched order. Codes with no branch below do nothing except
		 * close the dialog.
		 */
		private int actionType = 0;
		private int receiptPrinter = 0;
		private ProgressDialog progressDialog;
		
		public RecallOtherOrderTask(int actionType, int receiptPrinter) {
			this.actionType = actionType;
			this.receiptPrinter = receiptPrinter;
			setTrackKeyEvents(false);
		}

		@Override
		public void startedRequest() {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(true);
			pauseTouchThread(true);
			
			progressDialog = new PrecisionProgressDialog(RecallActivity.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(getString(R.string.recall_retrieving_the_order));
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}

		@Override
		public void requestFinished(String methodName, Object jobj) {
			CloudCartOrderHeaderWSBean header = (CloudCartOrderHeaderWSBean)jobj;
			if (header != null) {
				otherHeaderBean = header;
				currentOtherTransCode = header.getTransCode();
				ticketNumber = header.getTicketNumber();
				
				if (actionType == 1) {
					printCustomerReceipt(otherHeaderBean, receiptPrinter, true);
				} else if (actionType == 2) {
					ApplicationSession.getInstance().setCartOrderHeaderInfo(otherHeaderBean);
					ApplicationSession.getInstance().persistToFileSystem();
					
					// The discount base is the settle amount less all three taxes. Example: settle
					// 110.00 with taxes 6.00 + 3.00 + 1.00 gives a base of 100.00 and tax of
					// 10.00.
					double taxAmount = otherHeaderBean.getTaxAmount() + otherHeaderBean.getTaxAmount2() + otherHeaderBean.getTaxAmount3();
					discountDelegator.processDiscountOrder(otherHeaderBean, currentOtherTransCode, otherHeaderBean.getSettleAmount() - taxAmount, taxAmount);					
				} else if (actionType == 21) {
					ApplicationSession.getInstance().setCartOrderHeaderInfo(otherHeaderBean);
					ApplicationSession.getInstance().persistToFileSystem();
					
					double taxAmount = otherHeaderBean.getTaxAmount() + otherHeaderBean.getTaxAmount2() + otherHeaderBean.getTaxAmount3();
					discountDelegator.processDiscountOrder(otherHeaderBean, currentOtherTransCode, otherHeaderBean.getSettleAmount() - taxAmount, taxAmount);				
					// Same as action 2, then the loyalty discount button is clicked to open that
					// option straight away.
					findViewById(R.id.discount_loyalty).performClick();
				} else if (actionType == 3) {
					
					// Split, combine and void are refused when the order has payments or credits.
					// Each action passes its own code to showPaymentError and
					// showThirdPartyEditOrder: split 1, combine 4, void 2.
					if (otherHeaderBean.hasPaymentsOrCredits()) {
						showPaymentError(1);
					} else {
						if (otherHeaderBean.isThirdPartyOrder()) {
							showThirdPartyEditOrder(1, otherHeaderBean.getServerID());
						} else {
							if (MobileCheckbookUtils.allowOperationsWithBarChipWithErrorDialog(RecallActivity.this, otherHeaderBean))
								processSplitRequest(otherHeaderBean);							
						}
					}					
				} else if (actionType == 4) {
					
					if (otherHeaderBean.hasPaymentsOrCredits()) {
						showPaymentError(4);
					} else {
						if (otherHeaderBean.isThirdPartyOrder()) {
							showThirdPartyEditOrder(4, otherHeaderBean.getServerID());
						} else {												
							// The combine delegator is built once and reused. After a combine it
							// refreshes the recall list.
							if (combineDelegator == null) {
								CombineCallbackInterace callbackInterace = new CombineCallbackInterace() {
									
									@Override
									public void combineCompleted(CloudCartOrderHeaderWSBean orderHeader) {
										processRecallRefresh(null);
									}
								};
								combineDelegator = new CombineUIDelegator(RecallActivity.this, callbackInterace);
							}
							
							combineDelegator.processCombineOrder(otherHeaderBean);
						}
					}					
				} else if (actionType == 5) {
					
					if (otherHeaderBean.hasPaymentsOrCredits()) {
						showPaymentError(2);
					} else {
						if (otherHeaderBean.isThirdPartyOrder()) {
							showThirdPartyEditOrder(2, otherHeaderBean.getServerID());
						} else {
							processVoidOrder();
						}
					}
					

				} else if (actionType == 6) {
					processResendOrder(header);
				} else if (actionType == 7) {
					processSwitchServer(header);
				} else if (actionType == 8) {
					DigitalReceiptUtils digitalReceipt = new DigitalReceiptUtils(RecallActivity.this, header.getTransCode(), header.getTicketNumber());
					digitalReceipt.showEmailDialogAndSend(header.getGuestEmail());
				} else if (actionType == 9) {
					
					long phoneNumber = otherHeaderBean.getGuestPhoneNumber();
					// Any value below 100000 (five digits or fewer, including 0) is treated as
					// unusable and replaced by the default area code before the text dialog opens.
					if (phoneNumber < 100000)
						phoneNumber = sqlDatabaseHelper.getSystemAttributes().getDefaultAreaCode();
					
					DigitalReceiptUtils digitalReceipt = new DigitalReceiptUtils(RecallActivity.this, header.getTransCode(), header.getTicketNumber());
					
					// When the system requires a carrier for texts, the guest's carrier code and
					// the carrier lookup are passed as well.
					if (sqlDatabaseHelper.getSystemAttributes().isSysTextRequiresCarrier()) {
						digitalReceipt.showTextDialogAndSend(phoneNumber, otherHeaderBean.getGuestCellServiceLkupCD(), sqlDatabaseHelper.getCellServiceLkupBean());
					} else {
						digitalReceipt.showTextDialogAndSend(phoneNumber);
					}											
				} else if (actionType == 10) {
					initializeChangeTypeDelegator();
					changeTypeDelegator.changeOrderType(otherHeaderBean);
				} else if (actionType == 11) {
					processApplyGratuity();
				} else if (actionType == 12) {
					initializeChangeTypeDelegator();
					changeTypeDelegator.updateCustomerInformation(otherHeaderBean);				
				} else if (actionType == 20) {
					processDeliveryFeeUpdate();
				} else if (actionType == 30) {
					processThirdPartyRequest(30);
				} else if (actionType == 31) {
					processThirdPartyRequest(31);
				} else if (actionType == 32) {
					processThirdPartyRequest(32);
				} else if (actionType == 40) {
					processClearAllHolds(otherHeaderBean);
				}
			}
			
			// The dialog is dismissed whatever the action was, even for a null header, and touch
			// and key handling are restored.
			if (!isDestroyed()) {
				if (progressDialog != null && progressDialog.isShowing()) {
					try {
						progressDialog.dismiss();
					} catch(Exception e) {
						
					}
				}
			}
			pauseTouchThread(false);
			setTrackKeyEvents(bTrackKeyEvents);
		}

		@Override
		public void finishedWithException(Exception e) {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
			String msg = null;
			
			if (!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				} catch(Exception e1) {
					
				}
			}
			
			if (e.getMessage() != null && e.getMessage().contains("failed to connect")) {
				msg = getString(R.string.timeout_connection_error);
			}
			displayConnectionErrorMessage(msg, true);
			pauseTouchThread(false);
			setTrackKeyEvents(bTrackKeyEvents);
		}

		@Override
		public void endedRequest() {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
			pauseTouchThread(false);
			setTrackKeyEvents(bTrackKeyEvents);
		}		
	}
	
}
