package com.calnono.pos.handheld;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.database.SQLDatabaseHelper;
import com.calnono.pos.cloud.model.DualKioskDetailsBean;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.print.PrinterUtility;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CreditCardRequest;
import com.calnono.pos.cloud.services.CreditCardResponseBean;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.ChangeDueDialog;
import com.calnono.pos.cloud.utils.CreditCardDialog;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.StationConfigSession;
import com.calnono.pos.cloud.utils.ViewUtils;
import java.text.MessageFormat;

/**
 * Settlement screen; the nested tasks below receive the callbacks of the credit card web service
 * requests and apply the results to the order kept in ApplicationSession.
 */
public class SettleActivity extends BasicActivity {

	private double ccEnterValueAmount = 0;
	public CreditCardDialog ccEnterValueDialog;
	
	private boolean bReturnHomeAfterCustomCC;
	
	private SQLDatabaseHelper databaseHelper;
	private int refererType = 0;
	
	private View curRemoveButton;
	private double enteredAmount;
	private boolean torvizoCancel = false;
	private DualKioskDetailsBean kiosk;
	private boolean bVirtualCCManual = false;
	
	
	// Payment processing services
			private class ExecuteCreditCardPaymentsTask implements WSDLServiceEvents {
				private ProgressDialog progressDialog;
				private PaymentsBean paymentBean;
				private double amountDue;
				private boolean isRemoveAction;
				private boolean isCCToken;
				private CreditCardRequest ccRequest;
				private boolean bRequiresPOSInput;
				
				public ExecuteCreditCardPaymentsTask(PaymentsBean paymentBean, double amountDue, boolean isRemoveAction, boolean isCCToken, CreditCardRequest ccRequest) {
					this.paymentBean = paymentBean;
					this.amountDue = amountDue;
					this.isRemoveAction = isRemoveAction;
					this.isCCToken = isCCToken;
					this.ccRequest = ccRequest;
					// Read once here, so a station setting changed during the request has no
					// effect on it.
					this.bRequiresPOSInput = StationConfigSession.getStationDetailsBean().getCreditCardRequiresInput();
				}
				
				public void startedRequest() {
					//Show the 'Enter value' dialog only if not using a CC token and the payment driver code is 3
					if (databaseHelper == null) {
						databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
					}
					
					if(databaseHelper.getPaymentDriverCD() == 3 && !isDestroyed() && !isCCToken && (ccEnterValueDialog == null || !ccEnterValueDialog.isShowing())) {			
						String merchantName = getString(R.string.cc_request_auth);	
						
						merchantName = MessageFormat.format(merchantName, enteredAmount);
						ccEnterValueDialog = new CreditCardDialog(SettleActivity.this,merchantName,false);
						ccEnterValueDialog.hideCancelButton();
						ccEnterValueDialog.showDialog();
					}
					
					// The spinner is shown only when the station requires POS input or a token is
					// used, and then only if there is no ccRequest or a token is used.
					if((bRequiresPOSInput  || isCCToken) && (ccRequest == null || isCCToken))
					{
						runOnUiThread(new Runnable(){
							public void run(){
								progressDialog = new PrecisionProgressDialog(SettleActivity.this);
								progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
								progressDialog.setIndeterminate(true);
								progressDialog.setCancelable(false);		
								
								String message = "";						
								if(isRemoveAction) {
									message = getString(R.string.settle_remove_processing);
								} else {
									message = getString(R.string.settle_processing_credit_card_payment);
								}
								progressDialog.setMessage(message);							
								progressDialog.show();
							}
						});
					}
					
				}
				
				public void requestFinished(String tagId, Object result) {
					// The field is cleared inside the posted runnable, so it can still be non-null
					// for the rest of this method.
					if(ccEnterValueDialog!=null&& ccEnterValueDialog.isShowing()) {
						runOnUiThread(new Runnable() {
							public void run() {
								ccEnterValueDialog.dismissDialog();
								ccEnterValueDialog = null;
							}
						});
					}
					// The return to the previous view happens before the response is read, and the
					// flag is reset on every response.
					if(bReturnHomeAfterCustomCC)
					{
						processReturnView(null);
					}
					bReturnHomeAfterCustomCC = false;
					// A cancelled terminal request without a ccRequest drops this result; the flag
					// is cleared so the next response is handled normally.
					if(torvizoCancel && ccRequest == null) {
						torvizoCancel = false;
						return;
					}
					
					CreditCardResponseBean ccResponse = (CreditCardResponseBean) result;
					
					if(ccResponse != null) {
						
						if(!ccResponse.isApproval()) {
							displayPaymentError(ccResponse.getResultMessage(), ccResponse.isAutoClose(), R.drawable.icons_creditcard);
							setTrackKeyEvents(true);
						} else {
							
							// Removal: hide the button of the removed payment; editing is offered
							// again only when no payments or credits remain and the order is not
							// third-party.
							if(ccResponse.isWasPaymentRemoved()) {								
								curRemoveButton.setVisibility(View.GONE);
								updateAmountDue();
								
								final CloudCartOrderHeaderWSBean headerBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();						
								headerBean.setUpdateTimeStamp(ccResponse.getOrderTransUpdateTimestamp());
								paymentBean.setPaymentRemoved(true);
								if(!headerBean.hasPaymentsOrCredits() && !headerBean.isThirdPartyOrder()) {
									SettleActivity.this.findViewById(R.id.settle_edit).setVisibility(View.VISIBLE);
								} else {
									SettleActivity.this.findViewById(R.id.settle_edit).setVisibility(View.GONE);
								}
								ViewUtils.displayLongToast(SettleActivity.this, getString(R.string.settle_cc_remove), 3000);								
								
								
							} else {
								
								final StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
								final CloudCartOrderHeaderWSBean headerBean = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
								
								if(databaseHelper == null) {
									databaseHelper = SQLDatabaseHelper.getHelper(getApplicationContext());
								}
								
								//Calculate for cases where the total payment amount is greater than the order amount.
								double difference = MobileUtils.roundTwoDecimals(ccResponse.getApprovedPaymentAmount()) - MobileUtils.roundTwoDecimals(amountDue);
								// Both amounts are rounded to cents first, and the tolerance
								// absorbs floating error. Approved 25.00 against due 25.00 settles
								// the order; approved 24.99 gives -0.01 and takes the partial
								// branch. A positive difference is passed on to the change-due
								// dialog.
								if(difference >= -0.004) 
								{							
									paymentBean.setCcGratuity(ccResponse.getApprovedGratuityAmount());// this one if it's an auto-calculated gratuity
									// A tip entered by the user replaces the auto-calculated one
									// and is written back into ccResponse, so later steps that
									// read ccResponse, such as receipt printing, see the entered
									// amount.
									if(ccRequest != null && ccRequest.gratuityAmount > 0)// this one if the user entered a custom gratuity
									{
										ccResponse.setApprovedGratuityAmount(ccRequest.gratuityAmount);
										paymentBean.setCcGratuity(ccRequest.gratuityAmount);
									}
									paymentBean.setCCPartialAP(ccResponse.isPartialAP());
									paymentBean.setCcLast4Digits(ccResponse.getCcLast4Digits());
									paymentBean.setCcTransCode(ccResponse.getTranscode());
									paymentBean.setOrderTransUpdateTimestamp(ccResponse.getOrderTransUpdateTimestamp());
									paymentBean.setPaymentOccurCD(ccResponse.getPaymentOccurCD());
									paymentBean.setPaymentTypeDescr(ccResponse.getCardInfoString());
									paymentBean.setPaymentAmount(ccResponse.getApprovedPaymentAmount());
									paymentBean.setPaymentTypeCD(3);
									paymentBean.setOrderTranscode(headerBean.getTransCode());
									paymentBean.setCreditCardPayment(true);
									paymentBean.setCcTransCode(ccResponse.getTranscode());
									paymentBean.setCardHolderName(ccResponse.getCardHolderName());
									
									
									headerBean.addPayment(paymentBean);
									
									final CloudEmployeeBean empBean = ApplicationSession.getInstance().getLoggedInEmployee();
		
									// Only this branch marks the order settled; a partial approval
									// leaves it open.
									headerBean.setOrderSettled(true);
									headerBean.setSettleStationName(stationDetailsBean.getStationName());
									headerBean.setSettleEmployeeName(empBean.getEmpName());
									headerBean.setSettleDateAsLong(ccResponse.getOrderTransUpdateTimestamp());
									headerBean.setUpdateTimeStamp(ccResponse.getOrderTransUpdateTimestamp());
									
									// Persisted before printing and signature capture, so the
									// settled state is kept even if those steps fail or the
									// activity finishes.
									ApplicationSession.getInstance().persistToFileSystem();
									
									boolean bAutoPrinted = false;
									
									if(databaseHelper.getPaymentDriverCD()!=-10)
									{									
									 bAutoPrinted = com.calnono.pos.cloud.print.PrinterUtility.processAutoPrintRequest(headerBean, ccResponse,SettleActivity.this);
									}
									// The card receipt is printed only when auto print did not
									// print, the driver code is not -10, no on-screen signature is
									// taken and the station auto-prints receipts. Print errors are
									// only logged, so settlement goes on.
									if (!bAutoPrinted && databaseHelper.getPaymentDriverCD()!=-10 && !stationDetailsBean.getCreditCardScreenSignature() && stationDetailsBean.ccAutoPrintReceipt) {
										try {
											com.calnono.pos.cloud.print.PrinterUtility.printCreditCardReceipt(headerBean, ccResponse, SettleActivity.this, 1);
										} catch (Exception e) {
											// auto settlement print error triggered
											e.printStackTrace();
										}
									}			
													
									//If the Pax credit card signature flag is set the start Pax signature activity.
									if (!bAutoPrinted && stationDetailsBean.ccPromptForSignature && MobileUtils.getDeviceType() == MobileUtils.DEVICE_TYPE_PAXMOBILE){
										ApplicationSession.getInstance().persistToFileSystem();
										startActivity(new Intent(SettleActivity.this, CreditCardSignatureActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("paymentbean",paymentBean));
										overridePendingTransition(R.anim.pull_up_from_bottom, R.anim.fadeout_anim_slow);
										// finish and return skip the progress dismissal at the end
										// of this method.
										finish();
										return;
									}else if(!bAutoPrinted && stationDetailsBean.ccPromptForSignature && ((OEZCloudPOSApplication)getApplicationContext()).isPresentationServiceAvailable()) {
										ApplicationSession.getInstance().persistToFileSystem();
										getSignatureFromSecondaryScreen(paymentBean);
									} else if(stationDetailsBean.ccPromptForSignature && MobileUtils.getDeviceType() != MobileUtils.DEVICE_TYPE_PAXMOBILE && !((OEZCloudPOSApplication)getApplicationContext()).isPresentationServiceAvailable()) {	
										if(headerBean.getOrderType() == 3 || headerBean.getOrderType() == 1) {
											// capture signature if station supports
											getSignatureForSingleScreen(paymentBean, ccResponse);
										} else {
											ChangeDueDialog changeDueDialog = new ChangeDueDialog(SettleActivity.this, headerBean, difference, true);
											changeDueDialog.setRefererType(refererType);
											changeDueDialog.showTimedDialog(30);
										}
									} else {
										ChangeDueDialog changeDueDialog = new ChangeDueDialog(SettleActivity.this, headerBean, difference, true);
										changeDueDialog.setRefererType(refererType);
										changeDueDialog.showTimedDialog(30);
									}
								}
								else 
								{											
									
									// Partial approval: print the approved part and show the
									// result message for 15 seconds. The approved amount is still
									// recorded below, and the remaining due is recomputed.
									if(ccResponse.isPartialAP())
									{
										//try to print the partial receipt card part....										
										if(databaseHelper.getPaymentDriverCD()!=-10){
											try {
												com.calnono.pos.cloud.print.PrinterUtility.printCreditCardReceipt(headerBean, ccResponse, SettleActivity.this, 1);
											} catch (Exception e) {
												// auto settlement print error triggered
												e.printStackTrace();
											}
										}						
										
										GenericCustomDialogKiosk dlg = new GenericCustomDialogKiosk(SettleActivity.this, ccResponse.getResultMessage());
										dlg.setCallback(new DialogCallbackInterface() {
											
											@Override
											public void requestComplete(String result) {
												setTrackKeyEvents(true);
												ccEnterValueAmount = 0;
												ccEnterValueDialog = null;												
											}
											
											@Override
											public void requestComplete(double result) 
											{
												setTrackKeyEvents(true);
												ccEnterValueAmount = 0;
										        ccEnterValueDialog = null;
											}
										});
										dlg.setTitle(getString(R.string.notification));
										dlg.setDialogHeight(200);
										dlg.hideActionButtons();
										dlg.showTimedDialog(15);
									}
																
									headerBean.setUpdateTimeStamp(ccResponse.getOrderTransUpdateTimestamp());
									
									paymentBean.setCcGratuity(ccResponse.getApprovedGratuityAmount());
									paymentBean.setCCPartialAP(ccResponse.isPartialAP());
									paymentBean.setCcLast4Digits(ccResponse.getCcLast4Digits());
									paymentBean.setCcTransCode(ccResponse.getTranscode());
									paymentBean.setOrderTransUpdateTimestamp(ccResponse.getOrderTransUpdateTimestamp());
									paymentBean.setPaymentOccurCD(ccResponse.getPaymentOccurCD());
									paymentBean.setPaymentTypeDescr(ccResponse.getCardInfoString());
									paymentBean.setPaymentAmount(ccResponse.getApprovedPaymentAmount());
									paymentBean.setPaymentTypeCD(3);
									paymentBean.setOrderTranscode(headerBean.getTransCode());
									paymentBean.setCreditCardPayment(true);
									paymentBean.setCcTransCode(ccResponse.getTranscode());
									paymentBean.setCardHolderName(ccResponse.getCardHolderName());
									
									//Simply add the sub total paid as a payment element
									addPayment(paymentBean);								
									
									headerBean.addPayment(paymentBean);
									ApplicationSession.getInstance().persistToFileSystem();
									
									if(databaseHelper.getPaymentDriverCD()!=-10) {
											if(!stationDetailsBean.getCreditCardScreenSignature() && stationDetailsBean.ccAutoPrintReceipt) {
												try {
													com.calnono.pos.cloud.print.PrinterUtility.printCreditCardReceipt(headerBean, ccResponse, SettleActivity.this, 1);
												} catch (Exception e) {
													// auto settlement print error triggered
													e.printStackTrace();
												}
											} 
									}
									
									updateAmountDue();
								}
							}
						}
						
					}
					
					// The dismissal is skipped once the activity is destroyed, and dismiss errors
					// are ignored.
					if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
						runOnUiThread(new Runnable() {
							public void run() {
								try {
									progressDialog.dismiss();
								} catch (Exception e) {}
							}
						});
					}
				}
				
				/**
				 * All cleanup runs on the UI thread, then the screen returns to its previous view
				 * and shows the generic error.
				 */
				public void finishedWithException(final Exception e) {
					runOnUiThread(new Runnable() {
						public void run() {
							if(ccEnterValueDialog!=null&& ccEnterValueDialog.isShowing()) {
								ccEnterValueDialog.dismissDialog();
								ccEnterValueDialog = null;
							}
							
							processReturnView(null);
							if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
								try {
									progressDialog.dismiss();
								} catch (Exception ex) {}
							}
							displayErrorMessage(null, false);
						}
					});
					
				}
				/**
				 * Runs without runOnUiThread, unlike the other cleanup paths.
				 */
				public void endedRequest() {
					if(ccEnterValueDialog!=null&& ccEnterValueDialog.isShowing()) {
						ccEnterValueDialog.dismissDialog();
						ccEnterValueDialog = null;
					}
					if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
						try {
							progressDialog.dismiss();
						} catch (Exception ex) {}
					}
				}
				
			}
		
		/**
		 * Pre-check run before a terminal charge; on approval it starts the terminal request with
		 * the token and expiration date it returned.
		 */
		private class ExecutePreCheckCreditCardTask implements WSDLServiceEvents {
			private ProgressDialog progressDialog;
			private PaymentsBean paymentBean;
			private double currentDue;
			private CreditCardRequest ccRequest; 
			public ExecutePreCheckCreditCardTask(PaymentsBean paymentBean, double currentDue, boolean isCCToken,CreditCardRequest ccRequest) {
				this.paymentBean = paymentBean;
				this.ccRequest = ccRequest;
				this.currentDue = currentDue;
			}			
			
			public void startedRequest() {				
				// The lookup spinner is shown only when a token with a positive id is present;
				// requestFinished uses the same test to dismiss it.
				if (ccRequest.isCCTokenPresent() && ccRequest.ccTokenID>0l) {
					progressDialog = new PrecisionProgressDialog(SettleActivity.this);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setIndeterminate(true);
					progressDialog.setCancelable(false);						
					progressDialog.setMessage(getString(R.string.settle_order_lookup));
					progressDialog.show();
				}
			}
			
			public void requestFinished(String tagId, Object result) {
				// Key tracking is re-enabled on every response, including a null one.
				setTrackKeyEvents(true);
				
				if (ccRequest.isCCTokenPresent() && ccRequest.ccTokenID>0l){
					runOnUiThread(new Runnable() {
						public void run() {
							if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
								try {
									progressDialog.dismiss();
								} catch (Exception e) {}
							}
						}
					});
	        	}
				if(bReturnHomeAfterCustomCC)
				{
					processReturnView(null);
				}
				bReturnHomeAfterCustomCC = false;
				CreditCardResponseBean ccResponse = (CreditCardResponseBean) result;
				
				if(ccResponse != null) {						
					if(!ccResponse.isApproval()){
						displayPaymentError(ccResponse.getResultMessage(), ccResponse.isAutoClose(), R.drawable.icons_creditcard);
					} else {
						// The new order timestamp is stored and persisted before the cancel check,
						// so a cancelled request still keeps the server's timestamp.
						ApplicationSession.getInstance().getCloudCartOrderHeaderBean().setUpdateTimeStamp(ccResponse.getOrderTransUpdateTimestamp());
						ccRequest.setOrderUpdateTimeStamp(ccResponse.getOrderTransUpdateTimestamp());
						ApplicationSession.getInstance().persistToFileSystem();
						
						if(torvizoCancel) {
							torvizoCancel = false;
							return;
						}

						try 
						{
							// Any exception from starting the terminal request is shown with the
							// pre-check's result message.
							processCreditCardTerminalRequestAsync(paymentBean, currentDue, ccRequest, ccResponse.clientTermCCToken, ccResponse.expDate);
						} catch (Exception e) 
						{
							displayPaymentError(ccResponse.getResultMessage(), ccResponse.isAutoClose(), R.drawable.icons_creditcard);
							e.printStackTrace();
						}
					}
					
				}
			}
			
			public void finishedWithException(final Exception e) {
				runOnUiThread(new Runnable() {
					public void run() {
						if(ccEnterValueDialog!=null&& ccEnterValueDialog.isShowing()) {
							ccEnterValueDialog.dismissDialog();
							ccEnterValueDialog = null;
						}
						
						processReturnView(null);
						if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
							try {
								progressDialog.dismiss();
							} catch (Exception ex) {}
						}
						displayErrorMessage(null, false);
					}
				});
				
			}
			public void endedRequest() {
				if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()) {
					try {
						progressDialog.dismiss();
					} catch (Exception ex) {}
				}
			}			
		}
	
	
}
