package com.calnono.pos.handheld;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;
import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.model.DualKioskDetailsBean;
import com.calnono.pos.cloud.print.PrinterUtility;
import com.calnono.pos.cloud.services.CloudHouseAccountActivityBean;
import com.calnono.pos.cloud.services.CloudHouseAccountBean;
import com.calnono.pos.cloud.services.CloudHouseAccountResponseBean;
import com.calnono.pos.cloud.services.CreditCardRequest;
import com.calnono.pos.cloud.services.CreditCardResponseBean;
import com.calnono.pos.cloud.services.VectorCloudHouseAccountBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.utils.ChangeDueDialog;
import com.calnono.pos.cloud.utils.DialogCallbackInterface;
import com.calnono.pos.cloud.utils.GenericCustomDialogKiosk;
import com.calnono.pos.cloud.utils.GenericListViewDialog;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.SecurityCallbackInterface;
import com.calnono.pos.cloud.utils.SecurityRequestResultBean;
import com.calnono.pos.cloud.utils.SecurityUtils;
import com.calnono.pos.cloud.utils.ViewUtils;
import com.calnono.pos.customviews.HouseAccountDialogListViewAdapter;
import java.text.MessageFormat;
import java.util.Timer;
import java.util.TimerTask;

public class SettleActivity extends BasicActivity{
	private String houseAcctName;
	private CloudHouseAccountBean houseAccountBean;
	private String houseAcctID;
	private DualKioskDetailsBean kiosk;

	
	private class LookupHouseAccountTask implements WSDLServiceEvents{
		private ProgressDialog progressDialog;
		private boolean timedOut = false;

		@Override
		public void startedRequest() {
			// suspend the auto logout while the request runs
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(true);
			// show a progress dialog while the lookup runs
			progressDialog = new PrecisionProgressDialog(SettleActivity.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage(getString(R.string.house_acct_lookup_progress));
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();
			// Now set up a timer task to see if we have timed out waiting for this transaction
			Timer t = new Timer();
			// The timer fires once after 20000 ms and then cancels itself, so the repeat period
			// never takes effect. If the dialog is still showing at that point, the lookup counts
			// as timed out.
			t.schedule(new TimerTask() {
				@Override
				public void run() {
					if(LookupHouseAccountTask.this != null && 
							LookupHouseAccountTask.this.progressDialog != null && 
							LookupHouseAccountTask.this.progressDialog.isShowing()){
						// Create a runnable that will display the timeout error when executed
						Runnable toaster = new Runnable() {
							public void run() {
								// The flag is set on the UI thread before the error is shown. A
								// late requestFinished, finishedWithException or endedRequest then
								// skips its own dialog handling, so the user never sees a result
								// after the timeout error.
								LookupHouseAccountTask.this.timedOut = true;
								if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()){
									try{
										progressDialog.dismiss();
									}catch(Exception ex){
										//ignore here
									}
								}
								String errorMessage = getString(R.string.timeout_connection_error);
								displayErrorMessage(errorMessage, true);
								
							}
						};
						// show the timeout error on the UI thread
						runOnUiThread(toaster);
					}
					// kill the timer so the error is shown only once
					this.cancel();
				}			
			}, 20000, 20000);	
		}

		@Override
		public void requestFinished(String methodName, Object result) {
			// A response that arrives after the timeout is dropped completely, even a successful
			// one. Only key tracking is re-enabled below.
			if(!timedOut){
				if(!isDestroyed() && progressDialog.isShowing()){
					try{
						progressDialog.dismiss();
					}catch(Exception ex){
						//ignore this.
					}
				}
				final CloudHouseAccountResponseBean houseAccountResponseBean = (CloudHouseAccountResponseBean)result;
				// If we get here, then we know that we have successfully connected
				// Check and see if our request is valid
				if(houseAccountResponseBean == null){
					setTrackKeyEvents(true);
					displayErrorMessage(null, true);
					return;
				}
				if(houseAccountResponseBean.success == false){
				    setTrackKeyEvents(true);
				    displayErrorMessage(houseAccountResponseBean.resultMessage, false);
					return;
				}
				// check and see if we retrieved any house accounts for the lookup.
				if(houseAccountResponseBean.houseAccountBeans == null || houseAccountResponseBean.houseAccountBeans.size() == 0){
					setTrackKeyEvents(true);
					displayErrorMessage(getString(R.string.settle_house_no_accounts), false);
					return;
				}

				/////////////////////////////////////////////////////////////////////////////////////////////////////////
				// If we are here, then there are some house accounts so display them in a dialog for selection
				/////////////////////////////////////////////////////////////////////////////////////////////////////////
				GenericListViewDialog houseAcctSelDialog = new GenericListViewDialog(SettleActivity.this, getString(R.string.settle_choose_houseacct));
				// This is the same vector that is given to the adapter. It is final so the click
				// listener can read it and later clear it.
				final VectorCloudHouseAccountBean listObjects = houseAccountResponseBean.houseAccountBeans;

				HouseAccountDialogListViewAdapter adapter = new HouseAccountDialogListViewAdapter(SettleActivity.this, houseAccountResponseBean.houseAccountBeans);
				houseAcctSelDialog.setListViewAdapter(adapter);
				houseAcctSelDialog.setListViewOnClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
						// get the houseAccountBean
						houseAccountBean = (CloudHouseAccountBean)listObjects.get(position);
						// check to see if the house account is open - if not we should not be doing a purchase on it
						if(houseAccountBean.isOpen == false){
							// display an error message saying we need to respond to this person
							GenericCustomDialogKiosk inactiveErrorDialog = new GenericCustomDialogKiosk(SettleActivity.this, getString(R.string.house_acct_purch_inactive_error), false);
							inactiveErrorDialog.showErrorIcon();
							inactiveErrorDialog.setTitle(getString(R.string.notification));
							inactiveErrorDialog.show();
							return;
						}

						/////////////////////////////////////////////////////////////
						// check if the account is past due
						/////////////////////////////////////////////////////////////
						if(houseAccountBean.isPastDue == true){
				            // The pattern gets the current due amount as argument 0 and the
				            // formatted due date as argument 1.
				            String pastDueMessage = MessageFormat.format(getString(R.string.settle_house_pastdue), houseAccountBean.currentDue, ViewUtils.getEeemmddyyDateFormat(houseAccountBean.getDueDate()));
							GenericCustomDialogKiosk pastDueDialog = new GenericCustomDialogKiosk(SettleActivity.this, pastDueMessage, true, true, null, null);
							pastDueDialog.setTitle(getString(R.string.confirmation));
							pastDueDialog.setCustomIcon(R.drawable.icons_error);
							pastDueDialog.setCallback(new DialogCallbackInterface(){
								public void requestComplete(String buttonLabelPressed) {
									// NO OP...required by interface
								}

								public void requestComplete(double enteredAmount) {
									// A positive amount is how this dialog reports that the user
									// confirmed. Zero or less means the charge is abandoned.
									if(enteredAmount > 0){
										// user chose ok to proceed with the charge
										SecurityUtils.isEmployeeAuthorized(SettleActivity.this, 187, new SecurityCallbackInterface(){

											public void finishedExecution(SecurityRequestResultBean result) {
												if(result.isSuccess()){
													processHouseCharge();
												}else if(!result.getCancelled()){
													// if scan was cancelled then we don't need to display an error message
													// otherwise display an error message because something else went wrong
													SecurityUtils.displayErrorMessage(SettleActivity.this, result.getReturnCode());
												}
											}

										});	
									}
								}
							});
							pastDueDialog.showTimedDialog(30);
						}
						/////////////////////////////////////////////////////////////
						// else see if we need to check LD
						/////////////////////////////////////////////////////////////
						else{
							/////////////////////////////////////////////////////////////
							// check if the house account has reached its credit limit
							/////////////////////////////////////////////////////////////
							double availableCredit = houseAccountBean.creditLine - houseAccountBean.balance;
							if(availableCredit <= 0){	// if we are up to or past the credit limit then we are out of credit
								// if we can't continue then we need a message displayed accordingly
								// build the dialog here
				                GenericCustomDialogKiosk outOfCreditDialog = new GenericCustomDialogKiosk(SettleActivity.this, getString(R.string.settle_house_no_credit), true);
				                outOfCreditDialog.setTitle(getString(R.string.notification));
				                outOfCreditDialog.setCustomIcon(R.drawable.icons_error);
				                outOfCreditDialog.showTimedDialog(30);
				                // The selection is cleared so a refused account does not stay set
				                // as the current house account.
				                houseAccountBean = null;
							}
							/////////////////////////////////////////////////////////////
							// else continue on with the request
							/////////////////////////////////////////////////////////////
							else{
								// add the charge on with a request for the LD
								SecurityUtils.isEmployeeAuthorized(SettleActivity.this, 186, new SecurityCallbackInterface(){

									public void finishedExecution(SecurityRequestResultBean result) {
										if(result.isSuccess()){
											processHouseCharge();
										}else if(!result.getCancelled()){
											// if cancelled then ignore otherwise display an error message
											SecurityUtils.displayErrorMessage(SettleActivity.this, result.getReturnCode());
										}
									}

								});
							}
						}
						// Runs right after either branch has started its dialog or authorization,
						// which do not need the selection list. The only early return is for
						// inactive accounts.
						houseAcctSelDialog.dismissDialog();
						listObjects.clear();
					}
				});
				houseAcctSelDialog.showDialog();
			}
			// Runs whether or not the lookup timed out, so key input is never left disabled.
			setTrackKeyEvents(true);
		}

		@Override
		public void finishedWithException(Exception ex) {
			if(!timedOut){
				if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()){
					try{
						progressDialog.dismiss();
					}catch(Exception e1){
						// ignore this.
					}
				}
				String errorMessage = null;
				// Only a "failed to connect" message is turned into the timeout text. Any other
				// exception passes null to displayErrorMessage.
				if(ex.getMessage() != null && ex.getMessage().contains("failed to connect")){
					errorMessage = getString(R.string.timeout_connection_error); 
				}

				displayErrorMessage(errorMessage, true);
				setTrackKeyEvents(true);
			}
		}

		@Override
		public void endedRequest() {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
			if(!timedOut){
				setTrackKeyEvents(true);
				if(!isDestroyed() && progressDialog != null && progressDialog.isShowing()){
					try{
						progressDialog.dismiss();
					}catch(Exception ex){
						//ignore
					}
				}
			}
		}

	}
	
	/**
	 * Runs the prevalidation step for a house account card payment. Only after the server accepts
	 * it does it hand the same activity bean and card request on to the card terminal request.
	 */
	private class ExecuteHousePreActivationCCPaymentsTask implements WSDLServiceEvents{
		private ProgressDialog progressDialog;
		private CloudHouseAccountActivityBean houseAccountActivityBean;
		private CreditCardRequest ccRequest;

		public ExecuteHousePreActivationCCPaymentsTask(CloudHouseAccountActivityBean houseAccountActivityBean, CreditCardRequest ccRequest){
			this.houseAccountActivityBean = houseAccountActivityBean;
			this.ccRequest = ccRequest;
		}
		
		@Override
		public void endedRequest() {
			// NO OP
		}

		@Override
		public void finishedWithException(Exception ex) {
			// The dismiss is posted to the UI thread. The try only guards the posting, not the
			// dismiss itself.
			if(!isDestroyed() && progressDialog.isShowing()){
				try {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							progressDialog.dismiss();
						}
					});
				} catch (Exception e1) {
					//ignore
				}
			}
			displayErrorMessage(null, false);
		}

		@Override
		public void requestFinished(String methodName, Object result) {
			if(!isDestroyed() && progressDialog.isShowing()){
				try {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							progressDialog.dismiss();
						}
					});
				} catch (Exception e1) {
					// ignore
				}
			}
			// A null result and a failed result both show the payment error with the card icon,
			// and neither goes on to the card terminal.
			CloudHouseAccountBean houseAccountBean = (CloudHouseAccountBean)result;
			if(houseAccountBean == null){
				displayPaymentError(null, false, R.drawable.icons_creditcard);
				return;
			}
			if(houseAccountBean.success == false){
				displayPaymentError(houseAccountBean.resultMessage, false, R.drawable.icons_creditcard);
				return;
			}
			// If we are here, then the prevalidate transaction succeeded so now we can exec the pre-activation transaction
			try{
				// Any exception from starting the terminal request is shown as a generic payment
				// error instead of being thrown.
				processCreditCardTerminalHouseRequestAsync(houseAccountActivityBean, ccRequest);
			}catch(Exception ex){
				displayPaymentError(null, false, R.drawable.icons_creditcard);
			}
		}

		@Override
		public void startedRequest() {
			// display the progress dialog 
			runOnUiThread(new Runnable() {
				public void run() {
					progressDialog = new PrecisionProgressDialog(SettleActivity.this);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	                progressDialog.setIndeterminate(true);
	                progressDialog.setCancelable(false);
	                progressDialog.setMessage(getString(R.string.settle_prevalidation));
	                progressDialog.show();
				}
			});
		}

	}
	
	/**
	 * Applies one charge or payment to a house account. It then prints a receipt and shows the
	 * change due. activityType picks the progress text and the receipt details: 50 cash, 100
	 * check, 500 credit card, anything else generic.
	 */
	private class HouseAccountActivityTask implements WSDLServiceEvents{
		private ProgressDialog progressDialog;
		private boolean timedOut = false;
		private int activityType = 0;
		private CloudHouseAccountActivityBean activityBean;
		private double paymentAmount;
		private double currentDue;
		
		/**
		 * Construct an activity task
		 * 
		 * @param activityType An int value that defines whether we are charging or paying off the house account
		 * @param activityBean A pre-populated bean that details the information required to either add a charge or a payment to the house account.
		 */
		public HouseAccountActivityTask(int activityType, CloudHouseAccountActivityBean activityBean, double paymentAmount, double currentDue){
			this.activityType = activityType;
			this.activityBean = activityBean;
			this.paymentAmount = paymentAmount;
			this.currentDue = currentDue;
		}
		
		@Override
		public void startedRequest() {
			// suspend the auto logout while the request runs
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(true);
			// show a progress dialog while the request runs
			setTrackKeyEvents(false);
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					progressDialog = new PrecisionProgressDialog(SettleActivity.this);
					progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					if(activityType == 50){ // cash payment
						progressDialog.setMessage(getString(R.string.house_acct_payment_cash_progress));
					}else if(activityType == 100){ // check payment
						progressDialog.setMessage(getString(R.string.house_acct_payment_check_progress));
					}else if(activityType == 500){ // credit card payment
						progressDialog.setMessage(getString(R.string.house_acct_payment_cc_progress2));
						
					}else {
						progressDialog.setMessage(getString(R.string.house_acct_activity_task));
					}
					progressDialog.setIndeterminate(true);
					progressDialog.setCancelable(false);
					progressDialog.show();
				}
			});
			// Now set up a timer task to see if we have timed out waiting for this transaction
			Timer t = new Timer();
			// Same single-shot 20000 ms timeout as the lookup. Once it fires, later results are
			// ignored.
			t.schedule(new TimerTask() {
				@Override
				public void run() {
					if(HouseAccountActivityTask.this != null && 
							HouseAccountActivityTask.this.progressDialog != null && 
							HouseAccountActivityTask.this.progressDialog.isShowing()){
						// Create a runnable that will display the timeout error when executed
						Runnable toaster = new Runnable() {
							public void run() {
								HouseAccountActivityTask.this.timedOut = true;
								if(!isDestroyed() && HouseAccountActivityTask.this.progressDialog != null && HouseAccountActivityTask.this.progressDialog.isShowing()){
									try{
										HouseAccountActivityTask.this.progressDialog.dismiss();
									}catch(Exception ex){
										//ignore here
									}
								}
								String errorMessage = getString(R.string.timeout_connection_error);
								displayErrorMessage(errorMessage, true);
								
							}
						};
						// show the timeout error on the UI thread
						runOnUiThread(toaster);
					}
					// kill the timer so the error is shown only once
					this.cancel();
				}			
			}, 20000, 20000);	
		}

		@Override
		public void requestFinished(String methodName, Object result) {
			if(!this.timedOut){
				if(!isDestroyed() && this.progressDialog.isShowing()){
					try{
						this.progressDialog.dismiss();
					}catch(Exception ex){
						// ignore here
					}
				}
				// Both failure paths return before any receipt is printed or change is shown.
				CloudHouseAccountBean houseAccountBean = (CloudHouseAccountBean)result;
				if(houseAccountBean == null){
					displayErrorMessage(null, true);
					setTrackKeyEvents(true);
					return;
				}
				if(houseAccountBean.success == false){
					displayErrorMessage(houseAccountBean.resultMessage, false);
					setTrackKeyEvents(true);
					return;
				}

				// if we are here, then we succeeded in doing whatever we tried to do
				if(activityType == 500){ // credit card payment
					CreditCardResponseBean creditCardResponseBean = houseAccountBean.creditCardResponseBean;
					PrinterUtility.printHousePaymentReceipt(activityBean.cashierName, String.valueOf(creditCardResponseBean.getPaymentOccurCD()), creditCardResponseBean.getCcLast4Digits(), creditCardResponseBean.getCardHolderName(), creditCardResponseBean.getCardDescription(), activityBean.houseAcctPayment, houseAcctName, houseAcctID, SettleActivity.this, 1);
				}else{
					PrinterUtility.printHousePaymentReceipt(activityBean.cashierName, null, null, null, null, activityBean.houseAcctPayment, houseAcctName, houseAcctID, SettleActivity.this, 1);
				}
				
				
				///////////////////////////////
				// handle displaying the change / credit due for the payment on house account
				double changeDue = paymentAmount - currentDue;
				if(changeDue < 0){	// no negative change / credit due
					changeDue = 0;
				}
				int timeout = 30;
				ChangeDueDialog cashBox = new ChangeDueDialog(SettleActivity.this, null, changeDue, false);
				cashBox.setRefererType(-1);
				cashBox.showTimedDialog(timeout);
				// Any amount reported back by the change dialog closes this activity.
				cashBox.setCallback(new DialogCallbackInterface(){
					public void requestComplete(double enteredAmount) {
						finish();
					}
					public void requestComplete(String buttonLabelPressed) {
						// NO OP
					}
				});
				ViewUtils.displayLongToast(SettleActivity.this, getString(R.string.house_acct_payment_payment_applied), 1000);	
				
				setTrackKeyEvents(true);
			}
		}

		@Override
		public void finishedWithException(Exception ex) {
			if(!this.timedOut){
				if(!isDestroyed() && this.progressDialog != null && this.progressDialog.isShowing()){
					try{
						this.progressDialog.dismiss();
					}catch(Exception e1){
						// ignore
					}
				}
				String errorMessage = null;
				if(ex.getMessage() != null && ex.getMessage().contains("failed to connect")){
					errorMessage = getString(R.string.timeout_connection_error);
				}

				displayErrorMessage(errorMessage, false);
			}
			// Unlike the lookup task, key tracking is re-enabled here even when the request has
			// already timed out.
			setTrackKeyEvents(true);

		}

		@Override
		public void endedRequest() {
			((OEZCloudPOSApplication)getApplicationContext()).suspendAutoLogout(false);
			if(!this.timedOut){
				if(!isDestroyed() && this.progressDialog != null && this.progressDialog.isShowing()){
					try{
						this.progressDialog.dismiss();
					}catch(Exception e1){
						// ignore
					}
				}
				
			}
			// Runs on every path, so key input comes back however the request ended.
			setTrackKeyEvents(true);
		}

	}
}
