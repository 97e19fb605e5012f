package com.calnono.pos.handheld;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;
import com.calnono.pos.cloud.application.OEZCloudPOSApplication;
import com.calnono.pos.cloud.model.DualKioskDetailsBean;
import com.calnono.pos.cloud.model.StationDetailsBean;
import com.calnono.pos.cloud.print.PrinterUtility;
import com.calnono.pos.cloud.services.CloudCartOrderHeaderWSBean;
import com.calnono.pos.cloud.services.CloudEmployeeBean;
import com.calnono.pos.cloud.services.CloudGiftCardRedemptionBean;
import com.calnono.pos.cloud.services.CreditCardAdjustmentResponseBean;
import com.calnono.pos.cloud.services.CreditCardRequest;
import com.calnono.pos.cloud.services.GenericBooleanResultWSBean;
import com.calnono.pos.cloud.services.GiftCardActivationBulkRequest;
import com.calnono.pos.cloud.services.GiftCardActivationResponse;
import com.calnono.pos.cloud.services.PaymentsBean;
import com.calnono.pos.cloud.services.PaymentsResultBean;
import com.calnono.pos.cloud.services.WSDLServiceEvents;
import com.calnono.pos.cloud.utils.ApplicationSession;
import com.calnono.pos.cloud.utils.ChangeDueDialog;
import com.calnono.pos.cloud.utils.CreditCardDialog;
import com.calnono.pos.cloud.utils.MobileUtils;
import com.calnono.pos.cloud.utils.PrecisionProgressDialog;
import com.calnono.pos.cloud.utils.StationConfigSession;
import java.text.MessageFormat;

/**
 * UI class responsible for handling the settlement phase of a sale
 * 
 */
public class SettleActivity extends BasicActivity {
	
	private TextView tvCashAmount;
	private TextView tvGiftAmount;
	
	public CreditCardDialog ccEnterValueDialog;
	private DualKioskDetailsBean kiosk;
	
	private int orderType;
	/**
	 * When above zero, cash payments are recorded at this amount and change is worked out against
	 * it.
	 */
	private double dSplitBalanceAmount;
	
	private boolean isHousePayment;
	private boolean isStaffBank;

	private View curRemoveButton;
	
	private int refererType = 0;
	/**
	 * Set when a card terminal request is cancelled. The next pre-activation result is then
	 * dropped.
	 */
	private boolean torvizoCancel = false;
	
	private boolean isGiftCardActivationSale;
	
	private boolean isCustomSplit = false;
	
	/**
	 * Callbacks for adding a cash, check or house account payment, or for removing a payment when
	 * isRemoveAction is set. amountDue is the base for change. cashPaymentAmount is the cash
	 * handed over, used only when the order carries a surcharge.
	 */
	private class ExecutePaymentsTask implements WSDLServiceEvents {
		
		private ProgressDialog progressDialog;
		private PaymentsBean paymentBean;
		private boolean isRemoveAction;
		private double amountDue;
		private double cashPaymentAmount;
		
		public ExecutePaymentsTask(PaymentsBean paymentBean, double amountDue, double cashPaymentAmount, boolean isRemoveAction) {
			
			this.paymentBean = paymentBean;
			this.amountDue = amountDue;
			this.cashPaymentAmount = cashPaymentAmount;
			this.isRemoveAction = isRemoveAction;
		}
		
		@Override
		public void startedRequest() {			
			
			progressDialog = new PrecisionProgressDialog(SettleActivity.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			String message = null;
			if(isRemoveAction) {
				
				message = getString(R.string.settle_remove_processing);
			}
			else {
				
				// A payment type other than 1, 2 or 6 leaves the message null.
				if(paymentBean.getPaymentTypeCD() == 1) { // Cash
					
					message = getString(R.string.settle_processing_cash);
				}
				else if(paymentBean.getPaymentTypeCD() == 2) { // Check
					
					message = getString(R.string.settle_processing_check);
				}
				else if(paymentBean.getPaymentTypeCD() == 6) { // House account charge
					
					message = getString(R.string.settle_processing_ha_charge);
				}
			}
			progressDialog.setMessage(message);
			progressDialog.show();
		}
		
		@Override
		public void requestFinished(String requestIdentifier, Object result) {
			
			PaymentsResultBean pRsl = (PaymentsResultBean)result;
			
			if(pRsl != null && !pRsl.isSuccess()) {
				
				displayErrorMessage(pRsl.getResultMessage(), pRsl.isAutoClose(), R.drawable.icons_error);
			}
			else if(pRsl != null) {
				
				if(isRemoveAction) {
					
					curRemoveButton.setVisibility(View.GONE);
					
					CloudCartOrderHeaderWSBean orderHeader = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
					orderHeader.setUpdateTimeStamp(pRsl.getOrderTransUpdateTimestamp());
					paymentBean.setPaymentRemoved(true);
					
					// Adjust cashDiscount in order header
					double cashDiscount = orderHeader.getCCCashDiscount() - paymentBean.getCcCashDiscount();
					if(cashDiscount < 0) {
						
						cashDiscount = 0;
					}
					orderHeader.setCCCashDiscount(cashDiscount); // Reduce the discount
					
					updateAmountDue();
					
					// Each order type is matched to its kiosk flag: 2 with delivery, 3 with
					// dine-in, 1 with takeout. Other order types never update the presentation.
					boolean pSettle = false;
					if(orderType == 2 && kiosk.enableSettleDelivery) {
						
						pSettle = true;
					}
					else if(orderType == 3 && kiosk.enableSettleDineIn) {
						
						pSettle = true;
					}
					else if(orderType == 1 && kiosk.enableSettleTakeout) {
						
						pSettle = true;
					}
					// Gift card activation sales and house payments never update the presentation,
					// even when the kiosk flag is on.
					if(pSettle && !isGiftCardActivationSale && !isHousePayment) {
						
						try {
							((OEZCloudPOSApplication)getApplicationContext()).updatePresentation(16, null, null);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					
					// Editing is offered only while no payments or credits remain and the order is
					// not third party.
					if(!orderHeader.hasPaymentsOrCredits()
						&& !orderHeader.isThirdPartyOrder()) {
						
						findViewById(R.id.settle_edit).setVisibility(View.VISIBLE);	
					}
					else {
						
						findViewById(R.id.settle_edit).setVisibility(View.GONE);	
					}
				}
				else {
					
					// Any payment value above 0.00005 calls processNoSale, except for a staff
					// bank.
					if(pRsl.getPaymentValue() >= 0.00005 && !isStaffBank) {
						
						PrinterUtility.processNoSale(SettleActivity.this);
					}
					
					// Change is the rounded payment value minus the rounded amount due. For
					// example, a payment value of 20.00 against 17.448 due gives 20.00 - 17.45 =
					// 2.55.
					double changeDue = MobileUtils.roundTwoDecimals(pRsl.getPaymentValue()) - MobileUtils.roundTwoDecimals(amountDue); // Calculate change
					CloudCartOrderHeaderWSBean orderHeader = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
					
					// With a surcharge on the order, a cash or house account payment measures
					// change against the value the server accepted instead of the amount due. The
					// figure above stays when no tendered cash amount was passed.
					if((paymentBean.getPaymentTypeCD() == 1 || paymentBean.getPaymentTypeCD() == 6)
							&& orderHeader.getcCSurchargeAmount() > 0.0) { // If NCA and cash check if cash paid was more than the amount due and calc change
						
						if(cashPaymentAmount > 0.0) {
							
							// For example, 50.00 tendered against an accepted value of 46.20 gives
							// 3.80 change.
							changeDue = MobileUtils.roundTwoDecimals(cashPaymentAmount) - MobileUtils.roundTwoDecimals(pRsl.getPaymentValue()); // Calculate change
						}
					}
					
					orderHeader.setUpdateTimeStamp(pRsl.getOrderTransUpdateTimestamp());
					paymentBean.setOrderTransUpdateTimestamp(pRsl.getOrderTransUpdateTimestamp()); // Set timestamp on bean
					paymentBean.setPaymentOccurCD(pRsl.getPaymentOccurCD()); // Same
					paymentBean.setPaymentTypeDescr(pRsl.getPaymentTypeDescr()); // Same
					paymentBean.setPaymentAmount(pRsl.getPaymentValue());
					// While a split balance is set, a cash payment is recorded at the split share
					// rather than the tendered value. The excess is shown as change further down.
					if(dSplitBalanceAmount > 0 && paymentBean.getPaymentTypeCD() == 1) {
						
						paymentBean.setPaymentAmount(dSplitBalanceAmount);
					}
					paymentBean.setCardHolderName("------------"); // Name of card holder placeholder
					addPayment(paymentBean);
					
					orderHeader.addPayment(paymentBean);
					orderHeader.setUpdateTimeStamp(pRsl.getOrderTransUpdateTimestamp()); // Again set the global timestamp
					
					// Adjust cashDiscount in order header
					if(paymentBean.getPaymentTypeCD() == 1
						|| paymentBean.getPaymentTypeCD() == 6) {
						
						// Cash and house account payments add their cash discount to the header,
						// matching the subtraction made when a payment is removed.
						double cashDiscount = orderHeader.getCCCashDiscount() + paymentBean.getCcCashDiscount();					
						orderHeader.setCCCashDiscount(cashDiscount);
					}					
					
					// A remaining total at or under 0.004 counts as paid, so fractions of a cent
					// left by double arithmetic do not keep the order open.
					if(orderHeader.getCurrentTotalDue() <= 0.004) {
						
						StationDetailsBean stationDetailsBean = StationConfigSession.getStationDetailsBean();
						CloudEmployeeBean loggedInEmployee = ApplicationSession.getInstance().getLoggedInEmployee();
						// The settle date comes from the server timestamp, not the device clock.
						orderHeader.setSettleDateAsLong(pRsl.getOrderTransUpdateTimestamp());
						orderHeader.setOrderSettled(true);
						orderHeader.setSettleStationName(stationDetailsBean.getStationName());
						orderHeader.setSettleEmployeeName(loggedInEmployee.getEmpName());
						
						// Order type 2 skips this presentation update, as do gift card activation
						// sales and house payments.
						if(orderHeader.getOrderType() != 2 && !isGiftCardActivationSale && !isHousePayment) { 
							try {
								((OEZCloudPOSApplication)getApplicationContext()).updatePresentation(10, null, null);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						
						ChangeDueDialog cd = new ChangeDueDialog(SettleActivity.this, orderHeader, changeDue, true);
						cd.setRefererType(refererType);
						cd.showTimedDialog(30);
					}
					else {
						
						orderHeader.setUpdateTimeStamp(pRsl.getOrderTransUpdateTimestamp());
						// The session is saved to the file system with the new payment before the
						// view is refreshed for the remaining balance.
						ApplicationSession.getInstance().persistToFileSystem();
						
						updateAmountDue();
						
						processReturnView(null);
						
						// For a split cash payment, change is the tendered value minus the share.
						// For example, 30.00 against a 22.50 share gives 7.50. The dialog is
						// information only and leaves the activity open because a balance remains.
						if(dSplitBalanceAmount > 0 && paymentBean.getPaymentTypeCD() == 1) {
							
							double dChangeDue = MobileUtils.roundTwoDecimals(pRsl.getPaymentValue()) - MobileUtils.roundTwoDecimals(dSplitBalanceAmount);
							
							ChangeDueDialog cd = new ChangeDueDialog(SettleActivity.this, orderHeader, dChangeDue, false);
							cd.setFinishActivityOnDone(false);
							cd.setChangeDueInformationOnly();
							cd.showTimedDialog(30);
						}
					}
					
					if(pRsl.getPaymentValue() >= 0.00005 && !isStaffBank) {
						
						PrinterUtility.processNoSale(SettleActivity.this);
					}
					
					// The remaining balance changed, so the custom split is cleared and checked
					// again before the split display is redrawn.
					isCustomSplit = false;
					validateAndSetCustomSplit();
					updatePaymentSplitDisplay(false);
				}
			}
			
			// The activity may already be destroyed when the result arrives. Dismiss errors are
			// ignored because the dialog may be gone.
			if(!isDestroyed() && progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				}
				catch(Exception e){}
			}
		}
		
		@Override
		public void finishedWithException(Exception exception) {
			
			if(!isDestroyed()) {
				if(progressDialog != null && progressDialog.isShowing()) {
					
					try {
						progressDialog.dismiss();
					}
					catch(Exception e){}
				}
			}
			
			displayErrorMessage(null, true);
		}

		/**
		 * The dialog is dismissed here as well as in the result callbacks. The isShowing check
		 * makes a repeat dismissal do nothing.
		 */
		@Override
		public void endedRequest() {
			
			if(!isDestroyed()) {
				if(progressDialog != null && progressDialog.isShowing()) {
					
					try {
						progressDialog.dismiss();
					}
					catch(Exception e){}
				}
			}
		}
	}
	
	/**
	 * Callbacks for removing a card payment. On success the payment is marked removed and the
	 * amount due is refreshed. The cash discount is not changed here.
	 */
	private class ExecuteCreditCardRemovalTask implements WSDLServiceEvents {
		
		private ProgressDialog progressDialog;
		private PaymentsBean paymentBean;
		
		public ExecuteCreditCardRemovalTask(PaymentsBean paymentBean) {
			
			this.paymentBean = paymentBean;
		}
		
		@Override
		public void startedRequest() {
			
			progressDialog = new PrecisionProgressDialog(SettleActivity.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.setMessage(getString(R.string.settle_remove_processing));
			progressDialog.show();
		}

		@Override
		public void requestFinished(String requestIdentifier, Object result) {
			
			CreditCardAdjustmentResponseBean ccAdjRsl = (CreditCardAdjustmentResponseBean)result;
			
			if(ccAdjRsl != null && !ccAdjRsl.isSuccess()) {
				String errorDetails = ccAdjRsl.getResultMessage();
				boolean finish = ccAdjRsl.isAutoClose();
				displayPaymentError(errorDetails, finish, R.drawable.icons_cashbills); // Processing Exception
			}
			else if(ccAdjRsl != null) {
				
				curRemoveButton.setVisibility(View.GONE);
				
				CloudCartOrderHeaderWSBean orderHeader = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
				orderHeader.setUpdateTimeStamp(ccAdjRsl.getOrderTransUpdateTimestamp()); // Again set the global timestamp
				paymentBean.setPaymentRemoved(true);
				
				updateAmountDue();
				
				if(!orderHeader.hasPaymentsOrCredits()
					&& !orderHeader.isThirdPartyOrder()) {
					
					findViewById(R.id.settle_edit).setVisibility(View.VISIBLE);	
				}
				else {
					
					findViewById(R.id.settle_edit).setVisibility(View.GONE);	
				}
			}
			
			if(!isDestroyed() && progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				}
				catch(Exception e){}
			}
		}
		
		@Override
		public void finishedWithException(Exception exception) {
			
			if(!isDestroyed()) {
				if(progressDialog != null && progressDialog.isShowing()) {
					
					try {
						progressDialog.dismiss();
					}
					catch(Exception e){}
				}
			}
			
			displayErrorMessage(null, true);
		}

		@Override
		public void endedRequest() {
			
			if(!isDestroyed()) {
				if(progressDialog != null && progressDialog.isShowing()) {
					
					try {
						progressDialog.dismiss();
					}
					catch(Exception e){}
				}
			}
		}
		
	}
	
	/**
	 * Callbacks for removing a gift card redemption. The new order timestamp arrives in the
	 * result's long data.
	 */
	private class ExecuteGiftCardRemovalTask implements WSDLServiceEvents {
		
		private ProgressDialog progressDialog;
		private CloudGiftCardRedemptionBean giftRdmBean;
		
		public ExecuteGiftCardRemovalTask(CloudGiftCardRedemptionBean giftRdmBean) {
			
			this.giftRdmBean = giftRdmBean;
		}
		
		@Override
		public void startedRequest() {
			
			progressDialog = new PrecisionProgressDialog(SettleActivity.this);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			String message = getString(R.string.settle_remove_processing);
			progressDialog.setMessage(message);
			progressDialog.show();
		}

		@Override
		public void requestFinished(String requestIdentifier, Object result) {
			
			GenericBooleanResultWSBean gbRsl = (GenericBooleanResultWSBean)result;
			
			if(gbRsl != null && !gbRsl.isSuccess()) {
				
				displayPaymentError(gbRsl.getResultMessage(), false, R.drawable.icons_cashbills);
			}
			else if(gbRsl != null && gbRsl.isSuccess()) {
				
				curRemoveButton.setVisibility(View.GONE);
				
				CloudCartOrderHeaderWSBean orderHeader = ApplicationSession.getInstance().getCloudCartOrderHeaderBean();
				orderHeader.setUpdateTimeStamp(gbRsl.getResultLongData());
				giftRdmBean.setIsGiftCardRemoved(true);
				
				// Adjust cashDiscount in order header
				double cashDiscount = orderHeader.getCCCashDiscount() - giftRdmBean.getCcCashDiscount();
				if(cashDiscount < 0) {
					
					cashDiscount = 0;
				}
				orderHeader.setCCCashDiscount(cashDiscount); // Reduce the discount
				
				// With a surcharge on, the cash amount labels are recomputed after a gift card is
				// removed. They are hidden and emptied when no cash remains paid.
				if(orderHeader.getcCSurchargeAmount() > 0.0) { // NCA on ?
					
					double dCashPaid = getNCACashAmount();
					if(dCashPaid > 0.0) {
						
						if(tvCashAmount != null) {
							
							tvCashAmount.setVisibility(View.VISIBLE);
							tvCashAmount.setText(MessageFormat.format(getString(R.string.settle_cash_value), dCashPaid));
						}
						if(tvGiftAmount != null) {
							
							tvGiftAmount.setVisibility(View.VISIBLE);
							tvGiftAmount.setText(MessageFormat.format(getString(R.string.settle_cash_value), dCashPaid));
						}
					}
					else {
						
						if(tvCashAmount != null) {
							
							tvCashAmount.setVisibility(View.GONE);
							tvCashAmount.setText("");
						}
						if(tvGiftAmount != null) {
							
							tvGiftAmount.setVisibility(View.GONE);
							tvGiftAmount.setText("");
						}
					}
				}
				
				updateAmountDue();
				
				if(!orderHeader.hasPaymentsOrCredits()
					&& !orderHeader.isThirdPartyOrder()) {
					
					findViewById(R.id.settle_edit).setVisibility(View.VISIBLE);	
				}
				else {
					
					findViewById(R.id.settle_edit).setVisibility(View.GONE);	
				}
			}
			else {
				
				displayPaymentError(null, false, R.drawable.icons_giftcard);
			}
			
			if(!isDestroyed() && progressDialog.isShowing()) {
				try {
					progressDialog.dismiss();
				}
				catch(Exception e){}
			}
		}
		
		@Override
		public void finishedWithException(Exception exception) {
			
			if(!isDestroyed()) {
				if(progressDialog != null && progressDialog.isShowing()) {
					
					try {
						progressDialog.dismiss();
					}
					catch(Exception e){}
				}
			}
			
			displayErrorMessage(null, true);
		}

		@Override
		public void endedRequest() {
			
			if(!isDestroyed()) {
				if(progressDialog != null && progressDialog.isShowing()) {
					
					try {
						progressDialog.dismiss();
					}
					catch(Exception e){}
				}
			}
		}
		
	}
	
	/**
	 * Callbacks for the gift card pre-activation step. The card terminal charge runs only after
	 * this step succeeds.
	 */
	private class ExecuteGiftPreActivationCCPaymentsTask implements WSDLServiceEvents {
		
		private GiftCardActivationBulkRequest bulkRequest;
		private CreditCardRequest ccRequest;
		
		public ExecuteGiftPreActivationCCPaymentsTask(GiftCardActivationBulkRequest bulkRequest, CreditCardRequest ccRequest) {
			
			this.bulkRequest = bulkRequest;
			this.ccRequest = ccRequest;
		}
		
		@Override
		public void startedRequest() {
			
		}
		
		@Override
		public void requestFinished(String requestIdentifier, Object result) {
			
			// A cancel made while the request was running discards the result. The flag is reset
			// so the next request is handled normally.
			if(torvizoCancel) {
				
				torvizoCancel = false;
				if(ccEnterValueDialog != null && ccEnterValueDialog.isShowing()) {
					
					// Dismissal is posted to the UI thread, and the field is cleared there so
					// later checks see no dialog.
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							
							ccEnterValueDialog.dismissDialog();
							ccEnterValueDialog = null;
						}
					});
				}
				return;
			}
			
			GiftCardActivationResponse rsl = (GiftCardActivationResponse)result;
			
			if(rsl != null && !rsl.isSuccess()) {
				
				if(ccEnterValueDialog != null && ccEnterValueDialog.isShowing()) {
					
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							
							ccEnterValueDialog.dismissDialog();
							ccEnterValueDialog = null;
						}
					});
				}
				
				displayPaymentError(rsl.getResultMessage(), rsl.isAutoClose(), R.drawable.icons_cashbills);
			}
			else if(rsl != null && rsl.isSuccess()) {
				
				// The gift card pre-activation succeeded, so the card terminal charge for the same
				// bulk request starts now. A failure to start closes the card dialog and reports
				// the message with an "SGR:" prefix.
				try {
					processCreditCardTerminalGiftRequestAsync(bulkRequest, ccRequest);
				}
				catch(Exception e) {
					
					if(ccEnterValueDialog != null && ccEnterValueDialog.isShowing()) {
						
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								
								ccEnterValueDialog.dismissDialog();
								ccEnterValueDialog = null;
							}
						});
					}
					
					displayErrorMessage("SGR:" + e.getMessage(), false);
				}
			}
		}
		
		@Override
		public void finishedWithException(Exception exception) {
			
			if(ccEnterValueDialog != null && ccEnterValueDialog.isShowing()) {
				
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						
						ccEnterValueDialog.dismissDialog();
						ccEnterValueDialog = null;
					}
				});
			}
			
			displayErrorMessage(null, false);
		}

		@Override
		public void endedRequest() {
			
			
		}
	}
}
